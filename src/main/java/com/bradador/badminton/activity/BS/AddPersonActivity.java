/*
 * Lets the user pick people from two tabbed lists, frequent contacts and club members, narrow them
 * with a search box, and submit the picks to the server to add them to an event. On create it
 * reads the event settings from the intent, builds the two fragments and the tab pager, then asks
 * for the contact list. The contact result starts the club member request, and the member result
 * rewrites both tab titles with counts. Search text and tab switches are posted as
 * PersonSearchBean events from one worker thread, and TitleNameBean events update the selected
 * counts shown in the titles. Fragment taps toggle items in two selection lists that the "完成"
 * button submits; network and event results reach the UI through mHandler, keyed by message codes.
 */
package com.bradador.badminton.activity.BS;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.JLB.ClubMemberFragment;
import com.bradador.badminton.activity.JLB.ContactFragment;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AddMemberResp;
import com.bradador.badminton.model.ClubMemberResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PersonSearchBean;
import com.bradador.badminton.model.QueryContactResp;
import com.bradador.badminton.model.TitleNameBean;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements both fragment listener interfaces, so each fragment can report a tapped item back to
 * this activity, which keeps the selection.
 */
public class AddPersonActivity extends BaseActivity implements ContactFragment.OnFragmentInteractionListener,
        ClubMemberFragment.OnFragmentMmeberInteractionListener {
    @BindView(R.id.search_cancel)
    TextView searchCancel;
    @BindView(R.id.hint_text)
    TextView hintText;
    @BindView(R.id.search_et)
    EditText searchEt;
    /**
     * Selected contacts and selected club members, toggled by the fragment callbacks. Submitting
     * needs at least one entry in either list; contacts contribute getId() and club members
     * contribute getUserid().
     */
    private List<QueryContactResp.DataBean> mSignedMembers;
    private List<ClubMemberResp.DataBean> mSignedClubMembers;
    private List<Fragment> mFragmentList;
    private MyViewPagerAdapter myViewPagerAdapter;
    private String mMatch_method;
    private String mMatch_project;
    private String mTeam_name_text;
    private TextView mTv_team_name;
    private String mTitle;
    private String mButton_status;
    private String mRace_type;
    private String mClubid;
    private String mStartdate;
    private String mEnddate;
    private String mAddress;
    private String mEventsid;
    /**
     * True when the intent extra "first" is set. A successful add then opens SignUpActivity with
     * the event fields below; otherwise it returns result code 81 to the caller.
     */
    private boolean mFirst;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this object, so a
     * newer instance is not wiped when an older one is destroyed.
     */
    public static AddPersonActivity instance;
    private ClubMemberResp clubMemberResp;
    /**
     * Counts are kept as strings because they are pasted straight into tab titles. contactNumber
     * is set by message 45, clubNumber by message 46, and titleNumber by TitleNameBean events.
     */
    private String contactNumber;
    private String titleNumber;
    private String clubNumber;
    private String mTeamname1;
    private String mTeamname2;
    private String mTeam_names;
    private TabLayout tabLayout;
    /**
     * A single thread runs the posting tasks one after another. It is shut down in onDestroy.
     */
    private final ExecutorService searchExecutor = Executors.newSingleThreadExecutor();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_person);
        ButterKnife.bind(this);
        // Registration happens before the first request so that TitleNameBean events are received
        // from the start; it is undone in onDestroy.
        EventBus.getDefault().register(this);
        instance = this;

        // initview runs first because it creates titleList's initial entries and the adapter that
        // the later result messages update.
        initview();
        request_contacts();
    }

    /**
     * The annotation declares no thread mode, so EventBus calls this on whichever thread posts,
     * despite the name. The view work is therefore handed to mHandler instead of being done here.
     */
    @Subscribe
    public void onEventMainThread(TitleNameBean titleNameBean) {
        if (titleNameBean.getMap() != null) {

            // One message is obtained up front, and each branch below fills it and sends it
            // exactly once.
            Message message = mHandler.obtainMessage();
            // A "titleNum1" value of "TitleNumTag" means reload the contacts (message 42). Any
            // other "titleNum1" value is the selected count for tab 0. When "titleNum1" is absent,
            // "titleNum2" is taken as the count for tab 1. Example: a map of {"titleNum2":"3"}
            // gives titleNumber "3" and message 41 with "titleNum2", so tab 1 reads
            // "俱乐部成员(3/clubNumber)".
            if (titleNameBean.getMap().get("titleNum1") != null) {
                if (titleNameBean.getMap().get("titleNum1").equals("TitleNumTag")) {
                    message.what = 42;
                    message.sendToTarget();
                } else {
                    titleNumber = titleNameBean.getMap().get("titleNum1");
                    message.obj = "titleNum1";
                    message.what = 41;
                    message.sendToTarget();

                }

            } else {
                titleNumber = titleNameBean.getMap().get("titleNum2");
                message.obj = "titleNum2";
                message.what = 41;
                message.sendToTarget();

            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        searchExecutor.shutdown();
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    @OnClick({R.id.search_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:

                // Hides the keyboard and clears the box. If the box held text, setText also fires
                // the text watcher, which posts an empty query for the current tab. The two posts
                // below then send empty queries for both tabs, so each list's search is reset.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchEt.getWindowToken(), 0);
                searchEt.setText("");
                final Map<String, String> map = new HashMap<>();
                map.put("contactPerson", "");
                // Events are posted in order from one worker thread. Subscribers run on that thread
                // unless they declare another thread mode.
                searchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PersonSearchBean(map));

                    }
                });
                final Map<String, String> map2 = new HashMap<>();
                map2.put("clubPerson", "");
                searchExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new PersonSearchBean(map2));

                    }
                });
                break;
        }
    }

    private void initview() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("请选择");
        final TextView tvFunction = findViewById(R.id.tv_function);
        tvFunction.setText("完成");
        tvFunction.setVisibility(View.VISIBLE);
        LinearLayout team_name = findViewById(R.id.team_name);
        LinearLayout match_project = findViewById(R.id.match_project);
        TextView tv_match_project = findViewById(R.id.tv_match_project);
        TextView tv_team_name = findViewById(R.id.tv_team_name);


        Intent intent = getIntent();
        // These fields are read only in this branch. Message 1 forwards them to SignUpActivity.
        mFirst = intent.getBooleanExtra("first", false);
        if (mFirst) {
            mTitle = intent.getStringExtra("title");
            mButton_status = intent.getStringExtra("button_status");
            mRace_type = intent.getStringExtra("race_type");
            mClubid = intent.getStringExtra("clubid");
            mStartdate = intent.getStringExtra("startdate");
            mEnddate = intent.getStringExtra("enddate");
            mAddress = intent.getStringExtra("address");
        }


        mEventsid = intent.getStringExtra("eventsid");
        mMatch_method = intent.getStringExtra("match_method");
        mMatch_project = intent.getStringExtra("match_project");
        // This stored value only decides whether tapping the team label opens the picker; the
        // picker itself lists teamname1 and teamname2.
        mTeam_names = SharedPreUtils.getInstance().getTeamName();

        // Match methods "3" and "4" are team modes. Only they read team names, show the team row,
        // and send a teamid of "1" or "2" on submit.
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            mTeamname1 = intent.getStringExtra("teamname1");
            mTeamname2 = intent.getStringExtra("teamname2");


        }

        Log.e("mMatch_method", mMatch_method + "  " + mMatch_project);

        if (TextUtils.isEmpty(mMatch_method)) {
            team_name.setVisibility(View.GONE);
            match_project.setVisibility(View.GONE);
        } else if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            team_name.setVisibility(View.VISIBLE);
            // An INTO_TAG of "RED" shows the first team's name; any other value shows the second.
            if (getIntent().getStringExtra("INTO_TAG").equals("RED")) {
                tv_team_name.setText(mTeamname1);
            } else {
                tv_team_name.setText(mTeamname2);

            }
            match_project.setVisibility(View.VISIBLE);
            // A project of "1" is shown as singles; every other value, including null, is shown as
            // doubles.
            if ("1".equals(mMatch_project)) {
                tv_match_project.setText("单打");
            } else {
                tv_match_project.setText("双打");
            }
        }
        // An eventType of "1" shows the hint and the project row whatever the match method. The
        // hint text depends on the project: several people may be picked for singles, or one or
        // two partners for doubles.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("eventType"))){
            if(getIntent().getStringExtra("eventType").equals("1")){
                hintText.setVisibility(View.VISIBLE);
                match_project.setVisibility(View.VISIBLE);
                if ("1".equals(mMatch_project)) {
                    tv_match_project.setText("单打");
                    hintText.setText("请选择需添加的人员，可多选");
                } else {
                    tv_match_project.setText("双打");
                    hintText.setText("请选择1人或2人，同时选择2人时则默认互为搭档");
                }
            }
        }

        // This is the same view as tv_team_name above. Its displayed text decides the teamid sent
        // on submit.
        mTv_team_name = findViewById(R.id.tv_team_name);

        if (!TextUtils.isEmpty(mTeam_name_text)) {
            mTv_team_name.setText(mTeam_name_text);
        }

        mTv_team_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(mTeam_names)) {
                    // The picker offers the two team names in that order; the picked name replaces
                    // the label text, and the submit handler maps it to a teamid.
                    final String[] names = new String[]{mTeamname1, mTeamname2};

                    OptionPicker picker = new OptionPicker(AddPersonActivity.this, names);
                    picker.setTopBackgroundColor(0xFFEEEEEE);
                    picker.setTopLineVisible(false);
                    picker.setCancelTextColor(0xFF33B5E5);
                    picker.setSubmitTextColor(0xFF33B5E5);
                    picker.setTextColor(0xFFFF0000, 0xFFCCCCCC);
                    picker.setLineColor(0xFFEE0000);
                    picker.setOffset(2);
                    picker.setTitleText("选择队伍");
                    picker.setTextSize(14);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(String option) {
                            // The label changes only when the option equals one of the two names.
                            if (option.equals(names[0])) {
                                mTv_team_name.setText(option);
                            } else if (option.equals(names[1])) {
                                mTv_team_name.setText(option);
                            }
                        }
                    });
                    picker.show();
                }
            }
        });


        mSignedMembers = new ArrayList<>();
        mSignedClubMembers = new ArrayList<>();

        mFragmentList = new ArrayList<>();
        // Both fragments get the same arguments holding the intent's "clubId". Their order in
        // mFragmentList is the tab order: index 0 is contacts and index 1 is club members,
        // matching titleList.
        Bundle bundle = new Bundle();
        bundle.putString("clubId", getIntent().getStringExtra("clubId"));
        Fragment contactFragment = new ContactFragment();
        Fragment clubMemberFragment = new ClubMemberFragment();
        contactFragment.setArguments(bundle);
        clubMemberFragment.setArguments(bundle);
        mFragmentList.add(contactFragment);
        mFragmentList.add(clubMemberFragment);


        //完成
        tvFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submission needs at least one pick from either tab; with none, a toast asks the
                // user to choose first.
                if (mSignedMembers.size() > 0 || mSignedClubMembers.size() > 0) {
                    //添加人员
                    String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
                    Map<String, Object> params = new HashMap<>();

                    List<String> id_list = new ArrayList<>();
                    List<String> userid_list = new ArrayList<>();

                    params.put("type", "7007");
                    params.put("eventsid", mEventsid);
                    // In team modes the teamid comes from the label text: it is "1" if the text
                    // equals teamname1 and "2" if it equals teamname2. If it equals neither, no
                    // teamid is put. In all other modes it is "0".
                    if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {

                        String team_name=mTv_team_name.getText().toString();
                        if(team_name.equals(mTeamname1)){
                            params.put("teamid", "1");
                        }else if(team_name.equals(mTeamname2)){
                            params.put("teamid", "2");
                        }

                    } else {

                        params.put("teamid", "0");
                    }

                    for (QueryContactResp.DataBean bean : mSignedMembers) {
                        id_list.add(bean.getId());
                    }
                    for (ClubMemberResp.DataBean bean : mSignedClubMembers) {


                        userid_list.add(bean.getUserid());
                    }
                    // Contact ids go in user_list_1 and club member userids in user_list_2; either
                    // list may be empty.
                    params.put("user_list_1", id_list);
                    params.put("user_list_2", userid_list);

                    // The success result goes to mHandler as message 1, and any failure as message
                    // 0, which shows a network error toast.
                    OkHttpRequestManager.getInstance().call(url, params, AddMemberResp.class, new IRequestTCallBack<AddMemberResp>() {
                        @Override
                        public void onSuccess(AddMemberResp result) {
                            Message msg = mHandler.obtainMessage(1, result);
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(Throwable ex) {
                            mHandler.sendEmptyMessage(0);
                        }
                    });


                } else {
                    Toast.makeText(AddPersonActivity.this, "请先选择人员后确认", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.tv_add_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddPersonActivity.this, AddUsualContactActivity.class);
                startActivity(intent);
            }
        });

        tabLayout = (TabLayout) findViewById(R.id.tablayout);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);

        // These are the initial plain titles. Message 46 replaces them with counted titles. The
        // adapter holds this same list object, so later edits show after notifyDataSetChanged.
        titleList.add("常用联系人");
        titleList.add("俱乐部成员");

        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), titleList);
        viewPager.setAdapter(myViewPagerAdapter);

        tabLayout.setupWithViewPager(viewPager);

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {

                // Switching tabs re-sends the current query to the newly selected tab, but only
                // when the box is not blank after trimming; the untrimmed text is what gets
                // posted.
                if (TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    return;
                }
                // The key names the target list: "contactPerson" for tab 0 and "clubPerson" for
                // tab 1.
                final Map<String, String> map = new HashMap<>();
                if (tab.getPosition() == 0) {
                    map.clear();
                    map.put("contactPerson", searchEt.getText().toString());
                    searchExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new PersonSearchBean(map));

                        }
                    });
                } else {
                    map.clear();
                    map.put("clubPerson", searchEt.getText().toString());
                    searchExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new PersonSearchBean(map));

                        }
                    });
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(final CharSequence charSequence, int i, int i1, int i2) {

                // Every edit posts the full text, including an empty string, to whichever tab is
                // selected, so only the visible list follows the box while typing.
                final Map<String, String> map = new HashMap<>();
                if (tabLayout.getSelectedTabPosition() == 0) {
                    map.clear();
                    map.put("contactPerson", charSequence.toString());
                    searchExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new PersonSearchBean(map));

                        }
                    });
                } else {
                    map.clear();
                    map.put("clubPerson", charSequence.toString());
                    searchExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new PersonSearchBean(map));

                        }
                    });
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });


    }

    /**
     * Tapping a selected contact again removes it. contains and remove rely on the bean's equals.
     */
    @Override
    public void onFragmentInteraction(QueryContactResp.DataBean bean) {
        if (mSignedMembers.contains(bean)) {
            mSignedMembers.remove(bean);
        } else {
            mSignedMembers.add(bean);
        }
    }

    /**
     * Same toggle for club members. The two selection lists are separate, so a person present in
     * both tabs can be picked twice.
     */
    @Override
    public void onFragmentMemberInteraction(ClubMemberResp.DataBean bean) {
        if (mSignedClubMembers.contains(bean)) {
            mSignedClubMembers.remove(bean);
        } else {
            mSignedClubMembers.add(bean);
        }
    }

    /***
     * 获取联系人列表
     */
    private void request_contacts() {
        // Type "8014" asks for the frequent contacts. On failure nothing reaches mHandler, so the
        // member request in message 45 does not start and the tabs keep their initial titles.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "8014");

        OkHttpRequestManager.getInstance().call(url, params, QueryContactResp.class, new IRequestTCallBack<QueryContactResp>() {
            @Override
            public void onSuccess(QueryContactResp result) {
                Message message = mHandler.obtainMessage();
                message.obj = result;
                message.what = 45;
                message.sendToTarget();  //发送消息
            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    /***
     * 获取俱乐部成员列表
     */
    private void request_clun_member() {
        // Type "8006" asks for the members of the club given by the intent's "clubId". It is only
        // called from message 45 after a successful contact result.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "8006");
        params.put("clubid", getIntent().getStringExtra("clubId"));
        OkHttpRequestManager.getInstance().call(url, params, ClubMemberResp.class, new IRequestTCallBack<ClubMemberResp>() {
            @Override
            public void onSuccess(ClubMemberResp result) {
                Message message = mHandler.obtainMessage();
                message.obj = result;
                message.what = 46;
                message.sendToTarget();  //发送消息

            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    // 查询到的常用联系人
    public List<QueryContactResp.DataBean> contactData = new ArrayList<>();
    // 标签页标题
    private List<String> titleList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, the main
     * thread, so these cases may touch views. Codes: 0 network error, 1 add result, 41 selected
     * count update, 42 reload contacts, 45 contacts result, 46 members result.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 0:// 网络错误
                    Toast.makeText(AddPersonActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;


                case 45:// 查询联系人结果
                    QueryContactResp queryContactResp = (QueryContactResp) msg.obj;
                    // The member request is started before counting, but its result arrives later
                    // as message 46 on this same thread, so contactNumber is always set by then.
                    // Example: 5 contacts give "5"; null or empty data give "0".
                    if (queryContactResp.getCode() == 1) {

                        request_clun_member();

                        contactData = queryContactResp.getData();
                        if (contactData != null && contactData.size() > 0) {
                            contactNumber = "" + contactData.size();

                        } else {
                            contactNumber = "0";
                        }
                    }
                    break;
                case 46:// 查询俱乐部成员结果
                    clubMemberResp = (ClubMemberResp) msg.obj;
                    if (clubMemberResp.getCode() == 1) {
                        List<ClubMemberResp.DataBean> data = clubMemberResp.getData();
                        if (data != null) {
                            if (data.size() > 0) {
                                clubNumber = "" + data.size();

                            } else {
                                clubNumber = "0";
                            }

                            // Both titles are rebuilt with zero selected. Example: contactNumber
                            // "5" and 12 members give "常用联系人(0/5)" and "俱乐部成员(0/12)". When data is
                            // null the titles are left unchanged.
                            titleList.clear();
                            titleList.add("常用联系人(" + 0 + "/" + contactNumber + ")");
                            titleList.add("俱乐部成员" + "(" + 0 + "/" + clubNumber + ")");

                            if (myViewPagerAdapter != null) {
                                myViewPagerAdapter.notifyDataSetChanged();
                            }

                        }

                    }
                    break;
                // The title at index 0 or 1 is swapped in place. Example: titleNumber "2" for
                // "titleNum1" with contactNumber "5" gives "常用联系人(2/5)".
                case 41:
                    if (((String) msg.obj).equals("titleNum1")) {
                        titleList.remove(0);
                        titleList.add(0, "常用联系人(" + titleNumber + "/" + contactNumber + ")");
                    } else {
                        titleList.remove(1);
                        titleList.add(1, "俱乐部成员" + "(" + titleNumber + "/" + clubNumber + ")");
                    }

                    if (myViewPagerAdapter != null) {
                        myViewPagerAdapter.notifyDataSetChanged();
                    }
                    break;
                // Re-runs the whole contact-then-member chain, which ends by resetting both titles
                // to zero selected.
                case 42:
                    request_contacts();
                    break;
                case 1:// 添加人员结果
                    AddMemberResp addMemberResp = (AddMemberResp) msg.obj;
                    if (addMemberResp.getCode() == 1) {

                        // On first entry the event id is saved to preferences and SignUpActivity
                        // opens with the event fields and the title "报名中". mFirst is cleared
                        // before this activity finishes.
                        if (mFirst) {
                            Intent intent = new Intent(AddPersonActivity.this, SignUpActivity.class);

                            SharedPreUtils.getInstance().putEventsId(mEventsid);
                            intent.putExtra("eventsid", mEventsid);
                            intent.putExtra("match_method", mMatch_method);
                            intent.putExtra("match_project", mMatch_project);
                            intent.putExtra("startdate", mStartdate);
                            intent.putExtra("enddate", mEnddate);
                            intent.putExtra("address", mAddress);
                            intent.putExtra("race_type", mRace_type);
                            intent.putExtra("title", "报名中");
                            intent.putExtra("button_status", "1");
                            intent.putExtra("clubid", mClubid);

                            if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {

                                intent.putExtra("teamname1", mTeamname1);
                                intent.putExtra("teamname2", mTeamname2);

                            }
                            mFirst = false;
                            startActivity(intent);
                            finish();
                        } else {

                            // When it was not first entry, result code 81 is returned with an
                            // intent that carries no extras. The caller handles what happens next.
                            Intent intent = new Intent(AddPersonActivity.this, SignUpActivity.class);
                            setResult(81, intent);
                            finish();

                        }
                    } else {
                        // A non-1 code shows the server's message and keeps the activity open, so
                        // the user can change the picks and retry.
                        Toast.makeText(AddPersonActivity.this, addMemberResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Page titles come from the shared title list and pages from mFragmentList at the same index.
     * The count follows the title list, so both lists must stay the same size, two.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<String> list;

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
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }

}
