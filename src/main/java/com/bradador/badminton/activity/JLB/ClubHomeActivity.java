/*
 * Shows the user's clubs and club events on one screen, loads them from the club-event endpoint,
 * and routes taps to the matching sign-up, pairing, scoring or creation screens. onResume empties
 * both lists and starts three requests: clubs, events and pending apply messages. Each request
 * callback posts a Message to mHandler, whose switch on msg.what (0 failure, 1 clubs, 2 events, 3
 * messages, 11 agency status, 12 delete result) updates the views. The create buttons and the
 * popup menu set clickTag before calling getAgencyData, and the agency reply is routed by both its
 * status and that tag. Two inner adapters cap the visible rows at two clubs and three events; the
 * "more" links open the full lists.
 */
package com.bradador.badminton.activity.JLB;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.BS.GameTypeActivity;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.Orgnization.ApplyCheckingActivity;
import com.bradador.badminton.activity.Orgnization.ApplyFailedActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.accountbook.AccountBookActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.model.ApplyMessageResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubHomeActivity extends BaseActivity {
    /**
     * Static handle to the most recently created instance. It is assigned only in onCreate, and
     * nothing in this class reads or clears it.
     */
    public static ClubHomeActivity instance;

    private Button mBtn_create;
    private TextView mCreate_club, mCreate_race, create_book, mHint_text;
    private PopupWindow mPopupWindow;
    /**
     * Backing list shared by reference with mAdapter. onResume clears it and handler case 1
     * appends the server rows, so the list and the adapter must stay paired.
     */
    private List<QueryClubResp.DataBean> mClub_data;
    private ClubAdapter mAdapter;
    private ListView mListview_club;
    private LinearLayout mClub_more, mClub_race_more;
    /**
     * Backing list for the event adapter. The long-press delete indexes into it by row position,
     * which matches the adapter row because the adapter shows the first three entries in order.
     */
    private ArrayList<AllClubRaceResp.DataBean> mClub_race_data;
    private ClubRaceAdapter mRace_adapter;
    private Button mCreate_club_race;
    private TextView mRace_warn;
    /**
     * Created anew by each request_club call and dismissed by case 0, case 1 and onPause. onPause
     * therefore relies on onResume having already run request_club.
     */
    private SweetAlertDialog mProgressDialog;
    /**
     * Status from the last agency reply; case 11 acts on the values 0, 1 and 2.
     */
    public int stateId;
    /**
     * Records which action started the agency lookup: "1" create club, "2" create event, "3"
     * account book. Case 11 reads it only when the reply arrives, so a second tap before that
     * reply overrides the first.
     */
    private String clickTag;
    private TextView mMessage_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_home);
        instance = this;
        // initview must run before onResume, because onResume clears the lists and notifies the
        // adapters that initview creates.
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();

        //请求俱乐部数据
        mClub_data.clear();//更新数据需要先清空
        // Notifying right after clearing blanks the list while the request is in flight, so rows
        // from an earlier visit do not linger until the reply.
        mAdapter.notifyDataSetChanged();
        // Also shows the progress dialog that case 1 or case 0 later dismisses.
        request_club();

        //请求活动数据
        mClub_race_data.clear();//更新数据需要先清空
        mRace_adapter.notifyDataSetChanged();
        request_race();

        // Refreshes the unread apply-message badge; the reply is handled in case 3.
        rquest_apply_info();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog when the screen is left before the club request returns.
        mProgressDialog.dismiss();
    }

    /**
     * Binds all views and listeners once. mListview_club is used first for the club list and then
     * reassigned to the event list, so every listener set after the reassignment applies to the
     * event list, and so does the adapter swap in case 2.
     */
    private void initview() {
        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView iv_add = findViewById(R.id.iv_add);
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the dropdown menu below the plus icon; its three items feed the same
                // agency lookup as the buttons.
                show_popupwindow(v);
            }
        });

        mMessage_count = findViewById(R.id.message_count);

        mClub_data = new ArrayList<QueryClubResp.DataBean>();
        mListview_club = findViewById(R.id.listview_club);
        mAdapter = new ClubAdapter(this, mClub_data);
        mListview_club.setAdapter(mAdapter);
        mHint_text = findViewById(R.id.tv_warn);
        mBtn_create = findViewById(R.id.btn_create_club);
        Button home_create_race = findViewById(R.id.home_create_race);
        mBtn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is set before the lookup because case 11 reads it only when the agency
                // reply arrives.
                clickTag = "1";
                getAgencyData();
            }
        });
        home_create_race.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTag = "2";
                getAgencyData();
            }
        });

        // Attached while mListview_club still points at the club list. It opens the club detail
        // screen with the club's id, name, logo, address and description.
        mListview_club.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClubHomeActivity.this, ClubeDetailActivity.class);
                QueryClubResp.DataBean dataBean = mAdapter.getItem(position);
                intent.putExtra("clubid", dataBean.getClubid());
                intent.putExtra("clubname", dataBean.getClubname());
                intent.putExtra("club_logo", dataBean.getPic());
                intent.putExtra("club_address", dataBean.getAddress());
                intent.putExtra("club_content", dataBean.getContent());
                startActivity(intent);
            }
        });


        mClub_more = findViewById(R.id.club_more);
        mClub_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubHomeActivity.this, MyClubActivity.class);
                startActivity(intent);
            }
        });

        mClub_race_data = new ArrayList<AllClubRaceResp.DataBean>();
        // From here the field refers to the event list; the club list keeps the adapter and click
        // listener set above.
        mListview_club = findViewById(R.id.listview_club_race);
        mRace_adapter = new ClubRaceAdapter(this, mClub_race_data);
        mListview_club.setAdapter(mRace_adapter);

        // A long press asks for confirmation and then deletes the event. Returning true consumes
        // the gesture, so the ordinary item click does not fire as well.
        mListview_club.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ClubHomeActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // position comes from the long-pressed row and is read from
                        // mClub_race_data, which case 2 keeps identical to the adapter's list.
                        AllClubRaceResp.DataBean dataBean = mClub_race_data.get(position);
                        String eventsid = dataBean.getEventsid();
                        getDeleteClubEvents(eventsid);
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                return true;
            }
        });

        // Routes a tapped event by events_type and status. events_type "0" always opens
        // SignUpActivity with a title and button_status for its status. Other types go to
        // SignUpActivity, MatchActivity or ScoreActivity, and a match whose status is not listed
        // below opens nothing.
        mListview_club.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(android.widget.AdapterView<?> parent,
                                    View view, int position, long id) {
                AllClubRaceResp.DataBean dataBean = mRace_adapter.getItem(position);
                // The event id is stored before any branch, so it is recorded even when no screen
                // opens.
                SharedPreUtils.getInstance().putEventsId(dataBean.getEventsid());
                String events_type = dataBean.getEvents_type();
                Intent sign_intent = new Intent(ClubHomeActivity.this, SignUpActivity.class);
                //events_type为0时是普通活动，否则是比赛
                if ("0".equals(events_type)) {
                    // Status "4" splits on DateUtil.compare_date(startdate, current date). A
                    // result of 1 gives the not-started title with button_status "2"; any other
                    // result gives the in-progress title with button_status "5".
                    if ("4".equals(dataBean.getStatus())) {
                        String date = DateUtil.getFallCurrentDate();
                        if (DateUtil.compare_date(dataBean.getStartdate(), date) == 1) {
                            sign_intent.putExtra("title", "待开始");
                            sign_intent.putExtra("button_status", "2");
                            SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        } else {
                            sign_intent.putExtra("title", "正在进行");
                            sign_intent.putExtra("button_status", "5");
                        }
                        sign_intent.putExtra("clubid", dataBean.getClubid());
                    } else if ("10".equals(dataBean.getStatus())) {
                        sign_intent.putExtra("title", "活动结束");
                        sign_intent.putExtra("button_status", "4");
                    } else {
                        sign_intent.putExtra("title", "报名中");
                        sign_intent.putExtra("button_status", "1");
                    }
                    sign_intent.putExtra("race_type", "活动类型：普通活动");
                    sign_intent.putExtra("events_type", 0);
                    sign_intent.putExtra("startdate", dataBean.getStartdate());
                    sign_intent.putExtra("enddate", dataBean.getEnddate());
                    sign_intent.putExtra("address", dataBean.getAddress());
                    sign_intent.putExtra("eventsid", dataBean.getEventsid());
                    // The club id is saved to shared preferences for every normal activity,
                    // whatever its status.
                    SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                    sign_intent.putExtra("clubid", dataBean.getClubid());
                    sign_intent.putExtra("match_method", dataBean.getMatch_method());
                    sign_intent.putExtra("match_project", dataBean.getMatch_project());
                    startActivity(sign_intent);
                } else {
                    // Empty team names fall back to the default red and blue team labels. A null
                    // name stays null, because only the empty string is matched.
                    String team_name1 = dataBean.getTeam_name1();
                    String team_name2 = dataBean.getTeam_name2();
                    if ("".equals(team_name1)) {
                        team_name1 = "红队";
                    }
                    if ("".equals(team_name2)) {
                        team_name2 = "蓝队";
                    }
                    // Statuses "2" and "3" open the sign-up screen in its sign-up state with
                    // button_status "1".
                    if ("2".equals(dataBean.getStatus()) || "3".equals(dataBean.getStatus())) {
                        String match_method = dataBean.getMatch_method();
                        sign_intent.putExtra("race_type", "活动类型：" + get_race_type(dataBean.getMatch_method()));
                        sign_intent.putExtra("events_type", 1);
                        sign_intent.putExtra("match_method", match_method);
                        sign_intent.putExtra("match_project", dataBean.getMatch_project());
                        sign_intent.putExtra("clubid", dataBean.getClubid());
                        // Team name extras are added only for match methods "3" and "4"; the other
                        // methods open sign-up without them.
                        if ("3".equals(match_method) || "4".equals(match_method)) {
                            sign_intent.putExtra("teamname1", team_name1);
                            sign_intent.putExtra("teamname2", team_name2);
                        }
                        // Saved as "name1,name2"; with both defaults this gives "红队,蓝队". It is
                        // skipped when either name is null or empty.
                        if (!TextUtils.isEmpty(team_name1) && !TextUtils.isEmpty(team_name2)) {
                            String teamname_string = team_name1 + "," + team_name2;
                            SharedPreUtils.getInstance().putTeamName(teamname_string);
                        }
                        sign_intent.putExtra("startdate", dataBean.getStartdate());
                        sign_intent.putExtra("enddate", dataBean.getEnddate());
                        sign_intent.putExtra("address", dataBean.getAddress());
                        sign_intent.putExtra("eventsid", dataBean.getEventsid());
                        sign_intent.putExtra("clubid", dataBean.getClubid());
                        SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        sign_intent.putExtra("title", "报名中");
                        sign_intent.putExtra("button_status", "1");
                        startActivity(sign_intent);
                    } else if ("4".equals(dataBean.getStatus())) {
                        String match_method = dataBean.getMatch_method();
                        //配对或成员分组
                        if (("1".equals(match_method)) && ("2".equals(dataBean.getMatch_project()))
                                || "3".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project())) {
                            Intent pair_team_info = new Intent(ClubHomeActivity.this, MatchActivity.class);
                            pair_team_info.putExtra("match_method", dataBean.getMatch_method());
                            pair_team_info.putExtra("match_project", dataBean.getMatch_project());
                            pair_team_info.putExtra("eventsid", dataBean.getEventsid());
                            pair_team_info.putExtra("clubid", dataBean.getClubid());
                            pair_team_info.putExtra("teamname1", team_name1);
                            pair_team_info.putExtra("teamname2", team_name2);
                            pair_team_info.putExtra("race_type", "活动类型：" + get_race_type(dataBean.getMatch_method()));
                            pair_team_info.putExtra("startdate", dataBean.getStartdate());
                            pair_team_info.putExtra("enddate", dataBean.getEnddate());
                            pair_team_info.putExtra("address", dataBean.getAddress());
                            startActivity(pair_team_info);
                        } else {
                            Intent record_intent = new Intent(ClubHomeActivity.this, ScoreActivity.class);
                            record_intent.putExtra("match_method", dataBean.getMatch_method());
                            record_intent.putExtra("match_project", dataBean.getMatch_project());
                            record_intent.putExtra("eventsid", dataBean.getEventsid());
                            sign_intent.putExtra("clubid", dataBean.getClubid());
                            record_intent.putExtra("teamname1", team_name1);
                            record_intent.putExtra("teamname2", team_name2);
                            record_intent.putExtra("teamid1", dataBean.getTeam_id1());
                            record_intent.putExtra("teamid2", dataBean.getTeam_id2());
                            record_intent.putExtra("race_type", "活动类型：" + get_race_type(dataBean.getMatch_method()));
                            record_intent.putExtra("startdate", dataBean.getStartdate());
                            record_intent.putExtra("enddate", dataBean.getEnddate());
                            record_intent.putExtra("address", dataBean.getAddress());
                            record_intent.putExtra("clubid", dataBean.getClubid());
                            startActivity(record_intent);
                        }
                    } else if ("9".equals(dataBean.getStatus())) {
                        //记分
                        Intent score_intent = new Intent(ClubHomeActivity.this, ScoreActivity.class);
                        score_intent.putExtra("match_method", dataBean.getMatch_method());
                        score_intent.putExtra("match_project", dataBean.getMatch_project());
                        sign_intent.putExtra("clubid", dataBean.getClubid());
                        score_intent.putExtra("teamname1", team_name1);
                        score_intent.putExtra("teamname2", team_name2);
                        score_intent.putExtra("teamid1", dataBean.getTeam_id1());
                        score_intent.putExtra("teamid2", dataBean.getTeam_id2());
                        score_intent.putExtra("eventsid", dataBean.getEventsid());
                        score_intent.putExtra("race_type", "活动类型：" + get_race_type(dataBean.getMatch_method()));
                        score_intent.putExtra("startdate", dataBean.getStartdate());
                        score_intent.putExtra("enddate", dataBean.getEnddate());
                        score_intent.putExtra("address", dataBean.getAddress());
                        score_intent.putExtra("clubid", dataBean.getClubid());
                        startActivity(score_intent);
                    } else if ("5".equals(dataBean.getStatus())) {
                        // Status "5" opens pairing. Unlike the other branches, its race_type extra
                        // carries the bare label without the "活动类型：" prefix.
                        Intent record_intent = new Intent(ClubHomeActivity.this, MatchActivity.class);
                        record_intent.putExtra("eventsid", dataBean.getEventsid());
                        record_intent.putExtra("teamname1", team_name1);
                        record_intent.putExtra("teamname2", team_name2);
                        record_intent.putExtra("match_method", dataBean.getMatch_method());
                        record_intent.putExtra("match_project", dataBean.getMatch_project());
                        record_intent.putExtra("race_type", get_race_type(dataBean.getMatch_method()));
                        record_intent.putExtra("startdate", dataBean.getStartdate());
                        record_intent.putExtra("enddate", dataBean.getEnddate());
                        record_intent.putExtra("address", dataBean.getAddress());
                        record_intent.putExtra("clubid", dataBean.getClubid());
                        startActivity(record_intent);
                    } else if ("10".equals(dataBean.getStatus())) {//比赛结束
                        // A finished match reopens the sign-up screen with button_status "3" and
                        // the view-results title, and saves the team names the same way as
                        // statuses "2" and "3".
                        sign_intent.putExtra("race_type", "活动类型：" + get_race_type(dataBean.getMatch_method()));
                        sign_intent.putExtra("events_type", 1);
                        sign_intent.putExtra("match_method", dataBean.getMatch_method());
                        sign_intent.putExtra("match_project", dataBean.getMatch_project());
                        if (!TextUtils.isEmpty(team_name1) && !TextUtils.isEmpty(team_name2)) {
                            String teamname_string = team_name1 + "," + team_name2;
                            SharedPreUtils.getInstance().putTeamName(teamname_string);
                        }
                        sign_intent.putExtra("startdate", dataBean.getStartdate());
                        sign_intent.putExtra("enddate", dataBean.getEnddate());
                        sign_intent.putExtra("address", dataBean.getAddress());
                        sign_intent.putExtra("eventsid", dataBean.getEventsid());
                        SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        sign_intent.putExtra("title", "查看赛况");
                        sign_intent.putExtra("button_status", "3");
                        sign_intent.putExtra("clubid", dataBean.getClubid());
                        startActivity(sign_intent);
                    }
                }
            }
        });


        ImageView iv_message = findViewById(R.id.iv_message);
        iv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the list of apply messages whose pending count case 3 shows on the badge.
                Intent intent = new Intent(ClubHomeActivity.this, ApplyMessage.class);
                startActivity(intent);
            }
        });

        // Made visible only when the event list comes back empty (case 2). It offers the same
        // create-event action as the header button.
        mCreate_club_race = findViewById(R.id.btn_create_race);
        mCreate_club_race.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTag = "2";
                getAgencyData();
            }
        });


        // Hint text shown and hidden together with mCreate_club_race in case 2.
        mRace_warn = findViewById(R.id.tv_race_warn);

        // Opens the full event list, since the adapter here shows at most three rows.
        mClub_race_more = findViewById(R.id.club_race_more);
        mClub_race_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubHomeActivity.this, AllClubRaceActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Fetches the user's agency record with an empty body and hands it to case 11, which picks the
     * destination from its status and clickTag. The failure callback posts no message.
     */
    private void getAgencyData() {
        String all_url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        Map<String, Object> bodyMap = new HashMap<>();
        OkHttpRequestManager.getInstance().call(all_url, bodyMap, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo agencyInfo) {
                Message msg = mHandler.obtainMessage();
                msg.obj = agencyInfo;
                msg.what = 11;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    /**
     * A failure posts message 0, so the row stays and the network error message is shown.
     */
    private void getDeleteClubEvents(String eventsid) {
        // Request type "7004" carries the event id. The reply is taken as a raw string, so case 12
        // parses the JSON itself.
        String all_url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("type", "7004");
        bodyMap.put("eventsid", eventsid);
        OkHttpRequestManager.getInstance().call(all_url, bodyMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Message msg = mHandler.obtainMessage();
                msg.obj = response;
                msg.what = 12;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }


    /**
     * Created in a field initializer with no Looper argument, so it binds to the looper of the
     * thread constructing the activity, the main thread. All request callbacks post here so that
     * view changes run on that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Any of the three loads or a delete that fails lands here. It also dismisses the progress
                    // dialog, even if the club load is still pending.
                    Toast.makeText(ClubHomeActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    mProgressDialog.dismiss();
                    break;
                case 1:
                    // Rows are appended without clearing because onResume has just emptied
                    // mClub_data; the adapter shows at most two of them.
                    QueryClubResp queryClubResp = (QueryClubResp) msg.obj;
                    if (queryClubResp.getCode() == 1) {//成功
                        List<QueryClubResp.DataBean> club_data = queryClubResp.getData();
                        // With 5 clubs the create button and hint hide, the more link shows, and
                        // the list displays 2 rows. With 1 club the more link stays hidden and the
                        // list shows that single row.
                        if (club_data != null && club_data.size() > 0) {
                            mBtn_create.setVisibility(View.GONE);
                            mHint_text.setVisibility(View.GONE);
                            if (club_data.size() < 2) {//少于两条不显示查看更多
                                mClub_more.setVisibility(View.GONE);
                            } else {//两条及以上显示查看更多
                                mClub_more.setVisibility(View.VISIBLE);
                            }
                            mClub_data.addAll(club_data);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A null or empty data list brings back the create button and hint so
                            // a first club can be started.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                            mBtn_create.setVisibility(View.VISIBLE);
                            mHint_text.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Toast.makeText(ClubHomeActivity.this, queryClubResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Dismissed for both success and server error codes, so the dialog never
                    // outlives the club reply.
                    mProgressDialog.dismiss();
                    break;
                case 2:
                    AllClubRaceResp allClubRaceResp = (AllClubRaceResp) msg.obj;
                    if (allClubRaceResp.getCode() == 1) {
                        // On an empty result the list is cleared, so no earlier rows remain.
                        List<AllClubRaceResp.DataBean> list = allClubRaceResp.getData();
                        if (list != null && list.size() > 0) {
                            mCreate_club_race.setVisibility(View.GONE);
                            mRace_warn.setVisibility(View.GONE);
                            // Cleared here because request_race is also called after a delete in
                            // case 12, which does not pass through onResume's clear. Without it,
                            // the reloaded rows would follow the old ones.
                            mClub_race_data.clear();
                            mClub_race_data.addAll(list);
                            // The new adapter is stored in the field too, so item clicks read
                            // getItem from the adapter that is on screen.
                            mRace_adapter = new ClubRaceAdapter(ClubHomeActivity.this, mClub_race_data);
                            mListview_club.setAdapter(mRace_adapter);

                        } else {
                            mClub_race_data.clear();
                            mRace_adapter.notifyDataSetChanged();
                            mCreate_club_race.setVisibility(View.VISIBLE);
                            mRace_warn.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // A server error code leaves the current rows and buttons as they were and
                        // shows the server's message.
                        Toast.makeText(ClubHomeActivity.this, allClubRaceResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // The badge shows how many pending applications came back. For example, 7
                    // gives "7" and 150 gives "99+"; an empty list or any non-success code hides
                    // the badge.
                    ApplyMessageResp messageResp = (ApplyMessageResp) msg.obj;
                    if (messageResp.getCode() == 1) {//成功
                        List<?> data = messageResp.getData();
                        if (data != null && data.size() > 0) {
                            if (data.size() > 99) {
                                mMessage_count.setText("99+");
                            } else {
                                mMessage_count.setText(data.size() + "");
                            }
                            mMessage_count.setVisibility(View.VISIBLE);
                        } else {
                            mMessage_count.setVisibility(View.GONE);
                        }
                    } else {
                        mMessage_count.setVisibility(View.GONE);
                    }
                    break;
                case 11:
                    AgencyInfo info = (AgencyInfo) msg.obj;
                    // Only code 1 is acted on; other codes show nothing.
                    if (info.getCode() == 1) {
                        if (info.getData() != null) {
                            // States 0 and 1 send the create-club tap to the application-checking
                            // or application-failed screen, and answer the other two actions with
                            // a prompt to create a club first. State 2 opens the club-creation,
                            // game-type or account-book screen for tags "1", "2" and "3".
                            stateId = info.getData().getStatus();
                            if (stateId == 0) {
                                // clickTag is non-null here because every caller of getAgencyData
                                // assigns it first.
                                if (clickTag.equals("1")) {
                                    Intent intent = new Intent(ClubHomeActivity.this, ApplyCheckingActivity.class);
                                    startActivity(intent);
                                } else if (clickTag.equals("2")) {
                                    Toast.makeText(ClubHomeActivity.this, "请先创建俱乐部", Toast.LENGTH_LONG).show();
                                } else if (clickTag.equals("3")) {
                                    Toast.makeText(ClubHomeActivity.this, "请先创建俱乐部", Toast.LENGTH_LONG).show();
                                }
                            } else if (stateId == 1) {
                                if (clickTag.equals("1")) {
                                    Intent intent = new Intent(ClubHomeActivity.this, ApplyFailedActivity.class);
                                    startActivity(intent);
                                } else if (clickTag.equals("2")) {
                                    Toast.makeText(ClubHomeActivity.this, "请先创建俱乐部", Toast.LENGTH_LONG).show();
                                } else if (clickTag.equals("3")) {
                                    Toast.makeText(ClubHomeActivity.this, "请先创建俱乐部", Toast.LENGTH_LONG).show();
                                }
                            } else if (stateId == 2) {
                                if (clickTag.equals("1")) {
                                    Intent intent = new Intent(ClubHomeActivity.this, CreateClubActivity.class);
                                    startActivity(intent);
                                } else if (clickTag.equals("2")) {
                                    Intent intent = new Intent(ClubHomeActivity.this, GameTypeActivity.class);
                                    startActivity(intent);
                                } else if (clickTag.equals("3")) {
                                    Intent intent = new Intent(ClubHomeActivity.this, AccountBookActivity.class);
                                    startActivity(intent);
                                }
                            }
                        } else {
                            // With no agency record at all, every tag opens club creation.
                            Intent intent = new Intent(ClubHomeActivity.this, CreateClubActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case 12:
                    // code is compared through toString, so both a numeric 1 and the string "1"
                    // count as success. Success reloads the event list; otherwise the server
                    // message is shown. A reply that is not JSON, or lacks the code or message
                    // key, only prints the stack trace.
                    String response = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.get("code").toString().equals("1")) {//成功
                            request_race();
                        } else {
                            Toast.makeText(ClubHomeActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    };

    /**
     * Asks for status "0" applications, page 1 with up to 999 entries, so the badge count in case
     * 3 is the size of that single page.
     */
    private void rquest_apply_info() {
        String apply_url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("type", "6005");
        bodyMap.put("status", "0");
        bodyMap.put("page", 1);
        bodyMap.put("pagesize", 999);
        OkHttpRequestManager.getInstance().call(apply_url, bodyMap, ApplyMessageResp.class, new IRequestTCallBack<ApplyMessageResp>() {
            @Override
            public void onSuccess(ApplyMessageResp applyMessageResp) {
                Message msg = mHandler.obtainMessage(3, applyMessageResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Loads the first 10 events with type "7003"; the adapter displays three of them. page and
     * pagesize are sent as strings here, unlike the integer values in the club and message
     * requests.
     */
    private void request_race() {
        String all_url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("type", "7003");
        bodyMap.put("page", "1");
        bodyMap.put("pagesize", "10");
        OkHttpRequestManager.getInstance().call(all_url, bodyMap, AllClubRaceResp.class, new IRequestTCallBack<AllClubRaceResp>() {
            @Override
            public void onSuccess(AllClubRaceResp allClubRaceResp) {
                Message msg = mHandler.obtainMessage(2, allClubRaceResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });

    }


    /**
     * Shows a fresh progress dialog, then loads the first 10 clubs with type "8003". Case 1 or
     * case 0 dismisses the dialog when the reply arrives.
     */
    private void request_club() {
        mProgressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE).setTitleText("正在加载....");
        mProgressDialog.show();//显示加载中
        String all_url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("type", "8003");
        bodyMap.put("page", 1);
        bodyMap.put("pagesize", 10);
        OkHttpRequestManager.getInstance().call(all_url, bodyMap, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
            @Override
            public void onSuccess(QueryClubResp queryClubResp) {
                Message msg = mHandler.obtainMessage(1, queryClubResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Shows at most the first two clubs of the list shared with the activity; getItem and getView
     * index that list directly.
     */
    class ClubAdapter extends BaseAdapter {
        Context mContext;
        List<QueryClubResp.DataBean> data;

        public ClubAdapter(Context context, List<QueryClubResp.DataBean> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // The count is the list size capped at two, for example null 0, size 1 gives 1, size 2
            // gives 2, size 5 gives 2.
            int count = 0;
            if (data == null) {
                count = 0;
            } else if (data.size() <= 2) {
                count = data.size();
            } else if (data.size() >= 2) {
                count = 2;
            }
            return count;
        }

        @Override
        public QueryClubResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row's children are found once and cached in the view's tag, so a recycled row
            // only has its texts and logo rebound.
            ClubViewHolder clubViewHolder = null;
            if (convertView == null) {
                clubViewHolder = new ClubViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_club_item, null);
                clubViewHolder.iv_logo = convertView.findViewById(R.id.iv_logo);
                clubViewHolder.today_income = convertView.findViewById(R.id.today_income);
                clubViewHolder.total_income = convertView.findViewById(R.id.total_income);
                clubViewHolder.club_name = convertView.findViewById(R.id.club_name);
                convertView.setTag(clubViewHolder);
            } else {
                clubViewHolder = (ClubViewHolder) convertView.getTag();
            }
            QueryClubResp.DataBean bean = data.get(position);
            // The name is followed by the member count in parentheses; a club with 12 sign-ups
            // shows as name(12人).
            clubViewHolder.club_name.setText(bean.getClubname() + "(" + bean.getSign_nums() + "人)");
            clubViewHolder.today_income.setText(bean.getCurrent_income() + "");
            clubViewHolder.total_income.setText(bean.getIncome() + "");
            // Glide loads the logo URL into the recycled image view; dontAnimate turns off its
            // transition.
            Glide.with(mContext).load(bean.getPic()).dontAnimate().into(clubViewHolder.iv_logo);
            return convertView;
        }
    }

    /**
     * Caches one club row's child views so getView skips repeated lookups.
     */
    class ClubViewHolder {
        ImageView iv_logo;
        TextView today_income;
        TextView total_income;
        TextView club_name;
    }

    /**
     * The listeners must be attached after initPopuptWindow, because each call inflates new menu
     * views and reassigns mCreate_club, mCreate_race and create_book. Each item dismisses the
     * popup, sets its clickTag and starts the agency lookup.
     */
    private void show_popupwindow(View anchor) {

        initPopuptWindow(anchor);
        mCreate_club.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                clickTag = "1";
                getAgencyData();
            }
        });

        mCreate_race.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                clickTag = "2";
                getAgencyData();
            }
        });
        create_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                clickTag = "3";
                getAgencyData();
            }
        });

    }

    private void initPopuptWindow(View anchor) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window, null);
        mCreate_club = view.findViewById(R.id.create_club);
        mCreate_race = view.findViewById(R.id.create_race);
        create_book = view.findViewById(R.id.create_book);

        // Wraps its content, closes on outside touches and opens just below the tapped plus icon.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());//设置空的背景,点击外部才会消失
        mPopupWindow.showAsDropDown(anchor);
    }



    /**
     * Shows at most the first three events of the list shared with the activity, with type, status
     * and sign-up counts.
     */
    class ClubRaceAdapter extends BaseAdapter {
        Context mContext;
        List<AllClubRaceResp.DataBean> data;

        public ClubRaceAdapter(Context context, List<AllClubRaceResp.DataBean> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // The count is the list size capped at three; for example 7 events give 3 rows and 2
            // events give 2.
            int count = 0;
            if (data == null) {
                count = 0;
            } else if (data.size() <= 3) {
                count = data.size();
            } else if (data.size() >= 3) {
                count = 3;
            }
            return count;
        }

        @Override
        public AllClubRaceResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RaceViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new RaceViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_all_race_item, null);
                viewHolder.club_race_name = convertView.findViewById(R.id.club_race_name);
                viewHolder.time = convertView.findViewById(R.id.time);
                viewHolder.date = convertView.findViewById(R.id.date);
                viewHolder.race_type = convertView.findViewById(R.id.race_type);
                viewHolder.sign_in_state = convertView.findViewById(R.id.sign_in_state);
                viewHolder.sign_money = convertView.findViewById(R.id.sign_money);
                viewHolder.club_name = convertView.findViewById(R.id.club_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RaceViewHolder) convertView.getTag();
            }
            AllClubRaceResp.DataBean bean = data.get(position);
            viewHolder.club_race_name.setText(bean.getEvents_name());

            // startdate must hold a date and a time separated by a space: the first part goes to
            // date and the second to time. A value without a space has no index 1.
            String[] split_time = bean.getStartdate().split(" ");
            viewHolder.date.setText(split_time[0]);
            viewHolder.time.setText(split_time[1]);

            String events_type = bean.getEvents_type();
            if ("0".equals(events_type)) {
                viewHolder.race_type.setText("活动类型：" + "普通活动");
            } else {
                // An unknown match_method yields an empty label, and in that case the text view
                // keeps whatever it held before.
                if (!TextUtils.isEmpty(get_race_type(bean.getMatch_method()))) {
                    viewHolder.race_type.setText("活动类型：" + get_race_type(bean.getMatch_method()));
                }
            }

            String status = bean.getStatus();//活动状态
            // Maps the numeric status to the labels the click handler routes on. "4" becomes
            // not-started or in-progress for normal activities, and pairing or scoring for matches
            // using the same method/project test. "10" is finished, "5" pairing, "9" scoring, and
            // anything else signing up. A null or empty status leaves the text unchanged.
            if (!TextUtils.isEmpty(status)) {
                if ("4".equals(status)) {
                    if ("0".equals(events_type)) {
                        String newstamp = DateUtil.getFallCurrentDate();
                        if (DateUtil.compare_date(bean.getStartdate(), newstamp) == 1) {
                            status = "待开始";
                        } else {
                            status = "正在进行";
                        }
                    } else {
                        if (("1".equals(bean.getMatch_method()) && ("2".equals(bean.getMatch_project())))
                                || "3".equals(bean.getMatch_method()) && "2".equals(bean.getMatch_project())) {
                            status = "配对中";
                        } else {
                            status = "记分中";
                        }
                    }
                } else if ("10".equals(status)) {
                    status = "比赛结束";
                } else if ("5".equals(status)) {
                    status = "配对中";
                } else if ("9".equals(status)) {
                    status = "记分中";
                } else {
                    status = "报名中";
                }
                // Shows the label followed by sign-ups over capacity, for example "报名中  8/16".
                viewHolder.sign_in_state.setText(status + "  " + bean.getSignnum() + "/" + bean.getNums());
            }
            // Income is prefixed with the yuan sign as returned by the server.
            viewHolder.sign_money.setText("￥ " + bean.getIncome());
            viewHolder.club_name.setText(bean.getClubname());
            return convertView;
        }
    }

    /**
     * Caches one event row's child views for recycling in ClubRaceAdapter.
     */
    class RaceViewHolder {
        TextView club_race_name;
        TextView time;
        TextView date;
        TextView race_type;
        TextView sign_in_state;
        TextView sign_money;
        TextView club_name;
    }

    /**
     * Maps match_method codes "1" to "5" to their display labels; any other code returns the empty
     * string. match must be non-null, since a string switch on null throws NullPointerException.
     */
    public String get_race_type(String match) {
        String match_method = "";
        switch (match) {
            case "1":
                match_method = "单循环";
                break;
            case "2":
                match_method = "队内对抗";
                break;
            case "3":
                match_method = "外循环";
                break;
            case "4":
                match_method = "红蓝对抗";
                break;
            case "5":
                match_method = "自由式双打";
                break;
        }
        return match_method;
    }
}
