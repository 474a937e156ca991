/*
 * Helpers shared by the Robolectric tests. signIn resets StandIn and points AppConfig at its host
 * with a login, so it comes before any activity is built. findText finds visible text in a view
 * tree, and waitUntil runs the main looper while polling a condition. Peer is a socket.io client
 * that acts as a second room member and records what it receives, for tests to read through last.
 */
package com.pribetro.phonelive;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import io.socket.client.IO;
import io.socket.client.Socket;

import standin.StandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the stand-in servers from their seed and signs a seeded user in, as a sign-in would leave it.
 */
public class TestEnv {

    public static void signIn(String uid) {
        StandIn.reset();
        AppConfig.getInstance().setHost(StandIn.host());
        // The token is always "token" plus the uid, the same form Peer sends in its conn message.
        AppConfig.getInstance().setLoginInfo(uid, "token" + uid);
    }

    /** a shown TextView under root whose text contains the given text */
    public static TextView findText(View root, String text) {
        // An INVISIBLE or GONE view ends the search for its whole subtree; the result is the first
        // substring match in depth-first child order, so an empty text matches any visible
        // TextView.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** runs the main looper until the condition holds (requests and sockets answer on other threads) */
    public static void waitUntil(Callable<Boolean> condition) {
        // Fifteen-second deadline; each round idles the main looper, checks the condition, then
        // sleeps 20 ms so other threads can deliver.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Reached only when time runs out; an AssertionError thrown by the condition is not caught
        // above and passes straight through.
        fail("condition not met in time");
    }

    /** a second user in a room, talking to the stand-in chat server directly */
    public static class Peer {
        /**
         * Written on the socket thread and read by tests on the main thread, hence a copy-on-write
         * list; it keeps every message in arrival order.
         */
        public final List<JSONObject> received = new CopyOnWriteArrayList<>();
        private final Socket socket;

        public Peer(String uid, String liveuid, String stream) throws Exception {
            IO.Options options = new IO.Options();
            // Each peer gets its own connection, and a dropped connection is not reopened.
            options.forceNew = true;
            options.reconnection = false;
            socket = IO.socket(StandIn.chatServer(), options);
            socket.on("broadcast", args -> {
                // Each broadcast carries a msg array, and every element is stored as its own
                // message.
                JSONArray msg = JSON.parseObject(String.valueOf(args[0])).getJSONArray("msg");
                for (int i = 0; i < msg.size(); i++) {
                    received.add(msg.getJSONObject(i));
                }
            });
            // On every connect the peer sends conn with its uid, token, the room owner's id and
            // the stream.
            socket.on(Socket.EVENT_CONNECT, args -> socket.emit("conn", new JSONObject().fluentPut("uid", uid)
                    .fluentPut("token", "token" + uid).fluentPut("liveuid", liveuid).fluentPut("stream", stream).toJSONString()));
            socket.connect();
        }

        /** sends one message, e.g. send("SendMsg", "ct", "hi") */
        public void send(String method, Object... fields) {
            JSONObject obj = new JSONObject().fluentPut("_method_", method);
            // Fields are key-value pairs: a lone trailing key is dropped, and keys go through
            // String.valueOf.
            for (int i = 0; i + 1 < fields.length; i += 2) {
                obj.put(String.valueOf(fields[i]), fields[i + 1]);
            }
            socket.emit("broadcast", new JSONObject().fluentPut("msg", new JSONArray().fluentAdd(obj)).toJSONString());
        }

        /** the last message of that method received, or null */
        public JSONObject last(String method) {
            JSONObject found = null;
            // The whole list is scanned, so the latest match wins.
            for (JSONObject obj : received) {
                if (method.equals(obj.getString("_method_"))) {
                    found = obj;
                }
            }
            return found;
        }

        public void close() {
            socket.disconnect();
        }
    }
}
