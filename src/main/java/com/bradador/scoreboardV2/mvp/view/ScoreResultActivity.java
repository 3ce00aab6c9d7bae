/*
 * Shows the final result of a match passed in through the launch intent and collects signatures
 * for it. open() packs the MatchInfo and a clean-mode flag into the intent. onCreate binds the
 * views, getData() reads the extras back, and set() fills the player columns, the per-game
 * history, title, description and score, then decides which signature buttons appear. Each
 * signature button opens SignDialog to sign or, once a path is recorded for that type, to show the
 * saved picture. A signing dialog reports back through onDismiss, which stores the path in paths
 * and refreshes the button labels.
 */
package com.bradador.scoreboardV2.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.utils.FileUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.ActivitySystemBarUtil;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.common.ActivityUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonTextUtils;
import com.bradador.scoreboardV2.commons.utils.common.MatchAppSportUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRuleUtils;
import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.dialoglayer.SignDialog;
import com.bradador.scoreboardV2.dialoglayer.gate.GateInfoDialogFloatingLayer;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Registered as the dismiss listener of signing dialogs, so a finished signature updates this
 * screen.
 */
public class ScoreResultActivity extends BaseActivity implements SignDialog.onDismissListener {

    private static final String TAG = ScoreResultActivity.class.getSimpleName();

