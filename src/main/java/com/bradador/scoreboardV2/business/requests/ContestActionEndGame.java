/*
 * Builds and sends the end-of-game report for one contest and hands the server's answer to the
 * caller's listener. The request map carries the contest tag, race id, device time and final
 * totals. It can also carry the recorded actions as msgSteps and each stored score snapshot as
 * scoreSteps. For each snapshot the shooter, a goal flag, the diagonally opposite catcher and
 * every player's venue location are worked out from the ball and player positions. The HTTP call
 * is asynchronous: endGame returns at once and success or failure later reaches the IApiListener.
 */
package com.bradador.scoreboardV2.business.requests;

import android.util.Log;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.IBoardInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 结束比赛
 */
public class ContestActionEndGame {

    /**
     * 结束比赛
     */
    public static boolean endGame(IBoardInfo boardInfo, final MatchInfo matchInfo, Stack<MatchInfo> popStack, final int msgType, final IApiListener callback) {
        // Keys below become the request's field names; values are held as Object because the map
        // mixes strings, numbers, lists and nested maps.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("contestTag", matchInfo.getItemInfo().getContestTag());
        requestMap.put("raceId", matchInfo.getRaceId());
        // Device clock in epoch milliseconds, taken when the report is built.
        requestMap.put("localTimestamp", System.currentTimeMillis());
        // msgTypeNo is sent only for the two give-up events; any other msgType value leaves the
        // key out of the request.
        if (msgType == Constants.EVENT_SINGLE_GIVEUP || msgType == Constants.EVENT_INJURE_GIVEUP) {
            // 只有弃权时才传消息类型
            requestMap.put("msgTypeNo", msgType);
        }
        // Final totals are read from the live matchInfo, separately from the per-snapshot totals
        // that go into scoreSteps below.
        requestMap.put("scoreOne", matchInfo.getMateScoreOne().getTotalScore());
        requestMap.put("scoreTwo", matchInfo.getMateScoreTwo().getTotalScore());
        Log.e(ContestActionEndGame.class.getSimpleName(), "endGame: one-" + requestMap.get("scoreOne") + "/two-" + requestMap.get("scoreTwo"));

        // msgSteps is added only when at least one action exists; a null or empty list leaves the
        // key out instead of sending an empty array. Each action becomes a flat map, copied in
        // list order.
        if (matchInfo.getActions() != null && matchInfo.getActions().size() > 0) {
            List<Map<String, Object>> gameMsgSteps = new ArrayList<>();
            List<ActionsInfo> actions = matchInfo.getActions();
            for (int i = 0; i < actions.size(); i++) {
                Map<String, Object> msgStep = new HashMap<>();
                ActionsInfo actInfo = actions.get(i);
                msgStep.put("msgId", actInfo.getMsgId());
                msgStep.put("msgType", actInfo.getMsgType());
                msgStep.put("msgTimestamp", actInfo.getMsgTimestamp());
                msgStep.put("msgName", actInfo.getPlayerName());
                msgStep.put("playerId", actInfo.getPlayerId());
                gameMsgSteps.add(msgStep);
            }
            requestMap.put("msgSteps", gameMsgSteps);
        }
        // Iterating a Stack walks it like its Vector base, from index 0 (the earliest pushed
        // snapshot) up to the top, so scoreSteps is in push order, oldest first. A null or empty
        // stack omits the key.
        if (popStack != null && popStack.size() != 0) {
            List<Map> stopGameList = new ArrayList<>();
            for (MatchInfo snapshot : popStack) {
                Map<String, Object> stepMapResult = new HashMap<>();
                stepMapResult.put("msgTimestamp", snapshot.getBallInfo().getTime());
                stepMapResult.put("scoreOne", snapshot.getMateScoreOne().getTotalScore());
                stepMapResult.put("scoreTwo", snapshot.getMateScoreTwo().getTotalScore());
                Log.e(ContestActionEndGame.class.getSimpleName(), "each: one-" + stepMapResult.get("scoreOne") + "/two-" + stepMapResult.get("scoreTwo"));
                //通过球的id找到拿球的人
                int shooterId = snapshot.getBallInfo().getPlayerId();//拿球的人的id
                stepMapResult.put("shooterId", shooterId);
                int ballSideId = snapshot.getBallInfo().getMateOneOrTwo();
                // goal is 1 when the ball's side id equals mateOne's and 2 in every other case,
                // including a side id that matches neither mate; a 0-0 snapshot then overrides it
                // with 0. For example, totals 3 and 2 with the ball on mateTwo's side give 2,
                // while 0 and 0 give 0 whatever the side.
                int shootResult = ballSideId == snapshot.getMateOne().getMateOneOrTwo() ? 1 : 2;
                if (snapshot.getMateScoreTwo().getTotalScore() == snapshot.getMateScoreOne().getTotalScore()
                        && snapshot.getMateScoreOne().getTotalScore() == 0) {
                    shootResult = 0;
                }
                stepMapResult.put("goal", shootResult);
                int catcherId = -1;
                // The catcher is the opposing player at the diagonally mirrored spot. For example,
                // LEFT_TOP maps to RIGHT_BOTTOM and RIGHT_TOP maps to LEFT_BOTTOM. catcherId stays
                // -1 if no opponent matches catcherPos.
                if (ballSideId == snapshot.getMateOne().getMateOneOrTwo()) {
                    List<PlayerInfo> players = snapshot.getMateOne().getPlayers();
                    // Stays null if no mateOne player has shooterId or the shooter's position is
                    // none of the four corners; the opponent search below then compares positions
                    // against null.
                    PlacePos catcherPos = null;
                    for (PlayerInfo player : players) {
                        if (player.getPlayerId() == shooterId) {
                            if (player.getPosition() == PlacePos.LEFT_TOP) {
                                catcherPos = PlacePos.RIGHT_BOTTOM;
                            } else if (player.getPosition() == PlacePos.LEFT_BOTTOM) {
                                catcherPos = PlacePos.RIGHT_TOP;
                            } else if (player.getPosition() == PlacePos.RIGHT_TOP) {
                                catcherPos = PlacePos.LEFT_BOTTOM;
                            } else if (player.getPosition() == PlacePos.RIGHT_BOTTOM) {
                                catcherPos = PlacePos.LEFT_TOP;
                            }
                            break;
                        }
                    }
                    // The catcher is looked up on the opposite mate by the mirrored position, and
                    // the first match wins.
                    List<PlayerInfo> playersTwo = snapshot.getMateTwo().getPlayers();
                    for (PlayerInfo playerT : playersTwo) {
                        if (playerT.getPosition() == catcherPos) {
                            catcherId = playerT.getPlayerId();
                            break;
                        }
                    }
                } else if (ballSideId == snapshot.getMateTwo().getMateOneOrTwo()) {
                    List<PlayerInfo> players = snapshot.getMateTwo().getPlayers();
                    PlacePos catcherPos = null;
                    for (PlayerInfo player : players) {
                        if (player.getPlayerId() == shooterId) {
                            if (player.getPosition() == PlacePos.LEFT_TOP) {
                                catcherPos = PlacePos.RIGHT_BOTTOM;
                            } else if (player.getPosition() == PlacePos.LEFT_BOTTOM) {
                                catcherPos = PlacePos.RIGHT_TOP;
                            } else if (player.getPosition() == PlacePos.RIGHT_TOP) {
                                catcherPos = PlacePos.LEFT_BOTTOM;
                            } else if (player.getPosition() == PlacePos.RIGHT_BOTTOM) {
                                catcherPos = PlacePos.LEFT_TOP;
                            }
                            break;
                        }
                    }
                    List<PlayerInfo> playersTwo = snapshot.getMateOne().getPlayers();
                    for (PlayerInfo playerT : playersTwo) {
                        if (playerT.getPosition() == catcherPos) {
                            catcherId = playerT.getPlayerId();
                            break;
                        }
                    }
                }
                stepMapResult.put("catcherId", catcherId);
                //{key=playerId, value=>venueLocation}
                Map<Integer, Integer> mapLocation = new HashMap<>();
                // mateTwo's players are written after mateOne's, so if the same playerId appeared
                // on both sides, the mateTwo location would be the one kept.
                for (PlayerInfo pi : snapshot.getMateOne().getPlayers()) {
                    int playerId = pi.getPlayerId();
                    PlacePos localPos = pi.getPosition();
                    // Converts each PlacePos into the integer location code that is sent.
                    int venueLocation = CommonPlayerPosUtils.getPlayerLocation(localPos);
                    mapLocation.put(playerId, venueLocation);
                }
                for (PlayerInfo pi : snapshot.getMateTwo().getPlayers()) {
                    int playerId = pi.getPlayerId();
                    PlacePos localPos = pi.getPosition();
                    int venueLocation = CommonPlayerPosUtils.getPlayerLocation(localPos);
                    mapLocation.put(playerId, venueLocation);
                }
                stepMapResult.put("locationMap", mapLocation);
                stopGameList.add(stepMapResult);
            }
            requestMap.put("scoreSteps", stopGameList);
        }

        // Built on the MATCH_GAME base, whereas the warm-up, pause and countdown requests use
        // MATCH_URL.
        String endGameUrl = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_NEW_END;
        OkHttpRequestManager.getInstance().call(endGameUrl, requestMap, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {
            @Override
            public void onSuccess(ScoreEndResponse response) {
                // Only status 0 counts as success. Any other status forwards the server's message
                // with SERVICE_NO_RESPONSE, while transport errors below carry REQUEST_FAILURE and
                // an empty message.
                if (response.getStatus() == 0) {
                    callback.onComplete(response);
                } else {
                    callback.onFailure(Error.SERVICE_NO_RESPONSE, response.getMessage());
                }
            }

            @Override
            public void onFailure(Throwable t) {
                callback.onFailure(Error.REQUEST_FAILURE, "");
            }
        });
        // Always true. The value only means the request was queued, never that it succeeded.
        return true;
    }
}
