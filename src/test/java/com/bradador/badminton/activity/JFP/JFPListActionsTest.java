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
        com.bradador.badminton.TestIsolation.await(what, 10000, Duration.ofMillis(100), done);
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

    /** The list of the popup window shown over the screen, or null when none is shown. */
    private static android.widget.ListView popupList() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        for (Object v : (java.util.List<?>) views.get(global.getMethod("getInstance").invoke(null)))
            if (!(v instanceof com.android.internal.policy.DecorView)) {
                java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
                ((android.view.View) v).findViewsWithText(found, "新增一轮", android.view.View.FIND_VIEWS_WITH_TEXT);
                for (android.view.View f = found.isEmpty() ? null : found.get(0); f != null; f = (android.view.View) f.getParent())
                    if (f instanceof android.widget.ListView) return (android.widget.ListView) f;
            }
        return null;
    }

    @Test
    public void refereeAddsARoundFromTheMoreMenu() throws Exception {
        StandInServer s = JFPPanelActivityTest.server();
        JFPListActivity a = list(s, "321");
        shadowOf(Looper.getMainLooper()).idle();
        androidx.appcompat.widget.Toolbar toolbar = a.findViewById(R.id.toolbar);
        assertEquals(true, toolbar.getMenu().performIdentifierAction(1, 0));   // more: the popup of race actions
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.ListView popup = popupList();                           // the popup's first entry, tapped
        popup.performItemClick(popup.getChildAt(0), 0, popup.getItemIdAtPosition(0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, popupList());                                       // the tap closed the popup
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
