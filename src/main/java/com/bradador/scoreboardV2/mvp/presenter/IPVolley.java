/*
 * Declares the presenter contract for a volleyball match. It combines IApiListener-based lifecycle
 * and event calls with boolean position swaps, scoring, game counting and a match-limit check. The
 * state stays reachable through getMatchInfo.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

public interface IPVolley {

    void prepareMatch(IApiListener listener);

    void beginMatch(final IApiListener listener);

    void endGame(int msgType, final IApiListener listener);

    void singleGiveUp(int playerId, IApiListener listener);

    void addEvent(PlayerInfo player, int eventType, IApiListener listener);

    void updateRaceStatus(RaceStatus status);

    boolean exchangePlayerPosition(PlacePos position,int playerId);

    boolean exchangeBallPosition(PlacePos ballPosition);

    void exchangeTeamSide();

    boolean addScore(int mateOneOrTwo);

    void restoreScore();

    void increaseCutGameNum();

    /**
     * Plays the same role as checkPingpongLimit in the ping-pong contract and returns a boolean.
     */
    boolean checkMatchLimit();

    void readyForNext();

    void increaseHistoryScore();

    MatchInfo getMatchInfo();

    /**
     * pushStep takes no arguments and returns nothing, so any effect stays inside the
     * implementation.
     */
    void pushStep();

    void addActionHistory(int msgId, int msgType, PlayerInfo player);

    void notifyWarmStart(int warmStartModel, long milli);
}
