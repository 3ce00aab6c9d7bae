/*
 * Starts a gateball match on the server and syncs the local clock to it. The request sends the
 * current totals and a score-change step under the provisional tag MATCH_ plus the match id. On
 * success the remaining time is recomputed from the server's clock and stored on the item info,
 * and the contest tag issued by the server is passed to the listener.
 */
package com.bradador.scoreboardV2.business.requests;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.RaceContestResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 开始比赛接口
 */
public class ContestActionGateBeginMatch {

    /**
     * 开始比赛接口
     * @param matchInfo 成员信息
     * @param callback 回调接口
     */
    public static boolean beginMatch(final MatchInfo matchInfo, final IApiListener callback) {
        String gateballMatchStartUrl = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_START;
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("raceId", matchInfo.getRaceId());
        requestMap.put("contestTag", "MATCH_" + matchInfo.getMatchid());
        requestMap.put("localTimestamp", System.currentTimeMillis());

        int mateOneScore = matchInfo.getMateScoreOne().getTotalScore();
        int mateTwoScore = matchInfo.getMateScoreTwo().getTotalScore();
        requestMap.put("scoreOne", mateOneScore);
        requestMap.put("scoreTwo", mateTwoScore);

        Map mapChange = GateballRecordUtils.getGateSingleScoreChangeStepReqMap(false, matchInfo);
        requestMap.put("stepNow", mapChange);


        OkHttpRequestManager.getInstance().call(gateballMatchStartUrl, requestMap, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {
            @Override
            public void onSuccess(RaceContestResp response) {
                // Success needs status 0 and a non-empty contest tag in the detail. Status 1274
                // maps to MATCH_PLAYER_NOT_FOUND and any other status to SERVICE_NO_RESPONSE.
                if (response.getStatus() == 0 && response.getDetail() != null && response.getDetail().getContestTag() != null && !response.getDetail().getContestTag().isEmpty()) {
                    long startTimestamp = response.getDetail().getGameClock().getStartTime();
                    // Multiplying by 1000L turns server_time from seconds into milliseconds in
                    // long arithmetic; for example, 1700 becomes 1700000.
                    long currentTimestamp = response.getServer_time() * 1000L;
                    long leftDuration = GateballRecordUtils.getGateLeftDuration(currentTimestamp, startTimestamp);
                    Log.e(ContestActionGateBeginMatch.class.getSimpleName(),"onSuccess: "+currentTimestamp+"/"+startTimestamp);
                    // The item's time is overwritten before onComplete runs, so the listener
                    // already sees the server-aligned remaining duration.
                    matchInfo.getItemInfo().setTime(leftDuration);

                    callback.onComplete(response.getDetail().getContestTag());
                } else if(response.getStatus() == 1274){
                    callback.onFailure(Error.MATCH_PLAYER_NOT_FOUND, response.getMessage());
                } else{
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
        // Returns true once the request is queued.
        return true;
    }
}
