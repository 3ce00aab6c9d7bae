/*
 * Tests SetIntegralActivity, which edits six points and returns them as one comma-separated string
 * with a type extra. It is opened directly with game_type and score extras, from
 * CreateGameActivity's et_integral field, and from CreateEventSettingActivity in the club event
 * wizard. Robolectric does not carry a result back to the opener, so saveInto hands the points
 * screen's result code and intent to the opener's pending startActivityForResult through
 * receiveResult. The created events are then read back from ClubArea to check the stored points. A
 * last test covers the static AddUsualContactActivity.check.
 */
package com.bradador.badminton.activity.BS;

import static com.bradador.badminton.Finger.reach;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.club.club.ClubDetailActivity;
import com.bradador.badminton.activity.club.club.CreateEventInfoActivity;
import com.bradador.badminton.activity.club.club.CreateEventSelectTypeActivity;
import com.bradador.badminton.activity.club.club.CreateEventSettingActivity;
import com.bradador.min.R;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The points settings of a club activity: the "join,win,lose,1st,2nd,3rd" string and what the form refuses. */
@RunWith(StandInTestRunner.class)
public class PointsSettingsTest {

    private static SetIntegralActivity open(String gameType, String score) {
        // score may be null; a common activity opens with no earlier points.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetIntegralActivity.class);
        intent.putExtra("game_type", gameType);
        intent.putExtra("score", score);
        return start(SetIntegralActivity.class, intent);
    }

    private static void save(SetIntegralActivity screen) {
        assertTrue("保存 has a size to tap", screen.findViewById(R.id.title_right_layout).getHeight() > 0);
        // The size check runs first, so a save control laid out at zero size fails the test
        // instead of being clicked anyway.
        click(screen.findViewById(R.id.title_right_layout));
    }

    /** Types the points in form order: join, win, lose, 1st, 2nd, 3rd. */
    private static void type(SetIntegralActivity points, String... set) {
        int[] fields = {R.id.et_join_score, R.id.et_win_score, R.id.et_lose_score, R.id.et_first_score, R.id.et_second_score,
                R.id.et_third_score};
        // The ids follow the order of the score string, so set needs at least six values, or
        // indexing throws.
        for (int i = 0; i < fields.length; i++) ClubActivityJobsTest.type(points, fields[i], set[i]);
    }

