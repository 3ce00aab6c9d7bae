/*
 * Drives agency screens end to end: each test creates server-side users, agencies and income
 * through the AgencyTesting helpers, starts an activity, taps its views and moves on with follow,
 * which fails unless the expected activity was the one started. Replies are posted to the main
 * looper, so every check on loaded data goes through await, which runs the looper until the
 * condition holds or ten seconds pass. eventOrders is shared by two tests and is called only after
 * their event income has been recorded.
 */
package com.bradador.badminton.activity.organization;

import static com.bradador.badminton.Finger.nextPageOnlyAtTheEnd;
import static com.bradador.badminton.activity.organization.AgencyTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.GridView;
import android.widget.ListView;

import com.bradador.badminton.activity.Orgnization.ClubAccountTypeActivity;
import com.bradador.badminton.activity.Orgnization.ClubIncomeActivity;
import com.bradador.badminton.activity.Orgnization.OrgnizationInfoActivity;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.PersonInfoActivity;
import com.bradador.badminton.fragment.agency.MemberThirdBillFragment;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

/** More agency jobs, each through the app's screens against the stand-in server. */
@RunWith(StandInTestRunner.class)
public class AgencyMoreJobsTest {

    @Test
    public void agencyProfileFromTheCentre() {
        AgencyArea.Agency a = agency();
        CentreActivity centre = start(CentreActivity.class);
        // The agency name in the centre header comes from a server reply, so the test waits for it
        // before tapping the layout that opens the profile.
        await("the agency", () -> text(centre, R.id.agency_info_text).equals(a.name));
        click(centre, R.id.agency_info_layout);
        OrgnizationInfoActivity info = follow(centre, OrgnizationInfoActivity.class);
        assertEquals(a.name, text(info, R.id.name_text));
        // The profile shows the numeric id as text, so the expected value is converted with
        // String.valueOf before comparing.
        assertEquals(String.valueOf(a.id), text(info, R.id.id_text));
    }

    @Test
    public void eventIncomeDownToTheOrder() {
        AgencyArea.Agency a = agency();
        Accounts.User m = member(a);
        // The income is recorded before any screen opens, so the first load of the order list
        // already contains this one order.
        area().income(a.id, AgencyArea.EVENT, "ev9", "周日单打赛", m.id, new BigDecimal("40"), 2, "报名费");
        ClubIncomeActivity orders = eventOrders();
        ListView orderList = orders.findViewById(R.id.listview_club_income);
        await("the order", () -> orderList.getAdapter().getCount() == 1);
        // performItemClick with a null view still runs the list's item listener for position 0,
        // just as a tap on the first row would.
        orderList.performItemClick(null, 0, 0);
        AgencyAccountDetailActivity order = follow(orders, AgencyAccountDetailActivity.class);
        // The detail screen loads the order after it opens, so the test waits for the price first;
        // the goods line joins the event name and the note with one space.
        await("the order detail", () -> text(order, R.id.price_text).contains("40"));
        assertEquals("周日单打赛 报名费", text(order, R.id.goods_text));
    }

    @Test
    public void eventOrdersLoadTheNextPageOnlyAtTheEndOfTheList() {
        AgencyArea.Agency a = agency();
        Accounts.User m = member(a);
        // Eleven orders is one more than the ten-row first page awaited below, so exactly one
        // order is left for the second page.
        for (int i = 0; i < 11; i++) area().income(a.id, AgencyArea.EVENT, "ev10", "周六混双赛", m.id, new BigDecimal("30"), 2, "报名费");
        ClubIncomeActivity orders = eventOrders();
        ListView orderList = orders.findViewById(R.id.listview_club_income);
        await("the first page", () -> orderList.getAdapter().getCount() == 10);
        nextPageOnlyAtTheEnd(orderList, 10, 11);
    }

