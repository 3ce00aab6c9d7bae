/*
 * Shows an image center-cropped and clipped to a circle through the view outline, which the
 * outline provider recomputes from the current size each time onSizeChanged invalidates it.
 */
package com.bradador.badminton.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Round ImageView (avatars): the image is center-cropped and clipped to the largest centered
 * circle.
 */
public class CircleImageView extends AppCompatImageView {

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
        // Clipping to the outline works for whatever drawable is set (bitmaps, Glide's drawables,
        // colors).
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                int w = view.getWidth();
                int h = view.getHeight();
                // Example: a 200x120 view gives d = 120, left = 40 and top = 0, so the circle
                // spans 40 to 160 across with radius 60.
                int d = Math.min(w, h);
                int left = (w - d) / 2;
                int top = (h - d) / 2;
                outline.setRoundRect(left, top, left + d, top + d, d / 2f);
            }
        });
        setClipToOutline(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without this the outline would keep the circle of the previous size.
        invalidateOutline();
    }
}
