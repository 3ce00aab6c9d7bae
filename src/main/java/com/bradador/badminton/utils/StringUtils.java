package com.bradador.badminton.utils;

import android.text.TextUtils;

/**
 * Small string helpers for display text built from server values.
 */
public class StringUtils {

    /**
     * The value as text, or "" for null (and for the text "null" that some legacy replies carry),
     * so it can go straight into a TextView or a URL.
     */
    public static String convertEmptyString(Object value) {
        if (value == null) {
            return "";
        }
        String text = String.valueOf(value);
        return "null".equals(text) ? "" : text;
    }

    /**
     * True for null, "" and the text "null".
     */
    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value) || "null".equals(value);
    }

    /**
     * A score as two digits: 5 gives "05", 12 gives "12".
     */
    public static String formatNumber(int number) {
        return String.format(java.util.Locale.US, "%02d", number);
    }

    /**
     * The name of a club event's match_method ("1" to "5"); any other code gives "".
     */
    public static String get_race_type(String matchMethod) {
        if (matchMethod == null) {
            return "";
        }
        switch (matchMethod) {
            case "1":
                return "单循环";
            case "2":
                return "队内对抗";
            case "3":
                return "外循环";
            case "4":
                return "红蓝对抗";
            case "5":
                return "自由式双打";
            default:
                return "";
        }
    }

    /**
     * Compares dotted version names part by part as numbers ("1.10.0" &gt; "1.9.2"); a missing part
     * counts as 0 and a part that is not a number compares as text. Returns a positive number
     * when a is newer than b, 0 when equal, a negative number when older.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = convertEmptyString(a).split("\\.");
        String[] pb = convertEmptyString(b).split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            String x = i < pa.length ? pa[i].trim() : "0";
            String y = i < pb.length ? pb[i].trim() : "0";
            int c;
            try {
                c = Long.compare(x.isEmpty() ? 0 : Long.parseLong(x), y.isEmpty() ? 0 : Long.parseLong(y));
            } catch (NumberFormatException e) {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
