/*
 * Connects WSTypeCRecordFragment to its record layout with two typed lookups, two untyped
 * container lookups and five clickable views. Every one of the five clicks goes to the single
 * target.onClick, which has to tell them apart by view id. Each clickable view is also kept in a
 * field of this binding, so unbind() can remove its listener after the fragment's fields have been
 * nulled.
 */
package com.bradador.badminton.fragment.wushu;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.AutoMeasureViewPager;
import com.bradador.min.R;

/**
 * Binds the 5 annotated view fields of WSTypeCRecordFragment from source, and wires clicks on 5
 * views to target.onClick. unbind() clears the fields and detaches the listeners.
 */
public class WSTypeCRecordFragment_ViewBinding implements Unbinder {
  private WSTypeCRecordFragment target;

  /**
   * These fields are held only so unbind() can reach the clicked views. tv_end is also given to
   * the fragment as mComplete; the other four are not.
   */
  private View tvEndView;

  private View llReviseView;

  private View tvCofirmView;

  private View tvCancelView;

  private View llDoneView;

  @UiThread
  public WSTypeCRecordFragment_ViewBinding(final WSTypeCRecordFragment target, View source) {
    this.target = target;

    View view;
    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.tv_indicator, "field 'mIndicator'", TextView.class);
    target.mPager = Utils.findRequiredViewAsType(source, R.id.v_pager, "field 'mPager'", AutoMeasureViewPager.class);
    // tv_end is found once and then cast, because it is both the mComplete field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'mComplete' and method 'onClick'");
    target.mComplete = Utils.castView(view, R.id.tv_end, "field 'mComplete'", TextView.class);
    tvEndView = view;
    // DebouncingOnClickListener ignores further clicks that arrive in quick succession, so a
    // double tap calls onClick once. Each wrapper captures target, which is why unbind() must
    // detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These are plain View lookups with no cast, so any widget type under these ids is accepted.
    target.mConfirmContainer = Utils.findRequiredView(source, R.id.rl_confirmed, "field 'mConfirmContainer'");
    target.mSubContainer = Utils.findRequiredView(source, R.id.ll_submit_restart, "field 'mSubContainer'");
    view = Utils.findRequiredView(source, R.id.ll_revise, "method 'onClick'");
    llReviseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cofirm, "method 'onClick'");
    tvCofirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_done, "method 'onClick'");
    llDoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WSTypeCRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.mPager = null;
    target.mComplete = null;
    target.mConfirmContainer = null;
    target.mSubContainer = null;

    // Removing the listeners breaks each view's link to the fragment through its click wrapper.
    // These fields are non-null here because the constructor either set all five or threw.
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    llReviseView.setOnClickListener(null);
    llReviseView = null;
    tvCofirmView.setOnClickListener(null);
    tvCofirmView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    llDoneView.setOnClickListener(null);
    llDoneView = null;
  }
}
