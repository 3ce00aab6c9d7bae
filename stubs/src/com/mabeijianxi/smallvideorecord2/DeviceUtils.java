// Stand-in for the unserved small-video-record2 library (com.mabeijianxi:small-video-record2): only the members this app calls.
package com.mabeijianxi.smallvideorecord2;

import android.os.Build;

import java.util.Locale;

public class DeviceUtils {
    private DeviceUtils() {
    }

    /** Whether the device is a ZTE model (they keep removable storage under /sdcard-ext). */
    public static boolean isZte() {
        return Build.MODEL != null && Build.MODEL.toLowerCase(Locale.ROOT).contains("zte");
    }
}
