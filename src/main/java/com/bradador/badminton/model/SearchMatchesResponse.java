/*
 * Holds one search-matches reply as a tree of plain mutable beans: the top level carries a
 * message, a status code, a server time and a DetailBean, and DetailBean carries a MatchesBean, a
 * RaceVoBean and a list of RaceShiftsBean. MatchesBean holds a total and a list of RowsBean, and
 * each row holds its own lists of per-game scores and two player lists. Data only moves in through
 * setters and out through getters. No method checks, converts or links one field to another. The
 * only behaviour beyond storage is the top-level toString, which passes the whole object to
 * FastJsonUtil.toJson.
 */
package com.bradador.badminton.model;

import com.bradador.badminton.utils.FastJsonUtil;

import java.util.List;

/**
 * Root of the tree. It declares no constructor, so Java gives it a public no-argument one. A fresh
 * instance has detail and message as null and server_time and status as 0 until the setters run,
 * so a reader can't tell a reported 0 from a field that was never set.
 */
public class SearchMatchesResponse {

    /**
     * The only link from the root to everything below it. While it is null, any chain such as
     * getDetail().getMatches() throws NullPointerException, so callers must check each level
     * before going down.
     */
    private DetailBean detail;
    /**
     * Stored exactly as given, including null or empty. No method reads it or relates it to
     * status.
     */
    private String message;
    /**
     * The underscore is kept in the getter and setter names, so JavaBeans introspection reports
     * the property as server_time. Renaming the field alone would leave the accessors, and any
     * name-based mapping that uses them, on the old name. As an int it holds values from
     * -2147483648 to 2147483647.
     */
    private int server_time;
    /**
     * A plain int with no allowed range or named constants in this class. A default instance
     * reports 0 here, the same as an instance whose setter was called with 0.
     */
    private int status;

    /**
     * Returns the stored reference, not a copy. Changes made through the returned bean show up in
     * this response.
     */
    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Replaces the whole subtree in one step. Passing null detaches it, and the earlier DetailBean
     * is no longer reachable from this object.
     */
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
     * The getter name follows the field name, underscore included. This is what makes the bean
     * property server_time rather than a camel-case variant.
     */
    public int getServer_time() {
        return server_time;
    }

    /**
     * Takes any int, including negative values. Nothing here checks or converts the value.
     */
    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    /**
     * Returns whatever int was last stored, or 0 if setStatus was never called.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Only the root class overrides toString. Text produced through it depends entirely on
     * FastJsonUtil.toJson applied to this whole object. The nested bean classes keep
     * Object.toString, so printing one of them directly gives the class name and an identity hash,
     * not its fields.
     */
    @Override
    public String toString() {
        return FastJsonUtil.toJson(this);
    }

    /**
     * Static nested class, so it can be built without an enclosing SearchMatchesResponse, for
     * example new SearchMatchesResponse.DetailBean(). That keeps it usable by code that creates
     * beans through a no-argument constructor. Its three fields are independent: nothing requires
     * matches, raceVo and raceShifts to be set together or to agree with each other.
     */
    public static class DetailBean {

        /**
         * Holds the paged match data, meaning a count plus a list of rows. It is null until
         * setMatches is called.
         */
        private MatchesBean matches;
        /**
         * A single RaceVoBean rather than a list, so this reply carries at most one race summary.
         */
        private RaceVoBean raceVo;
        /**
         * A list reference that starts as null, not as an empty list. Callers that loop over
         * getRaceShifts() need a null check first.
         */
        private List<RaceShiftsBean> raceShifts;

        public MatchesBean getMatches() {
            return matches;
        }

        public void setMatches(MatchesBean matches) {
            this.matches = matches;
        }

        public RaceVoBean getRaceVo() {
            return raceVo;
        }

        public void setRaceVo(RaceVoBean raceVo) {
            this.raceVo = raceVo;
        }

