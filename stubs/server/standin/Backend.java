/*
 * Stand-in for the app's backend HTTP server (not the real backend): POST /api?service=NAME as in API.md
 * over the shared State; GET /file/NAME serves uploads, else generates tiny media for that name.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.*;

import javax.imageio.ImageIO;
import javax.sound.sampled.*;
import java.awt.image.BufferedImage;
import java.io.*;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;

import static standin.State.obj;

public class Backend implements HttpHandler {
    static final int PAGE = 50;
    final State s;
    final ChatServer chat;
    final HttpServer server;

    /** a refusal: code != 0 with its message */
    static class No extends RuntimeException {
        final int code;

        No(int code, String msg) {
            super(msg);
            this.code = code;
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

    void stop() {
        server.stop(0);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        byte[] body = State.readAll(ex.getRequestBody()), out;
        String path = ex.getRequestURI().getPath(), type = "application/json; charset=utf-8";
        if (path.startsWith("/file/")) {
            String name = path.substring(6);
            synchronized (s) {
                out = s.files.get(name);
            }
            out = out != null ? out : makeFile(name);
            type = contentType(name);
        } else {
            out = api(ex, body).toJSONString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length == 0 ? -1 : out.length);
        ex.getResponseBody().write(out);
        ex.close();
    }

    JSONObject api(HttpExchange ex, byte[] body) {
        Map<String, String> p = new HashMap<String, String>();
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        form(ex.getRequestURI().getRawQuery(), p);
        String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (ct.startsWith("multipart/")) multipart(body, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""), p, files);
        else form(new String(body, StandardCharsets.UTF_8), p);
        String[] msg = {""};
        try {
            synchronized (s) {
                JSONObject me = s.users.get(p.get("uid"));
                if (me == null || !me.getString("token").equals(p.get("token"))) throw new No(700, "登录状态失效，请重新登录");
                JSONArray info = call(String.valueOf(p.get("service")), p, files, me, msg);
                return obj("code", 0, "msg", msg[0], "info", info);
            }
        } catch (No e) {
            return obj("code", e.code, "msg", e.getMessage(), "info", new JSONArray());
        }
    }

    JSONArray call(String service, Map<String, String> p, Map<String, byte[]> files, JSONObject me, String[] msg) {
        String uid = me.getString("id"), liveuid = p.get("liveuid");
        Set<String> follows = State.set(s.follows, uid);
        int pg = Math.max(1, (int) State.num(p.get("p")));
        switch (service) {
            case "Home.getConfig": {
                JSONObject o = obj();
                o.putAll(s.data.getJSONObject("config"));
                for (String k : new String[]{"label", "voice_thumb", "giftlist", "game_list", "air_list"}) o.put(k, s.data.get(k));
                return one(o);
            }
            case "User.getBaseInfo":
                return one(s.userOut(uid, uid));
            case "User.getUserHome":
                return one(s.userOut(user(p.get("touid")), uid));
            case "User.updateAvatar": {
                if (files.get("file") == null) throw new No(1001, "请选择图片");
                String url = s.putFile("avatar_" + uid + "_" + System.currentTimeMillis() + ext(p.get("file.filename")), files.get("file"));
                me.putAll(obj("avatar", url, "avatar_thumb", url, "is_edit_avatar", "1"));
                return one(obj("avatar", url, "avatarThumb", url));
            }
            case "User.updateFields": {
                JSONObject f = JSON.parseObject(p.get("fields"));
                for (String k : f.keySet()) {
                    if (!Arrays.asList("id", "token", "coin").contains(k)) me.put(k, f.getString(k));
                }
                if (f.containsKey("user_nicename")) me.put("is_edit_nicename", "1");
                if (f.containsKey("sex")) me.put("is_edit_sex", "1");
                return one(obj());
            }
            case "User.getBindCode":
                if (!String.valueOf(p.get("mobile")).matches("1\\d{10}")) throw new No(1001, "请输入正确的手机号");
                s.bindCodes.put(p.get("mobile"), String.valueOf(100000 + new Random().nextInt(900000)));
                msg[0] = "验证码已发送";
                return new JSONArray();
            case "User.setMobile":
                if (!String.valueOf(p.get("code")).equals(s.bindCodes.get(p.get("mobile")))) throw new No(1001, "验证码错误");
                s.bindCodes.remove(p.get("mobile"));
                me.put("mobile", p.get("mobile"));
                msg[0] = "绑定成功";
                return new JSONArray();
            case "User.setAttent": {
                String to = user(p.get("touid"));
                if (to.equals(uid)) throw new No(1001, "不能关注自己");
                if (!follows.remove(to)) follows.add(to);
                return one(obj("isattent", follows.contains(to) ? "1" : "0"));
            }
            case "Home.getVoiceListNew": {
                List<JSONObject> live = s.liveRooms();
                JSONArray hour = new JSONArray(), list = new JSONArray(), recom = new JSONArray();
                if (pg == 1) {
                    hour = page(State.sortDesc(new ArrayList<JSONObject>(live), "votestotal"), 1, 3);
                    for (Object l : s.data.getJSONArray("label")) {
                        JSONObject c = obj("voice", rooms(((JSONObject) l).getString("id"), null));
                        c.putAll((JSONObject) l);
                        list.add(c);
                    }
                    for (JSONObject u : s.users.values()) {
                        String id = u.getString("id");
                        if (!id.equals(uid) && !follows.contains(id) && !u.getString("avatar").isEmpty()) {
                            recom.add(obj("id", id, "avatar", u.get("avatar"), "user_nicename", u.get("user_nicename")));
                        }
                    }
                }
                return one(obj("hour", hour, "list", list, "slide", pg == 1 ? s.data.get("slide") : new JSONArray(),
                        "recomUser", recom, "recomLive", page(live, pg, PAGE)));
            }
            case "Voice.getVoiceList":
                return page(rooms(p.get("voiceclassid"), null), pg, PAGE);
            case "Home.getFollow":
                return page(rooms("0", follows), pg, PAGE);
            case "Home.getHot":
                return page(State.sortDesc(s.liveRooms(), "nums"), pg, PAGE);
            case "Video.getHomeVideoList": {
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (Object v : s.data.getJSONArray("videos")) {
                    JSONObject u = s.users.get(((JSONObject) v).getString("uid"));
                    JSONObject c = obj("user_nicename", u.get("user_nicename"), "avatar", u.get("avatar"));
                    c.putAll((JSONObject) v);
                    if (!"2".equals(p.get("type")) || follows.contains(u.getString("id"))) l.add(c);
                }
                if ("1".equals(p.get("type"))) State.sortDesc(l, "likes");
                if ("3".equals(p.get("type"))) Collections.reverse(l);
                return page(l, pg, PAGE);
            }
            case "Voice.getVoiceLastRoom":
                return s.lastRooms.containsKey(uid) ? one(s.lastRooms.get(uid)) : new JSONArray();
            case "Voice.createRoom": {
                if (p.get("title") == null || p.get("title").trim().isEmpty()) throw new No(1001, "请输入房间标题");
                if (s.find("voice_thumb", p.get("voicethumbid")) == null) throw new No(1001, "请选择房间背景");
                String thumb = p.get("thumb"), pwd = "1".equals(p.get("type")) ? p.get("type_val") : "";
                if (files.get("file") != null) {
                    thumb = s.putFile("cover_" + uid + "_" + System.currentTimeMillis() + ext(p.get("file.filename")), files.get("file"));
                }
                thumb = thumb == null || thumb.isEmpty() ? me.getString("avatar") : thumb;
                String notice = p.get("notice") == null ? "" : p.get("notice");
                JSONObject r = s.newRoom(obj("uid", uid, "title", p.get("title"), "voiceclassid", p.get("voiceclassid"),
                        "bgId", p.get("voicethumbid"), "thumb", thumb, "notice", notice, "type", pwd.isEmpty() ? "0" : "1", "type_val", pwd));
                s.lastRooms.put(uid, obj("title", p.get("title"), "notice", notice, "voiceclassid", p.get("voiceclassid"),
                        "voicethumbid", p.get("voicethumbid")));
                me.put("voice_thumb", thumb);
                JSONObject o = obj("hotvotes", r.getString("votestotal"));
                for (String k : new String[]{"chatserver", "pull", "push", "stream", "nums", "voicethumb", "thumb"}) o.put(k, r.get(k));
                return one(o);
            }
            case "Voice.enterRoom": {
                JSONObject r = room(liveuid);
                if (!r.getString("stream").equals(p.get("stream"))) throw new No(1001, "房间已关闭");
                return one(obj("liveGuardInfo", obj("myGuardType", 0), "miclists", s.micList(liveuid),
                        "isattention", follows.contains(liveuid) ? "1" : "0", "votestotal", r.getString("votestotal"),
                        "openmike", r.get("openmike"), "sealmic", s.sealList(liveuid), "chatserver", r.get("chatserver"),
                        "sex", r.get("sex"), "notice", r.get("notice")));
            }
            case "Voice.getNotice":
                return one(obj("notice", room(liveuid).get("notice")));
            case "Voice.stopRoom":
                byStream(p.get("stream"), uid).put("islive", "0");
                s.seats.remove(uid);
                s.sealed.remove(uid);
                chat.endLive(uid);
                return new JSONArray();
            case "Voice.getMicList": {
                String anchor = byStream(p.get("stream"), null).getString("uid");
                return one(obj("miclists", s.micList(anchor), "sealmic", s.sealList(anchor)));
            }
            case "Voice.updateRoomState":
                byStream(p.get("stream"), uid).put("islive", "0".equals(p.get("state")) ? "0" : "1");
                return new JSONArray();
            case "Voice.changeVoiceType": {
                String pwd = "1".equals(p.get("type")) ? p.get("type_val") : "";
                byStream(p.get("stream"), uid).putAll(obj("type", pwd.isEmpty() ? "0" : "1", "type_val", pwd));
                msg[0] = "修改成功";
                return new JSONArray();
            }
            case "Voice.uptVoiceField": {
                JSONObject r = room(liveuid), bg = s.find("voice_thumb", p.get("value"));
                manager(uid, liveuid);
                if (!"1".equals(p.get("field"))) r.put("notice", p.get("value"));
                else if (bg == null) throw new No(1001, "背景不存在");
                else r.putAll(obj("bgId", bg.get("id"), "voicethumb", bg.get("thumb")));
                msg[0] = "修改成功";
                return new JSONArray();
            }
            case "Live.getUserLists":
                return one(obj("userlist", page(users(State.set(s.online, liveuid), uid), pg, PAGE)));
            case "Live.sendMsg":
                if (State.set(s.shut, liveuid).contains(uid)) throw new No(1001, "您已被禁言");
                return one(obj("content", p.get("content")));
            case "Live.getAdminList": {
                Set<String> a = State.set(s.admins, liveuid);
                return one(obj("list", users(a, uid), "nums", String.valueOf(a.size()), "total", "5"));
            }
            case "Live.setAdmin": {
                String to = user(p.get("touid"));
                Set<String> a = State.set(s.admins, liveuid);
                if (!uid.equals(liveuid) || to.equals(liveuid)) throw new No(1001, "无权操作");
                if (a.contains(to)) a.remove(to);
                else if (a.size() >= 5) throw new No(1001, "管理员已满");
                else a.add(to);
                return one(obj("isadmin", a.contains(to) ? "1" : "0"));
            }
            case "Live.getShutList":
                return page(users(State.set(s.shut, liveuid), uid), 1, Integer.MAX_VALUE);
            case "Live.setShutUp": {
                String to = user(p.get("touid"));
                manager(uid, liveuid);
                if (to.equals(liveuid)) throw new No(1001, "不能禁言主播");
                if ("1".equals(p.get("type"))) State.set(s.shut, liveuid).add(to);
                else State.set(s.shut, liveuid).remove(to);
                return new JSONArray();
            }
            case "Live.getReportClass":
                return s.data.getJSONArray("report_class");
            case "Live.setReport":
                s.reports.add(obj("uid", uid, "touid", user(p.get("touid")), "content", p.get("content"), "addtime", State.now()));
                msg[0] = "举报成功";
                return new JSONArray();
            case "Live.sendGift": {
                JSONObject r = room(liveuid), gift = s.find("giftlist", p.get("giftid"));
                if (gift == null) throw new No(1001, "礼物不存在");
                long count = Math.max(1, State.num(p.get("giftcount")));
                List<String> to = new ArrayList<String>();
                for (String t : String.valueOf(p.get("touids")).split(",")) {
                    if (!t.trim().isEmpty() && !"null".equals(t)) to.add(user(t.trim()));
                }
                if (to.isEmpty()) to.add(liveuid);
                long each = gift.getLongValue("needcoin") * count, total = each * to.size();
                if (me.getLongValue("coin") < total) throw new No(1001, "余额不足");
                me.put("coin", me.getLongValue("coin") - total);
                r.put("votestotal", r.getLongValue("votestotal") + total);
                for (String t : to) {
                    JSONObject mic = s.seats(liveuid).get(s.seatOf(liveuid, t));
                    if (mic != null) mic.put("votes", String.valueOf(mic.getLongValue("votes") + each));
                }
                for (String period : new String[]{"day", "week", "month"}) {
                    String key = State.fireKey(period, liveuid);
                    if (!s.fire.containsKey(key)) s.fire.put(key, new HashMap<String, Long>());
                    Long had = s.fire.get(key).get(uid);
                    s.fire.get(key).put(uid, (had == null ? 0 : had) + total);
                }
                String token = UUID.randomUUID().toString();
                s.giftTokens.put(token, obj("uid", uid, "liveuid", liveuid, "giftid", gift.get("id"), "giftcount", count, "touids", to));
                return one(obj("gifttoken", token, "coin", me.getString("coin"), "votes", r.getString("votestotal")));
            }
            case "Live.getFireValue": {
                Map<String, Long> m = s.fire.get(State.fireKey(p.get("type"), p.get("touid")));
                List<JSONObject> l = new ArrayList<JSONObject>();
                for (Map.Entry<String, Long> e : (m == null ? new HashMap<String, Long>() : m).entrySet()) {
                    JSONObject u = s.users.get(e.getKey());
                    l.add(obj("uid", e.getKey(), "user_nicename", u.get("user_nicename"), "avatar", u.get("avatar"), "total", e.getValue()));
                }
                return page(State.sortDesc(l, "total"), 1, Integer.MAX_VALUE);
            }
            case "Live.getCouponList":
                return s.data.getJSONArray("coupons");
            case "Live.sendCoupon": {
                String to = user(p.get("touid"));
                JSONObject cp = s.find("coupons", p.get("couponid"));
                if (cp == null) throw new No(1001, "CP券不存在");
                if (me.getLongValue("coin") < cp.getLongValue("cp_coin")) throw new No(1001, "余额不足");
                me.put("coin", me.getLongValue("coin") - cp.getLongValue("cp_coin"));
                s.couponsSent.add(obj("uid", uid, "touid", to, "couponid", cp.get("id"), "addtime", State.now()));
                return one(obj("coin", me.getString("coin")));
            }
            case "Music.getList":
                return s.data.getJSONArray("songs");
            case "Message.getChatList": {
                List<JSONObject> l = s.chats.get(State.pairKey(uid, user(p.get("touid"))));
                return page(l == null ? new ArrayList<JSONObject>() : l, 1, Integer.MAX_VALUE);
            }
            case "Message.sendChat": {
                String key = State.pairKey(uid, user(p.get("touid")));
                JSONObject m = obj("uid", uid, "touid", p.get("touid"), "content", p.get("content"), "addtime", State.now());
                if (!s.chats.containsKey(key)) s.chats.put(key, new ArrayList<JSONObject>());
                s.chats.get(key).add(m);
                return one(m);
            }
            default:
                throw new No(1, "接口不存在");
        }
    }

    /** id of that user, refused if unknown */
    String user(String id) {
        if (id == null || !s.users.containsKey(id)) throw new No(1001, "用户不存在");
        return id;
    }

    /** live rooms of that label ("0"/null = all), of the given anchors only if anchors != null */
    List<JSONObject> rooms(String label, Set<String> anchors) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (JSONObject r : s.liveRooms()) {
            if ((label == null || label.equals("0") || label.equals(r.getString("voiceclassid")))
                    && (anchors == null || anchors.contains(r.getString("uid")))) l.add(r);
        }
        return l;
    }

    /** the live room of that anchor */
    JSONObject room(String liveuid) {
        JSONObject r = liveuid == null ? null : s.rooms.get(liveuid);
        if (r == null || !"1".equals(r.getString("islive"))) throw new No(1001, "房间已关闭");
        return r;
    }

    /** the room with that stream; owner != null: only its anchor may act on it */
    JSONObject byStream(String stream, String owner) {
        for (JSONObject r : s.rooms.values()) {
            if (!r.getString("stream").equals(stream)) continue;
            if (owner != null && !owner.equals(r.getString("uid"))) throw new No(1001, "无权操作");
            return r;
        }
        throw new No(1001, "房间不存在");
    }

    void manager(String uid, String liveuid) {
        if (!uid.equals(liveuid) && !State.set(s.admins, liveuid).contains(uid)) throw new No(1001, "无权操作");
    }

    List<JSONObject> users(Set<String> ids, String viewer) {
        List<JSONObject> l = new ArrayList<JSONObject>();
        for (String id : ids) l.add(s.userOut(id, viewer));
        return l;
    }

    static JSONArray one(JSONObject o) {
        return page(Collections.singletonList(o), 1, 1);
    }

    static JSONArray page(List<JSONObject> l, int p, int size) {
        int from = (int) Math.min(l.size(), (p - 1L) * size);
        return new JSONArray(new ArrayList<Object>(l.subList(from, (int) Math.min(l.size(), (long) from + size))));
    }

    static String ext(String name) {
        return name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')).toLowerCase() : ".png";
    }

    static void form(String text, Map<String, String> p) {
        for (String kv : text == null ? new String[0] : text.split("&")) {
            int eq = kv.indexOf('=');
            try {
                if (eq > 0) p.put(URLDecoder.decode(kv.substring(0, eq), "UTF-8"), URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** multipart/form-data: text parts into p, file parts into files (file name in p as NAME.filename) */
    static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote("--" + boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("; *name=\"([^\"]*)\"").matcher(part);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (h < 0 || !name.find()) continue;
            byte[] bytes = part.substring(h + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
            if (file.find()) {
                files.put(name.group(1), bytes);
                p.put(name.group(1) + ".filename", file.group(1));
            } else {
                p.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    /** 1x1 image, 0.1 s of silent WAV for audio names, a small page for .html, else empty */
    static byte[] makeFile(String name) throws IOException {
        String ext = ext(name).substring(1).replace("jpeg", "jpg");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (Arrays.asList("png", "jpg", "gif").contains(ext)) {
            BufferedImage img = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
            img.setRGB(0, 0, 0x8866cc);
            ImageIO.write(img, ext, out);
        } else if (Arrays.asList("mp3", "wav", "aac", "m4a").contains(ext)) {
            byte[] silence = new byte[800];
            Arrays.fill(silence, (byte) 128);
            AudioFormat f = new AudioFormat(8000f, 8, 1, false, false);
            AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(silence), f, 800), AudioFileFormat.Type.WAVE, out);
        } else if (ext.equals("html")) {
            out.write(("<html><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    static String contentType(String name) {
        String ext = ext(name).substring(1).replace("jpg", "jpeg");
        if (Arrays.asList("png", "jpeg", "gif").contains(ext)) return "image/" + ext;
        if (Arrays.asList("mp3", "wav", "aac", "m4a").contains(ext)) return "audio/wav";
        return ext.equals("html") ? "text/html; charset=utf-8" : "application/octet-stream";
    }
}
