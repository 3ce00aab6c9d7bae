/*
 * Checks table tennis rules through a PingPong sport bound to a PingPongPresenter, built from the
 * same row JSON that the badminton tests use, and checks tennis rules on a MatchInfo that
 * TennisMatchInfoFactory builds with no presenter. The table tennis tests score through addScore
 * or set totals and ask checkPingpongLimit. The tennis tests set point totals directly and query
 * TennisScoreUtils and TennisRuleUtils. PingPongScoreActivity.EXCHANGE_BALL_COUNT is static and
 * shared by every test, so it is reset after each one.
 */
package com.bradador.scoreboardV2.business.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.scoreboardV2.commons.utils.factory.TennisMatchInfoFactory;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisRuleUtils;
import com.bradador.scoreboardV2.commons.utils.tennis.TennisScoreUtils;
import com.bradador.scoreboardV2.model.GameScoreInfo;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.RacketGameScoreInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.model.enums.TennisType;
import com.bradador.scoreboardV2.mvp.presenter.PingPongPresenter;
import com.bradador.scoreboardV2.mvp.view.PingPongScoreActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Table tennis serve changes (every 2 points, every point under the expedite system) through the sport and its
 * presenter, and tennis scoring (0/15/30/40/AD/G, games to a set, the tie-break at 6:6) through its rule utils.
 */
@RunWith(StandInTestRunner.class)
public class RacketRulesTest {

    /**
     * The same keys and values as the badminton presenter setup: the row, a limit that checks
     * scores, and race type "1".
     */
    private static Bundle extras(GameScoreListResponse.DetailBean.RowsBean row) {
        Bundle extras = new Bundle();
        extras.putSerializable("key_data_source", row);
        MatchLimit limit = new MatchLimit();
        limit.setNeedCheckScore(true);
        extras.putSerializable("key_race_limit", limit);
        extras.putString("key_race_type", "1");
        return extras;
    }

    /**
     * Reuses the badminton row, so the series starts at a goal of 21 and a cap of 30 unless a test
     * overrides them.
     */
    private static PingPongPresenter pingPong(long matchId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PingPong sport = new PingPong(activity,
                extras(BadmintonRulesTest.row(matchId, BadmintonRulesTest.SINGLES, 1)), APIType.API_RACE);
        PingPongPresenter presenter = new PingPongPresenter(activity);
        presenter.bindProtocol(sport);
        presenter.getMatchInfo().setRace_status(RaceStatus.GOING);
        return presenter;
    }

    /**
     * The expedite test sets the static serve count to 1. Without this reset, every test that runs
     * afterwards in the same JVM would change the serve after each point.
     */
    @After
    public void normalServes() {
        PingPongScoreActivity.EXCHANGE_BALL_COUNT = 2;
    }

    @Test
    public void tableTennisServeChangesEveryTwoPointsOrEveryPointUnderExpedite() {
        PingPongPresenter p = pingPong(9201);
        MatchInfo m = p.getMatchInfo();
        // The opening server is read before any point, so that the following serves can be
        // compared against it.
        int first = m.getBallInfo().getPlayerId();
        p.addScore(1);                                         // 1:0 same server
        assertEquals(first, m.getBallInfo().getPlayerId());
        // Two points have been played, 1:0 then 1:1, so the serve moves to the other player.
        p.addScore(2);                                         // 1:1 two serves done: over to the other player
        int second = m.getBallInfo().getPlayerId();
        assertTrue(second != first);
        p.addScore(2);
        assertEquals(second, m.getBallInfo().getPlayerId());
        p.addScore(1);                                         // 2:2 back to the first server
        assertEquals(first, m.getBallInfo().getPlayerId());

        // Changed in the middle of the game: the count now applies from the next point, so each
        // point hands the serve over.
        PingPongScoreActivity.EXCHANGE_BALL_COUNT = 1;         // expedite system (or deuce): one serve each
        p.addScore(1);
        assertEquals(second, m.getBallInfo().getPlayerId());
        p.addScore(1);
        assertEquals(first, m.getBallInfo().getPlayerId());
    }

