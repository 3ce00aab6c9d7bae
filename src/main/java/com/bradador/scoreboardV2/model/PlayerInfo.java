/*
 * Holds one player's data for the scoreboard: identity and contact details, team, court position,
 * lock state, warning and card counts, the AlternateRecord kept in backUp and a PlayerScore. Apart
 * from the copy constructor, the class is plain getters and setters, and no setter checks its
 * input. The copy constructor builds a snapshot marked isCopy, with its own AlternateRecord and
 * PlayerScore objects, and leaves some fields at their defaults. The class is Serializable, so
 * every object it references, including whatever is stored in obj, must also be serializable for
 * serialization to succeed.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.io.Serializable;

public class PlayerInfo implements Serializable {
    private int playerId;

    private int mateOneOrTwo;

    private String teamName;

    private String name;

    private String pic;

    private String phone;

    private String idcard;

    private PlacePos position;

    /**
     * Starts at 0 explicitly and is carried over by the copy constructor.
     */
    private int numbers = 0;

    private boolean isLeader;

    private boolean isCopy;

    private boolean isLocked = false;

    /**
     * Not copied by the copy constructor, so a copy always starts with null here even when
     * isLocked is copied as true.
     */
    private PlacePos lockPosition;

    /**
     * Not copied by the copy constructor; a copy starts at 0.
     */
    private int putInCount;

    private int warnCut;                // 警告次数

    private int whiteBrandCut;          // 白牌次数

    private int yellowBrandCut;         // 黄牌次数

    private int redYellowBrand1Cut;     // 红黄牌次数,1,2

    private int redYellowBrand2Cut;

    private int role;

    /**
     * Untyped slot that the copy constructor does not carry over; a copy starts with null.
     */
    private Object obj;

    private AlternateRecord backUp;

    private PlayerScore playerScore;

    /**
     * Not copied by the copy constructor; a copy starts at 0.
     */
    private int standingNo;

    public boolean isLocked() {
        return isLocked;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public PlacePos getLockPosition() {
        return lockPosition;
    }

    public void setLockPosition(PlacePos lockPosition) {
        this.lockPosition = lockPosition;
    }

    public int getPutInCount() {
        return putInCount;
    }

    public void setPutInCount(int putInCount) {
        this.putInCount = putInCount;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRedYellowBrand1Cut() {
        return redYellowBrand1Cut;
    }

    public void setRedYellowBrand1Cut(int redYellowBrand1Cut) {
        this.redYellowBrand1Cut = redYellowBrand1Cut;
    }

    public int getRedYellowBrand2Cut() {
        return redYellowBrand2Cut;
    }

    public void setRedYellowBrand2Cut(int redYellowBrand2Cut) {
        this.redYellowBrand2Cut = redYellowBrand2Cut;
    }

    public int getWhiteBrandCut() {
        return whiteBrandCut;
    }

    public void setWhiteBrandCut(int whiteBrandCut) {
        this.whiteBrandCut = whiteBrandCut;
    }

    public int getYellowBrandCut() {
        return yellowBrandCut;
    }

    public void setYellowBrandCut(int yellowBrandCut) {
        this.yellowBrandCut = yellowBrandCut;
    }

    public int getWarnCut() {
        return warnCut;
    }

    public void setWarnCut(int warnCut) {
        this.warnCut = warnCut;
    }

    /**
     * Returns true for any object built by the copy constructor until setCopy changes it.
     */
    public boolean isCopy() {
        return isCopy;
    }

    public void setCopy(boolean copy) {
        isCopy = copy;
    }

    /**
     * Leaves backUp and playerScore null; both must be set before this object is passed to the
     * copy constructor, which reads them without null checks.
     */
    public PlayerInfo() {
    }

    public AlternateRecord getBackUp() {
        return backUp;
    }

    public void setBackUp(AlternateRecord backUp) {
        this.backUp = backUp;
    }

    public boolean isLeader() {
        return isLeader;
    }

    public void setLeader(boolean leader) {
        isLeader = leader;
    }

    /**
     * Copies identity, position, leader flag, role, lock flag and all card counts from playerInfo,
     * but not lockPosition, putInCount, obj or standingNo, so those fields start as null, 0, null
     * and 0. If playerInfo has a null backUp or playerScore, this constructor throws
     * NullPointerException.
     */
    public PlayerInfo(PlayerInfo playerInfo) {
        this.playerId = playerInfo.playerId;
        this.mateOneOrTwo = playerInfo.mateOneOrTwo;
        this.teamName = playerInfo.teamName;
        this.name = playerInfo.name;
        this.pic = playerInfo.pic;
        this.phone = playerInfo.phone;
        this.idcard = playerInfo.idcard;
        this.position = playerInfo.position;
        this.numbers = playerInfo.numbers;
        this.isLeader = playerInfo.isLeader;
        // Forced to true whatever the source holds, so a copy of a copy is also marked as a copy.
        this.isCopy = true;
        this.warnCut = playerInfo.warnCut;
        this.whiteBrandCut = playerInfo.whiteBrandCut;
        this.yellowBrandCut = playerInfo.yellowBrandCut;
        this.redYellowBrand1Cut = playerInfo.redYellowBrand1Cut;
        this.redYellowBrand2Cut = playerInfo.redYellowBrand2Cut;
        this.role = playerInfo.role;
        this.isLocked = playerInfo.isLocked;

        // Filling a fresh AlternateRecord field by field means that later setters called on the
        // copy's record do not touch the source's record object.
        AlternateRecord alternateRecord = new AlternateRecord();
        alternateRecord.setBack(playerInfo.getBackUp().getBack());
        alternateRecord.setBackRecord(playerInfo.getBackUp().getBackRecord());
        alternateRecord.setBackUp(playerInfo.getBackUp().isBackUp());
        alternateRecord.setExchange(playerInfo.getBackUp().isExchange());
        alternateRecord.setBackId(playerInfo.getBackUp().getBackId());
        alternateRecord.setTargetId(playerInfo.getBackUp().getTargetId());
        alternateRecord.setTarget(playerInfo.getBackUp().getTarget());
        alternateRecord.setMateTeamOneOrTwo(playerInfo.getBackUp().getMateTeamOneOrTwo());

        this.backUp = alternateRecord;

        // outSideBall and highQualityBall are not transferred, so the new score starts with false
        // and 0 for them.
        PlayerScore playerScore = new PlayerScore();
        playerScore.setIsCourt(playerInfo.getPlayerScore().getIsCourt());
        playerScore.setOverTimeScore(playerInfo.getPlayerScore().getOverTimeScore());
        playerScore.setTotalScore(playerInfo.getPlayerScore().getTotalScore());
        // Copies the score object's own playerId, which is separate from this class's playerId
        // field.
        playerScore.setPlayerId(playerInfo.getPlayerScore().getPlayerId());
        playerScore.setStatus(playerInfo.getPlayerScore().getStatus());
        playerScore.setPosition(playerInfo.getPlayerScore().getPosition());
        // Stores the same map instance, because setScores keeps the reference. A score put into
        // either player's map therefore shows in both. eachOverTimeScore below is shared in the
        // same way.
        playerScore.setScores(playerInfo.getPlayerScore().getScores());
        playerScore.setEachOverTimeScore(playerInfo.getPlayerScore().getEachOverTimeScore());

        this.playerScore = playerScore;
    }

    public PlayerScore getPlayerScore() {
        return playerScore;
    }

    public void setPlayerScore(PlayerScore playerScore) {
        this.playerScore = playerScore;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public int getNumbers() {
        return numbers;
    }

    public void setNumbers(int numbers) {
        this.numbers = numbers;
    }

    public int getPlayerId() {
        return playerId;
    }

    public void setPlayerId(int playerId) {
        this.playerId = playerId;
    }

    public int getMateOneOrTwo() {
        return mateOneOrTwo;
    }

    public void setMateOneOrTwo(int mateOneOrTwo) {
        this.mateOneOrTwo = mateOneOrTwo;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    /** Old name of getIdcard, kept for the older screens. */
    public String getIdCode() {
        return getIdcard();
    }

    /** Old name of setIdcard, kept for the older screens. */
    public void setIdCode(String idCode) {
        setIdcard(idCode);
    }

    public PlacePos getPosition() {
        return position;
    }

    public void setPosition(PlacePos position) {
        this.position = position;
    }

    public int getStandingNo() {
        return standingNo;
    }

    public void setStandingNo(int standingNo) {
        this.standingNo = standingNo;
    }
}
