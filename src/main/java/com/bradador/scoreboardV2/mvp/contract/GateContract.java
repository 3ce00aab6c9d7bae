/*
 * Drives a gateball scoring screen by adapting view actions to a GatePresenter. The constructors
 * read the race type, API type, limits and data source from the launching activity's intent
 * extras, then build a Gate protocol and bind it to a new presenter. Lifecycle methods (prepare,
 * begin, pause, resume, abort, end) pass an IApiListener to the presenter. On success they update
 * the MatchInfo the presenter holds and tell the view; on failure they show a toast. Score, undo
 * and web-push actions do nothing unless the race status is GOING, and side swaps and event
 * updates are broadcast as sticky EventBus messages.
 */
package com.bradador.scoreboardV2.mvp.contract;

import android.os.Bundle;
import android.util.Log;

import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameGateScoreEndResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.GatePreResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.model.SimpleApiResponse;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.Gate;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonResetUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballResetUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.presenter.GatePresenter;
import com.bradador.scoreboardV2.mvp.presenter.IPGate;
import com.bradador.scoreboardV2.mvp.view.GateScoreActivity;
import com.bradador.scoreboardV2.mvp.view.GateTimeActivity;
import com.bradador.scoreboardV2.mvp.view.IVGate;

import org.greenrobot.eventbus.EventBus;

import static com.bradador.badminton.utils.StringUtils.isEmpty;
import static com.bradador.scoreboardV2.commons.utils.Constants.EVENT_GATE_NICE_HIT;
import static com.bradador.scoreboardV2.commons.utils.Constants.EVENT_INJURE_GIVEUP;
import static com.bradador.scoreboardV2.commons.utils.Constants.EVENT_SINGLE_GIVEUP;
import static com.bradador.scoreboardV2.commons.utils.Constants.EVENT_WARNING;
import static com.bradador.scoreboardV2.commons.utils.Constants.MSG_EXCHANGE_TEAM_SIDE;
import static com.bradador.scoreboardV2.commons.utils.Constants.MSG_UPDATE_VIEW;
import static com.bradador.scoreboardV2.commons.utils.Error._message;
import static com.bradador.scoreboardV2.commons.utils.common.CommonMateUtils.getIMateInfo;
import static com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils.getMateByPos;
import static com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils.getRealStagePlayer;
import static com.bradador.scoreboardV2.commons.utils.gateball.GateballPlayerUtils.exchangeGateTeamSide;
import static com.bradador.scoreboardV2.commons.utils.gateball.GateballPlayerUtils.updateNiceHitCut;
import static com.bradador.scoreboardV2.commons.utils.gateball.GateballPlayerUtils.updateWarnCut;
import static com.bradador.scoreboardV2.commons.utils.gateball.GateballResetUtils.resetGateMatch;

public class GateContract implements ICommonContract {
    /**
     * Set only by the IVGate constructor; the GateTimeActivity constructor leaves it null, so
     * methods that touch the view depend on the first constructor.
     */
    private IVGate                                    view;
    /**
     * Owns the MatchInfo; it stays null if construction throws before it is assigned, and
     * getMatchInfo then returns null.
     */
    private IPGate                                    presenter;
    /**
     * The API type read from the intent extras and handed both to the Gate protocol and to callers
     * through getApiType.
     */
    private APIType                                   api;

