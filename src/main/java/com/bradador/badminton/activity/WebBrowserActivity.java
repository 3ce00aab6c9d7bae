/*
 * Shows either a web page or a small HTML page built from a text message, and for match pages adds
 * toolbar actions to start live streaming or to share. Web pages load with the user's login token
 * set as a cookie, and links inside the app's domain also carry it as an explicit header. Live
 * streaming runs in two rounds through the handler. A place-list reply (what 31) may open a court
 * picker, then a push-address reply (what 32) starts the camera streaming activity. Sharing hands
 * the title, url and picUrl extras of the launching intent to the one-click share panel.
 */
package com.bradador.badminton.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import cn.qqtheme.framework.picker.OptionPicker;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.google.android.material.snackbar.Snackbar;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.mediastreaming.HWCodecCameraStreamingActivity;
import com.bradador.badminton.model.GamePlaceListResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.badminton.utils.http.AppWxLiveUtil;
import com.bradador.min.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowserActivity extends BaseActivity {
    private WebView wv;
    private static final String[] mInputTypeList = {
            "Please select input type of publish url:",
            "StreamJson",
            "AuthorizedUrl",
            "UnauthorizedUrl",};
    private String myurl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before setContentView, so the no-title flag is set
        // before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_brower);
        // initView must finish before onStart runs, because it assigns wv and myurl, which onStart
        // uses.
        initTitle();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Integer.parseInt(Build.VERSION.SDK);
    }

    @Override
    protected void onStop() {
        super.onStop();
        Integer.parseInt(Build.VERSION.SDK);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Loading happens in onStart, so the content is reloaded each time the screen becomes
        // visible again, for example after returning from the streaming screen. A missing type or
        // "url" loads the url extra, "textmessage" renders the content and time, and any other
        // type loads nothing.
        String type = getIntent().getStringExtra("type");
        if (type == null) {
            wv.loadUrl(myurl);
        } else if (type.equals("url")) {
            wv.loadUrl(myurl);
        } else if (type.equals("textmessage")) {
            String details = "";
            details += "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";
            details += "<html xmlns=\"http://www.w3.org/1999/xhtml\"> ";
            details += "<head>";
            details += "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />";
            details += "<title></title>";
            details += "</head>";
            details += "<body>";
            details += "<p>content:";
            // String.valueOf turns a missing extra into the text null, and htmlEncode escapes
            // characters such as < and & so the message appears as text rather than markup.
            details += TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("content")));
            details += "</p>";
            details += "<p>time:";
            details += TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("time")));
            details += "</p>";
            details += "</body>";
            details += "</html>";
            // With a null base URL the generated page is loaded as about:blank content, not under
            // the app's domain.
            wv.loadDataWithBaseURL(null, details, "text/html", "utf-8", null);
        }

    }

    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);
        Menu menu = toolbar.getMenu();
        // The live and share items exist only for bstype my or all; their item ids 0 and 1 are
        // what the click listener below tests.
        if (getIntent().hasExtra("bstype") && (getIntent().getStringExtra("bstype").equals("my")
                || getIntent().getStringExtra("bstype").equals("all"))) {
            MenuItem item_play_live = menu.add(Menu.NONE, 0, Menu.NONE, "直播");
            item_play_live.setIcon(android.R.drawable.ic_menu_camera);
            item_play_live.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            MenuItem item_share = menu.add(Menu.NONE, 1, Menu.NONE, "共享");
            item_share.setIcon(android.R.drawable.ic_menu_share);
            item_share.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == 0) {
                    String raceid = getIntent().getStringExtra("raceid");
                    // 31 is the what code the place-list reply is sent with; MyHandler's case 31
                    // handles it and may go on to request the push address.
                    AppWxLiveUtil.getPlaceList(GlobalSystemUtils.MATCH_GAME, raceid, handler, 31);

                    return true;
                } else if (item.getItemId() == 1) {
                    shareWx();
                    return true;
                }
                // Returning false leaves any other menu item to default handling.
                return false;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        myurl = getIntent().getStringExtra("url");
        wv = (WebView) findViewById(R.id.wv);
        // With caching off, each load fetches the page again; JavaScript is switched on for the
        // loaded pages.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //以下方法实现链接接口Cookie校验
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are cleared before the token cookie is written; in the reverse order the
        // new cookie would be removed too, since a cookie set without an expiry is itself a
        // session cookie.
        cookieManager.removeSessionCookie();
        String cookie = "login_token=" + SharedPreUtils.getInstance().getUserToken();
        cookieManager.setCookie(GlobalSystemUtils.DOMAIN,cookie);
        // sync writes the changed cookie store out, so the WebView sees the new login_token on its
        // first request.
        CookieSyncManager.getInstance().sync();
        final Map<String, String> cookieHeaders = new HashMap<String, String>();
        // The same login_token string is kept as a header map for the navigations handled in
        // shouldOverrideUrlLoading.
        cookieHeaders.put("Cookie", cookie);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation is taken over and loaded in this WebView, and only hosts inside
                // the app domain get the Cookie header, so this header is not added for other
                // sites.
                if (isAppDomainUrl(url)) {
                    view.loadUrl(url,cookieHeaders);
                } else {
                    view.loadUrl(url);
                }
                // Returning true tells the WebView the navigation was handled here, so it does not
                // load the URL a second time.
                return true;
            }
        });
        TextView token = (TextView) findViewById(R.id.tv_token);
        token.setText(SharedPreUtils.getInstance().getUserToken());
        // The bottom area is shown only for bstype my; every other case, including a missing
        // bstype, hides it.
        if (getIntent().hasExtra("bstype") && getIntent().getStringExtra("bstype").equals("my")) {
            findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }
    }


    /**
     * Decides whether a URL's host is the app domain or one of its subdomains. DOMAIN may be a
     * full URL or a bare host: without a scheme Uri yields no host, and the raw string is used
     * instead. A leading dot, as in cookie domains, is dropped. With a domain of d.com, the hosts
     * d.com and m.d.com match, while xd.com does not, because the suffix test includes the dot. A
     * null URL, a URL without a host, or an empty domain gives false.
     */
    private boolean isAppDomainUrl(String url) {
        String domainHost = Uri.parse(GlobalSystemUtils.DOMAIN).getHost();
        if (domainHost == null) {
            domainHost = GlobalSystemUtils.DOMAIN;
        }
        domainHost = domainHost.toLowerCase(Locale.ROOT);
        if (domainHost.startsWith(".")) {
            domainHost = domainHost.substring(1);
        }
        String host = url == null ? null : Uri.parse(url).getHost();
        if (host == null || domainHost.isEmpty()) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        return host.equals(domainHost) || host.endsWith("." + domainHost);
    }

    /**
     * Created with the activity on the main thread, so messages posted from network callbacks are
     * handled on that thread.
     */
    private Handler handler = new MyHandler(this);


    /**
     * Static and holding only a weak reference, so a message still queued after the activity is
     * gone does not keep it alive; such messages are simply dropped.
     */
    static class MyHandler extends Handler {
        private final WeakReference<WebBrowserActivity> mActivity;

        public MyHandler(WebBrowserActivity activity) {
            mActivity = new WeakReference<WebBrowserActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final WebBrowserActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            int what = msg.what;
            switch (what) {
                case 31:
                    final GamePlaceListResponse respon = (GamePlaceListResponse) msg.obj;
                    // Status 0 is the success path; any other status shows the server's message.
                    if (respon.getStatus() == 0) {
                        if (respon.getDetail() != null &&
                                respon.getDetail().size() > 0) {
                            // Several places open a picker of court names; a single place skips
                            // the picker and requests its stream at once.
                            if (respon.getDetail().size() > 1) {
                                final List<Map<String, String>> arrayValue = new ArrayList<Map<String, String>>();
                                List<String> arrayKey = new ArrayList<String>();
                                for (int i = 0; i < respon.getDetail().size(); i++) {
                                    Map<String, String> pointValue = new HashMap<String, String>();
                                    // Each place's id, name and num are kept as strings; the
                                    // picker returns only the chosen name, which is mapped back to
                                    // num below.
                                    pointValue.put("id", "" + respon.getDetail().get(i).getId());
                                    pointValue.put("name", respon.getDetail().get(i).getCourtName());
                                    pointValue.put("num", "" + respon.getDetail().get(i).getNum());
                                    arrayValue.add(pointValue);
                                    arrayKey.add(respon.getDetail().get(i).getCourtName());
                                }//获取选则场地

                                OptionPicker picker = new OptionPicker(activity, arrayKey.toArray(new String[0]));
                                picker.setTopBackgroundColor(0xFFEEEEEE);
                                picker.setTopLineVisible(false);
                                picker.setCancelTextColor(0xFF33B5E5);
                                picker.setSubmitTextColor(0xFF33B5E5);
                                picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                                picker.setLineColor(0xFFEE0000);
                                picker.setOffset(2);//偏移量
                                picker.setTitleText("选择场地");
                                picker.setSelectedIndex(0);
                                picker.setTextSize(11);
                                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                    @Override
                                    public void onOptionPicked(String option) {
                                        for (Map<String, String> item : arrayValue) {
                                            // Matching is by court name, so places sharing a name
                                            // each trigger their own request.
                                            if (item.get("name").equals(option)) {
                                                // The place's num, not its id, is what gets passed
                                                // on as placeId.
                                                activity.getLiveData(Integer.parseInt(item.get("num")));
                                            }
                                        }
                                    }
                                });
                                picker.show();
                            } else {
                                activity.getLiveData(respon.getDetail().get(0).getNum());
                            }
                        } else {
                            Toast.makeText(activity, "该比赛暂未开通直播权限", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, respon.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 32:
                    String json_str = (String) msg.obj;
                    // arg1 carries the place number given to getLiveData, since the response
                    // arrives only as the raw string.
                    final int placeId = msg.arg1;
                    try {
                        final JSONObject json = new JSONObject(json_str);
                        // JSONObject keeps a numeric code as an Integer, so this test holds only
                        // for a numeric 1. A string "1" falls to the message toast, and a missing
                        // code throws JSONException, which the catch below logs.
                        if (json.get("code").equals(1)) {
                            String pub_url = json.getString("data");
                            Intent intent = new Intent(activity, HWCodecCameraStreamingActivity.class);
                            // The push address is handed over with a URL: prefix.
                            intent.putExtra("pub_url", "URL:" + pub_url);
                            // The raceid extra must be a decimal integer string at this point,
                            // since it is parsed here.
                            intent.putExtra("live_race_id", Integer.parseInt(activity.getIntent().getStringExtra("raceid")));
                            intent.putExtra("live_place_id", placeId);
                            activity.startActivity(intent);
                        } else {
                            Toast.makeText(activity, json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(WebBrowserActivity.class.getSimpleName(), "handleMessage: " + e.toString(), e);
                    }
                    break;
            }
        }
    }


    /**
     * Requests the push address for one place of the current race, with raceId and placeId nested
     * under data next to live_type 2. The reply goes through the handler as what 32, so it is
     * handled on the handler's thread whatever thread the callback runs on.
     */
    private void getLiveData(final int placeId) {

        String xiaoapiResource = GlobalSystemUtils.ORGNIZATION_URL + NetTask.LIVING_URL;
        Map<String, Object> reqTab = new HashMap<String, Object>();
        Map<String, Object> reqData = new HashMap<String, Object>();
        reqData.put("raceId", getIntent().getStringExtra("raceid"));
        reqData.put("placeId", placeId);
        reqTab.put("data", reqData);
        reqTab.put("live_type", 2);

        OkHttpRequestManager.getInstance().call(xiaoapiResource, reqTab, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String livingResponse) {
                Message msg = handler.obtainMessage();
                msg.obj = livingResponse;
                msg.arg1 = placeId;
                msg.what = 32;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    /**
     * Opens the share panel for the current page using the title, url and picUrl extras; initSDK
     * runs on every call before the panel is built.
     */
    private void shareWx() {
        // 初始化sdk
        ShareSDK.initSDK(this);

        // 构造分享内容
        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onCancel(Platform platform, int i) {
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
            }
        });
        // 按平台调整分享参数
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // For Wechat the content is shared as a web page with fixed extra info.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setExtInfo("俱乐部比赛");
                }
                if ("SinaWeibo".equals(platform.getName()) && paramsToShare.getText().length() > 20) {
                    Snackbar.make(findViewById(android.R.id.content),
                            "分享长度不能超过20个字", Snackbar.LENGTH_SHORT).show();
                }
                if (!"QQ".equals(platform.getName())) {
                    Log.i("", "点击了QQ以外的平台");
                }
            }
        });
        // title标题，微信、QQ和QQ空间等平台使用
        oks.setTitle(getIntent().getStringExtra("title"));
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(getIntent().getStringExtra("url"));
        // text是分享文本，所有平台都需要这个字段
        oks.setText(getIntent().getStringExtra("title"));
        // imagePath是图片的本地路径，Linked-In以外的平台都支持此参数
        oks.setImagePath(getIntent().getStringExtra("picUrl"));
        // imageUrl是图片的网络路径，新浪微博、人人网、QQ空间和Linked-In支持此字段
        oks.setImageUrl(getIntent().getStringExtra("picUrl"));
        // comment是我对这条分享的评论，仅在人人网和QQ空间使用
        oks.setComment("");
        // url仅在微信（包括好友和朋友圈）中使用
        oks.setUrl(getIntent().getStringExtra("url"));
        // site是分享此内容的网站名称，仅在QQ空间使用
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址，仅在QQ空间使用
        oks.setSiteUrl("http://app.sharesite.example");
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true without adding items leaves the activity's options menu empty; the live
        // and share items are in the Toolbar's own menu, built in initTitle.
        return true;
    }
}
