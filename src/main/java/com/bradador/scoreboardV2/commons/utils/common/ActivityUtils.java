/*
 * Fills scoreboard text views and colour swatches from a MatchInfo, placing each mate's figures in
 * the "one" (left) or "two" (right) slot according to that mate's PlacePos rather than its mate
 * order. Each method works on its own: it reads the match, works out left and right values in
 * locals, then writes them into the views it is given, with no shared state and no required call
 * order. fillMateScores and fillMateScoresForTennis show points and game counts, the team-name
 * methods show names and optional cloth colours, and fillMatchScoresForTennis counts sub-game wins
 * in the current game.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bradador.badminton.model.ScoreSeriesDTO;
import com.bradador.badminton.utils.AppUtils;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisScoreUtils;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import org.apache.commons.lang3.tuple.Pair;

public class ActivityUtils {
    /**
     * Returns the left and right point totals as (left, right), which are the same values written
     * into mScoreOne and mScoreTwo.
     */
    public static Pair<Integer, Integer> fillMateScores(MatchInfo matchInfo, TextView mNum, TextView mScoreOne, TextView mScoreTwo, TextView mMatchScoreOne, TextView mMatchScoreTwo, TextView mBattleScoreOne, TextView mBattleScoreTwo) {
        int matchScoreOne = 0;
        int matchScoreTwo = 0;
        int mateScoreOne = 0;
        int mateScoreTwo = 0;
        int battleScoreOne = 0;
        int battleScoreTwo = 0;
        mNum.setText(String.valueOf(matchInfo.getBallInfo().getExchangeNum()));
        // Mate one is checked first and mate two second, so if both report the same side, mate
        // two's values overwrite it; a mate with neither LEFT nor RIGHT leaves its slot at 0.
        if (matchInfo.getMateScoreOne().getPosition() == PlacePos.LEFT) {
            mateScoreOne = matchInfo.getMateScoreOne().getTotalScore();
            matchScoreOne = matchInfo.getMateScoreOne().getMatchScore();
            battleScoreOne = matchInfo.getBattleScoreOne();
        } else if (matchInfo.getMateScoreOne().getPosition() == PlacePos.RIGHT) {
            mateScoreTwo = matchInfo.getMateScoreOne().getTotalScore();
            matchScoreTwo = matchInfo.getMateScoreOne().getMatchScore();
            battleScoreTwo = matchInfo.getBattleScoreOne();
        }
        if (matchInfo.getMateScoreTwo().getPosition() == PlacePos.LEFT) {
            mateScoreOne = matchInfo.getMateScoreTwo().getTotalScore();
            matchScoreOne = matchInfo.getMateScoreTwo().getMatchScore();
            battleScoreOne = matchInfo.getBattleScoreTwo();
        } else if (matchInfo.getMateScoreTwo().getPosition() == PlacePos.RIGHT) {
            mateScoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
            matchScoreTwo = matchInfo.getMateScoreTwo().getMatchScore();
            battleScoreTwo = matchInfo.getBattleScoreTwo();
        }
        mScoreOne.setText(String.valueOf(mateScoreOne));
        mScoreTwo.setText(String.valueOf(mateScoreTwo));
        mMatchScoreOne.setText(String.valueOf(matchScoreOne));
        mMatchScoreTwo.setText(String.valueOf(matchScoreTwo));
        mBattleScoreOne.setText(String.valueOf(battleScoreOne));
        mBattleScoreTwo.setText(String.valueOf(battleScoreTwo));
        ScoreSeriesDTO scoreSeries = matchInfo.getScoreSeries();
        int gamePoint = scoreSeries.getScoreGoal();
        // A side is shown in red once it is one point or less from the goal; with a goal of 21, a
        // score of 20 gives 21 >= 21 and turns red, while 19 stays white.
        if (mateScoreOne + 1 >= gamePoint) {
            mScoreOne.setTextColor(Color.RED);
        } else {
            mScoreOne.setTextColor(Color.WHITE);
        }
        if (mateScoreTwo + 1 >= gamePoint) {
            mScoreTwo.setTextColor(Color.RED);
        } else {
            mScoreTwo.setTextColor(Color.WHITE);
        }
        // With a wins goal of 1 or less, the game counts written above are blanked, so a
        // single-game series shows no game score.
        if (scoreSeries.getWinsGoal() <= 1) {
            mMatchScoreOne.setText("");
            mMatchScoreTwo.setText("");
        }
        // Battle scores are written first and then cleared here unless the config reports a race
        // group, so only race groups keep them visible.
        if (!matchInfo.getConfig().checkIsRaceGroup()) {
            mBattleScoreOne.setText("");
            mBattleScoreTwo.setText("");
        }
        return Pair.of(mateScoreOne, mateScoreTwo);
    }

    /**
     * Uses the same left/right mapping as fillMateScores, but formats points through
     * TennisScoreUtils and puts the game counts into the battle views; it has no colour, blanking
     * or return value.
     */
    public static void fillMateScoresForTennis(MatchInfo matchInfo, TextView mNum, TextView mScoreOne, TextView mScoreTwo, TextView mBattleScoreOne, TextView mBattleScoreTwo) {
        int matchScoreOne = 0;
        int matchScoreTwo = 0;
        int mateScoreOne = 0;
        int mateScoreTwo = 0;
        mNum.setText(String.valueOf(matchInfo.getBallInfo().getExchangeNum()));
        if (matchInfo.getMateScoreOne().getPosition() == PlacePos.LEFT) {
            mateScoreOne = matchInfo.getMateScoreOne().getTotalScore();
            matchScoreOne = matchInfo.getMateScoreOne().getMatchScore();
        } else if (matchInfo.getMateScoreOne().getPosition() == PlacePos.RIGHT) {
            mateScoreTwo = matchInfo.getMateScoreOne().getTotalScore();
            matchScoreTwo = matchInfo.getMateScoreOne().getMatchScore();
        }
        if (matchInfo.getMateScoreTwo().getPosition() == PlacePos.LEFT) {
            mateScoreOne = matchInfo.getMateScoreTwo().getTotalScore();
            matchScoreOne = matchInfo.getMateScoreTwo().getMatchScore();
        } else if (matchInfo.getMateScoreTwo().getPosition() == PlacePos.RIGHT) {
            mateScoreTwo = matchInfo.getMateScoreTwo().getTotalScore();
            matchScoreTwo = matchInfo.getMateScoreTwo().getMatchScore();
        }
        // The arguments swap for the second view, so each side's text is built from its own score
        // first and its opponent's second.
        mScoreOne.setText(TennisScoreUtils.mDisplayScore(matchInfo, mateScoreOne, mateScoreTwo));
        mScoreTwo.setText(TennisScoreUtils.mDisplayScore(matchInfo, mateScoreTwo, mateScoreOne));
        mBattleScoreOne.setText(String.valueOf(matchScoreOne));
        mBattleScoreTwo.setText(String.valueOf(matchScoreTwo));
    }

    /**
     * Unlike fillTeamNames, this ignores position: slot one always shows getMateOne and slot two
     * always shows getMateTwo.
     */
    public static void fillTeamNamesForScoreResult(MatchInfo matchInfo, TextView mTeamOneName, TextView mTeamTwoName, View mTeamOneColor, View mTeamTwoColor) {
        IMateInfo mate1 = matchInfo.getMateOne();
        IMateInfo mate2 = matchInfo.getMateTwo();
        String teamNameOne = "";
        String teamColorOne = "";
        String teamNameTwo = "";
        String teamColorTwo = "";
        teamNameOne = StringUtils.convertEmptyString(mate1.getTeamName());
        teamColorOne = StringUtils.convertEmptyString(mate1.getTeamColor());
        teamNameTwo = StringUtils.convertEmptyString(mate2.getTeamName());
        teamColorTwo = StringUtils.convertEmptyString(mate2.getTeamColor());
        mTeamOneName.setText(teamNameOne);
        mTeamTwoName.setText(teamNameTwo);
        // The rule is cast to MatchLimit. Swatches are shown only when a rule is present, it asks
        // for cloth colour, and both colours are non-empty; otherwise both are made transparent
        // and GONE, so they never show one without the other.
        MatchLimit rule = (MatchLimit) matchInfo.getConfig().getRule();
        if (rule != null && rule.isNeedClothColor() && !teamColorOne.isEmpty() && !teamColorTwo.isEmpty()) {
            mTeamOneColor.setBackgroundColor(AppUtils.getTeamColor(teamColorOne));
            mTeamTwoColor.setBackgroundColor(AppUtils.getTeamColor(teamColorTwo));
            mTeamOneColor.setVisibility(View.VISIBLE);
            mTeamTwoColor.setVisibility(View.VISIBLE);
        } else {
            mTeamOneColor.setBackgroundColor(Color.parseColor("#00000000"));
            mTeamTwoColor.setBackgroundColor(Color.parseColor("#00000000"));
            mTeamOneColor.setVisibility(View.GONE);
            mTeamTwoColor.setVisibility(View.GONE);
        }
    }

    /**
     * Places names and colours by PlacePos like fillMateScores, so after a side change the names
     * follow the players; the swatch rule is the same as in fillTeamNamesForScoreResult.
     */
    public static void fillTeamNames(MatchInfo matchInfo, TextView mTeamOneName, TextView mTeamTwoName, View mTeamOneColor, View mTeamTwoColor) {
        IMateInfo mate1 = matchInfo.getMateOne();
        IMateInfo mate2 = matchInfo.getMateTwo();
        String teamNameOne = "";
        String teamColorOne = "";
        String teamNameTwo = "";
        String teamColorTwo = "";
        if (mate1.getPosition() == PlacePos.LEFT) {
            teamNameOne = StringUtils.convertEmptyString(mate1.getTeamName());
            teamColorOne = StringUtils.convertEmptyString(mate1.getTeamColor());
        } else if (mate1.getPosition() == PlacePos.RIGHT) {
            teamNameTwo = StringUtils.convertEmptyString(mate1.getTeamName());
            teamColorTwo = StringUtils.convertEmptyString(mate1.getTeamColor());
        }
        if (mate2.getPosition() == PlacePos.LEFT) {
            teamNameOne = StringUtils.convertEmptyString(mate2.getTeamName());
            teamColorOne = StringUtils.convertEmptyString(mate2.getTeamColor());
        } else if (mate2.getPosition() == PlacePos.RIGHT) {
            teamNameTwo = StringUtils.convertEmptyString(mate2.getTeamName());
            teamColorTwo = StringUtils.convertEmptyString(mate2.getTeamColor());
        }
        mTeamOneName.setText(teamNameOne);
        mTeamTwoName.setText(teamNameTwo);
        MatchLimit rule = (MatchLimit) matchInfo.getConfig().getRule();
        if (rule != null && rule.isNeedClothColor() && !teamColorOne.isEmpty() && !teamColorTwo.isEmpty()) {
            mTeamOneColor.setBackgroundColor(AppUtils.getTeamColor(teamColorOne));
            mTeamTwoColor.setBackgroundColor(AppUtils.getTeamColor(teamColorTwo));
            mTeamOneColor.setVisibility(View.VISIBLE);
            mTeamTwoColor.setVisibility(View.VISIBLE);
        } else {
            mTeamOneColor.setBackgroundColor(Color.parseColor("#00000000"));
            mTeamTwoColor.setBackgroundColor(Color.parseColor("#00000000"));
            mTeamOneColor.setVisibility(View.GONE);
            mTeamTwoColor.setVisibility(View.GONE);
        }
    }

    public static void fillMatchScoresForTennis(MatchInfo matchInfo, TextView mMatchScoreOne, TextView mMatchScoreTwo) {
        // The current game number is treated as 1-based, so game 1 reads element 0.
        GameScoreInfo game = matchInfo.getScores().get(matchInfo.getCutGameNum() - 1);
        int matchScoreOne = 0;
        int matchScoreTwo = 0;
        // Each map entry holds one sub-game result, and a side wins an entry by having the higher
        // score; with mate one on the left, entries (6,4), (3,6) and (2,2) give 1 to 1, as the tie
        // counts for neither side.
        for (Integer i : game.getRacketGameScoreInfoMaps().keySet()) {
            int score1 = 0;
            int score2 = 0;
            RacketGameScoreInfo ball = game.getRacketGameScoreInfoMaps().get(i);
            if (matchInfo.getMateScoreOne().getPosition() == PlacePos.LEFT) {
                score1 = ball.getScoreOne();
            } else if (matchInfo.getMateScoreOne().getPosition() == PlacePos.RIGHT) {
                score2 = ball.getScoreOne();
            }

            if (matchInfo.getMateScoreTwo().getPosition() == PlacePos.LEFT) {
                score1 = ball.getScoreTwo();
            } else if (matchInfo.getMateScoreTwo().getPosition() == PlacePos.RIGHT) {
                score2 = ball.getScoreTwo();
            }
            if (score1 > score2) {
                matchScoreOne++;
            }
            if (score2 > score1) {
                matchScoreTwo++;
            }
        }
        mMatchScoreOne.setText(matchScoreOne + "");
        mMatchScoreTwo.setText(matchScoreTwo + "");
    }
}
