/*
 * Clones a MatchInfo deeply through BeanUtils and then repairs the copy. Each child object (ball
 * info, both sides, both side scores and config) is pointed back at the clone through
 * IMatchInfoBuilder. The score timestamp is reset to the current time. The racket begin-ball DTO
 * is set on the clone from the source. The JSON parser skips this repair step.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.scoreboardV2.model.IMatchInfoBuilder;
import com.bradador.scoreboardV2.model.MatchInfo;

public class MatchInfoUtils {
    public static MatchInfo deepClone(MatchInfo matchInfo){
        MatchInfo clone = BeanUtils.deepCloneTo(matchInfo);
        // Without this relinking, the children of the clone would keep referring to the original
        // match.
        fillMatchInfo(clone);

        // The DTO passed here is the source's DTO, not one produced by the deep copy.
        clone.setRacketBeginBallAndPositionDTO(matchInfo.getRacketBeginBallAndPositionDTO());
        return clone;
    }

    /**
     * 反序列化构造 MatchInfo
     * @return MatchInfo
     */
    public static MatchInfo fromJsonIgnoreTransient(String json) {
        // fillMatchInfo is not called here, so the back-references and the timestamp stay exactly
        // as the parser leaves them.
        return FastJsonUtil.fromJson(json, MatchInfo.class);
    }

    /**
     * 为MatchInfo 相应的属性填充
     */
    private static void fillMatchInfo(MatchInfo clone) {
        clone.setScoreLastTimestamp(System.currentTimeMillis());
        ((IMatchInfoBuilder) clone.getBallInfo()).setMatchInfo(clone);
        ((IMatchInfoBuilder) clone.getMateOne()).setMatchInfo(clone);
        ((IMatchInfoBuilder) clone.getMateTwo()).setMatchInfo(clone);
        ((IMatchInfoBuilder) clone.getMateScoreOne()).setMatchInfo(clone);
        ((IMatchInfoBuilder) clone.getMateScoreTwo()).setMatchInfo(clone);
        ((IMatchInfoBuilder) clone.getConfig()).setMatchInfo(clone);
    }
}
