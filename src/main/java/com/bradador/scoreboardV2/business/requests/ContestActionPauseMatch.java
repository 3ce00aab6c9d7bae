/*
 * Sends a pause request for a running gateball match, identified by race id and the stored contest
 * tag, and forwards the server's status response to an optional listener.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.SimpleApiResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

//关于赛程记分
public class ContestActionPauseMatch {


    /**
     * Always returns true. apiListener may be null, and both callbacks check it. A non-zero status
     * gives 10003 with the server message; a network failure gives 10005 with an empty message.
     */
    public static boolean pauseMatch(MatchInfo matchInfo, final IApiListener apiListener) {

        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_SCORE_PAUSE;

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("raceId", matchInfo.getRaceId());
        // The contest tag comes from item info, so getItemInfo() must be non-null even when no
        // listener is passed.
        reqMap.put("contestTag", matchInfo.getItemInfo().getContestTag());

        OkHttpRequestManager.getInstance().call(url, reqMap, SimpleApiResponse.class, new IRequestTCallBack<SimpleApiResponse>() {
            @Override
            public void onSuccess(SimpleApiResponse response) {
                if (response.getStatus() == 0) {
                    // With a null listener, the pause still goes to the server but its outcome is
                    // dropped silently.
                    if (apiListener != null) {
                        apiListener.onComplete(response);
                    }
                } else if (apiListener != null) {
                    apiListener.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                //网络请求失败
                if (apiListener != null) {
                    apiListener.onFailure(Error.REQUEST_FAILURE, "");
                }


            }
        });

        // The returned value does not wait for the server; the request may still fail afterwards.
        return true;
    }


}
