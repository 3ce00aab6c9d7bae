/*
 * Abstract full-screen dialog that shows a match summary: court and time names, left and right
 * team names, a ball marker on one side, per-side score totals and a numbered row of games.
 * Callers must go through show() so that PURE and match are set before the fragment manager
 * creates the view. onCreate reads the optional API type from the arguments, onCreateView inflates
 * and binds the layout, onViewCreated fills it through set(), and onResume sizes the window and,
 * in pure mode, hides the content. Subclasses get interceptClick() to refuse actions for club
 * matches, and the timer and event callbacks that callers register.
 */
package com.bradador.scoreboardV2.dialoglayer;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonMatchUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.dialoglayer.api.IDialogLayerShow;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerEventCallback;
import com.bradador.scoreboardV2.dialoglayer.api.IFloatLayerTimerCallback;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import org.greenrobot.eventbus.EventBus;

public abstract class GateBaseLayerDialog extends DialogFragment implements View.OnClickListener, IDialogLayerShow {
    public static final String TAG = GateBaseLayerDialog.class.getSimpleName();
    /**
     * Argument key under which onCreate looks for the APIType; it equals the simple class name of
     * APIType.
     */
    public static final String API = APIType.class.getSimpleName();
    public  static final String DESC = "desc_tag";

    private Unbinder unBinder;
    private View root;

    protected APIType api;
    /**
     * Written by show() before the fragment is added, then read by the root click handler,
     * onResume and set().
     */
    protected boolean PURE = false;
    protected IFloatLayerTimerCallback timerCallback;
    protected IFloatLayerEventCallback eventCallback;

    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    @BindView(R.id.iv_close)
    View mClose;
    @BindView(R.id.tv_match_number)
    TextView mMatchNum;
    @BindView(R.id.tv_place_top)
    TextView mPlaceTop;
    @BindView(R.id.tv_place_bottom)
    TextView mPlaceBottom;
    @BindView(R.id.tv_team_top)
    TextView mTeamTop;
    @BindView(R.id.tv_team_bottom)
    TextView mTeamBottom;
    @BindView(R.id.iv_ball_top)
    ImageView mBallTop;
    @BindView(R.id.iv_ball_bottom)
    ImageView mBallBottom;
    @BindView(R.id.tv_history_top)
    TextView mHistoryTop;
    @BindView(R.id.tv_history_bottom)
    TextView mHistoryBottom;

    protected MatchInfo match;

