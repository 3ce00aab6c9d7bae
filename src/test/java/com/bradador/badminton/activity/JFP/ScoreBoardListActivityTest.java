/*
 * Drives ScoreBoardListActivity and BadmintonSDK against Robolectric's shadowed Bluetooth adapter,
 * LE scanner and GATT objects, feeding scan results, connection notices and write statuses in by
 * hand. The first test fires results into the one scan callback the opened screen registered,
 * counts the listed rows, then confirms the dialog and completes the GATT connection. The second
 * offers a writable characteristic, makes writes fail as busy and then succeed, and waits for the
 * expected bytes. The third turns Bluetooth support off. The static
 * ScoreBoardListActivity.bluetoothDevice outlives a test, so the first test clears it before and
 * after.
 */
package com.bradador.badminton.activity.JFP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListView;

import com.bradador.badminton.Finger;
import com.bradador.badminton.TestIsolation;
import com.bradador.min.R;
import com.melralio.badminton.sdk.BadmintonSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothAdapter;

import java.time.Duration;
import java.util.UUID;

/**
 * Connecting the Bluetooth electronic scoreboard (ScoreBoardListActivity on BadmintonSDK), on Robolectric's
 * Bluetooth stand-in: a scoreboard found by the scan is listed, and tapping it connects it for the panels; a score
 * the busy scoreboard refuses is sent on a later run.
 */
@RunWith(com.bradador.badminton.StandInTestRunner.class)
public class ScoreBoardListActivityTest {

    @Test
    public void scannedScoreboardIsListedAndConnects() {
        Context app = RuntimeEnvironment.getApplication();
        BluetoothAdapter adapter = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        // Set before the activity is built, so the screen finds Bluetooth on when setup() opens
        // it.
        shadowOf(adapter).setEnabled(true);
        // Cleared so that a device left over from another test cannot make the final assertSame
        // pass without this run's connection.
        ScoreBoardListActivity.bluetoothDevice = null;
        try {
            ScoreBoardListActivity a = Robolectric.buildActivity(ScoreBoardListActivity.class).setup().get();
            BluetoothDevice board = adapter.getRemoteDevice("00:11:22:33:44:55");
            shadowOf(board).setName("FSY-01");
            BluetoothDevice other = adapter.getRemoteDevice("00:11:22:33:44:66");
            shadowOf(other).setName("Headset");
            // the scan started on opening reports a headset and the scoreboard (twice)
            java.util.Set<ScanCallback> scans = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks();
            // Exactly one callback shows the screen started a single scan on opening, and the loop
            // then feeds every result to it.
            assertEquals(1, scans.size());
            for (ScanCallback scan : scans) {
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(other, null, -50, 0));
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(board, null, -40, 0));
                // The scoreboard reported a second time with a different signal strength checks
                // that a repeat does not add a second row.
                scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(board, null, -41, 0));
            }
            // Idling the main looper runs whatever the callbacks posted, so the list adapter is
            // updated before its rows are counted.
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = a.findViewById(R.id.listview);
            assertEquals("only the scoreboard, once", 1, list.getAdapter().getCount());

            // Tapping row 0 opens a confirmation dialog, and its positive button starts the
            // connection attempt.
            list.performItemClick(list, 0, 0);
            AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // The connect attempt leaves a BluetoothGatt on the shadow device, and
            // notifyConnection reports it as connected to the callback that was registered with
            // it.
            BluetoothGatt gatt = shadowOf(board).getBluetoothGatts().get(0);
            shadowOf(gatt).notifyConnection(board.getAddress());
            // idleFor advances the looper clock by 500 ms, so any step posted with a delay up to
            // that long runs before bluetoothDevice is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            assertSame(board, ScoreBoardListActivity.bluetoothDevice);
        } finally {
            // Reset in finally so that a failed assertion does not leak the connected device into
            // later tests.
            ScoreBoardListActivity.bluetoothDevice = null;
        }
    }

    @Test
    public void aScoreTheBusyScoreboardRefusesIsSentAtTheNextRun() throws Exception {
        BluetoothManager manager = (BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothDevice board = manager.getAdapter().getRemoteDevice("00:11:22:33:44:77");
        // The same SDK instance connects and then sends the score, so the write goes through this
        // board's GATT.
        BadmintonSDK sdk = BadmintonSDK.getInstance();
        sdk.connect(board);
        BluetoothGatt gatt = shadowOf(board).getBluetoothGatts().get(0);
        BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is added before notifyConnection, so it is already present when the
        // connection is reported.
        shadowOf(gatt).addDiscoverableService(service);
        // the scoreboard is still busy with the read that follows the previous write
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.ERROR_GATT_WRITE_REQUEST_BUSY);
        shadowOf(gatt).notifyConnection(board.getAddress());
        // The board is also listed among the manager's connected GATT_SERVER devices.
        shadowOf(manager).addDevice(BluetoothProfile.GATT_SERVER, BluetoothProfile.STATE_CONNECTED, board);
        sdk.synScoring(true, 12, 9, 1, 0, 1, 2);
        // The 300 ms sleep lets the first attempt meet the busy result before writes may succeed,
        // so the score must arrive on a later attempt rather than be dropped.
        Thread.sleep(300);
        shadowOf(gatt).setWriteCharacteristicResult(BluetoothStatusCodes.SUCCESS);
        // Waits, with a limit of 5000, until the latest bytes written to the GATT equal the
        // expected string's bytes, so only the eventual successful write counts.
        TestIsolation.await("the score on the scoreboard", 5000, Duration.ZERO,
                () -> java.util.Arrays.equals("Sa050120090100120000".getBytes(), shadowOf(gatt).getLatestWrittenBytes()));
    }

    @Test
    public void withoutBluetoothTheScreenOpensAndGoesBack() {
        // With the adapter reported as unsupported, the screen must still open through setup()
        // without failing.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        ActivityController<ScoreBoardListActivity> screen = Robolectric.buildActivity(ScoreBoardListActivity.class).setup();
        // Taps the control labelled 返回 in the window, and finishing then shows that going back
        // works without Bluetooth.
        Finger.tap(screen.get().getWindow().getDecorView(), "返回");
        assertTrue(screen.get().isFinishing());
        // The controller is taken through pause, stop and destroy, so teardown also runs without
        // Bluetooth.
        screen.pause().stop().destroy();
    }
}
