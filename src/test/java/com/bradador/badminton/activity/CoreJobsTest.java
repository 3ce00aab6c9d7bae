/*
 * Drives the app's core screens end to end under Robolectric. Each test either signs a user in or
 * wipes the device, then starts an activity, types and clicks through its views, and follows the
 * intents it fires into the next screen. It then checks both what the screen shows and what the
 * server recorded. All tests seed the server from CoreTesting.server() through its accounts and
 * areas before a screen starts, so the screen's first load already sees that data. Results travel
 * back by handing a finished screen's result code and intent to its caller with receiveResult,
 * which replays the delivery the system would make.
 */
package com.bradador.badminton.activity;

import static com.bradador.badminton.activity.CoreTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.check.CheckActivity;
import com.bradador.badminton.activity.wushu.BigGameHomeActivity;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.CoreArea;
import com.bradador.standin.StandInServer;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The core screens' jobs, each from a signed-in device through the app's own screens and the stand-in server. */
@RunWith(StandInTestRunner.class)
public class CoreJobsTest {
    /**
     * Read once per test object, and JUnit builds a new object for each test method.
     */
    private final StandInServer server = CoreTesting.server();

    @Test
    public void realNameVerificationFromPersonalInfoFillsTheProfile() throws Exception {
        Accounts.User u = signedIn("abc123");
        // from personal info's identity row, while not yet verified
        PersonInfoActivity info = start(PersonInfoActivity.class);
        TextView identity = info.findViewById(R.id.identity_text);
        // Waiting for the nickname means the profile request has answered before the identity row
        // is tapped, so the tap acts on the loaded, still unverified profile.
        await("profile", () -> u.nickname.equals(((TextView) info.findViewById(R.id.nickname_text)).getText().toString()));
        click(info, R.id.identity_layout);
        // Robolectric does not launch started activities by itself, so the intent the screen fired
        // is read back and started by hand on the next line.
        Intent open = nextStarted(info);
        assertEquals(RealNameActivity.class.getName(), open.getComponent().getClassName());
        RealNameActivity screen = start(RealNameActivity.class, open);
        type(screen, R.id.name_edit, "张三");
        type(screen, R.id.card_edit, "11010519491231002X");
        click(screen, R.id.submit_text);
        // Submitting does not send at once; the request goes out only when the confirmation
        // dialog's ok button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.ok_text).performClick();
        await("verified", screen::isFinishing);
        // On success the screen finishes with result code 16, and that same code is passed back to
        // personal info below.
        assertEquals(16, shadowOf(screen).getResultCode());
        // These assertions read the server's user record directly: the name as typed, idType 1,
        // and a sex and birthday that can only have come from the card number (its birth date part
        // gives 1949-12-31).
        assertEquals("张三", u.realname);
        assertEquals(1, u.idType);
        assertEquals(2, u.sex); // 17th digit even: female
        assertEquals("1949-12-31", u.birthday);
        // back on personal info, the reloaded profile shows the verified name
        shadowOf(info).receiveResult(open, shadowOf(screen).getResultCode(), null);
        await("name shown", () -> "张三".equals(identity.getText().toString()));
    }

