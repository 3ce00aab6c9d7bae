/*
 * Decides tennis rule states from the match: whether the current game is won, which kind of game
 * is being played, and whether a tie-break applies. isRacketOver relies on TennisScoreUtils
 * display scores. detectTennisType combines the short-set, match tie-break and game tie-break
 * checks. updateGameTieBreakInfo stores the server and receiver and marks the tie-break GOING,
 * which isGameTieBreak and the type check then pick up.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.util.Objects;

public class TennisRuleUtils {
    /**
     * 判断一局是否完成 和结束
     *
     * @param matchInfo 比赛管理对象
     * @return 是否结束
     */
    public static boolean isRacketOver(MatchInfo matchInfo) {
        int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
        int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
        // Each side is formatted against the other, and "G" marks a won game. In a NORMAL game
        // with advantage, 4-2 shows "G" because the gap is 2, while 4-3 shows "AD".
        String displayScore1 = TennisScoreUtils.mDisplayScore(matchInfo, scoreOne, scoreTwo);
        String displayScore2 = TennisScoreUtils.mDisplayScore(matchInfo, scoreTwo, scoreOne);
        return Objects.equals(displayScore1, "G") || Objects.equals(displayScore2, "G");
    }

    /**
     * 检测球局类型
     * @param matchInfo 比赛管理对象
     * @return 球局类型
     */
    public static TennisType detectTennisType(MatchInfo matchInfo){
        boolean isMatchTieBreak = isMatchTieBreak(matchInfo);
        boolean isGameTieBreak = isGameTieBreak(matchInfo);
        // The short-set check wins over both tie-break checks, so a two-game set always plays its
        // games as game tie-breaks.
        boolean isShortSet = matchInfo.getScoreSeries().getScoreInASet() == 2;
        if(isShortSet) return TennisType.GAME_TIE_BREAKER;
        if(isMatchTieBreak) return TennisType.MATCH_TIE_BREAKER;
        if(isGameTieBreak) return TennisType.GAME_TIE_BREAKER;
        return TennisType.NORMAL;
    }

    /**
     * 抢N
     * @param matchInfo 比赛管理对象
     * @return 是否为抢N
     */
    private static boolean isMatchTieBreak(MatchInfo matchInfo){
        int totalGame = matchInfo.getConfig().getTotalMatchNums();
        int closeGamePoint = matchInfo.getScoreSeries().getMatchTieBreak();
        int cutGameNum = matchInfo.getCutGameNum();
        // With 3 games in total and a match tie-break setting of 1 or more, game 3 and later count
        // as match tie-breaks.
        return totalGame >= 2 && closeGamePoint >= 1 && cutGameNum >= totalGame;
    }

    /**
     * 记录抢七开始时的发球者与接球者，并标记抢七进行中
     *
     * @param matchInfo 比赛管理对象
     */
    public static void updateGameTieBreakInfo(MatchInfo matchInfo) {
        int playerId = matchInfo.getBallInfo().getPlayerId();
        PlacePos pos = CommonPlayerPosUtils.getPlayer(matchInfo, playerId).getPosition();
        // The receiver is whoever stands on the spot opposite the server; -1 is stored when that
        // spot is empty.
        PlayerInfo player = CommonPlayerPosUtils.getPlayer(matchInfo, CommonConstants.PLACE_POS_OPPOSITE_MAP.get(pos));
        int catcherId = player != null ? player.getPlayerId() : -1;

        //抢七保存前置信息
        OverTimeInfo info = matchInfo.getOverTimeInfo();
        info.setLastHintId(playerId);
        info.setLastCatcherId(catcherId);
        // While the status stays GOING, isGameTieBreak returns true straight away and
        // hasNextRacket returns false.
        info.setStatus(RaceStatus.GOING);
    }

    /**
     * 当前比赛是否抢七
     *
     * @param matchInfo 比赛信息
     */
    public static boolean isGameTieBreak(MatchInfo matchInfo) {
        if (matchInfo.getOverTimeInfo() == null) return false;
        if (matchInfo.getOverTimeInfo().getStatus() == RaceStatus.GOING) return true;

        int halfGame = matchInfo.getConfig().getTotalMatchNums() / 2;

        int winNum = matchInfo.getConfig().getWinMatchNums();
        // A current game number past the recorded scores means no tie-break yet.
        if(matchInfo.getScores().size() <=  matchInfo.getCutGameNum()-1) return false;
        GameScoreInfo scoreInfo = matchInfo.getScores().get(matchInfo.getCutGameNum() - 1);

        int currentTeam1 = 0, currentTeam2 = 0;
        for (Integer key : scoreInfo.getRacketGameScoreInfoMaps().keySet()) {
            RacketGameScoreInfo info = scoreInfo.getRacketGameScoreInfoMaps().get(key);
            int score1 = info.getScoreOne(), score2 = info.getScoreTwo();
            if (score1 > score2) {
                currentTeam1 += 1;
            }

            if (score2 > score1) {
                currentTeam2 += 1;
            }
        }
        // A tie-break applies only when both sides have won exactly winNum games, such as 6-6 with
        // winNum 6. 5-5 and 7-7 do not count.
        return currentTeam1 == currentTeam2 && currentTeam1 == winNum;
    }
}
