/*
 * Lets the user pick a room type from the rows in the layout. The row index becomes the type id,
 * and a tap closes the dialog and returns the choice through the callback.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.bean.LiveRoomTypeBean;
import com.pribetro.phonelive.interfaces.CommonCallback;

/**
 * 选择房间类型，第 i 行为类型 i (0 普通, 1 密码)，参数 "checkedId" 为当前类型
 */
public class VoiceRoomTypeDialogFragment extends AbsDialogFragment {

    private CommonCallback<LiveRoomTypeBean> mCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_room_type;
    }

    @Override
    protected int getDialogStyle() {
        // Uses the dialog style instead of the base class's dialog2.
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewGroup container = (ViewGroup) mRootView;
        // Every child of the root must be a CheckedTextView, or the cast fails.
        for (int i = 0; i < container.getChildCount(); i++) {
            CheckedTextView item = (CheckedTextView) container.getChildAt(i);
            // Row index is the type id and the row text its name, so reordering the rows in the
            // layout changes the ids.
            final LiveRoomTypeBean bean = new LiveRoomTypeBean(i, item.getText().toString());
            item.setChecked(i == getArguments().getInt("checkedId"));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog closes before the callback, which must be set before the user can
                    // tap.
                    dismiss();
                    mCallback.callback(bean);
                }
            });
        }
    }

    public void setCallback(CommonCallback<LiveRoomTypeBean> callback) {
        mCallback = callback;
    }
}
