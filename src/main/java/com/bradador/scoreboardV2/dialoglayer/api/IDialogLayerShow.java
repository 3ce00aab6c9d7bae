/*
 * Contract for a floating dialog layer. Callers register event and timer callbacks, may pass a
 * Bundle of arguments, and then show the layer over an activity for a given match and player.
 */
package com.bradador.scoreboardV2.dialoglayer.api;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;

public interface IDialogLayerShow {

    void addFloatLayerEventCallback(IFloatLayerEventCallback floatLayerCallback);

    void addFloatLayerTimerCallback(IFloatLayerTimerCallback floatLayerCallback);

    void setArguments(@Nullable Bundle arguments);

    void show(AppCompatActivity context, MatchInfo matchInfo, PlayerInfo playerInfo);
}
