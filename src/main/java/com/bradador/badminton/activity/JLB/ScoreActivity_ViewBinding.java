/*
 * Connects ScoreActivity to its layout. Ten views are stored on the activity. Seven of them (back,
 * search, right title and four player avatars) forward taps to the activity's single onClick
 * through debounced listeners. Each clickable view goes through the same steps: required lookup,
 * cast, keep in a private field, attach listener. unbind() nulls the ten activity fields first,
 * then removes the seven listeners through the private fields; calling it again throws.
 */
package com.bradador.badminton.activity.JLB;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

/**
 * Binds the 10 annotated view fields of ScoreActivity from source, and wires clicks on 7 views to
 * target.onClick. unbind() clears the fields and detaches the listeners.
 */
public class ScoreActivity_ViewBinding implements Unbinder {
  private ScoreActivity target;

  /**
   * One private field per clickable view, seven in all. They are still set during unbind() after
   * the activity's own fields have been cleared.
   */
  private View titleLeftLayoutView;

  private View searchLayoutView;

  private View titleRightLayoutView;

  private View player1View;

  private View player2View;

  private View player3View;

  private View player4View;

  @UiThread
  public ScoreActivity_ViewBinding(final ScoreActivity target, View source) {
    this.target = target;

    View view;
    // A missing title_left_layout makes the lookup throw an exception that names both the field
    // and onClick.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // ButterKnife's debouncer shares its state across its listeners. After any one of these seven
    // views fires, further clicks are ignored until the main thread re-enables it, so
    // near-simultaneous taps on two players reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_layout, "field 'searchLayout' and method 'onClick'");
    target.searchLayout = Utils.castView(view, R.id.search_layout, "field 'searchLayout'", LinearLayout.class);
    searchLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    // Each player avatar must be a CircleImageView, or castView throws. All four players share
    // onClick, so the activity tells them apart only by the View passed in.
    view = Utils.findRequiredView(source, R.id.player_1, "field 'player1' and method 'onClick'");
    target.player1 = Utils.castView(view, R.id.player_1, "field 'player1'", CircleImageView.class);
    player1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_2, "field 'player2' and method 'onClick'");
    target.player2 = Utils.castView(view, R.id.player_2, "field 'player2'", CircleImageView.class);
    player2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_3, "field 'player3' and method 'onClick'");
    target.player3 = Utils.castView(view, R.id.player_3, "field 'player3'", CircleImageView.class);
    player3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.player_4, "field 'player4' and method 'onClick'");
    target.player4 = Utils.castView(view, R.id.player_4, "field 'player4'", CircleImageView.class);
    player4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // matchLayout is read from the live_layout id, not match_layout, so the layout must contain
    // live_layout for binding to succeed.
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'matchLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // From here on the binding no longer refers to the activity.
    this.target = null;

    target.titleLeftLayout = null;
    target.searchLayout = null;
    target.titleRightLayout = null;
    target.titleRightImg = null;
    target.player1 = null;
    target.player2 = null;
    target.player3 = null;
    target.player4 = null;
    target.titleText = null;
    target.matchLayout = null;

    // Each saved view has its listener removed and its reference dropped, so the binding holds no
    // views after unbind().
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    searchLayoutView.setOnClickListener(null);
    searchLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
    player1View.setOnClickListener(null);
    player1View = null;
    player2View.setOnClickListener(null);
    player2View = null;
    player3View.setOnClickListener(null);
    player3View = null;
    player4View.setOnClickListener(null);
    player4View = null;
  }
}
