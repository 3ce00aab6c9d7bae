/*
 * Binds the about-us screen's texts, image and four tappable views from source. Three of them
 * (left title layout, contact layout, introduce layout) call onClick with the tapped view. The
 * fourth, huati_protocol, calls onClickProtocol, a separate method, so changes to onClick do not
 * reach it. Each clickable view is saved in its own field so unbind can detach all four listeners.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 7 annotated view fields of AboutWeActivity from source, and wires clicks on
 * title_left_layout, contact_layout and introduce_layout to target.onClick and clicks on
 * huati_protocol to target.onClickProtocol. unbind() clears the fields and detaches the listeners.
 */
public class AboutWeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already released.
   */
  private AboutWeActivity target;

  /**
   * Stored so unbind can reach the view after target.titleLeftLayout is nulled.
   */
  private View titleLeftLayoutView;

  /**
   * Stored for the same reason, for the contact layout.
   */
  private View contactLayoutView;

  /**
   * Stored for the same reason, for the introduce layout.
   */
  private View introduceLayoutView;

  /**
   * Stored for the same reason, for huati_protocol.
   */
  private View huatiProtocolView;

  @UiThread
  public AboutWeActivity_ViewBinding(final AboutWeActivity target, View source) {
    this.target = target;

    View view;
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    // Throws IllegalStateException with this description if the id is missing or the view is not a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // The debouncing listener ignores clicks before its posted reset runs, so a double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // view is reassigned; the left layout is already saved in titleLeftLayoutView.
    view = Utils.findRequiredView(source, R.id.contact_layout, "field 'contactLayout' and method 'onClick'");
    target.contactLayout = Utils.castView(view, R.id.contact_layout, "field 'contactLayout'", LinearLayout.class);
    contactLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Reassigned again, after contactLayoutView was saved.
    view = Utils.findRequiredView(source, R.id.introduce_layout, "field 'introduceLayout' and method 'onClick'");
    target.introduceLayout = Utils.castView(view, R.id.introduce_layout, "field 'introduceLayout'", LinearLayout.class);
    introduceLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view must be a TextView, not a layout; castView throws IllegalStateException otherwise.
    view = Utils.findRequiredView(source, R.id.huati_protocol, "field 'huatiProtocol' and method 'onClickProtocol'");
    target.huatiProtocol = Utils.castView(view, R.id.huati_protocol, "field 'huatiProtocol'", TextView.class);
    huatiProtocolView = view;
    // Goes to onClickProtocol instead of onClick, so this tap never passes through onClick's
    // handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickProtocol(p0);
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutWeActivity target = this.target;
    // A repeat unbind fails here because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.contactLayout = null;
    target.introduceLayout = null;
    target.huatiProtocol = null;
    target.image = null;

    // All four listeners capture the activity, so each is removed to release it.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    contactLayoutView.setOnClickListener(null);
    contactLayoutView = null;
    introduceLayoutView.setOnClickListener(null);
    introduceLayoutView = null;
    huatiProtocolView.setOnClickListener(null);
    huatiProtocolView = null;
  }
}
