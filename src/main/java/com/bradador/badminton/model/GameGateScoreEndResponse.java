/*
 * Holds one response as plain mutable data: a status code, a message, a server time and one
 * DetailBean. DetailBean nests a GameBean, a MatchBean, two player-side beans of identical shape
 * and a list of GameScoresBean rows. Every type here only stores and returns values through
 * getters and setters. Nothing validates, derives or converts anything, so whatever fills the
 * object decides its contents. No type declares a constructor, so each is built with the implicit
 * no-argument constructor and filled one setter at a time. No setter depends on another being
 * called first, and unset fields stay 0, false or null.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
 * removing or renaming a member changes that value, and bytes written before the change can then
 * no longer be read back. No equals or hashCode is overridden, so two responses with the same
 * content compare unequal unless they are the same object.
 */
public class GameGateScoreEndResponse implements Serializable {

    /**
     * Defaults to 0 until set. No value is checked here, and nothing in this class gives any code
     * a meaning.
     */
    private int status;
    /**
     * Null until set. getMessage hands back whatever was stored, including null or an empty
     * string.
     */
    private String message;
    /**
     * Null until setDetail is called. Callers reading nested values through getDetail must check
     * for null before calling any getter on the result.
     */
    private DetailBean detail;
    /**
     * An int tops out at 2147483647, and no wider type is used. The underscore carries into
     * getServer_time and setServer_time, so tools that derive property names from accessors see
     * the property as "server_time".
     */
    private int server_time;

    /**
     * Returns the stored reference itself, not a copy. Changes made to the returned DetailBean
     * show up in this response as well.
     */
    public DetailBean getDetail() {
        return detail;
    }

    /**
     * Stores the given reference without copying, so later changes the caller makes to that object
     * are visible here. Passing null clears the detail.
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
     * Returns 0 when the value was never set, which cannot be told apart from an explicit 0.
     */
    public int getServer_time() {
        return server_time;
    }

    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    /**
     * An unset status reads as 0, the same as one set to 0 on purpose.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A static nested class, so it can be created without an enclosing response object, which code
     * that builds it reflectively relies on. Serializing a response writes this object and
     * everything it reaches. Writing fails with NotSerializableException if any reachable object
     * does not implement Serializable.
     */
    public static class DetailBean implements Serializable {

        /**
         * Held as given, with no format or emptiness check. Stays null until set, like next and
         * showText below.
         */
        private String contestTag;
        private String next;
        private GameBean game;
        private String showText;
        private MatchBean match;
        /**
         * scoreOne and scoreTwo default to 0 and accept any int, negatives included. Nothing here
         * recomputes them from the gameScores entries, so keeping the two in step is left to
         * whoever fills the object.
         */
        private int scoreOne;
        private int scoreTwo;
        /**
         * Null until set, which is different from an empty list. For the whole detail to
         * serialize, the runtime List implementation must itself be Serializable, along with each
         * GameScoresBean in it.
         */
        private List<GameScoresBean> gameScores;
        /**
         * playerMateOne and playerMateTwo use two separate types with the same fields. An instance
         * of one cannot be assigned to the other field without copying each value across.
         */
        private PlayerMateOneBean playerMateOne;
        private PlayerMateTwoBean playerMateTwo;
        /**
         * Defaults to false, so an unset value reads the same as an explicit false.
         */
        private boolean refereeNeedSign;

        public String getContestTag() {
            return contestTag;
        }

        public void setContestTag(String contestTag) {
            this.contestTag = contestTag;
        }

        public GameBean getGame() {
            return game;
        }

        public void setGame(GameBean game) {
            this.game = game;
        }

        public MatchBean getMatch() {
            return match;
        }

        public void setMatch(MatchBean match) {
            this.match = match;
        }

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public PlayerMateOneBean getPlayerMateOne() {
            return playerMateOne;
        }

        public void setPlayerMateOne(PlayerMateOneBean playerMateOne) {
            this.playerMateOne = playerMateOne;
        }

        public PlayerMateTwoBean getPlayerMateTwo() {
            return playerMateTwo;
        }

