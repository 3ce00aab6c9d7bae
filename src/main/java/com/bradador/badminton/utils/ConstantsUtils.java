/*
 * Shared static constants: option codes held as strings, user-facing prompt texts, identifier
 * placeholders, a camera frame-rate default and a default game name and picture. Only url is
 * computed, by joining GlobalSystemUtils.CLUB_EVENT and NetTask.CLUB_EVENT when the class
 * initialises.
 */
package com.bradador.badminton.utils;

import com.bradador.badminton.model.NetTask;

public class ConstantsUtils {

    /**
     * These codes are Strings, not ints, so comparisons against them must use String equals rather
     * than ==.
     */
    public static final String PK_ONE = "2";//选手一
    public static final String PK_TWO = "4";//选手二

    public static final String url = GlobalSystemUtils.CLUB_EVENT + NetTask.CLUB_EVENT;
    public static final String ACTION_REPORT = "action_report"; //报告唯一标示
    public static final String ACTION_DETAIL = "action_detail"; //报告明细唯一标示
    public static final String ACCESS_ID = "YOUR_ACCESS_ID";

    /**
     * SINGLE and SIN share the value "1", so the value alone cannot tell which constant it came
     * from.
     */
    public static final String SINGLE = "1";//单打
    public static final String DOUBLE = "2";//双打
    public static final String SIN = "1";//一场
    public static final String OUT = "3";//淘汰赛

    public static final String RECORD_CLICK = "轻触打点";
    public static final String RECORD_START = "开始评分";
    public static final String RECORD_CONTINUE = "继续";
    public static final String WUSHU_START = "点击开始打分";
    public static final String WUSHU_ABSTAIN = "已弃权";
    public static final String WUSHU_NO = "不予评分";
    public static final String WUSHU_RETURN = "被裁判长驳回，请重新打分";

    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";//bugly上app的唯一标识

    /**
     * 默认摄像头帧率，-1为不设置
     */
    public static final int DEFAULT_QN_STREAMING_CAMERA_FPS = -1;

    public static final String GAME_DEFAULT_NAME = "BYE";
    public static final String GAME_DEFAULT_PIC = "https://wx1.sinaimg.cn/mw690/8d4b7be9gy1fmhfv93tufj205k05k3yg.jpg";

}
