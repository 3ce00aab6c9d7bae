/*
 * Builds a two-tab search screen. At first, the pager shows a left and a right fragment, titled
 * with the two team names when both are given. Once the search box has text, the pager switches to
 * ongoing and finished search-result fragments. Every fragment gets one argument bundle built from
 * the launching intent. The text watcher swaps the contents of the shared mFragmentList, which
 * works because the adapter reads that same list. Results are requested from both search fragments
 * when the search label is tapped or when an AccountBookEventBean arrives on the event bus.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchActivity extends BaseActivity {

    /**
     * Both search fragments are created once in initview and reused each time text appears; they
     * receive the query through get_race_user_data.
     */
    private SearchGoingFragment searchGoingFragment;
    private SearchFinishFragment searchFinishFragment;
    /**
     * Backing list for the pager; the adapter holds this same list object, so clearing and
     * refilling it changes what the pager shows after notifyDataSetChanged.
     */
    private List<Fragment> mFragmentList;
    private TabLayout mTabLayout;
    private MyViewPagerAdapter mMyViewPagerAdapter;
    /**
     * Tab titles indexed by page position, read by getPageTitle; always two entries, overwritten
     * in place when the mode changes.
     */
    private String[] mTitles;
    private EditText mEt_search;
    private String mMatch_method;
    private String mMatch_project;
    private String mTeamname1;
    private String mTeamname2;
    private String mEventsid;
    /**
     * Its label doubles as mode state: when it reads 取消 a tap closes the screen, otherwise a tap
     * runs the search.
     */
    private TextView mTv_serach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Registered here and unregistered in onDestroy, so events reach this activity only
        // between those two calls.
        EventBus.getDefault().register(this);
        initview();
    }

    /**
     * Re-runs the current box text in both result fragments whenever an AccountBookEventBean is
     * posted; an empty box sends an empty string.
     */
    @Subscribe
    public void onEventMainThread(AccountBookEventBean accountBookEventBean) {
        String search_event = mEt_search.getText().toString();
        searchGoingFragment.get_race_user_data(search_event);
        searchFinishFragment.get_race_user_data(search_event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initview() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("搜索");

        Intent intent = getIntent();
        mMatch_method = intent.getStringExtra("match_method");
        mMatch_project = intent.getStringExtra("match_project");
        mEventsid = intent.getStringExtra("eventsid");
        // Team names are read only for match_method "3" or "4"; for other methods they stay null,
        // which later gives empty tab titles.
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            mTeamname1 = intent.getStringExtra("teamname1");
            mTeamname2 = intent.getStringExtra("teamname2");
        }

        mEt_search = (EditText) findViewById(R.id.et_search);

        //左右两边通用的
        Bundle bundle = new Bundle();
        // This one bundle instance goes to all four fragments here and is reused for the left and
        // right fragments rebuilt in the text watcher.
        bundle.putString("match_project", mMatch_project);
        bundle.putString("match_method", mMatch_method);
        bundle.putString("eventsid", mEventsid);
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            bundle.putString("teamname1", mTeamname1);
            bundle.putString("teamname2", mTeamname2);
        }

        //两个标题
        mTitles = new String[2];
        // Team names become tab titles only when both are non-null, e.g. method "3" with both
        // extras set; otherwise both titles are empty strings.
        if (mTeamname1 != null & mTeamname2 != null) {
            mTitles[0] = mTeamname1;
            mTitles[1] = mTeamname2;
        } else {
            mTitles[0] = "";
            mTitles[1] = "";
        }

        mTv_serach = (TextView) findViewById(R.id.tv_search);

        //搜索的Fragment
        searchFinishFragment = new SearchFinishFragment();
        searchGoingFragment = new SearchGoingFragment();
        searchFinishFragment.setArguments(bundle);
        searchGoingFragment.setArguments(bundle);


        //左侧Fragment
        LeftFragment mLeftFragment = new LeftFragment();
        mLeftFragment.setArguments(bundle);

        //右侧Fragment
        RightFragment mRightFragment = new RightFragment();
        mRightFragment.setArguments(bundle);

        mFragmentList = new ArrayList<>();
        mFragmentList.add(mLeftFragment);
        mFragmentList.add(mRightFragment);

        mTabLayout = (TabLayout) findViewById(R.id.tablayout);
        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        mMyViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList);

        // The tab strip is made visible for methods "3" and "4"; for other methods it keeps
        // whatever visibility the layout gives it.
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            mTabLayout.setVisibility(View.VISIBLE);
        }

        // Tapping an item in either side fragment writes its group into the search box, which
        // fires the text watcher below and switches the pager to search results.
        mLeftFragment.setListern(new LeftFragment.OnItemClickListern() {
            @Override
            public void beClick(String group) {
                mEt_search.setText(group);
            }
        });
        mRightFragment.setListern(new RightFragment.OnItemClickListern() {
            @Override
            public void beClick(String group) {
                mEt_search.setText(group);
            }
        });

        viewPager.setAdapter(mMyViewPagerAdapter);
        mTabLayout.setupWithViewPager(viewPager);

        mEt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                Log.i("SearchActivity", "afterTextChanged: " + s);
                // Non-empty text enters result mode: the shared list is cleared and refilled with
                // the two search fragments, and getItemPosition returning POSITION_NONE makes
                // notifyDataSetChanged replace the old pages.
                if (!TextUtils.isEmpty(s)) {
                    mTv_serach.setText("取消");
                    // Moves the cursor to the end, e.g. after an item click has set the text from
                    // code.
                    mEt_search.setSelection(s.length());
                    viewPager.removeAllViews();
                    mFragmentList.clear();
                    //应该显示搜索赛事
                    mTitles[0] = "正在进行";
                    mTitles[1] = "已完成";
                    mTabLayout.setVisibility(View.VISIBLE);
                    mFragmentList.add(searchGoingFragment);
                    mFragmentList.add(searchFinishFragment);
                    mMyViewPagerAdapter.notifyDataSetChanged();
                } else {
                    // Empty text restores the starting mode with team-name titles and side
                    // fragments.
                    mTv_serach.setText("搜索");
                    if (mTeamname1 != null & mTeamname2 != null) {
                        mTitles[0] = mTeamname1;
                        mTitles[1] = mTeamname2;
                    } else {
                        mTitles[0] = "";
                        mTitles[1] = "";
                    }

                    // Tabs are hidden only for methods "1" and "2"; for any other method the tabs
                    // stay visible after result mode showed them.
                    if ("1".equals(mMatch_method) || "2".equals(mMatch_method)) {
                        mTabLayout.setVisibility(View.GONE);
                    }

                    viewPager.removeAllViews();
                    //两侧Fragment
                    LeftFragment mLeftFragment = new LeftFragment();
                    mLeftFragment.setArguments(bundle);
                    mLeftFragment.setListern(new LeftFragment.OnItemClickListern() {
                        @Override
                        public void beClick(String group) {
                            mEt_search.setText(group);
                        }
                    });

                    //右侧Fragment
                    RightFragment mRightFragment = new RightFragment();
                    mRightFragment.setArguments(bundle);
                    mRightFragment.setListern(new RightFragment.OnItemClickListern() {
                        @Override
                        public void beClick(String group) {
                            mEt_search.setText(group);
                        }
                    });
                    mFragmentList.clear();
                    mFragmentList.add(mLeftFragment);
                    mFragmentList.add(mRightFragment);
                    mMyViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mFragmentList);
                    viewPager.setAdapter(mMyViewPagerAdapter);
                    mTabLayout.setupWithViewPager(viewPager);
                }

            }
        });

        mTv_serach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label text picks the action: 取消 closes the screen, anything else sends the
                // current box text to both result fragments.
                if (mTv_serach.getText().toString().equals("取消")) {
                    SearchActivity.this.finish();
                } else {
                    String search_event = mEt_search.getText().toString();
                    searchGoingFragment.get_race_user_data(search_event);
                    searchFinishFragment.get_race_user_data(search_event);
                }
            }
        });
    }

    /**
     * Serves pages from the activity's shared fragment list and takes titles from mTitles by
     * position.
     */
    class MyViewPagerAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragmentList;

        public MyViewPagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            // Stores the activity's mFragmentList rather than the constructor argument; both
            // callers pass that same list, so later edits to it are seen here.
            this.fragmentList = mFragmentList;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {

            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // Reporting every page as gone makes the pager fetch all items again on
            // notifyDataSetChanged, which the wholesale list swaps rely on.
            return POSITION_NONE;
        }
    }
}
