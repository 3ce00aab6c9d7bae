package com.bradador.scoreboardV2.commons.utils.tennis;

import com.facebook.common.internal.ImmutableMap;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.util.Arrays;
import java.util.Map;

public class TennisScoreUtils {
    /**
     * The index is the point count: 0→0, 1→15, 2→30, 3→40, 4→50, 5→60. SHOW_SCORE_MAP is the
     * reverse.
     */
    private static Integer[] SHOW_SCORE_LIST = new Integer[]{0, 15, 30, 40, 50, 60}; //展示的局分
    private static Map<Integer, Integer> SHOW_SCORE_MAP = ImmutableMap.of(0,0,15,1,30,2,40,3,50,4,60,5);

    /**
     * 判断是否可为网球展示得分
     * @param score 用户要输入的局分
     * @return 是否为正常的网球局分
     */
    public static boolean isTennisNormalScore(int score){
        // The array holds Integer, so asList gives a list of values and the boxed score is
        // compared by value.
        return Arrays.asList(SHOW_SCORE_LIST).contains(score);
    }

    /**
     * 获取网球公开局分
     *
     * @param matchInfo 比赛管理对象
     * @param currentScore 当前队伍的比分
     * @param otherTeamScore 对方队伍的比分
     * @return 公开局分
     */
    public static String mDisplayScore(MatchInfo matchInfo, int currentScore, int otherTeamScore) {
        // "G" here only comes from a finished tie-break for the leading side. Otherwise the normal
        // display applies.
        return (isTennisGameOver(matchInfo) && currentScore > otherTeamScore) ? "G" : convertToDisplayActivityScore(matchInfo, currentScore);
    }

    /**
     * 检测抢七/抢N是否结束
     * 任一方点数>=抢七点
     * 且大分之差>=2
     * @param matchInfo 比赛管理对象
     * @return 是否结束
     */
    public static boolean isTennisGameOver(MatchInfo matchInfo){
        if(matchInfo.getTennisType() == TennisType.NORMAL ) return false;
        int mateScoreOne = matchInfo.getMateScoreOne().getTotalScore();
        int mateScoreTwo = matchInfo.getMateScoreTwo().getTotalScore();


        int gap = Math.abs(mateScoreOne - mateScoreTwo );
        int overClosePoint = matchInfo.getScoreSeries().getWinsTieBreak();
        int winNums = matchInfo.getScoreSeries().getMatchTieBreak();

        // A match tie-break uses matchTieBreak as the target and a game tie-break uses
        // winsTieBreak. E.g. with target 7, 7-5 and 8-6 end it but 7-6 does not.
        if(matchInfo.getTennisType() != TennisType.GAME_TIE_BREAKER) overClosePoint = winNums;


        return gap >= 2 && (mateScoreOne >= overClosePoint || mateScoreTwo >= overClosePoint);
    }

    /**
     * 转换为展示后的局分 并显示G/A/D
     *
     * @param noneAdv  是否无占先
     * @param myScore  当前队伍局分
     * @param rivScore 对方队伍局分
     * @return 局分
     */
    public static String convertToGAD(boolean noneAdv, int myScore, int rivScore) {
        // Inputs are display values. 50 vs 40 → "AD", 50 vs 30 or 60 vs 40 → "G", and 50 vs 50 →
        // "50".
        if (myScore > 40) {
            if (noneAdv) return "G";
            if (myScore == 50 && rivScore == 40) return "AD";
            if (myScore >= 50 && myScore - rivScore >= 20) return "G";
        }
        return String.valueOf(myScore);
    }

    /**
     *
     * @param score 局分
     * @param isOverTime 只有抢七才允许自定义局分
     * @return 数字类型的得分
     */
    public static int convertFromDisplayScore(int score, boolean isOverTime){
        // Tie-break points pass through unchanged. Any unlisted display value, e.g. 45, becomes 5.
        if(isOverTime) return score;
        Integer numScore = SHOW_SCORE_MAP.get(score);

        return numScore != null ? numScore: 5;
    }
    /**
     * @param status 交互状态
     * @param type 球局类型
     * @param score 局分
     * @return 数字类型的得分
     */
    public static int convertToDisplayScore(RaceStatus status, TennisType type, int score){
        if(type != TennisType.NORMAL) return score;
        // Counts 0..5 map to display values. Anything else, negatives included, shows 60.
        if(score >= 0 && score < SHOW_SCORE_LIST.length) return  SHOW_SCORE_LIST[score] ;
        return 60;
    }

    /**
     * 转换为展示后的局分 显示AD/G
     *
     * @param matchInfo 比赛信息
     * @param myScore  局分
     * @return 局分
     */
    private static String convertToDisplayActivityScore(MatchInfo matchInfo, int myScore) {
        boolean showNumber = matchInfo.getTennisType() != TennisType.NORMAL;
        if(showNumber) return myScore + "";

        // Negative counts show as 0. A count of 4 or more shows 40 when level or behind, else
        // "AD" or "G" based on both sides' scores, not this one alone.
        if(myScore < 0) myScore = 0;
        if(myScore <= 3) return SHOW_SCORE_LIST[myScore] + "";
        int team1Score = matchInfo.getMateScoreOne().getTotalScore();
        int rivScore = myScore == team1Score ? matchInfo.getMateScoreTwo().getTotalScore() : team1Score;
        if(myScore <= rivScore) return SHOW_SCORE_LIST[3] + "";
        return isShowAD(matchInfo) ? "AD": "G";
    }


    /**
     * 任一球队局分>3、非无占先且分差小于2
     * @param matchInfo 比赛信息
     * @return 是否显示AD
     */
    private static boolean isShowAD(MatchInfo matchInfo){
        boolean noneAdv = matchInfo.getConfig().isNoneAdv();
        int team1Score = matchInfo.getMateScoreOne().getTotalScore();
        int team2Score = matchInfo.getMateScoreTwo().getTotalScore();
        int closeValue = Math.abs(team1Score - team2Score);
        // E.g. 4-3 → AD, 5-3 → G, and 3-3 → no AD. With no-advantage it is never AD.
        if(team1Score <= 3 && team2Score <= 3) return false;

        if(noneAdv) return false;
        return closeValue < 2;
    }
}
