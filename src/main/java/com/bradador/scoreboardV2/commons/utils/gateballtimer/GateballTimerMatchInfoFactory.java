/*
 * Applies a server score-query response to an existing MatchInfo in place and returns the same
 * object. It first copies match-level status and scores, then rebuilds both teams' player lists
 * from the response. It then takes one game record and updates from it the current hitter, round,
 * contest tag, remaining clock time, per-player scores and overtime totals, and substitution
 * links. At the end it puts player numbers on the team's side parity and tops up the first
 * player's score so that player totals reach the team total.
 */
package com.bradador.scoreboardV2.commons.utils.gateballtimer;

import android.util.Log;

import com.bradador.badminton.model.NewQueryScoreResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.BeanUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRuleUtils;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballScoreUtils;
import com.bradador.scoreboardV2.model.AlternateRecord;
import com.bradador.scoreboardV2.model.GateParams;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.OverTimeInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.PlayerScore;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.view.GateTimeActivity;

import java.util.List;

//根据网络的数据改变实例数据
public class GateballTimerMatchInfoFactory {
    /**
     * 更新比赛信息
     * @param response
     * @param match
     * @param time
     * @return
     */
    public final static MatchInfo updateMatchinfo(NewQueryScoreResponse response,MatchInfo match,long time) {
        /**
        * id错误
        * */
        if(match.getMatchid()!=response.getDetail().getId()){
            // When the ids differ, the response is ignored and the match is returned untouched.
            return match;
        }
        // Codes 0, 1 and 2 map to READY, GOING and END; any other code keeps the previous status,
        // and a running game clock can still turn it into ABORT further down.
        int scoreStatusNo = response.getDetail().getScoreStatusNo();
        if (scoreStatusNo == 0) {
            match.setRace_status(RaceStatus.READY);
        }
        if (scoreStatusNo == 1) {
            match.setRace_status(RaceStatus.GOING);
        }
        if(scoreStatusNo == 2){
            match.setRace_status(RaceStatus.END);
        }
        // Team totals copied here are later compared with the sum of player scores to top up the
        // first player of each team.
        int battleScoreOne,battleScoreTwo,scoreOne,scoreTwo,ballMateEdge;
        battleScoreOne=response.getDetail().getBattleScoreOne();
        battleScoreTwo=response.getDetail().getBattleScoreTwo();
        match.setBattleScoreOne(battleScoreOne);
        match.setBattleScoreTwo(battleScoreTwo);
        scoreOne=response.getDetail().getScoreOne();
        scoreTwo=response.getDetail().getScoreTwo();
        match.getMateScoreOne().setTotalScore(scoreOne);
        match.getMateScoreTwo().setTotalScore(scoreTwo);
        ballMateEdge=response.getDetail().getBallMateEdge();
        // Only 1 or 2 names a team; any other value keeps the ball's previous team.
        if(ballMateEdge == 1 || ballMateEdge == 2){
            match.getBallInfo().setMateOneOrTwo(ballMateEdge);
        }
        // The list is rebuilt from the response on every call, so players absent from the response
        // disappear.
        match.getMateOne().getPlayers().clear();
        for (NewQueryScoreResponse.DetailBean.PlayerOnesBean playerOne: response.getDetail().getPlayerOnes()) {
            // Out-numbers up to the backup constant become odd court numbers for team one, for
            // example 3 becomes 3*2-1 = 5, while team two maps 3 to 6, so the two teams never
            // share a number; larger out-numbers pass through unchanged.
            int n = playerOne.getPlayerOutNo()>Constants.ARG_GATE_BACKUP_PLAYER ? playerOne.getPlayerOutNo():playerOne.getPlayerOutNo()*2-1;
            PlayerInfo info = CommonPlayerPosUtils.getPlayer(match.getMateOne(),n);
            // New entries get an empty GateParams, an empty PlayerScore and a backup record with
            // target -1, meaning no substitution yet; the score and substitution steps below read
            // these objects.
            if(info==null){
                info = new PlayerInfo();
                info.setName(playerOne.getName());
                info.setPlayerId(playerOne.getId());
                info.setMateOneOrTwo(match.getMateOne().getMateTeamOneOrTwo());
                info.setPic(playerOne.getAvatar());
                info.setTeamName(match.getMateOne().getTeamName());
                info.setNumbers(n);
                info.setObj(new GateParams());
                info.setPlayerScore(new PlayerScore());
                AlternateRecord record = new AlternateRecord();
                record.setTarget(-1);
                record.setTargetId(-1);
                info.setBackUp(record);//初始化备用球员
                match.getMateOne().getPlayers().add(info);
            }else {
                // A player already found at this number keeps its fields and is only renumbered.
                info.setNumbers(n);
            }

        }
        match.getMateTwo().getPlayers().clear();
        //球队二
        for (NewQueryScoreResponse.DetailBean.PlayerTwosBean playerTwo : response.getDetail().getPlayerTwos()){
            // Same mapping as team one but onto even numbers: out-number 3 becomes 6.
            int n = playerTwo.getPlayerOutNo()>Constants.ARG_GATE_BACKUP_PLAYER ? playerTwo.getPlayerOutNo():playerTwo.getPlayerOutNo()*2;
            PlayerInfo info = CommonPlayerPosUtils.getPlayer(match.getMateTwo(),n);
            if(info==null){
                info = new PlayerInfo();
                info.setName(playerTwo.getName());
                info.setPlayerId(playerTwo.getId());
                info.setMateOneOrTwo(match.getMateTwo().getMateTeamOneOrTwo());
                info.setPic(playerTwo.getAvatar());
                info.setTeamName(match.getMateTwo().getTeamName());
                info.setNumbers(n);
                info.setObj(new GateParams());
                info.setPlayerScore(new PlayerScore());
                AlternateRecord record = new AlternateRecord();
                record.setTarget(-1);
                record.setTargetId(-1);
                info.setBackUp(record);//初始化备用球员
                match.getMateTwo().getPlayers().add(info);
            }else {
                info.setNumbers(n);
            }
        }
        List<NewQueryScoreResponse.DetailBean.GameScoresBean> scores = response.getDetail().getGameScores();
        // Only one game is used: the first whose scoreStatus is 1, otherwise the last one, and the
        // break at the end of the branch stops the loop. An empty list skips all game-level
        // updates.
        for (int i = 0 ;i<scores.size();i++){
            NewQueryScoreResponse.DetailBean.GameScoresBean score = scores.get(i);
            //取status为1的局，没有则取最后一局
            if(score.getScoreStatus()==1 || i == scores.size()-1 ) {
                //更新当前击球运动员
                if(match.getRace_status() == RaceStatus.GOING){
                    // The response number is 1-based and the stored index 0-based, so hitter 4 is
                    // stored as 3; outside a running match the index is -1.
                    match.setData(score.getBallPlayerNumber()-1);
                }else{
                    match.setData(-1);
                }
                Log.e(GateTimeActivity.class.getSimpleName(),"updateMatchinfo: "+score.getBallPlayerNumber()+"/"+match.getData());

                if(score.getGameClock().getClockStatus() == 1){
                    // This runs after the hitter index was set, so an aborted game keeps the index
                    // computed for GOING; it also keeps the END tie-break below from running.
                    match.setRace_status(RaceStatus.ABORT);
                }
                //更新轮次
                int scoreTurn = score.getScoreTurn();
                // A turn of zero or less is clamped to 1 and stored as both the game id and the
                // game number.
                scoreTurn = scoreTurn<=0 ? 1:scoreTurn;
                match.setCutGameId(scoreTurn);
                match.setCutGameNum(scoreTurn);
                //更新状态
                if(score.getGameId()>=0){
                    // A negative game id leaves the previous contest tag in place.
                    match.getItemInfo().setContestTag("GAME_"+score.getGameId());
                }
                try {
                    long pausetime = score.getGameClock().getPauseTime();
                    long starttime = score.getGameClock().getStartTime();
                    // If this parse throws, the catch below sets the remaining time to 0.
                    long scorestarttime = Long.parseLong(StringUtils.convertEmptyString(response.getDetail().getScoreStartTime()));
                    // A zero clock start falls back to the match start time from the response.
                    long effectiveStartTime = starttime == 0 ? scorestarttime : starttime;
                    long time_s = 30 * 60 * 1000;
                    //剩余时间，超出范围时置0
                    long resulttime = pausetime > 0 ? time_s - (pausetime - effectiveStartTime) : time_s - (time - effectiveStartTime);
                    // Values below zero or above 35 minutes (2,100,000 ms) are shown as 0.
                    resulttime = resulttime < 0 || resulttime > (time_s + 5* 60 * 1000) ? 0 : resulttime;
                    match.getItemInfo().setTime(resulttime);
                }catch ( Exception ex){
                    match.getItemInfo().setTime(0);
                    Log.e(GateTimeActivity.class.getSimpleName(), "updateMatchinfo: "+ex.toString(),ex);
                }
                /**
                 * 更新运动员信息
                 */
                List<NewQueryScoreResponse.DetailBean.GameScoresBean.PlayerOneScoresBean> playerOneScores = score.getPlayerOneScores();
                // The side is captured before the loop, so once one player's number parity differs
                // from the old side the side flips, and later players matching the old side do not
                // flip it back.
                PlacePos oldPosition = match.getMateOne().getPosition();
                int overOne = 0;
                for (NewQueryScoreResponse.DetailBean.GameScoresBean.PlayerOneScoresBean playerOneScore : playerOneScores) {
                    int number = playerOneScore.getPlayerNumber();// 运动员号码
                    // The on-court player is looked up by the response's player number within team
                    // one.
                    PlayerInfo player = CommonPlayerPosUtils.getRealStagePlayer(match.getMateOne(),number);
                    player.getPlayerScore().setOutSideBall(playerOneScore.getOutOfBounds()==1);
                    // Regular gate score; the additions list below holds the overtime points.
                    player.getPlayerScore().setTotalScore(playerOneScore.getPlayerGateScore());
                    int sum_over = 0;
                    for (Integer integer:playerOneScore.getPlayerGateScoreOfAdditions()) {
                        sum_over+=integer;
                    }
                    // Overtime state is only written when a player has positive additions, so when
                    // no player has any, the stored overtime score from an earlier call stays.
                    if(sum_over>0){
                        match.getOverTimeInfo().setStatus(match.getRace_status()!= RaceStatus.END?RaceStatus.GOING:RaceStatus.END);
                        // The total is summed over team one's players in this call and replaces
                        // the value held on the match.
                        overOne += sum_over;
                        match.getOverTimeInfo().setScoreOne(overOne);
                        Log.e(GateTimeActivity.class.getSimpleName(), "updateMatchinfo: "+match.getOverTimeInfo().getScoreOne());
                    }
                    // Written even when zero, so a player with no additions loses an earlier
                    // overtime score.
                    player.getPlayerScore().setOverTimeScore(sum_over);//目前仅保留一局所有加时分的记录
                    player.getPlayerScore().setHighQualityBall(playerOneScore.getTwoStrickCnt());
                    player.setWarnCut(playerOneScore.getWarningCnt()); // 提醒次数
                    // GateParams is rebuilt from the gate score and its additions on each update.
                    player.setObj(GateballScoreUtils.calculateGateParms(playerOneScore.getPlayerGateScore(),playerOneScore.getPlayerGateScoreOfAdditions()));
                    // Even numbers put the team on the right side, odd numbers on the left.
                    if((number) % 2 == 0 && oldPosition != PlacePos.RIGHT){
                        match.getMateOne().setPosition(PlacePos.RIGHT);
                    }
                    if((number) % 2 != 0 && oldPosition != PlacePos.LEFT){
                        match.getMateOne().setPosition(PlacePos.LEFT);
                    }
                    /**
                     * 更新备用信息
                     */
                    PlayerInfo substitute = CommonPlayerPosUtils.getPlayer(match,playerOneScore.getPlayerId());
                        // The response's player id is searched across the whole match; a hit on a
                        // different person than the one on court means that person has substituted
                        // for the on-court player.
                        if(substitute!=null && substitute.getPlayerId()!=player.getPlayerId()){
                            // A substitute already linked to another number is deep-cloned and
                            // added to team one, so each replacement keeps its own backup record.
                            if(substitute.getBackUp().getTarget()!=-1){//已经有更换记录了
                                substitute=BeanUtils.deepCloneTo(substitute);
                                match.getMateOne().getPlayers().add(substitute);
                            }
                            // The two records point at each other: the substitute records the
                            // number and id it replaced, and the on-court player records the
                            // substitute.
                            AlternateRecord ar = substitute.getBackUp();
                            ar.setTarget(player.getNumbers());
                            ar.setTargetId(player.getPlayerId());
                            //备用球员信息
                            player.getBackUp().setTargetId(substitute.getPlayerId());
                            player.getBackUp().setTarget(substitute.getNumbers());
                            // The substitute takes over the score, overtime, per-overtime scores,
                            // score list and GateParams that were just written to the on-court
                            // player.
                            PlayerScore substituteScore = substitute.getPlayerScore();
                            substituteScore.setTotalScore(player.getPlayerScore().getTotalScore());
                            substituteScore.setOverTimeScore(player.getPlayerScore().getOverTimeScore());
                            substituteScore.setEachOverTimeScore(player.getPlayerScore().getEachOverTimeScore());
                            substituteScore.setScores(player.getPlayerScore().getScores());
                            substitute.setPlayerScore(substituteScore);
                            substitute.setObj((GateParams) player.getObj());
                            // The on-court player's score and GateParams are reset, so the points
                            // are not counted twice when team totals are summed below.
                            player.setPlayerScore(new PlayerScore());
                            player.setObj(new GateParams());

                        }

                }
                // Team two is processed exactly like team one, writing its overtime total to the
                // second overtime score.
                List<NewQueryScoreResponse.DetailBean.GameScoresBean.PlayerTwoScoresBean> playerTwoScores = score.getPlayerTwoScores();
                PlacePos oldPositionTwo = match.getMateTwo().getPosition();
                int overTwo = 0;
                for (NewQueryScoreResponse.DetailBean.GameScoresBean.PlayerTwoScoresBean playerTwScore : playerTwoScores) {
                    int number = playerTwScore.getPlayerNumber();// 运动员号码
                    PlayerInfo player = CommonPlayerPosUtils.getRealStagePlayer(match.getMateTwo(),number);
                    player.getPlayerScore().setOutSideBall(playerTwScore.getOutOfBounds()==1);
                    player.getPlayerScore().setTotalScore(playerTwScore.getPlayerGateScore());
                    int sum_over = 0;
                    for (Integer integer:playerTwScore.getPlayerGateScoreOfAdditions()) {
                        sum_over+=integer;
                    }
                    if(sum_over>0){
                        match.getOverTimeInfo().setStatus(match.getRace_status()!=RaceStatus.END?RaceStatus.GOING:RaceStatus.END);
                        overTwo += sum_over;
                        match.getOverTimeInfo().setScoreTwo(overTwo);
                        Log.e(GateTimeActivity.class.getSimpleName(), "updateMatchinfo: "+match.getOverTimeInfo().getScoreTwo());
                    }
                    player.getPlayerScore().setOverTimeScore(sum_over);//目前仅保留一局所有加时分的记录
                    player.getPlayerScore().setHighQualityBall(playerTwScore.getTwoStrickCnt());
                    player.setWarnCut(playerTwScore.getWarningCnt()); // 提醒次数
                    player.setObj(GateballScoreUtils.calculateGateParms(playerTwScore.getPlayerGateScore(),playerTwScore.getPlayerGateScoreOfAdditions()));
                    if((number) % 2 == 0 && oldPositionTwo != PlacePos.RIGHT){
                        match.getMateTwo().setPosition(PlacePos.RIGHT);
                    }
                    if((number) % 2 != 0 && oldPositionTwo != PlacePos.LEFT){
                        match.getMateTwo().setPosition(PlacePos.LEFT);
                    }
                    /**
                     * 更新备用信息
                     */
                    PlayerInfo substitute = CommonPlayerPosUtils.getPlayer(match,playerTwScore.getPlayerId());
                    // Same substitution handling as team one; a cloned substitute is added to team
                    // two.
                    if(substitute!=null && substitute.getPlayerId()!=player.getPlayerId()){
                        if(substitute.getBackUp().getTarget()!=-1){//已经有更换记录了
                            substitute=BeanUtils.deepCloneTo(substitute);
                            match.getMateTwo().getPlayers().add(substitute);
                        }
                        AlternateRecord ar = substitute.getBackUp();
                        ar.setTarget(player.getNumbers());
                        ar.setTargetId(player.getPlayerId());
                        //备用球员信息
                        player.getBackUp().setTargetId(substitute.getPlayerId());
                        player.getBackUp().setTarget(substitute.getNumbers());
                        PlayerScore substituteScore = substitute.getPlayerScore();
                        substituteScore.setTotalScore(player.getPlayerScore().getTotalScore());
                        substituteScore.setOverTimeScore(player.getPlayerScore().getOverTimeScore());
                        substituteScore.setEachOverTimeScore(player.getPlayerScore().getEachOverTimeScore());
                        substituteScore.setScores(player.getPlayerScore().getScores());
                        substitute.setPlayerScore(substituteScore);
                        substitute.setObj((GateParams) player.getObj());
                        player.setPlayerScore(new PlayerScore());
                        player.setObj(new GateParams());

                    }
                }
                /**
                 * 比赛结束
                 */
                if(match.getRace_status() ==RaceStatus.END) {
                    try {
                        // Only a tie on team totals asks the rule helper for a winner; winner 1 or
                        // 2 adds one point to the first listed player of that team, and the team
                        // totals stay unchanged.
                        if(match.getMateScoreOne().getTotalScore()==match.getMateScoreTwo().getTotalScore()){
                            int rule1 = GateballRuleUtils.getGateScoreWinner(match);
                            if(rule1==1){
                                int temp = match.getMateOne().getPlayers().get(0).getPlayerScore().getTotalScore();
                                match.getMateOne().getPlayers().get(0).getPlayerScore().setTotalScore(temp+1);
                            }
                            if(rule1==2){
                                int temp = match.getMateTwo().getPlayers().get(0).getPlayerScore().getTotalScore();
                                match.getMateTwo().getPlayers().get(0).getPlayerScore().setTotalScore(temp+1);
                            }
                        }
                    }catch (Exception ex){

                    }

                }
                // Player numbers and backup targets below the backup constant are moved onto the
                // team's side parity; numbers at or above it and targets of -1 are left alone.
                int sum = 0;
                for (PlayerInfo playerInfo:match.getMateOne().getPlayers()){
                    int backupTarget = playerInfo.getBackUp().getTarget();
                    int playerNumber = playerInfo.getNumbers();
                    // On the left side even numbers drop to odd, for example 2 becomes 1; on the
                    // right side odd numbers rise to even, so 1 becomes 2.
                    if(match.getMateOne().getPosition() == PlacePos.LEFT){
                        if(playerNumber%2 == 0 && playerNumber<Constants.ARG_GATE_BACKUP_PLAYER) {
                            playerNumber -= 1;
                            playerInfo.setNumbers(playerNumber);
                        }
                        if(backupTarget!= -1 && backupTarget%2 == 0 && backupTarget<Constants.ARG_GATE_BACKUP_PLAYER){
                            playerInfo.getBackUp().setTarget(backupTarget-1);
                        }
                    }else{
                        if(playerNumber%2 != 0 && playerNumber < Constants.ARG_GATE_BACKUP_PLAYER) {
                            playerNumber+=1;
                            playerInfo.setNumbers(playerNumber);
                        }
                        if(backupTarget != -1 && backupTarget%2 != 0 && backupTarget < Constants.ARG_GATE_BACKUP_PLAYER)
                            playerInfo.getBackUp().setTarget(backupTarget+1);
                    }
                    // The sum runs after renumbering and includes scores carried over to
                    // substitutes.
                    sum+=playerInfo.getPlayerScore().getTotalScore();
                }
                int sum_two = 0;
                for (PlayerInfo playerInfo:match.getMateTwo().getPlayers()){
                    int backupTarget = playerInfo.getBackUp().getTarget();
                    int playerNumber = playerInfo.getNumbers();
                    if(match.getMateTwo().getPosition() == PlacePos.LEFT){
                        if(playerNumber%2 == 0 && playerNumber<Constants.ARG_GATE_BACKUP_PLAYER){
                            playerNumber-=1;
                            playerInfo.setNumbers(playerNumber);
                        }
                        if(backupTarget!= -1 && backupTarget%2 == 0 && backupTarget<Constants.ARG_GATE_BACKUP_PLAYER)
                            playerInfo.getBackUp().setTarget(backupTarget-1);
                    }else{
                        if( playerNumber%2 != 0 && playerNumber < Constants.ARG_GATE_BACKUP_PLAYER) {
                            playerNumber+=1;
                            playerInfo.setNumbers(playerNumber);
                        }
                        if(backupTarget != -1 && backupTarget%2 != 0 && backupTarget < Constants.ARG_GATE_BACKUP_PLAYER)
                            playerInfo.getBackUp().setTarget(backupTarget+1);
                    }
                    sum_two+=playerInfo.getPlayerScore().getTotalScore();
                }
                // When players sum to less than the team total, the difference goes to the first
                // player: a team total of 10, a player sum of 7 and a first-player score of 2 give
                // 2 + 10 - 7 = 5. A sum above the total is left as is.
                int temp = match.getMateScoreOne().getTotalScore();
                if(sum< match.getMateScoreOne().getTotalScore()){
                    int temp1 = match.getMateOne().getPlayers().get(0).getPlayerScore().getTotalScore();
                    match.getMateOne().getPlayers().get(0).getPlayerScore().setTotalScore(temp-sum+temp1);
                }
                int temp_two = match.getMateScoreTwo().getTotalScore();
                if(sum_two< match.getMateScoreTwo().getTotalScore()){
                    int temp1 = match.getMateTwo().getPlayers().get(0).getPlayerScore().getTotalScore();
                    match.getMateTwo().getPlayers().get(0).getPlayerScore().setTotalScore(temp_two-sum_two+temp1);
                }
                // Stops after the one selected game.
                break;
            }

        }
        // The same instance that was passed in, now updated.
        return match;
    }

}