    /**
     * The view must be a GateScoreActivity, because its intent supplies the extras.
     */
    public GateContract(IVGate view) {
        try {
            this.view = view;
            Bundle  bundle    = ((GateScoreActivity) view).getIntent().getExtras();
            String  raceType  = bundle.getString("key_race_type");
            this.api = (APIType) bundle.getSerializable("key_api_type");
            MatchLimit limit = (MatchLimit) bundle.getSerializable("key_race_limit");
            GameScoreListResponse.DetailBean.RowsBean source = (GameScoreListResponse.DetailBean.RowsBean) bundle.getSerializable("key_data_source");
            // The player-list check runs only when a data source exists; with no source, the check
            // is skipped and Gate receives null.
            if (source!=null&&(source.getPlayerOnes() == null
                || source.getPlayerTwos() == null
                || source.getPlayerOnes()
                         .size() == 0
                || source.getPlayerTwos()
                         .size() == 0)) {
                // The error exit does not return here, so the protocol and presenter are still
                // built below.
                view.showErrorExit("未拉取参赛选手名单，请联系裁判长");
            }
            Gate     protocol = new Gate(view.getContext(), limit, source, raceType, api);
            presenter = new GatePresenter(view.getContext());
            ((GatePresenter) presenter).bindProtocol(protocol);
        } catch (Exception e) {
            // Any exception on the way, such as a null extras bundle making getString throw, lands
            // here and shows the incomplete-data message instead.
            ToastUtils.showToast(view.getContext(), Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    /**
     * Variant for the timing screen: it reads the same extras, but uses the activity as context
     * and stores no view.
     */
    public GateContract(GateTimeActivity activity) {
        try {
            Bundle  bundle    = activity.getIntent().getExtras();
            String  raceType  = bundle.getString("key_race_type");
            this.api = (APIType) bundle.getSerializable("key_api_type");
            MatchLimit limit = (MatchLimit) bundle.getSerializable("key_race_limit");
            GameScoreListResponse.DetailBean.RowsBean source = (GameScoreListResponse.DetailBean.RowsBean) bundle.getSerializable("key_data_source");
            Gate     protocol = new Gate(activity, limit, source, raceType, api);
            presenter = new GatePresenter(activity);
            ((GatePresenter) presenter).bindProtocol(protocol);
        } catch (Exception e) {
            // no view is bound in this constructor, so the activity serves as context
            ToastUtils.showToast(activity, Error._message(Error.DATA_NOT_COMPELTE));
        }
    }

    /**
     * Gateball never intercepts limits here.
     */
    @Override
    public boolean interceptLimit() {
        return false;
    }

    /**
     * Empty for gateball, as are exitRecord and notifyWarmStart below.
     */
    @Override
    public void resetBallRight() {

    }

    @Override
    public void exitRecord(IApiListener listener) {
    }

    @Override
    public void prepareMatch() {
        // The callback first syncs MatchInfo from the pre-match response, then picks the status,
        // and only then initializes the view, so the view sees the updated data.
        presenter.prepareMatch(new IApiListener<GatePreResponse>() {
            @Override
            public void onComplete(GatePreResponse response) {
                resetGateMatch(response, getMatchInfo());
                // Becomes 1 when the response carries a non-empty native record, otherwise 0: an
                // empty record gives READY, a non-empty one gives ABORT.
                int nativeRecord;
                try {
                    nativeRecord = response.getDetail()
                                           .getNativeRecord() == null
                                   || response.getDetail()
                                              .getNativeRecord()
                                              .isEmpty() ? 0 : 1;
                } catch (Exception e) {
                    // A missing detail, or any other exception while reading it, counts as no
                    // record.
                    nativeRecord = 0;
                }
                presenter.updateRaceStatus(nativeRecord == 1 ? RaceStatus.ABORT : RaceStatus.READY);
                view.initView();
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed preparation ends the screen instead of showing a toast.
                view.showErrorExit(Error._message(code));
            }
        });
    }

    @Override
    public void notifyWarmStart(int warmStatus, long originTime) {
    }

    @Override
    public void abortMatch(boolean restore) {
        // Read before the asynchronous call; both callbacks write the status onto this instance.
        MatchInfo matchInfo = getMatchInfo();
        // With restore true, the presenter restores the match and the status becomes GOING; with
        // false, it aborts and the status becomes ABORT.
        if (restore) {
            presenter.restoreMatch(new IApiListener() {
                @Override
                public void onComplete(Object o) {
                    matchInfo.setRace_status(RaceStatus.GOING);
                    view.initView();
                }

                @Override
                public void onFailure(int code, String message) {
                    // A non-empty server message is shown as is; otherwise the text for the error
                    // code is shown, as in the other failure handlers.
                    ToastUtils.showToast(view.getContext(), isEmpty(message) ? _message(code) : message);
                }
            });
        } else {
            presenter.abortMatch(new IApiListener() {
                @Override
                public void onComplete(Object o) {
                    matchInfo.setRace_status(RaceStatus.ABORT);
                    view.abortMatch();
                }

                @Override
                public void onFailure(int code, String message) {
                    ToastUtils.showToast(view.getContext(), isEmpty(message) ? _message(code) : message);
                }
            });
        }
    }

    @Override
    public void beginMatch() {
        presenter.beginMatch(new IApiListener<String>() {
            @Override
            public void onComplete(String contestTag) {
                // The contest tag returned by the server is stored before the status changes to
                // GOING.
                getMatchInfo().getItemInfo()
                              .setContestTag(contestTag);
                presenter.updateRaceStatus(RaceStatus.GOING);
                view.beginMatch();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(view.getContext(), isEmpty(message) ? _message(code) : message);
            }
        });
    }

    @Override
    public void beginTimeMatch() {
        // The overtime phase changes only the overtime status and makes no server call here;
        // endTimeMatch mirrors this with END.
        presenter.updateOverTimeStatus(RaceStatus.GOING);
        this.view.beginTimeMatch();
    }

    @Override
    public void endTimeMatch() {
        presenter.updateOverTimeStatus(RaceStatus.END);
        this.view.endTimeMatch();
    }

    @Override
    public void pauseMatch() {
        presenter.pauseMatch(new IApiListener<SimpleApiResponse>() {
            @Override
            public void onComplete(SimpleApiResponse response) {
                // Success is only logged; the view is not changed on pause or resume.
                Log.e(GateContract.class.getSimpleName(), "onComplete: " + response.getMessage());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(view.getContext(), isEmpty(message) ? _message(code) : message);
            }
        });
    }

    @Override
    public void resumeMatch() {
        presenter.resumeMatch(new IApiListener<SimpleApiResponse>() {
            @Override
            public void onComplete(SimpleApiResponse response) {
                Log.e(GateContract.class.getSimpleName(), "onComplete: " + response.getMessage());
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(view.getContext(), isEmpty(message) ? _message(code) : message);
            }
        });
    }

    @Override
    public void endMatch(final int msgType) {
        presenter.endMatch(msgType, new IApiListener<GameGateScoreEndResponse>() {
            @Override
            public void onComplete(GameGateScoreEndResponse response) {
                // For a single give-up, the 10-to-0 forfeit scores are set first, and then the
                // match info is synced from the server detail.
                if (msgType == EVENT_SINGLE_GIVEUP) resetScore();
                GateballResetUtils.resetMatchInfo(response.getDetail(), getMatchInfo());
                presenter.updateRaceStatus(RaceStatus.END);
                view.endMatch();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(view.getContext(), isEmpty(message) ? _message(code) : message);
            }
        });
    }

    @Override
    public void endGame(int msgType) {
        // Resets the race status to READY with no server call.
        presenter.updateRaceStatus(RaceStatus.READY);
    }

    @Override
    public void giveUpBeforeMatch(final int playerId) {
        // A withdrawal before play: forfeit scores are set, then the common reset utility (not the
        // gateball one) syncs from the response.
        presenter.singleGiveUp(playerId, new IApiListener<ScoreEndResponse>() {
            @Override
            public void onComplete(ScoreEndResponse response) {
                resetScore();
                CommonResetUtils.resetMatchInfo(response.getDetail(), getMatchInfo());
                presenter.updateRaceStatus(RaceStatus.END);
                view.endMatch();
            }

            @Override
            public void onFailure(int code, String message) {
                ToastUtils.showToast(view.getContext(), isEmpty(message) ? _message(code) : message);
            }
        });
    }

    /**
     * Awards a 10-to-0 forfeit: the side that waived gets 0 match, total and overtime score, and
     * the other side gets 10. If both sides waived, the second check runs last, leaving side one
     * at 10 and side two at 0. If neither waived, nothing changes.
     */
    private void resetScore() {
        MatchInfo matchInfo = getMatchInfo();
        IMateScore mateOne  = matchInfo.getMateScoreOne();
        IMateScore mateTwo  = matchInfo.getMateScoreTwo();
        if (matchInfo.getMateOne()
                     .isWaiver()) {
            mateOne.setMatchScore(0);
            mateOne.setTotalScore(0);
            mateOne.setTotalOverTimeScore(0);
            mateTwo.setMatchScore(10);
            mateTwo.setTotalScore(10);
            mateTwo.setTotalOverTimeScore(10);
        }
        if (matchInfo.getMateTwo()
                     .isWaiver()) {
            mateOne.setMatchScore(10);
            mateOne.setTotalScore(10);
            mateOne.setTotalOverTimeScore(10);
            mateTwo.setMatchScore(0);
            mateTwo.setTotalScore(0);
            mateTwo.setTotalOverTimeScore(0);
        }
    }


    @Override
    public void addLeftScore() {
        // Points always go to the player selected in the view; addRightScore is empty.
        if (getMatchInfo().getRace_status() != RaceStatus.GOING) return;
        this.addScore(this.view.getCurrentSelectPlayer());
    }

    /**
     * Public and unguarded: it updates the presenter, then refreshes that player's score on the
     * view, with no status check.
     */
    public void addScore(int playNum) {
        presenter.addScore(playNum);
        view.updateScore(playNum);
    }

    @Override
    public void addRightScore() {

    }

    @Override
    public void notifyDataToWeb() {
        // The interface entry always asks for a ball change.
        notifyDataToWeb(true);
    }

    public void notifyDataToWeb(boolean changeBall) {
        if (getMatchInfo().getRace_status() != RaceStatus.GOING) return;
        presenter.notifyDataToWeb(changeBall);
    }

    @Override
    public void restoreScore() {
        if (getMatchInfo().getRace_status() != RaceStatus.GOING) return;
        // After an undo, the state is pushed to the web without changing the ball.
        presenter.restoreScore();
        presenter.notifyDataToWeb(false);
    }

    @Override
    public void exchangeTeamSide() {
        exchangeGateTeamSide(getMatchInfo());
        // A sticky post keeps the message so that subscribers registering later still receive it.
        EventBus.getDefault()
                .postSticky(new MessageEvent(MSG_EXCHANGE_TEAM_SIDE));
    }

    @Override
    public boolean exchangeBallPosition(PlacePos pos) {
        return false;
    }

    @Override
    public void exchangeBall() {
        try {
            MatchInfo    matchInfo  = getMatchInfo();
            // The next turn index is data + 1, and even turns go to RIGHT, odd turns to LEFT; for
            // example data 4 gives turn 5 and LEFT.
            int          current    = (int) matchInfo.getData() + 1;
            IBallInfo    ball       = matchInfo.getBallInfo();
            PlacePos placePos = current % 2 == 0 ? PlacePos.RIGHT
                                                  : PlacePos.LEFT;
            IMateInfo mate    = getMateByPos(matchInfo, placePos);
            // The ball goes to the player that getRealStagePlayer returns for the chosen side and
            // turn, along with that side's mate marker and position.
            ball.setPlayerId(getRealStagePlayer(mate, current).getPlayerId());
            ball.setMateOneOrTwo(mate.getMateOneOrTwo());
            ball.setPosition(mate.getPosition());
            matchInfo.setBallInfo(ball);
        } catch (Exception e) {
            // Any failure is logged and not rethrown.
            Log.e(GateContract.class.getSimpleName(), "exchangeBall: " + e.toString(), e);
        }
    }

    @Override
    public boolean exchangePlayerPosition(PlacePos placePos, int playerId) {
        return false;
    }

    @Override
    public void addEvent(final PlayerInfo playerInfo, final int eventType) {
        // The event goes to the server first; local history and view updates depend on its reply.
        presenter.addEvent(playerInfo, eventType, new IApiListener<GameAllEventResponse>() {
            @Override
            public void onComplete(GameAllEventResponse response) {
                if (response.getStatus() == 0) {
                    // Event type 0 is not added to the local history.
                    if (eventType != 0) {
                        addLocalEvent(response.getDetail()
                                              .getMsgId(), playerInfo, eventType);
                    }
                    if (eventType == EVENT_INJURE_GIVEUP || eventType == EVENT_SINGLE_GIVEUP) {
                        // Give-up events end the match, and EVENT_SINGLE_GIVEUP also applies the
                        // forfeit scores in endMatch.
                        endMatch(eventType);
                    } else {
                        // Only warnings and nice hits post a view refresh; every non-give-up
                        // success shows the server text.
                        if (eventType == EVENT_WARNING || eventType == EVENT_GATE_NICE_HIT) {
                            EventBus.getDefault()
                                    .postSticky(new MessageEvent(MSG_UPDATE_VIEW));
                        }
                        ToastUtils.showToast(view.getContext(), response.getDetail()
                                                                        .getMsgText());
                    }
                } else {
                    // A non-zero status calls the nice-hit and warning cut updaters with false for
                    // the player's side, as onFailure does.
                    IMateInfo mateInfo = getIMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                    // Uses the backup target unless it is -1, in which case it uses the player's
                    // own numbers: target 7 gives 7, target -1 gives numbers.
                    int       number    = playerInfo.getBackUp()
                                                    .getTarget() == -1 ? playerInfo.getNumbers()
                                                                                   : playerInfo.getBackUp()
                                                                                               .getTarget();
                    if (eventType == EVENT_GATE_NICE_HIT) updateNiceHitCut(mateInfo, number, false);
                    if (eventType == Constants.EVENT_WARNING) updateWarnCut(mateInfo, playerInfo, false);
                    ToastUtils.showToast(view.getContext(), response.getMessage());
                }
            }

            @Override
            public void onFailure(int code, String message) {
                IMateInfo mateInfo = getIMateInfo(getMatchInfo(), playerInfo.getPlayerId());
                int       number    = playerInfo.getBackUp()
                                                .getTarget() == -1 ? playerInfo.getNumbers()
                                                                               : playerInfo.getBackUp()
                                                                                           .getTarget();
                if (eventType == EVENT_GATE_NICE_HIT) updateNiceHitCut(mateInfo, number, false);
                if (eventType == Constants.EVENT_WARNING) updateWarnCut(mateInfo, playerInfo, false);
                ToastUtils.showToast(view.getContext(), isEmpty(message) ? _message(code) : message);
            }
        });
    }

    /**
     * Stores the server message id with the event in the presenter's action history.
     */
    public void addLocalEvent(int msgId, PlayerInfo playerInfo, int eventType) {
        presenter.addActionHistory(msgId, eventType, playerInfo);
    }

    @Override
    public MatchInfo getMatchInfo() {
        // Null when no presenter was created, for example when construction failed early.
        return this.presenter == null ? null : presenter.getMatchInfo();
    }

    @Override
    public APIType getApiType() {
        return this.api;
    }
}
