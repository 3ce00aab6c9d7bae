/*
 * Sends a pause request for the current gateball contest and reports the result through the
 * listener. Along with raceId and contestTag it uploads the whole MatchInfo serialised to JSON,
 * then parses the raw String response to decide success.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 暂停比赛接口
 */
public class ContestActionGateAbortMatch {

    public static void abortMatch(final MatchInfo matchInfo, final IApiListener iJvShuaApi) {
        String gateballMatchPauseUrl = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_PAUSE;
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("raceId", matchInfo.getRaceId());
        requestMap.put("contestTag", matchInfo.getItemInfo().getContestTag());
        // nativeRecord holds the full local match state as one JSON string, so any field on
        // MatchInfo also travels in this request.
        requestMap.put("nativeRecord", FastJsonUtil.toJson(matchInfo));
        OkHttpRequestManager.getInstance().call(gateballMatchPauseUrl, requestMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String stringResponseBean) {
                try {
                    JSONObject jsonObject = new JSONObject(stringResponseBean);
                    // getInt throws if status is missing or not numeric. That case, malformed
                    // JSON, or any exception thrown from onComplete inside this try all end in
                    // JSON_PARSER_EXCEPTION; a non-zero status gives MATCH_DATA_ERROR.
                    if (jsonObject.getInt("status") == 0) {
                        iJvShuaApi.onComplete(stringResponseBean);
                    } else {
                        iJvShuaApi.onFailure(Error.MATCH_DATA_ERROR, "");
                    }
                } catch (Exception e) {
                    iJvShuaApi.onFailure(Error.JSON_PARSER_EXCEPTION, "");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                iJvShuaApi.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
    }
}
