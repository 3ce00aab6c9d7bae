/*
 * Describes one scoring setup for a competition group as a plain data holder. It pairs a name and
 * item and group id strings with a set of Integer and Boolean settings, several of which start
 * with defaults. Every getter returns its field and every setter overwrites it, with no checks on
 * range or consistency between fields.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Serializable holder whose fields are all boxed types. Any of them can be set to null through a
 * setter, and fields without an initializer start as null.
 */
public class ScoreSeriesDTO implements Serializable {

    private String name; // 赛组名称

    /**
     * Item ids and group ids are each kept as one String, not a list, and this class doesn't split
     * or check them.
     */
    private String itemIds; // 项目ID

    private String groupIds; // 组别ID

    /**
     * No default, so this stays null until set. Unboxing it into an int, for example `int g =
     * dto.getWinsGoal();`, throws NullPointerException on a fresh object.
     */
    private Integer winsGoal; // 获胜局数

    /**
     * The default holds only until a setter runs. setScoreGoal(null) replaces 21 with null, and
     * later unboxing then fails.
     */
    private Integer scoreGoal = 21; // 获胜分数（默认21分）

    private Integer scoreLimit = 0; // 封顶分数

    /**
     * Level and stage bounds have no defaults and no check that start is not after end. A range
     * such as levelStart 5 and levelEnd 3 is stored as given.
     */
    private Integer levelStart; // 级别开始

    private Integer levelEnd; // 级别结束

    private Integer stageStart; // 阶段开始

    private Integer stageEnd; // 阶段结束

    private Integer stageNotChampion; // 不包括的阶段

    private Integer noneAdv = 0; // 无点优方案

    private Integer winsRacket = 6; // 默认为6

    private Integer winsTieBreak = 7; // TieBreak（加时赛分数）,默认为7

    /**
     * Starts as null, unlike applied, which starts as false. A fresh object has flagDefault null
     * but applied false, so code that unboxes both must treat them differently.
     */
    private Boolean flagDefault; // 是否为推荐赛制

    private Boolean applied = false; // 是否已选用

    /**
     * These five settings start at 0 rather than null, so a fresh object can unbox them safely.
     * Their codes are not interpreted in this class.
     */
    private Integer scoreInASet = 0;

    private Integer expediteSystem = 0;

    private Integer matchTieBreak = 0;

    private Integer matchTieBreakLimit = 0;

    private Integer lastGameSwitchSideScore = 0;


    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getItemIds() {
        return itemIds;
    }

    public void setItemIds(String itemIds) {
        this.itemIds = itemIds;
    }

    public String getGroupIds() {
        return groupIds;
    }

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    public Integer getWinsGoal() {
        return winsGoal;
    }

    public void setWinsGoal(Integer winsGoal) {
        this.winsGoal = winsGoal;
    }

    public Integer getScoreGoal() {
        return scoreGoal;
    }

    /**
     * Accepts any Integer, including null or values below zero, with no validation.
     */
    public void setScoreGoal(Integer scoreGoal) {
        this.scoreGoal = scoreGoal;
    }

    public Integer getScoreLimit() {
        return scoreLimit;
    }

    public void setScoreLimit(Integer scoreLimit) {
        this.scoreLimit = scoreLimit;
    }

    public Integer getLevelStart() {
        return levelStart;
    }

    public void setLevelStart(Integer levelStart) {
        this.levelStart = levelStart;
    }

    public Integer getLevelEnd() {
        return levelEnd;
    }

    public void setLevelEnd(Integer levelEnd) {
        this.levelEnd = levelEnd;
    }

    public Integer getStageStart() {
        return stageStart;
    }

    public void setStageStart(Integer stageStart) {
        this.stageStart = stageStart;
    }

    public Integer getStageEnd() {
        return stageEnd;
    }

    public void setStageEnd(Integer stageEnd) {
        this.stageEnd = stageEnd;
    }

    public Integer getStageNotChampion() {
        return stageNotChampion;
    }

    public void setStageNotChampion(Integer stageNotChampion) {
        this.stageNotChampion = stageNotChampion;
    }

    public Integer getNoneAdv() {
        return noneAdv;
    }

    public void setNoneAdv(Integer noneAdv) {
        this.noneAdv = noneAdv;
    }

    public Integer getWinsRacket() {
        return winsRacket;
    }

    public void setWinsRacket(Integer winsRacket) {
        this.winsRacket = winsRacket;
    }

    public Integer getWinsTieBreak() {
        return winsTieBreak;
    }

    public void setWinsTieBreak(Integer winsTieBreak) {
        this.winsTieBreak = winsTieBreak;
    }

    public Boolean getFlagDefault() {
        return flagDefault;
    }

    public void setFlagDefault(Boolean flagDefault) {
        this.flagDefault = flagDefault;
    }

    public Boolean getApplied() {
        return applied;
    }

    public void setApplied(Boolean applied) {
        this.applied = applied;
    }

    public Integer getScoreInASet() {
        return scoreInASet;
    }

    public void setScoreInASet(Integer scoreInASet) {
        this.scoreInASet = scoreInASet;
    }

    public Integer getExpediteSystem() {
        return expediteSystem;
    }

    public void setExpediteSystem(Integer expediteSystem) {
        this.expediteSystem = expediteSystem;
    }

    public Integer getMatchTieBreak() {
        return matchTieBreak;
    }

    public void setMatchTieBreak(Integer matchTieBreak) {
        this.matchTieBreak = matchTieBreak;
    }

    public Integer getMatchTieBreakLimit() {
        return matchTieBreakLimit;
    }

    public void setMatchTieBreakLimit(Integer matchTieBreakLimit) {
        this.matchTieBreakLimit = matchTieBreakLimit;
    }

    public Integer getLastGameSwitchSideScore() {
        return lastGameSwitchSideScore;
    }

    public void setLastGameSwitchSideScore(Integer lastGameSwitchSideScore) {
        this.lastGameSwitchSideScore = lastGameSwitchSideScore;
    }
}
