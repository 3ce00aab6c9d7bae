/*
 * Connects TennisScoreActivity's view fields to views under source and sends every registered
 * click to its one onViewClicked method, following ButterKnife's Unbinder contract. The
 * constructor runs once on the UI thread and interleaves field lookups with click registrations. A
 * view that is both a field and clickable is looked up once, narrowed with castView, and kept in a
 * private field so its listener can be detached later. unbind() may be called once, after which
 * target holds no views from this binding and no bound view holds a listener.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
 * Binds the 31 annotated view fields of TennisScoreActivity from source, and wires clicks on 14
 * views to target.onViewClicked. unbind() clears the fields and detaches the listeners.
 */
public class TennisScoreActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind(); a null here is how a second unbind() is detected.
   */
  private TennisScoreActivity target;

  /**
   * One untyped reference per clicked id, used only by unbind() to detach listeners; most of these
   * ids have no field on target, so nothing else here holds them.
   */
  private View tvTitleView;

  private View ivActionBallView;

  private View ivActionPauseView;

  private View ivActionRestoreView;

  private View ivActionChangeView;

  private View ivActionBackView;

  private View ivActionHistoryView;

  private View btnStartView;

  private View btnOneAddView;

  private View btnTwoAddView;

  private View btnActionAceView;

  private View btnActionNetView;

  private View btnActionFaultView;

  private View btnActionFootFaultView;

  @UiThread
  public TennisScoreActivity_ViewBinding(final TennisScoreActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when source has
    // no such id or the view is of another class, so a layout that renames or retypes a view fails
    // here rather than later.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mRoot'", ViewGroup.class);
    target.mStart = Utils.findRequiredViewAsType(source, R.id.v_start, "field 'mStart'", VStart.class);
    target.mBall = Utils.findRequiredViewAsType(source, R.id.v_ball, "field 'mBall'", VBall.class);
    // The title is both a field and a click source: it is found untyped once, then castView
    // narrows it for mTitle while view still feeds the listener.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    tvTitleView = view;
    // DebouncingOnClickListener shares one enable flag across all its instances and turns it back
    // on with a post to the main thread, so a quick second tap on this or any other debounced view
    // is dropped before doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mPause = Utils.findRequiredView(source, R.id.v_pause, "field 'mPause'");
    target.mRestore = Utils.findRequiredView(source, R.id.v_restore, "field 'mRestore'");
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
    target.mScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_one_score, "field 'mScoreOne'", TextView.class);
    target.mScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_two_score, "field 'mScoreTwo'", TextView.class);
    // From mHint down to mLed, each id gets a field and no listener in this binding.
    target.mHint = Utils.findRequiredView(source, R.id.v_hint, "field 'mHint'");
    target.mAddContainer = Utils.findRequiredView(source, R.id.v_add_container, "field 'mAddContainer'");
    // The add-point clicks are registered on btn_one_add and btn_two_add further down; these are
    // separate ids from v_add_one and v_add_two, which only fill the fields.
    target.mAddOne = Utils.findRequiredView(source, R.id.v_add_one, "field 'mAddOne'");
    target.mAddTwo = Utils.findRequiredView(source, R.id.v_add_two, "field 'mAddTwo'");
    target.mActionContainer = Utils.findRequiredView(source, R.id.v_action_container, "field 'mActionContainer'");
    // The ace, net, fault and foot-fault actions split the same way: fields on the v_action_* ids,
    // clicks on the btn_action_* ids bound at the end.
    target.mActionAce = Utils.findRequiredView(source, R.id.v_action_ace, "field 'mActionAce'");
    target.mActionNet = Utils.findRequiredView(source, R.id.v_action_net, "field 'mActionNet'");
    target.mActionFault = Utils.findRequiredView(source, R.id.v_action_fault, "field 'mActionFault'");
    target.mActionFootFault = Utils.findRequiredView(source, R.id.v_action_foot_fault, "field 'mActionFootFault'");
    target.mToss = Utils.findRequiredViewAsType(source, R.id.v_toss, "field 'mToss'", TossImageView.class);
    target.mFaultNum = Utils.findRequiredViewAsType(source, R.id.tv_fault_num, "field 'mFaultNum'", TextView.class);
    target.mScoreContainer = Utils.findRequiredView(source, R.id.v_score_container, "field 'mScoreContainer'");
    target.mLed = Utils.findRequiredViewAsType(source, R.id.ledView, "field 'mLed'", LEDView.class);
    // mToolBall is the only ImageView field here; it is cast from the same view that receives the
    // click listener.
    view = Utils.findRequiredView(source, R.id.iv_action_ball, "field 'mToolBall' and method 'onViewClicked'");
    target.mToolBall = Utils.castView(view, R.id.iv_action_ball, "field 'mToolBall'", ImageView.class);
    ivActionBallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTeamOneName = Utils.findRequiredViewAsType(source, R.id.tv_team_one_name, "field 'mTeamOneName'", TextView.class);
    target.mTeamOneColor = Utils.findRequiredView(source, R.id.tv_team_one_color, "field 'mTeamOneColor'");
    target.mTeamTwoName = Utils.findRequiredViewAsType(source, R.id.tv_team_two_name, "field 'mTeamTwoName'", TextView.class);
    target.mTeamTwoColor = Utils.findRequiredView(source, R.id.tv_team_two_color, "field 'mTeamTwoColor'");
    target.mBattleScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_battle_score_one, "field 'mBattleScoreOne'", TextView.class);
    target.mBattleScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_battle_score_two, "field 'mBattleScoreTwo'", TextView.class);
    target.mMatchScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_match_score_one, "field 'mMatchScoreOne'", TextView.class);
    target.mMatchScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_match_score_two, "field 'mMatchScoreTwo'", TextView.class);
    // From here on every binding is click-only: the description names just the method, and the
    // found view lives only in a private field, reaching the activity as p0.
    view = Utils.findRequiredView(source, R.id.iv_action_pause, "method 'onViewClicked'");
    ivActionPauseView = view;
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
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onViewClicked'");
    ivActionBackView = view;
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
    // The start click is registered on btn_start, while the mStart field holds the VStart at
    // v_start; these are separate lookups with separate ids.
    view = Utils.findRequiredView(source, R.id.btn_start, "method 'onViewClicked'");
    btnStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_add, "method 'onViewClicked'");
    btnOneAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_add, "method 'onViewClicked'");
    btnTwoAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Four action buttons all feed the same handler, which must branch on p0's id; adding a button
    // takes a lookup, a private field and an unbind line.
    view = Utils.findRequiredView(source, R.id.btn_action_ace, "method 'onViewClicked'");
    btnActionAceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_net, "method 'onViewClicked'");
    btnActionNetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_fault, "method 'onViewClicked'");
    btnActionFaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_action_foot_fault, "method 'onViewClicked'");
    btnActionFootFaultView = view;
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
    // The local copy lets the nulling below still reach the activity once this.target is null, and
    // that null is what makes a repeat call throw.
    TennisScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These assignments mirror the constructor's field lookups one for one, so after unbind()
    // every bound view field on the activity is null and any use of one throws
    // NullPointerException.
    target.mRoot = null;
    target.mStart = null;
    target.mBall = null;
    target.mTitle = null;
    target.mPause = null;
    target.mRestore = null;
    target.mNum = null;
    target.mScoreOne = null;
    target.mScoreTwo = null;
    target.mHint = null;
    target.mAddContainer = null;
    target.mAddOne = null;
    target.mAddTwo = null;
    target.mActionContainer = null;
    target.mActionAce = null;
    target.mActionNet = null;
    target.mActionFault = null;
    target.mActionFootFault = null;
    target.mToss = null;
    target.mFaultNum = null;
    target.mScoreContainer = null;
    target.mLed = null;
    target.mToolBall = null;
    target.mTeamOneName = null;
    target.mTeamOneColor = null;
    target.mTeamTwoName = null;
    target.mTeamTwoColor = null;
    target.mBattleScoreOne = null;
    target.mBattleScoreTwo = null;
    target.mMatchScoreOne = null;
    target.mMatchScoreTwo = null;

    // The anonymous listeners capture target; clearing each one before dropping its private
    // reference stops a view that outlives the activity from keeping it reachable.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    ivActionBallView.setOnClickListener(null);
    ivActionBallView = null;
    ivActionPauseView.setOnClickListener(null);
    ivActionPauseView = null;
    ivActionRestoreView.setOnClickListener(null);
    ivActionRestoreView = null;
    ivActionChangeView.setOnClickListener(null);
    ivActionChangeView = null;
    ivActionBackView.setOnClickListener(null);
    ivActionBackView = null;
    ivActionHistoryView.setOnClickListener(null);
    ivActionHistoryView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnOneAddView.setOnClickListener(null);
    btnOneAddView = null;
    btnTwoAddView.setOnClickListener(null);
    btnTwoAddView = null;
    btnActionAceView.setOnClickListener(null);
    btnActionAceView = null;
    btnActionNetView.setOnClickListener(null);
    btnActionNetView = null;
    btnActionFaultView.setOnClickListener(null);
    btnActionFaultView = null;
    // This is the last listener view; once it is cleared, the binding keeps no view references.
    btnActionFootFaultView.setOnClickListener(null);
    btnActionFootFaultView = null;
  }
}
