/*
 * Shows one club's detail screen for the id passed in the "clubId" intent extra. On creation it
 * sends four separate requests to the club endpoint: detail, events, members and announcements.
 * Each success callback posts its response to a main-thread handler under its own message code, 11
 * to 14. The handler copies the data into fields and into the lists that the adapters share, then
 * refreshes those adapters. Owner-only controls appear when the stored user id matches the club's
 * owner id. Taps open sign-up, match, score or other club screens, and an OK result from the edit
 * screen refetches the detail and member data.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.JLB.AccountDetailActivity;
import com.bradador.badminton.activity.JLB.ClubAnnounceActivity;
import com.bradador.badminton.activity.JLB.ClubInfoActivity;
import com.bradador.badminton.activity.JLB.ClubMemberActivity;
import com.bradador.badminton.activity.JLB.GalleryClubAdapter;
import com.bradador.badminton.activity.JLB.MatchActivity;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.EventListAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.model.ClubAnoounceResp;
import com.bradador.badminton.model.ClubDetailRep;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PeopleResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.utils.WeChatShareUtils;
import com.bradador.badminton.view.MyListView;
import com.bradador.badminton.view.MyViewHolder;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubDetailActivity extends BaseActivity {

    /**
     * ButterKnife fills these view fields in onCreate; they are null until ButterKnife.bind runs,
     * so nothing may touch them before that call.
     */
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.head_image)
    ImageView headImage;
    @BindView(R.id.club_name_text)
    TextView clubNameText;
    @BindView(R.id.address_text)
    TextView addressText;
    @BindView(R.id.grade_text)
    TextView gradeText;
    @BindView(R.id.admin_text)
    TextView adminText;
    @BindView(R.id.today_income_text)
    TextView todayIncomeText;
    @BindView(R.id.all_income_text)
    TextView allIncomeText;
    @BindView(R.id.edit_club_text)
    TextView editClubText;
    @BindView(R.id.account_layout)
    LinearLayout accountLayout;
    @BindView(R.id.admin_layout)
    LinearLayout adminLayout;
    @BindView(R.id.admin_all_layout)
    LinearLayout adminAllLayout;
    @BindView(R.id.event_layout)
    LinearLayout eventLayout;
    @BindView(R.id.event_list_view)
    MyListView eventListView;
    @BindView(R.id.create_event_text)
    TextView createEventText;
    @BindView(R.id.member_layout)
    LinearLayout memberLayout;
    @BindView(R.id.member_list_view)
    RecyclerView memberListView;
    @BindView(R.id.notice_layout)
    LinearLayout noticeLayout;
    @BindView(R.id.notice_list_view)
    MyListView noticeListView;
    @BindView(R.id.event_no_data_layout)
    LinearLayout eventNoDataLayout;
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;

    /**
     * Set to the activity itself in onCreate. Adapters, intents and toasts use it.
     */
    private Context context;
    private EventListAdapter eventListAdapter;
    private NoticeAdapter noticeAdapter;
    private GalleryClubAdapter galleryClubAdapter;
    /**
     * The same list instance is handed to EventListAdapter in initView, so the handler must change
     * it in place with clear and add, never by reassigning. It holds at most three events.
     */
    private List<AllClubRaceResp.DataBean> eventList = new ArrayList<>();
    /**
     * Shared with GalleryClubAdapter in the same way. Member taps index into it by adapter
     * position.
     */
    private List<PeopleResp.DataBean> memberList = new ArrayList<>();
    /**
     * Shared with NoticeAdapter in the same way, so its contents are what the announcement list
     * shows.
     */
    private List<ClubAnoounceResp.DataBean> noticeList = new ArrayList<>();
    /**
     * Read once from the "clubId" extra. Every request and most outgoing intents send it, and it
     * is null if the extra is absent.
     */
    private String clubId;
    /**
     * Both income strings are cached from the detail response for the account screen. They stay
     * null until that response arrives.
     */
    private String currentIncome;
    private String clubIncome;
    /**
     * Filled from the detail response and passed to the edit screen. A tap on edit before the
     * response arrives sends nulls.
     */
    private String clubName, clubLogo, clubAddress, clubContent;
    /**
     * Set only when the detail response carries a share object. Otherwise they keep their earlier
     * values, or stay null on first load.
     */
    private String shareContent, shareUrl, shareTitle, sharePic;
    private String clubReview, clubItem;

    /**
     * This handler is created while the activity is being built on the main thread, so the
     * no-argument constructor ties it to the main looper. Callbacks post their results here,
     * whatever thread they run on, so every view and adapter change happens on the UI thread. The
     * message code picks which response type msg.obj is cast to.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 11:                    // 俱乐部详情
                    ClubDetailRep obj = (ClubDetailRep) msg.obj;

                    // A response counts as a success only when its code is 1 and it carries data.
                    // In any other case the server's message is shown as a toast and no field
                    // changes.
                    if (obj.getCode() == 1 && obj.getData() != null) {
                        ClubDetailRep.DataBean dataBean = obj.getData();
                        clubName = dataBean.getClubname();
                        clubLogo = dataBean.getPic();
                        clubAddress = dataBean.getAddress();
                        clubContent = dataBean.getContent();
                        clubReview = dataBean.getIs_review();
                        clubItem = dataBean.getReview_items();
                        // 标题
                        titleText.setText(dataBean.getClubname());
                        // 图片
                        CustomUtils.getRoundGlide(context, dataBean.getPic(), headImage, 3, R.drawable.club_logo);

                        // The member count is appended in parentheses. For example, name "Smash"
                        // with sign_nums 12 shows "Smash (12)".
                        clubNameText.setText(dataBean.getClubname() + " (" + dataBean.getSign_nums() + ")");
                        addressText.setText(dataBean.getAddress());

                        // These are kept as the server's strings and are also shown unchanged
                        // below.
                        currentIncome = obj.getData().getCurrent_income();
                        clubIncome = obj.getData().getIncome();

                        allIncomeText.setText(clubIncome);
                        todayIncomeText.setText(currentIncome);

                        // Only the exact string "1" selects the review-required label. Any other
                        // value, null included, takes the else branch.
                        if ("1".equals(dataBean.getIs_review())) {
                            gradeText.setText("需要审核");
                            gradeText.setBackgroundResource(R.drawable.shape_club_label_red);
                        } else {
                            gradeText.setText("无需审核");
                            gradeText.setBackgroundResource(R.drawable.shape_club_label_red);
                        }

                        // The owner-only views are shown only when a user id is stored and it
                        // equals the club's userid. No branch hides them again, so after a refresh
                        // they stay visible once shown.
                        if (!TextUtils.isEmpty(SharedPreUtils.getInstance().getUserId()) &&
                                SharedPreUtils.getInstance().getUserId().equals(dataBean.getUserid())) {
                            // 只有在自己是管理员 才能看到 管理员人数 和 编辑俱乐部功能
                            adminAllLayout.setVisibility(View.VISIBLE);
                            // Shown as current over total admins. For example, 2 current and 5
                            // total shows "2/5".
                            adminText.setText(dataBean.getCurrent_admin_counts() + "/" + dataBean.getAll_admin_counts());
                            editClubText.setVisibility(View.VISIBLE);
                            accountLayout.setVisibility(View.VISIBLE);
                        }

                        // Without a share object the share fields are left as they were.
                        if (obj.getData().getShare() != null) {
                            shareContent = obj.getData().getShare().getContent();
                            shareUrl = obj.getData().getShare().getUrl();
                            shareTitle = obj.getData().getShare().getTitle();
                            sharePic = obj.getData().getShare().getPicurl();
                        }
                    } else {
                        ToastUtils.showToastMsg(context, obj.getMessage());
                    }
                    break;
                case 12:
                    // On success the event list is cleared first, so an empty result removes any
                    // stale rows.
                    AllClubRaceResp allClubRaceResp = (AllClubRaceResp) msg.obj;
                    if (allClubRaceResp.getCode() == 1) {
                        eventList.clear();
                        if (allClubRaceResp.getData() != null && allClubRaceResp.getData().size() > 0) {
                            // Only the first three events are kept, although the request asks for
                            // ten. For example, 7 returned events keep indices 0, 1 and 2, while 2
                            // returned events are all kept.
                            if (allClubRaceResp.getData().size() > 3) {
                                for (int i = 0; i < 3; i++) {
                                    eventList.add(allClubRaceResp.getData().get(i));
                                }
                            } else {
                                eventList.addAll(allClubRaceResp.getData());
                            }
                            eventNoDataLayout.setVisibility(View.GONE);
                            eventLayout.setVisibility(View.VISIBLE);
                        } else {
                            // With no events, the empty placeholder replaces the event section.
                            eventNoDataLayout.setVisibility(View.VISIBLE);
                            eventLayout.setVisibility(View.GONE);
                        }
                        eventListAdapter.notifyDataSetChanged();
                    } else {
                        // A non-1 code shows the placeholder but leaves eventList and the event
                        // section's visibility unchanged.
                        eventNoDataLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 13:
                    PeopleResp peopleResp = (PeopleResp) msg.obj;
                    // On success the member list is replaced wholesale, and an empty or null data
                    // list leaves it empty. A non-1 code leaves the old members in place.
                    if (peopleResp.getCode() == 1) {
                        memberList.clear();
                        if (peopleResp.getData() != null && peopleResp.getData().size() > 0) {
                            memberList.addAll(peopleResp.getData());
                        }
                        galleryClubAdapter.notifyDataSetChanged();
                    }
                    break;
                case 14:
                    ClubAnoounceResp anoounceResp = (ClubAnoounceResp) msg.obj;
                    // Announcements follow the same rule: replaced on success, untouched when the
                    // code is not 1.
                    if (anoounceResp.getCode() == 1) {
                        noticeList.clear();
                        if (anoounceResp.getData() != null && anoounceResp.getData().size() > 0) {
                            noticeList.addAll(anoounceResp.getData());
                        }
                        noticeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. Views are bound before initView uses them, clubId is read before the
        // requests send it, and initView creates the adapters that the handler later refreshes.
        // The four requests are independent, so their responses may be handled in any order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_detail);
        ButterKnife.bind(this);
        context = this;

        clubId = getIntent().getStringExtra("clubId");
        initView();
        getClubDetailData();
        getClubEventData();
        getClubMemberData();
        getNoticeData();
    }

    /**
     * Sets up the title bar and the three lists. Each adapter is built over the activity's shared
     * list, so later handler updates only need notifyDataSetChanged.
     */
    private void initView() {
        // 返回
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.icon_dark_share);
        // 俱乐部活动
        eventListAdapter = new EventListAdapter(context, eventList);
        eventListView.setAdapter(eventListAdapter);
        // Routes a tap on one of the at most three events. The event type, status and match method
        // choose the target screen and the extras it gets.
        eventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes eventList directly, which matches the adapter because both
                // use the same list.
                AllClubRaceResp.DataBean dataBean = eventList.get(position);
                // The event id is stored in preferences before any branching, so it is saved even
                // when no screen is opened.
                SharedPreUtils.getInstance().putEventsId(dataBean.getEventsid());  // 保留俱乐部的eventid
                String events_type = dataBean.getEvents_type();
                // The sign-up intent is built up front and filled in only by the branches that
                // launch it. Other branches start their own intent instead.
                Intent signUp = new Intent(context, SignUpActivity.class);
                // Only events_type "0" takes the ordinary-activity path. Any other value, null
                // included, is handled as a club match.
                if ("0".equals(events_type)) {
                    // For status "4", the result of compare_date(startdate, today) picks the
                    // title. A result of 1 gives "待开始" with button_status "2", and any other
                    // result gives "正在进行" with button_status "5".
                    if ("4".equals(dataBean.getStatus())) {
                        // 如果现在时间大于活动开始时间为正在进行，否则为待开始
                        String today = DateUtil.getFallCurrentDate();
                        if (DateUtil.compare_date(dataBean.getStartdate(), today) == 1) {
                            signUp.putExtra("title", "待开始");
                            signUp.putExtra("button_status", "2");
                            SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        } else {
                            signUp.putExtra("title", "正在进行");
                            signUp.putExtra("button_status", "5");
                        }
                        signUp.putExtra("clubid", dataBean.getClubid());
                    } else if ("10".equals(dataBean.getStatus())) {
                        signUp.putExtra("title", "活动结束");
                        signUp.putExtra("button_status", "4");
                    } else {
                        // Any status other than "4" or "10", null included, falls through to "报名中"
                        // with button_status "1".
                        signUp.putExtra("title", "报名中");
                        signUp.putExtra("button_status", "1");
                    }
                    signUp.putExtra("race_type", "活动类型：" + "普通活动");
                    // events_type is sent here as the int 0, not as the bean's string.
                    signUp.putExtra("events_type", 0);
                    signUp.putExtra("startdate", dataBean.getStartdate());
                    signUp.putExtra("enddate", dataBean.getEnddate());
                    signUp.putExtra("address", dataBean.getAddress());
                    signUp.putExtra("eventsid", dataBean.getEventsid());
                    SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                    startActivity(signUp);
                } else {
                    // 俱乐部比赛
                    if ("2".equals(dataBean.getStatus()) || "3".equals(dataBean.getStatus())) {
                        String match_method = dataBean.getMatch_method();
                        signUp.putExtra("race_type", "活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                        signUp.putExtra("events_type", 1);
                        signUp.putExtra("match_method", match_method);
                        signUp.putExtra("match_project", dataBean.getMatch_project());
                        signUp.putExtra("clubid", dataBean.getClubid());
                        String team_name1 = dataBean.getTeam_name1();
                        String team_name2 = dataBean.getTeam_name2();
                        // Team name extras are added only when match_method is "3" or "4".
                        if ("3".equals(match_method) || "4".equals(match_method)) {
                            signUp.putExtra("teamname1", dataBean.getTeam_name1());
                            signUp.putExtra("teamname2", dataBean.getTeam_name2());
                        }
                        // Both names are stored together when both are non-empty. For example,
                        // "Red" and "Blue" become "Red,Blue" in preferences.
                        if (!TextUtils.isEmpty(team_name1) && !TextUtils.isEmpty(team_name2)) {
                            String team_name = team_name1 + "," + team_name2;
                            SharedPreUtils.getInstance().putTeamName(team_name);
                        }
                        signUp.putExtra("startdate", dataBean.getStartdate());
                        signUp.putExtra("enddate", dataBean.getEnddate());
                        signUp.putExtra("address", dataBean.getAddress());
                        signUp.putExtra("eventsid", dataBean.getEventsid());
                        SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        signUp.putExtra("title", "报名中");
                        signUp.putExtra("button_status", "1");
                        startActivity(signUp);
                    } else if ("4".equals(dataBean.getStatus())) {   // 进行中
                        // In-progress matches with project "2" and match_method "1" or "3" go to
                        // MatchActivity. Every other method and project pair goes to
                        // ScoreActivity, which also receives the team ids.
                        if (("1".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project())) ||
                                ("3".equals(dataBean.getMatch_method()) && "2".equals(dataBean.getMatch_project()))) {
                            Intent intent = new Intent(context, MatchActivity.class);
                            intent.putExtra("eventsid", dataBean.getEventsid());
                            intent.putExtra("match_method", dataBean.getMatch_method());    // 比赛方式
                            intent.putExtra("match_project", dataBean.getMatch_project());    // 比赛项目
                            intent.putExtra("eventsid", dataBean.getEventsid());
                            intent.putExtra("clubid", dataBean.getClubid());
                            intent.putExtra("teamname1", dataBean.getTeam_name1());    // 队员1
                            intent.putExtra("teamname2", dataBean.getTeam_name2());    // 队员2
                            if ("3".equals(dataBean.getMatch_method()) || "4".equals(dataBean.getMatch_method())) {
                                intent.putExtra("teamname1", dataBean.getTeam_name1());  // 队员
                                intent.putExtra("teamname2", dataBean.getTeam_name2());  // 队员
                            }
                            intent.putExtra("race_type", "活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                            intent.putExtra("startdate", dataBean.getStartdate());
                            intent.putExtra("enddate", dataBean.getEnddate());
                            intent.putExtra("address", dataBean.getAddress());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(context, ScoreActivity.class);
                            intent.putExtra("match_method", dataBean.getMatch_method());    // 比赛方式
                            intent.putExtra("match_project", dataBean.getMatch_project());    // 比赛项目
                            intent.putExtra("eventsid", dataBean.getEventsid());
                            signUp.putExtra("clubid", dataBean.getClubid());
                            intent.putExtra("teamname1", dataBean.getTeam_name1());    // 队员1
                            intent.putExtra("teamname2", dataBean.getTeam_name2());    // 队员2
                            intent.putExtra("teamid1", dataBean.getTeam_id1());
                            intent.putExtra("teamid2", dataBean.getTeam_id2());
                            intent.putExtra("race_type", "活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                            intent.putExtra("startdate", dataBean.getStartdate());
                            intent.putExtra("enddate", dataBean.getEnddate());
                            intent.putExtra("address", dataBean.getAddress());
                            intent.putExtra("clubid", dataBean.getClubid());
                            startActivity(intent);
                        }
                    } else if ("9".equals(dataBean.getStatus())) {
                        // Status "9" opens ScoreActivity with the same extras as the in-progress
                        // score path.
                        Intent intent = new Intent(context, ScoreActivity.class);
                        intent.putExtra("match_method", dataBean.getMatch_method());    // 比赛方式
                        intent.putExtra("match_project", dataBean.getMatch_project());    // 比赛项目
                        signUp.putExtra("clubid", dataBean.getClubid());
                        intent.putExtra("teamname1", dataBean.getTeam_name1());    // 队员1
                        intent.putExtra("teamname2", dataBean.getTeam_name2());    // 队员2
                        intent.putExtra("teamid1", dataBean.getTeam_id1());
                        intent.putExtra("teamid2", dataBean.getTeam_id2());
                        intent.putExtra("eventsid", dataBean.getEventsid());
                        intent.putExtra("race_type", "活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                        intent.putExtra("startdate", dataBean.getStartdate());
                        intent.putExtra("enddate", dataBean.getEnddate());
                        intent.putExtra("address", dataBean.getAddress());
                        intent.putExtra("clubid", dataBean.getClubid());
                        startActivity(intent);
                    } else if ("5".equals(dataBean.getStatus())) {
                        // This launch sends race_type without the "活动类型：" prefix, unlike the
                        // status "4" MatchActivity launch.
                        Intent intent = new Intent(context, MatchActivity.class);
                        intent.putExtra("eventsid", dataBean.getEventsid());
                        intent.putExtra("teamname1", dataBean.getTeam_name1());
                        intent.putExtra("teamname2", dataBean.getTeam_name2());
                        intent.putExtra("match_method", dataBean.getMatch_method());    // 比赛方式
                        intent.putExtra("match_project", dataBean.getMatch_project());    // 比赛项目
                        intent.putExtra("race_type", StringUtils.get_race_type(dataBean.getMatch_method()));
                        intent.putExtra("startdate", dataBean.getStartdate());
                        intent.putExtra("enddate", dataBean.getEnddate());
                        intent.putExtra("address", dataBean.getAddress());
                        intent.putExtra("clubid", dataBean.getClubid());
                        startActivity(intent);
                    } else if ("10".equals(dataBean.getStatus())) { // 活动结束
                        signUp.putExtra("race_type", "活动类型：" + StringUtils.get_race_type(dataBean.getMatch_method()));
                        signUp.putExtra("events_type", 1);
                        signUp.putExtra("match_method", dataBean.getMatch_method());
                        signUp.putExtra("match_project", dataBean.getMatch_project());
                        String team_name1 = dataBean.getTeam_name1();
                        String team_name2 = dataBean.getTeam_name2();
                        if (!TextUtils.isEmpty(team_name1) && !TextUtils.isEmpty(team_name2)) {
                            String team_name = team_name1 + "," + team_name2;
                            SharedPreUtils.getInstance().putTeamName(team_name);
                        }
                        signUp.putExtra("startdate", dataBean.getStartdate());
                        signUp.putExtra("enddate", dataBean.getEnddate());
                        signUp.putExtra("address", dataBean.getAddress());
                        signUp.putExtra("eventsid", dataBean.getEventsid());
                        SharedPreUtils.getInstance().putClubId(dataBean.getClubid());
                        signUp.putExtra("title", "查看赛况");
                        signUp.putExtra("button_status", "3");
                        signUp.putExtra("clubid", dataBean.getClubid());
                        startActivity(signUp);
                    }
                }
            }
        });
        // 俱乐部人员
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Members are shown as a horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberListView.setLayoutManager(layoutManager);
        galleryClubAdapter = new GalleryClubAdapter(context, memberList);
        memberListView.setAdapter(galleryClubAdapter);
        // The position given to the click is used to index memberList, the list the adapter draws
        // from.
        galleryClubAdapter.setOnItemClickListener(new MyViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent clubPerson = new Intent(context, ClubPersonDetailActivity.class);
                clubPerson.putExtra("clubId", memberList.get(position).getClubid());
                clubPerson.putExtra("userId", memberList.get(position).getUserid());
                startActivity(clubPerson);
            }
        });

        // 俱乐部公告
        noticeAdapter = new NoticeAdapter(context, noticeList);
        // Announcements reuse the activity's noticeList through the inner NoticeAdapter.
        noticeListView.setAdapter(noticeAdapter);
    }

    /**
     * ButterKnife sends clicks on every listed id to this method. more_member_tv has no bound
     * field, but clicks on it are still handled here.
     */
    @OnClick({R.id.title_left_layout, R.id.title_right_layout, R.id.create_event_text, R.id.admin_layout, R.id.edit_club_text, R.id.account_layout, R.id.event_layout, R.id.more_member_tv, R.id.notice_layout, R.id.member_layout})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                // Shares whatever the last detail response supplied. Before that response arrives,
                // the share fields are null.
                WeChatShareUtils.wechatShare(this, shareTitle, shareContent, sharePic, shareUrl);
                break;
            case R.id.create_event_text:
                // 创建活动
                Intent createEventIntent = new Intent(context, CreateEventSelectTypeActivity.class);
                // Target screens read the club id under different keys, "clubId" or "clubid", so
                // each key must match what its screen expects.
                createEventIntent.putExtra("clubId", clubId);
                startActivity(createEventIntent);
                break;
            case R.id.admin_layout:
                // 设置管理人员
                Intent adminIntent = new Intent(context, SetAdminActivity.class);
                adminIntent.putExtra("clubId", clubId);
                adminIntent.putExtra("intoTag", "1");
                startActivity(adminIntent);
                break;
            case R.id.edit_club_text:
                // 编辑更新俱乐部
                Intent clubInfo = new Intent(context, ClubInfoActivity.class);
                clubInfo.putExtra("clubname", clubName);
                clubInfo.putExtra("club_logo", clubLogo);
                clubInfo.putExtra("club_address", clubAddress);
                clubInfo.putExtra("club_content", clubContent);
                clubInfo.putExtra("clubid", clubId);
                clubInfo.putExtra("is_review", clubReview);
                clubInfo.putExtra("review_items", clubItem);
                // Request code 11 is what onActivityResult checks for before refetching.
                startActivityForResult(clubInfo, 11);
                break;
            case R.id.account_layout:
                // 俱乐部账户明细
                Intent accountIntent = new Intent(context, AccountDetailActivity.class);
                // Sends the income strings cached from the last detail response, unchanged.
                accountIntent.putExtra("current_income", currentIncome);
                accountIntent.putExtra("total_income", clubIncome);
                accountIntent.putExtra("clubid", clubId);
                startActivity(accountIntent);
                break;
            case R.id.event_layout:
                // 俱乐部所有活动
                Intent allEvent = new Intent(context, ClubAllEventActivity.class);
                allEvent.putExtra("clubId", clubId);
                startActivity(allEvent);
                break;
            // Both ids fall through to the same member screen.
            case R.id.more_member_tv:
            case R.id.member_layout:
                // 俱乐部所有人员
                Intent people = new Intent(context, ClubMemberActivity.class);
                people.putExtra("clubid", clubId);
                startActivity(people);
                break;
            case R.id.notice_layout:
                // 俱乐部公告
                Intent notice = new Intent(context, ClubAnnounceActivity.class);
                notice.putExtra("clubId", clubId);
                startActivity(notice);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit screen, request code 11, triggers a refresh. The detail
        // and members are reloaded, while the events and announcements are not.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            getClubDetailData();
            getClubMemberData();
        }
    }

    /**
     * Posts the detail response to the handler as message 11.
     */
    public void getClubDetailData() {
        // 俱乐部详情
        Map params = new HashMap<>();
        params.put("type", "8019");
        params.put("clubid", clubId);
        // obtainMessage gives a message already targeted at this handler, so sendToTarget queues
        // it for the main thread.
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, ClubDetailRep.class, new IRequestTCallBack<ClubDetailRep>() {
            @Override
            public void onSuccess(ClubDetailRep data) {
                Message message = handler.obtainMessage();
                message.obj = data;
                message.what = 11;
                message.sendToTarget();
            }

            // A failed request is dropped. The screen keeps whatever it showed before.
            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * Posts the event page to the handler as message 12.
     */
    public void getClubEventData() {
        // 俱乐部活动列表
        Map params = new HashMap<>();
        params.put("type", "8021");
        params.put("clubid", clubId);
        // Requests the first page of ten, although the handler keeps only three of them.
        params.put("pagesize", 10);
        params.put("page", 1);
        params.put("orderby", 2);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, AllClubRaceResp.class, new IRequestTCallBack<AllClubRaceResp>() {
            @Override
            public void onSuccess(AllClubRaceResp data) {
                Message message = handler.obtainMessage();
                message.obj = data;
                message.what = 12;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    /**
     * 俱乐部人员
     */
    private void getClubMemberData() {
        // Posts the member list to the handler as message 13. Failures are ignored, as in the
        // detail request.
        Map params = new HashMap<>();
        params.put("type", "8006");
        params.put("clubid", clubId);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL,
                params,
                PeopleResp.class,
                new IRequestTCallBack<PeopleResp>() {

                    @Override
                    public void onSuccess(PeopleResp data) {
                        Message message = handler.obtainMessage();
                        message.obj = data;
                        message.what = 13;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * 俱乐部公告
     */
    private void getNoticeData() {
        // Posts the first page of up to ten announcements to the handler as message 14.
        Map params = new HashMap<>();
        params.put("clubid", clubId);
        params.put("type", "8018");
        params.put("pagesize", 10);
        params.put("page", 1);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL,
                params,
                ClubAnoounceResp.class,
                new IRequestTCallBack<ClubAnoounceResp>() {

                    @Override
                    public void onSuccess(ClubAnoounceResp data) {
                        Message message = handler.obtainMessage();
                        message.obj = data;
                        message.what = 14;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }

    /**
     * A list adapter for announcements. It is an inner class so it can be built from the activity,
     * and it reads the list it was given on every call.
     */
    public class NoticeAdapter extends BaseAdapter {

        private Context mContext;
        private List<ClubAnoounceResp.DataBean> list;
        private LayoutInflater layoutInflater;

        public NoticeAdapter(Context context, List<ClubAnoounceResp.DataBean> list) {
            // Keeps the caller's list by reference, so changes the activity makes show up after
            // notifyDataSetChanged.
            this.list = list;
            this.mContext = context;
            this.layoutInflater = LayoutInflater.from(context);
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
            // The row position doubles as the item id, so ids are not stable across refreshes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.club_notice_item, null);
                holder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                holder.time_text = (TextView) convertView.findViewById(R.id.time_text);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each row shows the announcement's content and its creation time as given.
            ClubAnoounceResp.DataBean itemData = list.get(position);
            holder.name_text.setText(itemData.getContent());
            holder.time_text.setText(itemData.getCreatetime());
            return convertView;
        }

        /**
         * Holds the two text views of one row, so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView name_text;
            TextView time_text;
        }
    }

}
