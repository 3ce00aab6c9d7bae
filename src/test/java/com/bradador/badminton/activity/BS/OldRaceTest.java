package com.bradador.badminton.activity.BS;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.shows;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.fragment.app.FragmentActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.JFP.JFPListActivity;
import com.bradador.badminton.activity.WebBrowerActivity;
import com.bradador.badminton.faceapi.DetectionActivity;
import com.bradador.min.R;
import com.google.android.material.tabs.TabLayout;
import com.bradador.standin.Accounts;
import com.bradador.standin.PanelsArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.Map;

/** The old club races' screens, opened from the referee's fight list of a race (JFPListActivity). */
@RunWith(StandInTestRunner.class)
public class OldRaceTest {

    private static JFPListActivity fightList(String raceid) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JFPListActivity.class)
                .putExtra("raceid", raceid).putExtra("title", "俱乐部赛").putExtra("tabselect", "1")
                .putExtra("bssz", "2").putExtra("item", "1");
        return start(JFPListActivity.class, i);
    }

    /** Picks an entry of the list's "more" popup, as the popup hands it back. */
    private static void more(JFPListActivity list, int id, String title) {
        Toolbar toolbar = list.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        MenuBuilder popup = new MenuBuilder(list);
        list.onMenuItemSelected(popup, popup.add(0, id, 0, title));
    }

    private static void addJudge(JudgeListActivity judges, String phone) {
        Toolbar toolbar = judges.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().performIdentifierAction(1, 0));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.phone)).setText(phone);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void organiserAddsAndRemovesARacesReferee() {
        Accounts.User referee = signIn();
        signIn();
        String raceid = "j" + System.nanoTime();
        JFPListActivity list = fightList(raceid);
        more(list, 2, "添加裁判");
        JudgeListActivity judges = follow(list, JudgeListActivity.class);
        RecyclerView rows = judges.findViewById(R.id.mylistview);
        await("the empty list", () -> rows.getAdapter().getItemCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle());

        addJudge(judges, referee.phone);
        await("the new referee", () -> shows(judges, referee.nickname));
        assertEquals(List.of(String.valueOf(referee.id)), area().judgesOf(raceid));

        // a number nobody registered, or the same referee again, adds no one
        addJudge(judges, "13000000000");
        addJudge(judges, referee.phone);
        assertEquals(1, area().judgesOf(raceid).size());

        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        rows.getChildAt(0).findViewById(R.id.trash).performClick();
        assertEquals(List.of(), area().judgesOf(raceid));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void refereeReopensTheSignUpAndGetsTheRaceDetail() {
        signIn();
        String raceid = "s" + System.nanoTime();
        PanelsArea panels = StandInTestRunner.server().area(PanelsArea.class);
        JFPListActivity list = fightList(raceid);
        more(list, 4, "重新报名");
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await("the race back in sign-up", () -> panels.raceStatus(raceid) == 2);
        // the race detail opens once the "操作成功" bar has timed out
        await("the race detail", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return shadowOf(list).peekNextStartedActivity() != null;
        });
        BSDetailActivity detail = follow(list, BSDetailActivity.class);
        assertEquals("1", detail.getIntent().getStringExtra("tabselect"));
        assertEquals("报名中[俱乐部赛]", ((Toolbar) detail.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("俱乐部赛", ((TextView) detail.findViewById(R.id.tv_cgname)).getText().toString());
        TabLayout tabs = detail.findViewById(R.id.tabs);
        assertEquals(1, tabs.getTabCount());
        assertEquals("比赛选手", tabs.getTabAt(0).getText().toString());
        // (its roster page sends no request: MemberFragment's status is never set above 0 in the app's code)
    }

    private static Map<String, String> raceNamed(String name) {
        for (Map.Entry<String, Map<String, String>> e : area().clubRaces().entrySet()) {
            if (name.equals(e.getValue().get("name"))) {
                e.getValue().put("raceid", e.getKey());
                return e.getValue();
            }
        }
        return null;
    }

    @Test
    public void organiserCreatesAClubRaceAndGoesToItsSignUp() {
        signIn();
        String name = "周末单打赛" + System.nanoTime() % 100000;
        CreatBSActivity form = start(CreatBSActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_address)).setText("西湖体育馆");
        ((EditText) form.findViewById(R.id.et_price)).setText("20.00");
        // a singles race needs at least two players
        ((EditText) form.findViewById(R.id.et_bs_num)).setText("1");
        form.findViewById(R.id.btnCreate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.findViewById(R.id.btnCreate).isEnabled());

        ((EditText) form.findViewById(R.id.et_bs_num)).setText("8");
        form.findViewById(R.id.btnCreate).performClick();
        await("the created race", () -> raceNamed(name) != null);
        Map<String, String> race = raceNamed(name);
        assertEquals("8", race.get("num"));
        assertEquals("1", race.get("fighttype"));
        assertEquals("1", race.get("item"));
        assertEquals("20", race.get("money"));
        await("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing()
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).isShown());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();   // 报名
        assertTrue(form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        Intent result = shadowOf(form).getResultIntent();
        assertEquals("goto", result.getStringExtra("DATE_RESULT"));
        assertEquals(race.get("raceid"), result.getStringExtra("raceid"));
        assertEquals(name, result.getStringExtra("title"));
        assertEquals("1", result.getStringExtra("bssz"));
        assertEquals("1", result.getStringExtra("tabselect"));
    }

    @Test
    public void organisersRaceListOffersCreateAndThenShowsTheRace() {
        signIn();
        String name = "周末友谊赛" + System.nanoTime() % 100000;
        // the list's host screen is not in the app: a plain one holds it here
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        MyBSFragment mine = new MyBSFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        RecyclerView rows = mine.getView().findViewById(R.id.mylistview);
        assertEquals("我创建的", mine.getTitle(host.get().getResources()).toString());

        TextView link = mine.getView().findViewById(R.id.tv_urlcreate);
        ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class)[0].onClick(link);   // 快去「创建」
        CreatBSActivity form = follow(host.get(), CreatBSActivity.class);
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_bs_num)).setText("6");
        ((EditText) form.findViewById(R.id.et_price)).setText("0");
        form.findViewById(R.id.btnCreate).performClick();
        await("the success dialog", () -> raceNamed(name) != null && ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).isShown());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEUTRAL).performClick();   // 关闭
        assertEquals("refresh", shadowOf(form).getResultIntent().getStringExtra("DATE_RESULT"));

        // back on the list, it reloads
        host.pause().resume();
        await("the new race in the list", () -> {
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 2000);
            return rows.getAdapter().getItemCount() == 1 && shows(rows, name);
        });
        rows.getChildAt(0).findViewById(R.id.item_surface).performClick();
        Intent page = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(WebBrowerActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(raceNamed(name).get("raceid"), page.getStringExtra("raceid"));
        assertTrue(page.getStringExtra("url").contains(raceNamed(name).get("raceid")));
        assertEquals("赛况", page.getStringExtra("title"));
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || (v instanceof TextView && text.contentEquals(((TextView) v).getText())))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type, text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void organiserSignsUpAPlayerWithAFacePhoto() {
        signIn();
        String raceid = "f" + System.nanoTime();
        // a gallery app on the device
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "com.example.gallery";
        gallery.activityInfo.name = "Gallery";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), gallery);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SingleSignupActivity.class)
                .putExtra("raceid", raceid).putExtra("title", "报名[周末赛]");
        SingleSignupActivity form = start(SingleSignupActivity.class, open);

        // the photo: from the album, then the face is found in it
        form.findViewById(R.id.img).performClick();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        find(picker, NumberPicker.class, null).setValue(1);   // 从手机相册选择
        find(picker, TextView.class, "确定").performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, album.intent.getAction());
        Uri photo = Uri.parse("content://com.example.gallery/face.jpg");
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(photo));
        org.robolectric.shadows.ShadowActivity.IntentForResult detect = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(DetectionActivity.class.getName(), detect.intent.getComponent().getClassName());
        assertEquals(photo, detect.intent.getData());
        ByteArrayOutputStream face = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, face);
        shadowOf(form).receiveResult(detect.intent, Activity.RESULT_OK, new Intent()
                .putExtra("bitmap", face.toByteArray()).putExtra("gender", "女").putExtra("age", 27.8));

        ((EditText) form.findViewById(R.id.username)).setText("林小雨");
        ((EditText) form.findViewById(R.id.phone)).setText("13912345678");
        form.findViewById(R.id.btn_add).performClick();
        await("the signed-up player", () -> area().faceSignUps(raceid).size() == 1);
        Map<String, String> player = area().faceSignUps(raceid).get(0);
        assertEquals("林小雨", player.get("username"));
        assertEquals("13912345678", player.get("phone"));
        assertEquals("0", player.get("gender"));
        assertEquals("27", player.get("age"));
        String key = player.get("facepic").substring(player.get("facepic").lastIndexOf('/') + 1);
        assertTrue(area().storedFiles().contains(key));
        await("the form cleared for the next player", () -> ((TextView) form.findViewById(R.id.username)).length() == 0);
        // the signed-up list below the form is loaded again and shows the player
        await("the player in the signed-up list", () -> {
            RecyclerView signed = form.findViewById(R.id.mylistview);
            signed.measure(0, 0);
            signed.layout(0, 0, 1080, 2000);
            return shows(signed, "林小雨");
        });
    }

    @Test
    public void organiserPairsTheDoublesPlayersAtRandom() {
        signIn();
        String raceid = "g" + System.nanoTime();
        String[] names = {"甲一", "乙二", "丙三", "丁四"};
        for (int i = 0; i < names.length; i++) area().addRacePlayer(raceid, 500 + i, names[i]);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), GroupActivity.class)
                .putExtra("raceid", raceid).putExtra("title", "双打赛").putExtra("bssz", "1").putExtra("item", "2");
        GroupActivity pairing = start(GroupActivity.class, open);
        await("the players to pair", () -> shows(pairing, "待配对选手(4)"));
        assertTrue(((Toolbar) pairing.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(0, 0));   // 随机
        await("the pairs", () -> area().racePairs(raceid).size() == 2);
        await("the pairs on screen", () -> shows(pairing, "待配对选手(0)"));
        java.util.Set<String> paired = new java.util.HashSet<>();
        for (String pair : area().racePairs(raceid)) paired.addAll(List.of(pair.split(",")));
        assertEquals(java.util.Set.of("500", "501", "502", "503"), paired);
    }
}
