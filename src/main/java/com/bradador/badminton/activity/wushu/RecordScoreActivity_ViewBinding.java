/*
 * Binds the views of a RecordScoreActivity layout to that activity's fields, and sends clicks from
 * seven of those views to the activity's single onClick. The constructor looks up every view by id
 * under source; each lookup is required, so a missing id or a wrong view type makes ButterKnife
 * throw during construction instead of leaving a null field. The seven private View fields keep
 * the clickable views so that unbind can detach their listeners after the activity's own fields
 * are cleared. unbind may run only once, because it nulls target and checks it on entry.
 */
package com.bradador.badminton.activity.wushu;

import android.view.View;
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

import com.bradador.badminton.view.record.AudioRecordButton;
import com.bradador.min.R;

public class RecordScoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private RecordScoreActivity target;

  /**
   * This field and the six below it hold the same View objects that get click listeners (record,
   * right button, title right, title left, back, submit, fill). unbind uses them to remove those
   * listeners.
   */
  private View view7f0906d7;

  private View view7f0906ff;

  private View view7f090865;

  private View view7f090861;

  private View view7f0900dc;

  private View view7f0907ed;

  private View view7f090353;

  /**
   * Must run on the UI thread. source is the root that every id is searched under, normally the
   * activity's content view.
   */
  @UiThread
  public RecordScoreActivity_ViewBinding(final RecordScoreActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    // Views that need both a field and a listener are fetched once as a plain View and then cast.
    // The uncast reference can then be stored in the matching private field and given the
    // listener.
    view = Utils.findRequiredView(source, R.id.record_layout, "field 'recordLayout' and method 'onClick'");
    target.recordLayout = Utils.castView(view, R.id.record_layout, "field 'recordLayout'", AudioRecordButton.class);
    view7f0906d7 = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier debounced
    // click is still pending, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All seven listeners forward to the same target.onClick, which must tell the sources
        // apart by the clicked view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_btn, "field 'rightText' and method 'onClick'");
    target.rightText = Utils.castView(view, R.id.right_btn, "field 'rightText'", TextView.class);
    view7f0906ff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.recordText = Utils.findRequiredViewAsType(source, R.id.record_text, "field 'recordText'", TextView.class);
    target.titleScore = Utils.findRequiredViewAsType(source, R.id.title_score, "field 'titleScore'", TextView.class);
    target.titleTime = Utils.findRequiredViewAsType(source, R.id.title_time, "field 'titleTime'", TextView.class);
    target.btnLayout = Utils.findRequiredViewAsType(source, R.id.btn_layout, "field 'btnLayout'", RelativeLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottomLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_right_layout, "field 'titleRightLayout' and method 'onClick'");
    target.titleRightLayout = Utils.castView(view, R.id.title_right_layout, "field 'titleRightLayout'", LinearLayout.class);
    view7f090865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.title_left_layout, "field 'titleLeftLayout' and method 'onClick'");
    target.titleLeftLayout = Utils.castView(view, R.id.title_left_layout, "field 'titleLeftLayout'", LinearLayout.class);
    view7f090861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onClick'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", LinearLayout.class);
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_layout, "field 'submitLayout' and method 'onClick'");
    target.submitLayout = Utils.castView(view, R.id.submit_layout, "field 'submitLayout'", LinearLayout.class);
    view7f0907ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fill_layout, "field 'fillLayout' and method 'onClick'");
    target.fillLayout = Utils.castView(view, R.id.fill_layout, "field 'fillLayout'", LinearLayout.class);
    view7f090353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining views only fill fields and get no listeners, so unbind just nulls them.
    target.clickLayout = Utils.findRequiredViewAsType(source, R.id.click_layout, "field 'clickLayout'", LinearLayout.class);
    target.titleRightImg = Utils.findRequiredViewAsType(source, R.id.title_right_img, "field 'titleRightImg'", ImageView.class);
    target.typeText = Utils.findRequiredViewAsType(source, R.id.type_text, "field 'typeText'", TextView.class);
    target.nameText = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameText'", TextView.class);
    target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", ImageView.class);
    target.leftTitleText = Utils.findRequiredViewAsType(source, R.id.left_text, "field 'leftTitleText'", TextView.class);
  }

  /**
   * Releases every view reference and listener this binding created. A second call throws
   * IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    RecordScoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest, so a repeated call is rejected even if it comes back in while
    // fields are being nulled.
    this.target = null;

    target.titleText = null;
    target.listView = null;
    target.recordLayout = null;
    target.rightText = null;
    target.recordText = null;
    target.titleScore = null;
    target.titleTime = null;
    target.btnLayout = null;
    target.bottomLayout = null;
    target.titleRightLayout = null;
    target.titleLeftLayout = null;
    target.backLayout = null;
    target.submitLayout = null;
    target.fillLayout = null;
    target.clickLayout = null;
    target.titleRightImg = null;
    target.typeText = null;
    target.nameText = null;
    target.titleBack = null;
    target.leftTitleText = null;

    // Removing the listeners matters because each anonymous listener captures the final target
    // parameter. While a listener stays attached, the view keeps the activity reachable even after
    // this.target is null.
    view7f0906d7.setOnClickListener(null);
    view7f0906d7 = null;
    view7f0906ff.setOnClickListener(null);
    view7f0906ff = null;
    view7f090865.setOnClickListener(null);
    view7f090865 = null;
    view7f090861.setOnClickListener(null);
    view7f090861 = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0907ed.setOnClickListener(null);
    view7f0907ed = null;
    view7f090353.setOnClickListener(null);
    view7f090353 = null;
  }
}
