/*
 * Builds the app's home screen: a six-tile grid that opens feature screens, a header showing the
 * user's name and avatar, and an agency panel whose contents depend on the agency's review status.
 * onCreate binds views, fills the tile titles, installs a process-wide RxJava error handler, then
 * starts an update check and a token request. onResume fetches user info and agency info again
 * each time the screen returns. The agency response fills the volatile id, founder and status
 * fields and shared preferences, and it starts a welcome-flag request whose handler reads status.
 * The user-info, agency and welcome-flag requests are tracked in mDisposables and cleared in
 * onDestroy.
 */
package com.bradador.badminton.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bugly.crashreport.CrashReport;
import com.xuexiang.xupdate.XUpdate;
import com.bradador.badminton.activity.TrainRN.TrainRNActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.club.ClubHomeNewActivity;
import com.bradador.badminton.activity.exam.ExamHomeActivity;
import com.bradador.badminton.activity.organization.AgencyAccountActivity;
import com.bradador.badminton.activity.organization.CentreActivity;
import com.bradador.badminton.activity.venues.VenuesMainActivity;
import com.bradador.badminton.activity.video.VideoBigGameActivity;
import com.bradador.badminton.activity.wushu.BigGameHomeActivity;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.libreacthotfix.preloader.ReactPreLoader;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.UserInfoResp;
import com.bradador.badminton.model.VerifyTokenResponse;
import com.bradador.badminton.rxandroid.OkHttpRxAndroidHelper;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.UserAgentUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    /**
     * Tile titles in grid order, filled by getData; index i pairs with the adapter's icon i and
     * with click position i.
     */
    private volatile List<String> mData;
    @BindView(R.id.image)
    CircleImageView image;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.balance_text)
    TextView balanceText;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.organization_text)
    TextView organizationText;
    @BindView(R.id.organization_layout)
    LinearLayout organizationLayout;

    /**
     * Set in onCreate; onDestroy clears it only while it still points at that same activity, so
     * destroying an older screen leaves a newer one's reference in place.
     */
    public static HomeActivity instance;

    /**
     * 机构id
     */
    private volatile String mId;
    /**
     * 机构联系人
     */
    private volatile String mFounder_name;
    /**
     * 机构联系电话
     */
    private volatile String mFounder_phone;

    private volatile String mBalance;
    /**
     * Agency review status as a decimal string from the latest agency response with data;
     * getUserData compares it with "2".
     */
    public volatile String status;
    /**
     * User id from the user-info response, turned into a string with "" + id.
     */
    public volatile String userId;
    public volatile String applyId;

    /**
     * Latest agency response whatever its code; it stays null until the first response arrives,
     * and until then the account panel click does nothing.
     */
    private volatile AgencyInfo mAgencyInfo;

    /**
     * Tracks the user-info, agency and welcome-flag requests so onDestroy can dispose them before
     * their handlers touch views.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Other classes reach this screen through instance, which points at the most
        // recently created HomeActivity until it is destroyed.
        instance = this;
        initView();
        // Installed before the token request and the onResume requests start, so their errors
        // reach this handler.
        addRxJavaErrorHandler();
        xUpdateCheck();
        getVerifyToken();

        // The WebSocket address is fetched only while it is still empty; once it is known, later
        // creations skip the call.
        if (GlobalSystemUtils.WEBSOCKET_URL.isEmpty()) {
            AppUtils.getWebSocketUrl();
        }

        // The crash-report user id is the environment string followed by the stored user id, e.g.
        // environment "test" and user "42" give "test42".
        String envAndUserId = GlobalSystemUtils.ENVIRONMENT() + SharedPreUtils.getInstance().getUserId();
        CrashReport.setUserId(getApplicationContext(), envAndUserId);
        CrashReport.putUserData(getApplicationContext(), "userId", envAndUserId);
        ReactPreLoader.init(this, "badminton", null);

    }

    private void addRxJavaErrorHandler() {
        // This replaces the process-wide RxJava error handler. Every subscribe() in this class
        // passes no onError, so failed requests end up here and are logged and toasted instead of
        // crashing the app. Each onCreate registers it again.
        final Context appContext = getApplicationContext();
        RxJavaPlugins.setErrorHandler(e -> {
            Log.e("HomeActivity", e.getMessage(), e);
            ToastUtils.showToast(appContext, e.getMessage());
        });
    }

    private void xUpdateCheck() {
        // Runs the update check once per creation, against the version-check address in
        // GlobalSystemUtils.
        XUpdate.newBuild(this)
                .updateUrl(GlobalSystemUtils.HT_PUSH_APP_UPDATE_CHECK_VERSION)
                .update();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so name, avatar and agency panel pick up changes made
        // in screens opened from here.
        getUserInfoData();
        getAgencyInfoData();
    }

    @Override
    protected void onDestroy() {
        // Disposing first stops pending tracked responses from updating views of a destroyed
        // activity.
        mDisposables.clear();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * getData must fill mData before the adapter is built, since the adapter keeps the same list
     * and reads titles by position.
     */
    private void initView() {
        mData = new ArrayList<>();
        //默认数据源1
        getData();

        GridView gridView = findViewById(R.id.home_gridview);

        TextView appVersion = findViewById(R.id.app_version);
        appVersion.setText(UserAgentUtil.collectAppAboutVersion());

        GridViewAdapter adapter = new GridViewAdapter(this, mData);
        gridView.setAdapter(adapter);
        //添加监听点击事件
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions follow the title order in getData: 0 club, 1 events, 2 training, 3
                // grading, 4 venues, 5 video; the ifs are exclusive, so at most one branch runs
                // per tap.
                if (position == 0) {
                    Intent intent = new Intent(HomeActivity.this, ClubHomeNewActivity.class);
                    startActivity(intent);
                }
                if (position == 1) {
                    Intent intent = new Intent(HomeActivity.this, BigGameHomeActivity.class);
                    startActivity(intent);
                }
                if (position == 2) {
                    Intent intent = new Intent(HomeActivity.this, TrainRNActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("token", SharedPreUtils.getInstance().getUserToken());
                    bundle.putString("userid", SharedPreUtils.getInstance().getUserId());
                    // mId stays null until an agency response with data has arrived, so the
                    // training screen may receive a null agency id.
                    bundle.putString("agencyid", mId);
                    bundle.putString("module", "train");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (position == 3) {
                    Intent intent = new Intent(HomeActivity.this, ExamHomeActivity.class);
                    startActivity(intent);
                }
                if (position == 4) {
                    // The venue tile opens only when an agency id is stored; getAgencyInfoData
                    // stores one whenever the response has data, whatever its status, so a pending
                    // agency also unlocks this tile. Otherwise the tap does nothing.
                    String agencyId = SharedPreUtils.getInstance().getAgencyId();
                    if (agencyId != null && !"".equals(agencyId)) {
                        Intent intent = new Intent(HomeActivity.this, VenuesMainActivity.class);
                        startActivity(intent);
                    }
                }
                if (position == 5) {
                    Intent intent = new Intent(HomeActivity.this, VideoBigGameActivity.class);
                    // The video screen is opened with scoring turned off.
                    intent.putExtra(BundleKey.ENABLE_SCORE.getValue(), false);
                    startActivity(intent);
                }

            }
        });
    }

    @OnClick(R.id.info_layout)
    public void onClickPersonalInfo(View view) {
        startActivity(new Intent(this, CentreActivity.class));
    }

    @OnClick(R.id.account_layout)
    public void onClickAgencyAccount(View view) {
        // Needs at least one agency response; the founder fields may still be null if that
        // response had no data.
        if (mAgencyInfo != null) {
            Intent intent = new Intent(this, AgencyAccountActivity.class);
            // The name is passed only together with a phone: an agency with a name but no phone
            // sends two empty strings.
            if (!TextUtils.isEmpty(mFounder_phone)) {
                intent.putExtra("founder_name", mFounder_name);
                intent.putExtra("founder_phone", mFounder_phone);
            } else {
                intent.putExtra("founder_name", "");
                intent.putExtra("founder_phone", "");
            }
            startActivity(intent);
        }
    }

    @OnClick(R.id.click_text)
    public void onClickApplyAgency(View view) {
        // Always shows a toast; this entry never navigates anywhere.
        ToastUtils.showToast(this, "目前暂不允许申请机构");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        //监听back事件
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the task to the background and opens the launcher, and returning true
            // stops the default handling that would finish this activity; other keys get the
            // default handling.
            moveTaskToBack(false);  //设置成后台任务
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    private void getUserInfoData() {
        // Posts only user_id. observeOn comes before doOnNext, so the handler runs on the main
        // thread and may update views.
        final Map<String, String> map = new HashMap<>();
        final String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_GET;
        map.put("user_id", SharedPreUtils.getInstance().getUserId());
        mDisposables.add(Observable
                .create(OkHttpRxAndroidHelper.call(url, map, UserInfoResp.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((UserInfoResp resp) -> {
                            // Success needs both code 1 and a non-null userinfo; anything else
                            // shows the server message.
                            if (resp.getCode() == 1 && resp.getUserinfo() != null) {
                                userId = "" + resp.getUserinfo().getId();
                                // The nickname is preferred; an empty or null nickname falls back
                                // to the real name.
                                if (!TextUtils.isEmpty(resp.getUserinfo().getNickname())) {
                                    nameText.setText(resp.getUserinfo().getNickname());
                                } else {
                                    nameText.setText(resp.getUserinfo().getRealname());
                                }
                                // Saves the name as it is displayed, so after the fallback this is
                                // the real name.
                                SharedPreUtils.getInstance().setSharedPreferences(HomeActivity.this, "userNameText", nameText.getText().toString());
                                // The same default icon is used while loading and on failure.
                                CustomUtils.getGlide(HomeActivity.this, resp.getUserinfo().getAvatar(), image, R.drawable.default_icon_man, R.drawable.default_icon_man);
                            } else {
                                Toast.makeText(HomeActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                )
                .subscribe());
    }

    /*
     *获取用户令牌信息
     * */
    private void getVerifyToken() {
        final HashMap<String, String> map = new HashMap<>();
        final String verifyCodeUrl = GlobalSystemUtils.ORGNIZATION_URL + NetTask.USER_TOKEN;
        // Here doOnNext is placed before subscribeOn and observeOn, so the handler runs on the io
        // thread; it only writes preferences and touches no views.
        Observable.create(OkHttpRxAndroidHelper.call(verifyCodeUrl, map, VerifyTokenResponse.class))
                .doOnNext((VerifyTokenResponse response) -> {
                    //令牌信息获取成功
                    if (response.getCode() == 1) {
                        if (null != response.getData()) {
                            //token过期时间
                            long expire = (response.getData().getExpire());
                            // Only a positive expiry is saved, as a decimal string; zero or a
                            // negative value leaves any earlier stored value.
                            if (expire > 0) {
                                SharedPreUtils.getInstance().setSharedPreferences(HomeActivity.this, "Expire", expire + "");
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * 处理获取机构审核状态
     */
    private void getUserData() {
        final Map<String, String> map = new HashMap<>();
        final String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.SAVE_USER_DATA;
        // Reads the stored value of the "agency_welcome" key, which saveUserData writes.
        map.put("key", "agency_welcome");
        //observable 实例 Observable.create(Observable下游载体，数据流执行体)
        mDisposables.add(Observable.create(OkHttpRxAndroidHelper.call(url, map, String.class))//数据被转换成指定的Rx载体
                .subscribeOn(Schedulers.io())//在io线程执行请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理结果
                .doOnNext(s -> { //（如果复杂一点的业务，这可以加入其他的方法）
                    if (!TextUtils.isEmpty(s)) {//返回不为空
                        // Non-JSON text makes the constructor throw, and the error goes to the
                        // global handler set in addRxJavaErrorHandler.
                        JSONObject jsonObject = new JSONObject(s);
                        // get returns the raw JSON value, so this matches only when code is the
                        // string "1", not the number 1. The toast shows only while the flag is "0"
                        // and status is "2"; saving "1" afterwards keeps it from showing again.
                        if (jsonObject.get("code").equals("1") && jsonObject.optString("data").equals("0")) {
                            if (!TextUtils.isEmpty(status) && status.equals("2")) {//不为空，审核成功，返回信息
                                Toast.makeText(HomeActivity.this, "机构申请成功了", Toast.LENGTH_SHORT).show();
                                saveUserData("1");
                            }
                        }

                    }
                })
                .subscribe());//建立观察者与被观察者之间的联系
    }

    /**
     * 数据重新保存
     */
    private void saveUserData(String value) {
        final Map<String, String> map = new HashMap<>();
        // Sends the flag value for "agency_welcome"; the response is ignored and the request is
        // not tracked in mDisposables.
        final String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.GET_USER_DATA;
        map.put("key", "agency_welcome");
        map.put("value",
                value);
        //observable 实例 Observable.create(Observable下游载体，数据流执行体)
        Observable.create(OkHttpRxAndroidHelper.call(url, map, String.class))//数据被转换成指定的Rx载体
                .doOnNext((String s) -> { //（如果复杂一点的业务，这可以加入其他的方法）
                })
                .subscribeOn(Schedulers.io())//在io线程执行请求
                .observeOn(AndroidSchedulers.mainThread())//在主线程处理结果
                .subscribe();//建立观察者与被观察者之间的联系
    }

    private void getAgencyInfoData() {
        // The request sends no parameters.
        final Map<String, String> map = new HashMap<>();
        final String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        mDisposables.add(Observable
                .create(OkHttpRxAndroidHelper.call(url, map, AgencyInfo.class))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext((AgencyInfo info) -> {
                            // The welcome check starts on every agency response, before the code
                            // is checked. Its result is delivered on the main thread after this
                            // handler returns, so by then status holds this response's value.
                            getUserData();
                            mAgencyInfo = info;
                            // Code 1 with no data means no application exists; status 0 means
                            // pending, 1 rejected, 2 approved. Only status 2 shows the account
                            // panel and balance.
                            if (info.getCode() == 1) {
                                if (info.getData() == null) {
                                    accountLayout.setVisibility(View.GONE);
                                    organizationLayout.setVisibility(View.VISIBLE);
                                    organizationText.setText("尚未申请机构");
                                } else {
                                    if (info.getData().getStatus() == 0) {
                                        accountLayout.setVisibility(View.GONE);
                                        organizationLayout.setVisibility(View.VISIBLE);
                                        organizationText.setText("申请审核中...");
                                    } else if (info.getData().getStatus() == 1) {
                                        accountLayout.setVisibility(View.GONE);
                                        organizationLayout.setVisibility(View.VISIBLE);
                                        organizationText.setText("审核未通过");
                                    } else if (info.getData().getStatus() == 2) {
                                        organizationLayout.setVisibility(View.GONE);
                                        accountLayout.setVisibility(View.VISIBLE);
                                        // Stores the agency id when none is stored yet; it is
                                        // stored again below in any case.
                                        if (TextUtils.isEmpty(SharedPreUtils.getInstance().getAgencyId())) {
                                            SharedPreUtils.getInstance().putAgencyId(info.getData().getId() + "");
                                        }
                                        balanceText.setText(info.getData().getBalance());
                                    }
                                    // These fields and preferences are updated for every status,
                                    // including pending, rejected and values other than 0 to 2.
                                    mId = info.getData().getId() + "";
                                    int settlement_verify = info.getData().getSettlement_verify();
                                    mFounder_name = info.getData().getFounder_name();
                                    mFounder_phone = info.getData().getFounder_phone();
                                    mBalance = info.getData().getBalance();
                                    SharedPreUtils.getInstance().putAgencyId(mId);
                                    SharedPreUtils.getInstance().putSettlement_verify(settlement_verify);
                                    applyId = info.getData().getApply_id() + "";
                                    status = info.getData().getStatus() + "";
                                }
                            } else {
                                // On any other code, the fields from an earlier response keep
                                // their values.
                                Toast.makeText(HomeActivity.this, info.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }
                )
                .subscribe());
    }


    //数据源1 获取所有的标题
    public void getData() {

        // Order matters: it sets each tile's click position and must match the icon order in
        // GridViewAdapter.img.
        mData.add("俱乐部");
        mData.add("赛事");
        mData.add("培训");
        mData.add("考级");
        mData.add("场馆");
        mData.add("视频");
    }


    /**
     * GridViewAdapter
     *
     */
    private class GridViewAdapter extends BaseAdapter {

        /**
         * Icons in the same order as the titles; getCount uses this array's length, so the title
         * list needs at least six entries or getView fails on a missing index.
         */
        int[] img = new int[]{R.drawable.home_club, R.drawable.home_event, R.drawable.home_training, R.drawable.home_distincte, R.drawable.home_venues, R.drawable.home_video};
        List<String> data;

        public GridViewAdapter(Context context, List<String> data) {
            this.data = data;
        }

        @Override
        public int getCount() {
            return img.length;
        }

        /**
         * Items and ids are not used; the click listener works only from the position.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Reuses a recycled row when one is given, taking its views from the holder stored in
            // the tag instead of searching again.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.home_gridview_item, null);
                holder.img = convertView.findViewById(R.id.iv_apartment);
                holder.mTextView =  convertView.findViewById(R.id.tv_title);
                //将holder保存到view的标签tag中去
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            //设置相关信息
            holder.mTextView.setText(data.get(position));
            // The icon and title are set on every call because a reused row still shows the
            // previous position's content.
            holder.img.setImageResource(img[position]);

            return convertView;
        }

        private class ViewHolder {
            /**
             * imageview
             */
            ImageView img;
            /**
             * textview
             */
            TextView mTextView;

        }

    }

}