    /** From the agency account through its event service and the one event group to that event's orders. */
    private static ClubIncomeActivity eventOrders() {
        AgencyAccountActivity account = start(AgencyAccountActivity.class);
        GridView grid = account.findViewById(R.id.myGrid);
        // The grid's adapter can still be null before the services load, so the null test has to
        // come before getCount; position 3 is the last of the four cells.
        await("the services", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.performItemClick(null, 3, 3);
        ClubAccountTypeActivity groups = follow(account, ClubAccountTypeActivity.class);
        ListView groupList = groups.findViewById(R.id.listView);
        await("the event group", () -> groupList.getAdapter() != null && groupList.getAdapter().getCount() == 1);
        groupList.performItemClick(null, 0, 0);
        return follow(groups, ClubIncomeActivity.class);
    }

    @Test
    public void aboutPagesOpenContactAndCompany() {
        // Called only for its side effects: a signed-in user with an agency whose id is stored on
        // the device.
        agency();
        AboutWeActivity about = start(AboutWeActivity.class);
        click(about, R.id.contact_layout);
        follow(about, ContactWeActivity.class);
        // follow took the contact page's intent off the about screen's queue, so the next intent
        // read from it is the one this second tap starts.
        click(about, R.id.introduce_layout);
        follow(about, AboutCompanyActivity.class);
    }

    @Test
    public void identityOfAVerifiedUserFromTheProfile() {
        Accounts.User u = signIn();
        // The fields are set on the server's user object before the profile opens, so the
        // profile's request returns them; idType 1 marks the user as real-name verified.
        u.idType = 1;
        u.realname = "王五";
        u.sex = 1;
        u.identitycard = "420101199001011234";
        PersonInfoActivity profile = start(PersonInfoActivity.class);
        await("the profile", () -> text(profile, R.id.nickname_text).equals(u.nickname));
        click(profile, R.id.identity_layout);
        IdentityInfoActivity identity = follow(profile, IdentityInfoActivity.class);
        assertEquals("王五", text(identity, R.id.name_text));
        // A sex value of 1 is shown as 男.
        assertEquals("男", text(identity, R.id.sex_text));
    }

    @Test
    public void aMembersBillDownToOneOrder() {
        AgencyArea.Agency a = agency();
        Accounts.User m = member(a);
        area().income(a.id, AgencyArea.EVENT, "ev7", "周三赛", m.id, new BigDecimal("25"), 2, "报名费");
        AgencyMemberActivity members = start(AgencyMemberActivity.class);
        ListView rows = members.findViewById(R.id.listView);
        await("the member row", () -> rows.getAdapter().getCount() == 2); // header + 1
        // Position 1 skips the header row and opens the one member.
        rows.performItemClick(null, 1, 1);
        AgencyMemberDetailActivity detail = follow(members, AgencyMemberDetailActivity.class);
        // The bill list belongs to the MemberThirdBillFragment view inside the detail screen;
        // get() throws NoSuchElementException if that fragment is not among the attached
        // fragments.
        ListView bills = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MemberThirdBillFragment).findFirst().get().getView().findViewById(R.id.listView);
        await("the bill", () -> bills.getAdapter().getCount() == 1);
        bills.performItemClick(null, 0, 0);
        MemberBillDetailActivity bill = follow(detail, MemberBillDetailActivity.class);
        await("the order", () -> text(bill, R.id.title_price).contains("25"));
        assertEquals(m.nickname, text(bill, R.id.nickname_text));
    }

    @Test
    public void bindAnotherPhoneWithTheCodeSentToIt() {
        Accounts.User u = signIn();
        // Builds 155 followed by eight digits from nanoTime, for example nanoTime ending in
        // 123456789 gives 23456789 and so 15523456789, which gives a different phone on each run.
        String phone = String.format("155%08d", System.nanoTime() % 100000000L);
        BoundPhoneActivity bind = start(BoundPhoneActivity.class);
        type(bind, R.id.phone_edit, phone);
        click(bind, R.id.auth_text);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await("the code", () -> StandInTestRunner.server().sentCode(phone) != null);
        type(bind, R.id.auth_edit, StandInTestRunner.server().sentCode(phone));
        click(bind, R.id.submit_text);
        // Binding changes the server's user object itself, so the test polls u.phone rather than
        // reading any screen.
        await("the phone bound", () -> phone.equals(u.phone));
        awaitToast("绑定成功");
    }
}
