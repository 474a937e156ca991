package com.pribetro.phonelive.socket;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.bean.LiveGiftBean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 语聊房麦位、礼物、游戏的 socket 消息，client 为 null 时不发
 */
public class SocketVoiceUtil {

    //上麦 type 1，下麦 type 2
    public static void UpDownMike(SocketClient client, int micId, String uid, int type) {
        SocketChatUtil.send(client, "UpDownMike", "micid", String.valueOf(micId), "uid", uid, "type", String.valueOf(type));
    }

    //自己闭麦 type 1，开麦 type 0；主播 micid 为 0
    public static void ClosedWheat(SocketClient client, int action, String uid, int micid, int type) {
        SocketChatUtil.send(client, "ClosedWheat", "uid", uid, "micid", String.valueOf(micid), "type", String.valueOf(type));
    }

    //封麦 type 1，解封 type 0
    public static void VoiceCloseMike(SocketClient client, int micid, int type) {
        SocketChatUtil.send(client, "VoiceCloseMike", "micid", String.valueOf(micid), "type", String.valueOf(type));
    }

    //送礼物，gifttoken 为送礼接口返回的
    public static void VoiceSendGift(SocketClient client, LiveGiftBean giftBean, String gifttoken, String liveuid, JSONArray recipients) {
        JSONObject gift = null;
        try {
            gift = new JSONObject(JSON.toJSONString(giftBean));
        } catch (JSONException ignored) {
        }
        SocketChatUtil.send(client, "VoiceSendGift", "giftid", giftBean.getId(), "gifttoken", gifttoken,
                "liveuid", liveuid, "gift", gift, "recipients", recipients);
    }

    public static void VoiceGame(SocketClient client, String gameId) {
        SocketChatUtil.send(client, "VoiceGame", "gameid", gameId);
    }
}
