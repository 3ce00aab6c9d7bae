package com.bradador.badminton.receiver;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Push binding state of this device. The push receiver records the binding in the default shared
 * preferences under "bind_flag" once the push service has registered the device; sign-out asks
 * hasBind before it leaves.
 */
public class PushUtils {

    public static final String BIND_FLAG = "bind_flag";

    private PushUtils() {
    }

    /** True when the push service has bound this device (the "bind_flag" preference is "ok"). */
    public static boolean hasBind(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        return "ok".equalsIgnoreCase(sp.getString(BIND_FLAG, ""));
    }
}
