/*
 * Gson maps the data object onto one DataBean of four money totals, read as doubles. The class
 * only carries these values and computes nothing from them.
 */
package com.bradador.badminton.model;

/**
 * Reply of the agency's totals over its clubs.
 */
public class ClubGroupDataResponse extends CodeDataResponse<ClubGroupDataResponse.DataBean> {

    public static class DataBean {

        /**
         * Each total is a primitive double, so a missing or null key leaves 0.0 rather than null.
         * A quoted number such as '12.5' still parses.
         */
        private double income_total;
        /**
         * Gson fills this from the JSON key member_amout_total, spelled exactly as here, so
         * renaming the field would stop Gson from filling it.
         */
        private double member_amout_total;
        private double net_amount_total;
        private double refund_amount_total;

        public double getIncome_total() {
            return income_total;
        }

        public void setIncome_total(double income_total) {
            this.income_total = income_total;
        }

        public double getMember_amout_total() {
            return member_amout_total;
        }

        public void setMember_amout_total(double member_amout_total) {
            this.member_amout_total = member_amout_total;
        }

        public double getNet_amount_total() {
            return net_amount_total;
        }

        public void setNet_amount_total(double net_amount_total) {
            this.net_amount_total = net_amount_total;
        }

        public double getRefund_amount_total() {
            return refund_amount_total;
        }

        public void setRefund_amount_total(double refund_amount_total) {
            this.refund_amount_total = refund_amount_total;
        }
    }
}
