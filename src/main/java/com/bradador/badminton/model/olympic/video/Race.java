/*
 * Holds one race: an int id and three strings (raceName, address and icon). It is Serializable so
 * it can be passed between screens.
 */
package com.bradador.badminton.model.olympic.video;

import java.io.Serializable;

/**
 * A race of the olympic video API (list element of RaceResponse).
 */
public class Race implements Serializable {

    /**
     * An int, unlike the string ids in most other models. It reads 0 when never set.
     */
    private int id;
    private String raceName;
    private String address;
    private String icon;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRaceName() {
        return raceName;
    }

    public void setRaceName(String raceName) {
        this.raceName = raceName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
