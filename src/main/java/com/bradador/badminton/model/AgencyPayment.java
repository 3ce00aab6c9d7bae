package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * One payment of the agency's lists (income, a member's account history, a member's recharges):
 * order number, subject, amount paid, time paid and the balance after it.
 */
public class AgencyPayment implements Serializable {

    private String order_no;
    private String pay_subject;
    private String real_amount;
    private int pay_time;
    private String user_balance;

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getPay_subject() {
        return pay_subject;
    }

    public void setPay_subject(String pay_subject) {
        this.pay_subject = pay_subject;
    }

    public String getReal_amount() {
        return real_amount;
    }

    public void setReal_amount(String real_amount) {
        this.real_amount = real_amount;
    }

    public int getPay_time() {
        return pay_time;
    }

    public void setPay_time(int pay_time) {
        this.pay_time = pay_time;
    }

    public String getUser_balance() {
        return user_balance;
    }

    public void setUser_balance(String user_balance) {
        this.user_balance = user_balance;
    }
}
