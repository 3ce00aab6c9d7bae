/*
 * Base activity for scoreboard screens, typed by the contract that holds match state. Each show
 * method builds a floating dialog layer with the contract's API type and shows it with the current
 * match info. Its callback passes the user's choice back into the contract. Touches are debounced,
 * the back key goes through a race-status check before finishing, and every finish posts a sticky
 * list-update event. On focus the window is kept in immersive fullscreen.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonTextUtils;
import com.bradador.scoreboardV2.dialoglayer.BaseLayerDialog;
import com.bradador.scoreboardV2.dialoglayer.VolleyChoosePlayerDialog;
import com.bradador.scoreboardV2.dialoglayer.api.IDialogLayerShow;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerEventCallback;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerTimerCallback;
import com.bradador.scoreboardV2.dialoglayer.floating.CountingDownDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.ExitDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.HistoryDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.InfoDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MemberActionCommonDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MemberActionForPingPongDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.MemberInfoDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.floating.PauseTimingDialogFloatingLayer;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.contract.ICommonContract;

import org.greenrobot.eventbus.EventBus;

public class BaseScoreActivity<T extends ICommonContract> extends BaseActivity
		implements View.OnTouchListener {

	public static final int KEYBOARD_PRESS = 3;

	/**
	 * Supplies match info and API type and receives every dialog action. The show methods
	 * dereference it directly, so a subclass must assign it before any dialog or back press.
	 */
	protected T mContract;

	protected RaceType mRaceType;

	/**
	 * 隐藏底部虚拟导航键 同时隐藏状态栏
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Reapplied on every focus gain, so the bars are hidden again after the window loses and
		// regains focus, such as when a dialog closes.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			View decorView = getWindow().getDecorView();
			decorView.setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
							| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
							| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
							| View.SYSTEM_UI_FLAG_LOW_PROFILE
							| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
							| View.SYSTEM_UI_FLAG_FULLSCREEN);
		}
	}

	//按钮防连击
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		try {
			// The view tag holds the time of the last accepted press. With presses at 1000 and
			// 1400 ms the gap is 400, which is 500 or less, so the press is consumed with a toast
			// and the tag stays at 1000. A press at 1600 (gap 600) is accepted and the tag becomes
			// 1600. Returning false lets the normal click go ahead.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				long current = System.currentTimeMillis();
				if (view.getTag() == null) {
					view.setTag(current);
					return false;
				}
				if (Math.abs(current - (Long) view.getTag()) <= 500) {
					ToastUtils.showToast(this, "点太快啦");
					return true;
				} else {
					view.setTag(current);
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	@Override
	public void finish() {
		// Sticky, so a subscriber that registers after this activity closes still receives the
		// update. Every exit path reaches here, including the exit dialog.
		EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_LIST));
		super.finish();
	}

	/**
	 * 匹配系统返回键
	 * @param keyCode the keyCode
	 * @param event   the event
	 * @return true if the back key was handled
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK &&
				event.getAction() == KeyEvent.ACTION_DOWN) {
			// Only ACTION_DOWN of the back key is consumed, so the race-status check replaces the
			// default finish.
			finishActivityWithCheckRaceStatus();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 检测退出前状态
	 */
	protected void finishActivityWithCheckRaceStatus() {
		try {
			RaceStatus raceStatus = mContract.getMatchInfo().getRace_status();
			int cutGameNum = mContract.getMatchInfo().getCutGameNum();
			// A confirmation is needed while the race is GOING or once more than one game has been
			// cut. For example, cutGameNum of 2 shows the dialog even when the race is not GOING.
			if (raceStatus == RaceStatus.GOING || cutGameNum > 1) {
				showExitDialog();
				return;
			}
		} catch (Exception e) {
			// If match info cannot be read, the error is logged and the activity still finishes
			// instead of staying stuck.
			Log.e(BaseScoreActivity.class.getSimpleName(), "checkRaceStatusBeforeFinish: " + e.toString(), e);
		}
		finish();
	}

	protected void showExitDialog() {
		ExitDialogFloatingLayer dialog = new ExitDialogFloatingLayer(
				false,
				Constants.DIALOG_EXIT_ACTION,
				mContract.getApiType());
		dialog.show(this, mContract.getMatchInfo(), null);
	}

	protected void showInfoDialog() {
		InfoDialogFloatingLayer dialog = new InfoDialogFloatingLayer(
				true,
				0,
				mContract.getApiType());
		dialog.show(this, mContract.getMatchInfo(), null);
	}

	protected void showMemberDialog(PlayerInfo playerInfo) {
		MemberInfoDialogFloatingLayer dialog = new MemberInfoDialogFloatingLayer(
				false,
				Constants.DIALOG_MEMBER_INFO,
				mContract.getApiType());
		dialog.addFloatLayerEventCallback(new IFloatLayerEventCallback() {
			@Override
			public void onAddEvent(PlayerInfo playerInfo, int eventId) {
				// A give-up event goes to giveUpBeforeMatch with only the player id. Every other
				// event is recorded through addEvent.
				if (eventId == Constants.EVENT_SINGLE_GIVEUP) {
					mContract.giveUpBeforeMatch(playerInfo.getPlayerId());
					return;
				}
				mContract.addEvent(playerInfo, eventId);
			}
		});
		dialog.show(this, mContract.getMatchInfo(), playerInfo);
	}

	protected void showActionDialog(PlayerInfo playerInfo) {
		IDialogLayerShow dialog;
		// Ping-pong uses its own action layer, and every other race type shares the common one.
		if ((mContract.getMatchInfo().getConfig().getRaceType() == RaceType.PINGPONG)) {
			dialog = new MemberActionForPingPongDialogFloatingLayer(false, Constants.DIALOG_MEMBER_ACTION,
					mContract.getApiType());
		} else {
			dialog = new MemberActionCommonDialogFloatingLayer(false, Constants.DIALOG_MEMBER_ACTION,
					mContract.getApiType());
		}
		dialog.addFloatLayerEventCallback(new IFloatLayerEventCallback() {
			@Override
			public void onAddEvent(PlayerInfo playerInfo, int eventId) {
				mContract.addEvent(playerInfo, eventId);
			}
		});
		dialog.show(this, mContract.getMatchInfo(), playerInfo);
	}

	protected void showBeginDialog() {
		IDialogLayerShow dialog = new MatchStartDialogFloatingLayer(
				false,
				Constants.DIALOG_MATCH_START,
				mContract.getApiType());
		dialog.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
			@Override
			public void onPositive(long millis) {
				mContract.beginMatch();
			}
		});
		dialog.show(this, mContract.getMatchInfo(), null);
	}

	protected void showEndDialog() {
		//检测是否满足比赛结束条件
		MatchLimit matchLimit = (MatchLimit) mContract.getMatchInfo().getConfig().getRule();
		boolean isAppendAfterOver = mContract.getMatchInfo().getConfig().getWinRuleType() == Constants.RULE_TYPE_APPEND;
		// Ending is blocked with a hint only when all four hold: a limit exists, it requires a
		// score check, the win rule is not append, and interceptLimit returns false. Append rules
		// or a true interceptLimit skip the check.
		if (matchLimit != null && matchLimit.isNeedCheckScore() && !isAppendAfterOver && !mContract.interceptLimit()) {
			ToastUtils.showToast(this, CommonTextUtils.getEndDescHint(mContract.getMatchInfo()));
			return;
		}
		MatchEndDialogFloatingLayer dialog = new MatchEndDialogFloatingLayer(
				false,
				Constants.DIALOG_MATCH_END,
				mContract.getApiType());
		dialog.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
			@Override
			public void onPositive(long millis) {
				// The millis value from the dialog is ignored; confirming always ends the game
				// through the contract.
				mContract.endGame(-1);
			}
		});
		dialog.show(this, mContract.getMatchInfo(), null);
	}

	protected void showHistoryDialog() {
		HistoryDialogFloatingLayer dialog = new HistoryDialogFloatingLayer(
				false,
				Constants.DIALOG_ACTION_HISTORY,
				mContract.getApiType());
		dialog.show(this, mContract.getMatchInfo(), null);
	}

	protected void showPauseTimingDialog(String title, boolean hasMember) {
		IDialogLayerShow dialog = new PauseTimingDialogFloatingLayer(
				false,
				Constants.DIALOG_TIMER,
				mContract.getApiType());
		Bundle bundle = new Bundle();
		bundle.putString(BaseLayerDialog.TAG, StringUtils.convertEmptyString(title));
		// Title and flag are stored under BaseLayerDialog.TAG and this class's simple name. The
		// dialog must read the same keys.
		bundle.putBoolean(BaseScoreActivity.class.getSimpleName(), hasMember);
		dialog.setArguments(bundle);
		dialog.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
			@Override
			public void onPositive(long millis) {
				// Negative values are dropped. MATCH_WARM_END is checked first, so it wins over
				// the ranges below. Exactly 999 starts with 1000 for volleyball and -1 otherwise,
				// and values of 1000 or more start with that value. Any other value from 0 to 998
				// does nothing.
				if (millis < 0) {
					return;
				}
				if (millis == Constants.MATCH_WARM_END) {
					mContract.notifyWarmStart(Constants.MATCH_WARM_END, -1);
				} else if (millis == 999) {
					mContract.notifyWarmStart(Constants.MATCH_WARM_START,
							(mContract.getMatchInfo().getConfig().getRaceType() == RaceType.VOLLEY) ? 1000 : -1);
				} else if (millis >= 1000) {
					mContract.notifyWarmStart(Constants.MATCH_WARM_START, millis);
				}
			}
		});
		dialog.show(this, mContract.getMatchInfo(), null);
	}

	protected void showPauseCountingDownDialog(String title, int minutes, boolean hasMember) {
		IDialogLayerShow dialog = new CountingDownDialogFloatingLayer(
				false,
				Constants.DIALOG_COUNTING_DOWN_TIMER,
				mContract.getApiType());
		Bundle bundle = new Bundle();
		bundle.putString(BaseLayerDialog.TAG, StringUtils.convertEmptyString(title));
		// Read by the countdown layer to set its starting length.
		bundle.putInt("minutes", minutes);
		bundle.putBoolean(BaseScoreActivity.class.getSimpleName(), hasMember);
		dialog.setArguments(bundle);
		dialog.addFloatLayerTimerCallback(new IFloatLayerTimerCallback() {
			@Override
			public void onPositive(long millis) {
				// Same mapping as the pause-timing dialog but without the 999 case, so only
				// MATCH_WARM_END or values of 1000 and above reach the contract.
				if (millis < 0) {
					return;
				}
				if (millis == Constants.MATCH_WARM_END) {
					mContract.notifyWarmStart(Constants.MATCH_WARM_END, -1);
				} else if (millis >= 1000) {
					mContract.notifyWarmStart(Constants.MATCH_WARM_START, millis);
				}
			}
		});
		dialog.show(this, mContract.getMatchInfo(), null);
	}

	//选人界面
	protected void showChoosePlayerDialog(PlacePos placePos) {
		// Data is pushed to the web side before the picker opens, and the picker reads the same
		// match info afterwards.
		mContract.notifyDataToWeb();
		VolleyChoosePlayerDialog dialog = new VolleyChoosePlayerDialog();
		dialog.show(this, mContract.getMatchInfo(), placePos);
	}

}