    /**
     * The close button is wired here and through the generated binding's listener. The sticky post
     * means a subscriber that registers after the dismiss still receives the resume message.
     */
    @OnClick(R.id.iv_close)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismissAllowingStateLoss();
            EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Chaoyu_Theme_FullScreenDialog);
        // With no arguments or no key, api stays null, so interceptClick() returns false.
        if (getArguments() != null && getArguments().containsKey(API)) {
            api = (APIType) getArguments().getSerializable(API);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.dialog_gate_base_layer, container, false);
        unBinder = ButterKnife.bind(this, root);
        // Only in pure mode does a tap anywhere on the root close the dialog; otherwise the close
        // button is the only way out.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PURE && getDialog().isShowing()) {
                    dismissAllowingStateLoss();
                }
            }
        });
        return root;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        set();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow()
                .setWindowAnimations(R.style.Chaoyu_Theme_FullScreenDialog_Animation);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (null != window) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Fills the screen width and the screen height minus the status bar.
            params.width = ScreenUtils.getScreenWidth(getActivity());
            params.height = ScreenUtils.getScreenHeight(getActivity()) -
                    ScreenUtils.getStatusBarHeight(getActivity());
            window.setAttributes(params);
        }
        // onResume runs after set(), so in pure mode the container ends up INVISIBLE (space kept)
        // rather than the GONE that set() applied. The close button is hidden too, leaving the
        // root tap as the only way to dismiss.
        if (PURE) {
            root.setBackground(null);
            mContainer.setVisibility(View.INVISIBLE);
            mClose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field, so set() must not run after this.
        unBinder.unbind();
    }

    /**
     * Called once from onViewCreated. If match is null, the views keep their layout defaults.
     */
    private void set() {
        if (PURE) {
            mContainer.setVisibility(View.GONE);
        }
        if (match == null) {
            return;
        }
        // The LEFT side fills the top widgets and the RIGHT side fills the bottom widgets
        // throughout.
        IMateInfo left = CommonPlayerPosUtils.getMateByPos(match, PlacePos.LEFT);
        IMateInfo right = CommonPlayerPosUtils.getMateByPos(match, PlacePos.RIGHT);
        mPlaceTop.setText(StringUtils.convertEmptyString(match.getCourtName()));
        mPlaceBottom.setText(StringUtils.convertEmptyString(match.getTimeName()));
        mTeamTop.setText(StringUtils.convertEmptyString(left.getTeamName()));
        mTeamBottom.setText(StringUtils.convertEmptyString(right.getTeamName()));
        if (CommonMatchUtils.isMatchGoing(match)) {
            // The cast applies before the modulo, so the parity of the data value picks the side.
            // For example, 4 gives 0 and the ball shows on top, while 3 gives 1 and it shows on
            // the bottom.
            int gatePos = (int) match.getData() % 2;
            if (gatePos == 0) {
                mBallTop.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gate_ball));
                mBallBottom.setImageDrawable(null);
            } else {
                mBallTop.setImageDrawable(null);
                mBallBottom.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.icon_gate_ball));
            }
        } else {
            mBallTop.setImageDrawable(null);
            mBallBottom.setImageDrawable(null);
        }
        // A finished or not-started match shows the side totals from the mate scores; a running
        // match sums the player totals instead.
        if (!CommonMatchUtils.isMatchGoing(match)) {
            IMateScore leftScore = CommonPlayerPosUtils.getIMateScoreByPos(match, PlacePos.LEFT);
            IMateScore rightScore = CommonPlayerPosUtils.getIMateScoreByPos(match, PlacePos.RIGHT);
            Log.e(TAG, "set: " + leftScore.getTotalScore() + "/" + rightScore.getTotalScore());
            mHistoryTop.setText(String.valueOf(leftScore.getTotalScore()));
            mHistoryBottom.setText(String.valueOf(rightScore.getTotalScore()));
        } else {
            int leftCount = 0;
            int rightCount = 0;
            // A player counts when their number is below ARG_GATE_BACKUP_PLAYER. When a backup
            // target other than -1 is set, that target replaces the player's number in the
            // comparison.
            for (int i = 0; i < left.getPlayers().size(); i++) {
                PlayerInfo playerInfo = left.getPlayers().get(i);
                if (playerInfo.getBackUp() != null && playerInfo.getBackUp().getTarget() != -1) {
                    if (playerInfo.getBackUp().getTarget() < Constants.ARG_GATE_BACKUP_PLAYER)
                        leftCount += playerInfo.getPlayerScore().getTotalScore();
                } else {
                    if (playerInfo.getNumbers() < Constants.ARG_GATE_BACKUP_PLAYER)
                        leftCount += playerInfo.getPlayerScore().getTotalScore();
                }
            }
            for (int i = 0; i < right.getPlayers().size(); i++) {
                PlayerInfo playerInfo = right.getPlayers().get(i);
                if (playerInfo.getBackUp() != null && playerInfo.getBackUp().getTarget() != -1) {
                    if (playerInfo.getBackUp().getTarget() < Constants.ARG_GATE_BACKUP_PLAYER)
                        rightCount += playerInfo.getPlayerScore().getTotalScore();
                } else {
                    if (playerInfo.getNumbers() < Constants.ARG_GATE_BACKUP_PLAYER)
                        rightCount += playerInfo.getPlayerScore().getTotalScore();
                }
            }
            mHistoryTop.setText(String.valueOf(leftCount));
            mHistoryBottom.setText(String.valueOf(rightCount));
        }

        // Builds the game numbers separated by tabs: for 3 games this gives "1\t2\t3\t". A count
        // of 0 or less leaves the string empty.
        String eachMatch = "";
        for (int i = 1; i <= match.getCutGameNum(); i++) {
            eachMatch += i + "\t";
        }
        mMatchNum.setText(StringUtils.convertEmptyString(eachMatch));
    }

    /**
     * Sets the state that set() and onResume read, then adds the dialog under TAG.
     */
    protected void show(AppCompatActivity context, boolean pure, MatchInfo matchInfo) {
        this.PURE = pure;
        this.match = matchInfo;
        super.show(context.getSupportFragmentManager(), TAG);
    }

    /**
     * For club matches this shows a toast and returns true, so the caller should skip the action;
     * for any other api, including null, it returns false.
     */
    protected boolean interceptClick() {
        if (api == APIType.API_CLUB) {
            ToastUtils.showToast(getActivity(), "俱乐部比赛暂不提供此操作");
            return true;
        }
        return false;
    }

    /**
     * Each setter keeps only the latest callback and replaces any earlier one.
     */
    @Override
    public void addFloatLayerTimerCallback(IFloatLayerTimerCallback callback) {
        timerCallback = callback;
    }

    @Override
    public void addFloatLayerEventCallback(IFloatLayerEventCallback callback) {
        eventCallback = callback;
    }
}
