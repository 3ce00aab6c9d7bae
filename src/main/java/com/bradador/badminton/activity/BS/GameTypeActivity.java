/*
 * Shows the screen where the user picks an activity type, and makes sure a club is named before a
 * game can be created. The club label is filled from the "clubName" extra first, then from the
 * name stored in SharedPreUtils, and only if both are empty from a club query to the server. Both
 * network callbacks post Messages to mHandler, which updates views on the thread that created the
 * handler. Tapping one of the six type tiles opens CreateGameActivity with a game_type of 1 to 6
 * and a title, then closes this screen. Tapping the club label opens SelectClubActivity and
 * refreshes the label from SharedPreUtils when that screen returns result 2.
 */
package com.bradador.badminton.activity.BS;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.http.RequestFactory;
import com.bradador.badminton.model.GameTypeResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择活动类型界面类。
 */
public class GameTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the club name shown on screen; onClick reads its text to decide whether a club has
     * been chosen.
     */
    private TextView mTv_club_name;
    private LinearLayout mLl_free_double_against;
    /**
     * Receives results from the network callbacks and dispatches on msg.what: 0 is a failed club
     * request, 1 is the club query response from requestClub, and 2 is the response from initData.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Only requestClub sends this message; a failure in initData shows nothing.
                    Toast.makeText(GameTypeActivity.this, "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    QueryClubResp model = (QueryClubResp) msg.obj;
                    // A code of 1 counts as success; any other code shows the server's message
                    // instead.
                    if (model.getCode() == 1) {
                        List<QueryClubResp.DataBean> clubDataList = model.getData();
                        // A null list sets the placeholder "去添加俱乐部", which onClick treats the same
                        // as no club. An empty but non-null list matches no branch, so the label
                        // keeps its previous text.
                        if (clubDataList == null) {
                            mTv_club_name.setText("去添加俱乐部");
                        } else if (clubDataList.size() == 1) {
                            // With exactly one club, it is both displayed and stored as the
                            // current club name and id in SharedPreUtils, so later visits skip the
                            // query.
                            mTv_club_name.setText(model.getData().get(0).getClubname());
                            SharedPreUtils.getInstance().putClubName(model.getData().get(0).getClubname());
                            SharedPreUtils.getInstance().putClubId(model.getData().get(0).getClubid());
                        } else if (model.getData().size() > 1) {
                            // With several clubs, the first in the list is chosen and stored,
                            // exactly as in the single-club case.
                            mTv_club_name.setText(model.getData().get(0).getClubname());
                            SharedPreUtils.getInstance().putClubName(model.getData().get(0).getClubname());
                            SharedPreUtils.getInstance().putClubId(model.getData().get(0).getClubid());
                        }
                    } else {
                        Toast.makeText(GameTypeActivity.this, model.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    GameTypeResp resp = (GameTypeResp) msg.obj;
                    // Walks data, then match_method, then value5 to read its is_open flag; a
                    // missing level along this chain throws a NullPointerException on the handler
                    // thread.
                    String status = resp.getData().getMatch_method().getValue5().getIs_open();
                    if (!"1".equals(status)) {
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private String TAG = "debug";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_type);
        // initview runs first because it assigns mTv_club_name, which the club query's handler
        // message writes to.
        initview();
        initData();
    }

    private void initview() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("选择活动类型");
        LinearLayout common_activity = (LinearLayout) findViewById(R.id.ll_common_activity);
        LinearLayout single_circle = (LinearLayout) findViewById(R.id.ll_single_circle);
        LinearLayout out_circle = (LinearLayout) findViewById(R.id.ll_out_circle);
        LinearLayout ll_inner_team = (LinearLayout) findViewById(R.id.ll_inner_team);
        LinearLayout ll_red_against_blue = (LinearLayout) findViewById(R.id.ll_red_against_blue);
        // Kept in a field while the other tiles stay local; all six tiles share this activity's
        // onClick.
        mLl_free_double_against = (LinearLayout) findViewById(R.id.ll_free_double_against);

        common_activity.setOnClickListener(this);
        single_circle.setOnClickListener(this);
        out_circle.setOnClickListener(this);
        ll_inner_team.setOnClickListener(this);
        ll_red_against_blue.setOnClickListener(this);
        mLl_free_double_against.setOnClickListener(this);

        // Must be assigned before requestClub below, because the handler's case 1 writes to this
        // view.
        mTv_club_name = (TextView) findViewById(R.id.tv_club);
        // Lookup order: the non-empty "clubName" extra, then the stored name, then a server query.
        // For example, no extra and an empty stored name lead to requestClub.
        if (getIntent().getStringExtra("clubName") != null && !("").equals(getIntent().getStringExtra("clubName"))) {
            mTv_club_name.setText(getIntent().getStringExtra("clubName"));
        } else {
            String club_name = SharedPreUtils.getInstance().getClubName();
            if (!TextUtils.isEmpty(club_name)) {
                mTv_club_name.setText(club_name);
            } else {
                requestClub();
            }
        }
        mTv_club_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GameTypeActivity.this, SelectClubActivity.class);
                // Forwards a non-empty "clubId" extra under the key "club_id"; without it,
                // SelectClubActivity starts with no club id.
                if (getIntent().getStringExtra("clubId") != null && !("").equals(getIntent().getStringExtra("clubId"))) {
                    intent.putExtra("club_id", getIntent().getStringExtra("clubId"));
                }
                // Request code 1 is what onActivityResult checks for.
                startActivityForResult(intent,1);
            }
        });
    }

    private void initData() {
        // Uses the same endpoint as requestClub; the "type" parameter selects the operation.
        // Failures here are ignored.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<>();
        params.put("type", "9998");
        OkHttpRequestManager.getInstance().call(url, params, GameTypeResp.class, new
                IRequestTCallBack<GameTypeResp>() {
                    @Override
                    public void onSuccess(GameTypeResp gameTypeResp) {
                        Message message = mHandler.obtainMessage(2, gameTypeResp);
                        mHandler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(final Throwable arg0) {

                    }
                });
    }

    /**
     * 请求俱乐部数据。
     */
    private void requestClub() {
        // The "type" value in params selects the club query on this shared endpoint.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "8003");
        ((OkHttpRequestManager) RequestFactory.getRequestManager()).call(url, params, QueryClubResp.class, new IRequestTCallBack<QueryClubResp>() {
            @Override
            public void onSuccess(QueryClubResp model) {
                Message message = mHandler.obtainMessage(1, model);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(final Throwable arg0) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from request 1 means a club was picked. The new name is read from
        // SharedPreUtils; the returned Intent is not used.
        if (requestCode==1&&resultCode==2){
            mTv_club_name.setText(SharedPreUtils.getInstance().getClubName());
        }
    }

    @Override
    public void onClick(View v) {
        // Each tile follows the same pattern: build an Intent with game_type (1 to 6), a title and
        // new_game=true. If the label is empty or still the placeholder, a toast appears and this
        // screen stays open; otherwise the Intent is started and this activity finishes.
        switch (v.getId()) {
            case R.id.ll_common_activity:
                String name1 = mTv_club_name.getText().toString();
                Intent intent1 = new Intent(this, CreateGameActivity.class);
                intent1.putExtra("game_type", 1);
                intent1.putExtra("title", "普通活动");
                intent1.putExtra("new_game", true);
                if ("去添加俱乐部".equals(name1) || TextUtils.isEmpty(name1)) {
                    Toast.makeText(GameTypeActivity.this, "请选择俱乐部", Toast.LENGTH_SHORT).show();
                    // Leaves the switch before finish(), with the same effect as the return
                    // statements in the other cases.
                    break;
                } else {
                    startActivity(intent1);
                }
                // Reached only after startActivity, so the picker closes and back navigation does
                // not return to it.
                finish();
                break;
            case R.id.ll_single_circle:
                String name2 = mTv_club_name.getText().toString();
                Intent intent2 = new Intent(this, CreateGameActivity.class);
                intent2.putExtra("game_type", 2);
                intent2.putExtra("title", "单循环");
                intent2.putExtra("new_game", true);
                if ("去添加俱乐部".equals(name2) || TextUtils.isEmpty(name2)) {
                    Toast.makeText(GameTypeActivity.this, "请选择俱乐部", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(intent2);
                }
                finish();
                break;
            case R.id.ll_out_circle:
                String name3 = mTv_club_name.getText().toString();
                Intent intent3 = new Intent(this, CreateGameActivity.class);
                intent3.putExtra("game_type", 3);
                intent3.putExtra("title", "外循环");
                intent3.putExtra("new_game", true);
                if ("去添加俱乐部".equals(name3) || TextUtils.isEmpty(name3)) {
                    Toast.makeText(GameTypeActivity.this, "请选择俱乐部", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(intent3);
                }
                finish();
                break;
            case R.id.ll_inner_team:
                String name4 = mTv_club_name.getText().toString();
                Intent intent4 = new Intent(this, CreateGameActivity.class);
                intent4.putExtra("game_type", 4);
                intent4.putExtra("title", "队内对抗");
                intent4.putExtra("new_game", true);
                if ("去添加俱乐部".equals(name4) || TextUtils.isEmpty(name4)) {
                    Toast.makeText(GameTypeActivity.this, "请选择俱乐部", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(intent4);
                }
                finish();
                break;
            case R.id.ll_red_against_blue:
                String name5 = mTv_club_name.getText().toString();
                Intent intent5 = new Intent(this, CreateGameActivity.class);
                intent5.putExtra("game_type", 5);
                intent5.putExtra("title", "红蓝对抗");
                intent5.putExtra("new_game", true);
                if ("去添加俱乐部".equals(name5) || TextUtils.isEmpty(name5)) {
                    Toast.makeText(GameTypeActivity.this, "请选择俱乐部", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(intent5);
                }
                finish();
                break;
            case R.id.ll_free_double_against:
                String name6 = mTv_club_name.getText().toString();
                Intent intent6 = new Intent(this, CreateGameActivity.class);
                intent6.putExtra("game_type", 6);
                intent6.putExtra("title", "自由双打");
                intent6.putExtra("new_game", true);
                if ("去添加俱乐部".equals(name6) || TextUtils.isEmpty(name6)) {
                    Toast.makeText(GameTypeActivity.this, "请选择俱乐部", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    startActivity(intent6);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
