/*
 * Match rules in which race type, fight type, item type, base scores, draw and win-rule settings
 * are stored here. Counts and score limits are read live from the attached MatchInfo's score
 * series, with defaults for unset values, and a few answers are fixed constants. Build it with
 * create, since the constructor is private, so that matchInfo is set. The derived getters
 * dereference matchInfo without a check and throw if it is null, as it is after deserialization
 * until setMatchInfo is called.
 */
package com.bradador.scoreboardV2.model;

import com.google.gson.annotations.Expose;
import com.bradador.scoreboardV2.commons.utils.MatchConfigUtil;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.io.Serializable;

public class MatchConfig implements IMatchConfig, Serializable, IMatchInfoBuilder {
    private RaceType raceType;
    private int fightTypeNum;
    private int baseScoreOne = 0;
    private int baseScoreTwo = 0;
    private FightType fightType;
    private String itemType;
    private boolean canEqualEnd;
    private int winRuleType;

    @Override
    public int getAutoChangeNum() {
        // An unset expedite value counts as 0. Otherwise the boxed value is unboxed and returned.
        if (matchInfo.getScoreSeries().getExpediteSystem() == null) {
            return 0;
        }
        return matchInfo.getScoreSeries().getExpediteSystem();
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
        // Only the value 1 turns no-advantage on; 0, 2 or any other number reads as false.
        return matchInfo.getScoreSeries().getNoneAdv() == 1;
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
        // Always 1 here, whereas MatchConfigOld returns a stored value.
        return 1;
    }

    private IMatchLimit rule;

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
        final Integer winsGoal = matchInfo.getScoreSeries().getWinsGoal();
        if (winsGoal == null) {
            return 1;
        }
        // An unset or non-positive goal falls back to 1: null gives 1, 0 gives 1, and 3 gives 3.
        return winsGoal >= 1 ? winsGoal : 1;
    }


    @Override
    public int getWinMatchNums() {
        // Only TENNIS reads winsRacket from the score series. Every other race type, or a null
        // raceType, answers 1.
        return raceType == RaceType.TENNIS ? matchInfo.getScoreSeries().getWinsRacket() : 1;
    }


    @Override
    public boolean isHasBall() {
        return true;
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
    public int getMaxScore() {
        if (matchInfo.getScoreSeries().getScoreGoal() == null) {
            // 21 is used when no score goal is set.
            return 21;
        }
        return matchInfo.getScoreSeries().getScoreGoal();
    }

    @Override
    public int getExceedWinScore() {
        // Always 2, whatever the score series holds.
        return 2;
    }

    @Override
    public int getLimitScore() {
        // An unset limit reads as 0.
        if (matchInfo.getScoreSeries().getScoreLimit() == null) {
            return 0;
        }
        return matchInfo.getScoreSeries().getScoreLimit();
    }

    @Override
    public void setBaseScoreTwo(final int baseScoreTwo) {
        this.baseScoreTwo = baseScoreTwo;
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
     * transient and both Expose flags keep the match out of Java serialization and Gson output.
     */
    @Expose(serialize = false, deserialize = false)
    private transient MatchInfo matchInfo;

    @Override
    public boolean checkIsRaceGroup() {
        // Decided from itemType alone, which is null if setItemType was never called.
        return MatchConfigUtil.checkIsRaceGroup(this.getItemType());
    }

    private MatchConfig() {

    }

    public static IMatchConfig create(final MatchInfo matchInfo) {
        final MatchConfig config = new MatchConfig();
        config.setMatchInfo(matchInfo);
        return config;
    }

}
