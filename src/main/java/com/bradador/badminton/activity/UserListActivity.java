/*
 * Shows the members of a race, fetched from the server, and lets the user choose from them. The
 * "type" extra sets the mode. In "selectuser" mode a tap returns one user under "userobject". When
 * "item" is "2", checkboxes allow up to two picks, which the Save button returns. In "yj" mode a
 * row button uploads the user as handler for a fight. A scanned QR code can also resolve a user
 * through the server and return it. mList holds the rows and selected holds the checked positions;
 * refresh_list rebuilds both, and the adapter and every click handler read them directly.
 */
package com.bradador.badminton.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.appcompat.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.SnackbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserListActivity extends AppCompatActivity {
    /**
     * Shared by getCodeData and upload_JFRData: each call replaces it with a new blocking dialog,
     * and that call's callback dismisses whichever dialog is current.
     */
    private MaterialDialog progressDialog;
    private ListView listView;
    /**
     * Rows as string maps keyed userid, username, facetype, facepic and active; teamname is added
     * only in "selectuser" mode. List positions index into this list everywhere, including the
     * keys of selected.
     */
    private List<Map<String, Object>> mList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Checked rows, keyed by list position; the value is that same position. The checkbox listener
     * in getView caps it at two entries.
     */
    private Map<Integer, Integer> selected;

    /**
     * Turns the response body's "list" array into mList, binds a new adapter and, in "selectuser"
     * mode, wires row taps. Any missing key in any row aborts the whole refresh, and the exception
     * message is shown in a snackbar.
     */
    private void refresh_list(Context context, JSONObject props) {
        try {
            JSONObject result = props;
            JSONArray jsonArray = result.getJSONArray("list");

            // The "type" extra is required: it is compared with equals here and again in getView,
            // so a launch without it fails inside the try.
            String type = getIntent().getStringExtra("type");

            mList = new ArrayList<>();
            // Positions from the previous list no longer point at the same users, so old
            // selections are dropped on every refresh.
            selected.clear();

            // The full body is cached before any filtering, so excluded users are still in the
            // stored copy.
            SharedPreUtils.getInstance().putFriendStr(result.toString());

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject user = (JSONObject) jsonArray.opt(i);

                // A user is kept only if its id differs from all four exclude extras. An absent
                // extra yields null, and equals(null) is false, so it excludes nothing. For
                // example, with exclude_1 = "7" and no other excludes, only user "7" is dropped.
                if (type.equals("selectuser")) {
                    if (!user.getString("userid").equals(getIntent().getStringExtra("exclude_1"))
                            && !user.getString("userid").equals(getIntent().getStringExtra("exclude_2"))
                            && !user.getString("userid").equals(getIntent().getStringExtra("exclude_3"))
                            && !user.getString("userid").equals(getIntent().getStringExtra("exclude_4"))) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("userid", user.getString("userid"));
                        map.put("username", user.getString("username"));
                        map.put("facetype", user.getString("facetype"));
                        map.put("facepic", user.getString("facepic"));
                        map.put("active", user.getString("active"));
                        // The server key is "teamName" but it is stored as "teamname", which
                        // getView reads. getString throws when the key is missing, so every row
                        // must carry it in this mode.
                        map.put("teamname", user.getString("teamName"));

                        mList.add(map);
                    }
                } else {
                    // Rows in other modes carry no teamname, so getView reads null there and shows
                    // an empty title whenever active is empty.
                    Map<String, Object> map = new HashMap<>();
                    map.put("userid", user.getString("userid"));
                    map.put("username", user.getString("username"));
                    map.put("facetype", user.getString("facetype"));
                    map.put("facepic", user.getString("facepic"));
                    map.put("active", user.getString("active"));

                    mList.add(map);
                }
            }

            // A fresh adapter is created and set on each refresh instead of notifying the old one,
            // so the ListView rebinds every row from the new mList.
            MyAdapter adapter = new MyAdapter(this);
            listView = (ListView) findViewById(R.id.mylistview);
            listView.setAdapter(adapter);
            if (type.equals("selectuser")) {
                // Row taps are handled only in "selectuser" mode. In other modes only the per-row
                // button reacts.
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {
                        // In multi-select mode a tap only flips the checkbox. The checkbox
                        // listener in getView does the bookkeeping in selected, including refusing
                        // a third pick.
                        if (getIntent().hasExtra("item") && getIntent().getStringExtra("item").equals("2")) {
                            CheckBox checkBox = (CheckBox) v.findViewById(R.id.checkBox);
                            if (!selected.containsKey(position)) {
                                checkBox.setChecked(true);
                            } else {
                                checkBox.setChecked(false);
                            }
                        } else {
                            // Because a "type" extra must exist, getExtras is non-null. The bundle
                            // is put back with putExtras so the returned intent carries the launch
                            // extras plus the chosen row.
                            Bundle bundle = getIntent().getExtras();
                            SerializableMap userObject = new SerializableMap();
                            userObject.setMap(mList.get(position));
                            bundle.putSerializable("userobject", userObject);
                            getIntent().putExtras(bundle);
                            // Only one user is returned, under the fixed key "userobject".
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }
                    }
                });
            }

        } catch (Exception ee) {
            // Reached on JSON errors or a missing "type" extra; the list keeps whatever adapter it
            // had before.
            Snackbar.make(this.findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);

        // Must exist before getAppData runs, because refresh_list clears it, and before any click
        // or checkbox listener reads it.
        selected = new HashMap<>();

        initTitle();

        // Launches the QR scanner with request code 0. Its result comes back through
        // onActivityResult and then getCodeData.
        this.findViewById(R.id.scan_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent openCameraIntent = new Intent(UserListActivity.this, QRCodeActivity.class);
                startActivityForResult(openCameraIntent, 0);
            }
        });

        // 获取SwipeRefreshLayout控件并进行初始化
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip);
        // 注册下拉刷新的监听事件
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh sends the same member-list request again; the request callback stops
            // the spinner on every outcome.
            @Override
            public void onRefresh() {
                getAppData();
            }
        });

        // Initial load. The swipe spinner is not shown for it, so the callback's
        // setRefreshing(false) has no visible effect here.
        getAppData();

    }

    /**
     * Sets up the title bar. The left button closes without a result. The right button is shown,
     * as Save, only in multi-select mode ("item" equal to "2").
     */
    private void initTitle() {
        Button leftbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.left_button);
        Button rightbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.right_button);
        TextView header_title = (TextView) findViewById(R.id.title_layout).findViewById(R.id.header_title);
        header_title.setText(getResources().getString(R.string.title_activity_user_list));
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                UserListActivity.this.finish();
            }
        });
        if (getIntent().hasExtra("item") && getIntent().getStringExtra("item").equals("2")) {
            rightbutton.setTextColor(Color.WHITE);
            rightbutton.setText("保存");
            rightbutton.setVisibility(View.VISIBLE);
        } else {
            rightbutton.setVisibility(View.GONE);
        }
        // The listener is set in every mode but can only be reached while the button is visible.
        rightbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing checked it shows a toast asking for at least one player and stays
                // open.
                if (selected.size() > 0) {
                    Map<String, Object> _uindex = new HashMap<String, Object>();
                    Bundle bundle = getIntent().getExtras();
                    // Each pick goes under its own key, "userobject" plus its position, and
                    // userindex maps the position string to the position so the caller can find
                    // those keys. Example: with positions 0 and 3 checked, the result holds
                    // userobject0, userobject3 and userindex {"0":0, "3":3}.
                    for (Integer pos : selected.keySet()) {
                        SerializableMap userObject = new SerializableMap();
                        userObject.setMap(mList.get(pos));
                        bundle.putSerializable("userobject" + pos, userObject);
                        _uindex.put(pos.toString(), pos);
                    }
                    SerializableMap userindex = new SerializableMap();
                    userindex.setMap(_uindex);
                    bundle.putSerializable("userindex", userindex);
                    getIntent().putExtras(bundle);
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    Toast.makeText(UserListActivity.this, "至少选择一个选手", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the resultCode is checked. The scanner is the only activity started for a result,
        // with request code 0.
        switch (resultCode) {
            case RESULT_CANCELED:
                break;
            case RESULT_OK:
                try {
                    //处理扫描结果
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("SCAN_RESULT");
                    if (!scanResult.isEmpty()) {
                        getCodeData(scanResult);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                    Toast.makeText(this, ee.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the activity has no options menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads mList and selected from the enclosing activity at bind time, so it always reflects the
     * current fields rather than its own copy.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;        //视图容器


        public MyAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mList.size();        //返回列表的长度
        }

        @Override
        public Object getItem(int position) {
            // Callers get nothing here; row data is read from mList by position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position, matching the position keys used in selected.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final int pos = position;
            ViewHolder holder;
            // Inflates a row only when there is no recycled view, caching its child views in a
            // ViewHolder stored as the view's tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.user_list_item, parent,
                        false);
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.username = (TextView) convertView.findViewById(R.id.tv_username);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.viewBtn = (Button) convertView.findViewById(R.id.view_btn);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // 设置checkbox的状态
            holder.checkBox.setOnCheckedChangeListener(null);
            // The old listener was detached just above, so the setChecked calls below restore
            // state from selected without firing a recycled row's listener. The tag carries the
            // position the new listener reads.
            holder.checkBox.setTag(position); // 为 Checkbox 添加标识
            if (selected.containsKey(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // Checkboxes appear only in multi-select mode, though their state is restored in every
            // mode.
            if (getIntent().hasExtra("item") && getIntent().getStringExtra("item").equals("2")) {
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }
            final ViewHolder holder1 = holder;
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton arg0,
                                             boolean isChecked) {
                    // Checking a third row immediately unchecks it, which fires this listener
                    // again with false. The remove is then a no-op because that row was never
                    // added. Example: with {1, 4} selected, checking row 6 leaves selected as {1,
                    // 4}.
                    if (isChecked) {
                        // 最多选择两个
                        if (selected.size() >= 2) {
                            holder1.checkBox.setChecked(false);
                        } else if (!selected.containsKey(arg0.getTag())) {
                            // Key and value are the same number: the tag set during binding and
                            // the captured position.
                            selected.put((Integer) arg0.getTag(), position);

                        }
                    } else {
                        // 从集合中移除
                        selected.remove((Integer) arg0.getTag());
                    }

                }
            });

            // Re-read for every row bound; the button's behaviour depends on it.
            final String type = getIntent().getStringExtra("type");
            if (type.equals("selectuser")) {
                // The row button is hidden in "selectuser" mode, where row taps do the choosing.
                // It stays visible in other modes.
                holder.viewBtn.setVisibility(View.INVISIBLE);
            }
            holder.viewBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // In "yj" mode the button uploads this row's user as handler of the fight
                    // given by the "jfp_id" extra.
                    if (type.equals("yj")) {
                        upload_JFRData(getIntent().getStringExtra("jfp_id"), (String) mList.get(pos).get("userid"));
                    } else if(type.equals("selectuser")) {
                        // Mirrors the row-tap logic: toggle the checkbox in multi-select mode,
                        // otherwise return this single row and finish.
                        if (getIntent().hasExtra("item") && getIntent().getStringExtra("item").equals("2")) {
                            if (!selected.containsKey(pos)) {
                                holder1.checkBox.setChecked(true);
                            } else {
                                holder1.checkBox.setChecked(false);
                            }
                        } else {
                            Bundle bundle = getIntent().getExtras();
                            SerializableMap userObject = new SerializableMap();
                            userObject.setMap(mList.get(pos));
                            bundle.putSerializable("userobject", userObject);
                            getIntent().putExtras(bundle);
                            setResult(RESULT_OK, getIntent());
                            finish();
                        }
                    }
                }
            });

            holder.username.setText((String) mList.get(position).get("username"));

            String s_active = (String) mList.get(position).get("active");
            String s_teamname = (String) mList.get(position).get("teamname");
            // A non-empty active value takes priority over the team name. Example: active "" with
            // teamname "A" shows "A". In non-select modes teamname is null, so the title is
            // cleared.
            if (s_active.length() > 0) {
                holder.title.setText(s_active);
            } else {
                if (s_teamname != null && s_teamname.length() > 0) {
                    holder.title.setText(s_teamname);
                } else {
                    holder.title.setText("");
                }
            }

            // Facetype "0" means facepic names a drawable in this package, resolved by name. Any
            // other facetype loads facepic as a URI or path. Both paths use the same default icon
            // on error.
            if (mList.get(position).get("facetype").equals("0")) {
                int resourceid = getResources().getIdentifier((String) mList.get(position).get("facepic"), "drawable", getPackageName());


                Glide.with(UserListActivity.this).load(resourceid) // or URI/path
                        .centerCrop()
                        .crossFade()
                        .error(R.drawable.dcg_list_default_icon)
                        .into(holder.img);
            } else {
                Glide.with(UserListActivity.this).load((String) mList.get(position).get("facepic")) // or URI/path
                        .centerCrop()
                        .crossFade()
                        .error(R.drawable.dcg_list_default_icon)
                        .into(holder.img);
            }

            return convertView;
        }

    }

    /**
     * Child views of one row, kept in the row's tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView username;
        public TextView title;
        public ImageView img;
        public Button viewBtn;
        public CheckBox checkBox;
    }

    /**
     * Posts {"request": {"body", "header"}} to the race member-list endpoint with the client info,
     * user token and "raceid" extra. On status 0 it passes the response body to refresh_list.
     */
    public void getAppData() {
        try {
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", getIntent().getStringExtra("raceid"));
            // Teamnum is "1" when location is "left", "2" for any other location value, and
            // omitted when the extra is absent.
            if (getIntent().hasExtra("location")) {
                if (getIntent().getStringExtra("location").equals("left")) {
                    body.put("teamnum", String.valueOf(1));
                } else {
                    body.put("teamnum", String.valueOf(2));
                }
            }

            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this));

            param.put("request", request);

            // The payload is built with org.json and converted to a Gson JsonObject, the type
            // Ion's JSON body takes.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_MEMBER_LIST)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject).asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // Stops the pull-to-refresh spinner first, for success, network error
                            // and server error alike.
                            swipeRefreshLayout.setRefreshing(false);
                            if (e != null) {
                                Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                    // Status 0 fills the list. Status 2 is handed to the shared
                                    // token-error handling. Any other status shows the server
                                    // message in white text.
                                    if (res_header.getInt("status") == 0) {
                                        JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                        refresh_list(UserListActivity.this, res_body);
                                    } else {
                                        if (res_header.getInt("status") == 2) {
                                            GlobalSystemUtils.UserTokenError(UserListActivity.this, res_header.getString("message"));
                                        } else {
                                            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT);
                                            SnackbarUtils.setSnackbarMessageTextColor(snackbar, Color.parseColor("#FFFFFF"));
                                            snackbar.show();
                                        }
                                    }


                                } catch (Exception ee) {
                                    // Catches malformed or incomplete responses, such as a missing
                                    // response, header or body object.
                                    ee.printStackTrace();
                                    Snackbar.make(findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });


        } catch (Exception e) {
            Snackbar.make(this.findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Resolves a scanned code to a user. It shows a non-cancelable progress dialog and posts the
     * code with the "read" action. On status 1 it returns the user from "contents" as "userobject"
     * and finishes.
     */
    public void getCodeData(String scancode) {
        try {
            progressDialog = new MaterialDialog.Builder(this)
                    .title(R.string.main_page_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();

            JSONObject param = new JSONObject();
            try {
                param.put("type", 126);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                param.put("action", "read");
                param.put("text", scancode);
                param.put("requestid", "145285698");
                param.put("sign", "145285698");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Same org.json to Gson conversion as getAppData, because Ion takes a Gson body.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject).asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // A network error dismisses the dialog and keeps the activity open so
                            // the user can scan again or pick from the list.
                            if (e != null) {
                                progressDialog.dismiss();
                                Toast.makeText(UserListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    int status = result.getInt("status");

                                    // Status 1 with an empty contents array sets no result and
                                    // leaves the activity open; the dialog is still dismissed
                                    // below.
                                    if (status == 1) {
                                        JSONArray jsonArray = result.getJSONArray("contents");
                                        // The result is set and finish is called inside the loop.
                                        // With several entries, each pass overwrites "userobject",
                                        // so the last entry is the one returned.
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            JSONObject user = (JSONObject) jsonArray.opt(i);

                                            Map<String, Object> map = new HashMap<>();
                                            map.put("userid", user.getString("userid"));
                                            map.put("username", user.getString("username"));
                                            map.put("facetype", user.getString("facetype"));
                                            map.put("facepic", user.getString("facepic"));

                                            Bundle bundle = getIntent().getExtras();
                                            SerializableMap userObject = new SerializableMap();
                                            userObject.setMap(map);
                                            bundle.putSerializable("userobject", userObject);
                                            getIntent().putExtras(bundle);
                                            setResult(RESULT_OK, getIntent());
                                            finish();
                                        }
                                    } else {
                                        // Any status other than 1 shows errmsg. If errmsg is
                                        // absent, the JSONException is caught below and shown
                                        // instead.
                                        Toast.makeText(UserListActivity.this, result.getString("errmsg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(UserListActivity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                // Runs after both the success and the error branch of the parsed
                                // response, so the dialog never outlives the reply.
                                progressDialog.dismiss();
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            // Dismisses the dialog shown at the start of this call; it is already assigned unless
            // building it was what failed.
            progressDialog.dismiss();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends the chosen handler for a fight: fightid comes from the "jfp_id" extra and handlerid
     * from the tapped row. It blocks with a progress dialog. On status 1 it shows the server's msg
     * and finishes without setting a result.
     */
    public void upload_JFRData(String fightid, String handlerid) {
        try {
            progressDialog = new MaterialDialog.Builder(this)
                    .title(R.string.main_page_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();

            JSONObject param = new JSONObject();
            try {
                param.put("type", 130);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                param.put("fightid", fightid);
                param.put("handlerid", handlerid);

                param.put("requestid", "145285698");
                param.put("sign", "145285698");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Same org.json to Gson conversion as the other two requests.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject).asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // Each outcome dismisses the dialog and also resets the swipe spinner,
                            // in case a refresh was running.
                            if (e != null) {
                                progressDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                                Toast.makeText(UserListActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    int status = result.getInt("status");

                                    // On success the server text comes from "msg"; on failure it
                                    // comes from "errmsg". The activity stays open on failure so
                                    // another row can be tried.
                                    if (status == 1) {
                                        Toast.makeText(UserListActivity.this, result.getString("msg"), Toast.LENGTH_LONG).show();
                                        finish();
                                    } else {
                                        Toast.makeText(UserListActivity.this, result.getString("errmsg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(UserListActivity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                progressDialog.dismiss();
                                swipeRefreshLayout.setRefreshing(false);
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            // Same cleanup as the callback's error path, for failures while building or sending
            // the request.
            progressDialog.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
