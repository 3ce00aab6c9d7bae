/*
 * Attaches a CreateEventSettingActivity to its inflated layout. The constructor looks up each
 * required view under a root view and stores it in the activity's fields. For the tappable views
 * it also installs a listener that forwards taps to the activity's single onClick method. It keeps
 * its own references to those tappable views so that unbind, called once when the views are no
 * longer needed, can detach every listener and null both the activity's fields and its own,
 * cutting the references from the views back to the activity.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

public class CreateEventSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CreateEventSettingActivity target;

  /**
   * Raw references to the tappable views are kept here, apart from the activity's typed fields,
   * because unbind nulls the activity's fields first and still needs these to remove the click
   * listeners.
   */
  private View titleLeftLayoutView;

  private View titleRightLayoutView;

  private View typeTextView;

  private View inningTextView;

  private View integralTextView;

  private View numberTextView;

  private View chargeTextView;

  private View issueTextView;

  private View signTextView;

  private View createAddChargeLayoutView;

  /**
   * Every lookup under source is required: a missing id, or a view that is not of the requested
   * type, throws an exception naming the field from its description string. Fields assigned before
   * that point stay set and later ones are left untouched, so the layout and the activity's fields
   * must agree exactly.
   */
  @UiThread
  public CreateEventSettingActivity_ViewBinding(final CreateEventSettingActivity target, View source) {
    this.target = target;

    // Finds and casts in one step; this form is used for views that only need a field and no
    // listener.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    View view;
    // The shared local view is reused for each tappable view: the uncast View is needed for the
    // listener and for the keeper field, while castView separately checks and converts it for the
    // activity's field.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // The listener passes the tapped view itself to target.onClick, so all ten tappable views
    // share that one method and it must tell them apart by view id. DebouncingOnClickListener
    // drops further taps on any view using it until the main thread has run the re-enable queued
    // after the accepted tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textRight = Utils.findRequiredViewAsType(source, R.id.text_right, "field 'textRight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type_text, "field 'typeText' and method 'onClick'");
    target.typeText = Utils.castView(view, R.id.type_text, "field 'typeText'", TextView.class);
    typeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.inning_text, "field 'inningText' and method 'onClick'");
    target.inningText = Utils.castView(view, R.id.inning_text, "field 'inningText'", TextView.class);
    inningTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only the fields are set for these edit views; no tap handling is attached to them here.
    target.team1Edit = Utils.findRequiredViewAsType(source, R.id.team1_edit, "field 'team1Edit'", EditText.class);
    target.team2Edit = Utils.findRequiredViewAsType(source, R.id.team2_edit, "field 'team2Edit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.integral_text, "field 'integralText' and method 'onClick'");
    target.integralText = Utils.castView(view, R.id.integral_text, "field 'integralText'", TextView.class);
    integralTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.number_text, "field 'numberText' and method 'onClick'");
    target.numberText = Utils.castView(view, R.id.number_text, "field 'numberText'", TextView.class);
    numberTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.charge_text, "field 'chargeText' and method 'onClick'");
    target.chargeText = Utils.castView(view, R.id.charge_text, "field 'chargeText'", TextView.class);
    chargeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.issue_text, "field 'issueText' and method 'onClick'");
    target.issueText = Utils.castView(view, R.id.issue_text, "field 'issueText'", TextView.class);
    issueTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_text, "field 'signText' and method 'onClick'");
    target.signText = Utils.castView(view, R.id.sign_text, "field 'signText'", TextView.class);
    signTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These containers are bound only as fields; taps on them reach no handler from this binding.
    target.typeLayout = Utils.findRequiredViewAsType(source, R.id.type_layout, "field 'typeLayout'", LinearLayout.class);
    target.inningLayout = Utils.findRequiredViewAsType(source, R.id.inning_layout, "field 'inningLayout'", LinearLayout.class);
    target.team1Layout = Utils.findRequiredViewAsType(source, R.id.team1_layout, "field 'team1Layout'", LinearLayout.class);
    target.team2Layout = Utils.findRequiredViewAsType(source, R.id.team2_layout, "field 'team2Layout'", LinearLayout.class);
    target.numberEdit = Utils.findRequiredViewAsType(source, R.id.number_edit, "field 'numberEdit'", EditText.class);
    target.costEdit = Utils.findRequiredViewAsType(source, R.id.cost_edit, "field 'costEdit'", EditText.class);
    target.costLayout = Utils.findRequiredViewAsType(source, R.id.cost_layout, "field 'costLayout'", LinearLayout.class);
    target.titleType1Text = Utils.findRequiredViewAsType(source, R.id.title_type1_text, "field 'titleType1Text'", TextView.class);
    target.type1Edit = Utils.findRequiredViewAsType(source, R.id.type1_edit, "field 'type1Edit'", EditText.class);
    target.titleType2Text = Utils.findRequiredViewAsType(source, R.id.title_type2_text, "field 'titleType2Text'", TextView.class);
    target.type2Edit = Utils.findRequiredViewAsType(source, R.id.type2_edit, "field 'type2Edit'", EditText.class);
    target.titleTypeLayout = Utils.findRequiredViewAsType(source, R.id.title_type_layout, "field 'titleTypeLayout'", LinearLayout.class);
    target.member1Edit = Utils.findRequiredViewAsType(source, R.id.member1_edit, "field 'member1Edit'", EditText.class);
    target.member2Edit = Utils.findRequiredViewAsType(source, R.id.member2_edit, "field 'member2Edit'", EditText.class);
    target.member3Edit = Utils.findRequiredViewAsType(source, R.id.member3_edit, "field 'member3Edit'", EditText.class);
    target.member4Edit = Utils.findRequiredViewAsType(source, R.id.member4_edit, "field 'member4Edit'", EditText.class);
    target.memberLayout = Utils.findRequiredViewAsType(source, R.id.member_layout, "field 'memberLayout'", LinearLayout.class);
    // The cast requires the view with this id to be a MyListView; a plain ListView in the layout
    // would make the binding throw here.
    target.customChargeListView = Utils.findRequiredViewAsType(source, R.id.custom_charge_listView, "field 'customChargeListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.create_add_charge_layout, "field 'createAddChargeLayout' and method 'onClick'");
    target.createAddChargeLayout = Utils.castView(view, R.id.create_add_charge_layout, "field 'createAddChargeLayout'", LinearLayout.class);
    createAddChargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name keeps the spelling of its id, crate_event_custom_layout; the id constant and
    // the field name must each match what the activity and layout declare, or the lookup or
    // assignment fails.
    target.crateEventCustomLayout = Utils.findRequiredViewAsType(source, R.id.crate_event_custom_layout, "field 'crateEventCustomLayout'", LinearLayout.class);
    target.signLayout = Utils.findRequiredViewAsType(source, R.id.sign_layout, "field 'signLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is nulled so the steps below can still reach the
    // activity.
    CreateEventSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the field before any clearing means a repeat call is rejected by the check above
    // instead of running the clearing steps again.
    this.target = null;

    // Clearing the activity's view fields lets the views be released even while the activity
    // object lives on; any activity code that reads these fields afterwards gets a
    // NullPointerException.
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.textRight = null;
    target.titleRightLayout = null;
    target.typeText = null;
    target.inningText = null;
    target.team1Edit = null;
    target.team2Edit = null;
    target.integralText = null;
    target.numberText = null;
    target.chargeText = null;
    target.issueText = null;
    target.signText = null;
    target.typeLayout = null;
    target.inningLayout = null;
    target.team1Layout = null;
    target.team2Layout = null;
    target.numberEdit = null;
    target.costEdit = null;
    target.costLayout = null;
    target.titleType1Text = null;
    target.type1Edit = null;
    target.titleType2Text = null;
    target.type2Edit = null;
    target.titleTypeLayout = null;
    target.member1Edit = null;
    target.member2Edit = null;
    target.member3Edit = null;
    target.member4Edit = null;
    target.memberLayout = null;
    target.customChargeListView = null;
    target.createAddChargeLayout = null;
    target.crateEventCustomLayout = null;
    target.signLayout = null;

    // Each listener holds the final target captured in the constructor, so it is removed from its
    // view before the keeper reference is dropped; otherwise the view would still lead back to the
    // activity.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
    typeTextView.setOnClickListener(null);
    typeTextView = null;
    inningTextView.setOnClickListener(null);
    inningTextView = null;
    integralTextView.setOnClickListener(null);
    integralTextView = null;
    numberTextView.setOnClickListener(null);
    numberTextView = null;
    chargeTextView.setOnClickListener(null);
    chargeTextView = null;
    issueTextView.setOnClickListener(null);
    issueTextView = null;
    signTextView.setOnClickListener(null);
    signTextView = null;
    createAddChargeLayoutView.setOnClickListener(null);
    createAddChargeLayoutView = null;
  }
}
