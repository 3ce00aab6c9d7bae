/*
 * Shows the lessons of one training for a coach. onCreate reads coachid and trainid from the
 * launching Intent, builds the list, then request_course posts both to the course-info endpoint.
 * Network replies are not applied to views from the callback: they go through mHandler (what 0 for
 * failure, 1 for a result) or through runOnUiThread. The list is refilled in place inside mData,
 * which the adapter shares by reference. Each row's buttons start a live stream, end the lesson
 * after a confirm dialog and reload the list, or open sign-in for that lesson.
 */
package com.bradador.badminton.activity.Training;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.mediastreaming.HWCodecCameraStreamingActivity;
import com.bradador.badminton.model.CourseInfoResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.view.TrainFinishDialog;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseDetailActivity extends BaseActivity {

    private ListView mCourse_detail_xlistview;
    private String mCoachid;
    private String mTrainid;
    /**
     * The adapter reads this same list instance, so it must be cleared and refilled rather than
     * replaced, or the adapter keeps showing the old rows.
     */
    private List<CourseInfoResp.DataBean> mData;
    private CourseDetailAdapter mAdapter;
    private TextView mTv_train_title;
    /**
     * Runs on the thread that created the activity, so network callbacks hand results here instead
     * of touching views; what 0 shows a connection error and what 1 carries a CourseInfoResp.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0://@   网络连接异常
                Toast.makeText(CourseDetailActivity.this,"网络连接异常",Toast.LENGTH_SHORT).show();
                break;
                case 1://@   加载课程列表
                CourseInfoResp courseInfoResp= (CourseInfoResp) msg.obj;
                // Only status 1 replaces the rows; any other status keeps the current rows and
                // shows the server's msg.
                if (courseInfoResp.getStatus()==1) {
                    List<CourseInfoResp.DataBean> data = courseInfoResp.getData();
                    // Clear then addAll keeps the list object the adapter holds;
                    // notifyDataSetChanged then redraws, and an empty result brings up the
                    // empty-state view.
                    mData.clear();
                    mData.addAll(data);
                    mAdapter.notifyDataSetChanged();
                }else {
                    Toast.makeText(CourseDetailActivity.this, courseInfoResp.getMsg(), Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_detail);
        // Both extras are read as strings and are null if the launcher did not put them; they are
        // sent unchanged as request parameters and passed on to StudentSignInActivity.
        Intent intent = getIntent();
        mCoachid = intent.getStringExtra("coachid");
        mTrainid = intent.getStringExtra("trainid");
        // initview must run before request_course because the reply handler writes into mData and
        // mAdapter, which initview creates.
        initview();
        request_course();
    }

    private void initview() {
        mTv_train_title = (TextView) findViewById(R.id.tv_train_title);
        mCourse_detail_xlistview = (ListView) findViewById(R.id.train_course_detail_listview);
        mData = new ArrayList<>();
        mAdapter = new CourseDetailAdapter(mData);
        mCourse_detail_xlistview.setAdapter(mAdapter);
        // Placeholder added to the ListView's parent and registered as its empty view; it starts
        // GONE and the ListView shows it whenever the adapter count is 0, including before the
        // first reply arrives.
        TextView v=new TextView(CourseDetailActivity.this);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        v.setText("暂时没有培训课程！");
        v.setTextSize(22);
        v.setGravity(Gravity.CENTER);
        v.setVisibility(View.GONE);
        ((ViewGroup) (mCourse_detail_xlistview.getParent())).addView(v);
        mCourse_detail_xlistview.setEmptyView(v);
    }

    private void request_course() {
        // The request body carries trainid and coachid, and the request manager parses the reply
        // into CourseInfoResp.
        String url= GlobalSystemUtils.TRAIN_URL+ GlobalSystemUtils.TRAIN_COURSE_INFO_URL;
        Map<String,Object> params=new HashMap<>();
        params.put("trainid",mTrainid);
        params.put("coachid",mCoachid);
        OkHttpRequestManager.getInstance().call(url, params, CourseInfoResp.class, new IRequestTCallBack<CourseInfoResp>() {
            @Override
            public void onSuccess(CourseInfoResp courseInfoResp) {
                //@   成功，处理返回数据,发消息在主线程更新UI
                Message msg = mHandler.obtainMessage(1, courseInfoResp);
                // obtainMessage(1, resp) tags the reply so handleMessage takes the list branch.
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                //@   失败，处理返回数据,发消息在主线程更新UI(做相应的处理)
                mHandler.sendEmptyMessage(0);
            }
        });

    }


    /**
     * Binds each lesson to a row with a title, content, time range and three buttons, whose look
     * and enabled state depend on is_finish; it reads the shared mData list directly.
     */
    class CourseDetailAdapter extends BaseAdapter {
        private final List<CourseInfoResp.DataBean> data;
        /**
         * Holder for the row being bound, reassigned at the start of every getView call.
         */
        private ViewHolder mViewHolder;

        public CourseDetailAdapter(List<CourseInfoResp.DataBean> data) {
            this.data = data;
        }


        @Override
        public int getCount() {
            // A null list counts as zero rows.
            return data == null ? 0 : data.size();
        }

        @Override
        public CourseInfoResp.DataBean getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; nothing in this adapter reads item ids.
            return 0;
        }
        /**
         * Receives the live-stream reply on the UI thread; only what 32 is handled, and a body
         * that is not valid JSON is logged and ignored.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 32:
                        String response = (String) msg.obj;
                        Log.e("INTO------", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);//@     将String转JSONObject
                            //@     取键值对中的值
                            if (jsonObject.get("code").equals(1)) {
                                String data = jsonObject.getString("data");
                                Intent intent = new Intent(CourseDetailActivity.this, HWCodecCameraStreamingActivity.class);
                                // The streaming screen receives the returned data prefixed with
                                // the literal text URL:, not the bare value.
                                intent.putExtra("pub_url", "URL:" + data);
                                startActivity(intent);
                            } else {
                                // getString throws if message is absent, which lands in the catch,
                                // so no toast appears in that case.
                                Toast.makeText(CourseDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a new holder is built only when convertView is null, otherwise
            // the one stored in the tag is reused, which is why both branches below set every
            // button state explicitly.
            mViewHolder = null;
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = View.inflate(parent.getContext(), R.layout.train__course_detail_item, null);
                mViewHolder.tv_coursetime_title = (TextView) convertView.findViewById(R.id.tv_coursetime_title);
                mViewHolder.tv_train_content = (TextView) convertView.findViewById(R.id.tv_train_content);
                mViewHolder.tv_train_time = (TextView) convertView.findViewById(R.id.tv_train_time);
                mViewHolder.btn_course_finish = (Button) convertView.findViewById(R.id.btn_course_finish);
                mViewHolder.btn_member_sign_in = (Button) convertView.findViewById(R.id.btn_member_sign_in);
                mViewHolder.btn_course_living = (Button) convertView.findViewById(R.id.btn_course_living);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            // Final so the click listeners created below capture this row's lesson.
            final CourseInfoResp.DataBean dataBean = data.get(position);
            String is_finish = dataBean.getIs_finish();
            // Any is_finish other than the string "1", including null, is treated as in progress.
            if ("1".equals(is_finish)) {//@     finish结束
                mViewHolder.btn_course_finish.setText("已完成培训");
                mViewHolder.btn_course_finish.setTextColor(Color.GRAY);
                mViewHolder.btn_course_finish.setBackgroundColor(Color.LTGRAY);
                mViewHolder.btn_course_finish.setEnabled(false);
                mViewHolder.btn_member_sign_in.setTextColor(Color.GRAY);
                mViewHolder.btn_member_sign_in.setBackgroundColor(Color.LTGRAY);
                mViewHolder.btn_member_sign_in.setEnabled(false);
                // Finished lessons hide the live button and disable finish and sign-in; the
                // in-progress branch restores all three, so a recycled row never keeps the greyed
                // state.
                mViewHolder.btn_course_living.setVisibility(View.GONE);

            }else{//@         正在进行
                mViewHolder.btn_course_living.setVisibility(View.VISIBLE);
                // The request body nests trainId and lessonId under data and adds live_type 4; the
                // raw reply string goes to the adapter handler as what 32.
                mViewHolder.btn_course_living.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String getPushURLUrl= GlobalSystemUtils.ORGNIZATION_URL+ NetTask.LIVING_URL;
                        Map<String,Object> params=new HashMap<>();
                        Map<String,Object> data_map=new HashMap<>();
                        data_map.put("trainId",dataBean.getTrain_id());
                        data_map.put("lessonId", dataBean.getId());
                        params.put("data",data_map);
                        params.put("live_type",4);
                        OkHttpRequestManager.getInstance().call(getPushURLUrl, params, String.class, new IRequestTCallBack<String>() {
                            @Override
                            public void onSuccess(String response) {
                                Log.e("TO-----",response);
                                // obtainMessage on handler makes it the target, so sendToTarget
                                // delivers to the adapter handler rather than mHandler.
                                Message message = handler.obtainMessage();
                                message.obj = response;
                                message.what = 32;
                                message.sendToTarget();

                            }
                            // A failed live request shows the network error toast and starts no activity.
                            @Override
                            public void onFailure(Throwable throwable) {
                                mHandler.sendEmptyMessage(0);
                            }
                        });
                    }
                });
                mViewHolder.btn_course_finish.setText("培训完成");
                mViewHolder.btn_course_finish.setTextColor(Color.WHITE);
                mViewHolder.btn_course_finish.setBackgroundColor(Color.rgb(51,51,51));
                mViewHolder.btn_course_finish.setEnabled(true);
                mViewHolder.btn_member_sign_in.setTextColor(Color.WHITE);
                mViewHolder.btn_member_sign_in.setBackgroundColor(Color.rgb(51,51,51));
                mViewHolder.btn_member_sign_in.setEnabled(true);

            }
            mViewHolder.tv_coursetime_title.setText(dataBean.getTitle());//@ title为课堂名称
            mViewHolder.tv_train_content.setText(dataBean.getContent());//@ content为课堂内容
            // train_time is shown as it is, while train_endtime is split on whitespace and only
            // its second token is kept, so "day 18:00" shows as "18:00"; this needs at least one
            // whitespace run after some text, otherwise str_arr has no index 1 and
            // ArrayIndexOutOfBoundsException is thrown.
            String start_time = dataBean.getTrain_time();
            String train_endtime = dataBean.getTrain_endtime();
            String[] str_arr = train_endtime.split("\\s+");
            String end_time = str_arr[1];
            mViewHolder.tv_train_time.setText("培训时间： " + start_time + " - " + end_time);
            // The listener is set on every bind, but finished rows have this button disabled, so
            // the dialog opens only for in-progress lessons.
            mViewHolder.btn_course_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TrainFinishDialog dialog = new TrainFinishDialog(CourseDetailActivity.this);
                    dialog.setNoOnclickListener("取消", new TrainFinishDialog.onNoOnclickListener() {
                        @Override
                        public void onNoClick() {
                            dialog.dismiss();
                        }
                    });
                    dialog.setYesOnclickListener("确认", new TrainFinishDialog.onYesOnclickListener() {
                        @Override
                        public void onYesClick() {
                            // The flag is set on the shared bean before the request is sent, so it
                            // stays 1 even if ending the lesson fails.
                            dataBean.setFlag(1);
                            String courseid = dataBean.getId();
                            String coachid = dataBean.getCoach_id();
                            String url= GlobalSystemUtils.TRAIN_URL+GlobalSystemUtils.TRAIN_COACH_SIGN;
                            Map<String,Object> params=new HashMap<>();
                            params.put("courseid",courseid);
                            params.put("coachid",coachid);
                            // The request sends the lesson id as courseid and the lesson's own
                            // coach_id, not mCoachid from the Intent.
                            OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // Toast and notifyDataSetChanged are posted to the UI thread
                                    // rather than run in the callback. As with the lesson list,
                                    // only status 1 finished the lesson; any other status toasts
                                    // the server's msg.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                JSONObject jsonObject = new JSONObject(result);
                                                if (jsonObject.optInt("status") == 1) {
                                                    Toast.makeText(CourseDetailActivity.this, "课程结束", Toast.LENGTH_SHORT).show();
                                                    // notifyDataSetChanged redraws with the flag just
                                                    // set, then request_course fetches the list again so
                                                    // is_finish comes from the server.
                                                    notifyDataSetChanged();
                                                    request_course();
                                                } else {
                                                    Toast.makeText(CourseDetailActivity.this, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(CourseDetailActivity.this, "结束课程失败", Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            });
                            // The dialog closes as soon as the request is queued, without waiting
                            // for its reply.
                            dialog.dismiss();
                        }

                    });
                    dialog.show();
                }
            });

            // Sign-in opens for this lesson, with the activity's trainid and coachid plus the
            // row's id as courseid.
            mViewHolder.btn_member_sign_in.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String id = dataBean.getId();
                    Intent intent = new Intent(CourseDetailActivity.this,StudentSignInActivity.class);
                    intent.putExtra("trainid",mTrainid);
                    intent.putExtra("courseid",id);
                    intent.putExtra("coachid",mCoachid);
                    startActivity(intent);
                }
            });
            return convertView;
        }
    }
}
