/*
 * Shows one C-group scoring project so it can be reviewed or revised, loads its markers and any
 * earlier score from the server, and lets the user change the score and submit it again. onCreate
 * calls init, getData, setUI and getProjectDetail in that order, so fields hold defaults before
 * the intent extras overwrite them and before the UI and the request read them. Network callbacks
 * only post messages to handler, which handles the detail response (what 11), the submit response
 * (31) and score changes from the boards (41). Detail markers are grouped by opPlate into mData,
 * one list per RecyclerView row, and the running total is kept in score and shown in mScore. After
 * a successful submit, poolId, lineId and score go back to the caller through setResult.
 */
package com.bradador.badminton.activity.wushu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.fragment.wushu.WSTypeCRecordFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.WSTypeCDetailResp;
import com.bradador.badminton.model.WSTypeCSubmitResp;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.WSUtils;
import com.bradador.badminton.view.WSTypeCScoreBoard;
import com.bradador.min.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class WSTypeCReviseActivity extends BaseActivity {
    @BindView(R.id.left_text)
    TextView mBackText;
    @BindView(R.id.title_text)
    TextView mTitle;
    @BindView(R.id.tv_project_name)
    TextView mProjectName;
    @BindView(R.id.tv_project_detail)
    TextView mProjectDetail;
    @BindView(R.id.tv_score)
    TextView mScore;
    @BindView(R.id.rc_list)
    RecyclerView mList;
    @BindView(R.id.ll_submit)
    View mSubContainer;
    private String mTitleText, mNumberText, mNameText, mRaceId, mLineId, mWuShu, mPoolId;
    /**
     * Each element is a List of MarkersBean for one opPlate, in order of first appearance; the
     * list is raw, so every reader casts its elements.
     */
    private List mData;
    /**
     * Running total: starts at 0, is replaced by the server's earlier score, is adjusted by
     * message 41, and is shown, confirmed and returned to the caller.
     */
    private double score = 0.0;
    /**
     * When true, the submit area is hidden and the boards open in CONFIRM_MODE instead of
     * REVISE_MODE.
     */
    private boolean mDisplayOnly = false;
    /**
     * Set by the first score change; it decides whether leaving the screen asks for confirmation.
     */
    private boolean mIsDataChange = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wushu_type_c_revise);
        ButterKnife.bind(this);
        init();
        getData();
        setUI();
        getProjectDetail();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event counts, so a held key's repeats are ignored; returning true
        // keeps the default back handling from closing the screen, and abandonDialog decides
        // instead.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            abandonDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void init() {
        mData = new ArrayList<>();
        mTitleText = "";
        mNumberText = "";
        mNameText = "";
        mRaceId = "";
        mLineId = "";
        mPoolId = "";
    }

    private void getData() {
        Bundle extras = getIntent().getExtras();
        // With no extras, the empty defaults from init stay, and getProjectDetail then sends no
        // request.
        if (extras == null) return;
        // Each absent extra falls back to an empty string, or to false for display_key.
        mTitleText = extras.containsKey("tittle_key") ? extras.getString("tittle_key", "") : "";
        mNumberText = extras.containsKey("number_key") ? extras.getString("number_key", "") : "";
        mNameText = extras.containsKey("name_key") ? extras.getString("name_key", "") : "";
        mRaceId = extras.containsKey("race_id_key") ? extras.getString("race_id_key", "") : "";
        mLineId = extras.containsKey("line_id_key") ? extras.getString("line_id_key", "") : "";
        mWuShu = extras.containsKey("wushu_key") ? extras.getString("wushu_key", "") : "";
        mPoolId = extras.containsKey("pool_key") ? extras.getString("pool_key", "") : "";
        mDisplayOnly = extras.containsKey("display_key") ? extras.getBoolean("display_key", false) : false;
    }


    private void setUI() {
        mBackText.setVisibility(View.VISIBLE);
        mBackText.setText("返回");
        mTitle.setText(mTitleText + "(C组)");
        mProjectName.setText(mNameText);
        mProjectDetail.setText(mNumberText + "\t" + mTitleText + "\t" + mWuShu);
        // GONE removes the submit area from the layout, so it takes no space in display-only mode.
        mSubContainer.setVisibility(mDisplayOnly ? View.GONE : View.VISIBLE);
    }


    private void getProjectDetail() {
        // The request is sent only when both ids are present; otherwise the list stays empty.
        if (!mLineId.isEmpty() && !mRaceId.isEmpty()) {
            String requestUrl = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_C_GET_CODE;
            Map<String, Object> body = new HashMap<>();
            body.put("lineId", StringUtils.convertEmptyString(mLineId));
            body.put("raceId", StringUtils.convertEmptyString(mRaceId));
            Log.d(WSTypeCRecordFragment.class.getSimpleName(), "body: " + body.toString());
            OkHttpRequestManager.getInstance().call(requestUrl, body, WSTypeCDetailResp.class, new IRequestTCallBack<WSTypeCDetailResp>() {
                @Override
                public void onSuccess(WSTypeCDetailResp response) {
                    // The response is not applied here; it is posted as what 11, and the handler
                    // passes it to disposeDetailResp.
                    Message message = handler.obtainMessage();
                    message.obj = response;
                    message.what = 11;
                    message.sendToTarget();
                }

                @Override
                public void onFailure(final Throwable throwable) {
                    // A failure is only logged, so the list stays empty and nothing is shown to
                    // the user.
                    Log.d(WSTypeCReviseActivity.class.getSimpleName(), "response failure：" + throwable.getMessage());
                }
            });
        }
    }

    private void submitTotal() {
        // submitting is built from mData by WSUtils.getSubmitData; intercept then checks it
        // against the marker count before anything is sent.
        List submitting = WSUtils.getSubmitData(mData);
        //拦截
        if (intercept(submitting)) return;
        String requestUrl = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_C_SUBMIT_SCORE;
        Map<String, Object> body = new HashMap<>();
        body.put("lineId", StringUtils.convertEmptyString(mLineId));
        body.put("raceId", StringUtils.convertEmptyString(mRaceId));
        body.put("clientTimestamp", AppUtils.getClientTimeStamp());
        // The score sent to the server is computed from submitting by WSUtils.CountingScore, not
        // taken from the local score field.
        body.put("score", WSUtils.CountingScore(submitting));
        body.put("oneOptions", submitting);
        OkHttpRequestManager.getInstance().call(requestUrl, body, WSTypeCSubmitResp.class, new IRequestTCallBack<WSTypeCSubmitResp>() {
            @Override
            public void onSuccess(WSTypeCSubmitResp response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(final Throwable throwable) {
                Log.d(WSTypeCReviseActivity.class.getSimpleName(), "response failure：" + throwable.getMessage());
                // The screen stays open after a failed submit, so the user can confirm and submit
                // again.
                Toast.makeText(WSTypeCReviseActivity.this, "网络错误，本次评分未提交", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void disposeDetailResp(@NonNull WSTypeCDetailResp response) {
        try {
            Log.d(WSTypeCRecordFragment.class.getSimpleName(), "response：" + response.toString());
            // A status above zero is treated as an error: the server's message is shown and no
            // rows are built.
            if (response.status > 0) {
                Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
                return;
            }
            // If detail or its markers is null, the NullPointerException is caught at the end of
            // this method and a toast is shown instead.
            List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> markersBeans = response.detail.projectDetailBean.markers;
            LinkedHashMap<Integer, List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean>> mTitleData = new LinkedHashMap<>();
            for (int index = 0; index < markersBeans.size(); index++) {
                WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean markersBean = markersBeans.get(index);
                // Earlier opChecked values are copied by index only when oneOptions has exactly
                // one entry per marker; for example, 8 markers with 8 options copy all of them,
                // while 8 markers with 7 options copy none.
                if (response.detail != null && response.detail.scoreBean != null && response.detail.scoreBean.oneOptions != null) {
                    if (response.detail.scoreBean.oneOptions.size() == markersBeans.size()) {
                        markersBean.opChecked = response.detail.scoreBean.oneOptions.get(index).opChecked;
                    }
                }
                // Markers are grouped by opPlate in order of first appearance: plates 2, 1, 2 for
                // markers a, b, c give row 1 = [a, c] (plate 2) and row 2 = [b] (plate 1).
                if (mTitleData.containsKey(markersBean.opPlate)) {
                    mTitleData.get(markersBean.opPlate).add(markersBean);
                } else {
                    List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> temp = new ArrayList<>();
                    temp.add(markersBean);
                    mTitleData.put(markersBean.opPlate, temp);
                }
            }
            for (Integer opPlate : mTitleData.keySet()) {
                List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> markerList = mTitleData.get(opPlate);
                mData.add(markerList);
            }
            // The server's earlier score replaces the total only when scoreBean exists; otherwise
            // the total keeps its current value.
            if (response.detail != null && response.detail.scoreBean != null)
                this.score = response.detail.scoreBean.score;
            // Concatenating the double gives text such as "8.5分", and a whole value such as 8
            // shows as "8.0分".
            mScore.setText(this.score + "分");
            mList.setHasFixedSize(true);
            mList.setItemAnimator(new DefaultItemAnimator());
            mList.setLayoutManager(new LinearLayoutManager(this));
            // The adapter is attached only after mData is filled, because getItemCount reads
            // mData.size().
            mList.setAdapter(new ResultAdapter());
        } catch (NullPointerException e) {
            Toast.makeText(this, "空数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean intercept(List submitting) {
        // With no groups loaded, the check is skipped and the submit goes ahead.
        if (mData == null || mData.size() == 0) return false;
        // Counts the markers in all groups: groups of 3 and 5 give 8, and the submit is blocked
        // unless submitting also has 8 entries.
        int size = 0;
        for (int index = 0; index < mData.size(); index++) {
            for (Object page : (List) mData.get(index)) {
                size++;
            }
        }
        if (submitting.size() != size) {
            Toast.makeText(this, "数据错误，本次评分未提交", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * One row per opPlate group; boards lists each score board the rows have shown.
     */
    class ResultAdapter extends RecyclerView.Adapter {
        private List<WSTypeCScoreBoard> boards = new ArrayList<>();

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ResultHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_board_with_tittle, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ResultHolder) {
                ResultHolder resultHolder = (ResultHolder) holder;
                resultHolder.onBind(position);
                // A board is added only if boards does not already contain it.
                if (!boards.contains(resultHolder.scoreBoard)) boards.add(resultHolder.scoreBoard);
            }
        }

        @Override
        public int getItemCount() {
            // The row count equals the number of plate groups in mData.
            return mData.size();
        }

        class ResultHolder extends RecyclerView.ViewHolder {
            public TextView tittle;
            public LinearLayout board;
            public View root;
            public WSTypeCScoreBoard scoreBoard;

            public ResultHolder(@NonNull View itemView) {
                super(itemView);
                root = itemView;
                tittle = itemView.findViewById(R.id.tv_tittle);
                board = itemView.findViewById(R.id.ll_container);
            }

            void onBind(int position) {
                // Row headings count from 1, so position 0 shows "第1组".
                tittle.setText("第" + (position + 1) + "组");
                // A new board is built on every bind from this row's markers, in CONFIRM_MODE when
                // display-only and REVISE_MODE otherwise.
                scoreBoard = new WSTypeCScoreBoard(WSTypeCReviseActivity.this, (List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean>) mData.get(position), false, mDisplayOnly ? WSTypeCScoreBoard.CONFIRM_MODE : WSTypeCScoreBoard.REVISE_MODE);
                scoreBoard.addScoreBoardListener(new WSTypeCScoreBoard.ScoreBoardListener() {
                    @Override
                    public void onSelectItem(int pager, int position) {
                    }

                    @Override
                    public void onNextPage() {
                    }

                    @Override
                    public void onReviseSore(int optype, String score) {
                        // A score change is posted as what 41, with the score text in obj and the
                        // operation type in arg1.
                        Message message = handler.obtainMessage();
                        message.obj = score;
                        message.arg1 = optype;
                        message.what = 41;
                        message.sendToTarget();
                    }
                });
                // A recycled holder still holds the board of its last bind; it is removed before the
                // new one is added.
                board.removeAllViews();
                board.addView(scoreBoard);
            }
        }
    }

    @Override
    @OnClick({R.id.title_left_layout, R.id.check})
    public void onClick(View view) {
        // The two sources are told apart by view id; any other id is ignored.
        switch (view.getId()) {
            case R.id.title_left_layout:
                abandonDialog();
                break;
            case R.id.check:
                showSubmitDialog();
                break;
            default:
                break;
        }
    }

    private void abandonDialog() {
        // If nothing has changed, the screen closes without asking.
        if (!mIsDataChange) {
            finish();
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(WSTypeCReviseActivity.this);
        dialog.setMessage("尚未完成评分，是否放弃");
        // Only the positive button closes the screen; the negative button just dismisses the
        // dialog.
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }

        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }

        });

        dialog.create().show();
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message is handled on the handler's looper, so the view updates below run
            // there and not in the network callbacks.
            switch (msg.what) {
                // detail response
                case 11:
                    disposeDetailResp((WSTypeCDetailResp) msg.obj);
                    break;

                // submit response
                case 31:
                    try {
                        WSTypeCSubmitResp mSubmitResp = (WSTypeCSubmitResp) msg.obj;
                        // A status above zero shows the server's message and keeps the screen
                        // open; otherwise the result is set before finish so that the caller
                        // receives it.
                        if (mSubmitResp.status > 0) {
                            Toast.makeText(WSTypeCReviseActivity.this, mSubmitResp.message, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WSTypeCReviseActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                            setResult();
                            finish();
                        }
                    } catch (NullPointerException e) {
                    }
                    break;
                // score changed on a board
                case 41:
                    // The first change marks the data as changed, so leaving the screen from now
                    // on asks for confirmation.
                    if (!mIsDataChange) mIsDataChange = true;
                    String score = (String) msg.obj;
                    int type = msg.arg1;
                    double score_v = 0.00;
                    // Score text that cannot be parsed counts as 0, which leaves the total
                    // unchanged.
                    try {
                        score_v = Double.parseDouble(score);
                    } catch (NumberFormatException e) {
                    }
                    // Type 1 adds and type 2 subtracts; any other type changes nothing, and a
                    // result below zero is clamped to 0.
                    if (type == 1) WSTypeCReviseActivity.this.score += score_v;
                    if (type == 2) WSTypeCReviseActivity.this.score -= score_v;
                    if (WSTypeCReviseActivity.this.score < 0) WSTypeCReviseActivity.this.score = 0.0;
                    // Only positive totals are rounded to two decimals; Locale.US gives a '.'
                    // separator that parseDouble can read back. For example, 0.1 + 0.2 =
                    // 0.30000000000000004 is formatted as ".30" and parsed as 0.3.
                    if (WSTypeCReviseActivity.this.score > 0) {
                        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.US));
                        WSTypeCReviseActivity.this.score = Double.parseDouble(df.format(WSTypeCReviseActivity.this.score));
                    }
                    mScore.setText(WSTypeCReviseActivity.this.score + "分");
                    break;
                default:
                    break;

            }
        }
    };

    /**
     * The confirm button dismisses the dialog and then submits; cancel only dismisses it.
     */
    private void showSubmitDialog() {
        View customView = View.inflate(this, R.layout.ws_c_score_dialog, null);
        TextView content = customView.findViewById(R.id.content);
        TextView confirm = customView.findViewById(R.id.confirm);
        TextView cancel = customView.findViewById(R.id.cancel);
        MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                .customView(customView, false)
                .show();
        // The dialog shows the local total, which can differ from the score WSUtils.CountingScore
        // computes for the request.
        content.setText("本次得分\t" + score + "\t分");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
                submitTotal();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                materialDialog.dismiss();
            }
        });
    }

    /**
     * The score is returned as text, for example "8.5", next to the pool and line ids the screen
     * was opened with.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putExtra("poolId", mPoolId);
        intent.putExtra("lineId", mLineId);
        intent.putExtra("score", "" + score);
        setResult(RESULT_OK, intent);
    }

    /**
     * Starts the screen with request code 21 so the caller receives the result set after a
     * successful submit; a null data bundle means the defaults from init are used.
     */
    public static void launch(Activity context, Bundle data) {
        Intent intent = new Intent(context, WSTypeCReviseActivity.class);
        if (data != null) intent.putExtras(data);
        context.startActivityForResult(intent, 21);
    }

}
