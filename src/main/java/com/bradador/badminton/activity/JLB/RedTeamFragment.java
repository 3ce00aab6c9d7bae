/*
 * Loads and edits the entrant list of team id 1 for a sign-up screen, in one of two forms chosen
 * by feeType. When feeType is "9" it shows a custom player list (request type 7064) in an
 * ExpandableListView; otherwise it shows a signed list (type 7006) in a ListView, as player pairs
 * when the match project is "2". Event settings are copied from the static SignUpActivity.instance
 * in onCreateView and again on every visibility change, and loads run on resume and on becoming
 * visible. Every network reply is turned into a message for mHandler, so all list and view updates
 * run on the handler's thread, picked by message code. A long press confirms and then deletes an
 * entry with type 7009; for a two-member entry the second id waits in id2 or userId2 until the
 * first reply arrives, and then the list is reloaded. Loads and deletes also keep SignUpActivity's
 * customList or generalList of contact or user ids in step.
 */
package com.bradador.badminton.activity.JLB;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.BS.AddPersonActivity;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.adapter.CustomPlayerAdapter;
import com.bradador.badminton.adapter.SignUpPersonAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.CustomPlayerResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SignedMemebrResp;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class RedTeamFragment extends Fragment {

    @BindView(R.id.sign_add_layout)
    LinearLayout signAddLayout;
    @BindView(R.id.sign_no_layout)
    LinearLayout signNoLayout;
    /**
     * slideListView, customPlayerRedList and noDataLayout share one area. Each handler branch
     * makes exactly one of them visible and hides the other two.
     */
    @BindView(R.id.slide_list_view)
    ListView slideListView;
    @BindView(R.id.custom_player_red_list)
    ExpandableListView customPlayerRedList;
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;
    private String mMatch_project;
    private String mMatch_method;
    private String mEventsid;
    private String mTeamname1;
    private String mTeamname2;
    /**
     * Id of the second member of a custom-list pair. It waits for the reply to the first delete
     * (case 59); null or "" means no second delete is pending.
     */
    private String id2;
    /**
     * Same role as id2 for the signed list; it is consumed by case 66.
     */
    private String userId2;
    private String button_status;
    /**
     * "9" selects the custom player flow in onResume and setUserVisibleHint; any other value, null
     * included, selects the signed list.
     */
    private String feeType;
    /**
     * Flat signed list used when mMatch_project is not "2". It holds nogroup_user_list when the
     * reply has one, else user_list.
     */
    private List<SignedMemebrResp.DataBean.UserListBean> mData = new ArrayList<>();
    /**
     * One inner list per row, always read as [first, second], with second null for a player who
     * has no partner. Used when mMatch_project is "2", and indexed by ListView position on long
     * press.
     */
    private List<List<SignedMemebrResp.DataBean.UserListBean>> mMdata = new ArrayList<>();
    private SignUpPersonAdapter mAdapter;
    private CustomPlayerAdapter customPlayerAdapter;
    /**
     * Groups of custom players, each with a users list whose entries hold one or two members. The
     * reference is replaced by a 61 reply and refilled in place by a 57 reply, so case 57 and the
     * expandable long-press listener need a 61 reply to have arrived first.
     */
    private List<CustomPlayerResponse.DataBean.UserListBean> customUserListBean;
    /**
     * Message codes: 0 network failure toast, 1 signed list reply, 57 custom list refresh after a
     * delete, 59 custom delete reply, 61 first custom list load, 66 signed delete reply. The
     * handler is created in a field initializer, so messages run on the thread that created the
     * fragment, not on the network callback thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    SignedMemebrResp dataResp = (SignedMemebrResp) msg.obj;
                    if (dataResp.getCode() == 1) {
                        List<SignedMemebrResp.DataBean.UserListBean> userListBeans = dataResp.getData().getUser_list();
                        List<SignedMemebrResp.DataBean.UserListBean> nogroupUserList = dataResp.getData().getNogroup_user_list();
                        List<List<SignedMemebrResp.DataBean.UserListBean>> groupUserList = dataResp.getData().getGroup_user_list();
                        String projectCode = mMatch_method;
                        // Project "2" shows pairs: each ungrouped player becomes a row [player,
                        // null] appended after the server's groups. Example: group_user_list [[C,
                        // D]] and nogroup [A, B] give mMdata [[C, D], [A, null], [B, null]].
                        if ("2".equals(mMatch_project)) {
                            if (nogroupUserList != null) {
                                for (SignedMemebrResp.DataBean.UserListBean bean : nogroupUserList) {
                                    List<SignedMemebrResp.DataBean.UserListBean> userListBeansm = new ArrayList<>();
                                    userListBeansm.add(bean);
                                    userListBeansm.add(null);
                                    groupUserList.add(userListBeansm);
                                }
                            }
                            // Clears and refills the same list object rather than replacing it, so
                            // the adapter built from mMdata earlier is notified about the list it
                            // was given.
                            mMdata.clear();
                            mMdata.addAll(groupUserList);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // When nogroup_user_list is present it replaces user_list entirely,
                            // even when it is empty. Example: user_list [A, B] with nogroup []
                            // leaves mData empty and shows noDataLayout.
                            mData.clear();
                            if (userListBeans != null) {
                                mData.addAll(userListBeans);
                            }
                            if (nogroupUserList != null) {
                                mData.clear();
                                mData.addAll(nogroupUserList);
                            }
                        }
                        // A new adapter is built on every successful reply, even when
                        // notifyDataSetChanged already ran above.
                        if ("2".equals(mMatch_project)) {
                            if (mMdata != null && mMdata.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                                customPlayerRedList.setVisibility(View.GONE);
                                slideListView.setVisibility(View.VISIBLE);
                                // The argument order selects the constructor: (activity, rows,
                                // project, eventType) here for pairs, and (activity, project,
                                // list, eventType) below for the flat list.
                                mAdapter = new SignUpPersonAdapter(getActivity(), mMdata, mMatch_project, SignUpActivity.instance.eventType);
                                slideListView.setAdapter(mAdapter);
                            } else {
                                slideListView.setVisibility(View.GONE);
                                customPlayerRedList.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mData != null && mData.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                                customPlayerRedList.setVisibility(View.GONE);
                                slideListView.setVisibility(View.VISIBLE);
                                mAdapter = new SignUpPersonAdapter(getActivity(), mMatch_project, mData, SignUpActivity.instance.eventType);
                                slideListView.setAdapter(mAdapter);
                            } else {
                                slideListView.setVisibility(View.GONE);
                                customPlayerRedList.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;

                // Refresh after a custom-list delete. The list object given to CustomPlayerAdapter
                // in case 61 is refilled in place, so no new adapter is built and the expanded
                // state of the view is not reset here.
                case 57:
                    CustomPlayerResponse customRefresh = (CustomPlayerResponse) msg.obj;
                    if (customRefresh.getCode() == 1) {
                        if (customRefresh.getData() != null) {
                            customUserListBean.clear();
                            customUserListBean.addAll(customRefresh.getData().getUser_list());
                            if (customPlayerAdapter != null) {
                                customPlayerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 59:
                    // Posted on a new thread for every delete reply, before the reply's code is
                    // checked. This fragment's own subscriber does nothing with it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AccountBookEventBean("SignUp"));
                        }
                    }).start();
                    // Chains the second delete of a pair. The second request goes out without
                    // checking the first reply's code, and only the reply to the last delete
                    // reaches the JSON branch below.
                    if (id2 != null && !"".equals(id2)) {
                        getDeletePlayer(mEventsid, id2);
                        id2 = "";
                    } else {
                        String strResp3 = (String) msg.obj;
                        try {
                            JSONObject jsonObject3 = new JSONObject(strResp3);
                            // The test passes only when the parsed "code" is the Integer 1. A
                            // quoted "1" parses as a String and falls through to the message
                            // toast.
                            if (jsonObject3.get("code").equals(Integer.parseInt("1"))) {
                                Map<String, String> map = new HashMap<>();
                                map.put("type", "7064");
                                map.put("eventsid", mEventsid);
                                map.put("teamid", "1");
                                // Reloads the same team-1 custom list as getCustomPlayerData, but
                                // its reply goes to 57 so the existing adapter is reused. A
                                // failure here is ignored and the old list stays on screen.
                                OkHttpRequestManager.getInstance().call(ConstantsUtils.url, map, CustomPlayerResponse.class, new IRequestTCallBack<CustomPlayerResponse>() {
                                    @Override
                                    public void onSuccess(CustomPlayerResponse resp) {
                                        Message msg = mHandler.obtainMessage();
                                        msg.obj = resp;
                                        msg.what = 57;
                                        msg.sendToTarget();
                                    }

                                    @Override
                                    public void onFailure(Throwable t) {
                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), jsonObject3.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                // First load of the custom list. It replaces the list reference, builds a new
                // adapter and records the listed members in SignUpActivity.customList.
                case 61:
                    CustomPlayerResponse custom = (CustomPlayerResponse) msg.obj;
                    if (custom.getCode() == 1) {
                        if (custom.getData() != null) {
                            customUserListBean = custom.getData().getUser_list();
                            if (customUserListBean != null && customUserListBean.size() > 0) {
                                slideListView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.GONE);
                                customPlayerRedList.setVisibility(View.VISIBLE);
                                customPlayerAdapter = new CustomPlayerAdapter(customUserListBean, getActivity(), mMatch_project);
                                customPlayerRedList.setAdapter(customPlayerAdapter);
                                //保存支付人员信息
                                SignUpActivity instance = SignUpActivity.instance;
                                if (instance != null && instance.customList != null) {
                                    // Only group 0 is walked. For each users entry, member 0 and,
                                    // when present, member 1 add one key: contacterid when it is
                                    // set and not "0", else userid as a string. The long-press
                                    // delete removes entries by the same rule.
                                    if (customUserListBean.get(0) != null && customUserListBean.get(0).getUsers() != null) {
                                        for (int i = 0; i < customUserListBean.get(0).getUsers().size(); i++) {
                                            if (customUserListBean.get(0).getUsers().get(i).get(0) != null) {
                                                //判断contacterid
                                                if (customUserListBean.get(0).getUsers().get(i).get(0).getContacterid() != null && !customUserListBean.get(0).getUsers().get(i).get(0).getContacterid().equals("0")) {
                                                    String contacterid = customUserListBean.get(0).getUsers().get(i).get(0).getContacterid();
                                                    SignUpActivity.instance.customList.add(contacterid);
                                                } else {
                                                    String userId = customUserListBean.get(0).getUsers().get(i).get(0).getUserid().toString();
                                                    SignUpActivity.instance.customList.add(userId);
                                                }
                                            }
                                            if (customUserListBean.get(0).getUsers().get(i).size() > 1 && customUserListBean.get(0).getUsers().get(i).get(1) != null) {
                                                //判断contacterid
                                                if (customUserListBean.get(0).getUsers().get(i).get(1).getContacterid() != null && !customUserListBean.get(0).getUsers().get(i).get(1).getContacterid().equals("0")) {
                                                    String contacterid = customUserListBean.get(0).getUsers().get(i).get(1).getContacterid();
                                                    SignUpActivity.instance.customList.add(contacterid);
                                                } else {
                                                    String userId = customUserListBean.get(0).getUsers().get(i).get(1).getUserid().toString();
                                                    SignUpActivity.instance.customList.add(userId);
                                                }
                                            }
                                        }
                                        // customList is appended to on every 61 reply and is not
                                        // cleared in this fragment, so this call runs after each
                                        // round of appends.
                                        CustomUtils.removeDuplicate(SignUpActivity.instance.customList);
                                    }
                                }
                            } else {
                                // An empty or null user_list shows noDataLayout, and customList is
                                // left as it was.
                                slideListView.setVisibility(View.GONE);
                                customPlayerRedList.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
                // Reply to delete_signed_member. The event is posted only when code is 1.
                case 66:
                    String strResp = (String) msg.obj;
                    try {
                        if (new JSONObject(strResp).get("code").equals(Integer.parseInt("1"))) {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new AccountBookEventBean("SignUp"));
                                }
                            }).start();
                            //还有第二个成员时继续删除，否则刷新列表
                            if (!TextUtils.isEmpty(userId2)) {
                                delete_signed_member(mEventsid, userId2);
                                userId2 = "";
                            } else {
                                request_data(mEventsid);
                            }
                        } else {
                            // On a server refusal, the pending partner id is dropped so it cannot
                            // be deleted later. The list is reloaded so it matches the server, and
                            // the server's message is shown.
                            userId2 = "";
                            request_data(mEventsid);
                            Toast.makeText(getActivity(), new JSONObject(strResp).getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus rejects registering a class with no @Subscribe method, which is why the empty
        // onEventMainThread below is needed. Registration is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_red_team, container, false);
        ButterKnife.bind(this, view);
        // SignUpActivity.instance must already be set when the view is created; every value below
        // is read from it without a null check.
        SignUpActivity instance = SignUpActivity.instance;
        mMatch_project = instance.mMatch_project;
        mMatch_method = instance.mMatch_method;
        mEventsid = instance.mEventsid;
        mTeamname1 = instance.mTeamname1;
        mTeamname2 = instance.mTeamname2;
        feeType = instance.feeType;
        button_status = instance.mButton_status;

        customPlayerRedList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long pos) {
                // Converts the flat row position to a packed group/child position, then splits it.
                // Example: with group 0 expanded and showing 2 children, flat position 3 is group
                // 1's header, so childPosition is -1.
                long packedPos = customPlayerRedList.getExpandableListPosition(position);
                int groupPosition = ExpandableListView.getPackedPositionGroup(packedPos);
                int childPosition = ExpandableListView.getPackedPositionChild(packedPos);
                //如果childPosition == -1，说明长按的是组
                if (childPosition == -1 || customUserListBean.get(groupPosition).getUsers() == null || customUserListBean.get(groupPosition).getUsers().get(childPosition) == null
                        || customUserListBean.get(groupPosition).getUsers().get(childPosition).size() <= 0) {
                    return true;// indicate that we handled the event
                } else {
                    //提示是否删除
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示");
                    builder.setMessage("确定删除吗？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //如果只有一个成员，要删除
                            if (customUserListBean.get(groupPosition).getUsers().get(childPosition).size() == 1) {
                                String id = customUserListBean.get(
                                        groupPosition).getUsers().get(childPosition).get(0).getId();
                                // Removes the same key that case 61 added: userid when contacterid
                                // is null or "0", else contacterid.
                                if (SignUpActivity.instance != null && SignUpActivity.instance.customList != null && SignUpActivity.instance.customList.size() > 0) {
                                    if (customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getContacterid() == null || customUserListBean.get(
                                            groupPosition).getUsers().get(childPosition).get(0).getContacterid().equals("0")) {
                                        SignUpActivity.instance.customList.remove(customUserListBean.get(
                                                groupPosition).getUsers().get(childPosition).get(0).getUserid());
                                    } else {
                                        SignUpActivity.instance.customList.remove(customUserListBean.get(
                                                groupPosition).getUsers().get(childPosition).get(0).getContacterid());
                                    }
                                }
                                //执行删除
                                getDeletePlayer(mEventsid, id);
                            }

                            //如果两个成员，
                            if (customUserListBean.get(
                                    groupPosition).getUsers().get(childPosition).size() == 2) {
                                //删除第一个成员
                                String id = customUserListBean.get(
                                        groupPosition).getUsers().get(childPosition).get(0).getId();
                                // For a two-member entry, only the first id is sent now. The
                                // second waits in id2 until case 59 handles the first reply and
                                // sends it.
                                id2 = customUserListBean.get(
                                        groupPosition).getUsers().get(childPosition).get(1).getId();
                                if (SignUpActivity.instance != null && SignUpActivity.instance.customList != null && SignUpActivity.instance.customList.size() > 0) {
                                    if (customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getContacterid() == null || customUserListBean.get(groupPosition).getUsers().get(childPosition).get(0).getContacterid().equals("0")) {
                                        SignUpActivity.instance.customList.remove(customUserListBean.get(
                                                groupPosition).getUsers().get(childPosition).get(0).getUserid());
                                    } else {
                                        SignUpActivity.instance.customList.remove(customUserListBean.get(
                                                groupPosition).getUsers().get(childPosition).get(0).getContacterid());
                                    }
                                    if (customUserListBean.get(groupPosition).getUsers().get(childPosition).get(1).getContacterid() == null || customUserListBean.get(groupPosition).getUsers().get(childPosition).get(1).getContacterid().equals("0")) {
                                        SignUpActivity.instance.customList.remove(customUserListBean.get(
                                                groupPosition).getUsers().get(childPosition).get(1).getUserid());
                                    } else {
                                        SignUpActivity.instance.customList.remove(customUserListBean.get(
                                                groupPosition).getUsers().get(childPosition).get(1).getContacterid());
                                    }
                                }
                                //执行删除
                                getDeletePlayer(mEventsid, id);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", null);
                    builder.show();
                }

                return true;// indicate that we handled the event
            }
        });

        // Long press on the signed list. The row at position is read from mMdata or mData,
        // depending on the same project test that filled the adapter.
        slideListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                //提示是否删除
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage("确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if ("2".equals(mMatch_project)) {
                            List<SignedMemebrResp.DataBean.UserListBean> userListBeans = mMdata.get(position);
                            SignedMemebrResp.DataBean.UserListBean userListBean = userListBeans.get(0);
                            SignedMemebrResp.DataBean.UserListBean userListBean2 = userListBeans.get(1);
                            if (userListBean != null) {
                                // The first member is deleted at once, and its key is removed from
                                // generalList by the same contacterid/userid rule as the custom
                                // list.
                                delete_signed_member(mEventsid, userListBean.getId());
                                if (SignUpActivity.instance != null && SignUpActivity.instance.generalList != null && SignUpActivity.instance.generalList.size() > 0) {
                                    String contacterid = userListBean.getContacterid();
                                    if (contacterid == null || contacterid.equals("0")) {
                                        SignUpActivity.instance.generalList.remove(userListBean.getUserid());
                                    } else {
                                        SignUpActivity.instance.generalList.remove(userListBean.getContacterid());
                                    }
                                }
                            }
                            if (userListBean2 != null) {
                                // Setting userId2 after the first request has been sent still
                                // works: the reply is handled by mHandler on this same thread,
                                // which cannot happen until this click handler returns. If the
                                // first member is null, the second is never sent.
                                userId2 = userListBean2.getId();
                                if (SignUpActivity.instance != null && SignUpActivity.instance.generalList != null && SignUpActivity.instance.generalList.size() > 0) {
                                    String contacterid = userListBean2.getContacterid();
                                    if (contacterid == null || contacterid.equals("0")) {
                                        SignUpActivity.instance.generalList.remove(userListBean2.getUserid());
                                    } else {
                                        SignUpActivity.instance.generalList.remove(userListBean2.getContacterid());
                                    }
                                }
                            }
                        } else {
                            // Without pairs, each row is one member, deleted directly with no
                            // follow-up id.
                            SignedMemebrResp.DataBean.UserListBean userList = mData.get(position);
                            if (userList != null) {
                                delete_signed_member(mEventsid, userList.getId());
                                if (SignUpActivity.instance != null && SignUpActivity.instance.generalList != null && SignUpActivity.instance.generalList.size() > 0) {
                                    String contacterid = userList.getContacterid();
                                    if (contacterid == null || contacterid.equals("0")) {
                                        SignUpActivity.instance.generalList.remove(userList.getUserid());
                                    } else {
                                        SignUpActivity.instance.generalList.remove(userList.getContacterid());
                                    }
                                }
                            }
                        }

                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                return true;
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // feeType "9" shows the custom player list (type 7064). Any other value shows the signed
        // list (type 7006). feeType is null until the race info has arrived (the signed list then).
        if ("9".equals(feeType)) {
            getCustomPlayerData();
        } else {
            request_data(mEventsid);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Settings are re-read on every call, visible or not, so changes made in SignUpActivity
        // after onCreateView are used by the next load.
        super.setUserVisibleHint(isVisibleToUser);
        SignUpActivity instance = SignUpActivity.instance;
        mMatch_project = instance.mMatch_project;
        mMatch_method = instance.mMatch_method;
        mEventsid = instance.mEventsid;
        mTeamname1 = instance.mTeamname1;
        mTeamname2 = instance.mTeamname2;
        feeType = instance.feeType;
        button_status = instance.mButton_status;
        // Becoming visible triggers the same load choice as onResume, so a page that is shown on
        // resume may load twice.
        if (isVisibleToUser) {
            if("9".equals(feeType)) {
                getCustomPlayerData();
            } else {
                request_data(mEventsid);
            }
        }
    }

    @OnClick(R.id.sign_add_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_add_layout:
                Intent intent = new Intent(getActivity(), AddPersonActivity.class);
                intent.putExtra("eventType", SignUpActivity.instance.eventType);
                intent.putExtra("match_method", mMatch_method);
                intent.putExtra("match_project", mMatch_project);
                intent.putExtra("eventsid", mEventsid);
                // Team names and the "RED" tag are sent only for match methods "3" and "4".
                if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
                    intent.putExtra("teamname1", mTeamname1);
                    intent.putExtra("teamname2", mTeamname2);
                    intent.putExtra("INTO_TAG","RED");
                }
                // Request code 81 identifies this launch when AddPersonActivity returns a result.
                startActivityForResult(intent, 81);
                break;
        }
    }

    /**
     * Receives the AccountBookEventBean("SignUp") posted by the delete replies and ignores it; its
     * main job is to keep EventBus registration valid.
     */
    @Subscribe
    public void onEventMainThread(AccountBookEventBean event) {

    }

    /**
     * This sends the same type 7009 request as delete_signed_member. The only difference is that
     * the reply goes to 59 (custom list flow) instead of 66 (signed list flow). A failure shows
     * the network toast and drops any pending second id, so the list stays as it was.
     */
    private void getDeletePlayer(String eventsid, String userId) {
        String deleteURL = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> map = new HashMap<>();
        map.put("type", "7009");
        map.put("eventsid", eventsid);
        map.put("id", userId);
        OkHttpRequestManager.getInstance().call(deleteURL, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String resp) {
                Message msg = mHandler.obtainMessage();
                msg.obj = resp;
                msg.what = 59;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
                // Posted to mHandler so that id2 is cleared on the same thread that reads it in
                // case 59.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        id2 = "";
                        mHandler.sendEmptyMessage(0);
                    }
                });
            }
        });
    }

    /**
     * Initial custom-player load for team id 1, answered through code 61. A failure is ignored,
     * leaving whichever view was showing unchanged.
     */
    private void getCustomPlayerData() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "7064");
        map.put("eventsid", mEventsid);
        map.put("teamid", "1");
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, map, CustomPlayerResponse.class, new IRequestTCallBack<CustomPlayerResponse>() {
            @Override
            public void onSuccess(CustomPlayerResponse resp) {
                Message msg = mHandler.obtainMessage();
                msg.obj = resp;
                msg.what = 61;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
            }
        });
    }

    private void request_data(String eventsid) {
        // The same endpoint as both delete calls; the "type" parameter chooses the operation, here
        // 7006 for the signed list of team id 1.
        String signcheckURL = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> params = new HashMap<>();
        params.put("type", "7006");
        params.put("teamid", "1");
        params.put("eventsid", eventsid);
        OkHttpRequestManager.getInstance().call(signcheckURL, params, SignedMemebrResp.class, new IRequestTCallBack<SignedMemebrResp>() {
            @Override
            public void onSuccess(SignedMemebrResp resp) {
                // A failure is reported through code 0, which shows a network toast.
                Message msg = mHandler.obtainMessage(1, resp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable t) {
                // Any transport failure only shows the toast, and the current list stays on
                // screen.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Sends the signed-list delete (type 7009) for one member id. Its reply goes to case 66, which
     * either sends the pending userId2 or reloads the list.
     */
    private void delete_signed_member(String eventsid, String userId) {
        String deleteURL = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> map = new HashMap<>();
        map.put("type", "7009");
        map.put("eventsid", eventsid);
        map.put("id", userId);
        OkHttpRequestManager.getInstance().call(deleteURL, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String resp) {
                Message msg = mHandler.obtainMessage();
                msg.obj = resp;
                msg.what = 66;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable t) {
                // Clears the pending partner id on the handler's thread, so a failed first delete
                // does not later trigger the second one.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        userId2 = "";
                        mHandler.sendEmptyMessage(0);
                    }
                });
            }
        });
    }
}
