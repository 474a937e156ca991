/*
 * Stand-in for the app's chat server (not the real one): netty-socketio speaking SOCKET.md (events "conn"
 * and "broadcast"), one socket room per anchor uid, seats 1-8 kept in the shared State.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.*;
import com.corundumstudio.socketio.listener.*;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.*;

import static standin.State.obj;

public class ChatServer {
    static final List<String> MICS = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8");
    final State s;
    final SocketIOServer server;
    final String url;

    ChatServer(State state) throws IOException {
        s = state;
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        url = "http://127.0.0.1:" + port;
        Configuration cfg = new Configuration();
        cfg.setHostname("127.0.0.1");
        cfg.setPort(port);
        server = new SocketIOServer(cfg);
        server.addEventListener("conn", String.class, new DataListener<String>() {
            @Override
            public void onData(SocketIOClient client, String data, AckRequest ack) {
                synchronized (s) {
                    conn(client, JSON.parseObject(data));
                }
            }
        });
        server.addEventListener("broadcast", String.class, new DataListener<String>() {
            @Override
            public void onData(SocketIOClient client, String data, AckRequest ack) {
                synchronized (s) {
                    JSONArray msg = JSON.parseObject(data).getJSONArray("msg");
                    if (client.get("uid") != null && msg != null && !msg.isEmpty()) broadcast(client, msg.getJSONObject(0));
                }
            }
        });
        server.addDisconnectListener(new DisconnectListener() {
            @Override
            public void onDisconnect(SocketIOClient client) {
                synchronized (s) {
                    leave(client);
                }
            }
        });
        server.start();
    }

    void stop() {
        server.stop();
    }

    void conn(SocketIOClient c, JSONObject d) {
        String uid = d.getString("uid"), liveuid = d.getString("liveuid");
        JSONObject u = s.users.get(uid), r = s.rooms.get(liveuid);
        if (u == null || !u.getString("token").equals(d.getString("token")) || r == null) {
            c.disconnect();
            return;
        }
        c.set("uid", uid);
        c.set("liveuid", liveuid);
        c.joinRoom(liveuid);
        if (State.set(s.online, liveuid).add(uid)) r.put("nums", String.valueOf(r.getIntValue("nums") + 1));
        toRoom(liveuid, obj("_method_", "enter", "ct", obj("id", uid, "user_nicename", u.get("user_nicename"), "avatar", u.get("avatar"),
                "avatar_thumb", u.get("avatar_thumb"), "usertype", s.usertype(uid, liveuid)), "nums", r.get("nums")));
    }

    void leave(SocketIOClient c) {
        String uid = c.get("uid"), liveuid = c.get("liveuid");
        JSONObject r = uid == null ? null : s.rooms.get(liveuid);
        if (r == null) return;
        String micid = s.seatOf(liveuid, uid);
        if (State.set(s.online, liveuid).remove(uid)) r.put("nums", String.valueOf(Math.max(0, r.getIntValue("nums") - 1)));
        if (micid != null) {
            s.seats(liveuid).remove(micid);
            toRoom(liveuid, micke(obj("_method_", "micke"), liveuid, "", "2", uid, micid));
        }
        toRoom(liveuid, obj("_method_", "leave", "ct", obj("id", uid, "user_nicename", s.users.get(uid).get("user_nicename")), "nums", r.get("nums")));
    }

    void broadcast(SocketIOClient c, JSONObject m) {
        String uid = c.get("uid"), liveuid = c.get("liveuid"), usertype = s.usertype(uid, liveuid);
        String target = m.getString("uid") == null ? uid : m.getString("uid"), micid = m.getString("micid");
        String name = String.valueOf(m.get("_method_")), type = m.getString("type");
        boolean manager = !usertype.equals("30");
        JSONObject u = s.users.get(uid);
        m.putAll(obj("uid", uid, "uname", u.get("user_nicename"), "user_nicename", u.get("user_nicename"),
                "avatar_thumb", u.get("avatar_thumb"), "usertype", usertype));
        Map<String, JSONObject> seats = s.seats(liveuid);
        Set<String> sealed = State.set(s.sealed, liveuid);
        if (name.equals("UpDownMike")) {
            String msg = "", now = s.seatOf(liveuid, target);
            if (!target.equals(uid) && !manager) msg = "无权操作";
            else if (!"1".equals(type)) {
                if (now == null) msg = "不在麦上";
                else seats.remove(micid = now);
            } else if (!MICS.contains(micid) || target.equals(liveuid) || !s.users.containsKey(target)) msg = "不能上这个麦位";
            else if (sealed.contains(micid)) msg = "该麦位已被封";
            else if (seats.containsKey(micid)) msg = "该麦位已有人";
            else if (now != null) msg = "已经在麦上了";
            else seats.put(micid, mic(target, micid));
            toRoom(liveuid, micke(sender(m, "micke"), liveuid, msg, "1".equals(type) ? "1" : "2", target, micid));
        } else if (name.equals("ClosedWheat")) {
            JSONObject seat = "0".equals(micid) ? s.rooms.get(liveuid) : seats.get(micid);
            String owner = "0".equals(micid) ? liveuid : seat == null ? null : seat.getString("id");
            if (!target.equals(owner) || (!target.equals(uid) && !manager)) return;
            seat.put("openmike", "1".equals(type) ? "0" : "1");
            toRoom(liveuid, sender(m, "ownStopSpeak").fluentPutAll(obj("id", target, "micid", micid, "openmike", seat.get("openmike"))));
        } else if (name.equals("VoiceCloseMike")) {
            if (!manager || !MICS.contains(micid)) return;
            if ("1".equals(type)) sealed.add(micid);
            else sealed.remove(micid);
            if ("1".equals(type)) seats.remove(micid);
            toRoom(liveuid, sender(m, "closeMike").fluentPutAll(obj("micid", micid, "type", type,
                    "miclists", s.micList(liveuid), "sealmic", s.sealList(liveuid))));
        } else if (name.equals("VoiceSendGift")) {
            JSONObject t = s.giftTokens.remove(m.getString("gifttoken"));
            if (t == null || !uid.equals(t.getString("uid"))) return;
            JSONObject gift = s.find("giftlist", t.getString("giftid"));
            JSONArray to = new JSONArray();
            String names = "";
            for (String id : t.getJSONArray("touids").toJavaList(String.class)) {
                to.add(obj("id", id, "user_nicename", s.users.get(id).get("user_nicename")));
                names += (names.isEmpty() ? "" : "、") + s.users.get(id).get("user_nicename");
            }
            JSONObject out = sender(m, "SendGift").fluentPutAll(obj("giftid", gift.get("id"), "giftcount", t.getString("giftcount"),
                    "votestotal", s.rooms.get(t.getString("liveuid")).getString("votestotal"), "micList", to,
                    "ct", "送给" + names + " " + gift.get("giftname") + "x" + t.get("giftcount")));
            for (String k : new String[]{"giftname", "gifticon", "swf", "type"}) out.put(k, gift.get(k));
            toRoom(liveuid, out);
        } else if (name.equals("VoiceGame")) {
            if (s.find("game_list", m.getString("gameid")) == null) return;
            List<Object> gifts = new ArrayList<Object>(s.data.getJSONArray("giftlist"));
            Collections.shuffle(gifts);
            JSONArray prizes = new JSONArray();
            for (Object g : gifts.subList(0, Math.min(3, gifts.size()))) {
                JSONObject gift = (JSONObject) g;
                prizes.add(obj("id", gift.get("id"), "giftname", gift.get("giftname"), "gifticon", gift.get("gifticon"),
                        "nums", String.valueOf(1 + new Random().nextInt(5))));
            }
            toRoom(liveuid, sender(m, "VoiceGameResult").fluentPutAll(obj("gameid", m.get("gameid"),
                    "winnergift", prizes.getJSONObject(0).get("giftname"), "prizes", prizes)));
        } else if (name.equals("KickUser")) {
            if (!manager || liveuid.equals(m.getString("touid"))) return;
            toRoom(liveuid, m);
            for (SocketIOClient other : new ArrayList<SocketIOClient>(server.getRoomOperations(liveuid).getClients())) {
                if (m.getString("touid").equals(other.get("uid"))) other.disconnect();
            }
        } else {
            toRoom(liveuid, m);
        }
    }

    /** the anchor ended the room: tell everyone else in it */
    void endLive(String liveuid) {
        for (SocketIOClient c : server.getRoomOperations(liveuid).getClients()) {
            if (!liveuid.equals(c.get("uid"))) c.sendEvent("broadcast", wrap(obj("_method_", "StartEndLive")));
        }
    }

    JSONObject mic(String uid, String micid) {
        JSONObject u = s.users.get(uid);
        return obj("id", uid, "micid", micid, "user_nicename", u.get("user_nicename"), "avatar_thumb", u.get("avatar_thumb"),
                "openmike", "1", "sex", u.get("sex"), "votes", "0");
    }

    JSONObject micke(JSONObject m, String liveuid, String msg, String action, String id, String micid) {
        return m.fluentPutAll(obj("code", msg.isEmpty() ? 0 : 1001, "msg", msg, "action", action, "id", id, "micid", micid,
                "miclists", s.micList(liveuid), "sealmic", s.sealList(liveuid)));
    }

    /** new message named name carrying the sender fields of m */
    static JSONObject sender(JSONObject m, String name) {
        JSONObject out = obj("_method_", name);
        for (String k : new String[]{"uid", "uname", "user_nicename", "avatar_thumb", "usertype"}) out.put(k, m.get(k));
        return out;
    }

    static String wrap(JSONObject m) {
        return obj("msg", Collections.singletonList(m)).toJSONString();
    }

    void toRoom(String liveuid, JSONObject m) {
        server.getRoomOperations(liveuid).sendEvent("broadcast", wrap(m));
    }
}
