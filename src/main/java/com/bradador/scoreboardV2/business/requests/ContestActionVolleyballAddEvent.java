/*
 * Records a volleyball match event on the server. addEvent posts the match id, message type, race
 * id, contest tag and, optionally, a player id to the all-event endpoint. Whatever response
 * arrives is handed to the listener.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

import java.util.HashMap;
import java.util.Map;

public class ContestActionVolleyballAddEvent {

    public static boolean addEvent(MatchInfo matchInfo, PlayerInfo playerInfo, int msgType, final IApiListener callback) {

        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;

        Map<String, Object> params = new HashMap<>();
        // This request sends the raw match id in addition to the contest tag.
        params.put("matchId", matchInfo.getMatchid());
        // A null playerInfo leaves out the "playerId" key, for events not tied to a player.
        if (playerInfo != null)
            params.put("playerId", playerInfo.getPlayerId());
        params.put("msgType", msgType);
        params.put("raceId", matchInfo.getRaceId());
        // Falls back to an empty tag when item info is absent or its tag is null or empty. This
        // means "contestTag" is always present in the request.
        String contestTag = "";
        if (matchInfo.getItemInfo() != null && matchInfo.getItemInfo().getContestTag() != null
                && matchInfo.getItemInfo().getContestTag().length() > 0) {
            contestTag = matchInfo.getItemInfo().getContestTag();
        }

        params.put("contestTag", contestTag);

        OkHttpRequestManager.getInstance().call(url, params, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {
            @Override
            public void onSuccess(GameAllEventResponse response) {
                // There is no status check here, so any parsed response, including one with a
                // non-zero status, goes to onComplete. The listener must inspect it.
                callback.onComplete(response);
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
