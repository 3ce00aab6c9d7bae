/*
 * Holds a score-query response as a tree of mutable JavaBeans: a top-level envelope with message,
 * status and server time, one DetailBean for a single battle, and inside it per-game score
 * records, a game clock and two player lists. No method computes, checks or parses anything; every
 * member is a plain field with a getter and setter. Data enters only through setters, or through
 * any reflective mapper that follows JavaBeans naming, and leaves through getters. Callers share
 * state with the bean: list and object setters store the reference they are given, and getters
 * hand back that same object.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Top of the tree: it owns at most one DetailBean and three scalar fields. A fresh instance has
 * detail and message null and both numbers zero, so a caller cannot tell an unset value from a
 * zero value.
 */
public class NewQueryScoreResponse {
    /**
     * Only entry point into the nested battle data. It stays null until setDetail is called, so
     * code that walks getDetail().getGameScores() must check for null at each level first.
     */
    private DetailBean detail;
    private String message;
    /**
     * Stored as a raw long and never turned into a date or time here. Its underscore name carries
     * into the accessors getServer_time and setServer_time, so under JavaBeans naming the property
     * is called server_time rather than serverTime.
     */
    private long server_time;
    /**
     * Primitive int, so it reads 0 both when nothing set it and when zero was set; this class
     * gives no meaning to any particular value.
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

    /**
     * The accessor names must keep the underscore to expose the property server_time; renaming the
     * field alone would leave the property name unchanged, and renaming the accessors alone would
     * change it.
     */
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
     * Static nested class, so it can be built with new NewQueryScoreResponse.DetailBean() without
     * an outer instance. It is the only type in the tree that links the lower levels: gameScores
     * leads to the per-game records, and playerOnes and playerTwos lead to the two sides' rosters.
     * Its scalar fields sit side by side with no cross-field rules.
     */
    public static class DetailBean {
        private int ballMateEdge;
        private int battleId;
        /**
         * The four battleScore fields are separate ints; nothing here derives the Cum values from
         * the others or keeps the pairs consistent, so a setter call on one leaves the rest
         * unchanged.
         */
        private int battleScoreOne;
        private int battleScoreOneCum;
        private int battleScoreTwo;
        private int battleScoreTwoCum;
        /**
         * Reference fields like this tag start as null, unlike the int fields that start at 0, so
         * string handling on them needs a null check.
         */
        private String battleTag;
        private int brickStatus;
        private int checkInOne;
        private int checkInTwo;
        private String clothColorOne;
        private String clothColorTwo;
        private int columnOfMoved;
        private String courtName;
        /**
         * courtNum, courtRealNum and courtTempNum are three independent ints alongside the two
         * court name strings; nothing in this class chooses which one applies.
         */
        private int courtNum;
        private int courtRealNum;
        private String courtTempName;
        private int courtTempNum;
        private String fullName;
        private String fullNameOfBg;
        private int groupId;
        private String groupName;
        private int id;
        private int itemId;
        private String itemName;
        private int itemTypePerMate;
        private int layer;
        private int level;
        /**
         * The mateOne fields and the mateTwo fields below form two parallel groups of name,
         * display status, id, last pool id and pool tag; updating one side never touches the
         * other.
         */
        private String mateOne;
        private int mateOneDisplayStatus;
        private int mateOneId;
        private int mateOneLastPoolId;
        private String mateOnePoolTag;
        private String mateTwo;
        private int mateTwoDisplayStatus;
        private int mateTwoId;
        private int mateTwoLastPoolId;
        private String mateTwoPoolTag;
        /**
         * modifyNickname, modifyRealname and modifyUserId are stored together but set one by one,
         * so they only match when the caller sets all three.
         */
        private String modifyNickname;
        private String modifyRealname;
        private int modifyUserId;
        private int poolId;
        private int raceId;
        private int raceTimeFormatType;
        private String raceTimeName;
        private int raceTimeNum;
        /**
         * Kept as a String, not a numeric time, and never parsed here; any format rule lives with
         * whoever fills it.
         */
        private String raceTimestamp;
        private int rowOfMoved;
        private String rulesName;
        /**
         * scoreStartTime and scoreEndTime are Strings, while the clock times in GameClockBean are
         * longs, so comparing them means converting one form into the other outside this class.
         */
        private String scoreEndTime;
        /**
         * Battle-level scoreOne and scoreTwo are stored apart from the per-game scoreOne and
         * scoreTwo in each GameScoresBean; no code sums or cross-checks the two levels.
         */
        private int scoreOne;
        private int scoreSeriesWinsGoal;
        private String scoreStartTime;
        /**
         * Two separate forms of status exist here, the String scoreStatus and the int
         * scoreStatusNo, and nothing keeps them in step. GameScoresBean also has a scoreStatus
         * field, but there it is an int.
         */
        private String scoreStatus;
        private int scoreStatusNo;
        private int scoreTwo;
        private int screening;
        private String seatOneTag;
        private String seatOneTagWithPoolNo;
        private String seatTwoTag;
        private String seatTwoTagWithPoolNo;
        private int section;
        private int teamOneId;
        /**
         * Boolean flags default to false, so an unset flag looks like an explicit false.
         */
        private boolean teamOneReady;
        private boolean teamPulled;
        private int teamTwoId;
        private boolean teamTwoReady;
        private int turn;
        private int winRuleTypeId;
        /**
         * All three lists are null until their setters run, not empty, so a for-each over
         * getGameScores(), getPlayerOnes() or getPlayerTwos() on a fresh DetailBean throws
         * NullPointerException.
         */
        private List<GameScoresBean> gameScores;
        private List<PlayerOnesBean> playerOnes;
        private List<PlayerTwosBean> playerTwos;

