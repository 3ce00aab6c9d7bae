package com.bradador.badminton.activity.club;

import static com.bradador.badminton.activity.club.ClubTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.JLB.ApplyMessage;
import com.bradador.badminton.activity.JLB.BallFriendApplyActivity;
import com.bradador.badminton.activity.JLB.ClubHomeActivity;
import com.bradador.badminton.activity.JLB.CreateClubActivity;
import com.bradador.badminton.activity.JLB.JLBMemberActivity;
import com.bradador.badminton.activity.JLB.MyClubActivity;
import com.bradador.badminton.activity.JLB.RefuseActivity;
import com.bradador.badminton.activity.Orgnization.ApplyCheckingActivity;
import com.bradador.badminton.activity.Orgnization.ApplySuccessActivity;
import com.bradador.badminton.model.NetTask;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.AgencyArea;
import com.bradador.standin.ClubArea;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The old (v1) club screens from the old club home: create a club, the agency status pages, the old lists. */
@RunWith(StandInTestRunner.class)
public class ClubOldJobsTest {

    /**
     * Fills only the name and region, with the region typed straight into its view; the caller
     * decides which other fields to fill and presses submit.
     */
    private static CreateClubActivity openCreate(ClubHomeActivity home, String name) {
        home.findViewById(R.id.btn_create_club).performClick();
        CreateClubActivity create = follow(home, CreateClubActivity.class);
        type(create, R.id.et_club_name, name);
        type(create, R.id.tv_club_address, "湖北-武汉-洪山");   // as the region picker fills it
        return create;
    }

    /**
     * Searches the clubs run by the owner one by one and returns the first with the exact name, or
     * null when none matches, which callers check with assertNotNull.
     */
    private static ClubArea.Club clubNamed(Accounts.User owner, String name) {
        for (ClubArea.Club c : clubs().clubsRunBy(owner.id)) {
            if (c.name.equals(name)) return c;
        }
        return null;
    }

    @Test
    public void withAnApprovedAgencyTheOldCreateScreenMakesTheClub() {
        Accounts.User me = organiser();
        ClubHomeActivity home = start(ClubHomeActivity.class);
        CreateClubActivity create = openCreate(home, "老版新球会");
        create.findViewById(R.id.btn_submit).performClick();
        ApplySuccessActivity done = follow(create, ApplySuccessActivity.class);
        // With an approved agency, submitting yields the plain success page, and its hint stays
        // hidden.
        assertEquals("俱乐部申请成功", text(done, R.id.success_text));
        assertEquals(View.GONE, done.findViewById(R.id.hint_text).getVisibility());
        ClubArea.Club club = clubNamed(me, "老版新球会");
        assertNotNull(club);
        // The success page is given the new club's id as the string extra "clubid", matching the
        // id the server assigned.
        assertEquals(String.valueOf(club.id), done.getIntent().getStringExtra("clubid"));
        assertEquals("湖北-武汉-洪山", club.address);
    }

    @Test
    public void withoutAnAgencyTheOldCreateScreenAppliesThenTheHomeShowsTheCheckingPage() {
        // This user has no agency, so the create screen also asks for the agency's address,
        // contact name and phone, and submitting files an agency application.
        Accounts.User me = signIn("申请用户");
        ClubHomeActivity home = start(ClubHomeActivity.class);
        CreateClubActivity create = openCreate(home, "申请中球会");
        type(create, R.id.createClubAddress, "洪山路1号");
        type(create, R.id.createClubName, "李四");
        type(create, R.id.createClubPhone, "13812345678");
        create.findViewById(R.id.btn_submit).performClick();
        ApplySuccessActivity submitted = follow(create, ApplySuccessActivity.class);
        assertEquals(View.VISIBLE, submitted.findViewById(R.id.hint_text).getVisibility());
        AgencyArea.Agency agency = StandInTestRunner.server().area(AgencyArea.class).agency(me.id);
        // The agency stays pending, yet the club is already created on the server.
        assertEquals(AgencyArea.PENDING, agency.status);
        assertNotNull(clubNamed(me, "申请中球会"));
        // While the agency is under review, the same create button leads to the checking page
        // rather than the create screen.
        home.findViewById(R.id.btn_create_club).performClick();     // under review: the checking page
        ApplyCheckingActivity checking = follow(home, ApplyCheckingActivity.class);
        assertEquals("客服热线", text(checking, R.id.tv_function));
    }

