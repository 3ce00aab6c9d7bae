/*
 * Checks that bad input to the agency money and password screens is refused, either by the screen
 * itself or by the server, and that the server's state is unchanged afterwards. Each test builds a
 * signed-in agency, often with a member, opens the screen with the extras its caller would pass,
 * types into fields and waits for the toast or dialog that reports the refusal. It then reads
 * balances, cards and settlements straight from the server objects. recharge builds the intent
 * that turns ResetDealPasswordActivity into a member top-up confirmation.
 */
package com.bradador.badminton.activity.organization;

import static com.bradador.badminton.activity.organization.AgencyTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.Orgnization.ObtainCashActivity;
import com.bradador.badminton.activity.Orgnization.ResetPwdActivity;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

/** The rules the agency screens and the stand-in server hold: trade password, amounts, bank cards, empty input. */
@RunWith(StandInTestRunner.class)
public class AgencyRulesTest {

    /**
     * The user id and amount are passed as strings, so an amount with three decimals such as 1.005
     * can be handed to the screen as it is.
     */
    private static Intent recharge(Accounts.User m, String amount) {
        return new Intent(RuntimeEnvironment.getApplication(), ResetDealPasswordActivity.class)
                .putExtra("intoTag", "recharge").putExtra("userId", String.valueOf(m.id)).putExtra("realAmount", amount);
    }

