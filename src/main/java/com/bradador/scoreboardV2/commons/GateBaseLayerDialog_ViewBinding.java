/*
 * Binds the dialog's views by resource id to its fields when constructed and clears them again in
 * unbind(). Every lookup is required, so a missing or wrongly typed view fails at bind time rather
 * than later. The close view also gets a debouncing listener that forwards clicks to the dialog's
 * onClick.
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

public class GateBaseLayerDialog_ViewBinding<T extends GateBaseLayerDialog> implements Unbinder {
    /**
     * Cleared at the end of unbind(), which is how a repeat call is detected.
     */
    protected T target;

    /**
     * Kept so unbind() can detach the close view's listener.
     */
    private View view2131756641;

    @UiThread
    public GateBaseLayerDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onClick'");
        target.mClose = view;
        view2131756641 = view;
        // The debouncing listener drops repeat clicks that arrive in quick succession, so one
        // burst of taps dismisses and posts the resume event once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mMatchNum = Utils.findRequiredViewAsType(source, R.id.tv_match_number, "field 'mMatchNum'", TextView.class);
        target.mPlaceTop = Utils.findRequiredViewAsType(source, R.id.tv_place_top, "field 'mPlaceTop'", TextView.class);
        target.mPlaceBottom = Utils.findRequiredViewAsType(source, R.id.tv_place_bottom, "field 'mPlaceBottom'", TextView.class);
        target.mTeamTop = Utils.findRequiredViewAsType(source, R.id.tv_team_top, "field 'mTeamTop'", TextView.class);
        target.mTeamBottom = Utils.findRequiredViewAsType(source, R.id.tv_team_bottom, "field 'mTeamBottom'", TextView.class);
        target.mBallTop = Utils.findRequiredViewAsType(source, R.id.iv_ball_top, "field 'mBallTop'", ImageView.class);
        target.mBallBottom = Utils.findRequiredViewAsType(source, R.id.iv_ball_bottom, "field 'mBallBottom'", ImageView.class);
        target.mHistoryTop = Utils.findRequiredViewAsType(source, R.id.tv_history_top, "field 'mHistoryTop'", TextView.class);
        target.mHistoryBottom = Utils.findRequiredViewAsType(source, R.id.tv_history_bottom, "field 'mHistoryBottom'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, since target is already null after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mContainer = null;
        target.mClose = null;
        target.mMatchNum = null;
        target.mPlaceTop = null;
        target.mPlaceBottom = null;
        target.mTeamTop = null;
        target.mTeamBottom = null;
        target.mBallTop = null;
        target.mBallBottom = null;
        target.mHistoryTop = null;
        target.mHistoryBottom = null;

        // Detaching the listener drops the view's reference to the dialog through the anonymous
        // listener.
        view2131756641.setOnClickListener(null);
        view2131756641 = null;

        this.target = null;
    }
}
