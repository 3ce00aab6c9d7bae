/*
 * Acts as the table tennis scoring presenter: it reads and changes the shared MatchInfo held by a
 * bound IMatchProtocol, and hands match lifecycle, scoring, undo, events and web pushes to that
 * protocol. A PingpLimit decides whether the current game has reached its winning score, which
 * gates both adding points and ending a game. addScore runs the limit check, any side switch, the
 * protocol score call, and then the limit check again. Between games, decreseHistoryScore writes
 * the finished game into the score history, and readyForNext zeroes the live scores and resets
 * serve for singles.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.StepRecord;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.rule.limit.IScoresLimit;
import com.bradador.scoreboardV2.business.rule.limit.PingpLimit;
import com.bradador.scoreboardV2.business.sports.IMatchProtocol;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method reads the match through getMatchInfo, so bindProtocol must be called before any of
 * them.
 */
public class PingpPresenter implements IPPingp {

    /**
     * Used only to show toasts.
     */
    private Context context;
    /** 局限制 **/
    private IScoresLimit limit;
    /** 状态协议 **/
    private IMatchProtocol protocol;

    /**
     * The limit rules are fixed to PingpLimit here; the protocol is supplied later through
     * bindProtocol.
     */
    public PingpPresenter(Context ctx) {
        this.context = ctx;
        this.limit = new PingpLimit();
    }

    public void bindProtocol(IMatchProtocol p) {
        this.protocol = p;
    }

    @Override
    public void prepareMatch(IApiListener callback) {
        protocol.prepareMatch(callback);
    }

    @Override
    public void beginMatch(IApiListener callback) {
        protocol.beginMatch(callback);
    }

