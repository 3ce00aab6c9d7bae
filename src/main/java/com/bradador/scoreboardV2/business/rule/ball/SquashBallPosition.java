/*
 * Updates the squash serve in the MatchInfo's IBallInfo after each rally. If the serving side
 * wins, it keeps serving from the other row of the same half and both counters grow. Otherwise the
 * winner takes the serve from the bottom corner of its half with its first listed player, who is
 * also recorded as that side's lastAce. Singles and doubles are handled alike, and every call ends
 * with notifyMatchInfoChanged.
 */
package com.bradador.scoreboardV2.business.rule.ball;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class SquashBallPosition {

    /**
     * mateId is matched against getMateOneOrTwo values; the given MatchInfo is changed in place
     * and returned.
     */
    public static MatchInfo calculate(int mateId, MatchInfo matchInfo) {

        IMateInfo mateInfo1 = matchInfo.getMateOne();
        IMateInfo mateInfo2 = matchInfo.getMateTwo();

        IBallInfo ballInfo = matchInfo.getBallInfo();
        PlacePos oldPlacePos = ballInfo.getPosition();
        ballInfo.setTime(System.currentTimeMillis());

        // 发球权人得分
        if (mateId == ballInfo.getMateOneOrTwo()) {

            ballInfo.setPlayerNum(ballInfo.getPlayerNum() + 1);
            ballInfo.setMateNum(ballInfo.getMateNum() + 1);

            // 发球点位置切换
            if (oldPlacePos == PlacePos.LEFT_TOP) {
                ballInfo.setPosition(PlacePos.LEFT_BOTTOM);

            } else if (oldPlacePos == PlacePos.LEFT_BOTTOM) {

                ballInfo.setPosition(PlacePos.LEFT_TOP);
            } else if (oldPlacePos == PlacePos.RIGHT_TOP) {

                ballInfo.setPosition(PlacePos.RIGHT_BOTTOM);
            } else if (oldPlacePos == PlacePos.RIGHT_BOTTOM) {

                ballInfo.setPosition(PlacePos.RIGHT_TOP);
            }

        } else { // 发球权易主

            // 更新球得分信息
            ballInfo.setPlayerNum(0);
            ballInfo.setMateNum(0);

            if (mateId == mateInfo1.getMateOneOrTwo()) {
                // 更新球的位置
                ballInfo.setPosition(PlacePos.LEFT_BOTTOM);
            } else if (mateId == mateInfo2.getMateOneOrTwo()) {
                // 更新球的位置
                ballInfo.setPosition(PlacePos.RIGHT_BOTTOM);
            }

            IMateInfo mateInfo = null;
            if (mateId == mateInfo1.getMateOneOrTwo()) {
                mateInfo = mateInfo1;
            } else if (mateId == mateInfo2.getMateOneOrTwo()) {
                mateInfo = mateInfo2;
            }
            if (mateInfo != null) {
                ballInfo.setMateOneOrTwo(mateInfo.getMateOneOrTwo());
                // Only index 0 acts, so the first listed player serves; an empty list leaves the
                // previous player id and lastAce untouched.
                for (int j = 0; j < mateInfo.getPlayers().size(); j++) {
                    if (j == 0) {
                        ballInfo.setPlayerId(mateInfo.getPlayers().get(j).getPlayerId());
                        mateInfo.setLastAceId(ballInfo.getPlayerId());
                        mateInfo.setLastAcePosition(ballInfo.getPosition());
                    }
                }
            }
        }

        CommonEventNotify.notifyMatchInfoChanged();

        return matchInfo;
    }
}
