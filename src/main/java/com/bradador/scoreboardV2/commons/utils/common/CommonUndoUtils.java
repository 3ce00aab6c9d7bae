/*
 * Carries undo-related state from one MatchInfo snapshot (front) into another (back) so the
 * restored state keeps it. The player variant copies the action list, each player's warning and
 * card counts (matched by player id), and the high-quality-ball and outside-ball flags for players
 * who have a backup entry. The mate variant copies only the action list and each side's pauses.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

public class CommonUndoUtils {

    /**
     * Player ids are compared with ==. A front player with no id match in back gets no card counts
     * copied, but its backup handling still runs.
     */
    public static void handOverUndoDataToPlayer(MatchInfo front, MatchInfo back) {
        back.setActions(front.getActions());

        //A方球员
        for (PlayerInfo playerInfo1 : front.getMateOne().getPlayers()) {
            for (PlayerInfo playerInfo2 : back.getMateOne().getPlayers()) {
                if (playerInfo2.getPlayerId() == playerInfo1.getPlayerId()) {
                    playerInfo2.setWarnCut(playerInfo1.getWarnCut());
                    playerInfo2.setWhiteBrandCut(playerInfo1.getWhiteBrandCut());
                    playerInfo2.setYellowBrandCut(playerInfo1.getYellowBrandCut());
                    playerInfo2.setRedYellowBrand1Cut(playerInfo1.getRedYellowBrand1Cut());
                    playerInfo2.setRedYellowBrand2Cut(playerInfo1.getRedYellowBrand2Cut());
                }
            }
            // A backup target of -1 falls back to the player's own number. Targets at or above
            // ARG_GATE_BACKUP_PLAYER are skipped, so only lower targets receive the ball flags.
            if (playerInfo1.getBackUp() != null) {
                int target = playerInfo1.getBackUp().getTarget();
                if (target == -1) {
                    target = playerInfo1.getNumbers();
                }
                if (target >= Constants.ARG_GATE_BACKUP_PLAYER) {
                    continue;
                }

                // Looks up the on-stage player for the target in back's first side and writes the
                // front player's ball flags into its score. The lookup result is used without a
                // null check.
                PlayerInfo player = CommonPlayerPosUtils.getRealStagePlayer(back.getMateOne(), target);
                player.getPlayerScore().setHighQualityBall(playerInfo1.getPlayerScore().getHighQualityBall());
                player.getPlayerScore().setOutSideBall(playerInfo1.getPlayerScore().hasOutSideBall());
            }
        }

        //B方球员
        for (PlayerInfo playerInfo1 : front.getMateTwo().getPlayers()) {
            // Repeats the same card-count and backup ball-flag transfer for the second side.
            for (PlayerInfo playerInfo2 : back.getMateTwo().getPlayers()) {
                if (playerInfo2.getPlayerId() == playerInfo1.getPlayerId()) {
                    playerInfo2.setWarnCut(playerInfo1.getWarnCut());
                    playerInfo2.setWhiteBrandCut(playerInfo1.getWhiteBrandCut());
                    playerInfo2.setYellowBrandCut(playerInfo1.getYellowBrandCut());
                    playerInfo2.setRedYellowBrand1Cut(playerInfo1.getRedYellowBrand1Cut());
                    playerInfo2.setRedYellowBrand2Cut(playerInfo1.getRedYellowBrand2Cut());
                }
            }
            if (playerInfo1.getBackUp() != null) {
                int target = playerInfo1.getBackUp().getTarget();
                if (target == -1) {
                    target = playerInfo1.getNumbers();
                }
                if (target >= Constants.ARG_GATE_BACKUP_PLAYER) {
                    continue;
                }

                PlayerInfo player = CommonPlayerPosUtils.getRealStagePlayer(back.getMateTwo(), target);
                player.getPlayerScore().setHighQualityBall(playerInfo1.getPlayerScore().getHighQualityBall());
                player.getPlayerScore().setOutSideBall(playerInfo1.getPlayerScore().hasOutSideBall());

            }
        }
    }

    public static void handOverUndoDataToMate(MatchInfo front, MatchInfo back) {
        back.setActions(front.getActions());

        back.getMateOne().setPauses(front.getMateOne().getPauses());
        back.getMateTwo().setPauses(front.getMateTwo().getPauses());
    }
}
