/*
 * Runs the in-progress ("记分中") screen of a club event: two tabs list ongoing and finished matches,
 * and a pairing area lets the user fill up to four player slots and create a match. Every network
 * reply goes through callbacks that post a Message to mHandler, and each message code is handled
 * in one switch that updates the UI or starts the next request. Several flows are chained this
 * way. The going list reply (39) triggers the finished list (40), which rebuilds the tab titles.
 * Creating a pair (41) re-fetches the going list (42), checks the scoreboard state (55) and then
 * opens the scoring panel. The slot fields userId1..4 and the list userListBeen are shared state
 * between the pickers, onActivityResult and the two pair buttons.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.WebBrowserActivity;
import com.bradador.badminton.activity.JFP.JFPPanelActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.events.CheckEventsDetailsActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.mediastreaming.HWCodecCameraStreamingActivity;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.AddOneTurnResp;
import com.bradador.badminton.model.AddPKResp;
import com.bradador.badminton.model.BackToSignResp;
import com.bradador.badminton.model.FinishRaceResp;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.MembersResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.NextTurnResp;
import com.bradador.badminton.model.RaceInfo;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.model.TitleNameBean;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.WeChatShareUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 记分界面
 */
public class ScoreActivity extends BaseActivity {
    /**
     * Tab captions, shared by reference with MyViewPagerAdapter, so edits made here show up only
     * after notifyDataSetChanged; index 0 is the ongoing tab and index 1 the finished tab.
     */
    private List<String> titleList = new ArrayList<>();
    private MyViewPagerAdapter mMyViewPagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> mFragmentList;

