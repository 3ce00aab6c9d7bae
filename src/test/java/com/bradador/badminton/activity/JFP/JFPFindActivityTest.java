package com.bradador.badminton.activity.JFP;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.PanelsArea;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The referee searches a race's going fights by a player's name (JFPFindActivity, from the fight list's search
 * item; with no text it shows the race's signed-up players) and enters a fight's games by hand (SGJFDialog), against the stand-in server.
 */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class JFPFindActivityTest {

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        com.bradador.badminton.TestIsolation.await(what, 10000, Duration.ofMillis(100), done);
    }

    @Test
    public void searchesAFightByNameAndEntersItsScoreByHand() throws Exception {
        StandInServer s = JFPPanelActivityTest.server();
        Accounts a = s.accounts();
        Accounts.User judge = a.create("13900000401", "secret12", "裁判丙");
        SharedPreUtils.getInstance().putUserToken("裁判丙", a.issueToken(judge).value);
        String one = String.valueOf(a.create("13900000402", "secret12", "张三").id);
        String two = String.valueOf(a.create("13900000403", "secret12", "李四").id);
        String three = String.valueOf(a.create("13900000404", "secret12", "王五").id);
        PanelsArea fights = s.area(PanelsArea.class);
        String wanted = fights.addFight(a, "320", judge.id, one, two);
        fights.addFight(a, "320", judge.id, three, one);
        for (String p : new String[]{one, two, three}) fights.addMember(a, "320", p);

        Intent i = new Intent(RuntimeEnvironment.getApplication(), JFPListActivity.class)
                .putExtra("raceid", "320").putExtra("title", "俱乐部赛").putExtra("tabselect", "1")
                .putExtra("bssz", "2").putExtra("item", "1");
        JFPListActivity list = Robolectric.buildActivity(JFPListActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = list.findViewById(R.id.toolbar);
        bar.getMenu().performIdentifierAction(0, 0); // 查找
        Intent find = shadowOf(list).getNextStartedActivity();
        assertEquals(JFPFindActivity.class.getName(), find.getComponent().getClassName());

        JFPFindActivity f = Robolectric.buildActivity(JFPFindActivity.class, find).setup().get();
        // with no search text the race's signed-up players show
        waitFor("the race's players", () -> {
            for (androidx.fragment.app.Fragment p : f.getSupportFragmentManager().getFragments()) {
                if (p instanceof FindMemberFragment && p.getView() != null) {
                    RecyclerView l = p.getView().findViewById(R.id.mylistview);
                    return l.getAdapter() != null && l.getAdapter().getItemCount() == 3;
                }
            }
            return false;
        });
        SearchView search = (SearchView) ((Toolbar) f.findViewById(R.id.toolbar)).getMenu().getItem(0).getActionView();
        search.setQuery("李四", false);
        RecyclerView rows = f.findViewById(R.id.findlistview);
        waitFor("the found fight", () -> rows.getAdapter().getItemCount() == 1);

        // the referee enters two games by hand on the found fight
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> ad = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rows.getAdapter();
        RecyclerView.ViewHolder row = ad.createViewHolder(rows, ad.getItemViewType(0));
        ad.bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.sg_btn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        LinearLayout games = dialog.findViewById(R.id.itemContent);
        String[][] score = {{"21", "15"}, {"21", "18"}};
        for (int g = 0; g < score.length; g++) {
            View game = games.getChildAt(g);
            ((EditText) game.findViewById(R.id.et_left)).setText(score[g][0]);
            ((EditText) game.findViewById(R.id.et_right)).setText(score[g][1]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the hand-entered score", () -> "21:15,21:18".equals(fights.scores(wanted)));

        // the scored fight has left the going fights: a new search no longer finds it
        search.setQuery("", false);
        search.setQuery("李四", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor("the empty search", () -> rows.getAdapter().getItemCount() == 0);
    }
}
