/*
 * Fills the activity's back layout, title and WebView fields from source by id, checking each
 * view's type, and forwards the back layout's clicks to onClick through a debouncing listener.
 * That one clickable view is remembered so unbind can take its listener away.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 3 annotated view fields of ClubIntegralRankActivity from source, and wires clicks on
 * title_left_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class ClubIntegralRankActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only between binding and unbind.
   */
  private ClubIntegralRankActivity target;

  private View titleLeftLayoutView;

  @UiThread
  public ClubIntegralRankActivity_ViewBinding(final ClubIntegralRankActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming the field and method, if title_left_layout is missing from the layout.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    // castView throws if the view found is not a LinearLayout.
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The WebView is only looked up here; loading any page is left to the activity.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubIntegralRankActivity target = this.target;
    // Unbinding twice is an error and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleText = null;
    target.webView = null;

    // Removing the listener stops the retained view from keeping the activity reachable.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
