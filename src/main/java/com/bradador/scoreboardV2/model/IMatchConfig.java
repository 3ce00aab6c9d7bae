/*
 * Match rules read by the scoring code. MatchConfig computes several answers, such as match counts
 * and score limits, from the attached MatchInfo's score series with fixed defaults. MatchConfigOld
 * returns whatever was stored in its fields.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.RaceType;

public interface IMatchConfig {
    RaceType getRaceType();

    int getTotalMatchNums();

    int getWinMatchNums();

    void setFightTypeNum(int fightTypeNum);

    void setRaceType(RaceType raceType);

    int getBaseScoreOne();

    void setBaseScoreOne(int baseScoreOne);

    int getBaseScoreTwo();

    int getMaxScore();

    int getLimitScore();

    void setBaseScoreTwo(int baseScoreTwo);

    FightType getFightType();

    void setFightType(FightType fightType);

    void setItemType(String itemType);

    String getItemType();

    boolean isCanEqualEnd();

    void setCanEqualEnd(boolean canEqualEnd);

    boolean isNoneAdv();

    void setWinRuleType(int winRuleType);

    int getAutoChangeNum();

    int getFightTypeNum();

    int getWinRuleType();

    /**
     * MatchConfig and MatchConfigOld both store and return the rule object as given.
     */
    void setRule(IMatchLimit rule);

    IMatchLimit getRule();

    boolean checkIsRaceGroup();

    int getAddScore();

    int getExceedWinScore();

    boolean isHasBall();
}
