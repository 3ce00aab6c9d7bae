/*
 * Builds a new MatchInfo for a club badminton match from one server response record. It fills in
 * ids, a config with every rule flag off, two teams of one or two players, zeroed team scores, the
 * serving ball and the game score list. MateInfoOfPlayed, MateScore and BallInfoOfPlayed each
 * receive the MatchInfo while it is still being built. The ball reads team two's roster, so it is
 * created after that roster. Any exception during the build is logged and gives a null result, so
 * callers must check for null.
 */
package com.bradador.scoreboardV2.commons.utils.badmintonclub;

import android.util.Log;

import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.scoreboardV2.business.api.Club;
import com.bradador.scoreboardV2.model.BallInfoOfPlayed;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.ItemInfo;
import com.bradador.scoreboardV2.model.MatchConfigOld;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MateInfoOfPlayed;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.List;

/**
 * 俱乐部羽毛球比赛信息生成工厂类
 */
public class BadmintonClubMatchInfoFactory {

    /**
     * 根据比赛信息生成MatchInfo
     */
    public static MatchInfo formatMatchInfo(GoingMatchResp.DataBean.DataBean1 data) {
        // One try wraps the whole build. A non-numeric id passed to Integer.parseInt, a null fight
        // type or a null score list all throw and end in the null return at the bottom.
        try {
            MatchInfo m = new MatchInfo();
            // Race id and battle id both come from the record id, while match id and item id both
            // come from the game id.
            m.setRaceId(Integer.parseInt(data.getId()));
            m.setMatchid(Integer.parseInt(data.getGameid()));
            m.setBattleId(Integer.parseInt(data.getId()));
            m.setBattleScoreOne(0);
            m.setBattleScoreTwo(0);
            m.setCutGameNum(1);
            m.setCutGameId(1);
            m.setRace_status(RaceStatus.READY);
            m.setTimeName(data.getTime());
            // Court name and item name are fixed labels, not taken from the record.
            m.setCourtName("场地");
            MatchConfigOld matchConfig = new MatchConfigOld();
            matchConfig.setRaceType(RaceType.BADMINTON);
            matchConfig.setAddScore(1);
            MatchLimit rule = new MatchLimit();
            rule.setNeedSign(false);
            rule.setNeedCheckIn(false);
            rule.setNeedEBoard(false);
            rule.setNeedClothColor(false);
            rule.setNeedCheckScore(false);
            rule.setNeedManualHitCountDown(false);
            matchConfig.setRule(rule);
            matchConfig.setBaseScoreOne(0);
            matchConfig.setBaseScoreTwo(0);
            matchConfig.setItemType("");
            matchConfig.setHasBall(true);
            matchConfig.setLimitScore(-1);
            matchConfig.setMaxScore(-1);
            // Only the exact string "2" selects doubles. Any other value, such as "1", gives
            // singles, and then each team gets just one player below.
            matchConfig.setFightType(data.getFighttype().equals("2") ? FightType.DOUBLE : FightType.SINGLE);
            matchConfig.setExceedWinScore(2);
            // The game count from the server is raised to at least 1, so "0" or a negative value
            // becomes 1. The win target then comes from the rule helper: 3 games need 2 wins, and
            // 1 game needs 1 win.
            int totalNums = Integer.parseInt(data.getMatch_nums());
            totalNums = totalNums < 1 ? 1 : totalNums;
            matchConfig.setTotalMatchNums(totalNums);
            matchConfig.setWinMatchNums(BadmintonClubRuleUtils.calculateWinMatchNum(totalNums));
            m.setConfig(matchConfig);

            ItemInfo itemInfo = new ItemInfo();
            itemInfo.setItemid(Integer.parseInt(data.getGameid()));
            itemInfo.setItemName("俱乐部羽毛球比赛");
            m.setItemInfo(itemInfo);


            /* mateOne **/
            IMateInfo mateOne = MateInfoOfPlayed.create(m);
            // Team one is fixed to index 1 and the LEFT side. Its players start on LEFT_BOTTOM and
            // LEFT_TOP, the same slots the next-game reset gives a left-side team.
            mateOne.setMateTeamOneOrTwo(1);
            mateOne.setMateOneOrTwo(1);
            mateOne.setPosition(PlacePos.LEFT);
            mateOne.setIsCheckIn(2);
            mateOne.setTeamName("");
            // The team color is an ARGB hex string, here opaque white.
            mateOne.setTeamColor("#ffffffff");
            List<PlayerInfo> mateOnePlayers = new ArrayList<>();
            PlayerInfo mateOneFirstPlayer = new PlayerInfo();
            mateOneFirstPlayer.setTeamName(mateOne.getTeamName());
            mateOneFirstPlayer.setPlayerId(Integer.parseInt(data.getUser1id()));
            mateOneFirstPlayer.setName(data.getUsername1());
            mateOneFirstPlayer.setPic(data.getUserpic1());
            mateOneFirstPlayer.setIdcard("");
            mateOneFirstPlayer.setPosition(PlacePos.LEFT_BOTTOM);
            mateOneFirstPlayer.setPhone("");
            // Players carry the team index from getMateTeamOneOrTwo, which is 1 here as set above.
            mateOneFirstPlayer.setMateOneOrTwo(mateOne.getMateTeamOneOrTwo());
            mateOnePlayers.add(mateOneFirstPlayer);
            // The second player is built only for doubles, so user2 fields are not read for
            // singles and a bad user2 id cannot fail a singles match.
            if (matchConfig.getFightType() == FightType.DOUBLE) {
                PlayerInfo mateOneSecondPlayer = new PlayerInfo();
                mateOneSecondPlayer.setTeamName(mateOne.getTeamName());
                mateOneSecondPlayer.setPlayerId(Integer.parseInt(data.getUser2id()));
                mateOneSecondPlayer.setName(data.getUsername2());
                mateOneSecondPlayer.setPic(data.getUserpic2());
                mateOneSecondPlayer.setIdcard("");
                mateOneSecondPlayer.setPosition(PlacePos.LEFT_TOP);
                mateOneSecondPlayer.setPhone("");
                mateOneSecondPlayer.setMateOneOrTwo(mateOne.getMateTeamOneOrTwo());
                mateOnePlayers.add(mateOneSecondPlayer);
            }
            mateOne.setPlayers(mateOnePlayers);
            // The first player is remembered as the team's last server, with their starting slot
            // as the serve position. The list always has at least the first player here, so the
            // guard always passes.
            if (mateOne.getPlayers() != null && mateOne.getPlayers().size() > 0) {
                mateOne.setLastAceId(mateOne.getPlayers().get(0).getPlayerId());
                mateOne.setLastAcePosition(mateOne.getPlayers().get(0).getPosition());
            }
            m.setMateOne(mateOne);


            /* mateTwo **/
            IMateInfo mateTwo = MateInfoOfPlayed.create(m);
            // Team two mirrors team one: index 2 and the RIGHT side, with players from the user3
            // and user4 fields on RIGHT_TOP and RIGHT_BOTTOM.
            mateTwo.setMateTeamOneOrTwo(2);
            mateTwo.setMateOneOrTwo(2);
            mateTwo.setPosition(PlacePos.RIGHT);
            mateTwo.setIsCheckIn(2);
            mateTwo.setTeamName("");
            mateTwo.setTeamColor("#ffffffff");
            List<PlayerInfo> mateTwoPlayers = new ArrayList<>();
            PlayerInfo mateTwoFirstPlayer = new PlayerInfo();
            mateTwoFirstPlayer.setTeamName(mateTwo.getTeamName());
            mateTwoFirstPlayer.setPlayerId(Integer.parseInt(data.getUser3id()));
            mateTwoFirstPlayer.setName(data.getUsername3());
            mateTwoFirstPlayer.setPic(data.getUserpic3());
            mateTwoFirstPlayer.setIdcard("");
            mateTwoFirstPlayer.setPosition(PlacePos.RIGHT_TOP);
            mateTwoFirstPlayer.setPhone("");
            mateTwoFirstPlayer.setMateOneOrTwo(mateTwo.getMateTeamOneOrTwo());
            mateTwoPlayers.add(mateTwoFirstPlayer);
            if (matchConfig.getFightType() == FightType.DOUBLE) {
                PlayerInfo mateTwoSecondPlayer = new PlayerInfo();
                mateTwoSecondPlayer.setTeamName(mateTwo.getTeamName());
                mateTwoSecondPlayer.setPlayerId(Integer.parseInt(data.getUser4id()));
                mateTwoSecondPlayer.setName(data.getUsername4());
                mateTwoSecondPlayer.setPic(data.getUserpic4());
                mateTwoSecondPlayer.setIdcard("");
                mateTwoSecondPlayer.setPosition(PlacePos.RIGHT_BOTTOM);
                mateTwoSecondPlayer.setPhone("");
                mateTwoSecondPlayer.setMateOneOrTwo(mateTwo.getMateTeamOneOrTwo());
                mateTwoPlayers.add(mateTwoSecondPlayer);
            }
            mateTwo.setPlayers(mateTwoPlayers);
            if (mateTwo.getPlayers() != null && mateTwo.getPlayers().size() > 0) {
                mateTwo.setLastAceId(mateTwo.getPlayers().get(0).getPlayerId());
                mateTwo.setLastAcePosition(mateTwo.getPlayers().get(0).getPosition());
            }
            m.setMateTwo(mateTwo);

            // Team score holders start at zero and take their side and team index from the
            // matching team: LEFT for team one, RIGHT for team two.
            IMateScore mateOneScore = MateScore.create(m);
            mateOneScore.setMateOneOrTwo(mateOne.getMateOneOrTwo());
            mateOneScore.setTotalScore(0);
            mateOneScore.setMatchScore(0);
            mateOneScore.setPosition(PlacePos.LEFT);
            m.setMateScoreOne(mateOneScore);

            IMateScore mateTwoScore = MateScore.create(m);
            mateTwoScore.setMateOneOrTwo(mateTwo.getMateOneOrTwo());
            mateTwoScore.setTotalScore(0);
            mateTwoScore.setMatchScore(0);
            mateTwoScore.setPosition(PlacePos.RIGHT);
            m.setMateScoreTwo(mateTwoScore);

            // Team two's first player serves first, so the ball starts on RIGHT_TOP with that
            // player's id. This reads mateTwo's roster, so it must come after that roster is
            // built. The exchange, team and player counters all begin at 0.
            IBallInfo ball = BallInfoOfPlayed.create(m);
            ball.setMateOneOrTwo(mateTwo.getMateOneOrTwo());
            ball.setPlayerId(mateTwo.getPlayers().get(0).getPlayerId());
            ball.setPosition(mateTwo.getPlayers().get(0).getPosition());
            ball.setMateNum(0);
            ball.setPlayerNum(0);
            ball.setExchangeNum(0);
            m.setBallInfo(ball);

            //比分列表
            List<GameScoreInfo> scores = new ArrayList<>();
            // Each server round becomes one GameScoreInfo in response order, with the round id
            // kept as the game id. An empty list leaves the match with no games, and the next-game
            // reset then keeps its default serve.
            for (GoingMatchResp.DataBean.DataBean1.ScorelistBean scoreItem : data.getScorelist()) {
                GameScoreInfo gameScoreInfo = new GameScoreInfo();
                gameScoreInfo.setGameId(scoreItem.getRoundid());
                gameScoreInfo.setScoreOne(scoreItem.getScore1());
                gameScoreInfo.setScoreTwo(scoreItem.getScore2());
                scores.add(gameScoreInfo);
            }
            m.setScores(scores);
            // Actions start as an empty list, so a new match has no recorded history.
            m.setActions(new ArrayList<>());
            /* return **/
            return m;
        } catch (Exception e) {
            // The log tag is the Club class name, not this factory's name.
            Log.e(Club.class.getSimpleName(), "InitMatch: " + e.toString(), e);
        }
        return null;
    }
}
