/*
 * Match rules held entirely in fields: every getter returns what its setter stored, and nothing is
 * read from the attached match, unlike MatchConfig, which computes counts and limits from the
 * score series. It has a public no-argument constructor and extra setters, such as setMaxScore and
 * setAddScore, that IMatchConfig does not declare, so those values can only be set through this
 * class type. Fields start at Java defaults, so an instance whose setters were never called
 * reports 0 for every count and score and false for every flag.
 */
package com.bradador.scoreboardV2.model;

import com.google.gson.annotations.Expose;
import com.bradador.scoreboardV2.commons.utils.MatchConfigUtil;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.io.Serializable;

public class MatchConfigOld implements IMatchConfig, Serializable, IMatchInfoBuilder {
    private RaceType raceType;
    /**
     * Stored as given with no floor, whereas MatchConfig would turn 0 into 1.
     */
    private int totalMatchNums;
    /**
     * Returned as stored for every race type, while MatchConfig reads it from the score series
     * only for TENNIS.
     */
    private int winMatchNums;
    /**
     * Starts false, whereas MatchConfig always answers true.
     */
    private boolean hasBall;
    private int baseScoreOne;
    private int baseScoreTwo;
    /**
     * Starts at 0, not the 21 that MatchConfig uses when no goal is set.
     */
    private int maxScore;
    private int limitScore;
    /**
     * Starts at 0, whereas MatchConfig always answers 2.
     */
    private int exceedWinScore;
    private FightType fightType;
    private String itemType;
    /**
     * Returned as stored, whereas MatchConfig maps an unset expedite value to 0.
     */
    private int autoChangeNum;
    private int fightTypeNum;
    private int winRuleType;
    /**
     * Stored as a plain boolean rather than derived from a numeric setting equal to 1.
     */
    private boolean noneAdv;
    private boolean canEqualEnd;
    /**
     * Starts at 0, whereas MatchConfig always answers 1.
     */
    private int addScore;
    private IMatchLimit rule;

    @Override
    public int getAutoChangeNum() {
        return autoChangeNum;
    }

    public void setAutoChangeNum(final int autoChangeNum) {
        this.autoChangeNum = autoChangeNum;
    }

    @Override
    public int getWinRuleType() {
        return winRuleType;
    }

    @Override
    public void setWinRuleType(final int winRuleType) {
        this.winRuleType = winRuleType;
    }

    @Override
    public int getFightTypeNum() {
        return fightTypeNum;
    }

    @Override
    public void setFightTypeNum(final int fightTypeNum) {
        this.fightTypeNum = fightTypeNum;
    }

    @Override
    public boolean isNoneAdv() {
        return noneAdv;
    }

    public void setNoneAdv(final boolean noneAdv) {
        this.noneAdv = noneAdv;
    }


    @Override
    public boolean isCanEqualEnd() {
        return canEqualEnd;
    }

    @Override
    public void setCanEqualEnd(final boolean canEqualEnd) {
        this.canEqualEnd = canEqualEnd;
    }

    @Override
    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(final int addScore) {
        this.addScore = addScore;
    }

    @Override
    public IMatchLimit getRule() {
        return rule;
    }

    @Override
    public void setRule(final IMatchLimit rule) {
        this.rule = rule;
    }

    @Override
    public RaceType getRaceType() {
        return raceType;
    }

    @Override
    public void setRaceType(final RaceType raceType) {
        this.raceType = raceType;
    }

    @Override
    public int getTotalMatchNums() {
        return totalMatchNums;
    }

    public void setTotalMatchNums(final int totalMatchNums) {
        this.totalMatchNums = totalMatchNums;
    }

    @Override
    public int getWinMatchNums() {
        return winMatchNums;
    }

    public void setWinMatchNums(final int winMatchNums) {
        this.winMatchNums = winMatchNums;
    }

    @Override
    public boolean isHasBall() {
        return hasBall;
    }

    public void setHasBall(final boolean hasBall) {
        this.hasBall = hasBall;
    }

    @Override
    public int getBaseScoreOne() {
        return baseScoreOne;
    }

    @Override
    public void setBaseScoreOne(final int baseScoreOne) {
        this.baseScoreOne = baseScoreOne;
    }

    @Override
    public int getBaseScoreTwo() {
        return baseScoreTwo;
    }

    @Override
    public void setBaseScoreTwo(final int baseScoreTwo) {
        this.baseScoreTwo = baseScoreTwo;
    }

    @Override
    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(final int maxScore) {
        this.maxScore = maxScore;
    }

    @Override
    public int getLimitScore() {
        return limitScore;
    }

    public void setLimitScore(final int limitScore) {
        this.limitScore = limitScore;
    }

    @Override
    public int getExceedWinScore() {
        return exceedWinScore;
    }

    public void setExceedWinScore(final int exceedWinScore) {
        this.exceedWinScore = exceedWinScore;
    }

    @Override
    public FightType getFightType() {
        return fightType;
    }

    @Override
    public void setFightType(final FightType fightType) {
        this.fightType = fightType;
    }

    public String getItemType() {
        return itemType;
    }

    @Override
    public void setItemType(final String itemType) {
        this.itemType = itemType;
    }

    @Override
    public void setMatchInfo(final MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    /**
     * Stored through setMatchInfo, but kept out of Java serialization and Gson output by transient
     * and the Expose flags.
     */
    @Expose(serialize = false, deserialize = false)
    private transient MatchInfo matchInfo;

    @Override
    public boolean checkIsRaceGroup() {
        // Same test as MatchConfig: decided from itemType alone.
        return MatchConfigUtil.checkIsRaceGroup(this.getItemType());
    }
}
