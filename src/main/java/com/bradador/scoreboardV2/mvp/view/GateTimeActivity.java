/*
 * Shows a match countdown timer that follows match state pushed over a websocket room. onCreate
 * binds the views, takes the MatchInfo from GateContract, checks both sides have players, joins
 * the "race_<raceId>" room, then fetches the current score from the server. Socket messages
 * delivered by EventBus start, stop, pause, resume or reset the LED timer. Starting and resetting
 * go through getMatchInfo, which replaces the shared match field before the timer is reloaded. The
 * two countdown buttons reset each other on tick, and are enabled when the timer starts or resumes
 * and disabled when it stops or pauses.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NewQueryScoreResponse;
import com.bradador.badminton.model.WSSocketMsgBean;
import com.bradador.badminton.model.WSWebSocketMsg;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.utils.WebSocketUtil;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.gateballtimer.GateballTimerMatchInfoFactory;
import com.bradador.scoreboardV2.commons.widget.VCountindownButton;
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;
import com.bradador.scoreboardV2.dialoglayer.api.IDialogLayerShow;
import com.bradador.scoreboardV2.dialoglayer.gate.GateInfoDialogFloatingLayer;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.mvp.contract.GateContract;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 木球计时界面。
 * 提供: 1、显示倒计时数字 2、响应开始、暂停、停止
 */
public class GateTimeActivity extends BaseActivity {

  @BindView(R.id.tv_title)
  TextView mTitle;
  @BindView(R.id.ll_tool)
  View mTool;
  @BindView(R.id.vcb_counting_down_10)
  VCountindownButton mCount10;
  @BindView(R.id.vcb_counting_down_15)
  VCountindownButton mCount15;
  @BindView(R.id.lv_led_time)
  VCountingDownTimer mTimer;

  private GateContract mContract;
  /**
   * Replaced by each successful getMatchInfo, so callbacks that run after a fetch read the
   * refreshed match.
   */
  private MatchInfo match = null;
  /**
   * Built as "race_" plus the race id (race 42 gives "race_42"); joinRoom and exitRoom both use
   * it, so they address the same room.
   */
  private String roomId = "";

  /**
   * Created with the activity on the main thread, so posted runnables update the views on the UI
   * thread.
   */
  private Handler handler = new Handler();

  @OnClick({R.id.iv_action_back, R.id.tv_title})
  @Override
  public void onClick(View view) {

    switch (view.getId()) {
      case R.id.iv_action_back:
        finishActivityWithCheckRaceStatus();
        break;

      case R.id.tv_title:
        // Passing a callback makes getMatchInfo skip its own timer reset; alert is false, so a
        // failed fetch is only logged.
        getMatchInfo(new IApiListener() {
          @Override
          public void done() {
            // 显示详情
            IDialogLayerShow dialog = new GateInfoDialogFloatingLayer(
                    false, Constants.DIALOG_GATE_INFO,
                    mContract.getApiType());
            // Runs after the refresh, so the dialog shows the match as just returned by the
            // server.
            dialog.show(GateTimeActivity.this, match, null);
          }
        }, false);
        break;
    }

  }

  // 回调
  public interface IApiListener {
    /**
     * Called only from a successful fetch whose status is 0 and whose id matches the current
     * match.
     */
    void done();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_gate_time);

    ButterKnife.bind(this);

    EventBus.getDefault().register(this);

    mContract = new GateContract(this);
    match = mContract.getMatchInfo();
    roomId = "race_" + String.valueOf(match.getRaceId());

    // 是否可以准备。
    if(!checkMatchData()) {
      showErrorAndQuit("查询当前比赛数据失败！请退出重试");
      return;
    }

    //initView
    initView();

    //开始监听websocket消息
    joinRoom();

    // 获取当前比赛的时间信息后再继续
    getMatchInfo(null, true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Unregistering stops socket events from reaching a destroyed activity.
    EventBus.getDefault().unregister(this);

    exitRoom();
  }

