/*
 * Checks the input rules of the sign-in and registration screens and the one-time-password
 * generator. The first part is static checks of CustomUtils and SM3; the rest starts screens on a
 * fresh device and reads their toasts to see which rule refused the input. The server seeds
 * accounts and exposes the codes it sent, so the tests can use a code or deliberately miss it.
 */
package com.bradador.badminton.activity;

import static com.bradador.badminton.activity.CoreTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.mine.UserRegisterActivity;
import com.bradador.badminton.utils.BytesUtil;
import com.bradador.badminton.utils.CustomUtils;
import com.bradador.badminton.utils.SM3;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The rules the sign-in screens hold: account checks, empty fields, codes, OTP digits. */
@RunWith(StandInTestRunner.class)
public class CoreRulesTest {
    private final StandInServer server = CoreTesting.server();

    @Test
    public void phoneAndEmailChecks() throws Exception {
        assertTrue(CustomUtils.isMobile("13800000000"));
        // Surrounding spaces are accepted, while a number starting with 12 is refused, and so are
        // 10- and 12-digit numbers.
        assertTrue(CustomUtils.isMobile(" 19912345678 "));
        assertFalse(CustomUtils.isMobile("12800000000"));
        assertFalse(CustomUtils.isMobile("1380000000"));
        assertFalse(CustomUtils.isMobile("138000000001"));
        assertFalse(CustomUtils.isMobile(null));
        assertTrue(CustomUtils.isEmail("player@club.example.com"));
        // An email address needs a dotted domain and must contain no spaces.
        assertFalse(CustomUtils.isEmail("player@club"));
        assertFalse(CustomUtils.isEmail("play er@club.com"));
        assertFalse(CustomUtils.isEmail(null));

        // the login screen refuses what is neither, and empty fields, before any request
        freshDevice();
        LoginActivity login = start(LoginActivity.class);
        // The checks run in order: empty account, then empty password, then the account's format;
        // the third attempt fills both fields, so only the format can fail.
        click(login, R.id.login_text);
        awaitToast("请输入用户名");
        type(login, R.id.account_edit, "13800000000");
        click(login, R.id.login_text);
        awaitToast("请输入密码");
        type(login, R.id.account_edit, "not-an-account");
        type(login, R.id.password_edit, "abc123");
        click(login, R.id.login_text);
        awaitToast("请输入正确的手机号或者邮箱账号");
        // None of the refused attempts started another screen.
        assertNull(nextStarted(login));
    }

    @Test
    public void registerNeedsASentCodeAndTwoMatchingPasswordsOfSixOrMore() throws Exception {
        freshDevice();
        String phone = newPhone();
        UserRegisterActivity reg = start(UserRegisterActivity.class);
        type(reg, R.id.phone_edit, phone);
        type(reg, R.id.code_edit, "123456");
        type(reg, R.id.password_edit, "abc123");
        type(reg, R.id.again_edit, "abc123");
        // Every field is filled, so the only fault left is that no code has been requested yet.
        click(reg, R.id.register_text);
        awaitToast("请发送验证码");

        // Requesting a code asks for confirmation before anything is sent.
        click(reg, R.id.code_text);
        confirmDialog();
        awaitToast("已发送");
        type(reg, R.id.password_edit, "abc12");
        type(reg, R.id.again_edit, "abc12");
        click(reg, R.id.register_text);
        awaitToast("密码长度不能少于6位");
        type(reg, R.id.password_edit, "abc123");
        type(reg, R.id.again_edit, "abc124");
        click(reg, R.id.register_text);
        awaitToast("两次输入密码不一致");
        // a code that is not the one sent is refused by the server, and nobody is registered
        String sent = server.sentCode(phone);
        // Picks a six-digit code that is certain to differ from the one sent.
        type(reg, R.id.code_edit, sent.equals("000000") ? "000001" : "000000");
        type(reg, R.id.again_edit, "abc123");
        click(reg, R.id.register_text);
        awaitToast("验证码错误或已过期");
        // Once the server refuses the wrong code, no account exists for the phone.
        assertNull(server.accounts().find(phone));
    }

    @Test
    public void aLoginCodeWorksOnceAndNotAfterItExpires() throws Exception {
        freshDevice();
        String phone = newPhone();
        server.accounts().create(phone, "abc123", null);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.cut_text);
        type(login, R.id.account_edit, phone);
        click(login, R.id.code_text);
        confirmDialog();
        awaitToast("已发送");
        String code = server.sentCode(phone);
        type(login, R.id.code_edit, code);
        click(login, R.id.login_text);
        awaitStarted(login, HomeActivity.class);

        // the same code again: used up
        freshDevice();
        login = start(LoginActivity.class);
        click(login, R.id.cut_text);
        type(login, R.id.account_edit, phone);
        type(login, R.id.code_edit, code);
        click(login, R.id.login_text);
        awaitToast("验证码错误或已过期");

        // a new code, past its lifetime
        String fresh = server.accounts().sendCode(phone, Accounts.LOGIN);
        for (Accounts.SentCode c : server.accounts().sentCodes()) {
            if (c.code.equals(fresh)) {
                java.lang.reflect.Field f = Accounts.SentCode.class.getDeclaredField("expiresAt");
                f.setAccessible(true);
                f.setLong(c, System.currentTimeMillis() - 1);
            }
        }
        type(login, R.id.code_edit, fresh);
        click(login, R.id.login_text);
        awaitToast("验证码错误或已过期");
        // Neither refused attempt left a token behind.
        assertEquals("", token());
    }

    @Test
    public void otpIsSixDigitsThatHoldForOneMinute() throws Exception {
        SM3 sm3 = new SM3();
        byte[] key = BytesUtil.fromHexString("00112233445566778899aabbccddeeff");
        // t is a multiple of 60, which makes it the first instant of a 60-wide window; t+59 is
        // that window's last instant, and t+60 starts the next window.
        long t = 60L * 1000;
        String a = sm3.getSM3OTP(13800000000L, key, null, 6, t, 60);
        assertTrue(a, a.matches("\\d{6}"));
        assertEquals(a, new SM3().getSM3OTP(13800000000L, key, null, 6, t + 59, 60));
        String[] next = new String[5];
        boolean changed = false;
        // Five following windows each have to give six digits. Only one of them has to differ from
        // a, because two windows can by chance give the same six digits.
        for (int i = 0; i < next.length; i++) {
            next[i] = new SM3().getSM3OTP(13800000000L, key, null, 6, t + 60 * (i + 1), 60);
            assertTrue(next[i], next[i].matches("\\d{6}"));
            changed |= !next[i].equals(a);
        }
        assertTrue("the code changes from one minute to the next", changed);
        // A different key at the same moment gives a different code.
        assertNotEquals(a, new SM3().getSM3OTP(13800000000L, BytesUtil.fromHexString("ffeeddccbbaa99887766554433221100"), null, 6, t, 60));
    }
}
