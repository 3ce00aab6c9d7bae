/*
 * Answers three questions about a match's progress from its team totals, initial scores, race
 * status and game counters. Each method returns a boolean from the given MatchInfo.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

public class CommonMatchUtils {


    /**
     * 比赛是否未开始
     * @param matchInfo
     * @return
     */
    public static boolean isMatchNotBeginning(MatchInfo matchInfo) {
        // Either condition alone counts as not started: totals of 0:0 return true whatever the
        // status is, and READY returns true even with nonzero totals.
        if(matchInfo.getMateScoreOne().getTotalScore() == 0
                && matchInfo.getMateScoreTwo().getTotalScore() == 0) {
            return true;
        }

        if(matchInfo.getRace_status() == RaceStatus.READY) {
            return true;
        }

        return false;
    }

    /**
     * 比赛是否已经开始
     * @param matchInfo
     * @return
     */
    public static boolean isMatchGoing(MatchInfo matchInfo) {
        // Totals are measured against each team's initial score, not against zero. With an initial
        // score of 2, a total of 2 is not enough but 3 is; GOING status alone also returns true.
        if(matchInfo.getMateScoreOne().getTotalScore() > matchInfo.getMateOneInitScore()) {
            return true;
        }
        if(matchInfo.getMateScoreTwo().getTotalScore() > matchInfo.getMateTwoInitScore()) {
            return true;
        }
        if(matchInfo.getRace_status() == RaceStatus.GOING) {
            return true;
        }
        return false;
    }

    /**
     * 是否是本场场次的第一局
     * @param matchInfo
     * @return
     */
    public static boolean isFirstMatch(MatchInfo matchInfo) {
        // Tennis needs both the game counter and the racket counter at 1; every other race type
        // looks only at the game counter.
        if(matchInfo.getConfig().getRaceType() == RaceType.TENNIS) {
            if(matchInfo.getCutGameNum() == 1 && matchInfo.getCutRacketNum() == 1) {
                return true;
            }
            return false;
        }

        if(matchInfo.getCutGameNum() == 1) {
            return true;
        }
        return false;
    }
}
