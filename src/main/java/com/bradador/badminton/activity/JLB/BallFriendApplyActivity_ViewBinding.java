/*
 * Connects BallFriendApplyActivity's nine annotated view fields to views in a layout and clears
 * them again on unbind. The constructor looks each field up by id inside source and casts it to
 * the field's declared type. unbind sets the same fields back to null so the activity no longer
 * holds those views.
 */
package com.bradador.badminton.activity.JLB;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradador.min.R;

public class BallFriendApplyActivity_ViewBinding implements Unbinder {
  private BallFriendApplyActivity target;

  /**
   * Each lookup throws if the id is missing from source or the view has a different type; the
   * quoted field name goes into that error message.
   */
  @UiThread
  public BallFriendApplyActivity_ViewBinding(BallFriendApplyActivity target, View source) {
    this.target = target;

    target.clubNameText = Utils.findRequiredViewAsType(source, R.id.club_name_text, "field 'clubNameText'", TextView.class);
    target.clubNameLayout = Utils.findRequiredViewAsType(source, R.id.club_name_layout, "field 'clubNameLayout'", LinearLayout.class);
    target.birthLayout = Utils.findRequiredViewAsType(source, R.id.birth_layout, "field 'birthLayout'", LinearLayout.class);
    target.mailLayout = Utils.findRequiredViewAsType(source, R.id.mail_layout, "field 'mailLayout'", LinearLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", LinearLayout.class);
    target.phoneLayout = Utils.findRequiredViewAsType(source, R.id.phone_layout, "field 'phoneLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", LinearLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.size_layout, "field 'sizeLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BallFriendApplyActivity target = this.target;
    // A second unbind fails here, because the first one cleared target just below before nulling
    // the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clubNameText = null;
    target.clubNameLayout = null;
    target.birthLayout = null;
    target.mailLayout = null;
    target.cardLayout = null;
    target.phoneLayout = null;
    target.contentLayout = null;
    target.tvSize = null;
    target.sizeLayout = null;
  }
}
