/*
 * Starts scoring when the dialog is confirmed. It sets the start button's image to the stop
 * drawable, arranges a THREE game with three_start_position, and sets the status to START. It then
 * resets the icon border at all six court positions and loads the saved step stack for the
 * intent's jfp_id. Finally it lays out the scores again and shows and starts the LED view.
 */
package com.bradador.badminton.activity.JFP;

import android.graphics.Color;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.model.JFPManager;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

class JFPPanelActivity$50 implements MaterialDialog.SingleButtonCallback {
    JFPPanelActivity panel;
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        panel.findViewById(R.id.start_button).setBackgroundResource(R.drawable.jf_stop_button);
        if(panel.recordscore.getGametype() == PanelBaseActivity.GameType.THREE){
            panel.three_start_position();
        }
        panel.recordscore.setJfstatus(PanelBaseActivity.JFStatus.START);
        View a_view = panel.getPosView(PanelBaseActivity.PlacePos.LEFTTOP);
        View b_view = panel.getPosView(PanelBaseActivity.PlacePos.RIGHTTOP);
        View c_view = panel.getPosView(PanelBaseActivity.PlacePos.BACKTOP);
        View d_view = panel.getPosView(PanelBaseActivity.PlacePos.LEFTBOTTOM);
        View e_view = panel.getPosView(PanelBaseActivity.PlacePos.RIGHTBOTTOM);
        View f_view = panel.getPosView(PanelBaseActivity.PlacePos.BACKBOTTOM);

        // All six positions are gathered so that one loop can reset every border.
        List<View> jump_view = new ArrayList<>();
        jump_view.add(a_view);
        jump_view.add(b_view);
        jump_view.add(c_view);
        jump_view.add(d_view);
        jump_view.add(e_view);
        jump_view.add(f_view);
        for(View tmp:jump_view){
            // getPosView may yield null for a position, and such entries are skipped so the cast
            // and lookup below never see null.
            if(tmp == null) continue;
            CircularImageView a_img = (CircularImageView)tmp.findViewById(R.id.iv_jf_usericon);
            a_img.setBorderColor(Color.parseColor("#FFAAAAAA"));
        }
        // The stack comes from JFPManager, keyed by the jfp_id extra. It is set before
        // score_relayout so the layout reflects the loaded steps.
        Stack<StepHolder> rec_stack = JFPManager.getInstance().get_recordlist(panel, panel.getIntent().getStringExtra("jfp_id"));
        panel.recordscore.setRec_stack(rec_stack);
        panel.recordscore.score_relayout();
        LEDView ledView = (LEDView) panel.findViewById(R.id.ledview);
        ledView.setVisibility(View.VISIBLE);
        // The view is made visible before start so the display shows at once.
        ledView.start();
    }
}
