/*
 * Rebuilds a gateball MatchInfo from server responses by writing into the defaultInfo it is given
 * and then returning that same object. resetMatchInfo copies the contest tag and both teams' total
 * match scores. resetGateMatch first rebuilds both teams' player lists from the preview detail,
 * with zeroed scores and a fresh substitution record for each player. If the detail carries a
 * saved native record, most MatchInfo fields are then overwritten from that record, and each
 * player's gate params and leader flag are re-attached. In both methods an exception is logged and
 * the partly updated defaultInfo is still returned.
 */
package com.bradador.scoreboardV2.commons.utils.gateball;

import android.util.Log;

import com.bradador.badminton.model.GameGateScoreEndResponse;
import com.bradador.badminton.model.GatePreResponse;
import com.bradador.badminton.utils.JsonUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.MatchInfoUtils;
import com.bradador.scoreboardV2.model.AlternateRecord;
import com.bradador.scoreboardV2.model.BallInfoOfSolo;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.IMatchConfig;
import com.bradador.scoreboardV2.model.IMatchLimit;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.PlayerScore;

import java.util.HashMap;
import java.util.List;

/**
 * @Description: 过门球 重置工具类
 */
public class GateballResetUtils {

    /**
     * 比分还原(赛程标记和总比分)
     */
    public static MatchInfo resetMatchInfo(GameGateScoreEndResponse.DetailBean info, MatchInfo defaultInfo) {
        // If anything throws, such as a missing item info or mate score, defaultInfo is returned
        // with whatever was set before the failure, possibly only the tag.
        try {
            //赋值保存的赛程标记
            if (!StringUtils.isEmpty(info.getContestTag())) {
                // An empty tag keeps the tag defaultInfo already holds.
                defaultInfo.getItemInfo().setContestTag(info.getContestTag());
            }

            int gameScoreOne = info.getScoreOne();
            int gateScoreTwo = info.getScoreTwo();
            //总比分
            defaultInfo.getMateScoreOne().setMatchScore(gameScoreOne);
            defaultInfo.getMateScoreTwo().setMatchScore(gateScoreTwo);
        } catch (Exception ex) {
            Log.e(CommonPlayerPosUtils.class.getSimpleName(), "resetMatchInfo: " + ex.toString(), ex);
        }
        return defaultInfo;
    }

