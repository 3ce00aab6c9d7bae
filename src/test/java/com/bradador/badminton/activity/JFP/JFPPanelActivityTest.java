package com.bradador.badminton.activity.JFP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.TestIsolation;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.min.R;
import com.bradador.standin.ScoringArea;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The old badminton panel (JFPPanelActivity on PanelBaseActivity), started with the extras its callers pass,
 * against the stand-in server's contest calls.
 */
@RunWith(StandInTestRunner.class)
public class JFPPanelActivityTest {

    /**
     * The server the app talks to: the runner's, outside Robolectric's sandbox (the sandbox has its own copy
     * of StandInTestRunner, whose server() would start a second server).
     */
    static StandInServer server() throws Exception {
        return (StandInServer) ClassLoader.getSystemClassLoader().loadClass(StandInTestRunner.class.getName())
                .getMethod("server").invoke(null);
    }

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        TestIsolation.await(what, 10000, Duration.ofMillis(200), done);
    }

    private static SerializableMap player(String id, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("userid", id);
        m.put("username", name);
        m.put("facetype", "1");
        m.put("facepic", "");
        SerializableMap s = new SerializableMap();
        s.setMap(m);
        return s;
    }

    private static Intent panel(String type, String matchId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JFPPanelActivity.class);
        i.putExtra("raceid", "900");
        i.putExtra("jfp_id", matchId);
        i.putExtra("type", type);
        i.putExtra("title", "old panel");
        i.putExtra("teamname1", "红队");
        i.putExtra("teamname2", "蓝队");
        i.putExtra("currentroundid", "1");
        return i;
    }

    /** Taps the start button and confirms; waits for the contest tag the server gives. */
    public static void start(JFPPanelActivity a) throws InterruptedException {
        // the start button answers once the court is laid out (2 s after the screen opens)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a.findViewById(R.id.start_button).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the contest to start", () -> a.recordscore.getJfstatus() == PanelBaseActivity.JFStatus.START);
    }

    public static void tap(JFPPanelActivity a, int id) throws InterruptedException {
        waitFor("animations", () -> a.ani_list.isEmpty());
        a.findViewById(id).performClick();
        waitFor("animations", () -> a.ani_list.isEmpty());
    }

    private static String name(View member) {
        return ((TextView) member.findViewById(R.id.tv_username)).getText().toString();
    }

    @Test
    public void singlesScoresAndUndoesAgainstTheServer() throws Exception {
        ScoringArea scoring = server().area(ScoringArea.class);
        scoring.addContest("{\"matchId\":7101,\"raceId\":900,\"teamOneName\":\"红队\",\"teamTwoName\":\"蓝队\"}");
        Intent i = panel("single", "7101");
        i.putExtra("userobject1", player("11", "张三"));
        i.putExtra("userobject2", player("12", "李四"));
        JFPPanelActivity a = Robolectric.buildActivity(JFPPanelActivity.class, i).setup().get();
        assertEquals("张三", name(a.v_member_a));
        assertEquals("李四", name(a.v_member_b));

        start(a);
        assertTrue(a.contestTag.startsWith("GAME_"));
        for (int k = 0; k < 3; k++) tap(a, R.id.top_add_button);
        tap(a, R.id.bottom_add_button);
        assertEquals("3", ((TextView) a.findViewById(R.id.tv_score_top)).getText().toString());
        waitFor("the server's score", () -> scoring.contest(7101).current().scoreOne == 3
                && scoring.contest(7101).current().scoreTwo == 1);

        // undo the bottom point: the panel and the server go back to 3:0
        tap(a, R.id.iv_bar_clear);
        assertEquals(3, a.recordscore.getScore_top());
        assertEquals(0, a.recordscore.getScore_bottom());
        waitFor("the server's undo", () -> scoring.contest(7101).current().scoreTwo == 0);

        // the menu shows the contest's two team names, as the server answers them
        Finger.reach(a.findViewById(R.id.btn_show_slidingmenu));           // scrolled back up to it
        Finger.tap(a.getWindow().getDecorView(), "菜单");
        TextView one = a.vSlidingMenu.getSlidingView().findViewById(R.id.top_teamname);
        TextView two = a.vSlidingMenu.getSlidingView().findViewById(R.id.bottom_teamname);
        waitFor("the team names", () -> "红队".contentEquals(one.getText()) && "蓝队".contentEquals(two.getText()));
        assertTrue(one.isShown() && two.isShown());

        // ending the game sends its score and opens the result page
        tap(a, R.id.start_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the result page", () -> {
            Intent next = shadowOf(a).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(JFPResultActivity.class.getName());
        });
        Intent result = shadowOf(a).getNextStartedActivity();
        assertTrue(result.hasExtra("data"));
        JFPResultActivity page = Robolectric.buildActivity(JFPResultActivity.class, result).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!page.isFinishing());
        assertEquals(2, scoring.contest(7101).games.get(0).status);
        assertEquals(3, scoring.contest(7101).games.get(0).scoreOne);
    }

    @Test
    public void hhTurnsToTheNextPlayerAfterThreeStraightPointsAndUndoTurnsBack() throws Exception {
        // for HH, jfp_id picks the rotation order: 0 = each side's first player, then its partner
        Intent i = panel("hh", "0");
        i.putExtra("userobject_left_one", player("21", "甲一"));
        i.putExtra("userobject_left_two", player("22", "甲二"));
        i.putExtra("userobject_right_one", player("31", "乙一"));
        i.putExtra("userobject_right_two", player("32", "乙二"));
        JFPPanelActivity a = Robolectric.buildActivity(JFPPanelActivity.class, i).setup().get();
        String topFirst = name(a.v_member_a);
        String bottomFirst = name(a.v_member_b);
        start(a);

        tap(a, R.id.top_add_button);
        tap(a, R.id.top_add_button);
        assertEquals(2, a.left_count);
        assertEquals("two straight points keep the top player", topFirst, name(a.v_member_a));
        tap(a, R.id.top_add_button);
        assertEquals(0, a.left_count);
        String topSecond = name(a.v_member_a);
        assertTrue("the third straight point brings the partner in", !topSecond.equals(topFirst));

        // every point of one side turns the other side's ring and clears its count
        String bottomNow = name(a.v_member_b);
        tap(a, R.id.bottom_add_button);
        assertEquals(1, a.right_count);
        assertEquals(0, a.left_count);
        assertTrue(!name(a.v_member_a).equals(topSecond));

        // undo restores the counts and the players of the step before
        tap(a, R.id.iv_bar_clear);
        assertEquals(0, a.left_count);
        assertEquals(0, a.right_count);
        assertEquals(topSecond, name(a.v_member_a));
        assertEquals(bottomNow, name(a.v_member_b));
        assertEquals(3, a.recordscore.getScore_top());
        assertTrue(bottomFirst.length() > 0);
    }

    private static PanelBaseActivity.PlacePos pos(View member) {
        return (PanelBaseActivity.PlacePos) member.getTag(R.id.tag_second);
    }

    @Test
    public void doublesServingPairSwapsCourtsOnlyWhenItScoresAgain() throws Exception {
        Intent i = panel("double", "7103");
        i.putExtra("userobject_left_one", player("41", "丙一"));
        i.putExtra("userobject_left_two", player("42", "丙二"));
        i.putExtra("userobject_right_one", player("51", "丁一"));
        i.putExtra("userobject_right_two", player("52", "丁二"));
        JFPPanelActivity a = Robolectric.buildActivity(JFPPanelActivity.class, i).setup().get();
        start(a);
        PanelBaseActivity.PlacePos a0 = pos(a.v_member_a), b0 = pos(a.v_member_b);
        PanelBaseActivity.PlacePos c0 = pos(a.v_member_c), d0 = pos(a.v_member_d);
        assertTrue(a0 != null && b0 != null && c0 != null && d0 != null && a0 != b0);
        boolean aTop = a0 == PanelBaseActivity.PlacePos.LEFTTOP || a0 == PanelBaseActivity.PlacePos.RIGHTTOP;
        int served = aTop ? R.id.top_add_button : R.id.bottom_add_button;
        int other = aTop ? R.id.bottom_add_button : R.id.top_add_button;

        // a's side wins the serve: nobody moves
        tap(a, served);
        assertEquals(a0, pos(a.v_member_a));
        assertEquals(b0, pos(a.v_member_b));
        // a's side scores again while serving: a and b change courts, the others stay
        tap(a, served);
        assertEquals(b0, pos(a.v_member_a));
        assertEquals(a0, pos(a.v_member_b));
        assertEquals(c0, pos(a.v_member_c));
        assertEquals(d0, pos(a.v_member_d));
        // the receivers win the rally: the serve passes over, nobody moves
        tap(a, other);
        assertEquals(b0, pos(a.v_member_a));
        assertEquals(c0, pos(a.v_member_c));
        // undo puts a and b back where they stood before
        tap(a, R.id.iv_bar_clear);
        tap(a, R.id.iv_bar_clear);
        assertEquals(a0, pos(a.v_member_a));
        assertEquals(b0, pos(a.v_member_b));
    }
}
