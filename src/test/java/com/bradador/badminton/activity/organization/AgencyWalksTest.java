/*
 * Walks agency jobs across several screens the way a user reaches them: member list and search,
 * the withdrawal history, the first withdrawal's identity form, and adding a card without a trade
 * password. State is written straight into the server's agency area (members, income, cards,
 * settlements) before the first screen opens, and results are read back from those objects or from
 * rows built through the list adapters. Some tests send raw touch sequences to start a scroll load
 * or a pull to refresh, and one points the app at an unreachable host for a single load.
 * settlement adds history rows directly; next waits for a started activity before following it.
 */
package com.bradador.badminton.activity.organization;

import static com.bradador.badminton.Finger.nextPageOnlyAtTheEnd;
import static com.bradador.badminton.activity.organization.AgencyTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.HomeActivity;
import com.bradador.badminton.activity.Orgnization.CashRecordeActivity;
import com.bradador.badminton.activity.Orgnization.FillFormActivity;
import com.bradador.badminton.activity.Orgnization.ObtainCashActivity;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigDecimal;

/** Agency jobs walked from the screen the app opens them from, against the stand-in server. */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class AgencyWalksTest {

    /**
     * Reads a text view inside a row view built by a list adapter rather than one on the activity.
     */
    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void searchTheAgencyMembersThenOpenOne() {
        AgencyArea.Agency a = agency();
        member(a);
        Accounts.User wanted = member(a);
        AgencyMemberActivity members = start(AgencyMemberActivity.class);
        ListView all = members.findViewById(R.id.listView);
        await("the members", () -> all.getAdapter().getCount() == 3);      // header + 2
        // The title's right button opens the member search screen.
        click(members, R.id.title_right_layout);
        AgencyMemberSearchActivity search = follow(members, AgencyMemberSearchActivity.class);
        type(search, R.id.search_edit, wanted.nickname);
        click(search, R.id.search_layout);
        ListView found = search.findViewById(R.id.listView);
        // Each member nickname ends with the last four digits of a phone number taken from an
        // incrementing counter, so typing the wanted nickname leaves one row.
        await("the one found", () -> found.getAdapter().getCount() == 1);
        // getView with a null convert view builds row 0 from scratch so its name can be read.
        assertEquals(wanted.nickname, rowText(found.getAdapter().getView(0, null, found), R.id.name_text));
        found.performItemClick(null, 0, 0);
        AgencyMemberDetailActivity detail = follow(search, AgencyMemberDetailActivity.class);
        // The detail screen receives the chosen member as a serialized extra; comparing user ids
        // shows the searched member was opened, not the first member in the list.
        assertEquals(wanted.id, ((com.bradador.badminton.model.MemberListResp.DataBean)
                detail.getIntent().getSerializableExtra("member_item")).getUser_id());
    }

    @Test
    public void theMemberListLoadsTheNextPageOnlyAtItsEnd() {
        AgencyArea.Agency a = agency();
        // Twenty-one members fill a first page of 20 rows plus the header, 21 in all, and leave
        // one member to make 22 after the next page.
        for (int i = 0; i < 21; i++) member(a);
        AgencyMemberActivity members = start(AgencyMemberActivity.class);
        ListView all = members.findViewById(R.id.listView);
        await("the first page", () -> all.getAdapter().getCount() == 21);      // header + 20
        nextPageOnlyAtTheEnd(all, 21, 22);
    }

    @Test
    public void aFirstPageLostToTheNetworkLoadsAtTheNextScrollStop() {
        AgencyArea.Agency a = agency();
        for (int i = 0; i < 21; i++) member(a);
        String host = GlobalSystemUtils.ORGNIZATION_URL;
        // The URL is a static field read by later requests, so it is restored in the finally block
        // even if the expected toast never comes.
        GlobalSystemUtils.ORGNIZATION_URL = "http://127.0.0.1:1/user";   // nothing answers there
        AgencyMemberActivity members;
        try {
            members = start(AgencyMemberActivity.class);
            awaitToast("服务器异常");
        } finally {
            GlobalSystemUtils.ORGNIZATION_URL = host;
        }
        ListView all = members.findViewById(R.id.listView);
        long t = SystemClock.uptimeMillis();   // a finger pulls the header-only list up and lets go
        // The finger moves from y 10 to y -190, a drag of 200 pixels upward, then lifts; the list
        // holds only its header after the failed load.
        all.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, -190, 0));
        all.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, -190, 0));
        // The gesture's load goes to the restored host and brings back the full first page.
        await("the first page", () -> all.getAdapter().getCount() == 21);      // header + 20
    }

    /**
     * Adds a withdrawal directly to the agency; the order number is built from the agency id and
     * status, so agency 7 with status 2 gives S7-2.
     */
    private static AgencyArea.Settlement settlement(AgencyArea.Agency a, String amount, int status, String auditNotes) {
        AgencyArea.Settlement s = new AgencyArea.Settlement();
        s.orderNo = "S" + a.id + "-" + status;
        s.amount = new BigDecimal(amount);
        s.bankName = "招商银行";
        s.bankCode = "6225880137706868";
        s.status = status;
        s.auditNotes = auditNotes;
        s.createTime = System.currentTimeMillis();
        a.settlements.add(s);
        return s;
    }

    @Test
    public void withdrawalHistoryFromTheCashScreenShowsEachStateAndWhyOneFailed() {
        AgencyArea.Agency a = agency();
        a.settlementVerify = 1;
        area().addCard(a, "张三", "招商银行", "6225880137706868");
        // Status 1 is shown as 申请中 and status 2 as 审核失败 with its notes, as the asserts below
        // expect.
        settlement(a, "30.00", 1, "");
        settlement(a, "50.00", 2, "户名与实名不符");
        ObtainCashActivity cash = start(ObtainCashActivity.class);
        click(cash, R.id.title_right_layout);
        CashRecordeActivity history = follow(cash, CashRecordeActivity.class);
        ListView rows = history.findViewById(R.id.listview_cash_recorde);
        await("two withdrawals", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View refused = rows.getAdapter().getView(0, null, rows), applied = rows.getAdapter().getView(1, null, rows); // newest first
        assertEquals("30.00", rowText(applied, R.id.tv_account));
        assertEquals("申请中", rowText(applied, R.id.tv_status));
        // The row shows only the last four digits of the card number, 6868, inside the label.
        assertEquals("(尾号6868储蓄卡)", rowText(applied, R.id.tv_bank_card));
        assertEquals("审核失败", rowText(refused, R.id.tv_status));
        assertEquals("户名与实名不符", rowText(refused, R.id.tv_failed));
        assertEquals(View.VISIBLE, refused.findViewById(R.id.tv_failed).getVisibility());
    }

    @Test
    public void firstWithdrawalAsksForTheWithdrawersIdentityThenOpensTheCashScreen() {
        // settlementVerify is left as agency() leaves it, so the first tap on withdraw opens the
        // identity form rather than the cash screen.
        AgencyArea.Agency a = agency();
        area().income(a.id, AgencyArea.EVENT, "ev3", "周五夜场", member(a).id, new BigDecimal("50"), 2, "报名费");
        HomeActivity home = start(HomeActivity.class);
        // The home screen shows the 50 of event income as 50.00 once its reply arrives.
        await("the home balance", () -> text(home, R.id.balance_text).equals("50.00"));
        click(home, R.id.account_layout);
        AgencyAccountActivity account = follow(home, AgencyAccountActivity.class);
        await("the balance", () -> text(account, R.id.balance_text).equals("50.00"));
        click(account, R.id.withdraw_text);
        FillFormActivity form = follow(account, FillFormActivity.class);
        assertEquals(a.founderName, text(form, R.id.et_real_name));
        assertEquals(a.founderPhone, text(form, R.id.et_phone_num));
        // The phone comes from the agency founder and cannot be edited on the form.
        assertEquals(false, form.findViewById(R.id.et_phone_num).isEnabled());
        click(form, R.id.btn_get_verification);
        await("the code", () -> StandInTestRunner.server().sentCode(a.founderPhone) != null);
        type(form, R.id.et_verification_code, StandInTestRunner.server().sentCode(a.founderPhone));
        type(form, R.id.et_identify_num, "11010519491231002X");
        click(form, R.id.btn_submit);
        // The server marks the agency verified and the form finishes itself after the reply.
        await("verified", () -> a.settlementVerify == 1 && form.isFinishing());
        assertEquals("11010519491231002X", a.identitycard);
        // The form's result is handed back to the account screen by hand, with the form's own
        // intent and result code, so the account screen reloads the agency.
        shadowOf(account).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        // settlement_verify is a private field of the account screen, read by reflection to see
        // that the reload has finished.
        await("the agency reloaded", () -> (Integer) org.robolectric.util.ReflectionHelpers.getField(account, "settlement_verify") == 1);
        click(account, R.id.withdraw_text);
        // With the agency now verified, the same withdraw tap opens the cash screen.
        follow(account, ObtainCashActivity.class);
    }

    @Test
    public void aWithdrawerWhoPicksAPassportIsVerifiedByItsNumber() {
        AgencyArea.Agency a = agency();
        // The form is started directly with the founder name and phone extras, as the account
        // screen passes them.
        FillFormActivity form = start(FillFormActivity.class, new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                FillFormActivity.class).putExtra("founder_name", a.founderName).putExtra("founder_phone", a.founderPhone));
        click(form, R.id.card_type_layout);
        // Relies on the picker dialog's layout: inside its content, child 0 is the top bar and
        // child 1 holds the wheel.
        android.view.ViewGroup picker = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);   // the top bar over the wheel
        ((android.widget.NumberPicker) ((android.view.ViewGroup) picker.getChildAt(1)).getChildAt(0)).setValue(1);
        ((android.view.ViewGroup) picker.getChildAt(0)).getChildAt(2).performClick();   // 确定
        // Wheel value 1 is the passport choice; the form's type label changes only after the top
        // bar's confirm button is pressed.
        assertEquals("护照", text(form, R.id.card_type_text));
        click(form, R.id.btn_get_verification);
        await("the code", () -> StandInTestRunner.server().sentCode(a.founderPhone) != null);
        type(form, R.id.et_verification_code, StandInTestRunner.server().sentCode(a.founderPhone));
        type(form, R.id.et_identify_num, "E12345678");
        click(form, R.id.btn_submit);
        await("verified", () -> a.settlementVerify == 1 && form.isFinishing());
        // A passport number is accepted and stored as the agency's identity number.
        assertEquals("E12345678", a.identitycard);
    }

    private static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
        // peekNextStartedActivity leaves the intent in place for follow to take; the wait is for
        // screens that are started only after a server reply.
        await("start of " + type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, type);
    }

    @Test
    public void withoutATradePasswordAddingACardSetsOneWithTheCodeSentToThePhone() {
        Accounts.User u = signIn();
        u.idType = 1;
        // Unlike agency(), no trade password is set here, which sends the card flow through
        // setting one.
        AgencyArea.Agency a = area().open(u, "新机构" + u.id);
        com.bradador.badminton.utils.SharedPreUtils.getInstance().putAgencyId(String.valueOf(a.id));
        BankListActivity list = start(BankListActivity.class);
        click(list, R.id.title_right_layout);
        AddBankGetCodeActivity code = next(list, AddBankGetCodeActivity.class);
        click(code, R.id.auth_text);
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await("the code", () -> StandInTestRunner.server().sentCode(u.phone) != null);
        type(code, R.id.auth_edit, StandInTestRunner.server().sentCode(u.phone));
        click(code, R.id.submit_text);
        AddBankSetInfoActivity info = next(code, AddBankSetInfoActivity.class);
        type(info, R.id.name_edit, "王五");
        type(info, R.id.number_edit, "6225880137706868");
        type(info, R.id.bank_edit, "工商银行");
        type(info, R.id.branch_edit, "武汉光谷支行");
        type(info, R.id.phone_edit, "13800002222");
        click(info, R.id.submit_text);
        // Submitting the card details without a trade password opens the password screen; the
        // second entry on the next screen completes both.
        ResetDealPasswordActivity pw = next(info, ResetDealPasswordActivity.class);
        type(pw, R.id.pw_edit, "135790");
        AgainPasswordActivity again = next(pw, AgainPasswordActivity.class);
        type(again, R.id.pw_edit, "135790");
        // The card exists on the server only after the second password entry.
        await("the card", () -> a.cards.size() == 1);
        next(again, BankListActivity.class);
        assertEquals("王五", a.cards.get(0).trueName);
        assertEquals(true, a.hasTradePassword());
    }

    @Test
    public void aWithdrawalRowShownAgainForAnotherWithdrawalDropsTheFailureNotes() {
        AgencyArea.Agency a = agency();
        a.settlementVerify = 1;
        settlement(a, "30.00", 1, "");
        settlement(a, "50.00", 2, "户名与实名不符");
        ObtainCashActivity cash = start(ObtainCashActivity.class);
        click(cash, R.id.title_right_layout);
        CashRecordeActivity history = follow(cash, CashRecordeActivity.class);
        ListView rows = history.findViewById(R.id.listview_cash_recorde);
        await("two withdrawals", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        View refused = rows.getAdapter().getView(0, null, rows);
        // Passing the refused row's view as convertView for row 1 mimics recycling: the view must
        // switch back to 申请中 and hide the failure notes.
        View reused = rows.getAdapter().getView(1, refused, rows);   // as the list scrolls, the refused row's view is reused
        assertEquals("申请中", rowText(reused, R.id.tv_status));
        assertEquals(View.GONE, reused.findViewById(R.id.tv_failed).getVisibility());
    }

    @Test
    public void pullingTheWithdrawalHistoryDownReloadsItAndStopsTheSpinner() {
        AgencyArea.Agency a = agency();
        a.settlementVerify = 1;
        settlement(a, "30.00", 1, "");
        ObtainCashActivity cash = start(ObtainCashActivity.class);
        click(cash, R.id.title_right_layout);
        CashRecordeActivity history = follow(cash, CashRecordeActivity.class);
        ListView rows = history.findViewById(R.id.listview_cash_recorde);
        await("one withdrawal", () -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Added after the first load, so the list shows it only if the pull actually reloads.
        settlement(a, "50.00", 2, "户名与实名不符");   // meanwhile another one is refused
        cn.bingoogolapple.refreshlayout.BGARefreshLayout pull = history.findViewById(R.id.refreshlayout);
        long t = android.os.SystemClock.uptimeMillis();   // a finger pulls the top of the list down and lets go
        // The finger starts at the horizontal centre near the top and moves down 30 pixels every
        // 20 ms for 20 steps, 600 pixels in all, before lifting at 1000 ms.
        float x = pull.getWidth() / 2f, y = 10;
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 20; i++) pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 20 * i, android.view.MotionEvent.ACTION_MOVE, x, y + 30 * i, 0));
        pull.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 1000, android.view.MotionEvent.ACTION_UP, x, y + 600, 0));
        // IDLE is the layout's status once the refresh has ended, so this waits for both the
        // reloaded rows and the stopped spinner.
        await("both withdrawals and the spinner stopped", () -> rows.getAdapter().getCount() == 2
                && pull.getCurrentRefreshStatus() == cn.bingoogolapple.refreshlayout.BGARefreshLayout.RefreshStatus.IDLE);
    }
}
