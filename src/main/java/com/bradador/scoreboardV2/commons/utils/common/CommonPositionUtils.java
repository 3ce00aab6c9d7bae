/*
 * Swaps players between paired court positions for tennis and badminton by looking up each
 * player's current PlacePos in CommonConstants.PLACE_POS_PARTNER_MAP and writing the partner
 * position back. exchangePlayerPosition does this lookup for every player of one side, and the
 * tennis and badminton helpers decide which sides and players get it. Every method changes the
 * PlayerInfo objects in place and returns nothing.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class CommonPositionUtils {

  public static void exchangeDoublePlayerForTennis(
      int mateOneOrTwo,
      IMateInfo mateOne,
      IMateInfo mateTwo)
  {
    // Walks side one's players in order and stops at the first one whose side number differs from
    // mateOneOrTwo, so only the leading run of matching players is swapped; the loop over side two
    // below works the same way.
    for (PlayerInfo playerInfo : mateOne.getPlayers()) {
      if (mateOneOrTwo != playerInfo.getMateOneOrTwo()) {
        break;
      }
      playerInfo.setPosition(CommonConstants.PLACE_POS_PARTNER_MAP.get(playerInfo.getPosition()));
    }
    for (PlayerInfo playerInfo : mateTwo.getPlayers()) {
      if (mateOneOrTwo != playerInfo.getMateOneOrTwo()) {
        break;
      }
      playerInfo.setPosition(CommonConstants.PLACE_POS_PARTNER_MAP.get(playerInfo.getPosition()));
    }
  }

  public static void exchangeSinglePlayerForTennis(
      IMateInfo mateOne,
      IMateInfo mateTwo)
  {
    exchangePlayerPosition(mateOne);
    exchangePlayerPosition(mateTwo);
  }

  public static void exchangeSinglePlayerForBadminton(
      int mateOneOrTwo,
      IMateInfo mateOne,
      IMateInfo mateTwo)
  {
    // mateOneOrTwo picks the side to check. Both sides swap only if one of that side's players
    // stands on its last ace position; otherwise nothing changes. If mateOneOrTwo matches neither
    // side, nothing happens either.
    if (mateOneOrTwo == mateOne.getMateOneOrTwo()) {
      PlacePos currentAceServePosition = mateOne.getLastAcePosition();
      for (PlayerInfo playerInfo : mateOne.getPlayers()) {
        if (playerInfo.getPosition() != currentAceServePosition) {
          continue;
        } else {
          exchangePlayerPosition(mateOne);
          exchangePlayerPosition(mateTwo);
          break;
        }
      }
    } else if (mateOneOrTwo == mateTwo.getMateOneOrTwo()) {
      PlacePos currentAceServePosition = mateTwo.getLastAcePosition();
      for (PlayerInfo playerInfo : mateTwo.getPlayers()) {
        if (playerInfo.getPosition() != currentAceServePosition) {
          continue;
        } else {
          exchangePlayerPosition(mateOne);
          exchangePlayerPosition(mateTwo);
          break;
        }
      }
    }
  }

  public static void exchangePlayerPosition(IMateInfo mateInfo) {
    for (PlayerInfo playerInfo : mateInfo.getPlayers()) {
      PlacePos currentPosition = playerInfo.getPosition();
      playerInfo.setPosition(CommonConstants.PLACE_POS_PARTNER_MAP.get(currentPosition));
    }
  }



}
