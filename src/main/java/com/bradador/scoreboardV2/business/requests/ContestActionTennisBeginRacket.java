/*
 * Sends a begin-racket request for the current tennis contest and relays the RacketResponse to the
 * listener asynchronously. The contest is identified by the contest tag held in the match's item
 * info together with the race id.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.RacketResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

public class ContestActionTennisBeginRacket {

    /**
     * Requires getItemInfo() to be non-null. Returns true once the request is dispatched, before
     * any reply arrives.
     */
    public static boolean beginRacket(MatchInfo matchInfo, final IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_TENNIS_BEGIN_RACKET;

        Map<String, Object> params = new HashMap<>();
        params.put("contestTag", matchInfo.getItemInfo().getContestTag());
        params.put("raceId", matchInfo.getRaceId());

        OkHttpRequestManager.getInstance().call(url, params, RacketResponse.class, new IRequestTCallBack<RacketResponse>() {
            @Override
            public void onSuccess(RacketResponse response) {
                // Only status 0 counts as success, and the whole response object goes to
                // onComplete. Other statuses report SERVICE_NO_RESPONSE with the server message.
                if (response.getStatus() == 0) {
                    callback.onComplete(response);
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // Network-level failures report REQUEST_FAILURE with an empty message.
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
        return true;
    }
}
