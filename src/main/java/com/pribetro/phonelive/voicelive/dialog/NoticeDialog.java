/*
 * Shows the room notice in a plain alert with one dismiss button; a null or empty notice shows the
 * placeholder text instead.
 */
package com.pribetro.phonelive.voicelive.dialog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

public class NoticeDialog {

    public static void ShowDialog(Context context, String notice) {
        new AlertDialog.Builder(context)
                .setTitle("房间公告")
                .setMessage(TextUtils.isEmpty(notice) ? "暂无公告" : notice)
                .setPositiveButton("知道了", null)
                .show();
    }
}
