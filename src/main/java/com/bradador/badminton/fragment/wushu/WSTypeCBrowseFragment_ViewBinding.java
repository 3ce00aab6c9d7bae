/*
 * Looks up the RecyclerView with id list in source and stores it as WSTypeCBrowseFragment.mList;
 * unbind() empties mList and forgets the fragment.
 */
package com.bradador.badminton.fragment.wushu;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the annotated view field of WSTypeCBrowseFragment from source. unbind() clears the field.
 */
public class WSTypeCBrowseFragment_ViewBinding implements Unbinder {
  private WSTypeCBrowseFragment target;

  @UiThread
  public WSTypeCBrowseFragment_ViewBinding(WSTypeCBrowseFragment target, View source) {
    this.target = target;

    // The field and the id have different names (mList and list), so renaming either the layout id
    // or the field means changing this line.
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WSTypeCBrowseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mList = null;
  }
}
