/*
 * Builds ready-to-score MatchInfo objects for badminton, a gate contest, table tennis and tennis
 * from server response beans, and refreshes a gate match in place from a later score query. Every
 * builder follows the same path: create the match in READY state at game 1, build mate one on the
 * LEFT and mate two on the RIGHT with their players and court slots, then add zeroed mate scores,
 * a MatchConfig, an ItemInfo and an empty action list. Any exception inside a builder is logged
 * and makes the whole result null, so callers get either a complete match or nothing.
 * updateMatchinfo reads the overtime info, item info, ball info and the per-player PlayerScore,
 * GateParams and AlternateRecord objects that formatGateMatchInfo sets up, and rewrites rosters,
 * scores, timer and sides from the query.
 */
package com.bradador.scoreboardV2.commons.utils;

import android.util.Log;

import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.model.GoingMatchResp;
import com.bradador.badminton.model.NewQueryScoreResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.scoreboardV2.business.api.Club;
import com.bradador.scoreboardV2.business.api.Race;
import com.bradador.scoreboardV2.model.AlternateRecord;
import com.bradador.scoreboardV2.model.BallInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.ItemInfo;
import com.bradador.scoreboardV2.model.MatchConfig;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.MateInfo;
import com.bradador.scoreboardV2.model.MateScore;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.PlayerScore;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;
import com.bradador.scoreboardV2.mvp.view.GateTimeActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds only static methods and no fields, so calls share no state beyond the MatchInfo that is
 * passed into updateMatchinfo.
 */
public class FormatMatchInfoUtils {


    /**
     * Builds a badminton match from a schedule row and attaches the given rule and item type to
     * its config. Players are copied in list order, the first player of each side becomes its last
     * ace, and mate two's first player serves first. Returns null when parsing or indexing fails,
     * for example when the max score is not a number or the player two list is empty.
     */
    public static MatchInfo formatMatchInfo(GameScoreListResponse.DetailBean.RowsBean detail, MatchLimit rule, String item_type) {
        // Stays null until the try block finishes; the catch sets it back to null, so a half-built
        // match is never returned.
        MatchInfo match = null;
        try {
            match = new MatchInfo();

            // Match and race ids come straight from the row; the single starting game below reuses
            // the match id as its game id.
            match.setMatchid(detail.getMatchId());
            match.setRaceId(detail.getRaceId());
            //比赛状态
            match.setRace_status(RaceStatus.READY);
            //当前局数
            match.setCutGameNum(1);
            //当前局ID
            match.setCutGameId(1);
            // Court and time names are display strings passed through unchanged.
            match.setCourtName(detail.getCourtName());
            match.setTimeName(detail.getTimeName());
            //对阵一方
            MateInfo mateOne = new MateInfo();
            // Mate id and team id are both fixed at 1 for the left side; the BallInfo and
            // MateScore built later refer to this side by the same id.
            mateOne.setMateId(1);
            mateOne.setTeamId(1);
            mateOne.setTeamColor(detail.getClothColorOne());
            mateOne.setTeamName(detail.getTeamOneName());
            mateOne.setIsCheckIn(detail.getCheckInOne());
            mateOne.setPosition(PlacePos.LEFT);
            // Each row player becomes a PlayerInfo that carries this mate's team id and team name,
            // so those two setters must run before the loop.
            List<PlayerInfo> mateOnePlayers = new ArrayList<>();
            for (int k = 0; k < detail.getPlayerOnes().size(); k++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean temp = detail.getPlayerOnes().get(k);
                PlayerInfo player = new PlayerInfo();
                player.setIdCode(String.valueOf(temp.getCardnum()));
                player.setName(temp.getName());
                player.setPhone(temp.getPhone());
                player.setPlayerId(temp.getId());
                player.setTeamId(mateOne.getTeamId());
                player.setPic(temp.getAvatar());
                player.setTeamName(mateOne.getTeamName());
                // Slots follow list order: index 0 LEFT_BOTTOM, 1 LEFT_TOP, 2 LEFT_BACK; players
                // from index 3 on are added without a slot being set here.
                if (k == 0) {
                    player.setPosition(PlacePos.LEFT_BOTTOM);
                } else if (k == 1) {
                    player.setPosition(PlacePos.LEFT_TOP);
                } else if (k == 2) {
                    player.setPosition(PlacePos.LEFT_BACK);
                }
                mateOnePlayers.add(player);
            }
            // The first player becomes the last ace, with its slot, only when the list is
            // non-empty; an empty list leaves both fields unset instead of failing here.
            if (!mateOnePlayers.isEmpty()) {
                mateOne.setLastAceId(mateOnePlayers.get(0).getPlayerId());
                mateOne.setLastAcePosition(mateOnePlayers.get(0).getPosition());
            }
            mateOne.setPlayers(mateOnePlayers);
            match.setMateOne(mateOne);

            //对阵二方
            MateInfo mateTwo = new MateInfo();
            // The right side mirrors the left side with mate id and team id 2.
            mateTwo.setMateId(2);
            mateTwo.setTeamId(2);
            mateTwo.setTeamColor(detail.getClothColorTwo());
            mateTwo.setTeamName(detail.getTeamTwoName());
            mateTwo.setIsCheckIn(detail.getCheckInTwo());
            mateTwo.setPosition(PlacePos.RIGHT);
            List<PlayerInfo> mateTwoPlayers = new ArrayList<>();
            for (int k = 0; k < detail.getPlayerTwos().size(); k++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean temp = detail.getPlayerTwos().get(k);
                PlayerInfo player = new PlayerInfo();
                player.setIdCode(String.valueOf(temp.getCardnum()));
                player.setName(temp.getName());
                player.setPhone(temp.getPhone());
                player.setPlayerId(temp.getId());
                player.setTeamId(mateTwo.getTeamId());
                player.setPic(temp.getAvatar());
                player.setTeamName(mateTwo.getTeamName());
                // The right side starts at RIGHT_TOP for index 0 and RIGHT_BOTTOM for index 1, the
                // reverse order of the left side; index 2 gets RIGHT_BACK.
                if (k == 0) {
                    player.setPosition(PlacePos.RIGHT_TOP);
                } else if (k == 1) {
                    player.setPosition(PlacePos.RIGHT_BOTTOM);
                } else if (k == 2) {
                    player.setPosition(PlacePos.RIGHT_BACK);
                }
                mateTwoPlayers.add(player);
            }
            // Same rule as mate one: the last ace is set only when at least one player was read.
            if (!mateTwoPlayers.isEmpty()) {
                mateTwo.setLastAceId(mateTwoPlayers.get(0).getPlayerId());
                mateTwo.setLastAcePosition(mateTwoPlayers.get(0).getPosition());
            }
            mateTwo.setPlayers(mateTwoPlayers);
            match.setMateTwo(mateTwo);

            //局分
            List<GameScoreInfo> games = new ArrayList<>();
            // The score history starts with one 0:0 game whose id is the match id; no later games
            // are created here.
            GameScoreInfo game = new GameScoreInfo();
            game.setGameId(detail.getMatchId());
            game.setScoreOne(0);
            game.setScoreTwo(0);
            games.add(game);
            match.setScores(games);

            //总场次小分
            match.setBattleScoreOne(0);
            // Battle scores start at 0:0 for both sides.
            match.setBattleScoreTwo(0);

            //比赛配置
            MatchConfig config = new MatchConfig();

            //队/人
            config.setFightTypeNum(3);
            // Race type is always BADMINTON here, and the game count on the next line comes from
            // the row's wins goal.
            config.setRaceType(RaceType.BADMINTON);
            //局数
            config.setTotalMatchNums(detail.getWinsGoal());
            //是否有发球权
            config.setHasBall(true);
            //基础/客观分
            config.setBaseScoreOne(0);
            config.setBaseScoreTwo(0);
            //最大分/低分赛
            int max_score = -1;
            int low_score = -1;
            // A missing or empty max or limit score stays at -1. A value such as "21" parses to
            // 21, while text that is not a number throws NumberFormatException, which the outer
            // catch turns into a null match.
            if (detail.getMaxScore() != null && !detail.getMaxScore().isEmpty()) {
                max_score = Integer.parseInt(detail.getMaxScore());
            }
            if (detail.getLimitScore() != null && !detail.getLimitScore().isEmpty()) {
                low_score = Integer.parseInt(detail.getLimitScore());
            }
            config.setMaxScore(max_score);
            config.setLimitScore(low_score);
            // Every match built here gets add-score 1 and exceed-win score 2; neither is read from
            // the row.
            config.setAddScore(1);
            config.setExceedWinScore(2);
            // Players per mate pick the fight type: 1, 0 or any negative count gives SINGLE, 2
            // gives DOUBLE, 3 gives THREE, and 4 or more falls through to MULTI.
            int i = detail.getItemTypePerMate();
            FightType fType = FightType.MULTI;
            if (i <= 1) {
                fType = FightType.SINGLE;
            } else if (i == 2) {
                fType = FightType.DOUBLE;
            } else if (i == 3) {
                fType = FightType.THREE;
            }
            config.setFightType(fType);
            config.setItemType(item_type);

            config.setRule(rule);
            match.setConfig(config);

            //发球权信息
            BallInfo ballInfo = new BallInfo();
            // Mate two's first player gets the first serve from its own slot; if mate two has no
            // players, get(0) throws and the whole call returns null.
            ballInfo.setMateId(mateTwo.getMateId());
            ballInfo.setPlayerId(mateTwo.getPlayers().get(0).getPlayerId());
            ballInfo.setPosition(mateTwo.getPlayers().get(0).getPosition());
            // Serve counters for mate, player and exchange all start at zero.
            ballInfo.setMateNum(0);
            ballInfo.setPlayerNum(0);
            ballInfo.setExcahngeNum(0);
            match.setBallInfo(ballInfo);

            //总比分
            MateScore mateScoreOne = new MateScore();
            // Mate scores start at 0 total and 0 match score and carry the same ids and LEFT/RIGHT
            // sides as the two mates.
            mateScoreOne.setMateId(mateOne.getMateId());
            mateScoreOne.setTotalScore(0);
            mateScoreOne.setMatchScore(0);
            mateScoreOne.setPosition(PlacePos.LEFT);
            match.setMateScoreOne(mateScoreOne);

            MateScore mateScoreTwo = new MateScore();
            mateScoreTwo.setMateId(mateTwo.getMateId());
            mateScoreTwo.setTotalScore(0);
            mateScoreTwo.setMatchScore(0);
            mateScoreTwo.setPosition(PlacePos.RIGHT);
            match.setMateScoreTwo(mateScoreTwo);

            //比赛项目
            ItemInfo itemInfo = new ItemInfo();
            // The item id is the race id, not the match id, and the item name is the row's full
            // name.
            itemInfo.setItemid(detail.getRaceId());
            itemInfo.setItemName(detail.getFullName());
            match.setItemInfo(itemInfo);

            // The action list starts empty rather than null.
            match.setActions(new ArrayList<>());//记录每个得分动作
        } catch (Exception e) {
            // Logs under the Race class name and throws away the partly built match.
            Log.e(Race.class.getSimpleName(), "InitMatch: " + e.toString());
            match = null;
        }
        return match;
    }

