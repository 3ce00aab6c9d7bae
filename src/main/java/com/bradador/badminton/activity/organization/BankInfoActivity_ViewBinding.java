/*
 * Binds BankInfoActivity's fields to views found by id inside a source view, and sends clicks on
 * the two title layouts to the activity's onClick. The constructor looks up and casts each view,
 * attaches a listener to each clickable layout, and keeps those layouts in fields. unbind reverses
 * this: it clears the target, nulls every bound field and detaches both listeners. It must follow
 * the constructor and may run only once.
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

public class BankInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind. A null value means the bindings have already been cleared.
     */
    private BankInfoActivity target;

    /**
     * Kept only so unbind can detach the click listener from the left title layout. view2131296956
     * does the same for the right one.
     */
    private View view2131296950;
    private View view2131296956;

    @UiThread
    public BankInfoActivity_ViewBinding(final BankInfoActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws an exception naming the field if the id is missing from
        // source or the view has another type. The layout must therefore contain every one of
        // these ids.
        target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
        target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
        view2131296950 = view;
        // The debouncing listener filters out rapid repeated clicks before calling onClick, which
        // tells the two layouts apart by view id.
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
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
        target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
        target.numberText = Utils.findRequiredViewAsType(source, R.id.number_text, "field 'numberText'", TextView.class);
        target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local before this.target is nulled. The rest of the method can
        // still use it, while a second call reaches the exception.
        BankInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftText = null;
        target.titleLeftLayout = null;
        target.titleText = null;
        target.titleRightImg = null;
        target.titleRightLayout = null;
        target.matchLayout = null;
        target.image = null;
        target.nameText = null;
        target.typeText = null;
        target.numberText = null;
        target.noDataLayout = null;
        target.listView = null;

        // Each listener captures the activity as target, so detaching them stops the views from
        // keeping the activity reachable.
        view2131296950.setOnClickListener(null);
        view2131296950 = null;
        view2131296956.setOnClickListener(null);
        view2131296956 = null;
    }
}
