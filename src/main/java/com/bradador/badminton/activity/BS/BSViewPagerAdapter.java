/*
 * Serves a list of race pages to a ViewPager, one page and tab per entry in list order. The list
 * is held by reference, not copied, so the caller's list decides the pages.
 */
package com.bradador.badminton.activity.BS;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager over race pages: one tab per BsBaseFragment, titled by the page's getTitle.
 */
public class BSViewPagerAdapter extends FragmentPagerAdapter {

    private final Resources resources;
    private final List<BsBaseFragment> fragments;

    public BSViewPagerAdapter(FragmentManager fm, Resources resources, List<BsBaseFragment> fragments) {
        // With this behaviour only the page on screen is resumed; the other pages stop at STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.resources = resources;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTitle(resources);
    }
}
