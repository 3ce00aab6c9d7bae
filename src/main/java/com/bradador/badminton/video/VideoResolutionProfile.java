/*
 * Maps the resolution labels "720", "1080" and "4k" to CamcorderProfile quality constants.
 */
package com.bradador.badminton.video;

import android.media.CamcorderProfile;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class VideoResolutionProfile {
    private static final Map<String, Integer> profiles = new HashMap<>();

    static {
        profiles.put("720", CamcorderProfile.QUALITY_720P);
        profiles.put("1080", CamcorderProfile.QUALITY_1080P);
        profiles.put("4k", CamcorderProfile.QUALITY_2160P);
    }

    public static Integer getCamcorderProfile(String resolution) {
        // Null or blank input returns null, as does any unknown label; matching is case-sensitive,
        // so "4K" gives null.
        return StringUtils.isNotBlank(resolution) ? profiles.get(resolution)
                : null;
    }
}
