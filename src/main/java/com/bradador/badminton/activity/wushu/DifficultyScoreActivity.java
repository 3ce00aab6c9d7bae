/*
 * A blank screen: onCreate only calls the base class and sets no layout, so nothing is shown.
 */
package com.bradador.badminton.activity.wushu;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.bradador.badminton.activity.base.BaseActivity;

public class DifficultyScoreActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
