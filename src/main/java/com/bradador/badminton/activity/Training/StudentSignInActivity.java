/*
 * Lets the user choose which students of a training course to sign in, then sends that choice to
 * the server. onCreate reads trainid, courseid and coachid from the Intent and calls requestData.
 * Its success callback stores the reply in mStudentSignInResp and signals mHandler, which calls
 * initData on the handler's thread. initData fills a GridView through StudentSignInAdapter, which
 * keeps one checked flag per position, and wires the confirm button. On confirm, the user ids at
 * checked positions are joined with commas and posted with the train, coach and course ids.
 */
package com.bradador.badminton.activity.Training;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.StudentSignInResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentSignInActivity extends BaseActivity {

    private String mTrainid;
    private String mToken;
    /**
     * Written on the request callback before mHandler is signalled, so the handler reads a
     * response that is already set when it calls initData.
     */
    private StudentSignInResp mStudentSignInResp;
    private Button mBtn_sure_sign_in;
    private String mCourseid;
    private String mCoachid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_sign_in);

        // A missing extra leaves its field null, and that null is later put into the request
        // parameter maps as it is.
        Intent intent = getIntent();
        mTrainid = intent.getStringExtra("trainid");
        mToken = SharedPreUtils.getInstance().getUserToken();
        mCourseid = intent.getStringExtra("courseid");
        mCoachid = intent.getStringExtra("coachid");
        requestData();
    }

    /**
     * Runs once for each handler message, after setContentView, so the grid and button views can
     * be looked up here.
     */
    private void initData(final List<StudentSignInResp.DataBean> data) {
        GridView gv = findViewById(R.id.student_sign_in_gridview);
        mBtn_sure_sign_in = findViewById(R.id.btn_sure_sign_in);
        final StudentSignInAdapter adapter = new StudentSignInAdapter(data);
        gv.setAdapter(adapter);

        mBtn_sure_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The outer class reads the adapter's private map and list directly, which Java
                // allows for an inner class. The flags reflect every checkbox tap made so far.
                Map<Integer, Boolean> isChecked = adapter.mIsChecked;
                List<StudentSignInResp.DataBean> adapter_data = adapter.data;
                StringBuilder students = new StringBuilder();
                if (isChecked != null && adapter_data != null) {
                  // Index i of data is also adapter position i, because the adapter wraps the same
                  // list. isChecked.get(i) never unboxes a missing key, because initMap stored a
                  // value for every index. Example: userids "7", "8" and "9", with positions 0 and
                  // 2 checked, give "7,9,", keeping the trailing comma. With nothing checked, an
                  // empty string is sent.
                  for (int i = 0; i < data.size(); i++) {
                    if (isChecked.get(i)) {
                      StudentSignInResp.DataBean dataBean = (StudentSignInResp.DataBean) adapter
                          .getItem(i);
                      String userid = dataBean.getUserid();
                      students.append(userid + ",");
                    }
                  }
                }
                String apply_students = students.toString();
                String url = GlobalSystemUtils.TRAIN_URL + GlobalSystemUtils.TRAIN_STUDENT_SIGN_IN;
                Map<String, String> params = new HashMap<>();
                params.put("trainid", mTrainid);
                params.put("students", apply_students);
                params.put("coachid",mCoachid);
                params.put("courseid",mCourseid);
                // The reply is requested as a plain String, so success is judged only by whether
                // the body is empty.
                OkHttpRequestManager.getInstance().call(url, params, String.class, new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        if (TextUtils.isEmpty(s)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Toast在子线程中是不执行的，所以只有切换到主线程执行（主线程是UI线程）。
                                    Toast.makeText(StudentSignInActivity.this, "签到成功", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }
                        // finish runs on every successful reply. A non-empty body closes the
                        // screen without the success toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        // A failed sign-in only shows a toast and keeps the screen open, so the
                        // user can press confirm again.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(StudentSignInActivity.this, "签到失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
            }
        });

    }


    /**
     * msg.what is ignored: any message rebuilds the grid from the current mStudentSignInResp. A
     * null data list yields a grid with zero cells.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            initData(mStudentSignInResp.getData());
        }
    };

    /**
     * Holds the checked state in mIsChecked, keyed by position, rather than in the CheckBox views.
     * Recycled cells therefore show the right state when they are bound again.
     */
    class StudentSignInAdapter extends BaseAdapter {
        private final List<StudentSignInResp.DataBean> data;
        private Map<Integer,Boolean> mIsChecked;

        public StudentSignInAdapter(List<StudentSignInResp.DataBean> data) {
            this.data = data;
            initMap();
        }

        /**
         * Every position starts from its issign value so each index has a value before any row is
         * bound.
         */
        private void initMap() {
            mIsChecked = new HashMap<>();
            if (data != null) {
                for (int i = 0; i < data.size(); i++) {
                    mIsChecked.put(i,!"1".equals(data.get(i).getIssign()));
                }
            }
        }

        @Override
        public int getCount() {
            // A null list gives zero cells, so getView, which indexes data without a null check,
            // is never called in that case.
            return data == null ? 0 : data.size();
        }

        @Override
        public Object getItem(int position) {
            return data == null ? null : data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            StudentSignInViewHolder viewHolder = null;
            // The first bind inflates the cell and caches its child views in a tag. Later binds of
            // a recycled cell reuse that holder.
            if (convertView == null) {
                convertView = View.inflate(parent.getContext(), R.layout.student_sign_in_gridview_item, null);
                viewHolder = new StudentSignInViewHolder();
                viewHolder.img_student = convertView.findViewById(R.id.img);
                viewHolder.tv_has_sign_in_time = convertView.findViewById(R.id.tv_has_sign_in_time);
                viewHolder.tv_student_name = convertView.findViewById(R.id.tv_student_name);
                viewHolder.sign_in_checkbox = convertView.findViewById(R.id.sign_in_checkbox);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (StudentSignInViewHolder) convertView.getTag();
            }

            StudentSignInResp.DataBean resp = data.get(position);
            viewHolder.tv_student_name.setText(resp.getUsername());
            viewHolder.tv_has_sign_in_time.setText(" 已签到： " + resp.getTimes());

            // issign "1" means already signed in, so the box starts cleared. Any other value,
            // including null, starts it checked. Each bind shows the state kept in mIsChecked.
            viewHolder.sign_in_checkbox.setChecked(mIsChecked.get(position));


            // A new listener is set on every bind, so a recycled checkbox toggles the entry for
            // the position it shows now, not the one it was created for.
            viewHolder.sign_in_checkbox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Flips the stored flag to match the toggle the CheckBox has just made itself.
                   // Example: position 4 stored as true becomes false. View and map stay in step
                   // because setChecked aligned them on bind.
                   if (mIsChecked.get(position)) {
                       mIsChecked.put(position,false);
                   } else {
                       mIsChecked.put(position,true);
                   }
                }
            });
            return convertView;
        }
    }

    /**
     * Static nested holder for one grid cell, stored as the cell's tag. It saves repeated
     * findViewById calls when cells are reused.
     */
    static class StudentSignInViewHolder {
        // 会员头像
        CircularImageView img_student;
        // 会员已经签到的次数
        TextView tv_has_sign_in_time;
        // 会员姓名
        TextView tv_student_name;
        // 是否要签到
        CheckBox sign_in_checkbox;
    }

    /**
     * Asks for the students of this training and course. On failure no message is sent, so
     * initData does not run and the confirm button gets no click listener.
     */
    private void requestData() {
        String url = GlobalSystemUtils.TRAIN_URL + GlobalSystemUtils.TRAIN_GET_STUDENT_LIST;
        Map<String, String> params = new HashMap<>();
        params.put("trainid", mTrainid);
        params.put("courseid", mCourseid);
        OkHttpRequestManager.getInstance().call(url, params, StudentSignInResp.class, new IRequestTCallBack<StudentSignInResp>() {
            @Override
            public void onSuccess(StudentSignInResp resp) {
                mStudentSignInResp = resp;
                // The message code 0 carries no meaning, because the handler ignores what. The
                // data travels through the mStudentSignInResp field instead.
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }
}
