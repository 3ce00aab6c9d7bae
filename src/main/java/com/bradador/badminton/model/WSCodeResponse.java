/*
 * Models a response with a status, a message, a long server_time and a map from Integer keys to
 * DetailBean entries, each holding two double scores and three Strings. Both classes implement
 * Serializable and neither declares serialVersionUID, so the runtime derives one from the class
 * shape. Adding, removing or retyping a field therefore makes previously serialized forms
 * unreadable.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.Map;

public class WSCodeResponse implements Serializable {

    private int status;
    private String message;
    /**
     * Keyed by Integer: get(5) boxes to Integer 5 and finds that entry, while get(5L) or get("5")
     * compile but return null because the key types differ.
     */
    private Map<Integer, DetailBean> detail;
    private long server_time;

    public Map<Integer, DetailBean> getDetail() {
        return detail;
    }

    public void setDetail(Map<Integer, DetailBean> detail) {
        this.detail = detail;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    /**
     * Must stay Serializable, since serializing a WSCodeResponse writes every map value, and a
     * non-serializable value would make it throw NotSerializableException.
     */
    public static class DetailBean implements Serializable {

        private double minusScoreOfMainland;
        private double minusScoreOfGlobal;
        private String actionNum;
        private String actionFirstDesc;
        private String actionLastDesc;

        public String getActionNum() {
            return actionNum;
        }

        public void setActionNum(String actionNum) {
            this.actionNum = actionNum;
        }

        public String getActionFirstDesc() {
            return actionFirstDesc;
        }

        public void setActionFirstDesc(String actionFirstDesc) {
            this.actionFirstDesc = actionFirstDesc;
        }

        public String getActionLastDesc() {
            return actionLastDesc;
        }

        public void setActionLastDesc(String actionLastDesc) {
            this.actionLastDesc = actionLastDesc;
        }

        public double getMinusScoreOfMainland() {
            return minusScoreOfMainland;
        }

        public void setMinusScoreOfMainland(double minusScoreOfMainland) {
            this.minusScoreOfMainland = minusScoreOfMainland;
        }

        public double getMinusScoreOfGlobal() {
            return minusScoreOfGlobal;
        }

        public void setMinusScoreOfGlobal(double minusScoreOfGlobal) {
            this.minusScoreOfGlobal = minusScoreOfGlobal;
        }
    }
}
