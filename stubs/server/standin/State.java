/*
 * Stand-in for the app's backend data (not the real one): in-memory, seeded from data.json. Lock: synchronized (state).
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Keeps all server data in memory: load reads data.json from the classpath, turns each quoted
 * "/file/ path into a URL under host, indexes users by id (copying avatar into avatar_thumb) and
 * follows by uid, then opens a room for each seeded room through newRoom. The other methods read
 * or lazily create entries in these maps.
 */
public class State {
    public String host;
    public String chatServer;
    public JSONObject data; // data.json, urls absolute
    public Map<String, JSONObject> users; // by uid
    public Map<String, JSONObject> rooms; // by anchor uid (liveuid)
    public Map<String, Set<String>> follows; // uid -> uids followed
    public Map<String, Set<String>> admins; // the Sets below are by liveuid
    public Map<String, Set<String>> shut;
    public Map<String, Set<String>> online;
    public Map<String, Set<String>> sealed;
    public Map<String, Map<String, JSONObject>> seats; // liveuid -> micid -> mic
    public Map<String, String> bindCodes; // by mobile
    public Map<String, JSONObject> lastRooms;
    public Map<String, Map<String, Long>> fire; // fireKey -> sender uid -> coins
    public Map<String, JSONObject> giftTokens;
    public Map<String, List<JSONObject>> chats; // by pairKey
    public List<JSONObject> reports;
    public List<JSONObject> couponsSent;
    public final Map<String, byte[]> files = new HashMap<>();

    public synchronized void load(String host, String chatServer) {
        this.host = host;
        this.chatServer = chatServer;
        String text = new Scanner(State.class.getResourceAsStream("data.json"), "UTF-8").useDelimiter("\\A").next();
        data = JSON.parseObject(text.replace("\"/file/", "\"" + host + "/file/"));
        users = new LinkedHashMap<>();
        rooms = new LinkedHashMap<>();
        follows = new HashMap<>();
        admins = new HashMap<>();
        shut = new HashMap<>();
        online = new HashMap<>();
        sealed = new HashMap<>();
        seats = new HashMap<>();
        bindCodes = new HashMap<>();
        lastRooms = new HashMap<>();
        fire = new HashMap<>();
        giftTokens = new HashMap<>();
        chats = new HashMap<>();
        reports = new ArrayList<>();
        couponsSent = new ArrayList<>();
        for (Object o : data.getJSONArray("users")) {
            JSONObject u = (JSONObject) o;
            users.put(u.getString("id"), u.fluentPut("avatar_thumb", u.get("avatar")));
        }
        JSONObject f = data.getJSONObject("follows");
        for (String k : f.keySet()) set(follows, k).addAll(f.getJSONArray(k).toJavaList(String.class));
        for (Object r : data.getJSONArray("rooms")) newRoom((JSONObject) r);
    }

    /** opens (again) the room of anchor d.uid */
    JSONObject newRoom(JSONObject d) {
        String uid = d.getString("uid"), stream = uid + "_" + now();
        JSONObject u = users.get(uid);
        String url = "rtmp://127.0.0.1/live/" + stream;
        JSONObject r = obj("stream", stream, "avatar_thumb", u.get("avatar_thumb"), "user_nicename", u.get("user_nicename"),
                "sex", u.get("sex"), "voicethumb", find("voice_thumb", d.getString("bgId")).get("thumb"), "chatserver", chatServer,
                "push", url, "pull", url, "nums", "0", "islive", "1", "openmike", "1", "votestotal", 0);
        r.putAll(d);
        rooms.put(uid, r);
        seats.remove(uid);
        sealed.remove(uid);
        return r;
    }

    public JSONObject find(String key, String id) {
        for (Object o : data.getJSONArray(key)) {
            if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        }
        return null;
    }

    static <T> T get(Map<String, T> m, String key, T empty) {
        if (!m.containsKey(key)) m.put(key, empty);
        return m.get(key);
    }

    public static Set<String> set(Map<String, Set<String>> m, String key) {
        return get(m, key, new TreeSet<>());
    }

    public Map<String, JSONObject> seats(String liveuid) {
        return get(seats, liveuid, new TreeMap<>());
    }

    /** micid of the seat uid holds in that room, or null */
    public String seatOf(String liveuid, String uid) {
        for (JSONObject mic : seats(liveuid).values()) {
            if (mic.getString("id").equals(uid)) return mic.getString("micid");
        }
        return null;
    }

    public JSONArray micList(String liveuid) {
        return arr(seats(liveuid).values());
    }

    public JSONArray sealList(String liveuid) {
        return arr(set(sealed, liveuid));
    }

    public JSONObject mics(String liveuid) {
        return obj("miclists", micList(liveuid), "sealmic", sealList(liveuid));
    }

    static JSONArray arr(Collection<?> c) {
        return new JSONArray(new ArrayList<>(c));
    }

    /** user JSON as the app gets it (no token), isattention as seen by viewer */
    public JSONObject userOut(String uid, String viewer) {
        JSONObject u = obj().fluentPutAll(users.get(uid)).fluentPut("isattention", set(follows, viewer).contains(uid) ? "1" : "0");
        u.remove("token");
        return u;
    }

    /** 50 anchor, 40 admin, 30 others */
    public String usertype(String uid, String liveuid) {
        return uid.equals(liveuid) ? "50" : set(admins, liveuid).contains(uid) ? "40" : "30";
    }

    /** ranking key: period type, the period's first day, the anchor */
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

    static List<JSONObject> sortDesc(List<JSONObject> l, final String key) {
        l.sort(new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Long.compare(b.getLongValue(key), a.getLongValue(key));
            }
        });
        return l;
    }
}
