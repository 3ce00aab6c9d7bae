/*
 * Holds one parsed reply about a finished score as plain data: a top-level envelope with a server
 * time, a status code, a message and a DetailBean. The DetailBean carries the two sides' scores as
 * text, a referee-sign flag, display text, one bean per side (PlayerMateOneBean,
 * PlayerMateTwoBean) and a list of per-game GameScoresBean rows. There is no logic or shared
 * state. Every getter returns its field as stored and every setter overwrites it, so the objects
 * are filled field by field and then read. Only DetailBean overrides toString, and it passes
 * itself to FastJsonUtil.toJson.
 */
package com.bradador.badminton.model;

import com.bradador.badminton.utils.FastJsonUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Its members are reachable only through the bean-style accessors below, which
 * is how property-based mappers and callers read and fill it. It is Serializable, and so is each
 * nested type it holds.
 */
public class ScoreEndResponse implements Serializable {

    /**
     * The underscore is part of the name, so the accessor pair is getServer_time/setServer_time
     * and the bean property is named server_time rather than serverTime. Renaming the field or
     * accessors changes that property name. It is a primitive long, so it reads 0 until set.
     */
    private long server_time;
    /**
     * Primitive int, so an unset status reads 0 and can't be told apart from a status that was
     * really sent as 0.
     */
    private int status;
    private String message;
    /**
     * Reference field that stays null until setDetail runs, so callers must check it before
     * reading any score or player data.
     */
    private DetailBean detail;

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

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * Payload of the reply. It groups the running scores, display fields, both sides' player data
     * and the game-by-game list into one object. It is a static nested class, so it can be built
     * on its own without an enclosing ScoreEndResponse.
     */
    public static class DetailBean implements Serializable{

        /**
         * Both side scores are held as String here, while GameScoresBean keeps per-game scores as
         * int. Any arithmetic or comparison on these values needs parsing first, and a null or
         * non-numeric string must be handled by the caller.
         */
        private String scoreOne;
        private String scoreTwo;
        /**
         * Primitive boolean, so it reads false when never set.
         */
        private boolean refereeNeedSign;
        private String next;
        private String showText;
        private String contestTag;
        /**
         * Each side has its own nested type even though PlayerMateOneBean and PlayerMateTwoBean
         * declare the same fields. Code that treats both sides alike must handle the two types
         * separately, and a field added to one is not present in the other unless it is added
         * there too.
         */
        private PlayerMateOneBean playerMateOne;
        private PlayerMateTwoBean playerMateTwo;
        /**
         * Per-game rows of the match. The bean adds no ordering and no copying, so the list order
         * is whatever was set. The field is null until setGameScores runs.
         */
        private List<GameScoresBean> gameScores;

        public String getContestTag() {
            return contestTag;
        }

        public void setContestTag(String contestTag) {
            this.contestTag = contestTag;
        }

        public String getScoreOne() {
            return scoreOne;
        }

        public void setScoreOne(String scoreOne) {
            this.scoreOne = scoreOne;
        }

        public String getScoreTwo() {
            return scoreTwo;
        }

        public void setScoreTwo(String scoreTwo) {
            this.scoreTwo = scoreTwo;
        }

        public boolean isRefereeNeedSign() {
            return refereeNeedSign;
        }

        public void setRefereeNeedSign(boolean refereeNeedSign) {
            this.refereeNeedSign = refereeNeedSign;
        }

        public String getNext() {
            return next;
        }

        public void setNext(String next) {
            this.next = next;
        }

        public String getShowText() {
            return showText;
        }