        /**
         * Hands out the stored list itself. Adding to or removing from the returned list changes
         * this bean's contents directly.
         */
        public List<RaceShiftsBean> getRaceShifts() {
            return raceShifts;
        }

        /**
         * Keeps the caller's list reference. Later changes the caller makes to that same list stay
         * visible through getRaceShifts.
         */
        public void setRaceShifts(List<RaceShiftsBean> raceShifts) {
            this.raceShifts = raceShifts;
        }

        /**
         * Pairs a total with a list of rows. Nothing in the class keeps them in step: calling
         * setTotal(5) leaves rows untouched, and setting three rows leaves total at whatever it
         * was before.
         */
        public static class MatchesBean {

            /**
             * An int that starts at 0. It is stored and returned as given and never derived from
             * rows.size().
             */
            private int total;
            /**
             * Null until set. An empty list and a null list are both possible, and code that
             * counts rows must handle each.
             */
            private List<RowsBean> rows;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            /**
             * Returns the live list, not a snapshot. Sorting or filtering it in place changes what
             * later callers see.
             */
            public List<RowsBean> getRows() {
                return rows;
            }

            /**
             * Accepts null, which makes a later getRows() return null as well.
             */
            public void setRows(List<RowsBean> rows) {
                this.rows = rows;
            }

            /**
             * One match entry, flattened into many scalar fields plus three lists. It is a static
             * nested class with an implicit public no-argument constructor, and every accessor is
             * a plain field read or write with no checks. Fields with the same name elsewhere in
             * the tree are separate values, for example scoreOne here and scoreOne in
             * GameScoresBean. Nothing here adds the per-game scores into the row scores.
             */
            public static class RowsBean {

