/*
 * Stand-in for the TTT voice-call engine SDK (not the real one): the event handler base class.
 * The engine stand-in calls these on the thread of the call that causes them.
 */
package com.wushuangtech.wstechapi;

public abstract class TTTRtcEngineEventHandler {

    public void onJoinChannelSuccess(String channel, long uid) {
    }

    public void onUserJoined(long uid, int identity) {
    }

    public void onUserOffline(long uid, int reason) {
    }

    public void onError(int errorType) {
    }

    public void onReportAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) {
    }

    public void onConnectionLost() {
    }

    public void onLastmileQuality(int quality) {
    }
}
