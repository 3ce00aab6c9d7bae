/*
 * Names the string keys used for bundle and Intent extras; WSGameAdapter, for example, writes the
 * race id under RACE_ID's "raceId".
 */
package com.bradador.badminton.constants;

public enum BundleKey {

    /**
     * 比赛 ID
     */
    MATCH_ID("matchId"),
    /**
     * 大赛ID
     */
    RACE_ID("raceId"),
    RACE_NAME("raceName"),
    ITEM_NAME("itemName"),
    ENABLE_SCORE("enableScore"),
    LANE_CAMCORDER_ID("laneCamcorderId"),
    VIDEO_URL("videoUrl"),
    VIDEO_GAME_TYPE("videoGameType"),
    THUMBNAIL("thumbnail"),
    TITLE("title"),
    LANE_DESCRIPTION("laneDescription"),
    /**
     * The constant name and its string differ ("recordTimeMaxLimit"); only the string is what gets
     * stored.
     */
    RACE_RECORD_TIME_MAX("recordTimeMaxLimit"),
    LANE_RECORD_TIME_MAX("laneRecordTimeMaxLimit"),
    RECORD_RESOLUTION("recordResolution"),
    VIDEO_FILE_LIMIT("fileLimit");

    String value;

    BundleKey(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * Changing the value changes that enum constant for the whole process, so later getValue calls
     * from any caller return the new key.
     */
    public void setValue(String value) {
        this.value = value;
    }
}
