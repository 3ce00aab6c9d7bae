/*
 * Prepares a volleyball match. prepareMatch posts the race id and the "MATCH_" tag to the
 * volleyball prepare endpoint. On a reply with a detail body, it stores the reply's score series
 * on the MatchInfo and then passes the response on.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.VolleyPreResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

public class ContestActionVolleyPrepareMatch {

    /**
     * Returns nothing. matchInfo is final because the callback writes into it after this method
     * has returned.
     */
    public static void prepareMatch(final MatchInfo matchInfo, final IApiListener callback) {

        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_VOLLEY_PREPARE_MATCH;

        Map<String, Object> params = new HashMap<>();
        params.put("raceId", matchInfo.getRaceId());
        // For example, match id 15 is sent as "MATCH_15".
        params.put("contestTag", "MATCH_" + matchInfo.getMatchid());
        OkHttpRequestManager.getInstance().call(url, params, VolleyPreResponse.class, new IRequestTCallBack<VolleyPreResponse>() {

            @Override
            public void onSuccess(VolleyPreResponse response) {
                // Status 0 without a detail body is treated as MATCH_DATA_ERROR, the same as a
                // non-zero status.
                if (response.getStatus() == 0 && response.getDetail() != null) {
                    // Written before onComplete, so the listener reads the new series.
                    matchInfo.setScoreSeries(response.getDetail().getScoreSeries());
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
