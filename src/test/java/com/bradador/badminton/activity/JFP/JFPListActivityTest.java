package com.bradador.badminton.activity.JFP;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.PanelsArea;
import com.bradador.standin.ScoringArea;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The referee's fight list of a race (JFPListActivity): going and finished fights from the stand-in server; a fight
 * scored and ended on the old panel moves to the finished tab.
 */
@RunWith(StandInTestRunner.class)
public class JFPListActivityTest {

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        com.bradador.badminton.TestIsolation.await(what, 10000, Duration.ofMillis(100), done);
    }

    private static RecyclerView list(JFPListActivity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) return f.getView().findViewById(R.id.mylistview);
        }
        return null;
    }

    private static int rows(JFPListActivity a, Class<?> page) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView list = f.getView().findViewById(R.id.mylistview);
                return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
            }
        }
        return -1;
    }

    @Test
    public void listsGoingAndFinishedFightsOfTheRace() throws Exception {
        StandInServer s = JFPPanelActivityTest.server();
        Accounts.User u = s.accounts().create("13900000201", "secret12", "裁判甲");
        SharedPreUtils.getInstance().putUserToken("裁判甲", s.accounts().issueToken(u).value);
        PanelsArea fights = s.area(PanelsArea.class);
        String singles = fights.addFight(s.accounts(), "300", u.id, "61", "62");
        fights.addFight(s.accounts(), "300", u.id, "63,64", "65,66");
        fights.addFight(s.accounts(), "301", u.id, "67", "68");
        // the singles fight is played to one game
        s.area(ScoringArea.class).addContest("{\"matchId\":" + singles + ",\"raceId\":300,\"winsGoal\":1}");

        Intent i = new Intent(RuntimeEnvironment.getApplication(), JFPListActivity.class)
                .putExtra("raceid", "300").putExtra("title", "俱乐部赛").putExtra("tabselect", "1")
                .putExtra("bssz", "0").putExtra("item", "1");
        JFPListActivity a = Robolectric.buildActivity(JFPListActivity.class, i).setup().get();
        waitFor("the going fights", () -> rows(a, JFPGoingFragment.class) == 2);
        waitFor("the finished fights", () -> rows(a, JFPFinishedFragment.class) == 0);

        // the referee scores the singles fight from its row: the panel opens on that fight
        RecyclerView going = list(a, JFPGoingFragment.class);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) going.getAdapter();
        RecyclerView.ViewHolder row = ad.createViewHolder(going, ad.getItemViewType(0));
        ad.bindViewHolder(row, 0); // rows come in the order the fights were made: 0 is the singles
        row.itemView.findViewById(R.id.view_btn).performClick();
        Intent panel = shadowOf(a).getNextStartedActivity();
        assertEquals(JFPPanelActivity.class.getName(), panel.getComponent().getClassName());
        assertEquals(singles, panel.getStringExtra("jfp_id"));
        JFPPanelActivity p = Robolectric.buildActivity(JFPPanelActivity.class, panel).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        p.findViewById(R.id.start_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the start", () -> p.recordscore.getJfstatus() == PanelBaseActivity.JFStatus.START);
        p.findViewById(R.id.top_add_button).performClick();
        waitFor("the point", () -> p.ani_list.isEmpty());
        p.findViewById(R.id.start_button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the result page", () -> shadowOf(p).peekNextStartedActivity() != null);

        // back on the list, the fight has moved to the finished tab
        a.updateData();
        waitFor("the lists to refresh", () -> rows(a, JFPGoingFragment.class) == 1 && rows(a, JFPFinishedFragment.class) == 1);
    }
}
