package com.pribetro.phonelive.voicelive.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pribetro.phonelive.voicelive.bean.JniObjs;
import com.wushuangtech.wstechapi.TTTRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 把语音引擎的事件转成广播 MyTTTRtcEngineEventHandlerCR，网络质量交给 OnNetworkStatus
 */
public class MyTTTRtcEngineEventHandler extends TTTRtcEngineEventHandler {

    public static final String TAG = "MyTTTRtcEngineEventHandlerCR";
    public static final String MSG_TAG = "MyTTTRtcEngineEventHandlerMSGCR";
    private Context mContext;
    private Handler mHandler;
    private OnNetworkStatus mOnNetworkStatus;
    //为true时先存下事件，设为false时发出
    private boolean mIsSaveCallBack;
    private List<JniObjs> mSaveCallBack;

    public MyTTTRtcEngineEventHandler(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mSaveCallBack = new ArrayList<>();
    }

    public void setOnNetworkStatus(OnNetworkStatus onNetworkStatus) {
        mOnNetworkStatus = onNetworkStatus;
    }

    public void setIsSaveCallBack(boolean isSaveCallBack) {
        mIsSaveCallBack = isSaveCallBack;
        if (!isSaveCallBack) {
            for (JniObjs objs : mSaveCallBack) {
                sendMessage(objs);
            }
            mSaveCallBack.clear();
        }
    }

    @Override
    public void onUserJoined(long uid, int identity) {
        JniObjs objs = new JniObjs();
        objs.mJniType = 1;
        objs.mUid = uid;
        objs.mIdentity = identity;
        sendMessage(objs);
    }

    @Override
    public void onUserOffline(long uid, int reason) {
        JniObjs objs = new JniObjs();
        objs.mJniType = 2;
        objs.mUid = uid;
        sendMessage(objs);
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid) {
        JniObjs objs = new JniObjs();
        objs.mJniType = 3;
        objs.mUid = uid;
        sendMessage(objs);
    }

    @Override
    public void onError(int errorType) {
        JniObjs objs = new JniObjs();
        objs.mJniType = 4;
        objs.mErrorType = errorType;
        sendMessage(objs);
    }

    @Override
    public void onReportAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) {
        JniObjs objs = new JniObjs();
        objs.mJniType = 5;
        objs.mUid = uid;
        objs.mAudioLevel = audioLevel;
        sendMessage(objs);
    }

    @Override
    public void onConnectionLost() {
        JniObjs objs = new JniObjs();
        objs.mJniType = 6;
        sendMessage(objs);
    }

    @Override
    public void onLastmileQuality(final int quality) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnNetworkStatus != null) {
                    mOnNetworkStatus.onLastmileQuality(quality);
                }
            }
        });
    }

    private void sendMessage(JniObjs objs) {
        if (mIsSaveCallBack) {
            mSaveCallBack.add(objs);
            return;
        }
        Intent intent = new Intent(TAG);
        intent.putExtra(MSG_TAG, objs);
        mContext.sendBroadcast(intent);
    }

    public interface OnNetworkStatus {
        void onLastmileQuality(int quality);
    }
}
