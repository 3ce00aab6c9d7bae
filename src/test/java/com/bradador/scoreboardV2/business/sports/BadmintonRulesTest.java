/*
 * Builds a race row from JSON, wraps it in a Badminton sport bound to a BadmintonPresenter, and
 * then drives points through addScore to check when a game ends, who serves, and from which court.
 * Each test builds its own presenter on a fresh Robolectric activity, so no scores or positions
 * carry over from one test to the next. The row builder and the SINGLES and DOUBLES player
 * fragments are public and static because the other rule and board tests build their contests from
 * them.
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
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.scoreboardV2.mvp.presenter.BadmintonPresenter;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * Badminton scoring through the sport and its presenter, as BadmintonScoreActivity drives them: a game ends at
 * 21 with two points clear, deuce goes on to the cap of 30, the rally winner serves from the court of their
 * score's parity, and the sides change when a side passes 11 in the last game.
 */
@RunWith(StandInTestRunner.class)
public class BadmintonRulesTest {

    /**
     * The players fragment is spliced into the JSON unchanged, so it must be one or more complete
     * JSON members with no leading or trailing comma. The scoreSeries fixes a goal of 21, a cap of
     * 30 and winsGoal 3, which every assertion in this class counts on. gameScores starts empty
     * and scoreStatusNo is 0.
     */
    public static GameScoreListResponse.DetailBean.RowsBean row(long matchId, String players, int perMate) {
        String json = "{\"matchId\":" + matchId + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\","
                + "\"itemTypePerMate\":" + perMate + ",\"scoreStatusNo\":0,\"gameScores\":[],"
                + "\"scoreSeries\":{\"winsGoal\":3,\"scoreGoal\":21,\"scoreLimit\":30,\"lastGameSwitchSideScore\":0,"
                + "\"winsRacket\":6,\"winsTieBreak\":7,\"noneAdv\":0}," + players + "}";
        // Gson fills only the fields named in the JSON; every other field of the row keeps its
        // Java default.
        return new Gson().fromJson(json, GameScoreListResponse.DetailBean.RowsBean.class);
    }

    /**
     * One player a side, with ids 101 and 201, which the serve assertions compare against.
     */
    public static final String SINGLES = "\"playerOnes\":[{\"id\":101,\"name\":\"甲\"}],\"playerTwos\":[{\"id\":201,\"name\":\"乙\"}]";