    @Test
    public void tableTennisGameEndsAtElevenTwoClearOrAtTheCap() {
        PingPongPresenter p = pingPong(9204);
        // Overrides the row's 21 and 30 so that the checks below run against a goal of 11 and a
        // cap of 15.
        p.getMatchInfo().getScoreSeries().setScoreGoal(11);
        p.getMatchInfo().getScoreSeries().setScoreLimit(15);
        MatchInfo m = p.getMatchInfo();
        // Totals are set directly, and checkPingpongLimit judges the current totals without any
        // point being played.
        m.getMateScoreOne().setTotalScore(10);
        m.getMateScoreTwo().setTotalScore(9);
        assertFalse(p.checkPingpongLimit());
        m.getMateScoreOne().setTotalScore(11);                 // 11:9
        assertTrue(p.checkPingpongLimit());
        m.getMateScoreTwo().setTotalScore(10);                 // 11:10, deuce: two clear needed
        assertFalse(p.checkPingpongLimit());
        m.getMateScoreTwo().setTotalScore(11);
        // 13:11 is past the goal and two clear, so the game ends.
        m.getMateScoreOne().setTotalScore(13);                 // 13:11
        assertTrue(p.checkPingpongLimit());
        m.getMateScoreOne().setTotalScore(14);
        // Side two reaches the cap of 15, so one point clear is enough.
        m.getMateScoreTwo().setTotalScore(15);                 // 14:15: the cap ends it one point clear
        assertTrue(p.checkPingpongLimit());
    }

    @Test
    public void tableTennisSidesChangeWhenASideFirstReachesFiveInTheDecidingGame() {
        PingPongPresenter first = pingPong(9205);
        PlacePos start = first.getMatchInfo().getMateOne().getPosition();
        for (int i = 0; i < 5; i++) first.addScore(1);                // 5:0 in the first game: no change
        assertEquals(start, first.getMatchInfo().getMateOne().getPosition());

        PingPongPresenter p = pingPong(9206);
        MatchInfo m = p.getMatchInfo();
        // Pads the game list up to the configured number of games and makes the last one current,
        // so these points fall in the deciding game.
        int last = m.getConfig().getTotalMatchNums();
        while (m.getScores().size() < last) m.getScores().add(new GameScoreInfo());
        m.setCutGameNum(last);
        for (int i = 0; i < 4; i++) p.addScore(2);                     // 0:4
        assertEquals(start, m.getMateOne().getPosition());
        p.addScore(2);                                                 // 0:5: sides change
        assertNotEquals(start, m.getMateOne().getPosition());
        // Side one reaching 5 later must not swap the sides back.
        for (int i = 0; i < 5; i++) p.addScore(1);                     // 5:5: once only
        assertNotEquals(start, m.getMateOne().getPosition());
        // After the change, side one's total is still 5, so the change moved courts but kept each
        // side's score with it.
        assertEquals(5, m.getMateScoreOne().getTotalScore());
    }

    /**
     * Sets winsGoal to 3, which is the row's JSON value as well, and builds the MatchInfo through
     * the factory with race type "1".
     */
    private static MatchInfo tennis(long matchId) {
        GameScoreListResponse.DetailBean.RowsBean row = BadmintonRulesTest.row(matchId, BadmintonRulesTest.SINGLES, 1);
        row.getScoreSeries().setWinsGoal(3);
        MatchLimit limit = new MatchLimit();
        limit.setNeedCheckScore(true);
        MatchInfo m = TennisMatchInfoFactory.formatTennisMatchInfo(row, limit, "1");
        m.setRace_status(RaceStatus.GOING);
        return m;
    }

    /**
     * Writes point totals straight into the match, with no presenter involved, for the rule
     * utilities to judge.
     */
    private static void points(MatchInfo m, int one, int two) {
        m.getMateScoreOne().setTotalScore(one);
        m.getMateScoreTwo().setTotalScore(two);
    }

