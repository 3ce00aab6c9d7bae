/*
 * Sends one volleyball score change. addScore posts the given contest tag, the race id, a local
 * timestamp and a "stepNow" snapshot of the MatchInfo to the score-change endpoint. The
 * GameScoreListResponse is relayed to the listener.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballPlayerPosUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

public class ContestActionVolleyballAddScore {

    /**
     * The contest tag comes from the caller rather than from matchInfo. callback may be null, in
     * which case the request is still sent and the reply is dropped. Returns true once the request
     * is queued.
     */
    public static boolean addScore(MatchInfo matchInfo, String contestTag, final IApiListener callback) {

        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_VOLLEY_SCORE_CHANGE;

        Map<String, Object> param = new HashMap<>();
        param.put("contestTag", contestTag);
        param.put("raceId", matchInfo.getRaceId());

        // The timestamp is taken when the request is built, not when the server receives it.
        param.put("localTimestamp", System.currentTimeMillis());

        // Snapshot of matchInfo at call time, built by the same helper that the volleyball
        // end-game request uses for its steps.
        Map<String, Object> singleScoreChangeStep = VolleyballPlayerPosUtils.getVolleySingleScoreChangeStepReqMap(matchInfo);
        param.put("stepNow", singleScoreChangeStep);

        OkHttpRequestManager.getInstance().call(url, param, GameScoreListResponse.class, new IRequestTCallBack<GameScoreListResponse>() {
            @Override
            public void onSuccess(GameScoreListResponse response) {
                // A null listener is tolerated here and in onFailure, so fire-and-forget calls are
                // allowed.
                if (callback == null)
                    return;

                // Status 0 passes the response to onComplete. Other statuses report
                // SERVICE_NO_RESPONSE with the server message.
                if (response.getStatus() == 0) {
                    callback.onComplete(response);
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                if (callback == null)
                    return;

                // Transport errors report REQUEST_FAILURE with an empty message.
                callback.onFailure(Error.REQUEST_FAILURE, "");

            }
        });

        return true;
    }
}
