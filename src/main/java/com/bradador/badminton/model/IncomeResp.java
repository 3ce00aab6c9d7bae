/*
 * Models the agency income list: the reply's data is a list of DataBean entries, each an
 * AgencyPayment with two int type codes, a user name and an avatar added.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of the agency income list.
 */
public class IncomeResp extends CodeDataResponse<List<IncomeResp.DataBean>> {

    /**
     * Inherits AgencyPayment's members; its own fields sit beside them, so a field here with the
     * same name as one there would hide it.
     */
    public static class DataBean extends AgencyPayment {

        private int business_type;
        private int pay_type;
        private String user_name;
        private String avatar;

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
