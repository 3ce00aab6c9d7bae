/*
 * One scoring step: ball position, both sides' scores and ids, and a player id. It is Cloneable so
 * a step can be copied, and Serializable so a stack of steps can be written to a file.
 */
package com.bradador.badminton.activity.BQ.JFCache;

import com.bradador.badminton.activity.BQ.SquashJFPActivity;
import com.bradador.badminton.utils.FastJsonUtil;

import java.io.Serializable;

/**
 * 记分步骤
 * */
public class StepHolder implements Cloneable, Serializable {
    public SquashJFPActivity.PlacePos ball_pos; //球的位置

    public int l_score;       //左得分
    public int r_score;       //右得分
    public String l_id;       //记录左边id
    public String r_id;       //记录右边id

    public String player_id;

    /**
     * 重写clone方法
     */
    @Override
    public StepHolder clone() {
        StepHolder o = null;
        try {
            // super.clone makes a shallow copy, so the copy shares ball_pos and the string
            // references with the original. If cloning fails, the stack trace is printed and null
            // is returned.
            o = (StepHolder) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
    @Override
    public String toString() {
        return FastJsonUtil.toJson(this);
    }
}
