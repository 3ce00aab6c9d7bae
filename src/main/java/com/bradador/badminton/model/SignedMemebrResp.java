/*
 * Carries a reply made of an int code, a message and a DataBean payload that groups users into a
 * count, a list of user lists and two flat user lists. Each accessor stores or returns the field
 * as it is, with no copying or checks, so a list that was never set reads as null. DataBean and
 * UserListBean are non-static inner classes, so a DataBean needs an enclosing SignedMemebrResp and
 * a UserListBean needs an enclosing DataBean: resp.new DataBean() and data.new UserListBean().
 */
package com.bradador.badminton.model;

import java.util.List;

public class SignedMemebrResp {
    private int code;
    private DataBean data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public class DataBean {

        private int sign_num;
        /**
         * Two levels deep: each element of the outer list is itself a list of users, so an empty
         * outer list and an outer list holding one empty list are different states.
         */
        private List<List<UserListBean>> group_user_list;
        private List<UserListBean> nogroup_user_list;
        /**
         * Readable through getUser_list but with no setter in this class, so it stays null unless
         * it is written by some other means.
         */
        private List<UserListBean> user_list;

        public int getSign_num() {
            return sign_num;
        }

        public void setSign_num(int sign_num) {
            this.sign_num = sign_num;
        }

        public List<List<UserListBean>> getGroup_user_list() {
            return group_user_list;
        }

        public void setGroup_user_list(List<List<UserListBean>> group_user_list) {
            this.group_user_list = group_user_list;
        }

        public List<UserListBean> getNogroup_user_list() {
            return nogroup_user_list;
        }

        public void setNogroup_user_list(List<UserListBean> nogroup_user_list) {
            this.nogroup_user_list = nogroup_user_list;
        }

        public List<UserListBean> getUser_list() {
            return user_list;
        }

        public class UserListBean {

            /**
             * Only userid and contacterid can be set through this class; the other fields have
             * getters alone and read as null or 0 until they are assigned elsewhere.
             */
            private String pic;
            private String username;
            private String id;
            private String userid;
            private String contacterid;
            private String sex;
            private int sexi1;
            private int sexi0;
            private String facepic;
            private String team_id;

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

            public String getPic() {
                return pic;
            }


            public int getSexi0() {
                return sexi0;
            }

            public int getSexi1() {
                return sexi1;
            }

            public String getFacepic() {
                return facepic;
            }

            public String getSex() {
                return sex;
            }

            public String getTeam_id() {
                return team_id;
            }

            public String getId() {
                return id;
            }

            public String getUsername() {
                return username;
            }
        }
    }
}
