/*
 * Fragment that shows a web page in a WebView. onCreateView sets the layout, hides the toolbar and
 * bottom layout, and configures the WebView. onStart then loads myurl and updateData reloads the
 * current page. Links followed inside the page open in the same WebView. The user token from
 * SharedPreUtils is shown in a text view.
 */
package com.bradador.badminton.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

/**
 * webView 加载页面
 */
public class WebBrowserFragment extends BaseFragment {
    private WebView wv;
    private String myurl;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.activity_web_brower);
        initTitle();
        initView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so returning to the fragment loads myurl again instead of
        // keeping the page the user reached.
        wv.loadUrl(myurl);
    }

    @Override
    public void updateData() {
        try {
            // Any exception, such as wv still being null, is ignored.
            wv.reload();
        } catch (Exception e) {
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        wv = findViewById(R.id.wv);
        // Caching is turned off, so each load and reload fetches the page again.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView.
                view.loadUrl(url);
                return true;
            }
        });
        TextView tv = findViewById(R.id.tv_token);
        tv.setText(SharedPreUtils.getInstance().getUserToken());
    }

    private void initTitle() {
        try {
            // If either view is missing from the layout, the resulting exception is swallowed.
            Toolbar toolbar = findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }
}
