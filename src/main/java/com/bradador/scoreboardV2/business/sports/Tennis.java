/*
 * Runs a tennis scoring session built from a Bundle, with its own tennis request classes for
 * events, start-up, rackets, games and give-ups. Start-up goes through prepareMatch, beginMatch
 * and beginRacket, and beginRacket is where the match is set GOING and a step pushed. Only
 * beginRacket calls pushStep, and unlike the other sports addScore has no GOING check and folds
 * deuce scores back. The score upload goes through the TennisType detected for the match, and
 * restoreScore rebuilds match from a deep clone of the previous snapshot.
 */
package com.bradador.scoreboardV2.business.sports;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.StepRecord;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.requests.ContestActionTennisAddEvent;
import com.bradador.scoreboardV2.business.requests.ContestActionTennisBeginMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionTennisBeginRacket;
import com.bradador.scoreboardV2.business.requests.ContestActionTennisEndGame;
import com.bradador.scoreboardV2.business.requests.ContestActionTennisEndRacket;
import com.bradador.scoreboardV2.business.requests.ContestActionTennisPrepareMatch;
import com.bradador.scoreboardV2.business.requests.ContestActionTennisSingleGiveUp;
import com.bradador.scoreboardV2.business.rule.ball.TennisBallPosition;
import com.bradador.scoreboardV2.business.rule.position.TennisPlayerPosition;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.MatchInfoUtils;
import com.bradador.scoreboardV2.commons.utils.factory.TennisMatchInfoFactory;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisMatchTieBreakPositionUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRuleUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.BoardInfoAndMatch;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.util.List;

public class Tennis extends AbstractBallSport {

	public Tennis(Activity context, Bundle dataBundle, APIType apiType){
		super(apiType, RaceType.TENNIS);
		// A bad key type or factory failure is caught and shown as a toast, so construction never
		// throws from here.
		try {
			String raceType = dataBundle.getString("key_race_type");

			GameScoreListResponse.DetailBean.RowsBean dataSource = (GameScoreListResponse.DetailBean.RowsBean)
					dataBundle.getSerializable("key_data_source");
			MatchLimit matchLimit = (MatchLimit) dataBundle.getSerializable("key_race_limit");
			match = TennisMatchInfoFactory.formatTennisMatchInfo(dataSource, matchLimit, raceType);
			this.context = context;
			stepRecord = new StepRecord();
			stepRecord.clear();
		} catch (Exception e) {
			ToastUtils.showToast(context, Error._message(Error.MATCH_INVALIDATE_ERROR));
		}
	}

	public void addEvent(PlayerInfo playerInfo, int event,
				IApiListener IApiListener) {
		ContestActionTennisAddEvent.addEvent(match, playerInfo, event,IApiListener);
	}

	@Override
	public void prepareMatch(IApiListener iApiListener) {
		ContestActionTennisPrepareMatch.prepareMatch(match,iApiListener);
	}
	
	@Override
	public void beginMatch(final IApiListener iApiListener) {
		ContestActionTennisBeginMatch.beginMatch(match,iApiListener);
	}

	/**
	 * The status is set before pushStep, so any snapshot it takes already carries GOING.
	 */
	public void beginRacket(IApiListener iApiListener) {

		match.setRace_status(RaceStatus.GOING);

		pushStep();

		ContestActionTennisBeginRacket.beginRacket(match,iApiListener);
	}

	/**
	 * Has no status check and no pushStep, and only player positions are recalculated here.
	 */
	public void calculatePosition(int winPlayer) {
		TennisPlayerPosition.calculate(winPlayer, match);
	}

	public void exchangePositionForDetermine() {

		// only tie-break games swap positions here
		if (match.getTennisType() == TennisType.NORMAL) {
			return;
		}

		// Tie-break positions are updated before the ball exchange runs on the result.
		TennisMatchTieBreakPositionUtils.updateMatchForTieBreak(match);

		TennisBallPosition.exchangePositionForDetermine(match);
	}

