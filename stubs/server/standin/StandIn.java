/*
 * Stand-in for the app's backend and chat server (not the real ones): both on 127.0.0.1 free ports, once per JVM.
 */
package standin;

import java.io.IOException;

public class StandIn {
    private static final State state = new State();
    private static Backend backend;
    private static ChatServer chat;

    public static synchronized void start() {
        if (backend != null) return;
        try {
            chat = new ChatServer(state);
            backend = new Backend(state, chat);
            reset();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public static String host() {
        start();
        return backend.host();
    }

    public static String chatServer() {
        start();
        return chat.url;
    }

    public static State state() {
        start();
        return state;
    }

    /** back to the data.json seed */
    public static void reset() {
        start();
        state.load(backend.host(), chat.url);
    }

    public static synchronized void stop() {
        if (backend == null) return;
        backend.server.stop(0);
        chat.server.stop();
        backend = null;
    }

    public static void main(String[] args) {
        System.out.println(host());
    }
}
