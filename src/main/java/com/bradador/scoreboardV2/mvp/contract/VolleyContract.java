/*
 * Connects the volleyball scoring screen to its presenter. Each contract method passes a screen
 * action to the presenter, and for server-backed actions it turns the asynchronous IApiListener
 * reply into match-state updates, race-status changes and view calls. The constructor must succeed
 * first: it reads the API type and match row from the activity's intent extras, then builds and
 * binds the presenter that every later call uses. A match runs through prepareMatch, then
 * beginMatch, then scoring and events, and endGame decides after each game whether to ready the
 * next one or finish the match.
 */
package com.bradador.scoreboardV2.mvp.contract;

import android.os.Bundle;
import android.util.Log;

import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.model.VolleyPreResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.sports.Volley;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonResetUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballResetUtils;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballRuleUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.presenter.IPVolley;
import com.bradador.scoreboardV2.mvp.presenter.VolleyPresenter;
import com.bradador.scoreboardV2.mvp.view.IVVolley;
import com.bradador.scoreboardV2.mvp.view.VolleyScoreActivity;

public class VolleyContract implements ICommonContract {
    /**
     * Taken from the intent extras under key_api_type; a Volley protocol object is built only when
     * it equals API_RACE.
     */
    private APIType api;
    /**
     * Owns the MatchInfo that every method here reads through getMatchInfo.
     */
    private IPVolley presenter;
    private IVVolley view;

    public VolleyContract(IVVolley view) {
        this.view = view;
        try {
            // The view is cast to the activity to reach its intent. A view of another type, or
            // missing extras, throws into the catch below, which only shows a toast, and any field
            // not yet assigned stays null.
            Bundle bundle = ((VolleyScoreActivity) view).getIntent().getExtras();
            api = (APIType) bundle.getSerializable("key_api_type");
            presenter = new VolleyPresenter(view.getContext());
            Volley volley = null;
            // For any API type other than API_RACE, volley stays null and bindProtocol receives
            // null.
            if (api == APIType.API_RACE) {
                GameScoreListResponse.DetailBean.RowsBean rowsBean = (GameScoreListResponse.DetailBean.RowsBean) bundle.getSerializable("key_data_source");
                // The error exit is requested when the row is present but either player list is
                // null or empty. A null row skips this check, and construction goes on to build
                // the Volley in both cases.
                if (rowsBean != null && (rowsBean.getPlayerOnes() == null || rowsBean.getPlayerTwos() == null || rowsBean.getPlayerOnes().size() == 0 || rowsBean.getPlayerTwos().size() == 0))
                    view.showErrorExit("未拉取参赛选手名单，请联系裁判长");
                volley = new Volley(view.getContext(), bundle, api);
            }
            ((VolleyPresenter) presenter).bindProtocol(volley);
        } catch (Exception e) {
            ToastUtils.showToast(view.getContext(), Error._message(Error.DATA_NOT_COMPELTE));
        }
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
    public void prepareMatch() {
        presenter.prepareMatch(new IApiListener<Object>() {
            @Override
            public void onComplete(Object response) {
                // Match info is reset from the reply only when the reply is a VolleyPreResponse,
                // but the view is initialised on every successful reply.
                if (response instanceof VolleyPreResponse)
                    VolleyballResetUtils.resetVolleyMatch(getMatchInfo(), (VolleyPreResponse) response);

                view.initView();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                view.showErrorExit(Error._message(statusCode));
            }
        });
    }

    @Override
    public void beginMatch() {
        presenter.beginMatch(new IApiListener<String>() {
            @Override
            public void onComplete(String response) {
                // The returned string is stored as the contest tag before the status becomes GOING
                // and the view starts the match.
                getMatchInfo().getItemInfo().setContestTag(response);
                presenter.updateRaceStatus(RaceStatus.GOING);
                view.beginMatch();
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(errorMessage) ? Error._message(statusCode) : errorMessage);
            }
        });
    }

