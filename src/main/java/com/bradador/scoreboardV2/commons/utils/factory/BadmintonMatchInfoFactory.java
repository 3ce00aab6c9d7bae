/*
 * Builds a badminton MatchInfo from one server row. It runs the shared MatchInfoFactoryUtil fill
 * steps in a fixed order on a fresh match, then marks the config with fight type number 3 and the
 * BADMINTON race type. Any exception in these steps is logged and the method returns null, so
 * callers must check for null.
 */
package com.bradador.scoreboardV2.commons.utils.factory;

import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.RaceType;

public class BadmintonMatchInfoFactory {

    /**
     * 羽毛球选手
     */
    public static MatchInfo formatMatchInfo(GameScoreListResponse.DetailBean.RowsBean data, MatchLimit rule, String itemType ){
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
            // Must come after createMateTwoInfo, because it looks up the player at RIGHT_TOP, a
            // position given only to team two's first player.
            MatchInfoFactoryUtil.fillBallInfo(newMatch,mateInfo2);
            // getConfig returns the object set by fillConfig, so these two writes must stay after
            // that step.
            newMatch.getConfig().setFightTypeNum(3);
            newMatch.getConfig().setRaceType(RaceType.BADMINTON);
        }catch (Exception e){
            Log.e(BadmintonMatchInfoFactory.class.getSimpleName(), "InitMatch: "+e.toString(),e );
            return null;
        }
        return newMatch;
    }



}
