/*
 * Shows toasts: showToast and showToastLong reuse one static Toast, while showToastMsg makes a new
 * Toast each time but drops a repeated message.
 */
package com.bradador.badminton.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils {

    /**
     * Built by whichever of showToast or showToastLong runs first, so its duration stays fixed;
     * later calls only change the text.
     */
    private static Toast toast;
    private static long time;
    private static String oldMsg;

    /**
     * 长显示
     */
    public static void showToastLong(Context context, String con) {
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, con, Toast.LENGTH_LONG);
        } else {
            toast.setText(con);
        }
        toast.show();
    }

    /**
     * 短显示
     */
    public static void showToast(Context context, String con) {
        if (context == null) {
            return;
        }
        if (toast == null) {
            toast = Toast.makeText(context, con, Toast.LENGTH_SHORT);
        } else {
            toast.setText(con);
        }
        toast.show();
    }


    public static void showToastMsg(final Context context, final String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        if (!msg.equals(oldMsg)) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            time = System.currentTimeMillis();
        } else {
            // time moves only when a toast shows, so the same text at 0, 1000 and 2000 ms appears
            // at 0 and 2000.
            if (System.currentTimeMillis() - time > 1500) {//相同消息1.5秒内不重复显示
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                time = System.currentTimeMillis();
            }
        }
        oldMsg = msg;
    }

    /**
     * toast must be assigned before run.
     */
    static class CancelToast implements Runnable {

        Toast toast;

        @Override
        public void run() {
            toast.cancel();
        }
    }
}
