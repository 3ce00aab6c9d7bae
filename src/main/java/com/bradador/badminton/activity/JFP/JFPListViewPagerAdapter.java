/*
 * Gives a ViewPager one page and tab per fragment, in list order. The list is held by reference
 * and must not be null, because getCount reads its size directly.
 */
package com.bradador.badminton.activity.JFP;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of JFPListActivity (going and finished fights), each tab titled by its fragment's
 * getTitle().
 */
public class JFPListViewPagerAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    private final List<JFPBaseFragment> fragments;

    public JFPListViewPagerAdapter(FragmentManager fm, Resources resources, List<JFPBaseFragment> fragments) {
        super(fm);
        this.resources = resources;
        this.fragments = fragments;
    }

    /**
     * Each position's fragment is created once through getItem and then reused by position, so
     * swapping list entries later does not change what an existing position shows.
     */
    @Override
    public JFPBaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle(resources);
    }
}
