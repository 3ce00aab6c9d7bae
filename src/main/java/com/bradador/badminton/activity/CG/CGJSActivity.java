/*
 * Shows a venue's detail screen. On creation it registers a broadcast receiver for three action
 * keys, then sends three requests for the venue id taken from the launching intent's "cgid" extra.
 * Two requests go through NetTask and name an action key. The third posts JSON directly with Ion
 * and stores the returned opening hours in start_time and end_time. The receiver fills the venue
 * details through updateLayout, fills the weekday tiles and replaces currentdate and currenthour.
 * These four fields are read at click time when a tile or the more-dates row opens
 * CGSelectNewActivity, so the values passed depend on which replies have already arrived.
 */
package com.bradador.badminton.activity.CG;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CGJSActivity extends Activity {

    //场馆名称
    private TextView tv_cgname;

    //场馆图片
    private ImageView iv_cgimage;

    //更多预订日期
    private RelativeLayout layout_moredate;

    //场馆描述
    private TextView tv_desc;

    //距地址
    private TextView tv_distance;

    //停车
    private TextView tv_service1;
    /**
     * Backgrounds of tv_service2 and tv_service3 follow the "equip" and "card" flags in
     * updateLayout, as tv_service1 follows "park".
     */
    private TextView tv_service2;
    private TextView tv_service3;

    //评分
    private RatingBar rb_star;

    //价格
    private TextView tv_price;

    //电话
    private Button btn_phone;
    /**
     * tv_phone shows the number as text, while btn_phone holds the same number as its tag for
     * dialing.
     */
    private TextView tv_phone;

    //开始时间
    private String start_time = "0";
    //结束时间
    private String end_time = "24";

    //当前日期
    private String currentdate;
    //当前小时
    private String currenthour;

    /**
     * The receiver is registered before initView sends the requests, so it is already listening
     * when replies for these actions come in.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cgjs);

        //添加系统通知
        IntentFilter mFilter = new IntentFilter();
        // The three actions match the keys the receiver tests, one branch for each.
        mFilter.addAction(NetTask.NT_DCG_INFO);
        mFilter.addAction(NetTask.NT_DCG_WEEK);
        mFilter.addAction(NetTask.NT_DCG_TIME);
        registerReceiver(mSystemReceiver, mFilter);

        // currentdate starts as the device's date in yyyy-MM-dd form and currenthour starts empty;
        // both are replaced by the server's values when the week reply arrives.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate =new Date(System.currentTimeMillis());//获取当前时间
        currentdate = formatter.format(curDate);
        currenthour = "";

        // initTitle runs first and initView runs last, because initView ends by sending the
        // requests and every view must be found before a reply can update it.
        initTitle();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered once in onCreate, so the activity keeps no listener
        // after it is gone.
        super.onDestroy();
        //释放广播
        unregisterReceiver(mSystemReceiver);
    }

    private void initTitle(){
        //初始化标题栏
        Button leftbutton = (Button)this.findViewById(R.id.title_layout).findViewById(R.id.left_button);
        // The right title button is looked up only so that it can be hidden.
        Button rightbutton = (Button)this.findViewById(R.id.title_layout).findViewById(R.id.right_button);
        TextView header_title = (TextView)this.findViewById(R.id.title_layout).findViewById(R.id.header_title);
        header_title.setText(this.getResources().getString(R.string.title_activity_cgjs));
        leftbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CGJSActivity.this.finish();
            }
        });
        rightbutton.setVisibility(View.GONE);
    }

    private void initView() {

        //场馆图片
        iv_cgimage = (ImageView)this.findViewById(R.id.iv_cgimage);

        //场馆名称
        tv_cgname = (TextView)this.findViewById(R.id.tv_cgname);

        //更多预订日期
        layout_moredate = (RelativeLayout)this.findViewById(R.id.layout_moredate);
        // Reads currentdate, currenthour, start_time and end_time when clicked, not when the
        // listener is set, so the extras reflect whatever replies have arrived by then.
        layout_moredate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CGJSActivity.this, CGSelectNewActivity.class);
                intent.putExtra("cgid", CGJSActivity.this.getIntent().getStringExtra("cgid"));
                intent.putExtra("date", currentdate);
                intent.putExtra("cur_time", currenthour);
                intent.putExtra("starttime", start_time);
                intent.putExtra("endtime", end_time);
                CGJSActivity.this.startActivity(intent);
            }
        });

        //场馆描述
        tv_desc = (TextView)this.findViewById(R.id.tv_desc);

        //距地址
        tv_distance = (TextView) this.findViewById(R.id.tv_distance);

        //停车
        tv_service1 = (TextView) this.findViewById(R.id.tv_service1);
        tv_service2 = (TextView) this.findViewById(R.id.tv_service2);
        tv_service3 = (TextView) this.findViewById(R.id.tv_service3);

        //评分
        rb_star = (RatingBar) this.findViewById(R.id.rb_star);

        //价格
        tv_price = (TextView) this.findViewById(R.id.tv_price);

        //电话
        btn_phone = (Button)this.findViewById(R.id.btn_phone);
        tv_phone = (TextView)this.findViewById(R.id.tv_phone);

        // All three requests use the same "cgid" extra. They are sent in this order, but nothing
        // here makes the replies come back in that order.
        getAppData(this.getIntent().getStringExtra("cgid"));
        getYDData(getIntent().getStringExtra("cgid"));
        getTimeData(getIntent().getStringExtra("cgid"));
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
     * Builds the info request as a JSON string and passes it to NetTask with NT_DCG_INFO as both
     * the "requestid" field and the key, so the reply is handled by the NT_DCG_INFO branch of the
     * receiver. A JSONException from put is only logged, and then nothing is sent.
     */
    public void getAppData(String cgid){
        try {
            JSONObject param = new JSONObject();
            param.put("type",2116);
            param.put("id",cgid);
            param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param.put("requestid", NetTask.NT_DCG_INFO);
            param.put("sign","145285698");
            NetTask.getInstance().getData(this,param.toString(),NetTask.NT_DCG_INFO);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as getAppData with type 2119 and key NT_DCG_WEEK; its reply fills the weekday
     * tiles.
     */
    public void getYDData(String cgid){
        try {
            JSONObject param = new JSONObject();
            param.put("type",2119);
            param.put("id",cgid);
            param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            param.put("requestid", NetTask.NT_DCG_WEEK);
            param.put("sign","145285698");
            NetTask.getInstance().getData(this,param.toString(),NetTask.NT_DCG_WEEK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the opening-hours request directly with Ion instead of through NetTask, and handles
     * the reply in its own callback instead of in the receiver.
     */
    public void getTimeData(String cgid){

        try {
            final JSONObject param = new JSONObject();

            // Because this inner catch only logs, a failed put still sends whatever fields were
            // added before it.
            try {
                param.put("type", 2121);
                param.put("id", cgid);
                param.put("usertoken", SharedPreUtils.getInstance().getUserToken());
                param.put("requestid", "145285698");
                param.put("sign","145285698");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Ion's setJsonObjectBody takes a Gson JsonObject, so the org.json object is turned
            // into text and parsed back into the Gson type.
            JsonParser parser = new JsonParser();
            JsonObject paramObject = parser.parse(param.toString()).getAsJsonObject();

            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type","application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject json) {
                            // A non-null exception means the request or its JSON parsing failed;
                            // its message is shown and the hours keep their previous values.
                            if(e != null){
                                Toast.makeText(CGJSActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }else{
                                try {
                                    JSONObject result = new JSONObject(json.toString());
                                    // Only status 1 overwrites the hours; any other status shows
                                    // the server's errmsg. A missing status, errmsg or hours key
                                    // throws JSONException, which is caught below and shown as a
                                    // toast.
                                    if(result.getInt("status") == 1){
                                        start_time = result.getString("starttime");
                                        end_time = result.getString("endtime");
                                    }else {
                                        Toast.makeText(CGJSActivity.this, result.getString("errmsg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(CGJSActivity.this, ee.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    });
        } catch (Exception e1) {
            // Catches failures while the request is built or sent, such as a parse error in the
            // conversion above.
            e1.printStackTrace();
            Toast.makeText(CGJSActivity.this, e1.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Dispatches on the broadcast action. Each branch acts only when the "status" extra is the
     * string "true". Any exception in any branch, such as a missing key or a null extra, ends in a
     * toast with its message.
     */
    private BroadcastReceiver mSystemReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            try{
                if (intent.getAction().equals(NetTask.NT_DCG_INFO)){
                    if(intent.getStringExtra("status").equals("true")) {
                        JSONObject result = new JSONObject(intent.getStringExtra("content"));
                        Map<String, Object> info_map = new HashMap<String, Object>();
                        info_map.put("title", result.getString("title"));
                        info_map.put("tel", result.getString("tel"));
                        info_map.put("address", result.getString("address"));
                        info_map.put("pic", result.getString("pic"));
                        // The "info" field is Base64 text that decodes to UTF-8. If the charset is
                        // refused, info stays null and a null description reaches updateLayout.
                        String info = null;
                        try {
                            info = new String(android.util.Base64.decode(result.getString("info"), android.util.Base64.DEFAULT), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        info_map.put("info", info);
                        info_map.put("park", result.getString("park"));
                        info_map.put("equip", result.getString("equip"));
                        info_map.put("card", result.getString("card"));
                        info_map.put("starttime", result.getString("starttime"));
                        info_map.put("endtime", result.getString("endtime"));
                        info_map.put("minprice", result.getString("minprice"));
                        info_map.put("star", result.getString("star"));
                        // The placeholder "暂无" is shown as "0m"; any other distance text is passed
                        // on unchanged.
                        if(result.getString("distance").equals("暂无")) {
                            info_map.put("distance", "0m");
                        } else {
                            info_map.put("distance", result.getString("distance"));
                        }
                        // Every field is read with getString before this call, so a single missing
                        // key throws first and the layout is never partly updated.
                        updateLayout(info_map);
                    }
                }else if (intent.getAction().equals(NetTask.NT_DCG_WEEK)){
                    if(intent.getStringExtra("status").equals("true")){
                        JSONObject result = new JSONObject(intent.getStringExtra("content"));
                        // Server values replace the local defaults and later decide which tile
                        // counts as today.
                        currentdate = result.getString("currentdate");
                        currenthour = result.getString("currenthour");
                        // Element i of orderstatus fills the tile named layout_weekday(i+1); for
                        // example, i = 0 looks up "layout_weekday1". The array must not be longer
                        // than the number of such tiles, because an unmatched name gives id 0, the
                        // findViewById chain that follows throws, and the loop stops at a toast.
                        JSONArray jsonArray = result.getJSONArray("orderstatus");
                        for(int i = 0; i < jsonArray.length(); i ++){
                            JSONObject jsonObject2 = (JSONObject) jsonArray.opt(i);

                            int layoutid = getResources().getIdentifier(String.format("layout_weekday%d", i + 1), "id", getPackageName());

                            //日期&星期
                            TextView tv_date = (TextView) findViewById(layoutid).findViewById(R.id.tv_date);
                            TextView tv_week = (TextView) findViewById(layoutid).findViewById(R.id.tv_week);
                            // The text shows the short form of the date, and the tag keeps the
                            // full date string for the click handler and for the comparison with
                            // currentdate.
                            tv_date.setText(GlobalSystemUtils.getShortDate(jsonObject2.getString("date")));
                            tv_date.setTag(jsonObject2.getString("date"));
                            tv_week.setText(GlobalSystemUtils.getWeek(jsonObject2.getString("date")));

                            //是否基本满场
                            ImageView iv_full = (ImageView)findViewById(layoutid).findViewById(R.id.iv_full);
                            // A "value" of "1" shows the full marker; any other value hides it,
                            // and INVISIBLE keeps the tile's spacing.
                            if(jsonObject2.getString("value").equals("1")){
                                iv_full.setVisibility(View.VISIBLE);
                            }else{
                                iv_full.setVisibility(View.INVISIBLE);
                            }

                            //设置当前日期
                            ImageView iv_current = (ImageView)findViewById(layoutid).findViewById(R.id.iv_current);
                            // Only the tile whose date equals the server's currentdate shows the
                            // current-day marker.
                            if(jsonObject2.getString("date").equals(currentdate)){
                                iv_current.setVisibility(View.VISIBLE);
                            }else {
                                iv_current.setVisibility(View.INVISIBLE);
                            }

                            // The clicked tile's tag gives the date. The current hour is passed
                            // only when that date equals currentdate at click time, so a later
                            // date opens with an empty cur_time.
                            findViewById(layoutid).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                                    Intent intent = new Intent(CGJSActivity.this, CGSelectNewActivity.class);
                                    intent.putExtra("cgid", CGJSActivity.this.getIntent().getStringExtra("cgid"));
                                    intent.putExtra("date", (String)tv_date.getTag());
                                    if(((String)tv_date.getTag()).equals(currentdate)){
                                        intent.putExtra("cur_time", currenthour);
                                    }else{
                                        intent.putExtra("cur_time", "");
                                    }
                                    intent.putExtra("starttime", start_time);
                                    intent.putExtra("endtime", end_time);
                                    CGJSActivity.this.startActivity(intent);
                                }
                            });
                        }
                    }
                }else if (intent.getAction().equals(NetTask.NT_DCG_TIME)){
                    // Same effect as the success path of the Ion callback in getTimeData: it
                    // replaces the opening hours used by later clicks.
                    if(intent.getStringExtra("status").equals("true")){
                        JSONObject result = new JSONObject(intent.getStringExtra("content"));
                        start_time = result.getString("starttime");
                        end_time = result.getString("endtime");
                    }
                }
            } catch (Exception e) {
                // Uses the receiver's context for the toast, which here is the registering
                // activity.
                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Expects every map value to be a String, except "info", which may be null. The "star" score
     * is halved onto the rating bar; for example, "7" gives 3.5 stars. A non-numeric star throws
     * from Float.valueOf, and because this method runs inside the receiver's try, that ends in its
     * toast. At the end, Glide loads "pic" into the image, shows face_null while loading and
     * dcg_list_default_icon on failure, and caches the processed result on disk.
     */
    protected void updateLayout(final Map<String, Object> info_map) {

        //场馆名称
        tv_cgname.setText((String) info_map.get("title"));

        //场馆描述
        tv_desc.setText(Html.fromHtml((String) info_map.get("info"), null, null));

        //评分
        rb_star.setRating(Float.valueOf((String)info_map.get("star")) / 2.0f);

        //最低价格
        tv_price.setText((String) info_map.get("minprice"));

        //距地址
        tv_distance.setText((String) info_map.get("distance"));
        // The distance row gets a click listener that does nothing.
        findViewById(R.id.layout_distance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        //停车
        if (((String)info_map.get("park")).equals("1")) {
            // A flag of "1" gives the blue drawable; anything else gives a flat gray background.
            // The same rule applies to equip and card below.
            tv_service1.setBackgroundResource(R.drawable.blue_background);
        }else {
            tv_service1.setBackgroundColor(Color.GRAY);
        }
        if (((String)info_map.get("equip")).equals("1")) {
            tv_service2.setBackgroundResource(R.drawable.blue_background);
        }else {
            tv_service2.setBackgroundColor(Color.GRAY);
        }
        if (((String)info_map.get("card")).equals("1")) {
            tv_service3.setBackgroundResource(R.drawable.blue_background);
        }else {
            tv_service3.setBackgroundColor(Color.GRAY);
        }

        // The number is stored twice, so there are two dial paths: the layout_phone row reads it
        // from the captured map, and the button reads it from its own tag. Both give the same
        // value.
        btn_phone.setTag(info_map.get("tel"));
        tv_phone.setText((String) info_map.get("tel"));
        findViewById(R.id.layout_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call, so no call permission is used.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+(String)info_map.get("tel")));
                CGJSActivity.this.startActivity(intent);
            }
        });
        btn_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+(String)view.getTag()));
                CGJSActivity.this.startActivity(intent);
            }
        });

        //设置图片
        Glide.with(this).load((String) info_map.get("pic"))
                .diskCacheStrategy(DiskCacheStrategy.RESULT)// 缓存处理后的图片
                .placeholder(R.drawable.face_null)
                .error(R.drawable.dcg_list_default_icon)
                .into(iv_cgimage);
    }
}
