/*
 * Connects three view fields of AddPersonActivity to views in source and routes taps on the cancel
 * view to the activity's onClick. Call unbind() only once; afterwards the activity's fields are
 * null.
 */
package com.bradador.badminton.activity.BS;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 3 annotated view fields of AddPersonActivity from source, and wires clicks on
 * search_cancel to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class AddPersonActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so null here means the bindings are already
   * gone.
   */
  private AddPersonActivity target;

  /**
   * Kept separately because unbind() clears target.searchCancel before it needs this view to drop
   * the listener.
   */
  private View searchCancelView;

  @UiThread
  public AddPersonActivity_ViewBinding(final AddPersonActivity target, View source) {
    this.target = target;

    View view;
    // Throws, naming this field and method, when the layout has no search_cancel view.
    view = Utils.findRequiredView(source, R.id.search_cancel, "field 'searchCancel' and method 'onClick'");
    target.searchCancel = Utils.castView(view, R.id.search_cancel, "field 'searchCancel'", TextView.class);
    searchCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search_et, "field 'searchEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPersonActivity target = this.target;
    // A second call finds target already null, because the first call nulled it, and so it throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchCancel = null;
    target.hintText = null;
    target.searchEt = null;

    searchCancelView.setOnClickListener(null);
    searchCancelView = null;
  }
}