        public int getBallMateEdge() {
            return ballMateEdge;
        }

        public void setBallMateEdge(int ballMateEdge) {
            this.ballMateEdge = ballMateEdge;
        }

        public int getBattleId() {
            return battleId;
        }

        public void setBattleId(int battleId) {
            this.battleId = battleId;
        }

        public int getBattleScoreOne() {
            return battleScoreOne;
        }

        public void setBattleScoreOne(int battleScoreOne) {
            this.battleScoreOne = battleScoreOne;
        }

        public int getBattleScoreOneCum() {
            return battleScoreOneCum;
        }

        public void setBattleScoreOneCum(int battleScoreOneCum) {
            this.battleScoreOneCum = battleScoreOneCum;
        }

        public int getBattleScoreTwo() {
            return battleScoreTwo;
        }

        public void setBattleScoreTwo(int battleScoreTwo) {
            this.battleScoreTwo = battleScoreTwo;
        }

        public int getBattleScoreTwoCum() {
            return battleScoreTwoCum;
        }

        public void setBattleScoreTwoCum(int battleScoreTwoCum) {
            this.battleScoreTwoCum = battleScoreTwoCum;
        }

        public String getBattleTag() {
            return battleTag;
        }

        public void setBattleTag(String battleTag) {
            this.battleTag = battleTag;
        }

        public int getBrickStatus() {
            return brickStatus;
        }