    /**
     * Builds a club badminton match from an ongoing-match record whose ids and game count arrive
     * as strings. Unlike the schedule-row builders, it fixes team names, colours and check-in
     * values, turns every rule check off, and loads past game scores from the record's score list.
     * Returns null when any id string is not numeric or a needed field is null.
     */
    public static MatchInfo formatMatchInfo(GoingMatchResp.DataBean.DataBean1 detail) {
        MatchInfo match = null;
        try {
            match = new MatchInfo();
            // Race id and battle id both come from the record id and the match id from its game
            // id; each goes through Integer.parseInt, so a value like "12a" or null ends in the
            // catch.
            match.setRaceId(Integer.parseInt(detail.getId()));
            match.setMatchid(Integer.parseInt(detail.getGameid()));
            //初始等于圈ID
            match.setBattleId(Integer.parseInt(detail.getId()));
            //总比分
            match.setBattleScoreOne(0);
            match.setBattleScoreTwo(0);
            //当前局数
            match.setCutGameNum(1);
            //当前局ID
            match.setCutGameId(1);
            //比赛状态
            match.setRace_status(RaceStatus.READY);
            match.setTimeName(detail.getTime());
            // The time is copied from the record, while the court name is a fixed label.
            match.setCourtName("场地");

            //比赛配置
            MatchConfig config = new MatchConfig();
            config.setRaceType(RaceType.BADMINTON);
            config.setAddScore(1);
            // A new MatchLimit with sign-in, check-in, e-board, cloth colour, score check and
            // manual serve countdown all switched off.
            MatchLimit rule = new MatchLimit();
            rule.setNeedSign(false);//检查报到
            rule.setNeedCheckIn(false);//检查签到
            rule.setNeedEBoard(false);//比分板
            rule.setNeedClothColor(false);//球衣颜色
            rule.setNeedCheckScore(false);//比分审核
            rule.setNeedManualHitCountDown(false);//手动倒数球权
            config.setRule(rule);
            config.setBaseScoreOne(0);
            config.setBaseScoreTwo(0);
            // Item type is empty, and max and limit scores are -1, the same value the schedule-row
            // builders use when a score is missing.
            config.setItemType("");
            config.setHasBall(true);
            config.setLimitScore(-1);
            config.setMaxScore(-1);
            // Only the exact string "2" selects DOUBLE; any other value, including "1" or "3",
            // gives SINGLE, and a null fight type throws so the result is null.
            config.setFightType(detail.getFighttype().equals("2") ? FightType.DOUBLE : FightType.SINGLE);
            config.setExceedWinScore(2);
            //局数
            int nums = Integer.parseInt(detail.getMatch_nums());
            // Game counts below 1 are raised to 1, so "0" or "-3" gives 1, before the win count is
            // derived from it.
            nums = nums < 1 ? 1 : nums;
            config.setTotalMatchNums(nums);
            // Games needed to win come from Utils.caculateWinMatchNum applied to the total, not
            // from the record.
            config.setWinMatchNums(Utils.caculateWinMatchNum(nums));
            match.setConfig(config);

            //比赛项目
            ItemInfo itemInfo = new ItemInfo();
            // The item id is the game id, and the item name is a fixed label.
            itemInfo.setItemid(Integer.parseInt(detail.getGameid()));
            itemInfo.setItemName("俱乐部羽毛球比赛");
            match.setItemInfo(itemInfo);

            //对阵方(左方)
            MateInfo mateOne = new MateInfo();
            mateOne.setTeamId(1);
            mateOne.setMateId(1);
            mateOne.setPosition(PlacePos.LEFT);
            // Both sides get check-in value 2 and the colour string "#ffffffff" instead of values
            // from the record.
            mateOne.setIsCheckIn(2);
            mateOne.setTeamName("");
            mateOne.setTeamColor("#ffffffff");
            List<PlayerInfo> player1 = new ArrayList<>();
            PlayerInfo item = new PlayerInfo();
            item.setTeamName(mateOne.getTeamName());
            // User 1 heads mate one at LEFT_BOTTOM; its id string must parse or the whole match is
            // null.
            item.setPlayerId(Integer.parseInt(detail.getUser1id()));
            item.setName(detail.getUsername1());
            item.setPic(detail.getUserpic1());
            item.setIdCode("");
            item.setPosition(PlacePos.LEFT_BOTTOM);
            item.setPhone("");
            item.setTeamId(mateOne.getTeamId());
            player1.add(item);
            // In doubles user 2 joins at LEFT_TOP; in singles user 2's fields are never read.
            if (config.getFightType() == FightType.DOUBLE) {
                PlayerInfo item11 = new PlayerInfo();
                item11.setTeamName(mateOne.getTeamName());
                item11.setPlayerId(Integer.parseInt(detail.getUser2id()));
                item11.setName(detail.getUsername2());
                item11.setPic(detail.getUserpic2());
                item11.setIdCode("");
                item11.setPosition(PlacePos.LEFT_TOP);
                item11.setPhone("");
                item11.setTeamId(mateOne.getTeamId());
                player1.add(item11);
            }
            mateOne.setPlayers(player1);
            // The list always holds user 1 at this point, so the first player always becomes mate
            // one's last ace.
            if (mateOne.getPlayers() != null && mateOne.getPlayers().size() > 0) {
                mateOne.setLastAceId(mateOne.getPlayers().get(0).getPlayerId());
                mateOne.setLastAcePosition(mateOne.getPlayers().get(0).getPosition());
            }
            match.setMateOne(mateOne);

            //对阵方(右方)
            MateInfo mateTwo = new MateInfo();
            mateTwo.setTeamId(2);
            mateTwo.setMateId(2);
            mateTwo.setPosition(PlacePos.RIGHT);
            mateTwo.setIsCheckIn(2);
            mateTwo.setTeamName("");
            mateTwo.setTeamColor("#ffffffff");
            List<PlayerInfo> player2 = new ArrayList<>();
            PlayerInfo item3 = new PlayerInfo();
            item3.setTeamName(mateTwo.getTeamName());
            // User 3 heads mate two at RIGHT_TOP; user 4 is added at RIGHT_BOTTOM only in doubles.
            item3.setPlayerId(Integer.parseInt(detail.getUser3id()));
            item3.setName(detail.getUsername3());
            item3.setPic(detail.getUserpic3());
            item3.setIdCode("");
            item3.setPosition(PlacePos.RIGHT_TOP);
            item3.setPhone("");
            item3.setTeamId(mateTwo.getTeamId());
            player2.add(item3);
            if (config.getFightType() == FightType.DOUBLE) {
                PlayerInfo item12 = new PlayerInfo();
                item12.setTeamName(mateTwo.getTeamName());
                item12.setPlayerId(Integer.parseInt(detail.getUser4id()));
                item12.setName(detail.getUsername4());
                item12.setPic(detail.getUserpic4());
                item12.setIdCode("");
                item12.setPosition(PlacePos.RIGHT_BOTTOM);
                item12.setPhone("");
                item12.setTeamId(mateTwo.getTeamId());
                player2.add(item12);
            }
            mateTwo.setPlayers(player2);
            // Mate two always holds user 3 here, so its last ace is always set.
            if (mateTwo.getPlayers() != null && mateTwo.getPlayers().size() > 0) {
                mateTwo.setLastAceId(mateTwo.getPlayers().get(0).getPlayerId());
                mateTwo.setLastAcePosition(mateTwo.getPlayers().get(0).getPosition());
            }
            match.setMateTwo(mateTwo);

            //总比分
            MateScore mateScoreOne = new MateScore();
            mateScoreOne.setMateId(mateOne.getMateId());
            mateScoreOne.setTotalScore(0);
            mateScoreOne.setMatchScore(0);
            mateScoreOne.setPosition(PlacePos.LEFT);
            match.setMateScoreOne(mateScoreOne);

            MateScore mateScoreTwo = new MateScore();
            mateScoreTwo.setMateId(mateTwo.getMateId());
            mateScoreTwo.setTotalScore(0);
            mateScoreTwo.setMatchScore(0);
            mateScoreTwo.setPosition(PlacePos.RIGHT);
            match.setMateScoreTwo(mateScoreTwo);

            //发球方
            BallInfo ballInfo = new BallInfo();
            // Mate two serves first; its list always holds user 3, so get(0) cannot fail at this
            // point.
            ballInfo.setMateId(mateTwo.getMateId());
            ballInfo.setPlayerId(mateTwo.getPlayers().get(0).getPlayerId());
            ballInfo.setPosition(mateTwo.getPlayers().get(0).getPosition());
            ballInfo.setMateNum(0);
            ballInfo.setPlayerNum(0);
            ballInfo.setExcahngeNum(0);
            match.setBallInfo(ballInfo);

            //历史比分
            List<GameScoreInfo> games = new ArrayList<>();
            // Rebuilds the score history from the record, one GameScoreInfo per round with its
            // round id and both scores. An empty list leaves the history empty, unlike the other
            // builders, which start with one 0:0 game.
            for (GoingMatchResp.DataBean.DataBean1.ScorelistBean temp : detail.getScorelist()) {
                GameScoreInfo game = new GameScoreInfo();
                game.setGameId(temp.getRoundid());
                game.setScoreOne(temp.getScore1());
                game.setScoreTwo(temp.getScore2());
                games.add(game);
            }
            match.setScores(games);

            match.setActions(new ArrayList<>());//记录每个得分动作
        } catch (Exception e) {
            // Logs under the Club class name and returns null.
            Log.e(Club.class.getSimpleName(), "InitMatch: " + e.toString());
            match = null;
        }
        return match;
    }

