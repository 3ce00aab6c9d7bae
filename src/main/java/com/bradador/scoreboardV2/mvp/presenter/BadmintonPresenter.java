/*
 * Runs badminton scoring by forwarding commands to a bound Badminton protocol and applying game
 * rules to the MatchInfo that protocol returns. getMatchInfo fetches that match object on every
 * call, so all methods read and change the same state, and bindProtocol must run before any of
 * them. A point goes through addScore, which checks isCurrentGameOver both before and after
 * scoring, and endGame refuses a tied score when a limit rule applies. increaseHistoryScore
 * records a game's totals in the score history, and readyForNext zeroes the totals and resets
 * singles positions for the next game. Several steps log a JSON snapshot of the match.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.bradador.badminton.utils.JsonUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.rule.limit.BadmintonLimit;
import com.bradador.scoreboardV2.business.sports.Badminton;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonLogUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonTextUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.view.BadmintonScoreActivity;

import java.util.ArrayList;
import java.util.List;

public class BadmintonPresenter implements IPBadminton {

    /**
     * Used only as the context for toast messages.
     */
    private Context context;
    /**
     * Null until bindProtocol is called; getMatchInfo and every delegating method dereference it.
     */
    private Badminton protocol;

    public BadmintonPresenter(Context context) {
        this.context = context;
    }

    public void bindProtocol(Badminton protocol) {
        this.protocol = protocol;
    }

    @Override
    public void prepareMatch(IApiListener callback) {
        protocol.prepareMatch(callback);
    }

    @Override
    public void beginMatch(IApiListener callback) {
        protocol.beginMatch(callback);
    }

    @Override
    public void endGame(int msgType, IApiListener callback) {
        // Stays false for an injury give-up, so that end request skips the tied-score check below.
        boolean needCheckLimitRule = false;

        MatchInfo matchInfo = getMatchInfo();
        if (msgType != Constants.EVENT_INJURE_GIVEUP) {
            needCheckLimitRule = BadmintonLimit.isNeedCheckLimitRule(matchInfo);
        }

        //除用户放弃比赛和开启了分差规则外，存在相同比分需要手动设置比分
        if (needCheckLimitRule) {
            boolean isSameScore = BadmintonLimit.isSameScore(matchInfo);
            if (isSameScore) {
                // On a tie the game is not ended and the callback is never invoked; the user must
                // set the score by hand first.
                ToastUtils.showToast(context,
                        Error._message(Error.MATCH_END_SAMESCORE));
                return;
            }
        }
        protocol.endGame(msgType, callback);
    }

    /**
     * 当前局结束
     */
    @Override
    public boolean addScore(int winMateOneOrTwo) {
        // True tells the caller to stop further player processing; it is returned when the game is
        // over under a non-append rule, when the protocol reports a finished match or bad data,
        // and on any exception.
        boolean isForbidden = false;
        try {
            MatchInfo matchInfo = getMatchInfo();
            //是否允许继续得分
            boolean isAppendAfterOver =
                    matchInfo.getConfig().getWinRuleType()
                            == Constants.RULE_TYPE_APPEND ? true : false;
            boolean isOver = isCurrentGameOver();
            // Scores only when the game is still open, or when the append rule allows points after
            // it ends. Example: over and not append gives true && true, negated to false, so no
            // point is added and the method returns true.
            if (!(isOver && !isAppendAfterOver)) {
                //添加积分
                protocol.calculatePosition(winMateOneOrTwo);

                int step = matchInfo.getConfig().getAddScore();
                // Read after calculatePosition, so the point goes to whatever side and player the
                // ball info holds once that call has run.
                int playerId = matchInfo.getBallInfo().getPlayerId();
                int ballMateOneOrTwo = matchInfo.getBallInfo().getMateOneOrTwo();
                int error = protocol.addScore(ballMateOneOrTwo, playerId, step);
                // Only these two error codes stop here; any other code falls through to the
                // game-over check.
                if (error == Error.MATCH_ALREADY_DONE
                        || error == Error.MATCH_DATA_ERROR) {
                    ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(error));

                    return true;
                }
            }
            // Checked again so the point that closes the game is reported at once. Example: 20-19
            // under a non-append rule becomes 21-19, isOver turns true, and the method returns
            // true.
            isOver = isCurrentGameOver();
            isForbidden = (isOver && !isAppendAfterOver);

            //若存在分差规则，超最高分后的提示信息
            String toastDescHint = CommonTextUtils.getToastDescHint(matchInfo);
            if (!StringUtils.isEmpty(toastDescHint)) {
                ToastUtils.showToast(context, toastDescHint);
            }
        } catch (Exception e) {
            // A failure anywhere, including a missing config or ball info, is reported as
            // forbidden.
            return true;
        }
        return isForbidden;
    }

    @Override
    public void restoreScore() {
        protocol.restoreScore();
    }

    @Override
    public void readyForNext() {
        MatchInfo matchInfo = getMatchInfo();
        //重置比赛状态及相关数据
        matchInfo.setRace_status(RaceStatus.READY);
        matchInfo.getMateScoreOne().setTotalScore(0);
        matchInfo.getMateScoreTwo().setTotalScore(0);
        // Cleared before the new game begins, after the totals are zeroed.
        protocol.clearStack();
        List<GameScoreInfo> list = matchInfo.getScores();
        int gameId = matchInfo.getCutGameNum();
        // Keeps one history slot per game started. Example: cutGameNum 3 with two entries appends
        // one 0-0 entry with gameId 0, which increaseHistoryScore later overwrites at index 2.
        // Only one entry is added even if the list is shorter by more than one.
        if (list.size() < gameId) {
            GameScoreInfo info = new GameScoreInfo();
            info.setGameId(0);
            info.setScoreOne(0);
            info.setScoreTwo(0);
            list.add(info);
        }

        // Only singles reset positions. The side on LEFT takes LEFT_BOTTOM, the other side takes
        // RIGHT_TOP, and the serve goes to the RIGHT_TOP side. If neither side is LEFT, positions
        // stay as they are and ballMateOneOrTwo stays -1.
        if (matchInfo.getConfig().getFightType() == FightType.SINGLE) {
            IMateInfo mateInfoOne = matchInfo.getMateOne();
            IMateInfo mateInfoTwo = matchInfo.getMateTwo();
            int ballMateOneOrTwo = -1;
            PlacePos position = mateInfoOne.getPosition();
            if (position == PlacePos.LEFT) {
                // Singles expects each side's player list to have an entry at index 0.
                PlayerInfo playerInfo = mateInfoOne.getPlayers().get(0);
                playerInfo.setPosition(PlacePos.LEFT_BOTTOM);
                mateInfoOne.setLastAcePosition(PlacePos.LEFT_BOTTOM);

                playerInfo = mateInfoTwo.getPlayers().get(0);
                playerInfo.setPosition(PlacePos.RIGHT_TOP);
                mateInfoTwo.setLastAcePosition(PlacePos.RIGHT_TOP);
                ballMateOneOrTwo = mateInfoTwo.getMateOneOrTwo();
            } else if (mateInfoTwo.getPosition() == PlacePos.LEFT) {
                PlayerInfo playerInfo = mateInfoTwo.getPlayers().get(0);
                playerInfo.setPosition(PlacePos.LEFT_BOTTOM);
                mateInfoTwo.setLastAcePosition(PlacePos.LEFT_BOTTOM);

                playerInfo = mateInfoOne.getPlayers().get(0);
                playerInfo.setPosition(PlacePos.RIGHT_TOP);
                mateInfoOne.setLastAcePosition(PlacePos.RIGHT_TOP);

                ballMateOneOrTwo = mateInfoOne.getMateOneOrTwo();
            }

            // The serve goes to whoever holds RIGHT_TOP, looked up across both sides; if nobody is
            // there, the ball info keeps its old values.
            PlayerInfo pi = CommonPlayerPosUtils.getPlayer(matchInfo, PlacePos.RIGHT_TOP);
            if (pi != null) {
                IBallInfo ballInfo = matchInfo.getBallInfo();
                ballInfo.setMateOneOrTwo(ballMateOneOrTwo);
                ballInfo.setPlayerId(pi.getPlayerId());
                ballInfo.setPosition(pi.getPosition());

                // Both counters restart at zero whenever the server is reassigned, as in the
                // exchange methods below.
                ballInfo.setMateNum(0);
                ballInfo.setPlayerNum(0);
            }
            // Fired only in singles; doubles positions and serve are left as they are and no
            // notification is sent here.
            CommonEventNotify.notifyMatchInfoChanged();
        }

        // Logged for every game type after the reset.
        CommonLogUtils.writeMatchInfo("\u4e0b\u4e00\u5c40\u51c6\u5907", JsonUtil.toJson(getMatchInfo()));
    }

    /**
     * 放弃比赛
     */
    @Override
    public void singleGiveUp(int playerId, IApiListener callback) {
        try {
            MatchInfo matchInfo = getMatchInfo();

            //获取弃权的运动员信息
            PlayerInfo waiverPlayer = CommonPlayerPosUtils.getPlayer(matchInfo, playerId);
            //重置该运动员所有积分为0
            if (waiverPlayer.getPlayerScore() != null) {
                waiverPlayer.getPlayerScore().setTotalScore(0);
            }
            //获取弃权队伍的team标识
            int waiverTeamFlag = waiverPlayer.getMateOneOrTwo();

            //重置积分不计的积分、逐分记录的积分
            IMateScore mateScoreOne = matchInfo.getMateScoreOne();
            IMateScore mateScoreTwo = matchInfo.getMateScoreTwo();
            if (waiverTeamFlag == matchInfo.getMateOne().getMateTeamOneOrTwo()) {
                //设置弃权标识
                matchInfo.getMateOne().setWaiver(true);

                mateScoreOne.setTotalScore(0);
                mateScoreOne.setTotalOverTimeScore(0);
                // Giving the opponent 21 against 0 makes the opponent the game winner when
                // increaseHistoryScore runs.
                mateScoreTwo.setTotalScore(21);
            }
            if (waiverTeamFlag == matchInfo.getMateTwo().getMateOneOrTwo()) {
                //设置弃权标识
                matchInfo.getMateTwo().setWaiver(true);

                mateScoreTwo.setTotalScore(0);
                mateScoreTwo.setTotalOverTimeScore(0);
                mateScoreOne.setTotalScore(21);
            }

            // Records the current game and adds a match point to the higher total. Example: a
            // give-up by side one leaves totals 0 and 21, so the entry stores 0/21 and side two's
            // match score rises by one, unless that game id is already in the history.
            increaseHistoryScore();

            // With a null callback only the local state changes and the protocol is not told.
            if (null != callback) {
                protocol.singleGiveUpBeforeMatch(callback);
            }

        } catch (Exception e) {
            Log.e(BadmintonPresenter.class.getSimpleName(), "singleGiveUp: " + e.toString(), e);
        }
    }

    @Override
    public void addEvent(PlayerInfo playerInfo, int type, IApiListener callback) {
        protocol.addEvent(playerInfo, type, callback);
    }

    @Override
    public void addActionHistory(int msgId, int msgType, PlayerInfo playerInfo) {
        try {
            ActionsInfo info = new ActionsInfo();
            info.setMsgId(msgId);
            info.setMsgType(msgType);
            info.setMsgTimestamp(System.currentTimeMillis());

            // An event with no player is stored with the name "--" and -1 for both id and number.
            if (playerInfo == null) {
                info.setPlayerName("--");
                info.setPlayerId(-1);
                info.setNumber(-1);
            } else {
                info.setPlayerName(playerInfo.getName());
                info.setPlayerId(playerInfo.getPlayerId());
                info.setNumber(playerInfo.getNumbers());
            }
            getMatchInfo().getActions().add(info);
        } catch (Exception e) {
            // Failures are logged without the stack trace and the action is not recorded.
            Log.e(BadmintonPresenter.class.getSimpleName(), "addActionHistory: " + e.toString());
        }
    }

    @Override
    public void exchangeTeamSide() {
        //更新比分面板的相关数据
        protocol.switchSportSide();

        CommonLogUtils.writeMatchInfo("\u961f\u4f0d\u6362\u8fb9", JsonUtil.toJson(getMatchInfo()));
    }

    @Override
    public boolean exchangeBallPosition(PlacePos position) {
        PlayerInfo info = null;
        int mateId = -1;
        // Both sides are searched with no early exit between the loops, so if each side had a
        // player at this position, side two's player would win.
        for (PlayerInfo item : getMatchInfo().getMateOne().getPlayers()) {
            if (item.getPosition() == position) {
                mateId = getMatchInfo().getMateOne().getMateOneOrTwo();
                info = item;
                break;
            }
        }
        for (PlayerInfo item : getMatchInfo().getMateTwo().getPlayers()) {
            if (item.getPosition() == position) {
                mateId = getMatchInfo().getMateTwo().getMateOneOrTwo();
                info = item;
                break;
            }
        }

        Log.e(BadmintonScoreActivity.class.getSimpleName(), "exchangeBallPosition");
        // True means nothing was changed because nobody stands at that position; false means the
        // serve moved.
        if (info == null) {
            return true;
        }
        Log.e(BadmintonScoreActivity.class.getSimpleName(),
                "exchangeBallPosition: " + info.getName()
                        + "/" + info.getPlayerId());

        getMatchInfo().getBallInfo().setPosition(position);
        getMatchInfo().getBallInfo().setPlayerId(info.getPlayerId());
        getMatchInfo().getBallInfo().setMateOneOrTwo(mateId);
        // Serve counters restart at zero for the new server.
        getMatchInfo().getBallInfo().setPlayerNum(0);
        getMatchInfo().getBallInfo().setMateNum(0);

        Log.e(BadmintonScoreActivity.class.getSimpleName(),
                "exchangeBallPosition: " + getMatchInfo().getBallInfo().getPlayerId()
                        + "/" + getMatchInfo().getBallInfo().getPosition());

        CommonLogUtils.writeMatchInfo("\u624b\u52bf\u6362\u7403", JsonUtil.toJson(getMatchInfo()));
        return false;
    }

    @Override
    public boolean exchangePlayerPosition(PlacePos sourceIndex, int playerId) {
        try {
            PlayerInfo sourcePlayer =
                    CommonPlayerPosUtils.getPlayer(getMatchInfo(), playerId);
            if (sourcePlayer.getPosition() == sourceIndex) {
                return true;
            }

            //获取需要交换位置的运动员
            PlayerInfo targetFlayer =
                    CommonPlayerPosUtils.getPlayer(getMatchInfo(), sourceIndex);
            if (targetFlayer == null) {
                return true;
            }
            //是同一队的运动员，才可以交换位置
            if (targetFlayer.getMateOneOrTwo() != sourcePlayer.getMateOneOrTwo()) {
                return true;
            }

            // Positions are swapped before the ball holder is looked up, because the serve stays
            // with the position, not the player. Example: A serves from LEFT_TOP and B is at
            // LEFT_BOTTOM; after the swap, B holds LEFT_TOP and becomes the ball's player id.
            targetFlayer.setPosition(sourcePlayer.getPosition());
            sourcePlayer.setPosition(sourceIndex);

            IBallInfo ballInfo = getMatchInfo().getBallInfo();
            PlayerInfo ballHolder =
                    CommonPlayerPosUtils.getPlayer(getMatchInfo(), ballInfo.getPosition());
            ballInfo.setPlayerId(ballHolder.getPlayerId());
            ballInfo.setPlayerNum(0);
            ballInfo.setMateNum(0);

            IMateInfo mateInfo =
                    CommonMateUtils.getIMateInfo(getMatchInfo(), playerId);
            PlayerInfo pi =
                    CommonPlayerPosUtils.getPlayer(getMatchInfo(), mateInfo.getLastAcePosition());
            mateInfo.setLastAceId(pi.getPlayerId());
            mateInfo.setLastAcePosition(pi.getPosition());

            //调试日志打印
            CommonLogUtils.writeMatchInfo("\u624b\u52bf\u6362\u4eba", JsonUtil.toJson(getMatchInfo()));
        } catch (Exception e) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isCurrentGameOver() {
        // Stays false whenever no limit rule applies, so a game without one is never treated as
        // over here.
        boolean result = false;
        //获取最低分、最高分、分差数值，并判断当前局是否结束
        MatchInfo matchInfo = getMatchInfo();
        if (BadmintonLimit.isNeedCheckLimitRule(matchInfo)) {
            if (BadmintonLimit.hasLimitScore(matchInfo)) {
                // The game is over as soon as either side meets the limit score.
                int by = BadmintonLimit.isSatisfyLimitScore(matchInfo);
                result = (by != Constants.LIMIT_BOTH_NOT_SATISFY);
            }
            if (!result && BadmintonLimit.hasMaxScore(matchInfo)) {
                // Otherwise it is over only when a side has reached the max score and the
                // exceed-win check also passes.
                int by = BadmintonLimit.isSatisfyMaxScore(matchInfo);
                result = (by != Constants.LIMIT_BOTH_NOT_SATISFY) && BadmintonLimit.isSatisfyExceedWinScore(matchInfo);
            }
        }
        return result;
    }

    @Override
    public MatchInfo getMatchInfo() {
        return protocol.getMatch();
    }

    @Override
    public void exitRecord(IApiListener callback) {
        protocol.exitRecord(getMatchInfo(), callback);
    }

    @Override
    public void resetBallRight() {
        protocol.resetBallRight();
    }

    @Override
    public void updateRaceStatus(RaceStatus status) {
        // Writes only when the status actually changes.
        if (getMatchInfo().getRace_status() != status) {
            getMatchInfo().setRace_status(status);
        }
    }

    @Override
    public void increaseCutGameNum() {
        // The game number and the game id both move to the same next value. Example: 1 becomes 2
        // for both.
        int cutId = getMatchInfo().getCutGameNum() + 1;

        getMatchInfo().setCutGameNum(cutId);
        getMatchInfo().setCutGameId(cutId);
    }

    @Override
    public void increaseHistoryScore() {
        try {
            MatchInfo matchInfo = getMatchInfo();
            int setScoreOne = matchInfo.getMateScoreOne().getMatchScore();
            int setScoreTwo = matchInfo.getMateScoreTwo().getMatchScore();
            int totalScoreOne = matchInfo.getMateScoreOne().getTotalScore();
            int totalScoreTwo = matchInfo.getMateScoreTwo().getTotalScore();

            int currentGameId = matchInfo.getCutGameNum();
            List<GameScoreInfo> lstHistory = null;
            lstHistory = matchInfo.getScores();
            // A game id already in the history makes the whole method a no-op, so repeated calls
            // for the same game never add a second match point.
            boolean isFound = false;
            for (GameScoreInfo item : lstHistory) {
                if (item.getGameId() == currentGameId) {
                    isFound = true;
                    break;
                }
            }
            if (!isFound) {
                if (lstHistory.isEmpty()) {
                    // An empty history is replaced by a new list set back on the match, rather
                    // than added to in place.
                    lstHistory = new ArrayList<>();

                    GameScoreInfo info = new GameScoreInfo();
                    info.setGameId(currentGameId);
                    info.setScoreOne(totalScoreOne);
                    info.setScoreTwo(totalScoreTwo);
                    lstHistory.add(info);
                    matchInfo.setScores(lstHistory);
                } else {
                    //直接替换当前的数据值
                    if (currentGameId - 1 < lstHistory.size()) {
                        GameScoreInfo info = lstHistory.get(currentGameId - 1);
                        info.setGameId(currentGameId);
                        info.setScoreOne(totalScoreOne);
                        info.setScoreTwo(totalScoreTwo);
                    } else {
                        GameScoreInfo info = new GameScoreInfo();
                        info.setGameId(currentGameId);
                        info.setScoreOne(totalScoreOne);
                        info.setScoreTwo(totalScoreTwo);
                        matchInfo.getScores().add(info);
                    }
                }

                //变更赛会分
                if (totalScoreOne > totalScoreTwo) {
                    matchInfo.getMateScoreOne().setMatchScore(setScoreOne + 1);
                }
                if (totalScoreTwo > totalScoreOne) {
                    matchInfo.getMateScoreTwo().setMatchScore(setScoreTwo + 1);
                }

                //调试日志打印
                CommonLogUtils.writeMatchInfo("\u589e\u52a0\u5386\u53f2\u8bb0\u5f55", JsonUtil.toJson(getMatchInfo()));
            }
        } catch (Exception e) {
            // Any failure, such as a null score list, is logged and the match scores stay as they
            // were.
            Log.e(BadmintonPresenter.class.getSimpleName(), "readd game score info to history failed!");
        }
    }

    @Override
    public void notifyWarmStart(int operation, long time) {
        // Warm-up start passes the time through, end passes nothing, and both use no callback; any
        // other operation value is ignored.
        if (operation == Constants.MATCH_WARM_START) {
            protocol.startWarm(time, null);
        }
        if (operation == Constants.MATCH_WARM_END) {
            protocol.endWarm(null);
        }
    }

}
