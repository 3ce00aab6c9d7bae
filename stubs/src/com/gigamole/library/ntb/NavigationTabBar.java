// Stand-in for the unserved NavigationTabBar library (com.github.devlight.navigationtabbar:navigationtabbar): only the
// members this app calls. A row of tabs (icon + title) bound to a ViewPager: a tap selects the page, and the pager's
// page changes are forwarded to the listener given to setOnPageChangeListener (also while the bar is hidden).
package com.gigamole.library.ntb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

/**
 * Each tab here is a plain TextView child that shares the row by equal weight, whereas the library
 * draws all of its tabs itself on one View, with animation, badges and a pointer.
 */
public class NavigationTabBar extends LinearLayout {
    private ArrayList<Model> models = new ArrayList<Model>();
    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener onPageChangeListener;
    private int selectedIndex;

    private final ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            select(position);
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageScrollStateChanged(state);
            }
        }
    };

    public NavigationTabBar(Context context) {
        this(context, null);
    }

    public NavigationTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setModels(ArrayList<Model> models) {
        this.models = models == null ? new ArrayList<Model>() : models;
        removeAllViews();
        for (int i = 0; i < this.models.size(); i++) {
            final int index = i;
            Model model = this.models.get(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(model.title);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            if (model.icon != null) {
                model.icon.setBounds(0, 0, model.icon.getIntrinsicWidth(), model.icon.getIntrinsicHeight());
                tab.setCompoundDrawables(null, model.icon, null, null);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index, true);
                    } else {
                        select(index);
                    }
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        select(selectedIndex);
    }

    public ArrayList<Model> getModels() {
        return models;
    }

    public void setViewPager(ViewPager viewPager, int index) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pagerListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pagerListener);
            viewPager.setCurrentItem(index, false);
        }
        select(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        onPageChangeListener = listener;
    }

    private void select(int index) {
        selectedIndex = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            // Unselected tabs always get a fixed grey in this stub; the library uses an inactive
            // colour that can be set on the bar.
            tab.setTextColor(selected && i < models.size() ? models.get(i).color : 0xFF999999);
        }
    }

    public static class Model {
        private final Drawable icon;
        private final int color;
        private String title = "";

        private Model(Builder builder) {
            icon = builder.icon;
            color = builder.color;
            title = builder.title;
        }

        /** This stand-in never shows a badge, so there is nothing to hide. */
        public void hideBadge() {
        }

        public static class Builder {
            private final Drawable icon;
            private final int color;
            private String title = "";

            public Builder(Drawable icon, int color) {
                this.icon = icon;
                this.color = color;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            public Model build() {
                return new Model(this);
            }
        }
    }
}
