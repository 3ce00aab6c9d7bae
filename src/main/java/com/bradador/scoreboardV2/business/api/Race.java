/*
 * Reports a live badminton match to the server. Each implemented method reads a MatchInfo snapshot
 * and builds a parameter map. It posts that map through the shared OkHttpRequestManager to a URL
 * made by joining GlobalSystemUtils constants. The reply is mapped onto IApiListener, where status
 * 0 means onComplete and any other status means onFailure with the server message. A transport
 * error always becomes REQUEST_FAILURE with an empty message. The class holds no fields, so calls
 * share state only through the MatchInfo objects and contest tags passed between them: beginMatch
 * yields a tag that addSocre takes, and endGame reads the tag from the match's item info.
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
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 比赛中接口实现
 */

public class Race implements IServerApi {

    @Override
    public void prepareMatch(MatchInfo matchInfo, final IApiListener callback) {
        // The contest is identified by raceId plus a tag made of "MATCH_" and the match id, so
        // match id 12 gives "MATCH_12"; beginMatch and singleGiveUpBeforeMatch build the same tag.
        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_INNING;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("raceId", matchInfo.getRaceId());
        params.put("contestTag", "MATCH_" + matchInfo.getMatchid());


        // The response body is parsed into GameInningResponse, and one of the two callback methods
        // runs per request.
        OkHttpRequestManager.getInstance().call(url, params, GameInningResponse.class, new IRequestTCallBack<GameInningResponse>() {
            @Override
            public void onSuccess(GameInningResponse gameInningResponse) {
                // Success needs both status 0 and a non-null detail, so a status-0 reply without
                // detail is still reported as MATCH_DATA_ERROR with the server's message; on
                // success the whole response goes to the caller.
                if (gameInningResponse.getStatus() == 0 && gameInningResponse.getDetail() != null) {
                    callback.onComplete(gameInningResponse);
                } else {
                    callback.onFailure(Error.MATCH_DATA_ERROR, gameInningResponse.getMessage());
                }

            }

            @Override
            public void onFailure(Throwable throwable) {
                // The throwable is dropped, so callers can only tell a transport failure apart by
                // the REQUEST_FAILURE code.
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
    }

    @Override
    public void abortMatch(MatchInfo matchInfo, IApiListener callback) {

    }

    @Override
    public boolean beginMatch(MatchInfo matchInfo, final IApiListener callback) {
        // Sends the same raceId and contestTag pair as prepareMatch, but on success hands back
        // only the contest tag string from the server reply, not the whole response.
        String url = GlobalSystemUtils.MATCH_URL + NetTask.JFP_CONTEST_INFO;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("raceId", matchInfo.getRaceId());
        params.put("contestTag", "MATCH_" + matchInfo.getMatchid());

        OkHttpRequestManager.getInstance().call(url, params, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {
            @Override
            public void onSuccess(RaceContestResp raceContestResp) {
                // A null or empty tag counts as a failed reply, so onComplete never receives an
                // empty tag.
                if (raceContestResp.getStatus() == 0 && raceContestResp.getDetail() != null
                        && raceContestResp.getDetail().getContestTag() != null
                        && !raceContestResp.getDetail().getContestTag().isEmpty()) {
                    callback.onComplete(raceContestResp.getDetail().getContestTag());
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, raceContestResp.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });

        // True only means the request was dispatched; the real outcome arrives later through the
        // callback.
        return true;
    }

    @Override
    public boolean beginRacket(MatchInfo matchInfo, IApiListener callback) {
        return false;
    }

    @Override
    public boolean pauseMatch(MatchInfo matchInfo, IApiListener callback) {
        return false;
    }

    @Override
    public boolean resumeMatch(MatchInfo matchInfo, IApiListener callback) {
        return false;
    }

    @Override
    public boolean addSocre(MatchInfo matchInfo, String contestTag, final IApiListener callback) {
        // Uses the MATCH_GAME base rather than MATCH_URL. Sends the serving player's id and the
        // running total of each side, not the points just added, so a repeated call repeats the
        // same totals.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SCORE_CHANGE;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("contestTag", contestTag);
        params.put("ballPlayerId", matchInfo.getBallInfo().getPlayerId());
        params.put("scoreOne", matchInfo.getMateScoreOne().getTotalScore());
        params.put("scoreTwo", matchInfo.getMateScoreTwo().getTotalScore());
        params.put("raceId", matchInfo.getRaceId());

        OkHttpRequestManager.getInstance().call(url, params, GameScoreListResponse.class, new IRequestTCallBack<GameScoreListResponse>() {
            @Override
            public void onSuccess(GameScoreListResponse gameScoreListResponse) {
                // The callback may be null here, and both the success and failure paths check it,
                // so the caller can report a score without waiting for an answer.
                if(callback != null) {
                    if (gameScoreListResponse.getStatus() == 0) {
                        callback.onComplete(gameScoreListResponse);
                    } else {
                        callback.onFailure(Error.SERVICE_NO_RESPONSE, gameScoreListResponse.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                if(callback != null) {
                    callback.onFailure(Error.REQUEST_FAILURE, "");
                }
            }
        });

        return true;
    }

    @Override
    public boolean addRacketSocre(MatchInfo current, String contestTag, IApiListener callback) {
        return false;
    }

    @Override
    public boolean restoreMatch(MatchInfo current, IApiListener callback) {
        return false;
    }

    @Override
    public boolean endGame(MatchInfo current, Stack<MatchInfo> history, int msgType, final IApiListener callback) {
        // Builds a single end-of-game request that carries the final totals, the optional list of
        // recorded actions and one entry per history snapshot. The contest tag comes from the item
        // info, so that must be set before this call.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("contestTag", current.getItemInfo().getContestTag());
        params.put("raceId", current.getRaceId());

        // Device wall-clock time in milliseconds, taken when the request is built rather than when
        // it is sent.
        params.put("localTimestamp", System.currentTimeMillis());
        // msgTypeNo is sent only for the two give-up types; any other msgType ends the game
        // without that key.
        if (msgType == Constants.EVENT_SINGLE_GIVEUP || msgType == Constants.EVENT_INJURE_GIVEUP) {
            params.put("msgTypeNo", msgType);
        }

        //最后一次总得分
        params.put("scoreOne", current.getMateScoreOne().getTotalScore());
        params.put("scoreTwo", current.getMateScoreTwo().getTotalScore());
        Log.e(Race.class.getSimpleName(), "endGame: one-" + params.get("scoreOne") + "/two-" + params.get("scoreTwo"));

        //事件流
        if (current.getActions() != null && current.getActions().size() > 0) {
            List<Map<String, Object>> msgSteps = new ArrayList<Map<String, Object>>();
            List<ActionsInfo> eventMsgs = current.getActions();
            for (int j = 0; j < eventMsgs.size(); j++) {
                Map<String, Object> msgStep = new HashMap<String, Object>();
                ActionsInfo step = eventMsgs.get(j);
                msgStep.put("msgId", step.getMsgId());
                msgStep.put("msgType", step.getMsgType());
                msgStep.put("msgTimestamp", step.getMsgTimestamp());
                msgStep.put("msgName", step.getPlayerName());
                msgStep.put("playerId", step.getPlayerId());

                msgSteps.add(msgStep);
            }

            params.put("msgSteps", msgSteps);
        }

        //历史得分数据
        if (history != null && history.size() != 0) {
            List<Map<String, Object>> scoreSteps = new ArrayList<Map<String, Object>>();

            for (MatchInfo info : history) {
                Map<String, Object> step = new HashMap<String, Object>();
                // Each step is stamped with the serve time stored in the snapshot's ball info.
                step.put("msgTimestamp", info.getBallInfo().getTime());
                step.put("scoreOne", info.getMateScoreOne().getTotalScore());
                step.put("scoreTwo", info.getMateScoreTwo().getTotalScore());
                Log.e(Race.class.getSimpleName(), "each: one-" + step.get("scoreOne") + "/two-" + step.get("scoreTwo"));

                int shooterId = info.getBallInfo().getPlayerId();
                step.put("shooterId", shooterId);

                // goal is 1 when the serving side is side one and 2 otherwise, then forced to 0
                // when both totals are 0. So side one serving at 3-2 gives 1, side two serving at
                // 3-2 gives 2, and either side at 0-0 gives 0.
                int goal = 2;
                if (info.getBallInfo().getMateId() == info.getMateOne().getMateId()) {
                    goal = 1;
                }
                if (info.getMateScoreTwo().getTotalScore() == info.getMateScoreOne().getTotalScore() &&
                        info.getMateScoreOne().getTotalScore() == 0) {
                    goal = 0;
                }
                step.put("goal", goal);

                // catcherId stays -1 when the serving side's id matches neither side, or when no
                // player on the other side is found in the mapped position.
                int catcher = -1;
                PlacePos cacherPos = null;
                // The receiver is the opponent diagonally across from the server: LEFT_TOP maps to
                // RIGHT_BOTTOM, LEFT_BOTTOM to RIGHT_TOP, and the reverse. For example, a side-one
                // server at LEFT_BOTTOM is matched with the side-two player at RIGHT_TOP.
                if (info.getBallInfo().getMateId() == info.getMateOne().getMateId()) {
                    List<PlayerInfo> mates = info.getMateOne().getPlayers();
                    for (PlayerInfo player : mates) {
                        if (player.getPlayerId() == shooterId) {
                            PlacePos pos = player.getPosition();
                            if (pos == PlacePos.LEFT_TOP) {
                                cacherPos = PlacePos.RIGHT_BOTTOM;
                            } else if (pos == PlacePos.LEFT_BOTTOM) {
                                cacherPos = PlacePos.RIGHT_TOP;
                            } else if (pos == PlacePos.RIGHT_TOP) {
                                cacherPos = PlacePos.LEFT_BOTTOM;
                            } else if (pos == PlacePos.RIGHT_BOTTOM) {
                                cacherPos = PlacePos.LEFT_TOP;
                            }
                            break;
                        }
                    }

                    List<PlayerInfo> mates2 = info.getMateTwo().getPlayers();
                    for (PlayerInfo player2 : mates2) {
                        // If the server is not found, or stands in none of the four positions,
                        // cacherPos stays null and only a player whose position is null can match.
                        if (player2.getPosition() == cacherPos) {
                            catcher = player2.getPlayerId();
                            break;
                        }
                    }
                } else if (info.getBallInfo().getMateId() == info.getMateTwo().getMateId()) {
                    // Mirror of the branch above for when side two serves: find the server in side
                    // two, then the diagonal receiver in side one.
                    List<PlayerInfo> mate2List = info.getMateTwo().getPlayers();
                    for (PlayerInfo player2 : mate2List) {
                        if (player2.getPlayerId() == shooterId) {
                            PlacePos pos = player2.getPosition();
                            if (pos == PlacePos.LEFT_TOP) {
                                cacherPos = PlacePos.RIGHT_BOTTOM;
                            } else if (pos == PlacePos.LEFT_BOTTOM) {
                                cacherPos = PlacePos.RIGHT_TOP;
                            } else if (pos == PlacePos.RIGHT_TOP) {
                                cacherPos = PlacePos.LEFT_BOTTOM;
                            } else if (pos == PlacePos.RIGHT_BOTTOM) {
                                cacherPos = PlacePos.LEFT_TOP;
                            }
                            break;
                        }

                    }

                    List<PlayerInfo> mateList = info.getMateOne().getPlayers();
                    for (PlayerInfo player : mateList) {
                        if (player.getPosition() == cacherPos) {
                            catcher = player.getPlayerId();
                            break;
                        }
                    }
                }

                step.put("catcherId", catcher);

                // Maps each player id of both sides to the location value Utils derives from their
                // position. The keys are boxed ints, so an id that appears on both sides keeps
                // side two's value.
                Map<Object, Object> locationMap = new HashMap<Object, Object>();
                List<PlayerInfo> playerList1 = info.getMateOne().getPlayers();
                for (PlayerInfo playerInfo : playerList1) {
                    int playerId = playerInfo.getPlayerId();
                    PlacePos placeNoe = playerInfo.getPosition();
                    locationMap.put(playerId, Utils.getPlayerLocation(placeNoe));
                }
                List<PlayerInfo> playerList2 = info.getMateTwo().getPlayers();
                for (PlayerInfo playerInfo : playerList2) {
                    int playerId = playerInfo.getPlayerId();
                    PlacePos placeNoe = playerInfo.getPosition();
                    locationMap.put(playerId, Utils.getPlayerLocation(placeNoe));
                }

                step.put("locationMap", locationMap);

                scoreSteps.add(step);
            }

            params.put("scoreSteps", scoreSteps);
        }

        // The request goes out only after all optional sections are attached; msgSteps and
        // scoreSteps are left out entirely when their sources are null or empty.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_NEW_END;
        OkHttpRequestManager.getInstance().call(url, params, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
            @Override
            public void onSuccess(ScoreEndResponse scoreEndResponse) {
                if (scoreEndResponse.getStatus() == 0) {
                    callback.onComplete(scoreEndResponse);
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, scoreEndResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
        return true;
    }

    @Override
    public boolean endMatch(Stack<MatchInfo> matchStack, MatchInfo current, int msgtype, IApiListener callback) {
        return false;
    }

    @Override
    public boolean endRacket(Stack<MatchInfo> history, MatchInfo current, int msgType, IApiListener callback) {
        return false;
    }


    @Override
    public boolean singleGiveUpBeforeMatch(MatchInfo current, int msgType, final IApiListener callback) {
        // Reports a walkover before play, tagging the contest as "MATCH_" plus the match id.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SINGLE_GIVEUP_BEFORE_MATCH;
        Map<String, Object> params = new HashMap<String, Object>();
        //单打放弃
        params.put("contestTag", "MATCH_" + current.getMatchid());
        params.put("raceId", current.getRaceId());

        int teamid = -1;
        int playerId = -1;
        // Side two is checked after side one, so if both sides are flagged as waived, side two's
        // ids are the ones sent. Only the first player in the waiving side's list is reported, so
        // that list must not be empty.
        if (current.getMateOne().isWaiver()) {
            teamid = current.getMateOne().getMateId();
            playerId = current.getMateOne().getPlayers().get(0).getPlayerId();
        }
        if (current.getMateTwo().isWaiver()) {
            teamid = current.getMateTwo().getMateId();
            playerId = current.getMateTwo().getPlayers().get(0).getPlayerId();
        }

        // When neither side has waived, the method returns false at once, sends nothing and never
        // calls the callback, so the caller must handle that return value itself.
        if(teamid == -1 || playerId == -1){
            return false;
        }

        params.put("waivedMateSide", teamid);
        params.put("waivedPlayerId", playerId);
        params.put("msgTypeNo", msgType);

        // A walkover is answered with the same ScoreEndResponse type as endGame.
        OkHttpRequestManager.getInstance().call(url, params, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
            @Override
            public void onSuccess(ScoreEndResponse scoreEndResponse) {
                if(scoreEndResponse.getStatus() == 0){
                    callback.onComplete(scoreEndResponse);
                }else{
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, scoreEndResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });

        return true;
    }

    @Override
    public boolean addEvent(final MatchInfo current, PlayerInfo player, int eventType, final IApiListener callback) {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;
        Map<String, Object> params = new HashMap<String, Object>();

        // Events carry the raw match id under matchId, alongside the contest tag.
        params.put("matchId", current.getMatchid());
        // playerId is omitted when no player is given, so the event belongs to no single player.
        if(player != null) {
            params.put("playerId", player.getPlayerId());
        }
        params.put("msgType", eventType);
        params.put("raceId", current.getRaceId());
        String contestTag = "";
        // Falls back to an empty contest tag when the item info, or its tag, is null or empty, so
        // the key is always present.
        if(current.getItemInfo() != null &&
                current.getItemInfo().getContestTag() != null
                && current.getItemInfo().getContestTag().length() > 0){
            contestTag = current.getItemInfo().getContestTag();
        }
        params.put("contestTag", contestTag);

        OkHttpRequestManager.getInstance().call(url, params, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {
            @Override
            public void onSuccess(GameAllEventResponse gameAllEventResponse) {
                // Status 0 completes with the whole response; any other status passes the server
                // message along as SERVICE_NO_RESPONSE.
                if (gameAllEventResponse.getStatus() == 0) {
                    callback.onComplete(gameAllEventResponse);
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, gameAllEventResponse.getMessage());
                }

                //FIXME:事件上报失败需要存储，后面尝试上报
            }

            @Override
            public void onFailure(Throwable throwable) {
                callback.onFailure(Error.REQUEST_FAILURE, "");

                //FIXME:事件上报失败需要存储，后面尝试上报
            }
        });

        return true;
    }

    @Override
    public void exitRecord(MatchInfo current, IApiListener callback) {
        // No request is made: the callback completes on the calling thread with the race id plus
        // "_exit", so race id 7 gives "7_exit". With a null callback nothing happens.
        if(callback != null) {
            callback.onComplete(current.getRaceId() + "_exit");
        }
    }
}
