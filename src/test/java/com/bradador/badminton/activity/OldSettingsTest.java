package com.bradador.badminton.activity;

import static com.bradador.badminton.activity.CoreTesting.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.bradador.badminton.StandInTestRunner;
import com.bradador.badminton.utils.SharedPreUtils;
import com.bradador.min.R;
import com.bradador.standin.Accounts;
import com.bradador.standin.HtPushArea;
import com.bradador.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The settings: SetupActivity's rows (its sign-out is in CoreRulesTest), SettingCenterActivity's rows and board rotation. */
@RunWith(StandInTestRunner.class)
public class OldSettingsTest {
    private final StandInServer server = CoreTesting.server();

    @Test
    public void theOldSettingsSaveProfileFieldsKeepTheMessageModeOfferUpdatesAndOpenAbout() throws Exception {
        Accounts.User me = signedIn("abc123");
        me.age = "28";
        me.address = "北京";
        JSONObject content = new JSONObject().put("age", "28").put("height", "175").put("weight", "70")
                .put("phone", me.phone).put("address", "北京").put("facetype", "0").put("facepic", "list_jfp_icon_man");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SetupActivity.class)
                .putExtra("content", content.toString());
        SetupActivity setup = start(SetupActivity.class, open);
        TextView age = setup.findViewById(R.id.tv_age);
        assertEquals("28", age.getText().toString());

        // age and address: typed in a dialog, saved on the server, shown at once
        click(setup, R.id.btnAge);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.info)).setText("30");
        confirmDialog();
        await("age saved", () -> "30".equals(me.age));
        assertEquals("30", age.getText().toString());
        click(setup, R.id.setup_address);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.address)).setText("上海市徐汇区");
        confirmDialog();
        await("address saved", () -> "上海市徐汇区".equals(me.address));
        assertEquals("上海市徐汇区", ((TextView) setup.findViewById(R.id.item_address)).getText().toString());
        awaitIon(setup);

        // the message switch is stored and shown again the next time
        Switch mode = setup.findViewById(R.id.switch_mode);
        assertTrue(!mode.isChecked());
        mode.performClick();
        assertEquals("on", SharedPreUtils.getInstance().getMsgMode());
        assertTrue(((Switch) start(SetupActivity.class, open).findViewById(R.id.switch_mode)).isChecked());

        // on Wi-Fi, "update" asks the update server and offers the newer build
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        HtPushArea push = server.area(HtPushArea.class);
        HtPushArea.Release next = new HtPushArea.Release(app.getPackageName(), 689, "3.0.11", "修复问题",
                server.baseUrl() + "/app/badminton.apk", 20480, "", false);
        push.addRelease(next);
        try {
            click(setup, R.id.setup_appupdate);
            await("update offer", () -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing()
                        && "发现新版本 3.0.11".equals(String.valueOf(shadowOf(d).getTitle()));
            });
        } finally {
            push.removeRelease(next);
        }

        // "about" opens the change log in the web page
        click(setup, R.id.setup_about);
        Intent about = nextStarted(setup);
        assertEquals(WebBrowerActivity.class.getName(), about.getComponent().getClassName());
        assertTrue(about.getStringExtra("url"), about.getStringExtra("url").endsWith("/change.txt"));
    }

    @Test
    public void theSettingsRowsAreLabelledAndTheBoardRotationPickIsStored() throws Exception {
        signedIn("abc123");
        SettingCenterActivity settings = start(SettingCenterActivity.class);
        assertEquals("重置交易密码", ((TextView) ((android.view.ViewGroup) settings.findViewById(R.id.reset_deal_pw_layout))
                .getChildAt(0)).getText().toString());
        android.widget.Spinner rotation = settings.findViewById(R.id.score_board_rotation_spinner);
        assertEquals(4, rotation.getCount());
        rotation.setSelection(2);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(2, SharedPreUtils.getInstance().getScoreBoardRotation());
        android.widget.Spinner again = start(SettingCenterActivity.class).findViewById(R.id.score_board_rotation_spinner);
        assertEquals("竖屏", again.getSelectedItem().toString());
    }
}
