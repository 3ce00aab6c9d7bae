/*
 * Builds a table tennis MatchInfo from one server row. It uses the same MatchInfoFactoryUtil step
 * order as the other sport factories, then sets fight type number 2 and the PINGPONG race type on
 * the config. If any step throws, the exception is logged under this class's name and the method
 * returns null instead of a partly filled match.
 */
package com.bradador.scoreboardV2.commons.utils.factory;

import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.RaceType;

/**
 * @desc 处理乒乓球选手
 */
public class PingPongMatchInfoFactory {

    /**
     * 乒乓球
     */
    public static MatchInfo formatPingpMatchInfo(GameScoreListResponse.DetailBean.RowsBean data, MatchLimit rule, String itemType){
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
            // The config exists only after fillConfig, so these writes must stay after that step.
            newMatch.getConfig().setFightTypeNum(2);
            newMatch.getConfig().setRaceType(RaceType.PINGPONG);
        }catch (Exception e){
            Log.e(PingPongMatchInfoFactory.class.getSimpleName(), "InitMatch: "+e.toString(),e );
            return null;
        }
        return newMatch;
    }


}
