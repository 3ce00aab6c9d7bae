/*
 * Sends an event that applies to the whole match and, when the event is a single give-up accepted
 * by the server, goes on to the abstain request through ContestActionBothAbstain. The match, race
 * and tag values are copied into final locals before the request so the reply handler can pass
 * them on. Replies for other event types, or with a non-zero status, are ignored without any
 * message. The method always returns true, before any reply.
 */
package com.bradador.scoreboardV2.business.requests;

import androidx.fragment.app.DialogFragment;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

import java.util.HashMap;
import java.util.Map;

public class ContestActionBothAddEvent {

    public static boolean bothAddEvent(final DialogFragment dialogFragment, MatchInfo match, PlayerInfo player, final int msgType){

        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;

        Map<String, Object> paramsMap = new HashMap<>();
        // Captured as finals because the anonymous callback below reads them after this method has
        // returned.
        final int matchid = match.getMatchid();
        final int raceid  = match.getRaceId();
        // Read before sending, though it is only used for the follow-up abstain request.
        final String contestTag  = match.getItemInfo().getContestTag();
        paramsMap.put("matchId", matchid);
        if( player != null ) paramsMap.put("playerId", player.getPlayerId());
        paramsMap.put("msgType", msgType);
        paramsMap.put("raceId", raceid);
        // Unlike ContestActionAddEvent, the request carries no contestTag.
        OkHttpRequestManager.getInstance().call(url, paramsMap, GameAllEventResponse.class,
                new IRequestTCallBack<GameAllEventResponse>() {

                    @Override
                    public void onSuccess(final GameAllEventResponse game) {

                            // Both conditions are needed; for any other msgType a successful reply
                            // ends here.
                            if(game.getStatus() == 0
                                    && msgType == Constants.EVENT_SINGLE_GIVEUP){

                                ContestActionBothAbstain.abstainData(dialogFragment,matchid,raceid,contestTag);
                            }
                    }

                    // A transport failure shows the message for code 10005 and no abstain is sent.
                    @Override
                    public void onFailure(final Throwable throwable) {
                        ToastUtils.showToast(dialogFragment.getContext(), Error._message(Error.REQUEST_FAILURE));
                    }
                });

        return true;
    }

}
