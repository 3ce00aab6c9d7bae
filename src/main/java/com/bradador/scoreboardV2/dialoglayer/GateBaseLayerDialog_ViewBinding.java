/*
 * ButterKnife binding that ButterKnife.bind() creates in GateBaseLayerDialog.onCreateView. The
 * constructor finds each view id in the inflated root, assigns it to the dialog's field, and
 * routes iv_close clicks to the dialog's onClick. unbind(), called from onDestroyView, nulls those
 * fields and detaches the click listener. It can run only once per binding.
 */
package com.bradador.scoreboardV2.dialoglayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class GateBaseLayerDialog_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which lets a second unbind() call be detected.
     */
    private GateBaseLayerDialog target;

    /**
     * Kept separately because the target's mClose field is cleared during unbind(), but the
     * listener still has to be removed.
     */
    private View mCloseView;

    @UiThread
    public GateBaseLayerDialog_ViewBinding(final GateBaseLayerDialog target, View source) {
        this.target = target;

        // Each required lookup throws if the id is missing from the layout, and the quoted text
        // names the field in the error.
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mContainer'", LinearLayout.class);
        View view = Utils.findRequiredView(source, R.id.iv_close, "field 'mClose' and method 'onClick'");
        target.mClose = view;
        mCloseView = view;
        // The debouncing listener suppresses rapid repeat taps, so a double tap does not dismiss
        // and post the resume event twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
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
        GateBaseLayerDialog target = this.target;
        // A repeated unbind() fails here instead of nulling fields a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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

        // Detaching the listener drops the reference from the close view back to the dialog.
        mCloseView.setOnClickListener(null);
        mCloseView = null;
    }
}
