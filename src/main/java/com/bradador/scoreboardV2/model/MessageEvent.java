/*
 * Event that carries a message id plus an optional payload, change flag, count and position;
 * fields are public, and any not passed to a constructor keep their defaults.
 */
package com.bradador.scoreboardV2.model;

import com.bradador.scoreboardV2.model.enums.PlacePos;

public class MessageEvent {
    public int msgid;
    public Object data;
    public boolean dataChanged;
    public int changeNum;
    public PlacePos position;

    public MessageEvent(int msgid) {
        this.msgid = msgid;
    }

    public MessageEvent(int msgid, boolean dataChanged, int num) {
        this.msgid = msgid;
        this.dataChanged = dataChanged;
        this.changeNum = num;
    }
}
