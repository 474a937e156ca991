/*
 * Wraps the voice-room HTTP calls and delivers results to the VoiceHttpView given at construction.
 * Each method starts one HttpUtil request, and its callback parses info[0] with fastjson before
 * calling back into the view. A non-zero code on room entry shows the message and exits. A
 * non-zero code on the notice or mic list is dropped. CloseHttp cancels requests by tag.
 */
package com.pribetro.phonelive.voicelive.persenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveDetailsBean;

public class VoiceHttpPerseneterlmpl {

    private VoiceHttpView mView;

    public VoiceHttpPerseneterlmpl(VoiceHttpView view) {
        mView = view;
    }

    public void getMiclists(String stream, String liveuid) {
        HttpUtil.enterVoiceRoom(stream, liveuid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                // Only a code-0 reply is parsed; any other code is treated as a refused entry, so
                // the server message is toasted and the view leaves the room.
                if (code == 0) {
                    mView.getIntoData(JSON.parseObject(info[0], VoiceLiveDetailsBean.class));
                } else {
                    ToastUtil.show(msg);
                    mView.getExitRoom();
                }
            }
        });
    }

    public void getNotice(String liveuid) {
        HttpUtil.getVoiceNotice(liveuid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Only the "notice" string of the first info object reaches the view.
                    mView.getNoticeData(JSON.parseObject(info[0]).getString("notice"));
                }
            }
        });
    }

    public void getExitRoom(String uid, String stream) {
        // Only the stream is sent. The view's exit runs whatever code comes back, so leaving does
        // not depend on the server accepting the stop.
        HttpUtil.stopVoiceRoom(stream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                mView.getExitRoom();
            }
        });
    }

    public void getMikeInformaition(String stream) {
        HttpUtil.getMicList(stream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    // Both lists come from one info object: miclists becomes MiclistsBean entries,
                    // and sealmic becomes plain strings.
                    mView.getMikeInformation(JSON.parseArray(obj.getString("miclists"), MiclistsBean.class),
                            JSON.parseArray(obj.getString("sealmic"), String.class));
                }
            }
        });
    }

    /**
     * Cancels by the three tags; the stop request from getExitRoom is not among them, so it still
     * reaches its callback.
     */
    public void CloseHttp() {
        HttpUtil.cancel("enterRoom");
        HttpUtil.cancel("getNotice");
        HttpUtil.cancel("getMicList");
    }
}
