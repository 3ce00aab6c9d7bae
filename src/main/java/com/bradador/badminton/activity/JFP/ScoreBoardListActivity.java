/*
 * Lists nearby Bluetooth scoreboards and lets the user connect to one or disconnect it through the
 * BadmintonSDK. SDK callbacks add scanned devices to items and store the connected device in the
 * static bluetoothDevice. They then post messages to handler, which refreshes the adapter on the
 * thread that created the activity. Scanning starts in onCreate when Bluetooth is already on, or
 * through handler message 1 after the user accepts the system enable request. A disconnect clears
 * the list and the stored device, then restarts the scan, and onDestroy unregisters the callback
 * and stops scanning.
 */
package com.bradador.badminton.activity.JFP;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melralio.badminton.sdk.BadmintonCallback;
import com.melralio.badminton.sdk.BadmintonSDK;
import com.melralio.badminton.sdk.exception.InitException;
import com.bradador.badminton.activity.base.BaseActivity;
import com.bradador.badminton.adapter.ScoreBoardListAdapter;
import com.bradador.min.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙记分牌页面
 */
public class ScoreBoardListActivity extends BaseActivity {
    @BindView(R.id.title_left_layout)
    LinearLayout titleLeftLayout; //左边返回的按钮
    @BindView(R.id.title_text)
    TextView titleText; //中间标题文字
    @BindView(R.id.listview)
    ListView listView;
    /**
     * Stays null when getInstance throws InitException, which is why the scan calls check it
     * first.
     */
    private BadmintonSDK badmintonSdk = null;
    private BluetoothManager bluetoothManager = null;
    /**
     * Backing list shared with boardListAdapter, so every change here must be followed by
     * notifyDataSetChanged. onScan appends each device the SDK reports, in the order it reports
     * them.
     */
    private List<BluetoothDevice> items = new ArrayList<BluetoothDevice>();
    /**
     * The currently connected scoreboard, or null when none is connected. Being static, it
     * outlives this activity, so initView can show it again when the page is reopened.
     */
    public static BluetoothDevice bluetoothDevice;
    private ScoreBoardListAdapter boardListAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoreboard_list);
        // Must run after setContentView so the @BindView fields find their views.
        ButterKnife.bind(this);
        try {
            badmintonSdk = BadmintonSDK.getInstance();
            // The callback is registered before any startScan call below, so the first scan
            // results reach onScan.
            badmintonSdk.registerCallback(callback);
        } catch (InitException e) {
            e.printStackTrace();
        }

        bluetoothManager = (BluetoothManager) this.getSystemService(Context.BLUETOOTH_SERVICE);

        if (bluetoothManager == null) {
            Toast.makeText(this, "该设备暂未开启蓝牙", Toast.LENGTH_SHORT).show();
            // Returning here skips initView, so the list view gets no adapter or click handling.
            return;
        }

        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();

        // When the adapter is missing or disabled, the system enable dialog is shown instead, and
        // its answer arrives in onActivityResult under request code 11.
        if (null != bluetoothAdapter && bluetoothAdapter.isEnabled()) {
            if (null != badmintonSdk) {
                badmintonSdk.startScan();
            }
        } else {
            Intent bleIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(bleIntent, 11);
        }

        initView();
    }

    private void initView() {
        titleText.setText("连接记分牌");
        // Puts the connected device back in the list, because a fresh scan may not report a device
        // that is already connected.
        if (bluetoothDevice != null) {
            items.add(bluetoothDevice);
        }
        // mListener is handed to the adapter for each row's disconnect action.
        boardListAdapter = new ScoreBoardListAdapter(items, this, mListener);
        listView.setAdapter(boardListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Only one connection is allowed at a time, and devices are matched by MAC
                // address, not by object identity.
                if (bluetoothDevice != null) { //说明已连接
                    if (bluetoothDevice.getAddress().equals(items.get(position).getAddress())) {//当前设备已连接
                        Toast.makeText(ScoreBoardListActivity.this, "该设备已连接到当前APP", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ScoreBoardListActivity.this, "当前APP已连接到设备，请先断开", Toast.LENGTH_SHORT).show();
                    }
                } else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardListActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage("确定连接该设备到当前APP么？");
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The outcome is not returned here; it arrives later through
                            // onConnected or onDisconnected.
                            badmintonSdk.connect(items.get(position));
                        }
                    });
                    builder.setNegativeButton("取消", null);

                    builder.show();

                }
            }
        });
    }

    @OnClick(R.id.title_left_layout)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 11:
                // Any result other than RESULT_OK, such as the user refusing, leaves the scan
                // unstarted.
                if (resultCode == RESULT_OK) {
                    // Scanning starts through handler message 1, which is separate from request
                    // code 11.
                    handler.sendEmptyMessage(1);
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Message codes: 1 starts a scan, 11 follows a new scan result, 12 follows a connection, and
     * 13 follows a disconnection. Routing callbacks through this Handler keeps adapter updates on
     * the thread that built the activity, whatever thread the SDK calls back on.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Drops any further queued copies of message 1, so repeated requests start the
                    // scan once.
                    handler.removeMessages(msg.what);
                    if (null != badmintonSdk) {
                        badmintonSdk.startScan();
                    }
                    break;

                case 11:
                    Log.e("11-------", items + "   " + items.size());
                    if (boardListAdapter != null) {
                        boardListAdapter.notifyDataSetChanged();
                    }
                    break;


                case 12:
                    Log.e("12-------", "---------");
                    if (boardListAdapter != null) {
                        boardListAdapter.notifyDataSetChanged();
                    }
                    break;

                case 13:
                    Log.e("13-------", bluetoothDevice + "---------" + badmintonSdk);
                    if (bluetoothDevice != null) {
                        bluetoothDevice = null;
                    }
                    // Clearing removes the scanned devices as well as the old connection. Stopping
                    // and then restarting the scan rebuilds the list from fresh results.
                    items.clear();
                    if (boardListAdapter != null) {
                        boardListAdapter.notifyDataSetChanged();
                    }
                    badmintonSdk.stopScan();
                    badmintonSdk.startScan();
                    break;
            }
        }
    };


    /**
     * The row position is ignored: confirming disconnects whatever device the SDK currently holds.
     */
    private ScoreBoardListAdapter.MyClickListener mListener = new ScoreBoardListAdapter.MyClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ScoreBoardListActivity.this);
            builder.setTitle("提示");
            builder.setMessage("确定断开该设备么？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    badmintonSdk.disconnect();
                    Log.e("disconnect-----------", badmintonSdk + "                 ");
                }
            });
            builder.setNegativeButton("取消", null);

            builder.show();
        }
    };


    private BadmintonCallback callback = new BadmintonCallback() {

        @Override
        public void onScan(BluetoothDevice scanDevice) {
            // items is changed here, but the adapter is told only when handler processes message
            // 11.
            items.add(scanDevice);
            Log.e("onScan-----", scanDevice.getAddress() + "      扫描设备      " + items.size());
            handler.sendEmptyMessage(11);
        }

        @Override
        public void onConnected(BluetoothDevice connectedDevice) {
            Log.e("onConnected-----", connectedDevice.getAddress() + "   连接设备后");
            // Stored before message 12 is posted, so any row tap after the refresh sees an active
            // connection.
            bluetoothDevice = connectedDevice;
            badmintonSdk.synScoring(true, 0, 0, 0, 0, 0, 0); //确认连接成功同步
            handler.sendEmptyMessage(12);
        }

        @Override
        public void onDisconnected(BluetoothDevice disconnectedDevice) {
            Log.e("onDisconnected-----", disconnectedDevice.getAddress() + "   断开设备后");
            // The shared state is not cleared here; handler message 13 clears bluetoothDevice and
            // items on the handler's thread.
            handler.sendEmptyMessage(13);

        }

        @Override
        public void onConnecting(BluetoothDevice connectingDevice) {
            Log.e("onConnecting-----", connectingDevice.getAddress() + "   连接设备中");
        }

        @Override
        public void onDisconnecting(BluetoothDevice disConnectingDevice) {
            Log.e("onDisconnecting-----", disConnectingDevice.getAddress() + "   断开设备中");
        }

        @Override
        public void onWriting(BluetoothDevice writingDevice) {

        }

        @Override
        public void onWrited(BluetoothDevice writedDevice) {
            Log.e("onWrited-----", writedDevice.getAddress() + "   记分ed");
        }

        @Override
        public void onReceive(BluetoothDevice receiveDevice, byte[] data) {
            // new String(data) decodes the bytes with the platform default charset.
            Log.e("onReceive-----", receiveDevice.getAddress() + "    " + new String(data));

        }
    };

    @Override
    protected void onDestroy() {
        if (badmintonSdk != null) {
            // Without removal, the SDK would keep calling into a finished activity and posting to
            // its handler.
            badmintonSdk.removeCallback(callback);
            badmintonSdk.stopScan();
        }
        super.onDestroy();
    }
}
