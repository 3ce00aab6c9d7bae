/*
 * Declares the presenter contract for one kind of match. Lifecycle calls such as prepareMatch,
 * beginMatch, pauseMatch, abortMatch and endMatch return nothing and take an IApiListener for
 * their outcome, while score, status and history calls are plain synchronous updates.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

public interface IPGate {

    void prepareMatch(IApiListener listener);

    void beginMatch(IApiListener listener);

    void endMatch(int msgType, IApiListener listener);

    void resumeMatch(IApiListener listener);

    void pauseMatch(IApiListener listener);

    void restoreMatch(IApiListener listener);

    void singleGiveUp(int playerId, IApiListener listener);

    void abortMatch(IApiListener listener);

    void addEvent(PlayerInfo player, int eventType, IApiListener listener);

    MatchInfo getMatchInfo();

    /**
     * Unlike the boolean addScore of the other sport presenters, this one takes a playNum and
     * returns an int.
     */
    int addScore(int playNum);

    void restoreScore();

    void updateRaceStatus(RaceStatus status);

    void notifyDataToWeb(boolean browse);

    void updateOverTimeStatus(RaceStatus overtime);

    void addActionHistory(int msgId, int msgType, PlayerInfo player);
}
