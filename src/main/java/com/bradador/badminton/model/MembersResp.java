/*
 * Types the 7063 payload as one object wrapping user_list, the team's members, each reduced to id,
 * pic and username.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club event type 7063 (members of a team). A member is returned to the caller as
 * "returnMember".
 */
public class MembersResp extends CodeDataResponse<MembersResp.DataBean> {

    public static class DataBean {

        private List<UserListBean> user_list;

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        /**
         * Serializable so a chosen member can be placed in the result handed back to the caller;
         * all three fields are Strings, so ids must be compared with equals, not ==, and a missing
         * key leaves its field null.
         */
        public static class UserListBean implements Serializable {

            private String id;
            private String pic;
            private String username;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }
}
