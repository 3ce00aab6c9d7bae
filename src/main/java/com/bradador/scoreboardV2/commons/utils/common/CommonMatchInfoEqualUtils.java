/*
 * Compares a current MatchInfo with a refresh candidate field by field and returns true only when
 * every checked value matches. One static method walks the data in a fixed order: match-level
 * counters and status, then three config values, then each player of team one and then team two by
 * list index, then both team score objects, the serve info, the overtime info and finally the
 * extra data object. The first mismatch returns false at once. Any exception thrown along the way,
 * such as from a null team, config or score object, is logged and also reported as false, so
 * callers never receive an exception from this check.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.util.Log;

import com.bradador.scoreboardV2.model.AlternateRecord;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.PlayerScore;

public class CommonMatchInfoEqualUtils {
    public CommonMatchInfoEqualUtils() {

    }

    /**
     * 两个刷新对象的属性做对比，如果一样就返回true，不一样或出错就返回false
     * @param matchInfo
     * @param toRefreshMatchInfo
     * @return
     */
    public static boolean isSameMatchInfo(MatchInfo matchInfo, MatchInfo toRefreshMatchInfo) {
        // The try block covers every getter chain below. A null anywhere that is dereferenced
        // (either argument, getConfig(), a team, a players list, getBallInfo()) throws
        // NullPointerException, and the catch turns that into false.
        try {
            // Match-level fields are checked before any player list is walked, so a change in
            // status, match id, game counter, battle id or battle score returns without touching
            // the loops.
            if(matchInfo.getRace_status() != toRefreshMatchInfo.getRace_status()) {
                return false;
            }
            if(matchInfo.getMatchid() != toRefreshMatchInfo.getMatchid()) {
                return false;
            }
            if(matchInfo.getCutGameNum() != toRefreshMatchInfo.getCutGameNum()) {
                return false;
            }
            if(matchInfo.getBattleId() != toRefreshMatchInfo.getBattleId()) {
                return false;
            }
            if(matchInfo.getBattleScoreOne() != toRefreshMatchInfo.getBattleScoreOne()) {
                return false;
            }
            if(matchInfo.getBattleScoreTwo() != toRefreshMatchInfo.getBattleScoreTwo()) {
                return false;
            }
            // getConfig() is read on both sides with no guard, so a missing config on either one
            // ends in the catch with false.
            if(matchInfo.getConfig().getFightType() != toRefreshMatchInfo.getConfig().getFightType()) {
                return false;
            }
            if(matchInfo.getConfig().getTotalMatchNums() != toRefreshMatchInfo.getConfig().getTotalMatchNums()) {
                return false;
            }
            if(matchInfo.getConfig().getExceedWinScore() != toRefreshMatchInfo.getConfig().getExceedWinScore()) {
                return false;
            }

            //左右队伍信息对比
            IMateInfo mateOne = matchInfo.getMateOne();
            // Players are paired by list index, not by id. The same players in a different order
            // give false at the first index whose position or id differs.
            IMateInfo mateOne_2 = toRefreshMatchInfo.getMateOne();
            // The size check must come first so that the indexed get on mateOne_2 below cannot run
            // past its end; for example, 2 players against 3 returns false here.
            if(mateOne.getPlayers().size() != mateOne_2.getPlayers().size()) {
                return false;
            }
            for (int i = 0; i < mateOne.getPlayers().size(); i++) {
                PlayerInfo playerInfo = mateOne.getPlayers().get(i);
                PlayerInfo playerInfo_2 = mateOne_2.getPlayers().get(i);
                if(playerInfo.getPosition() != playerInfo_2.getPosition()) {
                    return false;
                }
                if(playerInfo.getPlayerId() != playerInfo_2.getPlayerId()) {
                    return false;
                }
                if(playerInfo.getMateOneOrTwo() != playerInfo_2.getMateOneOrTwo()) {
                    return false;
                }
                // Score details are compared only when both players have a PlayerScore. If one
                // side has a score and the other has null, this block is skipped and the pair
                // still counts as equal.
                if(playerInfo.getPlayerScore() != null && playerInfo_2.getPlayerScore() != null) {
                    PlayerScore playerScore = playerInfo.getPlayerScore();
                    PlayerScore playerScore_2 = playerInfo_2.getPlayerScore();
                    if(playerScore.getTotalScore() != playerScore_2.getTotalScore()) {
                        return false;
                    }
                    if(playerScore.getOverTimeScore() != playerScore_2.getOverTimeScore()) {
                        return false;
                    }
                    if(playerScore.getIsCourt() != playerScore_2.getIsCourt()) {
                        return false;
                    }
                    if(playerScore.getPlayerId() != playerScore_2.getPlayerId()) {
                        return false;
                    }
                    if(playerScore.getStatus() != playerScore_2.getStatus()) {
                        return false;
                    }
                    if(playerScore.getPosition() != playerScore_2.getPosition()) {
                        return false;
                    }
                    // Only the number of per-overtime entries is compared, not their values, so
                    // lists [3,5] and [4,5] pass this check.
                    if(playerScore.getEachOverTimeScore().size() != playerScore_2.getEachOverTimeScore().size()) {
                        return false;
                    }
                }
                // Substitution records follow the same rule: they are compared only when both are
                // non-null, and only on getBack() and isBackUp().
                if(playerInfo.getBackUp() != null && playerInfo_2.getBackUp() != null) {
                    AlternateRecord alternateRecord = playerInfo.getBackUp();
                    AlternateRecord alternateRecord_2 = playerInfo_2.getBackUp();
                    if(alternateRecord.getBack() != alternateRecord_2.getBack()) {
                        return false;
                    }
                    if(alternateRecord.isBackUp() != alternateRecord_2.isBackUp()) {
                        return false;
                    }
                }
            }
            // Team two goes through exactly the same checks as team one above, so a field added to
            // one loop needs the same addition in the other to keep both teams compared alike.
            IMateInfo mateTwo= matchInfo.getMateTwo();
            IMateInfo mateTwo_2 = toRefreshMatchInfo.getMateTwo();
            if(mateTwo.getPlayers().size() != mateTwo_2.getPlayers().size()) {
                return false;
            }
            for (int i = 0; i < mateTwo.getPlayers().size(); i++) {
                PlayerInfo playerInfo = mateTwo.getPlayers().get(i);
                PlayerInfo playerInfo_2 = mateTwo_2.getPlayers().get(i);
                if(playerInfo.getPosition() != playerInfo_2.getPosition()) {
                    return false;
                }
                if(playerInfo.getPlayerId() != playerInfo_2.getPlayerId()) {
                    return false;
                }
                if(playerInfo.getMateOneOrTwo() != playerInfo_2.getMateOneOrTwo()) {
                    return false;
                }
                if(playerInfo.getPlayerScore() != null && playerInfo_2.getPlayerScore() != null) {
                    PlayerScore playerScore = playerInfo.getPlayerScore();
                    PlayerScore playerScore_2 = playerInfo_2.getPlayerScore();
                    if(playerScore.getTotalScore() != playerScore_2.getTotalScore()) {
                        return false;
                    }
                    if(playerScore.getOverTimeScore() != playerScore_2.getOverTimeScore()) {
                        return false;
                    }
                    if(playerScore.getIsCourt() != playerScore_2.getIsCourt()) {
                        return false;
                    }
                    if(playerScore.getPlayerId() != playerScore_2.getPlayerId()) {
                        return false;
                    }
                    if(playerScore.getStatus() != playerScore_2.getStatus()) {
                        return false;
                    }
                    if(playerScore.getPosition() != playerScore_2.getPosition()) {
                        return false;
                    }
                    if(playerScore.getEachOverTimeScore().size() != playerScore_2.getEachOverTimeScore().size()) {
                        return false;
                    }
                }
                if(playerInfo.getBackUp() != null && playerInfo_2.getBackUp() != null) {
                    AlternateRecord alternateRecord = playerInfo.getBackUp();
                    AlternateRecord alternateRecord_2 = playerInfo_2.getBackUp();
                    if(alternateRecord.getBack() != alternateRecord_2.getBack()) {
                        return false;
                    }
                    if(alternateRecord.isBackUp() != alternateRecord_2.isBackUp()) {
                        return false;
                    }
                }
            }

            //比分信息对比
            IMateScore mateScoreOne = matchInfo.getMateScoreOne();
            IMateScore mateScoreOne_2 = toRefreshMatchInfo.getMateScoreOne();
            // Team score objects have no null guard, so a missing score on either side ends in the
            // catch. Each is compared on total, team flag and position, in that order.
            if(mateScoreOne.getTotalScore() != mateScoreOne_2.getTotalScore()) {
                return false;
            }
            if(mateScoreOne.getMateOneOrTwo() != mateScoreOne_2.getMateOneOrTwo()) {
                return false;
            }
            if(mateScoreOne.getPosition() != mateScoreOne_2.getPosition()) {
                return false;
            }
            IMateScore mateScoreTwo = matchInfo.getMateScoreTwo();
            IMateScore mateScoreTwo_2 = toRefreshMatchInfo.getMateScoreTwo();
            if(mateScoreTwo.getTotalScore() != mateScoreTwo_2.getTotalScore()) {
                return false;
            }
            if(mateScoreTwo.getMateOneOrTwo() != mateScoreTwo_2.getMateOneOrTwo()) {
                return false;
            }
            if(mateScoreTwo.getPosition() != mateScoreTwo_2.getPosition()) {
                return false;
            }

            //发球信息对比
            IBallInfo ballInfo = matchInfo.getBallInfo();
            IBallInfo ballInfo_2 = toRefreshMatchInfo.getBallInfo();
            // Serve info is compared on position, team flag and player id, and a change in any one
            // of the three returns false. A null ball info on either side throws into the catch.
            if(ballInfo.getPosition() != ballInfo_2.getPosition()) {
                return false;
            }
            if(ballInfo.getMateOneOrTwo() != ballInfo_2.getMateOneOrTwo()) {
                return false;
            }
            if(ballInfo.getPlayerId() != ballInfo_2.getPlayerId()) {
                return false;
            }

            //加时信息对比
            if(matchInfo.getOverTimeInfo() != null && toRefreshMatchInfo.getOverTimeInfo() != null) {
                OverTimeInfo overTimeInfo = matchInfo.getOverTimeInfo();
                OverTimeInfo overTimeInfo_2 = toRefreshMatchInfo.getOverTimeInfo();
                if(overTimeInfo.getScoreOne() != overTimeInfo_2.getScoreOne()) {
                    return false;
                }
                if(overTimeInfo.getScoreTwo() != overTimeInfo_2.getScoreTwo()) {
                    return false;
                }
                if(overTimeInfo.getStatus() != overTimeInfo_2.getStatus()) {
                    return false;
                }
                if(overTimeInfo.getCutGameNumber() != overTimeInfo_2.getCutGameNumber()) {
                    return false;
                }
                if(overTimeInfo.getWinJudge() != overTimeInfo_2.getWinJudge()) {
                    return false;
                }
            }

            //附加数据对比（双方都是 Integer 时才比较数值）
            if(matchInfo.getData() instanceof Integer && toRefreshMatchInfo.getData() instanceof  Integer){
                // intValue() makes two distinct Integer objects with equal values compare equal;
                // for example, 7 and 7 pass while 7 and 8 return false.
                if(((Integer)matchInfo.getData()).intValue() != ((Integer)toRefreshMatchInfo.getData()).intValue()){
                    return false;
                }
            }

            // Reached only when every check above either passed or was skipped because of a
            // one-sided null or non-Integer data.
            return true;
        } catch (Exception e) {
            // Any exception is logged with its stack trace and reported as a difference, so a
            // broken object is treated as changed data.
            Log.e(CommonPlayerPosUtils.class.getSimpleName(), "isSameMatchInfo: " + e.toString(), e);
            return false;
        }
    }
}
