/*
 * Shows a club's current and total income, both passed in as Intent extras, and opens
 * RaceIncomeActivity for the same club. The clubid extra is passed on unchanged when the race
 * income row is tapped. Each figure fills two views.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

public class AccountDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail);
        initview();
    }

    private void initview() {

        final Intent intent = getIntent();
        // getStringExtra returns null when the caller left the extra out, and the view then shows
        // no text.
        String current_income = intent.getStringExtra("current_income");
        String total_income = intent.getStringExtra("total_income");
        // Declared final so the click listener below can capture it.
        final String clubid = intent.getStringExtra("clubid");

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = findViewById(R.id.tv_title);
        tv_title.setText("俱乐部账户");

        LinearLayout race_income = findViewById(R.id.race_income);
        race_income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(AccountDetailActivity.this, RaceIncomeActivity.class);
                it.putExtra("clubid", clubid);
                startActivity(it);
            }
        });

        TextView tv_current_income = findViewById(R.id.tv_current_income);
        TextView tv_total_income = findViewById(R.id.tv_total_income);
        TextView tv_all_income = findViewById(R.id.tv_all_income);
        TextView tv_race_income = findViewById(R.id.tv_race_income);
        // current_income fills both the current income view and the race income view; total_income
        // fills both the total income view and the all income view.
        tv_current_income.setText(current_income);
        tv_total_income.setText(total_income);
        tv_all_income.setText(total_income);
        tv_race_income.setText(current_income);


    }
}
