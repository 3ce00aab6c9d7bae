/*
 * Builds the map sent as an upload body after a racket. It sets the contest tag, race id, ball
 * holder id and the board's racket id. It then adds one step entry for each earlier racket in the
 * stack, followed by the current match, and finally both teams' display scores. Those scores share
 * one race status, taken from the overtime info when present.
 */
package com.bradador.scoreboardV2.commons.utils.tennis;

import com.bradador.scoreboardV2.model.IBoardInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class TennisEndUtils {
    /**
     * 生成上传的body数据
     *
     * @param setInfo 看板信息
     * @param matchInfo 当前盘后的match信息
     * @param tennisRacketStack 之前各盘的match信息
     * @return body
     */
    public static Map<String, Object> createBody(IBoardInfo setInfo, MatchInfo matchInfo,
            Stack<MatchInfo> tennisRacketStack) {
        Map<String, Object> map = new HashMap<>();
        map.put("contestTag", matchInfo.getItemInfo().getContestTag()); // 赛事标识
        map.put("raceId", matchInfo.getRaceId());
        map.put("ballPlayerId", matchInfo.getBallInfo().getPlayerId());
        map.put("racketId", setInfo.getRacketId());

        List<Object> racketSteps = new ArrayList<>(); // 每盘的数据
        // Iterating a Stack visits elements from the first pushed to the last without popping
        // them, so earlier rackets appear oldest first and the stack is left intact.
        for (MatchInfo m : tennisRacketStack) {
            racketSteps.add(TennisRacketUtils.getTennisRacketSteps(m));
        }
        // The current match is added last, so the list holds one more entry than the stack; two
        // earlier rackets give three entries.
        racketSteps.add(TennisRacketUtils.getTennisRacketSteps(matchInfo));

        map.put("racketType", matchInfo.getTennisType().getTypeId());
        map.put("racketSteps", racketSteps);

        // 没有加时信息时按进行中处理
        RaceStatus raceStatus = RaceStatus.GOING;
        if (matchInfo.getOverTimeInfo() != null) {
            raceStatus = matchInfo.getOverTimeInfo().getStatus();
        }
        TennisType tennisType = matchInfo.getTennisType();
        // Both scores use the same status and tennis type, and only the team's total score
        // differs.
        map.put("scoreOne", TennisScoreUtils.convertToDisplayScore(
                raceStatus, tennisType, matchInfo.getMateScoreOne().getTotalScore()));
        map.put("scoreTwo", TennisScoreUtils.convertToDisplayScore(
                raceStatus, tennisType, matchInfo.getMateScoreTwo().getTotalScore()));
        return map;
    }
}
