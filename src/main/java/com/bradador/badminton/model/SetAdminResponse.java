/*
 * Models the admin list reply of club request 5006 as the typed payload of CodeDataResponse. The
 * data holds one list, and each row is an admin with two ids, a name and a picture, all kept as
 * strings.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 5006 (the admins of a club).
 */
public class SetAdminResponse extends CodeDataResponse<SetAdminResponse.DataBean> {

    /**
     * Wrapper around the list. getList returns null until a list is set, not an empty list.
     */
    public static class DataBean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One admin of the club; a row of the admin list (SetAdminAdapter) that opens the member's
         * detail.
         */
        public static class ListBean {

            /**
             * All four fields are plain strings, stored and returned as given, with no parsing or
             * checks.
             */
            private String userid;
            private String clubid;
            private String username;
            private String pic;

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getClubid() {
                return clubid;
            }

            public void setClubid(String clubid) {
                this.clubid = clubid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }
    }
}
