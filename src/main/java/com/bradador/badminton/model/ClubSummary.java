/*
 * A plain mutable bean with no logic; Gson fills it by matching JSON keys to the field names.
 * Serializable lets a whole summary be put into an Intent or Bundle.
 */
package com.bradador.badminton.model;

import java.io.Serializable;

/**
 * What the club API says of a club in both the club list (8003, QueryClubResp) and a club's
 * detail (8019, ClubDetailRep): name, picture, address, description, owner, sign-ups and income
 * (total and today's).
 */
public class ClubSummary implements Serializable {

    private String clubname;
    private String pic;
    private String address;
    private String content;
    /**
     * The owner id is compared as text, so '007' and '7' count as different ids.
     */
    private String userid;
    /**
     * Sign-up count, income and today's income are all strings, so a JSON number arrives as its
     * digits. Any sum or comparison needs a numeric parse, and an absent key leaves null, not
     * zero.
     */
    private String sign_nums;
    private String income;
    private String current_income;

    public String getClubname() {
        return clubname;
    }

    public void setClubname(String clubname) {
        this.clubname = clubname;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSign_nums() {
        return sign_nums;
    }

    public void setSign_nums(String sign_nums) {
        this.sign_nums = sign_nums;
    }

    public String getIncome() {
        return income;
    }

    public void setIncome(String income) {
        this.income = income;
    }

    public String getCurrent_income() {
        return current_income;
    }

    public void setCurrent_income(String current_income) {
        this.current_income = current_income;
    }
}