        public void setPlayerMateTwo(PlayerMateTwoBean playerMateTwo) {
            this.playerMateTwo = playerMateTwo;
        }

        /**
         * The is- prefix follows the boolean accessor convention, so accessor-based tools see the
         * property as "refereeNeedSign".
         */
        public boolean isRefereeNeedSign() {
            return refereeNeedSign;
        }

        public void setRefereeNeedSign(boolean refereeNeedSign) {
            this.refereeNeedSign = refereeNeedSign;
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

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
        }

        /**
         * Returns the live list, not a copy. Adding or removing entries through it changes this
         * bean, and a null list is not turned into an empty one.
         */
        public List<GameScoresBean> getGameScores() {
            return gameScores;
        }

        /**
         * Keeps the caller's list as is. Entries the caller adds afterwards appear here too.
         */
        public void setGameScores(List<GameScoresBean> gameScores) {
            this.gameScores = gameScores;
        }

        /**
         * Has the same four fields as MatchBean but is a distinct type. Code that fills both
         * cannot pass one where the other is expected and must copy field by field.
         */
        public static class GameBean implements Serializable {

            /**
             * Defaults to 0 until set. Nothing checks it against the id of any other object.
             */
            private int id;
            private int order;
            /**
             * createDate and modifyDate are held as text with no parsing or format check. Any
             * string, empty included, is kept unchanged.
             */
            private String createDate;
            private String modifyDate;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns 0 if order was never set. The value is not checked against the order of any
             * other object.
             */
            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(String modifyDate) {
                this.modifyDate = modifyDate;
            }
        }

        /**
         * Mirrors GameBean field for field. A change to one does not carry over to the other, so
         * the two shapes can drift apart if only one is edited.
         */
        public static class MatchBean implements Serializable {

            private int id;
            private int order;
            /**
             * Kept as a String exactly as given; nothing converts it to a date type.
             */
            private String createDate;
            private String modifyDate;

            /**
             * Returns 0 when unset, the same as a real id of 0.
             */
            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }

            public String getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(String modifyDate) {
                this.modifyDate = modifyDate;
            }
        }

        /**
         * Carries the same 39 fields, in the same order, as PlayerMateOneBean. A field added to
         * one class must be added to the other by hand, or code reading both sides will find it on
         * one side only.
         */
        public static class PlayerMateTwoBean implements Serializable {

            /**
             * No uniqueness is enforced, so two beans may hold the same id.
             */
            private int id;
            private int raceId;
            private int groupId;
            /**
             * poolNo is an int while poolNoDisplay is a separate String, and poolId and poolLotNo
             * are further independent ints. Nothing here derives one from another, so setting one
             * leaves the rest unchanged.
             */
            private int poolNo;
            private int poolId;
            private int itemId;
            private String itemName;
            private int order;
            /**
             * seed is an int and seedFormatted is a separate String. No setter updates the other,
             * so the two can disagree if only one is set.
             */
            private int seed;
            private int lottedNum;
            private int remoteId;
            /**
             * playerIdList, playerNames, playerApplyIds and playerAvatars are each a single
             * String. This class does no splitting or parsing of them.
             */
            private String playerIdList;
            private String playerNames;
            private String club;
            /**
             * teamId, teamName and teamImage are independent fields, and nothing checks that they
             * describe the same team.
             */
            private int teamId;
            private String teamName;
            private String teamImage;
            private String remark;
            private int elimiType;
            /**
             * Stored as an int rather than a boolean, so callers compare numbers. Any int is
             * accepted without a check.
             */
            private int jumped;
            private int maxEnterLevel;
            private String playerApplyIds;
            /**
             * Defaults to 0 until set, and any int is stored unchanged.
             */
            private int displayStatus;
            private int itemPlayerNum;
            private String seedFormatted;
            private String poolNoDisplay;
            private int poolLotNo;
            private int preElimiTag;
            private int techOrder;
            private String playerAvatars;
            /**
             * layoutEnable, layoutExisted and enableDelete are plain ints with no range check,
             * each defaulting to 0.
             */
            private int layoutEnable;
            private String seedClub;
            private int layoutExisted;
            private int enableDelete;
            private int awardStatus;
            private int crowdTeamId;
            /**
             * Held as an int that defaults to 0. The same holds for fromFront and faked below.
             */
            private int crowded;
            private int fromFront;
            private int faked;

