/*
 * Shows short toasts from a string or a string resource, using the application context from
 * AppContext so no activity is needed.
 */
package com.pribetro.phonelive.utils;

import android.widget.Toast;

import com.pribetro.phonelive.AppContext;

public class ToastUtil {

    public static void show(int res) {
        show(WordUtil.getString(res));
    }

    public static void show(String s) {
        Toast.makeText(AppContext.sInstance, s, Toast.LENGTH_SHORT).show();
    }
}
