/*
 * Drives a club activity's sign-up screen under Robolectric against the test runner's server. Each
 * test seeds users, a club and an event through ClubArea, then starts SignUpActivity with extras
 * from signUpIntent or built by hand. It checks both what the screen shows and what the server
 * then holds, following SignUpActivity into ScoreActivity or AddPersonActivity where the flow
 * leads there. The helpers shown and row read list rows only after forcing a tall layout, because
 * a ListView creates child views only for the rows that fit its height.
 */
package com.bradador.badminton.activity.BS;

import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.shows;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.ClubArea;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** An organiser runs a club activity's sign-up: the count, then closing it to open the matches. */
@RunWith(StandInTestRunner.class)
public class EventSignUpTest {

    /** At the phone's size: sixteen sign-ups scroll inside the list, the buttons under it stay on the screen. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void organiserClosesTheSignUpAndGoesToTheMatches() {
        ClubArea clubs = StandInTestRunner.server().area(ClubArea.class);
        long[] others = new long[15];
        // The fifteen others sign in before the organiser, so the organiser is the last account
        // signed in when the screen starts.
        for (int i = 0; i < others.length; i++) others[i] = signIn().id;
        Accounts.User me = signIn();
        ClubArea.Club club = clubs.newClub(me.id, "北湖球会");
        ClubArea.Event e = clubs.newEvent(club.id, "单打循环赛", "1", "1", "1", "20");
        clubs.signUp(e.id, me.id, "0", "1");
        // The organiser and the fifteen others sign up once each with the same two values, giving
        // the sixteen entries the count and the adapter are checked against.
        for (long other : others) clubs.signUp(e.id, other, "0", "1");

        SignUpActivity screen = start(SignUpActivity.class, signUpIntent(club, e, "1"));
        TextView count = screen.findViewById(R.id.sign_up_number);
        // The count arrives asynchronously, so the test polls until the text reads exactly 已报名
        // (16/32).
        await("the sign-up count", () -> count.getText().toString().equals("已报名 (16/32)"));
        ListView players = screen.findViewById(R.id.person_listview);
        // An adapter count of exactly 16 for 16 sign-ups shows that no player is listed twice.
        await("each player once", () -> players.getAdapter() != null && players.getAdapter().getCount() == 16);
        View window = screen.getWindow().getDecorView();
        // Idling the main looper runs the posted layout passes, so both buttons have their final
        // positions before Finger.reach checks them at this screen size.
        shadowOf(Looper.getMainLooper()).idle();
        for (int id : new int[] {R.id.btn_add_person, R.id.btn_end_sign_in}) Finger.reach(screen.findViewById(id));

        Finger.tap(window, "结束报名");
        // Tapping 结束报名 does not close the sign-up directly; it raises a dialog, which is taken as
        // the latest one Robolectric has seen.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否继续？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Closing is asynchronous: the test waits for the screen to queue its next activity, and
        // only then checks that the server's event status is "4".
        await("the sign-up closed", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("4", clubs.event(e.id).status);
        ScoreActivity matches = follow(screen, ScoreActivity.class);
        // ScoreActivity receives the event id under the same "eventsid" key, as a string.
        assertEquals(String.valueOf(e.id), matches.getIntent().getStringExtra("eventsid"));
    }

    /**
     * Builds its intent by hand without match_method or match_project, unlike signUpIntent, and
     * reaches the member list through AddPersonActivity.
     */
    @Test
    public void organiserAddsAClubMemberToTheSignUp() {
        ClubArea clubs = StandInTestRunner.server().area(ClubArea.class);
        Accounts.User other = signIn();
        Accounts.User me = signIn();
        ClubArea.Club club = clubs.newClub(me.id, "北岸球会");
        // The other user joins the club but never signs up, so the event starts with no players
        // and exactly one is expected afterwards.
        clubs.addMember(club.id, other.id);
        ClubArea.Event e = clubs.newEvent(club.id, "周日单打", "1", "1", "1", "20");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class);
        intent.putExtra("eventsid", String.valueOf(e.id));
        intent.putExtra("clubid", String.valueOf(club.id));
        intent.putExtra("title", e.name);
        intent.putExtra("button_status", "1");
        SignUpActivity screen = start(SignUpActivity.class, intent);
        click(screen.findViewById(R.id.btn_add_person));
        AddPersonActivity add = follow(screen, AddPersonActivity.class);
        ((ViewPager) add.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView members = add.findViewById(R.id.listview_club_member);
        // row both lays the list out and searches it, so each poll sees freshly created rows until
        // the nickname appears.
        await("the club members", () -> members.getAdapter() != null && row(members, other.nickname) >= 0);
        int at = row(members, other.nickname);
        // The child index found by row doubles as the adapter position, because a freshly laid-out
        // list starts at position 0.
        members.performItemClick(members.getChildAt(at), at, 0);
        add.findViewById(R.id.tv_function).performClick();
        await("the added player", add::isFinishing);
        // Confirming finishes AddPersonActivity with result code 81, and the server's event then
        // holds the chosen member as its only player.
        assertEquals(81, shadowOf(add).getResultCode());
        assertEquals(1, clubs.event(e.id).players.size());
        assertEquals(other.id, clubs.event(e.id).players.get(0).userId);
    }

