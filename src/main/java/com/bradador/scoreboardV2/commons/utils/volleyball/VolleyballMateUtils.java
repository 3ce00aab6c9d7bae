/*
 * Checks that a volleyball match has both teams and both player lists before play. It tests the
 * left team, right team, left players and right players in that order, and returns the first
 * failing message in Chinese, or null when all are present.
 */
package com.bradador.scoreboardV2.commons.utils.volleyball;

import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;

public class VolleyballMateUtils {

    /** 排球队伍信息确认*/
    public static String isVolleyPlayersDataReady(MatchInfo matchInfo) {
        IMateInfo mateOne = matchInfo.getMateOne();
        if (mateOne == null) {
            return "左方队伍信息为空";
        }
        IMateInfo mateTwo = matchInfo.getMateTwo();
        if (mateTwo == null) {
            return "右方队伍信息为空";
        }
        // Only a null list is reported; an empty roster passes the check.
        if (mateOne.getPlayers() == null) {
            return "左方队伍未拉取队员";
        }
        if (mateTwo.getPlayers() == null) {
            return "右方队伍未拉取队员";
        }
        return null;
    }


}
