/*
 * Records a personal event for a gateball player. Nice hits and warnings first update the local
 * counters of the player's mate, then the event is posted to the server with the current totals
 * and a score-change step. Other event types skip the local update and are only sent.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballPlayerUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人事件接口
 */
public class ContestActionGateAddEvent {

    public static boolean addEvent(MatchInfo matchInfo, final PlayerInfo mPlayerInfo, final int eventType, final IApiListener callback) {
        IMateInfo iMateInfo = CommonMateUtils.getIMateInfo(matchInfo, mPlayerInfo.getPlayerId());

        // A backup target of -1 marks a main player, whose own number is used; otherwise the
        // backup's target number is used. For example, target -1 with number 5 gives 5, while
        // target 3 gives 3.
        int playerNumbers;
        if (mPlayerInfo.getBackUp().getTarget() == -1) {
            //主球员
            playerNumbers = mPlayerInfo.getNumbers();
        } else {
            playerNumbers = mPlayerInfo.getBackUp().getTarget();
        }
        // Local counters change before the request is made and are not reverted if it fails.
        if (eventType == Constants.EVENT_GATE_NICE_HIT) {
            //精彩击球
            GateballPlayerUtils.updateNiceHitCut(iMateInfo, playerNumbers, true);
        }
        if (eventType == Constants.EVENT_WARNING) {
            //警告
            GateballPlayerUtils.updateWarnCut(iMateInfo, mPlayerInfo, true);
        }

        String addEventUrl = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_GATE_ALL_EVENT;
        Map<String, Object> requestMap = new HashMap<>();
        String matchTag = "MATCH_" + matchInfo.getMatchid();
        // Falls back to MATCH_ plus the match id when the item info, or its contest tag, is null
        // or empty.
        String contestTag = (matchInfo.getItemInfo() != null && matchInfo.getItemInfo().getContestTag() != null && matchInfo.getItemInfo().getContestTag().length() > 0) ?
                matchInfo.getItemInfo().getContestTag() : matchTag;
        requestMap.put("contestTag", contestTag);
        requestMap.put("matchId", matchInfo.getMatchid());
        requestMap.put("playerId", mPlayerInfo.getPlayerId());
        // A number at or above ARG_GATE_BACKUP_PLAYER is replaced by the player's own number
        // before sending.
        requestMap.put("playerNumber", playerNumbers >= Constants.ARG_GATE_BACKUP_PLAYER ? mPlayerInfo.getNumbers() : playerNumbers);
        requestMap.put("msgType", eventType);
        requestMap.put("raceId", matchInfo.getRaceId());
        requestMap.put("localTimestamp", System.currentTimeMillis());

        int mateOneScore = matchInfo.getMateScoreOne().getTotalScore();
        int mateTwoScore = matchInfo.getMateScoreTwo().getTotalScore();
        requestMap.put("scoreOne", mateOneScore);
        requestMap.put("scoreTwo", mateTwoScore);


        Map mapChange = GateballRecordUtils.getGateSingleScoreChangeStepReqMap(false, matchInfo);
        requestMap.put("stepNow", mapChange);
        OkHttpRequestManager.getInstance().call(addEventUrl, requestMap, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {
            @Override
            public void onSuccess(GameAllEventResponse response) {
                // The response is forwarded without checking its status; only transport errors
                // reach onFailure.
                callback.onComplete(response);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
        // Returns true as soon as the request is queued.
        return true;
    }
}
