/*
 * Wraps one Socket.IO connection to a live room. Incoming broadcast events carry a msg array, and
 * each entry is dispatched on the main thread by its _method_ to a SocketMessageListener. Outgoing
 * messages from SocketChatUtil and SocketVoiceUtil pass through send in the same msg-array shape.
 * connect registers the login step and opens the socket; disConnect clears the listener before it
 * removes the handlers.
 */
package com.pribetro.phonelive.socket;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.bean.LiveChatBean;
import com.pribetro.phonelive.bean.LiveEnterRoomBean;
import com.pribetro.phonelive.bean.LiveGiftBean;
import com.pribetro.phonelive.bean.LiveReceiveGiftBean;
import com.pribetro.phonelive.bean.PrizeBean;
import com.pribetro.phonelive.bean.UserBean;
import com.pribetro.phonelive.voicelive.bean.MiclistsBean;

import java.net.URISyntaxException;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

public class SocketClient {

    private Socket mSocket;
    /**
     * Set to null by disConnect; the dispatch loop checks it, so broadcast work already queued
     * delivers nothing after that.
     */
    private SocketMessageListener mListener;

    public SocketClient(String url, SocketMessageListener listener) {
        mListener = listener;
        // Socket.IO fires events on its own thread; posting to the main looper makes every
        // listener callback from dispatch run on the UI thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        IO.Options options = new IO.Options();
        // forceNew gives this client its own connection manager, and with reconnection off the
        // library does not retry a dropped link.
        options.forceNew = true;
        options.reconnection = false;
        try {
            mSocket = IO.socket(url, options);
        } catch (URISyntaxException e) {
            // A malformed URL surfaces as an unchecked exception from the constructor.
            throw new IllegalArgumentException(e);
        }
        mSocket.on("broadcast", new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The payload shape is {"msg":[...]}; for example, two entries lead to two
                        // dispatch calls, in order.
                        JSONArray msg = JSON.parseObject(String.valueOf(args[0])).getJSONArray("msg");
                        // The loop condition re-reads mListener, so a disConnect made from inside
                        // one callback stops the rest of the batch.
                        for (int i = 0; i < msg.size() && mListener != null; i++) {
                            dispatch(msg.getJSONObject(i));
                        }
                    }
                });
            }
        });
    }

    public void connect(final String liveuid, final String stream) {
        // Registered before connect so the conn login is emitted once the handshake completes; the
        // listener runs on the socket's thread, not the main one.
        mSocket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                JSONObject obj = new JSONObject();
                obj.put("uid", AppConfig.getInstance().getUid());
                obj.put("token", AppConfig.getInstance().getToken());
                obj.put("liveuid", liveuid);
                obj.put("stream", stream);
                mSocket.emit("conn", obj.toJSONString());
            }
        });
        mSocket.connect();
    }

    public void disConnect() {
        // Cleared first, so broadcast runnables already posted to the main thread find no
        // listener.
        mListener = null;
        // off with no arguments drops every handler, including broadcast and connect.
        mSocket.off();
        mSocket.disconnect();
    }

    void send(JSONObject obj) {
        // The object is wrapped as the only element of a msg array, the same shape the broadcast
        // handler parses.
        mSocket.emit("broadcast", "{\"msg\":[" + obj.toJSONString() + "]}");
    }

    private void dispatch(JSONObject m) {
        // Any method not listed below falls through and is ignored.
        switch (m.getString("_method_")) {
            case "enter":
                LiveChatBean enter = new LiveChatBean();
                enter.setNums(m.getString("nums"));
                // For enter, ct holds the user and the room count nums travels on a separate chat
                // bean.
                mListener.onEnterRoom(new LiveEnterRoomBean(m.getObject("ct", UserBean.class), enter));
                break;
            case "leave":
                UserBean u = m.getObject("ct", UserBean.class);
                // For leave, the count nums is copied onto the user itself.
                u.setNums(m.getString("nums"));
                mListener.onLeaveRoom(u);
                break;
            case "SendMsg":
                mListener.onChat(chat(m, 0));
                break;
            case "SystemNot":
            case "ShutUpUser":
            case "ResumeUser":
                // These three share chat type 1 and trigger no other callback.
                mListener.onChat(chat(m, 1));
                break;
            case "setAdmin":
                mListener.onChat(chat(m, 1));
                // action is 1 for set and 0 for cancel, as sent by sendSetAdminMessage.
                mListener.onSetAdmin(m.getString("touid"), m.getIntValue("action"));
                break;
            case "KickUser":
                mListener.onChat(chat(m, 1));
                mListener.onKick(m.getString("touid"));
                break;
            case "SendGift":
                // The whole message maps onto the gift bean, and its chat line uses type 0, the
                // same as SendMsg.
                LiveReceiveGiftBean gift = m.toJavaObject(LiveReceiveGiftBean.class);
                gift.liveChatBean = chat(m, 0);
                mListener.onSendGift(gift);
                // A type 1 gift is added to AppConfig's shared mFullScreenGiftList before
                // onVoiceBigSendGift runs, so the listener finds it there; the null check covers a
                // disConnect made inside onSendGift.
                if (m.getIntValue("type") == 1 && mListener != null) {
                    LiveGiftBean big = new LiveGiftBean();
                    big.setId(m.getString("giftid"));
                    big.setSwf(m.getString("swf"));
                    big.setType(1);
                    AppConfig.getInstance().mFullScreenGiftList.add(big);
                    mListener.onVoiceBigSendGift();
                }
                break;
            case "StartEndLive":
                mListener.onLiveEnd();
                break;
            case "micke":
                // The message itself becomes the acting mic entry, while miclists and sealmic
                // arrive as JSON strings that are parsed into lists.
                mListener.onMicke(m.toJavaObject(MiclistsBean.class),
                        JSON.parseArray(m.getString("miclists"), MiclistsBean.class),
                        JSON.parseArray(m.getString("sealmic"), String.class));
                break;
            case "ownStopSpeak":
                mListener.onOwnStopSpeak(m.toJavaObject(MiclistsBean.class));
                break;
            case "closeMike":
                mListener.onCloseMike(m.toJavaObject(MiclistsBean.class));
                break;
            case "VoiceGameResult":
                mListener.onVoiceGameResult(m.getString("gameid"), m.getString("winnergift"),
                        JSON.parseArray(m.getString("prizes"), PrizeBean.class));
                break;
            case "uptVoiceInfo":
                mListener.onUptVoiceInfo(m.getString("valname"), m.getString("val"));
                break;
            case "dongtu":
                mListener.onDongtu(m.getIntValue("micid"), m.getString("url"));
                break;
        }
    }

    /**
     * dispatch passes 0 for SendMsg and gifts, and 1 for SystemNot, ShutUpUser, ResumeUser,
     * setAdmin and KickUser.
     */
    private static LiveChatBean chat(JSONObject m, int type) {
        LiveChatBean chat = new LiveChatBean();
        chat.setUserNiceName(m.getString("uname"));
        chat.setContent(m.getString("ct"));
        chat.setType(type);
        return chat;
    }
}
