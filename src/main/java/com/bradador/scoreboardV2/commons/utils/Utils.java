/*
 * Static entry points kept for the older screens. Almost every method forwards its arguments
 * unchanged to one method of a split helper and returns its result, so the behaviour lives there
 * and this class keeps no state. abstainBoth instead changes the match itself. The two
 * formatTennisScore overloads build the arguments convertToDisplayScore needs and turn its result
 * into text. Some names differ from their targets: resetMatchHistory calls resetMatchAll, and
 * getMateScoreByPos calls getIMateScoreByPos. When tracing a call, search by the target's name.
 */
package com.bradador.scoreboardV2.commons.utils;

import android.content.Context;

import com.bradador.badminton.model.GameGateScoreEndResponse;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.scoreboardV2.commons.utils.badmintonclub.BadmintonClubRuleUtils;
import com.bradador.scoreboardV2.commons.utils.common.BeanUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonCallUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonLogUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonResetUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonTextUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballOverTimeUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballResetUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRuleUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballScoreUtils;
import com.bradador.scoreboardV2.commons.utils.pingpong.PingPongPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRacketUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisScoreUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTextUtils;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * The old match helper that the older screens (commons dialogs, Pingp*, api/Race*) call. Its work has
 * since been split into commons/utils/{common,gateball,pingpong,tennis,...}; each member here hands
 * over to the split helper that does it now, on the current model types (IMateInfo, IMateScore).
 */
public class Utils {

    /**
     * Not instantiable; every member is static.
     */
    private Utils() {
    }

    // ---- players, sides and places ----

    public static PlayerInfo getPlayer(MatchInfo matchInfo, PlacePos position) {
        // The getPlayer overloads differ only in how the player is picked: by place on court, by
        // player id across the match, or by number within one side. All go to
        // CommonPlayerPosUtils.
        return CommonPlayerPosUtils.getPlayer(matchInfo, position);
    }

    public static PlayerInfo getPlayer(MatchInfo matchInfo, int playerId) {
        return CommonPlayerPosUtils.getPlayer(matchInfo, playerId);
    }

    public static PlayerInfo getPlayer(IMateInfo mateInfo, int number) {
        return CommonPlayerPosUtils.getPlayer(mateInfo, number);
    }

    /**
     * Takes a queue number rather than the plain number used by the overload above; the lookup is
     * in CommonPlayerPosUtils.
     */
    public static PlayerInfo getRealStagePlayer(IMateInfo mateInfo, int queueNumber) {
        return CommonPlayerPosUtils.getRealStagePlayer(mateInfo, queueNumber);
    }

    public static IMateInfo getMateByPos(MatchInfo matchInfo, PlacePos pos) {
        return CommonPlayerPosUtils.getMateByPos(matchInfo, pos);
    }

    /** The side's score at LEFT or RIGHT, or null when neither side stands there. */
    public static IMateScore getMateScoreByPos(MatchInfo matchInfo, PlacePos pos) {
        return CommonPlayerPosUtils.getIMateScoreByPos(matchInfo, pos);
    }

    /** The side the player belongs to. */
    public static IMateInfo getMateInfo(MatchInfo matchInfo, int playerId) {
        // Unlike the position lookups, this one goes through CommonMateUtils.
        return CommonMateUtils.getIMateInfo(matchInfo, playerId);
    }

    /**
     * The player id comes first and the match second, the reverse of getPlayer.
     */
    public static PlacePos getPlacepos(int playerId, MatchInfo matchInfo) {
        return CommonPlayerPosUtils.getPlacepos(playerId, matchInfo);
    }

    public static int getPlayerLocation(PlacePos placePos) {
        return CommonPlayerPosUtils.getPlayerLocation(placePos);
    }

    /**
     * Returns a String, not a boolean; what it holds is decided by CommonPlayerUtils.
     */
    public static String isPlayersDataReady(MatchInfo matchInfo) {
        return CommonPlayerUtils.isPlayersDataReady(matchInfo);
    }

    // ---- match state ----

    public static boolean isMatchGoing(MatchInfo matchInfo) {
        return CommonMatchUtils.isMatchGoing(matchInfo);
    }

