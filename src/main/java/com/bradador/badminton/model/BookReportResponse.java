/*
 * Models the reply to club request 6011, a report of income and expenses by item for a chart. Each
 * side is an object with a numeric total and a list of ItemBean rows giving the name, amount, rate
 * and colour. Unlike BookTotals, which keeps the totals of requests 6010 and 6013 as strings,
 * these totals are read as doubles. The item values themselves stay strings.
 */
package com.bradador.badminton.model;

import java.util.List;

/**
 * Reply of club request 6011 (income and expense report by item).
 */
public class BookReportResponse extends CodeDataResponse<BookReportResponse.DataBean> {

    /**
     * Holds one object per side rather than lists, so either side may be null if the reply omits
     * it.
     */
    public static class DataBean {

        private ExpensesBean expenses;
        private IncomeBean income;

        public ExpensesBean getExpenses() {
            return expenses;
        }

        public void setExpenses(ExpensesBean expenses) {
            this.expenses = expenses;
        }

        public IncomeBean getIncome() {
            return income;
        }

        public void setIncome(IncomeBean income) {
            this.income = income;
        }

        /**
         * One item of the report: name, amount, its share of the side's total (rate) and its colour
         * in the chart.
         */
        public static class ItemBean {
            private String name;
            private String amount;
            /**
             * The item's share of its side's total, as text; its format is not fixed or checked
             * here.
             */
            private String rate;
            /**
             * The chart colour is passed on as given; nothing here checks its format.
             */
            private String color;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            public String getColor() {
                return color;
            }

            public void setColor(String color) {
                this.color = color;
            }
        }

        public static class ExpensesBean {

            /**
             * A primitive double, so a missing total reads as 0.0, the same as a real total of
             * zero.
             */
            private double all_expenses;
            private List<ListBeanX> list;

            public double getAll_expenses() {
                return all_expenses;
            }

            public void setAll_expenses(double all_expenses) {
                this.all_expenses = all_expenses;
            }

            public List<ListBeanX> getList() {
                return list;
            }

            public void setList(List<ListBeanX> list) {
                this.list = list;
            }

            /**
             * ListBeanX adds nothing to ItemBean. The income side uses ListBean for the same
             * shape.
             */
            public static class ListBeanX extends ItemBean {
            }
        }

        public static class IncomeBean {

            /**
             * This is also a primitive double, so it reads as 0.0 when the key is absent.
             */
            private double all_incomes;
            private List<ListBean> list;

            public double getAll_incomes() {
                return all_incomes;
            }

            public void setAll_incomes(double all_incomes) {
                this.all_incomes = all_incomes;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            public static class ListBean extends ItemBean {
            }
        }
    }
}
