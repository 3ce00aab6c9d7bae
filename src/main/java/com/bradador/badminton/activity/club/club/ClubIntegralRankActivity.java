/*
 * Shows a club's points ranking in a WebView. The screen reads the club id from the launching
 * intent and loads a page built from GlobalSystemUtils.SHARE_URL. Links clicked inside the page
 * load in the same WebView, a load error shows a short toast, and the title back area closes the
 * activity.
 */
package com.bradador.badminton.activity.club.club;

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
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

public class ClubIntegralRankActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_rank);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // If the intent has no clubId extra, this is null, and the concatenation below puts the
        // text null into the query.
        String clubId = getIntent().getStringExtra("clubId");
        titleText.setText("俱乐部积分排名");
        String url = GlobalSystemUtils.SHARE_URL + "/pages/weixin/pointsrank?clubid=" + clubId;
        CustomUtils.webView(this, webView, url, GlobalSystemUtils.DOMAIN);
        // This is set after the helper call, so this client replaces any WebViewClient the helper
        // may have installed.
        webView.setWebViewClient(new MyWebViewClient());
    }

    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            // The back area is the only id handled here. Any other view falls to the empty
            // default.
            case R.id.title_left_layout:
                finish();
                break;
            default:
                break;
        }
    }

    private class MyWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the URL here and returning true keeps link navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // After the default handling runs, the user gets a short toast on failure, and the
            // page is not retried.
            Toast.makeText(ClubIntegralRankActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
        }
    }
}
