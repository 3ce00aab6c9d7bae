package com.bradador.badminton.activity;

import static com.bradador.badminton.activity.CoreTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.exam.ExamHomeActivity;
import com.bradador.badminton.activity.venues.VenuesMainActivity;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

/** Core screens walked from the screen that opens them: home's tiles. */
@RunWith(StandInTestRunner.class)
public class CoreWalksTest {
    /**
     * The runner's server, the same one the app talks to, so accounts and areas made here are what
     * the app sees.
     */
    private final StandInServer server = CoreTesting.server();

    @Test
    public void homeTilesOpenEachPartsScreen_examAndVenuesOpen() throws Exception {
        Accounts.User me = signedIn("abc123");
        // idType is set on the user before the server's AgencyArea opens an agency named with the
        // user's id.
        me.idType = 1;
        AgencyArea.Agency agency = server.area(AgencyArea.class).open(me, "羽翔" + me.id);
        HomeActivity home = start(HomeActivity.class);
        // Home learns the agency id from a reply, so the tiles are tapped only once SharedPreUtils
        // holds it; the training tile's extras are checked against it below.
        await("agency id", () -> String.valueOf(agency.id).equals(SharedPreUtils.getInstance().getAgencyId()));
        GridView grid = home.findViewById(R.id.home_gridview);
        // Class names relative to com.bradador.badminton.activity, in the grid's order from
        // position 0 to 5.
        String[] expected = {"club.club.ClubHomeNewActivity", "wushu.BigGameHomeActivity", "TrainRN.TrainRNActivity",
                "exam.ExamHomeActivity", "venues.VenuesMainActivity", "video.VideoBigGameActivity"};
        Intent[] opened = new Intent[expected.length];
        for (int i = 0; i < expected.length; i++) {
            // Position and id are both i; nextStarted consumes the intent, so each pass sees only
            // its own tile's start.
            grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
            opened[i] = nextStarted(home);
            assertNotNull("tile " + i, opened[i]);
            assertEquals("com.bradador.badminton.activity." + expected[i], opened[i].getComponent().getClassName());
        }
        // Index 2 is the TrainRN tile, which carries agencyid, userid and module extras.
        assertEquals(String.valueOf(agency.id), opened[2].getStringExtra("agencyid"));
        assertEquals(String.valueOf(me.id), opened[2].getStringExtra("userid"));
        assertEquals("train", opened[2].getStringExtra("module"));
        // Exam and venues are opened from the intents home built, so they get exactly the extras
        // home passes.
        ExamHomeActivity exam = start(ExamHomeActivity.class, opened[3]);
        assertEquals("考级", ((TextView) exam.findViewById(R.id.title_text)).getText().toString());
        VenuesMainActivity venues = start(VenuesMainActivity.class, opened[4]);
        assertEquals("场馆", ((TextView) venues.findViewById(R.id.title_text)).getText().toString());
        // After setup the venues container holds one child, the first tab's content.
        assertEquals(1, ((ViewGroup) venues.findViewById(R.id.venues_frag)).getChildCount());
        // click idles the looper before and after the tap and re-enables ButterKnife's debouncing.
        click(venues, R.id.train_layout);
        // the training tab shows its list and hides the venue list, which keeps its state
        for (androidx.fragment.app.Fragment f : venues.getSupportFragmentManager().getFragments()) {
            String name = f.getClass().getSimpleName();
            if (name.equals("TrainingClassFragment")) assertTrue(!f.isHidden());
            if (name.equals("VenuesListFragment")) assertTrue(f.isHidden());
        }
        // Exactly two fragments of these types: switching tabs shows and hides them rather than
        // replacing one.
        assertEquals(2, venues.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getClass().getSimpleName().matches("TrainingClassFragment|VenuesListFragment")).count());
    }

    @Test
    public void theExamOpensTheGradeSiteSignedInAndKeepsItsPagesInside() throws Exception {
        signedIn("abc123");
        ExamHomeActivity exam = start(ExamHomeActivity.class);
        android.webkit.WebView web = exam.findViewById(R.id.webView);
        // The page opens on the grade site as soon as the screen is set up.
        assertEquals("http://grade.courtsport.example", shadowOf(web).getLastLoadedUrl());
        // the site knows the user from the login cookie
        String cookie = android.webkit.CookieManager.getInstance().getCookie(".courtsport.example");
        assertTrue(cookie, cookie != null && cookie.contains("login_token=" + token()));
        // a link the page follows opens in the same screen; a page that fails says so
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();
        // Returning true means the WebView itself loads the link, which the next assertion sees as
        // the last loaded URL.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://grade.courtsport.example/exam/1"));
        assertEquals("http://grade.courtsport.example/exam/1", shadowOf(web).getLastLoadedUrl());
        // Error code -2 with a description; the page answers with a toast.
        client.onReceivedError(web, -2, "offline", "http://grade.courtsport.example/exam/2");
        assertTrue(ShadowToast.showedToast("加载失败"));
        // The title's left part acts as back and finishes the screen.
        click(exam, R.id.title_left_layout);
        assertTrue(exam.isFinishing());
    }

    @Test
    public void theVenuesTabListsSearchesAndOpensAVenuesCourts() throws Exception {
        signedIn("abc123");
        VenuesMainActivity venues = start(VenuesMainActivity.class);
        androidx.recyclerview.widget.RecyclerView list = venues.findViewById(R.id.mylistview);
        await("venues", () -> list.getAdapter().getItemCount() == 2);
        android.widget.SearchView search = venues.findViewById(R.id.search_view);
        search.setQuery("湖滨", true);
        await("found venue", () -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView has no child rows until it is measured and laid out; 480x800 gives row 0
        // room.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("西湖体育中心", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.performClick();
        Intent courts = nextStarted(venues);
        // The row's venue id reaches the courts screen as the cgid extra.
        assertEquals(com.bradador.badminton.activity.CG.CGSelectNewActivity.class.getName(), courts.getComponent().getClassName());
        assertEquals("2", courts.getStringExtra("cgid"));
        // Lets the venue list's Ion requests be answered here, so none is left to be cancelled in
        // a later test.
        awaitIon(venues);
    }
}
