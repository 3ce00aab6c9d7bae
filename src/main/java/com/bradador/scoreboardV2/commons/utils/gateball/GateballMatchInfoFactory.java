/*
 * Builds the starting MatchInfo for a gateball match from one server row, a rule and a race type.
 * It first fills the match-level fields. It then builds each team with up to five players, each
 * with fresh GateParams, a zeroed PlayerScore, zeroed penalty counts and an unexchanged
 * AlternateRecord. After that come the first score entry, the match config, ball info, both team
 * scores, item info and an over-time block in READY state. Any exception while reading the row is
 * logged and turned into a null result, so callers must check for null.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.scoreboardV2.model.AlternateRecord;
import com.bradador.scoreboardV2.model.BallInfoOfSolo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.GateParams;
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
import com.bradador.scoreboardV2.model.PlayerScore;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 门球初始化比赛基础参数等通用方法
 */
public class GateballMatchInfoFactory {
    /**
     * 初始化全局对象 matchInfo
     *
     * @param rule     比赛规则
     * @param data     比赛数据
     * @param raceType 项目类型
     * @return 比赛信息, 出错时返回 null
     */
    public static MatchInfo formatGateMatchInfo(MatchLimit rule, GameScoreListResponse.DetailBean.RowsBean data, String raceType) {
        try {
            MatchInfo matchInfo = new MatchInfo();

            matchInfo.setMatchid(data.getMatchId());
            matchInfo.setRaceId(data.getRaceId());
            // A new match starts in READY, with game 1 as the current game and no over-time
            // periods counted.
            matchInfo.setRace_status(RaceStatus.READY);
            matchInfo.setCutGameNum(1);
            matchInfo.setCutOverTimeNum(0);
            matchInfo.setCutGameId(1);
            matchInfo.setCourtName(data.getCourtName());
            matchInfo.setTimeName(data.getTimeName());

            // [一]初始化 队伍 1 信息
            IMateInfo mateInfo1 = MateInfoOfSolo.create(matchInfo);
            // Team one is placed on the left and tagged 1 both as mate and as team; the player
            // loop below copies the team tag into each player.
            mateInfo1.setPosition(PlacePos.LEFT);
            mateInfo1.setMateOneOrTwo(1);
            mateInfo1.setMateTeamOneOrTwo(1);
            mateInfo1.setTeamColor(data.getClothColorOne());
            mateInfo1.setTeamName(data.getTeamOneName());
            mateInfo1.setTeamAvatar(data.getTeamOnePic());
            mateInfo1.setIsCheckIn(data.getCheckInOne());
            List<PlayerInfo> playerInfo1s = new ArrayList<>();
            for (int i = 0; i < data.getPlayerOnes().size(); i++) {
                // Only the first five entries of the row's list become players; extra entries are
                // ignored, and an empty list gives a team with no players.
                if (i < 5) {
                    // 循环添加 选手
                    GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean playerOne = data.getPlayerOnes().get(i);
                    PlayerInfo playerInfo1 = new PlayerInfo();
                    playerInfo1.setIdcard(String.valueOf(playerOne.getIdcard()));
                    playerInfo1.setName(playerOne.getName());
                    playerInfo1.setPhone(playerOne.getPhone());
                    playerInfo1.setPlayerId(playerOne.getId());
                    playerInfo1.setMateOneOrTwo(mateInfo1.getMateTeamOneOrTwo());
                    playerInfo1.setPic(playerOne.getAvatar());
                    playerInfo1.setTeamName(mateInfo1.getTeamName());
                    // Team one gets odd numbers by index: i = 0 gives 1 and i = 2 gives 5, so five
                    // players take 1, 3, 5, 7 and 9, interleaving with team two's even numbers.
                    playerInfo1.setNumbers(i * 2 + 1);

                    GateParams gateParams = new GateParams();
                    playerInfo1.setObj(gateParams);
                    PlayerScore playerScore1 = new PlayerScore();
                    // The court slot starts equal to the player's own number; exchangePlayerInfos
                    // later overwrites it with the slot a swapped-in player takes over.
                    playerScore1.setIsCourt(playerInfo1.getNumbers());
                    playerScore1.setTotalScore(0); // 初始刚开始得分为 0 分
                    playerScore1.setOverTimeScore(0);
                    playerScore1.setOutSideBall(false);
                    playerInfo1.setWarnCut(0);
                    playerInfo1.setWhiteBrandCut(0);
                    playerInfo1.setYellowBrandCut(0);
                    playerInfo1.setRedYellowBrand1Cut(0);
                    playerInfo1.setRedYellowBrand2Cut(0);
                    // Each player gets its own new map for per-over-time scores, so one player's
                    // entries are never shared with another's.
                    playerScore1.setEachOverTimeScore(new HashMap<>());
                    playerInfo1.setPlayerScore(playerScore1);

                    // 初始化备选记录 (默认 目标球员由 上场替换为 备选或 休息)
                    AlternateRecord alternateRecord = new AlternateRecord();
                    alternateRecord.setMateTeamOneOrTwo(playerInfo1.getMateOneOrTwo());
                    alternateRecord.setBack(playerInfo1.getNumbers());
                    alternateRecord.setBackUp(false);
                    // A target and targetId of -1 mark that no exchange has happened;
                    // exchangePlayerInfos falls back to the player's own number whenever target is
                    // -1.
                    alternateRecord.setTarget(-1);
                    alternateRecord.setExchange(false);
                    alternateRecord.setTargetId(-1);
                    alternateRecord.setBackId(playerInfo1.getPlayerId());
                    playerInfo1.setBackUp(alternateRecord);


                    playerInfo1s.add(playerInfo1);
                }
            }
            mateInfo1.setPlayers(playerInfo1s);
            matchInfo.setMateOne(mateInfo1);

            // [二]初始化 队伍 2 信息
            IMateInfo mateInfo2 = MateInfoOfSolo.create(matchInfo);
            // Team two mirrors team one on the right side with tag 2; only its player numbering
            // differs.
            mateInfo2.setPosition(PlacePos.RIGHT);
            mateInfo2.setMateOneOrTwo(2);
            mateInfo2.setMateTeamOneOrTwo(2);
            mateInfo2.setTeamColor(data.getClothColorTwo());
            mateInfo2.setTeamName(data.getTeamTwoName());
            mateInfo2.setTeamAvatar(data.getTeamTwoPic());
            mateInfo2.setIsCheckIn(data.getCheckInTwo());
            List<PlayerInfo> playerInfo2s = new ArrayList<>();
            for (int i = 0; i < data.getPlayerTwos().size(); i++) {
                if (i < 5) {
                    // 循环添加 选手
                    GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean playerTwo = data.getPlayerTwos().get(i);
                    PlayerInfo playerInfo2 = new PlayerInfo();
                    playerInfo2.setIdcard(String.valueOf(playerTwo.getIdcard()));
                    playerInfo2.setName(playerTwo.getName());
                    playerInfo2.setPhone(playerTwo.getPhone());
                    playerInfo2.setPlayerId(playerTwo.getId());
                    playerInfo2.setMateOneOrTwo(mateInfo2.getMateTeamOneOrTwo());
                    playerInfo2.setPic(playerTwo.getAvatar());
                    playerInfo2.setTeamName(mateInfo2.getTeamName());
                    // Team two gets even numbers: i = 0 gives 2 and i = 4 gives 10, so no number
                    // is shared with team one.
                    playerInfo2.setNumbers(i * 2 + 2);

                    GateParams gateParams = new GateParams();
                    playerInfo2.setObj(gateParams);
                    PlayerScore playerScore2 = new PlayerScore();
                    playerScore2.setIsCourt(playerInfo2.getNumbers());
                    playerScore2.setTotalScore(0); // 初始刚开始得分为 0 分
                    playerScore2.setOverTimeScore(0);
                    playerScore2.setOutSideBall(false);
                    playerScore2.setEachOverTimeScore(new HashMap<>());
                    playerInfo2.setWarnCut(0);
                    playerInfo2.setWhiteBrandCut(0);
                    playerInfo2.setYellowBrandCut(0);
                    playerInfo2.setRedYellowBrand1Cut(0);
                    playerInfo2.setRedYellowBrand2Cut(0);
                    playerInfo2.setPlayerScore(playerScore2);

                    // 初始化备选记录 (默认 目标球员由 上场替换为 备选或 休息)
                    AlternateRecord alternateRecord = new AlternateRecord();
                    alternateRecord.setMateTeamOneOrTwo(playerInfo2.getMateOneOrTwo());
                    alternateRecord.setBack(playerInfo2.getNumbers());
                    alternateRecord.setBackUp(false);
                    alternateRecord.setTarget(-1);
                    alternateRecord.setExchange(false);
                    alternateRecord.setTargetId(-1);
                    alternateRecord.setBackId(playerInfo2.getPlayerId());
                    playerInfo2.setBackUp(alternateRecord);

                    playerInfo2s.add(playerInfo2);
                }
            }
            mateInfo2.setPlayers(playerInfo2s);
            matchInfo.setMateTwo(mateInfo2);


            List<GameScoreInfo> scores = new ArrayList<>();
            // 新建第一场比分记录
            GameScoreInfo gameScore = new GameScoreInfo();
            // The first score entry uses the row's match id as its game id, not the cutGameId of 1
            // set above.
            gameScore.setGameId(data.getMatchId()); //系统配置比赛id
            gameScore.setScoreOne(0); //0-0
            gameScore.setScoreTwo(0); //初始0分
            // The score list starts with this single 0-0 entry, and both battle scores start at
            // zero.
            scores.add(gameScore);
            matchInfo.setScores(scores);
            matchInfo.setBattleScoreOne(0);
            matchInfo.setBattleScoreTwo(0);

            // 初始化 比赛
            IMatchConfig config = MatchConfig.create(matchInfo);
            config.setFightTypeNum(6); // 比赛场数 默认给与 6场
            config.setCanEqualEnd(true); // 可以持平结束比赛
            config.setRaceType(RaceType.GATE);

            // 设置积分
            config.setBaseScoreOne(0);
            config.setBaseScoreTwo(0);
            // The fight type defaults to MULTI and is narrowed by itemTypePerMate: 0 or 1 gives
            // SINGLE, 2 gives DOUBLE, 3 gives THREE, and 4 or more stays MULTI.
            FightType fightType = FightType.MULTI;
            int itemTypePerMate = data.getItemTypePerMate();
            if (itemTypePerMate <= 1) {
                fightType = FightType.SINGLE;
            } else if (itemTypePerMate == 2) {
                fightType = FightType.DOUBLE;
            } else if (itemTypePerMate == 3) {
                fightType = FightType.THREE;
            }
            config.setFightType(fightType);
            config.setItemType(raceType);
            config.setRule(rule);
            // The rule and race type passed in are stored on the config, which is attached to the
            // match only after all its fields are set.
            matchInfo.setConfig(config);

            // 初始化 比赛中 球状况信息
            matchInfo.setBallInfo(BallInfoOfSolo.create(matchInfo));

            // 初始化 比赛中 两方成绩
            IMateScore mateScore1 = MateScore.create(matchInfo);
            // Each team score takes the mate tag of the team built above and the same side, so tag
            // 1 is left and tag 2 is right at the start.
            mateScore1.setMateOneOrTwo(mateInfo1.getMateOneOrTwo());
            mateScore1.setTotalScore(0);
            mateScore1.setMatchScore(0);
            mateScore1.setPosition(PlacePos.LEFT);
            matchInfo.setMateScoreOne(mateScore1);

            IMateScore mateScore2 = MateScore.create(matchInfo);
            mateScore2.setMateOneOrTwo(mateInfo2.getMateOneOrTwo());
            mateScore2.setTotalScore(0);
            mateScore2.setMatchScore(0);
            mateScore2.setPosition(PlacePos.RIGHT);
            matchInfo.setMateScoreTwo(mateScore2);

            ItemInfo iteminfo = new ItemInfo();
            iteminfo.setItemid(data.getRaceId()); // 设置 团体赛项 的值
            iteminfo.setItemName(data.getFullName());
            matchInfo.setItemInfo(iteminfo);

            // 初始化得分体系
            matchInfo.setScoreSeries(data.getScoreSeries());
            // 赋值 比赛事件数组
            matchInfo.setActions(new ArrayList<>());

            matchInfo.setData(0);

            // Over-time starts in READY with winJudge -1; GateballOverTimeUtils.getGateWinPlacePos
            // reads winJudge to break a tied over-time score and picks a side only when it equals
            // one of the judge constants.
            OverTimeInfo overTimeInfo = new OverTimeInfo();
            overTimeInfo.setStatus(RaceStatus.READY);
            overTimeInfo.setWinJudge(-1);
            matchInfo.setOverTimeInfo(overTimeInfo);

            return matchInfo;
        } catch (Exception e) {
            // Any failure, such as a null player list or a missing field in the row, is logged
            // with its stack trace and reported to the caller only as null; no partly built match
            // is returned.
            Log.e(GateballMatchInfoFactory.class.getSimpleName(), "InitMatch: " + e.toString(), e);
            return null;
        }
    }
}