  private void initView() {
    try {
      // 不显示控制工具。
      mTool.setVisibility(View.GONE);

      // 设置字体大小、颜色等
      mTimer.setTextColor(Color.RED);
      mTimer.setTextSize(100f);
      // Placeholder value until the server's item time arrives through getMatchInfo.
      mTimer.reset(30);

      // tag
      mCount10.setTag(match);
      // Tags take the match instance current at this point.
      mCount15.setTag(match);

      // While one button counts down, the other is reset, so only one runs at a time.
      mCount10.setOnTimerTickListener(new VCountindownButton.OnTimerTickListener() {
        @Override
        public void onTick(int mills) {
          mCount15.reset();
        }
        @Override
        public void onFinish() {}
      });

      mCount15.setOnTimerTickListener(new VCountindownButton.OnTimerTickListener() {
        @Override
        public void onTick(int mills) {
          mCount10.reset();
        }
        @Override
        public void onFinish() {}
      });

      refresh();

      // Buttons start disabled until the timer runs.
      resetCountingdownBtnStatus(false);
    }  catch(Exception ex) {
      // Setup errors are only logged; the activity stays open.
      Log.e(GateTimeActivity.class.getSimpleName(), "initView: "+ ex.toString(), ex);
    }
  }

  private boolean checkMatchData() {
    try {
      // Both sides need at least one player; any exception, such as a missing side, counts as
      // invalid.
      return match.getMateOne().getPlayers().size()>0 && match.getMateTwo().getPlayers().size()>0;
    } catch (Exception ex) {}
    return false;
  }

  private void joinRoom() {
    // join ws room
    if(StringUtils.isEmpty(roomId)) {
      showErrorAndQuit("比赛拉取失败，请退出重试");
      return;
    }
    if(!WebSocketUtil.getInstance().joinRoom(roomId)) {
      showErrorAndQuit("比赛拉取失败，请退出重试");
    }
  }

  private void exitRoom() {
    if(StringUtils.isEmpty(roomId)) return;

    WebSocketUtil.getInstance().exitRoom(roomId);
  }

  private void refresh() {
    if(match==null) return;

    // For item name "X" and game number 3 the title reads "X【第3轮】".
    mTitle.setText(StringUtils.convertEmptyString(match.getItemInfo().getItemName()) +
            "【第" + match.getCutGameNum() +
            "轮】");
  }

  /**
   * With no thread mode, EventBus delivers on the posting thread, which is why each timer helper
   * posts its view work to handler.
   */
  @Subscribe
  public void onEventMainThread(WSSocketMsgBean event) {
    WSWebSocketMsg wsWebSocketMsg = FastJsonUtil.fromJson(event.getContextName(), WSWebSocketMsg.class);
    String msgType = wsWebSocketMsg.getBody().getMsg_type();
    Log.e(GateTimeActivity.class.getSimpleName(), "msgType: "+msgType);

    if(msgType.equals("MATCH_START")) {
      // 开始比赛
      startTimer();
    }
    if(msgType.equals("MATCH_END")) {
      // 结束比赛
      stopTimer();
    }
    if(msgType.equals("NAS_CLOCK_GLOBAL_PAUSE")) {
      // 暂停
      pauseTimer();
    }
    if(msgType.equals("NAS_CLOCK_GLOBAL_CONTINUE")) {
      // 继续
      resumeTimer();
    }

    // Stops the timer, then refetches without a callback so the timer is reloaded and restarted
    // only if the match is still going.
    if(msgType.equals("MATCH_SCORE_RESET")) {
      // 比分重置
      stopTimer();
      getMatchInfo(null, false);
    }
  }

  private void startTimer() {
    // The stop and the later start are both posted to the same handler, so they run in that order.
    stopTimer();

    getMatchInfo(new IApiListener() {
      @Override
      public void done() {
        handler.post(new Runnable() {
          @Override
          public void run() {
            // 重置倒计时
            mTimer.reset(match.getItemInfo().getTime());
            mTimer.start();
            resetCountingdownBtnStatus(true);
          }
        });
      }
    }, false);
  }

