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
 * 把语音引擎的事件转成广播 MyTTTRtcEngineEventHandlerCR，网络质量在主线程交给 OnNetworkStatus
 */
public class MyTTTRtcEngineEventHandler extends TTTRtcEngineEventHandler {

    private Context mContext;
    private Handler mHandler;
    private OnNetworkStatus mOnNetworkStatus;
    //为true时先存下事件，改为false时再发出
    private boolean mIsSaveCallBack;
    private List<JniObjs> mSaved;

    public MyTTTRtcEngineEventHandler(Context context) {
        mContext = context;
        mHandler = new Handler(Looper.getMainLooper());
        mSaved = new ArrayList<>();
    }

    public void setOnNetworkStatus(OnNetworkStatus onNetworkStatus) {
        mOnNetworkStatus = onNetworkStatus;
    }

    public void setIsSaveCallBack(boolean isSaveCallBack) {
        mIsSaveCallBack = isSaveCallBack;
        if (!isSaveCallBack) {
            for (JniObjs objs : mSaved) {
                send(objs);
            }
            mSaved.clear();
        }
    }

    @Override
    public void onUserJoined(long uid, int identity) {
        send(1, uid, identity, 0, 0);
    }

    @Override
    public void onUserOffline(long uid, int reason) {
        send(2, uid, 0, 0, 0);
    }

    @Override
    public void onJoinChannelSuccess(String channel, long uid) {
        send(3, uid, 0, 0, 0);
    }

    @Override
    public void onError(int errorType) {
        send(4, 0, 0, errorType, 0);
    }

    @Override
    public void onReportAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) {
        send(5, uid, 0, 0, audioLevel);
    }

    @Override
    public void onConnectionLost() {
        send(6, 0, 0, 0, 0);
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

    private void send(int type, long uid, int identity, int errorType, int audioLevel) {
        JniObjs objs = new JniObjs();
        objs.mJniType = type;
        objs.mUid = uid;
        objs.mIdentity = identity;
        objs.mErrorType = errorType;
        objs.mAudioLevel = audioLevel;
        if (mIsSaveCallBack) {
            mSaved.add(objs);
        } else {
            send(objs);
        }
    }

    private void send(JniObjs objs) {
        mContext.sendBroadcast(new Intent("MyTTTRtcEngineEventHandlerCR").putExtra("MyTTTRtcEngineEventHandlerMSGCR", objs));
    }

    public interface OnNetworkStatus {
        void onLastmileQuality(int quality);
    }
}
