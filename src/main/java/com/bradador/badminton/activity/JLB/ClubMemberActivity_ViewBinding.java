/*
 * Connects ClubMemberActivity to its layout. sortingText is looked up and cast in one step.
 * club_ranking_layout is looked up, cast, kept in clubRankingLayoutView and given a debounced
 * click listener that forwards to the activity's onClick. unbind() nulls both activity fields and
 * removes the listener through the kept view.
 */
package com.bradador.badminton.activity.JLB;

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
 * Binds the 2 annotated view fields of ClubMemberActivity from source, and wires clicks on
 * club_ranking_layout to target.onClick. unbind() clears the fields and detaches the listener.
 */
public class ClubMemberActivity_ViewBinding implements Unbinder {
  private ClubMemberActivity target;

  /**
   * Held apart from the activity's field so unbind() can still remove the listener after that
   * field has been cleared.
   */
  private View clubRankingLayoutView;

  @UiThread
  public ClubMemberActivity_ViewBinding(final ClubMemberActivity target, View source) {
    this.target = target;

    View view;
    target.sortingText = Utils.findRequiredViewAsType(source, R.id.sorting_text, "field 'sortingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_ranking_layout, "field 'clubRankingLayout' and method 'onClick'");
    target.clubRankingLayout = Utils.castView(view, R.id.club_ranking_layout, "field 'clubRankingLayout'", LinearLayout.class);
    clubRankingLayoutView = view;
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
    ClubMemberActivity target = this.target;
    // unbind() works only once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sortingText = null;
    target.clubRankingLayout = null;

    clubRankingLayoutView.setOnClickListener(null);
    clubRankingLayoutView = null;
  }
}