    public static boolean isFirstMatch(MatchInfo matchInfo) {
        return CommonMatchUtils.isFirstMatch(matchInfo);
    }

    public static MatchInfo resetMatchHistory(GameInningResponse response, MatchInfo matchInfo) {
        // Called history here but calls resetMatchAll, and takes the whole inning response.
        return CommonResetUtils.resetMatchAll(response, matchInfo);
    }

    public static MatchInfo resetMatchInfo(ScoreEndResponse.DetailBean detail, MatchInfo matchInfo) {
        // The overload is chosen by the detail type: the common end response goes to
        // CommonResetUtils, the gateball one to GateballResetUtils.
        return CommonResetUtils.resetMatchInfo(detail, matchInfo);
    }

    public static MatchInfo resetMatchInfo(GameGateScoreEndResponse.DetailBean detail, MatchInfo matchInfo) {
        return GateballResetUtils.resetMatchInfo(detail, matchInfo);
    }

    /**
     * Both sides abstained: the match ends and the game being played stands at 0:0 for both.
     */
    public static void abstainBoth(MatchInfo matchInfo) {
        // Both running totals are zeroed first, whatever the per-game list holds.
        matchInfo.getMateScoreOne().setTotalScore(0);
        matchInfo.getMateScoreTwo().setTotalScore(0);
        List<GameScoreInfo> scores = matchInfo.getScores();
        // getCutGameNum is taken as 1-based, so game 3 clears scores.get(2). A null list or an
        // out-of-range number, such as 0, or 4 with three entries, leaves the per-game scores
        // untouched.
        int index = matchInfo.getCutGameNum() - 1;
        if (scores != null && index >= 0 && index < scores.size()) {
            scores.get(index).setScoreOne(0);
            scores.get(index).setScoreTwo(0);
        }
        // The status is set even when no per-game entry was found.
        matchInfo.setRace_status(RaceStatus.END);
    }

    public static int caculateWinMatchNum(int totalNums) {
        // The count comes from BadmintonClubRuleUtils, given the total number of matches.
        return BadmintonClubRuleUtils.calculateWinMatchNum(totalNums);
    }

    public static <T extends Serializable> T deepCloneTo(T src) {
        // T must be Serializable; BeanUtils makes the copy.
        return BeanUtils.deepCloneTo(src);
    }

    // ---- texts and log ----

    public static String getEndHint(MatchInfo matchInfo) {
        return CommonTextUtils.getEndHint(matchInfo);
    }

    public static String getEndDescHint(MatchInfo matchInfo) {
        return CommonTextUtils.getEndDescHint(matchInfo);
    }

    public static String getToastDescHint(MatchInfo matchInfo) {
        return CommonTextUtils.getToastDescHint(matchInfo);
    }

    public static String getTennisEndDescHint(MatchInfo matchInfo) {
        return TennisTextUtils.getTennisEndDescHint(matchInfo);
    }

    public static void writeMatchInfo(String name, String update) {
        // Writes the update under name through CommonLogUtils.
        CommonLogUtils.writeMatchInfo(name, update);
    }

    public static void callSomebody(Context context, String mobile) {
        CommonCallUtils.callSomebody(context, mobile);
    }

    // ---- tennis ----

    /** A tennis point count as shown: 0/15/30/40 in a normal game, the plain count in a tie-break. */
    public static String formatTennisScore(MatchInfo matchInfo, int score) {
        // A match without overtime info passes null as the status instead of failing.
        RaceStatus overTime = matchInfo.getOverTimeInfo() == null ? null : matchInfo.getOverTimeInfo().getStatus();
        return String.valueOf(TennisScoreUtils.convertToDisplayScore(overTime, matchInfo.getTennisType(), score));
    }

    /** As above, with isOverTime telling a tie-break (plain count) from a normal game. */
    public static String formatTennisScore(boolean isOverTime, int score) {
        // With no match at hand the status is null, and the flag picks GAME_TIE_BREAKER or NORMAL
        // as the tennis type.
        return String.valueOf(TennisScoreUtils.convertToDisplayScore(null,
                isOverTime ? TennisType.GAME_TIE_BREAKER : TennisType.NORMAL, score));
    }

