/*
 * Shows a single-field chat input and sends the trimmed text through
 * VoiceLiveActivity.sendChatMessage when the send button is pressed. An optional "userNiceName"
 * argument prefills an @-mention of that user.
 */
package com.pribetro.phonelive.voicelive.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.EditText;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;

public class VoiceLiveInputDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText etVoiceInput = (EditText) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_voice_live_input, null);
        // getArguments must be non-null, so the fragment needs an arguments bundle even when no
        // name is passed.
        String userNiceName = getArguments().getString("userNiceName");
        if (!TextUtils.isEmpty(userNiceName)) {
            etVoiceInput.setText("@" + userNiceName + " ");
            // Placing the cursor after "@name " lets the user type straight after the mention.
            etVoiceInput.setSelection(etVoiceInput.length());
        }
        return new AlertDialog.Builder(getActivity())
                .setView(etVoiceInput)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String content = etVoiceInput.getText().toString().trim();
                        // Input made only of whitespace trims to empty and is dropped without
                        // sending.
                        if (!TextUtils.isEmpty(content)) {
                            ((VoiceLiveActivity) getActivity()).sendChatMessage(content);
                        }
                    }
                })
                .create();
    }
}
