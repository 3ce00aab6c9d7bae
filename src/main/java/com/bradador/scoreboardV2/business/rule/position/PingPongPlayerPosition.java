/*
 * Handles table tennis placement. After a point, calculate may swap the two players of one doubles
 * team between the top and bottom spots of their half. switchPositionSide hands the change of ends
 * to a shared utility. The point handler changes the given MatchInfo in place, then sends a
 * match-changed notification.
 */
package com.bradador.scoreboardV2.business.rule.position;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.pingpong.PingPongPositionUtils;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class PingPongPlayerPosition {
        /**
         * 比分+1
         *
         * @param scoreType
         * @param matchInfo
         * @return
         */
        public static MatchInfo calculate(final int scoreType, final MatchInfo matchInfo) {
                IBallInfo ballInfo = matchInfo.getBallInfo();
                IMateInfo mate = null;
                // Picks the team opposite the serving side: if side 1 is serving, mate two is
                // chosen, and any other value, including 2, selects mate one.
                if (ballInfo.getMateOneOrTwo() == 1) {
                        mate = matchInfo.getMateTwo();
                } else {
                        mate = matchInfo.getMateOne();
                }
                FightType fightType = matchInfo.getConfig().getFightType();
                int playerNum = ballInfo.getPlayerNum();
                //只有双打才需要换位，单打无需换位
                if (playerNum == 0 && fightType != FightType.SINGLE) {
                        exchangePlayer(mate);
                }
                CommonEventNotify.notifyMatchInfoChanged();
                return matchInfo;
        }

        /**
         * 交换球员
         *
         * @param mate
         */
        private static void exchangePlayer(IMateInfo mate) {
                // Each player trades top and bottom within the same half, so LEFT_TOP and
                // LEFT_BOTTOM exchange; positions outside these four, such as BACK spots, stay
                // put.
                for (PlayerInfo playerInfo : mate.getPlayers()) {
                        if (playerInfo.getPosition() == PlacePos.LEFT_BOTTOM) {
                                playerInfo.setPosition(PlacePos.LEFT_TOP);
                        } else if (playerInfo.getPosition() == PlacePos.LEFT_TOP) {
                                playerInfo.setPosition(PlacePos.LEFT_BOTTOM);
                        } else if (playerInfo.getPosition() == PlacePos.RIGHT_BOTTOM) {
                                playerInfo.setPosition(PlacePos.RIGHT_TOP);
                        } else if (playerInfo.getPosition() == PlacePos.RIGHT_TOP) {
                                playerInfo.setPosition(PlacePos.RIGHT_BOTTOM);
                        }
                }
        }


        /**
         * 左右场站位调整
         *
         * @param matchInfo
         */
        public static void switchPositionSide(MatchInfo matchInfo) {
                PingPongPositionUtils.switchBothSides(matchInfo);
        }

        public static void exchangePositionForDetermine(MatchInfo matchInfo) {

        }
}
