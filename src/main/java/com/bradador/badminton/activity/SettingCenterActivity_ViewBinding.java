/*
 * The constructor resolves nine views from source and writes each into an activity field. Five
 * layouts (back title area, login and deal password resets, about, exit) are remembered in this
 * binder and wired to the one target.onClick. The rotation spinner is remembered and wired to
 * target.rotationSpinnerSelected, while the title, left and version texts are only found. unbind()
 * can run once: it drops target, nulls all nine fields, then removes the five click listeners and
 * the selection listener through the stored references.
 */
package com.bradador.badminton.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 9 annotated view fields of SettingCenterActivity from source, and wires clicks on 5
 * views to target.onClick and item selections on score_board_rotation_spinner to
 * target.rotationSpinnerSelected. unbind() clears the fields and detaches the listeners.
 */
public class SettingCenterActivity_ViewBinding implements Unbinder {
  private SettingCenterActivity target;

  private View titleLeftLayoutView;

  private View resetLoginPwLayoutView;

  private View resetDealPwLayoutView;

  private View aboutLayoutView;

  private View exitLayoutView;

  /**
   * This is kept as a plain View, so both binding and unbinding cast it to AdapterView to reach
   * the selection listener methods.
   */
  private View scoreBoardRotationSpinnerView;

  @UiThread
  public SettingCenterActivity_ViewBinding(final SettingCenterActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable lookup follows the same steps: find it as a View, cast it into the typed
    // field, then store the View and attach a debouncing listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain lookups need no stored reference because nothing is attached to them.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reset_login_pw_layout, "field 'resetLoginPwLayout' and method 'onClick'");
    target.resetLoginPwLayout = Utils.castView(view, R.id.reset_login_pw_layout, "field 'resetLoginPwLayout'", LinearLayout.class);
    resetLoginPwLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reset_deal_pw_layout, "field 'resetDealPwLayout' and method 'onClick'");
    target.resetDealPwLayout = Utils.castView(view, R.id.reset_deal_pw_layout, "field 'resetDealPwLayout'", LinearLayout.class);
    resetDealPwLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_layout, "field 'aboutLayout' and method 'onClick'");
    target.aboutLayout = Utils.castView(view, R.id.about_layout, "field 'aboutLayout'", LinearLayout.class);
    aboutLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.exit_layout, "field 'exitLayout' and method 'onClick'");
    target.exitLayout = Utils.castView(view, R.id.exit_layout, "field 'exitLayout'", LinearLayout.class);
    exitLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.versionText = Utils.findRequiredViewAsType(source, R.id.version_text, "field 'versionText'", TextView.class);
    // The description names both the field and the handler, and only shows up in the exception
    // thrown when score_board_rotation_spinner is absent.
    view = Utils.findRequiredView(source, R.id.score_board_rotation_spinner, "field 'scoreBoardRotationSpinner' and method 'rotationSpinnerSelected'");
    target.scoreBoardRotationSpinner = Utils.castView(view, R.id.score_board_rotation_spinner, "field 'scoreBoardRotationSpinner'", Spinner.class);
    scoreBoardRotationSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Only the item view and its position reach the activity; the adapter view and the row id
        // are dropped, so the handler must work from the position.
        target.rotationSpinnerSelected(p1, p2);
      }

      // Losing the selection is ignored, so the activity hears nothing in that case.
      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingCenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() throw before any field or listener is
    // touched.
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.leftText = null;
    target.resetLoginPwLayout = null;
    target.resetDealPwLayout = null;
    target.aboutLayout = null;
    target.exitLayout = null;
    target.versionText = null;
    target.scoreBoardRotationSpinner = null;

    // Listeners are removed after the fields are cleared, using this binder's own references. The
    // target captured in each listener is what keeps the activity reachable until then.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    resetLoginPwLayoutView.setOnClickListener(null);
    resetLoginPwLayoutView = null;
    resetDealPwLayoutView.setOnClickListener(null);
    resetDealPwLayoutView = null;
    aboutLayoutView.setOnClickListener(null);
    aboutLayoutView = null;
    exitLayoutView.setOnClickListener(null);
    exitLayoutView = null;
    ((AdapterView<?>) scoreBoardRotationSpinnerView).setOnItemSelectedListener(null);
    // Dropping the last reference leaves the binder holding no views at all.
    scoreBoardRotationSpinnerView = null;
  }
}
