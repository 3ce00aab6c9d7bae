/*
 * Groups several ball-and-position snapshots: one for the current start and one each for racket
 * one and racket two. It also holds the catcher player ids for odd and even rackets, a four-slot
 * array of shooter player ids and four-slot position arrays for each team. The arrays are created
 * with the object and handed out by their getters, so callers fill them in place rather than
 * replacing them.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.model.enums.PlacePos;

/** 球、人员位置 场上信息 */
public class RacketBeginBallAndPositionDTO {
    private RacketBallAndPositionDTO beginNowBallAndPositions;
    private RacketBallAndPositionDTO racketOneBallAndPositions;
    private RacketBallAndPositionDTO racketTwoBallAndPositions;

    private int racketNumOddCatcherPlayerId; // 奇数盘接球人
    private int racketNumEvenCatcherPlayerId; // 偶数盘接球人
    /**
     * Fixed at four slots, each starting at 0 until a caller writes through the getter.
     */
    private int[] racketShooterPlayerId = new int[4];

    /**
     * Both arrays start with four null slots; nothing here fills them.
     */
    private PlacePos[] mateOnePosition = new PlacePos[4];
    private PlacePos[] mateTwoPosition = new PlacePos[4];

    public RacketBallAndPositionDTO getRacketOneBallAndPositions() {
        return this.racketOneBallAndPositions;
    }

    public void setRacketOneBallAndPositions(
            RacketBallAndPositionDTO racketOneBallAndPositions) {
        this.racketOneBallAndPositions = racketOneBallAndPositions;
    }

    public RacketBallAndPositionDTO getRacketTwoBallAndPositions() {
        return this.racketTwoBallAndPositions;
    }

    public void setRacketTwoBallAndPositions(
            RacketBallAndPositionDTO racketTwoBallAndPositions) {
        this.racketTwoBallAndPositions = racketTwoBallAndPositions;
    }

    public RacketBallAndPositionDTO getBeginNowBallAndPositions() {
        return this.beginNowBallAndPositions;
    }

    public void setBeginNowBallAndPositions(
            RacketBallAndPositionDTO beginNowBallAndPositions) {
        this.beginNowBallAndPositions = beginNowBallAndPositions;
    }

    public void setRacketNumOddCatcherPlayerId(int racketNumOddCatcherPlayerId) {
        this.racketNumOddCatcherPlayerId = racketNumOddCatcherPlayerId;
    }

    public void setRacketNumEvenCatcherPlayerId(int racketNumEvenCatcherPlayerId) {
        this.racketNumEvenCatcherPlayerId = racketNumEvenCatcherPlayerId;
    }

    public int[] getRacketShooterPlayerId() {
        // Returns the internal array itself, so writes by the caller change this object's state.
        return this.racketShooterPlayerId;
    }

    public PlacePos[] getMateOnePosition() {
        return this.mateOnePosition;
    }
}