    /** Nine sign-ups over two fee items: each item lists all its players, two a row in doubles, one a row in singles. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void feeItemsListEverySignUp() {
        ClubArea clubs = StandInTestRunner.server().area(ClubArea.class);
        // Runs the whole scenario twice, once with match project "1" and once with "2", each time
        // on a new club and event.
        for (String project : new String[] {"1", "2"}) {
            Accounts.User me = signIn();
            ClubArea.Club club = clubs.newClub(me.id, "收费球会" + project);
            ClubArea.Event e = clubs.newEvent(club.id, "自定义收费赛", "1", project, "1", "20");
            clubs.customFees(e, "会员价", "20", "散客价", "30");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < 9; i++) {
                Accounts.User u = signIn();
                // The first five users choose fee item "1" and the last four item "2", which
                // produces the 5 and 4 counts in the headers.
                clubs.signUp(e.id, u.id, "0", i < 5 ? "1" : "2");
                names.add(u.nickname + "(男)");
            }
            List<String> want = new ArrayList<>();   // each item's header, then its rows
            // Doubles put two names on a row. For item {0,5} that gives names 0–1, 2–3, then name
            // 4 alone, because Math.min caps the slice at 5; item {5,9} gives 5–6 and 7–8. Singles
            // give one name a row.
            int perRow = "2".equals(project) ? 2 : 1;
            for (int[] item : new int[][] {{0, 5}, {5, 9}}) {
                want.add(item[0] == 0 ? "会员价 (5人)" : "散客价 (4人)");
                for (int i = item[0]; i < item[1]; i += perRow) want.add(String.join(" ", names.subList(i, Math.min(i + perRow, item[1]))));
            }

            SignUpActivity screen = start(SignUpActivity.class, signUpIntent(club, e, project));
            await("the fee items", () -> shows(screen, "散客价 (4人)"));
            // 散客价 is tapped before 会员价; the expected order still has 会员价 first, because rows are
            // compared in list order.
            for (String item : new String[] {"散客价 (4人)", "会员价 (5人)"}) {   // a tap on an item's header opens it
                Finger.tap(screen.getWindow().getDecorView(), item);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getPressedStateDuration()));   // a row's click follows its press
            }
            ExpandableListView list = screen.findViewById(R.id.custom_player_list);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 4000);   // tall enough that every row is drawn, as scrolling would show them
            List<String> rows = new ArrayList<>();
            // shown puts a space before each TextView's text, and trim drops the leading one, so
            // names end up joined by single spaces as String.join produces them.
            for (int i = 0; i < list.getChildCount(); i++) rows.add(shown(list.getChildAt(i)).trim());
            assertEquals(want, rows);
        }
    }

    /** The sign-up screen of a common activity (match method "1") of the given match project, open for sign-ups. */
    private static Intent signUpIntent(ClubArea.Club club, ClubArea.Event e, String project) {
        // Sets match_method "1" and the given match_project, beyond the ids, title and
        // button_status the hand-built intent sets.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class);
        intent.putExtra("eventsid", String.valueOf(e.id));
        intent.putExtra("clubid", String.valueOf(club.id));
        intent.putExtra("title", e.name);
        intent.putExtra("match_method", "1");
        intent.putExtra("match_project", project);
        intent.putExtra("button_status", "1");
        return intent;
    }

    /** The texts of the visible TextViews under the view, space separated. */
    private static String shown(View v) {
        // GONE and INVISIBLE views drop out together with their whole subtree, so hidden fields
        // never enter a row's text.
        if (v.getVisibility() != View.VISIBLE) return "";
        if (v instanceof TextView) return " " + ((TextView) v).getText();
        String s = "";
        // Visits children depth-first in child order, concatenating their texts; a view that is
        // neither a TextView nor a ViewGroup adds nothing.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) s += shown(((ViewGroup) v).getChildAt(i));
        return s;
    }

    /** The position of the list row showing the name (laid out first), or -1. */
    private static int row(ListView list, String name) {
        // A measure spec of 0 is UNSPECIFIED, and the 1080x4000 layout creates a child for every
        // row. The returned index is a child index, which equals the adapter position only because
        // the list is not scrolled.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), name)) return i;
        }
        return -1;
    }
}
