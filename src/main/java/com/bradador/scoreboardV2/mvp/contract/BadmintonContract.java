/*
 * Connects the badminton scoreboard screen to its presenter. The constructor reads the launch
 * extras, builds a Badminton protocol from race or club data and binds it to a new
 * BadmintonPresenter. Each user action (prepare, begin, score, undo, events, end) is forwarded to
 * the presenter, and its asynchronous IApiListener callbacks update the shared MatchInfo, the race
 * status and the view. Match state is held by the presenter and read through getMatchInfo. endGame
 * chooses between readying the next game and ending the match through endMatch.
 */
package com.bradador.scoreboardV2.mvp.contract;

import android.os.Bundle;

import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.Badminton;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonResetUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonTextUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.presenter.BadmintonPresenter;
import com.bradador.scoreboardV2.mvp.presenter.IPBadminton;
import com.bradador.scoreboardV2.mvp.view.BadmintonScoreActivity;
import com.bradador.scoreboardV2.mvp.view.IVBadminton;

import org.greenrobot.eventbus.EventBus;

/**
 * 羽毛球服务提供类
 */
public class BadmintonContract implements ICommonContract {
    private IVBadminton view;
    private IPBadminton presenter;
    /**
     * Read from the "key_api_type" extra; it stays null if reading the extras fails.
     */
    private APIType api;
    /**
     * Stays null when api is neither API_RACE nor API_CLUB, and that null is still passed to
     * bindProtocol.
     */
    private Badminton protocol;


