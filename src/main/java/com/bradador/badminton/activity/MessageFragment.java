/*
 * Shows the signed-in user's messages as a paged list, with pull-to-refresh and load-more, and
 * lets the user answer the messages that need a reply. getAppData posts the current page number,
 * and refresh_list appends the parsed rows to mList, which MyAdapter draws. A tap dispatches on
 * the row's type: text messages open a viewer, and the other types open accept/reject dialogs,
 * some after a second request fetches match details. Every dialog answer goes through
 * MessageManager.message_process, and its result sets the matching row's flag to "1", drawn struck
 * through. initView must run before getAppData, because the load callback uses the header, refresh
 * layout and adapter that it creates.
 */
package com.bradador.badminton.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.model.BaseFragment;
import com.bradador.badminton.model.MessageManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RefreshLayout;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageFragment extends BaseFragment {
    /**
     * The list of messages. Its first position is always taken by headerView, so list positions
     * are one ahead of mList indexes.
     */
    private ListView listView;
    /**
     * Adapter over mList. Call notifyDataSetChanged on it after every change to mList or to a
     * row's flag.
     */
    private MyAdapter listadapter;
    /**
     * Header row whose title shows the label and, after each successful load, the server's total
     * count in parentheses.
     */
    private View headerView;
    /**
     * One map per message, holding seven string values: id, title, time, flag, type, recordid,
     * fightid. It is shared by the adapter, the click handler and every dialog callback. It is
     * created in initView, so nothing may read it before onCreateView has run initView.
     */
    private List<Map<String, Object>> mList;
    /**
     * A single field reused by jfData and resultData. Each call replaces it, and their callbacks
     * dismiss whatever dialog the field holds when they complete.
     */
    private MaterialDialog progressDialog;
    /**
     * Provides both the pull-down refresh spinner and the load-more footer. Both are switched off
     * in the getAppData callback.
     */
    private RefreshLayout refreshlayout;
    /**
     * Count of pages appended so far. Requests ask for CurrentPage + 1, so 0 fetches page 1, and
     * after two parsed pages the next load asks for page 3.
     */
    private int CurrentPage;
    /**
     * Bumped on pull-to-refresh; responses to requests sent before the bump are ignored.
     */
    private int mRequestGen;

    /**
     * Turns body.list into row maps. It builds the whole page in a temporary list before touching
     * mList, so a bad row leaves the visible list unchanged. An empty list adds no rows but still
     * advances CurrentPage and notifies the adapter.
     */
    private void refresh_list(Context context, JSONObject body) {
        try {
            JSONArray jsonArray = body.getJSONArray("list");
            List<Map<String, Object>> page = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                // opt returns the raw element. A non-object element fails the cast, and the catch
                // below handles that like a missing key.
                JSONObject message = (JSONObject) jsonArray.opt(i);
                Map<String, Object> map = new HashMap<>();
                // getString throws when a key is absent, so every row must carry all seven keys.
                // Values are stored as text, and numeric values are turned into their string form.
                map.put("id", message.getString("id"));
                map.put("title", message.getString("title"));
                map.put("time", message.getString("time"));
                map.put("flag", message.getString("flag"));
                map.put("type", message.getString("type"));
                map.put("recordid", message.getString("recordid"));
                map.put("fightid", message.getString("fightid"));
                page.add(map);
            }
            mList.addAll(page);
            // CurrentPage only advances once the whole page has parsed. If any row lacks a key,
            // getString throws and no row of that page is added. The next load then asks for the
            // same page again.
            CurrentPage++;
            listadapter.notifyDataSetChanged();
        } catch (Exception ee) {
            ee.printStackTrace();
            Toast.makeText(getActivity(), ee.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        setContentView(R.layout.activity_message);
        CurrentPage = 0;
        initTitle();
        initView();
        getAppData();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initTitle() {
        // The shared layout carries a title bar that this screen does not show.
        this.findViewById(R.id.title_layout).setVisibility(View.GONE);
    }

    /**
     * Wires the list, its header and its adapter, and the two refresh gestures. It runs once, from
     * onCreateView.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        refreshlayout = (RefreshLayout) this.findViewById(R.id.id_swipe_ly);
        // Load-more leaves CurrentPage alone, so it fetches the page after the last one that
        // parsed. A page that failed to parse is asked for again.
        refreshlayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                getAppData();
            }
        });

        // Refresh restarts from page 1. Bumping mRequestGen first makes any load still in flight
        // drop its response, so a late older page cannot be appended to the fresh list. Clearing
        // and notifying empties the screen before the new page arrives.
        refreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                CurrentPage = 0;
                mRequestGen++;
                mList.clear();
                listadapter.notifyDataSetChanged();
                getAppData();
            }
        });

        listView = (ListView) this.findViewById(R.id.mylistview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    String type = (String) mList.get(i - 1).get("type");
                    String flag = (String) mList.get(i - 1).get("flag");
                    // Type "1" always opens the text viewer. Types "2", "3" and "4" act only while
                    // flag is "0"; once a reply has set the flag to "1", a tap on those rows does
                    // nothing.
                    if (type.equals("1")) { //文字消息
                        // The message title is sent as the page content, with the viewer's type
                        // set to textmessage.
                        Intent intent = new Intent(getActivity(), WebBrowerActivity.class);
                        intent.putExtra("type", "textmessage");
                        intent.putExtra("content", (String) mList.get(i - 1).get("title"));//消息内容
                        intent.putExtra("time", (String) mList.get(i - 1).get("time"));//发送时间
                        intent.putExtra("title", "消息"); //消息标题
                        startActivity(intent);
                    } else if (type.equals("2") && flag.equals("0")) {//约战
                        yz_dialog((String) mList.get(i - 1).get("title"), (String) mList.get(i - 1).get("id"));

                    } else if (type.equals("3") && flag.equals("0")) {//记分
                        jfData((String) mList.get(i - 1).get("title"), (String) mList.get(i - 1).get("fightid"), (String) mList.get(i - 1).get("id"));
                    } else if (type.equals("4") && flag.equals("0")) {//记分结果确认
                        resultData((String) mList.get(i - 1).get("title"), (String) mList.get(i - 1).get("recordid"), (String) mList.get(i - 1).get("id"));
                    }
                } catch (Exception e) {

                }
            }
        });

        // The header is inflated against listView for its layout params but is not attached to it.
        // It is added before setAdapter, which older Android versions require for header views.
        headerView = inflater.inflate(R.layout.listview_header, listView, false);
        listView.addHeaderView(headerView);
        TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
        headtext.setText(getResources().getString(R.string.title_user_message_listheader));

        // The list must exist before the adapter is set, because getCount reads mList.size().
        mList = new ArrayList<>();
        listadapter = new MyAdapter(getActivity());
        listView.setAdapter(listadapter);
    }

    /**
     * Wraps clientInfo, usertoken, page_num and page_size (20) in a request body/header envelope
     * and posts it as JSON. For example, with CurrentPage 1 it sends page_num 2. The callback
     * ignores stale replies, stops both spinners, then on status 0 updates the header count and
     * appends the page.
     */
    public void getAppData() {
        try {
            JSONObject param = new JSONObject();
            JSONObject request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("clientInfo", NetTask.buildClientInfo(this.getActivity()));
            body.put("usertoken", SharedPreUtils.getInstance().getUserToken());
            body.put("page_num", CurrentPage + 1);
            body.put("page_size", 20);
            request.put("body", body);
            request.put("header", NetTask.buildHeaderInfo(this.getActivity()));
            param.put("request", request);

            // Ion's JSON body takes a Gson JsonObject, so the org.json tree is reparsed from its
            // text.
            JsonObject paramObject = new JsonParser().parse(param.toString()).getAsJsonObject();
            // Snapshot of the generation at send time. A refresh after this point makes the
            // comparison in the callback fail.
            final int requestGen = mRequestGen;
            Ion.with(this).load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_USER_MESSAGE)
                    .setHeader("Content-Type", "application/json").setJsonObjectBody(paramObject)
                    .asJsonObject().setCallback(new FutureCallback<JsonObject>() {
                @Override
                public void onCompleted(Exception e, JsonObject result) {
                    // A stale reply returns before touching the spinners or the list. The refresh
                    // that made it stale has sent its own request, and that request will stop
                    // them.
                    if (requestGen != mRequestGen) {
                        return;
                    }
                    // The request has ended either way: stop the pull-down spinner and the load-more
                    // footer, so the next pull can load again.
                    refreshlayout.setRefreshing(false);
                    refreshlayout.setLoading(false);
                    if (e != null) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    } else {
                        try {
                            JSONObject json = new JSONObject(result.toString());
                            JSONObject res_header = json.getJSONObject("response").getJSONObject("header");
                            // In this envelope status 0 means success. jfData and resultData
                            // instead test a flat status of 1.
                            if (res_header.getInt("status") == 0) {
                                JSONObject res_body = json.getJSONObject("response").getJSONObject("body");
                                TextView headtext = (TextView) headerView.findViewById(R.id.tv_title);
                                // For example, a count of "12" makes the header read the label
                                // followed by "(12)". A missing count throws here, before
                                // refresh_list, so that page is not appended.
                                headtext.setText(getResources().getString(R.string.title_user_message_listheader) + "(" + res_header.getString("count") + ")");
                                refresh_list(getActivity(), res_body);
                            } else {
                                // A non-zero status shows the server's message, and CurrentPage
                                // does not move.
                                Toast.makeText(getActivity(), res_header.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (Exception ee) {
                            ee.printStackTrace();
                            Toast.makeText(getActivity(), ee.getMessage(), Toast.LENGTH_LONG).show();
                        }

                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building the request fails; then no request is sent.
            Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Material dialog for a type "2" message. Accept sends "1" and reject sends "0" for the
     * message id. Either reply, once processed, marks the row named in the result as handled.
     */
    protected void yz_dialog(String msg, final String id) {
        new MaterialDialog.Builder(getActivity())
                .title("提示")
                .cancelable(true)
                .content(msg)
                .positiveText("接受")
                .negativeText("拒绝")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        MessageManager.getInstance().message_process(
                                getActivity(), id, "1", new MessageManager.OnMessageManagerListener() {
                                    @Override
                                    public void onDataResult(Context context,
                                                              JSONObject resultJson) {
                                        try {
                                            // Every row whose id equals the returned id gets flag
                                            // "1". If the result has no id, getString throws, a
                                            // toast is shown, and no row changes.
                                            for (Map<String, Object> item : mList) {
                                                if (item.get("id").equals(resultJson.getString("id"))) {
                                                    item.put("flag", "1");
                                                }
                                            }
                                            listadapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            Toast.makeText(
                                                    context, e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        MessageManager.getInstance().message_process(
                                getActivity(), id, "0", new MessageManager.OnMessageManagerListener() {
                                    @Override
                                    public void onDataResult(Context context,
                                                              JSONObject resultJson) {
                                        try {
                                            // Same marking as the accept path: a rejected message
                                            // is also drawn struck through.
                                            for (Map<String, Object> item : mList) {
                                                if (item.get("id").equals(resultJson.getString("id"))) {
                                                    item.put("flag", "1");
                                                }
                                            }
                                            listadapter.notifyDataSetChanged();
                                        } catch (Exception e) {
                                            Toast.makeText(
                                                    context, e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });
                    }
                }).show();
    }

    /**
     * Builds the score dialog for a type "3" message from the match JSON in content. Fight type
     * "1" uses the two-player layout and "2" the four-player layout; any other type gets a dialog
     * with no custom view. Content is parsed before the branch, so invalid JSON always ends in the
     * toast below.
     */
    protected void jf_dialog(String type, String content, String msg, final String id) {
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            // Each getString below throws JSONException on a missing key. The method's catch turns
            // that into a toast, and no dialog is shown.
            JSONObject result = new JSONObject(content);

            View codeEntryView = null;
            if (type.equals("1")) {
                codeEntryView = inflater.inflate(R.layout.dialog_jf, null);
                ImageView imga = (ImageView) codeEntryView.findViewById(R.id.img);
                ImageView imgb = (ImageView) codeEntryView.findViewById(R.id.imgb);

                TextView tv_user_a = (TextView) codeEntryView.findViewById(R.id.tv_user_a);
                TextView tv_user_b = (TextView) codeEntryView.findViewById(R.id.tv_user_b);
                tv_user_a.setText(result.getString("username"));
                tv_user_b.setText(result.getString("tousername"));

                // Face type "0" means userpic is a drawable resource name resolved in this app's
                // package. Any other face type means userpic is passed to Glide as a location to
                // load.
                if (result.getString("userfacetype").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("userpic"), "drawable", getActivity().getPackageName());
                    // getIdentifier returns 0 when no drawable has that name. The image is then
                    // left as the layout defines it, and Glide is not called.
                    if (img_id > 0) {
                        // The placeholder shows while loading and the error icon shows if the load
                        // fails. RESULT caches only the transformed, center-cropped image on disk.
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(imga);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("userpic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(imga);
                }

                // Same resolution as for the first player, applied to the opponent's picture and
                // face type.
                if (result.getString("touserfacetype").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("touserpic"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(imgb);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("touserpic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(imgb);
                }

            } else if (type.equals("2")) {
                // In doubles the left pair comes from the username/userpic keys and their "2"
                // variants, and the right pair from the touser keys.
                codeEntryView = inflater.inflate(R.layout.dialog_jf_double, null);

                //双打
                ImageView im_left_one = (ImageView) codeEntryView.findViewById(R.id.iv_left_one);
                ImageView im_left_two = (ImageView) codeEntryView.findViewById(R.id.iv_left_two);
                ImageView im_right_one = (ImageView) codeEntryView.findViewById(R.id.iv_right_one);
                ImageView im_right_two = (ImageView) codeEntryView.findViewById(R.id.iv_right_two);

                TextView tv_left_one = (TextView) codeEntryView.findViewById(R.id.tv_left_one);
                TextView tv_left_two = (TextView) codeEntryView.findViewById(R.id.tv_left_two);
                TextView tv_right_one = (TextView) codeEntryView.findViewById(R.id.tv_right_one);
                TextView tv_right_two = (TextView) codeEntryView.findViewById(R.id.tv_right_two);
                tv_left_one.setText(result.getString("username"));
                tv_left_two.setText(result.getString("username2"));
                tv_right_one.setText(result.getString("tousername"));
                tv_right_two.setText(result.getString("tousername2"));

                if (result.getString("userfacetype").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("userpic"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(im_left_one);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("userpic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(im_left_one);
                }

                // Each of the four players is resolved separately, so a team can mix drawable and
                // loaded pictures.
                if (result.getString("userfacetype2").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("userpic2"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(im_left_two);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("userpic2"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(im_left_two);
                }

                if (result.getString("touserfacetype").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("touserpic"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(im_right_one);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("touserpic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(im_right_one);
                }

                if (result.getString("touserfacetype2").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("touserpic2"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(im_right_two);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("touserpic2"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(im_right_two);
                }
            }


            // Confirm sends "1" and cancel sends "0" for the message id. Both mark the row handled
            // when the reply arrives.
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity(), AlertDialog.THEME_HOLO_LIGHT);

            builder.setView(codeEntryView);
            builder.setTitle("提示");
            builder.setMessage(msg);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog closes at once; the row is updated only later, inside the result
                    // callback.
                    dialog.dismiss();
                    MessageManager.getInstance().message_process(getActivity(), id, "1", new MessageManager.OnMessageManagerListener() {
                        @Override
                        public void onDataResult(Context context, JSONObject resultJson) {
                            try {
                                for (Map<String, Object> item : mList) {
                                    if (item.get("id").equals(resultJson.getString("id"))) {
                                        item.put("flag", "1");
                                    }
                                }
                                listadapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MessageManager.getInstance().message_process(getActivity(), id, "0", new MessageManager.OnMessageManagerListener() {
                        @Override
                        public void onDataResult(Context context, JSONObject resultJson) {
                            try {
                                for (Map<String, Object> item : mList) {
                                    if (item.get("id").equals(resultJson.getString("id"))) {
                                        item.put("flag", "1");
                                    }
                                }
                                listadapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

            AlertDialog ad = builder.create();
            // Outside taps are ignored, but the back key still cancels the dialog. Cancelling
            // sends nothing, and the row keeps flag "0".
            ad.setCanceledOnTouchOutside(false);
            ad.show();
        } catch (JSONException e1) {
            e1.printStackTrace();
            Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like jf_dialog but confirms a recorded score, shown in tv_bf. Content is parsed inside
     * each branch, so for a type other than "1" or "2" it is never parsed. Every exception is
     * caught here and shown as a toast.
     */
    protected void result_dialog(String type, String content, String msg, final String id) {
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());

            View codeEntryView = null;
            if (type.equals("1")) {
                codeEntryView = inflater.inflate(R.layout.dialog_yz_result, null);
                JSONObject result = new JSONObject(content);
                TextView tv_bf = (TextView) codeEntryView.findViewById(R.id.tv_bf);
                // The score is shown exactly as the server sends it, as text.
                tv_bf.setText(result.getString("score"));
                ImageView imga = (ImageView) codeEntryView.findViewById(R.id.img);
                ImageView imgb = (ImageView) codeEntryView.findViewById(R.id.imgb);

                TextView tv_user_a = (TextView) codeEntryView.findViewById(R.id.tv_user_a);
                TextView tv_user_b = (TextView) codeEntryView.findViewById(R.id.tv_user_b);
                tv_user_a.setText(result.getString("username"));
                tv_user_b.setText(result.getString("tousername"));

                if (result.getString("userfacetype").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("userpic"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(imga);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("userpic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(imga);
                }

                if (result.getString("touserfacetype").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("touserpic"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(imgb);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("touserpic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(imgb);
                }

            } else if (type.equals("2")) {
                // Doubles result layout. Its player keys are the same as in jf_dialog's doubles
                // branch.
                codeEntryView = inflater.inflate(R.layout.dialog_yz_double_result, null);

                JSONObject result = new JSONObject(content);
                TextView tv_bf = (TextView) codeEntryView.findViewById(R.id.tv_bf);
                tv_bf.setText(result.getString("score"));

                //双打
                ImageView im_left_one = (ImageView) codeEntryView.findViewById(R.id.iv_left_one);
                ImageView im_left_two = (ImageView) codeEntryView.findViewById(R.id.iv_left_two);
                ImageView im_right_one = (ImageView) codeEntryView.findViewById(R.id.iv_right_one);
                ImageView im_right_two = (ImageView) codeEntryView.findViewById(R.id.iv_right_two);

                TextView tv_left_one = (TextView) codeEntryView.findViewById(R.id.tv_left_one);
                TextView tv_left_two = (TextView) codeEntryView.findViewById(R.id.tv_left_two);
                TextView tv_right_one = (TextView) codeEntryView.findViewById(R.id.tv_right_one);
                TextView tv_right_two = (TextView) codeEntryView.findViewById(R.id.tv_right_two);
                tv_left_one.setText(result.getString("username"));
                tv_left_two.setText(result.getString("username2"));
                tv_right_one.setText(result.getString("tousername"));
                tv_right_two.setText(result.getString("tousername2"));

                if (result.getString("userfacetype").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("userpic"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(im_left_one);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("userpic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(im_left_one);
                }

                if (result.getString("userfacetype2").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("userpic2"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(im_left_two);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("userpic2"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(im_left_two);
                }

                if (result.getString("touserfacetype").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("touserpic"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(im_right_one);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("touserpic"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(im_right_one);
                }

                if (result.getString("touserfacetype2").equals("0")) {
                    int img_id = getResources().getIdentifier(result.getString("touserpic2"), "drawable", getActivity().getPackageName());
                    if (img_id > 0) {
                        Glide.with(this)
                                .load(img_id)
                                .centerCrop()
                                .crossFade()
                                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                                .placeholder(R.drawable.face_null)
                                .error(R.drawable.dcg_list_default_icon)
                                .into(im_right_two);
                    }
                } else {
                    Glide.with(this)
                            .load(result.getString("touserpic2"))
                            .centerCrop()
                            .crossFade()
                            .diskCacheStrategy(DiskCacheStrategy.RESULT)
                            .placeholder(R.drawable.face_null)
                            .error(R.drawable.dcg_list_default_icon)
                            .into(im_right_two);
                }
            }


            AlertDialog.Builder builder = new AlertDialog.Builder(
                    getActivity(), AlertDialog.THEME_HOLO_LIGHT);

            builder.setView(codeEntryView);
            builder.setTitle("提示");
            builder.setMessage(msg);
            // Accept sends "1" and reject sends "0". Both set the row's flag to "1" once
            // processed.
            builder.setPositiveButton("接受", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MessageManager.getInstance().message_process(getActivity(), id, "1", new MessageManager.OnMessageManagerListener() {
                        @Override
                        public void onDataResult(Context context, JSONObject resultJson) {
                            try {
                                for (Map<String, Object> item : mList) {
                                    if (item.get("id").equals(resultJson.getString("id"))) {
                                        item.put("flag", "1");
                                    }
                                }
                                listadapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });
            builder.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    MessageManager.getInstance().message_process(getActivity(), id, "0", new MessageManager.OnMessageManagerListener() {
                        @Override
                        public void onDataResult(Context context, JSONObject resultJson) {
                            try {
                                for (Map<String, Object> item : mList) {
                                    if (item.get("id").equals(resultJson.getString("id"))) {
                                        item.put("flag", "1");
                                    }
                                }
                                listadapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            });

            AlertDialog ad = builder.create();
            // As in jf_dialog, only the back key or a button closes the dialog.
            ad.setCanceledOnTouchOutside(false);
            ad.show();
        } catch (Exception e1) {
            e1.printStackTrace();
            Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows a blocking progress dialog, then posts a flat request with type 133, the token and
     * fightid. On status 1 it opens jf_dialog with the fight type and the first entry of contents,
     * using the list title as the message. The progress dialog is dismissed on every completion
     * path.
     */
    public void jfData(final String title, String fightid, final String id) {
        try {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.main_page_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
            JSONObject param = new JSONObject();
            try {
                // If a put fails, the failure is only printed, and the request still goes out with
                // the keys set so far.
                param.put("type", 133);
                param.put("usertoken", SharedPreUtils.getInstance()
                        .getUserToken());
                param.put("fightid", fightid);
                param.put("requestid", "145285698");
                param.put("sign", "145285698");
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObject paramObject = new JsonParser().parse(param.toString())
                    .getAsJsonObject();
            Ion.with(getActivity())
                    .load(GlobalSystemUtils.INTERFACE_URL
                            + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            if (e != null) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    JSONObject json = new JSONObject(result.toString());
                                    if (json.getInt("status") == 1) {
                                        // opt(0) on an empty contents array returns null, so
                                        // toString throws. The catch below shows that as a toast,
                                        // and no dialog opens.
                                        jf_dialog(json.getString("fighttype"), json.getJSONArray("contents").opt(0).toString(), title, id);
                                    } else {
                                        Toast.makeText(getActivity(), json.getString("errmsg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(getActivity(), ee.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                // Dismissed after the dialog or toast in the success branch; the
                                // error branch above dismisses it itself.
                                progressDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
            // Covers failures while building or sending the request, so the blocking dialog cannot
            // stay up.
            progressDialog.dismiss();
            Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Works like jfData, but with type 131 and the record id. The info value is passed to
     * result_dialog, which parses it again.
     */
    public void resultData(final String title, String recordid, final String id) {
        try {
            progressDialog = new MaterialDialog.Builder(getActivity())
                    .title(R.string.main_page_loading)
                    .cancelable(false)
                    .content(R.string.msg_waiting)
                    .progress(true, 0)
                    .progressIndeterminateStyle(true)
                    .show();
            JSONObject param = new JSONObject();
            try {
                param.put("type", 131);
                param.put("usertoken", SharedPreUtils.getInstance()
                        .getUserToken());
                param.put("recordid", recordid);
                param.put("requestid", "145285698");
                param.put("sign", "145285698");
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObject paramObject = new JsonParser().parse(param.toString())
                    .getAsJsonObject();
            Ion.with(getActivity())
                    .load(GlobalSystemUtils.INTERFACE_URL
                            + GlobalSystemUtils.INTERFACE_PATH)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(paramObject)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            if (e != null) {
                                progressDialog.dismiss();
                                Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                try {
                                    JSONObject json = new JSONObject(result.toString());
                                    if (json.getInt("status") == 1) {
                                        // getString returns info as text even when the server
                                        // nests it as an object, because the object is turned into
                                        // its JSON text.
                                        result_dialog(json.getString("fighttype"), json.getString("info"), title, id);
                                    } else {
                                        Toast.makeText(getActivity(), json.getString("errmsg"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    Toast.makeText(getActivity(), ee.getMessage(), Toast.LENGTH_LONG).show();
                                }
                                // Same single dismissal point as in jfData for replies that
                                // arrived without a transport error.
                                progressDialog.dismiss();
                            }
                        }
                    });
        } catch (Exception e1) {
            e1.printStackTrace();
            progressDialog.dismiss();
            Toast.makeText(getActivity(), e1.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Keeps a row's three child views in the row's tag, so a recycled row is rebound without new
     * lookups.
     */
    public class ViewHolder {
        public TextView content;
        public TextView time;
        public ImageView ischild;
    }

    /**
     * Reads mList directly. The ListView accounts for the header itself, so counts and positions
     * here index mList with no offset.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Equals the number of message rows; the header is not counted.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                ViewHolder holder;
                if (convertView == null) {
                    holder = new ViewHolder();
                    convertView = getActivity().getLayoutInflater().inflate(
                            R.layout.list_message_item, parent, false);
                    holder.content = ((TextView) convertView.findViewById(R.id.tv_content));
                    holder.time = ((TextView) convertView.findViewById(R.id.tv_time));
                    holder.ischild = ((ImageView) convertView.findViewById(R.id.item_child_arr));
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                String type = (String) mList.get(position).get("type");
                String flag = (String) mList.get(position).get("flag");
                if (type.equals("1")) {
                    holder.ischild.setVisibility(View.INVISIBLE);
                } else if (type.equals("2")) { //约战通知
                    holder.ischild.setVisibility(View.VISIBLE);
                } else if (type.equals("3")) { //比赛结束开始记分
                    holder.ischild.setVisibility(View.VISIBLE);
                } else if (type.equals("4")) { //比赛记分结果需要确认
                    holder.ischild.setVisibility(View.VISIBLE);
                }

                if (flag.equals("0")) {
                    // setFlags replaces every paint flag, so a recycled row that was struck
                    // through is drawn plain again. This also clears anti-aliasing.
                    holder.content.getPaint().setFlags(0);
                } else if (flag.equals("1")) {
                    // Handled rows (flag "1") are drawn struck through, with anti-aliasing
                    // restored.
                    holder.content.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG
                            | Paint.STRIKE_THRU_TEXT_FLAG);
                }

                holder.content.setText((String) mList.get(position).get("title"));
                holder.time.setText((String) mList.get(position).get("time"));
            } catch (Exception e) {
                // A row missing type or flag throws on equals. The trace is printed, and the view
                // is returned as bound so far.
                e.printStackTrace();
            }
            return convertView;
        }
    }
}
