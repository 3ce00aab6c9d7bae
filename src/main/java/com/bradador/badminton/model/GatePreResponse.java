/*
 * Holds a mutable bean tree for a pre-game reply: top-level server_time, status and message, and a
 * DetailBean gathering the settings and parties of one match. DetailBean carries scoring values,
 * check-in and display flags, cloth colours, side and team names, race and match ids, labels such
 * as courtName, timeName, contestTag and fullName, a game clock and two player lists, one per
 * side. Every member is a plain getter or setter with no checks, no defaults beyond Java's 0 and
 * null, and no links between fields. PlayerOnesBean and PlayerTwosBean share the same fields but
 * stay separate types, and the GameClock declared here sits beside a gameClock field typed from
 * RaceContestResp.
 */
package com.bradador.badminton.model;

import java.util.List;

public class GatePreResponse {

    private long server_time;
    private int status;
    private String message;
    /**
     * Stays null until setDetail runs, and every match value lives under it, so readers must check
     * it first.
     */
    private DetailBean detail;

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

    /**
     * Fields come in One/Two pairs for the two sides, such as checkInOne/checkInTwo,
     * clothColorOne/clothColorTwo, mateOne/mateTwo and teamOneName/teamTwoName; the class keeps no
     * rule that a pair is filled together.
     */
    public static class DetailBean {

        /**
         * level, maxScore, winsGoal, limitScore and itemTypePerMate are stored independently: no
         * setter compares one with another, and a value never set reads as 0, which callers cannot
         * tell from a real 0.
         */
        private int level;
        private int maxScore;
        private int winsGoal;
        private int limitScore;
        private int itemTypePerMate;
        /**
         * checkInOne and checkInTwo are ints, not booleans, so whatever codes they carry are
         * compared as numbers by callers.
         */
        private int checkInOne;
        private int checkInTwo;
        /**
         * Colours are kept as raw Strings with no format check; any parsing happens wherever they
         * are read.
         */
        private String clothColorOne;
        private String clothColorTwo;
        private String mateOne;
        private String mateTwo;
        private String nativeRecord;
        private int raceId;
        private String teamOneName;
        private String teamTwoName;
        /**
         * mateOneDisplayStatus and mateTwoDisplayStatus are set per side apart from mateOne and
         * mateTwo, so changing a name leaves its display status as it was.
         */
        private int mateOneDisplayStatus;
        private int mateTwoDisplayStatus;
        private int matchId;
        private String timeName;
        private String courtName;
        private String contestTag;
        private String fullName;
        /**
         * Each side has its own list type; the setters store the given references directly, so
         * later changes to a passed list appear through the getters, and either list may be null.
         */
        private List<PlayerOnesBean> playerOnes;
        private List<PlayerTwosBean> playerTwos;


            /**
             * Typed with RaceContestResp.DetailBean.GameClock rather than the GameClock nested
             * further down, so only instances of that outer type can be stored here.
             */
            private RaceContestResp.DetailBean.GameClock gameClock;


        public RaceContestResp.DetailBean.GameClock getGameClock() {
            return gameClock;
        }

        public void setGameClock(RaceContestResp.DetailBean.GameClock gameClock) {
            this.gameClock = gameClock;
        }



        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getCheckInOne() {
            return checkInOne;
        }

        public void setCheckInOne(int checkInOne) {
            this.checkInOne = checkInOne;
        }

        public int getCheckInTwo() {
            return checkInTwo;
        }

        public void setCheckInTwo(int checkInTwo) {
            this.checkInTwo = checkInTwo;
        }

        public String getClothColorOne() {
            return clothColorOne;
        }

        public void setClothColorOne(String clothColorOne) {
            this.clothColorOne = clothColorOne;
        }

        public String getClothColorTwo() {
            return clothColorTwo;
        }

        public void setClothColorTwo(String clothColorTwo) {
            this.clothColorTwo = clothColorTwo;
        }

        public String getContestTag() {
            return contestTag;
        }

