// Stand-in for the unserved WheelPicker library (cn.qqtheme.framework:WheelPicker, old 1.x API): only the members this app calls.
// Hour (0-23) and minute wheels, opening on the current time; values are reported as "08", "05".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class TimePicker extends WheelPicker {
    private int selectedHour;
    private int selectedMinute;
    private OnTimePickListener onTimePickListener;
    private NumberPicker hourWheel;
    private NumberPicker minuteWheel;

    /** The app passes mode 0 (24-hour clock); it is the only mode this stand-in offers. */
    public TimePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @Override
    protected void makeCenterView(LinearLayout wheels) {
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = twoDigits(i);
        }
        String[] minutes = new String[60];
        for (int i = 0; i < 60; i++) {
            minutes[i] = twoDigits(i);
        }
        hourWheel = newWheel(hours, selectedHour);
        minuteWheel = newWheel(minutes, selectedMinute);
        wheels.addView(hourWheel);
        wheels.addView(newLabel("时"));
        wheels.addView(minuteWheel);
        wheels.addView(newLabel("分"));
    }

    @Override
    protected void onSubmit() {
        selectedHour = hourWheel.getValue();
        selectedMinute = minuteWheel.getValue();
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(twoDigits(selectedHour), twoDigits(selectedMinute));
        }
    }

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }
}
