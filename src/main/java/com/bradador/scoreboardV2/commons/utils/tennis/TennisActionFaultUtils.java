/*
 * Counts serve faults through the number shown in a TextView and awards the point on the second
 * one. Both public entry points run the same logic. At "0" the view becomes "1", the match is
 * marked ONE_FAULT and listeners are notified. At "1" the view returns to "0", the match is marked
 * TWO_FAULT, the point goes to the side opposite the ball holder, and both flags are then reset to
 * NORMAL. Any other number leaves everything unchanged, and text that is not an integer makes
 * parseInt throw.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import android.widget.TextView;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.FaultType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.ScoreType;
import com.bradador.scoreboardV2.mvp.contract.IAddScore;
import com.bradador.scoreboardV2.mvp.contract.ITennisContract;

public class TennisActionFaultUtils {
    public static void fault(
            MatchInfo matchInfo, ITennisContract mContract, TextView mFaultNum) {
        commonFault(matchInfo, mContract, mFaultNum);
    }

    public static void footFault(
            MatchInfo matchInfo, ITennisContract mContract, TextView mFaultNum) {
        commonFault(matchInfo, mContract, mFaultNum);
    }

    private static void commonFault(
            MatchInfo matchInfo, ITennisContract mContract, TextView mFaultNum) {
        String faultNumStr = mFaultNum.getText().toString();
        // The on-screen text is the only fault counter, so the TextView must always hold a plain
        // integer.
        int faultNum = Integer.parseInt(faultNumStr);
        if (faultNum == 0) {
            mFaultNum.setText("1");
            matchInfo.setFaultType(FaultType.ONE_FAULT);
            CommonEventNotify.notifyMatchInfoChanged();
        } else if (faultNum == 1) {
            mFaultNum.setText("0");
            // TWO_FAULT is set before the score call so the score callback can see it; it is reset
            // to NORMAL right after.
            matchInfo.setScoreType(ScoreType.TWO_FAULT);
            matchInfo.setFaultType(FaultType.TWO_FAULT);
            addOppositeScoreOfBallPlayer(matchInfo, mContract);
        }
    }

    private static void addOppositeScoreOfBallPlayer(
            MatchInfo matchInfo, IAddScore iAddScore) {
        PlacePos placePos = matchInfo.getBallInfo().getPosition();
        // The mirror of the ace rule: a left-side ball position gives the point to the right, and
        // any other position gives it to the left.
        if (placePos == PlacePos.LEFT_BOTTOM || placePos == PlacePos.LEFT_TOP) {
            iAddScore.addRightScore();
        } else {
            iAddScore.addLeftScore();
        }
        matchInfo.setScoreType(ScoreType.NORMAL);
        matchInfo.setFaultType(FaultType.NORMAL);
    }
}
