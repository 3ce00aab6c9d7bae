// Stand-in for the unserved WheelPicker library (cn.qqtheme.framework:WheelPicker, old 1.x API): only the members this app calls.
// Year, month and day wheels (every mode the app passes is year-month-day); values are reported as "2016", "05", "07".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

public class DatePicker extends WheelPicker {
    public static final int YEAR_MONTH_DAY = 0;

    private int startYear = 2000;
    private int endYear = 2050;
    private int selectedYear;
    private int selectedMonth;
    private int selectedDay;
    private OnYearMonthDayPickListener onDatePickListener;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    /**
     * The mode argument is ignored and all three wheels are always built. In the WheelPicker
     * library the mode decides which of the year, month and day wheels are shown.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar today = Calendar.getInstance();
        selectedYear = today.get(Calendar.YEAR);
        selectedMonth = today.get(Calendar.MONTH) + 1;
        selectedDay = today.get(Calendar.DAY_OF_MONTH);
    }

    public void setRange(int startYear, int endYear) {
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
    }

    /** month is 1-12. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    /** Year and month (1-12); the day keeps its current value. */
    public void setSelectedItem(int year, int month) {
        selectedYear = year;
        selectedMonth = month;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected void makeCenterView(LinearLayout wheels) {
        String[] years = new String[endYear - startYear + 1];
        for (int i = 0; i < years.length; i++) {
            years[i] = String.valueOf(startYear + i);
        }
        String[] months = new String[12];
        for (int i = 0; i < 12; i++) {
            months[i] = twoDigits(i + 1);
        }
        yearWheel = newWheel(years, selectedYear - startYear);
        monthWheel = newWheel(months, selectedMonth - 1);
        dayWheel = newWheel(days(yearWheel.getValue() + startYear, monthWheel.getValue() + 1), selectedDay - 1);
        NumberPicker.OnValueChangeListener refreshDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                setValues(dayWheel, days(yearWheel.getValue() + startYear, monthWheel.getValue() + 1), dayWheel.getValue());
            }
        };
        yearWheel.setOnValueChangedListener(refreshDays);
        monthWheel.setOnValueChangedListener(refreshDays);
        wheels.addView(yearWheel);
        wheels.addView(newLabel("年"));
        wheels.addView(monthWheel);
        wheels.addView(newLabel("月"));
        wheels.addView(dayWheel);
        wheels.addView(newLabel("日"));
    }

    @Override
    protected void onSubmit() {
        selectedYear = yearWheel.getValue() + startYear;
        selectedMonth = monthWheel.getValue() + 1;
        selectedDay = dayWheel.getValue() + 1;
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(selectedYear), twoDigits(selectedMonth), twoDigits(selectedDay));
        }
    }

    private static String[] days(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        String[] days = new String[count];
        for (int i = 0; i < count; i++) {
            days[i] = twoDigits(i + 1);
        }
        return days;
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
