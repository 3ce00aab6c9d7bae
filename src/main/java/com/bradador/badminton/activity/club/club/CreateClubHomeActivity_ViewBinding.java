/*
 * Connects the views of CreateClubHomeActivity to its fields and forwards clicks on six of them to
 * its onClick. Each clickable view is kept in a field of its own so that unbind can detach its
 * listener. unbind clears the target's fields and the listeners, and it may run only once.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.ClearEditText;
import com.bradador.min.R;

public class CreateClubHomeActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are already cleared.
   */
  private CreateClubHomeActivity target;

  /**
   * These six fields keep the clickable views only so that unbind can remove their listeners.
   */
  private View view7f090861;

  private View view7f090865;

  private View view7f0900b3;

  private View view7f0909d4;

  private View view7f09059f;

  private View view7f090403;

  @UiThread
  public CreateClubHomeActivity_ViewBinding(final CreateClubHomeActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of another type; the quoted field name is used in that
    // error.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    // Views that need both a field and a click listener are found first and then cast, so the same
    // view object gets the listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same target.onClick, which switches on the view id.
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    view7f090865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEdit = Utils.findRequiredViewAsType(source, R.id.name_edit, "field 'nameEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.address_text, "field 'addressText' and method 'onClick'");
    target.addressText = Utils.castView(view, R.id.address_text, "field 'addressText'", TextView.class);
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.type_layout, "field 'typeLayout' and method 'onClick'");
    target.typeLayout = Utils.castView(view, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    view7f0909d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.logo_image, "field 'logoImage' and method 'onClick'");
    target.logoImage = Utils.castView(view, R.id.logo_image, "field 'logoImage'", ImageView.class);
    view7f09059f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.introduceEdit = Utils.findRequiredViewAsType(source, R.id.introduce_edit, "field 'introduceEdit'", ClearEditText.class);
    target.infoText = Utils.findRequiredViewAsType(source, R.id.info_text, "field 'infoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.info_layout, "field 'infoLayout' and method 'onClick'");
    target.infoLayout = Utils.castView(view, R.id.info_layout, "field 'infoLayout'", LinearLayout.class);
    view7f090403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // applyLayout only gets a field; the activity shows or hides it.
    target.applyLayout = Utils.findRequiredViewAsType(source, R.id.apply_layout, "field 'applyLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateClubHomeActivity target = this.target;
    // A second unbind throws instead of failing on fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields, so any later call sees the cleared state.
    this.target = null;

    target.titleBack = null;
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.nameEdit = null;
    target.addressText = null;
    target.typeText = null;
    target.typeLayout = null;
    target.logoImage = null;
    target.introduceEdit = null;
    target.infoText = null;
    target.infoLayout = null;
    target.applyLayout = null;

    // The listeners refer to target, so they are removed before the view fields are dropped.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f090865.setOnClickListener(null);
    view7f090865 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
    view7f0909d4.setOnClickListener(null);
    view7f0909d4 = null;
    view7f09059f.setOnClickListener(null);
    view7f09059f = null;
    view7f090403.setOnClickListener(null);
    view7f090403 = null;
  }
}
