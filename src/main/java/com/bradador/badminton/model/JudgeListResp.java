/*
 * Models an event's judge list: data holds DataBean entries, each with an id, a user name and a
 * picture, all Strings.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club event type 7013 (judges of an event).
 */
public class JudgeListResp extends CodeDataResponse<List<JudgeListResp.DataBean>> {

    /**
     * Serializable, so one judge can be handed on alone; the id is a String and reads null when
     * unset.
     */
    public static class DataBean implements Serializable {

        private String id;
        private String username;
        private String front_pic;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFront_pic() {
            return front_pic;
        }

        public void setFront_pic(String front_pic) {
            this.front_pic = front_pic;
        }
    }
}
