/*
 * Ends a volleyball game by posting the full record to the volleyball end-match endpoint. endGame
 * first sets the contest tag and race id and, for give-up events, the waiver details. It then
 * builds a nested "volleyballAll" map holding both total scores, one step map per history entry,
 * and the benches, pauses and action records. The totals and current step are also sent at top
 * level, and the ScoreEndResponse is relayed to the listener.
 */
package com.bradador.scoreboardV2.business.requests;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballPlayerPosUtils;
import com.bradador.scoreboardV2.model.IBoardInfo;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 排球
 **/
public class ContestActionVolleyEndGame {

    /**
     * Requires getItemInfo() to be non-null. Returns true once the request is queued.
     */
    public static boolean endGame(IBoardInfo boardInfo, MatchInfo info, Stack<MatchInfo> stepStack, int msgTypeNo, final IApiListener callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("contestTag", info.getItemInfo().getContestTag());
        params.put("raceId", info.getRaceId());

        // Waiver fields are considered only for the single give-up and injury give-up event types.
        // Any other type sends no waiver fields.
        if (msgTypeNo == Constants.EVENT_SINGLE_GIVEUP || msgTypeNo == Constants.EVENT_INJURE_GIVEUP) {
            // Any exception while reading sides or players is logged and swallowed. The request
            // still goes out, just without waiver fields.
            try {
                int mateTag = -1;
                int waivedPlayerId = -1;
                // get(0) needs at least one player on the waiving side. An empty list ends up in
                // the catch below.
                if (info.getMateOne().isWaiver()) {
                    mateTag = info.getMateOne().getMateOneOrTwo();
                    waivedPlayerId = info.getMateOne().getPlayers().get(0).getPlayerId();
                }

                // When both sides are flagged, side two's values win because they are read last.
                if (info.getMateTwo().isWaiver()) {
                    mateTag = info.getMateTwo().getMateOneOrTwo();
                    waivedPlayerId = info.getMateTwo().getPlayers().get(0).getPlayerId();
                }

                // Both values must have moved off -1, or no waiver fields are sent at all.
                if (mateTag != -1 && waivedPlayerId != -1) {
                    params.put("waivedMateSide", mateTag);
                    params.put("waivedPlayerId", waivedPlayerId);
                    params.put("msgTypeNo", msgTypeNo);
                }
            } catch (Exception e) {
                Log.e(ContestActionVolleyEndGame.class.getSimpleName(), "endMatch: " + e.toString(), e);
            }
        }

        Map<String, Object> volleyballAll = new HashMap<>();
        // This timestamp and the top-level one below are read separately, so they may differ by a
        // few milliseconds.
        volleyballAll.put("localTimestamp", System.currentTimeMillis());

        // Each total is read once and reused in the nested map and at top level, so both copies
        // agree.
        int mateOneScore = info.getMateScoreOne().getTotalScore();
        int mateTwoScore = info.getMateScoreTwo().getTotalScore();

        volleyballAll.put("scoreOne", mateOneScore);
        volleyballAll.put("scoreTwo", mateTwoScore);

        List<Map<String, Object>> scoreSteps = new ArrayList<>();
        // A Stack iterates from its bottom, so steps are listed from the earliest pushed to the
        // latest. An empty stack yields an empty list.
        for (MatchInfo step : stepStack) {
            scoreSteps.add(VolleyballPlayerPosUtils.getVolleySingleScoreChangeStepReqMap(step));
        }
        volleyballAll.put("scoreSteps", scoreSteps);

        List<Map<String, Object>> volleyBenches = VolleyballPlayerPosUtils.getVolleyBenchesRecordReqMap(info);
        volleyballAll.put("benches", volleyBenches);

        List<Map<String, Object>> volleyPauses = VolleyballPlayerPosUtils.getVolleyPausesRecordReqMap(info);
        volleyballAll.put("pauses", volleyPauses);
        // Action records come from the gateball record helper and are sent under "msgSteps".
        List<Map<String, Object>> msgSteps = GateballRecordUtils.getGateActionRecordReqMap(info);
        volleyballAll.put("msgSteps", msgSteps);

        params.put("volleyballAll", volleyballAll);

        params.put("localTimestamp", System.currentTimeMillis());
        params.put("scoreOne", mateOneScore);
        params.put("scoreTwo", mateTwoScore);

        // stepNow describes the current state in info. It is built by the same helper used for
        // each history step, so it has the same shape.
        Map<String, Object> singleScoreChangeStep = VolleyballPlayerPosUtils.getVolleySingleScoreChangeStepReqMap(info);
        params.put("stepNow", singleScoreChangeStep);

        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_VOLLEY_END_MATCH;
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
        return true;
    }
}
