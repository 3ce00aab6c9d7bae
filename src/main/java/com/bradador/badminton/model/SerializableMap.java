package com.bradador.badminton.model;

import java.io.Serializable;
import java.util.Map;

/**
 * Wraps a map so it can be put into a Bundle, an Intent extra or a view tag as one Serializable
 * value (e.g. a player as {"userid","username","facepic"} under "userobject"). The map itself is
 * stored by reference, so its values must be Serializable too for the Bundle to be written.
 */
public class SerializableMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
