/*
 * Shows the company introduction screen: once the layout is set and its views are bound, the title
 * bar gets a visible back label and a title, and tapping the left title area closes the screen.
 */
package com.bradador.badminton.activity.organization;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

/**
 * 公司简介
 */
public class AboutCompanyActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_company);
        // Binding must come after setContentView, because the annotated views are looked up in
        // that layout; initView would otherwise touch unset fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("公司简介");
    }

    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }
}
