/*
 * Wires ApplyAgencyActivity's annotated fields to the views found in a given source and routes
 * clicks on the back, submit and region views to the activity's onClick. The constructor looks up
 * each view by id and type, failing at once if one is missing or of the wrong type. It keeps the
 * three clickable views in fields so that unbind can detach their listeners. unbind clears every
 * field and listener and may run only once.
 */
package com.bradador.badminton.activity.organization;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class ApplyAgencyActivity_ViewBinding implements Unbinder {
	private ApplyAgencyActivity target;

	private View view7f090861;
	private View view7f0907ee;
	private View view7f09067e;

	@UiThread
	public ApplyAgencyActivity_ViewBinding(final ApplyAgencyActivity target, View source) {
		this.target = target;

		View view;
		target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
		view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
		target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
		view7f090861 = view;
		// DebouncingOnClickListener filters rapid repeated clicks, then hands the clicked view to
		// onClick, which switches on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
		view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
		target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
		view7f0907ee = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.contactEdit = Utils.findRequiredViewAsType(source, R.id.contact_edit, "field 'contactEdit'", EditText.class);
		target.phoneEdit = Utils.findRequiredViewAsType(source, R.id.phone_edit, "field 'phoneEdit'", EditText.class);
		view = Utils.findRequiredView(source, R.id.place_edit, "field 'placeEdit' and method 'onClick'");
		target.placeEdit = Utils.castView(view, R.id.place_edit, "field 'placeEdit'", TextView.class);
		view7f09067e = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.addressEdit = Utils.findRequiredViewAsType(source, R.id.address_edit, "field 'addressEdit'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ApplyAgencyActivity target = this.target;
		// A second call throws because the first one already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.leftText = null;
		target.titleLeftLayout = null;
		target.titleText = null;
		target.submitText = null;
		target.contactEdit = null;
		target.phoneEdit = null;
		target.placeEdit = null;
		target.addressEdit = null;

		// Removing the listeners means the views stop holding the anonymous listeners, and with
		// them the activity.
		view7f090861.setOnClickListener(null);
		view7f090861 = null;
		view7f0907ee.setOnClickListener(null);
		view7f0907ee = null;
		view7f09067e.setOnClickListener(null);
		view7f09067e = null;
	}
}
