/*
 * Decides which side won the over-time by comparing its two scores, and on a tie by the recorded
 * judge decision; null means there is no over-time info, or a tie with no matching judge value.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

/**
 * 门球 加时赛相关逻辑
 */
public class GateballOverTimeUtils {
    /**
     * 获取 加时赛 胜方位置 (比分相同时通过 加时赛胜负判定获取)
     * @param match 比赛信息
     * @return 胜方位置, 无法判定时返回 null
     */
    public static PlacePos getGateWinPlacePos(MatchInfo match) {
        OverTimeInfo overTimeInfo = match.getOverTimeInfo();
        PlacePos winPos = null;
        if (overTimeInfo != null) {
            int lastLeftScore = overTimeInfo.getScoreOne();
            int lastRightScore = overTimeInfo.getScoreTwo();
            // The higher score wins and the side is read from that team's current position, e.g. 2
            // to 3 returns team two's position; a tie falls to the judge value, which maps
            // straight to LEFT or RIGHT.
            if (lastLeftScore < lastRightScore) {
                // 右方获胜
                winPos = match.getMateTwo().getPosition();
            } else if (lastLeftScore > lastRightScore) {
                // 左方获胜
                winPos = match.getMateOne().getPosition();
            } else {
                if (overTimeInfo.getWinJudge() == Constants.JUDGE_LEFT_WIN) {
                    winPos = PlacePos.LEFT;
                } else if (overTimeInfo.getWinJudge() == Constants.JUDGE_RIGHT_WIN) {
                    winPos = PlacePos.RIGHT;
                }
            }
        }
        return winPos;
    }
}
