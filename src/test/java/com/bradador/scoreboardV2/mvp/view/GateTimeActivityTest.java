/*
 * Runs a gateball clock screen and a gateball scoring board side by side against the test server,
 * and checks that the clock's countdown follows what the board does. The test first logs a referee
 * in and points the shared WebSocketUtil at the server's push URL. It waits for that socket to
 * connect before opening either screen. Both screens are built from one Intent template, so they
 * work on the same match. Each board tap (start, pause, resume, end as a draw) is followed by a
 * wait until the clock's timer shows the change. The finally block destroys both screens, closes
 * the socket and restores the global websocket URL.
 */
package com.bradador.scoreboardV2.mvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.GameScoreListResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.badminton.utils.WebSocketUtil;
import com.bradador.min.R;
import com.bradador.scoreboardV2.commons.widget.VCountingDownTimer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateEqualEndDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateMatchStartDialogFloatingLayer;
import com.bradador.scoreboardV2.dialoglayer.gate.GateTimerDialogFloatingLayer;
import com.bradador.scoreboardV2.model.MatchLimit;
import com.bradador.scoreboardV2.model.enums.APIType;
import com.bradador.scoreboardV2.model.enums.RaceStatus;
import com.bradador.standin.Accounts;
import com.bradador.standin.ScoringArea;
import com.bradador.standin.StandInServer;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The gateball clock screen (GateTimeActivity, opened from the race's going list for gateball with a hand-run
 * countdown) follows the match clock the referee's board drives: it joins the race's push room, and the stand-in
 * server's pushes start its countdown when the board begins the match, pause and continue it with the board's
 * clock, and stop it when the match ends.
 */
@RunWith(StandInTestRunner.class)
public class GateTimeActivityTest {

    /**
     * Match id the contest is registered and read back under; it must equal the matchId written
     * into the contest JSON below.
     */
    private static final long MATCH = 9811;
    /**
     * Push room the clock screen is expected to join; its number lines up with the raceId 97 in
     * the contest JSON.
     */
    private static final String ROOM = "race_97";