    @BindView(R.id.ll_left_container)
    LinearLayout mLeftPlayers;
    @BindView(R.id.ll_right_container)
    LinearLayout mRightPlayers;
    @BindView(R.id.ll_center_container)
    LinearLayout mHistory;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_desc)
    TextView mDesc;
    @BindView(R.id.tv_score)
    TextView mScore;
    @BindView(R.id.tv_win_sign)
    TextView mWinSign;
    @BindView(R.id.tv_fail_sign)
    TextView mFailSign;
    @BindView(R.id.tv_referee_sign)
    TextView mRefereeSign;
    @BindView(R.id.tv_copy_referee_sign)
    TextView mCopyRefereeSign;
    @BindView(R.id.tv_record_referee_sign)
    TextView mRecordRefereeSign;
    @BindView(R.id.tv_close)
    TextView mClose;
    @BindView(R.id.tv_team_one_name)
    TextView mTeamOneName;
    @BindView(R.id.tv_team_two_name)
    TextView mTeamTwoName;
    @BindView(R.id.v_team_one_color)
    View mTeamOneColor;
    @BindView(R.id.v_team_two_color)
    View mTeamTwoColor;
    /**
     * Stays null when the intent has no match or reading it fails; set() then returns before
     * filling any view.
     */
    private MatchInfo match;
    /**
     * Taken from the match rule cast to MatchLimit; keeps its default of true if that read throws.
     */
    private boolean isNeedSign = true;
    /**
     * Read from the "clean_mode" extra written by open().
     */
    private boolean clean = false;    //为true时不显示签名按钮，只显示结果
    /**
     * Built on first use and shared by every player view added to either side.
     */
    private LinearLayout.LayoutParams playerParams;
    /**
     * Built on first use and shared by every history row.
     */
    private LinearLayout.LayoutParams scoreParams;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setOrientation();
        ActivitySystemBarUtil.hideAll(this);
        setContentView(R.layout.activity_score_result);
        // Binding looks views up in the inflated layout, so it must follow setContentView; getData
        // must run before set, which reads match, clean and isNeedSign.
        ButterKnife.bind(this);
        getData();
        set();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Runs FileUtils.deleteDir once the parent teardown has finished.
        clear();
    }

    @Override
    @OnClick({R.id.tv_title, R.id.tv_win_sign, R.id.tv_fail_sign, R.id.tv_referee_sign, R.id.tv_copy_referee_sign, R.id.tv_record_referee_sign, R.id.tv_close, R.id.iv_action_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_action_back:
            case R.id.tv_close:
                // Back and close both report the closing through MatchAppSportUtils.signClosed
                // before finishing, whether or not anyone has signed.
                MatchAppSportUtils.signClosed(match);
                finish();
                break;
            case R.id.tv_win_sign:
                // Signed means paths holds a non-empty path for this type; the same view-or-sign
                // choice repeats for all five signature types.
                if (isWinSigned()) {
                    showPicDialog(SignDialog.WIN_SIGN, paths.get(SignDialog.WIN_SIGN));   //已签名，查看签名即可
                } else {
                    showSignDialog(SignDialog.WIN_SIGN);
                }
                break;
            case R.id.tv_fail_sign:
                if (isFailSigned()) {
                    showPicDialog(SignDialog.FAILED_SIGN, paths.get(SignDialog.FAILED_SIGN));   //已签名，查看签名即可
                } else {
                    showSignDialog(SignDialog.FAILED_SIGN);
                }
                break;
            case R.id.tv_referee_sign:
                if (isRefereeSigned()) {
                    showPicDialog(SignDialog.REFEREE_SIGN, paths.get(SignDialog.REFEREE_SIGN));   //已签名，查看签名即可
                } else {
                    showSignDialog(SignDialog.REFEREE_SIGN);
                }
                break;
            case R.id.tv_copy_referee_sign:
                if (isCopyRefereeSigned()) {
                    showPicDialog(SignDialog.COPY_REFEREE_SIGN, paths.get(SignDialog.COPY_REFEREE_SIGN));   //已签名，查看签名即可
                } else {
                    showSignDialog(SignDialog.COPY_REFEREE_SIGN);
                }
                break;
            case R.id.tv_record_referee_sign:
                if (isRecordRefereeSigned()) {
                    showPicDialog(SignDialog.RECORD_REFEREE_SIGN, paths.get(SignDialog.RECORD_REFEREE_SIGN));   //已签名，查看签名即可
                } else {
                    showSignDialog(SignDialog.RECORD_REFEREE_SIGN);
                }
                break;
            case R.id.tv_title: {
                // Only gate races open the info layer; for any other race a title tap does
                // nothing.
                if (match.getConfig().getRaceType() == RaceType.GATE) {
                    GateInfoDialogFloatingLayer dialog = new GateInfoDialogFloatingLayer(false, Constants.DIALOG_GATE_INFO, APIType.API_RACE);
                    dialog.show(this, match, null);
                }
            }
            break;
            default:
                break;
        }
    }

    private void getData() {
        // Any failure here, such as missing extras or a rule that is not a MatchLimit, is only
        // logged; fields read before the failure keep their new values, the rest keep their
        // defaults.
        try {
            Bundle extras = getIntent().getExtras();
            match = (MatchInfo) extras.getSerializable(TAG);
            clean = extras.getBoolean("clean_mode", false);
            isNeedSign = ((MatchLimit) match.getConfig().getRule()).isNeedSign();
        } catch (Exception e) {
            Log.e(TAG, "getData error! ", e);
        }
    }

    private void set() {
        if (match == null) return;
        IMateInfo eventTeamOne = match.getMateOne();
        IMateInfo eventTeamTwo = match.getMateTwo();

        // Gate and volley put one entry per side, built from the team avatar and name; other races
        // add every player of each side. The check-in state comes from the side, not from each
        // player.
        if (match.getConfig().getRaceType() == RaceType.GATE
                || match.getConfig().getRaceType() == RaceType.VOLLEY
        ) {
            PlayerInfo teamOnePlayer = new PlayerInfo();
            teamOnePlayer.setPic(StringUtils.convertEmptyString(eventTeamOne.getTeamAvatar()));
            teamOnePlayer.setName(eventTeamOne.getTeamName());
            addPlayer(mLeftPlayers, teamOnePlayer, eventTeamOne.getIsCheckIn());
            PlayerInfo teamTwoPlayer = new PlayerInfo();
            teamTwoPlayer.setPic(StringUtils.convertEmptyString(eventTeamTwo.getTeamAvatar()));
            teamTwoPlayer.setName(eventTeamTwo.getTeamName());
            addPlayer(mRightPlayers, teamTwoPlayer, eventTeamTwo.getIsCheckIn());
        } else {
            List<PlayerInfo> playersOne = eventTeamOne.getPlayers();
            List<PlayerInfo> playersTwo = eventTeamTwo.getPlayers();
            for (PlayerInfo info : playersOne) {
                addPlayer(mLeftPlayers, info, eventTeamOne.getIsCheckIn());
            }
            for (PlayerInfo info : playersTwo) {
                addPlayer(mRightPlayers, info, eventTeamTwo.getIsCheckIn());
            }
        }

        // Rows are added in score-list order, so index i is labelled as game i+1.
        List<GameScoreInfo> list = match.getScores();
        for (int i = 0; i < list.size(); i++) {
            addHistory(match, list.get(i), i);
        }
        mWinSign.setSelected(true);
        mFailSign.setSelected(true);
        mRefereeSign.setSelected(true);
        mCopyRefereeSign.setSelected(true);
        mRecordRefereeSign.setSelected(true);
        mClose.setSelected(true);

        mTitle.setText(StringUtils.convertEmptyString(match.getItemInfo().getItemName()));
        mDesc.setText(CommonTextUtils.getResultDesc(match));
        ActivityUtils.fillTeamNamesForScoreResult(match, mTeamOneName, mTeamTwoName, mTeamOneColor, mTeamTwoColor);
        if (match.getConfig().getRaceType() == RaceType.GATE) {
            mScore.setText(CommonTextUtils.getGateScoreResult(match));
        } else {
            mScore.setText(CommonTextUtils.getScoreResult(match));
        }
        // Winner, loser and referee buttons appear only when not in clean mode and the rule asks
        // for signatures.
        mWinSign.setVisibility(!clean && isNeedSign ? View.VISIBLE : View.GONE);
        mFailSign.setVisibility(!clean && isNeedSign ? View.VISIBLE : View.GONE);
        mRefereeSign.setVisibility(!clean && isNeedSign ? View.VISIBLE : View.GONE);
        // Gate races also show the second referee and recorder buttons, but the next check hides
        // them again when in clean mode or when no signing is needed.
        if (match.getConfig().getRaceType() == RaceType.GATE) {
            mRefereeSign.setText("主裁签名");
            mCopyRefereeSign.setVisibility(View.VISIBLE);
            mRecordRefereeSign.setVisibility(View.VISIBLE);
        }
        if (clean || !isNeedSign) {   //无需签名时不显示签名按钮
            mCopyRefereeSign.setVisibility(View.GONE);
            mRecordRefereeSign.setVisibility(View.GONE);
        }

        // Sets every button label from paths; runs after the visibility choices and again after
        // each signature.
        resetButtonText();

        //比分相同时给门球胜方加一分
        try {
            // Only runs when both totals are equal. For example, at 5:5 with getGateScoreWinner
            // returning 1, side one's first player and side one's total each gain one, giving 6:5.
            // Any other return leaves the totals alone, and any exception, such as a side with no
            // players, is swallowed.
            if (match.getMateScoreOne().getTotalScore() != match.getMateScoreTwo().getTotalScore()) {
                return;
            }
            int winTeam = GateballRuleUtils.getGateScoreWinner(match);
            if (winTeam == 1) {
                int playerScore = match.getMateOne().getPlayers().get(0).getPlayerScore().getTotalScore();
                match.getMateOne().getPlayers().get(0).getPlayerScore().setTotalScore(playerScore + 1);
                match.getMateScoreOne().setTotalScore(match.getMateScoreOne().getTotalScore() + 1);
            }
            if (winTeam == 2) {
                int playerScore = match.getMateTwo().getPlayers().get(0).getPlayerScore().getTotalScore();
                match.getMateTwo().getPlayers().get(0).getPlayerScore().setTotalScore(playerScore + 1);
                match.getMateScoreTwo().setTotalScore(match.getMateScoreTwo().getTotalScore() + 1);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Adds one VMember view for the player to the given column, passing the side's check-in value
     * through setCheck.
     */
    private void addPlayer(LinearLayout linearLayout, PlayerInfo player, int isCheckIn) {
        if (playerParams == null) {
            playerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so the gap between members does not scale with screen
            // density.
            playerParams.setMargins(3, 0, 3, 0);
        }
        VMember member = VMember.createForBadminton(this);
        member.setPlayer(player);
        member.setCheck(isCheckIn);
        member.setCheckDone(true);
        linearLayout.addView(member, playerParams);
    }

    /**
     * Builds one text row per game and appends it to the centre column; gate races get no rows at
     * all.
     */
    private void addHistory(MatchInfo match, GameScoreInfo info, int position) {
        if (this.match.getConfig().getRaceType() == RaceType.GATE) {
            return;
        }
        if (scoreParams == null) {
            scoreParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scoreParams.setMargins(3, 3, 3, 3);
        }
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        textView.setGravity(Gravity.LEFT);
        textView.setTextColor(Color.WHITE);
        if (this.match.getConfig().getRaceType() != RaceType.TENNIS) {
            // Non-tennis rows read like "第2局\t21:18", taken straight from the game's two scores.
            textView.setText("第" + (position + 1) + "局\t" + info.getScoreOne() + ":" + info.getScoreTwo());
        } else {
            // For tennis the row counts the sets each side won inside this entry's racket map;
            // drawn entries count for neither side. For example, sub-scores 6:4, 3:6 and 6:2 give
            // the row "第1盘\t2:1".
            int wonScoreOne = 0;
            int wonScoreTwo = 0;
            Iterator iterator = info.getRacketGameScoreInfoMaps().keySet().iterator();
            while (iterator.hasNext()) {
                Integer key = (Integer) iterator.next();
                RacketGameScoreInfo racketGameScoreInfo = info.getRacketGameScoreInfoMaps().get(key);
                int scoreOne = racketGameScoreInfo.getScoreOne();
                int scoreTwo = racketGameScoreInfo.getScoreTwo();
                if (scoreOne > scoreTwo) {
                    wonScoreOne++;
                }
                if (scoreTwo > scoreOne) {
                    wonScoreTwo++;
                }
            }
            // When no entry was won by either side, for example with an empty map, the row falls
            // back to the match totals of both sides.
            if (wonScoreOne == 0 && wonScoreTwo == 0) {
                wonScoreOne = match.getMateScoreOne().getTotalScore();
                wonScoreTwo = match.getMateScoreTwo().getTotalScore();
            }
            textView.setText("第" + (position + 1) + "盘\t" + wonScoreOne + ":" + wonScoreTwo);
        }
        mHistory.setGravity(Gravity.LEFT);
        mHistory.addView(textView, scoreParams);
    }

    /**
     * Opens SignDialog in signing mode and registers this activity, so onDismiss receives the type
     * and saved path.
     */
    private void showSignDialog(int type) {
        SignDialog dialog = new SignDialog(match, type);
        dialog.addOnDismissListener(this);
        dialog.show(getSupportFragmentManager(), SignDialog.class.getSimpleName());
    }

    /**
     * Opens SignDialog in viewing mode for an existing file; no listener is added, so viewing
     * never changes paths.
     */
    private void showPicDialog(int type, String filePath) {
        new SignDialog(match, type, filePath).show(getSupportFragmentManager(), SignDialog.class.getSimpleName());
    }

    /**
     * Launches this screen. A null context returns silently and a null match shows a toast
     * instead. The bundle keys TAG and "clean_mode" must match what getData reads.
     */
    public static void open(Context context, MatchInfo match, boolean cleanMode) {
        if (context == null) {
            return;
        }
        if (match == null) {
            ToastUtils.showToast(context, Error._message(Error.DATA_NOT_COMPELTE));
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, ScoreResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(TAG, match);
        bundle.putBoolean("clean_mode", cleanMode);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Maps a SignDialog type to the file path of its latest signature; only onDismiss writes to
     * it.
     */
    private Map<Integer, String> paths = new HashMap<>();

    /**
     * Keeps only the newest path for each type, so signing again replaces the old entry, then
     * refreshes the labels.
     */
    @Override
    public void onDismiss(int type, String path) {
        if (paths.containsKey(type)) {
            paths.remove(type);
        }
        paths.put(type, path);
        resetButtonText();
    }

    /**
     * Picks the side labels and then appends a signed or unsigned suffix to each of the five
     * buttons according to paths.
     */
    private void resetButtonText() {
        String win;
        String fail;
        // In a gate race whose win judge is JUDGE_EQUAL_WIN, the sides are labelled first-attack
        // and second-attack instead of winner and loser.
        if (isGateEqualEnd()) {
            win = "先攻方";   //门球赛，平局强制先攻为win
            fail = "后攻方";    //门球赛，平局强制后攻为fail
        } else {
            win = "胜方";
            fail = "负方";
        }

        mWinSign.setText(!isWinSigned() ? win + "签名" : win + "已签名");
        mFailSign.setText(!isFailSigned() ? fail + "签名" : fail + "已签名");

        if (isRefereeSigned()) {
            // Gate races name the main referee; other races use the plain referee label.
            mRefereeSign.setText(match.getConfig().getRaceType() == RaceType.GATE ? "主裁已签名" : "裁判已签名");
        } else {
            mRefereeSign.setText(match.getConfig().getRaceType() == RaceType.GATE ? "主裁签名" : "裁判签名");
        }
        mCopyRefereeSign.setText(!isCopyRefereeSigned() ? "副裁签名" : "副裁已签名");
        mRecordRefereeSign.setText(!isRecordRefereeSigned() ? "记录员签名" : "记录员已签名");
    }

    private void clear() {
        FileUtils.deleteDir();
    }

    private boolean isGateEqualEnd() {
        // A missing config or overtime info throws here; the exception is logged and the result is
        // false.
        try {
            if (match.getConfig().getRaceType() == RaceType.GATE && match.getOverTimeInfo().getWinJudge() == Constants.JUDGE_EQUAL_WIN) {
                return true;
            }
        } catch (Exception e) {
            Log.e(SignDialog.class.getSimpleName(), "isGateEqualEnd: " + e.toString(), e);
        }
        return false;
    }

    /**
     * True only when the type has an entry with a non-empty path; the four checks below apply the
     * same rule to their own types.
     */
    private boolean isWinSigned() {
        return paths != null && paths.containsKey(SignDialog.WIN_SIGN) && !paths.get(SignDialog.WIN_SIGN).isEmpty();
    }

    private boolean isFailSigned() {
        return paths != null && paths.containsKey(SignDialog.FAILED_SIGN) && !paths.get(SignDialog.FAILED_SIGN).isEmpty();
    }

    private boolean isRefereeSigned() {
        return paths != null && paths.containsKey(SignDialog.REFEREE_SIGN) && !paths.get(SignDialog.REFEREE_SIGN).isEmpty();
    }

    private boolean isCopyRefereeSigned() {
        return paths != null && paths.containsKey(SignDialog.COPY_REFEREE_SIGN) && !paths.get(SignDialog.COPY_REFEREE_SIGN).isEmpty();
    }

    private boolean isRecordRefereeSigned() {
        return paths != null && paths.containsKey(SignDialog.RECORD_REFEREE_SIGN) && !paths.get(SignDialog.RECORD_REFEREE_SIGN).isEmpty();
    }

}
