/*
 * Loads a player's picture into an ImageView with Glide only when the player exists, has a
 * positive id and has a non-empty picture string. Otherwise the view is not touched, so any
 * earlier image stays.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.scoreboardV2.model.PlayerInfo;

public class GlideUtils {
    public static void loadIcon(Context context, PlayerInfo playerInfo, ImageView icon) {
        if (playerInfo != null && playerInfo.getPlayerId() > 0
                && playerInfo.getPic() != null && playerInfo.getPic().length() > 0) {
            Glide.with(context).load(StringUtils.convertEmptyString(playerInfo.getPic())).into(icon);
        }
    }
}
