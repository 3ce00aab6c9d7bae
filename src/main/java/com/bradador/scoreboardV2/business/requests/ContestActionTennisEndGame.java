/*
 * Ends a tennis game. TennisEndUtils.createBody builds the request body from the board, the
 * current match state and the step history. The body is posted to the tennis end-match endpoint,
 * and the ScoreEndResponse comes back through the listener.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisEndUtils;
import com.bradador.scoreboardV2.model.IBoardInfo;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.Map;
import java.util.Stack;

public class ContestActionTennisEndGame {

    /**
     * Returns true once the request is dispatched, so the outcome is known only in the callback.
     */
    public static boolean endGame(IBoardInfo boardInfo, MatchInfo info, Stack<MatchInfo> stepStack, int msgTypeNo, final IApiListener callback) {
        // The body is built synchronously here, so createBody sees the step stack as it stands at
        // the moment of the call.
        Map<String, Object> entity = TennisEndUtils.createBody(boardInfo, info, stepStack);
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_TENNIS_END_MATCH;
        OkHttpRequestManager.getInstance().call(url, entity, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
            @Override
            public void onSuccess(ScoreEndResponse response) {
                // Status 0 passes the whole response to onComplete. Any other status reports
                // SERVICE_NO_RESPONSE with the server message.
                if (response.getStatus() == 0) {
                    callback.onComplete(response);
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // A transport failure reports REQUEST_FAILURE with an empty message.
                callback.onFailure(Error.REQUEST_FAILURE, "");

            }
        });
        return true;
    }

}
