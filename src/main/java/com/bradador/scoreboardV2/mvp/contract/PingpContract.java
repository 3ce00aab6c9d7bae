/*
 * Connects the table-tennis scoring screen to its presenter. User actions are forwarded to
 * PingpPresenter, and results come back as view updates, toasts and sticky EventBus messages. The
 * constructor reads the API type and data source from the activity's intent extras and binds a
 * Pingpong protocol to the presenter. All match state is then read through getMatchInfo, which
 * always asks the presenter. Game flow runs prepareMatch, begainMatch (which sets GOING so
 * notifyDataToWeb starts sending), scoring and event calls, then endGame, which readies the next
 * game or ends the match; most state-changing calls end by writing a JSON snapshot through
 * Utils.writeMatchInfo.
 */
package com.bradador.scoreboardV2.mvp.contract;

import android.os.Bundle;
import android.util.Log;

import com.bradador.badminton.activity.base.BadmintonApp;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.IMatchProtocol;
import com.bradador.scoreboardV2.business.sports.Pingpong;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.presenter.IPPingp;
import com.bradador.scoreboardV2.mvp.presenter.PingpPresenter;
import com.bradador.scoreboardV2.mvp.view.IVPingp;
import com.bradador.scoreboardV2.mvp.view.PingpScoreActivity;

import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;

public class PingpContract extends BaseContract {
    private IVPingp view;
    /**
     * Declared by interface, but the constructor creates a PingpPresenter and casts back to it to
     * bind the protocol.
     */
    private IPPingp presenter;
    /**
     * Read once from the intent extras in the constructor; stays null if reading them throws
     * first.
     */
    private APIType api;

