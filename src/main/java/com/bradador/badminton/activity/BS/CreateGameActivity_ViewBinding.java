/*
 * Connects CreateGameActivity's view fields to views found by id in a source view, and sends
 * clicks on five of them to the activity's onClick. For each clickable view, the constructor fills
 * the target field and also keeps the view in a private field here, so unbind can later detach its
 * listener. unbind works only once: it nulls every target field and every kept view, and a second
 * call throws. Both the constructor and unbind are marked for the UI thread.
 */
package com.bradador.badminton.activity.BS;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

public class CreateGameActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets this to null, which is how a repeated unbind
   * is detected.
   */
  private CreateGameActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view. The other View fields below
   * exist for the same reason.
   */
  private View titleLeftLayoutView;

  private View createEventShareLayoutView;

  private View createAddChargeLayoutView;

  private View etChargeTypeView;

  private View createAddImgView;

  @UiThread
  public CreateGameActivity_ViewBinding(final CreateGameActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the given class.
    // The quoted text names the field in that error message.
    target.crateEventCustomLayout = Utils.findRequiredViewAsType(source, R.id.crate_event_custom_layout, "field 'crateEventCustomLayout'", LinearLayout.class);
    target.crateEventCompoundLayout = Utils.findRequiredViewAsType(source, R.id.crate_event_compound_layout, "field 'crateEventCompoundLayout'", LinearLayout.class);
    target.createEventCostLayout = Utils.findRequiredViewAsType(source, R.id.create_event_cost_layout, "field 'createEventCostLayout'", RelativeLayout.class);
    target.compoundVipBoyEt = Utils.findRequiredViewAsType(source, R.id.compound_vip_boy_et, "field 'compoundVipBoyEt'", EditText.class);
    target.compoundVipGirlEt = Utils.findRequiredViewAsType(source, R.id.compound_vip_girl_et, "field 'compoundVipGirlEt'", EditText.class);
    target.compoundBoyEt = Utils.findRequiredViewAsType(source, R.id.compound_boy_et, "field 'compoundBoyEt'", EditText.class);
    target.compoundGirlEt = Utils.findRequiredViewAsType(source, R.id.compound_girl_et, "field 'compoundGirlEt'", EditText.class);
    View view;
    // A view with a click handler is first looked up as a plain View. The same reference is then
    // cast into the target field and stored locally for unbind.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still pending, so
    // a fast double tap reaches onClick once. The activity tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.create_event_share_layout, "field 'createEventShareLayout' and method 'onClick'");
    target.createEventShareLayout = Utils.castView(view, R.id.create_event_share_layout, "field 'createEventShareLayout'", RelativeLayout.class);
    createEventShareLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_add_charge_layout, "field 'createAddChargeLayout' and method 'onClick'");
    target.createAddChargeLayout = Utils.castView(view, R.id.create_add_charge_layout, "field 'createAddChargeLayout'", LinearLayout.class);
    createAddChargeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id must name a MyListView in the layout, or the lookup fails.
    target.customChargeListView = Utils.findRequiredViewAsType(source, R.id.custom_charge_listView, "field 'customChargeListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.et_charge_type, "field 'etChargeType' and method 'onClick'");
    target.etChargeType = Utils.castView(view, R.id.et_charge_type, "field 'etChargeType'", TextView.class);
    etChargeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_add_img, "field 'createAddImg' and method 'onClick'");
    target.createAddImg = Utils.castView(view, R.id.create_add_img, "field 'createAddImg'", ImageView.class);
    createAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.projectNumImg = Utils.findRequiredViewAsType(source, R.id.project_num_img, "field 'projectNumImg'", ImageView.class);
    target.inningNumImg = Utils.findRequiredViewAsType(source, R.id.inning_num_img, "field 'inningNumImg'", ImageView.class);
  }

  /**
   * Copying target to a local and nulling the field first makes a second call throw the "already
   * cleared" error instead of clearing twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateGameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views, so the view tree is not
    // held after unbinding.
    target.crateEventCustomLayout = null;
    target.crateEventCompoundLayout = null;
    target.createEventCostLayout = null;
    target.compoundVipBoyEt = null;
    target.compoundVipGirlEt = null;
    target.compoundBoyEt = null;
    target.compoundGirlEt = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.createEventShareLayout = null;
    target.createAddChargeLayout = null;
    target.customChargeListView = null;
    target.etChargeType = null;
    target.createAddImg = null;
    target.projectNumImg = null;
    target.inningNumImg = null;

    // Removing the listeners cuts the path from each view back to the activity, since each
    // anonymous listener captures target.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    createEventShareLayoutView.setOnClickListener(null);
    createEventShareLayoutView = null;
    createAddChargeLayoutView.setOnClickListener(null);
    createAddChargeLayoutView = null;
    etChargeTypeView.setOnClickListener(null);
    etChargeTypeView = null;
    createAddImgView.setOnClickListener(null);
    createAddImgView = null;
  }
}