    /**
     * Builds a badminton match like the overload that takes a MatchLimit, with the same roster,
     * slot, score and fight-type mapping, but no rule is attached to the config and the first
     * serve goes to mate one instead of mate two.
     */
    public static MatchInfo formatMatchInfo(GameScoreListResponse.DetailBean.RowsBean detail, String item_type) {
        MatchInfo match = null;
        try {
            match = new MatchInfo();

            match.setMatchid(detail.getMatchId());
            match.setRaceId(detail.getRaceId());
            //比赛状态
            match.setRace_status(RaceStatus.READY);
            //当前局数
            match.setCutGameNum(1);
            //当前局ID
            match.setCutGameId(1);
            // Court and time names pass through unchanged, as in the other schedule-row builders.
            match.setCourtName(detail.getCourtName());
            match.setTimeName(detail.getTimeName());
            //对阵一方
            MateInfo mateOne = new MateInfo();
            mateOne.setMateId(1);
            mateOne.setTeamId(1);
            mateOne.setTeamColor(detail.getClothColorOne());
            mateOne.setTeamName(detail.getTeamOneName());
            mateOne.setIsCheckIn(detail.getCheckInOne());
            mateOne.setPosition(PlacePos.LEFT);
            List<PlayerInfo> mateOnePlayers = new ArrayList<>();
            // Same player copy as the rule-taking overload: team id and name come from mate one,
            // and the slot depends on the list index.
            for (int k = 0; k < detail.getPlayerOnes().size(); k++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean temp = detail.getPlayerOnes().get(k);
                PlayerInfo player = new PlayerInfo();
                player.setIdCode(String.valueOf(temp.getCardnum()));
                player.setName(temp.getName());
                player.setPhone(temp.getPhone());
                player.setPlayerId(temp.getId());
                player.setTeamId(mateOne.getTeamId());
                player.setPic(temp.getAvatar());
                player.setTeamName(mateOne.getTeamName());
                if (k == 0) {
                    player.setPosition(PlacePos.LEFT_BOTTOM);
                } else if (k == 1) {
                    player.setPosition(PlacePos.LEFT_TOP);
                } else if (k == 2) {
                    player.setPosition(PlacePos.LEFT_BACK);
                }
                mateOnePlayers.add(player);
            }
            // The last ace is set only for a non-empty list.
            if (!mateOnePlayers.isEmpty()) {
                mateOne.setLastAceId(mateOnePlayers.get(0).getPlayerId());
                mateOne.setLastAcePosition(mateOnePlayers.get(0).getPosition());
            }
            mateOne.setPlayers(mateOnePlayers);
            match.setMateOne(mateOne);

            //对阵二方
            MateInfo mateTwo = new MateInfo();
            mateTwo.setMateId(2);
            mateTwo.setTeamId(2);
            mateTwo.setTeamColor(detail.getClothColorTwo());
            mateTwo.setTeamName(detail.getTeamTwoName());
            mateTwo.setIsCheckIn(detail.getCheckInTwo());
            mateTwo.setPosition(PlacePos.RIGHT);
            List<PlayerInfo> mateTwoPlayers = new ArrayList<>();
            // Mate two's players are copied the same way, starting at RIGHT_TOP.
            for (int k = 0; k < detail.getPlayerTwos().size(); k++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean temp = detail.getPlayerTwos().get(k);
                PlayerInfo player = new PlayerInfo();
                player.setIdCode(String.valueOf(temp.getCardnum()));
                player.setName(temp.getName());
                player.setPhone(temp.getPhone());
                player.setPlayerId(temp.getId());
                player.setTeamId(mateTwo.getTeamId());
                player.setPic(temp.getAvatar());
                player.setTeamName(mateTwo.getTeamName());
                if (k == 0) {
                    player.setPosition(PlacePos.RIGHT_TOP);
                } else if (k == 1) {
                    player.setPosition(PlacePos.RIGHT_BOTTOM);
                } else if (k == 2) {
                    player.setPosition(PlacePos.RIGHT_BACK);
                }
                mateTwoPlayers.add(player);
            }
            if (!mateTwoPlayers.isEmpty()) {
                mateTwo.setLastAceId(mateTwoPlayers.get(0).getPlayerId());
                mateTwo.setLastAcePosition(mateTwoPlayers.get(0).getPosition());
            }
            mateTwo.setPlayers(mateTwoPlayers);
            match.setMateTwo(mateTwo);

            //局分
            List<GameScoreInfo> games = new ArrayList<>();
            GameScoreInfo game = new GameScoreInfo();
            // One 0:0 starting game keyed by the match id.
            game.setGameId(detail.getMatchId());
            game.setScoreOne(0);
            game.setScoreTwo(0);
            games.add(game);
            match.setScores(games);

            //总场次小分
            match.setBattleScoreOne(0);
            match.setBattleScoreTwo(0);

            //比赛配置
            MatchConfig config = new MatchConfig();

            //队/人
            config.setFightTypeNum(3);
            config.setRaceType(RaceType.BADMINTON);
            //局数
            config.setTotalMatchNums(detail.getWinsGoal());
            //是否有发球权
            config.setHasBall(true);
            //基础/客观分
            config.setBaseScoreOne(0);
            config.setBaseScoreTwo(0);
            //最大分/低分赛
            int max_score = -1;
            int low_score = -1;
            // Missing max or limit scores stay at -1; non-numeric text throws and the result is
            // null.
            if (detail.getMaxScore() != null && !detail.getMaxScore().isEmpty()) {
                max_score = Integer.parseInt(detail.getMaxScore());

            }
            if (detail.getLimitScore() != null && !detail.getLimitScore().isEmpty()) {
                low_score = Integer.parseInt(detail.getLimitScore());
            }
            config.setMaxScore(max_score);
            config.setLimitScore(low_score);
            config.setAddScore(1);
            config.setExceedWinScore(2);
            int i = detail.getItemTypePerMate();
            FightType fType = FightType.MULTI;
            // Same players-per-mate mapping as above: at most 1 gives SINGLE, 2 DOUBLE, 3 THREE,
            // anything larger MULTI.
            if (i <= 1) {
                fType = FightType.SINGLE;
            } else if (i == 2) {
                fType = FightType.DOUBLE;
            } else if (i == 3) {
                fType = FightType.THREE;
            }
            config.setFightType(fType);
            config.setItemType(item_type);

            // The config is attached without calling setRule, so this overload sets no rule.
            match.setConfig(config);

            //发球权信息
            BallInfo ballInfo = new BallInfo();
            // Mate one serves first from LEFT_BOTTOM, which is fixed here rather than read from
            // the player but matches the slot the loop gives index 0; an empty mate one list makes
            // get(0) throw and the result null.
            ballInfo.setMateId(mateOne.getMateId());
            ballInfo.setPlayerId(mateOne.getPlayers().get(0).getPlayerId());
            ballInfo.setPosition(PlacePos.LEFT_BOTTOM);
            ballInfo.setMateNum(0);
            ballInfo.setPlayerNum(0);
            ballInfo.setExcahngeNum(0);
            match.setBallInfo(ballInfo);

            //总比分
            MateScore mateScoreOne = new MateScore();
            mateScoreOne.setMateId(mateOne.getMateId());
            mateScoreOne.setTotalScore(0);
            mateScoreOne.setMatchScore(0);
            mateScoreOne.setPosition(PlacePos.LEFT);
            match.setMateScoreOne(mateScoreOne);

            MateScore mateScoreTwo = new MateScore();
            mateScoreTwo.setMateId(mateTwo.getMateId());
            mateScoreTwo.setTotalScore(0);
            mateScoreTwo.setMatchScore(0);
            mateScoreTwo.setPosition(PlacePos.RIGHT);
            match.setMateScoreTwo(mateScoreTwo);

            //比赛项目
            ItemInfo itemInfo = new ItemInfo();
            // Item id is the race id and item name the row's full name.
            itemInfo.setItemid(detail.getRaceId());
            itemInfo.setItemName(detail.getFullName());
            match.setItemInfo(itemInfo);

            match.setActions(new ArrayList<>());//记录每个得分动作
        } catch (Exception e) {
            // Logs under the Race class name and returns null.
            Log.e(Race.class.getSimpleName(), "InitMatch: " + e.toString());
            match = null;
        }
        return match;
    }

