/*
 * Local stand-in for the app's backend (not part of the app): where areas register their endpoints.
 * Each kind of route has the reply envelope of one layer of the app, as that layer's requests read it:
 *   publicApi   ORGNIZATION_URL /public/...          {code:1,message,data,...}  failure code 0, bad token code -1
 *   webservice  MATCH_URL, MATCH_GAME, WS_GAME_URL,  {status:0,message,detail}  failure status 1, bad token 401
 *               OLYMPIC_GAME_URL, HT_PUSH /webservice/...
 *   club        CLUB_EVENT + "/?r=Clubevents", dispatched on the body's "type"; {code:1,...}, failure code 0
 *   legacyApi   INTERFACE_URL + "/api/" + name (Ion) {response:{header:{status:0,message},body}}, bad token status 2
 *   legacyType  INTERFACE_URL + INTERFACE_PATH, dispatched on "type"; {status:1,...}, failure {status:0,errmsg}
 *   raw         anything else (TRAIN_URL /Api/*.shtml, APP_URL pages ...): the handler builds the whole reply.
 * /public, /webservice and club replies get "server_time" (ms) added, which OkHttpRequestManager reads.
 */
package com.bradador.standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public final class Routes {
    /** Builds the whole reply object of an enveloped route. */
    @FunctionalInterface
    public interface Handler {
        JsonObject handle(Call call) throws Exception;
    }

    /** Builds a raw reply (status, content type, bytes). */
    @FunctionalInterface
    public interface RawHandler {
        Raw handle(Call call) throws Exception;
    }

    public enum Style { PUBLIC, WEBSERVICE, CLUB, LEGACY_API, LEGACY_TYPE, RAW }

    /** A raw reply. */
    public static final class Raw {
        public final int status;
        public final String contentType;
        public final byte[] bytes;

        public Raw(int status, String contentType, byte[] bytes) {
            this.status = status;
            this.contentType = contentType;
            this.bytes = bytes;
        }

        public static Raw json(Object value) {
            return new Raw(200, "application/json; charset=utf-8",
                    Json.GSON.toJson(Json.of(value)).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }

        public static Raw text(String text, String contentType) {
            return new Raw(200, contentType, text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    static final class Entry {
        final Style style;
        final Handler handler;
        final RawHandler raw;

        Entry(Style style, Handler handler, RawHandler raw) {
            this.style = style;
            this.handler = handler;
            this.raw = raw;
        }
    }

    final Map<String, Entry> paths = new HashMap<>();      // prefix + path
    final Map<String, Entry> clubTypes = new HashMap<>();
    final Map<String, Entry> legacyTypes = new HashMap<>();

    private static void put(Map<String, Entry> map, String key, Entry e) {
        if (map.putIfAbsent(key, e) != null) throw new IllegalStateException("registered twice: " + key);
    }

    /** ORGNIZATION_URL-style endpoint, e.g. publicApi(StandInServer.USER, "/public/public/login", h). */
    public void publicApi(String prefix, String path, Handler h) {
        put(paths, prefix + path, new Entry(Style.PUBLIC, h, null));
    }

    /** /webservice-style endpoint on prefix RACE, ART, OLYMPIC or HTPUSH. */
    public void webservice(String prefix, String path, Handler h) {
        put(paths, prefix + path, new Entry(Style.WEBSERVICE, h, null));
    }

    /** CLUB_EVENT operation by its type code, e.g. club("8003", h). */
    public void club(String type, Handler h) {
        put(clubTypes, type, new Entry(Style.CLUB, h, null));
    }

    /** Ion /api call, e.g. legacyApi("user/info", h) answers LEGACY + "/api/user/info". */
    public void legacyApi(String name, Handler h) {
        put(paths, StandInServer.LEGACY + "/api/" + name, new Entry(Style.LEGACY_API, h, null));
    }

    /** Ion INTERFACE_PATH call by its type code, e.g. legacyType("3001", h). */
    public void legacyType(String type, Handler h) {
        put(legacyTypes, type, new Entry(Style.LEGACY_TYPE, h, null));
    }

    /** Any other endpoint; the handler builds the whole reply. */
    public void raw(String prefix, String path, RawHandler h) {
        put(paths, prefix + path, new Entry(Style.RAW, null, h));
    }
}
