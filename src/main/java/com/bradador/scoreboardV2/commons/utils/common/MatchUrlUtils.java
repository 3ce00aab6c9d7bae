/*
 * Builds a match endpoint URL by joining MATCH_GAME directly with the sub-method name, adding no
 * separator.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.badminton.utils.GlobalSystemUtils;

public class MatchUrlUtils {
    public static String of(String subMethod) {
        return GlobalSystemUtils.MATCH_GAME + subMethod;
    }
}
