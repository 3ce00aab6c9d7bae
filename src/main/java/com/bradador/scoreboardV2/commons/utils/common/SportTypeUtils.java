/*
 * Maps a sport id string to a RaceType, falling back to BADMINTON for "1", for null and for any id
 * not listed.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.Objects;

public class SportTypeUtils {
    /**
     * 从id转换成类型
     *
     * @param sportId 运动id
     * @return 类型
     */
    public static RaceType getTypeFromSportId(String sportId) {
        // Default kept for unlisted ids such as "2" or "5", and for null, which Objects.equals
        // compares without throwing.
        RaceType addScoreType = RaceType.BADMINTON;
        // The checks are separate ifs rather than else-ifs, but the ids all differ, so at most one
        // matches and their order does not change the result.
        if (Objects.equals(sportId, "1")) {
            //  羽毛球
            addScoreType = RaceType.BADMINTON;
        }
        if (Objects.equals(sportId, "4")) {
            //  篮球
            addScoreType = RaceType.BASKETBALL;
        }
        if (Objects.equals(sportId, "6")) {
            //  门球
            addScoreType = RaceType.GATE;
        }
        if (Objects.equals(sportId, "7")) {
            //  壁球
            addScoreType = RaceType.SQUASH;
        }
        if (Objects.equals(sportId, "8")) {
            //  乒乓球
            addScoreType = RaceType.PINGPONG;
        }
        if (Objects.equals(sportId, "9")) {
            //  网球
            addScoreType = RaceType.TENNIS;
        }
        if (Objects.equals(sportId, "10")) {
            //  排球
            addScoreType = RaceType.VOLLEY;
        }
        return addScoreType;
    }
}
