/*
 * Binds the result screen's views into JFPResultActivity fields with Butter Knife. The constructor
 * looks up each view by id under source and assigns it to its field; a missing view or a wrong
 * type throws at once. The signature button also gets a debounced click listener that calls
 * target.onClick. unbind clears every field and that listener, and it may run only once per
 * binding.
 */
package com.bradador.badminton.activity.JFP;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bradador.badminton.view.CircleImageView;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

public class JFPResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private JFPResultActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View signatureButtonView;

  @UiThread
  public JFPResultActivity_ViewBinding(final JFPResultActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // the given class. The description string names the field in that error.
    target.scoreImg1 = Utils.findRequiredViewAsType(source, R.id.score_img1, "field 'scoreImg1'", CircleImageView.class);
    target.scoreText1 = Utils.findRequiredViewAsType(source, R.id.score_text1, "field 'scoreText1'", TextView.class);
    target.scoreImg2 = Utils.findRequiredViewAsType(source, R.id.score_img2, "field 'scoreImg2'", CircleImageView.class);
    target.scoreText2 = Utils.findRequiredViewAsType(source, R.id.score_text2, "field 'scoreText2'", TextView.class);
    target.scoreNowText = Utils.findRequiredViewAsType(source, R.id.score_now_text, "field 'scoreNowText'", TextView.class);
    target.scoreList = Utils.findRequiredViewAsType(source, R.id.score_list, "field 'scoreList'", MyListView.class);
    target.scoreImg3 = Utils.findRequiredViewAsType(source, R.id.score_img3, "field 'scoreImg3'", CircleImageView.class);
    target.scoreText3 = Utils.findRequiredViewAsType(source, R.id.score_text3, "field 'scoreText3'", TextView.class);
    target.scoreImg4 = Utils.findRequiredViewAsType(source, R.id.score_img4, "field 'scoreImg4'", CircleImageView.class);
    target.scoreText4 = Utils.findRequiredViewAsType(source, R.id.score_text4, "field 'scoreText4'", TextView.class);
    // The button is found once and serves both the field and the listener, so the error text names
    // both.
    View view = Utils.findRequiredView(source, R.id.signature_button, "field 'signatureButton' and method 'onClick'");
    // castView checks that the view found is a Button, with the same style of error as the lookups
    // above.
    target.signatureButton = Utils.castView(view, R.id.signature_button, "field 'signatureButton'", Button.class);
    signatureButtonView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scoreImg5 = Utils.findRequiredViewAsType(source, R.id.score_img5, "field 'scoreImg5'", CircleImageView.class);
    target.scoreText5 = Utils.findRequiredViewAsType(source, R.id.score_text5, "field 'scoreText5'", TextView.class);
    target.scoreImg6 = Utils.findRequiredViewAsType(source, R.id.score_img6, "field 'scoreImg6'", CircleImageView.class);
    target.scoreText6 = Utils.findRequiredViewAsType(source, R.id.score_text6, "field 'scoreText6'", TextView.class);
    // Each lookup stands on its own, so the order of these assignments does not matter.
    target.leftTwoLayout = Utils.findRequiredViewAsType(source, R.id.left_two_layout, "field 'leftTwoLayout'", LinearLayout.class);
    target.leftThreeLayout = Utils.findRequiredViewAsType(source, R.id.left_three_layout, "field 'leftThreeLayout'", LinearLayout.class);
    target.rightTwoLayout = Utils.findRequiredViewAsType(source, R.id.right_two_layout, "field 'rightTwoLayout'", LinearLayout.class);
    target.rightThreeLayout = Utils.findRequiredViewAsType(source, R.id.right_three_layout, "field 'rightThreeLayout'", LinearLayout.class);
    target.typeImg1 = Utils.findRequiredViewAsType(source, R.id.type_img1, "field 'typeImg1'", ImageView.class);
    target.typeImg2 = Utils.findRequiredViewAsType(source, R.id.type_img2, "field 'typeImg2'", ImageView.class);
    target.typeImg5 = Utils.findRequiredViewAsType(source, R.id.type_img5, "field 'typeImg5'", ImageView.class);
    target.typeImg3 = Utils.findRequiredViewAsType(source, R.id.type_img3, "field 'typeImg3'", ImageView.class);
    target.typeImg4 = Utils.findRequiredViewAsType(source, R.id.type_img4, "field 'typeImg4'", ImageView.class);
    target.typeImg6 = Utils.findRequiredViewAsType(source, R.id.type_img6, "field 'typeImg6'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JFPResultActivity target = this.target;
    // A second call finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so even a partly finished unbind counts as done.
    this.target = null;

    // Dropping these references keeps the activity from holding views after unbinding.
    target.scoreImg1 = null;
    target.scoreText1 = null;
    target.scoreImg2 = null;
    target.scoreText2 = null;
    target.scoreNowText = null;
    target.scoreList = null;
    target.scoreImg3 = null;
    target.scoreText3 = null;
    target.scoreImg4 = null;
    target.scoreText4 = null;
    target.signatureButton = null;
    target.scoreImg5 = null;
    target.scoreText5 = null;
    target.scoreImg6 = null;
    target.scoreText6 = null;
    target.leftTwoLayout = null;
    target.leftThreeLayout = null;
    target.rightTwoLayout = null;
    target.rightThreeLayout = null;
    target.typeImg1 = null;
    target.typeImg2 = null;
    target.typeImg5 = null;
    target.typeImg3 = null;
    target.typeImg4 = null;
    target.typeImg6 = null;

    // Detaching the listener stops later taps from calling onClick on the cleared activity.
    signatureButtonView.setOnClickListener(null);
    signatureButtonView = null;
  }
}
