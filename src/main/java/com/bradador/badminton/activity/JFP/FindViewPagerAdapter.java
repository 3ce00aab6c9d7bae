package com.bradador.badminton.activity.JFP;

import android.content.res.Resources;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bradador.badminton.activity.BS.BsBaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of FindBaseActivity (one member list per team), each tab titled by its fragment's
 * getTitle(). The list is replaced with setFragmentList once the fight's type is known, so a
 * page is known by its fragment's tag rather than by its position.
 */
public class FindViewPagerAdapter extends FragmentPagerAdapter {
    private final Resources resources;
    private List<BsBaseFragment> fragments;

    public FindViewPagerAdapter(FragmentManager fm, Resources resources, List<BsBaseFragment> fragments) {
        super(fm);
        this.resources = resources;
        this.fragments = fragments;
    }

    public void setFragmentList(List<BsBaseFragment> fragments) {
        this.fragments = fragments != null ? fragments : new ArrayList<BsBaseFragment>();
    }

    @Override
    public BsBaseFragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return fragments.get(position).getSelfTag().hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        int i = fragments.indexOf(object);
        return i >= 0 ? i : POSITION_NONE;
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
