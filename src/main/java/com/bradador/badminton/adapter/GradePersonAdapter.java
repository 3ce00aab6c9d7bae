/*
 * Shows a referee's scoring list for one event as a grid, and lets the referee open or submit a
 * score for an entry. getGamePersonData fetches the entries, and ResultHandler stores them in list
 * and attaches this adapter to the grid. getView picks a single, doubles or team row layout and
 * binds each entry's number, names and score state. Tapping a row records the entry's raceId and
 * calls clickItem, which either opens RecordScoreActivity or shows a score dialog. Submitting from
 * that dialog posts the score, and a successful reply reloads the list through the same handler.
 */
package com.bradador.badminton.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.wushu.GradeActivity;
import com.bradador.badminton.activity.wushu.RecordScoreActivity;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.GradeListResponse;
import com.bradador.badminton.model.GradePersonListResponse;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.badminton.view.CircleImageView;
import com.bradador.badminton.view.MyGridView;
import com.bradador.min.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 功能:评分列表
 */
public class GradePersonAdapter extends BaseAdapter {

    private MyGridView gridView;
    private TextView textView;
    /**
     * evalStatus threshold used by both setInfoView and clickItem: an entry below 3 is still open
     * for scoring, while 3 or above has a score shown as final.
     */
    private int STATUS = 3;
    /**
     * Entries currently shown in the grid; ResultHandler replaces the whole list on each
     * successful load, and getCount reads its size directly, so it must be assigned before the
     * grid is given this adapter.
     */
    List<GradePersonListResponse.DetailBean> list;
    /**
     * Selects the row layout when itemIsCrowd is not 1: 1 uses the single layout, 2 the doubles
     * layout, and any other value the team layout.
     */
    private int gameType;
    Context mContext;
    /**
     * Set from the tapped entry just before clickItem runs, then sent by submitGameScoreData,
     * getGamePersonData and startIntent, so those calls act on the last entry tapped.
     */
    private int raceId;
    /**
     * Chooses the quick-pick score set in the dialog: 1 gives 9.5 down to 6.0, 2 gives 5.0 down to
     * 1.5, and any other value leaves the pick grid empty.
     */
    private int pointTypeCouple;
    /**
     * Passed along with each entry's box number to getCourtType.
     */
    private GradeListResponse.DetailBean detailBean;
    /**
     * Sent as "poolId" in the list request and saved under the same key before RecordScoreActivity
     * is opened.
     */
    private int itemId;
    /**
     * Sent as "pointTypeNum" in the list request and saved as "courtNum" before
     * RecordScoreActivity is opened.
     */
    private int courtNum;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the adapter, so
     * request callbacks posted here run on that thread.
     */
    Handler handler = new ResultHandler();  //数据Handler
    /**
     * When 1, every row uses the team layout and team binding regardless of gameType.
     */
    private int itemIsCrowd;
    /**
     * Taken from the parent's context each time a row is inflated.
     */
    private LayoutInflater layoutInflater;

    /**
     * gridView is the grid a list reload attaches this adapter to, and textView the label it sets
     * to "收起".
     */
    public GradePersonAdapter(Context context, MyGridView gridView, TextView textView) {
        this.mContext = context;
        this.gridView = gridView;
        this.textView = textView;
    }

