/*
 * Reports that one player gave up before a gateball match began and relays the server's answer to
 * the listener. The waiving side and its first player's id are read from the two mates in
 * matchInfo. If neither mate is flagged as a waiver, no request goes out and false is returned.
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

public class ContestActionGateSingleGiveUp {


    public static boolean singleGiveUpBeforeMatch(MatchInfo matchInfo, int waivedState, final IApiListener apiListener) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SINGLE_GIVEUP_BEFORE_MATCH;

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("contestTag", "MATCH_" + matchInfo.getMatchid());
        reqMap.put("raceId", matchInfo.getRaceId());


        int mateOneOrTwo = -1;
        int waivedPlayerId = -1;
        // If both mates are flagged, mate two wins because its check runs last. Only the first
        // player of the waiving mate is sent, so that mate's player list must not be empty.
        if (matchInfo.getMateOne().isWaiver()) {
            mateOneOrTwo = matchInfo.getMateOne().getMateOneOrTwo();
            waivedPlayerId = matchInfo.getMateOne().getPlayers().get(0).getPlayerId();
        }
        if (matchInfo.getMateTwo().isWaiver()) {
            mateOneOrTwo = matchInfo.getMateTwo().getMateOneOrTwo();
            waivedPlayerId = matchInfo.getMateTwo().getPlayers().get(0).getPlayerId();
        }

        // Both values must have been set; a side or player id still at -1 is treated as no waiver.
        if (mateOneOrTwo != -1 && waivedPlayerId != -1) {

            reqMap.put("waivedMateSide", mateOneOrTwo);
            reqMap.put("waivedPlayerId", waivedPlayerId);
            // msgTypeNo passes the caller's give-up state through unchanged.
            reqMap.put("msgTypeNo", waivedState);

            OkHttpRequestManager.getInstance().call(url, reqMap, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
                @Override
                public void onSuccess(ScoreEndResponse response) {
                    // Status 0 completes; any other status reports SERVICE_NO_RESPONSE with the
                    // server message, and network errors report REQUEST_FAILURE with an empty
                    // message.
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

            // True means the request was sent, not that the server accepted it.
            return true;
        }


        // With no waiving mate, there is no request and no listener callback.
        return false;
    }


}
