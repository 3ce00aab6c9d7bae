package com.bradador.scoreboardV2.business.sports;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

/**
 * What a scoring screen asks of a sport: AbstractBallSport (the live sports) and BaseBallSport (the
 * older Pingpong generation) implement it; these are the steps BaseBallSport overrides.
 * Every method has a do-nothing default so each sport overrides just the steps it takes part in.
 */
public interface IMatchProtocol {

    /** 准备赛前: fetch the contest's state before the match. */
    default void prepareMatch(IApiListener callback) {
    }

    /** 比赛开始 */
    default void beginMatch(IApiListener callback) {
    }

    /** 加分: adds points for a side; 0 means done. */
    default int addSocre(int mateId, int playerId, int addSocre) {
        return 0;
    }

    /** 撤回: undo the last point. */
    default void restoreSocre() {
    }

    /** 局结束 */
    default void endGame(int msgType, IApiListener callback) {
    }

    /** 比赛结束 */
    default void endMatch(int msgType, IApiListener callback) {
    }

    default MatchInfo getMatch() {
        return null;
    }

    /** 网球: a racket (game) begins. */
    default void begainRacket(IApiListener callback) {
    }

    /** 网球: a racket (game) ends. */
    default void endRacket(int msgType, IApiListener callback) {
    }

    /** 事件: warning, injury, give-up... for a player. */
    default void addEvent(PlayerInfo playerInfo, int eventType, IApiListener callback) {
    }
}
