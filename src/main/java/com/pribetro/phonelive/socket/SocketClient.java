package com.pribetro.phonelive.socket;

import android.os.Handler;
import android.os.Looper;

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

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

/**
 * 房间聊天 socket：连上后发 conn，收到的 broadcast 消息在主线程交给 SocketMessageListener
 */
public class SocketClient {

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
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject obj = new JSONObject();
                obj.put("uid", AppConfig.getInstance().getUid());
                obj.put("token", AppConfig.getInstance().getToken());
                obj.put("liveuid", mLiveUid);
                obj.put("stream", mStream);
                mSocket.emit("conn", obj.toJSONString());
            }
        });
        mSocket.on("broadcast", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        JSONArray msg = JSON.parseObject(String.valueOf(args[0])).getJSONArray("msg");
                        for (int i = 0; msg != null && i < msg.size() && mListener != null; i++) {
                            dispatch(mListener, msg.getJSONObject(i));
                        }
                    }
                });
            }
        });
    }

    public void connect(String liveuid, String stream) {
        mLiveUid = liveuid;
        mStream = stream;
        mSocket.connect();
    }

    public void disConnect() {
        mListener = null;
        mSocket.off();
        mSocket.disconnect();
    }

    /**
     * 发一条 broadcast 消息 {"msg":[obj]}
     */
    void send(org.json.JSONObject obj) {
        mSocket.emit("broadcast", "{\"msg\":[" + obj + "]}");
    }

    private void dispatch(SocketMessageListener listener, JSONObject m) {
        switch (String.valueOf(m.getString("_method_"))) {
            case "enter": {
                UserBean u = JSON.parseObject(m.getString("ct"), UserBean.class);
                LiveChatBean chat = chat(m, "进入了房间", 0);
                chat.setId(u.getId());
                chat.setUserNiceName(u.getUserNiceName());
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
            case "SendMsg":
                listener.onChat(chat(m, m.getString("ct"), 0));
                break;
            case "SystemNot":
            case "ShutUpUser":
            case "ResumeUser":
                listener.onChat(chat(m, m.getString("ct"), 1));
                break;
            case "setAdmin":
                listener.onChat(chat(m, m.getString("ct"), 1));
                listener.onSetAdmin(m.getString("touid"), m.getIntValue("action"));
                break;
            case "KickUser":
                listener.onChat(chat(m, m.getString("ct"), 1));
                listener.onKick(m.getString("touid"));
                break;
            case "SendGift": {
                LiveReceiveGiftBean gift = JSON.parseObject(m.toJSONString(), LiveReceiveGiftBean.class,
                        Feature.SupportNonPublicField);
                if (gift.getMicList() != null && gift.getMicList().isEmpty()) {
                    gift.setMicList(null);
                }
                gift.setLiveChatBean(chat(m, m.getString("ct"), 0));
                listener.onSendGift(gift);
                if (gift.getType() == 1 && mListener != null) {
                    LiveGiftBean big = new LiveGiftBean();
                    big.setId(gift.getGiftId());
                    big.setSwf(gift.getSwf());
                    big.setType(1);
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

    //一行聊天，type 0 用户发言 1 系统消息
    private static LiveChatBean chat(JSONObject m, String content, int type) {
        LiveChatBean chat = new LiveChatBean();
        chat.setId(m.getString("uid"));
        chat.setUserNiceName(m.getString("uname"));
        chat.setContent(content);
        chat.setType(type);
        return chat;
    }
}