    public BadmintonContract(IVBadminton view) {
        this.view = view;
        try {
            // The view must be a BadmintonScoreActivity. A failed cast or a missing bundle jumps
            // to the catch block, which only shows a toast, before presenter is assigned.
            Bundle bundle = ((BadmintonScoreActivity) view).getIntent().getExtras();
            api = (APIType) bundle.getSerializable("key_api_type");
            presenter = new BadmintonPresenter(view.getContext());
            protocol = null;

            if (api == APIType.API_RACE) {
                GameScoreListResponse.DetailBean.RowsBean order
                        = (GameScoreListResponse.DetailBean.RowsBean) bundle.getSerializable("key_data_source");
                if (order != null) {
                    // A race order whose player list is null or empty on either side makes the
                    // view show an error and exit, yet the protocol below is still built.
                    if (order.getPlayerOnes() == null || order.getPlayerTwos() == null ||
                            order.getPlayerOnes().size() == 0 || order.getPlayerTwos().size() == 0) {
                        view.showErrorExit("未拉取参赛选手名单，请联系裁判长");
                    }
                }
                protocol = new Badminton(view.getContext(), bundle, api);
            } else if (api == APIType.API_CLUB) {
                GoingMatchResp.DataBean.DataBean1 order = (GoingMatchResp.DataBean.DataBean1) bundle.getSerializable("key_data_source");
                protocol = new Badminton(view.getContext(), order, api);
            }

            ((BadmintonPresenter) presenter).bindProtocol(protocol);
        } catch (Exception e) {
            // Any failure during setup is reduced to this single "data incomplete" toast.
            ToastUtils.showToast(view.getContext(), Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    /**
     * 准备比赛
     */
    @Override
    public void prepareMatch() {
        presenter.prepareMatch(new IApiListener<Object>() {
            @Override
            public void onComplete(Object obj) {
                // Only a GameInningResponse resets the match info from server data; any other
                // result still goes on to initView.
                if (obj instanceof GameInningResponse) {
                    CommonResetUtils.resetMatchAll((GameInningResponse) obj, getMatchInfo());
                }
                view.initView();
            }

            @Override
            public void onFailure(int code, String message) {
                // A failure while preparing ends the screen, unlike the later actions, which only
                // show a toast.
                view.showErrorExit(Error._message(code));
            }
        });
    }

    /**
     * 执行点击开始比赛事件
     */
    @Override
    public void beginMatch() {
        presenter.beginMatch(new IApiListener<String>() {
            @Override
            public void onComplete(String contestTag) {
                // The returned tag is stored as the contest tag before the race is marked
                // GOING.
                getMatchInfo().getItemInfo().setContestTag(contestTag);
                // The race is set to GOING only after the server has returned the tag, so a failed
                // start leaves the status unchanged.
                presenter.updateRaceStatus(RaceStatus.GOING);
                view.beginMatch();
            }

            @Override
            public void onFailure(int code, String message) {
                // The server's message is preferred, and the code-based text is used when the
                // message is empty.
                ToastUtils.showToast(view.getContext(),
                        StringUtils.isEmpty(message) ? Error._message(code) : message);
            }
        });
    }

    /**
     * 结束比赛
     */
    @Override
    public void endMatch(int whichWay) {
        // whichWay is not used here; the view alone handles the end of the match.
        view.endMatch();
    }

    @Override
    public void endGame(final int whichWay) {
        presenter.endGame(whichWay, new IApiListener<Object>() {
            @Override
            public void onComplete(Object obj) {
                MatchInfo matchInfo = presenter.getMatchInfo();
                // Both counters are increased before the decision below, so getCutGameNum already
                // counts the game just finished.
                presenter.increaseHistoryScore();
                presenter.increaseCutGameNum();
                boolean isNext;
                if (obj instanceof ScoreEndResponse) {
                    ScoreEndResponse resp = (ScoreEndResponse) obj;
                    // For a server response, a next flag of "1" means another game follows. Any
                    // other result type must be a Boolean, or the cast below throws.
                    isNext = resp.getDetail().getNext().equals("1");
                    ScoreEndResponse.DetailBean detailBean = resp.getDetail();
                    CommonResetUtils.resetMatchInfo(detailBean, matchInfo);
                } else {
                    isNext = (boolean) obj;
                }

                // For example, with 3 total games and a counter of 3 after increasing, 3 >= 3
                // still readies the next game; at 4 the match ends even if isNext is true.
                if (isNext && matchInfo.getConfig().getTotalMatchNums() >= matchInfo.getCutGameNum()) {
                    presenter.readyForNext();
                    view.readyForNext();
                } else {
                    // The status is set to END before endMatch so that the view sees the final
                    // state.
                    presenter.updateRaceStatus(RaceStatus.END);
                    endMatch(whichWay);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(view.getContext(),
                        StringUtils.isEmpty(message) ? Error._message(code) : message);
            }
        });
    }

    /**
     * 比赛前放弃比赛
     */
    @Override
    public void giveUpBeforeMatch(final int playerid) {
        // Giving up before play is sent straight to the server; on success the match info is reset
        // from the response and the match ends without an endGame step.
        presenter.singleGiveUp(playerid, new IApiListener<ScoreEndResponse>() {
            @Override
            public void onComplete(ScoreEndResponse response) {
                ScoreEndResponse.DetailBean detailBean = response.getDetail();
                CommonResetUtils.resetMatchInfo(detailBean, getMatchInfo());
                presenter.updateRaceStatus(RaceStatus.END);
                endMatch(Constants.EVENT_SINGLE_GIVEUP);
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(view.getContext(),
                        StringUtils.isEmpty(message) ? Error._message(code) : message);
            }
        });
    }

    @Override
    public void addLeftScore() {
        // -99 is the "no team on this side" marker. If both teams report LEFT, mateTwo wins
        // because it is checked second.
        int leftTeamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.LEFT) {
            leftTeamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        }
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.LEFT) {
            leftTeamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        }
        if (leftTeamId == -99) {
            return;
        }
        // addScore returns whether the current game is over, and that flag is passed to
        // enableAddScore.
        boolean isGameOver = presenter.addScore(leftTeamId);
        view.enableAddScore(isGameOver);
    }

    @Override
    public void addRightScore() {
        // Mirror of addLeftScore for the right side, with the same -99 marker and mateTwo
        // precedence.
        int rightTeamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.RIGHT) {
            rightTeamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        }
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.RIGHT) {
            rightTeamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        }
        if (rightTeamId == -99) {
            return;
        }
        boolean isGameOver = presenter.addScore(rightTeamId);
        view.enableAddScore(isGameOver);
    }

    /**
     * 本套比赛预热时间开始
     */
    @Override
    public void notifyWarmStart(int pattern, long restTime) {
        presenter.notifyWarmStart(pattern, restTime);
    }

