/*
 * Shows a referee the pools of one race as an expandable list, where each pool expands into a grid
 * of competitor lines, and sends a tap on a line either to an inline score dialog or to a separate
 * scoring screen, chosen from the pool's point type and the line's evaluation status. Network
 * success callbacks and WebSocket events do not edit views themselves; they post Messages whose
 * what code selects a branch in the single Handler, which then edits the shared dataBeen list and
 * redraws the affected group. Scores come back either from the submit responses as Handler code 11
 * or from the scoring screens through onActivityResult with request code 21, and both paths end in
 * bindScore. The activity joins the race's referee room on create and leaves it on destroy. Live
 * streaming is reached through a title-bar popup that first fetches the courts and then a push
 * address.
 */
package com.bradador.badminton.activity.wushu;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.GridViewScoreAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.mediastreaming.HWCodecCameraStreamingActivity;
import com.bradador.badminton.model.GamePlaceListResponse;
import com.bradador.badminton.model.GradeListResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.WSCodeResponse;
import com.bradador.badminton.model.WSSocketMsgBean;
import com.bradador.badminton.model.WSWebSocketMsg;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.utils.WSUtils;
import com.bradador.badminton.utils.WebSocketUtil;
import com.bradador.badminton.utils.http.AppWxLiveUtil;
import com.bradador.badminton.view.MyGridView;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang3.math.NumberUtils;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class GradeActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.textRight)
    TextView textRight;
    @BindView(R.id.account_text)
    TextView accountText;


    /**
     * Pools of the current race in server order. The expandable adapter holds this same list
     * instance, and each child grid adapter holds that pool's line list, so syncData and bindScore
     * edit rows in place and only need to redraw a group rather than build a new adapter.
     */
    private List<GradeListResponse.DetailBean.PoolsBean.RowsBean> dataBeen = new ArrayList<>();
    private String raceId;
    /**
     * WebSocket room name built from raceId, e.g. raceId 12 gives race_12_referee. The same string
     * is used to join in onCreate and to leave in onDestroy.
     */
    private String room;
    public static GradeActivity instance = null;
    public String intoTag;
    private String name;
    /**
     * Scan-code data keyed by integer. It is replaced only when the code request answers with
     * status 0 and a non-empty detail map, and it is passed to RecordScoreActivity as a
     * Serializable extra.
     */
    private Map<Integer, WSCodeResponse.DetailBean> codeMap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grade);
        ButterKnife.bind(this);
        // Registration for WebSocket events happens before the room is joined, so this activity is
        // already a subscriber when the room's messages start.
        WebSocketUtil.getInstance().registerEvent(this);
        instance = this;
        // intoTag, raceId and name come from the launching Intent. raceId is sent in every request
        // below, and a missing extra leaves it null, which by string concatenation gives the room
        // name race_null_referee.
        intoTag = getIntent().getStringExtra("intoTag");
        raceId = getIntent().getStringExtra("raceId");
        room = "race_" + raceId + "_referee";
        name = getIntent().getStringExtra("name");
        initView();
        WebSocketUtil.getInstance().joinRoom(room);
        // The pool list and the scan-code map are requested one after the other without waiting,
        // so their responses can arrive as Handler codes 31 and 23 in either order.
        getGameListData();
        getCodeListData();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters and leaves the same room joined in onCreate, so a destroyed activity stops
        // receiving referee events.
        WebSocketUtil.getInstance().unRegisterEvent(this);
        WebSocketUtil.getInstance().exitRoom(room);
    }

    private void initView() {
        titleText.setText(name);
       // Shows the login name stored in shared preferences under the key userNameText.
       accountText.setText("当前账号："+ SharedPreUtils.getInstance().getSharedPreferences(this,"userNameText"));
        swipeRefreshLayout.setOnRefreshListener(this);
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.icon_game_menu);

    }

    /**
     * Applies one WebSocket update to the matching referee line. It finds the pool by poolId and
     * then the line by lineId, and copies the fields the message type carries:
     * REFEREE_LINE_UPDATED changes only evalStatus, while REFEREE_POINT_SUBMITTED and
     * REFEREE_POINT_REJECTED change selfPoint and scoreStatus. Any other type changes no field but
     * still re-sorts and redraws the pool. If no pool matches, nothing happens.
     */
    private void syncData(WSWebSocketMsg.BodyBean.DataBean dataBean, String type) {
        if (dataBeen != null) {
            for (int i = 0; i < dataBeen.size(); i++) {
                if (dataBeen.get(i).getPoolId() == dataBean.getPoolId()) {
                    for (int j = 0; j < dataBeen.get(i).getLinesOfReferees().size(); j++) {
                        if (dataBeen.get(i).getLinesOfReferees().get(j).getLineId() == dataBean.getLineId()) {
                            if (type.equals("REFEREE_LINE_UPDATED")) {
                                dataBeen.get(i).getLinesOfReferees().get(j).setEvalStatus(dataBean.getArtDetail().getEvalStatus());
                            } else if (type.equals("REFEREE_POINT_SUBMITTED")) {
                                dataBeen.get(i).getLinesOfReferees().get(j).setSelfPoint(dataBean.getArtDetail().getDecOfPoint());
                                dataBeen.get(i).getLinesOfReferees().get(j).setScoreStatus(dataBean.getArtDetail().getScoreStatus());
                            } else if (type.equals("REFEREE_POINT_REJECTED")) {
                                dataBeen.get(i).getLinesOfReferees().get(j).setScoreStatus(dataBean.getArtDetail().getScoreStatus());
                                dataBeen.get(i).getLinesOfReferees().get(j).setSelfPoint(dataBean.getArtDetail().getDecOfPoint());
                            }
                            // Only the first line with this lineId is updated.
                            break;
                        }
                    }
                    Collections.sort(dataBeen.get(i).getLinesOfReferees(), new Comparator<GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean>() {
                        @Override
                        public int compare(GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean lhs, GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean rhs) {
                            int a = getSortNum(lhs);
                            int b = getSortNum(rhs);
                            if (a > b) {
                                return 1;
                            } else if (a == b) {
                                if (lhs.getLineNo() > rhs.getLineNo()) {
                                    return 1;
                                } else if (lhs.getLineNo() == rhs.getLineNo()) {
                                    return 0;
                                } else {
                                    return -1;
                                }
                            } else {
                                return -1;
                            }
                        }
                    });
                    // Collapsing and re-expanding group i makes the list call getChildView again,
                    // which builds a new GridViewAdapter over the edited, re-sorted lines, so the
                    // grid is redrawn.
                    expandableListView.collapseGroup(i);
                    expandableListView.expandGroup(i);
                    break;
                }
            }
        }
    }

    /**
     * Maps evalStatus to a sort key. Status 1 gives 1; 0, 2 and 3 give 2; 4 and above give 5; a
     * negative status keeps its own value and therefore sorts before all the others.
     */
    private int getSortNum(GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean lhs) {
        if (lhs.getEvalStatus() == 1) {
            return 1;
        } else if (lhs.getEvalStatus() == 0) {
            return 2;
        } else {
            if (lhs.getEvalStatus() == 2 || lhs.getEvalStatus() == 3) return 2;
            else if (lhs.getEvalStatus() >= 4) return 5;
            else return lhs.getEvalStatus();
        }
    }


    /**
     * 子线程通知UI
     */
    private Handler handler = new Handler() {
        // Runs on the thread that created the Handler. It is built as a field of the activity,
        // which is the main thread here, so every branch may touch views. The senders in this
        // class choose the what codes: 100 for a failed pool list, 42 for the live address, 41 for
        // the court list, 23 for scan codes, 21 for WebSocket text, 11 for a submit result and 31
        // for the pool list.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            Log.e("handleMessage-msg-", msg.toString());
            switch (msg.what) {
                case 100:
                    // Only stops the pull-to-refresh spinner after a failed pool-list request; the
                    // list keeps its previous content.
                    swipeRefreshLayout.setRefreshing(false);
                    break;
                case 42:
                    String Result = (String) msg.obj;
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(Result);
                        // JSONObject.get returns the parsed value, so this matches only when code
                        // is the JSON number 1. A string "1" falls through to the message toast,
                        // and a missing code key throws JSONException, which is only printed.
                        if (jsonObject.get("code").equals(Integer.parseInt("1"))) {
                            String data = jsonObject.getString("data");
                            Intent intent = new Intent(GradeActivity.this, HWCodecCameraStreamingActivity.class);
                            // The push address from data is put in the pub_url extra with a URL:
                            // prefix.
                            intent.putExtra("pub_url", "URL:" + data);
                            startActivity(intent);
                        } else {
                            Toast.makeText(GradeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 41:
                    GamePlaceListResponse placeListResponse = (GamePlaceListResponse) msg.obj;
                    // Status 0 with at least one court goes on to streaming. Status 0 with an
                    // empty court list shows the no-live-permission toast, and any other status
                    // shows the server message.
                    if (placeListResponse.getStatus() == 0) {
                        if (placeListResponse.getDetail() != null && placeListResponse.getDetail().size() > 0) {
                            if (placeListResponse.getDetail().size() > 1) { //多场地选择
                                List<String> playPlace = new ArrayList<>();
                                // Keeps id, name and num for each court so that the name picked in
                                // the dialog can be mapped back to its num; the picker itself only
                                // sees names.
                                final List<Map<String, String>> list = new ArrayList<>();
                                for (int i = 0; i < placeListResponse.getDetail().size(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    map.put("id", placeListResponse.getDetail().get(i).getId() + "");
                                    map.put("name", placeListResponse.getDetail().get(i).getCourtName());
                                    map.put("num", placeListResponse.getDetail().get(i).getNum() + "");
                                    list.add(map);
                                    playPlace.add(placeListResponse.getDetail().get(i).getCourtName());
                                }
                                // The picker lists court names in response order and starts on the
                                // first one.
                                OptionPicker picker = new OptionPicker(GradeActivity.this, playPlace.toArray(new String[0]));
                                picker.setTopBackgroundColor(0xFFEEEEEE);
                                picker.setTopLineVisible(false);
                                picker.setCancelTextColor(0xFF33B5E5);
                                picker.setSubmitTextColor(0xFF33B5E5);
                                picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                                picker.setLineColor(0xFFEE0000);
                                picker.setOffset(2);
                                picker.setTitleText("选择场地");
                                picker.setSelectedIndex(0);
                                picker.setTextSize(11);
                                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                                    @Override
                                    public void onOptionPicked(String option) {
                                        // The match is by court name, so two courts with the same
                                        // name each start a getLiveData call with their own num.
                                        for (Map<String, String> map : list) {
                                            if (map.get("name").toString().equals(option)) {
                                                getLiveData(Integer.parseInt(map.get("num")));
                                            }
                                        }
                                    }
                                });
                                picker.show();
                            } else { //直接开播
                                // With exactly one court the picker is skipped and that court's
                                // num goes straight to getLiveData.
                                getLiveData(placeListResponse.getDetail().get(0).getNum());
                            }
                        } else {
                            Toast.makeText(GradeActivity.this, "该比赛暂未开通直播权限", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(GradeActivity.this, placeListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 23:
                    WSCodeResponse codeResponse = (WSCodeResponse) msg.obj;
                    if (codeResponse != null && codeResponse.getStatus() == 0) {
                        if (codeResponse.getDetail() != null && codeResponse.getDetail().size() > 0) {
                            // A failed or empty response leaves the previous codeMap in place.
                            codeMap = codeResponse.getDetail();
                        }
                    }
                    break;
                case 21:
                    String content = (String) msg.obj;
                    if (!TextUtils.isEmpty(content)) {
                        // Parses the WebSocket text. REFEREE_POINT_REJECTED alerts the referee,
                        // REFEREE_POOL_START_SHOWING reloads the whole pool list, and every other
                        // type is applied to a single line by syncData.
                        WSWebSocketMsg socketMsg = FastJsonUtil.fromJson(content, WSWebSocketMsg.class);
                        if (socketMsg.getBody().getMsg_type().equals("REFEREE_POINT_REJECTED")) {
                            String title = "";
                            if (!TextUtils.isEmpty(socketMsg.getBody().getData().getMateName())) {
                                title = socketMsg.getBody().getData().getLineNo() + "号选手 " + socketMsg.getBody().getData().getMateName();
                            } else {
                                title = socketMsg.getBody().getData().getLineNo() + "号选手 " + socketMsg.getBody().getData().getMateClub();
                            }
                            AlertDialog.Builder builder = new AlertDialog.Builder(GradeActivity.this);
                            builder.setMessage(title + " 分数被驳回，请重新提交分数。");
                            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            AlertDialog alertDialog = builder.create();
                            alertDialog.show();
                            // Before syncing, the rejection is set to scoreStatus 2 and selfPoint
                            // "-" whatever the message carried. syncData's rejected branch copies
                            // these two values, so the cell shows the re-score prompt.
                            socketMsg.getBody().getData().getArtDetail().setScoreStatus(2);
                            socketMsg.getBody().getData().getArtDetail().setDecOfPoint("-");
                            syncData(socketMsg.getBody().getData(), socketMsg.getBody().getMsg_type());
                        } else if (socketMsg.getBody().getMsg_type().equals("REFEREE_POOL_START_SHOWING")) {
                            // A pool starting to show reloads the full list, which also replaces
                            // the adapter and resets sort order and expansion.
                            getGameListData();
                        } else {
                            Log.e("-------", socketMsg.getBody().getMsg_type());
                            syncData(socketMsg.getBody().getData(), socketMsg.getBody().getMsg_type());
                        }
                    }
                    break;
                case 11:
                    // The map comes from the submit callbacks: raceId, lineId and poolId as
                    // strings, and the raw response under data.
                    Map<String, String> params = (Map<String, String>) msg.obj;
                    try {
                        String resultData = params.get("data");
                        JSONObject data = new JSONObject(resultData);
                        // status is compared as text, so both a numeric 0 and a string "0" count
                        // as success. On success, detail is written as the line's selfPoint
                        // through bindScore.
                        if (data.get("status").toString().equals("0")) {
                            Toast.makeText(GradeActivity.this, "打分成功", Toast.LENGTH_SHORT).show();
                            //更新数据源
                            bindScore(params.get("poolId"), params.get("lineId"), data.get("detail").toString());
                        } else {
                            Toast.makeText(GradeActivity.this, data.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 31:
                    swipeRefreshLayout.setRefreshing(false);
                    // Stops the spinner here as well, because this same response serves both the
                    // first load and pull-to-refresh.
                    GradeListResponse listResponse = (GradeListResponse) msg.obj;
                    if (listResponse.getStatus() == 0 && listResponse.getDetail() != null) {
                        // Clears and refills the shared list rather than replacing it, so dataBeen
                        // stays the instance that syncData and bindScore search. A new adapter is
                        // then set on the list.
                        dataBeen.clear();
                        dataBeen.addAll(listResponse.getDetail().getPools().getRows());
                        GradeExpandableAdapter expandableAdapter = new GradeExpandableAdapter(GradeActivity.this, dataBeen);
                        expandableListView.setAdapter(expandableAdapter);
                        for (int i = 0; i < expandableAdapter.getGroupCount(); i++) {
                            // Every group starts expanded, so each pool's grid is visible without
                            // a tap.
                            expandableListView.expandGroup(i);
                        }
                    } else {
                        Toast.makeText(GradeActivity.this, listResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 接收EventBus的WebSocket消息事件，交给Handler在主线程处理
     */
    @Subscribe
    public void onEventMainThread(WSSocketMsgBean event) {
        Log.e("Event------", "--------");
        Message message = handler.obtainMessage();
        // The event's context name carries the raw WebSocket text. Posting it as code 21 hands
        // parsing and view updates to the Handler, whatever thread the event was delivered on.
        message.obj = event.getContextName();
        message.what = 21;
        message.sendToTarget();
    }

    /**
     * 接收打分页面返回的数据
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 is used by RecordScoreActivity, WSTypeCActivity and
        // WSTypeCReviseActivity alike. The extras poolId, lineId and score are read back, and
        // bindScore ignores the result when any of them is null.
        if (requestCode == 21) {
            if (resultCode == RESULT_OK) {
                Log.e("result------", data.getStringExtra("lineId") + "   " + data.getStringExtra("score"));
                try {
                    bindScore(data.getStringExtra("poolId"), data.getStringExtra("lineId"), data.getStringExtra("score"));
                }catch (NullPointerException e) {
                    Log.e(GradeActivity.class.getSimpleName(), "onActivityResult: " + e.toString(), e);
                }
            }
        }
    }

    /**
     * Writes a score into one line's selfPoint. Nothing happens if any argument is null or if no
     * pool matches. poolId and lineId arrive as decimal strings and are parsed with
     * Integer.parseInt, e.g. "7" matches pool 7. Unlike syncData, the lines are not re-sorted and
     * no status field changes. The group is only collapsed and re-expanded so its grid is redrawn.
     */
    private void bindScore(String poolId, String lineId, String score) {
        if (dataBeen != null && null != poolId && null != lineId && null != score) {
            for (int i = 0; i < dataBeen.size(); i++) {
                if (dataBeen.get(i).getPoolId() == Integer.parseInt(poolId)) {
                    for (int j = 0; j < dataBeen.get(i).getLinesOfReferees().size(); j++) {
                        if (dataBeen.get(i).getLinesOfReferees().get(j).getLineId() == Integer.parseInt(lineId)) {
                            dataBeen.get(i).getLinesOfReferees().get(j).setSelfPoint(score);
                            break;
                        }
                    }
                    expandableListView.collapseGroup(i);
                    expandableListView.expandGroup(i);
                    break;
                }
            }
        }
    }

    /**
     * The left title area closes the activity; the right one opens the live-stream popup below the
     * tapped view.
     */
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                initPopWindow(view);
                break;
        }
    }

    /**
     * 开始直播
     * @param placeId
     */
    private void getLiveData(int placeId) {
        // Requests a push address. clickItem is not involved: callers pass the court's num, not
        // its id, as placeId. The body nests raceId and placeId under data next to a fixed
        // live_type, and the string response goes to Handler code 42.
        String LIVE_URL = GlobalSystemUtils.ORGNIZATION_URL + NetTask.LIVING_URL;
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> data = new HashMap<>();
        data.put("raceId", raceId);
        data.put("placeId", placeId);
        map.put("data", data);
        map.put("live_type", 2);
        OkHttpRequestManager.getInstance().call(LIVE_URL, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(final String response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 42;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * 获取扫码打分二维码联网数据
     */
    private void getCodeListData() {
        // Loads the scan-code map for the race; the parsed response goes to Handler code 23, where
        // only a status-0, non-empty answer is kept.
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_A_GET_CODE;
        Map<String, Object> map = new HashMap<>();
        map.put("raceId", raceId);
        OkHttpRequestManager.getInstance().call(url, map, WSCodeResponse.class,
                new IRequestTCallBack<WSCodeResponse>() {
                    @Override
                    public void onSuccess(WSCodeResponse codeResponse) {
                        Message message = handler.obtainMessage();
                        message.obj = codeResponse;
                        message.what = 23;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(final Throwable error) {
                    }
                }
        );
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the pool list; Handler code 31 or 100 stops the spinner again.
        getGameListData();
    }


    /**
     * Opens WSTypeCActivity for a first C-type score entry. Every value goes into the Bundle as a
     * string, lineNo with a 号 suffix and scoreStatus included, and the result returns on request
     * code 21.
     */
    private void startTypeCRecord(GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean item) {
        android.os.Bundle bundle = new android.os.Bundle();
        // StringUtils.convertEmptyString is applied to the text fields, while the ids and remark
        // are turned into text by concatenation with an empty string.
        bundle.putString("tittle_key", StringUtils.convertEmptyString(item.getMateName()));
        bundle.putString("number_key", StringUtils.convertEmptyString(item.getLineNo() + "号"));
        bundle.putString("name_key", StringUtils.convertEmptyString(item.getItemName()));
        bundle.putString("race_id_key", "" + item.getRaceId());
        bundle.putString("line_id_key", "" + item.getLineId());
        bundle.putString("wushu_key", "" + item.getRemark());
        bundle.putString("pool_key", String.valueOf(item.getPoolId()));
        bundle.putString("scorestatus_key", String.valueOf(item.getScoreStatus()));

        android.content.Intent intent = new Intent(GradeActivity.this, WSTypeCActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 21);
    }

    /**
     * Opens WSTypeCReviseActivity for a C-type line that is rejected or already scored.
     * display_mode travels as display_key: clickItem passes false while evalStatus is below 3 and
     * true once it is 3 or more. Unlike startTypeCRecord, no scoreStatus is sent.
     */
    private void startTypeCRecordResult(GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean item, boolean display_mode) {
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("tittle_key", StringUtils.convertEmptyString(item.getMateName()));
        bundle.putString("number_key", StringUtils.convertEmptyString(item.getLineNo() + "号"));
        bundle.putString("name_key", StringUtils.convertEmptyString(item.getItemName()));
        bundle.putString("race_id_key", "" + item.getRaceId());
        bundle.putString("line_id_key", "" + item.getLineId());
        bundle.putString("wushu_key", "" + item.getRemark());
        bundle.putString("pool_key", "" + item.getPoolId());
        bundle.putBoolean("display_key", display_mode);
        android.content.Intent intent = new Intent(GradeActivity.this, WSTypeCReviseActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 21);
    }

    /**
     * 提交A类项目打分数据
     * @param score
     * @param lineId
     * @param raceId
     * @param poolId
     */
    private void getSubmitScoreData(final String score, final int lineId, final int raceId, final int poolId) {
        // Submits a score to the WS_A_SUBMIT_SCORE endpoint; showGradeDialog uses it for
        // selfPointType 2. On success, the ids and the raw response go to Handler code 11; on
        // failure, a toast says the score was not submitted.
        String SUBMIT_SCORE_URL = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_A_SUBMIT_SCORE;
        Map<String, Object> map = new HashMap<>();
        map.put("raceId", raceId);
        map.put("lineId", lineId);
        // The stored server time offset corrects clientTimestamp. NumberUtils.toLong gives 0 for
        // text it cannot parse, so an offset of "1500" sends now plus 1500 ms, "abc" sends now
        // unchanged, and an empty offset or one at or below Integer.MIN_VALUE sends the plain
        // clock.
        String timeOffset = SharedPreUtils.getInstance().getServeTimeChange();
        map.put("clientTimestamp",
                !TextUtils.isEmpty(timeOffset) && NumberUtils.toLong(timeOffset) > Integer.MIN_VALUE
                        ? NumberUtils.toLong(timeOffset) + System.currentTimeMillis() : System.currentTimeMillis());
        map.put("score", score);
        OkHttpRequestManager.getInstance().call(SUBMIT_SCORE_URL, map, String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        // raceId, lineId and poolId come from the final parameters the callback
                        // captured, not from the response, so Handler code 11 updates the line
                        // that was actually submitted.
                        Map<String, String> params = new HashMap<>();
                        params.put("raceId", String.valueOf(raceId));
                        params.put("lineId", String.valueOf(lineId));
                        params.put("poolId", String.valueOf(poolId));
                        params.put("data", response);
                        Message message = handler.obtainMessage();
                        message.obj = params;
                        message.what = 11;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(final Throwable error) {
                        Toast.makeText(GradeActivity.this, "网络错误，本次评分未提交", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * 获取比赛列表数据
     */
    private void getGameListData() {
        // Requests page 1 with rows 50 of the race's pools. Success goes to Handler code 31, and
        // failure to code 100, which only stops the spinner.
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_ITEM_LIST_NEW;
        Map<String, Object> map = new HashMap<>();
        map.put("raceId", raceId);
        map.put("page", 1);
        map.put("rows", 50);
        OkHttpRequestManager.getInstance().call(url, map, GradeListResponse.class, new IRequestTCallBack<GradeListResponse>() {
            @Override
            public void onSuccess(GradeListResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable error) {
                // On failure the previous list stays on screen.
                handler.sendEmptyMessage(100);
            }
        });
    }

    /**
     * 提交打分数据
     * @param score
     * @param lineId
     * @param raceId
     * @param poolId
     */
    private void submitGameScoreData(final String score, final int lineId, final int raceId, final int poolId) {
        // Submits a score under decOfPoint to WS_SUBMIT_SCORE_NEW; showGradeDialog uses it for
        // every selfPointType other than 2. poolId is not sent but is kept for the Handler, so
        // code 11 can locate the line.
        String SUBMIT_SCORE_URL = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_SUBMIT_SCORE_NEW;
        Map<String, Object> map = new HashMap<>();
        map.put("decOfPoint", score);
        map.put("lineId", lineId);
        map.put("raceId", raceId);
        OkHttpRequestManager.getInstance().call(SUBMIT_SCORE_URL, map,
                String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        Map<String, String> params = new HashMap<>();
                        params.put("raceId", String.valueOf(raceId));
                        params.put("lineId", String.valueOf(lineId));
                        params.put("poolId", String.valueOf(poolId));
                        params.put("data", response);
                        Message message = handler.obtainMessage();
                        message.obj = params;
                        message.what = 11;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(final Throwable error) {
                        Toast.makeText(GradeActivity.this, "网络错误，本次评分未提交", Toast.LENGTH_SHORT).show();
                    }
                }
        );
    }

    /**
     * Builds a drop-down popup under the tapped view whose only visible entry is 直播. The layout's
     * book_income view is reused as that entry, and book_spending is hidden.
     */
    private void initPopWindow(View v) {
        // 获取自定义布局文件的视图
        final View popView = LayoutInflater.from(this).inflate(R.layout.window_book_top, null, false);
        TextView liveText = popView.findViewById(R.id.book_income);
        TextView jubuText = popView.findViewById(R.id.book_spending);
        liveText.setText("直播");
        liveText.setTextColor(Color.parseColor("#000000"));
        jubuText.setVisibility(View.GONE);
        // 创建PopupWindow实例，宽高自适应内容
        final PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 点击窗口外部可关闭
        popWindow.setOutsideTouchable(true);
        // 如果不设置PopupWindow的背景，无论是点击外部区域还是Back键都无法dismiss弹框
        popWindow.setBackgroundDrawable(new BitmapDrawable());

        popWindow.showAsDropDown(v);
        //直播
        liveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Tapping the entry asks for storage, camera and audio permissions with request
                // code 23, which is unrelated to Handler code 23. If all three are granted when
                // checked, AppWxLiveUtil fetches the race's courts, which come back through
                // Handler code 41; otherwise a toast explains that streaming needs them.
                ActivityCompat.requestPermissions(GradeActivity.this,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                        23);

                if (ContextCompat.checkSelfPermission(GradeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(GradeActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        &&
                        ContextCompat.checkSelfPermission(GradeActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    AppWxLiveUtil.getPlaceList(GlobalSystemUtils.WS_GAME_URL, raceId, handler, 41);
                } else {
                    Toast.makeText(GradeActivity.this, "请打开相机、录音和本地存储权限，否则无法开启直播功能！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Adapter over the shared pool list: one group row per pool and exactly one child row per
     * pool, that child being a grid of all the pool's referee lines. Group and child ids are their
     * positions.
     */
    private class GradeExpandableAdapter extends BaseExpandableListAdapter {

        private List<GradeListResponse.DetailBean.PoolsBean.RowsBean> list;
        private Context mContext;
        private LayoutInflater layoutInflater;

        public GradeExpandableAdapter(Context context, List<GradeListResponse.DetailBean.PoolsBean.RowsBean> list) {
            this.mContext = context;
            this.list = list;
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each pool has a single child row whose grid shows every line, so getChild returns
            // the whole line list rather than one line.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getLinesOfReferees();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.ws_group_item, null);
                viewHolder.info_text = convertView.findViewById(R.id.info_text);
                viewHolder.visible_text = convertView.findViewById(R.id.visible_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GradeListResponse.DetailBean.PoolsBean.RowsBean groupData = list.get(groupPosition);
            // The header text joins court name, round name and item name, followed by the point
            // type label from WSUtils.checkType in brackets; the right text flips between 收起 and
            // 展开 with the expansion state.
            viewHolder.info_text.setText(groupData.getCourtName() + "  " + groupData.getRaceTimeName() + "  " + groupData.getItemName() + "【" + WSUtils.checkType(groupData.getSelfPointType()) + "】");
            if (isExpanded) {
                viewHolder.visible_text.setText("收起");
            } else {
                viewHolder.visible_text.setText("展开");
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.ws_child_item, null);
                viewHolder.gridView = convertView.findViewById(R.id.gridView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A new GridViewAdapter is made on every call, and that is why the collapse and
            // re-expand in syncData and bindScore show the edited lines. The click listener is
            // also set again, so it captures the current groupPosition.
            GridViewAdapter adapter = new GridViewAdapter(mContext, list.get(groupPosition).getLinesOfReferees(), list.get(groupPosition).getItemTypePerMate());
            viewHolder.gridView.setAdapter(adapter);
            viewHolder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The grid position indexes the pool's line list directly, because
                    // GridViewAdapter shows that list in the same order.
                    clickItem(list.get(groupPosition), position);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Decides what a tap on one line opens. evalStatus 6 or 7 only shows a toast. Below 3,
         * selfPointType 1 or forceRuleTypeB 1 opens the inline dialog, type 2 opens
         * RecordScoreActivity with gameStatus 1, and type 3 opens the revise or the entry screen.
         * At 3 or above, edits are allowed only when forceRuleTypeB is 0 and the type is 2 or 3.
         */
        private void clickItem(GradeListResponse.DetailBean.PoolsBean.RowsBean group, int currentPosition) {

            //-- selfPointType	select	2	打分类型 1-A类项目 2-B类项目 3-C类项目 自选照 1-6 7-12 13-18 规则B
            //-- evalStatus	numeric	-	0-没有选手  1-准备中  2-未评分  3-评审出错  4-评审中   5-得分展示 6-已弃权 7-不予评分
            //-- scoreStatus	Integer		选手得分状态 0-尚无结果，1-评审通过， 2-被裁判长驳回，3-已提交评审
            //--forceRuleTypeB	numeric	0	规则展示权限（裁判长定义） 0-不给裁判打分 1-裁判打分，显示平均值  2-裁判打分，不显示平均值，只显示自己打分结果
            //-group 都是轮次数据
            GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean child = group.getLinesOfReferees().get(currentPosition);
            // The pool's maximums are copied onto the line only when they are positive, so a null
            // or zero maximum leaves the line's earlier copy in place. showGradeDialog and
            // startIntent read these copies, and intValue keeps only the integer part.
            if (group.getMaxScoreOfTypeA() != null && group.getMaxScoreOfTypeA().signum() > 0) {
                child.setCopyMaxScoreOfTypeA(group.getMaxScoreOfTypeA().intValue());
            }
            if (group.getMaxScoreOfTypeB() != null && group.getMaxScoreOfTypeB().signum() > 0) {
                child.setCopyMaxScoreOfTypeB(group.getMaxScoreOfTypeB().intValue());
            }
            int selfPointType = group.getSelfPointType();
            group.getPointTypeCouple();
            int forceRuleTypeB = group.getForceRuleTypeB();

            if (child.getEvalStatus() == 6) {
                //已弃权
                ToastUtils.showToastMsg(mContext, "选手已弃权");
                return;
            }else  if (child.getEvalStatus() == 7) {
                //不予评分
                ToastUtils.showToastMsg(mContext, "不予评分");
                return;
            } else if (child.getEvalStatus() < 3) {
                //未评分
                if (selfPointType == 1 || forceRuleTypeB == 1) {
                    showGradeDialog(child, group);
                } else if (selfPointType == 2) {
                    String evalStatus = "1";
                    startIntent(mContext, child.getRaceId(), child.getLineId(), child.getLineNo(), child.getMateName(), evalStatus, child);
                } else if (selfPointType == 3) {
                    if (child.getScoreStatus() == 2) {
                        startTypeCRecordResult(child, false);
                    } else {
                        // A selfPoint that contains a decimal point counts as an already entered
                        // C-type score: "8.50" opens the revise screen, while null or "8" opens a
                        // fresh entry.
                        if (child.getSelfPoint() != null && child.getSelfPoint().indexOf(".") != -1) {
                            startTypeCRecordResult(child, false);
                        } else {
                            startTypeCRecord(child);
                        }
                    }
                } else {
                    // Any other selfPointType only reports its value in a toast.
                    Toast.makeText(mContext, "获取selfPointType错误，是" + selfPointType, Toast.LENGTH_SHORT).show();
                }
            } else {
                //已评分
                if (forceRuleTypeB == 0 && selfPointType == 2) {
                    //修改分数
                    String evalStatus = "5";
                    startIntent(mContext, child.getRaceId(), child.getLineId(), child.getLineNo(), child.getMateName(), evalStatus, child);
                } else if (forceRuleTypeB == 0 && selfPointType == 3) {
                    // Type 3 lines with status 3 or more open the revise screen with display mode
                    // true.
                    startTypeCRecordResult(child, true);
                } else {
                    // Every other combination at status 3 or more, including forceRuleTypeB 1 or
                    // 2, refuses edits.
                    Toast.makeText(mContext, "分数已公示，无法修改", Toast.LENGTH_SHORT).show();
                }
            }

        }


        /**
         * Opens RecordScoreActivity for a type 2 line. Every extra is a string except max_score,
         * which is the int copied in clickItem. name is the first player's name when the players
         * list is non-empty and the mate name otherwise, while both callers pass the mate name as
         * title. codeMap travels as a Serializable in the same Intent, and the result returns on
         * request code 21.
         */
        private void startIntent(Context context, int raceId, int lineId, int lineNo, String title, String status, GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean child) {
            String name = "";
            if (null != child.getPlayers() && child.getPlayers().size() > 0) {
                name = child.getPlayers().get(0).getName();
            } else {
                name = child.getMateName();
            }
            Intent intent = new Intent(context, RecordScoreActivity.class);
            intent.putExtra("raceId", String.valueOf(raceId));
            intent.putExtra("lineId", String.valueOf(lineId));
            intent.putExtra("poolId", String.valueOf(child.getPoolId()));
            intent.putExtra("lineNo", String.valueOf(lineNo));
            intent.putExtra("title", title);
            intent.putExtra("gameStatus", status);
            intent.putExtra("name", name);
            intent.putExtra("itemName", child.getItemName());
            intent.putExtra("score", child.getSelfPoint());
            intent.putExtra("max_score", child.getCopyMaxScoreOfTypeA());
            intent.putExtra("remark", child.getRemark());
            intent.putExtra("scoreStatus", String.valueOf(child.getScoreStatus()));
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putSerializable("codeMap", (Serializable) codeMap);
            intent.putExtras(bundle);
            startActivityForResult(intent, 21);
        }


        /**
         * Shows a MaterialDialog where the referee types a score or taps a preset. The presets
         * depend first on the line's copied type-B maximum and then on pointTypeCouple: a maximum
         * above 11 gives 95 down to 60 in steps of 5. Otherwise couple 1 gives 9.5 to 6.0, couple
         * 2 gives 4.5 to 1.5 and couple 3 gives 2.5 to 0.5, all in steps of 0.5. Any other couple
         * value leaves a single empty preset.
         */
        private void showGradeDialog(final GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean child, final GradeListResponse.DetailBean.PoolsBean.RowsBean group) {
            int pointTypeCouple = group.getPointTypeCouple();
            int selfPointType = group.getSelfPointType();
            View view = View.inflate(mContext, R.layout.ws_score_dialog, null);
            TextView name_text = view.findViewById(R.id.name_text);
            final EditText score_edit = view.findViewById(R.id.score_edit);
            TextView ok_text = view.findViewById(R.id.ok_text);
            TextView cancel_text = view.findViewById(R.id.cancel_text);
            GridView dialog_gridView = view.findViewById(R.id.dialog_gridView);

            final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                    .customView(view, false)
                    .show();
            CustomUtils.setPricePoint(score_edit);
            int maxScoreOfTypeB = child.getCopyMaxScoreOfTypeB();
            List<String> sorceList = Arrays.asList("");
            if (maxScoreOfTypeB > 11) {
                sorceList = Arrays.asList("95", "90", "85", "80", "75", "70", "65", "60");
            } else if (pointTypeCouple == 1) {
                sorceList = Arrays.asList("9.5", "9.0", "8.5", "8.0", "7.5", "7.0", "6.5", "6.0");
            } else if (pointTypeCouple == 2) {
                sorceList = Arrays.asList("4.5", "4.0", "3.5", "3.0", "2.5", "2.0", "1.5");
            } else if (pointTypeCouple == 3) {
                sorceList = Arrays.asList("2.5", "2.0", "1.5", "1.0", "0.5");
            }
            dialog_gridView.setAdapter(new GridViewScoreAdapter(mContext, sorceList));
            // The keyboard request runs on a Timer thread 100 ms after the dialog has been shown.
            new Timer().schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) score_edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(score_edit, 0);
                }
            }, 100);
            String name = "";
            if (null != child.getPlayers() && child.getPlayers().size() > 0) {
                name = child.getPlayers().get(0).getName();
            } else {
                name = child.getMateName();
            }
            // The header shows line number, then the first player's name or the mate name, and the
            // item name on a second line, with the same name rule as startIntent.
            name_text.setText(child.getLineNo() + "号 " + name + "\n" + child.getItemName());
            cancel_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            ok_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String score = score_edit.getText().toString().trim();
                    if (TextUtils.isEmpty(score)) {
                        Toast.makeText(mContext, "请输入分数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    boolean isError = false;
                    // maxScore stays -1 for types other than 1 and 2, and the range check is
                    // skipped whenever maxScore is not positive. Type 2 is checked against the
                    // copied type-A maximum and type 1 against the type-B one. For example, type 1
                    // with a maximum of 10 rejects "10.5" with the 0-10 toast and keeps the dialog
                    // open, but submits "9.5".
                    int maxScore = -1;
                    if (selfPointType == 2) {
                        maxScore = child.getCopyMaxScoreOfTypeA();
                    }
                    if (selfPointType == 1) {
                        maxScore = child.getCopyMaxScoreOfTypeB();
                    }
                    if (Float.valueOf(score) > maxScore || Float.valueOf(score) < 0) {
                        isError = true;
                    }
                    if (maxScore > 0 && isError) {
                        Toast.makeText(mContext, "请输入" + "0-" + maxScore + "的有效分数", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    dialog.dismiss();
                    // The dialog closes before the request is sent. Type 2, including type 2 pools
                    // that reach this dialog through forceRuleTypeB 1, uses getSubmitScoreData,
                    // and all other types use submitGameScoreData; both report back through
                    // Handler code 11.
                    if (selfPointType == 2) {
                        getSubmitScoreData(score, child.getLineId(), child.getRaceId(), child.getPoolId());
                    } else {
                        submitGameScoreData(score, child.getLineId(), child.getRaceId(), child.getPoolId());

                    }
                }
            });
            // Tapping a preset only replaces the input text and moves the cursor to its end; the
            // referee still has to confirm.
            final List<String> finalList = sorceList;
            dialog_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    score_edit.setText(finalList.get(position));
                    score_edit.setSelection(score_edit.getText().toString().length());
                }
            });
        }

        /**
         * Cached views for group and child rows, stored once per inflated row in the view tag;
         * each getter fills only the fields its own layout has.
         */
        class ViewHolder {
            TextView info_text;
            TextView visible_text;
            MyGridView gridView;
        }

    }

    /**
     * Grid adapter over one pool's referee lines, shown in list order so that a position matches
     * the index clickItem uses. itemTypePerMate decides whether the club text is shown.
     */
    class GridViewAdapter extends BaseAdapter {

        // 填充数据的list
        private List<GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean> list;
        private android.content.Context mContext;
        // 用来导入布局
        private LayoutInflater layoutInflater;
        private int itemTypePerMate;

        // 构造器
        public GridViewAdapter(android.content.Context context, List<GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean> list, int itemTypePerMate) {
            this.list = list;
            this.mContext = context;
            this.itemTypePerMate = itemTypePerMate;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Each inflated cell caches its views in the tag, and cells are reused, so the
                // code below sets each attribute it changes in every branch.
                convertView = layoutInflater.inflate(R.layout.ws_grid_item, null);
                holder.relativeLayout = convertView.findViewById(R.id.relativeLayout);
                holder.number_text = convertView.findViewById(R.id.number_text);
                holder.single_number_text = convertView.findViewById(R.id.single_number_text);
                holder.single_name_text = convertView.findViewById(R.id.single_name_text);
                holder.single_team_text = convertView.findViewById(R.id.single_team_text);
                holder.title_text = convertView.findViewById(R.id.title_text);
                holder.score_text = convertView.findViewById(R.id.score_text);
                holder.remark_text = convertView.findViewById(R.id.remark_text);
                holder.single_layout = convertView.findViewById(R.id.single_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean child = list.get(position);
            holder.number_text.setText(String.valueOf(child.getLineNo()));
            holder.single_number_text.setText(String.valueOf(child.getLineNo()));
            holder.remark_text.setText(child.getRemark());

            //-- 选手姓名
            holder.single_name_text.setText(child.getMateName());
            // A line with crowded equal to 1 gets an empty team text; otherwise the club shows
            // only when itemTypePerMate is 1 or 2.
            if (child.getCrowded() == 1) {
                //轮空
                holder.single_team_text.setText("");
            } else if (itemTypePerMate == 1 || itemTypePerMate == 2) {
                //-- 选手队名
                holder.single_team_text.setText(child.getMateClub());
            } else {
                holder.single_team_text.setText("");
            }

            // Greys out a cell whose score is being shown (evalStatus 5) and was not rejected.
            // Every other cell, including a rejected one at status 5, gets the white number on the
            // green badge and the normal background.
            if (child.getScoreStatus() != 2 && child.getEvalStatus() == 5) {
                holder.single_number_text.setTextColor(Color.parseColor("#353535"));
                holder.single_number_text.setBackgroundResource(R.drawable.shape_circle_gray);
                holder.relativeLayout.setBackgroundResource(R.color.black_cc);
            } else {
                holder.single_number_text.setTextColor(Color.parseColor("#ffffff"));
                holder.single_number_text.setBackgroundResource(R.drawable.shape_circle_green00);
                holder.relativeLayout.setBackgroundResource(R.drawable.ws_score_bg);
            }
            setInfoView(holder.title_text, holder.score_text, child);
            return convertView;
        }

        /*evalStatus 评审状态 0-没有选手  1-准备中  2-未评分  3-评审出错  4-评审中  5-得分展示 6-已弃权 7-不予评分
        scoreStatus	numeric	-		选手得分状态 0-尚无结果 1-评审通过 2-被裁判长驳回 3-已提交评审*/
        private void setInfoView(TextView title_text, TextView score_text, GradeListResponse.DetailBean.PoolsBean.RowsBean.LinesOfRefereesBean child) {
            // Sets the title and score texts from evalStatus and scoreStatus. Below 3, a rejected
            // score shows the re-score prompt with the old selfPoint, a selfPoint containing a
            // decimal point shows only the score, and anything else shows the 点击开始打分 prompt with
            // the score hidden. Statuses 6 and 7 show their label with a grey score, 5 shows only
            // a grey score, and 3, 4 and any other value show only a green score.
            if (child.getEvalStatus() < 3) {
                if (child.getScoreStatus() == 2) {//被驳回
                    title_text.setVisibility(View.VISIBLE);
                    title_text.setText("被裁判长驳回，请重新打分");
                    title_text.setBackgroundResource(R.color.transparent);
                    title_text.setTextColor(Color.parseColor("#353535"));

                    score_text.setVisibility(View.VISIBLE);
                    score_text.setText(child.getSelfPoint());
                    score_text.setTextColor(Color.parseColor("#00b685"));
                } else {
                    // This is the same decimal-point test clickItem uses to send type 3 lines to
                    // the revise screen, so a cell showing a score here matches that choice.
                    if (child.getSelfPoint() != null && child.getSelfPoint().indexOf(".") != -1) {
                        //分数中有小数点
                        title_text.setText("");
                        title_text.setVisibility(View.GONE);

                        score_text.setVisibility(View.VISIBLE);
                        score_text.setText(child.getSelfPoint());
                        score_text.setTextColor(Color.parseColor("#00b685"));
                    } else { //打分
                        title_text.setVisibility(View.VISIBLE);
                        title_text.setText("点击开始打分");
                        title_text.setBackgroundResource(R.drawable.green00_border_btn_bg);

                        score_text.setText("");
                        score_text.setVisibility(View.GONE);
                    }
                }
            } else if (child.getEvalStatus() == 6) {
                title_text.setVisibility(View.VISIBLE);
                title_text.setText("已弃权");
                title_text.setBackgroundResource(R.color.transparent);
                title_text.setTextColor(Color.parseColor("#353535"));
                score_text.setVisibility(View.VISIBLE);
                score_text.setText(child.getSelfPoint());
                score_text.setTextColor(Color.parseColor("#353535"));
            } else if (child.getEvalStatus() == 7) {//不予评分
                title_text.setVisibility(View.VISIBLE);
                title_text.setText("不予评分");
                title_text.setBackgroundResource(R.color.transparent);
                title_text.setTextColor(Color.parseColor("#353535"));
                score_text.setVisibility(View.VISIBLE);
                score_text.setText(child.getSelfPoint());
                score_text.setTextColor(Color.parseColor("#353535"));
            } else if (child.getEvalStatus() == 5) {
                title_text.setText("");
                title_text.setVisibility(View.GONE);

                score_text.setVisibility(View.VISIBLE);
                score_text.setText(child.getSelfPoint());
                score_text.setTextColor(Color.parseColor("#353535"));
            } else {
                title_text.setText("");
                title_text.setVisibility(View.GONE);

                score_text.setVisibility(View.VISIBLE);
                score_text.setText(child.getSelfPoint());
                score_text.setTextColor(Color.parseColor("#00b685"));
            }
        }


        /**
         * Views of one grid cell, found once when the cell is inflated and then reused through the
         * tag.
         */
        class ViewHolder {
            LinearLayout single_layout;
            TextView single_number_text, single_name_text, single_team_text;
            TextView number_text, title_text, score_text;
            RelativeLayout relativeLayout;
            TextView remark_text;

        }
    }
}
