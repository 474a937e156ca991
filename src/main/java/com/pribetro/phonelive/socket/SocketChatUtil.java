package com.pribetro.phonelive.socket;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 房间聊天相关的 socket 消息，client 为 null 时不发
 */
public class SocketChatUtil {

    static void send(SocketClient client, String method, Object... keyValues) {
        if (client == null) {
            return;
        }
        JSONObject obj = new JSONObject();
        try {
            obj.put("_method_", method);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                obj.put((String) keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException ignored) {
        }
        client.send(obj);
    }

    //发言
    public static void sendChatMessage(SocketClient client, String content, boolean isAnchor, int userType, int guardType) {
        send(client, "SendMsg", "ct", content, "isAnchor", isAnchor ? "1" : "0",
                "usertype", userType, "guard_type", guardType);
    }

    //设置/取消管理员 type 1 设置 0 取消
    public static void sendSetAdminMessage(SocketClient client, int type, String touid, String name) {
        String content = type == 1 ? name + "被设为管理员" : name + "被取消管理员";
        send(client, "setAdmin", "action", type, "touid", touid, "toname", name, "ct", content);
    }

    //踢人
    public static void sendKickMessage(SocketClient client, String touid, String content) {
        send(client, "KickUser", "touid", touid, "ct", content);
    }

    //禁言
    public static void sendShutUpMessage(SocketClient client, String touid, String content, String seconds) {
        send(client, "ShutUpUser", "touid", touid, "ct", content, "time", seconds);
    }

    //解除禁言
    public static void sendCancelShutUpMessage(SocketClient client, String touid, String content) {
        send(client, "ResumeUser", "touid", touid, "ct", content);
    }

    //系统消息
    public static void sendSystemMessage(SocketClient client, String content) {
        send(client, "SystemNot", "ct", content);
    }

    //修改房间信息 valname 0 公告 1 背景
    public static void sendUptVoiceInfo(SocketClient client, int valname, String val) {
        send(client, "uptVoiceInfo", "valname", String.valueOf(valname), "val", val);
    }
}
