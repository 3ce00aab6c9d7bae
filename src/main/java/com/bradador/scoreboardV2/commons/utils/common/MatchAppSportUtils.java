/*
 * Tells the server that signing for a match is closed by sending the match id and race id to the
 * sign-closed endpoint, built with MatchUrlUtils. Both callbacks are empty, so the caller never
 * learns whether the request succeeded or failed.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.race.match.MatchIdVo;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

public class MatchAppSportUtils {

    public static void signClosed(MatchInfo matchInfo) {
        String url = MatchUrlUtils.of(GlobalSystemUtils.MATCH_SIGN_CLOSED);
        MatchIdVo param = new MatchIdVo();
        param.setMatchId(matchInfo.getMatchid());
        param.setRaceId(matchInfo.getRaceId());

        // The response is typed as String only to satisfy the callback signature, since onSuccess
        // ignores it.
        OkHttpRequestManager.getInstance().call(url,param, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onFailure(Throwable t) {
                //不需要被通知处理结果
            }

            @Override
            public void onSuccess(String o) {
                //不需要被通知处理结果
            }
        });
    }
}
