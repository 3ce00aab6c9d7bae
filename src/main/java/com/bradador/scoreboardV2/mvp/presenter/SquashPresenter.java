/*
 * Keeps a squash match's shared MatchInfo, taken from the bound Squash protocol, in step with what
 * happens in the game. Lifecycle calls are passed straight to the protocol: prepare, begin, end
 * game, warm-up, events and undo. The presenter itself edits the match state: it advances the game
 * counter, copies each finished game's points into the score history and awards that game, resets
 * points and serve for the next game, applies a withdrawal and records actions. bindProtocol must
 * be called before any other method, because every state read goes through protocol.getMatch().
 */
package com.bradador.scoreboardV2.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.Squash;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.ArrayList;
import java.util.List;

public class SquashPresenter implements IPSquash {
    private Context context;
    /**
     * Set only by bindProtocol; until then every method that reads or forwards through it fails
     * with a null reference.
     */
    private Squash protocol;

    public SquashPresenter(Context context) {
        this.context = context;
    }

    public void bindProtocol(Squash squashProtocol) {
        this.protocol = squashProtocol;
    }

    @Override
    public void updateRaceStatus(RaceStatus currentStatus) {
        // The status is written only when it differs, so passing the current status leaves
        // MatchInfo untouched.
        if (getMatchInfo().getRace_status() != currentStatus) {
            getMatchInfo().setRace_status(currentStatus);
        }
    }

    @Override
    public void increaseCutGameNum() {
        // The counter also serves as the current game's id: after this call cutGameNum and
        // cutGameId hold the same value, e.g. both become 3 when the counter was 2.
        int cutNum = getMatchInfo().getCutGameNum();
        cutNum++;
        getMatchInfo().setCutGameNum(cutNum);
        getMatchInfo().setCutGameId(cutNum);
    }

    /**
     * Copies the current game's point totals into the score history at slot gameId - 1 and adds
     * one game to the side with more points.
     */
    @Override
    public void increaseHistoryScore() {
        try {
            MatchInfo matchInfo = getMatchInfo();
            // These games-won counts are incremented by one below, while the total scores are the
            // points of the game being recorded.
            int mateOneMatchScore = matchInfo.getMateScoreOne().getMatchScore();
            int mateTwoMatchScore = matchInfo.getMateScoreTwo().getMatchScore();
            int mateOneNowScore = matchInfo.getMateScoreOne().getTotalScore();
            int mateTwoNowScore = matchInfo.getMateScoreTwo().getTotalScore();
            int gameId = matchInfo.getCutGameNum();
            List<GameScoreInfo> gameScoreInfos = matchInfo.getScores();
            // A missing or empty history is replaced by a new list holding only this game,
            // whatever its number.
            if (gameScoreInfos == null || gameScoreInfos.isEmpty()) {
                gameScoreInfos = new ArrayList<>();
                GameScoreInfo gameScoreInfo = new GameScoreInfo();
                gameScoreInfo.setGameId(gameId);
                gameScoreInfo.setScoreOne(mateOneNowScore);
                gameScoreInfo.setScoreTwo(mateTwoNowScore);
                gameScoreInfos.add(gameScoreInfo);
                matchInfo.setScores(gameScoreInfos);
            } else {
                // Slot gameId - 1 is used: with gameId 3 and three entries, entry 2 is overwritten
                // in place; with only two entries, a new entry is appended instead.
                if (gameId - 1 < gameScoreInfos.size()) {
                    GameScoreInfo preGameScore = gameScoreInfos.get(gameId - 1);
                    preGameScore.setGameId(gameId);
                    preGameScore.setScoreOne(mateOneNowScore);
                    preGameScore.setScoreTwo(mateTwoNowScore);
                } else {
                    GameScoreInfo now = new GameScoreInfo();
                    now.setGameId(gameId);
                    now.setScoreOne(mateOneNowScore);
                    now.setScoreTwo(mateTwoNowScore);
                    matchInfo.getScores().add(now);
                }
            }
            // A tie awards no game to either side; otherwise the higher total gains one, e.g. 11
            // to 9 raises side one's match score by one.
            if (mateOneNowScore > mateTwoNowScore) {
                matchInfo.getMateScoreOne().setMatchScore(mateOneMatchScore + 1);
            }
            if (mateTwoNowScore > mateOneNowScore) {
                matchInfo.getMateScoreTwo().setMatchScore(mateTwoMatchScore + 1);
            }
        } catch (Exception e) {
            // Any exception is logged and swallowed, and the steps done before it stay applied.
            Log.e(BadmintonPresenter.class.getSimpleName(), "readd game score info to history failed!");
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
        protocol.endGame(msgType, listener);
    }

    /**
     * Returns false when the protocol's code is neither MATCH_ALREADY_DONE nor MATCH_DATA_ERROR.
     * For those two codes it shows a toast and returns true, and it also returns true if an
     * exception is thrown.
     */
    @Override
    public boolean addScore(int mateOneOrTwo) {
        try {
            MatchInfo matchInfo = getMatchInfo();
            // Runs before the ball info is read, so any change it makes to the serving side and
            // player is seen by the next lines.
            protocol.calculatePosition(mateOneOrTwo);
            int mateScore = matchInfo.getConfig().getAddScore();
            int currentPlayer      = matchInfo.getBallInfo().getPlayerId();
            int currentMate        = matchInfo.getBallInfo().getMateOneOrTwo();
            // The point is credited to the side and player named in the ball info, not to the
            // mateOneOrTwo argument, and the amount comes from the match config.
            int errorCode = protocol.addScore(currentMate, currentPlayer, mateScore);
            if (errorCode != Error.MATCH_ALREADY_DONE && errorCode != Error.MATCH_DATA_ERROR) {
                return false;
            }
            ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(errorCode));
        } catch (Exception e) {
        }
        return true;
    }

