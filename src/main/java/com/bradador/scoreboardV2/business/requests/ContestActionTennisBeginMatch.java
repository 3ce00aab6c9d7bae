/*
 * Starts a tennis match on the server. beginMatch posts the race id and a "MATCH_"-prefixed match
 * id to the contest-info endpoint. On a usable reply it copies the returned score series into the
 * caller's MatchInfo and then hands the new contest tag to the listener. The call is asynchronous,
 * so results arrive only through the IApiListener.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceContestResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * 网络请求事件
 * 开始 比赛
 **/
public class ContestActionTennisBeginMatch {

    /**
     * Returns true as soon as the request is queued, so the value does not say whether the server
     * accepted it.
     */
    public static boolean beginMatch(final MatchInfo matchInfo, final IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_URL + NetTask.JFP_CONTEST_INFO;

        Map<String, Object> params = new HashMap<>();
        params.put("raceId", matchInfo.getRaceId());
        // A match id of 42 becomes the tag "MATCH_42".
        params.put("contestTag", "MATCH_" + matchInfo.getMatchid());

        OkHttpRequestManager.getInstance().call(url, params, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {
            @Override
            public void onSuccess(RaceContestResp resp) {
                // Success needs both status 0 and a detail body. Any other status, or a missing
                // detail, reports SERVICE_NO_RESPONSE with the server message.
                if (resp.getStatus() == 0 && resp.getDetail() != null) {
                    if (resp.getDetail().getContestTag() != null && !Objects.equals(resp.getDetail().getContestTag(), "")) {
                        // The score series is stored before onComplete, so the listener already
                        // sees the updated MatchInfo.
                        matchInfo.setScoreSeries(resp.getDetail().getScoreSeries());
                        callback.onComplete(resp.getDetail().getContestTag());
                    } else {
                        callback.onFailure(Error.SERVICE_NO_RESPONSE, resp.getMessage());
                    }
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, resp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // Transport failures carry an empty message, and the throwable is not passed on.
                callback.onFailure(Error.REQUEST_FAILURE, "");

            }
        });

        return true;
    }
}
