/*
 * Sends every request below as an OkHttp POST to the configured host's /api endpoint, with the
 * service name in the query string, and gives the parsed reply to an HttpCallback on the main
 * thread. Form requests go through post and multipart ones through upload. Both add the current
 * uid and token, then call send, which tags the call so cancel can find it later. The shared
 * static client and main-looper handler mean that all wrappers use one dispatcher.
 */
package com.pribetro.phonelive.http;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribetro.phonelive.AppConfig;
import com.pribetro.phonelive.interfaces.CommonCallback;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 接口请求，host为应用设置
 */
public class HttpUtil {

    /**
     * Only one client is used, and cancel relies on that, since it scans only this client's
     * dispatcher.
     */
    private static final OkHttpClient sClient = new OkHttpClient();
    /**
     * Bound to the main looper so callbacks may update views directly.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static OkHttpClient getClient() {
        return sClient;
    }

    /**
     * params are read as alternating key and value: ("touid", "5", "p", "2") gives touid=5 and
     * p=2. A final key with no value is skipped by the i + 1 bound, and a null value is sent as an
     * empty string.
     */
    private static void post(String service, HttpCallback callback, String... params) {
        FormBody.Builder builder = new FormBody.Builder();
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.add(params[i], params[i + 1] == null ? "" : params[i + 1]);
        }
        // Added after the caller's pairs on every form request; String.valueOf sends a null uid or
        // token as the text null rather than failing.
        builder.add("uid", String.valueOf(AppConfig.getInstance().getUid()));
        builder.add("token", String.valueOf(AppConfig.getInstance().getToken()));
        send(service, builder.build(), callback);
    }

    private static void upload(String service, MultipartBody.Builder builder, File file, HttpCallback callback) {
        // Sets the caller's builder to multipart/form-data and appends uid and token after any
        // fields the caller already added.
        builder.setType(MultipartBody.FORM)
                .addFormDataPart("uid", String.valueOf(AppConfig.getInstance().getUid()))
                .addFormDataPart("token", String.valueOf(AppConfig.getInstance().getToken()));
        if (file != null) {
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        send(service, builder.build(), callback);
    }

    /**
     * tag为接口名点号后的部分，如 getHot
     */
    private static void send(String service, RequestBody body, final HttpCallback callback) {
        // The URL is host + /api?service= + service. For a name with no dot, indexOf gives -1 and
        // the tag is the whole name.
        Request request = new Request.Builder().url(AppConfig.getInstance().getHost() + "/api?service=" + service)
                .tag(service.substring(service.indexOf('.') + 1)).post(body).build();
        // enqueue runs on OkHttp's worker threads, so both results below are posted to sHandler
        // rather than calling the callback directly.
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A call stopped by cancel also arrives here; it is dropped so the caller sees no
                // error toast.
                if (call.isCanceled()) {
                    return;
                }
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError();
                    }
                });
            }

            @Override
            public void onResponse(final Call call, Response response) throws IOException {
                // The body is read once and parsed as a JSON object whose code, msg and info
                // fields feed onSuccess.
                final JSONObject obj = JSON.parseObject(response.body().string());
                JSONArray array = obj.getJSONArray("info");
                // A missing info array gives an empty array rather than null, so callers can test
                // info.length.
                final String[] info = new String[array == null ? 0 : array.size()];
                for (int i = 0; i < info.length; i++) {
                    Object o = array.get(i);
                    // String elements pass through as they are; objects, numbers and nested arrays
                    // are turned back into JSON text, so {"id":1} reaches the caller as a string
                    // to parse again.
                    info[i] = o instanceof String ? (String) o : JSON.toJSONString(o);
                }
                sHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the main thread, because cancel may run between the
                        // response arriving and this runnable executing.
                        if (!call.isCanceled()) {
                            callback.onSuccess(obj.getIntValue("code"), obj.getString("msg"), info);
                        }
                    }
                });
            }
        });
    }

    /**
     * Cancels each queued or running call on the shared client whose tag equals the given name;
     * for example, cancel("getHot") stops pending Home.getHot requests, and those calls then give
     * no callback at all.
     */
    public static void cancel(String tag) {
        for (Call call : sClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : sClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    public static void getConfig(HttpCallback callback) {
        // Sends only uid and token.
        post("Home.getConfig", callback);
    }

    public static void getBaseInfo(HttpCallback callback) {
        post("User.getBaseInfo", callback);
    }

    public static void getUserHome(String touid, HttpCallback callback) {
        post("User.getUserHome", callback, "touid", touid);
    }

    public static void updateAvatar(File file, HttpCallback callback) {
        // A fresh builder means the only parts are uid, token and the image.
        upload("User.updateAvatar", new MultipartBody.Builder(), file, callback);
    }

    public static void updateFields(String fields, HttpCallback callback) {
        post("User.updateFields", callback, "fields", fields);
    }

    public static void getBindCode(String mobile, HttpCallback callback) {
        post("User.getBindCode", callback, "mobile", mobile);
    }

    public static void setMobile(String mobile, String code, HttpCallback callback) {
        post("User.setMobile", callback, "mobile", mobile, "code", code);
    }

    /**
     * 关注/取消关注，回调1为已关注，0为未关注
     */
    public static void setAttention(int from, String touid, final CommonCallback<Integer> callback) {
        // Unwraps the reply: the inner callback runs only when code is 0, info has an element and
        // a callback was given; any other reply is dropped without a message.
        post("User.setAttent", new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0 && info.length > 0 && callback != null) {
                    // Reads isattent from the first info element; fastjson's getIntValue gives 0
                    // when the field is missing.
                    callback.callback(JSON.parseObject(info[0]).getIntValue("isattent"));
                }
            }
        }, "touid", touid, "from", String.valueOf(from));
    }

    public static void getVoiceListNew(HttpCallback callback, int p) {
        // Unlike getFollow and getHot, the callback comes first and the page number last.
        post("Home.getVoiceListNew", callback, "p", String.valueOf(p));
    }

    public static void voiceList(HttpCallback callback, String voiceclassid, int p) {
        post("Voice.getVoiceList", callback, "voiceclassid", voiceclassid, "p", String.valueOf(p));
    }

    public static void getFollow(int p, HttpCallback callback) {
        post("Home.getFollow", callback, "p", String.valueOf(p));
    }

    public static void getHot(int p, HttpCallback callback) {
        post("Home.getHot", callback, "p", String.valueOf(p));
    }

    public static void getHomeVideoList(String type, int p, HttpCallback callback) {
        post("Video.getHomeVideoList", callback, "type", type, "p", String.valueOf(p));
    }

    public static void getVoiceLastRoom(HttpCallback callback) {
        post("Voice.getVoiceLastRoom", callback);
    }

    public static void voiceCreateRoom(HttpCallback callback, String title, String voiceclassid, String voicethumbid,
                                       String thumb, String notice, int type, int typeVal, File file) {
        // Room fields are added as plain form parts first; upload then appends uid, token and the
        // optional cover file. typeVal is sent under the key type_val.
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .addFormDataPart("title", title).addFormDataPart("voiceclassid", voiceclassid)
                .addFormDataPart("voicethumbid", voicethumbid).addFormDataPart("thumb", thumb)
                .addFormDataPart("notice", notice).addFormDataPart("type", String.valueOf(type))
                .addFormDataPart("type_val", String.valueOf(typeVal));
        upload("Voice.createRoom", builder, file, callback);
    }

    public static void enterVoiceRoom(String stream, String liveuid, HttpCallback callback) {
        post("Voice.enterRoom", callback, "stream", stream, "liveuid", liveuid);
    }

    public static void getVoiceNotice(String liveuid, HttpCallback callback) {
        post("Voice.getNotice", callback, "liveuid", liveuid);
    }

    public static void stopVoiceRoom(String stream, HttpCallback callback) {
        post("Voice.stopRoom", callback, "stream", stream);
    }

    public static void getMicList(String stream, HttpCallback callback) {
        post("Voice.getMicList", callback, "stream", stream);
    }

    public static void UpdataRoomState(String stream, int state, HttpCallback callback) {
        // state is sent as its decimal text.
        post("Voice.updateRoomState", callback, "stream", stream, "state", String.valueOf(state));
    }

    public static void changeVoiceType(String stream, String type, String typeVal, HttpCallback callback) {
        // type and typeVal are passed as strings here, while voiceCreateRoom takes them as ints.
        post("Voice.changeVoiceType", callback, "stream", stream, "type", type, "type_val", typeVal);
    }

    public static void uptVoiceField(String liveuid, int field, String value, HttpCallback callback) {
        // field is sent as its decimal text, value unchanged.
        post("Voice.uptVoiceField", callback, "liveuid", liveuid, "field", String.valueOf(field), "value", value);
    }

    public static void getUserList(String stream, String liveuid, int p, HttpCallback callback) {
        // The service name is Live.getUserLists; p selects the page, starting at 1 in
        // OnlineNumDialog.
        post("Live.getUserLists", callback, "stream", stream, "liveuid", liveuid, "p", String.valueOf(p));
    }

    public static void sendMsg(String content, String liveuid, HttpCallback callback) {
        post("Live.sendMsg", callback, "content", content, "liveuid", liveuid);
    }

    public static void getAdminList(String liveuid, HttpCallback callback) {
        post("Live.getAdminList", callback, "liveuid", liveuid);
    }

    public static void setAdmin(String liveuid, String touid, HttpCallback callback) {
        post("Live.setAdmin", callback, "liveuid", liveuid, "touid", touid);
    }

    public static void getShutList(String liveuid, HttpCallback callback) {
        post("Live.getShutList", callback, "liveuid", liveuid);
    }

    public static void setShutUp(String liveuid, String touid, int type, HttpCallback callback) {
        // type is sent as its decimal text.
        post("Live.setShutUp", callback, "liveuid", liveuid, "touid", touid, "type", String.valueOf(type));
    }

    public static void getReportClass(HttpCallback callback) {
        post("Live.getReportClass", callback);
    }

    public static void setReport(String touid, String content, HttpCallback callback) {
        post("Live.setReport", callback, "touid", touid, "content", content);
    }

    public static void sendGift(String liveuid, String stream, String giftid, int giftcount, String touids,
                                HttpCallback callback) {
        // giftcount is sent as decimal text; touids is passed through as one string.
        post("Live.sendGift", callback, "liveuid", liveuid, "stream", stream, "giftid", giftid,
                "giftcount", String.valueOf(giftcount), "touids", touids);
    }

    public static void getFireValue(String touid, String type, HttpCallback callback) {
        post("Live.getFireValue", callback, "touid", touid, "type", type);
    }

    public static void getCouponList(HttpCallback callback) {
        post("Live.getCouponList", callback);
    }

    public static void sendCoupon(String touid, String couponid, HttpCallback callback) {
        post("Live.sendCoupon", callback, "touid", touid, "couponid", couponid);
    }

    public static void getMusicList(HttpCallback callback) {
        post("Music.getList", callback);
    }

    public static void getChatList(String touid, HttpCallback callback) {
        // Its reply is read by LiveChatRoomDialogFragment as JSON objects with uid and content
        // fields.
        post("Message.getChatList", callback, "touid", touid);
    }

    public static void sendChat(String touid, String content, HttpCallback callback) {
        // The chat screen echoes the sent line only when this returns code 0.
        post("Message.sendChat", callback, "touid", touid, "content", content);
    }
}
