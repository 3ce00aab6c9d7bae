/*
 * Wires ScoreResultActivity's annotated fields and click handler to the views of an inflated
 * layout. The constructor looks up each view by id, casting it where a typed field needs one, and
 * gives the eight clickable views a DebouncingOnClickListener that forwards every click to
 * target.onClick, whose switch on the view id picks the action. It keeps each clickable view so
 * that unbind() can later null the target's fields and detach those listeners. After unbind() the
 * binding holds no target, and a second call throws.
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

import com.bradador.min.R;

public class ScoreResultActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); null marks the binding as already released.
   */
  private ScoreResultActivity target;

  /**
   * The clickable views are kept only so that unbind() can remove their listeners.
   */
  private View boundTitle;
  private View boundWinSign;
  private View boundFailSign;
  private View boundRefereeSign;
  private View boundCopyRefereeSign;
  private View boundRecordRefereeSign;
  private View boundClose;
  /**
   * The back icon has no field on the activity, so this is the only reference to it.
   */
  private View boundBack;

  /**
   * findRequiredView throws an exception naming the field when an id is missing, so every id
   * listed here must exist in the layout passed as source.
   */
  @UiThread
  public ScoreResultActivity_ViewBinding(final ScoreResultActivity target, View source) {
    this.target = target;

    target.mLeftPlayers = Utils.findRequiredViewAsType(source, R.id.ll_left_container, "field 'mLeftPlayers'", LinearLayout.class);
    target.mRightPlayers = Utils.findRequiredViewAsType(source, R.id.ll_right_container, "field 'mRightPlayers'", LinearLayout.class);
    target.mHistory = Utils.findRequiredViewAsType(source, R.id.ll_center_container, "field 'mHistory'", LinearLayout.class);
    View view;
    // The title is both a field and a click target: it is looked up once, cast to TextView for the
    // field, and kept in boundTitle.
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onClick'");
    target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
    boundTitle = view;
    // The debouncing listener lets quick repeated taps through as a single dispatch, which stops
    // one double tap from opening two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDesc'", TextView.class);
    target.mScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_win_sign, "field 'mWinSign' and method 'onClick'");
    target.mWinSign = Utils.castView(view, R.id.tv_win_sign, "field 'mWinSign'", TextView.class);
    boundWinSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fail_sign, "field 'mFailSign' and method 'onClick'");
    target.mFailSign = Utils.castView(view, R.id.tv_fail_sign, "field 'mFailSign'", TextView.class);
    boundFailSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_referee_sign, "field 'mRefereeSign' and method 'onClick'");
    target.mRefereeSign = Utils.castView(view, R.id.tv_referee_sign, "field 'mRefereeSign'", TextView.class);
    boundRefereeSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_referee_sign, "field 'mCopyRefereeSign' and method 'onClick'");
    target.mCopyRefereeSign = Utils.castView(view, R.id.tv_copy_referee_sign, "field 'mCopyRefereeSign'", TextView.class);
    boundCopyRefereeSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record_referee_sign, "field 'mRecordRefereeSign' and method 'onClick'");
    target.mRecordRefereeSign = Utils.castView(view, R.id.tv_record_referee_sign, "field 'mRecordRefereeSign'", TextView.class);
    boundRecordRefereeSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'mClose' and method 'onClick'");
    target.mClose = Utils.castView(view, R.id.tv_close, "field 'mClose'", TextView.class);
    boundClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTeamOneName = Utils.findRequiredViewAsType(source, R.id.tv_team_one_name, "field 'mTeamOneName'", TextView.class);
    target.mTeamTwoName = Utils.findRequiredViewAsType(source, R.id.tv_team_two_name, "field 'mTeamTwoName'", TextView.class);
    target.mTeamOneColor = Utils.findRequiredView(source, R.id.v_team_one_color, "field 'mTeamOneColor'");
    target.mTeamTwoColor = Utils.findRequiredView(source, R.id.v_team_two_color, "field 'mTeamTwoColor'");
    // Only the click handler is bound for the back icon, so the view is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onClick'");
    boundBack = view;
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
    ScoreResultActivity target = this.target;
    // Clearing target before anything else makes a second call fail here instead of touching views
    // that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the layout's views.
    target.mLeftPlayers = null;
    target.mRightPlayers = null;
    target.mHistory = null;
    target.mTitle = null;
    target.mDesc = null;
    target.mScore = null;
    target.mWinSign = null;
    target.mFailSign = null;
    target.mRefereeSign = null;
    target.mCopyRefereeSign = null;
    target.mRecordRefereeSign = null;
    target.mClose = null;
    target.mTeamOneName = null;
    target.mTeamTwoName = null;
    target.mTeamOneColor = null;
    target.mTeamTwoColor = null;

    // Each listener is an anonymous class that refers back to the activity, so detaching it breaks
    // the link from the view to the activity.
    boundTitle.setOnClickListener(null);
    boundTitle = null;
    boundWinSign.setOnClickListener(null);
    boundWinSign = null;
    boundFailSign.setOnClickListener(null);
    boundFailSign = null;
    boundRefereeSign.setOnClickListener(null);
    boundRefereeSign = null;
    boundCopyRefereeSign.setOnClickListener(null);
    boundCopyRefereeSign = null;
    boundRecordRefereeSign.setOnClickListener(null);
    boundRecordRefereeSign = null;
    boundClose.setOnClickListener(null);
    boundClose = null;
    boundBack.setOnClickListener(null);
    boundBack = null;
  }
}
