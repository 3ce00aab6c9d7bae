/*
 * Holds one saved state of the court: six ids with their positions, the ball position, two counts
 * and two scores. Its clone method copies it field by field through Object.clone, so the copy
 * shares the same PlacePos objects as the source, and a PlacePos changed in place changes in both.
 */
package com.bradador.badminton.activity.JFP;

import java.io.Serializable;

public class StepHolder implements Cloneable, Serializable {
    public String a_id;
    public String b_id;
    public String c_id;
    public String d_id;
    public String e_id;
    public String f_id;
    public PanelBaseActivity.PlacePos a_pos;
    public PanelBaseActivity.PlacePos b_pos;
    public PanelBaseActivity.PlacePos c_pos;
    public PanelBaseActivity.PlacePos d_pos;
    public PanelBaseActivity.PlacePos e_pos;
    public PanelBaseActivity.PlacePos f_pos;
    public PanelBaseActivity.PlacePos ball_pos;
    public int left_count;
    public int right_count;
    public int top_score;
    public int bottom_score;

    @Override
    public Object clone() {
        StepHolder stepHolder = null;
        try {
            stepHolder = (StepHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, since the class implements Cloneable, so clone does not return null
            // in practice.
            e.printStackTrace();
        }
        return stepHolder;
    }
}
