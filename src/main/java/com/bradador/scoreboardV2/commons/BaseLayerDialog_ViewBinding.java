/*
 * Connects BaseLayerDialog's fields to the views of its inflated layout. The constructor looks up
 * each required id in source, casting where a type is given, and stores the result on the target.
 * The close icon and the ball area also get debouncing listeners that forward to target.onClick.
 * unbind() reverses all of this. Per ButterKnife's usual lookup, this class is the Unbinder that
 * the dialog keeps from ButterKnife.bind and calls in onDestroyView.
 */
package com.bradador.scoreboardV2.commons;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class BaseLayerDialog_ViewBinding<T extends BaseLayerDialog> implements Unbinder {
    protected T target;
    /**
     * Kept apart from the target fields so unbind can still detach their listeners after those
     * fields are nulled.
     */
    private View closeView;
    private View clickLayoutView;

    @UiThread
    public BaseLayerDialog_ViewBinding(final T target, View source) {
        this.target = target;
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
        target.mBoard = Utils.findRequiredView(source, R.id.ll_board, "field 'mBoard'");
        View view;
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onClick'");
        target.mClose = view;
        closeView= view;
        // The debouncing wrapper ignores a click that arrives before the previous one has been
        // released on the main thread. A quick double tap therefore reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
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
        target.mSmallScoreContainer = Utils.findRequiredView(source, R.id.ll_small_score, "field 'mSmallScoreContainer'");
        target.mSmallScoreTop = Utils.findRequiredViewAsType(source, R.id.tv_small_score_top, "field 'mSmallScoreTop'", TextView.class);
        target.mSmallScoreBottom = Utils.findRequiredViewAsType(source, R.id.tv_small_score_bottom, "field 'mSmallScoreBottom'", TextView.class);
        target.mPlayerTop = Utils.findRequiredViewAsType(source, R.id.tv_player_top, "field 'mPlayerTop'", TextView.class);
        target.mPlayerBottom = Utils.findRequiredViewAsType(source, R.id.tv_player_bottom, "field 'mPlayerBottom'", TextView.class);
        target.mBallTop = Utils.findRequiredViewAsType(source, R.id.iv_ball_top, "field 'mBallTop'", ImageView.class);
        target.mBallBottom = Utils.findRequiredViewAsType(source, R.id.iv_ball_bottom, "field 'mBallBottom'", ImageView.class);
        target.mHistoryTop = Utils.findRequiredViewAsType(source, R.id.tv_history_top, "field 'mHistoryTop'", TextView.class);
        target.mHistoryBottom = Utils.findRequiredViewAsType(source, R.id.tv_history_bottom, "field 'mHistoryBottom'", TextView.class);
        // The ball area shares onClick with the close icon; the dialog tells them apart by view
        // id.
        view = Utils.findRequiredView(source, R.id.click_layout, "field 'mClick' and method 'onClick'");
        target.mClick = view;
        clickLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mBallIcon = Utils.findRequiredViewAsType(source, R.id.iv_action_ball, "field 'mBallIcon'", ImageView.class);
        target.mBallNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mBallNum'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // target is cleared at the end, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mContainer = null;
        target.mBoard = null;
        target.mClose = null;
        target.mPlaceTop = null;
        target.mPlaceBottom = null;
        target.mBattleTop = null;
        target.mBattleBottom = null;
        target.mTeamTop = null;
        target.mTeamBottom = null;
        target.mScoreTop = null;
        target.mScoreBottom = null;
        target.mSmallScoreContainer = null;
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

        // Removing the listeners drops the views' references to the anonymous listeners that
        // capture the target.
        closeView.setOnClickListener(null);
        closeView = null;
        clickLayoutView.setOnClickListener(null);
        clickLayoutView = null;

        // Marks this binding as spent for the check at the top of unbind.
        this.target = null;
    }
}
