/*
 * Caches a row's title, time and content text views and three buttons so an adapter can skip
 * repeated findViewById calls.
 */
package com.bradador.badminton.activity.Training;

import android.widget.Button;
import android.widget.TextView;

class ViewHolder {
    TextView tv_coursetime_title;
    TextView tv_train_time;
    TextView tv_train_content;
    Button btn_member_sign_in;
    Button btn_course_living;
    Button btn_course_finish;
}
