/*
 * Shows the members of one team from the club-event service and lets the user pick one to send
 * back to the screen that opened it. initview reads the event, the team and the members already
 * chosen from the launching Intent, wires the row click handler and calls request_member. The
 * network callback posts the response to mHandler, which builds the adapter and pre-checks rows
 * whose ids match the members passed in. A row click returns the tapped member through setResult,
 * with a code picked by the INTENT_TAG extra, and closes the screen, unless that member is already
 * among the chosen.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.MemberAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.MembersResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembersActivity extends BaseActivity {

    /**
     * Rows currently shown. A successful response replaces this list with the server's user_list,
     * so a list position indexes straight into it.
     */
    private List<MembersResp.DataBean.UserListBean> mData = new ArrayList<>();
    private MemberAdapter mAdapter;
    private String mEventsid;
    private int mTeamid;
    private String userId;
    private String mMatch_method;
    private String mMatch_project;
    private String mTeamname;
    private int mIndex;
    private ListView mListView;
    private Map<String, Object> mMap = new HashMap<>();
    private ArrayList<String> idList = new ArrayList<>();
    /**
     * Members already chosen by the caller, read from the "members" bundle. They pre-check rows
     * after loading and decide which branch a row click takes.
     */
    private List<MembersResp.DataBean.UserListBean> userListBeen = new ArrayList<>();
    /**
     * Working copy of the chosen members, filled from userListBeen in initview. A click checks it
     * for duplicates before adding the tapped member.
     */
    private List<MembersResp.DataBean.UserListBean> returnListBeen = new ArrayList<>();
    /**
     * Selects the result code on return: "IMG_1" to "IMG_4" map to 0x51 to 0x54.
     */
    private String intoTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_members);
        initview();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIndex = 1;
    }

    private void initview() {
        Intent intent = getIntent();
        mEventsid = intent.getStringExtra("eventsid");
        mMatch_method = intent.getStringExtra("match_method");
        mMatch_project = intent.getStringExtra("match_project");
        // Defaults to 0 when the caller omits the team id, and that 0 is then sent as teamid by
        // request_member.
        mTeamid = intent.getIntExtra("teamid", 0);
        mTeamname = intent.getStringExtra("teamname");
        Bundle bundle = intent.getBundleExtra("members");
        userId = intent.getStringExtra("userId");
        intoTag = intent.getStringExtra("INTENT_TAG");
        // The caller passes the chosen members under "memberData" inside the "members" bundle. A
        // null or empty list sends clicks down the plain-add branch.
        userListBeen = (List<MembersResp.DataBean.UserListBean>) bundle.get("memberData");
        // Copies element by element into a separate list, so later removals and additions on
        // returnListBeen leave userListBeen as it was.
        if (userListBeen != null && userListBeen.size() > 0) {
            for (int i = 0; i < userListBeen.size(); i++) {
                returnListBeen.add(i, userListBeen.get(i));
            }
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView function = findViewById(R.id.tv_function);
        function.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        TextView title = findViewById(R.id.tv_title);
        title.setText("选手报名列表");

        TextView teamName = findViewById(R.id.tv_team_name);
        // The team name header appears only for match method "4". Other values keep the layout's
        // default visibility.
        if ("4".equals(mMatch_method)) {
            teamName.setVisibility(View.VISIBLE);
            teamName.setText(mTeamname);
        }

        mListView = (ListView) findViewById(R.id.listview);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mData and the adapter share positions, so position picks the member for the
                // tapped row, and the row's view holder gives the checkbox to toggle.
                MembersResp.DataBean.UserListBean userListBean = mData.get(position);
                MemberAdapter.MemberViewHolder holder = (MemberAdapter.MemberViewHolder) view.getTag();

                if (userListBeen != null && userListBeen.size() > 0) {
                    ArrayList<String> personName = new ArrayList<>();
                    for (int i = 0; i < returnListBeen.size(); i++) {
                        personName.add(returnListBeen.get(i).getId());
                    }
                    // Example: returnListBeen holds ids A and B and the tapped row is C. C is
                    // absent, so an entry whose id equals userId is removed, C is appended and the
                    // checkbox toggles. Tapping A instead returns early, leaving the screen open
                    // with no result set.
                    if (!personName.contains(userListBean.getId())) {
                        // userId is the id dropped from the working copy before the new pick is
                        // added. An empty value skips the removal, so the pick is only appended.
                        if (!"".equals(userId)) {
                            for (int i = 0; i < returnListBeen.size(); i++) {
                                if (userId.equals(returnListBeen.get(i).getId())) {
                                    returnListBeen.remove(returnListBeen.get(i));
                                }
                            }
                        }
                        returnListBeen.add(userListBean);
                        // The toggled state goes into MemberAdapter's shared, position-keyed
                        // selection store, so the adapter draws the check when rows are rebound.
                        holder.check.toggle();
                        //将CheckBox的选中状况记录下来
                        MemberAdapter.getIsSelected().put(
                                position, holder.check.isChecked());
                    } else {
                        return;
                    }
                } else {
                    // With no prior choices there is nothing to compare against, so the pick goes
                    // straight to the front of the working copy.
                    returnListBeen.add(0, userListBean);
                    holder.check.toggle();
                    //将CheckBox的选中状况记录下来
                    MemberAdapter.getIsSelected().put(
                            position, holder.check.isChecked());
                }


                // This Intent only carries the result back through setResult. It is not used to
                // start ScoreActivity here.
                Intent intent = new Intent(MembersActivity.this, ScoreActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("returnMember", userListBean);
                intent.putExtras(bundle);

                // Each tag has its own result code, from 0x51 for IMG_1 up to 0x54 for IMG_4. A
                // tag outside these four leaves the result unset, but the screen still finishes.
                if (intoTag.equals("IMG_1")) {
                    setResult(0x51, intent);  //设置返回数据
                } else if (intoTag.equals("IMG_2")) {
                    setResult(0x52, intent);  //设置返回数据
                } else if (intoTag.equals("IMG_3")) {
                    setResult(0x53, intent);  //设置返回数据
                } else if (intoTag.equals("IMG_4")) {
                    setResult(0x54, intent);  //设置返回数据
                }
                finish();
            }
        });
        request_member();
    }

    /**
     * Created as a field while the activity is built on the main thread, so the network callbacks
     * that post here get their view updates run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(MembersActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                // A new adapter is built on each successful load because mData is replaced by the
                // response's list rather than refilled.
                case 1:
                    MembersResp resp = (MembersResp) msg.obj;
                    if (resp.getCode() == 1) {
                        mData = resp.getData().getUser_list();
                        mAdapter = new MemberAdapter(MembersActivity.this, mData);
                        mListView.setAdapter(mAdapter);

                        // Marks as selected each row whose id appears among the caller's chosen
                        // members. Example: with chosen ids A and C and server order B, A, C,
                        // positions 1 and 2 are selected.
                        if (userListBeen != null) {
                            //所有需要选中的人
                            List<String> personName = new ArrayList<>();
                            for (int i = 0; i < userListBeen.size(); i++) {
                                personName.add(userListBeen.get(i).getId());
                            }
                            List<String> list = new ArrayList<>();
                            //服务器返回的所有的人
                            for (int i = 0; i < mData.size(); i++) {
                                list.add(mData.get(i).getId());
                            }

                            for (int i = 0; i < list.size(); i++) {
                                if (personName.contains(list.get(i))) {
                                    mAdapter.getIsSelected().put(i, true);
                                }
                            }
                            // Redraws the rows so the pre-checks show on views already bound by
                            // setAdapter.
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(MembersActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    private void request_member() {

        // Sends type "7063" with the event and team ids to the club-event endpoint, and the reply
        // is parsed into MembersResp.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "7063");
        map.put("eventsid", mEventsid);
        map.put("teamid", mTeamid);
        OkHttpRequestManager.getInstance().call(url, map, MembersResp.class, new IRequestTCallBack<MembersResp>() {
            @Override
            public void onSuccess(MembersResp membersResp) {
                // Callbacks hand their result to mHandler instead of touching views: what 1
                // carries the response and what 0 signals failure.
                Message message = mHandler.obtainMessage(1, membersResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
