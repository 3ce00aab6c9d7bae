/*
 * Hosts a WebView in a fragment by reusing the activity's web layout. onCreateView inflates the
 * layout, hides the toolbar and bottom bar, sets up the WebView and shows the user token. onStart
 * then loads myurl, and updateData reloads the current page.
 */
package com.bradador.badminton.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

public class WebBrowerFragment extends BaseFragment {
    private WebView wv;
    private String myurl;

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.activity_web_brower);
        initTitle();
        // initView must run here so that wv is set before onStart uses it.
        initView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();

        wv.loadUrl(myurl);
    }

    @Override
    public void updateData() {
        // Reload errors are swallowed, for example when updateData is called before the view
        // exists and wv is still null.
        try {
            wv.reload();
        } catch (Exception ex) {

        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        wv = (WebView) findViewById(R.id.wv);

        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置WebView属性，能够执行Javascript脚本
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView, but unlike the activity no cookie header is
                // added here.
                view.loadUrl(url);
                return true;
            }
        });

        TextView tv = (TextView) findViewById(R.id.tv_token);
        tv.setText(SharedPreUtils.getInstance().getUserToken());
    }

    private void initTitle() {
        // Errors such as a missing view are ignored so that the fragment still builds.
        try {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbar.setVisibility(View.GONE);

            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        } catch (Exception ex) {

        }
    }
}
