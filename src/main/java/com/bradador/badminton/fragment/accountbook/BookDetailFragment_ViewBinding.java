/*
 * Looks up the expandable_lv view in source, checks that it is an ExpandableListView and stores it
 * in BookDetailFragment's field; unbind() later empties that field and drops this binding's own
 * reference to the fragment.
 */
package com.bradador.badminton.fragment.accountbook;

import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the annotated view field of BookDetailFragment from source. unbind() clears the field.
 */
public class BookDetailFragment_ViewBinding implements Unbinder {
  private BookDetailFragment target;

  @UiThread
  public BookDetailFragment_ViewBinding(BookDetailFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing from source or the view
    // has another type.
    target.expandableListView = Utils.findRequiredViewAsType(source, R.id.expandable_lv, "field 'expandableListView'", ExpandableListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.expandableListView = null;
  }
}
