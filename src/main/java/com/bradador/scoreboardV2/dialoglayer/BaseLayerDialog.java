/*
 * Shows a full-screen scoreboard overlay for one match and lets the user record a ball change or
 * confirm a retirement or injury. show() stores the pure-mode flag and the MatchInfo before the
 * fragment is attached; onCreate reads the optional APIType argument; onCreateView inflates and
 * binds the layout; onViewCreated fills the panels from the match through set(). A ball change
 * writes back into the shared MatchInfo: it increments the exchange count, appends an action
 * record and posts a sticky EventBus message. Retirement and injury results go out through the
 * event callback registered with addFloatLayerEventCallback.
 */
package com.bradador.scoreboardV2.dialoglayer;

import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradador.badminton.adapter.PlayerMsgAdapter;
import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.business.requests.ContestActionBothAbstain;
import com.bradador.scoreboardV2.business.requests.ContestActionBothAddEvent;
import com.bradador.scoreboardV2.commons.utils.ActivitySystemBarUtil;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisScoreUtils;
import com.bradador.scoreboardV2.dialoglayer.api.IDialogLayerShow;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerEventCallback;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerTimerCallback;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseLayerDialog extends DialogFragment
        implements View.OnClickListener, IDialogLayerShow {
    /**
     * Also passed as the fragment tag in show(). It is built from BaseLayerDialog.class rather
     * than getClass(), so every subclass is added under the same tag.
     */
    public static final String TAG = BaseLayerDialog.class.getSimpleName();
    public static final String MIN = "minutes";
    /**
     * Argument key that onCreate looks up. Its value is the simple name of the APIType enum.
     */
    public static final String API = APIType.class.getSimpleName();
    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    @BindView(R.id.ll_board)
    View mBoard;
    @BindView(R.id.iv_close)
    View mClose;
    @BindView(R.id.tv_close)
    View mClose2;
    // 球场 -
    @BindView(R.id.tv_place_top)
    TextView mPlaceTop;
    @BindView(R.id.tv_place_bottom)
    TextView mPlaceBottom;
    // 组别赛 -
    @BindView(R.id.tv_battle_top)
    TextView mBattleTop;
    @BindView(R.id.tv_battle_bottom)
    TextView mBattleBottom;
    // 团队名称
    @BindView(R.id.tv_team_top)
    TextView mTeamTop;
    @BindView(R.id.tv_team_bottom)
    TextView mTeamBottom;
    // 比分
    @BindView(R.id.tv_score_top)
    TextView mScoreTop;
    @BindView(R.id.tv_score_bottom)
    TextView mScoreBottom;
    // 网球小比分
    @BindView(R.id.tv_small_score_top)
    TextView mSmallScoreTop;
    @BindView(R.id.tv_small_score_bottom)
    TextView mSmallScoreBottom;
    // 选手
    @BindView(R.id.tv_player_top)
    TextView mPlayerTop;
    @BindView(R.id.tv_player_bottom)
    TextView mPlayerBottom;
    // 零球标记
    @BindView(R.id.iv_ball_top)
    ImageView mBallTop;
    @BindView(R.id.iv_ball_bottom)
    ImageView mBallBottom;
    // 比分历史
    @BindView(R.id.tv_history_top)
    TextView mHistoryTop;
    @BindView(R.id.tv_history_bottom)
    TextView mHistoryBottom;
    // 羽毛球 换球点击功能
    @BindView(R.id.click_layout)
    View mClick;
    // 换球逻辑处理
    @BindView(R.id.iv_action_ball)
    ImageView mBallIcon;
    @BindView(R.id.tv_num)
    protected TextView mBallNum;
    private Unbinder unBinder;
    /** 是否为纯净模式,隐藏其他内容 **/
    protected boolean PURE = false;
    private View root;
    /**
     * Null until show() assigns it. set() skips filling the views when it is null, but the click
     * and action methods read it directly.
     */
    protected MatchInfo match;
    /**
     * refreshActionHistory pushes the rebuilt history rows into this adapter. An exception there,
     * including one from an unset adapter, is logged and not thrown.
     */
    protected PlayerMsgAdapter adapter;
    /**
     * Stays null when there are no arguments or the API key is absent. interceptClick compares it
     * only with API_CLUB, so null never blocks an action.
     */
    protected APIType api;

    /**
     * Either callback may be null. confirmAction checks this one before the single give-up
     * callbacks, but not before the injury callback.
     */
    protected IFloatLayerEventCallback eventCallback;
    protected IFloatLayerTimerCallback timerCallback;

    @Override
    @OnClick({R.id.iv_close, R.id.tv_close, R.id.click_layout})
    public void onClick(View view) {
        // Both close views dismiss with state loss allowed, so dismissal still works after the
        // host has saved its state. They also post the sticky MSG_LED_RESUME event.
        if (view.getId() == R.id.iv_close || view.getId() == R.id.tv_close) {
            dismissAllowingStateLoss();
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
        }
        if (view.getId() == R.id.click_layout) {
            // The order is: update the model, post the event, show a toast, update the label,
            // record the action, refresh the list. For example, an exchange count of 2 becomes 3,
            // and the label and the new history row reflect 3.
            IBallInfo ballInfo = match.getBallInfo();
            ballInfo.setExchangeNum(ballInfo.getExchangeNum() + 1);
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_UPDATE_BALL_NUM));
            ToastUtils.showToast(getContext(), "换球成功");
            mBallNum.setText(StringUtils.convertEmptyString(ballInfo.getExchangeNum() + ""));
            // The message id is the current clock value cast to int. Passing no player makes the
            // record use the placeholders -1 and "--".
            addActionHistory((int) System.currentTimeMillis(), Constants.EVENT_EXCHANGE_BALL, null);
            refreshActionHistory();
        }
    }

    /**
     * 设置对话框样式
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Chaoyu_Theme_FullScreenDialog);

        if (getArguments() != null) {
            // The key is checked first, so arguments without it leave api null instead of casting
            // a missing value.
            if (getArguments().containsKey(API)) {
                api = (APIType) getArguments().getSerializable(API);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment attaches the returned view itself. The
        // Unbinder kept from bind() is released in onDestroyView.
        root = inflater.inflate(R.layout.dialog_base_layer, container, false);
        unBinder = ButterKnife.bind(this, root);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The root tap only acts in pure mode, and only while the dialog is actually
                // showing.
                if (PURE && getDialog().isShowing()) {
                    dismissAllowingStateLoss();
                }
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The views were bound in onCreateView, so set() can safely write to them once the super
        // call returns.
        super.onViewCreated(view, savedInstanceState);
        set();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // System bars are hidden and the window animation is applied on every start, not just the
        // first.
        ActivitySystemBarUtil.hideAll(dialog);
        dialog.getWindow().setWindowAnimations(R.style.Chaoyu_Theme_FullScreenDialog_Animation);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The size is set in onResume on the live window attributes. For example, a 1080×1920
        // screen with a 63 px status bar gives a 1080×1857 window.
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ScreenUtils.getScreenWidth(getActivity());
            // 高度为屏幕高度减去状态栏高度
            params.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
            window.setAttributes(params);
        }

        // onResume runs after set(), so in pure mode the container ends up INVISIBLE (keeping its
        // layout space) rather than the GONE that set() applied.
        if (PURE) {
            root.setBackground(null);
            mContainer.setVisibility(View.INVISIBLE);
            mClose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears every bound field and click listener. A second unbind throws
        // IllegalStateException.
        unBinder.unbind();
    }

    private void set() {
        // 纯净模式时隐藏容器布局
        if (PURE) {
            mContainer.setVisibility(View.GONE);
        }
        // The pure-mode hiding above still happens when there is no match; everything below needs
        // one.
        if (match == null) {
            return;
        }
        //乒乓球界面颜色更改
        if (match.getConfig().getRaceType() == RaceType.PINGPONG) {
            root.setBackgroundResource(R.color.blue_31457a);
            mBoard.setBackgroundResource(R.color.cyan_50b1ca);
        }

        // The ball-change control and its counter appear only for badminton matches whose config
        // has a ball. Otherwise the control keeps its layout visibility.
        if (match.getConfig().isHasBall() && match.getConfig().getRaceType() == RaceType.BADMINTON) {
            mClick.setVisibility(View.VISIBLE);
            mBallNum.setText(StringUtils.convertEmptyString(match.getBallInfo().getExchangeNum() + ""));
        }
        // 球场
        mPlaceTop.setText(StringUtils.convertEmptyString(match.getCourtName()));
        mPlaceBottom.setText(StringUtils.convertEmptyString(match.getTimeName()));
        // 团队名称
        mTeamTop.setText(StringUtils.convertEmptyString(match.getMateOne().getTeamName()));
        mTeamBottom.setText(StringUtils.convertEmptyString(match.getMateTwo().getTeamName()));
        // 比分
        mScoreTop.setText(String.valueOf(match.getMateScoreOne().getMatchScore()));
        mScoreBottom.setText(String.valueOf(match.getMateScoreTwo().getMatchScore()));
        // 组别赛 --
        if (match.getConfig().checkIsRaceGroup()) {
            // The battle scores are converted with string concatenation, and their views are made
            // visible only for group races.
            mBattleTop.setText(StringUtils.convertEmptyString(match.getBattleScoreOne() + ""));
            mBattleBottom.setText(StringUtils.convertEmptyString(match.getBattleScoreTwo() + ""));
            mBattleTop.setVisibility(View.VISIBLE);
            mBattleBottom.setVisibility(View.VISIBLE);
        }

        // 选手
        if (match.getConfig().getRaceType() == RaceType.VOLLEY) {
            mPlayerTop.setVisibility(View.GONE);
            mPlayerBottom.setVisibility(View.GONE);
        } else {
            // Names are joined with "/". Players A and B give "A/B"; one player gives just the
            // name; an empty list gives "". Volleyball hides both rows instead.
            String top = "";
            for (int i = 0; i < match.getMateOne().getPlayers().size(); i++) {
                top += (match.getMateOne().getPlayers().get(i).getName());
                if (i + 1 < match.getMateOne().getPlayers().size()) {
                    top += "/";
                }
            }
            String bottom = "";
            for (int i = 0; i < match.getMateTwo().getPlayers().size(); i++) {
                bottom += (match.getMateTwo().getPlayers().get(i).getName());
                if (i + 1 < match.getMateTwo().getPlayers().size()) {
                    bottom += "/";
                }
            }
            mPlayerTop.setText(top);
            mPlayerBottom.setText(bottom);
        }
        // 零球标记
        if (match.getBallInfo().getMateOneOrTwo() == match.getMateOne().getMateOneOrTwo()) {
            // The marker goes to the side whose getMateOneOrTwo equals the ball's. If neither side
            // matches, both images are left as they were.
            mBallTop.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gate_ball));
            mBallBottom.setImageDrawable(null);
        }
        if (match.getBallInfo().getMateOneOrTwo() == match.getMateTwo().getMateOneOrTwo()) {
            mBallTop.setImageDrawable(null);
            mBallBottom.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gate_ball));
        }

        //分数历史赋值
        if (match.getConfig().getRaceType() != RaceType.TENNIS) {
            // Per-game scores are joined with "|". Games of 21–18 and 15–21 give the top row
            // "21|15" and the bottom row "18|21".
            String history1 = "";
            String history2 = "";
            for (int i = 0; i < match.getScores().size(); i++) {
                final GameScoreInfo gameScoreInfo = match.getScores().get(i);
                history1 += (StringUtils.formatNumber(gameScoreInfo.getScoreOne()));
                history2 += (StringUtils.formatNumber(gameScoreInfo.getScoreTwo()));
                if (i + 1 < match.getScores().size()) {//不是最后一个成员
                    history1 += ("|");
                    history2 += ("|");
                }
            }
            mHistoryTop.setText(history1);
            mHistoryBottom.setText(history2);
        }

        // 网球
        if (match.getConfig().getRaceType() == RaceType.TENNIS) {
            // The current game is at index getCutGameNum() − 1, so getCutGameNum() must be between
            // 1 and the size of the scores list. Each racket entry adds to the side with more
            // points, and ties count for neither side. Entries of 6–4, 3–6 and 5–5 give 1 and 1.
            int aSide = 0;
            int bSide = 0;

            GameScoreInfo gameScoreInfoLastGame = match.getScores().get(match.getCutGameNum() - 1);//当前局比赛
            for (Integer scores : gameScoreInfoLastGame.getRacketGameScoreInfoMaps().keySet()) {
                RacketGameScoreInfo gameScoreInfo = gameScoreInfoLastGame.getRacketGameScoreInfoMaps().get(scores);
                // 胜盘
                if (gameScoreInfo.getScoreOne() > gameScoreInfo.getScoreTwo()) {
                    aSide++;
                } else if (gameScoreInfo.getScoreOne() < gameScoreInfo.getScoreTwo()) {
                    bSide++;
                }
            }
            // 小分
            mSmallScoreTop.setText(aSide + "");
            mSmallScoreBottom.setText(bSide + "");

            // 分数
            int topScore = match.getMateScoreOne().getTotalScore();
            int bottomScoer = match.getMateScoreTwo().getTotalScore();
            // The two totals are passed in opposite order for the two rows, so each row passes its
            // own side's total first.
            mHistoryTop.setText(TennisScoreUtils.mDisplayScore(match, topScore, bottomScoer));
            mHistoryBottom.setText(TennisScoreUtils.mDisplayScore(match, bottomScoer, topScore));

        }
    }

    /**
     * 添加操作记录
     *
     * @param msgId
     * @param msgType
     * @param selectedPlayer
     */
    public void addActionHistory(int msgId, int msgType, PlayerInfo selectedPlayer) {
        // The record is appended to the match's own action list. Any failure, such as an unset
        // match, is logged and the record is skipped.
        try {
            ActionsInfo actionsInfo = new ActionsInfo();
            actionsInfo.setMsgId(msgId);
            actionsInfo.setMsgType(msgType);
            actionsInfo.setMsgTimestamp(System.currentTimeMillis());
            if (selectedPlayer == null) {
                actionsInfo.setNumber(-1);
                actionsInfo.setPlayerName("--");
                actionsInfo.setPlayerId(-1);
            } else {
                actionsInfo.setNumber(selectedPlayer.getNumbers());
                actionsInfo.setPlayerName(selectedPlayer.getName());
                actionsInfo.setPlayerId(selectedPlayer.getPlayerId());
            }
            match.getActions().add(actionsInfo);
        } catch (Exception e) {
            Log.e(TAG, "addActionHistory: " + e.toString(), e);
        }
    }

    /**
     * 刷新历史操作记录
     */
    private void refreshActionHistory() {
        try {
            // Every call rebuilds the whole list from the match's actions. Each row holds the keys
            // msgId, msgType, msgTimestamp, msgName (the player name), playerId and number.
            List<Map<Object, Object>> mapList = new ArrayList<>();
            List<ActionsInfo> actionsInfoList = match.getActions();
            for (int i = 0; i < actionsInfoList.size(); i++) {
                Map<Object, Object> map = new HashMap<>();
                ActionsInfo actionsInfo = actionsInfoList.get(i);
                map.put("msgId", actionsInfo.getMsgId());
                map.put("msgType", actionsInfo.getMsgType());
                map.put("msgTimestamp", actionsInfo.getMsgTimestamp());
                map.put("msgName", actionsInfo.getPlayerName());
                map.put("playerId", actionsInfo.getPlayerId());
                map.put("number", actionsInfo.getNumber());
                mapList.add(map);
            }
            adapter.notifyDataChange(mapList);
        } catch (Exception e) {
            Log.e(TAG, "refreshActionHistory: " + e.toString(), e);
        }
    }

    /**
     * 展示
     *
     * @param activity
     * @param pure
     * @param match
     */
    protected void show(AppCompatActivity activity, boolean pure, MatchInfo match) {
        // The fields are assigned before super.show, so set() in onViewCreated finds the match and
        // the pure-mode flag already in place.
        PURE = pure;
        this.match = match;
        super.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * 拦截一些操作
     *
     * @return
     */
    protected boolean interceptClick() {
        // A true result means the club-match toast was shown and the action is blocked; false lets
        // the action go ahead.
        if (api == APIType.API_CLUB) {
            ToastUtils.showToast(getActivity(), "俱乐部比赛暂不提供此操作");
            return true;
        }
        return false;
    }

    @Override
    public void addFloatLayerTimerCallback(IFloatLayerTimerCallback timerCallback) {
        this.timerCallback = timerCallback;
    }

    @Override
    public void addFloatLayerEventCallback(IFloatLayerEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    /**
     * 最终确认对战选择操作
     *
     * @param type       事件类型
     * @param confirm    layout
     * @param playerInfo 登录选手
     * @param listParam  选择选手列表
     */
    protected void confirmAction(int type, LinearLayout confirm, PlayerInfo playerInfo, Map<Integer, CheckBox> listParam) {
        try {
            int contestTagId = -1;
            // When the confirm layout is GONE, the callback is called and the dialog dismissed
            // right away. Without a callback, nothing happens and the dialog stays open.
            if (type == Constants.EVENT_SINGLE_GIVEUP) {
                if (confirm.getVisibility() == View.GONE) {
                    //直接回调
                    if (eventCallback != null) {
                        eventCallback.onAddEvent(playerInfo, type);
                        dismissAllowingStateLoss();
                    }
                } else {
                    //有confirm布局时，调用接口
                    boolean hasAll = true;
                    int count = 0;
                    // contestTagId ends as the player id of the last checked box in the map's
                    // iteration order. hasAll turns false as soon as any box is unchecked.
                    for (Integer key : listParam.keySet()) {
                        CheckBox checkBox = listParam.get(key);
                        if (checkBox.isChecked()) {
                            contestTagId = ((PlayerInfo) checkBox.getTag()).getPlayerId();
                            count++;
                        } else {
                            hasAll = false;
                        }
                    }
                    boolean validSelection = false;
                    // Exactly one box or all boxes must be checked. With 3 boxes, 2 checked shows
                    // the toast and returns. An empty map gives 0 == 0, so it passes with hasAll
                    // still true.
                    if (count == listParam.size() || count == 1) {
                        validSelection = true;
                    }
                    if (!validSelection) {
                        ToastUtils.showToast(getContext(), "请单选或全选");
                        return;
                    }
                    // When every box is checked, the race is not going and this is the first game,
                    // an abstain request is sent. When every box is checked and the race is going
                    // or past the first game, a both-sides event is sent. Otherwise it is handled
                    // as a single-side retirement.
                    if (hasAll && match.getRace_status() != RaceStatus.GOING && match.getCutGameNum() == 1) {
                        //选择双方退赛
                        ContestActionBothAbstain.abstainData(BaseLayerDialog.this, match.getMatchid(), match.getRaceId(), match.getItemInfo().getContestTag());
                    } else if (hasAll && (match.getRace_status() == RaceStatus.GOING || match.getCutGameNum() > 1)) {
                        //双方点击退赛
                        ContestActionBothAddEvent.bothAddEvent(BaseLayerDialog.this, match, playerInfo, type);
                    } else {
                        // -1 here means the checked player's id is -1. The unchecked case was
                        // already rejected above.
                        if (contestTagId != -1) {
                            //单方点击退赛
                            if (eventCallback != null) {
                                eventCallback.onAddEvent(playerInfo, type);
                                dismissAllowingStateLoss();
                            }
                        } else {
                            ToastUtils.showToast(getActivity(), Error._message(Error.OPERATION_FAILED));
                        }
                    }
                }
            } else if (type == Constants.EVENT_INJURE_GIVEUP) {
                //伤停只单方提交
                eventCallback.onAddEvent(playerInfo, type);
                // This branch has no null check on the callback. A missing callback throws, and
                // the catch below turns that into the failure toast.
                dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            // Any exception in this method, such as a checkbox tag that is not a PlayerInfo, ends
            // in the generic operation-failed toast.
            ToastUtils.showToast(getContext(), Error._message(Error.OPERATION_FAILED));
        }
    }

}
