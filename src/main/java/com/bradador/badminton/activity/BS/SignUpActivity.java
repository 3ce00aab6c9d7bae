/*
 * Drives the sign-up screen for one event. It reads the event's details from the launching intent,
 * then fetches race info, the signed-up players and, for team formats, each team's players. These
 * appear in a flat list, an expandable list of custom players or a two-tab team pager. Every
 * network callback only posts a Message to mHandler, whose numbered cases update the views and
 * start the next request, so race info (case 3) must arrive before members (1), custom players
 * (55) or team lists (52, then 53) are requested. generalList and customList hold one id key per
 * listed player and lose keys when a player is deleted. The main button ends sign-up, restarts it,
 * opens a browser page or ends the activity, depending on button_status.
 */
package com.bradador.badminton.activity.BS;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.activity.JLB.BlueTeamFragment;
import com.bradador.badminton.activity.JLB.MatchActivity;
import com.bradador.badminton.activity.JLB.RedTeamFragment;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.WebBrowserActivity;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.CustomPlayerAdapter;
import com.bradador.badminton.adapter.SignUpPersonAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.mediastreaming.HWCodecCameraStreamingActivity;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.CustomPlayerResponse;
import com.bradador.badminton.model.EndRaceResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceInfo;
import com.bradador.badminton.model.ReSignUpResp;
import com.bradador.badminton.model.SignedMemebrResp;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.WeChatShareUtils;
import com.bradador.badminton.view.CustomViewPager;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one event's sign-ups. Each request carries a numeric type, and each response comes
 * back under a numeric what code that picks the mHandler case consuming it.
 */
public class SignUpActivity extends BaseActivity {

