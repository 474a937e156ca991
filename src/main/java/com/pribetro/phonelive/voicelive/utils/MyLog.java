/*
 * Writes debug messages to Logcat under the fixed tag "VoiceLive".
 */
package com.pribetro.phonelive.voicelive.utils;

import android.util.Log;

public class MyLog {

    public static void d(String msg) {
        Log.d("VoiceLive", msg);
    }
}