	public void endGame(int event,final IApiListener lisenter) {
		// Unlike PingPong and Squash, no step is pushed here; the stack is passed on as it stands.
		ContestActionTennisEndGame.endGame(boardInfo,match,stepRecord.getStack(),event,lisenter);
	}

	public void endRacket(int event,final IApiListener lisenter) {
		// No pushStep before the request; the current stack is handed over as is.
		ContestActionTennisEndRacket.endRacket(stepRecord.getStack(),boardInfo,match,event,lisenter);
	}

	/**
	 * No step is saved before the request. A false return is sent to the listener as
	 * MATCH_DATA_ERROR with an empty message.
	 */
	public void singleGiveUpBeforeMatch(IApiListener iApiListener) {

		if (!ContestActionTennisSingleGiveUp.singleGiveUpBeforeMatch(match, Constants.EVENT_SINGLE_GIVEUP, iApiListener)) {
			iApiListener.onFailure(Error.MATCH_DATA_ERROR, "");
		}
	}

	/**
	 * Adds num to each mate score whose getMateOneOrTwo equals winPlayer; player is unused.
	 * Returns 0 or MATCH_DATA_ERROR; the notifications come after the try, so a thrown exception
	 * skips them.
	 */
	public int addScore(int winPlayer, int player, int num) {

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

			// deuce: keep both scores within the advantage range
			if (match.getTennisType() == TennisType.NORMAL) {
				// In NORMAL games both totals never stay at 4 or more. Example: at 3–3, a point to
				// one side gives 4–3, and a point back gives 4–4, which becomes 3–3. A lead at 4–3
				// therefore marks advantage, while tie-break scores are left as added.
				if (mateScoreOne.getTotalScore() >= 4 && mateScoreTwo.getTotalScore() >= 4) {
					mateScoreOne.setTotalScore(mateScoreOne.getTotalScore() - 1);
					mateScoreTwo.setTotalScore(mateScoreTwo.getTotalScore() - 1);
				}
			}

		} catch (Exception e) {
			Log.e(Tennis.class.getSimpleName(), "AddScore: " + e.toString(), e);
			return Error.MATCH_DATA_ERROR;
		}

		// 通知比分变化
		CommonEventNotify.notifyMatchInfoChanged();

		//加分即通知
		notifyWebWithScoreStep(false);

		return 0;
	}

	/**
	 * Returns 0 when item info or tag is missing or empty. Otherwise it returns 1 after the
	 * consumer of the detected TennisType has run with apiType, boardInfo and match; isEndCall is
	 * not read.
	 */
	public int notifyWebWithScoreStep(boolean isEndCall) {
		if (match.getItemInfo() == null) {
			return 0;
		}

		String tag = match.getItemInfo().getContestTag();
		if (tag == null || tag.isEmpty()) {
			return 0;
		}

		TennisType tennisType = TennisRuleUtils.detectTennisType(match);
		tennisType.getScoreChangeConsumer().accept(apiType, BoardInfoAndMatch.create(boardInfo, match));

		return 1;
	}

	/**
	 * Needs at least two snapshots. The top one is popped without comparing it to match, and the
	 * new top is restored through MatchInfoUtils.deepClone, keeping the live exchange count and
	 * actions. Example: stack [A, B, C] becomes [A, B], with match built from B. With one snapshot
	 * or none, only a toast is shown and nothing is uploaded.
	 */
	public void restoreScore() {

		int exchangeNum = match.getBallInfo().getExchangeNum();

		List<ActionsInfo> actInfo = match.getActions();

		if(stepRecord.getStack().size() > 1 && stepRecord.peek() != null){

			stepRecord.pop();

			match = MatchInfoUtils.deepClone(stepRecord.peek());
			match.getBallInfo().setExchangeNum(exchangeNum);
			match.setActions(actInfo);
			CommonEventNotify.notifyMatchInfoChanged();
			notifyWebWithScoreStep(false);

		}else {
			ToastUtils.showToast(context, "不能再回退啦");
		}

	}

	/**
	 * Swaps player positions before the ball side, with no pushStep.
	 */
	public void switchSportSide() {
		TennisPlayerPosition.switchPositionSide(match);
		TennisBallPosition.switchBallSide(match);
	}

}
