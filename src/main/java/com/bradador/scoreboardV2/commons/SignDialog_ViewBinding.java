/*
 * Connects a SignDialog to the views in its layout. The constructor looks up each id under source
 * and stores the view in the dialog's field, failing when an id is absent or has the wrong type.
 * The three buttons each get a debounced listener that passes the clicked view to target.onClick.
 * unbind() must run only once, when the dialog is torn down; a second call throws.
 */
package com.bradador.scoreboardV2.commons;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;
import com.github.gcacace.signaturepad.views.SignaturePad;

/**
 * Binds the 7 annotated view fields of SignDialog from source, and wires clicks on tv_clear,
 * tv_save and tv_back to target.onClick. unbind() clears the fields and detaches the listeners.
 */
public class SignDialog_ViewBinding implements Unbinder {
  private SignDialog target;

  /**
   * These clickable views are kept so unbind can remove their listeners after the dialog's fields
   * are nulled.
   */
  private View tvClearView;

  private View tvSaveView;

  private View tvBackView;

  @UiThread
  public SignDialog_ViewBinding(final SignDialog target, View source) {
    this.target = target;

    View view;
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mClear' and method 'onClick'");
    target.mClear = Utils.castView(view, R.id.tv_clear, "field 'mClear'", TextView.class);
    tvClearView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mSave' and method 'onClick'");
    target.mSave = Utils.castView(view, R.id.tv_save, "field 'mSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'mBack' and method 'onClick'");
    target.mBack = Utils.castView(view, R.id.tv_back, "field 'mBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayers = Utils.findRequiredViewAsType(source, R.id.tv_sign_players, "field 'mPlayers'", TextView.class);
    target.mSign = Utils.findRequiredViewAsType(source, R.id.sp_sign, "field 'mSign'", SignaturePad.class);
    target.mSrc = Utils.findRequiredViewAsType(source, R.id.iv_src, "field 'mSrc'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignDialog target = this.target;
    // A null target marks a binding already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mClear = null;
    target.mSave = null;
    target.mBack = null;
    target.mPlayers = null;
    target.mSign = null;
    target.mSrc = null;

    // Also drops the view references, so the binding no longer holds the layout.
    tvClearView.setOnClickListener(null);
    tvClearView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvBackView.setOnClickListener(null);
    tvBackView = null;
  }
}
