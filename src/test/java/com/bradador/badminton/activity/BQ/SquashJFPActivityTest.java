package com.bradador.badminton.activity.BQ;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.TestIsolation;
import com.bradador.badminton.activity.JFP.JFPResultActivity;
import com.bradador.badminton.model.ScoreEndResponse;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.standin.ScoringArea;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The old squash panel, opened the one way the app opens it: "next game" (replay) on the old result page of a
 * squash game. The referee starts the game, scores with hand-ins (the server who wins the rally changes box; the
 * receiver who wins takes the serve in the right-hand box), takes points back with 撤销, looks at the 比分 panel (the
 * two team names), ends the game, and the result page opens again with the game's score, which the stand-in server
 * keeps.
 */
@RunWith(StandInTestRunner.class)
public class SquashJFPActivityTest {

    private static final long MATCH = 9901;

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        TestIsolation.await("the panel", 10000, Duration.ofMillis(100), done);
    }

    private static void tap(SquashJFPActivity panel, int id) {
        panel.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // the ball's move
    }

    /** A finger on the shown word, then the ball's move. */
    private static void tap(SquashJFPActivity panel, String word) {
        Finger.tap(panel.getWindow().getDecorView(), word);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    private static String score(SquashJFPActivity panel) {
        return panel.mFirScore.getText() + ":" + panel.mSecScore.getText();
    }

    private static String served(ScoringArea scoring) {
        ScoringArea.Game g = scoring.contest(MATCH).going();
        return g.scoreOne + ":" + g.scoreTwo;
    }

    private static SquashJFPActivity.PlacePos box(SquashJFPActivity panel) {
        return (SquashJFPActivity.PlacePos) panel.mBall.getTag(R.id.tag_first);
    }

    private static int holder(SquashJFPActivity panel) {
        return (Integer) panel.mBall.getTag(R.id.tag_second);
    }

    /** The result page of the game before, as the panel opens it (next "1": another game follows). */
    private static JFPResultActivity resultPageOfTheGameBefore(String row) {
        ScoreEndResponse.DetailBean before = new Gson().fromJson("{\"contestTag\":\"GAME_1\",\"scoreOne\":\"1\","
                + "\"scoreTwo\":\"0\",\"next\":\"1\",\"showText\":\"第1局结束 1:0\",\"gameScores\":[]}", ScoreEndResponse.DetailBean.class);
        Intent last = new Intent(RuntimeEnvironment.getApplication(), JFPResultActivity.class)
                .putExtra("data", before).putExtra("contestTag", "GAME_1").putExtra("raceid", "7")
                .putExtra("raceType", "5").putExtra(SquashJFPActivity.class.getSimpleName(), row);
        return Robolectric.buildActivity(JFPResultActivity.class, last).setup().get();
    }

    @Test
    public void nextGameFromTheOldResultPageIsScoredWithHandInsToItsEnd() throws Exception {
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        String row = "{\"matchId\":" + MATCH + ",\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\","
                + "\"playerOnes\":[{\"id\":301,\"name\":\"A1\"}],\"playerTwos\":[{\"id\":401,\"name\":\"B1\"}]}";
        scoring.addContest(row);

        JFPResultActivity page = resultPageOfTheGameBefore(row);
        page.findViewById(R.id.replay_button).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(SquashJFPActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());

        SquashJFPActivity panel = Robolectric.buildActivity(SquashJFPActivity.class, next).setup().get();
        assertEquals("红队", ((TextView) panel.findViewById(R.id.tv_left_ranks)).getText().toString());
        tap(panel, R.id.start_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> scoring.contest(MATCH).going() != null && panel.mFirAdd.isShown());

        assertEquals(SquashJFPActivity.PlacePos.LEFT_RIGHT, box(panel));    // side one serves from the right box
        tap(panel, R.id.btn_left_add);                                       // the server wins: other box
        assertEquals(SquashJFPActivity.PlacePos.LEFT_LEFT, box(panel));
        tap(panel, R.id.btn_left_add);
        assertEquals(SquashJFPActivity.PlacePos.LEFT_RIGHT, box(panel));
        tap(panel, R.id.btn_right_add);                                      // hand-in: side two serves, right box
        assertEquals(SquashJFPActivity.PlacePos.RIGHT_RIGHT, box(panel));
        assertEquals(401, holder(panel));
        // 撤销 takes the points back one by one, the first included; the server's score follows
        for (String back : new String[]{"2:0", "1:0", "0:0", "0:0"}) {
            tap(panel, "撤销");
            assertEquals(back, score(panel));
            waitFor(() -> served(scoring).equals(back));
        }
        assertEquals(SquashJFPActivity.PlacePos.LEFT_RIGHT, box(panel));
        tap(panel, R.id.btn_left_add);                                       // 2:1 again, side two serving
        tap(panel, R.id.btn_left_add);
        tap(panel, R.id.btn_right_add);
        assertEquals("2:1", score(panel));
        tap(panel, R.id.btn_right_add);
        assertEquals(SquashJFPActivity.PlacePos.RIGHT_LEFT, box(panel));
        tap(panel, R.id.btn_left_add);                                       // hand-in back to side one
        assertEquals(SquashJFPActivity.PlacePos.LEFT_RIGHT, box(panel));
        assertEquals(301, holder(panel));
        waitFor(() -> served(scoring).equals("3:2"));

        tap(panel, "比分");                                                  // the scores panel names both teams
        TextView one = panel.vSlidingMenu.getSlidingView().findViewById(R.id.top_teamname);
        TextView two = panel.vSlidingMenu.getSlidingView().findViewById(R.id.bottom_teamname);
        waitFor(() -> "红队".contentEquals(one.getText()) && "蓝队".contentEquals(two.getText()));
        assertTrue(one.isShown() && two.isShown());
        tap(panel, "比分");

        while (panel.mFirScore.getText().toString().compareTo("11") != 0) tap(panel, R.id.btn_left_add);
        tap(panel, R.id.start_button);                                       // the referee ends the game 11:2
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> shadowOf(panel).peekNextStartedActivity() != null);
        Intent result = shadowOf(panel).getNextStartedActivity();
        assertEquals(JFPResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(result.getStringExtra(SquashJFPActivity.class.getSimpleName()).contains("\"matchId\":" + MATCH)); // for its own replay
        ScoringArea.Game game = scoring.contest(MATCH).games.get(0);
        assertEquals("11:2", game.scoreOne + ":" + game.scoreTwo);
        assertEquals(2, game.status);
        assertTrue(((ScoreEndResponse.DetailBean) result.getSerializableExtra("data")).getShowText().contains("1:0"));
    }

    /** A two-a-side contest with one player a side: the second slot shows the side's name and has no player behind it. */
    @Test
    public void anEmptySlotTakesNoCallAndAPointScoredWhileThePanelLoadsCounts() throws Exception {
        GlobalSystemUtils.useServer(StandInTestRunner.server().baseUrl());
        ScoringArea scoring = StandInTestRunner.server().area(ScoringArea.class);
        String row = "{\"matchId\":9902,\"raceId\":7,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\",\"itemTypePerMate\":2,"
                + "\"mateOne\":\"甲队\",\"mateTwo\":\"乙队\",\"playerOnes\":[{\"id\":302,\"name\":\"A2\"}],\"playerTwos\":[{\"id\":402,\"name\":\"B2\"}]}";
        scoring.addContest(row);
        JFPResultActivity page = resultPageOfTheGameBefore(row);
        page.findViewById(R.id.replay_button).performClick();
        SquashJFPActivity panel = Robolectric.buildActivity(SquashJFPActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        tap(panel, R.id.start_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor(() -> scoring.contest(9902).going() != null && panel.mFirAdd.isShown());

        tap(panel, "比分");
        waitFor(() -> panel.vSlidingMenu.isExpanded());                     // open; its scores are still on their way
        tap(panel, R.id.btn_left_add);
        assertEquals("1:0", score(panel));
        tap(panel, R.id.bf_button);                                         // closed again
        waitFor(() -> !panel.vSlidingMenu.getSlidingView().isShown());

        Dialog start = ShadowDialog.getLatestDialog();
        Finger.reach(panel.mFirPlayers.getChildAt(1).findViewById(R.id.tv_username));
        tap(panel, "甲队");                                                 // the empty slot: no referee call for nobody
        assertEquals("未拉取选手", ShadowToast.getTextOfLatestToast());
        assertSame(start, ShadowDialog.getLatestDialog());
    }
}
