/*
 * Shows a paged list of match rows for one event, fetched 20 at a time from the club event
 * endpoint, and lets the user enter scores by hand, open a live scoring screen, or view a player's
 * profile card. Network callbacks post their replies to mHandler, whose cases replace or append
 * rows in mGoingData, move pageNum, refresh GoingAdapter and broadcast the total count as a
 * TitleNameBean. Loads start from initview, later onResume calls, setUserVisibleHint, the
 * load-more gesture, AccountBookEventBean events and successful score submissions, and all of them
 * share pageNum. The fragment is registered with EventBus from onCreate until onDestroy, so
 * refresh events reach it only in that span.
 */
package com.bradador.badminton.activity.JLB;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.bradador.badminton.activity.JFP.JFPPanelActivity;
import com.bradador.badminton.activity.Orgnization.MyBGAAdapter;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.AccountBookEventBean;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PersonInfoResponse;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.model.SubmitScoreResp;
import com.bradador.badminton.model.TitleNameBean;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.PhoneUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.mvp.view.BadmintonScoreActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the BGARefreshLayout delegate so the pull-up load-more gesture fetches the next page.
 * Each load path leads to a mHandler case, and those cases end the loading state with
 * endLoadingMore.
 */
public class GoingMatchFragment extends Fragment implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Rows shown by mAdapter. The adapter keeps this same list object, so after initview the rows
     * are changed only in place with clear and addAll; assigning a new list here would leave the
     * adapter drawing the old one.
     */
    private List<GoingMatchResp.DataBean.DataBean1> mGoingData;
    private ListView mListView;
    /**
     * Read from the arguments. The value "5" forces every list load back to page 1, and it makes
     * each row hide its score buttons while any of its player ids is empty.
     */
    private String mMatch_method;
    private String mEventsid;
    /**
     * In GoingAdapter the value "1" picks the two-player row layout; in the hand-score dialog only
     * "2" shows four players and any other value shows two.
     */
    private String mMatch_project;
    private BGARefreshLayout mRefreshLayout;
    private GoingAdapter mAdapter;
    /**
     * Non-empty until the first onResume. It lets that first resume skip a reload, because
     * initview has already requested page 1.
     */
    private String intoFlag = "1";
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here is paired with the unregister in onDestroy, so events are delivered
        // only while the fragment exists.
        EventBus.getDefault().register(this);
        // The arguments bundle is required here. The three strings read from it key every request
        // the fragment and its adapter send.
        Bundle bundle = getArguments();
        mMatch_method = bundle.getString("match_method");
        mMatch_project = bundle.getString("match_project");
        mEventsid = bundle.getString("eventsid");
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_going_match, container, false);
        // initview must run before any reply reaches mHandler, because the handler cases use
        // mGoingData, mAdapter and mRefreshLayout, which are all created there.
        initview(view);
        return view;
    }

    @Subscribe
    public void onEventMainThread(AccountBookEventBean eventBean) {
        // Same endpoint and parameters as get_going_match, except that the page is fixed at 1 and
        // the reply is routed to case 44 rather than case 1.
        String getGoingMatchInfoUrl = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "119");
        map.put("eventsid", mEventsid);
        // This reset only touches pageNum. The request itself always asks for page 1, and its
        // reply goes to what 44, which sets pageNum to 2 when it replaces the rows.
        if ("5".equals(mMatch_method)) {
            pageNum = 1;
        }
        map.put("page", Integer.valueOf(1));
        map.put("pagenum", 20);
        map.put("race_status", "1");
        OkHttpRequestManager.getInstance().call(getGoingMatchInfoUrl, map, GoingMatchResp.class, new IRequestTCallBack<GoingMatchResp>() {
            @Override
            public void onSuccess(GoingMatchResp response) {
                Message msg = mHandler.obtainMessage();
                msg.obj = response;
                // Case 44 carries no page number in arg1, because it always replaces the rows
                // instead of choosing between replacing and appending.
                msg.what = 44;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here means an event posted after destruction no longer triggers a request
        // whose reply would touch views that are gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume after creation intoFlag is "1", so it is only cleared and no request
        // is sent, because initview already loaded page 1. Each later resume, for example on
        // returning from a scoring screen, empties the list, redraws it and reloads from page 1.
        if(!TextUtils.isEmpty(intoFlag)){
            intoFlag = "";
        }else{
            pageNum = 1;
            mGoingData.clear();
            // The list is emptied and redrawn before the request, so old rows disappear while page
            // 1 loads; case 1 then fills the list again.
            mAdapter.notifyDataSetChanged();
            get_going_match();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, page 1 is requested again. Its reply arrives
        // with arg1 equal to 1, so case 1 replaces all rows rather than appending them.
        if (isVisibleToUser) {
            pageNum = 1;
            get_going_match();
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs messages on the looper of the
     * thread that constructs the fragment. Every reply that changes mGoingData, pageNum or the
     * refresh layout passes through it: 0 is a failed list load, 1 a list page, 2 a score
     * submission and 44 an event-triggered refresh.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // The network-error toast needs an attached activity, but endLoadingMore runs
                // either way, so a failed load-more still stops its indicator.
                case 0:
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                    }
                    mRefreshLayout.endLoadingMore();
                    break;
                case 1:
                    // arg1 holds the page that was requested, captured in get_going_match.
                    // Decisions therefore use that page and not pageNum, which other loads may
                    // have changed while this reply was in flight.
                    GoingMatchResp goingMatchResp = (GoingMatchResp) msg.obj;
                    // A code other than "1" leaves the rows, pageNum and the titles untouched and
                    // only ends the loading state.
                    if ("1".equals(goingMatchResp.getCode())) {
                        List<GoingMatchResp.DataBean.DataBean1> goingList = goingMatchResp.getData().getData();
                        if (goingList != null && goingList.size() > 0) {
                            // Page 1 replaces all rows and sets pageNum to 2; any other page is
                            // appended and advances pageNum by one. Example: after page 1 with 20
                            // rows pageNum is 2, and a load-more that returns 20 more rows gives
                            // 40 rows and pageNum 3.
                            if (msg.arg1 == 1) {
                                titleMap.clear();
                                titleMap.put("titleNum1",goingMatchResp.getData().getAllcounts()+"");
                                mGoingData.clear();
                                mGoingData.addAll(goingList);
                                mAdapter.notifyDataSetChanged();
                                GlobalSystemUtils.getInstance().setGoingData(mGoingData);
                                pageNum = 2;
                            } else {
                                mGoingData.addAll(goingList);
                                mAdapter.notifyDataSetChanged();
                                GlobalSystemUtils.getInstance().setGoingData(mGoingData);
                                pageNum++;
                                titleMap.clear();
                                titleMap.put("titleNum1",goingMatchResp.getData().getAllcounts()+"");
                            }

                        } else {
                            // An empty page leaves pageNum unchanged, so the next load-more asks
                            // for the same page again. Only an empty page 1 wipes the shown rows;
                            // an empty later page keeps them, and either way the total count is
                            // still published.
                            titleMap.clear();
                            if(msg.arg1 == 1){
                                mGoingData.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            titleMap.put("titleNum1",goingMatchResp.getData().getAllcounts()+"");
                        }
                        // titles is a snapshot, so the background thread posts a map that later
                        // clears of titleMap cannot change. Because the post comes from a new
                        // thread, TitleNameBean subscribers with the default thread mode run on
                        // that thread.
                        final HashMap<String, String> titles = new HashMap<>(titleMap);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new TitleNameBean(titles));
                            }
                        }).start();

                        mRefreshLayout.endLoadingMore();
                    }else{
                        mRefreshLayout.endLoadingMore();
                    }
                    break;
                case 2:
                    // A successful submission resets pageNum and reloads from page 1, so the list
                    // is rebuilt from fresh data, and shows a "score submitted" toast. Any other
                    // code shows the server's message. Nothing is done when the fragment no longer
                    // has an activity.
                    SubmitScoreResp submitScoreResponse= (SubmitScoreResp) msg.obj;
                    if (getActivity() == null) {
                        break;
                    }
                    if (submitScoreResponse.getCode() == 1 ){
                        pageNum = 1;
                        get_going_match();
                        Toast.makeText(getActivity(), "提交比分成功", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getActivity(), submitScoreResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 44:
                    // Titles are posted for any reply with code "1", even an empty one, but rows
                    // are replaced only when the page is non-empty, so an empty reply keeps the
                    // rows already shown. pageNum is set to 2 after a replacement, just as in case
                    // 1.
                    GoingMatchResp goingMatchResp1 = (GoingMatchResp) msg.obj;
                    if ("1".equals(goingMatchResp1.getCode())) {
                        List<GoingMatchResp.DataBean.DataBean1> goingList = goingMatchResp1.getData().getData();
                        titleMap.clear();
                        titleMap.put("titleNum1",goingMatchResp1.getData().getAllcounts()+"");
                        final HashMap<String, String> titles = new HashMap<>(titleMap);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new TitleNameBean(titles));
                            }
                        }).start();
                        if (goingList != null && goingList.size() > 0) {
                            mGoingData.clear();
                            mGoingData.addAll(goingList);
                            GlobalSystemUtils.getInstance().setGoingData(mGoingData);
                            mAdapter.notifyDataSetChanged();
                            pageNum = 2;
                        }
                    }
                    // Unlike case 1, endLoadingMore runs here whatever the reply's code was.
                    mRefreshLayout.endLoadingMore();
                    break;
            }
        }
    };
    /**
     * Next page to request, starting at 1. It becomes 2 after page 1 arrives, grows by one after
     * each non-empty later page, and is reset to 1 by the reload paths and on every load when
     * mMatch_method is "5".
     */
    private int pageNum = 1;
    /**
     * Position of the row whose hand-score dialog was opened most recently.
     */
    private int itemPos = -1;
    /**
     * Holds the single key titleNum1 with the total count from the latest reply; it is cleared
     * before each fill, so it never carries older values.
     */
    private Map<String, String> titleMap = new HashMap<>();
    /**
     * Returns the live list that the adapter draws, not a copy, so a caller sees later page loads
     * as they happen.
     */
    public List<GoingMatchResp.DataBean.DataBean1> getGoingData() {
        return mGoingData;
    }

    /**
     * Creates the empty row list, hands it to GoingAdapter, wires the refresh layout to this
     * delegate and then requests page pageNum, which is 1 on first creation.
     */
    private void initview(View view) {
        mGoingData = new ArrayList<>();
        mListView = (ListView) view.findViewById(R.id.listview);
        mRefreshLayout = (BGARefreshLayout) view.findViewById(R.id.refreshlayout);
        mRefreshLayout.setDelegate(this);
        MyBGAAdapter refreshViewHolder = new MyBGAAdapter(getActivity(), true);
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);

        mAdapter = new GoingAdapter(getActivity(), mGoingData, mMatch_project);
        mListView.setAdapter(mAdapter);
        get_going_match();
    }

    /**
     * Requests one page of 20 rows and posts the reply to mHandler as message 1 with the requested
     * page in arg1, or as message 0 on failure. With mMatch_method "5" every call asks for page 1,
     * so a load-more returns the first page again and case 1 replaces the rows instead of
     * appending them.
     */
    public void get_going_match() {
        String getGoingMatchInfoUrl = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
        Map<String, Object> map = new HashMap<>();
        map.put("type", "119");
        map.put("eventsid", mEventsid);
        if ("5".equals(mMatch_method)) {
            pageNum = 1;
        }
        // Captured as a final copy because pageNum may change before the reply arrives, and case 1
        // needs the page this request actually asked for.
        final int page = pageNum;
        map.put("page", page);
        map.put("pagenum", 20);
        map.put("race_status", "1");
        OkHttpRequestManager.getInstance().call(getGoingMatchInfoUrl, map, GoingMatchResp.class, new IRequestTCallBack<GoingMatchResp>() {
            @Override
            public void onSuccess(GoingMatchResp response) {
                // arg1 carries the requested page, so case 1 can tell a first page, which replaces
                // the rows, from a later one, which is appended.
                Message msg = mHandler.obtainMessage(1, page, 0, response);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onFailure(Throwable error) {
                mHandler.sendEmptyMessage(0);
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
    }

    /**
     * Called by BGARefreshLayout on the load-more gesture. Returning true keeps the layout in its
     * loading state until a handler case calls endLoadingMore.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        get_going_match();
        return true;
    }

    /**
     * Draws one match per row. As an inner class it reads the fragment's mMatch_method, mEventsid
     * and mMatch_project and posts to mHandler; it also owns a second handler and the bean field
     * used by the score board flow.
     */
    class GoingAdapter extends BaseAdapter {
        Context mContext;
        /**
         * The same list object as the fragment's mGoingData, so every notifyDataSetChanged there
         * redraws from the current rows.
         */
        List<GoingMatchResp.DataBean.DataBean1> goingData;
        /**
         * Fixed for the adapter's lifetime, so every recycled view was inflated from the same
         * layout and its tag is always a MatchViewHolder filled for that layout.
         */
        String match_project;

        public GoingAdapter(Context context, List<GoingMatchResp.DataBean.DataBean1> data, String project) {
            this.mContext = context;
            this.goingData = data;
            this.match_project = project;
        }
        @Override
        public int getCount() {
            // A null list counts as zero rows, so the ListView draws nothing instead of failing.
            return goingData == null ? 0 : goingData.size();
        }

        @Override
        public GoingMatchResp.DataBean.DataBean1 getItem(int position) {
            return goingData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses convertview with its cached holder when one is given, otherwise inflates a layout
         * and caches the found views in the tag. It then binds players, the score-button
         * visibility and the click listeners for this position.
         */
        @Override
        public View getView(final int position, View convertview, ViewGroup viewGroup) {
            View view;
            MatchViewHolder matchViewHolder;
            if (convertview == null) {
                matchViewHolder = new MatchViewHolder();
                // The "1" branch finds only slots 1 and 3. user_2, user_4 and their name views
                // stay null in the holder, so the "1" binding code below must never touch them.
                if ("1".equals(match_project)) {
                    // Inflating with a null parent ignores the root element's layout_ attributes,
                    // and the ListView applies its own default row parameters.
                    view = LayoutInflater.from(mContext).inflate(R.layout.single_match, null);
                    matchViewHolder.user_1 = (ImageView) view.findViewById(R.id.user_1);
                    matchViewHolder.user_3 = (ImageView) view.findViewById(R.id.user_3);
                    matchViewHolder.user1_name = (TextView) view.findViewById(R.id.user1_name);
                    matchViewHolder.user3_name = (TextView) view.findViewById(R.id.user3_name);
                    matchViewHolder.btn_hand_score = (Button) view.findViewById(R.id.btn_hand_score);
                    matchViewHolder.btn_score_abroad = (Button) view.findViewById(R.id.btn_score_abroad);
                    matchViewHolder.tv_count = (TextView) view.findViewById(R.id.tv_count);
                    matchViewHolder.null_people = (TextView) view.findViewById(R.id.null_people);
                    view.setTag(matchViewHolder);
                } else {
                    view = LayoutInflater.from(mContext).inflate(R.layout.double_match, null);
                    matchViewHolder.user_1 = (ImageView) view.findViewById(R.id.user_1);
                    matchViewHolder.user_2 = (ImageView) view.findViewById(R.id.user_2);
                    matchViewHolder.user_3 = (ImageView) view.findViewById(R.id.user_3);
                    matchViewHolder.user_4 = (ImageView) view.findViewById(R.id.user_4);
                    matchViewHolder.user1_name = (TextView) view.findViewById(R.id.user1_name);
                    matchViewHolder.user2_name = (TextView) view.findViewById(R.id.user2_name);
                    matchViewHolder.user3_name = (TextView) view.findViewById(R.id.user3_name);
                    matchViewHolder.user4_name = (TextView) view.findViewById(R.id.user4_name);
                    matchViewHolder.btn_hand_score = (Button) view.findViewById(R.id.btn_hand_score);
                    matchViewHolder.btn_score_abroad = (Button) view.findViewById(R.id.btn_score_abroad);
                    matchViewHolder.tv_count = (TextView) view.findViewById(R.id.tv_count);
                    matchViewHolder.null_people = (TextView) view.findViewById(R.id.null_people);
                    view.setTag(matchViewHolder);
                }
            } else {
                view = convertview;
                matchViewHolder = (MatchViewHolder) view.getTag();
            }
            // Avatar images, names and click listeners are bound only for players whose picture
            // and name are both non-null. Other player slots are reset to the default.
            final GoingMatchResp.DataBean.DataBean1 matchBean = goingData.get(position);
            // Shows the match number as 第N场, "match N"; for example a getTime of 3 gives 第3场.
            matchViewHolder.tv_count.setText("第" + matchBean.getTime() + "场");
            if ("1".equals(match_project)) {
                if (matchBean.getUserpic1() != null && matchBean.getUsername1() != null) {
                    Glide.with(mContext).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(matchViewHolder.user_1);
                    matchViewHolder.user1_name.setText(matchBean.getUsername1());

                    // Listeners are set again on every bind because the view is recycled, and each
                    // closure captures this row's matchBean, so a tap opens the player of the row
                    // currently shown.
                    matchViewHolder.user_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getUserInfoData(matchBean.getUserid1());
                        }
                    });
                } else {
                    clearPlayer(matchViewHolder.user_1, matchViewHolder.user1_name);
                }
                if (matchBean.getUserpic3() != null && matchBean.getUsername3() != null) {
                    Glide.with(mContext).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(matchViewHolder.user_3);
                    matchViewHolder.user3_name.setText(matchBean.getUsername3());
                    matchViewHolder.user_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getUserInfoData(matchBean.getUserid3());
                        }
                    });
                } else {
                    clearPlayer(matchViewHolder.user_3, matchViewHolder.user3_name);
                }
                // Only for method "5": both score buttons are hidden and null_people shown when
                // either player id is empty, for example when getUserid3 is null. For other
                // methods the visibility is never changed, so rows keep what the layout declares.
                if ("5".equals(mMatch_method)) {
                    if (TextUtils.isEmpty(matchBean.getUserid1()) || TextUtils.isEmpty(matchBean.getUserid3())) {
                        matchViewHolder.btn_hand_score.setVisibility(View.GONE);
                        matchViewHolder.btn_score_abroad.setVisibility(View.GONE);
                        matchViewHolder.null_people.setVisibility(View.VISIBLE);
                    } else {
                        matchViewHolder.btn_hand_score.setVisibility(View.VISIBLE);
                        matchViewHolder.btn_score_abroad.setVisibility(View.VISIBLE);
                        matchViewHolder.null_people.setVisibility(View.GONE);
                    }
                }
            } else {
                if (matchBean.getUserpic1() != null && matchBean.getUsername1() != null) {
                    Glide.with(mContext).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(matchViewHolder.user_1);
                    matchViewHolder.user1_name.setText(matchBean.getUsername1());

                    matchViewHolder.user_1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getUserInfoData(matchBean.getUserid1());
                        }
                    });
                } else {
                    clearPlayer(matchViewHolder.user_1, matchViewHolder.user1_name);
                }
                if (matchBean.getUserpic2() != null && matchBean.getUsername2() != null) {
                    Glide.with(mContext).load(matchBean.getUserpic2()).error(R.drawable.default_icon_man).dontAnimate().into(matchViewHolder.user_2);
                    matchViewHolder.user2_name.setText(matchBean.getUsername2());

                    matchViewHolder.user_2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getUserInfoData(matchBean.getUserid2());
                        }
                    });
                } else {
                    clearPlayer(matchViewHolder.user_2, matchViewHolder.user2_name);
                }
                if (matchBean.getUserpic3() != null && matchBean.getUsername3() != null) {
                    Glide.with(mContext).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(matchViewHolder.user_3);
                    matchViewHolder.user3_name.setText(matchBean.getUsername3());
                    matchViewHolder.user_3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getUserInfoData(matchBean.getUserid3());
                        }
                    });
                } else {
                    clearPlayer(matchViewHolder.user_3, matchViewHolder.user3_name);
                }
                if (matchBean.getUserpic4() != null && matchBean.getUsername4() != null) {
                    Glide.with(mContext).load(matchBean.getUserpic4()).error(R.drawable.default_icon_man).dontAnimate().into(matchViewHolder.user_4);
                    matchViewHolder.user4_name.setText(matchBean.getUsername4());
                    matchViewHolder.user_4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getUserInfoData(matchBean.getUserid4());
                        }
                    });
                } else {
                    clearPlayer(matchViewHolder.user_4, matchViewHolder.user4_name);
                }
                // The four-player variant of the check above: one empty id among the four is
                // enough to hide both buttons and show null_people.
                if ("5".equals(mMatch_method)) {
                    if (TextUtils.isEmpty(matchBean.getUserid1()) || TextUtils.isEmpty(matchBean.getUserid2()) || TextUtils.isEmpty(matchBean.getUserid3()) || TextUtils.isEmpty(matchBean.getUserid4())) {
                        matchViewHolder.btn_hand_score.setVisibility(View.GONE);
                        matchViewHolder.btn_score_abroad.setVisibility(View.GONE);
                        matchViewHolder.null_people.setVisibility(View.VISIBLE);
                    } else {
                        matchViewHolder.btn_hand_score.setVisibility(View.VISIBLE);
                        matchViewHolder.btn_score_abroad.setVisibility(View.VISIBLE);
                        matchViewHolder.null_people.setVisibility(View.GONE);
                    }
                }

            }
            // Records the row position and opens the manual score dialog for this row's match.
            matchViewHolder.btn_hand_score.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemPos = position;
                    show_hand_score_dialog(mContext, matchBean);
                }
            });
            // bean is set before the request because the reply handler reads bean, not the gameid
            // argument, when it builds the scoring screen; a tap on another row before the reply
            // arrives replaces it.
            matchViewHolder.btn_score_abroad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    bean = matchBean;
                    scoreBroadState(matchBean.getGameid());
                }
            });
            return view;
        }

        /**
         * Loading a null model makes Glide fall back to the error drawable, so the default icon
         * replaces any avatar left from the row this view showed before. The name is blanked and
         * the listener removed, so tapping an empty slot requests no profile.
         */
        private void clearPlayer(ImageView image, TextView name) {
            Glide.with(mContext).load((String) null).error(R.drawable.default_icon_man).dontAnimate().into(image);
            name.setText("");
            image.setOnClickListener(null);
        }

        /**
         * Builds and shows the score-entry dialog for one row. Players are filled according to
         * mMatch_project, rounds 2 and 3 appear when the row's match_nums is "3", and btn_sure
         * checks the filled pairs before turning them into a score_list for submit_score.
         */
        private void show_hand_score_dialog(final Context context, final GoingMatchResp.DataBean.DataBean1 matchBean) {
            View hand_score_view = View.inflate(context, R.layout.hand_score_dialog, null);
            final EditText et_left = (EditText) hand_score_view.findViewById(R.id.et_left);
            final EditText et_right = (EditText) hand_score_view.findViewById(R.id.et_right);

            LinearLayout ll_player_1 = (LinearLayout) hand_score_view.findViewById(R.id.ll_player_1);
            LinearLayout ll_player_2 = (LinearLayout) hand_score_view.findViewById(R.id.ll_player_2);
            LinearLayout ll_player_3 = (LinearLayout) hand_score_view.findViewById(R.id.ll_player_3);
            LinearLayout ll_player_4 = (LinearLayout) hand_score_view.findViewById(R.id.ll_player_4);

            // The dialog is shown before the rest of its view is filled in; the later setText and
            // Glide calls still take effect because they target this same inflated view.
            final MaterialDialog dialog = new MaterialDialog.Builder(context).customView(hand_score_view, false).show();
            ImageView user_1 = (ImageView) hand_score_view.findViewById(R.id.user_1);
            ImageView user_2 = (ImageView) hand_score_view.findViewById(R.id.user_2);
            ImageView user_3 = (ImageView) hand_score_view.findViewById(R.id.user_3);
            ImageView user_4 = (ImageView) hand_score_view.findViewById(R.id.user_4);
            TextView user_1_name = (TextView) hand_score_view.findViewById(R.id.user_1_name);
            TextView user_2_name = (TextView) hand_score_view.findViewById(R.id.user_2_name);
            TextView user_3_name = (TextView) hand_score_view.findViewById(R.id.user_3_name);
            TextView user_4_name = (TextView) hand_score_view.findViewById(R.id.user_4_name);
            final EditText et_left3 = (EditText) hand_score_view.findViewById(R.id.et_left3);
            final EditText et_right4 = (EditText) hand_score_view.findViewById(R.id.et_right4);
            final EditText et_left5 = (EditText) hand_score_view.findViewById(R.id.et_left5);
            final EditText et_right6 = (EditText) hand_score_view.findViewById(R.id.et_right6);
            Button btn_cancel = (Button) hand_score_view.findViewById(R.id.btn_cancel);
            Button btn_sure = (Button) hand_score_view.findViewById(R.id.btn_sure);
            LinearLayout ll_rand_2 = (LinearLayout) hand_score_view.findViewById(R.id.ll_rand_2);
            LinearLayout ll_rand_3 = (LinearLayout) hand_score_view.findViewById(R.id.ll_rand_3);
            // After 100 ms, on the Timer's own thread, the keyboard is requested for et_left; the
            // delay lets the dialog shown above attach et_left to its window first.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    InputMethodManager inputMethodManager = (InputMethodManager) et_left.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.showSoftInput(et_left, 0);
                }
            }, 100);
            // Only "2" shows all four players; any other value, including "1" or null, shows slots
            // 1 and 3 and hides slots 2 and 4.
            if ("2".equals(mMatch_project)) {
                ll_player_1.setVisibility(View.VISIBLE);
                ll_player_2.setVisibility(View.VISIBLE);
                ll_player_3.setVisibility(View.VISIBLE);
                ll_player_4.setVisibility(View.VISIBLE);
                Glide.with(context).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(user_1);
                Glide.with(context).load(matchBean.getUserpic2()).error(R.drawable.default_icon_man).dontAnimate().into(user_2);
                Glide.with(context).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(user_3);
                Glide.with(context).load(matchBean.getUserpic4()).error(R.drawable.default_icon_man).dontAnimate().into(user_4);
                user_1_name.setText(matchBean.getUsername1());
                user_2_name.setText(matchBean.getUsername2());
                user_3_name.setText(matchBean.getUsername3());
                user_4_name.setText(matchBean.getUsername4());
            } else {
                ll_player_1.setVisibility(View.VISIBLE);
                ll_player_2.setVisibility(View.GONE);
                ll_player_3.setVisibility(View.VISIBLE);
                ll_player_4.setVisibility(View.GONE);
                Glide.with(context).load(matchBean.getUserpic1()).error(R.drawable.default_icon_man).dontAnimate().into(user_1);
                Glide.with(context).load(matchBean.getUserpic3()).error(R.drawable.default_icon_man).dontAnimate().into(user_3);
                user_1_name.setText(matchBean.getUsername1());
                user_3_name.setText(matchBean.getUsername3());
            }
            if ("3".equals(matchBean.getMatch_nums())) {
                //第二局和第三局比分可输入
                ll_rand_2.setVisibility(View.VISIBLE);
                ll_rand_3.setVisibility(View.VISIBLE);
                // Prefills from existing scores. One round of 0:0 leaves round 1 empty, one other
                // round fills round 1, and two rounds fill rounds 1 and 2; no rounds or three or
                // more prefill nothing, and round 3 is never prefilled. Example: a scorelist of
                // 21:18 and 15:21 puts 21 and 18 in round 1 and 15 and 21 in round 2.
                if(matchBean.getScorelist() != null && matchBean.getScorelist().size() >0){
                    if(matchBean.getScorelist().size() == 1){
                        if(String.valueOf(matchBean.getScorelist().get(0).getScore1()).equals("0") && String.valueOf(matchBean.getScorelist().get(0).getScore2()).equals("0")){
                            et_left.setText("");
                            et_right.setText("");
                        }else{
                            et_left.setText("" + matchBean.getScorelist().get(0).getScore1());
                            et_right.setText("" + matchBean.getScorelist().get(0).getScore2());
                        }
                    }else if(matchBean.getScorelist().size() == 2){
                        et_left.setText("" + matchBean.getScorelist().get(0).getScore1());
                        et_right.setText("" + matchBean.getScorelist().get(0).getScore2());
                        et_left3.setText("" + matchBean.getScorelist().get(1).getScore1());
                        et_right4.setText("" + matchBean.getScorelist().get(1).getScore2());
                    }
                }
            } else {
                // For any other match_nums only round 1 is visible, and the submit handler below
                // reads only round 1.
                ll_rand_2.setVisibility(View.GONE);
                ll_rand_3.setVisibility(View.GONE);
            }

            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // Each round is sent as "left:right" with roundid 1, 2 or 3 in order; for example 21
            // and 18 give "21:18". A half-filled pair, or round 3 filled while round 2 is empty,
            // shows the "enter the complete score" toast and keeps the dialog open; only a valid
            // entry submits and closes it.
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String score_left1 = et_left.getText().toString();
                    String score_right1 = et_right.getText().toString();
                    String score_left2 = et_left3.getText().toString();
                    String score_right2 = et_right4.getText().toString();
                    String score_left3 = et_left5.getText().toString();
                    String score_right3 = et_right6.getText().toString();

                    List<Map<String, Object>> scoreList = new ArrayList();
                    // For match_nums "3", round 1 is required and rounds 2 and 3 are optional but
                    // must be entered in order. Example: 21/18 and 21/15 with both round-3 fields
                    // empty submits two entries; 21/18, empty round 2 and 21/15 in round 3 is
                    // refused.
                    if ("3".equals(matchBean.getMatch_nums())) {
                        if (!TextUtils.isEmpty(score_left1) && !TextUtils.isEmpty(score_right1)) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("roundid", 1);
                            map.put("score", score_left1 + ":" + score_right1);
                            scoreList.add(map);

                            if (!TextUtils.isEmpty(score_left2) && !TextUtils.isEmpty(score_right2)) {
                                Map<String, Object> map1 = new HashMap<>();
                                map1.put("roundid", 2);
                                map1.put("score", score_left2 + ":" + score_right2);
                                scoreList.add(map1);

                                if (!TextUtils.isEmpty(score_left3) && !TextUtils.isEmpty(score_right3)) {
                                    Map<String, Object> map2 = new HashMap<>();
                                    map2.put("roundid", 3);
                                    map2.put("score", score_left3 + ":" + score_right3);
                                    scoreList.add(map2);
                                    submit_score(scoreList,matchBean);
                                    dialog.dismiss();
                                } else if (TextUtils.isEmpty(score_left3) && TextUtils.isEmpty(score_right3)) {
                                    submit_score(scoreList,matchBean);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(context, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                                }
                            } else if (TextUtils.isEmpty(score_left2) && TextUtils.isEmpty(score_right2)) {
                                if (TextUtils.isEmpty(score_left3) && TextUtils.isEmpty(score_right3)) {
                                    submit_score(scoreList,matchBean);
                                    dialog.dismiss();
                                } else {
                                    Toast.makeText(context, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(context, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Any other match_nums: only round 1 is read, both of its fields are
                        // required, and text left in the hidden fields is ignored.
                        if (!TextUtils.isEmpty(score_left1) && !TextUtils.isEmpty(score_right1)) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("roundid", 1);
                            map.put("score", score_left1 + ":" + score_right1);
                            scoreList.add(map);
                            submit_score(scoreList,matchBean);
                            dialog.dismiss();

                        } else {
                            Toast.makeText(context, "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });
        }
        /**
         * Sends the rounds with the row's id as gameid. The two sides go as userids and userids2,
         * each one id when getUserid2 is null, or two ids joined by a comma, such as "a,b". The
         * reply reaches mHandler as message 2; a failure is only logged and the user sees nothing.
         */
        private void submit_score(List<Map<String, Object>> score_list, GoingMatchResp.DataBean.DataBean1 matchBean) {
            String submitScoreUrl = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
            Map<String, Object> map = new HashMap<>();
            map.put("type", "124");
            map.put("eventsid", mEventsid);
            map.put("gameid", matchBean.getId());
            if (matchBean.getUserid2() == null) {
                map.put("userids", matchBean.getUser1id());
                map.put("userids2", matchBean.getUser3id());
            } else {
                map.put("userids", matchBean.getUser1id() + "," + matchBean.getUser2id());
                map.put("userids2", matchBean.getUser3id() + "," + matchBean.getUser4id());
            }
            map.put("score_list", score_list);

            OkHttpRequestManager.getInstance().call(submitScoreUrl, map, SubmitScoreResp.class, new IRequestTCallBack<SubmitScoreResp>() {
                @Override
                public void onSuccess(SubmitScoreResp response) {
                    Message msg = mHandler.obtainMessage(2, response);
                    mHandler.sendMessage(msg);
                }

                @Override
                public void onFailure(Throwable error) {
                    Log.e("GoingMatchFragment", "onFailure: ",error);
                }
            });
        }


        /**
         * Shows a profile card for one player from the user-info reply; ok_text is the only
         * control, and it closes the card.
         */
        private void userInfoDialog(Context context, PersonInfoResponse.DataBean data) {
            View view = View.inflate(context, R.layout.club_person_dialog, null);
            CircleImageView userImage = (CircleImageView) view.findViewById(R.id.user_img);
            TextView name_text = (TextView) view.findViewById(R.id.name_text);
            // phone_text shows the mobile number, money_text the pay amount, and type_text the
            // payment type.
            TextView phone_text = (TextView) view.findViewById(R.id.phone_text);
            TextView money_text = (TextView) view.findViewById(R.id.money_text);
            TextView type_text = (TextView) view.findViewById(R.id.type_text);
            TextView ok_text = (TextView) view.findViewById(R.id.ok_text);

            final MaterialDialog md = new MaterialDialog.Builder(context).customView(view, false).show();

            CustomUtils.getGlide(context, data.getAvtar(), userImage, R.drawable.default_icon_man, R.drawable.default_icon_man);
            String sex = "";
            // A sex value of "1" is shown as 男, and any other value, including null, as 女.
            if ("1".equals(data.getSex())) {
                sex = "男";
            } else {
                sex = "女";
            }
            // The name line reads like "name (男)", with the sex label chosen just above.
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
                    md.dismiss();
                }
            });
        }



        /**
         * Caches a row's views in its tag so recycled rows skip findViewById. In the two-player
         * layout user_2, user_4 and their name views stay null.
         */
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
            TextView null_people;

        }
        /**
         * A second handler, separate from the fragment's mHandler and likewise bound to the
         * constructing thread's looper. Case 81 takes the user-info reply posted by
         * getUserInfoData; case 55 takes a JSON string reply and opens the JFP panel for the row
         * in bean.
         */
        private Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 81:
                        PersonInfoResponse response = (PersonInfoResponse) msg.obj;
                        // The profile card needs code 1 and non-null data; any other reply shows
                        // the server's message instead.
                        if (response.getCode() == 1 && response.getData() != null) {
                            userInfoDialog(mContext, response.getData());
                        } else {
                            Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    case 55:
                        // Parses the string reply. With code "1" it opens JFPPanelActivity for the
                        // row in bean and passes the gameid as both raceid and jfp_id; otherwise
                        // it shows the reply's message. A JSON parse error only prints the stack
                        // trace.
                        String respStr = (String) msg.obj;
                        try {
                            JSONObject respObj = new JSONObject(respStr);
                            if (respObj.get("code").toString().equals("1")) {
                                Intent intent = new Intent(mContext, JFPPanelActivity.class);
                                intent.putExtra("intoTag", "club_into");
                                intent.putExtra("type", "yj");
                                intent.putExtra("raceid", bean.getGameid());
                                intent.putExtra("jfp_id", bean.getGameid());
                                // The title is added only when ScoreActivity has a live instance
                                // with a non-empty event name; otherwise the extra is left out.
                                if (ScoreActivity.instance != null && !TextUtils.isEmpty(ScoreActivity.instance.eventName)) {
                                    intent.putExtra("title", ScoreActivity.instance.eventName);
                                }
                                intent.putExtra("matchNum", bean.getMatch_nums());
                                if (String.valueOf(bean.getCurrentroundid()) != null && !"".equals(String.valueOf(bean.getCurrentroundid()))) {
                                    // A current round of 0 is sent as "1", so the panel starts at
                                    // the first round; any other value is sent as its own text,
                                    // for example 2 as "2".
                                    if (bean.getCurrentroundid() == 0) {
                                        intent.putExtra("currentroundid", "1");
                                    } else {
                                        intent.putExtra("currentroundid", "" + bean.getCurrentroundid());
                                    }
                                } else {
                                    intent.putExtra("currentroundid", "" + bean.getCurrentroundid());
                                }
                                intent.putExtra("teamname1", bean.getTeamname1());
                                intent.putExtra("teamname2", bean.getTeamname2());
                                // For fighttype "1" two players are passed, slot 1 on the left and
                                // slot 3 on the right, and each is also packed into a
                                // SerializableMap with userid, username, facetype "1" and facepic
                                // under userobject1 and userobject2.
                                if (bean.getFighttype().equals("1")) {//单打
                                    intent.putExtra("fighttype", "single");

                                    intent.putExtra("userid1", bean.getUser1id());
                                    intent.putExtra("userid2", bean.getUser3id());
                                    intent.putExtra("userNames1", bean.getUsername1());
                                    intent.putExtra("userNames2", bean.getUsername3());
                                    intent.putExtra("userPics1", bean.getUserpic1());
                                    intent.putExtra("userPics2", bean.getUserpic3());

                                    Bundle bundle = new Bundle();

                                    SerializableMap myMap1 = new SerializableMap();
                                    Map<String, Object> map1 = new HashMap<String, Object>();
                                    map1.put("userid", bean.getUser1id());
                                    map1.put("username", bean.getUsername1());
                                    map1.put("facetype", "1");
                                    map1.put("facepic", bean.getUserpic1());
                                    myMap1.setMap(map1);
                                    bundle.putSerializable("userobject1", myMap1);

                                    SerializableMap myMap2 = new SerializableMap();
                                    Map<String, Object> map2 = new HashMap<String, Object>();
                                    map2.put("userid", bean.getUserid3());
                                    map2.put("username", bean.getUsername3());
                                    map2.put("facetype", "1");
                                    map2.put("facepic", bean.getUserpic3());
                                    myMap2.setMap(map2);
                                    bundle.putSerializable("userobject2", myMap2);
                                    intent.putExtras(bundle);
                                } else if (bean.getFighttype().equals("2")) {//双打
                                    intent.putExtra("fighttype", "double");
                                    intent.putExtra("userid_left_one", bean.getUser1id());
                                    intent.putExtra("userid_left_two", bean.getUser2id());
                                    intent.putExtra("userid_right_one", bean.getUser3id());
                                    intent.putExtra("userid_right_two", bean.getUser4id());
                                    intent.putExtra("userNames1", bean.getUsername1());
                                    intent.putExtra("userNames2", bean.getUsername2());
                                    intent.putExtra("userNames3", bean.getUsername3());
                                    intent.putExtra("userNames4", bean.getUsername4());
                                    intent.putExtra("userPics1", bean.getUserpic1());
                                    intent.putExtra("userPics2", bean.getUserpic2());
                                    intent.putExtra("userPics3", bean.getUserpic3());
                                    intent.putExtra("userPics4", bean.getUserpic4());
                                    Bundle bundle = new Bundle();

                                    SerializableMap myMap1 = new SerializableMap();
                                    Map<String, Object> map1 = new HashMap<String, Object>();
                                    map1.put("userid", bean.getUser1id());
                                    map1.put("username", bean.getUsername1());
                                    map1.put("facetype", "1");
                                    map1.put("facepic", bean.getUserpic1());
                                    myMap1.setMap(map1);
                                    bundle.putSerializable("userobject_left_one", myMap1);

                                    SerializableMap myMap2 = new SerializableMap();
                                    Map<String, Object> map2 = new HashMap<String, Object>();
                                    map2.put("userid", bean.getUser2id());
                                    map2.put("username", bean.getUsername2());
                                    map2.put("facetype", "1");
                                    map2.put("facepic", bean.getUserpic2());
                                    myMap2.setMap(map2);
                                    bundle.putSerializable("userobject_left_two", myMap2);

                                    SerializableMap myMap3 = new SerializableMap();
                                    Map<String, Object> map3 = new HashMap<String, Object>();
                                    map3.put("userid", bean.getUser3id());
                                    map3.put("username", bean.getUsername3());
                                    map3.put("facetype", "1");
                                    map3.put("facepic", bean.getUserpic3());
                                    myMap3.setMap(map3);
                                    bundle.putSerializable("userobject_right_one", myMap3);

                                    SerializableMap myMap4 = new SerializableMap();
                                    Map<String, Object> map4 = new HashMap<String, Object>();
                                    map4.put("userid", bean.getUser4id());
                                    map4.put("username", bean.getUsername4());
                                    map4.put("facetype", "1");
                                    map4.put("facepic", bean.getUserpic4());
                                    myMap4.setMap(map4);
                                    bundle.putSerializable("userobject_right_two", myMap4);

                                    intent.putExtras(bundle);
                                }
                                // mContext is the activity the adapter was created with, so the
                                // panel is started from that activity.
                                mContext.startActivity(intent);
                            } else {
                                Toast.makeText(getActivity(), respObj.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        };

        /**
         * Row from the most recent score-board tap; it is read by the scoreBroadState reply and by
         * handler case 55.
         */
        private GoingMatchResp.DataBean.DataBean1 bean;

        /**
         * Sends the gameid with type 1241. A reply with code "1" opens BadmintonScoreActivity with
         * API_CLUB and the row in bean as its data source; any other code shows Error's message
         * for 20003, a reply that fails to parse shows the one for 10002, and a network failure
         * does nothing.
         */
        private void scoreBroadState(final String gameid) {
            final Map<String, Object> map = new HashMap<>();
            map.put("type", "1241");
            map.put("gameid", gameid);
            String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
            OkHttpRequestManager.getInstance().call(url, map, String.class, new IRequestTCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject respObj = new JSONObject(response);
                        if (respObj.get("code").toString().equals("1")) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), BadmintonScoreActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_api_type", APIType.API_CLUB);
                            // putSerializable takes a Serializable, so DataBean1 has to stay
                            // Serializable for this line to compile.
                            bundle.putSerializable("key_data_source", bean);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getActivity(), com.bradador.scoreboardV2.commons.utils.Error._message(20003));
                        }
                    } catch (Exception e) {

                        ToastUtils.showToast(getActivity(), com.bradador.scoreboardV2.commons.utils.Error._message(10002));
                    }
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        }

        /**
         * Fetches a player's profile within this event by userid and shows it through handler case
         * 81. It is called from the avatar taps in getView; a failure shows nothing.
         */
        private void getUserInfoData(String userid) {
            String userInfoUrl = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
            Map<String, Object> map = new HashMap<>();
            map.put("type", "7008");
            map.put("eventsid", mEventsid);
            map.put("userid", userid);
            OkHttpRequestManager.getInstance().call(userInfoUrl, map, PersonInfoResponse.class, new IRequestTCallBack<PersonInfoResponse>() {
                @Override
                public void onSuccess(PersonInfoResponse response) {
                    Message msg = handler.obtainMessage();
                    msg.obj = response;
                    msg.what = 81;
                    msg.sendToTarget();
                }

                @Override
                public void onFailure(Throwable error) {

                }
            });
        }

    }
}
