/*
 * Models a response holding a status, a message, a long server_time and a DetailBean that carries
 * its own serverTime, a pointTickId and a ClientBean. The ClientBean holds a race id, a double
 * score, a line id, a client timestamp and a list of OneTicksBean entries. Each entry has a double
 * minusScore, an int patched, a timestamp and String keys. All nested classes are static, and
 * every accessor stores or returns the value unchanged, so unset objects and lists read as null
 * and numbers as 0.
 */
package com.bradador.badminton.model;

import java.util.List;

public class WSAGameDetailResponse {

    private int status;
    private String message;
    private DetailBean detail;
    /**
     * A separate field from DetailBean.serverTime; both are long, and nothing here copies one into
     * the other, so they can differ.
     */
    private long server_time;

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

    public DetailBean getDetail() {
        return detail;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public static class DetailBean {
        private ClientBean client;
        private long serverTime;
        private int pointTickId;

        public ClientBean getClient() {
            return client;
        }

        public void setClient(ClientBean client) {
            this.client = client;
        }

        public long getServerTime() {
            return serverTime;
        }

        public void setServerTime(long serverTime) {
            this.serverTime = serverTime;
        }

        public int getPointTickId() {
            return pointTickId;
        }

        public void setPointTickId(int pointTickId) {
            this.pointTickId = pointTickId;
        }

        public static class ClientBean {

            private int raceId;
            /**
             * A double, so sums of such values can pick up binary rounding; for example, 0.1 + 0.2
             * gives 0.30000000000000004.
             */
            private double score;
            private int lineId;
            private long clientTimestamp;
            /**
             * Null until setOneTicks is called, so iterate only after a null check.
             */
            private List<OneTicksBean> oneTicks;

            public int getRaceId() {
                return raceId;
            }

            public void setRaceId(int raceId) {
                this.raceId = raceId;
            }

            public double getScore() {
                return score;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public int getLineId() {
                return lineId;
            }

            public void setLineId(int lineId) {
                this.lineId = lineId;
            }

            public long getClientTimestamp() {
                return clientTimestamp;
            }

            public void setClientTimestamp(long clientTimestamp) {
                this.clientTimestamp = clientTimestamp;
            }

            public List<OneTicksBean> getOneTicks() {
                return oneTicks;
            }

            public void setOneTicks(List<OneTicksBean> oneTicks) {
                this.oneTicks = oneTicks;
            }

            public static class OneTicksBean {

                /**
                 * A double, the same type as ClientBean.score, so the two combine without
                 * conversion; it reads 0 when unset.
                 */
                private double minusScore;
                private String enableUnitKey;
                /**
                 * An int rather than a boolean, so any int value is accepted; nothing here limits
                 * it to 0 or 1.
                 */
                private int patched;
                private long tickTimestamp;
                private String tickVoiceKey;
                /**
                 * A String, while WSCodeResponse keys its detail map by Integer, so a lookup there
                 * with this value needs conversion; for example, Integer.valueOf("12") gives 12,
                 * and non-numeric text throws NumberFormatException.
                 */
                private String actionNum;

                public long getTickTimestamp() {
                    return tickTimestamp;
                }

                public void setTickTimestamp(long tickTimestamp) {
                    this.tickTimestamp = tickTimestamp;
                }

                public String getTickVoiceKey() {
                    return tickVoiceKey;
                }

                public void setTickVoiceKey(String tickVoiceKey) {
                    this.tickVoiceKey = tickVoiceKey;
                }

                public String getActionNum() {
                    return actionNum;
                }

                public void setActionNum(String actionNum) {
                    this.actionNum = actionNum;
                }




                public double getMinusScore() {
                    return minusScore;
                }

                public void setMinusScore(double minusScore) {
                    this.minusScore = minusScore;
                }

                public String getEnableUnitKey() {
                    return enableUnitKey;
                }

                public void setEnableUnitKey(String enableUnitKey) {
                    this.enableUnitKey = enableUnitKey;
                }

                public int getPatched() {
                    return patched;
                }

                public void setPatched(int patched) {
                    this.patched = patched;
                }


            }
        }
    }
}
