/*
 * Connects VolleyScoreActivity to its inflated layout. The constructor looks up each required view
 * by id in source, casts it where a concrete type is needed, and stores it straight into the
 * activity's fields. It also routes ten views' clicks into one method, target.onViewClicked. Views
 * that carry a click are kept in private fields as well, so unbind can detach their listeners
 * later, including the four action icons that have no field of their own in the activity. unbind
 * may run only once; a second call throws.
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
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;
import com.bradador.scoreboardV2.commons.widget.VStart;

/**
 * Binds the 36 annotated view fields of VolleyScoreActivity from source, and wires clicks on 10
 * views to target.onViewClicked. unbind() clears the fields and detaches the listeners.
 */
public class VolleyScoreActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first in unbind; a null here is what marks the bindings as
   * already cleared.
   */
  private VolleyScoreActivity target;

  /**
   * This and the nine fields below keep each clickable view, because unbind needs them after the
   * activity's fields are cleared, and the action icons have no activity field at all.
   */
  private View tvTitleView;

  private View btnOneAddView;

  private View btnStartView;

  private View btnTwoAddView;

  private View tvLeftTeamPauseView;

  private View tvRightTeamPauseView;

  private View ivActionPauseView;

  private View ivActionRestoreView;

  private View ivActionChangeView;

  private View ivActionBackView;

  @UiThread
  public VolleyScoreActivity_ViewBinding(final VolleyScoreActivity target, View source) {
    this.target = target;

    // Reused for each view that gets both a field and a click, so one lookup feeds the cast, the
    // private field and the listener.
    View view;
    // Each findRequired call throws when source lacks the id, and the quoted text names the field
    // in that error; the AsType form also throws if the view is not of the given class.
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
    // Looked up untyped first because the same view serves both the TextView field and the
    // listener; castView then checks the type and names mTitle if the cast fails.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onViewClicked'");
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    tvTitleView = view;
    // ButterKnife's debouncing listener ignores further clicks until its posted re-enable runs, so
    // a fast double tap reaches onViewClicked once. Its debounce state is shared by all ten
    // listeners, so a tap on one also swallows a near-simultaneous tap on another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view; one handler serves all ten views, so it must tell them apart
        // from this argument.
        target.onViewClicked(p0);
      }
    });
    target.mBall = Utils.findRequiredViewAsType(source, R.id.ball, "field 'mBall'", VBall.class);
    target.mTeamOneName = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTeamOneName'", TextView.class);
    // Bound as a plain View, so no type check is made for this field or for mTeamTwoColor below.
    target.mTeamOneColor = Utils.findRequiredView(source, R.id.v_one_color, "field 'mTeamOneColor'");
    target.mTeamTwoName = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTeamTwoName'", TextView.class);
    target.mTeamTwoColor = Utils.findRequiredView(source, R.id.v_two_color, "field 'mTeamTwoColor'");
    target.mToss = Utils.findRequiredViewAsType(source, R.id.toss, "field 'mToss'", TossImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_one_add, "field 'mAddOne' and method 'onViewClicked'");
    // mAddOne is a plain View, so unlike the title there is no castView step.
    target.mAddOne = view;
    btnOneAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_one_score, "field 'mScoreOne'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStart' and method 'onViewClicked'");
    // The start button must be a VStart, otherwise castView fails with a message naming mStart.
    target.mStart = Utils.castView(view, R.id.btn_start, "field 'mStart'", VStart.class);
    btnStartView = view;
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
    target.mScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_two_score, "field 'mScoreTwo'", TextView.class);
    target.mLeftTeamChange = Utils.findRequiredViewAsType(source, R.id.tv_left_team_change, "field 'mLeftTeamChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_team_pause, "field 'mLeftTeamPause' and method 'onViewClicked'");
    target.mLeftTeamPause = Utils.castView(view, R.id.tv_left_team_pause, "field 'mLeftTeamPause'", TextView.class);
    tvLeftTeamPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRightTeamChange = Utils.findRequiredViewAsType(source, R.id.tv_right_team_change, "field 'mRightTeamChange'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_right_team_pause, "field 'mRightTeamPause' and method 'onViewClicked'");
    target.mRightTeamPause = Utils.castView(view, R.id.tv_right_team_pause, "field 'mRightTeamPause'", TextView.class);
    tvRightTeamPauseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These six containers are looked up by id only; leftContainers and rightContainers below are
    // built from other ids.
    target.mLeftFreeContainerOne = Utils.findRequiredView(source, R.id.container_one_four, "field 'mLeftFreeContainerOne'");
    target.mLeftFreeContainerTwo = Utils.findRequiredView(source, R.id.container_two_four, "field 'mLeftFreeContainerTwo'");
    target.mLeftFreeContainerThree = Utils.findRequiredView(source, R.id.container_three_four, "field 'mLeftFreeContainerThree'");
    target.mRightFreeContainerOne = Utils.findRequiredView(source, R.id.container_one_five, "field 'mRightFreeContainerOne'");
    target.mRightFreeContainerTwo = Utils.findRequiredView(source, R.id.container_two_five, "field 'mRightFreeContainerTwo'");
    target.mRightFreeContainerThree = Utils.findRequiredView(source, R.id.container_three_five, "field 'mRightFreeContainerThree'");
    target.mScoreContainer = Utils.findRequiredView(source, R.id.score_container, "field 'mScoreContainer'");
    target.mAddContainer = Utils.findRequiredView(source, R.id.add_container, "field 'mAddContainer'");
    target.mPause = Utils.findRequiredView(source, R.id.pause_container, "field 'mPause'");
    target.mRestore = Utils.findRequiredView(source, R.id.restore_container, "field 'mRestore'");
    target.mLed = Utils.findRequiredViewAsType(source, R.id.led, "field 'mLed'", LEDView.class);
    target.mCurrentLed = Utils.findRequiredViewAsType(source, R.id.led_current, "field 'mCurrentLed'", LEDView.class);
    target.mCountLed = Utils.findRequiredViewAsType(source, R.id.countLed, "field 'mCountLed'", LEDView.class);
    // mCountDownLed must be a VCountingDownTimer, not an LEDView like the three fields before it.
    target.mCountDownLed = Utils.findRequiredViewAsType(source, R.id.countLedDown, "field 'mCountDownLed'", VCountingDownTimer.class);
    target.mLedContainer1 = Utils.findRequiredView(source, R.id.led_container1, "field 'mLedContainer1'");
    target.mLedContainer2 = Utils.findRequiredView(source, R.id.led_container2, "field 'mLedContainer2'");
    // The four action icons get only a click here; their views reach the activity through the
    // tools list further down.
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
    // The icons are looked up a second time and listed in the order back, pause, restore, change,
    // which differs from the click wiring order. findRequiredView never yields null, so
    // listFilteringNull keeps all four.
    target.tools = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.iv_action_back, "field 'tools'"), Utils.findRequiredView(source, R.id.iv_action_pause, "field 'tools'"), Utils.findRequiredView(source, R.id.iv_action_restore, "field 'tools'"), Utils.findRequiredView(source, R.id.iv_action_change, "field 'tools'"));
    // Code that indexes leftContainers sees the seven views in this fixed order; rightContainers
    // below holds the matching seven.
    target.leftContainers = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.container_one_one, "field 'leftContainers'"), Utils.findRequiredView(source, R.id.container_two_one, "field 'leftContainers'"), Utils.findRequiredView(source, R.id.container_three_one, "field 'leftContainers'"), Utils.findRequiredView(source, R.id.container_four, "field 'leftContainers'"), Utils.findRequiredView(source, R.id.container_five, "field 'leftContainers'"), Utils.findRequiredView(source, R.id.container_four_one, "field 'leftContainers'"), Utils.findRequiredView(source, R.id.container_five_one, "field 'leftContainers'"));
    target.rightContainers = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.container_one_two, "field 'rightContainers'"), Utils.findRequiredView(source, R.id.container_two_two, "field 'rightContainers'"), Utils.findRequiredView(source, R.id.container_three_two, "field 'rightContainers'"), Utils.findRequiredView(source, R.id.container_four_two, "field 'rightContainers'"), Utils.findRequiredView(source, R.id.container_five_two, "field 'rightContainers'"), Utils.findRequiredView(source, R.id.container_four_three, "field 'rightContainers'"), Utils.findRequiredView(source, R.id.container_five_three, "field 'rightContainers'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled, so the activity's fields can still be cleared
    // through it.
    VolleyScoreActivity target = this.target;
    // A second unbind fails here instead of touching views whose references are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view reference lets the activity let go of the hierarchy; code that reads
    // these fields after unbind gets null.
    target.mRoot = null;
    target.mTitle = null;
    target.mBall = null;
    target.mTeamOneName = null;
    target.mTeamOneColor = null;
    target.mTeamTwoName = null;
    target.mTeamTwoColor = null;
    target.mToss = null;
    target.mAddOne = null;
    target.mScoreOne = null;
    target.mStart = null;
    target.mAddTwo = null;
    target.mScoreTwo = null;
    target.mLeftTeamChange = null;
    target.mLeftTeamPause = null;
    target.mRightTeamChange = null;
    target.mRightTeamPause = null;
    target.mLeftFreeContainerOne = null;
    target.mLeftFreeContainerTwo = null;
    target.mLeftFreeContainerThree = null;
    target.mRightFreeContainerOne = null;
    target.mRightFreeContainerTwo = null;
    target.mRightFreeContainerThree = null;
    target.mScoreContainer = null;
    target.mAddContainer = null;
    target.mPause = null;
    target.mRestore = null;
    target.mLed = null;
    target.mCurrentLed = null;
    target.mCountLed = null;
    target.mCountDownLed = null;
    target.mLedContainer1 = null;
    target.mLedContainer2 = null;
    // The three lists are dropped whole; the views they held are not touched.
    target.tools = null;
    target.leftContainers = null;
    target.rightContainers = null;

    // Listeners are removed through the private fields because the activity's references are
    // already null by now, and the icons never had any. Setting each listener to null stops the
    // views from holding the activity.
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;
    btnOneAddView.setOnClickListener(null);
    btnOneAddView = null;
    btnStartView.setOnClickListener(null);
    btnStartView = null;
    btnTwoAddView.setOnClickListener(null);
    btnTwoAddView = null;
    tvLeftTeamPauseView.setOnClickListener(null);
    tvLeftTeamPauseView = null;
    tvRightTeamPauseView.setOnClickListener(null);
    tvRightTeamPauseView = null;
    ivActionPauseView.setOnClickListener(null);
    ivActionPauseView = null;
    ivActionRestoreView.setOnClickListener(null);
    ivActionRestoreView = null;
    ivActionChangeView.setOnClickListener(null);
    ivActionChangeView = null;
    ivActionBackView.setOnClickListener(null);
    ivActionBackView = null;
  }
}
