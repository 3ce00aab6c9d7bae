/*
 * Shows the exam-grading page inside a WebView under a fixed title, and the title's left area
 * closes the screen. onCreate inflates the layout, binds the views with ButterKnife and only then
 * calls initView, so the view fields are set before initView uses them.
 */
package com.bradador.badminton.activity.exam;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.min.R;

public class ExamHomeActivity extends BaseActivity {

    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_exam);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        titleText.setText("考级");
        CustomUtils.webView(this,webView, "http://grade.courtsport.example", ".courtsport.example");
        // setWebViewClient replaces any client set earlier, so this client wins over whatever the
        // CustomUtils.webView call above may have set.
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Toast.makeText(ExamHomeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
