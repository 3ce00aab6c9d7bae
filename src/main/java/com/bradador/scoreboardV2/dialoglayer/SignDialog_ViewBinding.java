/*
 * Connects the SignDialog layout to the dialog. It fills the dialog's seven view fields from the
 * inflated layout and sends clicks on the clear, save and back views to the dialog's onClick.
 * unbind reverses this by nulling the fields and detaching the three click listeners. It can run
 * only once: a second call throws IllegalStateException.
 */
package com.bradador.scoreboardV2.dialoglayer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.bradador.min.R;

public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  /**
   * The three clickable views are kept here so unbind can remove their listeners later.
   */
  private View view7f0908c6;

  private View view7f090974;

  private View view7f0908aa;

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent from the layout or the view is not of the expected
    // type. The quoted field name is used in that error message.
    target.mSrc = Utils.findRequiredViewAsType(source, R.id.iv_sign, "field 'mSrc'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'mSign'", SignaturePad.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.tv_clear, "field 'mClear'", TextView.class);
    view7f0908c6 = view;
    // The debouncing listener ignores a click that arrives right after another, which helps keep
    // Save from firing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.tv_save, "field 'mSave'", TextView.class);
    view7f090974 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.tv_back, "field 'mBack'", TextView.class);
    view7f0908aa = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayers = Utils.findRequiredViewAsType(source, R.id.tv_players, "field 'mPlayers'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    // The cleared target doubles as the already-unbound marker.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSrc = null;
    target.mTitle = null;
    target.mSign = null;
    target.mClear = null;
    target.mSave = null;
    target.mBack = null;
    target.mPlayers = null;

    // Removing the listeners drops their references to the dialog, so the views no longer call
    // back into it.
    view7f0908c6.setOnClickListener(null);
    view7f0908c6 = null;
    view7f090974.setOnClickListener(null);
    view7f090974 = null;
    view7f0908aa.setOnClickListener(null);
    view7f0908aa = null;
  }
}
