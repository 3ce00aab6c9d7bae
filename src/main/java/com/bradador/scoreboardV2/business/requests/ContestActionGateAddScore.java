/*
 * Posts a gateball score change, with the current totals and a freshly built score-change step, to
 * the MATCH_GAME score-change endpoint.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 得分接口
 */
public class ContestActionGateAddScore {
    /**
     * The contest tag comes from the argument, not from matchInfo.
     */
    public static boolean addScore(MatchInfo matchInfo, String contestTag, final IApiListener callback) {
        String addEventUrl = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_GATE_SCORE_CHANGE;
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("contestTag", contestTag);
        requestMap.put("raceId", matchInfo.getRaceId());
        requestMap.put("localTimestamp", System.currentTimeMillis());

        int mateOneScore = matchInfo.getMateScoreOne().getTotalScore();
        int mateTwoScore = matchInfo.getMateScoreTwo().getTotalScore();
        requestMap.put("scoreOne", mateOneScore);
        requestMap.put("scoreTwo", mateTwoScore);

        Map mapChange = GateballRecordUtils.getGateSingleScoreChangeStepReqMap(false, matchInfo);
        requestMap.put("stepNow", mapChange);

        OkHttpRequestManager.getInstance().call(addEventUrl, requestMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String stringResponseBean) {
                // callback may be null. Both branches check it, so a caller can send the update
                // without listening for the result.
                if (callback != null)
                    callback.onComplete(stringResponseBean);
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null)
                    callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
        // Returns false in every case, before the asynchronous call completes, so the value
        // carries no result.
        return false;
    }
}
