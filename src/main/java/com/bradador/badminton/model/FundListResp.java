/*
 * Gson maps the data array onto a list of DataBean rows, each a fund movement. A row has an id, an
 * int business type, a subject, an amount and a running balance as text, and a long creation time.
 */
package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the agency fund flow list.
 */
public class FundListResp extends CodeDataResponse<List<FundListResp.DataBean>> {

    public static class DataBean implements Serializable {

        private String id;
        private int business_type;
        private String pay_subject;
        private String amount;
        /**
         * A missing create_time reads as 0 because the field is a primitive long.
         */
        private long create_time;
        /**
         * balance and amount are separate strings. The code never checks that one row's balance
         * follows from the previous row plus its amount.
         */
        private String balance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
