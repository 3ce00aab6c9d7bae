/*
 * Drives the club activity screens against the runner's server and checks what the server stores.
 * The tests cover choosing a club and an activity type, the create form's layout and fields, the
 * club's address book (adding, picking and a failed save), editing an activity from its sign-up
 * screen, and the default team name. The helpers chosenClub, newActivityForm and fillAndCreate
 * sign in an organiser with a chosen club, open the form as the type chooser does, and fill and
 * submit it; tests call them in that order. A screen opened by a click is followed with next,
 * which first waits for the start.
 */
package com.bradador.badminton.activity.BS;

import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static com.bradador.badminton.Finger.reach;
import static com.bradador.badminton.Finger.rect;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.JLB.ClubHomeActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.QueryClubResp;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

/** Club activities: choosing the type and club, filling the form, its address book, the created screen. */
@RunWith(StandInTestRunner.class)
public class ClubActivityJobsTest {

    /**
     * The server's club area: tests seed clubs and events there and read back what the screens
     * sent.
     */
    private static ClubArea clubs() {
        return StandInTestRunner.server().area(ClubArea.class);
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Waits until from has started a screen, which may follow a server reply, then follows it into
     * a running activity of the given type.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        await("start of " + type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, type);
    }

    @Test
    public void chooseATypeForMyClub() {
        Accounts.User me = signIn();
        ClubArea.Club club = clubs().newClub(me.id, "东湖球会");
        GameTypeActivity chooser = start(GameTypeActivity.class);
        TextView clubName = chooser.findViewById(R.id.tv_club);
        // The chooser loads the organiser's club from the server, and loading it also stores that
        // club's id as the chosen one.
        await("my club", () -> "东湖球会".contentEquals(clubName.getText()));
        assertEquals(String.valueOf(club.id), SharedPreUtils.getInstance().getClubId());
        // This club is made after the chooser has loaded, so only the select screen's own query
        // sees two clubs.
        ClubArea.Club other = clubs().newClub(me.id, "东山球会");

        clubName.performClick();
        SelectClubActivity select = next(chooser, SelectClubActivity.class);
        ListView list = select.findViewById(R.id.listview_club);
        await("my two clubs", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // No row order is assumed: at is whichever of rows 0 and 1 holds 东山球会.
        int at = ((QueryClubResp.DataBean) list.getAdapter().getItem(0)).getClubname().equals("东山球会") ? 0 : 1;
        list.performItemClick(null, at, 0);
        // A short idle lets the work posted by the item click run before the result code is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals(2, shadowOf(select).getResultCode());
        // A finished screen's result is not delivered on its own here, so the test passes code 2
        // and the select screen's result intent to the chooser.
        shadowOf(chooser).receiveResult(shadowOf(chooser).getNextStartedActivityForResult().intent, 2,
                shadowOf(select).getResultIntent());
        assertEquals("东山球会", clubName.getText().toString());
        assertEquals(String.valueOf(other.id), SharedPreUtils.getInstance().getClubId());

        // performClick fires even on a view with no size; the height check shows the row can
        // really be tapped.
        assertTrue("the row has a size to tap", chooser.findViewById(R.id.ll_single_circle).getHeight() > 0);
        chooser.findViewById(R.id.ll_single_circle).performClick();
        CreateGameActivity form = next(chooser, CreateGameActivity.class);
        assertEquals(2, form.getIntent().getIntExtra("game_type", 0));
        assertEquals("单循环", form.getIntent().getStringExtra("title"));
    }

    /** A new club of the signed-in organiser, chosen as the club the activities are made for. */
    static ClubArea.Club chosenClub(String name) {
        Accounts.User me = signIn();
        ClubArea.Club club = clubs().newClub(me.id, name);
        // The form reads these stored preferences as the club the activity is made for.
        SharedPreUtils.getInstance().putClubId(String.valueOf(club.id));
        SharedPreUtils.getInstance().putClubName(club.name);
        return club;
    }

    /** The form of a new activity of the given type, as the type chooser opens it. */
    static CreateGameActivity newActivityForm(int gameType, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateGameActivity.class);
        intent.putExtra("game_type", gameType);
        intent.putExtra("title", title);
        intent.putExtra("new_game", true);
        return start(CreateGameActivity.class, intent);
    }

