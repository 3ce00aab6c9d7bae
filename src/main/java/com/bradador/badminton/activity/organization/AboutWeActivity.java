/*
 * Shows the about screen, which leads to the app's other information pages. After binding, the
 * title bar gets a back label and a title. The contact row opens the contact screen, the
 * introduction row opens the company introduction screen, and the protocol text opens the in-app
 * web browser on the member agreement. The left title area closes this screen.
 */
package com.bradador.badminton.activity.organization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.WebBrowserActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.min.R;

/**
 * 关于我们
 */
public class AboutWeActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.contact_layout)
    LinearLayout contactLayout;
    @BindView(R.id.introduce_layout)
    LinearLayout introduceLayout;
    @BindView(R.id.huati_protocol)
    TextView huatiProtocol;
    @BindView(R.id.image)
    ImageView image;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_we);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("关于星动");
    }

    /**
     * Opens the in-app browser on the membership service agreement, passing the page address and
     * the title to show through the url and title extras.
     */
    @OnClick(R.id.huati_protocol)
    public void onClickProtocol(View view) {
        Intent intent = new Intent(this, WebBrowserActivity.class);
        intent.putExtra("url", "https://staticimg.example/html/agreement/index.html");
        intent.putExtra("title", "星动会员服务协议（会员守则）");
        startActivity(intent);
    }

    @Override
    @OnClick({R.id.contact_layout,R.id.introduce_layout,R.id.title_left_layout})
    public void onClick(View view) {
        // Back closes this screen, while the contact and introduction rows each start their own
        // activity on top of it, so returning from them lands back here.
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.contact_layout:
                startActivity(new Intent(AboutWeActivity.this, ContactWeActivity.class));
                break;
            case R.id.introduce_layout:
                startActivity(new Intent(AboutWeActivity.this, AboutCompanyActivity.class));
                break;
        }
    }
}
