/*
 * Checks the screen where an organiser picks which member fields are required. It starts with a
 * choice passed as JSON, the organiser flips two boxes and confirms, and the test reads the JSON
 * handed back as the screen's result. A second start with no choice shows that the flipped boxes
 * were kept.
 */
package com.bradador.badminton.activity.BS;

import static com.bradador.badminton.activity.wushu.EventsTesting.signIn;
import static com.bradador.badminton.activity.wushu.EventsTesting.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.min.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The member-info fields a club asks for: the boxes come from the given choice, and the choice is kept. */
@RunWith(StandInTestRunner.class)
public class CheckInfoTest {

    private static boolean checked(CheckInfoActivity screen, int id) {
        return ((CheckBox) screen.findViewById(id)).isChecked();
    }

    @Test
    public void organiserChoosesTheRequiredFields() throws Exception {
        signIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CheckInfoActivity.class);
        // Only birthday is marked required; mail is present but not required, so its box starts
        // unchecked.
        intent.putExtra("check_info", "{\"birthday\":{\"is_required\":\"1\"},\"mail\":{\"is_required\":\"0\"}}");
        CheckInfoActivity screen = start(CheckInfoActivity.class, intent);
        assertTrue(checked(screen, R.id.checkbox_birth));
        assertFalse(checked(screen, R.id.checkbox_email));
        ((CheckBox) screen.findViewById(R.id.checkbox_email)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.checkbox_birth)).setChecked(false);
        // The tv_function click confirms the choice and finishes the screen with result code 3.
        screen.findViewById(R.id.tv_function).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(3, shadowOf(screen).getResultCode());
        JSONObject json = new JSONObject(shadowOf(screen).getResultIntent().getStringExtra("json"));
        // name and remark come back as required "1" and "0" although the input named neither, so
        // the returned JSON holds fields beyond those passed in. Birthday, now unchecked, is left
        // out, and mail carries its display name.
        assertEquals("1", json.getJSONObject("name").getString("is_required"));
        assertEquals("0", json.getJSONObject("remark").getString("is_required"));
        assertEquals("邮箱", json.getJSONObject("mail").getString("name"));
        assertFalse(json.has("birthday"));

        // Started without the check_info extra, the screen shows the choice confirmed last time.
        CheckInfoActivity again = start(CheckInfoActivity.class);
        assertTrue(checked(again, R.id.checkbox_email));
        assertFalse(checked(again, R.id.checkbox_birth));
    }
}
