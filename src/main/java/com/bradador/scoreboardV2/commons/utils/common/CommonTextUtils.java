/*
 * Builds the display strings for the scoreboard: the colored result summary shown after a score
 * upload, the score line for each race type, and the confirmation and warning texts shown before
 * or while ending a game. Each method reads the current totals and the config (max score, limit
 * score, rule type) from the given MatchInfo and returns a new string or builder without changing
 * the match. getResultDesc picks either getScoreResult or getGateScoreResult by race type. The two
 * end-hint methods apply the same score thresholds in a slightly different order and with
 * different comparisons.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTextUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.List;

public class CommonTextUtils {
    /**
     * Lays the text out as first side, score, second side and the fixed upload notice, each on its
     * own line. It then colors two ranges yellow. Because "\t" has the same length as "\n", the
     * second span starts at the newline after the score. For example, with "A/B" and "2:1", the
     * first span covers 0 to 3 and the second runs from 7 to the end, coloring the second side and
     * the notice.
     */
    public static SpannableStringBuilder getResultDesc(MatchInfo matchInfo) {
        String desc;
        String playersOne,playersTwo;
        if (matchInfo.getConfig().getRaceType() == RaceType.GATE ||
                matchInfo.getConfig().getRaceType() == RaceType.VOLLEY) {
            // Gate and volley show team names, while other race types list the individual players.
            // Volley uses the match score and gate uses point totals with an overtime marker.
            desc = matchInfo.getConfig().getRaceType() == RaceType.VOLLEY ? getScoreResult(matchInfo) : getGateScoreResult(matchInfo);
            playersOne = matchInfo.getMateOne().getTeamName();
            playersTwo = matchInfo.getMateTwo().getTeamName();
        } else {
            desc = getScoreResult(matchInfo);
            List<PlayerInfo> players1 = matchInfo.getMateOne().getPlayers();
            List<PlayerInfo> players2 = matchInfo.getMateTwo().getPlayers();

            // Joins player names with "/" and puts no separator after the last name. An empty
            // player list gives an empty string, so the first span then has length zero.
            playersOne = "";
            for (int i = 0; i < players1.size(); i++) {
                playersOne += players1.get(i).getName();
                if (i + 1 < players1.size()) {
                    playersOne += "/";
                }
            }
            playersTwo = "";
            for (int i = 0; i < players2.size(); i++) {
                playersTwo += players2.get(i).getName();
                if (i + 1 < players2.size()) {
                    playersTwo += "/";
                }
            }
        }
        String result = playersOne + "\n"
                + desc + "\n"
                + playersTwo + "\n比分已成功上传";
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(result);
        builder.setSpan(new ForegroundColorSpan(Color.YELLOW),
                0, playersOne.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.YELLOW),
                (playersOne + "\t" + desc).length(), builder.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return builder;
    }

    /**
     * Uses the match-level score of each side, for example "2:1", and ignores overtime.
     */
    public static String getScoreResult(MatchInfo matchInfo) {
        return matchInfo.getMateScoreOne().getMatchScore() + ":" + matchInfo.getMateScoreTwo().getMatchScore();
    }

    /**
     * Appends "+1" to the side that won overtime. For example, totals of 3:3 with an overtime
     * score of 1:2 give "3:3+1".
     */
    public static String getGateScoreResult(MatchInfo matchInfo) {
        int score1 = matchInfo.getMateScoreOne().getTotalScore();
        int score2 = matchInfo.getMateScoreTwo().getTotalScore();
        String result = score1 + ":" + score2;

        //当前为加时赛
        OverTimeInfo overTimeInfo = matchInfo.getOverTimeInfo();
        if (overTimeInfo != null) {
            int score1Cut = overTimeInfo.getScoreOne();
            int score2Cut = overTimeInfo.getScoreTwo();
            if (score1Cut < score2Cut) {
                result = score1 + ":" + score2 + "+1";
                matchInfo.getMateTwo().getMateOneOrTwo();
            } else if (score1Cut > score2Cut) {
                result = score1 + "+1" + ":" + score2;
                matchInfo.getMateOne().getMateOneOrTwo();
            } else {
                // 加时赛比分相同时，按裁判判定的胜方加分
                int win = -1;
                if (overTimeInfo.getWinJudge() == Constants.JUDGE_LEFT_WIN) {
                    win = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.LEFT).getMateOneOrTwo();
                } else if (overTimeInfo.getWinJudge() == Constants.JUDGE_RIGHT_WIN) {
                    win = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.RIGHT).getMateOneOrTwo();
                }
                if (win == 1) {
                    result = score1 + "+1" + ":" + score2;
                }
                if (win == 2) {
                    result = score1 + ":" + score2 + "+1";
                }
            }
        }
        return result;
    }

    /**
     * Tennis hands the game and racket wording to TennisTextUtils. Other sports name the current
     * game only when the config has more than one game in total.
     */
    public static String getEndHint(MatchInfo matchInfo) {
        int cutTurnNum = matchInfo.getCutGameNum(); // 当前第几局
        int gameCount = matchInfo.getConfig().getTotalMatchNums();  // 总局数

        if (matchInfo.getConfig().getRaceType() == RaceType.TENNIS) {
            String result = TennisTextUtils.showGameAndRacketNum(matchInfo.getCutGameNum(), matchInfo.getCutRacketNum(), matchInfo.getTennisType());
            return "确认结束" + result + "吗？";
        }
        if (gameCount > 1) {
            return "确认结束第" + cutTurnNum + "局比赛吗？";
        } else {
            return "确认结束比赛吗？";
        }
    }

    /**
     * Explains why ending now may be questionable, checking in this order: tied score, neither
     * side at maxScore, a side exactly at the limit score, then the point gap. For example, with
     * maxScore 21, limit 30 and a score of 21:20, the gap is 1 and only one side has reached 21,
     * so the "one side reached 21, only one point apart" text is returned.
     */
    public static String getEndDescHint(MatchInfo matchInfo) {
        int maxScore = matchInfo.getConfig().getMaxScore();
        int changeSideScore = matchInfo.getConfig().getLimitScore();

        int score1 = matchInfo.getMateScoreOne().getTotalScore();
        int score2 = matchInfo.getMateScoreTwo().getTotalScore();

        if (score1 == score2) {
            return "双方分数相同";
        }
        if (maxScore > 0 && (score1 < maxScore && score2 < maxScore)) {
            return "双方分数均未达到" + maxScore + "分";
        }
        if (changeSideScore > 0 &&
                (score1 == changeSideScore || score2 == changeSideScore)) {
            return "已有一方分数达到封顶" + changeSideScore + "分";
        }

        // When maxScore is above zero, this case has already returned at the earlier identical
        // check.
        if (score1 < maxScore && score2 < maxScore) {
            return "";
        }

        // True only when both sides have reached maxScore, which selects the "both sides" wording.
        boolean winRuleType = (score1 >= maxScore && score2 >= maxScore);
        int diff = Math.abs((score2 - score1));
        if (diff == 1) {
            if (maxScore > 0) {
                if (winRuleType) {
                    return "双方分数均已达到" + maxScore + "分,但仅有一分分差";
                }
                return "已有一方分数达到" + maxScore + "分,但仅有一分分差";
            }
            return "仅有一分分差";
        } else {
            if (maxScore > 0) {
                if (winRuleType) {
                    return "双方分数均已达到" + maxScore + "分";
                }
                return "已有一方分数达到" + maxScore + "分";
            }
            return "已有两分以上分差";
        }
    }

    /**
     * Returns a prompt to end the match, or "" when no prompt is due. The append rule type never
     * prompts.
     */
    public static String getToastDescHint(MatchInfo matchInfo) {
        if (matchInfo.getConfig().getWinRuleType() == Constants.RULE_TYPE_APPEND) {
            return "";
        }

        int maxScore = matchInfo.getConfig().getMaxScore();
        int changeSideScore= matchInfo.getConfig().getLimitScore();

        int score1 = matchInfo.getMateScoreOne().getTotalScore();
        int score2 = matchInfo.getMateScoreTwo().getTotalScore();

        if (score1 == score2) {
            return "";
        }
        if (maxScore > 0 && score1 < maxScore && score2 < maxScore) {
            return "";
        }
        // Unlike getEndDescHint, this uses >=, so any score at or past the limit triggers the
        // prompt.
        if (changeSideScore > 0 && (score1 >= changeSideScore || score2 >= changeSideScore)) {
            return "已有一方分数达到封顶" + changeSideScore + "分，请结束比赛";
        }

        int diff = Math.abs((score1 - score2));

        if (score1 < maxScore && score2 < maxScore) {
            return "";
        }
        // Needs a gap of at least two points. For example, with maxScore 21, a score of 23:21
        // prompts, but 21:20 returns "".
        if (diff < 2) {
            return "";
        } else {
            return "已有一方分数达到" + maxScore + "分，请结束比赛";
        }
    }

}
