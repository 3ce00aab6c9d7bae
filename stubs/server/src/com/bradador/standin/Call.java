/*
 * Local stand-in for the app's backend (not part of the app): one request as a handler sees it.
 * Unwraps the app's envelopes: OkHttpRequestManager's {"header":{snTime,token,from},"body":...} and
 * Ion's {"request":{"header":{...},"body":{...,usertoken}}}; a plain JSON object, form fields or the
 * query string become the body as they are.
 */
package com.bradador.standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.Headers;

import java.util.Map;

public final class Call {
    public final String method;
    /** The host prefix the request came in on, e.g. "/user". */
    public final String prefix;
    /** The path after the prefix, e.g. "/public/public/login". */
    public final String path;
    public final Map<String, String> query;
    public final Headers headers;
    public final String rawBody;
    /** The envelope's header ({} when there is none). */
    public final JsonObject header;
    /** The envelope's body as sent (may be a primitive or array for a few callers). */
    public final JsonElement bodyElement;
    /** The body as an object ({} when it is not one); query parameters are merged in underneath. */
    public final JsonObject body;
    private final StandInServer server;

    Call(StandInServer server, String method, String prefix, String path, Map<String, String> query,
         Headers headers, String rawBody, JsonObject header, JsonElement bodyElement, JsonObject body) {
        this.server = server;
        this.method = method;
        this.prefix = prefix;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.rawBody = rawBody;
        this.header = header;
        this.bodyElement = bodyElement;
        this.body = body;
    }

    public StandInServer server() {
        return server;
    }

    public Accounts accounts() {
        return server.accounts();
    }

    /** The token the app sent: OkHttp header.token, or the Ion body's usertoken. */
    public String token() {
        String t = Json.text(header, "token");
        if (t == null) t = Json.text(body, "usertoken");
        if (t == null) t = Json.text(body, "token");
        return t;
    }

    /** The logged-in user, or null when the token is missing, unknown or expired. */
    public Accounts.User user() {
        return accounts().userForToken(token());
    }

    /** The logged-in user; a bad token ends the request with the layer's token-error answer. */
    public Accounts.User requireUser() {
        Accounts.User u = user();
        if (u == null) throw Fail.token();
        return u;
    }

    public String str(String key) {
        return Json.str(body, key);
    }

    /** Trimmed non-empty text or null. */
    public String text(String key) {
        return Json.text(body, key);
    }

    /** Trimmed non-empty text, or a Fail naming the missing field. */
    public String need(String key) {
        String s = text(key);
        if (s == null) throw Fail.missing(key);
        return s;
    }

    public Long number(String key) {
        return Json.number(body, key);
    }

    public JsonObject object(String key) {
        return Json.object(body, key);
    }

    public boolean has(String key) {
        return body.has(key) && !body.get(key).isJsonNull();
    }
}
