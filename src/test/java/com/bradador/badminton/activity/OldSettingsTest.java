/*
 * Opens SettingCenterActivity for a signed-in user, checks the label of the trade-password reset
 * row, and checks that the board rotation spinner's pick is stored in SharedPreUtils and shown
 * again by a newly started settings screen.
 */
package com.bradador.badminton.activity;

import static com.bradador.badminton.activity.CoreTesting.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The settings: SettingCenterActivity's rows and board rotation. */
@RunWith(StandInTestRunner.class)
public class OldSettingsTest {
    private final StandInServer server = CoreTesting.server();

    @Test
    public void theSettingsRowsAreLabelledAndTheBoardRotationPickIsStored() throws Exception {
        signedIn("abc123");
        SettingCenterActivity settings = start(SettingCenterActivity.class);
        // The label is taken as the first child of the row's layout, so this cast chain depends on
        // that child order.
        assertEquals("重置交易密码", ((TextView) ((android.view.ViewGroup) settings.findViewById(R.id.reset_deal_pw_layout))
                .getChildAt(0)).getText().toString());
        android.widget.Spinner rotation = settings.findViewById(R.id.score_board_rotation_spinner);
        assertEquals(4, rotation.getCount());
        // Selecting position 2 and then idling runs the spinner's selection handling, after which
        // 2 must be the stored rotation.
        rotation.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, SharedPreUtils.getInstance().getScoreBoardRotation());
        // A second settings screen reads the stored value back, and position 2 must show as 竖屏.
        android.widget.Spinner again = start(SettingCenterActivity.class).findViewById(R.id.score_board_rotation_spinner);
        assertEquals("竖屏", again.getSelectedItem().toString());
    }
}
