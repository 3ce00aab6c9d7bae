/*
 * Returns the court position of the team whose mate number equals mateIndex.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class MateScoreUtils {
    /**
     *  获取某队获队员的场位， mate1 返回队员1的场位
     * @param mateIndex 1 返回队球员的场位
     * @return PlacePos
     */
    public static PlacePos getPositionFrom(int mateIndex, MatchInfo matchInfo) {
        IMateInfo mate1 = matchInfo.getMateOne();
        IMateInfo mate2 = matchInfo.getMateTwo();
        // Only mate one is compared, so any other index, such as 2 or 3, returns mate two's
        // position.
        if (mate1.getMateOneOrTwo() == mateIndex) {
            return mate1.getPosition();
        } else {
            return mate2.getPosition();
        }
    }
}
