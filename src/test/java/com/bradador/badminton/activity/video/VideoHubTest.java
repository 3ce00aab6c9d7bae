/*
 * Tests of the video hub's pager. The routine tab lists races that have lane video, a race leads
 * to its lane cameras, and a lane's record button opens the gallery for that item. A second test
 * rebuilds the hub while the routine tab is current and expects the race list to load again. Both
 * tests sign in through the shared events helpers, and the first also grants the camera, storage
 * and audio permissions before the hub starts.
 */
package com.bradador.badminton.activity.video;

import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.shows;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.constants.BundleKey;
import com.bradador.badminton.constants.VideoGameType;
import com.bradador.min.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The video hub (home tile 视频): routine races with lane video, their lane cameras, and a lane's recorder screen. */
@RunWith(StandInTestRunner.class)
public class VideoHubTest {

    @Test
    public void hubRaceOpensItsLaneCameras() {
        signIn();
        // The permissions are granted before the hub starts, so none of the screens opened from it
        // in this test meet a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        VideoBigGameActivity hub = start(VideoBigGameActivity.class);
        ViewPager pager = hub.findViewById(R.id.viewPager);
        // The hub has three tabs, and the routine races are on the tab at index 1.
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        await("the routine races with lane video", () -> shows(hub, "武术套路锦标赛"));
        // The race list is read from the view of the fragment that the adapter returns for page 1.
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        ListView races = page.findViewById(R.id.listView);
        // A row view is built from the adapter for position 0 and passed with the click, so the
        // listener receives a real row, as it would from a tap.
        races.performItemClick(races.getAdapter().getView(0, null, races), 0, 0);
        VideoGameListActivity cameras = follow(hub, VideoGameListActivity.class);
        // The race list must open the cameras screen with the ART game type in its extras.
        assertEquals(VideoGameType.ART, cameras.getIntent().getSerializableExtra(BundleKey.VIDEO_GAME_TYPE.getValue()));
        await("the lane cameras", () -> shows(cameras, "男子长拳"));
        ExpandableListView list = cameras.findViewById(R.id.expandableListView);
        // Group 0 is expanded first, and its first lane row is then built straight from the
        // adapter, so no layout pass is needed.
        list.expandGroup(0);
        View lane = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
        assertEquals("1道", ((android.widget.TextView) lane.findViewById(R.id.title_text)).getText().toString());
        // The lane's record button must open the gallery and carry the item name through to it.
        lane.findViewById(R.id.btn_record_video).performClick();
        VideoGalleryActivity gallery = follow(cameras, VideoGalleryActivity.class);
        assertEquals("男子长拳", gallery.getIntent().getStringExtra(BundleKey.ITEM_NAME.getValue()));
    }

    /** The hub is turned (recreated by the system) while the routine tab is shown: its races still load. */
    @Test
    public void hubTurnedOnTheRoutineTabStillListsItsRaces() {
        signIn();
        // setup() takes the activity through create, start and resume. recreate() below destroys
        // it and builds a new instance, as a rotation would, and turned is that new instance.
        org.robolectric.android.controller.ActivityController<VideoBigGameActivity> controller =
                org.robolectric.Robolectric.buildActivity(VideoBigGameActivity.class).setup();
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        VideoBigGameActivity turned = controller.recreate().get();
        await("the routine races with lane video", () -> shows(turned, "武术套路锦标赛"));
    }
}