    /**
     * 初始化闸门比赛信息
     */
    public static MatchInfo formatGateMatchInfo(MatchLimit rule, GameScoreListResponse.DetailBean.RowsBean detail, String item_type) {
        // Builds a gate-contest match with at most five players per side, odd numbers on the left
        // and even on the right, each with zeroed card counters, a PlayerScore, GateParams and an
        // AlternateRecord with no target. It sets the GATE race type, lets a game end on equal
        // scores, leaves BallInfo empty and creates READY overtime info that updateMatchinfo fills
        // in later.
        MatchInfo match = null;
        try {
            match = new MatchInfo();
            match.setMatchid(detail.getMatchId());
            match.setRaceId(detail.getRaceId());
            //比赛状态
            match.setRace_status(RaceStatus.READY);
            //当前局数
            match.setCutGameNum(1);
            match.setCutOverTimeNum(0);//当前加时局数
            //当前局ID
            match.setCutGameId(1);
            // Court and time names are copied as in the other builders.
            match.setCourtName(detail.getCourtName());
            match.setTimeName(detail.getTimeName());
            //对阵一方
            MateInfo mateOne = new MateInfo();
            mateOne.setPosition(PlacePos.LEFT);
            mateOne.setMateId(1);
            mateOne.setTeamId(1);
            mateOne.setTeamColor(detail.getClothColorOne());
            mateOne.setTeamName(detail.getTeamOneName());
            // Gate matches also copy each team's picture.
            mateOne.setTeamAvatar(detail.getTeamOnePic());
            mateOne.setIsCheckIn(detail.getCheckInOne());
            List<PlayerInfo> mateOnePlayers = new ArrayList<>();
            for (int k = 0; k < detail.getPlayerOnes().size(); k++) {
                // Players from index 5 on are skipped, although the loop still walks the whole
                // list.
                if (k < 5) {//最多只能5个人
                    GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean temp = detail.getPlayerOnes().get(k);
                    PlayerInfo player = new PlayerInfo();
                    player.setIdCode(String.valueOf(temp.getCardnum()));
                    player.setName(temp.getName());
                    player.setPhone(temp.getPhone());
                    player.setPlayerId(temp.getId());
                    player.setTeamId(mateOne.getTeamId());
                    player.setPic(temp.getAvatar());
                    player.setTeamName(mateOne.getTeamName());
                    // Left numbers are odd: indexes 0 to 4 give 1, 3, 5, 7 and 9. updateMatchinfo
                    // uses this parity when it decides which side a mate stands on.
                    player.setNumbers(k * 2 + 1);

                    player.setObj(new GateParams());

                    // isCourt takes the player's number; total, overtime score and out-of-bounds
                    // flag start cleared.
                    PlayerScore score = new PlayerScore();
                    score.setIsCourt(player.getNumbers());
                    score.setTotalScore(0);
                    score.setOverTimeScore(0);
                    score.setOutSideBall(false);

                    // Warning and card counters all start at zero.
                    player.setWarnCut(0);
                    player.setWhiteBrandCut(0);
                    player.setYellowBrandCut(0);
                    player.setRedYellowBrand1Cut(0);
                    player.setRedYellowBrand2Cut(0);

                    // Per-overtime scores start as an empty map rather than null.
                    score.setEachOverTimeScore(new HashMap<>());

                    player.setPlayerScore(score);
                    // Each player starts as its own backup record: back number and back id are the
                    // player's own, exchange and backup are false, and target and target id are
                    // -1, the value updateMatchinfo checks to see whether a record is already
                    // linked.
                    AlternateRecord back = new AlternateRecord();
                    back.setTeamId(player.getTeamId());
                    back.setBack(player.getNumbers());
                    back.setBackUp(false);
                    back.setTarget(-1);
                    back.setExchange(false);
                    back.setTargetId(-1);
                    back.setBackId(player.getPlayerId());
                    player.setBackUp(back);

                    mateOnePlayers.add(player);
                }
            }
            // The roster is attached after the loop, so it holds the at most five players built
            // above.
            mateOne.setPlayers(mateOnePlayers);
            match.setMateOne(mateOne);

            //对阵二方
            MateInfo mateTwo = new MateInfo();
            mateTwo.setPosition(PlacePos.RIGHT);
            mateTwo.setMateId(2);
            mateTwo.setTeamId(2);
            mateTwo.setTeamColor(detail.getClothColorTwo());
            mateTwo.setTeamName(detail.getTeamTwoName());
            mateTwo.setTeamAvatar(detail.getTeamTwoPic());
            mateTwo.setIsCheckIn(detail.getCheckInTwo());
            List<PlayerInfo> mateTwoPlayers = new ArrayList<>();
            // Mate two's loop also stops adding after five players.
            for (int k = 0; k < detail.getPlayerTwos().size(); k++) {
                if (k < 5) {//最多只能5个人
                    GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean temp = detail.getPlayerTwos().get(k);
                    PlayerInfo player = new PlayerInfo();
                    player.setIdCode(String.valueOf(temp.getCardnum()));
                    player.setName(temp.getName());
                    player.setPhone(temp.getPhone());
                    player.setPlayerId(temp.getId());
                    player.setTeamId(mateTwo.getTeamId());
                    player.setPic(temp.getAvatar());
                    player.setTeamName(mateTwo.getTeamName());
                    // Right numbers are even: indexes 0 to 4 give 2, 4, 6, 8 and 10.
                    player.setNumbers(k * 2 + 2);

                    player.setObj(new GateParams());

                    PlayerScore score = new PlayerScore();
                    // isCourt again takes the player's number, here an even one.
                    score.setIsCourt(player.getNumbers());
                    score.setTotalScore(0);
                    score.setOverTimeScore(0);
                    score.setOutSideBall(false);
                    score.setEachOverTimeScore(new HashMap<>());

                    player.setWarnCut(0);
                    player.setWhiteBrandCut(0);
                    player.setYellowBrandCut(0);
                    player.setRedYellowBrand1Cut(0);
                    player.setRedYellowBrand2Cut(0);
                    player.setPlayerScore(score);

                    // Mate two players start with the same unlinked backup record, target and
                    // target id -1.
                    AlternateRecord back = new AlternateRecord();
                    back.setTeamId(player.getTeamId());
                    back.setBack(player.getNumbers());
                    back.setBackUp(false);
                    back.setTarget(-1);
                    back.setExchange(false);
                    back.setTargetId(-1);
                    back.setBackId(player.getPlayerId());
                    player.setBackUp(back);

                    mateTwoPlayers.add(player);
                }
            }
            mateTwo.setPlayers(mateTwoPlayers);
            match.setMateTwo(mateTwo);

            //局分
            List<GameScoreInfo> games = new ArrayList<>();
            // One 0:0 starting game keyed by the match id.
            GameScoreInfo game = new GameScoreInfo();
            game.setGameId(detail.getMatchId());
            game.setScoreOne(0);
            game.setScoreTwo(0);
            games.add(game);
            match.setScores(games);

            //总场次小分
            match.setBattleScoreOne(0);
            match.setBattleScoreTwo(0);

            //比赛配置
            MatchConfig config = new MatchConfig();

            //队/人
            config.setFightTypeNum(6);
            // Only this builder allows a game to end on equal scores, together with race type GATE
            // and a fight-type count of 6.
            config.setCanEqualEnd(true);//等于局分数也可以结束
            config.setRaceType(RaceType.GATE);
            //局数
            config.setTotalMatchNums(detail.getWinsGoal());
            //是否有发球权
            config.setHasBall(true);
            //基础/客观分
            config.setBaseScoreOne(0);
            config.setBaseScoreTwo(0);
            //最大分/低分赛
            int max_score = -1;
            int low_score = -1;
            // A missing max or limit score stays at -1, and non-numeric text makes the match null.
            if (detail.getMaxScore() != null && !detail.getMaxScore().isEmpty()) {
                max_score = Integer.parseInt(detail.getMaxScore());

            }
            if (detail.getLimitScore() != null && !detail.getLimitScore().isEmpty()) {
                low_score = Integer.parseInt(detail.getLimitScore());
            }
            config.setMaxScore(max_score);
            config.setLimitScore(low_score);
            config.setAddScore(1);
            config.setExceedWinScore(2);
            int i = detail.getItemTypePerMate();
            FightType fType = FightType.MULTI;
            // Same players-per-mate mapping as badminton: at most 1 SINGLE, 2 DOUBLE, 3 THREE,
            // otherwise MULTI.
            if (i <= 1) {
                fType = FightType.SINGLE;
            } else if (i == 2) {
                fType = FightType.DOUBLE;
            } else if (i == 3) {
                fType = FightType.THREE;
            }
            config.setFightType(fType);
            config.setItemType(item_type);

            config.setRule(rule);
            match.setConfig(config);

            //发球权信息
            BallInfo ballInfo = new BallInfo();
            // BallInfo is attached with no serving mate or player set; updateMatchinfo later sets
            // its mate id from the query.
            match.setBallInfo(ballInfo);

            //总比分
            MateScore mateScoreOne = new MateScore();
            // Mate scores start at 0 on their LEFT and RIGHT sides; updateMatchinfo overwrites the
            // totals on each refresh.
            mateScoreOne.setMateId(mateOne.getMateId());
            mateScoreOne.setTotalScore(0);
            mateScoreOne.setMatchScore(0);
            mateScoreOne.setPosition(PlacePos.LEFT);
            match.setMateScoreOne(mateScoreOne);

            MateScore mateScoreTwo = new MateScore();
            mateScoreTwo.setMateId(mateTwo.getMateId());
            mateScoreTwo.setTotalScore(0);
            mateScoreTwo.setMatchScore(0);
            mateScoreTwo.setPosition(PlacePos.RIGHT);
            match.setMateScoreTwo(mateScoreTwo);

            //比赛项目
            ItemInfo itemInfo = new ItemInfo();
            // Item id is the race id; updateMatchinfo later adds a contest tag and remaining time
            // to this same ItemInfo.
            itemInfo.setItemid(detail.getRaceId());
            itemInfo.setItemName(detail.getFullName());
            match.setItemInfo(itemInfo);

            match.setActions(new ArrayList<>());//记录每个得分动作

            // Data starts at 0; updateMatchinfo later stores the serving player number minus one
            // there, or -1 when the match is not going.
            match.setData(0);

            // Overtime starts READY with winJudge -1; updateMatchinfo recomputes the overtime
            // totals on each refresh.
            OverTimeInfo info = new OverTimeInfo();
            info.setStatus(RaceStatus.READY);
            info.setWinJudge(-1);
            match.setOverTimeInfo(info);
        } catch (Exception e) {
            Log.e(Race.class.getSimpleName(), "InitMatch: " + e.toString());
            match = null;
        }
        return match;
    }
    /**
     * Builds a table-tennis match with the badminton row mapping, but only two court slots, every
     * player numbered 0, no last ace, and mate one serving first. Returns null on the same parse
     * and empty-list failures as the other builders.
     */
    public static MatchInfo formatPingpMatchInfo(GameScoreListResponse.DetailBean.RowsBean detail, MatchLimit rule, String item_type) {
        MatchInfo match = null;
        try {
            match = new MatchInfo();

            match.setMatchid(detail.getMatchId());
            match.setRaceId(detail.getRaceId());
            //比赛状态
            match.setRace_status(RaceStatus.READY);
            //当前局数
            match.setCutGameNum(1);
            //当前局ID
            match.setCutGameId(1);
            // Court and time names pass through unchanged.
            match.setCourtName(detail.getCourtName());
            match.setTimeName(detail.getTimeName());
            //对阵一方
            MateInfo mateOne = new MateInfo();
            mateOne.setMateId(1);
            mateOne.setTeamId(1);
            mateOne.setTeamColor(detail.getClothColorOne());
            mateOne.setTeamName(detail.getTeamOneName());
            mateOne.setIsCheckIn(detail.getCheckInOne());
            mateOne.setPosition(PlacePos.LEFT);
            List<PlayerInfo> mateOnePlayers = new ArrayList<>();
            // Mate one's players are copied in order with team id and name from the mate.
            for (int k = 0; k < detail.getPlayerOnes().size(); k++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean temp = detail.getPlayerOnes().get(k);
                PlayerInfo player = new PlayerInfo();
                player.setIdCode(String.valueOf(temp.getCardnum()));
                player.setName(temp.getName());
                player.setPhone(temp.getPhone());
                player.setPlayerId(temp.getId());
                player.setTeamId(mateOne.getTeamId());
                player.setPic(temp.getAvatar());
                player.setTeamName(mateOne.getTeamName());
                // Every player starts with number 0 rather than a side-based number.
                player.setNumbers(0);//初始编号0
                // Only indexes 0 and 1 get a slot; later players get none set here.
                if (k == 0) {
                    player.setPosition(PlacePos.LEFT_BOTTOM);
                } else if (k == 1) {
                    player.setPosition(PlacePos.LEFT_TOP);
                }
                mateOnePlayers.add(player);
            }

            // Unlike badminton, no last ace is set for either side.
            mateOne.setPlayers(mateOnePlayers);
            match.setMateOne(mateOne);

            //对阵二方
            MateInfo mateTwo = new MateInfo();
            mateTwo.setMateId(2);
            mateTwo.setTeamId(2);
            mateTwo.setTeamColor(detail.getClothColorTwo());
            mateTwo.setTeamName(detail.getTeamTwoName());
            mateTwo.setIsCheckIn(detail.getCheckInTwo());
            mateTwo.setPosition(PlacePos.RIGHT);
            List<PlayerInfo> mateTwoPlayers = new ArrayList<>();
            // Mate two's players are copied the same way, with index 0 at RIGHT_TOP and index 1 at
            // RIGHT_BOTTOM.
            for (int k = 0; k < detail.getPlayerTwos().size(); k++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean temp = detail.getPlayerTwos().get(k);
                PlayerInfo player = new PlayerInfo();
                player.setIdCode(String.valueOf(temp.getCardnum()));
                player.setName(temp.getName());
                player.setPhone(temp.getPhone());
                player.setPlayerId(temp.getId());
                player.setTeamId(mateTwo.getTeamId());
                player.setPic(temp.getAvatar());
                player.setTeamName(mateTwo.getTeamName());
                player.setNumbers(0);//初始编号0
                if (k == 0) {
                    player.setPosition(PlacePos.RIGHT_TOP);
                } else if (k == 1) {
                    player.setPosition(PlacePos.RIGHT_BOTTOM);
                }
                mateTwoPlayers.add(player);
            }

            mateTwo.setPlayers(mateTwoPlayers);
            match.setMateTwo(mateTwo);

            //局分
            List<GameScoreInfo> games = new ArrayList<>();
            // One 0:0 starting game keyed by the match id.
            GameScoreInfo game = new GameScoreInfo();
            game.setGameId(detail.getMatchId());
            game.setScoreOne(0);
            game.setScoreTwo(0);
            games.add(game);
            match.setScores(games);

            //总场次小分
            match.setBattleScoreOne(0);
            match.setBattleScoreTwo(0);

            //比赛配置
            MatchConfig config = new MatchConfig();

            //队/人
            config.setFightTypeNum(2);
            // Fight-type count 2 and race type PINGPONG.
            config.setRaceType(RaceType.PINGPONG);
            //局数
            config.setTotalMatchNums(detail.getWinsGoal());
            //是否有发球权
            config.setHasBall(true);
            //基础/客观分
            config.setBaseScoreOne(0);
            config.setBaseScoreTwo(0);
            //最大分/低分赛
            int max_score = -1;
            int low_score = -1;
            // Missing scores stay at -1; non-numeric text makes the match null.
            if (detail.getMaxScore() != null && !detail.getMaxScore().isEmpty()) {
                max_score = Integer.parseInt(detail.getMaxScore());
            }
            if (detail.getLimitScore() != null && !detail.getLimitScore().isEmpty()) {
                low_score = Integer.parseInt(detail.getLimitScore());
            }
            config.setMaxScore(max_score);
            config.setLimitScore(low_score);
            config.setAddScore(1);
            config.setExceedWinScore(2);
            int i = detail.getItemTypePerMate();
            FightType fType = FightType.MULTI;
            // Three players per mate has no case of its own here and gives MULTI, as does any
            // count above 2.
            if (i <= 1) {
                fType = FightType.SINGLE;
            } else if (i == 2) {
                fType = FightType.DOUBLE;
            }
            config.setFightType(fType);
            config.setItemType(item_type);

            config.setRule(rule);
            match.setConfig(config);

            //发球权信息
            BallInfo ballInfo = new BallInfo();
            // Mate one's first player serves from its own slot; an empty list throws at get(0) and
            // the result is null.
            ballInfo.setMateId(mateOne.getMateId());
            ballInfo.setPlayerId(mateOne.getPlayers().get(0).getPlayerId());
            ballInfo.setPosition(mateOne.getPlayers().get(0).getPosition());
            ballInfo.setMateNum(0);
            ballInfo.setPlayerNum(0);
            ballInfo.setExcahngeNum(0);
            match.setBallInfo(ballInfo);

            //总比分
            MateScore mateScoreOne = new MateScore();
            mateScoreOne.setMateId(mateOne.getMateId());
            mateScoreOne.setTotalScore(0);
            mateScoreOne.setMatchScore(0);
            mateScoreOne.setPosition(PlacePos.LEFT);
            match.setMateScoreOne(mateScoreOne);

            MateScore mateScoreTwo = new MateScore();
            mateScoreTwo.setMateId(mateTwo.getMateId());
            mateScoreTwo.setTotalScore(0);
            mateScoreTwo.setMatchScore(0);
            mateScoreTwo.setPosition(PlacePos.RIGHT);
            match.setMateScoreTwo(mateScoreTwo);

            //比赛项目
            ItemInfo itemInfo = new ItemInfo();
            // Item id is the race id and item name the row's full name.
            itemInfo.setItemid(detail.getRaceId());
            itemInfo.setItemName(detail.getFullName());
            match.setItemInfo(itemInfo);

            match.setActions(new ArrayList<>());//记录每个得分动作
        } catch (Exception e) {
            // Logs under the Race class name and returns null.
            Log.e(Race.class.getSimpleName(), "InitMatch: " + e.toString());
            match = null;
        }
        return match;
    }

