/*
 * Builds its layout in code, a calendar above a confirm button, and opens on the requested day.
 * Each tap on a day updates picked through select(). Confirm passes picked to finishWith(), which
 * returns it and closes the screen.
 */
package com.bradador.badminton.activity.CG;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Picks the booking date for the venue slot screens (CGSelectNewActivity, CGSelectActivity).
 * Starts on the "date" extra ("yyyy-MM-dd", today when absent or unreadable); days before today
 * can't be picked. The confirm button returns RESULT_OK with the picked day as "DATE_RESULT"
 * ("yyyy-MM-dd"); back returns RESULT_CANCELED.
 */
public class DateSelectActivity extends FragmentActivity {

    public static final String DATE_RESULT = "DATE_RESULT";

    /**
     * One formatter both reads the extra and writes the result, so both use the same pattern.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private CalendarView calendarView;
    /**
     * Set in onCreate before any listener exists, so confirming without touching the calendar
     * returns the start day.
     */
    private String picked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("选择日期");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        calendarView = new CalendarView(this);
        root.addView(calendarView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        root.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        // The time of day is cleared so that the minimum is the start of today and today itself
        // stays pickable.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        calendarView.setMinDate(today.getTimeInMillis());

        Date start = today.getTime();
        // Any failure while parsing the extra is swallowed and leaves start at today.
        try {
            String date = getIntent().getStringExtra("date");
            if (date != null) {
                Date d = format.parse(date);
                // The parsed day is compared against midnight, so a requested today is kept and
                // only earlier days fall back to today.
                if (!d.before(start)) start = d;
            }
        } catch (Exception ignored) {
        }
        // No animation; the true flag centers the chosen day in view.
        calendarView.setDate(start.getTime(), false, true);
        picked = format.format(start);

        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar c = Calendar.getInstance();
                // The listener's month is zero-based, as Calendar.set expects, so it passes
                // through unchanged. c keeps the current time of day, which the date-only format
                // drops.
                c.set(year, month, dayOfMonth);
                select(c.getTime());
            }
        });
        confirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finishWith(picked);
            }
        });
    }

    /**
     * Keeps the picked day (not before today).
     */
    void select(Date day) {
        picked = format.format(day);
    }

    /**
     * Returns the day to the caller.
     */
    void finishWith(String date) {
        Intent data = new Intent();
        data.putExtra(DATE_RESULT, date);
        setResult(RESULT_OK, data);
        finish();
    }
}
