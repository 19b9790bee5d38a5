/*
 * Stand-in for the app's socket.io chat server (SingleSocket, socket.io-client 2.1.0), which cannot be
 * had here. Written from the Engine.IO v4 and Socket.IO v5 protocol documents: the HTTP long-polling
 * transport only (the handshake offers no upgrade, so the client stays on polling), the main
 * namespace, text packets. It runs under /socket.io/ on the API server's port. A client joins one
 * room with "login" (a live channel's vid or a video's id) and is answered "login" {client_id};
 * "logout" leaves the room. The API server pushes to a room with emit (live chat: "mssage_new"), and
 * a room just joined gets the pushes of data.json's "socket" section (danmaku, ads), each in its time.
 */
package com.valretro.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class SocketServer {
    static final String PATH = "/socket.io/";
    /** Engine.IO v4 separates the packets of a polling payload with the record separator. */
    private static final String SEPARATOR = "\u001e";
    /** A waiting GET is answered with a ping after this long; kept under OkHttp's 10 s read timeout. */
    private static final int PING_INTERVAL = 8000, PING_TIMEOUT = 5000;

    private static final class Client {
        final String sid = UUID.randomUUID().toString().replace("-", "");
        final BlockingQueue<String> out = new LinkedBlockingQueue<>();
        volatile String room = "";
        volatile int joins; // a join's pushes still due go when the client joins again
        volatile long seen = System.currentTimeMillis();
    }

    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final ApiServer server;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "stub-socket-push");
        t.setDaemon(true);
        return t;
    });

    SocketServer(ApiServer server) {
        this.server = server;
    }

    /** Sends the event to every client in the room, as a Socket.IO EVENT packet. */
    void emit(String room, String event, JsonElement data) {
        long now = System.currentTimeMillis();
        for (Client c : clients.values()) {
            if (now - c.seen > PING_INTERVAL + PING_TIMEOUT) clients.remove(c.sid); // gone without closing
            else if (c.room.equals(room)) c.out.add(event(event, data));
        }
    }

    private static String event(String name, JsonElement data) {
        JsonArray a = new JsonArray();
        a.add(name);
        a.add(data);
        return "42" + ApiServer.GSON.toJson(a);
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> q = ApiServer.query(ex.getRequestURI().getRawQuery());
            if (!"4".equals(q.get("EIO")) || !"polling".equals(q.get("transport"))) {
                send(ex, 400, "{\"code\":0,\"message\":\"Transport unknown\"}");
                return;
            }
            if (q.get("sid") == null) { // handshake: the open packet
                Client c = new Client();
                clients.put(c.sid, c);
                send(ex, 200, "0" + ApiServer.GSON.toJson(Routes.o("sid", c.sid, "upgrades", new JsonArray(),
                        "pingInterval", PING_INTERVAL, "pingTimeout", PING_TIMEOUT, "maxPayload", 1000000)));
                return;
            }
            Client c = clients.get(q.get("sid"));
            if (c == null) {
                send(ex, 400, "{\"code\":1,\"message\":\"Session ID unknown\"}");
                return;
            }
            c.seen = System.currentTimeMillis();
            if ("POST".equals(ex.getRequestMethod())) {
                String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                for (String packet : body.split(SEPARATOR)) receive(c, packet);
                send(ex, 200, "ok");
                return;
            }
            List<String> packets = new ArrayList<>();
            String first = c.out.poll(PING_INTERVAL, TimeUnit.MILLISECONDS);
            packets.add(first == null ? "2" : first); // nothing to send: ping
            c.out.drainTo(packets);
            c.seen = System.currentTimeMillis();
            send(ex, 200, String.join(SEPARATOR, packets));
        } catch (InterruptedException e) {
            send(ex, 500, "");
        } finally {
            ex.close();
        }
    }

    /** One Engine.IO packet from the client: close, pong, or a message carrying a Socket.IO packet. */
    private void receive(Client c, String packet) {
        if (packet.startsWith("1")) { // close
            clients.remove(c.sid);
            c.out.add("6"); // releases a waiting GET
        } else if (packet.startsWith("40")) { // CONNECT to the main namespace
            c.out.add("40" + ApiServer.GSON.toJson(Routes.o("sid", UUID.randomUUID().toString())));
        } else if (packet.startsWith("41")) { // DISCONNECT
            c.room = "";
        } else if (packet.startsWith("42") && packet.indexOf('[') > 0) { // EVENT [name, args...]
            JsonArray a = JsonParser.parseString(packet.substring(packet.indexOf('['))).getAsJsonArray();
            String arg = a.size() > 1 && !a.get(1).isJsonNull() ? a.get(1).getAsString() : "";
            switch (a.get(0).getAsString()) {
                case "login":
                    c.room = arg;
                    c.out.add(event("login", Routes.o("client_id", c.sid)));
                    push(c, arg);
                    break;
                case "logout":
                    if (c.room.equals(arg)) c.room = "";
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Each entry of data.json's "socket" section goes to the client "after" seconds later, if it has
     * not joined again since: its event and its data, a path in the data made an address here.
     */
    private void push(Client c, String room) {
        int join = ++c.joins;
        for (JsonObject p : server.store.list("socket")) {
            JsonObject data = p.getAsJsonObject("data").deepCopy();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : "";
                if (v.startsWith("/")) e.setValue(new JsonPrimitive(server.origin + v));
            }
            timer.schedule(() -> {
                if (c.joins == join && c.room.equals(room)) c.out.add(event(p.get("event").getAsString(), data));
            }, p.get("after").getAsLong(), TimeUnit.SECONDS);
        }
    }

    private static void send(HttpExchange ex, int status, String text) throws IOException {
        ApiServer.send(ex, status, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }
}