    /**
     * The view must be a PingpScoreActivity, because its intent extras are read here. Any
     * exception during setup shows the error exit with error 10004, and construction still returns.
     */
    public PingpContract(IVPingp ipMatchScore) {
        view = ipMatchScore;
        try {
            Bundle bundle = ((PingpScoreActivity) view).getIntent().getExtras();
            api = (APIType) bundle.getSerializable("key_api_type");
            presenter = new PingpPresenter(view.getContext());
            IMatchProtocol poto = null;
            // Only race mode builds a Pingpong protocol; for any other API type poto stays null
            // and null is bound to the presenter.
            if (api == APIType.API_RACE) {
                GameScoreListResponse.DetailBean.RowsBean bean = (GameScoreListResponse.DetailBean.RowsBean) bundle.getSerializable("key_data_source");
                if (bean != null) {
                    if (bean.getPlayerOnes() == null || bean.getPlayerTwos() == null
                            || bean.getPlayerOnes().size() == 0
                            || bean.getPlayerTwos().size() == 0) {
                        // Shows the error but does not return, so the protocol is still built from
                        // the same bundle below.
                        ipMatchScore.showErrorExit("未拉取参赛选手名单，请联系裁判长");
                    }
                }
                poto = new Pingpong(ipMatchScore.getContext(), bundle, api);
            }
            ((PingpPresenter) presenter).bindProtocol(poto);
            // getMatchInfo goes through the presenter, so this snapshot has to come after
            // bindProtocol.
            Utils.writeMatchInfo("乒乓球初始化", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
        } catch (Exception e) {
            ipMatchScore.showErrorExit(Error._message(10004));
        }
    }

    @Override
    public void prepareMatch() {
        presenter.prepareMatch(new IApiListener<Object>() {

            @Override
            public void onComplete(Object response) {
                // A GameInningResponse carries earlier progress, which is copied back into the
                // match info; any other response leaves it unchanged, and initView runs in both
                // cases.
                if (response instanceof GameInningResponse) {
                    Utils.resetMatchHistory((GameInningResponse) response, getMatchInfo());
                    Utils.writeMatchInfo("乒乓球pre", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
                }
                view.initView();
            }

            @Override
            public void onFailure(int errorType, String errorMsg) {
                // Any preparation failure leaves the screen with the message mapped from
                // errorType.
                view.showErrorExit(Error._message(errorType));
            }
        });
    }

    @Override
    public void abortMatch(boolean abort) {

    }

    @Override
    public void begainMatch() {
        presenter.beginMatch(new IApiListener<String>() {
            @Override
            public void onComplete(String response) {
                // The string returned by the server becomes the contest tag, and GOING is set
                // before the view is told; GOING is the status notifyDataToWeb checks before
                // sending.
                getMatchInfo().getItemInfo().setContestTag(response);
                presenter.updateRaceStatus(RaceStatus.GOING);
                view.begainMatch();
                Utils.writeMatchInfo("比赛开始", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
            }

            @Override
            public void onFailure(int errorType, String errorMsg) {
                // Prefers the server's message and falls back to the text for errorType when it is
                // empty; the other failure callbacks follow the same pattern.
                errorMsg = StringUtils.isEmpty(errorMsg) ? Error._message(errorType) : errorMsg;
                ToastUtils.showToast(view.getContext(), errorMsg);
            }
        });
    }

    @Override
    public void begainTimeMatch() {

    }

    @Override
    public void endTimeMatch() {
    }

    @Override
    public void pauseMatch() {

    }

    @Override
    public void resumeMatch() {

    }

    @Override
    public void endMatch(int endType) {
        // endType is not used; only the view is told that the match has ended.
        view.endMatch();
    }

    @Override
    public void endGame(int endType) {
        presenter.endGame(endType, new IApiListener<Object>() {
            @Override
            public void onComplete(Object response) {
                boolean isNext = false;
                MatchInfo matchInfo = presenter.getMatchInfo();
                // Both presenter counters are adjusted before the response is read, so the check
                // below compares against cutGameNum as left by decreseCutGameNum.
                presenter.decreseHistoryScore();
                presenter.decreseCutGameNum();
                if (response instanceof ScoreEndResponse) {
                    ScoreEndResponse.DetailBean bean = ((ScoreEndResponse) response).getDetail();
                    // A ScoreEndResponse signals another game with next equal to "1", and its
                    // detail is copied into the match info; any other response must be a Boolean,
                    // which is unboxed as the flag.
                    isNext = bean.getNext().equals("1");
                    Utils.resetMatchInfo(bean, matchInfo);
                } else {
                    isNext = (boolean) response;
                }

                // Goes on only when the server allows it and the configured total is at least the
                // current game number: with a total of 5, cutGameNum 3 readies the next game,
                // while cutGameNum 6 ends the match.
                if (isNext && matchInfo.getConfig().getTotalMatchNums() >= matchInfo.getCutGameNum()) {
                    presenter.readyForNext();
                    view.readyForNext();
                } else {
                    // END is set before endMatch, so later notifyDataToWeb calls stop sending.
                    presenter.updateRaceStatus(RaceStatus.END);
                    endMatch(endType);
                }
                Utils.writeMatchInfo("比赛局结束", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
            }

            @Override
            public void onFailure(int errorType, String errorMsg) {
                errorMsg = StringUtils.isEmpty(errorMsg) ? Error._message(errorType) : errorMsg;
                ToastUtils.showToast(view.getContext(), errorMsg);
            }
        });
    }

    @Override
    public void giveUpBeforeMatch(int playerId) {
        presenter.singleGiveUp(playerId, new IApiListener<ScoreEndResponse>() {
            @Override
            public void onComplete(ScoreEndResponse response) {
                ScoreEndResponse.DetailBean bean = response.getDetail();
                // The server's final result replaces the local match fields before the status
                // becomes END and the match is closed as a single give-up.
                Utils.resetMatchInfo(bean, getMatchInfo());
                presenter.updateRaceStatus(RaceStatus.END);
                endMatch(Constants.EVENT_SINGLE_GIVEUP);
                Utils.writeMatchInfo("一方弃权", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
            }

            @Override
            public void onFailure(int errorType, String errorMsg) {
                errorMsg = StringUtils.isEmpty(errorMsg) ? Error._message(errorType) : errorMsg;
                ToastUtils.showToast(view.getContext(), errorMsg);
            }
        });
    }

    /**
     * 添加左边比分
     */
    @Override
    public void addLeftScore() {
        // -99 marks that no side was found, and then nothing is scored; if both mates were on the
        // left, mateTwo would win because it is checked last.
        int mateid = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.LEFT) {
            mateid = getMatchInfo().getMateOne().getMateId();
        }
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.LEFT) {
            mateid = getMatchInfo().getMateTwo().getMateId();
        }
        if (mateid != -99) {
            addScore(mateid);
        }
    }

    /**
     * 添加右边比分
     */
    @Override
    public void addRightScore() {
        // Mirror of addLeftScore for the RIGHT position, with the same -99 sentinel.
        int mateid = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.RIGHT) {
            mateid = getMatchInfo().getMateOne().getMateId();
        }
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.RIGHT) {
            mateid = getMatchInfo().getMateTwo().getMateId();
        }
        if (mateid != -99) {
            addScore(mateid);

        }
    }

    private void addScore(int mateid) {
        // The presenter applies the point and returns whether scoring is now limited; the view
        // enables or disables its add buttons from that flag.
        boolean isIntercept = presenter.addScore(mateid);
        view.enableAddScore(isIntercept);
        Utils.writeMatchInfo("加分", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
    }

    @Override
    public void notifyDataToWeb() {
        // Sends only while the race is GOING, so nothing is pushed before begainMatch succeeds or
        // after END is set.
        if (getMatchInfo().getRace_status() == RaceStatus.GOING) {
            presenter.notifyDataToWeb(false);
        }
    }

    @Override
    public boolean interceptLimit() {
        return presenter.checkPingpongLimit();
    }

    @Override
    public void restoreScore() {
        boolean isIntercept = false;
        // Undo runs first, so checkPingpongLimit and the toast hint are computed from the restored
        // score.
        presenter.restoreScore();
        isIntercept = presenter.checkPingpongLimit();
        String toast = Utils.getToastDescHint(getMatchInfo());
        if (!StringUtils.isEmpty(toast)) {
            ToastUtils.showToast(view.getContext(), toast);
        }
        view.enableAddScore(isIntercept);
        Utils.writeMatchInfo("撤回", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
    }

    @Override
    public void exchangeTeamSide() {
        presenter.exchangeTeamSide();
        Utils.writeMatchInfo("交换位置", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
    }

    @Override
    public void exchangeBall() {
        BallInfo info = getMatchInfo().getBallInfo();
        // The counter lives on the shared BallInfo, so subscribers reading after the sticky
        // message below see the new number.
        info.setExcahngeNum(info.getExcahngeNum() + 1);
        // The current time in milliseconds is narrowed to int as the local message id; only its
        // low 32 bits are kept, so the id can be negative, and no player is attached.
        addLocalEvent((int) System.currentTimeMillis(), null, 10);
        ToastUtils.showToast(view.getContext(), "换球成功");
        // Sticky post, so a subscriber that registers later still receives the latest ball-number
        // update.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_BALL_NUM));
        Utils.writeMatchInfo("换球", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
    }

    @Override
    public boolean exchangeBallPosition(PlacePos position) {
        // The presenter's result is returned unchanged, and the snapshot is written whether or not
        // the exchange happened.
        boolean isExchange = presenter.exchangeBallPosition(position);
        Utils.writeMatchInfo("改变球位置", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
        return isExchange;
    }

    @Override
    public boolean exchangePlayerPosition(PlacePos position, int favorPlayerId) {
        boolean isExchange = presenter.exchangePlayerPosition(position, favorPlayerId);
        Utils.writeMatchInfo("改变人位置", BadmintonApp.getInstance().gson().toJson(getMatchInfo()));
        return isExchange;
    }

    @Override
    public void addEvent(PlayerInfo playerInfo, int eventType) {
        presenter.addEvent(playerInfo, eventType, new IApiListener<GameAllEventResponse>() {
            @Override
            public void onComplete(GameAllEventResponse response) {
                // Status 0 is success; any other status only shows the response message.
                if (response.getStatus() == 0) {
                    Log.e(PingpContract.class.getSimpleName(), "onComplete: " + playerInfo.getPlayerId() + "-" + playerInfo.getName());
                    // Card events and type 0 are kept out of the local action history; every other
                    // type is recorded under the server's msgId.
                    if (eventType != 0
                            && eventType != Constants.EVENT_BRAND_WHITE
                            && eventType != Constants.EVENT_CANCEL_BRAND_WHITE
                            && eventType != Constants.EVENT_BRAND_YELLOW
                            && eventType != Constants.EVENT_CANCEL_BRAND_YELLOW
                            && eventType != Constants.EVENT_BRAND_REDYELLOW1
                            && eventType != Constants.EVENT_CANCEL_BRAND_REDYELLOW1
                            && eventType != Constants.EVENT_BRAND_REDYELLOW2
                            && eventType != Constants.EVENT_CANCEL_BRAND_REDYELLOW2
                    ) {
                        addLocalEvent(response.getDetail().getMsgId(), playerInfo, eventType);
                    }

                    if (eventType == Constants.EVENT_INJURE_GIVEUP) {
                        endGame(Constants.EVENT_INJURE_GIVEUP);
                    } else if (eventType == Constants.EVENT_SINGLE_GIVEUP) {
                        // The give-up is also sent through the presenter with no listener, so its
                        // result is not awaited before endGame runs.
                        presenter.singleGiveUp(playerInfo.getPlayerId(), null);
                        endGame(Constants.EVENT_SINGLE_GIVEUP);
                    } else if (eventType == Constants.EVENT_BRAND_WHITE) {
                        // 白卡
                        MateInfo mate = Utils.getMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                        // true issues the white card to the player within their mate; the cancel
                        // branch passes false to remove it.
                        Utils.updateWhiteBrand(mate, playerInfo, true);
                        ToastUtils.showToast(view.getContext(), response.getDetail().getMsgText());
                    } else if (eventType == Constants.EVENT_CANCEL_BRAND_WHITE) {
                        // 白卡
                        MateInfo mate = Utils.getMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                        Utils.updateWhiteBrand(mate, playerInfo, false);
                        ToastUtils.showToast(view.getContext(), response.getDetail().getMsgText());
                    } else if (eventType == Constants.EVENT_BRAND_YELLOW) {
                        // 黄卡
                        MateInfo mate = Utils.getMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                        Utils.updateYellowBrand(mate, playerInfo, true);
                        // Yellow-card changes are announced through a sticky message rather than a
                        // toast.
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_MEMBER_BRAND));
                    } else if (eventType == Constants.EVENT_CANCEL_BRAND_YELLOW) {
                        // 黄卡
                        MateInfo mate = Utils.getMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                        Utils.updateYellowBrand(mate, playerInfo, false);
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_MEMBER_BRAND));
                    } else if (eventType == Constants.EVENT_BRAND_REDYELLOW1) {
                        // 红黄1
                        eventAddScores(playerInfo, eventType, 1, true);
                    } else if (eventType == Constants.EVENT_CANCEL_BRAND_REDYELLOW1) {
                        // 红黄1
                        eventAddScores(playerInfo, eventType, 1, false);
                    } else if (eventType == Constants.EVENT_BRAND_REDYELLOW2) {
                        // 红黄2
                        eventAddScores(playerInfo, eventType, 2, true);
                    } else if (eventType == Constants.EVENT_CANCEL_BRAND_REDYELLOW2) {
                        // 红黄2
                        eventAddScores(playerInfo, eventType, 2, false);
                    } else {
                        // Any accepted type not matched above just shows the server's text.
                        ToastUtils.showToast(view.getContext(), response.getDetail().getMsgText());
                    }
                } else {
                    ToastUtils.showToast(view.getContext(), response.getMessage());
                }
            }

            @Override
            public void onFailure(int errorType, String errorMsg) {
                errorMsg = StringUtils.isEmpty(errorMsg) ? Error._message(errorType) : errorMsg;
                ToastUtils.showToast(view.getContext(), errorMsg);
            }
        });
    }

    private void eventAddScores(PlayerInfo playerInfo, int eventType, int score, boolean isDecrease) {
        // The mate is found from the player id; for types other than the four red-yellow ones the
        // method returns before any score changes.
        MateInfo thisMate = Utils.getMateInfo(getMatchInfo(), playerInfo.getPlayerId());
        if (eventType == Constants.EVENT_BRAND_REDYELLOW1 || eventType == Constants.EVENT_CANCEL_BRAND_REDYELLOW1) {
            Utils.updateRedYellowBrand1(thisMate, playerInfo, isDecrease, score);
        } else if (eventType == Constants.EVENT_BRAND_REDYELLOW2 || eventType == Constants.EVENT_CANCEL_BRAND_REDYELLOW2) {
            Utils.updateRedYellowBrand2(thisMate, playerInfo, isDecrease, score);
        } else {
            return;
        }

        /**重置最新的总汇得分*/
        resetMateTotalScore(getMatchInfo(), thisMate.getTeamId(), isDecrease, score);
        /**重置历史记录中的总汇得分*/
        Stack<MatchInfo> mateStack = presenter.getStepRecord().getStack();
        // Every snapshot in the presenter's undo stack gets the same adjustment, so restoring an
        // earlier step keeps the card points instead of dropping them.
        for (MatchInfo info : mateStack) {
            resetMateTotalScore(info, thisMate.getTeamId(), isDecrease, score);
        }
        // Pushes the changed totals, which happens only while GOING, and then refreshes the member
        // cards.
        notifyDataToWeb();
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_MEMBER_BRAND));
    }

