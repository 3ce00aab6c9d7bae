/*
 * Fetches the saved state of an interrupted gateball match from the match server and, before
 * reporting success, recomputes the game clock's remaining time from the server time. The new
 * remaining time is written into the item info, so the listener sees it in onComplete. Failures
 * are reported as MATCH_DATA_ERROR or REQUEST_FAILURE.
 */
package com.bradador.scoreboardV2.business.requests;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GatePreResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRecordUtils;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

//关于赛程记分
public class ContestActionGateRestoreMatch {


    public static boolean restoreMatch(final MatchInfo matchInfo, final IApiListener apiListener) {


        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_RESTORE;

        Map<String, Object> reqMap = new HashMap<>();
        reqMap.put("raceId", matchInfo.getRaceId());
        // As in the prepare request, the contest tag is derived from the match id rather than
        // taken from item info.
        reqMap.put("contestTag", "MATCH_" + matchInfo.getMatchid());

        OkHttpRequestManager.getInstance().call(url, reqMap, GatePreResponse.class, new IRequestTCallBack<GatePreResponse>() {
            @Override
            public void onSuccess(GatePreResponse response) {
                if (response.getStatus() == 0 && response.getDetail() != null) {

                    //恢复比赛时计算剩余时间
                    try {
                        // server_time is multiplied by 1000L to get milliseconds before it is
                        // paired with the game clock's start time. The long literal keeps the
                        // product from overflowing int.
                        long leftDuration = GateballRecordUtils.getGateLeftDuration(response.getServer_time() * 1000L, response.getDetail().getGameClock().getStartTime());
                        // Only a remaining time from 0 to 30 * 62 * 1000 = 1,860,000 ms (31
                        // minutes), inclusive, replaces the item time. A negative or larger value
                        // leaves the previous time in place.
                        if (leftDuration <= 30 * 62 * 1000 && leftDuration >= 0) {
                            matchInfo.getItemInfo().setTime(leftDuration);
                        }
                    } catch (Exception e) {
                        // A missing game clock or any other error during the calculation is only
                        // logged, and the completion callback still runs.
                        Log.e(ContestActionGateRestoreMatch.class.getSimpleName(), "onSuccess: " + e.toString(), e);
                    }

                    // Runs after setTime, so the listener already sees the restored remaining
                    // time.
                    apiListener.onComplete(response);

                } else {
                    apiListener.onFailure(Error.MATCH_DATA_ERROR, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {
                //网络请求失败
                apiListener.onFailure(Error.REQUEST_FAILURE, "");


            }
        });

        // Always true; the result arrives later through apiListener.
        return true;
    }


}
