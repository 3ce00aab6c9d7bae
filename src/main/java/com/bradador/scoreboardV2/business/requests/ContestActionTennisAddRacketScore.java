/*
 * Sends the tennis score after a rally, tagged with the board's racket id and the serving player's
 * id, and forwards the server status to an optional listener. Both sides' raw totals are first
 * converted by TennisScoreUtils into display scores, using the overtime info's race status and the
 * match's tennis type.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.SimpleApiResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisScoreUtils;
import com.bradador.scoreboardV2.model.IBoardInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.util.HashMap;
import java.util.Map;

public class ContestActionTennisAddRacketScore {

    /**
     * 增加拍得分
     */
    public static boolean addRacketScore(IBoardInfo boardInfo, String contestTag, final IApiListener apiListener, MatchInfo matchInfo) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_TENNIS_RACKET_SCORECHANGE;

        Map<String, Object> reqMap = new HashMap<>();
        // The contest tag is taken from the match's item info, so getItemInfo() must be non-null.
        reqMap.put("contestTag", matchInfo.getItemInfo().getContestTag());
        reqMap.put("raceId", matchInfo.getRaceId());

        //发球方id
        reqMap.put("ballPlayerId", matchInfo.getBallInfo().getPlayerId());

        // racketId comes from the board info and ties this score change to one rally.
        reqMap.put("racketId", boardInfo.getRacketId());


        // The race status is read from the overtime info, and together with the tennis type it
        // decides how a raw total is turned into the score the server receives.
        RaceStatus status = matchInfo.getOverTimeInfo().getStatus();
        TennisType tennisType = matchInfo.getTennisType();
        reqMap.put("scoreOne", TennisScoreUtils.convertToDisplayScore(status, tennisType, matchInfo.getMateScoreOne().getTotalScore()));
        reqMap.put("scoreTwo", TennisScoreUtils.convertToDisplayScore(status, tennisType, matchInfo.getMateScoreTwo().getTotalScore()));


        OkHttpRequestManager.getInstance().call(url, reqMap, SimpleApiResponse.class, new IRequestTCallBack<SimpleApiResponse>() {
            @Override
            public void onSuccess(SimpleApiResponse response) {
                // A null listener is allowed; each callback returns early, so the score is still
                // sent but its outcome is dropped.
                if (apiListener == null) {
                    return;
                }
                // Status 0 completes; any other status reports SERVICE_NO_RESPONSE with the
                // server's message.
                if (response.getStatus() == 0) {

                    apiListener.onComplete(response);

                } else {
                    apiListener.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable error) {

                // With a listener present, a transport failure is reported as REQUEST_FAILURE with
                // an empty message.
                if (apiListener == null) {
                    return;
                }

                //网络请求失败
                apiListener.onFailure(Error.REQUEST_FAILURE, "");


            }
        });


        // Always true once the request is queued, whatever the server later answers.
        return true;
    }


}
