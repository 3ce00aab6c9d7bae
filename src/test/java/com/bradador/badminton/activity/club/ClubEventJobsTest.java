/*
 * Walks event jobs that start from a club's event list: searching a player's games, the red and
 * blue roster tabs, adding rounds and the next free-doubles round, PK games and returning to
 * sign-up. Each test writes the club, sign-ups and sometimes games straight into the server's club
 * area. openTheEvent then opens the event the way a user would, so the screen gets its extras from
 * the list rather than from the test. After each UI step the tests poll both the list counts and
 * the server records (e.games, e.players, e.status, club.members). pick drives MembersActivity and
 * passes its result back by hand, because Robolectric does not deliver activity results itself.
 */
package com.bradador.badminton.activity.club;

import static com.bradador.badminton.activity.club.ClubTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.Finger;
import com.bradador.badminton.activity.JFP.JFPPanelActivity;
import com.bradador.badminton.activity.JFP.JFPPanelActivityTest;
import com.bradador.badminton.activity.BS.SignUpActivity;
import com.bradador.badminton.activity.JLB.BlueTeamFragment;
import com.bradador.badminton.activity.JLB.GoingMatchFragment;
import com.bradador.badminton.activity.JLB.LeftFragment;
import com.bradador.badminton.activity.JLB.RedTeamFragment;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.JLB.SearchActivity;
import com.bradador.badminton.activity.JLB.SearchFinishFragment;
import com.bradador.badminton.activity.JLB.SearchGoingFragment;
import com.bradador.badminton.activity.club.club.ClubAllEventActivity;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

