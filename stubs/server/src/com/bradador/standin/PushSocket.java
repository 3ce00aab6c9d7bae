/*
 * Local stand-in for the app's backend (not part of the app): the push WebSocket that
 * utils/WebSocketUtil talks to (Java-WebSocket server on its own loopback port).
 * Frames are JSON {ver:1, op, seq, body}:
 *   op 7 {token, issave}  log in with the app's token  -> op 8 {code:1,message,user_id} (code -1: bad token)
 *   op 2                  heartbeat                    -> op 3
 *   op 5 {type:"join"|"exit", roomid}  join or leave a room (logged-in connections only)
 * Areas push to a room with publish(roomId, msgType, service, data): every member gets
 *   op 5 {msg_type, time, service, data, createTime}, which WebSocketUtil posts to EventBus (WSWebSocketMsg).
 */
package com.bradador.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class PushSocket extends WebSocketServer {
    public static final String PATH = "/sub";

    /** What the server knows about one connection. */
    static final class Session {
        final AtomicInteger seq = new AtomicInteger();
        volatile Long userId;
        final Set<String> rooms = ConcurrentHashMap.newKeySet();
    }

    private final StandInServer server;
    private final String host;
    private final CountDownLatch started = new CountDownLatch(1);
    private volatile Exception startError;
    private final Map<String, Set<WebSocket>> rooms = new ConcurrentHashMap<>();

    private PushSocket(StandInServer server, InetAddress address, String host) {
        super(new InetSocketAddress(address, 0));
        this.server = server;
        this.host = host;
        setReuseAddr(true);
    }

    static PushSocket start(StandInServer server, InetAddress address, String host) throws IOException {
        PushSocket s = new PushSocket(server, address, host);
        s.start();
        try {
            if (!s.started.await(10, TimeUnit.SECONDS)) throw new IOException("push socket did not start");
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IOException(e);
        }
        if (s.startError != null) throw new IOException("push socket did not start", s.startError);
        return s;
    }

    /** e.g. ws://127.0.0.1:41235/sub */
    public String url() {
        return "ws://" + host + ":" + getPort() + PATH;
    }

    void shutdown() {
        try {
            stop(1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Sends op 5 to every member of the room; returns how many got it. */
    public int publish(String roomId, String msgType, String service, JsonElement data) {
        Set<WebSocket> members = rooms.get(roomId);
        if (members == null) return 0;
        long now = System.currentTimeMillis();
        int n = 0;
        for (WebSocket c : new ArrayList<>(members)) {
            if (!c.isOpen()) continue;
            Session s = c.getAttachment();
            c.send(frame(5, s.seq.incrementAndGet(), Json.obj("msg_type", msgType, "time", now, "service", service,
                    "data", data, "createTime", now)));
            n++;
        }
        server.log("push " + roomId + " " + msgType + " -> " + n + " connection(s)");
        return n;
    }

    /** Test accessor: the user ids of the logged-in connections in a room. */
    public List<Long> members(String roomId) {
        List<Long> ids = new ArrayList<>();
        Set<WebSocket> members = rooms.get(roomId);
        if (members != null) {
            for (WebSocket c : members) {
                Session s = c.getAttachment();
                if (c.isOpen() && s.userId != null) ids.add(s.userId);
            }
        }
        return ids;
    }

    private static String frame(int op, int seq, JsonObject body) {
        JsonObject f = Json.obj("ver", 1, "op", op, "seq", seq);
        if (body != null) f.add("body", body);
        return Json.GSON.toJson(f);
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        conn.setAttachment(new Session());
        server.log("ws open " + handshake.getResourceDescriptor());
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        Session s = conn.getAttachment();
        if (s != null) {
            for (String r : s.rooms) {
                Set<WebSocket> m = rooms.get(r);
                if (m != null) m.remove(conn);
            }
        }
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        for (String line : message.split("\n")) {
            if (!line.trim().isEmpty()) handle(conn, line.trim());
        }
    }

    private void handle(WebSocket conn, String text) {
        Session s = conn.getAttachment();
        JsonObject f;
        try {
            f = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            server.log("ws bad frame: " + text);
            return;
        }
        Long op = Json.number(f, "op");
        JsonObject body = Json.object(f, "body");
        if (op == null) return;
        if (op == 7) {
            Accounts.User u = server.accounts().userForToken(Json.text(body, "token"));
            s.userId = u == null ? null : u.id;
            conn.send(frame(8, s.seq.incrementAndGet(), u == null
                    ? Json.obj("code", -1, "message", Fail.token().getMessage())
                    : Json.obj("code", 1, "message", "ok", "user_id", u.id)));
            server.log("ws login -> " + (u == null ? "bad token" : "user " + u.id));
        } else if (op == 2) {
            conn.send(frame(3, s.seq.incrementAndGet(), null));
        } else if (op == 5) {
            String type = Json.text(body, "type");
            String room = Json.text(body, "roomid");
            if (room == null || s.userId == null) {
                server.log("ws " + type + " " + room + " ignored (not logged in)");
                return;
            }
            if ("join".equals(type)) {
                rooms.computeIfAbsent(room, k -> ConcurrentHashMap.newKeySet()).add(conn);
                s.rooms.add(room);
            } else if ("exit".equals(type)) {
                Set<WebSocket> m = rooms.get(room);
                if (m != null) m.remove(conn);
                s.rooms.remove(room);
            }
            server.log("ws " + type + " " + room + " user " + s.userId);
        }
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server socket itself
            startError = ex;
            started.countDown();
        }
        server.log("ws error: " + ex);
    }
}
