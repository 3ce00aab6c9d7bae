package com.bradador.scoreboardV2.commons.utils;

import android.content.Context;
import android.os.Vibrator;
import android.util.Log;

/**
 * 震动: vibrates the device with a pattern (off/on milliseconds; repeat is the index to repeat from,
 * -1 for once) and cancels it. Needs android.permission.VIBRATE; without it nothing happens.
 */
public class VibrateUtil {

    private VibrateUtil() {
    }

    public static void vibrate(Context context, long[] pattern, int repeat) {
        Vibrator vibrator = vibrator(context);
        if (vibrator == null || !vibrator.hasVibrator()) {
            return;
        }
        try {
            vibrator.vibrate(pattern, repeat);
        } catch (SecurityException e) {
            Log.e(VibrateUtil.class.getSimpleName(), "vibrate: " + e, e);
        }
    }

    public static void virateCancle(Context context) {
        Vibrator vibrator = vibrator(context);
        if (vibrator == null) {
            return;
        }
        try {
            vibrator.cancel();
        } catch (SecurityException e) {
            Log.e(VibrateUtil.class.getSimpleName(), "virateCancle: " + e, e);
        }
    }

    private static Vibrator vibrator(Context context) {
        return context == null ? null : (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }
}
