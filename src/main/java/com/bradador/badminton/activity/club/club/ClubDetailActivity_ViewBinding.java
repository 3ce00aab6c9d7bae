/*
 * Wires ClubDetailActivity's views to its fields and routes ten clickable views to the activity's
 * onClick. These are the title left and right areas, the event, member, admin, notice and account
 * rows, the create-event and edit-club texts, and the more-members label. Each lookup is by id
 * under the source view, and a missing id or wrong type stops construction with an
 * IllegalStateException that names the field. Every listener passes the clicked view itself to the
 * same onClick. unbind clears the target's fields and then detaches each stored listener, and a
 * second call throws.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

public class ClubDetailActivity_ViewBinding implements Unbinder {
  private ClubDetailActivity target;

  /**
   * One field per clickable view, kept only for unbind. The numbers in the names have no meaning
   * beyond keeping them distinct.
   */
  private View view1323;

  private View view1325;

  private View view790;

  private View view625;

  private View view9;

  private View view761;

  private View view251;

  private View view249;

  private View view8;

  private View view130;

  @UiThread
  public ClubDetailActivity_ViewBinding(final ClubDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in the order below, so if two required views are missing, the exception names
    // the first one reached.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view1323 = view;
    // All ten listeners share this shape: the debounced click passes the view straight to
    // target.onClick, with no per-view logic in this class.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // titleRightImg is display-only and has no listener. Taps on the right side of the title
    // arrive through titleRightLayout instead.
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    view1325 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The header and income views bound from here through todayIncomeText are plain lookups with
    // no listeners, so they only hold references for the activity to fill in.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", ImageView.class);
    target.clubNameText = Utils.findRequiredViewAsType(source, R.id.club_name_text, "field 'clubNameText'", TextView.class);
    target.addressText = Utils.findRequiredViewAsType(source, R.id.address_text, "field 'addressText'", TextView.class);
    target.gradeText = Utils.findRequiredViewAsType(source, R.id.grade_text, "field 'gradeText'", TextView.class);
    target.allIncomeText = Utils.findRequiredViewAsType(source, R.id.all_income_text, "field 'allIncomeText'", TextView.class);
    target.todayIncomeText = Utils.findRequiredViewAsType(source, R.id.today_income_text, "field 'todayIncomeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.event_layout, "field 'eventLayout' and method 'onClick'");
    target.eventLayout = Utils.castView(view, R.id.event_layout, "field 'eventLayout'", LinearLayout.class);
    view790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // eventListView is a MyListView and memberListView a RecyclerView. Both are stored as fields
    // only, and any item clicks in them are handled outside this binding.
    target.eventListView = Utils.findRequiredViewAsType(source, R.id.event_list, "field 'eventListView'", MyListView.class);
    target.memberListView = Utils.findRequiredViewAsType(source, R.id.member_list, "field 'memberListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.member_layout, "field 'memberLayout' and method 'onClick'");
    target.memberLayout = Utils.castView(view, R.id.member_layout, "field 'memberLayout'", LinearLayout.class);
    view625 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adminText = Utils.findRequiredViewAsType(source, R.id.admin_text, "field 'adminText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.admin_layout, "field 'adminLayout' and method 'onClick'");
    target.adminLayout = Utils.castView(view, R.id.admin_layout, "field 'adminLayout'", LinearLayout.class);
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notice_layout, "field 'noticeLayout' and method 'onClick'");
    target.noticeLayout = Utils.castView(view, R.id.notice_layout, "field 'noticeLayout'", LinearLayout.class);
    view761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noticeListView = Utils.findRequiredViewAsType(source, R.id.notice_list, "field 'noticeListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.create_event_text, "field 'createEventText' and method 'onClick'");
    target.createEventText = Utils.castView(view, R.id.create_event_text, "field 'createEventText'", TextView.class);
    view251 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_club_text, "field 'editClubText' and method 'onClick'");
    target.editClubText = Utils.castView(view, R.id.edit_club_text, "field 'editClubText'", TextView.class);
    view249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // adminAllLayout is bound without a listener, unlike adminLayout above. A tap on it does not
    // reach onClick unless it lands on one of the clickable children.
    target.adminAllLayout = Utils.findRequiredViewAsType(source, R.id.admin_all_layout, "field 'adminAllLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.account_layout, "field 'accountLayout' and method 'onClick'");
    target.accountLayout = Utils.castView(view, R.id.account_layout, "field 'accountLayout'", LinearLayout.class);
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // eventNoDataLayout is a plain field with no click handling.
    target.eventNoDataLayout = Utils.findRequiredViewAsType(source, R.id.event_no_data_layout, "field 'eventNoDataLayout'", LinearLayout.class);
    // more_member_tv is bound for its click only. No field on the target receives it, so view130
    // is the only reference that lets unbind detach it.
    view = Utils.findRequiredView(source, R.id.more_member_tv, "method 'onClick'");
    view130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubDetailActivity target = this.target;
    // Guards against a second unbind, because this.target is nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound. This includes the two list views,
    // so the activity must not touch them after unbinding.
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.titleRightImg = null;
    target.titleRightLayout = null;
    target.headImage = null;
    target.clubNameText = null;
    target.addressText = null;
    target.gradeText = null;
    target.allIncomeText = null;
    target.todayIncomeText = null;
    target.eventLayout = null;
    target.eventListView = null;
    target.memberListView = null;
    target.memberLayout = null;
    target.adminText = null;
    target.adminLayout = null;
    target.noticeLayout = null;
    target.noticeListView = null;
    target.createEventText = null;
    target.editClubText = null;
    target.adminAllLayout = null;
    target.accountLayout = null;
    target.eventNoDataLayout = null;

    // The listeners are detached before each stored view is dropped, because afterwards no
    // reference remains to reach them. more_member_tv, which has no target field, is covered
    // through view130 at the end.
    view1323.setOnClickListener(null);
    view1323 = null;
    view1325.setOnClickListener(null);
    view1325 = null;
    view790.setOnClickListener(null);
    view790 = null;
    view625.setOnClickListener(null);
    view625 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view761.setOnClickListener(null);
    view761 = null;
    view251.setOnClickListener(null);
    view251 = null;
    view249.setOnClickListener(null);
    view249 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view130.setOnClickListener(null);
    view130 = null;
  }
}
