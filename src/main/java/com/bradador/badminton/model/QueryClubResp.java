package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of club request 8003 (the user's clubs, with today's and total income).
 */
public class QueryClubResp {

    private int code;
    private String message;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {

        private String clubid;
        private String clubname;
        private String pic;
        private String address;
        private String content;
        private String userid;
        private String sign_nums;
        private String income;
        private String income_memeber;
        private String income_third;
        private String current_income;
        private String current_income_memeber;
        private String current_income_third;

        public String getClubid() {
            return clubid;
        }

        public void setClubid(String clubid) {
            this.clubid = clubid;
        }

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

        public String getIncome_memeber() {
            return income_memeber;
        }

        public void setIncome_memeber(String income_memeber) {
            this.income_memeber = income_memeber;
        }

        public String getIncome_third() {
            return income_third;
        }

        public void setIncome_third(String income_third) {
            this.income_third = income_third;
        }

        public String getCurrent_income() {
            return current_income;
        }

        public void setCurrent_income(String current_income) {
            this.current_income = current_income;
        }

        public String getCurrent_income_memeber() {
            return current_income_memeber;
        }

        public void setCurrent_income_memeber(String current_income_memeber) {
            this.current_income_memeber = current_income_memeber;
        }

        public String getCurrent_income_third() {
            return current_income_third;
        }

        public void setCurrent_income_third(String current_income_third) {
            this.current_income_third = current_income_third;
        }
    }
}
