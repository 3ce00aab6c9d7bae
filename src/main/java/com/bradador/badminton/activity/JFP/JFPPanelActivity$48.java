/*
 * Swaps the two sides of the court when the dialog is confirmed, and records the swap as a step.
 * It flips recordscore.mexchange, moves each member view and the ball through ExchangeMember and
 * ExchangeBall, and stores the new positions in the step from get_last. It then swaps the top and
 * bottom scores and pushes the step with step_next.
 */
package com.bradador.badminton.activity.JFP;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class JFPPanelActivity$48 implements MaterialDialog.SingleButtonCallback {
    JFPPanelActivity panel;
    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        // Nothing happens while panel.ani_list still has entries.
        if(panel.ani_list.size()>0) return ;
        // The last step is reused as the record of this swap; the fields set below overwrite its
        // values.
        StepHolder err = panel.recordscore.get_last();
        panel.recordscore.mexchange = !panel.recordscore.mexchange;
        // SINGLE moves two member views, DOUBLE four and THREE six. Any other type moves only the
        // ball.
        if(panel.recordscore.getGametype() == PanelBaseActivity.GameType.SINGLE) {
            err.a_pos = panel.ExchangeMember(panel.v_member_a);
            err.b_pos = panel.ExchangeMember(panel.v_member_b);
        }
        else if(panel.recordscore.getGametype() == PanelBaseActivity.GameType.DOUBLE) {
            err.a_pos = panel.ExchangeMember(panel.v_member_a);
            err.b_pos = panel.ExchangeMember(panel.v_member_b);
            err.c_pos = panel.ExchangeMember(panel.v_member_c);
            err.d_pos = panel.ExchangeMember(panel.v_member_d);
        }
        else if(panel.recordscore.getGametype() == PanelBaseActivity.GameType.THREE){
            err.a_pos = panel.ExchangeMember(panel.v_member_a);
            err.b_pos = panel.ExchangeMember(panel.v_member_b);
            err.c_pos = panel.ExchangeMember(panel.v_member_c);
            err.d_pos = panel.ExchangeMember(panel.v_member_d);
            err.e_pos = panel.ExchangeMember(panel.v_member_e);
            err.f_pos = panel.ExchangeMember(panel.v_member_f);
        }
        err.ball_pos = panel.ExchangeBall(panel.v_ball);

        // Both scores are read before either is written; for example, top 5 and bottom 3 become
        // top 3 and bottom 5.
        int a = panel.recordscore.getScore_top();
        int b = panel.recordscore.getScore_bottom();
        panel.recordscore.setScore_top(b);
        panel.recordscore.setScore_bottom(a);
        err.top_score = panel.recordscore.getScore_top();
        err.bottom_score = panel.recordscore.getScore_bottom();
        // The step takes the positions and scores as they stand after the swap.
        panel.recordscore.step_next(err);
    }
}
