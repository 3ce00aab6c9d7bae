/*
 * Binds MyAccountActivity's list view for ButterKnife. The constructor finds the view with id
 * item_listView in the source view and stores it in the activity's field, and unbind clears that
 * field and the link to the activity.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

public class MyAccountActivity_ViewBinding implements Unbinder {
    private MyAccountActivity target;

    @UiThread
    public MyAccountActivity_ViewBinding(MyAccountActivity target, View source) {
        this.target = target;

        // Lookup fails with an exception if the layout lacks this id or the view is not a
        // MyListView.
        target.itemListView = Utils.findRequiredViewAsType(source, R.id.item_listView, "field 'itemListView'", MyListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyAccountActivity target = this.target;
        // Because target is nulled just after this check, a second call to unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemListView = null;
    }
}
