/*
 * Tells the server that the countdown before a single gateball contest was cancelled by sending
 * raceId and contestTag; the outcome is only logged.
 */
package com.bradador.scoreboardV2.business.requests;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.SimpleApiResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.commons.widget.VCountindownButton;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 单项比赛开始倒计时 - 取消
 */
public class ContestActionGateCountingDownCancel {


    /**
     * 单项比赛开始倒计时 - 取消
     */
    public static void notifyServerCancel(MatchInfo matchInfo) {
        // The whole body sits in a try block, so an error while building or sending the request,
        // such as a null item info, is swallowed and the caller gets no signal.
        try {
            if (matchInfo == null) return;
            String cancelUrl = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_COUNTINGDOWN_CANCEL;
            Map<String, Object> requestPar = new HashMap<>();
            requestPar.put("raceId", matchInfo.getRaceId());
            requestPar.put("contestTag", matchInfo.getItemInfo().getContestTag());
            OkHttpRequestManager.getInstance().call(cancelUrl, requestPar, SimpleApiResponse.class, new IRequestTCallBack<SimpleApiResponse>() {
                @Override
                public void onSuccess(SimpleApiResponse response) {
                    // A status of 0 is logged with the server's message. Other statuses and
                    // transport failures are ignored.
                    if (response.getStatus() == 0) {
                        Log.e(VCountindownButton.class.getSimpleName(), "cancel: " + response.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                }
            });
        } catch (Exception ex) {
        }

    }
}