                /**
                 * Each int field in this class starts at 0 and each String field at null. Callers
                 * can't tell an explicit 0 or null from a value that was never supplied.
                 */
                private int ballMateEdge;
                private int battleId;
                /**
                 * The One and Two fields come in parallel pairs, such as battleScoreOne with
                 * battleScoreTwo and the Cum variants beside them. No method computes one from
                 * another, so each pair must be set on its own.
                 */
                private int battleScoreOne;
                private int battleScoreOneCum;
                private int battleScoreTwo;
                private int battleScoreTwoCum;
                /**
                 * Kept as free text. Nothing parses it or compares it to battleId.
                 */
                private String battleTag;
                private int brickStatus;
                /**
                 * These check-in values are ints, not booleans. Any int is accepted, and nothing
                 * restricts them to particular values.
                 */
                private int checkInOne;
                private int checkInTwo;
                /**
                 * Stored as raw strings. No format is checked or enforced here.
                 */
                private String clothColorOne;
                private String clothColorTwo;
                /**
                 * columnOfMoved is an int, while its partner rowOfMoved below is a String. Code
                 * that handles the two together has to deal with the different types.
                 */
                private int columnOfMoved;
                /**
                 * courtName and courtNum are stored separately, as are courtRealNum and the
                 * temporary court name and number. None of them is filled in from another, so
                 * changing one leaves the rest as they were.
                 */
                private String courtName;
                private int courtNum;
                private int courtRealNum;
                private String courtTempName;
                private int courtTempNum;
                /**
                 * Two separate strings that are stored and returned unchanged. Neither is built
                 * from groupName, itemName or any other field.
                 */
                private String fullName;
                private String fullNameOfBg;
                private int groupId;
                private String groupName;
                /**
                 * This row's own id field. It is separate from battleId, itemId, groupId, poolId
                 * and raceId, and no method relates any of them.
                 */
                private int id;
                private int itemId;
                private String itemName;
                private int itemTypePerMate;
                /**
                 * layer, level, section, turn and screening are bare ints with no range rules in
                 * this class. Each starts at 0.
                 */
                private int layer;
                private int level;
                /**
                 * The mateOne group covers a name, a display status, an id, a last pool id and a
                 * pool tag. The mateTwo group repeats the same shape for the other side. The two
                 * groups are never cross-checked.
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
                 * The modify fields are three values stored as given. The class does not update
                 * them when other setters run.
                 */
                private String modifyNickname;
                private String modifyRealname;
                private int modifyUserId;
                private int poolId;
                private int raceId;
                /**
                 * raceTimeFormatType is an int and raceTimeName a String. raceTimeNum below is
                 * also a String, while the similarly named raceTimeNumShift in RaceShiftsBean is
                 * an int, so values can't be moved between them without conversion.
                 */
                private int raceTimeFormatType;
                private String raceTimeName;
                private String raceTimeNum;
                /**
                 * Held as a String, not a numeric type. Any ordering or arithmetic on it must
                 * parse it first, and a null here would have to be handled at that point.
                 */
                private String raceTimestamp;
                private String rowOfMoved;
                private String rulesName;
                /**
                 * scoreEndTime is an int, but scoreStartTime below is a String. Comparing or
                 * subtracting the two needs a conversion step that this class does not provide.
                 */
                private int scoreEndTime;
                /**
                 * Not derived from gameScores. After setGameScores with new per-game values, this
                 * field keeps its old value until setScoreOne is called.
                 */
                private int scoreOne;
                /**
                 * A plain int stored as given. No method compares scoreOne or scoreTwo against it.
                 */
                private int scoreSeriesWinsGoal;
                private String scoreStartTime;
                /**
                 * scoreStatus (String) and scoreStatusNo (int) sit side by side. Setting one does
                 * not touch the other, so they can disagree.
                 */
                private String scoreStatus;
                private int scoreStatusNo;
                private int scoreTwo;
                private int screening;
                /**
                 * Each seat has a plain tag and a tag with pool number. All four are independent
                 * strings, and nothing builds one from another.
                 */
                private String seatOneTag;
                private String seatOneTagWithPoolNo;
                private String seatTwoTag;
                private String seatTwoTagWithPoolNo;
                private int section;
                /**
                 * teamOneId and teamTwoId are ints that start at 0. Nothing checks them against
                 * mateOneId or mateTwoId.
                 */
                private int teamOneId;
                /**
                 * The boolean fields start as false. A row built without calling these setters
                 * reports neither team ready and teamPulled as false.
                 */
                private boolean teamOneReady;
                private boolean teamPulled;
                private int teamTwoId;
                private boolean teamTwoReady;
                private int turn;
                /**
                 * Stored as given. It is not kept in line with the winRuleTypeId field that
                 * RaceShiftsBean carries for the same race.
                 */
                private int winRuleTypeId;
                /**
                 * All three lists start as null and keep whatever reference their setter receives.
                 * An empty list is possible and different from null.
                 */
                private List<GameScoresBean> gameScores;
                /**
                 * Player lists for the two sides use two different element types with the same
                 * fields. A List of PlayerOnesBean can't be passed where a List of PlayerTwosBean
                 * is expected.
                 */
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

                public String getRaceTimeNum() {
                    return raceTimeNum;
                }

                public void setRaceTimeNum(String raceTimeNum) {
                    this.raceTimeNum = raceTimeNum;
                }

                public String getRaceTimestamp() {
                    return raceTimestamp;
                }

                public void setRaceTimestamp(String raceTimestamp) {
                    this.raceTimestamp = raceTimestamp;
                }

                public String getRowOfMoved() {
                    return rowOfMoved;
                }

                public void setRowOfMoved(String rowOfMoved) {
                    this.rowOfMoved = rowOfMoved;
                }

                public String getRulesName() {
                    return rulesName;
                }

                public void setRulesName(String rulesName) {
                    this.rulesName = rulesName;
                }

                public int getScoreEndTime() {
                    return scoreEndTime;
                }

