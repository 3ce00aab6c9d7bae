/*
 * Shows a web page or a short HTML message in a WebView, and its toolbar can start a live stream
 * for a race or open a share sheet. On start, the intent's "type" extra decides whether to load
 * the "url" extra or to build a page from the "content" and "time" extras. Going live takes two
 * network steps. getPlaceList fetches the race's courts and posts message 31 to the handler, which
 * picks a court (with a picker when there are several) and calls getLiveData. getLiveData's reply
 * comes back as message 32, and the handler then opens the streaming screen. Before any page
 * loads, a login-token cookie is set for the configured domain, and links to that domain also send
 * it as a header.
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
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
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

import cn.qqtheme.framework.picker.OptionPicker;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.mediastreaming.HWCodecCameraStreamingActivity;
import com.bradador.badminton.model.GamePlaceListResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONException;
import org.json.JSONObject;

public class WebBrowerActivity extends AppCompatActivity implements CancelAdapt{
    private static final String[] mInputTypeList = {"Please select input type of publish url:", "StreamJson",
            "AuthorizedUrl", "UnauthorizedUrl"};
    private WebView wv;
    private String myurl;

    /**
     * The Handler is built with no Looper argument, so it binds to the thread that constructs the
     * activity, which is normally the main thread. Network callbacks post here so that toasts, the
     * picker and startActivity all run on that thread. Message 31 carries a GamePlaceListResponse,
     * and message 32 carries the raw JSON reply with the court number in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 31:
                    final GamePlaceListResponse gamePlaceListResponse = (GamePlaceListResponse) msg.obj;
                    // A status of 0 counts as success. Any other status shows the server's message
                    // instead.
                    if (gamePlaceListResponse.getStatus() == 0) {
                        if (gamePlaceListResponse.getDetail() == null || gamePlaceListResponse.getDetail().size() <= 0) {
                            Toast.makeText(WebBrowerActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                            break;
                        }
                        // With two or more courts the user picks one. With exactly one court, the
                        // picker is skipped and that court's num goes straight to getLiveData.
                        if (gamePlaceListResponse.getDetail().size() > 1) {
                            // list keeps each court's id, name and num as strings so that a picked
                            // name can be mapped back to its num. nameList holds the same courts'
                            // names, in response order, for the picker.
                            final List<Map<String,Object>> list = new ArrayList<Map<String, Object>>();
                            final List<String> nameList = new ArrayList<String>();
                            for (int i = 0; i < gamePlaceListResponse.getDetail().size(); i++) {
                                Map<String,Object> map = new HashMap<>();
                                map.put("id",gamePlaceListResponse.getDetail().get(i).getId() + "");
                                map.put("name",gamePlaceListResponse.getDetail().get(i).getCourtName());
                                map.put("num",gamePlaceListResponse.getDetail().get(i).getNum() + "");
                                list.add(map);
                                nameList.add(gamePlaceListResponse.getDetail().get(i).getCourtName());
                            }
                            final OptionPicker picker = new OptionPicker(WebBrowerActivity.this, nameList.toArray(new String[]{}));
                            picker.setTopBackgroundColor(0xffEEEEEE);
                            picker.setTopLineVisible(false);



                            picker.setCancelTextColor(0xff33b5e5);
                            picker.setSubmitTextColor(0xff33b5e5);
                            picker.setTextColor(0xffff0000, 0xffcccccc);
                            picker.setLineColor(0xffee0000);
                            picker.setOffset(2);
                            picker.setTitleText("选择场地");
                            picker.setSelectedIndex(0);
                            picker.setTextSize(11);
                            picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                @Override
                                public void onOptionPicked(String option) {
                                    // The match is by display name. If two courts share a name,
                                    // getLiveData is called once for each of them.
                                    for(Map<String,Object> item : list){
                                        if(item.get("name").toString().equals(option)){
                                            // num was stored as a string, so it is parsed back
                                            // here. The value passed on is the court's num, not
                                            // its id.
                                            getLiveData(Integer.parseInt((String)item.get("num")));
                                        }
                                    }

                                }
                            });
                            picker.show();
                        } else {
                            getLiveData(gamePlaceListResponse.getDetail().get(0).getNum());
                        }
                    } else {
                        Toast.makeText(WebBrowerActivity.this, gamePlaceListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 32:
                    String response = (String) msg.obj;
                    // arg1 was set by getLiveData to the court number that the request was made
                    // for.
                    final int placeId = msg.arg1;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // The comparison is against Integer 1, so only an integer code of 1
                        // passes. A code sent as the string "1" or as 1.0 is not equal and falls
                        // to the message branch.
                        if (jsonObject.get("code").equals(1)) {
                            String url = jsonObject.getString("data");
                            Intent liveIntent = new Intent(WebBrowerActivity.this, HWCodecCameraStreamingActivity.class);
                            // The streaming screen receives the returned URL with a "URL:" prefix,
                            // along with the race id and the court number.
                            liveIntent.putExtra("pub_url", "URL:" + url);
                            // The "raceid" extra must be a numeric string here, because parseInt
                            // is not covered by the JSONException catch.
                            liveIntent.putExtra("live_race_id",Integer.parseInt(getIntent().getStringExtra("raceid")));
                            liveIntent.putExtra("live_place_id",placeId);
                            startActivity(liveIntent);
                        } else {
                            Toast.makeText(WebBrowerActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        // Unparseable replies are only logged, and the user gets no message.
                        e.printStackTrace();
                        Log.e(WebBrowerActivity.class.getSimpleName(), "handleMessage: " + e.toString());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hide the window title.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout must provide toolbar, wv, tv_token and layout_bottom for the two init
        // methods. initView has to run here, before onStart, because onStart uses wv and myurl.
        setContentView(R.layout.activity_web_brower);
        initTitle();
        initView();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(Integer.parseInt(Build.VERSION.SDK) >= 9)
        {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if(Integer.parseInt(Build.VERSION.SDK) >= 9)
        {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A null type and "url" behave the same way. Any value other than these and "textmessage"
        // loads nothing.
        String type = getIntent().getStringExtra("type");
        if(type == null){
            // onStart runs each time the activity comes back to the foreground, so the page is
            // loaded again each time.
            wv.loadUrl(myurl);
        }else if(type.equals("url")){
            wv.loadUrl(myurl);
        }else if (type.equals("textmessage")){
            String data = "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">";

            data+= "<html xmlns=\"http://www.w3.org/1999/xhtml\"> ";

            data+= "<head>";

            data+= "<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />";

            data+= "<title></title>";

            data+= "</head>";

            data+= "<body>";

            data+= "<p>content:";
            // String.valueOf turns a missing extra into the text "null". htmlEncode escapes
            // characters such as < and & so that the content shows as text rather than markup.
            data+=TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("content")));
            data+= "</p>";

            data+= "<p>time:";
            data+=TextUtils.htmlEncode(String.valueOf(getIntent().getStringExtra("time")));
            data+= "</p>";

            data+= "</body>";

            data+= "</html>";
            // With a null base URL, the page has no origin of its own for resolving relative
            // links.
            wv.loadDataWithBaseURL(null, data, "text/html" , "utf-8", null);
        }
    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The title is blanked, and centerToolbarTitle is applied to the toolbar.
        toolbar.setTitle("");
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);

        Menu menu = toolbar.getMenu();
        // The Live item (id 0) and the Share item (id 1) are added only when bstype is "my" or
        // "all". These ids must match the cases in the click listener below.
        if(getIntent().hasExtra("bstype")) {
            if(getIntent().getStringExtra("bstype").equals("my") ||
                    getIntent().getStringExtra("bstype").equals("all")) {
                MenuItem item =menu.add(Menu.NONE,0,Menu.NONE,"直播");
                item.setIcon(android.R.drawable.ic_menu_camera);
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

                MenuItem item2 =menu.add(Menu.NONE,1,Menu.NONE,"共享");
                item2.setIcon(android.R.drawable.ic_menu_share);
                item2.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            }
        }
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                boolean ret = false;
                // Returning true only for ids 0 and 1 marks those clicks as consumed. Other items
                // fall through with false.
                switch (item.getItemId()) {
                    case 0:
                    {

                        getPlaceList();

                        ret = true;
                    }
                    break;
                    case 1:
                        shareWx();
                        ret = true;
                        break;
                }
                return ret;
            }
        });

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The navigation icon closes this screen.
                WebBrowerActivity.this.finish();
            }
        });
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        // myurl is read only once, here, and onStart uses it on every start.
        myurl = getIntent().getStringExtra("url");
        wv = (WebView) findViewById(R.id.wv);

        // With LOAD_NO_CACHE, every load fetches from the network instead of the WebView cache.
        wv.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // createInstance must be called before CookieSyncManager.getInstance() further down.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        // Session cookies are cleared first so that only the fresh token cookie goes to the
        // domain.
        cookieManager.removeSessionCookie();// 移除
        // With a token of abc, the cookie string is "login_token=abc".
        String cookieString = "login_token=" + SharedPreUtils.getInstance().getUserToken() ;
        cookieManager.setCookie(GlobalSystemUtils.DOMAIN,cookieString);
        CookieSyncManager.getInstance().sync();


        // This same header map is reused for every in-app link to a matching host.
        Map<String, String> cookie = new HashMap<>();
        cookie.put("Cookie",cookieString);
        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside this WebView. Returning true stops the WebView from loading
                // the URL a second time on its own, and only hosts under DOMAIN get the Cookie
                // header.
                if (isCookieHost(url)) {
                    view.loadUrl(url,cookie);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }


        });


        // tv_token shows the stored user token.
        TextView tv = (TextView) findViewById(R.id.tv_token);
        tv.setText(SharedPreUtils.getInstance().getUserToken());

        /**
         * 从my进入时显示底部栏
         */
        if(getIntent().hasExtra("bstype")) {
            // The bottom bar is shown only when bstype is "my". In every other case, including a
            // missing bstype, it is gone.
            if(getIntent().getStringExtra("bstype").equals("my")) {
                findViewById(R.id.layout_bottom).setVisibility(View.VISIBLE);
            }else{
                findViewById(R.id.layout_bottom).setVisibility(View.GONE);
            }
        }else{
            findViewById(R.id.layout_bottom).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This returns true without inflating anything, because the toolbar's own menu holds the
        // items.
        return true;
    }

    private static boolean isCookieHost(String url) {
        if (url == null || GlobalSystemUtils.DOMAIN == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String baseHost = Uri.parse(GlobalSystemUtils.DOMAIN).getHost();
        if (baseHost == null) {
            // A DOMAIN without a scheme has no parsed host, so the text before the first '/' or
            // ':' is used instead. For example, ".example.com/api" gives ".example.com", and the
            // loop below strips that to "example.com".
            baseHost = GlobalSystemUtils.DOMAIN.split("[/:]", 2)[0];
        }
        while (baseHost.startsWith(".")) {
            baseHost = baseHost.substring(1);
        }
        // An empty base host is rejected so that it cannot match arbitrary hosts through the "."
        // suffix check.
        if (host == null || baseHost.isEmpty()) {
            return false;
        }
        // Lowercasing both sides makes the comparison case-insensitive, since hostnames are.
        host = host.toLowerCase();
        baseHost = baseHost.toLowerCase();
        return host.equals(baseHost) || host.endsWith("." + baseHost);
    }

    /**
     * The request sends raceId as the raw "raceid" string. On success, the response goes to the
     * handler as message 31.
     */
    private void getPlaceList() {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_PLACE_LIST;

        Map<String, Object> body = new HashMap<>();
        body.put("raceId", getIntent().getStringExtra("raceid"));
        OkHttpRequestManager.getInstance().call(url, body, GamePlaceListResponse.class, new IRequestTCallBack<GamePlaceListResponse>() {
            @Override
            public void onSuccess(GamePlaceListResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    private void getLiveData(final int placeId) {
        // The body sent is {"data": {"raceId": raceid, "placeId": court number}, "live_type": 2}.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.LIVING_URL;
        Map<String, Object> body = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put("raceId", getIntent().getStringExtra("raceid"));
        data.put("placeId", placeId);
        body.put("data", data);
        body.put("live_type", 2);
        // The reply is kept as a raw String and parsed with JSONObject in the handler.
        OkHttpRequestManager.getInstance().call(url, body, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                // placeId travels in arg1 so that the handler can pass the chosen court on to the
                // streaming screen.
                message.arg1 = placeId;
                message.what = 32;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    // 弹出分享列表
    private void shareWx() {
        // The SDK is initialized before the OnekeyShare panel is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // Single sign-on is turned off for authorization during sharing.
        oks.disableSSOWhenAuthorize();

        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });

        // This callback runs once for the platform the user picks, just before sharing, and can
        // change the parameters for that platform.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                //判断指定分享平台时，为不同平台设置不同的分享内容
                if ("Wechat".equals(platform.getName())) {
                    // For WeChat, the content is sent as a webpage share.
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    paramsToShare.setExtInfo("俱乐部比赛");
                }
                //新浪微博不能超过20个字
                if ("SinaWeibo".equals(platform.getName())) {
                    // Text longer than 20 characters only triggers a Snackbar. The parameters are
                    // not changed and the share is not stopped.
                    if (paramsToShare.getText().length() > 20) {
                        Snackbar.make(findViewById(android.R.id.content), "分享长度不能超过20个字", Snackbar.LENGTH_SHORT).show();
                    }
                }
                if (!"QQ".equals(platform.getName())) {
                    Log.i("", "点击了QQ以外的平台");
                }
            }
        });

// title标题
        oks.setTitle(getIntent().getStringExtra("title"));

// titleUrl是标题的网络链接
        oks.setTitleUrl(getIntent().getStringExtra("url"));
// text是分享文本
        oks.setText(getIntent().getStringExtra("title"));

// imagePath是图片路径
        oks.setImagePath(getIntent().getStringExtra("picUrl"));
// imageUrl是图片的网络路径
        oks.setImageUrl(getIntent().getStringExtra("picUrl"));

// comment是对这条分享的评论
        oks.setComment("");

        // The "url" extra is used both as the title link and as the shared URL.
        oks.setUrl(getIntent().getStringExtra("url"));

// site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));

// siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://app.sample-club.example");

        // show opens the platform list, and the customize callback runs after the user picks a
        // platform.
        oks.show(this);
    }
}
