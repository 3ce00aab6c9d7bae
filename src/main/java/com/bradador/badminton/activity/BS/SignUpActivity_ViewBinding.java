/*
 * Binds the sign-up screen's views into fields of a SignUpActivity and sends clicks on seven of
 * them to the activity's single onClick method. The constructor looks up each view by id under the
 * given root view and stores it in the activity's field, cast to its widget type. For each
 * clickable view it also keeps the raw View in a private field and attaches a listener. unbind
 * reverses this: it nulls every field it set on the activity and detaches the listeners. It can
 * run only once per binding, because the first call clears the target and a second call then
 * throws.
 */
package com.bradador.badminton.activity.BS;

import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null in unbind, and that null is how a
   * second unbind call is detected.
   */
  private SignUpActivity target;

  /**
   * This field and the six below hold the clickable views as plain Views, apart from the
   * activity's typed fields, so unbind can still remove their listeners after those fields have
   * been nulled.
   */
  private View llGameBaseInfoView;

  private View btnAddPersonView;

  private View btnEndSignInView;

  private View signLivingBtnView;

  private View signAddLayoutView;

  private View titleLeftLayoutView;

  private View titleRightLayoutView;

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts the view in one step. The quoted text names the field
    // in the error raised when the id is missing or the view has the wrong type.
    target.customPlayerList = Utils.findRequiredViewAsType(source, R.id.custom_player_list, "field 'customPlayerList'", ExpandableListView.class);
    View view;
    // Views that also get a click handler are found and cast in two steps. This keeps the raw View
    // available both for the typed field and for the listener field, and the description names the
    // handler as well.
    view = Utils.findRequiredView(source, R.id.ll_game_base_info, "field 'llGameBaseInfo' and method 'onClick'");
    target.llGameBaseInfo = Utils.castView(view, R.id.ll_game_base_info, "field 'llGameBaseInfo'", LinearLayout.class);
    llGameBaseInfoView = view;
    // The debouncing listener drops a rapid repeat click, so a double tap does not call onClick
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward to the same target.onClick, so that method must tell the
        // views apart by the View it receives, for example by its id.
        target.onClick(p0);
      }
    });
    target.ivRaceImg = Utils.findRequiredViewAsType(source, R.id.iv_race_img, "field 'ivRaceImg'", ImageView.class);
    target.tvRaceType = Utils.findRequiredViewAsType(source, R.id.tv_race_type, "field 'tvRaceType'", TextView.class);
    target.tvRaceTime = Utils.findRequiredViewAsType(source, R.id.tv_race_time, "field 'tvRaceTime'", TextView.class);
    target.tvRaceAddress = Utils.findRequiredViewAsType(source, R.id.tv_race_address, "field 'tvRaceAddress'", TextView.class);
    target.linearListview = Utils.findRequiredViewAsType(source, R.id.linear_listview, "field 'linearListview'", LinearLayout.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", CustomViewPager.class);
    target.linearTab = Utils.findRequiredViewAsType(source, R.id.linear_tab, "field 'linearTab'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_add_person, "field 'btnAddPerson' and method 'onClick'");
    target.btnAddPerson = Utils.castView(view, R.id.btn_add_person, "field 'btnAddPerson'", Button.class);
    btnAddPersonView = view;
    // The same pattern as the block above: store the raw View for unbinding, then route its clicks
    // to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.personListview = Utils.findRequiredViewAsType(source, R.id.person_listview, "field 'personListview'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_end_sign_in, "field 'btnEndSignIn' and method 'onClick'");
    target.btnEndSignIn = Utils.castView(view, R.id.btn_end_sign_in, "field 'btnEndSignIn'", Button.class);
    btnEndSignInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.customLayout = Utils.findRequiredViewAsType(source, R.id.custom_layout, "field 'customLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.sign_living_btn, "field 'signLivingBtn' and method 'onClick'");
    target.signLivingBtn = Utils.castView(view, R.id.sign_living_btn, "field 'signLivingBtn'", Button.class);
    signLivingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_add_layout, "field 'signAddLayout' and method 'onClick'");
    target.signAddLayout = Utils.castView(view, R.id.sign_add_layout, "field 'signAddLayout'", LinearLayout.class);
    signAddLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.signNoLayout = Utils.findRequiredViewAsType(source, R.id.sign_no_layout, "field 'signNoLayout'", LinearLayout.class);
    target.signUpNumber = Utils.findRequiredViewAsType(source, R.id.sign_up_number, "field 'signUpNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    titleRightLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.matchLayout = Utils.findRequiredViewAsType(source, R.id.match_layout, "field 'matchLayout'", RelativeLayout.class);
    target.clubNameText = Utils.findRequiredViewAsType(source, R.id.club_name_text, "field 'clubNameText'", TextView.class);
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field set in the constructor stops the activity from keeping references to its
    // views after unbinding.
    target.customPlayerList = null;
    target.llGameBaseInfo = null;
    target.ivRaceImg = null;
    target.tvRaceType = null;
    target.tvRaceTime = null;
    target.tvRaceAddress = null;
    target.linearListview = null;
    target.tablayout = null;
    target.viewPager = null;
    target.linearTab = null;
    target.btnAddPerson = null;
    target.personListview = null;
    target.btnEndSignIn = null;
    target.customLayout = null;
    target.signLivingBtn = null;
    target.signAddLayout = null;
    target.signNoLayout = null;
    target.signUpNumber = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.titleRightImg = null;
    target.titleRightLayout = null;
    target.matchLayout = null;
    target.clubNameText = null;
    target.noDataLayout = null;

    // Each anonymous listener holds the activity, so clearing the listeners removes the views'
    // references back to it.
    llGameBaseInfoView.setOnClickListener(null);
    llGameBaseInfoView = null;
    btnAddPersonView.setOnClickListener(null);
    btnAddPersonView = null;
    btnEndSignInView.setOnClickListener(null);
    btnEndSignInView = null;
    signLivingBtnView.setOnClickListener(null);
    signLivingBtnView = null;
    signAddLayoutView.setOnClickListener(null);
    signAddLayoutView = null;
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    titleRightLayoutView.setOnClickListener(null);
    titleRightLayoutView = null;
  }
}
