/*
 * Turns one schedule row from the server response into a fresh volleyball MatchInfo ready to
 * start. It fills in the left and right teams with their players and assigns libero slots. It adds
 * a single zero score row, a config built from the row and the MatchLimit, a ball holder, zeroed
 * team scores, item info and a READY overtime record. Any exception while building is logged, and
 * null is returned instead of a partial match.
 */
package com.bradador.scoreboardV2.commons.utils.volleyball;

import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.model.BallInfoOfSolo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMatchConfig;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.ItemInfo;
import com.bradador.scoreboardV2.model.MatchConfig;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MateInfoOfSolo;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class VolleyballMatchInfoFactory {


    /**
     * itemType and matchLimit pass straight into the config; every other field comes from rowsBean
     * or is a fixed start value.
     */
    public static MatchInfo formatVolleyMatchInfo(GameScoreListResponse.DetailBean.RowsBean rowsBean,
                                                  MatchLimit matchLimit,
                                                  String itemType) {
        // Any failure below, such as a null player list on rowsBean, lands in the catch block and
        // yields null.
        try {
            MatchInfo matchInfo = new MatchInfo();
            matchInfo.setMatchid(rowsBean.getMatchId());
            matchInfo.setRaceId(rowsBean.getRaceId());
            matchInfo.setRace_status(RaceStatus.READY);
            // The current game counter and id both start at 1. The overtime record later copies
            // this game number.
            matchInfo.setCutGameNum(1);
            matchInfo.setCutGameId(1);
            matchInfo.setCourtName(rowsBean.getCourtName());
            matchInfo.setTimeName(rowsBean.getTimeName());
            //MateOne
            IMateInfo mateOne = MateInfoOfSolo.create(matchInfo);
            mateOne.setMateOneOrTwo(1);
            mateOne.setMateTeamOneOrTwo(1);
            mateOne.setTeamColor(rowsBean.getClothColorOne());
            mateOne.setTeamName(rowsBean.getTeamOneName());
            mateOne.setIsCheckIn(rowsBean.getCheckInOne());
            // Team one is always placed on the left and team two on the right. Each player's lock
            // position copies this side.
            mateOne.setPosition(PlacePos.LEFT);

            //player phase
            List<PlayerInfo> playerInfos = new ArrayList<>();
            //自由人位置队列 缺位补位
            Stack<PlacePos> mateOneStack = new Stack<PlacePos>();
            // A Stack pops the last pushed element first, so liberos receive LEFT_FREE_ONE, then
            // LEFT_FREE_TWO, then LEFT_FREE_THREE.
            mateOneStack.add(PlacePos.LEFT_FREE_THREE);
            mateOneStack.add(PlacePos.LEFT_FREE_TWO);
            mateOneStack.add(PlacePos.LEFT_FREE_ONE);

            for (int temp = 0; temp < rowsBean.getPlayerOnes().size(); temp++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean playerOnesBean = rowsBean.getPlayerOnes().get(temp);
                PlayerInfo playerInfo = new PlayerInfo();

                playerInfo.setIdcard(String.valueOf(playerOnesBean.getIdcard()));
                playerInfo.setName(playerOnesBean.getName());
                playerInfo.setPhone(playerOnesBean.getPhone());
                playerInfo.setPlayerId(playerOnesBean.getId());
                playerInfo.setMateOneOrTwo(mateOne.getMateTeamOneOrTwo());
                playerInfo.setPic(playerOnesBean.getAvatar());
                playerInfo.setTeamName(mateOne.getTeamName());
                // Shirt-style numbers follow list order from 1, not any number supplied by the
                // server.
                playerInfo.setNumbers(temp + 1);
                playerInfo.setPosition(PlacePos.LEFT);
                playerInfo.setLockPosition(mateOne.getPosition());

                playerInfo.setRole(Constants.VOLLEY_PLAYER_CHOOSE);
                //设置自由人标识
                //设置场上位置
                if (playerOnesBean.getPlayerProps() == 1) {
                    PlacePos position = mateOneStack.pop();
                    if (position != null) {
                        playerInfo.setRole(Constants.VOLLEY_PLAYER_FREE);
                        playerInfo.setPosition(position);
                    }
                }
                playerInfos.add(playerInfo);
            }
            // The first listed player, after any libero slot change, becomes the team's initial
            // last server; an empty roster leaves these unset.
            if (!playerInfos.isEmpty()) {
                mateOne.setLastAceId(playerInfos.get(0).getPlayerId());
                mateOne.setLastAcePosition(playerInfos.get(0).getPosition());
            }
            mateOne.setPlayers(playerInfos);
            matchInfo.setMateOne(mateOne);

            //MateTwo
            IMateInfo mateTwo = MateInfoOfSolo.create(matchInfo);
            mateTwo.setMateOneOrTwo(2);
            mateTwo.setMateTeamOneOrTwo(2);
            mateTwo.setTeamColor(rowsBean.getClothColorTwo());
            mateTwo.setTeamName(rowsBean.getTeamTwoName());
            mateTwo.setIsCheckIn(rowsBean.getCheckInTwo());
            mateTwo.setPosition(PlacePos.RIGHT);
            //球员信息
            List<PlayerInfo> playerInfos1 = new ArrayList<>();
            //自由人位置队列 缺位补位
            Stack<PlacePos> mateTwoStack = new Stack<>();
            // Mirrors team one's libero slots on the right side, handed out ONE, TWO, THREE.
            mateTwoStack.add(PlacePos.RIGHT_FREE_THREE);
            mateTwoStack.add(PlacePos.RIGHT_FREE_TWO);
            mateTwoStack.add(PlacePos.RIGHT_FREE_ONE);

            for (int temp = 0; temp < rowsBean.getPlayerTwos().size(); temp++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean playerTwosBean = rowsBean.getPlayerTwos().get(temp);
                PlayerInfo playerInfo = new PlayerInfo();

                playerInfo.setIdcard(String.valueOf(playerTwosBean.getIdcard()));
                playerInfo.setName(playerTwosBean.getName());
                playerInfo.setPhone(playerTwosBean.getPhone());
                playerInfo.setPlayerId(playerTwosBean.getId());
                playerInfo.setMateOneOrTwo(mateTwo.getMateTeamOneOrTwo());
                playerInfo.setPic(playerTwosBean.getAvatar());
                playerInfo.setTeamName(mateTwo.getTeamName());
                playerInfo.setNumbers(temp + 1);
                playerInfo.setPosition(PlacePos.RIGHT);
                playerInfo.setLockPosition(mateTwo.getPosition());
                playerInfo.setRole(Constants.VOLLEY_PLAYER_CHOOSE);

                //设置自由人标识
                //设置场上位置
                if (playerTwosBean.getPlayerProps() == 1) {
                    PlacePos position = mateTwoStack.pop();
                    if (position != null) {
                        playerInfo.setRole(Constants.VOLLEY_PLAYER_FREE);
                        playerInfo.setPosition(position);
                    }
                }
                playerInfos1.add(playerInfo);
            }
            if (!playerInfos1.isEmpty()) {
                mateTwo.setLastAceId(playerInfos1.get(0).getPlayerId());
                mateTwo.setLastAcePosition(playerInfos1.get(0).getPosition());
            }
            mateTwo.setPlayers(playerInfos1);
            matchInfo.setMateTwo(mateTwo);

            //比分列表
            List<GameScoreInfo> scores = new ArrayList<>();
            // Only one score row exists at creation. It is keyed by the match id and starts at
            // 0–0.
            GameScoreInfo gameScoreInfo = new GameScoreInfo();
            gameScoreInfo.setGameId(rowsBean.getMatchId());
            gameScoreInfo.setScoreOne(0);
            gameScoreInfo.setScoreTwo(0);
            scores.add(gameScoreInfo);
            matchInfo.setScores(scores);
            //总比分
            matchInfo.setBattleScoreOne(0);
            matchInfo.setBattleScoreTwo(0);
            //比赛配置
            IMatchConfig matchConfig = MatchConfig.create(matchInfo);
            matchConfig.setRaceType(RaceType.VOLLEY);
            // The number of active players per side comes from the row.
            // VolleyballMemberStandingNoUtils uses it to pick the 3-, 4-, 5- or 6-player
            // numbering.
            matchConfig.setFightTypeNum(rowsBean.getVolleyAllowPlayerNumber());
            matchConfig.setFightType(FightType.MULTI);
            matchConfig.setItemType(itemType);

            matchConfig.setRule(matchLimit);
            matchInfo.setConfig(matchConfig);
            //球权信息
            IBallInfo ballInfo = BallInfoOfSolo.create(matchInfo);
            ballInfo.setMateOneOrTwo(0);
            ballInfo.setPlayerId(0);
            ballInfo.setPosition(PlacePos.RIGHT_MIDDLE_ONE);
            ballInfo.setMateNum(0);
            ballInfo.setPlayerNum(0);
            ballInfo.setExchangeNum(0);
            matchInfo.setBallInfo(ballInfo);
            //球队比分
            IMateScore mateScoreOne = MateScore.create(matchInfo);
          
            // Each team score takes the number of the matching team, 1 or 2, and sits on the same
            // side as that team.
            mateScoreOne.setMateOneOrTwo(mateOne.getMateOneOrTwo());
            mateScoreOne.setTotalScore(0);
            mateScoreOne.setMatchScore(0);
            mateScoreOne.setPosition(PlacePos.LEFT);
            matchInfo.setMateScoreOne(mateScoreOne);

            IMateScore mateScoreTwo = MateScore.create(matchInfo);
           
            mateScoreTwo.setMateOneOrTwo(mateTwo.getMateOneOrTwo());
            mateScoreTwo.setTotalScore(0);
            mateScoreTwo.setMatchScore(0);
            mateScoreTwo.setPosition(PlacePos.RIGHT);
            matchInfo.setMateScoreTwo(mateScoreTwo);
            //项目信息
            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setItemid(rowsBean.getRaceId());
            itemInfo.setItemName(rowsBean.getFullName());
            matchInfo.setItemInfo(itemInfo);
            //记分数据
            matchInfo.setScoreSeries(rowsBean.getScoreSeries());
            matchInfo.setActions(new ArrayList<>());

            OverTimeInfo overTimeInfo = new OverTimeInfo();
            // The overtime record starts READY and copies the cut game number set above, so both
            // start at game 1.
            overTimeInfo.setStatus(RaceStatus.READY);
            overTimeInfo.setCutGameNumber(matchInfo.getCutGameNum());
            matchInfo.setOverTimeInfo(overTimeInfo);
            return matchInfo;
        } catch (Exception e) {
            Log.e(VolleyballMatchInfoFactory.class.getSimpleName(), "InitMatch: " + e.toString(), e);
        }
        return null;
    }
}