            public int getId() {
                return id;
            }

            /**
             * Stores the id with no range or uniqueness check.
             */
            public void setId(int id) {
                this.id = id;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public int getPoolNo() {
                return poolNo;
            }

            public void setPoolNo(int poolNo) {
                this.poolNo = poolNo;
            }

            public int getPoolId() {
                return poolId;
            }

            public void setPoolId(int poolId) {
                this.poolId = poolId;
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

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getSeed() {
                return seed;
            }

            public void setSeed(int seed) {
                this.seed = seed;
            }

            public int getLottedNum() {
                return lottedNum;
            }

            public void setLottedNum(int lottedNum) {
                this.lottedNum = lottedNum;
            }

            public int getRemoteId() {
                return remoteId;
            }

            public void setRemoteId(int remoteId) {
                this.remoteId = remoteId;
            }

            public String getPlayerIdList() {
                return playerIdList;
            }

            /**
             * Stores the string exactly as given. Any structure inside it must be handled by the
             * code that reads it.
             */
            public void setPlayerIdList(String playerIdList) {
                this.playerIdList = playerIdList;
            }

            public String getPlayerNames() {
                return playerNames;
            }

            public void setPlayerNames(String playerNames) {
                this.playerNames = playerNames;
            }

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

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

            public String getTeamImage() {
                return teamImage;
            }

            public void setTeamImage(String teamImage) {
                this.teamImage = teamImage;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getElimiType() {
                return elimiType;
            }

            public void setElimiType(int elimiType) {
                this.elimiType = elimiType;
            }

            public int getJumped() {
                return jumped;
            }

            public void setJumped(int jumped) {
                this.jumped = jumped;
            }

            public int getMaxEnterLevel() {
                return maxEnterLevel;
            }

            public void setMaxEnterLevel(int maxEnterLevel) {
                this.maxEnterLevel = maxEnterLevel;
            }

            public String getPlayerApplyIds() {
                return playerApplyIds;
            }

            public void setPlayerApplyIds(String playerApplyIds) {
                this.playerApplyIds = playerApplyIds;
            }

            public int getDisplayStatus() {
                return displayStatus;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public int getItemPlayerNum() {
                return itemPlayerNum;
            }

            public void setItemPlayerNum(int itemPlayerNum) {
                this.itemPlayerNum = itemPlayerNum;
            }

            public String getSeedFormatted() {
                return seedFormatted;
            }

            /**
             * Setting this leaves seed untouched, and setSeed leaves this untouched.
             */
            public void setSeedFormatted(String seedFormatted) {
                this.seedFormatted = seedFormatted;
            }

            public String getPoolNoDisplay() {
                return poolNoDisplay;
            }

            /**
             * Setting this does not change poolNo, and setPoolNo does not change this.
             */
            public void setPoolNoDisplay(String poolNoDisplay) {
                this.poolNoDisplay = poolNoDisplay;
            }

            public int getPoolLotNo() {
                return poolLotNo;
            }

            public void setPoolLotNo(int poolLotNo) {
                this.poolLotNo = poolLotNo;
            }

            public int getPreElimiTag() {
                return preElimiTag;
            }

            public void setPreElimiTag(int preElimiTag) {
                this.preElimiTag = preElimiTag;
            }

            public int getTechOrder() {
                return techOrder;
            }

            public void setTechOrder(int techOrder) {
                this.techOrder = techOrder;
            }

            public String getPlayerAvatars() {
                return playerAvatars;
            }

            public void setPlayerAvatars(String playerAvatars) {
                this.playerAvatars = playerAvatars;
            }

            public int getLayoutEnable() {
                return layoutEnable;
            }

            public void setLayoutEnable(int layoutEnable) {
                this.layoutEnable = layoutEnable;
            }

            public String getSeedClub() {
                return seedClub;
            }

            public void setSeedClub(String seedClub) {
                this.seedClub = seedClub;
            }

            public int getLayoutExisted() {
                return layoutExisted;
            }

            public void setLayoutExisted(int layoutExisted) {
                this.layoutExisted = layoutExisted;
            }

            public int getEnableDelete() {
                return enableDelete;
            }

            public void setEnableDelete(int enableDelete) {
                this.enableDelete = enableDelete;
            }

            public int getAwardStatus() {
                return awardStatus;
            }

            public void setAwardStatus(int awardStatus) {
                this.awardStatus = awardStatus;
            }

            public int getCrowdTeamId() {
                return crowdTeamId;
            }

            public void setCrowdTeamId(int crowdTeamId) {
                this.crowdTeamId = crowdTeamId;
            }

            public int getCrowded() {
                return crowded;
            }

            public void setCrowded(int crowded) {
                this.crowded = crowded;
            }

            public int getFromFront() {
                return fromFront;
            }

            public void setFromFront(int fromFront) {
                this.fromFront = fromFront;
            }

            public int getFaked() {
                return faked;
            }

            /**
             * Like every setter here, it overwrites the previous value with no side effects.
             */
            public void setFaked(int faked) {
                this.faked = faked;
            }
        }

        /**
         * Duplicates PlayerMateTwoBean exactly. Serialization identity is computed separately for
         * each class, so the two can also diverge there after an edit to only one.
         */
        public static class PlayerMateOneBean implements Serializable {

            /**
             * As on the other side, no uniqueness is enforced on this id.
             */
            private int id;
            private int raceId;
            private int groupId;
            private int poolNo;
            private int poolId;
            private int itemId;
            private String itemName;
            private int order;
            private int seed;
            private int lottedNum;
            private int remoteId;
            /**
             * Held as one String, with no splitting done here.
             */
            private String playerIdList;
            private String playerNames;
            private String club;
            private int teamId;
            private String teamName;
            private String teamImage;
            private String remark;
            private int elimiType;
            private int jumped;
            private int maxEnterLevel;
            private String playerApplyIds;
            private int displayStatus;
            private int itemPlayerNum;
            private String seedFormatted;
            private String poolNoDisplay;
            private int poolLotNo;
            private int preElimiTag;
            private int techOrder;
            private String playerAvatars;
            /**
             * layoutEnable, layoutExisted and enableDelete accept any int and default to 0 until
             * set.
             */
            private int layoutEnable;
            private String seedClub;
            private int layoutExisted;
            private int enableDelete;
            private int awardStatus;
            private int crowdTeamId;
            private int crowded;
            private int fromFront;
            private int faked;

            public int getId() {
                return id;
            }

            /**
             * Plain assignment, with no check against the id held by playerMateTwo.
             */
            public void setId(int id) {
                this.id = id;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public int getPoolNo() {
                return poolNo;
            }

            public void setPoolNo(int poolNo) {
                this.poolNo = poolNo;
            }

            public int getPoolId() {
                return poolId;
            }

            public void setPoolId(int poolId) {
                this.poolId = poolId;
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

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getSeed() {
                return seed;
            }

            /**
             * Changing seed does not update seedFormatted, so callers showing both must set both.
             */
            public void setSeed(int seed) {
                this.seed = seed;
            }

            public int getLottedNum() {
                return lottedNum;
            }

            public void setLottedNum(int lottedNum) {
                this.lottedNum = lottedNum;
            }

            public int getRemoteId() {
                return remoteId;
            }

            public void setRemoteId(int remoteId) {
                this.remoteId = remoteId;
            }

            public String getPlayerIdList() {
                return playerIdList;
            }

            /**
             * Stores the given string unchanged, null included.
             */
            public void setPlayerIdList(String playerIdList) {
                this.playerIdList = playerIdList;
            }

            public String getPlayerNames() {
                return playerNames;
            }

            public void setPlayerNames(String playerNames) {
                this.playerNames = playerNames;
            }

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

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

            public String getTeamImage() {
                return teamImage;
            }

            public void setTeamImage(String teamImage) {
                this.teamImage = teamImage;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public int getElimiType() {
                return elimiType;
            }

            public void setElimiType(int elimiType) {
                this.elimiType = elimiType;
            }

            public int getJumped() {
                return jumped;
            }

            public void setJumped(int jumped) {
                this.jumped = jumped;
            }

            public int getMaxEnterLevel() {
                return maxEnterLevel;
            }

            public void setMaxEnterLevel(int maxEnterLevel) {
                this.maxEnterLevel = maxEnterLevel;
            }

            public String getPlayerApplyIds() {
                return playerApplyIds;
            }

            public void setPlayerApplyIds(String playerApplyIds) {
                this.playerApplyIds = playerApplyIds;
            }

            public int getDisplayStatus() {
                return displayStatus;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public int getItemPlayerNum() {
                return itemPlayerNum;
            }

            public void setItemPlayerNum(int itemPlayerNum) {
                this.itemPlayerNum = itemPlayerNum;
            }

            public String getSeedFormatted() {
                return seedFormatted;
            }

            /**
             * Independent of seed. Nothing derives either field from the other.
             */
            public void setSeedFormatted(String seedFormatted) {
                this.seedFormatted = seedFormatted;
            }

            public String getPoolNoDisplay() {
                return poolNoDisplay;
            }

            /**
             * Independent of poolNo and poolLotNo.
             */
            public void setPoolNoDisplay(String poolNoDisplay) {
                this.poolNoDisplay = poolNoDisplay;
            }

            public int getPoolLotNo() {
                return poolLotNo;
            }

            public void setPoolLotNo(int poolLotNo) {
                this.poolLotNo = poolLotNo;
            }

            public int getPreElimiTag() {
                return preElimiTag;
            }

            public void setPreElimiTag(int preElimiTag) {
                this.preElimiTag = preElimiTag;
            }

            public int getTechOrder() {
                return techOrder;
            }

            public void setTechOrder(int techOrder) {
                this.techOrder = techOrder;
            }

            public String getPlayerAvatars() {
                return playerAvatars;
            }

            public void setPlayerAvatars(String playerAvatars) {
                this.playerAvatars = playerAvatars;
            }

            public int getLayoutEnable() {
                return layoutEnable;
            }

            public void setLayoutEnable(int layoutEnable) {
                this.layoutEnable = layoutEnable;
            }

            public String getSeedClub() {
                return seedClub;
            }

            public void setSeedClub(String seedClub) {
                this.seedClub = seedClub;
            }

            public int getLayoutExisted() {
                return layoutExisted;
            }

            public void setLayoutExisted(int layoutExisted) {
                this.layoutExisted = layoutExisted;
            }

            public int getEnableDelete() {
                return enableDelete;
            }

            public void setEnableDelete(int enableDelete) {
                this.enableDelete = enableDelete;
            }

            public int getAwardStatus() {
                return awardStatus;
            }

            public void setAwardStatus(int awardStatus) {
                this.awardStatus = awardStatus;
            }

            public int getCrowdTeamId() {
                return crowdTeamId;
            }

            public void setCrowdTeamId(int crowdTeamId) {
                this.crowdTeamId = crowdTeamId;
            }

            public int getCrowded() {
                return crowded;
            }

            public void setCrowded(int crowded) {
                this.crowded = crowded;
            }

            public int getFromFront() {
                return fromFront;
            }

            public void setFromFront(int fromFront) {
                this.fromFront = fromFront;
            }

            public int getFaked() {
                return faked;
            }

            /**
             * Overwrites the stored int with no side effects on other fields.
             */
            public void setFaked(int faked) {
                this.faked = faked;
            }
        }

        /**
         * One scoring row with ids, referee names and several score values, every field set
         * independently. scoreOneCum and scoreTwoCum are separate from scoreOne and scoreTwo, and
         * nothing here sums rows into them. scoreStatus and scoreStatusNo are unlinked, as are
         * scoreResult and scoreResultNo, so each pair stays consistent only if the filler sets
         * both.
         */
        public static class GameScoresBean implements Serializable {

            /**
             * Defaults to 0, and no uniqueness is enforced across rows in the list.
             */
            private int id;
            /**
             * battleId, matchId and gameId are plain ints. Nothing checks them against the ids in
             * the enclosing MatchBean or GameBean.
             */
            private int battleId;
            private int matchId;
            private int gameId;
            /**
             * Rows carry their own order value, but the list is never sorted by it here. List
             * position and this field can differ.
             */
            private int order;
            private int refereeRemoteId;
            /**
             * refereeNickname and refereeRealname are separate Strings, either of which may be
             * null or empty.
             */
            private String refereeNickname;
            private String refereeRealname;
            private int scoreStatusNo;
            /**
             * Held as an int id with no lookup or check against either player bean.
             */
            private int ballPlayerId;
            private int scoreTwo;
            private int raceId;
            /**
             * A stored value, not a running total computed by this class; it stays 0 until set.
             */
            private int scoreOneCum;
            private int scoreResultNo;
            private int scoreTwoCum;
            /**
             * Unlike the other id fields this one is a String, so it may be null, while the int
             * ids read 0 when unset.
             */
            private String scoreImageId;
            private int scoreOne;
            private int scoreStatus;
            private int scoreResult;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getBattleId() {
                return battleId;
            }

            public void setBattleId(int battleId) {
                this.battleId = battleId;
            }

            public int getMatchId() {
                return matchId;
            }

            public void setMatchId(int matchId) {
                this.matchId = matchId;
            }

            public int getGameId() {
                return gameId;
            }

            public void setGameId(int gameId) {
                this.gameId = gameId;
            }

            public int getOrder() {
                return order;
            }

            /**
             * Stores the value without reordering the surrounding list.
             */
            public void setOrder(int order) {
                this.order = order;
            }

            public int getRefereeRemoteId() {
                return refereeRemoteId;
            }

            public void setRefereeRemoteId(int refereeRemoteId) {
                this.refereeRemoteId = refereeRemoteId;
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

            public int getScoreStatusNo() {
                return scoreStatusNo;
            }

            public void setScoreStatusNo(int scoreStatusNo) {
                this.scoreStatusNo = scoreStatusNo;
            }

            public int getBallPlayerId() {
                return ballPlayerId;
            }

            public void setBallPlayerId(int ballPlayerId) {
                this.ballPlayerId = ballPlayerId;
            }

            public int getScoreTwo() {
                return scoreTwo;
            }

            public void setScoreTwo(int scoreTwo) {
                this.scoreTwo = scoreTwo;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            /**
             * Returns whatever was stored. Nothing here adds scoreOne from earlier rows into it.
             */
            public int getScoreOneCum() {
                return scoreOneCum;
            }

            public void setScoreOneCum(int scoreOneCum) {
                this.scoreOneCum = scoreOneCum;
            }

            public int getScoreResultNo() {
                return scoreResultNo;
            }

            public void setScoreResultNo(int scoreResultNo) {
                this.scoreResultNo = scoreResultNo;
            }

            /**
             * Like scoreOneCum, it is read back as set, with no accumulation done here.
             */
            public int getScoreTwoCum() {
                return scoreTwoCum;
            }

            public void setScoreTwoCum(int scoreTwoCum) {
                this.scoreTwoCum = scoreTwoCum;
            }

            public String getScoreImageId() {
                return scoreImageId;
            }

            public void setScoreImageId(String scoreImageId) {
                this.scoreImageId = scoreImageId;
            }

            /**
             * Independent of the DetailBean-level scoreOne. Changing this row does not touch that
             * value.
             */
            public int getScoreOne() {
                return scoreOne;
            }

            public void setScoreOne(int scoreOne) {
                this.scoreOne = scoreOne;
            }

            public int getScoreStatus() {
                return scoreStatus;
            }

            /**
             * Setting scoreStatus leaves scoreStatusNo unchanged, and the reverse also holds.
             */
            public void setScoreStatus(int scoreStatus) {
                this.scoreStatus = scoreStatus;
            }

            public int getScoreResult() {
                return scoreResult;
            }

            /**
             * Setting scoreResult leaves scoreResultNo unchanged, so callers relying on both must
             * set both.
             */
            public void setScoreResult(int scoreResult) {
                this.scoreResult = scoreResult;
            }
        }
    }
}
