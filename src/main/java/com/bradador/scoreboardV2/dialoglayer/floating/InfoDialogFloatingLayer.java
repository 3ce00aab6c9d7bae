/*
 * Shows a floating dialog that cannot be cancelled and holds an LEDView time panel. Its start
 * button switches the LED between counting and paused, and its skip button stops the LED and
 * closes the dialog. show() inflates the panel into the view field, and onViewCreated adds that
 * view to ll_container. Each change posts sticky MessageEvent codes and reports a value through
 * the inherited timerCallback.
 */
package com.bradador.scoreboardV2.dialoglayer.floating;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.dialoglayer.BaseLayerDialog;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.mvp.view.BaseScoreActivity;

import org.greenrobot.eventbus.EventBus;

@SuppressLint("ValidFragment")
public class InfoDialogFloatingLayer extends BaseLayerDialog {

    private LinearLayout.LayoutParams params;
    private View view;

    private Context context;

    private int type;

    @SuppressLint("ValidFragment")
    public InfoDialogFloatingLayer(boolean pure, int type, APIType api) {
        this.type = type;
        this.PURE = pure;
        this.api = api;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout layout = view.findViewById(R.id.ll_container);
        if (layout != null) {
            // Both checks mean nothing is attached if show() has not yet inflated the panel and
            // created params when the dialog's view is built.
            if (this.view != null && params != null) {
                layout.addView(this.view, params);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // These are set again on each resume, so neither the back key nor a tap outside the dialog
        // closes it.
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    public void show(AppCompatActivity context, MatchInfo match, PlayerInfo player) {
        super.show(context, PURE, match);

        this.context = context;
        // The params are created once and reused on later show() calls, but the panel is inflated
        // again each time.
        if (params == null) {
            params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        }
        inflateTimer();
    }

    private void inflateTimer() {
        view = LayoutInflater.from(context).inflate(R.layout.view_layer_timer, null, false);
        TextView start = view.findViewById(R.id.start);
        TextView pass = view.findViewById(R.id.pass);
        LEDView led = view.findViewById(R.id.lv_led_time);
        TextView leftPlayer = view.findViewById(R.id.tv_hint);
        boolean needToolbarLed = false;
        if (getArguments() != null) {
            // The TAG argument replaces the hint text only when it is non-empty after
            // convertEmptyString. Otherwise the layout's own text stays.
            String name = StringUtils.convertEmptyString(getArguments().getString(TAG));
            if (!name.isEmpty()) {
                leftPlayer.setText(name);
            }
            // The toolbar flag is read under BaseScoreActivity's simple class name. It stays false
            // when that key or the arguments are missing.
            if (getArguments().containsKey(BaseScoreActivity.class.getSimpleName())) {
                needToolbarLed = getArguments().getBoolean(BaseScoreActivity.class.getSimpleName());
            }
        }
        // Any orientation other than portrait gets the larger 40dp digits.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            led.setTextSizeUsingDp(25);
        } else {
            led.setTextSizeUsingDp(40);
        }
        led.setTextColor(Color.WHITE);
        // needToolbarLed is reassigned above, so it is not effectively final. This copy lets the
        // anonymous listeners capture it.
        boolean finalNeedToolbarLed = needToolbarLed;
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the LED is not counting, a tap starts it, relabels the buttons to pause and
                // close, and reports 999L. While counting, a tap pauses it, restores the start and
                // skip labels, and reports MATCH_WARM_END.
                if (!led.isCounting()) {
                    // Every post uses the MessageEvent class, and EventBus keeps one sticky event
                    // per class. So when the toolbar event follows, it replaces this one for later
                    // subscribers.
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_PAUSE));
                    if (finalNeedToolbarLed) {
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_LED_START));
                    }
                    led.start();
                    start.setText("暂停");
                    pass.setText("关闭");
                    if (timerCallback != null) {
                        timerCallback.onPositive(999L);
                    }
                } else {
                    EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                    if (finalNeedToolbarLed) {
                        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_TOOLBAR_LED_PAUSE));
                    }
                    led.pause();
                    start.setText("开始");
                    pass.setText("跳过");
                    if (timerCallback != null) {
                        timerCallback.onPositive(Constants.MATCH_WARM_END);
                    }
                }
            }
        });

        pass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip works whether or not the LED is counting. It stops the LED, resets the
                // labels, dismisses the dialog, and reports the same value as a pause.
                led.stop();
                start.setText("开始");
                pass.setText("跳过");
                dismissAllowingStateLoss();
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                if (timerCallback != null) {
                    timerCallback.onPositive(Constants.MATCH_WARM_END);
                }
            }
        });
    }
}
