/*
 * Reports a tennis walkover before the match starts. singleGiveUpBeforeMatch finds the side
 * flagged as waiving and takes the first player on that side. It then posts the side, the player
 * id and the message type to the pre-match give-up endpoint. No request is sent unless a waiving
 * side is found.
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

public class ContestActionTennisSingleGiveUp {

    /**
     * 网球单项弃权
     * 赛前
     *
     * @param matchInfo 最新比赛信息
     */
    public static boolean singleGiveUpBeforeMatch(MatchInfo matchInfo, int msgTypeNo, final IApiListener callback) {

        // The give-up goes to the game server, not to the match server used by the begin and
        // prepare requests.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SINGLE_GIVEUP_BEFORE_MATCH;

        Map<String, Object> params = new HashMap<>();
        params.put("contestTag", "MATCH_" + matchInfo.getMatchid());
        params.put("raceId", matchInfo.getRaceId());

        // -1 marks "not found", and both values must be replaced before the request goes out.
        int mateTag = -1;
        int playerId = -1;

        // get(0) needs at least one player on the waiving side.
        if (matchInfo.getMateOne().isWaiver()) {
            mateTag = matchInfo.getMateOne().getMateOneOrTwo();
            playerId = matchInfo.getMateOne().getPlayers().get(0).getPlayerId();
        }

        // If both sides are flagged, this second check overwrites the first, so side two's values
        // are sent.
        if (matchInfo.getMateTwo().isWaiver()) {
            mateTag = matchInfo.getMateTwo().getMateOneOrTwo();
            playerId = matchInfo.getMateTwo().getPlayers().get(0).getPlayerId();
        }

        // false means no side waived and the listener is never called. true means a request was
        // queued.
        boolean res = false;
        if (mateTag != -1 && playerId != -1) {
            params.put("waivedMateSide", mateTag);
            params.put("waivedPlayerId", playerId);
            // The message type is forwarded unchanged alongside the waiver fields.
            params.put("msgTypeNo", msgTypeNo);

            OkHttpRequestManager.getInstance().call(url, params, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
                @Override
                public void onSuccess(ScoreEndResponse response) {
                    // Status 0 passes the response to onComplete. Other statuses report
                    // SERVICE_NO_RESPONSE with the server message.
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
            res = true;
        }


        return res;
    }
}
