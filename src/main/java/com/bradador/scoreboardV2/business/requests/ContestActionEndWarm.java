/*
 * Tells the server that warm-up has ended for the given race and match by posting raceId and
 * matchId to the MATCH_URL warm-up-end endpoint.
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
 * 结束热身接口
 */
public class ContestActionEndWarm {
    /**
     * 结束热身接口
     *
     * @param matchInfo 当前赛程成员信息
     * @param callback  回调接口
     */
    public static void endWarm(MatchInfo matchInfo, final IApiListener callback) {
        String endWarnUrl = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_WARM_END;
        Map<String, Object> requestPar = new HashMap<>();
        requestPar.put("raceId", matchInfo.getRaceId());
        requestPar.put("matchId", matchInfo.getMatchid());
        // The response is read as a plain String and neither result branch acts on it, so this
        // method reports no outcome to its caller.
        OkHttpRequestManager.getInstance().call(endWarnUrl, requestPar, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String stringResponseBean) {
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }
}
