/*
 * Edits per-player gateball tallies inside a match model and swaps the two teams' sides. Players
 * are found either by id or by an effective number. That number is the backup record's target when
 * it is not -1, and the player's own number otherwise, so a substitute is found under the number
 * of the player it replaced. Each method changes the passed IMateInfo or MatchInfo in place.
 * exchangeGateTeamSide returns the same MatchInfo it was given, and getPlayerIdByNumber reads the
 * hitting slot from the match's data value.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import android.util.Log;

import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

public class GateballPlayerUtils {
    //更新出圈球
    public static boolean updateOutSideBall(IMateInfo iMateInfo, int realNumber){
        boolean exist = false;
        // Flips the out-of-bounds flag of every player whose effective number equals realNumber
        // and returns the flag of the last player flipped, or false when nobody matches. Calling
        // it twice with the same number restores the original state.
        for (PlayerInfo playerInfo : iMateInfo.getPlayers()) {
            int playerNumber = playerInfo.getBackUp().getTarget() == -1 ? playerInfo.getNumbers() : playerInfo.getBackUp().getTarget();
            if (playerNumber == realNumber){
                exist = !playerInfo.getPlayerScore().hasOutSideBall();
                playerInfo.getPlayerScore().setOutSideBall(exist);
                Log.e(CommonPlayerPosUtils.class.getSimpleName(),"updateOutSideBall: \t" +
                        "name:"+playerInfo.getName()+"/realNumber:"+realNumber+"/outSideBall:"+playerInfo.getPlayerScore().hasOutSideBall());
            }
        }

        return exist;
    }

    //更新警告
    public static void updateWarnCut(IMateInfo iMateInfo,PlayerInfo player,boolean isIncrease){
        // Matches by player id rather than by number, so the count follows the person across
        // substitutions. A decrement at zero gives -1, which the clamp below turns back into 0.
        for (PlayerInfo playerInfo : iMateInfo.getPlayers()) {
            if (playerInfo.getPlayerId() == player.getPlayerId()){
                int warnCut = playerInfo.getWarnCut();
                if (isIncrease) warnCut++;
                else warnCut--;

                if (warnCut<0) warnCut = 0;
                playerInfo.setWarnCut(warnCut);
            }
        }
    }

    //更新漂亮的一杆
    public static void updateNiceHitCut(IMateInfo iMateInfo,int realNumber,boolean isIncrease){
        // Uses the same effective-number lookup as updateOutSideBall. The high-quality-ball count
        // moves by one and never drops below zero.
        for (PlayerInfo playerInfo : iMateInfo.getPlayers()) {
            int playerNumber = playerInfo.getBackUp().getTarget() == -1 ? playerInfo.getNumbers() : playerInfo.getBackUp().getTarget();
            if (playerNumber == realNumber){
                int niceHitCut = playerInfo.getPlayerScore().getHighQualityBall();
                if (isIncrease) niceHitCut++;
                else niceHitCut--;

                if (niceHitCut<0) niceHitCut = 0;
                playerInfo.getPlayerScore().setHighQualityBall(niceHitCut);

                Log.e(CommonPlayerPosUtils.class.getSimpleName(),"updateNiceHitCut: \t" +
                        "name:"+playerInfo.getName()+"/realNumber:"+realNumber+"/highQuality:"+playerInfo.getPlayerScore().getHighQualityBall());

            }
        }
    }

    //门球交换队伍方向
    public static MatchInfo exchangeGateTeamSide(MatchInfo matchInfo){
        IMateInfo mateOne = matchInfo.getMateOne();
        IMateInfo mateTwo = matchInfo.getMateTwo();
        IMateScore mateOneScore = matchInfo.getMateScoreOne();
        IMateScore mateTwoScore = matchInfo.getMateScoreTwo();

        // Each team's side is flipped on its own, and the score object gets the same new side, so
        // IMateInfo and IMateScore stay consistent.
        PlacePos mateOnePos = mateOne.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT;
        PlacePos mateTwoPos = mateTwo.getPosition() == PlacePos.LEFT ? PlacePos.RIGHT : PlacePos.LEFT;

        mateOne.setPosition(mateOnePos);
        mateTwo.setPosition(mateTwoPos);

        mateOneScore.setPosition(mateOnePos);
        mateTwoScore.setPosition(mateTwoPos);

        //主力方按队员自身编号的奇偶变换左右编号
        for (PlayerInfo playerInfo : mateOne.getPlayers()) {
            int playerNumber = playerInfo.getNumbers();
            // Odd numbers move up and even ones down, pairing 1 with 2, 3 with 4 and so on; for
            // example, 3 becomes 4 and 4 becomes 3. Numbers above ARG_GATE_BACKUP_PLAYER keep
            // their value.
            if (playerNumber>Constants.ARG_GATE_BACKUP_PLAYER) continue;
            playerNumber = playerNumber%2==0?--playerNumber:++playerNumber;
            playerInfo.setNumbers(playerNumber);
        }

        // Team two gets the same renumbering as team one.
        for (PlayerInfo playerInfo : mateTwo.getPlayers()) {
            int playerNumber = playerInfo.getNumbers();
            if (playerNumber>Constants.ARG_GATE_BACKUP_PLAYER) continue;
            playerNumber = playerNumber%2==0?--playerNumber:++playerNumber;
            playerInfo.setNumbers(playerNumber);
        }

        return matchInfo;
    }

    //通过击球编号获取队员id
    public static int getPlayerIdByNumber(MatchInfo matchInfo) {
        // The match's data value is shifted by one to get the player number; for example, data 4
        // selects number 5.
        int ballPlayer = (int)matchInfo.getData() + 1;
        IMateInfo mateInfoOne = matchInfo.getMateOne();
        IMateInfo mateInfoTwo = matchInfo.getMateTwo();
        int playerId = -1;

        // Players without a backup record are skipped. A substitute matches by its target number,
        // and everyone else matches by their own number. Each match overwrites playerId, so a hit
        // in team two wins over one in team one, and -1 means nobody matched.
        for(PlayerInfo playerInfo : mateInfoOne.getPlayers()){
            if (playerInfo.getBackUp() == null) continue;

            if (playerInfo.getBackUp().getTarget() != -1
                    && playerInfo.getBackUp().getTarget() == ballPlayer) playerId = playerInfo.getPlayerId();
            if (playerInfo.getBackUp().getTarget() == -1
                    && playerInfo.getNumbers() == ballPlayer) playerId = playerInfo.getPlayerId();
        }

        for (PlayerInfo playerInfo : mateInfoTwo.getPlayers()){
            if (playerInfo.getBackUp() == null) continue;

            if (playerInfo.getBackUp().getTarget() != -1
                    && playerInfo.getBackUp().getTarget() == ballPlayer) playerId = playerInfo.getPlayerId();
            if (playerInfo.getBackUp().getTarget() == -1
                    && playerInfo.getNumbers() == ballPlayer) playerId = playerInfo.getPlayerId();
        }

        return playerId;
    }

}
