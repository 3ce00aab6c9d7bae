/*
 * Builds a race-list row from JSON with Gson and hands it to each sport's match-info factory. Each
 * test then sets scores, positions and the serving side directly on the MatchInfo before calling
 * the rule helpers. The row helper numbers side one's players from 101 and side two's from 201,
 * sets winsGoal 3 and scoreGoal 25, and starts with no games played. Volleyball covers set ends
 * and rotation, squash covers serve boxes and hand-in, and gateball covers which side the winner
 * helper reports.
 */
package com.bradador.scoreboardV2.business.rule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.scoreboardV2.business.rule.ball.SquashBallPosition;
import com.bradador.scoreboardV2.business.rule.position.VolleyPlayerPosition;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballMatchInfoFactory;
import com.bradador.scoreboardV2.commons.utils.gateball.GateballRuleUtils;
import com.bradador.scoreboardV2.commons.utils.squash.SquashMatchInfoFactory;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballMatchInfoFactory;
import com.bradador.scoreboardV2.commons.utils.volleyball.VolleyballRuleUtils;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/**
 * Volleyball set end and rotation on a side-out, squash serve box and hand-in, and the gateball winner (score, then the
 * referee's call on a draw), on match infos built by each sport's factory from a race-list row.
 */
@RunWith(StandInTestRunner.class)
public class CourtRulesTest {

    private static GameScoreListResponse.DetailBean.RowsBean row(long matchId, int perSide, int allow) {
        // Builds perSide players for each side; a comma goes before every entry except the first,
        // so the arrays stay valid JSON.
        StringBuilder one = new StringBuilder(), two = new StringBuilder();
        for (int i = 1; i <= perSide; i++) {
            one.append(i > 1 ? "," : "").append("{\"id\":").append(100 + i).append(",\"name\":\"A").append(i).append("\"}");
            two.append(i > 1 ? "," : "").append("{\"id\":").append(200 + i).append(",\"name\":\"B").append(i).append("\"}");
        }
        // volleyAllowPlayerNumber comes in as a parameter, so the squash and gateball rows can
        // pass 0 while the volleyball rows pass 6.
        String json = "{\"matchId\":" + matchId + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\","
                + "\"itemTypePerMate\":" + perSide + ",\"perPairCnt\":" + perSide + ",\"volleyAllowPlayerNumber\":" + allow
                + ",\"scoreStatusNo\":0,\"gameScores\":[],\"scoreSeries\":{\"winsGoal\":3,\"scoreGoal\":25,"
                + "\"scoreLimit\":0,\"lastGameSwitchSideScore\":0},\"playerOnes\":[" + one + "],\"playerTwos\":[" + two + "]}";
        return new Gson().fromJson(json, GameScoreListResponse.DetailBean.RowsBean.class);
    }

    @Test
    public void volleyballSetEndsAt25TwoClearTheDecidingSetAtItsOwnScore() {
        MatchInfo m = VolleyballMatchInfoFactory.formatVolleyMatchInfo(row(9304, 6, 6), new MatchLimit(), "1");
        // Sets the deciding-set target explicitly rather than relying on the factory's default.
        m.getScoreSeries().setMatchTieBreak(15);
        m.getMateScoreOne().setTotalScore(24);
        m.getMateScoreTwo().setTotalScore(23);
        assertFalse(VolleyballRuleUtils.isArrivedLimit(m));
        m.getMateScoreOne().setTotalScore(25);                                // 25:23
        assertTrue(VolleyballRuleUtils.isArrivedLimit(m));
        m.getMateScoreTwo().setTotalScore(24);                                // 25:24: no cap, two clear needed
        assertFalse(VolleyballRuleUtils.isArrivedLimit(m));
        // Past 25 the rule is to win by two clear points, so 28:26 ends the set.
        m.getMateScoreOne().setTotalScore(28);
        m.getMateScoreTwo().setTotalScore(26);
        assertTrue(VolleyballRuleUtils.isArrivedLimit(m));
        // The last set is numbered totalMatchNums, and in that set 15:13 already ends it.
        m.setCutGameNum(m.getConfig().getTotalMatchNums());                   // the deciding set: 15
        m.getMateScoreOne().setTotalScore(15);
        m.getMateScoreTwo().setTotalScore(13);
        assertTrue(VolleyballRuleUtils.isArrivedLimit(m));
        // The same 15:13 in set one is below 25, so the set goes on.
        m.setCutGameNum(1);
        assertFalse(VolleyballRuleUtils.isArrivedLimit(m));
    }

