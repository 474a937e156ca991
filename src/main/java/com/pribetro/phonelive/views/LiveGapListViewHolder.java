package com.pribetro.phonelive.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.glide.ImgLoader;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

/**
 * 房间禁言列表，可解除禁言
 */
public class LiveGapListViewHolder extends AbsLivePageViewHolder {

    private String mLiveUid;
    private TextView tvManageEmpty;
    private LinearLayout llManageList;

    public LiveGapListViewHolder(Context context, ViewGroup parentView, String liveUid) {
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
        tvManageEmpty = (TextView) findViewById(R.id.tvManageEmpty);
        llManageList = (LinearLayout) findViewById(R.id.llManageList);
        ((TextView) findViewById(R.id.tvManageTitle)).setText("禁言列表");
        findViewById(R.id.tvManageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    @Override
    protected void loadData() {
        HttpUtil.getShutList(mLiveUid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0) {
                    ToastUtil.show(msg);
                    return;
                }
                llManageList.removeAllViews();
                for (String s : info) {
                    addRow(JSON.parseObject(s, UserBean.class));
                }
                tvManageEmpty.setVisibility(info.length == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void addRow(final UserBean u) {
        final View row = LayoutInflater.from(mContext).inflate(R.layout.item_live_manage_user, llManageList, false);
        ImgLoader.displayAvatar(u.getAvatarThumb(), (ImageView) row.findViewById(R.id.ivManageAvatar));
        ((TextView) row.findViewById(R.id.tvManageName)).setText(u.getUserNiceName());
        TextView action = (TextView) row.findViewById(R.id.tvManageAction);
        action.setText("解除禁言");
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HttpUtil.setShutUp(mLiveUid, u.getId(), 0, new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code != 0) {
                            ToastUtil.show(msg);
                            return;
                        }
                        ((VoiceLiveActivity) mContext).cancelShutUp(u.getId(), u.getUserNiceName() + "被解除禁言");
                        llManageList.removeView(row);
                        tvManageEmpty.setVisibility(llManageList.getChildCount() == 0 ? View.VISIBLE : View.GONE);
                    }
                });
            }
        });
        llManageList.addView(row);
    }

    @Override
    public void release() {
        HttpUtil.cancel("getShutList");
    }
}
