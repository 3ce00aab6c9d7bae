/*
 * Types the 7008 payload as one Serializable player record whose six fields are all Strings,
 * including the payment type and amount.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Reply of club event type 7008 (one signed-up player).
 */
public class PersonInfoResponse extends CodeDataResponse<PersonInfoResponse.DataBean> {

    public static class DataBean implements Serializable {

        private String name;
        private String sex;
        private String mobile;
        /**
         * The key is spelled avtar; each field takes the reply key of the same name, so renaming
         * this field to avatar would leave it null.
         */
        private String avtar;
        /**
         * pay_type and pay_amount are text; pay_amount must be parsed before arithmetic, and
         * either is null if its key is missing.
         */
        private String pay_type;
        private String pay_amount;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAvtar() {
            return avtar;
        }

        public void setAvtar(String avtar) {
            this.avtar = avtar;
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
        }
    }
}