                public void setScoreEndTime(int scoreEndTime) {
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
                 * Boolean getters use the is prefix, so JavaBeans introspection reports these
                 * properties as teamOneReady, teamPulled and teamTwoReady.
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
                 * Returns the live list, so changes to it change this row. The row's scoreOne and
                 * scoreTwo stay as they were.
                 */
                public List<GameScoresBean> getGameScores() {
                    return gameScores;
                }

                /**
                 * Keeps the caller's reference. Passing null makes later reads return null.
                 */
                public void setGameScores(List<GameScoresBean> gameScores) {
                    this.gameScores = gameScores;
                }

                /**
                 * Hands out the stored list itself, or null when no list was set.
                 */
                public List<PlayerOnesBean> getPlayerOnes() {
                    return playerOnes;
                }

                public void setPlayerOnes(List<PlayerOnesBean> playerOnes) {
                    this.playerOnes = playerOnes;
                }

                /**
                 * The same shape as getPlayerOnes, but typed with PlayerTwosBean. Shared handling
                 * code must be generic or written twice.
                 */
                public List<PlayerTwosBean> getPlayerTwos() {
                    return playerTwos;
                }

                public void setPlayerTwos(List<PlayerTwosBean> playerTwos) {
                    this.playerTwos = playerTwos;
                }

                /**
                 * One entry of a row's per-game score list. It carries its own matchId field, but
                 * nothing in the code checks that it equals the enclosing row's id.
                 */
                public static class GameScoresBean {

                    /**
                     * Starts at 0. Entries with equal gameId can sit in the same list, because the
                     * list does not reject duplicates.
                     */
                    private int gameId;
                    private int matchId;
                    /**
                     * Nickname, real name and remote id are stored as three separate values. None
                     * is looked up or filled in from another.
                     */
                    private String refereeNickname;
                    private String refereeRealname;
                    private int refereeRemoteId;
                    /**
                     * Per-game score pair stored as given, with no upper or lower bound. Summing
                     * these across a row's list is left to the caller.
                     */
                    private int scoreOne;
                    private int scoreTwo;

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

                    public int getScoreTwo() {
                        return scoreTwo;
                    }

                    public void setScoreTwo(int scoreTwo) {
                        this.scoreTwo = scoreTwo;
                    }
                }

                /**
                 * Player record for side one. It has the same four fields as PlayerTwosBean, with
                 * no shared supertype, so a value of one type can't be used where the other is
                 * declared.
                 */
                public static class PlayerOnesBean {

                    /**
                     * avatar, club and name are plain strings that stay null until set. Nothing
                     * checks what they contain.
                     */
                    private String avatar;
                    private String club;
                    /**
                     * Starts at 0. Duplicate ids within one list are not detected.
                     */
                    private int id;
                    private String name;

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
                }

                /**
                 * Player record for side two. It duplicates PlayerOnesBean field for field, so a
                 * change to one class does not carry over to the other and both must be edited
                 * together.
                 */
                public static class PlayerTwosBean {

                    private String avatar;
                    private String club;
                    /**
                     * Starts at 0, like the id in PlayerOnesBean. The two are not compared to each
                     * other.
                     */
                    private int id;
                    private String name;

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
                }
            }
        }

        /**
         * Summary of a single race. Every field is set and read independently, and none of the
         * counts is checked against the rows or player lists elsewhere in the tree.
         */
        public static class RaceVoBean {

