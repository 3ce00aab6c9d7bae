/*
 * Gson maps data onto one DataBean whose user_list holds one entry per fee item: the fee type, a
 * count as text, and the players. Players sit in a list of lists, so each inner list is one group
 * of users under that fee. Every player is a UsersBean with ids, a name, two pictures and sex.
 * Nothing here computes anything, and the code does not check fee_nums against the users listed.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club event type 7064 (players of an event, grouped by fee item).
 */
public class CustomPlayerResponse extends CodeDataResponse<CustomPlayerResponse.DataBean> {

    public static class DataBean {

        /**
         * user_list is null when the reply has no user_list key and empty for an empty array, so
         * callers must handle both.
         */
        private List<UserListBean> user_list;

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public void setUser_list(List<UserListBean> user_list) {
            this.user_list = user_list;
        }

        public static class UserListBean implements Serializable {

            private String fee_type;
            private String fee_nums;
            /**
             * The users list is two levels deep. users.get(i) is the i-th inner array and
             * users.get(i).get(j) is the j-th player in it. An array like [[a,b],[c]] gives two
             * groups, of sizes 2 and 1.
             */
            private List<List<UsersBean>> users;

            public String getFee_type() {
                return fee_type;
            }

            public void setFee_type(String fee_type) {
                this.fee_type = fee_type;
            }

            public String getFee_nums() {
                return fee_nums;
            }

            public void setFee_nums(String fee_nums) {
                this.fee_nums = fee_nums;
            }

            public List<List<UsersBean>> getUsers() {
                return users;
            }

            public void setUsers(List<List<UsersBean>> users) {
                this.users = users;
            }

            public static class UsersBean implements Serializable {

                private String id;
                private String userid;
                /**
                 * contacterid, userid and id are separate keys, and which one is set for a given
                 * player depends on the reply. Gson leaves an absent one null.
                 */
                private String contacterid;
                private String username;
                private String pic;
                private String facepic;
                private String sex;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public String getUserid() {
                    return userid;
                }

                public void setUserid(String userid) {
                    this.userid = userid;
                }

                public String getContacterid() {
                    return contacterid;
                }

                public void setContacterid(String contacterid) {
                    this.contacterid = contacterid;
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

                public String getFacepic() {
                    return facepic;
                }

                public void setFacepic(String facepic) {
                    this.facepic = facepic;
                }

                public String getSex() {
                    return sex;
                }

                public void setSex(String sex) {
                    this.sex = sex;
                }
            }
        }
    }
}