    /**
     * Abort, timed start and end, pause, resume, exit recording and ball-right reset have empty
     * bodies in this contract, so calling them changes nothing.
     */
    @Override
    public void abortMatch(boolean needToNormalExit) {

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
    public void resumeMatch() {

    }

    @Override
    public void endMatch(int eventType) {
        // Finishing the match here is only a view call; the race status is set to END by each
        // caller before it gets here.
        view.endMatch();
    }

    @Override
    public void endGame(final int eventType) {
        presenter.endGame(eventType, new IApiListener<Object>() {
            @Override
            public void onComplete(Object response) {
                MatchInfo matchInfo = presenter.getMatchInfo();
                // History score and game count are advanced before the decision, so the comparison
                // below counts the game that just ended.
                presenter.increaseHistoryScore();
                presenter.increaseCutGameNum();
                boolean isNext;
                // A ScoreEndResponse means a next game follows when its next flag equals the
                // string 1, and its detail also refreshes match info. Any other reply is cast to
                // Boolean and used as that flag.
                if (response instanceof ScoreEndResponse) {
                    ScoreEndResponse.DetailBean detailBean = ((ScoreEndResponse) response).getDetail();
                    isNext = detailBean.getNext().equals("1");
                    CommonResetUtils.resetMatchInfo(detailBean, matchInfo);
                } else {
                    isNext = (boolean) response;
                }
                // With totalMatchNums 3, a count of 3 after the increment still readies the next
                // game; a count of 4 ends the match even when the server says next.
                if (isNext && matchInfo.getConfig().getTotalMatchNums() >= matchInfo.getCutGameNum()) {
                    presenter.readyForNext();
                    view.readyForNext();
                } else {
                    presenter.updateRaceStatus(RaceStatus.END);
                    endMatch(eventType);
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(errorMessage) ? Error._message(statusCode) : errorMessage);
            }
        });
    }

    @Override
    public void exitRecord(IApiListener callback) {

    }

    @Override
    public void giveUpBeforeMatch(int playerId) {
        presenter.singleGiveUp(playerId, new IApiListener<ScoreEndResponse>() {
            @Override
            public void onComplete(ScoreEndResponse response) {
                // The give-up result from the server overwrites local match info before the match
                // is ended with the single give-up event.
                CommonResetUtils.resetMatchInfo(response.getDetail(), getMatchInfo());

                presenter.updateRaceStatus(RaceStatus.END);
                endMatch(Constants.EVENT_SINGLE_GIVEUP);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(errorMessage) ? Error._message(statusCode) : errorMessage);
            }
        });
    }

