/*
 * Tells the server to cancel a running countdown for the match's contest. The request is
 * fire-and-forget: both reply handlers are empty, and any exception while building or sending it
 * is swallowed.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.SimpleApiResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 取消 倒计时后比赛
 */
public class ContestActionCountingDownCancel {

    public static void notifyServerCancel(MatchInfo match){

        // A null match or item info throws here and is silently dropped by the empty catch.
        try{
            String mURL = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_COUNTINGDOWN_CANCEL;

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("raceId", match.getRaceId() );
            paramsMap.put("contestTag", match.getItemInfo().getContestTag());

            // Replies are ignored, so the caller cannot tell whether the cancel took effect.
            OkHttpRequestManager.getInstance().call(mURL, paramsMap, SimpleApiResponse.class, new IRequestTCallBack<SimpleApiResponse>() {

                @Override
                public void onSuccess(final SimpleApiResponse response) {
                }

                @Override
                public void onFailure(final Throwable throwable) {
                }
            });

        }catch (Exception ex){}
    }
}
