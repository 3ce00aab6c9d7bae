/*
 * Connects the tennis scoring screen to its presenter. The view calls these methods, each one
 * forwards to the presenter, and the callback then updates match state and tells the view what to
 * do next, or shows a toast on failure. A match runs prepareMatch, then beginMatch, then
 * beginRacket, then endRacket once per racket. endRacket hands off to endGame when no racket is
 * left, and endGame hands off to endMatch when no further game follows. All shared state lives in
 * the presenter's MatchInfo, reached through getMatchInfo, so every step changes that one object.
 */
package com.bradador.scoreboardV2.mvp.contract;

import android.os.Bundle;

import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.RacketResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.Tennis;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonResetUtils;
import com.bradador.scoreboardV2.commons.utils.common.SaveFirstPositionUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisBallUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRacketUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisResetUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisTouchUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.presenter.IPTennis;
import com.bradador.scoreboardV2.mvp.presenter.TennisPresenter;
import com.bradador.scoreboardV2.mvp.view.IVTennis;
import com.bradador.scoreboardV2.mvp.view.TennisScoreActivity;

import org.greenrobot.eventbus.EventBus;

public class TennisContract implements ITennisContract {

    /**
     * Created in the constructor and used by every method. It stays null if the constructor throws
     * before assigning it.
     */
    private IPTennis presenter;
    private IVTennis view;
    /**
     * Read from the intent extras under "key_api_type" and returned unchanged by getApiType.
     */
    private APIType api;

