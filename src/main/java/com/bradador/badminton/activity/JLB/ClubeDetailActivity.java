/*
 * Shows one club's detail screen: its logo, name, income figures, review mode, a horizontal strip
 * of members and up to three recent events, plus entry points to editing, announcements, members,
 * accounts, admin setup and event creation. The club id arrives in the launching intent and goes
 * with each of three requests to one endpoint. Each response or failure is posted to mHandler as a
 * message code (1 detail, 2 members, 3 events, 0 failure). The handler writes results into views
 * and into fields that the click listeners read later. Tapping an event routes it by event type
 * and status to the sign-up, pairing or score screen, storing ids in SharedPreUtils on the way.
 */
package com.bradador.badminton.activity.JLB;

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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.BS.GameTypeActivity;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.HomeActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.club.ClubPersonDetailActivity;
import com.bradador.badminton.activity.club.club.SetAdminActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.model.ClubDetailRep;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PeopleResp;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.WeChatShareUtils;
import com.bradador.badminton.view.MyViewHolder;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * String fields such as the share text, incomes and review settings are filled only when the
 * handler receives message 1, so a listener fired before that passes whatever the launching intent
 * supplied, or null.
 */
public class ClubeDetailActivity extends BaseActivity {


    /**
     * These four views are injected by ButterKnife.bind in onCreate, which must run after
     * setContentView or the ids cannot be found.
     */
    @BindView(R.id.create_events_btn)
    Button createEventsBtn;
    @BindView(R.id.create_event_layout)
    LinearLayout createEventLayout;
    @BindView(R.id.admin_text)
    TextView adminText;
    @BindView(R.id.admin_layout)
    LinearLayout adminLayout;
    private ClubRaceAdapter mRace_adapter;
    /**
     * This list is the same instance handed to mRace_adapter, so filling it and calling
     * notifyDataSetChanged is how new events reach the ListView.
     */
    private ArrayList<AllClubRaceResp.DataBean> mClub_race_data;
    private ListView mListview_club;
    private TextView mClub_race_more;
    private RecyclerView mRecyclerView;
    private GalleryClubAdapter mAdapter;
    private TextView mTv_member_count;
    private ImageView mClub_logo;

    private String mUrl;
    /**
     * All three requests post to this one address and tell the server what they want through the
     * "type" parameter.
     */
    String url = GlobalSystemUtils.CLUB_EVENT+ NetTask.CLUB_EVENT;
    private TextView mCurrent_income;
    private TextView mTotal_income;
    private TextView mTv_check_method;
    /**
     * Shared by reference with mAdapter; the handler clears and refills it in place rather than
     * replacing it, so the adapter keeps seeing the current members.
     */
    private List<PeopleResp.DataBean> mDatas;

