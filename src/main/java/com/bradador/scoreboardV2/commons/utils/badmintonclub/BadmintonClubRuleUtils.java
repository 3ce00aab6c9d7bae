/*
 * Match-level rules for club badminton: how many game wins decide a match, and whether either team
 * has already reached that number.
 */
package com.bradador.scoreboardV2.commons.utils.badmintonclub;

import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.MatchInfo;

/**
 * 俱乐部羽毛球规则
 */
public class BadmintonClubRuleUtils {
    /**
     * 计算赢局
     */
    public static int calculateWinMatchNum(int totalNums) {
        // Takes a majority of the game count and keeps it between 1 and totalNums. For example, 3
        // gives 3/2+1 = 2, 5 gives 3 and 2 gives 2. An input of 0 gives 1, which is cut to 0 and
        // then raised back to 1.
        int winMatchNums = (totalNums / 2) + 1;
        winMatchNums = winMatchNums > totalNums ? totalNums : winMatchNums;
        winMatchNums = winMatchNums > 0 ? winMatchNums : 1;
        return winMatchNums;
    }

    /**
     * 是否有一方已达到胜利要求的赛局
     */
    public static boolean hasMatchVictoryTeam(MatchInfo matchInfo) {
        int teamOneWinNums = 0;
        int teamTwoWinNums = 0;
        // A tied game, such as an unplayed 0-0 entry, counts for neither team.
        for (GameScoreInfo scoreInfo : matchInfo.getScores()) {
            int scoreOne = scoreInfo.getScoreOne();
            int scoreTwo = scoreInfo.getScoreTwo();
            if (scoreOne < scoreTwo) {
                teamTwoWinNums++;
            }
            if (scoreOne > scoreTwo) {
                teamOneWinNums++;
            }
        }
        // The config must already be set. Example: with a target of 2 and games 21-15, 18-21 and
        // 21-19, team one has 2 wins, so the result is true.
        int winMatchNums = matchInfo.getConfig().getWinMatchNums();
        return teamOneWinNums >= winMatchNums || teamTwoWinNums >= winMatchNums;
    }
}
