/*
 * Declares the server operations a scoring screen can call: preparing and starting a match, score
 * changes, events, pause and resume, restore, and ending a game, racket or match. Each operation
 * reports its outcome asynchronously through the IApiListener it is given. Each implementation
 * decides what its boolean results mean, and GateRace, for one, returns false from the methods it
 * does not use.
 */
package com.bradador.scoreboardV2.business.api;

import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

import java.util.Stack;

public interface IServerApi {

    void prepareMatch(MatchInfo matchInfo, final IApiListener callback);

    void abortMatch(MatchInfo matchInfo, final IApiListener callback);

    boolean beginMatch(MatchInfo matchInfo, final IApiListener callback);

    boolean beginRacket(MatchInfo matchInfo, final IApiListener callback);

    boolean pauseMatch(MatchInfo matchInfo, final IApiListener callback);

    boolean resumeMatch(MatchInfo matchInfo, final IApiListener callback);

    boolean addSocre(MatchInfo matchInfo, String contestTag, IApiListener callback);

    boolean addRacketSocre(MatchInfo matchInfo, String contestTag, IApiListener callback);

    boolean restoreMatch(MatchInfo matchInfo, IApiListener callback);

    /**
     * The parameter order differs: endGame takes the match before the stack, while endMatch and
     * endRacket take the stack first.
     */
    boolean endGame(MatchInfo matchInfo, Stack<MatchInfo> stackInfo,int waiverMsgType ,IApiListener callback);

    boolean endMatch(Stack<MatchInfo> stackInfo,MatchInfo matchInfo , int waiverMsgType,IApiListener callback);

    boolean endRacket(Stack<MatchInfo> stackInfo,MatchInfo matchInfo, int waiverMsgType, IApiListener callback);

    boolean singleGiveUpBeforeMatch(MatchInfo matchInfo, int gateEventWaiveBeforeGame, IApiListener callback);

    boolean addEvent(MatchInfo matchInfo, PlayerInfo playerInfo, int msgType, IApiListener callback);

    void exitRecord(MatchInfo matchInfo, IApiListener callback);
}
