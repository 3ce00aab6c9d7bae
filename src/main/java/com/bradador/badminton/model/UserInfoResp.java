/*
 * Adds a profile object to the CommomResp fields. userinfo is a Serializable bean of twelve fields
 * that callers read through plain accessors. Ten fields are strings; sex and id_type are ints, so
 * each reads 0 when never set. None of the setters checks format or range.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Reply of the user info request: code 1 means success; userinfo is the signed-in user's profile.
 */
public class UserInfoResp extends CommomResp {

    /**
     * Null until set, so callers get null when the reply carried no profile.
     */
    private UserinfoBean userinfo;

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserinfoBean userinfo) {
        this.userinfo = userinfo;
    }

    /**
     * Serializable, so the whole profile can be passed in an Intent or a Bundle as one value.
     */
    public static class UserinfoBean implements Serializable {

        private String id;
        private String nickname;
        private String realname;
        private String avatar;
        /**
         * An int code that reads 0 when never set. This bean gives no meaning to its values.
         */
        private int sex;
        /**
         * Plain text, not a date type. No format is checked here.
         */
        private String birthday;
        private String phone;
        private String email;
        /**
         * An int like sex, while identitycard next to it is text.
         */
        private int id_type;
        private String identitycard;
        /**
         * Stored separately from phone, so the two can hold different values.
         */
        private String contact_phone;
        private String clothes_size;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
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

        public int getId_type() {
            return id_type;
        }

        public void setId_type(int id_type) {
            this.id_type = id_type;
        }

        public String getIdentitycard() {
            return identitycard;
        }

        public void setIdentitycard(String identitycard) {
            this.identitycard = identitycard;
        }

        public String getContact_phone() {
            return contact_phone;
        }

        public void setContact_phone(String contact_phone) {
            this.contact_phone = contact_phone;
        }

        public String getClothes_size() {
            return clothes_size;
        }

        public void setClothes_size(String clothes_size) {
            this.clothes_size = clothes_size;
        }
    }
}
