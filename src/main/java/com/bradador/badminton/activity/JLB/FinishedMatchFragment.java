/*
 * Shows the finished matches of one event in a paged list, lets a referee type in round scores for
 * a match, and shows a player's details when an avatar is tapped. Becoming visible or pulling for
 * more calls get_finish_match, whose reply reaches mHandler as message 1; the handler fills or
 * extends mFinishData, the list object the adapter reads, then ends the loading footer and posts
 * the total count as a TitleNameBean. A confirmed score dialog calls submit_score, whose success
 * arrives as message 2 and reloads page 1. Player lookups go through getUserInfoData and the
 * adapter's own handler instead. Every request goes to the same club event endpoint and differs
 * only by its "type" value and parameters.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bradador.badminton.activity.Orgnization.MyBGAAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PersonInfoResponse;
import com.bradador.badminton.model.SubmitScoreResp;
import com.bradador.badminton.model.TitleNameBean;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 已结束的比赛fragment
 */
public class FinishedMatchFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Its load-more footer is started by the library and ended in mHandler after every list reply,
     * success or failure, so the footer never waits on a request that has returned.
     */
    private BGARefreshLayout mRefreshLayout;
    private ListView mListView;
    private FinishMatchAdapter mAdapter;
    /**
     * The same list object is handed to FinishMatchAdapter, so rows change by mutating this list
     * and calling notifyDataSetChanged. After each non-empty page it is also handed to
     * GlobalSystemUtils.setFinishData. It is created in initview, so it is null until the view
     * exists.
     */
    private ArrayList<GoingMatchResp.DataBean.DataBean1> mFinishData;
    private View view;
    /**
     * Read from the fragment arguments in onCreate. It is unused in the shown code.
     */
    private String mMatch_method;
    /**
     * "1" selects singles in the score dialog; the adapter receives its own copy of this value for
     * row layouts.
     */
    private String mMatch_project;
    /**
     * Event id sent as "eventsid" with every request made here: list, score submit and player
     * lookup.
     */
    private String mEventsid;
    /**
     * Only ever holds the key "titleNum2" with the server's total count. It is cleared and
     * refilled on each successful list reply, and a copy is posted, so listeners never see a
     * half-updated map.
     */
    private Map<String, String> titleMap = new HashMap<>();

    /**
     * Each time the tab becomes visible the list is reloaded from the first page, so a reply for
     * page 1 replaces the rows instead of appending to them.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //可见时从第一页重新加载
            pageNum = 1;
            get_finish_match();
        }
    }

    /**
     * getArguments() is dereferenced without a check, so this fragment must be created with an
     * arguments Bundle holding "match_method", "match_project" and "eventsid".
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; registering twice for one instance would make
        // EventBus throw, so there is no second register elsewhere in the lifecycle.
        EventBus.getDefault().register(this);
        Bundle arguments = getArguments();
        mMatch_method = arguments.getString("match_method");
        mMatch_project = arguments.getString("match_project");
        mEventsid = arguments.getString("eventsid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain views with ids refreshlayout and listview, which initview looks
        // up.
        view = inflater.inflate(R.layout.fragment_going_match, container, false);
        initview(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(AccountBookEventBean bean) {
    }

    /**
     * Wires the refresh layout to this fragment as its delegate, creates the data list and
     * adapter, and installs a centered "no matches" text as the list's empty view.
     */
    private void initview(View view) {
        mRefreshLayout = view.findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter bgaAdapter = new MyBGAAdapter(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(bgaAdapter);
        mFinishData = new ArrayList<>();
        mListView = view.findViewById(R.id.listview);
        // Both branches build the adapter the same way; the adapter itself picks the singles or
        // doubles row layout from mMatch_project.
        if ("1".equals(mMatch_project)) {//单打
            mAdapter = new FinishMatchAdapter(getActivity(), mFinishData, mMatch_project);
        } else {//双打
            mAdapter = new FinishMatchAdapter(getActivity(), mFinishData, mMatch_project);
        }
        TextView nullTv = new TextView(getActivity());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        nullTv.setLayoutParams(params);
        nullTv.setText("暂时没有比赛！");
        nullTv.setGravity(Gravity.CENTER);
        nullTv.setVisibility(View.GONE);

        ((ViewGroup) mListView.getParent()).addView(nullTv);
        mListView.setEmptyView(nullTv);

        mListView.setAdapter(mAdapter);
    }

    /**
     * Next page number to request. 1 means the reply replaces the list. After a non-empty page 1
     * it becomes 2; after each later non-empty page it grows by one.
     */
    private int pageNum = 1;

    /**
     * 获取已结束的比赛
     */
    public void get_finish_match() {
        String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "119");
        map.put("eventsid", mEventsid);//赛事ID
        // The page number is captured when the request is made, so the reply carries it in arg1
        // even if pageNum changes meanwhile. mHandler treats arg1 == 1 as a reload and anything
        // else as an append.
        final int page = pageNum;
        map.put("page", page);//页数
        map.put("pagenum", 20);//条数
        map.put("race_status", "2");//比赛状态
        OkHttpRequestManager.getInstance().call(url, map, GoingMatchResp.class, new IRequestTCallBack<GoingMatchResp>() {
            @Override
            public void onSuccess(GoingMatchResp resp) {

                // what 1 with arg1 = the requested page and obj = the parsed reply.
                Message msg = mHandler.obtainMessage(1, page, 0, resp);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // what 0 is shared with submit_score's failure, so either failure shows the same
                // toast and ends the loading footer.
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    /**
     * Returning true tells the refresh layout that loading is in progress; it stays in that state
     * until mHandler calls endLoadingMore on the reply.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        get_finish_match();
        return true;
    }

    /**
     * Created without a Looper, so it is bound to the thread that constructs the fragment. Request
     * callbacks post here so the list and adapter are changed only on that thread. what 0 is a
     * request failure, 1 a list page and 2 a submit result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The toast needs an attached Activity, but ending the footer does not, so
                    // that step runs either way.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                    }
                    mRefreshLayout.endLoadingMore();
                    break;
                case 1:
                    GoingMatchResp resp = (GoingMatchResp) msg.obj;
                    // The list code is compared as the string "1". Any other code leaves the rows
                    // and pageNum untouched and only ends the footer.
                    if ("1".equals(resp.getCode())) {
                        List<GoingMatchResp.DataBean.DataBean1> list1 = resp.getData().getData();
                        if (list1 != null && list1.size() > 0) {
                            // Page 1 replaces all rows. Example: a reload returning 20 matches
                            // clears the old rows, shows those 20 and sets pageNum to 2 for the
                            // next load-more.
                            if (msg.arg1 == 1) {
                                titleMap.clear();
                                mFinishData.clear();
                                mFinishData.addAll(list1);
                                mAdapter.notifyDataSetChanged();
                                GlobalSystemUtils.getInstance().setFinishData(mFinishData);
                                pageNum = 2;
                            } else {
                                mFinishData.addAll(list1);
                                mAdapter.notifyDataSetChanged();
                                GlobalSystemUtils.getInstance().setFinishData(mFinishData);
                                pageNum = pageNum + 1;
                                titleMap.clear();
                            }
                            // The title count is the server's allcounts, not the number of rows
                            // loaded so far.
                            titleMap.put("titleNum2", resp.getData().getAllcounts() + "");
                        } else {
                            titleMap.clear();
                            if (msg.arg1 == 1) {
                                mFinishData.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            titleMap.put("titleNum2", resp.getData().getAllcounts() + "");
                        }
                        // A copy is taken because titleMap is cleared on the next reply while the
                        // posted bean may still be read.
                        final HashMap<String, String> titles = new HashMap<>(titleMap);
                        // The event is posted from a new background thread, so subscribers using
                        // EventBus's default POSTING mode run on that thread, not on this
                        // handler's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new TitleNameBean(titles));
                            }
                        }).start();

                    }
                    mRefreshLayout.endLoadingMore();
                    break;
                case 2:
                    // obj is the SubmitScoreResp sent by submit_score. Nothing is shown once the
                    // fragment has left its Activity.
                    SubmitScoreResp resp2 = (SubmitScoreResp) msg.obj;
                    if (getActivity() == null) {
                        break;
                    }
                    // Here the code is compared as the int 1. Success reloads from page 1, so the
                    // edited match shows its new scores; the server message is toasted in both
                    // outcomes.
                    if (resp2.getCode() == 1) {
                        Toast.makeText(getActivity(), resp2.getMessage(), Toast.LENGTH_SHORT).show();
                        pageNum = 1;
                        get_finish_match();

                    } else {
                        Toast.makeText(getActivity(), resp2.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * An inner, non-static class, so it reads the fragment's mEventsid, mMatch_project and
     * mHandler directly. It builds rows and owns the score-entry and player-info dialogs.
     */
    class FinishMatchAdapter extends BaseAdapter {
        Context mContext;
        /**
         * The same list instance as the fragment's mFinishData, not a copy, so the fragment's
         * clear and addAll show up here after notifyDataSetChanged.
         */
        List<GoingMatchResp.DataBean.DataBean1> finishData;
        String match_project;

        public FinishMatchAdapter(Context context, List<GoingMatchResp.DataBean.DataBean1> finishData, String match_project) {
            mContext = context;
            this.finishData = finishData;
            this.match_project = match_project;
        }

        @Override
        public int getCount() {
            return finishData == null ? 0 : finishData.size();
        }

        @Override
        public GoingMatchResp.DataBean.DataBean1 getItem(int position) {
            return finishData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * The layout is chosen once per new row from match_project: "1" inflates single_match,
         * anything else double_match. Because match_project is fixed per adapter, a recycled
         * convertView always has the matching layout and holder.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            final MatchViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new MatchViewHolder();
                // Only the players 1 and 3 fields are filled here, so user_2, user_4, user2_name
                // and user4_name stay null in a singles holder.
                if ("1".equals(match_project)) {//单打
                    view = LayoutInflater.from(mContext).inflate(R.layout.single_match, null);
                    viewHolder.user_1 = view.findViewById(R.id.user_1);
                    viewHolder.user_3 = view.findViewById(R.id.user_3);
                    viewHolder.user1_name = view.findViewById(R.id.user1_name);
                    viewHolder.user3_name = view.findViewById(R.id.user3_name);
                    viewHolder.btn_hand_score = view.findViewById(R.id.btn_hand_score);
                    viewHolder.btn_score_abroad = view.findViewById(R.id.btn_score_abroad);
                    viewHolder.tv_count = view.findViewById(R.id.tv_count);
                    viewHolder.iv_pk = view.findViewById(R.id.iv_pk);
                    viewHolder.ll_score = view.findViewById(R.id.ll_score);
                    viewHolder.score_item1 = view.findViewById(R.id.score_item1);
                    viewHolder.score_item2 = view.findViewById(R.id.score_item2);
                    viewHolder.score_item3 = view.findViewById(R.id.score_item3);
                    view.setTag(viewHolder);

                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.double_match, null);
                    viewHolder.user_1 = view.findViewById(R.id.user_1);
                    viewHolder.user_2 = view.findViewById(R.id.user_2);
                    viewHolder.user_3 = view.findViewById(R.id.user_3);
                    viewHolder.user_4 = view.findViewById(R.id.user_4);
                    viewHolder.user1_name = view.findViewById(R.id.user1_name);
                    viewHolder.user2_name = view.findViewById(R.id.user2_name);
                    viewHolder.user3_name = view.findViewById(R.id.user3_name);
                    viewHolder.user4_name = view.findViewById(R.id.user4_name);
                    viewHolder.btn_hand_score = view.findViewById(R.id.btn_hand_score);
                    viewHolder.btn_score_abroad = view.findViewById(R.id.btn_score_abroad);
                    viewHolder.tv_count = view.findViewById(R.id.tv_count);
                    viewHolder.iv_pk = view.findViewById(R.id.iv_pk);
                    viewHolder.ll_score = view.findViewById(R.id.ll_score);
                    viewHolder.score_item1 = view.findViewById(R.id.score_item1);
                    viewHolder.score_item2 = view.findViewById(R.id.score_item2);
                    viewHolder.score_item3 = view.findViewById(R.id.score_item3);
                    view.setTag(viewHolder);
                }
            } else {
                view = convertView;
                viewHolder = (MatchViewHolder) view.getTag();
            }
            // Every bind resets these views, because convertView may come from any earlier
            // row.
            viewHolder.iv_pk.setVisibility(View.GONE);
            viewHolder.ll_score.setVisibility(View.VISIBLE);
            viewHolder.score_item1.setVisibility(View.GONE);
            viewHolder.score_item2.setVisibility(View.GONE);
            viewHolder.score_item3.setVisibility(View.GONE);
            final GoingMatchResp.DataBean.DataBean1 matchBean = finishData.get(position);
            // match_nums "1" shows one game score and "3" shows up to three. Any other value, or
            // an empty or null one, leaves every score view hidden.
            if (null != matchBean.getMatch_nums() && !"".equals(matchBean.getMatch_nums())) {
                String match_nums = matchBean.getMatch_nums();
                // Shows the first score even if the list holds more entries. Example: score1 21
                // and score2 15 display as "21 : 15".
                if ("1".equals(match_nums)) {//一局
                    if (matchBean.getScorelist() != null && matchBean.getScorelist().size() > 0) {
                        GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = matchBean.getScorelist().get(0);
                        viewHolder.score_item1.setVisibility(View.VISIBLE);
                        viewHolder.score_item1.setText(scorelistBean.getScore1() + " : " + scorelistBean.getScore2());
                    }
                } else if ("3".equals(match_nums)) {//三局
                    if (matchBean.getScorelist() != null && matchBean.getScorelist().size() > 0) {

                        // Only list sizes 1, 2 and 3 are handled; a longer list matches none of
                        // the checks and leaves all three score views hidden. Example:
                        // [{21,15},{18,21}] shows "21 : 15" and "18 : 21" with the third view
                        // hidden.
                        if (matchBean.getScorelist().size() == 1) {
                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = matchBean.getScorelist().get(0);
                            viewHolder.score_item1.setVisibility(View.VISIBLE);
                            viewHolder.score_item1.setText(scorelistBean.getScore1() + " : " + scorelistBean.getScore2());

                            viewHolder.score_item2.setVisibility(View.GONE);
                            viewHolder.score_item3.setVisibility(View.GONE);
                        }
                        if (matchBean.getScorelist().size() == 2) {
                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = matchBean.getScorelist().get(0);
                            viewHolder.score_item1.setVisibility(View.VISIBLE);
                            viewHolder.score_item1.setText(scorelistBean.getScore1() + " : " + scorelistBean.getScore2());

                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean2 = matchBean.getScorelist().get(1);
                            viewHolder.score_item2.setVisibility(View.VISIBLE);
                            viewHolder.score_item2.setText(scorelistBean2.getScore1() + " : " + scorelistBean2.getScore2());

                            viewHolder.score_item3.setVisibility(View.GONE);
                        }
                        if (matchBean.getScorelist().size() == 3) {
                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = matchBean.getScorelist().get(0);
                            viewHolder.score_item1.setVisibility(View.VISIBLE);
                            viewHolder.score_item1.setText(scorelistBean.getScore1() + " : " + scorelistBean.getScore2());

                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean2 = matchBean.getScorelist().get(1);
                            viewHolder.score_item2.setVisibility(View.VISIBLE);
                            viewHolder.score_item2.setText(scorelistBean2.getScore1() + " : " + scorelistBean2.getScore2());

                            GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean3 = matchBean.getScorelist().get(2);
                            viewHolder.score_item3.setVisibility(View.VISIBLE);
                            viewHolder.score_item3.setText(scorelistBean3.getScore1() + " : " + scorelistBean3.getScore2());
                        }
                    }
                }
            }
            // Example: a time of 3 shows as "第3场".
            viewHolder.tv_count.setText("第" + matchBean.getTime() + "场");
            // Doubles is matched on "2" here, while the layout was chosen on "1" above. A project
            // of "1" takes the singles branch either way.
            if ("2".equals(match_project)) {
                Glide.with(mContext).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(viewHolder.user_1);
                Glide.with(mContext).load(matchBean.getUserpic2()).error(R.drawable.default_icon_man).dontAnimate().into(viewHolder.user_2);
                Glide.with(mContext).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(viewHolder.user_3);
                Glide.with(mContext).load(matchBean.getUserpic4()).error(R.drawable.default_icon_man).dontAnimate().into(viewHolder.user_4);
                viewHolder.user1_name.setText(matchBean.getUsername1());
                viewHolder.user2_name.setText(matchBean.getUsername2());
                viewHolder.user3_name.setText(matchBean.getUsername3());
                viewHolder.user4_name.setText(matchBean.getUsername4());
                // Listeners are set again on every bind, so each one captures the matchBean of the
                // row now shown and not of an earlier row that used this view.
                viewHolder.user_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfoData(matchBean.getUserid1());
                    }
                });
                viewHolder.user_2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfoData(matchBean.getUserid2());
                    }
                });
                viewHolder.user_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfoData(matchBean.getUserid3());
                    }
                });
                viewHolder.user_4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfoData(matchBean.getUserid4());
                    }
                });
            } else {
                Glide.with(mContext).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(viewHolder.user_1);
                Glide.with(mContext).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(viewHolder.user_3);
                viewHolder.user1_name.setText(matchBean.getUsername1());
                viewHolder.user3_name.setText(matchBean.getUsername3());

                viewHolder.user_1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfoData(matchBean.getUserid1());
                    }
                });
                viewHolder.user_3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getUserInfoData(matchBean.getUserid3());
                    }
                });
            }
            // The button always opens the manual score dialog for this row; the second score
            // button is hidden for every finished match.
            viewHolder.btn_hand_score.setText("录入结果");
            viewHolder.btn_hand_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    show_hand_score_dialog(mContext, matchBean);
                }
            });
            viewHolder.btn_score_abroad.setVisibility(View.GONE);
            return view;
        }

        class MatchViewHolder {
            ImageView user_1;
            ImageView user_2;
            ImageView user_3;
            ImageView user_4;
            TextView user1_name;
            TextView user2_name;
            TextView user3_name;
            TextView user4_name;
            Button btn_hand_score;
            Button btn_score_abroad;
            TextView tv_count;
            ImageView iv_pk;
            LinearLayout ll_score;
            TextView score_item1;
            TextView score_item2;
            TextView score_item3;
        }

        /**
         * 裁判手动录入比分
         *
         * @param mContext
         */
        private void show_hand_score_dialog(final Context mContext, final GoingMatchResp.DataBean.DataBean1 matchBean) {
            View view = View.inflate(mContext, R.layout.hand_score_dialog, null);
            final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                    .customView(view, false)
                    .show();
            LinearLayout ll_player_1 = view.findViewById(R.id.ll_player_1);//单打只显示1、3
            LinearLayout ll_player_2 = view.findViewById(R.id.ll_player_2);
            LinearLayout ll_player_3 = view.findViewById(R.id.ll_player_3);
            LinearLayout ll_player_4 = view.findViewById(R.id.ll_player_4);
            ImageView user_1 = view.findViewById(R.id.user_1);
            ImageView user_2 = view.findViewById(R.id.user_2);
            ImageView user_3 = view.findViewById(R.id.user_3);
            ImageView user_4 = view.findViewById(R.id.user_4);
            final TextView user_1_name = view.findViewById(R.id.user_1_name);
            TextView user_2_name = view.findViewById(R.id.user_2_name);
            final TextView user_3_name = view.findViewById(R.id.user_3_name);
            TextView user_4_name = view.findViewById(R.id.user_4_name);
            final EditText et_left = view.findViewById(R.id.et_left);
            final EditText et_right = view.findViewById(R.id.et_right);
            final EditText et_left3 = view.findViewById(R.id.et_left3);
            final EditText et_right4 = view.findViewById(R.id.et_right4);
            final EditText et_left5 = view.findViewById(R.id.et_left5);
            final EditText et_right6 = view.findViewById(R.id.et_right6);
            // The keyboard is requested after a 100 ms delay, after the dialog has been shown. run
            // executes on the Timer's own thread and cancels the timer first, so that thread ends
            // after this single run.
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {

                @Override

                public void run() {
                    timer.cancel();

                    InputMethodManager inputManager = (InputMethodManager) et_left.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.showSoftInput(et_left, 0);

                }

            }, 100);
            String match_nums = matchBean.getMatch_nums();
            List<GoingMatchResp.DataBean.DataBean1.ScorelistBean> scorelist = matchBean.getScorelist();
            // Prefill mirrors the row display: a three-game match fills one pair of fields per
            // saved game, up to three, and any other value fills only the first game.
            if ("3".equals(match_nums)) {
                if (scorelist != null && scorelist.size() > 0) {

                    if (scorelist.size() == 1) {
                        GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean = scorelist.get(0);
                        et_left.setText(scorelistBean.getScore1() + "");
                        et_right.setText(scorelistBean.getScore2() + "");
                        // Places the cursor after the saved text. Example: a saved score of 21
                        // puts it at position 2.
                        et_left.setSelection(String.valueOf(scorelistBean.getScore1()).length());
                    }
                    if (scorelist.size() == 2) {
                        GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean1 = scorelist.get(0);
                        GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean2 = scorelist.get(1);

                        et_left.setText(scorelistBean1.getScore1() + "");
                        et_right.setText(scorelistBean1.getScore2() + "");

                        et_left3.setText(scorelistBean2.getScore1() + "");
                        et_right4.setText(scorelistBean2.getScore2() + "");

                    }
                    if (scorelist.size() == 3) {
                        GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean1 = scorelist.get(0);
                        GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean2 = scorelist.get(1);
                        GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean3 = scorelist.get(2);

                        et_left.setText(scorelistBean1.getScore1() + "");
                        et_right.setText(scorelistBean1.getScore2() + "");

                        et_left3.setText(scorelistBean2.getScore1() + "");
                        et_right4.setText(scorelistBean2.getScore2() + "");

                        et_left5.setText(scorelistBean3.getScore1() + "");
                        et_right6.setText(scorelistBean3.getScore2() + "");

                    }
                }
            } else {//一局
                if (scorelist != null && scorelist.size() > 0) {
                    GoingMatchResp.DataBean.DataBean1.ScorelistBean scorelistBean1 = scorelist.get(0);

                    et_left.setText(scorelistBean1.getScore1() + "");
                    et_right.setText(scorelistBean1.getScore2() + "");

                    et_left.setSelection(String.valueOf(scorelistBean1.getScore1()).length());
                }
            }
            Button btn_cancel = view.findViewById(R.id.btn_cancel);
            Button btn_sure = view.findViewById(R.id.btn_sure);
            LinearLayout ll_rand_2 = view.findViewById(R.id.ll_rand_2);
            LinearLayout ll_rand_3 = view.findViewById(R.id.ll_rand_3);
            // The fields for games 2 and 3 appear only when match_nums is "3".
            if ("3".equals(matchBean.getMatch_nums())) {
                ll_rand_2.setVisibility(View.VISIBLE);
                ll_rand_3.setVisibility(View.VISIBLE);
            } else {
                ll_rand_2.setVisibility(View.GONE);
                ll_rand_3.setVisibility(View.GONE);
            }
            // This uses the fragment's mMatch_project, not the adapter's copy: "1" shows only
            // players 1 and 3, and anything else shows all four.
            if ("1".equals(mMatch_project)) {//单打
                ll_player_1.setVisibility(View.VISIBLE);
                ll_player_2.setVisibility(View.GONE);
                ll_player_3.setVisibility(View.VISIBLE);
                ll_player_4.setVisibility(View.GONE);
                Glide.with(mContext).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(user_1);
                Glide.with(mContext).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(user_3);
                user_1_name.setText(matchBean.getUsername1());
                user_3_name.setText(matchBean.getUsername3());
            } else {//双打显示1、2、3、4
                ll_player_1.setVisibility(View.VISIBLE);
                ll_player_2.setVisibility(View.VISIBLE);
                ll_player_3.setVisibility(View.VISIBLE);
                ll_player_4.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(user_1);
                Glide.with(mContext).load(matchBean.getUserpic2()).error(R.drawable.default_icon_man).dontAnimate().into(user_2);
                Glide.with(mContext).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(user_3);
                Glide.with(mContext).load(matchBean.getUserpic4()).error(R.drawable.default_icon_man).dontAnimate().into(user_4);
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
            // For a three-game match the games must be filled in order, each with both sides or
            // neither. Example: game 1 filled with games 2 and 3 empty sends one entry; game 1 and
            // game 3 filled with game 2 empty is refused. A one-game match reads only the first
            // pair.
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String text_left = et_left.getText().toString();
                    String text_right = et_right.getText().toString();
                    String text_left3 = et_left3.getText().toString();
                    String text_right4 = et_right4.getText().toString();
                    String text_left5 = et_left5.getText().toString();
                    String text_right6 = et_right6.getText().toString();
                    List<Map<String, Object>> list = new ArrayList<>();
                    if ("3".equals(matchBean.getMatch_nums())) {
                        if (!TextUtils.isEmpty(text_left) && !TextUtils.isEmpty(text_right)) {
                            Map<String, Object> dataMap1 = new HashMap<>();
                            dataMap1.put("roundid", 1);
                            // Each game becomes a map with roundid 1 to 3 and score "left:right",
                            // e.g. "21:15". The text is sent as typed, with no number check here.
                            dataMap1.put("score", text_left + ":" + text_right);
                            list.add(dataMap1);
                            if (!TextUtils.isEmpty(text_left3) && !TextUtils.isEmpty(text_right4)) {
                                Map<String, Object> dataMap2 = new HashMap<>();
                                dataMap2.put("roundid", 2);
                                dataMap2.put("score", text_left3 + ":" + text_right4);
                                list.add(dataMap2);
                                if (!TextUtils.isEmpty(text_left5) && !TextUtils.isEmpty(text_right6)) {
                                    Map<String, Object> dataMap3 = new HashMap<>();
                                    dataMap3.put("roundid", 3);
                                    dataMap3.put("score", text_left5 + ":" + text_right6);
                                    list.add(dataMap3);
                                    // The dialog closes only once a request has been started;
                                    // after any refusal it stays open with the typed values kept.
                                    submit_score(list, matchBean);
                                    dialog.dismiss();
                                } else if (TextUtils.isEmpty(text_left5) && TextUtils.isEmpty(text_right6)) {
                                    submit_score(list, matchBean);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(mContext, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                                }
                            } else if (TextUtils.isEmpty(text_left3) && TextUtils.isEmpty(text_right4)) {
                                if (TextUtils.isEmpty(text_left5) && TextUtils.isEmpty(text_right6)) {
                                    submit_score(list, matchBean);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(mContext, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(mContext, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(mContext, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        if (!TextUtils.isEmpty(text_left) && !TextUtils.isEmpty(text_right)) {
                            Map<String, Object> dataMap1 = new HashMap<>();
                            dataMap1.put("roundid", 1);
                            dataMap1.put("score", text_left + ":" + text_right);
                            list.add(dataMap1);
                            submit_score(list, matchBean);
                            dialog.dismiss();
                        } else {
                            Toast.makeText(mContext, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }

        /**
         * Sends the typed games as type "124" for the match's gameid. The success reply goes to
         * the fragment's mHandler as what 2, and a failure as what 0.
         */
        private void submit_score(List<Map<String, Object>> list, GoingMatchResp.DataBean.DataBean1 matchBean) {
            String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
            Map<String, Object> map = new HashMap<>();
            map.put("type", "124");
            map.put("eventsid", mEventsid);
            map.put("gameid", matchBean.getId());
            matchBean.getUserid2();
            // Singles or doubles is decided here by whether getUserid2() is null, not by
            // match_project.
            if (matchBean.getUserid2() == null) {//单打
                map.put("userids", matchBean.getUser1id());//主队userid
                map.put("userids2", matchBean.getUser3id());//客队userid
            } else {//双打
                // Doubles sends each side as two ids joined by a comma, e.g. "11,12" for the home
                // side and "13,14" for the away side.
                map.put("userids", matchBean.getUser1id() + "," + matchBean.getUser2id());
                map.put("userids2", matchBean.getUser3id() + "," + matchBean.getUser4id());
            }
            map.put("score_list", list);//比分列表

            OkHttpRequestManager.getInstance().call(url, map, SubmitScoreResp.class, new IRequestTCallBack<SubmitScoreResp>() {
                @Override
                public void onSuccess(SubmitScoreResp resp) {

                    Message msg = mHandler.obtainMessage(2, resp);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    mHandler.sendEmptyMessage(0);
                }
            });
        }

        /**
         * The adapter's own handler for player lookups: 81 carries a PersonInfoResponse and 82
         * marks a failed request. It is created without a Looper, so it is bound to the thread
         * that constructs the adapter.
         */
        Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 81) {
                    PersonInfoResponse response = (PersonInfoResponse) msg.obj;
                    // The dialog opens only for code 1 with data present; otherwise the server's
                    // message is toasted.
                    if (response.getCode() == 1 && response.getData() != null) {
                        userInfoDialog(mContext, response.getData());
                    } else {
                        Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else if (msg.what == 82) {
                    Toast.makeText(mContext, "获取数据失败", Toast.LENGTH_SHORT).show();
                }
            }
        };

        /**
         * Fills the player dialog with avatar, name with sex, phone text formatted by
         * PhoneUtils.deal_phone, pay amount and pay type label. The OK button only dismisses it.
         */
        private void userInfoDialog(Context context, PersonInfoResponse.DataBean data) {
            View view = View.inflate(context, R.layout.club_person_dialog, null);
            CircleImageView user_img = view.findViewById(R.id.user_img);
            TextView name_text = view.findViewById(R.id.name_text);
            TextView phone_text = view.findViewById(R.id.phone_text);
            TextView money_text = view.findViewById(R.id.money_text);
            TextView type_text = view.findViewById(R.id.type_text);
            TextView ok_text = view.findViewById(R.id.ok_text);
            final MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .customView(view, false)
                    .show();

            CustomUtils.getGlide(context, data.getAvtar(), user_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
            String sex = "";
            // Any sex value other than "1", including null, is shown as 女.
            if ("1".equals(data.getSex())) {
                sex = "男";
            } else {
                sex = "女";
            }
            // Example: name "A" with sex "1" shows as "A (男)".
            name_text.setText(data.getName() + " (" + sex + ")");
            phone_text.setText(PhoneUtils.deal_phone(data.getMobile()));
            money_text.setText(data.getPay_amount() + "");
            if (Integer.valueOf(data.getPay_type()) != null) {
                type_text.setText(CustomUtils.getPaymentType(data.getPay_type()));
            } else {
                type_text.setText("");
            }
            ok_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        /**
         * 获取用户信息
         *
         * @param userid
         */
        private void getUserInfoData(String userid) {
            Map<String, Object> map = new HashMap<>();
            map.put("type", "7008");
            map.put("eventsid", mEventsid);//赛事id
            map.put("userid", userid);//用户id
            OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT, map, PersonInfoResponse.class, new IRequestTCallBack<PersonInfoResponse>() {
                @Override
                public void onSuccess(PersonInfoResponse response) {
                    // sendToTarget delivers the message to the handler that created it, here the
                    // adapter's handler.
                    Message msg = handler.obtainMessage();
                    msg.obj = response;
                    msg.what = 81;
                    msg.sendToTarget();
                }

                @Override
                public void onFailure(Throwable throwable) {
                    handler.sendEmptyMessage(82);
                }
            });
        }
    }
}
