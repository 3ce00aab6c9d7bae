/*
 * Builds a club event's sign-up page from an AllClubRaceResp.DataBean passed in the intent under
 * "eventBean". onCreate binds the views and reads status, match method and event id from that
 * bean. initView then picks the bottom button text and which layouts show, and for match methods
 * "3" and "4" it builds two team tabs. Finally it asks the server for event info (type "7005").
 * That reply is posted as a Message with what 11 to the shared handler, which fills the header
 * views on the handler's thread. The static nested callbacks post their replies to the same
 * handler, each under its own what code.
 */
package com.bradador.badminton.activity.club.club;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.TabLayoutAdapter;
import com.bradador.badminton.activity.JLB.BlueTeamFragment;
import com.bradador.badminton.activity.JLB.RedTeamFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AllClubRaceResp;
import com.bradador.badminton.model.CustomPlayerResponse;
import com.bradador.badminton.model.EndRaceResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceInfo;
import com.bradador.badminton.model.ReSignUpResp;
import com.bradador.badminton.model.SignedMemebrResp;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.DateUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 俱乐部赛事报名界面
 */
public class ClubSignUpActivity extends BaseActivity{

    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.title_rightImg)
    ImageView titleRightImg;
    @BindView(R.id.title_text)
    TextView titleText;

    @BindView(R.id.club_image)
    ImageView clubImage;
    @BindView(R.id.club_nameText)
    TextView clubNameText;
    @BindView(R.id.start_time_text)
    TextView startTimeText;
    @BindView(R.id.sign_layout)
    LinearLayout signLayout;
    @BindView(R.id.sign_number_text)
    TextView signNumberText;
    @BindView(R.id.bottom_text)
    TextView bottomText;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.content_layout)
    LinearLayout contentLayout;
    @BindView(R.id.match_layout)
    RelativeLayout matchLayout;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.living_layout)
    LinearLayout livingLayout;
    @BindView(R.id.operate_layout)
    LinearLayout operateLayout;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.title_tab_layout)
    LinearLayout titleTabLayout;

    /**
     * Holds this activity so that code inside the handler can pass a Context to the image loader.
     */
    private Context context;
    private AllClubRaceResp.DataBean clubBean;
    private String eventId, matchMethod, status;

    //对抗赛相关
    private String[] titleList = new String[2];
    /**
     * Fragment order in this list must match the indexes in titleList, because the adapter pairs
     * them by position.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private RedTeamFragment signRedTeamFragment;
    private BlueTeamFragment signBlueTeamFragment;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_sign);
        // Binding must come after setContentView so the ids exist in the view tree, and before
        // initView, which uses the bound fields.
        ButterKnife.bind(this);
        context = this;
        // The caller must put the event under "eventBean". If the extra is missing, clubBean is
        // null and the getStatus call on the next line throws.
        clubBean = (AllClubRaceResp.DataBean) getIntent().getSerializableExtra("eventBean");
        status = clubBean.getStatus();
        matchMethod = clubBean.getMatch_method();
        eventId = clubBean.getEventsid();
        initView();
        getEventInfoData();
    }

    /**
     * Example: events_type "1" with status "10" sets the text "查看赛况" and hides operateLayout.
     * events_type "1" with status "5" matches no branch, so bottomText keeps whatever the layout
     * gives it.
     */
    private void initView() {
        matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00));
        titleText.setText("报名中");
        // For type "0", only statuses "4" and "10" get their own handling, and every other status
        // falls through to "结束报名".
        if (clubBean.getEvents_type().equals("0")) {
            if ("4".equals(status)) {
                // A result of exactly 1 from compare_date shows "重新报名". Any other return value
                // shows "结束活动". Both cases show livingLayout.
                if (DateUtil.compare_date(clubBean.getStartdate(), DateUtil.getFallCurrentDate()) == 1) {
                    bottomText.setText("重新报名");
                    livingLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomText.setText("结束活动");
                    livingLayout.setVisibility(View.VISIBLE);
                }
            } else if ("10".equals(status)) {
                // For type "0", status "10" hides the whole bottom layout. For other types, status
                // "10" keeps the bottom layout visible and hides only operateLayout.
                bottomLayout.setVisibility(View.GONE);
                operateLayout.setVisibility(View.GONE);
            } else {
                bottomText.setText("结束报名");
            }
        } else {
            if ("2".equals(status)||"3".equals(status)) {
                bottomText.setText("结束报名");
            } else if ("10".equals(status)) {
                bottomText.setText("查看赛况");
                operateLayout.setVisibility(View.GONE);
            }
        }

        // Only match methods "3" and "4" show the tab bar. For any other method, the pager gets no
        // adapter and fragmentList stays empty.
        if ("3".equals(matchMethod) || "4".equals(matchMethod)) {
            titleTabLayout.setVisibility(View.VISIBLE);
            signRedTeamFragment = new RedTeamFragment();
            signBlueTeamFragment = new BlueTeamFragment();
            fragmentList.add(signRedTeamFragment);
            fragmentList.add(signBlueTeamFragment);

            // Index 0 is the red fragment with team_name1, and index 1 is the blue fragment with
            // team_name2. titleList has room for exactly these two.
            titleList[0] = clubBean.getTeam_name1();
            titleList[1] = clubBean.getTeam_name2();
            TabLayoutAdapter adapter = new TabLayoutAdapter(getSupportFragmentManager(), fragmentList, titleList);
            viewPager.setAdapter(adapter);
            // setupWithViewPager comes after setAdapter, so the tabs take their titles from the
            // adapter.
            tabLayout.setupWithViewPager(viewPager);
        }
    }

    /**
     * Only the title's left layout is handled here, and a tap on it closes the page.
     */
    @Override
    @OnClick({R.id.title_left_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                this.finish();
                break;
                default:break;
        }
    }

    private void getEventInfoData() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        // The request sends two parameters: type fixed at "7005" and eventsid taken from the bean.
        Map<String, String> params = new HashMap<>();
        params.put("type", "7005");
        params.put("eventsid", eventId);

        // The reply may arrive off the main thread. Posting a Message moves the view updates onto
        // the handler's thread.
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, params, RaceInfo.class, new IRequestTCallBack<RaceInfo>() {
            @Override
            public void onSuccess(RaceInfo data) {
                // obtainMessage takes a pooled Message whose target is already this handler, so
                // sendToTarget delivers it back here.
                Message message = handler.obtainMessage();
                message.obj = data;
                message.what = 11;
                message.sendToTarget();
            }
            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that builds the activity.
     * Because this field initializer runs during construction, that is the activity's thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 11) {
                RaceInfo resp = (RaceInfo) msg.obj;
                // Views are filled only when code is 1 and data is not null. Otherwise they keep
                // their layout defaults.
                if (resp.getCode() == 1) {
                    if (resp.getData() != null) {
                        CustomUtils.getRoundGlide(context, resp.getData().getPic(), clubImage, 3, R.drawable.club_logo);
                        clubNameText.setText(resp.getData().getClubname());
                        startTimeText.setText(resp.getData().getStartdate());
                        // Example: signnum 5 and nums 20 give "已报名 (5/20)".
                        signNumberText.setText("已报名 (" + resp.getData().getSignnum() + "/" + resp.getData().getNums() + ")");
                    }
                }
            }
        }
    };

    /**
     * A static nested class holds no hidden reference to the activity. So the activity field must
     * be set before a reply arrives, because onSuccess dereferences activity.handler.
     */
    static class SignedMembersCallback implements IRequestTCallBack<SignedMemebrResp> {
        ClubSignUpActivity activity;

        @Override
        public void onFailure(Throwable error) {
        }

        @Override
        public void onSuccess(final SignedMemebrResp data) {
            // The signed-member list reply is posted with what 12.
            Message message = activity.handler.obtainMessage();
            message.obj = data;
            message.what = 12;
            message.sendToTarget();
        }
    }

    /**
     * Like the other callbacks, this one needs activity set before onSuccess runs, and it posts
     * the player reply with what 55.
     */
    static class CustomPlayersCallback implements IRequestTCallBack<CustomPlayerResponse> {
        ClubSignUpActivity activity;

        /**
         * 访问客户端异常后回调函数
         *
         * @param error 异常对象
         */
        @Override
        public void onFailure(Throwable error) {
        }

        /**
         * 客户端访问成功
         *
         * @param data 返回数据对象
         */
        @Override
        public void onSuccess(CustomPlayerResponse data) {
            Message message = activity.handler.obtainMessage();
            message.obj = data;
            message.what = 55;
            message.sendToTarget();
        }
    }

    /**
     * Passes the raw response string through unparsed, with what 51.
     */
    static class Message51Callback implements IRequestTCallBack<String> {
        ClubSignUpActivity activity;

        @Override
        public void onFailure(Throwable error) {
        }

        @Override
        public void onSuccess(String data) {
            Message message = activity.handler.obtainMessage();
            message.obj = data;
            message.what = 51;
            message.sendToTarget();
        }
    }

    static class ReSignUpCallback implements IRequestTCallBack<ReSignUpResp> {
        ClubSignUpActivity activity;

        /**
         * 访问客户端异常后回调函数
         *
         * @param error 异常对象
         */
        @Override
        public void onFailure(Throwable error) {

        }

        /**
         * 客户端访问成功
         *
         * @param data 返回数据对象
         */
        @Override
        public void onSuccess(ReSignUpResp data) {
            // obtainMessage(1, data) sets what to 1 and obj to data. This uses what 1 as
            // EndRaceCallback does, so a handler must check the type of obj to tell the replies
            // apart.
            Message message = activity.handler.obtainMessage(1, data);
            activity.handler.sendMessage(message);
        }
    }

    static class EndRaceCallback implements IRequestTCallBack<EndRaceResp> {
        ClubSignUpActivity activity;

        /**
         * 访问客户端异常后回调函数
         *
         * @param error 异常对象
         */
        @Override
        public void onFailure(Throwable error) {

        }

        /**
         * 客户端访问成功
         *
         * @param data 返回数据对象
         */
        @Override
        public void onSuccess(EndRaceResp data) {
            // Sends what 1 as ReSignUpCallback does, so only the class of obj, EndRaceResp here,
            // tells the two replies apart.
            Message message = activity.handler.obtainMessage(1, data);
            activity.handler.sendMessage(message);
        }
    }

    /**
     * teamId picks the message code, so it must be set before a reply arrives. A null teamId
     * throws in onSuccess.
     */
    static class TeamSignedMembersCallback implements IRequestTCallBack<SignedMemebrResp> {
        ClubSignUpActivity activity;
        String teamId;
        /**
         * 访问客户端异常后回调函数
         *
         * @param error 异常对象
         */
        @Override
        public void onFailure(Throwable error) {
        }

        /**
         * 客户端访问成功
         *
         * @param data 返回数据对象
         */
        @Override
        public void onSuccess(SignedMemebrResp data) {
            Message message = activity.handler.obtainMessage();
            message.obj = data;
            // Example: teamId "1" posts what 52. "2", or any other non-null value, posts what 53.
            if (teamId.equals("1")) {
                message.what = 52;
            } else {
                message.what = 53;
            }
            message.sendToTarget();
        }
    }

    /**
     * Posts the raw response string with what 59 and needs activity set beforehand.
     */
    static class Message59Callback implements IRequestTCallBack<String> {
        ClubSignUpActivity activity;

        /**
         * 访问客户端异常后回调函数
         *
         * @param error 异常对象
         */
        @Override
        public void onFailure(Throwable error) {
        }

        /**
         * 客户端访问成功
         *
         * @param data 返回数据对象
         */
        @Override
        public void onSuccess(String data) {
            Message message = activity.handler.obtainMessage();
            message.obj = data;
            message.what = 59;
            message.sendToTarget();
        }
    }

    /**
     * Posts the raw response string with what 31 and needs activity set beforehand.
     */
    static class Message31Callback implements IRequestTCallBack<String> {
        ClubSignUpActivity activity;

        /**
         * 访问客户端异常后回调函数
         *
         * @param error 异常对象
         */
        @Override
        public void onFailure(Throwable error) {
        }

        /**
         * 客户端访问成功
         *
         * @param data 返回数据对象
         */
        @Override
        public void onSuccess(String data) {
            Message message = activity.handler.obtainMessage();
            message.obj = data;
            message.what = 31;
            message.sendToTarget();
        }
    }

    /**
     * Posts the raw response string with what 58 and needs activity set beforehand.
     */
    static class Message58Callback implements IRequestTCallBack<String> {
        ClubSignUpActivity activity;

        /**
         * 访问客户端异常后回调函数
         *
         * @param error 异常对象
         */
        @Override
        public void onFailure(Throwable error) {
        }

        /**
         * 客户端访问成功
         *
         * @param data 返回数据对象
         */
        @Override
        public void onSuccess(String data) {
            Message message = activity.handler.obtainMessage();
            message.obj = data;
            message.what = 58;
            message.sendToTarget();
        }
    }
}