    /**
     * 更新闸门比赛相关的数据
     */
    public static final MatchInfo updateMatchinfo(NewQueryScoreResponse query, MatchInfo match, long currentTime) {
        // Refreshes a gate match in place from a score query and returns the same object. Nothing
        // changes unless the query detail id equals the match id. It maps the status, copies
        // battle and mate totals, rebuilds both rosters, then works on one current game: timer,
        // per-player scores, overtime totals, sides, substitutions, a tie-break point when ended,
        // number fixes and a top-up so player scores reach the mate total. Only the timer and
        // tie-break steps catch their own exceptions.
        NewQueryScoreResponse.DetailBean detailBean;
        // A different id leaves the match exactly as passed in.
        if (match.getMatchid() == query.getDetail().getId()) {
            //判断比赛状态
            int scoreOne = 0;//对阵方一得分
            int scoreTwo = 0;//对阵方二得分
            detailBean = query.getDetail();
            // Status 0, 1 and 2 map to READY, GOING and END; any other value keeps the previous
            // status.
            int scoreStatus = detailBean.getScoreStatusNo();
            if (scoreStatus == 0) {
                match.setRace_status(RaceStatus.READY);
            }
            if (scoreStatus == 1) {
                match.setRace_status(RaceStatus.GOING);
            }
            if (scoreStatus == 2) {
                match.setRace_status(RaceStatus.END);
            }

            //小分(部分比赛直接来源于接口，如闸门比赛)
            int battleOne = detailBean.getBattleScoreOne();
            int battleTwo = detailBean.getBattleScoreTwo();
            // Battle scores are taken as sent rather than counted from the games.
            match.setBattleScoreOne(battleOne);
            match.setBattleScoreTwo(battleTwo);

            scoreOne = detailBean.getScoreOne();
            scoreTwo = detailBean.getScoreTwo();

            // Mate totals also come from the query; the top-up near the end uses them as the
            // target for each side's player sum.
            match.getMateScoreOne().setTotalScore(scoreOne);
            match.getMateScoreTwo().setTotalScore(scoreTwo);
            // Only 1 or 2 moves the serve to that mate id; 0 or any other value keeps the current
            // serving mate.
            int changeBall = detailBean.getBallMateEdge();//改变发球权
            if (changeBall == 1 || changeBall == 2) {
                match.getBallInfo().setMateId(changeBall);
            }

            //调整对阵双方的人员集合
            match.getMateOne().getPlayers().clear();//先清空
            // Both rosters are emptied first and rebuilt from the query's player lists, so a
            // player no longer listed drops out together with the per-player data held on its
            // entry.
            match.getMateTwo().getPlayers().clear();//先清空
            for (NewQueryScoreResponse.DetailBean.PlayerOnesBean one : detailBean.getPlayerOnes()) {
                // Out numbers at or below Constants.ARG_GATE_BACKUP_PLAYER become odd left-side
                // numbers, e.g. out number 3 gives 5; larger out numbers are kept as they are.
                int num = one.getPlayerOutNo() > Constants.ARG_GATE_BACKUP_PLAYER ? one.getPlayerOutNo() : one.getPlayerOutNo() * 2 - 1;//对阵一方
                PlayerInfo player = Utils.getPlayer(match.getMateOne(), num);
                // A null lookup adds a new player with an empty PlayerScore, new GateParams and a
                // backup record whose target and target id are -1; a found player only gets its
                // number set again.
                if (player == null) {
                    player = new PlayerInfo();
                    player.setName(one.getName());
                    player.setPlayerId(one.getId());
                    player.setTeamId(match.getMateOne().getTeamId());
                    player.setPic(one.getAvatar());
                    player.setTeamName(match.getMateOne().getTeamName());
                    player.setNumbers(num);
                    player.setObj(new GateParams());
                    player.setPlayerScore(new PlayerScore());
                    AlternateRecord back = new AlternateRecord();
                    back.setTarget(-1);
                    back.setTargetId(-1);
                    player.setBackUp(back);
                    // New players join mate one's roster, so later lookups by number in this
                    // update can find them.
                    match.getMateOne().getPlayers().add(player);
                } else {
                    player.setNumbers(num);
                }
            }

            for (NewQueryScoreResponse.DetailBean.PlayerTwosBean two : detailBean.getPlayerTwos()) {
                // Mate two uses even numbers with the same threshold rule, e.g. out number 3 gives
                // 6.
                int num = two.getPlayerOutNo() > Constants.ARG_GATE_BACKUP_PLAYER ? two.getPlayerOutNo() : two.getPlayerOutNo() * 2;//对阵二方

                PlayerInfo player = Utils.getPlayer(match.getMateTwo(), num);
                if (player == null) {
                    player = new PlayerInfo();
                    player.setName(two.getName());
                    player.setPlayerId(two.getId());
                    player.setTeamId(match.getMateTwo().getTeamId());
                    player.setPic(two.getAvatar());
                    player.setTeamName(match.getMateTwo().getTeamName());
                    player.setNumbers(num);
                    player.setObj(new GateParams());
                    player.setPlayerScore(new PlayerScore());
                    AlternateRecord back = new AlternateRecord();
                    back.setTarget(-1);
                    back.setTargetId(-1);
                    player.setBackUp(back);
                    match.getMateTwo().getPlayers().add(player);
                } else {
                    player.setNumbers(num);
                }
            }

            //更新当前局信息
            List<NewQueryScoreResponse.DetailBean.GameScoresBean> scores = detailBean.getGameScores();//获取局分
            // With an empty game list the loop body never runs, so timer, per-player scores,
            // overtime and the later corrections are all skipped.
            int size = scores.size();
            NewQueryScoreResponse.DetailBean.GameScoresBean current = null;
            for (int i = 0; i < size; i++) {
                NewQueryScoreResponse.DetailBean.GameScoresBean item = scores.get(i);
                // The first game with status 1 is taken as current; if none has it, the last game
                // is, so a finished match shows its final game. The break at the end means at most
                // one game is processed.
                if (item.getScoreStatus() == 1 || i == size - 1) {//找出当前局分(如果当前最后局分已经结束了就显示最后一局为当前局)
                    current = item;
                    if (match.getRace_status() == RaceStatus.GOING) {
                        // While going, data holds the serving player number minus one, e.g. 4
                        // gives 3; in any other status it holds -1.
                        match.setData(item.getBallPlayerNumber() - 1);
                    } else {
                        match.setData(-1);
                    }
                    android.util.Log.e(GateTimeActivity.class.getSimpleName(), "updateMatchinfo: " + item.getBallPlayerNumber() + "/" + match.getData());
                    //比赛有没有被强制中断
                    if (current.getGameClock().getClockStatus() == 1) {//为中断状态
                        // Clock status 1 marks the match ABORT, overriding the status mapped
                        // above; since this runs before the END check, an aborted match gets no
                        // tie-break point.
                        match.setRace_status(RaceStatus.ABORT);
                    }
                    //设置当前局分
                    int cutGameNum = item.getScoreTurn();
                    // A score turn of 0 or less falls back to game 1; the same number is used as
                    // both the current game id and the game count.
                    cutGameNum = cutGameNum > 0 ? cutGameNum : 1;
                    match.setCutGameId(cutGameNum);//当前局ID
                    match.setCutGameNum(cutGameNum);//当前局数
                    // A negative game id leaves the contest tag as it was; game id 3 gives
                    // "GAME_3".
                    if (item.getGameId() >= 0) {
                        match.getItemInfo().setContestTag("GAME_" + item.getGameId());
                    }
                    //调整剩余时间(优先取局开始时间，没有就使用比赛开始时间)
                    try {
                        // Elapsed time starts from the game start, or the match start when the
                        // game start is 0. When paused, elapsed is pause minus start, which
                        // freezes the clock; otherwise it is currentTime minus start, so
                        // currentTime must use the same units as these times.
                        long temp = current.getGameClock().getStartTime();//局开始时间
                        long temp2 = current.getGameClock().getPauseTime();//局暂停时间
                        long loc = Long.parseLong(StringUtils.convertEmptyString(detailBean.getScoreStartTime()));//比赛开始时间
                        long time = 0;
                        if (temp2 > 0) {//如果暂停时间大于0，就有时间
                            temp = temp == 0 ? loc : temp;//判断局开始时间
                            time = temp2 - temp;
                        } else {
                            temp = temp == 0 ? loc : temp;//判断局开始时间
                            time = currentTime - temp;
                        }
                        // Remaining time is 30 minutes minus elapsed, e.g. 600000 ms elapsed
                        // leaves 1200000 ms. A result below 0, or above 35 minutes as when the
                        // start lies more than 5 minutes after the reference time, is shown as 0.
                        time = 30 * 60 * 1000 - time;//计时总时间减去比赛消耗的时间
                        time = (time < 0 || time > 35 * 60 * 1000) ? 0 : time;
                        match.getItemInfo().setTime(time);
                    } catch (Exception e) {
                        // Any failure here, such as a match start time that is not a number, shows
                        // 0 remaining time and lets the rest of the update go on.
                        match.getItemInfo().setTime(0);
                        Log.e(GateTimeActivity.class.getSimpleName(), "updateMatchinfo: " + e.toString());
                    }

                    List<NewQueryScoreResponse.DetailBean.GameScoresBean.PlayerOneScoresBean> playerOneScores = current.getPlayerOneScores();
                    PlacePos temp = match.getMateOne().getPosition();
                    // Mate one's overtime total is reset before summing, so each refresh
                    // recomputes it instead of adding onto the previous call's total.
                    match.getOverTimeInfo().setScoreOne(0);
                    for (NewQueryScoreResponse.DetailBean.GameScoresBean.PlayerOneScoresBean score : playerOneScores) {
                        int num = score.getPlayerNumber();
                        // The row's player number picks mate one's on-court player through
                        // Utils.getRealStagePlayer; the row's own player id is checked separately
                        // below.
                        PlayerInfo player = Utils.getRealStagePlayer(match.getMateOne(), num);
                        // The out-of-bounds flag is true only for the value 1.
                        player.getPlayerScore().setOutSideBall(score.getOutOfBounds() == 1);//是否为壁外球
                        player.getPlayerScore().setTotalScore(score.getPlayerGateScore());
                        //加时
                        int extraTimeScore = 0;
                        // Adds up every overtime addition of this player, e.g. [2, 0, 1] gives 3.
                        for (Integer ei : score.getPlayerGateScoreOfAdditions()) {
                            extraTimeScore += ei;
                        }
                        // A positive overtime sum marks overtime as GOING, or END once the match
                        // has ended, and adds the sum to mate one's overtime total; a zero sum
                        // leaves both untouched.
                        if (extraTimeScore > 0) {
                            match.getOverTimeInfo().setStatus(match.getRace_status() == RaceStatus.END ? RaceStatus.END : RaceStatus.GOING);
                            int ie = match.getOverTimeInfo().getScoreOne();
                            match.getOverTimeInfo().setScoreOne(ie + extraTimeScore);//只能计算总加时分
                            android.util.Log.e(GateTimeActivity.class.getSimpleName(), "updateMatchinfo: " + match.getOverTimeInfo().getScoreTwo());
                        }
                        player.getPlayerScore().setOverTimeScore(extraTimeScore);
                        player.getPlayerScore().setHighQualityBall(score.getTwoStrickCnt());//高质量球
                        player.setWarnCut(score.getWarningCnt());//警告牌
                        // GateParams are recalculated from the regular and overtime scores and
                        // replace the player's previous ones.
                        GateParams o = Utils.caculateGateParms(score.getPlayerGateScore(), score.getPlayerGateScoreOfAdditions());
                        player.setObj(o);

                        // Side is judged by number parity against the side held before the loop:
                        // starting LEFT, any even number moves mate one RIGHT; starting RIGHT, any
                        // odd number moves it LEFT. Because temp is not updated, a moved side
                        // stays moved for the rest of the loop.
                        if ((num % 2 == 0 && temp != PlacePos.RIGHT)) {//是否换场地
                            match.getMateOne().setPosition(PlacePos.RIGHT);
                        }
                        if ((num % 2 != 0 && temp != PlacePos.LEFT)) {//是否换场地
                            match.getMateOne().setPosition(PlacePos.LEFT);
                        }
                        //换人信息
                        PlayerInfo back = Utils.getPlayer(match, score.getPlayerId());
                        // The row's player id is looked up across the whole match; when it names
                        // someone other than the player in this slot, that player is treated as a
                        // substitute and the two are linked below.
                        if (back != null && back.getPlayerId() != player.getPlayerId()) {
                            // A substitute whose record already has a target is cloned with
                            // Utils.deepCloneTo and the clone is appended to mate one, so the link
                            // on the original entry is kept.
                            if (back.getBackUp().getTarget() != -1) {
                                back = Utils.deepCloneTo(back);
                                match.getMateOne().getPlayers().add(back);
                            }
                            //获取选手信息
                            AlternateRecord backRecord = back.getBackUp();
                            // Links both ways: the substitute's record points at this slot's
                            // number and id, and the slot player's record points back at the
                            // substitute's number and id.
                            backRecord.setTarget(player.getNumbers());
                            backRecord.setTargetId(player.getPlayerId());

                            //替补
                            AlternateRecord current_b = player.getBackUp();
                            current_b.setTargetId(back.getPlayerId());
                            current_b.setTarget(back.getNumbers());

                            //把非上场人员数据恢复出来
                            PlayerScore score_b = back.getPlayerScore();
                            // The slot's total, overtime score, per-overtime map, score list and
                            // GateParams move to the substitute, so the row's points count for the
                            // player the server named.
                            score_b.setTotalScore(player.getPlayerScore().getTotalScore());
                            score_b.setOverTimeScore(player.getPlayerScore().getOverTimeScore());
                            score_b.setEachOverTimeScore(player.getPlayerScore().getEachOverTimeScore());
                            score_b.setScores(player.getPlayerScore().getScores());
                            back.setPlayerScore(score_b);
                            back.setObj((GateParams) player.getObj());

                            //清空已入场人员数据出来
                            player.setPlayerScore(new PlayerScore());
                            // The slot player is left with an empty PlayerScore and new
                            // GateParams, so its points are not counted twice in the sums below.
                            player.setObj(new GateParams());
                        }
                    }
                    List<NewQueryScoreResponse.DetailBean.GameScoresBean.PlayerTwoScoresBean> playerTwoScores = current.getPlayerTwoScores();
                    PlacePos tempTwo = match.getMateTwo().getPosition();
                    // Mate two's overtime total is reset and then rebuilt the same way.
                    match.getOverTimeInfo().setScoreTwo(0);
                    for (NewQueryScoreResponse.DetailBean.GameScoresBean.PlayerTwoScoresBean score : playerTwoScores) {
                        int num = score.getPlayerNumber();

                        // Mate two goes through the same steps as mate one: scores, overtime,
                        // GateParams, side by parity and substitution links.
                        PlayerInfo player = Utils.getRealStagePlayer(match.getMateTwo(), num);
                        player.getPlayerScore().setOutSideBall(score.getOutOfBounds() == 1);//是否为壁外球
                        player.getPlayerScore().setTotalScore(score.getPlayerGateScore());
                        //加时
                        int extraTimeScore = 0;
                        for (Integer ei : score.getPlayerGateScoreOfAdditions()) {
                            extraTimeScore += ei;
                        }
                        if (extraTimeScore > 0) {
                            match.getOverTimeInfo().setStatus(match.getRace_status() == RaceStatus.END ? RaceStatus.END : RaceStatus.GOING);

                            int ie = match.getOverTimeInfo().getScoreTwo();
                            match.getOverTimeInfo().setScoreTwo(ie + extraTimeScore);
                            android.util.Log.e(GateTimeActivity.class.getSimpleName(), "updateMatchinfo: " + match.getOverTimeInfo().getScoreTwo());

                        }
                        player.getPlayerScore().setOverTimeScore(extraTimeScore);
                        player.getPlayerScore().setHighQualityBall(score.getTwoStrickCnt());//高质量球
                        // The warning count replaces the earlier value rather than adding to it.
                        player.setWarnCut(score.getWarningCnt());//警告牌
                        GateParams o = Utils.caculateGateParms(score.getPlayerGateScore(), score.getPlayerGateScoreOfAdditions());
                        player.setObj(o);

                        // Same parity rule for mate two: from LEFT an even number moves it RIGHT,
                        // from RIGHT an odd number moves it LEFT.
                        if ((num % 2 == 0 && tempTwo != PlacePos.RIGHT)) {//是否换场地
                            match.getMateTwo().setPosition(PlacePos.RIGHT);
                        }
                        if ((num % 2 != 0 && tempTwo != PlacePos.LEFT)) {//是否换场地
                            match.getMateTwo().setPosition(PlacePos.LEFT);
                        }
                        //换人信息
                        PlayerInfo back = Utils.getPlayer(match, score.getPlayerId());
                        if (back != null && back.getPlayerId() != player.getPlayerId()) {
                            if (back.getBackUp().getTarget() != -1) {
                                back = Utils.deepCloneTo(back);
                                // Clones of mate two substitutes are appended to mate two's
                                // roster.
                                match.getMateTwo().getPlayers().add(back);
                            }
                            //获取选手信息
                            AlternateRecord backRecord = back.getBackUp();
                            backRecord.setTarget(player.getNumbers());
                            backRecord.setTargetId(player.getPlayerId());

                            //替补
                            AlternateRecord current_b = player.getBackUp();
                            current_b.setTargetId(back.getPlayerId());
                            current_b.setTarget(back.getNumbers());

                            //把非上场人员数据恢复出来
                            PlayerScore score_b = back.getPlayerScore();
                            // The slot's scores and GateParams move to mate two's substitute, and
                            // the slot player is reset below.
                            score_b.setTotalScore(player.getPlayerScore().getTotalScore());
                            score_b.setOverTimeScore(player.getPlayerScore().getOverTimeScore());
                            score_b.setEachOverTimeScore(player.getPlayerScore().getEachOverTimeScore());
                            score_b.setScores(player.getPlayerScore().getScores());
                            back.setPlayerScore(score_b);
                            back.setObj((GateParams) player.getObj());

                            //清空已入场人员数据出来
                            player.setPlayerScore(new PlayerScore());
                            player.setObj(new GateParams());
                        }
                    }

                    // When the match has ended level, Utils.getGateScoreWinner picks a side; a
                    // result of 1 or 2 adds one point to that side's first player and any other
                    // result adds nothing. An empty roster throws here, and the empty catch
                    // ignores it.
                    if (match.getRace_status() == RaceStatus.END) {//所有局都结束了
                        try {
                            if (match.getMateScoreOne().getTotalScore() == match.getMateScoreTwo().getTotalScore()) {
                                int win = Utils.getGateScoreWinner(match);
                                if (win == 1) {
                                    int s = match.getMateOne().getPlayers().get(0).getPlayerScore().getTotalScore();
                                    match.getMateOne().getPlayers().get(0).getPlayerScore().setTotalScore(s + 1);
                                }
                                if (win == 2) {
                                    int s = match.getMateTwo().getPlayers().get(0).getPlayerScore().getTotalScore();
                                    match.getMateTwo().getPlayers().get(0).getPlayerScore().setTotalScore(s + 1);
                                }
                            }
                        } catch (Exception e) {
                            //none
                        }
                    }
                    //校正分数误差
                    int totalOne = 0;
                    // Sums each side's player totals while fixing numbers: a mate on the LEFT
                    // holds odd numbers, so an even number below Constants.ARG_GATE_BACKUP_PLAYER
                    // drops by one (4 gives 3); on the RIGHT an odd number rises by one (3 gives
                    // 4). Backup targets other than -1 get the same fix.
                    int totalTwo = 0;
                    for (PlayerInfo p : match.getMateOne().getPlayers()) {
                        int backPlayerNum = p.getBackUp().getTarget();
                        int curPlayerNum = p.getNumbers();
                        if (match.getMateOne().getPosition() == PlacePos.LEFT) {
                            if (curPlayerNum % 2 == 0 && curPlayerNum < Constants.ARG_GATE_BACKUP_PLAYER) {//修正位置
                                p.setNumbers(curPlayerNum - 1);
                            }
                            if (backPlayerNum != -1 && backPlayerNum % 2 == 0 && backPlayerNum < Constants.ARG_GATE_BACKUP_PLAYER) {//修正位置
                                p.getBackUp().setTarget(backPlayerNum - 1);
                            }
                        } else {
                            if (curPlayerNum % 2 != 0 && curPlayerNum < Constants.ARG_GATE_BACKUP_PLAYER) {//修正位置
                                p.setNumbers(curPlayerNum + 1);
                            }
                            if (backPlayerNum != -1 && backPlayerNum % 2 != 0 && backPlayerNum < Constants.ARG_GATE_BACKUP_PLAYER) {//修正位置
                                p.getBackUp().setTarget(backPlayerNum + 1);
                            }
                        }
                        // Every listed player counts, including substitutes and their clones.
                        totalOne += p.getPlayerScore().getTotalScore();
                    }

                    // Mate two gets the same number fixes and the same sum.
                    for (PlayerInfo p : match.getMateTwo().getPlayers()) {
                        int backPlayerNum = p.getBackUp().getTarget();
                        int curPlayerNum = p.getNumbers();
                        if (match.getMateTwo().getPosition() == PlacePos.LEFT) {
                            if (curPlayerNum % 2 == 0 && curPlayerNum < Constants.ARG_GATE_BACKUP_PLAYER) {//修正位置
                                p.setNumbers(curPlayerNum - 1);
                            }
                            if (backPlayerNum != -1 && backPlayerNum % 2 == 0 && backPlayerNum < Constants.ARG_GATE_BACKUP_PLAYER) {//修正位置
                                p.getBackUp().setTarget(backPlayerNum - 1);
                            }
                        } else {
                            if (curPlayerNum % 2 != 0 && curPlayerNum < Constants.ARG_GATE_BACKUP_PLAYER) {//修正位置
                                p.setNumbers(curPlayerNum + 1);
                            }
                            if (backPlayerNum != -1 && backPlayerNum % 2 != 0 && backPlayerNum < Constants.ARG_GATE_BACKUP_PLAYER) {//修正位置
                                p.getBackUp().setTarget(backPlayerNum + 1);
                            }
                        }
                        totalTwo += p.getPlayerScore().getTotalScore();
                    }
                    int so = match.getMateScoreOne().getTotalScore();
                    // If the player sum falls short of the mate total, the first player takes the
                    // gap, e.g. a total of 12 with players at 5 and 4 gives the first player 5 + 3
                    // = 8. A sum above the total is left as it is.
                    if (totalOne < match.getMateScoreOne().getTotalScore()) {
                        int s = match.getMateOne().getPlayers().get(0).getPlayerScore().getTotalScore();
                        match.getMateOne().getPlayers().get(0).getPlayerScore().setTotalScore(s + so - totalOne);
                    }

                    so = match.getMateScoreTwo().getTotalScore();
                    // The same top-up for mate two, using its own mate total.
                    if (totalTwo < match.getMateScoreTwo().getTotalScore()) {
                        int s = match.getMateTwo().getPlayers().get(0).getPlayerScore().getTotalScore();
                        match.getMateTwo().getPlayers().get(0).getPlayerScore().setTotalScore(s + so - totalTwo);
                    }
                    // Stops after the current game, so no other game in the list is processed.
                    break;
                }
            }
        }
        // Returns the same object that was passed in, changed in place.
        return match;
    }