    private String mClubid;
    private String mTitle;
    private String mContent;
    private TextView tv_title;
    /**
     * mCurrent_income1 and mIncome hold the raw income strings from the detail response; they feed
     * both the two income TextViews and the extras passed to AccountDetailActivity.
     */
    private String mCurrent_income1;
    private String mIncome;
    private String mPic_url;
    private String mClubname;
    private String mClub_logo1;
    private String mClub_address;
    private String mClub_content;
    /**
     * mIs_review and mReview_items come only from the detail response and are forwarded unchanged
     * to ClubInfoActivity; the intent never sets them, so they are null until message 1 arrives.
     */
    private String mIs_review;
    private String mReview_items;
    private LinearLayout account_info;
    private RelativeLayout edit_club;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clube_detail);
        ButterKnife.bind(this);
        context = this;
        // initview must run before the requests, because it reads mClubid from the intent and
        // creates the lists and adapters the handler fills; calling a get_ method first would send
        // a null clubid.
        initview();
        get_club_data();
        get_club_members();
        get_club_race();

    }

    @Override
    protected void onResume() {
        super.onResume();
        get_club_data();
        get_club_members();
    }

    private void initview() {
        // The club name, logo, address and content from the intent are only initial values; the
        // detail response overwrites all four.
        Intent intent = getIntent();
        mClubid = intent.getStringExtra("clubid");
        mClubname = intent.getStringExtra("clubname");
        mClub_logo1 = intent.getStringExtra("club_logo");
        mClub_address = intent.getStringExtra("club_address");
        mClub_content = intent.getStringExtra("club_content");
        //返回键

        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //分享按钮
        TextView tv_function = (TextView) findViewById(R.id.tv_function);
        tv_function.setText("分享");
        tv_function.setVisibility(View.VISIBLE);


        //标题
        tv_title = (TextView) findViewById(R.id.tv_title);
        mCurrent_income = (TextView) findViewById(R.id.tv_current_income);
        mTotal_income = (TextView) findViewById(R.id.tv_total_income);
        mClub_logo = (ImageView) findViewById(R.id.iv_club_logo);
        mClub_race_more = (TextView) findViewById(R.id.tv_club_race_more);
         mClub_race_more = (TextView) this.findViewById(R.id.tv_club_race_more);
         mTv_member_count = (TextView) this.findViewById(R.id.tv_member_count);
         mTv_check_method = (TextView) this.findViewById(R.id.tv_check_method);

         account_info =  this.findViewById(R.id.account_info);
         // Shares the title, content, picture and link taken from the "share" part of the detail
         // response; before that response, or if it had no share object, all four are null.
         tv_function.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 //分享到微信
                 WeChatShareUtils.wechatShare(ClubeDetailActivity.this,mTitle,mContent,mPic_url,mUrl);
             }
         });

         //账户信息点击事件
         account_info.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 Intent intent = new Intent(ClubeDetailActivity.this,AccountDetailActivity.class);
                 // The empty-string concatenation turns a null income into the text "null" rather
                 // than passing a null extra.
                 intent.putExtra("current_income",""+mCurrent_income1);
                 intent.putExtra("total_income",""+mIncome);
                 intent.putExtra("clubid",mClubid);
                 startActivity(intent);
             }
         });


         //更多活动点击事件
        mClub_race_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubeDetailActivity.this,AllClubRaceActivity.class);
                intent.putExtra("clubid",mClubid);
                startActivity(intent);
            }
        });
        //俱乐部成员点击事件
        RelativeLayout mClubmember = (RelativeLayout)this.findViewById(R.id.club_member);
        mClubmember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubeDetailActivity.this, ClubMemberActivity.class);
                intent.putExtra("clubid",mClubid);
                startActivity(intent);
            }
        });

        //编辑俱乐部信息
        edit_club =  this.findViewById(R.id.edit_club_info);
        // The edit entry starts hidden or shown according to the layout and is made visible only
        // by the creator check in the handler; it hands over the current club fields and review
        // settings.
        edit_club.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubeDetailActivity.this, ClubInfoActivity.class);
                intent.putExtra("clubname",mClubname);
                intent.putExtra("club_logo",mClub_logo1);
                intent.putExtra("club_address",mClub_address);
                intent.putExtra("club_content",mClub_content);
                intent.putExtra("clubid",mClubid);
                intent.putExtra("is_review",mIs_review);
                intent.putExtra("review_items",mReview_items);
                startActivity(intent);
            }
        });

        //俱乐部公告
        RelativeLayout mClub_intro = (RelativeLayout)this.findViewById(R.id.club_intro);
        // This target gets the key "clubId" while others get "clubid", so copy the exact key when
        // changing any of these extras.
        mClub_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ClubeDetailActivity.this,ClubAnnounceActivity.class);
                intent.putExtra("clubId",mClubid);
                startActivity(intent);
            }
        });

        //成员列表数据初始化
        mDatas = new ArrayList<>();
        // The member strip is a RecyclerView with a horizontal LinearLayoutManager; rows come from
        // mDatas through GalleryClubAdapter.
        mRecyclerView =(RecyclerView)this.findViewById(R.id.id_recyclerview_horizontal);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mAdapter = new GalleryClubAdapter(this, mDatas);
        mRecyclerView.setAdapter(mAdapter);
        // The tapped position indexes mDatas directly, which is safe because the adapter is built
        // on that same list.
        mAdapter.setOnItemClickListener(new MyViewHolder.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(ClubeDetailActivity.this, ClubPersonDetailActivity.class);
                intent.putExtra("clubId",mDatas.get(position).getClubid());
                intent.putExtra("userId",mDatas.get(position).getUserid());
                startActivity(intent);
            }
        });
        //俱乐部活动
        mClub_race_data = new ArrayList<>();
        // mRace_adapter shows at most three of mClub_race_data, so a tap position is always below
        // three and getItem returns the matching event.
        mListview_club = (ListView) this.findViewById(R.id.listview_club_race);
        mRace_adapter = new ClubRaceAdapter(this,mClub_race_data);
        mListview_club.setAdapter(mRace_adapter);

        //活动跳转
        mListview_club.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AllClubRaceResp.DataBean item = mRace_adapter.getItem(position);
                // The event id is stored before any branching, so it is written on every tap, even
                // when the status matches no branch and nothing opens.
                SharedPreUtils.getInstance().putEventsId(item.getEventsid());
                String events_type = item.getEvents_type();//活动类型(0普通1比赛)
                Intent intent = new Intent(ClubeDetailActivity.this, SignUpActivity.class);
                // Normal activities always open SignUpActivity, with only the title and
                // button_status varying by status.
                if ("0".equals(events_type)){//普通活动


                    //再次判断活动状态
                    String status = item.getStatus();//活动状态(4报名结束10比赛结束)

                    // For status "4" the start date is compared with the current date from
                    // DateUtil. A result of 1 gives the title 待开始 with button_status "2"; any
                    // other result gives 正在进行 with button_status "5".
                    if ("4".equals(status))
                    {
                        String fallCurrentDate = DateUtil.getFallCurrentDate();
                        String startdate = item.getStartdate();
                        int compare_date = DateUtil.compare_date(startdate, fallCurrentDate);
                        if (compare_date == 1){
                            intent.putExtra("title","待开始");
                            intent.putExtra("button_status","2");
                            SharedPreUtils.getInstance().putClubId(item.getClubid());
                        }else{
                            intent.putExtra("title","正在进行");
                            intent.putExtra("button_status","5");
                        }
                        intent.putExtra("clubid",item.getClubid());
                    }else if ("10".equals(status))//结束
                    {
                        intent.putExtra("title","活动结束");
                        intent.putExtra("button_status","4");
                    }else {//报名状态
                        intent.putExtra("title","报名中");
                        intent.putExtra("button_status","1");
                    }

                    intent.putExtra("race_type","活动类型：普通活动");
                    intent.putExtra("events_type",0);
                    intent.putExtra("startdate",item.getStartdate());
                    intent.putExtra("enddate",item.getEnddate());
                    intent.putExtra("address",item.getAddress());
                    intent.putExtra("eventsid",item.getEventsid());//活动ID
                    SharedPreUtils.getInstance().putClubId(item.getClubid());
                    startActivity(intent);
                    // Only this normal-activity path finishes the detail screen after starting the
                    // next one; the match branches below leave it on the back stack.
                    finish();
                }else {
                    // Match events with status "2" or "3" go to SignUpActivity with button_status
                    // "1", carrying match_method, match_project and the race label built by
                    // get_race_type.
                    if ("2".equals(item.getStatus())||"3".equals(item.getStatus())){//报名中或报名满

                        String match_method = item.getMatch_method();//赛制方式(1单循环2队内对抗)
                        intent.putExtra("race_type","活动类型："+get_race_type(item.getMatch_method()));
                        intent.putExtra("events_type",1);
                        intent.putExtra("match_method",match_method);
                        intent.putExtra("match_project",item.getMatch_project());
                        intent.putExtra("clubid",item.getClubid());
                        String team_name1 = item.getTeam_name1();
                        String team_name2 = item.getTeam_name2();
                        // Team names go into the intent only for match methods "3" and "4".
                        if ("3".equals(match_method)||"4".equals(match_method)){
                            intent.putExtra("teamname1",item.getTeam_name1());
                            intent.putExtra("teamname2",item.getTeam_name2());
                        }
                        // The combined "name1,name2" string is stored only when both names are
                        // non-empty, so an earlier stored value stays when either one is missing.
                        if (!TextUtils.isEmpty(team_name1)&&!TextUtils.isEmpty(team_name2)){
                            String s = team_name1 + "," + team_name2;
                            SharedPreUtils.getInstance().putTeamName(s);
                        }
                        intent.putExtra("startdate",item.getStartdate());
                        intent.putExtra("enddate",item.getEnddate());
                        intent.putExtra("address",item.getAddress());
                        intent.putExtra("eventsid",item.getEventsid());
                        SharedPreUtils.getInstance().putClubId(item.getClubid());
                        intent.putExtra("title","报名中");
                        intent.putExtra("button_status","1");
                        startActivity(intent);
                    }else if ("4".equals(item.getStatus())){//报名结束
                        // A closed sign-up ("4") goes to MatchActivity only when match_project is
                        // "2" and match_method is "1" or "3"; every other pair, for example method
                        // "2" with project "2", opens ScoreActivity with the team ids.
                        if (("1".equals(item.getMatch_method())&&"2".equals(item.getMatch_project()))||("3".equals(item.getMatch_method())&&"2".equals(item.getMatch_project()))){
                            Intent intent1 = new Intent(ClubeDetailActivity.this, MatchActivity.class);
                            intent1.putExtra("eventsid",item.getEventsid());
                            intent1.putExtra("match_method",item.getMatch_method());
                            intent1.putExtra("match_project",item.getMatch_project());
                            intent1.putExtra("eventsid",item.getEventsid());
                            intent1.putExtra("clubid",item.getClubid());
                            intent1.putExtra("teamname1",item.getTeam_name1());
                            intent1.putExtra("teamname2",item.getTeam_name2());
                            if ("3".equals(item.getMatch_method())||"4".equals(item.getMatch_method())){
                                intent1.putExtra("teamname1",item.getTeam_name1());
                                intent1.putExtra("teamname2",item.getTeam_name2());
                            }
                            intent1.putExtra("race_type","活动类型："+get_race_type(item.getMatch_method()));
                            intent1.putExtra("startdate",item.getStartdate());
                            intent1.putExtra("enddate",item.getEnddate());
                            intent1.putExtra("address",item.getAddress());
                            startActivity(intent1);
                        }else{
                            Intent intent1 = new Intent(ClubeDetailActivity.this, ScoreActivity.class);
                            intent1.putExtra("match_method", item.getMatch_method());
                            intent1.putExtra("match_project", item.getMatch_project());
                            intent1.putExtra("eventsid", item.getEventsid());
                            intent.putExtra("clubid",item.getClubid());
                            intent1.putExtra("teamname1", item.getTeam_name1());
                            intent1.putExtra("teamname2", item.getTeam_name2());
                            intent1.putExtra("teamid1", item.getTeam_id1());
                            intent1.putExtra("teamid2", item.getTeam_id2());
                            intent1.putExtra("race_type", "活动类型：" + get_race_type(item.getMatch_method()));
                            intent1.putExtra("startdate", item.getStartdate());
                            intent1.putExtra("enddate", item.getEnddate());
                            intent1.putExtra("address", item.getAddress());
                            intent1.putExtra("clubid",item.getClubid());
                            startActivity(intent1);
                        }
                    }else if ("9".equals(item.getStatus())){//比赛

                        // Status "9" always opens ScoreActivity with both team names and ids,
                        // whatever the match method.
                        Intent intent1 = new Intent(ClubeDetailActivity.this,ScoreActivity.class);
                        intent1.putExtra("match_method", item.getMatch_method());
                        intent1.putExtra("match_project", item.getMatch_project());
                        intent.putExtra("clubid",item.getClubid());
                        intent1.putExtra("teamname1", item.getTeam_name1());
                        intent1.putExtra("teamname2", item.getTeam_name2());
                        intent1.putExtra("teamid1", item.getTeam_id1());
                        intent1.putExtra("teamid2", item.getTeam_id2());
                        intent1.putExtra("eventsid", item.getEventsid());
                        intent1.putExtra("race_type", "活动类型：" + get_race_type(item.getMatch_method()));
                        intent1.putExtra("startdate", item.getStartdate());
                        intent1.putExtra("enddate", item.getEnddate());
                        intent1.putExtra("address", item.getAddress());
                        intent1.putExtra("clubid",item.getClubid());
                        startActivity(intent1);
                    }else if ("5".equals(item.getStatus())){//配对
                        // Status "5" opens MatchActivity; unlike the other branches, race_type
                        // here holds only the label from get_race_type, without the 活动类型： prefix.
                        Intent intent1 = new Intent(ClubeDetailActivity.this, MatchActivity.class);//配对跳转到MatchActivity
                        intent1.putExtra("eventsid",item.getEventsid());
                        intent1.putExtra("teamname1",item.getTeam_name1());
                        intent1.putExtra("teamname2",item.getTeam_name2());
                        intent1.putExtra("match_method",item.getMatch_method());
                        intent1.putExtra("match_project",item.getMatch_project());
                        intent1.putExtra("race_type",get_race_type(item.getMatch_method()));
                        intent1.putExtra("startdate",item.getStartdate());
                        intent1.putExtra("enddate",item.getEnddate());
                        intent1.putExtra("address",item.getAddress());
                        intent1.putExtra("clubid",item.getClubid());
                        startActivity(intent1);
                    }else if ("10".equals(item.getStatus())){
                        // Finished matches ("10") reuse SignUpActivity with the title 查看赛况 and
                        // button_status "3".
                        intent.putExtra("race_type","活动类型："+get_race_type(item.getMatch_method()));
                        intent.putExtra("events_type",1);//活动类型(0普通活动1比赛)
                        intent.putExtra("match_method",item.getMatch_method());
                        intent.putExtra("match_project",item.getMatch_project());
                        String team_name1 = item.getTeam_name1();
                        String team_name2 = item.getTeam_name2();
                        if (!TextUtils.isEmpty(team_name1)&&!TextUtils.isEmpty(team_name2)){
                            String s = team_name1 + "," + team_name2;
                            SharedPreUtils.getInstance().putTeamName(s);
                        }
                        intent.putExtra("startdate",item.getStartdate());
                        intent.putExtra("enddate",item.getEnddate());
                        intent.putExtra("address",item.getAddress());
                        intent.putExtra("eventsid",item.getEventsid());
                        SharedPreUtils.getInstance().putClubId(item.getClubid());
                        intent.putExtra("title","查看赛况");
                        intent.putExtra("button_status","3");
                        intent.putExtra("clubid",item.getClubid());
                        // Match statuses "1", "6", "7" and "8", and any code not listed, fall
                        // through every branch, so tapping such an event opens nothing.
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    @OnClick({R.id.admin_layout, R.id.create_events_btn, R.id.create_event_layout})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.admin_layout:
                intent = new Intent(context, SetAdminActivity.class);
                intent.putExtra("clubId",mClubid);//俱乐部id
                intent.putExtra("intoTag","1");
                startActivity(intent);
                break;
            case R.id.create_events_btn:
            case R.id.create_event_layout:
                intent = new Intent(context, GameTypeActivity.class);
                intent.putExtra("clubId",mClubid);//俱乐部id
                intent.putExtra("clubName",mClubname);//俱乐部name
                SharedPreUtils.getInstance().putClubId(mClubid);
                SharedPreUtils.getInstance().putClubName(mClubname);
                startActivity(intent);
                break;

        }
    }

    /**
     * 获取俱乐部成员列表
     */
    private void get_club_members() {
        // Sends the club id with type "8006". The parsed PeopleResp is posted as message 2 and any
        // failure as message 0, so all view updates happen in mHandler.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "8006");
        params.put("clubid", mClubid);
        OkHttpRequestManager.getInstance().call(url, params, PeopleResp.class, new IRequestTCallBack<PeopleResp>() {
            @Override
            public void onSuccess(PeopleResp peopleResp) {
                Message message = mHandler.obtainMessage(2, peopleResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    public void get_club_data() {
        // Sends the club id with type "8019" and posts the parsed ClubDetailRep as message 1, or
        // message 0 on failure.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "8019");
        params.put("clubid", mClubid);
        OkHttpRequestManager.getInstance().call(url, params, ClubDetailRep.class, new IRequestTCallBack<ClubDetailRep>() {
            @Override
            public void onSuccess(ClubDetailRep clubDetail) {
                Message message = mHandler.obtainMessage(1, clubDetail);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 查看俱乐部活动列表
     */
    public void get_club_race() {
        // Only the first page of ten events is requested, with orderby 2; the adapter then shows
        // at most three of them.
        Map<String, Object> params = new HashMap<>();
        params.put("type", "8021");
        params.put("clubid", mClubid);
        params.put("pagesize", 10);
        params.put("page", 1);
        params.put("orderby", 2);
        OkHttpRequestManager.getInstance().call(url, params, AllClubRaceResp.class, new IRequestTCallBack<AllClubRaceResp>() {
            @Override
            public void onSuccess(AllClubRaceResp allClubRaceResp) {
                Message message = mHandler.obtainMessage(3, allClubRaceResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Created as a field during activity construction, so this handler is bound to the main looper
     * and every callback result is applied on the UI thread. The what codes are 0 for any failed
     * request, 1 for club detail, 2 for members and 3 for the event list.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The three requests share this one failure toast, so it does not say which
                // request failed.
                case 0:
                    Toast.makeText(ClubeDetailActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    ClubDetailRep clubDetail = (ClubDetailRep) msg.obj;
                    // A code of 1 counts as success; any other code shows the server's message. A
                    // null data object changes nothing.
                    if (clubDetail.getCode() == 1) {
                        ClubDetailRep.DataBean data = clubDetail.getData();
                        if (data != null) {
                            // The response can arrive after the user has left, so the logo load is
                            // skipped once the activity is finishing or destroyed; a failed load
                            // shows the club_logo drawable.
                            if (!ClubeDetailActivity.this.isFinishing() && !ClubeDetailActivity.this.isDestroyed()) {
                                Glide.with(ClubeDetailActivity.this).load(data.getPic()).error(R.drawable.club_logo).dontAnimate().into(mClub_logo);
                            }
                            mCurrent_income1 = data.getCurrent_income();
                            mIs_review = data.getIs_review();
                            mReview_items = data.getReview_items();
                            mIncome = data.getIncome();
                            //分享
                            ClubDetailRep.DataBean.ShareBean share = data.getShare();
                            if (share!=null){
                                mContent = share.getContent();
                                mUrl = share.getUrl();
                                mTitle = share.getTitle();
                                mPic_url = share.getPicurl();
                            }

                            tv_title.setText(data.getClubname());
                            mClubname = data.getClubname();
                            mCurrent_income.setText(""+mCurrent_income1);
                            mTotal_income.setText(""+mIncome);
                            mClub_logo1 = data.getPic();
                            mClub_address = data.getAddress();
                            mClub_content = data.getContent();
                            if ("1".equals(data.getIs_review())){
                                mTv_check_method.setText("需要审核");
                            }else{
                                mTv_check_method.setText("无需审核");
                            }

                            // The owner check compares the user id held in HomeActivity.instance
                            // with the club's userid. On a match the admin, edit and account views
                            // are shown; nothing here hides them again, and with no HomeActivity
                            // instance or an empty user id they stay as laid out.
                            HomeActivity  instance = HomeActivity.instance;
                            if (instance!=null){
                                String userId = instance.userId;
                                if (!TextUtils.isEmpty(userId)){
                                    if (instance.userId.equals(data.getUserid())){
                                        adminLayout.setVisibility(View.VISIBLE);
                                        // Shows the current and total admin counts as, for
                                        // example, "2/5" for two of five admins.
                                        adminText.setText(data.getCurrent_admin_counts()+"/"+data.getAll_admin_counts());
                                        edit_club.setVisibility(View.VISIBLE);
                                        account_info.setVisibility(View.VISIBLE);
                                    }
                                }
                            }


                        }
                    } else {
                        Toast.makeText(ClubeDetailActivity.this, clubDetail.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 2:
                    PeopleResp peopleResp = (PeopleResp) msg.obj;
                    if (peopleResp.getCode() == 1) {
                        List<PeopleResp.DataBean> data = peopleResp.getData();
                        // An empty or null member list leaves the count text and the strip as they
                        // were. Twelve members, for example, give the text 12人 and replace the
                        // list contents.
                        if (data != null && data.size() > 0) {
                            mTv_member_count.setText(data.size()+"人");
                            mDatas.clear();
                            mDatas.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(ClubeDetailActivity.this, peopleResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;

                case 3:
                    AllClubRaceResp allClubRaceResp = (AllClubRaceResp) msg.obj;
                    if (allClubRaceResp.getCode() == 1) {
                        List<AllClubRaceResp.DataBean> data = allClubRaceResp.getData();
                        if (data != null && data.size() > 0) {
                            createEventLayout.setVisibility(View.GONE);
                            // The "more" link is shown once three or more events come back. With
                            // two events it is hidden; with ten it is shown and three rows appear.
                            if (data.size() < 3) {
                                mClub_race_more.setVisibility(View.GONE);
                            } else {
                                mClub_race_more.setVisibility(View.VISIBLE);
                            }
                            // Events are appended, not replaced; this is only called from
                            // onCreate, so the list is filled once per screen instance.
                            mClub_race_data.addAll(data);
                            mRace_adapter.notifyDataSetChanged();
                        }else{//show create event layout
                            // With no events the create-event layout takes the place of the list.
                            createEventLayout.setVisibility(View.VISIBLE);
                            mClub_race_more.setVisibility(View.GONE);
                        }
                    } else {
                        Toast.makeText(ClubeDetailActivity.this, allClubRaceResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * 比赛状态
     */
    public String get_status(String status) {
        // Maps status codes "1" to "10" to their display labels. Any other code gives an empty
        // string, and a null argument throws a NullPointerException from the string switch, so
        // callers pass ""+status, which turns null into "null" and so into an empty label.
        String button_status = "";
        switch (status) {
            case "1"://未报名
                button_status = "未报名";
                break;
            case "2"://报名中
                button_status = "报名中";
                break;
            case "3"://报名满
                button_status = "报名满";
                break;
            case "4"://报名结束
                button_status = "报名结束";
                break;
            case "5"://配对
                button_status = "配对";
                break;
            case "6"://排赛
                button_status = "排赛";
                break;
            case "7"://完成
                button_status = "完成";
                break;
            case "8"://秩序册
                button_status = "秩序册";
                break;
            case "9"://比赛
                button_status = "比赛";
                break;
            case "10"://比赛结束
                button_status = "比赛结束";
                break;
        }
        return button_status;
    }


    /**
     * 比赛类型
     */
    public String get_race_type(String match_method) {
        // Maps match_method codes "1" to "4" to their labels and returns an empty string for any
        // other code. Callers use that empty result to leave the race type text unset; a null
        // argument throws, as with any string switch.
        String button_status = "";
        switch (match_method) {
            case "1"://单循环
                button_status = "单循环";
                break;
            case "2"://队内对抗
                button_status = "队内对抗";
                break;
            case "3"://外循环
                button_status = "外循环";
                break;
            case "4"://红蓝对抗
                button_status = "红蓝对抗";
                break;
        }
        return button_status;
    }


    /**
     * Lists the club's events with a tag-held view holder, converting the status and match method
     * codes through the outer activity's get_status and get_race_type.
     */
    class ClubRaceAdapter extends BaseAdapter {
        Context mContext;
        List<AllClubRaceResp.DataBean> data;

        public ClubRaceAdapter(Context context, List<AllClubRaceResp.DataBean> data) {
            super();
            this.mContext = context;
            this.data = data;

        }

        @Override
        public int getCount() {
            if (data.size() <= 3) {
                data.size();
            }
            // 最多显示3条
            return data == null ? 0 : data.size() <= 3 ? data.size() : 3;
        }

        @Override
        public AllClubRaceResp.DataBean getItem(int position) {
            // Indexes the full backing list; positions stay valid because getCount never exceeds
            // its size.
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RaceViewHolder viewHolder;
            // Views are inflated and looked up only for a fresh row; recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                viewHolder = new RaceViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.listview_all_race_item, null);
                viewHolder.club_race_name = (TextView) convertView.findViewById(R.id.club_race_name);
                viewHolder.time = (TextView) convertView.findViewById(R.id.time);
                viewHolder.date = (TextView) convertView.findViewById(R.id.date);
                viewHolder.race_type = (TextView) convertView.findViewById(R.id.race_type);
                viewHolder.sign_in_state = (TextView) convertView.findViewById(R.id.sign_in_state);
                viewHolder.sign_money = (TextView) convertView.findViewById(R.id.sign_money);
                viewHolder.club_logo = (ImageView) convertView.findViewById(R.id.club_logo);
                viewHolder.club_name = (TextView) convertView.findViewById(R.id.club_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (RaceViewHolder) convertView.getTag();
            }
            AllClubRaceResp.DataBean dataBean = data.get(position);
            viewHolder.club_race_name.setText(dataBean.getEvents_name());
            String date1 = dataBean.getStartdate();
            // startdate must hold a date and a time separated by a space, because both halves are
            // read: the first goes to the date view and the second to the time view.
            String[] split = date1.split(" ");
            viewHolder.date.setText(split[0]);
            viewHolder.time.setText(split[1]);
            // Normal activities always get the fixed label. Matches get a label only when
            // get_race_type knows the method, so an unknown method leaves whatever text the
            // recycled row last held.
            if ("0".equals(dataBean.getEvents_type())){
                viewHolder.race_type.setText("活动类型：普通活动");
            }else if (!TextUtils.isEmpty(get_race_type(dataBean.getMatch_method()))){
                viewHolder.race_type.setText("活动类型："+get_race_type(dataBean.getMatch_method()));
            }
            dataBean.getStatus();
            // Builds the state text as label, two spaces, then signed-up over capacity; for
            // example status "2" with 5 of 12 gives 报名中  5/12.
            viewHolder.sign_in_state.setText(get_status(""+dataBean.getStatus())+"  "+ dataBean.getSignnum() + "/" + dataBean.getNums());
            viewHolder.sign_money.setText("￥ " + dataBean.getMoney());
            viewHolder.club_name.setText(dataBean.getClubname());
            return convertView;
        }
    }

    /**
     * Holds the views of one event row so getView can skip findViewById on recycled rows.
     */
    class RaceViewHolder {
        TextView race_type;
        TextView sign_money;
        TextView sign_in_state;
        TextView club_race_name;
        TextView time;
        TextView date;
        ImageView club_logo;
        TextView club_name;
    }

}
