/*
 * Rebuilds volleyball team rosters and positions inside a MatchInfo. One overload moves each
 * player of both teams back to the team's default position. It then moves a player to a slot if
 * the given slot-to-player-id map names that player. The other overload replaces both rosters from
 * a pre-serve response, gives free players (playerProps 1) free slots from a stack, sets the
 * current game number capped at the total, and recounts games won. Both overloads catch every
 * Exception and only log it, so a failure partway through leaves earlier changes in place and the
 * caller is not told.
 */
package com.bradador.scoreboardV2.commons.utils.volleyball;

import android.util.Log;

import com.bradador.badminton.model.VolleyPreResponse;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class VolleyballResetUtils {

    private static String TAG = "VolleyballResetUtils";

    /**
     * Map values are player ids. A player whose id is missing from the map keeps the team default
     * position. If an id appears under several keys, the first key met in the map's iteration
     * order wins.
     */
    public static void resetVolleyMatch(MatchInfo matchInfo, Map<PlacePos, Integer> placePosIntegerMap) {
        try {
            for (int i = 0; i < matchInfo.getMateOne().getPlayers().size(); i++) {
                int id = matchInfo.getMateOne().getPlayers().get(i).getPlayerId();
                //恢复默认位置
                matchInfo.getMateOne().getPlayers().get(i).setPosition(matchInfo.getMateOne().getPosition());
                // The containsValue check skips the key scan for players not placed on the map.
                if (placePosIntegerMap.containsValue(id)) {
                    for (PlacePos key : placePosIntegerMap.keySet()) {
                        // The Integer from the map is unboxed to int here, so ids are compared by
                        // value.
                        if (placePosIntegerMap.get(key) == id) {
                            matchInfo.getMateOne().getPlayers().get(i).setPosition(key);
                            break;
                        }
                    }
                }

            }
            // The same reset repeats for mate two, using that team's default position.
            for (int i = 0; i < matchInfo.getMateTwo().getPlayers().size(); i++) {
                int id = matchInfo.getMateTwo().getPlayers().get(i).getPlayerId();
                //恢复默认位置
                matchInfo.getMateTwo().getPlayers().get(i).setPosition(matchInfo.getMateTwo().getPosition());
                if (placePosIntegerMap.containsValue(id)) {
                    for (PlacePos key : placePosIntegerMap.keySet()) {
                        if (placePosIntegerMap.get(key) == id) {
                            matchInfo.getMateTwo().getPlayers().get(i).setPosition(key);
                            break;
                        }
                    }
                }

            }
        } catch (Exception e) {
            // Players handled before the failure keep their new positions, and the rest keep their
            // old ones.
            Log.e(TAG, "resetVolleyMatch: " + e.toString(), e);
        }
    }

    /**
     * 预发球-重置排球界面球员数据
     *
     * @param matchInfo
     * @param volleyPreResponse
     */
    public static MatchInfo resetVolleyMatch(MatchInfo matchInfo, VolleyPreResponse volleyPreResponse) {
        try {

            List<VolleyPreResponse.DetailBean.PlayerOnesBean> playerOnes = volleyPreResponse.getDetail().getPlayerOnes();
            List<VolleyPreResponse.DetailBean.PlayerTwosBean> playerTwos = volleyPreResponse.getDetail().getPlayerTwos();
            IMateInfo mateInfo_one = matchInfo.getMateOne();
            IMateInfo mateInfo_two = matchInfo.getMateTwo();
            // Both rosters are emptied before rebuilding. setPlayers later installs the newly
            // built lists.
            mateInfo_one.getPlayers().clear();
            mateInfo_two.getPlayers().clear();
            // THREE, TWO and ONE are pushed in that order, so pops return ONE first. The first
            // free player gets LEFT_FREE_ONE, the second LEFT_FREE_TWO and the third
            // LEFT_FREE_THREE.
            Stack<PlacePos> leftFreePlacePosStack = new Stack<>();//储存自由人的位置
            leftFreePlacePosStack.add(PlacePos.LEFT_FREE_THREE);
            leftFreePlacePosStack.add(PlacePos.LEFT_FREE_TWO);
            leftFreePlacePosStack.add(PlacePos.LEFT_FREE_ONE);
            List<PlayerInfo> playerInfos_one = new ArrayList<>();//存放 选手
            for (VolleyPreResponse.DetailBean.PlayerOnesBean playerOnesBean : playerOnes) {
                PlayerInfo playerInfo = new PlayerInfo();
                playerInfo.setIdcard(String.valueOf(playerOnesBean.getIdcard()));
                playerInfo.setName(playerOnesBean.getName());
                playerInfo.setPhone(playerOnesBean.getPhone());
                playerInfo.setPlayerId(playerOnesBean.getId());
                playerInfo.setMateOneOrTwo(mateInfo_one.getMateTeamOneOrTwo());
                playerInfo.setPic(playerOnesBean.getAvatar());
                playerInfo.setTeamName(mateInfo_one.getTeamName());
                // playerNo arrives as a string. A value that is not numeric throws
                // NumberFormatException, which ends the rebuild in the catch below.
                playerInfo.setNumbers(Integer.parseInt(playerOnesBean.getPlayerNo()));
                // Non-free players start at the generic LEFT position with the choose role. Their
                // lock position is the team's side position.
                playerInfo.setPosition(PlacePos.LEFT);

                playerInfo.setLockPosition(mateInfo_one.getPosition());
                playerInfo.setRole(Constants.VOLLEY_PLAYER_CHOOSE);
                //是否设置为自由人
                if (playerOnesBean.getPlayerProps() == 1) {
                    PlacePos poppedElement = leftFreePlacePosStack.pop();
                    if (poppedElement != null) {
                        playerInfo.setRole(Constants.VOLLEY_PLAYER_FREE);
                        playerInfo.setPosition(poppedElement);
                    }
                }
                playerInfos_one.add(playerInfo);
            }
            // The first player in response order becomes the team's last ace, with its starting
            // position. An empty roster leaves the previous ace values untouched.
            if (!playerInfos_one.isEmpty()) {
                mateInfo_one.setLastAceId(playerInfos_one.get(0).getPlayerId());
                mateInfo_one.setLastAcePosition(playerInfos_one.get(0).getPosition());
            }
            mateInfo_one.setPlayers(playerInfos_one);

            // The right side uses its own stack with the same pop order, so free-slot numbering
            // for the two teams is independent.
            Stack<PlacePos> rightFreePlacePosStack = new Stack<>();//储存自由人的位置
            rightFreePlacePosStack.add(PlacePos.RIGHT_FREE_THREE);
            rightFreePlacePosStack.add(PlacePos.RIGHT_FREE_TWO);
            rightFreePlacePosStack.add(PlacePos.RIGHT_FREE_ONE);

            List<PlayerInfo> playerInfos_two = new ArrayList<>();//存放 选手
            for (VolleyPreResponse.DetailBean.PlayerTwosBean playerTwosBean : playerTwos) {
                PlayerInfo playerInfo = new PlayerInfo();
                playerInfo.setIdcard(String.valueOf(playerTwosBean.getIdcard()));
                playerInfo.setName(playerTwosBean.getName());
                playerInfo.setPhone(playerTwosBean.getPhone());
                playerInfo.setPlayerId(playerTwosBean.getId());
                playerInfo.setMateOneOrTwo(mateInfo_two.getMateTeamOneOrTwo());
                playerInfo.setPic(playerTwosBean.getAvatar());
                playerInfo.setTeamName(mateInfo_two.getTeamName());
                playerInfo.setNumbers(Integer.parseInt(playerTwosBean.getPlayerNo()));
                // Mate two's non-free players start at the generic RIGHT position.
                playerInfo.setPosition(PlacePos.RIGHT);
                playerInfo.setLockPosition(mateInfo_two.getPosition());
                playerInfo.setRole(Constants.VOLLEY_PLAYER_CHOOSE);
                //是否设置为自由人
                if (playerTwosBean.getPlayerProps() == 1) {
                    PlacePos poppedElement = rightFreePlacePosStack.pop();
                    if (poppedElement != null) {
                        playerInfo.setRole(Constants.VOLLEY_PLAYER_FREE);
                        playerInfo.setPosition(poppedElement);
                    }
                }
                playerInfos_two.add(playerInfo);
            }
            if (!playerInfos_two.isEmpty()) {
                mateInfo_two.setLastAceId(playerInfos_two.get(0).getPlayerId());
                mateInfo_two.setLastAcePosition(playerInfos_two.get(0).getPosition());
            }
            mateInfo_two.setPlayers(playerInfos_two);
            int totalMatchNums = matchInfo.getConfig().getTotalMatchNums();//总局数
            int gameSnOfPreStart = volleyPreResponse.getDetail().getGameSnOfPreStart();
            // The game number from the response is capped at the configured total. For example,
            // with 5 games a value of 6 becomes 5 and a value of 3 stays 3.
            matchInfo.setCutGameNum(gameSnOfPreStart >= totalMatchNums ? totalMatchNums : gameSnOfPreStart);//当前局数
            // A null list leaves both match scores as they were.
            if (volleyPreResponse.getDetail().getGameScores() != null) {
                //已结束各局的比分，统计双方胜局数
                List<VolleyPreResponse.DetailBean.GameScoresBean> gameScores = volleyPreResponse.getDetail().getGameScores();
                List<GameScoreInfo> gameScoreInfos = new ArrayList<>();
                int mateOneMatchScore = 0;
                int mateTwoMatchScore = 0;
                for (VolleyPreResponse.DetailBean.GameScoresBean gameScoresBean : gameScores) {
                    // Only entries with status number 2 are counted. All others are skipped.
                    if (gameScoresBean.getScoreStatusNo() != 2) {
                        continue;
                    }
                    GameScoreInfo gameScoreInfo = new GameScoreInfo();
                    gameScoreInfo.setGameId(gameScoresBean.getGameId());
                    gameScoreInfo.setScoreOne(gameScoresBean.getScoreOne());
                    gameScoreInfo.setScoreTwo(gameScoresBean.getScoreTwo());
                    gameScoreInfos.add(gameScoreInfo);
                    // A tied game counts for neither side. For example, 25-23 adds one to mate
                    // one, and 20-20 adds nothing.
                    if (gameScoresBean.getScoreOne() > gameScoresBean.getScoreTwo()) {
                        mateOneMatchScore++;
                    }
                    if (gameScoresBean.getScoreOne() < gameScoresBean.getScoreTwo()) {
                        mateTwoMatchScore++;
                    }
                }
                // The counted wins replace the stored match scores rather than being added to
                // them.
                matchInfo.getMateScoreOne().setMatchScore(mateOneMatchScore);
                matchInfo.getMateScoreTwo().setMatchScore(mateTwoMatchScore);
            }
        } catch (Exception e) {
            Log.e(TAG, "resetVolleyMatch: " + e.toString(), e);
        }
        return matchInfo;
    }


}
