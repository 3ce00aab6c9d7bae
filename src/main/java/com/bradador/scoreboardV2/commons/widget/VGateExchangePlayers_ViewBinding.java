/*
 * Binds the widget's fields to views inside a given root view and wires their clicks, then
 * releases them on request. The constructor looks up each view by resource id and stores it on the
 * target. Five of these views get a debounced click listener that forwards to the target's
 * onClick. Grouped views, such as the ten player name slots, are collected into lists whose index
 * follows the order of the ids. unbind may run only once; afterwards the target's fields are null
 * and the five listeners are detached.
 */
package com.bradador.scoreboardV2.commons.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Implements the ButterKnife Unbinder so the owner can keep this object and release every binding
 * with a single unbind call.
 */
public class VGateExchangePlayers_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null so a second unbind can be detected and rejected.
   */
  private VGateExchangePlayers target;

  /**
   * Kept only so unbind can remove the click listener from the same view, because unbind nulls the
   * target's own field first.
   */
  private View cancelView;
  private View disqualifiedView;
  private View exchangeView;
  private View teamOneView;
  private View teamTwoView;

  /**
   * Must run on the UI thread, with source being the inflated hierarchy that contains every listed
   * id. Each required lookup throws if an id is absent. Typed lookups also throw if the view is
   * not of the given class. A layout missing any slot therefore fails here rather than later with
   * a null field.
   */
  @UiThread
  public VGateExchangePlayers_ViewBinding(final VGateExchangePlayers target, View source) {
    this.target = target;

    // Reused for each clickable view so the same instance can be stored on the target, kept in a
    // field for unbind, and given a listener.
    View view;
    target.mTeamOne = Utils.findRequiredViewAsType(source, R.id.tv_team_one_name, "field 'mTeamOne'", TextView.class);
    target.mTeamTwo = Utils.findRequiredViewAsType(source, R.id.tv_team_two_name, "field 'mTeamTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'cancel' and method 'onClick'");
    target.cancel = view;
    cancelView = view;
    // The debounced listener accepts one click and ignores further clicks until the main thread
    // re-enables it, so a double tap reaches onClick once. The target tells the buttons apart by
    // the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern as the cancel view: target field, retained reference for unbind, and a
    // forwarding click listener.
    view = Utils.findRequiredView(source, R.id.tv_disqualified, "field 'disqualified' and method 'onClick'");
    target.disqualified = view;
    disqualifiedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_exchange, "field 'exchange' and method 'onClick'");
    target.exchange = view;
    exchangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two team containers are clickable as a whole, separately from the team name text views
    // bound above.
    view = Utils.findRequiredView(source, R.id.ll_team_one, "field 'teamOne' and method 'onClick'");
    target.teamOne = view;
    teamOneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_team_two, "field 'teamTwo' and method 'onClick'");
    target.teamTwo = view;
    teamTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Index i of this list holds tv_player_(i+1), so the ten entries follow ids 1 to 10 in order.
    // Required lookups never yield null, so the null filtering keeps all ten entries.
    target.mPlayersName = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_player_1, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_2, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_3, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_4, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_5, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_6, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_7, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_8, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_9, "field 'mPlayersName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_10, "field 'mPlayersName'", TextView.class));
    // Three spare slots per side: ids 11 to 13 for the first side and 21 to 23 for the second. The
    // same index in the name, captain tag, click container, line and exchange history lists refers
    // to the same slot.
    target.mBackPlayerOnesName = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_player_11, "field 'mBackPlayerOnesName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_12, "field 'mBackPlayerOnesName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_13, "field 'mBackPlayerOnesName'", TextView.class));
    target.mBackPlayerTwosName = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_player_21, "field 'mBackPlayerTwosName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_22, "field 'mBackPlayerTwosName'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_player_23, "field 'mBackPlayerTwosName'", TextView.class));
    // Ten captain markers whose index matches mPlayersName, so marker i belongs to the name at
    // index i.
    target.mPlayerCaptainTag = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_captain_1, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_2, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_3, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_4, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_5, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_6, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_7, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_8, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_9, "field 'mPlayerCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_10, "field 'mPlayerCaptainTag'", ImageView.class));
    target.mPlayerOnesCaptainTag = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_captain11, "field 'mPlayerOnesCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_12, "field 'mPlayerOnesCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_13, "field 'mPlayerOnesCaptainTag'", ImageView.class));
    target.mPlayerTwosCaptainTag = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_captain_21, "field 'mPlayerTwosCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_22, "field 'mPlayerTwosCaptainTag'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_captain_23, "field 'mPlayerTwosCaptainTag'", ImageView.class));
    // Containers for the ten main player slots. No listener is set on them here, so any click
    // handling is attached by the target itself.
    target.mPlayersClickLayout = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.fl_container_1, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_2, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_3, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_4, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_5, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_6, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_7, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_8, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_9, "field 'mPlayersClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_10, "field 'mPlayersClickLayout'"));
    target.mBackPlayerOnesClickLayout = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.fl_container_11, "field 'mBackPlayerOnesClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_12, "field 'mBackPlayerOnesClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_13, "field 'mBackPlayerOnesClickLayout'"));
    target.mBackPlayerTwosClickLayout = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.fl_container_21, "field 'mBackPlayerTwosClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_22, "field 'mBackPlayerTwosClickLayout'"),
        Utils.findRequiredView(source, R.id.fl_container_23, "field 'mBackPlayerTwosClickLayout'"));
    // Separator views for the spare slots, three per side, in the same slot order as the spare
    // name lists.
    target.mPlayerOnesLine = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.v_line_11, "field 'mPlayerOnesLine'"),
        Utils.findRequiredView(source, R.id.v_line_12, "field 'mPlayerOnesLine'"),
        Utils.findRequiredView(source, R.id.v_line_13, "field 'mPlayerOnesLine'"));
    target.mPlayerTwosLine = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.v_line_21, "field 'mPlayerTwosLine'"),
        Utils.findRequiredView(source, R.id.v_line_22, "field 'mPlayerTwosLine'"),
        Utils.findRequiredView(source, R.id.v_line_23, "field 'mPlayerTwosLine'"));
    // Text views for each spare slot's exchange record, aligned by index with the spare name
    // lists.
    target.mPlayerOnesExchangeHistory = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_exchange_history_11, "field 'mPlayerOnesExchangeHistory'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_exchange_history_12, "field 'mPlayerOnesExchangeHistory'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_exchange_history_13, "field 'mPlayerOnesExchangeHistory'", TextView.class));
    target.mPlayerTwosExchangeHistory = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.tv_exchange_history_21, "field 'mPlayerTwosExchangeHistory'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_exchange_history_22, "field 'mPlayerTwosExchangeHistory'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.tv_exchange_history_23, "field 'mPlayerTwosExchangeHistory'", TextView.class));
  }

  /**
   * Subclasses overriding this must call through, since this method is what clears the target's
   * fields and the listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    VGateExchangePlayers target = this.target;
    // Rejects a second unbind, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind fails at the check above.
    this.target = null;

    // Drops every view reference on the target so it no longer holds the view hierarchy after
    // unbinding.
    target.mTeamOne = null;
    target.mTeamTwo = null;
    target.cancel = null;
    target.disqualified = null;
    target.exchange = null;
    target.teamOne = null;
    target.teamTwo = null;
    target.mPlayersName = null;
    target.mBackPlayerOnesName = null;
    target.mBackPlayerTwosName = null;
    target.mPlayerCaptainTag = null;
    target.mPlayerOnesCaptainTag = null;
    target.mPlayerTwosCaptainTag = null;
    target.mPlayersClickLayout = null;
    target.mBackPlayerOnesClickLayout = null;
    target.mBackPlayerTwosClickLayout = null;
    target.mPlayerOnesLine = null;
    target.mPlayerTwosLine = null;
    target.mPlayerOnesExchangeHistory = null;
    target.mPlayerTwosExchangeHistory = null;

    // Listeners are removed from the retained views because each anonymous listener references the
    // target; left in place, they would keep it reachable from the views.
    cancelView.setOnClickListener(null);
    cancelView = null;
    disqualifiedView.setOnClickListener(null);
    disqualifiedView = null;
    exchangeView.setOnClickListener(null);
    exchangeView = null;
    teamOneView.setOnClickListener(null);
    teamOneView = null;
    teamTwoView.setOnClickListener(null);
    teamTwoView = null;
  }
}
