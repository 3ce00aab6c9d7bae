/*
 * Sends club-match results to the club event endpoint. endGame builds a form of the last state's
 * team player ids and per-game scores, posts it, and on reply decides whether the match is over
 * from the rule utilities before reporting through the listener. exitRecord posts a separate
 * request keyed on the race id and passes the raw response text to the listener. Both methods
 * return before the reply arrives; results reach the caller only through IApiListener.
 */
package com.bradador.scoreboardV2.business.api;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubSubmitScoreResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.badmintonclub.BadmintonClubRuleUtils;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBoardInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class Club {

    /**
     * Submits the last state's scores as a finished game. history and msgtype are not read. Always
     * returns true, and the result arrives through callback, which is called without a null check.
     */
    public static boolean endGame(final IBoardInfo boardInfo,
                                        final MatchInfo last,
                                        Stack<MatchInfo> history,
                                        int msgtype,
                                        final IApiListener callback)
    {
        // The request is a flat map; score_list holds one nested map per game.
        Map<String, Object> paramGameSubmitScore = new HashMap<>();
        paramGameSubmitScore.put("type", "136");
        paramGameSubmitScore.put("gameid", last.getMatchid());
        // Player ids of each side are joined with commas, for example ids 12 and 34 give "12,34";
        // a side with no players sends an empty string.
        String userid = "";
        for (PlayerInfo item : last.getMateOne().getPlayers()) {
            userid += (userid.isEmpty() ? "" : ",") + item.getPlayerId();
        }
        String userid2 = "";
        for (PlayerInfo item : last.getMateTwo().getPlayers()) {
            userid2 += (userid2.isEmpty() ? "" : ",") + item.getPlayerId();
        }
        paramGameSubmitScore.put("userids", userid);
        paramGameSubmitScore.put("userids2", userid2);
        paramGameSubmitScore.put("is_finished", 1);

        List<Object> point = new ArrayList<>();
        for (GameScoreInfo item : last.getScores()) {
            Map<String, Object> subPoint = new HashMap<>();
            // Each game is sent as "one:two", for example scores 21 and 18 give "21:18".
            subPoint.put("score", item.getScoreOne() + ":" + item.getScoreTwo());
            // The round id is the list size before adding plus one, so the games are numbered 1,
            // 2, 3 in the order getScores returns them.
            subPoint.put("roundid", point.size() + 1); // the game's order: gameId is the contest's after preContest

            point.add(subPoint);
        }

        paramGameSubmitScore.put("score_list", point);

        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT
                        + NetTask.CLUB_EVENT, paramGameSubmitScore,
                ClubSubmitScoreResponse.class,
                new IRequestTCallBack<ClubSubmitScoreResponse>() {

                    @Override
                    public void onSuccess(final ClubSubmitScoreResponse response) {
                        // A match counts as unfinished only when a side has won and games remain,
                        // for example cutGameNum 1 with totalMatchNums 3 gives false.
                        boolean isComplete = true;
                        if(BadmintonClubRuleUtils.hasMatchVictoryTeam(last) && last.getCutGameNum()<last.getConfig().getTotalMatchNums()){
                            isComplete = false; //当前还有下一场
                        }
                        // Only code 1 counts as accepted; any other code is reported as no service
                        // response with an empty message.
                        if (response.getCode() == 1) { /* 提交比分成功 */
                            callback.onComplete(isComplete);
                        }
                        else {/* 提交比分失败 */
                            callback.onFailure(Error.SERVICE_NO_RESPONSE, "");
                        }
                    }

                    @Override
                    public void onFailure(final Throwable throwable) {
                          // Transport failures map to REQUEST_FAILURE with an empty message.
                          callback.onFailure(Error.REQUEST_FAILURE, "");
                    }
                });
        return true;
    }


    /**
     * Posts a race-level request with the race id as gameid; unlike endGame, the callback may be
     * null here.
     */
    public static void exitRecord(MatchInfo match, final IApiListener callback) {


            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("type", "1242");
            paramsMap.put("gameid", match.getRaceId());
            String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
            OkHttpRequestManager.getInstance().call(url, paramsMap, String.class,
                    new IRequestTCallBack<String>() {

                        @Override
                        public void onSuccess(final String raceInfo) {
                            Log.e(Club.class.getSimpleName(), "onSuccess: " + raceInfo);
                            // The body is passed on as an unparsed string.
                            if (callback != null) callback.onComplete(raceInfo);
                        }

                        @Override
                        public void onFailure(final Throwable throwable) {
                            if (callback != null) callback.onFailure(Error.REQUEST_FAILURE, "");
                        }
                    });

    }


}