            private String address;
            /**
             * groupCount, itemCount, playerCount and teamCount are ints that start at 0. Nothing
             * recomputes them, so they keep whatever was stored.
             */
            private int groupCount;
            private String icon;
            /**
             * The race summary carries three id fields: id, raceId and oldRaceId. They are all
             * independent ints with no rule tying them together.
             */
            private int id;
            private int itemCount;
            private String name;
            private int oldRaceId;
            /**
             * A field named order. The class holds it as a plain int with a default of 0 and never
             * uses it to sort anything.
             */
            private int order;
            private int playerCount;
            private int raceId;
            private String raceShareImage;
            /**
             * raceStatus (String) and raceStatusNo (int) are stored separately and can disagree,
             * since neither setter updates the other.
             */
            private String raceStatus;
            private int raceStatusNo;
            /**
             * A String with no parsing. Any date arithmetic needs its own conversion.
             */
            private String raceTimeStart;
            /**
             * raceType here is a String, while RaceShiftsBean has an int field with the same name.
             * Code moving a value between them must convert it.
             */
            private String raceType;
            /**
             * ruleType is free text here, while RaceShiftsBean and RowsBean carry winRuleTypeId as
             * an int. No mapping between them exists in this file.
             */
            private String ruleType;
            private int sportId;
            private int teamCount;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public int getGroupCount() {
                return groupCount;
            }

            public void setGroupCount(int groupCount) {
                this.groupCount = groupCount;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getOldRaceId() {
                return oldRaceId;
            }

            public void setOldRaceId(int oldRaceId) {
                this.oldRaceId = oldRaceId;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getPlayerCount() {
                return playerCount;
            }

            public void setPlayerCount(int playerCount) {
                this.playerCount = playerCount;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public String getRaceShareImage() {
                return raceShareImage;
            }

            public void setRaceShareImage(String raceShareImage) {
                this.raceShareImage = raceShareImage;
            }

            public String getRaceStatus() {
                return raceStatus;
            }

            public void setRaceStatus(String raceStatus) {
                this.raceStatus = raceStatus;
            }

            public int getRaceStatusNo() {
                return raceStatusNo;
            }

            public void setRaceStatusNo(int raceStatusNo) {
                this.raceStatusNo = raceStatusNo;
            }

            public String getRaceTimeStart() {
                return raceTimeStart;
            }

            public void setRaceTimeStart(String raceTimeStart) {
                this.raceTimeStart = raceTimeStart;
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

            public int getSportId() {
                return sportId;
            }

            public void setSportId(int sportId) {
                this.sportId = sportId;
            }

            public int getTeamCount() {
                return teamCount;
            }

            public void setTeamCount(int teamCount) {
                this.teamCount = teamCount;
            }
        }

        /**
         * Per-race shift values, held in DetailBean as a list. Each entry is five ints that start
         * at 0, and the entries are never applied to court or time fields anywhere in this file.
         */
        public static class RaceShiftsBean {

            /**
             * courtNumShift and raceTimeNumShift are ints stored as given. Nothing adds them to
             * courtNum or raceTimeNum in RowsBean, which keeps raceTimeNum as a String.
             */
            private int courtNumShift;
            /**
             * Not checked against RaceVoBean's raceId or any row's raceId. A list may hold entries
             * with different or repeated values.
             */
            private int raceId;
            private int raceTimeNumShift;
            /**
             * An int here, unlike RaceVoBean's String raceType. The two fields can't be compared
             * without a conversion.
             */
            private int raceType;
            private int winRuleTypeId;

            public int getCourtNumShift() {
                return courtNumShift;
            }

            public void setCourtNumShift(int courtNumShift) {
                this.courtNumShift = courtNumShift;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public int getRaceTimeNumShift() {
                return raceTimeNumShift;
            }

            public void setRaceTimeNumShift(int raceTimeNumShift) {
                this.raceTimeNumShift = raceTimeNumShift;
            }

            public int getRaceType() {
                return raceType;
            }

            public void setRaceType(int raceType) {
                this.raceType = raceType;
            }

            /**
             * The last accessor pair in the tree. Like every other one, it reads or writes the
             * field directly, accepting any int and returning the last value stored.
             */
            public int getWinRuleTypeId() {
                return winRuleTypeId;
            }

            public void setWinRuleTypeId(int winRuleTypeId) {
                this.winRuleTypeId = winRuleTypeId;
            }
        }
    }
}
