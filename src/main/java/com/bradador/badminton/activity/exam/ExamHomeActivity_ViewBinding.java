/*
 * Binds the exam screen's title text, its left title layout and a WebView from source, and sends
 * taps on the left layout to onClick. The constructor must finish before the activity uses
 * webView. After unbind, that field is null.
 */
package com.bradador.badminton.activity.exam;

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
 * Binds the 3 annotated view fields of ExamHomeActivity from source, and wires clicks on
 * title_left_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class ExamHomeActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeat unbind is caught.
   */
  private ExamHomeActivity target;

  /**
   * Lets unbind detach the listener after the activity's field has been cleared.
   */
  private View titleLeftLayoutView;

  @UiThread
  public ExamHomeActivity_ViewBinding(final ExamHomeActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // Throws IllegalStateException with this description if the id is missing or the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // The listener captures target, so the view references the activity until unbind.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fails at bind time if the view under webView is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExamHomeActivity target = this.target;
    // A second unbind stops here instead of hitting a null titleLeftLayoutView.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;
    target.titleLeftLayout = null;
    target.webView = null;

    // Removing the listener breaks the view's hold on the activity.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
  }
}
