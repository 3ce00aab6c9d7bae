/*
 * Declares the presenter contract for a tennis match, which tracks two nested levels. Match-level
 * calls (beginMatch, endGame, increaseCutGameNum, increaseHistoryScore) are paired with
 * racket-level ones (beginRacket, endRacket, increaseCutRacketNum, increaseRacketHistoryScore).
 * Like the other sport presenters, it reports lifecycle outcomes through an IApiListener.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.IRacketId;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

public interface IPTennis {

    void prepareMatch(IApiListener listener);

    void beginMatch(final IApiListener listener);

    void endGame(int msgType, final IApiListener listener);

    /**
     * beginRacket and endRacket take the same listener, and in endRacket's case the msgType, that
     * the match-level calls use. Racket status is set separately through updateRacketStatus.
     */
    void beginRacket(IApiListener listener);

    void endRacket(int msgType, IApiListener listener);

    void updateRaceStatus(RaceStatus status);

    void updateRacketStatus(RaceStatus status);

    void singleGiveUp(int playerId, IApiListener listener);

    void addEvent(PlayerInfo player, int eventType, IApiListener listener);

    /**
     * Differs in name from the exchangePlayerPosition of the ping-pong and volley contracts but
     * has the same parameters and boolean result.
     */
    boolean exchangePlayerPositionFromTouch(PlacePos position, int playerId);

    boolean exchangeBallPosition(PlacePos ballPosition);

    void exchangeTeamSide();

    boolean addScore(int mateOneOrTwo);

    void updateBoardInfo(IRacketId baseInfo);

    void readyForNext();

    void increaseCutGameNum();

    void restoreScore();

    void increaseCutRacketNum();

    void readyForNextRacket();

    void exitRecord(IApiListener listener);

    /**
     * Lets a caller ask through a boolean whether the current game is over without reading
     * MatchInfo itself.
     */
    boolean isCurrentGameOver();

    void increaseRacketHistoryScore();

    void increaseHistoryScore();

    MatchInfo getMatchInfo();

    void notifyDataToWeb(boolean browser);

        void addActionHistory(int msgId, int msgType, PlayerInfo player);

    void clearStacks();

    void notifyWarmStart(int warmStartModel, long milli);
}
