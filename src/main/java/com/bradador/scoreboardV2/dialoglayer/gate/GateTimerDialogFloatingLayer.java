/*
 * Shows a non-cancelable warm-up timer dialog with an LED time display and three buttons: abort,
 * start/pause, and skip/close. Like the member dialog, show() inflates the content into the view
 * field and onViewCreated adds it to ll_container. Each button reports a value through
 * timerCallback.onPositive and posts a sticky EventBus MessageEvent, so subscribers that register
 * later still receive the last timer state. Abort and skip also dismiss the dialog.
 */
package com.bradador.scoreboardV2.dialoglayer.gate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.dialoglayer.GateBaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;

import org.greenrobot.eventbus.EventBus;

public class GateTimerDialogFloatingLayer extends GateBaseLayerDialog {
    /**
     * Created once in show and reused; onViewCreated attaches the content only when this and view
     * are both set.
     */
    private LinearLayout.LayoutParams params;
    private int type;
    private Context context;
    private LinearLayout container;
    /**
     * Timer content inflated by show and attached in onViewCreated.
     */
    private View view;


    /**
     * No-argument form leaves type, PURE and api at their field defaults.
     */
    public GateTimerDialogFloatingLayer() {
    }

    @SuppressLint("ValidFragment")
    public GateTimerDialogFloatingLayer(boolean PURE, int type, APIType api) {
        this.type = type;
        this.PURE = PURE;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        container = (LinearLayout) view.findViewById(R.id.ll_container);
        if (container != null && this.view != null && params != null) {
            container.addView(this.view, params);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume so the back key and outside taps cannot close the timer; only
        // abort and skip dismiss it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity activity, MatchInfo match, PlayerInfo playerInfo) {
        super.show(activity, PURE, match);
        context = activity;
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        inflateTimer();
    }

    /**
     * 填充计时器视图
     */
    private void inflateTimer() {
        this.view = LayoutInflater.from(context).inflate(R.layout.view_layer_timer, null, false);
        final TextView abort = (TextView) view.findViewById(R.id.abort);
        final TextView start = (TextView) view.findViewById(R.id.start);
        final TextView pass = (TextView) view.findViewById(R.id.pass);
        final LEDView led = (LEDView) view.findViewById(R.id.lv_led_time);
        final TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        // An optional hint comes from the arguments under TAG; an empty value keeps the layout's
        // own hint text.
        if (getArguments() != null) {
            String tag = StringUtils.convertEmptyString(getArguments().getString(TAG));
            if (!tag.isEmpty()) {
                tv_hint.setText(tag);
            }
        }
        // The LED text is 50 sp on tablets and 25 sp otherwise, drawn in white.
        final boolean isTablet = ScreenUtils.isTablet(context);
        led.setTextSizeUsingSp2Px(isTablet ? 50.0F : 25.0F);
        led.setTextColor(Color.WHITE);
        abort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timerCallback != null) {
                    // Abort reports MATCH_WARM_END, closes the dialog and then posts
                    // MSG_ABORT_MATCH.
                    timerCallback.onPositive(Constants.MATCH_WARM_END);
                }
                dismissAllowingStateLoss();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_ABORT_MATCH));
            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int state = -1;
                // Toggles on the LED's counting state. First tap: the timer starts, the labels
                // become pause and close, the callback gets 999L and MSG_LED_PAUSE is posted.
                // Second tap: the timer pauses, the labels revert, the callback gets
                // MATCH_WARM_END and MSG_LED_RESUME is posted.
                if (!led.isCounting()) {
                    state = Constants.MSG_LED_PAUSE;
                    led.start();
                    start.setText("暂停");
                    pass.setText("关闭");
                } else {
                    state = Constants.MSG_LED_RESUME;
                    led.pause();
                    start.setText("开始");
                    pass.setText("跳过");
                }
                if (state == -1) return;
                if (timerCallback != null) {
                    timerCallback.onPositive(state == Constants.MSG_LED_RESUME ? Constants.MATCH_WARM_END : 999L);
                }
                EventBus.getDefault().postSticky(new MessageEvent(state));
            }
        });
        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip stops the LED, restores the labels, reports MATCH_WARM_END and dismisses.
                // It then posts MSG_LED_RESUME, the same event a pause posts.
                led.stop();
                start.setText("开始");
                pass.setText("跳过");
                if (timerCallback != null) {
                    timerCallback.onPositive(Constants.MATCH_WARM_END);
                }
                dismissAllowingStateLoss();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
            }
        });

    }

}
