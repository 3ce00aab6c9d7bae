/*
 * Local stand-in for the app's backend (not part of the app; its own source root, stubs/server/src).
 * The real backend can't be had, so this small server answers the app's requests from state it keeps in
 * memory. It listens on the loopback address only, with one path prefix per server host of the app:
 *
 *   /user    ORGNIZATION_URL     /public/...                 {code:1,message,data}
 *   /race    MATCH_URL, MATCH_GAME  /webservice/...          {status:0,message,detail}
 *   /art     WS_GAME_URL         /webservice/...
 *   /olympic OLYMPIC_GAME_URL    /webservice/appmobile/...
 *   /club    CLUB_EVENT          /?r=Clubevents, "type" in the body
 *   /venue   TRAIN_URL           /Api/*.shtml
 *   /htpush  HT_PUSH_SERVER      /webservice/..., /push/getPushService
 *   /legacy  INTERFACE_URL       Ion /api/... and INTERFACE_PATH (type-coded)
 *   /app     APP_URL
 *   /wechat  SHARE_URL           /pages/weixin/events (an event's ranking page, HTML)
 * plus a WebSocket (its own port, wsUrl()) for WebSocketUtil.
 *
 * In process: StandInServer s = StandInServer.start(0); s.baseUrl(); s.install(); ... s.stop();
 * Alone:      java -cp <classes>:<gson>:<Java-WebSocket>:<slf4j-api> com.bradador.standin.StandInServer [port]
 */
