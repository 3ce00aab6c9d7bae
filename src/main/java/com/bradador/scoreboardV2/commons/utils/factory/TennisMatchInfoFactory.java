/*
 * Builds a tennis MatchInfo from one server row using the shared MatchInfoFactoryUtil steps. It
 * then attaches a fresh overtime record and sets fight type number 2 and the TENNIS race type on
 * the config. If any step throws, the exception is logged and the method returns null, so callers
 * must handle a missing match.
 */
package com.bradador.scoreboardV2.commons.utils.factory;

import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

/**
 * @desc 处理网球比赛信息
 */
public class TennisMatchInfoFactory {

    /**
     * 网球选手
     */
    public static MatchInfo formatTennisMatchInfo(GameScoreListResponse.DetailBean.RowsBean data, MatchLimit rule, String itemType ){
        MatchInfo newMatch=null;
        try {
            newMatch=new MatchInfo();
            MatchInfoFactoryUtil.fillBasicInfo(data,newMatch);
            IMateInfo mateInfo1 = MatchInfoFactoryUtil.createMateOneInfo(data, newMatch);
            IMateInfo mateInfo2 = MatchInfoFactoryUtil.createMateTwoInfo(data, newMatch);
            MatchInfoFactoryUtil.fillItemInfo(data,newMatch);
            MatchInfoFactoryUtil.fillConfig(data,newMatch,rule,itemType);
            MatchInfoFactoryUtil.fillMateScores(data,newMatch,mateInfo1,mateInfo2);
            MatchInfoFactoryUtil.fillGameScores(data,newMatch);
            MatchInfoFactoryUtil.fillBallInfo(newMatch,mateInfo2);
            //加载OverTimeInfo
            fillOverTimeInfo(data,newMatch);
            // These writes depend on the config created by fillConfig, so they must follow it.
            newMatch.getConfig().setFightTypeNum(2);
            newMatch.getConfig().setRaceType(RaceType.TENNIS);
        }catch (Exception e){
            // The exception itself is passed to the log call, so its stack trace is recorded along
            // with the message.
            Log.e(TennisMatchInfoFactory.class.getSimpleName(), "InitMatch: "+e.toString(),e );
            return null;
        }
        return newMatch;
    }

    /**
     * Gives the match a new overtime record in READY status, with winJudge and lastHintId both at
     * -1. The row data is not read, so every tennis match starts overtime from this same state.
     */
    private static void fillOverTimeInfo(GameScoreListResponse.DetailBean.RowsBean data, MatchInfo newMatch) {

        OverTimeInfo overTimeInfo=new OverTimeInfo();
        overTimeInfo.setStatus(RaceStatus.READY);
        overTimeInfo.setWinJudge(-1);
        overTimeInfo.setLastHintId(-1);
        newMatch.setOverTimeInfo(overTimeInfo);
    }






}
