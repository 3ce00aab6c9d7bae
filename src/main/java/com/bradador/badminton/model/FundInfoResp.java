/*
 * Gson maps data onto one DataBean for a single fund flow entry. It holds the order number,
 * business and pay types as ints, subject and body text, the amount as text, a long creation time,
 * and the counterpart's nickname, real name and phone. Serializable lets the entry be put in an
 * Intent or Bundle.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * Reply of one agency fund flow entry.
 */
public class FundInfoResp extends CodeDataResponse<FundInfoResp.DataBean> {

    public static class DataBean implements Serializable {

        private String order_no;
        /**
         * business_type and pay_type are primitive ints, so a missing or null key becomes 0, which
         * cannot be told apart from a real 0. A fractional value fails the parse.
         */
        private int business_type;
        private String pay_subject;
        private String pay_body;
        private int pay_type;
        /**
         * The amount is kept as text; a JSON number arrives as its digits.
         */
        private String amount;
        /**
         * A long number whose unit is not fixed here; a missing key leaves 0.
         */
        private long create_time;
        private String nickname;
        private String realname;
        private String phone;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public int getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(int business_type) {
            this.business_type = business_type;
        }

        public String getPay_subject() {
            return pay_subject;
        }

        public void setPay_subject(String pay_subject) {
            this.pay_subject = pay_subject;
        }

        public String getPay_body() {
            return pay_body;
        }

        public void setPay_body(String pay_body) {
            this.pay_body = pay_body;
        }

        public int getPay_type() {
            return pay_type;
        }

        public void setPay_type(int pay_type) {
            this.pay_type = pay_type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public long getCreate_time() {
            return create_time;
        }

        public void setCreate_time(long create_time) {
            this.create_time = create_time;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
}
