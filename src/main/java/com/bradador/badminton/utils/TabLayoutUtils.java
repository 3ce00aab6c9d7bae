package com.bradador.badminton.utils;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * TabLayout helpers.
 */
public class TabLayoutUtils {

    /** The view of the tab at index (to disable or decorate one tab), or null. */
    public static View getTabView(TabLayout tabLayout, int index) {
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab != null && tab.view != null) {
            return tab.view;
        }
        View strip = tabLayout.getChildAt(0);
        if (strip instanceof ViewGroup && index < ((ViewGroup) strip).getChildCount()) {
            return ((ViewGroup) strip).getChildAt(index);
        }
        return null;
    }
}