    @Override
    public void restoreScore() {
        protocol.restoreScore();
    }

    /**
     * Prepares the next game by setting the status to READY, zeroing both point totals, clearing
     * the undo stack and returning the serve to mate one's first player before listeners are
     * notified.
     */
    @Override
    public void readyForNext() {
        MatchInfo matchInfo = getMatchInfo();
        matchInfo.setRace_status(RaceStatus.READY);
        matchInfo.getMateScoreOne().setTotalScore(0);
        matchInfo.getMateScoreTwo().setTotalScore(0);

        //清空堆栈
        protocol.clearStack();

        List<GameScoreInfo> gameScores = matchInfo.getScores();
        int gameId = matchInfo.getCutGameNum();
        // With gameId 3 and two history entries, a 0-0 entry with id 3 is appended. A history
        // already that long is left as it is, and increaseHistoryScore later overwrites slot
        // gameId - 1.
        if (gameScores.size() < gameId) {
            GameScoreInfo gameScoreInfo = new GameScoreInfo();
            gameScoreInfo.setGameId(gameId);
            gameScoreInfo.setScoreOne(0);
            gameScoreInfo.setScoreTwo(0);
            gameScores.add(gameScoreInfo);
        }
        // Requires mate one to have at least one player; each new game's serve starts with that
        // team's first player at LEFT_BOTTOM with both counters at zero.
        PlayerInfo firstPlayerInfo = matchInfo.getMateOne().getPlayers().get(0);
        IBallInfo ballInfo = matchInfo.getBallInfo();
        ballInfo.setMateOneOrTwo(firstPlayerInfo.getMateOneOrTwo());
        ballInfo.setPlayerId(firstPlayerInfo.getPlayerId());
        ballInfo.setPosition(PlacePos.LEFT_BOTTOM);
        ballInfo.setMateNum(0);
        ballInfo.setPlayerNum(0);
        // Fired last so observers see the fully reset state.
        CommonEventNotify.notifyMatchInfoChanged();
    }

    /**
     * The withdrawing player's team is marked as waived and its total and overtime scores are
     * zeroed. The player's own total is zeroed too, but only when a player score exists.
     */
    @Override
    public void singleGiveUp(int playerId, IApiListener listener) {
        try {
            MatchInfo matchInfo = getMatchInfo();
            //给队员投降
            PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, playerId);
            if (playerInfo.getPlayerScore() != null) {
                playerInfo.getPlayerScore().setTotalScore(0);
            }
            int mateTeam = playerInfo.getMateOneOrTwo();
            IMateScore teamOneScore = matchInfo.getMateScoreOne();
            IMateScore teamTwoScore = matchInfo.getMateScoreTwo();
            if (mateTeam == matchInfo.getMateOne().getMateTeamOneOrTwo()) {
                matchInfo.getMateOne().setWaiver(true);
                //比分清为0
                teamOneScore.setTotalScore(0);
                teamOneScore.setTotalOverTimeScore(0);
            }
            if (mateTeam == matchInfo.getMateTwo().getMateOneOrTwo()) {
                matchInfo.getMateTwo().setWaiver(true);
                //比分清为0
                teamTwoScore.setTotalScore(0);
                teamTwoScore.setTotalOverTimeScore(0);
            }
            // With a null listener the withdrawal is applied only locally; with a listener the
            // protocol is also told.
            if (listener != null) {
                protocol.singleGiveUpBeforeMatch(listener);
            }
        } catch (Exception e) {
            Log.e(BadmintonPresenter.class.getSimpleName(), "singleGiveUp: " + e.toString(), e);
        }
    }

    @Override
    public void addEvent(PlayerInfo player, int event, IApiListener listener) {
        protocol.addEvent(player, event, listener);
    }

    /**
     * A null player is recorded with name "--" and with id and number -1. The timestamp is the
     * wall-clock time of the call in milliseconds.
     */
    @Override
    public void addActionHistory(int msgId, int msgType, PlayerInfo player) {
        try {
            ActionsInfo actionsInfo = new ActionsInfo();
            actionsInfo.setMsgId(msgId);
            actionsInfo.setMsgType(msgType);
            actionsInfo.setMsgTimestamp(System.currentTimeMillis());
            //设置选手信息
            if (player == null) {
                actionsInfo.setPlayerName("--");
                actionsInfo.setPlayerId(-1);
                actionsInfo.setNumber(-1);
            } else {
                actionsInfo.setPlayerName(player.getName());
                actionsInfo.setPlayerId(player.getPlayerId());
                actionsInfo.setNumber(player.getNumbers());
            }
            // The entry is appended to the match's action list in place; if anything fails, the
            // exception is logged and the action is dropped.
            getMatchInfo().getActions().add(actionsInfo);
        } catch (Exception e) {
            Log.e(SquashPresenter.class.getSimpleName(), "addActionHistory: " + e.toString());
        }
    }

    @Override
    public MatchInfo getMatchInfo() {
        return protocol.getMatch();
    }

    /**
     * Values other than the two warm-up constants are ignored, and neither protocol call is given
     * a listener.
     */
    @Override
    public void notifyWarmStart(int warm, long time) {
        if (warm == Constants.MATCH_WARM_START) {
            protocol.startWarm(time, null);
        }
        if (warm == Constants.MATCH_WARM_END) {
            protocol.endWarm(null);
        }
    }

}
