/*
 * Lists the current mic seats as gift recipients and passes the tapped entry to
 * VoiceLiveActivity.getGiftChoisePeople.
 */
package com.pribetro.phonelive.voicelive.dialog;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.voicelive.VoiceLiveActivity;
import com.pribetro.phonelive.voicelive.adpater.VoiceSendGiftChoseAdpater;

/**
 * 选择礼物赠送对象；麦位变化时VoiceLiveActivity通过静态adapter刷新
 */
public class VoiceGifeChoiseDialog {

    /**
     * Replaced on every show, so it always refers to the adapter of the latest dialog, which other
     * code can refill while the dialog is open.
     */
    public static VoiceSendGiftChoseAdpater mVoiceSendGiftChoseAdpater;

    public static void show(final VoiceLiveActivity activity) {
        mVoiceSendGiftChoseAdpater = new VoiceSendGiftChoseAdpater(activity);
        mVoiceSendGiftChoseAdpater.getData(AppConfig.getInstance().miclistsBeanList);
        new AlertDialog.Builder(activity)
                .setTitle("选择赠送对象")
                .setAdapter(mVoiceSendGiftChoseAdpater, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reads the static field at tap time, so the row index maps into whatever
                        // list that adapter was last filled with.
                        activity.getGiftChoisePeople(mVoiceSendGiftChoseAdpater.getBean(which));
                    }
                })
                .show();
    }
}
