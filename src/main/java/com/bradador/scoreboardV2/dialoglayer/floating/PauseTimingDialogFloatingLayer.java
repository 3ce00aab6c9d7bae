/*
 * Shows a floating, non-cancellable countdown dialog for a pause or rest period. Settings come
 * from fragment arguments: an optional title hint, a preset duration under "minutes", and a flag
 * keyed by BaseScoreActivity's simple name. With a recognised preset the countdown starts at once;
 * otherwise the user picks one of four durations. Each start, pause, resume or end reports to the
 * inherited timer callback and posts sticky EventBus messages. These set the board's LED state,
 * and when the flag is set they also drive a toolbar LED state.
 */
package com.bradador.scoreboardV2.dialoglayer.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;
import com.bradador.scoreboardV2.dialoglayer.BaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.mvp.view.BaseScoreActivity;

import org.greenrobot.eventbus.EventBus;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;

/**
 * desc 计时暂停弹窗处理类(悬浮的)
 */
@SuppressLint("ValidFragment")
public class PauseTimingDialogFloatingLayer extends BaseLayerDialog {
    /**
     * Full-size params used by onViewCreated to place the countdown view in the base container.
     */
    private LinearLayout.LayoutParams params;
    private int type;
    private View view;
    private Context context;

    @SuppressLint("ValidFragment")
    public PauseTimingDialogFloatingLayer(boolean PURE, int type, APIType api) {
        this.type = type;
        this.PURE = PURE;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LinearLayout container = view.findViewById(R.id.ll_container);
        if (container != null && this.view != null && params != null) {
            container.addView(this.view, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    /**
     * Arguments must be set before show, because inflateCountingDown reads them immediately after
     * the context is assigned.
     */
    @Override
    public void show(AppCompatActivity activity, MatchInfo matchInfo, PlayerInfo playerInfo) {
        super.show(activity, PURE, matchInfo);
        this.context = activity;
        if (params == null)//不定义大小(用满窗口大小的Dialog)
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        inflateCountingDown();
    }

    /**
     * desc 加载倒计时布局
     */
    private void inflateCountingDown() {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_counting_down, null, false);
        final TextView title = view.findViewById(R.id.tv_hint);
        final View chooseContainer = view.findViewById(R.id.ll_choose_container);
        final View confirmContainer = view.findViewById(R.id.ll_confirm_container);
        final View action1Min = view.findViewById(R.id.action_1_min);
        final View action2Min = view.findViewById(R.id.action_2_min);
        final View action5Min = view.findViewById(R.id.action_3_min);
        final View action10Min = view.findViewById(R.id.action_4_min);
        final TextView confirm = view.findViewById(R.id.confirm);
        final TextView cancel = view.findViewById(R.id.close);
        final VCountingDownTimer countingDown = view.findViewById(R.id.timer);
        final View pass = view.findViewById(R.id.pass);
        // Portrait uses text size 40 and every other orientation uses 80.
        if (context.getResources().getConfiguration().orientation == ORIENTATION_PORTRAIT) {
            countingDown.setTextSize(40);
        } else {
            countingDown.setTextSize(80);
        }
        action1Min.setSelected(true);
        action2Min.setSelected(true);
        action5Min.setSelected(true);
        action10Min.setSelected(true);
        // -1 matches no preset branch at the end, so the duration chooser stays visible for the
        // user.
        int configMinutes = -1;
        boolean needShowBoard = false;//是否需要板上（电子装置）显示的时间
        if (getArguments() != null) {
            String hint = StringUtils.convertEmptyString(getArguments().getString(BaseLayerDialog.TAG));
            if (!hint.isEmpty())
                title.setText(hint);
            if (getArguments().containsKey("minutes")) {
                configMinutes = getArguments().getInt("minutes");
            }
            // The flag counts only when the key is present and its value is true.
            needShowBoard = getArguments().containsKey(BaseScoreActivity.class.getSimpleName()) //
                    && getArguments().getBoolean(BaseScoreActivity.class.getSimpleName());
        }
        countingDown.addCountingDownListener(new VCountingDownTimer.CountingDownListener() {
            @Override
            public void countMills(long mills) {

            }

            // At zero the confirm button becomes "关闭" (close). Its next click then takes the
            // time-up branch, which ends the rest.
            @Override
            public void done() {
                confirm.setText("关闭");
            }
        });
        final boolean finalNeedShowBoard = needShowBoard;
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseContainer.setVisibility(View.GONE);
                confirmContainer.setVisibility(View.VISIBLE);
                pass.setVisibility(View.GONE);
                int minutes = 0;
                // Each button resets the timer with a plain minute count, while the preset
                // branches below pass long millisecond values. For example, the 5-minute button
                // reports 5 * 60 * 1000 = 300000 ms to the callback.
                if (v == action1Min) {
                    countingDown.reset(1);
                    minutes = 1;
                }
                if (v == action2Min) {
                    countingDown.reset(2);
                    minutes = 2;
                }
                if (v == action5Min) {
                    countingDown.reset(5);
                    minutes = 5;
                }
                if (v == action10Min) {
                    countingDown.reset(10);
                    minutes = 10;
                }
                countingDown.start();
                if (timerCallback != null)
                    timerCallback.onPositive(minutes * 60 * 1000);

                //通知板上暂停
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
                if (finalNeedShowBoard) {
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_START));
                }
            }
        };
        action1Min.setOnClickListener(listener);
        action2Min.setOnClickListener(listener);
        action5Min.setOnClickListener(listener);
        action10Min.setOnClickListener(listener);
        // Skipping ends the rest at once: it reports MATCH_WARM_END, closes the dialog and resumes
        // the board. Unlike confirm, it posts no toolbar message.
        View.OnClickListener passListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerCallback != null)
                    timerCallback.onPositive(Constants.MATCH_WARM_END);
                dismissAllowingStateLoss();
                //通知板上开始
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
            }
        };
        pass.setOnClickListener(passListener);//跳过本次休息
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the time is used up, confirm acts as close and reports MATCH_WARM_END just
                // like skip.
                if (countingDown.getLeftTime() <= 0) {
                    if (timerCallback != null)
                        timerCallback.onPositive(Constants.MATCH_WARM_END);
                    dismissAllowingStateLoss();
                    //通知板上开始
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                    if (finalNeedShowBoard) {
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_PAUSE));
                    }
                } else {
                    // Toggles the timer. Pausing the countdown resumes the board and starting it
                    // pauses the board, so the board runs only while the rest is stopped.
                    if (countingDown.isCountingDown()) {
                        countingDown.pause();
                        //通知板上开始
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                        if (finalNeedShowBoard) {
                            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_PAUSE));
                        }
                    } else {
                        countingDown.start();
                        //通知板上暂停
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
                        if (finalNeedShowBoard) {
                            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_START));
                        }
                    }
                    // The label is read after the toggle, so it shows the next action: "暂停"
                    // (pause) while running and "开始" (start) when stopped.
                    confirm.setText(countingDown.isCountingDown() ? "暂停" : "开始");
                }
            }
        });
        // Closes first and then reports MATCH_WARM_END and resumes the board; no toolbar message
        // is posted.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
                if (timerCallback != null)
                    timerCallback.onPositive(Constants.MATCH_WARM_END);
                //通知板上开始
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
            }
        });
        // Minute presets that match a button reuse its listener via performClick, so they behave
        // exactly like a user choice.
        if (configMinutes == 1) {//1min
            action1Min.performClick();
        } else if (configMinutes == 2) {//2min
            action2Min.performClick();
        } else if (configMinutes == 5) {//5min
            action5Min.performClick();
        } else if (configMinutes == 10) {//10min
            action10Min.performClick();
        } else if (configMinutes == 90) {//90s
            // Preset 90 runs 90 * 1000 = 90000 ms and pauses the board, but posts no toolbar
            // message even when the flag is set.
            chooseContainer.setVisibility(View.GONE);
            confirmContainer.setVisibility(View.VISIBLE);
            pass.setVisibility(View.GONE);
            countingDown.reset(90 * 1000L);//90s
            countingDown.start();
            if (timerCallback != null)
                timerCallback.onPositive(90 * 1000L);
            //通知板上暂停
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
        } else if (configMinutes == 99) {//30s
            // Preset 99 runs 30 * 1000 = 30000 ms and posts no LED or toolbar message.
            chooseContainer.setVisibility(View.GONE);
            confirmContainer.setVisibility(View.VISIBLE);
            pass.setVisibility(View.GONE);
            countingDown.reset(30 * 1000L);//30s
            countingDown.start();
            if (timerCallback != null)
                timerCallback.onPositive(30 * 1000L);
        } else if (configMinutes == 3) {//3min
            // Preset 3 runs 3 * 60 * 1000 = 180000 ms. It posts only the toolbar start message,
            // and only when the flag is set.
            chooseContainer.setVisibility(View.GONE);
            confirmContainer.setVisibility(View.VISIBLE);
            pass.setVisibility(View.GONE);
            countingDown.reset(3 * 60 * 1000L);//180s
            countingDown.start();
            if (timerCallback != null)
                timerCallback.onPositive(3 * 60 * 1000L);
            if (finalNeedShowBoard) {
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_START));
            }
        }
    }
}
