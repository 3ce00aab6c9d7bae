/*
 * Prepares a match for its next game by changing the passed MatchInfo in place. Each team's
 * players get fixed court slots based on the team's side, and each team's remembered last server
 * is reset to its first player. The shuttle then goes to a side chosen from the previous game's
 * score. Listeners are notified only after every field is set, and the same object is returned.
 */
package com.bradador.scoreboardV2.commons.utils.badminton;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

/**
 * 羽毛球重置数据工具
 */
public class BadmintonResetUtils {

    /**
     * 重置数据为下一局
     */
    public static MatchInfo resetBadmintonDataForNext(MatchInfo matchInfo) {
        // Side values are read once before the loops. For team one, any value other than LEFT gets
        // the right-side slots; for team two, any value other than RIGHT gets the left-side slots.
        // A team on LEFT puts its players on LEFT_BOTTOM, LEFT_TOP and LEFT_BACK; on the right
        // they go to RIGHT_TOP, RIGHT_BOTTOM and RIGHT_BACK. Players past index 2 keep their old
        // position.
        PlacePos team_one_pos = matchInfo.getMateOne().getPosition();
        PlacePos team_two_pos = matchInfo.getMateTwo().getPosition();
        for (int i = 0; i < matchInfo.getMateOne().getPlayers().size(); i++) {
            if (i == 0) {
                //一号位
                matchInfo.getMateOne().getPlayers().get(i).setPosition(team_one_pos == PlacePos.LEFT ? PlacePos.LEFT_BOTTOM : PlacePos.RIGHT_TOP);
            }
            if (i == 1) {
                //二号位
                matchInfo.getMateOne().getPlayers().get(i).setPosition(team_one_pos == PlacePos.LEFT ? PlacePos.LEFT_TOP : PlacePos.RIGHT_BOTTOM);
            }
            if (i == 2) {
                //三号位
                matchInfo.getMateOne().getPlayers().get(i).setPosition(team_one_pos == PlacePos.LEFT ? PlacePos.LEFT_BACK : PlacePos.RIGHT_BACK);
            }
        }
        // The isEmpty guard makes an empty roster skip this step instead of throwing. The first
        // player's freshly assigned slot becomes the team's last serve position.
        if (!matchInfo.getMateOne().getPlayers().isEmpty()) {
            matchInfo.getMateOne().setLastAceId(matchInfo.getMateOne().getPlayers().get(0).getPlayerId());
            matchInfo.getMateOne().setLastAcePosition(matchInfo.getMateOne().getPlayers().get(0).getPosition());
        }

        for (int i = 0; i < matchInfo.getMateTwo().getPlayers().size(); i++) {
            if (i == 0) {
                //一号位
                matchInfo.getMateTwo().getPlayers().get(i).setPosition(team_two_pos == PlacePos.RIGHT ? PlacePos.RIGHT_TOP : PlacePos.LEFT_BOTTOM);
            }
            if (i == 1) {
                //二号位
                matchInfo.getMateTwo().getPlayers().get(i).setPosition(team_two_pos == PlacePos.RIGHT ? PlacePos.RIGHT_BOTTOM : PlacePos.LEFT_TOP);
            }
            if (i == 2) {
                //三号位
                matchInfo.getMateTwo().getPlayers().get(i).setPosition(team_two_pos == PlacePos.RIGHT ? PlacePos.RIGHT_BACK : PlacePos.LEFT_BACK);
            }
        }

        if (!matchInfo.getMateTwo().getPlayers().isEmpty()) {
            matchInfo.getMateTwo().setLastAceId(matchInfo.getMateTwo().getPlayers().get(0).getPlayerId());
            matchInfo.getMateTwo().setLastAcePosition(matchInfo.getMateTwo().getPlayers().get(0).getPosition());
        }


        // Default serve is the RIGHT_TOP slot for the team on the RIGHT side, with the team and
        // player counters cleared to 0. This default stays when the previous game was a tie or
        // when the try block below throws.
        IBallInfo ballInfo = matchInfo.getBallInfo();
        ballInfo.setPosition(PlacePos.RIGHT_TOP);
        PlayerInfo ace = CommonPlayerPosUtils.getPlayer(matchInfo, PlacePos.RIGHT_TOP);
        IMateInfo ballMate = CommonPlayerPosUtils.getMateByPos(matchInfo, PlacePos.RIGHT);
        matchInfo.getBallInfo().setMateOneOrTwo(ballMate.getMateOneOrTwo());
        matchInfo.getBallInfo().setMateNum(0);
        matchInfo.getBallInfo().setPlayerNum(0);
        matchInfo.getBallInfo().setPlayerId(ace.getPlayerId());

        //发球权根据上一局比分来取决
        try {
            // Reads the entry before the last one, so the newest entry is skipped. With fewer than
            // two entries the index is negative, get throws, and the catch keeps the RIGHT_TOP
            // default. Example: scores [21-15, 0-0] pick 21-15, so team one serves.
            GameScoreInfo lastScore = matchInfo.getScores().get(matchInfo.getScores().size() - 2);
            if (lastScore.getScoreOne() > lastScore.getScoreTwo()) {
                PlacePos team_pos = matchInfo.getMateOne().getPosition();
                // The winner serves from its own side's first-player slot, which is the slot given
                // to its index-0 player above. So the ball position and the player id refer to the
                // same player. For example, a left-side winner serves from LEFT_BOTTOM.
                matchInfo.getBallInfo().setPosition(team_pos == PlacePos.LEFT ? PlacePos.LEFT_BOTTOM : PlacePos.RIGHT_TOP);
                matchInfo.getBallInfo().setMateOneOrTwo(matchInfo.getMateOne().getMateOneOrTwo());
                matchInfo.getBallInfo().setPlayerId(matchInfo.getMateOne().getPlayers().get(0).getPlayerId());
            }
            if (lastScore.getScoreTwo() > lastScore.getScoreOne()) {
                PlacePos team_pos = matchInfo.getMateTwo().getPosition();
                matchInfo.getBallInfo().setPosition(team_pos == PlacePos.LEFT ? PlacePos.LEFT_BOTTOM : PlacePos.RIGHT_TOP);
                matchInfo.getBallInfo().setMateOneOrTwo(matchInfo.getMateTwo().getMateOneOrTwo());
                matchInfo.getBallInfo().setPlayerId(matchInfo.getMateTwo().getPlayers().get(0).getPlayerId());
            }
        } catch (Exception e) {
            Log.e(BadmintonResetUtils.class.getSimpleName(), "resetBadmintonDataForNext: " + e.toString(), e);
        }
        // Fired after the ball is final, so listeners see the fully reset match.
        CommonEventNotify.notifyMatchInfoChanged();
        return matchInfo;
    }

}
