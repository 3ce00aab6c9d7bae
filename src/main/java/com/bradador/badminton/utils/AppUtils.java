package com.bradador.badminton.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * App-wide helpers: the debug flag, the push socket's address, team colours and the client
 * timestamp sent with scores.
 */
public class AppUtils {

    private static final String TAG = "AppUtils";

    private static boolean debug = false;

    /**
     * Reads whether this build is debuggable (android:debuggable of the installed app); called
     * first in BadmintonApp.attachBaseContext, before isDebug() is read.
     */
    public static void syncIsDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            debug = info != null && (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            debug = false;
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    /**
     * Asks the push server (HT_PUSH_SERVER + APP_WEBSOCKET_URL, "/push/getPushService") for the
     * address of the push WebSocket and stores it with GlobalSystemUtils.setWebsocketUrl, where
     * WebSocketUtil reads it. The reply's first ws:// or wss:// text is taken (the server may
     * send it as the detail/data field or as plain text). On a failure the address stays empty
     * and the next HomeActivity asks again.
     */
    public static void getWebSocketUrl() {
        String url = GlobalSystemUtils.HT_PUSH_SERVER + GlobalSystemUtils.APP_WEBSOCKET_URL;
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("system", "android");
        OkHttpRequestManager.getInstance().call(url, body, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String reply) {
                String ws = findWebSocketAddress(reply);
                if (!TextUtils.isEmpty(ws)) {
                    GlobalSystemUtils.setWebsocketUrl(ws);
                } else {
                    Log.w(TAG, "no push socket address in " + reply);
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                Log.w(TAG, "push socket address not available: " + throwable);
            }
        });
    }

    /** The first ws:// or wss:// text in the reply (JSON of any shape, or plain text). */
    static String findWebSocketAddress(String reply) {
        if (reply == null) {
            return null;
        }
        String text = reply.trim();
        if (isWebSocketAddress(text)) {
            return text;
        }
        try {
            return search(new JSONTokener(text).nextValue());
        } catch (Exception e) {
            return null;
        }
    }

    private static String search(Object value) {
        if (value instanceof String) {
            String s = ((String) value).trim();
            return isWebSocketAddress(s) ? s : null;
        }
        if (value instanceof JSONObject) {
            JSONObject o = (JSONObject) value;
            Iterator<String> keys = o.keys();
            while (keys.hasNext()) {
                String found = search(o.opt(keys.next()));
                if (found != null) {
                    return found;
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray a = (JSONArray) value;
            for (int i = 0; i < a.length(); i++) {
                String found = search(a.opt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean isWebSocketAddress(String s) {
        return s.startsWith("ws://") || s.startsWith("wss://");
    }

    /**
     * The colour of a team's shirt as sent by the server: "#RRGGBB", "#AARRGGBB", a colour name
     * Color.parseColor knows, or a Chinese colour name (红, 蓝, …). Unknown text gives white.
     */
    public static int getTeamColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return Color.WHITE;
        }
        String c = color.trim();
        try {
            return Color.parseColor(c);
        } catch (IllegalArgumentException e) {
            // not a colour code: try the names below
        }
        if (c.contains("红")) {
            return Color.RED;
        } else if (c.contains("蓝")) {
            return Color.BLUE;
        } else if (c.contains("绿")) {
            return Color.GREEN;
        } else if (c.contains("黄")) {
            return Color.YELLOW;
        } else if (c.contains("黑")) {
            return Color.BLACK;
        } else if (c.contains("灰")) {
            return Color.GRAY;
        } else if (c.contains("紫")) {
            return Color.MAGENTA;
        } else if (c.contains("青")) {
            return Color.CYAN;
        } else if (c.contains("橙")) {
            return Color.rgb(0xFF, 0xA5, 0x00);
        }
        return Color.WHITE;
    }

    /** The device clock in epoch milliseconds, sent as clientTimestamp with a score. */
    public static long getClientTimeStamp() {
        return System.currentTimeMillis();
    }
}
