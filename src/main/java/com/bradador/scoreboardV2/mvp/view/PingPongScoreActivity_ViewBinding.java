/*
 * Binds the views of a score screen's layout to the fields of a PingPongScoreActivity and sends
 * clicks on eleven of them to that activity's single onViewClicked handler. The constructor finds
 * each view by id in the given source view and casts it where the field needs a narrower type. For
 * each clickable view it also keeps its own private reference. unbind uses those references to
 * detach the listeners, and it nulls both the activity's fields and its own. The constructor is
 * marked for the UI thread, and unbind works only once; a second call throws.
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

public class PingPongScoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private PingPongScoreActivity target;

  /**
   * view7f0909a5 and the ten fields below it each hold one view that received a click listener.
   * Three of these views (back, history and ball action) have no field on the activity, so for
   * them this is the only reference unbind can use.
   */
  private View view7f0909a5;

  private View view7f09042d;

  private View view7f09042c;

  private View view7f090490;

  private View view7f090429;

  private View view7f09018e;

  private View view7f09017f;

  private View view7f090194;

  private View view7f090427;

  private View view7f09042a;

  private View view7f090428;

  /**
   * Each findRequiredView call fails with an exception if the id is absent from source. The
   * description string names the field or method that could not be bound. Lookups therefore must
   * match the layout exactly; any missing or renamed id breaks construction.
   */
  @UiThread
  public PingPongScoreActivity_ViewBinding(final PingPongScoreActivity target, View source) {
    this.target = target;

    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    target.mLed = Utils.findRequiredViewAsType(source, R.id.lv_led_time, "field 'mLed'", LEDView.class);
    target.mCurrentLed = Utils.findRequiredViewAsType(source, R.id.lv_current_led_time, "field 'mCurrentLed'", LEDView.class);
    // One local is reused for every clickable lookup, so each result is copied into its private
    // field before the next lookup overwrites it.
    View view;
    // The title is both a bound field and a click source. It is found once as a plain View, then
    // castView checks that it is a TextView before assigning it.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    view7f0909a5 = view;
    // Every listener here forwards to the same onViewClicked, which has to tell its sources apart
    // from the view passed in, for example by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mVBall is bound as a plain View with no type check, unlike mBall further down, which is cast
    // to VBall.
    target.mVBall = Utils.findRequiredView(source, R.id.rl_action_ball, "field 'mVBall'");
    target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
    // mRestore is typed as View, so the found view is assigned directly without a castView step.
    view = Utils.findRequiredView(source, R.id.iv_action_restore, "field 'mRestore' and method 'onViewClicked'");
    target.mRestore = view;
    view7f09042d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_pause, "field 'mPause' and method 'onViewClicked'");
    target.mPause = view;
    view7f09042c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_rotate_ball, "field 'mServeBall' and method 'onViewClicked'");
    target.mServeBall = view;
    view7f090490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_change, "field 'mExchange' and method 'onViewClicked'");
    target.mExchange = view;
    view7f090429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // mRotateFlag is display-only with no listener. It is separate from mServeBall, which is the
    // clickable rotate-ball view above.
    target.mRotateFlag = Utils.findRequiredView(source, R.id.ll_rotate_ball, "field 'mRotateFlag'");
    target.mToss = Utils.findRequiredViewAsType(source, R.id.tiv_toss, "field 'mToss'", TossImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStart' and method 'onViewClicked'");
    // mStart needs the VStart type, so this is the second clickable view that goes through
    // castView rather than a plain assignment.
    target.mStart = Utils.castView(view, R.id.btn_start, "field 'mStart'", VStart.class);
    view7f09018e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_one_add, "field 'mAddOne' and method 'onViewClicked'");
    target.mAddOne = view;
    view7f09017f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_two_add, "field 'mAddTwo' and method 'onViewClicked'");
    target.mAddTwo = view;
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The remaining fields get no listener, so they need no private reference here; unbind only
    // has to null them on the activity.
    target.mAddContainer = Utils.findRequiredView(source, R.id.ll_add_container, "field 'mAddContainer'");
    target.mScoreContainer = Utils.findRequiredView(source, R.id.ll_score_container, "field 'mScoreContainer'");
    target.mScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_one_score, "field 'mScoreOne'", TextView.class);
    target.mScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_two_score, "field 'mScoreTwo'", TextView.class);
    target.mMatchScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_match_one_score, "field 'mMatchScoreOne'", TextView.class);
    target.mMatchScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_match_two_score, "field 'mMatchScoreTwo'", TextView.class);
    target.mBattleScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_battle_one_score, "field 'mBattleScoreOne'", TextView.class);
    target.mBattleScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_battle_two_score, "field 'mBattleScoreTwo'", TextView.class);
    target.mTeamOneName = Utils.findRequiredViewAsType(source, R.id.tv_team_one_name, "field 'mTeamOneName'", TextView.class);
    target.mTeamTwoName = Utils.findRequiredViewAsType(source, R.id.tv_team_two_name, "field 'mTeamTwoName'", TextView.class);
    target.mTeamOneColor = Utils.findRequiredView(source, R.id.v_team_one_color, "field 'mTeamOneColor'");
    target.mTeamTwoColor = Utils.findRequiredView(source, R.id.v_team_two_color, "field 'mTeamTwoColor'");
    target.mBall = Utils.findRequiredViewAsType(source, R.id.v_ball, "field 'mBall'", VBall.class);
    target.mLedContainer1 = Utils.findRequiredView(source, R.id.container1, "field 'mLedContainer1'");
    target.mLedContainer2 = Utils.findRequiredView(source, R.id.container2, "field 'mLedContainer2'");
    // Back, history and ball action are bound for clicks only. Their description strings name just
    // the method, because the activity has no field for them.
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
    view = Utils.findRequiredView(source, R.id.iv_action_ball, "method 'onViewClicked'");
    view7f090428 = view;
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
    PingPongScoreActivity target = this.target;
    // Throwing here makes a double unbind fail loudly rather than call setOnClickListener on the
    // view fields, which are already null after the first pass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeated call fails the check above even if
    // this pass is still running.
    this.target = null;

    // Nulling the activity's view fields stops the activity from keeping the layout's views
    // reachable after unbinding.
    target.mRoot = null;
    target.mLed = null;
    target.mCurrentLed = null;
    target.mTitle = null;
    target.mVBall = null;
    target.mNum = null;
    target.mRestore = null;
    target.mPause = null;
    target.mServeBall = null;
    target.mExchange = null;
    target.mRotateFlag = null;
    target.mToss = null;
    target.mStart = null;
    target.mAddOne = null;
    target.mAddTwo = null;
    target.mAddContainer = null;
    target.mScoreContainer = null;
    target.mScoreOne = null;
    target.mScoreTwo = null;
    target.mMatchScoreOne = null;
    target.mMatchScoreTwo = null;
    target.mBattleScoreOne = null;
    target.mBattleScoreTwo = null;
    target.mTeamOneName = null;
    target.mTeamTwoName = null;
    target.mTeamOneColor = null;
    target.mTeamTwoColor = null;
    target.mBall = null;
    target.mLedContainer1 = null;
    target.mLedContainer2 = null;

    // Removing each listener drops the anonymous listener object, which holds the activity through
    // the captured target. The private fields are used here because the activity's own fields were
    // nulled above, and three of the views never had one.
    view7f0909a5.setOnClickListener(null);
    view7f0909a5 = null;
    view7f09042d.setOnClickListener(null);
    view7f09042d = null;
    view7f09042c.setOnClickListener(null);
    view7f09042c = null;
    view7f090490.setOnClickListener(null);
    view7f090490 = null;
    view7f090429.setOnClickListener(null);
    view7f090429 = null;
    view7f09018e.setOnClickListener(null);
    view7f09018e = null;
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f090427.setOnClickListener(null);
    view7f090427 = null;
    view7f09042a.setOnClickListener(null);
    view7f09042a = null;
    view7f090428.setOnClickListener(null);
    view7f090428 = null;
  }
}
