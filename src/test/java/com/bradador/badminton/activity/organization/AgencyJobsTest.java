/*
 * Drives the agency screens end to end under Robolectric. Each test seeds accounts and agency data
 * through the AgencyTesting helpers (agency, member, income, addCard, signIn), starts an activity,
 * and walks on screen by screen with click, type and follow. Replies arrive later, so checks on
 * views or model fields wait through await or awaitToast instead of asserting at once. The tests
 * then read both the views and the model objects, such as a.balance, a.cards, u.sex and u.email,
 * which change in response to what was done on screen. One test points the static
 * GlobalSystemUtils.ORGNIZATION_URL at an unreachable host and restores it in finally, because
 * later tests share that field.
 */
package com.bradador.badminton.activity.organization;

import static com.bradador.badminton.activity.organization.AgencyTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.bradador.badminton.Finger;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.HomeActivity;
import com.bradador.badminton.activity.Orgnization.AccountDetailActivity;
import com.bradador.badminton.activity.Orgnization.ObtainCashActivity;
import com.bradador.badminton.activity.Orgnization.ObtainCashResultActivity;
import com.bradador.badminton.activity.Orgnization.PayAndIncomeDetailActivity;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import lecho.lib.hellocharts.model.SliceValue;

/** One test a job of the agency part, each through the app's screens against the stand-in server. */
@RunWith(StandInTestRunner.class)
public class AgencyJobsTest {