    @Test
    public void volleyballSideOutRotatesTheReceivingSideClockwise() {
        MatchInfo m = VolleyballMatchInfoFactory.formatVolleyMatchInfo(row(9301, 6, 6), new MatchLimit(), "1");
        PlacePos[] order = {PlacePos.LEFT_FRONT_ONE, PlacePos.LEFT_FRONT_TWO, PlacePos.LEFT_FRONT_THREE,
                PlacePos.LEFT_MIDDLE_THREE, PlacePos.LEFT_MIDDLE_TWO, PlacePos.LEFT_MIDDLE_ONE};
        List<PlayerInfo> players = m.getMateOne().getPlayers();
        // Gives player i the place order[i]; the rotation checks compare against this array.
        for (int i = 0; i < 6; i++) players.get(i).setPosition(order[i]);   // the referee's line-up
        // With side two serving, a point to side one is a side-out.
        m.getBallInfo().setMateOneOrTwo(2);                                   // side two serves

        // A point to the serving side leaves every player in place.
        VolleyPlayerPosition.calculate(2, m);                                 // server wins: nobody moves
        assertEquals(PlacePos.LEFT_FRONT_ONE, players.get(0).getPosition());

        VolleyPlayerPosition.calculate(1, m);                                 // side-out: side one rotates
        List<PlacePos> after = new ArrayList<>();
        for (PlayerInfo p : players) after.add(p.getPosition());
        // The first player moves from order[0] to order[1], so each player steps to the next place
        // in this order.
        assertEquals(PlacePos.LEFT_FRONT_TWO, after.get(0));
        assertEquals(6, new java.util.HashSet<>(after).size());               // still six distinct places
        // Five more rotations after the first make six, one full cycle through the six places.
        for (int i = 0; i < 5; i++) VolleyPlayerPosition.calculate(1, m);     // six rotations: back at the start
        for (int i = 0; i < 6; i++) assertEquals(order[i], players.get(i).getPosition());
    }

    @Test
    public void squashServerWinsChangeTheBoxAHandInGivesTheServe() {
        // One player per side and a volleyball player count of 0.
        MatchInfo m = SquashMatchInfoFactory.formatMatchInfo(row(9302, 1, 0), "1");
        // The factory's initial server and box are read here rather than assumed.
        int server = m.getBallInfo().getMateOneOrTwo();
        int receiver = server == 1 ? 2 : 1;
        PlacePos box = m.getBallInfo().getPosition();
        SquashBallPosition.calculate(server, m);                              // point to the server: other box
        assertEquals(server, m.getBallInfo().getMateOneOrTwo());
        assertNotEquals(box, m.getBallInfo().getPosition());
        // A second point to the server moves back to the first box, because the boxes alternate.
        SquashBallPosition.calculate(server, m);
        assertEquals(box, m.getBallInfo().getPosition());
        SquashBallPosition.calculate(receiver, m);                            // hand-in
        assertEquals(receiver, m.getBallInfo().getMateOneOrTwo());
        // On hand-in the new server starts in its own side's bottom box: LEFT_BOTTOM for side one
        // and RIGHT_BOTTOM for side two.
        assertEquals(receiver == 1 ? PlacePos.LEFT_BOTTOM : PlacePos.RIGHT_BOTTOM, m.getBallInfo().getPosition());
    }

    @Test
    public void gateballWinnerByScoreOrByTheRefereesCallOnADraw() {
        MatchInfo m = GateballMatchInfoFactory.formatGateMatchInfo(new MatchLimit(), row(9303, 5, 0), "1");
        // Side numbers are read from the factory's teams rather than assumed to be 1 and 2.
        int one = m.getMateOne().getMateOneOrTwo(), two = m.getMateTwo().getMateOneOrTwo();
        m.getOverTimeInfo().setScoreOne(12);
        m.getOverTimeInfo().setScoreTwo(9);
        // The higher overtime score wins: 12 to 9 gives side one.
        assertEquals(one, GateballRuleUtils.getGateScoreWinner(m));
        m.getOverTimeInfo().setScoreTwo(14);
        assertEquals(two, GateballRuleUtils.getGateScoreWinner(m));
        m.getOverTimeInfo().setScoreOne(14);                                  // draw: no winner until the call
        // Equal scores with no referee call give -1.
        assertEquals(-1, GateballRuleUtils.getGateScoreWinner(m));
        m.getOverTimeInfo().setWinJudge(Constants.JUDGE_RIGHT_WIN);
        // JUDGE_RIGHT_WIN picks whichever side the factory placed on the right.
        assertEquals(m.getMateOne().getPosition() == PlacePos.RIGHT ? one : two, GateballRuleUtils.getGateScoreWinner(m));
    }
}
