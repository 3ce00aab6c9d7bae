package com.bradador.scoreboardV2.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.wushu.EventsTesting;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.utils.Constants;
import com.bradador.scoreboardV2.commons.utils.common.CommonPlayerPosUtils;
import com.bradador.scoreboardV2.dialoglayer.gate.GateEqualEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateExchangePlayersDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateMatchEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateMatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateMemberActionDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateTimerDialogFloatingLayer;
import com.bradador.scoreboardV2.model.MatchInfo;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.PlayerInfo;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.PlacePos;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/**
 * A referee scores gateball on GateScoreActivity (five a side) against the stand-in server: the match clock starts
 * with the match, the batting order runs over the ten slots (left and right alternate, then a new round), each
 * point takes the batter through the next gate (gates 1-3 one point, the goal pole two), a foul reaches the server,
 * and a tie ends either as a draw or through overtime.
 */
@RunWith(StandInTestRunner.class)
public class GateScoreActivityTest {

    private static final String SCORE = ScoringArea.GATE + "scoreGateball.do";

    private ActivityController<GateScoreActivity> controller;
    private GateScoreActivity screen;
    private ScoringArea scoring;
    private long match;

    private static String players(int first, String prefix) {
        StringBuilder s = new StringBuilder();
        for (int i = 1; i <= 5; i++) {
            s.append(i > 1 ? "," : "").append("{\"id\":").append(first + i).append(",\"playerOutNo\":").append(i)
                    .append(",\"name\":\"").append(prefix).append(i).append("\"}");
        }
        return s.toString();
    }

    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private <T extends Fragment> T find(Class<T> type) {
        T found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = type.cast(f);
        assertNotNull(type.getSimpleName(), found);
        return found;
    }

    private void click(Class<? extends DialogFragment> type, int id) throws InterruptedException {
        DialogFragment f = find(type);
        Dialog d = f.getDialog();
        View v = d != null ? d.findViewById(id) : f.getView().findViewById(id);
        v.performClick();
        idle();
    }

    private void tap(int id) throws InterruptedException {
        screen.findViewById(id).performClick();
        idle();
    }

    private MatchInfo m() {
        return screen.mContract.getMatchInfo();
    }

    /** Opens the board on a new contest and begins the match. */
    private void begin(long matchId) throws Exception {
        begin(matchId, "");
    }

    /** As begin(matchId), with bench players (JSON objects, each after a comma) added to the left team. */
    private void begin(long matchId, String bench) throws Exception {
        match = matchId;
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        scoring = StandInTestRunner.server().area(ScoringArea.class);
        String json = "{\"matchId\":" + matchId + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"白队\","
                + "\"itemTypePerMate\":5,\"perPairCnt\":5,\"scoreStatusNo\":0,\"gameScores\":[],"
                + "\"playerOnes\":[" + players(100, "A") + bench + "],\"playerTwos\":[" + players(200, "B") + "]}";
        scoring.addContest(json);
        begin(new Intent(RuntimeEnvironment.getApplication(), GateScoreActivity.class)
                .putExtra("key_api_type", APIType.API_RACE)
                .putExtra("key_data_source", new Gson().fromJson(json, GameScoreListResponse.DetailBean.RowsBean.class))
                .putExtra("key_race_type", "1")
                .putExtra("key_race_limit", new MatchLimit()));
    }

