/*
 * Reports an event of an int type for a player.
 */
package com.bradador.scoreboardV2.dialoglayer.api;

import com.bradador.scoreboardV2.model.PlayerInfo;

public interface IFloatLayerEventCallback {

    void onAddEvent(PlayerInfo playerInfo, int type);
}
