/*
 * Looks up the views of ClubPersonDetailActivity's layout by id under a source view and stores
 * each one, cast to its declared type, in a field of the activity. Nine of those views also get a
 * debounced click listener, and every listener forwards to the same target.onClick. The
 * constructor has to run before unbind, and it has to run once. unbind clears the activity's view
 * fields, detaches the nine listeners and drops its own references. A second call to unbind throws
 * IllegalStateException.
 */
package com.bradador.badminton.activity.club.club;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

public class ClubPersonDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is the only sign
   * that the bindings are already cleared.
   */
  private ClubPersonDetailActivity target;

  /**
   * This field and the eight like it below each keep one view that got a click listener, so that
   * unbind can detach the listener later.
   */
  private View view7f090861;

  private View view7f090221;

  private View view7f09022a;

  private View view7f090228;

  private View view7f090226;

  private View view7f090299;

  private View view7f09022d;

  private View view7f09021e;

  private View view7f090220;

  /**
   * Must run on the main thread. Each lookup searches only under source. The quoted description
   * string names the field, so that a missing view or a wrong type fails with an exception that
   * says which field.
   */
  @UiThread
  public ClubPersonDetailActivity_ViewBinding(final ClubPersonDetailActivity target, View source) {
    this.target = target;

    View view;
    // The view is fetched as a plain View first, so that one reference can both be cast into the
    // field and be kept for detaching the listener.
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    // The debouncing listener ignores a second tap that comes before the debounce resets, so quick
    // repeated taps do not run onClick several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine clickable views share this one method, so target.onClick must tell them apart
        // by the clicked view's id.
        target.onClick(p0);
      }
    });
    // Views that only need a field and no listener use the combined find-and-cast call.
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    // The layout must hold a CircleImageView at this id, or the cast fails with an exception that
    // names clubPersonImg.
    target.clubPersonImg = Utils.findRequiredViewAsType(source, R.id.club_person_img, "field 'clubPersonImg'", CircleImageView.class);
    target.clubPersonName = Utils.findRequiredViewAsType(source, R.id.club_person_name, "field 'clubPersonName'", TextView.class);
    target.clubPersonSex = Utils.findRequiredViewAsType(source, R.id.club_person_sex, "field 'clubPersonSex'", TextView.class);
    target.clubPersonCreator = Utils.findRequiredViewAsType(source, R.id.club_person_creator, "field 'clubPersonCreator'", TextView.class);
    target.clubPersonCoach = Utils.findRequiredViewAsType(source, R.id.club_person_coach, "field 'clubPersonCoach'", TextView.class);
    target.clubPersonCertification = Utils.findRequiredViewAsType(source, R.id.club_person_certification, "field 'clubPersonCertification'", TextView.class);
    // club_person_head is both a field and a click source, so it goes through the same find, cast,
    // keep and listen steps as the title layout.
    view = Utils.findRequiredView(source, R.id.club_person_head, "field 'clubPersonHead' and method 'onClick'");
    target.clubPersonHead = Utils.castView(view, R.id.club_person_head, "field 'clubPersonHead'", CircleImageView.class);
    view7f090221 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clubPersonRename = Utils.findRequiredViewAsType(source, R.id.club_person_rename, "field 'clubPersonRename'", TextView.class);
    target.clubPersonPhone = Utils.findRequiredViewAsType(source, R.id.club_person_phone, "field 'clubPersonPhone'", TextView.class);
    target.clubPersonNumber = Utils.findRequiredViewAsType(source, R.id.club_person_number, "field 'clubPersonNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_person_rename_layout, "field 'clubPersonRenameLayout' and method 'onClick'");
    target.clubPersonRenameLayout = Utils.castView(view, R.id.club_person_rename_layout, "field 'clubPersonRenameLayout'", LinearLayout.class);
    view7f09022a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.club_person_phone_layout, "field 'clubPersonPhoneLayout' and method 'onClick'");
    target.clubPersonPhoneLayout = Utils.castView(view, R.id.club_person_phone_layout, "field 'clubPersonPhoneLayout'", LinearLayout.class);
    view7f090228 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.club_person_number_layout, "field 'clubPersonNumberLayout' and method 'onClick'");
    target.clubPersonNumberLayout = Utils.castView(view, R.id.club_person_number_layout, "field 'clubPersonNumberLayout'", LinearLayout.class);
    view7f090226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clubPersonIntegral = Utils.findRequiredViewAsType(source, R.id.club_person_integral, "field 'clubPersonIntegral'", TextView.class);
    target.clubPersonDate = Utils.findRequiredViewAsType(source, R.id.club_person_date, "field 'clubPersonDate'", TextView.class);
    // The layout id delete_btn feeds the field deletbtn. The error description uses the field
    // name, not the id.
    view = Utils.findRequiredView(source, R.id.delete_btn, "field 'deletbtn' and method 'onClick'");
    target.deletbtn = Utils.castView(view, R.id.delete_btn, "field 'deletbtn'", Button.class);
    view7f090299 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // clubPersonSize only shows text. Clicks go to the surrounding layout bound next.
    target.clubPersonSize = Utils.findRequiredViewAsType(source, R.id.club_person_size, "field 'clubPersonSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_person_size_layout, "field 'clubPersonSizeLayout' and method 'onClick'");
    target.clubPersonSizeLayout = Utils.castView(view, R.id.club_person_size_layout, "field 'clubPersonSizeLayout'", LinearLayout.class);
    view7f09022d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.adminText = Utils.findRequiredViewAsType(source, R.id.admin_text, "field 'adminText'", TextView.class);
    target.clubPersonEnrolment = Utils.findRequiredViewAsType(source, R.id.club_person_enrolment, "field 'clubPersonEnrolment'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_person_enrolment_layout, "field 'clubPersonEnrolmentLayout' and method 'onClick'");
    target.clubPersonEnrolmentLayout = Utils.castView(view, R.id.club_person_enrolment_layout, "field 'clubPersonEnrolmentLayout'", LinearLayout.class);
    view7f09021e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clubPersonFaculty = Utils.findRequiredViewAsType(source, R.id.club_person_faculty, "field 'clubPersonFaculty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.club_person_faculty_layout, "field 'clubPersonFacultyLayout' and method 'onClick'");
    target.clubPersonFacultyLayout = Utils.castView(view, R.id.club_person_faculty_layout, "field 'clubPersonFacultyLayout'", LinearLayout.class);
    view7f090220 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners here stay bound.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before this.target is set to null. That way the rest of the
    // method still reaches the activity, and any later call hits the null check and throws.
    ClubPersonDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity keeps no references to views of the layout that was unbound.
    target.titleLeftLayout = null;
    target.titleText = null;
    target.clubPersonImg = null;
    target.clubPersonName = null;
    target.clubPersonSex = null;
    target.clubPersonCreator = null;
    target.clubPersonCoach = null;
    target.clubPersonCertification = null;
    target.clubPersonHead = null;
    target.clubPersonRename = null;
    target.clubPersonPhone = null;
    target.clubPersonNumber = null;
    target.clubPersonRenameLayout = null;
    target.clubPersonPhoneLayout = null;
    target.clubPersonNumberLayout = null;
    target.clubPersonIntegral = null;
    target.clubPersonDate = null;
    target.deletbtn = null;
    target.clubPersonSize = null;
    target.clubPersonSizeLayout = null;
    target.adminText = null;
    target.clubPersonEnrolment = null;
    target.clubPersonEnrolmentLayout = null;
    target.clubPersonFaculty = null;
    target.clubPersonFacultyLayout = null;

    // Each listener is an anonymous class that captures target. Removing it before dropping the
    // view reference stops the view from keeping the activity reachable.
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f090221.setOnClickListener(null);
    view7f090221 = null;
    view7f09022a.setOnClickListener(null);
    view7f09022a = null;
    view7f090228.setOnClickListener(null);
    view7f090228 = null;
    view7f090226.setOnClickListener(null);
    view7f090226 = null;
    view7f090299.setOnClickListener(null);
    view7f090299 = null;
    view7f09022d.setOnClickListener(null);
    view7f09022d = null;
    view7f09021e.setOnClickListener(null);
    view7f09021e = null;
    view7f090220.setOnClickListener(null);
    view7f090220 = null;
  }
}
