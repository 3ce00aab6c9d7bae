package com.bradador.badminton.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.model.GradePersonListResponse;
import com.bradador.badminton.view.MyGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.Collections;

/** The grading list's adapter: a list reload shows its rows in the grid. */
@RunWith(StandInTestRunner.class)
public class GradePersonAdapterTest {

    @Test
    public void aListReloadShowsTheRowsInTheGridAndExpandsIt() {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        MyGridView grid = new MyGridView(screen);
        TextView label = new TextView(screen);
        GradePersonAdapter adapter = new GradePersonAdapter(screen, grid, label);
        GradePersonListResponse.DetailBean row = new GradePersonListResponse.DetailBean();
        row.setLineNo(3);
        row.setSelfPoint("8.5");
        GradePersonListResponse reply = new GradePersonListResponse();
        reply.setDetail(Collections.singletonList(row));
        adapter.handler.obtainMessage(41, reply).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(adapter, grid.getAdapter());
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("收起", label.getText().toString());
    }
}
