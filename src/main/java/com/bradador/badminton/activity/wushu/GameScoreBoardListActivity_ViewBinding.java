/*
 * Connects GameScoreBoardListActivity to its inflated layout: the constructor looks up each view
 * under source by id and stores it in the activity's field. For the two clickable title views it
 * also keeps its own reference, so unbind can later detach their listeners. The constructor must
 * run after the layout exists under source, and unbind may run only once after it.
 */
package com.bradador.badminton.activity.wushu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Binds the 5 annotated view fields of GameScoreBoardListActivity from source, and wires clicks on
 * title_left_layout and title_right_img to target.onClick. unbind() clears the fields and detaches
 * the listeners.
 */
public class GameScoreBoardListActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind sets it to null and uses that to
   * reject a second call.
   */
  private GameScoreBoardListActivity target;

  /**
   * Kept apart from target.titleLeftLayout because unbind nulls the activity's fields before it
   * removes the listeners.
   */
  private View titleLeftLayoutView;

  private View titleRightImgView;

  @UiThread
  public GameScoreBoardListActivity_ViewBinding(final GameScoreBoardListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, so
    // a layout without title_left_layout fails here rather than later through a null field.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the main thread has reset
    // it, so a quick double tap calls onClick once; the activity tells the two buttons apart by
    // the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_img, "field 'titleRightImg' and method 'onClick'");
    target.titleRightImg = Utils.castView(view, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    titleRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameScoreBoardListActivity target = this.target;
    // A second unbind fails loudly here instead of touching state that has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.titleRightImg = null;
    target.tabLayout = null;
    target.viewPager = null;

    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightImgView.setOnClickListener(null);
    titleRightImgView = null;
  }
}
