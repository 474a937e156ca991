/*
 * Holds one process-wide RTC event handler in a static field, so other classes reach the same
 * instance.
 */
package com.pribetro.phonelive.voicelive.utils;

import com.pribetro.phonelive.voicelive.callback.MyTTTRtcEngineEventHandler;

public class LocalConfig {

    public static MyTTTRtcEngineEventHandler mMyTTTRtcEngineEventHandler;
}
