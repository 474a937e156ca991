/*
 * Stand-in for the app's chat server (not the real one): netty-socketio speaking socket/SocketClient's
 * messages, a room per anchor.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.corundumstudio.socketio.listener.DisconnectListener;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import static standin.State.obj;

/**
 * Runs a netty-socketio server on a free loopback port and handles each "conn" or "broadcast"
 * event as JSON text under the State lock. Without a "msg" key, the event joins the client to the
 * room named by liveuid once its uid and token check out. With one, the first message is rewritten
 * according to its _method_ (mic seats, sealing, muting, gifts, game) and sent to the whole room
 * as {"msg":[...]}. A disconnect takes the user out of the room's online set, frees any seat they
 * held and tells the room.
 */
public class ChatServer implements DataListener<String>, DisconnectListener {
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
        server.addEventListener("conn", String.class, this);
        server.addEventListener("broadcast", String.class, this);
        server.addDisconnectListener(this);
        server.start();
    }

    /** "conn" and "broadcast" (the one with "msg") */
    @Override
    public void onData(SocketIOClient client, String data, AckRequest ack) {
        synchronized (s) {
            JSONObject d = JSON.parseObject(data);
            if (!d.containsKey("msg")) conn(client, d);
            else if (client.get("uid") != null) broadcast(client, d.getJSONArray("msg").getJSONObject(0));
        }
    }

    @Override
    public void onDisconnect(SocketIOClient client) {
        synchronized (s) {
            if (client.get("uid") != null) leave(client);
        }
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
        if (State.set(s.online, liveuid).add(uid) && !uid.equals(liveuid)) r.put("nums", String.valueOf(r.getIntValue("nums") + 1));
        toRoom(liveuid, obj("_method_", "enter", "ct", s.userOut(uid, uid).fluentPut("usertype", s.usertype(uid, liveuid)), "nums", r.get("nums")));
    }

    void leave(SocketIOClient c) {
        String uid = c.get("uid"), liveuid = c.get("liveuid");
        JSONObject r = s.rooms.get(liveuid);
        if (State.set(s.online, liveuid).remove(uid) && !uid.equals(liveuid)) r.put("nums", String.valueOf(r.getIntValue("nums") - 1));
        if (s.seatOf(liveuid, uid) != null) broadcast(c, obj("_method_", "UpDownMike", "type", "2"));
        toRoom(liveuid, obj("_method_", "leave", "ct", s.userOut(uid, uid), "nums", r.get("nums")));
    }

    void broadcast(SocketIOClient c, JSONObject m) {
        String uid = c.get("uid"), liveuid = c.get("liveuid"), usertype = s.usertype(uid, liveuid);
        String name = m.getString("_method_"), micid = m.getString("micid"), type = m.getString("type");
        String target = m.containsKey("uid") ? m.getString("uid") : uid;
        JSONObject u = s.users.get(uid);
        m.putAll(obj("uid", uid, "uname", u.get("user_nicename"), "user_nicename", u.get("user_nicename"),
                "avatar_thumb", u.get("avatar_thumb"), "usertype", usertype));
        Map<String, JSONObject> seats = s.seats(liveuid);
        Set<String> sealed = State.set(s.sealed, liveuid);
        if ((name.equals("VoiceCloseMike") || name.equals("KickUser")) && usertype.equals("30")) return;
        if (name.equals("UpDownMike")) {
            String msg = "", now = s.seatOf(liveuid, target);
            if (!"1".equals(type)) {
                if (now == null) msg = "不在麦上";
                else seats.remove(micid = now);
            } else if (sealed.contains(micid)) msg = "该麦位已被封";
            else if (seats.containsKey(micid)) msg = "该麦位已有人";
            else if (now != null) msg = "已经在麦上了";
            else seats.put(micid, s.userOut(target, uid).fluentPutAll(obj("micid", micid, "openmike", "1", "votes", "0")));
            m.putAll(s.mics(liveuid));
            m.putAll(obj("_method_", "micke", "code", msg.isEmpty() ? 0 : 1001, "msg", msg, "action", "1".equals(type) ? "1" : "2",
                    "id", target, "micid", micid));
        } else if (name.equals("ClosedWheat")) {
            JSONObject seat = "0".equals(micid) ? s.rooms.get(liveuid) : seats.get(micid);
            seat.put("openmike", "1".equals(type) ? "0" : "1");
            m.putAll(obj("_method_", "ownStopSpeak", "id", target, "openmike", seat.get("openmike")));
        } else if (name.equals("VoiceCloseMike")) {
            sealed.remove(micid);
            if ("1".equals(type)) sealed.add(micid);
            if ("1".equals(type)) seats.remove(micid);
            m.putAll(s.mics(liveuid));
            m.put("_method_", "closeMike");
        } else if (name.equals("VoiceSendGift")) {
            JSONObject t = s.giftTokens.remove(m.getString("gifttoken")), gift = s.find("giftlist", t.getString("giftid"));
            JSONArray to = new JSONArray();
            String names = "";
            for (String id : t.getString("touids").split(",")) {
                to.add(s.userOut(id, uid));
                names += s.users.get(id).get("user_nicename") + " ";
            }
            m.putAll(gift);
            m.putAll(obj("_method_", "SendGift", "giftid", gift.get("id"), "giftcount", t.get("giftcount"), "micList", to,
                    "votestotal", s.rooms.get(liveuid).get("votestotal"), "ct", "送给" + names + gift.get("giftname") + "x" + t.get("giftcount")));
        } else if (name.equals("VoiceGame")) {
            JSONArray prizes = new JSONArray();
            for (Object g : s.data.getJSONArray("giftlist")) prizes.add(obj("nums", "1").fluentPutAll((JSONObject) g));
            Object winner = prizes.getJSONObject((int) (Math.random() * prizes.size())).get("giftname");
            m.putAll(obj("_method_", "VoiceGameResult", "winnergift", winner, "prizes", prizes));
        }
        toRoom(liveuid, m);
        for (SocketIOClient other : new ArrayList<>(server.getRoomOperations(liveuid).getClients())) {
            if (name.equals("KickUser") && m.getString("touid").equals(other.get("uid"))) other.disconnect();
        }
    }

    /** the anchor ended the room: tell everyone else in it */
    void endLive(String liveuid) {
        for (SocketIOClient c : server.getRoomOperations(liveuid).getClients()) {
            if (!liveuid.equals(c.get("uid"))) c.sendEvent("broadcast", wrap(obj("_method_", "StartEndLive")));
        }
    }

    static String wrap(JSONObject m) {
        return obj("msg", new JSONArray().fluentAdd(m)).toJSONString();
    }

    void toRoom(String liveuid, JSONObject m) {
        server.getRoomOperations(liveuid).sendEvent("broadcast", wrap(m));
    }
}
