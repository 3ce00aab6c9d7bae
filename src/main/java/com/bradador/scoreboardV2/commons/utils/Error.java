/*
 * Defines numeric error codes grouped by range, and _message turns a code into the Chinese text
 * shown to users. Volley returns MATCH_ALREADY_DONE and MATCH_DATA_ERROR from addScore and shows
 * the MATCH_INVALIDATE_ERROR message in a toast.
 */
package com.bradador.scoreboardV2.commons.utils;

public class Error {

    public static final int OPERATION_FAILED = 9999;
    public static final int UNKNOW_EXCEPTION = 10000;
    public static final int NO_NET_RESP = 10001;
    public static final int JSON_PARSER_EXCEPTION = 10002;
    public static final int SERVICE_NO_RESPONSE = 10003;
    public static final int DATA_NOT_COMPELTE = 10004;
    public static final int REQUEST_FAILURE = 10005;
    public static final int NO_SIGN_DATA = 10006;

    public static final int MATCH_ALREADY_DONE = 20001;
    public static final int MATCH_DATA_ERROR = 20002;
    public static final int MATCH_INVALIDATE_ERROR = 20003;

    public static final int MATCH_END_SAMESCORE = 50000;
    public static final int MATCH_END_SCORE_TOO_CLOSE = 50001;
    public static final int CLUB_MATCH_LOCKED = 50009;


    public static final int MATCH_PLAYER_NOT_FOUND = 30001;

    /**
     * Any code without its own case, UNKNOW_EXCEPTION included, falls to the default text.
     * OPERATION_FAILED and SERVICE_NO_RESPONSE share one message.
     */
    public static String _message(int code) {
        switch (code) {
            case OPERATION_FAILED:
                return "操作失败";
            case NO_NET_RESP:
                return "无网络连接";
            case SERVICE_NO_RESPONSE:
                return "操作失败";
            case JSON_PARSER_EXCEPTION:
                return "解析错误";
            case DATA_NOT_COMPELTE:
                return "数据错误0";
            case REQUEST_FAILURE:
                return "请求失败";
            case NO_SIGN_DATA:
                return "未获取到签名";

            case MATCH_ALREADY_DONE:
                return "当前比赛已结束";
            case MATCH_DATA_ERROR:
                return "比赛数据出错";
            case MATCH_INVALIDATE_ERROR:
                return "比赛初始化出错";

            case MATCH_PLAYER_NOT_FOUND:
                return "拉取选手失败";

            case MATCH_END_SAMESCORE:
                return "比分不能相同";
            case MATCH_END_SCORE_TOO_CLOSE:
                return "比分太接近";
            case CLUB_MATCH_LOCKED:
                return "当前比赛正在记分中，比赛场次已锁定";

            case UNKNOW_EXCEPTION:
            default:
                return "未知错误";
        }
    }
}
