package com.pribetro.phonelive.voicelive.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.dialog.AbsDialogFragment;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

/**
 * 语聊房发言输入框
 */
public class VoiceLiveInputDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private EditText etVoiceInput;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_live_input;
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
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        etVoiceInput = (EditText) mRootView.findViewById(R.id.etVoiceInput);
        mRootView.findViewById(R.id.tvVoiceSend).setOnClickListener(this);
        Bundle args = getArguments();
        String userNiceName = args != null ? args.getString("userNiceName") : null;
        if (!TextUtils.isEmpty(userNiceName)) {
            etVoiceInput.setText("@" + userNiceName + " ");
            etVoiceInput.setSelection(etVoiceInput.length());
        }
        etVoiceInput.requestFocus();
    }

    @Override
    public void onClick(View v) {
        String content = etVoiceInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容");
            return;
        }
        ((VoiceLiveActivity) getActivity()).sendChatMessage(content);
        dismiss();
    }
}
