/*
 * Runs one tennis match for the scoreboard screen. Lifecycle calls (prepare, begin, end game or
 * racket, warm-up, events, undo, exit) go to the bound Tennis protocol, while scoring and history
 * bookkeeping edit the MatchInfo that the protocol returns. A point flows through addScore: it
 * positions the server, adds the point through the protocol, records a step, then checks whether
 * the game is over. Between rackets, increaseRacketHistoryScore stores the racket totals and
 * readyForNextRacket resets them. Between games, increaseHistoryScore turns the stored rackets
 * into a game result and readyForNext opens the next game entry.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.rule.limit.TennisLimit;
import com.bradador.scoreboardV2.business.sports.Tennis;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRacketPlayerPositionUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRuleUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisScoreUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTextUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.IRacketId;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.util.List;
import java.util.Map;
import java.util.Set;

public class TennisPresenter implements IPTennis {
    private Context context;
    /**
     * Stays null until bindProtocol runs, and almost every method dereferences it, so bindProtocol
     * must be called before anything else or a NullPointerException follows.
     */
    private Tennis protocol;

    public TennisPresenter(Context context) {
        this.context = context;
    }

    public void bindProtocol(Tennis protocol) {
        this.protocol = protocol;
    }


    @Override
    public void prepareMatch(IApiListener iApiListener) {
        protocol.prepareMatch(iApiListener);
    }

    @Override
    public void beginMatch(final IApiListener iApiListener) {
        protocol.beginMatch(iApiListener);
    }

    /**
     * The same-score block is skipped for injury give-up. Otherwise, when the limit rule applies
     * and both sides are level, a toast is shown and the method returns without calling
     * protocol.endGame, so the listener is never invoked.
     */
    @Override
    public void endGame(int msgType, IApiListener iApiListener) {
        MatchInfo matchInfo = getMatchInfo();

        if(msgType!= Constants.EVENT_INJURE_GIVEUP){
            if(TennisLimit.isNeedCheckLimitRule(matchInfo)){
                if(TennisLimit.isSameScore(matchInfo)){
                    ToastUtils.showToast(context, Error._message(Error.MATCH_END_SAMESCORE));
                    return;
                }
            }
        }
        protocol.endGame(msgType, iApiListener);
    }

    @Override
    public void beginRacket(IApiListener iApiListener) {
        protocol.beginRacket(iApiListener);
    }

    @Override
    public void endRacket(int msgType, IApiListener iApiListener) {
        protocol.endRacket(msgType,iApiListener);
    }

    /**
     * Returns true when scoring must stop, either because the protocol rejected the point as
     * already done or as a data error, or because the point finished the current game. Any other
     * result code is treated as success.
     */
    @Override
    public boolean addScore(int mateOneOrTwo) {
        MatchInfo matchInfo = getMatchInfo();
        //将发球球员展示到左边
        protocol.calculatePosition(mateOneOrTwo);
        //判定局重新交换发球位置
        if(matchInfo.getTennisType()!=TennisType.NORMAL){
            protocol.exchangePositionForDetermine();
        }
        //自动记分，准备加分，直接调用加分方法
        int addScore = matchInfo.getConfig().getAddScore();
        int playerId = matchInfo.getBallInfo().getPlayerId();
        int resultCode = protocol.addScore(mateOneOrTwo, playerId, addScore);
        if (resultCode == Error.MATCH_ALREADY_DONE || resultCode == Error.MATCH_DATA_ERROR) {
            ToastUtils.showToast(context, com.bradador.scoreboardV2.commons.utils.Error._message(resultCode));
            //需要停止计分
            return true;
        }
        // A step is pushed only after an accepted point, so a rejected point leaves nothing to
        // restore.
        protocol.pushStep();

        //检查 局 局分

        boolean gameOver = isCurrentGameOver();
        // The hint toast is shown before returning, so it still appears on the point that ends the
        // game.
        String tennisToastDescHint = TennisTextUtils.getTennisToastDescHint(matchInfo);
        if (!StringUtils.isEmpty(tennisToastDescHint)) {
            ToastUtils.showToast(context, tennisToastDescHint);
        }
        if (gameOver) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void notifyDataToWeb(boolean isSkipPrepare) {
        protocol.notifyWebWithScoreStep(isSkipPrepare);

    }

    /**
     * Only the warm start and warm end statuses act; any other value does nothing. Both calls pass
     * no listener.
     */
    @Override
    public void notifyWarmStart(int status, long startAt) {
        if (status == Constants.MATCH_WARM_START) {
            protocol.startWarm(startAt, null);

        }
        if (status == Constants.MATCH_WARM_END) {
            protocol.endWarm(null);
        }
    }

    @Override
    public void restoreScore() {
        protocol.restoreScore();
    }

    /**
     * Resets both running totals and sets the race status to READY. A blank game entry is appended
     * only while the list is shorter than cutGameNum, e.g. cutGameNum 3 with two entries adds a
     * third. The entry gets gameId 0, and increaseHistoryScore later overwrites that id once the
     * game is settled.
     */
    @Override
    public void readyForNext() {
        MatchInfo matchInfo = getMatchInfo();
        matchInfo.setRace_status(RaceStatus.READY);
        matchInfo.getMateScoreOne().setTotalScore(0);
        matchInfo.getMateScoreTwo().setTotalScore(0);
        //新建局分
        List<GameScoreInfo> scores = matchInfo.getScores();
        int cutGameNum = matchInfo.getCutGameNum();
        if (scores.size() < cutGameNum) {
            GameScoreInfo gameScoreInfo = new GameScoreInfo();
            gameScoreInfo.setGameId(0);
            gameScoreInfo.setScoreOne(0);
            gameScoreInfo.setScoreTwo(0);
            scores.add(gameScoreInfo);
        }

        // Player positions are refreshed and listeners notified only for singles; other fight
        // types keep their positions here.
        FightType fightType = matchInfo.getConfig().getFightType();
        if(fightType== FightType.SINGLE){
            TennisRacketPlayerPositionUtils.updatePlayerForSingle(matchInfo);
            CommonEventNotify.notifyMatchInfoChanged();
        }
    }

    /**
     * Any exception is logged and swallowed, so callers get no signal that the reset failed.
     */
    @Override
    public void readyForNextRacket() {
        try {
            MatchInfo matchInfo = getMatchInfo();
            matchInfo.setRacket_status(RaceStatus.READY);
            matchInfo.getMateScoreOne().setTotalScore(0);
            matchInfo.getMateScoreTwo().setTotalScore(0);

            OverTimeInfo overTimeInfo = matchInfo.getOverTimeInfo();
            // The current cutGameNum is copied into the overtime info before the tie-break check,
            // so that check and the update can see which game the tie-break belongs to.
            matchInfo.getOverTimeInfo().setCutGameNumber(matchInfo.getCutGameNum());
            //需要更新盘末抢七信息
            if (TennisRuleUtils.isGameTieBreak(matchInfo)) {
                TennisRuleUtils.updateGameTieBreakInfo(matchInfo);
            } else {
                // When no tie-break applies, the overtime hint id is cleared to -1 and its status
                // returns to READY.
                overTimeInfo.setLastHintId(-1);
                overTimeInfo.setStatus(RaceStatus.READY);
            }
            CommonEventNotify.notifyMatchInfoChanged();
        } catch (Exception e) {
            android.util.Log.e(TennisPresenter.class.getSimpleName(), "readyForNextRacket: " + e.toString(), e);
        }
    }

    /**
     * The waiving side gets zero total and zero overtime score, and the other side is given a
     * total of 21. Then increaseHistoryScore settles the current game. The protocol is told only
     * when a listener is supplied. Exceptions are logged, not rethrown.
     */
    @Override
    public void singleGiveUp(int playerId, IApiListener iApiListener) {
        try {
            MatchInfo matchInfo = getMatchInfo();
            PlayerInfo player = CommonPlayerPosUtils.getPlayer(matchInfo, playerId);
            if (player.getPlayerScore() != null)
                player.getPlayerScore().setTotalScore(0);

            int side = player.getMateOneOrTwo();
            IMateScore oneScore = matchInfo.getMateScoreOne();
            IMateScore twoScore = matchInfo.getMateScoreTwo();
            if (side == matchInfo.getMateOne().getMateTeamOneOrTwo()) {
                matchInfo.getMateOne().setWaiver(true);
                oneScore.setTotalScore(0);
                oneScore.setTotalOverTimeScore(0);
                twoScore.setTotalScore(21);
            }
            if (side == matchInfo.getMateTwo().getMateOneOrTwo()) {
                matchInfo.getMateTwo().setWaiver(true);
                twoScore.setTotalScore(0);
                twoScore.setTotalOverTimeScore(0);
                oneScore.setTotalScore(21);
            }
            increaseHistoryScore();

            if (iApiListener != null) {
                protocol.singleGiveUpBeforeMatch(iApiListener);
            }
        } catch (Exception e) {
            android.util.Log.e(BadmintonPresenter.class.getSimpleName(), "singleGiveUp: " + e.toString(), e);
        }
    }

    @Override
    public void addEvent(PlayerInfo playerInfo, int eventType, IApiListener iApiListener) {
        protocol.addEvent(playerInfo, eventType, iApiListener);
    }

    /**
     * Appends one entry to the match action list, stamped with the current wall-clock
     * milliseconds. A null player is recorded as name "--" with id and number -1.
     */
    @Override
    public void addActionHistory(int msgId, int msgType, PlayerInfo playerInfo) {
        try {
            ActionsInfo actionsInfo = new ActionsInfo();
            actionsInfo.setMsgId(msgId);
            actionsInfo.setMsgType(msgType);
            actionsInfo.setMsgTimestamp(System.currentTimeMillis());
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
            android.util.Log.e(BadmintonPresenter.class.getSimpleName(), "addActionHistory: " + e.toString(), e);
        }


    }

    @Override
    public void exchangeTeamSide() {
        protocol.switchSportSide();
    }

    /**
     * Returns true when no player stands at the given position, leaving the ball untouched. Mate
     * two is searched after mate one, so if both had a player there, mate two's player would win.
     * On success the ball moves to that player and both counters reset to 0.
     */
    @Override
    public boolean exchangeBallPosition(PlacePos position) {
        boolean isNeedBreak = false;
        PlayerInfo playerAtPosition = null;
        int mateTeamOneOrTwo = -1;
        for (PlayerInfo playerInfo : getMatchInfo().getMateOne().getPlayers()) {
            if (playerInfo.getPosition() == position) {
                playerAtPosition = playerInfo;
                mateTeamOneOrTwo = getMatchInfo().getMateOne().getMateOneOrTwo();
                break;
            }
        }
        for (PlayerInfo playerInfo : getMatchInfo().getMateTwo().getPlayers()) {
            if (playerInfo.getPosition() == position) {
                playerAtPosition = playerInfo;
                mateTeamOneOrTwo = getMatchInfo().getMateTwo().getMateOneOrTwo();
                break;
            }
        }
        if (playerAtPosition == null) {
            isNeedBreak = true;
        } else {
            getMatchInfo().getBallInfo().setPosition(position);
            getMatchInfo().getBallInfo().setPlayerId(playerAtPosition.getPlayerId());
            getMatchInfo().getBallInfo().setMateOneOrTwo(mateTeamOneOrTwo);
            getMatchInfo().getBallInfo().setPlayerNum(0);
            getMatchInfo().getBallInfo().setMateNum(0);


        }
        return isNeedBreak;

    }

    @Override
    public boolean exchangePlayerPositionFromTouch(PlacePos targetPos, int playerId) {
        boolean isneedBreak = false;
        try {
            PlayerInfo touchPlayer = CommonPlayerPosUtils.getPlayer(getMatchInfo(), playerId);
            if (touchPlayer.getPosition() == targetPos) return true;
            PlayerInfo targetPlayer = CommonPlayerPosUtils.getPlayer(getMatchInfo(), targetPos);
            if (targetPlayer == null) return true;
            if (targetPlayer.getMateOneOrTwo() != touchPlayer.getMateOneOrTwo()) {
                return true;
            }

            // The two teammates swap positions.
            targetPlayer.setPosition(touchPlayer.getPosition());
            touchPlayer.setPosition(targetPos);

            IBallInfo ballInfo = getMatchInfo().getBallInfo();
            //目前球在touchPlayer手中，那么需将球交到targetPlayer
            PlayerInfo player = CommonPlayerPosUtils.getPlayer(getMatchInfo(), ballInfo.getPosition());
            if (player.getPlayerId() == touchPlayer.getPlayerId()) {
                ballInfo.setPlayerId(targetPlayer.getPlayerId());
            } else if (player.getPlayerId() == targetPlayer.getPlayerId()) {
                ballInfo.setPlayerId(touchPlayer.getPlayerId());
            }

            ballInfo.setPlayerNum(0);
            ballInfo.setMateNum(0);

            // On the touched player's side, the first-serve position is kept, and lastAceId is
            // reset to whoever now stands there after the swap.
            IMateInfo iMateInfo = CommonMateUtils.getIMateInfo(getMatchInfo(), playerId);
            //更新首发球位置
            PlayerInfo startPlayer = CommonPlayerPosUtils.getPlayer(getMatchInfo(), iMateInfo.getLastAcePosition());
            iMateInfo.setLastAceId(startPlayer.getPlayerId());
            iMateInfo.setLastAcePosition(startPlayer.getPosition());

        } catch (Exception e) {
            isneedBreak = true;
        }
        return isneedBreak;
    }

    /**
     * For NORMAL games a finished racket counts as game over before the score check. Other tennis
     * types rely only on the score check.
     */
    @Override
    public boolean isCurrentGameOver() {
        MatchInfo matchInfo = getMatchInfo();
        if (matchInfo.getTennisType() == TennisType.NORMAL) {
            if (TennisRuleUtils.isRacketOver(matchInfo)) {
                return true;
            }
        }
        return TennisScoreUtils.isTennisGameOver(matchInfo);
    }


    @Override
    public void exitRecord(IApiListener iApiListener) {
        protocol.exitRecord(getMatchInfo(), iApiListener);
    }

    @Override
    public void clearStacks() {
        protocol.clearStack();
    }

    /**
     * Copies only the racket id into the protocol's board info.
     */
    @Override
    public void updateBoardInfo(IRacketId iRacketId) {
        protocol.getBoardInfo().setRacketId(iRacketId.getRacketId());
    }

    /**
     * Writes only when the status differs from the current one.
     */
    @Override
    public void updateRaceStatus(RaceStatus status) {
        if (getMatchInfo().getRace_status() != status) {
            getMatchInfo().setRace_status(status);
        }
    }

    @Override
    public void updateRacketStatus(RaceStatus status) {
        if (getMatchInfo().getRacket_status() != status) {
            getMatchInfo().setRacket_status(status);
        }
    }

    /**
     * cutGameNum and cutGameId move together, e.g. from 2 to 3 both become 3.
     */
    @Override
    public void increaseCutGameNum() {
        int cutNum = getMatchInfo().getCutGameNum();
        cutNum += 1;
        getMatchInfo().setCutGameNum(cutNum);
        getMatchInfo().setCutGameId(cutNum);
    }

    @Override
    public void increaseCutRacketNum() {
        int cutRacketNum = getMatchInfo().getCutRacketNum();
        cutRacketNum += 1;
        getMatchInfo().setCutRacketNum(cutRacketNum);
    }

    /**
     * Settles the current game once. It returns early if an entry already has gameId equal to
     * cutGameNum, or if no entry exists at index cutGameNum-1.
     */
    @Override
    public void increaseHistoryScore() {
        try {
            MatchInfo matchInfo = getMatchInfo();
            int mate1MatchScore = matchInfo.getMateScoreOne().getMatchScore();
            int mate2MatchScore = matchInfo.getMateScoreTwo().getMatchScore();
            int cutGameNum = matchInfo.getCutGameNum();
            List<GameScoreInfo> scores = matchInfo.getScores();
            for (GameScoreInfo gameScoreInfo : scores) {
                if (gameScoreInfo.getGameId() == cutGameNum)
                    return;
            }
            if(scores.size()<=(cutGameNum-1)) return;
            GameScoreInfo gameScoreInfo = scores.get(cutGameNum-1);
            Map<Integer, RacketGameScoreInfo> maps = gameScoreInfo.getRacketGameScoreInfoMaps();
            Set<Integer> integers = maps.keySet();
            int gameScoreOne = 0;
            int gameScoreTwo = 0;
            // Counts rackets won per side, and a level racket counts for neither. For example,
            // rackets of 6-4, 3-6 and 6-2 give 2:1, so mate one's match score rises by one. A
            // level count changes no match score.
            for (Integer integer : integers) {
                RacketGameScoreInfo racketGameScoreInfo = maps.get(integer);
                int score1 = racketGameScoreInfo.getScoreOne();
                int score2 = racketGameScoreInfo.getScoreTwo();
                if (score1 > score2) {
                    gameScoreOne += 1;
                }
                if (score2 > score1) {
                    gameScoreTwo += 1;
                }

            }
            // Setting the gameId marks this entry as settled, which makes later calls return at
            // the early check.
            gameScoreInfo.setGameId(cutGameNum);
            gameScoreInfo.setScoreOne(gameScoreOne);
            gameScoreInfo.setScoreTwo(gameScoreTwo);

            if (gameScoreOne > gameScoreTwo) {
                matchInfo.getMateScoreOne().setMatchScore(mate1MatchScore + 1);
            }
            if (gameScoreTwo > gameScoreOne) {
                matchInfo.getMateScoreTwo().setMatchScore(mate2MatchScore + 1);
            }
        } catch (Exception e) {
            android.util.Log.e(TennisPresenter.class.getSimpleName(), "readd game score info to history failed!");
        }
    }

    /**
     * Stores the current totals under key cutRacketNum in the current game's map, replacing any
     * entry with the same key. The game index is cutGameNum-1, so cutGameNum counts from 1; an
     * out-of-range index is caught and only logged.
     */
    @Override
    public void increaseRacketHistoryScore() {
        try {
            MatchInfo matchInfo = getMatchInfo();
            int cutRacketNum = matchInfo.getCutRacketNum();
            int totalScore1 = matchInfo.getMateScoreOne().getTotalScore();
            int totalScore2 = matchInfo.getMateScoreTwo().getTotalScore();
            int cutGameNum = matchInfo.getCutGameNum();
            List<GameScoreInfo> scores = matchInfo.getScores();
            GameScoreInfo gameScoreInfo = scores.get(cutGameNum - 1);
            Map<Integer, RacketGameScoreInfo> maps = gameScoreInfo.getRacketGameScoreInfoMaps();

            RacketGameScoreInfo racketGameScoreInfo = new RacketGameScoreInfo();
            racketGameScoreInfo.setRacketNum(cutRacketNum);
            racketGameScoreInfo.setScoreOne(totalScore1);
            racketGameScoreInfo.setScoreTwo(totalScore2);
            maps.put(cutRacketNum, racketGameScoreInfo);
        } catch (Exception e) {
            android.util.Log.e(TennisPresenter.class.getSimpleName(), "readd racket game score info to history failed!");
        }
    }

    /**
     * Fetched from the protocol on every call rather than cached, so edits always go to the
     * protocol's current match object.
     */
    @Override
    public MatchInfo getMatchInfo() {
        return protocol.getMatch();
    }
}