    /**
     * Fills the same extras keys that the sport reads (data source, race limit and race type "1"),
     * binds the sport to the presenter, and sets the status to GOING, the state in which the tests
     * add points.
     */
    private BadmintonPresenter presenter(GameScoreListResponse.DetailBean.RowsBean row) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putSerializable("key_data_source", row);
        MatchLimit limit = new MatchLimit();
        limit.setNeedCheckScore(true);               // the race checks scores: the game ends by its series
        extras.putSerializable("key_race_limit", limit);
        extras.putString("key_race_type", "1");
        Badminton sport = new Badminton(activity, extras, APIType.API_RACE);
        BadmintonPresenter presenter = new BadmintonPresenter(activity);
        presenter.bindProtocol(sport);
        presenter.getMatchInfo().setRace_status(RaceStatus.GOING);
        return presenter;
    }

    /** Plays points for side 1 and 2 alternately until the given score; returns whether the game is over. */
    private static boolean playTo(BadmintonPresenter p, int one, int two) {
        MatchInfo m = p.getMatchInfo();
        boolean over = false;
        // Runs while either side is below its target and gives each point to side one when it is
        // behind or level, or when side two has already reached its own target. From 0:0 toward
        // 20:20 the score alternates 1:0, 1:1, 2:1 and so on, so the gap never grows past one and
        // no game can end early.
        while (m.getMateScoreOne().getTotalScore() < one || m.getMateScoreTwo().getTotalScore() < two) {
            boolean oneBehind = m.getMateScoreOne().getTotalScore() < one
                    && (m.getMateScoreOne().getTotalScore() <= m.getMateScoreTwo().getTotalScore()
                    || m.getMateScoreTwo().getTotalScore() >= two);
            // over keeps only the result of the last addScore, so it reports whether the final
            // point ended the game.
            over = p.addScore(oneBehind ? 1 : 2);
        }
        return over;
    }

    @Test
    public void gameEndsAt21TwoClearOrAtTheCap() {
        BadmintonPresenter p = presenter(row(9101, SINGLES, 1));
        // Reaching 20:20 one point at a time never puts a side two points clear, so nothing before
        // this ends the game.
        assertFalse(playTo(p, 20, 20));
        assertFalse(p.isCurrentGameOver());
        p.addScore(1);                               // 21:20, deuce: not yet
        assertFalse(p.isCurrentGameOver());
        p.addScore(1);                               // 22:20
        assertTrue(p.isCurrentGameOver());

        BadmintonPresenter q = presenter(row(9102, SINGLES, 1));
        // Alternating points from 21:20 onward keeps the lead at one point, so the score reaches
        // 29:29 without the game ending.
        assertFalse(playTo(q, 29, 29));
        q.addScore(2);                               // 29:30, the cap ends it with one point clear
        assertTrue(q.isCurrentGameOver());

        BadmintonPresenter r = presenter(row(9103, SINGLES, 1));
        // Alternation reaches 15:15, then side two is at its target, so side one takes the last
        // six points: 21:15, six clear.
        playTo(r, 21, 15);
        assertTrue(r.isCurrentGameOver());
    }

    @Test
    public void rallyWinnerServesFromTheCourtOfTheirScore() {
        BadmintonPresenter p = presenter(row(9104, SINGLES, 1));
        MatchInfo m = p.getMatchInfo();
        p.addScore(1);                               // 1:0, side one serves
        assertEquals(1, m.getBallInfo().getMateOneOrTwo());
        assertEquals(101, m.getBallInfo().getPlayerId());
        // The court used at score 1 is kept so it can be compared with score 2 (even) and score 3
        // (odd).
        PlacePos odd = m.getBallInfo().getPosition();
        p.addScore(1);                               // 2:0, same server, the other court
        assertEquals(101, m.getBallInfo().getPlayerId());
        PlacePos even = m.getBallInfo().getPosition();
        assertNotEquals(odd, even);
        p.addScore(2);                               // 2:1, serve goes over to side two
        assertEquals(2, m.getBallInfo().getMateOneOrTwo());
        assertEquals(201, m.getBallInfo().getPlayerId());
        p.addScore(1);                               // 3:1, side one serves again, odd court
        assertEquals(odd, m.getBallInfo().getPosition());
    }

    public static final String DOUBLES = "\"playerOnes\":[{\"id\":101,\"name\":\"甲一\"},{\"id\":102,\"name\":\"甲二\"}],"
            + "\"playerTwos\":[{\"id\":201,\"name\":\"乙一\"},{\"id\":202,\"name\":\"乙二\"}]";

    /**
     * Reads the court a player currently holds in the match, which changes as the serving pair
     * swaps courts.
     */
    private static PlacePos at(MatchInfo m, int playerId) {
        return com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils.getPlacepos(playerId, m);
    }

    @Test
    public void doublesServingPairSwapsCourtsWhenItScoresAndTheServePassesOnARallyLost() {
        BadmintonPresenter p = presenter(row(9107, DOUBLES, 2));
        MatchInfo m = p.getMatchInfo();
        p.addScore(1);                               // side one takes the first serve
        int server = m.getBallInfo().getPlayerId();
        // Either of side one's players can take the first serve, so the partner is derived from
        // whichever id serves.
        int partner = server == 101 ? 102 : 101;
        PlacePos serverAt = at(m, server), partnerAt = at(m, partner);
        // The receivers' courts are recorded so the test can show they stay put while the serving
        // side scores.
        PlacePos b1 = at(m, 201), b2 = at(m, 202);
        assertEquals(serverAt, m.getBallInfo().getPosition());

        p.addScore(1);                               // the serving side scores: same server, the pair changes courts
        assertEquals(server, m.getBallInfo().getPlayerId());
        assertEquals(partnerAt, at(m, server));
        assertEquals(serverAt, at(m, partner));
        assertEquals(at(m, server), m.getBallInfo().getPosition());
        assertEquals(b1, at(m, 201));

        p.addScore(2);                               // the receivers win the rally: their serve, nobody moves
        assertEquals(2, m.getBallInfo().getMateOneOrTwo());
        assertEquals(partnerAt, at(m, server));
        assertEquals(b1, at(m, 201));
        assertEquals(b2, at(m, 202));
        assertEquals(at(m, m.getBallInfo().getPlayerId()), m.getBallInfo().getPosition());
    }

    @Test
    public void sidesChangeAtElevenInTheLastGameOnly() {
        BadmintonPresenter p = presenter(row(9105, SINGLES, 1));
        MatchInfo m = p.getMatchInfo();
        PlacePos start = m.getMateOne().getPosition();
        // Reaching 11 in the first game must leave side one's court unchanged.
        playTo(p, 11, 5);                            // first game: no change
        assertEquals(start, m.getMateOne().getPosition());

        BadmintonPresenter last = presenter(row(9106, SINGLES, 1));
        MatchInfo lm = last.getMatchInfo();
        // Setting the current game to 3 and adding two game records makes the presenter treat the
        // following points as the third game.
        lm.setCutGameNum(3);
        lm.getScores().add(new com.bradador.scoreboardV2.model.GameScoreInfo());
        lm.getScores().add(new com.bradador.scoreboardV2.model.GameScoreInfo());
        PlacePos before = lm.getMateOne().getPosition();
        // At 10:5 no side has yet reached 11, so the sides have not changed.
        playTo(last, 10, 5);
        assertEquals(before, lm.getMateOne().getPosition());
        last.addScore(1);                            // 11:5 in the third game
        assertNotEquals(before, lm.getMateOne().getPosition());
    }
}
