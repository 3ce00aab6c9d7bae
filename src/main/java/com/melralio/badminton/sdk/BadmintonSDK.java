/*
 * Wraps Android Bluetooth LE for a scoreboard: it scans for devices whose names match a fixed
 * pattern, connects to one of them over GATT, and writes text messages to one characteristic.
 * Callers must call init(Context) once and then getInstance(), which looks up the Bluetooth
 * services and, on its first call, starts two scheduled tasks. synScoring only queues a score
 * message; a 100 ms task sends the queue in order, and a 10 s task sends a status heartbeat when
 * no queued message went out since its last run. Scan, connection, write and receive events are
 * passed through the internal callback to every registered listener.
 */
package com.melralio.badminton.sdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.melralio.badminton.sdk.exception.InitException;
import com.melralio.badminton.sdk.protocol.Protocol;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BadmintonSDK {

    private static BadmintonSDK _this;

    private static String TAG = "BadmintonSDK";

    private BluetoothAdapter bluetoothAdapter = null;
    private BluetoothManager bluetoothManager = null;
    private BluetoothLeScanner mBluetoothLeScanner = null;
    private ScanCallback scanCallback = null;
    private Context mContext = null;
    private BluetoothAdapter.LeScanCallback leScanCallback = null;
    /**
     * Addresses already reported during the current scan, so each device reaches onScan once per
     * scan; only the keys matter, and startScan and stopScaner clear it.
     */
    private Map<String, Integer> devicePool = new HashMap<String, Integer>();
    /**
     * True while a scan is running; getAndSet keeps a second start or a second stop from reaching
     * the scanner.
     */
    private AtomicBoolean onScaning = new AtomicBoolean(false);
    private int messageId;
    private BluetoothGatt bluetoothGatt;
    /**
     * Head of the queue as last read by the poll task; it is only set on the scheduler thread.
     */
    private Protocol curMessage = null;
    /**
     * Set only when service discovery finds the data characteristic, and not reset on disconnect,
     * so writePort's connection-state check is what blocks writes after a link drops.
     */
    private BluetoothGattCharacteristic characteristic = null;
    /**
     * Writes go to the DATA_LINE_UUID characteristic inside the SERVICE_UUID service.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("0000FFB0-0000-1000-8000-00805f9b34fb");
    private static final UUID DATA_LINE_UUID = UUID.fromString("0000FFB2-0000-1000-8000-00805f9b34fb");
    /**
     * Outgoing score messages; with a fixed capacity of 65535, add in synScoring throws
     * IllegalStateException once it is full.
     */
    private Queue<Protocol> protocols = new ArrayBlockingQueue<Protocol>(65535);
    /**
     * Race state put into the heartbeat: 1 until the first synScoring call, then 2, and no shown
     * code sets it back.
     */
    private int raceState = 1;

    private List<BadmintonCallback> callbacks = new CopyOnWriteArrayList<BadmintonCallback>();

    /**
     * Fans each event out to every registered listener in registration order; the copy-on-write
     * list lets listeners register or unregister while an event is being delivered.
     */
    BadmintonCallback callback = new BadmintonCallback() {
        @Override
        public void onScan(BluetoothDevice bluetoothDevice) {
            if (callbacks != null && callbacks.size() > 0) {
                for (BadmintonCallback callback : callbacks) {
                    callback.onScan(bluetoothDevice);
                }
            }
        }

        @Override
        public void onConnected(BluetoothDevice bluetoolDevice) {
            if (callbacks != null && callbacks.size() > 0) {
                for (BadmintonCallback callback : callbacks) {
                    callback.onConnected(bluetoolDevice);
                }
            }
        }

        @Override
        public void onConnecting(BluetoothDevice bluetoolDevice) {
            if (callbacks != null && callbacks.size() > 0) {
                for (BadmintonCallback callback : callbacks) {
                    callback.onConnecting(bluetoolDevice);
                }
            }
        }

        @Override
        public void onDisconnected(BluetoothDevice bluetoolDevice) {
            if (callbacks != null && callbacks.size() > 0) {
                for (BadmintonCallback callback : callbacks) {
                    callback.onDisconnected(bluetoolDevice);
                }
            }
        }

        @Override
        public void onDisconnecting(BluetoothDevice bluetoolDevice) {
            if (callbacks != null && callbacks.size() > 0) {
                for (BadmintonCallback callback : callbacks) {
                    callback.onDisconnecting(bluetoolDevice);
                }
            }
        }

        @Override
        public void onWriting(BluetoothDevice bluetoolDevice) {
            if (callbacks != null && callbacks.size() > 0) {
                for (BadmintonCallback callback : callbacks) {
                    callback.onWriting(bluetoolDevice);
                }
            }
        }

        @Override
        public void onWrited(BluetoothDevice bluetoolDevice) {
            if (callbacks != null && callbacks.size() > 0) {
                for (BadmintonCallback callback : callbacks) {
                    callback.onWrited(bluetoolDevice);
                }
            }
        }

        @Override
        public void onReceive(BluetoothDevice bluetoolDevice, byte[] data) {
            if (callbacks != null && callbacks.size() > 0) {
                for (BadmintonCallback callback : callbacks) {
                    callback.onReceive(bluetoolDevice, data);
                }
            }
        }
    };

    /**
     * Device of the active GATT link, set on connecting or connected and cleared on a disconnect
     * of that same device or by doDisconnect.
     */
    private BluetoothDevice currentDevice = null;
    private BluetoothDevice mPreBluetoolDevice = null;

    /**
     * Set by the poll task when a queued message leaves the queue and read-and-cleared by the
     * heartbeat task, so one queued send suppresses the next heartbeat.
     */
    private AtomicBoolean hasMessage = new AtomicBoolean(false);
    /**
     * Two threads run the heartbeat and poll tasks, which share the GATT objects and the queue
     * with the caller's thread.
     */
    private ScheduledExecutorService scheduleExecutor = Executors.newScheduledThreadPool(2);
    /**
     * Makes sure the two tasks are scheduled once, even though getInstance runs init on every
     * call.
     */
    private AtomicBoolean tasksScheduled = new AtomicBoolean(false);


    private BadmintonSDK(Context context) {
        mContext = context;
    }

    /**
     * Re-runs init each time, so the manager, adapter and scanner are looked up again and an
     * InitException can surface here even after an earlier call succeeded.
     */
    public static BadmintonSDK getInstance() throws InitException {
        if (_this == null) {
            throw new InitException("Please call init first");
        }
        _this.init();
        return _this;
    }


    /**
     * Only the first call creates the instance; later calls, whatever Context they pass, leave it
     * unchanged.
     */
    public static void init(Context context) throws InitException {
        synchronized (BadmintonSDK.class) {
            if (_this == null) {
                _this = new BadmintonSDK(context);
            }
        }
    }


    /**
     * Throws InitException when the device offers no Bluetooth manager or adapter; the scanner is
     * only fetched above API 21, which matches the branch taken in startScan and stopScaner.
     */
    private void init() throws InitException {
        this.bluetoothManager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            throw new InitException("Not Found BlutoothManager Service");
        }
        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            throw new InitException("Not Found Blutooth Adapter Service");
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mBluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
        }

        // Heartbeat every 10 s. Before any scoring it sends "S201" plus sixteen zeros, and after
        // synScoring "S202" plus sixteen zeros. The write result is ignored, so a heartbeat that
        // fails is not retried.
        Runnable sendRunnable = new Runnable() {
            @Override
            public void run() {
                if (!hasMessage.getAndSet(false)) {
                    Protocol protocol = new Protocol(
                            nextMessageId(),
                            String.format(Locale.CHINESE, "S2%02d%016d", raceState, 0));
                    writePort(protocol.getMessage());
                }
            }
        };
        // Runs every 100 ms and sends at most one queued message per run, so queued messages go
        // out in order, about ten per second. A message the connected scoreboard refuses stays
        // first in the queue and is tried again on the next run; with no scoreboard connected it
        // is dropped.
        Runnable pollRunnable = new Runnable() {
            @Override
            public void run() {
                curMessage = protocols.peek();
                if (curMessage != null && (writePort(curMessage.getMessage()) || currentDevice == null)) {
                    protocols.poll();
                    hasMessage.set(true);
                }
            }
        };
        // First delay equals the period, so the first heartbeat goes out 10 s and the first poll
        // 100 ms after scheduling.
        if (tasksScheduled.compareAndSet(false, true)) {
            scheduleExecutor.scheduleAtFixedRate(sendRunnable, 10, 10, TimeUnit.SECONDS);
            scheduleExecutor.scheduleAtFixedRate(pollRunnable, 100, 100, TimeUnit.MILLISECONDS);
        }

    }

    /**
     * Returns true only when a GATT link to a connected device exists, the characteristic has been
     * discovered, and the platform accepts the write; onWriting fires before the write is
     * attempted. The string is encoded with the platform default charset.
     */
    private boolean writePort(String message) {
        boolean res = false;
        byte[] buf = message.getBytes();
        // check connection state
        if (bluetoothGatt != null &&
                bluetoothManager.getConnectionState(bluetoothGatt.getDevice(), BluetoothProfile.GATT_SERVER)
                        == BluetoothProfile.STATE_CONNECTED && characteristic != null) {
            characteristic.setValue(buf);
            callback.onWriting(bluetoothGatt.getDevice());
            res = bluetoothGatt.writeCharacteristic(characteristic);
        }
        return res;
    }

    /**
     * Synchronized because the heartbeat thread and the caller's thread both draw ids; ids start
     * at 0 and wrap to negative after Integer.MAX_VALUE.
     */
    private synchronized int nextMessageId() {
        return messageId++;
    }

    /**
     * Clears the device pool even when no scan was running, so a later scan reports every device
     * again.
     */
    private void stopScaner() {
        if (onScaning.getAndSet(false)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                if (scanCallback != null) {
                    mBluetoothLeScanner.stopScan(scanCallback);
                    scanCallback = null;
                }
            } else {
                if (leScanCallback != null) {
                    bluetoothAdapter.stopLeScan(leScanCallback);
                    leScanCallback = null;
                }
            }
        }
        devicePool.clear();
    }

    /**
     * Stops any running scan before starting, so a second call restarts the scan and reports
     * devices already seen again.
     */
    public void startScan() {
        Log.i(TAG, "start scan");
        devicePool.clear();
        stopScaner();
        if (!onScaning.getAndSet(true)) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                scanCallback = new ScanCallback() {
                    @Override
                    public void onScanResult(int callbackType, ScanResult result) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                            BluetoothDevice device = result.getDevice();
                            if (!devicePool.containsKey(device.getAddress())) {
                                String deviceName = device.getName();
                                if (deviceName != null && !"".equals(deviceName)) {
                                    // find() matches anywhere in the name and ignores case, so a
                                    // name like "my-fsy-board" is reported; devices with a null
                                    // name are skipped.
                                    Pattern p = Pattern.compile("BDE_WEIXIN|FEVER|FSY|发烧羽|QX",
                                            Pattern.CASE_INSENSITIVE);
                                    Matcher matcher = p.matcher(deviceName);
                                    if (matcher.find()) {
                                        callback.onScan(device);
                                        devicePool.put(device.getAddress(), 1);
                                    }
                                }
                            }
                        }
                    }
                };
                mBluetoothLeScanner.startScan(scanCallback);
            } else {
                leScanCallback = new BluetoothAdapter.LeScanCallback() {
                    public void onLeScan(final BluetoothDevice device, int RSSI, byte[] scanRecord) {
                        if (!devicePool.containsKey(device.getAddress())) {
                            String deviceName = device.getName();
                            if (deviceName != null && deviceName != "") {
                                Pattern p = Pattern.compile("BDE_WEIXIN|FEVER|FSY|发烧羽|QX",
                                        Pattern.CASE_INSENSITIVE);
                                Matcher matcher = p.matcher(deviceName);
                                if (matcher.find()) {
                                    callback.onScan(device);
                                    devicePool.put(device.getAddress(), 1);
                                }
                            }
                        }
                    }
                };
                bluetoothAdapter.startLeScan(leScanCallback);
            }
        }
    }

    public void stopScan() {
        Log.i(TAG, "stop scan");
        stopScaner();
    }

    /**
     * If the platform already reports this device as connected, only onConnected is fired and no
     * new GATT link is made; otherwise any other connected device is dropped first.
     */
    public void connect(BluetoothDevice device) {
        if (bluetoothManager.getConnectionState(device, BluetoothProfile.GATT_SERVER) == BluetoothProfile.STATE_CONNECTED) {
            this.callback.onConnected(device);
            return;
        }
        if (currentDevice != null) {
            if (!device.equals(currentDevice) && bluetoothManager.getConnectionState(currentDevice, BluetoothProfile.GATT_SERVER) == BluetoothProfile.STATE_CONNECTED) {
                doDisconnect();
            }
        }
        // An address that fails the platform check makes the call return with no link opened, even
        // if the previous device was already disconnected above.
        if (!BluetoothAdapter.checkBluetoothAddress(device.getAddress())) {
            return;
        }
        // Closing the old GATT object first leaves only one link for writePort and the callbacks
        // to use.
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
        }
        // autoConnect is false, so the platform makes a direct connection attempt rather than
        // waiting for the device to show up.
        bluetoothGatt = device.connectGatt(mContext, false, new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // Callbacks with a non-success status are ignored for every state except
                // disconnects.
                if (status == BluetoothGatt.GATT_SUCCESS || newState == BluetoothProfile.STATE_DISCONNECTED) {
                    switch (newState) {
                        case BluetoothProfile.STATE_CONNECTED:
                            callback.onConnected(gatt.getDevice());
                            currentDevice = gatt.getDevice();
                            // Writes cannot happen until this discovery finishes and
                            // onServicesDiscovered sets the characteristic.
                            if (gatt.discoverServices()) {
                                Log.i(TAG, "discoverServices");
                            } else {
                                Log.i(TAG, "can't discoverServices");
                            }
                            break;
                        case BluetoothProfile.STATE_CONNECTING:
                            callback.onConnecting(gatt.getDevice());
                            currentDevice = gatt.getDevice();
                            break;
                        case BluetoothProfile.STATE_DISCONNECTED:
                            // Disconnects from a GATT object that is no longer current are not
                            // reported, so a replaced link does not clear the new currentDevice.
                            if (gatt.getDevice().equals(currentDevice)) {
                                callback.onDisconnected(gatt.getDevice());
                                currentDevice = null;
                            }
                            break;
                        case BluetoothProfile.STATE_DISCONNECTING:
                            if (gatt.getDevice().equals(currentDevice)) {
                                callback.onDisconnecting(gatt.getDevice());
                            }
                            break;
                        default:
                            break;
                    }
                }
            }


            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                byte[] bytes = characteristic.getValue();
                if (bytes != null && bytes.length > 0) {
                    callback.onReceive(gatt.getDevice(), bytes);
                }

            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                BluetoothGattService service = gatt.getService(SERVICE_UUID);
                // Both a failed status and a missing service leave characteristic as it was, so
                // writes keep failing on a device without this service.
                if (status == BluetoothGatt.GATT_SUCCESS && service != null) {
                    characteristic = service.getCharacteristic(DATA_LINE_UUID);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] bytes = characteristic.getValue();
                if (bytes != null && bytes.length > 0) {
                    Log.i(TAG, "onCharacteristicRead" + new String(bytes));
                }
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                byte[] bytes = characteristic.getValue();
                Log.i(TAG, "onCharacteristicWrite " + new String(bytes));
                callback.onWrited(gatt.getDevice());
                // Each completed write triggers a read of the same characteristic, whose value is
                // only logged in onCharacteristicRead.
                gatt.readCharacteristic(characteristic);
            }

        });
    }

    /**
     * When the platform already reports the device as disconnected, onDisconnected fires but
     * currentDevice and the GATT object are left as they are; otherwise the link is disconnected
     * and closed before listeners hear of it.
     */
    private void doDisconnect() {
        if (currentDevice != null) {
            if (bluetoothManager.getConnectionState(currentDevice, BluetoothProfile.GATT_SERVER) == BluetoothProfile.STATE_DISCONNECTED) {
                this.callback.onDisconnected(currentDevice);
            }else {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                this.callback.onDisconnected(currentDevice);
                currentDevice = null;
            }
        }
    }

    public void disconnect() {
        doDisconnect();
    }

    /**
     * Formats fixed-width fields: team code 05 or 06, scores in 3 digits, points in 2, sender and
     * receiver unpadded, then four zeros. For example leftTeam true, scores 12 and 9, points 1 and
     * 0, sender 1, receiver 2 gives "Sa050120090100120000"; a value wider than its field prints in
     * full and shifts the fields after it.
     */
    public void synScoring(boolean leftTeam, int leftScore, int rightScore, int leftPoint, int rightPoint, int sender, int receiver) {
        Protocol protocol = new Protocol(nextMessageId(),
                String.format(Locale.CHINESE, "Sa%02d%03d%03d%02d%02d%d%d%04d",
                        leftTeam ? 5 : 6, leftScore, rightScore, leftPoint, rightPoint, sender, receiver, 0));
        // Only queues the message; the poll task sends it later, so a message queued with no
        // device connected is dropped on the next poll.
        protocols.add(protocol);
        // From now on heartbeats report race state 2.
        raceState = 2;
    }

    /**
     * A listener already in the list is not added again, so it receives each event once.
     */
    public void registerCallback(BadmintonCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    /**
     * Removing a listener that was never registered does nothing.
     */
    public void removeCallback(BadmintonCallback callback) {
        if (callbacks.contains(callback)) {
            callbacks.remove(callback);
        }
    }


    protected enum RaceStatus {
        RACE_START, RACE_END, END
    }
}
