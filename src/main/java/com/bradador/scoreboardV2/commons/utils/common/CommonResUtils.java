/*
 * Maps a race type to the default avatar drawable resource id for the seven listed sports. Any
 * other value falls through to the list_jfp_icon_man drawable after an error log; null is
 * included, since the == checks accept it.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.util.Log;

import com.bradador.min.R;
import com.bradador.scoreboardV2.model.enums.RaceType;

public class CommonResUtils {

  private static String TAG = "CommonResUtils";

  public static int getDefaultAvatar(RaceType raceType) {
    try{
      if (raceType == RaceType.BADMINTON) {
        return R.drawable.default_avatar_badminton;
      }
      else if (raceType == RaceType.SQUASH) {
        return R.drawable.default_avatar_squash;
      }
      else if (raceType == RaceType.BASKETBALL) {
        return R.drawable.default_avatar_baseketball;
      }
      else if (raceType == RaceType.GATE) {
        return R.drawable.default_avatar_gate;
      }
      else if (raceType == RaceType.PINGPONG) {
        return R.drawable.default_avatar_pingpong;
      }
      else if (raceType == RaceType.TENNIS) {
        return R.drawable.default_avatar_tennis;
      }
      else if (raceType == RaceType.VOLLEY) {
        return R.drawable.default_avatar_volley;
      }
    }catch (Exception e){
      Log.e(TAG, "getDefaultAvatar: "+raceType,e);
    }
    // Reached for every unmatched type and after a caught exception, so each use of the fallback
    // is logged.
    Log.e(TAG, "getDefaultAvatar list_jfp_icon_man" );
    return R.drawable.list_jfp_icon_man;
  }



}
