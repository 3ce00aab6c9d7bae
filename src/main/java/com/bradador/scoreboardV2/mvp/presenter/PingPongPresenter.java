/*
 * Drives the table tennis scoreboard screen. It passes most actions to a bound PingPong protocol
 * object and applies some game rules itself to the MatchInfo returned by protocol.getMatch(),
 * which every method reads and changes in place. bindProtocol must run before any other method,
 * because each one goes through protocol. A point runs through addScore: it checks the limit
 * rules, either swaps sides in the deciding game or recalculates positions, credits the score
 * through the protocol, then checks the limits again and shows a hint. Between games,
 * increaseHistoryScore records the finished game and credits its winner, and readyForNext resets
 * scores, the undo stack and singles positions for the next game.
 */
package com.bradador.scoreboardV2.mvp.presenter;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.bradador.badminton.utils.FastJsonUtil;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.badminton.utils.ToastUtils;
import com.bradador.scoreboardV2.business.api.IApiListener;
import com.bradador.scoreboardV2.business.rule.limit.PingPongLimit;
import com.bradador.scoreboardV2.business.sports.PingPong;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.Error;
import com.bradador.scoreboardV2.commons.utils.VibrateUtil;
import com.bradador.scoreboardV2.commons.utils.common.CommonConstants;
import com.bradador.scoreboardV2.commons.utils.common.CommonEventNotify;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.commons.utils.common.CommonTextUtils;
import com.bradador.scoreboardV2.model.ActionsInfo;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.IBallInfo;
import com.bradador.scoreboardV2.model.IMateInfo;
import com.bradador.scoreboardV2.model.IMateScore;
import com.bradador.scoreboardV2.model.IPlayerId;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.FightType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PingPongPresenter implements IPPingPong {

    /**
     * Set only through bindProtocol. The constructor leaves it null, so any call made before
     * binding throws.
     */
    private PingPong protocol;
    /**
     * Needed for toasts, vibration and runOnUiThread, so it must be an Activity and not a plain
     * Context.
     */
    private Activity  context;

    public PingPongPresenter(Activity context){
          this.context = context;
    }

    public void bindProtocol(PingPong protocol){
        this.protocol = protocol;
    }

    @Override
    public void prepareMatch(IApiListener listener) {
        this.protocol.prepareMatch(listener);
    }

    @Override
    public void beginMatch(IApiListener listener) {
        this.protocol.beginMatch(listener);
    }

    /**
     * The tie check runs only when eventId is not an injury give-up and PingPongLimit says the
     * limit rule applies. A tied score then shows a toast and returns without calling
     * protocol.endGame, so the game stays open; an injury give-up always ends it.
     */
    @Override
    public void endGame(int eventId,IApiListener mListener) {
        MatchInfo matchInfo = getMatchInfo();
        if(eventId!=Constants.EVENT_INJURE_GIVEUP){
            if(PingPongLimit.isNeedCheckLimitRule(matchInfo)){
                if(PingPongLimit.isSameScore(matchInfo)){
                    ToastUtils.showToast(context, Error._message(Error.MATCH_END_SAMESCORE));
                    return;
                }
            }
        }
        this.protocol.endGame(eventId,mListener);
    }

    /**
     * Returns true when no more scoring should happen: the game is already over, the protocol
     * rejects the point, or an exception occurs. It returns false when play can go on. The limit
     * is checked both before and after the point, so a game that is already over gets no point
     * added but still shows the hint.
     */
    @Override
    public boolean addScore(int mateId) {
        try {
            MatchInfo matchInfo = getMatchInfo();
            //判断比赛有没有结束
            boolean checkPingpongLimit = checkPingpongLimit();
            if(!checkPingpongLimit) {
                // 决胜局中一方分数到5分时，自动换边
                int matchNums = matchInfo.getConfig().getTotalMatchNums();
                int currentIndex = matchInfo.getCutGameNum();

                // Uses the totals from before this point is added. The scorer must be at 4 and the
                // other side below 5, so this point is the first to reach 5. Example: team one 4,
                // team two 3, mateId 1 gives true; team one 4, team two 5 gives false.
                boolean shouldSwapSide = false;
                if (mateId == 1) {
                    shouldSwapSide = matchInfo.getMateScoreOne().getTotalScore() == 4 && matchInfo.getMateScoreTwo().getTotalScore() < 5;
                } else if (mateId == 2) {
                    shouldSwapSide = matchInfo.getMateScoreTwo().getTotalScore() == 4 && matchInfo.getMateScoreOne().getTotalScore() < 5;
                }

                // Applies only to the last game of a match with more than two games, for example
                // cutGameNum 5 in a five-game match. Any other point takes the calculatePosition
                // branch instead.
                if (matchNums > 2 && currentIndex == matchNums && shouldSwapSide) {
                    // 自动换边
                    protocol.exchangePositionForDetermine();
                    // Runs on the UI thread, so the Handler made inside binds to the main looper.
                    // The vibration is started with repeat argument 0, and the delayed call
                    // cancels it after 5 seconds.
                    context.runOnUiThread(() -> {
                        ToastUtils.showToastLong(context, "当前为最后一局，且分数已到5分，已自动交换场地！");
                        //增加震动提醒
                        VibrateUtil.vibrate(context, new long[]{500, 500, 500, 500, 500, 500}, 0);
                        new Handler().postDelayed(() -> {
                            //取消震动
                            VibrateUtil.virateCancle(context);
                        }, 5 * 1000);
                    });
                }else{
                    // Only runs when no side swap happened, so positions are never both swapped
                    // and recalculated for the same point.
                    protocol.calculatePosition(mateId);
                }

                //加分的球员需拿到球
                int addScore = matchInfo.getConfig().getAddScore();
                // The credited player is the one at LEFT_BOTTOM when the scoring team is on the
                // LEFT side, otherwise the one at RIGHT_TOP. If no player is there, getPlayerId
                // throws, and the catch returns true.
                PlayerInfo scorePlayerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, mateId ==1?(matchInfo.getMateOne().getPosition()==PlacePos.LEFT?PlacePos.LEFT_BOTTOM:PlacePos.RIGHT_TOP):(matchInfo.getMateTwo().getPosition()==PlacePos.LEFT?PlacePos.LEFT_BOTTOM:PlacePos.RIGHT_TOP));
                int addScoreCode = protocol.addScore(mateId,scorePlayerInfo.getPlayerId(),addScore);
                // Only these two codes stop the method early with a toast. Any other code falls
                // through to the second limit check.
                if (addScoreCode == Error.MATCH_ALREADY_DONE || addScoreCode == Error.MATCH_DATA_ERROR) {
                    ToastUtils.showToast(this.context, Error._message(addScoreCode));
                    return true;
                }
            }
            // Checked again so the return value reflects the score after this point, for example a
            // point that takes a side to the limit.
            checkPingpongLimit = checkPingpongLimit();
            //显示提示信息
            String desc = CommonTextUtils.getToastDescHint(matchInfo);
            if(!StringUtils.isEmpty(desc)){
                ToastUtils.showToast(this.context,desc);
            }

            if(checkPingpongLimit){
                return true; //如果比赛结束，不能继续加分
            }
        }catch (Exception e){
            Log.e(BadmintonPresenter.class.getSimpleName(),"addScore: "+e.toString(),e);
            return true;
        }
        return false;
    }

    @Override
    public void restoreScore() {
        this.protocol.restoreScore();
    }

    /**
     * Resets the match to READY with both running totals at 0 and the undo stack cleared, so undo
     * cannot cross into the previous game.
     */
    @Override
    public void readyForNext() {
        MatchInfo matchInfo = getMatchInfo();
        //更新状态
        matchInfo.setRace_status(RaceStatus.READY);

        //计分器归零
        matchInfo.getMateScoreOne().setTotalScore(0);
        matchInfo.getMateScoreTwo().setTotalScore(0);
        //清空操作之前保存的记录
        protocol.clearStack();

        //保存历史分数
        List<GameScoreInfo> scoreInfos = matchInfo.getScores();
        int cutGameNum = matchInfo.getCutGameNum();
        // Appends at most one placeholder (gameId 0, score 0:0) per call. Example: cutGameNum 3
        // with one stored game gives two entries. increaseHistoryScore later overwrites this slot,
        // because it sits at index cutGameNum-1.
        if(scoreInfos.size()<cutGameNum){
            GameScoreInfo gameScoreInfo = new GameScoreInfo();
            gameScoreInfo.setGameId(0);
            gameScoreInfo.setScoreOne(0);
            gameScoreInfo.setScoreTwo(0);
            scoreInfos.add(gameScoreInfo);
        }
        // Position and serve reset happen for singles only, and change notification is sent only
        // in this branch. The team on the LEFT side moves to LEFT_BOTTOM and the other team to
        // RIGHT_TOP. If neither team is LEFT, positions stay as they are and mateNum stays -1.
        if(matchInfo.getConfig().getFightType() == FightType.SINGLE){
            IMateInfo mateOne = matchInfo.getMateOne();
            IMateInfo mateTwo = matchInfo.getMateTwo();
            int mateNum = -1;
            if(mateOne.getPosition() == PlacePos.LEFT){
                mateOne.getPlayers().get(0).setPosition(PlacePos.LEFT_BOTTOM);
                mateOne.setLastAcePosition(PlacePos.LEFT_BOTTOM);
                mateTwo.getPlayers().get(0).setPosition(PlacePos.RIGHT_TOP);
                mateTwo.setLastAcePosition(PlacePos.RIGHT_TOP);
                mateNum = mateTwo.getMateOneOrTwo();
            }else{
                if(mateTwo.getPosition() == PlacePos.LEFT){
                    mateTwo.getPlayers().get(0).setPosition(PlacePos.LEFT_BOTTOM);
                    mateTwo.setLastAcePosition(PlacePos.LEFT_BOTTOM);
                    mateOne.getPlayers().get(0).setPosition(PlacePos.RIGHT_TOP);
                    mateOne.setLastAcePosition(PlacePos.RIGHT_TOP);
                    mateNum = mateOne.getMateOneOrTwo();
                }
            }
            //球权恢复至右上位置
            PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, PlacePos.RIGHT_TOP);
            if(playerInfo!=null){
                IBallInfo ballInfo = matchInfo.getBallInfo();
                ballInfo.setMateOneOrTwo(mateNum);
                ballInfo.setPlayerId(playerInfo.getPlayerId());
                ballInfo.setPosition(playerInfo.getPosition());
                ballInfo.setMateNum(0);
                ballInfo.setPlayerNum(0);
            }
            CommonEventNotify.notifyMatchInfoChanged();
        }
    }

    /**
     * Marks the given player's team as waived, sets its total and overtime total to 0 and gives
     * the opponent 21. increaseHistoryScore then records the game and credits the opponent a game
     * win, since 21 beats 0. The protocol is told only when callback is non-null.
     */
    @Override
    public void singleGiveUp(int playerId,IApiListener callback) {
        try{
            MatchInfo matchInfo = getMatchInfo();
            PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(matchInfo, (playerId));
            if (playerInfo.getPlayerScore() != null) {
                //是否需要更新单方得分？更新为比赛局数总分（xx：21）
                playerInfo.getPlayerScore().setTotalScore(0);
            }
            //棄權方總局分數為0，對方總局分數為21分
            int mateId = playerInfo.getMateOneOrTwo();
            IMateScore teamOne = matchInfo.getMateScoreOne();
            IMateScore teamTwo = matchInfo.getMateScoreTwo();
            // The first branch compares mateId with team one's getMateTeamOneOrTwo, and the second
            // compares it with team two's getMateOneOrTwo.
            if(mateId == matchInfo.getMateOne().getMateTeamOneOrTwo()){
                matchInfo.getMateOne().setWaiver(true);
                teamOne.setTotalScore(0);
                teamOne.setTotalOverTimeScore(0);
                teamTwo.setTotalScore(21);
            }
            if(mateId ==  matchInfo.getMateTwo().getMateOneOrTwo()){
                matchInfo.getMateTwo().setWaiver(true);
                teamTwo.setTotalScore(0);
                teamTwo.setTotalOverTimeScore(0);
                teamOne.setTotalScore(21);
            }
            //添加分數到歷史數據
            this.increaseHistoryScore();
            if(callback!=null){
                protocol.singleGiveUpBeforeMatch(callback);
            }
        }catch (Exception e) {
            Log.e(BadmintonPresenter.class.getSimpleName(), "singleGiveUp: " + e.toString(), e);
        }
    }

    @Override
    public void addEvent(PlayerInfo playerInfo, int eventId, IApiListener mListener) {
        this.protocol.addEvent(playerInfo,eventId,mListener);
    }

    /**
     * Appends one timestamped entry to the match action list. A null player is stored as name "--"
     * with id and number -1. Exceptions are only logged, so a failed entry is silently dropped.
     */
    @Override
    public void addActionHistory(int msgId, int type, PlayerInfo playerInfo) {
        try {
            ActionsInfo actionsInfo = new ActionsInfo();
            actionsInfo.setMsgId(msgId);
            actionsInfo.setMsgType(type);
            actionsInfo.setMsgTimestamp(System.currentTimeMillis());
            if(playerInfo==null){
                actionsInfo.setPlayerName("--");
                actionsInfo.setPlayerId(-1);
                actionsInfo.setNumber(-1);
            }else{
                actionsInfo.setPlayerName(playerInfo.getName());
                actionsInfo.setPlayerId(playerInfo.getPlayerId());
                actionsInfo.setNumber(playerInfo.getNumbers());
            }
            getMatchInfo().getActions().add(actionsInfo);
        } catch (Exception e) {
            Log.e(BadmintonPresenter.class.getSimpleName(),"addActionHistory: "+e.toString(),e);
        }
    }

    @Override
    public void notifyDataToWeb(boolean isServer) {
        this.protocol.notifyWebWithScoreStep(isServer);
    }

    /**
     * Only the warm-start and warm-end status values do anything; any other status is ignored.
     * Both protocol calls get a null listener.
     */
    @Override
    public void notifyWarmStart(int status, long time) {
        if(status == Constants.MATCH_WARM_START){
            protocol.startWarm(time,null);
        }
        if(status == Constants.MATCH_WARM_END){
            protocol.endWarm(null);
        }
    }

    @Override
    public void exchangeTeamSide() {
        protocol.switchSportSide();
    }
    /**
     * Returns true when no player stands at placePos, and changes nothing then. Otherwise only the
     * ball holder's playerId is updated.
     */
    @Override
    public boolean exchangeBallPosition(PlacePos placePos) {
        PlayerInfo playerInfo = CommonPlayerPosUtils.getPlayer(getMatchInfo(), placePos);
        if(playerInfo==null){
            return true;
        }
        getMatchInfo().getBallInfo().setPlayerId(playerInfo.getPlayerId());
        return false;
    }

    /**
     * Built once on first use by exchangePlayerPosition and reused after that. They list the four
     * place values on each side of the table.
     */
    private List<PlacePos> leftPos = null;
    private List<PlacePos> rightPos = null;
    @Override
    public boolean exchangePlayerPosition(PlacePos fromPos, int sourcePlayerId) {
        try {
            if(leftPos==null){
                leftPos = new ArrayList<>();
                leftPos.add(PlacePos.LEFT);
                leftPos.add(PlacePos.LEFT_TOP);
                leftPos.add(PlacePos.LEFT_BOTTOM);
                leftPos.add(PlacePos.LEFT_BACK);
            }
            if(rightPos==null){
                rightPos = new ArrayList<>();
                rightPos.add(PlacePos.RIGHT);
                rightPos.add(PlacePos.RIGHT_TOP);
                rightPos.add(PlacePos.RIGHT_BOTTOM);
                rightPos.add(PlacePos.RIGHT_BACK);
            }
            PlayerInfo sourcePlayer = CommonPlayerPosUtils.getPlayer(getMatchInfo(), sourcePlayerId);
            if(sourcePlayer==null){
                return true;
            }
            Log.d(PingPongPresenter.class.getSimpleName(),"手势交换队员(touch): "+FastJsonUtil.toJson(sourcePlayer));
            PlacePos targetPos = sourcePlayer.getPosition();
            // A drop is rejected if it crosses to the other side of the table. A player whose
            // position is in neither list skips this side check.
            if(leftPos.contains(targetPos)){
                if(rightPos.contains(fromPos)){
                    return true; //手势错误，不满足交换位置
                }
            }else{
                //左队  右队位置
                if(rightPos.contains(targetPos)){
                    if(leftPos.contains(fromPos)){
                        return true; //手势错误，不满足交换位置
                    }
                }
            }
            Log.d(PingPongPresenter.class.getSimpleName(),"同边判定通过...");
            //判断位置
            if(targetPos==fromPos){
                return true; //原始位置，判定交换失败
            }
            Log.d(PingPongPresenter.class.getSimpleName(),"原始位置判定通过...");
            PlayerInfo targetPlayer = CommonPlayerPosUtils.getPlayer(getMatchInfo(), fromPos);
            if(targetPlayer==null){
                return true;
            }
            Log.d(PingPongPresenter.class.getSimpleName(),"手势交换队员(target): "+FastJsonUtil.toJson(targetPlayer));
            // Players can only swap with a teammate. Example: a player from team 1 dropped on a
            // team 2 player is rejected.
            if(targetPlayer.getMateOneOrTwo()!=sourcePlayer.getMateOneOrTwo()){
                return true;
            }
            Log.d(PingPongPresenter.class.getSimpleName(),"同Team判定通过...");
            //交换位置
            targetPlayer.setPosition(targetPos);
            sourcePlayer.setPosition(fromPos);
            //如果球权的是一方的人需要同步更新球权位置
            IPlayerId ballInfo = getMatchInfo().getBallInfo();
            PlacePos ballPlacepos = CommonPlayerPosUtils.getPlacepos(ballInfo.getPlayerId(), getMatchInfo());
            PlacePos partnerPos = CommonConstants.PLACE_POS_PARTNER_MAP.get(ballPlacepos);
            PlayerInfo partnerPlayer = CommonPlayerPosUtils.getPlayer(getMatchInfo(), partnerPos);
            Set<Integer> playerIds = new HashSet<>();
            playerIds.add(ballInfo.getPlayerId());
            playerIds.add(partnerPlayer.getPlayerId());
            if(playerIds.contains(sourcePlayer.getPlayerId())){
                ballInfo.setPlayerId(partnerPlayer.getPlayerId());
            }
            Log.d(PingPongPresenter.class.getSimpleName(),"球位置更新成功！");
            CommonEventNotify.notifyMatchInfoChanged();
            return false;
        }catch (Exception e){
            Log.e(PingPongPresenter.class.getSimpleName(),"手势交换队员异常: "+e.toString(),e);
            return true;
        }
    }

    /**
     * True means the game is over. That happens when the limit rule applies and either side meets
     * the limit score (any result other than LIMIT_BOTH_NOT_SATISFY), or when a side reaches the
     * max score and the exceed-win check also passes. Otherwise it returns false, including when
     * no limit rule applies.
     */
    @Override
    public boolean checkPingpongLimit() {
        MatchInfo matchInfo = getMatchInfo();
        boolean needCheckLimitRule = PingPongLimit.isNeedCheckLimitRule(matchInfo);
        if(needCheckLimitRule){
            if(PingPongLimit.hasLimitScore(matchInfo)){
                int satisfyLimitScore = PingPongLimit.isSatisfyLimitScore(matchInfo);
                if(satisfyLimitScore != Constants.LIMIT_BOTH_NOT_SATISFY){
                    return true;
                }
            }
            if(PingPongLimit.hasMaxScore(matchInfo)){
                int satisfyMaxScore = PingPongLimit.isSatisfyMaxScore(matchInfo);
                if(satisfyMaxScore!=Constants.LIMIT_BOTH_NOT_SATISFY){
                    if(PingPongLimit.isSatisfyExceedWinScore(matchInfo)){
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void exitRecord(IApiListener callback) {
        this.protocol.exitRecord(getMatchInfo(),callback);
    }

    @Override
    public void updateRaceStatus(RaceStatus raceStatus) {
        MatchInfo matchInfo = getMatchInfo();
        // Writes only when the status actually changes.
        if(matchInfo.getRace_status()!=raceStatus){
            getMatchInfo().setRace_status(raceStatus);
        }
    }

    /**
     * The game number and game id are kept equal; both become the old number plus 1.
     */
    @Override
    public void increaseCutGameNum() {
        MatchInfo matchInfo = getMatchInfo();
        int cutGameNum = matchInfo.getCutGameNum()+1;
        matchInfo.setCutGameNum(cutGameNum);
        matchInfo.setCutGameId(cutGameNum);
    }

    /**
     * Records the current game's totals in the score history and gives the winner one more game
     * win. It runs at most once per game: if an entry already has gameId equal to cutGameNum, it
     * returns before any counts change.
     */
    @Override
    public void increaseHistoryScore() {
        try{
            MatchInfo matchInfo = getMatchInfo();
            int teamOneWinNums = matchInfo.getMateScoreOne().getMatchScore();
            int teamTwoWinNums = matchInfo.getMateScoreTwo().getMatchScore();
            int teamOneScore = matchInfo.getMateScoreOne().getTotalScore();
            int teamTwoScore = matchInfo.getMateScoreTwo().getTotalScore();
            int cutGameNum = matchInfo.getCutGameNum();
            List<GameScoreInfo> scores = matchInfo.getScores();
            for(GameScoreInfo score:scores){
                if(score.getGameId() == cutGameNum){
                    return;
                }
            }
            if(scores.isEmpty()){
                List<GameScoreInfo> newScore = new ArrayList<>();
                GameScoreInfo gameScoreInfo = new GameScoreInfo();
                gameScoreInfo.setGameId(cutGameNum);
                gameScoreInfo.setScoreOne(teamOneScore);
                gameScoreInfo.setScoreTwo(teamTwoScore);
                newScore.add(gameScoreInfo);
                matchInfo.setScores(newScore);
            }else{
                // Reuses the slot at index cutGameNum-1 when it exists, for example a placeholder
                // added by readyForNext, and otherwise appends. Example: cutGameNum 2 with two
                // stored entries overwrites the second one; with one entry it appends.
                if((cutGameNum-1)<scores.size()){
                    GameScoreInfo gameScoreInfo = scores.get(cutGameNum - 1);
                    gameScoreInfo.setGameId(cutGameNum);
                    gameScoreInfo.setScoreOne(teamOneScore);
                    gameScoreInfo.setScoreTwo(teamTwoScore);
                }else{
                    GameScoreInfo gameScoreInfo = new GameScoreInfo();
                    gameScoreInfo.setGameId(cutGameNum);
                    gameScoreInfo.setScoreOne(teamOneScore);
                    gameScoreInfo.setScoreTwo(teamTwoScore);
                    matchInfo.getScores().add(gameScoreInfo);
                }
            }
            // A tied game, for example 0:0, credits no one, because neither strict comparison
            // holds.
            if(teamOneScore > teamTwoScore){
                matchInfo.getMateScoreOne().setMatchScore(teamOneWinNums+1);
            }
            if(teamTwoScore>teamOneScore){
                matchInfo.getMateScoreTwo().setMatchScore(teamTwoWinNums+1);
            }
        }catch (Exception e){
            Log.e(BadmintonPresenter.class.getSimpleName(), "readd game score info to history failed!", e);
        }
    }

    /**
     * Nothing is cached: each call returns the protocol's current match object, so every change
     * made here goes straight into the protocol's state.
     */
    @Override
    public MatchInfo getMatchInfo() {
        return this.protocol.getMatch();
    }
}
