/*
 * Holds a nested, mutable record built entirely through setters: an outer envelope with a status
 * code, a message and a long time value wraps one DetailBean, which carries paired side-one and
 * side-two scalars, two side descriptor objects, and lists of game, player and court-slot entries,
 * with GameScoresBean nesting a further list of RacketsBean entries. No method computes, checks or
 * converts anything; each accessor reads or writes exactly one field, so the object graph holds
 * only what callers set. Lists and the map are stored and handed back by reference, so callers and
 * this object share them.
 */
package com.bradador.badminton.model;

import java.util.List;
import java.util.Map;

/**
 * Declares no constructor, so the implicit no-argument one leaves status and server_time at 0 and
 * message and detail null until the setters run; the nested classes are static and can likewise be
 * created without an enclosing instance.
 */
public class QueryScoreResponse {

    /**
     * The underscore makes the JavaBeans property name server_time (from getServer_time and
     * setServer_time), unlike the camelCase names elsewhere; renaming the field or its accessors
     * changes the property any name-based binder would match. As a long it holds values past
     * 2147483647 without overflow.
     */
    private long server_time;
    /**
     * Primitive int, so an envelope whose status was never set and one set to 0 read the same;
     * callers cannot tell the two apart.
     */
    private int status;
    private String message;
    /**
     * Null until setDetail runs, so a call such as getDetail().getId() on a fresh envelope throws
     * NullPointerException; check it before reaching into nested fields.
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

    /**
     * Returns the stored reference, not a copy, so changes made through the returned object are
     * seen by every other holder of this envelope.
     */
    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    /**
     * One flat record plus nested objects. Most per-side data comes in One/Two pairs, such as
     * scoreOne and scoreTwo or mateOneVo and mateTwoVo; nothing here keeps a pair in step, so code
     * that changes one side's value must set the twin itself.
     */
    public static class DetailBean {

        /**
         * Ids declared as primitive int default to 0, so an id that was never set is
         * indistinguishable from an explicit 0.
         */
        private int id;
        private int raceId;
        /**
         * Fields typed Object, like this one, accept any value; readers must test the runtime type
         * before casting, since a cast to the wrong class throws ClassCastException, and null
         * means the setter never ran or was given null.
         */
        private Object applyId;
        private Object order;
        /**
         * itemName is the only String in this group; groupName, itemShortName and groupShortName
         * are Object, so only itemName can be used as text without a type check.
         */
        private String itemName;
        private Object groupName;
        private Object itemShortName;
        private Object groupShortName;
        /**
         * itemId is int while groupId is Object, so the two need different handling for absence: 0
         * for one, null for the other.
         */
        private int itemId;
        private Object groupId;
        /**
         * Three int codes whose values are not interpreted anywhere in this class; each reads 0
         * when unset.
         */
        private int itemType;
        private int itemTypePerMate;
        private int itemTypeSexOnly;
        /**
         * The int ids and the mateOne and mateTwo strings below are independent fields; setting an
         * id does not change the matching string, or the other way round.
         */
        private int mateOneId;
        private int mateTwoId;
        private String mateOne;
        private String mateTwo;
        /**
         * Object-typed companions to the String mateOne and mateTwo; they are separate storage,
         * not derived from those strings.
         */
        private Object mateOneWithSeedClub;
        private Object mateTwoWithSeedClub;
        /**
         * These avatar and id fields are single Strings even where the names are plural; any
         * splitting into items is left to callers. Their declaration order has no effect on
         * behaviour.
         */
        private String playerTwoAvatars;
        private String playerOneAvatars;
        private String playerOneIds;
        private String playerTwoIds;
        private String applyOneIds;
        private String applyTwoIds;
        private String mateOneClub;
        private String mateTwoClub;
        /**
         * Both are Strings, so any id-like content compares as text: "10" sorts before "9" under
         * String.compareTo.
         */
        private String mateOneVsTwo;
        private String mateOneVsTwoId;
        /**
         * Four separate tag strings, two per side; the OrPoolTag pair is stored on its own rather
         * than computed from the PoolTag pair.
         */
        private String mateOnePoolTag;
        private String mateTwoPoolTag;
        private String mateOneOrPoolTag;
        private String mateTwoOrPoolTag;
        /**
         * courtName, courtId and courtNum are independent fields. courtId is int here but Object
         * in BattleCourtArrangesBean, so copying from here boxes to Integer, while copying back
         * needs a cast to Integer and unboxing, which throws NullPointerException on null.
         */
        private String courtName;
        private int courtId;
        private int courtNum;
        /**
         * Time slot text and numbers, set independently; timeId and timeNum read 0 when unset.
         */
        private String timeName;
        private String timeShortName;
        private int timeId;
        private int timeNum;
        /**
         * timestamp is Object while scoreStartTime and scoreEndTime are long, so it needs a type
         * check before any numeric use.
         */
        private Object timestamp;
        private int courtArrangeId;
        /**
         * Four int score values. Nothing in this class derives the Cum pair from gameScores or
         * from scoreOne and scoreTwo, so each holds only what its setter stored.
         */
        private int scoreOne;
        private int scoreTwo;
        private int scoreOneCum;
        private int scoreTwoCum;
        /**
         * scoreStatus is a String here but an int in GameScoresBean and RacketsBean; moving a
         * status between levels needs a conversion, for example Integer.parseInt("2") gives 2 and
         * a non-numeric string throws NumberFormatException. scoreStatusNo is a separate int
         * beside it.
         */
        private String scoreStatus;
        private int scoreStatusNo;
        /**
         * scoreResult is Object while scoreResultNo is int; they are stored independently and
         * neither is computed from the other.
         */
        private Object scoreResult;
        private int scoreResultNo;
        /**
         * Two long values with no derived duration; an elapsed value would be scoreEndTime -
         * scoreStartTime in whatever unit both use, for example 5000 - 2000 = 3000, and it reads 0
         * when neither was set.
         */
        private long scoreStartTime;
        private long scoreEndTime;
        /**
         * Battle-level int scores, kept apart from scoreOne and scoreTwo above; nothing sums one
         * set into the other.
         */
        private int battleScoreOne;
        private int battleScoreTwo;
        private int battleScoreOneCum;
        private int battleScoreTwoCum;
        /**
         * Object-typed, so a flag-like value here may arrive as any type and must be checked
         * before use.
         */
        private Object fakeBattle;
        /**
         * battleId is int here and in GameScoresBean but Object in BattleCourtArrangesBean, so
         * matching entries across them needs unboxing with a null check.
         */
        private int battleId;
        /**
         * Plain int positions; each defaults to 0 when unset.
         */
        private int poolId;
        private int poolNo;
        private int section;
        private int turn;
        /**
         * Name strings, independent of each other; fullName is not built from shortName or the
         * reverse.
         */
        private String battleName;
        /**
         * Both temporary-court fields are Object here and in BattleCourtArrangesBean, so copies
         * between the two need no conversion.
         */
        private Object courtTempNum;
        private Object courtTempName;
        private String fullName;
        private String shortName;
        private int level;
        /**
         * stage and rangeName are Object and null when unset.
         */
        private Object stage;
        private Object rangeName;
        /**
         * scoreSeries and scoreSeriesNo are Object while scoreSeriesId and scoreSeriesWinsGoal are
         * int; the accessors for scoreSeriesId are declared first in the class, which has no
         * effect on behaviour.
         */
        private Object scoreSeries;
        private Object scoreSeriesNo;
        private int scoreSeriesId;
        private int scoreSeriesWinsGoal;
        private int winRuleTypeId;
        /**
         * Per-side display codes as ints, stored separately from the displayStatus inside each Vo
         * bean; nothing copies one into the other.
         */
        private int mateOneDisplayStatus;
        private int mateTwoDisplayStatus;
        /**
         * Object-typed per-side values; null when unset.
         */
        private Object mateOneEditable;
        private Object mateTwoEditable;
        /**
         * int ids for each side, independent of the playerMateId inside the Vo beans.
         */
        private int playerMateOneId;
        private int playerMateTwoId;
        /**
         * Object-typed parent ids; null when unset, so callers must check before comparing.
         */
        private Object winParentId;
        private Object lostParentId;
        private String teamOneName;
        private String teamTwoName;
        /**
         * Seed and index values typed Object; readers must check the runtime type before numeric
         * use.
         */
        private Object mateOneSeed;
        private Object mateTwoSeed;
        private Object battleIndex;
        private Object mateIndex;
        /**
         * Null until set. MateOneVoBean and MateTwoVoBean declare the same fields but are distinct
         * classes, so an instance of one cannot be stored in the other's field; code handling both
         * sides needs a path for each or a field-by-field copy.
         */
        private MateOneVoBean mateOneVo;
        private MateTwoVoBean mateTwoVo;
        /**
         * A String, stored independently of the scores; nothing here derives it from scoreOne and
         * scoreTwo.
         */
        private String mateWin;
        /**
         * Booleans default to false, so a DetailBean built without setting them reports neither
         * side ready and teamPulled false.
         */
        private boolean teamOneReady;
        private boolean teamTwoReady;
        private boolean teamPulled;
        /**
         * Object-typed and null when unset.
         */
        private Object teamOnePic;
        private Object teamTwoPic;

