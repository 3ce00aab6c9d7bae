/*
 * Binds BankListActivity's fields to views found by id inside a source view, and sends clicks on
 * the two title layouts to the activity's onClick. The constructor looks up and casts each view,
 * attaches a listener to both clickable layouts, and keeps those two views. unbind reverses every
 * step once, nulling the fields and detaching both listeners.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class BankListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind. Its null value makes a second unbind throw.
     */
    private BankListActivity target;

    /**
     * Kept so unbind can detach the left layout's listener. view2131296956 serves the right
     * layout.
     */
    private View view2131296950;
    private View view2131296956;

    @UiThread
    public BankListActivity_ViewBinding(final BankListActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw, naming the field, when source lacks the id or the view has
        // another type.
        target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
        target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
        view2131296950 = view;
        // Rapid repeated clicks are filtered out before onClick runs. onClick then separates the
        // two layouts by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
        target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
        target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
        view2131296956 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", RelativeLayout.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local before this.target is nulled, so the method can finish
        // while later calls fail.
        BankListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftText = null;
        target.titleLeftLayout = null;
        target.titleText = null;
        target.titleRightImg = null;
        target.titleRightLayout = null;
        target.matchLayout = null;
        target.noDataLayout = null;
        target.listView = null;

        // Both listeners capture the activity, so they are detached to stop the views from holding
        // it.
        view2131296950.setOnClickListener(null);
        view2131296950 = null;
        view2131296956.setOnClickListener(null);
        view2131296956 = null;
    }
}
