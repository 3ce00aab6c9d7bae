/*
 * Tells the match server that warm-up has started for a match, optionally with an expected warm-up
 * length. The response is requested as a plain String, and neither callback does anything with it.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 赛程热身
 */
public class ContestActionStartWarm {


    /**
     * @param matchInfo
     * @param time      预测的时间 ms
     */
    public static void startWarm(MatchInfo matchInfo, long time, IApiListener apiListener) {
        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_WARM_START;

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("raceId", matchInfo.getRaceId());
        // This request identifies the match by raw match id under matchId instead of a contest
        // tag.
        reqMap.put("matchId", matchInfo.getMatchid());

        // Durations under 1000 ms, including 0 and negative values, leave warmUpMs out of the
        // request entirely; 1500 is sent as is.
        if (time >= 1000) {
            reqMap.put("warmUpMs", time);
        }

        // Both callbacks are empty, so callers get no success or failure notice from this method.
        OkHttpRequestManager.getInstance().call(url, reqMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onFailure(Throwable error) {

            }

            @Override
            public void onSuccess(String response) {

            }
        });

    }


}
