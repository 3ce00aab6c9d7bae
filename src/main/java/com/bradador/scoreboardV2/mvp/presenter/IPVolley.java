package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

/**
 * Presenter contract for volleyball. It is shaped like table tennis but adds checkMatchLimit and
 * pushStep, and has no exitRecord or web notification.
 */
public interface IPVolley {

    void prepareMatch(IApiListener listener);

    void beginMatch(final IApiListener listener);

    void endGame(int winner, final IApiListener listener);

    void singleGiveUp(int direction, IApiListener listener);

    void addEvent(PlayerInfo player, int subId, IApiListener listener);

    void updateRaceStatus(RaceStatus status);

    boolean exchangePlayerPosition(PlacePos position,int direction);

    boolean exchangeBallPosition(PlacePos ballPosition);

    void exchangeTeamSide();

    boolean addScore(int direction);

    void restoreScore();

    void increaseCutGameNum();

    boolean checkMatchLimit();

    void readyForNext();

    void increaseHistoryScore();

    MatchInfo getMatchInfo();

    void pushStep();

    void addActionHistory(int action, int direction, PlayerInfo player);

    void notifyWarmStart(int warmStartModel, long milli);
}