package com.bradador.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StandInServer implements AutoCloseable {
    public static final String USER = "/user", RACE = "/race", ART = "/art", OLYMPIC = "/olympic", CLUB = "/club",
            VENUE = "/venue", HTPUSH = "/htpush", LEGACY = "/legacy", APP = "/app", WECHAT = "/wechat";

    /** Prefix to the GlobalSystemUtils field(s) it stands for. */
    public static final Map<String, String> PREFIXES = new LinkedHashMap<>();

    static {
        PREFIXES.put(USER, "ORGNIZATION_URL");
        PREFIXES.put(RACE, "MATCH_URL, MATCH_GAME");
        PREFIXES.put(ART, "WS_GAME_URL");
        PREFIXES.put(OLYMPIC, "OLYMPIC_GAME_URL");
        PREFIXES.put(CLUB, "CLUB_EVENT");
        PREFIXES.put(VENUE, "TRAIN_URL");
        PREFIXES.put(HTPUSH, "HT_PUSH_SERVER");
        PREFIXES.put(LEGACY, "INTERFACE_URL");
        PREFIXES.put(APP, "APP_URL");
        PREFIXES.put(WECHAT, "SHARE_URL");
    }

    /** The system property the app's setting reads (BadmintonApp): the base URL of this server. */
    public static final String PROPERTY = "bradador.server";
    /** Also set by install(): the push socket's URL. */
    public static final String WS_PROPERTY = "bradador.server.ws";

    private final Accounts accounts = new Accounts();
    private final Routes routes = new Routes();
    private final List<Area> areas;
    private final HttpServer http;
    private final ExecutorService executor;
    private final PushSocket push;
    private final String baseUrl;
    private volatile PrintStream log;
    private volatile boolean checkSignature = true;

    private StandInServer(int port, PrintStream log) throws IOException {
        this.log = log;
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, port), 0);
        // One request at a time: handlers share plain in-memory state.
        executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "stand-in-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
        String host = loopback instanceof Inet6Address ? "[" + loopback.getHostAddress() + "]" : loopback.getHostAddress();
        http.start();
        baseUrl = "http://" + host + ":" + http.getAddress().getPort();
        push = PushSocket.start(this, loopback, host);
        areas = Areas.create();
        for (Area a : areas) a.register(routes, this);
    }

    /** Starts a server on the port (0 = any free port), quiet. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port, null);
    }

    /** Starts a server on the port (0 = any free port) that logs each request and each code it sends. */
    public static StandInServer start(int port, PrintStream log) throws IOException {
        return new StandInServer(port, log);
    }

    /** e.g. http://127.0.0.1:41234 */
    public String baseUrl() {
        return baseUrl;
    }

    /** The base URL of one host, e.g. url(USER) = what ORGNIZATION_URL becomes. */
    public String url(String prefix) {
        return baseUrl + prefix;
    }

    /** The push socket, e.g. ws://127.0.0.1:41235/sub */
    public String wsUrl() {
        return push.url();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public Accounts accounts() {
        return accounts;
    }

    public PushSocket push() {
        return push;
    }

    /** The loaded area of this class (for one area to reach another's state). */
    public <T extends Area> T area(Class<T> type) {
        for (Area a : areas) if (type.isInstance(a)) return type.cast(a);
        throw new IllegalArgumentException("no area " + type.getName());
    }

    /** Test accessor: the last code sent to this phone or email (the stand-in's "SMS"), or null. */
    public String sentCode(String identifier) {
        return accounts.lastCode(identifier);
    }

    /** Points the app at this server: sets the system properties bradador.server and bradador.server.ws. */
    public StandInServer install() {
        System.setProperty(PROPERTY, baseUrl);
        System.setProperty(WS_PROPERTY, wsUrl());
        return this;
    }

    public void setLog(PrintStream log) {
        this.log = log;
    }

    /** Whether a request whose X-Sn-Verify header doesn't match the MD5 of its body is refused (default true). */
    public void setCheckSignature(boolean check) {
        this.checkSignature = check;
    }

    void log(String line) {
        PrintStream p = log;
        if (p != null) p.println("[stand-in] " + line);
    }

    public void stop() {
        push.shutdown();
        http.stop(0);
        executor.shutdownNow();
    }

    @Override
    public void close() {
        stop();
    }

    // ---- dispatch

    private void exchange(HttpExchange ex) throws IOException {
        try {
            dispatch(ex);
        } catch (Throwable t) {
            log("error: " + t);
            send(ex, 500, "application/json; charset=utf-8", Json.GSON.toJson(Json.obj(
                    "code", 0, "status", 500, "message", "stand-in error: " + t)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void dispatch(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        String full = uri.getPath() == null ? "/" : uri.getPath().replaceAll("/{2,}", "/");
        Map<String, String> query = parseForm(uri.getRawQuery());
        byte[] raw = readAll(ex.getRequestBody());
        String rawBody = new String(raw, StandardCharsets.UTF_8);

        String prefix = null;
        for (String p : PREFIXES.keySet()) {
            if (full.equals(p) || full.startsWith(p + "/")) {
                prefix = p;
                break;
            }
        }
        if (prefix == null) {
            if (full.equals("/")) {
                send(ex, 200, "application/json; charset=utf-8", Json.GSON.toJson(describe()).getBytes(StandardCharsets.UTF_8));
                return;
            }
            notFound(ex, method, full);
            return;
        }
        String rest = full.substring(prefix.length());
        if (rest.isEmpty()) rest = "/";

        // unwrap the envelope
        JsonElement parsed = parseBody(rawBody, ex.getRequestHeaders().getFirst("Content-Type"));
        JsonObject header = new JsonObject();
        JsonElement bodyElement = parsed;
        if (parsed != null && parsed.isJsonObject()) {
            JsonObject o = parsed.getAsJsonObject();
            JsonObject request = Json.object(o, "request");
            if (request != null && (request.has("body") || request.has("header"))) {
                header = Json.object(request, "header") != null ? Json.object(request, "header") : header;
                bodyElement = request.get("body");
            } else if (o.has("header") && o.has("body") && o.get("header").isJsonObject()) {
                header = o.getAsJsonObject("header");
                bodyElement = o.get("body");
            }
        }
        JsonObject body = bodyElement != null && bodyElement.isJsonObject() ? bodyElement.getAsJsonObject().deepCopy() : new JsonObject();
        for (Map.Entry<String, String> q : query.entrySet()) {
            if (!body.has(q.getKey())) body.addProperty(q.getKey(), q.getValue());
        }
        Call call = new Call(this, method, prefix, rest, query, ex.getRequestHeaders(), rawBody, header, bodyElement, body);

        // find the route
        Routes.Entry entry = routes.paths.get(prefix + rest);
        if (entry == null && rest.length() > 1 && rest.endsWith("/")) entry = routes.paths.get(prefix + rest.substring(0, rest.length() - 1));
        String what = prefix + rest;
        if (entry == null && prefix.equals(CLUB)) {
            String type = Json.text(body, "type");
            what = CLUB + " type " + type;
            entry = type == null ? null : routes.clubTypes.get(type);
        } else if (entry == null && prefix.equals(LEGACY) && !rest.startsWith("/api/")) {
            String type = Json.text(body, "type");
            what = LEGACY + " type " + type;
            entry = type == null ? null : routes.legacyTypes.get(type);
        }
        if (entry == null) {
            notFound(ex, method, what);
            return;
        }

        // X-Sn-Verify = MD5 of the posted json (OkHttpRequestManager)
        String sign = ex.getRequestHeaders().getFirst("X-Sn-Verify");
        if (checkSignature && sign != null && !sign.isEmpty() && !sign.equalsIgnoreCase(md5(raw))) {
            log(method + " " + what + " -> refused: X-Sn-Verify mismatch");
            byte[] out = Json.GSON.toJson(Json.obj("code", 0, "status", 400,
                    "message", "X-Sn-Verify does not match the MD5 of the body")).getBytes(StandardCharsets.UTF_8);
            send(ex, 400, "application/json; charset=utf-8", out);
            return;
        }

        if (entry.style == Routes.Style.RAW) {
            Routes.Raw r;
            try {
                r = entry.raw.handle(call);
            } catch (Fail f) {
                r = Routes.Raw.json(failure(Routes.Style.RAW, f));
            } catch (Exception e) {
                r = Routes.Raw.json(failure(Routes.Style.RAW, new Fail("stand-in error: " + e)));
            }
            log(method + " " + what + " -> " + r.status + " " + r.contentType);
            send(ex, r.status, r.contentType, r.bytes);
            return;
        }
        JsonObject reply;
        try {
            reply = entry.handler.handle(call);
            if (reply == null) throw new Fail("stand-in handler gave no reply");
        } catch (Fail f) {
            reply = failure(entry.style, f);
        } catch (Exception e) {
            log("error in " + what + ": " + e);
            reply = failure(entry.style, new Fail("stand-in error: " + e));
        }
        if ((entry.style == Routes.Style.PUBLIC || entry.style == Routes.Style.WEBSERVICE || entry.style == Routes.Style.CLUB)
                && !reply.has("server_time")) {
            reply.addProperty("server_time", System.currentTimeMillis());
        }
        log(method + " " + what + " -> " + summary(reply));
        send(ex, 200, "application/json; charset=utf-8", Json.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    /** The failure envelope of each layer, as the app's callers read it. */
    static JsonObject failure(Routes.Style style, Fail f) {
        String m = f.getMessage();
        switch (style) {
            case PUBLIC:
            case CLUB:
                return Json.obj("code", f.token ? -1 : 0, "message", m, "data", null);
            case WEBSERVICE:
                return Json.obj("status", f.token ? 401 : 1, "message", m, "detail", null);
            case LEGACY_API:
                return Json.obj("response", Json.obj("header", Json.obj("status", f.token ? 2 : 1, "message", m),
                        "body", new JsonObject()));
            case LEGACY_TYPE:
                return Json.obj("status", 0, "errmsg", m);
            default:
                return Json.obj("code", 0, "status", 1, "message", m);
        }
    }

    private static String summary(JsonObject r) {
        if (r.has("code")) return "code " + Json.str(r, "code") + " " + Json.nz(Json.str(r, "message"));
        if (r.has("response")) {
            JsonObject h = Json.object(Json.object(r, "response"), "header");
            return "status " + Json.str(h, "status") + " " + Json.nz(Json.str(h, "message"));
        }
        if (r.has("status")) return "status " + Json.str(r, "status") + " " + Json.nz(Json.str(r, "message"));
        return "ok";
    }

    private JsonObject describe() {
        JsonObject hosts = new JsonObject();
        for (Map.Entry<String, String> e : PREFIXES.entrySet()) hosts.addProperty(e.getValue(), baseUrl + e.getKey());
        return Json.obj("server", "local stand-in for the app's backend", "base", baseUrl, "hosts", hosts, "websocket", wsUrl());
    }

    private void notFound(HttpExchange ex, String method, String what) throws IOException {
        log(method + " " + what + " -> 404 (no stand-in handler)");
        send(ex, 404, "application/json; charset=utf-8", Json.GSON.toJson(Json.obj("code", 0, "status", 404,
                "message", "the stand-in has no handler for " + method + " " + what)).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        }
    }

    private static JsonElement parseBody(String raw, String contentType) {
        String s = raw.trim();
        if (s.isEmpty() || (contentType != null && contentType.startsWith("multipart/"))) return null; // files, read raw
        if (s.startsWith("{") || s.startsWith("[") || (contentType != null && contentType.contains("json"))) {
            try {
                return JsonParser.parseString(s);
            } catch (RuntimeException ignored) {
                return null;
            }
        }
        JsonObject o = new JsonObject();
        for (Map.Entry<String, String> e : parseForm(s).entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            m.put(k, v);
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    static String md5(byte[] data) {
        try {
            return Accounts.hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** java ... com.bradador.standin.StandInServer [port]: starts, prints the base URL, runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = start(port, System.out);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        System.out.println("websocket " + s.wsUrl());
        for (Map.Entry<String, String> e : PREFIXES.entrySet()) {
            System.out.println("  " + e.getValue() + " = " + s.baseUrl() + e.getKey());
        }
        System.out.println("run the app with -D" + PROPERTY + "=" + s.baseUrl() + "   (codes sent are printed here)");
        System.out.flush();
        Thread.currentThread().join();
    }
}
