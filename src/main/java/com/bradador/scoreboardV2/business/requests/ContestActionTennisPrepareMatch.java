/*
 * Fetches inning data before a tennis match. prepareMatch posts the race id and the "MATCH_" tag
 * to the game-inning endpoint. It passes the GameInningResponse to the listener only when that
 * response carries a detail body.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

public class ContestActionTennisPrepareMatch {
    /**
     * Returns nothing, so the caller learns the result only through the listener.
     */
    public static void prepareMatch(MatchInfo matchInfo, final IApiListener callback) {

        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_INNING;
        Map<String, Object> params = new HashMap<>();
        params.put("raceId", matchInfo.getRaceId());
        // For example, match id 7 is sent as "MATCH_7".
        params.put("contestTag", "MATCH_" + matchInfo.getMatchid());
        OkHttpRequestManager.getInstance().call(url, params, GameInningResponse.class, new IRequestTCallBack<GameInningResponse>() {
            @Override
            public void onSuccess(GameInningResponse response) {
                // Status 0 without a detail body still counts as failure. That case is reported as
                // MATCH_DATA_ERROR rather than SERVICE_NO_RESPONSE.
                if (response.getStatus() == 0 && response.getDetail() != null) {
                    callback.onComplete(response);
                } else {
                    callback.onFailure(Error.MATCH_DATA_ERROR, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // Transport errors report REQUEST_FAILURE with an empty message.
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });

    }
}
