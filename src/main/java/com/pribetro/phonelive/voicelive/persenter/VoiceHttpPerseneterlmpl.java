package com.pribetro.phonelive.voicelive.persenter;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.http.HttpCallback;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.utils.ToastUtil;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;
import com.pribetro.phonelive.voicelive.bean.VoiceLiveDetailsBean;

/**
 * 语聊房的接口请求
 */
public class VoiceHttpPerseneterlmpl {

    private VoiceHttpView mView;

    public VoiceHttpPerseneterlmpl(VoiceHttpView view) {
        mView = view;
    }

    //进入房间，拿到房间详情
    public void getMiclists(String stream, String liveuid) {
        HttpUtil.enterVoiceRoom(stream, liveuid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    mView.getIntoData(JSON.parseObject(info[0], VoiceLiveDetailsBean.class));
                } else {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtil.show(msg);
                    }
                    mView.getExitRoom();
                }
            }
        });
    }

    public void getNotice(String liveuid) {
        HttpUtil.getVoiceNotice(liveuid, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    mView.getNoticeData(JSON.parseObject(info[0]).getString("notice"));
                }
            }
        });
    }

    //主播关闭房间
    public void getExitRoom(String uid, String stream) {
        HttpUtil.stopVoiceRoom(stream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code != 0 && !TextUtils.isEmpty(msg)) {
                    ToastUtil.show(msg);
                }
                mView.getExitRoom();
            }

            @Override
            public void onError() {
                super.onError();
                mView.getExitRoom();
            }
        });
    }

    //所有麦位信息
    public void getMikeInformaition(String stream) {
        HttpUtil.getMicList(stream, new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0) {
                    JSONObject obj = JSON.parseObject(info[0]);
                    mView.getMikeInformation(JSON.parseArray(obj.getString("miclists"), MiclistsBean.class),
                            JSON.parseArray(obj.getString("sealmic"), String.class));
                }
            }
        });
    }

    public void CloseHttp() {
        HttpUtil.cancel("enterRoom");
        HttpUtil.cancel("getNotice");
        HttpUtil.cancel("getMicList");
    }
}
