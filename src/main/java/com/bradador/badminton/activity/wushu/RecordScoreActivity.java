/*
 * Drives a scoring screen for one competitor line: each tap or voice recording adds a timestamped
 * tick, a two-digit code typed on a tick looks up its deduction, and the running score is the
 * maximum minus all deductions. One shared tick list feeds the adapter, the local SQLite copy (one
 * JSON row per line, in a table per race and pool) and every request sent to the server. On start
 * the server's detail is merged with the local copy, keeping only the keys the server knows. Each
 * later add, accepted code or delete saves the list and pushes a real-time copy. Network replies
 * go through a main-thread Handler, socket messages go through it or an EventBus subscriber, and a
 * parsed submit or abandon reply closes the screen.
 */
package com.bradador.badminton.activity.wushu;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.reflect.TypeToken;
import com.bradador.badminton.activity.Keyboard.KeyboardUtil;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.LocalityRecprdDataBean;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.WSAGameDetailResponse;
import com.bradador.badminton.model.WSCodeResponse;
import com.bradador.badminton.model.WSSocketMsgBean;
import com.bradador.badminton.model.WSWebSocketMsg;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.SoundPlayUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.utils.WebSocketUtil;
import com.bradador.badminton.view.record.AudioRecordButton;
import com.bradador.badminton.view.record.MediaManager;
import com.bradador.min.R;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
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

/**
 * Keeps all per-screen state in fields shared by the handler, the click handlers and the inner
 * adapter, which reads and changes the outer list directly.
 */
public class RecordScoreActivity extends BaseActivity {

