/*
 * Holds one decoded game-list reply: a top-level envelope with a server time, a numeric status, a
 * message and a list of DetailBean records. Every member is a private field behind a plain getter
 * and setter with no checks, copies or derived values, so whatever a mapper or caller stores is
 * exactly what readers get back. Nothing links the fields to each other; the status value does not
 * clear, fill or validate detail, and keeping them consistent is left to the caller.
 */
package com.bradador.badminton.model;

import java.util.List;

public class WSGameListResponse {

    /**
     * Stored as a long, so values beyond int range fit; the underscore in the name matches the key
     * server_time directly when a mapper binds by field name.
     */
    private long server_time;
    /**
     * Primitive int: if the input has no status it stays 0, so a zero status cannot be told apart
     * from a missing one.
     */
    private int status;
    private String message;
    /**
     * Null until set; an empty reply may leave this null rather than an empty list, so readers
     * should check before iterating.
     */
    private List<DetailBean> detail;

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through the result
     * changes this response.
     */
    public List<DetailBean> getDetail() {
        return detail;
    }

    /**
     * Keeps the caller's list reference as is; later changes made to that list show through
     * getDetail.
     */
    public void setDetail(List<DetailBean> detail) {
        this.detail = detail;
    }

    /**
     * One record of detail. Its fields are of three kinds: int ids and counts that read 0 when
     * absent, String values kept exactly as given, and Object fields whose runtime type is
     * whatever the mapper produced for that value.
     */
    public static class DetailBean {

        private int id;
        /**
         * Typed Object, so this may hold null or any type the mapper chose, such as a number,
         * string or map; callers must test with instanceof before casting, and the same holds for
         * every Object field in this class.
         */
        private Object raceId;
        private Object applyId;
        private Object order;
        private String name;
        private String raceType;
        private String ruleType;
        /**
         * Unlike raceId this is a primitive int, so a missing value reads as 0 rather than null.
         */
        private int oldRaceId;
        /**
         * raceStatusNo and raceStatus are stored separately; setting one does not update the
         * other, so a caller changing status has to set both to keep them in step.
         */
        private int raceStatusNo;
        private String raceStatus;
        private Object publishRegisterNo;
        private Object publishRegister;
        private Object publishProgramNo;
        private Object publishProgram;
        private Object warTypeNo;
        private Object warType;
        /**
         * courtCount and the other int counts below have no range check; zero or negative values
         * are stored as given.
         */
        private int courtCount;
        private Object gameCountPerMatch;
        private Object gameScorePerGame;
        private int playerCount;
        private int itemCount;
        private int groupCount;
        private int teamCount;
        private String address;
        private Object payTypeNo;
        private Object payType;
        /**
         * Start time is kept as a raw string; no parsing or format check happens here, so a
         * malformed value only surfaces where a caller parses it.
         */
        private String raceTimeStart;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * Returns the untyped value as stored, with no conversion to a number or string.
         */
        public Object getRaceId() {
            return raceId;
        }

        public void setRaceId(Object raceId) {
            this.raceId = raceId;
        }

        public Object getApplyId() {
            return applyId;
        }

        public void setApplyId(Object applyId) {
            this.applyId = applyId;
        }

        public Object getOrder() {
            return order;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRaceType() {
            return raceType;
        }

        public void setRaceType(String raceType) {
            this.raceType = raceType;
        }

        public String getRuleType() {
            return ruleType;
        }

        public void setRuleType(String ruleType) {
            this.ruleType = ruleType;
        }

        public int getOldRaceId() {
            return oldRaceId;
        }

        public void setOldRaceId(int oldRaceId) {
            this.oldRaceId = oldRaceId;
        }

        public int getRaceStatusNo() {
            return raceStatusNo;
        }

        public void setRaceStatusNo(int raceStatusNo) {
            this.raceStatusNo = raceStatusNo;
        }

        public String getRaceStatus() {
            return raceStatus;
        }

        public void setRaceStatus(String raceStatus) {
            this.raceStatus = raceStatus;
        }

        public Object getPublishRegisterNo() {
            return publishRegisterNo;
        }

        public void setPublishRegisterNo(Object publishRegisterNo) {
            this.publishRegisterNo = publishRegisterNo;
        }

        public Object getPublishRegister() {
            return publishRegister;
        }

        public void setPublishRegister(Object publishRegister) {
            this.publishRegister = publishRegister;
        }

        public Object getPublishProgramNo() {
            return publishProgramNo;
        }

        public void setPublishProgramNo(Object publishProgramNo) {
            this.publishProgramNo = publishProgramNo;
        }

        public Object getPublishProgram() {
            return publishProgram;
        }

        public void setPublishProgram(Object publishProgram) {
            this.publishProgram = publishProgram;
        }

        public Object getWarTypeNo() {
            return warTypeNo;
        }

        public void setWarTypeNo(Object warTypeNo) {
            this.warTypeNo = warTypeNo;
        }

        public Object getWarType() {
            return warType;
        }

        public void setWarType(Object warType) {
            this.warType = warType;
        }

        public int getCourtCount() {
            return courtCount;
        }

        public void setCourtCount(int courtCount) {
            this.courtCount = courtCount;
        }

        public Object getGameCountPerMatch() {
            return gameCountPerMatch;
        }

        public void setGameCountPerMatch(Object gameCountPerMatch) {
            this.gameCountPerMatch = gameCountPerMatch;
        }

        public Object getGameScorePerGame() {
            return gameScorePerGame;
        }

        public void setGameScorePerGame(Object gameScorePerGame) {
            this.gameScorePerGame = gameScorePerGame;
        }

        public int getPlayerCount() {
            return playerCount;
        }

        public void setPlayerCount(int playerCount) {
            this.playerCount = playerCount;
        }

        public int getItemCount() {
            return itemCount;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public int getGroupCount() {
            return groupCount;
        }

        public void setGroupCount(int groupCount) {
            this.groupCount = groupCount;
        }

        public int getTeamCount() {
            return teamCount;
        }

        public void setTeamCount(int teamCount) {
            this.teamCount = teamCount;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public Object getPayTypeNo() {
            return payTypeNo;
        }

        public void setPayTypeNo(Object payTypeNo) {
            this.payTypeNo = payTypeNo;
        }

        public Object getPayType() {
            return payType;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public String getRaceTimeStart() {
            return raceTimeStart;
        }

        public void setRaceTimeStart(String raceTimeStart) {
            this.raceTimeStart = raceTimeStart;
        }
    }
}
