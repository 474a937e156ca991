package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveRoomTypeBean;
import com.pribetro.phonelive.interfaces.CommonCallback;

/**
 * 选择房间类型 (普通/密码)，参数 "checkedId" 为当前类型
 */
public class VoiceRoomTypeDialogFragment extends AbsDialogFragment {

    private CommonCallback<LiveRoomTypeBean> mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_room_type;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        window.setWindowAnimations(R.style.bottomToTopAnim);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int checkedId = getArguments() != null ? getArguments().getInt("checkedId") : 0;
        LinearLayout container = (LinearLayout) mRootView.findViewById(R.id.layoutRoomType);
        LiveRoomTypeBean[] types = {new LiveRoomTypeBean(0, "普通房间"), new LiveRoomTypeBean(1, "密码房间")};
        for (final LiveRoomTypeBean bean : types) {
            CheckedTextView item = (CheckedTextView) LayoutInflater.from(mContext).inflate(R.layout.item_voice_room_type, container, false);
            item.setText(bean.getName());
            item.setChecked(bean.getId() == checkedId);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mCallback != null) {
                        mCallback.callback(bean);
                    }
                }
            });
            container.addView(item);
        }
    }

    public void setCallback(CommonCallback<LiveRoomTypeBean> callback) {
        mCallback = callback;
    }
}