    private void resetMateTotalScore(MatchInfo info, int mateid, boolean isDecrease, int score) {
        MateScore mateScore = null;
        // Team id 2 changes the first side's score; any other id changes the second's.
        if (mateid == 2) {
            mateScore = info.getMateScoreOne();
        } else {
            mateScore = info.getMateScoreTwo();
        }

        int scores = mateScore.getTotalScore();
        // isDecrease true adds score and false subtracts it, floored at 0: a red-yellow 2 issued
        // takes 5 to 7, and cancelling it from a total of 1 gives 0.
        if (isDecrease) {
            scores += score;
        } else {
            scores -= score;
        }

        if (scores < 0) {
            scores = 0;
        }
        mateScore.setTotalScore(scores);
        List<GameScoreInfo> scoreInfos = info.getScores();
        // cutGameNum counts from 1, so game 1 writes index 0; when it is 0, no per-game entry is
        // touched.
        int cutGame = info.getCutGameNum() - 1;
        if (cutGame >= 0) {
            // Both sides are copied, not only the changed one, so the current game's entry matches
            // the totals exactly.
            scoreInfos.get(cutGame).setScoreOne(info.getMateScoreOne().getTotalScore());
            scoreInfos.get(cutGame).setScoreTwo(info.getMateScoreTwo().getTotalScore());
        }
    }

    public void addLocalEvent(int msgId, PlayerInfo playerInfo, int eventType) {
        // Public so callers outside the event flow can record an action; the presenter takes
        // eventType before playerInfo.
        presenter.addActionHistory(msgId, eventType, playerInfo);
    }

    @Override
    public MatchInfo getMatchInfo() {
        // Nothing is cached here, so every caller in this class reads the presenter's current
        // match info.
        return presenter.getMatchInfo();
    }

    @Override
    public APIType getApiType() {
        // The value read from the intent in the constructor.
        return api;
    }

    /**
     * 退出记分
     *
     * @param callback 回调
     */
    @Override
    public void exitRecord(IApiListener callback) {
        // Leaving scoring is handled entirely by the presenter, which reports to callback.
        presenter.exitRecord(callback);
    }

    @Override
    public void resetBallRight() {
    }

}
