/*
 * Filters out repeated taps that come less than 500 ms after the previous one.
 */
package com.bradador.scoreboardV2.commons.utils.common;

public class CommonClickUtils {
    /**
     * This is shared by every caller in the process, so taps on different buttons count against
     * each other.
     */
    private static long lastClickTime;

    public static boolean isNotFastClick() {
        long time = System.currentTimeMillis();
        boolean flag = false;
        if ((time - lastClickTime) >= 500L) {
            flag = true;
        }
        // The time is stored even for rejected taps; taps at 0, 300 and 700 ms give true, false,
        // false, because 700 is only 400 ms after 300.
        lastClickTime = time;
        return flag;
    }
}
