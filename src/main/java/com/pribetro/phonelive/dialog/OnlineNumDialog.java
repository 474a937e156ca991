package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

import java.util.List;

/**
 * 房间在线用户列表
 */
public class OnlineNumDialog extends AbsDialogFragment {

    private String mNums;
    private String mStream;
    private String mLiveUid;

    public void setData(String nums, String stream, String liveUid) {
        mNums = nums;
        mStream = stream;
        mLiveUid = liveUid;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_online_num;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final TextView tvTitle = (TextView) mRootView.findViewById(R.id.tvTitle);
        final LinearLayout layoutList = (LinearLayout) mRootView.findViewById(R.id.layoutList);
        tvTitle.setText("在线用户(" + (TextUtils.isEmpty(mNums) ? "0" : mNums) + ")");
        HttpUtil.getUserList(mStream, mLiveUid, 1, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (!isAdded()) {
                    return;
                }
                if (code != 0 || info.length == 0) {
                    ToastUtil.show(msg);
                    return;
                }
                List<UserBean> list = JSON.parseArray(JSON.parseObject(info[0]).getString("userlist"), UserBean.class);
                if (TextUtils.isEmpty(mNums)) {
                    tvTitle.setText("在线用户(" + list.size() + ")");
                }
                for (UserBean u : list) {
                    View row = LayoutInflater.from(mContext).inflate(R.layout.item_voice_user_row, layoutList, false);
                    ImgLoader.displayAvatar(u.getAvatar(), (ImageView) row.findViewById(R.id.ivAvatar));
                    ((TextView) row.findViewById(R.id.tvName)).setText(u.getUserNiceName());
                    layoutList.addView(row);
                }
            }
        });
    }
}
