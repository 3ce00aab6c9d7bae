/*
 * Serializable description of one side of a match: its id, its court position, its team's id,
 * name, avatar and colour, its player list, check-in and waiver state, and who scored the last
 * point and from where. PingpContract compares the position with LEFT or RIGHT to decide which
 * side's mateId receives a point. It uses the team id when a red-yellow card changes a side's
 * total.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.io.Serializable;
import java.util.List;

public class MateInfo implements Serializable {

    /**
     * 组合编号 B
     */
    private int mateId;

    /**
     * 组合位置（分组） B
     */
    private PlacePos position;

    /**
     * 隶属队伍
     */
    private int teamId;

    /**
     * 队伍名称 B
     */
    private String teamName;

    private String teamAvatar;

    /**
     * 队伍颜色 B
     */
    private String teamColor;

    /**
     * 队伍成员成绩对象 B
     */
    private List<PlayerInfo> players;

    /**
     * 本局比赛时是否已完成检录 B
     */
    private int isCheckIn;

    /**
     * 放弃出场 B
     */
    private boolean waiver;

    /**
     * 上一分得分队员id
     */
    private int lastAceId;

    /**
     * 上一分得分队员的位置
     */
    private PlacePos lastAcePosition;

    public String getTeamAvatar() {
        return teamAvatar;
    }

    public void setTeamAvatar(String teamAvatar) {
        this.teamAvatar = teamAvatar;
    }


    public boolean isWaiver() {
        return waiver;
    }

    public void setWaiver(boolean waiver) {
        this.waiver = waiver;
    }

    /**
     * addLeftScore and addRightScore pick the mate whose position equals the tapped side; if
     * neither matches, no point is added.
     */
    public PlacePos getPosition() {
        return position;
    }

    public void setPosition(PlacePos position) {
        this.position = position;
    }

    public int getMateId() {
        return mateId;
    }

    public void setMateId(int mateId) {
        this.mateId = mateId;
    }

    /**
     * eventAddScores passes this value to resetMateTotalScore, where 2 selects the first side's
     * total score and any other value selects the second's.
     */
    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public void setTeamName(String teamName) {
        this.teamName = teamName;
    }

    public String getTeamColor() {
        return teamColor;
    }

    public void setTeamColor(String teamColor) {
        this.teamColor = teamColor;
    }

    /**
     * Returns the stored list itself, so edits made by a caller show up in this object.
     */
    public List<PlayerInfo> getPlayers() {
        return players;
    }

    public void setPlayers(List<PlayerInfo> players) {
        this.players = players;
    }

    /**
     * Check-in is kept as an int, not a boolean.
     */
    public int getIsCheckIn() {
        return isCheckIn;
    }

    public void setIsCheckIn(int isCheckIn) {
        this.isCheckIn = isCheckIn;
    }

    public int getLastAceId() {
        return lastAceId;
    }

    public void setLastAceId(int lastAceId) {
        this.lastAceId = lastAceId;
    }

    public PlacePos getLastAcePosition() {
        return lastAcePosition;
    }

    public void setLastAcePosition(PlacePos lastAcePosition) {
        this.lastAcePosition = lastAcePosition;
    }

}
