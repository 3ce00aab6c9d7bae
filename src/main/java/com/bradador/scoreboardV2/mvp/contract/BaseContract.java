/*
 * Abstract contract of the actions the scoring screen can ask of a match. They cover preparing and
 * starting it, pausing and resuming, ending a game or the whole match, and giving up. They also
 * cover adding and undoing scores, swapping sides, balls and positions, recording events, pushing
 * data to the web and exiting. PingpContract is the table-tennis implementation. Most members are
 * abstract, so each concrete subclass must supply them.
 */
package com.bradador.scoreboardV2.mvp.contract;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

/**
 * An abstract class rather than an interface, so it can carry the empty endRacket and begainRacket
 * bodies below and leave them optional for subclasses.
 */
public abstract class BaseContract {
    /**
     * 准备比赛
     */
    public abstract void prepareMatch();

    /**
     * 弃赛：双方均未出场
     *
     * @param abort 勾选继续：true-弃赛待定，否则弃赛
     */
    public abstract void abortMatch(boolean abort);

    /**
     * 开始比赛（启动计时）
     */
    public abstract void begainMatch();

    /**
     * 开始正计时比赛
     */
    public abstract void begainTimeMatch();

    /**
     * 结束正计时比赛
     */
    public abstract void endTimeMatch();

    /**
     * 比赛暂停
     */
    public abstract void pauseMatch();

    /**
     * 比赛恢复
     */
    public abstract void resumeMatch();

    /**
     * @param msgType 消息类型：该字段只有伤病弃权和棄赛时才还需要传
     *                不传则按正常比赛结束处理(根据结果判断是否比赛是否结束)
     */
    public abstract void endMatch(int msgType);

    /**
     * 每局比赛结束，小组合之间的比赛
     *
     * @param msgType 消息类型：该字段只有伤病弃权时才需要传，其他不传递
     */
    public abstract void endGame(int msgType);

    /**
     * 单方棄权信息发送
     *
     * @param playerId 棄权的运动员ID
     */
    public abstract void giveUpBeforeMatch(int playerId);

    /**
     * 添加左边比分
     */
    public abstract void addLeftScore();

    /**
     * 添加右边比分
     */
    public abstract void addRightScore();

    /**
     * 撤回比分
     */
    public abstract void restoreScore();

    /**
     * 交换场地
     */
    public abstract void exchangeTeamSide();

    /**
     * 换球
     */
    public abstract void exchangeBall();

    /**
     * 重置球权
     */
    public abstract void resetBallRight();

    /**
     * 改变发球方位置
     */
    public abstract boolean exchangeBallPosition(PlacePos position);

    /**
     * 改变选手位置
     */
    public abstract boolean exchangePlayerPosition(PlacePos position, int favorPlayerId);

    /**
     * 添加本局赛事事件(普通加，加1，加2)
     */
    public abstract void addEvent(PlayerInfo player, int eventType);

    /**
     * Empty default, so the call does nothing unless a subclass overrides it; PingpContract does
     * not.
     */
    public void endRacket(int eventType) {}

    /**
     * Empty default paired with endRacket, also left as is by PingpContract.
     */
    public void begainRacket() {}

    /**
     * 通知比赛比分数据
     */
    public abstract void notifyDataToWeb();

    /**
     * 加分限制
     *
     * @return true 已限制；false-不限制
     */
    public abstract boolean interceptLimit();

    /**
     * @return 获取当前的比赛对象
     */
    public abstract MatchInfo getMatchInfo();

    /**
     * @return 获取当前api类型
     */
    public abstract APIType getApiType();

    /**
     * 退出记分，
     *
     * @param callback 回调
     */
    public abstract void exitRecord(IApiListener callback);


}
