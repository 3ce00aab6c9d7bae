// Stand-in for the unserved small-video-record2 library (com.mabeijianxi:small-video-record2): only the members this app calls.
package com.mabeijianxi.smallvideorecord2;

public class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
