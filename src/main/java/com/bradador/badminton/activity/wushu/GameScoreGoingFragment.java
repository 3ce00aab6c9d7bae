/*
 * Shows the in-progress matches of one race as a pull-to-refresh list, fetched in pages of 20 from
 * the score-board list endpoint with scoreStatus 1. getScoreListData resets to page 1 and replaces
 * the rows; it runs on resume, when the tab becomes visible, on pull-to-refresh and after a manual
 * score is submitted. Coming to rest at the bottom of the list appends later pages, and pageNum
 * and loading are shared between the two load paths. The fragment owns the row list and the
 * adapter holds the same list. Each row's buttons open either a manual score dialog or a
 * sport-specific scoring activity, which gets flags copied from the host
 * GameScoreBoardListActivity.
 */
package com.bradador.badminton.activity.wushu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.tencent.bugly.crashreport.CrashReport;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.fragment.ManualRecordDialog;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.rxandroid.OkHttpRxAndroidHelper;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.YMQMultiPlayerView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.MatchConfigUtil;
import com.bradador.scoreboardV2.commons.utils.common.SportTypeUtils;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.view.BadmintonScoreActivity;
import com.bradador.scoreboardV2.mvp.view.GateScoreActivity;
import com.bradador.scoreboardV2.mvp.view.GateTimeActivity;
import com.bradador.scoreboardV2.mvp.view.PingPongScoreActivity;
import com.bradador.scoreboardV2.mvp.view.SquashScoreActivity;
import com.bradador.scoreboardV2.mvp.view.TennisScoreActivity;
import com.bradador.scoreboardV2.mvp.view.VolleyScoreActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Acts as its own refresh and scroll listener; initView registers it for both.
 */
public class GameScoreGoingFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ListView.OnScrollListener {
    private View view;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private GameScoreGoingAdapter gameScoreGoingAdapter;
    /**
     * The adapter holds this same list object, so every clear or addAll here needs a
     * notifyDataSetChanged call before the ListView shows the change.
     */
    private List<GameScoreListResponse.DetailBean.RowsBean> data = new ArrayList<>();

