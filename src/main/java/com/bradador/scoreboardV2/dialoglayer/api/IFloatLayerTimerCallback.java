/*
 * Callback that a layer calls with a long value, such as a countdown length in milliseconds.
 */
package com.bradador.scoreboardV2.dialoglayer.api;

public interface IFloatLayerTimerCallback {
    void onPositive(long millis);
}