    /**
     * Drains the main looper five times, sleeping 10 ms between drains. Callbacks that other
     * threads post after one drain, such as network replies or socket messages, are still run by a
     * later one.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * Takes the last attached fragment of the given dialog type, clicks the view with the given id
     * inside it, then drains the looper. The test fails, with the dialog's class name as message,
     * when no such fragment is attached.
     */
    private static void click(AppCompatActivity screen, Class<? extends DialogFragment> type, int id) throws InterruptedException {
        DialogFragment found = null;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) found = (DialogFragment) f;
        assertNotNull(type.getSimpleName(), found);
        // The fragment may be shown as a window dialog or as a plain view, so the id is looked up
        // in whichever of the two exists.
        Dialog d = found.getDialog();
        (d != null ? d.findViewById(id) : found.getView().findViewById(id)).performClick();
        idle();
    }

    @Test
    public void theClockScreenFollowsTheBoardsMatchClock() throws Exception {
        StandInServer s = StandInTestRunner.server();
        GlobalSystemUtils.useServer(s.baseUrl());
        ScoringArea scoring = s.area(ScoringArea.class);
        // A referee account is created and a token the server issued for it is stored under that
        // account's name.
        Accounts.User referee = s.accounts().create("13900009811", "secret12", "裁判丁");
        SharedPreUtils.getInstance().putUserToken("裁判丁", s.accounts().issueToken(referee).value);
        // Saved so the finally block can put the global websocket URL back for later tests.
        String wsBefore = GlobalSystemUtils.WEBSOCKET_URL;
        GlobalSystemUtils.setWebsocketUrl(s.wsUrl());            // as AppUtils.getWebSocketUrl() sets it at home
        WebSocketUtil ws = WebSocketUtil.getInstance();
        // Start and reConnectSocket open the shared socket without blocking; the send poll below
        // is what waits for the connection.
        ws.Start();
        ws.reConnectSocket();
        ActivityController<GateTimeActivity> clock = null;
        ActivityController<GateScoreActivity> board = null;
        try {
            // waitFor polls until send succeeds, which is taken as the sign that the socket is
            // open.
            BadmintonScoreActivityTest.waitFor(() -> ws.send("{\"ver\":1,\"op\":2,\"seq\":0}"));   // connected
            Thread.sleep(300);                                  // its log-in goes first

            // Five players per side: ids 501–505 named A1–A5 and ids 601–605 named B1–B5, written
            // as comma-joined JSON objects.
            StringBuilder one = new StringBuilder(), two = new StringBuilder();
            for (int i = 1; i <= 5; i++) {
                one.append(i > 1 ? "," : "").append("{\"id\":").append(500 + i).append(",\"name\":\"A").append(i).append("\"}");
                two.append(i > 1 ? "," : "").append("{\"id\":").append(600 + i).append(",\"name\":\"B").append(i).append("\"}");
            }
            // A contest with no game scores yet. The same string is registered on the server and
            // parsed into the row both screens receive, so server and app agree on ids and names.
            String json = "{\"matchId\":" + MATCH + ",\"raceId\":97,\"teamOneName\":\"红队\",\"teamTwoName\":\"白队\","
                    + "\"itemTypePerMate\":5,\"perPairCnt\":5,\"scoreStatusNo\":0,\"gameScores\":[],"
                    + "\"playerOnes\":[" + one + "],\"playerTwos\":[" + two + "]}";
            scoring.addContest(json);
            // The race limit carries the manual countdown flag that selects this clock mode.
            MatchLimit limit = new MatchLimit();
            limit.setNeedManualHitCountDown(true);
            GameScoreListResponse.DetailBean.RowsBean row = new Gson().fromJson(json, GameScoreListResponse.DetailBean.RowsBean.class);
            // One Intent template; each screen copies it and sets only its own class.
            Intent extras = new Intent().putExtra("key_api_type", APIType.API_RACE).putExtra("key_data_source", row)
                    .putExtra("key_race_type", "1").putExtra("key_race_limit", limit);

            clock = Robolectric.buildActivity(GateTimeActivity.class,
                    new Intent(extras).setClass(RuntimeEnvironment.getApplication(), GateTimeActivity.class)).setup();
            GateTimeActivity screen = clock.get();
            VCountingDownTimer timer = screen.findViewById(R.id.lv_led_time);
            // Ready once the room has exactly one member and the screen has queried the score; the
            // board is not open yet, so that one member can only be the clock.
            BadmintonScoreActivityTest.waitFor(() -> s.push().members(ROOM).size() == 1
                    && scoring.contest(MATCH).calls.contains(ScoringArea.GET_QUERY_SCORE));
            assertFalse(screen.isFinishing());
            assertFalse(timer.isCountingDown());                 // the match has not begun

            board = Robolectric.buildActivity(GateScoreActivity.class,
                    new Intent(extras).setClass(RuntimeEnvironment.getApplication(), GateScoreActivity.class)).setup();
            GateScoreActivity referee1 = board.get();
            // Waits for the preStartGateball call and for the board's status to read READY; the
            // server call alone would not show that the board has read its reply.
            BadmintonScoreActivityTest.waitFor(() -> scoring.contest(MATCH).calls.contains(ScoringArea.GATE + "preStartGateball.do")
                    && referee1.mContract.getMatchInfo().getRace_status() == RaceStatus.READY);   // its answer read
            referee1.findViewById(R.id.tv_start).performClick();   // the board begins the match
            idle();
            click(referee1, GateMatchStartDialogFloatingLayer.class, R.id.ok);
            BadmintonScoreActivityTest.waitFor(timer::isCountingDown);
            // 25 minutes is a floor under the roughly 30 expected, leaving room for time that
            // passes before the check. For example, 29:58 left is 1,798,000 ms, which is above
            // 1,500,000.
            assertTrue(timer.getLeftTime() > 25 * 60 * 1000L);   // about 30 minutes left

            referee1.findViewById(R.id.iv_action_pause).performClick();   // the board's clock pauses ...
            idle();
            // The pause icon opens the timer dialog, whose start button is clicked twice: the
            // first click must stop the clock, the second must set it going again.
            click(referee1, GateTimerDialogFloatingLayer.class, R.id.start);
            BadmintonScoreActivityTest.waitFor(() -> !timer.isCountingDown());
            click(referee1, GateTimerDialogFloatingLayer.class, R.id.start);   // ... and goes on
            BadmintonScoreActivityTest.waitFor(timer::isCountingDown);

            referee1.findViewById(R.id.tv_start).performClick();   // 0:0: the referee ends it as a draw
            idle();
            // Two clicks in the equal-end dialog close the 0:0 match.
            click(referee1, GateEqualEndDialogFloatingLayer.class, R.id.tv_equal_end);
            click(referee1, GateEqualEndDialogFloatingLayer.class, R.id.tv_right_end);
            // The match counts as ended only when the server marks the contest finished and the
            // clock stops; the timer must then read exactly zero, not be paused with time left.
            BadmintonScoreActivityTest.waitFor(() -> scoring.contest(MATCH).finished() && !timer.isCountingDown());
            assertEquals(0, timer.getLeftTime());
        } finally {
            // The null checks cover a failure before either screen was built.
            if (board != null) board.pause().stop().destroy();
            if (clock != null) clock.pause().stop().destroy();      // leaves the room
            // Runs even after a failed assertion, so later tests get back the saved websocket URL.
            ws.close();
            GlobalSystemUtils.setWebsocketUrl(wsBefore);
        }
    }
}
