/*
 * Binds ClubHomeNewActivity's layout into fields on that activity and sends clicks on eight views
 * to its onClick. The eight are the title back area, the apply, account-book, create-club and
 * create-event rows, the more-club and more-event rows, and the bottom create area. The text
 * views, the two MyListView lists and the container and empty-state layouts are plain lookups with
 * no listener. Construction fails with an IllegalStateException naming the field when a required
 * id is missing or has another type. unbind nulls every target field, detaches the eight listeners
 * and refuses to run twice.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

public class ClubHomeNewActivity_ViewBinding implements Unbinder {
  private ClubHomeNewActivity target;

  /**
   * Stored only so unbind can reach the clickable views again. There are eight such fields, one
   * per listener set in the constructor.
   */
  private View view1323;

  private View view992;

  private View view1;

  private View view546;

  private View view689;

  private View view53;

  private View view635;

  private View view54;

  @UiThread
  public ClubHomeNewActivity_ViewBinding(final ClubHomeNewActivity target, View source) {
    this.target = target;

    View view;
    // Lookups use the source view passed in, so for an activity this is its content root, and
    // every id below must exist in that layout.
    target.leftText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view1323 = view;
    // Each debounced listener forwards the clicked view unchanged to target.onClick, so telling
    // the views apart is left to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // noDataLayout, clubHomeLayout, clubNoDataLayout and eventNoDataLayout are bound as fields
    // only and never get listeners here.
    target.noDataLayout = Utils.findRequiredViewAsType(source, R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.apply_layout, "field 'applyLayout' and method 'onClick'");
    target.applyLayout = Utils.castView(view, R.id.apply_layout, "field 'applyLayout'", LinearLayout.class);
    view992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The account-book row is stored in view1, a name that, like the others, only keeps the field
    // distinct.
    view = Utils.findRequiredView(source, R.id.account_book_layout, "field 'accountBookLayout' and method 'onClick'");
    target.accountBookLayout = Utils.castView(view, R.id.account_book_layout, "field 'accountBookLayout'", LinearLayout.class);
    view1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_club_layout, "field 'createClubLayout' and method 'onClick'");
    target.createClubLayout = Utils.castView(view, R.id.create_club_layout, "field 'createClubLayout'", LinearLayout.class);
    view546 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.create_event_layout, "field 'createEventLayout' and method 'onClick'");
    target.createEventLayout = Utils.castView(view, R.id.create_event_layout, "field 'createEventLayout'", LinearLayout.class);
    view689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // clubNumberText has no listener. Taps meant for the club section come through moreClubLayout
    // next.
    target.clubNumberText = Utils.findRequiredViewAsType(source, R.id.club_number_text, "field 'clubNumberText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more_club_layout, "field 'moreClubLayout' and method 'onClick'");
    target.moreClubLayout = Utils.castView(view, R.id.more_club_layout, "field 'moreClubLayout'", LinearLayout.class);
    view53 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The club_listView id is spelled in mixed case, and the field name must match the id exactly
    // for the lookup to find it.
    target.clubListView = Utils.findRequiredViewAsType(source, R.id.club_listView, "field 'clubListView'", MyListView.class);
    view = Utils.findRequiredView(source, R.id.more_event_layout, "field 'moreEventLayout' and method 'onClick'");
    target.moreEventLayout = Utils.castView(view, R.id.more_event_layout, "field 'moreEventLayout'", LinearLayout.class);
    view635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.eventListView = Utils.findRequiredViewAsType(source, R.id.event_listView, "field 'eventListView'", MyListView.class);
    target.clubHomeLayout = Utils.findRequiredViewAsType(source, R.id.club_home_layout, "field 'clubHomeLayout'", LinearLayout.class);
    // bottomCreateLayout is a separate click target from createClubLayout and createEventLayout
    // above. All three still reach the same onClick.
    view = Utils.findRequiredView(source, R.id.bottom_create_layout, "field 'bottomCreateLayout' and method 'onClick'");
    target.bottomCreateLayout = Utils.castView(view, R.id.bottom_create_layout, "field 'bottomCreateLayout'", LinearLayout.class);
    view54 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clubNoDataLayout = Utils.findRequiredViewAsType(source, R.id.club_no_data_layout, "field 'clubNoDataLayout'", LinearLayout.class);
    target.eventNoDataLayout = Utils.findRequiredViewAsType(source, R.id.event_no_data_layout, "field 'eventNoDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClubHomeNewActivity target = this.target;
    // unbind is single-use: this check throws once this.target has been nulled on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so the activity must not read any
    // of them after unbinding.
    target.leftText = null;
    target.titleLeftLayout = null;
    target.titleText = null;
    target.noDataLayout = null;
    target.applyLayout = null;
    target.accountBookLayout = null;
    target.createClubLayout = null;
    target.createEventLayout = null;
    target.clubNumberText = null;
    target.moreClubLayout = null;
    target.clubListView = null;
    target.moreEventLayout = null;
    target.eventListView = null;
    target.clubHomeLayout = null;
    target.bottomCreateLayout = null;
    target.clubNoDataLayout = null;
    target.eventNoDataLayout = null;

    // Each stored view has its listener removed before the reference is dropped, which stops it
    // from keeping the activity reachable.
    view1323.setOnClickListener(null);
    view1323 = null;
    view992.setOnClickListener(null);
    view992 = null;
    view1.setOnClickListener(null);
    view1 = null;
    view546.setOnClickListener(null);
    view546 = null;
    view689.setOnClickListener(null);
    view689 = null;
    view53.setOnClickListener(null);
    view53 = null;
    view635.setOnClickListener(null);
    view635 = null;
    view54.setOnClickListener(null);
    view54 = null;
  }
}
