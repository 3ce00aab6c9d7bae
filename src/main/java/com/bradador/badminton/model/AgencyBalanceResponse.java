/*
 * Holds one reply to a balance query: a numeric code, a message, a server time and a nested
 * DataBean of account figures. Every member is a plain accessor with no checks or conversions, so
 * the caller must do any parsing or validation of the amounts.
 */
package com.bradador.badminton.model;

public class AgencyBalanceResponse {

    private int code;
    private DataBean data;
    private String message;
    private long server_time;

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

    public long getServer_time() {
        return server_time;
    }

    /**
     * Takes an int even though the field is a long. Java widens the argument, so values passed
     * through this setter stay within the int range.
     */
    public void setServer_time(int server_time) {
        this.server_time = server_time;
    }

    /**
     * Static nested, so a DataBean can be created without an enclosing AgencyBalanceResponse. The
     * amounts cost_amount, balance, recharge, net_recharge and payment are kept as strings exactly
     * as received, while member_amount is a double and up_time is an int. The string amounts must
     * be parsed before they are summed or compared.
     */
    public static class DataBean {

        private int agency_id;
        private int user_id;
        private String cost_amount;
        private String member_card;
        private String balance;
        private int up_time;

        private String recharge;//充值金额
        private String net_recharge;
        private String payment;//消费金额
        /**
         * member_amount is the only amount held as a number, so it defaults to 0.0 when never set,
         * while the string amounts default to null.
         */
        private double member_amount;


        public int getAgency_id() {
            return agency_id;
        }

        public void setAgency_id(int agency_id) {
            this.agency_id = agency_id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public String getMember_card() {
            return member_card;
        }

        public void setMember_card(String member_card) {
            this.member_card = member_card;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getRecharge() {
            return recharge;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public String getNet_recharge() {
            return net_recharge;
        }

        public void setNet_recharge(String net_recharge) {
            this.net_recharge = net_recharge;
        }

        public String getPayment() {
            return payment;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getCost_amount() {
            return cost_amount;
        }

        public void setCost_amount(String cost_amount) {
            this.cost_amount = cost_amount;
        }

        public int getUp_time() {
            return up_time;
        }

        public void setUp_time(int up_time) {
            this.up_time = up_time;
        }

        public double getMember_amount() {
            return member_amount;
        }

        public void setMember_amount(double member_amount) {
            this.member_amount = member_amount;
        }
    }
}
