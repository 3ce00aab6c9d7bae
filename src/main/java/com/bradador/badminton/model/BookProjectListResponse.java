package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 6016 (the catalogue of account book items).
 */
public class BookProjectListResponse {

    private int code;
    private String message;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private List<ExpensesBean> expenses;
        private List<IncomeBean> income;

        public List<ExpensesBean> getExpenses() {
            return expenses;
        }

        public void setExpenses(List<ExpensesBean> expenses) {
            this.expenses = expenses;
        }

        public List<IncomeBean> getIncome() {
            return income;
        }

        public void setIncome(List<IncomeBean> income) {
            this.income = income;
        }

        public static class ExpensesBean {

            private int account_item_id;
            private String name;

            public int getAccount_item_id() {
                return account_item_id;
            }

            public void setAccount_item_id(int account_item_id) {
                this.account_item_id = account_item_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        public static class IncomeBean {

            private int account_item_id;
            private String name;

            public int getAccount_item_id() {
                return account_item_id;
            }

            public void setAccount_item_id(int account_item_id) {
                this.account_item_id = account_item_id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
