/*
 * Decides whether a race-format category string means a group contest. Null gives false, and
 * otherwise only exact equality with the two accepted strings counts.
 */
package com.bradador.scoreboardV2.commons.utils;

public class MatchConfigUtil {

    // 是否为团体赛
    public static boolean checkIsRaceGroup(String atp_race_format_cate)
    {
        if(atp_race_format_cate==null) return false;

        if(atp_race_format_cate.equals("104002")||atp_race_format_cate.equals("团体赛"))
            return true;

        return false;
    }
}
