/*
 * Shows a club's administrators and lets the user open one, remove one after a confirmation, or go
 * add one while fewer than 15 are listed. Network calls go through OkHttpRequestManager with a
 * request map keyed by "type", and their callbacks never touch views: they post a Message to the
 * shared handler, where what 31 carries a parsed SetAdminResponse and what 32 carries a raw JSON
 * string. The list field is shared by the adapter, both list listeners and the add-button check,
 * so it is refilled in place rather than replaced. The club id is read from the launching Intent's
 * "clubId" extra for every request.
 */
package com.bradador.badminton.activity.club.club;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.SetAdminAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SetAdminResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：设置管理员
 */

public class SetAdminActivity extends BaseActivity {
    @BindView(R.id.add_layout)
    LinearLayout addLayout;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout;
    @BindView(R.id.number_text)
    TextView numberText;
    private SetAdminAdapter setAdminAdapter;
    /**
     * The same instance is handed to SetAdminAdapter in initView, so it must be cleared and
     * refilled rather than reassigned, or the adapter would keep showing the old rows.
     */
    private List<SetAdminResponse.DataBean.ListBean> list=new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * creates the activity (the main thread), and handleMessage may update views and the list.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 31:
                    SetAdminResponse response= (SetAdminResponse) msg.obj;
                    // Only code 1 refreshes the list; any other code leaves the current rows and
                    // shows the server message.
                    if (response.getCode()== 1){
                        list.clear();
                        // A null data object and an empty list both show zero; for example, three
                        // admins give the text "管理员(3/15)".
                        if (response.getData()!=null&&response.getData().getList().size()>0){
                            list.addAll(response.getData().getList());
                            numberText.setText("管理员("+response.getData().getList().size()+"/"+15+")");
                        }else {
                            numberText.setText("管理员("+0+"/"+15+")");
                        }
                        if (setAdminAdapter!=null){
                            setAdminAdapter.notifyDataSetChanged();
                        }
                    }else {
                        Toast.makeText(SetAdminActivity.this,response.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 32:
                    String string_id5008= (String) msg.obj;
                    try {
                        JSONObject jsonObject_id5008=new JSONObject(string_id5008);
                        // Object.equals against the Integer 1 matches only when the parsed JSON
                        // code is the number 1; a string "1" falls to the else branch.
                        if (jsonObject_id5008.get("code").equals(1)){
                            Toast.makeText(SetAdminActivity.this,jsonObject_id5008.getString("message"),Toast.LENGTH_SHORT).show();
                           // After a successful delete the admin list is fetched again, so the
                           // count and rows come from the server rather than from a local removal.
                           getClubAdminListData();
                        }else {
                            Toast.makeText(SetAdminActivity.this,jsonObject_id5008.getString("message"),Toast.LENGTH_SHORT).show();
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
        setContentView(R.layout.activity_set_admin);
        ButterKnife.bind(this);
        // initView creates the adapter before any request is sent, so the what 31 branch always
        // has an adapter to notify.
        initView();
        getClubAdminListData();
    }

    private void initView() {
        titleText.setText("设置管理员");
        // The adapter wraps the shared list field; rows added later by the handler appear after
        // notifyDataSetChanged.
        setAdminAdapter=new SetAdminAdapter(list,this);
        listView.setAdapter(setAdminAdapter);
        //listView的点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(SetAdminActivity.this,ClubPersonDetailActivity.class);
                // The position indexes the shared list, which is also the adapter's data, so row
                // and list entry match.
                intent.putExtra("clubId",list.get(position).getClubid());
                intent.putExtra("userId",list.get(position).getUserid());
                startActivity(intent);
            }
        });
        //listView的长按事件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder builder=new AlertDialog.Builder(SetAdminActivity.this);
                builder.setTitle("提示");
                builder.setMessage("确定删除吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                       // position is captured when the row is long-pressed, and the user id is
                       // read from the list only when the confirm button is pressed.
                       deleteAdminData(list.get(position).getUserid());
                    }
                });
                builder.setNegativeButton("取消",null);
                builder.show();
                // Returning true consumes the long press, so the item click that would open the
                // detail screen does not also fire.
                return true;
            }
        });
    }

    @Override
    @OnClick({R.id.add_layout, R.id.title_left_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:

                finish();
                break;
            case R.id.add_layout:
                // The limit of 15 matches the count shown in numberText; with 15 rows the toast is
                // shown and the add screen is not opened.
                if (list!=null&&list.size()<15){
                    Intent intent=new Intent(SetAdminActivity.this,ClubAdminActivity.class);
                    // The club id is passed on unchanged from this activity's own launching
                    // Intent.
                    intent.putExtra("clubId",getIntent().getStringExtra("clubId"));
                    startActivity(intent);
                }else {
                    Toast.makeText(SetAdminActivity.this,"管理员人数已达15人",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again whenever the user comes back, for example from
        // ClubAdminActivity, so the list is reloaded on each return.
        getClubAdminListData();
    }

    /**
     * 访问接口
     */
    private void getClubAdminListData() {
        // The raw map becomes the request body; "type" selects the server operation and "clubid"
        // the club whose admins are listed.
        Map map=new HashMap();
        map.put("type","5006");
        map.put("clubid",getIntent().getStringExtra("clubId"));
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT+ NetTask.CLUB_EVENT,map,
                SetAdminResponse.class, new IRequestTCallBack<SetAdminResponse>() {
                    @Override
                    public void onSuccess(SetAdminResponse setAdminResponse) {
                        Message returnMessage=handler.obtainMessage();
                        returnMessage.obj=setAdminResponse;
                        returnMessage.what=31;
                        returnMessage.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

    /**
     * Sends the club id and the chosen user's id; the reply is delivered as a plain string and
     * parsed in the handler's what 32 branch.
     */
    private void deleteAdminData(String userId) {
        Map map=new HashMap();
        map.put("type","5008");
        map.put("clubid",getIntent().getStringExtra("clubId"));
        map.put("user_id",userId);
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT+NetTask.CLUB_EVENT, map,
                String.class, new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(String s) {
                        Message msg=handler.obtainMessage();
                        msg.obj=s;
                        msg.what=32;
                        msg.sendToTarget();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {

                    }
                });
    }

}
