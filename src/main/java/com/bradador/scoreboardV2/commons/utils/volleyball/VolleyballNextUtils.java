/*
 * Prepares a volleyball match for the next ball. The overtime status goes back to READY, and the
 * serving team, held as a team number in the match's data field, flips to the other side. The ball
 * is placed with that team's player at its serve slot, and listeners are notified. Any exception
 * is logged, and the same MatchInfo is returned whether or not every step ran.
 */
package com.bradador.scoreboardV2.commons.utils.volleyball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisBallUtils;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

/** 排球下一球 */
public class VolleyballNextUtils {

    private static String TAG = "VolleyballNextUtils";

    /** 开始排球下一球 */
    public static MatchInfo resetVolleyDataForNext(MatchInfo matchInfo) {
        try {
            matchInfo.getOverTimeInfo().setStatus(RaceStatus.READY);
            // The data field must hold an Integer team number. Any other type fails this cast and
            // skips everything after the status reset.
            int aceMateId = (int) matchInfo.getData();
            //判断之前一球的那一方是否是发球方
            int mateOneId = matchInfo.getMateOne().getMateOneOrTwo();
            if (aceMateId == mateOneId) {
                matchInfo.setData(matchInfo.getMateTwo().getMateOneOrTwo());
            }
            //判断之前一球的那一方是否是发球方
            int mateTwoId = matchInfo.getMateTwo().getMateOneOrTwo();
            // This compares the saved aceMateId, not the updated data, so only one swap happens.
            // With data 1, the first check sets 2, and 1 ≠ 2 skips the second.
            if (aceMateId == mateTwoId) {
                matchInfo.setData(matchInfo.getMateOne().getMateOneOrTwo());
            }

            int newAceMateId = (int) matchInfo.getData();
            IMateInfo aceMate = null;
            // If data matched neither team number, aceMate stays null, and the next line throws
            // and is caught after the status was already reset.
            if( newAceMateId == mateOneId ){
                aceMate = matchInfo.getMateOne();
            }
            if( newAceMateId == mateTwoId ){
                aceMate = matchInfo.getMateTwo();
            }
            PlacePos position = aceMate.getPosition();
            // A left-placed team serves from LEFT_MIDDLE_THREE and any other side from
            // RIGHT_MIDDLE_ONE. Both slots get standing number 1 in
            // VolleyballMemberStandingNoUtils.
            if (position == PlacePos.LEFT) {
                TennisBallUtils.fillBallIntoPlayer(matchInfo, CommonPlayerPosUtils.getPlayer(aceMate, PlacePos.LEFT_MIDDLE_THREE));
            } else {
                TennisBallUtils.fillBallIntoPlayer(matchInfo, CommonPlayerPosUtils.getPlayer(aceMate, PlacePos.RIGHT_MIDDLE_ONE));
            }
            // Listeners are notified only after the ball has been placed; a failure earlier skips
            // the notification.
            CommonEventNotify.notifyMatchInfoChanged();
        } catch (Exception e) {
            Log.e(TAG, "resetVolleyDataForNext: " + e.toString(), e);
        }
        return matchInfo;
    }

}