  /**
   * Acts only while counting down; reset(0) clears the display and disables the buttons.
   */
  private void stopTimer() {
    if(mTimer.isCountingDown()) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          mTimer.reset(0);
          resetCountingdownBtnStatus(false);
        }
      });
    }
  }

  private void pauseTimer() {
    if(mTimer.isCountingDown()) {
      handler.post(new Runnable() {
        @Override
        public void run() {
          mTimer.pause();
          resetCountingdownBtnStatus(false);
        }
      });
    }
  }

  /**
   * Unlike pause and stop, no isCountingDown check is made before starting.
   */
  private void resumeTimer() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        mTimer.start();
        resetCountingdownBtnStatus(true);
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key takes the same path as the back icon and is consumed by returning true.
    if(keyCode == KeyEvent.KEYCODE_BACK &&
            event.getAction() == KeyEvent.ACTION_DOWN) {
      finishActivityWithCheckRaceStatus();
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  private void finishActivityWithCheckRaceStatus() {
    try {
      match.getRace_status();
      match.getCutGameNum();
    } catch (Exception e) {
      Log.e(BaseScoreActivity.class.getSimpleName(), "checkRaceStatusBeforeFinish: " + e.toString(), e);
    }
    // Reached whether or not the reads above throw, so leaving never depends on the match data.
    finish();
  }

  /**
   * 错误时退出
   */
  private void showErrorAndQuit(String error) {
    // An empty message is replaced with a default text.
    if (StringUtils.isEmpty(error)) error = "抱歉，出现了一个错误";

    try {
      // Not cancelable, so only the exit button closes it, and that also finishes the activity.
      new AlertDialog.Builder(this)
              .setMessage(error)
              .setCancelable(false)
              .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
                  finish();
                }
              })
              .create()
              .show();
    } catch (Exception e) {
      // 出现意外情况，Toast后退出。
      ToastUtils.showToast(GateTimeActivity.this, error);
      // If the dialog cannot be shown, a toast carries the message and the activity still closes.
      finish();
    }
  }

  private void resetCountingdownBtnStatus(boolean enable) {
    // reset before change status
    mCount10.reset();
    mCount15.reset();

    mCount10.setEnabled(enable);
    mCount15.setEnabled(enable);

    // Disabled buttons are dimmed to half opacity.
    mCount10.setAlpha(enable?1f:0.5f);
    mCount15.setAlpha(enable?1f:0.5f);
  }

  /**
   * Posts matchId and raceId to the score query endpoint. The callback runs when done only if the
   * response has status 0 and a matching match id; otherwise the timer is reloaded directly. alert
   * decides whether failures show the quit dialog.
   */
  private void getMatchInfo(IApiListener callback, boolean alert) {
    if (match == null) return;

    Map<String, Object> params = new HashMap<>();
    params.put("matchId", match.getMatchid());
    params.put("raceId", match.getRaceId());

    OkHttpRequestManager.getInstance().call(GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GET_QUERY_SCORE,
            params,
            NewQueryScoreResponse.class,
            new IRequestTCallBack<NewQueryScoreResponse>() {
              @Override
              public void onSuccess(NewQueryScoreResponse response) {
                // The server time is multiplied by 1000, so 1700 becomes 1700000 before it goes to
                // the factory.
                long serverTime = response.getServer_time() * 1000L;
                try {
                  // 状态
                  if (response.getStatus() == 0 && response.getDetail().getId() == match.getMatchid()) {
                    match = GateballTimerMatchInfoFactory.updateMatchinfo(response, match, serverTime);

                    // Checked again after the merge, since the server data may leave a side with
                    // no players.
                    if(!checkMatchData()) {
                      showErrorAndQuit("查询当前比赛数据失败！请退出重试");
                      return;
                    }

                    refresh();

                    // 回调
                    if (callback != null) {
                      callback.done();
                    } else {
                      // 重置倒计时
                      mTimer.reset(match.getItemInfo().getTime());
                      if(CommonMatchUtils.isMatchGoing(match)) {
                        mTimer.start();
                        resetCountingdownBtnStatus(true);
                      }
                    }

                    // Returning here skips the alert branch; a bad status, a wrong id or an
                    // exception falls through to it.
                    return;
                  }
                } catch (Exception e) {
                  Log.e(GateTimeActivity.class.getSimpleName(), "onSuccess: " + e.toString(), e);
                }

                if (alert) {
                  showErrorAndQuit("查询当前比赛数据失败！请退出重试");
                }
              }

              @Override
              public void onFailure(Throwable t) {
                Log.e(GateTimeActivity.class.getSimpleName(), "onFailure: " + t.getMessage());
                // Network failure is always logged but shown to the user only when alert is set.
                if (alert) {
                  showErrorAndQuit("网络连接失败！请设置网络连接");
                }
              }
            });

  }
}
