/*
 * Gives every player a standing number, 1 to the active player count, from their court position.
 * The numbering table depends on how many players per side the config allows. It then copies each
 * on-screen VMember's player's standing number into that member's ball count. Counts other than 3
 * to 6 leave standing numbers as they were. Players on positions a table does not list, such as
 * libero or bench slots, keep their previous value.
 */
package com.bradador.scoreboardV2.commons.utils.volleyball;

import com.bradador.scoreboardV2.commons.widget.VMember;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.List;

public class VolleyballMemberStandingNoUtils {

  /**
   * Both teams and their player lists must be non-null, or the position pass throws.
   */
  public  static  void initMembers(MatchInfo matchInfo, List<VMember> mVMembers){
        int activeNum = matchInfo.getConfig().getFightTypeNum();

        // Numbering must finish before the loop, because the loop reads the freshly set standing
        // numbers.
        resetMemberStandingNo(matchInfo.getMateOne(), activeNum);
        resetMemberStandingNo(matchInfo.getMateTwo(), activeNum);
        for (VMember vMember : mVMembers) {
            PlayerInfo currentPlayer = vMember.getPlayer();
            // A member with no player shows 0 rather than a stale count.
            if (currentPlayer == null) {
                vMember.setBallCount(0);
                continue;
            }
            vMember.setBallCount(currentPlayer.getStandingNo());
        }
    }
    private static void resetMemberStandingNo(IMateInfo mateInfo, int playerNum) {
        // The active count picks the table; any other value does nothing.
        if (playerNum == 6) {
            exchange6PlayerPosition(mateInfo);
        } else if (playerNum == 5) {
            exchange5PlayerPosition(mateInfo);
        } else
            if (playerNum == 4) {
            exchange4PlayerPosition(mateInfo);
        } else if (playerNum == 3) {
            exchange3PlayerPosition(mateInfo);
        }
    }
    /**
     * Six-a-side. Left side: front one 4, front two 3, front three 2, middle three 1, middle two
     * 6, middle one 5. The right side mirrors it: front one 2, front two 3, front three 4, middle
     * three 5, middle two 6, middle one 1. Number 1 falls on LEFT_MIDDLE_THREE and
     * RIGHT_MIDDLE_ONE, the same slots VolleyballNextUtils serves from.
     */
    private static void exchange6PlayerPosition(IMateInfo mateInfo) {
        List<PlayerInfo> orginMembers = mateInfo.getPlayers();
        for (PlayerInfo orginPlayer : orginMembers) {
            PlacePos tempPos = orginPlayer.getPosition();
            if (tempPos == PlacePos.LEFT_FRONT_ONE) {
                orginPlayer.setStandingNo(4);
            } else if (tempPos == PlacePos.LEFT_FRONT_TWO) {
                orginPlayer.setStandingNo(3);
            } else if (tempPos == PlacePos.LEFT_FRONT_THREE) {
                orginPlayer.setStandingNo(2);
            } else if (tempPos == PlacePos.LEFT_MIDDLE_THREE) {
                orginPlayer.setStandingNo(1);
            } else if (tempPos == PlacePos.LEFT_MIDDLE_TWO) {
                orginPlayer.setStandingNo(6);
            } else if (tempPos == PlacePos.LEFT_MIDDLE_ONE) {
                orginPlayer.setStandingNo(5);
            } else if (tempPos == PlacePos.RIGHT_FRONT_ONE) {
                orginPlayer.setStandingNo(2);
            } else if (tempPos == PlacePos.RIGHT_FRONT_TWO) {
                orginPlayer.setStandingNo(3);
            } else if (tempPos == PlacePos.RIGHT_FRONT_THREE) {
                orginPlayer.setStandingNo(4);
            } else if (tempPos == PlacePos.RIGHT_MIDDLE_THREE) {
                orginPlayer.setStandingNo(5);
            } else if (tempPos == PlacePos.RIGHT_MIDDLE_TWO) {
                orginPlayer.setStandingNo(6);
            } else if (tempPos == PlacePos.RIGHT_MIDDLE_ONE) {
                orginPlayer.setStandingNo(1);
            }
        }
    }
    /**
     * Five-a-side drops LEFT_MIDDLE_ONE and RIGHT_MIDDLE_THREE, so middle two becomes 5 on both
     * sides. A player left on a dropped slot keeps their old number.
     */
    private static void exchange5PlayerPosition(IMateInfo mateInfo) {
        List<PlayerInfo> orginMembers = mateInfo.getPlayers();
        for (PlayerInfo orginPlayer : orginMembers) {
            PlacePos tempPos = orginPlayer.getPosition();
            if (tempPos == PlacePos.LEFT_FRONT_ONE) {
                orginPlayer.setStandingNo(4);
            } else if (tempPos == PlacePos.LEFT_FRONT_TWO) {
                orginPlayer.setStandingNo(3);
            } else if (tempPos == PlacePos.LEFT_FRONT_THREE) {
                orginPlayer.setStandingNo(2);
            } else if (tempPos == PlacePos.LEFT_MIDDLE_THREE) {
                orginPlayer.setStandingNo(1);
            } else if (tempPos == PlacePos.LEFT_MIDDLE_TWO) {
                orginPlayer.setStandingNo(5);
            } else if (tempPos == PlacePos.RIGHT_FRONT_ONE) {
                orginPlayer.setStandingNo(2);
            } else if (tempPos == PlacePos.RIGHT_FRONT_TWO) {
                orginPlayer.setStandingNo(3);
            } else if (tempPos == PlacePos.RIGHT_FRONT_THREE) {
                orginPlayer.setStandingNo(4);
            } else if (tempPos == PlacePos.RIGHT_MIDDLE_TWO) {
                orginPlayer.setStandingNo(5);
            } else if (tempPos == PlacePos.RIGHT_MIDDLE_ONE) {
                orginPlayer.setStandingNo(1);
            }
        }
    }
    /**
     * Four-a-side drops both front-one slots plus LEFT_MIDDLE_ONE and RIGHT_MIDDLE_THREE, which
     * leaves numbers 1 to 4. For example, RIGHT_MIDDLE_TWO gets 4.
     */
    private static void exchange4PlayerPosition(IMateInfo mateInfo) {
        List<PlayerInfo> orginMembers = mateInfo.getPlayers();
        for (PlayerInfo orginPlayer : orginMembers) {
            PlacePos tempPos = orginPlayer.getPosition();
            if (tempPos == PlacePos.LEFT_FRONT_TWO) {
                orginPlayer.setStandingNo(3);
            } else if (tempPos == PlacePos.LEFT_FRONT_THREE) {
                orginPlayer.setStandingNo(2);
            } else if (tempPos == PlacePos.LEFT_MIDDLE_THREE) {
                orginPlayer.setStandingNo(1);
            } else if (tempPos == PlacePos.LEFT_MIDDLE_TWO) {
                orginPlayer.setStandingNo(4);
            } else if (tempPos == PlacePos.RIGHT_FRONT_TWO) {
                orginPlayer.setStandingNo(2);
            } else if (tempPos == PlacePos.RIGHT_FRONT_THREE) {
                orginPlayer.setStandingNo(3);
            } else if (tempPos == PlacePos.RIGHT_MIDDLE_TWO) {
                orginPlayer.setStandingNo(4);
            } else if (tempPos == PlacePos.RIGHT_MIDDLE_ONE) {
                orginPlayer.setStandingNo(1);
            }
        }
    }
    /**
     * Three-a-side keeps only front two, front three and the serve slot, numbered 1 to 3; the
     * serve slot is 1 on both sides.
     */
    private static void exchange3PlayerPosition(IMateInfo mateInfo) {
        List<PlayerInfo> orginMembers = mateInfo.getPlayers();
        for (PlayerInfo orginPlayer : orginMembers) {
            PlacePos tempPos = orginPlayer.getPosition();
            if (tempPos == PlacePos.LEFT_FRONT_TWO) {
                orginPlayer.setStandingNo(3);
            } else if (tempPos == PlacePos.LEFT_FRONT_THREE) {
                orginPlayer.setStandingNo(2);
            } else if (tempPos == PlacePos.LEFT_MIDDLE_THREE) {
                orginPlayer.setStandingNo(1);
            } else if (tempPos == PlacePos.RIGHT_FRONT_TWO) {
                orginPlayer.setStandingNo(2);
            } else if (tempPos == PlacePos.RIGHT_FRONT_THREE) {
                orginPlayer.setStandingNo(3);
            } else if (tempPos == PlacePos.RIGHT_MIDDLE_ONE) {
                orginPlayer.setStandingNo(1);
            }
        }
    }


}
