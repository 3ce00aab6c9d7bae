/*
 * Stores the ListView with id listView from source in WSGameFragment.listView, and on unbind()
 * sets it back to null so the fragment holds no view after its layout is released.
 */
package com.bradador.badminton.fragment.biggame;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the annotated view field of WSGameFragment from source. unbind() clears the field.
 */
public class WSGameFragment_ViewBinding implements Unbinder {
  private WSGameFragment target;

  @UiThread
  public WSGameFragment_ViewBinding(WSGameFragment target, View source) {
    this.target = target;

    // The third argument only names the field in the exception text when the lookup fails.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WSGameFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
