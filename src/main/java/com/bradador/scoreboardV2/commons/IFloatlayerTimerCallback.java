/*
 * Single-method callback with no arguments, invoked through onPositive().
 */
package com.bradador.scoreboardV2.commons;

public interface IFloatlayerTimerCallback {

    void onPositive();
}
