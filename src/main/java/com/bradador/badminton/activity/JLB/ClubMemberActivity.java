/*
 * Shows the members of one club, whose id comes from the launching intent, in a list that can be
 * filtered by name, re-sorted by score, opened for detail, opened for score editing, or
 * long-pressed to remove a member. Network calls go through OkHttpRequestManager, and their
 * callbacks post messages to mHandler, so list updates and toasts happen in handleMessage. Message
 * 1 carries a member response, 81 a raw deletion reply and 0 a failure. The full list lives in
 * mData and name matches in temp_data, and the search box watcher points the adapter at one or the
 * other. The list is requested again in onResume with the current orderType, so returning from
 * another screen reloads it.
 */
package com.bradador.badminton.activity.JLB;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.activity.club.club.ChangeIntegralActivity;
import com.bradador.badminton.activity.club.club.ClubIntegralRankActivity;
import com.bradador.badminton.activity.club.club.ClubPersonDetailActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PeopleResp;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ClubMemberActivity extends BaseActivity {

    @BindView(R.id.sorting_text)
    TextView sortingText;
    @BindView(R.id.club_ranking_layout)
    LinearLayout clubRankingLayout;
    private Context context;
    private EditText mEt_search;
    /**
     * Sent as order_type on every member request; it starts as "5", is replaced by "1", "2" or "3"
     * from the sort popup, and is reused by onResume and after a successful deletion.
     */
    private String orderType = "5";
    private PopupWindow mPopupWindow;
    private TextView mHigh_to_low;
    private TextView mLow_to_high;
    private TextView mDefault_order;
    private ListView mListView;
    /**
     * Holds the full member list; the adapter gets this same instance at creation, so it is
     * cleared and refilled in place rather than replaced.
     */
    private List<PeopleResp.DataBean> mData;
    private MemberAdapter mAdapter;
    private String mClubid;
    /**
     * Created with the no-argument constructor while the activity is being built, so messages from
     * the network callbacks are handled on the thread that runs the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    Toast.makeText(ClubMemberActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    PeopleResp resp = (PeopleResp) msg.obj;
                    if (resp.getCode() == 1) {
                        List<PeopleResp.DataBean> result = resp.getData();
                        // A null or empty result leaves the previous rows in mData untouched
                        // instead of clearing the list.
                        if (result != null && result.size() > 0) {
                            // When a search is active the adapter is showing temp_data, so these
                            // refreshed rows only appear once the search box is emptied.
                            mData.clear();
                            mData.addAll(result);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(ClubMemberActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 81:
                    String changeString = (String) msg.obj;

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(changeString);

                        // The code is read through get().toString(), so both a numeric 1 and the
                        // string "1" count as success; the list is then reloaded so the removed
                        // member drops out.
                        if (jsonObject.get("code").toString().equals("1")) {
                            request_club_members(orderType);
                        } else {
                            Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    break;
            }
        }
    };

    /**
     * Receives the members matching the search text; a non-empty list means the adapter is showing
     * filtered rows.
     */
    List<PeopleResp.DataBean> temp_data = new ArrayList<>();
    /**
     * Rebuilds the filter from scratch on each run: clears temp_data, collects matches from mData
     * and points the adapter at them.
     */
    Runnable exchang = new Runnable() {
        @Override
        public void run() {
            String search = mEt_search.getText().toString();
            temp_data.clear();
            getdata(search);
            mAdapter.setData(temp_data);
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_member);
        ButterKnife.bind(this);
        context = this;

        initview();

        request_club_members(orderType);
    }
    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so a first launch sends two member requests.
        request_club_members(orderType);
    }

    private void initview() {
        mClubid = getIntent().getStringExtra("clubid");
        //标题栏
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("俱乐部成员");
        mEt_search = (EditText) findViewById(R.id.et_search);
        mEt_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty search box restores the full list and empties temp_data, which also
                // tells the item click handler that no filter is active.
                if (TextUtils.isEmpty(s)) {
                    temp_data.clear();
                    mAdapter.setData(mData);
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Posting queues the filter on mHandler, so it runs after the text change has
                    // finished.
                    mHandler.post(exchang);
                }

            }
        });
        ((ImageView) findViewById(R.id.iv_more)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show_popupwindow(v);
            }
        });

        mData = new ArrayList<>();
        mListView = (ListView) findViewById(R.id.club_member_listview);
        mAdapter = new MemberAdapter(this, mData);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ClubMemberActivity.this, ClubPersonDetailActivity.class);
                intent.putExtra("clubId", mData.get(position).getClubid());
                // When temp_data has entries the position refers to the filtered rows, so the user
                // id is read from temp_data; otherwise it comes from mData.
                if (temp_data != null && temp_data.size() > 0) {
                    intent.putExtra("userId", temp_data.get(position).getUserid());
                } else {
                    intent.putExtra("userId", mData.get(position).getUserid());
                }

                startActivity(intent);

            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long id) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("提示");
                builder.setMessage("确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // the list may show search results, so take the member the adapter shows
                        PeopleResp.DataBean member = mAdapter.getItem(position);
                        // The creator test runs first, so a creator who is also marked admin gets
                        // the creator message; only a member who is neither creator nor admin is
                        // sent for deletion.
                        if (!member.getUserid().equals(member.getCreateuserid())) {
                            if (!member.getIs_admin().equals("1")) {
                                getDeletePerson(member.getUserid());
                            } else {
                                Toast.makeText(ClubMemberActivity.this, "您没有删除管理员的权限", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ClubMemberActivity.this, "不能删除俱乐部创建者", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton("取消", null);
                builder.show();
                // Returning true consumes the long press so the item click does not also open the
                // detail screen.
                return true;
            }
        });

    }

    /**
     * ButterKnife routes clicks on club_ranking_layout here; it opens the score ranking screen for
     * the club id read from the intent.
     */
    @Override
    @OnClick(R.id.club_ranking_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            // 积分排行榜
            case R.id.club_ranking_layout:
                Intent intent = new Intent(context, ClubIntegralRankActivity.class);
                intent.putExtra("clubId", mClubid);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Adds to temp_data, in mData order, every member whose username contains s as a
     * case-sensitive substring; the caller clears temp_data first. For example "Li" matches "Lily"
     * but not "lily".
     */
    public void getdata(String s) {
        for (int i = 0; i < mData.size(); i++) {
            PeopleResp.DataBean bean = mData.get(i);
            String name = bean.getUsername();

            boolean isFind = name.contains(s);
            if (isFind) {
                temp_data.add(bean);
            }
        }
    }

    private void show_popupwindow(View view) {

        // A new popup and new option views are built on every call, so the listeners below must be
        // attached again each time; the window is already showing when they are set.
        initPopuptWindow(view);

        // Each option dismisses the popup, updates the label, stores the new orderType and reloads
        // the list, so later refreshes keep that order.
        mDefault_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                sortingText.setText("默认排序");
                orderType = "1";
                request_club_members(orderType);
            }
        });

        mHigh_to_low.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                sortingText.setText("积分由高到低排序");
                orderType = "2";
                request_club_members(orderType);
            }
        });

        mLow_to_high.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                sortingText.setText("积分由低到高排序");
                orderType = "3";
                request_club_members(orderType);
            }
        });

    }

    /**
     * 实例化popupwindow
     */
    private void initPopuptWindow(View parent) {
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.popup_window_2, null);

        //实例化
        mDefault_order = (TextView) popupWindow.findViewById(R.id.default_order);
        mHigh_to_low = (TextView) popupWindow.findViewById(R.id.order_high_to_low);
        mLow_to_high = (TextView) popupWindow.findViewById(R.id.order_low_to_high);

        // WRAP_CONTENT sizes the popup to the inflated option layout, and showAsDropDown anchors
        // it below the view that was clicked.
        mPopupWindow = new PopupWindow(popupWindow, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setOutsideTouchable(true);
        // PopupWindow needs a background drawable for outside touches to dismiss it on older
        // Android releases.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.showAsDropDown(parent);

    }

    /**
     * Posts type "8006" with the club id, the given order and is_fresh "1"; the reply is parsed
     * into PeopleResp and passed to the handler as message 1, and any failure becomes message 0.
     */
    private void request_club_members(String order_type) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, String> map1 = new HashMap();
        map1.put("type", "8006");
        map1.put("clubid", mClubid);
        map1.put("order_type", order_type);
        map1.put("is_fresh", "1");
        OkHttpRequestManager.getInstance().call(url, map1, PeopleResp.class, new IRequestTCallBack<PeopleResp>() {
            @Override
            public void onSuccess(PeopleResp peopleResp) {
                Message msg = mHandler.obtainMessage(1, peopleResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }

        });
    }

    /**
     * Caches one row's child views so a recycled row skips findViewById.
     */
    class MemberViewHoler1 {
        TextView tv_creator;
        TextView tv_username;
        TextView tv_score;
        CircleImageView iv_ivator;
        TextView number_text;
        ImageView edit_image;
        TextView admin_text;
    }


    /**
     * Renders whichever list it was last given by setData, either mData or temp_data.
     */
    class MemberAdapter extends BaseAdapter {

        Context mContext;
        List<PeopleResp.DataBean> data;

        public MemberAdapter(Context mContext, List<PeopleResp.DataBean> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of failing.
            return data == null ? 0 : data.size();
        }

        /**
         * Swaps the list only; the caller must call notifyDataSetChanged for the ListView to
         * redraw.
         */
        public void setData(List<PeopleResp.DataBean> data) {
            this.data = data;
        }

        @Override
        public PeopleResp.DataBean getItem(int i) {
            // Reads the currently shown list, so a position maps to a filtered row while a search
            // is active.
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            MemberViewHoler1 holer = null;
            View v = view;
            // A null view means no row is available for reuse, so a row is inflated and its holder
            // stored as the tag; otherwise the stored holder is reused.
            if (view == null) {
                holer = new MemberViewHoler1();
                v = LayoutInflater.from(mContext).inflate(R.layout.member_listview_order_item, null);
                holer.tv_creator = (TextView) v.findViewById(R.id.tv_creator);
                holer.tv_username = (TextView) v.findViewById(R.id.member_name);
                holer.tv_score = (TextView) v.findViewById(R.id.tv_score);
                holer.iv_ivator = v.findViewById(R.id.iv_avator);
                holer.number_text = v.findViewById(R.id.number_text);
                holer.edit_image = v.findViewById(R.id.edit_image);
                holer.admin_text = v.findViewById(R.id.admin_text);

                v.setTag(holer);
            } else {
                holer = (MemberViewHoler1) view.getTag();
            }

            final PeopleResp.DataBean dataBean = data.get(i);

            CustomUtils.getGlide(mContext, dataBean.getPic(), holer.iv_ivator, R.drawable.default_icon_man, R.drawable.default_icon_man);
            holer.tv_username.setText(dataBean.getUsername());
            // A null or empty score shows as "0积分".
            if (!TextUtils.isEmpty(dataBean.getScore())) {
                holer.tv_score.setText(dataBean.getScore() + "积分");

            } else {
                holer.tv_score.setText("0积分");
            }
            // The creator badge takes precedence: for the creator the admin badge is hidden even
            // when is_admin is "1".
            if (dataBean.getUserid().equals(dataBean.getCreateuserid())) {//显示创建者
                holer.tv_creator.setVisibility(View.VISIBLE);
                holer.admin_text.setVisibility(View.GONE);
            }
            //（非俱乐部创建者）显示管理员
            else {
                holer.tv_creator.setVisibility(View.GONE);
                if (dataBean.getIs_admin().equals("1")) {
                    holer.admin_text.setVisibility(View.VISIBLE);
                } else {
                    holer.admin_text.setVisibility(View.GONE);
                }
            }
            // A blank rank is shown as two spaces rather than an empty string.
            if (TextUtils.isEmpty(dataBean.getRank())) {
                holer.number_text.setText("  ");
            } else {
                holer.number_text.setText(dataBean.getRank());
            }
            // The listener is set again on every bind, so a recycled row opens the score editor
            // for the member now bound to it, captured through the final dataBean.
            holer.edit_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ChangeIntegralActivity.class);
                    intent.putExtra("clubId", dataBean.getClubid());
                    intent.putExtra("userId", dataBean.getUserid());
                    startActivity(intent);
                }
            });
            return v;
        }
    }

    /**
     * Posts type "8005" with the club id and the user to remove; the reply is kept as a raw String
     * and parsed in the handler's case 81.
     */
    private void getDeletePerson(String userid) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "8005");//删除成员
        map.put("clubid", mClubid);//俱乐部id
        map.put("del_userid", userid);

        // Deletion posts to ConstantsUtils.url, not the URL used for the member list.
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, map, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String result) {
                // obtainMessage on mHandler sets the message target, which sendToTarget relies on
                // to deliver it there.
                Message message = mHandler.obtainMessage();
                message.obj = result;
                message.what = 81;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A failed deletion reuses message 0, so it shows the same network error toast as
                // a failed list load.
                mHandler.sendEmptyMessage(0);
            }
        });
    }
}
