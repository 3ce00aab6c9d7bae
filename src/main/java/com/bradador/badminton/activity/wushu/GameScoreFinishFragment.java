/*
 * Shows the finished matches of one race as a paged list with pull-to-refresh, and lets each row
 * open a score dialog or a result screen. Network callbacks never touch views: they post to the
 * handler, which writes into the shared data list and notifies the adapter, which reads that same
 * list object. getScoreListData always restarts at page 1 and replaces the list, while an idle
 * scroll on the last row fetches the next page and appends it; pageNum and loading coordinate the
 * two paths. The race id, sportId and raceType come from the fragment arguments read in
 * onCreateView, so loading before that does nothing.
 */
package com.bradador.badminton.activity.wushu;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.fragment.ManualRecordDialog;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.view.YMQMultiPlayerView;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.MatchConfigUtil;
import com.bradador.scoreboardV2.commons.utils.common.SportTypeUtils;
import com.bradador.scoreboardV2.commons.utils.factory.BadmintonMatchInfoFactory;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.view.ScoreResultActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * List of finished matches for one race. It is its own refresh listener, to reload page 1, and its
 * own scroll listener, to fetch further pages.
 */
public class GameScoreFinishFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private View view;
    private String sportId;
    /**
     * The adapter is given this same list object, so changes made here appear after
     * notifyDataSetChanged; the list is only changed on the handler's thread.
     */
    private List<GameScoreListResponse.DetailBean.RowsBean> data = new ArrayList<>();
    private GameScoreFinishAdapter gameScoreFinishAdapter;
    /**
     * This is a one-based page counter. getScoreListData resets it to 1, and every idle scroll on
     * the last row raises it by one before asking for that page.
     */
    private int pageNum = 1;
    /**
     * True while a page of the list is pending; scroll stops ask for no page meanwhile.
     */
    private boolean loading;
    /**
     * Null until onCreateView reads the "raceid" argument; each load path checks it for null or
     * empty before sending a request.
     */
    private String toRaceId = null;
    private String raceType;
    private boolean raceIsGroup;
    /**
     * Written by the adapter's getView on every call from sportId, and not read elsewhere in the
     * fragment.
     */
    private RaceType sportType;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment, so list
     * and view updates run there and not in the network callbacks.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // result of submitting a score
                case 22:
                    // The outer catch takes any exception other than JSONException, such as a cast
                    // failure, and drops it without a message.
                    try {
                        String response = (String) msg.obj;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws JSONException when "status" or "message" is
                            // missing. On status "0", page 1 is reloaded so the edited row shows
                            // its new score and the tab count is refreshed.
                            if (jsonObject.getString("status").equals("0")) {
                                Toast.makeText(getActivity(), "提交比分成功", Toast.LENGTH_SHORT).show();
                                getScoreListData(toRaceId);
                            } else {
                                Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                    }
                    break;
                // first page of the finished list
                case 28:
                    // Cleared first, so paging is allowed again even if an exception is thrown
                    // below.
                    loading = false;
                    try {
                        // Stops the pull-to-refresh spinner. This is needed because page 1 is also
                        // loaded from onResume and after a score submit, not only from a pull.
                        swipeRefreshLayout.setRefreshing(false);
                        GameScoreListResponse gameScoreListResponse = (GameScoreListResponse) msg.obj;
                        if (gameScoreListResponse.getStatus() == 0) {
                            try {
                                // The tab layout is looked up in the host activity, and tab index
                                // 1 is taken to be this list's tab. If the activity is gone, the
                                // resulting exception is logged by the inner catch.
                                TabLayout tab_title = getActivity().findViewById(R.id.tab_layout);
                                if (gameScoreListResponse.getDetail().getRows() != null && gameScoreListResponse.getDetail().getRows().size() > 0) {
                                    // Page 1 replaces the list instead of appending, so rows from
                                    // older pages are dropped on every reload.
                                    data.clear();
                                    data.addAll(gameScoreListResponse.getDetail().getRows());
                                    if (gameScoreFinishAdapter != null) {
                                        gameScoreFinishAdapter.notifyDataSetChanged();
                                    }
                                    // The count comes from the server total, not data.size(), so
                                    // it covers all pages. For example, a total of 35 with 20 rows
                                    // loaded shows 已完成(35).
                                    tab_title.getTabAt(1).setText("已完成(" + gameScoreListResponse.getDetail().getTotal() + ")");
                                } else {
                                    // An empty first page still clears stale rows and sets the tab
                                    // count to 0.
                                    data.clear();
                                    if (gameScoreFinishAdapter != null) {
                                        gameScoreFinishAdapter.notifyDataSetChanged();
                                    }
                                    tab_title.getTabAt(1).setText("已完成(" + 0 + ")");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e(GameScoreFinishFragment.class.getSimpleName(), "getScoreListData: " + e.toString(), e);
                            }
                        } else {
                            Toast.makeText(getActivity(), gameScoreListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.e(GameScoreFinishFragment.class.getSimpleName(), "getScoreListData: " + e.toString(), e);
                    }
                    break;
                // further page of the finished list
                case 29:
                    // Releases the paging lock so the next idle scroll can fetch another page.
                    loading = false;
                    try {
                        GameScoreListResponse gameScoreListResponse = (GameScoreListResponse) msg.obj;
                        if (gameScoreListResponse.getStatus() == 0) {
                            // An empty later page leaves the list as it is, but pageNum keeps its
                            // raised value. The next idle stop on the last row asks for the page
                            // after it.
                            if (gameScoreListResponse.getDetail().getRows() != null && gameScoreListResponse.getDetail().getRows().size() > 0) {
                                data.addAll(gameScoreListResponse.getDetail().getRows());
                                if (gameScoreFinishAdapter != null) {
                                    gameScoreFinishAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(getActivity(), gameScoreListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                    }
                    break;
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.frag_game_score_finish, container, false);
        ButterKnife.bind(this, view);
        // getArguments must return a Bundle here; with none set, the getString call throws.
        Bundle arguments = getArguments();
        toRaceId = arguments.getString("raceid");
        sportId = arguments.getString("sportId");
        raceType = arguments.getString("raceType");
        raceIsGroup = MatchConfigUtil.checkIsRaceGroup(raceType);
        initView();
        return view;
    }

    private void initView() {
        // The adapter must exist before the handler delivers data, otherwise notifyDataSetChanged
        // is skipped.
        gameScoreFinishAdapter = new GameScoreFinishAdapter(getActivity(), data);
        listView.setAdapter(gameScoreFinishAdapter);
        swipeRefreshLayout.setOnRefreshListener(this);
        listView.setOnScrollListener(this);
    }

    @Override
    public void onRefresh() {

        // Posted as a sticky event, so subscribers that register after this still receive it,
        // alongside the local reload.
        EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_LIST));
        getScoreListData(toRaceId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page 1, replacing whatever pages were appended before.
        getScoreListData(toRaceId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (toRaceId != null && !toRaceId.isEmpty()) {
                getScoreListData(toRaceId);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        // This fires each time scrolling comes to rest, but requests the next page only when the
        // list rests on its last row and no page is pending.
        if (scrollState == SCROLL_STATE_IDLE && toRaceId != null && toRaceId.length() != 0
                && !loading && absListView.getLastVisiblePosition() == absListView.getCount() - 1) {
            // Set before the request, so later idle events cannot send the same page twice while
            // it is pending.
            loading = true;
            // The page is raised before the request. With 20 rows shown, the first stop on the
            // last row asks for page 2. An empty list also qualifies, because
            // getLastVisiblePosition -1 equals getCount - 1 = -1.
            ++pageNum;
            String dataUrl = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.SCORE_BOARD_LIST;
            Map<String, Object> params = new HashMap<>();
            params.put("raceId", toRaceId);
            // Same filter and page size of 20 as getScoreListData; only "page" differs.
            params.put("scoreStatus", 2);
            params.put("page", pageNum);
            params.put("rows", 20);
            OkHttpRequestManager.getInstance().call(dataUrl, params, GameScoreListResponse.class, new IRequestTCallBack<GameScoreListResponse>() {
                @Override
                public void onSuccess(GameScoreListResponse response) {
                    Message msg = handler.obtainMessage();
                    msg.obj = response;
                    // what 29 sends the result to the appending branch, not to the replacing
                    // branch used for page 1.
                    msg.what = 29;
                    msg.sendToTarget();
                }

                @Override
                public void onFailure(Throwable ex) {
                    // Only the lock is released; pageNum stays raised, so the next attempt asks
                    // for the page after the one that failed.
                    loading = false;
                }
            });
        }

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Reads the fragment's data list directly, so its count is whatever the handler last put
     * there.
     */
    class GameScoreFinishAdapter extends BaseAdapter {
        private List<GameScoreListResponse.DetailBean.RowsBean> list;
        private LayoutInflater layoutInflater;
        private Context mContext;

        public GameScoreFinishAdapter(Context context, List<GameScoreListResponse.DetailBean.RowsBean> list) {
            this.mContext = context;
            this.list = list;
            layoutInflater = LayoutInflater.from(context);
        }


        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids shift whenever rows are replaced.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            // Resolved again for every row from the same sportId and stored in the fragment field.
            // Later code in this method reads that field.
            sportType = SportTypeUtils.getTypeFromSportId(sportId);
            final ViewHolder viewHolder;
            // Rows are recycled: a new view is inflated and its children cached in a ViewHolder
            // tag, while a reused view gets its holder back from the tag.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.item_game_finish_score, null);
                viewHolder.place_text = (TextView) view
                        .findViewById(R.id.place_text);
                viewHolder.group_text = (TextView) view
                        .findViewById(R.id.group_text);
                viewHolder.left_text = (TextView) view
                        .findViewById(R.id.left_text);
                viewHolder.right_text = (TextView) view
                        .findViewById(R.id.right_text);
                viewHolder.submit_text = (TextView) view.findViewById(R.id.submit_text);
                viewHolder.match_resign = (TextView) view.findViewById(R.id.match_resign);
                viewHolder.left_players = (YMQMultiPlayerView) view.findViewById(R.id.left_players);
                viewHolder.right_players = (YMQMultiPlayerView) view.findViewById(R.id.right_players);
                viewHolder.left_abstain = view.findViewById(R.id.tv_left_abstain);
                viewHolder.right_abstain = view.findViewById(R.id.tv_right_abstain);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // A recycled row arrives with the previous row's content, so each view below is reset
            // or rewritten for this row.
            viewHolder.left_players.releaseData(sportType);
            viewHolder.right_players.releaseData(sportType);
            final GameScoreListResponse.DetailBean.RowsBean detailBean = list.get(i);
            // Court, time and full name are joined with two spaces into one line.
            viewHolder.place_text.setText(detailBean.getCourtName() + "  " + detailBean.getTimeName() + "  " + detailBean.getFullName());
            // sportId 6 and 10 show team names instead of player names
            if (!TextUtils.isEmpty(sportId) && (sportId.equals("6") || sportId.equals("10"))) {
                viewHolder.left_text.setText(detailBean.getTeamOneName());
                viewHolder.right_text.setText(detailBean.getTeamTwoName());
            } else {
                viewHolder.left_text.setText(detailBean.getMateOne());
                viewHolder.right_text.setText(detailBean.getMateTwo());
                // The team name is added in 『』 only when this side has a player list and a
                // non-empty team name. For example, mate "A" and team "B" give "A『B』".
                if (detailBean.getPlayerOnes() != null && detailBean.getPlayerOnes().size() > 0 && !StringUtils.isEmpty(detailBean.getTeamOneName())) {
                    viewHolder.left_text.setText(detailBean.getMateOne() + "『" + detailBean.getTeamOneName() + "』");
                }
                if (detailBean.getPlayerTwos() != null && detailBean.getPlayerTwos().size() > 0 && !StringUtils.isEmpty(detailBean.getTeamTwoName())) {
                    viewHolder.right_text.setText(detailBean.getMateTwo() + "『" + detailBean.getTeamTwoName() + "』");
                }
            }
            // Both markers are hidden first, so a recycled view cannot keep the previous row's
            // marker.
            viewHolder.left_abstain.setVisibility(View.GONE);
            viewHolder.right_abstain.setVisibility(View.GONE);
            String matchOneStatus = StringUtils.convertEmptyString(detailBean.getMateOneDisplayStatus());
            // Status "1" shows 弃 and "3" shows 伤; any other value, including empty, leaves the
            // marker hidden.
            if (matchOneStatus.equals("1") || matchOneStatus.equals("3")) {
                viewHolder.left_abstain.setVisibility(View.VISIBLE);
                viewHolder.left_abstain.setText(matchOneStatus.equals("1") ? "弃" : "伤");
            }
            String matchTwoStatus = StringUtils.convertEmptyString(detailBean.getMateTwoDisplayStatus());
            if (matchTwoStatus.equals("1") || matchTwoStatus.equals("3")) {
                viewHolder.right_abstain.setVisibility(View.VISIBLE);
                viewHolder.right_abstain.setText(matchTwoStatus.equals("1") ? "弃" : "伤");
            }
            // sportId 6 and 10 show team pictures instead of player avatars
            if (!TextUtils.isEmpty(sportId) && (sportId.equals("6") || sportId.equals("10"))) {
                // Team sports pass one team picture per side, with the flag set to true.
                viewHolder.left_players.addPlayer(sportType, StringUtils.convertEmptyString(detailBean.getTeamOnePic()), true);
                viewHolder.right_players.addPlayer(sportType, StringUtils.convertEmptyString(detailBean.getTeamTwoPic()), true);
            } else {
                if (detailBean.getPlayerOnes() != null && detailBean.getPlayerOnes().size() > 0) {
                    List<GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean> players_one = detailBean.getPlayerOnes();
                    // Null players are skipped, and the flag is true only for the first entry (k
                    // == 0) of each side.
                    for (int k = 0; k < players_one.size(); k++) {
                        GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean player_one = players_one.get(k);
                        if (player_one != null) {
                            viewHolder.left_players.addPlayer(sportType, player_one.getAvatar(), k == 0);
                        }
                    }
                } else {
                    viewHolder.left_players.setPlayers(detailBean.getItemTypePerMate());
                    viewHolder.left_players.setPlayers(detailBean.getItemTypePerMate());
                }
                if (detailBean.getPlayerTwos() != null && detailBean.getPlayerTwos().size() > 0) {
                    List<GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean> players_two = detailBean.getPlayerTwos();
                    for (int k = 0; k < players_two.size(); k++) {
                        GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean player_two = players_two.get(k);
                        if (player_two != null) {
                            viewHolder.right_players.addPlayer(sportType, player_two.getAvatar(), k == 0);
                        }
                    }
                } else {
                    viewHolder.right_players.setPlayers(detailBean.getItemTypePerMate());
                    viewHolder.right_players.releaseData(sportType);
                }
            }
            // For GATE the submit action is hidden; no branch here sets it visible again.
            if (sportType == RaceType.GATE) {
                viewHolder.submit_text.setVisibility(View.GONE);
            }
            // The lambda needs an effectively final copy, and the sportType field is overwritten
            // by every later getView call.
            final RaceType finalType = sportType;
            viewHolder.submit_text.setOnClickListener(v -> {
                showScoreDialog(detailBean, finalType);
            });
            // The result action stays only for BADMINTON, PINGPONG and TENNIS; it is hidden for
            // every other type.
            if (sportType != RaceType.BADMINTON && sportType != RaceType.PINGPONG && sportType != RaceType.TENNIS) {
                viewHolder.match_resign.setVisibility(View.GONE);
            }
            viewHolder.match_resign.setOnClickListener(v -> {
                // Builds the MatchInfo from this row and the fragment's raceType when clicked, not
                // when the row is drawn.
                MatchInfo currentMatchInfo = BadmintonMatchInfoFactory.formatMatchInfo(detailBean,null,raceType);
                ScoreResultActivity.open(getActivity(), currentMatchInfo,false);
            });

            return view;
        }

        class ViewHolder {
            YMQMultiPlayerView left_players;
            YMQMultiPlayerView right_players;
            TextView place_text;
            TextView group_text;
            TextView left_text;
            TextView right_text;
            TextView submit_text;
            TextView match_resign;
            TextView left_abstain;
            TextView right_abstain;
        }
    }

    /**
     * Opens the manual score dialog for one row. The row and sport type are passed as Serializable
     * arguments, and a confirm sends the entered values with that row's matchId and raceId.
     */
    private void showScoreDialog(final GameScoreListResponse.DetailBean.RowsBean detailBean, RaceType sportType) {
        ManualRecordDialog dialog = new ManualRecordDialog();
        Bundle bundle = new Bundle();
        // The dialog reads the row under its own TAG key and the sport type under the RaceType
        // class simple name, so these keys must match the dialog's.
        bundle.putSerializable(ManualRecordDialog.TAG, detailBean);
        bundle.putSerializable(RaceType.class.getSimpleName(), sportType);
        dialog.setArguments(bundle);
        dialog.show(getChildFragmentManager(), ManualRecordDialog.TAG);
        // The listener is added after show; it is only used on a later confirm click.
        dialog.addOnRecordListener(new ManualRecordDialog.RecordListener() {
            @Override
            public void onRecordConfirm(List<Map<String, Object>> mapList) {
                // The ids come from the row, not from toRaceId, so the submit targets exactly the
                // match that was clicked.
                getSubmitScore(mapList, detailBean.getMatchId(), detailBean.getRaceId());
            }
        });
    }

    /**
     * This always loads page 1 and resets pageNum. A null or empty id returns without a request.
     * On failure the refresh spinner is stopped and a short message is shown.
     */
    public void getScoreListData(String toRaceId) {
        try {
            if (StringUtils.isEmpty(toRaceId)) {
                return;
            }
            // Reset so the next idle scroll on the last row asks for page 2 again.
            pageNum = 1;
            // Blocks scroll paging while page 1 is pending; both the handler and onFailure clear
            // it.
            loading = true;
            String dataUrl = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.SCORE_BOARD_LIST;
            Map<String, Object> params = new HashMap<>();
            params.put("raceId", toRaceId);
            params.put("scoreStatus", 2);
            params.put("page", pageNum);
            params.put("rows", 20);
            OkHttpRequestManager.getInstance().call(dataUrl, params, GameScoreListResponse.class, new IRequestTCallBack<GameScoreListResponse>() {
                @Override
                public void onSuccess(GameScoreListResponse response) {
                    Log.e(GameScoreFinishFragment.class.getSimpleName(), "onSuccess: " + FastJsonUtil.toJson(response));
                    Message msg = handler.obtainMessage();
                    msg.obj = response;
                    // what 28 sends the result to the branch that replaces the list and updates
                    // the tab count.
                    msg.what = 28;
                    msg.sendToTarget();
                }

                @Override
                public void onFailure(Throwable ex) {
                    loading = false;
                    // The view work is posted to the handler's thread. getActivity is checked
                    // because the fragment may be detached by the time the request fails.
                    handler.post(() -> {
                        try {
                            swipeRefreshLayout.setRefreshing(false);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "获取数据失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Log.e(GameScoreFinishFragment.class.getSimpleName(), "getScoreListData: " + e.toString(), e);
                        }
                    });
                }
            });
        } catch (Exception e) {
            Log.e(GameScoreFinishFragment.class.getSimpleName(), "getScoreListData: " + e.toString(), e);
        }
    }

    /**
     * mapList is sent as one JSON string under "updated". Only a success response reaches the
     * handler as what = 22; a failure shows a short message.
     */
    private void getSubmitScore(List<Map<String, Object>> mapList, int matchId, int raceId) {
        String dataUrl = GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.SUBMIT_SCORE;
        Map<String, Object> params = new HashMap<>();
        // The raceId comes from the clicked row, so it can differ from the fragment's toRaceId.
        params.put("raceId", raceId);
        params.put("matchId", matchId);
        // The whole list of maps becomes one JSON string under "updated", not separate form
        // fields.
        params.put("updated", FastJsonUtil.toJson(mapList));
        OkHttpRequestManager.getInstance().call(dataUrl, params, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Message msg = handler.obtainMessage();
                msg.obj = response;
                // what 22 makes the handler check the JSON status and, on "0", reload page 1.
                msg.what = 22;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable ex) {
                handler.post(() -> {
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "提交比分失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }
}
