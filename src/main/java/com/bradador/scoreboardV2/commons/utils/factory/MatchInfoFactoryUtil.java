/*
 * Static helpers that turn one GameScoreListResponse row into the parts of a MatchInfo: basic ids
 * and status, the two teams with their players and court positions, item info, config, per-team
 * scores, per-game scores and the first serve. The sport factories call them in one order on a
 * single new MatchInfo, which is the state they share, and later steps read what earlier ones
 * stored. fillMateScores must run before fillGameScores, which writes match scores into those
 * MateScore objects. Both teams must exist before fillBallInfo looks up a player by position.
 */
package com.bradador.scoreboardV2.commons.utils.factory;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.dto.GameScoreDTO;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.model.BallInfoOfPlayed;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMatchConfig;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.ItemInfo;
import com.bradador.scoreboardV2.model.MatchConfig;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MateInfoOfPlayed;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MatchInfoFactoryUtil {

    /**
     * Puts the match in its starting state: race and racket status READY, the current game, game
     * id and racket counters at 1, and an empty action list. fillGameScores later overwrites the
     * current game number.
     */
    public static void fillBasicInfo(GameScoreListResponse.DetailBean.RowsBean data, MatchInfo newMatch) {
        newMatch.setMatchid(data.getMatchId());
        newMatch.setRaceId(data.getRaceId());
        newMatch.setRace_status(RaceStatus.READY);
        newMatch.setRacket_status(RaceStatus.READY);
        newMatch.setCutGameNum(1);
        newMatch.setCutGameId(1);
        newMatch.setCutRacketNum(1);
        newMatch.setCourtName(data.getCourtName());
        newMatch.setTimeName(data.getTimeName());
        newMatch.setScoreSeries(data.getScoreSeries());
        newMatch.setActions(new ArrayList<>());
    }

    /**
     * Gives the first serve to team two's player at RIGHT_TOP and starts every serve counter at 0
     * with an empty position history. The team number comes from mateInfo2, so it is 2 here.
     */
    public static void fillBallInfo(MatchInfo newMatch, IMateInfo mateInfo2) {
        IBallInfo ballInfo = BallInfoOfPlayed.create(newMatch);
        ballInfo.setMateOneOrTwo(mateInfo2.getMateOneOrTwo());
        PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(newMatch, PlacePos.RIGHT_TOP);
        ballInfo.setPlayerId(playerInfo.getPlayerId());
        ballInfo.setPosition(playerInfo.getPosition());
        ballInfo.setMateNum(0);
        ballInfo.setPlayerNum(0);
        ballInfo.setExchangeNum(0);
        ballInfo.setPosHistory(new HashMap<>());
        newMatch.setBallInfo(ballInfo);
    }

    /**
     * The item id reuses the race id, and the name is the row's full name.
     */
    public static void fillItemInfo(GameScoreListResponse.DetailBean.RowsBean data, MatchInfo newMatch) {
        ItemInfo itemInfo = new ItemInfo();
        itemInfo.setItemid(data.getRaceId());
        itemInfo.setItemName(data.getFullName());
        // If the game list is empty, the contest tag is left unset.
        if(data.getGameScores().size()>0) {
            List<GameScoreDTO> dtoList = data.getGameScores();
            // The tag comes from the last game in the list, so games with ids 1, 2 and 3 give
            // GAME_3.
            GameScoreDTO dto = dtoList.get(dtoList.size() - 1);
            itemInfo.setContestTag("GAME_" + dto.getGameId());
        }
        newMatch.setItemInfo(itemInfo);
    }

    /**
     * Builds the config, picking the fight type from the number of players per side. The fight
     * type number and race type are set later by the calling factory.
     */
    public static void fillConfig(GameScoreListResponse.DetailBean.RowsBean data, MatchInfo newMatch,MatchLimit rule,
                                  String itemType) {
        IMatchConfig config = MatchConfig.create(newMatch);
        // 比赛类型
        FightType fightType = FightType.MULTI;
        // itemTypePerMate is used when it is positive; otherwise perPairCnt is used. For example,
        // 0 and 2 give 2.
        int itemTypePerMate=data.getItemTypePerMate()>0?data.getItemTypePerMate():data.getPerPairCnt();
        // 1 gives SINGLE, 2 gives DOUBLE and 3 gives THREE. Any other value, including 0 or a
        // negative number from the fallback, keeps MULTI.
        if (itemTypePerMate == 1) {
            fightType = FightType.SINGLE;
        } else if (itemTypePerMate == 2) {
            fightType = FightType.DOUBLE;
        } else if(itemTypePerMate==3){
            fightType = FightType.THREE;
        }
        config.setFightType(fightType);
        config.setItemType(itemType);
        config.setRule(rule);
        config.setWinRuleType(data.getWinRuleTypeId());
        newMatch.setConfig(config);
    }

    /**
     * 二队
     */
    public static IMateInfo createMateTwoInfo(GameScoreListResponse.DetailBean.RowsBean data, MatchInfo newMatch) {
        // Team two is placed on the right. Its players get RIGHT_TOP, RIGHT_BOTTOM and RIGHT_BACK
        // in list order, and a fourth or later player gets no position.
        IMateInfo mateInfo2 = MateInfoOfPlayed.create(newMatch);
        mateInfo2.setMateOneOrTwo(2);
        mateInfo2.setMateTeamOneOrTwo(2);
        mateInfo2.setTeamColor(data.getClothColorTwo());
        mateInfo2.setTeamName(data.getTeamTwoName());
        mateInfo2.setIsCheckIn(data.getCheckInTwo());
        mateInfo2.setPosition(PlacePos.RIGHT);
        List<PlayerInfo> playerInfos_mate2 = new ArrayList<>();
        for(int i=0;i<data.getPlayerTwos().size();i++) {
            GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean player =data.getPlayerTwos().get(i)  ;
            PlayerInfo info = new PlayerInfo();
            info.setIdcard(String.valueOf(player.getIdcard()));
            info.setName(player.getName());
            info.setPhone(player.getPhone());
            info.setPlayerId(player.getId());
            // The player's team number copies mateTeamOneOrTwo, which is 2 for this team.
            info.setMateOneOrTwo(mateInfo2.getMateTeamOneOrTwo());
            info.setPic(player.getAvatar());
            info.setTeamName(mateInfo2.getTeamName());
            info.setNumbers(0);
            if(i==0){
                info.setPosition(PlacePos.RIGHT_TOP);
            }else if(i==1){
                info.setPosition(PlacePos.RIGHT_BOTTOM);
            }else if(i==2){
                info.setPosition(PlacePos.RIGHT_BACK);
            }
            playerInfos_mate2.add(info);
        }
        // An empty player list leaves the last-ace fields unset instead of failing on get(0).
        if(!playerInfos_mate2.isEmpty()) {
            mateInfo2.setLastAceId(playerInfos_mate2.get(0).getPlayerId());
            mateInfo2.setLastAcePosition(playerInfos_mate2.get(0).getPosition());
        }
        // The team is stored on the match before it is returned, so later steps can reach it
        // through newMatch as well as through the returned value.
        mateInfo2.setPlayers(playerInfos_mate2);
        newMatch.setMateTwo(mateInfo2);
        return mateInfo2;
    }

    /**
     * 一队
     */
    public static IMateInfo createMateOneInfo(GameScoreListResponse.DetailBean.RowsBean data, MatchInfo newMatch) {
        // Mirrors createMateTwoInfo for the left side, but in a different order: the first player
        // gets LEFT_BOTTOM, the second LEFT_TOP and the third LEFT_BACK.
        IMateInfo mateInfo1 = MateInfoOfPlayed.create(newMatch);
        mateInfo1.setMateOneOrTwo(1);
        mateInfo1.setMateTeamOneOrTwo(1);
        mateInfo1.setTeamColor(data.getClothColorOne());
        mateInfo1.setTeamName(data.getTeamOneName());
        mateInfo1.setIsCheckIn(data.getCheckInOne());
        mateInfo1.setPosition(PlacePos.LEFT);
        List<PlayerInfo> playerInfos_mate1 = new ArrayList<>();
        for(int i=0;i<data.getPlayerOnes().size();i++) {
            GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean player =data.getPlayerOnes().get(i)  ;
            PlayerInfo info = new PlayerInfo();
            info.setIdcard(String.valueOf(player.getIdcard()));
            info.setName(player.getName());
            info.setPhone(player.getPhone());
            info.setPlayerId(player.getId());
            info.setMateOneOrTwo(mateInfo1.getMateTeamOneOrTwo());
            info.setPic(player.getAvatar());
            info.setTeamName(mateInfo1.getTeamName());
            info.setNumbers(0);
            if(i==0){
                info.setPosition(PlacePos.LEFT_BOTTOM);
            }else if(i==1){
                info.setPosition(PlacePos.LEFT_TOP);
            }else if(i==2){
                info.setPosition(PlacePos.LEFT_BACK);
            }
            playerInfos_mate1.add(info);
        }
        if(!playerInfos_mate1.isEmpty()) {
            mateInfo1.setLastAceId(playerInfos_mate1.get(0).getPlayerId());
            mateInfo1.setLastAcePosition(playerInfos_mate1.get(0).getPosition());
        }
        mateInfo1.setPlayers(playerInfos_mate1);
        newMatch.setMateOne(mateInfo1);
        return mateInfo1;
    }

    /**
     * Creates both teams' score holders at zero, with team one on the left and team two on the
     * right, each tagged with its team's mateOneOrTwo. The row is not read here; real scores
     * arrive in fillGameScores.
     */
    public static void fillMateScores(GameScoreListResponse.DetailBean.RowsBean data, MatchInfo newMatch,IMateInfo mateInfo1,IMateInfo mateInfo2) {
        //一队得分
        IMateScore score1= MateScore.create(newMatch);
        score1.setMateOneOrTwo(mateInfo1.getMateOneOrTwo());
        score1.setTotalScore(0);
        score1.setMatchScore(0);
        score1.setPosition(PlacePos.LEFT);
        newMatch.setMateScoreOne(score1);

        //二队得分
        IMateScore score2= MateScore.create(newMatch);
        score2.setMateOneOrTwo(mateInfo2.getMateOneOrTwo());
        score2.setTotalScore(0);
        score2.setMatchScore(0);
        score2.setPosition(PlacePos.RIGHT);
        newMatch.setMateScoreTwo(score2);
    }

    /**
     * A scoreStatusNo of 2 or more counts as confirmed. In that case every game score in the row
     * is copied, and the row's match and battle scores replace the zeros. Otherwise a single 0:0
     * game is added and both battle scores are set to 0.
     */
    public static void fillGameScores(GameScoreListResponse.DetailBean.RowsBean data, MatchInfo newMatch) {
        List<GameScoreInfo> scores=new ArrayList<>();
        boolean isConfirm=data.getScoreStatusNo()>=2?true:false;
        if(isConfirm) {
            List<GameScoreDTO> rawScoreList = data.getGameScores();
            for (GameScoreDTO dto : rawScoreList) {
                GameScoreInfo gameScoreInfo = new GameScoreInfo();
                // Each entry's game id is the match id, not the DTO's own game id.
                gameScoreInfo.setGameId(data.getMatchId());
                gameScoreInfo.setScoreOne(dto.getScoreOne());
                gameScoreInfo.setScoreTwo(dto.getScoreTwo());
                scores.add(gameScoreInfo);
            }
            newMatch.setScores(scores);
            // This relies on fillMateScores having already created both MateScore objects.
            newMatch.getMateScoreOne().setMatchScore(data.getScoreOne());
            newMatch.getMateScoreTwo().setMatchScore(data.getScoreTwo());
            newMatch.setBattleScoreOne(data.getBattleScoreOne());
            newMatch.setBattleScoreTwo(data.getBattleScoreTwo());
            newMatch.setCutGameNum(scores.size());
        }else{
            GameScoreInfo gameScoreInfo = new GameScoreInfo();
            gameScoreInfo.setGameId(data.getMatchId());
            gameScoreInfo.setScoreOne(0);
            gameScoreInfo.setScoreTwo(0);
            scores.add(gameScoreInfo);
            newMatch.setScores(scores);
        }
        // The current game number becomes the list size. For example, three confirmed games give
        // 3, an unconfirmed row gives 1, and a confirmed row with no games gives 0.
        newMatch.setCutGameNum(scores.size());
        if(!isConfirm) {
            newMatch.setBattleScoreOne(0);
            newMatch.setBattleScoreTwo(0);
        }
    }
}
