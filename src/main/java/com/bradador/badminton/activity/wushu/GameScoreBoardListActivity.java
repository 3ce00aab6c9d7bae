/*
 * Lists a race's score boards in two tabs, ongoing and finished, and offers a menu for sign-in,
 * the electronic score board and starting a live stream. onCreate reads raceid, sportId and
 * raceStatus from the intent and builds both fragments from one argument bundle. It then calls
 * getData, which fetches race parameters. Every network result is posted to the handler as a
 * Message tagged 31, 32 or 33 and handled there. The flags from message 31 decide which menu
 * entries appear, so a menu opened before that message arrives hides sign-in and the score board.
 * The live flow runs from the popup to the place list (32), an optional place picker, the
 * live-address request (33) and finally the streaming activity.
 */
package com.bradador.badminton.activity.wushu;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.JFP.ScoreBoardListActivity;
import com.bradador.badminton.activity.QRCodeActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.check.CheckActivity;
import com.bradador.badminton.adapter.TabLayoutAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.mediastreaming.HWCodecCameraStreamingActivity;
import com.bradador.badminton.model.GamePlaceListResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceParamsResponse;
import com.bradador.badminton.model.ScanResultResp;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.http.AppWxLiveUtil;
import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.MessageEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class GameScoreBoardListActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    CustomViewPager viewPager;
    /**
     * raceId comes from the raceid extra and is null when that extra is absent; onRefresh depends
     * on that null to skip refreshes.
     */
    private String raceId, sportId;
    /**
     * Set to -1 when the intent carries no raceStatus extra.
     */
    private int raceStatus;
    /**
     * Players allowed on court per team, stored by handler case 31. It is public so other code can
     * read it, and it stays 0 until case 31 succeeds.
     */
    public int raceVolleyballAllowInCourtPerTeam;

    /**
     * Race switches stored by handler case 31. They all start false, and in this class only
     * isSignature and isBoard are read, to decide which popup entries to show.
     */
    public boolean isNeedCheckIn,//是否需要签到
            isSignature,//是否需要签名
            isBoard,//是否使用电子记分牌
            isNeedManualHitCountDown,//击球手动倒计时
            isVolleyForceSubstitutionPlayers,//排球强制替换队员
            isNeedForceCheckScore,//强制检录同步高普低分数
            isNeedHitCountDown,//门球是否需要自动倒计时
            isNeedClothColor;//是否需要添加球员衣服颜色

    /**
     * Tab titles are index-matched with fragments: the ongoing fragment is added first and the
     * finished one second.
     */
    private String[] titles = new String[]{"进行中", "已完成"};
    private List<Fragment> fragments = new ArrayList<>();
    private GameScoreGoingFragment gameScoreGoingFragment;
    private GameScoreFinishFragment gameScoreFinishFragment;
    private TabLayoutAdapter tabLayoutAdapter;
    /**
     * A static handle to the current activity for other classes. onCreate sets it, and onDestroy
     * clears it only while it still points to this object.
     */
    public static GameScoreBoardListActivity instance;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_score_list);
        ButterKnife.bind(this);
        // Registering before raceId is read matters for sticky events. EventBus delivers any
        // stored sticky MessageEvent during register, while raceId is still null, so onRefresh
        // skips that event instead of touching fragments that initView has not built yet.
        EventBus.getDefault().register(this);
        instance = this;
        raceId = getIntent().getStringExtra("raceid");
        sportId = getIntent().getStringExtra("sportId");
        // An ongoing/finished tab pair is created for any status value, including the -1 default.
        raceStatus = getIntent().getIntExtra("raceStatus", -1);
        initView();

        // getData runs after initView, so the fragments already exist when the parameters arrive;
        // in this class the parameters only affect the popup.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // A newer instance may already have replaced the static reference, and this check keeps an
        // older activity's destroy from clearing it.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        // Unregistering stops onRefresh from reaching the fragments of a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        titleText.setText(getIntent().getStringExtra("title"));
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.icon_game_menu);

        // Both fragments receive the same Bundle, so they see the same race id, sport id, status
        // and raceType extra.
        Bundle bundle = new Bundle();
        bundle.putString("raceid", raceId);
        bundle.putString("sportId", sportId);
        bundle.putInt("raceStatus", raceStatus);
        bundle.putString("raceType", getIntent().getStringExtra("raceType"));
        gameScoreGoingFragment = new GameScoreGoingFragment();
        gameScoreGoingFragment.setArguments(bundle);
        gameScoreFinishFragment = new GameScoreFinishFragment();
        gameScoreFinishFragment.setArguments(bundle);
        fragments.add(gameScoreGoingFragment);
        fragments.add(gameScoreFinishFragment);

        // The adapter receives fragments and titles in matching order, so tab 0 is ongoing and tab
        // 1 is finished.
        tabLayoutAdapter = new TabLayoutAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(tabLayoutAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_img:
                initPopWindow(view);
                break;
        }
    }

    private void getData() {
        String url = GlobalSystemUtils.MATCH_GAME +
                GlobalSystemUtils.GAME_LIST_PARAMS;
        // The request body carries only raceId, and the reply is expected as a RaceParamsResponse.
        Map<String, Object> maps = new HashMap<>();
        maps.put("raceId", raceId);
        // On success the reply is sent to the handler as message 31, so the flags are stored on
        // the handler's thread. A failure is ignored, which leaves every flag at its current value
        // (false at first).
        OkHttpRequestManager.getInstance().call(url, maps, RaceParamsResponse.class, new IRequestTCallBack<RaceParamsResponse>() {
            @Override
            public void onSuccess(RaceParamsResponse raceParamsResponse) {
                Message message = handler.obtainMessage();
                message.obj = raceParamsResponse;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {
            }
        });
    }

    /**
     * Created in a field initializer, so it binds to the looper of the thread that constructs the
     * activity, the main thread, and every network result passes through it. Message 31 carries
     * race parameters, 32 carries a place list, and 33 carries a live-address reply with the place
     * id in arg1.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 31: {
                    RaceParamsResponse response = (RaceParamsResponse) msg.obj;
                    // Status 0 with a non-null detail counts as success. Any other reply shows the
                    // server's message and leaves the earlier flag values unchanged.
                    if (response.getStatus() == 0 && response.getDetail() != null) {
                        //是否需要签到
                        isNeedCheckIn = response.getDetail().isAPP_REFEREE_ENABLE_CHECK_IN();
                        //是否需要签名
                        isSignature = response.getDetail().isAPP_REFEREE_NEED_SIGN();
                        //是否使用电子记分牌
                        isBoard = response.getDetail().isAPP_REFEREE_ENABLE_E_SCORE_BOARD();
                        //是否需要添加球员衣服颜色
                        isNeedClothColor = response.getDetail().isROSTER_SUBMIT_NEED_CLOTH_COLOR();
                        //强制检录同步高普低分数
                        isNeedForceCheckScore = response.getDetail().isAPP_REFEREE_ENABLE_FORCE_CHECK_SCORE_SERIES();
                        //门球是否需要自动倒计时
                        isNeedHitCountDown = response.getDetail().isAPP_REFEREE_ENABLE_GATEBALL_COUNT_DOWN();
                        //击球手动倒计时
                        isNeedManualHitCountDown = response.getDetail().isAPP_REFEREE_ENABLE_GATEBALL_MANUAL_TIMING();
                        //排球强制替换队员
                        isVolleyForceSubstitutionPlayers = response.getDetail().isRACE_VOLLEYBALL_FORCE_SUBSTITUTION_OF_PLAYERS();
                        //排球每队允许上场数
                        raceVolleyballAllowInCourtPerTeam = response.getDetail().getRACE_VOLLEYBALL_ALLOW_IN_COURT_PER_TEAM();
                    } else {
                        Toast.makeText(GameScoreBoardListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 32:{
                    GamePlaceListResponse response = (GamePlaceListResponse) msg.obj;
                    if (response.getStatus() == 0) {
                        // A missing or empty place list means no live place is available, and a
                        // toast says so. A single place goes straight to getLiveData, and two or
                        // more places open a picker.
                        if (response.getDetail() != null && response.getDetail().size()> 0) {
                            if (response.getDetail().size() > 1) {
                                // placeMaps keeps the id, name and num of each place as strings,
                                // so that the picker, which only works on names, can be mapped
                                // back to a num.
                                final List<Map<String, String>> placeMaps = new ArrayList<>();
                                final List<String> names = new ArrayList<>();
                                for (int i = 0; i < response.getDetail().size(); i++){
                                    Map<String, String> maps = new HashMap<>();
                                    maps.put("id", response.getDetail().get(i).getId()+"");
                                    maps.put("name", response.getDetail().get(i).getCourtName());
                                    maps.put("num", response.getDetail().get(i).getNum()+"");
                                    placeMaps.add(maps);
                                    names.add(response.getDetail().get(i).getCourtName());
                                }
                                OptionPicker picker = new OptionPicker(GameScoreBoardListActivity.this, names.toArray(new String[0]));
                                picker.setTopBackgroundColor(0xFFEEEEEE);
                                picker.setTopLineVisible(false);
                                picker.setCancelTextColor(0xFF33B5E5);
                                picker.setSubmitTextColor(0xFF33B5E5);
                                picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                                picker.setLineColor(0xFFEE0000);
                                picker.setOffset(2);
                                picker.setTitleText("选择场地");
                                // The picker opens with the first court selected, in the same
                                // order the server listed the places.
                                picker.setSelectedIndex(0);
                                picker.setTextSize(11);
                                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                    @Override
                                    public void onOptionPicked(String option) {
                                        // The picked name is compared with every place, and each
                                        // place with that name calls getLiveData with its own num,
                                        // so duplicate court names would each start a request. For
                                        // example, with places A (num 3) and B (num 5), picking B
                                        // calls getLiveData(5).
                                        for (Map<String, String> map : placeMaps) {
                                            if (map.get("name").toString().equals(option)) {
                                                getLiveData(Integer.parseInt(map.get("num")));
                                            }
                                        }
                                    }
                                });
                                picker.show();
                            } else {
                                // With exactly one place, its num is used directly and no picker
                                // is shown.
                                getLiveData(response.getDetail().get(0).getNum());
                            }
                        } else {
                            Toast.makeText(GameScoreBoardListActivity.this, "该比赛暂未开通直播权限", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GameScoreBoardListActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 33:{
                    String result = (String) msg.obj;
                    // arg1 carries the place id that getLiveData put on the message, because the
                    // reply itself is only read for code, data and message.
                    int placeId = msg.arg1;
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // get returns the parsed JSON value, which equals Integer 1 only when the
                        // server sends the plain integer 1. For example, {"code":1,"data":"x"}
                        // opens streaming with pub_url "URL:x", while any other code shows the
                        // message field in a toast.
                        if (jsonObject.get("code").equals(Integer.parseInt("1"))) {
                            String pub_url = jsonObject.getString("data");
                            Intent intent = new Intent(GameScoreBoardListActivity.this, HWCodecCameraStreamingActivity.class);
                            intent.putExtra("pub_url", "URL:"+pub_url);
                            // Integer.parseInt throws on a non-numeric raceId; the generic catch
                            // below logs that error and no streaming screen opens.
                            intent.putExtra("live_race_id", Integer.parseInt(raceId));
                            intent.putExtra("live_place_id", placeId);
                            startActivity(intent);
                        } else {
                            Toast.makeText(GameScoreBoardListActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e(GameScoreBoardListActivity.class.getSimpleName(), "handleMessage: " + e.toString(), e);
                    } catch (Exception e) {
                        Log.e(GameScoreBoardListActivity.class.getSimpleName(), "handleMessage: " + e.toString(), e);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scan started by the popup's sign-in entry is handled, under request code 0 and
        // scanner result code 1; a parsed scan with no data opens nothing.
        if (resultCode == 1 && requestCode == 0) {
            String scanResult = data.getExtras().getString("SCAN_RESULT");
            ScanResultResp signResultResp = FastJsonUtil.fromJson(scanResult, ScanResultResp.class);
            if (signResultResp.getData() != null) {
                Intent intent = new Intent(GameScoreBoardListActivity.this, CheckActivity.class);
                intent.putExtra("origin_id", signResultResp.getData().getOrigin_id());
                intent.putExtra("group_id", signResultResp.getData().getGroup_id());
                intent.putExtra("signin_type", "1");
                startActivity(intent);
            }
        }
    }

    private void initPopWindow(View view) {
        // The menu is built from the flags as they are at the moment it opens, so its entries
        // reflect what case 31 last stored; the live entry is shown every time.
        View contentView = LayoutInflater.from(this).inflate(R.layout.window_book_top, null);
        TextView income = contentView.findViewById(R.id.book_income);
        TextView spending = contentView.findViewById(R.id.book_spending);
        TextView live = contentView.findViewById(R.id.book_live);
        if (isSignature) {
            income.setVisibility(View.VISIBLE);
            income.setText("签到");
        } else {
            income.setVisibility(View.GONE);
        }
        if (isBoard) {
            spending.setVisibility(View.VISIBLE);
            spending.setText("电子记分牌");
        } else {
            spending.setVisibility(View.GONE);
        }

        live.setText("直播");
        live.setVisibility(View.VISIBLE);

        // 创建PopupWindow对象，宽高包裹内容
        final PopupWindow mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击窗体外部时关闭
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so that a touch outside the
        // popup dismisses it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(view);

        income.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(GameScoreBoardListActivity.this, QRCodeActivity.class);
                // Request code 0 ties the QR result back to onActivityResult.
                startActivityForResult(intent, 0);
            }
        });
        spending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                Intent intent = new Intent(GameScoreBoardListActivity.this, ScoreBoardListActivity.class);
                startActivity(intent);
            }
        });
        live.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();

                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
                ActivityCompat.requestPermissions(GameScoreBoardListActivity.this, permissions, 23);

                // The check runs right after the request, so the live flow only continues if all
                // three permissions were already granted at that point. Otherwise the user sees a
                // toast and has to tap the entry again after granting.
                if ((ContextCompat.checkSelfPermission(GameScoreBoardListActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(GameScoreBoardListActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        && (ContextCompat.checkSelfPermission(GameScoreBoardListActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED)) {
                    // The place list comes back through the handler as message 32, which case 32
                    // reads as a GamePlaceListResponse.
                    AppWxLiveUtil.getPlaceList(GlobalSystemUtils.MATCH_GAME, raceId,
                            handler, 32);
                } else {
                    Toast.makeText(GameScoreBoardListActivity.this, "请打开相机、录音和本地存储权限，否则无法开启直播功能！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * placeId is final so the callback can put it in arg1, which lets case 33 pass it on to the
     * streaming screen.
     */
    private void getLiveData(final int placeId) {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.LIVING_URL;
        Map<String, Object> parameters = new HashMap<>();
        // The body nests raceId and placeId under data, next to live_type 2. raceId is read from
        // the same raceid extra that fills the raceId field.
        Map<String, Object> data = new HashMap<>();
        data.put("raceId", getIntent().getStringExtra("raceid"));
        data.put("placeId", placeId);
        parameters.put("data", data);
        parameters.put("live_type", 2);
        // The reply is requested as a raw String, and case 33 parses it itself.
        OkHttpRequestManager.getInstance().call(url, parameters, String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Message message = handler.obtainMessage();
                        message.obj = result;
                        message.arg1 = placeId;
                        message.what = 33;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable ex) {
                    }
                });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Only logs the current orientation; views and data are left as they are.
        Configuration configuration = getResources().getConfiguration();
        int ori = configuration.orientation;
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            Log.e(GameScoreBoardListActivity.class.getSimpleName(), "onConfigurationChanged: " + "ORIENTATION_PORTRAIT");
        } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            Log.e(GameScoreBoardListActivity.class.getSimpleName(), "onConfigurationChanged: " + "ORIENTATION_LANDSCAPE");
        } else {
            Log.e(GameScoreBoardListActivity.class.getSimpleName(), "onConfigurationChanged: ");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onRefresh(MessageEvent event) {
        // Only MSG_UPDATE_LIST events cause a refresh; both tabs then reload their score lists for
        // this race on the main thread.
        if (event.msgid == Constants.MSG_UPDATE_LIST) {
            if (raceId != null) {
                gameScoreFinishFragment.getScoreListData(raceId);
                gameScoreGoingFragment.getScoreListData(raceId);
            }
        }
    }
}
