/*
 * Pairs a board info with a match info. create is the only place the two private fields are
 * filled, since there are no setters, and it stores both as given, including null.
 */
package com.bradador.scoreboardV2.model;

public class BoardInfoAndMatch implements IBoardInfoAndMatch {
    private IBoardInfo boardInfo;
    private MatchInfo matchInfo;

    public static IBoardInfoAndMatch create(final IBoardInfo boardInfo, final MatchInfo matchInfo) {
        final BoardInfoAndMatch match = new BoardInfoAndMatch();
        match.boardInfo = boardInfo;
        match.matchInfo = matchInfo;
        return match;
    }

    @Override
    public IBoardInfo getBoardInfo() {
        return boardInfo;
    }

    @Override
    public MatchInfo getMatchInfo() {
        return matchInfo;
    }

}
