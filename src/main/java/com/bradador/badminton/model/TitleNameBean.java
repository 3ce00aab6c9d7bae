package com.bradador.badminton.model;

import java.util.Map;

/**
 * EventBus event that carries new tab titles (keys such as "titleNum1" and "titleNum2") from a
 * list fragment to the activity that shows the tabs.
 */
public class TitleNameBean {

    private final Map<String, String> map;

    public TitleNameBean(Map<String, String> map) {
        this.map = map;
    }

    public Map<String, String> getMap() {
        return map;
    }
}
