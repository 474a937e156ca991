/*
 * Stand-in for the TTT voice-call engine SDK (not the real one; the engine is a device/server outside this
 * project): calls succeed and do nothing, audio mixing records its file. It raises no events of its own.
 */
package com.wushuangtech.wstechapi;

import android.content.Context;

import java.io.File;

public class TTTRtcEngine {

    private static TTTRtcEngine sInstance = new TTTRtcEngine();
    private TTTAudioEffectManager mEffectManager = new TTTAudioEffectManager();
    private String mMixingFile;

    public static TTTRtcEngine create(Context context, String appKey, boolean enableChat, TTTRtcEngineEventHandler handler) {
        return sInstance;
    }

    public static TTTRtcEngine getInstance() {
        return sInstance;
    }

    public void setChannelProfile(int profile) {
    }

    public void setHighQualityAudioParameters(boolean enable) {
    }

    public void setClientRole(int role) {
    }

    public void enableAudioVolumeIndication(int interval, int smooth) {
    }

    public int joinChannel(String channelKey, String channelName, long uid) {
        return 0;
    }

    public void leaveChannel() {
    }

    public void setEnableSpeakerphone(boolean enable) {
    }

    public void muteLocalAudioStream(boolean mute) {
    }

    public void enableLastmileTest() {
    }

    public void disableLastmileTest() {
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        if (filePath == null || !new File(filePath).isFile()) {
            return -1;
        }
        mMixingFile = filePath;
        return 0;
    }

    public int stopAudioMixing() {
        mMixingFile = null;
        return 0;
    }

    public String getAudioMixingFile() {
        return mMixingFile;
    }

    public TTTAudioEffectManager getAudioEffectManager() {
        return mEffectManager;
    }
}
