/*
 * The constructor resolves seven views from source in one pass. The two title layouts are found as
 * plain views, cast, remembered in this binder and given click listeners; the rest are only found
 * and typed. Both listeners forward to the same target.onClick, so the activity tells the left and
 * right title areas apart by the view it receives. unbind() runs once: it clears the activity's
 * fields first, then detaches the two listeners through the remembered references.
 */
package com.bradador.badminton.activity.Orgnization;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.min.R;

/**
 * Binds the 7 annotated view fields of BankCardsActivity from source, and wires clicks on
 * title_left_layout and title_right_layout to target.onClick. unbind() clears the fields and
 * detaches the listeners.
 */
public class BankCardsActivity_ViewBinding implements Unbinder {
  private BankCardsActivity target;

  /**
   * This is held because unbind() has already nulled target.titleLeftLayout by the time it
   * detaches the listener; the same holds for titleRightLayoutView.
   */
  private View titleLeftLayoutView;

  private View titleRightLayoutView;

  @UiThread
  public BankCardsActivity_ViewBinding(final BankCardsActivity target, View source) {
    this.target = target;

    View view;
    // The description string only appears in the exception Butter Knife throws when
    // title_left_layout is missing from source.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on these are plain lookups: these views get no listener and so need no stored
    // reference.
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_refresh_image, "field 'titleRightImg'", ImageView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.leftText = Utils.findRequiredViewAsType(source, R.id.leftText, "field 'leftText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankCardsActivity target = this.target;
    // A repeated unbind() throws here before touching any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleLeftLayout = null;
    target.titleRightLayout = null;
    target.titleRightImg = null;
    target.titleBack = null;
    target.leftText = null;
    target.titleText = null;
    target.listView = null;

    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
