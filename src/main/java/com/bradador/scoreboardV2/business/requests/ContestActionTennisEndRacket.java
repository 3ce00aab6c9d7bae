/*
 * Ends a tennis racket using the same TennisEndUtils.createBody body that ending a game uses. Here
 * it is posted to the end-racket endpoint, and the RacketResponse is relayed to the listener.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.RacketResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisEndUtils;
import com.bradador.scoreboardV2.model.IBoardInfo;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.Map;
import java.util.Stack;

public class ContestActionTennisEndRacket {

    /**
     * Takes the step stack as its first argument, unlike the end-game request, which takes it
     * third. Returns true once the request is queued.
     */
    public static boolean endRacket(Stack<MatchInfo> infoStack, IBoardInfo boardInfo, MatchInfo info, int msgTypeNo, final IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_TENNIS_END_RACKET;
        // The body is assembled now from the board, the current info and the whole stack, before
        // the asynchronous call starts.
        Map<String, Object> entity = TennisEndUtils.createBody(boardInfo, info, infoStack);

        OkHttpRequestManager.getInstance().call(url, entity, RacketResponse.class, new IRequestTCallBack<RacketResponse>() {
            @Override
            public void onSuccess(RacketResponse response) {
                // Only status 0 reaches onComplete. Other statuses report SERVICE_NO_RESPONSE with
                // the server message.
                if (response.getStatus() == 0) {
                    callback.onComplete(response);
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // Network failures report REQUEST_FAILURE with an empty message.
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });

        return true;
    }
}
