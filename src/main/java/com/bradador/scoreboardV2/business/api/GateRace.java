/*
 * Implements the gate-race server calls: each method builds a parameter map from the MatchInfo,
 * posts it through the OkHttpRequestManager singleton, and turns the asynchronous reply into
 * onComplete or onFailure on the given IApiListener. Nearly every request carries raceId and a
 * contestTag. prepareMatch, beginMatch and singleGiveUpBeforeMatch build the tag as "MATCH_" plus
 * the match id, while the other calls read it from the item info or take it as an argument.
 * beginMatch and restoreMatch write a derived time back into the item info, and addEvent updates
 * local counters before sending. Each boolean result is fixed per method, except in
 * singleGiveUpBeforeMatch, and never reflects the server's reply.
 */
package com.bradador.scoreboardV2.business.api;

import android.util.Log;

import com.google.gson.Gson;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameGateScoreEndResponse;
import com.bradador.badminton.model.GatePreResponse;
import com.bradador.badminton.model.RaceContestResp;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.model.SimpleApiResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.json.JSONObject;

/**
 * Keeps no fields of its own; all state read or written lives in the MatchInfo argument.
 */
public class GateRace implements IServerApi{
    @Override
    public void prepareMatch(MatchInfo matchInfo, final IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_PRE;
        Map<String, Object> params = new HashMap<>();
        params.put("raceId", matchInfo.getRaceId());
        String match_mate_status =  "MATCH";
        params.put("contestTag", match_mate_status + "_" + matchInfo.getMatchid());

        OkHttpRequestManager.getInstance().call(url, params, GatePreResponse.class, new IRequestTCallBack<GatePreResponse>() {
            @Override
            public void onSuccess(GatePreResponse response) {

                // A status of 0 with no detail still counts as MATCH_DATA_ERROR; on success the
                // whole GatePreResponse goes to onComplete.
                if(response.getStatus() == 0 && response.getDetail() != null )
                {
                    callback.onComplete(response);
                }
                else
                {
                    callback.onFailure(Error.MATCH_DATA_ERROR,response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The Throwable is dropped: transport failures always report REQUEST_FAILURE with
                // an empty message.
                callback.onFailure(Error.REQUEST_FAILURE,"");
            }
        });
    }

    @Override
    public void abortMatch(MatchInfo matchInfo, final IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_PAUSE;
        Map<String, Object> params = new HashMap<>();
        Gson gson = new Gson();
        params.put("raceId", matchInfo.getRaceId());
        params.put("contestTag",matchInfo.getItemInfo().getContestTag());
        // Gson serializes the whole MatchInfo into nativeRecord, so a field added to MatchInfo is
        // also posted here.
        params.put("nativeRecord", gson.toJson(matchInfo));

        // The reply is read as a raw String and parsed by hand, and the raw text, not a parsed
        // object, is what onComplete receives.
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // getInt throws if status is missing or not a number, and the catch reports
                    // that as JSON_PARSER_EXCEPTION, as it does a body that is not a JSON object.
                    int resultcode = jsonObject.getInt("status");
                    if(resultcode == 0) {
                        callback.onComplete(response);
                    }
                    else
                    {
                        callback.onFailure(Error.MATCH_DATA_ERROR,"");
                    }
                }
                catch (Exception ex)
                {
                    callback.onFailure(Error.JSON_PARSER_EXCEPTION,"");
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE,"");
            }
        });
    }

    @Override
    public boolean beginMatch(MatchInfo matchInfo, final IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_URL +  GlobalSystemUtils.GAME_GATE_START;
        Map<String, Object> params = new HashMap<>();
        params.put("raceId", matchInfo.getRaceId());
        String match_mate_status =  "MATCH";
        // Built from the match id rather than read from the item info: match id 12 gives
        // "MATCH_12".
        params.put("contestTag", match_mate_status + "_" + matchInfo.getMatchid());
        params.put("localTimestamp", System.currentTimeMillis());

        int scoreLeft = matchInfo.getMateScoreOne().getTotalScore();
        int scoreRight = matchInfo.getMateScoreTwo().getTotalScore();

        params.put("scoreOne", scoreLeft);
        params.put("scoreTwo", scoreRight);
        // The current totals and the non-final step map (first argument false) travel with the
        // start request, as they also do in addSocre and addEvent.
        Map step_now_map = Utils.getGateSingleScoreChangeStepReqMap(false, matchInfo);
        params.put("stepNow", step_now_map);

        OkHttpRequestManager.getInstance().call(url, params, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {
            @Override
            public void onSuccess(RaceContestResp response) {

                // Success needs status 0, a detail and a non-empty contest tag, and the tag string
                // itself, not the response, is passed to onComplete.
                if(response.getStatus() == 0 && response.getDetail() != null && response.getDetail().getContestTag()!=null
                && !response.getDetail().getContestTag().isEmpty())
                {
                    // Unlike in restoreMatch, no try block surrounds this read, so a successful
                    // reply must include the game clock.
                    long start_time = response.getDetail().getGameClock().getStartTime();
                    // server_time is multiplied by 1000 before it is compared with the clock
                    // start, e.g. 1700 becomes 1700000.
                    long server_milisecond_time = response.getServer_time()*1000L;

                    long time = Utils.getGateLeftDuration(server_milisecond_time,start_time);

                    Log.e(GateRace.class.getSimpleName(), "onSuccess: " + server_milisecond_time + "/" + start_time);
                    // The time is stored before the listener runs, so onComplete already sees the
                    // updated item info.
                    matchInfo.getItemInfo().setTime(time);

                    callback.onComplete( response.getDetail().getContestTag());
                }
                else if( response.getStatus() == 1274)
                {
                    callback.onFailure(Error.MATCH_PLAYER_NOT_FOUND, response.getMessage());
                }
                else
                {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });

        // Returns true as soon as call() returns; the outcome arrives only through the listener.
        return true;
    }

    @Override
    public boolean beginRacket(MatchInfo matchInfo, final IApiListener callback) {
        // Sends nothing, never calls the listener, and returns false.
        return false;
    }

    @Override
    public boolean pauseMatch(MatchInfo matchInfo, final IApiListener callback) {

        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_SCORE_PAUSE;
        Map<String, Object> params = new HashMap<>();
        // Pause and resume send only raceId and the stored contest tag, with no scores or steps.
        params.put("raceId", matchInfo.getRaceId());
        params.put("contestTag",matchInfo.getItemInfo().getContestTag());
        OkHttpRequestManager.getInstance().call(url, params, SimpleApiResponse.class, new IRequestTCallBack<SimpleApiResponse>() {
            @Override
            public void onSuccess(SimpleApiResponse response) {
                // A non-zero status is reported as 10003 with the server message.
                // The listener may be null here.
                if(response.getStatus() ==0) {
                   if(null!= callback)
                   {
                       callback.onComplete(response);
                   }
                }
                else if(null!= callback)
                {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if(null!= callback)
                {
                    callback.onFailure(Error.REQUEST_FAILURE, "");
                }
            }
        });
        // Returns true whatever the server later replies.
        return true;
    }

    @Override
    public boolean resumeMatch(MatchInfo matchInfo, final IApiListener callback) {

        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_SCORE_RESUME;
        Map<String, Object> params = new HashMap<>();
        params.put("raceId", matchInfo.getRaceId());
        params.put("contestTag",matchInfo.getItemInfo().getContestTag());
        OkHttpRequestManager.getInstance().call(url, params, SimpleApiResponse.class, new IRequestTCallBack<SimpleApiResponse>() {
            @Override
            public void onSuccess(SimpleApiResponse response) {
                // As in pauseMatch, a non-zero status is reported as 10003. Here the
                // listener is called without a null check.
                if(response.getStatus() ==0) {
                    callback.onComplete(response);
                }
                else
                {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
        // Returns true whatever the server later replies.
        return true;
    }

    @Override
    public boolean addSocre(MatchInfo matchInfo, String contestTag, final IApiListener callback) {

        // This call uses MATCH_GAME as its base rather than MATCH_URL, and takes the contest tag
        // from the argument instead of the item info.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_GATE_SCORE_CHANGE;
        Map<String, Object> params = new HashMap<>();
        params.put("contestTag", contestTag);
        params.put("raceId", matchInfo.getRaceId());
        params.put("localTimestamp", System.currentTimeMillis());

        int scoreLeft = matchInfo.getMateScoreOne().getTotalScore();
        int scoreRight = matchInfo.getMateScoreTwo().getTotalScore();

        params.put("scoreOne", scoreLeft );
        params.put("scoreTwo", scoreRight);

        Map step_now_map = Utils.getGateSingleScoreChangeStepReqMap(false,matchInfo);
        params.put("stepNow", step_now_map);

        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {

                // Any HTTP success counts as completion: the raw body is handed on without its
                // status being read.
                if(callback!=null) {
                    callback.onComplete(response);
                }
            }


            @Override
            public void onFailure(Throwable t) {
                if(callback!=null) {
                    callback.onFailure(Error.REQUEST_FAILURE,"");
                }
            }
        });
        // Returns false even though the request was sent.
        return false;
    }

    @Override
    public boolean addRacketSocre(MatchInfo matchInfo, String contestTag, final IApiListener callback) {
        // Sends nothing, never calls the listener, and returns false.
        return false;
    }

    @Override
    public boolean restoreMatch(MatchInfo matchInfo, final IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_GATE_RESTORE;
        Map<String, Object> params = new HashMap<>();
        params.put("raceId", matchInfo.getRaceId());
        params.put("contestTag",matchInfo.getItemInfo().getContestTag());
        OkHttpRequestManager.getInstance().call(url, params, GatePreResponse.class, new IRequestTCallBack<GatePreResponse>() {
            @Override
            public void onSuccess(GatePreResponse response) {
                // Clock handling sits in its own try block, so a missing clock is only logged and
                // onComplete still receives the full response.
                if(response.getStatus() == 0 && response.getDetail() != null) {
                    try {
                        long server_milisecond_time = response.getServer_time() * 1000L;
                        long start_time = response.getDetail().getGameClock().getStartTime();

                        long time = Utils.getGateLeftDuration(server_milisecond_time, start_time);
                        // The time is stored only when it lies between 0 and 1860000 inclusive;
                        // e.g. -5 or 1900000 leaves the previous value in place.
                        if(time <= 1860000L && time>=0) {
                            matchInfo.getItemInfo().setTime(time);
                        }
                    } catch (Exception ex) {
                        Log.e(GateRace.class.getSimpleName(), "onSuccess: " + ex.toString());
                    }
                    callback.onComplete(response);
                }
                else
                {
                    callback.onFailure(Error.MATCH_DATA_ERROR,response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE,"");
            }
        });

        return true;
    }

    @Override
    public boolean endGame(MatchInfo matchInfo, Stack<MatchInfo> stackArr,int waiverMsgType, final IApiListener callback) {
        //关卡赛不涉及这个接口
        return false;
    }

    @Override
    public boolean endMatch(Stack<MatchInfo> stackInfo , MatchInfo matchInfo, int waiverMsgType,final IApiListener callback) {

        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_GATE_END;
        Map<String, Object> params = new HashMap<>();
        params.put("contestTag", matchInfo.getItemInfo().getContestTag());
        params.put("raceId", matchInfo.getRaceId());

        // Waiver fields are added only for these two give-up event types and are omitted for any
        // other type.
        if(waiverMsgType ==  Constants.EVENT_SINGLE_GIVEUP ||
           waiverMsgType ==  Constants.EVENT_INJURE_GIVEUP) {

            int waiveMateId = -1;
            int waivePlayerId = -1;

            try {
                // If both mates are marked as waivers, mate two overwrites mate one, and only the
                // first player of the waiving mate is reported. An empty player list throws before
                // the puts run, so the request goes out without waiver fields.
                if (matchInfo.getMateOne().isWaiver()) {
                    waiveMateId = matchInfo.getMateOne().getMateId();
                    PlayerInfo playerInfo = matchInfo.getMateOne().getPlayers().get(0);
                    waivePlayerId = playerInfo.getPlayerId();
                }

                if (matchInfo.getMateTwo().isWaiver()) {
                    waiveMateId = matchInfo.getMateTwo().getMateId();
                    PlayerInfo playerInfo = matchInfo.getMateTwo().getPlayers().get(0);
                    waivePlayerId = playerInfo.getPlayerId();
                }

                if (waiveMateId != -1 && waivePlayerId != -1) {
                    // The key says side, but the value put here is the waiving mate's id.
                    params.put("waivedMateSide", waiveMateId);
                    params.put("waivedPlayerId", waivePlayerId);
                    params.put("msgTypeNo", waiverMsgType);
                }
            } catch (Exception ex) {
                Log.e(GateRace.class.getSimpleName(), "endMatch: " + ex.toString());
            }
        }

        Map gateballAll = new HashMap();
        gateballAll.put("localTimestamp", System.currentTimeMillis());

        // getOverTimeInfo must not return null here, because nothing guards this read.
        OverTimeInfo overTimeInfo = matchInfo.getOverTimeInfo();
        int scoreLeft = matchInfo.getMateScoreOne().getTotalScore();
        int scoreRight = matchInfo.getMateScoreTwo().getTotalScore();

        // The overtime result adds one point to the regular total: totals 3:2 with overtime 1:0
        // are sent as 4:2, and an overtime tie falls back to the referee's judgement below.
        if(overTimeInfo.getScoreOne() > overTimeInfo.getScoreTwo())
        {
            scoreLeft++;
        }
        else if(overTimeInfo.getScoreOne() < overTimeInfo.getScoreTwo())
        {
            scoreRight++;
        }
        else
        {
            //加时赛平分时按裁判判定给胜方加分
            int winflag = -1;
            // The judged side is a position that is turned into that side's mate id, and the id,
            // not the position, decides which score rises.
            if(overTimeInfo.getWinJudge() == Constants.JUDGE_LEFT_WIN)
            {
                winflag = Utils.getMateByPos(matchInfo, PlacePos.LEFT).getMateId();
            }
            else if(overTimeInfo.getWinJudge() == Constants.JUDGE_RIGHT_WIN)
            {
                winflag = Utils.getMateByPos(matchInfo, PlacePos.RIGHT).getMateId();
            }
            else if(overTimeInfo.getWinJudge() == Constants.JUDGE_EQUAL_WIN)
            {
                //do noting;
            }

            // Only mate id 1 raises scoreOne and only 2 raises scoreTwo; an equal judgement or any
            // other id leaves winflag unmatched and both scores unchanged.
            if( winflag ==1)
            {
                scoreLeft++;
            }

            if( winflag ==2)
            {
                scoreRight++;
            }
        }

        gateballAll.put("scoreOne", scoreLeft );
        gateballAll.put("scoreTwo", scoreRight);

        List mapList = new ArrayList();
        // A Stack iterates from bottom to top, and each snapshot becomes one step in final form
        // (first argument true).
        for(MatchInfo item : stackInfo)
        {
            Map retMap = Utils.getGateSingleScoreChangeStepReqMap(true,item);
            mapList.add(retMap);
        }

        gateballAll.put("scoreSteps", mapList);
        List waivers = Utils.getGateBenchesRecordReqMap(matchInfo);
        gateballAll.put("benches",waivers);
        List actions = Utils.getGateActionRecordReqMap(matchInfo);
        gateballAll.put("msgSteps", actions);
        params.put("gateballAll", gateballAll);


        // The adjusted scores appear both inside gateballAll and at top level, with a fresh
        // timestamp taken after the nested one.
        params.put("localTimestamp", System.currentTimeMillis());
        params.put("scoreOne", scoreLeft);
        params.put("scoreTwo", scoreRight);
        Map step_last_now = Utils.getGateSingleScoreChangeStepReqMap(true,matchInfo);
        params.put("stepNow",step_last_now);

        OkHttpRequestManager.getInstance().call(url, params, GameGateScoreEndResponse.class, new IRequestTCallBack<GameGateScoreEndResponse>() {
            @Override
            public void onSuccess(GameGateScoreEndResponse response) {
                    if(response.getStatus() ==0) {
                        callback.onComplete(response);
                    }
                else{
                        callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                    }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
        // Returns false whatever the server later replies.
        return false;
    }

    @Override
    public boolean endRacket(Stack<MatchInfo> stackInfo, MatchInfo matchInfo, int waiverMsgType,final IApiListener callback) {
        //关卡赛不涉及这个接口
        return false;
    }

    @Override
    public boolean singleGiveUpBeforeMatch(MatchInfo matchInfo, int gateEventWaiveBeforeGame, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SINGLE_GIVEUP_BEFORE_MATCH;
        Map<String, Object> params = new HashMap<>();
        // The tag is built from the match id, as in beginMatch, not read from the item info.
        params.put("contestTag", "MATCH_"+matchInfo.getMatchid());
        params.put("raceId", matchInfo.getRaceId());

        int waiveMateId = -1;
        int waivePlayerId = -1;

        // This is the same waiver lookup as in endMatch but without a try block, so an empty
        // player list throws to the caller.
        if (matchInfo.getMateOne().isWaiver()) {
            waiveMateId = matchInfo.getMateOne().getMateId();
            PlayerInfo playerInfo = matchInfo.getMateOne().getPlayers().get(0);
            waivePlayerId = playerInfo.getPlayerId();
        }

        if (matchInfo.getMateTwo().isWaiver()) {
            waiveMateId = matchInfo.getMateTwo().getMateId();
            PlayerInfo playerInfo = matchInfo.getMateTwo().getPlayers().get(0);
            waivePlayerId = playerInfo.getPlayerId();
        }

        // If neither mate is marked as a waiver, nothing is sent, the listener is never called and
        // false is returned. A true result means only that the request was issued.
        if(waiveMateId !=-1 && waivePlayerId !=-1) {
            params.put("waivedMateSide", waiveMateId);
            params.put("waivedPlayerId", waivePlayerId);
            params.put("msgTypeNo", gateEventWaiveBeforeGame);

            OkHttpRequestManager.getInstance().call(url, params, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
                @Override
                public void onSuccess(ScoreEndResponse response) {
                    if(response.getStatus() ==0) {
                        callback.onComplete(response);
                    }
                    else
                    {
                        callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    callback.onFailure(Error.REQUEST_FAILURE, "");
                }
            });

            return true;
        }
        else
        {
            return false;
        }
    }

    @Override
    public boolean addEvent(MatchInfo matchInfo, PlayerInfo playerInfo, int msgType, final IApiListener callback) {

        IMateInfo mateInfo = Utils.getMateInfo(matchInfo,playerInfo.getPlayerId());
        int number;
        // A backup target of -1 selects the player's own number; any other value is used as the
        // number.
        if(playerInfo.getBackUp().getTarget() == -1)
        {
            number = playerInfo.getNumbers();
        }
        else
        {
            number = playerInfo.getBackUp().getTarget();
        }

        // The local counters change before the request is sent, so they stay changed even if the
        // request later fails.
        if(msgType == Constants.EVENT_GATE_NICE_HIT)
        {
            Utils.updateNiceHitCut(mateInfo, number, true);
        }

        if(msgType == Constants.EVENT_WARNING)
        {
            Utils.updateWarnCut(mateInfo, playerInfo, true);
        }

        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_GATE_ALL_EVENT;
        Map<String, Object> params = new HashMap<>();
        String matchTag = "MATCH_" + matchInfo.getMatchid();

            // Prefers the stored contest tag and falls back to "MATCH_" plus the match id when the
            // item info or its tag is null or empty.
            if(matchInfo.getItemInfo() !=null && matchInfo.getItemInfo().getContestTag()!=null
                    && matchInfo.getItemInfo().getContestTag().length()>0) {
                matchTag = matchInfo.getItemInfo().getContestTag();
            }

        params.put("contestTag", matchTag);
        params.put("matchId", matchInfo.getMatchid());
        params.put("playerId", playerInfo.getPlayerId());
        // A number at or above ARG_GATE_BACKUP_PLAYER is replaced by the player's own number in
        // the request, while the counters above already used the unreplaced number.
        params.put("playerNumber", number >= Constants.ARG_GATE_BACKUP_PLAYER ? playerInfo.getNumbers() : number);
        params.put("msgType", msgType);
        params.put("raceId", matchInfo.getRaceId());
        params.put("localTimestamp", System.currentTimeMillis());

        int scoreLeft = matchInfo.getMateScoreOne().getTotalScore();
        int scoreRight = matchInfo.getMateScoreTwo().getTotalScore();

        params.put("scoreOne", scoreLeft );
        params.put("scoreTwo", scoreRight);

        Map step_now_map = Utils.getGateSingleScoreChangeStepReqMap(false,matchInfo);
        params.put("stepNow", step_now_map);

        OkHttpRequestManager.getInstance().call(url, params, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {
            @Override
            public void onSuccess(GameAllEventResponse response) {
                // The reply is passed on without its status being checked.
                callback.onComplete(response);
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE,"");
            }
        });
        return true;
    }


    /**
     * Empty: sends nothing and never calls the listener.
     */
    @Override
    public void exitRecord(MatchInfo matchInfo, IApiListener callback)
    {

    }
}
