/*
 * Turns voice engine callbacks into broadcasts so receivers elsewhere in the app can react to
 * them. Errors, volume reports and lost connections each become a JniObjs of type 4, 5 or 6, sent
 * with action "MyTTTRtcEngineEventHandlerCR" under extra "MyTTTRtcEngineEventHandlerMSGCR".
 * Last-mile quality does not go through a broadcast; it goes straight to the OnNetworkStatus
 * listener.
 */
package com.pribetro.phonelive.voicelive.callback;

import android.content.Context;
import android.content.Intent;

import com.pribetro.phonelive.voicelive.bean.JniObjs;
import com.wushuangtech.wstechapi.TTTRtcEngineEventHandler;

//引擎事件转成广播 MyTTTRtcEngineEventHandlerCR
public class MyTTTRtcEngineEventHandler extends TTTRtcEngineEventHandler {

    private Context mContext;
    private OnNetworkStatus mOnNetworkStatus;

    public MyTTTRtcEngineEventHandler(Context context) {
        mContext = context;
    }

    public void setOnNetworkStatus(OnNetworkStatus onNetworkStatus) {
        mOnNetworkStatus = onNetworkStatus;
    }

    //事件总是立即发出
    public void setIsSaveCallBack(boolean isSaveCallBack) {
    }

    @Override
    public void onError(int errorType) {
        send(4, 0, errorType, 0);
    }

    @Override
    public void onReportAudioVolumeIndication(long uid, int audioLevel, int audioLevelFullRange) {
        send(5, uid, 0, audioLevel);
    }

    @Override
    public void onConnectionLost() {
        send(6, 0, 0, 0);
    }

    @Override
    public void onLastmileQuality(int quality) {
        // The listener is called without a null check, so setOnNetworkStatus must run before the
        // engine reports quality.
        mOnNetworkStatus.onLastmileQuality(quality);
    }

    /**
     * Fields that do not apply to an event are sent as 0, e.g. a lost connection carries uid 0,
     * error 0 and level 0.
     */
    private void send(int type, long uid, int errorType, int audioLevel) {
        JniObjs objs = new JniObjs();
        objs.mJniType = type;
        objs.mUid = uid;
        objs.mErrorType = errorType;
        objs.mAudioLevel = audioLevel;
        mContext.sendBroadcast(new Intent("MyTTTRtcEngineEventHandlerCR").putExtra("MyTTTRtcEngineEventHandlerMSGCR", objs));
    }

    public interface OnNetworkStatus {
        void onLastmileQuality(int quality);
    }
}
