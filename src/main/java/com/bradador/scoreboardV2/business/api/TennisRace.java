/*
 * Turns tennis scoreboard actions into HTTP requests for the match server and turns the answers
 * into IApiListener callbacks. Each sending method reads ids and scores from a MatchInfo snapshot
 * and builds a flat parameter map. It hands that map to the shared OkHttpRequestManager singleton
 * along with a response class and an anonymous callback, and results arrive later only through
 * that callback. Match-level calls build the contest tag as "MATCH_" plus the match id, while
 * racket-level and end calls read the tag stored in the item info, so that info must be filled in
 * first. endGame and endRacket also flatten the stacked score history into step lists, so the
 * server gets the sequence of scores and not only the final one. The class holds no fields, so
 * each call is independent of the others.
 */
package com.bradador.scoreboardV2.business.api;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceContestResp;
import com.bradador.badminton.model.RacketResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.model.SimpleApiResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * Tennis implementation of IServerApi. Each request method fills a parameter map, posts it through
 * OkHttpRequestManager and reports back only through the callback. Status 0 means onComplete. Any
 * other status means onFailure(Error.SERVICE_NO_RESPONSE, server message), or 20002 in prepareMatch. A transport error
 * means onFailure(Error.REQUEST_FAILURE, ""). A true return only means the request was sent, not that it
 * succeeded.
 */
public class TennisRace implements IServerApi {

