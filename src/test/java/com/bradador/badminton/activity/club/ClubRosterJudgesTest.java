package com.bradador.badminton.activity.club;

import static com.bradador.badminton.activity.club.ClubTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bradador.badminton.activity.BS.AddPersonActivity;
import com.bradador.badminton.activity.BS.AddUsualContactActivity;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.JLB.AddJudgeActivity;
import com.bradador.badminton.activity.JLB.ClubMemberFragment;
import com.bradador.badminton.activity.JLB.CommunicationActivity;
import com.bradador.badminton.activity.JLB.ContactFragment;
import com.bradador.badminton.activity.JLB.GoingMatchFragment;
import com.bradador.badminton.activity.JLB.RedTeamFragment;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.club.club.ClubAllEventActivity;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The event's judges from the score screen's menu, and a new usual contact added to a team's sign-up roster. */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class ClubRosterJudgesTest {

    /** The intent the club's event list starts when its only event is tapped. */
    private static Intent tapTheEvent(ClubArea.Club club) {
        // The club id goes in as a string extra named "clubId", so the list loads that club's
        // events.
        ClubAllEventActivity all = start(ClubAllEventActivity.class, "clubId", String.valueOf(club.id));
        ListView list = all.findViewById(R.id.event_list_view);
        // Waiting for exactly one row keeps the click below on the club's only event; with no rows
        // yet, position 0 would not exist.
        await("the event", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The view is null and position and id are 0, so only the list's item click listener runs
        // for the first row.
        list.performItemClick(null, 0, 0);
        // The peek leaves the started intent in the shadow's queue, and the get below removes it,
        // so a later check of started activities only sees newer ones.
        await("the event screen", () -> shadowOf(all).peekNextStartedActivity() != null);
        return shadowOf(all).getNextStartedActivity();
    }

    /**
     * Returns the first fragment of the given type that has a view. A fragment that has no view
     * yet, or no longer has one, is skipped, so an old copy left in the manager is not returned.
     */
    private static Fragment fragment(FragmentActivity a, Class<? extends Fragment> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) return f;
        }
        // An AssertionError fails the test with the fragment type's name when no matching fragment
        // with a view is found.
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(ListView list) {
        // A list whose adapter is not set yet counts as zero rows, so await conditions can poll
        // before the first load finishes.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void judgesAddedListedInTheContactListAndRemoved() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("裁判赛甲"), b = newUser("裁判赛乙"), judge = newUser("主裁判");
        ClubArea.Club club = club(me, "裁判名单球会", a, b);
        ClubArea.Event e = clubs().newEvent(club.id, "有裁判的比赛", "1", "1", "1", "0");
        clubs().signUp(e.id, a.id, "0", null);
        clubs().signUp(e.id, b.id, "0", null);
        // The status is set on the model before schedule is called. The score screen below is then
        // expected to list one game for the two signed-up players.
        e.status = "4";
        clubs().schedule(e);
        ScoreActivity score = start(ScoreActivity.class, tapTheEvent(club));
        ListView going = fragment(score, GoingMatchFragment.class).getView().findViewById(R.id.listview);
        await("the first round", () -> count(going) == 1);
        score.findViewById(R.id.title_right_layout).performClick();
        // The menu is read from the activity's private mPopupWindow field after the title button's
        // click.
        PopupWindow menu = ReflectionHelpers.getField(score, "mPopupWindow");
        menu.getContentView().findViewById(R.id.add_judge).performClick();
        AddJudgeActivity judges = follow(score, AddJudgeActivity.class);
        type(judges, R.id.et_phone_num, judge.phone);
        judges.findViewById(R.id.btn_add).performClick();
        ListView list = judges.findViewById(R.id.listview);
        // Both the server's judge list and the screen's list must agree before the test goes on.
        await("the judge listed", () -> e.judges.contains(judge.id) && count(list) == 1);

        judges.findViewById(R.id.iv_communication).performClick();
        CommunicationActivity book = follow(judges, CommunicationActivity.class);
        ListView names = book.findViewById(R.id.listview);
        await("the judge in the contact list", () -> count(names) == 1);
        // The contact book's first row must show the judge's user name.
        assertEquals("主裁判", rowText(names.getAdapter().getView(0, null, names), R.id.tv_username));

        // getView inflates a fresh row for position 0 that is not attached to the list. Clicking
        // its delete button runs the adapter's handler for that position.
        list.getAdapter().getView(0, null, list).findViewById(R.id.delete).performClick();
        await("the judge removed", () -> e.judges.isEmpty());
        assertEquals(0, count(list));
    }

    private static String rowText(android.view.View row, int id) {
        // Fails with a ClassCastException if the id is not a TextView in that row.
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aFailedContactsLoadClosesItsDialog() {
        // The organiser is set up first; its returned user is not needed here.
        organiser();
        withClubHostDown(() -> {
            AddPersonActivity add = start(AddPersonActivity.class);
            awaitToast("网络连接异常");
            // Once the failure toast has shown, the contacts tab's private loading dialog must be
            // closed.
            SweetAlertDialog loading = ReflectionHelpers.getField(fragment(add, ContactFragment.class), "mProgressDialog");
            assertFalse(loading.isShowing());
        });
    }

    /** A usual contact of the user; called by reflection, as it returns the server's gson JsonObject, of another class loader. */
    private static void usualContact(Accounts.User u, String name) throws Exception {
        // Every contact gets the same mobile number and the same last argument "1"; the returned
        // object is discarded.
        ClubArea.class.getMethod("addContact", long.class, String.class, String.class, String.class).invoke(clubs(), u.id, name, "13912345678", "1");
    }

    @Test
    public void aDeletedContactStaysGoneAfterASearchAndLeavingBeforeTheReplyIsSafe() throws Exception {
        Accounts.User me = organiser();
        for (String name : new String[]{"张删", "李留", "王留"}) usualContact(me, name);
        // The controller is kept so the test can destroy the screen later.
        ActivityController<AddPersonActivity> screen = Robolectric.buildActivity(AddPersonActivity.class).setup();
        ListView contacts = fragment(screen.get(), ContactFragment.class).getView().findViewById(R.id.listview_contacts);
        await("the contacts", () -> count(contacts) == 3);
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.delete).performClick();
        awaitToast("删除成功");
        // Only 王留 should match the search "王".
        type(screen.get(), R.id.search_et, "王");
        await("the search", () -> count(contacts) == 1);
        screen.get().findViewById(R.id.search_cancel).performClick();
        // Waiting for any count other than the search's single row, then asserting 2 rather than
        // 3, shows the deleted contact did not return when the search was cleared.
        await("the search cleared", () -> count(contacts) != 1);
        assertEquals(2, count(contacts));

        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.delete).performClick();
        screen.pause().stop().destroy();   // back, before the server answers the delete
        // The test has no assertion after this point; it passes as long as the late reply to the
        // destroyed screen causes no failure while pending work settles.
        com.bradador.badminton.TestIsolation.settle();
    }

    @Test
    public void aTickedContactDeletedIsNoLongerPicked() throws Exception {
        Accounts.User me = organiser();
        usualContact(me, "张删");
        AddPersonActivity add = start(AddPersonActivity.class);
        ListView contacts = fragment(add, ContactFragment.class).getView().findViewById(R.id.listview_contacts);
        await("the contact", () -> count(contacts) == 1);
        // An item click ticks the contact before it is deleted.
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        contacts.getAdapter().getView(0, null, contacts).findViewById(R.id.delete).performClick();
        awaitToast("删除成功");
        add.findViewById(R.id.tv_function).performClick();
        // The toast shows that confirming after the delete finds no picked person.
        awaitToast("请先选择人员后确认");
    }

    /** A reload (back on the add screen) shows the list unticked: the tick count the tab title shows and the picks agree. */
    private static void tickReloadTick(ActivityController<AddPersonActivity> screen, Fragment tab, ListView list, String picked) {
        await("the list", () -> count(list) == 2);
        // Ticks the first row. The pause and resume that follow make the tab reload its list.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        screen.pause().resume();
        await("the reload", () -> count(list) == 2);
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 0);
        // With one tick before the reload and one after, both the tab's "number" field and the
        // activity's picked list must be 1. If the first tick had survived the reload, both would
        // be 2.
        assertEquals(1, (int) ReflectionHelpers.getField(tab, "number"));
        assertEquals(1, ((java.util.List<?>) ReflectionHelpers.getField(screen.get(), picked)).size());
    }

    @Test
    public void contactsTickedBeforeAReloadAreNeitherCountedNorPicked() throws Exception {
        Accounts.User me = organiser();
        usualContact(me, "张一");
        usualContact(me, "李二");
        ActivityController<AddPersonActivity> screen = Robolectric.buildActivity(AddPersonActivity.class).setup();
        Fragment tab = fragment(screen.get(), ContactFragment.class);
        // mSignedMembers is the activity list that the contacts tab's picks are checked against.
        tickReloadTick(screen, tab, tab.getView().findViewById(R.id.listview_contacts), "mSignedMembers");
    }

    @Test
    public void clubMembersTickedBeforeAReloadAreNeitherCountedNorPicked() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "重载成员球会", newUser("成员甲"));
        // The clubId extra gives the club members tab one member besides the organiser, so the
        // list shows two rows.
        ActivityController<AddPersonActivity> screen = Robolectric.buildActivity(AddPersonActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddPersonActivity.class).putExtra("clubId", String.valueOf(club.id))).setup();
        Fragment tab = fragment(screen.get(), ClubMemberFragment.class);
        // The club members tab is checked against mSignedClubMembers instead.
        tickReloadTick(screen, tab, tab.getView().findViewById(R.id.listview_club_member), "mSignedClubMembers");
    }

    @Test
    public void aFailedReloadLeavesNoOldContactDrawn() throws Exception {
        usualContact(organiser(), "张旧");
        ActivityController<AddPersonActivity> screen = Robolectric.buildActivity(AddPersonActivity.class).setup();
        ListView contacts = fragment(screen.get(), ContactFragment.class).getView().findViewById(R.id.listview_contacts);
        await("the contact", () -> count(contacts) == 1);
        // Measuring and laying out the list at a fixed 1080 by 1920 size makes it create child row
        // views, so the child count below means something.
        contacts.measure(0, 0);
        contacts.layout(0, 0, 1080, 1920);
        withClubHostDown(() -> {
            screen.pause().resume();   // back on the screen while offline: the reload fails
            awaitToast("网络连接异常");
        });
        contacts.measure(0, 0);   // the next frame: no row is left whose 删除 would remove from the emptied list
        contacts.layout(0, 0, 1080, 1920);
        // After the failed reload and a new layout pass, the list must have no child rows at all.
        assertEquals(0, contacts.getChildCount());
    }

    @Test
    public void aNewUsualContactJoinsTheRedTeam() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("红队老将");
        ClubArea.Club club = club(me, "联系人球会", a);
        // Method "4" is the red-blue format; the single player is signed up with team "1".
        ClubArea.Event e = clubs().newEvent(club.id, "红蓝联系人赛", "4", "1", "1", "0");
        clubs().signUp(e.id, a.id, "1", null);
        ActivityController<SignUpActivity> signUpScreen = Robolectric.buildActivity(SignUpActivity.class, tapTheEvent(club)).setup();
        SignUpActivity signUp = signUpScreen.get();
        Fragment redTab = fragment(signUp, RedTeamFragment.class);
        ListView red = redTab.getView().findViewById(R.id.slide_list_view);
        await("the red team", () -> count(red) == 1);
        redTab.getView().findViewById(R.id.sign_add_layout).performClick();
        await("the add screen", () -> shadowOf(signUp).peekNextStartedActivity() != null);
        ActivityController<AddPersonActivity> addScreen =
                Robolectric.buildActivity(AddPersonActivity.class, shadowOf(signUp).getNextStartedActivity()).setup();
        AddPersonActivity add = addScreen.get();
        assertEquals("红队", text(add, R.id.tv_team_name));

        Fragment contactsTab = fragment(add, ContactFragment.class);
        contactsTab.getView().findViewById(R.id.add_usual_contact).performClick();
        AddUsualContactActivity form = follow(add, AddUsualContactActivity.class);
        type(form, R.id.et_contact_name, "新队友");
        type(form, R.id.et_contact_mobile, "13912345678");
        ((RadioButton) form.findViewById(R.id.rb_contact_man)).setChecked(true);
        form.findViewById(R.id.btn_contact_save).performClick();
        // The form finishes itself once the server has saved the contact.
        await("the contact saved", form::isFinishing);
        addScreen.pause().resume();   // back on the add screen: the contacts tab reloads
        ListView contacts = contactsTab.getView().findViewById(R.id.listview_contacts);
        await("the new contact", () -> count(contacts) == 1);
        assertEquals("新队友(男)", rowText(contacts.getAdapter().getView(0, null, contacts), R.id.user_name));
        contacts.performItemClick(contacts.getAdapter().getView(0, null, contacts), 0, 0);
        add.findViewById(R.id.tv_function).performClick();
        await("the contact signed up", add::isFinishing);
        // The add screen returns result code 81 after a successful sign-up.
        assertEquals(81, shadowOf(add).getResultCode());
        assertEquals(2, e.players.size());
        assertEquals("新队友", e.players.get(1).name);
        // The new contact is the event's second player and joins team "1", the same team as the
        // first red player.
        assertEquals("1", e.players.get(1).teamId);

        signUpScreen.pause().resume();   // back on the roster: the red tab reloads
        await("two red players", () -> count(red) == 2);
    }

    /** The session has expired and the add screen is turned before the contacts reply comes: the new tab shows the refusal, the old one's is safe. */
    @Test
    public void aRefusedContactsLoadAfterTheScreenTurnedIsSafe() {
        Accounts.User me = organiser();
        com.bradador.badminton.StandInTestRunner.server().accounts().expireTokensOf(me.phone);
        // Server replies wait for this lock, so both the first tab's request and the recreated
        // tab's request are answered only after the recreate.
        synchronized (clubs()) {   // the server answers only once the screen has turned
            Robolectric.buildActivity(AddPersonActivity.class).setup().recreate();
        }
        awaitToast("登录已失效，请重新登录");
        com.bradador.badminton.TestIsolation.settle();   // the old tab's refusal comes after it left
    }
}