    @Test
    public void realNameVerificationThatCannotBeSentSaysSo() throws Exception {
        signedIn("abc123");
        RealNameActivity screen = start(RealNameActivity.class);
        type(screen, R.id.name_edit, "张三");
        type(screen, R.id.card_edit, "11010519491231002X");
        click(screen, R.id.submit_text);
        // withUserHostDown runs the block while the user host cannot be reached, so the request
        // sent by the confirm click fails.
        withUserHostDown(() -> {
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_text).performClick();
            // Right after the click, the latest dialog is the loading dialog, and a failed send
            // has to close it again.
            Dialog loading = ShadowDialog.getLatestDialog();
            awaitToast("认证失败");
            assertFalse(loading.isShowing());
        });
        // A send that could not go out must not finish the screen.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void editNicknameSavesItToTheProfile() throws Exception {
        Accounts.User u = signedIn("abc123");
        // Built by hand with the nickName and tag extras, so the screen can start without personal
        // info in front of it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditNickNameActivity.class)
                .putExtra("nickName", u.nickname).putExtra("tag", "name");
        EditNickNameActivity screen = start(EditNickNameActivity.class, i);
        type(screen, R.id.edit_nickname, "羽球小将");
        click(screen, R.id.title_right_layout);
        await("saved", screen::isFinishing);
        // The saved result code is checked together with the server record, which must now hold
        // the typed nickname.
        assertEquals(EditNickNameActivity.RESULT_SAVED, shadowOf(screen).getResultCode());
        assertEquals("羽球小将", u.nickname);
    }

    @Test
    public void messagesListTheUsersMessages() throws Exception {
        Accounts.User u = signedIn("abc123");
        CoreArea core = server.area(CoreArea.class);
        // Both messages are seeded before the screen starts, so its first load lists both.
        core.addMessage(u.id, "邀请你参加比赛", "2", "", "77");
        core.addMessage(u.id, "比赛结果", "3", "5", "");
        MessageActivity screen = start(MessageActivity.class);
        // headerView is private, so it is read by reflection; its tv_title ends with the message
        // count in parentheses, here "(2)" for the two seeded messages.
        java.lang.reflect.Field f = MessageActivity.class.getDeclaredField("headerView");
        f.setAccessible(true);
        TextView header = ((android.view.View) f.get(screen)).findViewById(R.id.tv_title);
        // The label captures the header text at the moment await is called, not at the moment it
        // gives up.
        await("message count (header: " + header.getText() + ")", () -> header.getText().toString().endsWith("(2)"));
    }

    @Test
    public void pullingUpTheMessagesStopsTheLoadMoreFooterOnceThePageIsIn() throws Exception {
        Accounts.User u = signedIn("abc123");
        server.area(CoreArea.class).addMessage(u.id, "邀请你参加比赛", "2", "", "77");
        MessageActivity screen = start(MessageActivity.class);
        android.widget.ListView list = screen.findViewById(R.id.mylistview);
        // The adapter count includes the list's header row, so one message gives a count of 2.
        await("list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        com.bradador.badminton.model.RefreshLayout pull = screen.findViewById(R.id.id_swipe_ly);
        // The pull layout's on-screen bounds; the touches below are placed from them.
        android.graphics.Rect at = com.bradador.badminton.Finger.rect(pull);
        // a finger pulling up at the end of the list asks for the next page (none here)
        View root = screen.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // The touches go through the decor view, so the refresh layout sees them as a real swipe:
        // down 20 px above its bottom, a move 100 px upward 50 ms later, then up at t+100.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.centerX(), at.bottom - 20, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, at.centerX(), at.bottom - 120, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, at.centerX(), at.bottom - 120, 0));
        // The load-more state is set as soon as the up event is handled; there is no next page, so
        // the server's answer has to clear it again.
        assertTrue(pull.isLoading());
        await("load-more footer gone", () -> !pull.isLoading());
        awaitIon(screen);
    }

    @Test
    public void checkInFromTheEventsHubsScanSignsMembersAndTheWholeGroup() throws Exception {
        signedIn("abc123");
        CoreArea core = server.area(CoreArea.class);
        // Two members of group g1 in race r9, neither of them signed in at first.
        core.addSignInMember("r9", "g1", "男子单打", "u1", "李雷");
        core.addSignInMember("r9", "g1", "男子单打", "u2", "韩梅梅");
        // home's events tile, the hub's 签到 item, the scanner reading the group's code
        HomeActivity home = start(HomeActivity.class);
        android.widget.GridView grid = home.findViewById(R.id.home_gridview);
        // Position 1 of the home grid is the events tile; performItemClick needs a row view, so
        // one is built from the adapter.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        BigGameHomeActivity hub = follow(home, BigGameHomeActivity.class);
        click(hub, R.id.sign_layout);
        // The 签到 item opens a popup window, and its book_income entry starts the scanner.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.book_income).performClick();
        Intent scan = nextStarted(hub);
        // Instead of a camera frame, the scanner is given the QR payload through EXTRA_FRAME: JSON
        // whose data names origin r9 and group g1.
        QRCodeActivity scanner = start(QRCodeActivity.class, new Intent(scan)
                .putExtra(QRCodeActivity.EXTRA_FRAME, "{\"data\":{\"origin_id\":\"r9\",\"group_id\":\"g1\"}}"));
        // The scanner's result code and intent are handed back to the hub, which then opens the
        // check-in page for that group.
        shadowOf(hub).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        CheckActivity screen = follow(hub, CheckActivity.class);
        String first = callPage(screen, "getData", "{}");
        JSONObject data = new JSONObject(first).optJSONObject("data");
        // If the reply has no data object, the test fails with the whole reply, so any server
        // error shows in the failure.
        if (data == null) throw new AssertionError(first);
        assertEquals(0, data.getInt("signed"));
        // Signing u2 alone raises signed to 1; on the server, u2's record is the second one added
        // (index 1), and its status becomes 1.
        data = new JSONObject(callPage(screen, "submitUsers", "{\"user_keys\":[\"u2\"]}")).getJSONObject("data");
        assertEquals(1, data.getInt("signed"));
        assertEquals(1, core.signIns("r9", "g1").get(1).status);
        // submitGroup signs in everyone still left, so the count reaches both members.
        data = new JSONObject(callPage(screen, "submitGroup", "{}")).getJSONObject("data");
        assertEquals(2, data.getInt("signed"));
    }

    /** Calls one of the page's bridge handlers as Check.html does and returns the answer it gets. */
    @SuppressWarnings("unchecked")
    private static String callPage(CheckActivity screen, String handler, String data) throws Exception {
        BridgeWebView web = screen.findViewById(R.id.wv);
        // BridgeWebView keeps its registered handlers in a private map named handlers; reading
        // that map lets the test call a handler the way page script would.
        java.lang.reflect.Field f = BridgeWebView.class.getDeclaredField("handlers");
        f.setAccessible(true);
        BridgeHandler h = ((Map<String, BridgeHandler>) f.get(web)).get(handler);
        // A one-slot array lets the callback lambda store the reply; null means no reply yet, so
        // await holds until the handler calls back, even if that happens after a network round
        // trip.
        String[] answer = new String[1];
        h.handler(data, r -> answer[0] = r);
        await(handler + " answer", () -> answer[0] != null);
        return answer[0];
    }

    @Test
    public void signOutClearsTheLoginAndOpensLogin() throws Exception {
        signedIn("abc123");
        // A club id is stored first so the test can check that sign-out clears it as well.
        SharedPreUtils.getInstance().putClubId("12");
        // home's header, then the centre's settings row
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.info_layout);
        com.bradador.badminton.activity.organization.CentreActivity centre =
                follow(home, com.bradador.badminton.activity.organization.CentreActivity.class);
        click(centre, R.id.setting_layout);
        SettingCenterActivity screen = follow(centre, SettingCenterActivity.class);
        click(screen, R.id.exit_layout);
        // Sign-out asks for confirmation before it clears anything.
        confirmDialog();
        awaitStarted(screen, LoginActivity.class);
        // After sign-out, both the token and the club id read back as empty strings.
        assertEquals("", token());
        assertEquals("", SharedPreUtils.getInstance().getClubId());
    }

    @Test
    public void resetTheLoginPasswordWithACode() throws Exception {
        freshDevice();
        String phone = newPhone();
        // The account exists only on the server, with the old password; the device itself holds no
        // login.
        Accounts.User u = server.accounts().create(phone, "old-pass", null);
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.forget_text);
        com.bradador.badminton.activity.REG.ResetPwdCodeActivity codeScreen =
                follow(login, com.bradador.badminton.activity.REG.ResetPwdCodeActivity.class);
        type(codeScreen, R.id.phone, phone);
        codeScreen.findViewById(R.id.send_code_button).performClick();
        // The code the server sent is read back from the server and typed in, just as a user would
        // copy it from an SMS.
        await("code sent", () -> server.sentCode(phone) != null);
        type(codeScreen, R.id.code, server.sentCode(phone));
        codeScreen.findViewById(R.id.next_in_button).performClick();
        com.bradador.badminton.activity.REG.ResetPwdActivity pwd =
                follow(codeScreen, com.bradador.badminton.activity.REG.ResetPwdActivity.class);
        type(pwd, R.id.regpwd, "new-pass");
        type(pwd, R.id.regpwd2, "new-pass");
        pwd.findViewById(R.id.next_in_button).performClick();
        // The new password is checked against the server record first; then the MaterialDialog's
        // positive button has to lead back to login.
        await("new password", () -> server.accounts().checkPassword(u, "new-pass"));
        await("success dialog", () -> ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        awaitStarted(pwd, LoginActivity.class);
    }

    @Test
    public void aPasswordResetThatCannotBeSentSaysSo() throws Exception {
        freshDevice();
        // The reset screen is started directly with phone and code extras, which skips the code
        // step.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), com.bradador.badminton.activity.REG.ResetPwdActivity.class)
                .putExtra("phone", newPhone()).putExtra("code", "123456");
        com.bradador.badminton.activity.REG.ResetPwdActivity pwd = start(com.bradador.badminton.activity.REG.ResetPwdActivity.class, i);
        type(pwd, R.id.regpwd, "new-pass");
        type(pwd, R.id.regpwd2, "new-pass");
        withUserHostDown(() -> {
            pwd.findViewById(R.id.next_in_button).performClick();
            // With the host down, the reset request fails and the screen shows the network-error
            // toast.
            awaitToast("网络连接异常");
        });
    }

    @Test
    public void theCityPickerOffersTheKnownCitiesAndReturnsTheChosenOne() throws Exception {
        signedIn("abc123");
        // A province and city are added before the screen loads, so its list has to include them.
        server.area(CoreArea.class).addPlace("云南", "大理");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), LocationActivity.class)
                .putExtra("current", "北京").putExtra("source", "dcg");
        LocationActivity screen = start(LocationActivity.class, i);
        // mList is private and its element type is not used here, so the test searches the list's
        // toString for the city name.
        java.lang.reflect.Field f = LocationActivity.class.getDeclaredField("mList");
        f.setAccessible(true);
        await("cities", () -> {
            try {
                java.util.List<?> l = (java.util.List<?>) f.get(screen);
                return l != null && l.toString().contains("大理");
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        // tapping a city hands it back to the screen that asked
        android.widget.ExpandableListView cities = screen.findViewById(R.id.expand_list);
        await("groups shown", () -> cities.getExpandableListAdapter() != null);
        android.widget.ExpandableListAdapter a = cities.getExpandableListAdapter();
        // group and child stay -1 when no row shows 大理. The outer loop stops once a child is
        // found, but the inner loop does not break, so the last match within that group wins.
        int group = -1, child = -1;
        for (int g = 0; g < a.getGroupCount() && child < 0; g++) {
            for (int c = 0; c < a.getChildrenCount(g); c++) {
                View row = a.getChildView(g, c, false, null, cities);
                if ("大理".contentEquals(((TextView) row.findViewById(R.id.tv_title)).getText())) {
                    group = g;
                    child = c;
                }
            }
        }
        // The group holding 大理 has to be titled 云南, the province it was added under.
        assertEquals("云南", ((TextView) a.getGroupView(group, true, null, cities).findViewById(R.id.tv_title)).getText().toString());
        // performItemClick on an expandable list takes a flat position, so the packed group/child
        // position is converted first.
        int flat = cities.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(group, child));
        cities.performItemClick(null, flat, flat);
        // The pick is handled synchronously: the screen is already finishing, with the city in the
        // LOCATION_RESULT extra.
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("大理", shadowOf(screen).getResultIntent().getStringExtra("LOCATION_RESULT"));
    }

    @Test
    public void homeShowsTheProfileAndRefreshesTheTokensExpiry() throws Exception {
        Accounts.User me = signedIn("abc123");
        me.nickname = "主页球友";
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Expire holds seconds since the epoch, here 7200 s (two hours) ahead; home has to replace
        // it with the expiry the server holds for the current token.
        SharedPreUtils.getInstance().setSharedPreferences(app, "Expire", "" + (System.currentTimeMillis() / 1000 + 7200));
        HomeActivity home = start(HomeActivity.class);
        TextView name = home.findViewById(R.id.name_text);
        await("nickname", () -> "主页球友".equals(name.getText().toString()));
        long serverExpire = server.accounts().token(token()).expire;
        // The two values are compared as strings, because the stored preference is text.
        await("expiry refreshed", () -> String.valueOf(serverExpire)
                .equals(SharedPreUtils.getInstance().getSharedPreferences(app, "Expire")));
    }

    @Test
    public void acceptingAnInviteInTheListMarksTheMessageHandled() throws Exception {
        Accounts.User me = signedIn("abc123");
        CoreArea core = server.area(CoreArea.class);
        core.addMessage(me.id, "邀请你参加比赛", "2", "", "77");
        MessageActivity screen = start(MessageActivity.class);
        android.widget.ListView list = screen.findViewById(R.id.mylistview);
        await("list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2); // header + the invite
        // Row 0 is the header, so row 1 is the invite.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        await("invite dialog", () -> ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ((com.afollestad.materialdialogs.MaterialDialog) ShadowDialog.getLatestDialog())
                .getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        // A flag of "1" on the server marks the message as answered.
        await("answered", () -> "1".equals(core.messagesOf(me.id).get(0).flag));
        // the row is struck through as handled
        await("row handled", () -> {
            // The row view is rebuilt from the adapter on every check, so it reflects the
            // adapter's current data.
            TextView row = list.getAdapter().getView(1, null, list).findViewById(R.id.tv_content);
            return (row.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) != 0;
        });
    }

    @Test
    public void confirmingAScoreAndAResultFromTheListMarksThemHandled() throws Exception {
        Accounts.User me = signedIn("abc123");
        // The rival's nickname 对手 is what the match dialog has to show as player B.
        Accounts.User rival = server.accounts().create(newPhone(), "abc123", "对手");
        // addFight returns the fight id that both messages carry: the score message has it in the
        // last slot and the result message in the third.
        String fight = server.area(com.bradador.standin.PanelsArea.class).addFight(server.accounts(), "race-3", me.id,
                String.valueOf(me.id), String.valueOf(rival.id));
        CoreArea core = server.area(CoreArea.class);
        core.addMessage(me.id, "请确认比赛积分", "3", "", fight);
        core.addMessage(me.id, "请确认比赛结果", "4", fight, "");
        MessageActivity screen = start(MessageActivity.class);
        android.widget.ListView list = screen.findViewById(R.id.mylistview);
        await("list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3); // header + two
        // each row fetches its match, shows both players and sends the confirmation
        for (int row = 1; row <= 2; row++) {
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            // A dialog counts only once tv_user_b shows the rival, which proves the row fetched
            // its match.
            await("match dialog of row " + row, () -> {
                android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
                View b = d == null || !d.isShowing() ? null : d.findViewById(R.id.tv_user_b);
                return b != null && "对手".equals(((TextView) b).getText().toString());
            });
            // Each dialog is confirmed before the next row is tapped, so each confirmation is sent
            // for its own row.
            confirmDialog();
        }
        // Both messages have to reach flag "1" on the server before the rows themselves are
        // checked.
        await("both handled", () -> core.messagesOf(me.id).stream().allMatch(m -> "1".equals(m.flag)));
        // and both rows are struck through once the answers are back
        await("rows handled", () -> {
            for (int row = 1; row <= 2; row++) {
                TextView t = list.getAdapter().getView(row, null, list).findViewById(R.id.tv_content);
                if ((t.getPaintFlags() & android.graphics.Paint.STRIKE_THRU_TEXT_FLAG) == 0) return false;
            }
            return true;
        });
    }

    @Test
    public void aNewAvatarFromTheAlbumGoesToTheAvatarStorage() throws Exception {
        Accounts.User me = signedIn("abc123");
        android.app.Application app = RuntimeEnvironment.getApplication();
        // a photo in the album (the media store is a device service: it answers the picked photo's file)
        java.io.File photo = new java.io.File(app.getCacheDir(), "album_photo.jpg");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(1200, 900, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("media", new AlbumStandIn(photo));
        PersonInfoActivity info = start(PersonInfoActivity.class);
        await("profile", () -> me.nickname.equals(((TextView) info.findViewById(R.id.nickname_text)).getText().toString()));
        click(info, R.id.head_image);
        // Item 1 of the avatar dialog is the album choice, which fires an ACTION_PICK intent.
        shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 相册
        Intent pick = nextStarted(info);
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The pick result is delivered by hand; the id 7 in the URI does not matter, because the
        // provider answers every query with the same file.
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(android.net.Uri.parse("content://media/external/images/media/7")));
        // compressed and uploaded to storage with an avatar upload token
        com.bradador.standin.EventsArea storage = server.area(com.bradador.standin.EventsArea.class);
        // Success means storage holds a file whose name starts with avatar/ followed by the user's
        // id.
        await("stored avatar", () -> storage.storedFiles().stream().anyMatch(f -> f.startsWith("avatar/" + me.id + "/")));
    }

    /** The album's side of a pick: the picked photo's file path (the DATA column the screen asks for). */
    private static final class AlbumStandIn extends android.content.ContentProvider {
        private final java.io.File photo;

        AlbumStandIn(java.io.File photo) {
            this.photo = photo;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its URI, projection or selection, returns a single row with
            // the photo's absolute path in the DATA column.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{photo.getAbsolutePath()});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            // Writes are not supported: insert returns null, and delete and update report zero
            // rows.
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void personalInfoShowsTheProfileAndReloadsAfterAnEdit() throws Exception {
        Accounts.User me = signedIn("abc123");
        // The nickname is set on the server record before any screen loads it.
        me.nickname = "旧昵称";
        // home's header, then the centre's personal-info row
        HomeActivity home = start(HomeActivity.class);
        click(home, R.id.info_layout);
        com.bradador.badminton.activity.organization.CentreActivity centre =
                follow(home, com.bradador.badminton.activity.organization.CentreActivity.class);
        click(centre, R.id.info_layout);
        PersonInfoActivity info = follow(centre, PersonInfoActivity.class);
        TextView nick = info.findViewById(R.id.nickname_text);
        await("profile", () -> "旧昵称".equals(nick.getText().toString()));
        click(info, R.id.nickname_layout);
        Intent edit = nextStarted(info);
        assertEquals(EditNickNameActivity.class.getName(), edit.getComponent().getClassName());
        EditNickNameActivity editScreen = start(EditNickNameActivity.class, edit);
        // The edit screen starts with the nickname that personal info put in its intent.
        assertEquals("旧昵称", ((TextView) editScreen.findViewById(R.id.edit_nickname)).getText().toString());
        type(editScreen, R.id.edit_nickname, "新昵称");
        click(editScreen, R.id.title_right_layout);
        await("saved", editScreen::isFinishing);
        // Passing the edit result back to personal info makes it load the profile from the server
        // again.
        shadowOf(info).receiveResult(edit, shadowOf(editScreen).getResultCode(), null);
        await("reloaded", () -> "新昵称".equals(nick.getText().toString()));
    }
}
