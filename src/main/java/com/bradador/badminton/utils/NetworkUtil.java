package com.bradador.badminton.utils;

import android.content.Context;

/**
 * The video gallery's network check.
 */
public class NetworkUtil {

    /** True when a network is connected (uploads need one). */
    public static boolean networkStatusOK(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }
}
