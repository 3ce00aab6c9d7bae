/*
 * Drives the pairing step of an event. It reads event details from the launching intent and shows
 * one or two team tabs, whose fragments edit pairing lists kept in the GlobalSystemUtils
 * singleton. The next button uploads those lists to the club-event endpoint, and the network
 * callbacks only post messages to mHandler. The handler opens ScoreActivity once every needed
 * upload succeeds: one upload for match_method "1", otherwise team A then team B, tracked by
 * count. The title-bar menu opens a popup that offers a return-to-sign-up request or an event
 * details screen.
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

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.events.CheckEventsDetailsActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.BackToSignResp;
import com.bradador.badminton.model.MatchResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SubmitMatchDataResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for pairing players in one or two teams before scoring; ButterKnife binds the layout
 * views in onCreate, so they are null until then.
 */
public class MatchActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.match_layout)
    RelativeLayout matchLayout;
    /**
     * Tab labels; getCount uses this array's length, so the pager always has two pages, and both
     * entries stay null unless both team names arrived in the intent.
     */
    private String[] titles = new String[2];

    private List<Fragment> mFragmentList;
    private SweetAlertDialog progressDialog;
    private String mEventsid;
    private String mMatch_method;
    private String mMatch_project;
    private String mRace_type;
    private String mStartdate;
    private String mEnddate;
    private String mAddress;
    private String mClubid;
    /**
     * Grouped players per team, read from GlobalSystemUtils when next is pressed; each inner list
     * is one group and may hold null slots.
     */
    private List<List<MatchResp.UserListBean>> matchDataA;
    private List<List<MatchResp.UserListBean>> matchDataB;
    /**
     * Players per team left without a partner; they are sent as the unpaired list and counted in
     * the confirmation prompt.
     */
    private ArrayList<MatchResp.UserListBean> mDatasA;
    private ArrayList<MatchResp.UserListBean> mDatasB;
    private String mTeam_name1;
    private String mTeam_name2;
    private PopupWindow mPopupWindow;
    private TextView mBack;
    private TextView mRace_info;
    /**
     * Number of successful uploads in the current submit round; it is reset to zero on each press
     * of next, so a second success means both teams are saved.
     */
    private int count = 0;
    // what: 0 request failed, 1 pairing submitted, 2 returned to sign-up state
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs on the thread that created the activity, so the network results can touch views
            // and start activities through these cases.
            switch (msg.what) {
                // Also reached from return_sign, which shows no progress dialog, hence the null
                // check.
                case 0:
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(MatchActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                // Only reached from submit_match_data, which always creates progressDialog before
                // sending its request.
                case 1:
                    progressDialog.dismiss();
                    SubmitMatchDataResp resp = (SubmitMatchDataResp) msg.obj;
                    // Code 1 and this second server code are both handled as a successful save;
                    // any other code shows the server message and leaves the screen as it is.
                    if (resp.getCode() == 1 || resp.getCode() == -101000121) {
                        count++;
                        // With match_method "1" one upload covers the event, so the first success
                        // goes straight to scoring.
                        if ("1".equals(mMatch_method)) {
                            Intent intent = new Intent(MatchActivity.this, ScoreActivity.class);
                            intent.putExtra("match_method", mMatch_method);
                            intent.putExtra("match_project", mMatch_project);
                            intent.putExtra("eventsid", mEventsid);
                            intent.putExtra("race_type", mRace_type);
                            intent.putExtra("startdate", mStartdate);
                            intent.putExtra("enddate", mEnddate);
                            intent.putExtra("address", mAddress);
                            intent.putExtra("teamname1", mTeam_name1);
                            intent.putExtra("teamname2", mTeam_name2);
                            intent.putExtra("clubid", mClubid);
                            startActivity(intent);
                            finish();
                        } else {
                            // In the two-team flow the first success (count 1) is team A, which
                            // triggers the upload of team B as teamid 2; the second success (count
                            // 2) opens scoring. If B's upload fails, count stays at 1, and
                            // pressing next again restarts from team A.
                            if (count != 2) {
                                submit_match_data(2, matchDataB, mDatasB);
                            } else {
                                Intent intent = new Intent(MatchActivity.this, ScoreActivity.class);
                                intent.putExtra("match_method", mMatch_method);
                                intent.putExtra("match_project", mMatch_project);
                                intent.putExtra("eventsid", mEventsid);
                                intent.putExtra("race_type", mRace_type);
                                intent.putExtra("startdate", mStartdate);
                                intent.putExtra("enddate", mEnddate);
                                intent.putExtra("address", mAddress);
                                intent.putExtra("teamname1", mTeam_name1);
                                intent.putExtra("teamname2", mTeam_name2);
                                intent.putExtra("clubid", mClubid);
                                startActivity(intent);
                                finish();
                            }
                        }
                    } else {
                        Toast.makeText(MatchActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Return-to-sign-up succeeded: this reopens the sign-up screen in its open state
                // and closes this one, without inspecting the response object.
                case 2:
                    Intent signIntent = new Intent(MatchActivity.this, SignUpActivity.class);
                    signIntent.putExtra("eventsid", mEventsid);
                    signIntent.putExtra("match_method", mMatch_method);
                    signIntent.putExtra("match_project", mMatch_project);
                    signIntent.putExtra("race_type", mRace_type);
                    signIntent.putExtra("startdate", mStartdate);
                    signIntent.putExtra("enddate", mEnddate);
                    signIntent.putExtra("address", mAddress);
                    // A later put with the same key replaces the earlier race_type, so
                    // SignUpActivity receives this label built from match_method.
                    signIntent.putExtra("race_type", "活动类型：" + StringUtils.get_race_type(mMatch_method));
                    signIntent.putExtra("title", "报名中");
                    signIntent.putExtra("button_status", "1");
                    signIntent.putExtra("teamname1", mTeam_name1);
                    signIntent.putExtra("teamname2", mTeam_name2);
                    signIntent.putExtra("clubid", mClubid);
                    startActivity(signIntent);
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match);
        ButterKnife.bind(this);
        initview();
    }

    /**
     * Copies every event extra into fields because they are forwarded to the fragments, to
     * ScoreActivity and to SignUpActivity; missing extras stay null.
     */
    private void initview() {
        Intent intent = getIntent();
        mEventsid = intent.getStringExtra("eventsid");
        mTeam_name1 = intent.getStringExtra("teamname1");
        mTeam_name2 = intent.getStringExtra("teamname2");
        mMatch_method = intent.getStringExtra("match_method");
        mMatch_project = intent.getStringExtra("match_project");
        mRace_type = intent.getStringExtra("race_type");
        mStartdate = intent.getStringExtra("startdate");
        mEnddate = intent.getStringExtra("enddate");
        mAddress = intent.getStringExtra("address");
        mClubid = intent.getStringExtra("clubid");
        // Both names are needed; if either is empty, titles keeps null entries and the tabs show
        // no label.
        if (!TextUtils.isEmpty(mTeam_name1) && !TextUtils.isEmpty(mTeam_name2)) {
            titles[0] = mTeam_name1;
            titles[1] = mTeam_name2;
        }
        matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00));
        titleText.setText("配对");
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.icon_right_more);
        mFragmentList = new ArrayList<>();
        // Both fragments share one bundle, so each team page receives the same event data and the
        // two pages differ only by their fragment class.
        Bundle bundle = new Bundle();
        bundle.putString("eventsid", mEventsid);
        bundle.putString("match_method", mMatch_method);
        bundle.putString("match_project", mMatch_project);
        bundle.putSerializable("teamname1", mTeam_name1);
        bundle.putString("teamname2", mTeam_name2);
        bundle.putString("race_type", mRace_type);
        bundle.putString("startdate", mStartdate);
        bundle.putString("enddate", mEnddate);
        bundle.putString("address", mAddress);
        Fragment teamOneFragment = new TeamOneFragment();
        Fragment teamTwoFragment = new TeamTwoFragment();
        teamOneFragment.setArguments(bundle);
        teamTwoFragment.setArguments(bundle);
        mFragmentList.add(teamOneFragment);
        mFragmentList.add(teamTwoFragment);
        TabLayout tabLayout = findViewById(R.id.tablayout);
        // Match method "1" hides the tabs, although the pager still holds both fragments.
        if ("1".equals(mMatch_method)) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setVisibility(View.VISIBLE);
        }
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new MyViewPagerAdapter(getSupportFragmentManager()));
        tabLayout.setupWithViewPager(viewPager);
        Button next = findViewById(R.id.btn_next);
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new round of uploads starts here, so a count left over from an earlier failed
                // attempt cannot skip team A.
                count = 0;
                // The fragments keep their pairing state in the GlobalSystemUtils singleton; the
                // lists are read fresh on each press so the upload reflects the latest edits.
                mDatasA = GlobalSystemUtils.getInstance().getmDatasA();
                mDatasB = GlobalSystemUtils.getInstance().getmDatasB();
                matchDataA = GlobalSystemUtils.getInstance().getMatchDataA();
                matchDataB = GlobalSystemUtils.getInstance().getMatchDataB();
                // Method "1" with project "2" uses only team A and uploads it as teamid 0. Every
                // other combination uploads team A as teamid 1, followed by team B unless the
                // method is "1". For example, three unpaired players in A and two in B give a
                // prompt counting five.
                if ("1".equals(mMatch_method) && "2".equals(mMatch_project)) {
                    if (mDatasA.size() > 0) {
                        new MaterialDialog.Builder(MatchActivity.this)
                                .content("还有" + mDatasA.size() + "位选手没有搭档，是否继续？")
                                .positiveText("确定")
                                .positiveColor(Color.rgb(255, 0, 0))
                                .negativeText("取消")
                                .negativeColor(Color.rgb(0, 102, 255))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        submit_match_data(0, matchDataA, mDatasA);
                                    }
                                })
                                .show();
                    } else {
                        submit_match_data(0, matchDataA, mDatasA);
                    }
                } else {
                    // Unpaired players in either team trigger the confirmation; cancelling just
                    // closes the dialog and sends nothing.
                    if (mDatasA.size() > 0 || mDatasB.size() > 0) {
                        new MaterialDialog.Builder(MatchActivity.this)
                                .content("还有" + (mDatasA.size() + mDatasB.size()) + "位选手没有搭档，是否继续？")
                                .positiveText("确定")
                                .positiveColor(Color.rgb(255, 0, 0))
                                .negativeText("取消")
                                .negativeColor(Color.rgb(0, 102, 255))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        submit_match_data(1, matchDataA, mDatasA);
                                    }
                                })
                                .show();
                    } else {
                        submit_match_data(1, matchDataA, mDatasA);
                    }
                }
            }
        });
    }

    /**
     * Serves the two prebuilt fragments from mFragmentList in order, with team one at position 0,
     * each labelled from titles.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }

    /**
     * Builds a fresh popup under the title-bar button and wires its two entries; initPopuptWindow
     * must run first because it assigns mBack and mRace_info.
     */
    private void show_popupwindow(View view) {
        initPopuptWindow(view);
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation before sending the server request that moves the event
                // back to sign-up.
                new MaterialDialog.Builder(MatchActivity.this)
                        .content("是否确定返回报名状态")
                        .positiveText("确定")
                        .positiveColor(Color.rgb(0, 102, 255))
                        .negativeText("取消")
                        .negativeColor(Color.rgb(255, 0, 0))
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
            public void onClick(View view) {
                Intent intent = new Intent(MatchActivity.this, CheckEventsDetailsActivity.class);
                intent.putExtra("type", "抽签分组");
                intent.putExtra("eventsid", mEventsid);
                startActivity(intent);
            }
        });
    }

    /**
     * Dismisses any popup still showing before inflating a new one, so repeated taps never stack
     * windows.
     */
    private void initPopuptWindow(View anchorView) {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_window_1, null);
        mBack = contentView.findViewById(R.id.back);
        mRace_info = contentView.findViewById(R.id.race_info);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // Together with setOutsideTouchable, a non-null background lets a touch outside the popup
        // close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(anchorView);
    }

    @Override
    protected void onDestroy() {
        // Dismisses a popup still attached to this window so it does not outlive the activity.
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * ButterKnife routes taps on both title-bar layouts here: the left one closes the screen and
     * the right one opens the menu popup.
     */
    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
                show_popupwindow(view);
                break;
        }
    }

    /**
     * Uploads one team's pairing as request type 7021 with the given teamid, then reports the
     * outcome through mHandler: what 1 with the response, or what 0 on failure. The parameters
     * shadow the fields of the same names, which lets the team-B call pass B's lists. Both lists
     * must be non-null, since their sizes are read directly.
     */
    public void submit_match_data(final int teamid, List<List<MatchResp.UserListBean>> matchDataA,
                                  ArrayList<MatchResp.UserListBean> mDatasA) {
        // Each upload creates a new dialog, and the handler dismisses whichever one is current.
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        progressDialog.setTitleText(getResources().getString(R.string.main_page_loading)).show();
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "7021");
        map.put("eventsid", mEventsid);
        map.put("teamid", teamid);
        List<List<String>> users_data = new ArrayList<>();
        // Turns each group into a list of player ids. For example, groups [[p1, p2], [p3, null]]
        // become [[id1, id2], [id3]]: null slots are skipped, but the group itself is kept.
        for (int i = 0; i < matchDataA.size(); i++) {
            List<String> data = new ArrayList<>();
            List<MatchResp.UserListBean> arrays = matchDataA.get(i);
            for (int j = 0; j < arrays.size(); j++) {
                MatchResp.UserListBean array = arrays.get(j);
                if (array != null)
                    data.add(array.getId());
            }
            users_data.add(data);
        }
        map.put("group_user_list", users_data);

        // Unpaired players are sent as a flat id list; an empty list is still sent under this key.
        List<String> nousers_data = new ArrayList<>();
        for (int m = 0; m < mDatasA.size(); m++)
            nousers_data.add(mDatasA.get(m).getId());
        map.put("nogroup_user_list", nousers_data);
        // Whatever thread the callback runs on, the result is handed to mHandler so that all UI
        // work happens in handleMessage.
        OkHttpRequestManager.getInstance().call(url, map, SubmitMatchDataResp.class, new IRequestTCallBack<SubmitMatchDataResp>() {
            @Override
            public void onSuccess(SubmitMatchDataResp submitMatchDataResp) {
                Message message = mHandler.obtainMessage(1, submitMatchDataResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable tr) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Asks the server, with request type 7062, to put the event back into sign-up; success goes to
     * handler case 2 and failure to case 0.
     */
    private void return_sign() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "7062");
        map.put("eventsid", mEventsid);
        OkHttpRequestManager.getInstance().call(url, map, BackToSignResp.class, new IRequestTCallBack<BackToSignResp>() {
            @Override
            public void onSuccess(BackToSignResp backToSignResp) {
                Message message = mHandler.obtainMessage(2, backToSignResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable tr) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
