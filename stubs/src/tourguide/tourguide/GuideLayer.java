// Stand-in for the unserved TourGuide library (tourguide.tourguide): only the members this app calls.
// The view one step puts over the window: the overlay colour everywhere except a hole around the target, the pointer
// dot on the target's centre and the tooltip box beside it. It takes all touches; a tap runs the click listener.
package tourguide.tourguide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

class GuideLayer extends FrameLayout {
    private final View target;
    private final Overlay overlay;
    private final Pointer pointer;
    private final ToolTip toolTip;
    private final LinearLayout tipView;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path hole = new Path();
    private final RectF targetRect = new RectF();
    private final int[] loc = new int[2];

    GuideLayer(Context context, View target, Overlay overlay, Pointer pointer, ToolTip toolTip,
               final View.OnClickListener click) {
        super(context);
        this.target = target;
        this.overlay = overlay;
        this.pointer = pointer;
        this.toolTip = toolTip;
        setWillNotDraw(false);
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (click != null) {
                    click.onClick(v);
                }
            }
        });
        if (toolTip != null) {
            tipView = new LinearLayout(context);
            tipView.setOrientation(LinearLayout.VERTICAL);
            tipView.setBackgroundColor(toolTip.backgroundColor);
            int pad = dp(12);
            tipView.setPadding(pad, pad, pad, pad);
            TextView title = new TextView(context);
            title.setText(toolTip.title);
            title.setTextColor(0xFFFFFFFF);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            TextView description = new TextView(context);
            description.setText(toolTip.description);
            description.setTextColor(0xFFFFFFFF);
            description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tipView.addView(title);
            tipView.addView(description);
            addView(tipView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        } else {
            tipView = null;
        }
    }

    private void measureTarget() {
        target.getLocationInWindow(loc);
        int tx = loc[0];
        int ty = loc[1];
        getLocationInWindow(loc);
        targetRect.set(tx - loc[0], ty - loc[1], tx - loc[0] + target.getWidth(), ty - loc[1] + target.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (tipView == null) {
            return;
        }
        measureTarget();
        int w = tipView.getMeasuredWidth();
        int h = tipView.getMeasuredHeight();
        int g = toolTip.gravity;
        float x;
        float y;
        int horizontal = g & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (horizontal == Gravity.LEFT) {
            x = targetRect.centerX() - w;
        } else if (horizontal == Gravity.RIGHT) {
            x = targetRect.centerX();
        } else {
            x = targetRect.centerX() - w / 2f;
        }
        int vertical = g & Gravity.VERTICAL_GRAVITY_MASK;
        if (vertical == Gravity.TOP) {
            y = targetRect.top - h;
        } else if (vertical == Gravity.BOTTOM) {
            y = targetRect.bottom;
        } else {
            y = targetRect.centerY() - h / 2f;
        }
        x = Math.max(0, Math.min(x, getWidth() - w));
        y = Math.max(0, Math.min(y, getHeight() - h));
        tipView.layout((int) x, (int) y, (int) x + w, (int) y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        measureTarget();
        hole.reset();
        if (overlay.style == Overlay.Style.Circle) {
            float r = (float) Math.hypot(targetRect.width(), targetRect.height()) / 2f;
            hole.addCircle(targetRect.centerX(), targetRect.centerY(), r, Path.Direction.CW);
        } else {
            hole.addRect(targetRect, Path.Direction.CW);
        }
        hole.setFillType(Path.FillType.INVERSE_WINDING);
        paint.setColor(overlay.backgroundColor);
        canvas.drawPath(hole, paint);
        if (pointer != null) {
            paint.setColor(pointer.color);
            canvas.drawCircle(targetRect.centerX(), targetRect.centerY(), dp(10), paint);
        }
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
}
