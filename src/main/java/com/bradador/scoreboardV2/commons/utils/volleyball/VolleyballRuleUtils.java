/*
 * Decides whether the current game has met its end condition: one side at or above the score limit
 * and leading by at least two. The limit is the tie-break score in the final game when that score
 * is above zero, and the configured maximum otherwise. The text helper turns a met condition into
 * a prompt and returns an empty string when the condition is not met.
 */
package com.bradador.scoreboardV2.commons.utils.volleyball;

import com.bradador.scoreboardV2.model.MatchInfo;

public class VolleyballRuleUtils {

    /**
     * 判断是否到达分数上限，且净胜分达到2分
     *
     * @return 是否达到结束条件
     */
    public static boolean isArrivedLimit(MatchInfo matchInfo) {
        boolean result = false;
        int mateOneTotalScore = matchInfo.getMateScoreOne().getTotalScore();
        int mateTwoTotalScore = matchInfo.getMateScoreTwo().getTotalScore();
        int subScore = Math.abs(mateOneTotalScore - mateTwoTotalScore);

        int maxScore = getMaxScore(matchInfo);
        // A limit of -1 never ends the game, whatever the scores.
        if (maxScore == -1) {
            return false;
        }
        //只有有一方达到且净胜分两分即为结束
        if ((mateOneTotalScore >= maxScore || mateTwoTotalScore >= maxScore) && subScore >= 2) {
            result = true;
        }
        return result;
    }


    public static String textOfArrivedLimit(MatchInfo matchInfo) {
        String text = "";
        if (isArrivedLimit(matchInfo)) {
            text = "已有一方达到" + getMaxScore(matchInfo) + "分且净胜2分，请结束比赛";
        }
        return text;
    }


    private static int getMaxScore(MatchInfo matchInfo) {
        //最后一局且设置了决胜局分数时使用决胜局分数，否则使用常规分数上限
        int totalGames = matchInfo.getConfig().getTotalMatchNums();
        int currentGame = matchInfo.getCutGameNum();
        int matchTieBreak = matchInfo.getScoreSeries().getMatchTieBreak();
        // For example, in game 5 of 5 with a tie-break of 15 the limit is 15. With a tie-break of
        // 0, or in an earlier game, the configured maximum is used.
        return currentGame == totalGames && matchTieBreak > 0 ? matchTieBreak : matchInfo.getConfig().getMaxScore();
    }

}
