/*
 * Runs a squash scoring session: the constructor builds the live match from a score row and race
 * type, and the methods change that match while keeping snapshots in stepRecord for undo.
 * calculatePosition, endGame and singleGiveUpBeforeMatch call pushStep first, and restoreScore
 * steps back through the stack. Only the ball position is computed, with no player-position rule.
 * Score changes are uploaded through notifyWebWithScoreStep when the match has a contest tag.
 */
package com.bradador.scoreboardV2.business.sports;

import android.app.Activity;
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
import com.bradador.scoreboardV2.business.rule.ball.SquashBallPosition;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchInfoEqualUtils;
import com.bradador.scoreboardV2.commons.utils.squash.SquashMatchInfoFactory;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.List;

public class Squash extends AbstractBallSport {

	public Squash(Activity context, GameScoreListResponse.DetailBean.RowsBean dataResult, String raceType, APIType apiType) {
		super(apiType, RaceType.SQUASH);
		// A factory failure ends in a toast, not an exception, so the caller gets an object whose
		// match was not set here.
		try {
			match = SquashMatchInfoFactory.formatMatchInfo(dataResult, raceType);
			this.context = context;
			stepRecord = new StepRecord();
			stepRecord.clear();
		} catch (Exception e) {
			ToastUtils.showToast(context, Error._message(Error.MATCH_INVALIDATE_ERROR));
		}
	}
	
	/**
	 * The action list is taken from the live match before anything is popped, so recorded events
	 * survive the undo; no other live value is carried over. Example: with stack [A, B] and a live
	 * match equal to B, B is popped and A becomes match.
	 */
	public void restoreScore() {

		List<ActionsInfo> actInfo = match.getActions();

		if ( stepRecord.peek() != null && CommonMatchInfoEqualUtils.isSameMatchInfo(match, stepRecord.peek())) {

			stepRecord.pop();
		}

		// With no snapshot left, a toast is shown and match stays as it was, but the upload below
		// still runs.
		if (stepRecord.getStack().size() >= 1 && stepRecord.peek() != null) {

			match = stepRecord.peek();
			match.setActions(actInfo);
			CommonEventNotify.notifyMatchInfoChanged();

		}else{
			ToastUtils.showToast(context, "不能再回退啦");
		}
		notifyWebWithScoreStep(false);
	}

	/**
	 * Does nothing unless the match is GOING; otherwise it runs pushStep and then the squash ball
	 * rule for winPlayer.
	 */
	public void calculatePosition(int winPlayer) {
		if (match.getRace_status() != RaceStatus.GOING) {
			return;
		}

		pushStep();

		SquashBallPosition.calculate(winPlayer, match);
	}

	public void addEvent(PlayerInfo playerInfo, int event,
			IApiListener iApiListener) {
		ContestActionAddEvent.addEvent(match, playerInfo, event,iApiListener);
	}

	/**
	 * pushStep runs first, so the stack handed to the end-game request includes the state before
	 * the game ends.
	 */
	public void endGame(int event,IApiListener iApiListener) {

		pushStep();

		ContestActionEndGame.endGame(boardInfo,match,stepRecord.getStack(),event,iApiListener);
	}

	/**
	 * A step is pushed even when the request returns false, and that case reaches the listener as
	 * MATCH_DATA_ERROR with an empty message.
	 */
	public void singleGiveUpBeforeMatch(IApiListener iApiListener) {

		pushStep();

		if (!ContestActionSingleGiveUp.singleGiveUpBeforeMatch(match, Constants.EVENT_SINGLE_GIVEUP, iApiListener)) {
			iApiListener.onFailure(Error.MATCH_DATA_ERROR, "");
		}
	}

	/**
	 * Adds num to each mate score whose getMateOneOrTwo equals winPlayer; player is unused.
	 * Returns 0, MATCH_ALREADY_DONE when the match is not GOING, or MATCH_DATA_ERROR when anything
	 * throws.
	 */
	public int addScore(int winPlayer, int player, int num) {

		if(match.getRace_status() != RaceStatus.GOING){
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
			// cutGameNum counts from 1, so 1 writes to scores index 0 and 0 skips the write. An
			// index beyond the list throws after the totals were already raised.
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

		//自动分数步进上传
		notifyWebWithScoreStep(false);

		return 0;
	}

	/**
	 * Returns 0 without sending when item info or the contest tag is absent or empty. Otherwise it
	 * returns 1 right after starting the request; isEndCall is not read.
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
				ToastUtils.showToast(context, StringUtils.isEmpty(message) ? com.bradador.scoreboardV2.commons.utils.Error._message(code) : message);
			}

			@Override
			public void onComplete(GameScoreListResponse response) {

			}
		});

		return 1;
	}
}
