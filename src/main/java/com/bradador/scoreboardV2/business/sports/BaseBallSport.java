/*
 * Shared base for ball-sport match rules: the constructor obtains the server API from ApiFactory
 * for the given server and race type, and the protected fields hold the match, the API and the
 * ball, position and victory rules for subclasses. Every protocol method except getMatch and
 * addSocre has an empty body, and addSocre returns 0, so subclasses override what their sport
 * needs.
 */
package com.bradador.scoreboardV2.business.sports;

import com.bradador.scoreboardV2.business.api.ApiFactory;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.api.IServerApi;
import com.bradador.scoreboardV2.business.rule.ball.IBall;
import com.bradador.scoreboardV2.business.rule.position.IPosition;
import com.bradador.scoreboardV2.business.rule.victory.IVictory;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceType;

/**
 * 比赛规则基类
 *
 */
public abstract class BaseBallSport implements IMatchProtocol {

    /**
     * Never assigned in this class, so getMatch returns null until a subclass sets it.
     */
    protected MatchInfo match;
    protected IServerApi api;
    protected IBall ball;
    protected IPosition position;
    protected IVictory victory;

    public BaseBallSport(APIType serverType, RaceType type) {
        // Only api is set here; ball, position and victory stay null unless a subclass assigns
        // them.
        api = ApiFactory.creator(serverType, type);
    }


    /**
     * 准备赛前
     */
    @Override
    public void prepareMatch(IApiListener callback) {

    }

    @Override
    public void beginMatch(IApiListener callback) {

    }

    /**
     * 加分
     * @param mateId
     * @param playerId
     * @return
     */
    @Override
    public int addSocre(int mateId, int playerId, int addSocre) {
        return 0;
    }

    @Override
    public void restoreSocre() {

    }

    @Override
    public void endGame(int msgType, IApiListener callback) {

    }

    @Override
    public void endMatch(int msgType, IApiListener callback) {

    }

    @Override
    public MatchInfo getMatch() {
        return match;
    }

    @Override
    public void begainRacket(IApiListener callback) {

    }

    @Override
    public void endRacket(int msgType, IApiListener callback) {

    }

    @Override
    public void addEvent(PlayerInfo playerInfo, int eventType, IApiListener callback) {

    }
}
