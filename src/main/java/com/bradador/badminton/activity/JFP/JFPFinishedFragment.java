/*
 * Shows the finished-match list as pages of rows, and lets the user view and submit a score for a
 * row through a dialog. The path starts in onResume, which starts a refresh;
 * onBGARefreshLayoutBeginRefreshing and loadNewData reset paging, getData posts a paged JSON
 * request with Ion, and refresh_list turns each returned entry into a map appended to mList, which
 * the adapter shows. Tapping a row's score control builds the dialog first and then asks for that
 * match's score; both that reply and the submit reply are posted to one Handler, which fills or
 * reports on the dialog. The Handler reply sets raceId, matchId and scoreSeriesWinsGoal, and the
 * dialog's agree button reads them, so a submit depends on a query having answered first.
 */
package com.bradador.badminton.activity.JFP;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import cn.bingoogolapple.refreshlayout.BGAStickinessRefreshViewHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryScoreResponse;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.NetWorkUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh delegate, so pull-down and load-more gestures both end up in
 * getData.
 */
public class JFPFinishedFragment extends JFPBaseFragment
        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private View mView;
    private BGARefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Built in onCreateView over mList; every later change to mList is followed by
     * notifyDataSetChanged on this adapter.
     */
    JFPListAdapter adapter = null;

    /**
     * One map per row, keyed by the JSON field names that refresh_list copies; loadNewData empties
     * it and each page appends to it.
     */
    public List<Map<String, Object>> mList;

    /**
     * Number of the last page requested; 0 means none yet. getData raises it before each request,
     * so the first request after a reset asks for page 1.
     */
    int CurrentPage = 0;
    int PageSize = 20;
    /**
     * Set from the response header after each successful page; while true, load-more shows a
     * snackbar instead of requesting.
     */
    boolean isLastPage = false;

    private LinearLayout single_player_layout;
    private LinearLayout double_player_layout;
    private LinearLayout single_score_layout;
    private LinearLayout double_score_layout;
    private CircleImageView single_left_img;
    private CircleImageView single_right_img;
    private CircleImageView double_left_img1;
    private CircleImageView double_left_img2;
    private CircleImageView double_right_img1;
    private CircleImageView double_right_img2;
    private TextView single_left_text;
    private TextView single_right_text;
    private TextView double_left_text1;
    private TextView double_left_text2;
    private TextView double_right_text1;
    private TextView double_right_text2;
    private EditText single_left_et;
    private EditText single_right_et;
    private EditText double_left_et1;
    private EditText double_right_et1;
    private EditText double_left_et2;
    private EditText double_right_et2;
    private EditText double_left_et3;
    private EditText double_right_et3;
    private Button cancel_btn;
    private Button agree_btn;
    /**
     * raceId, matchId and scoreSeriesWinsGoal are filled only by the score-query reply in the
     * Handler and are read by the agree button and getSubmitScore; until a reply arrives they keep
     * their previous values, 0 at first.
     */
    private int raceId;
    private int matchId;
    private int scoreSeriesWinsGoal;

    /**
     * Replaced each time getScoreDialog runs, so the buttons and the Handler act on the most
     * recently opened dialog.
     */
    private MaterialDialog scoreDialog;

    public static JFPFinishedFragment newInstance() {
        return new JFPFinishedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup viewGroup, Bundle bundle) {

        // Inflate the layout for this fragment
        View layout = layoutInflater.inflate(R.layout.fragment_jfp_list, viewGroup, false);
        // Kept so that the list, search and refresh helpers can look up views after onCreateView
        // returns.
        mView = layout;

        //初始化布局
        mView.findViewById(R.id.btn_newgame).setVisibility(View.GONE);
        // Created before the adapter because the adapter is built over this list.
        mList = new ArrayList<>();

        mRecyclerView = (RecyclerView) findView(layout, R.id.mylistview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());


        // The third argument is passed to the adapter as is.
        adapter = new JFPListAdapter(getActivity(), mList, 1);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new JFPListAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, Map<String, Object> data) {

            }
        });

        adapter.setOnItemTrashListener(new JFPListAdapter.OnRecyclerViewItemTrashListener() {
        });

        // getScoreDialog must run before getScorecardQuery: it assigns the dialog view fields that
        // the query reply writes into, and a reply landing first would find the fields unset or
        // pointing at an older dialog.
        adapter.setOnItemSGListener(new JFPListAdapter.OnRecyclerViewItemSGListener() {
            @Override
            public void onItemSG(View view, int position) {
                getScoreDialog();
                // The row's fightid, which refresh_list always stores as a string, is sent as the
                // score query id.
                getScorecardQuery(mList.get(position).get("fightid") + "");
            }
        });

        // Sets the delegate before onResume calls beginRefreshing, so the first load goes through
        // this fragment's callbacks.
        initRefreshLayout();

        // Search View
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // getData and display_nodata read this view's current text, so the query typed here
        // becomes the request keyword and decides whether the empty placeholder shows.
        final SearchView srView = (SearchView) mView.findViewById(R.id.searchView);
        srView.setIconified(true);
        srView.setSubmitButtonEnabled(true);
        srView.setQueryHint("请输入昵称或队号...");

        // Submitting a non-empty query and clearing the text both restart from page 1; the query
        // is not passed along here because getData reads it straight from the view.
        srView.setOnQueryTextListener(new SearchView.OnQueryTextListener(){
            @Override
            public boolean onQueryTextSubmit(String query) {
                srView.clearFocus();
                // An empty submit returns false so the SearchView keeps its default handling and
                // no reload is made.
                if(query.length()>0) {
                    loadNewData();
                    return true;
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Fires when the last character is deleted or the clear button is used, so the
                // unfiltered list comes back without a submit.
                if(newText.length()<=0) {
                    srView.clearFocus();
                    loadNewData();
                    return true;
                }
                return false;
            }
        });
        srView.clearFocus(); //取消默认获得焦点
        mView.findViewById(R.id.btn_newgame).requestFocus(); //默认获得焦点

        return layout;
    }

    /**
     * Resets paging and empties the list before loading, so getData requests page 1 and
     * refresh_list fills a cleared list instead of appending to old rows.
     */
    public void loadNewData() {
        isLastPage = false;
        CurrentPage = 0;
        mList.clear();
        adapter.notifyDataSetChanged();
        getData(mView);
    }
    /**
     * Keeps CurrentPage as it is; getData's pre-increment then asks for the next page and
     * refresh_list appends it.
     */
    public void loadMoreData() {
        getData(mView);
    }

    /**
     * Lets other code trigger a reload through the refresh layout, which then calls
     * onBGARefreshLayoutBeginRefreshing; the null check covers calls before onCreateView has built
     * the layout.
     */
    public void updateData() {
        try {
            if (mRefreshLayout != null) mRefreshLayout.beginRefreshing();
        } catch (Exception ee) {
            Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates and shows the score dialog right away, before any score data exists, and binds
     * every field the Handler fills later. Which layouts show is left to the query reply.
     */
    private void getScoreDialog() {
        View dialogView = View.inflate(getActivity(), R.layout.query_score_dialog, null);
        scoreDialog = new MaterialDialog.Builder(getActivity())
                .customView(dialogView,false)
                .show();
        single_player_layout = (LinearLayout) dialogView.findViewById(R.id.single_player_layout);
        double_player_layout = (LinearLayout) dialogView.findViewById(R.id.double_player_layout);
        single_score_layout = (LinearLayout) dialogView.findViewById(R.id.single_score_layout);
        double_score_layout = (LinearLayout) dialogView.findViewById(R.id.double_score_layout);
        single_left_img = (CircleImageView) dialogView.findViewById(R.id.single_left_img);
        single_right_img = (CircleImageView) dialogView.findViewById(R.id.single_right_img);
        double_left_img1 = (CircleImageView) dialogView.findViewById(R.id.double_left_img1);
        double_left_img2 = (CircleImageView) dialogView.findViewById(R.id.double_left_img2);
        double_right_img1 = (CircleImageView) dialogView.findViewById(R.id.double_right_img1);
        double_right_img2 = (CircleImageView) dialogView.findViewById(R.id.double_right_img2);
        single_left_text = (TextView) dialogView.findViewById(R.id.single_left_text);
        single_right_text = (TextView) dialogView.findViewById(R.id.single_right_text);
        double_left_text1 = (TextView) dialogView.findViewById(R.id.double_left_text1);
        double_left_text2 = (TextView) dialogView.findViewById(R.id.double_left_text2);
        double_right_text1 = (TextView) dialogView.findViewById(R.id.double_right_text1);
        double_right_text2 = (TextView) dialogView.findViewById(R.id.double_right_text2);
        single_left_et = (EditText) dialogView.findViewById(R.id.single_left_et);
        single_right_et = (EditText) dialogView.findViewById(R.id.single_right_et);
        double_left_et1 = (EditText) dialogView.findViewById(R.id.double_left_et1);
        double_right_et1 = (EditText) dialogView.findViewById(R.id.double_right_et1);
        double_left_et2 = (EditText) dialogView.findViewById(R.id.double_left_et2);
        double_right_et2 = (EditText) dialogView.findViewById(R.id.double_right_et2);
        double_left_et3 = (EditText) dialogView.findViewById(R.id.double_left_et3);
        double_right_et3 = (EditText) dialogView.findViewById(R.id.double_right_et3);
        cancel_btn = (Button) dialogView.findViewById(R.id.cancel_btn);
        agree_btn = (Button) dialogView.findViewById(R.id.agree_btn);
        // Cancel only closes the dialog; nothing is sent.
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scoreDialog.dismiss();
            }
        });
        // Agree checks the entered scores against scoreSeriesWinsGoal, which the latest query
        // reply set, and either submits and closes the dialog or shows the incomplete-score toast
        // and leaves it open.
        agree_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each field is trimmed, so a field with only spaces counts as empty; values are
                // sent as text and are not checked to be numbers here.
                String singleLeft = single_left_et.getText().toString().trim();
                String singleRight = single_right_et.getText().toString().trim();
                String doubleLeft1 = double_left_et1.getText().toString().trim();
                String doubleLeft2 = double_left_et2.getText().toString().trim();
                String doubleLeft3 = double_left_et3.getText().toString().trim();
                String doubleRight1 = double_right_et1.getText().toString().trim();
                String doubleRight2 = double_right_et2.getText().toString().trim();
                String doubleRight3 = double_right_et3.getText().toString().trim();
                // Each entry is one game, with the left box under "scoreOne" and the right box
                // under "scoreTwo".
                List<Map<String, Object>> scoreList = new ArrayList<>();
                // Any goal other than 1 or 3, including the initial 0 before a reply arrives,
                // matches neither branch, so Agree does nothing.
                if (scoreSeriesWinsGoal == 3) {
                    // Game 1 must have both sides. Games 2 and 3 may only be added in order and
                    // each must be filled on both sides or left empty on both. For example 21-15,
                    // 18-21 and an empty third row submits two games, while 21-15, an empty second
                    // row and 21-10 in the third is refused.
                    if (!TextUtils.isEmpty(doubleLeft1) && !TextUtils.isEmpty(doubleRight1)) {
                        Map<String, Object> singleScore1 = new HashMap<>();
                        singleScore1.put("scoreOne", doubleLeft1);
                        singleScore1.put("scoreTwo", doubleRight1);
                        scoreList.add(singleScore1);
                        // A half-filled second game (one side only) skips this branch and the else
                        // branch below, reaching the toast.
                        if (!TextUtils.isEmpty(doubleLeft2) && !TextUtils.isEmpty(doubleRight2)) {
                            Map<String, Object> singleScore2 = new HashMap<>();
                            singleScore2.put("scoreOne", doubleLeft2);
                            singleScore2.put("scoreTwo", doubleRight2);
                            scoreList.add(singleScore2);
                            // With games 1 and 2 complete, the third decides between submitting
                            // three games, submitting two, or refusing a half-filled third.
                            if (!TextUtils.isEmpty(doubleLeft3) && !TextUtils.isEmpty(doubleRight3)) {
                                Map<String, Object> singleScore3 = new HashMap<>();
                                singleScore3.put("scoreOne", doubleLeft3);
                                singleScore3.put("scoreTwo", doubleRight3);
                                scoreList.add(singleScore3);
                                getSubmitScore(scoreList);
                                scoreDialog.dismiss();
                            } else if (TextUtils.isEmpty(doubleLeft3) && TextUtils.isEmpty(doubleRight3)) {
                                // Both third boxes empty: only the first two games are submitted.
                                getSubmitScore(scoreList);
                                scoreDialog.dismiss();
                            } else {
                                Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                            }
                        } else if (TextUtils.isEmpty(doubleLeft2) && TextUtils.isEmpty(doubleRight2)) {
                            // With the second game empty, any text in the third game is refused,
                            // so games cannot be skipped.
                            if (!TextUtils.isEmpty(doubleLeft3) || !TextUtils.isEmpty(doubleRight3)) {
                                Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                            } else {
                                // Only game 1 was entered; a one-game list is submitted.
                                getSubmitScore(scoreList);
                                scoreDialog.dismiss();
                            }
                        } else {
                            Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                    }
                } else if (scoreSeriesWinsGoal == 1) {
                    // With a goal of 1 only the single pair of boxes is read; the three-game boxes
                    // are ignored even if they hold text.
                    if (!TextUtils.isEmpty(singleLeft) && !TextUtils.isEmpty(singleRight)) {
                        Map<String, Object> singleScore = new HashMap<>();
                        singleScore.put("scoreOne", singleLeft);
                        singleScore.put("scoreTwo", singleRight);
                        scoreList.add(singleScore);
                        getSubmitScore(scoreList);
                        scoreDialog.dismiss();
                    } else {
                        Toast.makeText(getActivity(), "请输入完整比分后提交", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    /**
     * Asks the server for one match's score data; the reply is handed to the Handler as message
     * 21, which fills the dialog.
     */
    private void getScorecardQuery(String id) {
        Map<String, Object> parmaMap = new HashMap<>();
        parmaMap.put("id", id);
        // The callback thread is set by OkHttpRequestManager, so the result is posted to the
        // Handler and the views are touched only in handleMessage.
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.GET_QUERY_SCORE, parmaMap, QueryScoreResponse.class, new IRequestTCallBack<QueryScoreResponse>() {
            @Override
            public void onSuccess(QueryScoreResponse response) {
                Message msg = handler.obtainMessage();
                msg.obj = response;
                msg.what = 21;
                msg.sendToTarget();
            }

            // On failure nothing happens, so the dialog stays open with empty fields and the goal
            // from any earlier query.
            @Override
            public void onFailure(Throwable throwable) {

            }
        });
    }


    /**
     * The no-argument Handler uses the looper of the thread that creates the fragment, so message
     * 21 (score query) and message 22 (submit result) are handled there rather than on the network
     * callback's thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the list has been left has no screen to show it on.
            if (getActivity() == null)
                return;
            switch (msg.what) {
                case 21:
                    QueryScoreResponse response = (QueryScoreResponse) msg.obj;
                    // Status 0 with a detail fills the dialog; status 0 without a detail leaves it
                    // blank and silent, and any other status shows the server's message.
                    if (response.getStatus() == 0) {
                        if (response.getDetail() != null) {
                            // These three values are stored on the fragment because agree_btn and
                            // getSubmitScore use them later.
                            raceId = response.getDetail().getRaceId();
                            matchId = response.getDetail().getId();
                            scoreSeriesWinsGoal = response.getDetail().getScoreSeriesWinsGoal();
                            // Picks the player layout below: 1 shows one avatar and name per side,
                            // 2 shows two; any other value shows neither.
                            int itemTypePerMate = response.getDetail().getItemTypePerMate();
                            List<QueryScoreResponse.DetailBean.GameScoresBean> gameScoresBeen = response.getDetail().getGameScores();
                            List<QueryScoreResponse.DetailBean.PlayerOnesBean> playerOnesBeen = response.getDetail().getPlayerOnes();
                            List<QueryScoreResponse.DetailBean.PlayerTwosBean> playerTwosBeen = response.getDetail().getPlayerTwos();
                            // A failure while filling views is only printed, leaving the dialog
                            // partly filled rather than ending handleMessage with an exception.
                            try {
                                // The goal picks the score layout: 1 reveals the one-pair boxes, 3
                                // reveals three pairs, and these are the same values the agree
                                // button checks.
                                if (scoreSeriesWinsGoal == 1) {
                                    single_score_layout.setVisibility(View.VISIBLE);
                                    // Only the first game is shown; extra games in the reply are
                                    // ignored here.
                                    if (gameScoresBeen != null && gameScoresBeen.size() > 0) {
                                        single_left_et.setText(gameScoresBeen.get(0).getScoreOne() + "");
                                        single_right_et.setText(gameScoresBeen.get(0).getScoreTwo() + "");
                                    }
                                } else if (scoreSeriesWinsGoal == 3) {
                                    double_score_layout.setVisibility(View.VISIBLE);
                                    if (gameScoresBeen != null && gameScoresBeen.size() > 0) {
                                        // The boxes are filled in order for as many games as the
                                        // reply holds, up to three: a two-game reply fills rows 1
                                        // and 2 and leaves row 3 for the user.
                                        if (gameScoresBeen.size() == 1) {
                                            double_left_et1.setText(gameScoresBeen.get(0).getScoreOne() + "");
                                            double_right_et1.setText(gameScoresBeen.get(0).getScoreTwo() + "");
                                        } else if (gameScoresBeen.size() == 2) {
                                            double_left_et1.setText(gameScoresBeen.get(0).getScoreOne() + "");
                                            double_right_et1.setText(gameScoresBeen.get(0).getScoreTwo() + "");
                                            double_left_et2.setText(gameScoresBeen.get(1).getScoreOne() + "");
                                            double_right_et2.setText(gameScoresBeen.get(1).getScoreTwo() + "");
                                        } else if (gameScoresBeen.size() > 2) {
                                            double_left_et1.setText(gameScoresBeen.get(0).getScoreOne() + "");
                                            double_right_et1.setText(gameScoresBeen.get(0).getScoreTwo() + "");
                                            double_left_et2.setText(gameScoresBeen.get(1).getScoreOne() + "");
                                            double_right_et2.setText(gameScoresBeen.get(1).getScoreTwo() + "");
                                            double_left_et3.setText(gameScoresBeen.get(2).getScoreOne() + "");
                                            double_right_et3.setText(gameScoresBeen.get(2).getScoreTwo() + "");
                                        }
                                    }
                                }
                                // Only the first player of each side is shown for singles; a
                                // missing or empty side list leaves that side's default image and
                                // text.
                                if (itemTypePerMate == 1) {
                                    single_player_layout.setVisibility(View.VISIBLE);
                                    if (playerOnesBeen != null && playerOnesBeen.size() > 0) {
                                        CustomUtils.getGlide(getActivity(), playerOnesBeen.get(0).getAvatar(), single_left_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                        single_left_text.setText(playerOnesBeen.get(0).getName());
                                    }
                                    if (playerTwosBeen != null && playerTwosBeen.size() > 0) {
                                        CustomUtils.getGlide(getActivity(), playerTwosBeen.get(0).getAvatar(), single_right_img, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                        single_right_text.setText(playerTwosBeen.get(0).getName());
                                    }
                                } else if (itemTypePerMate == 2) {
                                    // Up to two players per side are shown; a side with one player
                                    // leaves the second slot as laid out.
                                    double_player_layout.setVisibility(View.VISIBLE);
                                    if (playerOnesBeen != null && playerOnesBeen.size() > 0) {
                                        CustomUtils.getGlide(getActivity(), playerOnesBeen.get(0).getAvatar(), double_left_img1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                        double_left_text1.setText(playerOnesBeen.get(0).getName());
                                        if (playerOnesBeen.size() > 1) {
                                            CustomUtils.getGlide(getActivity(), playerOnesBeen.get(1).getAvatar(), double_left_img2, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                            double_left_text2.setText(playerOnesBeen.get(1).getName());
                                        }
                                    }
                                    if (playerTwosBeen != null && playerTwosBeen.size() > 0) {
                                        CustomUtils.getGlide(getActivity(), playerTwosBeen.get(0).getAvatar(), double_right_img1, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                        double_right_text1.setText(playerTwosBeen.get(0).getName());
                                        if (playerTwosBeen.size() > 1) {
                                            CustomUtils.getGlide(getActivity(), playerTwosBeen.get(1).getAvatar(), double_right_img2, R.drawable.default_icon_man, R.drawable.default_icon_man);
                                            double_right_text2.setText(playerTwosBeen.get(1).getName());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // The non-zero status message is shown and the dialog stays as built, with
                        // no score layout made visible.
                        Toast.makeText(getActivity(), response.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // The submit reply arrives as raw text and is parsed here; text that is not JSON
                // or lacks "status" is only printed, so the user sees no toast.
                case 22:
                    String value = (String) msg.obj;
                    try {
                        JSONObject obj = new JSONObject(value);
                        // getString returns the value as text, so a numeric 0 also matches "0".
                        if (obj.getString("status").equals("0")) {
                            Toast.makeText(getActivity(), "提交比分成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getActivity(), obj.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Sends the games collected by the agree button together with the raceId and matchId from the
     * last query reply. The reply goes to the Handler as message 22; the list is not reloaded
     * afterwards.
     */
    private void getSubmitScore(List<Map<String, Object>> mapList) {
        Map<String, Object> parmaMap = new HashMap<>();
        parmaMap.put("raceId", raceId);
        parmaMap.put("matchId", matchId);
        // The list is sent in its toString form, e.g. [{scoreOne=21, scoreTwo=15}], with the key
        // order inside each map set by HashMap.
        parmaMap.put("updated", mapList.toString());
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.MATCH_URL + GlobalSystemUtils.SUBMIT_SCORE, parmaMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String response) {
                Message msg = handler.obtainMessage();
                msg.obj = response;
                msg.what = 22;
                msg.sendToTarget();
            }

            @Override
            public void onFailure(Throwable throwable) {
                // The fragment may have been detached by the time the failure arrives, so the
                // toast is skipped when there is no activity.
                if (getActivity() != null)
                    Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every return to the fragment starts a refresh, which goes through the delegate to
     * loadNewData, so the list restarts from page 1 each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        mRefreshLayout.beginRefreshing();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Also used by getData as the prefix of the tab label, before the count in brackets.
     */
    @Override
    public CharSequence getTitle(Resources res) {
        return "已完成";
    }

    /**
     * Produces "tag.JFPFinishedFragment".
     */
    @Override
    public String getSelfTag() {
        return "tag." + JFPFinishedFragment.class.getSimpleName();
    }


    /**
     * Must run after mView is set, and before onResume, whose beginRefreshing needs mRefreshLayout
     * and the delegate in place.
     */
    private void initRefreshLayout() {
        CurrentPage = 0;

        mRefreshLayout = (BGARefreshLayout) mView.findViewById(R.id.pull_to_refresh);
        // Registers this fragment as the delegate, so pull-down calls
        // onBGARefreshLayoutBeginRefreshing and reaching the bottom calls
        // onBGARefreshLayoutBeginLoadingMore.
        mRefreshLayout.setDelegate(this);

        // The stickiness header gets the primary color and rotating image as its look.
        BGAStickinessRefreshViewHolder stickinessRefreshViewHolder = new BGAStickinessRefreshViewHolder(getContext(), true);
        stickinessRefreshViewHolder.setStickinessColor(R.color.colorPrimary);
        stickinessRefreshViewHolder.setRotateImage(R.drawable.bga_refresh_stickiness);
        mRefreshLayout.setRefreshViewHolder(stickinessRefreshViewHolder);
    }

    /**
     * Reached from a pull-down, from onResume and from updateData. Without a network the spinner
     * is stopped here, since no request will end it.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext())) {
            loadNewData();
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "网络不可用", Snackbar.LENGTH_SHORT).show();
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Returning true starts the layout's load-more state, which getData or refresh_list end later;
     * false means no request was made and nothing needs ending.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Network is checked first, so without a network the last-page snackbar still shows when
        // isLastPage is true, and the network snackbar shows otherwise.
        if (NetWorkUtils.isNetworkAvailable(getContext().getApplicationContext()) && !isLastPage) {
            loadMoreData();
            return true;
        } else if (isLastPage) {
            // The snackbar action scrolls the list back to its first row.
            Snackbar.make(getActivity().findViewById(android.R.id.content), "已经没有更多了！", Snackbar.LENGTH_SHORT).setAction("回到顶部", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mRecyclerView.scrollToPosition(0);
                }
            }).show();
            return false;
        } else {
            Snackbar.make(getActivity().findViewById(android.R.id.content), "网络不可用！", Snackbar.LENGTH_SHORT).show();
            return false;
        }
    }

    // 刷新
    private void refresh_list(Context context, JSONObject obj_body) {
        // Appends the page's entries to mList, so a reset must already have cleared it for a fresh
        // load. A missing required field throws, ending the loop with the rows added so far kept
        // and the error shown as a snackbar.
        try {
            // The body must hold a "list" array; without it nothing is added and the exception
            // path runs.
            final JSONArray jsonArray = obj_body.getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                // opt returns the element as stored; the cast assumes every element is an object.
                JSONObject obj = (JSONObject) jsonArray.opt(i);

                // Keys that are always read use getString, which throws when absent; the four keys
                // below guarded by has may be missing and are then left out of the map.
                Map<String, Object> item = new HashMap<>();
                item.put("fighttype", obj.getString("fighttype"));
                item.put("fightid", obj.getString("fightid"));

                if (obj.has("checkface"))
                    item.put("checkface", obj.get("checkface"));
                if (obj.has("scorelist"))
                    item.put("scorelist", obj.get("scorelist"));
                if (obj.has("partcount"))
                    item.put("partcount", obj.getString("partcount"));
                if (obj.has("serialnumber"))
                    item.put("serialnumber", obj.getString("serialnumber"));
                // These fields are required for every entry, whatever its fighttype.
                item.put("teamname1", obj.getString("teamname1"));
                item.put("teamname2", obj.getString("teamname2"));
                item.put("judge", obj.getString("judge"));
                item.put("mark", obj.getString("mark"));
                item.put("time", obj.getString("time"));
                item.put("userid", obj.getString("userid"));
                item.put("username", obj.getString("username"));
                item.put("touserid", obj.getString("touserid"));
                item.put("tousername", obj.getString("tousername"));
                item.put("userfacetype", obj.getString("userfacetype"));
                item.put("touserfacetype", obj.getString("touserfacetype"));
                item.put("userpic", obj.getString("userpic"));
                item.put("touserpic", obj.getString("touserpic"));

                // fighttype picks which extra player keys are copied: type 1 stores the
                // one-per-side keys again, type 2 adds slots 1 and 2 on each side, type 3 adds
                // slots 1 to 3; any other type adds nothing more.
                if (obj.getString("fighttype").equals("1")) {
                    item.put("userid", obj.getString("userid"));
                    item.put("username", obj.getString("username"));
                    item.put("touserid", obj.getString("touserid"));
                    item.put("tousername", obj.getString("tousername"));
                    item.put("userfacetype", obj.getString("userfacetype"));
                    item.put("touserfacetype", obj.getString("touserfacetype"));
                    item.put("userpic", obj.getString("userpic"));
                    item.put("touserpic", obj.getString("touserpic"));
                } else if (obj.getString("fighttype").equals("2")) {
                    // Every slot key for this type is required, so an entry with fewer players
                    // than its type throws.
                    item.put("userid1", obj.getString("userid1"));
                    item.put("username1", obj.getString("username1"));
                    item.put("userfacetype1", obj.getString("userfacetype1"));
                    item.put("userpic1", obj.getString("userpic1"));
                    item.put("userid2", obj.getString("userid2"));
                    item.put("username2", obj.getString("username2"));
                    item.put("userfacetype2", obj.getString("userfacetype2"));
                    item.put("userpic2", obj.getString("userpic2"));
                    item.put("touserid1", obj.getString("touserid1"));
                    item.put("tousername1", obj.getString("tousername1"));
                    item.put("touserpic1", obj.getString("touserpic1"));
                    item.put("touserfacetype1", obj.getString("touserfacetype1"));
                    item.put("touserid2", obj.getString("touserid2"));
                    item.put("tousername2", obj.getString("tousername2"));
                    item.put("touserpic2", obj.getString("touserpic2"));
                    item.put("touserfacetype2", obj.getString("touserfacetype2"));
                } else if (obj.getString("fighttype").equals("3")) {
                    // Same as type 2 with a third slot on each side.
                    item.put("userid1", obj.getString("userid1"));
                    item.put("username1", obj.getString("username1"));
                    item.put("userfacetype1", obj.getString("userfacetype1"));
                    item.put("userpic1", obj.getString("userpic1"));
                    item.put("userid2", obj.getString("userid2"));
                    item.put("username2", obj.getString("username2"));
                    item.put("userfacetype2", obj.getString("userfacetype2"));
                    item.put("userpic2", obj.getString("userpic2"));
                    item.put("userid3", obj.getString("userid3"));
                    item.put("username3", obj.getString("username3"));
                    item.put("userfacetype3", obj.getString("userfacetype3"));
                    item.put("userpic3", obj.getString("userpic3"));
                    item.put("touserid1", obj.getString("touserid1"));
                    item.put("tousername1", obj.getString("tousername1"));
                    item.put("touserpic1", obj.getString("touserpic1"));
                    item.put("touserfacetype1", obj.getString("touserfacetype1"));
                    item.put("touserid2", obj.getString("touserid2"));
                    item.put("tousername2", obj.getString("tousername2"));
                    item.put("touserpic2", obj.getString("touserpic2"));
                    item.put("touserfacetype2", obj.getString("touserfacetype2"));
                    item.put("touserid3", obj.getString("touserid3"));
                    item.put("tousername3", obj.getString("tousername3"));
                    item.put("touserpic3", obj.getString("touserpic3"));
                    item.put("touserfacetype3", obj.getString("touserfacetype3"));
                }
                // The item is added only after all its keys are read, so a failing entry is never
                // half added.
                mList.add(item);
            }
            // Called once per page, after the loop, rather than once per item.
            adapter.notifyDataSetChanged();
            // With rows present the placeholder is hidden; otherwise display_nodata decides, based
            // on whether a search is active.
            if (mList.size() > 0) {
                mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
            } else {
                display_nodata();
            }
        } catch (Exception ee) {
            // The snackbar shows only when the exception message is non-empty.
            if (ee.getMessage().length() > 0) {
                Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
            }
        } finally {
            // Both spinners are ended whether the page parsed or not, since either a refresh or a
            // load-more could have started this call.
            mRefreshLayout.endLoadingMore();
            mRefreshLayout.endRefreshing();
        }
    }

    // 加载数据
    public void getData(View view) {
        // Builds the request for page CurrentPage + 1 and sends it; success goes to refresh_list,
        // and every outcome of the request ends the refresh layout's spinners. The view argument
        // is not read; mView is used instead.
        try {
            // The current search text is sent as the keyword, so an empty query asks for the
            // unfiltered list.
            final SearchView srView = (SearchView) mView.findViewById(R.id.searchView);

            // The request nests as {"request":{"body":{...},"header":{...}}}; the reply is read
            // from response.header and response.body.
            JSONObject json = new JSONObject();//原始JSON

            JSONObject json_request = new JSONObject(); //request
            JSONObject json_body = new JSONObject();
            // Client info, user token, and the activity's "tabselect" and "raceid" extras are sent
            // with every page.
            json_body.put("clientInfo", NetTask.buildClientInfo(getActivity()));
            json_body.put("usertoken", SharedPreUtils.getInstance().getUserToken());

            // A missing extra yields null from getStringExtra; JSONObject.put with a null value
            // removes the key, so the field is then not sent.
            json_body.put("tabselect", getActivity().getIntent().getStringExtra("tabselect"));
            json_body.put("raceid", getActivity().getIntent().getStringExtra("raceid"));

            json_body.put("race_status", "2");
            json_body.put("keyword", srView.getQuery());
            // Pre-increment: after loadNewData sets 0 this sends 1, and a load-more after page 2
            // sends 3. Failure paths below step it back.
            json_body.put("page_num", ++CurrentPage);
            json_body.put("page_size", PageSize);

            // The body and header are both needed in the request object.
            json_request.put("body", json_body);
            json_request.put("header", NetTask.buildHeaderInfo(getActivity()));

            json.put("request", json_request);
            // The org.json tree is turned into text and parsed again because Ion's
            // setJsonObjectBody takes a Gson JsonObject.
            JsonParser parser = new JsonParser();  //创建JSON解析器
            JsonObject JsonObj = parser.parse(json.toString()).getAsJsonObject();  //创建JsonObject对象

            // Ion.with(this) ties the request to the fragment, and the callback below reads the
            // response header's status, count and total.
            Ion.with(this)
                    .load(GlobalSystemUtils.INTERFACE_URL + "/api/" + NetTask.NT_JFP_LIST)
                    .setHeader("Content-Type", "application/json")
                    .setJsonObjectBody(JsonObj)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            // A transport error steps the page back so the next load asks for the
                            // same page, then ends both spinners and shows the error.
                            if (e != null) {
                                CurrentPage--;
                                mRefreshLayout.endLoadingMore();
                                mRefreshLayout.endRefreshing();

                                Snackbar.make(getActivity().findViewById(android.R.id.content), e.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                            } else {
                                // Any error while reading the reply is printed and shown; the
                                // finally block ends both spinners in every case here.
                                try {
                                    // The Gson result is turned back into an org.json object to
                                    // read the response wrapper.
                                    JSONObject json = new JSONObject(result.toString());
                                    JSONObject res_header = json.getJSONObject("response").getJSONObject("header");
                                    // Status 0 fills the list, 2 goes to the token-error handler
                                    // with the server message, and any other status shows the
                                    // message, steps the page back and updates the placeholder.
                                    if (res_header.getInt("status") == 0) {
                                        JSONObject res_body = json.getJSONObject("response").getJSONObject("body");
                                        refresh_list(getActivity(), res_body);

                                        //通知计数
                                        JFPListActivity jfp = (JFPListActivity) getActivity();
                                        // The header count is passed to the activity with index 1,
                                        // matching the tab updated below; the cast assumes the
                                        // host is a JFPListActivity.
                                        jfp.setCount(res_header.getInt("count"), 1);

                                        TabLayout tabLayout = (TabLayout) getActivity().findViewById(R.id.tabs);
                                        // The second tab shows this fragment's title with the
                                        // count, e.g. a count of 45 gives the title followed by
                                        // "(45)".
                                        tabLayout.getTabAt(1).setText(getTitle(getContext().getResources()) + "(" + res_header.getString("count") + ")");

                                        // The last page is reached when this page is short and the
                                        // pages so far cover the count. With count 45: page 2
                                        // returning total 20 is not last since 20 < 20 fails; page
                                        // 3 returning total 5 is last since 5 < 20 and 3 × 20 = 60
                                        // ≥ 45.
                                        isLastPage = res_header.getInt("total") < PageSize && CurrentPage * PageSize >= res_header.getInt("count");
                                    } else if (res_header.getInt("status") == 2) {
                                        // CurrentPage is not stepped back here, unlike the other
                                        // error branches.
                                        GlobalSystemUtils.UserTokenError(getActivity(), res_header.getString("message"));
                                    } else {
                                        // An error status leaves the list as it was;
                                        // display_nodata decides on the placeholder from the
                                        // search text.
                                        display_nodata();
                                        CurrentPage--;
                                        Snackbar.make(getActivity().findViewById(android.R.id.content), res_header.getString("message"), Snackbar.LENGTH_SHORT).show();
                                    }
                                } catch (Exception ee) {
                                    // Parse errors keep CurrentPage raised, so the next load-more
                                    // asks for the page after the failed one.
                                    ee.printStackTrace();
                                    Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
                                } finally {
                                    mRefreshLayout.endLoadingMore();
                                    mRefreshLayout.endRefreshing();
                                }
                            }
                        }
                    });
        } catch (Exception ee) {
            // Errors while building the request are shown, but the spinner started by the caller
            // is not ended here and CurrentPage stays raised if it was already incremented.
            Snackbar.make(getActivity().findViewById(android.R.id.content), ee.getLocalizedMessage(), Snackbar.LENGTH_SHORT).show();
        }
    }

    // 有无数据
    public void display_nodata() {
        // Called when a page yields no rows or the server reports an error. The placeholder stays
        // hidden while the search box has text and shows only when no query is active.
        final SearchView srView = (SearchView) mView.findViewById(R.id.searchView);
        // Only the text length matters, so a query of spaces still counts as an active search.
        if (srView.getQuery().length() > 0) {
            mView.findViewById(R.id.layout_nodata).setVisibility(View.INVISIBLE);
        } else {
            mView.findViewById(R.id.layout_nodata).setVisibility(View.VISIBLE);
        }
    }
}