    /**
     * Builds a tennis match from a schedule row with the badminton roster mapping plus
     * racket-level state. Game count and games to win are both fixed at 1 whatever the row's wins
     * goal, mate two serves first with an empty position history, and READY overtime info is
     * created with win judge and last hint id at -1. Returns null on the same parse and empty-list
     * failures as the other builders.
     */
    public static MatchInfo formatTennisMatchInfo(GameScoreListResponse.DetailBean.RowsBean detail, MatchLimit rule, String item_type) {
        MatchInfo match = null;
        try {
            match = new MatchInfo();
            match.setMatchid(detail.getMatchId());
            match.setRaceId(detail.getRaceId());
            //比赛状态
            match.setRace_status(RaceStatus.READY);
            // Racket status and racket number start at READY and 1, alongside the game status and
            // game number.
            match.setRacket_status(RaceStatus.READY);//当前的拍局状态
            //当前局数
            match.setCutGameNum(1);
            //当前局ID
            match.setCutGameId(1);
            match.setCutRacketNum(1);//当前拍局ID
            match.setCourtName(detail.getCourtName());
            match.setTimeName(detail.getTimeName());
            //对阵一方
            MateInfo mateOne = new MateInfo();
            mateOne.setMateId(1);
            mateOne.setTeamId(1);
            mateOne.setTeamColor(detail.getClothColorOne());
            mateOne.setTeamName(detail.getTeamOneName());
            mateOne.setIsCheckIn(detail.getCheckInOne());
            mateOne.setPosition(PlacePos.LEFT);
            List<PlayerInfo> mateOnePlayers = new ArrayList<>();
            // Players are copied in order with team id and name from mate one; indexes 0 to 2 get
            // LEFT_BOTTOM, LEFT_TOP and LEFT_BACK.
            for (int k = 0; k < detail.getPlayerOnes().size(); k++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerOnesBean temp = detail.getPlayerOnes().get(k);
                PlayerInfo player = new PlayerInfo();
                player.setIdCode(String.valueOf(temp.getCardnum()));
                player.setName(temp.getName());
                player.setPhone(temp.getPhone());
                player.setPlayerId(temp.getId());
                player.setTeamId(mateOne.getTeamId());
                player.setPic(temp.getAvatar());
                player.setTeamName(mateOne.getTeamName());
                if (k == 0) {
                    player.setPosition(PlacePos.LEFT_BOTTOM);
                } else if (k == 1) {
                    player.setPosition(PlacePos.LEFT_TOP);
                } else if (k == 2) {
                    player.setPosition(PlacePos.LEFT_BACK);
                }
                mateOnePlayers.add(player);
            }
            // The last ace is set only when the list is non-empty.
            if (!mateOnePlayers.isEmpty()) {
                mateOne.setLastAceId(mateOnePlayers.get(0).getPlayerId());
                mateOne.setLastAcePosition(mateOnePlayers.get(0).getPosition());
            }
            mateOne.setPlayers(mateOnePlayers);
            match.setMateOne(mateOne);

            //对阵二方
            MateInfo mateTwo = new MateInfo();
            mateTwo.setMateId(2);
            mateTwo.setTeamId(2);
            mateTwo.setTeamColor(detail.getClothColorTwo());
            mateTwo.setTeamName(detail.getTeamTwoName());
            mateTwo.setIsCheckIn(detail.getCheckInTwo());
            mateTwo.setPosition(PlacePos.RIGHT);
            List<PlayerInfo> mateTwoPlayers = new ArrayList<>();
            // Mate two's players are copied the same way, starting at RIGHT_TOP.
            for (int k = 0; k < detail.getPlayerTwos().size(); k++) {
                GameScoreListResponse.DetailBean.RowsBean.PlayerTwosBean temp = detail.getPlayerTwos().get(k);
                PlayerInfo player = new PlayerInfo();
                player.setIdCode(String.valueOf(temp.getCardnum()));
                player.setName(temp.getName());
                player.setPhone(temp.getPhone());
                player.setPlayerId(temp.getId());
                player.setTeamId(mateTwo.getTeamId());
                player.setPic(temp.getAvatar());
                player.setTeamName(mateTwo.getTeamName());
                if (k == 0) {
                    player.setPosition(PlacePos.RIGHT_TOP);
                } else if (k == 1) {
                    player.setPosition(PlacePos.RIGHT_BOTTOM);
                } else if (k == 2) {
                    player.setPosition(PlacePos.RIGHT_BACK);
                }
                mateTwoPlayers.add(player);
            }
            if (!mateTwoPlayers.isEmpty()) {
                mateTwo.setLastAceId(mateTwoPlayers.get(0).getPlayerId());
                mateTwo.setLastAcePosition(mateTwoPlayers.get(0).getPosition());
            }
            mateTwo.setPlayers(mateTwoPlayers);
            match.setMateTwo(mateTwo);

            //局分
            List<GameScoreInfo> games = new ArrayList<>();
            // One 0:0 starting game keyed by the match id.
            GameScoreInfo game = new GameScoreInfo();
            game.setGameId(detail.getMatchId());
            game.setScoreOne(0);
            game.setScoreTwo(0);
            games.add(game);
            match.setScores(games);

            //总场次小分
            match.setBattleScoreOne(0);
            match.setBattleScoreTwo(0);

            //比赛配置
            MatchConfig config = new MatchConfig();

            //队/人
            config.setFightTypeNum(2);
            config.setRaceType(RaceType.TENNIS);
            //局数
            config.setTotalMatchNums(1);
            // Games to win are set to 1, matching the total of 1 set just before; neither uses the
            // row's wins goal.
            config.setWinMatchNums(1);//默认只能有一个拍局制
            //是否有发球权
            config.setHasBall(true);
            //基础/客观分
            config.setBaseScoreOne(0);
            config.setBaseScoreTwo(0);
            //最大分/低分赛
            int max_score = -1;
            int low_score = -1;
            // A missing max or limit score stays at -1, and non-numeric text makes the match null.
            if (detail.getMaxScore() != null && !detail.getMaxScore().isEmpty()) {
                max_score = Integer.parseInt(detail.getMaxScore());
            }
            if (detail.getLimitScore() != null && !detail.getLimitScore().isEmpty()) {
                low_score = Integer.parseInt(detail.getLimitScore());
            }
            config.setMaxScore(max_score);
            config.setLimitScore(low_score);
            config.setAddScore(1);
            config.setExceedWinScore(2);
            // Same players-per-mate mapping as badminton: at most 1 SINGLE, 2 DOUBLE, 3 THREE,
            // otherwise MULTI.
            int i = detail.getItemTypePerMate();
            FightType fType = FightType.MULTI;
            if (i <= 1) {
                fType = FightType.SINGLE;
            } else if (i == 2) {
                fType = FightType.DOUBLE;
            } else if (i == 3) {
                fType = FightType.THREE;
            }
            config.setFightType(fType);
            config.setItemType(item_type);

            config.setRule(rule);
            match.setConfig(config);

            //发球权信息
            BallInfo ballInfo = new BallInfo();
            // Mate two's first player serves first from its own slot; an empty mate two list
            // throws at get(0) and the result is null.
            ballInfo.setMateId(mateTwo.getMateId());
            ballInfo.setPlayerId(mateTwo.getPlayers().get(0).getPlayerId());
            ballInfo.setPosition(mateTwo.getPlayers().get(0).getPosition());
            ballInfo.setMateNum(0);
            ballInfo.setPlayerNum(0);
            ballInfo.setExcahngeNum(0);
            // The serve position history starts as an empty map rather than null.
            ballInfo.setPosHistory(new HashMap<>());
            match.setBallInfo(ballInfo);

            //总比分
            MateScore mateScoreOne = new MateScore();
            mateScoreOne.setMateId(mateOne.getMateId());
            mateScoreOne.setTotalScore(0);
            mateScoreOne.setMatchScore(0);
            mateScoreOne.setPosition(PlacePos.LEFT);
            match.setMateScoreOne(mateScoreOne);

            MateScore mateScoreTwo = new MateScore();
            mateScoreTwo.setMateId(mateTwo.getMateId());
            mateScoreTwo.setTotalScore(0);
            mateScoreTwo.setMatchScore(0);
            mateScoreTwo.setPosition(PlacePos.RIGHT);
            match.setMateScoreTwo(mateScoreTwo);

            //比赛项目
            ItemInfo itemInfo = new ItemInfo();
            // Item id is the race id and item name the row's full name.
            itemInfo.setItemid(detail.getRaceId());
            itemInfo.setItemName(detail.getFullName());
            match.setItemInfo(itemInfo);

            match.setActions(new ArrayList<>());//记录每个得分动作

            OverTimeInfo overTimeInfo = new OverTimeInfo();
            overTimeInfo.setStatus(RaceStatus.READY);
            overTimeInfo.setWinJudge(-1);
            // Win judge and last hint id both start at -1, the same starting win judge the gate
            // builder uses.
            overTimeInfo.setLastHintId(-1);
            match.setOverTimeInfo(overTimeInfo);
        } catch (Exception e) {
            // Logs under the Race class name and returns null.
            Log.e(Race.class.getSimpleName(), "InitMatch: " + e.toString());
            match = null;
        }
        return match;
    }

}
