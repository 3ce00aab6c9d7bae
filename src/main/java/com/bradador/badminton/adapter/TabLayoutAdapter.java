package com.bradador.badminton.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter for a TabLayout + ViewPager pair: page i is fragments[i] and its tab reads
 * titles[i]. Both are given in the same order and with the same length.
 */
public class TabLayoutAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private final String[] titles;

    @SuppressWarnings("deprecation")
    public TabLayoutAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // The legacy behaviour keeps setUserVisibleHint calls, which the lazy tab fragments use.
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.length ? titles[position] : null;
    }
}
