/*
 * Builds a fresh MatchInfo for a squash match from one row of a game score list response. The
 * match starts ready at game 1 with every score at zero, team one on the left and team two on the
 * right. Each row player becomes a PlayerInfo whose quadrant depends on its list index, and each
 * team's first player is recorded as its last ace. The ball starts with team one's first player,
 * and the fight type comes from the players-per-team count. Any exception is logged and turns the
 * result into null, so callers must check for null.
 */
package com.bradador.scoreboardV2.commons.utils.squash;

import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.scoreboardV2.model.BallInfoOfSolo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMatchConfig;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.ItemInfo;
import com.bradador.scoreboardV2.model.MatchConfig;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MateInfoOfPlayed;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.List;

public class SquashMatchInfoFactory {

    /**
     * raceType is stored only as the config's item type; the rule type is set to BADMINTON
     * whatever raceType says.
     */
    public static MatchInfo formatMatchInfo(GameScoreListResponse.DetailBean.RowsBean data, String raceType) {
        try {
            MatchInfo matchInfo = new MatchInfo();
            matchInfo.setMatchid(data.getMatchId());
            matchInfo.setRaceId(data.getRaceId());
            matchInfo.setRace_status(RaceStatus.READY);
            // The game number and the game id both start at 1.
            int cutGameNum = 1;
            int cutGameId = cutGameNum;
            matchInfo.setCutGameNum(cutGameNum);
            matchInfo.setCutGameId(cutGameId);
            matchInfo.setCourtName(data.getCourtName());
            matchInfo.setTimeName(data.getTimeName());


            {
                // create receives the half-built match, and the team is attached with setMateOne
                // only after its fields and players are filled in.
                IMateInfo mateInfoOne = MateInfoOfPlayed.create(matchInfo);
                mateInfoOne.setMateOneOrTwo(1);
                mateInfoOne.setMateTeamOneOrTwo(1);
                mateInfoOne.setTeamColor(data.getClothColorOne());
                mateInfoOne.setTeamName(data.getTeamOneName());
                mateInfoOne.setIsCheckIn(data.getCheckInOne());
                mateInfoOne.setPosition(PlacePos.LEFT);

                List<PlayerInfo> players = new ArrayList<>();
                for (int i = 0; i < data.getPlayerOnes().size(); i++) {
                    GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean player = data.getPlayerOnes().get(i);
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.setIdcard(String.valueOf(player.getIdcard()));
                    playerInfo.setName(player.getName());
                    playerInfo.setPhone(player.getPhone());
                    playerInfo.setPlayerId(player.getId());
                    // Players take the team number from mateTeamOneOrTwo, which is set to the same
                    // value, 1, as mateOneOrTwo.
                    playerInfo.setMateOneOrTwo(mateInfoOne.getMateTeamOneOrTwo());
                    playerInfo.setPic(player.getAvatar());
                    playerInfo.setTeamName(mateInfoOne.getTeamName());
                    // Index 0 is the main player at LEFT_BOTTOM, 1 the second at LEFT_TOP and 2
                    // the reserve at LEFT_BACK. A fourth or later player gets no position here.
                    if (i == 0) playerInfo.setPosition(PlacePos.LEFT_BOTTOM); // 主
                    else if (i == 1) playerInfo.setPosition(PlacePos.LEFT_TOP); // 次
                    else if (i == 2) playerInfo.setPosition(PlacePos.LEFT_BACK); // 候

                    players.add(playerInfo);
                }
                // The check avoids get(0) on an empty roster; such a team simply keeps no last
                // ace.
                if (!players.isEmpty()) {
                    mateInfoOne.setLastAceId(players.get(0).getPlayerId());
                    mateInfoOne.setLastAcePosition(players.get(0).getPosition());
                }
                mateInfoOne.setPlayers(players);
                matchInfo.setMateOne(mateInfoOne);
            }

            {
                IMateInfo mateInfoTwo = MateInfoOfPlayed.create(matchInfo);
                mateInfoTwo.setMateOneOrTwo(2);
                mateInfoTwo.setMateTeamOneOrTwo(2);
                mateInfoTwo.setTeamColor(data.getClothColorTwo());
                mateInfoTwo.setTeamName(data.getTeamTwoName());
                mateInfoTwo.setIsCheckIn(data.getCheckInTwo());
                mateInfoTwo.setPosition(PlacePos.RIGHT);

                List<PlayerInfo> players = new ArrayList<>();
                for (int i = 0; i < data.getPlayerTwos().size(); i++) {
                    GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean player = data.getPlayerTwos().get(i);
                    PlayerInfo playerInfo = new PlayerInfo();
                    playerInfo.setIdcard(String.valueOf(player.getIdcard()));
                    playerInfo.setName(player.getName());
                    playerInfo.setPhone(player.getPhone());
                    playerInfo.setPlayerId(player.getId());
                    playerInfo.setMateOneOrTwo(mateInfoTwo.getMateTeamOneOrTwo());
                    playerInfo.setPic(player.getAvatar());
                    playerInfo.setTeamName(mateInfoTwo.getTeamName());
                    // Team two puts its main player at RIGHT_TOP and its second at RIGHT_BOTTOM,
                    // the reverse of team one's bottom-then-top order.
                    if (i == 0) playerInfo.setPosition(PlacePos.RIGHT_TOP); // 主
                    else if (i == 1) playerInfo.setPosition(PlacePos.RIGHT_BOTTOM); // 次
                    else if (i == 2) playerInfo.setPosition(PlacePos.RIGHT_BACK); // 候

                    players.add(playerInfo);
                }
                if (!players.isEmpty()) {
                    mateInfoTwo.setLastAceId(players.get(0).getPlayerId());
                    mateInfoTwo.setLastAcePosition(players.get(0).getPosition());
                }
                mateInfoTwo.setPlayers(players);
                matchInfo.setMateTwo(mateInfoTwo);
            }

            {
                //初始化比分
                List<GameScoreInfo> scores = new ArrayList<>();
                GameScoreInfo scoreInfo = new GameScoreInfo();
                // The single starting game record reuses the match id as its game id.
                scoreInfo.setGameId(data.getMatchId());
                scoreInfo.setScoreOne(0);
                scoreInfo.setScoreTwo(0);
                scores.add(scoreInfo);
                matchInfo.setScores(scores);
                matchInfo.setBattleScoreOne(0);
                matchInfo.setBattleScoreTwo(0);
            }

            {
                IMatchConfig config = MatchConfig.create(matchInfo);
                // The fight type number is 3 whatever fight type is chosen below.
                config.setFightTypeNum(3);
                config.setRaceType(RaceType.BADMINTON); // 计分规则
                FightType fightType = FightType.MULTI; // default multi

                int matchTypePerMate = data.getItemTypePerMate();
                // Examples: 1, 0 or a negative count gives SINGLE, 2 gives DOUBLE, 3 gives THREE,
                // and 4 or more stays MULTI.
                if (matchTypePerMate <= 1) { // ⬅️ singles
                    fightType = FightType.SINGLE;
                } else if (matchTypePerMate == 2) { // ⬅️ return doubles
                    fightType = FightType.DOUBLE;
                } else if (matchTypePerMate == 3) { // ⬅️ return threes
                    fightType = FightType.THREE;
                }
                config.setFightType(fightType);
                config.setItemType(raceType);
                matchInfo.setConfig(config);
            }

            {

                // 初始化球的位置
                IBallInfo ballInfo = BallInfoOfSolo.create(matchInfo);
                ballInfo.setMateOneOrTwo(matchInfo.getMateOne().getMateOneOrTwo());
                // If team one has no players, get(0) throws, the catch below logs it, and the
                // method returns null.
                ballInfo.setPlayerId(matchInfo.getMateOne().getPlayers().get(0).getPlayerId()); // 初始化状态就是左方1号为开球员
                // The position is fixed at LEFT_BOTTOM, the quadrant given to team one's index-0
                // player above.
                ballInfo.setPosition(PlacePos.LEFT_BOTTOM);
                // The team, player and exchange counters all start at zero.
                ballInfo.setMateNum(0);
                ballInfo.setPlayerNum(0);
                ballInfo.setExchangeNum(0);
                matchInfo.setBallInfo(ballInfo);
            }

            {

                // Score panels start on the same sides as their teams: one LEFT and two RIGHT.
                IMateScore mateScoreOne = MateScore.create(matchInfo);
                mateScoreOne.setMateOneOrTwo(matchInfo.getMateOne().getMateOneOrTwo());
                mateScoreOne.setTotalScore(0);
                mateScoreOne.setMatchScore(0);
                mateScoreOne.setPosition(PlacePos.LEFT);
                matchInfo.setMateScoreOne(mateScoreOne);

                IMateScore mateScoreTwo = MateScore.create(matchInfo);
                mateScoreTwo.setMateOneOrTwo(matchInfo.getMateTwo().getMateOneOrTwo());
                mateScoreTwo.setTotalScore(0);
                mateScoreTwo.setMatchScore(0);
                mateScoreTwo.setPosition(PlacePos.RIGHT);
                matchInfo.setMateScoreTwo(mateScoreTwo);
            }

            { // set item info into source data
                ItemInfo itemInfo = new ItemInfo();
                // The item id is taken from the race id, the same value stored as the match's race
                // id.
                itemInfo.setItemid(data.getRaceId());
                itemInfo.setItemName(data.getFullName());
                matchInfo.setItemInfo(itemInfo);
                matchInfo.setScoreSeries(data.getScoreSeries()); // set score rule
            }

            { // 数据中临时使用的实体
                // The match starts with an empty action list rather than null.
                matchInfo.setActions(new ArrayList<>()); // 默认数据
            }

            return matchInfo;
        } catch (Exception e) {
            // Any failure, including a null row or a null player list, ends here and yields null
            // instead of a partly built match.
            Log.e(SquashMatchInfoFactory.class.getSimpleName(), "InitMatch: " + e.toString(), e);
            return null;
        }
    }

}
