/*
 * Wires GateTimeActivity's fields and click handling to an inflated view. The constructor looks up
 * each required id, assigns the activity's fields, and routes title and back-icon clicks through a
 * debouncing listener to the activity's onClick. It keeps the two clickable views so that unbind
 * can later detach their listeners and null every bound field.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.widget.VCountindownButton;
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;

public class GateTimeActivity_ViewBinding implements Unbinder {
  private GateTimeActivity target;

  private View viewTitle;

  private View viewBack;

  @UiThread
  public GateTimeActivity_ViewBinding(final GateTimeActivity target, View source) {
    this.target = target;

    View view;
    // The title is looked up once and used both as a field and as a click target.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTool = Utils.findRequiredView(source, R.id.ll_tool, "field 'mTool'");
    target.mCount10 = Utils.findRequiredViewAsType(source, R.id.vcb_counting_down_10, "field 'mCount10'", VCountindownButton.class);
    target.mCount15 = Utils.findRequiredViewAsType(source, R.id.vcb_counting_down_15, "field 'mCount15'", VCountindownButton.class);
    target.mTimer = Utils.findRequiredViewAsType(source, R.id.lv_led_time, "field 'mTimer'", VCountingDownTimer.class);

    // The back icon has only a click binding and no field.
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onClick'");
    viewBack = view;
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
    GateTimeActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mTool = null;
    target.mCount10 = null;
    target.mCount15 = null;
    target.mTimer = null;

    // Listeners are detached so these views no longer call into the activity.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
