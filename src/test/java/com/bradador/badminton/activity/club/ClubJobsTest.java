/*
 * Runs one club job per test through the app's screens: the club home, agency status, creating a
 * club or an event, club lists and paging, detail figures, members, admins, join requests and the
 * account book. Each test puts its starting records straight into the server's club or agency
 * area. It starts one screen, drives it with type, performClick and Finger taps by text, then
 * polls for the outcome. It checks both the screen's texts and the stored records (clubs, members,
 * events, book entries), so a screen that only looks right still fails if nothing reached the
 * server.
 */
package com.bradador.badminton.activity.club;

import static com.bradador.badminton.Finger.nextPageOnlyAtTheEnd;
import static com.bradador.badminton.Finger.reach;
import static com.bradador.badminton.Finger.tap;
import static com.bradador.badminton.activity.club.ClubTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.JLB.ClubMemberActivity;
import com.bradador.badminton.activity.club.accountbook.AccountBookActivity;
import com.bradador.badminton.activity.club.accountbook.RememberOneActivity;
import com.bradador.badminton.activity.club.club.ClubAdminActivity;
import com.bradador.badminton.activity.club.club.ClubAgencyInfoActivity;
import com.bradador.badminton.activity.club.club.ClubDetailActivity;
import com.bradador.badminton.activity.club.club.ClubHomeNewActivity;
import com.bradador.badminton.activity.club.club.ClubListActivity;
import com.bradador.badminton.activity.club.club.CreateClubHomeActivity;
import com.bradador.badminton.activity.club.club.CreateEventInfoActivity;
import com.bradador.badminton.activity.club.club.CreateEventSettingActivity;
import com.bradador.badminton.activity.club.club.JoinClubApplyActivity;
import com.bradador.badminton.activity.club.club.SetAdminActivity;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

/** One test a job of the club part, each through the app's screens against the stand-in server. */
@RunWith(StandInTestRunner.class)
public class ClubJobsTest {

