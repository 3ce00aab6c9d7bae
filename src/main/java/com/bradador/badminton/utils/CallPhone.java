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
     * ACTION_DIAL opens the dialer with the number filled in and needs no CALL_PHONE permission.
     */
    public static void call(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PHONE_NUM));
        activity.startActivity(intent);
    }
}
