package com.bradador.badminton.model;

/**
 * EventBus event telling open screens to reload. flag names what changed, e.g. "SCORE_LIST",
 * "EVENT_DETAIL", "EVENT_REPORT", "SignUp" or "searchName"; receivers compare it with equals.
 */
public class AccountBookEventBean {

    private final String flag;

    public AccountBookEventBean(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
