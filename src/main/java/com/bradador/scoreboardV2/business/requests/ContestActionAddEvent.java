/*
 * Posts a single match event to the game event endpoint and forwards the parsed response to the
 * listener. The player id is optional, and the contest tag falls back to an empty string when the
 * item info or its tag is missing. The result is delivered asynchronously and the method itself
 * always returns true.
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

public class ContestActionAddEvent {

    /**
     * msgType is sent as given; callback must be non-null because both reply paths call it
     * directly.
     */
    public static boolean addEvent( MatchInfo match, PlayerInfo player, int msgType, final IApiListener callback){
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("matchId", match.getMatchid());
        // Omitting playerId leaves the key out of the request rather than sending null.
        if( player != null ) paramsMap.put("playerId", player.getPlayerId());
        paramsMap.put("msgType", msgType);
        paramsMap.put("raceId", match.getRaceId());
        // Resolves to an empty string if either the item info or its tag is null, so the next step
        // never reads a null tag.
        String contestTag = match.getItemInfo() == null ? "" : match.getItemInfo().getContestTag() == null ? "" : match.getItemInfo().getContestTag() ;
        paramsMap.put("contestTag", contestTag.length() > 0 ? match.getItemInfo().getContestTag() : "" );

        OkHttpRequestManager.getInstance().call(url, paramsMap, GameAllEventResponse.class,
                new IRequestTCallBack<GameAllEventResponse>() {

                    @Override
                    public void onSuccess(final GameAllEventResponse game) {
                          // Every parsed reply is forwarded as success, whatever status it
                          // carries.
                          callback.onComplete(game);
                    }

                    @Override
                    public void onFailure(final Throwable throwable) {
                        callback.onFailure(Error.REQUEST_FAILURE, "");
                    }
                });

        return true;
    }

}
