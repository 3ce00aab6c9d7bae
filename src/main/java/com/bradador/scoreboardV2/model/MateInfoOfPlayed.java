/*
 * Holds one side of a match: team name, colour, avatar, players, which of the two sides it is,
 * check-in, waiver, last ace and pauses. Unlike MateInfoOfSolo, it does not store a position. It
 * asks a helper on every read and passes itself, so the answer comes from the match it belongs to.
 * That match is a back-reference set by create or setMatchInfo. The reference is transient, so an
 * object read back from JSON or a stream has none until setMatchInfo is called again.
 */
package com.bradador.scoreboardV2.model;

import com.google.gson.annotations.Expose;
import com.bradador.scoreboardV2.commons.utils.common.MateInfoUtils;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 参赛方信息，位置由所属比赛信息推算
 */
public class MateInfoOfPlayed implements Serializable, IMateInfo, IMatchInfoBuilder {
    private String teamName;//队伍名称
    private String teamColor;//队伍颜色
    private String teamAvatar;//队伍头像
    private int teamChangeNum;//交换次数
    private List<PlayerInfo> players;//成员
    private int mateOneOrTwo;//选手1还是2
    private int mateTeamOneOrTwo; //是队伍1还是2
    private boolean waiver;//是否弃权

    private int isCheckIn;//检录状态

    private PlacePos lastAcePosition;//上一次Ace的位置信息
    private int lastAceId;//上一次返回的Ace的选手ID

    /**
     * Starts as an empty list so callers can add to it at once; getPauses returns this same list,
     * and setPauses can replace it with any list, including null.
     */
    private List<Long> pauses = new ArrayList<>();

    private int waivedType;//弃权类型

    /**
     * Factory that binds the new side to its match at once; a side made with new has no match
     * until setMatchInfo is called.
     */
    public static IMateInfo create(MatchInfo matchInfo) {
        MateInfoOfPlayed mateInfoOfPlayed = new MateInfoOfPlayed();
        mateInfoOfPlayed.matchInfo = matchInfo;
        return mateInfoOfPlayed;
    }

    @Override
    public void setMatchInfo(MatchInfo matchInfo) {
        this.matchInfo = matchInfo;
    }

    @Override
    public List<Long> getPauses() {
        return pauses;
    }


    @Override
    public void setPauses(List<Long> pauses) {
        this.pauses = pauses;
    }

    /**
     * Transient, so Java serialization and Gson skip it; this keeps the match from being written
     * again inside each of its own sides.
     */
    @Expose(deserialize = false,serialize = false)
    private transient MatchInfo matchInfo;


    @Override
    public int getTeamChangeNum() {
        return teamChangeNum;
    }

    @Override
    public void setTeamChangeNum(int teamChangeNum) {
        this.teamChangeNum = teamChangeNum;
    }

    @Override
    public String getTeamAvatar() {
        return teamAvatar;
    }

    @Override
    public void setTeamAvatar(String teamAvatar) {
        this.teamAvatar = teamAvatar;
    }

    @Override
    public boolean isWaiver() {
        return waiver;
    }

    @Override
    public void setWaiver(boolean waiver) {
        this.waiver = waiver;
    }

    @Override
    public PlacePos getPosition() {
        // The value depends on the bound match, so two calls can return different positions if the
        // match changes in between.
        return MateInfoUtils.getPositionFromMatchInfo(this);
    }

    // 位置由比赛信息推算，不单独保存
    @Override
    public void setPosition(PlacePos position) {

    }

    @Override
    public int getMateOneOrTwo() {
        return mateOneOrTwo;
    }

    @Override
    public void setMateOneOrTwo(int mateOneOrTwo) {
        this.mateOneOrTwo = mateOneOrTwo;
    }

    @Override
    public int getMateTeamOneOrTwo() {
        return mateTeamOneOrTwo;
    }

    @Override
    public void setMateTeamOneOrTwo(int mateTeamOneOrTwo) {
        this.mateTeamOneOrTwo = mateTeamOneOrTwo;
    }

    @Override
    public String getTeamName() {
        return teamName;
    }

    @Override
    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    @Override
    public String getTeamColor() {
        return teamColor;
    }

    @Override
    public void setTeamColor(String teamColor) {
        this.teamColor = teamColor;
    }

    @Override
    public List<PlayerInfo> getPlayers() {
        return players;
    }

    @Override
    public void setPlayers(List<PlayerInfo> players) {
        this.players = players;
    }

    @Override
    public int getIsCheckIn() {
        return isCheckIn;
    }

    @Override
    public void setIsCheckIn(int isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    @Override
    public int getLastAceId() {
        return lastAceId;
    }

    @Override
    public void setLastAceId(int lastAceId) {
        this.lastAceId = lastAceId;
    }

    @Override
    public PlacePos getLastAcePosition() {
        return lastAcePosition;
    }

    @Override
    public void setLastAcePosition(PlacePos lastAcePosition) {
        this.lastAcePosition = lastAcePosition;
    }

    @Override
    public int getWaivedType() {
        return waivedType;
    }

    @Override
    public void setWaivedType(int waivedType) {
        this.waivedType = waivedType;
    }
}
