/*
 * Binds the admin screen's add layout, list, title and number text from source, and routes taps on
 * the add layout and the left title layout to onClick. Both listeners send the tapped view, so the
 * activity has to branch on p0 to tell the two apart. unbind may be called once; a second call
 * throws.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 5 annotated view fields of SetAdminActivity from source, and wires clicks on add_layout
 * and title_left_layout to target.onClick. unbind() clears the fields and detaches the listeners.
 */
public class SetAdminActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is how repeat calls are rejected.
   */
  private SetAdminActivity target;

  /**
   * Kept so unbind can remove the add layout's listener after the activity field is nulled.
   */
  private View addLayoutView;

  /**
   * Kept for the same reason as addLayoutView, for the left title layout.
   */
  private View titleLeftLayoutView;

  @UiThread
  public SetAdminActivity_ViewBinding(final SetAdminActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if add_layout is missing or is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.add_layout, "field 'addLayout' and method 'onClick'");
    target.addLayout = Utils.castView(view, R.id.add_layout, "field 'addLayout'", LinearLayout.class);
    addLayoutView = view;
    // The debouncing listener skips a click that lands before its posted reset runs, so a double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // view is reused here; the add layout was already saved in addLayoutView, so nothing is lost.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAdminActivity target = this.target;
    // Hit on a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addLayout = null;
    target.listView = null;
    target.titleText = null;
    target.titleLeftLayout = null;
    target.numberText = null;

    // Each listener captures the activity, so both are detached to release it.
    addLayoutView.setOnClickListener(null);
    addLayoutView = null;
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
