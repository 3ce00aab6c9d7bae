/*
 * Types the member list payload as a list of member records, each Serializable so a single record
 * can be stored under a key and handed to another screen.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the agency member list. A member is passed between screens as "bean"/"member_item".
 */
public class MemberListResp extends CodeDataResponse<List<MemberListResp.DataBean>> {

    /**
     * Every field is an int or a String, so serializing a record needs nothing more; a new field
     * of another type must itself be Serializable or serialization fails.
     */
    public static class DataBean implements Serializable {

        private int user_id;
        private String user_name;
        private String phone;
        private String email;
        /**
         * balance stays text as sent; parse it before any arithmetic, and expect null when the
         * reply has no balance key.
         */
        private String balance;
        private String avatar;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