    @Override
    public void restoreScore() {
        presenter.restoreScore();
        // After an undo, the game-over state is checked again so that enableAddScore matches the
        // restored score.
        boolean endlimit = presenter.isCurrentGameOver();
        String remindString = CommonTextUtils.getToastDescHint(getMatchInfo());
        // The hint toast is shown only when CommonTextUtils produces non-empty text.
        if (!StringUtils.isEmpty(remindString)) {
            ToastUtils.showToast(view.getContext(), remindString);
        }
        view.enableAddScore(endlimit);
    }

    /**
     * 换边通知
     */
    @Override
    public void exchangeTeamSide() {
        presenter.exchangeTeamSide();
    }

    /**
     * 换球通知
     */
    @Override
    public void exchangeBall() {
        IBallInfo ballInfo = getMatchInfo().getBallInfo();
        ballInfo.setExchangeNum(ballInfo.getExchangeNum() + 1);

        // With no server message id available, the current time is cast to int, which keeps only
        // its low 32 bits, and used as the local event id.
        int eventIndex = (int) System.currentTimeMillis();
        addLocalEvent(eventIndex, null, Constants.EVENT_EXCHANGE_BALL);
        ToastUtils.showToast(view.getContext(), "换球成功");
        // The event is posted sticky so that subscribers registering later still receive the
        // ball-count update.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_BALL_NUM));
    }

    @Override
    public boolean exchangeBallPosition(PlacePos ballPosi) {
        return presenter.exchangeBallPosition(ballPosi);
    }

    @Override
    public boolean exchangePlayerPosition(PlacePos playerPosi, int playerid) {
        return presenter.exchangePlayerPosition(playerPosi, playerid);
    }

    /**
     * 添加比赛行为
     */
    @Override
    public void addEvent(final PlayerInfo playerInfo, final int eventType) {
        presenter.addEvent(playerInfo, eventType, new IApiListener<GameAllEventResponse>() {
            @Override
            public void onComplete(GameAllEventResponse response) {
                // A status of 0 is treated as success; any other status only shows the response
                // message.
                if (response.getStatus() == 0) {
                    // An eventType of 0 is sent to the server but not added to the local action
                    // history.
                    if (eventType != 0) {
                        addLocalEvent(response.getDetail().getMsgId(), playerInfo, eventType);
                    }

                    // Either give-up ends the current game through endGame. A single give-up also
                    // calls singleGiveUp with a null listener before doing so.
                    if (eventType == Constants.EVENT_INJURE_GIVEUP) {
                        endGame(Constants.EVENT_INJURE_GIVEUP);
                    } else if (eventType == Constants.EVENT_SINGLE_GIVEUP) {
                        presenter.singleGiveUp(playerInfo.getPlayerId(), null);
                        endGame(Constants.EVENT_SINGLE_GIVEUP);
                    } else {
                        ToastUtils.showToast(view.getContext(), response.getDetail().getMsgText());
                    }
                } else {
                    ToastUtils.showToast(view.getContext(), response.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(view.getContext(),
                        StringUtils.isEmpty(message) ? Error._message(code) : message);
            }
        });
    }

    /**
     * Records an action in the presenter's history. It is used both for server-confirmed events
     * and for local ball exchanges, which pass a null player.
     */
    public void addLocalEvent(int msgid, PlayerInfo playerInfo, int eventType) {
        presenter.addActionHistory(msgid, eventType, playerInfo);
    }

    @Override
    public boolean interceptLimit() {
        // Reports whether the current game is already over, using the same check as the score
        // buttons.
        return presenter.isCurrentGameOver();
    }

    @Override
    public void exitRecord(IApiListener callback) {
        presenter.exitRecord(callback);
    }

    @Override
    public MatchInfo getMatchInfo() {
        // All match state comes from the presenter, so this returns whatever MatchInfo the bound
        // protocol keeps.
        return presenter.getMatchInfo();
    }

    @Override
    public APIType getApiType() {
        return api;
    }

    @Override
    public void resetBallRight() {
        presenter.resetBallRight();
    }

    /**
     * The badminton flow has no behaviour for abort, web notification, pause, resume or the
     * timed-match calls, so these are left empty.
     */
    @Override
    public void abortMatch(boolean update) {

    }

    @Override
    public void notifyDataToWeb() {

    }

    @Override
    public void pauseMatch() {

    }

    @Override
    public void resumeMatch() {

    }

    @Override
    public void beginTimeMatch() {

    }

    @Override
    public void endTimeMatch() {

    }
}
