/*
 * Connects a squash scoring screen to its presenter. The constructor reads the match setup from
 * the screen's intent extras, builds a Squash protocol and binds it to a new SquashPresenter.
 * After that, each user action goes to the presenter with a callback that updates the view or
 * shows a toast. A match runs through prepareMatch, then beginMatch, then points from addLeftScore
 * or addRightScore, then endGame, which either readies the next game or ends the match through
 * endMatch.
 */
package com.bradador.scoreboardV2.mvp.contract;

import android.os.Bundle;
import android.util.Log;

import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.Squash;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonResetUtils;
import com.bradador.scoreboardV2.commons.utils.squash.SquashSideUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.presenter.IPSquash;
import com.bradador.scoreboardV2.mvp.presenter.SquashPresenter;
import com.bradador.scoreboardV2.mvp.view.IVSquash;
import com.bradador.scoreboardV2.mvp.view.SquashScoreActivity;

/**
 * Holds no match state of its own; scores, sides and status live in the MatchInfo the presenter
 * returns, and several contract operations have empty bodies or return false.
 */
public class SquashContract implements ICommonContract {

    /**
     * Read once from the "key_api_type" extra and handed to both the protocol and getApiType
     * callers.
     */
    private APIType api;
    private IVSquash view;
    private IPSquash presenter;

