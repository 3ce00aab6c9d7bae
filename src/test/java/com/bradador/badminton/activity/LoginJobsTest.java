package com.bradador.badminton.activity;

import static com.bradador.badminton.activity.CoreTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.mine.RegisterSetInfoActivity;
import com.bradador.badminton.activity.mine.UserRegisterActivity;
import com.bradador.badminton.activity.venues.VenuesMainActivity;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Sign-in jobs through the app's own screens against the stand-in server. */
@RunWith(StandInTestRunner.class)
public class LoginJobsTest {
    /**
     * The server handle serves both to read the codes it sent and to inspect or prepare accounts.
     */
    private final StandInServer server = CoreTesting.server();

    @Test
    public void registerSetInfoThenLogInWithPassword() throws Exception {
        // Starts signed out, so the login screen is really shown.
        freshDevice();
        // A new number per run keeps registration from colliding with accounts created earlier.
        String phone = newPhone();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.register_text);
        UserRegisterActivity reg = follow(login, UserRegisterActivity.class);
        type(reg, R.id.phone_edit, phone);
        click(reg, R.id.code_text);
        // The code request is confirmed in a dialog first, and the 已发送 toast then marks that the
        // request went out.
        confirmDialog();
        awaitToast("已发送");
        type(reg, R.id.code_edit, server.sentCode(phone));
        type(reg, R.id.password_edit, "abc123");
        type(reg, R.id.again_edit, "abc123");
        click(reg, R.id.register_text);
        // registered, then signed in automatically: the set-info step comes next
        Intent setInfo = awaitStarted(reg, RegisterSetInfoActivity.class);
        assertNotNull(setInfo);
        Accounts.User u = server.accounts().find(phone);
        assertNotNull(u);
        // the set-info step: nickname and sex saved, then home
        RegisterSetInfoActivity info = start(RegisterSetInfoActivity.class, setInfo);
        type(info, R.id.name_edit, "新球友");
        click(info, R.id.sex_layout);
        // Item 1 of the sex picker is expected to be saved as sex 2, as the assertion below
        // checks.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        click(info, R.id.submit_text);
        awaitStarted(info, HomeActivity.class);
        assertEquals("新球友", u.nickname);
        assertEquals(2, u.sex);

        // a new device: log in with the password through LoginActivity's own request
        freshDevice();
        login = start(LoginActivity.class);
        type(login, R.id.account_edit, phone);
        type(login, R.id.password_edit, "abc123");
        click(login, R.id.login_text);
        awaitStarted(login, HomeActivity.class);
        // The saved token must resolve on the server to the same account, which proves the device
        // kept the token the server issued.
        assertEquals(u.id, server.accounts().userForToken(token()).id);
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("phone", SharedPreUtils.getInstance().getSharedPreferences(app, "LoginType"));
        // Expire is stored as epoch seconds, so it is compared with currentTimeMillis divided by
        // 1000 and must lie in the future.
        assertTrue(Long.parseLong(SharedPreUtils.getInstance().getSharedPreferences(app, "Expire")) > System.currentTimeMillis() / 1000);
    }

    @Test
    public void wrongPasswordShowsTheServersErrorAndStaysOnLogin() throws Exception {
        freshDevice();
        String phone = newPhone();
        // The account exists with another password, so the failure comes from the password check
        // itself.
        server.accounts().create(phone, "right-pass", null);
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.account_edit, phone);
        type(login, R.id.password_edit, "wrong-pass");
        click(login, R.id.login_text);
        awaitToast("密码错误");
        // No screen was started and the token stays empty, so a failed login leaves the device
        // signed out.
        assertNull(nextStarted(login));
        assertEquals("", token());
    }

    @Test
    public void logInWithACodeSentToTheEmail() throws Exception {
        freshDevice();
        // Building the address from a fresh phone number keeps it unique per run, and LoginType is
        // then expected to be email.
        String email = "p" + newPhone() + "@example.com";
        Accounts.User u = server.accounts().create(email, "abc123", null);
        LoginActivity login = start(LoginActivity.class);
        // After the switch, the form takes a code in code_edit instead of a password.
        click(login, R.id.cut_text); // 使用验证码登录
        type(login, R.id.account_edit, email);
        click(login, R.id.code_text);
        confirmDialog();
        awaitToast("已发送");
        type(login, R.id.code_edit, server.sentCode(email));
        click(login, R.id.login_text);
        awaitStarted(login, HomeActivity.class);
        assertEquals(u.id, server.accounts().userForToken(token()).id);
        assertEquals("email", SharedPreUtils.getInstance().getSharedPreferences(RuntimeEnvironment.getApplication(), "LoginType"));
    }

    @Test
    public void anExpiredTokenSendsTheUserBackToLogin() throws Exception {
        // within an hour of expiry on the device: the next request shows the "登录已过期" dialog, which leads to login
        signedIn("abc123");
        // Expire is set 1800 s ahead, which falls inside the last hour before expiry.
        SharedPreUtils.getInstance().setSharedPreferences(RuntimeEnvironment.getApplication(), "Expire",
                "" + (System.currentTimeMillis() / 1000 + 1800));
        PersonInfoActivity info = start(PersonInfoActivity.class);
        // Confirming the dialog is what leads to login and clears the token.
        confirmDialog();
        awaitStarted(info, LoginActivity.class);
        assertEquals("", token());

        // expired on the server: the venue list's call (home's 场馆 tile) gets status 2, which clears the token and opens login
        Accounts.User u = signedIn("abc123");
        // The device's Expire stays as signedIn left it, so only the server side now rejects the
        // token.
        server.accounts().expireTokensOf(u.account());
        VenuesMainActivity venues = start(VenuesMainActivity.class);
        awaitStarted(venues, LoginActivity.class);
        awaitToast("登录已失效，请重新登录");
        assertEquals("", token());
    }

    @Test
    public void theExpiredDialogComesBackWhenTheScreenIsRotatedBeforeItIsAnswered() throws Exception {
        // within an hour of expiry the "登录已过期" dialog shows; the screen turns before the user taps it
        signedIn("abc123");
        SharedPreUtils.getInstance().setSharedPreferences(RuntimeEnvironment.getApplication(), "Expire",
                "" + (System.currentTimeMillis() / 1000 + 1800));
        // Built with a controller instead of start, so recreate can stand for the rotation.
        org.robolectric.android.controller.ActivityController<PersonInfoActivity> screen =
                org.robolectric.Robolectric.buildActivity(PersonInfoActivity.class).setup();
        // Idling lets the dialog appear before a reference to it is kept.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.app.AlertDialog first = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(first);
        screen.recreate();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A different latest dialog after recreate shows that the new activity instance raised its
        // own, and confirming it must still lead to login.
        assertTrue(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() != first);
        confirmDialog();
        awaitStarted(screen.get(), LoginActivity.class);
        assertEquals("", token());
    }
}
