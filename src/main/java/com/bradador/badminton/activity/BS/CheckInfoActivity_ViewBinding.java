/*
 * Connects CheckInfoActivity's four annotated view fields to views in the given layout, and throws
 * if an id is absent or has the wrong type. unbind clears those fields and drops the activity, so
 * a second call throws because target is already null.
 */
package com.bradador.badminton.activity.BS;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class CheckInfoActivity_ViewBinding implements Unbinder {
  private CheckInfoActivity target;

  /**
   * Looks up views inside source, so the layout must already be inflated.
   */
  @UiThread
  public CheckInfoActivity_ViewBinding(CheckInfoActivity target, View source) {
    this.target = target;

    target.sizeCheck = Utils.findRequiredViewAsType(source, R.id.size_check, "field 'sizeCheck'", CheckBox.class);
    target.sizeText = Utils.findRequiredViewAsType(source, R.id.size_text, "field 'sizeText'", TextView.class);
    target.enrolmentCheck = Utils.findRequiredViewAsType(source, R.id.enrolment_check, "field 'enrolmentCheck'", CheckBox.class);
    target.facultyCheck = Utils.findRequiredViewAsType(source, R.id.faculty_check, "field 'facultyCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sizeCheck = null;
    target.sizeText = null;
    target.enrolmentCheck = null;
    target.facultyCheck = null;
  }
}
