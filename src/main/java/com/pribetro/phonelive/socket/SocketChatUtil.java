/*
 * Builds outgoing room messages for SocketClient. Each helper supplies a method name and key/value
 * pairs, and send packs them into one JSON object tagged _method_ and hands it to the client.
 */
package com.pribetro.phonelive.socket;

import com.alibaba.fastjson.JSONObject;

public class SocketChatUtil {

    /**
     * keyValues alternates key, value, key, value, and every key must be a String. A null client
     * makes the call a no-op, so callers need not check the connection first.
     */
    static void send(SocketClient client, String method, Object... keyValues) {
        if (client == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        obj.put("_method_", method);
        for (int i = 0; i < keyValues.length; i += 2) {
            obj.put((String) keyValues[i], keyValues[i + 1]);
        }
        client.send(obj);
    }

    public static void sendChatMessage(SocketClient client, String content, boolean isAnchor, int userType, int guardType) {
        // isAnchor is sent as the string 1 or 0, while usertype and guard_type go out as numbers.
        send(client, "SendMsg", "ct", content, "isAnchor", isAnchor ? "1" : "0", "usertype", userType, "guard_type", guardType);
    }

    //type 1 设置管理员 0 取消
    public static void sendSetAdminMessage(SocketClient client, int type, String touid, String name) {
        // The display text is built here and sent as ct, so receivers show it unchanged; any type
        // other than 1 produces the cancel wording.
        String content = name + (type == 1 ? "被设为管理员" : "被取消管理员");
        send(client, "setAdmin", "action", type, "touid", touid, "toname", name, "ct", content);
    }

    public static void sendKickMessage(SocketClient client, String touid, String content) {
        send(client, "KickUser", "touid", touid, "ct", content);
    }

    public static void sendShutUpMessage(SocketClient client, String touid, String content, String seconds) {
        // seconds is passed through unchanged as a string under the key time.
        send(client, "ShutUpUser", "touid", touid, "ct", content, "time", seconds);
    }

    public static void sendCancelShutUpMessage(SocketClient client, String touid, String content) {
        send(client, "ResumeUser", "touid", touid, "ct", content);
    }

    public static void sendSystemMessage(SocketClient client, String content) {
        send(client, "SystemNot", "ct", content);
    }

    //valname 0 公告 1 背景
    public static void sendUptVoiceInfo(SocketClient client, int valname, String val) {
        // valname is sent as a string, which matches SocketClient reading it back with getString.
        send(client, "uptVoiceInfo", "valname", String.valueOf(valname), "val", val);
    }
}
