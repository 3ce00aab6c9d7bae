/*
 * Asks the server to open a contest for a match and returns the contest tag it assigns. On a valid
 * reply it stores the score series on the match, reports the tag to the listener, and then sends
 * the opening score through ContestActionAddScore without waiting for that reply. Anything else, a
 * bad status or a missing or empty tag, is reported as no service response with the server's
 * message.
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

/**
 * 开始比赛， 通知准备好了
 */
public class ContestActionBeginMatch {


    /**
     * 通知服务端
     * @param match 比赛
     */
    public static boolean beginMatch(final MatchInfo match, final IApiListener callback){

        // Uses the contest info path on the match base URL, not the game base URL used by the
        // score and event requests.
        String mURL = GlobalSystemUtils.MATCH_URL + NetTask.JFP_CONTEST_INFO;

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("raceId", match.getRaceId());
        // The requested tag is built from the match id, for example id 57 gives "MATCH_57"; the
        // server may return a different tag, and that returned tag is the one used.
        paramsMap.put("contestTag", "MATCH_" + match.getMatchid());

        OkHttpRequestManager.getInstance().call(mURL, paramsMap, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {

            @Override
            public void onSuccess(final RaceContestResp contestResp) {
                // All four checks must pass before the tag is read, so a null detail or tag never
                // reaches the callback.
                if ( contestResp.getStatus() == 0 && contestResp.getDetail() != null 
                        && contestResp.getDetail().getContestTag() != null && !contestResp.getDetail().getContestTag().isEmpty() ) {
                    String contestTag = contestResp.getDetail().getContestTag();
                    // The score series is set before onComplete, so the listener already sees it
                    // on match.
                    match.setScoreSeries(contestResp.getDetail().getScoreSeries());
                    callback.onComplete(contestTag);
                    //开始比赛后通知比分
                    ContestActionAddScore.addScore( match, contestTag, null);
                }
                else{
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, contestResp.getMessage() );
                }
            }

            @Override
            public void onFailure( Throwable throwable) {
                callback.onFailure(Error.REQUEST_FAILURE , "");
            }
        });

        return true;
    }


}
