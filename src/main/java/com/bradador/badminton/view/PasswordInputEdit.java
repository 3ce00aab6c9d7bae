/*
 * Replaces the EditText's own drawing with six boxed cells. The constructor caps and hides the
 * input, onSelectionChanged pins the caret to the end, and onDraw paints the border, the dividers
 * and one dot per character. Dots therefore fill from left to right as digits are typed and clear
 * from the right as they are deleted.
 */
package com.bradador.badminton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Six-digit payment-password field: draws six boxes and a dot in each box that has a digit. The
 * digits themselves are never shown; callers read them with getText() and a TextWatcher.
 */
public class PasswordInputEdit extends AppCompatEditText {

    private static final int LENGTH = 6;

    /**
     * Border and dividers are drawn one dp wide in the same grey, and the dot paint fills its
     * circles.
     */
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PasswordInputEdit(Context context) {
        this(context, null);
    }

    public PasswordInputEdit(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PasswordInputEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(density);
        mBorderPaint.setColor(Color.parseColor("#CCCCCC"));
        mDividerPaint.setStrokeWidth(density);
        mDividerPaint.setColor(Color.parseColor("#CCCCCC"));
        mDotPaint.setStyle(Paint.Style.FILL);
        mDotPaint.setColor(Color.BLACK);

        // The filter caps input at six characters, and the number-password type asks for a numeric
        // keypad.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setCursorVisible(false);
        setLongClickable(false);
        // The transparent background, text and hint colors keep the default background, the digits
        // and any hint off screen, and onDraw does not call super.
        setBackgroundColor(Color.TRANSPARENT);
        setTextColor(Color.TRANSPARENT);
        setHintTextColor(Color.TRANSPARENT);
        setMinHeight((int) (44 * density));
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        // Keeps the caret at the end so digits are only ever appended or deleted from the end.
        CharSequence text = getText();
        // setSelection re-enters this method with the caret at the end, and that second call
        // reaches super. The early return keeps super from seeing the rejected position.
        if (text != null && (selStart != text.length() || selEnd != text.length())) {
            setSelection(text.length());
            return;
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the border's outer edge inside the view rather than
        // clipped at its edges.
        float half = mBorderPaint.getStrokeWidth() / 2f;
        float width = getWidth();
        float height = getHeight();
        float radius = 4 * getResources().getDisplayMetrics().density;
        mRect.set(half, half, width - half, height - half);
        canvas.drawRoundRect(mRect, radius, radius, mBorderPaint);

        // Example: a view 300 px wide and 66 px high gives 50 px cells, dividers at x = 50 … 250,
        // and dots of radius min(50, 66) / 8 = 6.25 centred at x = 25, 75 …
        float cell = width / LENGTH;
        for (int i = 1; i < LENGTH; i++) {
            canvas.drawLine(cell * i, 0, cell * i, height, mDividerPaint);
        }
        int count = getText() == null ? 0 : getText().length();
        float dotRadius = Math.min(cell, height) / 8f;
        for (int i = 0; i < count && i < LENGTH; i++) {
            canvas.drawCircle(cell * i + cell / 2f, height / 2f, dotRadius, mDotPaint);
        }
    }
}
