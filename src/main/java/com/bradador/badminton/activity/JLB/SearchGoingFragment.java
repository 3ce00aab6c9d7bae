/*
 * Lists the matches of one event that are still in progress, filtered by a keyword, and lets the
 * user submit a hand-entered score or open a live scoring panel for any row. An outside caller
 * starts each search through get_race_user_data; that request, the score submission and the
 * broadcast-state check all post the same URL, each with a different type value, and forward their
 * replies to a Handler. The fragment's mHandler replaces or trims mData, which GoingAdapter holds
 * by reference, so notifyDataSetChanged is enough to redraw. The adapter's own handler reads the
 * broadcast reply and, on success, starts JFPPanelActivity with the players of the row last
 * clicked.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.JFP.JFPPanelActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.model.SubmitScoreResp;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A Fragment whose arguments must hold match_method, match_project and eventsid before its view is
 * created; match_project chooses between singles and doubles layouts for both the rows and the
 * score dialog.
 */
public class SearchGoingFragment extends Fragment {
    private List<GoingMatchResp.DataBean.DataBean1> mGoingData;
    private String mMatch_method;
    /**
     * "1" makes the adapter inflate single_match rows, any other value double_match rows; the
     * dialog shows all four players only when this is "2".
     */
    private String mMatch_project;
    private ListView mListView;
    private GoingAdapter mAdapter;
    /**
     * The same list object is handed to GoingAdapter, so it is changed only in place (clear,
     * addAll, remove) and never reassigned after initview.
     */
    private ArrayList<GoingMatchResp.DataBean.DataBean1> mData;
    /**
     * Sent as eventsid with both the search and the score submission.
     */
    private String mEventsid;
    /**
     * Network callbacks post here so that toasts and list changes run on the main thread. what 0
     * means a request failed, 1 carries the submit result, and 2 carries a search result.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the fragment has left its activity is dropped, so no
            // toast is built without a context and the list is not touched.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                case 1:
                    SubmitScoreResp submitScoreResp = (SubmitScoreResp) msg.obj;
                    // The submit reply's code is compared as a number here, while the search reply
                    // below compares its code as the string "1".
                    if (submitScoreResp.getCode() == 1) {
                        // Removes the row whose hand-score button was clicked, if it is still
                        // shown; a search reply arriving in between may have replaced the rows.
                        mData.remove(itemBean);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(), submitScoreResp.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    GoingMatchResp goingMatchResp = (GoingMatchResp) msg.obj;
                    // Any other code leaves the current rows as they are and shows nothing to the
                    // user.
                    if ("1".equals(goingMatchResp.getCode())) {
                        GoingMatchResp.DataBean dataBean = goingMatchResp.getData();
                        List<GoingMatchResp.DataBean.DataBean1> data = dataBean.getData();
                        // A null or empty result clears the previous rows.
                        mData.clear();
                        if (data != null) {
                            mData.addAll(data);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
    /**
     * The row whose hand-score button was clicked last.
     */
    private GoingMatchResp.DataBean.DataBean1 itemBean;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View inflate = inflater.inflate(R.layout.fragment_going_match, container, false);
        initview(inflate);
        return inflate;
    }

    //初始化数据
    private void initview(View view) {
        // getArguments() must not be null here, otherwise the first getString call throws.
        Bundle arguments = getArguments();
        mMatch_method = arguments.getString("match_method");
        mMatch_project = arguments.getString("match_project");
        mEventsid = arguments.getString("eventsid");
        mGoingData = GlobalSystemUtils.getInstance().getGoingData();
        // Created once per view; the handler and the adapter both work on this instance from then
        // on.
        mData = new ArrayList<>();
        mListView = view.findViewById(R.id.listview);
        if ("1".equals(mMatch_project)) {
            mAdapter=new GoingAdapter(getActivity(), mData, mMatch_project);
        } else {
            mAdapter=new GoingAdapter(getActivity(), mData,mMatch_project);
        }
        // From here on the ListView reads rows straight from mData through the adapter.
        mListView.setAdapter(mAdapter);
    }

    //获取数据
    public void get_race_user_data(String keyword) {
        // The same base URL and path serve all three requests; only the type parameter tells them
        // apart.
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "119");
        map.put("eventsid", mEventsid);
        // Together with the eventsid and keyword, this narrows the reply to one event's matches;
        // the keyword is sent exactly as the caller passed it.
        map.put("race_status", "1");
        map.put("keyword", keyword);
        OkHttpRequestManager.getInstance().call(url, map, GoingMatchResp.class, new IRequestTCallBack<GoingMatchResp>() {
            @Override
            public void onSuccess(GoingMatchResp result) {
                // Message.obtain sets mHandler as the target, so sendMessage delivers what 2 with
                // the reply as obj.
                Message obtain = Message.obtain(mHandler, 2, result);
                mHandler.sendMessage(obtain);
            }

            @Override
            public void onFailure(Throwable ex) {
                // Every failed request in this class ends in the same what 0 toast, with no detail
                // from the exception.
                mHandler.sendEmptyMessage(0);
            }
        });
    }
    //手动比分
    private void show_hand_score_dialog(Context context,  GoingMatchResp.DataBean.DataBean1 bean) {
        // Inflated without a parent because MaterialDialog takes it as the custom view.
        View hand_dialog = View.inflate(context, R.layout.hand_score_dialog, null);
        LinearLayout ll_player1 = (LinearLayout) hand_dialog.findViewById(R.id.ll_player_1);
        LinearLayout ll_player2 = (LinearLayout) hand_dialog.findViewById(R.id.ll_player_2);
        LinearLayout ll_player3 = (LinearLayout) hand_dialog.findViewById(R.id.ll_player_3);
        LinearLayout ll_player4 = (LinearLayout) hand_dialog.findViewById(R.id.ll_player_4);
        // The dialog is shown before the views are filled; they are the same view objects, so the
        // later visibility and text changes still appear in it.
        final MaterialDialog dialog = new MaterialDialog.Builder(context).customView(hand_dialog, false).show();
        ImageView user_1 = (ImageView) hand_dialog.findViewById(R.id.user_1);
        ImageView user_2 = (ImageView) hand_dialog.findViewById(R.id.user_2);
        ImageView user_3 = (ImageView) hand_dialog.findViewById(R.id.user_3);
        ImageView user_4 = (ImageView) hand_dialog.findViewById(R.id.user_4);
        TextView user_1_name = (TextView) hand_dialog.findViewById(R.id.user_1_name);
        TextView user_2_name = (TextView) hand_dialog.findViewById(R.id.user_2_name);
        TextView user_3_name = (TextView) hand_dialog.findViewById(R.id.user_3_name);
        TextView user_4_name = (TextView) hand_dialog.findViewById(R.id.user_4_name);
        EditText et_left = (EditText) hand_dialog.findViewById(R.id.et_left);
        EditText et_right = (EditText) hand_dialog.findViewById(R.id.et_right);
        EditText et_left3 = (EditText) hand_dialog.findViewById(R.id.et_left3);
        EditText et_right4 = (EditText) hand_dialog.findViewById(R.id.et_right4);
        EditText et_left5 = (EditText) hand_dialog.findViewById(R.id.et_left5);
        EditText et_right6 = (EditText) hand_dialog.findViewById(R.id.et_right6);
        Button btn_cancel = (Button) hand_dialog.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) hand_dialog.findViewById(R.id.btn_sure);
        LinearLayout ll_rand2 = (LinearLayout) hand_dialog.findViewById(R.id.ll_rand_2);
        LinearLayout ll_rand3 = (LinearLayout) hand_dialog.findViewById(R.id.ll_rand_3);
        // Doubles: all four player slots are shown and filled from pictures and names 1 to 4.
        if ("2".equals(mMatch_project)) {
            ll_player1.setVisibility(View.VISIBLE);
            ll_player2.setVisibility(View.VISIBLE);
            ll_player3.setVisibility(View.VISIBLE);
            ll_player4.setVisibility(View.VISIBLE);
            Glide.with(context).load(bean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(user_1);
            Glide.with(context).load(bean.getUserpic2()).error(R.drawable.default_icon_man).dontAnimate().into(user_2);
            Glide.with(context).load(bean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(user_3);
            Glide.with(context).load(bean.getUserpic4()).error(R.drawable.default_icon_man).dontAnimate().into(user_4);
            user_1_name.setText(bean.getUsername1());
            user_2_name.setText(bean.getUsername2());
            user_3_name.setText(bean.getUsername3());
            user_4_name.setText(bean.getUsername4());
        } else {
            // Singles: only slots 1 and 3 are shown, the same two players the singles row shows,
            // one per side.
            ll_player1.setVisibility(View.VISIBLE);
            ll_player2.setVisibility(View.GONE);
            ll_player3.setVisibility(View.VISIBLE);
            ll_player4.setVisibility(View.GONE);
            Glide.with(context).load(bean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(user_1);
            Glide.with(context).load(bean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(user_3);
            user_1_name.setText(bean.getUsername1());
            user_3_name.setText(bean.getUsername3());

        }
        // Only a three-round match shows the input rows for rounds 2 and 3; any other value hides
        // them.
        if ("3".equals(bean.getMatch_nums())) {
            ll_rand2.setVisibility(View.VISIBLE);
            ll_rand3.setVisibility(View.VISIBLE);
        } else {
            ll_rand2.setVisibility(View.GONE);
            ll_rand3.setVisibility(View.GONE);
        }
        btn_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All six fields are read on every click, even when the round 2 and 3 rows are
                // hidden.
                String left_score = et_left.getText().toString();
                String right_score = et_right.getText().toString();
                String left_score3 = et_left3.getText().toString();
                String right_score4 = et_right4.getText().toString();
                String left_score5 = et_left5.getText().toString();
                String right_score6 = et_right6.getText().toString();
                // A one-round match needs only the first pair of scores, and null is passed for
                // the round 2 and 3 values, which submit_score then ignores.
                if ("1".equals(bean.getMatch_nums())) {
                    // An empty field keeps the dialog open with a toast, so the user can complete
                    // it and tap again.
                    if (TextUtils.isEmpty(left_score) || TextUtils.isEmpty(right_score)) {
                        Toast.makeText(context, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    submit_score(left_score, right_score, null, null, null, null, bean);
                    // The dialog closes as soon as the request is sent, before the reply; a failed
                    // reply shows up later only as a toast.
                    dialog.dismiss();
                } else {
                    // Every other match count requires all six fields to be filled before anything
                    // is sent.
                    if (TextUtils.isEmpty(left_score) || TextUtils.isEmpty(right_score) ||
                            TextUtils.isEmpty(left_score3) || TextUtils.isEmpty(right_score4)
                            || TextUtils.isEmpty(left_score5) || TextUtils.isEmpty(right_score6)) {
                        Toast.makeText(context, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        submit_score(left_score, right_score, left_score3, right_score4, left_score5, right_score6, bean);
                        dialog.dismiss();
                    }
                }
            }
        });
    }
    //提交手动比分
    private void submit_score(String left_score, String right_score, String left_score3, String right_score4, String left_score5, String right_score6, GoingMatchResp.DataBean.DataBean1 bean) {

        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "124");
        map.put("eventsid", mEventsid);
        // The row's id is sent as gameid here, while the broadcast check sends getGameid()
        // instead.
        map.put("gameid", bean.getId());
        // A null second player marks a singles row: each side sends one id. Otherwise each side is
        // sent as two ids joined by a comma.
        if (bean.getUserid2() == null) {
            map.put("userids", bean.getUser1id());
            map.put("userids2", bean.getUser3id());
        } else {
            // For example user1id "11", user2id "12", user3id "21" and user4id "22" give userids
            // "11,12" and userids2 "21,22".
            map.put("userids", bean.getUser1id() + "," + bean.getUser2id());
            map.put("userids2", bean.getUser3id() + "," + bean.getUser4id());
        }
        // One entry per round, each a map of roundid and score, in round order.
        List<Map<String, String>> list = new ArrayList<>();
        if ("1".equals(bean.getMatch_nums())) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("roundid", "1");
            // The score is the left value, a colon, then the right value, so inputs 21 and 15 give
            // "21:15".
            map1.put("score", left_score + ":" + right_score);
            list.add(map1);

        } else {
            // Any match count other than "1" sends three rounds, pairing et_left with et_right,
            // et_left3 with et_right4 and et_left5 with et_right6.
            Map<String, String> map1 = new HashMap<>();
            map1.put("roundid", "1");
            map1.put("score", left_score + ":" + right_score);
            Map<String, String> map2 = new HashMap<>();
            map2.put("roundid", "2");
            map2.put("score", left_score3 + ":" + right_score4);
            Map<String, String> map3 = new HashMap<>();
            map3.put("roundid", "3");
            map3.put("score", left_score5 + ":" + right_score6);
            list.add(map1);
            list.add(map2);
            list.add(map3);
        }
        // The whole list is put in as one value of the request map, alongside the flat string
        // fields.
        map.put("score_list", list);
        OkHttpRequestManager.getInstance().call(url, map, SubmitScoreResp.class, new IRequestTCallBack<SubmitScoreResp>() {
            @Override
            public void onSuccess(SubmitScoreResp result) {
                // Sent as what 1; the handler then removes itemBean from mData if the code is 1.
                Message message = Message.obtain(mHandler, 1, result);
                mHandler.sendMessage(message);
            }

            @Override
            public void onFailure(Throwable ex) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }
    //适配器
    class GoingAdapter extends BaseAdapter {

        Context mContext;
        /**
         * Fixed for the life of the adapter, so every recycled row view already has the layout
         * this value selects.
         */
        String match_project;
        List<GoingMatchResp.DataBean.DataBean1> goingData;

        public GoingAdapter(Context context, List<GoingMatchResp.DataBean.DataBean1> data, String match_project) {
            mContext = context;
            this.goingData = data;
            this.match_project = match_project;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView draws nothing instead of failing.
            return (goingData == null) ? 0 : goingData.size();
        }

        @Override
        public GoingMatchResp.DataBean.DataBean1 getItem(int position) {
            // Positions come from the ListView and stay below getCount, so get never runs past the
            // end.
            return goingData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the row position, so it changes whenever rows are removed or replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MatchViewHolder holder;
            // A new row view is inflated and its views looked up once; recycled views reuse the
            // holder stored as their tag.
            if (convertView == null) {
                holder = new MatchViewHolder();
                if ("1".equals(match_project)) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.single_match, null);
                    holder.user_1 = (ImageView) convertView.findViewById(R.id.user_1);
                    holder.user_3 = (ImageView) convertView.findViewById(R.id.user_3);
                    holder.user1_name = (TextView) convertView.findViewById(R.id.user1_name);
                    holder.user3_name = (TextView) convertView.findViewById(R.id.user3_name);
                    holder.btn_hand_score = (Button) convertView.findViewById(R.id.btn_hand_score);
                    holder.btn_score_abroad = (Button) convertView.findViewById(R.id.btn_score_abroad);
                    holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                    convertView.setTag(holder);
                } else {
                    // The doubles layout also fills the holder's slots 2 and 4, which the singles
                    // layout leaves null.
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.double_match, null);
                    holder.user_1 = (ImageView) convertView.findViewById(R.id.user_1);
                    holder.user_2 = (ImageView) convertView.findViewById(R.id.user_2);
                    holder.user_3 = (ImageView) convertView.findViewById(R.id.user_3);
                    holder.user_4 = (ImageView) convertView.findViewById(R.id.user_4);
                    holder.user1_name = (TextView) convertView.findViewById(R.id.user1_name);
                    holder.user2_name = (TextView) convertView.findViewById(R.id.user2_name);
                    holder.user3_name = (TextView) convertView.findViewById(R.id.user3_name);
                    holder.user4_name = (TextView) convertView.findViewById(R.id.user4_name);
                    holder.btn_hand_score = (Button) convertView.findViewById(R.id.btn_hand_score);
                    holder.btn_score_abroad = (Button) convertView.findViewById(R.id.btn_score_abroad);
                    holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                    convertView.setTag(holder);
                }
            } else {
                holder = (MatchViewHolder) convertView.getTag();
            }

            // Final so that both click listeners below capture the bean of this binding and not of
            // a later one.
            final GoingMatchResp.DataBean.DataBean1 bean = goingData.get(position);
            // For example a time value of 3 shows as "第3场".
            holder.tv_count.setText("第" + bean.getTime() + "场");
            // Same project test as in the inflation above, so only holder fields that were looked
            // up are used.
            if ("1".equals(match_project)) {
                Glide.with(mContext).
                        load(bean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(holder.user_1);
                Glide.with(mContext).
                        load(bean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(holder.user_3);
                holder.user1_name.setText(bean.getUsername1());
                holder.user3_name.setText(bean.getUsername3());
            } else {
                Glide.with(mContext).
                        load(bean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(holder.user_1);
                Glide.with(mContext).
                        load(bean.getUserpic2()).error(R.drawable.default_icon_man).dontAnimate().into(holder.user_2);
                Glide.with(mContext).
                        load(bean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(holder.user_3);
                Glide.with(mContext).
                        load(bean.getUserpic4()).error(R.drawable.default_icon_man).dontAnimate().into(holder.user_4);
                holder.user1_name.setText(bean.getUsername1());
                holder.user2_name.setText(bean.getUsername2());
                holder.user3_name.setText(bean.getUsername3());
                holder.user4_name.setText(bean.getUsername4());
            }
            // Listeners are set again on every binding, so a recycled row never acts on the match
            // it showed before.
            holder.btn_hand_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stored before the dialog opens because the submit reply in mHandler removes
                    // whatever itemBean holds when it arrives.
                    itemBean = bean;
                    show_hand_score_dialog(mContext, bean);
                }
            });
            holder.btn_score_abroad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reply handler reads checkBean instead of the argument, so a second click
                    // before the first reply comes back makes both replies use the newer row.
                    checkBean = bean;
                    scoreBroadState(bean.getGameid());
                }
            });
            return convertView;
        }

        /**
         * @param gameid
         * @return void
         * @Description 查询是否开启比分播报
         */
        private void scoreBroadState(String gameid) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "1241");
            // Only the game id is sent; the reply is taken as a raw String and parsed as JSON in
            // the handler below.
            map.put("gameid", gameid);
            OkHttpRequestManager.getInstance().call(
                    GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT, map, String.class,
                    new IRequestTCallBack<String>() {
                        @Override
                        public void onFailure(Throwable ex) {
                            // Failure goes to the fragment's handler for the shared network toast,
                            // while success goes to this adapter's own handler.
                            mHandler.sendEmptyMessage(0);
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Posted with what 55, the only value this handler acts on; its target
                            // is this adapter's handler.
                            Message message = handler.obtainMessage();
                            message.obj = result;
                            message.what = 55;
                            message.sendToTarget();
                        }
                    });
        }

        /**
         * The row whose broadcast button was clicked last; the what 55 handling builds the whole
         * intent from it.
         */
        private GoingMatchResp.DataBean.DataBean1 checkBean;
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 55) {
                    String sString = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(sString);
                        // toString lets the code match whether the JSON holds it as the number 1
                        // or the string "1"; a missing code key throws JSONException, caught
                        // below.
                        if (obj.get("code").toString().equals("1")) {
                            Intent intent = new Intent(mContext, JFPPanelActivity.class);
                            intent.putExtra("intoTag", "club_into");

                            // The type and intoTag extras are fixed strings; raceid and jfp_id
                            // below both carry the same game id.
                            intent.putExtra("type", "yj");

                            intent.putExtra("raceid", checkBean.getGameid());

                            intent.putExtra("jfp_id", checkBean.getGameid());

                            // The title extra is added only when a ScoreActivity instance exists
                            // and has a non-empty event name.
                            if (ScoreActivity.instance != null && !TextUtils.isEmpty(ScoreActivity.instance.eventName)) {
                                intent.putExtra("title", ScoreActivity.instance.eventName);
                            }

                            intent.putExtra("matchNum", checkBean.getMatch_nums());

                            // A current round of 0 is sent as "1"; any other value is sent as its
                            // decimal text, for example 2 as "2".
                            if (String.valueOf(checkBean.getCurrentroundid()) == null
                                    || "".equals(String.valueOf(checkBean.getCurrentroundid()))) {
                                intent.putExtra("currentroundid", checkBean.getCurrentroundid() + "");
                            } else {
                                if (checkBean.getCurrentroundid() == 0) {
                                    intent.putExtra("currentroundid", "1");
                                } else {
                                    intent.putExtra("currentroundid", checkBean.getCurrentroundid() + "");
                                }
                            }

                            intent.putExtra("teamname1", checkBean.getTeamname1());
                            intent.putExtra("teamname2", checkBean.getTeamname2());

                            // fighttype "1" sends two players and "2" sends four; any other value
                            // starts the panel with none of the player extras.
                            if (checkBean.getFighttype().equals("1")) {
                                intent.putExtra("fighttype", "single");
                                intent.putExtra("userid1", checkBean.getUser1id());
                                intent.putExtra("userid2", checkBean.getUser3id());
                                intent.putExtra("userNames1", checkBean.getUsername1());
                                intent.putExtra("userNames2", checkBean.getUsername3());
                                intent.putExtra("userPics1", checkBean.getUserpic1());
                                intent.putExtra("userPics2", checkBean.getUserpic3());

                                // Each player also travels as a SerializableMap holding userid,
                                // username, facepic and a facetype fixed to "1".
                                Bundle bundle = new Bundle();
                                SerializableMap userObject1 = new SerializableMap();
                                Map<String, Object> userInfo1 = new HashMap<String, Object>();
                                userInfo1.put("userid", checkBean.getUser1id());
                                userInfo1.put("username", checkBean.getUsername1());
                                userInfo1.put("facetype", "1");
                                userInfo1.put("facepic", checkBean.getUserpic1());
                                userObject1.setMap(userInfo1);
                                // Keys userobject1 and userobject2 hold the left and right player.
                                bundle.putSerializable("userobject1", userObject1);

                                SerializableMap userObject2 = new SerializableMap();
                                Map<String, Object> userInfo2 = new HashMap<String, Object>();
                                userInfo2.put("userid", checkBean.getUserid3());
                                userInfo2.put("username", checkBean.getUsername3());
                                userInfo2.put("facetype", "1");
                                userInfo2.put("facepic", checkBean.getUserpic3());
                                userObject2.setMap(userInfo2);
                                bundle.putSerializable("userobject2", userObject2);

                                intent.putExtras(bundle);
                            } else if (checkBean.getFighttype().equals("2")) {
                                intent.putExtra("fighttype", "double");
                                intent.putExtra("userid_left_one", checkBean.getUser1id());
                                intent.putExtra("userid_left_two", checkBean.getUser2id());
                                intent.putExtra("userid_right_one", checkBean.getUser3id());
                                intent.putExtra("userid_right_two", checkBean.getUser4id());
                                intent.putExtra("userNames1", checkBean.getUsername1());
                                intent.putExtra("userNames2", checkBean.getUsername2());
                                intent.putExtra("userNames3", checkBean.getUsername3());
                                intent.putExtra("userNames4", checkBean.getUsername4());
                                intent.putExtra("userPics1", checkBean.getUserpic1());
                                intent.putExtra("userPics2", checkBean.getUserpic2());
                                intent.putExtra("userPics3", checkBean.getUserpic3());
                                intent.putExtra("userPics4", checkBean.getUserpic4());

                                // The four doubles players go under keys named for side and
                                // position: left_one, left_two, right_one and right_two.
                                Bundle bundle = new Bundle();
                                SerializableMap userObject_left_one = new SerializableMap();
                                Map<String, Object> userInfo_left_one = new HashMap<String, Object>();
                                userInfo_left_one.put("userid", checkBean.getUser1id());
                                userInfo_left_one.put("username", checkBean.getUsername1());
                                userInfo_left_one.put("facetype", "1");
                                userInfo_left_one.put("facepic", checkBean.getUserpic1());
                                userObject_left_one.setMap(userInfo_left_one);
                                bundle.putSerializable("userobject_left_one", userObject_left_one);

                                SerializableMap userObject_left_two = new SerializableMap();
                                Map<String, Object> userInfo_left_two = new HashMap<String, Object>();
                                userInfo_left_two.put("userid", checkBean.getUser2id());
                                userInfo_left_two.put("username", checkBean.getUsername2());
                                userInfo_left_two.put("facetype", "1");
                                userInfo_left_two.put("facepic", checkBean.getUserpic2());
                                userObject_left_two.setMap(userInfo_left_two);
                                bundle.putSerializable("userobject_left_two", userObject_left_two);

                                SerializableMap userObject_right_one = new SerializableMap();
                                Map<String, Object> userInfo_right_one = new HashMap<String, Object>();
                                userInfo_right_one.put("userid", checkBean.getUser3id());
                                userInfo_right_one.put("username", checkBean.getUsername3());
                                userInfo_right_one.put("facetype", "1");
                                userInfo_right_one.put("facepic", checkBean.getUserpic3());
                                userObject_right_one.setMap(userInfo_right_one);
                                bundle.putSerializable("userobject_right_one", userObject_right_one);

                                SerializableMap userObject_right_two = new SerializableMap();
                                Map<String, Object> userInfo_right_two = new HashMap<String, Object>();
                                userInfo_right_two.put("userid", checkBean.getUser4id());
                                userInfo_right_two.put("username", checkBean.getUsername4());
                                userInfo_right_two.put("facetype", "1");
                                userInfo_right_two.put("facepic", checkBean.getUserpic4());
                                userObject_right_two.setMap(userInfo_right_two);
                                bundle.putSerializable("userobject_right_two", userObject_right_two);

                                intent.putExtras(bundle);
                            }
                            // Started from the context given to the adapter in initview, which is
                            // the fragment's activity.
                            mContext.startActivity(intent);
                        } else {
                            // The server's message is shown as is; a reply without a message key
                            // throws JSONException instead.
                            Toast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not valid JSON is only logged, and the user sees
                        // nothing.
                        e.printStackTrace();
                    }


                }
            }
        };


    }

    //存储ID类
    class MatchViewHolder {
        ImageView user_1, user_2, user_3, user_4;
        TextView tv_count;
        Button btn_hand_score, btn_score_abroad;
        TextView user1_name;
        TextView user2_name;
        TextView user3_name;
        TextView user4_name;
    }

}
