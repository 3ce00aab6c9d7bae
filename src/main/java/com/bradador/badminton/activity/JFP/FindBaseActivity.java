/*
 * Shows a race's member lookup as one or two tabbed pages in a ViewPager, rebuilt from a server
 * reply. onCreate wires an empty adapter to the pager and tabs. getBSInfo posts the intent's
 * tabselect and raceid with the user token, and a reply with status 0 goes to refresh_ui.
 * refresh_ui copies reply fields into this activity's intent extras, which getFragments then reads
 * to pick one FindMemberFragment or that plus a FindMemberFragmentTwo. The fragmentlist and
 * nodate_adapter fields are shared by all of these: cleanUserList empties them and detaches the
 * adapter, and refresh_ui reattaches it.
 */
package com.bradador.badminton.activity.JFP;

import android.content.Context;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.BS.BsBaseFragment;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/***
 * 查找会员
 */
public class FindBaseActivity extends AppCompatActivity {
    /**
     * Pages currently shown; replaced as a whole in refresh_ui and emptied in cleanUserList, and
     * each time handed to nodate_adapter.
     */
    private List<BsBaseFragment> fragmentlist;
    /**
     * One adapter is kept for the activity's life, so a pager that cleanUserList detached can be
     * given it back.
     */
    FindViewPagerAdapter nodate_adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jfpfind);
        initNoDataView();
    }

    /**
     * Starts with an empty page list so the pager has an adapter before any server reply;
     * setupWithViewPager makes the tabs follow the adapter's pages.
     */
    private void initNoDataView()
    {


        fragmentlist = new ArrayList<BsBaseFragment>();
        nodate_adapter  = new FindViewPagerAdapter(getSupportFragmentManager(),getResources(),fragmentlist);
        TabLayout tabs = (TabLayout)findViewById(R.id.tabs);
        ViewPager viewPager = (ViewPager)findViewById(R.id.fragment_bsdetail_viewPager);
        viewPager.setAdapter(nodate_adapter);
        tabs.setupWithViewPager(viewPager);

    }



    /**
     * Empties the pages and hides the pager. The adapter is told of the change before it is
     * detached, and refresh_ui reattaches it when it finds the pager without one.
     */
    public void cleanUserList() {
        ViewPager  viewPager = (ViewPager)findViewById(R.id.fragment_bsdetail_viewPager);
        fragmentlist.clear();
        nodate_adapter.setFragmentList(fragmentlist);
        nodate_adapter.notifyDataSetChanged();
        viewPager.setAdapter(null);
        viewPager.setVisibility(View.GONE);
    }

    /***
     * 得到banci的基本信息
     */
    public void getBSInfo() {
        // Builds the request as {request:{header, body}} with org.json, then reparses its text
        // into a Gson JsonObject because Ion's JSON body takes Gson's type.
        try {
            final JSONObject param = new JSONObject();
            final JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();

            body.put("clientInfo", NetTask.buildClientInfo(FindBaseActivity.this));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            // tabselect and raceid are taken from the intent that started this activity;
            // getFragments reads tabselect from the intent again later.
            body.put("tabselect",getIntent().getStringExtra("tabselect"));
            body.put("raceid",getIntent().getStringExtra("raceid"));
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(FindBaseActivity.this));
            param.put("request", request);
            final JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();

            // Requests are tagged with the group "findinit", the same group that display_nodata
            // cancels when the search box has text.
            Ion.getInstance(FindBaseActivity.this,"findinit").build(FindBaseActivity.this).load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_CLUB_RACE_INFO)
                    .setHeader("Content-Type","application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject json) {
                    // Transport errors show their message. Otherwise header status 0 means
                    // success, 2 goes to GlobalSystemUtils.UserTokenError, and any other value
                    // shows the server's message.
                    if (e != null) {
                        Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();
                    } else {
                        try {
                            // The Gson reply is turned back into org.json to read the response
                            // header and body; a missing key throws and ends in the catch below.
                            JSONObject result = new JSONObject(json.toString());
                            JSONObject res_header = result.getJSONObject("response").getJSONObject("header");
                            if (res_header.getInt("status") == 0) {
                                JSONObject res_body = result.getJSONObject("response").getJSONObject("body");
                                refresh_ui(FindBaseActivity.this, res_body);
                            } else if (res_header.getInt("status") == 2) {
                                GlobalSystemUtils.UserTokenError(FindBaseActivity.this, res_header.getString("message"));
                            } else {
                                Snackbar.make(findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();

                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            Snackbar.make(findViewById(android.R.id.content), ee.getMessage(), Snackbar.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the request JSON fails.
            Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();

        }
    }

    /***
     * body返回回来的数据
     * @param context
     * @param body
     */
    private void refresh_ui(Context context, final JSONObject body) {
        final JSONObject result = body;
        try {

            // Reply fields are stored as intent extras because getFragments reads only the intent;
            // the optional fields are copied only when present.
            if (result.has("item")) {
                getIntent().putExtra("item", result.getString("item"));
            }
            if (result.has("teamname1")) {
                getIntent().putExtra("teamname1", result.getString("teamname1"));
            }
            if (result.has("teamname2")) {
                getIntent().putExtra("teamname2", result.getString("teamname2"));
            }
            if (result.has("teamid1")) {
                getIntent().putExtra("teamid1", result.getString("teamid1"));
            }
            if (result.has("teamid2")) {
                getIntent().putExtra("teamid2", result.getString("teamid2"));
            }
            // fighttype is required: without it getString throws, the catch at the end of this
            // method shows the error, and the pager is not rebuilt. It must be stored before
            // getFragments runs.
            getIntent().putExtra("fighttype", result.getString("fighttype"));




            // Page and tab changes are posted to the UI thread. Errors there are caught inside the
            // Runnable, because the outer catch does not cover code that runs later.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final TabLayout tabs = (TabLayout)findViewById(R.id.tabs);
                        final  ViewPager viewPager = (ViewPager)findViewById(R.id.fragment_bsdetail_viewPager);


                        // cleanUserList may have detached the adapter, so it is put back before
                        // the list is replaced.
                        if(viewPager.getAdapter()==null)
                            viewPager.setAdapter(nodate_adapter);
                        fragmentlist = getFragments();
                        nodate_adapter.setFragmentList(fragmentlist);


                        FindViewPagerAdapter ad = nodate_adapter;
                        // The pager must hold two fragments before the else branch runs, since it
                        // calls getItem(1) and getTabAt(1). getFragments builds one fragment only
                        // for "fighttype" "single", "one", "1" or "2".
                        if(result.getString("fighttype").equals("single")||result.getString("fighttype").equals("one")||result.getString("fighttype").equals("1")||result.getString("fighttype").equals("2"))
                        {
                            ((FindMemberFragment)ad.getItem(0)).updateStatus(result.getInt("status"));
                            // A single page needs no tab strip, so the strip is hidden.
                            tabs.setVisibility(View.GONE);
                        }else
                        {
                            // With two pages, both fragments get the same status and the tab
                            // titles come from teamname1 and teamname2. teamid1 and teamid2 are
                            // parsed with Integer.valueOf, so a non-numeric id throws and is shown
                            // in the snackbar below.
                            tabs.setVisibility(View.VISIBLE);
                            ((FindMemberFragment) ad.getItem(0)).updateStatus(result.getInt("status"));
                            ((FindMemberFragmentTwo) ad.getItem(1)).updateStatus(result.getInt("status"));
                            tabs.getTabAt(0).setText(result.getString("teamname1"));
                            tabs.getTabAt(1).setText(result.getString("teamname2"));


                            ((FindMemberFragment) ad.getItem(0)).updateMember(Integer.valueOf(result.getString("teamid1")));
                             ((FindMemberFragmentTwo) ad.getItem(1)).updateMember(Integer.valueOf(result.getString("teamid2")));
                        }
                        // Notified after the fragments are updated so the pager and tabs redraw
                        // with the new pages; the pager is then shown again in case cleanUserList
                        // hid it.
                        nodate_adapter.notifyDataSetChanged();
                        viewPager.setVisibility(View.VISIBLE);

                    }catch (Exception e){
                        e.printStackTrace();
                        // String.valueOf turns a null exception message into the text "null".
                        Snackbar.make(findViewById(android.R.id.content), String.valueOf(e.getMessage()), Snackbar.LENGTH_SHORT).show();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(findViewById(android.R.id.content), e.getMessage(), Snackbar.LENGTH_SHORT).show();

        }
    }
    /**
     * Builds the page list from the intent extras tabselect and fighttype. A fragment already
     * registered in the fragment manager under its tag is reused, and one is created only when
     * none is found.
     */
    private List<BsBaseFragment> getFragments(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<BsBaseFragment> list = new ArrayList<BsBaseFragment>();

        // Only tabselect "1" adds pages; any other value returns an empty list.
        if(getIntent().getStringExtra("tabselect").equals("1"))//会员查询
        {
            // The four fighttype values "single", "one", "1" and "2" get one page; every other
            // value gets two.
            if(getIntent().getStringExtra("fighttype").equals("single") || getIntent().getStringExtra("fighttype").equals("one") || getIntent().getStringExtra("fighttype").equals("1") || getIntent().getStringExtra("fighttype").equals("2"))
            {
                FindMemberFragment findMember1 = (FindMemberFragment)fragmentManager.findFragmentByTag("tag.FindMemberListViewFragment");
                if(findMember1 == null)
                    findMember1 = FindMemberFragment.newInstance(0);
                Collections.addAll(list,findMember1);

            }else
            {


                // Both branches look up the first page under the same tag, so an existing fragment
                // there is reused whatever newInstance argument this branch would pass.
                FindMemberFragment findMember1 = (FindMemberFragment)fragmentManager.findFragmentByTag("tag.FindMemberListViewFragment");
                if(findMember1 == null)
                    findMember1 = FindMemberFragment.newInstance(1);

                FindMemberFragmentTwo findMember2 = (FindMemberFragmentTwo)fragmentManager.findFragmentByTag("tag.FindMemberListViewFragment2");
                if(findMember2 == null)
                    findMember2 = FindMemberFragmentTwo.newInstance(2);
                Collections.addAll(list,findMember1,findMember2);
            }
        }

        return list;
    }

    /**
     * Reads the search text from the SearchView set as the action view of the toolbar menu's first
     * item.
     */
    public void display_nodata()
    {
        Toolbar tool = (Toolbar)findViewById(R.id.toolbar);
        Menu me = tool.getMenu();
        SearchView srView = (SearchView) me.getItem(0).getActionView();

        // With a query, pending requests in the "findinit" group are cancelled before the pages
        // are cleared, and the refresh layout is shown. With an empty query the race info is
        // fetched again and the no-data layout is shown.
        if(srView.getQuery().length() > 0)
        {
            Ion.getInstance(FindBaseActivity.this,"findinit").cancelAll();
            cleanUserList();
            findViewById(R.id.layout_nodata).setVisibility(View.GONE);
            findViewById(R.id.pull_to_refresh).setVisibility(View.VISIBLE);
        }
        else
        {
            getBSInfo();
            findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
            findViewById(R.id.pull_to_refresh).setVisibility(View.GONE);
        }
    }
}
