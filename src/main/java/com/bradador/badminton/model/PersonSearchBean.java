package com.bradador.badminton.model;

import java.util.Map;

/**
 * EventBus event that carries a search text to the person lists, under "contactPerson" for the
 * contact list and "clubPerson" for the club member list.
 */
public class PersonSearchBean {

    private final Map<String, String> map;

    public PersonSearchBean(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
