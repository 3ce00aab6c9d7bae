/*
 * Types the 8022 payload as a list of Serializable payment rows, one per order number, each naming
 * the payer by username and facepic; every field is a String.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club request 8022 (the payments of one event).
 */
public class RaceIncomeDetailResp extends CodeDataResponse<List<RaceIncomeDetailResp.DataBean>> {

    public static class DataBean implements Serializable {

        private String order_no;
        /**
         * pay_amount is text; convert each to a decimal before totalling, since string joining
         * turns "20" and "30" into "2030".
         */
        private String pay_amount;
        private String pay_subject;
        private String pay_body;
        /**
         * pay_type here is a String, while OrderInfoResp keeps pay_type as an int, so code
         * handling both must convert.
         */
        private String pay_type;
        /**
         * create_time is the server's text; sorting or formatting by time needs it parsed first.
         */
        private String create_time;
        private String username;
        /**
         * facepic, like every field here, is null when its key is missing, so views must handle an
         * absent picture.
         */
        private String facepic;

        public String getOrder_no() {
            return order_no;
        }

        public void setOrder_no(String order_no) {
            this.order_no = order_no;
        }

        public String getPay_amount() {
            return pay_amount;
        }

        public void setPay_amount(String pay_amount) {
            this.pay_amount = pay_amount;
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

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getFacepic() {
            return facepic;
        }

        public void setFacepic(String facepic) {
            this.facepic = facepic;
        }
    }
}
