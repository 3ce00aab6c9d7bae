// Stand-in for a class missing from the bundled melralio Bluetooth scoreboard SDK (BadmintonSDK.java is its only
// surviving source): written from what BadmintonSDK and the app's score screens use.
package com.melralio.badminton.sdk;

import android.bluetooth.BluetoothDevice;

/**
 * Events of the Bluetooth scoreboard, reported by BadmintonSDK to every callback registered with
 * registerCallback.
 */
public abstract class BadmintonCallback {

    /** A named scoreboard was found by the running scan. */
    public abstract void onScan(BluetoothDevice device);

    public abstract void onConnected(BluetoothDevice device);

    public abstract void onConnecting(BluetoothDevice device);

    public abstract void onDisconnected(BluetoothDevice device);

    public abstract void onDisconnecting(BluetoothDevice device);

    /** A frame is being written to the device. */
    public abstract void onWriting(BluetoothDevice device);

    /** The device confirmed a written frame. */
    public abstract void onWrited(BluetoothDevice device);

    /** The device sent data (a characteristic change). */
    public abstract void onReceive(BluetoothDevice device, byte[] data);
}
