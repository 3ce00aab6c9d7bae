/*
 * Sends the final result of a gateball match to the match server in one request and reports the
 * server's answer through the caller's IApiListener. endMatch builds a flat request map with the
 * race and contest identifiers and, for a single or injury give-up, optional waiver fields. It
 * adds final scores, where the overtime winner gets one extra point, and a nested gateballAll map
 * built by GateballRecordUtils. That map holds every score step from the undo stack plus the bench
 * and action records. The HTTP call is asynchronous, so the boolean returned says nothing about
 * the outcome.
 */
package com.bradador.scoreboardV2.business.requests;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameGateScoreEndResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

//关于赛程记分
public class ContestActionGateEndMatch {


    /**
     * 比赛结束
     * 结束 waivedMateSide 1 代表对组一 2 代表对组二 01包含刷臂的情况 没有则为-1
     */
    public static boolean endMatch(final Stack<MatchInfo> listStack, final MatchInfo matchInfo, int waivedState, final IApiListener apiListener) {

        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_GATE_END;

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("contestTag", matchInfo.getItemInfo().getContestTag());
        reqMap.put("raceId", matchInfo.getRaceId());
        //加入刷臂
        if (waivedState == Constants.EVENT_SINGLE_GIVEUP || waivedState == Constants.EVENT_INJURE_GIVEUP) {

            // Any exception while reading the waiving side, such as a waiving mate with an empty
            // player list, is only logged, and the request then goes out without waiver fields.
            try {

                int mateOneOrTwo = -1;
                int waivedPlayerId = -1;
                if (matchInfo.getMateOne().isWaiver()) {
                    mateOneOrTwo = matchInfo.getMateOne().getMateOneOrTwo();
                    waivedPlayerId = matchInfo.getMateOne().getPlayers().get(0).getPlayerId();
                }
                // Mate two is checked after mate one, so if both are flagged as waivers, mate
                // two's side and first player are the ones sent.
                if (matchInfo.getMateTwo().isWaiver()) {
                    mateOneOrTwo = matchInfo.getMateTwo().getMateOneOrTwo();
                    waivedPlayerId = matchInfo.getMateTwo().getPlayers().get(0).getPlayerId();
                }

                // The three waiver keys are added together or not at all, and msgTypeNo carries
                // the give-up state that selected this branch.
                if (mateOneOrTwo != -1 && waivedPlayerId != -1) {

                    reqMap.put("waivedMateSide", mateOneOrTwo);
                    reqMap.put("waivedPlayerId", waivedPlayerId);
                    reqMap.put("msgTypeNo", waivedState);

                }


            } catch (Exception e) {
                Log.e(ContestActionGateEndMatch.class.getSimpleName(), "endMatch: " + e.toString(), e);
            }

        }


        Map<String, Object> gateballAll = new HashMap<>();
        gateballAll.put("localTimestamp", System.currentTimeMillis());

        final OverTimeInfo overTimeInfo = matchInfo.getOverTimeInfo();

        // Each side starts from its running total, and the overtime result below adds at most one
        // point to one side.
        int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
        int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();

        // A higher overtime score wins the extra point outright. Equal overtime scores fall to the
        // judge's decision, which names a court side rather than a team. Example: overtime 2-2
        // with JUDGE_RIGHT_WIN and mate one standing on the right maps RIGHT to mate one, giving
        // scoreOne + 1.
        if (overTimeInfo.getScoreOne() > overTimeInfo.getScoreTwo()) {
            scoreOne++;
        } else if (overTimeInfo.getScoreOne() >= overTimeInfo.getScoreTwo()) {

            // mateOneOrTwo stays -1 for an equal-win judgement or any other judge value, so
            // neither total changes in that case.
            int mateOneOrTwo = -1;
            if (overTimeInfo.getWinJudge() == Constants.JUDGE_LEFT_WIN) {
                mateOneOrTwo = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.LEFT).getMateOneOrTwo();
            } else if (overTimeInfo.getWinJudge() == Constants.JUDGE_RIGHT_WIN) {
                mateOneOrTwo = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.RIGHT).getMateOneOrTwo();
            } else if (overTimeInfo.getWinJudge() == Constants.JUDGE_EQUAL_WIN) {
                //平局判定不加分
            }

            if (mateOneOrTwo == 1) {
                scoreOne++;
            }
            if (mateOneOrTwo == 2) {
                scoreTwo++;
            }

        } else {
            // Reached only when mate two's overtime score is the higher one.
            scoreTwo++;
        }

        gateballAll.put("scoreOne", scoreOne);
        gateballAll.put("scoreTwo", scoreTwo);


        List<Map<String, Object>> scoreSteps = new ArrayList<>();
        // Stack iteration follows Vector index order, so steps are listed oldest first, from the
        // bottom of the undo stack to its top; an empty stack gives an empty list.
        for (MatchInfo matchInfoItem : listStack) {
            scoreSteps.add(GateballRecordUtils.getGateSingleScoreChangeStepReqMap(true, matchInfoItem));
        }
        gateballAll.put("scoreSteps", scoreSteps);

        List<Map<String, Object>> benches = GateballRecordUtils.getGateBenchesRecordReqMap(matchInfo);
        gateballAll.put("benches", benches);

        List<Map<String, Object>> msgSteps = GateballRecordUtils.getGateActionRecordReqMap(matchInfo);
        gateballAll.put("msgSteps", msgSteps);
        reqMap.put("gateballAll", gateballAll);

        // The timestamp and the final scores are written both inside gateballAll and at the top
        // level. The two timestamps come from separate clock reads and can differ by a few
        // milliseconds.
        reqMap.put("localTimestamp", System.currentTimeMillis());
        reqMap.put("scoreOne", scoreOne);
        reqMap.put("scoreTwo", scoreTwo);

        // stepNow is built from the live matchInfo, which is separate from the entries already
        // taken from listStack.
        Map<String, Object> stepNowMap = GateballRecordUtils.getGateSingleScoreChangeStepReqMap(true, matchInfo);
        reqMap.put("stepNow", stepNowMap);

        // Status 0 counts as success; any other status passes the server message to onFailure, and
        // a transport failure passes an empty message. apiListener is called without a null check,
        // so callers must supply one.
        OkHttpRequestManager.getInstance().call(url, reqMap, GameGateScoreEndResponse.class, new IRequestTCallBack<GameGateScoreEndResponse>() {
            @Override
            public void onSuccess(GameGateScoreEndResponse response) {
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


        // Always false, even when the request has been sent; callers learn the outcome only
        // through apiListener.
        return false;
    }


}
