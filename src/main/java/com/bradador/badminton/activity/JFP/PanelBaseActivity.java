package com.bradador.badminton.activity.JFP;

import android.animation.Animator;
import android.bluetooth.BluetoothDevice;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bbcivil.toss.TossImageView;
import com.zendarel.dobsliding.DobSlidingMenu;
import com.zendarel.dobsliding.controllers.VSlidingMenuController;
import com.melralio.badminton.sdk.BadmintonCallback;
import com.melralio.badminton.sdk.BadmintonSDK;
import com.melralio.badminton.sdk.exception.InitException;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.wushu.GameScoreBoardListActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.BothwayLoopLinked;
import com.bradador.badminton.model.ClubSubmitScoreResponse;
import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.JFPManager;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.ImageUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

/**
 * 计分板
 */
public class PanelBaseActivity extends BaseActivity {
    /**
     * Resolved from the runtime class, so an instance of a subclass carries that subclass's simple
     * name rather than this one.
     */
    public String TAG = getClass().getSimpleName();

    /**
     * v_member_a to v_member_f are the player views: SINGLE and HH use a and b, DOUBLE uses a to d
     * and THREE all six, with a, b and e on the left check status and c, d and f on the right one.
     * Code across the class casts their tag_first to SerializableMap and reads "userid",
     * "username", "facetype" and "facepic", and casts their tag_second to PlacePos. v_ball keeps
     * its PlacePos in its plain tag. startButton is clicked programmatically by scorechanged when
     * a game reaches its end score.
     */
    public View v_left_color,v_right_color,v_ball,
            v_member_a,v_member_b,v_member_c,v_member_d,v_member_e,v_member_f,startButton,topAddButton,bottomAddButton;

    public RelativeLayout container_top,container_bottom,layout_top,layout_bottom,layout_main;
    /**
     * The view_* placeholders only have their backgrounds cleared in onCreate; the animation
     * methods measure the separate pos_* anchor views, which they look up by id on every move.
     */
    public View view_lefttop,view_righttop,view_backtop,view_leftbottom,view_rightbottom,view_backbottom;
    /**
     * Views whose property animation is running: each animator listener adds its view on start and
     * removes it on end or cancel, so a view is listed here only while it is moving.
     */
    public List<View> ani_list;
    /**
     * Scoring state and history; the handler, getPosView, getCurrentStep and every RecordScore
     * method dereference it, so it must be assigned before the first inning response or score tap.
     */
    public RecordScore recordscore;

    /**
     * Inning scores oriented to the court: setScore_top and setScore_bottom copy leftInningScore
     * and rightInningScore into them, swapped when player a stands on the BOTTOM half, and pass
     * them to the scoreboard when a sync is sent.
     */
    public int leftScore;
    public int rightScore;
    /**
     * Inning scores as returned by the server through getScoreOne and getScoreTwo; they are filled
     * only on the Bluetooth board path of the handler and keep 0 otherwise.
     */
    public int leftInningScore;
    public int rightInningScore;
    /**
     * Shown by setJfstatus(READY) and hidden by setJfstatus(START).
     */
    public TossImageView mTossImageView;
    /**
     * Its score texts are rewritten by setScore_top and setScore_bottom only while the menu is
     * expanded.
     */
    public DobSlidingMenu vSlidingMenu;
    /**
     * Read from the "raceid" extra before getGameInning runs, because the inning request and every
     * score-change request send it as raceId.
     */
    public String mRaceid;
    public MaterialDialog progressDialog;

    /**
     * Top and bottom scores as last seen by scorechanged; the setters refresh both before each
     * check, while initScore_top and initScore_bottom refresh only their own side.
     */
    private int leftCurrentScore;
    private int rightCurrentScore;
    /**
     * Game point and cap parsed from the "maxScore" and "limitScore" extras; -1 means absent,
     * which makes scorechanged return at once for maxScore and keeps limitCapped false for
     * limitScore.
     */
    private int maxScore = -1;
    private int limitScore = -1;
    /**
     * Set by top_add and bottom_add to 1 when player a's team scored and 2 when the other team
     * did, then stored as "goal" in the record that scoreChange builds.
     */
    private int goal;

    /* 蓝牙电子记分牌同步时用到的局分和比分 */
    public int inningOne,inningTwo;
    /**
     * scoreOne/scoreTwo and inningOne/inningTwo keep the last game and inning values sent on the
     * orientation branches of setScore_top and setScore_bottom; the isBoradChange branch of
     * setScore_bottom sends without updating them.
     */
    public int scoreOne,scoreTwo;

    /**
     * MemberIsLeft and the repeated a_pos tests group LEFTTOP, RIGHTTOP and BACKTOP as one half of
     * the court, which the code calls left, and the three BOTTOM values as the other half.
     * cursorAnimatorTo has anchors only for the four corner values.
     */
    public enum PlacePos { LEFTTOP, RIGHTTOP, LEFTBOTTOM, RIGHTBOTTOM, BACKTOP, BACKBOTTOM };
    /**
     * getPosView returns null for HH, while getCurrentStep and the add methods treat HH like
     * SINGLE but replace the two players from the hh_left and hh_right rings as points are scored.
     */
    public enum GameType { SINGLE, DOUBLE, THREE, HH };
    /**
     * setJfstatus changes the UI for READY, START and ABORT; FINISH and END only change the stored
     * value.
     */
    public enum JFStatus { READY,START,ABORT,FINISH,END };

    /**
     * Circular rings of player maps for HH play: getNext moves to the next node and getData
     * returns its SerializableMap. hh_left feeds v_member_a and hh_right feeds v_member_b in the
     * add and rollback paths.
     */
    public BothwayLoopLinked hh_left = null;
    public BothwayLoopLinked hh_right = null;

    /**
     * HH counters: top_add raises left_count until it reaches 3, then resets it to 0 and advances
     * hh_left; bottom_add does the same with right_count and hh_right. A point by one side
     * advances the other side's ring and resets its count. Each step stores both counts so
     * score_rollback can restore them.
     */
    public int left_count = 0;
    public int right_count = 0;

    public int bf_one_viewid = 0;
    public int bf_two_viewid = 0;

    /**
     * Sent unchanged as contestTag in every getScoreChangeData request and starts empty;
     * getGameInning builds its own tag from "MATCH_" and the "jfp_id" extra instead.
     */
    public String contestTag = "";//提交比分变化时的入参

    /**
     * Stays null unless the handler runs in Bluetooth board mode with a device and
     * BadmintonSDK.getInstance succeeds; every sync call and onDestroy check it for null first.
     */
    private BadmintonSDK badmintonSdk = null;

    /**
     * 保存分数匹配的数据
     */
    public List<Map<Object, Object>> scoreList = new ArrayList<Map<Object, Object>>();
    /**
     * 判断是否发生更换
     */
    public boolean isChange = false;
    /**
     * 是否点击了交换记分牌分数
     */
    public boolean isBoradChange = false;
    /**
     * 是否从新加载得比分
     */
    public boolean isRecord = false;
    /**
     * 查看比分用到的
     */
    public int aTeamScore=0;
    /**
     * aTeamScore/bTeamScore and aTeamScoreLimit/bTeamScoreLimit hold the scores passed to the
     * previous scoreDialog call, so a toast fires only on the call where a score changes to the
     * target value.
     */
    public int bTeamScore=0;
    public int aTeamScoreLimit=0;
    public int bTeamScoreLimit=0;

    /**
     * Filled from getCheckInOne and getCheckInTwo in the handler; setMemberCheck does nothing
     * while either still holds -99, and a value of 1 shows the check mark.
     */
    public int left_check = -99, right_check = -99;//-99是默认表示没有赋值

