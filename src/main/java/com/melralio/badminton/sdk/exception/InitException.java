// Stand-in for a class missing from the bundled melralio Bluetooth scoreboard SDK (BadmintonSDK.java is its only
// surviving source): written from what BadmintonSDK and the app's score screens use.
package com.melralio.badminton.sdk.exception;

/**
 * Thrown by BadmintonSDK when it is used before init(Context) or when the device has no
 * Bluetooth manager or adapter.
 */
public class InitException extends Exception {

    public InitException(String message) {
        super(message);
    }
}