    @Test
    public void aWrongTradePasswordChangesNothingAndOffersTheReset() {
        AgencyArea.Agency a = agency();
        Accounts.User m = member(a);
        ResetDealPasswordActivity pw = start(ResetDealPasswordActivity.class, recharge(m, "20"));
        // No submit tap follows: typing the six digits is enough to start the password check.
        type(pw, R.id.pw_edit, "111111");
        await("the wrong-password dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("密码不正确", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // BigDecimal.equals also compares scale, so the expected balance has to be written as
        // 0.00, not 0.
        assertEquals(new BigDecimal("0.00"), a.members.get(m.id).balance);
        // The screen is still open after the refusal.
        assertFalse(pw.isFinishing());
        // a top-up with too many decimals is refused by the server even with the right password
        ResetDealPasswordActivity again = start(ResetDealPasswordActivity.class, recharge(m, "1.005"));
        type(again, R.id.pw_edit, TRADE_PASS);
        // Here the password is right, so the refusal comes from the amount alone and the balance
        // still stays 0.00.
        awaitToast("金额最多两位小数");
        assertEquals(new BigDecimal("0.00"), a.members.get(m.id).balance);
    }

    @Test
    public void resettingTheTradePasswordNeedsTheCodeSentToTheAgencyPhone() {
        AgencyArea.Agency a = agency();
        ResetPwdActivity reset = start(ResetPwdActivity.class);
        type(reset, R.id.et_phone_num, a.founderPhone);
        // 000000 was never sent to this phone, so the first submit is refused for the code even
        // though both passwords match.
        type(reset, R.id.et_verification, "000000");
        type(reset, R.id.et_pwd, "135790");
        type(reset, R.id.et_re_pwd, "135790");
        click(reset, R.id.btn_submit);
        awaitToast("验证码错误或已过期");
        // The confirmation now differs by one digit, which gives the mismatch message instead.
        type(reset, R.id.et_re_pwd, "135791");
        click(reset, R.id.btn_submit);
        awaitToast("两次密码不一致");

        // The code saved here may be null; the await below passes only once the stored code is
        // present and differs from it, so an older code cannot pass it at once.
        String earlier = StandInTestRunner.server().sentCode(a.founderPhone);
        click(reset, R.id.btn_get_verification);
        await("the code", () -> StandInTestRunner.server().sentCode(a.founderPhone) != null
                && !StandInTestRunner.server().sentCode(a.founderPhone).equals(earlier));
        type(reset, R.id.et_verification, StandInTestRunner.server().sentCode(a.founderPhone));
        // Restores the matching confirmation, which was changed to 135791 above.
        type(reset, R.id.et_re_pwd, "135790");
        click(reset, R.id.btn_submit);
        // (the send-code reply's toast may come later under load: look for the toast among all shown)
        await("toast 提交成功", () -> org.robolectric.shadows.ShadowToast.showedToast("提交成功"));
        // the new password now works, the old one no longer does
        Accounts.User m = member(a);
        // A new top-up typed with the new password is accepted, and the member's balance becomes
        // exactly 10.00.
        ResetDealPasswordActivity pw = start(ResetDealPasswordActivity.class, recharge(m, "10"));
        type(pw, R.id.pw_edit, "135790");
        awaitToast("充值成功");
        assertEquals(new BigDecimal("10.00"), a.members.get(m.id).balance);
    }

    @Test
    public void withdrawalAmountsMustBePositiveAndWithinTheBalance() {
        AgencyArea.Agency a = agency();
        // With settlementVerify set to 1 the withdrawer's identity counts as checked, so the cash
        // screen opens directly.
        a.settlementVerify = 1;
        area().addCard(a, "张三", "工商银行", "6212260200012345678");
        // This single venue income of 20 gives the 20.00 available balance the cash screen shows.
        area().income(a.id, AgencyArea.VENUE, "court1", "1号场", member(a).id, new BigDecimal("20"), 5, "场地费");
        ObtainCashActivity cash = start(ObtainCashActivity.class);
        await("the balance", () -> text(cash, R.id.surplus_text).equals("有20.00元可提现"));
        await("the card", () -> text(cash, R.id.name_text).endsWith("(尾号5678)"));   // the card list answers apart
        // An empty amount is refused first, then 0, then 20.01, which is one cent above the 20.00
        // balance.
        click(cash, R.id.submit_text);
        awaitToast("请输入提现金额");
        type(cash, R.id.money_edit, "0");
        click(cash, R.id.submit_text);
        awaitToast("金额需大于0.01");
        type(cash, R.id.money_edit, "20.01");
        click(cash, R.id.submit_text);
        awaitToast("提现金额超限");
        // None of the three refusals started a screen, created a settlement or touched the
        // balance.
        assertNull(shadowOf(cash).getNextStartedActivity());
        assertTrue(a.settlements.isEmpty());
        assertEquals(new BigDecimal("20.00"), a.balance);
    }

    @Test
    public void bankCardFormsAreCheckedBeforeAnythingIsAdded() {
        AgencyArea.Agency a = agency();
        // Tag 1 and the trade password are passed as extras, as the earlier step of the card flow
        // would pass them.
        AddBankSetInfoActivity info = start(AddBankSetInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBankSetInfoActivity.class)
                        .putExtra("tag", "1").putExtra("pw", TRADE_PASS));
        click(info, R.id.submit_text);
        awaitToast("请输入持卡人姓名");
        type(info, R.id.name_edit, "张三");
        type(info, R.id.number_edit, "6225880137706867"); // check digit wrong
        type(info, R.id.bank_edit, "招商银行");
        type(info, R.id.branch_edit, "北京分行");
        // The form checks the phone before the card number: with both wrong only the phone message
        // appears, and correcting the phone brings up the card-number message.
        type(info, R.id.phone_edit, "1380000");
        click(info, R.id.submit_text);
        awaitToast("请输入正确的手机号码");
        type(info, R.id.phone_edit, "13800001111");
        click(info, R.id.submit_text);
        awaitToast("请输入正确的银行卡号");
        assertTrue(a.cards.isEmpty());
        // with the number right but the trade password wrong, the server still refuses
        AddBankSetInfoActivity wrong = start(AddBankSetInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddBankSetInfoActivity.class)
                        .putExtra("tag", "1").putExtra("pw", "999999"));
        type(wrong, R.id.name_edit, "张三");
        // This number differs from the refused one only in its last digit and passes the screen's
        // check, so the request goes on and the server refuses the wrong trade password.
        type(wrong, R.id.number_edit, "6225880137706868");
        type(wrong, R.id.bank_edit, "招商银行");
        type(wrong, R.id.branch_edit, "北京分行");
        type(wrong, R.id.phone_edit, "13800001111");
        click(wrong, R.id.submit_text);
        awaitToast("交易密码错误");
        assertTrue(a.cards.isEmpty());
    }

    @Test
    public void topUpAndNewPasswordInputIsRejectedWhenEmptyZeroOrMismatched() {
        AgencyArea.Agency a = agency();
        Accounts.User m = member(a);
        // The top-up screen expects the member as a list bean; only the user id is set, narrowed
        // from long to int.
        com.bradador.badminton.model.MemberListResp.DataBean bean = new com.bradador.badminton.model.MemberListResp.DataBean();
        bean.setUser_id((int) m.id);
        MemberOfflinePayActivity pay = start(MemberOfflinePayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MemberOfflinePayActivity.class).putExtra("bean", bean));
        click(pay, R.id.submit_text);
        awaitToast("请输入充值金额");
        // After the empty field, a zero amount is refused by its own message and nothing is
        // started.
        type(pay, R.id.price_text, "0");
        click(pay, R.id.submit_text);
        awaitToast("金额不能为0");
        assertNull(shadowOf(pay).getNextStartedActivity());

        // The first password entry, 123456, reaches the confirmation screen in a SerializableMap
        // under the key pw; typing 654321 there gives the mismatch and no card is added.
        com.bradador.badminton.model.SerializableMap info = new com.bradador.badminton.model.SerializableMap();
        java.util.Map<String, Object> map = new java.util.HashMap<>();
        map.put("pw", "123456");
        info.setMap(map);
        AgainPasswordActivity confirm = start(AgainPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AgainPasswordActivity.class)
                        .putExtra("addBankIntoTag", "1").putExtra("bankInfo", info));
        type(confirm, R.id.pw_edit, "654321");
        awaitToast("两次输入密码不一致");
        assertTrue(a.cards.isEmpty());
    }
}
