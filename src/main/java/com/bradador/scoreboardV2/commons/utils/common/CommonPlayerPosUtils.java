/*
 * Lookup helpers that locate players, teams and team scores in a MatchInfo by player id, by
 * getNumbers() value, by position or by queue index. The lookups across the whole MatchInfo scan
 * team one's list before team two's and return the first hit, or null when nothing matches. The
 * partner, diagonal and opposite helpers chain two lookups: they read a player's current position,
 * map it through a CommonConstants table to a related position, then return the id of whoever
 * stands there.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.List;

public class CommonPlayerPosUtils {
    /**
     * Returns the position stored on the first player with this id, searching team one first, and
     * null when the id is on neither team.
     */
    public static PlacePos getPlacepos(int playerId, MatchInfo matchInfo) {
        List<PlayerInfo> b1s = matchInfo.getMateOne().getPlayers();
        List<PlayerInfo> b2s = matchInfo.getMateTwo().getPlayers();
        for (PlayerInfo player : b1s) {
            if (playerId == player.getPlayerId()) {
                return player.getPosition();
            }
        }
        for (PlayerInfo player : b2s) {
            if (playerId == player.getPlayerId()) {
                return player.getPosition();
            }
        }
        return null;
    }

    /**
     * Maps each of six positions to a fixed code; for example, RIGHT_TOP gives 11 and LEFT_BACK
     * gives 13. Any other value, including null, gives 0.
     */
    public static int getPlayerLocation(PlacePos placePos) {
        if(placePos == PlacePos.LEFT_TOP) {
            return 12;
        }
        if(placePos == PlacePos.LEFT_BOTTOM) {
            return 22;
        }
        if(placePos == PlacePos.LEFT_BACK) {
            return 13;
        }
        if(placePos == PlacePos.RIGHT_TOP) {
            return 11;
        }
        if(placePos == PlacePos.RIGHT_BOTTOM) {
            return 21;
        }
        if(placePos == PlacePos.RIGHT_BACK) {
            return 23;
        }
        return 0;
    }


    public static PlayerInfo getPlayer(MatchInfo matchInfo, int playerId) {
        // Unlike getPlacepos, this swallows exceptions such as a null team or player list and
        // returns null, the same result as an id that is not found.
        try {
            List<PlayerInfo> b1Players = matchInfo.getMateOne().getPlayers();
            List<PlayerInfo> b2Players = matchInfo.getMateTwo().getPlayers();
            for (PlayerInfo playerInfo : b1Players) {
                if (playerId == playerInfo.getPlayerId()) {
                    return playerInfo;
                }
            }
            for (PlayerInfo playerInfo : b2Players) {
                if (playerId == playerInfo.getPlayerId()) {
                    return playerInfo;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * 根据队员号码找 [public int getNumbers()]
     * @param iMateInfo
     * @param number
     * @return
     */
    public static PlayerInfo getPlayer(IMateInfo iMateInfo, int number) {
        // Matches on getNumbers(), not on player id, and searches only this one team; the first
        // match in list order wins.
        List<PlayerInfo> playerInfoList = iMateInfo.getPlayers();
        for (PlayerInfo playerInfo : playerInfoList) {
            if (playerInfo.getNumbers() == number) {
                return playerInfo;
            }
        }
        return null;
    }

    /**
     * 根据队员站位找 [public PlacePos getPosition()]
     * @param iMateInfo
     * @param position
     * @return
     */
    public static PlayerInfo getPlayer(IMateInfo iMateInfo, PlacePos position) {
        // Only this team is searched, and the first player in list order holding the position is
        // returned.
        List<PlayerInfo> playerInfoList = iMateInfo.getPlayers();
        for (PlayerInfo playerInfo : playerInfoList) {
            if (playerInfo.getPosition() == position) {
                return playerInfo;
            }
        }
        return null;
    }


    /**
     * 根据队员站位找 [public PlacePos getPosition()]
     * @param matchInfo
     * @param position
     * @return
     */
    public static PlayerInfo getPlayer(MatchInfo matchInfo, PlacePos position) {
        // Same scan and same exception swallowing as the id lookup above. If both teams had a
        // player at the position, team one's player wins.
        try {
            List<PlayerInfo> b1Players = matchInfo.getMateOne().getPlayers();
            List<PlayerInfo> b2Players = matchInfo.getMateTwo().getPlayers();
            for (PlayerInfo playerInfo : b1Players) {
                if (playerInfo.getPosition() == position) {
                    return playerInfo;
                }
            }
            for (PlayerInfo playerInfo : b2Players) {
                if (playerInfo.getPosition() == position) {
                    return playerInfo;
                }
            }
        } catch (Exception e) {

        }
        return null;
    }


    public static IMateInfo getMateByPos(MatchInfo matchInfo, PlacePos somePlacePos) {
        IMateInfo mateInfo1 = matchInfo.getMateOne();
        IMateInfo mateInfo2 = matchInfo.getMateTwo();
        // Compares against the position stored on the team object itself, not on its players, and
        // returns null when neither team holds that position.
        if(somePlacePos == mateInfo1.getPosition()) {
            return mateInfo1;
        } else if(somePlacePos == mateInfo2.getPosition()) {
            return mateInfo2;
        }
        return null;
    }


    public static IMateScore getIMateScoreByPos(MatchInfo matchInfo, PlacePos somePlacePos) {
        IMateInfo mateInfo1 = matchInfo.getMateOne();
        IMateInfo mateInfo2 = matchInfo.getMateTwo();
        // Pairs the matching team with its score object: team one's position yields
        // getMateScoreOne() and team two's yields getMateScoreTwo().
        if(somePlacePos == mateInfo1.getPosition()) {
            return matchInfo.getMateScoreOne();
        } else if(somePlacePos == mateInfo2.getPosition()) {
            return matchInfo.getMateScoreTwo();
        }
        return null;
    }


    /**
     * 找实际在场下标为 queueNumber 的选手
     * @param iMateInfo
     * @param queueNumber
     * @return
     */
    public static PlayerInfo getRealStagePlayer(IMateInfo iMateInfo, int queueNumber) {
        // A player whose backup target equals queueNumber is returned, and a target of -1 skips
        // that player. Every player must have a non-null getBackUp(), since it is read for each
        // one.
        List<PlayerInfo> playerInfoList = iMateInfo.getPlayers();
        for (PlayerInfo playerInfo : playerInfoList) {
            int target = playerInfo.getBackUp().getTarget();
            if (target == -1) {
                continue;
            }
            if (target == queueNumber) {
                return playerInfo;
            }
        }
        // Without an explicit target, two queue numbers share one list slot: (queueNumber - 1) / 2
        // maps 1 and 2 to index 0, and 3 and 4 to index 1. A number past the list throws
        // IndexOutOfBoundsException.
        return iMateInfo.getPlayers().get((queueNumber - 1) / 2);
    }

    /**
     * 先根据 b1PlayerId 找到 b1PlayerId 的 partnerPlacePos 位置
     * 然后根据 partnerPlacePos 找到 playerIdTwo
     * @param b1playerId
     * @param matchInfo
     * @return
     */
    public static int getPartnerPlayerIdFrom(int b1playerId, MatchInfo matchInfo) {
        //找到 b1PlayerId 的 partnerPlacePos 位置
        PlacePos placepos = CommonPlayerPosUtils.getPlacepos(b1playerId, matchInfo);
        // The partner position is looked up in CommonConstants.PLACE_POS_PARTNER_MAP using the
        // player's current position.
        PlacePos partnerPlacePos = CommonConstants.PLACE_POS_PARTNER_MAP.get(placepos);
        //然后根据 partnerPlacePos 找到 playerIdTwo
        return getPlayerIdFrom(matchInfo, partnerPlacePos);
    }


    /**
     * 先根据 b1PlayerId 找到 b1PlayerId 的 diagonalPlacePos 位置
     * 然后根据 diagonalPlacePos 找到 diagonalPlayerId
     * @param b1playerId
     * @param matchInfo
     * @return
     */
    public static int getDiagonalPlayerIdFrom(int b1playerId, MatchInfo matchInfo) {
        // 找到 b1PlayerId 的 diagonalPlacePos 位置
        PlacePos placepos = CommonPlayerPosUtils.getPlacepos(b1playerId, matchInfo);
        // Same two-step pattern as the partner lookup, using the diagonal table instead.
        PlacePos diagonalPlacePos = CommonConstants.PLACE_POS_DIAGONAL_MAP.get(placepos);
        //然后根据 diagonalPlacePos 找到 diagonalPlayerId
        return getPlayerIdFrom(matchInfo, diagonalPlacePos);
    }



    /**
     * 先根据 b1PlayerId 找到 b1PlayerId 的 oppositePlacePos 位置
     * 然后根据 oppositePlacePos 找到 oppositePlayerId
     * @param b1playerId
     * @param matchInfo
     * @return
     */
    public static int getOppositePlayerIdFrom(int b1playerId, MatchInfo matchInfo) {
        // 找到 b1PlayerId 的 oppositePlacePos 位置
        PlacePos placepos = CommonPlayerPosUtils.getPlacepos(b1playerId, matchInfo);
        // Same pattern again with the opposite table. Results reflect positions at the time of the
        // call, so they change after any position update.
        PlacePos oppositePlacePos = CommonConstants.PLACE_POS_OPPOSITE_MAP.get(placepos);
        //然后根据 oppositePlacePos 找到 oppositePlayerId
        return getPlayerIdFrom(matchInfo, oppositePlacePos);
    }


    /**
     * 用于从 matchInfo 实时信息中找到 partnerPlayerId, diagonalPlayerId, oppositePlayerId
     * @param matchInfo
     * @param partnerPlacePos
     * @return
     */
    private static int getPlayerIdFrom(MatchInfo matchInfo, PlacePos partnerPlacePos) {
        // getPlayer returns null when nobody stands at the position, and the getPlayerId() call
        // then throws NullPointerException.
        PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, partnerPlacePos);
        return playerInfo.getPlayerId();
    }
}
