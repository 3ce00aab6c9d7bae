/*
 * Shows an event's club contact list. It reads "eventsid" from the starting Intent and requests
 * type 7013 for page 1 with 20 entries per page. The network callback passes the parsed
 * JudgeListResp to mHandler, which appends the entries to mData on a code of 1 and otherwise shows
 * the server's message. CommunicationAdapter reads that same list, so each append followed by
 * notifyDataSetChanged redraws the rows with avatar and username.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.JudgeListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunicationActivity extends BaseActivity {

    private List<JudgeListResp.DataBean> mData;
    private CommunicationAdapter mAdapter;
    private String mEventsid;
    /**
     * what 0 means the request failed, and what 1 carries the parsed response.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(CommunicationActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    JudgeListResp obj = (JudgeListResp) msg.obj;
                    if (obj.getCode() == 1) {
                        List<JudgeListResp.DataBean> data = obj.getData();
                        // A successful but empty response leaves the list as it is, without any
                        // message.
                        if (data != null && data.size() > 0) {
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                    else
                    {
                        // Any code other than 1 shows the server's message text as a toast.
                        Toast.makeText(CommunicationActivity.this, obj.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_communication);
        // initview must run first, because initData reads mEventsid and mHandler later appends to
        // the mData that initview creates.
        initview();
        initData();
    }

    private void initview() {
        // Reads the event id from the Intent. This value is the only link between the screen and
        // the event it lists.
        mEventsid = getIntent().getStringExtra("eventsid");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_title)).setText("俱乐部通讯录");

        ListView mListView = findViewById(R.id.listview);
        mData = new ArrayList<JudgeListResp.DataBean>();
        // The adapter keeps the same mData instance, so entries that the handler appends show up
        // after notifyDataSetChanged without the adapter being rebuilt.
        mAdapter = new CommunicationAdapter(this, mData);
        mListView.setAdapter(mAdapter);
    }


    private void initData() {

        final String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "7013");
        params.put("eventsid", mEventsid);
        // Only the first page of 20 entries is ever requested, so at most 20 contacts are listed.
        params.put("page", 1);
        params.put("pagesize", 20);
        OkHttpRequestManager.getInstance().call(url, params, JudgeListResp.class, new IRequestTCallBack<JudgeListResp>() {
            @Override
            public void onSuccess(JudgeListResp judgeListResp) {
                Message message = mHandler.obtainMessage(1, judgeListResp);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }


    /**
     * Turns each JudgeListResp entry into one communication_list_item row.
     */
    class CommunicationAdapter extends BaseAdapter {

        Context mContext;
        List<JudgeListResp.DataBean> data;

        public CommunicationAdapter(Context mContext, List<JudgeListResp.DataBean> data) {
            this.mContext = mContext;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public JudgeListResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CViewHolder holder = null;
            // New rows are inflated and their views are cached in a CViewHolder tag. Recycled rows
            // reuse that holder, so each view is looked up only once.
            if (convertView == null) {
                holder = new CViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.communication_list_item, null);

                holder.iv_checked = convertView.findViewById(R.id.iv_checed);
                holder.iv_member = convertView.findViewById(R.id.iv_member);
                holder.tv_username = convertView.findViewById(R.id.tv_username);
                holder.tv_phone = convertView.findViewById(R.id.tv_phone);
                convertView.setTag(holder);
            } else {
                holder = (CViewHolder) convertView.getTag();
            }
            JudgeListResp.DataBean item = getItem(position);

            // default_icon_man shows while the avatar loads and also when the load fails.
            Glide.with(mContext).load(item.getFront_pic())
                    .error(R.drawable.default_icon_man)
                    .placeholder(R.drawable.default_icon_man)
                    .into(holder.iv_member);
            holder.tv_username.setText(item.getUsername());
            return convertView;
        }
    }

    class CViewHolder {
        ImageView iv_member, iv_checked;
        TextView tv_username, tv_phone;
    }

}
