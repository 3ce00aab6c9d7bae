/*
 * Types the BaseResponse detail as a Serializable bean of three strings: name, idcard and phone.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Reply of the player look-up endpoint: status 0 means success; detail names the player.
 */
public class UserInfoRsep extends BaseResponse<UserInfoRsep.DetailBean> {

    /**
     * Serializable, so the looked-up player can be handed to another screen as one value.
     */
    public static class DetailBean implements Serializable {

        private String name;
        private String idcard;
        private String phone;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIdcard() {
            return idcard;
        }

        public void setIdcard(String idcard) {
            this.idcard = idcard;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