    @Override
    public void addLeftScore() {
        // -99: no team is on this side
        int teamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.LEFT) {
            teamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        }
        // Mate two is checked after mate one, so if both teams had LEFT, mate two's id would be
        // used.
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.LEFT) {
            teamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        }
        if (teamId == -99) return;
        // The boolean returned by addScore is passed straight to the view, which sets the
        // add-score control from it.
        view.enableAddScore(presenter.addScore(teamId));
    }

    @Override
    public void addRightScore() {
        // Mirrors addLeftScore for the RIGHT side, using the same -99 sentinel and the same order
        // of checks.
        int teamId = -99;
        if (getMatchInfo().getMateOne().getPosition() == PlacePos.RIGHT) {
            teamId = getMatchInfo().getMateOne().getMateOneOrTwo();
        }
        if (getMatchInfo().getMateTwo().getPosition() == PlacePos.RIGHT) {
            teamId = getMatchInfo().getMateTwo().getMateOneOrTwo();
        }
        if (teamId == -99) return;
        view.enableAddScore(presenter.addScore(teamId));
    }

    @Override
    public void resetBallRight() {

    }

    @Override
    public void notifyDataToWeb() {
        presenter.pushStep();
    }

    @Override
    public void notifyWarmStart(int warmStatus, long matchGoIn) {
        presenter.notifyWarmStart(warmStatus, matchGoIn);
    }

    @Override
    public void restoreScore() {
        // The last score is undone first, so the limit check and the limit message below reflect
        // the restored score.
        presenter.restoreScore();
        boolean arrivedLimit = presenter.checkMatchLimit();
        String message = VolleyballRuleUtils.textOfArrivedLimit(getMatchInfo());
        // A toast appears only when the rule text for the reached limit is non-empty.
        if (!StringUtils.isEmpty(message)) {
            ToastUtils.showToast(view.getContext(), message);
        }
        // The view gets the same checkMatchLimit result that interceptLimit returns.
        view.enableAddScore(arrivedLimit);
    }

    @Override
    public void exchangeTeamSide() {
        presenter.exchangeTeamSide();
    }

    @Override
    public void exchangeBall() {
        try {
            IBallInfo ball = presenter.getMatchInfo().getBallInfo();
            // If there is no ball info, there is nothing to reassign.
            if (ball == null)
                return;
            PlacePos ballPos = ball.getPosition();
            // The player standing at the ball's position becomes the server: their id, team side
            // and shirt number are copied onto the ball info.
            PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(presenter.getMatchInfo(), ballPos);
            presenter.getMatchInfo().getBallInfo().setPlayerId(playerInfo.getPlayerId());
            presenter.getMatchInfo().getBallInfo().setMateOneOrTwo(playerInfo.getMateOneOrTwo());
            presenter.getMatchInfo().getBallInfo().setPlayerNum(playerInfo.getNumbers());
        } catch (Exception e) {
            // Any failure in the lookup or the copy is only logged, so the ball info may be left
            // partly updated.
            Log.e(VolleyContract.class.getSimpleName(), "exchangeBall: " + e.toString());
        }
    }

    @Override
    public boolean exchangeBallPosition(PlacePos placePos) {
        return presenter.exchangeBallPosition(placePos);
    }

    @Override
    public boolean exchangePlayerPosition(PlacePos placePos, int playerId) {
        return presenter.exchangePlayerPosition(placePos, playerId);
    }

    @Override
    public void addEvent(final PlayerInfo playerInfo, final int eventType) {
        presenter.addEvent(playerInfo, eventType, new IApiListener<GameAllEventResponse>() {
            @Override
            public void onComplete(GameAllEventResponse response) {
                // A status of 0 means success. Any other status shows the server message, and no
                // local history is recorded.
                if (response.getStatus() == 0) {
                    // Event type 0 is sent to the server but is not added to the local action
                    // history.
                    if (eventType != 0)
                        addLocalEvent(response.getDetail().getMsgId(), playerInfo, eventType);

                    // An injury give-up ends the current game. A single give-up first sends the
                    // give-up with no listener and then ends the game. Other events only toast the
                    // server's text.
                    if (eventType == Constants.EVENT_INJURE_GIVEUP) {
                        endGame(Constants.EVENT_INJURE_GIVEUP);
                    } else {
                        if (eventType == Constants.EVENT_SINGLE_GIVEUP) {
                            presenter.singleGiveUp(playerInfo.getPlayerId(), null);
                            endGame(Constants.EVENT_SINGLE_GIVEUP);
                        } else {
                            ToastUtils.showToast(view.getContext(), response.getDetail().getMsgText());
                        }
                    }
                } else {
                    ToastUtils.showToast(view.getContext(), response.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                ToastUtils.showToast(view.getContext(), StringUtils.isEmpty(errorMessage) ? Error._message(statusCode) : errorMessage);
            }
        });
    }

    public void addLocalEvent(int realEventId, PlayerInfo playerInfo, int eventType) {
        // The server's message id is stored with the local history entry, tying the local record
        // to the server-side event.
        presenter.addActionHistory(realEventId, eventType, playerInfo);
    }

    @Override
    public boolean interceptLimit() {
        // This is the same limit check that restoreScore uses to set the view's add-score state.
        return presenter.checkMatchLimit();
    }
}