    /** Opens the board as the intent asks (match and scoring set) and begins the match. */
    private void begin(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(GateScoreActivity.class, intent).setup();
        screen = controller.get();
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(match).calls.contains(ScoringArea.GATE + "preStartGateball.do")
                && m().getRace_status() == RaceStatus.READY);
        tap(R.id.tv_start);
        click(GateMatchStartDialogFloatingLayer.class, R.id.ok);
        BadmintonScoreActivityTest.waitFor(() -> m().getRace_status() == RaceStatus.GOING && scoring.contest(match).going() != null);
    }

    private int scoreCalls() {
        int n = 0;
        for (String p : scoring.contest(match).calls) if (p.equals(SCORE)) n++;
        return n;
    }

    /** A point for the batter now up; waits for the server to have it. */
    private void point() throws InterruptedException {
        int before = scoreCalls();
        tap(R.id.iv_add_score);
        BadmintonScoreActivityTest.waitFor(() -> scoreCalls() > before);
    }

    private int total(PlacePos end) {
        return CommonPlayerPosUtils.getIMateScoreByPos(m(), end).getTotalScore();
    }

    @Test
    public void battingOrderGatesAndAFoulThenTheRefereeEndsATieAsADraw() throws Exception {
        begin(9801);
        assertTrue(screen.findViewById(R.id.tv_next_member).isShown());  // the clock runs and the batting strip is live
        assertEquals(0, screen.getCurrentSelectPlayer());              // left #1 bats first
        int leftSide = m().getBallInfo().getMateOneOrTwo();
        for (int i = 0; i < 4; i++) point();                          // gates 1, 2, 3 and the goal pole: 1+1+1+2
        assertEquals(5, total(PlacePos.LEFT));
        tap(R.id.tv_next_member);                                     // right #1
        assertEquals(1, screen.getCurrentSelectPlayer());
        assertTrue(m().getBallInfo().getMateOneOrTwo() != leftSide);
        for (int i = 0; i < 4; i++) point();
        assertEquals(5, total(PlacePos.RIGHT));
        ScoringArea.Game game = scoring.contest(match).going();
        assertEquals("5:5", game.scoreOne + ":" + game.scoreTwo);
        for (int slot = 2; slot <= 10; slot++) tap(R.id.tv_next_member);  // through slot 10, then round two begins
        assertEquals(0, screen.getCurrentSelectPlayer());
        assertEquals(2, m().getCutGameNum());
        assertEquals(leftSide, m().getBallInfo().getMateOneOrTwo());

        tap(R.id.ll_gate_click_3);                                    // left #2: a hit foul
        click(GateMemberActionDialogFloatingLayer.class, R.id.action_ball);
        List<?> events = scoring.contest(match).events;               // the server's own Gson classes
        BadmintonScoreActivityTest.waitFor(() -> events.toString().contains("\"msgType\":" + Constants.EVENT_GATE_BEAT_FOUL + ","));

        tap(R.id.tv_start);                                           // 5:5 at the end: the referee calls a draw
        click(GateEqualEndDialogFloatingLayer.class, R.id.tv_equal_end);
        click(GateEqualEndDialogFloatingLayer.class, R.id.tv_right_end);   // now "确认"
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(match).finished() && screen.isFinishing());
        assertEquals(Constants.JUDGE_EQUAL_WIN, m().getOverTimeInfo().getWinJudge());
        ScoringArea.Contest contest = scoring.contest(match);
        assertEquals("0:0", contest.scoreOne + ":" + contest.scoreTwo);  // no side won the game
        assertEquals(ScoreResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /**
     * The sample race 门球邀请赛 has the hit countdown and signing on: opened from the events hub, its board shows the
     * batter's slot selected, a slot taps open the player's actions, the board runs the 15 s hit clock, and the result
     * page at the end asks for the signatures.
     */
    @Test
    public void theSampleGateballRaceRunsTheHitClockAndAsksForSignaturesAtTheEnd() throws Exception {
        Intent board = BadmintonScoreActivityTest.fromRaceList("门球邀请赛", GateScoreActivity.class);
        match = ((GameScoreListResponse.DetailBean.RowsBean) board.getSerializableExtra("key_data_source")).getMatchId();
        scoring = StandInTestRunner.server().area(ScoringArea.class);
        begin(board);
        View batter = screen.findViewById(R.id.ll_gate_1);            // left #1 bats: the slot shows it is selected
        assertEquals(R.drawable.hlist_divider_active, shadowOf(batter.getBackground().getCurrent()).getCreatedFromResId());
        assertTrue(screen.findViewById(R.id.ll_gate_click_1).getHeight() > 0);  // the slot has a size to tap
        tap(R.id.ll_gate_click_1);                                    // and opens the hit and foul actions
        assertTrue(find(GateMemberActionDialogFloatingLayer.class).getDialog().findViewById(R.id.action_ball).isShown());
        assertEquals(PixelFormat.OPAQUE, find(GateMemberActionDialogFloatingLayer.class).getView().getBackground().getOpacity());  // it hides the board
        click(GateMemberActionDialogFloatingLayer.class, R.id.iv_close);

        View clock = screen.findViewById(R.id.vcb_counting_down_15);
        assertTrue(clock.isShown());
        clock.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(EventsTesting.shows(clock, "13秒"));              // counting down from its own 15

        tap(R.id.tv_start);                                           // 0:0: the referee ends it as a draw
        click(GateEqualEndDialogFloatingLayer.class, R.id.tv_equal_end);
        click(GateEqualEndDialogFloatingLayer.class, R.id.tv_right_end);
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(match).finished() && screen.isFinishing());
        BadmintonScoreActivityTest.asksForSignatures(screen);
        controller.pause().stop().destroy();
    }

    /**
     * A race's players are numbered 1..5 a side (odd on the left, even on the right): the first slot a side's layer
     * and its 界外球 toast name the player's number, and 附加得分 adds a point to that player.
     */
    @Test
    public void theSlotsNameTheirPlayersNumbersAndTheExtraPointAddsOne() throws Exception {
        EventsTesting.area().addBallRace("门球友谊赛", 6, 9, "比赛中");
        Intent board = BadmintonScoreActivityTest.fromRaceList("门球友谊赛", GateScoreActivity.class);
        match = ((GameScoreListResponse.DetailBean.RowsBean) board.getSerializableExtra("key_data_source")).getMatchId();
        scoring = StandInTestRunner.server().area(ScoringArea.class);
        begin(board);
        for (int slot = 1; slot <= 2; slot++) {                      // left #1 and right #1
            tap(screen.getResources().getIdentifier("ll_gate_click_" + slot, "id", screen.getPackageName()));
            TextView name = find(GateMemberActionDialogFloatingLayer.class).getDialog().findViewById(R.id.tv_name);
            assertTrue(name.getText().toString(), name.getText().toString().startsWith(slot + "号"));
            click(GateMemberActionDialogFloatingLayer.class, R.id.action_outside);
            assertEquals(slot + "号界外球", ShadowToast.getTextOfLatestToast());
        }
        tap(R.id.ll_gate_click_3);                                    // left #2
        click(GateMemberActionDialogFloatingLayer.class, R.id.action_addscore);
        assertEquals(1, total(PlacePos.LEFT));
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_score_3)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** 出界犯规 in a player's layer reaches the server as its event. */
    @Test
    public void anOutOfBoundsFoulReachesTheServer() throws Exception {
        begin(9803);
        tap(R.id.ll_gate_click_2);                                    // right #1
        View line = find(GateMemberActionDialogFloatingLayer.class).getDialog().findViewById(R.id.action_line);
        assertTrue(EventsTesting.shows(line, "出界犯规"));
        line.performClick();
        List<?> events = scoring.contest(match).events;
        BadmintonScoreActivityTest.waitFor(() -> events.toString().contains("\"msgType\":" + Constants.EVENT_GATE_OUTBOUND_FOUL + ","));
        controller.pause().stop().destroy();
    }

    @Test
    public void overtimeBreaksATie() throws Exception {
        begin(9802);
        point();                                                      // 1:1
        tap(R.id.tv_next_member);
        point();
        tap(R.id.tv_start);                                           // level: the referee starts overtime
        click(GateEqualEndDialogFloatingLayer.class, R.id.tv_start_overtime);
        click(GateTimerDialogFloatingLayer.class, R.id.start);
        click(GateTimerDialogFloatingLayer.class, R.id.pass);
        assertEquals(RaceStatus.GOING, m().getOverTimeInfo().getStatus());
        tap(R.id.tv_next_member);                                     // left #2 scores in overtime
        point();
        assertEquals(1, total(PlacePos.LEFT));                        // overtime points are kept apart
        assertEquals(1, CommonPlayerPosUtils.getIMateScoreByPos(m(), PlacePos.LEFT).getTotalOverTimeScore());
        tap(R.id.tv_start);                                           // no longer level: the end dialog
        click(GateMatchEndDialogFloatingLayer.class, R.id.ok);
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(match).finished() && screen.isFinishing());
        ScoringArea.Contest contest = scoring.contest(match);
        assertEquals("2:1", contest.games.get(0).scoreOne + ":" + contest.games.get(0).scoreTwo);  // 1:1 and overtime's +1
        assertEquals("1:0", contest.scoreOne + ":" + contest.scoreTwo);
        controller.pause().stop().destroy();
    }

    /** A draw the referee cancels is not kept: overtime then decides the match and the winner signs as the winner. */
    @Test
    public void aCancelledDrawLeavesTheOvertimeWinnerTheWinner() throws Exception {
        begin(9804);
        point();                                                      // 1:1
        tap(R.id.tv_next_member);
        point();
        tap(R.id.tv_start);                                           // level: 平局, then 取消
        click(GateEqualEndDialogFloatingLayer.class, R.id.tv_equal_end);
        click(GateEqualEndDialogFloatingLayer.class, R.id.tv_left_end);
        tap(R.id.tv_start);                                           // still level: overtime instead
        click(GateEqualEndDialogFloatingLayer.class, R.id.tv_start_overtime);
        click(GateTimerDialogFloatingLayer.class, R.id.start);
        click(GateTimerDialogFloatingLayer.class, R.id.pass);
        tap(R.id.tv_next_member);                                     // left #2 scores in overtime
        point();
        tap(R.id.tv_start);
        click(GateMatchEndDialogFloatingLayer.class, R.id.ok);
        BadmintonScoreActivityTest.waitFor(() -> scoring.contest(match).finished() && screen.isFinishing());
        ScoreResultActivity result = Robolectric.buildActivity(ScoreResultActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals("胜方签名", ((TextView) result.findViewById(R.id.tv_win_sign)).getText().toString());
        controller.pause().stop().destroy();
    }

    /** A bench player brought on for left #2 (number 3) takes number 3's place, and the team lists it once. */
    @Test
    public void aBenchPlayerComesOnOnceInTheReplacedPlayersPlace() throws Exception {
        begin(9806, ",{\"id\":106,\"playerOutNo\":101,\"name\":\"A6\"}");
        tap(R.id.iv_action_member);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));  // the picker fills its slots
        click(GateExchangePlayersDialogFloatingLayer.class, R.id.fl_container_3);
        click(GateExchangePlayersDialogFloatingLayer.class, R.id.fl_container_11);
        click(GateExchangePlayersDialogFloatingLayer.class, R.id.tv_exchange);
        int entries = 0;
        for (PlayerInfo p : m().getMateOne().getPlayers()) {
            if (p.getPlayerId() != 106) continue;
            entries++;
            assertEquals(3, p.getPlayerScore().getIsCourt());
        }
        assertEquals(1, entries);
        controller.pause().stop().destroy();
    }

    /** The board turns (the activity is recreated) while a player's actions are open: it comes back without a crash. */
    @Test
    public void theBoardTurnsWhileAPlayersActionsAreOpen() throws Exception {
        begin(9805);
        tap(R.id.ll_gate_click_1);
        find(GateMemberActionDialogFloatingLayer.class);
        controller.recreate();
        screen = controller.get();
        idle();
        assertNotNull(screen.findViewById(R.id.tv_start));
        controller.pause().stop().destroy();
    }
}