    /**
     * Static handle to the live screen, set in onCreate. onDestroy clears it only while it still
     * points at this instance, so destroying an older screen does not wipe a newer screen's
     * reference.
     */
    public static RecordScoreActivity instance;
    @BindView(R.id.title_back)
    ImageView titleBack;
    @BindView(R.id.left_title_text)
    TextView leftTitleText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.name_text)
    TextView nameText;
    @BindView(R.id.type_text)
    TextView typeText;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.title_score)
    TextView titleScore;
    @BindView(R.id.title_time)
    TextView titleTime;
    @BindView(R.id.record_text)
    TextView recordText;
    @BindView(R.id.record_layout)
    AudioRecordButton recordLayout;
    @BindView(R.id.fill_layout)
    LinearLayout fillLayout;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.submit_layout)
    LinearLayout submitLayout;
    @BindView(R.id.btn_layout)
    RelativeLayout btnLayout;
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.right_text)
    TextView rightText;
    @BindView(R.id.right_btn)
    LinearLayout clickLayout;
    private Context context;
    private String raceId;
    private String lineId;
    private String poolId;
    private String gameStatus;
    /**
     * The one tick list for the screen. The adapter is given this same object, so any add, remove
     * or sort here followed by notifyDataSetChanged is what the rows show. It is also what gets
     * serialized to SQLite and sent in requests.
     */
    private List<LocalityRecprdDataBean> list = new ArrayList<>();
    private int count = 0;

    /**
     * Opened in initView. Every read and write of saved ticks goes through this handle and the
     * per-race, per-pool table whose name is built in onCreate.
     */
    private SQLiteDatabase dataBase;
    private String Table_Name;

    private KeyboardUtil keyboardUtil;
    private InputMethodManager imm;
    /**
     * Maps a numeric code to its deduction entry. It is filled from the intent or from the
     * code-list reply, and checkNumber reads it when a two-character code is typed.
     */
    private Map<Integer, WSCodeResponse.DetailBean> codeMap = new HashMap<>();

    private String codeListMsg;

    /**
     * Put on the record label in initView while the game is still open.
     */
    public String recordTag = "轻触打点";

    private RecordExampleAdapter recordExampleAdapter;

    /**
     * Cleared when the game arrives already published or a line update reports an eval status
     * above 2. While false, rows render their code field disabled and long-press delete does
     * nothing.
     */
    private boolean isChangeCode = true;

    /**
     * Base for the made-up timestamp of a patched tick: patch n gets this base plus n times 10000,
     * so patch 2 gives 10000000020000. Real epoch-millisecond timestamps are far smaller, so
     * sorting by timestamp puts patched ticks after recorded ones. The patch number can be read
     * back by subtracting the base and dividing by 10000.
     */
    private long makeTimeStr = 10000000000000L;
    /**
     * Highest patch number given in this game, and the number given to the latest patch.
     */
    private int makeNum = 0;//一场比赛补了多少次点

    /**
     * Server ticks from the last detail reply, kept unchanged so an abandon can send them back.
     * This starts as the empty list made in onCreate, so abandoning before the reply arrives sends
     * no ticks.
     */
    List<WSAGameDetailResponse.DetailBean.ClientBean.OneTicksBean> oldTicks = null;
    /**
     * Server score from the same detail reply, sent back on abandon; it is 0.0 until that reply
     * arrives.
     */
    private double oldscore;

    /**
     * Icon view of the row last started for playback, reset to the idle icon when any row is
     * tapped again.
     */
    private View play_view;

    private boolean isNewPoint = false;//是否点了添加点后的下一个点

    /**
     * Sequence number of the last WebSocket message handled as message 101; it is only stored
     * here.
     */
    private int seq = 0;

    private HashMap<Integer, View> convertViewmap = new HashMap<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        ButterKnife.bind(this);
        oldTicks = new ArrayList<>();

        // Keeps the system keyboard hidden on entry, because code fields use the in-app
        // KeyboardUtil keyboard instead.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        keyboardUtil = new KeyboardUtil(this, true);
        // Registers for WebSocket events; onDestroy undoes this with unRegisterEvent.
        WebSocketUtil.getInstance().registerEvent(this);

        instance = this;
        context = this;

        // Loads the tick sound that plays for each new or patched tick.
        SoundPlayUtils.init(this);

        imm = (InputMethodManager) context.getSystemService(INPUT_METHOD_SERVICE);

        raceId = getIntent().getStringExtra("raceId");

        // A missing extra yields -1, so the default maximum of 5 stays unless a positive value is
        // passed. A passed 10 shows as 10.0 in the score title.
        int max_score = getIntent().getIntExtra("max_score",-1);

        if(max_score > 0){
            TOTAL_MAX_SCORE = max_score;
            titleScore.setText(String.valueOf((float)TOTAL_MAX_SCORE));
        }


        lineId = getIntent().getStringExtra("lineId");
        poolId = getIntent().getStringExtra("poolId");
        gameStatus = getIntent().getStringExtra("gameStatus");
        String lineNo = getIntent().getStringExtra("lineNo");
        // Table per race and pool: raceId 7 and poolId 3 give reca_a_id_7_3. It must be set before
        // initView, because DataBaseHelper builds its CREATE statement from this field when it is
        // constructed.
        Table_Name = "reca_a_id_" + raceId + "_" + poolId;

        String name = getIntent().getStringExtra("name");
        String itemName=getIntent().getStringExtra("itemName");
        titleText.setText(getIntent().getStringExtra("title"));

        typeText.setText(itemName);

        String remark = getIntent().getStringExtra("remark");

        // With a remark, the name label gets a second line holding it.
        if (!TextUtils.isEmpty(remark)){
            nameText.setText(lineNo+"号 "+name+"\n" + remark);
        }else{
            nameText.setText(lineNo+"号 "+name);
        }

        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.icon_hint);


        // initView needs the table name set above. It opens the database that the detail reply
        // later reads from.
        initView();

        // Loads the server's ticks asynchronously. The merge with the local ticks happens in the
        // handler under message 21.
        getGameDetailData();
        // A code map handed in by the caller avoids a network fetch. An absent or empty one
        // triggers getCodeListData, whose reply lands as message 23.
        Map<Integer, WSCodeResponse.DetailBean> maps = (Map<Integer, WSCodeResponse.DetailBean>) getIntent().getSerializableExtra("codeMap");
        if (maps != null && maps.size() > 0){
            codeMap = maps;
        }else{
            getCodeListData();
        }


    }

    /**
     * Network callbacks post here by message code, so reply handling and view changes run on the
     * main thread that created the handler: 21 detail, 22 final submit, 23 code list, 24 abandon,
     * 101 raw WebSocket text.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e("handleMessage-msg---", msg.toString());
            switch (msg.what) {
                case 21://详情
                    WSAGameDetailResponse response = (WSAGameDetailResponse) msg.obj;
                    if (response.getStatus() == 0) {
                        // Nothing changes unless the detail, its client and its tick list are all
                        // present. Otherwise the local ticks are never loaded into the list,
                        // because getSqlData is only called inside this branch.
                        if (response.getDetail() != null && response.getDetail().getClient() != null && response.getDetail().getClient().getOneTicks() != null) {
                            oldTicks = response.getDetail().getClient().getOneTicks();
                            oldscore = response.getDetail().getClient().getScore();
                            // Server ticks keyed by voice key. The server decides which ticks
                            // exist, and the local copy supplies extra fields such as audio path,
                            // duration and read state.
                            Map<String, WSAGameDetailResponse.DetailBean.ClientBean.OneTicksBean> detailBeanMap = new HashMap<>();
                            for (WSAGameDetailResponse.DetailBean.ClientBean.OneTicksBean tick : response.getDetail().getClient().getOneTicks()) {
                                detailBeanMap.put(tick.getTickVoiceKey(), tick);
                            }
                            Map<String, LocalityRecprdDataBean> localBeanMap = new HashMap<>();
                            List<LocalityRecprdDataBean> localList = getSqlData(lineId);
                            // For keys the server also has, the local bean is kept exactly as
                            // stored, so its deduction and code text come from the device, not the
                            // server.
                            for (LocalityRecprdDataBean localTick : localList) {
                                localBeanMap.put(localTick.getTickVoiceKey(), localTick);
                            }
                            //补全
                            for (String voiceKey : detailBeanMap.keySet()) {
                                // A tick the server has but the device lacks is rebuilt from
                                // server fields only, so it has no audio path, duration or code
                                // text.
                                if (!localBeanMap.containsKey(voiceKey)) {
                                    LocalityRecprdDataBean dataBean = new LocalityRecprdDataBean();
                                    WSAGameDetailResponse.DetailBean.ClientBean.OneTicksBean oneTicksBean = detailBeanMap.get(voiceKey);
                                    dataBean.setTickTimestamp(oneTicksBean.getTickTimestamp());
                                    dataBean.setTickVoiceKey(oneTicksBean.getTickVoiceKey());
                                    dataBean.setActionNum(oneTicksBean.getActionNum());
                                    dataBean.setMinusScore(oneTicksBean.getMinusScore());
                                    dataBean.setPatched(oneTicksBean.getPatched());
                                    localBeanMap.put(voiceKey, dataBean);
                                }
                            }
                            // Device-only keys are gathered first and removed afterwards, since
                            // removing them inside the keySet loop would throw
                            // ConcurrentModificationException.
                            List<String> removeKey = new ArrayList<>();
                            for (String voiceKey : localBeanMap.keySet()) {
                                if (!detailBeanMap.containsKey(voiceKey)) {
                                    removeKey.add(voiceKey);
                                }
                            }

                            //删除
                            for (String key : removeKey) {
                                localBeanMap.remove(key);
                            }

                            // makeNum is rebuilt as the highest patch number among the patched
                            // ticks that survive the merge, read back from their made-up
                            // timestamps, so the next patch continues the numbering even after an
                            // earlier patch was deleted. For example, patches 2 and 3 on load mean
                            // the next patch is number 4.
                            makeNum = 0;
                            for (LocalityRecprdDataBean bean : localBeanMap.values()) {
                                if (bean.getPatched() == 1) {
                                    makeNum = Math.max(makeNum, (int) ((bean.getTickTimestamp() - makeTimeStr) / 10000));
                                }
                                // Merged beans are appended to the shared list in HashMap order,
                                // which is arbitrary, hence the sort below.
                                list.add(bean);
                            }

                            //按打点时间排序
                            Comparator<LocalityRecprdDataBean> comparator = new Comparator<LocalityRecprdDataBean>() {
                                @Override
                                public int compare(LocalityRecprdDataBean s1, LocalityRecprdDataBean s2) {
                                    return Long.compare(s1.getTickTimestamp(), s2.getTickTimestamp());
                                }
                            };


                            // The total is computed before sorting; tick order does not change the
                            // sum.
                            titleScore.setText(String.valueOf(getRecordScore(list)));

                            // Sorted by timestamp, so recorded ticks appear in time order and
                            // patched ticks, with their large made-up timestamps, come after them.
                            Collections.sort(list, comparator);

                            recordExampleAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 22://提交
                    String object = (String) msg.obj;
                    try {


                        JSONObject jsonObject_info = new JSONObject(object);
                        // Status "0" returns RESULT_OK with the score worked out from the
                        // ticks. Statuses 226 and 227 show fixed messages, and any other status
                        // shows the server's message. Every parsed reply then closes the screen.
                        if (jsonObject_info.get("status").toString().equals("0")) {
                            Toast.makeText(context, "提交成功", Toast.LENGTH_SHORT).show();
                            Intent data = new Intent();
                            // The score returned to the caller is recomputed from the ticks, not
                            // read from the title text.
                            data.putExtra("score", String.valueOf(getRecordScore(list)));
                            data.putExtra("lineId", lineId);
                            data.putExtra("poolId", poolId);
                            setResult(RESULT_OK, data);
                        }else if (jsonObject_info.get("status").toString().equals("226")) {
                            Toast.makeText(RecordScoreActivity.this, "该选手弃权",
                                    Toast.LENGTH_SHORT).show();
                        } else if (jsonObject_info.get("status").toString().equals("227")) {
                            Toast.makeText(RecordScoreActivity.this, "该选手不予评分",
                                    Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(context, jsonObject_info.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 23://编码
                    WSCodeResponse wsCodeResponse = (WSCodeResponse) msg.obj;
                    // A non-zero status keeps the previous code map and stores the server's
                    // message. A successful but empty detail also keeps the previous map.
                    if (wsCodeResponse != null && wsCodeResponse.getStatus() == 0) {
                        if (wsCodeResponse.getDetail() != null && wsCodeResponse.getDetail().size() > 0) {
                            codeMap = wsCodeResponse.getDetail();
                        } else {
                            codeListMsg = "暂无编码数据";
                        }
                    } else {
                        codeListMsg = wsCodeResponse.getMessage();
                    }
                    break;
                case 24:
                    // Abandon reply: statuses 226, 227 and others are handled as in the submit
                    // reply, but status 0 shows no message and sets no result. Any parsed reply
                    // closes the screen.
                    String abondenStr = (String) msg.obj;
                    try {
                        JSONObject jsonObject_abond = new JSONObject(abondenStr);
                        if (jsonObject_abond.get("status").toString().equals("0")) {

                        }else if (jsonObject_abond.get("status").toString().equals("226")) {
                            Toast.makeText(RecordScoreActivity.this, "该选手弃权",
                                    Toast.LENGTH_SHORT).show();
                        } else if (jsonObject_abond.get("status").toString().equals("227")) {
                            Toast.makeText(RecordScoreActivity.this, "该选手不予评分",
                                    Toast.LENGTH_SHORT).show();
                        } else{
                            Toast.makeText(context, jsonObject_abond.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 101:
                    String msgStr = (String) msg.obj;
                    Log.e("101-------",msgStr);
                    if (!TextUtils.isEmpty(msgStr)) {
                        // Raw socket text parsed as a WSWebSocketMsg; only op 5 messages are acted
                        // on.
                        WSWebSocketMsg wsWebSocketMsg = FastJsonUtil.fromJson(msgStr, WSWebSocketMsg.class);
                        seq = wsWebSocketMsg.getSeq();
                        if (wsWebSocketMsg.getOp() == 5) {//更新和打点
                            if (wsWebSocketMsg.getBody().getMsg_type().equals("REFEREE_LINE_UPDATED")) {
                                // Integer.parseInt throws NumberFormatException if poolId or
                                // lineId is null or not numeric. Messages for other pools or lines
                                // are ignored.
                                if (wsWebSocketMsg.getBody().getData().getPoolId() == Integer.parseInt(poolId) && wsWebSocketMsg.getBody().getData().getLineId() == Integer.parseInt(lineId)) {
                                    // Locks the screen: hides the record and submit controls and
                                    // makes code fields rendered after this read-only.
                                    if (wsWebSocketMsg.getBody().getData().getArtDetail().getEvalStatus() > 2) {
                                        btnLayout.setVisibility(View.GONE);
                                        bottomLayout.setVisibility(View.GONE);
                                        isChangeCode = false;
                                    }
                                }
                            } else if (wsWebSocketMsg.getBody().getMsg_type().equals("REFEREE_POINT_SUBMITTED")) {
                            } else if (wsWebSocketMsg.getBody().getMsg_type().equals("REFEREE_POINT_REJECTED")) {//提交分数被驳回（退回）

                                // A rejection is only announced. The ticks and score stay as they
                                // are, ready to be submitted again.
                                if (wsWebSocketMsg.getBody().getData().getPoolId() == Integer.parseInt(poolId) && wsWebSocketMsg.getBody().getData().getLineId() == Integer.parseInt(lineId)) {
                                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                                    dialog.setMessage("该分数被驳回，请重新提交分数。");
                                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    dialog.create().show();
                                }
                            } else {
                                Log.e("-------", wsWebSocketMsg.getBody().getMsg_type());
                            }

                        }
                    }
                    break;
            }
        }
    };


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first event of a back press opens the dialog; repeat events pass through to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            abandonDialog();
            // Consuming the key keeps the activity from finishing until the user decides.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 放弃
     */
    private void abandonDialog() {
        // With no ticks there is nothing to send back, so the screen closes without a request.
        if (list == null || list.size() == 0) {
            finish();
        } else {
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
            alertDialog.setMessage("尚未提交比分，是否放弃");
            alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // Sends the server's original ticks and score back. The reply arrives as
                    // message 24, which closes the screen.
                    getAbandonSubmitData();//放弃提交

                }
            });
            alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            alertDialog.create().show();

        }
    }


    private void initView() {

        titleBack.setVisibility(View.GONE);
        leftTitleText.setVisibility(View.VISIBLE);
        leftTitleText.setText("返回");



        // Replaces the title set in onCreate with a group suffix, because initView runs after that
        // line.
        this.titleText.setText(getIntent().getStringExtra("title")+"(A组)");
        recordExampleAdapter = new RecordExampleAdapter(context, list);
        listView.setAdapter(recordExampleAdapter);

        DataBaseHelper dataBaseHelper = new DataBaseHelper(context);
        dataBase = dataBaseHelper.getWritableDatabase();
        // getWritableDatabase runs onCreate only when the database file is first made, so it is
        // called again here. CREATE TABLE IF NOT EXISTS then makes this race and pool's table on
        // later visits and does nothing if it already exists.
        dataBaseHelper.onCreate(dataBase);

        // Any status other than 5 leaves recording open. Status 5 hides the controls, makes the
        // hint button unclickable and locks code editing.
        if (TextUtils.isEmpty(gameStatus) || !gameStatus.equals("5")) {
            recordText.setText(recordTag);
            String score = getIntent().getStringExtra("score");
            // A passed score other than empty or - starts the screen with the record controls
            // hidden and the right-button layout shown, the same state right_btn produces.
            if (!TextUtils.isEmpty(score) && !score.equals("-")) {
                btnLayout.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                clickLayout.setVisibility(View.VISIBLE);
            }
        } else {
            btnLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            titleRightLayout.setClickable(false);
            Toast.makeText(context, "该选手分数已经公示", Toast.LENGTH_SHORT).show();
            isChangeCode = false;
        }


        // The custom keyboard's OK and cancel both undo what the code field's touch listener hid,
        // and stop redraws from reopening the keyboard. The button row only comes back while the
        // right-button layout is hidden.
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                bottomLayout.setVisibility(View.VISIBLE);
                if (clickLayout.getVisibility() == View.GONE) {
                    btnLayout.setVisibility(View.VISIBLE);
                }
                recordExampleAdapter.editTextKeyBoard = false;
            }
        });
        keyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                bottomLayout.setVisibility(View.VISIBLE);
                if (clickLayout.getVisibility() == View.GONE) {
                    btnLayout.setVisibility(View.VISIBLE);
                }
                recordExampleAdapter.editTextKeyBoard = false;
            }
        });

        // A finished voice recording adds a tick at the current corrected time, carrying the file
        // path and duration.
        recordLayout.setAudioFinishRecorderListener(new AudioRecordButton.AudioFinishRecorderListener() {

            @Override
            public void onFinished(float seconds, String filePath) {
                SoundPlayUtils.play(1);
                // Duration is rounded to one decimal and marked with two quotes: 3.46 seconds
                // becomes 34.6, rounds to 35, and shows as 3.5''.
                String duration = Math.round(Double.parseDouble(String.valueOf(seconds)) * 10) / 10.0 + "''";

                addData(0L, 0, filePath, duration, 0);
                // Sets row 0 as the focus target for the redraws that follow.
                recordExampleAdapter.editTextPos = 0;


            }
        });




    }


    /**
     * EventBus path for socket messages. It handles rejections and line updates like message 101,
     * but compares ids as strings, so a null poolId or lineId simply fails to match instead of
     * throwing.
     */
    @Subscribe
    public void onEventMainThread(WSSocketMsgBean wsSocketMsgBean) {
        String contextName = wsSocketMsgBean.getContextName();
        Log.e("event------",contextName);
        if (!TextUtils.isEmpty(contextName)) {
            WSWebSocketMsg wsWebSocketMsg = FastJsonUtil.fromJson(contextName, WSWebSocketMsg.class);
            if (wsWebSocketMsg.getBody().getMsg_type().equals("REFEREE_POINT_REJECTED")) {
                if (TextUtils.equals(poolId, String.valueOf(wsWebSocketMsg.getBody().getData().getPoolId())) && TextUtils.equals(lineId, String.valueOf(wsWebSocketMsg.getBody().getData().getLineId()))) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setMessage("该分数被驳回，请重新提交分数。");
                    dialog.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                    dialog.create().show();
                }
            } else if (wsWebSocketMsg.getBody().getMsg_type().equals("REFEREE_LINE_UPDATED")) {
                if (TextUtils.equals(poolId, String.valueOf(wsWebSocketMsg.getBody().getData().getPoolId())) && TextUtils.equals(lineId, String.valueOf(wsWebSocketMsg.getBody().getData().getLineId()))) {
                    // Same lock as message 101: above eval status 2 the controls hide and code
                    // editing stops.
                    if (wsWebSocketMsg.getBody().getData().getArtDetail().getEvalStatus() > 2) {
                        btnLayout.setVisibility(View.GONE);
                        bottomLayout.setVisibility(View.GONE);
                        isChangeCode = false;
                    }
                }
            }
        }
    }


    @Override
    @OnClick({R.id.right_btn, R.id.back_layout, R.id.record_layout, R.id.fill_layout, R.id.submit_layout, R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.title_right_layout:
                // Passes the current code map to the code list screen. The cast needs the map to
                // be Serializable, as the HashMap created in this class is.
                Intent intent = new Intent(context, WSCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("codeMap", (Serializable) codeMap);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.title_left_layout:
                abandonDialog();
                break;
            case R.id.right_btn:
                // Shows the right-button layout in place of the record controls; back_layout
                // reverses this.
                btnLayout.setVisibility(View.GONE);
                recordLayout.setVisibility(View.GONE);
                clickLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.record_layout:
                SoundPlayUtils.play(1);
                // Tells the adapter to blank the code field of the next row it renders with a
                // differing code, so the new tick starts empty.
                isNewPoint = true;
                // A zero timestamp makes addData use the current server-corrected time. The tick
                // has no audio path and a duration text of 0.
                addData(0L, 0, "", "0", 0);
                recordExampleAdapter.editTextPos = 0;
                break;
            case R.id.fill_layout:
                SoundPlayUtils.play(1);
                // The patch number is pre-incremented before use. The first patch of a game is
                // therefore number 1, with timestamp base plus 10000, and makeNum keeps the latest
                // number.
                addData(makeTimeStr + (++makeNum) * 10000, 1, "", "0", makeNum);
                break;
            case R.id.submit_layout:
                submitDialog();
                break;
            case R.id.back_layout:
                clickLayout.setVisibility(View.GONE);
                btnLayout.setVisibility(View.VISIBLE);
                recordLayout.setVisibility(View.VISIBLE);
                break;

        }

    }

    /**
     * 添加一个打点
     *
     * @param tickTimestamp 时间戳，为0时使用当前时间
     * @param patched 是否补点，0为非补点
     * @param path 音频路径
     * @param duration 录音时长
     * @param makeNum 第几次补点
     */
    private void addData(Long tickTimestamp, int patched, String path, String duration, int makeNum) {
        LocalityRecprdDataBean localityRecprdDataBean = new LocalityRecprdDataBean();
        // Patched ticks pass their made-up timestamp, and zero means a live tick. The voice key is
        // the timestamp as text, so two ticks made in the same millisecond share a key and
        // collapse into one when merged by key on reload.
        if (tickTimestamp != 0){
            localityRecprdDataBean.setTickTimestamp(tickTimestamp);
            localityRecprdDataBean.setTickVoiceKey(String.valueOf(tickTimestamp));
        }else{
            // The stored server time offset is added when present. NumberUtils.toLong turns an
            // unparseable value into 0, which leaves the time unchanged. An offset of 1500 puts
            // the tick 1.5 seconds after the device clock.
            String timeOffset = SharedPreUtils.getInstance().getServeTimeChange();
            long ts;
            if (!TextUtils.isEmpty(timeOffset) && NumberUtils.toLong(timeOffset) > Integer.MIN_VALUE){
                ts = System.currentTimeMillis() + NumberUtils.toLong(timeOffset);
            }else{
                ts = System.currentTimeMillis();
            }
            localityRecprdDataBean.setTickTimestamp(ts);
            localityRecprdDataBean.setTickVoiceKey(String.valueOf(ts));
        }

        localityRecprdDataBean.setDuration(duration);
        // New ticks start unread, so the unread marker shows. Their action number is 0, which no
        // two-character code equals, so the first valid code typed is always accepted.
        localityRecprdDataBean.setIsRead("0");
        localityRecprdDataBean.setPatched(patched);
        localityRecprdDataBean.setPath(path);
        localityRecprdDataBean.setActionNum("0");
        localityRecprdDataBean.setMakeNum(makeNum);
        // Appended at the end rather than inserted in order: a live tick added after a patch sits
        // below it until a reload sorts the list.
        list.add(localityRecprdDataBean);
        // The whole list is saved on each add; then the view scrolls to the new last row and the
        // server gets a real-time copy.
        setSqlData(lineId, list);
        recordExampleAdapter.notifyDataSetChanged();
        listView.setSelection(list.size() - 1);
        getRealTimeSubmitData();
    }


    /**
     * Starting maximum for the score. The field initializer runs before onCreate, so a positive
     * max_score extra replaces it there.
     */
    private double TOTAL_MAX_SCORE = 5;

    /**
     * Starts from the maximum (5.0 if that is zero or negative), subtracts every tick's deduction
     * and rounds half up to two decimals. With a maximum of 10 and deductions 0.1 and 0.3, the raw
     * double is close to 9.6 and 9.6 is returned. Nothing clamps the result, so enough deductions
     * can take it below zero.
     */
    public double getRecordScore(List<LocalityRecprdDataBean> list) {
        double score = TOTAL_MAX_SCORE;
        if (score <= 0){
            score = 5.0;
        }
        for (LocalityRecprdDataBean bean : list) {
            score -= bean.getMinusScore();
        }
        // BigDecimal(double) keeps the exact binary value, so rounding to two places removes the
        // floating error left by repeated subtraction.
        BigDecimal bigDecimal = new BigDecimal(score);
        return bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    /**
     * 保存打点列表到本地数据库
     */
    private void setSqlData(String lineId, List<LocalityRecprdDataBean> list) {
        // One row per line holds the entire tick list as JSON, so every save rewrites it whole.
        String content = FastJsonUtil.toJson(list);
        ContentValues contentValues = new ContentValues();
        contentValues.put("Content", content);
        // Updates the line's existing row, otherwise inserts one with the line id. If the
        // existence check hits an error it reports false, and a new row is inserted.
        if (TabIsRecordExist(lineId)) {
            //数据库存在，执行update修改语句
            dataBase.update(Table_Name, contentValues, "lineId=?", new String[]{lineId});
        } else {
            contentValues.put("lineId", lineId);
            dataBase.insert(Table_Name, null, contentValues);
        }

    }

    private List<LocalityRecprdDataBean> getSqlData(String lineId) {
        List<LocalityRecprdDataBean> list = new ArrayList<>();
        String value = null;
        String sql = "select *  from " + Table_Name + " where lineId = ?";//代表你要做的查询操作
        Cursor cursor = dataBase.rawQuery(sql, new String[]{String.valueOf(lineId)}); //执行查询
        // If several rows match, the content of the last row read wins.
        while (cursor.moveToNext()) {
            // SQLite column names ignore case, so content matches the Content key used when
            // saving.
            value = cursor.getString(cursor.getColumnIndex("content"));

        }
        cursor.close(); //关闭游标
        // Empty content or the text null yields the empty list, which the merge then treats as
        // zero local ticks.
        if (!TextUtils.isEmpty(value) && !value.equals("null")) {
            list = FastJsonUtil.fromJson(value, new TypeToken<List<LocalityRecprdDataBean>>() {
            }.getType());
        }

        return list;
    }


    /**
     * 提交比分
     */
    private void submitDialog() {
        View view = View.inflate(context, R.layout.dialog_record_submit, null);
        TextView submit = view.findViewById(R.id.submit_text);
        TextView cancel = view.findViewById(R.id.cancel_text);
        EditText editText = view.findViewById(R.id.score_et);

        final MaterialDialog dialog = new MaterialDialog.Builder(context)
                .customView(view, false)
                .show();

        // Prefills the current score text. getSubmitScoreData sends the score computed from the
        // ticks, not this field's text.
        editText.setText(titleScore.getText().toString().trim());
        editText.setSelection(titleScore.getText().toString().trim().length());

        // Asks for the soft keyboard on the score field after 100 ms, from a Timer thread.
        new Timer().schedule(new TimerTask() {
            public void run() {
                imm.showSoftInput(editText, 0);
            }
        }, 100);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The dialog closes before the request is sent; the reply arrives as message 22.
                dialog.dismiss();
                getSubmitScoreData();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    private double checkNumber(String num) {

        // Code 00 means no deduction. Any other text is parsed as an integer and looked up, so 07
        // looks up 7. A code missing from the map returns -1, which the caller treats as invalid.
        // Non-digit text makes parseInt throw NumberFormatException.
        if (num.equals("00")) {
            return 0;
        } else {
            Integer code = Integer.parseInt(num);
            WSCodeResponse.DetailBean detailBean = codeMap.get(code);
            if (detailBean != null) {
                return detailBean.getMinusScoreOfMainland();
            } else {
                return -1; // 返回一个默认值，表示无效编码
            }
        }
    }


    /**
     * Fetches this line's server detail. A failure is dropped, which leaves the list empty and the
     * local ticks unloaded.
     */
    private void getGameDetailData() {
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_A_GET_DETAIL;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("raceId", raceId);
        paramMap.put("lineId", lineId);
        OkHttpRequestManager.getInstance().call(url, paramMap, WSAGameDetailResponse.class, new IRequestTCallBack<WSAGameDetailResponse>() {
            @Override
            public void onSuccess(WSAGameDetailResponse result) {
                Message message = handler.obtainMessage();
                message.obj = result;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    private void getSubmitScoreData() {
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_A_SUBMIT_SCORE;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("raceId", raceId);
        paramMap.put("lineId", lineId);
        String timeOffset = SharedPreUtils.getInstance().getServeTimeChange();
        //有时间偏差，服务器加偏差，否则不加
        long ts;
        // Same offset rule as addData: a present offset shifts the client timestamp, and an
        // unparseable one counts as 0.
        if (!TextUtils.isEmpty(timeOffset) && NumberUtils.toLong(timeOffset) > Integer.MIN_VALUE){
            ts = System.currentTimeMillis() + NumberUtils.toLong(timeOffset);
        }else{
            ts = System.currentTimeMillis();
        }
        paramMap.put("clientTimestamp", ts);
        // Submission needs a non-empty score title; otherwise a prompt shows and no request is
        // sent.
        if (TextUtils.isEmpty(titleScore.getText().toString().trim())) {
            Toast.makeText(context, "请输入最终分数", Toast.LENGTH_SHORT).show();
            return;
        }
        // The score sent is recomputed from the ticks, so it matches the deductions in the same
        // request.
        paramMap.put("score", getRecordScore(list));

        List<Map<String, Object>> mapList = new ArrayList<>();
        // Each tick is sent as a map with a fixed enableUnitKey of 0 plus its action number,
        // deduction, timestamp, voice key and patched flag.
        for (int i = 0; i < this.list.size(); i++) {
            Map<String, Object> tick = new HashMap<>();
            tick.put("enableUnitKey", "0");
            tick.put("actionNum", this.list.get(i).getActionNum());
            tick.put("minusScore", this.list.get(i).getMinusScore());
            tick.put("tickTimestamp", this.list.get(i).getTickTimestamp());
            tick.put("tickVoiceKey", this.list.get(i).getTickVoiceKey());
            tick.put("patched", this.list.get(i).getPatched());
            mapList.add(tick);
        }
        paramMap.put("oneTicks", mapList);


        OkHttpRequestManager.getInstance().call(url, paramMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Message message = handler.obtainMessage();
                message.obj = result;
                message.what = 22;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
                // A network failure leaves the screen open, so the user can submit again.
                Toast.makeText(context, "网络错误，本次评分未提交", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Pushes the current ticks and score without waiting for a reply. Both callbacks are empty, so
     * a failed push is not retried; the next add, accepted code or delete sends the full list
     * again.
     */
    private void getRealTimeSubmitData() {
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_REAL_SUBMIT_SCORE;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("raceId", raceId);
        paramMap.put("lineId", lineId);
        String timeOffset = SharedPreUtils.getInstance().getServeTimeChange();
        //有时间偏差，服务器加偏差，否则不加
        long ts;
        if (!TextUtils.isEmpty(timeOffset) && NumberUtils.toLong(timeOffset) > Integer.MIN_VALUE){
            ts = System.currentTimeMillis() + NumberUtils.toLong(timeOffset);
        }else{
            ts = System.currentTimeMillis();
        }
        paramMap.put("clientTimestamp", ts);
        paramMap.put("score", getRecordScore(list));
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (int i = 0; i < this.list.size(); i++) {
            Map<String, Object> tick = new HashMap<>();
            tick.put("enableUnitKey", "0");
            tick.put("actionNum", this.list.get(i).getActionNum());
            tick.put("minusScore", this.list.get(i).getMinusScore());
            tick.put("tickTimestamp", this.list.get(i).getTickTimestamp());
            tick.put("tickVoiceKey", this.list.get(i).getTickTimestamp());
            tick.put("patched", this.list.get(i).getPatched());
            mapList.add(tick);
        }

        paramMap.put("oneTicks", mapList);


        OkHttpRequestManager.getInstance().call(url, paramMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }

    /**
     * Sends back the score and ticks captured from the detail reply, not the local list, together
     * with the caller's scoreStatus extra.
     */
    private void getAbandonSubmitData() {
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_ABANDON_SUBMIT_SCORE;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("raceId", raceId);
        paramMap.put("lineId", lineId);
        paramMap.put("scoreStatus", getIntent().getStringExtra("scoreStatus"));
        String timeOffset = SharedPreUtils.getInstance().getServeTimeChange();
        //有时间偏差，服务器加偏差，否则不加
        long ts;
        if (!TextUtils.isEmpty(timeOffset) && NumberUtils.toLong(timeOffset) > Integer.MIN_VALUE){
            ts = System.currentTimeMillis() + NumberUtils.toLong(timeOffset);
        }else{
            ts = System.currentTimeMillis();
        }
        paramMap.put("clientTimestamp", ts);
        paramMap.put("score", oldscore);
        List<Map<String, Object>> mapList = new ArrayList<>();
        for (int i = 0; i < this.oldTicks.size(); i++) {
            Map<String, Object> tick = new HashMap<>();
            tick.put("enableUnitKey", "0");
            tick.put("actionNum", this.oldTicks.get(i).getActionNum());
            tick.put("minusScore", this.oldTicks.get(i).getMinusScore());
            tick.put("tickTimestamp", this.oldTicks.get(i).getTickTimestamp());
            tick.put("tickVoiceKey", this.oldTicks.get(i).getTickVoiceKey());
            tick.put("patched", this.oldTicks.get(i).getPatched());
            mapList.add(tick);
        }

        paramMap.put("oneTicks", mapList);


        OkHttpRequestManager.getInstance().call(url, paramMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                Message message = handler.obtainMessage();
                message.obj = result;
                message.what = 24;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }


    /**
     * Only called when the caller passed no code map. If this fails the map stays empty, so every
     * typed code other than 00 is rejected as unknown.
     */
    private void getCodeListData() {
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_A_GET_CODE;
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("raceId", raceId);
        paramMap.put("lineId", lineId);
        OkHttpRequestManager.getInstance().call(url, paramMap, WSCodeResponse.class, new IRequestTCallBack<WSCodeResponse>() {
            @Override
            public void onSuccess(WSCodeResponse result) {
                Message message = handler.obtainMessage();
                message.obj = result;
                message.what = 23;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable e) {
            }
        });
    }


    //专用播放引擎
    @Override
    protected void onResume() {
        super.onResume();
        // The shared player follows the screen's lifecycle, pausing and resuming with it.
        MediaManager.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    protected void onDestroy() {
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
        WebSocketUtil.getInstance().unRegisterEvent(this);
        // Releases the shared player, so audio stops once the screen is gone.
        MediaManager.release();
    }


    /**
     * Counts saved rows for the activity's line in the current table. An SQL error is printed and
     * reported as no row.
     */
    public boolean TabIsRecordExist(String tabName) {
        boolean result = false;
        try {
            String sql = "select  count(*)  from " + Table_Name + " where lineId= ?";
            Cursor cursor = dataBase.rawQuery(sql, new String[]{String.valueOf(lineId)}); //执行查询
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Opens wushu_record.db at version 1. Tables are made per race and pool, so initView also
     * calls onCreate directly.
     */
    class DataBaseHelper extends SQLiteOpenHelper {

        /**
         * Built from the outer Table_Name when the helper is constructed, so the table name must
         * already be set by then.
         */
        String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + Table_Name + "( lineId INTEGER, content TEXT);  ";

        public DataBaseHelper(Context context) {
            super(context, "wushu_record.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }


    /**
     * Renders each tick as a row with its time, audio playback, a code field and its deduction.
     * Edits in a row write straight into the outer list, save it and push it.
     */
    private class RecordExampleAdapter extends BaseAdapter {


        private Context mContext; // 上下文
        protected List<LocalityRecprdDataBean> data;

        /**
         * Row whose code field takes focus on the next render, and whether the custom keyboard
         * should open there.
         */
        private int editTextPos = 0;
        private boolean editTextKeyBoard = false;


        public RecordExampleAdapter(Context context, List<LocalityRecprdDataBean> data_list) {
            this.data = data_list;
            this.mContext = context;

        }

        @Override
        public int getCount() {
            // Counts the outer tick list, since data is that same object.
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final LocalityRecprdDataBean localityRecprdDataBean = data.get(position);
            Log.e("--getView---", String.valueOf(position));

            // A fresh row view is inflated on every call instead of reusing convertView. Each row
            // therefore gets its own EditText, and the tag check below finds no watcher yet.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_record_example, null);
            final ViewHolder viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);

            // Locked screens render the code field disabled and with no key listener, so neither
            // keyboard can change it.
            if (isChangeCode) {
                viewHolder.code_text.setClickable(true);
            } else {
                viewHolder.code_text.setClickable(false);
                viewHolder.code_text.setEnabled(false);
                viewHolder.code_text.setFocusable(false);
                viewHolder.code_text.setKeyListener(null);
            }


            //补点显示为第几次补点，否则显示打点时间
            if (localityRecprdDataBean.getPatched() > 0) {
                viewHolder.time_text.setText("第" + localityRecprdDataBean.getMakeNum() + "次补点");
            } else {
                Long tickTimestamp = Long.parseLong(String.valueOf(localityRecprdDataBean.getTickTimestamp()));
                viewHolder.time_text.setText(CustomUtils.train_refFormatNowDate(tickTimestamp));

            }
            // Text is set before the watcher is attached below, so restoring a saved code does not
            // rerun scoring. A stored code of 0, or a pending new tick, shows an empty field, and
            // the first row that takes the new-tick branch clears isNewPoint.
            if (!localityRecprdDataBean.getTxtCodeNum().equals(viewHolder.code_text.getText().toString())) {
                if (isNewPoint || localityRecprdDataBean.getTxtCodeNum().equals("0")) {
                    viewHolder.code_text.setText("");
                    isNewPoint = false;
                } else {
                    viewHolder.code_text.setText(localityRecprdDataBean.getTxtCodeNum());
                }
            }


            // Text 0 or an empty value gives a blank cell and 0.0 shows as 0. Any other value
            // shows with a minus sign, so 0.3 shows as -0.3.
            if (TextUtils.isEmpty(String.valueOf(localityRecprdDataBean.getMinusScore())) || String.valueOf(localityRecprdDataBean.getMinusScore()).equals("0")) {
                viewHolder.score_text.setText("");
            } else if (String.valueOf(localityRecprdDataBean.getMinusScore()).equals("0.0")) {
                viewHolder.score_text.setText("0");
            } else {
                viewHolder.score_text.setText("-" + localityRecprdDataBean.getMinusScore());
            }

            viewHolder.duration_text.setText(localityRecprdDataBean.getDuration());

            //显示已读或者未读状态
            if (TextUtils.isEmpty(localityRecprdDataBean.getIsRead()) || localityRecprdDataBean.getIsRead().equals("0")) {
                viewHolder.read_text.setVisibility(View.VISIBLE);
            } else {
                viewHolder.read_text.setVisibility(View.INVISIBLE);
            }

            viewHolder.valid_text.setBackgroundResource(R.drawable.shape_circle_border);

            if (viewHolder.code_text.getTag() == null) {
                //添加
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Every change stores the raw text in the bean. Scoring runs only once
                        // exactly two characters are present and they differ from the accepted
                        // action number.
                        String codeNum = s.toString();

                        Log.e("---onTextChanged--", String.valueOf(position) + "   " + codeNum);

                        LocalityRecprdDataBean localityRecprddataBean = RecordScoreActivity.this.list.get(position);
                        localityRecprddataBean.setTxtCodeNum(codeNum);
                        if (!TextUtils.isEmpty(codeNum) && codeNum.length() == 2) {
                            if (!localityRecprddataBean.getActionNum().equals(codeNum)) {

                                double minusScore = RecordScoreActivity.this.checkNumber(codeNum);
                                // An unknown code shows a toast and returns. The previous action
                                // number and deduction stay in place, while the typed text stays
                                // stored.
                                if (minusScore < 0) {
                                    ToastUtils.showToastMsg(mContext, "输入的编号不存在");
                                    return;
                                }
                                // An accepted code is stored with its deduction, the list is
                                // saved, the total refreshed, and focus moves to the next row with
                                // the keyboard open. Typing 12 on row 0, where code 12 deducts 0.1
                                // from a maximum of 5, sets the total to 4.9 and focuses row 1.
                                localityRecprddataBean.setActionNum(codeNum);
                                localityRecprddataBean.setMinusScore(minusScore);

                                RecordScoreActivity.this.setSqlData(lineId, list);
                                titleScore.setText(String.valueOf(getRecordScore(list)));

                                Log.e("---onTextChanged--", "editTextPos:" + String.valueOf(position + 1));
                                editTextPos = position + 1;
                                editTextKeyBoard = true;
                                // notifyDataSetChanged rebuilds the rows, and the row matching
                                // editTextPos takes focus during that pass.
                                notifyDataSetChanged();
                                getRealTimeSubmitData();
                            }

                        }

                    }
                };
                // The tag marks that this field already has a watcher.
                viewHolder.code_text.setTag(textWatcher);
                viewHolder.code_text.addTextChangedListener(textWatcher);

            }
            // Only the target row asks for focus; other rows drop it, so one field at a time
            // receives keys.
            if (editTextPos == position) {
                setTextFocusable(position, viewHolder, editTextKeyBoard);
            } else {
                viewHolder.code_text.clearFocus();

            }


            //播放事件
            viewHolder.play_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Resets the previously playing row's icon before anything new starts.
                    if (play_view != null) {
                        play_view.setBackgroundResource(R.drawable.icon_recording);
                        play_view = null;
                    }

                    LocalityRecprdDataBean localityRecprdDataBean = list.get(position);
                    // Rows without a recording, such as taps and patches, play nothing but are
                    // still marked read.
                    if (!TextUtils.isEmpty(localityRecprdDataBean.getPath())) {
                        play_view = view.findViewById(R.id.play_view);
                        play_view.setBackgroundResource(R.drawable.play);
                        AnimationDrawable animationDrawable = (AnimationDrawable) play_view.getBackground();
                        animationDrawable.start();
                        MediaManager.playSound(localityRecprdDataBean.getPath(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                // Playback end restores the idle icon on the view that was tapped.
                                view.findViewById(R.id.play_view).setBackgroundResource(R.drawable.icon_recording);
                            }
                        });
                    }
                    // Read state is saved with the list but not pushed to the server.
                    localityRecprdDataBean.setIsRead("1");
                    setSqlData(lineId, list);
                    notifyDataSetChanged();
                }
            });

            //删除事件
            viewHolder.play_layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Deleting works only while the screen is unlocked. The long press is consumed
                    // either way, so it never also counts as a tap that plays the row.
                    if (isChangeCode) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setMessage("确定删除么？");
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                // Removes by the row's position, then recomputes the total, saves,
                                // redraws and pushes, in that order.
                                RecordScoreActivity.this.list.remove(position);
                                titleScore.setText(String.valueOf(getRecordScore(list)));
                                RecordScoreActivity.this.setSqlData(lineId, list);
                                notifyDataSetChanged();
                                getRealTimeSubmitData();

                            }
                        });
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                    return true;
                }
            });

            viewHolder.code_text.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Lifting a finger on the code field focuses it, opens the custom keyboard and
                    // hides the bottom controls, which the keyboard's OK and cancel restore.
                    // Returning false lets the EditText handle the touch as well.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        Log.e("---setOnTouchListener--", String.valueOf(position));
                        setTextFocusable(position, viewHolder, true);
                        bottomLayout.setVisibility(View.GONE);
                        btnLayout.setVisibility(View.GONE);

                    }
                    return false;
                }
            });


            return convertView;
        }


        /**
         * 设置当前焦点
         *
         * @param position
         * @param viewHolder
         */
        public void setTextFocusable(final int position, final ViewHolder viewHolder, boolean iskeyboard) {

            // Storing the position and keyboard flag lets later redraws refocus the same row. The
            // cursor moves to the end of the text and KeyboardUtil attaches to this field.
            Log.e("---setTextFocusable--", String.valueOf(position) + "----" + String.valueOf(iskeyboard));
            if (viewHolder != null) {

                editTextPos = position;
                editTextKeyBoard = iskeyboard;
                viewHolder.code_text.setSelection(viewHolder.code_text.length());
                keyboardUtil.attachTo(viewHolder.code_text, false, iskeyboard);
                viewHolder.code_text.setFocusable(true);
                viewHolder.code_text.requestFocus();
            }
        }


        /**
         * 自定义viewHolder
         */

        public class ViewHolder {

            public LinearLayout number_layout;
            public TextView valid_text;
            public LinearLayout edit_layout;
            public TextView time_text;
            public LinearLayout play_layout;
            public TextView duration_text;
            public EditText code_text;
            public TextView score_text;
            public TextView read_text;

            public ViewHolder(View itemView) {

                time_text = (TextView) itemView.findViewById(R.id.time_text);
                play_layout = itemView.findViewById(R.id.play_layout);
                code_text = itemView.findViewById(R.id.code_text);
                // Turns off the system keyboard for the code field, so only the custom keyboard
                // types into it.
                KeyboardUtil.hideSystemSofeKeyboard(context, code_text);
                score_text = itemView.findViewById(R.id.score_text);
                duration_text = itemView.findViewById(R.id.duration_text);
                read_text = itemView.findViewById(R.id.read_text);

                number_layout = itemView.findViewById(R.id.number_layout);
                valid_text = itemView.findViewById(R.id.valid_text);
                edit_layout = itemView.findViewById(R.id.edit_layout);

            }


        }
    }


}
