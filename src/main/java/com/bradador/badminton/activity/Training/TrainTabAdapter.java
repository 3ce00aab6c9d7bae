package com.bradador.badminton.activity.Training;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager of the course days (today and the next three): one page per fragment, titled by the
 * title at the same position.
 */
public class TrainTabAdapter extends FragmentPagerAdapter {

    private final List<String> titles;
    private final List<Fragment> fragments;

    public TrainTabAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
        // The legacy behaviour keeps setUserVisibleHint calls, which the day pages use to load.
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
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
        return titles.get(position);
    }
}
