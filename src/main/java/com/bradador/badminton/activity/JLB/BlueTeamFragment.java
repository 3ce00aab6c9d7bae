/*
 * Shows and edits the roster of team 2 for one event. When feeType is "9" it loads custom players
 * (request type 7064); otherwise it loads signed-up members (type 7006). A long press plus a
 * confirmation deletes an entry with type 7009. Event settings are copied from the static
 * SignUpActivity.instance, so that activity must exist before this fragment builds its view. Every
 * network callback turns its result into a Message for mHandler, whose what-code picks the
 * follow-up: 1 and 71 build the lists, 66 and 59 handle delete results and chain a partner's
 * delete, 57 refreshes custom players in place, and 0 shows the network toast.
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

public class BlueTeamFragment extends Fragment {
    public static final String TAG = "BlueTeamFragment";
    private SignUpPersonAdapter mAdapter;
    /**
     * Flat rows shown when mMatch_project is not "2". A long press at position N on blueListView
     * reads entry N here, so this list must match what the adapter was built from.
     */
    private List<SignedMemebrResp.DataBean.UserListBean> mData = new ArrayList<>();
    /**
     * Rows shown when mMatch_project is "2", one list per pair. Players without a partner are
     * padded to a two-slot row whose index 1 is null, so code reading index 1 must allow for null.
     */
    private List<List<SignedMemebrResp.DataBean.UserListBean>> mMdata = new ArrayList<>();
    private String mMatch_project;
    private String mMatch_method;
    private String mEventsid;
    private String mTeamname1;
    private String mTeamname2;
    /**
     * Copied from SignUpActivity.instance. The value "9" switches every load to the custom-player
     * request; any other value, including null, uses the signed-member request.
     */
    private String feeType;
    /**
     * Id of the second custom player of a pair still waiting to be deleted. It is set just before
     * the first player's delete is sent. Message 59 sends it and blanks it, and a failed delete
     * also blanks it.
     */
    private String id2;
    /**
     * Set right after the first player's delete is issued. Case 66 deletes it on a success code
     * and blanks it; a non-success code or a failed call blanks it as well, so a later unrelated
     * delete result does not send it.
     */
    private String userId2;//双打组合中第二名待删除选手的id

    /**
     * Built in case 71 over customUserListBean. Case 57 only notifies it and does not rebuild it.
     */
    private CustomPlayerAdapter customPlayerAdapter;
    /**
     * Stays null until the first message 71 arrives. Case 57 and the custom-list long press both
     * dereference it, and both can only be reached after a 71 load has shown that list.
     */
    private List<CustomPlayerResponse.DataBean.UserListBean> customUserListBean;
    private String button_status;

    /**
     * 蓝队
     */
    @BindView(R.id.blue_listView)
    ListView blueListView;

    /**
     * 无数据页面
     */
    @BindView(R.id.no_data_layout)
    LinearLayout noDataLayout;

    @BindView(R.id.sign_add_layout)
    LinearLayout signAddLayout;

    @BindView(R.id.custom_player_blue_list)
    ExpandableListView customPlayerBlueList;

    @BindView(R.id.sign_no_layout)
    LinearLayout signNoLayout;

    /**
     * The Handler is created with the fragment on the main thread, so handleMessage runs there and
     * may touch views. Network callbacks only post messages here instead of updating the UI
     * themselves.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // A failure can arrive after the fragment has been detached, when
                    // getActivity() is null, so the toast is skipped in that case.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 1:
                    //请求报名队员数据
                    SignedMemebrResp obj = (SignedMemebrResp) msg.obj;
                    // Case 1 only acts on code 1; any other code leaves the current views and
                    // lists unchanged.
                    if (obj.getCode() == 1) {
                        List<SignedMemebrResp.DataBean.UserListBean> user_list = obj.getData().getUser_list();
                        List<SignedMemebrResp.DataBean.UserListBean> nogroup_user_list = obj.getData().getNogroup_user_list();
                        List<List<SignedMemebrResp.DataBean.UserListBean>> group_user_list = obj.getData().getGroup_user_list();
                        // In pair mode each unpaired member is appended as its own row after the
                        // server's pairs. For example, pairs [[A,B]] plus unpaired [C,D] give rows
                        // [A,B], [C,null], [D,null].
                        if ("2".equals(mMatch_project)) {
                            if (nogroup_user_list != null && nogroup_user_list.size() > 0) {
                                for (SignedMemebrResp.DataBean.UserListBean userListBean : nogroup_user_list) {
                                    List<SignedMemebrResp.DataBean.UserListBean> signedMemebreLists = new ArrayList<>();
                                    signedMemebreLists.add(userListBean);
                                    signedMemebreLists.add(null);
                                    group_user_list.add(signedMemebreLists);
                                }
                            }
                            // mMdata is cleared and refilled in place. The block below then builds
                            // a fresh adapter anyway, so the notify call only matters for the
                            // adapter that was on screen until then.
                            mMdata.clear();
                            mMdata.addAll(group_user_list);
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // The unpaired list is checked second, so when both lists are present
                            // it replaces user_list. user_list is what shows only when
                            // nogroup_user_list is null.
                            if (user_list != null) {
                                mData.clear();
                                mData.addAll(user_list);
                            }
                            if (nogroup_user_list != null) {
                                mData.clear();
                                mData.addAll(nogroup_user_list);
                            }
                        }
                        // Each branch leaves exactly one of the three views visible. The two
                        // SignUpPersonAdapter constructors differ in argument order: the pair rows
                        // come before the project code, the flat rows after it.
                        if ("2".equals(mMatch_project)) {
                            if (mMdata != null && mMdata.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                                customPlayerBlueList.setVisibility(View.GONE);
                                blueListView.setVisibility(View.VISIBLE);
                                mAdapter = new SignUpPersonAdapter(getActivity(), mMdata, mMatch_project, SignUpActivity.instance.eventType);
                                blueListView.setAdapter(mAdapter);

                            } else {
                                blueListView.setVisibility(View.GONE);
                                customPlayerBlueList.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (mData != null && mData.size() > 0) {
                                noDataLayout.setVisibility(View.GONE);
                                customPlayerBlueList.setVisibility(View.GONE);
                                blueListView.setVisibility(View.VISIBLE);
                                mAdapter = new SignUpPersonAdapter(getActivity(), mMatch_project, mData, SignUpActivity.instance.eventType);
                                blueListView.setAdapter(mAdapter);
                            } else {
                                blueListView.setVisibility(View.GONE);
                                customPlayerBlueList.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }

                        }
                    }
                    break;
                case 57:
                    //请求报名自定义选手数据
                    CustomPlayerResponse customPlayerResponse = (CustomPlayerResponse) msg.obj;
                    // Case 57 refills the same list object that case 71 handed to
                    // CustomPlayerAdapter and then notifies it. Unlike case 71, it keeps the
                    // adapter, leaves view visibility alone and does not touch customList.
                    if (customPlayerResponse.getCode() == 1) {
                        if (customPlayerResponse.getData() != null) {
                            customUserListBean.clear();
                            customUserListBean.addAll(customPlayerResponse.getData().getUser_list());
                            if (customPlayerAdapter != null) {
                                customPlayerAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    break;
                case 59:
                    // Every delete result, success or not, posts a "SignUp" AccountBookEventBean
                    // to the default EventBus from a new background thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AccountBookEventBean("SignUp"));
                        }
                    }).start();
                    // This handles the second step of a custom-pair delete. For example, with ids
                    // "11" and "12", deleting 11 arrives here with id2 "12", so 12 is deleted and
                    // id2 blanked. The result for 12 then takes the else branch and reloads. The
                    // first delete's response body is not checked.
                    if (id2 != null && !"".equals(id2)) {
                        getDeletePlayer(mEventsid, id2);
                        id2 = "";
                    } else {
                        String result13 = (String) msg.obj;
                        try {
                            JSONObject jObject = new JSONObject(result13);
                            // org.json returns an Integer for a numeric JSON value, so only a
                            // numeric code 1 matches. A code sent as the string "1" takes the else
                            // branch and toasts the message.
                            if (jObject.get("code").equals(Integer.parseInt("1"))) {
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("type", "7064");
                                params.put("eventsid", mEventsid);
                                params.put("teamid", "2");
                                // Reloads team 2's custom players but routes the result to 57
                                // instead of 71, so only the list contents change. A failed reload
                                // is ignored.
                                OkHttpRequestManager.getInstance().call(ConstantsUtils.url, params, CustomPlayerResponse.class, new IRequestTCallBack<CustomPlayerResponse>() {
                                    @Override
                                    public void onSuccess(CustomPlayerResponse customPlayerResponse) {
                                        android.os.Message message = mHandler.obtainMessage();
                                        message.obj = customPlayerResponse;
                                        message.what = 57;
                                        message.sendToTarget();
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable) {

                                    }
                                });
                            } else {
                                Toast.makeText(getActivity(), jObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case 66:
                    // Case 66 handles a signed-member delete result and follows the same chaining
                    // pattern as case 59, driven by userId2.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new AccountBookEventBean("SignUp"));
                        }
                    }).start();
                    String result = (String) msg.obj;
                    try {
                        JSONObject jObject = new JSONObject(result);
                        if (jObject.get("code").equals(Integer.parseInt("1"))) {
                        // On success with a pending partner, the partner is deleted first. The
                        // list is reloaded only when that second result arrives here with userId2
                        // already blank.
                        if (!TextUtils.isEmpty(userId2)) {
                            delete_signed_member(mEventsid, userId2);
                            userId2 = "";
                        } else {
                            request_data(mEventsid);
                        }

                    } else {
                        // On a non-success code the pending partner is dropped, not deleted, and
                        // the list is reloaded so it shows what the server still holds.
                        userId2 = "";
                        request_data(mEventsid);
                        Toast.makeText(getActivity(), jObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
                case 71:
//请求报名自定义选手数据
                    CustomPlayerResponse customPlayerResponse12 = (CustomPlayerResponse) msg.obj;
                    // Case 71 is the first load of custom players. It replaces the list reference,
                    // builds a new adapter and makes the expandable list the only visible view.
                    if (customPlayerResponse12.getCode() == 1) {
                        if (customPlayerResponse12.getData() != null) {
                            customUserListBean = customPlayerResponse12.getData().getUser_list();
                            if (customUserListBean != null && customUserListBean.size() > 0) {
                                blueListView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.GONE);
                                customPlayerBlueList.setVisibility(View.VISIBLE);
                                customPlayerAdapter = new CustomPlayerAdapter(customUserListBean, getActivity(), mMatch_project);
                                customPlayerBlueList.setAdapter(customPlayerAdapter);

                                // Only group 0 is read. For each entry, slot 0 and, when present
                                // and non-null, slot 1 contribute one id each to customList. Each
                                // id is the contacter id unless that is null or "0", in which case
                                // the user id is converted to a string.
                                SignUpActivity instance = SignUpActivity.instance;
                                if (instance != null) {
                                    if (instance.customList != null) {
                                        if (customUserListBean.get(0) != null && customUserListBean.get(0).getUsers() != null) {
                                            for (int k = 0; k < customUserListBean.get(0).getUsers().size(); k++) {
                                                if (customUserListBean.get(0).getUsers().get(k).get(0) != null) {
                                                    String string = customUserListBean.get(0).getUsers().get(k).get(0).getContacterid();
                                                    if (string != null && !string.equals("0")) {
                                                        String contacterid = customUserListBean.get(0).getUsers().get(k).get(0).getContacterid();
                                                        SignUpActivity.instance.customList.add(contacterid);
                                                    } else {
                                                        String contacterid = customUserListBean.get(0).getUsers().get(k).get(0).getUserid().toString();
                                                        SignUpActivity.instance.customList.add(contacterid);
                                                    }
                                                }
                                                if (customUserListBean.get(0).getUsers().get(k).size() > 1 && customUserListBean.get(0).getUsers().get(k).get(1) != null) {
                                                    String string = customUserListBean.get(0).getUsers().get(k).get(1).getContacterid();
                                                    if (string != null && !string.equals("0")) {
                                                        String contacterid1 = customUserListBean.get(0).getUsers().get(k).get(1).getContacterid();
                                                        SignUpActivity.instance.customList.add(contacterid1);
                                                    } else {
                                                        String contacterid1 = customUserListBean.get(0).getUsers().get(k).get(1).getUserid().toString();
                                                        SignUpActivity.instance.customList.add(contacterid1);
                                                    }
                                                }
                                            }
                                            // Each 71 load appends every id again, so the list is
                                            // handed to CustomUtils.removeDuplicate after the
                                            // loop.
                                            CustomUtils.removeDuplicate(SignUpActivity.instance.customList);
                                        }
                                    }
                                }
                            } else {
                                // A null or empty user list shows the no-data page instead.
                                blueListView.setVisibility(View.GONE);
                                customPlayerBlueList.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration depends on the @Subscribe method at the end of the class. It is paired with
        // the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is bound before reading SignUpActivity.instance, which must be non-null here.
        // The values copied below drive every request this fragment sends.
        View view = inflater.inflate(R.layout.fragment_blue, container, false);
        ButterKnife.bind(this, view);

        SignUpActivity instance = SignUpActivity.instance;
        mMatch_project = instance.mMatch_project;
        mMatch_method = instance.mMatch_method;
        mEventsid = instance.mEventsid;
        mTeamname1 = instance.mTeamname1;
        mTeamname2 = instance.mTeamname2;
        feeType = instance.feeType;
        button_status = instance.mButton_status;

        // Long press on a custom player. The flat row position is converted to a packed
        // group/child position.
        customPlayerBlueList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                long pos = customPlayerBlueList.getExpandableListPosition(position);  //pos 是long型的数据
                final int groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                final int childId = ExpandableListView.getPackedPositionChild(pos);
                // A child value of -1 means a group header was pressed. Nothing happens then, but
                // the press is still consumed by returning true.
                if (childId != -1) {
                    // The entry must be non-null and non-empty before any confirmation dialog is
                    // shown.
                    if (customUserListBean.get(groupPosition).getUsers() != null && customUserListBean.get(groupPosition).getUsers().get(childId) != null && customUserListBean.get(groupPosition).getUsers().get(childId).size() > 0) {
//childId=-1表示点击的是父item
                        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                        dialog.setTitle("提示");
                        dialog.setMessage("确定删除吗？");
                        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A one-player entry removes that player's id from customList,
                                // using the contacter id or, when that is null or "0", the user
                                // id, as in case 71. Its row id is then deleted.
                                if (customUserListBean.get(groupPosition).getUsers().get(childId).size() == 1) {
                                    String s = customUserListBean.get(groupPosition).getUsers().get(childId).get(0).getId();
                                    if (SignUpActivity.instance != null) {
                                        if (SignUpActivity.instance.customList != null && SignUpActivity.instance.customList.size() > 0) {
                                            String contacterid1 = customUserListBean.get(groupPosition).getUsers().get(childId).get(0).getContacterid();
                                            if (contacterid1 == null || contacterid1.equals("0")) {
                                                SignUpActivity.instance.customList.remove(customUserListBean.get(groupPosition).getUsers().get(childId).get(0).getUserid());
                                            } else {
                                                SignUpActivity.instance.customList.remove(customUserListBean.get(groupPosition).getUsers().get(childId).get(0).getContacterid());
                                            }
                                        }
                                    }
                                    getDeletePlayer(mEventsid, s);
                                }
                                // A two-player entry stores the second row id in id2 before
                                // sending the first delete. Case 59 then deletes the partner.
                                // Entries of any other size do nothing.
                                if (customUserListBean.get(groupPosition).getUsers().get(childId).size() == 2) {
                                    String s = customUserListBean.get(groupPosition).getUsers().get(childId).get(0).getId();
                                    id2 = customUserListBean.get(groupPosition).getUsers().get(childId).get(1).getId();

                                    if (SignUpActivity.instance != null) {
                                        if (SignUpActivity.instance.customList != null && SignUpActivity.instance.customList.size() > 0) {
                                            String contacterid0 = customUserListBean.get(groupPosition).getUsers().get(childId).get(0).getContacterid();
                                            if (contacterid0 == null || contacterid0.equals("0")) {
                                                SignUpActivity.instance.customList.remove(customUserListBean.get(groupPosition).getUsers().get(childId).get(0).getUserid());
                                            } else {
                                                SignUpActivity.instance.customList.remove(contacterid0);
                                            }
                                            String contacterid1 = customUserListBean.get(groupPosition).getUsers().get(childId).get(1).getContacterid();
                                            if (contacterid1 == null || contacterid1.equals("0")) {
                                                SignUpActivity.instance.customList.remove(customUserListBean.get(groupPosition).getUsers().get(childId).get(1).getUserid());
                                            } else {
                                                SignUpActivity.instance.customList.remove(customUserListBean.get(groupPosition).getUsers().get(childId).get(1).getContacterid());
                                            }
                                        }
                                    }
                                    getDeletePlayer(mEventsid, s);
                                }
                            }
                        });
                        dialog.setNegativeButton("取消", null);
                        dialog.show();
                    }
                }
                return true;
            }
        });
        // Long press on a signed member or pair. A confirmation dialog is shown first, and the
        // press is always consumed.
        blueListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
                dialog.setTitle("提示");
                dialog.setMessage("确定删除吗？");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // In pair mode the first player's delete is sent before userId2 is set.
                        // This is still in time, because its result is handled on the main thread
                        // only after this click handler returns.
                        if ("2".equals(mMatch_project)) {
                            SignedMemebrResp.DataBean.UserListBean userListBean1 = null;
                            SignedMemebrResp.DataBean.UserListBean userListBean2 = null;
                            // Both slots are read directly, so the row must have at least two
                            // elements. Padded rows from case 1 do.
                            List<SignedMemebrResp.DataBean.UserListBean> mDataList = mMdata.get(position);
                            userListBean1 = mDataList.get(0);
                            userListBean2 = mDataList.get(1);
                            // Each deleted player's id is dropped from generalList, using the
                            // contacter id unless it is null or "0", in which case the user id is
                            // used.
                            if (userListBean1 != null) {
                                delete_signed_member(mEventsid, userListBean1.getId());
                                if (SignUpActivity.instance != null) {
                                    if (SignUpActivity.instance.generalList != null && SignUpActivity.instance.generalList.size() > 0) {
                                        String contacterid = userListBean1.getContacterid();
                                        if (contacterid == null || contacterid.equals("0")) {
                                            SignUpActivity.instance.generalList.remove(userListBean1.getUserid());
                                        } else {
                                            SignUpActivity.instance.generalList.remove(userListBean1.getContacterid());
                                        }
                                    }
                                }
                            }
                            if (userListBean2 != null) {
                                userId2 = userListBean2.getId();
                                if (SignUpActivity.instance != null) {
                                    if (SignUpActivity.instance.generalList != null && SignUpActivity.instance.generalList.size() > 0) {
                                        String contacterid = userListBean2.getContacterid();
                                        if (contacterid == null || contacterid.equals("0")) {
                                            SignUpActivity.instance.generalList.remove(userListBean2.getUserid());
                                        } else {
                                            SignUpActivity.instance.generalList.remove(userListBean2.getContacterid());
                                        }
                                    }
                                }
                            }
                        } else {
                            // In flat mode a single delete is sent. Its result goes to case 66,
                            // which reloads the list because userId2 is blank.
                            SignedMemebrResp.DataBean.UserListBean userListBean = mData.get(position);

                            if (userListBean != null) {
                                delete_signed_member(mEventsid, userListBean.getId());

                                if (SignUpActivity.instance != null) {
                                    if (SignUpActivity.instance.generalList != null && SignUpActivity.instance.generalList.size() > 0) {
                                        String contacterid = userListBean.getContacterid();
                                        if (contacterid == null || contacterid.equals("0")) {
                                            SignUpActivity.instance.generalList.remove(userListBean.getUserid());
                                        } else {
                                            SignUpActivity.instance.generalList.remove(userListBean.getContacterid());
                                        }
                                    }
                                }
                            }
                        }

                    }
                });
                dialog.setNegativeButton("取消", null);
                dialog.show();
                return true;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // feeType "9" switches the whole fragment to the custom-player list, and any other value
        // uses the signed-member list (also while feeType is null, before the race info arrives).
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
        // The settings are read again from SignUpActivity.instance on every visibility change, so
        // the values can change while this fragment stays alive. When the fragment becomes visible
        // it loads the same way onResume does, so a tab switch that also resumes it can load
        // twice.
        super.setUserVisibleHint(isVisibleToUser);
        SignUpActivity instance = SignUpActivity.instance;
        mMatch_project = instance.mMatch_project;
        mMatch_method = instance.mMatch_method;
        mEventsid = instance.mEventsid;
        mTeamname1 = instance.mTeamname1;
        mTeamname2 = instance.mTeamname2;
        feeType = instance.feeType;
        button_status = instance.mButton_status;
        if (isVisibleToUser) {//fragmet可见 -- 当前为蓝队fragment
            if ("9".equals(feeType)) {
                getCustomPlayerData();
            } else {
                request_data(mEventsid);
            }
        }
    }

    @OnClick({R.id.sign_add_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_add_layout:
                // Opens the add-person screen with this event's settings. The team names and the
                // INTO_TAG value "BULE" are added only when mMatch_method is "3" or "4". Request
                // code 81 is used, and onResume reloads the list when the fragment comes back into
                // view.
                Intent intent = new Intent(getActivity(), AddPersonActivity.class);
                intent.putExtra("eventType", SignUpActivity.instance.eventType);
                intent.putExtra("match_method", mMatch_method);
                intent.putExtra("match_project", mMatch_project);
                intent.putExtra("eventsid", mEventsid);
                if ("3".equals(mMatch_method) || "4".equals(mMatch_method)) {
                    intent.putExtra("teamname1", mTeamname1);
                    intent.putExtra("teamname2", mTeamname2);
                    intent.putExtra("INTO_TAG", "BULE");
                }
                startActivityForResult(intent, 81);
                break;
        }
    }

    private void getDeletePlayer(String mEventsid, String id2) {
        // Sends the same type 7009 delete as delete_signed_member but routes the result to 59, so
        // the follow-up reloads custom players rather than signed members.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "7009");
        params.put("eventsid", mEventsid);
        params.put("id", id2);
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                android.os.Message message = mHandler.obtainMessage();
                message.obj = s;
                message.what = 59;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The pending partner id is blanked through the handler, on the same thread that
                // reads it, before the network toast message is queued. This stops a half-finished
                // pair delete from continuing on a later result.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        BlueTeamFragment.this.id2 = "";
                    }
                });
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * 获取自定义选手数据
     */
    private void getCustomPlayerData() {
        // Custom players are fetched from ConstantsUtils.url rather than the club-event URL. The
        // result goes to 71, and a failure is ignored so the current views stay as they are.
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "7064");
        params.put("eventsid", mEventsid);
        params.put("teamid", "2");
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, params, CustomPlayerResponse.class, new IRequestTCallBack<CustomPlayerResponse>() {
            @Override
            public void onSuccess(CustomPlayerResponse customPlayerResponse) {
                android.os.Message message = mHandler.obtainMessage();
                message.obj = customPlayerResponse;
                message.what = 71;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }

    //请求数据
    private void request_data(final String events_id) {
        // Requests team 2's signed members for the given event and routes the result to case 1.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "7006");
        params.put("teamid", "2");
        params.put("eventsid", events_id);
        OkHttpRequestManager.getInstance().call(url, params, SignedMemebrResp.class, new IRequestTCallBack<SignedMemebrResp>() {
            @Override
            public void onSuccess(SignedMemebrResp signedMemebrResp) {
                Message message = mHandler.obtainMessage(1, signedMemebrResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failure shows the network toast.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    //删除报名选手
    private void delete_signed_member(String eventsid, String id) {
        // Deletes one signed-member row by its id and routes the result to case 66. A failure
        // blanks userId2 so no pending partner delete survives.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", "7009");
        params.put("eventsid", eventsid);
        params.put("id", id);
        OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                Message message = mHandler.obtainMessage();
                message.obj = s;
                message.what = 66;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        userId2 = "";
                    }
                });
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Subscribe
    public void onEventMainThread(AccountBookEventBean s) {
    }
}
