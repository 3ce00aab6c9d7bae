/*
 * Rebuilds a MatchInfo from server responses, either from the full inning detail (resetMatchAll)
 * or from the end-of-match summary (resetMatchInfo). resetMatchAll runs in a fixed order: it
 * clamps and stores the current game number, then sets base and battle scores, then builds the
 * history of finished games, then restores ping-pong cards or tennis racket history. Later steps
 * read fields that earlier steps set. Both public methods change and return the same base object.
 * Any exception is logged and swallowed, so a failure can leave base partly updated.
 */
package com.bradador.scoreboardV2.commons.utils.common;

import android.util.Log;

import com.bradador.badminton.model.GameInningResponse;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.StringUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisBallUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRuleUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisScoreUtils;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.RaceType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonResetUtils {

  public static MatchInfo resetMatchAll(
      GameInningResponse resultResponse,
      MatchInfo base)
  {
    try
    {
      // Must run before resetHistoryData, which reads the cut game number back from base.
      int cutGameNum = resetPositionData(resultResponse, base);
      // Sets the config base scores that resetHistoryData copies into the total scores and into
      // the placeholder entry for the current game.
      resetBasicData(resultResponse, base);
      List<GameInningResponse.DetailBean.GameScoresBean> gameScores = resultResponse.getDetail().getGameScores();
      resetHistoryData(resultResponse, base, gameScores);
      if (base.getConfig().getRaceType() == RaceType.PINGPONG) {
        resetPingPongData(resultResponse, base);
      }
      if (base.getConfig().getRaceType() == RaceType.TENNIS) {
        // resetTennisData indexes base.getScores() by position in gameScores, so it depends on the
        // history list built just above.
        resetTennisData(base, gameScores, cutGameNum);
        TennisBallUtils.resetBallInfoForTennisDoSomething(base);
        if (TennisRuleUtils.isGameTieBreak(base)) {
          base.getOverTimeInfo().setStatus(RaceStatus.GOING);
        }
      }

    } catch (Exception e) {
      Log.e(CommonPlayerPosUtils.class.getSimpleName(), "resetMatchHistory: " + e.toString() ,e);
    }
    return base;
  }

  private static void resetBasicData(
      GameInningResponse resultResponse,
      MatchInfo base)
  {
    base.setScoreSeries(resultResponse.getDetail().getScoreSeries());
    // Negative game scores from the server are floored at 0 here, while resetHistoryData stores
    // the raw values as the init scores.
    base.getConfig().setBaseScoreOne(Math.max(resultResponse.getDetail().getGameScoreOne(), 0));
    base.getConfig().setBaseScoreTwo(Math.max(resultResponse.getDetail().getGameScoreTwo(), 0));
    base.setBattleScoreOne(resultResponse.getDetail().getBattleScoreOne());
    base.setBattleScoreTwo(resultResponse.getDetail().getBattleScoreTwo());
  }

  private static int resetPositionData(
          GameInningResponse resultResponse,
          MatchInfo base)
  {
    int gameSnOfPreStart = resultResponse.getDetail().getGameSnOfPreStart();
    // Clamps to the configured number of games: a pre-start number of 5 with 3 total games stores
    // 3.
    if (gameSnOfPreStart >= base.getConfig().getTotalMatchNums()) {
      gameSnOfPreStart = base.getConfig().getTotalMatchNums();
    }
    base.setCutGameNum(gameSnOfPreStart);
    return gameSnOfPreStart;
  }

  private static void resetHistoryData(
      GameInningResponse resultResponse,
      MatchInfo base,
      List<GameInningResponse.DetailBean.GameScoresBean> gameScores) {
    List<GameScoreInfo> tmpScores = new ArrayList<>();
    int counter1 = 0;
    int counter2 = 0;
    for (GameInningResponse.DetailBean.GameScoresBean gameScoreInfoData : gameScores) {
      // Only entries with status number 2 count toward the history and the match score. A drawn
      // game adds to neither counter.
      if (gameScoreInfoData.getScoreStatusNo() != 2) {
        continue;
      }
      GameScoreInfo scoreInfo = new GameScoreInfo();
      scoreInfo.setGameId(gameScoreInfoData.getGameId());
      scoreInfo.setScoreOne(gameScoreInfoData.getScoreOneX());
      scoreInfo.setScoreTwo(gameScoreInfoData.getScoreTwoX());
      tmpScores.add(scoreInfo);
      if (gameScoreInfoData.getScoreOneX() > gameScoreInfoData.getScoreTwoX()) {
        counter1 ++;
      }
      if (gameScoreInfoData.getScoreOneX() < gameScoreInfoData.getScoreTwoX()) {
        counter2 ++;
      }
    }
    base.getMateScoreOne().setMatchScore(counter1);
    base.getMateScoreTwo().setMatchScore(counter2);
    base.setMateOneInitScore(resultResponse.getDetail().getGameScoreOne());
    base.setMateTwoInitScore(resultResponse.getDetail().getGameScoreTwo());
    base.getMateScoreOne().setTotalScore(base.getConfig().getBaseScoreOne());
    base.getMateScoreTwo().setTotalScore(base.getConfig().getBaseScoreTwo());
    int cutNum = base.getCutGameNum();
    // When fewer entries qualify than the current game number, one extra entry is appended with
    // the match id and the base scores. For example, cut number 3 with two qualifying games adds a
    // third entry.
    if (tmpScores.size() < cutNum) {
      GameScoreInfo scoreInfo = new GameScoreInfo();
      scoreInfo.setGameId(base.getMatchid());
      scoreInfo.setScoreOne(base.getConfig().getBaseScoreOne());
      scoreInfo.setScoreTwo(base.getConfig().getBaseScoreTwo());
      tmpScores.add(scoreInfo);
    }
    // An empty list leaves the existing scores on base unchanged.
    if (!tmpScores.isEmpty()) {
      base.setScores(tmpScores);
    }
  }

  private static void resetPingPongData(
      GameInningResponse resultResponse,
      MatchInfo base)
  {
    if (resultResponse.getDetail().getSportTypeExtends() != null) {
      List<PlayerInfo> mates1 = base.getMateOne().getPlayers();
      List<PlayerInfo> mates2 = base.getMateTwo().getPlayers();
      List<GameInningResponse.DetailBean.SportTypeExtendsBean.MatchPlayerCardsBean> matchPlayerCards = resultResponse.getDetail().getSportTypeExtends().getMatchPlayerCards();
      if (matchPlayerCards != null) {
        // Each card record is matched by player id against both sides. Any positive count sets the
        // matching cut field to 999, and the yellow-red count sets both red-yellow fields.
        for (GameInningResponse.DetailBean.SportTypeExtendsBean.MatchPlayerCardsBean data : matchPlayerCards) {
          int playerId = data.getPlayerId();
          for (PlayerInfo playerInfo : mates1) {
            if (playerInfo.getPlayerId() != playerId) {
              continue;
            }
            if (data.getWhiteCardCnt() > 0) {
              playerInfo.setWhiteBrandCut(999);
            }
            if (data.getYellowCardCnt() > 0) {
              playerInfo.setYellowBrandCut(999);
            }
            if (data.getYellowRedCardCnt() > 0) {
              playerInfo.setRedYellowBrand1Cut(999);
            }
            if (data.getYellowRedCardCnt() > 0) {
              playerInfo.setRedYellowBrand2Cut(999);
            }
          }
          for (PlayerInfo playerInfo : mates2) {
            if (playerInfo.getPlayerId() != playerId) {
              continue;
            }
            if (data.getWhiteCardCnt() > 0) {
              playerInfo.setWhiteBrandCut(999);
            }
            if (data.getYellowCardCnt() > 0) {
              playerInfo.setYellowBrandCut(999);
            }
            if (data.getYellowRedCardCnt() > 0) {
              playerInfo.setRedYellowBrand1Cut(999);
            }
            if (data.getYellowRedCardCnt() > 0) {
              playerInfo.setRedYellowBrand2Cut(999);
            }
          }
        }
      }
    }
  }

  private static void resetTennisData(
      MatchInfo base,
      List<GameInningResponse.DetailBean.GameScoresBean> gameScores,
      int cutGameNum)
  {
    // base.getScores().get(i) assumes the i-th server game lines up with the i-th history entry.
    for (int i = 0; i < gameScores.size(); i++) {
      // 重置tennis的局分数据及拍子分
        GameInningResponse.DetailBean.GameScoresBean raceInfo = gameScores.get(i);
        List<GameInningResponse.DetailBean.GameScoresBean.RacketsBean> rackets = raceInfo.getRackets();
        if (rackets != null) {
          // Position history is cleared for each game that has rackets, so after the loop it holds
          // only the locations of the last such game.
          base.getBallInfo().getPosHistory().clear();
          for (GameInningResponse.DetailBean.GameScoresBean.RacketsBean racketsBean : rackets) {
            try {
              int racketNum = racketsBean.getRacketNum();
              int gameId = racketsBean.getId();
              // Both scores are converted in the same mode: the flag is true whenever either raw
              // score is not a normal tennis score.
              int scoreOne = TennisScoreUtils.convertFromDisplayScore(racketsBean.getScoreOne(),
                      (TennisScoreUtils.isTennisNormalScore(racketsBean.getScoreOne()) && TennisScoreUtils.isTennisNormalScore(racketsBean.getScoreTwo())) ? false : true);
              int scoreTwo = TennisScoreUtils.convertFromDisplayScore(racketsBean.getScoreTwo(),
                      (TennisScoreUtils.isTennisNormalScore(racketsBean.getScoreOne()) && TennisScoreUtils.isTennisNormalScore(racketsBean.getScoreTwo())) ? false : true);
              Log.e(CommonPlayerPosUtils.class.getSimpleName(), "resetMatchHistory: " + scoreOne + "/" + scoreTwo);
              // Each racket overwrites this value, so the last racket decides it. A racket with
              // status 2 moves the number on to the next racket.
              base.setCutRacketNum(racketsBean.getScoreStatus() == 2 ? racketNum + 1 : racketNum);
              RacketGameScoreInfo racketScoreInfo = new RacketGameScoreInfo();
              racketScoreInfo.setGameId(gameId);
              racketScoreInfo.setRacketNum(racketNum);
              racketScoreInfo.setScoreOne(scoreOne);
              racketScoreInfo.setScoreTwo(scoreTwo);
              // Only status-2 rackets are recorded in the game's racket map, keyed by racket
              // number, so a repeated number replaces the earlier entry.
              if (racketsBean.getScoreStatus() == 2) {
                base.getScores().get(i).getRacketGameScoreInfoMaps().put(racketNum, racketScoreInfo);
              }
              Map<String, String> locationMap = racketsBean.getLocationMap();
              for (String j : locationMap.keySet()) {
                if (!base.getBallInfo().getPosHistory().containsKey(racketNum)) {
                  base.getBallInfo().getPosHistory().put(racketNum, new HashMap<>());
                }
                // Values pass through convertEmptyString before parsing. A value that still fails
                // to parse is caught below and skips only the rest of this racket.
                base.getBallInfo().getPosHistory().get(racketNum).put(j, Integer.parseInt(StringUtils.convertEmptyString(locationMap.get(j))));
              }
            }catch (Exception e){
              Log.e(CommonPlayerPosUtils.class.getSimpleName(), "resetMatchHistory: " + e.toString() ,e);
            }
          }
        }
        // Checked for every game, so the last game in the list decides whether the racket state
        // ends reset to READY and racket 1.
        if (raceInfo.getOrder() != cutGameNum) {
          // 第几局不是这局
          base.setRacket_status(RaceStatus.READY);
          base.setCutRacketNum(1);
        }
    }
  }

  public static MatchInfo resetMatchInfo(
      ScoreEndResponse.DetailBean response,
      MatchInfo base)
  {
    try {
      if (!StringUtils.isEmpty(response.getContestTag())) {
        base.getItemInfo().setContestTag(response.getContestTag());
      }
      // A non-numeric score throws here and is logged below, leaving base with at most the contest
      // tag changed.
      int scoreOne = Integer.parseInt(response.getScoreOne());
      int scoreTwo = Integer.parseInt(response.getScoreTwo());

      base.getMateScoreOne().setMatchScore(scoreOne);
      base.getMateScoreTwo().setMatchScore(scoreTwo);
      // Tennis keeps its existing game list. Other sports rebuild the list in place from the
      // response, using each game's order as its id.
      if (base.getConfig().getRaceType() != RaceType.TENNIS) {
        List<GameScoreInfo> scoreInfos = base.getScores();
        scoreInfos.clear();
        for (ScoreEndResponse.DetailBean.GameScoresBean gameScoreInfoData : response.getGameScores()) {
          int gameId = gameScoreInfoData.getOrder();
          int _scoreOne = gameScoreInfoData.getScoreOne();
          int _scoreTwo = gameScoreInfoData.getScoreTwo();
          GameScoreInfo scoreInfo = new GameScoreInfo();
          scoreInfo.setGameId(gameId);
          scoreInfo.setScoreOne(_scoreOne);
          scoreInfo.setScoreTwo(_scoreTwo);
          scoreInfos.add(scoreInfo);
        }
        // The ball's player number is reset to 0 only in this non-tennis branch.
        base.getBallInfo().setPlayerNum(0);
        base.setScores(scoreInfos);
      }
    }catch (Exception e){
      Log.e(CommonPlayerPosUtils.class.getSimpleName(), "resetMatchInfo: " + e.toString() ,e);
    }
    return base;
  }


}
