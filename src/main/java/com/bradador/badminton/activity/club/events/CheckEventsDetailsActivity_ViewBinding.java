/*
 * Connects CheckEventsDetailsActivity's annotated fields and its onClick method to the inflated
 * layout. The constructor looks up every required view, assigns it to the activity, and puts
 * debouncing click listeners on the three views that onClick handles. unbind can run once: it
 * nulls every activity field and detaches those three listeners.
 */
package com.bradador.badminton.activity.club.events;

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

import com.bradador.min.R;

public class CheckEventsDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private CheckEventsDetailsActivity target;

  /**
   * The three click views are kept here so unbind can still detach their listeners after the
   * activity's fields are nulled.
   */
  private View titleLeftLayoutView;
  private View checkClubLayoutView;
  private View checkPhoneLayoutView;

  @UiThread
  public CheckEventsDetailsActivity_ViewBinding(CheckEventsDetailsActivity target, View source) {
    this.target = target;

    View view;
    // titleBack is bound but gets no listener; clicks are taken by its enclosing title_left_layout
    // binding.
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    // Views that carry a click handler are fetched with findRequiredView and cast separately,
    // because the raw view is needed for setOnClickListener and for the field above.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    titleLeftLayoutView = view;
    // Each debounced listener forwards the clicked view to onClick, which tells the three views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // findRequiredViewAsType throws if a view is absent from the layout or has a different type,
    // naming the field in the message; a layout change that drops any of these ids fails at bind
    // time.
    target.checkEventName = Utils.findRequiredViewAsType(source, R.id.check_event_name, "field 'checkEventName'", TextView.class);
    target.checkEventType = Utils.findRequiredViewAsType(source, R.id.check_event_type, "field 'checkEventType'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.checkEventContent = Utils.findRequiredViewAsType(source, R.id.check_event_content, "field 'checkEventContent'", TextView.class);
    target.checkEventImg = Utils.findRequiredViewAsType(source, R.id.check_event_img, "field 'checkEventImg'", ImageView.class);
    target.checkClubName = Utils.findRequiredViewAsType(source, R.id.check_club_name, "field 'checkClubName'", TextView.class);
    // The club area forwards to onClick, which opens the club details screen with the cached club
    // fields.
    view = Utils.findRequiredView(source, R.id.check_club_layout, "field 'checkClubLayout' and method 'onClick'");
    target.checkClubLayout = Utils.castView(view, R.id.check_club_layout, "field 'checkClubLayout'", LinearLayout.class);
    checkClubLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkEventTime = Utils.findRequiredViewAsType(source, R.id.check_event_time, "field 'checkEventTime'", TextView.class);
    target.checkEventMoney = Utils.findRequiredViewAsType(source, R.id.check_event_money, "field 'checkEventMoney'", TextView.class);
    target.checkEventAddress = Utils.findRequiredViewAsType(source, R.id.check_event_address, "field 'checkEventAddress'", TextView.class);
    target.checkEventPhone = Utils.findRequiredViewAsType(source, R.id.check_event_phone, "field 'checkEventPhone'", TextView.class);
    // The phone area forwards to onClick, which only opens the dialer once phoneStr is set.
    view = Utils.findRequiredView(source, R.id.check_phone_layout, "field 'checkPhoneLayout' and method 'onClick'");
    target.checkPhoneLayout = Utils.castView(view, R.id.check_phone_layout, "field 'checkPhoneLayout'", LinearLayout.class);
    checkPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBottomType = Utils.findRequiredViewAsType(source, R.id.check_bottom_type, "field 'checkBottomType'", TextView.class);
    target.checkEventNum = Utils.findRequiredViewAsType(source, R.id.check_event_num, "field 'checkEventNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckEventsDetailsActivity target = this.target;
    // A second unbind reaches this with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here, so the activity no longer refers to
    // the views after unbinding.
    target.titleBack = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.checkEventName = null;
    target.checkEventType = null;
    target.recyclerView = null;
    target.checkEventContent = null;
    target.checkEventImg = null;
    target.checkClubName = null;
    target.checkClubLayout = null;
    target.checkEventTime = null;
    target.checkEventMoney = null;
    target.checkEventAddress = null;
    target.checkEventPhone = null;
    target.checkPhoneLayout = null;
    target.checkBottomType = null;
    target.checkEventNum = null;

    // Detaching each listener stops a late click from calling onClick on an activity whose fields
    // are now null.
    titleLeftLayoutView.setOnClickListener(null);
    titleLeftLayoutView = null;
    checkClubLayoutView.setOnClickListener(null);
    checkClubLayoutView = null;
    checkPhoneLayoutView.setOnClickListener(null);
    checkPhoneLayoutView = null;
  }
}