    /**
     * 过门预览还原
     */
    public static MatchInfo resetGateMatch(GatePreResponse preResponse, MatchInfo defaultInfo) {

        // A failure partway through leaves defaultInfo partly rebuilt, for example with its player
        // lists already cleared, and it is still returned.
        try {
            //小局人员预赋值
            GatePreResponse.DetailBean detail = preResponse.getDetail();
            // Level 1 lets the match end level. The flag is applied again to the restored config
            // further down, because that config replaces this one.
            int matchRegType = preResponse.getDetail().getLevel();
            defaultInfo.getConfig().setCanEqualEnd(matchRegType == 1);
            List<GatePreResponse.DetailBean.PlayerOnesBean> playerOnes = detail.getPlayerOnes();
            List<GatePreResponse.DetailBean.PlayerTwosBean> playerTwos = detail.getPlayerTwos();
            List<PlayerInfo> infos1 = defaultInfo.getMateOne().getPlayers();
            List<PlayerInfo> infos2 = defaultInfo.getMateTwo().getPlayers();
            // The lists are cleared in place, so players defaultInfo held before are dropped and
            // only the response's players remain.
            infos1.clear();
            infos2.clear();

            for (GatePreResponse.DetailBean.PlayerOnesBean item : playerOnes) {
                PlayerInfo playerInfo = new PlayerInfo();
                playerInfo.setIdcard(String.valueOf(item.getIdcard()));
                playerInfo.setName(item.getName());
                playerInfo.setPhone(item.getPhone());
                playerInfo.setPlayerId(item.getId());
                playerInfo.setMateOneOrTwo(defaultInfo.getMateOne().getMateTeamOneOrTwo());
                playerInfo.setPic(item.getAvatar());
                playerInfo.setTeamName(defaultInfo.getMateOne().getTeamName());
                int num = item.getPlayerOutNo();
                // Team one's numbers below 100 become odd: outer number 3 becomes 3*2-1 = 5. Team
                // two's loop gives 3*2 = 6, so the two teams interleave without clashing. Numbers
                // of 100 or more are used unchanged.
                if (num<100){
                    //100以内的号码乘以2减1 其余直接取
                    num = num*2-1;
                }
                playerInfo.setNumbers(num);
                //是否为队长
                playerInfo.setLeader(item.getPlayerLeader() == 1);
                //设置数据对象
                playerInfo.setObj(new GateParams());
                //比分
                PlayerScore playerScore = new PlayerScore();
                // The court marker is set to the player's own shirt number.
                playerScore.setIsCourt(playerInfo.getNumbers());
                playerScore.setTotalScore(0);
                playerScore.setOverTimeScore(0);

                //各种牌匾扣分
                playerInfo.setWarnCut(0);
                playerInfo.setWhiteBrandCut(0);
                playerInfo.setYellowBrandCut(0);
                playerInfo.setRedYellowBrand1Cut(0);
                playerInfo.setRedYellowBrand2Cut(0);
                playerScore.setHighQualityBall(0);
                playerScore.setEachOverTimeScore(new HashMap<>());
                playerInfo.setPlayerScore(playerScore);
                // Initial substitution record: no exchange yet, the player's own number and id as
                // the back entry, and -1 for the target number and id.
                AlternateRecord record = new AlternateRecord();
                record.setExchange(false);
                record.setBack(playerInfo.getNumbers());
                record.setBackId(playerInfo.getPlayerId());
                record.setTarget(-1);
                record.setTargetId(-1);
                record.setMateTeamOneOrTwo(playerInfo.getMateOneOrTwo());
                // A number above Constants.ARG_GATE_BACKUP_PLAYER marks the player as a backup.
                // The check uses the converted number, not the outer number.
                record.setBackUp(playerInfo.getNumbers() > Constants.ARG_GATE_BACKUP_PLAYER);
                playerInfo.setBackUp(record);
                infos1.add(playerInfo);
            }

            // Same build as team one, except for the even numbering and the mate fields taken from
            // getMateTwo.
            for (GatePreResponse.DetailBean.PlayerTwosBean item : playerTwos) {
                PlayerInfo playerInfo = new PlayerInfo();
                playerInfo.setIdcard(String.valueOf(item.getIdcard()));
                playerInfo.setName(item.getName());
                playerInfo.setPhone(item.getPhone());
                playerInfo.setPlayerId(item.getId());
                playerInfo.setMateOneOrTwo(defaultInfo.getMateTwo().getMateTeamOneOrTwo());
                playerInfo.setPic(item.getAvatar());
                playerInfo.setTeamName(defaultInfo.getMateTwo().getTeamName());
                int num = item.getPlayerOutNo();
                if (num<100){
                    //100以内的号码乘以2 其余直接取
                    num = num*2;
                }
                playerInfo.setNumbers(num);
                //是否为队长
                playerInfo.setLeader(item.getPlayerLeader() == 1);
                //设置数据对象
                playerInfo.setObj(new GateParams());
                //比分
                PlayerScore playerScore = new PlayerScore();
                playerScore.setIsCourt(playerInfo.getNumbers());
                playerScore.setTotalScore(0);
                playerScore.setOverTimeScore(0);

                //各种牌匾扣分
                playerInfo.setWarnCut(0);
                playerInfo.setWhiteBrandCut(0);
                playerInfo.setYellowBrandCut(0);
                playerInfo.setRedYellowBrand1Cut(0);
                playerInfo.setRedYellowBrand2Cut(0);
                playerScore.setHighQualityBall(0);
                playerScore.setEachOverTimeScore(new HashMap<>());
                playerInfo.setPlayerScore(playerScore);
                AlternateRecord record = new AlternateRecord();
                record.setExchange(false);
                record.setBack(playerInfo.getNumbers());
                record.setBackId(playerInfo.getPlayerId());
                record.setTarget(-1);
                record.setTargetId(-1);
                record.setMateTeamOneOrTwo(playerInfo.getMateOneOrTwo());
                record.setBackUp(playerInfo.getNumbers() > Constants.ARG_GATE_BACKUP_PLAYER);
                playerInfo.setBackUp(record);
                infos2.add(playerInfo);
            }

            //小局记录赋值
            String nativeRecord = detail.getNativeRecord();
            // Without a saved record, the result is the freshly built lists with all scores at
            // zero.
            if (nativeRecord == null || nativeRecord.length() == 0) {
                return defaultInfo;
            }
            // The record is a serialized MatchInfo. Its fields replace defaultInfo's below,
            // including both mates, so the player objects built above are replaced by the saved
            // ones.
            MatchInfo info = MatchInfoUtils.fromJsonIgnoreTransient(nativeRecord);
            defaultInfo.setRace_status(info.getRace_status());
            defaultInfo.setOverTimeInfo(info.getOverTimeInfo());
            defaultInfo.setCutGameNum(info.getCutGameNum());
            defaultInfo.setCutOverTimeNum(info.getCutOverTimeNum());
            defaultInfo.setData(info.getData());
            defaultInfo.setActions(info.getActions());
            // At this point defaultInfo still holds the rebuilt player lists, since the mates are
            // replaced only further down.
            defaultInfo.setBallInfo(BallInfoOfSolo.create(defaultInfo,info.getBallInfo()));
            defaultInfo.setBattleId(info.getBattleId());
            defaultInfo.setBattleScoreOne(info.getBattleScoreOne());
            defaultInfo.setBattleScoreTwo(info.getBattleScoreTwo());
            IMatchConfig config = info.getConfig();
            IMatchLimit rule = config.getRule();
            // The rule is round-tripped through JSON into a concrete MatchLimit, whatever
            // IMatchLimit type the record deserialization produced.
            String json = JsonUtil.toJson(rule);
            MatchLimit limit = JsonUtil.fromJson(json, MatchLimit.class);
            config.setRule(limit);
            config.setCanEqualEnd(matchRegType == 1);
            defaultInfo.setConfig(config);
            defaultInfo.setCourtName(info.getCourtName());
            defaultInfo.setCourtNum(info.getCourtNum());
            defaultInfo.setCourtRealNum(info.getCourtRealNum());
            defaultInfo.setCourtTempName(info.getCourtTempName());
            defaultInfo.setCourtTempNum(info.getCourtTempNum());
            defaultInfo.setCutGameId(info.getCutGameId());
            defaultInfo.setItemInfo(info.getItemInfo());
            defaultInfo.setScoreSeries(info.getScoreSeries());
            defaultInfo.setMatchid(info.getMatchid());
            defaultInfo.setMateOne(info.getMateOne());
            defaultInfo.setMateScoreOne(info.getMateScoreOne());
            defaultInfo.setMateScoreTwo(info.getMateScoreTwo());
            defaultInfo.setMateTwo(info.getMateTwo());
            defaultInfo.setRaceId(info.getRaceId());
            defaultInfo.setScores(info.getScores());
            defaultInfo.setTimeName(info.getTimeName());
            // mateOne was just replaced, so these are the saved players, and index i reaches the
            // same list through info.getMateOne().
            IMateInfo mateinfo1 = defaultInfo.getMateOne();
            for (int i = 0; i < mateinfo1.getPlayers().size(); i++) {
                PlayerInfo item1 = mateinfo1.getPlayers().get(i);
                // The stored obj is cast to GateParams, written to JSON and read back as
                // GateParams before being set on the player.
                GateParams params = (GateParams) info.getMateOne().getPlayers().get(i).getObj();
                String json1 = JsonUtil.toJson(params);
                GateParams params1 = JsonUtil.fromJson(json1, GateParams.class);
                item1.setObj(params1);
                for (GatePreResponse.DetailBean.PlayerOnesBean item2 : playerOnes) {
                    // The leader flag is taken from the preview response by matching player id, so
                    // the current leader overrides the saved one. Players missing from the
                    // response keep their saved flag.
                    if (item2.getId() == item1.getPlayerId()) {
                        item1.setLeader(item2.getPlayerLeader() == 1);
                    }
                }
            }
            IMateInfo mateinfo2 = defaultInfo.getMateTwo();
            // Same gate-param and leader restoration for team two, matched against playerTwos.
            for (int i = 0; i < mateinfo2.getPlayers().size(); i++) {
                PlayerInfo item1 = mateinfo2.getPlayers().get(i);
                GateParams params = (GateParams) info.getMateTwo().getPlayers().get(i).getObj();
                String json1 = JsonUtil.toJson(params);
                GateParams params1 = JsonUtil.fromJson(json1, GateParams.class);
                item1.setObj(params1);
                for (GatePreResponse.DetailBean.PlayerTwosBean item2 : playerTwos) {
                    if (item2.getId() == item1.getPlayerId()) {
                        item1.setLeader(item2.getPlayerLeader() == 1);
                    }
                }
            }
        } catch (Exception ex) {
            Log.e(CommonPlayerPosUtils.class.getSimpleName(), "resetGateMatch: " + ex.toString(), ex);
        }
        return defaultInfo;
    }
}