    @BindView(R.id.iv_race_img)
    ImageView ivRaceImg;
    @BindView(R.id.club_name_text)
    TextView clubNameText;
    @BindView(R.id.sign_up_number)
    TextView signUpNumber;
    @BindView(R.id.person_listview)
    ListView personListview;
    @BindView(R.id.sign_add_layout)
    LinearLayout signAddLayout;
    @BindView(R.id.btn_add_person)
    Button btnAddPerson;//添加
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    @BindView(R.id.linear_listview)
    LinearLayout linearListview;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    @BindView(R.id.title_right_img)
    ImageView titleRightImg;
    @BindView(R.id.tablayout)
    TabLayout tablayout;
    @BindView(R.id.view_pager)
    CustomViewPager viewPager;
    @BindView(R.id.match_layout)
    RelativeLayout matchLayout;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.tv_race_time)
    TextView tvRaceTime;
    @BindView(R.id.tv_race_type)
    TextView tvRaceType;
    @BindView(R.id.tv_race_address)
    TextView tvRaceAddress;
    @BindView(R.id.btn_end_sign_in)
    Button btnEndSignIn;
    @BindView(R.id.ll_game_base_info)
    LinearLayout llGameBaseInfo;
    @BindView(R.id.sign_living_btn)
    Button signLivingBtn;
    @BindView(R.id.custom_layout)
    LinearLayout customLayout;
    @BindView(R.id.custom_player_list)
    ExpandableListView customPlayerList;
    @BindView(R.id.linear_tab)
    LinearLayout linearTab;
    @BindView(R.id.sign_no_layout)
    LinearLayout signNoLayout;
    /**
     * Holds the activity itself; used to build dialogs, load the event image and start the
     * live-stream screen.
     */
    private Context context;
    /**
     * Singles rows, one player per entry, in the order the adapter shows them, so a long-press
     * position indexes straight into this list. Filled in handler case 1 when match_project is not
     * "2".
     */
    private List<SignedMemebrResp.DataBean.UserListBean> mData = new ArrayList<>();
    /**
     * Doubles rows, each an inner list of two players. Ungrouped players are stored as [player,
     * null], so the second slot may be null.
     */
    private List<List<SignedMemebrResp.DataBean.UserListBean>> mMdata = new ArrayList<>();
    private SignUpPersonAdapter mAdapter;
    private SweetAlertDialog mProgressDialog;
    private List<String> titleList = new ArrayList<>();
    private MyViewPagerAdapter myViewPagerAdapter;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private FragmentTransaction fragmentTransaction;
    private RedTeamFragment redTeamFragment;
    private BlueTeamFragment blueTeamFragment;
    /**
     * Index of the selected team tab, updated by the tab listener. 0 (the first tab, also the
     * default) sends INTO_TAG "RED" to the add-person screen; any other index sends "BULE".
     */
    private int selectePosition = 0;
    /**
     * Sign-up count from the last race-info response (case 3). It stays 0 until that response
     * arrives, so before then any confirm check on ending sign-up sees too few players.
     */
    private int signNum;
    /**
     * Together with the next three fields, filled from the share bean in case 3 and passed to
     * WeChat sharing and to the browser page. They are null until race info arrives.
     */
    private String mTitle;
    private String mContent;
    private String mPic_url;
    private String mUrl;
    /**
     * Set in cases 3 and 56. initView and case 3 call equals on it, so both rely on a race-info
     * response having set it first.
     */
    public String feeType;//费用类型，9为自定义
    /**
     * Only "1" makes ending sign-up check the player count and ask for confirmation. It is null
     * until race info arrives, and the end button ignores taps while it is null.
     */
    public String eventType;//赛事类型
    /**
     * Read only by the edit-info tap. "10" shows an ended-game toast instead of opening the
     * editor.
     */
    private String statusType;//赛事状态

    /**
     * 常用联系人
     */
    private CustomPlayerAdapter customPlayerAdapter;
    /**
     * Groups from the type-7064 response. Each group's users entry is a list of rows, and each row
     * holds one or two players. Case 57 refills this same list object in place rather than
     * replacing it.
     */
    private List<CustomPlayerResponse.DataBean.UserListBean> customUserListBean;
    /**
     * Event id from the intent; every request from this screen sends it as eventsid.
     */
    public  String mEventsid;
    private String mRace_type;//赛事类型
    private String mStartdate;//开始时间
    private String mEnddate;//结束时间
    private String mAddress;//比赛地址
    public  String mMatch_method;//赛事玩法
    public  String mMatch_project;//球队项目
    /**
     * Picks the main button's label in init and its action in onClick. "4" hides the button, so no
     * action is wired for it.
     */
    public  String mButton_status;//按钮状态
    public  String mClubid;//俱乐部id
    public  String mTeamname1;//红队
    public  String mTeamname2;//蓝队

    @Override
    @OnClick(value={R.id.btn_end_sign_in,R.id.sign_add_layout,R.id.title_left_layout,R.id.title_right_layout,
            R.id.ll_game_base_info,R.id.btn_add_person,R.id.sign_living_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                // Both values are cleared only on this title-bar exit; the other finish() calls in
                // this class leave GlobalSystemUtils untouched.
                GlobalSystemUtils.getInstance().setData(null);
                GlobalSystemUtils.getInstance().setMdata(null);
                finish();
                break;
            case R.id.title_right_layout://分享
                // Uses the share fields from race info. A tap before case 3 has run passes null
                // title, content, picture and link.
                WeChatShareUtils.wechatShare(SignUpActivity.this, mTitle, mContent, mPic_url, mUrl);
                break;
            case R.id.ll_game_base_info://跳转修改比赛信息界面
                // An empty or missing status ignores the tap without a message, which is the case
                // until race info arrives.
                if (!TextUtils.isEmpty(statusType)) {
                    if (statusType.equals("10")) {
                        Toast.makeText(SignUpActivity.this, "比赛已结束", Toast.LENGTH_SHORT).show();
                    } else {
                        // Reopens the create screen in edit mode for this event, passing the play
                        // format so the editor can match it.
                        Intent in = new Intent(SignUpActivity.this, CreateGameActivity.class);
                        in.putExtra("edit_race_info", true);
                        in.putExtra("eventsid", mEventsid);
                        in.putExtra("match_method", mMatch_method);//赛事玩法
                        startActivity(in);
                    }
                }
                break;
            case R.id.btn_end_sign_in:
                // For status "1", the ending path depends on eventType; only type "1" is gated by
                // a player count.
                if ("1".equals(mButton_status)) {//结束报名

                    // Before race info has set eventType, the tap does nothing at all.
                    if (eventType == null) {
                        break;
                    }
                    if (eventType.equals("1")) {
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setTitle("提示");
                        // Formats "3" and "4" need at least 4 players, the others at least 2. With
                        // signNum 3, format "3" is blocked and format "1" may continue.
                        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
                            if (signNum < 4) {
                                // The blocked dialog gets no positive button, so the user can only
                                // cancel.
                                dialog.setMessage("当前报名的选手不足4人，无法进行比赛!");
                            } else {
                                dialog.setMessage("是否继续？");
                                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                                    public void onClick(DialogInterface dialog, int which) {
                                        end_sign_up(mEventsid);
                                    }
                                });
                            }
                        } else {
                            if (signNum < 2) {
                                dialog.setMessage("当前报名的选手不足2人，无法进行比赛!");
                            } else {
                                // Ending sign-up happens only through this confirm button;
                                // cancelling leaves the event as it is.
                                dialog.setMessage("是否继续？");
                                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                                    public void onClick(DialogInterface dialog, int which) {
                                        end_sign_up(mEventsid);
                                    }
                                });
                            }
                        }
                        dialog.setNegativeButton("取消", null);
                        dialog.show();
                    }else{
                        // Event types other than "1" end sign-up at once, with no count check and
                        // no confirmation.
                        end_sign_up(mEventsid);
                    }


                } else if ("2".equals(mButton_status)) {//重新报名
                    re_sign_up_race(mEventsid);
                } else if ("3".equals(mButton_status)) {//查看赛况
                    // Status "3" opens a browser page, handing over the club, event and share data
                    // for that page.
                    Intent intent = new Intent(this, WebBrowserActivity.class);
                    intent.putExtra("clubid", mClubid);
                    intent.putExtra("eventsid", mEventsid);
                    intent.putExtra("title", mTitle);
                    intent.putExtra("content", mContent);
                    intent.putExtra("picUrl", mPic_url);
                    intent.putExtra("url", mUrl);
                    startActivity(intent);
                } else if ("5".equals(mButton_status)) {//结束活动
                    getEndActivity(mEventsid);
                }
                break;
            case R.id.sign_add_layout://添加人员
            case R.id.btn_add_person:
                // The two add entries share this intent; they differ only in whether clubId is
                // sent.
                Intent intent = new Intent(SignUpActivity.this, AddPersonActivity.class);
                intent.putExtra("eventType", eventType);
                intent.putExtra("match_method", mMatch_method);
                intent.putExtra("match_project", mMatch_project);
                intent.putExtra("eventsid", mEventsid);
                if (v.getId() == R.id.btn_add_person) {
                    intent.putExtra("clubId", mClubid);
                }
                // Team formats also send both team names and which team tab is selected, so the
                // added player goes to that side.
                if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
                    intent.putExtra("teamname1", mTeamname1);
                    intent.putExtra("teamname2", mTeamname2);
                    if (selectePosition == 0) {
                        intent.putExtra("INTO_TAG", "RED");
                    } else {
                        intent.putExtra("INTO_TAG", "BULE");
                    }
                }
                // The request code is 81, but onActivityResult checks resultCode, so it reacts to
                // whatever result code the add screen sets, not to this request code.
                startActivityForResult(intent, 81);
                break;
            case R.id.sign_living_btn:
                // Asks the server for a push address; the stream screen starts only after case 58
                // accepts the reply.
                getLivingData();
                break;
        }
    }

    /**
     * EventBus subscriber, registered in onCreate and unregistered in onDestroy. An event whose
     * flag is "SignUp" triggers the full reload chain.
     */
    @Subscribe
    public void onEventMainThread(AccountBookEventBean event) {
        if (event.getFlag().equals("SignUp")) {
            get_race_info();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout and ButterKnife binding must come before init(), because init() writes to the
        // bound views at once.
        setContentView(R.layout.activity_sign_up);
        ButterKnife.bind(this);
        instance = this;
        context = this;
        // Registers before the first fetch so that no "SignUp" event posted while loading is
        // missed.
        EventBus.getDefault().register(this);
        // init() must run before get_race_info(), because it sets mEventsid, which the request
        // sends.
        init();
        get_race_info();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, right after onCreate's own race-info request,
        // so two race-info requests go out at start.
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7005");
        parMap.put("eventsid", mEventsid);
        // Sends type 7005 to ConstantsUtils.url, whereas get_race_info uses the club-event URL.
        // The reply goes to case 56, which refreshes only the header and tab titles and loads no
        // players.
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, parMap, RaceInfo.class, new IRequestTCallBack<RaceInfo>() {
            @Override
            public void onSuccess(RaceInfo obj) {
                Message msg = mHandler.obtainMessage();
                msg.obj = obj;
                msg.what = 56;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the progress dialog if end_sign_up left it showing, so it does not stay
        // attached to a destroyed activity.
        hideProgress();
        EventBus.getDefault().unregister(this);
        // Empties the player-key lists; they are public fields, so other classes can reach them.
        if (generalList != null) {
            generalList.clear();
        }
        if (customList != null) {
            customList.clear();
        }
    }

    /**
     * Reads the intent, fills the header, sets the main button and installs both long-press delete
     * handlers. The lists stay empty until the network chain calls initView.
     */
    private void init() {
        matchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.green_00));
        titleRightImg.setVisibility(View.VISIBLE);
        titleRightImg.setImageResource(R.drawable.icon_dark_share);

        Intent intent = getIntent();
        mEventsid = intent.getStringExtra("eventsid");
        mRace_type = intent.getStringExtra("race_type");
        mStartdate = intent.getStringExtra("startdate");
        mEnddate = intent.getStringExtra("enddate");
        mAddress = intent.getStringExtra("address");
        mMatch_method = intent.getStringExtra("match_method");
        mMatch_project = intent.getStringExtra("match_project");
        String title = intent.getStringExtra("title");
        mClubid = intent.getStringExtra("clubid");
        mButton_status = intent.getStringExtra("button_status");
        // Team names are read from the intent only for formats "3" and "4"; case 3 later
        // overwrites them with the server's names.
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            mTeamname1 = intent.getStringExtra("teamname1");
            mTeamname2 = intent.getStringExtra("teamname2");
        }
        String str = mStartdate;
        // Only the first 16 characters of the start date are shown; for example, a 19-character
        // value loses its last 3. A null date appears as the text "null" before the start label.
        if (!TextUtils.isEmpty(mStartdate) && mStartdate.length() > 16) {
            str = mStartdate.substring(0, 16);
        }
        tvRaceTime.setText(str + "  " + "开始");//开始时间
        tvRaceType.setText(mRace_type);//赛事类型
        tvRaceAddress.setText("地址：" + mAddress);//赛事地址
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        } else {
            titleText.setText("报名中");
        }
        // Status "1" ends sign-up, "2" restarts it, "3" opens the browser page, "4" hides the
        // button, and "5" ends the activity. Statuses "2" and "5" also show the live button, and
        // status "3" hides adding players.
        if ("1".equals(mButton_status)) {//结束报名
            btnEndSignIn.setText("结束报名");
            signLivingBtn.setVisibility(View.GONE);
        } else if ("2".equals(mButton_status)) {//重新报名
            btnEndSignIn.setText("重新报名");
            signLivingBtn.setVisibility(View.VISIBLE);
        } else if ("3".equals(mButton_status)) {//查看赛况
            btnEndSignIn.setText("查看赛况");
            signLivingBtn.setVisibility(View.GONE);
            btnAddPerson.setVisibility(View.GONE);
        } else if ("4".equals(mButton_status)) {
            btnEndSignIn.setVisibility(View.GONE);
            signLivingBtn.setVisibility(View.GONE);
        } else if ("5".equals(mButton_status)) {//结束活动
            btnEndSignIn.setText("结束活动");
            signLivingBtn.setVisibility(View.VISIBLE);
        }

        //ExpandableListView的长按事件
        customPlayerList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                //第一步 获取一个被打包的长条目的值
                long packedPosition = customPlayerList.getExpandableListPosition(position);

                //第二步 把packedPosition分割成组和子item
                final int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);

                // A group header gives a child position of -1, which the check below rejects, so
                // long-pressing a header only consumes the press.
                final int childPosition = ExpandableListView.getPackedPositionChild(packedPosition);


                //第三步 判断是不是子item的长按


                if (childPosition != -1 && customUserListBean.get(groupPosition).getUsers() != null && customUserListBean.get(groupPosition).getUsers().get(childPosition) != null && customUserListBean.get(groupPosition).getUsers().get(childPosition).size() > 0) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                    dialog.setTitle("提示");
                    dialog.setMessage("确定删除吗？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                        @SuppressWarnings("unchecked")
                        public void onClick(DialogInterface dialog, int which) {
                            // A one-player row removes that player's key and sends one delete
                            // request.
                            if (customUserListBean.get(groupPosition).getUsers().get(childPosition).size() == 1) {
                                String id = customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getId();
                                if (customList != null && customList.size() > 0) {
                                    String contacterid = customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getContacterid();
                                    // The key removed is the contacter id unless it is null or
                                    // "0", otherwise the user id. This is the same rule case 55
                                    // uses to add keys, so the matching entry is the one removed.
                                    if (contacterid == null || contacterid.equals("0")) {
                                        // The argument is a String, so List.remove(Object) runs
                                        // and the first equal key is dropped, not an index.
                                        customList.remove(customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getUserid());
                                    } else {
                                        customList.remove(customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getContacterid());
                                    }
                                }
                                // The reply is handled in case 59, which refreshes race info and
                                // reloads the custom list.
                                getDeletePlayer(mEventsid,id);

                            }
                            // A two-player row deletes both players, but only the first is
                            // requested here; the second goes through id2.
                            if (customUserListBean.get(groupPosition).getUsers().get(childPosition).size() == 2) {
                                String id = customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getId();
                                // For a pair, both players' keys are removed from
                                // customList here.
                                id2 = customUserListBean.get(groupPosition).getUsers().get(childPosition).get(1).getId();
                                if (customList != null && customList.size() > 0) {
                                    String contacterid1 = customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getContacterid();
                                    if (contacterid1 == null || contacterid1.equals("0")) {
                                        customList.remove(customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getUserid());
                                    } else {
                                        customList.remove(customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getContacterid());
                                    }
                                    String contacterid2 = customUserListBean.get(groupPosition).getUsers().get(childPosition).get(1).getContacterid();
                                    if (contacterid2 == null || contacterid2.equals("0")) {
                                        customList.remove(customUserListBean.get(groupPosition).getUsers().get(childPosition).get(1).getUserid());
                                    } else {
                                        customList.remove(customUserListBean.get(groupPosition).getUsers().get(childPosition).get(1).getContacterid());
                                    }
                                }

                                // Deletes only the first player; the partner's id waits in id2
                                // until case 59 runs.
                                getDeletePlayer(mEventsid,id);

                            }
                        }
                    });
                    dialog.setNegativeButton("取消", null);
                    dialog.show();
                }
                //如果返回值为true,则表示已经消费了该事件
                return true;
            }
        });



        // Long-press delete for the regular sign-up list. In doubles, the row's position indexes
        // mMdata; otherwise it indexes mData.
        personListview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setTitle("提示");
                dialog.setMessage("确定删除吗？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮
                    @SuppressWarnings("unchecked")
                    public void onClick(DialogInterface dialog, int which) {
                        // Doubles rows may have a null partner, so each slot is checked before
                        // use.
                        if ("2".equals(mMatch_project)) {
                            List<SignedMemebrResp.DataBean.UserListBean> list = mMdata.get(position);
                            SignedMemebrResp.DataBean.UserListBean userListBean = list.get(0);
                            SignedMemebrResp.DataBean.UserListBean userListBean2 = list.get(1);
                            String id = null;
                            // For the first player, the key is removed from generalList and a
                            // delete is sent; its reply lands in case 31.
                            if (userListBean != null) {
                                if (generalList != null && generalList.size() > 0) {
                                    String contacterid = userListBean.getContacterid();
                                    if (contacterid == null || contacterid.equals("0")) {
                                        generalList.remove(userListBean.getUserid());
                                    } else {
                                        generalList.remove(userListBean.getContacterid());
                                    }
                                }
                                id = userListBean.getId();

                                // userId2 is assigned after this call, yet case 31 still sees it:
                                // the reply reaches mHandler on the main thread, which is busy in
                                // this click until the assignment is done.
                                delete_signed_member(mEventsid, id);

                            }
                            if (userListBean2 != null) {
                                // Stores the partner's id so that case 31 sends the second delete
                                // once the first succeeds. A failed first delete clears it
                                // instead.
                                userId2 = userListBean2.getId();
                                if (generalList != null && generalList.size() > 0) {
                                    String contacterid2 = userListBean2.getContacterid();
                                    if (contacterid2 == null || contacterid2.equals("0")) {
                                        generalList.remove(userListBean2.getUserid());
                                    } else {
                                        generalList.remove(userListBean2.getContacterid());
                                    }
                                }
                            }


                        } else {
                            // Singles: one player, one key removed, one delete request. Case 31
                            // then finds userId2 empty and reloads the member list.
                            SignedMemebrResp.DataBean.UserListBean userListBean = mData.get(position);
                            if (generalList != null && generalList.size() > 0) {
                                String contacterid = userListBean.getContacterid();
                                if (contacterid == null || contacterid.equals("0")) {
                                    generalList.remove(userListBean.getUserid());
                                } else {
                                    generalList.remove(userListBean.getContacterid());
                                }
                            }
                            String id = userListBean.getId();

                            delete_signed_member(mEventsid, id);

                        }
                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();


                //如果返回值为true,则表示已经消费了该事件
                return true;
            }
        });

        // The tab pager exists only for formats "3" and "4"; initView shows it in place of the
        // flat and custom lists.
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            initFragment();
        }
    }

    /**
     * Pending second custom-player id for a pair delete. Case 59 consumes it, and a failed delete
     * in getDeletePlayer clears it.
     */
    private String id2;
    /**
     * Pending partner id for a doubles delete in the regular list, consumed in case 31 and cleared
     * on failure or on a non-success code.
     */
    private String userId2;

    /**
     * Static reference set in onCreate to the most recently created instance.
     */
    public static SignUpActivity instance;

    /**
     * Shows exactly one of the tab pager, the custom list, the player list or the empty layout.
     * For the list views it builds a new adapter on every call, which runs after each member or
     * custom-player load.
     */
    private void initView() {
        if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
            linearTab.setVisibility(View.VISIBLE);
            linearListview.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            customLayout.setVisibility(View.GONE);
        } else {
            linearTab.setVisibility(View.GONE);//隐藏tab选项
            // Reached only after case 3 has set feeType: both callers, cases 1 and 55, are started
            // from case 3.
            if (feeType.equals("9")) {
                linearListview.setVisibility(View.GONE);
                // A fee type of "9" shows the expandable custom list, or the empty layout when
                // there are no groups.
                if (customUserListBean != null && customUserListBean.size() > 0) {
                    noDataLayout.setVisibility(View.GONE);
                    customLayout.setVisibility(View.VISIBLE);
                    customPlayerAdapter = new CustomPlayerAdapter(customUserListBean, context, mMatch_project);
                    customPlayerList.setAdapter(customPlayerAdapter);
                } else {
                    customLayout.setVisibility(View.GONE);
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            } else {
                customLayout.setVisibility(View.GONE);
                if ("2".equals(mMatch_project)) {
                    if (mMdata != null && mMdata.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        linearListview.setVisibility(View.VISIBLE);
                        // The doubles adapter takes mMdata as its second argument, while the
                        // singles adapter below takes the project first; the argument order
                        // selects which list form it gets.
                        mAdapter = new SignUpPersonAdapter(SignUpActivity.this, mMdata, mMatch_project, eventType);
                        personListview.setAdapter(mAdapter);
                    } else {
                        linearListview.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (mData != null && mData.size() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                        linearListview.setVisibility(View.VISIBLE);
                        mAdapter = new SignUpPersonAdapter(SignUpActivity.this, mMatch_project, mData, eventType);
                        personListview.setAdapter(mAdapter);
                    } else {
                        linearListview.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                }
            }

        }

    }

    private void hideProgress() {
        // mProgressDialog is created only in end_sign_up, so it is null until then, and this does
        // nothing.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 81 clears both player lists before reloading, so rows from before the add do
        // not linger. 83 reloads without clearing, and case 1 clears them anyway.
        if (resultCode == 81) {
            if (mData != null) {
                mData.clear();
            }
            if (mMdata != null) {
                mMdata.clear();
            }

            get_race_info();
        } else if (resultCode == 83) {
            get_race_info();
        }
    }

    /**
     * 获取直播推流地址
     */
    private void getLivingData() {
        // The request nests raceId and placeId under "data" and sends live_type beside it. Case 58
        // reads a push address from the reply.
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.LIVING_URL;

        Map<String, Object> parData = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("raceId", mEventsid);
        map.put("placeId", 1);

        parData.put("data", map);
        parData.put("live_type", 3);

        OkHttpRequestManager.getInstance().call(url, parData, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                Message msg = mHandler.obtainMessage();
                msg.obj = obj;
                msg.what = 58;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }


    /**
     * 获取常用人
     */
    private void getCustomPlayerData() {
        // Type 7064 loads the custom-player groups into case 55, which collects keys and calls
        // initView. Case 59 sends the same request but routes it to case 57 instead.
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7064");
        parMap.put("eventsid", mEventsid);
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, parMap, CustomPlayerResponse.class, new IRequestTCallBack<CustomPlayerResponse>() {
            @Override
            public void onSuccess(CustomPlayerResponse obj) {
                Message msg = mHandler.obtainMessage();
                msg.obj = obj;
                msg.what = 55;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    /**
     * 结束活动
     *
     * @param eventsid
     */
    private void getEndActivity(String eventsid) {
        // Type 7059; case 51 finishes the screen when the reply's code is 1 and otherwise shows
        // the server message. Failures are silent.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7059");
        parMap.put("eventsid", eventsid);
        OkHttpRequestManager.getInstance().call(url, parMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                Message msg = mHandler.obtainMessage();
                msg.obj = obj;
                msg.what = 51;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }

    /**
     * 重新报名
     *
     * @param eventsid
     */
    private void re_sign_up_race(String eventsid) {
        // Type 7062; case 4 shows the server message and finishes only on code 1. Failure goes to
        // case 0.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7062");
        parMap.put("eventsid", eventsid);
        OkHttpRequestManager.getInstance().call(url, parMap, ReSignUpResp.class, new IRequestTCallBack<ReSignUpResp>() {
            @Override
            public void onSuccess(ReSignUpResp obj) {
                Message msg = mHandler.obtainMessage(4, obj);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    private void end_sign_up(String eventsid) {
        // The progress dialog stays up until case 2 or case 0 hides it.
        mProgressDialog = new SweetAlertDialog(SignUpActivity.this, SweetAlertDialog.PROGRESS_TYPE);
        mProgressDialog.setTitleText(getResources().getString(R.string.main_page_loading));
        mProgressDialog.show();
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7061");
        parMap.put("eventsid", eventsid);
        // Case 2 moves to the match or score screen depending on the play format and project.
        OkHttpRequestManager.getInstance().call(url, parMap, EndRaceResp.class, new IRequestTCallBack<EndRaceResp>() {
            @Override
            public void onSuccess(EndRaceResp obj) {
                Message msg = mHandler.obtainMessage(2, obj);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Start of the load chain. Case 3 stores race info and then requests custom players or
     * members, plus both team lists for formats "3" and "4".
     */
    private void get_race_info() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7005");
        parMap.put("eventsid", mEventsid);
        OkHttpRequestManager.getInstance().call(url, parMap, RaceInfo.class, new IRequestTCallBack<RaceInfo>() {
            @Override
            public void onSuccess(RaceInfo obj) {
                Message msg = mHandler.obtainMessage(3, obj);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    private void get_game_data(String eventsid) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7006");
        parMap.put("eventsid", eventsid);
        // teamid "0" asks for the whole event's members; the team-specific loads use "1" and "2".
        parMap.put("teamid", "0");

        OkHttpRequestManager.getInstance().call(url, parMap, SignedMemebrResp.class, new IRequestTCallBack<SignedMemebrResp>() {
            @Override
            public void onSuccess(final SignedMemebrResp obj) {
                Message msg = mHandler.obtainMessage(1, obj);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Loads one team's players, only to add their keys to generalList; the team fragments do not
     * receive this data from here.
     */
    private void getGamePerson(final String teamId) {
        Map<String, Object> parMap = new HashMap<>();
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        parMap.put("type", "7006");
        parMap.put("eventsid", mEventsid);
        parMap.put("teamid", teamId);

        OkHttpRequestManager.getInstance().call(url, parMap, SignedMemebrResp.class, new IRequestTCallBack<SignedMemebrResp>() {
            @Override
            public void onSuccess(SignedMemebrResp obj) {
                Message msg = mHandler.obtainMessage();
                msg.obj = obj;
                // Team "1" replies to case 52 and any other id to case 53. Case 52 itself requests
                // team "2", so the two load in order.
                if (teamId.equals("1")) {
                    msg.what = 52;
                } else {
                    msg.what = 53;
                }

                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {

            }
        });
    }
    /**
     * Type 7009 delete for a custom player; its reply goes to case 59. It sends the same request
     * as delete_signed_member but follows up differently.
     */
    private void getDeletePlayer(String eventsid,String id) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7009");
        parMap.put("eventsid", eventsid);
        parMap.put("id", id);
        OkHttpRequestManager.getInstance().call(url, parMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                Message msg = mHandler.obtainMessage();
                msg.obj = obj;
                msg.what = 59;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {
                // On failure the partner id is dropped, so the second player of a pair is not
                // deleted.
                id2 = "";
            }
        });
    }
    /**
     * Type 7009 delete for a regular sign-up; case 31 deletes the pending partner or reloads the
     * members.
     */
    private void delete_signed_member(String eventsid, String id) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> parMap = new HashMap<>();
        parMap.put("type", "7009");
        parMap.put("eventsid", eventsid);
        parMap.put("id", id);
        OkHttpRequestManager.getInstance().call(url, parMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String obj) {
                Message msg = mHandler.obtainMessage();
                msg.obj = obj;
                msg.what = 31;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {
                // On failure the pending partner is dropped, so half of a pair is never deleted on
                // its own after a failed first request.
                userId2 = "";
            }
        });
    }

    /**
     * Keys of everyone listed in the member and team loads: the contacter id when set and not "0",
     * else the user id. Reloads append without clearing, and only the delete handlers remove keys.
     */
    public List<String> generalList = new ArrayList<>();
    /**
     * Keys of the custom players, built in case 55 by the same rule as generalList and reduced in
     * the custom long-press handler.
     */
    public List<String> customList = new ArrayList<>();


    /**
     * Created on the main thread, so every case runs there even if a network callback arrives on
     * another thread. That is what lets the callbacks touch views through it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Shared failure path for the requests that send 0: it shows a network-error toast
                // and dismisses any progress dialog.
                case 0:
                    Toast.makeText(SignUpActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    hideProgress();
                    break;
                case 1:
                    SignedMemebrResp obj1 = (SignedMemebrResp) msg.obj;
                    if (obj1.getCode() == 1) {
                        // Doubles: grouped pairs from the server plus each ungrouped player as a
                        // [player, null] row. For example, 2 groups and 1 ungrouped player give 3
                        // rows, and the last has no partner.
                        if ("2".equals(mMatch_project)) {//当球队项目为双打时
                            List<List<SignedMemebrResp.DataBean.UserListBean>> user_lista = obj1.getData().getGroup_user_list();
                            List<SignedMemebrResp.DataBean.UserListBean> nogroup_user_list = obj1.getData().getNogroup_user_list();
                            if (mMdata != null) {
                                mMdata.clear();
                            }
                            if (nogroup_user_list != null && nogroup_user_list.size() > 0) {
                                // With no grouped list in the reply, a new one is made so that the
                                // ungrouped rows still have somewhere to go.
                                if (user_lista == null) {
                                    user_lista = new ArrayList<>();
                                }
                                for (int i = 0; i < nogroup_user_list.size(); i++) {
                                    SignedMemebrResp.DataBean.UserListBean userListBean = nogroup_user_list.get(i);
                                    List<SignedMemebrResp.DataBean.UserListBean> list = new ArrayList<>();
                                    list.add(userListBean);
                                    list.add(null);
                                    user_lista.add(list);
                                }
                            }


                            // For every row, a key is added per non-null player; the size check
                            // guards rows that hold only one entry.
                            if (user_lista != null && user_lista.size() > 0) {
                                mMdata.addAll(user_lista);
                                for (int i = 0; i < user_lista.size(); i++) {
                                    if (user_lista.get(i) != null && user_lista.get(i).size() > 0) {
                                        if (user_lista.get(i).get(0) != null) {
                                            String contacterid = user_lista.get(i).get(0).getContacterid();
                                            if (contacterid != null && !contacterid.equals("0")) {
                                                String contacterid1 = user_lista.get(i).get(0).getContacterid();
                                                generalList.add(contacterid1);
                                            } else {
                                                String userid = user_lista.get(i).get(0).getUserid();
                                                generalList.add(userid);
                                            }
                                        }

                                        if (user_lista.get(i).size() > 1 && user_lista.get(i).get(1) != null) {
                                            String contacterid = user_lista.get(i).get(1).getContacterid();
                                            if (contacterid != null && !contacterid.equals("0")) {
                                                String contacterid1 = user_lista.get(i).get(1).getContacterid();
                                                generalList.add(contacterid1);
                                            } else {
                                                String userid = user_lista.get(i).get(1).getUserid();
                                                generalList.add(userid);
                                            }
                                        }
                                    }
                                }
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            List<SignedMemebrResp.DataBean.UserListBean> user_list = obj1.getData().getUser_list();
                            List<SignedMemebrResp.DataBean.UserListBean> nogroup_user_list = obj1.getData().getNogroup_user_list();
                            if (mData != null) {
                                mData.clear();
                            }
                            // Singles: ungrouped players are appended after the grouped ones, so
                            // mData shows the grouped players first.
                            if (nogroup_user_list != null && nogroup_user_list.size() > 0) {
                                if (user_list == null) {
                                    user_list = new ArrayList<>();
                                }
                                for (int i = 0; i < nogroup_user_list.size(); i++) {
                                    user_list.add(nogroup_user_list.get(i));
                                }
                            }
                            if (user_list != null && user_list.size() > 0) {
                                mData.addAll(user_list);
                                Log.e("===========11111", "" + mData.size());
                                for (int i = 0; i < user_list.size(); i++) {
                                    String contacterid = user_list.get(i).getContacterid();
                                    if (contacterid != null && !contacterid.equals("0")) {
                                        String contacterid1 = user_list.get(i).getContacterid();
                                        generalList.add(contacterid1);
                                    } else {
                                        String userid = user_list.get(i).getUserid();
                                        generalList.add(userid);
                                    }
                                }
                            }
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }

                        // generalList is passed to CustomUtils.removeDuplicate after the load,
                        // because repeated loads append the same keys again.
                        CustomUtils.removeDuplicate(generalList);
                    }
                    // Runs even when the reply code is not 1, so the empty or previous list is
                    // still shown.
                    initView();
                    break;
                case 2:
                    EndRaceResp obj2 = (EndRaceResp) msg.obj;
                    // Whatever the reply, the progress dialog opened by end_sign_up is hidden
                    // first.
                    hideProgress();
                    if (obj2.getCode() == 1) {
                        Toast.makeText(SignUpActivity.this, "结束比赛报名成功", Toast.LENGTH_SHORT).show();

                        // A missing or "0" format just closes the screen; format "1" or "3" with
                        // doubles opens MatchActivity, and every other format opens ScoreActivity.
                        if ("0".equals(mMatch_method) || TextUtils.isEmpty(mMatch_method)) {
                            finish();
                        } else if ("1".equals(mMatch_method) && "2".equals(mMatch_project)) {//双打
                            Intent intent = new Intent(SignUpActivity.this, MatchActivity.class);
                            intent.putExtra("eventsid", mEventsid);
                            intent.putExtra("match_method", mMatch_method);
                            intent.putExtra("match_project", mMatch_project);
                            intent.putExtra("startdate", mStartdate);
                            intent.putExtra("enddate", mEnddate);
                            intent.putExtra("address", mAddress);
                            intent.putExtra("clubid", mClubid);
                            startActivity(intent);
                            finish();
                        } else if ("3".equals(mMatch_method) && "2".equals(mMatch_project)) {//双打
                            Intent intent = new Intent(SignUpActivity.this, MatchActivity.class);
                            intent.putExtra("eventsid", mEventsid);
                            intent.putExtra("match_method", mMatch_method);
                            intent.putExtra("match_project", mMatch_project);
                            intent.putExtra("startdate", mStartdate);
                            intent.putExtra("enddate", mEnddate);
                            intent.putExtra("address", mAddress);
                            intent.putExtra("teamname1", mTeamname1);
                            intent.putExtra("teamname2", mTeamname2);
                            intent.putExtra("clubid", mClubid);
                            startActivity(intent);
                            finish();
                        } else {
                            // For example, format "1" singles and format "3" singles land here;
                            // only format "4" adds the team names.
                            Intent intent = new Intent(SignUpActivity.this, ScoreActivity.class);
                            intent.putExtra("eventsid", mEventsid);
                            intent.putExtra("match_method", mMatch_method);
                            intent.putExtra("match_project", mMatch_project);
                            intent.putExtra("race_type", mRace_type);
                            intent.putExtra("startdate", mStartdate);
                            intent.putExtra("enddate", mEnddate);
                            intent.putExtra("address", mAddress);
                            intent.putExtra("clubid", mClubid);
                            if ("4".equals(mMatch_method)) {
                                intent.putExtra("teamname1", mTeamname1);
                                intent.putExtra("teamname2", mTeamname2);
                            }
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(SignUpActivity.this, obj2.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    RaceInfo obj3 = (RaceInfo) msg.obj;
                    // Code 1 fills the header and state fields and then starts the next load; any
                    // other code stops the chain silently.
                    if (obj3.getCode() == 1) {

                        RaceInfo.DataBean.ShareBean shareBean = obj3.getData().getShare();
                        mContent = shareBean.getContent();
                        mTitle = shareBean.getTitle();
                        mPic_url = shareBean.getPicurl();
                        mUrl = shareBean.getUrl();

                        if (obj3.getData().getEvents_pic() != null && obj3.getData().getEvents_pic().size() > 0) {
                            CustomUtils.getRoundGlide(context, obj3.getData().getEvents_pic().get(0), ivRaceImg, 5, R.drawable.club_logo);
                        }
                        clubNameText.setText(obj3.getData().getEvents_name());
                        // Shows the sign-up count against the event capacity, for example 3 of 8
                        // as "已报名 (3/8)".
                        signUpNumber.setText("已报名" + " (" + obj3.getData().getSignnum() + "/" + obj3.getData().getNums() + ")");
                        // signNum, statusType and eventType are set only here, not in case 56, so
                        // the end-sign-up checks use values from this response.
                        signNum = obj3.getData().getSignnum();
                        statusType = obj3.getData().getStatus();
                        feeType = obj3.getData().getFee_type();
                        eventType = obj3.getData().getEvents_type();
                        mTeamname1 = obj3.getData().getTeam_name1();
                        mTeamname2 = obj3.getData().getTeam_name2();
                        // The tab titles are replaced with the server's team names; the pager
                        // adapter holds this same titleList, so notifying it relabels the tabs.
                        List<String> list = new ArrayList<>();
                        list.add(mTeamname1);
                        list.add(mTeamname2);
                        titleList.clear();
                        titleList.addAll(list);
                        if (myViewPagerAdapter != null) {
                            myViewPagerAdapter.notifyDataSetChanged();
                        }
                        // Fee type "9" loads the custom groups (case 55); any other fee type loads
                        // the members (case 1).
                        if (feeType.equals("9")) {//自定义
                            getCustomPlayerData();
                        } else {
                            get_game_data(mEventsid);
                            // Formats "3" and "4" also load team "1" then team "2" into
                            // generalList.
                            if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
                                getGamePerson("1");
                            }

                        }
                    }
                    break;
                case 4:
                    ReSignUpResp obj4 = (ReSignUpResp) msg.obj;
                    if (obj4.getCode() == 1) {
                        Toast.makeText(SignUpActivity.this, obj4.getMessage(), Toast.LENGTH_SHORT).show();
                        // Re-sign-up closes the screen on success; on failure the server message
                        // is shown and the screen stays.
                        finish();
                    } else {
                        Toast.makeText(SignUpActivity.this, obj4.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 31:
                    String json = (String) msg.obj;
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // get() throws JSONException if "code" is missing, which is only printed.
                        // An Integer is compared, so only a numeric 1 counts; a string "1" takes
                        // the else branch.
                        if (jsonObject.get("code").equals(Integer.parseInt("1"))) {//结果码正常
                            // Race info reloads after every successful delete, and in turn reloads
                            // the member list, so the header count follows the deletion.
                            get_race_info();
                            // With a partner pending, its delete goes out before clearing; that
                            // reply returns here with userId2 empty and reloads the members.
                            if (!TextUtils.isEmpty(userId2)) {
                                delete_signed_member(mEventsid, userId2);
                                userId2 = "";
                            } else {
                                get_game_data(mEventsid);
                            }
                        } else {
                            // On a non-success code the partner is dropped, so the pair is left
                            // half deleted and not retried.
                            userId2 = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 51://结束活动
                    String json51 = (String) msg.obj;
                    try {
                        JSONObject jsonObject51 = new JSONObject(json51);
                        // toString() accepts the code as a number or a string here, unlike cases
                        // 31, 58 and 59.
                        if (jsonObject51.get("code").toString().equals("1")) {
                            finish();
                        } else {
                            Toast.makeText(context, jsonObject51.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 52:
                    // Team "2" is requested before this reply is read, so it goes out even when
                    // this reply's code is not 1.
                    getGamePerson("2");
                    SignedMemebrResp obj52 = (SignedMemebrResp) msg.obj;
                    if (obj52.getCode() == 1) {
                        // In doubles, keys come from both the grouped pairs and the ungrouped
                        // players; in singles, only the ungrouped list is read.
                        if (mMatch_project.equals("2")) {
                            /** 用户id */
                            if (obj52.getData().getGroup_user_list() != null && obj52.getData().getGroup_user_list().size() > 0) {
                                for (int i = 0; i < obj52.getData().getGroup_user_list().size(); i++) {
                                    // Each group's first slot is read with get(0), so an empty
                                    // group in the reply would throw here.
                                    if (obj52.getData().getGroup_user_list().get(i).get(0) != null) {
                                        String contacterid = obj52.getData().getGroup_user_list().get(i).get(0).getContacterid();
                                        if (contacterid != null && !contacterid.equals("0")) {
                                            String contacterid2 = obj52.getData().getGroup_user_list().get(i).get(0).getContacterid();
                                            generalList.add(contacterid2);
                                        } else {
                                            String userid = obj52.getData().getGroup_user_list().get(i).get(0).getUserid();
                                            generalList.add(userid);
                                        }
                                    }
                                    if (obj52.getData().getGroup_user_list().get(i).size() > 1 && obj52.getData().getGroup_user_list().get(i).get(1) != null) {
                                        String contacterid = obj52.getData().getGroup_user_list().get(i).get(1).getContacterid();
                                        if (contacterid != null && !contacterid.equals("0")) {
                                            String contacterid2 = obj52.getData().getGroup_user_list().get(i).get(1).getContacterid();
                                            generalList.add(contacterid2);
                                        } else {
                                            String userid = obj52.getData().getGroup_user_list().get(i).get(1).getUserid();
                                            generalList.add(userid);
                                        }
                                    }
                                }

                            }

                            if (obj52.getData().getNogroup_user_list() != null && obj52.getData().getNogroup_user_list().size() > 0) {
                                for (int i = 0; i < obj52.getData().getNogroup_user_list().size(); i++) {
                                    if ((obj52.getData().getNogroup_user_list()).get(i) != null) {
                                        String contacterid = obj52.getData().getNogroup_user_list().get(i).getContacterid();
                                        if (contacterid != null && !contacterid.equals("0")) {
                                            String contacterid2 = obj52.getData().getNogroup_user_list().get(i).getContacterid();
                                            generalList.add(contacterid2);
                                        } else {
                                            String userid = obj52.getData().getNogroup_user_list().get(i).getUserid();
                                            generalList.add(userid);
                                        }
                                    }
                                }
                            }


                        } else {
                            if (obj52.getData().getNogroup_user_list() != null && obj52.getData().getNogroup_user_list().size() > 0) {
                                for (int i = 0; i < obj52.getData().getNogroup_user_list().size(); i++) {
                                    String contacterid = obj52.getData().getNogroup_user_list().get(i).getContacterid();
                                    if (contacterid != null && !contacterid.equals("0")) {
                                        String contacterid2 = obj52.getData().getNogroup_user_list().get(i).getContacterid();
                                        generalList.add(contacterid2);
                                    } else {
                                        String userid = obj52.getData().getNogroup_user_list().get(i).getUserid();
                                        generalList.add(userid);
                                    }
                                }
                            }
                        }

                        // Keys appended by team loads repeat those from case 1, so this pass
                        // removes them again.
                        CustomUtils.removeDuplicate(generalList);
                    }

                    break;
                case 53:
                    // Same key collection as case 52 for team "2"; it requests nothing further, so
                    // the team loads end here.
                    SignedMemebrResp obj53 = (SignedMemebrResp) msg.obj;
                    if (obj53.getCode() == 1) {
                        /**如果是双打*/
                        if (mMatch_project.equals("2")) {
                            /**用户id*/
                            if (obj53.getData().getGroup_user_list() != null && obj53.getData().getGroup_user_list().size() > 0) {
                                for (int i = 0; i < obj53.getData().getGroup_user_list().size(); i++) {
                                    if (obj53.getData().getGroup_user_list().get(i).get(0) != null) {
                                        String contacterid = obj53.getData().getGroup_user_list().get(i).get(0).getContacterid();
                                        if (contacterid != null && !contacterid.equals("0")) {
                                            String contacterid2 = obj53.getData().getGroup_user_list().get(i).get(0).getContacterid();
                                            generalList.add(contacterid2);
                                        } else {
                                            String userid = obj53.getData().getGroup_user_list().get(i).get(0).getUserid();
                                            generalList.add(userid);
                                        }
                                    }
                                    if (obj53.getData().getGroup_user_list().get(i).size() > 1 && obj53.getData().getGroup_user_list().get(i).get(1) != null) {
                                        String contacterid = obj53.getData().getGroup_user_list().get(i).get(1).getContacterid();
                                        if (contacterid != null && !contacterid.equals("0")) {
                                            String contacterid2 = obj53.getData().getGroup_user_list().get(i).get(1).getContacterid();
                                            generalList.add(contacterid2);
                                        } else {
                                            String userid = obj53.getData().getGroup_user_list().get(i).get(1).getUserid();
                                            generalList.add(userid);
                                        }
                                    }
                                }

                            }

                            if (obj53.getData().getNogroup_user_list() != null && obj53.getData().getNogroup_user_list().size() > 0) {
                                for (int i = 0; i < obj53.getData().getNogroup_user_list().size(); i++) {
                                    if ((obj53.getData().getNogroup_user_list()).get(i) != null) {
                                        String contacterid = obj53.getData().getNogroup_user_list().get(i).getContacterid();
                                        if (contacterid != null && !contacterid.equals("0")) {
                                            String contacterid2 = obj53.getData().getNogroup_user_list().get(i).getContacterid();
                                            generalList.add(contacterid2);
                                        } else {
                                            String userid = obj53.getData().getNogroup_user_list().get(i).getUserid();
                                            generalList.add(userid);
                                        }

                                    }
                                }
                            }
                        } else {//单打
                            if (obj53.getData().getNogroup_user_list() != null && obj53.getData().getNogroup_user_list().size() > 0) {
                                for (int i = 0; i < obj53.getData().getNogroup_user_list().size(); i++) {
                                    String contacterid = obj53.getData().getNogroup_user_list().get(i).getContacterid();
                                    if (contacterid != null && !contacterid.equals("0")) {
                                        String contacterid2 = obj53.getData().getNogroup_user_list().get(i).getContacterid();
                                        generalList.add(contacterid2);
                                    } else {
                                        String userid = obj53.getData().getNogroup_user_list().get(i).getUserid();
                                        generalList.add(userid);
                                    }
                                }
                            }
                        }
                        // Deduplicates after the second team, so both teams' keys are reduced
                        // together with the member keys.
                        CustomUtils.removeDuplicate(generalList);
                    }
                    break;
                case 55:
                    CustomPlayerResponse obj55 = (CustomPlayerResponse) msg.obj;
                    // customUserListBean is replaced by the reply's list; case 57 later refills
                    // this object in place.
                    if (obj55.getCode() == 1 && obj55.getData() != null) {

                        customUserListBean = obj55.getData().getUser_list();
                        if (customUserListBean != null && customUserListBean.size() > 0 && customUserListBean.get(0) != null && customUserListBean.get(0).getUsers() != null) {
                            // Only group 0's rows are scanned for keys; players in any later group
                            // are not added to customList.
                            for (int i = 0; i < customUserListBean.get(0).getUsers().size(); i++) {
                                if (customUserListBean.get(0).getUsers().get(i).get(0) != null) {
                                    String contacterid = customUserListBean.get(0).getUsers().get(i).get(0).getContacterid();
                                    if (contacterid != null && !contacterid.equals("0")) {
                                        String contacterid2 = customUserListBean.get(0).getUsers().get(i).get(0).getContacterid();
                                        customList.add(contacterid2);
                                    } else {
                                        // toString() on the user id means a null user id throws
                                        // here for players without a contacter id.
                                        String userid = customUserListBean.get(0).getUsers().get(i).get(0).getUserid().toString();
                                        customList.add(userid);
                                    }
                                }

                                if (customUserListBean.get(0).getUsers().get(i).size() > 1 && customUserListBean.get(0).getUsers().get(i).get(1) != null) {
                                    String contacterid = customUserListBean.get(0).getUsers().get(i).get(1).getContacterid();
                                    if (contacterid != null && !contacterid.equals("0")) {
                                        String contacterid2 = customUserListBean.get(0).getUsers().get(i).get(1).getContacterid();
                                        customList.add(contacterid2);
                                    } else {
                                        String userid = customUserListBean.get(0).getUsers().get(i).get(1).getUserid().toString();
                                        customList.add(userid);
                                    }
                                }
                            }
                            // Each custom load appends without clearing, so duplicates from
                            // reloads are removed here.
                            CustomUtils.removeDuplicate(customList);

                            Log.e("customList---------",customList.size()+"   "+customList);
                        }


                        // Runs only on code 1 with data, so a failed reply leaves the previous
                        // custom view unchanged.
                        initView();

                    }

                    break;
                case 56:
                    // Resume refresh: it updates only the image, name, count, team titles, fee
                    // type, time and address. It starts no player load and leaves signNum and the
                    // status fields as they were.
                    RaceInfo obj56 = (RaceInfo) msg.obj;
                    if (obj56.getCode() == 1) {
                        if (obj56.getData().getEvents_pic() != null && obj56.getData().getEvents_pic().size() > 0) {
                            CustomUtils.getRoundGlide(context, obj56.getData().getEvents_pic().get(0), ivRaceImg, 5, R.drawable.club_logo);
                        }
                        clubNameText.setText(obj56.getData().getEvents_name());
                        signUpNumber.setText("已报名" + " (" + obj56.getData().getSignnum() + "/" + obj56.getData().getNums() + ")");

                        mTeamname1 = obj56.getData().getTeam_name1();
                        mTeamname2 = obj56.getData().getTeam_name2();
                        titleList.clear();
                        titleList.add(mTeamname1);
                        titleList.add(mTeamname2);
                        if (myViewPagerAdapter != null) {
                            myViewPagerAdapter.notifyDataSetChanged();
                        }

                        feeType = obj56.getData().getFee_type();
                        // The start time is cut to 16 characters, as in init.
                        String str = obj56.getData().getStartdate();
                        if (!TextUtils.isEmpty(str) && str.length() > 16) {
                            str = str.substring(0, 16);
                        }
                        tvRaceTime.setText(str + "  " + "开始");//比赛时间
                        tvRaceAddress.setText("地址：" + obj56.getData().getAddress());//比赛地址
                    }
                    break;
                case 57:
                    CustomPlayerResponse obj57 = (CustomPlayerResponse) msg.obj;
                    if (obj57.getCode() == 1 && obj57.getData() != null) {
                        // Clears and refills the list already held, so it needs case 55 to have
                        // run first; the adapter is notified instead of being rebuilt.
                        customUserListBean.clear();
                        if (obj57.getData().getUser_list() != null) {
                            customUserListBean.addAll(obj57.getData().getUser_list());
                        }
                        if (customPlayerAdapter != null) {
                            customPlayerAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case 58:
                    String json58 = (String) msg.obj;
                    try {
                        JSONObject jsonObject58 = new JSONObject(json58);
                        // Only a numeric code 1 opens the stream screen; other codes show the
                        // server message, and a missing field is only printed.
                        if (jsonObject58.get("code").equals(Integer.parseInt("1"))) {//结果码正常
                            String liveUrl = jsonObject58.getString("data");
                            Intent startIntent = new Intent(context, HWCodecCameraStreamingActivity.class);
                            // The stream screen gets the address with a "URL:" prefix in its
                            // pub_url extra.
                            startIntent.putExtra("pub_url", "URL:" + liveUrl);
                            startActivity(startIntent);

                        } else {
                            Toast.makeText(SignUpActivity.this, jsonObject58.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 59:
                    // Race info reloads on every custom delete reply, whatever its code, which for
                    // fee type "9" also reruns case 55.
                    get_race_info();
                    // A pending partner id is deleted first and then cleared. The server message
                    // and list refresh wait for that second reply, which returns here with id2
                    // empty.
                    if (id2 != null&&(!"".equals(id2))) {
                        getDeletePlayer(mEventsid,id2);
                        id2="";
                    }else{

                        String json59 = (String) msg.obj;
                        try {
                            JSONObject jsonObject59 = new JSONObject(json59);
                            if (jsonObject59.get("code").equals(Integer.parseInt("1"))) {//结果码正常

                                // Reloads the custom groups into case 57, which refills the list
                                // in place without adding keys or rebuilding the adapter.
                                Map<String, Object> parMap = new HashMap<>();
                                parMap.put("type", "7064");
                                parMap.put("eventsid", mEventsid);
                                OkHttpRequestManager.getInstance().call(ConstantsUtils.url, parMap, CustomPlayerResponse.class, new IRequestTCallBack<CustomPlayerResponse>() {
                                    @Override
                                    public void onSuccess(CustomPlayerResponse obj) {
                                        Message msg = mHandler.obtainMessage();
                                        msg.obj = obj;
                                        msg.what = 57;
                                        msg.sendToTarget();
                                    }

                                    @Override
                                    public void onFailure(Throwable ex) {

                                    }
                                });

                            } else {
                                Toast.makeText(SignUpActivity.this, jsonObject59.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    break;
            }
        }
    };

    /**
     * Builds the two team tabs; called from init only for formats "3" and "4".
     */
    private void initFragment() {
        redTeamFragment = new RedTeamFragment();
        blueTeamFragment = new BlueTeamFragment();

        // The transaction is committed with no operations; the pager adapter, not this
        // transaction, adds the fragments.
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        mFragmentList.add(redTeamFragment);
        mFragmentList.add(blueTeamFragment);

        // The first titles come from the intent's team names; cases 3 and 56 later replace them
        // with the server's names.
        titleList.add(mTeamname1);
        titleList.add(mTeamname2);
        fragmentTransaction.commit();
        // The adapter keeps references to titleList and mFragmentList, so later changes to
        // titleList show up after notifyDataSetChanged.
        myViewPagerAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), titleList, mFragmentList);
        viewPager.setAdapter(myViewPagerAdapter);
        //tablayout和viewpager关联
        tablayout.setupWithViewPager(viewPager);

        // Only the selected index is kept; onClick reads it to send the add-person screen a RED or
        // BULE tag.
        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectePosition = tab.getPosition();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Pages over a fixed list of fragments, with titles looked up by the same index.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        private List<String> list;//标题
        private List<Fragment> mData;//切换的fragment

        public MyViewPagerAdapter(FragmentManager fm, List<String> list, List<Fragment> mData) {
            super(fm);
            this.list = list;
            this.mData = mData;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title list must have at least as many entries as there are fragments; cases 3
            // and 56 always refill it with exactly two.
            return list.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mData.get(position);
        }

        @Override
        public int getCount() {
            // The page count comes from the fragment list, which initFragment fills with two.
            return mData.size();
        }
    }
}
