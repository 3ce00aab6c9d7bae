/*
 * Declares the presenter contract for a ping-pong match. Lifecycle and event calls take an
 * IApiListener rather than returning a value, and score, game-count and history calls update the
 * match. Position and side swaps and pushes to the web view sit alongside them, and getMatchInfo
 * exposes the shared MatchInfo.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

public interface IPPingPong {

    void prepareMatch(IApiListener listener);

    void beginMatch(final IApiListener listener);

    void endGame(int msgType, final IApiListener listener);

    void exitRecord(IApiListener listener);

    void singleGiveUp(int playerId, IApiListener listener);

    void addEvent(PlayerInfo player, int eventType, IApiListener listener);

    void updateRaceStatus(RaceStatus status);

    /**
     * Moves the player with playerId to position, so callers pass both values.
     */
    boolean exchangePlayerPosition(PlacePos position, int playerId);

    /**
     * Returns a boolean like exchangePlayerPosition, so the caller gets a yes-or-no answer for the
     * ball move.
     */
    boolean exchangeBallPosition(PlacePos ballPosition);

    void exchangeTeamSide();

    /**
     * addScore gives a boolean back while its counterpart restoreScore returns nothing.
     */
    boolean addScore(int mateOneOrTwo);

    void restoreScore();

    void increaseCutGameNum();

    void readyForNext();

    void increaseHistoryScore();

    MatchInfo getMatchInfo();

    boolean checkPingpongLimit();

    void notifyDataToWeb(boolean browser);

    void addActionHistory(int msgId, int msgType, PlayerInfo player);

    /**
     * Takes an int model value together with a long time value named milli.
     */
    void notifyWarmStart(int warmStartModel, long milli);
}
