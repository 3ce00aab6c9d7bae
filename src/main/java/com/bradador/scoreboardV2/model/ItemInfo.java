package com.bradador.scoreboardV2.model;

import java.io.Serializable;

/**
 * 项目信息: the race item id and name, the contest tag ("GAME_n") of the game being played, and
 * (gateball) the match time left.
 */
public class ItemInfo implements Serializable {
    private int itemid;
    private String itemName;
    private String contestTag;
    private long time; // gateball: the match time left in milliseconds

    public int getItemid() {
        return itemid;
    }

    public void setItemid(int itemid) {
        this.itemid = itemid;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getContestTag() {
        return contestTag;
    }

    public void setContestTag(String contestTag) {
        this.contestTag = contestTag;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