    /** Fills the form as an organiser does (周六畅打 at 西湖体育馆, 20 people, 李教练) and creates the activity. */
    static void fillAndCreate(CreateGameActivity form) {
        type(form, R.id.et_name, "周六畅打");
        type(form, R.id.et_date, "2026-12-19");
        type(form, R.id.et_time, "09:00");
        type(form, R.id.et_end_date, "2026-12-19");
        type(form, R.id.et_end_time, "12:00");
        type(form, R.id.et_address, "西湖体育馆");
        type(form, R.id.et_people_num, "20");
        type(form, R.id.contact, "李教练");
        type(form, R.id.contact_number, "13612345678");
        type(form, R.id.et_fee, "25");
        // reach scrolls the create button into the window and asserts that it stands there whole
        // before it is clicked.
        reach(form.findViewById(R.id.btnCreate)).performClick();
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void createAClubActivityAndOpenItsScreen() {
        ClubArea.Club club = chosenClub("西湖球会");
        CreateGameActivity form = newActivityForm(4, "队内对抗");
        // The rows in the order an organiser fills them; each must start lower than the one before
        // it.
        int[] rows = {R.id.et_name, R.id.et_date, R.id.et_end_date, R.id.et_address, R.id.et_game_type, R.id.et_game_number,
                R.id.et_charge_type, R.id.et_fee, R.id.et_people_num, R.id.et_integral, R.id.edit_game_explain, R.id.contact,
                R.id.contact_number, R.id.create_add_img, R.id.create_event_share_layout, R.id.btnCreate};
        for (int i = 1; i < rows.length; i++) {   // the form reads top to bottom in fill order, 创建 last
            assertTrue(rect(form.findViewById(rows[i - 1])).top < rect(form.findViewById(rows[i])).top);
        }
        for (int id : new int[]{R.id.tabrow_fee, R.id.crate_event_custom_layout, R.id.crate_event_compound_layout}) {
            assertFalse(form.findViewById(id).isShown());   // 按人收费 shows the cost row alone
        }
        // Each field is scrolled into view in turn; reach fails if one cannot be shown whole.
        reach(form.findViewById(R.id.contact));
        reach(form.findViewById(R.id.contact_number));
        reach(form.findViewById(R.id.create_add_img));
        Finger.tap(form.getWindow().getDecorView(), "添加图片");
        // Tapping 添加图片 opens a popup window instead of starting a screen.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        fillAndCreate(form);
        await("the activity", () -> clubs().eventsOf(club.id).size() == 1);
        ClubArea.Event e = clubs().eventsOf(club.id).get(0);
        // Form type 4 reaches the server as match method "2"; the typed fields are then checked
        // one by one.
        assertEquals("2", e.matchMethod);
        assertEquals("周六畅打", e.name);
        assertEquals("西湖体育馆", e.address);
        assertEquals("20", e.num);
        assertEquals("李教练", e.contacterName);
        GameCreateSuccessActivity created = next(form, GameCreateSuccessActivity.class);
        assertEquals(String.valueOf(e.id), created.getIntent().getStringExtra("eventsid"));
        assertEquals("周六畅打", created.getIntent().getStringExtra("title"));
        // The created screen shows a dialog while it loads the activity's details; waiting for it
        // to close keeps the clicks below off it.
        await("the activity's details", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The share click is only exercised; nothing about it is asserted.
        created.findViewById(R.id.btn_wechat_share).performClick();
        created.findViewById(R.id.btn_add_person).performClick();
        AddPersonActivity add = follow(created, AddPersonActivity.class);
        assertEquals(String.valueOf(club.id), add.getIntent().getStringExtra("clubid"));
        assertEquals(String.valueOf(e.id), add.getIntent().getStringExtra("eventsid"));
        assertEquals("活动类型：队内对抗", add.getIntent().getStringExtra("race_type"));
        // Going back starts the club home with exactly FLAG_ACTIVITY_CLEAR_TOP as its flags.
        Finger.tap(created.getWindow().getDecorView(), "返回");     // the word over the toolbar's back button
        Intent home = shadowOf(created).getNextStartedActivity();
        assertEquals(ClubHomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags());
    }

    @Test
    public void addAnAddressToTheClubBookAndPickIt() {
        ClubArea.Club club = chosenClub("南山球会");
        CreateGameActivity form = newActivityForm(1, "普通活动");
        form.findViewById(R.id.et_address).performClick();
        SelectAddressActivity book = next(form, SelectAddressActivity.class);
        click(book.findViewById(R.id.add_text));
        EditAddressActivity edit = next(book, EditAddressActivity.class);
        type(edit, R.id.name_edit, "南山体育馆 3号场");
        click(edit.findViewById(R.id.title_right_layout));
        // The edit screen finishes once the save has gone through; the club then holds exactly
        // this one address.
        await("the saved address", edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(List.of("南山体育馆 3号场"), List.copyOf(clubs().club(club.id).addresses.values()));

        // On RESULT_OK the book loads its list again; the result carries no data, so null is
        // passed.
        shadowOf(book).receiveResult(shadowOf(book).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        ListView list = book.findViewById(R.id.listView);
        await("the address in the book", () -> list.getAdapter().getCount() == 1);
        // Picking the row finishes the book with the address as its result, which is then handed
        // to the form.
        list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                shadowOf(book).getResultIntent());
        assertEquals("南山体育馆 3号场", ((TextView) form.findViewById(R.id.et_address)).getText().toString());
    }

    @Test
    public void anAddressThatCannotBeSentSaysSoAndStaysOpen() {
        ClubArea.Club club = chosenClub("北湖球会");
        EditAddressActivity edit = start(EditAddressActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                EditAddressActivity.class).putExtra("clubId", String.valueOf(club.id)));
        type(edit, R.id.name_edit, "北湖体育馆");
        // CLUB_REQUEST_URL is a static that outlives this test, so it is put back in the finally
        // block even if the wait fails.
        String url = NetTask.CLUB_REQUEST_URL;
        NetTask.CLUB_REQUEST_URL = "http://127.0.0.1:1/club";     // where nothing answers
        try {
            click(edit.findViewById(R.id.title_right_layout));
            // The failure shows up only as a toast, so the wait polls the latest toast's text.
            await("the failure", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            NetTask.CLUB_REQUEST_URL = url;
        }
        assertFalse(edit.isFinishing());
    }

    @Test
    public void editAClubActivityFromItsSignUpScreen() {
        Accounts.User me = signIn();
        ClubArea.Club club = clubs().newClub(me.id, "北山球会");
        ClubArea.Event e = clubs().newEvent(club.id, "周三单打", "1", "1", "1", "20");
        // The contact fields are set directly on the event the server holds.
        e.contacterName = "王教练";
        e.contacterMobile = "13600001111";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class);
        intent.putExtra("eventsid", String.valueOf(e.id));
        intent.putExtra("clubid", String.valueOf(club.id));
        intent.putExtra("title", e.name);
        intent.putExtra("match_method", "1");
        intent.putExtra("button_status", "1");
        // The controller is kept so the sign-up screen can be paused and resumed after the edit.
        ActivityController<SignUpActivity> signUp = Robolectric.buildActivity(SignUpActivity.class, intent).setup();
        SignUpActivity screen = signUp.get();
        TextView name = screen.findViewById(R.id.club_name_text);
        await("the activity's name", () -> "周三单打".contentEquals(name.getText()));
        click(screen.findViewById(R.id.ll_game_base_info));
        CreateGameActivity form = next(screen, CreateGameActivity.class);
        TextView formName = form.findViewById(R.id.et_name);
        await("the activity in the form", () -> "周三单打".contentEquals(formName.getText()));
        // The form shows the event as the server holds it: address 体育馆, today's date and an end
        // time of 18:00, with the button reading 保存.
        assertEquals("体育馆", ((TextView) form.findViewById(R.id.et_address)).getText().toString());
        assertEquals(ClubArea.today(), ((TextView) form.findViewById(R.id.et_date)).getText().toString());
        assertEquals("18:00", ((TextView) form.findViewById(R.id.et_end_time)).getText().toString());
        assertEquals("保存", ((TextView) form.findViewById(R.id.btnCreate)).getText().toString());

        type(form, R.id.et_name, "周三单打（改期）");
        type(form, R.id.et_time, "10:00");
        form.findViewById(R.id.btnCreate).performClick();
        await("the saved activity", form::isFinishing);
        assertEquals("周三单打（改期）", clubs().event(e.id).name);
        // The start is stored as date and time joined by a space, so changing only the time keeps
        // today's date.
        assertEquals(ClubArea.today() + " 10:00", clubs().event(e.id).startdate);
        // Saving changes the event in place; no second event is made.
        assertEquals(1, clubs().eventsOf(club.id).size());
        // Pausing and resuming the sign-up screen makes it load the activity again, and the wait
        // shows the new name arriving.
        signUp.pause().resume();
        await("the new name on the sign-up screen", () -> "周三单打（改期）".contentEquals(name.getText()));
    }

    @Test
    public void aTeamNameLeftBlankGetsTheDefaultName() {
        ClubArea.Club club = chosenClub("南湖球会");
        CreateGameActivity form = newActivityForm(5, "红蓝对抗");
        type(form, R.id.et_team_red, " ");                 // the organiser clears 红队, a space stays
        type(form, R.id.et_team_blue, "猛虎队");
        fillAndCreate(form);
        await("the activity", () -> clubs().eventsOf(club.id).size() == 1);
        // A red team name of only a space reaches the server as the default 红队, while the blue
        // name is sent as typed.
        assertEquals("红队", clubs().eventsOf(club.id).get(0).teamName1);
        assertEquals("猛虎队", clubs().eventsOf(club.id).get(0).teamName2);
    }
}
