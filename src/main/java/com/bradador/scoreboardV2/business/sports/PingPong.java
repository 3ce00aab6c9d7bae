/*
 * Runs a table-tennis scoring session on top of AbstractBallSport. The constructor builds the live
 * match from a Bundle and starts an empty StepRecord, and the other methods change that match. The
 * position, end-game and give-up methods call pushStep before the rule classes or requests touch
 * match, and restoreScore walks back through stepRecord to an earlier MatchInfo. addScore and
 * restoreScore both finish in notifyWebWithScoreStep, which uploads the match only when it carries
 * a non-empty contest tag. A failure while building the match is shown as a toast rather than
 * thrown.
 */
package com.bradador.scoreboardV2.business.sports;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.StepRecord;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.requests.ContestActionAddEvent;
import com.bradador.scoreboardV2.business.requests.ContestActionAddScore;
import com.bradador.scoreboardV2.business.requests.ContestActionEndGame;
import com.bradador.scoreboardV2.business.requests.ContestActionSingleGiveUp;
import com.bradador.scoreboardV2.business.rule.ball.PingPongBallPosition;
import com.bradador.scoreboardV2.business.rule.position.PingPongPlayerPosition;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchInfoEqualUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonUndoUtils;
import com.bradador.scoreboardV2.commons.utils.factory.PingPongMatchInfoFactory;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PingPong extends AbstractBallSport {

	public static final int HAS_CARD = 999;

	public PingPong(Activity context, Bundle dataBundle, APIType apiType) {
		super(apiType, RaceType.PINGPONG);
		try {
			// A key missing from the Bundle yields null and is handed on to the factory. A value
			// of the wrong type throws ClassCastException, which the catch below turns into a
			// toast.
			String raceType = dataBundle.getString("key_race_type");

			GameScoreListResponse.DetailBean.RowsBean dataSource = (GameScoreListResponse.DetailBean.RowsBean)
					dataBundle.getSerializable("key_data_source");
			MatchLimit matchLimit = (MatchLimit) dataBundle.getSerializable("key_race_limit");
			match = PingPongMatchInfoFactory.formatPingpMatchInfo(dataSource, matchLimit, raceType);
			this.context = context;
			stepRecord = new StepRecord();
			stepRecord.clear();
		} catch (Exception e) {
			ToastUtils.showToast(context, Error._message(Error.MATCH_INVALIDATE_ERROR));
		}
	}
	
	/**
	 * Undoes one step. A top snapshot equal to the live match is popped first, so the peek that
	 * follows gives the state before it. Example: with stack [A, B] and a live match equal to B, B
	 * is popped and A restored. With a live match C unlike B, B is restored and nothing is popped.
	 */
	public void restoreScore() {

		MatchInfo topStep = stepRecord.peek();
		MatchInfo liveMatch = match;

		if ( topStep != null && CommonMatchInfoEqualUtils.isSameMatchInfo(liveMatch, topStep)) {
			stepRecord.pop();
		}

		MatchInfo step =  stepRecord.peek();

		// With no snapshot left, only a toast is shown and match is unchanged, yet the upload
		// below still runs.
		if (stepRecord.getStack().size() >= 1 && step != null) {
			match = step;
			// The restored snapshot takes the live action list and exchange count, so undoing a
			// score keeps recorded events and that count.
			match.setActions(liveMatch.getActions());
			match.getBallInfo().setExchangeNum(liveMatch.getBallInfo().getExchangeNum());
			CommonUndoUtils.handOverUndoDataToPlayer(liveMatch,match);
			// Posted as sticky, so a subscriber that registers after the undo still gets
			// MSG_MATCH_RESTORE.
			EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_MATCH_RESTORE));
		}else{
			ToastUtils.showToast(context, "不能再回退啦");
		}

		notifyWebWithScoreStep(false);
	}

	/**
	 * Runs pushStep, then swaps the ball side before the player positions.
	 */
	public void switchSportSide() {

		pushStep();

		PingPongBallPosition.switchBallSide(match);
		PingPongPlayerPosition.switchPositionSide(match);
	}

	/**
	 * Does nothing unless the match is GOING, so no step is pushed for a match that is not in
	 * play. Otherwise the ball rule runs before the player-position rule for winPlayer.
	 */
	public void calculatePosition(int winPlayer) {
		if (match.getRace_status() != RaceStatus.GOING) {
			return;
		}

		pushStep();

		PingPongBallPosition.calculate(winPlayer, match);

		PingPongPlayerPosition.calculate(winPlayer, match);
	}

	/**
	 * Has the same GOING guard and pushStep as calculatePosition, then applies the ball exchange
	 * before the player exchange.
	 */
	public void exchangePositionForDetermine() {

		if(match.getRace_status() != RaceStatus.GOING){
			return;
		}

		pushStep();

		PingPongBallPosition.exchangePositionForDetermine(match);
		PingPongPlayerPosition.exchangePositionForDetermine(match);
	}

	public void addEvent(PlayerInfo playerInfo, int event,
						 IApiListener IApiListener) {
		ContestActionAddEvent.addEvent(match, playerInfo, event,IApiListener);
	}

	/**
	 * pushStep runs first, so the stack handed to the end-game request already holds the state
	 * before the game ends.
	 */
	public void endGame(int event,final IApiListener lisenter) {

		pushStep();

		ContestActionEndGame.endGame(boardInfo,match,stepRecord.getStack(),event,lisenter);
	}

	@Override
	public void exitRecord(MatchInfo match, IApiListener lisenter) {
	}

	/**
	 * A step is pushed even when the give-up request then returns false. That false result reaches
	 * the listener as MATCH_DATA_ERROR with an empty message.
	 */
	public void singleGiveUpBeforeMatch(IApiListener lisenter) {

		pushStep();

		if (!ContestActionSingleGiveUp.singleGiveUpBeforeMatch(match, Constants.EVENT_SINGLE_GIVEUP, lisenter)) {
			lisenter.onFailure(Error.MATCH_DATA_ERROR, "");
		}
	}

	/**
	 * Adds num to each mate score whose getMateOneOrTwo equals winPlayer; player is not read.
	 * Returns 0 on success, MATCH_ALREADY_DONE when the match is not GOING, and MATCH_DATA_ERROR
	 * if any step throws.
	 */
	public int addScore(int winPlayer, int player, int num) {

		if (match.getRace_status() != RaceStatus.GOING) {
			return Error.MATCH_ALREADY_DONE;
		}

		try {
			IMateScore mateScoreOne = match.getMateScoreOne();
			IMateScore mateScoreTwo = match.getMateScoreTwo();

			if (mateScoreOne.getMateOneOrTwo() == winPlayer) {
				mateScoreOne.setTotalScore(mateScoreOne.getTotalScore() + num);
				match.setMateScoreOne(mateScoreOne);
			}

			if (mateScoreTwo.getMateOneOrTwo() == winPlayer) {
				mateScoreTwo.setTotalScore(mateScoreTwo.getTotalScore() + num);
				match.setMateScoreTwo(mateScoreTwo);
			}

			List<GameScoreInfo> scores = match.getScores();
			// getCutGameNum counts from 1. Example: with cutGameNum 2, the totals go into scores
			// index 1, while cutGameNum 0 writes nothing. An index past the list end throws after
			// the totals have already grown.
			int cutGame = match.getCutGameNum() - 1;
			if (cutGame >= 0) {
				scores.get(cutGame).setScoreOne(mateScoreOne.getTotalScore());
				scores.get(cutGame).setScoreTwo(mateScoreTwo.getTotalScore());
			}

			// 通知比分变化
			CommonEventNotify.notifyMatchInfoChanged();
		} catch (Exception e) {
			Log.e(Badminton.class.getSimpleName(), "AddScore: " + e.toString(), e);
			return Error.MATCH_DATA_ERROR;
		}

		//加分即通知
		notifyWebWithScoreStep(false);

		return 0;
	}

	/**
	 * Returns 0 and sends nothing when item info or the contest tag is missing or empty. Otherwise
	 * it starts the request and returns 1 at once, before any reply; isEndCall is not read.
	 */
	public int notifyWebWithScoreStep(boolean isEndCall) {
		if (match.getItemInfo() == null) {
			return 0;
		}

		String tag = match.getItemInfo().getContestTag();
		if (tag == null || tag.isEmpty()) {
			return 0;
		}

		ContestActionAddScore.addScore(match, tag, new IApiListener<GameScoreListResponse>() {
			@Override
			public void onFailure(int code, String message) {
				// Shows the server message, or the Error text for code when the message is empty.
				// A successful reply is ignored.
				ToastUtils.showToast(context, StringUtils.isEmpty(message) ? com.bradador.scoreboardV2.commons.utils.Error._message(code) : message);
			}

			@Override
			public void onComplete(GameScoreListResponse response) {

			}
		});

		return 1;
	}
}
