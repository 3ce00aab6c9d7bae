/*
 * Fetches every member of the club, keeps those who may still be promoted and lists their names;
 * tapping one asks for confirmation and sends the promotion. Replies arrive on the handler:
 * MSG_MEMBERS rebuilds the list, MSG_ADD closes the screen once showWriteReply reports code "1".
 * The list is loaded only once, in onCreate, so a failed promotion leaves the rows as they were.
 */
package com.bradador.badminton.activity.club.club;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.model.PeopleResp;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加管理员: lists the club's members ("8006") who are neither the creator nor an admin yet; tapping one
 * and confirming makes that member an admin ("5007", clubid + user_id) and closes the screen, so
 * SetAdminActivity reloads its list in onResume. Extra "clubId".
 */
public class ClubAdminActivity extends BaseActivity {

    private static final int MSG_MEMBERS = 1, MSG_ADD = 2;

    private String clubId;
    private ListView listView;
    private TextView emptyText;
    /**
     * candidates and names are parallel lists: names[i] is the label of candidates[i], which is
     * how a tapped row finds its member.
     */
    private final List<PeopleResp.DataBean> candidates = new ArrayList<>();
    private final List<String> names = new ArrayList<>();
    /**
     * Wraps the names list itself, so changes made to that list show up after
     * notifyDataSetChanged.
     */
    private ArrayAdapter<String> adapter;

    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_MEMBERS:
                    PeopleResp resp = (PeopleResp) msg.obj;
                    if (resp.getCode() != 1) {
                        Toast.makeText(ClubAdminActivity.this, resp.getMessage(), Toast.LENGTH_SHORT).show();
                        // On an error code the rows already shown stay; nothing is cleared.
                        break;
                    }
                    // Both lists are emptied before refilling, so a repeated reply does not add
                    // the same members twice.
                    candidates.clear();
                    names.clear();
                    if (resp.getData() != null) {
                        for (PeopleResp.DataBean bean : resp.getData()) {
                            // A member whose userid equals createuserid is the creator, e.g.
                            // userid "7" with createuserid "7"; a null userid never counts as
                            // creator.
                            boolean creator = bean.getUserid() != null && bean.getUserid().equals(bean.getCreateuserid());
                            // is_admin must be exactly "1" to count as admin; "0", null or any
                            // other value keeps the member as a candidate.
                            if (!creator && !"1".equals(bean.getIs_admin())) {
                                candidates.add(bean);
                                names.add(bean.getUsername());
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // The empty text replaces the list when data is null or every member is
                    // already creator or admin.
                    emptyText.setVisibility(candidates.isEmpty() ? View.VISIBLE : View.GONE);
                    break;
                case MSG_ADD:
                    if (ClubRequests.showWriteReply(ClubAdminActivity.this, (String) msg.obj)) {
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_admin);
        clubId = getIntent().getStringExtra("clubId");
        ((TextView) findViewById(R.id.title_text)).setText("添加管理员");
        findViewById(R.id.title_left_layout).setOnClickListener(this);
        emptyText = (TextView) findViewById(R.id.empty_text);
        listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes candidates because names was filled in the same order; final
                // lets the dialog callback capture this member.
                final PeopleResp.DataBean bean = candidates.get(position);
                new AlertDialog.Builder(ClubAdminActivity.this).setTitle("提示")
                        .setMessage("确定设置" + bean.getUsername() + "为管理员吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Nothing is sent unless the user confirms; the cancel button just
                                // closes the dialog.
                                addAdmin(bean.getUserid());
                            }
                        }).setNegativeButton("取消", null).show();
            }
        });
        getMembers();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_layout) {
            finish();
        }
    }

    private void getMembers() {
        Map<String, String> map = new HashMap<>();
        map.put("type", "8006");
        map.put("clubid", clubId);
        // A failed request sends no message, so the list stays empty without a toast.
        ClubRequests.call(map, PeopleResp.class, handler, MSG_MEMBERS);
    }

    private void addAdmin(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("type", "5007");
        map.put("clubid", clubId);
        map.put("user_id", userId);
        // The raw reply goes to showWriteReply, which toasts its message and decides whether the
        // screen closes.
        ClubRequests.call(map, String.class, handler, MSG_ADD);
    }
}
