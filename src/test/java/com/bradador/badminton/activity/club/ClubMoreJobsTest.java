package com.bradador.badminton.activity.club;

import static com.bradador.badminton.Finger.nextPageOnlyAtTheEnd;
import static com.bradador.badminton.activity.club.ClubTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.WebBrowserActivity;
import com.bradador.badminton.activity.JLB.AccountDetailActivity;
import com.bradador.badminton.activity.JLB.AddJudgeActivity;
import com.bradador.badminton.activity.JLB.IncomeDetailActivity;
import com.bradador.badminton.activity.JLB.OrderDetailActivity;
import com.bradador.badminton.activity.JLB.GoingMatchFragment;
import com.bradador.badminton.activity.JLB.RaceIncomeActivity;
import com.bradador.badminton.activity.JLB.ScoreActivity;
import com.bradador.badminton.activity.JLB.ClubAnnounceActivity;
import com.bradador.badminton.activity.JLB.ClubHomeActivity;
import com.bradador.badminton.activity.JLB.ClubInfoActivity;
import com.bradador.badminton.activity.JLB.ClubeDetailActivity;
import com.bradador.badminton.activity.JLB.CreateClubActivity;
import com.bradador.badminton.activity.Orgnization.ApplyFailedActivity;
import com.bradador.badminton.activity.JLB.CreateClubAnnounceActivity;
import com.bradador.badminton.activity.JLB.EditClubNameActivity;
import com.bradador.badminton.activity.club.accountbook.ActDetailsActivity;
import com.bradador.badminton.activity.club.club.ClubAllEventActivity;
import com.bradador.badminton.activity.club.club.ClubPersonDetailActivity;
import com.bradador.badminton.activity.club.create.ChooseChargeActivity;
import com.bradador.badminton.activity.club.create.EditorChargeActivity;
import com.bradador.badminton.activity.club.events.CheckEventsDetailsActivity;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** More club jobs, each through the app's screens against the stand-in server. */
@RunWith(StandInTestRunner.class)
public class ClubMoreJobsTest {

