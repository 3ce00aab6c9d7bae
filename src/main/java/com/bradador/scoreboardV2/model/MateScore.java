/*
 * Keeps one side's running total, game score and overtime total. Its court position is not stored;
 * it is derived from its side number and the match it is bound to. The match link comes from
 * create or setMatchInfo and is transient, so it is not serialized and stays empty after reading
 * back until it is set again.
 */
package com.bradador.scoreboardV2.model;

import com.google.gson.annotations.Expose;
import com.bradador.scoreboardV2.commons.utils.common.MateScoreUtils;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.io.Serializable;

/**
 * 参赛方比分，位置由所属比赛信息推算
 */
public class MateScore implements Serializable,IMateScore,IMatchInfoBuilder {
    /**
     * Passed to the position helper together with the match, so it must be set before getPosition
     * can refer to the right side; it starts at 0.
     */
    private int mateOneOrTwo;
    private int totalScore;
    private int matchScore;//局比分
    private int totalOverTimeScore;//加时赛总比分

    @Expose(deserialize = false,serialize = false)
    private transient MatchInfo matchInfo;

    public static IMateScore create(MatchInfo matchInfo){
        MateScore mateScore = new MateScore();
        mateScore.matchInfo = matchInfo;
        return mateScore;
    }

    @Override
    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    @Override
    public int getTotalOverTimeScore() {
        return totalOverTimeScore;
    }

    @Override
    public void setTotalOverTimeScore(int totalOverTimeScore) {
        this.totalOverTimeScore = totalOverTimeScore;
    }

    @Override
    public int getMatchScore() {
        return matchScore;
    }

    @Override
    public void setMatchScore(int matchScore) {
        this.matchScore = matchScore;
    }

    @Override
    public PlacePos getPosition() {
        return MateScoreUtils.getPositionFrom(mateOneOrTwo,matchInfo);
    }

    // 位置由比赛信息推算，不单独保存
    @Override
    public void setPosition(PlacePos position) {

    }

    @Override
    public int getTotalScore() {
        return totalScore;
    }

    @Override
    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    @Override
    public int getMateOneOrTwo() {
        return mateOneOrTwo;
    }

    @Override
    public void setMateOneOrTwo(int mateOneOrTwo) {
        this.mateOneOrTwo = mateOneOrTwo;
    }
}
