/*
 * Runs the scoring screen for one line and race. It reads the two ids from the arguments, fetches
 * the project's markers and groups them by plate into one score board per pager page. It
 * deep-copies the board data in the background, and that copy is later used to check each upload's
 * size. Network callbacks reach the UI through one Handler keyed by message codes 11 (detail), 21
 * (step submit) and 31 (final submit). Each confirm or cancel tap advances the current board and
 * uploads all options so far, and the final submit closes the activity once the server accepts it.
 */
package com.bradador.badminton.fragment.wushu;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.wushu.WSTypeCActivity;
import com.bradador.badminton.adapter.WSTypeCSCoreBoardAdapter;
import com.bradador.badminton.fragment.BaseFragment;
import com.bradador.badminton.http.IRequestTCallBack;
import com.bradador.badminton.http.OkHttpRequestManager;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.WSTypeCDetailResp;
import com.bradador.badminton.model.WSTypeCSubmitResp;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SoundPlayUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.WSUtils;
import com.bradador.badminton.view.AutoMeasureViewPager;
import com.bradador.badminton.view.WSTypeCScoreBoard;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WSTypeCRecordFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    @BindView(R.id.tv_indicator)
    TextView mIndicator;
    @BindView(R.id.v_pager)
    AutoMeasureViewPager mPager;
    @BindView(R.id.tv_end)
    TextView mComplete;
    @BindView(R.id.rl_confirmed)
    View mConfirmContainer;
    @BindView(R.id.ll_submit_restart)
    View mSubContainer;
    /**
     * One board per plate, in the order plates first appear in the response; the list index
     * matches each board's tag and pager position.
     */
    private List<WSTypeCScoreBoard> mBoards;
    private Unbinder unbinder;
    /**
     * Score last computed from the boards' options; shown in the submit dialog and read by the
     * host through getTotalScore.
     */
    private double total_score = 0;
    /**
     * Score of the restored options when the boards were built, so the host can compare it with
     * total_score.
     */
    private double old_score = 0;
    /**
     * Turns true on the first confirm or cancel tap and stays true; while true, the background
     * initial-score result no longer overwrites total_score.
     */
    private boolean HAS_RECORD_CHANGE = false;

    /**
     * Page and item of the last selection reported by a board, so the previous selection can be
     * reset when another is chosen.
     */
    private int select_pager = 0;
    private int select_position = 0;

    private String lineId;
    private String raceId;

    /**
     * Deep copy of each board's data, one inner list per board; it stays null until CopyListTask
     * finishes and is used by intercept to know how many options a valid upload holds.
     */
    private List raw_data_copy;

    public static WSTypeCRecordFragment getInstance() {
        return new WSTypeCRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_wushu_type_c_record, container, false);
        unbinder = ButterKnife.bind(this, v);
        SoundPlayUtils.init(getContext());
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Stays disabled until every board reports done, which setUI or check then detects.
        mComplete.setEnabled(false);
        setdata();
    }

    /**
     * Ids are reset to empty strings before the arguments are read, so a missing bundle or key
     * still sends empty values to the server.
     */
    private void setdata() {
        lineId = "";
        raceId = "";
        mBoards = new ArrayList<>();
        getBundleData();
        getProjectDetail();
    }

    private void getBundleData() {
        Bundle args = getArguments();
        if (args == null) return;
        lineId = args.containsKey("line_id_key") ? args.getString("line_id_key", "") : "";
        raceId = args.containsKey("race_id_key") ? args.getString("race_id_key", "") : "";
    }

    /**
     * Runs only after the detail response has filled mBoards. With no boards it still installs an
     * empty adapter but starts nothing.
     */
    private void setUI() {

        mPager.addOnPageChangeListener(this);
        mPager.setAdapter(new WSTypeCSCoreBoardAdapter(mBoards));

        if (mBoards.size() == 0) return;
        final List startOptions = WSUtils.getSubmitData(mBoards);
        // Scoring runs off the main thread, and the result is posted back through handler so the
        // score fields are only written on its thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final double score = WSUtils.CountingScore(startOptions);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A tap made before this result arrives has already set total_score
                        // through submitStep, so the older value is not allowed to replace it.
                        if (!HAS_RECORD_CHANGE) total_score = score;
                        old_score = Double.valueOf(score);
                    }
                });
            }
        }).start();

        mIndicator.setText(getIndicatorText(0));
        mPager.setCurrentItem(0, false);
        WSTypeCScoreBoard board = mBoards.get(mPager.getCurrentItem());
        board.start();

        // 高度动态的设置
        mPager.resetHeight(board, 0);

        if (isComplete()) {
            mComplete.setEnabled(true);
        }
    }

    /**
     * A tap only counts if the current page's board has a pending check. Otherwise the pager is
     * sent back to the page of the last selection. When the tap counts, the board advances with
     * the given result and the whole option set is uploaded as one step.
     */
    private void check(boolean checked) {
        try {
            final int cur = mPager.getCurrentItem();
            if (!mBoards.get(cur).hasCheck()) {   // 已经检测过了
                mPager.setCurrentItem(select_pager);
            } else {
                mBoards.get(cur).next(checked);
                // 选择记录，均进行提交的操作
                submitStep();
            }
        } catch (IndexOutOfBoundsException | NullPointerException ignored) {
        }

        if (isComplete()) {
            mComplete.setEnabled(true);
        }
    }

    // 检测是否走完了
    private boolean isComplete() {
        // An empty list counts as complete, but setUI returns before checking when there are no
        // boards.
        for (WSTypeCScoreBoard board : mBoards) {
            if (!board.isDone()) {
                return false;
            }
        }
        return true;
    }

    // 总提交
    private void done() {
        // Swaps the confirm controls for submit/restart, and every board is switched to CONFIRM_MODE.
        mSubContainer.setVisibility(View.VISIBLE);
        mConfirmContainer.setVisibility(View.GONE);
        mComplete.setVisibility(View.GONE);
        if (getActivity() instanceof WSTypeCActivity) {
            ((WSTypeCActivity) getActivity()).done();
        }
        for (WSTypeCScoreBoard board : mBoards) {
            board.switchMode(WSTypeCScoreBoard.CONFIRM_MODE);
        }
    }

    /**
     * Shows total_score as computed at open time; only confirm sends the final upload, and cancel
     * just closes the dialog.
     */
    private void showSubmitDialog() {
        View view = View.inflate(getContext(), R.layout.ws_c_score_dialog, null);
        TextView content = view.findViewById(R.id.content);
        TextView confirm = view.findViewById(R.id.confirm);
        TextView cancel = view.findViewById(R.id.cancel);
        final MaterialDialog dialog = new MaterialDialog.Builder(getContext()).customView(view, false).show();
        content.setText("本次得分" + '\t' + getTotalScore() + '\t' + "分");
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                submitTotal();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Turns the 0-based page into a 1-based label capped at the board count, e.g. 3 boards: page 0
     * gives "1/3" and page 5 gives "3/3".
     */
    private String getIndicatorText(int position) {
        if (mBoards == null) return "0/0";
        position++;
        if (position >= mBoards.size()) return mBoards.size() + "/" + mBoards.size();
        return position + "/" + mBoards.size();
    }

    public double getTotalScore() {
        return total_score;
    }

    public double getOldScore() {
        return old_score;
    }

    /**
     * Returns null until the background copy exists, otherwise a further copy made by WSUtils so
     * callers cannot change raw_data_copy.
     */
    public List getScoreData() {
        if (raw_data_copy == null || raw_data_copy.size() == 0) return null;
        return WSUtils.getCopyRawData(raw_data_copy);
    }

    public boolean isRecorded() {
        return HAS_RECORD_CHANGE;
    }

    @Override
    public void onPageSelected(int i) {
        mIndicator.setText(getIndicatorText(i));
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    @OnClick({R.id.ll_revise, R.id.tv_cofirm, R.id.tv_cancel, R.id.ll_done, R.id.tv_end})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_revise:
                if (getActivity() instanceof WSTypeCActivity) {
                    ((WSTypeCActivity) getActivity()).launchReviseActivity();
                }
                break;
            case R.id.tv_cofirm:
                // Both taps mark the record as changed before scoring, then play their own sound
                // and report checked true or false.
                HAS_RECORD_CHANGE = HAS_RECORD_CHANGE == false ? true : HAS_RECORD_CHANGE;
                SoundPlayUtils.play(1);
                check(true);
                break;
            case R.id.tv_cancel:
                HAS_RECORD_CHANGE = HAS_RECORD_CHANGE == false ? true : HAS_RECORD_CHANGE;
                SoundPlayUtils.play(2);
                check(false);
                break;
            case R.id.ll_done:
                showSubmitDialog();
                break;
            // Falls through to default, which only breaks.
            case R.id.tv_end:
                done();
            default:
                break;
        }
    }

    /**
     * Clearing and nulling mBoards makes a later detail response return early and makes the copy
     * task catch its null error and deliver an empty list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        select_pager = 0;
        select_position = 0;
        if (raw_data_copy != null) {
            raw_data_copy.clear();
            raw_data_copy = null;
        }

        if (mBoards != null) {
            mBoards.clear();
            mBoards = null;
        }
    }

    /**
     * On failure the request is only logged, so the pager stays empty and the finish control stays
     * disabled.
     */
    private void getProjectDetail() {
        String api = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_C_GET_CODE;
        Map<String, Object> params = new HashMap<>();
        params.put("lineId", StringUtils.convertEmptyString(lineId));
        params.put("raceId", StringUtils.convertEmptyString(raceId));

        OkHttpRequestManager.getInstance().call(api, params, WSTypeCDetailResp.class, new IRequestTCallBack<WSTypeCDetailResp>() {
            @Override
            public void onSuccess(WSTypeCDetailResp response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 11;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
                Log.d(WSTypeCRecordFragment.class.getSimpleName(), "response failure：" + error.getMessage());
            }
        });
    }


    /**
     * Each step sends the full option list, not just the latest change. total_score is updated
     * before the request, so it holds the new value even if the upload fails.
     */
    private void submitStep() {

        List optionList = WSUtils.getSubmitData(mBoards);
        // Stops the upload when the option count disagrees with the background copy.
        if (intercept(optionList)) return;
        String api = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_C_STEP_SUBMIT_SCORE;
        Map<String, Object> params = new HashMap<>();
        params.put("lineId", StringUtils.convertEmptyString(lineId));
        params.put("raceId", StringUtils.convertEmptyString(raceId));
        params.put("clientTimestamp", AppUtils.getClientTimeStamp());
        double score = WSUtils.CountingScore(optionList);
        total_score = score;
        params.put("score", score);
        params.put("oneOptions", optionList);// 数据传递
        OkHttpRequestManager.getInstance().call(api, params, WSTypeCSubmitResp.class, new IRequestTCallBack<WSTypeCSubmitResp>() {
            @Override
            public void onSuccess(WSTypeCSubmitResp response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 21;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
                Log.d(WSTypeCRecordFragment.class.getSimpleName(), "response failure：" + error.getMessage());
            }
        });
    }

    /**
     * Same payload as submitStep but sent to the final endpoint. Here a failure also shows a
     * toast, posted through handler so it is shown from the handler's thread.
     */
    private void submitTotal() {

        List optionList = WSUtils.getSubmitData(mBoards);
        if (intercept(optionList)) return;
        String api = GlobalSystemUtils.WS_GAME_URL + NetTask.WS_C_SUBMIT_SCORE;
        Map<String, Object> params = new HashMap<>();
        params.put("lineId", StringUtils.convertEmptyString(lineId));
        params.put("raceId", StringUtils.convertEmptyString(raceId));
        params.put("clientTimestamp", AppUtils.getClientTimeStamp());
        double score = WSUtils.CountingScore(optionList);
        total_score = score;
        params.put("score", score);
        params.put("oneOptions", optionList);// 数据传递
        OkHttpRequestManager.getInstance().call(api, params, WSTypeCSubmitResp.class, new IRequestTCallBack<WSTypeCSubmitResp>() {
            @Override
            public void onSuccess(WSTypeCSubmitResp response) {
                Message message = handler.obtainMessage();
                message.obj = response;
                message.what = 31;
                message.sendToTarget();
            }

            @Override
            public void onFailure(Throwable error) {
                Log.d(WSTypeCRecordFragment.class.getSimpleName(), "response failure：" + error.getMessage());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getContext() != null) {
                            Toast.makeText(getContext(), "网络错误，本次评分未提交", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });

    }


    /**
     * Counts every item across the copied per-board lists and compares that with the upload size,
     * e.g. copies of 4 and 3 items need exactly 7 options. While the copy is missing or empty
     * nothing is blocked.
     */
    private boolean intercept(List optionList) {
        int count = 0;
        if (raw_data_copy == null || raw_data_copy.size() == 0) return false;
        for (int i = 0; i < raw_data_copy.size(); i++) {
            List list = (List) raw_data_copy.get(i);
            for (Object object : list) {
                ++count;
            }
        }
        if (optionList.size() != count) {
            Toast.makeText(getContext(), "数据错误，本次评分未提交", Toast.LENGTH_SHORT).show();
            return true;
        }
        return false;
    }

    /**
     * Built with the no-argument constructor, so it uses the Looper of the thread that creates the
     * fragment. The callbacks post here so their responses are handled on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 21:
                    disposeStepSubmitResp((WSTypeCSubmitResp) msg.obj);
                    break;
                case 31:
                    disposeSubmitResp((WSTypeCSubmitResp) msg.obj);
                    break;
                case 11:
                    disposeDetailResp((WSTypeCDetailResp) msg.obj);
                    break;
                default:
            }
        }
    };

    /**
     * A positive status is treated as an error and its message shown. Otherwise the markers are
     * grouped by plate number, and a NullPointerException anywhere in parsing shows a generic
     * empty-data toast.
     */
    private void disposeDetailResp(WSTypeCDetailResp response) {
        if (mBoards == null) return;
        try {
            Log.d(WSTypeCRecordFragment.class.getSimpleName(), "response：" + response.toString());
            if (response.status > 0) {
                Toast.makeText(getContext(), response.message, Toast.LENGTH_SHORT).show();
                return;
            }

            List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> dataList = response.detail.projectDetailBean.markers;
            Map<Integer, List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean>> map = new LinkedHashMap<>();
            for (int i = 0; i < dataList.size(); i++) {
                WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean detailBean =
                        dataList.get(i);
                // Saved choices are copied onto the markers by index only when the saved list has
                // exactly one entry per marker, e.g. 12 markers need 12 saved options or none are
                // restored.
                if (response.detail != null && response.detail.scoreBean != null &&
                        response.detail.scoreBean.oneOptions != null && response.detail.scoreBean.oneOptions.size() == dataList.size()) {
                    detailBean.opChecked = response.detail.scoreBean.oneOptions.get(i).opChecked;
                }
                if (map.containsKey(detailBean.opPlate)) {
                    map.get(detailBean.opPlate).add(detailBean);
                } else {
                    List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> data = new ArrayList<>();
                    data.add(detailBean);
                    map.put(detailBean.opPlate, data);
                }
            }

            Set<Integer> plates = map.keySet();
            // Page index is plate minus one. The third constructor argument is false only for the
            // board whose index equals the number of plates minus one, e.g. with plates 1 to 3
            // only plate 3 gets false.
            for (int plate : plates) {
                int id = plate - 1;
                List<WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean> list =
                        map.get(plate);
                WSTypeCScoreBoard board = new WSTypeCScoreBoard(getContext(),
                        list, id != plates.size() - 1, WSTypeCScoreBoard.SCORE_MODE);
                board.addScoreBoardListener(mBoardListener);
                board.setTag(id);
                mBoards.add(board);
            }

            // The copy is taken before setUI starts the first board, but it finishes
            // asynchronously, so intercept may see no copy for early taps.
            new CopyListTask().execute();

            setUI();
        } catch (NullPointerException e) {
            Toast.makeText(getContext(), "空数据异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void disposeStepSubmitResp(WSTypeCSubmitResp response) {
        try {
            Log.d(WSTypeCRecordFragment.class.getSimpleName(), "total submit response: " + response.message);
            if (response.status > 0) {
                Toast.makeText(getContext(), response.message, Toast.LENGTH_SHORT).show();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * A status of zero or less counts as accepted, and the host activity is closed. The catch also
     * covers getActivity returning null after detach.
     */
    private void disposeSubmitResp(WSTypeCSubmitResp response) {
        try {
            Log.d(WSTypeCRecordFragment.class.getSimpleName(), "step submit response: " + response.message);
            if (response.status > 0) {
                Toast.makeText(getContext(), response.message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), "提交成功！", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Moves between boards as they report progress and keeps the selection bookkeeping in step
     * with user picks.
     */
    private WSTypeCScoreBoard.ScoreBoardListener mBoardListener = new WSTypeCScoreBoard.ScoreBoardListener() {
        @Override
        public void onNextPage() {
            try {
                // On the last page there is nowhere further to go.
                if (mPager.getCurrentItem() >= mBoards.size() - 1) return;
                int num = mPager.getCurrentItem();
                WSTypeCScoreBoard currentBoard = mBoards.get(num);
                // The pager only moves forward once the current board's final item is checked;
                // that board's auto-progress item is reset before the next board starts.
                if (currentBoard.hasCheck()) {
                    if (currentBoard.isChecked(currentBoard.getDataSize() - 1)) {
                        currentBoard.resetItem(currentBoard.getAutoProgress());
                        mPager.setCurrentItem(num + 1, true);
                        mBoards.get(mPager.getCurrentItem()).start();
                    }
                } else {
                    // 寻找上一个历史记录
                    for (int i = 0; i < mBoards.size(); i++) {
                        WSTypeCScoreBoard lastRecordBoard = mBoards.get(i);
                        if (lastRecordBoard.hasCheck()) {
                            lastRecordBoard.resetItem();
                            int tag = (int) lastRecordBoard.getTag();
                            mPager.setCurrentItem(tag);
                            break;
                        }
                    }
                }
            } catch (IndexOutOfBoundsException | NullPointerException ignored) {
            }
        }

        // Selecting a new page resets the whole previously selected board; selecting another item
        // on the same page resets only the previous item.
        @Override
        public void onSelectItem(int position, int progress) {
            try {
                if (select_pager != position) {
                    mBoards.get(select_pager).resetItem();
                } else if (select_position != progress) {
                    mBoards.get(select_pager).resetItem(select_position);
                }
                select_pager = position;
                select_position = progress;
            } catch (IndexOutOfBoundsException | NullPointerException ignored) {
            }
        }

        @Override
        public void onReviseSore(int count, String rate) {

        }
    };

    /**
     * Raw AsyncTask: doInBackground returns Object, and onPostExecute casts it back to a List.
     */
    class CopyListTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            // Filled locally and handed to the main thread in onPostExecute once the copy is
            // complete.
            List copy = new ArrayList<>();
            try {
                // Walks mBoards off the main thread; if onDestroyView has nulled it, the null
                // error is caught and the partial copy is still returned.
                for (WSTypeCScoreBoard board : mBoards) {
                    List list = WSUtils.deepCopy(board.getData());
                    copy.add(list);
                    for (Object object : list) {
                        WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean detailBean =
                                (WSTypeCDetailResp.DetailBean.ProjectDetailBean.MarkersBean) object;
                        Log.e("abandon data", "doInBackground:" + detailBean.coding + " opNum ---> "
                                + detailBean.opChecked + "/opChecked ---> " + detailBean.opChecked);
                    }
                }
            } catch (NullPointerException e) {
                Log.e(CopyListTask.class.getSimpleName(), "doInBackground ----->>copy list error!\n" + e.toString());
            }
            return copy;
        }

        @Override
        protected void onPostExecute(Object result) {
            // Assigned on the main thread, so intercept and getScoreData start seeing the copy
            // from here on.
            raw_data_copy = (List) result;
        }
    }
}
