/*
 * Clears the over-time gate counts held in each player's GateParams on both teams, changing the
 * players in place and returning the same MatchInfo instance so calls can be chained.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

import java.util.List;

/**
 * 门球 进门数相关逻辑
 */
public class GateballGateUtils {
    /**
     * 重置门球的加时赛进门数
     *
     * @param match 比赛信息
     * @return 比赛信息
     */
    public static MatchInfo resetGateOverTimeNumber(MatchInfo match) {
        List<PlayerInfo> playersTemp1 = match.getMateOne().getPlayers();
        List<PlayerInfo> playersTemp2 = match.getMateTwo().getPlayers();

        for (PlayerInfo player : playersTemp1) {
            // Players whose obj is not GateParams, including a null obj, are skipped, so a player
            // without gate data does not make this throw.
            if (player.getObj() instanceof GateParams) {
                GateParams params = (GateParams) player.getObj();
                params.resetOverTimeGate();
                player.setObj(params);
            }
        }
        for (PlayerInfo player : playersTemp2) {
            if (player.getObj() instanceof GateParams) {
                GateParams params = (GateParams) player.getObj();
                params.resetOverTimeGate();
                player.setObj(params);
            }
        }

        return match;
    }
}