    @Test
    public void centreShowsTheAgencyItsCardsAndMembers() {
        AgencyArea.Agency a = agency();
        area().addCard(a, "张三", "招商银行", "6225880137706868");
        member(a);
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.info_layout);
        CentreActivity centre = follow(home, CentreActivity.class);
        // Waiting on the card count first means the reply has filled the view, so the other fields
        // below can be read directly.
        await("the agency rows", () -> text(centre, R.id.bank_text).equals("1张"));
        assertEquals(a.name, text(centre, R.id.agency_info_text));
        // No income was recorded for this agency, so its account reads zero.
        assertEquals("0.00", text(centre, R.id.agency_account_text));
        assertEquals("1人", text(centre, R.id.agency_vip_text));
    }

    @Test
    public void theHomeHeaderShowsTheAgencyStateOrItsAccount() {
        // Only a signed-in user exists here, so the header must show the no-agency state and hide
        // the balance.
        signIn();   // a new user: no agency yet
        HomeActivity home = start(HomeActivity.class);
        await("no agency", () -> text(home, R.id.organization_text).equals("尚未申请机构"));
        assertTrue(home.findViewById(R.id.click_text).isShown());
        assertTrue(!home.findViewById(R.id.balance_text).isShown());
        click(home, R.id.click_text);
        awaitToast("目前暂不允许申请机构");
        // The first HomeActivity has already shown the no-agency state, so a new one is started
        // after the agency exists to load the approved header.
        agency();
        HomeActivity approved = start(HomeActivity.class);
        await("the account", () -> approved.findViewById(R.id.balance_text).isShown());
        assertTrue(!approved.findViewById(R.id.organization_text).isShown());
    }

    /** At the phone's size: the title bar stays on top while every bill row scrolls into the window; 日期 opens the picker. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void accountShowsIncomeOfTheDayByService() {
        AgencyArea.Agency a = agency();
        Accounts.User m = member(a);
        area().income(a.id, AgencyArea.EVENT, "ev1", "周末双打赛", m.id, new BigDecimal("50"), 2, "报名费");
        HomeActivity home = start(HomeActivity.class);
        await("the home balance", () -> text(home, R.id.balance_text).equals("50.00"));
        click(home, R.id.account_layout);
        AgencyAccountActivity account = follow(home, AgencyAccountActivity.class);
        await("the balance", () -> text(account, R.id.balance_text).equals("50.00"));
        await("today's income", () -> text(account, R.id.today_income_text).equals("50.00"));
        await("all income", () -> text(account, R.id.all_text).equals("50.00"));
        // The grid of the account screen must hold exactly four entries.
        assertEquals(4, ((android.widget.GridView) account.findViewById(R.id.myGrid)).getAdapter().getCount());
        View window = account.getWindow().getDecorView();
        Finger.tap(window, "日期");
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue("the date picker", picker != null && picker.isShowing());
        // The picker is closed so that later taps and scrolling reach the activity window and not
        // the dialog.
        picker.dismiss();
        ListView bills = account.findViewById(R.id.listView);
        await("the four bills", () -> bills.getChildCount() == 4);
        // Finger.reach must bring every one of the four rows into view; per the method comment,
        // the title bar stays on top.
        for (int i = 0; i < 4; i++) Finger.reach(bills.getChildAt(i));   // each bill scrolls into the window
        Finger.tap(window, "返回");
        // Tapping the back control must finish the account screen.
        assertTrue(account.isFinishing());
    }

    @Test
    public void theTypeChartCountsAnOnlineTopUpOnce() {
        AgencyArea.Agency a = agency();
        Accounts.User m = member(a);
        area().income(a.id, AgencyArea.RECHARGE, "", "会员充值", m.id, new BigDecimal("100"), 2, "充值");
        area().income(a.id, AgencyArea.EVENT, "ev11", "周二赛", m.id, new BigDecimal("50"), 2, "报名费");
        AgencyAccountActivity account = start(AgencyAccountActivity.class);
        await("today's income", () -> text(account, R.id.today_income_text).equals("150.00"));
        float total = 0;
        // Adds up every pie slice: a 100 top-up and a 50 event fee must give 150, while a top-up
        // counted twice would give 250.
        for (SliceValue slice : account.typePieChartView.getPieChartData().getValues()) total += slice.getValue();
        // A float tolerance is needed because the slices hold float values.
        assertEquals(150f, total, 0.01f);
    }

    @Test
    public void withdrawWithTheTradePasswordThenSeeItInTheLedger() {
        AgencyArea.Agency a = agency();
        a.settlementVerify = 1;
        area().addCard(a, "张三", "招商银行", "6225880137706868");
        area().income(a.id, AgencyArea.EVENT, "ev1", "周末双打赛", member(a).id, new BigDecimal("100"), 2, "报名费");
        ObtainCashActivity cash = start(ObtainCashActivity.class);
        await("the card", () -> text(cash, R.id.name_text).equals("招商银行(尾号6868)"));
        // The single 100 income is the whole sum that can be withdrawn, shown with two decimals.
        await("the balance", () -> text(cash, R.id.surplus_text).equals("有100.00元可提现"));
        type(cash, R.id.money_edit, "30");
        click(cash, R.id.submit_text);
        ResetDealPasswordActivity pw = follow(cash, ResetDealPasswordActivity.class);
        type(pw, R.id.pw_edit, TRADE_PASS);
        await("the withdrawal", () -> a.settlements.size() == 1);
        // Either the password screen finishes or it has started the next screen; both show the
        // withdrawal went through.
        await("the result screen", () -> pw.isFinishing() || shadowOf(pw).peekNextStartedActivity() != null);
        follow(pw, ObtainCashResultActivity.class);
        // BigDecimal.equals compares scale too, so 100 minus 30 must be stored exactly as 70.00
        // and not as 70.
        assertEquals(new BigDecimal("70.00"), a.balance);
        // the fund ledger lists the withdrawal first, and its detail says it was paid out
        AccountDetailActivity ledger = start(AccountDetailActivity.class);
        ListView rows = ledger.findViewById(R.id.listview_account_detail);
        // Two rows: the 100 income and the 30 withdrawal.
        await("the ledger", () -> rows.getAdapter().getCount() == 2);
        rows.performItemClick(null, 0, 0);
        PayAndIncomeDetailActivity fund = follow(ledger, PayAndIncomeDetailActivity.class);
        await("the fund detail", () -> text(fund, R.id.account).equals("30.00"));
        assertEquals("出款金额", text(fund, R.id.income_type));
    }

    @Test
    public void addABankCardThenDeleteIt() {
        AgencyArea.Agency a = agency();
        BankListActivity list = start(BankListActivity.class);
        // Adding a card first asks for the trade password, so the next screen is the password
        // screen, not the card form.
        click(list, R.id.title_right_layout);
        await("the password screen", () -> shadowOf(list).peekNextStartedActivity() != null);
        ResetDealPasswordActivity pw = follow(list, ResetDealPasswordActivity.class);
        type(pw, R.id.pw_edit, TRADE_PASS);
        AddBankSetInfoActivity info = follow(pw, AddBankSetInfoActivity.class);
        type(info, R.id.name_edit, "张三");
        type(info, R.id.number_edit, "6225880137706868");
        type(info, R.id.bank_edit, "招商银行");
        type(info, R.id.branch_edit, "北京分行");
        type(info, R.id.phone_edit, "13800001111");
        click(info, R.id.submit_text);
        // The card exists only once the form's submit has been answered.
        await("the card", () -> a.cards.size() == 1);
        awaitToast("添加成功");
        assertEquals("张三", a.cards.get(0).trueName);

        BankListActivity again = start(BankListActivity.class);
        ListView rows = again.findViewById(R.id.listView);
        await("the card row", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(null, 0, 0);
        BankInfoActivity card = follow(again, BankInfoActivity.class);
        click(card, R.id.title_right_layout);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the dialog button's handler so the password screen has been
        // started before follow looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        ResetDealPasswordActivity del = follow(card, ResetDealPasswordActivity.class);
        type(del, R.id.pw_edit, TRADE_PASS);
        // Deleting asks for the trade password again; the card is gone only after it is entered.
        await("the card removed", () -> a.cards.isEmpty());
        awaitToast("解绑成功");
    }

    /**
     * Waits for the network toast and for no loading dialog left showing.
     */
    private static void awaitNetworkError() {
        await("the network error, no loading dialog left", () -> ShadowToast.showedToast("网络连接异常")
                && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()));
        // The toast record is cleared so that the next call cannot pass on a toast shown by an
        // earlier step.
        ShadowToast.reset();
    }

    /** The user host stops answering: each bank-card and trade-password step closes its loading dialog and says so. */
    @Test
    public void bankCardStepsSayWhenTheUserHostIsDown() {
        AgencyArea.Agency a = agency();
        // The form is opened directly with its extras, skipping the password screen that normally
        // comes first.
        AddBankSetInfoActivity info = start(AddBankSetInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AddBankSetInfoActivity.class).putExtra("tag", "1").putExtra("pw", TRADE_PASS));
        type(info, R.id.name_edit, "张三");
        type(info, R.id.number_edit, "6225880137706868");
        type(info, R.id.bank_edit, "招商银行");
        type(info, R.id.branch_edit, "北京分行");
        type(info, R.id.phone_edit, "13800001111");
        // The click is sent before the host is changed, so only the requests made after the
        // card-number check go to the dead address.
        info.findViewById(R.id.submit_text).performClick();   // the card-number check is sent; its reply waits on the looper
        String host = GlobalSystemUtils.ORGNIZATION_URL;
        // The field is static, so every request built after this line uses the unreachable
        // address.
        GlobalSystemUtils.ORGNIZATION_URL = "http://127.0.0.1:1/user";   // nothing answers there
        try {
            awaitNetworkError();   // adding the checked card
            // The add step failed, so no card may have been stored.
            assertTrue(a.cards.isEmpty());
            start(BankListActivity.class);
            awaitNetworkError();
            // Code entry, unbinding and confirming the password are each run against the dead host
            // and must each end with the same toast and no open dialog.
            AddBankGetCodeActivity code = start(AddBankGetCodeActivity.class);
            type(code, R.id.auth_edit, "123456");
            click(code, R.id.submit_text);
            awaitNetworkError();
            ResetDealPasswordActivity unbind = start(ResetDealPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    ResetDealPasswordActivity.class).putExtra("intoTag", "deleteBank").putExtra("bankId", "1"));
            type(unbind, R.id.pw_edit, TRADE_PASS);
            awaitNetworkError();
            SerializableMap bankInfo = new SerializableMap();
            // Map.of returns an immutable map, so its entries are copied into a HashMap before
            // being set.
            bankInfo.setMap(new java.util.HashMap<>(java.util.Map.of("pw", TRADE_PASS, "code", "123456")));
            AgainPasswordActivity again = start(AgainPasswordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                    AgainPasswordActivity.class).putExtra("addBankIntoTag", "1").putExtra("bankInfo", bankInfo));
            type(again, R.id.pw_edit, TRADE_PASS);
            awaitNetworkError();
        } finally {
            // Restores the host even when an await fails, so the other tests still reach the
            // server.
            GlobalSystemUtils.ORGNIZATION_URL = host;
        }
    }

    @Test
    public void memberTopUp() {
        AgencyArea.Agency a = agency();
        Accounts.User m = member(a);
        area().income(a.id, AgencyArea.EVENT, "ev8", "周五赛", m.id, new BigDecimal("25"), 2, "报名费");
        AgencyMemberActivity members = start(AgencyMemberActivity.class);
        ListView rows = members.findViewById(R.id.listView);
        // The list has a header row, so one member gives a count of two and the member sits at
        // position 1.
        await("the member row", () -> rows.getAdapter().getCount() == 2); // header + 1
        rows.performItemClick(null, 1, 1);
        AgencyMemberDetailActivity detail = follow(members, AgencyMemberDetailActivity.class);
        click(detail, R.id.pay_text);
        MemberOfflinePayActivity pay = follow(detail, MemberOfflinePayActivity.class);
        type(pay, R.id.price_text, "88.5");
        click(pay, R.id.submit_text);
        ResetDealPasswordActivity pw = follow(pay, ResetDealPasswordActivity.class);
        type(pw, R.id.pw_edit, TRADE_PASS);
        awaitToast("充值成功");
        // The typed 88.5 must be stored with two decimals as 88.50, which BigDecimal.equals
        // checks.
        assertEquals(new BigDecimal("88.50"), a.members.get(m.id).balance);
        // After a successful top-up the password screen closes itself.
        assertTrue(pw.isFinishing());

        // paid 20 by card afterwards; back on the member's page each sum counts every amount once
        area().income(a.id, AgencyArea.EVENT, "ev8", "周五赛", m.id, new BigDecimal("20"), AgencyArea.MEMBER_CARD, "报名费");
        // Results are delivered in the order the screens were opened, pay screen first and then
        // detail, so the detail page reloads its sums after the payment chain.
        shadowOf(pay).receiveResult(shadowOf(pay).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        // The top-up total is shown with one decimal, 88.5, unlike the two-decimal amounts
        // elsewhere.
        await("the top-up in the sums", () -> text(detail, R.id.all_pay_text).equals("88.5"));
        // Consumption adds the earlier 25 and the later 20, giving 45.0 with each amount counted
        // once.
        assertEquals("45.0", text(detail, R.id.all_consume_text));
        // The breakdown splits the same 45 into its 20.00 and 25.00 parts with two decimals.
        assertEquals("(20.00会员卡+25.00第三方)", text(detail, R.id.consume_detail_text));
    }

    @Test
    public void profileEditorsSaveSexAndBindAnEmail() {
        Accounts.User u = signIn();
        EditSexActivity sex = start(EditSexActivity.class);
        click(sex, R.id.woman_layout);
        click(sex, R.id.title_right_layout);
        // Choosing the woman row and saving must store sex as 2 on the user.
        await("the sex saved", () -> u.sex == 2);
        awaitToast("修改成功");

        // Building the address from the user id keeps it unique per signed-in user.
        String email = "player" + u.id + "@mail.example";
        BoundEmailActivity bind = start(BoundEmailActivity.class);
        type(bind, R.id.email_edit, email);
        click(bind, R.id.auth_text);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The code is read back from the server only after it has recorded one for this address.
        await("the code", () -> StandInTestRunner.server().sentCode(email) != null);
        type(bind, R.id.auth_edit, StandInTestRunner.server().sentCode(email));
        click(bind, R.id.submit_text);
        await("the email bound", () -> email.equals(u.email));
        awaitToast("绑定成功");
    }

    @Test
    public void doneWithoutChoosingASexKeepsTheStoredOne() {
        Accounts.User u = signIn();
        // A sex is stored beforehand so the test can check it is left unchanged.
        u.sex = 2;
        EditSexActivity sex = start(EditSexActivity.class);
        click(sex, R.id.title_right_layout);
        // Saving with no choice made shows a prompt instead of saving.
        awaitToast("请选择性别");
        assertEquals(2, u.sex);
        // The editor stays open so the user can still choose.
        assertTrue(!sex.isFinishing());
    }
}
