/*
 * Shares a ShareData as plain text through the system chooser, started from the application
 * context, and reports back to the callback at once.
 */
package com.pribetro.phonelive.mob;

import android.content.Intent;

import com.pribetro.phonelive.AppContext;

/**
 * 分享 SDK 不可用，交给系统的分享面板; type 只原样报告给回调
 */
public class MobShareUtil {

    public void execute(String type, ShareData data, MobCallback callback) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is the description, a space, then the web URL; a null field becomes the literal
        // text null through string concatenation.
        intent.putExtra(Intent.EXTRA_TEXT, data.getDes() + " " + data.getWebUrl());
        Intent chooser = Intent.createChooser(intent, data.getTitle());
        // NEW_TASK is required because the chooser is started from the application context, not
        // from an activity.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.sInstance.startActivity(chooser);
        // The callback fires as soon as the chooser is launched, before the user picks a target or
        // finishes sharing.
        if (callback != null) {
            callback.onSuccess(type);
            callback.onFinish();
        }
    }

    public void release() {
    }
}
