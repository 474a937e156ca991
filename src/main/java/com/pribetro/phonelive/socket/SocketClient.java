package com.pribetro.phonelive.socket;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.bean.LiveChatBean;
import com.pribetro.phonelive.bean.LiveEnterRoomBean;
import com.pribetro.phonelive.bean.LiveGiftBean;
import com.pribetro.phonelive.bean.LiveReceiveGiftBean;
import com.pribetro.phonelive.bean.PrizeBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.http.HttpUtil;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * 房间聊天 socket：连接时发 conn，收到的 broadcast 消息在主线程交给 SocketMessageListener
 */
public class SocketClient {

    private static final String TAG = "SocketClient";
    private Socket mSocket;
    private SocketMessageListener mListener;
    private Handler mHandler;
    private String mLiveUid;
    private String mStream;

    public SocketClient(String url, SocketMessageListener listener) {
        mListener = listener;
        mHandler = new Handler(Looper.getMainLooper());
        IO.Options options = new IO.Options();
        options.forceNew = true;
        options.reconnection = false;
        options.callFactory = HttpUtil.getClient();
        options.webSocketFactory = HttpUtil.getClient();
        try {
            mSocket = IO.socket(url, options);
        } catch (Exception e) {
            Log.e(TAG, "bad chat server url " + url, e);
            return;
        }
        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                org.json.JSONObject obj = new org.json.JSONObject();
                try {
                    obj.put("uid", AppConfig.getInstance().getUid());
                    obj.put("token", AppConfig.getInstance().getToken());
                    obj.put("liveuid", mLiveUid);
                    obj.put("stream", mStream);
                } catch (org.json.JSONException ignored) {
                }
                mSocket.emit("conn", obj.toString());
            }
        });
        mSocket.on("broadcast", new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                if (args.length == 0) {
                    return;
                }
                final String text = String.valueOf(args[0]);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        processBroadcast(text);
                    }
                });
            }
        });
    }

    public void connect(String liveuid, String stream) {
        mLiveUid = liveuid;
        mStream = stream;
        if (mSocket != null) {
            mSocket.connect();
        }
    }

    public void disConnect() {
        mListener = null;
        if (mSocket != null) {
            mSocket.off();
            mSocket.disconnect();
        }
    }

    /**
     * 发一条 broadcast 消息 {"msg":[obj]}
     */
    void send(org.json.JSONObject obj) {
        if (mSocket == null) {
            return;
        }
        org.json.JSONObject msg = new org.json.JSONObject();
        try {
            msg.put("msg", new org.json.JSONArray().put(obj));
        } catch (org.json.JSONException ignored) {
        }
        mSocket.emit("broadcast", msg.toString());
    }

    private void processBroadcast(String text) {
        if (mListener == null) {
            return;
        }
        JSONArray array;
        try {
            array = JSON.parseObject(text).getJSONArray("msg");
        } catch (Exception e) {
            Log.e(TAG, "bad message " + text, e);
            return;
        }
        if (array == null) {
            return;
        }
        for (int i = 0; i < array.size() && mListener != null; i++) {
            dispatch(array.getJSONObject(i));
        }
    }

    private void dispatch(JSONObject m) {
        SocketMessageListener listener = mListener;
        String method = String.valueOf(m.getString("_method_"));
        switch (method) {
            case "enter": {
                UserBean u = JSON.parseObject(m.getString("ct"), UserBean.class);
                LiveChatBean chat = new LiveChatBean();
                chat.setId(u.getId());
                chat.setUserNiceName(u.getUserNiceName());
                chat.setContent("进入了房间");
                chat.setNums(m.getString("nums"));
                listener.onEnterRoom(new LiveEnterRoomBean(u, chat));
                break;
            }
            case "leave": {
                UserBean u = JSON.parseObject(m.getString("ct"), UserBean.class);
                u.setNums(m.getString("nums"));
                listener.onLeaveRoom(u);
                break;
            }
            case "SendMsg": {
                LiveChatBean chat = new LiveChatBean();
                chat.setId(m.getString("uid"));
                chat.setUserNiceName(m.getString("uname"));
                chat.setContent(m.getString("ct"));
                chat.setType(0);
                listener.onChat(chat);
                break;
            }
            case "SystemNot":
            case "ShutUpUser":
            case "ResumeUser":
                systemLine(listener, m.getString("ct"));
                break;
            case "setAdmin":
                systemLine(listener, m.getString("ct"));
                listener.onSetAdmin(m.getString("touid"), m.getIntValue("action"));
                break;
            case "KickUser":
                systemLine(listener, m.getString("ct"));
                listener.onKick(m.getString("touid"));
                break;
            case "SendGift": {
                LiveReceiveGiftBean gift = JSON.parseObject(m.toJSONString(), LiveReceiveGiftBean.class,
                        Feature.SupportNonPublicField);
                if (gift.getMicList() != null && gift.getMicList().isEmpty()) {
                    gift.setMicList(null);
                }
                LiveChatBean chat = new LiveChatBean();
                chat.setId(gift.getUid());
                chat.setUserNiceName(gift.getUserNiceName());
                chat.setContent(m.getString("ct"));
                gift.setLiveChatBean(chat);
                listener.onSendGift(gift);
                if (gift.getType() == 1 && mListener != null) {
                    LiveGiftBean big = new LiveGiftBean();
                    big.setId(gift.getGiftId());
                    big.setSwf(gift.getSwf());
                    big.setType(gift.getType());
                    AppConfig.getInstance().mFullScreenGiftList.add(big);
                    listener.onVoiceBigSendGift();
                }
                break;
            }
            case "StartEndLive":
                listener.onLiveEnd();
                break;
            case "stopLive":
                listener.onSuperCloseLive();
                break;
            case "micke":
                listener.onMicke(m.toJavaObject(MiclistsBean.class),
                        JSON.parseArray(m.getString("miclists"), MiclistsBean.class),
                        JSON.parseArray(m.getString("sealmic"), String.class));
                break;
            case "ownStopSpeak":
                listener.onOwnStopSpeak(m.toJavaObject(MiclistsBean.class));
                break;
            case "closeMike":
                listener.onCloseMike(m.toJavaObject(MiclistsBean.class));
                break;
            case "VoiceGameResult":
                listener.onVoiceGameResult(m.getString("gameid"), m.getString("winnergift"),
                        JSON.parseArray(m.getString("prizes"), PrizeBean.class));
                break;
            case "uptVoiceInfo":
                listener.onUptVoiceInfo(m.getString("valname"), m.getString("val"));
                break;
            case "dongtu":
                listener.onDongtu(m.getIntValue("micid"), m.getString("url"));
                break;
        }
    }

    private void systemLine(SocketMessageListener listener, String content) {
        if (content == null || content.isEmpty()) {
            return;
        }
        LiveChatBean chat = new LiveChatBean();
        chat.setType(1);
        chat.setContent(content);
        listener.onChat(chat);
    }
}
