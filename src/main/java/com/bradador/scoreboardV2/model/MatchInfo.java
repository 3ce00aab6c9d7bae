/*
 * Holds the state of one match as a serializable bean: ids, race and racket status with the game
 * and racket in progress, court data, the two sides and their scores, per-game scores, actions,
 * config, serve info and the current scoring and fault mode. Nearly every member is a private
 * field with a plain getter and setter. Callers change state by setting fields one at a time, and
 * nothing here checks values or keeps fields consistent with each other. The tennis type is the
 * only computed value and is worked out from the whole object on each call. Side and score objects
 * held here may point back to this match through a transient link, which is empty when a copy is
 * read back.
 */
package com.bradador.scoreboardV2.model;

import com.google.gson.annotations.Expose;
import com.bradador.badminton.model.ScoreSeriesDTO;
import com.bradador.scoreboardV2.commons.utils.tennis.RacketBeginBallAndPositionDTO;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRuleUtils;
import com.bradador.scoreboardV2.model.enums.FaultType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.ScoreType;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.io.Serializable;
import java.util.List;

public class MatchInfo implements Serializable {

    //获取JSON格式的key
    public static final String KEY_DATA_SOURCE = "key_data_source";//数据来源
    public static final String KEY_RACE_TYPE = "key_race_type";//比赛类型
    public static final String KEY_API_TYPE = "key_api_type";//API类型
    public static final String KEY_RACE_LIMIT = "key_race_limit";//比赛限制api 额外约束参数



    /**
     * Three separate ids, each 0 until set; nothing here keeps them in step, so a caller must read
     * the one it means.
     */
    private int matchid;//比赛编号
    private int raceId;//比赛的真正ID
    private int battleId;//对阵号
    //比赛状态
    private RaceStatus race_status;
    /**
     * Both are 0 until set; they describe the game in progress under race_status and are not
     * derived from the scores list.
     */
    private int cutGameNum;//进行中局数
    private int cutGameId;//进行中对阵ID
    //球拍的状态
    private RaceStatus racket_status;
    /**
     * Racket-level counterpart of cutGameNum, read together with racket_status; 0 until set.
     */
    private int cutRacketNum;
    private int cutRacketId; // old screens: the server id of the racket being played (the V2 boards keep it in BoardInfo)
    private int cutOverTimeNum;//当前加时局数
    /**
     * Null until set; overtime points and games are kept here, in its own list, apart from the
     * scores field below.
     */
    private OverTimeInfo overTimeInfo;//单独的加时赛计分信息
    private String courtName;//场地名称
    private int courtNum;//场地号
    private int courtRealNum;//真实场地号
    private String courtTempName;//临时场地名称
    private int courtTempNum;//临时场地号
    private ItemInfo itemInfo;//项目信息
    private String timeName;//对阵时间


    /**
     * Side objects that derive their position, such as MateInfoOfPlayed, need a back-reference to
     * this match set through create or setMatchInfo, or their getPosition has no match to work
     * from.
     */
    private IMateInfo mateOne;//选手1信息
    private IMateInfo mateTwo;//选手2信息

    /**
     * MateScore computes its position from its side number and the match it is bound to, so each
     * score object here should be bound to this instance.
     */
    private IMateScore mateScoreOne;
    private IMateScore mateScoreTwo;




    /**
     * Null until set; the getter hands out this same list, so changes made through it change the
     * match.
     */
    private List<GameScoreInfo> scores;//选手比分信息
    private List<ActionsInfo> actions;//动作数组
    private Object data;//预留参数

    /**
     * Both start at 0 and are set directly; nothing in this class adds them up from scores.
     */
    private int battleScoreOne,battleScoreTwo; //选手1比分 选手2比分

    private IMatchConfig config;//比赛配置信息

    private IBallInfo ballInfo;//发球信息

    private ScoreSeriesDTO scoreSeries; //每一个比赛的比分详情
    @Expose(deserialize = false,serialize = false) //不进行序列化 不进行反序列化
    private transient RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO = new RacketBeginBallAndPositionDTO(); //发球及站位信息

    /**
     * Starts as NORMAL, so a match that never sets it counts normally; the setter accepts null
     * without a check.
     */
    private ScoreType scoreType = ScoreType.NORMAL; //当前的计分类型 默认普通

    /**
     * Starts as NORMAL and is replaced directly by the setter, which also accepts null.
     */
    private FaultType faultType = FaultType.NORMAL; //当前选手的犯规状态

    /**
     * 最后一次计分时间戳
     */
    private Long scoreLastTimestamp;

    /**
     * mateOne 初始分数
     */
    private int mateOneInitScore = 0;


    /**
     * mateTwo 初始分数
     */
    private int mateTwoInitScore = 0;

    public RaceStatus getRacket_status() {
        return racket_status;
    }

    public void setRacket_status(RaceStatus racket_status) {
        this.racket_status = racket_status;
    }

    public int getCutRacketId() {
        return cutRacketId;
    }

    public void setCutRacketId(int cutRacketId) {
        this.cutRacketId = cutRacketId;
    }

    public int getCutRacketNum() {
        return cutRacketNum;
    }

