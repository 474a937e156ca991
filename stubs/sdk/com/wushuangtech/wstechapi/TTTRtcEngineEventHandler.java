/*
 * Stand-in for the TTT voice-call engine SDK (not the real one): the event handler base class.
 */
package com.wushuangtech.wstechapi;

public abstract class TTTRtcEngineEventHandler {

    public void onError(int errorType) {
    }

    public void onReportAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) {
    }

    public void onConnectionLost() {
    }

    public void onLastmileQuality(int quality) {
    }
}
