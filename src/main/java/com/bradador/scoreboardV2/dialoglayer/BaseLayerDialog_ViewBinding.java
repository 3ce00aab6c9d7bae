/*
 * Looks up the dialog's views by id in the inflated root and stores them in the target's fields.
 * It also wires the close icon, the close text and the ball-change layout to target.onClick
 * through debouncing listeners. unbind() reverses all of this and detaches the target, so an
 * instance can be unbound only once.
 */
package com.bradador.scoreboardV2.dialoglayer;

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
 * Holds the target and the three clickable views, so unbind can remove the listeners it set.
 */
public class BaseLayerDialog_ViewBinding implements Unbinder {
  private BaseLayerDialog target;

  /**
   * The close icon, which also receives the onClick listener.
   */
  private View view7f090453;

  private View view7f0908c7;

  private View view7f090202;

  @UiThread
  public BaseLayerDialog_ViewBinding(final BaseLayerDialog target, View source) {
    this.target = target;

    View view;
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
    target.mBoard = Utils.findRequiredView(source, R.id.ll_board, "field 'mBoard'");
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onClick'");
    target.mClose = view;
    view7f090453 = view;
    // The debouncing listener drops clicks that arrive before it re-enables. A quick double tap
    // therefore reaches onClick once, so the ball count rises once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mClose2' and method 'onClick'");
    target.mClose2 = view;
    view7f0908c7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlaceTop = Utils.findRequiredViewAsType(source, R.id.tv_place_top, "field 'mPlaceTop'", TextView.class);
    target.mPlaceBottom = Utils.findRequiredViewAsType(source, R.id.tv_place_bottom, "field 'mPlaceBottom'", TextView.class);
    target.mBattleTop = Utils.findRequiredViewAsType(source, R.id.tv_battle_top, "field 'mBattleTop'", TextView.class);
    target.mBattleBottom = Utils.findRequiredViewAsType(source, R.id.tv_battle_bottom, "field 'mBattleBottom'", TextView.class);
    target.mTeamTop = Utils.findRequiredViewAsType(source, R.id.tv_team_top, "field 'mTeamTop'", TextView.class);
    target.mTeamBottom = Utils.findRequiredViewAsType(source, R.id.tv_team_bottom, "field 'mTeamBottom'", TextView.class);
    target.mScoreTop = Utils.findRequiredViewAsType(source, R.id.tv_score_top, "field 'mScoreTop'", TextView.class);
    target.mScoreBottom = Utils.findRequiredViewAsType(source, R.id.tv_score_bottom, "field 'mScoreBottom'", TextView.class);
    target.mSmallScoreTop = Utils.findRequiredViewAsType(source, R.id.tv_small_score_top, "field 'mSmallScoreTop'", TextView.class);
    target.mSmallScoreBottom = Utils.findRequiredViewAsType(source, R.id.tv_small_score_bottom, "field 'mSmallScoreBottom'", TextView.class);
    target.mPlayerTop = Utils.findRequiredViewAsType(source, R.id.tv_player_top, "field 'mPlayerTop'", TextView.class);
    target.mPlayerBottom = Utils.findRequiredViewAsType(source, R.id.tv_player_bottom, "field 'mPlayerBottom'", TextView.class);
    target.mBallTop = Utils.findRequiredViewAsType(source, R.id.iv_ball_top, "field 'mBallTop'", ImageView.class);
    target.mBallBottom = Utils.findRequiredViewAsType(source, R.id.iv_ball_bottom, "field 'mBallBottom'", ImageView.class);
    target.mHistoryTop = Utils.findRequiredViewAsType(source, R.id.tv_history_top, "field 'mHistoryTop'", TextView.class);
    target.mHistoryBottom = Utils.findRequiredViewAsType(source, R.id.tv_history_bottom, "field 'mHistoryBottom'", TextView.class);
    // Same pattern as the close views: the ball-change layout is stored both in target.mClick and
    // in view7f090202, so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.click_layout, "field 'mClick' and method 'onClick'");
    target.mClick = view;
    view7f090202 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBallIcon = Utils.findRequiredViewAsType(source, R.id.iv_action_ball, "field 'mBallIcon'", ImageView.class);
    target.mBallNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mBallNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseLayerDialog target = this.target;
    // Reading the target into a local and nulling the field first makes any later call fail here,
    // before any fields are touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mBoard = null;
    target.mClose = null;
    target.mClose2 = null;
    target.mPlaceTop = null;
    target.mPlaceBottom = null;
    target.mBattleTop = null;
    target.mBattleBottom = null;
    target.mTeamTop = null;
    target.mTeamBottom = null;
    target.mScoreTop = null;
    target.mScoreBottom = null;
    target.mSmallScoreTop = null;
    target.mSmallScoreBottom = null;
    target.mPlayerTop = null;
    target.mPlayerBottom = null;
    target.mBallTop = null;
    target.mBallBottom = null;
    target.mHistoryTop = null;
    target.mHistoryBottom = null;
    target.mClick = null;
    target.mBallIcon = null;
    target.mBallNum = null;

    // The listeners are removed from the stored views, not from the target's fields, because those
    // fields were already nulled above.
    view7f090453.setOnClickListener(null);
    view7f090453 = null;
    view7f0908c7.setOnClickListener(null);
    view7f0908c7 = null;
    view7f090202.setOnClickListener(null);
    view7f090202 = null;
  }
}
