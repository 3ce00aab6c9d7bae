/*
 * Declares the presenter contract for a squash match. It has the same lifecycle, event, scoring
 * and history calls as the ping-pong contract, but no position swaps, web push or limit check.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

public interface IPSquash {

    void prepareMatch(IApiListener listener);

    void beginMatch(final IApiListener listener);

    void endGame(int msgType, final IApiListener listener);

    void singleGiveUp(int playerId, IApiListener listener);

    void addEvent(PlayerInfo player, int eventType, IApiListener listener);

    void updateRaceStatus(RaceStatus status);

    /**
     * As in the ping-pong and volley contracts, scoring returns a boolean that restoreScore does
     * not.
     */
    boolean addScore(int mateOneOrTwo);

    void restoreScore();

    void increaseCutGameNum();

    void readyForNext();

    void increaseHistoryScore();

    MatchInfo getMatchInfo();

    void addActionHistory(int msgId, int msgType, PlayerInfo player);

    void notifyWarmStart(int warmStartModel, long milli);
}
