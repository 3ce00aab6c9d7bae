package com.bradador.badminton.activity.JLB;

import android.os.Bundle;
import android.view.View;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

/**
 * First-use help of the (v0) club tab, shown once by JLBListActivity: what the club pages do; a tap
 * anywhere closes it.
 */
public class JLBHelpActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jlb_help);
        findViewById(R.id.help_layout).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
