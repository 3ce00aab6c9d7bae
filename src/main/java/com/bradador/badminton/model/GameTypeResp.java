/*
 * Maps a game type reply for Gson: code, server_time, message and count at the top, and data
 * leading through match_method to the entry stored under the JSON key "5", whose only field is
 * is_open.
 */
package com.bradador.badminton.model;

import com.google.gson.annotations.SerializedName;

public class GameTypeResp {

    private int code;
    private long server_time;
    private String message;
    private DataBean data;
    private int count;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public long getServer_time() {
        return server_time;
    }

    public void setServer_time(long server_time) {
        this.server_time = server_time;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public static class DataBean {
        // Refers to the nested DataBean.List class, not java.util.List
        private List match_method;

        public List getMatch_method() {
            return match_method;
        }

        public void setMatch_method(List match_method) {
            this.match_method = match_method;
        }

        /**
         * Because this class is named List, any java.util.List needed inside DataBean would have
         * to be written fully qualified.
         */
        public static class List {

            /**
             * Gson binds the JSON key "5" to value5, since a Java field cannot be named 5; other
             * keys under match_method have no field here and are skipped.
             */
            @SerializedName("5")
            private TypeBean value5;

            public TypeBean getValue5() {
                return value5;
            }

            public void setValue5(TypeBean value5) {
                this.value5 = value5;
            }

            public static class TypeBean {

                /**
                 * Kept as a String, so checks on it compare text rather than a boolean.
                 */
                private String is_open;

                public String getIs_open() {
                    return is_open;
                }

                public void setIs_open(String is_open) {
                    this.is_open = is_open;
                }
            }
        }
    }
}
