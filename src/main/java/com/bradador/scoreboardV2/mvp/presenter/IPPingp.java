package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.StepRecord;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

/**
 * 乒乓操作者
 *
 */
public interface IPPingp {

    /**
     * 比赛准备
     */
    void prepareMatch(IApiListener callback);

    /**
     * 开始比赛
     */
    void beginMatch(IApiListener callback);

    /**
     * 结束比赛
     */
    void endGame(int msgType, IApiListener callback);
    /**
     * 加分
     */
    boolean addScore(int mateId);

    /**
     * 分值恢复
     */
    void restoreScore();

    /**
     * 准备下一局
     */
    void readyForNext();

    /**
     * 单打弃权
     */
    void singleGiveUp(int playerId, IApiListener listener);

    /**
     * 获取当前的比赛信息
     */
    MatchInfo getMatchInfo();

    /**
     * 添加事件
     */
    void addEvent(PlayerInfo player, int eventId, IApiListener callback);

    /**
     * 添加到本局开始到目前为止的完整操作历史
     */
    void addActionHistory(int msgId, int msgType, PlayerInfo player);

    /**
     * 获取本局比赛步骤详情
     */
    StepRecord getStepRecord();

    /**
     * 通知第三方网站数据更新
     */
    void notifyDataToWeb(boolean push);

    /**
     * 乒乓交换方位
     */
    void exchangeTeamSide();

    /**
     * 下一发球员
     */
    boolean exchangeBallPosition(PlacePos pos);

    /**
     * 手势交换队员
     */
    boolean exchangePlayerPosition(PlacePos pos, int playerId);

    /**
     * 检查是否达到乒乓球赢球所规定的分数限制
     */
    boolean checkPingpongLimit();

    /**
     * 退出录入
     */
    void exitRecord(IApiListener callback);

    /**
     * 更新比赛状态
     */
    void updateRaceStatus(RaceStatus currentStatus);

    /**
     * 更新当前盘数
     */
    void decreseCutGameNum();

    /**
     * 将当前局比分写入历史比分
     */
    void decreseHistoryScore();

}
