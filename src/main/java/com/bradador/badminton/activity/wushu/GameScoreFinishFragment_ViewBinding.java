/*
 * Fills GameScoreFinishFragment's list and refresh-layout fields from the fragment's view in the
 * constructor, and empties them in unbind, which may be called only once because it clears target
 * and throws on a repeat.
 */
package com.bradador.badminton.activity.wushu;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 2 annotated view fields of GameScoreFinishFragment from source. unbind() clears the
 * fields.
 */
public class GameScoreFinishFragment_ViewBinding implements Unbinder {
  private GameScoreFinishFragment target;

  @UiThread
  public GameScoreFinishFragment_ViewBinding(GameScoreFinishFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class, so
    // a mismatched layout fails at bind time.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameScoreFinishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
