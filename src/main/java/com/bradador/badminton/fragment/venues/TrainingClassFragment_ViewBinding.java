/*
 * Binds TrainingClassFragment's tab layout and pager fields to the views with those ids under the
 * given root, and unbind sets them back to null. findRequiredViewAsType fails when a view is
 * missing or has another type, so the fields are never left null. unbind works only once: it nulls
 * the target, so a second call throws IllegalStateException.
 */
package com.bradador.badminton.fragment.venues;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradador.min.R;

public class TrainingClassFragment_ViewBinding implements Unbinder {
  private TrainingClassFragment target;

  @UiThread
  public TrainingClassFragment_ViewBinding(TrainingClassFragment target, View source) {
    this.target = target;

    target.fragmentTraningTablayout = Utils.findRequiredViewAsType(source, R.id.fragment_traning_tablayout, "field 'fragmentTraningTablayout'", TabLayout.class);
    target.fragmentTrainingViewpager = Utils.findRequiredViewAsType(source, R.id.fragment_training_viewpager, "field 'fragmentTrainingViewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fragmentTraningTablayout = null;
    target.fragmentTrainingViewpager = null;
  }
}
