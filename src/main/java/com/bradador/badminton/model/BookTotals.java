package com.bradador.badminton.model;

/**
 * The totals of an account book reply (club requests 6010 and 6013): all incomes and all expenses,
 * as the server formats them.
 */
public class BookTotals {

    private String all_incomes;
    private String all_expenses;

    public String getAll_incomes() {
        return all_incomes;
    }

    public void setAll_incomes(String all_incomes) {
        this.all_incomes = all_incomes;
    }

    public String getAll_expenses() {
        return all_expenses;
    }

    public void setAll_expenses(String all_expenses) {
        this.all_expenses = all_expenses;
    }
}
