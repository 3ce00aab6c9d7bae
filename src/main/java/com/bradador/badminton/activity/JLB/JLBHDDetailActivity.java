/*
 * Shows the detail page of one club activity, whose id comes in as the "activeid" intent extra.
 * onCreate registers one receiver for two NetTask reply actions and then sends the detail request;
 * onDestroy unregisters the receiver. When a successful detail reply arrives, the receiver fills
 * the header, time, address, distance and warning texts and sets up the schedule, join and sign
 * buttons. Only after that does it request the member list. The member reply is turned into a list
 * of string maps and handed to HDMemberAdapter to fill the grid.
 */
package com.bradador.badminton.activity.JLB;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.activity.WebBrowerActivity;
import com.bradador.badminton.model.HDMemberAdapter;
import com.bradador.badminton.model.JLBManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class JLBHDDetailActivity extends Activity  {

    /**
     * Found once in initView; each successful member reply gives it a new adapter.
     */
    private GridView gridView;
    /**
     * Rebuilt from scratch on every successful member reply; each map holds userid, username,
     * facetype and facepic as strings.
     */
    private List<Map<String, Object>> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hddetail);

        // Both reply actions go to the same receiver, which branches on the action; registering
        // before getAppData runs means the detail reply is already listened for.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(NetTask.NT_JLB_HD_DETAIL);
        mFilter.addAction(NetTask.NT_JLB_HD_MEMBER);
        registerReceiver(mSystemReceiver, mFilter);

        // initView must set gridView before any member reply reaches setAdapter; the title set
        // blank here is replaced by the activity name once the detail reply arrives.
        initTitle();
        initView();
        getAppData();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so no reply can update views after the activity
        // is destroyed.
        unregisterReceiver(mSystemReceiver);
        super.onDestroy();
    }

    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.title_layout).findViewById(R.id.header_title);
        title.setText("");
        Button leftbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.left_button);
        Button rightbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.right_button);
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JLBHDDetailActivity.this.finish();
            }
        });

        // INVISIBLE hides the right button but keeps its layout space, unlike GONE.
        rightbutton.setVisibility(View.INVISIBLE);
    }

    private void initView() {
        gridView = (GridView) findViewById(R.id.gv_cal);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the menu holds no items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    /**
     * The NT_JLB_HD_DETAIL constant is passed both as requestid and as the getData action, which
     * matches the first branch of mSystemReceiver; any exception while building or sending is
     * shown as a long toast.
     */
    public void getAppData() {//获取应用数据
        try {
            JSONObject param = new JSONObject();
            param.put("type", 3006);
            // If the intent carries no "activeid", the value is null and org.json's put drops the
            // key instead of storing it.
            param.put("activeid", getIntent().getStringExtra("activeid"));
            param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param.put("requestid", NetTask.NT_JLB_HD_DETAIL);
            param.put("sign", "SIGN_PLACEHOLDER");
            NetTask.getInstance().getData(this, param.toString(), NetTask.NT_JLB_HD_DETAIL);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Called only from the detail-success branch of the receiver, so the member grid is requested
     * after the detail fields are filled; replies arrive under NT_JLB_HD_MEMBER.
     */
    public void getMemberData() {//获取成员数据
        try {
            JSONObject param = new JSONObject();
            param.put("type", 3012);
            param.put("activeid", getIntent().getStringExtra("activeid"));
            param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param.put("requestid", NetTask.NT_JLB_HD_MEMBER);
            param.put("sign", "SIGN_PLACEHOLDER");
            NetTask.getInstance().getData(this, param.toString(), NetTask.NT_JLB_HD_MEMBER);

        } catch (Exception e) {
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each branch acts only when the "status" extra is exactly "true"; any other value is ignored.
     * A missing extra, bad JSON or a missing key throws, and the outer catch shows the message as
     * a toast, which skips the remaining setup for that reply.
     */
    private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (intent.getAction().equals(NetTask.NT_JLB_HD_DETAIL)) {
                    if (intent.getStringExtra("status").equals("true")) {
                        JSONObject result = new JSONObject(intent.getStringExtra("content"));
                        TextView cgtext = (TextView) findViewById(R.id.tv_cg_name);
                        cgtext.setText(result.getString("clubname"));
                        TextView contenttext = (TextView) findViewById(R.id.tv_hd_name);
                        contenttext.setText(result.getString("active_name"));

                        TextView title = (TextView) findViewById(R.id.title_layout).findViewById(R.id.header_title);
                        title.setText(result.getString("active_name"));

                        TextView timetext = (TextView) findViewById(R.id.tv_time);
                        // formatter_date and parser are reused for the warning text below; each
                        // formatter reduces a server value, for example starttime "19:30:00"
                        // becomes "19:30".
                        SimpleDateFormat formatter_date = new SimpleDateFormat("MM/dd");
                        SimpleDateFormat formatter_time = new SimpleDateFormat("HH:mm");
                        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
                        // Builds one line: start date as MM/dd, the week text, start~end as HH:mm,
                        // two spaces, then signnum followed by the msg_hd_signnum string, e.g. "…
                        // 19:30~21:00  12" plus that suffix.
                        timetext.setText(formatter_date.format(parser.parse(result.getString("startdate")))
                                + " " + result.getString("week")+ " "
                                + formatter_time.format(new SimpleDateFormat("HH:mm:ss").parse(result.getString("starttime")))
                                + "~"
                                + formatter_time.format(new SimpleDateFormat("HH:mm:ss").parse(result.getString("endtime")))
                                + "  "
                                + result.getString("signnum")+ getResources().getString(R.string.msg_hd_signnum) );


                        TextView addressttext = (TextView) findViewById(R.id.tv_address);
                        addressttext.setText(result.getString("address"));
                        TextView distancettext = (TextView) findViewById(R.id.tv_distance);

                        // When distance equals the marker text "暂无", "0m" is shown; any other
                        // value is shown exactly as sent.
                        if (result.getString("distance").equals("暂无")) {
                            distancettext.setText("0m");
                        } else {
                            distancettext.setText(result.getString("distance"));
                        }

                        TextView warnttext = (TextView) findViewById(R.id.tv_warn);
                        // The title_hd_warn template is given two arguments in order: usernum and
                        // the start date in the same MM/dd form as the time line.
                        warnttext.setText(String.format(getResources().getString(R.string.title_hd_warn), result.getString("usernum"), formatter_date.format(parser.parse(result.getString("startdate")))));

                        final Button btnjoin = (Button) findViewById(R.id.btn_join);
                        final Button btnadd = (Button) findViewById(R.id.btn_add);
                        Button btnap = (Button) findViewById(R.id.btn_ap);
                        // The schedule button is shown on every successful detail reply; it opens
                        // WebBrowerActivity with the activity id appended to APP_HD_SCORE_URL.
                        btnap.setVisibility(View.VISIBLE);
                        btnap.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                try {
                                    //跳转到HTML5页面进行安排赛程的查看

                                    String _activeid = getIntent().getStringExtra("activeid");
                                    Intent intent = new Intent(JLBHDDetailActivity.this, WebBrowerActivity.class);
                                    intent.putExtra("url", GlobalSystemUtils.APP_HD_SCORE_URL+_activeid);
                                    intent.putExtra("title", "赛程安排");
                                    JLBHDDetailActivity.this.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // A non-numeric "button" value throws NumberFormatException and aborts the
                        // rest of this branch, including getMemberData. Values 0–3 hide the join
                        // button: 0 leaves the time drawable as it is, 1 clears it, 2 and 3 put a
                        // right-side icon on it. Value 4 shows the join button enabled, and any
                        // other value leaves it as the layout set it.
                        int type = Integer.valueOf(result.getString("button"));

                        if (type  == 0 ) {
                            btnjoin.setVisibility(View.GONE);

                        } else if (type  == 1) {
                            timetext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                            btnjoin.setVisibility(View.GONE);

                        } else if (type  == 2) { //报名已满
                            timetext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_full, 0);
                            btnjoin.setVisibility(View.GONE);
                        } else if (type  == 3) { //报名已结束
                            timetext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_finish, 0);
                            btnjoin.setVisibility(View.GONE);
                        } else if (type  == 4) {
                            btnjoin.setVisibility(View.VISIBLE);
                            btnjoin.setEnabled( true);
                        }

                        // 0 hides the action button; 1 and 2 show it enabled with the join or
                        // check-in label; 3 shows it disabled with the checked-in label; other
                        // values leave it unchanged.
                        int status = Integer.valueOf(result.getString("activestatus"));

                        if (status == 0) {
                            btnadd.setVisibility(View.GONE);
                        } else if (status == 1) {//未报名
                            btnadd.setVisibility(View.VISIBLE);
                            btnadd.setEnabled( true);
                            btnadd.setText(getResources().getString(R.string.title_hd_status_join));
                        } else if (status == 2) { //已报名
                            btnadd.setVisibility(View.VISIBLE);
                            btnadd.setEnabled( true);
                            btnadd.setText(getResources().getString(R.string.title_hd_status_check));
                        }else if (status == 3) {//已签到
                            btnadd.setVisibility(View.VISIBLE);
                            btnadd.setEnabled( false);
                            btnadd.setText(getResources().getString(R.string.title_hd_status_checked));
                        }

                        // The tag keeps this reply's status for the click handler, and a later
                        // detail reply replaces both the tag and the listener.
                        btnadd.setTag(status);
                        btnadd.setOnClickListener(new View.OnClickListener() {

                            public void onClick(View v) {
                                try {
                                    TextView cgtext = (TextView) findViewById(R.id.tv_cg_name);

                                    // Only statuses 1 and 2 trigger a call, since 0 hides the
                                    // button and 3 disables it. hd_join takes activeid and "title"
                                    // from the detail JSON, while hd_sign takes the club name
                                    // currently shown in tv_cg_name; a missing key throws and is
                                    // only printed.
                                    int status = (Integer) v.getTag();

                                    if (status == 1) {// 未报名
                                        JLBManager.getInstance().hd_join(JLBHDDetailActivity.this, v, result.getString("activeid"), result.getString("title"), null);
                                    } else if (status == 2) {//已报名
                                        JLBManager.getInstance().hd_sign(v, result.getString("activeid"), cgtext.getText().toString(), null);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Chaining the member request here means a failed or incomplete detail
                        // reply never loads the member grid.
                        getMemberData();

                    }
                }
                else if (intent.getAction().equals(NetTask.NT_JLB_HD_MEMBER)) {
                    if (intent.getStringExtra("status").equals("true")) {

                        JSONObject result = new JSONObject(intent.getStringExtra("content"));
                        JSONArray jsonArray = result.getJSONArray("contents");
                        TextView headtext = (TextView) findViewById(R.id.tv_joinnum);

                        findViewById(R.id.layout_member).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        });

                        // The header reads the title_jlb_detail_hd_num string followed by the
                        // count in brackets, e.g. count "12" gives the label plus "(12)".
                        headtext.setText(getResources().getString(R.string.title_jlb_detail_hd_num)+"("+result.getString("count")+")");


                        // A fresh list per reply keeps members from an earlier reply from piling
                        // up.
                        mList = new ArrayList<Map<String, Object>>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A non-object element fails the cast, and a missing key makes
                            // getString throw; either way the whole reply is dropped by the outer
                            // catch and the grid keeps its previous adapter.
                            JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);
                            Map<String, Object> map = new HashMap<String, Object>();
                            map.put("userid", jsonObject2.getString("userid"));
                            map.put("username", jsonObject2.getString("username"));
                            map.put("facetype", jsonObject2.getString("facetype"));
                            map.put("facepic", jsonObject2.getString("facepic"));
                            mList.add(map);
                        }

                        // 创建自定义 Adapter 对象, 传入所需参数
                        HDMemberAdapter adapter = new HDMemberAdapter(JLBHDDetailActivity.this, mList);
                        // 为 GridView 添加 Adapter
                        gridView.setAdapter(adapter);


                    }
                }
            } catch (Exception e) {
                // Failures from both branches end up here as a long toast carrying the exception
                // message.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

}
