/*
 * Builds its whole layout in code in onCreate: a rounded white card with a title, a message, a
 * divider and a row of two equal buttons, sized to four fifths of the screen width. The two
 * setters can be called before or after the dialog is shown. They store the label and the
 * listener, and once onCreate has made the buttons they also update the button text. Each click
 * looks up its listener at click time, so a null listener makes that button do nothing.
 */
package com.bradador.badminton.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Confirmation dialog for ending a training class: a question and two buttons whose labels and
 * actions the caller sets with {@link #setNoOnclickListener} and {@link #setYesOnclickListener}.
 * The buttons do not dismiss the dialog by themselves; the listeners do.
 */
public class TrainFinishDialog extends Dialog {

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }

    private onYesOnclickListener yesOnclickListener;
    private onNoOnclickListener noOnclickListener;
    /**
     * These are the default labels, kept when a setter receives a null string.
     */
    private String yesStr = "确定";
    private String noStr = "取消";
    private TextView yesButton;
    private TextView noButton;

    public TrainFinishDialog(Context context) {
        super(context);
    }

    /**
     * A null str keeps the current label while the listener is still replaced, so passing a null
     * listener clears it.
     */
    public void setYesOnclickListener(String str, onYesOnclickListener listener) {
        if (str != null) yesStr = str;
        yesOnclickListener = listener;
        if (yesButton != null) yesButton.setText(yesStr);
    }

    public void setNoOnclickListener(String str, onNoOnclickListener listener) {
        if (str != null) noStr = str;
        noOnclickListener = listener;
        if (noButton != null) noButton.setText(noStr);
    }

    /**
     * Converts dp to pixels with the display density and truncates the result: 8 dp at density
     * 2.625 is 21 px, and 1 dp is 2 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, so the title bar is dropped
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A tap outside the card does not dismiss it, so the dialog closes only through the
        // listeners or the Dialog's own cancel path, such as the back key.
        setCanceledOnTouchOutside(false);

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        root.setBackground(bg);

        TextView title = new TextView(getContext());
        title.setText("结束课程");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.parseColor("#333333"));
        title.setGravity(Gravity.CENTER);
        title.setPadding(dp(16), dp(20), dp(16), dp(8));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView message = new TextView(getContext());
        message.setText("确定结束本次课程吗？");
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        message.setTextColor(Color.parseColor("#666666"));
        message.setGravity(Gravity.CENTER);
        message.setPadding(dp(16), dp(8), dp(16), dp(20));
        root.addView(message, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(getContext());
        line.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The height of 1 here is one pixel, not one dp, because LayoutParams take pixels.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(getContext());
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        noButton = makeButton(noStr, Color.parseColor("#666666"));
        yesButton = makeButton(yesStr, Color.parseColor("#3A8EE6"));
        // Zero width with weight 1 makes the two buttons split whatever width the 1 px divider
        // leaves, each 48 dp high.
        buttons.addView(noButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        View divider = new View(getContext());
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(yesButton, new LinearLayout.LayoutParams(0, dp(48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The transparent window background lets the card's rounded corners show. The width is set
        // after setContentView; a 1080 px wide screen gives an 864 px wide dialog.
        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(getContext().getResources().getDisplayMetrics().widthPixels * 4 / 5,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (yesOnclickListener != null) yesOnclickListener.onYesClick();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noOnclickListener != null) noOnclickListener.onNoClick();
            }
        });
    }

    /**
     * Both buttons share this styling, and only the label and text color differ: grey for the left
     * button and blue for the right one.
     */
    private TextView makeButton(String text, int color) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(color);
        button.setGravity(Gravity.CENTER);
        button.setClickable(true);
        return button;
    }
}
