/*
 * Builds a bottom panel of Buttons once in the constructor and adds it over the activity's
 * content. attachTo then switches which EditText the keys edit and relabels the ten digit keys,
 * optionally shuffled. editText is the shared target: insert and delete read its current selection
 * on each key press and do nothing while it is null. The panel starts hidden. showKeyboard,
 * hideKeyboard and the two action keys only change its visibility, which isShowing reports.
 */
package com.bradador.badminton.activity.Keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own number keyboard for score entry (RecordScoreActivity): a panel at the bottom of the
 * activity with the digits, a delete key, "取消" and "确定". attachTo points it at an EditText; keys edit
 * that field at its cursor. "确定" and "取消" hide the panel and call the listeners.
 */
public class KeyboardUtil {

    public interface OnOkClick {
        void onOkClick();
    }

    public interface onCancelClick {
        void onCancellClick();
    }

    private final Activity activity;
    /**
     * Set at construction; decides whether the key left of 0 inserts "." or stays a blank,
     * disabled key.
     */
    private final boolean digitsOnly;
    private final LinearLayout panel;
    /**
     * The ten digit buttons in grid order (grid cells 0-8 and 10); layoutDigits labels them by
     * index.
     */
    private final List<Button> digitKeys = new ArrayList<>();
    private EditText editText;
    private OnOkClick okClick;
    private onCancelClick cancelClick;

    /**
     * @param digitsOnly true: digits and delete only; false: also a "." key.
     */
    public KeyboardUtil(Activity activity, boolean digitsOnly) {
        this.activity = activity;
        this.digitsOnly = digitsOnly;
        panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.LTGRAY);
        panel.setVisibility(View.GONE);
        // Clickable so that taps on gaps inside the panel are consumed by it and do not reach
        // views underneath.
        panel.setClickable(true);

        LinearLayout bar = row();
        bar.addView(key("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (cancelClick != null) cancelClick.onCancellClick();
            }
        }));
        bar.addView(key("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The panel is hidden before the callback runs, so the callback sees isShowing()
                // as false.
                hideKeyboard();
                if (okClick != null) okClick.onOkClick();
            }
        }));
        panel.addView(bar);
        // Twelve cells with index i = r*3+c: cells 0-8 are digits, 9 is "." or blank, 10 is a
        // digit and 11 is delete. For example r=3, c=1 gives i=10, so 0 sits between "." and
        // delete.
        for (int r = 0; r < 4; r++) {
            LinearLayout row = row();
            for (int c = 0; c < 3; c++) {
                int i = r * 3 + c;
                if (i < 9 || i == 10) {
                    Button b = key("", null);
                    digitKeys.add(b);
                    row.addView(b);
                } else if (i == 9) {
                    row.addView(key(digitsOnly ? "" : ".", digitsOnly ? null : new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            insert(".");
                        }
                    }));
                } else {
                    row.addView(key("删除", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delete();
                        }
                    }));
                }
            }
            panel.addView(row);
        }
        layoutDigits(false);

        // The panel is added to android.R.id.content, cast to FrameLayout, and BOTTOM gravity
        // holds it to the bottom edge over the existing content.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(panel, lp);
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        return row;
    }

    private Button key(String label, View.OnClickListener l) {
        Button b = new Button(activity);
        b.setText(label);
        // A key without a listener is disabled, which makes the blank cell left of 0 untappable in
        // digits-only mode.
        b.setEnabled(l != null);
        if (l != null) b.setOnClickListener(l);
        // Zero width with weight 1 gives every key in a row an equal share of the row's width.
        b.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return b;
    }

    /** Puts the digits 1-9, 0 on the keys, in order or shuffled. */
    private void layoutDigits(boolean random) {
        List<String> digits = new ArrayList<>();
        for (int i = 1; i <= 9; i++) digits.add(String.valueOf(i));
        digits.add("0");
        // Unshuffled, list index 9 ("0") goes to digitKeys index 9, which is grid cell 10. That
        // gives 1-9 in order, then 0 on the bottom row.
        if (random) Collections.shuffle(digits);
        for (int i = 0; i < digitKeys.size(); i++) {
            final String d = digits.get(i);
            Button b = digitKeys.get(i);
            b.setText(d);
            b.setEnabled(true);
            // Each call replaces the previous listeners, so after a reshuffle each key's label and
            // the digit it inserts still match.
            b.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    insert(d);
                }
            });
        }
    }

    /**
     * Points the keyboard at editText.
     *
     * @param random digit keys in shuffled order
     * @param show   show the panel now (false: hide it)
     */
    public void attachTo(EditText editText, boolean random, boolean show) {
        this.editText = editText;
        // The system keyboard is blocked on every attach so it does not open over the panel when
        // the user taps this field.
        hideSystemSofeKeyboard(activity, editText);
        layoutDigits(random);
        if (show) showKeyboard();
        else hideKeyboard();
    }

    public void showKeyboard() {
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
    }

    public void hideKeyboard() {
        panel.setVisibility(View.GONE);
    }

    public boolean isShowing() {
        return panel.getVisibility() == View.VISIBLE;
    }

    public void setOnOkClick(OnOkClick okClick) {
        this.okClick = okClick;
    }

    public void setOnCancelClick(onCancelClick cancelClick) {
        this.cancelClick = cancelClick;
    }

    private void insert(String s) {
        if (editText == null) return;
        Editable text = editText.getText();
        // With no cursor (selection -1), text goes in at position 0. A selection is replaced: for
        // example, "123" with 1-3 selected plus "5" gives "15".
        int start = Math.max(0, editText.getSelectionStart());
        int end = Math.max(start, editText.getSelectionEnd());
        text.replace(start, end, s);
    }

    private void delete() {
        if (editText == null) return;
        Editable text = editText.getText();
        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        // With no cursor there is nothing to delete. Otherwise a selection is removed, or else the
        // single character before the cursor: "123" with the cursor at 2 becomes "13".
        if (start < 0) return;
        if (end > start) text.delete(start, end);
        else if (start > 0) text.delete(start - 1, start);
    }

    /** Keeps the system soft keyboard from opening for editText (the app's panel is used instead). */
    public static void hideSystemSofeKeyboard(Context context, EditText editText) {
        if (editText == null) return;
        // Stops this field from opening the system keyboard when it gains focus, then closes any
        // system keyboard already shown for its window.
        editText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
