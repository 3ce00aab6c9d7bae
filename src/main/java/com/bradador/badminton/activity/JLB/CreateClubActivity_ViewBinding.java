/*
 * Binds five views of CreateClubActivity to its fields by id when built, and sets those fields
 * back to null on unbind.
 */
package com.bradador.badminton.activity.JLB;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class CreateClubActivity_ViewBinding implements Unbinder {
  private CreateClubActivity target;

  @UiThread
  public CreateClubActivity_ViewBinding(CreateClubActivity target, View source) {
    this.target = target;

    target.createClubAddress = Utils.findRequiredViewAsType(source, R.id.createClubAddress, "field 'createClubAddress'", EditText.class);
    target.createClubName = Utils.findRequiredViewAsType(source, R.id.createClubName, "field 'createClubName'", EditText.class);
    target.createClubPhone = Utils.findRequiredViewAsType(source, R.id.createClubPhone, "field 'createClubPhone'", EditText.class);
    target.createProcessLayout = Utils.findRequiredViewAsType(source, R.id.createProcessLayout, "field 'createProcessLayout'", LinearLayout.class);
    target.numberChangeText = Utils.findRequiredViewAsType(source, R.id.numberChangeText, "field 'numberChangeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClubActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later unbind call fails at the check above.
    this.target = null;

    target.createClubAddress = null;
    target.createClubName = null;
    target.createClubPhone = null;
    target.createProcessLayout = null;
    target.numberChangeText = null;
  }
}