    /**
     * Keeps the screen on while the panel is shown. getMatchBundle and getGameInning run before
     * the views are looked up, but the inning response is applied through handler, whose message
     * cannot be processed until onCreate has returned and the views below exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_jfppanel);

        mRaceid = getIntent().getStringExtra("raceid");
        getMatchBundle();
        getGameInning();

        // The toast only reports state in Bluetooth board mode; the SDK itself is obtained and
        // registered later, in the handler, once the inning data has arrived.
        if (GameScoreBoardListActivity.instance != null && GameScoreBoardListActivity.instance.isBoard) {
            if (ScoreBoardListActivity.bluetoothDevice == null) {
                Toast.makeText(this, "尚未连接到蓝牙电子记分牌", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "已连接到蓝牙电子记分牌 " + ScoreBoardListActivity.bluetoothDevice.getAddress(), Toast.LENGTH_SHORT).show();
            }
        }

        layout_main = (RelativeLayout) findViewById(R.id.main_layout);
        view_lefttop = findViewById(R.id.view_lefttop);
        view_righttop = findViewById(R.id.view_righttop);
        view_leftbottom = findViewById(R.id.view_leftbottom);
        view_rightbottom = findViewById(R.id.view_rightbottom);
        view_backtop = findViewById(R.id.view_backtop);
        view_backbottom = findViewById(R.id.view_backbottom);

        v_left_color = findViewById(R.id.v_left_team_color);
        v_right_color = findViewById(R.id.v_right_team_color);
        startButton = findViewById(R.id.start_button);
        topAddButton = findViewById(R.id.top_add_button);
        bottomAddButton = findViewById(R.id.bottom_add_button);

        view_lefttop.setBackgroundDrawable(null);
        view_righttop.setBackgroundDrawable(null);
        view_leftbottom.setBackgroundDrawable(null);
        view_rightbottom.setBackgroundDrawable(null);
        view_backtop.setBackgroundDrawable(null);
        view_backbottom.setBackgroundDrawable(null);

        v_left_color.setBackgroundDrawable(null);
        v_right_color.setBackgroundDrawable(null);
    }


    /**
     * Parses the optional "maxScore" and "limitScore" extras, for example "21" gives 21. An empty
     * string keeps the -1 default and any exception, such as a non-numeric value, is swallowed;
     * because both parses share one try block, a bad maxScore also skips the limitScore parse.
     */
    private void getMatchBundle() {
        try {
            if (getIntent().hasExtra("maxScore")) {
                String _maxscore = getIntent().getStringExtra("maxScore");
                if (!_maxscore.isEmpty()) {
                    maxScore = Integer.parseInt(_maxscore);
                }
            }
            if (getIntent().hasExtra("limitScore")) {
                String _limitScore = getIntent().getStringExtra("limitScore");
                if (!_limitScore.isEmpty()) {
                    limitScore = Integer.parseInt(_limitScore);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 设置运动员的出勤状态
     */
    private void setMemberCheck() {
        // Shows check marks once both check values are known. For type "yj" the "fighttype" extra
        // picks the layout; for other types fighttype stays empty and only type is compared. For
        // example type "double" marks a and b with left_check and c and d with right_check, and
        // "hh" is handled like "single".
        if (left_check == -99 || right_check == -99) {
            return;
        }
        String type = getIntent().getStringExtra("type");
        String fighttype = "";
        if (type.equals("yj")) {
            fighttype = getIntent().getStringExtra("fighttype");
        }
        if (type.equals("single") || fighttype.equals("single")) {
            setMemberCheckStatus(v_member_a, left_check);
            setMemberCheckStatus(v_member_b, right_check);
        } else if (type.equals("hh") || fighttype.equals("hh")) {
            setMemberCheckStatus(v_member_a, left_check);
            setMemberCheckStatus(v_member_b, right_check);
        } else if (type.equals("double") || fighttype.equals("double")) {
            setMemberCheckStatus(v_member_a, left_check);
            setMemberCheckStatus(v_member_b, left_check);
            setMemberCheckStatus(v_member_c, right_check);
            setMemberCheckStatus(v_member_d, right_check);
        } else if (type.equals("three") || fighttype.equals("three")) {
            setMemberCheckStatus(v_member_a, left_check);
            setMemberCheckStatus(v_member_b, left_check);
            setMemberCheckStatus(v_member_e, left_check);
            setMemberCheckStatus(v_member_c, right_check);
            setMemberCheckStatus(v_member_d, right_check);
            setMemberCheckStatus(v_member_f, right_check);
        }
    }

    /**
     * 显示运动员出勤状态，1为出勤
     *
     * @param parentView
     * @param status
     */
    protected void setMemberCheckStatus(View parentView, int status) {
        // Shows the tv_check child when status is 1 and hides it for any other value. A null view
        // is ignored, and a failing lookup, such as a view with no tv_check child, throws inside
        // the try and leaves the view unchanged.
        if (parentView == null) {
            return;
        }
        try {
            View mTvCheck = parentView.findViewById(R.id.tv_check);
            mTvCheck.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            return;
        }
    }

    /**
     * 返回true时按比赛规则强制判断分数
     *
     * @return
     */
    protected boolean checkForceScoreRule() {
        // Reads the "force_check_score" extra, false when absent. When false, scorechanged stops
        // before applying any rule and scoreDialog shows its reminder toasts; when true,
        // scorechanged may end the game and those toasts are suppressed.
        return getIntent().getBooleanExtra("force_check_score", false);
    }

    /**
     * Removes the callback and stops scanning before the activity is torn down; nothing happens
     * here when the SDK was never obtained.
     */
    @Override
    protected void onDestroy() {
        if (badmintonSdk != null) {
            badmintonSdk.removeCallback(callback);
            badmintonSdk.stopScan();
        }
        super.onDestroy();
    }

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and the
     * inning response posted from getGameInning's callback is applied there. Message 61 is the
     * only one handled; a response with a non-zero status shows its message and leaves scores and
     * check values untouched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                /*获取比赛局数*/
                case 61:
                    GameInningResponse gameInningResponse = (GameInningResponse) msg.obj;
                    if (gameInningResponse.getStatus() != 0) {
                        Toast.makeText(PanelBaseActivity.this, gameInningResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    left_check = gameInningResponse.getDetail().getCheckInOne();
                    right_check = gameInningResponse.getDetail().getCheckInTwo();
                    // These locals shadow the leftScore and rightScore fields, which are not
                    // changed here. The values are written through initScore_top and
                    // initScore_bottom, which neither push a step nor sync the scoreboard; the
                    // sync, if any, happens once below with both values.
                    int leftScore = gameInningResponse.getDetail().getGameScoreOne();
                    int rightScore = gameInningResponse.getDetail().getGameScoreTwo();

                    recordscore.initScore_top(leftScore);
                    recordscore.initScore_bottom(rightScore);

                    // The SDK is used only in board mode with a known device. An InitException is
                    // printed and leaves badmintonSdk null, which turns every later sync into a
                    // no-op.
                    if (GameScoreBoardListActivity.instance != null && GameScoreBoardListActivity.instance.isBoard
                            && ScoreBoardListActivity.bluetoothDevice != null) {
                        try {
                            badmintonSdk = BadmintonSDK.getInstance();
                            badmintonSdk.registerCallback(callback);/*注册回调*/
                        } catch (InitException e) {
                            e.printStackTrace();
                        }
                        leftInningScore = gameInningResponse.getDetail().getScoreOne();
                        rightInningScore = gameInningResponse.getDetail().getScoreTwo();
                        if (badmintonSdk != null) {
                            badmintonSdk.synScoring(true, leftScore, rightScore, leftInningScore, rightInningScore, 0, 0);/* 同步电子记分牌比分*/
                        }
                    }
                    // Runs after left_check and right_check have been set from this response, so
                    // the -99 guard in setMemberCheck passes unless the server sent that value.
                    setMemberCheck();
                    break;
            }
        }
    };

    /**
     * Receives SDK events; the scan, connect, disconnect and receive events are only logged, and
     * no scoring step waits on them.
     */
    private BadmintonCallback callback = new BadmintonCallback() {
        @Override
        public void onScan(BluetoothDevice bluetooolDevice) {
            Log.e("onScan-----", bluetooolDevice.getAddress() + "   扫描设备1");
        }

        @Override
        public void onConnecting(BluetoothDevice bluetooolDevice) {
        }

        @Override
        public void onConnected(BluetoothDevice bluetoolDevice) {
            Log.e("onConnected-----", bluetoolDevice.getAddress() + "   连接设备后1");
        }

        @Override
        public void onDisconnecting(BluetoothDevice bluetooolDevice) {
        }

        @Override
        public void onDisconnected(BluetoothDevice bluetoolDevice) {
            Log.e("onDisconnected-----", bluetoolDevice.getAddress() + "   断开设备后1");
        }

        @Override
        public void onWriting(BluetoothDevice bluetoolDevice) {
        }

        @Override
        public void onWrited(BluetoothDevice bluetoolDevice) {
        }

        @Override
        public void onReceive(BluetoothDevice bluetoolDevice, byte[] value) {
            // The payload is turned into text with the platform default charset only for this log
            // line.
            Log.e("onReceive-----", bluetoolDevice.getAddress() + "    " + new String(value));
        }
    };

    /**
     * 保存记分数据
     *
     * @param sh       当前记分步骤
     * @param gameType 比赛类型 1：单打 2：双打 3：团体
     * @param record   0：初始记录 1：记分记录
     */
    private void scoreChange(StepHolder sh, int gameType, int record) {
        // Appends one record to scoreList. For record 0 the scores and goal are zero; for record 1
        // scoreOne is the score of player a's team, so with a on RIGHTBOTTOM, top 5 and bottom 3
        // give scoreOne 3 and scoreTwo 5, and goal is the value last set by top_add or bottom_add.
        // gameType 1, 2 or 3 decides how many player ids and positions are added, taken from the
        // views' tag_first maps and the step's positions; any other gameType adds none.
        Map<Object, Object> recordparamsdata = new HashMap<Object, Object>();
        if (record == 0) {
            recordparamsdata.put("scoreOne", 0);
            recordparamsdata.put("scoreTwo", 0);
            recordparamsdata.put("goal", 0);
        } else if (record == 1) {
            if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                recordparamsdata.put("scoreOne", sh.top_score);
                recordparamsdata.put("scoreTwo", sh.bottom_score);
            } else {
                recordparamsdata.put("scoreOne", sh.bottom_score);
                recordparamsdata.put("scoreTwo", sh.top_score);
            }
            recordparamsdata.put("goal", goal);
        }

        if (gameType == 1) {
            /*单打*/
            SerializableMap userObject1 = (SerializableMap) v_member_a.getTag(R.id.tag_first);
            SerializableMap userObject2 = (SerializableMap) v_member_b.getTag(R.id.tag_first);
            recordparamsdata.put("userId1", userObject1.getMap().get("userid"));
            recordparamsdata.put("userId2", userObject2.getMap().get("userid"));
            recordparamsdata.put("playerLoc1", getPlayerLocation(sh.a_pos));
            recordparamsdata.put("playerLoc2", getPlayerLocation(sh.b_pos));
        } else if (gameType == 2) {
            /*双打*/
            SerializableMap userObject1 = (SerializableMap) v_member_a.getTag(R.id.tag_first);
            SerializableMap userObject2 = (SerializableMap) v_member_b.getTag(R.id.tag_first);
            SerializableMap userObject3 = (SerializableMap) v_member_c.getTag(R.id.tag_first);
            SerializableMap userObject4 = (SerializableMap) v_member_d.getTag(R.id.tag_first);
            recordparamsdata.put("userId1", userObject1.getMap().get("userid"));
            recordparamsdata.put("userId2", userObject2.getMap().get("userid"));
            recordparamsdata.put("userId3", userObject3.getMap().get("userid"));
            recordparamsdata.put("userId4", userObject4.getMap().get("userid"));
            recordparamsdata.put("playerLoc1", getPlayerLocation(sh.a_pos));
            recordparamsdata.put("playerLoc2", getPlayerLocation(sh.b_pos));
            recordparamsdata.put("playerLoc3", getPlayerLocation(sh.c_pos));
            recordparamsdata.put("playerLoc4", getPlayerLocation(sh.d_pos));


        } else if (gameType == 3) {
            /*团体*/
            SerializableMap userObject1 = (SerializableMap) v_member_a.getTag(R.id.tag_first);
            SerializableMap userObject2 = (SerializableMap) v_member_b.getTag(R.id.tag_first);
            SerializableMap userObject3 = (SerializableMap) v_member_c.getTag(R.id.tag_first);
            SerializableMap userObject4 = (SerializableMap) v_member_d.getTag(R.id.tag_first);
            SerializableMap userObject5 = (SerializableMap) v_member_e.getTag(R.id.tag_first);
            SerializableMap userObject6 = (SerializableMap) v_member_f.getTag(R.id.tag_first);
            recordparamsdata.put("userId1", userObject1.getMap().get("userid"));
            recordparamsdata.put("userId2", userObject2.getMap().get("userid"));
            recordparamsdata.put("userId3", userObject3.getMap().get("userid"));
            recordparamsdata.put("userId4", userObject4.getMap().get("userid"));
            recordparamsdata.put("userId5", userObject5.getMap().get("userid"));
            recordparamsdata.put("userId6", userObject6.getMap().get("userid"));
            recordparamsdata.put("playerLoc1", getPlayerLocation(sh.a_pos));
            recordparamsdata.put("playerLoc2", getPlayerLocation(sh.b_pos));
            recordparamsdata.put("playerLoc3", getPlayerLocation(sh.c_pos));
            recordparamsdata.put("playerLoc4", getPlayerLocation(sh.d_pos));
            recordparamsdata.put("playerLoc5", getPlayerLocation(sh.e_pos));
            recordparamsdata.put("playerLoc6", getPlayerLocation(sh.f_pos));
        }

        // The shooter is whoever stands at the step's ball position and the catcher is the player
        // diagonally opposite; if either position is empty, the empty id makes Integer.parseInt
        // throw and no record is added.
        recordparamsdata.put("shooterId", Integer.parseInt(getUidByBallPos(sh, sh.ball_pos)));/*发起击球队员id*/
        recordparamsdata.put("catcherId", Integer.parseInt(getFaceByBallPos(sh, sh.ball_pos, String.valueOf(gameType))));/*接球队员id*/

        // Wall-clock milliseconds at the moment the record is built.
        recordparamsdata.put("msgTimestamp", System.currentTimeMillis());/*时间戳*/

        recordparamsdata.put("gameType", gameType);
        scoreList.add(recordparamsdata);
    }

    /**
     * Returns true when the view's tag_second is on the TOP half; a view whose position tag is
     * missing counts as not left.
     */
    public Boolean MemberIsLeft(View vm){
        PlacePos pp = (PlacePos)vm.getTag(R.id.tag_second);
        if(pp == PlacePos.LEFTTOP || pp == PlacePos.RIGHTTOP || pp == PlacePos.BACKTOP){
            return true;
        }else{
            return false;
        }
    }

    /**
     * String的格式为00
     */
    public String strfull(String _int){
        // Zero-pads to two digits, so "7" becomes "07" and "12" stays "12"; longer numbers are
        // kept whole and a non-numeric string throws NumberFormatException.
        return String.format("%02d", Integer.parseInt(_int));
    }

    /**
     * Converts density-independent pixels with the current display metrics, for example 10 dp
     * becomes 20 px at density 2.
     */
    public float dp2px(float dp){
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp , getResources().getDisplayMetrics());
    }

    /**
     * 将球标移动到指定的角位置
     * @param v
     * @param pp
     */
    public void cursorAnimatorTo(final View v, final PlacePos pp){
        // Moves the ball marker beside one of the four corner anchors by animating a relative
        // translation from its current on-screen rectangle, then writes pp into its plain tag when
        // the move ends; a cancelled move keeps the old tag. In landscape a TOP target puts the
        // marker's left edge on the anchor's right edge and a BOTTOM target puts its right edge on
        // the anchor's left edge, centred vertically; in portrait the marker is centred
        // horizontally below a TOP anchor or above a BOTTOM one. For BACKTOP and BACKBOTTOM no
        // anchor is read, so both offsets stay 0.
        Animation ani = v.getAnimation();
        if(ani != null){
            ani.cancel();
        }
        Rect psrc = new Rect();
        Rect pdes = new Rect();
        float mr = 0f;
        float mt = 0f;

        if(pp == PlacePos.LEFTTOP){
            findViewById(R.id.pos_lefttop).getGlobalVisibleRect(pdes);
        }else if(pp == PlacePos.RIGHTTOP){
            findViewById(R.id.pos_righttop).getGlobalVisibleRect(pdes);
        }else if(pp == PlacePos.LEFTBOTTOM){
            findViewById(R.id.pos_leftbottom).getGlobalVisibleRect(pdes);
        }else if(pp == PlacePos.RIGHTBOTTOM){
            findViewById(R.id.pos_rightbottom).getGlobalVisibleRect(pdes);
        }
        v.getGlobalVisibleRect(psrc);

        if(pp == PlacePos.LEFTTOP){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                // Landscape example: anchor (100, 200, 300, 260), marker left 50, top 400, height
                // 20 gives mr = 300 - 50 = 250 and mt = 200 + 30 - 10 - 400 = -180; the halves use
                // integer division.
                mr = pdes.right - psrc.left;
                mt = pdes.top + (pdes.bottom - pdes.top)/2 - v.getHeight()/2 - psrc.top;
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                mr = pdes.left + (pdes.right - pdes.left)/2 - v.getWidth()/2 - psrc.left;
                mt = pdes.bottom - psrc.top;
            }
        }else if(pp == PlacePos.RIGHTTOP){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mr = pdes.right - psrc.left;
                mt = pdes.top + (pdes.bottom - pdes.top)/2 - v.getHeight()/2 - psrc.top;
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                mr = pdes.left + (pdes.right - pdes.left)/2 - v.getWidth()/2 - psrc.left;
                mt = pdes.bottom - psrc.top;
            }
        }else if(pp == PlacePos.LEFTBOTTOM){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mr = pdes.left - v.getWidth() - psrc.left;
                mt = pdes.top + (pdes.bottom - pdes.top)/2 - v.getHeight()/2 - psrc.top;
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                mr = pdes.left + (pdes.right - pdes.left)/2 - v.getWidth()/2 - psrc.left;
                mt = pdes.top - v.getHeight() - psrc.top;
            }
        }else if(pp == PlacePos.RIGHTBOTTOM){
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
                mr = pdes.left - v.getWidth() - psrc.left;
                mt = pdes.top + (pdes.bottom - pdes.top)/2 - v.getHeight()/2 - psrc.top;
            }else if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
                mr = pdes.left + (pdes.right - pdes.left)/2 - v.getWidth()/2 - psrc.left;
                mt = pdes.top - v.getHeight() - psrc.top;
            }
        }

        ViewPropertyAnimator vpa = v.animate();
        vpa.translationXBy(mr);
        vpa.translationYBy(mt);
        vpa.setDuration(500);
        vpa.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ani_list.add(v);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                v.setTag(pp);
                ani_list.remove(v);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                ani_list.remove(v);
            }
        });
        vpa.start();
    }


    /**
     * 移动队员到指定位置，动画结束后替换为新的队员信息
     * @param view
     * @param pp
     * @param userinfo
     */
    public void memberAnimatorTo(final View view, final PlacePos pp, final SerializableMap userinfo) {
        // Two-stage move that replaces the player shown on a view. The first animation shifts the
        // view horizontally out of place while matching the anchor's top; on its end the view gets
        // the new name, icon and tag_first, and the one-argument overload then moves it onto the
        // anchor. A null userinfo skips straight to that overload, which is how the HH add paths
        // move a view whose player did not change.
        if (userinfo == null) {
            memberAnimatorTo(view, pp);
            return;
        }
        Animation ani = view.getAnimation();
        if (ani != null) {
            ani.cancel();
        }
        Rect psrc = new Rect();
        Rect pdes = new Rect();

        if (pp == PlacePos.LEFTTOP) {
            findViewById(R.id.pos_lefttop).getGlobalVisibleRect(pdes);
        } else if (pp == PlacePos.RIGHTTOP) {
            findViewById(R.id.pos_righttop).getGlobalVisibleRect(pdes);
        } else if (pp == PlacePos.LEFTBOTTOM) {
            findViewById(R.id.pos_leftbottom).getGlobalVisibleRect(pdes);
        } else if (pp == PlacePos.RIGHTBOTTOM) {
            findViewById(R.id.pos_rightbottom).getGlobalVisibleRect(pdes);
        } else if (pp == PlacePos.BACKTOP) {
            findViewById(R.id.pos_backtop).getGlobalVisibleRect(pdes);
        } else if (pp == PlacePos.BACKBOTTOM) {
            findViewById(R.id.pos_backbottom).getGlobalVisibleRect(pdes);
        }
        view.getGlobalVisibleRect(psrc);
        ViewPropertyAnimator vpa = view.animate();
        if (pp == PlacePos.LEFTTOP || pp == PlacePos.RIGHTTOP) {
            // Top corners slide the view until its left edge reaches x = 0 of the window, for
            // example left 120 gives -120; bottom corners slide it right by a full screen width,
            // and the BACK positions get no horizontal change in this stage.
            vpa.translationXBy(0 - psrc.left);
        } else if (pp == PlacePos.LEFTBOTTOM || pp == PlacePos.RIGHTBOTTOM) {
            vpa.translationXBy(GlobalSystemUtils.getInstance().GetScreenWidth());
        }
        vpa.translationYBy(pdes.top - psrc.top);
        vpa.setDuration(500);
        vpa.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ani_list.add(view);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // tag_second is written only at the end of the first stage, so until then
                // getCurrentStep and the add methods still read the old position and the old
                // player map.
                view.setTag(R.id.tag_second, pp);
                ani_list.remove(view);

                userinfo.getMap();
                TextView tv_username = (TextView) view.findViewById(R.id.tv_username);
                tv_username.setText((String) userinfo.getMap().get("username"));
                ImageView iv_jf_usericon = (ImageView) view.findViewById(R.id.iv_jf_usericon);
                ImageUtils.loadImage(PanelBaseActivity.this, iv_jf_usericon, (String) userinfo.getMap().get("facetype"), (String) userinfo.getMap().get("facepic"));
                view.setTag(R.id.tag_first, userinfo);
                view.setTranslationX(pdes.top - psrc.top);

                memberAnimatorTo(view, pp);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                ani_list.remove(view);
            }
        });
        vpa.start();
    }

    /**
     * 移动队员到指定位置
     * @param view
     * @param pp
     */
    public void memberAnimatorTo(final View view, final PlacePos pp){
        // Animates the view so its top-left corner meets the top-left of the pos_* anchor for pp,
        // for example anchor left 400 and view left 100 give a 300 px shift. tag_second changes
        // only in onAnimationEnd, so code that runs right after this call must use pp rather than
        // the tag, as the add methods do when they fill the step.
        Animation ani = view.getAnimation();
        if(ani != null){
            ani.cancel();
        }
        Rect pdes = new Rect();
        Rect psrc = new Rect();

        if(pp == PlacePos.LEFTTOP){
            findViewById(R.id.pos_lefttop).getGlobalVisibleRect(pdes);
        }else if(pp == PlacePos.RIGHTTOP){
            findViewById(R.id.pos_righttop).getGlobalVisibleRect(pdes);
        }else if(pp == PlacePos.LEFTBOTTOM){
            findViewById(R.id.pos_leftbottom).getGlobalVisibleRect(pdes);
        }else if(pp == PlacePos.RIGHTBOTTOM){
            findViewById(R.id.pos_rightbottom).getGlobalVisibleRect(pdes);
        }else if(pp == PlacePos.BACKTOP){
            findViewById(R.id.pos_backtop).getGlobalVisibleRect(pdes);
        }else if(pp == PlacePos.BACKBOTTOM){
            findViewById(R.id.pos_backbottom).getGlobalVisibleRect(pdes);
        }

        view.getGlobalVisibleRect(psrc);
        ViewPropertyAnimator vpa = view.animate();
        vpa.translationXBy(pdes.left - psrc.left);
        vpa.translationYBy(pdes.top - psrc.top);
        vpa.setDuration(500);
        vpa.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                ani_list.add(view);
            }
            @Override
            public void onAnimationRepeat(Animator animation) {

            }
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTag(R.id.tag_second, pp);
                ani_list.remove(view);
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                ani_list.remove(view);
            }
        });
        vpa.start();
    }

    /**
     * 根据用户id获取对应的队员视图
     * @param id
     * @return
     */
    public View getViewByUid(String id) {
        // Looks through the views at the six positions, top half first, and returns the first
        // whose tag_first userid equals id, or null if none matches. It relies on getPosView, so
        // only views used by the current game type can be found and HH finds none.
        View v_lefttop = getPosView(PlacePos.LEFTTOP);
        View v_righttop = getPosView(PlacePos.RIGHTTOP);
        View v_backtop = getPosView(PlacePos.BACKTOP);
        View v_leftbottom = getPosView(PlacePos.LEFTBOTTOM);
        View v_rightbottom = getPosView(PlacePos.RIGHTBOTTOM);
        View v_backbottom = getPosView(PlacePos.BACKBOTTOM);

        List<View> viewList = new ArrayList<View>();
        viewList.add(v_lefttop);
        viewList.add(v_righttop);
        viewList.add(v_backtop);
        viewList.add(v_leftbottom);
        viewList.add(v_rightbottom);
        viewList.add(v_backbottom);

        for (View view : viewList) {
            if (view != null) {
                SerializableMap userObject1 = (SerializableMap) view.getTag(R.id.tag_first);
                if (((String) userObject1.getMap().get("userid")).equals(id)) {
                    return view;
                }
            }
        }
        return null;
    }

    /**
     * 根据球的位置获取发球队员id
     *
     * @param sh
     * @param serve_pos 发球队员站位
     * @return
     */
    public String getUidByBallPos(StepHolder sh, PlacePos serve_pos) {
        // Checks the step's positions in order a to f and returns the id of the first player
        // standing at serve_pos, or an empty string when no one does; callers pass the result to
        // Integer.parseInt.
        if (sh.a_pos == serve_pos) {
            return sh.a_id;
        } else if (sh.b_pos == serve_pos) {
            return sh.b_id;
        } else if (sh.c_pos == serve_pos) {
            return sh.c_id;
        } else if (sh.d_pos == serve_pos) {
            return sh.d_id;
        } else if (sh.e_pos == serve_pos) {
            return sh.e_id;
        } else if (sh.f_pos == serve_pos) {
            return sh.f_id;
        } else {
            return "";
        }
    }

    /**
     * 根据发球站位获取对角接球队员id
     *
     * @param sh
     * @param serve_pos 发球队员站位
     * @param type      1.单打 2.双打 3.团体
     * @return
     */
    public String getFaceByBallPos(StepHolder sh, PlacePos serve_pos, String type) {
        // Maps the serving position to the diagonally opposite one, left top with right bottom,
        // right top with left bottom and back top with back bottom, and returns the id of the
        // player standing there; an unknown position gives an empty string.
        if (serve_pos == PlacePos.LEFTTOP) {
            return getUidByBallPos(sh, PlacePos.RIGHTBOTTOM);
        } else if (serve_pos == PlacePos.RIGHTTOP) {
            return getUidByBallPos(sh, PlacePos.LEFTBOTTOM);
        } else if (serve_pos == PlacePos.LEFTBOTTOM) {
            return getUidByBallPos(sh, PlacePos.RIGHTTOP);
        } else if (serve_pos == PlacePos.RIGHTBOTTOM) {
            return getUidByBallPos(sh, PlacePos.LEFTTOP);
        } else if (serve_pos == PlacePos.BACKTOP) {
            return getUidByBallPos(sh, PlacePos.BACKBOTTOM);
        } else if (serve_pos == PlacePos.BACKBOTTOM) {
            return getUidByBallPos(sh, PlacePos.BACKTOP);
        } else {
            return "";
        }
    }

    /**
     * 队员站位对应的位置编码
     *
     * @param serve_pos
     * @return
     */
    public int getPlayerLocation(PlacePos serve_pos) {
        // Maps each position to the fixed integer code sent as playerLoc in scoreChange records; a
        // null or unmatched position gives 0.
        if (serve_pos == PlacePos.LEFTTOP) {
            return 12;
        } else if (serve_pos == PlacePos.LEFTBOTTOM) {
            return 22;
        } else if (serve_pos == PlacePos.BACKTOP) {
            return 13;
        } else if (serve_pos == PlacePos.RIGHTTOP) {
            return 11;
        } else if (serve_pos == PlacePos.RIGHTBOTTOM) {
            return 21;
        } else if (serve_pos == PlacePos.BACKBOTTOM) {
            return 23;
        }
        return 0;
    }


    /**
     * Returns the view whose tag_second equals pp, searching only the views the game type uses: a
     * and b for SINGLE, a to d for DOUBLE, all six for THREE. HH, an unset game type or an empty
     * position give null. Because tags change only when animations end, a view in motion is still
     * found at its old position.
     */
    public View getPosView(PlacePos pp){
        if (recordscore.getGametype() == GameType.SINGLE) {
            if((PlacePos)v_member_a.getTag(R.id.tag_second) == pp){
                return v_member_a;
            }else if((PlacePos)v_member_b.getTag(R.id.tag_second) == pp){
                return v_member_b;
            }else{
                return null;
            }
        } else if (recordscore.getGametype() == GameType.DOUBLE) {
            if((PlacePos)v_member_a.getTag(R.id.tag_second) == pp){
                return v_member_a;
            }else if((PlacePos)v_member_b.getTag(R.id.tag_second) == pp){
                return v_member_b;
            }else if((PlacePos)v_member_c.getTag(R.id.tag_second) == pp){
                return v_member_c;
            }else if((PlacePos)v_member_d.getTag(R.id.tag_second) == pp){
                return v_member_d;
            }else{
                return null;
            }
        } else if (recordscore.getGametype() == GameType.THREE) {
            if((PlacePos)v_member_a.getTag(R.id.tag_second) == pp){
                return v_member_a;
            }else if((PlacePos)v_member_b.getTag(R.id.tag_second) == pp){
                return v_member_b;
            }else if((PlacePos)v_member_c.getTag(R.id.tag_second) == pp){
                return v_member_c;
            }else if((PlacePos)v_member_d.getTag(R.id.tag_second) == pp){
                return v_member_d;
            }else if((PlacePos)v_member_e.getTag(R.id.tag_second) == pp){
                return v_member_e;
            }else if((PlacePos)v_member_f.getTag(R.id.tag_second) == pp){
                return v_member_f;
            }else{
                return null;
            }
        }
        return null;
    }

    /**
     * Snapshot of the board as the views show it now: the ball tag, each used player's id and
     * position tags, both scores and both HH counts, with HH read like SINGLE. step_next() pushes
     * such a snapshot, while the add methods copy the last pushed step with get_last and set the
     * new positions themselves.
     */
    public StepHolder getCurrentStep() {
        StepHolder currentStepHolder = new StepHolder();
        currentStepHolder.ball_pos = (PlacePos) v_ball.getTag();
        if (recordscore.getGametype() == GameType.SINGLE || recordscore.getGametype() == GameType.HH) {
            SerializableMap userObject1 = (SerializableMap) v_member_a.getTag(R.id.tag_first);
            currentStepHolder.a_id = (String) userObject1.getMap().get("userid");
            currentStepHolder.a_pos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            SerializableMap userObject2 = (SerializableMap) v_member_b.getTag(R.id.tag_first);
            currentStepHolder.b_id = (String) userObject2.getMap().get("userid");
            currentStepHolder.b_pos = (PlacePos) v_member_b.getTag(R.id.tag_second);
        } else if (recordscore.getGametype() == GameType.DOUBLE) {
            SerializableMap userObject1 = (SerializableMap) v_member_a.getTag(R.id.tag_first);
            currentStepHolder.a_id = (String) userObject1.getMap().get("userid");
            currentStepHolder.a_pos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            SerializableMap userObject2 = (SerializableMap) v_member_b.getTag(R.id.tag_first);
            currentStepHolder.b_id = (String) userObject2.getMap().get("userid");
            currentStepHolder.b_pos = (PlacePos) v_member_b.getTag(R.id.tag_second);
            SerializableMap userObject3 = (SerializableMap) v_member_c.getTag(R.id.tag_first);
            currentStepHolder.c_id = (String) userObject3.getMap().get("userid");
            currentStepHolder.c_pos = (PlacePos) v_member_c.getTag(R.id.tag_second);
            SerializableMap userObject4 = (SerializableMap) v_member_d.getTag(R.id.tag_first);
            currentStepHolder.d_id = (String) userObject4.getMap().get("userid");
            currentStepHolder.d_pos = (PlacePos) v_member_d.getTag(R.id.tag_second);
        } else if (recordscore.getGametype() == GameType.THREE) {
            SerializableMap userObject1 = (SerializableMap) v_member_a.getTag(R.id.tag_first);
            currentStepHolder.a_id = (String) userObject1.getMap().get("userid");
            currentStepHolder.a_pos = (PlacePos) v_member_a.getTag(R.id.tag_second);
            SerializableMap userObject2 = (SerializableMap) v_member_b.getTag(R.id.tag_first);
            currentStepHolder.b_id = (String) userObject2.getMap().get("userid");
            currentStepHolder.b_pos = (PlacePos) v_member_b.getTag(R.id.tag_second);
            SerializableMap userObject3 = (SerializableMap) v_member_c.getTag(R.id.tag_first);
            currentStepHolder.c_id = (String) userObject3.getMap().get("userid");
            currentStepHolder.c_pos = (PlacePos) v_member_c.getTag(R.id.tag_second);
            SerializableMap userObject4 = (SerializableMap) v_member_d.getTag(R.id.tag_first);
            currentStepHolder.d_id = (String) userObject4.getMap().get("userid");
            currentStepHolder.d_pos = (PlacePos) v_member_d.getTag(R.id.tag_second);
            SerializableMap userObject5 = (SerializableMap) v_member_e.getTag(R.id.tag_first);
            currentStepHolder.e_id = (String) userObject5.getMap().get("userid");
            currentStepHolder.e_pos = (PlacePos) v_member_e.getTag(R.id.tag_second);
            SerializableMap userObject6 = (SerializableMap) v_member_f.getTag(R.id.tag_first);
            currentStepHolder.f_id = (String) userObject6.getMap().get("userid");
            currentStepHolder.f_pos = (PlacePos) v_member_f.getTag(R.id.tag_second);
        }
        currentStepHolder.top_score = recordscore.getScore_top();
        currentStepHolder.bottom_score = recordscore.getScore_bottom();
        currentStepHolder.left_count = left_count;
        currentStepHolder.right_count = right_count;
        return currentStepHolder;
    }

    /**
     * 分数达到比赛分或封顶分时提示
     *
     * @param tscore
     * @param bscore
     */
    private void scoreDialog(int tscore, int bscore) {
        // Shows a reminder toast when a score first equals maxScore or limitScore, unless
        // checkForceScoreRule is true; the limits are parsed again from the extras into locals
        // that shadow the fields. Because the score must differ from the previous call's, with
        // maxScore 21 a step from 20 to 21 toasts, the next call with this score still 21 does
        // not, and a score that passes 21 without equalling it never does. A rollback from 22 to
        // 21 toasts again.
        Log.e("-----------", tscore + "      " + bscore + "  ======  " + aTeamScore + "  " + bTeamScore);

        if (!TextUtils.isEmpty(getIntent().getStringExtra("maxScore"))) {
            int maxScore = Integer.parseInt(getIntent().getStringExtra("maxScore"));
            //更换分数不再弹出是否结束比赛
            boolean tcomp = (maxScore > 0 && tscore != aTeamScore && tscore == maxScore);
            boolean bcomp = (maxScore > 0 && bscore != bTeamScore && bscore == maxScore);
            if ((tcomp || bcomp) && !checkForceScoreRule()) {
                Toast.makeText(this, "比赛分数已经达到" + maxScore + "分", Toast.LENGTH_SHORT).show();
            }
            aTeamScore = tscore;
            bTeamScore = bscore;
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("limitScore"))) {
            int limitScore = Integer.parseInt(getIntent().getStringExtra("limitScore"));
            //更换分数不再弹出是否结束比赛
            boolean tcomp = (limitScore > 0 && tscore != aTeamScoreLimit && tscore == limitScore);
            boolean bcomp = (limitScore > 0 && bscore != bTeamScoreLimit && bscore == limitScore);
            if ((tcomp || bcomp) && !checkForceScoreRule()) {
                Toast.makeText(this, "比赛已经达到封顶" + limitScore + "分", Toast.LENGTH_SHORT).show();
            }
            aTeamScoreLimit = tscore;
            bTeamScoreLimit = bscore;
        }
    }

    /*
     * 获取比赛局数及比分
     */
    public void getGameInning() {
        // Skipped in the "intoTag" flow. Otherwise it posts raceId and a contestTag made of
        // "MATCH_" and the "jfp_id" extra; success is handed to handler as message 61 so the
        // response is applied on the activity's looper, and failure is ignored, leaving the scores
        // and check values as they were.
        if (getIntent().getStringExtra("intoTag") != null) {
            return;
        }

        String url = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GAME_INNING;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("raceId", mRaceid);
        map.put("contestTag", "MATCH_" + getIntent().getStringExtra("jfp_id"));
        OkHttpRequestManager.getInstance().call(url, map, GameInningResponse.class, new IRequestTCallBack<GameInningResponse>() {
            @Override
            public void onSuccess(GameInningResponse response) {
                Message msg = handler.obtainMessage();
                msg.obj = response;
                msg.what = 61;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * Called after every top_add, bottom_add and score_rollback; its body is empty, and because it
     * is public and not final a subclass override runs at those points.
     */
    public void getScoreBoard() {

    }

    /*
     * 提交比分变化
     */
    private void getScoreChangeData(int scoreOne, int scoreTwo, int shooterId) {
        // Posts the new score with the shooter's id, contestTag and raceId; callers pass player
        // a's team as scoreOne. Success and failure are both ignored, so a failed post is neither
        // retried nor reported.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_SCORE_CHANGE;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("contestTag", contestTag);
        map.put("ballPlayerId", shooterId);
        map.put("scoreOne", scoreOne);
        map.put("scoreTwo", scoreTwo);
        map.put("raceId", mRaceid);
        OkHttpRequestManager.getInstance().call(url, map, GameScoreListResponse.class, new IRequestTCallBack<GameScoreListResponse>() {
            @Override
            public void onSuccess(GameScoreListResponse t) {
            }

            @Override
            public void onFailure(final Throwable error) {
            }
        });
    }

    /**
     * Holds the scores, game type, status and the rec_stack history of StepHolder snapshots, and
     * as an inner class reaches the activity's views and fields directly. The stack must hold at
     * least one step before top_add, bottom_add or score_relayout run, since they peek it;
     * step_next() builds such a step from the live views, and score_rollback never pops below one
     * entry.
     */
    public class RecordScore {
        public GameType gametype;
        public JFStatus jfstatus;
        public Boolean mexchange;
        public Boolean isStart;
        public Stack<StepHolder> rec_stack = new Stack<StepHolder>();
        public int score_top;
        public int score_bottom;
        public View viewtop;
        public View viewbottom;

        /**
         * Scores start at 0 through the setters, so the score texts are reset too; any exception
         * the setters meet is swallowed inside them. gametype stays null until setGametype is
         * called.
         */
        public RecordScore(View mviewtop, View mviewbottom) {
            setScore_top(0);
            setScore_bottom(0);
            isStart = false;
            viewtop = mviewtop;
            viewbottom = mviewbottom;
            mexchange = false;
            jfstatus = JFStatus.READY;
        }

        /**
         * Adopts the given stack as the live history without copying it, so later pushes and pops
         * change the caller's stack too.
         */
        public void setRec_stack(Stack<StepHolder> _mlist) {
            rec_stack = _mlist;
        }

        public GameType getGametype() {
            return gametype;
        }

        public void setGametype(GameType gametype) {
            this.gametype = gametype;
        }


        public JFStatus getJfstatus() {
            return jfstatus;
        }

        /**
         * 设置比赛状态并更新界面
         *
         * @param status
         */
        public void setJfstatus(JFStatus status) {
            // READY shows the toss view. START hides it, clears the backgrounds of the ball and of
            // the player views the game type uses (none for HH), shows and enables both add
            // buttons and hides and disables both less buttons. ABORT shows and enables all four
            // buttons. FINISH and END leave the UI unchanged.
            jfstatus = status;
            if (status == JFStatus.READY) {
                /*准备状态，显示挑边*/
                mTossImageView.setVisibility(View.VISIBLE);
            } else if (status == JFStatus.START) {
                /*比赛开始状态*/
                mTossImageView.setVisibility(View.GONE);
                v_ball.setBackgroundDrawable(null);
                if (recordscore.getGametype() == GameType.SINGLE) {
                    ((LinearLayout) v_member_a).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_b).setBackgroundDrawable(null);
                } else if (recordscore.getGametype() == GameType.DOUBLE) {
                    ((LinearLayout) v_member_a).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_b).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_c).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_d).setBackgroundDrawable(null);
                } else if (recordscore.getGametype() == GameType.THREE) {
                    ((LinearLayout) v_member_a).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_b).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_c).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_d).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_e).setBackgroundDrawable(null);
                    ((LinearLayout) v_member_f).setBackgroundDrawable(null);
                }

                topAddButton.setVisibility(View.VISIBLE);
                bottomAddButton.setVisibility(View.VISIBLE);
                topAddButton.setEnabled(true);
                bottomAddButton.setEnabled(true);

                findViewById(R.id.top_less_button).setVisibility(View.INVISIBLE);
                findViewById(R.id.bottom_less_button).setVisibility(View.INVISIBLE);
                findViewById(R.id.top_less_button).setEnabled(false);
                findViewById(R.id.bottom_less_button).setEnabled(false);
            } else if (status == JFStatus.ABORT) {
                /*比赛弃权*/
                topAddButton.setVisibility(View.VISIBLE);
                bottomAddButton.setVisibility(View.VISIBLE);
                topAddButton.setEnabled(true);
                bottomAddButton.setEnabled(true);

                findViewById(R.id.top_less_button).setVisibility(View.VISIBLE);
                findViewById(R.id.bottom_less_button).setVisibility(View.VISIBLE);
                findViewById(R.id.top_less_button).setEnabled(true);
                findViewById(R.id.bottom_less_button).setEnabled(true);
            } else if (status == JFStatus.FINISH) {
                /*比赛结束状态，没有动画*/
            }

        }

        /**
         * Applies the end-of-game rule only when maxScore is positive and checkForceScoreRule is
         * true. Reaching the cap ends the game at once; reaching maxScore ends it only with a lead
         * of two or more, otherwise play continues with the add buttons enabled. With maxScore 21
         * and limitScore 30: 21-19 ends, 21-20 and 29-29 continue, 30-29 ends. Ending disables and
         * dims both add buttons, then clicks startButton so its click listener runs as if tapped.
         */
        private void scorechanged() {
            if (maxScore <= 0)
                return;
            boolean capped = leftCurrentScore >= maxScore || rightCurrentScore >= maxScore;
            boolean lapnotLessOne = Math.abs(leftCurrentScore - rightCurrentScore) > 1;/*分差大于1*/
            boolean limitCapped = (limitScore > -1) && ((leftCurrentScore >= limitScore) || (rightCurrentScore >= limitScore));
            if (!checkForceScoreRule())
                return;
            if (limitCapped) {/*有一方已经达到封顶*/
                /*点击按钮不可用，同时设置累加分都不可用*/
                setRecordButtonUi(0);
                startButton.performClick();/*比赛结束*/
            } else if (capped) {/*有一方已经达到比赛分*/
                if (lapnotLessOne) {/*分差大于1*/
                    /*点击按钮不可用，同时设置累加分都不可用*/
                    setRecordButtonUi(0);
                    startButton.performClick();/*比赛结束*/
                } else {/*分差不足2分，继续比赛*/
                    setRecordButtonUi(1);
                }
            } else {
                setRecordButtonUi(1);
            }

        }

        /**
         * Flag 0 disables both add buttons and sets their alpha to 0.6; any other flag enables
         * them at full alpha.
         */
        private void setRecordButtonUi(int flag) {
            if (flag == 0) {
                topAddButton.setEnabled(false);
                bottomAddButton.setEnabled(false);

                topAddButton.setAlpha(0.6f);
                bottomAddButton.setAlpha(0.6f);

            } else {
                topAddButton.setEnabled(true);
                bottomAddButton.setEnabled(true);

                topAddButton.setAlpha(1f);
                bottomAddButton.setAlpha(1f);
            }
        }

        public int getScore_top() {
            return score_top;
        }

        /**
         * Sets the top score from the server without pushing a step or syncing. Only
         * leftCurrentScore is refreshed, so the scorechanged check here pairs it with the older
         * bottom value; the handler calls initScore_bottom right after, which checks again with
         * both new values.
         */
        public void initScore_top(int _score) {
            score_top = _score;
            leftCurrentScore = _score;
            TextView tv_score_top = (TextView) findViewById(R.id.tv_score_top);
            tv_score_top.setText(String.valueOf(_score));
            scorechanged();
        }

        /**
         * Same as the two-argument form with syncing on, so the scoreboard is updated when the SDK
         * is present.
         */
        public void setScore_top(int _score) {
            setScore_top(_score, true);
        }

        /**
         * Writes the top score and its text, rechecks the end rule, then, if isSynScore and the
         * SDK is present, sends both game scores (top first) with the inning scores oriented to
         * player a's side: with leftInningScore 1, rightInningScore 0 and a on the BOTTOM half,
         * leftScore becomes 0 and rightScore 1. score_top is assigned before the try block, so an
         * exception later, such as from a null sliding menu, silently skips the rest but keeps the
         * new score.
         */
        public void setScore_top(int _score, boolean isSynScore) {
            score_top = _score;
            try {
                TextView tv_score_top = (TextView) findViewById(R.id.tv_score_top);
                tv_score_top.setText(String.valueOf(_score));

                leftCurrentScore = _score;
                rightCurrentScore = recordscore.getScore_bottom();

                scorechanged();
                PlacePos pp = (PlacePos) v_member_a.getTag(R.id.tag_second);
                // leftScore and rightScore are updated whether or not a sync is sent, so they
                // follow player a's current side.
                if (pp == PlacePos.LEFTTOP || pp == PlacePos.RIGHTTOP || pp == PlacePos.BACKTOP) {
                    leftScore = leftInningScore;
                    rightScore = rightInningScore;
                    if (badmintonSdk != null && isSynScore) {
                        badmintonSdk.synScoring(true, leftCurrentScore, rightCurrentScore, leftScore, rightScore, 0, 0);// 同步电子记分牌比分
                        scoreOne = leftCurrentScore;
                        scoreTwo = rightCurrentScore;
                        inningOne = leftScore;
                        inningTwo = rightScore;
                    }
                } else {
                    leftScore = rightInningScore;
                    rightScore = leftInningScore;
                    if (badmintonSdk != null && isSynScore) {
                        badmintonSdk.synScoring(true, leftCurrentScore, rightCurrentScore, leftScore, rightScore, 0, 0);// 同步电子记分牌比分
                        scoreOne = leftCurrentScore;
                        scoreTwo = rightCurrentScore;
                        inningOne = leftScore;
                        inningTwo = rightScore;
                    }
                }

                /*滑动菜单*/
                if (vSlidingMenu.getSlidingStatus() == VSlidingMenuController.SlidingStatus.EXPANDED) {
                    View slidingView = vSlidingMenu.getSlidingView();
                    LinearLayout layout_bf_top = (LinearLayout) slidingView.findViewById(R.id.layout_bf_top);
                    LinearLayout layout_bf_bottom = (LinearLayout) slidingView.findViewById(R.id.layout_bf_bottom);

                    if (MemberIsLeft(v_member_a)) {
                        TextView mtop = (TextView) slidingView.findViewById(R.id.tag_first);
                        mtop.setText(strfull(String.valueOf(_score)));
                    } else {
                        TextView mbottom = (TextView) slidingView.findViewById(R.id.tag_first);
                        mbottom.setText(strfull(String.valueOf(_score)));
                    }
                    TextView mscore_top = (TextView) slidingView.findViewById(R.id.top_bf);
                    mscore_top.setText(strfull(String.valueOf(_score)));
                }

            } catch (Exception e) {
            }
        }

        public int getScore_bottom() {
            return score_bottom;
        }

        /**
         * Bottom counterpart of initScore_top: it refreshes only rightCurrentScore, and because
         * the handler calls it second, its scorechanged call is the one that sees both fetched
         * scores.
         */
        public void initScore_bottom(int _score) {
            score_bottom = _score;
            rightCurrentScore = _score;
            TextView tv_score_bottom = (TextView) findViewById(R.id.tv_score_bottom);
            tv_score_bottom.setText(String.valueOf(_score));

            scorechanged();
        }

        public void setScore_bottom(int _score) {
            setScore_bottom(_score, true);
        }


        /**
         * Same flow as setScore_top, except that when isBoradChange is set the orientation step is
         * skipped, the sync sends the current leftScore and rightScore in swapped order, scoreOne
         * to inningTwo keep their values, and the flag is cleared even when no sync is sent.
         */
        public void setScore_bottom(int _score, boolean isSynScore) {
            score_bottom = _score;
            try {
                /**
                 * 设置比赛的分数显示
                 */
                TextView tv_score_bottom = (TextView) findViewById(R.id.tv_score_bottom);
                tv_score_bottom.setText(String.valueOf(_score));

                leftCurrentScore = recordscore.getScore_top();
                rightCurrentScore = _score;
                scorechanged();
                if (!isBoradChange) {
                    PlacePos pp = (PlacePos) v_member_a.getTag(R.id.tag_second);
                    if (pp == PlacePos.LEFTTOP || pp == PlacePos.RIGHTTOP || pp == PlacePos.BACKTOP) {
                        leftScore = leftInningScore;
                        rightScore = rightInningScore;
                        if (badmintonSdk != null && isSynScore) {
                            badmintonSdk.synScoring(true, leftCurrentScore, rightCurrentScore, leftScore, rightScore, 0, 0);// 同步电子记分牌比分
                            scoreOne = leftCurrentScore;
                            scoreTwo = rightCurrentScore;
                            inningOne = leftScore;
                            inningTwo = rightScore;
                        }
                    } else {
                        leftScore = rightInningScore;
                        rightScore = leftInningScore;
                        if (badmintonSdk != null && isSynScore) {
                            badmintonSdk.synScoring(true, leftCurrentScore, rightCurrentScore, leftScore, rightScore, 0, 0);// 同步电子记分牌比分
                            scoreOne = leftCurrentScore;
                            scoreTwo = rightCurrentScore;
                            inningOne = leftScore;
                            inningTwo = rightScore;
                        }
                    }
                } else {
                    isBoradChange = false;
                    if (badmintonSdk != null && isSynScore) {
                        badmintonSdk.synScoring(true, leftCurrentScore, rightCurrentScore, rightScore, leftScore, 0, 0);// 同步电子记分牌比分
                    }
                }

                /**
                 * 滑动菜单
                 */
                if (vSlidingMenu.getSlidingStatus() == VSlidingMenuController.SlidingStatus.EXPANDED) {
                    View slidingView = vSlidingMenu.getSlidingView();
                    LinearLayout layout_bf_top = (LinearLayout) slidingView.findViewById(R.id.layout_bf_top);
                    LinearLayout layout_bf_bottom = (LinearLayout) slidingView.findViewById(R.id.layout_bf_bottom);

                    if (MemberIsLeft(v_member_a)) {
                        TextView mtop = (TextView) slidingView.findViewById(R.id.tag_second);
                        mtop.setText(strfull(String.valueOf(_score)));
                    } else {
                        TextView mbottom = (TextView) slidingView.findViewById(R.id.tag_second);
                        mbottom.setText(strfull(String.valueOf(_score)));
                    }
                    TextView mscore_bottom = (TextView) slidingView.findViewById(R.id.bottom_bf);
                    mscore_bottom.setText(strfull(String.valueOf(_score)));
                }
            } catch (Exception e) {
            }

        }

        /**
         * Records a point for the top side. The score is raised first, which syncs the scoreboard;
         * then the HH rings turn, positions follow the new score's parity, and the edited copy of
         * the last step is pushed either through step_next with goal set or, in the "intoTag"
         * flow, by getClubScoreData. A top score of 1000 or more makes the call return before
         * anything changes. scoreDialog then receives the scores with player a's team first.
         */
        public void top_add() {

            final int t_s = getScore_top();
            if (t_s >= 1000) {/*不能再加了*/
                return;
            }

            setScore_top(getScore_top() + 1);

            SerializableMap hhserial = null;
            SerializableMap hhserial_two = null;
            // For HH the top point raises left_count; on reaching 3 it resets and hh_left moves to
            // the next player, whose map goes into hhserial, for example left_count 2 becomes 3
            // and then 0 with the left ring advanced. hh_right moves on every top point, so the
            // bottom view gets the next player; a null map makes the member animation skip the
            // player swap.
            if (recordscore.getGametype() == GameType.HH) {
                if (left_count < 3)
                    left_count = left_count + 1;
                if (left_count >= 3) {
                    left_count = 0;
                    hhserial = (SerializableMap) hh_left.getNext().getData();
                    hh_left = hh_left.getNext();
                }

                hhserial_two = (SerializableMap) hh_right.getNext().getData();
                right_count = 0;
                hh_right = hh_right.getNext();
            } else {
                if (t_s == 10) {
                    getScore_bottom();
                }
            }

            // Copy of the previous step, so ids and any positions not reassigned below carry over
            // while the stacked original stays unchanged for rollback.
            StepHolder sh = get_last();

            if (recordscore.getGametype() == GameType.SINGLE || recordscore.getGametype() == GameType.HH) {
                // Singles parity rule: an even top score puts the ball at LEFTTOP, the top-half
                // player there and the opponent at RIGHTBOTTOM; an odd score uses RIGHTTOP and
                // LEFTBOTTOM. For example 4 to 5 with a on the top half moves a to RIGHTTOP and b
                // to LEFTBOTTOM. Which of a and b is on top comes from a's current tag.
                if (recordscore.getScore_top() % 2 == 0) {
                    cursorAnimatorTo(v_ball, PlacePos.LEFTTOP);
                    if (MemberIsLeft(v_member_a)) {
                        if (recordscore.getGametype() == GameType.HH) {
                            memberAnimatorTo(v_member_a, PlacePos.LEFTTOP, hhserial);
                            memberAnimatorTo(v_member_b, PlacePos.RIGHTBOTTOM, hhserial_two);
                        } else {
                            memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);
                            memberAnimatorTo(v_member_b, PlacePos.RIGHTBOTTOM);
                        }
                        sh.a_pos = PlacePos.LEFTTOP;
                        sh.b_pos = PlacePos.RIGHTBOTTOM;
                    } else {
                        if (recordscore.getGametype() == GameType.HH) {
                            memberAnimatorTo(v_member_a, PlacePos.RIGHTBOTTOM, hhserial);
                            memberAnimatorTo(v_member_b, PlacePos.LEFTTOP, hhserial_two);
                        } else {
                            memberAnimatorTo(v_member_a, PlacePos.RIGHTBOTTOM);
                            memberAnimatorTo(v_member_b, PlacePos.LEFTTOP);
                        }
                        sh.a_pos = PlacePos.RIGHTBOTTOM;
                        sh.b_pos = PlacePos.LEFTTOP;
                    }
                } else if (recordscore.getScore_top() % 2 == 1) {
                    cursorAnimatorTo(v_ball, PlacePos.RIGHTTOP);
                    if (MemberIsLeft(v_member_a)) {
                        if (recordscore.getGametype() == GameType.HH) {
                            memberAnimatorTo(v_member_a, PlacePos.RIGHTTOP, hhserial);
                            memberAnimatorTo(v_member_b, PlacePos.LEFTBOTTOM, hhserial_two);
                        } else {
                            memberAnimatorTo(v_member_a, PlacePos.RIGHTTOP);
                            memberAnimatorTo(v_member_b, PlacePos.LEFTBOTTOM);
                        }
                        sh.a_pos = PlacePos.RIGHTTOP;
                        sh.b_pos = PlacePos.LEFTBOTTOM;
                    } else {
                        if (recordscore.getGametype() == GameType.HH) {
                            memberAnimatorTo(v_member_a, PlacePos.LEFTBOTTOM, hhserial);
                            memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP, hhserial_two);
                        } else {
                            memberAnimatorTo(v_member_a, PlacePos.LEFTBOTTOM);
                            memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP);
                        }
                        sh.a_pos = PlacePos.LEFTBOTTOM;
                        sh.b_pos = PlacePos.RIGHTTOP;
                    }
                }
                // For HH the step takes the ids of the players now on court from the rings (the
                // views get theirs only when their animations end), the positions set above, and
                // the counts.
                if (recordscore.getGametype() == GameType.HH) {
                    SerializableMap userObject1 = (SerializableMap) hh_left.getData();
                    sh.a_id = (String) userObject1.getMap().get("userid");
                    SerializableMap userObject2 = (SerializableMap) hh_right.getData();
                    sh.b_id = (String) userObject2.getMap().get("userid");
                    sh.left_count = left_count;
                    sh.right_count = right_count;
                }
            } else if (recordscore.getGametype() == GameType.DOUBLE || recordscore.getGametype() == GameType.THREE) {
                // Doubles and team play: if the previous ball position was on the top half, the
                // pair on the top half swaps places, otherwise positions stay. The top pair is a
                // and b when a is on the top half, else c and d. New positions are read from the
                // tags before any animation starts, so a LEFTTOP and b RIGHTTOP become a RIGHTTOP
                // and b LEFTTOP; e and f keep the copied positions.
                PlacePos lastser = get_last_serve();
                if (lastser == PlacePos.LEFTTOP || lastser == PlacePos.RIGHTTOP) {
                    if (MemberIsLeft(v_member_a)) {/*交换a、b站位*/
                        PlacePos pa = (PlacePos) v_member_b.getTag(R.id.tag_second);
                        PlacePos pb = (PlacePos) v_member_a.getTag(R.id.tag_second);
                        memberAnimatorTo(v_member_a, pa);
                        memberAnimatorTo(v_member_b, pb);
                        sh.a_pos = pa;
                        sh.b_pos = pb;
                        sh.c_pos = (PlacePos) v_member_c.getTag(R.id.tag_second);
                        sh.d_pos = (PlacePos) v_member_d.getTag(R.id.tag_second);
                    } else {/*交换c、d站位*/
                        PlacePos pc = (PlacePos) v_member_d.getTag(R.id.tag_second);
                        PlacePos pd = (PlacePos) v_member_c.getTag(R.id.tag_second);
                        memberAnimatorTo(v_member_c, pc);
                        memberAnimatorTo(v_member_d, pd);
                        sh.a_pos = (PlacePos) v_member_a.getTag(R.id.tag_second);
                        sh.b_pos = (PlacePos) v_member_b.getTag(R.id.tag_second);
                        sh.c_pos = pc;
                        sh.d_pos = pd;
                    }
                } else {/*站位不变*/
                    sh.a_pos = (PlacePos) v_member_a.getTag(R.id.tag_second);
                    sh.b_pos = (PlacePos) v_member_b.getTag(R.id.tag_second);
                    sh.c_pos = (PlacePos) v_member_c.getTag(R.id.tag_second);
                    sh.d_pos = (PlacePos) v_member_d.getTag(R.id.tag_second);
                }
            }
            // For every game type the ball goes to LEFTTOP on an even top score and RIGHTTOP on an
            // odd one, for example 2 gives LEFTTOP and 3 gives RIGHTTOP.
            if (recordscore.getScore_top() % 2 == 0) {
                cursorAnimatorTo(v_ball, PlacePos.LEFTTOP);
                sh.ball_pos = PlacePos.LEFTTOP;
            } else if (recordscore.getScore_top() % 2 == 1) {
                cursorAnimatorTo(v_ball, PlacePos.RIGHTTOP);
                sh.ball_pos = PlacePos.RIGHTTOP;
            }
            sh.top_score = recordscore.getScore_top();
            sh.bottom_score = recordscore.getScore_bottom();

            // In the "intoTag" flow team names follow player a's side and getClubScoreData with
            // "2" pushes the step and submits it with a's team first, for example "7:5" when a is
            // on top with top 7 and bottom 5. This path does not save the stack through
            // JFPManager, post getScoreChangeData or add a scoreList record.
            if (getIntent().getStringExtra("intoTag") != null) {
                TextView tv_leftteam = (TextView) findViewById(R.id.tv_leftteam);
                TextView tv_rightteam = (TextView) findViewById(R.id.tv_rightteam);
                if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                    /*a在左半场时队伍1显示在左侧*/
                    tv_leftteam.setText(getIntent().getStringExtra("teamname1"));
                    tv_rightteam.setText(getIntent().getStringExtra("teamname2"));
                } else {
                    tv_leftteam.setText(getIntent().getStringExtra("teamname2"));
                    tv_rightteam.setText(getIntent().getStringExtra("teamname1"));
                }
                if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                    getClubScoreData(sh, String.valueOf(sh.top_score) + ":" + String.valueOf(sh.bottom_score), "2");
                } else {
                    getClubScoreData(sh, String.valueOf(sh.bottom_score) + ":" + String.valueOf(sh.top_score), "2");
                }
            } else {
                // goal records which team took the point: 1 when the top side is player a's team,
                // 2 otherwise; bottom_add uses the opposite values.
                if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                    goal = 1;
                } else {
                    goal = 2;
                }
                recordscore.step_next(sh);
            }
            // get_last now returns a copy of the step just pushed, so the log shows the new ball
            // position.
            Log.e("top---------", get_last_serve() + "    " + get_last().ball_pos);

            getScoreBoard();
            if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                scoreDialog(sh.top_score, sh.bottom_score);
            } else {
                scoreDialog(sh.bottom_score, sh.top_score);
            }
        }

        /**
         * Mirror of top_add for the bottom side, with the same 1000 limit and push paths; the ball
         * goes to RIGHTBOTTOM on an even bottom score and LEFTBOTTOM on an odd one, for example 6
         * gives RIGHTBOTTOM and 7 gives LEFTBOTTOM.
         */
        public void bottom_add() {

            final int t_s = getScore_bottom();
            if (t_s >= 1000) {
                return;
            }

            setScore_bottom(getScore_bottom() + 1);

            SerializableMap hhserial = null;
            SerializableMap hhserial_two = null;
            // For HH right_count rises and at 3 resets with hh_right advanced, while hh_left
            // advances on every bottom point with left_count reset; here each ring is advanced
            // before its data is read, which picks the same next player as top_add's
            // read-then-advance order.
            if (recordscore.getGametype() == GameType.HH) {

                if (right_count < 3)
                    right_count = right_count + 1;
                if (right_count >= 3) {
                    right_count = 0;
                    hh_right = hh_right.getNext();
                    hhserial_two = (SerializableMap) hh_right.getData();
                }
                left_count = 0;
                hh_left = hh_left.getNext();
                hhserial = (SerializableMap) hh_left.getData();
            } else {
                if (t_s == 10) {
                    getScore_top();
                }
            }

            StepHolder sh = get_last();

            if (recordscore.getGametype() == GameType.SINGLE || recordscore.getGametype() == GameType.HH) {
                // Player positions use the same two layouts as top_add, chosen by the bottom
                // score's parity: even gives the LEFTTOP/RIGHTBOTTOM layout and odd the
                // RIGHTTOP/LEFTBOTTOM one, with a's half again taken from its tag.
                if (recordscore.getScore_bottom() % 2 == 0) {
                    cursorAnimatorTo(v_ball, PlacePos.RIGHTBOTTOM);
                    if (MemberIsLeft(v_member_a)) {
                        if (recordscore.getGametype() == GameType.HH) {
                            memberAnimatorTo(v_member_a, PlacePos.LEFTTOP, hhserial);
                            memberAnimatorTo(v_member_b, PlacePos.RIGHTBOTTOM, hhserial_two);
                        } else {
                            memberAnimatorTo(v_member_a, PlacePos.LEFTTOP);
                            memberAnimatorTo(v_member_b, PlacePos.RIGHTBOTTOM);
                        }
                        sh.a_pos = PlacePos.LEFTTOP;
                        sh.b_pos = PlacePos.RIGHTBOTTOM;
                    } else {
                        if (recordscore.getGametype() == GameType.HH) {
                            memberAnimatorTo(v_member_a, PlacePos.RIGHTBOTTOM, hhserial);
                            memberAnimatorTo(v_member_b, PlacePos.LEFTTOP, hhserial_two);
                        } else {
                            memberAnimatorTo(v_member_a, PlacePos.RIGHTBOTTOM);
                            memberAnimatorTo(v_member_b, PlacePos.LEFTTOP);
                        }
                        sh.a_pos = PlacePos.RIGHTBOTTOM;
                        sh.b_pos = PlacePos.LEFTTOP;
                    }
                } else if (recordscore.getScore_bottom() % 2 == 1) {
                    cursorAnimatorTo(v_ball, PlacePos.LEFTBOTTOM);
                    if (MemberIsLeft(v_member_a)) {
                        if (recordscore.getGametype() == GameType.HH) {
                            memberAnimatorTo(v_member_a, PlacePos.RIGHTTOP, hhserial);
                            memberAnimatorTo(v_member_b, PlacePos.LEFTBOTTOM, hhserial_two);
                        } else {
                            memberAnimatorTo(v_member_a, PlacePos.RIGHTTOP);
                            memberAnimatorTo(v_member_b, PlacePos.LEFTBOTTOM);
                        }
                        sh.a_pos = PlacePos.RIGHTTOP;
                        sh.b_pos = PlacePos.LEFTBOTTOM;
                    } else {
                        if (recordscore.getGametype() == GameType.HH) {
                            memberAnimatorTo(v_member_a, PlacePos.LEFTBOTTOM, hhserial);
                            memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP, hhserial_two);
                        } else {
                            memberAnimatorTo(v_member_a, PlacePos.LEFTBOTTOM);
                            memberAnimatorTo(v_member_b, PlacePos.RIGHTTOP);
                        }
                        sh.a_pos = PlacePos.LEFTBOTTOM;
                        sh.b_pos = PlacePos.RIGHTTOP;
                    }
                }
                if (recordscore.getGametype() == GameType.HH) {
                    SerializableMap userObject1 = (SerializableMap) hh_left.getData();
                    sh.a_id = (String) userObject1.getMap().get("userid");
                    SerializableMap userObject2 = (SerializableMap) hh_right.getData();
                    sh.b_id = (String) userObject2.getMap().get("userid");
                    sh.left_count = left_count;
                    sh.right_count = right_count;
                }
            } else if (recordscore.getGametype() == GameType.DOUBLE || recordscore.getGametype() == GameType.THREE) {
                // If the previous ball position was on the bottom half, the bottom pair swaps: c
                // and d when a is on the top half, otherwise a and b. The other pair's positions
                // are copied from their tags.
                PlacePos lastser = get_last_serve();
                if (lastser == PlacePos.LEFTBOTTOM || lastser == PlacePos.RIGHTBOTTOM) {
                    if (MemberIsLeft(v_member_a)) {/*交换c、d站位*/
                        PlacePos pc = (PlacePos) v_member_d.getTag(R.id.tag_second);
                        PlacePos pd = (PlacePos) v_member_c.getTag(R.id.tag_second);
                        memberAnimatorTo(v_member_c, pc);
                        memberAnimatorTo(v_member_d, pd);
                        sh.c_pos = pc;
                        sh.d_pos = pd;
                        sh.a_pos = (PlacePos) v_member_a.getTag(R.id.tag_second);
                        sh.b_pos = (PlacePos) v_member_b.getTag(R.id.tag_second);
                    } else {/*交换a、b站位*/
                        PlacePos pa = (PlacePos) v_member_b.getTag(R.id.tag_second);
                        PlacePos pb = (PlacePos) v_member_a.getTag(R.id.tag_second);
                        memberAnimatorTo(v_member_a, pa);
                        memberAnimatorTo(v_member_b, pb);
                        sh.a_pos = pa;
                        sh.b_pos = pb;
                        sh.c_pos = (PlacePos) v_member_c.getTag(R.id.tag_second);
                        sh.d_pos = (PlacePos) v_member_d.getTag(R.id.tag_second);
                    }
                } else {/*站位不变*/
                    sh.a_pos = (PlacePos) v_member_a.getTag(R.id.tag_second);
                    sh.b_pos = (PlacePos) v_member_b.getTag(R.id.tag_second);
                    sh.c_pos = (PlacePos) v_member_c.getTag(R.id.tag_second);
                    sh.d_pos = (PlacePos) v_member_d.getTag(R.id.tag_second);
                }
            }
            if (recordscore.getScore_bottom() % 2 == 0) {
                cursorAnimatorTo(v_ball, PlacePos.RIGHTBOTTOM);
                sh.ball_pos = PlacePos.RIGHTBOTTOM;
            } else if (recordscore.getScore_bottom() % 2 == 1) {
                cursorAnimatorTo(v_ball, PlacePos.LEFTBOTTOM);
                sh.ball_pos = PlacePos.LEFTBOTTOM;
            }
            sh.top_score = recordscore.getScore_top();
            sh.bottom_score = recordscore.getScore_bottom();

            if (getIntent().getStringExtra("intoTag") != null) {
                TextView tv_leftteam = (TextView) findViewById(R.id.tv_leftteam);
                TextView tv_rightteam = (TextView) findViewById(R.id.tv_rightteam);
                if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                    tv_leftteam.setText(getIntent().getStringExtra("teamname1"));
                    tv_rightteam.setText(getIntent().getStringExtra("teamname2"));
                } else {
                    tv_leftteam.setText(getIntent().getStringExtra("teamname2"));
                    tv_rightteam.setText(getIntent().getStringExtra("teamname1"));
                }
                if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                    getClubScoreData(sh, String.valueOf(sh.top_score) + ":" + String.valueOf(sh.bottom_score), "2");
                } else {
                    getClubScoreData(sh, String.valueOf(sh.bottom_score) + ":" + String.valueOf(sh.top_score), "2");
                }

            } else {
                // goal is 2 when a's team is on top, since the bottom side scored, and 1
                // otherwise.
                if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                    goal = 2;
                } else {
                    goal = 1;
                }
                recordscore.step_next(sh);
            }
            Log.e("bottom---------", get_last_serve() + "    " + get_last().ball_pos);
            getScoreBoard();
            if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                scoreDialog(sh.top_score, sh.bottom_score);
            } else {
                scoreDialog(sh.bottom_score, sh.top_score);
            }

        }


        /**
         * 撤销上一步记分
         */
        public void score_rollback() {
            // Undoes the latest point; with fewer than two steps it does nothing, so the first
            // step is never removed. After the pop, views, ball, scores and team names are
            // restored from the new top step, the restored score is posted again through
            // getScoreChangeData, and in the "intoTag" flow SINGLE and DOUBLE games resubmit it
            // with "1", which does not push.
            if (rec_stack.size() <= 1)
                return;
            rec_stack.pop();
            // Saved under the "jfp_id" extra right after the pop and before any view is restored,
            // so the stored history already excludes the undone point.
            JFPManager.getInstance().save_recordlist(PanelBaseActivity.this, getIntent().getStringExtra("jfp_id"), rec_stack);
            StepHolder sh = rec_stack.peek();

            if (recordscore.getGametype() == GameType.SINGLE || recordscore.getGametype() == GameType.HH) {
                memberAnimatorTo(v_member_a, sh.a_pos);
                memberAnimatorTo(v_member_b, sh.b_pos);
                // For HH the counts come back from the step, and each of the four player maps from
                // the intent extras that matches a_id or b_id renames and re-images v_member_a or
                // v_member_b and turns hh_left or hh_right until it rests on that player. The loop
                // is do-while, so a ring already on that player goes once round and returns to it.
                if (recordscore.getGametype() == GameType.HH) {
                    left_count = sh.left_count;
                    right_count = sh.right_count;

                    Bundle bundle = getIntent().getExtras();
                    SerializableMap lefttwolUserObject1 = (SerializableMap) bundle.get("userobject_left_one");
                    SerializableMap lefttwolUserObject2 = (SerializableMap) bundle.get("userobject_left_two");
                    SerializableMap righttwolUserObject1 = (SerializableMap) bundle.get("userobject_right_one");
                    SerializableMap righttwolUserObject2 = (SerializableMap) bundle.get("userobject_right_two");

                    List<SerializableMap> hhList = new ArrayList<>();
                    hhList.add(lefttwolUserObject1);
                    hhList.add(lefttwolUserObject2);
                    hhList.add(righttwolUserObject1);
                    hhList.add(righttwolUserObject2);
                    for (SerializableMap items : hhList) {
                        if (sh.a_id.equals(items.getMap().get("userid"))) {
                            items.getMap();
                            TextView tv_username = (TextView) v_member_a.findViewById(R.id.tv_username);
                            tv_username.setText((String) items.getMap().get("username"));
                            ImageView iv_jf_usericon = (ImageView) v_member_a.findViewById(R.id.iv_jf_usericon);
                            ImageUtils.loadImage(PanelBaseActivity.this, iv_jf_usericon, (String) items.getMap().get("facetype"), (String) items.getMap().get("facepic"));
                            do {
                                hh_left = hh_left.getNext();
                            } while (!((SerializableMap) hh_left.getData()).getMap().get("userid").equals(items.getMap().get("userid")));
                        } else if (sh.b_id.equals(items.getMap().get("userid"))) {
                            items.getMap();
                            TextView tv_username = (TextView) v_member_b.findViewById(R.id.tv_username);
                            tv_username.setText((String) items.getMap().get("username"));
                            ImageView iv_jf_usericon = (ImageView) v_member_b.findViewById(R.id.iv_jf_usericon);
                            ImageUtils.loadImage(PanelBaseActivity.this, iv_jf_usericon, (String) items.getMap().get("facetype"), (String) items.getMap().get("facepic"));
                            do {
                                hh_right = hh_right.getNext();
                            } while (!((SerializableMap) hh_right.getData()).getMap().get("userid").equals(items.getMap().get("userid")));
                        }
                    }
                }
            } else if (recordscore.getGametype() == GameType.DOUBLE) {
                memberAnimatorTo(v_member_a, sh.a_pos);
                memberAnimatorTo(v_member_b, sh.b_pos);
                memberAnimatorTo(v_member_c, sh.c_pos);
                memberAnimatorTo(v_member_d, sh.d_pos);
            } else if (recordscore.getGametype() == GameType.THREE) {
                memberAnimatorTo(v_member_a, sh.a_pos);
                memberAnimatorTo(v_member_b, sh.b_pos);
                memberAnimatorTo(v_member_c, sh.c_pos);
                memberAnimatorTo(v_member_d, sh.d_pos);
                memberAnimatorTo(v_member_e, sh.e_pos);
                memberAnimatorTo(v_member_f, sh.f_pos);
            }

            // The top score is restored without a sync and the bottom one with it, so the single
            // sync message carries both restored scores.
            cursorAnimatorTo(v_ball, sh.ball_pos);
            setScore_top(sh.top_score, false);
            setScore_bottom(sh.bottom_score, true);
            TextView tv_leftteam = (TextView) findViewById(R.id.tv_leftteam);
            TextView tv_rightteam = (TextView) findViewById(R.id.tv_rightteam);
            if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                tv_leftteam.setText(getIntent().getStringExtra("teamname1"));
                tv_rightteam.setText(getIntent().getStringExtra("teamname2"));
            } else {
                tv_leftteam.setText(getIntent().getStringExtra("teamname2"));
                tv_rightteam.setText(getIntent().getStringExtra("teamname1"));
            }
            // Parsed from the restored step; an empty id at the ball position makes
            // Integer.parseInt throw before the score is posted.
            int shooterId = Integer.parseInt(getUidByBallPos(sh, sh.ball_pos));
            String currentScore;
            if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                currentScore = String.valueOf(sh.top_score) + ":" + String.valueOf(sh.bottom_score);
                getScoreChangeData(sh.top_score, sh.bottom_score, shooterId);
            } else {
                currentScore = String.valueOf(sh.bottom_score) + ":" + String.valueOf(sh.top_score);
                getScoreChangeData(sh.bottom_score, sh.top_score, shooterId);
            }

            if (recordscore.getGametype() == GameType.SINGLE) {
                if(getIntent().getStringExtra("intoTag") != null){
                    getClubScoreData(sh, currentScore, "1");
                }
            } else if (recordscore.getGametype() == GameType.DOUBLE) {
                if(getIntent().getStringExtra("intoTag") != null){
                    getClubScoreData(sh, currentScore, "1");
                }
            }

            // Drops the newest record from scoreList but keeps the first one.
            if (scoreList != null && scoreList.size() > 1) {
                scoreList.remove(scoreList.size() - 1);
            }


            getScoreBoard();
            if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                scoreDialog(sh.top_score, sh.bottom_score);
            } else {
                scoreDialog(sh.bottom_score, sh.top_score);
            }

        }

        /**
         * 重布局最后一步
         */
        public void score_relayout() {
            // Re-applies the last step: scores are set and synced immediately, while the player
            // and ball moves are posted to run 1000 ms later. The runnables read the v_member_*
            // fields when they run, so for THREE those fields are first rebound to the views found
            // at the step's player ids through getViewByUid. For HH only the ball and scores are
            // restored.
            StepHolder sh = get_last();

            if (recordscore.getGametype() == GameType.SINGLE) {
                v_member_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_a, sh.a_pos);
                    }
                }, 1000);
                v_member_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_b, sh.b_pos);
                    }
                }, 1000);
            } else if (recordscore.getGametype() == GameType.DOUBLE) {
                v_member_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_a, sh.a_pos);
                    }
                }, 1000);
                v_member_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_b, sh.b_pos);
                    }
                }, 1000);
                v_member_c.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_c, sh.c_pos);
                    }
                }, 1000);
                v_member_d.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_d, sh.d_pos);
                    }
                }, 1000);
            } else if (recordscore.getGametype() == GameType.THREE) {
                v_member_a = getViewByUid(sh.a_id);
                v_member_b = getViewByUid(sh.b_id);
                v_member_c = getViewByUid(sh.c_id);
                v_member_d = getViewByUid(sh.d_id);
                v_member_e = getViewByUid(sh.e_id);
                v_member_f = getViewByUid(sh.f_id);

                v_member_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_a, sh.a_pos);
                    }
                }, 1000);
                v_member_a.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_b, sh.b_pos);
                    }
                }, 1000);
                v_member_c.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_c, sh.c_pos);
                    }
                }, 1000);
                v_member_d.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_d, sh.d_pos);
                    }
                }, 1000);
                v_member_e.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_e, sh.e_pos);
                    }
                }, 1000);
                v_member_f.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        memberAnimatorTo(v_member_f, sh.f_pos);
                    }
                }, 1000);
            }
            v_ball.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cursorAnimatorTo(v_ball, sh.ball_pos);
                }
            }, 1000);
            setScore_top(sh.top_score);
            setScore_bottom(sh.bottom_score);
        }

        //增加数据
        public void step_next() {
            // Pushes a snapshot of the live views, saves the stack, sets team names by a's side,
            // posts the score with the shooter at the ball position, and adds a scoreChange record
            // with zero scores; HH is recorded as game type 1 here.
            StepHolder sh = getCurrentStep();
            rec_stack.push(sh);
            JFPManager.getInstance().save_recordlist(PanelBaseActivity.this, getIntent().getStringExtra("jfp_id"), rec_stack);


            TextView tv_leftteam = (TextView) findViewById(R.id.tv_leftteam);
            TextView tv_rightteam = (TextView) findViewById(R.id.tv_rightteam);
            if (MemberIsLeft(v_member_a)) {
                tv_leftteam.setText(getIntent().getStringExtra("teamname1"));
                tv_rightteam.setText(getIntent().getStringExtra("teamname2"));
            } else {
                tv_leftteam.setText(getIntent().getStringExtra("teamname2"));
                tv_rightteam.setText(getIntent().getStringExtra("teamname1"));
            }

            int shooterId = Integer.parseInt(getUidByBallPos(sh, sh.ball_pos));
            if (MemberIsLeft(v_member_a)) {
                String currentScore = String.valueOf(sh.top_score) + ":" + String.valueOf(sh.bottom_score);
                getScoreChangeData(sh.top_score, sh.bottom_score, shooterId);
            } else {
                String currentScore = String.valueOf(sh.bottom_score) + ":" + String.valueOf(sh.top_score);
                getScoreChangeData(sh.bottom_score, sh.top_score, shooterId);
            }

            if (recordscore.getGametype() == GameType.SINGLE || recordscore.getGametype() == GameType.HH) {
                scoreChange(sh, 1, 0);
            } else if (recordscore.getGametype() == GameType.DOUBLE) {
                scoreChange(sh, 2, 0);
            } else if (recordscore.getGametype() == GameType.THREE) {
                scoreChange(sh, 3, 0);
            }
            Log.e("step_next------11", sh.ball_pos + "    ");
        }

        /**
         * top_add和bottom_add里调用
         */
        public void step_next(StepHolder sh) {
            // Used by the add methods: pushes the prepared step, saves the stack, arranges team
            // names and posts the score with player a's team first. isRecord, when set, suppresses
            // that one post and is cleared; isChange likewise suppresses one scoreChange record.
            // HH games get no scoreList record on this path, unlike in step_next().
            rec_stack.push(sh);

            JFPManager.getInstance().save_recordlist(PanelBaseActivity.this, getIntent().getStringExtra("jfp_id"), rec_stack);

            TextView tv_leftteam = (TextView) findViewById(R.id.tv_leftteam);
            TextView tv_rightteam = (TextView) findViewById(R.id.tv_rightteam);

            if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                tv_leftteam.setText(getIntent().getStringExtra("teamname1"));
                tv_rightteam.setText(getIntent().getStringExtra("teamname2"));
            } else {
                tv_leftteam.setText(getIntent().getStringExtra("teamname2"));
                tv_rightteam.setText(getIntent().getStringExtra("teamname1"));
            }

            int shooterId = Integer.parseInt(getUidByBallPos(sh, sh.ball_pos));
            if (sh.a_pos == PlacePos.LEFTTOP || sh.a_pos == PlacePos.RIGHTTOP || sh.a_pos == PlacePos.BACKTOP) {
                String currentScore = String.valueOf(sh.top_score) + ":" + String.valueOf(sh.bottom_score);
                if (!isRecord) {
                    getScoreChangeData(sh.top_score, sh.bottom_score, shooterId);
                } else {
                    isRecord = false;
                }
            } else {
                String currentScore = String.valueOf(sh.bottom_score) + ":" + String.valueOf(sh.top_score);
                if (!isRecord) {
                    getScoreChangeData(sh.bottom_score, sh.top_score, shooterId);
                } else {
                    isRecord = false;
                }
            }

            if (recordscore.getGametype() == GameType.SINGLE) {
                if (!isChange) {
                    scoreChange(sh, 1, 1);
                } else {
                    isChange = false;
                }
            } else if (recordscore.getGametype() == GameType.DOUBLE) {
                if (false == isChange) {
                    scoreChange(sh, 2, 1);
                } else {
                    isChange = false;
                }
            } else if (recordscore.getGametype() == GameType.THREE) {
                if (false == isChange) {
                    scoreChange(sh, 3, 1);
                } else {
                    isChange = false;
                }
            }
            Log.e("step_next------22", sh.ball_pos + "    ");
        }

        /**
         * With isupdata "2" the step is pushed first, without a JFPManager save; with "1" it only
         * submits. The request sends type "136", the game id, both sides' user ids (one each when
         * "fighttype" is "single", otherwise two comma-joined per side), is_finished 0 and one
         * score entry; the "fighttype" and "currentroundid" extras must be present. The response
         * is ignored.
         */
        public void getClubScoreData(final StepHolder sh, String allgame, String isupdata) {
            /*isupdata为"2"时先记录该步*/
            if (isupdata.equals("2")){
                rec_stack.push(sh);
            }
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("type", "136");
            map.put("gameid", getIntent().getStringExtra("raceid"));
            if (getIntent().getStringExtra("fighttype").equals("single")) {
                map.put("userids", getIntent().getStringExtra("userid1"));
                map.put("userids2", getIntent().getStringExtra("userid2"));
            } else {
                map.put("userids", getIntent().getStringExtra("userid_left_one") + "," + getIntent().getStringExtra("userid_left_two"));
                map.put("userids2", getIntent().getStringExtra("userid_right_one") + "," + getIntent().getStringExtra("userid_right_two"));

            }
            map.put("is_finished", 0);

            List<Map<Object, Object>> datalist = new ArrayList<Map<Object, Object>>();
            Map<Object, Object> scoremap = new HashMap<Object, Object>();
            scoremap.put("score", allgame);
            // The round id is 1 when "currentroundid" is "0" or empty, else the "roundId" extra if
            // present, else "currentroundid", for example "3" with no "roundId" gives 3.
            if (getIntent().getStringExtra("currentroundid").equals("0") || "".equals(getIntent().getStringExtra("currentroundid"))) {
                scoremap.put("roundid", 1);
            } else {
                if (getIntent().getStringExtra("roundId") != null) {
                    scoremap.put("roundid", Integer.parseInt(getIntent().getStringExtra("roundId")));
                } else {
                    scoremap.put("roundid", Integer.parseInt(getIntent().getStringExtra("currentroundid")));
                }
            }
            datalist.add(scoremap);
            map.put("score_list", datalist);

            OkHttpRequestManager.getInstance().call(ConstantsUtils.url, map, ClubSubmitScoreResponse.class, new IRequestTCallBack<ClubSubmitScoreResponse>() {
                @Override
                public void onSuccess(ClubSubmitScoreResponse t) {

                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        }

        /**
         * Ball position of the newest step; the add methods read it before pushing, so there it is
         * the previous point's serve. Stack.peek throws EmptyStackException when the history is
         * empty.
         */
        public PlacePos get_last_serve() {
            return rec_stack.peek().ball_pos;
        }

        /**
         * 如果要修改数值，必须新建一个StepHolder
         */
        public StepHolder get_last() {
            // Clone of the newest step; top_add and bottom_add edit this copy and push it, leaving
            // the stacked entry unchanged for score_rollback.
            return (StepHolder) rec_stack.peek().clone();
        }

        /**
         * Explains, with the same order of checks as interceptEndAction, why ending is or is not
         * allowed. With maxScore 21 and limitScore 30: 20-20 gives the equal-scores hint, 18-15
         * the not-reached hint, 30-29 the cap hint, 21-20 the one-point hint and 21-18 the
         * two-point hint. When maxScore is -1 the not-reached test cannot pass for scores of 0 or
         * more.
         */
        public String getEndHint() {

            if (score_top == score_bottom) {
                return "双方分数相同";
            }

            if (score_top < maxScore && score_bottom < maxScore) {
                return "双方分数都未达到" + maxScore + "分";
            }

            if (limitScore != -1 && (score_top == limitScore || score_bottom == limitScore)) {
                return "已有一方分数达到封顶" + limitScore + "分";
            }

            if (score_top < maxScore && score_bottom < maxScore) {
                return "";
            }

            if (Math.abs(score_bottom - score_top) == 1) {
                return "双方分数已经达到" + maxScore + "分,但仅领先一分";
            } else {
                return "双方分数已经达到" + maxScore + "分,已有两分以上分差";
            }
        }


        /**
         * 用于是否拦截结束比赛事件
         *
         * @return
         */
        public boolean interceptEndAction() {
            // Returns true to block ending the game: equal scores, neither side at maxScore, or a
            // one-point lead after reaching it. It returns false once either side equals
            // limitScore or the lead is two or more. With maxScore 21 and limitScore 30, 20-20,
            // 18-15 and 21-20 block, while 30-29 and 21-18 allow.
            if (score_top == score_bottom) {
                return true;
            }

            if (score_top < maxScore && score_bottom < maxScore) {
                return true;
            }

            if (limitScore != -1 && (score_top == limitScore || score_bottom == limitScore)) {
                return false;
            }

            if (score_top < maxScore && score_bottom < maxScore) {
                return false;
            }

            if (Math.abs(score_bottom - score_top) == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

}
