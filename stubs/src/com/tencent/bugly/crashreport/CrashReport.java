// Stand-in for Tencent Bugly (com.tencent.bugly:crashreport_upgrade): the real SDK reports crashes to Tencent's
// servers, which can't be had here. Only the members this app calls.
// Keeps the user id and user data that a crash report would carry.
package com.tencent.bugly.crashreport;

import android.content.Context;

import com.tencent.bugly.BuglyStrategy;

import java.util.HashMap;
import java.util.Map;

public class CrashReport {
    private static String userId;
    private static final Map<String, String> USER_DATA = new HashMap<>();

    public static class UserStrategy extends BuglyStrategy {
        public UserStrategy(Context context) {
        }
    }

    public static void setUserId(Context context, String id) {
        userId = id;
    }

    public static void putUserData(Context context, String key, String value) {
        USER_DATA.put(key, value);
    }
}
