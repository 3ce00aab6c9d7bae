/*
 * Serializable snapshot of one game's scoring. It gathers game, match and referee identifiers,
 * per-round and cumulative scores for the two sides, the serving player, each side's per-player
 * records as PlayerScoreDTO lists, and a nested GameClockDTO timer. The object only stores values
 * and computes nothing, so whoever fills it must keep the round scores, cumulative scores and
 * player lists consistent. Every referenced type implements Serializable, so the whole tree can go
 * through Java serialization as long as the List implementations assigned to it are serializable
 * too.
 */
package com.bradador.badminton.model.dto;

import java.io.Serializable;
import java.util.List;

/**
 * 比赛比分数据
 */
public class GameScoreDTO implements Serializable {

    //比赛编号
    private Long gameId;
    //赛事ID
    private Long matchId;
    //裁判远程ID
    private Integer refereeRemoteId;
    //裁判昵称
    private String refereeNickname;
    //裁判真实姓名
    private String refereeRealname;
    //评分表图片ID
    private String scoreImageId;
    //发球球员ID
    private Long ballPlayerId = 0L;
    //发球球员编号
    private Integer ballPlayerNumber = 0;
    /**
     * 选手1小局得分
     */
    private Integer scoreOne;
    /**
     * 选手2小局得分
     */
    private Integer scoreTwo;
    /**
     * 选手1大局得分
     */
    private Integer scoreOneCum;
    /**
     * 选手2大局得分
     */
    private Integer scoreTwoCum;
    /**
     * 比赛结果
     */
    private Integer scoreResult;
    /**
     * 比赛状态
     */
    private Integer scoreStatus;
    /**
     * 选手1球员记录
     */
    private List<PlayerScoreDTO> playerOneScores;
    /**
     * 选手2球员记录
     */
    private List<PlayerScoreDTO> playerTwoScores;
    /**
     * 计时信息
     */
    private GameClockDTO gameClock;
    /**
     * 发球记录
     */
    private Integer scoreTurn = 0;
    /**
     * This field defaults to an empty string. It is one of the few fields that is non-null on a
     * new instance, together with scoreTurn, ballPlayerId and ballPlayerNumber. The ids, referee
     * fields, score counters, result, status, both lists and gameClock all start as null.
     */
    private String scoreLoserTennis = "";

    public Long getGameId() {
        return gameId;
    }

    public void setGameId(Long gameId) {
        this.gameId = gameId;
    }

    public Long getMatchId() {
        return matchId;
    }

    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public Integer getRefereeRemoteId() {
        return refereeRemoteId;
    }

    public void setRefereeRemoteId(Integer refereeRemoteId) {
        this.refereeRemoteId = refereeRemoteId;
    }

    public String getRefereeNickname() {
        return refereeNickname;
    }

    public void setRefereeNickname(String refereeNickname) {
        this.refereeNickname = refereeNickname;
    }

    public String getRefereeRealname() {
        return refereeRealname;
    }

    public void setRefereeRealname(String refereeRealname) {
        this.refereeRealname = refereeRealname;
    }

    public String getScoreImageId() {
        return scoreImageId;
    }

    public void setScoreImageId(String scoreImageId) {
        this.scoreImageId = scoreImageId;
    }

    /**
     * Defaults to 0L rather than null, so an unset serving player reads as zero.
     */
    public Long getBallPlayerId() {
        return ballPlayerId;
    }

    public void setBallPlayerId(Long ballPlayerId) {
        this.ballPlayerId = ballPlayerId;
    }

    public Integer getBallPlayerNumber() {
        return ballPlayerNumber;
    }

    public void setBallPlayerNumber(Integer ballPlayerNumber) {
        this.ballPlayerNumber = ballPlayerNumber;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller's changes to it show up in this
     * object. It is null until setPlayerOneScores is called.
     */
    public List<PlayerScoreDTO> getPlayerOneScores() {
        return playerOneScores;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list also change this DTO.
     */
    public void setPlayerOneScores(List<PlayerScoreDTO> playerOneScores) {
        this.playerOneScores = playerOneScores;
    }

    public List<PlayerScoreDTO> getPlayerTwoScores() {
        return playerTwoScores;
    }

    public void setPlayerTwoScores(List<PlayerScoreDTO> playerTwoScores) {
        this.playerTwoScores = playerTwoScores;
    }

    /**
     * Null until set, because there is no default GameClockDTO. Callers must check for null before
     * reading the clock's fields.
     */
    public GameClockDTO getGameClock() {
        return gameClock;
    }

    public void setGameClock(GameClockDTO gameClock) {
        this.gameClock = gameClock;
    }

    /**
     * Starts at 0, unlike the score counters, which start as null.
     */
    public Integer getScoreTurn() {
        return scoreTurn;
    }

    public void setScoreTurn(Integer scoreTurn) {
        this.scoreTurn = scoreTurn;
    }

    public String getScoreLoserTennis() {
        return scoreLoserTennis;
    }

    public void setScoreLoserTennis(String scoreLoserTennis) {
        this.scoreLoserTennis = scoreLoserTennis;
    }

    /**
     * This is a boxed value with no default, so it is null until set. Unboxing it into an int
     * before a score is assigned throws NullPointerException. The same holds for scoreTwo, the
     * cumulative scores, scoreResult and scoreStatus.
     */
    public Integer getScoreOne() {
        return scoreOne;
    }

    public void setScoreOne(Integer scoreOne) {
        this.scoreOne = scoreOne;
    }

    public Integer getScoreTwo() {
        return scoreTwo;
    }

    public void setScoreTwo(Integer scoreTwo) {
        this.scoreTwo = scoreTwo;
    }

    /**
     * Stored independently of scoreOne; nothing in this class adds round scores into this total.
     */
    public Integer getScoreOneCum() {
        return scoreOneCum;
    }

    public void setScoreOneCum(Integer scoreOneCum) {
        this.scoreOneCum = scoreOneCum;
    }

    public Integer getScoreTwoCum() {
        return scoreTwoCum;
    }

    public void setScoreTwoCum(Integer scoreTwoCum) {
        this.scoreTwoCum = scoreTwoCum;
    }

    public Integer getScoreResult() {
        return scoreResult;
    }

    public void setScoreResult(Integer scoreResult) {
        this.scoreResult = scoreResult;
    }

    public Integer getScoreStatus() {
        return scoreStatus;
    }

    public void setScoreStatus(Integer scoreStatus) {
        this.scoreStatus = scoreStatus;
    }
}
