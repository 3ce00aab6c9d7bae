// Stand-in for the unserved ViewPagerIndicator library (com.shizhefei:ViewPagerIndicator): only the members this app calls.
// A solid bar of the given colour and height (px) along the bottom of the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class ColorBar implements ScrollBar {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int height;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }

    @Override
    public void draw(Canvas canvas, Rect tabBounds) {
        canvas.drawRect(tabBounds.left, tabBounds.bottom - height, tabBounds.right, tabBounds.bottom, paint);
    }
}
