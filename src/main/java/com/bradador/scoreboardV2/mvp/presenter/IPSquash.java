package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

/**
 * Presenter contract for squash. It follows the table tennis flow but has no position or side
 * exchange, limit check, exitRecord or web notification.
 */
public interface IPSquash {

    void prepareMatch(IApiListener listener);

    void beginMatch(final IApiListener listener);

    void endGame(int winner, final IApiListener listener);

    void singleGiveUp(int direction, IApiListener listener);

    void addEvent(PlayerInfo player, int subId, IApiListener listener);

    void updateRaceStatus(RaceStatus status);

    boolean addScore(int direction);

    void restoreScore();

    void increaseCutGameNum();

    void readyForNext();

    void increaseHistoryScore();

    MatchInfo getMatchInfo();

    void addActionHistory(int action, int direction, PlayerInfo player);

    void notifyWarmStart(int warmStartModel, long milli);
}
