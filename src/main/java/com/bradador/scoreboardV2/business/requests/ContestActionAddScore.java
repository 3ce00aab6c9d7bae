/*
 * Reports the current running totals of both sides and the serving player to the score-change
 * endpoint, under a contest tag supplied by the caller. The callback is optional: with null, the
 * request is sent and its reply is dropped. ContestActionBeginMatch calls it this way right after
 * a contest starts. A reply with status 0 is success; any other status is passed on with the
 * server's message.
 */
package com.bradador.scoreboardV2.business.requests;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.model.MatchInfo;

import java.util.HashMap;
import java.util.Map;

public class ContestActionAddScore {

    /**
     * 叠加Score 通讯 用于比对 ScoreInfo.scoreOne   ScoreInfo.scoreTwo
     *
     * @param match
     */
    public static boolean addScore( MatchInfo match, String contestTag, final IApiListener callback) {

        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SCORE_CHANGE;

        Map<String, Object> paramsMap = new HashMap<>();

        // The tag comes from the caller rather than from match, so a tag just returned by the
        // server can be used before it is stored in match.
        paramsMap.put("contestTag", contestTag);
        // ballPlayerId identifies the player holding the serve; match.getBallInfo() must be
        // non-null.
        paramsMap.put("ballPlayerId", match.getBallInfo().getPlayerId() );
        // Totals, not per-game scores, are sent for both sides.
        paramsMap.put("scoreOne", match.getMateScoreOne().getTotalScore() );
        paramsMap.put("scoreTwo", match.getMateScoreTwo().getTotalScore() );
        paramsMap.put("raceId", match.getRaceId());

        OkHttpRequestManager.getInstance().call(url,
                paramsMap,
                GameScoreListResponse.class,
                new IRequestTCallBack<GameScoreListResponse>() {

                    @Override
                    public void onSuccess(final GameScoreListResponse scoreresponce) {

                        // A null callback is allowed, and the reply is then ignored.
                        if( callback == null ) return;

                        if(scoreresponce.getStatus() == 0){

                            /* 推到组件端。*/
                            callback.onComplete(scoreresponce);

                        }else{
                            // The server message is forwarded so the caller can show why the score
                            // was rejected.
                            callback.onFailure( Error.SERVICE_NO_RESPONSE , scoreresponce.getMessage() );
                        }

                    }

                    @Override
                    public void onFailure(final Throwable throwable) {

                        if( callback == null ) return;

                        // Transport failures carry no message, only the REQUEST_FAILURE code.
                        callback.onFailure( Error.REQUEST_FAILURE  , "" );

                    }
                });

        return true;
    }
}
