/*
 * Stand-in for the app's backend and chat server (not the real ones): starts the stand-in Backend (HTTP) and
 * ChatServer (socket.io) on 127.0.0.1 free ports, once per JVM, sharing one State seeded from data.json.
 */
package standin;

import java.io.IOException;

public class StandIn {
    private static State state;
    private static Backend backend;
    private static ChatServer chat;

    public static synchronized void start() {
        if (backend != null) return;
        try {
            state = new State();
            chat = new ChatServer(state);
            backend = new Backend(state, chat);
            state.load(backend.host(), chat.url);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** "http://127.0.0.1:PORT" of the HTTP backend (starts it if needed) */
    public static String host() {
        start();
        return backend.host();
    }

    /** the chat server url rooms carry in "chatserver" */
    public static String chatServer() {
        start();
        return chat.url;
    }

    public static State state() {
        start();
        return state;
    }

    /** back to the data.json seed (uploaded files are kept) */
    public static void reset() {
        start();
        state.load(backend.host(), chat.url);
    }

    public static synchronized void stop() {
        if (backend == null) return;
        backend.stop();
        chat.stop();
        backend = null;
        chat = null;
    }

    public static void main(String[] args) {
        start();
        System.out.println(host());
    }
}
