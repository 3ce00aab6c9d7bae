/*
 * Runs scoring for the Gate sport by forwarding match lifecycle commands to a bound Gate protocol
 * and adjusting the MatchInfo it returns. getMatchInfo reads that match from the protocol on every
 * call, so bindProtocol must run first and all methods share that state. Beyond delegation, the
 * presenter sets each side's match score to regulation plus overtime totals when the match ends,
 * clears the protocol's stack while overtime is in progress, zeroes a side's totals when it gives
 * up, and appends player actions to the match history.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import android.content.Context;
import android.util.Log;

import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.Gate;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

public class GatePresenter implements IPGate {

    private Context context;
    private Gate protocol;

    public GatePresenter(Context context) {
        this.context = context;
    }

    public void bindProtocol(Gate protocol) {
        this.protocol = protocol;
    }

    @Override
    public MatchInfo getMatchInfo() {
        return protocol.getMatch();
    }

    /**
     * Writes only when the status actually changes.
     */
    @Override
    public void updateRaceStatus(RaceStatus status) {
        if (getMatchInfo().getRace_status() != status) {
            getMatchInfo().setRace_status(status);
        }
    }

    @Override
    public void prepareMatch(IApiListener callback) {
        protocol.prepareMatch(callback);
    }

    @Override
    public void abortMatch(IApiListener callback) {
        protocol.abortMatch(callback);
    }

    @Override
    public void restoreMatch(IApiListener callback) {
        protocol.restoreMatch(callback);
    }

    @Override
    public void beginMatch(IApiListener callback) {
        protocol.beginMatch(callback);
    }

    @Override
    public void pauseMatch(IApiListener callback) {
        protocol.pauseMatch(callback);
    }

    @Override
    public void resumeMatch(IApiListener callback) {
        protocol.resumeMatch(callback);
    }

    @Override
    public void endMatch(int msgType, IApiListener callback) {
        MatchInfo matchInfo = getMatchInfo();
        IMateScore scoreOne = matchInfo.getMateScoreOne();
        IMateScore scoreTwo = matchInfo.getMateScoreTwo();

        //计算双方赛会分
        int matchScoreOne =
                scoreOne.getTotalScore() + scoreOne.getTotalOverTimeScore();
        int matchScoreTwo =
                scoreTwo.getTotalScore() + scoreTwo.getTotalOverTimeScore();

        scoreOne.setMatchScore(matchScoreOne);
        scoreTwo.setMatchScore(matchScoreTwo);

        protocol.endMatch(msgType, callback);
    }

    @Override
    public void restoreScore() {
        protocol.restoreScore();
    }

    @Override
    public int addScore(int playNum) {
        // The side and step are passed as 0, and the given playNum is always returned.
        protocol.addScore(0, playNum, 0);
        return playNum;
    }

    @Override
    public void notifyDataToWeb(boolean isPushWeb) {
        protocol.notifyWebWithScoreStep(isPushWeb);
    }

    @Override
    public void updateOverTimeStatus(RaceStatus status) {
        try {
            // A null overtime info throws here, and the catch below only logs it.
            OverTimeInfo overTimeInfo = getMatchInfo().getOverTimeInfo();
            if (overTimeInfo.getStatus() != status) {
                overTimeInfo.setStatus(status);
                getMatchInfo().setOverTimeInfo(overTimeInfo);
            }
            // Checked on every call, not only on a change, so each call while overtime is in
            // progress clears the stack again.
            if (getMatchInfo().getOverTimeInfo().getStatus() == RaceStatus.GOING) {
                protocol.clearStack();
            }
        } catch (Exception e) {
            Log.e(GatePresenter.class.getSimpleName(), "updateOverTimeStatus: " + e.toString(), e);
        }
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
            if (waiverTeamFlag ==
                    matchInfo.getMateOne().getMateTeamOneOrTwo()) {
                //设置弃权标识
                matchInfo.getMateOne().setWaiver(true);

                mateScoreOne.setTotalScore(0);
                mateScoreOne.setTotalOverTimeScore(0);
            }
            if (waiverTeamFlag ==
                    matchInfo.getMateTwo().getMateOneOrTwo()) {
                //设置弃权标识
                matchInfo.getMateTwo().setWaiver(true);

                mateScoreTwo.setTotalScore(0);
                mateScoreTwo.setTotalOverTimeScore(0);
            }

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
            // Records the backup's target number unless that target is -1, in which case the
            // player's own number is used.
            info.setNumber(playerInfo.getBackUp().getTarget() == -1 ? playerInfo.getNumbers() : playerInfo.getBackUp().getTarget());
            info.setMsgTimestamp(System.currentTimeMillis());
            info.setPlayerName(playerInfo.getName());
            info.setPlayerId(playerInfo.getPlayerId());
            getMatchInfo().getActions().add(info);
        } catch (Exception e) {

        }
    }

}