    /**
     * Race id from the "raceid" argument; when it is null or empty, neither the first-page load
     * nor the append path sends a request.
     */
    private String toRaceId = null;
    /**
     * Last page requested. getScoreListData sets it back to 1, and each bottom-of-list fetch
     * raises it first, so the first append after a load asks for page 2.
     */
    private int pageNum = 1;
    // True while a page of the list is pending; scroll stops ask for no page meanwhile.
    private boolean loading;
    /**
     * Compared as a literal string in getView to choose labels, avatars and the submit button.
     */
    private String sportId;
    /**
     * Derived from sportId; getView recomputes it, and the click handlers read it when the click
     * happens.
     */
    private RaceType sportType;
    /**
     * Passed unchanged to the scoring activities as "key_race_type".
     */
    private String raceType;
    private boolean raceIsGroup;
    private int raceStatus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding has to follow inflation and come before initView, because initView uses the
        // bound listView and swipeRefreshLayout.
        view = inflater.inflate(R.layout.frag_game_score_going, container, false);
        ButterKnife.bind(this, view);
        // Arguments must be set before the view is created; a null bundle would throw on the first
        // getString.
        Bundle bundle = getArguments();
        toRaceId = bundle.getString("raceid");
        sportId = bundle.getString("sportId");
        raceType = bundle.getString("raceType");
        raceIsGroup = MatchConfigUtil.checkIsRaceGroup(raceType);
        raceStatus = bundle.getInt("raceStatus");
        sportType = SportTypeUtils.getTypeFromSportId(sportId);
        initView();
        return view;
    }

    private void initView() {
        // Passes the fragment's own data list by reference, so the adapter and the load methods
        // work on the same rows.
        gameScoreGoingAdapter = new GameScoreGoingAdapter(getActivity(), data);
        listView.setAdapter(gameScoreGoingAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onRefresh() {
        // The event is posted sticky, so an EventBus subscriber that registers later still gets
        // MSG_UPDATE_LIST; the list is then reloaded from page 1.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_LIST));
        getScoreListData(toRaceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on resume makes the list show score changes made in a scoring activity after
        // the user returns from it.
        getScoreListData(toRaceId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getScoreListData(toRaceId);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // Only the idle state is handled; touch scrolling and flinging start no request.
            case SCROLL_STATE_IDLE:
                //当屏幕停止滚动时
                if (toRaceId != null && toRaceId.length() != 0 && !loading
                        && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // Every time scrolling comes to rest on the last row with no page pending, the
                    // next page of 20 rows is requested and appended. The counter advances even
                    // when that page turns out empty, and steps back when the request fails.
                    loading = true;
                    pageNum++;
                    String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.SCORE_BOARD_LIST;
                    // Same endpoint and filters as getScoreListData except for page, so page 2
                    // with 20 rows asks for the rows after the first 20.
                    Map<String, Object> map = new HashMap<>();
                    map.put("raceId", toRaceId);
                    map.put("scoreStatus", 1);
                    map.put("page", pageNum);
                    map.put("rows", 20);
                    Observable
                            .create(OkHttpRxAndroidHelper.call(url, map, GameScoreListResponse.class))
                            .doOnNext(response -> {
                                // Status 0 counts as success, as in the first-page path; any other
                                // status only shows the server message.
                                if (response.getStatus() == 0) {
                                    if (response.getDetail().getRows() != null && response.getDetail().getRows().size() > 0) {
                                        // Appends to the current rows instead of replacing them.
                                        data.addAll(response.getDetail().getRows());
                                        if (gameScoreGoingAdapter != null) {
                                            gameScoreGoingAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } else {
                                    Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            })
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(response -> loading = false, throwable -> {
                                pageNum--;
                                loading = false;
                            });
                }
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Opens ManualRecordDialog with the row and the sport type as serializable arguments. On
     * confirm, the edited score maps are sent to the submit-score endpoint along with the row's
     * raceId and matchId.
     */
    private void showScoreDialog(GameScoreListResponse.DetailBean.RowsBean bean, RaceType sportType) {
        ManualRecordDialog dialog = new ManualRecordDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(ManualRecordDialog.TAG, bean);
        bundle.putSerializable(RaceType.class.getSimpleName(), sportType);
        dialog.setArguments(bundle);
        // show() commits the transaction without running it at once, so the listener added on the
        // next line is in place before the user can confirm.
        dialog.show(getChildFragmentManager(), ManualRecordDialog.TAG);
        dialog.addOnRecordListener(new ManualRecordDialog.RecordListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onRecordConfirm(List<Map<String, Object>> data) {
                Map<String, Object> mapChild = new HashMap<>();
                mapChild.put("raceId", bean.getRaceId());
                mapChild.put("matchId", bean.getMatchId());
                // The list of edited maps is sent as a single JSON text under "updated".
                mapChild.put("updated", FastJsonUtil.toJson(data));
                Observable.create(OkHttpRxAndroidHelper.call(GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.SUBMIT_SCORE, mapChild, String.class))
                        .doOnNext((String result) -> {
                            JSONObject jsonObject = new JSONObject(result);
                            // The status is compared as text to "0"; any other value shows the
                            // server's message instead.
                            if (jsonObject.getString("status").equals("0")) {
                                Toast.makeText(GameScoreGoingFragment.this.getActivity(), "提交比分成功", Toast.LENGTH_SHORT).show();
                                // Reloads page 1 so the row reflects the score just submitted.
                                getScoreListData(toRaceId);
                            } else {
                                Toast.makeText(GameScoreGoingFragment.this.getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe();
            }
        });
    }

    /**
     * Copies eight flags from the host activity into a MatchLimit, then starts
     * PingPongScoreActivity with the row, raceType, APIType.API_RACE and the limit under the key_*
     * extras. The cast needs a GameScoreBoardListActivity host. Any exception here is logged and
     * shown as a toast ending in 1, which tells this launcher apart from the others.
     */
    private void startPingPongBoard(GameScoreListResponse.DetailBean.RowsBean data, String raceType) {
        try {
            MatchLimit matchLimit = new MatchLimit();
            GameScoreBoardListActivity activity = (GameScoreBoardListActivity) getActivity();
            matchLimit.setNeedCheckIn(activity.isNeedCheckIn);
            matchLimit.setNeedCheckScore(activity.isNeedForceCheckScore);
            matchLimit.setNeedClothColor(activity.isNeedClothColor);
            matchLimit.setNeedEBoard(activity.isBoard);
            matchLimit.setNeedSign(activity.isSignature);
            matchLimit.setNeedHitCountDown(activity.isNeedHitCountDown);
            matchLimit.setNeedManualHitCountDown(activity.isNeedManualHitCountDown);
            matchLimit.setVolleyForceSubstitutionPlayers(activity.isVolleyForceSubstitutionPlayers);

            Intent intent = new Intent(getActivity(), PingPongScoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_data_source", data);
            bundle.putString("key_race_type", raceType);
            bundle.putSerializable("key_api_type", APIType.API_RACE);
            bundle.putSerializable("key_race_limit", matchLimit);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ERR", e.getMessage(), e);
            ToastUtils.showToast(getActivity(), "数据错误1");
        }
    }


    /**
     * Same flow as startPingPongBoard but targets TennisScoreActivity; a failure shows the toast
     * ending in 2.
     */
    private void startTennisBoard(GameScoreListResponse.DetailBean.RowsBean data, String raceType) {
        try {

            MatchLimit matchLimit = new MatchLimit();
            GameScoreBoardListActivity activity = (GameScoreBoardListActivity) getActivity();
            matchLimit.setNeedCheckIn(activity.isNeedCheckIn);
            matchLimit.setNeedCheckScore(activity.isNeedForceCheckScore);
            matchLimit.setNeedClothColor(activity.isNeedClothColor);
            matchLimit.setNeedEBoard(activity.isBoard);
            matchLimit.setNeedSign(activity.isSignature);
            matchLimit.setNeedHitCountDown(activity.isNeedHitCountDown);
            matchLimit.setNeedManualHitCountDown(activity.isNeedManualHitCountDown);
            matchLimit.setVolleyForceSubstitutionPlayers(activity.isVolleyForceSubstitutionPlayers);

            Intent intent = new Intent(getActivity(), TennisScoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_data_source", data);
            bundle.putString("key_race_type", raceType);
            bundle.putSerializable("key_api_type", APIType.API_RACE);
            bundle.putSerializable("key_race_limit", matchLimit);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ERR", e.getMessage(), e);
            ToastUtils.showToast(getActivity(), "数据错误2");
        }
    }


    /**
     * Same flow as startPingPongBoard but targets VolleyScoreActivity. It also writes the host's
     * allowed in-court player count into the row before the row is bundled. A failure shows the
     * toast ending in 3.
     */
    private void startVolleyballBoard(GameScoreListResponse.DetailBean.RowsBean data, String raceType) {
        try {
            MatchLimit matchLimit = new MatchLimit();
            GameScoreBoardListActivity activity = (GameScoreBoardListActivity) getActivity();
            matchLimit.setNeedCheckIn(activity.isNeedCheckIn);
            matchLimit.setNeedCheckScore(activity.isNeedForceCheckScore);
            matchLimit.setNeedClothColor(activity.isNeedClothColor);
            matchLimit.setNeedEBoard(activity.isBoard);
            matchLimit.setNeedSign(activity.isSignature);
            matchLimit.setNeedHitCountDown(activity.isNeedHitCountDown);
            matchLimit.setNeedManualHitCountDown(activity.isNeedManualHitCountDown);
            matchLimit.setVolleyForceSubstitutionPlayers(activity.isVolleyForceSubstitutionPlayers);

            Intent intent = new Intent(getActivity(), VolleyScoreActivity.class);
            Bundle bundle = new Bundle();
            // This sets the value on the row object held in the shared data list, so the list
            // keeps the change.
            data.setVolleyAllowPlayerNumber(activity.raceVolleyballAllowInCourtPerTeam);
            bundle.putSerializable("key_data_source", data);
            bundle.putString("key_race_type", raceType);
            bundle.putSerializable("key_api_type", APIType.API_RACE);
            bundle.putSerializable("key_race_limit", matchLimit);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ERR", e.getMessage(), e);
            ToastUtils.showToast(getActivity(), "数据错误3");
        }
    }

    /**
     * Used for every sport that the score button does not match, and for volleyball rows with one
     * or two players per pair. A failure shows the toast ending in 4.
     */
    private void startBadmintonBoard(GameScoreListResponse.DetailBean.RowsBean data, String raceType) {
        try {
            MatchLimit matchLimit = new MatchLimit();
            GameScoreBoardListActivity activity = (GameScoreBoardListActivity) getActivity();
            matchLimit.setNeedCheckIn(activity.isNeedCheckIn);
            matchLimit.setNeedCheckScore(activity.isNeedForceCheckScore);
            matchLimit.setNeedClothColor(activity.isNeedClothColor);
            matchLimit.setNeedEBoard(activity.isBoard);
            matchLimit.setNeedSign(activity.isSignature);
            matchLimit.setNeedHitCountDown(activity.isNeedHitCountDown);
            matchLimit.setNeedManualHitCountDown(activity.isNeedManualHitCountDown);
            matchLimit.setVolleyForceSubstitutionPlayers(activity.isVolleyForceSubstitutionPlayers);

            Intent intent = new Intent(getActivity(), BadmintonScoreActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("key_data_source", data);
            bundle.putString("key_race_type", raceType);
            bundle.putSerializable("key_api_type", APIType.API_RACE);
            bundle.putSerializable("key_race_limit", matchLimit);
            intent.putExtras(bundle);
            startActivity(intent);
        } catch (Exception e) {
            Log.e("ERR", e.getMessage(), e);
            ToastUtils.showToast(getActivity(), "数据错误4");
        }

    }

    /**
     * Takes no MatchLimit and has no try/catch; the race type comes from the field, not from a
     * parameter.
     */
    private void startSquashRecord(GameScoreListResponse.DetailBean.RowsBean data) {
        Intent intent = new Intent(getActivity(), SquashScoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_race_type", raceType);
        bundle.putSerializable("key_api_type", APIType.API_RACE);
        bundle.putSerializable("key_data_source", data);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * isTime true opens GateTimeActivity (from the submit button when the countdown is manual),
     * and false opens GateScoreActivity (from the score button). There is no try/catch here, so
     * exceptions reach the click handler.
     */
    private void startGateballBoard(GameScoreListResponse.DetailBean.RowsBean data, boolean isTime) {
        MatchLimit matchLimit = new MatchLimit();
        GameScoreBoardListActivity activity = (GameScoreBoardListActivity) getActivity();
        matchLimit.setNeedCheckIn(activity.isNeedCheckIn);
        matchLimit.setNeedCheckScore(activity.isNeedForceCheckScore);
        matchLimit.setNeedClothColor(activity.isNeedClothColor);
        matchLimit.setNeedEBoard(activity.isBoard);
        matchLimit.setNeedSign(activity.isSignature);
        matchLimit.setNeedHitCountDown(activity.isNeedHitCountDown);
        matchLimit.setNeedManualHitCountDown(activity.isNeedManualHitCountDown);
        matchLimit.setVolleyForceSubstitutionPlayers(activity.isVolleyForceSubstitutionPlayers);

        Intent intent = new Intent(getActivity(), isTime ? GateTimeActivity.class : GateScoreActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("key_race_type", raceType);
        bundle.putSerializable("key_api_type", APIType.API_RACE);
        bundle.putSerializable("key_data_source", data);
        bundle.putSerializable("key_race_limit", matchLimit);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Replaces the list with page 1. This is public so that code holding the fragment can trigger
     * a reload. An empty id returns before pageNum, loading or the spinner change.
     */
    @SuppressLint("CheckResult")
    public void getScoreListData(String toRaceId) {
        if (StringUtils.isEmpty(toRaceId)) {
            return;
        }
        // Setting pageNum to 1 makes later scroll appends continue from page 2. Setting loading
        // keeps the scroll path from appending while this page is pending.
        pageNum = 1;
        loading = true;
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.SCORE_BOARD_LIST;
        Map<String, Object> params = new HashMap<>();
        params.put("raceId", toRaceId);
        params.put("scoreStatus", 1);
        params.put("page", pageNum);
        params.put("rows", 20);

        Observable.create(OkHttpRxAndroidHelper.call(url, params, GameScoreListResponse.class))
                .doOnNext(response -> {

                    // The outer catch keeps any exception in this handler from reaching
                    // the error callback given to subscribe().
                    try {

                        // Stops the pull-to-refresh spinner on any response, whatever its status.
                        swipeRefreshLayout.setRefreshing(false);
                    if (response.getStatus() == 0) {
                        try {
                            // The tab strip belongs to the host activity; the first tab's label
                            // shows the in-progress count.
                            TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tab_layout);
                            if (response.getDetail().getRows() != null && response.getDetail().getRows().size() > 0) {
                                // Clear then addAll replaces the rows: if three pages (60 rows)
                                // were shown and a refresh returns 20 rows, the list ends with 20.
                                data.clear();
                                data.addAll(response.getDetail().getRows());
                                if (gameScoreGoingAdapter != null) {
                                    gameScoreGoingAdapter.notifyDataSetChanged();
                                }
                                // The label uses the reply's total, not the size of this 20-row
                                // page, so a total of 45 shows "进行中(45)".
                                tabLayout.getTabAt(0).setText("进行中(" + response.getDetail().getTotal() + ")");
                            } else {
                                // An empty reply still clears the rows and sets the label to 0.
                                // The toast appears only while this fragment is the visible tab,
                                // so loads in a background tab stay silent.
                                data.clear();
                                if (gameScoreGoingAdapter != null) {
                                    gameScoreGoingAdapter.notifyDataSetChanged();
                                }
                                tabLayout.getTabAt(0).setText("进行中(0)");
                                if (GameScoreGoingFragment.this.getUserVisibleHint()) {
                                    Toast.makeText(getActivity(), "暂无数据", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e(GameScoreGoingFragment.class.getSimpleName(), "getScoreListData: " + e.toString(), e);
                        }
                    } else {
                        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    }catch(Exception e) {
                        Log.e(GameScoreGoingFragment.class.getSimpleName(), "getScoreListData: " + e.toString(), e);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // Success clears loading, so scroll appends can run again.
                    loading = false;
                }, throwable -> {
                    // The error path also stops the spinner, because no response reached the
                    // handler that normally does it.
                    loading = false;
                    swipeRefreshLayout.setRefreshing(false);
                    Log.e(GameScoreGoingFragment.class.getSimpleName(), "getScoreListData: " + throwable.toString(), throwable);
                });
    }


    /**
     * Binds the rows of the shared list to item_game_score_board_list views. For each row it sets
     * the names, check-in colours, avatars, status badges and two click handlers, and each handler
     * captures that row.
     */
    class GameScoreGoingAdapter extends BaseAdapter {
        private List<GameScoreListResponse.DetailBean.RowsBean> list;
        private Context mContext;
        private LayoutInflater layoutInflater;

        public GameScoreGoingAdapter(Context mContext, List<GameScoreListResponse.DetailBean.RowsBean> list) {
            this.mContext = mContext;
            this.list = list;
            layoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so an id does not follow its row after a reload
            // changes the order.
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rebinding recomputes the fragment's sportType from sportId, and the click handlers
            // and showScoreDialog read that field.
            sportType = SportTypeUtils.getTypeFromSportId(sportId);
            ViewHolder viewHolder;
            // A new row view stores its ViewHolder as its tag; a recycled view takes the holder
            // from there and skips the findViewById lookups.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_game_score_board_list, null);
                viewHolder.place_text = convertView.findViewById(R.id.place_text);
                viewHolder.left_text = convertView.findViewById(R.id.left_text);
                viewHolder.right_text = convertView.findViewById(R.id.right_text);
                viewHolder.submit_text = convertView.findViewById(R.id.submit_text);
                viewHolder.score_text = convertView.findViewById(R.id.score_text);
                viewHolder.left_players = convertView.findViewById(R.id.left_players);
                viewHolder.right_players = convertView.findViewById(R.id.right_players);
                viewHolder.left_abstain = convertView.findViewById(R.id.tv_left_abstain);
                viewHolder.right_abstain = convertView.findViewById(R.id.tv_right_abstain);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            GameScoreListResponse.DetailBean.RowsBean bean = list.get(position);
            // Court, time and full name are joined with two spaces each.
            viewHolder.place_text.setText(bean.getCourtName() + "  " + bean.getTimeName() + "  " + bean.getFullName());
            viewHolder.left_players.releaseData(sportType);
            viewHolder.right_players.releaseData(sportType);
            // For sportId "6", "4" or "10" only team names are shown. Otherwise mate names are
            // shown, and the team name is added in 『』 when that side has players and a team name:
            // mate "A" with team "X" gives "A『X』".
            if (!TextUtils.isEmpty(sportId) && (sportId.equals("6") || sportId.equals("4") || sportId.equals("10"))) {
                viewHolder.left_text.setText(bean.getTeamOneName());
                viewHolder.right_text.setText(bean.getTeamTwoName());
            } else {
                viewHolder.left_text.setText(bean.getMateOne());
                viewHolder.right_text.setText(bean.getMateTwo());

                if (bean.getPlayerOnes() != null && bean.getPlayerOnes().size() > 0 && !StringUtils.isEmpty(bean.getTeamOneName())) {
                    viewHolder.left_text.setText(bean.getMateOne() + "『" + bean.getTeamOneName() + "』");
                }
                if (bean.getPlayerTwos() != null && bean.getPlayerTwos().size() > 0 && !StringUtils.isEmpty(bean.getTeamTwoName())) {
                    viewHolder.right_text.setText(bean.getMateTwo() + "『" + bean.getTeamTwoName() + "』");
                }
            }
            int colorCheckInRed = ContextCompat.getColor(getActivity(), R.color.check_in_red);
            int colorCheckInBlack = ContextCompat.getColor(getActivity(), R.color.black_99);
            // An odd check-in value makes the name red and any even value, 0 included, makes it
            // black_99. In Java -1 % 2 is -1, so a negative odd value also stays black_99.
            if (bean.getCheckInOne() % 2 == 1) {
                viewHolder.left_text.setTextColor(colorCheckInRed);
            } else {
                viewHolder.left_text.setTextColor(colorCheckInBlack);
            }
            if (bean.getCheckInTwo() % 2 == 1) {
                viewHolder.right_text.setTextColor(colorCheckInRed);
            } else {
                viewHolder.right_text.setTextColor(colorCheckInBlack);
            }


            // For sportId "6" or "10" each side shows one team picture. For other sports there is
            // one avatar per non-null player, and only the first player is added with true.
            if (!TextUtils.isEmpty(sportId) && (sportId.equals("6") || sportId.equals("10"))) {
                viewHolder.left_players.addPlayer(sportType, StringUtils.convertEmptyString(bean.getTeamOnePic()), true);
                viewHolder.right_players.addPlayer(sportType, StringUtils.convertEmptyString(bean.getTeamTwoPic()), true);
            } else {

                if (bean.getPlayerOnes() != null && bean.getPlayerOnes().size() > 0) {
                    List<GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean> ones = bean.getPlayerOnes();
                    for (int i = 0; i < ones.size(); i++) {
                        GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean ple = ones.get(i);
                        if (ple != null) {
                            viewHolder.left_players.addPlayer(sportType, ple.getAvatar(), i == 0);
                        }
                    }
                } else {
                    // When a side has no player list, its view is set up from the row's
                    // itemTypePerMate instead of avatars.
                    viewHolder.left_players.setPlayers(bean.getItemTypePerMate());
                    viewHolder.left_players.releaseData(sportType);
                }
                if (bean.getPlayerTwos() != null && bean.getPlayerTwos().size() > 0) {
                    List<GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean> twos = bean.getPlayerTwos();
                    for (int i = 0; i < twos.size(); i++) {
                        GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean ple = twos.get(i);
                        if (ple != null) {
                            viewHolder.right_players.addPlayer(sportType, ple.getAvatar(), i == 0);
                        }
                    }
                } else {
                    viewHolder.right_players.setPlayers(bean.getItemTypePerMate());
                    viewHolder.right_players.releaseData(sportType);
                }
            }


            // The score button is red once the row has any game scores, and blue otherwise.
            if (bean.getGameScores() != null && bean.getGameScores().size() > 0) {
                viewHolder.score_text.setBackgroundResource(R.drawable.status_battling_red_bg);
            } else {
                viewHolder.score_text.setBackgroundResource(R.drawable.status_waiting_blue_bg);
            }

            // Both badges are hidden first, so a recycled view does not keep the previous row's
            // badge.
            viewHolder.left_abstain.setVisibility(View.GONE);
            viewHolder.right_abstain.setVisibility(View.GONE);

            String strMateOne = StringUtils.convertEmptyString(bean.getMateOneDisplayStatus());
            // A display status of "1" shows "弃" and "3" shows "伤"; any other value leaves the
            // badge hidden.
            if (strMateOne.equals("1") || strMateOne.equals("3")) {
                viewHolder.left_abstain.setVisibility(View.VISIBLE);
                viewHolder.left_abstain.setText(strMateOne.equals("1") ? "弃" : "伤");
            }

            String strMateTwo = StringUtils.convertEmptyString(bean.getMateTwoDisplayStatus());
            if (strMateTwo.equals("1") || strMateTwo.equals("3")) {
                viewHolder.right_abstain.setVisibility(View.VISIBLE);
                viewHolder.right_abstain.setText(strMateTwo.equals("1") ? "弃" : "伤");
            }

            FragmentActivity activity = getActivity();
            boolean needCountDownByHand = false;
            // Manual countdown applies only to sportId "6", and only when the host is a
            // GameScoreBoardListActivity with both isNeedHitCountDown and isNeedManualHitCountDown
            // set. Any other host leaves it false.
            if (activity instanceof GameScoreBoardListActivity) {
                needCountDownByHand = !TextUtils.isEmpty(sportId) && sportId.equals("6") &&
                        ((GameScoreBoardListActivity) activity).isNeedHitCountDown
                        && ((GameScoreBoardListActivity) activity).isNeedManualHitCountDown;
            }
            // For sport "6" the submit button becomes a "计时" button, or is hidden when countdown
            // is not manual.
            if ("6".equals(sportId)) {
                if (needCountDownByHand) {
                    viewHolder.submit_text.setText("计时");
                } else {
                    viewHolder.submit_text.setVisibility(View.GONE);
                }
            }
            // The anonymous listener below can capture only an effectively final copy of the flag.
            boolean finalNeedCountDownByHand = needCountDownByHand;
            viewHolder.submit_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gate sport with manual countdown opens the gateball timer; every other
                    // case opens the manual score dialog.
                    if (sportType == RaceType.GATE && finalNeedCountDownByHand) {
                        startGateballBoard(bean, true);
                    } else {
                        showScoreDialog(bean, sportType);
                    }
                }
            });

            // 每组比赛人数
            final int perPairCount = bean.getPerPairCnt();
            // Each tap tags crash reports with this row's matchId, then picks a scoring screen by
            // sportType.
            viewHolder.score_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //将matchId 放入崩溃上报的自定义数据中
                    CrashReport.putUserData(mContext.getApplicationContext(), "matchId", String.valueOf(bean.getMatchId()));
                    if (sportType == RaceType.BASKETBALL) {
                        // Basketball is the only branch that passes plain string extras instead of
                        // the row and a MatchLimit.
                        Intent intent = new Intent(mContext, BasketBallActivity.class);
                        intent.putExtra("raceId", "" + bean.getRaceId());
                        intent.putExtra("matchId", "" + bean.getMatchId());
                        intent.putExtra("contestTag", bean.getContestTag());
                        mContext.startActivity(intent);
                    } else if (sportType == RaceType.SQUASH) {
                        startSquashRecord(bean);
                    } else if (sportType == RaceType.GATE) {
                        startGateballBoard(bean, false);
                    } else if (sportType == RaceType.PINGPONG) {
                        startPingPongBoard(bean, raceType);
                    } else if (sportType == RaceType.TENNIS) {
                        startTennisBoard(bean, raceType);
                    } else if (sportType == RaceType.VOLLEY) {
                        // Volleyball rows with 0 or at least 3 players per pair use the volleyball
                        // board, so 6 opens VolleyScoreActivity. Any other count, 2 for example,
                        // falls back to the badminton board.
                        if (perPairCount == 0 || perPairCount >= 3) {
                            startVolleyballBoard(bean, raceType);
                        } else {
                            startBadmintonBoard(bean, raceType);
                        }
                    } else {
                        startBadmintonBoard(bean, raceType);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the views of one row so that a recycled row view needs no new lookups.
         */
        class ViewHolder {
            TextView place_text, left_text, right_text, submit_text, score_text;
            TextView left_abstain, right_abstain;
            YMQMultiPlayerView left_players, right_players;
        }
    }


}
