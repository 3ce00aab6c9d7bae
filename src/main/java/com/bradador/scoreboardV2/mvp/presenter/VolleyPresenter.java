/*
 * Runs a volleyball scoreboard. It reads and changes the MatchInfo held by a bound Volley protocol
 * object, and it forwards match commands to that object: prepare, begin, end game, events, warm-up
 * and undo steps. Scoring goes through addScore, which checks the match limit with
 * VolleyballRuleUtils before and after passing the point to the protocol. increaseCutGameNum,
 * increaseHistoryScore and readyForNext move the match from one game to the next: they record the
 * finished game's totals and reset the running scores. Some failures show a toast through the
 * stored Context, and others are logged instead of thrown.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.rule.limit.VolleyLimit;
import com.bradador.scoreboardV2.business.sports.Volley;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballRuleUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.ArrayList;
import java.util.List;

public class VolleyPresenter implements IPVolley {
    private Context context;

    public VolleyPresenter(Context context) {
        this.context = context;
    }

    /**
     * Source of the MatchInfo that every method works on. It is null until bindProtocol runs, so
     * calls made before then throw NullPointerException, or fall into the catch branch in the
     * try-wrapped methods.
     */
    private Volley protocol;

    public void bindProtocol(Volley protocol) {
        this.protocol = protocol;
    }

    @Override
    public void updateRaceStatus(RaceStatus status) {
        if (getMatchInfo().getRace_status() != status) {
            getMatchInfo().setRace_status(status);
        }
    }

    @Override
    public MatchInfo getMatchInfo() {
        return protocol.getMatch();
    }

    @Override
    public void increaseCutGameNum() {
        // One incremented value becomes both the game count and the current game id. For example,
        // starting from 0, both become 1, so game ids are 1-based.
        int cutGameNum = getMatchInfo().getCutGameNum() + 1;
        getMatchInfo().setCutGameNum(cutGameNum);
        getMatchInfo().setCutGameId(cutGameNum);
    }

    @Override
    public void increaseHistoryScore() {
        try {

            MatchInfo matchInfo = getMatchInfo();

            int mateOneMatchScore = matchInfo.getMateScoreOne().getMatchScore();
            int mateTwoMatchScore = matchInfo.getMateScoreTwo().getMatchScore();
            int scoreOne = matchInfo.getMateScoreOne().getTotalScore();
            int scoreTwo = matchInfo.getMateScoreTwo().getTotalScore();

            int cutGameNum = matchInfo.getCutGameNum();


            // Stops the same game from being recorded twice. If an entry already has the current
            // game id, nothing is stored and no match point is awarded.
            boolean hasAdded = false;
            for (GameScoreInfo score : matchInfo.getScores()) {
                if (score.getGameId() == cutGameNum) {
                    hasAdded = true;
                    break;
                }
            }

            if (hasAdded) {//已经加入
                return;
            }

            if (matchInfo.getScores().isEmpty()) {
                List<GameScoreInfo> newScores = new ArrayList<>();

                GameScoreInfo info = new GameScoreInfo();
                info.setGameId(cutGameNum);
                info.setScoreOne(scoreOne);
                info.setScoreTwo(scoreTwo);

                newScores.add(info);

                matchInfo.setScores(newScores);
            } else {

                // The list is treated as indexed by game id minus one. With cutGameNum 2 and two
                // entries, slot 1 is overwritten in place, including the id-0 placeholder that
                // readyForNext appends. With cutGameNum 3 and two entries, a new entry is
                // appended.
                if (cutGameNum - 1 < matchInfo.getScores().size()) {
                    GameScoreInfo info = matchInfo.getScores().get(cutGameNum - 1);

                    info.setGameId(cutGameNum);
                    info.setScoreOne(scoreOne);
                    info.setScoreTwo(scoreTwo);
                } else {
                    GameScoreInfo info = new GameScoreInfo();
                    info.setGameId(cutGameNum);
                    info.setScoreOne(scoreOne);
                    info.setScoreTwo(scoreTwo);

                    matchInfo.getScores().add(info);
                }
            }

            // The game winner gets one match point, and equal totals award neither side. For
            // example, 25–23 raises team one's match score by one.
            if (scoreOne > scoreTwo) {
                matchInfo.getMateScoreOne().setMatchScore(++mateOneMatchScore);
            }

            if (scoreTwo > scoreOne) {
                matchInfo.getMateScoreTwo().setMatchScore(++mateTwoMatchScore);
            }

        } catch (Exception e) {
            // Any exception is only logged, and history changes made before it stay in place.
            Log.e(VolleyPresenter.class.getSimpleName(), "readd game score info to history failed!");
        }
    }

    @Override
    public void prepareMatch(IApiListener listener) {
        protocol.prepareMatch(listener);
    }

    @Override
    public void beginMatch(IApiListener listener) {
        protocol.beginMatch(listener);
    }

    @Override
    public void endGame(int msgType, IApiListener listener) {

        // An injury give-up skips the tie check. For other types, when VolleyLimit says the limit
        // rule applies and the scores are level, a toast is shown and the protocol never receives
        // the end request.
        MatchInfo matchInfo = getMatchInfo();

        //规则判断
        if (msgType != Constants.EVENT_INJURE_GIVEUP) {

            //是否需要检查限制规则
            if (VolleyLimit.isNeedCheckLimitRule(matchInfo)) {

                //先判断是否是平分状态
                if (VolleyLimit.isSameScore(matchInfo)) {
                    ToastUtils.showToast(context, Error._message(Error.MATCH_END_SAMESCORE));
                    return;
                }
            }

        }

        protocol.endGame(msgType, listener);
    }

    /**
     * Has no body, so nothing happens and the listener is never called.
     */
    @Override
    public void singleGiveUp(int playerId, IApiListener listener) {
    }

    /**
     * Returns true when the caller should stop scoring: the limit is reached, the protocol reports
     * the match done or its data in error, or anything throws. Returns false when play can
     * continue.
     */
    @Override
    public boolean addScore(int mateOneOrTwo) {

        try {
            MatchInfo matchInfo = getMatchInfo();

            if (!checkMatchLimit()) {
                // The side and player passed to protocol.addScore are read from the ball info
                // after calculatePosition(mateOneOrTwo) runs, not taken from the argument, so this
                // call has to come first.
                protocol.calculatePosition(mateOneOrTwo);

                int addScore = matchInfo.getConfig().getAddScore();

                int scoredPlayerId = getMatchInfo().getBallInfo().getPlayerId();
                int scoredMateOneOrTwo = getMatchInfo().getBallInfo().getMateOneOrTwo();

                int code = protocol.addScore(scoredMateOneOrTwo, scoredPlayerId, addScore);

                if (code == Error.MATCH_ALREADY_DONE || code == Error.MATCH_DATA_ERROR) {
                    ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(code));
                    return true;
                }
            }

            // The limit is checked again after the point, so the point that reaches the limit
            // returns true. If the limit was already reached on entry, no point is added and true
            // is still returned.
            boolean arrivedLimit = checkMatchLimit();
            String tips = VolleyballRuleUtils.textOfArrivedLimit(matchInfo);

            if (!StringUtils.isEmpty(tips)) {
                ToastUtils.showToast(context, tips);
            }

            return arrivedLimit;
        } catch (Exception e) {
            return true;
        }
    }

    @Override
    public void restoreScore() {
        protocol.restoreScore();
    }

    @Override
    public void readyForNext() {

        // Prepares the next game: status READY, running totals set to zero, undo stack cleared.
        // Match scores and game history are kept.
        MatchInfo matchInfo = getMatchInfo();

        matchInfo.setRace_status(RaceStatus.READY);
        matchInfo.getMateScoreOne().setTotalScore(0);
        matchInfo.getMateScoreTwo().setTotalScore(0);

        protocol.clearStack();

        List<GameScoreInfo> scores = matchInfo.getScores();

        int cutGameNum = matchInfo.getCutGameNum();

        // When the history is exactly one entry short of cutGameNum, for example one entry while
        // cutGameNum is 2, the zeroed placeholder lands at index cutGameNum - 1. Its id 0 never
        // matches increaseHistoryScore's duplicate check, so that method overwrites it in place.
        if (scores.size() < cutGameNum) {
            GameScoreInfo info = new GameScoreInfo();
            info.setGameId(0);
            info.setScoreOne(0);
            info.setScoreTwo(0);
            scores.add(info);
        }
    }

    @Override
    public void addEvent(PlayerInfo info, int type, IApiListener listener) {
        protocol.addEvent(info, type, listener);
    }

    @Override
    public boolean checkMatchLimit() {
        return VolleyballRuleUtils.isArrivedLimit(getMatchInfo());
    }

    @Override
    public void addActionHistory(int eventId, int eventType, PlayerInfo playerInfo) {
        // Each action is stamped with the current wall-clock time. If anything throws, the action
        // is dropped and the error is logged.
        try {
            ActionsInfo actionsInfo = new ActionsInfo();
            actionsInfo.setMsgId(eventId);
            actionsInfo.setMsgType(eventType);
            actionsInfo.setMsgTimestamp(System.currentTimeMillis());

            // A value of -1 as the id and number in the action list marks an action recorded
            // without a player.
            if (playerInfo == null) {
                actionsInfo.setPlayerName("--");
                actionsInfo.setPlayerId(-1);
                actionsInfo.setNumber(-1);
            } else {
                actionsInfo.setPlayerName(playerInfo.getName());
                actionsInfo.setPlayerId(playerInfo.getPlayerId());
                actionsInfo.setNumber(playerInfo.getNumbers());
            }

            getMatchInfo().getActions().add(actionsInfo);

        } catch (Exception e) {
            Log.e(VolleyPresenter.class.getSimpleName(), "addActionHistory: " + e.toString(), e);
        }
    }

    @Override
    public void exchangeTeamSide() {
        protocol.switchSportSide();
    }

    /**
     * Gives the ball to whichever player stands at position. Returns true with nothing changed
     * when no player is there, and false after the ball info is updated.
     */
    @Override
    public boolean exchangeBallPosition(PlacePos position) {


        int selectedMateOneOrTwo = -1;
        PlayerInfo selectedPlayer = null;

        for (PlayerInfo playerInfo : getMatchInfo().getMateOne().getPlayers()) {
            if (playerInfo.getPosition() == position) {
                selectedPlayer = playerInfo;
                selectedMateOneOrTwo = getMatchInfo().getMateOne().getMateOneOrTwo();
                break;
            }
        }

        // Team two is searched even after a match in team one, so if both teams have a player at
        // this PlacePos, team two's player is chosen.
        for (PlayerInfo playerInfo : getMatchInfo().getMateTwo().getPlayers()) {
            if (playerInfo.getPosition() == position) {
                selectedPlayer = playerInfo;
                selectedMateOneOrTwo = getMatchInfo().getMateTwo().getMateOneOrTwo();
                break;
            }
        }

        if (selectedPlayer == null) {
            return true;
        }

        getMatchInfo().getBallInfo().setPosition(position);
        getMatchInfo().getBallInfo().setPlayerId(selectedPlayer.getPlayerId());
        getMatchInfo().getBallInfo().setMateOneOrTwo(selectedMateOneOrTwo);
        // The ball's playerNum and mateNum are zeroed whenever the server changes, as in
        // exchangePlayerPosition.
        getMatchInfo().getBallInfo().setPlayerNum(0);
        getMatchInfo().getBallInfo().setMateNum(0);

        return false;
    }

    /**
     * Swaps a player with the teammate at position. Returns true with no swap when the player
     * already stands there, nobody is at position, the player there is on the other team, or
     * anything throws. Returns false after a swap.
     */
    @Override
    public boolean exchangePlayerPosition(PlacePos position, int playerId) {

        try {
            PlayerInfo currentClickedPlayer = CommonPlayerPosUtils.getPlayer(getMatchInfo(), playerId);
            if (currentClickedPlayer.getPosition() == position) {
                return true;
            }

            PlayerInfo otherPlayer = CommonPlayerPosUtils.getPlayer(getMatchInfo(), position);
            if (otherPlayer == null) {
                return true;
            }

            if (otherPlayer.getMateOneOrTwo() != currentClickedPlayer.getMateOneOrTwo()) {
                return true;
            }

            // The other player takes the clicked player's old position first, because the clicked
            // player's position is overwritten on the next line.
            otherPlayer.setPosition(currentClickedPlayer.getPosition());
            currentClickedPlayer.setPosition(position);

            IBallInfo ball = getMatchInfo().getBallInfo();
            // The ball keeps its position, so the server becomes whoever now stands there after
            // the swap.
            ball.setPlayerId(CommonPlayerPosUtils.getPlayer(getMatchInfo(), ball.getPosition()).getPlayerId());
            ball.setPlayerNum(0);
            ball.setMateNum(0);

            // The team's last-ace record is pointed at whoever now stands at the last-ace
            // position, so its stored id matches the swapped players.
            IMateInfo mateInfo = CommonMateUtils.getIMateInfo(getMatchInfo(),playerId);
            PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(getMatchInfo(), mateInfo.getLastAcePosition());
            mateInfo.setLastAceId(playerInfo.getPlayerId());
            mateInfo.setLastAcePosition(playerInfo.getPosition());

            return false;
        } catch (Exception e) {
            return true;
        }

    }

    @Override
    public void notifyWarmStart(int warm_pos, long timeMillis) {

        // Any other warm_pos value is ignored. The null listeners mean the outcome of starting or
        // ending warm-up is not reported back here.
        if (warm_pos == Constants.MATCH_WARM_START) {
            protocol.startWarm(timeMillis, null);
        }

        if (warm_pos == Constants.MATCH_WARM_END) {
            protocol.endWarm(null);
        }

    }

    @Override
    public void pushStep() {
        // Exceptions from the protocol are logged and swallowed, so the caller continues.
        try {
            protocol.pushStep();
        } catch (Exception e) {
            Log.e(VolleyPresenter.class.getSimpleName(), "pushStep: " + e.toString(), e);
        }
    }

}
