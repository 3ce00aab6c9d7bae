/*
 * Tells whether scoring has not begun: the result is true only when both teams' total scores are
 * exactly 0.
 */
package com.bradador.scoreboardV2.commons.utils.squash;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

public class SquashScoreUtils {

    public static boolean isScoreNotCounting(MatchInfo matchInfo) {
        boolean isAllScoreIsZero = false;
        try {
            // If either score panel is missing, the exception is logged and false is returned
            // rather than thrown.
            if (matchInfo.getMateScoreOne().getTotalScore() == 0 && matchInfo.getMateScoreTwo().getTotalScore() == 0) {
                isAllScoreIsZero = true;
            }
        } catch (Exception e) {
            Log.e(CommonPlayerPosUtils.class.getSimpleName(),
                    "Method('isScoreNotCounting()' Error! --> " + e.toString(), e);
        }
        return isAllScoreIsZero;
    }

}
