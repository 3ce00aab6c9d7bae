/*
 * Connects the ping-pong scoring screen to its presenter by turning view actions into presenter
 * calls and presenter callbacks into view updates. The constructor reads the API type and race
 * data from the launching activity's extras and binds a sport protocol to the presenter. Nearly
 * every action that changes state then writes a snapshot of the shared MatchInfo to the match log.
 * The match state lives in the presenter, and this class reads it through getMatchInfo.
 * Request-based actions react only inside their listener callbacks: the match is set up, started,
 * scored game by game and ended, or given up.
 */
package com.bradador.scoreboardV2.mvp.contract;

import android.os.Bundle;
import android.util.Log;

import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.JsonUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.PingPong;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonLogUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonResetUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonTextUtils;
import com.bradador.scoreboardV2.commons.utils.pingpong.PingPongPlayerUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.presenter.IPPingPong;
import com.bradador.scoreboardV2.mvp.presenter.PingPongPresenter;
import com.bradador.scoreboardV2.mvp.view.IVPingPong;
import com.bradador.scoreboardV2.mvp.view.PingPongScoreActivity;

import org.greenrobot.eventbus.EventBus;

public class PingPongContract implements ICommonContract {

    /**
     * The view is cast to PingPongScoreActivity in the constructor, so any other implementation of
     * this interface throws there and lands in the catch block.
     */
    private IVPingPong view;
    private IPPingPong presenter;
    /**
     * Set from the "key_api_type" extra and returned unchanged by getApiType.
     */
    private APIType api;

