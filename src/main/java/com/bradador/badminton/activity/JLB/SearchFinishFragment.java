/*
 * Shows the finished matches of one event that match a search keyword, and lets the user enter or
 * correct their final scores by hand. The host calls get_race_user_data with a keyword. The
 * network reply is posted to mHandler, which refills mData in place, and the adapter draws one row
 * per match. A row's result button opens show_hand_score_dialog; valid input goes to submit_score,
 * and the server's reply comes back through mHandler as a toast. The adapter also has a
 * score-board path: scoreBroadState posts its reply to the adapter's own handler, which opens
 * JFPPanelActivity for the clicked match. onCreateView must have run before a search, because
 * initview sets mEventsid, mData and mAdapter, which the request and handler use.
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
 * Fragment that owns the search request, the list and the manual score dialog; network callbacks
 * reach it only through mHandler.
 */
public class SearchFinishFragment extends Fragment {
    private ListView mListView;
    /**
     * Saved finished-match list read from the GlobalSystemUtils singleton when the view is built.
     */
    private List<GoingMatchResp.DataBean.DataBean1> mFinishData;
    /**
     * Backing list shared by reference with mAdapter, created once in initview and then only
     * cleared and refilled.
     */
    private ArrayList<GoingMatchResp.DataBean.DataBean1> mData;
    /**
     * Project code from the arguments; "1" selects the single-match row layout and the two-player
     * dialog, and any other value selects the four-player versions.
     */
    private String mMatch_project;
    private String mMatch_method;
    /**
     * Event id sent as "eventsid" with both the search request and the score submission.
     */
    private String mEventsid;
    private FinishMatchAdapter mAdapter;
    private int itemPos = -1;



    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * messages sent from network callbacks run their UI work on that thread. Message codes: 0 is a
     * failed submission, 1 is a submission reply and 2 is a search reply.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply can arrive after the fragment has left its activity; with no activity there
            // is no context for a toast or a live list, so the message is dropped.
            if (getActivity() == null) {
                return;
            }
            switch (msg.what) {
                case 0 :
                    // 网络连接异常
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    break;
                // msg.obj is the SubmitScoreResp posted by submit_score.
                case 1 :
                    // 提交手动录分
                    SubmitScoreResp scoreResp = (SubmitScoreResp) msg.obj;
                    // Code 1 and any other code from a score submission both show the server
                    // message.
                    Toast.makeText(getActivity(), scoreResp.getMessage(), Toast.LENGTH_SHORT).show();
                    break;
                case 2 :
                    // 查询赛事信息
                    GoingMatchResp goingMatchResp = (GoingMatchResp) msg.obj;
                    // Only code "1" touches the list; any other code leaves the previous rows on
                    // screen without a message.
                    if ("1".equals(goingMatchResp.getCode())) {
                        List<GoingMatchResp.DataBean.DataBean1> data1 = goingMatchResp.getData().getData();
                        // A null or empty result clears the rows from the previous search.
                        // The adapter holds this same list instance, so it is refilled in
                        // place. Assigning a new list to mData would leave the adapter showing
                        // the old rows.
                        mData.clear();
                        if (data1 != null  && data1.size() >0) {
                            mData.addAll(data1);
                        }
                        // Makes the ListView ask getCount and getView again, so the refilled rows
                        // are drawn.
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager adds the returned view;
        // the container is passed only for layout parameters.
        View view = inflater.inflate(R.layout.fragment_going_match, container, false);
        // Must run before any search or click, since it creates the list, the adapter and the
        // event id those paths use.
        initview(view);
        return view;
    }


    private void initview(View view) {
        // The fragment must be created with an arguments Bundle; with none, bundle is null and the
        // getString calls below throw.
        Bundle bundle = getArguments();
        mMatch_method = bundle.getString("match_method");
        mMatch_project = bundle.getString("match_project");
        mEventsid = bundle.getString("eventsid");
        // 获取当前保存的已完成赛事
        mFinishData = GlobalSystemUtils.getInstance().getFinishData();
        // Starts empty, so the list shows no rows until the first search reply arrives.
        mData = new ArrayList<>();
        mListView = (ListView) view.findViewById(R.id.listview);
        // The project code is fixed when the adapter is created, so every row uses the same layout
        // for the whole life of this view.
        mAdapter = new FinishMatchAdapter(getActivity(), mData,mMatch_project);
        mListView.setAdapter(mAdapter);

    }


    /**
     * Draws one finished match per row from the shared list and handles the two row buttons. It
     * keeps the last match sent to the score board and a private handler for that reply.
     */
    class FinishMatchAdapter extends BaseAdapter {
        Context mContext;
        List<GoingMatchResp.DataBean.DataBean1> finishData;
        String match_project;
        public FinishMatchAdapter(Context context,List<GoingMatchResp.DataBean.DataBean1> finishData,String match_project) {
            mContext = context;
            this.finishData = finishData;
            this.match_project = match_project;
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows instead of throwing.
            return finishData ==null ? 0 : finishData.size();
        }

        @Override
        public GoingMatchResp.DataBean.DataBean1 getItem(int position) {
            return finishData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so ids do not stay stable when the list is refilled.
            return position;
        }

        /**
         * Reuses convertView when the ListView offers one, with the looked-up views kept in a
         * MatchViewHolder tag. Every bind resets visibility, text and listeners, so a recycled row
         * shows nothing from the match it held before.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            MatchViewHolder holder = null;
            // A row is inflated only when nothing is offered for reuse. Because match_project
            // never changes, a recycled row always has the layout the current project needs.
            if (convertView == null){
                holder = new MatchViewHolder();
                // The single layout holds only players 1 and 3, so user_2, user_4, user2_name and
                // user4_name stay null in this holder.
                if ("1".equals(match_project)) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.single_match, null);
                    holder.user_1 = (ImageView) convertView.findViewById(R.id.user_1);
                    holder.user_3 = (ImageView) convertView.findViewById(R.id.user_3);
                    holder.user1_name = (TextView) convertView.findViewById(R.id.user1_name);
                    holder.user3_name = (TextView) convertView.findViewById(R.id.user3_name);
                    holder.btn_hand_score = (Button) convertView.findViewById(R.id.btn_hand_score);
                    holder.btn_score_abroad = (Button) convertView.findViewById(R.id.btn_score_abroad);
                    holder.tv_count = (TextView) convertView.findViewById(R.id.tv_count);
                    holder.iv_pk = (ImageView) convertView.findViewById(R.id.iv_pk);
                    holder.ll_score = (LinearLayout) convertView.findViewById(R.id.ll_score);
                    holder.score_item1 = (TextView) convertView.findViewById(R.id.score_item1);
                    holder.score_item2 = (TextView) convertView.findViewById(R.id.score_item2);
                    holder.score_item3 = (TextView) convertView.findViewById(R.id.score_item3);
                    convertView.setTag(holder);
                }else {
                    // Any project code other than "1" inflates the four-player layout.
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
                    holder.iv_pk = (ImageView) convertView.findViewById(R.id.iv_pk);
                    holder.ll_score = (LinearLayout) convertView.findViewById(R.id.ll_score);
                    holder.score_item1 = (TextView) convertView.findViewById(R.id.score_item1);
                    holder.score_item2 = (TextView) convertView.findViewById(R.id.score_item2);
                    holder.score_item3 = (TextView) convertView.findViewById(R.id.score_item3);
                    convertView.setTag(holder);
                }

            }else {
                holder = (MatchViewHolder) convertView.getTag();
            }

            // Finished rows hide the versus image and always show the score area.
            holder.iv_pk.setVisibility(View.GONE);
            holder.ll_score.setVisibility(View.VISIBLE);

            final GoingMatchResp.DataBean.DataBean1 matchBean = finishData.get(position);
            // The match number is wrapped in the row label, for example time 5 gives "第5场".
            holder.tv_count.setText("第" + matchBean.getTime() + "场");

            // 根据赛制显示分数
            String match_nums = matchBean.getMatch_nums();

            // The score shown depends on the format. "1" shows the first game. "3" shows each
            // recorded game, up to three. Score views not used by this match are hidden.
            holder.score_item1.setVisibility(View.GONE);
            holder.score_item2.setVisibility(View.GONE);
            holder.score_item3.setVisibility(View.GONE);
            // A null or empty format, or any value other than "1" or "3", leaves all three score
            // views hidden by the reset above.
            if (match_nums!= null && !"".equals(match_nums)) {
                if ("1".equals(match_nums)) {
                    // The "1" format reads the first score entry with no size check, so such
                    // matches must arrive with a non-empty score list.
                    GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = matchBean.getScorelist().get(0);
                    holder.score_item1.setVisibility(View.VISIBLE);
                    holder.score_item1.setText(scorelistBean.getScore1()+" : "+scorelistBean.getScore2());

                } else if ("3".equals(match_nums)) {
                    // Each game present gets its view. For example, a list of two games shows
                    // items 1 and 2, formatted like "21 : 15", and item 3 stays hidden.
                    if (matchBean.getScorelist() !=null && matchBean.getScorelist().size() >0) {
                        if (matchBean.getScorelist().size() >= 1 ) {
                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = matchBean.getScorelist().get(0);
                            holder.score_item1.setVisibility(View.VISIBLE);
                            holder.score_item1.setText(scorelistBean.getScore1()+" : "+scorelistBean.getScore2());
                        }
                        if (matchBean.getScorelist().size() >= 2) {
                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = matchBean.getScorelist().get(1);
                            holder.score_item2.setVisibility(View.VISIBLE);
                            holder.score_item2.setText(scorelistBean.getScore1()+" : "+scorelistBean.getScore2());
                        }
                        if (matchBean.getScorelist().size() >= 3) {
                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = matchBean.getScorelist().get(2);
                            holder.score_item3.setVisibility(View.VISIBLE);
                            holder.score_item3.setText(scorelistBean.getScore1()+" : "+scorelistBean.getScore2());
                        }

                    }
                }
            }

            // 四名选手
            if ("3".equals(match_project)) {
                // 选手头像
                Glide.with(mContext).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man)
                        .placeholder(R.drawable.default_icon_man).into(holder.user_1);
                // Project "3" fills all four avatars and names; a failed or pending image load
                // shows the default icon.
                Glide.with(mContext).load(matchBean.getUserpic2()).error(R.drawable.default_icon_man)
                        .placeholder(R.drawable.default_icon_man).into(holder.user_2);
                Glide.with(mContext).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man)
                        .placeholder(R.drawable.default_icon_man).into(holder.user_3);
                Glide.with(mContext).load(matchBean.getUserpic4()).error(R.drawable.default_icon_man)
                        .placeholder(R.drawable.default_icon_man).into(holder.user_4);
                holder.user1_name.setText(matchBean.getUsername1());
                holder.user2_name.setText(matchBean.getUsername2());
                holder.user3_name.setText(matchBean.getUsername3());
                holder.user4_name.setText(matchBean.getUsername4());
            } else {
                // Every other project code, "1" included, binds only players 1 and 3. The views
                // for players 2 and 4 are left untouched.
                Glide.with(mContext).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man)
                        .placeholder(R.drawable.default_icon_man).into(holder.user_1);
                Glide.with(mContext).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man)
                        .placeholder(R.drawable.default_icon_man).into(holder.user_3);
                holder.user1_name.setText(matchBean.getUsername1());
                holder.user3_name.setText(matchBean.getUsername3());
            }

            // The hand-score button always carries this fixed label on finished rows.
            holder.btn_hand_score.setText("录入结果");


            // A new listener is set on every bind, so a recycled row opens the dialog for the
            // match it shows now and not for an earlier one.
            holder.btn_hand_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_hand_score_dialog(mContext, matchBean);
                }
            });

            // The score-board button is hidden in every bind, so its listener below only matters
            // if something else makes the button visible.
            holder.btn_score_abroad.setVisibility(View.GONE);

            holder.btn_score_abroad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The match is stored before the request because the reply handler reads bean
                    // when the answer arrives. A second click before then replaces it, so the
                    // panel opens for the match clicked last.
                    bean = matchBean;
                    scoreBroadState(matchBean.getGameid());
                }
            });

            return convertView;
        }

      /**
       * Sends request type "1241" for one game and forwards the raw response string to the
       * adapter's handler as message 55. The JSON is parsed there, on the handler's thread, and
       * not in the callback.
       */
      private  void scoreBroadState(String gameId){
            Map<String,Object> paramsMap = new HashMap<>();
            paramsMap.put("type", "1241");
            paramsMap.put("gameid",gameId);
            OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT+NetTask.CLUB_EVENT, paramsMap, String.class, new IRequestTCallBack<String>() {
                @Override
                public void onSuccess(String s) {
                    // obtainMessage on this handler sets it as the target, so sendToTarget
                    // delivers to the adapter's handler and not to mHandler.
                    Message msg = handler.obtainMessage();
                    msg.obj = s;
                    msg.what = 55;
                    msg.sendToTarget();
                }

                // A failed request posts nothing, so the click has no visible effect.
                @Override
                public void onFailure(Throwable throwable) {

                }
            });
        }

        /**
         * Match chosen for the score board. It is written by the button listener and read when
         * message 55 arrives.
         */
        private GoingMatchResp.DataBean.DataBean1 bean;
        /**
         * Separate from mHandler and only reacts to code 55. On a "1" reply it builds the extras
         * JFPPanelActivity receives, and on any other code it shows the server message.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what ==55) {
                    String sState = (String) msg.obj;
                    JSONObject mJSONObject;
                    try {
                        // "code" is read as an Object and converted with toString, so both a
                        // numeric 1 and the string "1" pass. A missing "code" or invalid JSON
                        // throws JSONException, which is logged, and nothing opens.
                        mJSONObject = new JSONObject(sState);
                        if (mJSONObject.get("code").toString().equals("1")) {

                            Intent intent = new Intent(mContext,JFPPanelActivity.class);
                            intent.putExtra("intoTag","club_into");
                            intent.putExtra("type","yj");
                            // The game id is sent under both "raceid" and "jfp_id".
                            intent.putExtra("raceid",bean.getGameid());//比赛id
                            intent.putExtra("jfp_id",bean.getGameid());
                            // The title comes from the static ScoreActivity instance and is added
                            // only when that instance exists and its event name is non-empty.
                            if (ScoreActivity.instance != null && !TextUtils.isEmpty(ScoreActivity.instance.eventName)) {
                                intent.putExtra("title", ScoreActivity.instance.eventName);
                            }
                            intent.putExtra("matchNum",bean.getMatch_nums());
                            if(String.valueOf(bean.getCurrentroundid())==null||"".equals(String.valueOf(bean.getCurrentroundid()))){
                                intent.putExtra("currentroundid",bean.getCurrentroundid()+"");
                            }else {
                                // A round id of 0 is sent as "1"; any other value is sent as its
                                // decimal text, for example 2 gives "2".
                                if(bean.getCurrentroundid() == 0){
                                    intent.putExtra("currentroundid","1");
                                }else {
                                    intent.putExtra("currentroundid",bean.getCurrentroundid()+"");
                                }
                            }
                            intent.putExtra("teamname1",bean.getTeamname1());
                            intent.putExtra("teamname2",bean.getTeamname2());

                            // Fight type "1" sends the single-match extras and "2" the
                            // double-match extras. Any other value sends neither the players nor
                            // "fighttype", only the common extras above.
                            if(bean.getFighttype().equals("1")){//单打
                                intent.putExtra("fighttype","single");

                                //单打 userid1 = user1id   userid2 = user3id
                                intent.putExtra("userid1",bean.getUser1id());
                                intent.putExtra("userid2",bean.getUser3id());
                                intent.putExtra("userNames1",bean.getUsername1());
                                intent.putExtra("userNames2",bean.getUsername3());
                                intent.putExtra("userPics1",bean.getUserpic1());
                                intent.putExtra("userPics2",bean.getUserpic3());

                                // Each player also travels as a SerializableMap in the extras
                                // Bundle, with keys userid, username, facetype (always "1") and
                                // facepic.
                                Bundle bundle = new Bundle();
                                SerializableMap serializableMap = new SerializableMap();
                                Map<String,Object> map = new HashMap<>();
                                map.put("userid",bean.getUser1id());
                                map.put("username",bean.getUsername1());
                                map.put("facetype", "1");
                                map.put("facepic",bean.getUserpic1());
                                serializableMap.setMap(map);
                                bundle.putSerializable("userobject1", serializableMap);
                                SerializableMap serializableMap2 = new SerializableMap();
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("userid", bean.getUserid3());
                                map2.put("username", bean.getUsername3());
                                map2.put("facetype", "1");
                                map2.put("facepic", bean.getUserpic3());
                                serializableMap2.setMap(map2);
                                bundle.putSerializable("userobject2", serializableMap2);
                                intent.putExtras(bundle);
                            }else if(bean.getFighttype().equals("2")){//双打
                                intent.putExtra("fighttype","double");
                                //双打 userid_left_one代表左方队员  二 三四 以此类推     Left_one= user1id Left_two= user2id Right_one= user3id Right_two= user4id
                                intent.putExtra("userid_left_one",bean.getUser1id());
                                intent.putExtra("userid_left_two",bean.getUser2id());
                                intent.putExtra("userid_right_one",bean.getUser3id());
                                intent.putExtra("userid_right_two",bean.getUser4id());
                                intent.putExtra("userNames1",bean.getUsername1());
                                intent.putExtra("userNames2",bean.getUsername2());
                                intent.putExtra("userNames3",bean.getUsername3());
                                intent.putExtra("userNames4",bean.getUsername4());
                                intent.putExtra("userPics1",bean.getUserpic1());
                                intent.putExtra("userPics2",bean.getUserpic2());
                                intent.putExtra("userPics3",bean.getUserpic3());
                                intent.putExtra("userPics4",bean.getUserpic4());

                                // Same map shape as the single case, with one entry per position
                                // under the left_one, left_two, right_one and right_two keys.
                                Bundle bundle = new Bundle();
                                SerializableMap serializableMap = new SerializableMap();
                                Map<String,Object> map = new HashMap<>();
                                map.put("userid",bean.getUser1id());
                                map.put("username",bean.getUsername1());
                                map.put("facetype", "1");
                                map.put("facepic",bean.getUserpic1());
                                serializableMap.setMap(map);
                                bundle.putSerializable("userobject_left_one", serializableMap);

                                SerializableMap serializableMap2 = new SerializableMap();
                                Map<String, Object> map2 = new HashMap<String, Object>();
                                map2.put("userid", bean.getUser2id());
                                map2.put("username", bean.getUsername2());
                                map2.put("facetype", "1");
                                map2.put("facepic", bean.getUserpic2());
                                serializableMap2.setMap(map2);
                                bundle.putSerializable("userobject_left_two", serializableMap2);

                                SerializableMap serializableMap3 = new SerializableMap();
                                Map<String, Object> map3 = new HashMap<String, Object>();
                                map3.put("userid", bean.getUser3id());
                                map3.put("username", bean.getUsername3());
                                map3.put("facetype", "1");
                                map3.put("facepic", bean.getUserpic3());
                                serializableMap3.setMap(map3);
                                bundle.putSerializable("userobject_right_one", serializableMap3);

                                SerializableMap serializableMap4 = new SerializableMap();
                                Map<String, Object> map4 = new HashMap<String, Object>();
                                map4.put("userid", bean.getUser4id());
                                map4.put("username", bean.getUsername4());
                                map4.put("facetype", "1");
                                map4.put("facepic", bean.getUserpic4());
                                serializableMap4.setMap(map4);
                                bundle.putSerializable("userobject_right_two", serializableMap4);
                                intent.putExtras(bundle);
                            }
                            // Started from the adapter's context, which is the activity the
                            // fragment belonged to when the adapter was built.
                            mContext.startActivity(intent);
                        }else {
                            // On any code other than "1", the server's "message" text is shown and
                            // no screen opens.
                            Toast.makeText(getActivity(),mJSONObject.getString("message"),Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

    }

    /**
     * Public entry point for the host's search. It sends request type "119" with the event id,
     * race_status "2" and the keyword. The typed reply reaches mHandler as message 2, which
     * replaces the list contents. Call it only after onCreateView, since mEventsid and the list
     * are set there.
     */
    public void get_race_user_data(String keyword){
        String url = GlobalSystemUtils.CLUB_EVENT+ NetTask.CLUB_EVENT;
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("type","119");
        paramsMap.put("eventsid",mEventsid);
        paramsMap.put("race_status","2");
        paramsMap.put("keyword",keyword);
        OkHttpRequestManager.getInstance().call(url, paramsMap, GoingMatchResp.class, new IRequestTCallBack<GoingMatchResp>() {
            @Override
            public void onSuccess(GoingMatchResp goingMatchResp) {
                // Posted with what 2, which replaces the list contents.
                Message msg = mHandler.obtainMessage(2,goingMatchResp);
                mHandler.sendMessage(msg);
            }

            // A failed search posts nothing, so the list keeps its previous rows and no toast
            // appears, unlike a failed submission.
            @Override
            public void onFailure(Throwable throwable) {}
        });
    }



    /**
     * Per-row view cache stored in the row's tag. Fields that are absent from the inflated layout
     * stay null, for example players 2 and 4 in the single layout.
     */
    class MatchViewHolder {
        ImageView user_1;
        ImageView user_2;
        ImageView user_3;
        ImageView user_4;
        ImageView iv_pk;
        LinearLayout ll_score;
        TextView user1_name;
        TextView user2_name;
        TextView user3_name;
        TextView user4_name;
        TextView tv_count;
        Button btn_score_abroad;
        Button btn_hand_score;

        // 三局比分
        TextView score_item1;
        TextView score_item2;
        TextView score_item3;
    }

    /**
     * 手动录入比分的弹窗
     * @param matchBean 赛事数据
     */
    private void show_hand_score_dialog(final Context context,final GoingMatchResp.DataBean.DataBean1 matchBean) {
        // Builds and shows the manual score dialog for one match: it fills the inputs with the
        // current scores, shows one or three game rows by format, shows two or four players by
        // project, and on confirm checks the inputs before handing them to submit_score.
        View view = View.inflate(context,R.layout.hand_score_dialog,null);
        // The custom view is not wrapped in a scroll view. The dialog is shown first and filled
        // afterwards, which is fine because the views below are only updated, never replaced.
        final MaterialDialog dialog = new MaterialDialog.Builder(context).customView(view,false).show();
        LinearLayout ll_player_1 = (LinearLayout) view.findViewById(R.id.ll_player_1);
        LinearLayout ll_player_2 = (LinearLayout) view.findViewById(R.id.ll_player_2);
        LinearLayout  ll_player_3 = (LinearLayout) view.findViewById(R.id.ll_player_3);
        LinearLayout ll_player_4 = (LinearLayout) view.findViewById(R.id.ll_player_4);
        ImageView  user_1 = (ImageView)view.findViewById(R.id.user_1);
        ImageView  user_2 = (ImageView)view.findViewById(R.id.user_2);
        ImageView  user_3 = (ImageView)view.findViewById(R.id.user_3);
        ImageView  user_4 = (ImageView)view.findViewById(R.id.user_4);
        TextView  user_1_name = (TextView) view.findViewById(R.id.user_1_name);
        TextView  user_2_name = (TextView) view.findViewById(R.id.user_2_name);
        TextView  user_3_name = (TextView) view.findViewById(R.id.user_3_name);
        TextView  user_4_name = (TextView) view.findViewById(R.id.user_4_name);

        final EditText et_left = (EditText) view.findViewById(R.id.et_left);
        final EditText et_right = (EditText) view.findViewById(R.id.et_right);
        final EditText et_left3 = (EditText) view.findViewById(R.id.et_left3);
        final EditText et_right4 = (EditText) view.findViewById(R.id.et_right4);
        final EditText et_left5 = (EditText) view.findViewById(R.id.et_left5);
        final EditText et_right6 = (EditText) view.findViewById(R.id.et_right6);

        // Inputs are prefilled from the current scores. For "3", the first two entries are read
        // unconditionally and the third only if present. For example, a two-entry list leaves game
        // 3 empty, and confirm then blocks until the user fills it in.
        String match_nums = matchBean.getMatch_nums();
        List<GoingMatchResp.DataBean.DataBean1.ScorelistBean> scorelist = matchBean.getScorelist();
        if ("3".equals(match_nums)) {
            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean1 = scorelist.get(0);
            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean2 = scorelist.get(1);
            et_left.setText("" +scorelistBean1.getScore1());
            et_right.setText(""+scorelistBean1.getScore2());
            // The cursor goes to the end of the first field; a score of 21 becomes "21", so the
            // selection is 2.
            et_left.setSelection((""+scorelistBean1.getScore1()).length());
            et_left3.setText("" +scorelistBean2.getScore1());
            et_right4.setText(""+scorelistBean2.getScore2());
            if (scorelist.size() > 2) {
                GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean3 = scorelist.get(2);
                et_left5.setText("" +scorelistBean3.getScore1());
                et_right6.setText(""+scorelistBean3.getScore2());
            }
        }else {
            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean1 = scorelist.get(0);
            et_left.setText("" +scorelistBean1.getScore1());
            et_right.setText(""+scorelistBean1.getScore2());
            et_left.setSelection((""+scorelistBean1.getScore1()).length());
        }

        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);

        LinearLayout ll_rand_2 = (LinearLayout) view.findViewById(R.id.ll_rand_2);
        LinearLayout ll_rand_3 = (LinearLayout) view.findViewById(R.id.ll_rand_3);
        // The second and third game rows are shown only for the "3" format; every other format
        // shows one row.
        if ("3".equals(matchBean.getMatch_nums())) {
            ll_rand_2.setVisibility(View.VISIBLE);
            ll_rand_3.setVisibility(View.VISIBLE);
        }else {
            ll_rand_2.setVisibility(View.GONE);
            ll_rand_3.setVisibility(View.GONE);
        }

        // 当前是单打赛事
        if ("1".equals(mMatch_project) ) {
            ll_player_1.setVisibility(View.VISIBLE);
            ll_player_2.setVisibility(View.GONE);
            ll_player_3.setVisibility(View.VISIBLE);
            ll_player_4.setVisibility(View.GONE);
            Glide.with(context).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man)
                    .placeholder(R.drawable.default_icon_man).into(user_1);
            Glide.with(context).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man)
                    .placeholder(R.drawable.default_icon_man).into(user_3);
            user_1_name.setText(matchBean.getUsername1());
            user_3_name.setText(matchBean.getUsername3());
        }else {
            // 当前是双打赛事
            ll_player_1.setVisibility(View.VISIBLE);
            ll_player_2.setVisibility(View.VISIBLE);
            ll_player_3.setVisibility(View.VISIBLE);
            ll_player_4.setVisibility(View.VISIBLE);
            Glide.with(context).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man)
                    .placeholder(R.drawable.default_icon_man).into(user_1);
            Glide.with ( context).load(matchBean.getUserpic2()).error(R.drawable.default_icon_man)
                    .placeholder(R.drawable.default_icon_man).into(user_2);
            Glide.with(context).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man)
                    .placeholder(R.drawable.default_icon_man).into(user_3);
            Glide.with(context).load(matchBean.getUserpic4()).error(R.drawable.default_icon_man)
                    .placeholder(R.drawable.default_icon_man).into(user_4);
            user_1_name.setText(matchBean.getUsername1());
            user_2_name.setText(matchBean.getUsername2());
            user_3_name.setText(matchBean.getUsername3());
            user_4_name.setText(matchBean.getUsername4());
        }


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Validation depends on the match's format. "1" needs only the first pair. Any other
        // value, null included, needs all six fields; if one is empty, a toast appears and the
        // dialog stays open.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String left_one_score = et_left.getText().toString();
                final String right_one_score = et_right.getText().toString();

                String left3 = et_left3.getText().toString();
                String right4 = et_right4.getText().toString();
                String left5 = et_left5.getText().toString();
                String right6 = et_right6.getText().toString();

                if ("1".equals(matchBean.getMatch_nums())) {
                    if (TextUtils.isEmpty(left_one_score) || TextUtils.isEmpty(right_one_score)) {
                        Toast.makeText(context,"请输入完整比分后提交",Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        // The unused game arguments are null; submit_score reads them only for the
                        // "3" format, so they are never sent.
                        submit_score(left_one_score, right_one_score, null,null,null,null,matchBean);
                        // The dialog closes as soon as the request is queued, before any reply;
                        // the outcome appears later as a toast through mHandler.
                        dialog.dismiss();
                    }
                }else {
                    if (TextUtils.isEmpty(left_one_score) || TextUtils.isEmpty(right_one_score) || TextUtils.isEmpty(left3)
                            || TextUtils.isEmpty(right4) || TextUtils.isEmpty(left5) || TextUtils.isEmpty(right6)) {
                        Toast.makeText(context,"请输入完整比分后提交",Toast.LENGTH_SHORT).show();
                        return;
                    }else {
                        submit_score(left_one_score, right_one_score, left3,right4,left5,right6, matchBean);
                        dialog.dismiss();
                    }
                }

            }
        });

    }

    /**
     * Sends request type "124" with the event id, the match record's id and the scores. The reply
     * goes to mHandler as message 1, shown as the server's message, or as message 0 on failure.
     * Note that gameid here uses getId, while the score-board request uses getGameid.
     */
    private void submit_score(String left_score,String right_score,String left_score3,String right_score4,String left_score5,String right_score6, GoingMatchResp.DataBean.DataBean1 dataBean){
        String url = GlobalSystemUtils.CLUB_EVENT+ NetTask.CLUB_EVENT;
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("type", "124");
        paramsMap.put("eventsid",mEventsid);
        paramsMap.put("gameid",dataBean.getId());

        // Single or double is chosen by whether userid2 is null, not by the project code. A double
        // sends both sides as comma-joined ids, for example "11,12" and "13,14".
        if (dataBean.getUserid2() == null) {    // 单打
            paramsMap.put("userids",dataBean.getUser1id());
            paramsMap.put("userids2",dataBean.getUser3id());
        }else {  // 双打
            paramsMap.put("userids", dataBean.getUser1id()+","+dataBean.getUser2id());
            paramsMap.put("userids2", dataBean.getUser3id()+","+dataBean.getUser4id());
        }
        // 分数
        List<HashMap<String,String>>  score_list = new ArrayList<>();
        // The "3" format always sends three rounds. For example, inputs 21, 15, 18, 21, 21, 19
        // give "21:15", "18:21" and "21:19" for rounds 1 to 3. Every other format sends only round
        // 1.
        if ("3".equals(dataBean.getMatch_nums())) {  // 三场
            HashMap<String,String> map_1 = new HashMap<>();
            map_1.put("roundid","1");
            map_1.put("score",left_score+":"+right_score);

            HashMap<String,String> map_2 = new HashMap<>();
            map_2.put("roundid","2");
            map_2.put("score",left_score3+":"+right_score4);

            HashMap<String,String> map_3 = new HashMap<>();
            map_3.put("roundid","3");
            map_3.put("score",left_score5+":"+right_score6);

            score_list.add(map_1);
            score_list.add(map_2);
            score_list.add(map_3);
        } else {
            // 一场

            HashMap<String,String> map_1 = new HashMap<>();
            map_1.put("roundid","1");
            map_1.put("score",left_score+":"+right_score);
            score_list.add(map_1);
        }

        // The list object itself goes into the params map; how it is encoded on the wire is left
        // to OkHttpRequestManager.
        paramsMap.put("score_list",score_list);

        OkHttpRequestManager.getInstance().call(url,paramsMap, SubmitScoreResp.class, new IRequestTCallBack<SubmitScoreResp>() {
            @Override
            public void onSuccess(SubmitScoreResp submitScoreResp) {
                // Message 1 carries the typed reply. mHandler shows its message whatever the code,
                // and the list is not reloaded.
                Message msg = mHandler.obtainMessage(1,submitScoreResp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // 网络连接异常
                mHandler.sendEmptyMessage(0);
            }
        });

    }
}
