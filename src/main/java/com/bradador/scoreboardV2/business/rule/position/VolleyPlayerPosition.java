/*
 * Moves volleyball players one step around fixed court spots, and mirrors them when the teams
 * change sides, by editing the match model in place. calculate decides whether the team numbered
 * mateOneOrTwo rotates, by comparing that number with the team held in ballInfo.
 * exchangePlayerPosition then picks the one-step cycle that matches the configured player count,
 * from 3 to 6. switchPositionSide mirrors both teams to the other side, flips the score panels and
 * then fires a match-changed notification. All state lives in the PlayerInfo, IMateInfo and
 * IMateScore objects reached through the given MatchInfo.
 */
package com.bradador.scoreboardV2.business.rule.position;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

/**
 * Holds only static methods and no fields, so a player's current spot is the only rotation state
 * between calls.
 */
public class VolleyPlayerPosition {
    /**
     * Rotates the team numbered mateOneOrTwo when it differs from ballInfo's team, which the
     * inline note calls the receiving team. When the two match, the team rotates only in the
     * five-player format, and the other formats leave it untouched. The method returns null, so
     * callers read the new positions from the matchInfo they passed in.
     */
    public static MatchInfo calculate(int mateOneOrTwo, MatchInfo matchInfo) {
        IMateInfo mateInfoOne = matchInfo.getMateOne();
        IMateInfo mateInfoTwo = matchInfo.getMateTwo();
        IBallInfo ballInfo = matchInfo.getBallInfo();
        // fightTypeNum chooses the rotation cycle below. Values other than 3, 4, 5 or 6 still
        // reach exchangePlayerPosition but change nothing.
        int fightTypeNum = matchInfo.getConfig().getFightTypeNum();
        if (mateOneOrTwo != ballInfo.getMateOneOrTwo()) {//该队是接球队伍
            // Each team is matched by comparing its own number with mateOneOrTwo. If both teams
            // carried the same number, both would rotate.
            if (mateOneOrTwo == mateInfoOne.getMateOneOrTwo()) {//排一队队员位置变换,往上一位置
                exchangePlayerPosition(mateInfoOne, fightTypeNum);
            }

            if (mateOneOrTwo == mateInfoTwo.getMateOneOrTwo()) {//排二队队员位置变换,往上一位置
                exchangePlayerPosition(mateInfoTwo, fightTypeNum);
            }

        } else if (fightTypeNum == 5) {//该队是发球队伍,五人本
            if (mateOneOrTwo == mateInfoOne.getMateOneOrTwo()) {//排一队队员位置变换,往上一位置
                exchangePlayerPosition(mateInfoOne, fightTypeNum);
            }

            if (mateOneOrTwo == mateInfoTwo.getMateOneOrTwo()) {//排二队队员位置变换,往上一位置
                exchangePlayerPosition(mateInfoTwo, fightTypeNum);
            }
        }
        return null;
    }

    /**
     * 队员位置变换
     */
    private static void exchangePlayerPosition(IMateInfo mateInfo, int fightTypeNum) {
        // Each branch calls the method whose cycle covers exactly the spots that player count
        // uses. A count outside 3 to 6 leaves every player where it was.
        if (fightTypeNum == 6) {//六人本
            exchange6PlayerPosition(mateInfo);
        } else if (fightTypeNum == 5) {//五人本
            exchange5PlayerPosition(mateInfo);
        } else if (fightTypeNum == 4) {//四人本
            exchange4PlayerPosition(mateInfo);
        } else if (fightTypeNum == 3) {//三人本
            exchange3PlayerPosition(mateInfo);
        }
    }

