// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade): the real SDK reports crashes to Tencent's
// servers, which can't be had here. Only the members this app calls.
// init only logs: nothing is reported anywhere.
package com.tencent.bugly;

import android.content.Context;
import android.util.Log;

public class Bugly {
    private static boolean developmentDevice;

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void init(Context context, String appId, boolean debug, BuglyStrategy strategy) {
        Log.i("Bugly", "crash reports stay on the device (stand-in): app " + appId + ", version "
                + (strategy == null ? null : strategy.getAppVersion()) + ", development device " + developmentDevice);
    }
}
