/*
 * Hosts a tabbed screen whose pages are singles, doubles and 辉煌 fragments in a ViewPager, tied to
 * a tab indicator through IndicatorViewPager. The launching intent drives the layout. An "item"
 * extra of "1" or "2" collapses the pager to one page holding only the singles or doubles
 * fragment. A "club" extra shows a toolbar save action that calls getFightID(true) on that
 * fragment. initTitle runs after setContentView so the toolbar exists, and leaving through the
 * navigation icon returns RESULT_OK with a refresh flag.
 */
package com.bradador.badminton.activity.JFP;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

public class NewJFPActivity extends AppCompatActivity {

    /**
     * Created in initView; the save action reads its adapter to reach the fragment currently
     * shown.
     */
    private IndicatorViewPager indicatorViewPager;
    /**
     * Passed to setOffscreenPageLimit; with at most three pages, a limit of two keeps every page's
     * fragment alive from whichever tab is showing.
     */
    public static final int MAX_TAB_SIZE=2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_jfp);
        initTitle();
        initView();
    }

    private void initTitle(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.title_activity_new_jfp));
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);
        // The save action is added straight to the toolbar's own menu (group 0, id 1), which is
        // why onCreateOptionsMenu adds nothing; it is hidden unless the intent carries "club".
        MenuItem item_save= toolbar.getMenu().add(0,1,0,"保存");
        item_save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        if(getIntent().hasExtra("club")) {
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    // Without an "item" extra the click is consumed but does nothing. With it, the
                    // pager holds one page, so the current fragment is the one getFragmentForPage
                    // built for the same "item" value and the casts below match it.
                    if(getIntent().hasExtra("item")) {
                        ViewPager fragment_viewPager = (ViewPager) findViewById(R.id.fragment_viewPager);
                        IndicatorViewPager.IndicatorFragmentPagerAdapter adapter = (IndicatorViewPager.IndicatorFragmentPagerAdapter) indicatorViewPager.getAdapter();
                        if (getIntent().getStringExtra("item").equals("1")) {
                            JFPSingleFragment singleFragment = (JFPSingleFragment) adapter.getCurrentFragment();
                            singleFragment.getFightID(true);
                        } else if (getIntent().getStringExtra("item").equals("2")) {
                            JFPDoubleFragment doubleFragment = (JFPDoubleFragment) adapter.getCurrentFragment();
                            doubleFragment.getFightID(true);
                        }
                    }
                    return true;
                }
            });
        }else
            item_save.setVisible(false);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launching intent is reused as the result: its extras, or a fresh Bundle when
                // it has none, gain DATE_RESULT=refresh, so the caller gets back its own extras
                // plus that flag.
                Bundle bundle = getIntent().getExtras();
                if (bundle == null)
                    bundle = new Bundle();
                bundle.putString("DATE_RESULT", "refresh");	//往Bundle中存放数据
                getIntent().putExtras(bundle);	//Bundle存放到Intent中
                setResult(RESULT_OK, getIntent());	//处理结果for Activity
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything; the only menu item lives on the toolbar menu
        // built in initTitle.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    private void initView(){
        ViewPager fragment_viewPager = (ViewPager)findViewById(R.id.fragment_viewPager);
        Indicator fragment_indicator = (Indicator)findViewById(R.id.fragment_indicator);

        // Tab underline in RGB(0,138,219); tab text colours then move between the two colour
        // resources as the pager scrolls.
        fragment_indicator.setScrollBar(new ColorBar(NewJFPActivity.this, Color.rgb(0,138,219), 10));
        //设置tab上的字体
        int selectColorId = R.color.tab_top_text_2;
        int unSelectColorId = R.color.tab_top_text_1;
        fragment_indicator.setOnTransitionListener(new OnTransitionTextListener().setColorId(this, selectColorId, unSelectColorId));

        // Both "1" and "2" select index 1 on the indicator, and this happens before the adapter is
        // attached below.
        if(getIntent().hasExtra("item")) {
            if (getIntent().getStringExtra("item").equals("1"))
                fragment_indicator.setCurrentItem(1);
            else if (getIntent().getStringExtra("item").equals("2"))
                fragment_indicator.setCurrentItem(1);

        }

        // Binding indicator and pager keeps tab taps and page swipes in step; the adapter supplies
        // both the tab views and the fragments.
        indicatorViewPager = new IndicatorViewPager(fragment_indicator, fragment_viewPager);
        //initFragment
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        //设置ViewPager预加载的page数目
        fragment_viewPager.setOffscreenPageLimit(MAX_TAB_SIZE);
    }


    /**
     * Tab and page source shaped by the "item" extra: without it there are three tabs at positions
     * 0 to 2, with it a single tab at position 0.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        private String[] tabNames = { "单打", "双打", "辉煌" };
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            //动态排布tab
            if(getIntent().hasExtra("item"))
                return 1;
            else
                return tabNames.length;

        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textview = (TextView) convertView;
            //动态排布tab
            if(getIntent().hasExtra("item")) {
                // With "item" present the label follows that value; otherwise the name is taken
                // from tabNames by position.
                if (getIntent().getStringExtra("item").equals("1") && (position == 0))
                    textview.setText(tabNames[0]);
                else if (getIntent().getStringExtra("item").equals("2") && (position == 0))
                    textview.setText(tabNames[1]);
                else {
                    textview.setText(tabNames[position]);
                }
            } else
                textview.setText(tabNames[position]);
            // convertView may be a recycled tab view, so its text is always set again above rather
            // than assumed.
            return textview;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            //动态排布tab
            if(getIntent().hasExtra("item")) {
                // An "item" of "1" or "2" picks the fragment regardless of position; any other
                // value falls through to the position switch, which with one page yields the
                // singles fragment at position 0.
                if (getIntent().getStringExtra("item").equals("1"))
                    return new JFPSingleFragment();
                else if (getIntent().getStringExtra("item").equals("2"))
                    return new JFPDoubleFragment();
            }
            if (position == 0) {
                //单打
                return new JFPSingleFragment();
            }else if (position == 1) {
                //双打
                return new JFPDoubleFragment();
            } else if (position == 2) {
                //辉煌
                return new JFPHHFragment();
            }
            // Reached only for a position above 2, which getCount never produces.
            return new JFPDoubleFragment();
        }
    }

}
