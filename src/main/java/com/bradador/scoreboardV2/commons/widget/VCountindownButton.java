/*
 * A countdown button that inflates its own text child after XML inflation and then builds one
 * CountDownTimer. Taps on the view toggle between start and pause. Start resets the timer, runs it
 * and reports the start with the total seconds to the server using the view tag as the match.
 * Pausing by tap reports a cancel the same way. Each tick updates the seconds label and an
 * optional listener. The tap handler and the start, pause and reset methods need init to have run,
 * and init runs only from onFinishInflate.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bradador.badminton.utils.SoundPlayUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.business.requests.ContestActionGateCountingDownCancel;
import com.bradador.scoreboardV2.business.requests.ContestActionGateCountingDownStart;
import com.bradador.scoreboardV2.model.MatchInfo;

/**
 * Summary: 助力计时按钮
 */
public class VCountindownButton extends FrameLayout {

    private float textSize = 0;
    private int totalTime = 10;// 倒计时的总时间，默认10秒
    private int countingTime = totalTime;
    private boolean isCountingDown = false;

    private TextView time;
    private CountDownTimer countDownTimer;

    private OnTimerTickListener onTimerTickListener;

    public VCountindownButton(@NonNull Context context) {
        super(context);
    }

    public VCountindownButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // textSize is still 0 here, so this converts 0 to 0. The usable size comes from the
        // vcdTextSize attribute, which getDimension returns in pixels.
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VCountindownButton, 0, 0);
        totalTime = array.getInt(R.styleable.VCountindownButton_vcdTotalTime, totalTime);
        textSize = array.getDimension(R.styleable.VCountindownButton_vcdTextSize, textSize);
        array.recycle();
    }

    public VCountindownButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getResources().getDisplayMetrics());

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VCountindownButton, 0, 0);
        totalTime = array.getInt(R.styleable.VCountindownButton_vcdTotalTime, totalTime);
        textSize = array.getDimension(R.styleable.VCountindownButton_vcdTextSize, textSize);
        array.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View view = inflater.inflate(R.layout.view_counting_down_button, this, false);
        time = view.findViewById(R.id.time);
        addView(view, params);

        init();
    }

    private void init() {

        // Sets the label back to the full total; when time was not found, no timer or click
        // handler is created.
        countingTime = totalTime;

        if (time == null) {
            return;
        }
        time.setSelected(isCountingDown);
        time.setText(countingTime + "秒");
        if (textSize > 0) {
            // The label uses 3/7 of the configured size, for example 70px gives 30px.
            time.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize / 7 * 3);
        }

        // One extra second is added so the label starts at the full total. With 10 seconds the
        // timer runs 11000ms, and the first tick, fired right at start, sees just under 11000ms,
        // which divides down to 10.
        countDownTimer = new CountDownTimer((totalTime + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                time.setSelected(true);
                countingTime = (int) (millisUntilFinished / 1000);
                time.setText(countingTime + "秒");

                if (onTimerTickListener != null) {
                    onTimerTickListener.onTick(countingTime);
                }
            }

            @Override
            public void onFinish() {
                // Vibrates for 500ms and shows 0. countingTime goes back to the total while the
                // label keeps showing 0 until the next start or pause.
                SoundPlayUtils.vibrate(500);
                time.setSelected(false);
                isCountingDown = false;
                time.setText("0秒");
                countingTime = totalTime;

                if (onTimerTickListener != null) {
                    onTimerTickListener.onFinish();
                }
            }
        };

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is cast to MatchInfo for the server call, so it must hold a MatchInfo or
                // be null.
                if (isCountingDown) {
                    pause();
                    // 发起助力计时停止指令
                    ContestActionGateCountingDownCancel.notifyServerCancel((MatchInfo) getTag());
                } else {
                    start();
                }
            }
        });
    }

    /**
     * The label goes back to the full total, not the seconds left.
     */
    public void pause() {
        isCountingDown = false;
        time.setSelected(isCountingDown);
        countDownTimer.cancel();
        resetCountNumber();
        time.setText(countingTime + "秒");
    }

    public void start() {
        // Calls reset first, which cancels any running timer, so each start counts down from the
        // full total.
        reset();
        isCountingDown = true;
        time.setSelected(isCountingDown);
        countDownTimer.start();
        // 发起助力计时指令
        ContestActionGateCountingDownStart.notifyServerStart((MatchInfo) getTag(), totalTime);
    }

    public void reset() {
        // pause already cancels the timer and restores the count; the lines after it repeat that
        // and leave the label at the full total, not selected.
        pause();
        resetCountNumber();
        time.setSelected(isCountingDown);
        time.setText(countingTime + "秒");
    }

    private void resetCountNumber() {
        countingTime = totalTime;
    }

    /**
     * 设置计时器回调
     */
    public void setOnTimerTickListener(OnTimerTickListener onTimerTickListener) {
        this.onTimerTickListener = onTimerTickListener;
    }

    public interface OnTimerTickListener {

        void onTick(int timer);

        void onFinish();
    }
}
