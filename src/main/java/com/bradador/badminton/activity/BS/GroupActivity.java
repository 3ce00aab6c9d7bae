/*
 * Shows the doubles pairing pages of one race and talks to the club race API to save pairs, draw
 * random pairs and change the race's status. onResume rebuilds one or two GroupFragment pages (two
 * when the bssz extra is "3" or "4") inside a BSViewPagerAdapter, and the toolbar items and two
 * buttons then act on those pages. SaveGroup walks every page's mResultList and posts each row
 * through SubmitGroupData, which blocks on its reply, so the start button calls ChangeStatus(5, 6)
 * only after every row was accepted. ChangeStatus and RandomGroupData are asynchronous and decide
 * in their callbacks whether to open another screen, set a result for the caller, or rebuild the
 * pages. Race, team and title values are read from the launching Intent's extras.
 */
package com.bradador.badminton.activity.BS;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.bradador.badminton.activity.JFP.JFPListActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GenerateServiceID;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToolbarUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class GroupActivity extends AppCompatActivity {

    /**
     * Shared by ChangeStatus and SaveGroup, and each call replaces it. In the start flow SaveGroup
     * dismisses its own dialog before ChangeStatus assigns a new one, so the later network
     * callback dismisses the ChangeStatus dialog.
     */
    private MaterialDialog progressDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bs_member_groups);

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.group_viewPager);
        // Title, menu and button listeners are set here, but the pages themselves are built in
        // onResume, so they are rebuilt every time the screen returns to the foreground.
        initTitle();
        initView();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces the pager's fragments with new instances, so pairing rows held in
        // the earlier pages' mResultList and not yet saved are dropped.
        updateData();
    }

    /**
     * Called from onResume and after a random pairing succeeds; refresh_ui catches its own
     * exceptions, so this catch only sees failures outside it.
     */
    public void updateData()
    {
        try {
            ViewPager viewPager = (ViewPager) findViewById(R.id.group_viewPager);
            refresh_ui(this);

        }catch (Exception ex)
        {
            Snackbar.make(findViewById(android.R.id.content), ex.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void initTitle(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The "title" extra is wrapped in brackets after the pairing label; when the extra is
        // absent, string concatenation prints the text null.
        toolbar.setTitle("配对["+getIntent().getStringExtra("title")+"]");
        toolbar.setTitleTextColor(Color.WHITE);
        ToolbarUtils.centerToolbarTitle(toolbar);

        Menu menu = toolbar.getMenu();
        // Item ids 0 and 1 are what the click listener below matches on, so changing them means
        // changing both places.
        MenuItem action_random = menu.add(Menu.NONE, 0, Menu.NONE, "随机");
        MenuItem action_save = menu.add(Menu.NONE, 1, Menu.NONE, "保存");
        action_save.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        action_random.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Returning true marks the click as handled; any other item id falls through with
                // false.
                boolean bk = false;
                if (item.getItemId()==0)
                {
                    RandomGroupData();
                    bk = true;
                }
                else if (item.getItemId()==1)
                {
                    SaveGroup(true);
                    bk = true;
                }
                return bk;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The launch extras are taken, tagged with DATE_RESULT "refresh", written back
                // into the Intent and returned with RESULT_OK, so the calling screen receives its
                // own extras plus the refresh flag.
                Bundle bundle = getIntent().getExtras();
                bundle.putString("DATE_RESULT","refresh");
                getIntent().putExtras(bundle);
                setResult(RESULT_OK,getIntent());
                finish();
            }
        });
    }
    private void initView(){

        findViewById(R.id.btn_rebm).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                try {
                    new MaterialDialog.Builder(GroupActivity.this)
                            .title("确定重新报名?")
                            .cancelable(true)
                            .content("重新报名后，清除配对信息")
                            .positiveText("确认").negativeText("取消")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // Moving the race from status 5 back to 2 lands in the to == 2
                                    // branch of ChangeStatus's callback, which either opens the
                                    // detail screen or returns a "goto" result.
                                    ChangeStatus(5,2);
                                }
                            }).show();
                }catch (Exception exx)
                {
                }
            }
        });
        findViewById(R.id.btn_enter).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                try {
                    boolean isHas = false;
                    String noGroupName = "";
                    TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
                    ViewPager viewPager = (ViewPager) findViewById(R.id.group_viewPager);
                    // The loop stops at the first page whose hasNull is true, so the dialog names
                    // the members reported by that page only; pages after it are not checked.
                    BSViewPagerAdapter pager_adapter = ((BSViewPagerAdapter)viewPager.getAdapter());
                    if (pager_adapter != null) {

                        for (int i = 0; i <pager_adapter.getCount(); i++)
                        {
                            GroupFragment fragment = (GroupFragment) pager_adapter.getItem(i);
                            if (fragment.hasNull())
                            {
                                isHas = true;
                                noGroupName = fragment.getNullGroupMemberName();
                                break;
                            }
                        }

                    }


                    if (isHas)
                    {
                        String titleStr="";
                        // When that page returns an empty name, a generic word stands at the front
                        // of the message instead of a member name.
                        if (noGroupName.length()>0)
                        {
                            titleStr = noGroupName;
                        }else{
                            titleStr = "还有";
                        }
                        new MaterialDialog.Builder(GroupActivity.this)
                                .title("确定开始排赛?")
                                .cancelable(true)
                                .content(titleStr+" 选手未有搭档进行双打,将不进行排赛，是否继续？")
                                .positiveText("确认").negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // SaveGroup waits for each submit response before it
                                        // returns, so every pair has been sent before the 5 to 6
                                        // status change starts; it starts only when every pair was saved.
                                        if (SaveGroup(false)) {
                                            ChangeStatus(5, 6);
                                        }
                                    }
                                }).show();
                    }else {
                        new MaterialDialog.Builder(GroupActivity.this)
                                .title("确定开始排赛?")
                                .cancelable(true)
                                .content("保存配对后，进行排赛")
                                .positiveText("确认").negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Same save-then-change-status order as the branch above;
                                        // a false from SaveGroup leaves the status unchanged and
                                        // the screen open.
                                        if (SaveGroup(false)) {
                                            ChangeStatus(5, 6);
                                        }
                                    }
                                }).show();
                    }

                }catch (Exception exx)
                {
                }
            }
        });




    }

    //更改选手状态
    public void ChangeStatus(final int from ,final int to)
    {
        // Builds a request shaped as request.body plus request.header, where body carries client
        // info, the saved user token, the race id and the from and to status codes, and posts it
        // without waiting. Example: the start button sends from 5, to 6, and the reply is handled
        // in the to == 6 branch.
        try{
            progressDialog = new MaterialDialog.Builder(this)
                    .title(R.string.msg_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true).show();
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo",NetTask.buildClientInfo(this));
            body.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", this.getIntent().getStringExtra("raceid"));
            body.put("from",from);
            body.put("to",to);
            request.put("body",body);
            request.put("header",NetTask.buildHeaderInfo(this));
            param.put("request", request);
            // The body is assembled with org.json and then re-parsed from its text, because Ion's
            // setJsonObjectBody takes a Gson JsonObject.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL+"/api/"+NetTask.NT_CLUB_RACE_STATUSCHANGE).
                    setHeader("Content-Type", "application/json").
                    setJsonObjectBody(paramObject).
                    asJsonObject().
                    setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // A transport failure arrives as a non-null e with no usable json; the
                            // dialog is closed and the exception message shown.
                            if (e!=null)
                            {
                                progressDialog.dismiss();
                                Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                            }else {
                                try{
                                    JSONObject result = new JSONObject(json.toString());
                                    JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                                    // Header status 0 means success, 2 hands the server message to
                                    // UserTokenError, and any other value is shown as a snackbar.
                                    if (res_header.getInt("status") == 0) {
                                        progressDialog.dismiss();
                                        JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                        // The branch is picked by the status this call asked for,
                                        // while the response body's own to field picks what
                                        // follows.
                                        if (to==2)
                                        {
                                            try {

                                                if (res_body.has("to")) {
                                                    //是否进入排赛方案
                                                    if (res_body.getInt("to") == 2) {

                                                        Intent intent = new Intent(GroupActivity.this,BSDetailActivity.class);
                                                        intent.putExtra("title", getIntent().getStringExtra("title"));
                                                        intent.putExtra("raceid", getIntent().getStringExtra("raceid"));
                                                        intent.putExtra("bssz", getIntent().getStringExtra("bssz"));
                                                        if(getIntent().hasExtra("item")) {
                                                            intent.putExtra("item", getIntent().getStringExtra("item"));
                                                        }
                                                        intent.putExtra("tabselect", "1");
                                                        if (getIntent().hasExtra("teamid1")) {
                                                            intent.putExtra("teamid1", getIntent().getStringExtra("teamid1"));
                                                        }
                                                        if (getIntent().hasExtra("teamid2")) {
                                                            intent.putExtra("teamid2", getIntent().getStringExtra("teamid2"));
                                                        }
                                                        if (getIntent().hasExtra("teamname1")) {
                                                            intent.putExtra("teamname1", getIntent().getStringExtra("teamname1"));
                                                        }
                                                        if (getIntent().hasExtra("teamname2")) {
                                                            intent.putExtra("teamname2", getIntent().getStringExtra("teamname2"));
                                                        }
                                                        // Request code 1 is the only one used;
                                                        // onActivityResult below switches on resultCode, not
                                                        // on the request code.
                                                        startActivityForResult(intent, 1);
                                                        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                                                    } else {//更新列表
                                                        Bundle bundle = new Bundle();
                                                        bundle.putString("DATE_RESULT","goto");
                                                        bundle.putString("raceid", getIntent().getStringExtra("raceid"));
                                                        bundle.putString("title", getIntent().getStringExtra("title"));
                                                        if (getIntent().hasExtra("teamid1")) {
                                                            bundle.putString("teamid1", getIntent().getStringExtra("teamid1"));
                                                        }
                                                        if (getIntent().hasExtra("teamid2")) {
                                                            bundle.putString("teamid2", getIntent().getStringExtra("teamid2"));
                                                        }
                                                        if (getIntent().hasExtra("teamname1")) {
                                                            bundle.putString("teamname1", getIntent().getStringExtra("teamname1"));
                                                        }
                                                        if (getIntent().hasExtra("teamname2")) {
                                                            bundle.putString("teamname2", getIntent().getStringExtra("teamname2"));
                                                        }
                                                        bundle.putString("tabselect", "1");
                                                        bundle.putString("bssz", getIntent().getStringExtra("bssz"));
                                                        // putExtras merges this bundle into the launch
                                                        // Intent, which is then returned as the result.
                                                        getIntent().putExtras(bundle);
                                                        setResult(RESULT_OK, getIntent());
                                                    }
                                                }
                                                // finish runs for every case in this branch,
                                                // including a body without a to field, in which case
                                                // no result is set here.
                                                finish();

                                            }catch (Exception ex)
                                            {
                                                Snackbar.make(findViewById(R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                            }
                                        }
                                        else
                                        if (to == 6)
                                        {
                                            try {
                                                // For to == 6, a body to of 9 opens JFPListActivity;
                                                // a to field with another value just closes the
                                                // screen; a body without to returns the "refresh"
                                                // result.
                                                if (res_body.has("to")) {
                                                    //是否跳转
                                                    if (res_body.getInt("to") == 9) {
                                                        Intent intent = new Intent(GroupActivity.this, JFPListActivity.class);
                                                        intent.putExtra("raceid", getIntent().getStringExtra("raceid"));
                                                        intent.putExtra("title", getIntent().getStringExtra("title"));
                                                        intent.putExtra("bssz", getIntent().getStringExtra("bssz"));
                                                        // item is copied without a hasExtra check, so an
                                                        // absent extra is passed on as null.
                                                        intent.putExtra("item", getIntent().getStringExtra("item"));
                                                        intent.putExtra("tabselect", "1");
                                                        if (getIntent().hasExtra("teamid1")) {
                                                            intent.putExtra("teamid1", getIntent().getStringExtra("teamid1"));
                                                        }
                                                        if (getIntent().hasExtra("teamid2")) {
                                                            intent.putExtra("teamid2", getIntent().getStringExtra("teamid2"));
                                                        }
                                                        if (getIntent().hasExtra("teamname1")) {
                                                            intent.putExtra("teamname1", getIntent().getStringExtra("teamname1"));
                                                        }
                                                        if (getIntent().hasExtra("teamname2")) {
                                                            intent.putExtra("teamname2", getIntent().getStringExtra("teamname2"));
                                                        }
                                                        startActivityForResult(intent, 1);
                                                    }
                                                } else {//更新列表
                                                    Bundle bundle = getIntent().getExtras();
                                                    bundle.putString("DATE_RESULT", "refresh");
                                                    getIntent().putExtras(bundle);
                                                    setResult(RESULT_OK, getIntent());
                                                }
                                                finish();

                                            }catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                        }

                                    } else if (res_header.getInt("status") == 2){
                                        GlobalSystemUtils.UserTokenError(GroupActivity.this,res_header.getString("message"));
                                    }else {
                                        Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                                    }

                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Snackbar.make(findViewById(android.R.id.content), ee.getMessage(), Snackbar.LENGTH_SHORT).show();
                                }finally {
                                    progressDialog.dismiss();
                                }
                            }

                        }
                    });
        }catch(Exception ex)
        {
            // Covers failures while building the request, before any callback has been set.
            Snackbar.make(findViewById(android.R.id.content),ex.getMessage(), Snackbar.LENGTH_SHORT).show();
            progressDialog.dismiss();
        }
    }
    //保存配对信息
    public boolean SaveGroup(boolean isrefresh)
    {
        // Returns true only when every row on every page was accepted; any exception, such as a
        // row without groupid or a non-numeric id, ends in false with its message shown. Rows are
        // sent one at a time on the calling thread, since SubmitGroupData waits for each reply.
        try{
            progressDialog = new MaterialDialog.Builder(this)
                    .title(R.string.msg_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true).show();

            ViewPager viewPager = (ViewPager) findViewById(R.id.group_viewPager);
            BSViewPagerAdapter pager_adapter = ((BSViewPagerAdapter)viewPager.getAdapter());
            boolean saved = true;
            // With no adapter there are no rows, saved stays true and the success message is
            // shown.
            if (pager_adapter != null) {

                for (int i = 0; i <pager_adapter.getCount(); i++)
                {
                    GroupFragment fragment = (GroupFragment) pager_adapter.getItem(i);
                    boolean pageSaved = true;
                    for (Map<String, Object> item : fragment.mResultList) {
                        // Ids are stored as objects and converted through their text; a missing
                        // user1 or user2 key becomes 0, which SubmitGroupData leaves out of the
                        // request. Example: a row with groupid "3" and only user1 "17" is sent as
                        // group 3 with userid1 17 and no userid2.
                        int groupid = Integer.valueOf(item.get("groupid").toString());
                        int userid1 = 0;
                        if (item.containsKey("user1")) {
                            userid1 = Integer.valueOf(item.get("user1").toString());
                        }
                        int userid2 = 0;
                        if (item.containsKey("user2")) {
                            userid2 = Integer.valueOf(item.get("user2").toString());
                        }
                        // The &= operator on booleans evaluates both sides, so a failed row does
                        // not stop the later rows of the page from being sent.
                        pageSaved &= SubmitGroupData(groupid, userid1,userid2);
                    }
                    // The rows are cleared once all of them are sent, so a second save without
                    // changes posts nothing again; a page with a failed row keeps its rows.
                    if (pageSaved) {
                        fragment.mResultList.clear();
                    }
                    // One failed page makes the whole save false, yet pages after it are still
                    // processed and sent.
                    saved &= pageSaved;
                }
            }
            progressDialog.dismiss();
            // After a failed row its own message stays on screen.
            if (saved) {
                Snackbar.make(findViewById(android.R.id.content), "保存成功", Snackbar.LENGTH_SHORT).show();
            }
            // Only the toolbar save asks for a rebuild; the start button passes false, since
            // ChangeStatus follows and decides what the screen does next.
            if (isrefresh) {
                refresh_ui(this);
            }
            return saved;
        }catch (Exception e)
        {
            progressDialog.dismiss();

            Snackbar.make(findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
        return false;
    }

    //提交配对个人
    public boolean SubmitGroupData(int groupid,int userid1,int userid2)
    {
        // Posts one pairing row and returns true only on header status 0; token errors go to
        // UserTokenError and other statuses show the server message, and both return false.
        try{
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo",NetTask.buildClientInfo(this));
            body.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            body.put("raceid", this.getIntent().getStringExtra("raceid"));
            // The single "teamid" extra is used here, separate from the teamid1 and teamid2 extras
            // that set each page's team.
            if (this.getIntent().hasExtra("teamid")) {
                body.put("teamid", this.getIntent().getStringExtra("teamid"));
            }
            body.put("groupid",groupid);
            // Zero means no member in that slot, so the key is left out rather than sent as 0.
            if (userid1>0) {
                body.put("userid1", userid1);
            }
            if (userid2>0) {
                body.put("userid2", userid2);
            }
            request.put("body", body);
            request.put("header",NetTask.buildHeaderInfo(this));
            param.put("request", request);
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            // get() blocks until the reply arrives, which is what lets SaveGroup combine the
            // results before it returns.
            JsonObject json = Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL+"/api/"+NetTask.NT_CLUB_RACE_GROUP_SUBMIT).
                            setHeader("Content-Type", "application/json").
                    setJsonObjectBody(paramObject).
                    asJsonObject().get();
            JSONObject result = new JSONObject(json.toString());
            JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
            if (res_header.getInt("status") == 0) {
                return true;
            } else if (res_header.getInt("status") == 2){
                GlobalSystemUtils.UserTokenError(this,res_header.getString("message"));
            }else {
                Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
            }
        }catch(Exception ex)
        {
            Snackbar.make(findViewById(android.R.id.content),ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
        return false;
    }

    //随机配对
    public void RandomGroupData()
    {
        // Asks the server to draw pairs for the race and, when present, the "teamid" extra; the
        // call returns at once and the reply is handled in the callback.
        try{
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo",NetTask.buildClientInfo(this));
            body.put("usertoken",SharedPreUtils.getInstance().getUserToken());
            body.put("raceid",this.getIntent().getStringExtra("raceid"));
            if (this.getIntent().hasExtra("teamid")) {
                body.put("teamid", this.getIntent().getStringExtra("teamid"));
            }
            request.put("body", body);
            request.put("header",NetTask.buildHeaderInfo(this));
            param.put("request", request);
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            // The callback parses the server's response once it arrives.
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL+"/api/"+NetTask.NT_CLUB_RACE_GROUP_RANDOM).
                            setHeader("Content-Type", "application/json").
                    setJsonObjectBody(paramObject).
                    asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject json) {
                    try {
                        // Rethrowing the transport error sends it to the same catch as parse
                        // errors, so both show their message.
                        if (e != null)
                            throw e;
            JSONObject result = new JSONObject(json.toString());
            JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
            if (res_header.getInt("status") == 0) {
                Snackbar.make(findViewById(android.R.id.content), "操作成功", Snackbar.LENGTH_SHORT).show();
                // On success the pages are rebuilt through updateData so they show the drawn
                // pairing.
                updateData();
            } else if (res_header.getInt("status") == 2){
                GlobalSystemUtils.UserTokenError(GroupActivity.this,res_header.getString("message"));
            }else {
                Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
            }
                    } catch (Exception ex) {
                        Snackbar.make(findViewById(android.R.id.content),ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
        }catch(Exception ex)
        {
            Snackbar.make(findViewById(android.R.id.content),ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void refresh_ui(Context context)
    {
        // Builds new pages on each call and installs a new adapter, replacing the previous one and
        // its fragments.
        try {
            int teamcount =1;
            List<BsBaseFragment> list=new ArrayList<>();
            FragmentManager fm = getSupportFragmentManager();

            // bssz values "3" and "4" give two team pages and any other value gives one. An absent
            // bssz extra makes equals throw, which ends in the catch below with no new pages
            // installed.
            if (getIntent().getStringExtra("bssz").equals("4")||getIntent().getStringExtra("bssz").equals("3"))
            {
                teamcount = 2;
            }else {
                teamcount = 1;
            }
            for (int i = 0; i < teamcount; i++) {

                GroupFragment bf = (GroupFragment) fm.findFragmentByTag("tag.GroupListViewFragment");

                // Each page gets an id from getUniqTime, passed to newInstance.
                long uid = GenerateServiceID.getInstance().getUniqTime();
                GroupFragment baseFragment = GroupFragment.newInstance(uid);
                JSONObject _json = new JSONObject();
                // Page i reads extras numbered i + 1: page 0 takes teamname1 and teamid1, page 1
                // takes teamname2 and teamid2.
                _json.put("teamname",getIntent().getStringExtra("teamname"+(i+1)));
                _json.put("teamid",getIntent().getStringExtra("teamid"+(i+1)));
                baseFragment.setMember(_json);
                Collections.addAll(list, baseFragment);

            }
            TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
            // With one page the tab strip is hidden; setupWithViewPager still runs below.
            if (teamcount ==1)
            {
                tabs.setVisibility(View.GONE);
            }
            ViewPager viewPager = (ViewPager) findViewById(R.id.group_viewPager);
            BSViewPagerAdapter pager_adapter=new BSViewPagerAdapter(getSupportFragmentManager(),getResources(),list);
            viewPager.setAdapter(pager_adapter);
            pager_adapter.notifyDataSetChanged();
            // Tabs are attached after the new adapter is set so they follow its pages.
            tabs.setupWithViewPager(viewPager);
        }catch(Exception ex)
        {
            ex.printStackTrace();
            Snackbar.make(findViewById(android.R.id.content),ex.getMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reads the returned extras; RESULT_CANCELED and other codes do nothing.
        switch(resultCode)
        {
            case RESULT_CANCELED:
            {
                break;
            }
            case RESULT_OK:
            {
                try {
                    // A null data or a missing DATE_RESULT key throws here and lands in the catch,
                    // which shows the message; otherwise any value, including "true", leads to no
                    // further action.
                    if (data.getExtras().getString("DATE_RESULT").equals("true")) {

                    }
                }catch(Exception ex)
                {
                    ex.printStackTrace();
                    Snackbar.make(findViewById(android.R.id.content), ex.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
