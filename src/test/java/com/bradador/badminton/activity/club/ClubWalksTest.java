/*
 * Walks the app's club features through its real screens under Robolectric. Each test seeds the
 * server's Accounts, AgencyArea and ClubArea objects through ClubTesting, opens a screen, works
 * its views, and checks both what the screens show and the server objects they changed. Screens
 * are chained with follow, which waits for the started intent, checks its class and builds that
 * activity; where a test needs a result passed back, it hands it over with receiveResult. Every
 * wait goes through await, which runs the main looper until its condition holds, so replies posted
 * there are seen. Tests change server objects in place (scores, status, dates) and read the same
 * objects later, so each test makes its own users and clubs.
 */
package com.bradador.badminton.activity.club;

import static com.bradador.badminton.activity.club.ClubTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.badminton.Finger;
import com.bradador.badminton.activity.HomeActivity;
import com.bradador.badminton.activity.JLB.AccountDetailActivity;
import com.bradador.badminton.activity.JLB.AllClubRaceActivity;
import com.bradador.badminton.activity.JLB.ClubAnnounceActivity;
import com.bradador.badminton.activity.JLB.ClubHomeActivity;
import com.bradador.badminton.activity.JLB.ClubInfoActivity;
import com.bradador.badminton.activity.JLB.ClubeDetailActivity;
import com.bradador.badminton.activity.JLB.EditClubIntro;
import com.bradador.badminton.activity.JLB.EditClubNameActivity;
import com.bradador.badminton.activity.JLB.ICreatedFragment;
import com.bradador.badminton.activity.JLB.IJoinedFragment;
import com.bradador.badminton.activity.JLB.ClubMemberActivity;
import com.bradador.badminton.activity.JLB.MatchActivity;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.JLB.TeamOneFragment;
import com.bradador.badminton.activity.club.accountbook.AccountBookActivity;
import com.bradador.badminton.activity.club.accountbook.BookDetailActivity;
import com.bradador.badminton.activity.club.accountbook.RememberOneActivity;
import com.bradador.badminton.activity.club.club.BallApplyDetailActivity;
import com.bradador.badminton.activity.club.club.ChangeIntegralActivity;
import com.bradador.badminton.activity.club.club.ClubAllEventActivity;
import com.bradador.badminton.activity.club.club.ClubCreateAgencyActivity;
import com.bradador.badminton.activity.club.club.ClubHomeNewActivity;
import com.bradador.badminton.activity.club.club.CreateClubHomeActivity;
import com.bradador.badminton.activity.club.club.ClubDetailActivity;
import com.bradador.badminton.activity.club.club.ClubPersonDetailActivity;
import com.bradador.badminton.activity.club.club.JoinClubApplyActivity;
import com.bradador.badminton.activity.club.club.SetAdminActivity;
import com.bradador.badminton.activity.club.club.UpdateClubPersonInformationActivity;
import com.bradador.badminton.activity.club.events.CheckEventsDetailsActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.badminton.model.PeopleResp;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Club jobs walked from the screen the app opens them from (club detail, the account book), against the stand-in. */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class ClubWalksTest {

    /**
     * Opens the new club detail for the club and returns once the name text begins with the club's
     * name; startsWith rather than equals allows for anything the screen shows after the name.
     */
    private static ClubDetailActivity detail(ClubArea.Club club) {
        ClubDetailActivity detail = start(ClubDetailActivity.class, "clubId", String.valueOf(club.id));
        await("the club", () -> text(detail, R.id.club_name_text).startsWith(club.name));
        return detail;
    }

    private static int count(ListView list) {
        // Returns zero while the list has no adapter yet, so await conditions can poll it before
        // the first reply arrives without a NullPointerException.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    /** A row of the list as its adapter draws it (the list is not laid out in tests). */
    private static View row(ListView list, int position) {
        // With a null convertView the adapter builds a new row on each call, so a call made after
        // the data changed, as after a deletion, shows the item now at that position.
        return list.getAdapter().getView(position, null, list);
    }

    /** The names of the members the list holds, top down. */
    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        // Joins usernames with single spaces and no leading space, e.g. "李球 组织者 张羽", the form the
        // sort checks compare against; every item must be a PeopleResp.DataBean or the cast fails.
        for (int i = 0; i < count(list); i++) s.append(i == 0 ? "" : " ").append(((PeopleResp.DataBean) list.getAdapter().getItem(i)).getUsername());
        return s.toString();
    }

    /** Taps a row once it has a size to tap; the screen it opens. */
    private static <T extends android.app.Activity> T tapRow(android.app.Activity a, int id, Class<T> opens) {
        View row = a.findViewById(id);
        // The wait lets the looper run layout passes, so the row is visible and has a nonzero
        // height before the click; follow then waits for and opens the screen the click started.
        await("a row to tap", () -> row.isShown() && row.getHeight() > 0);
        row.performClick();
        return follow(a, opens);
    }

    @Test
    public void fromTheHomeTheOldClubPageAndItsProfileRowsOpenTheirScreens() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "行距球会");
        // Status 4 is the value the pairing tests below mark as closed sign-up; with it, tapping
        // the event on the club home leads to the scoring screen.
        clubs().newEvent(club.id, "行距赛", "1", "1", "3", "0").status = "4";
        HomeActivity home = start(HomeActivity.class);
        // The home screen reads the signed-in user id once loaded; matching me.id shows the
        // session written by signIn was picked up before the grid is tapped.
        await("me", () -> String.valueOf(me.id).equals(home.userId));
        android.widget.GridView grid = home.findViewById(R.id.home_gridview);
        // The grid is not laid out in tests, so its first cell is drawn from the adapter and
        // passed as the clicked view for position 0.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ClubHomeNewActivity clubHome = follow(home, ClubHomeNewActivity.class);
        ListView events = clubHome.findViewById(R.id.event_listView);
        await("the event", () -> count(events) == 1);
        events.performItemClick(null, 0, 0);
        ScoreActivity score = follow(clubHome, ScoreActivity.class);
        score.findViewById(R.id.title_right_layout).performClick();
        // The title's right button opens a popup window; its race_info entry is reached through
        // the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.race_info).performClick();
        CheckEventsDetailsActivity card = follow(score, CheckEventsDetailsActivity.class);
        await("the club", () -> text(card, R.id.check_club_name).equals("行距球会"));
        card.findViewById(R.id.check_club_layout).performClick();
        ClubeDetailActivity detail = follow(card, ClubeDetailActivity.class);
        // Each tapRow consumes the detail's next started intent through follow, so the next tap on
        // the same page is checked against its own intent and not an earlier one.
        tapRow(detail, R.id.account_info, AccountDetailActivity.class);   // the owner's rows
        tapRow(detail, R.id.club_member, ClubMemberActivity.class);
        tapRow(detail, R.id.club_intro, ClubAnnounceActivity.class);
        ClubInfoActivity info = tapRow(detail, R.id.edit_club_info, ClubInfoActivity.class);
        tapRow(info, R.id.club_name, EditClubNameActivity.class);
        tapRow(info, R.id.club_intro, EditClubIntro.class);
        View address = info.findViewById(R.id.ll_address);
        // No wait is needed here: the tapRow calls on info already ran layout, so the address
        // row's height must already be set.
        assertTrue(address.getHeight() > 0);
        address.performClick();
        // The region picker is a fragment added under the tag "loginDialog" to the info screen's
        // framework fragment manager.
        await("the region picker", () -> info.getFragmentManager().findFragmentByTag("loginDialog") != null);
    }

    @Test
    public void backOnTheOldClubHomeClosesIt() {
        organiser();
        ClubHomeActivity home = start(ClubHomeActivity.class);
        // The back word is tapped within the window's decor view, and the old club home must start
        // finishing in response.
        Finger.tap(home.getWindow().getDecorView(), "返回");
        assertTrue(home.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")   // the phone: a member row stands whole in the list
    public void searchTheMembersThenSetOnesPoints() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("张羽"), b = newUser("李球");
        ClubArea.Club club = club(me, "搜索球会", a, b);
        // With 李球 at 0, these scores give the low-to-high order 李球(0) 组织者(12) 张羽(30) and the
        // reverse for high-to-low.
        club.members.get(me.id).score = 12;
        club.members.get(a.id).score = 30;   // 李球 keeps 0
        ClubDetailActivity detail = detail(club);
        detail.findViewById(R.id.member_layout).performClick();
        ClubMemberActivity members = follow(detail, ClubMemberActivity.class);
        ListView list = members.findViewById(R.id.club_member_listview);
        // The list holds the organiser plus the two added members.
        await("three members", () -> count(list) == 3);
        for (int i = 0; i < 3; i++) {   // only the creator's row is badged, and as creator, not admin
            // Each row is drawn fresh from the adapter and compared with the item at the same
            // index, so the check holds whatever order the default sort gives.
            PeopleResp.DataBean m = (PeopleResp.DataBean) list.getAdapter().getItem(i);
            View r = row(list, i);
            assertEquals(m.getUserid().equals(m.getCreateuserid()) ? View.VISIBLE : View.GONE, r.findViewById(R.id.tv_creator).getVisibility());
            assertEquals(View.GONE, r.findViewById(R.id.admin_text).getVisibility());
        }
        // Entries come in pairs: the option to tap, then the names the list must show after it.
        // Low-to-high is picked twice so the second pick shows a switch back from high-to-low;
        // with these scores 默认排序 gives the same order as high-to-low.
        String[] picks = {"积分由低到高排序", "李球 组织者 张羽", "积分由高到低排序", "张羽 组织者 李球",
                "积分由低到高排序", "李球 组织者 张羽", "默认排序", "张羽 组织者 李球"};
        for (int p = 0; p < picks.length; p += 2) {   // each order as picked in the screen's 排序 popup
            Finger.tap(members.getWindow().getDecorView(), "排序");
            Finger.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), picks[p]);
            String want = picks[p + 1];
            // The expected names are copied into a final local because p changes in the loop and
            // cannot be used in the lambda; the sorting label must then show the option picked.
            await(want, () -> want.equals(names(list)));
            assertEquals(picks[p], text(members, R.id.sorting_text));
        }
        type(members, R.id.et_search, "李");
        // Typing 李 filters the list down to 李球, the only name containing it.
        await("the one found", () -> count(list) == 1);
        assertEquals("李球", ((PeopleResp.DataBean) list.getAdapter().getItem(0)).getUsername());
        Finger.tap(members.getWindow().getDecorView(), "修改积分");   // a finger on the found row's word
        // 修改积分 is on the single remaining row, so the points screen opens for 李球.
        ChangeIntegralActivity points = follow(members, ChangeIntegralActivity.class);
        // The points screen shows the member's current score with the 积分 suffix, 0 for 李球.
        await("李's points", () -> text(points, R.id.score_text).equals("0积分"));
        type(points, R.id.score_edit, "36");
        points.findViewById(R.id.save_btn).performClick();
        // The new score must reach the server's member entry for 李球, and only then is the screen's
        // closing checked.
        await("the new points", () -> club.members.get(b.id).score == 36);
        await("the screen closes", points::isFinishing);
    }

    @Test
    public void editAMembersNameFromTheirDetail() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("球友庚");
        ClubArea.Club club = club(me, "资料球会", friend);
        ClubMemberActivity members = start(ClubMemberActivity.class, "clubid", String.valueOf(club.id));
        ListView list = members.findViewById(R.id.club_member_listview);
        await("two members", () -> count(list) == 2);
        // This test does not fix the order of the two members, so the friend's position is looked
        // up; performItemClick passes it as both position and id.
        int at = "球友庚".equals(((PeopleResp.DataBean) list.getAdapter().getItem(0)).getUsername()) ? 0 : 1;
        list.performItemClick(null, at, at);
        ClubPersonDetailActivity person = follow(members, ClubPersonDetailActivity.class);
        await("the member", () -> text(person, R.id.club_person_name).equals("球友庚"));
        person.findViewById(R.id.club_person_rename_layout).performClick();
        UpdateClubPersonInformationActivity edit = follow(person, UpdateClubPersonInformationActivity.class);
        // The editor screen names the field it edits in its title, 姓名 here.
        assertEquals("姓名", text(edit, R.id.title_text));
        type(edit, R.id.info_edit, "王小庚");
        edit.findViewById(R.id.finish_layout).performClick();
        await("the name saved", () -> "王小庚".equals(club.members.get(friend.id).userName));
        await("the editor closes", edit::isFinishing);
        // Activities built by separate controllers pass no results between them, so the editor's
        // result code and intent are handed to the detail screen by hand, as the system would on
        // return.
        shadowOf(person).receiveResult(edit.getIntent(), shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        await("the new name shown", () -> text(person, R.id.club_person_rename).equals("王小庚"));
    }

    @Test
    public void removeAnAdminFromTheAdminList() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("管理员辛");
        ClubArea.Club club = club(me, "管理球会", friend);
        // Setting the admin flag on the server's member entry is enough for the admin list to show
        // one entry.
        club.members.get(friend.id).admin = true;
        ClubDetailActivity detail = detail(club);
        detail.findViewById(R.id.admin_layout).performClick();
        SetAdminActivity admins = follow(detail, SetAdminActivity.class);
        // The header shows the number of admins over 15.
        await("one admin", () -> text(admins, R.id.number_text).equals("管理员(1/15)"));
        ListView list = admins.findViewById(R.id.listView);
        // The list is not laid out, so its long-click listener is called directly for position 0
        // with no view; that raises the dialog confirm accepts.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        await("no admin left", () -> text(admins, R.id.number_text).equals("管理员(0/15)"));
        // The server member has lost the admin flag and the list is empty.
        assertFalse(club.members.get(friend.id).admin);
        assertEquals(0, count(list));
    }

    @Test
    public void announcementsListTheNewestFirstAndOneIsDeleted() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "通知球会");
        // Two notices posted in order: the later one must be listed first and is the only one
        // prefixed [当前公告].
        clubs().postNotice(club.id, me.id, "周三场地改到二号馆");
        clubs().postNotice(club.id, me.id, "周六比赛九点开始");
        ClubDetailActivity detail = detail(club);
        detail.findViewById(R.id.notice_layout).performClick();
        ClubAnnounceActivity notices = follow(detail, ClubAnnounceActivity.class);
        ListView list = notices.findViewById(R.id.listView);
        await("two notices", () -> count(list) == 2);
        assertEquals("[当前公告]周六比赛九点开始", ((TextView) row(list, 0).findViewById(R.id.content_text)).getText().toString());
        assertEquals("周三场地改到二号馆", ((TextView) row(list, 1).findViewById(R.id.content_text)).getText().toString());
        row(list, 0).findViewById(R.id.delete_image).performClick();
        // Waits on both the server and the list, so the row drawn below reflects the refresh; the
        // prefix then moves to the remaining notice.
        await("one notice left", () -> club.notices.size() == 1 && count(list) == 1);
        assertEquals("[当前公告]周三场地改到二号馆", ((TextView) row(list, 0).findViewById(R.id.content_text)).getText().toString());
        assertEquals(true, ShadowToast.showedToast("删除成功"));
    }

    @Test
    public void theOldClubPagesNoticesListTheClubsNotices() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "旧页球会");
        clubs().postNotice(club.id, me.id, "周五夜场取消");
        // The old page takes the lowercase clubid extra key, unlike the clubId key used by the new
        // detail.
        ClubeDetailActivity detail = start(ClubeDetailActivity.class, "clubid", String.valueOf(club.id));
        ListView list = tapRow(detail, R.id.club_intro, ClubAnnounceActivity.class).findViewById(R.id.listView);
        await("the club's notice", () -> count(list) == 1);
        assertEquals("[当前公告]周五夜场取消", ((TextView) row(list, 0).findViewById(R.id.content_text)).getText().toString());
    }

    /** Presses 确定 on the wheel picker the screen just showed. */
    private static void pick() {
        Dialog picker = ShadowDialog.getLatestDialog();
        // Searches the dialog's views depth first for the 确定 text; if none matches, find returns
        // null and the click throws.
        View submit = find(picker.getWindow().getDecorView(), "确定");
        submit.performClick();
    }

    private static View find(View v, String text) {
        // contentEquals compares the CharSequence content, so styled text matches too; a view is
        // checked before its children, and the first match in child order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void addABookEntryOpenItFromTheMonthThenEditIt() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "记账球会");
        // Kept as a controller so the test can later pause and resume the book to come back to it.
        ActivityController<AccountBookActivity> opened = Robolectric.buildActivity(AccountBookActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountBookActivity.class)).setup();
        AccountBookActivity book = opened.get();
        // The add button starts the entry screen; its spending grid getting an adapter shows the
        // items have loaded.
        book.findViewById(R.id.book_add_layout).performClick();
        RememberOneActivity add = follow(book, RememberOneActivity.class);
        await("the items", () -> add.findViewById(R.id.book_spending_gv) != null
                && ((android.widget.GridView) add.findViewById(R.id.book_spending_gv)).getAdapter() != null);
        // The organiser has one club here, so pressing 确定 on the picker without turning it selects
        // 记账球会.
        add.findViewById(R.id.book_club_layout).performClick();
        await("the club picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick();
        assertEquals("记账球会", text(add, R.id.book_club_name));
        type(add, R.id.book_money_et, "80");
        type(add, R.id.book_note_et, "买一桶球");
        add.findViewById(R.id.title_right_layout).performClick();
        // No item is tapped, so the saved entry has type 2 and, as the detail shows later, the
        // item 其他.
        await("the entry", () -> clubs().entriesOf(club.id).size() == 1);
        await("the entry screen closes", add::isFinishing);
        ClubArea.Entry entry = clubs().entriesOf(club.id).get(0);
        assertEquals(2, entry.type);
        assertEquals(80, entry.amount, 0.001);

        // Pausing and resuming the book brings it back to the month view, whose spending total
        // must then read 80.00.
        opened.pause().resume();   // back on the month view
        await("the month's spending", () -> text(book, R.id.book_spending).equals("80.00"));
        ExpandableListView days = book.findViewById(R.id.expandable_lv);
        await("the entry's line", () -> days.getExpandableListAdapter() != null
                && days.getExpandableListAdapter().getGroupCount() == 1);
        // Position 1 of the expandable list's flat positions is the first line under the day
        // header at 0.
        days.performItemClick(null, 1, 0);
        BookDetailActivity one = follow(book, BookDetailActivity.class);
        await("the entry", () -> text(one, R.id.book_detail_money_text).equals("80.00元"));
        assertEquals("买一桶球", text(one, R.id.book_detail_note_text));
        assertEquals("其他", text(one, R.id.book_detail_name_text));

        // Tapping the item line opens the entry screen again, now for editing, with the entry's
        // club filled in.
        one.findViewById(R.id.book_detail_item).performClick();
        RememberOneActivity edit = follow(one, RememberOneActivity.class);
        assertEquals("记账球会", text(edit, R.id.book_club_name));
        type(edit, R.id.book_money_et, "95.5");
        edit.findViewById(R.id.title_right_layout).performClick();
        // Only the amount changes; the count and remark checks below show the one entry was
        // updated rather than a second one added.
        await("the entry changed", () -> Math.abs(clubs().entriesOf(club.id).get(0).amount - 95.5) < 0.001);
        await("the editor closes", edit::isFinishing);
        assertEquals(1, clubs().entriesOf(club.id).size());
        assertEquals("买一桶球", clubs().entriesOf(club.id).get(0).remark);
    }

    /** Opens the entry screen's 收入/支出 switch and taps one side ("book_income" or "book_spending"). */
    private static void switchTo(RememberOneActivity screen, String side) {
        // Tapping the title opens the switch; the side's view is read by field name, so the string
        // must name a View field of RememberOneActivity. Idling the main looper runs what the
        // click posted before the caller reads the screen.
        screen.findViewById(R.id.title_text).performClick();
        ((View) org.robolectric.util.ReflectionHelpers.getField(screen, side)).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anEntrysDetailShowsTheWeekdayOfItsOwnDate() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "星期球会");
        // An event of the club lets the entry screen start in event mode with club and event
        // preset, so no club picker is needed.
        ClubArea.Event e = clubs().newEvent(club.id, "周中夜场", "", "1", "1", "20");
        RememberOneActivity add = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_ACTIVITY",
                "clubActName", club.name, "clubActId", String.valueOf(club.id), "eventsId", String.valueOf(e.id),
                "eventsName", e.name);
        await("the items", () -> ((android.widget.GridView) add.findViewById(R.id.book_spending_gv)).getAdapter() != null);
        type(add, R.id.book_money_et, "40");
        add.findViewById(R.id.title_right_layout).performClick();
        await("the entry", () -> clubs().entriesOf(club.id).size() == 1);
        // The stored date is moved back a day after saving, so the detail must take the weekday
        // from the entry's own date and not from today; LocalDate.toString gives the yyyy-MM-dd
        // text compared below.
        java.time.LocalDate yesterday = java.time.LocalDate.now().minusDays(1);
        ClubArea.Entry entry = clubs().entriesOf(club.id).get(0);
        entry.date = yesterday.toString();
        BookDetailActivity one = start(BookDetailActivity.class, "id", String.valueOf(entry.id));
        await("the entry", () -> text(one, R.id.book_detail_date_text).equals(yesterday.toString()));
        // getValue runs from 1 for Monday to 7 for Sunday; modulo 7 maps Sunday to 0, which
        // indexes 日, and Wednesday stays 3, which indexes 三.
        assertEquals("星期" + "日一二三四五六".charAt(yesterday.getDayOfWeek().getValue() % 7),
                text(one, R.id.book_detail_week_text));
    }

    @Test
    public void switchingToIncomeWhenTheItemsCouldNotLoadKeepsTheEntryScreen() {
        organiser();
        // Inside, the club host is at port 1 where nothing answers, so the item lists cannot load;
        // the switch must still work and leave the screen open.
        withClubHostDown(() -> {
            RememberOneActivity add = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_ADD");
            switchTo(add, "book_income");
            assertEquals("收入▼", text(add, R.id.title_text));
        });
    }

    @Test
    public void aNewEntrySwitchedToIncomeAndBackSavesAsSpendingWithItsSpendingItem() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "来回球会");
        RememberOneActivity add = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_ADD");
        await("the items", () -> ((android.widget.GridView) add.findViewById(R.id.book_spending_gv)).getAdapter() != null);
        add.findViewById(R.id.book_club_layout).performClick();
        await("the club picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick();
        // Switching to income and back must bring back the spending item shown as chosen, so the
        // entry saves as spending.
        switchTo(add, "book_income");
        switchTo(add, "book_spending");
        type(add, R.id.book_money_et, "60");
        add.findViewById(R.id.title_right_layout).performClick();
        await("the entry", () -> clubs().entriesOf(club.id).size() == 1);
        assertEquals(2, clubs().entriesOf(club.id).get(0).type);
        assertEquals(15, clubs().entriesOf(club.id).get(0).itemId);   // the spending 其他 it showed as chosen
    }

    @Test
    public void theEntryScreenShowsWhyTheItemsWereRefused() {
        Accounts.User me = organiser();
        // Expiring the user's tokens makes the server refuse the token saved at sign-in, so the
        // item request fails with a login message.
        com.bradador.badminton.StandInTestRunner.server().accounts().expireTokensOf(me.phone);
        RememberOneActivity add = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_ADD");
        awaitToast("登录已失效，请重新登录");
        // The screen shows the message as a toast and stays open.
        assertFalse(add.isFinishing());
    }

    @Test
    public void anIncomeEntrySavesTheIncomeSourcePicked() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "来源球会");
        ClubArea.Event e = clubs().newEvent(club.id, "来源夜场", "", "1", "1", "20");
        RememberOneActivity add = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_ACTIVITY",
                "clubActName", club.name, "clubActId", String.valueOf(club.id), "eventsId", String.valueOf(e.id),
                "eventsName", e.name);
        // Here the income grid's adapter is waited for, since the test switches to income.
        await("the items", () -> ((android.widget.GridView) add.findViewById(R.id.book_income_gv)).getAdapter() != null);
        switchTo(add, "book_income");
        add.findViewById(R.id.income_source_layout).performClick();
        // 微信 must be one of the wheel's displayed values; the entry saves it as pay type "2".
        pick("微信");
        assertEquals("微信", text(add, R.id.income_source_text));
        type(add, R.id.book_money_et, "30");
        add.findViewById(R.id.title_right_layout).performClick();
        await("the entry", () -> clubs().entriesOf(club.id).size() == 1);
        assertEquals("2", clubs().entriesOf(club.id).get(0).payType);
    }

    /** A spending entry of 50 (其他, with the note) made for one of the club's events, opened for editing as its detail opens it. */
    private static RememberOneActivity editNewEntry(ClubArea.Club club, String note) {
        // In event mode club and event are preset, so the first save needs only the amount and
        // note; with no item tapped it saves as spending item 其他.
        ClubArea.Event e = clubs().newEvent(club.id, "改账夜场", "", "1", "1", "20");
        RememberOneActivity add = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_ACTIVITY",
                "clubActName", club.name, "clubActId", String.valueOf(club.id), "eventsId", String.valueOf(e.id),
                "eventsName", e.name);
        await("the items", () -> ((android.widget.GridView) add.findViewById(R.id.book_spending_gv)).getAdapter() != null);
        type(add, R.id.book_money_et, "50");
        type(add, R.id.book_note_et, note);
        add.findViewById(R.id.title_right_layout).performClick();
        await("the entry", () -> clubs().entriesOf(club.id).size() == 1);
        ClubArea.Entry entry = clubs().entriesOf(club.id).get(0);
        // The edit screen gets each field of the saved entry as an extra, with the amount as
        // 50.00, pay type 0 and account type 2 for spending.
        RememberOneActivity edit = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_EDITE",
                "id", String.valueOf(entry.id), "accountData", entry.date, "clubName", club.name, "accountItem", "其他",
                "clubId", String.valueOf(club.id), "amount", "50.00", "content", note, "payType", "0",
                "accountItemId", String.valueOf(entry.itemId), "accountType", "2");
        // The income grid's adapter is awaited so both item lists have loaded before any test
        // switches sides.
        await("the items", () -> ((android.widget.GridView) edit.findViewById(R.id.book_income_gv)).getAdapter() != null);
        return edit;
    }

    /** Picks the option in the picker the screen just showed. */
    private static void pick(String option) {
        Dialog picker = ShadowDialog.getLatestDialog();
        // The first NumberPicker in the dialog is the wheel; it is set to the option's index among
        // its displayed values, so the option must be listed there.
        android.widget.NumberPicker wheel = (android.widget.NumberPicker) findType(picker.getWindow().getDecorView(),
                android.widget.NumberPicker.class);
        wheel.setValue(java.util.Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        pick();
        shadowOf(android.os.Looper.getMainLooper()).idle();   // ButterKnife takes the next tap only once the looper has run
    }

    @Test
    public void anEditedEntrySwitchedToIncomeSavesAsIncome() {
        ClubArea.Club club = club(organiser(), "改收球会");
        RememberOneActivity edit = editNewEntry(club, "");
        // The server updates this entry object in place, so reading it before the edit lets the
        // checks below see the saved change.
        ClubArea.Entry entry = clubs().entriesOf(club.id).get(0);
        android.widget.GridView income = edit.findViewById(R.id.book_income_gv);
        switchTo(edit, "book_income");
        // The income grid must have drawn children, since the click passes its child view at
        // position 1.
        await("the income items drawn", () -> income.getChildCount() > 1);
        income.performItemClick(income.getChildAt(1), 1, 0);   // 会费
        edit.findViewById(R.id.income_source_layout).performClick();
        pick("微信");
        edit.findViewById(R.id.title_right_layout).performClick();
        await("the entry changed", () -> entry.type == 1);
        // 会费 saves as item id 2 and 微信 as pay type "2".
        assertEquals(2, entry.itemId);
        assertEquals("2", entry.payType);
    }

    @Test
    public void anEditedEntryMovesToTheClubPicked() {
        Accounts.User me = organiser();
        ClubArea.Club first = club(me, "原账球会");
        RememberOneActivity edit = editNewEntry(first, "");
        ClubArea.Entry entry = clubs().entriesOf(first.id).get(0);
        // The second club exists only from here on, after the editor has opened, and it must still
        // be offered by the picker.
        ClubArea.Club other = club(me, "新账球会");
        edit.findViewById(R.id.book_club_layout).performClick();
        await("the club picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        pick("新账球会");
        assertEquals("新账球会", text(edit, R.id.book_club_name));
        edit.findViewById(R.id.title_right_layout).performClick();
        await("the editor closes", edit::isFinishing);
        // The same entry object now carries the picked club's id.
        assertEquals(other.id, entry.clubId);
    }

    @Test
    public void anEditedEntryWhoseNoteWasClearedSavesWithoutIt() {
        ClubArea.Club club = club(organiser(), "清注球会");
        RememberOneActivity edit = editNewEntry(club, "买一桶球");
        // Clearing the note field must save an empty remark rather than keep 买一桶球.
        type(edit, R.id.book_note_et, "");
        edit.findViewById(R.id.title_right_layout).performClick();
        await("the editor closes", edit::isFinishing);
        assertEquals("", clubs().entriesOf(club.id).get(0).remark);
    }

    @Test
    public void aDecimalPointTypedFirstIntoTheAmountReadsAsZeroPoint() {
        organiser();
        RememberOneActivity add = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_ADD");
        // A lone decimal point typed first is rewritten by the screen to 0. in the field.
        type(add, R.id.book_money_et, ".");
        assertEquals("0.", text(add, R.id.book_money_et));
    }

    @Test
    public void pairDoublesAtRandomThenStartScoring() {
        Accounts.User me = organiser();
        // The four members sign up before the status is closed below, so the match screen has four
        // players to pair.
        Accounts.User[] four = {newUser("配对甲"), newUser("配对乙"), newUser("配对丙"), newUser("配对丁")};
        ClubArea.Club club = club(me, "配对球会", four);
        ClubArea.Event e = clubs().newEvent(club.id, "双打循环赛", "1", "2", "1", "0");
        for (Accounts.User u : four) clubs().signUp(e.id, u.id, "0", null);
        e.status = "4";                                     // sign-up closed
        ClubAllEventActivity all = start(ClubAllEventActivity.class, "clubId", String.valueOf(club.id));
        ListView events = all.findViewById(R.id.event_list_view);
        await("the event", () -> count(events) == 1);
        events.performItemClick(null, 0, 0);
        MatchActivity match = follow(all, MatchActivity.class);
        // The TeamOneFragment is found among the support fragments; Optional.get throws if it is
        // absent.
        View team = match.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof TeamOneFragment).findFirst().get().getView();
        TextView left = team.findViewById(R.id.tv_play_num);
        await("four to pair", () -> left.getText().toString().equals("余 4 位"));
        androidx.recyclerview.widget.RecyclerView.Adapter strip = ((androidx.recyclerview.widget.RecyclerView)
                team.findViewById(R.id.id_recyclerview_horizontal)).getAdapter();
        // The strip is not laid out, so its first card is created with view type 0 and bound to
        // position 0 by hand.
        androidx.recyclerview.widget.RecyclerView.ViewHolder card = strip.createViewHolder((ViewGroup) team, 0);
        strip.bindViewHolder(card, 0);   // a player's card: avatar and name only
        assertEquals(2, ((ViewGroup) card.itemView).getChildCount());
        assertTrue(((TextView) card.itemView.findViewById(R.id.tv_username)).getText().toString().startsWith("配对"));
        team.findViewById(R.id.tv_random_match).performClick();
        // Random pairing of four players makes two groups and leaves 余 0 位.
        await("two pairs", () -> e.groups.size() == 2 && left.getText().toString().equals("余 0 位"));
        match.findViewById(R.id.btn_next).performClick();
        follow(match, ScoreActivity.class);
        // Moving on to scoring sets the event's status to "5".
        assertEquals("5", e.status);
        assertEquals(1, e.games.size());                    // the two pairs meet once
    }

    @Test
    public void aLogoUploadThatEndsAfterTheCreateScreenClosedDoesNotCrash() throws Exception {
        Accounts.User me = organiser();
        ActivityController<CreateClubHomeActivity> opened = Robolectric.buildActivity(CreateClubHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CreateClubHomeActivity.class)).setup();
        CreateClubHomeActivity create = opened.get();
        // An 800 by 600 bitmap written as JPEG at quality 90 into the cache dir serves as the
        // photo the provider points to.
        java.io.File photo = new java.io.File(create.getCacheDir(), "album_logo.jpg");   // a photo in the album
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(800, 600, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        android.net.Uri picked = android.net.Uri.parse("content://media/external/images/media/7");
        // The provider answers each query on the media authority with one row holding the photo's
        // path; MatrixCursor.addRow needs one value per column, so the screen's query must ask for
        // exactly one column.
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new android.content.ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public android.database.Cursor query(android.net.Uri uri, String[] columns, String where, String[] args, String order) {
                android.database.MatrixCursor c = new android.database.MatrixCursor(columns);   // the DATA column: the photo's file
                c.addRow(new Object[]{photo.getAbsolutePath()});
                return c;
            }
            @Override public String getType(android.net.Uri uri) { return "image/jpeg"; }
            @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
            @Override public int delete(android.net.Uri uri, String where, String[] args) { return 0; }
            @Override public int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] args) { return 0; }
        });
        create.findViewById(R.id.logo_image).performClick();
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // 相册
        // The album choice starts an activity; its intent is taken and answered with RESULT_OK and
        // the content uri, as the gallery would.
        shadowOf(create).receiveResult(shadowOf(create).getNextStartedActivity(), android.app.Activity.RESULT_OK,
                new Intent().setData(picked));
        opened.pause().stop().destroy();   // the user leaves while the logo uploads
        // The upload's reply arrives after destroy; the url field being set shows it was handled
        // without a crash, and the url holds a segment with the user's id.
        await("the logo's reply handled", () -> org.robolectric.util.ReflectionHelpers.getField(create, "url") != null);
        assertTrue(((String) org.robolectric.util.ReflectionHelpers.getField(create, "url")).contains("chaoyuunion/" + me.id + "/"));
    }

    @Test
    public void withoutAnAgencyCreatingAClubAppliesForOneWithTheClub() {
        Accounts.User me = signIn("新组织者");
        CreateClubHomeActivity create = start(CreateClubHomeActivity.class);
        // signIn gives no agency, and "1" is the agencyStatus the screen reaches for such a user
        // before the form is submitted.
        await("the agency state", () -> "1".equals(org.robolectric.util.ReflectionHelpers.getField(create, "agencyStatus")));
        type(create, R.id.name_edit, "光谷新球会");
        type(create, R.id.address_text, "湖北省 武汉市 洪山区");
        type(create, R.id.type_text, "无需审核");
        // Without an agency, submitting opens the agency application instead of creating the club
        // at once.
        create.findViewById(R.id.title_right_layout).performClick();
        ClubCreateAgencyActivity apply = follow(create, ClubCreateAgencyActivity.class);
        type(apply, R.id.contact_edit, "赵六");
        type(apply, R.id.phone_edit, "13912345678");
        type(apply, R.id.address_edit, "光谷大道1号");
        apply.findViewById(R.id.place_layout).performClick();
        await("the region picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // Accepting the region dialog as it opened gives 北京市-北京市-东城区.
        confirm();
        await("the region", () -> text(apply, R.id.place_edit).equals("北京市-北京市-东城区"));
        apply.findViewById(R.id.submit_text).performClick();
        // Submitting the application also creates the club and then opens the club home.
        follow(apply, ClubHomeNewActivity.class);
        assertEquals(1, clubs().clubsRunBy(me.id).size());
        ClubArea.Club club = clubs().clubsRunBy(me.id).get(0);
        assertEquals("光谷新球会", club.name);
        // 无需审核 saves as isReview "0"; the agency is left pending with the contact typed.
        assertEquals("0", club.isReview);
        AgencyArea.Agency agency = com.bradador.badminton.StandInTestRunner.server().area(AgencyArea.class).agency(me.id);
        assertEquals(AgencyArea.PENDING, agency.status);
        assertEquals("赵六", agency.contact);
    }

    @Test
    public void aClubThatCannotBeCreatedAfterTheApplicationSaysSo() {
        signIn("新组织者");
        // putExtra has no Map overload, so the map goes into a HashMap, which is Serializable, to
        // match putExtra(String, Serializable).
        HashMap<Object, Object> club = new HashMap<>(Map.of(
                "name", "断网球会", "address", "湖北省 武汉市 洪山区", "content", "", "url", "", "is_review", "0"));
        ClubCreateAgencyActivity apply = start(ClubCreateAgencyActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), ClubCreateAgencyActivity.class).putExtra("clubInfoMap", club));
        type(apply, R.id.contact_edit, "赵六");
        type(apply, R.id.phone_edit, "13912345678");
        type(apply, R.id.address_edit, "光谷大道1号");
        // Called directly with the string the region picker would deliver, skipping the dialog.
        apply.onLoginInputComplete("北京市-北京市-东城区");   // as the region picker gives it
        String url = NetTask.CLUB_REQUEST_URL;
        // The URL is static, so the finally block restores it for later tests whatever happens in
        // the click.
        NetTask.CLUB_REQUEST_URL = "http://127.0.0.1:1/club";     // where nothing answers
        try {
            apply.findViewById(R.id.submit_text).performClick();
            awaitToast("网络连接异常");
        } finally {
            NetTask.CLUB_REQUEST_URL = url;
        }
        // A failed create leaves the application screen open.
        assertFalse(apply.isFinishing());
    }

    private static ListView tab(androidx.fragment.app.FragmentActivity a, Class<?> type) {
        // Takes the first fragment of the type and its list; both tabs' fragments must already
        // exist, since the joined list is fetched before its tab is selected.
        return a.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get()
                .getView().findViewById(R.id.listview_all_race);
    }

    @Test
    public void myEventsFromTheHomeSplitIntoCreatedWithIncomeAndJoined() {
        // Another organiser's club and event come first; calling organiser again signs in a new
        // user, overwriting the saved token and id, so the screens act as me.
        Accounts.User other = organiser();
        ClubArea.Club theirs = club(other, "别家球会");
        ClubArea.Event joined = clubs().newEvent(theirs.id, "别家周赛", "", "1", "1", "20");
        Accounts.User me = organiser();
        Accounts.User friend = newUser("付费球友");
        ClubArea.Club mine = club(me, "自家球会", friend);
        ClubArea.Event created = clubs().newEvent(mine.id, "自家夜场", "", "1", "1", "30");
        clubs().signUp(created.id, friend.id, "0", null);
        // The friend's payment of 30 sets the price shown on my event's row as 30.0元.
        clubs().pay(created.id, friend.id, 30, "2");
        clubs().signUp(joined.id, me.id, "0", null);
        ClubHomeNewActivity home = start(ClubHomeNewActivity.class);
        // Only the club me runs is counted, so the header reads 俱乐部(1).
        await("my club", () -> text(home, R.id.club_number_text).equals("俱乐部(1)"));
        home.findViewById(R.id.more_event_layout).performClick();
        AllClubRaceActivity all = follow(home, AllClubRaceActivity.class);
        ListView mineList = tab(all, ICreatedFragment.class), joinedList = tab(all, IJoinedFragment.class);
        await("my event", () -> count(mineList) == 1);
        View row = row(mineList, 0);
        assertEquals("自家夜场", ((TextView) row.findViewById(R.id.name_text)).getText().toString());
        assertEquals("30.0元", ((TextView) row.findViewById(R.id.price_text)).getText().toString());
        ((com.google.android.material.tabs.TabLayout) all.findViewById(R.id.tablayout)).getTabAt(1).select();
        await("the event I joined", () -> count(joinedList) == 1);
        assertEquals("别家周赛", ((TextView) row(joinedList, 0).findViewById(R.id.name_text)).getText().toString());
    }

    @Test
    public void deletingMyOnlyEventEmptiesTheCreatedList() {
        Accounts.User me = organiser();
        ClubArea.Event event = clubs().newEvent(club(me, "删活动球会").id, "删掉的夜场", "", "1", "1", "0");
        AllClubRaceActivity all = start(AllClubRaceActivity.class);
        ListView mine = tab(all, ICreatedFragment.class);
        await("my event", () -> count(mine) == 1);
        // The long-click listener is called directly for position 0, and confirm accepts the
        // delete dialog it raises.
        mine.getOnItemLongClickListener().onItemLongClick(mine, null, 0, 0);
        confirm();
        await("the event gone", () -> clubs().event(event.id) == null);
        await("the list empty", () -> count(mine) == 0);
    }

    @Test
    public void approveOneJoinRequestFromItsDetail() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "审核球会");
        Accounts.User a = newUser("申请者甲");
        // The join form's name and mobile are what the detail screen must show.
        clubs().requestJoin(club.id, a.id, java.util.Map.of("name", "陈甲", "mobile", "13511112222", "sex", "1"));
        JoinClubApplyActivity applies = start(JoinClubApplyActivity.class);
        ListView list = applies.findViewById(R.id.listView);
        await("the request", () -> count(list) == 1);
        list.performItemClick(null, 0, 0);
        BallApplyDetailActivity detail = follow(applies, BallApplyDetailActivity.class);
        assertEquals("陈甲", text(detail, R.id.name_text));
        assertEquals("审核球会", text(detail, R.id.club_name_text));
        assertEquals("13511112222", text(detail, R.id.phone_text));
        detail.findViewById(R.id.agree_text).performClick();
        await("joined", () -> club.members.containsKey(a.id) && detail.isFinishing());
        // Only the detail's result code is handed back; the row count stays 1 while its status
        // text turns to 已同意.
        shadowOf(applies).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        await("the request marked approved", () -> count(list) == 1
                && ((TextView) row(list, 0).findViewById(R.id.apply_text)).getText().toString().equals("已同意"));
    }

    @Test
    public void theMonthViewShowsOnlyTheClubPickedInItsFilter() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("付费甲");
        ClubArea.Club a = club(me, "甲账本球会", friend), b = club(me, "乙账本球会", friend);
        ClubArea.Event ea = clubs().newEvent(a.id, "甲夜场", "", "1", "1", "30");
        ClubArea.Event eb = clubs().newEvent(b.id, "乙夜场", "", "1", "1", "45");
        clubs().pay(ea.id, friend.id, 30, "2");
        clubs().pay(eb.id, friend.id, 45, "2");
        AccountBookActivity book = start(AccountBookActivity.class);
        // Before filtering, the income covers both clubs: 30 + 45 = 75, shown as 75.00.
        await("both clubs' income", () -> text(book, R.id.book_income).equals("75.00"));
        java.util.List<?> clubsToPick = org.robolectric.util.ReflectionHelpers.getField(book, "arrayList");
        // The filter options are read from the arrayList field; all three must be loaded before
        // the filter is tapped.
        await("the clubs to filter by", () -> clubsToPick.size() == 3);
        book.findViewById(R.id.text_right).performClick();
        // Picking 乙账本球会 leaves only its 45, shown as 45.00.
        pick("乙账本球会");
        assertEquals("乙账本球会", text(book, R.id.text_right));
        await("乙's income only", () -> text(book, R.id.book_income).equals("45.00"));
        ExpandableListView days = book.findViewById(R.id.expandable_lv);
        // The filtered list must hold one day with one line, named 乙夜场.
        await("乙's line only", () -> days.getExpandableListAdapter() != null
                && days.getExpandableListAdapter().getGroupCount() == 1 && days.getExpandableListAdapter().getChildrenCount(0) == 1
                && "乙夜场".equals(((com.bradador.badminton.model.BookDetailResponse.DataBean.DataListBean.ListBean)
                        days.getExpandableListAdapter().getChild(0, 0)).getName()));
    }

    private static View findType(View v, Class<?> type) {
        // Works like find but matches by class; v itself is tested first, then children depth
        // first, and null means none matched.
        if (type.isInstance(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findType(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void pairingOpenedFromTheClubHomeGetsTheClub() {
        Accounts.User me = organiser();
        Accounts.User[] two = {newUser("主页甲"), newUser("主页乙")};
        ClubArea.Club club = club(me, "主页球会", two);
        ClubArea.Event e = clubs().newEvent(club.id, "主页双打赛", "1", "2", "1", "0");
        for (Accounts.User u : two) clubs().signUp(e.id, u.id, "0", null);
        e.status = "4";                                     // sign-up closed
        ClubHomeNewActivity home = start(ClubHomeNewActivity.class);
        // The event list is read by its field name, eventListView.
        ListView events = org.robolectric.util.ReflectionHelpers.getField(home, "eventListView");
        await("the event", () -> count(events) == 1);
        events.performItemClick(null, 0, 0);
        MatchActivity match = follow(home, MatchActivity.class);
        // Opened from the club home, the match screen must receive the club's id in its clubid
        // extra.
        assertEquals(String.valueOf(club.id), match.getIntent().getStringExtra("clubid"));
    }
}
