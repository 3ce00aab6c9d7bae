/*
 * Reports a player's give-up before a match starts, sending the waiving side, its first player and
 * the caller's give-up state. A request is made only when one of the two mates is flagged as a
 * waiver, and the boolean result tells the caller whether a request went out.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

public class ContestActionSingleGiveUp {


    public static boolean singleGiveUpBeforeMatch(MatchInfo matchInfo, int waivedState, final IApiListener apiListener) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SINGLE_GIVEUP_BEFORE_MATCH;

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("contestTag", "MATCH_" + matchInfo.getMatchid());
        reqMap.put("raceId", matchInfo.getRaceId());


        int mateOneOrTwo = -1;
        int waivedPlayerId = -1;
        // Mate two's check runs last, so it overrides mate one when both are flagged. Only the
        // first player's id is sent, which needs a non-empty player list.
        if (matchInfo.getMateOne().isWaiver()) {
            mateOneOrTwo = matchInfo.getMateOne().getMateOneOrTwo();
            waivedPlayerId = matchInfo.getMateOne().getPlayers().get(0).getPlayerId();
        }
        if (matchInfo.getMateTwo().isWaiver()) {
            mateOneOrTwo = matchInfo.getMateTwo().getMateOneOrTwo();
            waivedPlayerId = matchInfo.getMateTwo().getPlayers().get(0).getPlayerId();
        }

        // A value of -1 in either field means no waiving mate was found, and the method falls
        // through to return false.
        if (mateOneOrTwo != -1 && waivedPlayerId != -1) {

            reqMap.put("waivedMateSide", mateOneOrTwo);
            reqMap.put("waivedPlayerId", waivedPlayerId);
            // The give-up state is forwarded unchanged, with no check on its value.
            reqMap.put("msgTypeNo", waivedState);

            OkHttpRequestManager.getInstance().call(url, reqMap, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
                @Override
                public void onSuccess(ScoreEndResponse response) {
                    // A non-zero status reports SERVICE_NO_RESPONSE with the server message;
                    // apiListener must be non-null, because it is called unchecked.
                    if (response.getStatus() == 0) {

                        apiListener.onComplete(response);

                    } else {
                        apiListener.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                    }

                }

                @Override
                public void onFailure(Throwable error) {
                    //网络请求失败
                    apiListener.onFailure(Error.REQUEST_FAILURE, "");


                }
            });

            // True only confirms that the request was sent; the outcome arrives through
            // apiListener.
            return true;
        }


        // Nothing was sent, and no callback will fire for this call.
        return false;
    }


}