    /** In a tie-break the winner's score shows "G" once the tie-break is won. */
    public static boolean canOverTimeShowGScore(MatchInfo matchInfo) {
        // The check itself is TennisScoreUtils.isTennisGameOver.
        return TennisScoreUtils.isTennisGameOver(matchInfo);
    }

    public static Map<String, Object> getTennisRacketSteps(MatchInfo matchInfo) {
        return TennisRacketUtils.getTennisRacketSteps(matchInfo);
    }

    // ---- gateball ----

    public static Map<String, Object> getGateSingleScoreChangeStepReqMap(boolean isOverTime, MatchInfo matchInfo) {
        // Gateball request bodies are built in GateballRecordUtils: one map for a score-change
        // step, and lists of maps for bench and action records.
        return GateballRecordUtils.getGateSingleScoreChangeStepReqMap(isOverTime, matchInfo);
    }

    public static List<Map<String, Object>> getGateBenchesRecordReqMap(MatchInfo matchInfo) {
        return GateballRecordUtils.getGateBenchesRecordReqMap(matchInfo);
    }

    public static List<Map<String, Object>> getGateActionRecordReqMap(MatchInfo matchInfo) {
        return GateballRecordUtils.getGateActionRecordReqMap(matchInfo);
    }

    public static long getGateLeftDuration(long currentTimestamp, long startTimestamp) {
        // Takes the current timestamp first and the start timestamp second.
        return GateballRecordUtils.getGateLeftDuration(currentTimestamp, startTimestamp);
    }

    public static int getGateScoreWinner(MatchInfo matchInfo) {
        // The winner is reported in two ways: as an int by GateballRuleUtils and as a court
        // position by GateballOverTimeUtils.
        return GateballRuleUtils.getGateScoreWinner(matchInfo);
    }

    public static PlacePos getGateWinPlacePos(MatchInfo matchInfo) {
        return GateballOverTimeUtils.getGateWinPlacePos(matchInfo);
    }

    public static GateParams caculateGateParms(int total, List<Integer> overtime) {
        // Builds GateParams from a total and a list of overtime values in GateballScoreUtils.
        return GateballScoreUtils.calculateGateParms(total, overtime);
    }

    /** The referee's call on a drawn gateball match: 0 left wins, 1 right wins, -1 draw. */
    public static boolean decreseWinnerScore(int judge, MatchInfo matchInfo) {
        return GateballScoreUtils.increaseWinnerScore(judge, matchInfo);
    }

    public static void updateNiceHitCut(IMateInfo mateInfo, int realNumber, boolean isIncrease) {
        // Nice hits are addressed by the player's real number, warnings by the PlayerInfo itself;
        // isIncrease chooses adding or taking one back.
        GateballPlayerUtils.updateNiceHitCut(mateInfo, realNumber, isIncrease);
    }

    public static void updateWarnCut(IMateInfo mateInfo, PlayerInfo player, boolean isIncrease) {
        GateballPlayerUtils.updateWarnCut(mateInfo, player, isIncrease);
    }

    // ---- table tennis cards ----

    public static void updateWhiteBrand(IMateInfo mateInfo, PlayerInfo player, boolean isAdd) {
        // Table-tennis cards are updated in PingPongPlayerUtils, each with isAdd to add or remove
        // a card.
        PingPongPlayerUtils.updateWhiteBrand(mateInfo, player, isAdd);
    }

    public static void updateYellowBrand(IMateInfo mateInfo, PlayerInfo player, boolean isAdd) {
        PingPongPlayerUtils.updateYellowBrand(mateInfo, player, isAdd);
    }

    public static void updateRedYellowBrand1(IMateInfo mateInfo, PlayerInfo player, boolean isAdd, int score) {
        // The two red-yellow variants also pass a score on unchanged to PingPongPlayerUtils.
        PingPongPlayerUtils.updateRedYellowBrand1(mateInfo, player, isAdd, score);
    }

    public static void updateRedYellowBrand2(IMateInfo mateInfo, PlayerInfo player, boolean isAdd, int score) {
        PingPongPlayerUtils.updateRedYellowBrand2(mateInfo, player, isAdd, score);
    }
}
