/*
 * Tells the server to start a countdown for the match's contest, sending the length in
 * milliseconds. Like the cancel request, it ignores the reply in both handlers and swallows any
 * exception raised while building or sending it.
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
 * 启动倒计时
 *
 */
public class ContestActionCountingDownStart {

    /**
     *
     * @param match  raceId  contestTag
     * @param seconds 秒，提交时转成毫秒
     */
    public static void notifyServerStart(MatchInfo match, int seconds ){
        // Errors such as a null match or item info end the call silently.
        try{
            String mURL = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_COUNTINGDOWN_START;

            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("raceId", match.getRaceId() );
            paramsMap.put("contestTag", match.getItemInfo().getContestTag());
            // Converted from seconds, for example 10 gives 10000; the multiplication is int, so it
            // overflows for values above about 2147483 seconds.
            paramsMap.put("countDownMs", seconds*1000 );

            // Both handlers are empty, so success and failure look the same to the caller.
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
