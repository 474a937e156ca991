/*
 * Stand-in for the TTT voice-call engine SDK (not the real one; the engine is a device/server
 * outside this project). It keeps the call state, tells the handler the local user entered the
 * channel on joinChannel, and reports audio volume only when reportVolume is called.
 * Audio mixing and effects only record the file they were given.
 */
package com.wushuangtech.wstechapi;

import android.content.Context;

import java.io.File;

public class TTTRtcEngine {

    private static TTTRtcEngine sInstance;
    private TTTRtcEngineEventHandler mHandler;
    private final TTTAudioEffectManager mEffectManager = new TTTAudioEffectManager();
    private boolean mInChannel;
    private String mMixingFile;

    private TTTRtcEngine() {
    }

    public static synchronized TTTRtcEngine create(Context context, String appKey, boolean enableChat,
                                                   TTTRtcEngineEventHandler handler) {
        if (sInstance == null) {
            sInstance = new TTTRtcEngine();
        }
        sInstance.mHandler = handler;
        return sInstance;
    }

    public static synchronized TTTRtcEngine getInstance() {
        if (sInstance == null) {
            sInstance = new TTTRtcEngine();
        }
        return sInstance;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setHighQualityAudioParameters(boolean enable) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    public int enableAudioVolumeIndication(int interval, int smooth) {
        return 0;
    }

    public int joinChannel(String channelKey, String channelName, long uid) {
        mInChannel = true;
        if (mHandler != null) {
            mHandler.onJoinChannelSuccess(channelName, uid);
        }
        return 0;
    }

    public int leaveChannel() {
        mInChannel = false;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enable) {
        return 0;
    }

    public int muteLocalAudioStream(boolean mute) {
        return 0;
    }

    public int enableLastmileTest() {
        return 0;
    }

    public int disableLastmileTest() {
        return 0;
    }

    /**
     * @return 0, or -1 when the file does not exist
     */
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

    /**
     * the file mixing now, null when stopped
     */
    public String getAudioMixingFile() {
        return mMixingFile;
    }

    public TTTAudioEffectManager getAudioEffectManager() {
        return mEffectManager;
    }

    /**
     * stands for the engine's volume report: the handler hears that user's level (while in a channel)
     */
    public void reportVolume(long uid, int level) {
        if (mInChannel && mHandler != null) {
            mHandler.onReportAudioVolumeIndication(uid, level, level);
        }
    }
}