    /**
     * Requests the inning data for the match. Here a non-zero status or a missing detail is
     * reported as Error.MATCH_DATA_ERROR, and success passes the whole GameInningResponse to
     * onComplete. Nothing is returned, so callers learn the outcome only from the callback.
     */
    @Override
    public void prepareMatch(MatchInfo totalMatchInfo, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_INNING;
        Map<String, Object> request = new HashMap<>();
        request.put("raceId", totalMatchInfo.getRaceId());
        // The match-level contest tag is built locally from the match id; for example, match id 7
        // gives "MATCH_7".
        request.put("contestTag", "MATCH_" + totalMatchInfo.getMatchid());

        IRequestTCallBack<GameInningResponse> netCallback = new IRequestTCallBack<GameInningResponse>() {
            @Override
            public void onSuccess(GameInningResponse source) {
                // Both checks are needed. A zero status with a null detail still counts as a
                // failure, so listeners never receive a response without detail.
                if (source.getStatus() == 0 && source.getDetail() != null) {
                    callback.onComplete(source);
                }else {
                    callback.onFailure(Error.MATCH_DATA_ERROR, source.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // The throwable is dropped, so listeners only see REQUEST_FAILURE with an empty
                // message and no cause.
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, GameInningResponse.class, netCallback);
    }

    @Override
    public void abortMatch(MatchInfo totalMatchInfo, IApiListener callback) {

    }

    /**
     * Asks the server for this match's contest record. On success it completes with just the
     * contest tag string, not the response object.
     */
    @Override
    public boolean beginMatch(MatchInfo totalMatchInfo, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_URL + NetTask.JFP_CONTEST_INFO;
        Map<String, Object> request = new HashMap<>();
        request.put("raceId", totalMatchInfo.getRaceId());
        request.put("contestTag", "MATCH_" + totalMatchInfo.getMatchid());

        IRequestTCallBack<RaceContestResp> netCallback = new IRequestTCallBack<RaceContestResp>() {
            @Override
            public void onSuccess(RaceContestResp source) {
                if (source.getStatus() == 0 && source.getDetail() != null) {
                    // A zero status alone is not enough here. A null or empty contest tag is
                    // reported as SERVICE_NO_RESPONSE, so onComplete only ever receives a
                    // non-empty tag.
                    if (source.getDetail().getContestTag() == null || source.getDetail().getContestTag().isEmpty()){
                        callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                    }else {
                        callback.onComplete(source.getDetail().getContestTag());
                    }
                }else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, RaceContestResp.class, netCallback);
        return true;
    }

    /**
     * Opens a new racket. The contest tag comes from the item info rather than the "MATCH_" form,
     * so getItemInfo() must be non-null before this is called. On status 0 the whole
     * RacketResponse goes to onComplete.
     */
    @Override
    public boolean beginRacket(MatchInfo totalMatchInfo, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_TENNIS_BEGIN_RACKET;
        Map<String, Object> request = new HashMap<>();
        request.put("contestTag", totalMatchInfo.getItemInfo().getContestTag());
        request.put("raceId", totalMatchInfo.getRaceId());

        IRequestTCallBack<RacketResponse> netCallback = new IRequestTCallBack<RacketResponse>() {
            @Override
            public void onSuccess(RacketResponse source) {
                if (source.getStatus() == 0) {
                    callback.onComplete(source);
                }else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, RacketResponse.class, netCallback);
        return true;
    }

    /**
     * Returns false and never invokes the callback, so a caller waiting on the listener gets no
     * answer. resumeMatch, restoreMatch and endMatch below behave the same way.
     */
    @Override
    public boolean pauseMatch(MatchInfo totalMatchInfo, IApiListener callback) {
        return false;
    }

    @Override
    public boolean resumeMatch(MatchInfo totalMatchInfo, IApiListener callback) {
        return false;
    }

    /**
     * Reports the current running totals of both sides together with the id of the player in the
     * ball info. A null callback is tolerated: the request is still sent and its result is
     * dropped.
     */
    @Override
    public boolean addSocre(MatchInfo totalMatchInfo, String contestTag, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SCORE_CHANGE;
        Map<String, Object> request = new HashMap<>();
        request.put("contestTag", contestTag);
        request.put("ballPlayerId", totalMatchInfo.getBallInfo().getPlayerId());
        // Raw totals are sent as they are, whereas addRacketSocre and endRacket pass them through
        // Utils.formatTennisScore first.
        request.put("scoreOne", totalMatchInfo.getMateScoreOne().getTotalScore());
        request.put("scoreTwo", totalMatchInfo.getMateScoreTwo().getTotalScore());
        request.put("raceId", totalMatchInfo.getRaceId());

        IRequestTCallBack<GameScoreListResponse> netCallback = new IRequestTCallBack<GameScoreListResponse>() {

            @Override
            public void onSuccess(GameScoreListResponse source) {
                if (callback != null){
                    if (source.getStatus() == 0) {
                        callback.onComplete(source);
                    }else {
                        callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null){
                    callback.onFailure(Error.REQUEST_FAILURE, "");
                }
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, GameScoreListResponse.class, netCallback);
        return true;
    }

    /**
     * Reports a score change inside the racket identified by getCutRacketId(), taking the contest
     * tag from the item info. As in addSocre, a null callback still sends the request and discards
     * the answer.
     */
    @Override
    public boolean addRacketSocre(MatchInfo totalMatchInfo, String contestTag, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_TENNIS_RACKET_SCORECHANGE;
        Map<String, Object> request = new HashMap<>();
        request.put("contestTag", totalMatchInfo.getItemInfo().getContestTag());
        request.put("raceId", totalMatchInfo.getRaceId());
        request.put("ballPlayerId", totalMatchInfo.getBallInfo().getPlayerId());
        request.put("racketId", totalMatchInfo.getCutRacketId());

        // getOverTimeInfo() is dereferenced without a check, so it must be non-null here. The flag
        // is true only while the overtime status is GOING, and it is passed to formatTennisScore
        // for both totals.
        boolean isOverTime = totalMatchInfo.getOverTimeInfo().getStatus() == RaceStatus.GOING ? true : false;

        request.put("scoreOne", Utils.formatTennisScore(isOverTime, totalMatchInfo.getMateScoreOne().getTotalScore()));
        request.put("scoreTwo", Utils.formatTennisScore(isOverTime, totalMatchInfo.getMateScoreTwo().getTotalScore()));

        IRequestTCallBack<SimpleApiResponse> netCallback = new IRequestTCallBack<SimpleApiResponse>() {
            @Override
            public void onSuccess(SimpleApiResponse source) {
                if (callback != null) {
                    if (source.getStatus() == 0) {
                        callback.onComplete(source);
                    }else {
                        callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                if (callback != null){
                    callback.onFailure(Error.REQUEST_FAILURE, "");
                }
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, SimpleApiResponse.class, netCallback);
        return true;
    }

    @Override
    public boolean restoreMatch(MatchInfo totalMatchInfo, IApiListener callback) {
        return false;
    }

    /**
     * Ends the current game and uploads its record: the final totals, the logged actions as
     * msgSteps, and one scoreSteps entry per history snapshot. Either list is left out of the
     * request when its source is null or empty.
     */
    @Override
    public boolean endGame(MatchInfo totalMatchInfo, Stack<MatchInfo> scoreHistory, int msgtype, IApiListener callback) {
        Map<String, Object> request = new HashMap<>();
        request.put("contestTag", totalMatchInfo.getItemInfo().getContestTag());
        request.put("raceId", totalMatchInfo.getRaceId());
        // localTimestamp is the device clock in milliseconds at the moment the request is built,
        // not at the moment it is sent.
        request.put("localTimestamp", System.currentTimeMillis());
        // msgTypeNo is sent only for the two give-up event types. For any other msgtype the key is
        // absent rather than carrying a default value.
        if(msgtype == Constants.EVENT_SINGLE_GIVEUP || msgtype == Constants.EVENT_INJURE_GIVEUP){
            request.put("msgTypeNo", msgtype);
        }

        request.put("scoreOne", totalMatchInfo.getMateScoreOne().getTotalScore());
        request.put("scoreTwo", totalMatchInfo.getMateScoreTwo().getTotalScore());
        // The log tag is Race's simple name, not TennisRace's, which matters when filtering these
        // lines in the log.
        Log.e(Race.class.getSimpleName(),"endGame: one-" + request.get("scoreOne")
                + "/two-" + request.get("scoreTwo") );
        if (totalMatchInfo.getActions() != null && totalMatchInfo.getActions().size() > 0) {
            List<Map<String, Object>> msgSteps = new ArrayList<>();

            List<ActionsInfo> actions = totalMatchInfo.getActions();
            // msgSteps keeps the order of getActions(). Each action's player name is sent under
            // the key msgName.
            for (int i = 0; i < actions.size(); i++) {
                Map<String, Object> step = new HashMap<>();
                ActionsInfo action = actions.get(i);

                step.put("msgId", action.getMsgId());
                step.put("msgType", action.getMsgType());
                step.put("msgTimestamp", action.getMsgTimestamp());
                step.put("msgName", action.getPlayerName());
                step.put("playerId", action.getPlayerId());
                msgSteps.add(step);
            }

            request.put("msgSteps", msgSteps);
        }

        if (scoreHistory != null && scoreHistory.size() != 0){
            List<Map<String, Object>> scoreSteps = new ArrayList<>();
            // A Stack iterates from the bottom up, so scoreSteps runs from the oldest pushed
            // snapshot to the newest. The current totalMatchInfo itself is not added as a step.
            for (MatchInfo info: scoreHistory) {
                Map<String, Object> step = new HashMap<>();
                // Each score step is stamped with that snapshot's ball time rather than the
                // current clock used for localTimestamp.
                step.put("msgTimestamp", info.getBallInfo().getTime());
                step.put("scoreOne", info.getMateScoreOne().getTotalScore());
                step.put("scoreTwo", info.getMateScoreTwo().getTotalScore());
                Log.e(Race.class.getSimpleName(),"each: one-" + step.get("scoreOne")
                        + "/two-" + step.get("scoreTwo") );
                // shooterId is the player recorded in the snapshot's ball info, and mateId is the
                // side id stored there. Both drive the goal value and the catcher lookup below.
                int shooterId = info.getBallInfo().getPlayerId();
                step.put("shooterId", shooterId);
                int mateId = info.getBallInfo().getMateId();

                // goal is 1 when the ball info's side is mateOne and 2 otherwise, including when
                // mateId matches neither side. A 0:0 snapshot overrides this with 0. For example,
                // totals 0 and 0 give 0, while totals 1 and 0 with mateId equal to mateOne's id
                // give 1.
                int goal = mateId == info.getMateOne().getMateId() ? 1 : 2;
                if (info.getMateScoreTwo().getTotalScore() == info.getMateScoreOne().getTotalScore()
                        && info.getMateScoreOne().getTotalScore() == 0){
                    goal = 0;
                }
                step.put("goal", goal);

                // The catcher stands diagonally opposite the shooter on the other side
                int catcherId = -1;
                PlacePos catcherPos = null;
                // The two branches mirror each other. Each finds the shooter's position on the
                // ball side, maps it to the diagonal spot, then looks for the player standing
                // there on the other side. If mateId matches neither side, neither branch runs and
                // catcherId stays -1.
                if (mateId == info.getMateOne().getMateId()){
                    for (PlayerInfo player:info.getMateOne().getPlayers()) {
                        if (player.getPlayerId() == shooterId){
                            PlacePos place = player.getPosition();
                            // Each corner maps to the one with both halves flipped; for example,
                            // LEFT_TOP becomes RIGHT_BOTTOM and LEFT_BOTTOM becomes RIGHT_TOP.
                            if (place == PlacePos.LEFT_TOP){
                                catcherPos = PlacePos.RIGHT_BOTTOM;
                            }else if (place == PlacePos.LEFT_BOTTOM){
                                catcherPos = PlacePos.RIGHT_TOP;
                            }else if (place == PlacePos.RIGHT_TOP){
                                catcherPos = PlacePos.LEFT_BOTTOM;
                            }else if (place == PlacePos.RIGHT_BOTTOM){
                                catcherPos = PlacePos.LEFT_TOP;
                            }
                            break;
                        }
                    }

                    for (PlayerInfo player : info.getMateTwo().getPlayers()) {
                        // If the shooter was not found on the ball side, catcherPos is still null
                        // here. catcherId then stays -1 unless some opposing player's position is
                        // also null.
                        if (player.getPosition() == catcherPos){
                            catcherId = player.getPlayerId();
                            break;
                        }
                    }
                }else if (mateId == info.getMateTwo().getMateId()){
                    for (PlayerInfo player:info.getMateTwo().getPlayers()) {
                        if (player.getPlayerId() == shooterId){
                            PlacePos place = player.getPosition();
                            if (place == PlacePos.LEFT_TOP){
                                catcherPos = PlacePos.RIGHT_BOTTOM;
                            }else if (place == PlacePos.LEFT_BOTTOM){
                                catcherPos = PlacePos.RIGHT_TOP;
                            }else if (place == PlacePos.RIGHT_TOP){
                                catcherPos = PlacePos.LEFT_BOTTOM;
                            }else if (place == PlacePos.RIGHT_BOTTOM){
                                catcherPos = PlacePos.LEFT_TOP;
                            }
                            break;
                        }
                    }

                    for (PlayerInfo player : info.getMateOne().getPlayers()) {
                        if (player.getPosition() == catcherPos){
                            catcherId = player.getPlayerId();
                            break;
                        }
                    }
                }
                step.put("catcherId", catcherId);

                // locationMap is keyed by player id across both sides. An id present on both sides
                // keeps only mateTwo's location, because that side is written second.
                Map<Object, Object> location = new HashMap<>();
                for (PlayerInfo p:info.getMateOne().getPlayers()) {
                    int id = p.getPlayerId();
                    PlacePos pl = p.getPosition();
                    location.put(id, Utils.getPlayerLocation(pl));
                }
                for (PlayerInfo p:info.getMateTwo().getPlayers()) {
                    int id = p.getPlayerId();
                    PlacePos pl = p.getPosition();
                    location.put(id, Utils.getPlayerLocation(pl));
                }

                step.put("locationMap", location);

                scoreSteps.add(step);
            }

            request.put("scoreSteps", scoreSteps);
        }

        // On status 0 the whole end-of-game response is passed to onComplete.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_TENNIS_END_MATCH;
        IRequestTCallBack<ScoreEndResponse> netCallback = new IRequestTCallBack<ScoreEndResponse>() {
            @Override
            public void onSuccess(ScoreEndResponse source) {
                if (source.getStatus() == 0) {
                    callback.onComplete(source);
                }else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, ScoreEndResponse.class, netCallback);
        return true;
    }

    @Override
    public boolean endMatch(Stack<MatchInfo> scoreHistory, MatchInfo totalMatchInfo, int msgtype, IApiListener callback) {
        return false;
    }

    /**
     * Ends the current racket and sends every score state inside it. scoreHistory is iterated
     * without a null check, so it must be non-null.
     */
    @Override
    public boolean endRacket(Stack<MatchInfo> scoreHistory, MatchInfo totalMatchInfo, int msgtype, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_TENNIS_END_RACKET;
        Map<String, Object> request = new HashMap<>();
        request.put("contestTag", totalMatchInfo.getItemInfo().getContestTag());
        request.put("raceId", totalMatchInfo.getRaceId());
        request.put("ballPlayerId", totalMatchInfo.getBallInfo().getPlayerId());
        request.put("racketId", totalMatchInfo.getCutRacketId());

        // Steps come from each history snapshot, bottom of the stack first, with the current state
        // appended last. For example, three stacked snapshots give four racketSteps.
        List<Map<String, Object>> steps = new ArrayList<>();
        for (MatchInfo match:scoreHistory) {
            steps.add(Utils.getTennisRacketSteps(match));
        }
        steps.add(Utils.getTennisRacketSteps(totalMatchInfo));
        request.put("racketSteps", steps);

        // A null overtime info is allowed here and simply means not in overtime, unlike in
        // addRacketSocre.
        boolean isOverTime = false;
        if (totalMatchInfo.getOverTimeInfo() != null){
            if (totalMatchInfo.getOverTimeInfo().getStatus() == RaceStatus.GOING){
                isOverTime = true;
            }
        }

        request.put("scoreOne", Utils.formatTennisScore(isOverTime, totalMatchInfo.getMateScoreOne().getTotalScore()));
        request.put("scoreTwo", Utils.formatTennisScore(isOverTime, totalMatchInfo.getMateScoreTwo().getTotalScore()));

        IRequestTCallBack<RacketResponse> netCallback = new IRequestTCallBack<RacketResponse>() {
            @Override
            public void onSuccess(RacketResponse source) {
                if (source.getStatus() == 0) {
                    callback.onComplete(source);
                }else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, RacketResponse.class, netCallback);
        return true;
    }

    /**
     * Records a walkover before play for the side flagged as waiver, sending that side's mate id
     * and its first player's id under the "MATCH_" contest tag.
     */
    @Override
    public boolean singleGiveUpBeforeMatch(MatchInfo totalMatchInfo, int msgType, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SINGLE_GIVEUP_BEFORE_MATCH;
        Map<String, Object> request = new HashMap<>();
        request.put("contestTag", "MATCH_" + totalMatchInfo.getMatchid());
        request.put("raceId", totalMatchInfo.getRaceId());

        int teamid = -1;
        int playerid = -1;

        // The sides are checked in turn. If both are flagged, mateTwo's values overwrite mateOne's
        // and only mateTwo is reported.
        if (totalMatchInfo.getMateOne().isWaiver()) {
            teamid = totalMatchInfo.getMateOne().getMateId();
            // get(0) requires the waiving side to have at least one player.
            playerid = totalMatchInfo.getMateOne().getPlayers().get(0).getPlayerId();
        }
        if (totalMatchInfo.getMateTwo().isWaiver()) {
            teamid = totalMatchInfo.getMateTwo().getMateId();
            playerid = totalMatchInfo.getMateTwo().getPlayers().get(0).getPlayerId();
        }

        // When neither side is flagged, this returns false, sends no request and never calls the
        // callback.
        if (teamid == -1 || playerid == -1) {
            return false;
        }

        request.put("waivedMateSide", teamid);
        request.put("waivedPlayerId", playerid);
        request.put("msgTypeNo", msgType);

        IRequestTCallBack<ScoreEndResponse> netCallback = new IRequestTCallBack<ScoreEndResponse>() {
            @Override
            public void onSuccess(ScoreEndResponse source) {
                if (source.getStatus() == 0) {
                    callback.onComplete(source);
                }else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, ScoreEndResponse.class, netCallback);
        return true;
    }

    /**
     * Sends one event of type eventType for the match. A null player is allowed and simply leaves
     * playerId out of the request.
     */
    @Override
    public boolean addEvent(MatchInfo match, PlayerInfo player, int eventType, IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;
        Map<String, Object> request = new HashMap<>();
        request.put("matchId", match.getMatchid());
        if (player != null){
            request.put("playerId", player.getPlayerId());
        }
        request.put("msgType", eventType);
        request.put("raceId", match.getRaceId());

        String itemTag = "";
        // Each link in the chain is checked, so a match without item info or tag still sends
        // contestTag, as an empty string rather than null.
        if (match.getItemInfo() != null && match.getItemInfo().getContestTag() != null && match.getItemInfo().getContestTag().length() > 0){
            itemTag = match.getItemInfo().getContestTag();
        }
        request.put("contestTag", itemTag);

        IRequestTCallBack<GameAllEventResponse> netCallback = new IRequestTCallBack<GameAllEventResponse>() {
            @Override
            public void onSuccess(GameAllEventResponse source) {
                if (source.getStatus() == 0) {
                    callback.onComplete(source);
                }else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, source.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        };

        OkHttpRequestManager.getInstance().call(url, request, GameAllEventResponse.class, netCallback);
        return true;
    }

    /**
     * Sends nothing to the server. When a callback is given, it is completed at once on the
     * calling thread with the race id plus "_exit"; for example, race id 42 gives "42_exit".
     */
    @Override
    public void exitRecord(MatchInfo totalMatchInfo, IApiListener callback) {
        if (callback != null) {
            callback.onComplete(totalMatchInfo.getRaceId() + "_exit");
        }
    }
}