    @Test
    public void clubHomeShowsTheFirstClubAndItsEvents() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "周末羽球会");
        clubs().newEvent(club.id, "周六活动", "", "1", "1", "30");
        ClubHomeNewActivity home = start(ClubHomeNewActivity.class);
        // The counter reads "俱乐部(1)" for the organiser's single club.
        await("my clubs", () -> text(home, R.id.club_number_text).equals("俱乐部(1)"));
        // The club and event lists are read from private fields, because the test does not look
        // them up by view id.
        assertEquals(1, ((ListView) ReflectionHelpers.getField(home, "clubListView")).getAdapter().getCount());
        await("the events", () -> ((ListView) ReflectionHelpers.getField(home, "eventListView")).getAdapter().getCount() == 1);
    }

    @Test
    public void rejectedAgencyShowsItsStatusAndLeadsBackToCreation() {
        Accounts.User me = signIn("新用户");
        AgencyArea agencies = StandInTestRunner.server().area(AgencyArea.class);
        // The agency is opened and then reviewed as rejected, so the user has no clubs and a
        // failed review.
        agencies.open(me, "未通过机构" + me.id);
        agencies.review(me.id, false);
        ClubHomeNewActivity home = start(ClubHomeNewActivity.class);
        // With no clubs, the home shows its bottom create area.
        await("no clubs", () -> home.findViewById(R.id.bottom_create_layout).getVisibility() == android.view.View.VISIBLE);
        home.findViewById(R.id.bottom_create_layout).performClick();
        ClubAgencyInfoActivity info = follow(home, ClubAgencyInfoActivity.class);
        // The agency screen's title shows the rejected review, and its apply button leads back to
        // creating a club.
        assertEquals("审核未通过", text(info, R.id.tv_title));
        info.findViewById(R.id.apply_btn).performClick();
        follow(info, CreateClubHomeActivity.class);
    }

    @Test
    public void createAClub() {
        Accounts.User me = organiser();
        CreateClubHomeActivity create = start(CreateClubHomeActivity.class);
        // The form must first load the organiser's agency status "2". The save is tried only after
        // that.
        await("the agency state", () -> "2".equals(ReflectionHelpers.getField(create, "agencyStatus")));
        type(create, R.id.name_edit, "东湖羽毛球俱乐部");
        type(create, R.id.address_text, "湖北省 武汉市 洪山区");
        type(create, R.id.introduce_edit, "每周六下午活动");
        // The review choice 无需审核 is stored on the club as isReview "0", as checked below.
        type(create, R.id.type_text, "无需审核");
        create.findViewById(R.id.title_right_layout).performClick();
        await("the new club", () -> clubs().clubsRunBy(me.id).size() == 1);
        ClubArea.Club club = clubs().clubsRunBy(me.id).get(0);
        assertEquals("东湖羽毛球俱乐部", club.name);
        assertEquals("湖北省 武汉市 洪山区", club.address);
        assertEquals("0", club.isReview);
        // A success toast appears and the create screen closes.
        awaitToast("俱乐部创建成功");
        assertTrue(create.isFinishing());
    }

    @Test
    public void theCreateFormsAskForAMissingAddressOrStartTime() {
        Accounts.User me = organiser();
        CreateClubHomeActivity create = start(CreateClubHomeActivity.class);
        await("the agency state", () -> "2".equals(ReflectionHelpers.getField(create, "agencyStatus")));
        type(create, R.id.name_edit, "无址球会");
        create.findViewById(R.id.title_right_layout).performClick();
        // With no area chosen, saving stops with this toast, and no club is stored.
        awaitToast("请选择地区");
        assertTrue(clubs().clubsRunBy(me.id).isEmpty());
        ClubArea.Club club = club(me, "青山球会");
        CreateEventInfoActivity info = start(CreateEventInfoActivity.class, "clubId", String.valueOf(club.id), "createEventType", "2");
        type(info, R.id.name_edit, "周末活动");
        info.findViewById(R.id.title_right_layout).performClick();
        // The event form checks the address before the start time. Once the address and contact
        // are filled, only the start time is still asked for.
        awaitToast("请选择地址");
        type(info, R.id.address_text, "青山体育馆");
        type(info, R.id.contact_edit, "王教练");
        type(info, R.id.phone_edit, "13612345678");
        info.findViewById(R.id.title_right_layout).performClick();
        awaitToast("请选择开始时间");
    }

    @Test
    public void listMyClubs() {
        Accounts.User me = organiser();
        club(me, "一号俱乐部");
        club(me, "二号俱乐部");
        ClubListActivity list = start(ClubListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        await("two clubs", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
    }

    @Test
    public void myClubsLoadTheNextPageOnlyAtTheEndOfTheList() {
        Accounts.User me = organiser();
        // Twelve clubs fill a first page of 10 and leave 2 for the second page.
        for (int i = 1; i <= 12; i++) club(me, "分页俱乐部" + i);
        ClubListActivity list = start(ClubListActivity.class);
        ListView rows = list.findViewById(R.id.list_view);
        await("the first page", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 10);
        // nextPageOnlyAtTheEnd checks that the remaining 2 clubs load only after the list reaches
        // its end.
        nextPageOnlyAtTheEnd(rows, 10, 12);
    }

    @Test
    public void clubDetailShowsNameMembersIncomeAndNotices() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("球友甲");
        ClubArea.Club club = club(me, "光谷球会", friend);
        ClubArea.Event e = clubs().newEvent(club.id, "周日活动", "", "1", "1", "25");
        clubs().signUp(e.id, friend.id, "0", null);
        // One payment of 25 shows as 25.00 in both total and today's income.
        clubs().pay(e.id, friend.id, 25, "2");
        ClubDetailActivity detail = start(ClubDetailActivity.class, "clubId", String.valueOf(club.id));
        // The "(2)" counts the organiser and the friend.
        await("the club", () -> text(detail, R.id.club_name_text).equals("光谷球会 (2)"));
        assertEquals("25.00", text(detail, R.id.all_income_text));
        assertEquals("25.00", text(detail, R.id.today_income_text));
        // The club starts with no admins out of the 15 the screen shows.
        assertEquals("0/15", text(detail, R.id.admin_text));
    }

    @Test
    public void removeAMemberFromTheMemberList() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("球友乙");
        ClubArea.Club club = club(me, "江滩球会", friend);
        ClubMemberActivity members = start(ClubMemberActivity.class, "clubid", String.valueOf(club.id));
        ListView list = members.findViewById(R.id.club_member_listview);
        await("two members", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        int row = -1;
        // The friend's row is found by username, because the order of the two members is not
        // assumed.
        for (int i = 0; i < 2; i++) {
            if ("球友乙".equals(((com.bradador.badminton.model.PeopleResp.DataBean) list.getAdapter().getItem(i)).getUsername())) row = i;
        }
        type(members, R.id.et_search, "球友");   // a search, then cleared: the whole list again
        await("the one found", () -> list.getAdapter().getCount() == 1);
        type(members, R.id.et_search, "");
        await("both listed", () -> list.getAdapter().getCount() == 2);
        // The long click uses the row index found before the search, which holds again once the
        // search is cleared and both members are listed.
        list.getOnItemLongClickListener().onItemLongClick(list, null, row, row);
        confirm();
        // Removal is checked on the server's member map and then on the list.
        await("the member removed", () -> !club.members.containsKey(friend.id));
        await("one member left", () -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void makeAMemberAdmin() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("球友丙");
        ClubArea.Club club = club(me, "汉口球会", friend);
        SetAdminActivity admins = start(SetAdminActivity.class, "clubId", String.valueOf(club.id));
        await("no admins", () -> text(admins, R.id.number_text).equals("管理员(0/15)"));
        admins.findViewById(R.id.add_layout).performClick();
        ClubAdminActivity pick = follow(admins, ClubAdminActivity.class);
        ListView list = pick.findViewById(R.id.listView);
        await("the candidate", () -> list.getAdapter().getCount() == 1);
        // The admin candidates are plain name strings, and only the friend is offered.
        assertEquals("球友丙", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        confirm();
        await("the new admin", () -> club.members.get(friend.id).admin);
        // After the confirm, the friend is stored as an admin and the pick screen closes itself.
        await("the screen closes", pick::isFinishing);
        // A new SetAdminActivity reloads from the server, so its counter proves that the admin was
        // stored.
        SetAdminActivity again = start(SetAdminActivity.class, "clubId", String.valueOf(club.id));
        await("one admin", () -> text(again, R.id.number_text).equals("管理员(1/15)"));
    }

    @Test
    public void approveAllJoinRequests() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "武昌球会");
        Accounts.User a = newUser("申请人一"), b = newUser("申请人二");
        // One request carries a name and a mobile, and the other carries only a name.
        clubs().requestJoin(club.id, a.id, Map.of("name", "张一", "mobile", "13512345678"));
        clubs().requestJoin(club.id, b.id, Map.of("name", "李二"));
        JoinClubApplyActivity applies = start(JoinClubApplyActivity.class);
        // The title button reads 全部同意 only once the requests have loaded, and one tap approves
        // both.
        await("approve-all", () -> text(applies, R.id.text_right).equals("全部同意"));
        applies.findViewById(R.id.title_right_layout).performClick();
        await("both joined", () -> club.members.containsKey(a.id) && club.members.containsKey(b.id));
        // The new member record takes the name and mobile given in the join request.
        assertEquals("张一", club.members.get(a.id).userName);
        assertEquals("13512345678", club.members.get(a.id).userMobile);
    }

    @Test
    public void createAnEventThroughTheWizard() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "青山球会");
        CreateEventInfoActivity info = start(CreateEventInfoActivity.class, "clubId", String.valueOf(club.id), "createEventType", "2");
        type(info, R.id.name_edit, "单循环友谊赛");
        type(info, R.id.address_text, "青山体育馆");
        type(info, R.id.contact_edit, "王教练");
        type(info, R.id.phone_edit, "13612345678");
        // The start time and a duration of 3 set the end time checked below.
        type(info, R.id.start_text, "2026-12-20 09:00");
        type(info, R.id.duration_minute_text, "3");
        info.findViewById(R.id.title_right_layout).performClick();
        CreateEventSettingActivity setting = follow(info, CreateEventSettingActivity.class);
        assertTrue(setting.findViewById(R.id.inning_text).isShown() && setting.findViewById(R.id.type_text).isShown());
        assertFalse(setting.findViewById(R.id.team1_edit).isShown() || setting.findViewById(R.id.team2_edit).isShown());  // no teams in type 2
        type(setting, R.id.type_text, "单打");
        type(setting, R.id.inning_text, "3");
        type(setting, R.id.number_edit, "16");
        type(setting, R.id.issue_text, "是");
        int[] feeBlocks = {R.id.cost_layout, R.id.title_type_layout, R.id.member_layout, R.id.crate_event_custom_layout};
        for (int id : feeBlocks) assertFalse(setting.findViewById(id).isShown());   // 收费 reads 请选择: no fee block yet
        reach(setting.findViewById(R.id.charge_text));
        tap(setting.getWindow().getDecorView(), "请选择");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");   // the wheel stands on 按人收费
        assertEquals("按人收费", text(setting, R.id.charge_text));
        // After choosing per-person fees, only the cost block is shown, and the other three fee
        // blocks stay hidden.
        for (int id : feeBlocks) assertEquals(id == R.id.cost_layout, setting.findViewById(id).isShown());
        type(setting, R.id.cost_edit, "30");
        type(setting, R.id.integral_text, "默认值");
        setting.findViewById(R.id.title_right_layout).performClick();
        await("the event", () -> clubs().eventsOf(club.id).size() == 1);
        ClubArea.Event e = clubs().eventsOf(club.id).get(0);
        assertEquals("单循环友谊赛", e.name);
        assertEquals("1", e.matchMethod);
        assertEquals("1", e.matchProject);
        assertEquals("3", e.matchNums);
        assertEquals("王教练", e.contacterName);
        // 09:00 plus the 3-hour duration gives 12:00:00, stored with seconds.
        assertEquals("2026-12-20 12:00:00", e.enddate);
        // The per-person fee of 30 is read back from the event's first fee price.
        assertEquals("30", clubs().feePrice(e, 0));
        // Saving the setting page leads to the club home.
        follow(setting, ClubHomeNewActivity.class);
    }

    @Test
    public void recordSpendingOnAnEventsBookAndEditIt() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "南湖球会");
        ClubArea.Event e = clubs().newEvent(club.id, "周三夜场", "", "1", "1", "20");
        RememberOneActivity add = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_ACTIVITY",
                "clubActName", club.name, "clubActId", String.valueOf(club.id), "eventsId", String.valueOf(e.id),
                "eventsName", e.name);
        GridView items = add.findViewById(R.id.book_spending_gv);
        // The spending grid offers five items once loaded.
        await("the spending items", () -> items.getAdapter() != null && items.getAdapter().getCount() == 5);
        assertFalse(add.findViewById(R.id.book_income_gv).isShown());   // a new entry is spending: no income grid
        // The first spending item is stored as itemId 11, with type 2 for spending.
        items.performItemClick(items.getChildAt(0), 0, 0);
        type(add, R.id.book_money_et, "120.5");
        type(add, R.id.book_note_et, "场地两小时");
        add.findViewById(R.id.title_right_layout).performClick();
        await("the entry", () -> clubs().entriesOf(club.id).size() == 1);
        ClubArea.Entry entry = clubs().entriesOf(club.id).get(0);
        assertEquals(2, entry.type);
        assertEquals(11, entry.itemId);
        assertEquals(120.5, entry.amount, 0.001);
        assertEquals(e.id, entry.eventId);
        assertEquals("场地两小时", entry.remark);
        AccountBookActivity book = start(AccountBookActivity.class);
        // The account book shows the month's spending with two decimals, so 120.5 reads 120.50,
        // and income stays 0.00.
        await("the month's spending", () -> text(book, R.id.book_spending).equals("120.50"));
        assertEquals("0.00", text(book, R.id.book_income));
        // opened for editing without a pay type, the form shows 其他 and the save goes through
        RememberOneActivity edit = start(RememberOneActivity.class, "ACTION_BOOK", "ACTION_INTENT_EDITE",
                "id", String.valueOf(entry.id), "clubId", String.valueOf(club.id), "clubName", club.name,
                "accountType", "2", "accountItemId", String.valueOf(entry.itemId), "accountData", entry.date,
                "amount", "120.50", "accountItem", "其他", "content", entry.remark);
        assertEquals("其他", text(edit, R.id.income_source_text));
        type(edit, R.id.book_money_et, "75");
        edit.findViewById(R.id.title_right_layout).performClick();
        // The amount is compared within 0.001, because it is stored as a double.
        await("the entry changed", () -> Math.abs(clubs().entriesOf(club.id).get(0).amount - 75) < 0.001);
    }
}
