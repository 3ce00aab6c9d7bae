/*
 * Connects PingpScoreActivity's view fields to the views under source and sends clicks on its
 * clickable views to the single onViewClicked handler, following ButterKnife's Unbinder contract.
 * The constructor runs once on the UI thread: it looks up each id, casts where the field is
 * narrower than View, and stores the view on target. For each clickable id it also keeps the view
 * in a private field. unbind() may run once: it drops target, nulls every field the constructor
 * set and removes each listener it installed.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bbcivil.toss.TossImageView;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.widget.VBall;
import com.bradador.scoreboardV2.commons.widget.VStart;

/**
 * Binds the 22 annotated view fields of PingpScoreActivity from source, and wires clicks on 10
 * views to target.onViewClicked. unbind() clears the fields and detaches the listeners.
 */
public class PingpScoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() reads null here as already cleared and
   * throws.
   */
  private PingpScoreActivity target;

  /**
   * Each clickable view keeps its own reference here, since unbind() detaches listeners after
   * target's fields are nulled, and the iv_action_* views have no target field at all.
   */
  private View btnOneAddView;

  private View btnTwoAddView;

  private View tvTitleView;

  private View btnStartView;

  private View ivRotateBallView;

  private View ivActionBackView;

  private View ivActionPauseView;

  private View ivActionHistoryView;

  private View ivActionRestoreView;

  private View ivActionChangeView;

  @UiThread
  public PingpScoreActivity_ViewBinding(final PingpScoreActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired* helpers throw IllegalStateException naming the quoted field when source
    // lacks the id, and the AsType form also throws when the view has another class, so a layout
    // mismatch fails at bind time.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRoot'", ViewGroup.class);
    target.mLed = Utils.findRequiredViewAsType(source, R.id.led_view, "field 'mLed'", LEDView.class);
    target.mScoreContainer = Utils.findRequiredView(source, R.id.rl_score_container, "field 'mScoreContainer'");
    target.mTeamOneColor = Utils.findRequiredView(source, R.id.iv_one_color, "field 'mTeamOneColor'");
    target.mTeamOneName = Utils.findRequiredViewAsType(source, R.id.tv_one_name, "field 'mTeamOneName'", TextView.class);
    target.mScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_team_one_score, "field 'mScoreOne'", TextView.class);
    target.mTeamTwoColor = Utils.findRequiredView(source, R.id.iv_two_color, "field 'mTeamTwoColor'");
    target.mTeamTwoName = Utils.findRequiredViewAsType(source, R.id.tv_two_name, "field 'mTeamTwoName'", TextView.class);
    target.mScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_team_two_score, "field 'mScoreTwo'", TextView.class);
    target.mAddContainer = Utils.findRequiredView(source, R.id.ll_add_layout, "field 'mAddContainer'");
    // The shared local view is overwritten by each clickable lookup, so each block assigns the
    // field, the private reference and the listener before the next lookup.
    view = Utils.findRequiredView(source, R.id.btn_one_add, "field 'mAddOne' and method 'onViewClicked'");
    target.mAddOne = view;
    btnOneAddView = view;
    // ButterKnife's debouncing listener shares one flag across its instances: after a handled
    // click, further clicks on any such view are dropped until the main thread runs its next
    // posted task.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_add, "field 'mAddTwo' and method 'onViewClicked'");
    target.mAddTwo = view;
    btnTwoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onViewClicked'");
    // castView only casts the view already found; the raw view is still needed for the listener
    // and for tvTitleView.
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRestore through mExchange, and mToss, get fields but no listener in this binding.
    target.mRestore = Utils.findRequiredView(source, R.id.btn_restore, "field 'mRestore'");
    target.mVBall = Utils.findRequiredView(source, R.id.v_def_ball, "field 'mVBall'");
    target.mServeBall = Utils.findRequiredView(source, R.id.btn_ball_serve, "field 'mServeBall'");
    target.mBall = Utils.findRequiredViewAsType(source, R.id.vball, "field 'mBall'", VBall.class);
    target.mPause = Utils.findRequiredView(source, R.id.btn_pause, "field 'mPause'");
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStart' and method 'onViewClicked'");
    target.mStart = Utils.castView(view, R.id.btn_start, "field 'mStart'", VStart.class);
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mExchange = Utils.findRequiredView(source, R.id.iv_exchange, "field 'mExchange'");
    view = Utils.findRequiredView(source, R.id.iv_rotate_ball, "field 'mRotateFlag' and method 'onViewClicked'");
    target.mRotateFlag = view;
    ivRotateBallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mToss = Utils.findRequiredViewAsType(source, R.id.iv_toss, "field 'mToss'", TossImageView.class);
    // These ids have no target field, so the activity meets these views only as p0 in
    // onViewClicked, where it has to tell them apart by id.
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onViewClicked'");
    ivActionBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_pause, "method 'onViewClicked'");
    ivActionPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_history, "method 'onViewClicked'");
    ivActionHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_restore, "method 'onViewClicked'");
    ivActionRestoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_change, "method 'onViewClicked'");
    ivActionChangeView = view;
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
    // The local copy lets the method keep nulling the activity's fields after this.target is
    // cleared, and the cleared target is what makes a second call throw.
    PingpScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is nulled here; a field added there needs its
    // matching line here.
    target.mRoot = null;
    target.mLed = null;
    target.mScoreContainer = null;
    target.mTeamOneColor = null;
    target.mTeamOneName = null;
    target.mScoreOne = null;
    target.mTeamTwoColor = null;
    target.mTeamTwoName = null;
    target.mScoreTwo = null;
    target.mAddContainer = null;
    target.mAddOne = null;
    target.mAddTwo = null;
    target.mTitle = null;
    target.mRestore = null;
    target.mVBall = null;
    target.mServeBall = null;
    target.mBall = null;
    target.mPause = null;
    target.mStart = null;
    target.mExchange = null;
    target.mRotateFlag = null;
    target.mToss = null;

    // Each anonymous listener holds target, so clearing the listeners stops views that outlive the
    // activity from keeping it reachable; the private reference is dropped only afterwards.
    btnOneAddView.setOnClickListener(null);
    btnOneAddView = null;
    btnTwoAddView.setOnClickListener(null);
    btnTwoAddView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    ivRotateBallView.setOnClickListener(null);
    ivRotateBallView = null;
    ivActionBackView.setOnClickListener(null);
    ivActionBackView = null;
    ivActionPauseView.setOnClickListener(null);
    ivActionPauseView = null;
    ivActionHistoryView.setOnClickListener(null);
    ivActionHistoryView = null;
    ivActionRestoreView.setOnClickListener(null);
    ivActionRestoreView = null;
    ivActionChangeView.setOnClickListener(null);
    ivActionChangeView = null;
  }
}