    public void setCutRacketNum(int cutRacketNum) {
        this.cutRacketNum = cutRacketNum;
    }

    public int getCutOverTimeNum() {
        return cutOverTimeNum;
    }

    public void setCutOverTimeNum(int cutOverTimeNum) {
        this.cutOverTimeNum = cutOverTimeNum;
    }

    public OverTimeInfo getOverTimeInfo() {
        return overTimeInfo;
    }

    public void setOverTimeInfo(OverTimeInfo overTimeInfo) {
        this.overTimeInfo = overTimeInfo;
    }

    public List<ActionsInfo> getActions() {
        return actions;
    }

    public void setActions(List<ActionsInfo> actions) {
        this.actions = actions;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getTimeName() {
        return timeName;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public IMateScore getMateScoreOne() {
        return mateScoreOne;
    }

    public void setMateScoreOne(IMateScore mateScoreOne) {
        this.mateScoreOne = mateScoreOne;
    }

    public IMateScore getMateScoreTwo() {
        return mateScoreTwo;
    }

    public void setMateScoreTwo(IMateScore mateScoreTwo) {
        this.mateScoreTwo = mateScoreTwo;
    }

    public int getMatchid() {
        return matchid;
    }

    public void setMatchid(int matchid) {
        this.matchid = matchid;
    }

    public int getRaceId() {
        return raceId;
    }

    public void setRaceId(int raceId) {
        this.raceId = raceId;
    }

    public int getBattleId() {
        return battleId;
    }

    public void setBattleId(int battleId) {
        this.battleId = battleId;
    }

    public RaceStatus getRace_status() {
        return race_status;
    }

    public void setRace_status(RaceStatus race_status) {
        this.race_status = race_status;
    }

    public int getCutGameNum() {
        return cutGameNum;
    }

    public void setCutGameNum(int cutGameNum) {
        this.cutGameNum = cutGameNum;
    }

    public int getCutGameId() {
        return cutGameId;
    }

    public void setCutGameId(int cutGameId) {
        this.cutGameId = cutGameId;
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

    public ItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(ItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    public IMateInfo getMateOne() {
        return mateOne;
    }

    public void setMateOne(IMateInfo mateOne) {
        this.mateOne = mateOne;
    }

    public IMateInfo getMateTwo() {
        return mateTwo;
    }

    public void setMateTwo(IMateInfo matTwo) {
        this.mateTwo = matTwo;
    }

    public List<GameScoreInfo> getScores() {
        return scores;
    }

    public void setScores(List<GameScoreInfo> scores) {
        this.scores = scores;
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

    public IMatchConfig getConfig() {
        return config;
    }

    public void setConfig(IMatchConfig config) {
        this.config = config;
    }

    public IBallInfo getBallInfo() {
        return ballInfo;
    }

    public void setBallInfo(IBallInfo IBallInfo) {
        this.ballInfo = IBallInfo;
    }

    public ScoreSeriesDTO getScoreSeries() {
        return scoreSeries;
    }

    public void setScoreSeries(ScoreSeriesDTO scoreSeries) {
        this.scoreSeries = scoreSeries;
    }

    /**
     * 获取当前比赛的类型
     */
    public TennisType getTennisType() {
        // Worked out from the whole match on every call and not cached, so it follows changes to
        // whatever fields the helper looks at; there is no matching setter.
        return TennisRuleUtils.detectTennisType(this);
    }

    /**
     * Returns the live object, which is null after Java deserialization until
     * setRacketBeginBallAndPositionDTO is called.
     */
    public RacketBeginBallAndPositionDTO getRacketBeginBallAndPositionDTO() {
        return racketBeginBallAndPositionDTO;
    }

    public void setRacketBeginBallAndPositionDTO(RacketBeginBallAndPositionDTO racketBeginBallAndPositionDTO) {
        this.racketBeginBallAndPositionDTO = racketBeginBallAndPositionDTO;
    }

    public ScoreType getScoreType() {
        return scoreType;
    }

    public void setScoreType(ScoreType scoreType) {
        this.scoreType = scoreType;
    }

    public FaultType getFaultType() {
        return faultType;
    }

    public void setFaultType(FaultType faultType) {
        this.faultType = faultType;
    }

    /**
     * Boxed Long, so it is null until the first set; unboxing it into a long before then throws a
     * NullPointerException.
     */
    public Long getScoreLastTimestamp() {
        return scoreLastTimestamp;
    }

    public void setScoreLastTimestamp(Long scoreLastTimestamp) {
        this.scoreLastTimestamp = scoreLastTimestamp;
    }

    /**
     * Both initial scores start at 0 and are plain values; nothing in this class applies them to
     * the score objects.
     */
    public int getMateOneInitScore() {
        return mateOneInitScore;
    }

    public void setMateOneInitScore(int mateOneInitScore) {
        this.mateOneInitScore = mateOneInitScore;
    }

    public int getMateTwoInitScore() {
        return mateTwoInitScore;
    }

    public void setMateTwoInitScore(int mateTwoInitScore) {
        this.mateTwoInitScore = mateTwoInitScore;
    }
}
