// Stand-in for the unserved ViewPagerIndicator library (com.shizhefei:ViewPagerIndicator): only the members this app calls.
// What an indicator draws under its selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.graphics.Canvas;
import android.graphics.Rect;

public interface ScrollBar {

    /** Draws the bar for a tab whose bounds (in the tab row) are given. */
    void draw(Canvas canvas, Rect tabBounds);
}
