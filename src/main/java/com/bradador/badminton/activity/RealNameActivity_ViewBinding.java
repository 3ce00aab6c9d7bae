/*
 * Connects the real-name form's views to fields of a RealNameActivity and sends clicks on six of
 * them to its onClick. The constructor looks up each view by id under the given root and stores it
 * in the activity. For clickable views it also keeps its own reference, so unbind can detach the
 * listener later. unbind may run only once; after it, the activity's view fields are null.
 */
package com.bradador.badminton.activity;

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

public class RealNameActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind; a null value marks the binding as already released.
   */
  private RealNameActivity target;

  /**
   * The six views that got click listeners, kept here because unbind needs them after the
   * activity's own fields have been set to null.
   */
  private View viewf46,view104a,view10b3,viewbac,view368,view10f6;

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent under source, and castView throws if the view
    // has another type; the quoted description is what those exception messages name.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    viewf46 = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, across all such
    // listeners, so a double tap does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only display text or take input are looked up and type-checked in one call and
    // get no listener.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.hint_text, "field 'hintText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_text, "field 'typeText' and method 'onClick'");
    target.typeText = Utils.castView(view, R.id.type_text, "field 'typeText'", TextView.class);
    view104a = view;
    // All six listeners forward to the same target.onClick, which has to tell the views apart by
    // the view it is passed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.sex_text, "field 'sexText' and method 'onClick'");
    target.sexText = Utils.castView(view, R.id.sex_text, "field 'sexText'", TextView.class);
    view10b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'cardTitle'", TextView.class);
    target.cardEdit = Utils.findRequiredViewAsType(source, R.id.card_edit, "field 'cardEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthday_text, "field 'birthdayText' and method 'onClick'");
    target.birthdayText = Utils.castView(view, R.id.birthday_text, "field 'birthdayText'", TextView.class);
    viewbac = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.select_text, "field 'selectText' and method 'onClick'");
    target.selectText = Utils.castView(view, R.id.select_text, "field 'selectText'", TextView.class);
    view368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_text, "field 'submitText' and method 'onClick'");
    target.submitText = Utils.castView(view, R.id.submit_text, "field 'submitText'", TextView.class);
    view10f6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.sexLayout = Utils.findRequiredViewAsType(source, R.id.sex_layout, "field 'sexLayout'", LinearLayout.class);
    target.birthdayLayout = Utils.findRequiredViewAsType(source, R.id.birthday_layout, "field 'birthdayLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind lands here, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity release its views; any later use of these fields by the
    // activity meets null.
    target.titleLeftLayout = null;
    target.titleText = null;
    target.hintText = null;
    target.typeText = null;
    target.nameEdit = null;
    target.sexText = null;
    target.cardTitle = null;
    target.cardEdit = null;
    target.birthdayText = null;
    target.selectText = null;
    target.submitText = null;
    target.typeLayout = null;
    target.sexLayout = null;
    target.birthdayLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which refer to
    // the activity through the captured target.
    viewf46.setOnClickListener(null);
    viewf46 = null;
    view104a.setOnClickListener(null);
    view104a = null;
    view10b3.setOnClickListener(null);
    view10b3 = null;
    viewbac.setOnClickListener(null);
    viewbac = null;
    view368.setOnClickListener(null);
    view368 = null;
    view10f6.setOnClickListener(null);
    view10f6 = null;
  }
}
