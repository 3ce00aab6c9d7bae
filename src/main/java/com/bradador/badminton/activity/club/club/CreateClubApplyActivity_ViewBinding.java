/*
 * Binds the apply screen's two texts, two images and three layouts from source by id, checking
 * each view's type. Three views, the back layout, layout1 and layout2, get their own debouncing
 * listener, and all three forward to the same onClick on the activity, which has to tell them
 * apart by the view passed in. Each of those views is retained so unbind can detach its listener.
 */
package com.bradador.badminton.activity.club.club;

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
 * Binds the 7 annotated view fields of CreateClubApplyActivity from source, and wires clicks on
 * title_left_layout, layout1 and layout2 to target.onClick. unbind() clears the fields and detaches
 * the listeners.
 */
public class CreateClubApplyActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null here means the bindings are already gone.
   */
  private CreateClubApplyActivity target;

  /**
   * One retained reference per clickable view, each needed only to detach its listener in unbind.
   */
  private View titleLeftLayoutView;

  private View layout1View;

  private View layout2View;

  @UiThread
  public CreateClubApplyActivity_ViewBinding(final CreateClubApplyActivity target, View source) {
    this.target = target;

    View view;
    // leftText is looked up before the back layout, matching the field order; the order only
    // matters for which missing view is reported first.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // Forwards the view that was tapped, so onClick receives title_left_layout itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image1 = Utils.findRequiredViewAsType(source, R.id.image1, "field 'image1'", ImageView.class);
    // findRequiredView throws with this description if layout1 is absent from the layout.
    view = Utils.findRequiredView(source, R.id.layout1, "field 'layout1' and method 'onClick'");
    target.layout1 = Utils.castView(view, R.id.layout1, "field 'layout1'", LinearLayout.class);
    layout1View = view;
    // Debounced like the back button, so a quick double tap on layout1 calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.image2 = Utils.findRequiredViewAsType(source, R.id.image2, "field 'image2'", ImageView.class);
    // Same pattern for layout2: the view is bound as a field, remembered, and gets its own
    // listener.
    view = Utils.findRequiredView(source, R.id.layout2, "field 'layout2' and method 'onClick'");
    target.layout2 = Utils.castView(view, R.id.layout2, "field 'layout2'", LinearLayout.class);
    layout2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // titleText is looked up last and gets no listener.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClubApplyActivity target = this.target;
    // Unbinding twice is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so the binding counts as unbound from
    // here on.
    this.target = null;

    target.leftText = null;
    target.titleLeftLayout = null;
    target.image1 = null;
    target.layout1 = null;
    target.image2 = null;
    target.layout2 = null;
    target.titleText = null;

    // Each of the three retained views loses its listener and its reference, so none of them keeps
    // the activity reachable.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    layout1View.setOnClickListener(null);
    layout1View = null;
    layout2View.setOnClickListener(null);
    layout2View = null;
  }
}
