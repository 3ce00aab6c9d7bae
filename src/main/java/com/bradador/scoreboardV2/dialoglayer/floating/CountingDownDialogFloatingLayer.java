/*
 * Shows a countdown layer whose length is either picked from four buttons or preset through the
 * "minutes" argument. show inflates the layout and wires every button, and onViewCreated then adds
 * that prebuilt view to the dialog container, so the content appears only if show ran first. Each
 * start, pause, skip or close reports through timerCallback and posts sticky MessageEvents on the
 * default EventBus. These are LED pause or resume events, plus toolbar start or pause events when
 * the toolbar flag is set.
 */
package com.bradador.scoreboardV2.dialoglayer.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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

@SuppressLint("ValidFragment")
public class CountingDownDialogFloatingLayer extends BaseLayerDialog {

    private View view;
    /**
     * The activity passed to show, used to inflate the content and read the orientation.
     */
    private Context context;
    private LinearLayout.LayoutParams params;
    private int type;

    /**
     * Flags come through the constructor rather than arguments, and PURE is later handed to the
     * base show.
     */
    @SuppressLint("ValidFragment")
    public CountingDownDialogFloatingLayer(boolean isPure, int type, APIType api) {
        this.type = type;
        PURE = isPure;
        this.api = api;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        LinearLayout container = v.findViewById(R.id.ll_container);
        // view and params are set only by show, so the null checks leave the container empty
        // instead of failing when show has not inflated the content.
        if (container != null && view != null && params != null) {
            container.addView(view, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With cancel and outside-touch dismissal off, the back key and outside taps do nothing,
        // so the layer closes only through pass, close or a confirm after the time is up, and each
        // of those posts MSG_LED_RESUME.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity context, MatchInfo matchInfo, PlayerInfo player) {
        // The base show runs first with the stored PURE flag, and the content is built afterwards
        // into the field that onViewCreated reads.
        super.show(context, PURE, matchInfo);
        this.context = context;
        // params is created once and reused by later show calls, while view is inflated afresh
        // each time.
        if (params == null)
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // A preset from the arguments fires onPositive inside this call, so the timer callback and
        // the arguments must be set before show.
        inflateCountingDown();
    }

    private void inflateCountingDown() {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_counting_down, null, false);
        final TextView hint = view.findViewById(R.id.tv_hint);
        final View chooseContainer = view.findViewById(R.id.ll_choose_container);
        final View confirmContainer = view.findViewById(R.id.ll_confirm_container);
        final View action1Min = view.findViewById(R.id.action_1_min);
        final View action2Min = view.findViewById(R.id.action_2_min);
        final View action5Min = view.findViewById(R.id.action_3_min);
        final View action10Min = view.findViewById(R.id.action_4_min);
        final TextView confirm = view.findViewById(R.id.confirm);
        final TextView close = view.findViewById(R.id.close);
        final VCountingDownTimer timer = view.findViewById(R.id.timer);
        final View pass = view.findViewById(R.id.pass);

        // The timer text is 40 in portrait and 80 in any other orientation.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            timer.setTextSize(40);
        } else {
            timer.setTextSize(80);
        }

        action1Min.setSelected(true);
        action2Min.setSelected(true);
        action5Min.setSelected(true);
        action10Min.setSelected(true);

        // A value of -1 means no preset: none of the branches at the end match, so the chooser
        // stays visible until the user picks a duration.
        int min = -1;
        boolean withTool = false;
        if (getArguments() != null) {
            // The hint text is stored under BaseLayerDialog.TAG, and an empty value keeps the
            // layout's own hint.
            String hint_txt = StringUtils.convertEmptyString(getArguments().getString(BaseLayerDialog.TAG));
            if (!hint_txt.isEmpty()) {
                hint.setText(hint_txt);
            }
            if (getArguments().containsKey("minutes")) {
                min = getArguments().getInt("minutes");
            }
            // The toolbar flag is keyed by the simple name of BaseScoreActivity; when it is true,
            // starting and pausing also post the toolbar LED events.
            if (getArguments().containsKey(BaseScoreActivity.class.getSimpleName())) {
                withTool = getArguments().getBoolean(BaseScoreActivity.class.getSimpleName());
            }
        }

        timer.addCountingDownListener(new VCountingDownTimer.CountingDownListener() {
            @Override
            public void countMills(long mills) {

            }

            @Override
            public void done() {
                // When the countdown finishes, the confirm label switches to the close text, which
                // matches the branch the confirm handler takes once getLeftTime reaches zero.
                confirm.setText("关闭");
            }
        });

        // withTool is reassigned above, so the anonymous listeners need this final copy to capture
        // it.
        final boolean finalWithTool = withTool;
        View.OnClickListener actionClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // defaultMin stays 0 only for a view that is none of the four buttons, and this
                // listener is set on exactly those four.
                int defaultMin = 0;
                // This switches from choosing to running: the chooser and pass are hidden and the
                // confirm controls are shown.
                chooseContainer.setVisibility(View.GONE);
                confirmContainer.setVisibility(View.VISIBLE);
                pass.setVisibility(View.GONE);
                if (view == action1Min) {
                    // reset is passed the minute count through its int overload, while the
                    // callback below gets milliseconds; choosing 5 reports 5 * 60 * 1000 = 300000.
                    timer.reset(1);
                    defaultMin = 1;
                }
                if (view == action2Min) {
                    timer.reset(2);
                    defaultMin = 2;
                }
                if (view == action5Min) {
                    timer.reset(5);
                    defaultMin = 5;
                }
                if (view == action10Min) {
                    timer.reset(10);
                    defaultMin = 10;
                }

                timer.start();
                if (timerCallback != null) {
                    timerCallback.onPositive(defaultMin * 60 * 1000);
                }
                //发送倒计时广播
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
                // Every start from a button posts the LED pause, and the toolbar start is posted
                // only when the toolbar flag is set.
                if (finalWithTool) {
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_START));
                }
            }
        };
        action1Min.setOnClickListener(actionClick);
        action2Min.setOnClickListener(actionClick);
        action5Min.setOnClickListener(actionClick);
        action10Min.setOnClickListener(actionClick);

        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skipping closes the layer, reports MATCH_WARM_END instead of a duration and
                // resumes the LED; unlike the confirm path after the time is up, it posts no
                // toolbar event.
                CountingDownDialogFloatingLayer.this.dismissAllowingStateLoss();
                if (timerCallback != null) {
                    timerCallback.onPositive(Constants.MATCH_WARM_END);
                }
                //发送继续广播
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The countdown has run out. Confirm now closes the layer, reports MATCH_WARM_END,
                // and posts MSG_LED_RESUME (plus the toolbar pause event when withTool is set).
                if (timer.getLeftTime() <= 0) {
                    CountingDownDialogFloatingLayer.this.dismissAllowingStateLoss();
                    if (timerCallback != null) {
                        timerCallback.onPositive(Constants.MATCH_WARM_END);
                    }
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                    if (finalWithTool) {
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_PAUSE));
                    }
                    return;
                }

                // While time remains, confirm toggles the timer: pausing posts the LED resume (and
                // the toolbar pause), and restarting posts the LED pause (and the toolbar start),
                // so the LED events run opposite to the countdown.
                if (timer.isCountingDown()) {
                    timer.pause();
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                    if (finalWithTool) {
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_PAUSE));
                    }
                } else {
                    timer.start();
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
                    if (finalWithTool) {
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_START));
                    }
                }

                // The label is read after the toggle, so it names what the next tap will do: the
                // pause text while running and the start text while stopped.
                confirm.setText(timer.isCountingDown() ? "暂停" : "开始");
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close acts like pass: it dismisses the layer, reports MATCH_WARM_END and resumes
                // the LED, with no toolbar event.
                CountingDownDialogFloatingLayer.this.dismissAllowingStateLoss();
                if (timerCallback != null) {
                    timerCallback.onPositive(Constants.MATCH_WARM_END);
                }
                //发送继续广播
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));

            }
        });
        // A preset of 1, 2, 5 or 10 replays a tap on that button, so it runs the same listener,
        // callback and events as a user's choice.
        if (min == 1) {
            action1Min.performClick();
        } else if (min == 2) {
            action2Min.performClick();
        } else if (min == 5) {
            action5Min.performClick();
        } else if (min == 10) {
            action10Min.performClick();
        } else if (min == 90) {
            // A preset of 90 starts a 90000 ms countdown directly and posts the LED pause, but no
            // toolbar event even when the toolbar flag is set.
            chooseContainer.setVisibility(View.GONE);
            confirmContainer.setVisibility(View.VISIBLE);
            pass.setVisibility(View.GONE);

            timer.reset(90000L);
            timer.start();
            if (timerCallback != null) {
                timerCallback.onPositive(90000L);
            }
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
        } else if (min == 99) {
            // A preset of 99 starts a 30000 ms countdown and posts no events at all.
            chooseContainer.setVisibility(View.GONE);
            confirmContainer.setVisibility(View.VISIBLE);
            pass.setVisibility(View.GONE);

            timer.reset(30000L);
            timer.start();
            if (timerCallback != null) {
                timerCallback.onPositive(30000L);
            }
        } else if (min == 3) {
            // A preset of 3 runs 180000 ms (3 * 60 * 1000) and posts the toolbar start when the
            // flag is set, but no LED pause. Any value not handled here leaves the chooser
            // showing.
            chooseContainer.setVisibility(View.GONE);
            confirmContainer.setVisibility(View.VISIBLE);
            pass.setVisibility(View.GONE);

            timer.reset(180000L);
            timer.start();
            if (timerCallback != null) {
                timerCallback.onPositive(180000L);
            }
            if (finalWithTool) {
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_DOWN_LED_START));
            }
        }
    }
}
