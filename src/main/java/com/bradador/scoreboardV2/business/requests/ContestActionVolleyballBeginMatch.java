/*
 * Starts a volleyball match. beginMatch posts the race id, the "MATCH_" tag, a local timestamp and
 * a "stepNow" snapshot of the opening state to the volleyball begin endpoint. It then passes the
 * contest tag from the reply to the listener. Unlike the tennis start request, it does not store a
 * score series on the MatchInfo.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.RaceContestResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballPlayerPosUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 比赛开始网络请求
 **/

public class ContestActionVolleyballBeginMatch {

    /**
     * Returns true once the request is queued, before any reply arrives.
     */
    public static boolean beginMatch(MatchInfo matchInfo, final IApiListener callback){
        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_VOLLEY_BEGIN_MATCH;

        Map<String, Object> params = new HashMap<>();
        params.put("raceId", matchInfo.getRaceId());
        // For example, match id 3 is sent as "MATCH_3".
        params.put("contestTag", "MATCH_" + matchInfo.getMatchid());

        params.put("localTimestamp", System.currentTimeMillis());

        // The snapshot is taken at call time, so the server receives whatever positions and scores
        // were set before this call.
        Map<String, Object> singleScoreChangeStep = VolleyballPlayerPosUtils.getVolleySingleScoreChangeStepReqMap(matchInfo);
        params.put("stepNow", singleScoreChangeStep);

        OkHttpRequestManager.getInstance().call(url, params, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {
            @Override
            public void onSuccess(RaceContestResp resp) {
                // Success needs both status 0 and a detail body.
                if (resp.getStatus() == 0 && resp.getDetail() != null) {
                    // A null or empty tag is a failure even with status 0. On success the listener
                    // receives the tag string, not the response object.
                    if (resp.getDetail().getContestTag() != null && !"".equals(resp.getDetail().getContestTag())) {
                        callback.onComplete(resp.getDetail().getContestTag());
                    } else {
                        callback.onFailure(Error.SERVICE_NO_RESPONSE, resp.getMessage());
                    }
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, resp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // Network failures report REQUEST_FAILURE with an empty message.
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });

        return true;
    }
}
