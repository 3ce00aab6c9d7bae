/*
 * Holds a parsed server reply about match rules: a top-level message, server time and status, plus
 * a list of DetailBean entries under detail. Both classes only store values through plain getters
 * and setters, with no checking or conversion, so whatever fills them decides their contents and
 * callers read them back unchanged.
 */
package com.bradador.badminton.model;

import java.util.List;

public class MatchRuleResponse {

    private String message;
    /**
     * Stored as an int, so it only holds values up to Integer.MAX_VALUE; a millisecond count since
     * the epoch would not fit, while a seconds count does.
     */
    private int server_time;
    private int status;

    /**
     * Stays null until setDetail is called. The getter returns the stored list itself and the
     * setter keeps the caller's list, so a change made through either reference shows up in this
     * object.
     */
    private List<DetailBean> detail;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One rule entry in detail. Until a setter runs, every int field is 0, every boolean is false
     * and each String is null, so a missing value in the source data looks the same as a real zero
     * or false.
     */
    public static class DetailBean {
        private boolean applied;
        private boolean flagDefault;
        /**
         * groupIds and itemIds are each kept as one String rather than a list, so any splitting
         * into separate ids is up to the caller.
         */
        private String groupIds;
        private int id;
        private String itemIds;
        /**
         * The levelStart/levelEnd and stageStart/stageEnd pairs are stored independently, and
         * nothing here checks that a start is not greater than its end.
         */
        private int levelEnd;
        private int levelStart;
        private String name;
        private int noneAdv;
        private int order;
        private int raceId;
        private int scoreGoal;
        private int scoreInASet;
        private int scoreLimit;
        private int stageEnd;
        private int stageStart;
        private int winsGoal;
        private int winsRacket;

        public boolean isApplied() {
            return applied;
        }

        public void setApplied(boolean applied) {
            this.applied = applied;
        }

        public boolean isFlagDefault() {
            return flagDefault;
        }

        public void setFlagDefault(boolean flagDefault) {
            this.flagDefault = flagDefault;
        }

        public String getGroupIds() {
            return groupIds;
        }

        public void setGroupIds(String groupIds) {
            this.groupIds = groupIds;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getItemIds() {
            return itemIds;
        }

        public void setItemIds(String itemIds) {
            this.itemIds = itemIds;
        }

        public int getLevelEnd() {
            return levelEnd;
        }

        public void setLevelEnd(int levelEnd) {
            this.levelEnd = levelEnd;
        }

        public int getLevelStart() {
            return levelStart;
        }

        public void setLevelStart(int levelStart) {
            this.levelStart = levelStart;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getNoneAdv() {
            return noneAdv;
        }

        public void setNoneAdv(int noneAdv) {
            this.noneAdv = noneAdv;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public int getRaceId() {
            return raceId;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public int getScoreGoal() {
            return scoreGoal;
        }

        public void setScoreGoal(int scoreGoal) {
            this.scoreGoal = scoreGoal;
        }

        public int getScoreInASet() {
            return scoreInASet;
        }

        public void setScoreInASet(int scoreInASet) {
            this.scoreInASet = scoreInASet;
        }

        public int getScoreLimit() {
            return scoreLimit;
        }

        public void setScoreLimit(int scoreLimit) {
            this.scoreLimit = scoreLimit;
        }

        public int getStageEnd() {
            return stageEnd;
        }

        public void setStageEnd(int stageEnd) {
            this.stageEnd = stageEnd;
        }

        public int getStageStart() {
            return stageStart;
        }

        public void setStageStart(int stageStart) {
            this.stageStart = stageStart;
        }

        public int getWinsGoal() {
            return winsGoal;
        }

        public void setWinsGoal(int winsGoal) {
            this.winsGoal = winsGoal;
        }

        public int getWinsRacket() {
            return winsRacket;
        }

        public void setWinsRacket(int winsRacket) {
            this.winsRacket = winsRacket;
        }
    }
}
