/*
 * Single-method callback that receives a player together with an integer score.
 */
package com.bradador.scoreboardV2.commons;

import com.bradador.scoreboardV2.model.PlayerInfo;

public interface IFloatlayerEventCallback {

    void onAddEvent(PlayerInfo player, int score);

}
