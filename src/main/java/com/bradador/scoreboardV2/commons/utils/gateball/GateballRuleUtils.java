/*
 * Decides which team won an overtime. The higher overtime score wins outright. On a tie, the
 * referee's left or right gesture picks the team currently placed on that side.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class GateballRuleUtils {

    /**
     * 获取加时得分由哪一方获胜
     *
     * @param matchInfo
     * @return 返回0或者1代表哪一方获取，无法判定时返回-1
     */
    public static int getGateScoreWinner(MatchInfo matchInfo) {
        OverTimeInfo overtime = matchInfo.getOverTimeInfo();
        if (overtime == null) {
            // With no overtime info, no winner can be determined.
            return -1;
        }
        int mateOneScore = overtime.getScoreOne();
        int mateTwoScore = overtime.getScoreTwo();
        //根据比分判断
        if (mateOneScore < mateTwoScore) {
            return matchInfo.getMateTwo().getMateOneOrTwo();
        } else if (mateOneScore > mateTwoScore) {
            return matchInfo.getMateOne().getMateOneOrTwo();
        } else {  //平局 根据裁判手势
            // For a tied score, a gesture other than left or right win, including an equal
            // gesture, falls through and returns -1.
            if (overtime.getWinJudge() == Constants.JUDGE_LEFT_WIN) {
                return CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.LEFT).getMateOneOrTwo();
            } else if (overtime.getWinJudge() == Constants.JUDGE_RIGHT_WIN) {
                return CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.RIGHT).getMateOneOrTwo();
            }
        }
        return -1;
    }
}
