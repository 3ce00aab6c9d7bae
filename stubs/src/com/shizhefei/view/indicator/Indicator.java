// Stand-in for the unserved ViewPagerIndicator library (com.shizhefei:ViewPagerIndicator): only the members this app calls.
// A row of tabs; implemented by FixedIndicatorView and ScrollIndicatorView and driven by IndicatorViewPager.
package com.shizhefei.view.indicator;

import android.view.View;

import com.shizhefei.view.indicator.slidebar.ScrollBar;

public interface Indicator {

    /** The bar drawn under the selected tab. */
    void setScrollBar(ScrollBar scrollBar);

    /** Called for every tab as the selection moves, with how selected the tab is (0 to 1). */
    void setOnTransitionListener(OnTransitionListener listener);

    /** Selects a tab (and, once bound by an IndicatorViewPager, its page). */
    void setCurrentItem(int item);

    /** The tab view at a position, or null. */
    View getItemView(int item);

    interface OnTransitionListener {
        void onTransition(View view, int position, float selectPercent);
    }
}
