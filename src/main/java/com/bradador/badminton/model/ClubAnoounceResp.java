/*
 * Models the reply to club request 8018 as a list of notices, each with an id, its content, the
 * creation time and the poster's user name, all as strings. The rows are Serializable, so a notice
 * can be handed to another screen whole.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club request 8018 (the notices of a club).
 */
public class ClubAnoounceResp extends CodeDataResponse<List<ClubAnoounceResp.DataBean>> {

    /**
     * Serializable lets one notice be put into an Intent or Bundle extra.
     */
    public static class DataBean implements Serializable {

        private String noticeid;
        private String content;
        /**
         * The creation time is unparsed text, so it sorts only as a string.
         */
        private String createtime;
        private String username;

        public String getNoticeid() {
            return noticeid;
        }

        public void setNoticeid(String noticeid) {
            this.noticeid = noticeid;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
