// Stand-in for a class missing from the bundled melralio Bluetooth scoreboard SDK (BadmintonSDK.java is its only
// surviving source): written from what BadmintonSDK and the app's score screens use.
package com.melralio.badminton.sdk.protocol;

/**
 * One frame queued for the scoreboard: a running message id and the frame text that
 * BadmintonSDK writes to the data characteristic.
 */
public class Protocol {

    private final int messageId;
    private final String message;

    public Protocol(int messageId, String message) {
        this.messageId = messageId;
        this.message = message;
    }

    /**
     * The frame text as written to the port.
     */
    public String getMessage() {
        return message;
    }
}
