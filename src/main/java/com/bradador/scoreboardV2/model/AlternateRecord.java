/*
 * Plain serializable data holder with no logic: two pairs of int ids (backId/targetId and
 * back/target), a back record string, two boolean flags and a side number, each read and written
 * through its own getter and setter. Fields start at 0, false and null until set.
 */
package com.bradador.scoreboardV2.model;

import java.io.Serializable;

public class AlternateRecord implements Serializable {
    private int backId, targetId;
    private String backRecord;

    public String getBackRecord() {
        return backRecord;
    }

    public void setBackRecord(String backRecord) {
        this.backRecord = backRecord;
    }

    public int getBackId() {
        return backId;
    }

    public void setBackId(int backId) {
        this.backId = backId;
    }

    public int getTargetId() {
        return targetId;
    }

    public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public boolean isBackUp() {
        return isBackUp;
    }

    public void setBackUp(boolean backUp) {
        isBackUp = backUp;
    }

    public boolean isExchange() {
        return isExchange;
    }

    public void setExchange(boolean exchange) {
        isExchange = exchange;
    }

    /**
     * These fields are declared below the accessors, which Java allows. Java serialization writes
     * them the same way as the fields at the top.
     */
    private boolean isBackUp;
    private boolean isExchange;
    private int back;
    private int target;
    private int mateTeamOneOrTwo;


    public int getBack() {
        return back;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public int getMateTeamOneOrTwo() {
        return mateTeamOneOrTwo;
    }

    public void setMateTeamOneOrTwo(int mateTeamOneOrTwo) {
        this.mateTeamOneOrTwo = mateTeamOneOrTwo;
    }
}
