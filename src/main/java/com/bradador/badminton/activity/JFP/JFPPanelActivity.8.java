package com.bradador.badminton.activity.JFP;

import android.graphics.Color;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.snackbar.Snackbar;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.ClubSubmitScoreResponse;
import com.bradador.badminton.model.GameAllEventResponse;
import com.bradador.badminton.model.GameQueryScoreResponse;
import com.bradador.badminton.model.JFPManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.RaceContestResp;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.ConstantsUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.LEDView;
import com.bradador.min.R;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JFPPanelActivity extends PanelBaseActivity implements
        View.OnClickListener {

    private MaterialDialog endMatchDialog;
    private int msgType;
    private String userIdStr;
    private List<Map<Object, Object>> eventList = new ArrayList<>();

        /**
     * 全部记录 网络请求
     * */
    private void allEventData(String fightid, String userid, final int type) {
        // Stores the requested player id before the call, so it is already set when message 51 is
        // handled.
        userIdStr = userid;
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ALL_EVENT;
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("matchId", fightid);
        tempMap.put("playerId", userid);// 玩家id
        tempMap.put("msgType", type); // 事件代码
        tempMap.put("raceId", mRaceid);
        OkHttpRequestManager.getInstance().call(url, tempMap, GameAllEventResponse.class, new IRequestTCallBack<GameAllEventResponse>() {

            @Override
            public void onSuccess(GameAllEventResponse raceInfo) {
                // Each success is posted to handler with its own what code (51 here); failures
                // post nothing.
                Message message = handler.obtainMessage();
                message.obj = raceInfo;
                message.what = 51;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }

    /**
     * 弃权网络请求
     * */
    private void abstainData() {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_ASBTAIN;
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("matchId", getIntent().getStringExtra("jfp_id"));
        tempMap.put("raceId", mRaceid);
        tempMap.put("contestTag", contestTag);
        OkHttpRequestManager.getInstance().call(url, tempMap, String.class, new IRequestTCallBack<String>() {

            @Override
            public void onSuccess(String raceInfo) {
                Message message = handler.obtainMessage();
                message.obj = raceInfo;
                // The abstain reply goes to handler as message 71, as a raw string.
                message.what = 71;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }

    /**
     * 记分员结束比赛网络请求
     * type 为 2 时附带 msgTypeNo
     * */
    private void endGameData (int type) {
        // Reports the final score and the recorded steps in one request; the reply reaches handler
        // as message 21.
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_NEW_END;
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("contestTag", contestTag);
        tempMap.put("raceId", mRaceid);
        tempMap.put("localTimestamp", System.currentTimeMillis());
        // msgTypeNo is sent only when type is 2, and then carries the current msgType field; a
        // call with 1 leaves it out.
        if (type == 2) {
            tempMap.put("msgTypeNo", msgType);
        }
        // scoreOne takes the top score when MemberIsLeft(v_member_a) holds, and the bottom score
        // otherwise, so the order follows where v_member_a sits rather than the screen halves.
        if(MemberIsLeft(v_member_a)){
            tempMap.put("scoreOne", recordscore.getScore_top());
            tempMap.put("scoreTwo", recordscore.getScore_bottom());
        } else {
            tempMap.put("scoreOne", recordscore.getScore_bottom());
            tempMap.put("scoreTwo", recordscore.getScore_top());
        }
        // msgSteps is left out of the request when eventList is empty, and each entry keeps only
        // these four keys.
        if (eventList != null && eventList.size() > 0) {
            List<Object> stepList = new ArrayList<>();
            for (int i = 0; i < eventList.size(); i++) {
                Map<String, Object> msgMap = new HashMap<>();
                msgMap.put("msgId", eventList.get(i).get("msgId"));
                msgMap.put("msgType", eventList.get(i).get("msgType"));
                msgMap.put("msgTimestamp", eventList.get(i).get("msgTimestamp"));
                msgMap.put("playerId", eventList.get(i).get("playerId"));
                stepList.add(msgMap);
            }
            tempMap.put("msgSteps", stepList);
        }
        // scoreSteps is left out when scoreList is empty. Every entry must hold a numeric
        // gameType, or Integer.parseInt throws and nothing is sent.
        if (scoreList != null && scoreList.size() > 0) {
            List<Object> scoreStepList = new ArrayList<>();
            for (int i = 0; i < scoreList.size(); i++) {
                Map<String, Object> scoreMap = new HashMap<>();
                scoreMap.put("msgTimestamp", scoreList.get(i).get("msgTimestamp"));
                scoreMap.put("scoreOne", scoreList.get(i).get("scoreOne"));
                scoreMap.put("scoreTwo", scoreList.get(i).get("scoreTwo"));
                scoreMap.put("shooterId", scoreList.get(i).get("shooterId"));
                scoreMap.put("goal", scoreList.get(i).get("goal"));
                scoreMap.put("catcherId", scoreList.get(i).get("catcherId"));
                // gameType 1, 2 and 3 carry 2, 4 and 6 player locations; any other gameType sends
                // the entry without a locationMap. Locations are keyed by user id, so a repeated
                // id keeps only the last location.
                if (Integer.parseInt(scoreList.get(i).get("gameType").toString()) == 1) {
                    Map<Object, Object> locationMap = new HashMap<>();
                    locationMap.put(scoreList.get(i).get("userId1"), scoreList.get(i).get("playerLoc1"));
                    locationMap.put(scoreList.get(i).get("userId2"), scoreList.get(i).get("playerLoc2"));
                    scoreMap.put("locationMap", locationMap);
                } else if (Integer.parseInt(scoreList.get(i).get("gameType").toString()) == 2) {
                    Map<Object, Object> locationMap = new HashMap<>();
                    locationMap.put(scoreList.get(i).get("userId1"), scoreList.get(i).get("playerLoc1"));
                    locationMap.put(scoreList.get(i).get("userId2"), scoreList.get(i).get("playerLoc2"));
                    locationMap.put(scoreList.get(i).get("userId3"), scoreList.get(i).get("playerLoc3"));
                    locationMap.put(scoreList.get(i).get("userId4"), scoreList.get(i).get("playerLoc4"));
                    scoreMap.put("locationMap", locationMap);
                } else if (Integer.parseInt(scoreList.get(i).get("gameType").toString()) == 3) {
                    Map<Object, Object> locationMap = new HashMap<>();
                    locationMap.put(scoreList.get(i).get("userId1"), scoreList.get(i).get("playerLoc1"));
                    locationMap.put(scoreList.get(i).get("userId2"), scoreList.get(i).get("playerLoc2"));
                    locationMap.put(scoreList.get(i).get("userId3"), scoreList.get(i).get("playerLoc3"));
                    locationMap.put(scoreList.get(i).get("userId4"), scoreList.get(i).get("playerLoc4"));
                    locationMap.put(scoreList.get(i).get("userId5"), scoreList.get(i).get("playerLoc5"));
                    locationMap.put(scoreList.get(i).get("userId6"), scoreList.get(i).get("playerLoc6"));
                    scoreMap.put("locationMap", locationMap);
                }
                scoreStepList.add(scoreMap);
            }
            tempMap.put("scoreSteps", scoreStepList);
        }
        OkHttpRequestManager.getInstance().call(url, tempMap, ScoreEndResponse.class, new IRequestTCallBack<ScoreEndResponse>() {

            @Override
            public void onSuccess(ScoreEndResponse endResponse) {
                Message message = handler.obtainMessage();
                message.obj = endResponse;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }

    /**
     * 开始按钮弹框
     * */
    protected void start_dialog() {

        // 选手名单未提交或未拉取，不允许开始比赛。
        if (getIntent().getBooleanExtra("un_complete_player", false)) {
            ToastUtils.showToast(this, "未提交或未拉取选手名单");
            return;
         }

        new MaterialDialog.Builder(this).title("提示")
                .cancelable(false)
                .content("确认开始吗？")
                .positiveText("确认")
                .negativeText("取消")
                .negativeColor(Color.rgb(102, 102, 102))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // With intoTag set, the match starts locally at once. Without it, contest
                        // info is fetched first and the reply arrives as message 103.
                        if (getIntent().getStringExtra("intoTag") != null) {
                            findViewById(R.id.start_button).setBackgroundResource(R.drawable.jf_stop_button);
                            // In THREE mode the starting positions are set before step_next()
                            // moves the record to its first step.
                            if (recordscore.getGametype() == GameType.THREE) {
                                three_start_position();
                            }
                            recordscore.step_next();
                            recordscore.setJfstatus(JFStatus.START);
                            View view_lt = getPosView(PlacePos.LEFTTOP);
                            View view_rt = getPosView(PlacePos.RIGHTTOP);
                            View view_bt = getPosView(PlacePos.BACKTOP);
                            View view_lb = getPosView(PlacePos.LEFTBOTTOM);
                            View view_rb = getPosView(PlacePos.RIGHTBOTTOM);
                            View view_bb = getPosView(PlacePos.BACKBOTTOM);
                            List<View> viewList = new ArrayList<>();
                            viewList.add(view_lt);
                            viewList.add(view_rt);
                            viewList.add(view_bt);
                            viewList.add(view_lb);
                            viewList.add(view_rb);
                            viewList.add(view_bb);
                            // Positions with no player give a null view and are skipped; the
                            // others get the grey border.
                            for (View view : viewList) {
                                if (view != null) {
                                    CircularImageView iv_jf_usericon = view
                                            .findViewById(R.id.iv_jf_usericon);
                                    iv_jf_usericon.setBorderColor(Color
                                            .parseColor("#FFAAAAAA"));
                                }
                            }
                            LEDView ledView = findViewById(R.id.ledview);
                            ledView.setVisibility(View.VISIBLE);
                            ledView.start();
                        } else {
                            String url = GlobalSystemUtils.MATCH_URL + NetTask.JFP_CONTEST_INFO;
                            Map<String, Object> tempMap = new HashMap<>();
                            tempMap.put("raceId", getIntent()
                                    .getStringExtra("raceid"));
                            // The contest tag is "MATCH_" followed by jfp_id, for example
                            // "MATCH_42" for id 42.
                            tempMap.put("contestTag", "MATCH_" + getIntent().getStringExtra("jfp_id"));
                            OkHttpRequestManager.getInstance().call(url, tempMap, RaceContestResp.class, new IRequestTCallBack<RaceContestResp>() {

                                @Override
                                public void onSuccess(RaceContestResp raceInfo) {
                                    Message message = handler.obtainMessage();
                                    message.obj = raceInfo;
                                    message.what = 103;
                                    message.sendToTarget();
                                }

                                @Override
                                public void onFailure(Throwable error) {
                                    Snackbar.make(findViewById(android.R.id.content),
                                            "网络错误，请重试", Snackbar.LENGTH_SHORT).show();
                                }

                            });

                        }
                    }
                }).show();
    }

    /**
     * Confirming deletes the saved record list for this jfp_id before the activity finishes.
     */
    protected void close_dialog() {
        new MaterialDialog.Builder(this).title("提示")
                .cancelable(true)
                .content("正在记分,确认关闭吗？")
                .positiveText("确认")
                .negativeText("取消")
                .negativeColor(Color.rgb(102, 102,102))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        JFPManager.getInstance().delete_recordlist(JFPPanelActivity.this, getIntent().getStringExtra("jfp_id"));
                        JFPPanelActivity.this.finish();
                    }
                }).show();
    }

    /**
     * When recordscore refuses the end action, its end hint is shown as a toast and no dialog
     * opens.
     */
    protected void finish_check() {
        if(recordscore.interceptEndAction()){
            ToastUtils.showToast(this, StringUtils.convertEmptyString(recordscore.getEndHint()+",不能结束比赛！"));
        }else{
            finish_dialog(false);
        }
    }

    /**
     * With reset true the dialog shows only the question, with no line break and no hint.
     */
    protected void finish_dialog(boolean reset) {
        SpannableStringBuilder dialogContent = new SpannableStringBuilder();
        String firstHint = ("确认结束吗？") + (reset ? "" : "\n");
        dialogContent.append(firstHint);
        if(recordscore != null && !reset){
            dialogContent.append(recordscore.getEndHint());
            // The span starts at firstHint.length(), so only the hint text turns red and the
            // question keeps its normal colour.
            dialogContent.setSpan(new ForegroundColorSpan(Color.RED), firstHint.length(), dialogContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // Returns while an end dialog is still open, so repeated taps cannot stack several of
        // them.
        if (null != endMatchDialog && endMatchDialog.isShowing()) {
            return;
        } else {
            endMatchDialog = new MaterialDialog.Builder(this).title("提示")
                    .cancelable(false)
                    .content(dialogContent)
                    .positiveText("确认")
                    .negativeText("取消")
                    .negativeColor(Color.rgb(102, 102,102))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // With intoTag set the score goes to the club endpoint; otherwise
                            // endGameData(1) ends the match without msgTypeNo.
                            if (getIntent().getStringExtra("intoTag") != null) {
                                getClubScoreData();
                            } else {
                                endGameData (1);
                            }
                        }
                    }).show();
        }
    }

    public void getClubScoreData() {
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("type", "136");
        tempMap.put("gameid", getIntent().getStringExtra("raceid"));// 比赛的标识
        // fighttype must be present, since equals is called on it. In doubles each side sends two
        // ids joined by a comma, for example "u1,u2".
        if (getIntent().getStringExtra("fighttype").equals("single")) {
            tempMap.put("userids", getIntent().getStringExtra("userid1"));// 左边的user
            tempMap.put("userids2", getIntent().getStringExtra("userid2"));// 右边的user
        } else {
            tempMap.put("userids",
                    getIntent().getStringExtra("userid_left_one") + ","
                            + getIntent().getStringExtra("userid_left_two"));// 左边的user
            tempMap.put("userids2",
                    getIntent().getStringExtra("userid_right_one") + ","
                            + getIntent().getStringExtra("userid_right_two"));// 右边的user
        }
        tempMap.put("is_finished", 1);// 分数是否是最终分数
        // This local list hides the scoreList field; endGameData reads the field, not this list.
        List<Object> scoreList = new ArrayList<>();
        Map<String, Object> scoreMap = new HashMap<>();
        // The score is "first:second" in the same order as endGameData. With top 21, bottom 18 and
        // v_member_a on the left, this gives "21:18".
        if(MemberIsLeft(v_member_a)){
            scoreMap.put("score", recordscore.getScore_top()+":"+recordscore.getScore_bottom());// 比分
        }else{
            scoreMap.put("score", recordscore.getScore_bottom()+":"+recordscore.getScore_top());// 比分
        }
        // currentroundid must be present. When it is neither "0" nor empty, roundId takes priority
        // over it; otherwise the round is 1. Both values must be numeric strings, or
        // Integer.parseInt throws.
        if (!getIntent().getStringExtra("currentroundid").equals("0")
                && !"".equals(getIntent().getStringExtra("currentroundid"))) {
            if (getIntent().getStringExtra("roundId") != null) {
                scoreMap.put("roundid",
                        Integer.parseInt(getIntent().getStringExtra("roundId")));// 当前轮次id
            } else {
                scoreMap.put(
                        "roundid",
                        Integer.parseInt(getIntent().getStringExtra(
                                "currentroundid")));// 当前轮次id
            }
        } else {
            scoreMap.put("roundid", 1);// 当前轮次id
        }
        scoreList.add(scoreMap);
        tempMap.put("score_list", scoreList);
        // The club reply goes to handler as message 31.
        OkHttpRequestManager.getInstance().call(ConstantsUtils.url, tempMap, ClubSubmitScoreResponse.class, new IRequestTCallBack<ClubSubmitScoreResponse>() {

            @Override
            public void onSuccess(ClubSubmitScoreResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }

    private void getQueryScoreData() {
        String url = GlobalSystemUtils.MATCH_GAME + GlobalSystemUtils.GAME_QUERY_SCORE;
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("matchId", getIntent()
                .getStringExtra("jfp_id"));
        tempMap.put("raceId", getIntent().getStringExtra("raceid"));// 比赛的标识
        // The queried score goes to handler as message 61.
        OkHttpRequestManager.getInstance().call(url, tempMap, GameQueryScoreResponse.class, new IRequestTCallBack<GameQueryScoreResponse>() {
            @Override
            public void onSuccess(GameQueryScoreResponse response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 61;
                message.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable error) {

            }

        });
    }

    private void scoreBroadState() {
        Map<String, Object> tempMap = new HashMap<>();
        tempMap.put("type", "1242");
        tempMap.put("gameid",
                getIntent().getStringExtra("raceid"));// 比赛的标识
        // The reply to request type "1242" for this game goes to handler as message 55, as a raw
        // string.
        OkHttpRequestManager.getInstance().call(GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT, tempMap, String.class, new IRequestTCallBack<String>() {
            @Override
            public void onSuccess(String raceInfo) {
                Message message = handler.obtainMessage();
                message.obj = raceInfo;
                message.what = 55;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
            }

        });
    }

}