        public void setContestTag(String contestTag) {
            this.contestTag = contestTag;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public int getItemTypePerMate() {
            return itemTypePerMate;
        }

        public void setItemTypePerMate(int itemTypePerMate) {
            this.itemTypePerMate = itemTypePerMate;
        }

        public int getLimitScore() {
            return limitScore;
        }

        public void setLimitScore(int limitScore) {
            this.limitScore = limitScore;
        }

        public int getMatchId() {
            return matchId;
        }

        public void setMatchId(int matchId) {
            this.matchId = matchId;
        }

        public String getMateOne() {
            return mateOne;
        }

        public void setMateOne(String mateOne) {
            this.mateOne = mateOne;
        }

        public int getMateOneDisplayStatus() {
            return mateOneDisplayStatus;
        }

        public void setMateOneDisplayStatus(int mateOneDisplayStatus) {
            this.mateOneDisplayStatus = mateOneDisplayStatus;
        }

        public String getMateTwo() {
            return mateTwo;
        }

        public void setMateTwo(String mateTwo) {
            this.mateTwo = mateTwo;
        }

        public int getMateTwoDisplayStatus() {
            return mateTwoDisplayStatus;
        }

        public void setMateTwoDisplayStatus(int mateTwoDisplayStatus) {
            this.mateTwoDisplayStatus = mateTwoDisplayStatus;
        }

        public int getMaxScore() {
            return maxScore;
        }

        public void setMaxScore(int maxScore) {
            this.maxScore = maxScore;
        }

        public String getNativeRecord() {
            return nativeRecord;
        }

        public void setNativeRecord(String nativeRecord) {
            this.nativeRecord = nativeRecord;
        }

        public int getRaceId() {
            return raceId;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public String getTeamOneName() {
            return teamOneName;
        }

        public void setTeamOneName(String teamOneName) {
            this.teamOneName = teamOneName;
        }

        public String getTeamTwoName() {
            return teamTwoName;
        }

        public void setTeamTwoName(String teamTwoName) {
            this.teamTwoName = teamTwoName;
        }

        public String getTimeName() {
            return timeName;
        }

        public void setTimeName(String timeName) {
            this.timeName = timeName;
        }

        public int getWinsGoal() {
            return winsGoal;
        }

        public void setWinsGoal(int winsGoal) {
            this.winsGoal = winsGoal;
        }

        public List<PlayerOnesBean> getPlayerOnes() {
            return playerOnes;
        }

        public void setPlayerOnes(List<PlayerOnesBean> playerOnes) {
            this.playerOnes = playerOnes;
        }

        public List<PlayerTwosBean> getPlayerTwos() {
            return playerTwos;
        }

        public void setPlayerTwos(List<PlayerTwosBean> playerTwos) {
            this.playerTwos = playerTwos;
        }

        /**
         * Holds startTime and pauseTime as longs and clockStatus as an int, each set on its own
         * with no derived elapsed time; being a different type from the one gameClock uses, an
         * instance cannot be passed to setGameClock.
         */
        public static class GameClock {

            private long startTime;
            private long pauseTime;
            private int clockStatus;

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getPauseTime() {
                return pauseTime;
            }

            public void setPauseTime(long pauseTime) {
                this.pauseTime = pauseTime;
            }

            public int getClockStatus() {
                return clockStatus;
            }

            public void setClockStatus(int clockStatus) {
                this.clockStatus = clockStatus;
            }
        }

        /**
         * One player on side one; playerLeader is an int rather than a boolean, and personal
         * fields such as idcard, phone and avatar are held as plain Strings.
         */
        public static class PlayerOnesBean {

            private int playerLeader;
            private int id;
            private String idcard;
            private String name;
            private String phone;
            private String avatar;
            /**
             * playerOutNo reads as 0 until set, the same as an explicit 0.
             */
            private int playerOutNo;

            public int getPlayerLeader() {
                return playerLeader;
            }

            public void setPlayerLeader(int playerLeader) {
                this.playerLeader = playerLeader;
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

            public void setId(int id) {
                this.id = id;
            }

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getPlayerOutNo() {
                return playerOutNo;
            }

            public void setPlayerOutNo(int playerOutNo) {
                this.playerOutNo = playerOutNo;
            }
        }

        /**
         * Mirrors PlayerOnesBean field for field, yet the two types are unrelated, so a
         * PlayerOnesBean cannot be put into playerTwos; code treating both sides alike must copy
         * fields across or handle each type separately.
         */
        public static class PlayerTwosBean {

            private int playerLeader;
            private int id;
            private String idcard;
            private String name;
            private String phone;
            private String avatar;
            /**
             * As on side one, playerOutNo and playerLeader default to 0, so a player built without
             * them looks the same as one given 0.
             */
            private int playerOutNo;

            public int getPlayerLeader() {
                return playerLeader;
            }

            public void setPlayerLeader(int playerLeader) {
                this.playerLeader = playerLeader;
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

            public void setId(int id) {
                this.id = id;
            }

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

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public int getPlayerOutNo() {
                return playerOutNo;
            }

            public void setPlayerOutNo(int playerOutNo) {
                this.playerOutNo = playerOutNo;
            }
        }
    }
}
