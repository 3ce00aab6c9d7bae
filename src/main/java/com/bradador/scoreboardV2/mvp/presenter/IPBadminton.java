/*
 * Declares the presenter operations the badminton scoring screen calls: match lifecycle, scoring
 * and undo, side and position changes, game history and warm-up. BadmintonPresenter implements
 * each one against a single shared MatchInfo from its protocol.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

public interface IPBadminton {

    void prepareMatch(IApiListener callback);

    void beginMatch(IApiListener callback);
    /**
     * 单局结束
     */
    void endGame(int msgType, IApiListener callback);

    /**
     * 放弃比赛
     */
    void singleGiveUp(int playerId, IApiListener callback);

    void addEvent(PlayerInfo playerInfo, int type, IApiListener callback);

    /**
     * 比分调整时，用于控制球员相关数据处理是否继续进.当前局结束返回true，不做后续处理
     */
    boolean addScore(int winMateOneOrTwo);

    /**
     * 撤销分数
     */
    void restoreScore();

    /**
     * 准备进行下一局
     */
    void readyForNext();

    /**
     * 交换比赛两队的边
     */
    void exchangeTeamSide();

    /**
     * 退出记录
     */
    void exitRecord(IApiListener callback);

    /**
     * In BadmintonPresenter this is true only when a limit rule applies and the limit or max-score
     * checks are met.
     */
    boolean isCurrentGameOver();

    /**
     * 重置初始发球
     */
    void resetBallRight();

    /**
     * Returns true when no player stands at the given position and nothing changed.
     */
    boolean exchangeBallPosition(PlacePos pos);

    /**
     * Returns true when the swap is refused or fails, and false once the positions are swapped.
     */
    boolean exchangePlayerPosition(PlacePos sourceIndex, int playerId);

    MatchInfo getMatchInfo();

    /**
     * 记录比赛状态
     */
    void updateRaceStatus(RaceStatus status);

    void addActionHistory(int msgId, int msgType, PlayerInfo playerInfo);

    /**
     * 递进当前比赛局数
     */
    void increaseCutGameNum();

    /**
     * 增加到历史纪录中
     */
    void increaseHistoryScore();

    void notifyWarmStart(int operation, long time);

}
