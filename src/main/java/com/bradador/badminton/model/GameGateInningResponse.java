/*
 * Holds one response as a tree of plain mutable objects: a top-level status, message and
 * server_time plus a single DetailBean, which holds the match fields and two player lists. Each
 * class has only private fields, a public getter and setter per field, and the implicit
 * no-argument constructor, so instances start empty and are filled by setters in any order. No
 * method checks or derives anything. A value read back is exactly what was last stored, or the
 * Java default (0 for int, null for String and List) if its setter was never called.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Callers must null-check getDetail before reading match fields, since detail stays null until
 * setDetail runs.
 */
public class GameGateInningResponse {

    private DetailBean detail;
    private String message;
    /**
     * Stored as an int, so it holds values from -2147483648 to 2147483647. The accessor pair
     * getServer_time/setServer_time keeps the underscore, giving a bean property named
     * server_time.
     */
    private int server_time;
    /**
     * Nothing here interprets status: it is returned unchanged, and an unset response reads 0.
     */
    private int status;

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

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



    /**
     * Groups the match-level fields with two player lists. Because it is static, new
     * GameGateInningResponse.DetailBean() works without an outer instance.
     */
    public static class DetailBean {

        private String courtName;
        private String timeName;
        private int matchId;
        private String teamOneName;
        private String mateOne;
        private String contestTag;
        private String teamTwoName;
        private int winsGoal;
        private String clothColorOne;
        private int itemTypePerMate;
        private int raceId;
        private String clothColorTwo;
        /**
         * checkInTwo and checkInOne are separate ints with no link between them. Nothing here
         * keeps them consistent with each other or with the player lists.
         */
        private int checkInTwo;
        private int checkInOne;
        /**
         * maxScore, limitScore and winsGoal are stored independently and no setter compares them,
         * so any ordering between them has to be kept by callers.
         */
        private int maxScore;
        private String mateTwo;
        private int limitScore;
        private String nativeRecord;
        private String fullName;
        /**
         * Both display-status ints default to 0 when unset, which a reader cannot tell apart from
         * an explicitly stored 0.
         */
        private int mateTwoDisplayStatus;
        private int mateOneDisplayStatus;
        /**
         * Each side has its own element type, PlayerOnesBean or PlayerTwosBean, even though both
         * declare the same six fields.
         */
        private List<PlayerOnesBean> playerOnes;
        private List<PlayerTwosBean> playerTwos;

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public String getTimeName() {
            return timeName;
        }

        public void setTimeName(String timeName) {
            this.timeName = timeName;
        }

        public int getMatchId() {
            return matchId;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public String getTeamOneName() {
            return teamOneName;
        }

        public void setTeamOneName(String teamOneName) {
            this.teamOneName = teamOneName;
        }

        public String getMateOne() {
            return mateOne;
        }

        public void setMateOne(String mateOne) {
            this.mateOne = mateOne;
        }

        public String getContestTag() {
            return contestTag;
        }

        public void setContestTag(String contestTag) {
            this.contestTag = contestTag;
        }

        public String getTeamTwoName() {
            return teamTwoName;
        }

        public void setTeamTwoName(String teamTwoName) {
            this.teamTwoName = teamTwoName;
        }

        public int getWinsGoal() {
            return winsGoal;
        }

        public void setWinsGoal(int winsGoal) {
            this.winsGoal = winsGoal;
        }

        public String getClothColorOne() {
            return clothColorOne;
        }

        public void setClothColorOne(String clothColorOne) {
            this.clothColorOne = clothColorOne;
        }

        public int getItemTypePerMate() {
            return itemTypePerMate;
        }

        public void setItemTypePerMate(int itemTypePerMate) {
            this.itemTypePerMate = itemTypePerMate;
        }

        public int getRaceId() {
            return raceId;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public String getClothColorTwo() {
            return clothColorTwo;
        }

        public void setClothColorTwo(String clothColorTwo) {
            this.clothColorTwo = clothColorTwo;
        }

        public int getCheckInTwo() {
            return checkInTwo;
        }

        public void setCheckInTwo(int checkInTwo) {
            this.checkInTwo = checkInTwo;
        }

        public int getCheckInOne() {
            return checkInOne;
        }

        public void setCheckInOne(int checkInOne) {
            this.checkInOne = checkInOne;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(int maxScore) {
            this.maxScore = maxScore;
        }

        public String getMateTwo() {
            return mateTwo;
        }

        public void setMateTwo(String mateTwo) {
            this.mateTwo = mateTwo;
        }

        public int getLimitScore() {
            return limitScore;
        }

        public void setLimitScore(int limitScore) {
            this.limitScore = limitScore;
        }

        public String getNativeRecord() {
            return nativeRecord;
        }

        public void setNativeRecord(String nativeRecord) {
            this.nativeRecord = nativeRecord;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public int getMateTwoDisplayStatus() {
            return mateTwoDisplayStatus;
        }

        public void setMateTwoDisplayStatus(int mateTwoDisplayStatus) {
            this.mateTwoDisplayStatus = mateTwoDisplayStatus;
        }

        public int getMateOneDisplayStatus() {
            return mateOneDisplayStatus;
        }

        public void setMateOneDisplayStatus(int mateOneDisplayStatus) {
            this.mateOneDisplayStatus = mateOneDisplayStatus;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean. The result is null until setPlayerOnes is called.
         */
        public List<PlayerOnesBean> getPlayerOnes() {
            return playerOnes;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up through getPlayerOnes.
         */
        public void setPlayerOnes(List<PlayerOnesBean> playerOnes) {
            this.playerOnes = playerOnes;
        }

        /**
         * Same sharing rule as getPlayerOnes: the live stored list, or null if never set.
         */
        public List<PlayerTwosBean> getPlayerTwos() {
            return playerTwos;
        }

        public void setPlayerTwos(List<PlayerTwosBean> playerTwos) {
            this.playerTwos = playerTwos;
        }

        /**
         * Structurally identical to PlayerTwosBean but a distinct type, so a List<PlayerOnesBean>
         * cannot be passed to setPlayerTwos. Moving players between sides needs field-by-field
         * copying.
         */
        public static class PlayerOnesBean {

            private String idcard;
            private String name;
            private int playerOutNo;
            private String avatar;
            /**
             * id defaults to 0 when unset, and no setter here rejects 0, negatives or duplicates
             * across the list.
             */
            private int id;
            private String phone;

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPlayerOutNo() {
                return playerOutNo;
            }

            public void setPlayerOutNo(int playerOutNo) {
                this.playerOutNo = playerOutNo;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }


            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            /**
             * setId sits after the phone accessors rather than beside getId. Member order has no
             * effect on behavior.
             */
            public void setId(int id) {
                this.id = id;
            }
        }

        /**
         * Mirrors PlayerOnesBean field for field. A change to one player shape usually has to be
         * repeated in the other class to keep both lists alike.
         */
        public static class PlayerTwosBean {

            private String idcard;
            private String name;
            private int playerOutNo;
            private String avatar;
            /**
             * Like PlayerOnesBean.id, an unset id reads 0, and uniqueness within playerTwos is not
             * enforced here.
             */
            private int id;
            private String phone;
            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPlayerOutNo() {
                return playerOutNo;
            }

            public void setPlayerOutNo(int playerOutNo) {
                this.playerOutNo = playerOutNo;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getId() {
                return id;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }


            /**
             * Stores the value as given. The getter and setter for id are split around the phone
             * accessors, which changes nothing at runtime.
             */
            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
