/*
 * Shows the court slots held by CGSelectedManager as a deletable list with a running total, and
 * posts them as one order to the shared JSON interface. The activity and its adapter share mList,
 * which initView fills from the manager once. Per-row delete calls the manager, redraws the list
 * and rereads the total. On submit, each selected map becomes an order entry alongside the user
 * token, the recordid extra and a description. A success reply opens a dialog whose button returns
 * to MainActivity.
 */
package com.bradador.badminton.activity.CG;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.activity.MainActivity;
import com.bradador.badminton.model.CGSelectedManager;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class CGSubmitActivity extends Activity {
    /**
     * Rows backing the adapter. Each map must hold date, time, cgid, venueid, venuename, price and
     * id, because both getView and SubmitData read these keys.
     */
    private List<Map<String,Object>> mList;
    private ListView listView;
    private MyAdapter listadapter ;
    private Button btn_submit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgsubmit);
        initTitle();
        initView();
    }
    private void initTitle(){
        Button leftbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.left_button);
        Button rightbutton = (Button) findViewById(R.id.title_layout).findViewById(R.id.right_button);
        TextView header_title = (TextView) findViewById(R.id.title_layout).findViewById(R.id.header_title);
        header_title.setText(getResources().getString(R.string.title_activity_cgsubmit));
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CGSubmitActivity.this.finish();
            }
        });
        // The header's right button has no role on this screen, so it is hidden rather than left
        // without a handler.
        rightbutton.setVisibility(View.GONE);
    }

    private void initView(){
        // mList must be set before the adapter is attached, since getCount dereferences it and a
        // null list would throw on the first layout.
        mList = CGSelectedManager.getInstance().GetSelectedList();
        listView = (ListView) findViewById(R.id.mylistview);
        listadapter = new MyAdapter(this);
        listView.setAdapter(listadapter);
        UpdatePrice();
        btn_submit = (Button)findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard asks the manager for its current list, not mList, so deletions made on
                // this screen are counted before an order is sent.
                if (CGSelectedManager.getInstance().GetSelectedList().size() > 0)
                    SubmitData();
                else
                    Toast.makeText(CGSubmitActivity.this, getResources().getString(R.string.msg_dcg_submit_empty), Toast.LENGTH_LONG).show();
            }
        });

    }
    /**
     * Reads the sum from the manager on every call, so callers must invoke it again after any
     * selection change to keep the label current.
     */
    private void UpdatePrice(){
        TextView tv_display = (TextView)findViewById(R.id.tv_display);
        tv_display.setText("总价:" + CGSelectedManager.getInstance().GetSumPrice() + "元");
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
     * Builds the request in two stages. Fields are added to an org.json object, which is then
     * converted into the Gson form that Ion sends. Any exception outside the inner block is shown
     * as a toast.
     */
    public void SubmitData(){
        try {
            JSONObject param = new JSONObject();
            try {
                param.put("type", 188);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                // recordid comes from the launching Intent. If the extra is absent, getStringExtra
                // returns null and JSONObject.put drops the key.
                param.put("recordid", getIntent().getStringExtra("recordid"));

                JSONArray param_array = new JSONArray();
                // Copies the manager's values as they are, without conversion, so time and price
                // keep whatever types the manager stored.
                for (Map<String,Object> item : CGSelectedManager.getInstance().GetSelectedList()){
                    JSONObject pobject = new JSONObject();
                    pobject.put("id",item.get("id"));
                    pobject.put("date",item.get("date"));
                    pobject.put("time",item.get("time"));
                    pobject.put("cgid",item.get("cgid"));
                    pobject.put("venueid",item.get("venueid"));
                    pobject.put("venuename",item.get("venuename"));
                    pobject.put("price",item.get("price"));
                    param_array.put(pobject);
                }
                param.put("order", param_array);

                // requestid and sign carry the same fixed literal on every request.
                param.put("requestid", "145285698");
                param.put("sign", "145285698");
                TextView tv_desc = (TextView)findViewById(R.id.tv_desc);
                // An empty description field is replaced by a fixed default text, so the content
                // key is always sent.
                if (tv_desc.getText().length() <= 0){
                    param.put("content","电话预定");
                }else{
                    param.put("content",tv_desc.getText().toString());
                }


            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // Ion's setJsonObjectBody takes a Gson JsonObject, so the org.json payload is
            // serialized to a string and parsed back.
            JsonObject  paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // A non-null exception means the request itself failed. In that case
                            // json is not read.
                            if (e != null) {
                                //得到错误，显示错误信息
                                Toast.makeText(CGSubmitActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                //成功返回，判断返回值
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    // Only status 1 counts as success. Any other value shows
                                    // errmsg. A reply missing either key makes getInt or getString
                                    // throw, and that message is toasted by the catch below.
                                    if (result.getInt("status") == 1) {
                                        close_dialog(result.getString("msg"));
                                    } else {
                                        Toast.makeText(CGSubmitActivity.this, result.getString("errmsg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(CGSubmitActivity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(this, e1.getMessage(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * The dialog can be cancelled, and then the user stays on this screen. Only the positive
     * button leads to MainActivity.
     */
    protected void close_dialog(String message) {
        new MaterialDialog.Builder(this)
                .title("提示")
                .cancelable(true)
                .content(message)
                .positiveText("关闭")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        Intent intent = new Intent(CGSubmitActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing after startActivity takes this screen off the back stack, so
                        // Back from MainActivity does not return to a submitted order.
                        CGSubmitActivity.this.finish();
                    }
                })
                .show();
    }

    /**
     * Caches one row's child views in the row's tag, so a recycled row skips the findViewById
     * lookups.
     */
    public class ViewHolder {
        public TextView tv_date;
        public TextView tv_time;
        public TextView tv_venuename;
        public TextView tv_price;
        public Button btn_del;
    }
    public class MyAdapter extends BaseAdapter  {

        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The row count follows mList, so notifyDataSetChanged reflects only changes that are
            // visible through that same list object.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            final int pos = position;
            // A null convertView means no row is available for reuse. A new row is inflated and
            // its holder attached; otherwise the holder stored earlier is reused.
            if (convertView == null) {
                holder=new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.list_gwc_item, parent, false);
                holder.tv_date = (TextView)convertView.findViewById(R.id.tv_date);
                holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
                holder.tv_venuename = (TextView)convertView.findViewById(R.id.tv_venuename);
                holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
                holder.btn_del = (Button)convertView.findViewById(R.id.btn_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }

            // The date string goes through both GlobalSystemUtils helpers, and the two results are
            // joined with no separator.
            holder.tv_date.setText(GlobalSystemUtils.getShortDate((String) mList.get(position).get("date")) + GlobalSystemUtils.getWeek((String) mList.get(position).get("date")));
            // time must be a numeric string, since Integer.valueOf throws otherwise. A value of
            // "9" is shown as "9:00-10:00".
            int TimeID = Integer.valueOf((String) mList.get(position).get("time"));
            holder.tv_time.setText(String.format("%d:00-%d:00",TimeID,TimeID + 1));
            holder.tv_venuename.setText((String) mList.get(position).get("venuename"));
            // Forces two decimals, so a price of "35" shows as "35.00" and "8.5" as "8.50".
            DecimalFormat df = new DecimalFormat("##0.00");
            holder.tv_price.setText(df.format(Double.valueOf((String) mList.get(position).get("price"))));
            // The listener is replaced on every bind, so a recycled row always deletes the entry
            // at its current position.
            holder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The manager identifies the entry by date, time, cgid and venueid together,
                    // so the id and price fields play no part in removal.
                    CGSelectedManager.getInstance().Remove_CG((String) mList.get(pos).get("date"),(String) mList.get(pos).get("time"),(String) mList.get(pos).get("cgid"),(String) mList.get(pos).get("venueid"));
                    // Redraws the rows first, then recomputes the total, so the list and the price
                    // label both reflect the removal.
                    listadapter.notifyDataSetChanged();
                    UpdatePrice();
                }
            });
            return convertView;
        }


    }
}
