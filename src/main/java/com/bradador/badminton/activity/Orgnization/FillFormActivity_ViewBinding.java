/*
 * The constructor finds the card-type text and the card-type layout in source, stores both in the
 * activity and makes the layout clickable through target.onClick; the text view gets no listener.
 * unbind() works once: it clears both fields, then removes the layout's listener through this
 * binder's own reference.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 2 annotated view fields of FillFormActivity from source, and wires clicks on
 * card_type_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class FillFormActivity_ViewBinding implements Unbinder {
  private FillFormActivity target;

  private View cardTypeLayoutView;

  @UiThread
  public FillFormActivity_ViewBinding(final FillFormActivity target, View source) {
    this.target = target;

    View view;
    // The text is bound first, though only the layout reacts to taps.
    target.cardTypeText = Utils.findRequiredViewAsType(source, R.id.card_type_text, "field 'cardTypeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.card_type_layout, "field 'cardTypeLayout' and method 'onClick'");
    target.cardTypeLayout = Utils.castView(view, R.id.card_type_layout, "field 'cardTypeLayout'", LinearLayout.class);
    cardTypeLayoutView = view;
    // Butter Knife's debouncing listener ignores a tap that arrives before the re-enable it posted
    // after the previous tap has run, so a fast double tap calls onClick once.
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
    FillFormActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardTypeText = null;
    target.cardTypeLayout = null;

    cardTypeLayoutView.setOnClickListener(null);
    cardTypeLayoutView = null;
  }
}