    public PingPongContract(IVPingPong view) {
        this.view = view;
        try {
            // A missing extras bundle or a view that is not the activity throws here, and the
            // catch block reports incomplete data.
            Bundle bundle = ((PingPongScoreActivity) view).getIntent().getExtras();
            api = (APIType) bundle.getSerializable("key_api_type");
            presenter = new PingPongPresenter(view.getContext());
            PingPong pingPong = null;
            // A protocol object is built only for API_RACE; for any other API type bindProtocol
            // receives null.
            if (api == APIType.API_RACE) {
                GameScoreListResponse.DetailBean.RowsBean dataSource = (GameScoreListResponse.DetailBean.RowsBean) bundle.getSerializable("key_data_source");
                if (null != dataSource) {
                    // The error-exit message appears only when a data source is present but one
                    // side's player list is null or empty. Construction still goes on to build the
                    // protocol afterwards.
                    if (null == dataSource.getPlayerOnes() || null == dataSource.getPlayerTwos() || dataSource.getPlayerOnes().size() == 0 || dataSource.getPlayerTwos().size() == 0) {
                        view.showErrorExit("未拉取参赛选手名单，请联系裁判长");
                    }
                }
                pingPong = new PingPong(view.getContext(), bundle, api);
            }
            ((PingPongPresenter) presenter).bindProtocol(pingPong);
            CommonLogUtils.writeMatchInfo("乒乓球初始化", JsonUtil.toJson(getMatchInfo()));
        } catch (Exception e) {
            // Any exception in the setup above ends up here as a toast instead of crashing the
            // screen. Fields assigned before the failure keep their values.
            ToastUtils.showToast(view.getContext(), Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    @Override
    public void prepareMatch() {
        presenter.prepareMatch(new IApiListener<Object>() {
            @Override
            public void onComplete(Object response) {
                // Only a GameInningResponse resets the stored match state. The view is initialised
                // for any successful response.
                if (response instanceof GameInningResponse) {
                    CommonResetUtils.resetMatchAll((GameInningResponse) response, getMatchInfo());
                    CommonLogUtils.writeMatchInfo("乒乓球pre", JsonUtil.toJson(getMatchInfo()));
                }
                view.initView();
            }

            @Override
            public void onFailure(int code, String error) {
                view.showErrorExit(com.bradador.scoreboardV2.commons.utils.Error._message(code));
            }
        });
    }

    @Override
    public void beginMatch() {
        presenter.beginMatch(new IApiListener<String>() {
            @Override
            public void onComplete(String response) {
                // The returned string is stored as the contest tag before the status turns to
                // GOING. notifyDataToWeb checks that status, so score pushes only start after this
                // point.
                getMatchInfo().getItemInfo().setContestTag(response);
                presenter.updateRaceStatus(RaceStatus.GOING);
                view.beginMatch();
                CommonLogUtils.writeMatchInfo("比赛开始", JsonUtil.toJson(getMatchInfo()));
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(error) ? com.bradador.scoreboardV2.commons.utils.Error._message(code) : error);
            }
        });
    }

    @Override
    public void endMatch(int msgEvent) {
        view.endMatch();
    }

    @Override
    public void endGame(int msgEvent) {
        presenter.endGame(msgEvent, new IApiListener<Object>() {
            @Override
            public void onComplete(Object response) {
                // The history score and the game counter are increased before the outcome is read.
                // The limit check below therefore compares against the game that just finished.
                boolean isNext = false;
                MatchInfo info = presenter.getMatchInfo();
                presenter.increaseHistoryScore();
                presenter.increaseCutGameNum();
                if (response instanceof ScoreEndResponse) {
                    ScoreEndResponse.DetailBean detail = ((ScoreEndResponse) response).getDetail();
                    // The server marks whether another game follows with the string "1"; any other
                    // value ends the match.
                    isNext = detail.getNext().equals("1");
                    CommonResetUtils.resetMatchInfo(detail, info);
                } else {
                    // Without a server response object, the presenter passes a plain Boolean that
                    // says whether play continues.
                    isNext = (boolean) response;
                }
                if (isNext) {
                    // The match ends once the finished-game counter exceeds the configured total.
                    // For example, with a total of 5, a counter of 5 still prepares the next game
                    // and a counter of 6 ends the match.
                    if (info.getConfig().getTotalMatchNums() < info.getCutGameNum()) {
                        presenter.updateRaceStatus(RaceStatus.END);
                        endMatch(msgEvent);
                    } else {
                        presenter.readyForNext();
                        view.readyForNext();
                    }
                } else {
                    presenter.updateRaceStatus(RaceStatus.END);
                    endMatch(msgEvent);
                }
                CommonLogUtils.writeMatchInfo("比赛局结束", JsonUtil.toJson(getMatchInfo()));
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(error) ? com.bradador.scoreboardV2.commons.utils.Error._message(code) : error);
            }
        });
    }

    @Override
    public void giveUpBeforeMatch(int playerId) {
        presenter.singleGiveUp(playerId, new IApiListener<ScoreEndResponse>() {
            @Override
            public void onComplete(ScoreEndResponse response) {
                // The server's final detail is merged into the match before the status becomes
                // END, so the end screen shows the forfeit result.
                CommonResetUtils.resetMatchInfo(response.getDetail(), getMatchInfo());
                presenter.updateRaceStatus(RaceStatus.END);
                endMatch(Constants.EVENT_SINGLE_GIVEUP);
                CommonLogUtils.writeMatchInfo("一方弃权", JsonUtil.toJson(getMatchInfo()));
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(error) ? com.bradador.scoreboardV2.commons.utils.Error._message(code) : error);
            }
        });
    }

    @Override
    public void resetBallRight() {
        // nothing todo
    }


