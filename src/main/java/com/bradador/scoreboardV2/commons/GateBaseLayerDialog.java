/*
 * Shows a full-screen dialog summarising one match: court and time labels, both team names, a ball
 * icon on the side in play, a score total per side and a row of game numbers. show() stores the
 * pure flag and the match before the lifecycle runs: onCreate applies the style and arguments,
 * onCreateView inflates and binds, onViewCreated fills the views, onStart sets the window
 * animation and onResume sizes the window. The close button dismisses the dialog and posts a
 * sticky resume event.
 */
package com.bradador.scoreboardV2.commons;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.appcompat.app.AppCompatActivity;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bradador.badminton.utils.ScreenUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Utils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.MessageEvent;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.PlayerScore;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import org.greenrobot.eventbus.EventBus;

public class GateBaseLayerDialog extends DialogFragment implements View.OnClickListener {

    /**
     * When true the dialog is a bare overlay: the info panel and close button are hidden, the
     * background is removed and a tap anywhere on the root dismisses it.
     */
    protected boolean PURE = false;
    public static final String TAG = GateBaseLayerDialog.class.getSimpleName();
    public static final String API = APIType.class.getSimpleName();
    @BindView(R.id.ll_container)
    LinearLayout mContainer;
    @BindView(R.id.iv_close)
    View mClose;
    private Unbinder unBinder;
    private View root;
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
    protected APIType api;
    /**
     * Set only through show(); while null, set() leaves every bound view as inflated.
     */
    protected MatchInfo match;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Chaoyu_Theme_FullScreenDialog);
        // Arguments are read after show() has already set PURE, so a bundle that is present
        // overrides the flag, and a missing boolean key yields false.
        if (getArguments() != null) {
            this.PURE = getArguments().getBoolean(TAG);
            if (getArguments().containsKey(API)) {
                this.api = (APIType) getArguments().getSerializable(API);
            }
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.dialog_gate_base_layer, container, false);
        unBinder = ButterKnife.bind(this, root);
        // Only in pure mode does a tap on the root dismiss; the isShowing check skips the call
        // when the dialog is not on screen.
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

    /**
     * Fills the views right after binding, so set() sees non-null bound fields and the match
     * passed to show().
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        set();
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setWindowAnimations(R.style.Chaoyu_Theme_FullScreenDialog_Animation);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ScreenUtils.getScreenWidth(getActivity());
            // Full width, height minus the status bar, centred: a 1920-pixel screen with a
            // 72-pixel status bar gives a 1848-pixel window.
            lp.height = ScreenUtils.getScreenHeight(getActivity()) - ScreenUtils.getStatusBarHeight(getActivity());
            window.setAttributes(lp);
        }
        // Runs on every resume; the container becomes INVISIBLE here, replacing the GONE from
        // set(), so it keeps its layout space while hidden.
        if (PURE) {
            root.setBackground(null);
            mContainer.setVisibility(View.INVISIBLE);
            mClose.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view and detaches the close listener, so set() must not run after
        // this.
        unBinder.unbind();
    }

    private void set() {
        if (PURE) {
            mContainer.setVisibility(View.GONE);
        }
        if (match != null) {
            final IMateInfo mateOne = Utils.getMateByPos(match, PlacePos.LEFT);
            final IMateInfo mateTwo = Utils.getMateByPos(match, PlacePos.RIGHT);
            mPlaceTop.setText(StringUtils.convertEmptyString(match.getCourtName()));
            mPlaceBottom.setText(StringUtils.convertEmptyString(match.getTimeName()));
            mTeamTop.setText(StringUtils.convertEmptyString(mateOne.getTeamName()));
            mTeamBottom.setText(StringUtils.convertEmptyString(mateTwo.getTeamName()));
            if (Utils.isMatchGoing(match)) {
                // The match data is cast to int and its parity picks the ball side: 4 puts the
                // icon on top, 3 on the bottom, and the other image is cleared.
                int position = (int) match.getData();
                if (position % 2 == 0) {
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
            // A match not in progress shows the stored per-side totals; a running one sums live
            // player scores instead.
            if (!Utils.isMatchGoing(match)) {
                IMateScore mateScoreOne = Utils.getMateScoreByPos(match, PlacePos.LEFT);
                IMateScore mateScoreTwo = Utils.getMateScoreByPos(match, PlacePos.RIGHT);
                Log.e(TAG, "set: " + mateScoreOne.getTotalScore() + "/" + mateScoreTwo.getTotalScore());
                mHistoryTop.setText(String.valueOf(mateScoreOne.getTotalScore()));
                mHistoryBottom.setText(String.valueOf(mateScoreTwo.getTotalScore()));
            } else {
                int score_one = 0;
                int score_two = 0;
                for (int i = 0; i < mateOne.getPlayers().size(); i++) {
                    PlayerInfo info = mateOne.getPlayers().get(i);
                    // The effective number is the backup's target when a backup exists with a
                    // target other than -1, else the player's own number; only players whose
                    // effective number is below ARG_GATE_BACKUP_PLAYER add their score, so a
                    // player whose backup target is at or above it is left out.
                    if ((info.getBackUp() != null && info.getBackUp().getTarget() != -1 ?info.getBackUp().getTarget():info.getNumbers()) < Constants.ARG_GATE_BACKUP_PLAYER) {
                        PlayerScore score = info.getPlayerScore();
                        score_one += score.getTotalScore();
                    }
                }
                for (int i = 0; i < mateTwo.getPlayers().size(); i++) {
                    PlayerInfo info = mateTwo.getPlayers().get(i);
                    if ((info.getBackUp() != null && info.getBackUp().getTarget() != -1 ?info.getBackUp().getTarget():info.getNumbers()) < Constants.ARG_GATE_BACKUP_PLAYER) {
                        PlayerScore score = info.getPlayerScore();
                        score_two += score.getTotalScore();
                    }
                }
                mHistoryTop.setText(String.valueOf(score_one));
                mHistoryBottom.setText(String.valueOf(score_two));
            }
            String matchNum = "";
            // Each game number is followed by a tab: getCutGameNum() of 3 gives "1\t2\t3\t", and 0
            // or less leaves the string empty.
            for (int i = 1; i <= match.getCutGameNum(); i++) {
                matchNum += i + "\t";
            }
            mMatchNum.setText(StringUtils.convertEmptyString(matchNum));
        }
    }

    @OnClick(R.id.iv_close)
    @Override
    public void onClick(View view) {
        // Only the close button is handled; both the class-level listener and the binding route
        // clicks here.
        switch (view.getId()) {
            case R.id.iv_close:
                // Dismissal comes first, then the event is posted sticky, so a subscriber that
                // registers later still receives the latest one.
                dismissAllowingStateLoss();
                //重置基板
                EventBus.getDefault().postSticky(new MessageEvent(Constants.MSG_LED_RESUME));
                break;
        }
    }

    protected void show(AppCompatActivity context, boolean pure, MatchInfo match) {
        // Fields are set before the transaction so they are in place when onViewCreated calls
        // set(); arguments read in onCreate may still replace PURE.
        this.PURE = pure;
        this.match = match;
        super.show(context.getSupportFragmentManager(), TAG);
    }
}
