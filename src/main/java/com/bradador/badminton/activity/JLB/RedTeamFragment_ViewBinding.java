package com.bradador.badminton.activity.JLB;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds RedTeamFragment's views and routes clicks on the sign-add layout to the fragment's
 * onClick.
 */
public class RedTeamFragment_ViewBinding implements Unbinder {
    private RedTeamFragment target;

    private View signAddLayoutView;

    @UiThread
    public RedTeamFragment_ViewBinding(final RedTeamFragment target, View source) {
        this.target = target;

        target.slideListView = Utils.findRequiredViewAsType(source, R.id.slide_list_view, "field 'slideListView'", ListView.class);
        target.customPlayerRedList = Utils.findRequiredViewAsType(source, R.id.custom_player_red_list, "field 'customPlayerRedList'", ExpandableListView.class);
        // The view is kept in signAddLayoutView so unbind() can still detach its click listener
        // after the target fields are cleared.
        View view = Utils.findRequiredView(source, R.id.sign_add_layout, "field 'signAddLayout' and method 'onClick'");
        target.signAddLayout = Utils.castView(view, R.id.sign_add_layout, "field 'signAddLayout'", LinearLayout.class);
        signAddLayoutView = view;
        // The debouncing listener ignores rapid repeat clicks, so one tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.signNoLayout = Utils.findRequiredViewAsType(source, R.id.sign_no_layout, "field 'signNoLayout'", LinearLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RedTeamFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.slideListView = null;
        target.customPlayerRedList = null;
        target.signAddLayout = null;
        target.signNoLayout = null;
        target.noDataLayout = null;

        // Removing the listener drops the anonymous listener's reference to the fragment.
        signAddLayoutView.setOnClickListener(null);
        signAddLayoutView = null;
    }
}