    /**
     * Reads its extras by casting the view to TennisScoreActivity. Any exception here, such as a
     * failed cast or a missing bundle, is caught and only shown as a toast, and every field
     * assigned after the failing step stays null.
     */
    public TennisContract(IVTennis view) {
        this.view = view;
        try {
            Bundle mBundle = ((TennisScoreActivity) view).getIntent().getExtras();
            api = (APIType) mBundle.getSerializable("key_api_type");
            presenter = new TennisPresenter(view.getContext());
            Tennis tennis = null;
            //大奖赛
            if (api == APIType.API_RACE) {
                // Only the race API checks its data source. If either player list is null or
                // empty, showErrorExit is called, but construction still goes on to build Tennis
                // and bind it.
                GameScoreListResponse.DetailBean.RowsBean rowsBean = (GameScoreListResponse.DetailBean.RowsBean) mBundle.getSerializable("key_data_source");
                if (rowsBean != null) {
                    if (rowsBean.getPlayerOnes() == null
                            || rowsBean.getPlayerTwos() == null
                            || rowsBean.getPlayerOnes().size() == 0
                            || rowsBean.getPlayerTwos().size() == 0) {
                        view.showErrorExit("未拉取参赛选手名单，请联系裁判长");
                    }
                }
                // Tennis is built from the whole bundle. For any API type other than API_RACE,
                // tennis stays null and null is what gets bound to the presenter.
                tennis = new Tennis(view.getContext(), mBundle, api);
            }
            ((TennisPresenter) presenter).bindProtocol(tennis);
        } catch (Exception e) {
            ToastUtils.showToast(view.getContext(), Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    @Override
    public void prepareMatch() {
        presenter.prepareMatch(new IApiListener<Object>() {
            @Override
            public void onComplete(Object object) {
                // When the presenter returns a GameInningResponse, match info is reset from it
                // first. The view is initialised on any successful result, whatever its type.
                if (object instanceof GameInningResponse) {
                    CommonResetUtils.resetMatchAll((GameInningResponse) object, getMatchInfo());
                }
                view.initView();
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showErrorExit(Error._message(code));
            }
        });
    }

    @Override
    public void beginMatch() {
        presenter.beginMatch(new IApiListener<String>() {
            @Override
            public void onComplete(String tagId) {
                // The tag id returned when the match begins is stored before the first racket
                // starts, because beginRacket is chained directly from here.
                getMatchInfo().getItemInfo().setContestTag(tagId);
                beginRacket();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), !StringUtils.isEmpty(msg) ? msg : Error._message(code));
            }
        });
    }

    @Override
    public void beginRacket() {
        // The stacks are cleared before the request is sent, so they are cleared even when
        // beginRacket fails.
        presenter.clearStacks();
        presenter.beginRacket(new IApiListener<RacketResponse>() {
            @Override
            public void onComplete(RacketResponse racketResponse) {
                presenter.updateRaceStatus(RaceStatus.GOING);
                presenter.updateRacketStatus(RaceStatus.GOING);
                presenter.updateBoardInfo(racketResponse.getDetail());
                // Runs after the status and board updates, so the snapshot reflects the fresh
                // board. Starting positions are stored under the current racket number, for
                // example racket 3 maps to the positions taken at its start.
                presenter.getMatchInfo().getBallInfo().getPosHistory().put(presenter.getMatchInfo().getCutRacketNum(), TennisPlayerPosUtils.getTennisPlaceposHistory(presenter.getMatchInfo()));
                view.beginRacket();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), !StringUtils.isEmpty(msg) ? msg : Error._message(code));
            }
        });
    }

    @Override
    public void endRacket(final int msgType) {
        presenter.endRacket(msgType, new IApiListener<RacketResponse>() {
            @Override
            public void onComplete(RacketResponse racketResponse) {
                // The racket history score and the racket counter are both advanced before
                // hasNextRacket is checked, so that check sees the racket that has just finished.
                presenter.clearStacks();
                presenter.updateRacketStatus(RaceStatus.READY);
                presenter.increaseRacketHistoryScore();
                presenter.increaseCutRacketNum();
                if (TennisRacketUtils.hasNextRacket(getMatchInfo())) { //发布此消息前一直得确保本盘比赛没有结束
                    TennisBallUtils.resetBallInfoForTennisDoSomething(presenter.getMatchInfo());
                    presenter.readyForNextRacket();
                    view.readyForNextRacket();
                } else {
                    // When no racket remains, the counter goes back to 1 before endGame, so the
                    // next game starts again at racket 1.
                    getMatchInfo().setCutRacketNum(1);
                    endGame(msgType);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), !StringUtils.isEmpty(msg) ? msg : Error._message(code));
            }
        });
    }

    @Override
    public void endMatch(int msgType) {
        // msgType is not used here; the view simply ends the match.
        view.endMatch();
    }

    @Override
    public void endGame(final int msgType) {
        presenter.endGame(msgType,new IApiListener<Object>() {
            @Override
            public void onComplete(Object object) {
                // The presenter completes with either a ScoreEndResponse or a Boolean. For the
                // server response, a next value of "1" means another game follows and any other
                // value ends the match.
                boolean isNext = false;
                MatchInfo matchInfo = presenter.getMatchInfo();
                presenter.clearStacks();
                // The history score and game counter advance before the branch below, so they move
                // on whether or not another game follows.
                presenter.increaseHistoryScore();
                presenter.increaseCutGameNum();

                if (object instanceof ScoreEndResponse) {
                    ScoreEndResponse.DetailBean detailBean = ((ScoreEndResponse) object).getDetail();
                    isNext = detailBean.getNext().equals("1") ? true : false;
                    CommonResetUtils.resetMatchInfo(detailBean, matchInfo);
                } else {
                    isNext = (Boolean) object;
                }

                // For another game, the presenter and the tennis data are reset before the view
                // prepares. Otherwise both race and racket status become END and the match ends
                // with the same msgType.
                if (isNext) {
                    presenter.readyForNext();
                    TennisResetUtils.resetTennisDataForNext(presenter.getMatchInfo());
                    view.readyForNextMatch();
                } else {
                    presenter.updateRaceStatus(RaceStatus.END);
                    presenter.updateRacketStatus(RaceStatus.END);
                    endMatch(msgType);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), !StringUtils.isEmpty(msg) ? msg : Error._message(code));
            }
        });
    }

    @Override
    public void giveUpBeforeMatch(int playerId) {
        presenter.singleGiveUp(playerId, new IApiListener<ScoreEndResponse>() {
            @Override
            public void onComplete(ScoreEndResponse result) {
                // Handles a walkover before play starts. Match info is reset from the server's
                // final result, both statuses are set to END, and the match ends with
                // EVENT_SINGLE_GIVEUP.
                CommonResetUtils.resetMatchInfo(result.getDetail(), getMatchInfo());
                presenter.updateRaceStatus(RaceStatus.END);
                presenter.updateRacketStatus(RaceStatus.END);
                endMatch(Constants.EVENT_SINGLE_GIVEUP);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), !StringUtils.isEmpty(msg) ? msg : Error._message(code));
            }
        });
    }

    @Override
    public void addLeftScore() {
        // The tie-break positions are saved before the point is scored, so they record the state
        // from before this point.
        saveBallPositionBeforeTwo();
        // -99 means no team was found. The team whose mate sits on the LEFT scores; if both mates
        // are LEFT, mate two wins because it is checked last, and if neither is, nothing is
        // scored. The result of addScore decides whether the view keeps scoring enabled.
        int teamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.LEFT)
            teamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.LEFT)
            teamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        if (teamId == -99) return;
        view.enableAddScore(presenter.addScore(teamId));
    }

    @Override
    public void addRightScore() {
        // Mirrors addLeftScore for the RIGHT side, with the same -99 rule and the same tie-break
        // save first.
        saveBallPositionBeforeTwo();
        int teamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.RIGHT)
            teamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.RIGHT)
            teamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        if (teamId == -99) return;
        view.enableAddScore(presenter.addScore(teamId));
    }

    /**
     * 抢七时保存首发球员及其位置
     */
    private void saveBallPositionBeforeTwo() {
        MatchInfo matchInfo = getMatchInfo();
        // Saves only when isTieBreakBeforeTwo is true, storing into the begin-ball-and-position
        // object held by the match info.
        if (TennisTouchUtils.isTieBreakBeforeTwo(matchInfo)) //进入抢七
            SaveFirstPositionUtils.saveTennisPositionInTieBreak(matchInfo, matchInfo.getRacketBeginBallAndPositionDTO());
    }

    @Override
    public void notifyDataToWeb() {
        // Data is pushed only while the race status is GOING; in any other state this call does
        // nothing.
        if (getMatchInfo().getRace_status() != RaceStatus.GOING) return;
        presenter.notifyDataToWeb(false);
    }

    @Override
    public void notifyWarmStart(int status, long serviceTime) {
        presenter.notifyWarmStart(status, serviceTime);
    }

    @Override
    public void restoreScore() {
        presenter.restoreScore();
        // After the score is restored, scoring is enabled or disabled according to
        // isCurrentGameOver, the same check that interceptLimit returns.
        boolean currentGameOver = presenter.isCurrentGameOver();
        view.enableAddScore(currentGameOver);
    }

    @Override
    public void exchangeTeamSide() {
        presenter.exchangeTeamSide();
    }

    @Override
    public void exchangeBall() {
        IBallInfo ballInfo = getMatchInfo().getBallInfo();
        // The ball change is recorded only locally, with no presenter request. Its event id is the
        // current time in milliseconds cast to int.
        ballInfo.setExchangeNum(ballInfo.getExchangeNum() + 1);
        addLocalEvent((int) System.currentTimeMillis(), null, Constants.EVENT_EXCHANGE_BALL);
        ToastUtils.showToast(view.getContext(), "换球成功");
        // A sticky post lets subscribers that register later still receive the latest ball-number
        // update.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_BALL_NUM));
    }

    @Override
    public boolean exchangeBallPosition(PlacePos placePos) {
        return presenter.exchangeBallPosition(placePos);
    }

    @Override
    public boolean exchangePlayerPosition(PlacePos placePos, int playerId) {
        return presenter.exchangePlayerPositionFromTouch(placePos, playerId);
    }

    @Override
    public void addEvent(final PlayerInfo playerInfo, final int eventFlag) {
        presenter.addEvent(playerInfo, eventFlag, new IApiListener<GameAllEventResponse>() {
            @Override
            public void onComplete(GameAllEventResponse gameAllEventResponse) {
                // A status of 0 means the server accepted the event; any other status shows the
                // server's message instead. Flag 0 is not added to the local history.
                if (gameAllEventResponse.getStatus() == 0) {
                    if (eventFlag != 0) {
                        addLocalEvent(gameAllEventResponse.getDetail().getMsgId(), playerInfo, eventFlag);
                    }
                    // Both give-up flags are still recorded locally above, but the toast reports
                    // that giving up during a tennis match is not supported.
                    if (eventFlag == Constants.EVENT_INJURE_GIVEUP) {
                        ToastUtils.showToast(view.getContext(), "网球暂不支持赛中弃权！");
                    } else if (eventFlag == Constants.EVENT_SINGLE_GIVEUP) {
                        ToastUtils.showToast(view.getContext(), "网球暂不支持赛中弃权！");
                    } else {
                        ToastUtils.showToast(view.getContext(), "操作成功");
                    }
                } else {
                    ToastUtils.showToast(view.getContext(), gameAllEventResponse.getMessage());
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), !StringUtils.isEmpty(msg) ? msg : Error._message(code));
            }
        });
    }

    /**
     * Adds an entry to the presenter's action history. It is used for server-confirmed events,
     * with the server's msgId, and for ball changes, with a time-based id.
     */
    public void addLocalEvent(int msgId, PlayerInfo playerInfo, int eventFlag) {
        presenter.addActionHistory(msgId, eventFlag, playerInfo);
    }

    @Override
    public boolean interceptLimit() {
        // Returns true once the current game is over, so the view can block further scoring input.
        return presenter.isCurrentGameOver();
    }

    @Override
    public MatchInfo getMatchInfo() {
        return presenter.getMatchInfo();
    }

    @Override
    public APIType getApiType() {
        return api;
    }

    @Override
    public void exitRecord(IApiListener listener) {
        presenter.exitRecord(listener);
    }

    @Override
    public void abortMatch(boolean matchGoOn) {

    }

    @Override
    public void beginTimeMatch() {

    }

    @Override
    public void endTimeMatch() {

    }

    @Override
    public void pauseMatch() {

    }

    @Override
    public void resetBallRight() {

    }

    @Override
    public void resumeMatch() {

    }

}
