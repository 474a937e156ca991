/*
 * Stand-in for the app's backend data (not the real backend): in-memory state shared by the stand-in
 * Backend (HTTP) and ChatServer (socket), seeded from data.json. Lock: synchronized (state).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.util.*;

public class State {
    public String host;
    public String chatServer;
    /** data.json, urls absolute: config, label, voice_thumb, giftlist, coupons, slide, videos, songs, air_list, game_list, report_class */
    public JSONObject data;
    public Map<String, JSONObject> users;       // uid -> user (token, coin, ...)
    public Map<String, JSONObject> rooms;       // anchor uid -> room (+ notice, islive, openmike, votestotal)
    public Map<String, Set<String>> follows;    // uid -> uids followed
    public Map<String, Set<String>> admins;     // liveuid -> admin uids
    public Map<String, Set<String>> shut;       // liveuid -> shut-up uids
    public Map<String, Set<String>> online;     // liveuid -> uids in the chat room
    public Map<String, Set<String>> sealed;     // liveuid -> sealed micids
    public Map<String, Map<String, JSONObject>> seats; // liveuid -> micid "1".."8" -> mic
    public Map<String, String> bindCodes;       // mobile -> code issued
    public Map<String, JSONObject> lastRooms;   // uid -> {title, notice, voiceclassid, voicethumbid}
    public Map<String, Map<String, Long>> fire; // fireKey(day|week|month, liveuid) -> sender uid -> coins
    public Map<String, JSONObject> giftTokens;  // gifttoken -> {uid, liveuid, giftid, giftcount, touids}
    public Map<String, List<JSONObject>> chats; // pairKey(a, b) -> private messages
    public List<JSONObject> reports;
    public List<JSONObject> couponsSent;
    public final Map<String, byte[]> files = new HashMap<String, byte[]>();

    public synchronized void load(String host, String chatServer) {
        this.host = host;
        this.chatServer = chatServer;
        String text = new String(readAll(State.class.getResourceAsStream("data.json")), StandardCharsets.UTF_8);
        data = JSON.parseObject(text.replace("\"/file/", "\"" + host + "/file/"));
        users = new LinkedHashMap<String, JSONObject>();
        rooms = new LinkedHashMap<String, JSONObject>();
        follows = new HashMap<String, Set<String>>();
        admins = new HashMap<String, Set<String>>();
        shut = new HashMap<String, Set<String>>();
        online = new HashMap<String, Set<String>>();
        sealed = new HashMap<String, Set<String>>();
        seats = new HashMap<String, Map<String, JSONObject>>();
        bindCodes = new HashMap<String, String>();
        lastRooms = new HashMap<String, JSONObject>();
        fire = new HashMap<String, Map<String, Long>>();
        giftTokens = new HashMap<String, JSONObject>();
        chats = new HashMap<String, List<JSONObject>>();
        reports = new ArrayList<JSONObject>();
        couponsSent = new ArrayList<JSONObject>();
        for (Object u : data.getJSONArray("users")) users.put(((JSONObject) u).getString("id"), (JSONObject) u);
        JSONObject f = data.getJSONObject("follows");
        for (String k : f.keySet()) set(follows, k).addAll(f.getJSONArray(k).toJavaList(String.class));
        for (Object r : data.getJSONArray("rooms")) newRoom((JSONObject) r);
    }

    /** opens the room of d.uid from {uid, title, voiceclassid, bgId, thumb, notice, type, type_val[, nums]} */
    JSONObject newRoom(JSONObject d) {
        String uid = d.getString("uid"), stream = uid + "_" + now();
        JSONObject u = users.get(uid), old = rooms.get(uid);
        JSONObject r = obj("stream", stream, "avatar_thumb", u.get("avatar_thumb"), "user_nicename", u.get("user_nicename"),
                "sex", u.get("sex"), "voicethumb", find("voice_thumb", d.getString("bgId")).get("thumb"), "chatserver", chatServer,
                "push", "rtmp://127.0.0.1/live/" + stream, "pull", "rtmp://127.0.0.1/live/" + stream, "nums", "0",
                "islive", "1", "openmike", "1", "votestotal", old == null ? 0 : old.getLongValue("votestotal"));
        r.putAll(d);
        rooms.put(uid, r);
        seats.remove(uid);
        sealed.remove(uid);
        return r;
    }

    /** element with that id of data list `key`, or null */
    public JSONObject find(String key, String id) {
        for (Object o : data.getJSONArray(key)) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    public static Set<String> set(Map<String, Set<String>> m, String key) {
        if (!m.containsKey(key)) m.put(key, new TreeSet<String>());
        return m.get(key);
    }

    public Map<String, JSONObject> seats(String liveuid) {
        if (!seats.containsKey(liveuid)) seats.put(liveuid, new TreeMap<String, JSONObject>());
        return seats.get(liveuid);
    }

    /** micid of the seat uid holds in that room, or null */
    public String seatOf(String liveuid, String uid) {
        for (JSONObject mic : seats(liveuid).values()) {
            if (mic.getString("id").equals(uid)) return mic.getString("micid");
        }
        return null;
    }

    public JSONArray micList(String liveuid) {
        return new JSONArray(new ArrayList<Object>(seats(liveuid).values()));
    }

    public JSONArray sealList(String liveuid) {
        return new JSONArray(new ArrayList<Object>(set(sealed, liveuid)));
    }

    /** user JSON as the app gets it (no token), isattention as seen by viewer */
    public JSONObject userOut(String uid, String viewer) {
        JSONObject u = obj("isattention", set(follows, viewer).contains(uid) ? "1" : "0");
        u.putAll(users.get(uid));
        u.remove("token");
        return u;
    }

    /** 60 super, 50 anchor, 40 admin, 30 others */
    public String usertype(String uid, String liveuid) {
        if ("60".equals(users.get(uid).getString("usertype"))) return "60";
        return uid.equals(liveuid) ? "50" : set(admins, liveuid).contains(uid) ? "40" : "30";
    }

    public List<JSONObject> liveRooms() {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject r : rooms.values()) {
            if ("1".equals(r.getString("islive"))) l.add(r);
        }
        return l;
    }

    /** ranking key: period type, the period's start date, the anchor */
    public static String fireKey(String type, String liveuid) {
        LocalDate d = LocalDate.now();
        if ("week".equals(type)) d = d.with(DayOfWeek.MONDAY);
        if ("month".equals(type)) d = d.withDayOfMonth(1);
        return type + " " + d + " " + liveuid;
    }

    public static String pairKey(String a, String b) {
        return a.compareTo(b) < 0 ? a + "_" + b : b + "_" + a;
    }

    public String putFile(String name, byte[] bytes) {
        files.put(name, bytes);
        return host + "/file/" + name;
    }

    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static <T extends Map<String, Object>> List<T> sortDesc(List<T> l, final String key) {
        Collections.sort(l, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(num(b.get(key)), num(a.get(key)));
            }
        });
        return l;
    }

    static long num(Object o) {
        return o == null || !o.toString().matches("\\d+") ? 0 : Long.parseLong(o.toString());
    }

    static byte[] readAll(InputStream in) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