        public void setShowText(String showText) {
            this.showText = showText;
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
         * Returns the stored list itself. A caller that adds or removes rows changes this bean's
         * contents too.
         */
        public List<GameScoresBean> getGameScores() {
            return gameScores;
        }

        /**
         * Keeps the caller's list reference as given. Later changes to that list show up here, and
         * passing null clears the games.
         */
        public void setGameScores(List<GameScoresBean> gameScores) {
            this.gameScores = gameScores;
        }

        /**
         * The text form comes from FastJsonUtil.toJson, which is given this DetailBean. Anything
         * printed or logged through toString therefore follows that utility's output, and changing
         * the accessors may change what it emits.
         */
        @Override
        public String toString() {
            return FastJsonUtil.toJson(this);
        }

        /**
         * First side's entry data. It mixes ints that read 0 when unset, Strings that read null,
         * and untyped Object fields.
         */
        public static class PlayerMateOneBean implements Serializable{

            private int id;
            private int raceId;
            private int applyId;
            /**
             * Declared as Object, so the field holds whatever value is placed in it, with no type
             * checking. Readers must check the runtime type before casting. The same applies to
             * seed, seedFormatted, poolId, groupId and teamId.
             */
            private Object order;
            private String club;
            private Object seed;
            private Object seedFormatted;
            private String seedClub;
            private Object poolId;
            /**
             * The pool number is kept twice: poolNo as an int that reads 0 when unset, and
             * poolNoDisplay as a separate String. Nothing here keeps the two in step, so setting
             * one leaves the other as it was.
             */
            private int poolNo;
            private String poolNoDisplay;
            private int poolLotNo;
            private int awardStatus;
            private int maxEnterLevel;
            private int displayStatus;
            /**
             * Player names, ids, avatars and apply ids are each held as one String, not a list.
             * Splitting them into single players is left to the caller, and this bean sets no
             * separator.
             */
            private String playerNames;
            private String itemName;
            /**
             * Despite the List suffix, playerIdList is a plain String like the other player
             * fields.
             */
            private String playerIdList;
            private String playerAvatars;
            private String playerApplyIds;
            private int itemId;
            private int itemPlayerNum;
            private Object groupId;
            private Object teamId;
            private String teamName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public int getApplyId() {
                return applyId;
            }

            public void setApplyId(int applyId) {
                this.applyId = applyId;
            }

            public Object getOrder() {
                return order;
            }

            public void setOrder(Object order) {
                this.order = order;
            }

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

            public Object getSeed() {
                return seed;
            }

            public void setSeed(Object seed) {
                this.seed = seed;
            }

            public Object getSeedFormatted() {
                return seedFormatted;
            }

            public void setSeedFormatted(Object seedFormatted) {
                this.seedFormatted = seedFormatted;
            }

            public String getSeedClub() {
                return seedClub;
            }

            public void setSeedClub(String seedClub) {
                this.seedClub = seedClub;
            }

            public Object getPoolId() {
                return poolId;
            }

            public void setPoolId(Object poolId) {
                this.poolId = poolId;
            }

            public int getPoolNo() {
                return poolNo;
            }

            public void setPoolNo(int poolNo) {
                this.poolNo = poolNo;
            }

            public String getPoolNoDisplay() {
                return poolNoDisplay;
            }

            public void setPoolNoDisplay(String poolNoDisplay) {
                this.poolNoDisplay = poolNoDisplay;
            }

            public int getPoolLotNo() {
                return poolLotNo;
            }

            public void setPoolLotNo(int poolLotNo) {
                this.poolLotNo = poolLotNo;
            }

            public int getAwardStatus() {
                return awardStatus;
            }

            public void setAwardStatus(int awardStatus) {
                this.awardStatus = awardStatus;
            }

            public int getMaxEnterLevel() {
                return maxEnterLevel;
            }

            public void setMaxEnterLevel(int maxEnterLevel) {
                this.maxEnterLevel = maxEnterLevel;
            }

            public int getDisplayStatus() {
                return displayStatus;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public String getPlayerNames() {
                return playerNames;
            }

            public void setPlayerNames(String playerNames) {
                this.playerNames = playerNames;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getPlayerIdList() {
                return playerIdList;
            }

            public void setPlayerIdList(String playerIdList) {
                this.playerIdList = playerIdList;
            }

            public String getPlayerAvatars() {
                return playerAvatars;
            }

            public void setPlayerAvatars(String playerAvatars) {
                this.playerAvatars = playerAvatars;
            }

            public String getPlayerApplyIds() {
                return playerApplyIds;
            }

            public void setPlayerApplyIds(String playerApplyIds) {
                this.playerApplyIds = playerApplyIds;
            }

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public int getItemPlayerNum() {
                return itemPlayerNum;
            }

            public void setItemPlayerNum(int itemPlayerNum) {
                this.itemPlayerNum = itemPlayerNum;
            }

            public Object getGroupId() {
                return groupId;
            }

            public void setGroupId(Object groupId) {
                this.groupId = groupId;
            }

            public Object getTeamId() {
                return teamId;
            }

            public void setTeamId(Object teamId) {
                this.teamId = teamId;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }
        }

        /**
         * Second side's entry data. It declares the same fields, types and accessors as
         * PlayerMateOneBean, but it is a separate class, so instances of the two are not
         * interchangeable.
         */
        public static class PlayerMateTwoBean implements Serializable{

            private int id;
            private int raceId;
            private int applyId;
            /**
             * Untyped Object like its counterpart in PlayerMateOneBean. The same is true of seed,
             * seedFormatted, poolId, groupId and teamId below.
             */
            private Object order;
            private String club;
            private Object seed;
            private Object seedFormatted;
            private String seedClub;
            private Object poolId;
            private int poolNo;
            private String poolNoDisplay;
            private int poolLotNo;
            private int awardStatus;
            private int maxEnterLevel;
            private int displayStatus;
            private String playerNames;
            private String itemName;
            private String playerIdList;
            private String playerAvatars;
            private String playerApplyIds;
            private int itemId;
            private int itemPlayerNum;
            private Object groupId;
            private Object teamId;
            private String teamName;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public int getApplyId() {
                return applyId;
            }

            public void setApplyId(int applyId) {
                this.applyId = applyId;
            }

            public Object getOrder() {
                return order;
            }

            public void setOrder(Object order) {
                this.order = order;
            }

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

            public Object getSeed() {
                return seed;
            }

            public void setSeed(Object seed) {
                this.seed = seed;
            }

            public Object getSeedFormatted() {
                return seedFormatted;
            }

            public void setSeedFormatted(Object seedFormatted) {
                this.seedFormatted = seedFormatted;
            }

            public String getSeedClub() {
                return seedClub;
            }

            public void setSeedClub(String seedClub) {
                this.seedClub = seedClub;
            }

            public Object getPoolId() {
                return poolId;
            }

            public void setPoolId(Object poolId) {
                this.poolId = poolId;
            }

            public int getPoolNo() {
                return poolNo;
            }

            public void setPoolNo(int poolNo) {
                this.poolNo = poolNo;
            }

            public String getPoolNoDisplay() {
                return poolNoDisplay;
            }

            public void setPoolNoDisplay(String poolNoDisplay) {
                this.poolNoDisplay = poolNoDisplay;
            }

            public int getPoolLotNo() {
                return poolLotNo;
            }

            public void setPoolLotNo(int poolLotNo) {
                this.poolLotNo = poolLotNo;
            }

            public int getAwardStatus() {
                return awardStatus;
            }

            public void setAwardStatus(int awardStatus) {
                this.awardStatus = awardStatus;
            }

            public int getMaxEnterLevel() {
                return maxEnterLevel;
            }

            public void setMaxEnterLevel(int maxEnterLevel) {
                this.maxEnterLevel = maxEnterLevel;
            }

            public int getDisplayStatus() {
                return displayStatus;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public String getPlayerNames() {
                return playerNames;
            }

            public void setPlayerNames(String playerNames) {
                this.playerNames = playerNames;
            }

            public String getItemName() {
                return itemName;
            }

            public void setItemName(String itemName) {
                this.itemName = itemName;
            }

            public String getPlayerIdList() {
                return playerIdList;
            }

            public void setPlayerIdList(String playerIdList) {
                this.playerIdList = playerIdList;
            }

            public String getPlayerAvatars() {
                return playerAvatars;
            }

            public void setPlayerAvatars(String playerAvatars) {
                this.playerAvatars = playerAvatars;
            }

            public String getPlayerApplyIds() {
                return playerApplyIds;
            }

            public void setPlayerApplyIds(String playerApplyIds) {
                this.playerApplyIds = playerApplyIds;
            }

            public int getItemId() {
                return itemId;
            }

            public void setItemId(int itemId) {
                this.itemId = itemId;
            }

            public int getItemPlayerNum() {
                return itemPlayerNum;
            }

            public void setItemPlayerNum(int itemPlayerNum) {
                this.itemPlayerNum = itemPlayerNum;
            }

            public Object getGroupId() {
                return groupId;
            }

            public void setGroupId(Object groupId) {
                this.groupId = groupId;
            }

            public Object getTeamId() {
                return teamId;
            }

            public void setTeamId(Object teamId) {
                this.teamId = teamId;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }
        }

        /**
         * One game's result inside the match. Unlike DetailBean, it keeps the two side scores as
         * int, and it carries ids linking the game to its race, battle, game and match.
         */
        public static class GameScoresBean implements Serializable {

            private int id;
            private int raceId;
            /**
             * Here applyId is an untyped Object, while both player beans declare applyId as int.
             * Values can't be moved between them without a type check and conversion.
             */
            private Object applyId;
            /**
             * A primitive int here, whereas order in the player beans is an Object.
             */
            private int order;
            private int battleId;
            /**
             * Primitive ints, so a game with no score set reads 0 to 0, the same as a real 0-0
             * game.
             */
            private int scoreOne;
            private int scoreTwo;
            /**
             * Primitive int whose unset value is 0. Its codes are not interpreted anywhere in this
             * class.
             */
            private int scoreStatus;
            private int gameId;
            private int matchId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public Object getApplyId() {
                return applyId;
            }

            public void setApplyId(Object applyId) {
                this.applyId = applyId;
            }

            public int getOrder() {
                return order;
            }

            public void setOrder(int order) {
                this.order = order;
            }

            public int getBattleId() {
                return battleId;
            }

            public void setBattleId(int battleId) {
                this.battleId = battleId;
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

            public int getScoreStatus() {
                return scoreStatus;
            }

            public void setScoreStatus(int scoreStatus) {
                this.scoreStatus = scoreStatus;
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
        }
    }

}
