/*
 * Decides whether tapping the tennis score is blocked. Both the race and racket status must be
 * GOING. Taps are then blocked in a normal game, or in any non-normal type once the two sides'
 * combined points reach 2. isTieBreakBeforeTwo is true for the opposite case, a non-normal type
 * with fewer than 2 combined points.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

public class TennisTouchUtils {

    /** 比分禁止点击 */
    public static boolean disableTouched(MatchInfo matchInfo) {
        // For example, a tie-break at 1–0 (total 1) stays tappable, while 1–1 (total 2) is
        // blocked.
        return isNormalGoing(matchInfo) || isTieBreakAfterTwo(matchInfo);
    }

    /** 正常得分中 */
    private static boolean isNormalGoing(MatchInfo matchInfo) {
        return matchInfo.getRace_status() == RaceStatus.GOING &&
            matchInfo.getRacket_status() == RaceStatus.GOING &&
            matchInfo.getTennisType() == TennisType.NORMAL;
    }

    /** 决胜局 */
    private static boolean isTieBreakAfterTwo(MatchInfo matchInfo) {
        return matchInfo.getRace_status() == RaceStatus.GOING &&
            matchInfo.getRacket_status() == RaceStatus.GOING &&
            matchInfo.getTennisType() != TennisType.NORMAL &&
            getTotalScore(matchInfo) >= 2;
    }

    public static boolean isTieBreakBeforeTwo(MatchInfo matchInfo) {
        return matchInfo.getRace_status() == RaceStatus.GOING &&
            matchInfo.getRacket_status() == RaceStatus.GOING &&
            matchInfo.getTennisType() != TennisType.NORMAL &&
            getTotalScore(matchInfo) < 2;
    }

    /**
     * Sums both sides' totals; the callers compare this sum against 2.
     */
    public static int getTotalScore(MatchInfo matchInfo) {
        int mateOneScore = matchInfo.getMateScoreOne().getTotalScore();
        int mateTwoScore = matchInfo.getMateScoreTwo().getTotalScore();
        return mateOneScore + mateTwoScore;
    }
}