    /**
     * 六人本
     */
    private static void exchange6PlayerPosition(IMateInfo mateInfo) {
        // Each player's position is read once and replaced by at most one branch, so every player
        // moves exactly one step per call. Each side's mapping is a single closed cycle, so
        // players that start on distinct spots end on distinct spots. Spots outside the chain,
        // such as the FREE ones, are left unchanged.
        for (PlayerInfo playerInfo : mateInfo.getPlayers()) {
            PlacePos position = playerInfo.getPosition();
            // The left cycle runs LEFT_FRONT_ONE to TWO to THREE, then LEFT_MIDDLE_THREE to TWO to
            // ONE, and back to LEFT_FRONT_ONE.
            if (position == PlacePos.LEFT_FRONT_ONE) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_TWO);
            } else if (position == PlacePos.LEFT_FRONT_TWO) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_THREE);
            } else if (position == PlacePos.LEFT_FRONT_THREE) {
                playerInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
            } else if (position == PlacePos.LEFT_MIDDLE_THREE) {
                playerInfo.setPosition(PlacePos.LEFT_MIDDLE_TWO);
            } else if (position == PlacePos.LEFT_MIDDLE_TWO) {
                playerInfo.setPosition(PlacePos.LEFT_MIDDLE_ONE);
            } else if (position == PlacePos.LEFT_MIDDLE_ONE) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_ONE);
            } else if (position == PlacePos.RIGHT_FRONT_ONE) {
                playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
            } else if (position == PlacePos.RIGHT_FRONT_TWO) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_ONE);
            } else if (position == PlacePos.RIGHT_FRONT_THREE) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_TWO);
            } else if (position == PlacePos.RIGHT_MIDDLE_THREE) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_THREE);
            } else if (position == PlacePos.RIGHT_MIDDLE_TWO) {
                playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_THREE);
            } else if (position == PlacePos.RIGHT_MIDDLE_ONE) {
                playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_TWO);
            }
        }
    }

    /**
     * 五人本
     */
    private static void exchange5PlayerPosition(IMateInfo mateInfo) {
        // Uses the same one-step scheme with five-spot cycles. LEFT_MIDDLE_ONE and
        // RIGHT_MIDDLE_THREE are not in any cycle, so a player placed there stays put.
        for (PlayerInfo playerInfo : mateInfo.getPlayers()) {
            PlacePos position = playerInfo.getPosition();
            if (position == PlacePos.LEFT_FRONT_ONE) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_TWO);
            } else if (position == PlacePos.LEFT_FRONT_TWO) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_THREE);
            } else if (position == PlacePos.LEFT_FRONT_THREE) {
                playerInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
            } else if (position == PlacePos.LEFT_MIDDLE_THREE) {
                playerInfo.setPosition(PlacePos.LEFT_MIDDLE_TWO);
            } else if (position == PlacePos.LEFT_MIDDLE_TWO) {
                // The left cycle closes here, and LEFT_MIDDLE_ONE is skipped: LEFT_MIDDLE_TWO
                // returns straight to LEFT_FRONT_ONE.
                playerInfo.setPosition(PlacePos.LEFT_FRONT_ONE);
            } else if (position == PlacePos.RIGHT_FRONT_ONE) {
                playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
            } else if (position == PlacePos.RIGHT_FRONT_TWO) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_ONE);
            } else if (position == PlacePos.RIGHT_FRONT_THREE) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_TWO);
            } else if (position == PlacePos.RIGHT_MIDDLE_TWO) {
                // On the right, RIGHT_MIDDLE_TWO goes straight to RIGHT_FRONT_THREE, skipping
                // RIGHT_MIDDLE_THREE, which is the mirror of the skipped left spot.
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_THREE);
            } else if (position == PlacePos.RIGHT_MIDDLE_ONE) {
                playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_TWO);
            }
        }
    }

    /**
     * 四人本
     */
    private static void exchange4PlayerPosition(IMateInfo mateInfo) {
        // The four-spot cycles drop LEFT_FRONT_ONE and LEFT_MIDDLE_ONE, and their mirrors
        // RIGHT_FRONT_THREE's neighbours RIGHT_FRONT_ONE and RIGHT_MIDDLE_THREE. The right cycle
        // runs RIGHT_FRONT_THREE, RIGHT_FRONT_TWO, RIGHT_MIDDLE_ONE, RIGHT_MIDDLE_TWO and back.
        for (PlayerInfo playerInfo : mateInfo.getPlayers()) {
            PlacePos position = playerInfo.getPosition();
            if (position == PlacePos.LEFT_FRONT_TWO) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_THREE);
            } else if (position == PlacePos.LEFT_FRONT_THREE) {
                playerInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
            } else if (position == PlacePos.LEFT_MIDDLE_THREE) {
                playerInfo.setPosition(PlacePos.LEFT_MIDDLE_TWO);
            } else if (position == PlacePos.LEFT_MIDDLE_TWO) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_TWO);
            } else if (position == PlacePos.RIGHT_FRONT_TWO) {
                playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
            } else if (position == PlacePos.RIGHT_FRONT_THREE) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_TWO);
            } else if (position == PlacePos.RIGHT_MIDDLE_TWO) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_THREE);
            } else if (position == PlacePos.RIGHT_MIDDLE_ONE) {
                playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_TWO);
            }
        }
    }


    /**
     * 三人本
     */
    private static void exchange3PlayerPosition(IMateInfo mateInfo) {
        // The three-spot cycles are LEFT_FRONT_TWO, LEFT_FRONT_THREE, LEFT_MIDDLE_THREE on the
        // left and RIGHT_FRONT_THREE, RIGHT_FRONT_TWO, RIGHT_MIDDLE_ONE on the right. Example: a
        // player at RIGHT_MIDDLE_ONE goes to RIGHT_FRONT_THREE, then RIGHT_FRONT_TWO, and is back
        // at RIGHT_MIDDLE_ONE after three calls.
        for (PlayerInfo playerInfo : mateInfo.getPlayers()) {
            PlacePos position = playerInfo.getPosition();
            if (position == PlacePos.LEFT_FRONT_TWO) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_THREE);
            } else if (position == PlacePos.LEFT_FRONT_THREE) {
                playerInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
            } else if (position == PlacePos.LEFT_MIDDLE_THREE) {
                playerInfo.setPosition(PlacePos.LEFT_FRONT_TWO);
            } else if (position == PlacePos.RIGHT_FRONT_TWO) {
                playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
            } else if (position == PlacePos.RIGHT_FRONT_THREE) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_TWO);
            } else if (position == PlacePos.RIGHT_MIDDLE_ONE) {
                playerInfo.setPosition(PlacePos.RIGHT_FRONT_THREE);
            }
        }
    }

    /**
     * 场边转换位置
     */
    public static void switchPositionSide(MatchInfo matchInfo) {
        // Both teams are mirrored with the same player count from config. This keeps their spots
        // inside the sets that this count's rotation method cycles through.
        int fightTypeNum = matchInfo.getConfig().getFightTypeNum();
        IMateInfo mateInfoOne = matchInfo.getMateOne();
        IMateInfo mateInfoTwo = matchInfo.getMateTwo();
        exchangePlayersSide(mateInfoOne, fightTypeNum);
        exchangePlayersSide(mateInfoTwo, fightTypeNum);
        IMateScore mateScoreOne = matchInfo.getMateScoreOne();
        IMateScore mateScoreTwo = matchInfo.getMateScoreTwo();
        // mateScoreOne is flipped first. Any value that is not LEFT, including null, becomes LEFT.
        mateScoreOne.setPosition(mateScoreOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);
        // mateScoreTwo is derived from mateScoreOne's already-updated value, not from its own. It
        // therefore always ends opposite team one: if team one's panel was LEFT, it becomes RIGHT
        // and team two's is set to LEFT. Swapping these two lines would change that result.
        mateScoreTwo.setPosition(mateScoreOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT);
        // Fires only after both teams and both score panels are updated, so listeners see the
        // whole switch at once.
        CommonEventNotify.notifyMatchInfoChanged();
    }

    /**
     * 场边队员位置变换
     */
    private static void exchangePlayersSide(IMateInfo mateInfo, int fightTypeNum) {
        // Only LEFT and RIGHT are swapped. Any other side value, including null, is kept.
        if (mateInfo.getPosition() == PlacePos.LEFT) {//交换左右场边
            mateInfo.setPosition(PlacePos.RIGHT);
        } else if (mateInfo.getPosition() == PlacePos.RIGHT) {
            mateInfo.setPosition(PlacePos.LEFT);
        }

        // lastAcePosition is mirrored only between LEFT_MIDDLE_THREE and RIGHT_MIDDLE_ONE, the
        // same pair the player mapping uses. Any other stored value is kept.
        PlacePos lastPosition = mateInfo.getLastAcePosition();
        if (lastPosition == PlacePos.LEFT_MIDDLE_THREE) {
            mateInfo.setLastAcePosition(PlacePos.RIGHT_MIDDLE_ONE);
        } else if (lastPosition == PlacePos.RIGHT_MIDDLE_ONE) {
            mateInfo.setLastAcePosition(PlacePos.LEFT_MIDDLE_THREE);
        }

        // Each branch maps a spot to its mirror on the other side, reversing ONE and THREE along
        // the front and middle rows. Every mapping is its own inverse, so switching twice restores
        // the original spots. Example: LEFT_FRONT_ONE becomes RIGHT_FRONT_THREE, then
        // LEFT_FRONT_ONE again.
        for (PlayerInfo playerInfo : mateInfo.getPlayers()) {
            PlacePos position = playerInfo.getPosition();
            if (fightTypeNum == 6) {
                if (position == PlacePos.LEFT_FRONT_ONE) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_THREE);
                } else if (position == PlacePos.LEFT_FRONT_TWO) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_TWO);
                } else if (position == PlacePos.LEFT_FRONT_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_ONE);
                } else if (position == PlacePos.LEFT_MIDDLE_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
                } else if (position == PlacePos.LEFT_MIDDLE_TWO) {
                    playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_TWO);
                } else if (position == PlacePos.LEFT_MIDDLE_ONE) {
                    playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_THREE);
                } else if (position == PlacePos.LEFT_FREE_ONE) {
                    playerInfo.setPosition(PlacePos.RIGHT_FREE_ONE);
                } else if (position == PlacePos.LEFT_FREE_TWO) {
                    playerInfo.setPosition(PlacePos.RIGHT_FREE_TWO);
                } else if (position == PlacePos.LEFT_FREE_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_FREE_THREE);
                } else if (position == PlacePos.RIGHT_FRONT_ONE) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_THREE);
                } else if (position == PlacePos.RIGHT_FRONT_TWO) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_TWO);
                } else if (position == PlacePos.RIGHT_FRONT_THREE) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_ONE);
                } else if (position == PlacePos.RIGHT_MIDDLE_THREE) {
                    playerInfo.setPosition(PlacePos.LEFT_MIDDLE_ONE);
                } else if (position == PlacePos.RIGHT_MIDDLE_TWO) {
                    playerInfo.setPosition(PlacePos.LEFT_MIDDLE_TWO);
                } else if (position == PlacePos.RIGHT_MIDDLE_ONE) {
                    playerInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
                } else if (position == PlacePos.RIGHT_FREE_ONE) {
                    playerInfo.setPosition(PlacePos.LEFT_FREE_ONE);
                } else if (position == PlacePos.RIGHT_FREE_TWO) {
                    playerInfo.setPosition(PlacePos.LEFT_FREE_TWO);
                } else if (position == PlacePos.RIGHT_FREE_THREE) {
                    playerInfo.setPosition(PlacePos.LEFT_FREE_THREE);
                }
            } else if (fightTypeNum == 5) {
                if (position == PlacePos.LEFT_FRONT_ONE) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_THREE);
                } else if (position == PlacePos.LEFT_FRONT_TWO) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_TWO);
                } else if (position == PlacePos.LEFT_FRONT_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_ONE);
                } else if (position == PlacePos.LEFT_MIDDLE_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
                } else if (position == PlacePos.LEFT_MIDDLE_TWO) {
                    playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_TWO);
                } else if (position == PlacePos.RIGHT_FRONT_ONE) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_THREE);
                } else if (position == PlacePos.RIGHT_FRONT_TWO) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_TWO);
                } else if (position == PlacePos.RIGHT_FRONT_THREE) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_ONE);
                } else if (position == PlacePos.RIGHT_MIDDLE_TWO) {
                    playerInfo.setPosition(PlacePos.LEFT_MIDDLE_TWO);
                } else if (position == PlacePos.RIGHT_MIDDLE_ONE) {
                    playerInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
                }
            } else if (fightTypeNum == 4) {
                if (position == PlacePos.LEFT_FRONT_TWO) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_THREE);
                } else if (position == PlacePos.LEFT_FRONT_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_TWO);
                } else if (position == PlacePos.LEFT_MIDDLE_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
                } else if (position == PlacePos.LEFT_MIDDLE_TWO) {
                    playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_TWO);
                } else if (position == PlacePos.RIGHT_FRONT_TWO) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_THREE);
                } else if (position == PlacePos.RIGHT_FRONT_THREE) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_TWO);
                } else if (position == PlacePos.RIGHT_MIDDLE_TWO) {
                    playerInfo.setPosition(PlacePos.LEFT_MIDDLE_TWO);
                } else if (position == PlacePos.RIGHT_MIDDLE_ONE) {
                    playerInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
                }
            } else if (fightTypeNum == 3) {
                if (position == PlacePos.LEFT_FRONT_TWO) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_THREE);
                } else if (position == PlacePos.LEFT_FRONT_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_FRONT_TWO);
                } else if (position == PlacePos.LEFT_MIDDLE_THREE) {
                    playerInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
                } else if (position == PlacePos.RIGHT_FRONT_TWO) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_THREE);
                } else if (position == PlacePos.RIGHT_FRONT_THREE) {
                    playerInfo.setPosition(PlacePos.LEFT_FRONT_TWO);
                } else if (position == PlacePos.RIGHT_MIDDLE_ONE) {
                    playerInfo.setPosition(PlacePos.LEFT_MIDDLE_THREE);
                }
            }
        }
    }
}
