package com.bradador.badminton.activity.JLB;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds OrderDetailActivity's view fields from the given root view; unbind() releases them.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    private OrderDetailActivity target;

    @UiThread
    public OrderDetailActivity_ViewBinding(OrderDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view is not the named type, so
        // a layout change fails here rather than as a later null.
        target.orderNikeName = Utils.findRequiredViewAsType(source, R.id.order_nikeName, "field 'orderNikeName'", TextView.class);
        target.orderName = Utils.findRequiredViewAsType(source, R.id.order_name, "field 'orderName'", TextView.class);
        target.orderPhone = Utils.findRequiredViewAsType(source, R.id.order_phone, "field 'orderPhone'", TextView.class);
        target.orderNumberLayout = Utils.findRequiredViewAsType(source, R.id.order_number_layout, "field 'orderNumberLayout'", LinearLayout.class);
        target.businessNo = Utils.findRequiredViewAsType(source, R.id.business_no, "field 'businessNo'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind() call throw instead of silently running
        // again.
        this.target = null;

        target.orderNikeName = null;
        target.orderName = null;
        target.orderPhone = null;
        target.orderNumberLayout = null;
        target.businessNo = null;
    }
}
