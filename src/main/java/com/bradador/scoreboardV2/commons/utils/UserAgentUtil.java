/*
 * Builds and caches a user-agent string from a fixed app name, the app version string, and the
 * device's OS release, brand, model and build display id; it also returns fixed version and
 * channel strings. The static holdContext flag, set from whether AppActivityManager reports a
 * current activity, decides whether getUserAgent rebuilds the cached string.
 */
package com.bradador.scoreboardV2.commons.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bradador.badminton.activity.base.AppActivityManager;

public class UserAgentUtil {

    private static String userAgent;

    private static boolean holdContext=false;

    ////////////////////////// UA 字符串定义  start ///////////////////////////////////////
    private static void initUserAgent() {
        // When holdContext is already true, no activity is looked up and the flag turns false, so
        // the next getUserAgent call rebuilds the string.
        Context context=holdContext?null:AppActivityManager.getInstance().getCurrentActivity();
        holdContext=context!=null;
        StringBuffer userAgentStringBuffer = new StringBuffer();
        String appName = "android_badminton";
        String appVersion = collectAppAboutVersion();
        String osVersion = "Android " + Build.VERSION.RELEASE;
        String brand = Build.BRAND;
        String model = Build.MODEL;
        String displayId = Build.DISPLAY;

        // Gives the form appName/version (Linux; Android release; brand; model; Build/display;
        // ymq).
        userAgentStringBuffer.append(appName).append("/")
                .append(appVersion)
                .append(" (Linux; ").append(osVersion)
                .append("; ").append(brand).append("; ")
                .append(model).append("; Build/").append(displayId)
                .append("; ymq)");

        userAgent = userAgentStringBuffer.toString();

        Log.i("UserAgentUtil", userAgent);
    }

    public static void initUserAgent(Context context){
        // Always ends in a rebuild through the private overload, which sets holdContext again from
        // its own activity lookup.
        Context current=holdContext?context:AppActivityManager.getInstance().getCurrentActivity();
        holdContext=current!=null;
        initUserAgent();
    }

    public static String getUserAgent() {
        // Rebuilds on first use and whenever the last build left holdContext false; otherwise the
        // cached string is returned.
        if (userAgent == null || !holdContext)
            initUserAgent();
        return userAgent;
    }
    ////////////////////////// UA 字符串定义  end ///////////////////////////////////////


    /**
     * 收集APP版本
     * 返回格式为：3.0.10.688.08205ea68.open.production
     *
     * @return
     */
    public static String collectAppAboutVersion() {
        return "3.0.10.688.08205ea68.open.production";
    }

    public static String collectAppBuglyVersion() {
        return "3.0.10.688.08205ea68";
    }

    /**
     * 收集渠道名称和运行环境
     * 返回格式为：open.production
     *
     * @return
     */
    public static String collectAppBuglyChannelAndEnvironment() {
        return "open.production";
    }

}
