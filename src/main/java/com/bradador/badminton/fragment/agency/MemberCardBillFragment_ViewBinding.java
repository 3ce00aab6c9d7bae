/*
 * Fills MemberCardBillFragment's listView and titleText from source by id and fails at once if
 * either is absent or of the wrong type. The binding keeps the fragment until unbind() nulls both
 * fields and drops it, so a second unbind() throws.
 */
package com.bradador.badminton.fragment.agency;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 2 annotated view fields of MemberCardBillFragment from source. unbind() clears the
 * fields.
 */
public class MemberCardBillFragment_ViewBinding implements Unbinder {
  private MemberCardBillFragment target;

  @UiThread
  public MemberCardBillFragment_ViewBinding(MemberCardBillFragment target, View source) {
    this.target = target;

    // The two lookups run in this order, so if listView fails, titleText is never set.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.titleText, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCardBillFragment target = this.target;
    // Clearing this.target first makes unbind() one-shot: a repeated call reaches the null check
    // and throws instead of touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleText = null;
  }
}
