/*
 * Bottom sheet of room actions whose buttons depend on the user's role. Every user gets share, the
 * host or a user on the mic also gets music and ambience, and only the host gets settings. A tap
 * is sent to the listener by the button's label, and the dialog then closes.
 */
package com.pribetro.phonelive.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pribetro.phonelive.R;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveOwnStateBean;

/**
 * 语聊房更多：分享、音乐和氛围（主播或麦上）、设置（主播）
 */
public class VoiceMorePopFragment extends AbsDialogFragment implements View.OnClickListener {

    private VoiceMorePopClickListener mListener;

    public interface VoiceMorePopClickListener {
        void onClickShare();

        void onClickMuise();

        void onClickAir();

        void onClickSetting();

        void onClickDongtu();
    }

    public void setVoiceMorePopClickListener(VoiceMorePopClickListener listener) {
        mListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_voice_buttons;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Role is read from static state on VoiceLiveOwnStateBean when the dialog is created, so
        // it reflects that moment only; an OwnIdentity of 1 marks the host.
        boolean anchor = VoiceLiveOwnStateBean.OwnIdentity == 1;
        addButton("分享");
        if (anchor || VoiceLiveOwnStateBean.IsMike) {
            addButton("音乐");
            addButton("氛围");
        }
        if (anchor) {
            addButton("设置");
        }
    }

    private void addButton(String text) {
        Button button = new Button(mContext);
        button.setText(text);
        button.setOnClickListener(this);
        ((ViewGroup) mRootView).addView(button);
    }

    @Override
    public void onClick(View v) {
        // Dispatch matches the visible label, so each case string must equal the text passed to
        // addButton.
        switch (((Button) v).getText().toString()) {
            case "分享":
                mListener.onClickShare();
                break;
            case "音乐":
                mListener.onClickMuise();
                break;
            case "氛围":
                mListener.onClickAir();
                break;
            case "设置":
                mListener.onClickSetting();
                break;
        }
        // Runs after every tap, including a label that matches no case.
        dismiss();
    }
}
