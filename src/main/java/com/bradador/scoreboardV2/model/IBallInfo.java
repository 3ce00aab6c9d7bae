package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.Map;

/**
 * Implementations may derive position and mate side rather than store them, so a setter call does
 * not always change what its getter returns.
 */
public interface IBallInfo extends IPlayerId {
    Map<Integer, Map<String, Integer>> getPosHistory();

    void setPosHistory(Map<Integer, Map<String, Integer>> posHistory);

    int getExchangeNum();

    void setExchangeNum(int exchangeNum);

    long getTime();

    void setTime(long time);

    PlacePos getPosition();

    void setPosition(PlacePos position);

    int getMateOneOrTwo();

    /** Old name of getMateOneOrTwo (the serving side, 1 or 2), kept for the older screens. */
    default int getMateId() {
        return getMateOneOrTwo();
    }

    /** Old name of setMateOneOrTwo, kept for the older screens. */
    default void setMateId(int mateId) {
        setMateOneOrTwo(mateId);
    }

    /** Old (misspelt) name of getExchangeNum. */
    default int getExcahngeNum() {
        return getExchangeNum();
    }

    /** Old (misspelt) name of setExchangeNum. */
    default void setExcahngeNum(int exchangeNum) {
        setExchangeNum(exchangeNum);
    }

    void setMateOneOrTwo(int mateOneOrTwo);

    int getPlayerNum();

    void setPlayerNum(int playerNum);

    int getMateNum();

    void setMateNum(int mateNum);
}