/** Event jobs walked from a club's event list: search in an event, the sign-up roster tabs, new rounds, PK games. */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class ClubEventJobsTest {

    /** The club's event list, then its only event opened as a user taps it. */
    private static <T extends Activity> T openTheEvent(ClubArea.Club club, Class<T> screen) {
        // This screen takes its club id under "clubId", while ScoreActivity and ClubMemberActivity
        // use "clubid".
        ClubAllEventActivity all = start(ClubAllEventActivity.class, "clubId", String.valueOf(club.id));
        ListView list = all.findViewById(R.id.event_list_view);
        // Every test sets up exactly one event, so position 0 is always that event.
        await("the event", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A null view is enough because performItemClick only hands the position to the list's
        // item listener.
        list.performItemClick(null, 0, 0);
        // The screen opened depends on the event. In these tests, events given status "4" open
        // ScoreActivity and the event left unset opens SignUpActivity, so the caller names the
        // class it expects.
        return follow(all, screen);
    }

    private static ListView list(FragmentActivity a, Class<? extends Fragment> type, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // Fragments whose view has not been created are skipped, so a tab that is attached but
            // not yet built does not cause a null lookup.
            if (type.isInstance(f) && f.getView() != null) return f.getView().findViewById(id);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(ListView list) {
        // A missing adapter counts as zero, so await predicates can call this before the list
        // loads without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void searchAPlayersGamesByTappingTheirName() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("搜索甲"), b = newUser("搜索乙"), c = newUser("搜索丙");
        ClubArea.Club club = club(me, "搜索球会", a, b, c);
        ClubArea.Event e = clubs().newEvent(club.id, "搜索循环赛", "1", "1", "1", "0");
        e.matchNums = "3";                         // best of three
        for (Accounts.User u : new Accounts.User[]{a, b, c}) clubs().signUp(e.id, u.id, "0", null);
        e.status = "4";
        // Three players in a single round-robin give three games, with the pairing order noted
        // beside the call.
        clubs().schedule(e);                       // 甲-乙, 甲-丙, 乙-丙
        ClubArea.Game played = e.games.get(0);     // 甲-乙 is over, 2-0
        played.sets.add(new int[]{21, 15});
        played.sets.add(new int[]{21, 18});
        played.finished = true;
        ScoreActivity score = openTheEvent(club, ScoreActivity.class);
        score.findViewById(R.id.search_layout).performClick();
        SearchActivity search = follow(score, SearchActivity.class);
        // before any search the page lists the event's players; the search runs when one is tapped
        ListView players = list(search, LeftFragment.class, R.id.listview);
        await("the players", () -> count(players) == 3);
        // The adapter's order is not assumed, so the row is found by the username of each item.
        int at = -1;
        for (int i = 0; i < 3; i++) if ("搜索甲".equals(((com.bradador.badminton.model.MembersResp.DataBean.UserListBean)
                players.getAdapter().getItem(i)).getUsername())) at = i;
        // Tapping a player fills the search box with the name and runs the search. There is no
        // separate search action.
        players.performItemClick(null, at, 0);
        assertEquals("搜索甲", text(search, R.id.et_search));
        // While a search is shown, the right-hand button reads 取消.
        assertEquals("取消", text(search, R.id.tv_search));
        ListView going = list(search, SearchGoingFragment.class, R.id.listview);
        ListView done = list(search, SearchFinishFragment.class, R.id.listview);
        // 搜索甲 plays in two of the three games. One is finished and the other, against 搜索丙, is
        // still to play.
        await("甲's game to play and game played", () -> count(going) == 1 && count(done) == 1);
        done.getChildAt(0).findViewById(R.id.btn_hand_score).performClick();   // 录入结果: the form holds both games played
        // The 18 can only come from the second set {21, 18}, so the form carries more than the
        // first set.
        assertEquals("18", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_right4)).getText().toString());
        search.findViewById(R.id.tv_search).performClick();   // 取消 leaves the search
        assertTrue(search.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // the phone: the red list's page has a height
    public void rosterTabsListEachTeamAndRemoveAPlayer() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("红队甲"), b = newUser("红队乙"), c = newUser("蓝队丙");
        ClubArea.Club club = club(me, "对抗球会", a, b, c);
        ClubArea.Event e = clubs().newEvent(club.id, "红蓝对抗赛", "4", "1", "1", "0");
        // The third argument places players on teams here. The two with "1" appear in the red list
        // and the one with "2" in the blue list, as the await below checks.
        clubs().signUp(e.id, a.id, "1", null);
        clubs().signUp(e.id, b.id, "1", null);
        clubs().signUp(e.id, c.id, "2", null);
        SignUpActivity signUp = openTheEvent(club, SignUpActivity.class);
        com.google.android.material.tabs.TabLayout tabs = signUp.findViewById(R.id.tablayout);
        // The tabs show team names only after the event loads, so this waits for both labels.
        await("the team names", () -> "红队".contentEquals(tabs.getTabAt(0).getText())
                && "蓝队".contentEquals(tabs.getTabAt(1).getText()));
        ListView red = list(signUp, RedTeamFragment.class, R.id.slide_list_view);
        ListView blue = list(signUp, BlueTeamFragment.class, R.id.blue_listView);
        await("both teams", () -> count(red) == 2 && count(blue) == 1);
        // The red list's parent is taken as the tab page whose height is shared out below.
        ViewGroup page = (ViewGroup) red.getParent();   // the red tab's root
        await("the red tab laid out", () -> page.getHeight() > 0 && !page.isLayoutRequested());
        int shown = 0;   // the other blocks that show something; an empty list or layout is no such block
        for (int i = 0; i < page.getChildCount(); i++) {
            View v = page.getChildAt(i);
            // A sibling counts if it is not the red list, is not GONE, and is either a plain view
            // or a group with at least one child.
            if (v != red && v.getVisibility() != View.GONE && (!(v instanceof ViewGroup) || ((ViewGroup) v).getChildCount() > 0)) {
                shown += v.getHeight();
            }
        }
        // For example, a 1000 px page with a single shown 150 px header must leave the red list at
        // 850 px.
        assertEquals("the red list takes the page", page.getHeight() - shown, red.getHeight());
        // The long-click listener is called directly on row 0, which needs no laid-out child view.
        red.getOnItemLongClickListener().onItemLongClick(red, null, 0, 0);
        confirm();
        // Removal is checked on the server (three sign-ups down to two) and on the red list, while
        // the blue list keeps its player.
        await("one red player left", () -> e.players.size() == 2 && count(red) == 1);
        assertEquals(1, count(blue));
    }

    @Test
    public void addARoundFromTheScoreScreensMenu() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("轮次甲"), b = newUser("轮次乙");
        ClubArea.Club club = club(me, "轮次球会", a, b);
        ClubArea.Event e = clubs().newEvent(club.id, "两轮赛", "1", "1", "1", "0");
        clubs().signUp(e.id, a.id, "0", null);
        clubs().signUp(e.id, b.id, "0", null);
        e.status = "4";
        clubs().schedule(e);
        ScoreActivity score = openTheEvent(club, ScoreActivity.class);
        ListView going = list(score, GoingMatchFragment.class, R.id.listview);
        await("the first round", () -> count(going) == 1);
        // The title's right-hand area opens a popup menu, and the popup is then read from the
        // activity's mPopupWindow field.
        score.findViewById(R.id.title_right_layout).performClick();
        PopupWindow menu = ReflectionHelpers.getField(score, "mPopupWindow");
        menu.getContentView().findViewById(R.id.add_turn).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await("the second round", () -> e.games.size() == 2 && count(going) == 2);
        // The new game's turn is 2, because it belongs to the round added after the scheduled one.
        assertEquals(2, e.games.get(1).turn);
        for (int i = 0; i < 2; i++) {   // each row numbers its game within the event
            TextView number = going.getAdapter().getView(i, null, going).findViewById(R.id.tv_count);
            assertEquals("第" + (i + 1) + "场", number.getText().toString());
        }
    }

    @Test
    public void nextRoundOfFreeDoublesOnceTheRoundIsPlayed() {
        Accounts.User me = organiser();
        Accounts.User[] four = {newUser("自由甲"), newUser("自由乙"), newUser("自由丙"), newUser("自由丁")};
        ClubArea.Club club = club(me, "自由球会", four);
        ClubArea.Event e = clubs().newEvent(club.id, "自由式双打", "5", "2", "1", "0");
        for (Accounts.User u : four) clubs().signUp(e.id, u.id, "0", null);
        e.status = "4";
        clubs().schedule(e);
        // A stored set plus finished marks the only game of round one as played. The next-round
        // button is asserted visible only then.
        e.games.get(0).sets.add(new int[]{21, 19});
        e.games.get(0).finished = true;
        ScoreActivity score = openTheEvent(club, ScoreActivity.class);
        View next = score.findViewById(R.id.tv_next_turn);
        assertEquals(View.VISIBLE, next.getVisibility());
        next.performClick();
        ListView going = list(score, GoingMatchFragment.class, R.id.listview);
        // The next round for these four players adds exactly one game, and it shows as the single
        // row in the going list.
        await("the next round", () -> e.games.size() == 2 && count(going) == 1);
        assertEquals(2, e.turn);
    }

    /** Picks a player for one slot of the PK form as the member list returns it. */
    private static void pick(ScoreActivity score, int slot, String name, int listed) {
        // Clicking a slot starts MembersActivity, which follow returns.
        score.findViewById(slot).performClick();
        com.bradador.badminton.activity.JLB.MembersActivity members =
                follow(score, com.bradador.badminton.activity.JLB.MembersActivity.class);
        ListView list = members.findViewById(R.id.listview);
        // listed is the number of players the member list should offer for that slot, such as 1
        // when each team lists only its own.
        await("the players to pick", () -> count(list) == listed);
        // A ListView has no child views until it is measured and laid out. The 4000 px height
        // leaves room for every row, so getChildAt(i) returns a real row for each position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < count(list); i++) {
            if (name.equals(((com.bradador.badminton.model.MembersResp.DataBean.UserListBean) list.getAdapter().getItem(i)).getUsername())) {
                // The matching row's view is passed, as a real tap would pass it, and the list
                // finishes MembersActivity with its result.
                list.performItemClick(list.getChildAt(i), i, 0);
            }
        }
        assertTrue(members.isFinishing());
        // Robolectric does not return results by itself, so the member screen's result code and
        // intent are handed to the score screen here.
        shadowOf(score).receiveResult(members.getIntent(), shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
    }

    @Test
    public void addAPkMatchBetweenTwoPickedPlayers() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("擂台甲"), b = newUser("擂台乙");
        ClubArea.Club club = club(me, "擂台球会", a, b);
        // No schedule call is made. The PK form creates the only game, so e.games starts empty.
        ClubArea.Event e = clubs().newEvent(club.id, "队内对抗赛", "2", "1", "1", "0");
        clubs().signUp(e.id, a.id, "0", null);
        clubs().signUp(e.id, b.id, "0", null);
        e.status = "4";
        ScoreActivity score = openTheEvent(club, ScoreActivity.class);
        assertTrue(score.findViewById(R.id.player_3).isShown() && !score.findViewById(R.id.player_2).isShown());  // singles: slots 1, 3
        pick(score, R.id.player_1, "擂台甲", 2);
        pick(score, R.id.player_3, "擂台乙", 2);
        assertEquals("擂台乙", text(score, R.id.player_3_name));
        score.findViewById(R.id.btn_store).performClick();
        ListView going = list(score, GoingMatchFragment.class, R.id.listview);
        await("the PK match", () -> e.games.size() == 1 && count(going) == 1);
        // Picking a player signs them up on the server first, and the game's side1 lists that
        // player record's id, not the user id.
        assertEquals(a.id, e.players.get(0).userId);
        assertEquals(java.util.List.of(e.players.get(0).id), e.games.get(0).side1);
        assertEquals("", text(score, R.id.player_1_name));      // the form is cleared for the next PK
    }

    @Test
    public void aShorterPlayerListOpenedLaterLeavesTheFirstListWhole() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("红一"), b = newUser("红二"), c = newUser("蓝一");
        ClubArea.Club club = club(me, "两份名单球会", a, b, c);
        ClubArea.Event e = clubs().newEvent(club.id, "红蓝名单", "4", "1", "1", "0");
        clubs().signUp(e.id, a.id, "1", null);
        clubs().signUp(e.id, b.id, "1", null);
        clubs().signUp(e.id, c.id, "2", null);
        e.status = "4";
        ScoreActivity score = openTheEvent(club, ScoreActivity.class);
        // This is the first MembersActivity, for slot 1. Its list view is kept so it can be
        // checked after the second list opens.
        score.findViewById(R.id.player_1).performClick();
        ListView red = follow(score, com.bradador.badminton.activity.JLB.MembersActivity.class).findViewById(R.id.listview);
        await("the red players", () -> count(red) == 2);
        score.findViewById(R.id.player_3).performClick();
        ListView blue = follow(score, com.bradador.badminton.activity.JLB.MembersActivity.class).findViewById(R.id.listview);
        await("the blue players", () -> count(blue) == 1);
        // getView with a null convertView redraws row 1 from the red adapter, which must still
        // hold both red players after the blue list of one has loaded.
        View second = red.getAdapter().getView(1, null, red);   // the red list still shown, its second row drawn again
        assertEquals("红二", ((TextView) second.findViewById(R.id.member_name)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // a phone: on the default 320x470 screen the PK form's 开始比赛 is below the bottom
    public void redBlueSinglesOnTheOldPanelSendsEachPointAndFinishesOnlyAtTheEnd() throws Exception {
        Accounts.User me = organiser();
        Accounts.User a = newUser("青龙甲"), b = newUser("白虎乙");
        ClubArea.Club club = club(me, "四象球会", a, b);
        ClubArea.Event e = clubs().newEvent(club.id, "红蓝对抗", "4", "1", "1", "0");
        e.teamName1 = "青龙队";
        e.teamName2 = "白虎队";
        clubs().signUp(e.id, a.id, "1", null);
        clubs().signUp(e.id, b.id, "2", null);
        e.status = "4";
        // The member's score before the game is kept, so the award can be measured as a difference
        // at the end.
        int points = club.members.get(a.id).score;

        // the event, one player a side (each team lists its own), 开始比赛 (save and start) opens the panel
        ScoreActivity score = openTheEvent(club, ScoreActivity.class);
        // Each pick expects one listed player, because each team's slot lists only that team's
        // members.
        pick(score, R.id.player_1, "青龙甲", 1);
        pick(score, R.id.player_3, "白虎乙", 1);
        // Finger.tap finds the control by its text 开始比赛, which saves the PK game and opens the
        // panel.
        Finger.tap(score.getWindow().getDecorView(), "开始比赛");
        JFPPanelActivity p = follow(score, JFPPanelActivity.class);
        ClubArea.Game g = e.games.get(0);
        // The panel is readied through the panel tests' helper before any point is tapped.
        JFPPanelActivityTest.start(p);

        // every point goes to the server as the round's running score; the game stays open, no points awarded
        JFPPanelActivityTest.tap(p, R.id.top_add_button);
        // Each point is polled on the server game's playing pair, with the top button scoring for
        // side one.
        await("1:0", () -> Arrays.equals(g.playing, new int[]{1, 0}));
        JFPPanelActivityTest.tap(p, R.id.bottom_add_button);
        await("1:1", () -> Arrays.equals(g.playing, new int[]{1, 1}));
        JFPPanelActivityTest.tap(p, R.id.top_add_button);
        await("2:1", () -> Arrays.equals(g.playing, new int[]{2, 1}));
        // After three points the game is still open with no stored sets, and the winner's club
        // score is unchanged.
        assertTrue(!g.finished && g.sets.isEmpty());
        assertEquals(points, club.members.get(a.id).score);

        // 比分 in the menu: the event's two teams and the running score, as the server answers them
        Finger.reach(p.findViewById(R.id.btn_show_slidingmenu));
        Finger.tap(p.getWindow().getDecorView(), "菜单");
        View menu = p.vSlidingMenu.getSlidingView();
        TextView one = menu.findViewById(R.id.top_teamname), two = menu.findViewById(R.id.bottom_teamname);
        TextView top = menu.findViewById(R.id.top_bf), bottom = menu.findViewById(R.id.bottom_bf);
        // The menu shows scores as two digits, so the running 2:1 reads "02" and "01".
        await("the team names and score", () -> "青龙队".contentEquals(one.getText()) && "白虎队".contentEquals(two.getText())
                && "02".contentEquals(top.getText()) && "01".contentEquals(bottom.getText()));

        // ending the game sends the final score: the server finishes the match and only now awards points
        JFPPanelActivityTest.tap(p, R.id.start_button);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await("the game finished", () -> g.finished);
        // The final 2:1 is stored as the game's only set.
        assertEquals(Arrays.asList(2, 1), Arrays.asList(g.sets.get(0)[0], g.sets.get(0)[1]));
        // 青龙甲 won 2:1 and gains exactly e.points[2] over the score recorded before the game.
        assertEquals(points + e.points[2], club.members.get(a.id).score);
    }

    @Test
    public void backToSignUpFromTheScoreScreensMenuClearsTheScores() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("重报甲"), b = newUser("重报乙");
        ClubArea.Club club = club(me, "重报球会", a, b);
        ClubArea.Event e = clubs().newEvent(club.id, "重报赛", "1", "1", "1", "0");
        clubs().signUp(e.id, a.id, "0", null);
        clubs().signUp(e.id, b.id, "0", null);
        e.status = "4";
        clubs().schedule(e);
        e.games.get(0).sets.add(new int[]{21, 15});
        e.games.get(0).finished = true;
        ScoreActivity score = openTheEvent(club, ScoreActivity.class);
        score.findViewById(R.id.title_right_layout).performClick();
        // The score screen's menu popup is read from its mPopupWindow field, and 返回报名 is then
        // found by its text.
        PopupWindow menu = ReflectionHelpers.getField(score, "mPopupWindow");
        Finger.tap(menu.getContentView().getRootView(), "返回报名");
        Finger.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // After confirming, the server puts the event back to status "2" and drops every game,
        // including the finished one.
        await("the event back in sign-up", () -> "2".equals(e.status) && e.games.isEmpty());
        // The score screen then starts the sign-up screen, and follow fails if it does not.
        follow(score, SignUpActivity.class);
    }
}