    @Test
    public void postAnAnnouncement() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "公告球会");
        // The club id travels as the string extra "clubId" here, while other screens in this file
        // use "clubid"; each screen reads its own exact key, so a copied call must keep the case.
        ClubAnnounceActivity notices = start(ClubAnnounceActivity.class, "clubId", String.valueOf(club.id));
        notices.findViewById(R.id.title_right_layout).performClick();
        CreateClubAnnounceActivity post = follow(notices, CreateClubAnnounceActivity.class);
        // The content is typed with leading and trailing spaces, while the stored notice is
        // expected without them, so this also checks that the post screen trims before sending.
        type(post, R.id.content_edit, "  本周六停场一次  ");
        post.findViewById(R.id.title_right_layout).performClick();
        // The post is sent asynchronously, so the test waits until the server holds exactly one
        // notice before reading it.
        await("the notice", () -> club.notices.size() == 1);
        // the server's Gson types come from another class loader: read the notice as text
        assertTrue(String.valueOf(((java.util.List<?>) club.notices).get(0)).contains("\"content\":\"本周六停场一次\""));
        // A fresh notices screen is started so that its list comes from the server and includes
        // the notice just posted.
        ClubAnnounceActivity again = start(ClubAnnounceActivity.class, "clubId", String.valueOf(club.id));
        ListView list = again.findViewById(R.id.listView);
        await("one notice listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The delete label is tapped through the window's decor view, and success is judged on the
        // server's notice list, not on the rows.
        Finger.tap(again.getWindow().getDecorView(), "删除");
        await("the notice deleted", () -> club.notices.isEmpty());
    }

    @Test
    public void renameTheClubFromItsProfile() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "旧名球会");
        // The profile screen takes every field it shows as an extra, which is why the edit screen
        // can show the old name without asking the server.
        ClubInfoActivity profile = start(ClubInfoActivity.class, "clubid", String.valueOf(club.id), "clubname", club.name,
                "club_logo", "", "club_address", "武汉", "club_content", "简介", "is_review", "0");
        profile.findViewById(R.id.club_name).performClick();
        EditClubNameActivity edit = follow(profile, EditClubNameActivity.class);
        assertEquals("旧名球会", text(edit, R.id.et_club_name));
        type(edit, R.id.et_club_name, "新名球会");
        edit.findViewById(R.id.tv_function).performClick();
        // The new name is checked on the server's club object, so the save must reach the server
        // and not only update the screen.
        await("the new name", () -> "新名球会".equals(club.name));
    }

    @Test
    public void viewOneMember() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("球友丁");
        ClubArea.Club club = club(me, "成员球会", friend);
        // The club alias and score are set directly on the server's member record before the
        // screen loads it.
        club.members.get(friend.id).userName = "丁一";
        club.members.get(friend.id).score = 12;
        ClubPersonDetailActivity detail = start(ClubPersonDetailActivity.class, "clubId", String.valueOf(club.id),
                "userId", String.valueOf(friend.id));
        // The name row shows the user's own name from newUser, while the alias row shows the club
        // alias set above, and the score 12 is shown as "12分".
        await("the member", () -> text(detail, R.id.club_person_name).equals("球友丁"));
        assertEquals("丁一", text(detail, R.id.club_person_rename));
        assertEquals("12分", text(detail, R.id.club_person_integral));
        // The friend is neither creator, coach nor admin, so all three badges must be hidden.
        for (int badge : new int[]{R.id.club_person_creator, R.id.club_person_coach, R.id.admin_text}) {   // a plain member
            assertEquals(android.view.View.GONE, detail.findViewById(badge).getVisibility());
        }
    }

    @Test
    public void browseTheClubsEvents() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "活动球会");
        // Two events are created directly on the server, so the screen's list should end with
        // exactly two rows.
        clubs().newEvent(club.id, "周一夜场", "", "1", "1", "20");
        clubs().newEvent(club.id, "周五夜场", "", "1", "1", "20");
        ClubAllEventActivity all = start(ClubAllEventActivity.class, "clubId", String.valueOf(club.id));
        ListView list = all.findViewById(R.id.event_list_view);
        await("two events", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    }

    @Test
    public void eventInfoCardShowsNameClubAndSignUps() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("球友戊");
        ClubArea.Club club = club(me, "信息球会", friend);
        ClubArea.Event e = clubs().newEvent(club.id, "周日公开赛", "", "1", "1", "35");
        // One sign-up means the count text must start with "1/"; the part after the slash is not
        // checked.
        clubs().signUp(e.id, friend.id, "0", null);
        CheckEventsDetailsActivity card = start(CheckEventsDetailsActivity.class, "eventsid", String.valueOf(e.id),
                "type", "普通活动");
        await("the event", () -> text(card, R.id.check_event_name).equals("周日公开赛"));
        assertEquals("信息球会", text(card, R.id.check_club_name));
        assertEquals("35", text(card, R.id.check_event_money));
        assertTrue(text(card, R.id.check_event_num).startsWith("1/"));
    }

    @Test
    public void eventInfoCardDialsTheContactOnlyOnceTheEventHasLoaded() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "电话球会");
        ClubArea.Event e = clubs().newEvent(club.id, "周六夜场", "", "1", "1", "20");
        e.contacterMobile = "13600001111";
        CheckEventsDetailsActivity card;
        // While the lock is held, the first tap on the phone row comes before the event and its
        // contact number have loaded, so no dial activity may start; leaving the block lets the
        // details load.
        synchronized (clubs()) {   // the server answers the details only after the first tap
            card = start(CheckEventsDetailsActivity.class, "eventsid", String.valueOf(e.id), "type", "普通活动");
            card.findViewById(R.id.check_phone_layout).performClick();
            assertNull(shadowOf(card).getNextStartedActivity());
        }
        await("the event", () -> text(card, R.id.check_event_name).equals("周六夜场"));
        card.findViewById(R.id.check_phone_layout).performClick();
        // After loading, the same tap must start an intent whose data is "tel:" followed by the
        // contacterMobile set on the server event.
        assertEquals("tel:13600001111", shadowOf(card).getNextStartedActivity().getDataString());
    }

    @Test
    public void addAJudgeByPhone() {
        Accounts.User me = organiser();
        Accounts.User judge = newUser("裁判甲");
        ClubArea.Club club = club(me, "裁判球会");
        ClubArea.Event e = clubs().newEvent(club.id, "裁判赛", "1", "1", "3", "0");
        AddJudgeActivity judges = start(AddJudgeActivity.class, "eventsid", String.valueOf(e.id));
        // The judge is added by the phone number only; the wait below checks that the server
        // resolved it to that user's id.
        type(judges, R.id.et_phone_num, judge.phone);
        judges.findViewById(R.id.btn_add).performClick();
        await("the judge", () -> e.judges.contains(judge.id));
        ListView list = judges.findViewById(R.id.listview);
        await("the judge listed", () -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void clubIncomeDownToTheOrder() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("球友己");
        ClubArea.Club club = club(me, "收入球会", friend);
        ClubArea.Event e = clubs().newEvent(club.id, "收入赛", "", "1", "1", "45");
        clubs().signUp(e.id, friend.id, "0", null);
        // The returned order's number is compared on the order detail screen at the end of the
        // chain; its amount 45 matches the event fee.
        ClubArea.Order paid = clubs().pay(e.id, friend.id, 45, "2");
        AccountDetailActivity account = start(AccountDetailActivity.class, "clubid", String.valueOf(club.id),
                "current_income", "45.00", "total_income", "45.00");
        // performClick fires even on a row with no height, so this checks that layout gave the row
        // a size a real finger could reach.
        assertTrue("the race income row has a size to tap", account.findViewById(R.id.race_income).getHeight() > 0);
        account.findViewById(R.id.race_income).performClick();
        RaceIncomeActivity races = follow(account, RaceIncomeActivity.class);
        ListView raceList = races.findViewById(R.id.listview_income);
        await("the event's income", () -> raceList.getAdapter() != null && raceList.getAdapter().getCount() == 1);
        // Clicking with a null view and id 0 means the screen's listener must pick the row by
        // position alone.
        raceList.performItemClick(null, 0, 0);
        IncomeDetailActivity incomes = follow(races, IncomeDetailActivity.class);
        ListView orderList = incomes.findViewById(R.id.income_detail_listview);
        await("the order row", () -> orderList.getAdapter() != null && orderList.getAdapter().getCount() == 1);
        orderList.performItemClick(null, 0, 0);
        OrderDetailActivity order = follow(incomes, OrderDetailActivity.class);
        await("the order", () -> text(order, R.id.order_no).equals(paid.orderNo));
        assertTrue(text(order, R.id.pay_amount).startsWith("45"));
    }

    @Test
    public void raceIncomeLoadsTheNextPageOnlyAtTheEndOfTheList() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "多页收入球会");
        // Twelve events with a page size of ten give a first page of 10 rows and a second of 2;
        // both numbers are handed to nextPageOnlyAtTheEnd.
        for (int i = 1; i <= 12; i++) clubs().newEvent(club.id, "收入赛" + i, "", "1", "1", "45");
        RaceIncomeActivity races = start(RaceIncomeActivity.class, "clubid", String.valueOf(club.id));
        ListView list = races.findViewById(R.id.listview_income);
        await("the first page", () -> list.getAdapter().getCount() == 10);
        nextPageOnlyAtTheEnd(list, 10, 12);
    }

    @Test
    public void addAFeeItem() {
        // The user returned is not needed, because the fee screens are started here without a club
        // id.
        organiser();
        ChooseChargeActivity fees = start(ChooseChargeActivity.class);
        fees.findViewById(R.id.add_charge_layout).performClick();
        EditorChargeActivity edit = follow(fees, EditorChargeActivity.class);
        type(edit, R.id.editor_name_et, "学生价");
        type(edit, R.id.editor_money_et, "15");
        edit.findViewById(R.id.title_right_layout).performClick();
        // The editor finishing is the sign that the save ended; the chooser is then restarted so
        // its list is read again.
        await("the editor closes", edit::isFinishing);
        ChooseChargeActivity again = start(ChooseChargeActivity.class);
        ListView list = again.findViewById(R.id.charge_listView);
        await("the fee item", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
    }

    @Test
    public void oneEventsBookShowsItsSignUpIncome() {
        Accounts.User me = organiser();
        Accounts.User a = newUser("球友庚"), b = newUser("球友辛");
        ClubArea.Club club = club(me, "账本球会", a, b);
        ClubArea.Event e = clubs().newEvent(club.id, "账本赛", "", "1", "1", "30");
        clubs().signUp(e.id, a.id, "0", null);
        clubs().signUp(e.id, b.id, "0", null);
        // Two payments of 30 each give an income of 30 + 30 = 60, shown as "60.00", while nothing
        // was spent, so spending stays "0.00".
        clubs().pay(e.id, a.id, 30, "2");
        clubs().pay(e.id, b.id, 30, "2");
        ActDetailsActivity book = start(ActDetailsActivity.class, "clubid", String.valueOf(club.id),
                "eventsid", String.valueOf(e.id), "date", ClubArea.today(), "name", e.name);
        await("the event's income", () -> text(book, R.id.book_act_income).equals("60.00"));
        assertEquals("0.00", text(book, R.id.book_act_spending));
    }

    @Test
    public void aNewEventsBookShowsNothingYet() {
        Accounts.User me = organiser();
        ClubArea.Club club = club(me, "空账球会");
        ClubArea.Event e = clubs().newEvent(club.id, "空账赛", "", "1", "1", "30");
        ActDetailsActivity book = start(ActDetailsActivity.class, "clubid", String.valueOf(club.id),
                "eventsid", String.valueOf(e.id), "date", ClubArea.today(), "name", e.name);
        android.widget.ExpandableListView income = book.findViewById(R.id.income_expandableListView);
        // Waiting for the adapter makes sure the book has loaded before the zero totals are read,
        // since "0.00" alone could also be what the screen shows before any data arrives.
        await("the event's book", () -> income.getExpandableListAdapter() != null);
        assertEquals("0.00", text(book, R.id.book_act_income));
        assertEquals("0.00", text(book, R.id.book_act_spending));
    }

    @Test
    public void oldClubHomeListsMyClubAndOpensItsDetail() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("球友壬");
        ClubArea.Club club = club(me, "老版球会", friend);
        ClubHomeActivity home = start(ClubHomeActivity.class);
        ListView list = home.findViewById(R.id.listview_club);
        await("my club", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        ClubeDetailActivity detail = follow(home, ClubeDetailActivity.class);
        await("the club", () -> text(detail, R.id.tv_title).equals("老版球会"));
        // The member count "2人" covers the organiser and the one friend passed to club().
        await("the members", () -> text(detail, R.id.tv_member_count).equals("2人"));
    }

    @Test
    public void oldClubHomeShowsTheRejectedAgencyPageThenTheOldCreateScreen() {
        // signIn gives a user with no approved agency, unlike organiser(); the agency is then
        // opened and rejected, so the create button must lead to the failure page, whose apply
        // button leads to the old create screen.
        Accounts.User me = signIn("被拒用户");
        AgencyArea agencies = StandInTestRunner.server().area(AgencyArea.class);
        agencies.open(me, "被拒机构" + me.id);
        agencies.review(me.id, false);
        ClubHomeActivity home = start(ClubHomeActivity.class);
        home.findViewById(R.id.btn_create_club).performClick();
        ApplyFailedActivity failed = follow(home, ApplyFailedActivity.class);
        failed.findViewById(R.id.apply_btn).performClick();
        follow(failed, CreateClubActivity.class);
    }

    @Test
    public void scoreScreenListsTheGamesThenFinishesTheEvent() throws Exception {
        Accounts.User me = organiser();
        Accounts.User a = newUser("选手甲"), b = newUser("选手乙");
        ClubArea.Club club = club(me, "计分球会", a, b);
        ClubArea.Event e = clubs().newEvent(club.id, "单打循环赛", "1", "1", "3", "0");
        clubs().signUp(e.id, a.id, "0", null);
        clubs().signUp(e.id, b.id, "0", null);
        e.status = "4";
        // The status is set on the server event before schedule() builds its games; the test only
        // relies on one game coming out of two players.
        clubs().schedule(e);
        ScoreActivity score = start(ScoreActivity.class, "match_method", "1", "match_project", "1",
                "eventsid", String.valueOf(e.id), "clubid", String.valueOf(club.id));
        // The list of games to play lives in the GoingMatchFragment's view, not in the activity's
        // own layout, so it is reached through the fragment manager; get() throws if that fragment
        // is not attached.
        ListView going = score.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GoingMatchFragment).findFirst().get().getView().findViewById(R.id.listview);
        await("the game to play", () -> going.getAdapter() != null && going.getAdapter().getCount() == 1);
        // 选手乙 (side 2) wins 2:0, so the ranking page puts 选手乙 first
        e.games.get(0).sets.add(new int[]{15, 21});
        e.games.get(0).sets.add(new int[]{18, 21});
        e.games.get(0).finished = true;
        // The ranking tap needs the share data, which the screen keeps in a private field, so the
        // test waits for that field through reflection.
        await("the event's share url", () -> ReflectionHelpers.getField(score, "shareBean") != null);
        Finger.tap(score.getWindow().getDecorView(), "比赛排名");
        Intent web = shadowOf(score).getNextStartedActivity();
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        String page;
        // The test fetches the ranking page itself from the url the browser screen was given, and
        // decodes it as UTF-8.
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The (?s) flag lets .* span line breaks, and the order of the three names checks that the
        // winner is ranked above the loser.
        assertTrue(page, page.matches("(?s).*单打循环赛.*选手乙.*选手甲.*"));
        score.findViewById(R.id.tv_end_race).performClick();
        com.afollestad.materialdialogs.MaterialDialog sure =
                (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        sure.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        await("the event finished", () -> "10".equals(e.status));
    }

    @Test
    public void aDeletedFeeItemIsNotReturnedAsChosen() {
        organiser();
        ChooseChargeActivity first = start(ChooseChargeActivity.class);
        first.findViewById(R.id.add_charge_layout).performClick();
        EditorChargeActivity edit = follow(first, EditorChargeActivity.class);
        type(edit, R.id.editor_name_et, "临时价");
        type(edit, R.id.editor_money_et, "10");
        edit.findViewById(R.id.title_right_layout).performClick();
        await("the editor closes", edit::isFinishing);
        Intent open = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChooseChargeActivity.class);
        // An empty list under EXIST_CHARGE_DATA opens the chooser in the mode in which the chosen
        // items are returned.
        open.putExtra("EXIST_CHARGE_DATA", (java.io.Serializable) new java.util.ArrayList<>());   // as the wizard opens it
        ChooseChargeActivity fees = start(ChooseChargeActivity.class, open);
        ListView list = fees.findViewById(R.id.charge_listView);
        await("the fee item", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A real row view from the adapter is passed so that a listener working on the row can
        // mark the item as chosen.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);   // chosen
        // The long-click listener is called directly, and confirm() accepts the delete dialog it
        // opens.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        confirm();
        await("the item deleted", () -> list.getAdapter().getCount() == 0);
        fees.findViewById(R.id.title_right_layout).performClick();
        // After the chosen item is deleted, the chooser must return code 51 with an empty
        // SAVE_CHARGE_DATA list, so the deleted item is not handed back as chosen.
        assertEquals(51, shadowOf(fees).getResultCode());
        assertEquals(0, ((java.util.List<?>) shadowOf(fees).getResultIntent().getSerializableExtra("SAVE_CHARGE_DATA")).size());
    }
}
