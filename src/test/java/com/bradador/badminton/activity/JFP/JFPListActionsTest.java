package com.bradador.badminton.activity.JFP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.activity.UserListActivity;
import com.bradador.badminton.model.SerializableMap;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.PanelsArea;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The referee's actions on a club race's fight list: setting up a casual fight (NewJFPActivity from the going
 * tab's new-game button) and ending the race, against the stand-in server.
 */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class JFPListActionsTest {

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    private static JFPListActivity list(StandInServer s, String raceid) throws Exception {
        Accounts.User u = s.accounts().create("139000003" + raceid.substring(1), "secret12", "裁判乙");
        SharedPreUtils.getInstance().putUserToken("裁判乙", s.accounts().issueToken(u).value);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), JFPListActivity.class)
                .putExtra("raceid", raceid).putExtra("title", "俱乐部赛").putExtra("tabselect", "1")
                .putExtra("bssz", "2").putExtra("item", "1");
        return Robolectric.buildActivity(JFPListActivity.class, i).setup().get();
    }

    private static Intent picked(String id, String name) {
        Map<String, Object> m = new HashMap<>();
        m.put("userid", id);
        m.put("username", name);
        m.put("facetype", "1");
        m.put("facepic", "");
        SerializableMap sm = new SerializableMap();
        sm.setMap(m);
        Intent data = new Intent();
        data.putExtra("userobject", sm);
        return data;
    }

    @Test
    public void casualFightIsSetUpFromTheListAndOpensThePanel() throws Exception {
        StandInServer s = JFPPanelActivityTest.server();
        JFPListActivity a = list(s, "310");
        waitFor("the going page", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments())
                if (f instanceof JFPGoingFragment && f.getView() != null) return true;
            return false;
        });
        Fragment going = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f instanceof JFPGoingFragment) going = f;
        going.getView().findViewById(R.id.btn_newgame).performClick();
        Intent setUp = shadowOf(a).getNextStartedActivity();
        assertEquals(NewJFPActivity.class.getName(), setUp.getComponent().getClassName());

        NewJFPActivity n = Robolectric.buildActivity(NewJFPActivity.class, setUp).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        JFPSingleFragment single = null;
        for (Fragment f : n.getSupportFragmentManager().getFragments())
            if (f instanceof JFPSingleFragment) single = (JFPSingleFragment) f;
        assertNotNull(single);
        // each side is picked from the race's players (UserListActivity answers with the chosen user)
        single.getView().findViewById(R.id.fl_main).performClick();
        Intent pick = shadowOf(n).getNextStartedActivity();
        assertEquals(UserListActivity.class.getName(), pick.getComponent().getClassName());
        single.onActivityResult(1, Activity.RESULT_OK, picked("71", "甲"));
        single.getView().findViewById(R.id.fl_two).performClick();
        assertEquals(UserListActivity.class.getName(), shadowOf(n).getNextStartedActivity().getComponent().getClassName());
        single.onActivityResult(1, Activity.RESULT_OK, picked("72", "乙"));
        n.findViewById(R.id.startgame_button).performClick();

        waitFor("the panel", () -> shadowOf(n).peekNextStartedActivity() != null);
        Intent panel = shadowOf(n).getNextStartedActivity();
        assertEquals(JFPPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertNotNull(panel.getStringExtra("jfp_id"));
        assertEquals("71", panel.getStringExtra("userid1"));
        assertEquals("72", panel.getStringExtra("userid2"));

        // back on the list, the new fight of the race is among the going ones
        a.updateData();
        waitFor("the new fight in the list", () -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof JFPGoingFragment && f.getView() != null) {
                    androidx.recyclerview.widget.RecyclerView l = f.getView().findViewById(R.id.mylistview);
                    return l.getAdapter() != null && l.getAdapter().getItemCount() == 1;
                }
            }
            return false;
        });
    }

    @Test
    public void refereeAddsARoundFromTheMoreMenu() throws Exception {
        StandInServer s = JFPPanelActivityTest.server();
        JFPListActivity a = list(s, "321");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals(true, toolbar.getMenu().performIdentifierAction(1, 0));   // more: the popup of race actions
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.view.menu.MenuBuilder popup = new androidx.appcompat.view.menu.MenuBuilder(a);
        a.onMenuItemSelected(popup, popup.add(0, 1, 0, "新增一轮"));          // its first entry, as the popup hands it back
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the new round", () -> s.area(PanelsArea.class).rounds("321") == 2);
        assertEquals(false, a.isFinishing());
    }

    @Test
    public void refereeEndsTheRaceFromTheList() throws Exception {
        StandInServer s = JFPPanelActivityTest.server();
        JFPListActivity a = list(s, "311");
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(R.id.btn_enter).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the race to end", () -> s.area(PanelsArea.class).raceStatus("311") == 10);
        waitFor("the list to close", a::isFinishing);
    }
}
