/*
 * Club home screen that loads a club list and an event list when created and again on every
 * resume. Each network callback posts its response to the shared handler by message code: 11 for
 * clubs, 12 for events, 14 for a delete result and 15 for agency info. The handler refills the
 * shortened local lists and switches the empty-state layouts. Tapping an event picks a target
 * screen and its extras from the event's type, status, match method and project, while a long
 * press offers deletion. A successful delete fetches the events again, and the clubTag field, set
 * once clubs load, gates event creation.
 */
package com.bradador.badminton.activity.club.club;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.JLB.AllClubRaceActivity;
import com.bradador.badminton.activity.JLB.MatchActivity;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.accountbook.AccountBookActivity;
import com.bradador.badminton.adapter.ClubListAdapter;
import com.bradador.badminton.adapter.EventListAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AgencyInfo;
import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.MyListView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubHomeNewActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.create_club_layout)
    LinearLayout createClubLayout;
    @BindView(R.id.apply_layout)
    LinearLayout applyLayout;
    @BindView(R.id.account_book_layout)
    LinearLayout accountBookLayout;
    @BindView(R.id.create_event_layout)
    LinearLayout createEventLayout;
    @BindView(R.id.club_number_text)
    TextView clubNumberText;
    @BindView(R.id.club_list_view)
    MyListView clubListView;
    @BindView(R.id.more_club_layout)
    LinearLayout moreClubLayout;
    @BindView(R.id.event_list_view)
    MyListView eventListView;
    @BindView(R.id.more_event_layout)
    LinearLayout moreEventLayout;
    @BindView(R.id.club_home_layout)
    LinearLayout clubHomeLayout;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.bottom_create_layout)
    LinearLayout bottomCreateLayout;
    @BindView(R.id.event_no_data_layout)
    LinearLayout eventNoDataLayout;
    @BindView(R.id.club_no_data_layout)
    LinearLayout clubNoDataLayout;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;

    /**
     * The handler clears and refills these lists in place rather than replacing them. The item
     * listeners index into them by list position, so they must hold exactly the rows the adapters
     * were given.
     */
    private List<QueryClubResp.DataBean> clubList = new ArrayList<>();
    private List<AllClubRaceResp.DataBean> eventList = new ArrayList<>();

    private ClubListAdapter clubListAdapter;
    private EventListAdapter eventListAdapter;
    /**
     * The club-list case sets this to "1" only when the response holds at least one club, and
     * nothing in this class clears it. The create-event button only checks that it is non-empty.
     */
    private String clubTag;

    /**
     * This activity itself, used for intents, adapters, dialogs and toasts, including inside the
     * anonymous listeners where this would mean the listener.
     */
    private Context context;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_home_new);
        // Binding must happen before initView, which dereferences the bound views straight away.
        ButterKnife.bind(this);

        context = this;

        initView();

        // onResume runs after onCreate and makes the same two calls, so the first display sends
        // each request twice.
        getClubListData();
        getEventListData();
    }

    /**
     * Builds each adapter once over its backing list and wires the item listeners. Later data
     * arrives only through the handler.
     */
    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("首页");
        titleText.setText("俱乐部");

        clubListAdapter = new ClubListAdapter(context, clubList);
        clubListView.setAdapter(clubListAdapter);
        clubListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, ClubDetailActivity.class);
                // The position maps directly into clubList, which the handler caps at one club, so
                // only the first returned club can be opened from here.
                intent.putExtra("clubId", clubList.get(position).getClubid());
                startActivity(intent);
            }
        });

        eventListAdapter = new EventListAdapter(context, eventList);
        eventListView.setAdapter(eventListAdapter);
        eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllClubRaceResp.DataBean dataBean = eventList.get(position);
                // The events id is saved to shared preferences before any branching, so every tap
                // records it, even when no screen is opened.
                SharedPreUtils.getInstance().putEventsId(dataBean.getEventsid());
                // Any value other than "0", null included, takes the challenge branch below.
                String events_type = dataBean.getEvents_type(); // 0 普通报名   1 约战报名
                //普通报名
                Intent intent = new Intent(context, SignUpActivity.class);
                // This sign-up intent serves normal events and challenge statuses 2, 3 and 10. The
                // other challenge statuses build a separate intent1 and leave this one unused.
                if ("0".equals(events_type)) {
                    //通过status判断已经处于哪一个状态
                    if ("4".equals(dataBean.getStatus())) {
                        // Status "4" on a normal event splits on the start date compared with the
                        // current date.
                        String currentDate = DateUtil.getFallCurrentDate();
                        int compareDate = DateUtil.compare_date(dataBean.getStartdate(), currentDate);
                        // Only a result of 1 selects the not-yet-started title with button_status
                        // "2". Any other result is treated as under way, with button_status "5".
                        if (compareDate == 1) { //待开始
                            intent.putExtra("title", "待开始");
                            intent.putExtra("button_status", "2");
                            SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        } else { //正在进行
                            intent.putExtra("title", "正在进行");
                            intent.putExtra("button_status", "5");
                        }
                        intent.putExtra("clubid", dataBean.getClubid());
                    } else if ("10".equals(dataBean.getStatus())) { //活动结束

                        intent.putExtra("title", "活动结束");
                        intent.putExtra("button_status", "4");
                    } else {
                        intent.putExtra("title", "报名中");
                        intent.putExtra("button_status", "1");
                    }
                    // These extras are shared by every normal-event status. clubid and the stored
                    // club id are written here again, so the status 4 writes above are repeated
                    // with the same value.
                    intent.putExtra("race_type", "活动类型：" + "普通活动"); //没有约战分类
                    intent.putExtra("events_type", 0);
                    intent.putExtra("startdate", dataBean.getStartdate());
                    intent.putExtra("enddate", dataBean.getEnddate());
                    intent.putExtra("address", dataBean.getAddress());
                    intent.putExtra("eventsid", dataBean.getEventsid());
                    SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                    intent.putExtra("clubid", dataBean.getClubid());
                    intent.putExtra("match_method", dataBean.getMatch_method());
                    intent.putExtra("match_project", dataBean.getMatch_project());
                    startActivity(intent);

                } else { //约战报名
                    // Only an empty string is replaced by the default red and blue team names. A
                    // null name stays null because "".equals(null) is false.
                    String teamname1 = dataBean.getTeam_name1();
                    String teamname2 = dataBean.getTeam_name2();
                    if ("".equals(teamname1)) {
                        teamname1 = "红队";
                    }
                    if ("".equals(teamname2)) {
                        teamname2 = "蓝队";
                    }

                    // Challenge statuses 2 and 3 both open the sign-up screen in its sign-up
                    // state, with button_status "1".
                    if ("2".equals(dataBean.getStatus()) || "3".equals(dataBean.getStatus())) {

                        String matchmethod = dataBean.getMatch_method();
                        intent.putExtra("race_type", "活动类型："+StringUtils. get_race_type(dataBean.getMatch_method()));
                        intent.putExtra("events_type", 1);
                        intent.putExtra("match_method", matchmethod);
                        intent.putExtra("match_project", dataBean.getMatch_project());
                        intent.putExtra("clubid", dataBean.getClubid());

                        // Team names become extras only for match methods "3" and "4". The name
                        // pair below is still saved for every method.
                        if ("3".equals(matchmethod) || "4".equals(matchmethod)) {
                            intent.putExtra("teamname1", teamname1);
                            intent.putExtra("teamname2", teamname2);
                        }
                        // After the defaults, both names are non-empty unless one was null. For
                        // example "" and "Tigers" are stored as "红队,Tigers", while a null name
                        // skips the save.
                        if (!TextUtils.isEmpty(teamname1) && !TextUtils.isEmpty(teamname2)) {
                            String team_name = teamname1 + "," + teamname2;
                            SharedPreUtils.getInstance().putTeamName(team_name);
                        }


                        intent.putExtra("startdate", dataBean.getStartdate());
                        intent.putExtra("enddate", dataBean.getEnddate());
                        intent.putExtra("address", dataBean.getAddress());
                        intent.putExtra("eventsid", dataBean.getEventsid());
                        intent.putExtra("clubid", dataBean.getClubid());
                        SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        intent.putExtra("title", "报名中");
                        intent.putExtra("button_status", "1");
                        //跳转到报名界面
                        startActivity(intent);
                    } else if ("4".equals(dataBean.getStatus())) {
                        // Status "4" on a challenge opens the grouping screen only for project "2"
                        // with method "1" or "3". For example, method "3" with project "2" goes to
                        // MatchActivity, and method "2" with project "2" goes to ScoreActivity.
                        String match_method = dataBean.getMatch_method();
                        if (("1".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project())) || ("3".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project()))) {
                            //跳转分组
                            Intent intent1 = new Intent(context, MatchActivity.class);
                            intent1.putExtra("match_method", match_method);
                            intent1.putExtra("match_project", dataBean.getMatch_project());
                            intent1.putExtra("eventsid", dataBean.getEventsid());
                            intent1.putExtra("clubid", dataBean.getClubid());
                            intent1.putExtra("teamname1", teamname1);
                            intent1.putExtra("teamname2", teamname2);
                            intent1.putExtra("race_type", "活动类型："+StringUtils.get_race_type(dataBean.getMatch_method()));

                            intent1.putExtra("startdate", dataBean.getStartdate());
                            intent1.putExtra("enddate", dataBean.getEnddate());
                            intent1.putExtra("address", dataBean.getAddress());
                            startActivity(intent1);
                        } else {
                            //跳转排名
                            Intent intent1 = new Intent(context, ScoreActivity.class);
                            intent1.putExtra("match_method", match_method);
                            intent1.putExtra("match_project", dataBean.getMatch_project());
                            intent1.putExtra("eventsid", dataBean.getEventsid());
                            intent.putExtra("clubid", dataBean.getClubid());
                            intent1.putExtra("teamname1", teamname1);
                            intent1.putExtra("teamname2", teamname2);
                            intent1.putExtra("teamid1", dataBean.getTeam_id1());
                            intent1.putExtra("teamid2", dataBean.getTeam_id2());
                            intent1.putExtra("race_type", "活动类型："+StringUtils. get_race_type(dataBean.getMatch_method()));
                            intent1.putExtra("startdate", dataBean.getStartdate());
                            intent1.putExtra("enddate", dataBean.getEnddate());
                            intent1.putExtra("address", dataBean.getAddress());
                            intent1.putExtra("clubid", dataBean.getClubid());
                            startActivity(intent1);
                        }

                    } else if ("9".equals(dataBean.getStatus())) {
                            // Status "9" opens the score screen with the same extras as the status
                            // 4 score branch.
                            Intent intent1=new Intent(ClubHomeNewActivity.this, ScoreActivity.class);
                            intent1.putExtra("match_method", dataBean.getMatch_method());
                            intent1.putExtra("match_project", dataBean.getMatch_project());
                            intent.putExtra("clubid", dataBean.getClubid());
                            intent1.putExtra("teamname1", teamname1);
                            intent1.putExtra("teamname2", teamname2);
                            intent1.putExtra("teamid1", dataBean.getTeam_id1());
                            intent1.putExtra("teamid2", dataBean.getTeam_id2());
                            intent1.putExtra("eventsid", dataBean.getEventsid());
                            intent1.putExtra("race_type", "活动类型："+StringUtils. get_race_type(dataBean.getMatch_method()));
                            intent1.putExtra("startdate", dataBean.getStartdate());
                            intent1.putExtra("enddate", dataBean.getEnddate());
                            intent1.putExtra("address", dataBean.getAddress());
                            intent1.putExtra("clubid", dataBean.getClubid());
                            startActivity(intent1);
                    } else if ("5".equals(dataBean.getStatus())) {

                        // Status "5" goes straight to the grouping screen. Here race_type carries
                        // the bare type name, without the 活动类型： prefix used in the other branches.
                        Intent intent1 = new Intent(context, MatchActivity.class);
                        intent1.putExtra("eventsid", dataBean.getEventsid());
                        intent1.putExtra("teamname1", teamname1);
                        intent1.putExtra("teamname2", teamname2);
                        intent1.putExtra("match_method", dataBean.getMatch_method());
                        intent1.putExtra("match_project", dataBean.getMatch_project());
                        // StringUtils.get_race_type turns the match method code into the label
                        // text. The same call feeds every race_type extra in this listener.
                        intent1.putExtra("race_type", StringUtils.get_race_type(dataBean.getMatch_method()));

                            intent1.putExtra("startdate", dataBean.getStartdate());
                            intent1.putExtra("enddate", dataBean.getEnddate());
                            intent1.putExtra("address", dataBean.getAddress());
                        intent1.putExtra("clubid", dataBean.getClubid());

                        startActivity(intent1);

                    } else if ("10".equals(dataBean.getStatus())) { //活动结束

                        // Status "10" reuses the sign-up screen in its results view, with
                        // button_status "3". Challenge statuses other than 2, 3, 4, 5, 9 and 10
                        // open no screen at all.
                        String match_method = dataBean.getMatch_method();
                        intent.putExtra("race_type", "活动类型："+StringUtils.get_race_type(dataBean.getMatch_method()));
                        intent.putExtra("events_type", 1);
                        intent.putExtra("match_method", match_method);
                        intent.putExtra("match_project", dataBean.getMatch_project());
                        if (!TextUtils.isEmpty(teamname1) && !TextUtils.isEmpty(teamname2)) {
                            String team_name = teamname1 + "," + teamname2;
                            SharedPreUtils.getInstance().putTeamName(team_name);
                        }

                            intent.putExtra("startdate", dataBean.getStartdate());
                            intent.putExtra("enddate", dataBean.getEnddate());
                            intent.putExtra("address", dataBean.getAddress());
                        intent.putExtra("eventsid", dataBean.getEventsid());
                        SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        intent.putExtra("title", "查看赛况");
                        intent.putExtra("button_status", "3");
                        intent.putExtra("clubid", dataBean.getClubid());
                        startActivity(intent);
                    }
                }
            }
        });
        eventListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            // Returning true marks the long press as consumed, so the item's normal click does not
            // also run.
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                final AlertDialog.Builder dialog=new AlertDialog.Builder(context);
                dialog.setMessage("确定删除吗？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position was captured when the dialog opened, and the events id is
                        // read from eventList at the moment of confirmation. The result comes back
                        // as handler message 14.
                        deleteClubEventData(eventList.get(position).getEventsid());
                    }
                });
                // A null listener makes the cancel button simply dismiss the dialog.
                dialog.setNegativeButton("取消",null);
                dialog.show();
                return true;
            }
        });
    }

    /**
     * One handler covers every clickable layout listed in the annotation and switches on the view
     * id.
     */
    @OnClick({R.id.title_left_layout, R.id.create_club_layout, R.id.apply_layout, R.id.account_book_layout, R.id.create_event_layout,
            R.id.more_club_layout, R.id.more_event_layout,R.id.bottom_create_layout})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.create_club_layout:
                Intent intent = new Intent(context, CreateClubHomeActivity.class);
                // Request code 11 is matched in onActivityResult, so the club list reloads after a
                // successful creation. It shares the number 11 with the handler's message code but
                // is a separate value.
                startActivityForResult(intent, 11);
                break;
            case R.id.apply_layout:
                intent = new Intent(context, JoinClubApplyActivity.class);
                startActivity(intent);
                break;
            case R.id.account_book_layout:
                intent = new Intent(context, AccountBookActivity.class);
                startActivity(intent);
                break;
            case R.id.create_event_layout:
                // Creating an event needs at least one club to have loaded. Until then a toast
                // asks the user to create a club first.
                if (!TextUtils.isEmpty(clubTag)) {
                    intent = new Intent(context, CreateEventSelectClubActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showToastMsg(context, "暂无俱乐部，请先创建俱乐部");
                }
                break;
            case R.id.more_club_layout:
                intent = new Intent(context, ClubListActivity.class);
                startActivity(intent);
                break;
            case R.id.more_event_layout:
                intent = new Intent(context, AllClubRaceActivity.class);
                startActivity(intent);
                break;
            case R.id.bottom_create_layout:
                // The next screen is chosen only after the agency info arrives, in handler case
                // 15.
                getAgencyInfoData();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled results are ignored here. onResume, which runs after
        // this method, reloads both lists anyway.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            getClubListData();
        }
    }

    @Override
    protected void onResume() {
        // Reloading on every return to this screen shows clubs and events changed in child
        // screens, such as the sign-up screen or the create flows.
        super.onResume();
        getClubListData();
        getEventListData();
    }

    /**
     * A Handler built without a Looper binds to the looper of the thread that creates it, here the
     * main thread running this activity's construction. Network callbacks hand results over by
     * message instead of touching views themselves.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message codes must match those set in the request callbacks. A code without a case,
            // such as 13 from ApplyMessageCallBack, reaches default and does nothing.
            switch (msg.what) {
                //俱乐部列表
                case 11:
                    QueryClubResp queryClubResp = (QueryClubResp) msg.obj;
                    // Success means code 1 with non-null data. Code 1 with null data takes the
                    // failure path, as does any other code.
                    if (queryClubResp.getCode() == 1 && queryClubResp.getData() != null) {
                        clubList.clear();

                        // The label shows the full count from the response. For example, five
                        // clubs display "俱乐部(5)" while the list below keeps only one.
                        clubNumberText.setText("俱乐部(" + queryClubResp.getData().size() + ")");

                        if (queryClubResp.getData().size() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                            bottomCreateLayout.setVisibility(View.GONE);
                            clubHomeLayout.setVisibility(View.VISIBLE);

                            clubTag = "1";
                            if (queryClubResp.getData().size() > 1) {
                                // The loop bound of 1 keeps only element 0, so a response with
                                // more than one club still leaves a single row. Together with the
                                // else branch, the list never holds more than one club.
                                for (int i = 0; i < 1; i++) {
                                    clubList.add(queryClubResp.getData().get(i));
                                }
                            } else {
                                clubList.addAll(queryClubResp.getData());
                            }

                            clubNoDataLayout.setVisibility(View.GONE);
                        } else {
                            clubNoDataLayout.setVisibility(View.VISIBLE);
                        }
                        clubListAdapter.notifyDataSetChanged();
                    } else {
                        // Failure shows the no-data and bottom-create layouts, hides the home
                        // content and toasts the server message.
                        clubNoDataLayout.setVisibility(View.VISIBLE);
                        noDataLayout.setVisibility(View.VISIBLE);
                        bottomCreateLayout.setVisibility(View.VISIBLE);
                        clubHomeLayout.setVisibility(View.GONE);
                        ToastUtils.showToastMsg(context, queryClubResp.getMessage());
                    }
                    break;
                //赛事列表
                case 12:
                    AllClubRaceResp allClubRaceResp = (AllClubRaceResp) msg.obj;
                    // The same success rule applies as for clubs: code 1 with non-null data.
                    if (allClubRaceResp.getCode() == 1 && allClubRaceResp.getData() != null) {
                        eventList.clear();
                        if (allClubRaceResp.getData().size() > 0) {
                            // At most three events are shown out of the ten requested. For
                            // example, seven returned keep the first three, and two returned keep
                            // both.
                            if (allClubRaceResp.getData().size() > 3) {
                                for (int i = 0; i < 3; i++) {
                                    eventList.add(allClubRaceResp.getData().get(i));
                                }
                            } else {
                                eventList.addAll(allClubRaceResp.getData());
                            }
                            eventNoDataLayout.setVisibility(View.GONE);
                        } else {
                            eventNoDataLayout.setVisibility(View.VISIBLE);
                        }

                        // Called in both non-empty and empty cases, because the list was cleared
                        // either way.
                        eventListAdapter.notifyDataSetChanged();
                    } else {
                        eventNoDataLayout.setVisibility(View.VISIBLE);
                        ToastUtils.showToastMsg(context, allClubRaceResp.getMessage());
                    }
                    break;
                case 14:
                    try {
                        // The delete response arrives as a raw string and is parsed here.
                        // Comparing code through toString() accepts both a numeric 1 and the
                        // string "1".
                        String result = (String) msg.obj;
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.get("code").toString().equals("1")) {
                             // On success the event list is fetched again from the server rather
                             // than removing the row locally.
                             getEventListData();
                        } else {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed body or a missing code key throws JSONException, which is
                        // only printed, so the user sees nothing.
                        e.printStackTrace();
                    }
                    break;
                case 15:
                    AgencyInfo agencyInfo = (AgencyInfo) msg.obj;
                    // Code 1 with no data opens club creation directly. Otherwise the agency
                    // status decides the next screen.
                    if (agencyInfo.getCode() == 1) {
                        if (agencyInfo.getData() == null) {
                            Intent intent = new Intent(context, CreateClubHomeActivity.class);
                            startActivity(intent);
                        } else {
                            // Status 0 or 1 opens the agency info screen with tag "1" or "2" and
                            // closes this screen. Status 2 opens club creation and keeps this
                            // screen. Any other status does nothing.
                            if (agencyInfo.getData().getStatus() == 0) {
                                Intent intent = new Intent(context, ClubAgencyInfoActivity.class);
                                intent.putExtra("tag", "1");
                                startActivity(intent);
                                finish();
                            } else if (agencyInfo.getData().getStatus() == 1) {
                                Intent intent = new Intent(context, ClubAgencyInfoActivity.class);
                                intent.putExtra("tag", "2");
                                startActivity(intent);
                                finish();
                            } else if (agencyInfo.getData().getStatus() == 2) {
                                Intent intent = new Intent(context, CreateClubHomeActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        Toast.makeText(context, agencyInfo.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    private void getClubListData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Type "8003" asks for the club list. A page size of 9999 on page 1 fetches everything in
        // one page, so the count label reflects every club.
        params.put("type", "8003");
        params.put("page", 1);
        params.put("pagesize", 9999);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
            @Override
            public void onSuccess(QueryClubResp queryClubResp) {
                Message msg = handler.obtainMessage();
                msg.obj = queryClubResp;
                msg.what = 11;
                msg.sendToTarget();
            }

            // Failures are ignored, so the screen keeps whatever it last showed.
            @Override
            public void onFailure(Throwable ex) {
            }
        });
    }

    private void getEventListData() {
        Map<String, Object> params = new HashMap<String, Object>();
        // Type "7003" asks for the first ten events. The handler then trims them to three.
        params.put("type", "7003");
        params.put("page", 1);
        params.put("pagesize", 10);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, AllClubRaceResp.class, new IRequestTCallBack<AllClubRaceResp>() {
            @Override
            public void onSuccess(AllClubRaceResp allClubRaceResp) {
                Message msg = handler.obtainMessage();
                msg.obj = allClubRaceResp;
                msg.what = 12;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {
            }
        });
    }

    /**
     * 俱乐部赛事删除
     */
    private void deleteClubEventData(String eventsId) {
        // Type "7004" with the events id asks the server to delete that event. The raw response
        // string goes to handler case 14.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "7004");
        params.put("eventsid", eventsId);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message msg = handler.obtainMessage();
                msg.obj = s;
                msg.what = 14;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable ex) {
                // Only the delete request shows a network-error toast. The other requests in this
                // class fail silently.
                Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 机构信息
     */
    private void getAgencyInfoData() {
        // The agency endpoint is built from the organization base URL plus the agency path and
        // called with an empty parameter map. The response goes to handler case 15.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.AGENCY_GET;
        HashMap<String, Object> params = new HashMap<String, Object>();
        OkHttpRequestManager.getInstance().call(url, params, AgencyInfo.class, new IRequestTCallBack<AgencyInfo>() {
            @Override
            public void onSuccess(AgencyInfo agencyInfo) {
                Message message = handler.obtainMessage();
                message.obj = agencyInfo;
                message.what = 15;
                message.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable ex) {
            }
        });
    }
}
