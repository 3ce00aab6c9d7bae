/*
 * Connects SquashScoreActivity's view fields to views found inside a source view and routes its
 * tap targets to onViewClicked. The constructor looks each view up by id with
 * Utils.findRequiredView, which throws if the layout lacks it, and type-checks the ones held as
 * TextView, LinearLayout, VStart, VBall or TossImageView. Clickable views are kept in private View
 * fields so unbind can detach their listeners; unbind then clears the activity's fields and may
 * run only once.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bbcivil.toss.TossImageView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VStart;

public class SquashScoreActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind sees that and throws.
   */
  private SquashScoreActivity target;

  /**
   * These seven fields hold the clickable views, one per listener set in the constructor, so
   * unbind can remove each listener.
   */
  private View view7f0909a5;

  private View view7f09042d;

  private View view7f09018e;

  private View view7f09017a;

  private View view7f090188;

  private View view7f090427;

  private View view7f09042a;

  @UiThread
  public SquashScoreActivity_ViewBinding(final SquashScoreActivity target, View source) {
    this.target = target;

    View view;
    // The title is both a field and a click target; DebouncingOnClickListener drops rapid repeat
    // taps before forwarding to onViewClicked, which switches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    view7f0909a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAddBall = Utils.findRequiredView(source, R.id.rl_action_ball, "field 'mAddBall'");
    target.mPause = Utils.findRequiredView(source, R.id.iv_action_pause, "field 'mPause'");
    target.mExchange = Utils.findRequiredView(source, R.id.iv_action_change, "field 'mExchange'");
    // initView also gives restore and both add buttons a TouchProxy touch listener; a View holds
    // touch and click listeners separately, so this click listener stays attached.
    view = Utils.findRequiredView(source, R.id.iv_action_restore, "field 'mRestore' and method 'onViewClicked'");
    target.mRestore = view;
    view7f09042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does lookup and type check in one call, used for fields with no click
    // handler.
    target.mToss = Utils.findRequiredViewAsType(source, R.id.tiv, "field 'mToss'", TossImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStart' and method 'onViewClicked'");
    target.mStart = Utils.castView(view, R.id.btn_start, "field 'mStart'", VStart.class);
    view7f09018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mBall = Utils.findRequiredViewAsType(source, R.id.v_ball, "field 'mBall'", VBall.class);
    target.mLeftTeam = Utils.findRequiredViewAsType(source, R.id.tv_left_team, "field 'mLeftTeam'", TextView.class);
    target.mRightTeam = Utils.findRequiredViewAsType(source, R.id.tv_right_team, "field 'mRightTeam'", TextView.class);
    target.mScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_one_score, "field 'mScoreOne'", TextView.class);
    target.mScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_two_score, "field 'mScoreTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_left_add, "field 'mAddScoreOne' and method 'onViewClicked'");
    target.mAddScoreOne = view;
    view7f09017a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right_add, "field 'mAddScoreTwo' and method 'onViewClicked'");
    target.mAddScoreTwo = view;
    view7f090188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoot = Utils.findRequiredView(source, R.id.root_layout, "field 'mRoot'");
    target.mLeftContainer = Utils.findRequiredViewAsType(source, R.id.ll_left_container, "field 'mLeftContainer'", LinearLayout.class);
    target.mRightContainer = Utils.findRequiredViewAsType(source, R.id.ll_right_container, "field 'mRightContainer'", LinearLayout.class);
    target.mPosLeftL = Utils.findRequiredView(source, R.id.pos_left_l, "field 'mPosLeftL'");
    target.mPosLeftR = Utils.findRequiredView(source, R.id.pos_left_r, "field 'mPosLeftR'");
    target.mPosRightL = Utils.findRequiredView(source, R.id.pos_right_l, "field 'mPosRightL'");
    target.mPosRightR = Utils.findRequiredView(source, R.id.pos_right_r, "field 'mPosRightR'");
    // Back and history have no field in the activity; only their views are kept here, for listener
    // removal.
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onViewClicked'");
    view7f090427 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_history, "method 'onViewClicked'");
    view7f09042a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SquashScoreActivity target = this.target;
    // Stops a second unbind, which would otherwise reach the already-cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references; listeners are removed next so the
    // views no longer call into the activity.
    target.mTitle = null;
    target.mAddBall = null;
    target.mPause = null;
    target.mExchange = null;
    target.mRestore = null;
    target.mToss = null;
    target.mStart = null;
    target.mBall = null;
    target.mLeftTeam = null;
    target.mRightTeam = null;
    target.mScoreOne = null;
    target.mScoreTwo = null;
    target.mAddScoreOne = null;
    target.mAddScoreTwo = null;
    target.mRoot = null;
    target.mLeftContainer = null;
    target.mRightContainer = null;
    target.mPosLeftL = null;
    target.mPosLeftR = null;
    target.mPosRightL = null;
    target.mPosRightR = null;

    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f09017a.setOnClickListener(null);
    view7f09017a = null;
    view7f090188.setOnClickListener(null);
    view7f090188 = null;
    view7f090427.setOnClickListener(null);
    view7f090427 = null;
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
  }
}
