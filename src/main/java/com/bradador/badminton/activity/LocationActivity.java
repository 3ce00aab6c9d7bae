/*
 * Lets the user pick a location from a two-level list fetched from the server, then returns the
 * pick to the calling activity. onCreate sets up the title bar and the list view, then getAppData
 * shows a blocking progress dialog and posts a request whose type code depends on the "source"
 * extra. A successful reply fills mList with one map per group. That list backs both the nested
 * LocationAdapter and the child-click listener, so it is null until the reply arrives, and no
 * adapter is set before then. Choosing a child sends its text back under LOCATION_RESULT with
 * RESULT_OK and closes the screen.
 */
package com.bradador.badminton.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.diegocarloslima.fgelv.lib.FloatingGroupExpandableListView;
import com.diegocarloslima.fgelv.lib.WrapperExpandableListAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LocationActivity extends Activity {
    /**
     * Built as modal and non-cancelable in getAppData; every outcome of the request dismisses it.
     */
    MaterialDialog progressDialog;

    private FloatingGroupExpandableListView list;
    private List<String> groupData = new ArrayList<String>();
    private List<List<String>> childData = new ArrayList<List<String>>();

    /**
     * Holds one entry per group, each with "name" (String) and "childs" (List<String>), and is
     * replaced as a whole on each successful reply.
     */
    private List<Map<String,Object>> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);
        initTitle();
        initView();
        // Runs last so the list view already exists when the reply callback calls setAdapter and
        // expandGroup on it.
        getAppData();
    }
    private void initView(){
        TextView tv_city = (TextView) findViewById(R.id.tv_city);
        tv_city.setText(getIntent().getStringExtra("current"));

        list = (FloatingGroupExpandableListView) findViewById(R.id.expand_list);
        list.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Uses the clicked positions as indexes into mList, not into the adapter. Example:
                // for mList [{name:"A", childs:["x","y"]}], group 0 and child 1 return "y".
                List<String> childlist = (List<String>) mList.get(groupPosition).get("childs");
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("LOCATION_RESULT", childlist.get(childPosition));
                intent.putExtras(bundle);
                // The result is set before finish so the caller's onActivityResult receives it.
                setResult(RESULT_OK, intent);
                finish();
                return false;
            }
        });

    }
    private void initTitle() {
        Button leftbutton = ((Button)findViewById(R.id.title_layout).findViewById(R.id.left_button));
        Button rightbutton = ((Button)findViewById(R.id.title_layout).findViewById(R.id.right_button));
        TextView header_title = ((TextView)findViewById(R.id.title_layout).findViewById(R.id.header_title));

        header_title.setText(getResources().getString(R.string.title_activity_location));
        leftbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });

        rightbutton.setVisibility(View.GONE);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }



    /**
     * Reads everything from the outer activity's mList at call time, so it must only be attached
     * after mList is filled, as getAppData does.
     */
    public class LocationAdapter extends BaseExpandableListAdapter {
        private final Context mContext;
        private final LayoutInflater mLayoutInflater;

        public LocationAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getGroupCount() {
            return mList.size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return mList.get(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are just positions, which is consistent with hasStableIds returning false.
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when no recycled row is offered; a reused row just gets its
                // tv_title text replaced.
                convertView = mLayoutInflater.inflate(R.layout.listview_location_item, parent, false);
            }

            TextView text = (TextView) convertView.findViewById(R.id.tv_title);
            text.setText((String)mList.get(groupPosition).get("name"));

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Expects each group map to carry a non-null "childs" list, which the reply parsing
            // puts for every group it adds.
            List<String> childlist = (List<String>) mList.get(groupPosition).get("childs");
            return childlist.size();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            List<String> childlist = (List<String>) mList.get(groupPosition).get("childs");
            return childlist.get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.listview_location_child_item, parent, false);
            }

            TextView text = (TextView) convertView.findViewById(R.id.tv_title);
            List<String> childlist = (List<String>) mList.get(groupPosition).get("childs");
            text.setText(childlist.get(childPosition));

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }




    public void getAppData(){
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
                // Source "jlb" and source "dcg" pick different type codes, and any other source
                // adds no "type" key. A missing extra throws at equals and is caught here, so the
                // request then goes out with no fields at all.
                String mSource = getIntent().getStringExtra("source");
                if(mSource.equals("jlb"))
                    param.put("type", 3011);
                else if(mSource.equals("dcg"))
                {
                    param.put("type", 118);
                }
                // requestid and sign are fixed values, sent with every request whatever the
                // source.
                param.put("requestid", "145285698");
                param.put("sign", "145285698");

            }catch (Exception e){
                e.printStackTrace();
            }

            JsonParser parser = new JsonParser();
            // Ion's setJsonObjectBody takes a Gson JsonObject, so the org.json object is converted
            // through its string form.
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL+GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type","application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // On a transport error the dialog is dismissed here, the list stays
                            // without an adapter, and the exception message is shown.
                            if(e!=null)
                            {
                                progressDialog.dismiss();
                                Toast.makeText(LocationActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                            else
                            {
                                try {
                                    // Converts the reply back to org.json for reading. A status of
                                    // 1 takes the success branch; any other status shows the
                                    // server's errmsg instead.
                                    JSONObject result = new JSONObject(json.toString());
                                    if(result.getInt("status") == 1) {
                                        JSONArray jsonArray = result.getJSONArray("contents");
                                        JSONObject jsonObject ;


                                        // Example: contents
                                        // [{"name":"A","childs":[{"value":"x"},{"value":"y"}]}]
                                        // becomes one map {name:"A", childs:["x","y"]}, giving one
                                        // group with two children. A missing key or a non-object
                                        // element throws and drops to the catch below, leaving
                                        // mList partly built and no adapter set.
                                        mList = new ArrayList<Map<String,Object>>();
                                        for(int i = 0;i<jsonArray.length();i++)
                                        {
                                            jsonObject =(JSONObject) (jsonArray.opt(i)) ;
                                            Map<String,Object> map =new HashMap<String,Object>();
                                            map.put("name", jsonObject.getString("name"));



                                            JSONArray childsArray = jsonObject.getJSONArray("childs");
                                            List<String> childList =new ArrayList<String>(childsArray.length());
                                            for (int j=0;j<childsArray.length();j++){
                                                childList.add(((JSONObject)childsArray.opt(j)).getString("value"));
                                            }
                                            map.put("childs",childList);
                                            mList.add(map);
                                        }
                                        LocationAdapter adapter = new LocationAdapter(LocationActivity.this);
                                        WrapperExpandableListAdapter wrapperAdapter = new WrapperExpandableListAdapter(adapter);
                                        list.setAdapter(wrapperAdapter);


                                        // Expands every group, so all children are visible at
                                        // once.
                                        for (int i = 0; i < wrapperAdapter.getGroupCount(); i++) {
                                            list.expandGroup(i);
                                        }


                                    }else {
                                        Toast.makeText(LocationActivity.this, result.getString("errmsg"), Toast.LENGTH_LONG).show();
                                    }

                                }catch (Exception ee){
                                    ee.printStackTrace();
                                    Toast.makeText(LocationActivity.this,ee.getMessage(),Toast.LENGTH_LONG).show();
                                }

                                // Reached after either status branch or a parse exception, so the
                                // dialog closes on every completed request.
                                progressDialog.dismiss();
                            }


                        }
                    });
        } catch (Exception e) {
            // Catches failures raised while building the dialog or starting the request; errors
            // inside the callback are handled there.
            e.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(this, e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
