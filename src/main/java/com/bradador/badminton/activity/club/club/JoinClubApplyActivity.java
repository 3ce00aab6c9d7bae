/*
 * Shows the join requests for clubs as a list and lets the user approve one request, approve all
 * of them, or open one in a detail screen. Each network call is built by a private method whose
 * success callback wraps the response in a Message with code 11 (list), 12 (single approval) or 13
 * (approve all) and sends it to the handler. The handler refills the shared data list and
 * refreshes the adapter. Both kinds of approval reload the list on success, and so does a
 * RESULT_OK return from the detail screen under request code 21.
 */
package com.bradador.badminton.activity.club.club;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ApplyMessageResp;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinClubApplyActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView leftText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.text_right)
    TextView textRight;
    @BindView(R.id.title_right_layout)
    LinearLayout titleRightLayout;
    private ClubApplyAdapter clubApplyAdapter;
    /**
     * Backing list shared by reference with the adapter and the item-click handler. It is refilled
     * in place with clear and addAll, never replaced, so the adapter keeps seeing the current
     * entries and row positions match indexes here.
     */
    private List<ApplyMessageResp.DataBean> data = new ArrayList<>();
    /**
     * A Handler built without a Looper attaches to the looper of the thread creating the activity,
     * the main thread. The network callbacks post their results here, so all list and view updates
     * run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //获取入会申请列表
                case 11:
                    ApplyMessageResp resp = (ApplyMessageResp) msg.obj;
                    // A code of 1 with non-null data refreshes the list; any other code, or code 1
                    // with null data, only shows the server message.
                    if (resp.getCode() == 1 && resp.getData() != null) {
                        // Emptied before refilling so requests that are gone from the server's
                        // list also vanish here; an empty server list leaves the screen empty.
                        data.clear();
                        if (resp.getData().size() > 0)
                            data.addAll(resp.getData());
                        clubApplyAdapter.notifyDataSetChanged();
                        // Shows the approve-all label as soon as one request has status "0", the
                        // pending state the adapter also uses. For statuses "1", "0", "2" the loop
                        // stops at index 1. onClick checks this same text before approving all.
                        if(data != null && data.size() > 0){
                            for(int i = 0;i<data.size();i++){
                                if(data.get(i).getStatus().equals("0")){
                                    textRight.setText("全部同意");
                                    textRight.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        }
                    } else {
                        ToastUtils.showToastMsg(JoinClubApplyActivity.this, resp.getMessage());
                    }
                    break;
                //同意申请
                case 12:
                    // On success the whole list is fetched again rather than one row being
                    // patched, so the row's new status comes from the server.
                    CommomResp commomResp = (CommomResp) msg.obj;
                    if (commomResp.getCode() == 1) {
                        getApplyClubInfoData();
                    } else {
                        ToastUtils.showToastMsg(JoinClubApplyActivity.this, commomResp.getMessage());
                    }
                    break;
                //全部同意
                case 13:
                	// Approve-all replies arrive as a raw string and are parsed here. Both
                	// outcomes toast the server message but only success reloads the list; a JSON
                	// parse error is only printed.
                	String result = (String) msg.obj;
                    JSONObject json;
                    try {
                        json = new JSONObject(result);
                        // get returns the parsed value, so equals(1) holds only when code is a
                        // JSON number: {"code":1} yields an Integer 1 and reloads, while
                        // {"code":"1"} yields a String and takes the else branch.
                        if (json.get("code").equals(1)) {
                        	Toast.makeText(JoinClubApplyActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                            getApplyClubInfoData();
                        } else {
                        	Toast.makeText(JoinClubApplyActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up the views. initView must create
        // the adapter before the fetch, because the handler calls notifyDataSetChanged on it.
        setContentView(R.layout.activity_join_club_apply);
        ButterKnife.bind(this);
        initView();
        getApplyClubInfoData();
    }

    private void initView() {
        leftText.setVisibility(View.VISIBLE);
        leftText.setText("返回");
        titleText.setText("入会审核");
        clubApplyAdapter = new ClubApplyAdapter(this, data);
        listView.setAdapter(clubApplyAdapter);
        // Position i indexes data directly, which holds because the adapter is backed by the same
        // list. The entry goes to the detail screen as a Serializable extra under the key
        // applyDateBean, with request code 21 so onActivityResult can recognise the return.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(JoinClubApplyActivity.this, BallApplyDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("applyDateBean", (Serializable) data.get(i));
                intent.putExtras(bundle);
                startActivityForResult(intent, 21);
            }
        });
    }

    /**
     * Both title areas route here through ButterKnife. The right one starts approve-all only while
     * its label reads 全部同意, so that label text acts as the switch for this action.
     */
    @Override
    @OnClick({R.id.title_left_layout, R.id.title_right_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
            case R.id.title_right_layout:
            	if(textRight.getText().toString().equals("全部同意")){
            		batchApplyData(); 
            	}
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 21 with RESULT_OK counts as an approval from the detail screen; any
        // other result changes nothing.
        if (requestCode == 21 && resultCode == Activity.RESULT_OK) {
            ToastUtils.showToastMsg(this, "已同意");
            getApplyClubInfoData();
        }
    }

    /**
     * Keeps the same list reference as the activity, so changes to data appear once
     * notifyDataSetChanged is called.
     */
    public class ClubApplyAdapter extends BaseAdapter {
        Context mContext;
        private List<ApplyMessageResp.DataBean> list;
        private LayoutInflater layoutInflater;

        public ClubApplyAdapter(Context context, List<ApplyMessageResp.DataBean> list) {
            super();
            this.list = list;
            this.mContext = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled row brings its ViewHolder in the tag; only new rows are inflated and have
            // their child views looked up.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflating with a null parent means the item layout's root layout parameters are
                // not applied.
                convertView = layoutInflater.inflate(R.layout.club_apply_info_item, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.image);
                viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
                viewHolder.name_text = (TextView) convertView.findViewById(R.id.name_text);
                viewHolder.club_text = (TextView) convertView.findViewById(R.id.club_text);
                viewHolder.remark_text = (TextView) convertView.findViewById(R.id.remark_text);
                viewHolder.apply_text = (TextView) convertView.findViewById(R.id.apply_text);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final ApplyMessageResp.DataBean dataBean = list.get(position);
            CustomUtils.getCircleGlide(mContext, dataBean.getPic(), viewHolder.image, R.drawable.default_icon_man);
            viewHolder.time_text.setText(dataBean.getCreate_time());
            viewHolder.name_text.setText(dataBean.getName() + "申请加入");
            viewHolder.club_text.setText(dataBean.getClubname());
            viewHolder.remark_text.setText(dataBean.getContent());
            // Status "2" shows a grey rejected label, "1" a grey approved label and "0" the blue
            // 同意 button. Any other value sets none of these, so the label keeps what the reused
            // row or the item layout already had.
            if ("2".equals(dataBean.getStatus())) {
                viewHolder.apply_text.setText("已拒绝");
                viewHolder.apply_text.setBackgroundResource(R.color.transparent);
                viewHolder.apply_text.setTextColor(Color.parseColor("#999999"));
            } else if ("1".equals(dataBean.getStatus())) {
                viewHolder.apply_text.setText("已同意");
                viewHolder.apply_text.setBackgroundResource(R.color.transparent);
                viewHolder.apply_text.setTextColor(Color.parseColor("#999999"));
            } else if ("0".equals(dataBean.getStatus())) {
                viewHolder.apply_text.setText("同意");
                viewHolder.apply_text.setBackgroundResource(R.drawable.blue_button_bg);
                viewHolder.apply_text.setTextColor(Color.parseColor("#ffffff"));
            }
            // viewHolder is assigned in two branches, so the anonymous listener cannot capture it;
            // this final copy can be captured.
            final ViewHolder finalViewHolder = viewHolder;
            // A new listener is set on every call so a recycled row acts on its current entry. It
            // sends an approval only while the label reads 同意, so approved and rejected rows
            // ignore taps.
            viewHolder.apply_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalViewHolder.apply_text.getText().toString().equals("同意")) {
                        applyData(dataBean.getId());
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {

            ImageView image;
            TextView name_text;
            TextView club_text;
            TextView remark_text;
            TextView time_text;
            TextView apply_text;
        }
    }

    /**
     * 获取申请列表
     */
    private void getApplyClubInfoData() {
        // Requests type 6005 for page 1 with page size 999, so one call fetches up to 999 requests
        // with no paging. onFailure is empty, so a failed call leaves the list as it was and shows
        // nothing.
        Map<String, Object> maps = new HashMap<>();
        maps.put("type", "6005");
        maps.put("page", 1);
        maps.put("pagesize", 999);
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, maps, ApplyMessageResp.class,
                new IRequestTCallBack<ApplyMessageResp>() {
                    @Override
                    public void onSuccess(ApplyMessageResp resp) {
                        Message msg = handler.obtainMessage();
                        msg.obj = resp;
                        msg.what = 11;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }
    /**
     * 全部同意
     */
    private void batchApplyData(){
    	// Requests type 6007 with status 1 and, unlike a single approval, no id. The reply is
    	// typed as String and parsed by the handler under code 13; failures are dropped without
    	// notice.
    	Map<String, Object> maps = new HashMap<>();
        maps.put("type", "6007");
        maps.put("status","1");
       OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, maps, String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String resp) {
                        Message msg = handler.obtainMessage();
                        msg.obj = resp;
                        msg.what = 13;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    	
    }

    /**
     * 同意申请
     */
    private void applyData(String id) {
        // Requests type 6006 for one request id with status 1. The CommomResp reply goes to the
        // handler under code 12; failures are dropped without notice.
        Map<String, Object> maps = new HashMap<>();
        maps.put("type", "6006");
        maps.put("id", id);
        maps.put("status", "1");
        OkHttpRequestManager.getInstance().call(NetTask.CLUB_REQUEST_URL, maps, CommomResp.class,
                new IRequestTCallBack<CommomResp>() {
                    @Override
                    public void onSuccess(CommomResp resp) {
                        Message msg = handler.obtainMessage();
                        msg.obj = resp;
                        msg.what = 12;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
    }
}
