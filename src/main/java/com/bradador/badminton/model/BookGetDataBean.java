package com.bradador.badminton.model;

/**
 * Process-wide holder of the account book's current club and month, set by the account book
 * screen and read by its detail and report pages when they query the server (clubid and
 * query_date).
 */
public class BookGetDataBean {

    private static final BookGetDataBean INSTANCE = new BookGetDataBean();

    private String clubId;
    private String date;

    private BookGetDataBean() {
    }

    public static BookGetDataBean getInstance() {
        return INSTANCE;
    }

    public String getClubId() {
        return clubId;
    }

    public void setClubId(String clubId) {
        this.clubId = clubId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
