package com.bradador.badminton.activity.JFP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.bradador.badminton.Finger;
import com.bradador.min.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.time.Duration;

/**
 * Connecting the Bluetooth electronic scoreboard (ScoreBoardListActivity on BadmintonSDK), on Robolectric's
 * Bluetooth stand-in: a scoreboard found by the scan is listed, and tapping it connects it for the panels.
 */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class ScoreBoardListActivityTest {

    @Test
    public void scannedScoreboardIsListedAndConnects() {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        shadowOf(adapter).setEnabled(true);
        ScoreBoardListActivity.bluetoothDevice = null;
        try {
            ScoreBoardListActivity a = Robolectric.buildActivity(ScoreBoardListActivity.class).setup().get();
            BluetoothDevice board = adapter.getRemoteDevice("00:11:22:33:44:55");
            shadowOf(board).setName("FSY-01");
            BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
            shadowOf(other).setName("Headset");
            // the scan started on opening reports a headset and the scoreboard (twice)
            java.util.Set<ScanCallback> scans = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
            assertEquals(1, scans.size());
            for (ScanCallback scan : scans) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(other, null, -50, 0));
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(board, null, -40, 0));
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(board, null, -41, 0));
            }
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = a.findViewById(R.id.listview);
            assertEquals("only the scoreboard, once", 1, list.getAdapter().getCount());

            list.performItemClick(list, 0, 0);
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            BluetoothGatt gatt = shadowOf(board).getBluetoothGatts().get(0);
            shadowOf(gatt).notifyConnection(board.getAddress());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertSame(board, ScoreBoardListActivity.bluetoothDevice);
        } finally {
            ScoreBoardListActivity.bluetoothDevice = null;
        }
    }

    @Test
    public void withoutBluetoothTheScreenOpensAndGoesBack() {
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ActivityController<ScoreBoardListActivity> screen = Robolectric.buildActivity(ScoreBoardListActivity.class).setup();
        Finger.tap(screen.get().getWindow().getDecorView(), "返回");
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }
}
