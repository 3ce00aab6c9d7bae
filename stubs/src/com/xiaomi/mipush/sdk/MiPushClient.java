// Stand-in for the unserved Xiaomi MiPush SDK (com.xiaomi.mipush.sdk): only the members this app calls.
// There is no Xiaomi push service here: registration is not attempted, and the app's logger is told so.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Logger.log("MiPush stand-in: push service not available, registration of app " + appId + " skipped");
    }
}
