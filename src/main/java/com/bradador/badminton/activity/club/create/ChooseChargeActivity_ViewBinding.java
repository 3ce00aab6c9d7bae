/*
 * Binds the charge-selection screen: an add row, the charge list, the title bar and the right-side
 * text, all looked up under source. Three views get click listeners: the add row, the left title
 * layout and the right title layout. All three call the same onClick with the tapped view, so the
 * activity picks the action from p0. unbind works only once and detaches all three listeners.
 */
package com.bradador.badminton.activity.club.create;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 6 annotated view fields of ChooseChargeActivity from source, and wires clicks on
 * add_charge_layout, title_left_layout and title_right_layout to target.onClick. unbind() clears
 * the fields and detaches the listeners.
 */
public class ChooseChargeActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null here means this binding is spent.
   */
  private ChooseChargeActivity target;

  /**
   * Kept so unbind can detach the add row's listener after the activity field is cleared.
   */
  private View addChargeLayoutView;

  /**
   * Kept for the same reason, for the left title layout.
   */
  private View titleLeftLayoutView;

  /**
   * Kept for the same reason, for the right title layout.
   */
  private View titleRightLayoutView;

  @UiThread
  public ChooseChargeActivity_ViewBinding(final ChooseChargeActivity target, View source) {
    this.target = target;

    View view;
    // Unlike the title layouts, this view must be a RelativeLayout; castView throws
    // IllegalStateException if it is not, and findRequiredView throws if the id is missing.
    view = Utils.findRequiredView(source, R.id.add_charge_layout, "field 'addChargeLayout' and method 'onClick'");
    target.addChargeLayout = Utils.castView(view, R.id.add_charge_layout, "field 'addChargeLayout'", RelativeLayout.class);
    addChargeLayoutView = view;
    // The debouncing listener ignores clicks before its posted reset runs, so a quick double tap
    // on the add row calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chargeListView = Utils.findRequiredViewAsType(source, R.id.charge_listView, "field 'chargeListView'", ListView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // view is reused, which is fine because the add row is already saved in addChargeLayoutView.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reused again after the left layout was saved, so all three clickable views stay reachable
    // for unbind.
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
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
    ChooseChargeActivity target = this.target;
    // Rejects a second unbind, whose listener removals would otherwise hit nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addChargeLayout = null;
    target.chargeListView = null;
    target.textRight = null;
    target.titleText = null;
    target.titleLeftLayout = null;
    target.titleRightLayout = null;

    // Each of the three listeners captures the activity, so all are removed to release it.
    addChargeLayoutView.setOnClickListener(null);
    addChargeLayoutView = null;
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