        public void setBrickStatus(int brickStatus) {
            this.brickStatus = brickStatus;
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

        public int getColumnOfMoved() {
            return columnOfMoved;
        }

        public void setColumnOfMoved(int columnOfMoved) {
            this.columnOfMoved = columnOfMoved;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public int getCourtNum() {
            return courtNum;
        }

        public void setCourtNum(int courtNum) {
            this.courtNum = courtNum;
        }

        public int getCourtRealNum() {
            return courtRealNum;
        }

        public void setCourtRealNum(int courtRealNum) {
            this.courtRealNum = courtRealNum;
        }

        public String getCourtTempName() {
            return courtTempName;
        }

        public void setCourtTempName(String courtTempName) {
            this.courtTempName = courtTempName;
        }

        public int getCourtTempNum() {
            return courtTempNum;
        }

        public void setCourtTempNum(int courtTempNum) {
            this.courtTempNum = courtTempNum;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getFullNameOfBg() {
            return fullNameOfBg;
        }

        public void setFullNameOfBg(String fullNameOfBg) {
            this.fullNameOfBg = fullNameOfBg;
        }

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public int getItemTypePerMate() {
            return itemTypePerMate;
        }

        public void setItemTypePerMate(int itemTypePerMate) {
            this.itemTypePerMate = itemTypePerMate;
        }

        public int getLayer() {
            return layer;
        }

        public void setLayer(int layer) {
            this.layer = layer;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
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

        public int getMateOneId() {
            return mateOneId;
        }

        public void setMateOneId(int mateOneId) {
            this.mateOneId = mateOneId;
        }

        public int getMateOneLastPoolId() {
            return mateOneLastPoolId;
        }

        public void setMateOneLastPoolId(int mateOneLastPoolId) {
            this.mateOneLastPoolId = mateOneLastPoolId;
        }

        public String getMateOnePoolTag() {
            return mateOnePoolTag;
        }

        public void setMateOnePoolTag(String mateOnePoolTag) {
            this.mateOnePoolTag = mateOnePoolTag;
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

        public int getMateTwoId() {
            return mateTwoId;
        }

        public void setMateTwoId(int mateTwoId) {
            this.mateTwoId = mateTwoId;
        }

        public int getMateTwoLastPoolId() {
            return mateTwoLastPoolId;
        }

        public void setMateTwoLastPoolId(int mateTwoLastPoolId) {
            this.mateTwoLastPoolId = mateTwoLastPoolId;
        }

        public String getMateTwoPoolTag() {
            return mateTwoPoolTag;
        }

        public void setMateTwoPoolTag(String mateTwoPoolTag) {
            this.mateTwoPoolTag = mateTwoPoolTag;
        }

        public String getModifyNickname() {
            return modifyNickname;
        }

        public void setModifyNickname(String modifyNickname) {
            this.modifyNickname = modifyNickname;
        }

        public String getModifyRealname() {
            return modifyRealname;
        }

        public void setModifyRealname(String modifyRealname) {
            this.modifyRealname = modifyRealname;
        }

        public int getModifyUserId() {
            return modifyUserId;
        }

        public void setModifyUserId(int modifyUserId) {
            this.modifyUserId = modifyUserId;
        }

        public int getPoolId() {
            return poolId;
        }

        public void setPoolId(int poolId) {
            this.poolId = poolId;
        }

        public int getRaceId() {
            return raceId;
        }

        public void setRaceId(int raceId) {
            this.raceId = raceId;
        }

        public int getRaceTimeFormatType() {
            return raceTimeFormatType;
        }

        public void setRaceTimeFormatType(int raceTimeFormatType) {
            this.raceTimeFormatType = raceTimeFormatType;
        }

        public String getRaceTimeName() {
            return raceTimeName;
        }

        public void setRaceTimeName(String raceTimeName) {
            this.raceTimeName = raceTimeName;
        }

        public int getRaceTimeNum() {
            return raceTimeNum;
        }

        public void setRaceTimeNum(int raceTimeNum) {
            this.raceTimeNum = raceTimeNum;
        }

        public String getRaceTimestamp() {
            return raceTimestamp;
        }

        public void setRaceTimestamp(String raceTimestamp) {
            this.raceTimestamp = raceTimestamp;
        }

        public int getRowOfMoved() {
            return rowOfMoved;
        }

        public void setRowOfMoved(int rowOfMoved) {
            this.rowOfMoved = rowOfMoved;
        }

        public String getRulesName() {
            return rulesName;
        }

        public void setRulesName(String rulesName) {
            this.rulesName = rulesName;
        }

        public String getScoreEndTime() {
            return scoreEndTime;
        }

        public void setScoreEndTime(String scoreEndTime) {
            this.scoreEndTime = scoreEndTime;
        }

        public int getScoreOne() {
            return scoreOne;
        }

        public void setScoreOne(int scoreOne) {
            this.scoreOne = scoreOne;
        }

        public int getScoreSeriesWinsGoal() {
            return scoreSeriesWinsGoal;
        }

        public void setScoreSeriesWinsGoal(int scoreSeriesWinsGoal) {
            this.scoreSeriesWinsGoal = scoreSeriesWinsGoal;
        }

        public String getScoreStartTime() {
            return scoreStartTime;
        }

        public void setScoreStartTime(String scoreStartTime) {
            this.scoreStartTime = scoreStartTime;
        }

        public String getScoreStatus() {
            return scoreStatus;
        }

        public void setScoreStatus(String scoreStatus) {
            this.scoreStatus = scoreStatus;
        }

        public int getScoreStatusNo() {
            return scoreStatusNo;
        }

        public void setScoreStatusNo(int scoreStatusNo) {
            this.scoreStatusNo = scoreStatusNo;
        }

        public int getScoreTwo() {
            return scoreTwo;
        }

        public void setScoreTwo(int scoreTwo) {
            this.scoreTwo = scoreTwo;
        }

        public int getScreening() {
            return screening;
        }

        public void setScreening(int screening) {
            this.screening = screening;
        }

        public String getSeatOneTag() {
            return seatOneTag;
        }

        public void setSeatOneTag(String seatOneTag) {
            this.seatOneTag = seatOneTag;
        }

        public String getSeatOneTagWithPoolNo() {
            return seatOneTagWithPoolNo;
        }

        public void setSeatOneTagWithPoolNo(String seatOneTagWithPoolNo) {
            this.seatOneTagWithPoolNo = seatOneTagWithPoolNo;
        }

        public String getSeatTwoTag() {
            return seatTwoTag;
        }

        public void setSeatTwoTag(String seatTwoTag) {
            this.seatTwoTag = seatTwoTag;
        }

        public String getSeatTwoTagWithPoolNo() {
            return seatTwoTagWithPoolNo;
        }

        public void setSeatTwoTagWithPoolNo(String seatTwoTagWithPoolNo) {
            this.seatTwoTagWithPoolNo = seatTwoTagWithPoolNo;
        }

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public int getTeamOneId() {
            return teamOneId;
        }

        public void setTeamOneId(int teamOneId) {
            this.teamOneId = teamOneId;
        }

        /**
         * Boolean getters use the "is" prefix, so under JavaBeans naming isTeamOneReady and
         * setTeamOneReady expose the property teamOneReady; the same applies to teamPulled and
         * teamTwoReady.
         */
        public boolean isTeamOneReady() {
            return teamOneReady;
        }

        public void setTeamOneReady(boolean teamOneReady) {
            this.teamOneReady = teamOneReady;
        }

        public boolean isTeamPulled() {
            return teamPulled;
        }

        public void setTeamPulled(boolean teamPulled) {
            this.teamPulled = teamPulled;
        }

        public int getTeamTwoId() {
            return teamTwoId;
        }

        public void setTeamTwoId(int teamTwoId) {
            this.teamTwoId = teamTwoId;
        }

        public boolean isTeamTwoReady() {
            return teamTwoReady;
        }

        public void setTeamTwoReady(boolean teamTwoReady) {
            this.teamTwoReady = teamTwoReady;
        }

        public int getTurn() {
            return turn;
        }

        public void setTurn(int turn) {
            this.turn = turn;
        }

        public int getWinRuleTypeId() {
            return winRuleTypeId;
        }

        public void setWinRuleTypeId(int winRuleTypeId) {
            this.winRuleTypeId = winRuleTypeId;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to or removing from the result
         * changes this bean's contents.
         */
        public List<GameScoresBean> getGameScores() {
            return gameScores;
        }

        /**
         * Keeps the caller's list by reference; later changes the caller makes to that list show
         * through getGameScores, and passing null clears the field.
         */
        public void setGameScores(List<GameScoresBean> gameScores) {
            this.gameScores = gameScores;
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
         * One record per game inside the battle. It holds the game's own two scores, status and
         * referee fields, one optional clock and two per-player score lists. The two list types
         * share the same fields but are separate classes, so entries of one cannot be stored in
         * the other's list.
         */
        public static class GameScoresBean {
            private int ballPlayerId;
            private int ballPlayerNumber;
            private GameClockBean gameClock;
            private int gameId;
            private int matchId;
            private String refereeNickname;
            private String refereeRealname;
            private int refereeRemoteId;
            private int scoreOne;
            /**
             * Unlike DetailBean.scoreStatus, which is a String, this one is an int, so code that
             * copies status between levels must convert it.
             */
            private int scoreStatus;
            private int scoreTwo;
            private List<PlayerOneScoresBean> playerOneScores;
            private List<PlayerTwoScoresBean> playerTwoScores;

            /**
             * These accessors come before their field's declaration, which Java allows; where a
             * field is declared in the class body has no effect on the property or its default of
             * 0.
             */
            public int getScoreTurn() {
                return scoreTurn;
            }

            public void setScoreTurn(int scoreTurn) {
                this.scoreTurn = scoreTurn;
            }

            /**
             * The backing field for getScoreTurn and setScoreTurn; like the other ints it reads 0
             * until set.
             */
            private int scoreTurn;

            public int getBallPlayerId() {
                return ballPlayerId;
            }

            public void setBallPlayerId(int ballPlayerId) {
                this.ballPlayerId = ballPlayerId;
            }

            public int getBallPlayerNumber() {
                return ballPlayerNumber;
            }

            public void setBallPlayerNumber(int ballPlayerNumber) {
                this.ballPlayerNumber = ballPlayerNumber;
            }

            /**
             * May return null when no clock was supplied, so reading getGameClock().getStartTime()
             * needs a null check first.
             */
            public GameClockBean getGameClock() {
                return gameClock;
            }

            public void setGameClock(GameClockBean gameClock) {
                this.gameClock = gameClock;
            }

            public int getGameId() {
                return gameId;
            }

            public void setGameId(int gameId) {
                this.gameId = gameId;
            }

            public int getMatchId() {
                return matchId;
            }

            public void setMatchId(int matchId) {
                this.matchId = matchId;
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

            public int getRefereeRemoteId() {
                return refereeRemoteId;
            }

            public void setRefereeRemoteId(int refereeRemoteId) {
                this.refereeRemoteId = refereeRemoteId;
            }

            public int getScoreOne() {
                return scoreOne;
            }

            public void setScoreOne(int scoreOne) {
                this.scoreOne = scoreOne;
            }

            public int getScoreStatus() {
                return scoreStatus;
            }

            public void setScoreStatus(int scoreStatus) {
                this.scoreStatus = scoreStatus;
            }

            public int getScoreTwo() {
                return scoreTwo;
            }

            public void setScoreTwo(int scoreTwo) {
                this.scoreTwo = scoreTwo;
            }

            public List<PlayerOneScoresBean> getPlayerOneScores() {
                return playerOneScores;
            }

            public void setPlayerOneScores(List<PlayerOneScoresBean> playerOneScores) {
                this.playerOneScores = playerOneScores;
            }

            public List<PlayerTwoScoresBean> getPlayerTwoScores() {
                return playerTwoScores;
            }

            public void setPlayerTwoScores(List<PlayerTwoScoresBean> playerTwoScores) {
                this.playerTwoScores = playerTwoScores;
            }

            /**
             * A holder for three clock values with no behaviour: nothing here starts, pauses or
             * measures time, and no rule ties clockStatus to the two times.
             */
            public static class GameClockBean {
                private int clockStatus;
                /**
                 * pauseTime and startTime are raw longs that default to 0; any elapsed-time value
                 * must be computed by the caller, since this class does no arithmetic on them.
                 */
                private long pauseTime;
                private long startTime;

                public int getClockStatus() {
                    return clockStatus;
                }

                public void setClockStatus(int clockStatus) {
                    this.clockStatus = clockStatus;
                }

                public long getPauseTime() {
                    return pauseTime;
                }

                public void setPauseTime(long pauseTime) {
                    this.pauseTime = pauseTime;
                }

                public long getStartTime() {
                    return startTime;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }
            }

            /**
             * Per-player score line for side one in a single game, holding four int counters, a
             * gate score and a list of extra gate values.
             */
            public static class PlayerOneScoresBean {
                private int outOfBounds;
                private int playerGateScore;
                private int playerId;
                private int playerNumber;
                private int twoStrickCnt;
                private int warningCnt;
                /**
                 * Elements are boxed Integers, so an entry can be null; unboxing one into an int,
                 * as in int v = list.get(0), throws NullPointerException in that case.
                 */
                private List<Integer> playerGateScoreOfAdditions;

                public int getOutOfBounds() {
                    return outOfBounds;
                }

                public void setOutOfBounds(int outOfBounds) {
                    this.outOfBounds = outOfBounds;
                }

                /**
                 * Stored apart from playerGateScoreOfAdditions; nothing here adds the list into
                 * this value, so a gate score of 5 with additions [1, 2] stays 5 unless the caller
                 * changes it.
                 */
                public int getPlayerGateScore() {
                    return playerGateScore;
                }

                public void setPlayerGateScore(int playerGateScore) {
                    this.playerGateScore = playerGateScore;
                }

                public int getPlayerId() {
                    return playerId;
                }

                public void setPlayerId(int playerId) {
                    this.playerId = playerId;
                }

                public int getPlayerNumber() {
                    return playerNumber;
                }

                public void setPlayerNumber(int playerNumber) {
                    this.playerNumber = playerNumber;
                }

                public int getTwoStrickCnt() {
                    return twoStrickCnt;
                }

                public void setTwoStrickCnt(int twoStrickCnt) {
                    this.twoStrickCnt = twoStrickCnt;
                }

                public int getWarningCnt() {
                    return warningCnt;
                }

                public void setWarningCnt(int warningCnt) {
                    this.warningCnt = warningCnt;
                }

                public List<Integer> getPlayerGateScoreOfAdditions() {
                    return playerGateScoreOfAdditions;
                }

                public void setPlayerGateScoreOfAdditions(List<Integer> playerGateScoreOfAdditions) {
                    this.playerGateScoreOfAdditions = playerGateScoreOfAdditions;
                }
            }

            /**
             * Has the same fields and accessors as PlayerOneScoresBean but is a different type, so
             * a change to one class is not reflected in the other and both must be edited together
             * to stay alike.
             */
            public static class PlayerTwoScoresBean {
                private int outOfBounds;
                private int playerGateScore;
                private int playerId;
                private int playerNumber;
                private int twoStrickCnt;
                private int warningCnt;
                private List<Integer> playerGateScoreOfAdditions;

                public int getOutOfBounds() {
                    return outOfBounds;
                }

                public void setOutOfBounds(int outOfBounds) {
                    this.outOfBounds = outOfBounds;
                }

                public int getPlayerGateScore() {
                    return playerGateScore;
                }

                public void setPlayerGateScore(int playerGateScore) {
                    this.playerGateScore = playerGateScore;
                }

                public int getPlayerId() {
                    return playerId;
                }

                public void setPlayerId(int playerId) {
                    this.playerId = playerId;
                }

                public int getPlayerNumber() {
                    return playerNumber;
                }

                public void setPlayerNumber(int playerNumber) {
                    this.playerNumber = playerNumber;
                }

                public int getTwoStrickCnt() {
                    return twoStrickCnt;
                }

                public void setTwoStrickCnt(int twoStrickCnt) {
                    this.twoStrickCnt = twoStrickCnt;
                }

                public int getWarningCnt() {
                    return warningCnt;
                }

                public void setWarningCnt(int warningCnt) {
                    this.warningCnt = warningCnt;
                }

                public List<Integer> getPlayerGateScoreOfAdditions() {
                    return playerGateScoreOfAdditions;
                }

                public void setPlayerGateScoreOfAdditions(List<Integer> playerGateScoreOfAdditions) {
                    this.playerGateScoreOfAdditions = playerGateScoreOfAdditions;
                }
            }
        }

        /**
         * Roster entry for side one: display strings plus three ints. It carries no link to the
         * score records, so matching a player to a score entry has to be done by the caller, for
         * example by comparing id with a score entry's playerId.
         */
        public static class PlayerOnesBean {
            private String avatar;
            private String club;
            /**
             * This id is the player's own, separate from DetailBean.id; the two share a name but
             * live in different classes.
             */
            private int id;
            private String name;
            /**
             * playerLeader and playerOutNo are plain ints with no range check; any value, negative
             * ones included, is stored as given.
             */
            private int playerLeader;
            private int playerOutNo;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPlayerLeader() {
                return playerLeader;
            }

            public void setPlayerLeader(int playerLeader) {
                this.playerLeader = playerLeader;
            }

            public int getPlayerOutNo() {
                return playerOutNo;
            }

            public void setPlayerOutNo(int playerOutNo) {
                this.playerOutNo = playerOutNo;
            }
        }

        /**
         * Same shape as PlayerOnesBean but a different class, so the two roster lists in
         * DetailBean are typed apart and cannot be swapped or merged without converting each
         * entry.
         */
        public static class PlayerTwosBean {
            private String avatar;
            private String club;
            /**
             * Defaults to 0 like the side-one id, so an entry created without setId cannot be told
             * apart from one whose id really is zero.
             */
            private int id;
            private String name;
            private int playerLeader;
            private int playerOutNo;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getPlayerLeader() {
                return playerLeader;
            }

            public void setPlayerLeader(int playerLeader) {
                this.playerLeader = playerLeader;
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
