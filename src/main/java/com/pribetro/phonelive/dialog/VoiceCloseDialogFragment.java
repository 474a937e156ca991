/*
 * Asks for confirmation before closing a room that still has users. Cancel just closes the dialog;
 * confirm calls the listener.
 */
package com.pribetro.phonelive.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

public class VoiceCloseDialogFragment extends DialogFragment {

    private OnVoiceCloseListener mOnVoiceCloseListener;

    public void setOnVoiceCloseListener(OnVoiceCloseListener onVoiceCloseListener) {
        mOnVoiceCloseListener = onVoiceCloseListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setMessage("房间内还有用户，确定关闭？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // setOnVoiceCloseListener must be called before the user can confirm.
                        mOnVoiceCloseListener.onConfirm();
                    }
                })
                .create();
    }

    public interface OnVoiceCloseListener {
        void onConfirm();
    }
}
