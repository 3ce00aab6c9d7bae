package com.bradador.badminton;

import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A finger on the screen: a tap lands where a shown word stands and goes through the window as a device's would. */
public final class Finger {

    private Finger() {
    }

    /** Taps the middle of the shown word in the window whose root is given (an activity's or dialog's decor view). */
    public static void tap(View root, String word) {
        shadowOf(Looper.getMainLooper()).idle();
        View target = find(root, word);
        assertNotNull("no shown word " + word, target);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Where the view stands in its window. */
    public static Rect rect(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** The view scrolled into the window as focus scrolls a form; it stands there whole, with a height. */
    public static View reach(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        assertTrue(v.getHeight() > 0 && rect(v.getRootView()).contains(rect(v)));
        return v;
    }

    private static View find(View view, String word) {
        if (!view.isShown()) return null;
        if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), word);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A stop near the top loads nothing; a stop on the last of the shown rows loads the next page, so the count becomes after. */
    public static void nextPageOnlyAtTheEnd(ListView list, int shown, int after) {
        pullUp(list);   // a short scroll near the top that comes to rest there
        TestIsolation.settle();
        assertEquals(shown, list.getAdapter().getCount());
        list.setSelection(shown - 1);
        pullUp(list);   // at the end of the list: the next page loads
        TestIsolation.await("the next page", 20000, java.time.Duration.ZERO, () -> list.getAdapter().getCount() == after);
    }

    /** A finger pulls the list up by 200 px and lets go, so its scroll comes to rest. */
    private static void pullUp(ListView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y - 20 * i, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y - 200, 0));
    }
}
