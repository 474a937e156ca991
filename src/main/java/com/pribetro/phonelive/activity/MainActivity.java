/*
 * Main screen with three page holders (home, party, trend) behind tab views, plus a start-live
 * button that opens VoiceActivity. In main it asks AppConfig for the config and builds the pages
 * only once the config arrives. Separately it fetches the user's base info, stores it in AppConfig
 * and sends the user to EditForceActivity if the avatar, nickname or sex flag is not "1". Tabs and
 * holders are parallel arrays indexed 0 to 2, and showTab toggles which one is visible.
 * watchVoiceLive is the public entry for joining a room as audience and asks for a numeric
 * password when the room type is "1".
 */
package com.pribetro.phonelive.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.ConfigBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.interfaces.CommonCallback;
import com.pribetro.phonelive.utils.DialogUitl;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.utils.WordUtil;
import com.pribetro.phonelive.views.AbsMainViewHolder;
import com.pribetro.phonelive.views.MainHomeViewHolder;
import com.pribetro.phonelive.views.MainPartyViewHolder;
import com.pribetro.phonelive.views.MainTrendViewHolder;
import com.pribetro.phonelive.voicelive.VoiceActivity;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveListBean;

import java.util.Arrays;

/**
 * 启动页：首页、派对、动态三个主页面，开播入口
 */
public class MainActivity extends AbsActivity implements View.OnClickListener {

    private View[] mTabs;
    private AbsMainViewHolder[] mMainViewHolders;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void main() {
        findViewById(R.id.btnStartLive).setOnClickListener(this);
        // 派对页的分类来自配置，所以配置到了再建页面
        AppConfig.getInstance().getConfig(false, new CommonCallback<ConfigBean>() {
            @Override
            public void callback(ConfigBean bean) {
                // If the config never arrives this callback never fires, so the pages are not
                // built and mTabs stays null.
                initMainViews();
            }
        });
        HttpUtil.getBaseInfo(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Code 0 means success, and the first info element holds the user JSON.
                if (code == 0) {
                    UserBean userBean = JSON.parseObject(info[0], UserBean.class);
                    AppConfig.getInstance().setUserBean(userBean);
                    // 头像、昵称、性别没有都填过的，先去完善资料
                    if (!"1".equals(userBean.getIsEditAvatar()) || !"1".equals(userBean.getIsEditNicename())
                            || !"1".equals(userBean.getIsEditSex())) {
                        EditForceActivity.forward(mContext);
                    }
                }
            }
        });
    }

    private void initMainViews() {
        ViewGroup container = findViewById(R.id.container);
        MainHomeViewHolder homeViewHolder = new MainHomeViewHolder(mContext, container);
        // This order must match mTabs below: index 0 is home, 1 is party and 2 is trend.
        mMainViewHolders = new AbsMainViewHolder[]{homeViewHolder,
                new MainPartyViewHolder(mContext, container),
                new MainTrendViewHolder(mContext, container)};
        mTabs = new View[]{findViewById(R.id.tvTabHome), findViewById(R.id.tvTabParty), findViewById(R.id.tvTabTrend)};
        // Each holder is added to the container, and its lifecycle listeners join this activity's
        // list so they receive resume, pause and destroy.
        for (int i = 0; i < 3; i++) {
            mTabs[i].setOnClickListener(this);
            mMainViewHolders[i].addToParent();
            addAllLifeCycleListener(mMainViewHolders[i].getLifeCycleListenerList());
        }
        // 首页默认显示声聊
        homeViewHolder.setCurrentPage(1);
        // Home loads here directly, because showTab only loads indexes other than 0.
        homeViewHolder.loadData();
        showTab(0);
    }

    // 显示第index个主页面，派对和动态第一次显示时加载
    private void showTab(int index) {
        for (int i = 0; i < 3; i++) {
            mTabs[i].setSelected(i == index);
            // Pages stay attached and only their visibility changes, so a hidden page keeps its
            // views and state.
            mMainViewHolders[i].getContentView().setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        // loadData runs on party or trend every time that tab is switched to, not only the first
        // time.
        if (index != 0) {
            mMainViewHolders[index].loadData();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnStartLive) {
            VoiceActivity.forward(mContext);
        } else {
            // Any other click comes from a tab; indexOf maps the clicked view back to its
            // position, for example tvTabParty gives 1.
            showTab(Arrays.asList(mTabs).indexOf(v));
        }
    }

    // 以观众身份进入语音房间，密码房先输入密码
    public void watchVoiceLive(final VoiceLiveListBean bean) {
        // Only type "1" needs a password; every other type, null included, enters the room
        // directly.
        if (!"1".equals(bean.getType())) {
            enterVoiceLive(bean);
            return;
        }
        DialogUitl.showSimpleInputDialog(mContext, WordUtil.getString(R.string.live_input_password),
                InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD, new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        // The entered text must equal type_val exactly; on a mismatch the dialog
                        // stays open for another try.
                        if (content.equals(bean.getType_val())) {
                            dialog.dismiss();
                            enterVoiceLive(bean);
                        } else {
                            ToastUtil.show("密码错误");
                        }
                    }
                });
    }

    private void enterVoiceLive(VoiceLiveListBean bean) {
        // The room is handed over through AppConfig, and the Intent carries only TYPE "0".
        AppConfig.getInstance().setmVoiceListBean(bean);
        Intent intent = new Intent(mContext, VoiceLiveActivity.class);
        intent.putExtra("TYPE", "0");
        startActivity(intent);
    }
}