    @Test
    public void oldListsShowMyClubsAndApproveAJoinRequest() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("申请球友");
        club(me, "老版甲球会");
        ClubArea.Club club = club(me, "老版乙球会");
        for (int i = 0; i < 49; i++) club(me, "老版球会" + i);   // 51 clubs: a page of 50 and one more
        clubs().requestJoin(club.id, friend.id, Map.of("content", "想加入"));
        ClubHomeActivity home = start(ClubHomeActivity.class);
        home.findViewById(R.id.club_more).performClick();
        MyClubActivity mine = follow(home, MyClubActivity.class);
        ListView clubs = mine.findViewById(R.id.club_listview);
        await("my first 50 clubs", () -> clubs.getAdapter() != null && clubs.getAdapter().getCount() == 50);
        // The last row of the first page is selected, then a drag is dispatched to the list
        // itself: a down at the centre, ten moves each 20 px higher 20 ms apart, and an up 200 px
        // above the start after a second.
        clubs.setSelection(49);
        long t = SystemClock.uptimeMillis();   // a finger pulls the end of the list up: the next page loads
        float x = clubs.getWidth() / 2f, y = clubs.getHeight() / 2f;
        clubs.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) clubs.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        clubs.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 200, 0));
        // The second page holds the one club left over, giving 50 + 1 = 51 rows.
        await("all my clubs", () -> clubs.getAdapter().getCount() == 51);
        home.findViewById(R.id.iv_message).performClick();
        ApplyMessage requests = follow(home, ApplyMessage.class);
        ListView list = requests.findViewById(R.id.listview);
        await("the request", () -> list.getAdapter().getCount() == 1);
        // The row is built from the adapter so its text and buttons can be used without relying on
        // the list having laid out its children.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(rowText(row, R.id.apply_club_name).contains("老版乙球会"));
        row.findViewById(R.id.btn_agree).performClick();
        await("the friend joined", () -> club.members.containsKey(friend.id));
        // The row is built again after agreeing, so the text reflects the adapter's updated data.
        await("the row shows it", () -> rowText(list.getAdapter().getView(0, null, list), R.id.tv_message).equals("已同意"));
    }

    @Test
    public void theOldHomeDropsTheLastRaceDeleted() {
        Accounts.User me = organiser();
        ClubArea.Event event = clubs().newEvent(club(me, "老版删赛球会").id, "老版夜场", "", "1", "1", "0");
        ClubHomeActivity home = start(ClubHomeActivity.class);
        ListView races = home.findViewById(R.id.listview_club_race);
        await("the race", () -> races.getAdapter().getCount() == 1);
        // The long-click listener is called directly, and confirm() accepts the delete dialog;
        // both the server event and the list row must then be gone.
        races.getOnItemLongClickListener().onItemLongClick(races, null, 0, 0);
        confirm();
        await("the race gone", () -> clubs().event(event.id) == null);
        await("no race listed", () -> races.getAdapter().getCount() == 0);
    }

    @Test
    public void refuseAJoinRequestFromTheOldRequestDetail() {
        Accounts.User me = organiser();
        Accounts.User friend = newUser("被拒球友");
        ClubArea.Club club = club(me, "老版丙球会");
        // The apply record is kept so its status and opinion can be checked after the refusal.
        ClubArea.Apply apply = clubs().requestJoin(club.id, friend.id, Map.of("content", "周末有空"));
        ApplyMessage requests = start(ApplyMessage.class);
        ListView list = requests.findViewById(R.id.listview);
        await("the request", () -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        BallFriendApplyActivity detail = follow(requests, BallFriendApplyActivity.class);
        assertEquals("周末有空", text(detail, R.id.tv_content));
        detail.findViewById(R.id.btn_refuse).performClick();
        RefuseActivity refuse = follow(detail, RefuseActivity.class);
        type(refuse, R.id.contentEdit, "名额已满");
        refuse.findViewById(R.id.title_right_layout).performClick();
        // The refusal text typed on the refuse screen must be stored as the apply's opinion, and
        // the friend must not become a member.
        await("the refusal", () -> apply.status == 2);
        assertEquals("名额已满", apply.opinion);
        assertTrue(!club.members.containsKey(friend.id));
    }

    @Test
    public void aFailedLoadOfTheRequestsStopsTheSpinner() {
        organiser();
        // With the club host down the load fails and shows the network toast, and the refresh
        // layout must then be back to IDLE rather than stuck refreshing.
        withClubHostDown(() -> {
            ApplyMessage requests = start(ApplyMessage.class);
            awaitToast("网络连接异常");
            BGARefreshLayout refresh = requests.findViewById(R.id.refreshlayout);
            assertEquals(BGARefreshLayout.RefreshStatus.IDLE, refresh.getCurrentRefreshStatus());
        });
    }

    /**
     * Casts the found view to TextView, so it fails with a ClassCastException if the id names
     * another kind of view.
     */
    private static String rowText(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theOldMemberListLetsGoOfItsRepliesWhenClosed() {
        Accounts.User me = organiser();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JLBMemberActivity.class)
                .putExtra("type", "club").putExtra("clubid", String.valueOf(club(me, "老版球会").id));
        // The activity is taken through its whole lifecycle to destroy, after which no receiver
        // may remain registered for the NT_JLB_MEMBER action.
        Robolectric.buildActivity(JLBMemberActivity.class, open).setup().pause().stop().destroy();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent(NetTask.NT_JLB_MEMBER)).isEmpty());
    }
}
