/*
 * Posts a single match event with its message type and an optional player to the match server and
 * passes every reply to the listener. The call is asynchronous and the method always returns true.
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

public class ContestActionTennisAddEvent {


    /**
     * 添加比赛事件
     */
    public static boolean addEvent(MatchInfo matchInfo, PlayerInfo eventPlayer, int msgType, final IApiListener apiListener) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("matchId", matchInfo.getMatchid());
        // A null eventPlayer is allowed and simply leaves playerId out of the request.
        if (eventPlayer != null) {
            reqMap.put("playerId", eventPlayer.getPlayerId());
        }
        reqMap.put("msgType", msgType);
        reqMap.put("raceId", matchInfo.getRaceId());
        // Falls back to an empty contest tag when item info is missing or its tag is null or
        // empty, so this request does not need item info to be set.
        reqMap.put("contestTag", matchInfo.getItemInfo() != null && matchInfo.getItemInfo().getContestTag() != null && matchInfo.getItemInfo().getContestTag().length() > 0 ? matchInfo.getItemInfo().getContestTag() : "");


        OkHttpRequestManager.getInstance().call(url, reqMap, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {
            @Override
            public void onSuccess(GameAllEventResponse response) {

                // Every parsed response goes to onComplete whatever its status, so the listener
                // must check the status itself.
                apiListener.onComplete(response);

            }

            @Override
            public void onFailure(Throwable error) {

                //网络请求失败
                apiListener.onFailure(Error.REQUEST_FAILURE, "");


            }
        });


        // True does not mean the event was stored; the server's answer arrives through the
        // listener.
        return true;
    }


}
