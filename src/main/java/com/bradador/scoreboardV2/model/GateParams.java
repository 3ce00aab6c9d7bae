/*
 * Tracks the current gate and overtime gate, each starting at 1, and records every replaced value:
 * setGate and setOverTimeGate append the old value to its history before storing the new one.
 */
package com.bradador.scoreboardV2.model;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class GateParams implements Serializable {
    private int gate = 1; //第?局
    private int overTimeGate = 1;
    private List<Integer> history = new LinkedList<>();
    private List<Integer> overTimeHistory = new LinkedList<>();

    public int getGate() {
        return gate;
    }

    public void setGate(int gate) {
        // For example, with gate 1, setGate(2) leaves history [1] and gate 2. Setting the same
        // value again still adds an entry.
        history.add(this.gate);
        this.gate = gate;
    }

    public List getHistory() {
        return history;
    }

    public int getOverTimeGate() {
        return overTimeGate;
    }

    public void setOverTimeGate(int overTimeGate) {
        overTimeHistory.add(this.overTimeGate);
        this.overTimeGate = overTimeGate;
    }

    public List getOverTimeHistory() {
        return overTimeHistory;
    }

    public void setHistory(List<Integer> history) {
        this.history = history;
    }

    public void setOverTimeHistory(List<Integer> overTimeHistory) {
        this.overTimeHistory = overTimeHistory;
    }

    /**
     * Unlike setOverTimeGate, this puts nothing into overTimeHistory.
     */
    public void resetOverTimeGate() {
        overTimeGate = 1;
    }
}