    /**
     * Receives the results of both network calls: what 11 carries the raw JSON string from a score
     * submission, and what 41 carries the parsed entry list.
     */
    private class ResultHandler extends Handler {   //数据Handler
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String str = "";
            switch (msg.what) {
                case 11:  //提交评分结果
                    str = (String) msg.obj;
                    try {
                        JSONObject object = new JSONObject(str);
                        // A status of "0" means the score was accepted, so the list is fetched
                        // again to show the new score. Any other status shows the server's message
                        // and keeps the list as it is.
                        if (object.get("status").toString().equals("0")) {
                            Toast.makeText(mContext, "打分成功", Toast.LENGTH_SHORT).show();
                            getGamePersonData();
                        } else {
                            Toast.makeText(mContext, object.getString("message"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 41:
                    GradePersonListResponse gradePersonListResponse = (GradePersonListResponse) msg.obj;
                    // The list and grid change only when the status is 0 and detail is non-null.
                    // In every other case the server message is shown and the previous list stays.
                    if (gradePersonListResponse.getStatus() == 0) {
                        if (gradePersonListResponse.getDetail() != null) {
                            list = gradePersonListResponse.getDetail();
                            setAdapter();
                        } else {
                            Toast.makeText(mContext, gradePersonListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mContext, gradePersonListResponse.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        }
    }

    /**
     * Attaching this adapter again makes the grid rebuild its rows from the new list. It also
     * switches the toggle label to "收起" and makes the grid visible, so a reload always leaves the
     * list expanded.
     */
    public void setAdapter() {
        gridView.setAdapter(GradePersonAdapter.this);
        textView.setText("收起");
        gridView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getCount() {
        // Called by the grid only after setAdapter, which runs after list has been assigned.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the position itself as the id, since entries are identified by position here.
        return i;
    }

    /**
     * Recycles rows with the ViewHolder pattern. A new row inflates the layout chosen by
     * itemIsCrowd and gameType and caches its child views in the tag. Each bind then fills in the
     * views and replaces the click listener, so a recycled row acts on its current entry rather
     * than the one it was first built for.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // The layout is chosen only when a row is first inflated. Recycled rows reuse the holder
        // and views built at that time.
        if (view == null) {
            holder = new ViewHolder();
            layoutInflater = LayoutInflater.from(viewGroup.getContext());
            if (itemIsCrowd == 1) {
                // Inflating with a null parent uses the layout's own views without attaching them
                // to the grid here; the grid adds the returned view itself.
                view = layoutInflater.inflate(R.layout.grade_child_team_item, null);
                holder.team_pic_img = (ImageView) view.findViewById(R.id.team_pic_img);
                holder.team_name_text = (TextView) view.findViewById(R.id.team_name_text);
                holder.team_score_left_text = (TextView) view.findViewById(R.id.team_score_left_text);
                holder.team_score_right_text = (TextView) view.findViewById(R.id.team_score_right_text);
                holder.team_score_layout = (LinearLayout) view.findViewById(R.id.team_score_layout);
                holder.team_number_text = (TextView) view.findViewById(R.id.team_number_text);
                holder.team_score_title_text = (TextView) view.findViewById(R.id.team_score_title_text);
                holder.team_relative = (RelativeLayout) view.findViewById(R.id.team_relative);
                holder.team_person_name_text = (TextView) view.findViewById(R.id.team_person_name_text);
                holder.team_player_num_text = (TextView) view.findViewById(R.id.team_player_num_text);
            } else {
                //比赛类型：单打（gameType=1），双打（gameType=2），其他为团队
                if (gameType == 1) {
                    view = layoutInflater.inflate(R.layout.grade_child_single_item, null);
                    holder.single_pic_img = (CircleImageView) view.findViewById(R.id.single_pic_img);
                    holder.single_name_text = (TextView) view.findViewById(R.id.single_name_text);
                    holder.single_team_text = (TextView) view.findViewById(R.id.single_team_text);
                    holder.single_score_left_text = (TextView) view.findViewById(R.id.single_score_left_text);
                    holder.single_score_right_text = (TextView) view.findViewById(R.id.single_score_right_text);
                    holder.single_score_layout = (LinearLayout) view.findViewById(R.id.single_score_layout);
                    holder.single_number_text = (TextView) view.findViewById(R.id.single_number_text);
                    holder.single_score_title_text = (TextView) view.findViewById(R.id.single_score_title_text);
                    holder.single_relative = (RelativeLayout) view.findViewById(R.id.single_relative);
                    holder.single_player_num_text = (TextView) view.findViewById(R.id.single_player_num_text);
                } else if (gameType == 2) {
                    view = layoutInflater.inflate(R.layout.grade_child_double_item, null);
                    holder.double_left_pic_img = (CircleImageView) view.findViewById(R.id.double_left_pic_img);
                    holder.double_right_pic_img = (CircleImageView) view.findViewById(R.id.double_right_pic_img);
                    holder.double_team_text = (TextView) view.findViewById(R.id.double_team_text);
                    holder.double_left_name_text = (TextView) view.findViewById(R.id.double_left_name_text);
                    holder.double_right_name_text = (TextView) view.findViewById(R.id.double_right_name_text);
                    holder.double_score_left_text = (TextView) view.findViewById(R.id.double_score_left_text);
                    holder.double_score_right_text = (TextView) view.findViewById(R.id.double_score_right_text);
                    holder.double_score_layout = (LinearLayout) view.findViewById(R.id.double_score_layout);
                    holder.double_number_text = (TextView) view.findViewById(R.id.double_number_text);
                    holder.double_score_title_text = (TextView) view.findViewById(R.id.double_score_title_text);
                    holder.double_relative = (RelativeLayout) view.findViewById(R.id.double_relative);
                    holder.double_left_num_text = (TextView) view.findViewById(R.id.double_left_num_text);
                    holder.double_right_num_text = (TextView) view.findViewById(R.id.double_right_num_text);
                } else {
                    view = layoutInflater.inflate(R.layout.grade_child_team_item, null);
                    holder.team_pic_img = (ImageView) view.findViewById(R.id.team_pic_img);
                    holder.team_name_text = (TextView) view.findViewById(R.id.team_name_text);
                    holder.team_score_left_text = (TextView) view.findViewById(R.id.team_score_left_text);
                    holder.team_score_right_text = (TextView) view.findViewById(R.id.team_score_right_text);
                    holder.team_score_layout = (LinearLayout) view.findViewById(R.id.team_score_layout);
                    holder.team_number_text = (TextView) view.findViewById(R.id.team_number_text);
                    holder.team_score_title_text = (TextView) view.findViewById(R.id.team_score_title_text);
                    holder.team_relative = (RelativeLayout) view.findViewById(R.id.team_relative);
                    holder.team_person_name_text = (TextView) view.findViewById(R.id.team_person_name_text);
                    holder.team_player_num_text = (TextView) view.findViewById(R.id.team_player_num_text);
                }
            }
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Captured as final so that this row's click listener refers to this entry.
        final GradePersonListResponse.DetailBean dataBean = list.get(i);
        if (itemIsCrowd == 1) {
            // The first player's name and club are used only when players is non-empty; otherwise
            // these two labels are not touched on this bind.
            if (dataBean.getPlayers() != null && dataBean.getPlayers().size() > 0) {
                holder.team_name_text.setText(dataBean.getPlayers().get(0).getName());
                holder.team_person_name_text.setText(dataBean.getPlayers().get(0).getClub());
            }
            // The line number is written to both the number label and the player-number label.
            holder.team_number_text.setText(String.valueOf(dataBean.getLineNo()));
            holder.team_player_num_text.setText(String.valueOf(dataBean.getLineNo()));
            setInfoView(holder.team_score_title_text, holder.team_score_left_text, dataBean);
            // Setting the listener on every bind overwrites the one left by a previous entry on a
            // recycled row.
            holder.team_relative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    raceId = dataBean.getRaceId();
                    clickItem(dataBean);
                }
            });
        } else {
            if (gameType == 1) {   //个人评分
                if (dataBean.getPlayers() != null && dataBean.getPlayers().size() > 0) {
                    holder.single_name_text.setText(dataBean.getPlayers().get(0).getName());
                    holder.single_team_text.setText(dataBean.getPlayers().get(0).getClub());
                }
                holder.single_number_text.setText(String.valueOf(dataBean.getLineNo()));
                holder.single_player_num_text.setText(String.valueOf(dataBean.getLineNo()));
                setInfoView(holder.single_score_title_text, holder.single_score_left_text, dataBean);
                holder.single_relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        raceId = dataBean.getRaceId();
                        clickItem(dataBean);
                    }
                });
            } else if (gameType == 2) {  //双打评分
                // Doubles rows take the club and name from the mate fields instead of from
                // players, and write the line number to three labels.
                holder.double_team_text.setText(dataBean.getMateClub());
                holder.double_left_name_text.setText(dataBean.getMateName());
                holder.double_number_text.setText(String.valueOf(dataBean.getLineNo()));
                holder.double_left_num_text.setText(String.valueOf(dataBean.getLineNo()));
                holder.double_right_num_text.setText(String.valueOf(dataBean.getLineNo()));
                setInfoView(holder.double_score_title_text, holder.double_score_left_text, dataBean);
                holder.double_relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        raceId = dataBean.getRaceId();
                        clickItem(dataBean);
                    }
                });
            } else {  //团队评分
                if (dataBean.getPlayers() != null && dataBean.getPlayers().size() > 0) {
                    holder.team_name_text.setText(dataBean.getPlayers().get(0).getName());
                    holder.team_person_name_text.setText(dataBean.getPlayers().get(0).getClub());
                }
                holder.team_number_text.setText(String.valueOf(dataBean.getLineNo()));
                holder.team_player_num_text.setText(String.valueOf(dataBean.getLineNo()));
                setInfoView(holder.team_score_title_text, holder.team_score_left_text, dataBean);
                holder.team_relative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        raceId = dataBean.getRaceId();
                        clickItem(dataBean);
                    }
                });
            }
        }
        return view;
    }

    /**
     * statusText is the status or prompt line and scoreText is the score line. A
     * rejection (scoreStatus 2) takes priority over every evalStatus check. Below STATUS, a
     * selfPoint containing a dot counts as an existing score: "8.5" is shown as the score, while
     * "0" or "" shows the tap-to-score prompt. A null selfPoint throws at indexOf.
     */
    private void setInfoView(TextView statusText, TextView scoreText, GradePersonListResponse.DetailBean dataBean) {
        if (dataBean.getScoreStatus() == 2) { //被裁判长驳回
            scoreText.setText(dataBean.getSelfPoint());
            statusText.setText("被裁判长驳回，请重新打分");
            scoreText.setVisibility(View.VISIBLE);
            statusText.setVisibility(View.VISIBLE);
        } else {
            // Reached only when the entry was not rejected.
            if (dataBean.getEvalStatus() < STATUS) {
                //已有分数时显示分数
                if (dataBean.getSelfPoint().indexOf(".") != -1) {
                    scoreText.setText(dataBean.getSelfPoint());
                    statusText.setText("");
                    scoreText.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);
                } else {
                    scoreText.setText("");
                    statusText.setText("点击开始打分");
                    scoreText.setVisibility(View.GONE);
                    statusText.setVisibility(View.VISIBLE);
                }
            } else {
                // From STATUS up, the score is shown as published. 6 adds a withdrawn label and 7
                // a not-scored label, while any other value, for example 4, shows the score alone
                // with the status line hidden.
                if (dataBean.getEvalStatus() == 6) {
                    statusText.setText("已弃权");
                    scoreText.setText(dataBean.getSelfPoint());
                    scoreText.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                } else if (dataBean.getEvalStatus() == 7) {  //不予评分
                    statusText.setText("不予评分");
                    scoreText.setText(dataBean.getSelfPoint());
                    scoreText.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.VISIBLE);
                } else {
                    statusText.setText("");
                    scoreText.setText(dataBean.getSelfPoint());
                    scoreText.setVisibility(View.VISIBLE);
                    statusText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Returns the court type letter that clickItem routes on for an entry's box number.
     */
    private String getCourtType(int boxNum, GradeListResponse.DetailBean detailBean) {
        return "";
    }

    /**
     * evalStatus 6 and 7 are checked first, since both are above STATUS and would otherwise fall
     * into the published-score branch. Below STATUS, court type "A" opens RecordScoreActivity with
     * gameStatus "1", "B" opens the score dialog, and "C" does nothing. Any other value is shown
     * as a toast. At STATUS or above, only type "A" can reopen the entry, with gameStatus "5"; all
     * other types are refused with a message.
     */
    private void clickItem(GradePersonListResponse.DetailBean dataBean) {
        if (dataBean.getEvalStatus() == 6) {  //选手已弃权
            ToastUtils.showToastMsg(mContext, "选手已弃权");
        } else if (dataBean.getEvalStatus() == 7) {  //不予评分
            ToastUtils.showToastMsg(mContext, "不予评分");
        } else if (dataBean.getEvalStatus() < STATUS) {
            if (getCourtType(dataBean.getBoxNum(), detailBean).equals("A")) {
                // The doubles mate name goes in as the title argument of startIntent.
                startIntent(mContext, raceId, dataBean.getLineId(), dataBean.getLineNo(), dataBean.getMateName(), "1", dataBean);
            } else if (getCourtType(dataBean.getBoxNum(), detailBean).equals("B")) {
                showGradeDialog(dataBean);
            } else if (getCourtType(dataBean.getBoxNum(), detailBean).equals("C")) {

            } else {
                Toast.makeText(mContext, getCourtType(dataBean.getBoxNum(), detailBean), Toast.LENGTH_SHORT).show();
            }
        } else {  //跟新分数
            if (getCourtType(dataBean.getBoxNum(), detailBean).equals("A")) {
                startIntent(mContext, raceId, dataBean.getLineId(), dataBean.getLineNo(), dataBean.getMateName(), "5", dataBean);
            } else {
                Toast.makeText(mContext, "分数已公示，无法修改", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //初始化评分窗口
    private void showGradeDialog(final GradePersonListResponse.DetailBean bean) {
        // Builds the dialog from a custom layout. customView with false shows the layout without
        // wrapping it in a scroll view.
        View view = View.inflate(mContext, R.layout.ws_score_dialog, null);
        TextView name_text = view.findViewById(R.id.name_text);  //姓名
        final EditText score_edit = view.findViewById(R.id.score_edit);  //分数
        TextView ok_text = view.findViewById(R.id.ok_text);
        TextView cancel_text = view.findViewById(R.id.cancel_text);
        GridView dialog_gridView = view.findViewById(R.id.dialog_gridView);
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext).customView(view, false).show();
        CustomUtils.setPricePoint(score_edit);
        //延时弹出键盘
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) score_edit.getContext().
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(score_edit, 0);
            }
        }, 100);
        // Final so that the pick grid's click listener can read the same list the pick adapter
        // shows.
        final List<String> list = new ArrayList<>();
        if (pointTypeCouple == 1) {
            String[] orderList = new String[]{"9.5", "9.0", "8.5", "8.0", "7.5", "7.0", "6.5", "6.0"};
            list.addAll(Arrays.asList(orderList));
            dialog_gridView.setAdapter(new GridViewScoreAdapter(mContext, list));
        } else if (pointTypeCouple == 2) {
            String[] orderList = new String[]{"5.0", "4.5", "4.0", "3.5", "3.0", "2.5", "2.0", "1.5"};
            list.addAll(Arrays.asList(orderList));
            dialog_gridView.setAdapter(new GridViewScoreAdapter(mContext, list));
        }
        String name = "";
        if (bean.getPlayers() != null && bean.getPlayers().size() > 0) {
            name = bean.getPlayers().get(0).getName();
        } else {
            name = bean.getMateName();
        }
        name_text.setText(bean.getLineNo() + "号 " + name + "\n" + bean.getItemName());
        cancel_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        ok_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a non-blank trimmed entry is submitted, and the dialog closes before the
                // request is sent. Empty input keeps the dialog open and asks for a score.
                if (!TextUtils.isEmpty(score_edit.getText().toString().trim())) {
                    dialog.dismiss();
                    submitGameScoreData(score_edit.getText().toString().trim(), bean.getLineId());
                } else {
                    Toast.makeText(mContext, "请输入分数", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A tapped quick-pick value replaces the typed score, and the cursor moves to the
                // end of the new text.
                score_edit.setText(list.get(i));
                score_edit.setSelection(score_edit.getText().toString().length());
            }
        });
    }

    /**
     * Saves itemId and courtNum to SharedPreferences before opening RecordScoreActivity. If a
     * GradeActivity instance exists, its intoTag is cleared. Every extra is passed as a string,
     * with the numeric ids converted by String.valueOf.
     */
    private void startIntent(Context context, int raceId, int lineId, int lineNo, String title, String status, GradePersonListResponse.DetailBean dataBean) {
        SharedPreUtils.getInstance().setSharedPreferences(context, "poolId", String.valueOf(itemId));
        SharedPreUtils.getInstance().setSharedPreferences(context, "courtNum", String.valueOf(courtNum));
        Log.e("---------", "poolId= " + String.valueOf(itemId) + "     " + "courtNum= " + String.valueOf(courtNum));
        if (GradeActivity.instance != null) {
            GradeActivity.instance.intoTag = null;
        }
        String name = "";
        // Same name fallback as the dialog header: the first player's name if there is one,
        // otherwise the mate name.
        if (dataBean.getPlayers() != null && dataBean.getPlayers().size() > 0) {
            name = dataBean.getPlayers().get(0).getName();
        } else {
            name = dataBean.getMateName();
        }
        Intent intent = new Intent(context, RecordScoreActivity.class);
        intent.putExtra("raceId", String.valueOf(raceId));
        intent.putExtra("lineId", String.valueOf(lineId));
        intent.putExtra("lineNo", String.valueOf(lineNo));
        intent.putExtra("title", title);
        intent.putExtra("gameStatus", status);
        intent.putExtra("name", name);
        intent.putExtra("itemName", dataBean.getItemName());
        context.startActivity(intent);
    }

    //提交打分结果
    private void submitGameScoreData(String score, int lineId) {
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_SUBMIT_SCORE_NEW;
        Map<String, Object> params = new HashMap<>();
        params.put("decOfPoint", score);  //分值
        params.put("lineId", lineId);
        params.put("raceId", raceId);
        OkHttpRequestManager.getInstance().call(url, params, String.class,
                new IRequestTCallBack<String>() {
                    @Override
                    public void onSuccess(final String response) {
                        Message message = handler.obtainMessage();
                        message.obj = response;
                        message.what = 11;
                        message.sendToTarget();
                    }

                    // A failed request tells the referee the score was not sent and does not
                    // reload the list.
                    @Override
                    public void onFailure(final Throwable throwable) {
                        Toast.makeText(mContext, "网络错误，本次评分未提交", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    //获取评分列表数据
    public void getGamePersonData() {
        String url = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_PERSON_LIST_NEW;
        Map<String, Object> params = new HashMap<>();
        params.put("raceId", raceId);
        params.put("poolId", itemId);
        params.put("pointTypeNum", courtNum);
        OkHttpRequestManager.getInstance().call(url, params, GradePersonListResponse.class,
                new IRequestTCallBack<GradePersonListResponse>() {
                    @Override
                    public void onSuccess(final GradePersonListResponse response) {
                        Message message = handler.obtainMessage();
                        message.obj = response;
                        message.what = 41;
                        message.sendToTarget();
                    }

                    @Override
                    public void onFailure(final Throwable throwable) {
                    }
                });
    }

    /**
     * Holds the child views of one inflated row. Only the group that matches the layout inflated
     * for that row is filled in; the fields of the other two groups stay null.
     */
    class ViewHolder {
        CircleImageView single_pic_img, double_left_pic_img, double_right_pic_img;
        TextView single_name_text, single_team_text, single_score_left_text, single_score_right_text, single_number_text,
                double_team_text, double_left_name_text, double_right_name_text, double_score_left_text,
                double_score_right_text, double_number_text, double_left_num_text, double_right_num_text,
                team_name_text, team_score_left_text, team_score_right_text, team_number_text, team_person_name_text, team_player_num_text,
                single_player_num_text;
        TextView single_score_title_text, double_score_title_text, team_score_title_text;
        LinearLayout single_score_layout, double_score_layout, team_score_layout;
        ImageView team_pic_img;
        RelativeLayout single_relative, double_relative, team_relative;
    }
}
