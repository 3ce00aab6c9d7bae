/*
 * Shows a paged list of the current agency's member accounts with pull-to-refresh and load-more
 * through BGARefreshLayout, and lets staff recharge a member's balance. getData asks for page
 * pageNum, ten rows at a time, and posts the result to mHandler, which appends rows, advances
 * pageNum and ends the refresh and load animations. A refresh clears the list and starts again
 * from page 1, and a successful recharge triggers one so balances are reloaded. Tapping a row
 * opens MemberDetailActivity with that member's id, name, phone and balance.
 */
package com.bradador.badminton.activity.Orgnization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.MemberListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RechargeResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberAccountActivity extends BaseActivity implements BGARefreshLayout.BGARefreshLayoutDelegate {

    private BGARefreshLayout mRefreshLayout;
    private ListView mListView;

    /**
     * Next page to request, starting at 1; it advances only when a page returns rows, so after an
     * empty page the next load-more asks for the same page again.
     */
    private int pageNum = 1;

    /**
     * The same list object is handed to mAdapter, so every change here must be followed by
     * notifyDataSetChanged.
     */
    private ArrayList<MemberListResp.DataBean> mData;
    private AccountAdapter mAdapter;
    private LinearLayout mLl_progressbar;

    /**
     * Created on the main thread; what 1 and 0 come from getData, while 2 and 3 come from the
     * recharge request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //请求到数据
                    MemberListResp resp = (MemberListResp) msg.obj;
                    if (resp.getCode() == 1) {
                        List<MemberListResp.DataBean> data = resp.getData();
                        // For example, if page 2 returns 10 rows they are appended and pageNum
                        // becomes 3; an empty page appends nothing and leaves pageNum at 2.
                        if (data.size() > 0) {
                            pageNum++;
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        Toast.makeText(MemberAccountActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Both end calls run whatever started the request, so refresh and load-more
                    // indicators always stop once a response arrives.
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                case 0:
                    //请求网络失败
                    Toast.makeText(MemberAccountActivity.this, "请求网络失败", Toast.LENGTH_SHORT).show();
                    mLl_progressbar.setVisibility(View.GONE);
                    mRefreshLayout.endLoadingMore();
                    mRefreshLayout.endRefreshing();
                    break;
                case 2:
                    RechargeResp res = (RechargeResp) msg.obj;
                    if (res.getCode() == 1) {
                        Toast.makeText(MemberAccountActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                        // beginRefreshing calls back into onBGARefreshLayoutBeginRefreshing, which
                        // reloads from page 1 so the new balance is shown.
                        mRefreshLayout.beginRefreshing();
                    } else {
                        Toast.makeText(MemberAccountActivity.this, res.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    Toast.makeText(MemberAccountActivity.this, "网络不给力", Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_account);
        initview();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs each time the screen becomes visible, such as on return from MemberDetailActivity,
        // so the list is reloaded from page 1 every time.
        mRefreshLayout.beginRefreshing();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Resets pageNum when no rows are loaded; update_data also sets it to 1 before each
        // refresh.
        if (mData.isEmpty()) {
            pageNum = 1;
        }
    }

    private void initview() {
        ImageView backIcon = (ImageView) findViewById(R.id.iv_back);
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText("会员账户列表");
        mLl_progressbar = (LinearLayout) findViewById(R.id.ll_progressbar);


        mRefreshLayout = (BGARefreshLayout) findViewById(R.id.refreshlayout);
        // This activity is the delegate, so the layout's pull and load-more gestures reach
        // onBGARefreshLayoutBeginRefreshing and onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter refreshViewHolder = new MyBGAAdapter(this, true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        mData = new ArrayList<>();

        mListView = (ListView) findViewById(R.id.listview_club_income);

        mAdapter = new AccountAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        // 列表为空时显示的自定义空布局，因为该布局要添加到ListView的同级目录下，所以要获取 ListView 的父目录
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        emptyView.setText("还没有数据哦！");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) (mListView.getParent())).addView(emptyView);
        mListView.setEmptyView(emptyView);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // No header views are added, so the click position is also the index into mData.
                MemberListResp.DataBean dataBean = mAdapter.getItem(position);
                Intent intent = new Intent(MemberAccountActivity.this,MemberDetailActivity.class);
                intent.putExtra("user_id",dataBean.getUser_id());
                intent.putExtra("user_name",dataBean.getUser_name());
                intent.putExtra("user_phone",dataBean.getPhone());
                intent.putExtra("balance",dataBean.getBalance());
                startActivity(intent);
            }
        });
    }

    private void getData() {
        String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.MEMBER_BALANCE_LIST;
        Map<String, Object> params = new HashMap<>();
        // The agency id is read from shared preferences; the page size is fixed at 10 and must
        // match the step pageNum takes.
        params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
        params.put("pageNum", pageNum);
        params.put("pageSize", 10);

        OkHttpRequestManager.getInstance().call(url, params, MemberListResp.class, new IRequestTCallBack<MemberListResp>() {
            @Override
            public void onSuccess(MemberListResp memberListResp) {
                //请求成功
                Message msg = mHandler.obtainMessage(1, memberListResp);
                // Both callbacks only post to mHandler; all list and view changes happen in
                // handleMessage.
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                //请求网络失败
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    private void update_data() {
        // The old rows are cleared and shown as gone before the request, so stale rows never mix
        // with page 1 of the new load.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        pageNum = 1;
        getData();
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        update_data();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getData();
        // Returning true keeps the load-more state active until mHandler calls endLoadingMore on
        // the response.
        return true;
    }

    /**
     * Adapter over the activity's mData list; as an inner class its row button can call
     * charge_dialog directly.
     */
    class AccountAdapter extends BaseAdapter {

        private Context context;
        private final ArrayList<MemberListResp.DataBean> data;

        public AccountAdapter(Context context, ArrayList<MemberListResp.DataBean> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public MemberListResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // View holder pattern: a row is inflated and its views looked up once, then reused
            // through the view tag.
            MemberViewHolder holder = null;
            if (convertView == null) {
                holder = new MemberViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.member_account_listview_item, null);
                holder.user_name = (TextView) convertView.findViewById(R.id.user_name);
                holder.phone_num = (TextView) convertView.findViewById(R.id.phone_num);
                holder.btn_charge = (TextView) convertView.findViewById(R.id.btn_charge);
                holder.balance = (TextView) convertView.findViewById(R.id.balance);

                convertView.setTag(holder);
            } else {
                holder = (MemberViewHolder) convertView.getTag();
            }
            final MemberListResp.DataBean dataBean = data.get(position);
            holder.user_name.setText(dataBean.getUser_name());
            holder.phone_num.setText("(" + dataBean.getPhone() + ")");
            // The listener is set on every bind because a recycled row would otherwise still
            // recharge the member it showed before.
            holder.btn_charge.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    charge_dialog(dataBean.getUser_name(), dataBean.getPhone(), dataBean.getUser_id());
                }
            });
            // Concatenating with an empty string turns the balance into text before it is set.
            holder.balance.setText("" + dataBean.getBalance());
            return convertView;
        }
    }

    class MemberViewHolder {
        TextView user_name;
        TextView phone_num;
        TextView btn_charge;
        TextView balance;
    }


    /**
     * Builds the recharge dialog for one member; user_id is final so the click listener can send
     * it.
     */
    private void charge_dialog(String user_name, String phone, final int user_id) {
        View view = View.inflate(MemberAccountActivity.this, R.layout.view_dialog_charge, null);
        ImageView close_icon = (ImageView) view.findViewById(R.id.close_icon);
        TextView name_and_phone = (TextView) view.findViewById(R.id.name_and_phone);
        final EditText et_num = (EditText) view.findViewById(R.id.num);
        name_and_phone.setText(user_name + "(" + phone + ")");
        Button btn_charge = (Button) view.findViewById(R.id.btn_charge);

        final AlertDialog dialog = new AlertDialog.Builder(MemberAccountActivity.this).setView(view).create();
        dialog.show();
        btn_charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String amount = et_num.getText().toString();
                // An empty amount keeps the dialog open; otherwise the dialog closes right after
                // the request is sent, before any response.
                if (TextUtils.isEmpty(amount)) {
                    Toast.makeText(MemberAccountActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    String url = GlobalSystemUtils.ORGNIZATION_URL + NetTask.RECHARGE_FOR_MEMBER;
                    Map<String, Object> params = new HashMap<>();
                    params.put("agency_id", SharedPreUtils.getInstance().getAgencyId());
                    params.put("user_id", user_id);
                    // The amount is sent exactly as typed, without parsing; the only check here is
                    // that it is not empty.
                    params.put("real_amount", amount);

                    OkHttpRequestManager.getInstance().call(url, params, RechargeResp.class, new IRequestTCallBack<RechargeResp>() {
                        @Override
                        public void onSuccess(RechargeResp rechargeResp) {
                            Message msg = mHandler.obtainMessage(2, rechargeResp);
                            mHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFailure(Throwable throwable) {
                            mHandler.sendEmptyMessage(3);
                        }
                    });
                }

                dialog.dismiss();
            }
        });

        close_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