    /** Saves the points screen and hands its answer back to the form that opened it. */
    private static void saveInto(Activity form, SetIntegralActivity points) {
        save(points);
        // receiveResult matches the result to the request by the opener's next for-result intent,
        // so each saveInto pairs with the single screen the opener last started for a result.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, shadowOf(points).getResultCode(),
                shadowOf(points).getResultIntent());
    }

    @Test
    public void pointsComeBackAsOneStringInFormOrder() {
        signIn();
        SetIntegralActivity screen = open("2", "1,3,0,5,3,2");
        // The score string is split over the fields in form order, so win, the second value, shows
        // "3".
        assertEquals("3", ((EditText) screen.findViewById(R.id.et_win_score)).getText().toString());
        ((EditText) screen.findViewById(R.id.et_win_score)).setText("4");
        ((EditText) screen.findViewById(R.id.et_third_score)).setText("1");
        save(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // With win changed from 3 to 4 and third from 2 to 1, the other four values come back as
        // given.
        assertEquals("1,4,0,5,3,1", shadowOf(screen).getResultIntent().getStringExtra("score"));
        assertEquals("2", shadowOf(screen).getResultIntent().getStringExtra("type"));

        SetIntegralActivity same = open("2", "1,3,0,5,3,2");
        save(same);
        assertEquals("1,3,0,5,3,2", shadowOf(same).getResultIntent().getStringExtra("score"));
        // Saving the same string unchanged returns type "1", while the edited save returned "2",
        // although both screens were opened with game_type "2".
        assertEquals("1", shadowOf(same).getResultIntent().getStringExtra("type"));
    }

    @Test
    public void anEmptyPointIsRefused() {
        signIn();
        SetIntegralActivity screen = open("2", "1,3,0,5,3,2");
        ((EditText) screen.findViewById(R.id.et_lose_score)).setText("");
        save(screen);
        assertEquals("积分不能为空", ShadowToast.getTextOfLatestToast());
        // An empty field is refused with a toast, and the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void pointsSetOnTheNewActivityFormReachTheCreatedActivity() {
        ClubArea clubs = StandInTestRunner.server().area(ClubArea.class);
        ClubArea.Club club = ClubActivityJobsTest.chosenClub("积分球会");
        CreateGameActivity form = ClubActivityJobsTest.newActivityForm(2, "周末双打");
        click(form.findViewById(R.id.et_integral));
        SetIntegralActivity points = follow(form, SetIntegralActivity.class);
        // A form made with newActivityForm(2, …) hands game_type "2" to the points screen.
        assertEquals("2", points.getIntent().getStringExtra("game_type"));
        type(points, "2", "4", "1", "8", "5", "3");
        saveInto(form, points);
        assertEquals("已设置", ((TextView) form.findViewById(R.id.et_integral)).getText().toString());
        click(form.findViewById(R.id.et_integral));             // opens again on the points set
        SetIntegralActivity again = follow(form, SetIntegralActivity.class);
        // The reopened screen shows first = 8 from the earlier save, so the form keeps the
        // returned string and passes it back as score.
        assertEquals("8", ((EditText) again.findViewById(R.id.et_first_score)).getText().toString());
        saveInto(form, again);                                   // saved unchanged: still the points set
        assertEquals("已设置", ((TextView) form.findViewById(R.id.et_integral)).getText().toString());

        ClubActivityJobsTest.fillAndCreate(form);
        await("the activity", () -> clubs.eventsOf(club.id).size() == 1);
        // The stored points array has seven ints: a leading 0, then the six typed values in form
        // order.
        assertArrayEquals(new int[]{0, 2, 4, 1, 8, 5, 3}, clubs.eventsOf(club.id).get(0).points);
    }

    @Test
    public void aCommonActivityAsksOnlyForTheJoinPoints() {
        // With game_type "1" and no score, only the join field is shown.
        SetIntegralActivity points = open("1", null);
        assertTrue(points.findViewById(R.id.et_join_score).isShown());
        for (int id : new int[]{R.id.et_win_score, R.id.et_lose_score, R.id.et_first_score, R.id.et_second_score, R.id.et_third_score}) {
            assertFalse(points.findViewById(id).isShown());
        }
    }

    @Test
    public void pointsSetInTheClubEventWizardReachATeamMatch() {
        ClubArea clubs = StandInTestRunner.server().area(ClubArea.class);
        ClubArea.Club club = ClubActivityJobsTest.chosenClub("对抗球会");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), ClubDetailActivity.class).putExtra("clubId", String.valueOf(club.id));
        ClubDetailActivity detail = start(ClubDetailActivity.class, page);
        click(detail.findViewById(R.id.create_event_text));
        CreateEventSelectTypeActivity types = follow(detail, CreateEventSelectTypeActivity.class);
        ListView list = types.findViewById(R.id.listView);
        // A null view is passed; the list position alone picks the type.
        list.performItemClick(null, 4, 0);                       // 红蓝对抗
        CreateEventInfoActivity info = follow(types, CreateEventInfoActivity.class);
        ClubActivityJobsTest.type(info, R.id.name_edit, "队内对抗赛");
        ClubActivityJobsTest.type(info, R.id.address_text, "对抗馆");
        ClubActivityJobsTest.type(info, R.id.contact_edit, "赵教练");
        ClubActivityJobsTest.type(info, R.id.phone_edit, "13612345678");
        ClubActivityJobsTest.type(info, R.id.start_text, "2026-12-20 09:00");
        ClubActivityJobsTest.type(info, R.id.duration_minute_text, "3");
        click(info.findViewById(R.id.title_right_layout));
        CreateEventSettingActivity setting = follow(info, CreateEventSettingActivity.class);
        click(reach(setting.findViewById(R.id.integral_text)));
        SetIntegralActivity points = follow(setting, SetIntegralActivity.class);
        // A negative lose value is accepted and stored as -2.
        type(points, "2", "4", "-2", "7", "4", "1");
        saveInto(setting, points);
        ClubActivityJobsTest.type(setting, R.id.team1_edit, "红队");
        ClubActivityJobsTest.type(setting, R.id.team2_edit, "蓝队");
        ClubActivityJobsTest.type(setting, R.id.number_edit, "12");
        ClubActivityJobsTest.type(setting, R.id.charge_text, "按人收费");
        ClubActivityJobsTest.type(setting, R.id.cost_edit, "20");
        click(setting.findViewById(R.id.title_right_layout));
        await("the event", () -> clubs.eventsOf(club.id).size() == 1);
        // The wizard's type at list position 4 is stored with matchMethod "4", with the points
        // saved the same way as on the single form.
        assertEquals("4", clubs.eventsOf(club.id).get(0).matchMethod);
        assertArrayEquals(new int[]{0, 2, 4, -2, 7, 4, 1}, clubs.eventsOf(club.id).get(0).points);
    }

    @Test
    public void aContactNeedsANameAndAMobileNumber() {
        // check returns the first error message or null. A blank name of one space counts as
        // missing, and a seven-digit number and an eleven-digit number starting with 2 are both
        // refused.
        assertEquals("请输入姓名", AddUsualContactActivity.check(" ", "13800000000"));
        assertEquals("请输入正确的手机号", AddUsualContactActivity.check("小王", "1380000"));
        assertEquals("请输入正确的手机号", AddUsualContactActivity.check("小王", "23800000000"));
        assertEquals(null, AddUsualContactActivity.check("小王", "13800000000"));
    }
}
