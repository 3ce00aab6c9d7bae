// Stand-in for the unserved WheelPicker library (cn.qqtheme.framework:WheelPicker, old 1.x API): only the members this app calls.
// Base of the pickers: a bottom dialog with a cancel/title/submit bar over one or more android.widget.NumberPicker wheels.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class WheelPicker {
    protected final Activity activity;
    private int topBackgroundColor = Color.WHITE;
    private boolean topLineVisible = true;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int textColorFocus = 0xFF0288CE;
    private int lineColor = 0xFF83CDE6;
    private int textSizeSp = 0;
    private CharSequence titleText = "";

    protected WheelPicker(Activity activity) {
        this.activity = activity;
    }

    public void setTopBackgroundColor(int color) {
        topBackgroundColor = color;
    }

    public void setTopLineVisible(boolean visible) {
        topLineVisible = visible;
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    /** The platform wheel draws every row in one colour, so the focused colour is used (the normal one is ignored). */
    public void setTextColor(int focusColor, int normalColor) {
        textColorFocus = focusColor;
    }

    /** Colours the line under the top bar (the platform wheel's selection lines keep their own colour). */
    public void setLineColor(int color) {
        lineColor = color;
    }

    /** The platform wheel always shows one row above and below the selection, so the offset has no effect. */
    public void setOffset(int offset) {
    }

    /** In sp; applied where the platform wheel allows it (Android 10+). */
    public void setTextSize(int size) {
        textSizeSp = size;
    }

    public void setTitleText(CharSequence title) {
        titleText = title;
    }

    public void show() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout top = new LinearLayout(activity);
        top.setOrientation(LinearLayout.HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(topBackgroundColor);
        TextView cancel = barText("取消", cancelTextColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView title = barText(titleText, Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView submit = barText("确定", submitTextColor);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                onSubmit();
            }
        });
        top.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        top.addView(title, new LinearLayout.LayoutParams(0, dp(44), 1f));
        top.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(44)));
        root.addView(top, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (topLineVisible) {
            View line = new View(activity);
            line.setBackgroundColor(lineColor);
            root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));
        }

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        makeCenterView(wheels);
        root.addView(wheels, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /** Adds this picker's wheels (and labels) to the row shown under the top bar. */
    protected abstract void makeCenterView(LinearLayout wheels);

    /** Called when the submit button is pressed; reports the chosen values. */
    protected abstract void onSubmit();

    protected NumberPicker newWheel(String[] values, int selected) {
        NumberPicker wheel = new NumberPicker(activity);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        setValues(wheel, values, selected);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            wheel.setTextColor(textColorFocus);
            if (textSizeSp > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp * 1.6f,
                        activity.getResources().getDisplayMetrics()));
            }
        }
        return wheel;
    }

    /** Replaces a wheel's values, keeping the selection inside the new range. */
    protected static void setValues(NumberPicker wheel, String[] values, int selected) {
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(Math.max(0, values.length - 1));
        if (values.length > 0) {
            wheel.setDisplayedValues(values);
        }
        wheel.setValue(Math.max(0, Math.min(selected, values.length - 1)));
        wheel.setWrapSelectorWheel(false);
    }

    protected TextView newLabel(CharSequence text) {
        TextView label = new TextView(activity);
        label.setText(text);
        label.setTextColor(textColorFocus);
        if (textSizeSp > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp * 1.6f);
        }
        label.setPadding(dp(2), 0, dp(8), 0);
        return label;
    }

    protected static String twoDigits(int value) {
        return value < 10 ? "0" + value : String.valueOf(value);
    }

    private TextView barText(CharSequence text, int color) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        return view;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
}
