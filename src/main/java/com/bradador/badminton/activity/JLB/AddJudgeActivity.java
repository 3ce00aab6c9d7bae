/*
 * Manages the referees of one event, whose id comes from the "eventsid" intent extra. It loads up
 * to 50 of them into a swipeable list, adds one by phone number, and deletes one from its row. All
 * three requests go to the club-event endpoint with different type codes (7013 list, 7011 add,
 * 7012 delete). Results are routed back to the main thread through mHandler by message what. A
 * successful add clears the phone field and reloads the list. A delete removes the row locally
 * right away and only toasts the server's answer.
 */
package com.bradador.badminton.activity.JLB;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.CommomResp;
import com.bradador.badminton.model.JudgeListResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.SlideListView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddJudgeActivity extends BaseActivity {

    /**
     * One list instance is shared with the adapter. It must be changed in place, never reassigned,
     * or the adapter would keep showing the old list.
     */
    private List<JudgeListResp.DataBean> mData;
    private String mEventsid;
    private JudgeAdapter mAdapter;
    private SlideListView mListView;
    private EditText mEt_phone_num;

    /**
     * Created on the main thread, so UI updates happen there. what 0 means network failure, 1 the
     * add result, 2 the list result and 3 the delete result.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Toast.makeText(AddJudgeActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    CommomResp obj = (CommomResp) msg.obj;
                    if (obj.getCode()==1){
                        // The input is cleared and the list re-fetched only when the add succeeds,
                        // so the new referee appears from the server's own list.
                        mEt_phone_num.setText("");
                        Toast.makeText(AddJudgeActivity.this,obj.getMessage(),Toast.LENGTH_SHORT).show();
                        get_judge_list();
                    }else{
                        Toast.makeText(AddJudgeActivity.this,obj.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:

                    JudgeListResp obj1 = (JudgeListResp) msg.obj;
                    if (obj1.getCode()==1){
                        List<JudgeListResp.DataBean> data = obj1.getData();
                        // The list is replaced only when the response carries at least one entry.
                        // clear plus addAll keeps the same list object the adapter holds.
                        if (data!=null&&data.size()>0){
                            if (mData!=null&&mData.size()>0){
                                mData.clear();
                            }
                            mData.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }else{
                        Toast.makeText(AddJudgeActivity.this,obj1.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 3:
                    // The row was already removed in the adapter's click handler, so this branch
                    // only shows the server message, whether it succeeded or failed.
                    CommomResp obj3 = (CommomResp) msg.obj;
                    if (obj3.getCode()==1){
                        Toast.makeText(AddJudgeActivity.this,obj3.getMessage(),Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(AddJudgeActivity.this,obj3.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;


            }
        };
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_judge);
        initview();
        // Runs after initview because the request needs mEventsid, and its result fills mData and
        // mAdapter, which initview creates.
        get_judge_list();
    }


    private void initview() {
        mEventsid = getIntent().getStringExtra("eventsid");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("添加裁判");
        mEt_phone_num = (EditText) findViewById(R.id.et_phone_num);
        ImageView mIv_communication = (ImageView) findViewById(R.id.iv_communication);
        Button mbtn_add = (Button) findViewById(R.id.btn_add);
        mListView = (SlideListView) findViewById(R.id.listview);

        mData = new ArrayList<JudgeListResp.DataBean>();

        mAdapter = new JudgeAdapter(this, mData);
        mListView.setAdapter(mAdapter);

        // The placeholder is attached to the list's parent and registered as its empty view, so
        // the list shows it whenever the adapter count is zero.
        TextView emptyView = new TextView(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        emptyView.setLayoutParams(lp);
        emptyView.setText("还没有裁判哦！");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        ViewGroup vp = (ViewGroup) mListView.getParent();
        vp.addView(emptyView);
        mListView.setEmptyView(emptyView);

        mIv_communication.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens CommunicationActivity for the same event by forwarding eventsid.
                Intent intent = new Intent(AddJudgeActivity.this, CommunicationActivity.class)
                        .putExtra("eventsid",mEventsid);
                startActivity(intent);
            }
        });

        mbtn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mPhone = mEt_phone_num.getText().toString();
                // Only emptiness is checked here; the number is sent to the server as typed.
                if (TextUtils.isEmpty(mPhone)){
                    Toast.makeText(AddJudgeActivity.this,"请输入裁判手机号码",Toast.LENGTH_SHORT).show();
                    return;
                }
                add_judge(mPhone);
            }
        });

    }

    /**
     * Always asks for page 1 with a page size of 50, so at most the first 50 referees are listed.
     */
    private void get_judge_list() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String,Object> map = new HashMap<>();
        map.put("type","7013");
        map.put("eventsid",mEventsid);
        map.put("page",1);
        map.put("pagesize",50);
        OkHttpRequestManager.getInstance().call(url, map, JudgeListResp.class, new IRequestTCallBack<JudgeListResp>() {
            @Override
            public void onSuccess(JudgeListResp judgeListResp) {
                Message message1 = mHandler.obtainMessage(2, judgeListResp);
                mHandler.sendMessage(message1);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }


    private void delete_judge(String id) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String,Object> map = new HashMap<>();
        map.put("type","7012");
        map.put("judgeid",id);
        map.put("eventsid",mEventsid);
        OkHttpRequestManager.getInstance().call(url, map, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message3 = mHandler.obtainMessage(3, commomResp);
                mHandler.sendMessage(message3);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }



    /**
     * The referee is identified only by phone number, together with the current event id.
     */
    private void add_judge(String phoneNum) {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String,Object> map = new HashMap<>();

        map.put("type","7011");
        map.put("eventsid",mEventsid);
        map.put("phone",phoneNum);
        OkHttpRequestManager.getInstance().call(url, map, CommomResp.class, new IRequestTCallBack<CommomResp>() {
            @Override
            public void onSuccess(CommomResp commomResp) {
                Message message1 = mHandler.obtainMessage(1, commomResp);
                mHandler.sendMessage(message1);
            }

            @Override
            public void onFailure(Throwable throwable) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    //适配器
    class JudgeAdapter extends BaseAdapter {
        Context mContext;
        List<JudgeListResp.DataBean> data;


        public JudgeAdapter(Context context, List<JudgeListResp.DataBean> data) {
            this.mContext = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty, which lets the empty view show.
            return data == null ? 0 : data.size();
        }

        @Override
        public JudgeListResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id, since the rows carry no stable numeric id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            JudgeViewHolder holder;
            View view = null;
            if (convertView == null) {
                holder = new JudgeViewHolder();
                // Inflated with a null parent and cached through the view holder tag. A recycled
                // convertView skips the findViewById lookups.
                view = LayoutInflater.from(mContext).inflate(R.layout.single_signup_list_item, null);
                holder.iv_avator = (ImageView) view.findViewById(R.id.img);
                holder.username = (TextView) view.findViewById(R.id.tv_name);
                holder.tv_delete = view.findViewById(R.id.delete);
                view.setTag(holder);
            } else {
                holder = (JudgeViewHolder) convertView.getTag();
                view = convertView;
            }
            final JudgeListResp.DataBean bean = data.get(position);
            holder.username.setText(bean.getUsername());
            // Loads the avatar url with a default icon as placeholder and on error, so rows
            // without a picture still show an image.
            Glide.with(mContext).load(bean.getFront_pic()).error(R.drawable.default_icon_man).placeholder(R.drawable.default_icon_man).into(holder.iv_avator);
            // The listener is replaced on every bind because position and bean change when a row
            // view is recycled.
            holder.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The delete request goes out and the row is removed locally at once, before
                    // any reply arrives. notifyDataSetChanged rebinds the rows, so the remaining
                    // listeners get their new positions.
                    delete_judge(bean.getId());
                    data.remove(position);
                    notifyDataSetChanged();

                }
            });

            return view;
        }
    }



    /**
     * Caches one row's views so that recycled rows skip findViewById.
     */
    class JudgeViewHolder {
        ImageView iv_avator;
        TextView username;
        TextView tv_delete;
    }
}
