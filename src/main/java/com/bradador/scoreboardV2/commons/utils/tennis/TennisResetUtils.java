/*
 * Prepares a match for the next round. It clears the ball's recorded positions, sets the racket,
 * race and tie-break statuses back to READY, and returns the same object.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

public class TennisResetUtils {
    public static MatchInfo resetTennisDataForNext(MatchInfo matchInfo){
        try{
            //重置历史点位记录
            matchInfo.getBallInfo().getPosHistory().clear();
            // Any exception stops the remaining resets and is only logged.
            matchInfo.setRacket_status(RaceStatus.READY);
            matchInfo.setRace_status(RaceStatus.READY);
            // 抢七重置
            matchInfo.getOverTimeInfo().setStatus(RaceStatus.READY);
        }catch(Exception e){
            Log.e(CommonPlayerPosUtils.class.getSimpleName(), "resetTennisDataForNext: " + e.toString(), e);
        }
        return matchInfo;
    }
}
