package com.bradador.badminton.activity.JFP;

import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.utils.GlobalSystemUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.PanelsArea;
import com.bradador.standin.ScoringArea;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A referee's race list (going and finished fights): 修改比分 on a fight sends the games entered in its dialog. */
@RunWith(StandInTestRunner.class)
public class JFPListActivityTest {

    @Test
    public void scoresOfAGoingFightThatCannotBeSentSaySo() {
        scoresSentWithTheRaceHostDown(false, JFPGoingFragment.class);
    }

    @Test
    public void scoresOfAFinishedFightThatCannotBeSentSaySo() {
        scoresSentWithTheRaceHostDown(true, JFPFinishedFragment.class);
    }

    /** Runs the screen's layout pass (the rows arrive with the reply, after the screen was first laid out). */
    private static void layOut(JFPListActivity list) {
        View root = list.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** A score sent on the going tab just before the referee leaves the list: its reply comes after the list is gone. */
    @Test
    public void aScoreSentJustBeforeLeavingTheListIsSafe() {
        ActivityController<JFPListActivity> list = gameOneEntered(false, JFPGoingFragment.class);
        synchronized (StandInTestRunner.server().area(ScoringArea.class)) {   // the server answers only once the list is gone
            ShadowDialog.getLatestDialog().findViewById(R.id.agree_btn).performClick();
            list.pause().stop().destroy();
        }
        com.bradador.badminton.TestIsolation.settle();
    }

    /** Opens the fight's 修改比分 on its tab, enters game one and sends it while the race host does not answer. */
    private static void scoresSentWithTheRaceHostDown(boolean finished, Class<? extends Fragment> tab) {
        gameOneEntered(finished, tab);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String host = GlobalSystemUtils.MATCH_URL;
        GlobalSystemUtils.MATCH_URL = "http://127.0.0.1:1";          // where nothing answers
        try {
            dialog.findViewById(R.id.agree_btn).performClick();
            await("the failure", () -> ShadowToast.showedToast("网络连接异常"));
        } finally {
            GlobalSystemUtils.MATCH_URL = host;
        }
    }

    /** Opens the list of one fight, then the fight's 修改比分 on its tab, and enters game one. */
    private static ActivityController<JFPListActivity> gameOneEntered(boolean finished, Class<? extends Fragment> tab) {
        StandInServer server = StandInTestRunner.server();
        Accounts.User me = signIn();
        Accounts.User rival = server.accounts().create(String.valueOf(13800000000L + System.nanoTime() % 100000000L), "abc123", "对手");
        String race = "race-jfp-" + System.nanoTime();
        String fight = server.area(PanelsArea.class).addFight(server.accounts(), race, me.id, String.valueOf(me.id), String.valueOf(rival.id));
        server.area(ScoringArea.class).addContest("{\"matchId\":" + fight + ",\"winsGoal\":3}").status = finished ? 2 : 0;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JFPListActivity.class)
                .putExtra("raceid", race).putExtra("tabselect", "1").putExtra("bssz", "2").putExtra("title", "积分赛");
        ActivityController<JFPListActivity> screen = Robolectric.buildActivity(JFPListActivity.class, intent).setup();
        JFPListActivity list = screen.get();
        RecyclerView rows = list.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance)
                .findFirst().get().getView().findViewById(R.id.mylistview);
        await("the fight", () -> {
            layOut(list);
            return rows.getChildCount() == 1;
        });
        rows.getChildAt(0).findViewById(R.id.sg_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        await("its games", () -> dialog.findViewById(R.id.double_score_layout).getVisibility() == View.VISIBLE);
        ((EditText) dialog.findViewById(R.id.double_left_et1)).setText("21");
        ((EditText) dialog.findViewById(R.id.double_right_et1)).setText("15");
        return screen;
    }
}