        /**
         * Each list is null until its setter runs; a missing list and an empty list are different
         * states, so iterate only after a null check.
         */
        private List<GameScoresBean> gameScores;
        private List<BattleCourtArrangesBean> battleCourtArranges;
        private List<PlayerOnesBean> playerOnes;
        private List<PlayerTwosBean> playerTwos;

        /**
         * Like every accessor in this class, it stores and returns the value unchanged with no
         * range check, so negative ids are accepted.
         */
        public int getScoreSeriesId() {
            return scoreSeriesId;
        }

        public void setScoreSeriesId(int scoreSeriesId) {
            this.scoreSeriesId = scoreSeriesId;
        }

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

        public Object getOrder() {
            return order;
        }

        public void setOrder(Object order) {
            this.order = order;
        }

        public String getItemName() {
            return itemName;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public Object getGroupName() {
            return groupName;
        }

        public void setGroupName(Object groupName) {
            this.groupName = groupName;
        }

        public Object getItemShortName() {
            return itemShortName;
        }

        public void setItemShortName(Object itemShortName) {
            this.itemShortName = itemShortName;
        }

        public Object getGroupShortName() {
            return groupShortName;
        }

        public void setGroupShortName(Object groupShortName) {
            this.groupShortName = groupShortName;
        }

        public int getItemId() {
            return itemId;
        }

        public void setItemId(int itemId) {
            this.itemId = itemId;
        }

        public Object getGroupId() {
            return groupId;
        }

        public void setGroupId(Object groupId) {
            this.groupId = groupId;
        }

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public int getItemTypePerMate() {
            return itemTypePerMate;
        }

        public void setItemTypePerMate(int itemTypePerMate) {
            this.itemTypePerMate = itemTypePerMate;
        }

        public int getItemTypeSexOnly() {
            return itemTypeSexOnly;
        }

        public void setItemTypeSexOnly(int itemTypeSexOnly) {
            this.itemTypeSexOnly = itemTypeSexOnly;
        }

        public int getMateOneId() {
            return mateOneId;
        }

        public void setMateOneId(int mateOneId) {
            this.mateOneId = mateOneId;
        }

        public int getMateTwoId() {
            return mateTwoId;
        }

        public void setMateTwoId(int mateTwoId) {
            this.mateTwoId = mateTwoId;
        }

        public String getMateOne() {
            return mateOne;
        }

        public void setMateOne(String mateOne) {
            this.mateOne = mateOne;
        }

        public String getMateTwo() {
            return mateTwo;
        }

        public void setMateTwo(String mateTwo) {
            this.mateTwo = mateTwo;
        }

        public String getMateOneClub() {
            return mateOneClub;
        }

        public void setMateOneClub(String mateOneClub) {
            this.mateOneClub = mateOneClub;
        }

        public String getMateTwoClub() {
            return mateTwoClub;
        }

        public void setMateTwoClub(String mateTwoClub) {
            this.mateTwoClub = mateTwoClub;
        }

        public String getMateOneVsTwo() {
            return mateOneVsTwo;
        }

        public void setMateOneVsTwo(String mateOneVsTwo) {
            this.mateOneVsTwo = mateOneVsTwo;
        }

        public String getMateOneVsTwoId() {
            return mateOneVsTwoId;
        }

        public void setMateOneVsTwoId(String mateOneVsTwoId) {
            this.mateOneVsTwoId = mateOneVsTwoId;
        }

        public String getMateOnePoolTag() {
            return mateOnePoolTag;
        }

        public void setMateOnePoolTag(String mateOnePoolTag) {
            this.mateOnePoolTag = mateOnePoolTag;
        }

        public String getMateTwoPoolTag() {
            return mateTwoPoolTag;
        }

        public void setMateTwoPoolTag(String mateTwoPoolTag) {
            this.mateTwoPoolTag = mateTwoPoolTag;
        }

        public String getMateOneOrPoolTag() {
            return mateOneOrPoolTag;
        }

        public void setMateOneOrPoolTag(String mateOneOrPoolTag) {
            this.mateOneOrPoolTag = mateOneOrPoolTag;
        }

        public String getMateTwoOrPoolTag() {
            return mateTwoOrPoolTag;
        }

        public void setMateTwoOrPoolTag(String mateTwoOrPoolTag) {
            this.mateTwoOrPoolTag = mateTwoOrPoolTag;
        }

        public String getCourtName() {
            return courtName;
        }

        public void setCourtName(String courtName) {
            this.courtName = courtName;
        }

        public int getCourtId() {
            return courtId;
        }

        public void setCourtId(int courtId) {
            this.courtId = courtId;
        }

        public int getCourtNum() {
            return courtNum;
        }

        public void setCourtNum(int courtNum) {
            this.courtNum = courtNum;
        }

        public String getTimeName() {
            return timeName;
        }

        public void setTimeName(String timeName) {
            this.timeName = timeName;
        }

        public String getTimeShortName() {
            return timeShortName;
        }

        public void setTimeShortName(String timeShortName) {
            this.timeShortName = timeShortName;
        }

        public int getTimeId() {
            return timeId;
        }

        public void setTimeId(int timeId) {
            this.timeId = timeId;
        }

        public int getTimeNum() {
            return timeNum;
        }

        public void setTimeNum(int timeNum) {
            this.timeNum = timeNum;
        }

        public Object getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(Object timestamp) {
            this.timestamp = timestamp;
        }

        public int getCourtArrangeId() {
            return courtArrangeId;
        }

        public void setCourtArrangeId(int courtArrangeId) {
            this.courtArrangeId = courtArrangeId;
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

        public int getScoreOneCum() {
            return scoreOneCum;
        }

        public void setScoreOneCum(int scoreOneCum) {
            this.scoreOneCum = scoreOneCum;
        }

        public int getScoreTwoCum() {
            return scoreTwoCum;
        }

        public void setScoreTwoCum(int scoreTwoCum) {
            this.scoreTwoCum = scoreTwoCum;
        }

        public String getScoreStatus() {
            return scoreStatus;
        }

        public void setScoreStatus(String scoreStatus) {
            this.scoreStatus = scoreStatus;
        }

        /**
         * Returns 0 when setScoreStatusNo was never called.
         */
        public int  getScoreStatusNo() {
            return scoreStatusNo;
        }

        public void setScoreStatusNo(int scoreStatusNo) {
            this.scoreStatusNo = scoreStatusNo;
        }

        public Object getScoreResult() {
            return scoreResult;
        }

        public void setScoreResult(Object scoreResult) {
            this.scoreResult = scoreResult;
        }

        public int getScoreResultNo() {
            return scoreResultNo;
        }

        public void setScoreResultNo(int scoreResultNo) {
            this.scoreResultNo = scoreResultNo;
        }

        /**
         * Returns 0 when unset, which is indistinguishable from a stored 0.
         */
        public long getScoreStartTime() {
            return scoreStartTime;
        }

        public void setScoreStartTime(long scoreStartTime) {
            this.scoreStartTime = scoreStartTime;
        }

        public long getScoreEndTime() {
            return scoreEndTime;
        }

        public void setScoreEndTime(long scoreEndTime) {
            this.scoreEndTime = scoreEndTime;
        }

        public int getPoolId() {
            return poolId;
        }

        public void setPoolId(int poolId) {
            this.poolId = poolId;
        }

        public int getPoolNo() {
            return poolNo;
        }

        public void setPoolNo(int poolNo) {
            this.poolNo = poolNo;
        }

        public int getSection() {
            return section;
        }

        public void setSection(int section) {
            this.section = section;
        }

        public Object getCourtTempNum() {
            return courtTempNum;
        }

        public void setCourtTempNum(Object courtTempNum) {
            this.courtTempNum = courtTempNum;
        }

        public Object getCourtTempName() {
            return courtTempName;
        }

        public void setCourtTempName(Object courtTempName) {
            this.courtTempName = courtTempName;
        }

        /**
         * Returns null until set; the value is not computed from the scores.
         */
        public String getMateWin() {
            return mateWin;
        }

        public void setMateWin(String mateWin) {
            this.mateWin = mateWin;
        }

        public int getMateOneDisplayStatus() {
            return mateOneDisplayStatus;
        }

        public void setMateOneDisplayStatus(int mateOneDisplayStatus) {
            this.mateOneDisplayStatus = mateOneDisplayStatus;
        }

        public int getMateTwoDisplayStatus() {
            return mateTwoDisplayStatus;
        }

        public void setMateTwoDisplayStatus(int mateTwoDisplayStatus) {
            this.mateTwoDisplayStatus = mateTwoDisplayStatus;
        }

        public String getBattleName() {
            return battleName;
        }

        public void setBattleName(String battleName) {
            this.battleName = battleName;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getTurn() {
            return turn;
        }

        public void setTurn(int turn) {
            this.turn = turn;
        }

        public Object getStage() {
            return stage;
        }

        public void setStage(Object stage) {
            this.stage = stage;
        }

        public Object getRangeName() {
            return rangeName;
        }

        public void setRangeName(Object rangeName) {
            this.rangeName = rangeName;
        }

        public Object getScoreSeries() {
            return scoreSeries;
        }

        public void setScoreSeries(Object scoreSeries) {
            this.scoreSeries = scoreSeries;
        }

        public Object getScoreSeriesNo() {
            return scoreSeriesNo;
        }

        public void setScoreSeriesNo(Object scoreSeriesNo) {
            this.scoreSeriesNo = scoreSeriesNo;
        }

        public int getScoreSeriesWinsGoal() {
            return scoreSeriesWinsGoal;
        }

        public void setScoreSeriesWinsGoal(int scoreSeriesWinsGoal) {
            this.scoreSeriesWinsGoal = scoreSeriesWinsGoal;
        }

        public int getWinRuleTypeId() {
            return winRuleTypeId;
        }

        public void setWinRuleTypeId(int winRuleTypeId) {
            this.winRuleTypeId = winRuleTypeId;
        }

        public Object getMateOneEditable() {
            return mateOneEditable;
        }

        public void setMateOneEditable(Object mateOneEditable) {
            this.mateOneEditable = mateOneEditable;
        }

        public Object getMateTwoEditable() {
            return mateTwoEditable;
        }

        public void setMateTwoEditable(Object mateTwoEditable) {
            this.mateTwoEditable = mateTwoEditable;
        }

        public int getPlayerMateOneId() {
            return playerMateOneId;
        }

        public void setPlayerMateOneId(int playerMateOneId) {
            this.playerMateOneId = playerMateOneId;
        }

        public int getPlayerMateTwoId() {
            return playerMateTwoId;
        }

        public void setPlayerMateTwoId(int playerMateTwoId) {
            this.playerMateTwoId = playerMateTwoId;
        }

        public String getPlayerOneIds() {
            return playerOneIds;
        }

        public void setPlayerOneIds(String playerOneIds) {
            this.playerOneIds = playerOneIds;
        }

        public String getPlayerTwoIds() {
            return playerTwoIds;
        }

        public void setPlayerTwoIds(String playerTwoIds) {
            this.playerTwoIds = playerTwoIds;
        }

        public String getApplyOneIds() {
            return applyOneIds;
        }

        public void setApplyOneIds(String applyOneIds) {
            this.applyOneIds = applyOneIds;
        }

        public String getApplyTwoIds() {
            return applyTwoIds;
        }

        public void setApplyTwoIds(String applyTwoIds) {
            this.applyTwoIds = applyTwoIds;
        }

        public Object getWinParentId() {
            return winParentId;
        }

        public void setWinParentId(Object winParentId) {
            this.winParentId = winParentId;
        }

        public Object getLostParentId() {
            return lostParentId;
        }

        public void setLostParentId(Object lostParentId) {
            this.lostParentId = lostParentId;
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

        public String getPlayerOneAvatars() {
            return playerOneAvatars;
        }

        public void setPlayerOneAvatars(String playerOneAvatars) {
            this.playerOneAvatars = playerOneAvatars;
        }

        public String getPlayerTwoAvatars() {
            return playerTwoAvatars;
        }

        public void setPlayerTwoAvatars(String playerTwoAvatars) {
            this.playerTwoAvatars = playerTwoAvatars;
        }

        public Object getMateOneSeed() {
            return mateOneSeed;
        }

        public void setMateOneSeed(Object mateOneSeed) {
            this.mateOneSeed = mateOneSeed;
        }

        public Object getMateTwoSeed() {
            return mateTwoSeed;
        }

        public void setMateTwoSeed(Object mateTwoSeed) {
            this.mateTwoSeed = mateTwoSeed;
        }

        public Object getMateOneWithSeedClub() {
            return mateOneWithSeedClub;
        }

        public void setMateOneWithSeedClub(Object mateOneWithSeedClub) {
            this.mateOneWithSeedClub = mateOneWithSeedClub;
        }

        public Object getMateTwoWithSeedClub() {
            return mateTwoWithSeedClub;
        }

        public void setMateTwoWithSeedClub(Object mateTwoWithSeedClub) {
            this.mateTwoWithSeedClub = mateTwoWithSeedClub;
        }

        public Object getBattleIndex() {
            return battleIndex;
        }

        public void setBattleIndex(Object battleIndex) {
            this.battleIndex = battleIndex;
        }

        public Object getMateIndex() {
            return mateIndex;
        }

        public void setMateIndex(Object mateIndex) {
            this.mateIndex = mateIndex;
        }

        /**
         * Null until setMateOneVo runs, so a chain such as getMateOneVo().getClub() needs a null
         * check first.
         */
        public MateOneVoBean getMateOneVo() {
            return mateOneVo;
        }

        public void setMateOneVo(MateOneVoBean mateOneVo) {
            this.mateOneVo = mateOneVo;
        }

        public MateTwoVoBean getMateTwoVo() {
            return mateTwoVo;
        }

        public void setMateTwoVo(MateTwoVoBean mateTwoVo) {
            this.mateTwoVo = mateTwoVo;
        }

        /**
         * Uses the is prefix, the JavaBeans form for boolean properties, so the property name
         * stays teamOneReady.
         */
        public boolean isTeamOneReady() {
            return teamOneReady;
        }

        public void setTeamOneReady(boolean teamOneReady) {
            this.teamOneReady = teamOneReady;
        }

        public boolean isTeamTwoReady() {
            return teamTwoReady;
        }

        public void setTeamTwoReady(boolean teamTwoReady) {
            this.teamTwoReady = teamTwoReady;
        }

        public boolean isTeamPulled() {
            return teamPulled;
        }

        public void setTeamPulled(boolean teamPulled) {
            this.teamPulled = teamPulled;
        }

        public Object getTeamOnePic() {
            return teamOnePic;
        }

        public void setTeamOnePic(Object teamOnePic) {
            this.teamOnePic = teamOnePic;
        }

        public Object getTeamTwoPic() {
            return teamTwoPic;
        }

        public void setTeamTwoPic(Object teamTwoPic) {
            this.teamTwoPic = teamTwoPic;
        }

        public Object getFakeBattle() {
            return fakeBattle;
        }

        public void setFakeBattle(Object fakeBattle) {
            this.fakeBattle = fakeBattle;
        }

        /**
         * Returns the int battleId; compare with BattleCourtArrangesBean.getBattleId only after
         * unboxing its Object value.
         */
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

        public int getBattleScoreTwo() {
            return battleScoreTwo;
        }

        public void setBattleScoreTwo(int battleScoreTwo) {
            this.battleScoreTwo = battleScoreTwo;
        }

        public int getBattleScoreOneCum() {
            return battleScoreOneCum;
        }

        public void setBattleScoreOneCum(int battleScoreOneCum) {
            this.battleScoreOneCum = battleScoreOneCum;
        }

        public int getBattleScoreTwoCum() {
            return battleScoreTwoCum;
        }

        public void setBattleScoreTwoCum(int battleScoreTwoCum) {
            this.battleScoreTwoCum = battleScoreTwoCum;
        }

        /**
         * Returns the live list: adding or removing through it changes this object's contents, and
         * null means the list was never set or was set to null.
         */
        public List<GameScoresBean> getGameScores() {
            return gameScores;
        }

        /**
         * Stores the caller's list without copying, so later changes the caller makes to that list
         * show up here.
         */
        public void setGameScores(List<GameScoresBean> gameScores) {
            this.gameScores = gameScores;
        }

        /**
         * Returns the stored list by reference; null until set.
         */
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
         * Returns the stored list by reference; null until set.
         */
        public List<BattleCourtArrangesBean> getBattleCourtArranges() {
            return battleCourtArranges;
        }

        public void setBattleCourtArranges(List<BattleCourtArrangesBean> battleCourtArranges) {
            this.battleCourtArranges = battleCourtArranges;
        }

        /**
         * Descriptor type for DetailBean.mateOneVo, with ids, club and seed text, pool placement,
         * display names and tags; no constructor is declared, so it is built empty and filled by
         * setters.
         */
        public static class MateOneVoBean {

            private int id;
            private int raceId;
            /**
             * applyId is Object here while order is int; unset, they read null and 0 respectively.
             */
            private Object applyId;
            private int order;
            private String club;
            /**
             * seed is Object while seedFormatted and seedClub are Strings; the two strings are
             * stored separately, so changing seed leaves them as they were.
             */
            private Object seed;
            private String seedFormatted;
            private String seedClub;
            /**
             * poolId is int but poolNo, poolNoDisplay and poolLotNo are Object, so they need
             * different absence checks: 0 versus null.
             */
            private int poolId;
            private Object poolNo;
            private Object poolNoDisplay;
            private Object poolLotNo;
            private Object awardStatus;
            private Object maxEnterLevel;
            private int displayStatus;
            /**
             * The three name Strings are independent; nothing here builds mateDisplayName from
             * mateName or mateTeamName.
             */
            private String mateDisplayName;
            private String mateName;
            private String mateTeamName;
            private Object mateTeamPic;
            private String mateLastPoolDisplay;
            private String mateClub;
            /**
             * These tags sit beside the per-side tag strings in DetailBean, but the two copies are
             * separate fields and no code here keeps them in step.
             */
            private String mateOrPoolTag;
            private String poolTag;
            private int playerMateId;
            private Object teamId;
            private Object lastPoolNoRank;
            /**
             * lotNo is int while poolLotNo is Object, so the two are not interchangeable without a
             * type check and unboxing.
             */
            private int lotNo;
            private Object mateIndex;
            private int level;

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

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

            /**
             * Returns whatever object was stored; a cast to Integer succeeds only if an Integer
             * was set, otherwise it throws ClassCastException.
             */
            public Object getSeed() {
                return seed;
            }

            public void setSeed(Object seed) {
                this.seed = seed;
            }

            public String getSeedFormatted() {
                return seedFormatted;
            }

            public void setSeedFormatted(String seedFormatted) {
                this.seedFormatted = seedFormatted;
            }

            public String getSeedClub() {
                return seedClub;
            }

            public void setSeedClub(String seedClub) {
                this.seedClub = seedClub;
            }

            public int getPoolId() {
                return poolId;
            }

            public void setPoolId(int poolId) {
                this.poolId = poolId;
            }

            public Object getPoolNo() {
                return poolNo;
            }

            public void setPoolNo(Object poolNo) {
                this.poolNo = poolNo;
            }

            public Object getPoolNoDisplay() {
                return poolNoDisplay;
            }

            public void setPoolNoDisplay(Object poolNoDisplay) {
                this.poolNoDisplay = poolNoDisplay;
            }

            public Object getPoolLotNo() {
                return poolLotNo;
            }

            public void setPoolLotNo(Object poolLotNo) {
                this.poolLotNo = poolLotNo;
            }

            public Object getAwardStatus() {
                return awardStatus;
            }

            public void setAwardStatus(Object awardStatus) {
                this.awardStatus = awardStatus;
            }

            public Object getMaxEnterLevel() {
                return maxEnterLevel;
            }

            public void setMaxEnterLevel(Object maxEnterLevel) {
                this.maxEnterLevel = maxEnterLevel;
            }

            public int getDisplayStatus() {
                return displayStatus;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public String getMateDisplayName() {
                return mateDisplayName;
            }

            public void setMateDisplayName(String mateDisplayName) {
                this.mateDisplayName = mateDisplayName;
            }

            public String getMateName() {
                return mateName;
            }

            public void setMateName(String mateName) {
                this.mateName = mateName;
            }

            public String getMateTeamName() {
                return mateTeamName;
            }

            public void setMateTeamName(String mateTeamName) {
                this.mateTeamName = mateTeamName;
            }

            public Object getMateTeamPic() {
                return mateTeamPic;
            }

            public void setMateTeamPic(Object mateTeamPic) {
                this.mateTeamPic = mateTeamPic;
            }

            public String getMateLastPoolDisplay() {
                return mateLastPoolDisplay;
            }

            public void setMateLastPoolDisplay(String mateLastPoolDisplay) {
                this.mateLastPoolDisplay = mateLastPoolDisplay;
            }

            public String getMateClub() {
                return mateClub;
            }

            public void setMateClub(String mateClub) {
                this.mateClub = mateClub;
            }

            public String getMateOrPoolTag() {
                return mateOrPoolTag;
            }

            public void setMateOrPoolTag(String mateOrPoolTag) {
                this.mateOrPoolTag = mateOrPoolTag;
            }

            public String getPoolTag() {
                return poolTag;
            }

            public void setPoolTag(String poolTag) {
                this.poolTag = poolTag;
            }

            public int getPlayerMateId() {
                return playerMateId;
            }

            public void setPlayerMateId(int playerMateId) {
                this.playerMateId = playerMateId;
            }

            public Object getTeamId() {
                return teamId;
            }

            public void setTeamId(Object teamId) {
                this.teamId = teamId;
            }

            public Object getLastPoolNoRank() {
                return lastPoolNoRank;
            }

            public void setLastPoolNoRank(Object lastPoolNoRank) {
                this.lastPoolNoRank = lastPoolNoRank;
            }

            public int getLotNo() {
                return lotNo;
            }

            public void setLotNo(int lotNo) {
                this.lotNo = lotNo;
            }

            public Object getMateIndex() {
                return mateIndex;
            }

            public void setMateIndex(Object mateIndex) {
                this.mateIndex = mateIndex;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }

        /**
         * Declares the same fields and accessors as MateOneVoBean as a separate class for
         * DetailBean.mateTwoVo; a field added to one class has to be added to the other to keep
         * the two sides alike.
         */
        public static class MateTwoVoBean {

            private int id;
            private int raceId;
            /**
             * Same typing as in MateOneVoBean: applyId is Object while order is int.
             */
            private Object applyId;
            private int order;
            private String club;
            /**
             * seed is Object; the formatted Strings below are stored separately and are not
             * derived from it.
             */
            private Object seed;
            private String seedFormatted;
            private String seedClub;
            private int poolId;
            private Object poolNo;
            private Object poolNoDisplay;
            private Object poolLotNo;
            private Object awardStatus;
            private Object maxEnterLevel;
            private int displayStatus;
            private String mateDisplayName;
            private String mateName;
            private String mateTeamName;
            private Object mateTeamPic;
            private String mateLastPoolDisplay;
            private String mateClub;
            private String mateOrPoolTag;
            private String poolTag;
            /**
             * playerMateId is int and reads 0 when unset.
             */
            private int playerMateId;
            private Object teamId;
            private Object lastPoolNoRank;
            /**
             * int lotNo beside the Object poolLotNo; each needs its own absence check.
             */
            private int lotNo;
            private Object mateIndex;
            private int level;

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

            public String getSeedFormatted() {
                return seedFormatted;
            }

            public void setSeedFormatted(String seedFormatted) {
                this.seedFormatted = seedFormatted;
            }

            public String getSeedClub() {
                return seedClub;
            }

            public void setSeedClub(String seedClub) {
                this.seedClub = seedClub;
            }

            public int getPoolId() {
                return poolId;
            }

            public void setPoolId(int poolId) {
                this.poolId = poolId;
            }

            public Object getPoolNo() {
                return poolNo;
            }

            public void setPoolNo(Object poolNo) {
                this.poolNo = poolNo;
            }

            public Object getPoolNoDisplay() {
                return poolNoDisplay;
            }

            public void setPoolNoDisplay(Object poolNoDisplay) {
                this.poolNoDisplay = poolNoDisplay;
            }

            public Object getPoolLotNo() {
                return poolLotNo;
            }

            public void setPoolLotNo(Object poolLotNo) {
                this.poolLotNo = poolLotNo;
            }

            public Object getAwardStatus() {
                return awardStatus;
            }

            public void setAwardStatus(Object awardStatus) {
                this.awardStatus = awardStatus;
            }

            public Object getMaxEnterLevel() {
                return maxEnterLevel;
            }

            public void setMaxEnterLevel(Object maxEnterLevel) {
                this.maxEnterLevel = maxEnterLevel;
            }

            public int getDisplayStatus() {
                return displayStatus;
            }

            public void setDisplayStatus(int displayStatus) {
                this.displayStatus = displayStatus;
            }

            public String getMateDisplayName() {
                return mateDisplayName;
            }

            public void setMateDisplayName(String mateDisplayName) {
                this.mateDisplayName = mateDisplayName;
            }

            public String getMateName() {
                return mateName;
            }

            public void setMateName(String mateName) {
                this.mateName = mateName;
            }

            public String getMateTeamName() {
                return mateTeamName;
            }

            public void setMateTeamName(String mateTeamName) {
                this.mateTeamName = mateTeamName;
            }

            public Object getMateTeamPic() {
                return mateTeamPic;
            }

            public void setMateTeamPic(Object mateTeamPic) {
                this.mateTeamPic = mateTeamPic;
            }

            public String getMateLastPoolDisplay() {
                return mateLastPoolDisplay;
            }

            public void setMateLastPoolDisplay(String mateLastPoolDisplay) {
                this.mateLastPoolDisplay = mateLastPoolDisplay;
            }

            public String getMateClub() {
                return mateClub;
            }

            public void setMateClub(String mateClub) {
                this.mateClub = mateClub;
            }

            public String getMateOrPoolTag() {
                return mateOrPoolTag;
            }

            public void setMateOrPoolTag(String mateOrPoolTag) {
                this.mateOrPoolTag = mateOrPoolTag;
            }

            public String getPoolTag() {
                return poolTag;
            }

            public void setPoolTag(String poolTag) {
                this.poolTag = poolTag;
            }

            public int getPlayerMateId() {
                return playerMateId;
            }

            public void setPlayerMateId(int playerMateId) {
                this.playerMateId = playerMateId;
            }

            public Object getTeamId() {
                return teamId;
            }

            public void setTeamId(Object teamId) {
                this.teamId = teamId;
            }

            public Object getLastPoolNoRank() {
                return lastPoolNoRank;
            }

            public void setLastPoolNoRank(Object lastPoolNoRank) {
                this.lastPoolNoRank = lastPoolNoRank;
            }

            public int getLotNo() {
                return lotNo;
            }

            public void setLotNo(int lotNo) {
                this.lotNo = lotNo;
            }

            public Object getMateIndex() {
                return mateIndex;
            }

            public void setMateIndex(Object mateIndex) {
                this.mateIndex = mateIndex;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }
        }

        /**
         * Element type of DetailBean.gameScores: ids linking it to a race, battle, game and match,
         * two int scores, an int status, and its own nested list of RacketsBean entries.
         */
        public static class GameScoresBean {

            private int id;
            private int raceId;
            private Object applyId;
            /**
             * order is int here but Object in DetailBean, so copying that way boxes, and copying
             * back requires a cast and unboxing.
             */
            private int order;
            private int battleId;
            /**
             * Per-entry int scores; no total across the list is stored here. Summing scoreOne over
             * entries scoring 21, 18 and 21 gives 60 only if a caller computes it, and
             * DetailBean's scoreOneCum is a separate stored field.
             */
            private int scoreOne;
            private int scoreTwo;
            /**
             * An int here but a String in DetailBean; see the conversion note there.
             */
            private int scoreStatus;
            private int gameId;
            private int matchId;
            /**
             * Null until setRackets runs; the list is stored and returned by reference.
             */
            private List<RacketsBean> rackets;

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

            /**
             * Returns the live nested list; null means it was never set.
             */
            public List<RacketsBean> getRackets() {
                return rackets;
            }

            public void setRackets(List<RacketsBean> rackets) {
                this.rackets = rackets;
            }

            /**
             * Innermost element: an id, two int scores, a racketNum counter, an int status and a
             * string-to-string map. Being static inside GameScoresBean, it is reached as
             * QueryScoreResponse.DetailBean.GameScoresBean.RacketsBean.
             */
            public static class RacketsBean {

                private int id;
                /**
                 * Keys and values are both Strings, so numeric contents must be parsed by the
                 * reader; Map.get returns null for an absent key. The whole map is null until set.
                 */
                private Map<String,String> locationMap;
                private int scoreOne;
                private int scoreTwo;
                /**
                 * int counter that reads 0 when unset; nothing here increments it.
                 */
                private int racketNum;
                private int scoreStatus;

                /**
                 * Returns the stored map itself, so edits through it change this entry.
                 */
                public Map<String, String> getLocationMap() {
                    return locationMap;
                }

                /**
                 * Keeps the given map reference without copying it.
                 */
                public void setLocationMap(Map<String, String> locationMap) {
                    this.locationMap = locationMap;
                }

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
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

                public int getRacketNum() {
                    return racketNum;
                }

                public void setRacketNum(int racketNum) {
                    this.racketNum = racketNum;
                }

                public int getScoreStatus() {
                    return scoreStatus;
                }

                public void setScoreStatus(int scoreStatus) {
                    this.scoreStatus = scoreStatus;
                }

            }
        }

        /**
         * Element type of DetailBean.playerOnes, carrying ids, name, club and team text, sex as an
         * int code and two strings, an avatar, an age and two contact strings.
         */
        public static class PlayerOnesBean {

            private int id;
            private int raceId;
            /**
             * applyId is int here while DetailBean, the Vo beans, GameScoresBean and
             * BattleCourtArrangesBean declare it Object; copying out boxes the int, and copying
             * back must unbox, which throws NullPointerException when the Object is null.
             */
            private int applyId;
            /**
             * order is Object here but int in the Vo beans and GameScoresBean.
             */
            private Object order;
            private String name;
            private String club;
            private String teamName;
            private Object teamNo;
            private int remoteId;
            /**
             * sexNo, sexText and sex are independent; setting one leaves the others unchanged, so
             * a caller changing one must set the rest itself.
             */
            private int sexNo;
            private String sexText;
            /**
             * applyItems is a String while applyTeams is Object; only the former can be read as
             * text without a type check.
             */
            private String applyItems;
            private Object applyTeams;
            private String avatar;
            /**
             * itemId is Object here but int in DetailBean.
             */
            private Object itemId;
            /**
             * Primitive int with default 0, so a record without an age reads as age 0.
             */
            private int age;
            private String idcard;
            private String phone;
            private String sex;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public Object getTeamNo() {
                return teamNo;
            }

            public void setTeamNo(Object teamNo) {
                this.teamNo = teamNo;
            }

            public int getRemoteId() {
                return remoteId;
            }

            public void setRemoteId(int remoteId) {
                this.remoteId = remoteId;
            }

            public int getSexNo() {
                return sexNo;
            }

            public void setSexNo(int sexNo) {
                this.sexNo = sexNo;
            }

            public String getSexText() {
                return sexText;
            }

            public void setSexText(String sexText) {
                this.sexText = sexText;
            }

            public String getApplyItems() {
                return applyItems;
            }

            public void setApplyItems(String applyItems) {
                this.applyItems = applyItems;
            }

            public Object getApplyTeams() {
                return applyTeams;
            }

            public void setApplyTeams(Object applyTeams) {
                this.applyTeams = applyTeams;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Object getItemId() {
                return itemId;
            }

            public void setItemId(Object itemId) {
                this.itemId = itemId;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }
        }

        /**
         * Declares the same fields and accessors as PlayerOnesBean as a separate class for
         * DetailBean.playerTwos; because the types differ, one list cannot hold the other's
         * elements.
         */
        public static class PlayerTwosBean {

            private int id;
            private int raceId;
            /**
             * int applyId, unlike the Object applyId of the other nested beans; see
             * PlayerOnesBean.
             */
            private int applyId;
            private Object order;
            private String name;
            private String club;
            private String teamName;
            private Object teamNo;
            private int remoteId;
            /**
             * Three independent sex fields, as in PlayerOnesBean; none is derived from another.
             */
            private int sexNo;
            private String sexText;
            private String applyItems;
            private Object applyTeams;
            private String avatar;
            private Object itemId;
            /**
             * Reads 0 when unset.
             */
            private int age;
            private String idcard;
            private String phone;
            private String sex;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getClub() {
                return club;
            }

            public void setClub(String club) {
                this.club = club;
            }

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public Object getTeamNo() {
                return teamNo;
            }

            public void setTeamNo(Object teamNo) {
                this.teamNo = teamNo;
            }

            public int getRemoteId() {
                return remoteId;
            }

            public void setRemoteId(int remoteId) {
                this.remoteId = remoteId;
            }

            public int getSexNo() {
                return sexNo;
            }

            public void setSexNo(int sexNo) {
                this.sexNo = sexNo;
            }

            public String getSexText() {
                return sexText;
            }

            public void setSexText(String sexText) {
                this.sexText = sexText;
            }

            public String getApplyItems() {
                return applyItems;
            }

            public void setApplyItems(String applyItems) {
                this.applyItems = applyItems;
            }

            public Object getApplyTeams() {
                return applyTeams;
            }

            public void setApplyTeams(Object applyTeams) {
                this.applyTeams = applyTeams;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public Object getItemId() {
                return itemId;
            }

            public void setItemId(Object itemId) {
                this.itemId = itemId;
            }

            public int getAge() {
                return age;
            }

            public void setAge(int age) {
                this.age = age;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }
        }

        /**
         * Element type of DetailBean.battleCourtArranges: a court and time-slot entry linked to a
         * match, with court name and number, temporary court fields, a court id and time fields.
         */
        public static class BattleCourtArrangesBean {

            private int id;
            private int raceId;
            private Object applyId;
            private Object order;
            /**
             * matchId is int while battleId is Object here, the reverse of GameScoresBean's
             * all-int ids.
             */
            private int matchId;
            private Object battleId;
            private String courtName;
            /**
             * courtNum is int while courtId is Object, so one reads 0 and the other null when
             * unset.
             */
            private int courtNum;
            private Object courtTempNum;
            private Object courtTempName;
            private Object courtId;
            private String timeName;
            /**
             * timeToday is Object and timeNum int; neither is derived from timeName.
             */
            private Object timeToday;
            private int timeNum;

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

            public Object getOrder() {
                return order;
            }

            public void setOrder(Object order) {
                this.order = order;
            }

            public int getMatchId() {
                return matchId;
            }

            public void setMatchId(int matchId) {
                this.matchId = matchId;
            }

            public Object getBattleId() {
                return battleId;
            }

            public void setBattleId(Object battleId) {
                this.battleId = battleId;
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

            public Object getCourtTempNum() {
                return courtTempNum;
            }

            public void setCourtTempNum(Object courtTempNum) {
                this.courtTempNum = courtTempNum;
            }

            public Object getCourtTempName() {
                return courtTempName;
            }

            public void setCourtTempName(Object courtTempName) {
                this.courtTempName = courtTempName;
            }

            /**
             * Returns the raw Object: ((Integer) getCourtId()).intValue() works when an Integer
             * was stored, a Long makes the cast throw ClassCastException, and null makes the
             * unboxing throw NullPointerException.
             */
            public Object getCourtId() {
                return courtId;
            }

            public void setCourtId(Object courtId) {
                this.courtId = courtId;
            }

            public String getTimeName() {
                return timeName;
            }

            public void setTimeName(String timeName) {
                this.timeName = timeName;
            }

            public Object getTimeToday() {
                return timeToday;
            }

            public void setTimeToday(Object timeToday) {
                this.timeToday = timeToday;
            }

            /**
             * Returns 0 when setTimeNum was never called.
             */
            public int getTimeNum() {
                return timeNum;
            }

            public void setTimeNum(int timeNum) {
                this.timeNum = timeNum;
            }
        }
    }
}
