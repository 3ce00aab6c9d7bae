package com.bradador.badminton.activity.Training;

import static com.bradador.badminton.activity.wushu.EventsTesting.area;
import static com.bradador.badminton.activity.wushu.EventsTesting.await;
import static com.bradador.badminton.activity.wushu.EventsTesting.click;
import static com.bradador.badminton.activity.wushu.EventsTesting.follow;
import static com.bradador.badminton.activity.wushu.EventsTesting.shows;
import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.activity.venues.VenuesMainActivity;
import com.bradador.min.R;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.List;

/** Courses (home tile 场馆 → 培训): today's course, its lessons, the coach finishing one, students signing in. */
@RunWith(StandInTestRunner.class)
public class CoursesTest {

    /**
     * Measures exactly 1080 wide and at most 4000 high, then places the view there, so that
     * adapter rows become child views that getChildAt can reach.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 4000);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the string, or null
     * when the tree has none. It finds dialog buttons by their text.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void coachRunsTodaysCourse() {
        signIn();
        // The first course the area schedules for today, whose id must match the trainid extra
        // after the tap.
        String train = area().trainsOn(LocalDate.now()).get(0);
        List<String> lessons = area().lessonsOf(train);
        VenuesMainActivity venues = start(VenuesMainActivity.class);
        click(venues.findViewById(R.id.train_layout));
        await("today's course", () -> shows(venues, "青少年羽毛球班 第1期"));
        ListView courses = venues.findViewById(R.id.train_listview);
        layout(courses);
        // Taps the first row, which the await above ensures holds today's course.
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        CourseDetailActivity detail = follow(venues, CourseDetailActivity.class);
        assertEquals(train, detail.getIntent().getStringExtra("trainid"));
        await("the lessons", () -> shows(detail, "第1课"));
        ListView lessonList = detail.findViewById(R.id.train_course_detail_listview);
        layout(lessonList);
        // The expected text is built from LocalDate.now(), so it matches only when the lesson
        // times are dated today.
        assertTrue(shows(lessonList, "培训时间： " + LocalDate.now() + " 11:00 - 12:00"));   // the second lesson

        // the coach finishes the first lesson
        lessonList.getChildAt(0).findViewById(R.id.btn_course_finish).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The dialog has no id to look up, so its confirm view is found by the text 确认.
        withText(confirm.getWindow().getDecorView(), "确认").performClick();
        // Success is checked on the area itself rather than on screen, so the request must have
        // reached the server.
        await("the lesson finished", () -> area().lessonFinished(lessons.get(0)));

        // and signs the students in to it (all are ticked until signed in)
        lessonList.getChildAt(0).findViewById(R.id.btn_member_sign_in).performClick();
        StudentSignInActivity signIn = follow(detail, StudentSignInActivity.class);
        await("the students", () -> shows(signIn, "小明"));
        GridView grid = signIn.findViewById(R.id.student_sign_in_gridview);
        layout(grid);
        assertTrue(((CheckBox) grid.getChildAt(0).findViewById(R.id.sign_in_checkbox)).isChecked());
        signIn.findViewById(R.id.btn_sure_sign_in).performClick();
        // Waits for three sign-ins, then compares them as a set with every student of the course,
        // so none is missing or extra.
        await("the sign-in", () -> area().signedIn(lessons.get(0)).size() == 3);
        assertEquals(new HashSet<>(area().studentsOf(train)), area().signedIn(lessons.get(0)));

        // the same lesson again: the signed-in students start unticked
        StudentSignInActivity again = start(StudentSignInActivity.class, signIn.getIntent());
        await("the students again", () -> shows(again, "小明"));
        GridView grid2 = again.findViewById(R.id.student_sign_in_gridview);
        layout(grid2);
        assertTrue(!((CheckBox) grid2.getChildAt(0).findViewById(R.id.sign_in_checkbox)).isChecked());
    }

    @Test
    public void aLessonTheServerRefusesToFinishShowsTheRefusalNotSuccess() {
        signIn();
        // A separate course thirty days ahead keeps this refusal apart from today's course, which
        // the other tests use.
        String train = area().addTrain("结课被拒班", LocalDate.now().plusDays(30), "77", "王教练");
        android.content.Intent intent = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                CourseDetailActivity.class).putExtra("trainid", train);
        CourseDetailActivity detail = start(CourseDetailActivity.class, intent);
        await("the lessons", () -> shows(detail, "第1课"));
        ListView lessonList = detail.findViewById(R.id.train_course_detail_listview);
        layout(lessonList);
        // the row names another coach than the lesson's, so the server refuses the finish
        ((com.bradador.badminton.model.CourseInfoResp.DataBean) lessonList.getAdapter().getItem(0)).setCoach_id("0");
        lessonList.getChildAt(0).findViewById(R.id.btn_course_finish).performClick();
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        // String.valueOf turns a missing toast into the text "null", which never matches, so the
        // wait simply goes on.
        await("the refusal", () -> "不是本课教练".equals(String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        // The lesson must remain unfinished on the server after the refusal.
        assertTrue(!area().lessonFinished(area().lessonsOf(train).get(0)));
    }

    /**
     * Finds a pager page by its text rather than its index, since child order need not follow page
     * position.
     */
    private static View pageShowing(ViewPager pager, String text) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (shows(pager.getChildAt(i), text)) return pager.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theFourDayTabsEachListTheirDaysCourses() {
        signIn();
        // The course three days out belongs to the fourth tab, index 3.
        String later = area().trainsOn(LocalDate.now().plusDays(3)).get(0);
        VenuesMainActivity venues = start(VenuesMainActivity.class);
        click(venues.findViewById(R.id.train_layout));
        await("today's course", () -> shows(venues, "青少年羽毛球班 第1期"));
        TabLayout tabs = venues.findViewById(R.id.fragment_traning_tablayout);
        assertEquals(4, tabs.getTabCount());
        // Only the end of the tab text after the line break is checked.
        assertTrue(tabs.getTabAt(3).getText().toString().endsWith("\n三天后"));
        tabs.getTabAt(3).select();
        ViewPager pager = venues.findViewById(R.id.fragment_training_viewpager);
        // Waits for a page holding the fourth day's course, since it may load only after the tab
        // is selected.
        await("the fourth day's course", () -> pageShowing(pager, "青少年羽毛球班 第4期") != null);
        View fourth = pageShowing(pager, "青少年羽毛球班 第4期");
        assertEquals(3, pager.getCurrentItem());
        ListView courses = fourth.findViewById(R.id.train_listview);
        layout(courses);
        // That day's page lists exactly one course.
        assertEquals(1, courses.getAdapter().getCount());
        courses.performItemClick(courses.getChildAt(0), 0, 0);
        CourseDetailActivity detail = follow(venues, CourseDetailActivity.class);
        // The tapped course's id must be the area's course for three days ahead.
        assertEquals(later, detail.getIntent().getStringExtra("trainid"));
        await("its lessons", () -> shows(detail, "第1课"));
    }
}
