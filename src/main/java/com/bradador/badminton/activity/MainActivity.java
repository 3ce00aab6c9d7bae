/*
 * Builds a paged main screen from a list of page maps, each holding a page type, tab icon, tab
 * label and the fragment that supplies the page. onCreate fills that list, binds it to the
 * NoScrollViewPager through MyAdapter, and attaches a hidden NavigationTabBar whose page-change
 * callback refreshes the selected fragment. Every launch or new intent goes through initView,
 * which decodes a Base64 JSON payload from the "type" extra and then opens the message screen or
 * one of three confirm/cancel dialogs. Each dialog reads ids from that JSON and passes the user's
 * choice to MessageManager. The static instance field points at the live activity from the end of
 * onCreate until onDestroy.
 */
package com.bradador.badminton.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gigamole.library.ntb.NavigationTabBar;
import com.tencent.android.tpush.XGPushManager;
import com.bradador.badminton.activity.BS.BSListActivity;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.MessageManager;
import com.bradador.badminton.model.NoScrollViewPager;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shares the position index across three structures: entry i of mFragmentlist is pager page i, tab
 * model i, and colour i of the default_preview array.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set only at the end of onCreate and cleared first thing in onDestroy, so it is null before
     * setup finishes and after destruction; callers must check for null.
     */
    public static MainActivity instance = null;
    /**
     * Each map uses the keys "type" (a CYPageType), "icon" (a drawable resource id stored as
     * Integer), "iconname" (a String) and "content" (the page fragment, which onPageSelected casts
     * to BaseFragment). MyAdapter holds this same list object rather than a copy.
     */
    public ArrayList<HashMap<String, Object>> mFragmentlist = new ArrayList<HashMap<String, Object>>();
    /**
     * In onCreate only MATCH is registered as a page; the other constants have no entry in
     * mFragmentlist, so looking them up returns null.
     */
    public static enum CYPageType{JLB,DCG,JFP,ME,MATCH,MSG,SCORE,EXAM,TRAIN};
    /**
     * Starts as JLB, then onCreate overwrites it with the first page's type, MATCH. Nothing in
     * this class changes it when the user switches pages.
     */
    private CYPageType cur_pagetype = CYPageType.JLB;
    /**
     * Holds the id of the thread that ran onCreate, which is the main thread for an activity.
     */
    private long curentThread;
    private long firstTime = 0;

    /**
     * Scans the list from the start and returns the first map whose "type" entry is the given
     * constant, or null if none matches. Using == works because enum constants are singletons.
     * Example: with only MATCH registered, getFragmentByType(MATCH) returns entry 0 and
     * getFragmentByType(ME) returns null.
     */
    public HashMap<String, Object> getFragmentByType(CYPageType type) {
        for(int i=0;i<mFragmentlist.size();i++) {
            if(mFragmentlist.get(i).get("type")==type) {
                return mFragmentlist.get(i);
            }
        }
        return null;
    }

    public CYPageType getCur_pagetype() {
        return cur_pagetype;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        int height = metric.heightPixels;
        float density = metric.density;
        int densityDpi = metric.densityDpi;

        int display_width   = getWindowManager().getDefaultDisplay().getWidth();
        int display_height  = getWindowManager().getDefaultDisplay().getHeight();
        int width_margin  = (int)this.getResources().getDimension(R.dimen.jfp_place_margin);

        // Read on the calling thread during onCreate, so it records the main thread's id.
        curentThread = Thread.currentThread().getId();

        // If anything in this block throws, the error is only printed and the list may stay empty.
        // The pager then gets zero pages and the tab loop below adds no models.
        try {
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("type", CYPageType.MATCH);
            map.put("icon", R.drawable.maintab_5_selector);
            map.put("iconname", getResources().getString(R.string.main_tablabel_bs));
            // Created once here and kept in the map. MyAdapter.getItem returns this same instance
            // instead of building a new one.
            map.put("content", new BSListActivity());
            mFragmentlist.add(map);
            // Ties the current type to position 0, the page the pager and tab bar start on.
            cur_pagetype = (CYPageType) mFragmentlist.get(0).get("type");
        } catch (Exception ex) {
            ex.printStackTrace();
        }



        final NoScrollViewPager viewPager = (NoScrollViewPager) findViewById(R.id.tabmain_viewPager);
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(),mFragmentlist);
        viewPager.setAdapter(adapter);

        final NavigationTabBar navigationTabBar = (NavigationTabBar) findViewById(R.id.ntb_horizontal);
        // Hidden with GONE, but still bound to the pager below, so its page-change listener is
        // what triggers updateData.
        navigationTabBar.setVisibility(View.GONE);

        // Indexed by list position in the loop below. The array needs at least as many entries as
        // mFragmentlist; otherwise colors[i] throws ArrayIndexOutOfBoundsException, and nothing
        // here catches it.
        final String[] colors = getResources().getStringArray(R.array.default_preview);

        final ArrayList<NavigationTabBar.Model> models = new ArrayList<NavigationTabBar.Model>();
        for(int i=0;i< mFragmentlist.size();i++) {
            models.add(
                    new NavigationTabBar.Model.Builder(
                            getResources().getDrawable((int)mFragmentlist.get(i).get("icon")),
                            Color.parseColor(colors[i])
                    ).title((String)mFragmentlist.get(i).get("iconname"))
                            .build()
            );
        }
        navigationTabBar.setModels(models);
        // Index 0 makes the first list entry the starting page for both the tab bar and the pager.
        navigationTabBar.setViewPager(viewPager, 0);
        navigationTabBar.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Works because the models were built in list order, so model index and list index
                // always match.
                final NavigationTabBar.Model model = navigationTabBar.getModels().get(position);
                model.hideBadge();
                // Requires every "content" value to be a BaseFragment; any other Fragment type
                // makes this cast throw a ClassCastException when that page is selected.
                BaseFragment fm = (BaseFragment)mFragmentlist.get(position).get("content");
                fm.updateData();

            }
        });

        // Keeps up to five pages on each side of the current one alive. With the single page
        // registered above it has no visible effect.
        viewPager.setOffscreenPageLimit(5);

        // Published only after the pager and tab bar are wired, so code that reads a non-null
        // instance sees them set up.
        instance = this;
        initView(getIntent());
    }

    /**
     * When the "type" extra is present, this first broadcasts "minton_notify_clean", then
     * Base64-decodes the extra into JSON. If that JSON has a non-null "type" field, a true "mul"
     * extra opens MessageActivity. Otherwise the code string is dispatched: "1001" goes to
     * yz_dialog, "1002" to yqjf_dialog, "1003" to yz_result_dialog, and any other code does
     * nothing. Without the extra, the pager simply returns to page 0.
     */
    private void initView(Intent intent) {
        ViewPager viewPager = (ViewPager) findViewById(R.id.tabmain_viewPager);
        // This extra named "type" carries a Base64 string. It is separate from the page CYPageType
        // and from the JSON field of the same name.
        if(intent.getStringExtra("type")!=null) {

            // Sent before decoding, so the broadcast goes out even when the payload later fails to
            // parse.
            Intent del_intent = new Intent();
            del_intent.setAction("minton_notify_clean");
            this.sendBroadcast(del_intent);

            String b64 = intent.getStringExtra("type");
            // Malformed Base64 makes decode throw IllegalArgumentException here, before the try
            // below begins, so this method does not catch it. The bytes become a String in the
            // platform default charset, which is UTF-8 on Android.
            String msg = new String(Base64.decode(b64.getBytes(), Base64.DEFAULT));
            try {
                // This parse only drives the dispatch below. Each dialog method parses the same
                // msg string again on its own.
                JSONObject customJson = new JSONObject(msg);
                if (!customJson.isNull("type")) {
                    if (intent.getBooleanExtra("mul", false)) {
                        try {
                            Intent callintent = new Intent(this, MessageActivity.class);
                            startActivity(callintent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // getString turns a numeric JSON value into text, so {"type":1002} and
                        // {"type":"1002"} both route to yqjf_dialog.
                        String order_type = customJson.getString("type");
                        if (order_type.equals("1001")) {
                            yz_dialog(msg);
                        } else if (order_type.equals("1002")) {
                            yqjf_dialog(msg);
                        } else if (order_type.equals("1003")) {
                            yz_result_dialog(msg);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no payload, a new intent brings the user back to the first page.
            viewPager.setCurrentItem(0);
        }
    }



    @Override
    protected void onNewIntent(Intent intent) {
        // Handles the new intent before calling super. setIntent is never called, so getIntent()
        // still returns the intent that first launched the activity.
        initView(intent);
        super.onNewIntent(intent);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy so other code stops reaching this activity while it is
        // being torn down.
        instance = null;
        super.onDestroy();
        XGPushManager.unregisterPush(this);
        // The finalization and GC calls are only hints to the runtime; they do not guarantee a
        // collection.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The "mainmenu" resource is inflated first, and the settings item is added after it.
        getMenuInflater().inflate(R.menu.mainmenu,menu);

        // Id 1 matches the case in onOptionsItemSelected that opens SettingCenterActivity.
        menu.add(Menu.NONE, 1, Menu.NONE, getResources().getString(R.string.main_menu_setting));

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu( Menu menu) {
        // Runs each time the menu is about to be shown, so it removes everything
        // onCreateOptionsMenu added, including the settings item with id 1, before display.
        menu.clear();
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, so the selection is always consumed here; id 0 and unknown
        // ids do nothing.
        final int itemid = item.getItemId();
        switch (itemid) {
            case 0:
                break;
            case 1:
                Intent intent = new Intent(this, SettingCenterActivity.class);
                startActivity(intent);
                break;
        }

        return true;
    }

    /**
     * Shows the payload's "content" text with confirm and cancel buttons. Confirm calls accept_yz
     * and cancel calls reject_yz, each with the payload's "fightid". The id is only read when a
     * button is clicked, so a missing "fightid" fails at click time; that error is printed and the
     * dialog is already dismissed.
     */
    protected void yz_dialog(String message) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            // Both the challenge dialogs and the result dialogs use the same holo light theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            final JSONObject customJson = new JSONObject(message);
            builder .setMessage(customJson.getString("content"));
            builder.setTitle("提示");
            builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        MessageManager.getInstance().accept_yz(MainActivity.this, customJson.getString("fightid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        MessageManager.getInstance().reject_yz(MainActivity.this,customJson.getString("fightid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog ad = builder.create();
            // Tapping outside does not dismiss the dialog. The back key can still cancel it, and
            // in that case neither MessageManager call is made.
            ad.setCanceledOnTouchOutside(false);
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a match result whose layout depends on "fighttype": "1" inflates the singles layout
     * (two players), "2" the doubles layout (four players). Any other value leaves the view null,
     * so the dialog shows only the "content" message and buttons. Confirm and cancel send the
     * payload's "recordid" to accept_result or reject_result.
     */
    protected void yz_result_dialog(String message) {
        try {
            final JSONObject customJson = new JSONObject(message);

            View codeEntryView = null;
            String fighttype = customJson.getString("fighttype");
            // "fightinfo" holds JSON encoded as text, so it is parsed a second time. If it is a
            // nested object instead, getString returns that object's JSON text, which also parses.
            final JSONObject result = new JSONObject(customJson.getString("fightinfo"));

            LayoutInflater inflater = LayoutInflater.from(this);
            if(fighttype.equals("1")) {
                codeEntryView = inflater.inflate(R.layout.dialog_yz_result, null);

                TextView tv_bf = (TextView) codeEntryView.findViewById(R.id.tv_bf);
                tv_bf.setText(result.getString("score"));
                ImageView imga = (ImageView) codeEntryView.findViewById(R.id.img);
                ImageView imgb = (ImageView) codeEntryView.findViewById(R.id.imgb);
                TextView tv_user_a = (TextView) codeEntryView.findViewById(R.id.tv_user_a);
                TextView tv_user_b = (TextView) codeEntryView.findViewById(R.id.tv_user_b);
                tv_user_a.setText( result.getString("username"));
                tv_user_b.setText( result.getString("tousername"));
                // Face type "0" means "userpic" names a bundled drawable, looked up by name.
                // getIdentifier returns 0 for an unknown name; then nothing is loaded and the
                // ImageView keeps whatever the layout gives it. Any other face type treats
                // "userpic" as a URL for Glide.
                if (result.getString("userfacetype").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("userpic"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        // Glide shows face_null while loading and dcg_list_default_icon if loading
                        // fails. DiskCacheStrategy.RESULT caches the transformed, center-cropped
                        // image instead of the source.
                        Glide.with(MainActivity.this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).
                                error(R.drawable.dcg_list_default_icon).into(imga);
                    }
                } else {
                    String url = result.getString("userpic");
                    Glide.with(MainActivity.this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            placeholder(R.drawable.face_null).
                            error(R.drawable.dcg_list_default_icon).into(imga);
                }
                if (result.getString("touserfacetype").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("touserpic"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(MainActivity.this).load(img_id).
                                centerCrop().
                                crossFade().
                                placeholder(R.drawable.face_null).
                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                error(R.drawable.dcg_list_default_icon).into(imgb);
                    }
                } else {
                    String url = result.getString("touserpic");
                    Glide.with(MainActivity.this).load(url).
                            centerCrop().
                            crossFade().
                            placeholder(R.drawable.face_null).
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            error(R.drawable.dcg_list_default_icon).into(imgb);
                }

            } else if(fighttype.equals("2")) {
                // Doubles adds partner fields with a "1" suffix: username and username1 fill the
                // left side, and tousername and tousername1 fill the right. Each of the four
                // players has its own face-type check.
                codeEntryView = inflater.inflate(R.layout.dialog_yz_double_result, null);

                TextView tv_bf = (TextView) codeEntryView.findViewById(R.id.tv_bf);
                tv_bf.setText(result.getString("score"));
                ImageView im_left_one = (ImageView) codeEntryView.findViewById(R.id.iv_left_one);
                ImageView im_left_two = (ImageView) codeEntryView.findViewById(R.id.iv_left_two);
                ImageView im_right_one = (ImageView) codeEntryView.findViewById(R.id.iv_right_one);
                ImageView im_right_two = (ImageView) codeEntryView.findViewById(R.id.iv_right_two);
                TextView tv_left_one = (TextView) codeEntryView.findViewById(R.id.tv_left_one);
                TextView tv_left_two = (TextView) codeEntryView.findViewById(R.id.tv_left_two);
                TextView tv_right_one = (TextView) codeEntryView.findViewById(R.id.tv_right_one);
                TextView tv_right_two = (TextView) codeEntryView.findViewById(R.id.tv_right_two);
                tv_left_one.setText(result.getString("username"));
                tv_left_two.setText(result.getString("username1"));
                tv_right_one.setText(result.getString("tousername"));
                tv_right_two.setText(result.getString("tousername1"));

                if (result.getString("userfacetype").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("userpic"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(MainActivity.this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).
                                error(R.drawable.dcg_list_default_icon).into(im_left_one);
                    }
                } else {
                    String url = result.getString("userpic");
                    Glide.with(MainActivity.this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            placeholder(R.drawable.face_null).
                            error(R.drawable.dcg_list_default_icon).into(im_left_one);
                }
                // Same drawable-or-URL rule as the first player, applied to the left partner's
                // "userfacetype1" and "userpic1".
                if (result.getString("userfacetype1").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("userpic1"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(MainActivity.this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).
                                error(R.drawable.dcg_list_default_icon).into(im_left_two);
                    }
                } else {
                    String url = result.getString("userpic1");
                    Glide.with(MainActivity.this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            placeholder(R.drawable.face_null).
                            error(R.drawable.dcg_list_default_icon).into(im_left_two);
                }
                if (result.getString("touserfacetype").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("touserpic"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(MainActivity.this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).
                                error(R.drawable.dcg_list_default_icon).into(im_right_one);
                    }
                } else {
                    String url = result.getString("touserpic");
                    Glide.with(MainActivity.this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            placeholder(R.drawable.face_null).
                            error(R.drawable.dcg_list_default_icon).into(im_right_one);
                }
                // Same rule for the right partner, using "touserfacetype1" and "touserpic1".
                if (result.getString("touserfacetype1").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("touserpic1"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(MainActivity.this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).placeholder(R.drawable.face_null).
                                error(R.drawable.dcg_list_default_icon).into(im_right_two);
                    }
                } else {
                    String url = result.getString("touserpic1");
                    Glide.with(MainActivity.this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            placeholder(R.drawable.face_null).
                            error(R.drawable.dcg_list_default_icon).into(im_right_two);
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            // The custom view and the "content" message are both set, so the dialog shows the text
            // together with the score panel.
            builder.setView(codeEntryView);
            builder .setMessage(customJson.getString("content"));
            builder.setTitle("提示");
            builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // Result dialogs identify the record by "recordid", while challenge
                        // dialogs in yz_dialog use "fightid".
                        MessageManager.getInstance().accept_result(MainActivity.this, customJson.getString("recordid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        MessageManager.getInstance().reject_result(MainActivity.this, customJson.getString("recordid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog ad = builder.create();
            ad.setCanceledOnTouchOutside(false);
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invitation dialog with the same singles/doubles split as yz_result_dialog, using the
     * dialog_jf layouts. It shows no score and no "content" message. Confirm calls accept_jf and
     * cancel calls reject_jf with the payload's "recordid".
     */
    protected void yqjf_dialog(String message) {
        try {
            View codeEntryView = null;
            final JSONObject customJson = new JSONObject(message);
            // "fightinfo" is parsed before "fighttype" is read, so a payload without usable
            // fightinfo fails before any layout is chosen; the error is printed and no dialog
            // appears.
            final JSONObject result = new JSONObject(customJson.getString("fightinfo"));
            String fighttype = customJson.getString("fighttype");
            LayoutInflater inflater = LayoutInflater.from(this);
            if(fighttype.equals("1")) {
                codeEntryView = inflater.inflate(R.layout.dialog_jf, null);

                ImageView imga = (ImageView) codeEntryView.findViewById(R.id.img);
                ImageView imgb = (ImageView) codeEntryView.findViewById(R.id.imgb);
                TextView tv_user_a = (TextView) codeEntryView.findViewById(R.id.tv_user_a);
                TextView tv_user_b = (TextView) codeEntryView.findViewById(R.id.tv_user_b);
                tv_user_a.setText( result.getString("username"));
                tv_user_b.setText( result.getString("tousername"));
                if (result.getString("userfacetype").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("userpic"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        // Unlike the result dialog, these loads set no placeholder, so the
                        // ImageView keeps its layout image until the load finishes or falls back
                        // to dcg_list_default_icon.
                        Glide.with(this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                error(R.drawable.dcg_list_default_icon).into(imga);
                    }
                } else {
                    String url = result.getString("userpic");
                    Glide.with(this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            error(R.drawable.dcg_list_default_icon).into(imga);
                }
                if (result.getString("touserfacetype").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("touserpic"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                error(R.drawable.dcg_list_default_icon).into(imgb);
                    }
                } else {
                    String url = result.getString("touserpic");
                    Glide.with(this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            error(R.drawable.dcg_list_default_icon).into(imgb);
                }

            } else if(fighttype.equals("2")) {
                // Uses the same doubles key layout as the result dialog: the plain keys and
                // "1"-suffixed keys for the left pair, and "to" keys for the right pair.
                codeEntryView = inflater.inflate(R.layout.dialog_jf_double, null);

                ImageView im_left_one = (ImageView) codeEntryView.findViewById(R.id.iv_left_one);
                ImageView im_left_two = (ImageView) codeEntryView.findViewById(R.id.iv_left_two);
                ImageView im_right_one = (ImageView) codeEntryView.findViewById(R.id.iv_right_one);
                ImageView im_right_two = (ImageView) codeEntryView.findViewById(R.id.iv_right_two);
                TextView tv_left_one = (TextView) codeEntryView.findViewById(R.id.tv_left_one);
                TextView tv_left_two = (TextView) codeEntryView.findViewById(R.id.tv_left_two);
                TextView tv_right_one = (TextView) codeEntryView.findViewById(R.id.tv_right_one);
                TextView tv_right_two = (TextView) codeEntryView.findViewById(R.id.tv_right_two);
                tv_left_one.setText(result.getString("username"));
                tv_left_two.setText(result.getString("username1"));
                tv_right_one.setText(result.getString("tousername"));
                tv_right_two.setText(result.getString("tousername1"));

                if (result.getString("userfacetype").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("userpic"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                error(R.drawable.dcg_list_default_icon).into(im_left_one);
                    }
                } else {
                    String url = result.getString("userpic");
                    Glide.with(this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            error(R.drawable.dcg_list_default_icon).into(im_left_one);
                }
                if (result.getString("userfacetype1").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("userpic1"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                error(R.drawable.dcg_list_default_icon).into(im_left_two);
                    }
                } else {
                    String url = result.getString("userpic1");
                    Glide.with(this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            error(R.drawable.dcg_list_default_icon).into(im_left_two);
                }
                if (result.getString("touserfacetype").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("touserpic"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                error(R.drawable.dcg_list_default_icon).into(im_right_one);
                    }
                } else {
                    String url = result.getString("touserpic");
                    Glide.with(this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            error(R.drawable.dcg_list_default_icon).into(im_right_one);
                }
                if (result.getString("touserfacetype1").equals("0")) {
                    int img_id = this.getResources().getIdentifier(result.getString("touserpic1"), "drawable", this.getPackageName());
                    if (img_id > 0) {
                        Glide.with(this).load(img_id).
                                centerCrop().
                                crossFade().
                                diskCacheStrategy(DiskCacheStrategy.RESULT).
                                error(R.drawable.dcg_list_default_icon).into(im_right_two);
                    }
                } else {
                    String url = result.getString("touserpic1");
                    Glide.with(this).load(url).
                            centerCrop().
                            crossFade().
                            diskCacheStrategy(DiskCacheStrategy.RESULT).
                            error(R.drawable.dcg_list_default_icon).into(im_right_two);
                }
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
            // No message is set, so the view is the whole body. When fighttype is neither "1" nor
            // "2" the view is null, and the dialog shows only the title and the two buttons.
            builder.setView(codeEntryView);
            builder.setTitle("提示");
            builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        // The record id is read when the button is clicked; a JSONException at
                        // that point is printed after the dialog is already dismissed.
                        MessageManager.getInstance().accept_jf(MainActivity.this,customJson.getString("recordid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    try {
                        MessageManager.getInstance().reject_jf(MainActivity.this,customJson.getString("recordid"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            AlertDialog ad = builder.create();
            ad.setCanceledOnTouchOutside(false);
            ad.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * For the GlobalSystemUtils.PUSH_ALERTDIALOG action, it reads the "type", "fightid", "title"
     * and "content" extras and passes them with the receiving context to
     * GlobalSystemUtils.show_dialog. Intents with other actions are ignored.
     */
    private BroadcastReceiver mSystemReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            try {
                // An intent with no action makes getAction() return null, and the resulting
                // NullPointerException is swallowed by the empty catch below, as are any errors
                // from show_dialog.
                if(intent.getAction().equals(GlobalSystemUtils.PUSH_ALERTDIALOG)) {

                    String _type = intent.getStringExtra("type");
                    String _fightid = intent.getStringExtra("fightid");
                    String _title = intent.getStringExtra("title");
                    String _content = intent.getStringExtra("content");
                    GlobalSystemUtils.getInstance().show_dialog(context,_type,_fightid,_title,_content);
                }
            } catch (Exception e) {  }
        }
    };



    /**
     * Serves pages straight from the page-map list. Because it holds the activity's own list, the
     * page count always follows mFragmentlist.size().
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
        private ArrayList<HashMap<String, Object>> fragments;
        public MyAdapter(FragmentManager fm,ArrayList<HashMap<String, Object>> mlist) {
            super(fm);
            this.fragments = mlist;
        }

        @Override
        public int getCount() {
            // The pager asks for positions only in 0 to size minus 1, so getItem below never reads
            // past the list.
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Every case, including the default, returns the "content" fragment stored at this
            // position, so the result is the same pre-built instance no matter which branch runs.
            // FragmentPagerAdapter calls this only when the FragmentManager does not already hold
            // the fragment for that position.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 1:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 2:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 3:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 4:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 5:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 6:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 7:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 8:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                case 9:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
                default:
                    fragment = (Fragment)fragments.get(position).get("content");
                    break;
            }
            return fragment;
        }

    }

}
