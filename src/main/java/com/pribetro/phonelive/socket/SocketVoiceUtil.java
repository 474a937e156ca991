/*
 * Builds voice-room mic, gift and game messages through SocketChatUtil.send, so a null client is
 * ignored; numeric ids and types are sent as strings.
 */
package com.pribetro.phonelive.socket;

import com.alibaba.fastjson.JSON;
import com.pribetro.phonelive.bean.LiveGiftBean;

import org.json.JSONArray;

public class SocketVoiceUtil {

    //type 1 上麦 2 下麦
    public static void UpDownMike(SocketClient client, int micId, String uid, int type) {
        SocketChatUtil.send(client, "UpDownMike", "micid", String.valueOf(micId), "uid", uid, "type", String.valueOf(type));
    }

    //type 1 闭麦 0 开麦，主播 micid 为 0
    public static void ClosedWheat(SocketClient client, int action, String uid, int micid, int type) {
        SocketChatUtil.send(client, "ClosedWheat", "uid", uid, "micid", String.valueOf(micid), "type", String.valueOf(type));
    }

    //type 1 封麦 0 解封
    public static void VoiceCloseMike(SocketClient client, int micid, int type) {
        SocketChatUtil.send(client, "VoiceCloseMike", "micid", String.valueOf(micid), "type", String.valueOf(type));
    }

    public static void VoiceSendGift(SocketClient client, LiveGiftBean giftBean, String gifttoken, String liveuid, JSONArray recipients) {
        // The gift bean is sent as a nested object, and recipients is turned from an org.json
        // array into a fastjson array by reparsing its text, so fastjson serializes it as JSON.
        SocketChatUtil.send(client, "VoiceSendGift", "giftid", giftBean.getId(), "gifttoken", gifttoken,
                "liveuid", liveuid, "gift", giftBean, "recipients", JSON.parseArray(recipients.toString()));
    }

    public static void VoiceGame(SocketClient client, String gameId) {
        SocketChatUtil.send(client, "VoiceGame", "gameid", gameId);
    }
}
