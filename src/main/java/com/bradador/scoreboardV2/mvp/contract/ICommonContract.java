/*
 * The operations a sport-specific scoreboard contract exposes to its screen: match lifecycle,
 * scoring, undo, web sync, side and ball changes, and player events, with MatchInfo as the shared
 * state. GateContract implements all of them, leaving several empty.
 */
package com.bradador.scoreboardV2.mvp.contract;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public interface ICommonContract extends IAddScore {
    MatchInfo getMatchInfo();

    APIType getApiType();

    boolean exchangeBallPosition(PlacePos placePos);

    void exchangeBall();

    boolean exchangePlayerPosition(PlacePos placePos, int playerId);

    void exchangeTeamSide();

    void prepareMatch();

    /**
     * True restores an aborted match to play; false aborts it.
     */
    void abortMatch(boolean restore);

    void beginMatch();

    void beginTimeMatch();

    void endTimeMatch();

    void pauseMatch();

    void resumeMatch();

    void endMatch(int msgType);

    void endGame(int msgType);

    void giveUpBeforeMatch(int playerId);

    void notifyDataToWeb();

    void restoreScore();

    boolean interceptLimit();

    void resetBallRight();

    void exitRecord(IApiListener listener);

    void notifyWarmStart(int warmStatus, long originTime);

    /**
     * Sends a player event of the given type, such as a warning or a give-up.
     */
    void addEvent(final PlayerInfo playerInfo, final int eventType);
}
