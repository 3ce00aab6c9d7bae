/*
 * Connects a GateScoreActivity to its inflated layout. The constructor looks up every required
 * view in the source view by resource id, stores each one in a field of the activity, and wires
 * eleven clickable views to the activity's single onClick method. The per-gate views are gathered
 * into ten-element lists, so the activity can address gate slots by index. A reference to each
 * wired view is kept so that unbind can later detach its listener. Binding runs once before the
 * activity reads these fields, and unbind may run at most once after that, leaving every bound
 * field null.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bbcivil.toss.TossImageView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.widget.VCountindownButton;
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;

/**
 * Holds the bound activity and one reference per click-wired view. The target field also serves as
 * the bound or unbound flag that unbind checks.
 */
public class GateScoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads it, throws if it is already null, then
   * clears it, so a second unbind fails loudly instead of passing silently.
   */
  private GateScoreActivity target;

  /**
   * Kept only so unbind can remove the title's listener. The other view fields below serve the
   * same purpose for their own clickable views.
   */
  private View viewTitle;

  private View viewPause;

  private View viewHistory;

  private View viewRestore;

  private View viewMember;

  private View viewExchangeTeamSide;

  private View viewStart;

  private View viewStartMatch;

  private View viewAddAction;

  private View viewNext;

  /**
   * The back control has no field in the activity, so this is the only stored reference to it.
   */
  private View viewBack;

  /**
   * Must run on the main thread with a source view whose hierarchy contains every id below.
   * findRequiredView throws IllegalStateException naming the field when an id is absent, and the
   * cast helpers throw when a view has the wrong class. A layout change that drops or retypes a
   * view therefore fails here, not later as a null or a bad cast inside the activity.
   */
  @UiThread
  public GateScoreActivity_ViewBinding(GateScoreActivity target, View source) {
    this.target = target;

    // Reused for each click-wired view, so the same instance can be cast into the activity field
    // and also remembered in the matching view field.
    View view;
    // The description string is used only in the error message if the lookup fails.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    viewTitle = view;
    // Every listener forwards to the same target.onClick, so that method must tell the controls
    // apart by the view passed in. DebouncingOnClickListener drops repeat clicks that arrive
    // before the main thread re-enables clicking, so a fast double tap produces only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls through the constructor parameter captured by the listener, not through
        // this.target. For that reason unbind must also remove the listeners, because clearing
        // this.target alone would leave the activity reachable from the views.
        target.onClick(p0);
      }
    });
    // Lookup only: the action-ball area gets a field but no listener.
    target.mAddBall = Utils.findRequiredView(source, R.id.rl_action_ball, "field 'mAddBall'");
    view = Utils.findRequiredView(source, R.id.iv_action_pause, "field 'mPause' and method 'onClick'");
    // Stored as a plain View, so no class check runs for the pause control; the same holds for
    // history, restore, member and the side-change control.
    target.mPause = view;
    viewPause = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_history, "field 'mHistory' and method 'onClick'");
    target.mHistory = view;
    viewHistory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_restore, "field 'mRestore' and method 'onClick'");
    target.mRestore = view;
    viewRestore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_member, "field 'mMember' and method 'onClick'");
    target.mMember = view;
    viewMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_action_change, "field 'mExchangeTeamSide' and method 'onClick'");
    target.mExchangeTeamSide = view;
    viewExchangeTeamSide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The container, the two countdown buttons and the tool row are bound without listeners.
    // findRequiredViewAsType checks that each countdown view really is a VCountindownButton.
    target.mContainer = Utils.findRequiredView(source, R.id.ll_btn_container, "field 'mContainer'");
    target.mCount10 = Utils.findRequiredViewAsType(source, R.id.vcb_counting_down_10, "field 'mCount10'", VCountindownButton.class);
    target.mCount15 = Utils.findRequiredViewAsType(source, R.id.vcb_counting_down_15, "field 'mCount15'", VCountindownButton.class);
    target.mTools = Utils.findRequiredView(source, R.id.ll_tool, "field 'mTools'");
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'mStart' and method 'onClick'");
    // castView checks the TextView type after the untyped lookup, so one view fills both the typed
    // activity field and the untyped listener reference.
    target.mStart = Utils.castView(view, R.id.tv_start, "field 'mStart'", TextView.class);
    viewStart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The timer display must be a VCountingDownTimer, or binding throws here.
    target.mLed = Utils.findRequiredViewAsType(source, R.id.lv_led_time, "field 'mLed'", VCountingDownTimer.class);
    view = Utils.findRequiredView(source, R.id.tv_start_match, "field 'mStartMatch' and method 'onClick'");
    target.mStartMatch = view;
    viewStartMatch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_add_score, "field 'mAddAction' and method 'onClick'");
    target.mAddAction = view;
    viewAddAction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next_member, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.tv_next_member, "field 'mNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The toss view is looked up and type-checked as a TossImageView, and no listener is attached
    // here.
    target.mToss = Utils.findRequiredViewAsType(source, R.id.tiv_toss, "field 'mToss'", TossImageView.class);
    target.mButtonContainer = Utils.findRequiredView(source, R.id.rl_tools, "field 'mButtonContainer'");
    // The _1 ids fill the left-hand fields and the _2 ids fill the right-hand ones. Swapping sides
    // in the layout therefore means swapping these ids, not renaming the fields.
    target.mLeftTeamColor = Utils.findRequiredViewAsType(source, R.id.iv_team_color_1, "field 'mLeftTeamColor'", ImageView.class);
    target.mLeftTeam = Utils.findRequiredViewAsType(source, R.id.tv_team_name_1, "field 'mLeftTeam'", TextView.class);
    target.mRightTeamColor = Utils.findRequiredViewAsType(source, R.id.iv_team_color_2, "field 'mRightTeamColor'", ImageView.class);
    target.mRightTeam = Utils.findRequiredViewAsType(source, R.id.tv_team_name_2, "field 'mRightTeam'", TextView.class);
    target.totalScoreOne = Utils.findRequiredViewAsType(source, R.id.tv_score_all_1, "field 'totalScoreOne'", TextView.class);
    target.totalScoreTwo = Utils.findRequiredViewAsType(source, R.id.tv_score_all_2, "field 'totalScoreTwo'", TextView.class);
    // Only a listener is wired for the back control. No activity field receives it, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each list is built from ids suffixed 1 to 10 in order, so index i holds gate i+1, and all
    // eight lists share that indexing. findRequiredView throws instead of returning null, so
    // listFilteringNull removes nothing here and each list always has ten entries. Dropping a gate
    // from the layout makes binding fail instead of shortening the list.
    target.players = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.ll_gate_1, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_2, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_3, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_4, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_5, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_6, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_7, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_8, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_9, "field 'players'"), Utils.findRequiredView(source, R.id.ll_gate_10, "field 'players'"));
    // Click areas are bound separately from the gate containers above, but they follow the same 1
    // to 10 order, so index 0 here pairs with index 0 in players.
    target.playersClickLayout = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.ll_gate_click_1, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_2, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_3, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_4, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_5, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_6, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_7, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_8, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_9, "field 'playersClickLayout'"), Utils.findRequiredView(source, R.id.ll_gate_click_10, "field 'playersClickLayout'"));
    // Number, name and score text views are all type-checked as TextView.
    target.playerNums = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_num_1, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_2, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_3, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_4, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_5, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_6, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_7, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_8, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_9, "field 'playerNums'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_num_10, "field 'playerNums'", TextView.class));
    target.playerNames = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_name_1, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_2, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_3, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_4, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_5, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_6, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_7, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_8, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_9, "field 'playerNames'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_name_10, "field 'playerNames'", TextView.class));
    target.playerScores = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_score_1, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_2, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_3, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_4, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_5, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_6, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_7, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_8, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_9, "field 'playerScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_score_10, "field 'playerScores'", TextView.class));
    // Cast to TextView despite the iv_ id prefix. The cast check enforces the class given here, so
    // these layout views must be TextViews or subclasses.
    target.playerSecondScores = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_score_1, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_2, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_3, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_4, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_5, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_6, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_7, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_8, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_9, "field 'playerSecondScores'", TextView.class), Utils.findRequiredViewAsType(source, R.id.iv_score_10, "field 'playerSecondScores'", TextView.class));
    // The nice-hit and warning indicators must be ImageViews, and they keep the same gate index as
    // the lists above.
    target.playerNiceHit = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_1, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_2, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_3, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_4, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_5, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_6, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_7, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_8, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_9, "field 'playerNiceHit'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_nice_hit_10, "field 'playerNiceHit'", ImageView.class));
    target.playerWarn = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.iv_warn_1, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_2, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_3, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_4, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_5, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_6, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_7, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_8, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_9, "field 'playerWarn'", ImageView.class), Utils.findRequiredViewAsType(source, R.id.iv_warn_10, "field 'playerWarn'", ImageView.class));
  }

  /**
   * Marked CallSuper, so any override must call this implementation; otherwise the activity fields
   * and listeners would stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    GateScoreActivity target = this.target;
    // A second call ends here because the first call already nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above already sees the unbound state even if a later
    // step throws.
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree. Any activity code that
    // runs after unbind must expect these fields to be null.
    target.mTitle = null;
    target.mAddBall = null;
    target.mPause = null;
    target.mHistory = null;
    target.mRestore = null;
    target.mMember = null;
    target.mExchangeTeamSide = null;
    target.mContainer = null;
    target.mCount10 = null;
    target.mCount15 = null;
    target.mTools = null;
    target.mStart = null;
    target.mLed = null;
    target.mStartMatch = null;
    target.mAddAction = null;
    target.mNext = null;
    target.mToss = null;
    target.mButtonContainer = null;
    target.mLeftTeamColor = null;
    target.mLeftTeam = null;
    target.mRightTeamColor = null;
    target.mRightTeam = null;
    target.totalScoreOne = null;
    target.totalScoreTwo = null;
    // Only the activity's list fields are cleared here; the list objects themselves are left as
    // they are.
    target.players = null;
    target.playersClickLayout = null;
    target.playerNums = null;
    target.playerNames = null;
    target.playerScores = null;
    target.playerSecondScores = null;
    target.playerNiceHit = null;
    target.playerWarn = null;

    // Each listener is removed before its reference is dropped. This relies on every view field
    // being non-null, which holds because the constructor sets all eleven of them or throws.
    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewPause.setOnClickListener(null);
    viewPause = null;
    viewHistory.setOnClickListener(null);
    viewHistory = null;
    viewRestore.setOnClickListener(null);
    viewRestore = null;
    viewMember.setOnClickListener(null);
    viewMember = null;
    viewExchangeTeamSide.setOnClickListener(null);
    viewExchangeTeamSide = null;
    viewStart.setOnClickListener(null);
    viewStart = null;
    viewStartMatch.setOnClickListener(null);
    viewStartMatch = null;
    viewAddAction.setOnClickListener(null);
    viewAddAction = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