    @Test
    public void tennisPointsRunZeroFifteenThirtyFortyAdvantageGame() {
        MatchInfo m = tennis(9202);
        assertEquals(TennisType.NORMAL, m.getTennisType());
        int[] shown = new int[4];
        // Converts raw points 0 to 3 in a normal game into the values the board displays.
        for (int i = 0; i < 4; i++) shown[i] = TennisScoreUtils.convertToDisplayScore(RaceStatus.GOING, TennisType.NORMAL, i);
        assertEquals("[0, 15, 30, 40]", java.util.Arrays.toString(shown));

        points(m, 3, 2);                                       // 40:30
        // The displayed value belongs to the first count, judged against the second: 3 against 2
        // shows "40".
        assertEquals("40", TennisScoreUtils.mDisplayScore(m, 3, 2));
        assertFalse(TennisRuleUtils.isRacketOver(m));
        // Past deuce and one point ahead shows "AD"; the game goes on.
        points(m, 4, 3);                                       // advantage after deuce
        assertEquals("AD", TennisScoreUtils.mDisplayScore(m, 4, 3));
        assertFalse(TennisRuleUtils.isRacketOver(m));
        points(m, 4, 4);                                       // back to deuce
        assertFalse(TennisRuleUtils.isRacketOver(m));
        // 6:4 is two clear after deuce, so the game is won and shown as "G".
        points(m, 6, 4);                                       // two clear: game
        assertEquals("G", TennisScoreUtils.mDisplayScore(m, 6, 4));
        assertTrue(TennisRuleUtils.isRacketOver(m));
        // Four points to none also ends the game, with no deuce involved.
        points(m, 4, 0);                                       // game to love
        assertTrue(TennisRuleUtils.isRacketOver(m));
    }

    @Test
    public void tieBreakAtSixGamesAllGoesToSevenTwoClear() {
        MatchInfo m = tennis(9203);
        // cutGameNum counts from 1, so the current set is at index cutGameNum - 1.
        GameScoreInfo set = m.getScores().get(m.getCutGameNum() - 1);
        // Odd games go 4:0 to side one and even games go 0:4 to side two. After 11 games side one
        // has games 1, 3, 5, 7, 9 and 11, six in all, and side two has five.
        for (int i = 1; i <= 11; i++) {                       // 6:5 in games: no tie-break yet
            RacketGameScoreInfo r = new RacketGameScoreInfo();
            r.setRacketNum(i);
            r.setScoreOne(i % 2 == 1 ? 4 : 0);
            r.setScoreTwo(i % 2 == 1 ? 0 : 4);
            set.getRacketGameScoreInfoMaps().put(i, r);
        }
        assertFalse(TennisRuleUtils.isGameTieBreak(m));
        // The twelfth game gives side two its sixth game; side one's score in it is left unset.
        RacketGameScoreInfo twelfth = new RacketGameScoreInfo();
        twelfth.setRacketNum(12);
        twelfth.setScoreTwo(4);
        set.getRacketGameScoreInfoMaps().put(12, twelfth);     // 6:6
        assertTrue(TennisRuleUtils.isGameTieBreak(m));
        assertEquals(TennisType.GAME_TIE_BREAKER, TennisRuleUtils.detectTennisType(m));

        // Tie-break points are shown as plain counts, so 6 against 5 shows "6".
        points(m, 6, 5);                                       // tie-break points count 1, 2, 3 ...
        assertEquals("6", TennisScoreUtils.mDisplayScore(m, 6, 5));
        assertFalse(TennisRuleUtils.isRacketOver(m));
        // 7:6 is past 7 but only one point clear, so the tie-break goes on; 8:6 ends it.
        points(m, 7, 6);
        assertFalse(TennisRuleUtils.isRacketOver(m));
        points(m, 8, 6);
        assertTrue(TennisRuleUtils.isRacketOver(m));
    }
}
