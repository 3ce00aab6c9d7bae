/*
 * Local stand-in for the app's backend (not part of the app): small JSON helpers the handlers share.
 * Reads values the way the app sends them (numbers and strings interchangeably) and builds replies.
 */
package com.bradador.standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public final class Json {
    /** Writes explicit nulls, so "data":null reaches the app as the app's "nothing yet". */
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** The member as text (numbers and booleans too), or null when absent or null. */
    public static String str(JsonObject o, String key) {
        if (o == null || !o.has(key) || o.get(key).isJsonNull()) return null;
        JsonElement e = o.get(key);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** The member as a trimmed, non-empty text, or null. */
    public static String text(JsonObject o, String key) {
        String s = str(o, key);
        if (s == null) return null;
        s = s.trim();
        return s.isEmpty() ? null : s;
    }

    /** The member as an integer ("4" and 4 alike), or null when absent or not a number. */
    public static Long number(JsonObject o, String key) {
        String s = text(o, key);
        if (s == null) return null;
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            try {
                return (long) Double.parseDouble(s);
            } catch (NumberFormatException e2) {
                return null;
            }
        }
    }

    public static JsonObject object(JsonObject o, String key) {
        if (o == null || !o.has(key)) return null;
        JsonElement e = o.get(key);
        if (e.isJsonObject()) return e.getAsJsonObject();
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            // Some callers send a nested map as a JSON string.
            try {
                JsonElement p = JsonParser.parseString(e.getAsString());
                if (p.isJsonObject()) return p.getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
        }
        return null;
    }

    /** Builds an object from key, value pairs; values may be JsonElement, String, Number, Boolean or null. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], of(kv[i + 1]));
        return o;
    }

    public static JsonElement of(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof String) return new JsonPrimitive((String) v);
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Iterable) {
            JsonArray a = new JsonArray();
            for (Object x : (Iterable<?>) v) a.add(of(x));
            return a;
        }
        return GSON.toJsonTree(v);
    }

    /** Never null: "" for a missing text, as the app's beans expect strings, not nulls. */
    public static String nz(String s) {
        return s == null ? "" : s;
    }
}
