package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

import java.util.List;

/**
 * 房间管理员列表，可取消管理员
 */
public class LiveAdminListViewHolder extends AbsLivePageViewHolder {

    private String mLiveUid;
    private TextView tvManageTitle, tvManageEmpty;
    private LinearLayout llManageList;

    public LiveAdminListViewHolder(Context context, ViewGroup parentView, String liveUid) {
        super(context, parentView, liveUid);
    }

    @Override
    protected void processArguments(Object... args) {
        mLiveUid = (String) args[0];
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_manage_list;
    }

    @Override
    public void init() {
        tvManageTitle = (TextView) findViewById(R.id.tvManageTitle);
        tvManageEmpty = (TextView) findViewById(R.id.tvManageEmpty);
        llManageList = (LinearLayout) findViewById(R.id.llManageList);
        tvManageTitle.setText("管理员");
        findViewById(R.id.tvManageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    protected void loadData() {
        HttpUtil.getAdminList(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                JSONObject obj = JSON.parseObject(info[0]);
                tvManageTitle.setText("管理员（" + obj.getString("nums") + "/" + obj.getString("total") + "）");
                List<UserBean> list = JSON.parseArray(obj.getString("list"), UserBean.class);
                llManageList.removeAllViews();
                for (UserBean u : list) {
                    addRow(u);
                }
                tvManageEmpty.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void addRow(final UserBean u) {
        final View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_manage_user, llManageList, false);
        ImgLoader.displayAvatar(u.getAvatarThumb(), (ImageView) row.findViewById(R.id.ivManageAvatar));
        ((TextView) row.findViewById(R.id.tvManageName)).setText(u.getUserNiceName());
        TextView action = (TextView) row.findViewById(R.id.tvManageAction);
        action.setText("取消管理");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtil.setAdmin(mLiveUid, u.getId(), new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code != 0 || info.length == 0) {
                            ToastUtil.show(msg);
                            return;
                        }
                        if ("0".equals(JSON.parseObject(info[0]).getString("isadmin"))) {
                            ((VoiceLiveActivity) mContext).sendSetAdminMessage(0, u.getId(), u.getUserNiceName());
                            llManageList.removeView(row);
                        tvManageEmpty.setVisibility(llManageList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    }
                });
            }
        });
        llManageList.addView(row);
    }

    @Override
    public void release() {
        HttpUtil.cancel("getAdminList");
    }
}
