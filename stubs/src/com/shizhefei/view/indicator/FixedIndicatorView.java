// Stand-in for the unserved ViewPagerIndicator library (com.shizhefei:ViewPagerIndicator): only the members this app calls.
// Tabs that share the view's width evenly.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.util.AttributeSet;

public class FixedIndicatorView extends TabStrip {

    public FixedIndicatorView(Context context) {
        this(context, null);
    }

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs, true);
    }
}
