/*
 * Connects the views in BadmintonScoreActivity's layout to the activity's fields and sends clicks
 * on ten of them to target.onViewClicked, then undoes all of this in unbind. The constructor finds
 * each view by resource id in source using ButterKnife's Utils, which throws if a required view is
 * missing or has the wrong type. Clickable views get a DebouncingOnClickListener and are also kept
 * in private fields so unbind can detach their listeners. unbind may run only once: it clears the
 * target, nulls every bound activity field, and removes every listener.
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

public class BadmintonScoreActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private BadmintonScoreActivity target;

    /**
     * Clickable views are kept here so unbind can remove their listeners, including views that
     * have no activity field (back, change, history, ball).
     */
    private View viewTitle;

    private View viewRestore;

    private View viewPause;

    private View viewStart;

    private View viewAddOne;

    private View viewAddTwo;

    private View viewBack;

    private View viewChange;

    private View viewHistory;

    private View viewBall;

    /**
     * Must run on the UI thread. The description strings given to Utils are used in the exception
     * message when a lookup fails or a view has the wrong type.
     */
    @UiThread
    public BadmintonScoreActivity_ViewBinding(final BadmintonScoreActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is found untyped, cast where the activity field needs
        // a subtype, stored, and then given its listener.
        View view;
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'mRoot'", ViewGroup.class);
        target.mLed = Utils.findRequiredViewAsType(source, R.id.lv_led_time, "field 'mLed'", LEDView.class);
        view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTitle' and method 'onViewClicked'");
        // castView is separate from the lookup because the same view is needed both as the typed
        // field and as the host of the click listener.
        target.mTitle = Utils.castView(view, R.id.tv_title, "field 'mTitle'", TextView.class);
        viewTitle = view;
        // ButterKnife's DebouncingOnClickListener ignores clicks that arrive before the previous
        // one is handled, across all such listeners. Two fast taps, even on different buttons,
        // produce one onViewClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All ten listeners call the same handler, so onViewClicked has to tell buttons
                // apart by the id of the view it receives.
                target.onViewClicked(p0);
            }
        });
        target.mNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_action_restore, "field 'mRestore' and method 'onViewClicked'");
        // mRestore is declared as a plain View, so no cast is needed, unlike mTitle and mStart.
        target.mRestore = view;
        viewRestore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_action_pause, "field 'mPause' and method 'onViewClicked'");
        target.mPause = view;
        viewPause = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mToss = Utils.findRequiredViewAsType(source, R.id.tiv_toss, "field 'mToss'", TossImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_start, "field 'mStart' and method 'onViewClicked'");
        target.mStart = Utils.castView(view, R.id.btn_start, "field 'mStart'", VStart.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_one_add, "field 'mAddOne' and method 'onViewClicked'");
        target.mAddOne = view;
        viewAddOne = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_two_add, "field 'mAddTwo' and method 'onViewClicked'");
        target.mAddTwo = view;
        viewAddTwo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Views that are not clickable are only found and stored, so unbind just nulls their
        // fields.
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
        target.mPosLeftThird = Utils.findRequiredView(source, R.id.pos_left_2, "field 'mPosLeftThird'");
        target.mPosRightThird = Utils.findRequiredView(source, R.id.pos_right_2, "field 'mPosRightThird'");
        // These four views have a click handler but no activity field, so only the private field
        // keeps a reference for unbind.
        view = Utils.findRequiredView(source, R.id.iv_action_back, "method 'onViewClicked'");
        viewBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_action_change, "method 'onViewClicked'");
        viewChange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_action_history, "method 'onViewClicked'");
        viewHistory = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_action_ball, "method 'onViewClicked'");
        viewBall = view;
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
        BadmintonScoreActivity target = this.target;
        // A second call throws IllegalStateException because the first call already set target to
        // null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so the binding holds no reference to the
        // activity from here on.
        this.target = null;

        target.mRoot = null;
        target.mLed = null;
        target.mTitle = null;
        target.mNum = null;
        target.mRestore = null;
        target.mPause = null;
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
        target.mPosLeftThird = null;
        target.mPosRightThird = null;

        // Listeners are removed so the views no longer hold callbacks that reference the activity,
        // and then each held view is dropped.
        viewTitle.setOnClickListener(null);
        viewTitle = null;
        viewRestore.setOnClickListener(null);
        viewRestore = null;
        viewPause.setOnClickListener(null);
        viewPause = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
        viewAddOne.setOnClickListener(null);
        viewAddOne = null;
        viewAddTwo.setOnClickListener(null);
        viewAddTwo = null;
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewChange.setOnClickListener(null);
        viewChange = null;
        viewHistory.setOnClickListener(null);
        viewHistory = null;
        viewBall.setOnClickListener(null);
        viewBall = null;
    }
}