    /**
     * Refuses to end a game while the limit rule applies and the scores are tied, unless the end
     * is an injury give-up; in that case the toast for message 50000 is shown and the protocol is
     * never called.
     */
    @Override
    public void endGame(final int msgType, IApiListener callback) {
        MatchInfo match = getMatchInfo();
        if(msgType != Constants.EVENT_INJURE_GIVEUP && limit.isNeedCheckLimitRule(match) && limit.isSameScore(match)) {
            ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(50000));
            return;
        }
        protocol.endGame(msgType, callback);
    }

    /**
     * Returns true when the caller should hint that the game has ended: the limit was already
     * reached, the limit is reached after this point, the protocol refused the point, or an
     * exception occurred. Returns false only when a point was added and the game goes on.
     */
    @Override
    public boolean addScore(int mateId) {
        boolean needHintEnd = true;
        try {
            MatchInfo match = getMatchInfo();
            // The point is added only while the game has not reached its limit; once the limit is
            // hit, later calls skip straight to the hint check.
            if(!checkPingpongLimit()) {
                //交换场地
                int cutMatchNum = match.getConfig().getTotalMatchNums();
                int cutGameNum = match.getCutGameNum();
                boolean needExchangePos = false;

                // 决胜局中加分方先到5分时交换场地
                if(mateId == 1) {
                    if(match.getMateScoreOne().getTotalScore() == 4 && match.getMateScoreTwo().getTotalScore() < 5) {
                        needExchangePos = true;
                    } else {
                        needExchangePos = false;
                    }
                } else if(mateId == 2) {
                    if(match.getMateScoreTwo().getTotalScore() == 4 && match.getMateScoreOne().getTotalScore() < 5) {
                        needExchangePos = true;
                    } else {
                        needExchangePos = false;
                    }
                }

                // Ends are switched only in the deciding game of a match with more than two games,
                // such as game 5 of 5. Every other point goes through the protocol's normal
                // position update for the scoring side.
                if(cutMatchNum > 2 && (cutGameNum == cutMatchNum) && needExchangePos) {
                    protocol.exchangePositionForDetermine();
                } else {
                    protocol.caculatePosition(mateId);
                }

                //加分
                int addScore = match.getConfig().getAddScore();
                MateInfo mate = mateId == 1 ? match.getMateOne(): match.getMateTwo();
                // The scoring player is taken as the one at LEFT_BOTTOM when the team stands on
                // the left, and otherwise the one at RIGHT_TOP.
                PlayerInfo player = Utils.getPlayer(match, mate.getPosition() == PlacePos.LEFT ? PlacePos.LEFT_BOTTOM: PlacePos.RIGHT_TOP);
                int code = protocol.addSocre(mateId, player.getPlayerId(), addScore);
                //不允许加分
                if(code == 20001 || code == 20002) {
                    ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(code));
                    return true;
                }
            }
            //检查是否达到本局分数限制并提示
            needHintEnd = checkPingpongLimit();
            String hint = Utils.getToastDescHint(match);
            if(!StringUtils.isEmpty(hint)) {
                ToastUtils.showToast(context, hint);
            }
        } catch (Exception e) {
            needHintEnd = true;
        }
        return needHintEnd;
    }

    @Override
    public void restoreScore() {
        protocol.restoreSocre();
    }

    /**
     * Resets only the live totals and the protocol's undo stack. The finished game's score is
     * expected to have been written already by decreseHistoryScore.
     */
    @Override
    public void readyForNext() {
        MatchInfo match = getMatchInfo();
        match.setRace_status(RaceStatus.READY);
        match.getMateScoreOne().setTotalScore(0);
        match.getMateScoreTwo().setTotalScore(0);
        protocol.clearStack();
        //添加历史记录中新记录的比分信息
        List<GameScoreInfo> historys = match.getScores();
        int cutGameNum = match.getCutGameNum();
        // Adds a placeholder with gameId 0 so the list has a slot for the current game. For
        // example, with cutGameNum 2 and one stored game, an empty second entry is appended.
        // decreseHistoryScore later overwrites that slot by index.
        if(historys.size() < cutGameNum) {
            GameScoreInfo scoreInfo = new GameScoreInfo();
            scoreInfo.setGameId(0);
            scoreInfo.setScoreOne(0);
            scoreInfo.setScoreTwo(0);
            historys.add(scoreInfo);
        }

        //单打重置队员位置与发球权
        FightType fightType = match.getConfig().getFightType();
        // In singles, the team on the LEFT side is placed at LEFT_BOTTOM and the other team at
        // RIGHT_TOP. The serve then goes to the RIGHT_TOP player, who belongs to the team not on
        // the left. If neither team is on LEFT, newMateId stays -1 and the positions are left as
        // they are.
        if(fightType == FightType.SINGLE) {
            MateInfo l_v_mate = match.getMateOne();
            MateInfo n_v_mate = match.getMateTwo();
            int newMateId = -1;
            if(l_v_mate.getPosition() == PlacePos.LEFT) {
                PlayerInfo l_v = l_v_mate.getPlayers().get(0);
                l_v.setPosition(PlacePos.LEFT_BOTTOM);
                l_v_mate.setLastAcePosition(PlacePos.LEFT_BOTTOM);
                PlayerInfo n_v = n_v_mate.getPlayers().get(0);
                n_v.setPosition(PlacePos.RIGHT_TOP);
                n_v_mate.setLastAcePosition(PlacePos.RIGHT_TOP);
                newMateId = n_v_mate.getMateId();
            } else if(n_v_mate.getPosition() == PlacePos.LEFT) {
                PlayerInfo n_v = n_v_mate.getPlayers().get(0);
                n_v.setPosition(PlacePos.LEFT_BOTTOM);
                n_v_mate.setLastAcePosition(PlacePos.LEFT_BOTTOM);
                PlayerInfo l_v = l_v_mate.getPlayers().get(0);
                l_v.setPosition(PlacePos.RIGHT_TOP);
                l_v_mate.setLastAcePosition(PlacePos.RIGHT_TOP);
                newMateId = l_v_mate.getMateId();
            }
            PlayerInfo next = Utils.getPlayer(match, PlacePos.RIGHT_TOP);
            if(next != null) {
                BallInfo ball = match.getBallInfo();
                ball.setMateId(newMateId);
                ball.setPlayerId(next.getPlayerId());
                ball.setPosition(next.getPosition());
                ball.setMateNum(0);
                ball.setPlayerNum(0);
            }
            //通知切换球权图标
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_DISTRIBUTE_VIEW));
        }
    }

    /**
     * The conceding team's total and overtime total are zeroed and the other team is given 21.
     * decreseHistoryScore then records the game and credits its match score to the winner. With a
     * null listener only the local state changes. Exceptions are logged and swallowed.
     */
    @Override
    public void singleGiveUp(int playerId, IApiListener listener) {
        try {
            MatchInfo match = getMatchInfo();
            PlayerInfo player = Utils.getPlayer(match, playerId);
            if(player.getPlayerScore() != null) {
                player.getPlayerScore().setTotalScore(0);
            }
            int teamId = player.getTeamId();
            MateScore l_v = match.getMateScoreOne();
            MateScore n_v = match.getMateScoreTwo();
            if(teamId == match.getMateOne().getTeamId()) {
                match.getMateOne().setWaiver(true);
                l_v.setTotalScore(0);
                l_v.setTotalOverTimeScore(0);
                n_v.setTotalScore(21);
            }
            if(teamId == match.getMateTwo().getTeamId()) {
                match.getMateTwo().setWaiver(true);
                n_v.setTotalScore(0);
                n_v.setTotalOverTimeScore(0);
                l_v.setTotalScore(21);
            }

            decreseHistoryScore();

            if (listener != null) {
                protocol.singleGiveUpBeforeMatch(listener);
            }
        } catch (Exception e) {
            Log.e(BadmintonPresenter.class.getSimpleName(), "singleGiveUp: " + e.toString());
        }
    }

    @Override
    public void addEvent(PlayerInfo player, int eventId, IApiListener callback) {
        protocol.addEvent(player, eventId, callback);
    }

    /**
     * Appends one entry stamped with the current time to the match's action list. A null player is
     * recorded as "--" with id and number -1. Failures are logged and the entry is dropped.
     */
    @Override
    public void addActionHistory(int msgId, int msgType, PlayerInfo player) {
        try {
            ActionsInfo actionInfo = new ActionsInfo();
            actionInfo.setMsgId(msgId);
            actionInfo.setMsgType(msgType);
            actionInfo.setMsgTimestamp(System.currentTimeMillis());
            if (player == null) {
                actionInfo.setPlayerName("--");
                actionInfo.setPlayerId(-1);
                actionInfo.setNumber(-1);
            } else {
                actionInfo.setPlayerName(player.getName());
                actionInfo.setPlayerId(player.getPlayerId());
                actionInfo.setNumber(player.getNumbers());
            }

            MatchInfo match = getMatchInfo();
            match.getActions().add(actionInfo);
        } catch (Exception e) {
            Log.e(BadmintonPresenter.class.getSimpleName(), "addActionHistory: " + e.toString());
        }
    }

    @Override
    public void notifyDataToWeb(boolean push) {
        protocol.notifyWebWithSocreStep(push);
    }

    @Override
    public void exchangeTeamSide() {
        protocol.changeTeamSide();
    }

    /**
     * Returns true on failure, which happens when no player of either team stands at pos. Team two
     * is searched after team one, so a match there overrides one found in team one. On success the
     * serve moves to that player and both serve counters reset to 0.
     */
    @Override
    public boolean exchangeBallPosition(PlacePos pos) {
        boolean failed = false;
        PlayerInfo target = null;
        int mate_id = -1;
        for(PlayerInfo info: getMatchInfo().getMateOne().getPlayers()) {
            if(info.getPosition() == pos) {
                target = info;
                mate_id = getMatchInfo().getMateOne().getMateId();
                break;
            }
        }
        for(PlayerInfo info: getMatchInfo().getMateTwo().getPlayers()) {
            if(info.getPosition() == pos) {
                target = info;
                mate_id = getMatchInfo().getMateTwo().getMateId();
                break;
            }
        }
        if(target == null) {
            failed = true;
        } else {
            getMatchInfo().getBallInfo().setPosition(pos);
            getMatchInfo().getBallInfo().setPlayerId(target.getPlayerId());
            getMatchInfo().getBallInfo().setMateId(mate_id);
            getMatchInfo().getBallInfo().setPlayerNum(0);
            getMatchInfo().getBallInfo().setMateNum(0);
        }
        return failed;
    }

    /**
     * Built on first use in exchangePlayerPosition and then reused; each holds the four positions
     * of one side of the table.
     */
    private List<PlacePos> leftPos = null;
    private List<PlacePos> rightPos = null;
    @Override
    public boolean exchangePlayerPosition(PlacePos pos, int playerId) {
        boolean failed = true;
        try {
            if(leftPos == null) {
                leftPos = new ArrayList<>();
                leftPos.add(PlacePos.LEFT);
                leftPos.add(PlacePos.LEFT_TOP);
                leftPos.add(PlacePos.LEFT_BOTTOM);
                leftPos.add(PlacePos.LEFT_BACK);
            }
            if(rightPos == null) {
                rightPos = new ArrayList<>();
                rightPos.add(PlacePos.RIGHT);
                rightPos.add(PlacePos.RIGHT_TOP);
                rightPos.add(PlacePos.RIGHT_BOTTOM);
                rightPos.add(PlacePos.RIGHT_BACK);
            }

            Gson gson = new Gson();
            PlayerInfo touch = Utils.getPlayer(getMatchInfo(), playerId);
            if(touch != null) {
                Log.d(PingpPresenter.class.getSimpleName(), "手势交换队员(touch): " + gson.toJson(touch));
                PlacePos oldPos = touch.getPosition();
                // 不允许跨场地交换
                if((!leftPos.contains(oldPos) || !rightPos.contains(pos)) && (!rightPos.contains(oldPos) || !leftPos.contains(pos))) {
                    Log.d(PingpPresenter.class.getSimpleName(), "同边判定通过...");
                    if(oldPos == pos) {
                        return true;
                    }
                    Log.d(PingpPresenter.class.getSimpleName(), "原始位置判定通过...");
                    PlayerInfo target = Utils.getPlayer(getMatchInfo(), pos);
                    if(target != null) {
                        Log.d(PingpPresenter.class.getSimpleName(), "手势交换队员(target): " + gson.toJson(target));
                        if(target.getTeamId() != touch.getTeamId()) {
                            return true;
                        }
                        Log.d(PingpPresenter.class.getSimpleName(), "同Team判定通过...");
                        // The two players trade positions, so the serve position still holds a
                        // player. The serve's player id is then refreshed to whoever now stands
                        // there.
                        target.setPosition(oldPos);
                        touch.setPosition(pos);

                        //更新发球位置上的持球队员
                        BallInfo ball = getMatchInfo().getBallInfo();
                        PlayerInfo holdPlayer = Utils.getPlayer(getMatchInfo(), ball.getPosition());
                        ball.setPlayerId(holdPlayer.getPlayerId());
                        ball.setPlayerNum(0);
                        ball.setMateNum(0);

                        Log.d(PingpPresenter.class.getSimpleName(), "球位置更新成功！");
                        failed = false;
                    }
                }
            }
        } catch (Exception e) {
            Log.e(PingpPresenter.class.getSimpleName(), "手势交换队员异常: " + e.toString());
        }
        return failed;
    }

    /**
     * Returns true as soon as the low limit reports anything other than LIMIT_BOTH_NOT_SATISFY.
     * Otherwise it needs both a satisfied max score and isSatisfyExceedWinScore. When the limit
     * rule does not apply, it always returns false.
     */
    @Override
    public boolean checkPingpongLimit() {
        boolean hasLimit = false;
        MatchInfo match = getMatchInfo();
        if(limit.isNeedCheckLimitRule(match)) {
            boolean hasLow = false;
            if(limit.hasLimitScore(match)) {
                int lowRet = limit.isSatisfyLimitScore(match);
                hasLow = lowRet != Constants.LIMIT_BOTH_NOT_SATISFY;
            }

            if(hasLow) {
                hasLimit = true;
            } else {
                boolean hasHigh = false;
                if(limit.hasMaxScore(match)) {
                    int highRet = limit.isSatisfyMaxScore(match);
                    hasHigh = highRet != Constants.LIMIT_BOTH_NOT_SATISFY;
                    if(hasHigh) {
                        hasHigh = limit.isSatisfyExceedWinScore(match);
                    }
                }
                if(hasHigh) {
                    hasLimit = true;
                }
            }
        }
        return hasLimit;
    }

    @Override
    public void exitRecord(IApiListener callback) {
        protocol.exitRecord(getMatchInfo(), callback);
    }

    /**
     * Writes the status only when it differs from the current one.
     */
    @Override
    public void updateRaceStatus(RaceStatus currentStatus) {
        if(getMatchInfo().getRace_status() != currentStatus) {
            getMatchInfo().setRace_status(currentStatus);
        }
    }

    /**
     * Moves to the next game, setting both the game number and the game id to the old number plus
     * one, for example from 2 to 3.
     */
    @Override
    public void decreseCutGameNum() {
        int nextGame = getMatchInfo().getCutGameNum() + 1;
        getMatchInfo().setCutGameNum(nextGame);
        getMatchInfo().setCutGameId(nextGame);
    }

    /**
     * Does nothing when an entry with gameId equal to the current game already exists, so repeated
     * calls for one game do not count it twice.
     */
    @Override
    public void decreseHistoryScore() {
        try {
            MatchInfo match = getMatchInfo();
            int l_v_match_score = match.getMateScoreOne().getMatchScore();
            int n_v_match_score = match.getMateScoreTwo().getMatchScore();
            int l_v_score = match.getMateScoreOne().getTotalScore();
            int n_v_score = match.getMateScoreTwo().getTotalScore();
            int cutGameNum = match.getCutGameNum();
            List<GameScoreInfo> historyScoreList = match.getScores();
            //历史中已有当前局记录则不处理，否则写入当前局比分
            boolean exists = false;
            for(GameScoreInfo game: historyScoreList == null ? new ArrayList<GameScoreInfo>() : historyScoreList) {
                if(game.getGameId() == cutGameNum) {
                    exists = true;
                    break;
                }
            }
            if(exists) {
                return;
            }
            // With no history, a new list holding only this game is created and set on the match.
            if(historyScoreList == null || historyScoreList.isEmpty()) {
                historyScoreList = new ArrayList<GameScoreInfo>();
                GameScoreInfo info = new GameScoreInfo();
                info.setGameId(cutGameNum);
                info.setScoreOne(l_v_score);
                info.setScoreTwo(n_v_score);
                historyScoreList.add(info);
                match.setScores(historyScoreList);
            } else {
                // A slot at index cutGameNum - 1 is overwritten with this game's real id and
                // score, for example the placeholder added by readyForNext. If the list is shorter
                // than that, the entry is appended instead.
                if(cutGameNum - 1 < historyScoreList.size()) {
                    GameScoreInfo info = historyScoreList.get(cutGameNum - 1);
                    info.setGameId(cutGameNum);
                    info.setScoreOne(l_v_score);
                    info.setScoreTwo(n_v_score);
                } else {
                    GameScoreInfo info = new GameScoreInfo();
                    info.setGameId(cutGameNum);
                    info.setScoreOne(l_v_score);
                    info.setScoreTwo(n_v_score);
                    match.getScores().add(info);
                }
            }

            // Only the higher total earns a match point; a tie changes neither match score.
            if(l_v_score > n_v_score) {
                match.getMateScoreOne().setMatchScore(l_v_match_score + 1);
            }
            if(n_v_score > l_v_score) {
                match.getMateScoreTwo().setMatchScore(n_v_match_score + 1);
            }
        } catch (Exception e) {
            // Any exception is logged, and history or match scores may be only partly updated.
            Log.e(BadmintonPresenter.class.getSimpleName(), "readd game score info to history failed!");
        }
    }

    @Override
    public MatchInfo getMatchInfo() {
        return protocol.getMatch();
    }

    @Override
    public StepRecord getStepRecord() {
        return protocol.getStepRecord();
    }

}