    private GoingMatchFragment mGoingMatchFragment;
    private FinishedMatchFragment mfinishedMatchFragment;
    private String mMatch_method;
    private String mMatch_project;
    /**
     * Total count of ongoing matches from the latest going-list reply (message 39), stored as a
     * string.
     */
    private String goingNum;
    /**
     * Last entry of the ongoing list fetched after a pair is created (message 42); message 55
     * reads its ids, names and pictures to fill the scoring panel intent.
     */
    private GoingMatchResp.DataBean.DataBean1 matchBean;
    /**
     * Event name from the event detail reply (message 36); used as the scoring panel title when it
     * is not empty.
     */
    public String eventName;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.search_layout)
    LinearLayout searchLayout;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.player_1)
    CircleImageView player1;
    @BindView(R.id.player_2)
    CircleImageView player2;
    @BindView(R.id.player_3)
    CircleImageView player3;
    @BindView(R.id.player_4)
    CircleImageView player4;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.live_layout)
    RelativeLayout matchLayout;
    private String mEnddate;
    private String mAddress;
    private String mEventsid;
    private String mRace_type;
    private String mStartdate;
    private TextView mRace_info;
    private TextView mAdd_turn;
    private TextView mAdd_judge;
    private String mTeamname1;
    private String mTeamname2;
    private String mTeamid1;
    private String mTeamid2;
    private boolean mIjoin;
    private String mClubid;
    private TextView mBack;
    private TextView race_share;
    /**
     * Tab counts received over EventBus from the fragments; the handler inserts them into the
     * captions when it rebuilds titleList.
     */
    private String titleNumber1;
    private String titleNumber2;
    /**
     * Share data from the event detail reply; it stays null until message 36 arrives with code 1,
     * and the rank and share actions do nothing while it is null.
     */
    private RaceInfo.DataBean.ShareBean shareBean;

    /**
     * Created with the no-argument constructor during activity construction, so it is bound to
     * that thread's looper and all message handling below runs on the UI thread, while the network
     * callbacks only package their replies into messages.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The message code identifies which request produced msg.obj: 0 is a network failure,
            // 1 end race, 2 and 41 pair creation, 3 back to sign-up, 4 add a turn, 5 next turn, 33
            // live stream, 36 event detail, 38 tab caption update, 39 and 40 the two lists, 42 the
            // post-pair refetch and 55 the scoreboard state.
            switch (msg.what) {
                case 0:
                    // Sent by get_going_match, end_race and return_sign when their request fails;
                    // the other requests ignore failures silently.
                    Toast.makeText(ScoreActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    FinishRaceResp finishRaceResp = (FinishRaceResp) msg.obj;
                    // Only code 1 closes the screen; any other code shows the server message and
                    // keeps the screen open.
                    if (finishRaceResp.getCode() == 1) {
                        Toast.makeText(ScoreActivity.this, finishRaceResp.getMessage(), Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ScoreActivity.this, finishRaceResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    AddPKResp addPKResp = (AddPKResp) msg.obj;
                    // Reply to the btn_store request. On success all four slots are emptied so the
                    // next pair starts from scratch, and the lists are refreshed; unlike message
                    // 41 it does not open the scoring panel.
                    if (addPKResp.getCode() == 1) {
                        userId1 = "";
                        userId2 = "";
                        userId3 = "";
                        userId4 = "";
                        userListBeen.clear();
                        Toast.makeText(ScoreActivity.this, addPKResp.getMessage(), Toast.LENGTH_SHORT).show();
                        player1.setImageResource(R.drawable.circle_add);
                        player2.setImageResource(R.drawable.circle_add);
                        player3.setImageResource(R.drawable.circle_add);
                        player4.setImageResource(R.drawable.circle_add);
                        mTv_player_1_name.setText("");
                        mTv_player_2_name.setText("");
                        mTv_player_3_name.setText("");
                        mTv_player_4_name.setText("");
                        // Cleared here only; it is not filled anywhere else in this class.
                        mHashMap.clear();
                        // Asks the ongoing-matches fragment to reload so the new pair appears in
                        // the first tab.
                        mGoingMatchFragment.get_going_match();
                        mMyViewPagerAdapter.notifyDataSetChanged();

                        // The EventBus post runs on a new thread, so any subscriber that uses the
                        // default posting mode receives SCORE_LIST on that worker thread rather
                        // than the UI thread.
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new AccountBookEventBean("SCORE_LIST"));          //发Message型消息
                            }
                        };
                        new Thread(runnable).start();

                    } else {
                        Toast.makeText(ScoreActivity.this, addPKResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3: {
                    // Reached on every successful back-to-sign-up request; the reply's content is
                    // not read here. It opens the sign-up screen with this event's data and closes
                    // the current screen.
                    Intent intent = new Intent(ScoreActivity.this, SignUpActivity.class);
                    intent.putExtra("eventsid", mEventsid);
                    intent.putExtra("match_method", mMatch_method);
                    intent.putExtra("match_project", mMatch_project);
                    intent.putExtra("race_type", mRace_type);
                    intent.putExtra("startdate", mStartdate);
                    intent.putExtra("enddate", mEnddate);
                    intent.putExtra("address", mAddress);
                    // A second race_type extra; the later put replaces the raw value copied from
                    // the launching intent with a caption built from the match method.
                    intent.putExtra("race_type", "活动类型：" + StringUtils.get_race_type(mMatch_method));
                    intent.putExtra("title", "报名中");
                    intent.putExtra("button_status", "1");
                    intent.putExtra("teamname1", mTeamname1);
                    intent.putExtra("teamname2", mTeamname2);
                    intent.putExtra("clubid", mClubid);
                    startActivity(intent);
                    // finish() after startActivity removes this screen, so back from sign-up does
                    // not return here.
                    finish();
                    break;
                }
                case 4:
                    AddOneTurnResp addOneTurnResp = (AddOneTurnResp) msg.obj;
                    // Only code 1 triggers a SCORE_LIST broadcast; a failed add-turn reply shows
                    // nothing to the user.
                    if (addOneTurnResp.getCode() == 1) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new AccountBookEventBean("SCORE_LIST"));          //发Message型消息
                            }
                        };
                        new Thread(runnable).start();

                    }
                    break;
                case 5:
                    NextTurnResp nextTurnResp = (NextTurnResp) msg.obj;
                    // On success, subscribers are told through EVENT_DETAIL to reload; on failure
                    // the server message is shown.
                    if (nextTurnResp.getCode() == 1) {

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new AccountBookEventBean("EVENT_DETAIL"));          //发Message型消息
                            }
                        };
                        new Thread(runnable).start();

                    } else {
                        Toast.makeText(ScoreActivity.this, nextTurnResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 33:
                    String livingList = (String) msg.obj;
                    try {
                        // The reply is a raw JSON string. JSONObject.get returns an Integer for a
                        // numeric code, so the equals test matches only when code is the JSON
                        // number 1; a quoted "1" falls through to the message toast.
                        JSONObject jsonObject = new JSONObject(livingList);
                        if (jsonObject.get("code").equals(Integer.parseInt("1"))) {
                            /*直播*/
                            String pubUrl = jsonObject.getString("data");
                            Intent intent = new Intent(ScoreActivity.this, HWCodecCameraStreamingActivity.class);
                            // The push address is passed with a "URL:" prefix in front of the data
                            // string from the reply.
                            intent.putExtra("pub_url", "URL:" + pubUrl);
                            startActivity(intent);
                        } else {
                            Toast.makeText(ScoreActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 36:
                    RaceInfo raceInfo = (RaceInfo) msg.obj;
                    // A reply without data is ignored silently; with data and a code other than 1,
                    // the server message is shown.
                    if (raceInfo.getData() != null) {
                        if (raceInfo.getCode() == 1) {
                            shareBean = raceInfo.getData().getShare();
                            eventName = raceInfo.getData().getEvents_name();
                        } else {
                            Toast.makeText(ScoreActivity.this, raceInfo.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                case 38:
                    // msg.obj names which count changed. The caption at that index is replaced:
                    // remove then add at the same index keeps titleList at two entries, for
                    // example titleNumber1 = "3" gives "正在进行(3)" at index 0.
                    if (((String) msg.obj).equals("titleNum1")) {
                        titleList.remove(0);
                        titleList.add(0, "正在进行(" + titleNumber1 + ")");
                    } else {
                        titleList.remove(1);
                        titleList.add(1, "已完成(" + titleNumber2 + ")");
                    }
                    // The adapter exists once initview has run; the check covers a message handled
                    // earlier.
                    if (mMyViewPagerAdapter != null) {
                        mMyViewPagerAdapter.notifyDataSetChanged();
                    }
                    break;
                case 39:
                    GoingMatchResp goingMatchResp = (GoingMatchResp) msg.obj;
                    // Here the code is compared as the string "1", unlike the numeric getCode()
                    // checks for the other reply types.
                    if ("1".equals(goingMatchResp.getCode())) {
                        get_finish_match();
                        // A successful going-list reply starts the finished-list request first, so
                        // message 40 follows each successful 39.
                        if (goingMatchResp.getData().getData() != null) {
                            goingNum = goingMatchResp.getData().getAllcounts() + "";
                        }
                    }
                    break;
                case 40:
                    GoingMatchResp finishedMatchResp = (GoingMatchResp) msg.obj;
                    if ("1".equals(finishedMatchResp.getCode())) {
                        if (finishedMatchResp.getData().getData() != null) {
                            // Rebuilds both captions from scratch. The ongoing tab uses
                            // titleNumber1, received from EventBus, and the finished tab uses this
                            // reply's allcounts; with titleNumber1 still null the first caption
                            // reads "正在进行(null)".
                            titleList.clear();
                            String finishedNum = finishedMatchResp.getData().getAllcounts() + "";
                            titleList.add("正在进行" + "(" + titleNumber1 + ")");
                            titleList.add("已完成" + "(" + finishedNum + ")");
                            if (mMyViewPagerAdapter != null) {
                                mMyViewPagerAdapter.notifyDataSetChanged();
                            }

                        }
                    }
                    break;
                case 41:
                    // Reply to btn_store_begin. After the same reset as message 2, it re-fetches
                    // the ongoing list so the newly created match can be opened directly.
                    AddPKResp addPKResp1 = (AddPKResp) msg.obj;
                    if (addPKResp1.getCode() == 1) {
                        userId1 = "";
                        userId2 = "";
                        userId3 = "";
                        userId4 = "";
                        userListBeen.clear();
                        player1.setImageResource(R.drawable.circle_add);
                        player2.setImageResource(R.drawable.circle_add);
                        player3.setImageResource(R.drawable.circle_add);
                        player4.setImageResource(R.drawable.circle_add);
                        mTv_player_1_name.setText("");
                        mTv_player_2_name.setText("");
                        mTv_player_3_name.setText("");
                        mTv_player_4_name.setText("");
                        mGoingMatchFragment.get_going_match();
                        mMyViewPagerAdapter.notifyDataSetChanged();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new AccountBookEventBean("SCORE_LIST"));          //发Message型消息
                            }
                        };
                        new Thread(runnable).start();

                        //再次获取比分
                        String urlPKResult = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
                        // Same query as get_going_match, but the reply is routed to message 42
                        // instead of 39.
                        final Map<String, Object> mapUpdate = new HashMap<>();
                        mapUpdate.put("type", "119");
                        mapUpdate.put("eventsid", mEventsid);
                        mapUpdate.put("page", 1);
                        mapUpdate.put("pagenum", 20);
                        mapUpdate.put("race_status", "1");
                        OkHttpRequestManager.getInstance().call(urlPKResult, mapUpdate, GoingMatchResp.class, new IRequestTCallBack<GoingMatchResp>() {
                            @Override
                            public void onSuccess(GoingMatchResp response) {
                                Message message = mHandler.obtainMessage();
                                message.obj = response;
                                message.what = 42;
                                message.sendToTarget();
                            }

                            @Override
                            public void onFailure(Throwable error) {
                            }
                        });

                    } else {
                        Toast.makeText(ScoreActivity.this, addPKResp1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 42:
                    GoingMatchResp goingMatchResp1 = (GoingMatchResp) msg.obj;
                    // The newest pair is taken to be the last element of the first page of ongoing
                    // matches (page 1, 20 per page); an empty list shows "暂无数据" and nothing opens.
                    if ("1".equals(goingMatchResp1.getCode())) {
                        List<GoingMatchResp.DataBean.DataBean1> goMatchList = goingMatchResp1.getData().getData();
                        if (goMatchList != null && goMatchList.size() > 0) {
                            // Stored in a field because message 55 arrives later and needs this
                            // entry to build the panel intent.
                            matchBean = goMatchList.get(goMatchList.size() - 1);
                            scoreBroadState(matchBean.getGameid());
                        } else {
                            Toast.makeText(ScoreActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ScoreActivity.this, goingMatchResp1.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 55:
                    String json = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // Here the code is turned into a string before comparing, so both 1 and
                        // "1" in the reply pass.
                        String code = jsonObject.get("code").toString();
                        if (code.equals("1")) {

                            Intent intent = new Intent(ScoreActivity.this, JFPPanelActivity.class);
                            intent.putExtra("intoTag", "club_into");
                            intent.putExtra("type", "yj");
                            if (!TextUtils.isEmpty(eventName)) {
                                intent.putExtra("title", eventName);
                            }
                            // The game id is sent under both raceid and jfp_id.
                            intent.putExtra("raceid", matchBean.getGameid());
                            intent.putExtra("jfp_id", matchBean.getGameid());
                            intent.putExtra("matchNum", matchBean.getMatch_nums());
                            // String.valueOf on a number never yields null or an empty string, so
                            // the outer test passes. A round id of 0 is sent as "1"; any other
                            // value is sent as its own text, for example 2 becomes "2".
                            if (String.valueOf(matchBean.getCurrentroundid()) != null && !"".equals(String.valueOf(matchBean.getCurrentroundid()))) {
                                if (matchBean.getCurrentroundid() == 0) {
                                    intent.putExtra("currentroundid", "1");
                                } else {
                                    intent.putExtra("currentroundid", "" + matchBean.getCurrentroundid());
                                }
                            } else {
                                intent.putExtra("currentroundid", "" + matchBean.getCurrentroundid());
                            }
                            intent.putExtra("teamname1", matchBean.getTeamname1());
                            intent.putExtra("teamname2", matchBean.getTeamname2());
                            // For fighttype "1" (singles), slot 1 is one side and slot 3 the
                            // other, matching the visible slots when match_project is "1".
                            if (matchBean.getFighttype().equals("1")) {
                                intent.putExtra("fighttype", "single");
                                intent.putExtra("userid1", matchBean.getUser1id());
                                intent.putExtra("userid2", matchBean.getUser3id());
                                intent.putExtra("userNames1", matchBean.getUsername1());
                                intent.putExtra("userNames2", matchBean.getUsername3());
                                intent.putExtra("userPics1", matchBean.getUserpic1());
                                intent.putExtra("userPics2", matchBean.getUserpic3());
                                Bundle bundle = new Bundle();
                                SerializableMap serializableMap1 = new SerializableMap();
                                Map<String, Object> userObject1 = new HashMap<>();
                                userObject1.put("userid", matchBean.getUser1id());
                                userObject1.put("username", matchBean.getUsername1());
                                userObject1.put("facetype", "1");
                                userObject1.put("facepic", matchBean.getUserpic1());
                                serializableMap1.setMap(userObject1);

                                bundle.putSerializable("userobject1", serializableMap1);
                                SerializableMap serializableMap2 = new SerializableMap();
                                Map<String, Object> userObject2 = new HashMap<>();
                                userObject2.put("userid", matchBean.getUserid3());
                                userObject2.put("username", matchBean.getUsername3());
                                userObject2.put("facetype", "1");
                                userObject2.put("facepic", matchBean.getUserpic3());
                                serializableMap2.setMap(userObject2);
                                bundle.putSerializable("userobject2", serializableMap2);
                                intent.putExtras(bundle);
                            } else if (matchBean.getFighttype().equals("2")) {
                                intent.putExtra("fighttype", "double");
                                intent.putExtra("userid_left_one", matchBean.getUser1id());
                                intent.putExtra("userid_left_two", matchBean.getUser2id());
                                intent.putExtra("userid_right_one", matchBean.getUser3id());
                                intent.putExtra("userid_right_two", matchBean.getUser4id());
                                intent.putExtra("userNames1", matchBean.getUsername1());
                                intent.putExtra("userNames2", matchBean.getUsername2());
                                intent.putExtra("userNames3", matchBean.getUsername3());
                                intent.putExtra("userNames4", matchBean.getUsername4());
                                intent.putExtra("userPics1", matchBean.getUserpic1());
                                intent.putExtra("userPics2", matchBean.getUserpic2());
                                intent.putExtra("userPics3", matchBean.getUserpic3());
                                intent.putExtra("userPics4", matchBean.getUserpic4());
                                Bundle bundle = new Bundle();
                                SerializableMap serializableMap1 = new SerializableMap();
                                Map<String, Object> userobject_left_one = new HashMap<>();
                                userobject_left_one.put("userid", matchBean.getUser1id());
                                userobject_left_one.put("username", matchBean.getUsername1());
                                userobject_left_one.put("facetype", "1");
                                userobject_left_one.put("facepic", matchBean.getUserpic1());
                                serializableMap1.setMap(userobject_left_one);
                                bundle.putSerializable("userobject_left_one", serializableMap1);
                                SerializableMap serializableMap2 = new SerializableMap();
                                Map<String, Object> userobject_left_two = new HashMap<>();
                                userobject_left_two.put("userid", matchBean.getUser2id());
                                userobject_left_two.put("username", matchBean.getUsername2());
                                userobject_left_two.put("facetype", "1");
                                userobject_left_two.put("facepic", matchBean.getUserpic2());
                                serializableMap2.setMap(userobject_left_two);
                                bundle.putSerializable("userobject_left_two", serializableMap2);
                                SerializableMap serializableMap3 = new SerializableMap();
                                Map<String, Object> userobject_right_one = new HashMap<>();
                                userobject_right_one.put("userid", matchBean.getUser3id());
                                userobject_right_one.put("username", matchBean.getUsername3());
                                userobject_right_one.put("facetype", "1");
                                userobject_right_one.put("facepic", matchBean.getUserpic3());
                                serializableMap3.setMap(userobject_right_one);
                                bundle.putSerializable("userobject_right_one", serializableMap3);
                                SerializableMap serializableMap4 = new SerializableMap();
                                Map<String, Object> userobject_right_two = new HashMap<>();
                                userobject_right_two.put("userid", matchBean.getUser4id());
                                userobject_right_two.put("username", matchBean.getUsername4());
                                userobject_right_two.put("facetype", "1");
                                userobject_right_two.put("facepic", matchBean.getUserpic4());
                                serializableMap4.setMap(userobject_right_two);
                                bundle.putSerializable("userobject_right_two", serializableMap4);

                                intent.putExtras(bundle);
                            }

                            // A fighttype other than "1" or "2" still opens the panel, only
                            // without player extras.
                            startActivity(intent);

                        } else {
                            Toast.makeText(ScoreActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };
    /**
     * Static handle to the live screen; set in onCreate and cleared in onDestroy only if it still
     * points to this instance, so a newer instance is not cleared by an older one being destroyed.
     */
    public static ScoreActivity instance;

    /**
     * Receives tab counts posted by the fragments. A map with titleNum1 updates the ongoing count
     * and reloads the finished list; any other non-null map is read as titleNum2 and reloads the
     * going list. Both then post message 38 to rewrite the caption.
     */
    @Subscribe
    public void onEventMainThread(TitleNameBean map) {
        if (map.getMap() != null) {
            Message message = mHandler.obtainMessage();
            if (map.getMap().get("titleNum1") != null) {
                titleNumber1 = map.getMap().get("titleNum1");
                message.obj = "titleNum1";
                //更新已完成页面
                get_finish_match();
            } else {
                titleNumber2 = map.getMap().get("titleNum2");
                message.obj = "titleNum2";
                get_going_match();
            }
            message.what = 38;
            message.sendToTarget();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score);
        ButterKnife.bind(this);
        // Set before the network requests start, so other screens can reach this instance while
        // replies are pending.
        instance = this;
        // Registered before initview, which starts requests whose replies can lead to EventBus
        // posts.
        EventBus.getDefault().register(this);
        initview();
        // Starts the chain going list (39), then finished list (40), which fills the tab captions
        // with counts.
        get_going_match();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Unregistering mirrors the register in onCreate, so EventBus stops calling a destroyed
        // activity.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Reads the launch extras, builds the two tabs, wires the pairing buttons and shows or hides
     * controls by match method; it must run before any request so that mEventsid and the other
     * fields are set.
     */
    private void initview() {
        matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00));
        titleText.setText("记分中");

        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.icon_right_more);
        Intent intent = getIntent();
        mMatch_method = intent.getStringExtra("match_method");
        mMatch_project = intent.getStringExtra("match_project");
        mEventsid = intent.getStringExtra("eventsid");
        mRace_type = intent.getStringExtra("race_type");
        mStartdate = intent.getStringExtra("startdate");
        mEnddate = intent.getStringExtra("enddate");
        mAddress = intent.getStringExtra("address");
        mClubid = intent.getStringExtra("clubid");
        mIjoin = intent.getBooleanExtra("ijoin", false);


        // The event detail request runs only with a non-empty event id; without it shareBean and
        // eventName stay null.
        if (mEventsid != null && !"".equals(mEventsid)) {
            getClubDetail(mEventsid);
        }

        // Team names and ids are read only for match methods "3" and "4"; for others they stay
        // null.
        if ("4".equals(mMatch_method) || "3".equals(mMatch_method)) {
            mTeamname1 = intent.getStringExtra("teamname1");
            mTeamname2 = intent.getStringExtra("teamname2");
            mTeamid1 = intent.getStringExtra("teamid1");
            mTeamid2 = intent.getStringExtra("teamid2");
        }

        // Both fragments get the same Bundle instance with method, project and event id;
        // match_project is stored with putSerializable although it is a String.
        mFragmentList = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("match_method", mMatch_method);
        bundle.putSerializable("match_project", mMatch_project);
        bundle.putString("eventsid", mEventsid);
        mGoingMatchFragment = new GoingMatchFragment();
        mfinishedMatchFragment = new FinishedMatchFragment();
        mGoingMatchFragment.setArguments(bundle);
        mfinishedMatchFragment.setArguments(bundle);
        mFragmentList.add(mGoingMatchFragment);
        mFragmentList.add(mfinishedMatchFragment);


        tabLayout = findViewById(R.id.tablayout);
        viewPager = findViewById(R.id.viewPager);
        titleList.add("正在进行");
        titleList.add("已完成");
        // ViewPager raises any limit below 1 to 1, so both tabs stay in memory.
        viewPager.setOffscreenPageLimit(0);
        // The adapter keeps the titleList reference, so the count and captions follow later edits
        // to that list.
        mMyViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), titleList);
        viewPager.setAdapter(mMyViewPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        LinearLayout ll_select_mode = (LinearLayout) findViewById(R.id.ll_select_mode);
        TextView select_player = (TextView) findViewById(R.id.select_player);
        TextView team_name_1 = (TextView) findViewById(R.id.team_name_1);
        TextView team_name_2 = (TextView) findViewById(R.id.team_name_2);
        mTv_player_1_name = (TextView) findViewById(R.id.player_1_name);
        mTv_player_2_name = (TextView) findViewById(R.id.player_2_name);
        mTv_player_3_name = (TextView) findViewById(R.id.player_3_name);
        mTv_player_4_name = (TextView) findViewById(R.id.player_4_name);
        LinearLayout ll_player_1 = (LinearLayout) findViewById(R.id.ll_player_1);
        LinearLayout ll_player_2 = (LinearLayout) findViewById(R.id.ll_player_2);
        LinearLayout ll_player_3 = (LinearLayout) findViewById(R.id.ll_player_3);
        LinearLayout ll_player_4 = (LinearLayout) findViewById(R.id.ll_player_4);
        Button btn_store = (Button) findViewById(R.id.btn_store);
        Button btn_store_begin = (Button) findViewById(R.id.btn_store_begin);

        // Creates a pair and then opens it for scoring through messages 41, 42 and 55; btn_store
        // sends the same request but stops after the list refresh.
        btn_store_begin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String urlPkbtn = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
                Map<String, Object> mapPkbtn = new HashMap<>();
                mapPkbtn.put("type", "135");
                mapPkbtn.put("eventsid", mEventsid);
                // Project "1" needs exactly two picked members and sends one id per side; any
                // other project needs exactly four. The list keeps pick order, so if slot 3 is
                // picked before slot 1, element 0 is the slot-3 member and goes into userids.
                if ("1".equals(mMatch_project)) {
                    if (userListBeen == null || userListBeen.size() != 2) {
                        Toast.makeText(ScoreActivity.this, "请添加配对人员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mapPkbtn.put("userids", userListBeen.get(0).getId());
                    mapPkbtn.put("userids2", userListBeen.get(1).getId());
                } else {
                    if (userListBeen == null || userListBeen.size() != 4) {
                        Toast.makeText(ScoreActivity.this, "请添加配对人员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Doubles send each side as two comma-joined ids; for picks A, B, C, D in that
                    // order, userids is "A,B" and userids2 is "C,D".
                    mapPkbtn.put("userids", userListBeen.get(0).getId() + "," + userListBeen.get(1).getId());
                    mapPkbtn.put("userids2", userListBeen.get(2).getId() + "," + userListBeen.get(3).getId());
                }
                // A failure is ignored, so the slots keep their picks and the button can be
                // pressed again.
                OkHttpRequestManager.getInstance().call(urlPkbtn, mapPkbtn, AddPKResp.class, new IRequestTCallBack<AddPKResp>() {
                    @Override
                    public void onSuccess(AddPKResp response) {
                        Message message = mHandler.obtainMessage();
                        message.obj = response;
                        message.what = 41;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            }
        });
        LinearLayout left_memeber = (LinearLayout) findViewById(R.id.left_memeber);
        LinearLayout right_member = (LinearLayout) findViewById(R.id.right_member);
        TextView tv_match_rank = (TextView) findViewById(R.id.tv_match_rank);
        TextView tv_end_race = (TextView) findViewById(R.id.tv_end_race);
        // Same validation and request as btn_store_begin, but the reply goes to message 2, which
        // only resets the slots and refreshes the lists.
        btn_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String urlPkbtn = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
                Map<String, Object> mapPkbtn = new HashMap<>();
                mapPkbtn.put("type", "135");
                mapPkbtn.put("eventsid", mEventsid);
                if ("1".equals(mMatch_project)) {
                    if (userListBeen == null || userListBeen.size() != 2) {
                        Toast.makeText(ScoreActivity.this, "请添加配对人员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mapPkbtn.put("userids", userListBeen.get(0).getId());
                    mapPkbtn.put("userids2", userListBeen.get(1).getId());
                } else {
                    if (userListBeen == null || userListBeen.size() != 4) {
                        Toast.makeText(ScoreActivity.this, "请添加配对人员", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mapPkbtn.put("userids", userListBeen.get(0).getId() + "," + userListBeen.get(1).getId());
                    mapPkbtn.put("userids2", userListBeen.get(2).getId() + "," + userListBeen.get(3).getId());
                }
                OkHttpRequestManager.getInstance().call(urlPkbtn, mapPkbtn, AddPKResp.class, new IRequestTCallBack<AddPKResp>() {
                    @Override
                    public void onSuccess(AddPKResp response) {
                        // obtainMessage(2, response) sets both the code and the object in one
                        // call.
                        Message message = mHandler.obtainMessage(2, response);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(Throwable error) {

                    }
                });
            }
        });
        // The pairing area is shown only for match methods "2" and "4"; for other methods it keeps
        // the visibility set in the layout.
        if ("2".equals(mMatch_method)) {
            ll_select_mode.setVisibility(View.VISIBLE);
            select_player.setVisibility(View.VISIBLE);
            // Project "1" shows only slots 1 and 3, one player per side, which matches the
            // two-member check in the pair buttons.
            if ("1".equals(mMatch_project)) {
                ll_player_1.setVisibility(View.VISIBLE);
                ll_player_3.setVisibility(View.VISIBLE);
            } else {
                ll_player_1.setVisibility(View.VISIBLE);
                ll_player_2.setVisibility(View.VISIBLE);
                ll_player_3.setVisibility(View.VISIBLE);
                ll_player_4.setVisibility(View.VISIBLE);
            }
        } else if ("4".equals(mMatch_method)) {
            ll_select_mode.setVisibility(View.VISIBLE);
            select_player.setVisibility(View.VISIBLE);
            team_name_1.setVisibility(View.VISIBLE);
            team_name_2.setVisibility(View.VISIBLE);

            team_name_1.setText(mTeamname1);
            team_name_2.setText(mTeamname2);
            if ("1".equals(mMatch_project)) {
                ll_player_1.setVisibility(View.VISIBLE);
                ll_player_3.setVisibility(View.VISIBLE);
            } else {
                ll_player_1.setVisibility(View.VISIBLE);
                ll_player_2.setVisibility(View.VISIBLE);
                ll_player_3.setVisibility(View.VISIBLE);
                ll_player_4.setVisibility(View.VISIBLE);
            }
        }


        // Starts out as an empty map wrapped in a SerializableMap.
        mMembers = new SerializableMap();
        Map<String, Object> userMap = new HashMap<>();
        mMembers.setMap(userMap);


        tv_match_rank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Before the event detail reply has arrived, a tap on the rank item does nothing.
                if (shareBean == null) {
                    return;
                }
                Intent intent = new Intent(ScoreActivity.this, WebBrowserActivity.class);
                intent.putExtra("eventsid", mEventsid);
                intent.putExtra("clubid", mClubid);
                intent.putExtra("title", shareBean.getTitle());
                intent.putExtra("content", shareBean.getContent());
                intent.putExtra("picUrl", shareBean.getPicurl());
                intent.putExtra("url", shareBean.getUrl());
                startActivity(intent);
            }
        });

        tv_end_race.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The race is ended only after the positive button is confirmed; cancelling does
                // nothing.
                new MaterialDialog.Builder(ScoreActivity.this)
                        .content("确认结束比赛吗？").positiveText("确定")
                        .positiveColor(Color.rgb(0, 102, 255))
                        .negativeText("取消").negativeColor(Color.rgb(255, 0, 0))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                end_race();
                            }
                        })
                        .show();
            }
        });

        // When ijoin is true, the end-race control is hidden; the popup hides back and add-judge
        // items under the same flag.
        if (mIjoin) {
            tv_end_race.setVisibility(View.GONE);
        }

        ImageView tv_living = (ImageView) findViewById(R.id.tv_living);
        tv_living.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getLivingData();
            }
        });


        TextView tv_next_turn = (TextView) findViewById(R.id.tv_next_turn);
        // The next-turn control is shown only for match method "5"; for that method the popup
        // hides add-turn.
        if ("5".equals(mMatch_method)) {
            tv_next_turn.setVisibility(View.VISIBLE);
        } else {
            tv_next_turn.setVisibility(View.GONE);
        }
        tv_next_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving on is allowed only when the ongoing fragment has no matches left; the
                // fragment must have loaded its list, because getGoingData is read directly.
                if (mGoingMatchFragment.getGoingData().size() != 0) {
                    Toast.makeText(ScoreActivity.this, "当前比赛全部完成后方可进入下一轮", Toast.LENGTH_SHORT).show();
                } else {
                    // The request type is passed by the caller; its reply is handled as message 5.
                    game_to_next("8028");
                }
            }
        });
    }

    /**
     * Slot taps open the member picker with request codes 81 to 84. The back, search and more
     * actions close the screen, open the search screen or show the popup.
     */
    @OnClick({R.id.title_left_layout, R.id.search_layout
            ,R.id.title_right_layout, R.id.player_1, R.id.player_2
            , R.id.player_3, R.id.player_4})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.player_1:
                Bundle bundle = new Bundle();
                Intent intent_player_1 = new Intent(ScoreActivity.this, MembersActivity.class);
                intent_player_1.putExtra("match_method", mMatch_method);
                intent_player_1.putExtra("match_project", mMatch_project);
                intent_player_1.putExtra("eventsid", mEventsid);
                intent_player_1.putExtra("INTENT_TAG", "IMG_1");
                bundle.putSerializable("memberData", (Serializable) userListBeen);
                intent_player_1.putExtra("members", bundle);

                // For method "4", slots 1 and 2 belong to team 1 and slots 3 and 4 to team 2, so
                // the picker gets that team's id and name.
                if ("4".equals(mMatch_method)) {
                    intent_player_1.putExtra("teamid", 1);
                    intent_player_1.putExtra("teamname",mTeamname1);
                }
                // userListBeen is created at declaration and never reassigned in this class, so
                // this branch runs; the picker receives the slot's current occupant id or an empty
                // string.
                if (userListBeen != null) {
                    if(!TextUtils.isEmpty(userId1)){
                        intent_player_1.putExtra("userId", userId1);
                    } else {
                        intent_player_1.putExtra("userId", "");
                    }
                }
                startActivityForResult(intent_player_1, 81);
                break;
            case R.id.player_2:
                Bundle bundle_player_2 = new Bundle();
                Intent intent_player_2 = new Intent(ScoreActivity.this, MembersActivity.class);
                intent_player_2.putExtra("match_method", mMatch_method);
                intent_player_2.putExtra("match_project", mMatch_project);
                intent_player_2.putExtra("eventsid", mEventsid);
                intent_player_2.putExtra("INTENT_TAG", "IMG_2");
                bundle_player_2.putSerializable("memberData", (Serializable) userListBeen);
                intent_player_2.putExtra("members", bundle_player_2);
                if ("4".equals(mMatch_method)) {
                    intent_player_2.putExtra("teamid", 1);
                    intent_player_2.putExtra("teamname",mTeamname1);
                }
                if (userListBeen != null) {
                    if(!TextUtils.isEmpty(userId2)){
                        intent_player_2.putExtra("userId", userId2);
                    } else {
                        intent_player_2.putExtra("userId", "");
                    }
                }
                startActivityForResult(intent_player_2, 82);
                break;
            case R.id.player_3:
                Bundle bundle_player_3 = new Bundle();
                Intent intent_player_3 = new Intent(ScoreActivity.this, MembersActivity.class);
                intent_player_3.putExtra("match_method", mMatch_method);
                intent_player_3.putExtra("match_project", mMatch_project);
                intent_player_3.putExtra("eventsid", mEventsid);
                intent_player_3.putExtra("INTENT_TAG", "IMG_3");
                bundle_player_3.putSerializable("memberData", (Serializable) userListBeen);
                intent_player_3.putExtra("members", bundle_player_3);
                if ("4".equals(mMatch_method)) {
                    intent_player_3.putExtra("teamid", 2);
                    intent_player_3.putExtra("teamname",mTeamname2);
                }
                if (userListBeen != null) {
                    if(!TextUtils.isEmpty(userId3)){
                        intent_player_3.putExtra("userId", userId3);
                    } else {
                        intent_player_3.putExtra("userId", "");
                    }
                }
                startActivityForResult(intent_player_3, 83);
                break;
            case R.id.player_4:
                Bundle bundle_player_4 = new Bundle();
                Intent intent_player_4 = new Intent(ScoreActivity.this, MembersActivity.class);
                intent_player_4.putExtra("match_method", mMatch_method);
                intent_player_4.putExtra("match_project", mMatch_project);
                intent_player_4.putExtra("eventsid", mEventsid);
                intent_player_4.putExtra("INTENT_TAG", "IMG_4");
                bundle_player_4.putSerializable("memberData", (Serializable) userListBeen);
                intent_player_4.putExtra("members", bundle_player_4);
                if ("4".equals(mMatch_method)) {
                    intent_player_4.putExtra("teamid", 2);
                    intent_player_4.putExtra("teamname",mTeamname2);
                }
                if (userListBeen != null) {
                    if(!TextUtils.isEmpty(userId4)){
                        intent_player_4.putExtra("userId", userId4);
                    } else {
                        intent_player_4.putExtra("userId", "");
                    }
                }
                startActivityForResult(intent_player_4, 84);
                break;
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.search_layout:
                Intent intent = new Intent(ScoreActivity.this, SearchActivity.class);
                intent.putExtra("match_method", mMatch_method);
                intent.putExtra("match_project", mMatch_project);
                intent.putExtra("eventsid", mEventsid);
                // Team names are passed to search only for methods "3" and "4".
                if (("3").equals(mMatch_method) || ("4").equals(mMatch_method)) {
                    intent.putExtra("teamname1", mTeamname1);
                    intent.putExtra("teamname2", mTeamname2);
                }
                intent.putExtra("match_method", mMatch_method);
                startActivity(intent);
                break;
            case R.id.title_right_layout:
                // The popup must be shown first, because it creates mAdd_judge, mBack and
                // mAdd_turn; before the first call these fields are null.
                show_popupwindow(view);
                if (mIjoin) {
                    mAdd_judge.setVisibility(View.GONE);
                    mBack.setVisibility(View.GONE);
                }
                if ("5".equals(mMatch_method)) {
                    mAdd_turn.setVisibility(View.GONE);
                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on the result code, not the request code, so the picker must finish with 81
        // to 84 to fill the matching slot; a cancelled picker returns another code and changes
        // nothing. These cases read data without a null check.
        switch (resultCode) {

            case 81:
                // Every entry whose id equals this slot's previous userId1 is removed first, so
                // the old occupant of the slot leaves the list. Then the new pick is appended.
                // The list keeps members in the order they were picked, not in slot order.
                MembersResp.DataBean.UserListBean userListBean_1 = (MembersResp.DataBean.UserListBean) data.getSerializableExtra("returnMember");
                if(!TextUtils.isEmpty(userId1)){
                    for (int i = 0; i < userListBeen.size(); i++) {
                        if(userId1.equals(userListBeen.get(i).getId())){
                            userListBeen.remove(userListBeen.get(i));
                        }
                    }
                }
                // The new member goes to the end of the list, whatever the slot.
                userListBeen.add(userListBean_1);

                // The slot id is updated after the list, so a later re-pick of this slot can find
                // and remove this member.
                userId1 = userListBean_1.getId();
                CustomUtils.getGlide(this, userListBean_1.getPic(), player1, R.drawable.ic_launcher, R.drawable.ic_launcher);
                mTv_player_1_name.setText(userListBean_1.getUsername());
                break;
            case 82:
                MembersResp.DataBean.UserListBean userListBean_2 = (MembersResp.DataBean.UserListBean) data.getSerializableExtra("returnMember");
                if(!TextUtils.isEmpty(userId2)){
                    for (int i = 0; i < userListBeen.size(); i++) {
                        if(userId2.equals(userListBeen.get(i).getId())){
                            userListBeen.remove(userListBeen.get(i));
                        }
                    }
                }
                // Slot 2 follows the same replace-then-append steps as slot 1.
                userListBeen.add(userListBean_2);
                userId2 = userListBean_2.getId();
                CustomUtils.getGlide(this, userListBean_2.getPic(), player2, R.drawable.ic_launcher, R.drawable.ic_launcher);
                mTv_player_2_name.setText(userListBean_2.getUsername());
                break;
            case 83:
                MembersResp.DataBean.UserListBean userListBean_3 = (MembersResp.DataBean.UserListBean) data.getSerializableExtra("returnMember");
                if(!TextUtils.isEmpty(userId3)){
                    for (int i = 0; i < userListBeen.size(); i++) {
                        if(userId3.equals(userListBeen.get(i).getId())){
                            userListBeen.remove(userListBeen.get(i));
                        }
                    }
                }
                // Slot 3 follows the same replace-then-append steps.
                userListBeen.add(userListBean_3);
                userId3 = userListBean_3.getId();
                CustomUtils.getGlide(this, userListBean_3.getPic(), player3, R.drawable.ic_launcher, R.drawable.ic_launcher);
                mTv_player_3_name.setText(userListBean_3.getUsername());
                break;
            case 84:
                MembersResp.DataBean.UserListBean userListBean_4 = (MembersResp.DataBean.UserListBean) data.getSerializableExtra("returnMember");
                if(!TextUtils.isEmpty(userId4)){
                    for (int i = 0; i < userListBeen.size(); i++) {
                        if(userId4.equals(userListBeen.get(i).getId())){
                            userListBeen.remove(userListBeen.get(i));
                        }
                    }
                }
                // Slot 4 follows the same replace-then-append steps.
                userListBeen.add(userListBean_4);
                userId4 = userListBean_4.getId();
                CustomUtils.getGlide(this, userListBean_4.getPic(), player4, R.drawable.ic_launcher, R.drawable.ic_launcher);
                mTv_player_4_name.setText(userListBean_4.getUsername());
                break;
        }
    }

    /**
     * 查询比赛记分状态，成功后进入记分面板
     */
    private void scoreBroadState(String gameId) {
        // Queries the scoreboard state for one game as a raw string; the reply is parsed in
        // message 55, and only code 1 opens the scoring panel. Failures are ignored.
        String urlScorebroadstate = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        final Map<String, Object> mapScorebroadstate = new HashMap<>();
        mapScorebroadstate.put("type", "1241");
        mapScorebroadstate.put("gameid", gameId);
        OkHttpRequestManager.getInstance().call(urlScorebroadstate, mapScorebroadstate, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Message message = mHandler.obtainMessage();
                message.obj = response;
                message.what = 55;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }


    /**
     * 获取比赛中列表
     */
    public void get_going_match() {
        // Ongoing matches are race_status "1", first page, 20 per page; the reply goes to message
        // 39 and a failure shows the network toast.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        final Map<String, Object> map = new HashMap<>();
        map.put("type", "119");
        map.put("eventsid", mEventsid);
        map.put("page", 1);
        map.put("pagenum", 20);
        map.put("race_status", "1");
        OkHttpRequestManager.getInstance().call(url, map, GoingMatchResp.class, new IRequestTCallBack<GoingMatchResp>() {
            @Override
            public void onSuccess(GoingMatchResp response) {
                Message message = mHandler.obtainMessage();
                message.obj = response;
                message.what = 39;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 获取已完成列表
     */
    public void get_finish_match() {
        // Same query with race_status "2" for finished matches; the reply goes to message 40 and
        // failures are silent, so the captions keep their previous text.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        final Map<String, Object> map = new HashMap<>();
        map.put("type", "119");
        map.put("eventsid", mEventsid);
        map.put("page", 1);
        map.put("pagenum", 20);
        map.put("race_status", "2");
        OkHttpRequestManager.getInstance().call(url, map, GoingMatchResp.class, new IRequestTCallBack<GoingMatchResp>() {
            @Override
            public void onSuccess(GoingMatchResp response) {
                Message message = mHandler.obtainMessage();
                message.obj = response;
                message.what = 40;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * 获取直播推流地址
     */
    private void getLivingData() {
        // Uses a different base URL from the other requests. The event id is sent as raceId inside
        // a nested data map, with placeId 1 and live_type 3; the raw reply goes to message 33.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.LIVING_URL;
        final Map<String, Object> map = new HashMap<>();
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("raceId", mEventsid);
        hashMap.put("placeId", 1);
        map.put("data", hashMap);
        map.put("live_type", 3);
        OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Message message = mHandler.obtainMessage();
                message.obj = response;
                message.what = 33;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * 通知进入下一轮
     */
    private void game_to_next(String type) {
        // The event id is sent with the caller-supplied type; failures are silent.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        final Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("eventsid", mEventsid);
        OkHttpRequestManager.getInstance().call(url, map, NextTurnResp.class, new IRequestTCallBack<NextTurnResp>() {
            @Override
            public void onSuccess(NextTurnResp response) {

                Message message = mHandler.obtainMessage(5, response);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });

    }

    /**
     * 结束比赛
     */
    private void end_race() {
        // Sends the end request for this event; the reply goes to message 1 and a failure shows
        // the network toast.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        final Map<String, Object> map = new HashMap<>();
        map.put("type", "7059");
        map.put("eventsid", mEventsid);
        OkHttpRequestManager.getInstance().call(url, map, FinishRaceResp.class, new IRequestTCallBack<FinishRaceResp>() {
            @Override
            public void onSuccess(FinishRaceResp response) {
                Message message = mHandler.obtainMessage(1, response);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Holds the popup from the latest show_popupwindow call; the share item dismisses it through
     * this field.
     */
    private PopupWindow mPopupWindow;

    /**
     * Each call builds a new popup and then attaches listeners to its items, because
     * initPopuptWindow replaces the item fields with freshly inflated views.
     */
    private void show_popupwindow(View popup_window) {
        initPopuptWindow(popup_window);

        // Adding a turn is confirmed in a dialog whose text says the final score is the sum of
        // both turns; confirming calls add_one_turn.
        mAdd_turn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = View.inflate(ScoreActivity.this, R.layout.hint_info, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_title.setText("新增一轮比赛");
                tv_content.setText("最终比分将以两轮分数的总和计算");
                new MaterialDialog.Builder(ScoreActivity.this)
                        .customView(view, false)
                        .positiveText("确定").positiveColor(Color.rgb(0, 102, 255))
                        .negativeText("取消").negativeColor(Color.rgb(255, 0, 0))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                add_one_turn();
                            }
                        })
                        .show();
            }
        });
        mAdd_judge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScoreActivity.this, AddJudgeActivity.class);
                intent.putExtra("eventsid", mEventsid);
                startActivity(intent);
            }
        });
        // Going back to sign-up is confirmed in a dialog warning that all scores are cleared;
        // confirming calls return_sign, and message 3 then moves to the sign-up screen.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view = View.inflate(ScoreActivity.this, R.layout.hint_info, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_title.setText("确定返回报名状态？");
                tv_content.setText("返回报名后，分数将全部清空。");
                new MaterialDialog.Builder(ScoreActivity.this)
                        .customView(view, false)
                        .positiveText("确定").positiveColor(Color.rgb(0, 102, 255))
                        .negativeText("取消").negativeColor(Color.rgb(255, 0, 0))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                return_sign();
                            }
                        })
                        .show();
            }
        });

        mRace_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ScoreActivity.this, CheckEventsDetailsActivity.class);
                intent.putExtra("type", "比赛中");
                intent.putExtra("eventsid", mEventsid);
                startActivity(intent);
            }
        });

        race_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the share item dismisses the popup before acting; the other items leave it
                // open.
                mPopupWindow.dismiss();
                share();
            }
        });
    }

    private TextView mTv_player_1_name;
    private TextView mTv_player_2_name;
    private TextView mTv_player_3_name;
    private TextView mTv_player_4_name;
    /**
     * Id of the member currently in each slot, empty or null when the slot is free; reset to ""
     * after a pair is created. onActivityResult uses these to find the old occupant in
     * userListBeen.
     */
    private String userId1;
    private String userId2;
    private String userId3;
    private String userId4;
    /**
     * Picked members in pick order, not slot order; the pair buttons read their ids by index and
     * need a size of 2 or 4.
     */
    private List<MembersResp.DataBean.UserListBean> userListBeen = new ArrayList<>();
    private SerializableMap mMembers;
    private Map<String, Object> mHashMap = new HashMap<>();

    /**
     * Fetches event details; message 36 stores share data and the event name only for code 1.
     */
    private void getClubDetail(String eventsid) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        final Map<String, Object> map = new HashMap<>();
        map.put("type", "7005");
        map.put("eventsid", eventsid);
        OkHttpRequestManager.getInstance().call(url, map, RaceInfo.class, new IRequestTCallBack<RaceInfo>() {

            @Override
            public void onSuccess(RaceInfo response) {
                Message message = mHandler.obtainMessage();
                message.obj = response;
                message.what = 36;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * Does nothing until the event detail reply has set shareBean.
     */
    private void share() {
        if (shareBean == null) {
            return;
        }
        WeChatShareUtils.wechatShare(this, shareBean.getTitle(), shareBean.getContent(),
                shareBean.getPicurl(), shareBean.getUrl());
    }

    /**
     * 返回报名
     */
    private void return_sign() {
        // Asks the server to return the event to sign-up; the reply goes to message 3, a failure
        // to message 0.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        final Map<String, Object> map = new HashMap<>();
        map.put("type", "7062");
        map.put("eventsid", mEventsid);
        OkHttpRequestManager.getInstance().call(url, map, BackToSignResp.class, new IRequestTCallBack<BackToSignResp>() {
            @Override
            public void onSuccess(BackToSignResp response) {
                Message message = mHandler.obtainMessage(3, response);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 增加一轮
     */
    private void add_one_turn() {
        // Requests one more turn for the event; only a code-1 reply leads to a SCORE_LIST
        // broadcast, and failures are silent.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        final Map<String, Object> map = new HashMap<>();
        map.put("type", "7018");
        map.put("eventsid", mEventsid);
        OkHttpRequestManager.getInstance().call(url, map, AddOneTurnResp.class, new IRequestTCallBack<AddOneTurnResp>() {
            @Override
            public void onSuccess(AddOneTurnResp response) {
                Message message = mHandler.obtainMessage(4, response);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable error) {

            }
        });
    }

    /**
     * 定义popupwindow
     */
    private void initPopuptWindow(View popup_window) {
        // 获取自定义布局文件popup_window_1的视图
        View popupWindow_view = LayoutInflater.from(ScoreActivity.this).inflate(R.layout.popup_window_1,
                null, false);
        // The score section and the share item are hidden in the layout by default and are made
        // visible for this screen.
        LinearLayout ll_score = (LinearLayout) popupWindow_view.findViewById(R.id.ll_score);
        ll_score.setVisibility(View.VISIBLE);
        mAdd_turn = (TextView) popupWindow_view.findViewById(R.id.add_turn);
        mAdd_judge = (TextView) popupWindow_view.findViewById(R.id.add_judge);
        mBack = (TextView) popupWindow_view.findViewById(R.id.back);
        mRace_info = (TextView) popupWindow_view.findViewById(R.id.race_info);
        race_share = (TextView) popupWindow_view.findViewById(R.id.race_share);
        race_share.setVisibility(View.VISIBLE);
        // The popup wraps its content in both directions and is anchored below the tapped title
        // area.
        mPopupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // With outside touches enabled and a background set, a tap outside the popup closes it.
        mPopupWindow.setOutsideTouchable(true);
        // 设置PopupWindow弹出窗体的背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 显示在目标view的下方
        mPopupWindow.showAsDropDown(popup_window);
    }

    /**
     * Serves the two tab fragments from mFragmentList and their captions from the shared
     * titleList.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<String> list;

        /**
         * The list is kept by reference, not copied, so caption changes made in the handler reach
         * the tabs.
         */
        public MyViewPagerAdapter(FragmentManager fm, List<String> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return list.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is the ongoing fragment and 1 the finished fragment, in the order
            // initview adds them.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            // The page count follows the caption list, which holds two entries after each rebuild,
            // matching the two fragments.
            return list.size();
        }
    }
}
