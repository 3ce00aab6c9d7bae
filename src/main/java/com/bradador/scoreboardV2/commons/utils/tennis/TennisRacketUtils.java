/*
 * Answers rule questions about the current tennis game and builds a snapshot map of the current
 * racket. hasNextRacket counts games won in the current set from the per-game score map and
 * compares them with the configured win count. isNeedTennisMatchRest and isRacketGoing read simple
 * counters and status. getTennisRacketSteps packs the ball holder, display scores, score and fault
 * type ids, timestamp and the recorded location history for the current racket.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.util.HashMap;
import java.util.Map;

public class TennisRacketUtils {
    private static String TAG = TennisRacketUtils.class.getSimpleName();
    /**
     * 奇数局结束即为休息
     * @param model 比赛管理对象
     * @return 是否休息
     */
    public static boolean isNeedTennisMatchRest(MatchInfo model) {
        int racketNum = model.getCutRacketNum() ;
        // True on even racket counts: 4 gives true and 5 gives false.
        return racketNum%2 == 0;
    }

    /**
     * 判断是否有下一杆
     *
     * @param model 比赛管理对象
     * @return 是否有下一杆
     */
    public static boolean hasNextRacket(MatchInfo model) {
        // While a tie-break is marked GOING, no further racket is reported.
        if (model.getOverTimeInfo().getStatus() == RaceStatus.GOING) return false;
        int halfGame = model.getConfig().getTotalMatchNums() / 2;

        int winNum = model.getConfig().getWinMatchNums();
        Log.e(TAG, "hasNextRacket: " + winNum);
        GameScoreInfo scoreInfo = model.getScores().get(model.getCutGameNum() - 1);
        int currentTeam1 = 0, currentTeam2 = 0;
        // Each entry is one game of the set. The side with the higher score wins it, and a level
        // entry counts for neither side.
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
        int scoreDiff = Math.abs(currentTeam1 - currentTeam2);
        // With winNum 6: 5-4 and 6-6 continue, and 6-5 continues because neither side has passed
        // 6. 6-4 ends, and any tally above 6, such as 7-5, falls to the final else and ends.
        if (currentTeam1 < winNum && currentTeam2 < winNum) {
            return true;
        } else if(currentTeam1 == winNum && currentTeam2 == winNum){
            return true;
        } else if((currentTeam1 == winNum || currentTeam2 == winNum) && scoreDiff == 1 && currentTeam1 <= winNum  && currentTeam2 <= winNum ){
            return true;
        } else if((currentTeam1 == winNum || currentTeam2 == winNum) && scoreDiff >= 2 && currentTeam1 <= winNum  && currentTeam2 <= winNum ){
            return false;
        } else {
            return false;
        }
    }
    /**
     * 比赛是否进行中
     *
     * @param model 比赛管理对象
     * @return 是否进行中
     */
    public static boolean isRacketGoing(MatchInfo model) {
        // Counts as going once either side has a nonzero score, even if the status is not GOING.
        return model.getMateScoreOne().getTotalScore() > 0
                || model.getMateScoreTwo().getTotalScore() > 0
                || model.getRacket_status() == RaceStatus.GOING;
    }
    public static Map<String, Object> getTennisRacketSteps(MatchInfo model){
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("ballPlayerId", model.getBallInfo().getPlayerId());

        RaceStatus raceStatus = model.getOverTimeInfo().getStatus();
        TennisType tennisType = model.getTennisType();

        // In a NORMAL game the counts 0..5 become 0, 15, 30, 40, 50, 60, and any other count
        // becomes 60. In tie-breaks the raw count is sent.
        map.put("scoreOne", TennisScoreUtils.convertToDisplayScore(raceStatus, tennisType, model.getMateScoreOne().getTotalScore()));
        map.put("scoreTwo", TennisScoreUtils.convertToDisplayScore(raceStatus, tennisType, model.getMateScoreTwo().getTotalScore()));

        map.put("msgTimestamp", model.getScoreLastTimestamp());
        map.put("scoreType", model.getScoreType().getTypeId());
        map.put("faultType", model.getFaultType().getTypeId());
        try{
            // If the history lookup throws, the error is logged and the map is returned without
            // locationMap.
            map.put("locationMap", model.getBallInfo().getPosHistory().get(model.getCutRacketNum()));
        }catch(Exception e){
            Log.e(CommonPlayerPosUtils.class.getSimpleName(), "getTennisRacketSteps: " + e.toString(), e);
        }
        return map;
    }

}
