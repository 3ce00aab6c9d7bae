/*
 * Builds a second host for the same four day pages, using SmartTabLayout and
 * FragmentPagerItemAdapter instead of a TabLayout. Pages are given by class and created by the
 * adapter, not made up front. Each tab is titled with a date from DateUtil.getDate(0..3) and a day
 * label. These are the same getDate offsets the second and third pages pass to their course
 * requests, so a tab's date matches that page's list.
 */
package com.bradador.badminton.activity.Training;

import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.min.R;

/**
 * 培训课程
 */

public class TrainingFragment extends BaseFragment {

    private SmartTabLayout mTabLayout;
    private ViewPager mViewpager;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.fragment_training);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        initView();

    }

    private void initView() {
        mTabLayout = (SmartTabLayout) findViewById(R.id.fragment_traning_tablayout);
        mViewpager = (ViewPager) findViewById(R.id.fragment_training_viewpager);
        // The order of the add calls sets both the tab order and which title goes with which page
        // class.
        FragmentPagerItems.Creator creator = FragmentPagerItems.with(getActivity());
        String today = DateUtil.getDate(0);
        String date_2 = DateUtil.getDate(1);
        String date_3 = DateUtil.getDate(2);
        String date_4 = DateUtil.getDate(3);
        String date_1_text = today + "\n今天";
        String date_2_text = date_2 + "\n明天";
        String date_3_text = date_3 + "\n后天";
        String date_4_text = date_4 + "\n三天后";
        creator.add(date_1_text, FirstDayFragment.class)
                .add(date_2_text, SecondDayFragment.class)
                .add(date_3_text, ThirdDayFragment.class)
                .add(date_4_text, FourthFragment.class);
        // Uses the activity's support fragment manager, not this fragment's child fragment
        // manager, to hold the page fragments.
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(
                getActivity().getSupportFragmentManager(), creator.create());
        mViewpager.setAdapter(adapter);
        // setViewPager builds the tabs from the adapter's pages and titles and keeps tab selection
        // and page swipes in sync.
        mTabLayout.setViewPager(mViewpager);
    }
}
