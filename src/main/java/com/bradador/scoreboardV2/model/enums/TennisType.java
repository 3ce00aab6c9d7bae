/*
 * Defines the tennis scoring modes: normal game, game tie-break and match tie-break. Each mode is
 * bound to a typeId and two callbacks. One callback runs on the ITennisContract when scoring ends,
 * and the other runs with an APIType and the board-and-match data when the score changes. Callers
 * fetch a callback through its getter and call accept, so the mode alone decides which contract
 * method closes the unit and which request sends the score.
 */
package com.bradador.scoreboardV2.model.enums;

import com.bradador.common.util.BiConsumer;
import com.bradador.common.util.Consumer;
import com.bradador.scoreboardV2.business.requests.ContestActionAddScore;
import com.bradador.scoreboardV2.business.requests.ContestActionTennisAddRacketScore;
import com.bradador.scoreboardV2.model.IBoardInfoAndMatch;
import com.bradador.scoreboardV2.mvp.contract.ITennisContract;

/**
 * 网球计分类型
 */
public enum TennisType {
    /**
     * Ends the racket on the contract and sends the score through
     * ContestActionTennisAddRacketScore with the board info, the match's contest tag, a null third
     * argument and the match info. apiType is not read.
     */
    NORMAL(1, "普通局", new Consumer<ITennisContract>() {
        @Override
        public void accept(ITennisContract mContract) {
            mContract.endRacket(-1);
        }
    }, new BiConsumer<APIType, IBoardInfoAndMatch>() {
        @Override
        public void accept(APIType apiType, IBoardInfoAndMatch boardInfoAndMatch) {
            ContestActionTennisAddRacketScore.addRacketScore(boardInfoAndMatch.getBoardInfo(),
                    boardInfoAndMatch.getMatchInfo().getItemInfo().getContestTag(),
                    null, boardInfoAndMatch.getMatchInfo());
        }
    }),

    /**
     * Has the same two callbacks as NORMAL; only typeId and name differ.
     */
    GAME_TIE_BREAKER(2, "平局决胜局", new Consumer<ITennisContract>() {
        @Override
        public void accept(ITennisContract mContract) {
            mContract.endRacket(-1);
        }
    }, new BiConsumer<APIType, IBoardInfoAndMatch>() {
        @Override
        public void accept(APIType apiType, IBoardInfoAndMatch boardInfoAndMatch) {
            ContestActionTennisAddRacketScore.addRacketScore(boardInfoAndMatch.getBoardInfo(),
                    boardInfoAndMatch.getMatchInfo().getItemInfo().getContestTag(),
                    null, boardInfoAndMatch.getMatchInfo());
        }
    }),

    /**
     * Unlike the other two modes, it ends the game instead of the racket and sends the score
     * through ContestActionAddScore, passing the match info, contest tag and null, without the
     * board info.
     */
    MATCH_TIE_BREAKER(3, "平盘决胜局", new Consumer<ITennisContract>() {
        @Override
        public void accept(ITennisContract mContract) {
            mContract.endGame(-1);
        }
    }, new BiConsumer<APIType, IBoardInfoAndMatch>() {
        @Override
        public void accept(APIType apiType, IBoardInfoAndMatch boardInfoAndMatch) {
            ContestActionAddScore.addScore(boardInfoAndMatch.getMatchInfo(),
                    boardInfoAndMatch.getMatchInfo().getItemInfo().getContestTag(),
                    null);
        }
    });

    /**
     * Takes the values 1, 2 and 3 in declaration order and is exposed through getTypeId.
     */
    private int typeId;

    // 类型名称
    private String name;

    private Consumer<ITennisContract> scoreEndFunction;

    private BiConsumer<APIType, IBoardInfoAndMatch> scoreChangeConsumer;

    TennisType(int typeId, String name, Consumer<ITennisContract> scoreEndFunction,
               BiConsumer<APIType, IBoardInfoAndMatch> scoreChangeConsumer) {
        this.typeId = typeId;
        this.name = name;
        this.scoreEndFunction = scoreEndFunction;
        this.scoreChangeConsumer = scoreChangeConsumer;
    }


    public int getTypeId() {
        return typeId;
    }

    public Consumer<ITennisContract> getScoreEndFunction() {
        return scoreEndFunction;
    }

    public BiConsumer<APIType, IBoardInfoAndMatch> getScoreChangeConsumer() {
        return scoreChangeConsumer;
    }
}
