package com.bradador.badminton.activity.JFP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.TestIsolation;
import com.bradador.badminton.activity.JLB.MembersActivity;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.club.club.ClubAllEventActivity;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.ClubArea;
import com.bradador.standin.ScoringArea;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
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
    private static void start(JFPPanelActivity a) throws InterruptedException {
        // the start button answers once the court is laid out (2 s after the screen opens)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        a.findViewById(R.id.start_button).performClick();
        MaterialDialog d = (MaterialDialog) ShadowDialog.getLatestDialog();
        d.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the contest to start", () -> a.recordscore.getJfstatus() == PanelBaseActivity.JFStatus.START);
    }

    private static void tap(JFPPanelActivity a, int id) throws InterruptedException {
        waitFor("animations", () -> a.ani_list.isEmpty());
        a.findViewById(id).performClick();
        waitFor("animations", () -> a.ani_list.isEmpty());
    }

    private static String name(View member) {
        return ((TextView) member.findViewById(R.id.tv_username)).getText().toString();
    }

    /** The next screen the activity started, opened as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) throws InterruptedException {
        waitFor("start of " + type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Picks the team's only player for a slot of the score screen's PK form. */
    private static void pick(ScoreActivity score, int slot) throws InterruptedException {
        score.findViewById(slot).performClick();
        MembersActivity members = follow(score, MembersActivity.class);
        ListView list = members.findViewById(R.id.listview);
        waitFor("the team's player", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        list.performItemClick(list.getChildAt(0), 0, 0);
        shadowOf(score).receiveResult(members.getIntent(), shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone: on the default 320x470 screen the PK form's 开始比赛 is below the bottom
    public void clubRedBlueSinglesSendsEachPointAndFinishesOnlyAtTheEnd() throws Exception {
        Accounts accounts = server().accounts();
        ClubArea clubs = server().area(ClubArea.class);
        long phone = 13600000000L + System.nanoTime() % 1000000 * 10;
        Accounts.User me = accounts.create(String.valueOf(phone), "123456", "裁判");
        Accounts.User a = accounts.create(String.valueOf(phone + 1), "123456", "青龙甲");
        Accounts.User b = accounts.create(String.valueOf(phone + 2), "123456", "白虎乙");
        SharedPreUtils.initSharedPreference(RuntimeEnvironment.getApplication());
        SharedPreUtils.getInstance().putUserToken(me.nickname, accounts.issueToken(me).value);
        SharedPreUtils.getInstance().putUserId(String.valueOf(me.id));
        ClubArea.Club club = clubs.newClub(me.id, "四象球会");
        clubs.addMember(club.id, a.id);
        clubs.addMember(club.id, b.id);
        ClubArea.Event e = clubs.newEvent(club.id, "红蓝对抗", "4", "1", "1", "0");
        e.teamName1 = "青龙队";
        e.teamName2 = "白虎队";
        clubs.signUp(e.id, a.id, "1", null);
        clubs.signUp(e.id, b.id, "2", null);
        e.status = "4";
        int points = club.members.get(a.id).score;

        // the club's event list, its event, one player a side, 开始比赛 (save and start) opens the panel
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ClubAllEventActivity.class);
        ClubAllEventActivity all = Robolectric.buildActivity(ClubAllEventActivity.class,
                list.putExtra("clubId", String.valueOf(club.id))).setup().get();
        ListView events = all.findViewById(R.id.event_list_view);
        waitFor("the event", () -> events.getAdapter() != null && events.getAdapter().getCount() == 1);
        events.performItemClick(null, 0, 0);
        ScoreActivity score = follow(all, ScoreActivity.class);
        pick(score, R.id.player_1);
        pick(score, R.id.player_3);
        Finger.tap(score.getWindow().getDecorView(), "开始比赛");
        JFPPanelActivity p = follow(score, JFPPanelActivity.class);
        ClubArea.Game g = e.games.get(0);
        start(p);

        // every point goes to the server as the round's running score; the game stays open, no points awarded
        tap(p, R.id.top_add_button);
        waitFor("1:0", () -> Arrays.equals(g.playing, new int[]{1, 0}));
        tap(p, R.id.bottom_add_button);
        waitFor("1:1", () -> Arrays.equals(g.playing, new int[]{1, 1}));
        tap(p, R.id.top_add_button);
        waitFor("2:1", () -> Arrays.equals(g.playing, new int[]{2, 1}));
        assertTrue(!g.finished && g.sets.isEmpty());
        assertEquals(points, club.members.get(a.id).score);

        // 比分 in the menu: the event's two teams and the running score, as the server answers them
        Finger.reach(p.findViewById(R.id.btn_show_slidingmenu));
        Finger.tap(p.getWindow().getDecorView(), "菜单");
        View menu = p.vSlidingMenu.getSlidingView();
        TextView one = menu.findViewById(R.id.top_teamname), two = menu.findViewById(R.id.bottom_teamname);
        TextView top = menu.findViewById(R.id.top_bf), bottom = menu.findViewById(R.id.bottom_bf);
        waitFor("the team names and score", () -> "青龙队".contentEquals(one.getText()) && "白虎队".contentEquals(two.getText())
                && "02".contentEquals(top.getText()) && "01".contentEquals(bottom.getText()));

        // ending the game sends the final score: the server finishes the match and only now awards points
        tap(p, R.id.start_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the game finished", () -> g.finished);
        assertEquals(Arrays.asList(2, 1), Arrays.asList(g.sets.get(0)[0], g.sets.get(0)[1]));
        assertEquals(points + e.points[2], club.members.get(a.id).score);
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
