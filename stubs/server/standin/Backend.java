/*
 * Stand-in for the app's backend (not the real one): POST /api?service=NAME as http/HttpUtil calls it; GET /file/NAME.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static standin.State.obj;

public class Backend implements HttpHandler {
    final State s;
    final ChatServer chat;
    final HttpServer server;

    /** a refusal (code 1001) */
    static class No extends RuntimeException {
        No(String msg) {
            super(msg);
        }
    }

    Backend(State s, ChatServer chat) throws IOException {
        this.s = s;
        this.chat = chat;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.start();
    }

    String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out = path.equals("/api") ? api(ex).toJSONString().getBytes(UTF_8) : s.files.get(path.substring(path.lastIndexOf('/') + 1));
        ex.sendResponseHeaders(200, 0);
        if (out != null) ex.getResponseBody().write(out);
        ex.close();
    }

    /** any exception is answered too: a dropped connection makes okhttp post again */
    JSONObject api(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String body = new String(ex.getRequestBody().readAllBytes(), ISO_8859_1);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        JSONObject a = obj("code", 0, "msg", "", "info", new JSONArray());
        try {
            form(ex.getRequestURI().getRawQuery(), p);
            if (type.startsWith("multipart/")) multipart(body, type.substring(type.indexOf("boundary=") + 9), p);
            else form(body, p);
            synchronized (s) {
                JSONObject me = s.users.get(p.get("uid"));
                if (me == null || !me.getString("token").equals(p.get("token"))) return a.fluentPut("code", 700).fluentPut("msg", "登录状态失效，请重新登录");
                Object info = call(p, me);
                return a.fluentPut(info instanceof String ? "msg" : "info", info);
            }
        } catch (RuntimeException e) {
            return a.fluentPut("code", e instanceof No ? 1001 : 1).fluentPut("msg", e instanceof No ? e.getMessage() : e.toString());
        }
    }

    /** info, or a success message (info empty) */
    Object call(Map<String, String> p, JSONObject me) {
        String uid = me.getString("id"), liveuid = p.get("liveuid"), touid = p.get("touid");
        Set<String> follows = State.set(s.follows, uid);
        int pg = Integer.parseInt(p.getOrDefault("p", "1"));
        switch (p.get("service")) {
            case "Home.getConfig": {
                JSONObject o = obj().fluentPutAll(s.data.getJSONObject("config"));
                for (String k : new String[]{"label", "voice_thumb", "giftlist", "game_list", "air_list"}) o.put(k, s.data.get(k));
                return one(o);
            }
            case "User.getBaseInfo":
                return one(s.userOut(uid, uid));
            case "User.getUserHome":
                return one(s.userOut(touid, uid));
            case "User.updateAvatar": {
                String url = upload(p, "avatar_" + uid);
                me.putAll(obj("avatar", url, "avatar_thumb", url, "is_edit_avatar", "1"));
                return one(obj("avatar", url, "avatarThumb", url));
            }
            case "User.updateFields": {
                JSONObject f = JSON.parseObject(p.get("fields"));
                me.putAll(f);
                if (f.containsKey("user_nicename")) me.put("is_edit_nicename", "1");
                if (f.containsKey("sex")) me.put("is_edit_sex", "1");
                return one(obj());
            }
            case "User.getBindCode":
                if (!p.get("mobile").matches("1\\d{10}")) throw new No("请输入正确的手机号");
                s.bindCodes.put(p.get("mobile"), String.valueOf(100000 + State.now() % 900000));
                return "验证码已发送";
            case "User.setMobile":
                if (!p.get("code").equals(s.bindCodes.get(p.get("mobile")))) throw new No("验证码错误");
                me.put("mobile", p.get("mobile"));
                return "绑定成功";
            case "User.setAttent":
                return one(obj("isattent", toggle(follows, touid)));
            case "Home.getVoiceListNew": {
                JSONArray list = new JSONArray(), recom = new JSONArray();
                list.add(obj("name", "推荐", "voice", live("uid", null)));
                for (Object l : s.data.getJSONArray("label")) {
                    String id = ((JSONObject) l).getString("id");
                    list.add(obj("voice", live("voiceclassid", Collections.singleton(id))).fluentPutAll((JSONObject) l));
                }
                for (String id : s.users.keySet()) {
                    if (!id.equals(uid) && !follows.contains(id)) recom.add(s.userOut(id, uid));
                }
                return one(obj("hour", State.sortDesc(live("uid", null), "votestotal"), "list", list, "slide", s.data.get("slide"),
                        "recomUser", recom, "recomLive", page(live("uid", null), pg)));
            }
            case "Voice.getVoiceList":
                return page(live("voiceclassid", "0".equals(p.get("voiceclassid")) ? null : Collections.singleton(p.get("voiceclassid"))), pg);
            case "Home.getFollow":
                return page(live("uid", follows), pg);
            case "Home.getHot":
                return page(State.sortDesc(live("uid", null), "nums"), pg);
            case "Video.getHomeVideoList": {
                List<JSONObject> l = new ArrayList<>();
                for (Object o : s.data.getJSONArray("videos")) {
                    String id = ((JSONObject) o).getString("uid");
                    if (!"2".equals(p.get("type")) || follows.contains(id)) l.add(s.userOut(id, uid).fluentPutAll((JSONObject) o));
                }
                return page(l, pg);
            }
            case "Voice.getVoiceLastRoom":
                return s.lastRooms.containsKey(uid) ? one(s.lastRooms.get(uid)) : new JSONArray();
            case "Voice.createRoom": {
                if (p.get("title").trim().isEmpty()) throw new No("请输入房间标题");
                String thumb = p.containsKey("file") ? upload(p, "cover_" + uid) : me.getString(me.containsKey("voice_thumb") ? "voice_thumb" : "avatar");
                JSONObject last = obj("voicethumbid", p.get("voicethumbid"));
                for (String k : new String[]{"title", "notice", "voiceclassid"}) last.put(k, p.get(k));
                s.lastRooms.put(uid, last);
                JSONObject r = s.newRoom(obj("uid", uid, "bgId", p.get("voicethumbid"), "thumb", thumb, "type", p.get("type"),
                        "type_val", p.get("type_val")).fluentPutAll(last));
                me.put("voice_thumb", thumb);
                return one(obj("hotvotes", r.get("votestotal")).fluentPutAll(r));
            }
            case "Voice.enterRoom": {
                JSONObject r = room(liveuid);
                if (!r.getString("stream").equals(p.get("stream"))) throw new No("房间已关闭");
                return one(s.mics(liveuid).fluentPutAll(obj("liveGuardInfo", obj("myGuardType", 0),
                        "isattention", follows.contains(liveuid) ? "1" : "0")).fluentPutAll(r));
            }
            case "Voice.getNotice":
                return one(obj("notice", room(liveuid).get("notice")));
            case "Voice.stopRoom":
                own(uid, p.get("stream")).put("islive", "0");
                chat.endLive(uid);
                return new JSONArray();
            case "Voice.getMicList":
                return one(s.mics(p.get("stream").split("_")[0]));
            case "Voice.updateRoomState":
                own(uid, p.get("stream")).put("islive", "0".equals(p.get("state")) ? "0" : "1");
                return new JSONArray();
            case "Voice.changeVoiceType":
                own(uid, p.get("stream")).putAll(obj("type", p.get("type"), "type_val", p.get("type_val")));
                return "修改成功";
            case "Voice.uptVoiceField": {
                JSONObject r = room(liveuid);
                manager(uid, liveuid);
                if ("1".equals(p.get("field"))) r.put("voicethumb", s.find("voice_thumb", p.get("value")).get("thumb"));
                r.put("1".equals(p.get("field")) ? "bgId" : "notice", p.get("value"));
                return "修改成功";
            }
            case "Live.getUserLists":
                return one(obj("userlist", users(State.set(s.online, liveuid), uid)));
            case "Live.sendMsg":
                if (State.set(s.shut, liveuid).contains(uid)) throw new No("您已被禁言");
                return one(obj("content", p.get("content")));
            case "Live.getAdminList": {
                Set<String> a = State.set(s.admins, liveuid);
                return one(obj("list", users(a, uid), "nums", String.valueOf(a.size()), "total", "5"));
            }
            case "Live.setAdmin":
                return one(obj("isadmin", toggle(State.set(s.admins, liveuid), touid)));
            case "Live.getShutList":
                return users(State.set(s.shut, liveuid), uid);
            case "Live.setShutUp":
                manager(uid, liveuid);
                if ("1".equals(p.get("type"))) State.set(s.shut, liveuid).add(touid);
                else State.set(s.shut, liveuid).remove(touid);
                return new JSONArray();
            case "Live.getReportClass":
                return s.data.getJSONArray("report_class");
            case "Live.setReport":
                s.reports.add(obj().fluentPutAll(p));
                return "举报成功";
            case "Live.sendGift": {
                JSONObject r = room(liveuid), gift = s.find("giftlist", p.get("giftid"));
                if (p.get("touids").isEmpty()) throw new No("请选择赠送对象");
                String[] to = p.get("touids").split(",");
                long each = gift.getLongValue("needcoin") * Long.parseLong(p.get("giftcount")), total = each * to.length;
                pay(me, total);
                r.put("votestotal", r.getLongValue("votestotal") + total);
                for (String t : to) {
                    String id = s.seatOf(liveuid, t);
                    JSONObject mic = id == null ? null : s.seats(liveuid).get(id);
                    if (mic != null) mic.put("votes", String.valueOf(mic.getLongValue("votes") + each));
                }
                for (String period : new String[]{"day", "week", "month"}) {
                    Map<String, Long> m = fire(period, liveuid);
                    m.put(uid, m.getOrDefault(uid, 0L) + total);
                }
                String token = String.valueOf(System.nanoTime());
                s.giftTokens.put(token, obj().fluentPutAll(p));
                return one(obj("gifttoken", token, "coin", me.getString("coin"), "votes", r.getString("votestotal")));
            }
            case "Live.getFireValue": {
                Map<String, Long> m = fire(p.get("type"), touid);
                List<JSONObject> l = new ArrayList<>();
                for (String id : m.keySet()) l.add(s.userOut(id, uid).fluentPut("uid", id).fluentPut("total", m.get(id)));
                return State.arr(State.sortDesc(l, "total"));
            }
            case "Live.getCouponList":
                return s.data.getJSONArray("coupons");
            case "Live.sendCoupon":
                pay(me, s.find("coupons", p.get("couponid")).getLongValue("cp_coin"));
                s.couponsSent.add(obj().fluentPutAll(p));
                return one(obj("coin", me.getString("coin")));
            case "Music.getList":
                return s.data.getJSONArray("songs");
            case "Message.getChatList":
                return State.arr(chat(uid, touid));
            case "Message.sendChat": {
                JSONObject m = obj("uid", uid, "touid", touid, "content", p.get("content"), "addtime", State.now());
                chat(uid, touid).add(m);
                return one(m);
            }
            default:
                throw new No("接口不存在");
        }
    }

    /** live rooms whose key is one of values (null: all) */
    List<JSONObject> live(String key, Set<String> values) {
        List<JSONObject> l = new ArrayList<>();
        for (JSONObject r : s.rooms.values()) {
            if ("1".equals(r.getString("islive")) && (values == null || values.contains(r.getString(key)))) l.add(r);
        }
        return l;
    }

    JSONObject room(String liveuid) {
        JSONObject r = s.rooms.get(liveuid);
        if (r == null || !"1".equals(r.getString("islive"))) throw new No("房间已关闭");
        return r;
    }

    /** the room of that stream if uid is its anchor */
    JSONObject own(String uid, String stream) {
        JSONObject r = s.rooms.get(uid);
        if (r == null || !r.getString("stream").equals(stream)) throw new No("无权操作");
        return r;
    }

    void manager(String uid, String liveuid) {
        if (!uid.equals(liveuid) && !State.set(s.admins, liveuid).contains(uid)) throw new No("无权操作");
    }

    static void pay(JSONObject me, long coins) {
        if (me.getLongValue("coin") < coins) throw new No("余额不足");
        me.put("coin", me.getLongValue("coin") - coins);
    }

    Map<String, Long> fire(String type, String liveuid) {
        return State.get(s.fire, State.fireKey(type, liveuid), new HashMap<>());
    }

    List<JSONObject> chat(String a, String b) {
        return State.get(s.chats, State.pairKey(a, b), new ArrayList<>());
    }

    JSONArray users(Set<String> ids, String viewer) {
        JSONArray l = new JSONArray();
        for (String id : ids) l.add(s.userOut(id, viewer));
        return l;
    }

    static String toggle(Set<String> set, String id) {
        if (!set.remove(id)) set.add(id);
        return set.contains(id) ? "1" : "0";
    }

    static JSONArray one(JSONObject o) {
        return new JSONArray().fluentAdd(o);
    }

    static JSONArray page(List<JSONObject> l, int p) {
        return State.arr(l.subList(Math.min(l.size(), p * 50 - 50), Math.min(l.size(), p * 50)));
    }

    static void form(String text, Map<String, String> p) throws IOException {
        for (String kv : text.split("&")) {
            String[] a = kv.split("=", 2);
            p.put(a[0], URLDecoder.decode(a[1], "UTF-8"));
        }
    }

    /** multipart/form-data parts into p, file parts left as ISO-8859-1 text */
    static void multipart(String body, String boundary, Map<String, String> p) {
        Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename)?.*?\r\n\r\n(.*?)\r\n--" + boundary, Pattern.DOTALL).matcher(body);
        while (m.find()) p.put(m.group(1), m.group(2) != null ? m.group(3) : new String(m.group(3).getBytes(ISO_8859_1), UTF_8));
    }

    String upload(Map<String, String> p, String name) {
        return s.putFile(name + "_" + System.currentTimeMillis(), p.get("file").getBytes(ISO_8859_1));
    }
}
