package com.bradador.badminton.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * 拨打电话 的工具类
 */
public class CallPhone {
    public static final String PHONE_NUM = "000-00000000";

    /**
     * ACTION_CALL dials at once without user confirmation and needs the CALL_PHONE permission, or
     * startActivity throws SecurityException.
     */
    public static void call(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PHONE_NUM));
        activity.startActivity(intent);
    }
}
