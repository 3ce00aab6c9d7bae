/*
 * Shows a two-page swipeable screen of club activities, one page for those the user created and
 * one for those they joined, under a back button and a fixed title. initview builds both fragments
 * up front and stores them in mFragmentList. The inner adapter serves those fragments by position,
 * and titles supplies the tab labels. A "clubid" extra is handed only to the created-activities
 * page and, when non-empty, hides the tab strip.
 */
package com.bradador.badminton.activity.JLB;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

public class AllClubRaceActivity extends BaseActivity {
    private String[] titles;
    private String mClubid;
    private List<Fragment> mFragmentList;
    private MyViewPagerAdapter mMyViewPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_club_race);
        initview();

    }

    private void initview() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("俱乐部活动");
        mClubid = getIntent().getStringExtra("clubid");
        titles = new String[]{"我创建的", "我参与的"};
        Fragment i_createdFragment = new ICreatedFragment();
        Fragment i_joinedFragment = new IJoinedFragment();
        Bundle bundle = new Bundle();
        // Only the first page receives the club id; the joined page is created with no arguments.
        bundle.putString("clubid", mClubid);
        i_createdFragment.setArguments(bundle);
        mFragmentList = new ArrayList<>();
        mFragmentList.add(i_createdFragment);
        mFragmentList.add(i_joinedFragment);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setOffscreenPageLimit(0);//设置预加载页面
        mMyViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(mMyViewPagerAdapter);
        // Tab labels come from the adapter's getPageTitle values.
        tabLayout.setupWithViewPager(viewPager);
        if (!TextUtils.isEmpty(mClubid)){//传入俱乐部id时隐藏标签栏
            tabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the prebuilt fragments by reading titles and mFragmentList from the activity, so both
     * must be filled before the adapter is attached to the pager.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows titles, so titles and mFragmentList must keep the same length
            // (two here) or getItem would index past the end of the list.
            return titles.length;
        }
    }


}
