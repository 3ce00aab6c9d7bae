// Stand-in for the unserved ViewPagerIndicator library (com.shizhefei:ViewPagerIndicator): only the members this app calls.
// Binds an Indicator to a ViewPager: the adapter supplies both the tab views and the pages (views or fragments);
// a tab tap selects its page and the pager's scrolling and page changes move the indicator.
package com.shizhefei.view.indicator;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class IndicatorViewPager {
    private final Indicator indicator;
    private final TabStrip strip;
    private final ViewPager viewPager;
    private IndicatorPagerAdapter adapter;

    public IndicatorViewPager(Indicator indicator, final ViewPager viewPager) {
        this.indicator = indicator;
        this.strip = TabStrip.of(indicator);
        this.viewPager = viewPager;
        strip.setOnTabSelectedListener(new TabStrip.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (adapter != null && position >= 0 && position < adapter.getCount()) {
                    viewPager.setCurrentItem(position, true);
                }
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                strip.pageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                strip.select(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    strip.select(viewPager.getCurrentItem());
                }
            }
        });
    }

    public void setAdapter(IndicatorPagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.owner = null;
        }
        this.adapter = adapter;
        adapter.owner = this;
        int wanted = strip.getSelected();
        viewPager.setAdapter(adapter.pagerAdapter());
        refreshTabs();
        if (wanted > 0 && wanted < adapter.getCount()) {
            viewPager.setCurrentItem(wanted, false);
        }
        strip.select(viewPager.getCurrentItem());
    }

    public IndicatorPagerAdapter getAdapter() {
        return adapter;
    }

    public Indicator getIndicatorView() {
        return indicator;
    }

    void refreshTabs() {
        final IndicatorPagerAdapter a = adapter;
        strip.setTabs(a.getCount(), new TabStrip.TabSource() {
            @Override
            public View getTab(int position, View convertView, ViewGroup container) {
                return a.getViewForTab(position, convertView, container);
            }
        });
    }

    /** What setAdapter takes: an IndicatorViewPagerAdapter (view pages) or an IndicatorFragmentPagerAdapter. */
    public static abstract class IndicatorPagerAdapter {
        IndicatorViewPager owner;

        IndicatorPagerAdapter() {
        }

        public abstract int getCount();

        public abstract View getViewForTab(int position, View convertView, ViewGroup container);

        abstract PagerAdapter pagerAdapter();

        /** Refreshes the pages and rebuilds the tabs. */
        public void notifyDataSetChanged() {
            pagerAdapter().notifyDataSetChanged();
            if (owner != null) {
                owner.refreshTabs();
            }
        }
    }

    /** Pages are plain views; a page's old view is handed back as convertView when it is rebuilt. */
    public static abstract class IndicatorViewPagerAdapter extends IndicatorPagerAdapter {
        private final SparseArray<View> scrap = new SparseArray<View>();
        private final PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return IndicatorViewPagerAdapter.this.getCount();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View convertView = scrap.get(position);
                scrap.remove(position);
                View page = getViewForPage(position, convertView, container);
                if (page.getParent() instanceof ViewGroup) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
                scrap.put(position, (View) object);
            }
        };

        public abstract View getViewForPage(int position, View convertView, ViewGroup container);

        @Override
        PagerAdapter pagerAdapter() {
            return pagerAdapter;
        }
    }

    /**
     * Pages are fragments from getFragmentForPage, kept by this adapter (as the library's FragmentListPageAdapter, a
     * FragmentStatePagerAdapter): a page the pager drops is removed, and a new adapter makes its pages afresh.
     */
    public static abstract class IndicatorFragmentPagerAdapter extends IndicatorPagerAdapter {
        private final FragmentStatePagerAdapter pagerAdapter;
        private Fragment currentFragment;

        public IndicatorFragmentPagerAdapter(FragmentManager fragmentManager) {
            pagerAdapter = new FragmentStatePagerAdapter(fragmentManager) {
                @Override
                public Fragment getItem(int position) {
                    return getFragmentForPage(position);
                }

                @Override
                public int getCount() {
                    return IndicatorFragmentPagerAdapter.this.getCount();
                }

                @Override
                public void setPrimaryItem(ViewGroup container, int position, Object object) {
                    super.setPrimaryItem(container, position, object);
                    currentFragment = (Fragment) object;
                }
            };
        }

        public abstract Fragment getFragmentForPage(int position);

        /** The fragment of the page being shown (null before the pager has shown one). */
        public Fragment getCurrentFragment() {
            return currentFragment;
        }

        @Override
        PagerAdapter pagerAdapter() {
            return pagerAdapter;
        }
    }
}
