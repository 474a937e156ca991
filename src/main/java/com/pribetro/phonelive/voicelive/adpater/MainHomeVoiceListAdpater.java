/*
 * Reuses the room-list adapter unchanged for the voice rooms shown on the home screen.
 */
package com.pribetro.phonelive.voicelive.adpater;

import android.content.Context;

/**
 * 首页声聊房间，与房间列表相同
 */
public class MainHomeVoiceListAdpater extends VoiceListAdpater {

    public MainHomeVoiceListAdpater(Context context) {
        super(context);
    }
}
