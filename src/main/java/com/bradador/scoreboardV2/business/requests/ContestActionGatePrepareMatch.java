/*
 * Asks the match server for the preparation data of a gateball match and hands the parsed
 * GatePreResponse to the caller's listener, treating only a zero status with a non-null detail as
 * success.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GatePreResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

//关于赛程记分
public class ContestActionGatePrepareMatch {


    public static void prepareMatch(MatchInfo matchInfo, final IApiListener apiListener) {


        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_PRE;

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("raceId", matchInfo.getRaceId());
        // The contest tag is built from the match id here rather than read from item info, so it
        // does not depend on getItemInfo().
        reqMap.put("contestTag", "MATCH_" + matchInfo.getMatchid());

        OkHttpRequestManager.getInstance().call(url, reqMap, GatePreResponse.class, new IRequestTCallBack<GatePreResponse>() {
            @Override
            public void onSuccess(GatePreResponse response) {
                // A zero status with a null detail is reported as MATCH_DATA_ERROR, the same as a
                // non-zero status, so the listener never receives a response without detail.
                if (response.getStatus() == 0 && response.getDetail() != null) {

                    apiListener.onComplete(response);

                } else {
                    apiListener.onFailure(Error.MATCH_DATA_ERROR, response.getMessage());
                }
            }

            // A network failure carries an empty message, and apiListener is used without a null
            // check in every callback.
            @Override
            public void onFailure(Throwable error) {
                //网络请求失败
                apiListener.onFailure(Error.REQUEST_FAILURE, "");


            }
        });

    }


}