    /**
     * The view must be a SquashScoreActivity, because its intent extras carry the race type, API
     * type and score-list row.
     */
    public SquashContract(IVSquash view) {
        try {
            this.view = view;
            Bundle extras = ((SquashScoreActivity) view).getIntent().getExtras();
            String raceType = extras.getString("key_race_type");
            api = (APIType) extras.getSerializable("key_api_type");
            presenter = new SquashPresenter(view.getContext());
            GameScoreListResponse.DetailBean.RowsBean dataSource = (GameScoreListResponse.DetailBean.RowsBean) extras.getSerializable("key_data_source");
            // An empty or missing player list only asks the view to exit with an error;
            // construction still goes on, and a null data source is passed to the protocol
            // unchecked.
            if (dataSource != null && (dataSource.getPlayerOnes() == null || dataSource.getPlayerTwos() == null || dataSource.getPlayerOnes().size() == 0 || dataSource.getPlayerTwos().size() == 0)) {
                view.showErrorExit("未拉取参赛选手名单，请联系裁判长");
            }
            Squash protocol = new Squash(view.getContext(), dataSource, raceType, api);
            ((SquashPresenter) presenter).bindProtocol(protocol);
        } catch (Exception e) {
            ToastUtils.showToast(view.getContext(), Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    //region getMatchInfo
    @Override
    public MatchInfo getMatchInfo() {
        // Returns null when the constructor failed before creating the presenter, so callers that
        // chain on the result will throw.
        if (presenter == null) return null;
        return presenter.getMatchInfo();
    }

    @Override
    public APIType getApiType() {
        return api;
    }
    //endregion

    @Override
    public void prepareMatch() {
        presenter.prepareMatch(new IApiListener<Object>() {
            @Override
            public void onComplete(Object response) {
                // Only an inning response restores saved scores into the match info; any other
                // response still opens the view, so a fresh match starts from the initial state.
                if (response instanceof GameInningResponse) {
                    CommonResetUtils.resetMatchAll((GameInningResponse) response, getMatchInfo());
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
    public void beginTimeMatch() { }

    @Override
    public void beginMatch() {
        presenter.beginMatch(new IApiListener<String>() {
            @Override
            public void onComplete(String tag) {
                // The tag from the server is stored before the status turns GOING, so later calls
                // that read the item info can use it.
                getMatchInfo().getItemInfo().setContestTag(tag);
                presenter.updateRaceStatus(RaceStatus.GOING);
                view.beginMatch();
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(msg) ? Error._message(code) : msg);
            }
        });
    }

    @Override
    public void pauseMatch() {}

    @Override
    public void resumeMatch() {}

    @Override
    public void resetBallRight() {
    }

    @Override
    public void endTimeMatch() {
    }

    @Override
    public void endMatch(final int msgType) {
        // msgType is not used; the view alone decides how the end screen looks.
        view.endMatch();
    }

    @Override
    public void endGame(final int msgType) {
        presenter.endGame(msgType, new IApiListener<Object>() {
            @Override
            public void onComplete(Object response) {
                MatchInfo info = presenter.getMatchInfo();
                presenter.increaseHistoryScore();                   //比赛历史总分+1
                presenter.increaseCutGameNum();                     //单局+1
                boolean entryNext = false;
                if (response instanceof ScoreEndResponse) {
                    ScoreEndResponse.DetailBean detail = ((ScoreEndResponse) response).getDetail();
                    // The server flags a further game with the string "1"; any other value ends
                    // the match.
                    entryNext = detail.getNext().equals("1");
                    CommonResetUtils.resetMatchInfo(detail, info);  //根据成绩提交返回的信息重置每局比赛信息
                } else {
                    // Without a ScoreEndResponse the presenter must report a Boolean, or this cast
                    // throws inside the callback.
                    entryNext = (Boolean) response;
                }
                // With 3 total games and a count of 3 after the increment, 3 >= 3 holds and a next
                // game is prepared; at a count of 4 the match ends even if the server said to
                // continue.
                if (entryNext && info.getConfig().getTotalMatchNums() >= info.getCutGameNum()) {
                    //是否正常结束当前单局比赛(即总比赛局数是否达到，达到则转入总比赛结果统计)
                    presenter.readyForNext();
                    view.readyForNext();
                } else {
                    presenter.updateRaceStatus(RaceStatus.END);
                    endMatch(msgType);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(msg) ? Error._message(code) : msg);
            }
        });    //正常结束单局比赛
    }

    @Override
    public void abortMatch(boolean matchGoOn) {}

    @Override
    public void giveUpBeforeMatch(final int playerid) {
        presenter.singleGiveUp(playerid, new IApiListener<ScoreEndResponse>() {
            @Override
            public void onComplete(ScoreEndResponse response) {
                // The server's result detail is copied into the match info before the status
                // becomes END, so the end screen shows final data.
                CommonResetUtils.resetMatchInfo(response.getDetail(), getMatchInfo());
                presenter.updateRaceStatus(RaceStatus.END);
                endMatch(Constants.EVENT_SINGLE_GIVEUP);
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(msg) ? Error._message(code) : msg);
            }
        });
    }

    @Override
    public void exchangeBall() {}

    @Override
    public void addLeftScore() {
        // -99 marks "no team found"; if both mates report LEFT, mate two wins because it is
        // checked second.
        int teamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.LEFT) {
            teamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        }
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.LEFT) {
            teamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        }
        // With no team on this side, nothing is scored and the view's add-score control is left as
        // it was.
        if (teamId == -99) return;
        boolean success = presenter.addScore(teamId);
        // The presenter's result turns the add-score control on or off.
        view.enableAddScore(success);
    }

    @Override
    public void addRightScore() {
        // Mirrors addLeftScore for the right side, with the same -99 sentinel and the same
        // mate-two-wins order.
        int teamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.RIGHT) {
            teamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        }
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.RIGHT) {
            teamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        }
        if (teamId == -99) return;
        boolean success = presenter.addScore(teamId);
        view.enableAddScore(success);
    }


    @Override
    public void exchangeTeamSide() {
    }


    @Override
    public void notifyDataToWeb() {

    }

    @Override
    public void notifyWarmStart(int warmStatus, long time) {
        // Forwards the warm-up status and time unchanged; the presenter decides what is sent.
        presenter.notifyWarmStart(warmStatus, time);
    }

    @Override
    public void restoreScore() {
        // Rolls back through the presenter; the view is not refreshed here.
        presenter.restoreScore();
    }


    @Override
    public boolean exchangePlayerPosition(PlacePos position, int playerOrder) {
        return false;
    }

    @Override
    public boolean interceptLimit() {
        return false;
    }


    @Override
    public void exitRecord(IApiListener callback) {

    }

    @Override
    public boolean exchangeBallPosition(PlacePos position) {
        try {
            IBallInfo ball = getMatchInfo().getBallInfo();
            // Despite its name, this is true when the ball already sits on the same side as the
            // target position.
            boolean ballInsideLeft = SquashSideUtils.isSameSide(ball.getPosition(), position);
            boolean teamSideLeft = SquashSideUtils.isSameSide(PlacePos.LEFT, position);
            boolean teamSideRight = SquashSideUtils.isSameSide(PlacePos.RIGHT, position);
            ball.setPosition(position);
            // Only a move to the other side changes the server: the ball goes to the first player
            // of that side's mate, with player and mate numbers reset to 0.
            if (!ballInsideLeft) {
                IMateInfo mate = null;
                if(teamSideLeft) mate = getMatchInfo().getMateOne();
                if(teamSideRight) mate = getMatchInfo().getMateTwo();
                ball.setPlayerId(mate.getPlayers().get(0).getPlayerId());
                ball.setMateOneOrTwo(mate.getMateOneOrTwo());
                ball.setPlayerNum(0);
                ball.setMateNum(0);
            }
            return true;
        } catch (Exception e) {
            Log.e(SquashContract.class.getSimpleName(), "Method('exchangeBallPosition') Error! --> " + e.toString());
            return false;
        }
    }

    @Override
    public void addEvent(final PlayerInfo playerInfo, final int eventType) {
        presenter.addEvent(playerInfo, eventType, new IApiListener<GameAllEventResponse>() {
            @Override
            public void onComplete(GameAllEventResponse response) {
                // Status 0 means the server accepted the event; any other status shows the
                // server's message and changes nothing locally.
                if (response.getStatus() == 0) {
                    // Event type 0 is not written to the local action history.
                    if (eventType!=0) {
                        addLocalEvent(response.getDetail().getMsgId(),playerInfo,eventType);
                    }
                    if (eventType==Constants.EVENT_INJURE_GIVEUP) {
                        endGame(Constants.EVENT_INJURE_GIVEUP);
                    }else if (eventType==Constants.EVENT_SINGLE_GIVEUP) {
                        // The give-up is sent with no listener, so its result is ignored, and
                        // endGame runs at once without waiting for it.
                        presenter.singleGiveUp(playerInfo.getPlayerId(), null);
                        endGame(Constants.EVENT_SINGLE_GIVEUP);
                    }
                } else {
                    ToastUtils.showToast(view.getContext(), response.getMessage());
                }
            }
            @Override
            public void onFailure(int code, String msg) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(msg) ? Error._message(code) : msg);
            }
        });
    }

    /**
     * Stores the event under the server's message id so the local history lines up with the remote
     * record.
     */
    public void addLocalEvent(int remote_eventid, PlayerInfo playerInfo, int eventType) {
        presenter.addActionHistory(remote_eventid, eventType, playerInfo);
    }
}
