/*
 * Keeps a process-wide set of Long ids in a static map: add marks an id, remove clears it, and
 * contains checks it.
 */
package com.bradador.badminton.utils;

import java.util.HashMap;
import java.util.Map;

public class VideoGalleryHackUtils {
    private static final Map<Long, Boolean> lamCamcorderMap = new HashMap<>();

    public static void add(Long lamCamcorderId) {
        lamCamcorderMap.put(lamCamcorderId, Boolean.TRUE);
    }

    public static void remove(Long lamCamcorderId) {
        lamCamcorderMap.remove(lamCamcorderId);
    }

    public static boolean contains(Long lamCamcorderId) {
        return lamCamcorderMap.containsKey(lamCamcorderId);
    }
}
