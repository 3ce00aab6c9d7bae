/*
 * Shared constants for sports, network state, vibration durations and adjacent-court selection
 * keys. Sport identifiers are numeric strings with gaps ("1", "4", "6" to "10"), so they are
 * compared as text, not counted through.
 */
package com.bradador.badminton.common;

/**
 * All members are static final, so the class is only a holder and is never instantiated for its
 * values.
 */
public class Constants {

    // 运动项目
    /** 羽毛球项目标识 **/
    public static final String SPORT_BADMINTON = "1";

    /** 篮球项目标识 **/
    public static final String SPORT_BASEKETBALL = "4";

    /** 闸机项目标识 **/
    public static final String SPORT_GATE = "6";

    /** 壁球项目标识 **/
    public static final String SPORT_SQUAHSH = "7";

    /** 乒乓球项目标识 **/
    public static final String SPORT_PINGPONG = "8";

    /** 网球项目标识 **/
    public static final String SPORT_TENNIS = "9";

    /** 排球项目标识 **/
    public static final String SPORT_VOLLEY = "10";

    // 网络状态
    /**无网络**/
    public static final int NET_WORK_NONE = -1;

    /**Wifi**/
    public static final int NET_WORK_WIFI = 1;

    /**mobile net**/
    public static final int NET_WORK_MOBILE = 0;

    /**短时间震动保持时间**/
    public final static long DEFAULT_VIBRATE_TIME = 100L;

    /**长时间震动保持时间**/
    public final static long LONG_VIBRATE_TIME = 500L;

    /**邻场选中的数据key**/
    public static final String DROP_KEY_POSITION = "drop_key_position";

    /**邻场选择的位置**/
    public static final String DROP_KEY_RECT = "drop_key_rect";


}