    @Override
    public void addLeftScore() {
        // -99 is a sentinel meaning no team stands on the left. If both teams report LEFT, the
        // second check overwrites the first and team two scores.
        int teamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.LEFT)
            teamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.LEFT)
            teamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        // Stops the call quietly when neither team is placed on this side.
        if (teamId == -99) return;
        addScore(teamId);
    }

    @Override
    public void addRightScore() {
        // Mirrors addLeftScore with RIGHT. The same -99 sentinel is used, and team two wins when
        // both teams report RIGHT.
        int teamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.RIGHT)
            teamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.RIGHT)
            teamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        if (teamId == -99) return;
        addScore(teamId);
    }

    private void addScore(int teamId) {
        // The presenter's result controls whether the add-score controls stay enabled, which lets
        // it block further points after a game limit.
        view.enableAddScore(presenter.addScore(teamId));
        CommonLogUtils.writeMatchInfo("加分", JsonUtil.toJson(getMatchInfo()));
    }

    @Override
    public void notifyDataToWeb() {
        // Pushes are suppressed before the match starts and after it ends, so only live scores are
        // sent.
        if (getMatchInfo().getRace_status() != RaceStatus.GOING)
            return;
        presenter.notifyDataToWeb(false);
    }

    @Override
    public void notifyWarmStart(int CmdType, long CmdTimeMs) {
        presenter.notifyWarmStart(CmdType, CmdTimeMs);
    }

    @Override
    public void restoreScore() {
        // Undo runs first, so the limit check and the hint both see the restored score. Scoring
        // can then be re-enabled if the undo took the game back under its limit.
        presenter.restoreScore();
        boolean pingpongLimit = presenter.checkPingpongLimit();
        String hint = CommonTextUtils.getToastDescHint(getMatchInfo());
        if (!StringUtils.isEmpty(hint))
            ToastUtils.showToast(view.getContext(), hint);

        view.enableAddScore(pingpongLimit);
        CommonLogUtils.writeMatchInfo("撤回", JsonUtil.toJson(getMatchInfo()));
    }

    @Override
    public void exchangeTeamSide() {
        presenter.exchangeTeamSide();
        CommonLogUtils.writeMatchInfo("交换位置", JsonUtil.toJson(getMatchInfo()));
    }

    @Override
    public void exchangeBall() {
        IBallInfo ballInfo = getMatchInfo().getBallInfo();
        // The ball-change counter is kept in the shared ball info, and the sticky event lets
        // screens that subscribe later still pick up the new count.
        ballInfo.setExchangeNum(ballInfo.getExchangeNum() + 1);
        // The cast to int keeps only the low 32 bits of the millisecond clock, so this local
        // message id can be negative.
        addLocalEvent((int) System.currentTimeMillis(), null, Constants.EVENT_EXCHANGE_BALL);
        ToastUtils.showToast(view.getContext(), "换球成功");
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_BALL_NUM));
        CommonLogUtils.writeMatchInfo("换球", JsonUtil.toJson(getMatchInfo()));
    }

    @Override
    public boolean exchangeBallPosition(PlacePos placePos) {
        // The presenter decides whether the caller must break out of its current flow, and that
        // flag is passed back unchanged.
        boolean isNeedBreak = this.presenter.exchangeBallPosition(placePos);
        CommonLogUtils.writeMatchInfo("改变球位置", JsonUtil.toJson(getMatchInfo()));
        return isNeedBreak;
    }

    @Override
    public boolean exchangePlayerPosition(PlacePos placePos, int playerId) {
        // Like exchangeBallPosition, the presenter's break flag is returned unchanged after the
        // new placement is logged.
        boolean isNeedBreak = this.presenter.exchangePlayerPosition(placePos, playerId);
        CommonLogUtils.writeMatchInfo("改变人位置", JsonUtil.toJson(getMatchInfo()));
        return isNeedBreak;
    }


    @Override
    public void abortMatch(boolean goNext) {
        // nothing todo
    }

    @Override
    public void beginTimeMatch() {
        // nothing todo
    }

    @Override
    public void endTimeMatch() {
        // nothing todo
    }

    @Override
    public void pauseMatch() {
        // nothing todo
    }

    @Override
    public void resumeMatch() {
        // nothing todo
    }

    @Override
    public void addEvent(PlayerInfo playerInfo, int eventType) {
        this.presenter.addEvent(playerInfo, eventType, new IApiListener<GameAllEventResponse>() {
            @Override
            public void onComplete(GameAllEventResponse response) {
                // Status 0 marks success; any other status only shows the server's message, and no
                // local state changes.
                if (response.getStatus() == 0) {
                    Log.e(PingPongContract.class.getSimpleName(), "onComplete: " + playerInfo.getPlayerId() + "-" + playerInfo.getName());
                    // Event type 0 is sent to the server but left out of the local action history.
                    if (eventType != 0) {
                        addLocalEvent(response.getDetail().getMsgId(), playerInfo, eventType);
                    }
                    // An injury forfeit ends the current game through the normal endGame flow,
                    // skipping the toast below.
                    if (eventType == Constants.EVENT_INJURE_GIVEUP) {
                        endGame(Constants.EVENT_INJURE_GIVEUP);
                        return;
                    } else if (eventType == Constants.EVENT_SINGLE_GIVEUP) {
                        // The forfeit call is made with a null listener, so its result is ignored
                        // here; endGame then runs the usual game-end flow.
                        presenter.singleGiveUp(playerInfo.getPlayerId(), null);
                        endGame(Constants.EVENT_SINGLE_GIVEUP);
                        return;
                    } else if (eventType == Constants.EVENT_BRAND_WHITE) {
                        IMateInfo info = CommonMateUtils.getIMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                        PingPongPlayerUtils.updateWhiteBrand(info, playerInfo, true);
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_MEMBER_WHITE_BRAND));
                    } else if (eventType == Constants.EVENT_CANCEL_BRAND_WHITE) {
                        IMateInfo info = CommonMateUtils.getIMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                        PingPongPlayerUtils.updateWhiteBrand(info, playerInfo, false);
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_MEMBER_CANCEL_WHITE_BRAND));
                    } else if (eventType == Constants.EVENT_BRAND_YELLOW) {
                        IMateInfo info = CommonMateUtils.getIMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                        PingPongPlayerUtils.updateYellowBrand(info, playerInfo, true);
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_MEMBER_BRAND));
                        return;
                    } else if (eventType == Constants.EVENT_CANCEL_BRAND_YELLOW) {
                        IMateInfo info = CommonMateUtils.getIMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                        PingPongPlayerUtils.updateYellowBrand(info, playerInfo, false);
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_MEMBER_BRAND));
                        return;
                    } else if (eventType == Constants.EVENT_BRAND_REDYELLOW1) {
                        eventAddScoresDoNothing(playerInfo, eventType, 1, true);
                        return;
                    } else if (eventType == Constants.EVENT_CANCEL_BRAND_REDYELLOW1) {
                        eventAddScoresDoNothing(playerInfo, eventType, 1, false);
                        return;
                    } else if (eventType == Constants.EVENT_BRAND_REDYELLOW2) {
                        eventAddScoresDoNothing(playerInfo, eventType, 2, true);
                        return;
                    } else if (eventType == Constants.EVENT_CANCEL_BRAND_REDYELLOW2) {
                        eventAddScoresDoNothing(playerInfo, eventType, 2, false);
                        return;
                    }
                    ToastUtils.showToast(view.getContext(), response.getDetail().getMsgText());
                } else {
                    ToastUtils.showToast(view.getContext(), response.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String error) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(error) ? com.bradador.scoreboardV2.commons.utils.Error._message(code) : error);
            }
        });
    }

    /**
     * score is passed to the card update as the point value tied to that card level. The shown
     * code never changes the match score itself, which is why the toast asks for a manual
     * adjustment.
     */
    private void eventAddScoresDoNothing(PlayerInfo playerInfo, int eventType, int score, boolean isAdd) {
        IMateInfo info = CommonMateUtils.getIMateInfo(getMatchInfo(), playerInfo.getPlayerId());
        if (eventType == Constants.EVENT_BRAND_REDYELLOW1 || eventType == Constants.EVENT_CANCEL_BRAND_REDYELLOW1) {
            PingPongPlayerUtils.updateRedYellowBrand1(info, playerInfo, isAdd, score);
        } else if (eventType == Constants.EVENT_BRAND_REDYELLOW2 || eventType == Constants.EVENT_CANCEL_BRAND_REDYELLOW2) {
            PingPongPlayerUtils.updateRedYellowBrand2(info, playerInfo, isAdd, score);
        }
        if (isAdd) {
            ToastUtils.showToast(view.getContext(), "已给选手『红黄牌』，请手工给对方加分");
        } else {
            ToastUtils.showToast(view.getContext(), "已取消选手『红黄牌』，请手工撤销对方已加分");
        }
        // Goes through the GOING check in notifyDataToWeb, so a card given outside live play is
        // not pushed.
        notifyDataToWeb();
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_MEMBER_BRAND));
    }

    /**
     * Stores the event in the presenter's action history under the given message id. Callers pass
     * either the server's msgId or a clock-based id.
     */
    public void addLocalEvent(int msgId, PlayerInfo playerInfo, int eventType) {
        this.presenter.addActionHistory(msgId, eventType, playerInfo);
    }

    @Override
    public boolean interceptLimit() {
        // Delegates to the same presenter limit check that restoreScore uses to re-enable scoring.
        return presenter.checkPingpongLimit();
    }

    @Override
    public MatchInfo getMatchInfo() {
        // Reads through to the presenter on every call, so callers always see the current shared
        // match object.
        return presenter.getMatchInfo();
    }

    @Override
    public APIType getApiType() {
        return api;
    }

    @Override
    public void exitRecord(IApiListener listener) {
        // The listener is passed through untyped, so the presenter decides the response type it
        // receives.
        presenter.exitRecord(listener);
    }
}
