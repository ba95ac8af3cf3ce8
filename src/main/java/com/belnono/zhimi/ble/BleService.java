/*
 * Keeps one BLE GATT connection to a saved device, reconnects it after drops or Bluetooth
 * restarts, and moves data both ways. Outgoing commands arrive as local broadcasts and pass
 * through ble_send_data_set, which queues them while a write is in flight; long values are split
 * by packet parsers. Each onCharacteristicWrite posts SEND_NEXT_PACKED to mHandler, which writes
 * the next packet or starts the next queued command. OTA data uses its own service and reports to
 * OtaUpdateListener, image transfers report to DrawableTransmitListener, and notifications from
 * READ_UUID are rebroadcast locally with their bytes under "value".
 */
package com.belnono.zhimi.ble;

import android.annotation.SuppressLint;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

public class BleService extends Service {
    /**
     * Standard Client Characteristic Configuration descriptor; enableTxNotification writes
     * ENABLE_NOTIFICATION_VALUE to it so the device starts sending notifications.
     */
    public static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Command service: commands are written to WRITE_UUID, and only values from READ_UUID are
     * forwarded by broadcastUpdate.
     */
    public static final UUID SERVICE_UUID = UUID.fromString("000056ff-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("000033f3-0000-1000-8000-00805f9b34fb");
    public static final UUID READ_UUID = UUID.fromString("000033f4-0000-1000-8000-00805f9b34fb");

    /**
     * Writing to this service makes writeRXCharacteristic set data_type to OTA_DATA, which sends
     * the write completion to the OTA branch of mHandler.
     */
    public static final UUID  OTA_SERVICE_UUID = UUID.fromString("00010203-0405-0607-0809-0a0b0c0d1912");
    public static final UUID  OTA_WRITE_UUID =  UUID.fromString("00010203-0405-0607-0809-0a0b0c0d2b12");

    /**
     * Local broadcasts sent by this service; ACTION_DATA_AVAILABLE carries the received bytes in
     * the "value" extra.
     */
    public static final String ACTION_GATT_CONNECTED = "ACTION_GATT_CONNECTED";
    public static final String ACTION_GATT_DISCONNECTED = "ACTION_GATT_DISCONNECTED";
    public static final String ACTION_GATT_SERVICES_DISCOVERED = "ACTION_GATT_SERVICES_DISCOVERED";
    public static final String ACTION_DATA_AVAILABLE = "ACTION_DATA_AVAILABLE";

    /**
     * Actions SendDataToBleReceiver listens for; the payload is read from the "send_data" byte
     * array extra.
     */
    public static final String ACTION_SEND_DATA_TO_BLE = "ACTION_SEND_DATA_TO_BLE";
    public static final String ACTION_SEND_OTA_DATA_TO_BLE = "ACTION_SEND_OTA_DATA_TO_BLE";

    //连接状态
    public static final int CONN_STATE_CONNECTING = 2;
    public static final int CONN_STATE_CONNECTED = 3;
    public static final int CONN_STATE_DISCONNECTED = 4;
    /**
     * Set to CONNECTING by connect and to CONNECTED or DISCONNECTED by the GATT callback or the
     * adapter-off handler; ble_send_data_set and ble_os_data_send write only while it is
     * CONNECTED.
     */
    public int mConnState = CONN_STATE_DISCONNECTED;
    /**
     * SENDING from when ble_send_data_set starts a command; set back to FREE when the command's
     * last write completes, on a failed write start and on a new connection.
     */
    private int ble_status = FREE;
    /**
     * Records which kind of write was issued last, so mHandler can tell a command completion from
     * an OTA completion.
     */
    private int data_type = COMM_DATA;

    private static final int FREE = 6;
    private static final int SENDING = 7;

    private static final int COMM_DATA = 8;
    private static final int OTA_DATA = 9;
    /**
     * FIFO of commands waiting for the link: new ones go on the tail, and the head is taken and
     * removed when the link is free.
     */
    public List<byte[]> data_queue = new ArrayList<>();
    /**
     * The command being sent now; set in ble_send_data_set and split or written by ble_data_send.
     */
    private byte[] send_data = null;

    private String mDeviceName;
    private String mDeviceAddress;

    /**
     * Message codes handled by mHandler.
     */
    private static final int CONNECT_DEVICE = 11;
    private static final int STOP_SCAN = 12;
    private static final int CONNECT_GATT = 13;
    private static final int SEND_NEXT_PACKED = 14;

    private BluetoothAdapter mBluetoothAdapter;
    private BluetoothManager mBluetoothManager;
    private BluetoothGatt mBluetoothGatt;
    private boolean mScanning;
    /**
     * Lets connect and disconnect change the retry flag and the GATT object without running into
     * each other.
     */
    private final Object mStateLock = new Object();
    /**
     * When true, a STATE_DISCONNECTED callback schedules CONNECT_DEVICE after 500 ms. connect sets
     * it from its argument, a successful connection sets it true, and disconnect clears it.
     */
    private boolean isRetryConnect = true;

    private String mScanAddress;
    /**
     * Set by disconnect(true); the next STATE_DISCONNECTED callback, or disconnect itself when no
     * connection is up, removes the bond and clears it, so the bond goes only once the link is down.
     */
    private boolean removePairDevice;
    private OtaPacketParser otaPacketParser;
    private CommPacketParser commPacketParser;
    private DrawablePacketParser drawablePacketParser;
    private OtaUpdateListener otaUpdateListener;
    private DrawableTransmitListener drawableTransmitListener;

    private final IBinder mBinder = new LocalBinder();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case CONNECT_DEVICE:
                    // Reconnects to the MAC saved at the last successful connection, with retry
                    // turned on.
                    String mac = SPUtils.getString(BleService.this, SPUtils.MAC_ADDRESS);
                    connect(mac, true);
                    break;

                case STOP_SCAN:
                    // Checking mScanning keeps stopLeScan from running twice when several scan
                    // results for the address come in.
                    if (mBluetoothAdapter != null && mScanning) {
                        mBluetoothAdapter.stopLeScan(mScanCallback);
                        mScanning = false;
                    }

                    break;

                case CONNECT_GATT:
                    connect(mScanAddress, isRetryConnect);
                    break;

                case SEND_NEXT_PACKED:
                    // The value that was just written, taken from onCharacteristicWrite; its first
                    // byte shows whether an image transfer or an ordinary command was in progress.
                    byte[] obj = (byte[]) msg.obj;

                    if (data_type == COMM_DATA) {

                        // 图片数据包头; a 20-byte 0x25 command has no parser and ends below
                        if (obj[0] == 37 && drawablePacketParser != null) {
                            // Progress is reported before each next packet, so the listener gets
                            // one update for each completed image write.
                            if (drawablePacketParser != null) {

                                if (drawableTransmitListener != null) {
                                    drawableTransmitListener.sendDrawableProgress(drawablePacketParser.getProgress());
                                }


                                // The transfer also stops early when
                                // CommandManager.isDrawableSending is cleared. In both cases the
                                // parser is dropped and the queue head is started.
                                if (drawablePacketParser.hasNextPacket() && CommandManager.isDrawableSending) {
                                    writeRXCharacteristic(SERVICE_UUID, WRITE_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, drawablePacketParser.getNextPacket());
                                } else {
                                    drawablePacketParser = null;
                                    CommandManager.isDrawableSending = false;
                                    ble_status = FREE;
                                    if (!data_queue.isEmpty()) {
                                        // Passing true makes ble_send_data_set take and remove
                                        // data_queue.get(0) itself, so the head is not appended a
                                        // second time.
                                        ble_send_data_set(data_queue.get(0), true);
                                    }
                                }
                            }

                        } else if (commPacketParser != null) {
                            if (commPacketParser.hasNextPacket()) {
                                // Ordinary command packets use write-with-response; image and OTA
                                // packets use no-response writes.
                                writeRXCharacteristic(SERVICE_UUID, WRITE_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, commPacketParser.getNextPacket());
                            } else {
                                commPacketParser = null;
                                ble_status = FREE;
                                if (!data_queue.isEmpty()) {
                                    ble_send_data_set(data_queue.get(0), true);
                                }
                            }
                        } else {
                            // Reached after a command of 20 bytes or fewer that had no parser. Its
                            // single write is done, so the next queued command starts.
                            commPacketParser = null;
                            ble_status = FREE;
                            if (!data_queue.isEmpty()) {
                                ble_send_data_set(data_queue.get(0), true);
                            }
                        }
                    } else if (data_type == OTA_DATA) {

                        // Any OTA write with a non-success status goes to otaFail, and no further
                        // OTA packet is written.
                        if (msg.arg1 == BluetoothGatt.GATT_SUCCESS) {
                            // A 2-byte value starting 0x01 posts SEND_OTA_DATA; a 6-byte value
                            // starting 0x02 calls setEndOtaCommand.
                            if (obj != null && obj.length == 2 && obj[0] == 0x01) {
                                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SEND_OTA_DATA));
                            } else if (obj != null && obj.length == 6 && obj[0] == 0x02) {
                                CommandManager.getInstance(BleService.this).setEndOtaCommand();
                            }

                            if (otaPacketParser != null) {

                                //更新升级进度
                                if (otaUpdateListener != null) {
                                    otaUpdateListener.updateProgress(otaPacketParser.getProgress());
                                }

                                // When the parser is used up, sendOtaLastCommand gets the final
                                // index and the parser is cleared. Later OTA completions then pass
                                // only through the byte checks above.
                                if (otaPacketParser.hasNextPacket()) {
                                    writeRXCharacteristic(OTA_SERVICE_UUID, OTA_WRITE_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, otaPacketParser.getNextPacket());
                                } else {
                                    //发送结束包指令
                                    CommandManager.getInstance(BleService.this).sendOtaLastCommand(otaPacketParser.getCurIndex());
                                    otaPacketParser = null;
                                }
                            }
                        } else {
                            if (otaUpdateListener != null) {
                                otaUpdateListener.otaFail();
                            }
                        }
                    }
                    break;
            }
        }

    };

    private BluetoothAdapter.LeScanCallback mScanCallback = new BluetoothAdapter.LeScanCallback() {

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            // Results for other addresses are ignored. A match stops the scan and, 1000 ms later,
            // connects through CONNECT_GATT with the retry flag passed to the original connect.
            if (device == null) {
                return;
            }
            String address = device.getAddress();
            if (address.equals(mScanAddress)) {
                mHandler.sendEmptyMessage(STOP_SCAN);
                mHandler.sendEmptyMessageDelayed(CONNECT_GATT, 1000);
            }
        }
    };

    // GATT Callbacks
    private BluetoothGattCallback mGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LogUtils.i("lq", "STATE_CONNECTED");
                // Name and MAC are saved so CONNECT_DEVICE can reconnect later. The first 8
                // characters of the MAC are stored as the device type, e.g. "AA:BB:CC:DD:EE:FF"
                // gives "AA:BB:CC".
                mConnState = CONN_STATE_CONNECTED;
                isRetryConnect = true;
                ble_status = FREE;

                SPUtils.putString(BleService.this, SPUtils.DEVICE_NAME, mDeviceName);
                SPUtils.putString(BleService.this, SPUtils.MAC_ADDRESS, mDeviceAddress);

                SPUtils.putString(BleService.this, SPUtils.DEVICE_TYPE, mDeviceAddress.substring(0, 8));

                broadcastUpdate(ACTION_GATT_CONNECTED);
                // 启动搜索服务
                mBluetoothGatt.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LogUtils.i("lq", "STATE_DISCONNECTED " + isRetryConnect);
                // Any transfer in progress is abandoned: all three parsers are cleared, and the
                // GATT is closed before listeners hear of the disconnect.
                mConnState = CONN_STATE_DISCONNECTED;
                commPacketParser = null;
                otaPacketParser = null;
                drawablePacketParser = null;
                if (removePairDevice) {
                    // Uses the application's macAddress, because disconnect(true) has already
                    // blanked mDeviceAddress. This runs before close(), so refreshDeviceCache
                    // inside removePairDevice still has a GATT to refresh.
                    removePairDevice(AppApplication.getInstance().macAddress);
                    removePairDevice = false;
                }
                close();
                broadcastUpdate(ACTION_GATT_DISCONNECTED);

                if (isRetryConnect) {
                    mHandler.sendEmptyMessageDelayed(CONNECT_DEVICE, 500);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            LogUtils.i("lq", "onServicesDiscovered:" + status);
            // A failed discovery calls disconnect(false), which also turns off automatic
            // reconnection.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_GATT_SERVICES_DISCOVERED);

                // Notifications are enabled only after discovery, because enableTxNotification
                // looks up the discovered service.
                enableTxNotification();
            } else {
                disconnect(false);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            if (status == BluetoothGatt.GATT_SUCCESS) {
                broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            // mHandler uses the status and data_type to decide what comes next, and frees the link
            // once the command's last write completes.

            byte[] data = characteristic.getValue();

            Message msg = new Message();
            msg.what = SEND_NEXT_PACKED;
            msg.arg1 = status;
            msg.obj = data;
            // The written value and status go with the message, so the handler can tell which
            // parser or OTA step finished.
            mHandler.sendMessageDelayed(msg, 10);


        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt,
                                            BluetoothGattCharacteristic characteristic) {
            // Unsolicited device data; broadcastUpdate forwards only what comes from READ_UUID.
            broadcastUpdate(ACTION_DATA_AVAILABLE, characteristic);
        }
    };


    /**
     * Gives clients bound in the same process direct access to this service's public methods.
     */
    public class LocalBinder extends Binder {
        public BleService getService() {
            return BleService.this;
        }
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public BleService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initialize();
        registerReceiver();
    }

    /**
     * If there is no BluetoothManager, mBluetoothAdapter stays null, and connect and pairDevice
     * then return without doing anything.
     */
    private void initialize() {
        if (mBluetoothManager == null) {
            mBluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (mBluetoothManager == null) {
                return;
            }
        }

        mBluetoothAdapter = mBluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
        }
    }

    private BroadcastReceiver mBtReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Throws if the intent has no action.
            switch (Objects.requireNonNull(intent.getAction())) {
                case BluetoothAdapter.ACTION_STATE_CHANGED:
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
                    // Adapter turned off: the scan is stopped and the state is marked disconnected
                    // here instead of waiting for a GATT callback. The posted CONNECT_DEVICE does
                    // nothing while the adapter is off, because connect requires isEnabled.
                    if (state == BluetoothAdapter.STATE_OFF) {//蓝牙关闭成功
                        LogUtils.i("lq", "STATE_OFF");

                        if (mScanning) {
                            mBluetoothAdapter.stopLeScan(mScanCallback);
                            mScanning = false;
                        }

                        if (mConnState == CONN_STATE_CONNECTED) {
                            mConnState = CONN_STATE_DISCONNECTED;
                            commPacketParser = null;
                            otaPacketParser = null;
                            // 蓝牙关闭后执行
                            broadcastUpdate(ACTION_GATT_DISCONNECTED);

                            if (isRetryConnect) {
                                mHandler.sendEmptyMessageDelayed(CONNECT_DEVICE, 500);
                            }
                        }

                        // disconnect(false) clears isRetryConnect, but a CONNECT_DEVICE already
                        // posted still calls connect with retry true.
                        BleService mBleService = AppApplication.getInstance().getBleService();
                        if (mBleService != null) {
                            mBleService.disconnect(false);
                        }
                        close();

                    } else if (state == BluetoothAdapter.STATE_ON) {//蓝牙重新打开
                        LogUtils.i("lq", "STATE_ON");
                        // Reconnects to the saved MAC now and again after 1000 ms; connect does
                        // nothing once the state is CONNECTED.
                        mHandler.sendEmptyMessageDelayed(CONNECT_DEVICE, 1000);

                        String savedMacAddress = SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS);
                        BleService mBleService = AppApplication.getInstance().getBleService();
                        if (mBleService != null) {
                            mBleService.connect(savedMacAddress, true);
                        }

                    }


                    break;

                case BluetoothDevice.ACTION_BOND_STATE_CHANGED:
                    // Bond changes are only logged.
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    if (device == null) {
                        return;
                    }
                    int bondState = device.getBondState();
                    if (bondState == BluetoothDevice.BOND_BONDED) {
                        LogUtils.i("lq", "已配对");
                    } else if (bondState == BluetoothDevice.BOND_BONDING) {
                        LogUtils.i("lq", "正在配对");
                    } else if (bondState == BluetoothDevice.BOND_NONE) {
                        LogUtils.i("lq", "配对失败");
                    }
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * System broadcasts report adapter and bond changes; local broadcasts bring outgoing data from
     * the rest of the app.
     */
    private void registerReceiver() {
        //注册广播监听蓝牙状态改变事件
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        registerReceiver(mBtReceiver, intentFilter);
        //注册收发本地广播监听
        sendDataToBleReceiver = new SendDataToBleReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(sendDataToBleReceiver, makeGattUpdateIntentFilter());
    }

    private void unregisterReceiver() {
        if (sendDataToBleReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(sendDataToBleReceiver);
        }
        unregisterReceiver(mBtReceiver);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Receivers are removed first so no new sends arrive, disconnect(false) turns off retry,
        // and clearing the handler stops any pending reconnect or packet write from running after
        // destruction.
        unregisterReceiver();
        disconnect(false);
        mHandler.removeCallbacksAndMessages(null);
    }

    @SuppressLint("InlinedApi")
    public void enableTxNotification() {
        // Notifications need both steps: setCharacteristicNotification on the phone and the CCCD
        // write on the device.
        BluetoothGattService RxService = mBluetoothGatt.getService(SERVICE_UUID);
        if (RxService == null) {
            return;
        }
        BluetoothGattCharacteristic TxChar = RxService.getCharacteristic(READ_UUID);
        if (TxChar == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(TxChar, true);

        BluetoothGattDescriptor descriptor = TxChar.getDescriptor(CCCD);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        mBluetoothGatt.writeDescriptor(descriptor);
    }


    /**
     * Runs only while CONNECTED; otherwise the data is dropped. When the link is free the queue
     * head goes before the new data, e.g. queue [A] plus new B sends A and leaves [B]. When busy,
     * new data is appended. isSendQueue true means data is already the queue head.
     */
    private void ble_send_data_set(final byte[] data, boolean isSendQueue) {
        LogUtils.e("lq", "mConnState:" + mConnState + " ,ble_status:" + ble_status);
        if (mConnState == CONN_STATE_CONNECTED) {//已经连接蓝牙，检测ble空闲状态，否则不发送数据到蓝牙
            if (ble_status == FREE) {
                ble_status = SENDING;

                if (data_queue.size() != 0) {
                    send_data = data_queue.get(0);

                    if (!isSendQueue) {
                        data_queue.add(data);
                    }

                    data_queue.remove(0);

                } else {
                    send_data = data;
                }
                ble_data_send();
            } else if (!isSendQueue) {
                data_queue.add(data);
            }
        }
    }

    private void ble_data_send() {
        if (send_data != null) {

            // Values over 20 bytes, the payload of one write at the default ATT MTU, are split by
            // a parser; shorter values are written whole.
            if (send_data.length > 20) {

                // 图片数据包头
                if (send_data[0] == 37) {

                    // The flag lets mHandler go on with the image transfer and makes a failed
                    // write start report sendDrawableFailed.
                    CommandManager.isDrawableSending = true;
                    drawablePacketParser = new DrawablePacketParser();
                    drawablePacketParser.set(send_data, 4);
                    if (drawablePacketParser.hasNextPacket()) {
                        writeRXCharacteristic(SERVICE_UUID, WRITE_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, drawablePacketParser.getNextPacket());
                    }
                } else {
                    commPacketParser = new CommPacketParser();
                    commPacketParser.set(send_data, 4);
                    if (commPacketParser.hasNextPacket()) {
                        writeRXCharacteristic(SERVICE_UUID, WRITE_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, commPacketParser.getNextPacket());
                    }

                }

            } else {
                writeRXCharacteristic(SERVICE_UUID, WRITE_UUID, BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, send_data);
            }


        }
    }

    /**
     * OTA data skips data_queue and ble_status and is written at once; it is dropped when not
     * connected.
     */
    private void ble_ota_data_send(final byte[] data) {

        if (mConnState == CONN_STATE_CONNECTED) {//已经连接蓝牙
            if (data.length > 20) {
                otaPacketParser = new OtaPacketParser();
                otaPacketParser.set(data);
                if (otaPacketParser.hasNextPacket()) {
                    writeRXCharacteristic(OTA_SERVICE_UUID, OTA_WRITE_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, otaPacketParser.getNextPacket());
                }
            } else {
                writeRXCharacteristic(OTA_SERVICE_UUID, OTA_WRITE_UUID, BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, data);
            }
        }
    }

    public boolean writeRXCharacteristic(UUID serviceUUID, UUID CharUUID, int writeType, byte[] value) {
        // The service UUID is compared by reference with the OTA constant, and data_type is set
        // before writing so the completion is routed correctly.
        if (serviceUUID == OTA_SERVICE_UUID) {
            data_type = OTA_DATA;
        } else {
            data_type = COMM_DATA;
        }

        boolean status = false;

        BluetoothGattService RxService = null;

        if (mBluetoothGatt != null) {
            RxService = mBluetoothGatt.getService(serviceUUID);
        }

        if (RxService != null) {

            BluetoothGattCharacteristic RxChar = RxService.getCharacteristic(CharUUID);
            if (RxChar != null) {
                RxChar.setValue(value);
                RxChar.setWriteType(writeType);
                status = mBluetoothGatt.writeCharacteristic(RxChar);
            }
        }

        // Without a GATT, service or characteristic, or when writeCharacteristic returns false, no
        // write callback will follow. So the link is freed here, and an active OTA or image
        // transfer is reported as failed.
        if (!status) {
            ble_status = FREE;
            if (CommandManager.isOtaUpdating && otaUpdateListener != null) {
                otaUpdateListener.otaFail();
            }
            if (CommandManager.isDrawableSending && drawableTransmitListener != null) {
                drawableTransmitListener.sendDrawableFailed();
                CommandManager.isDrawableSending = false;
            }
        }

        LogUtils.i("lq", "发送指令 status：" + status + "-->" + ConvertUtils.bytes2HexString(value));

        return status;
    }


    /**
     * Only one legacy LE scan runs at a time, but the target address is updated even during a scan
     * so the callback matches the latest request.
     */
    private void searchDevice(String address) {

        mScanAddress = address;
        if (!mScanning) {
            mScanning = true;
            mBluetoothAdapter.startLeScan(mScanCallback);
        }

    }

    public void connect(String address, boolean retry) {
        LogUtils.i("lq", "address:" + address + ",isRetryConnect:" + retry);
        // Does nothing when connected, when the adapter is missing or off, or when the address is
        // empty. Otherwise any old GATT is closed and a direct connection (autoConnect false) is
        // opened; the result arrives in mGattCallback.
        synchronized (mStateLock) {
            isRetryConnect = retry;
            if (mConnState != CONN_STATE_CONNECTED && mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && !TextUtils.isEmpty(address)) {

                BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(address);
                if (mDevice == null) {
                    searchDevice(address);
                } else {
                    // 清除前面的Gatt缓存
                    close();

                    mDeviceName = mDevice.getName();
                    mDeviceAddress = mDevice.getAddress();

                    mConnState = CONN_STATE_CONNECTING;
                    mBluetoothGatt = mDevice.connectGatt(this, false, mGattCallback);
                    // If connectGatt returns null the state goes back to DISCONNECTED, and no
                    // retry is scheduled.
                    if (mBluetoothGatt == null) {
                        mConnState = CONN_STATE_DISCONNECTED;
                    }
                }
            }
        }
    }

    /**
     * Calls createBond by reflection, only for a device with no bond; exceptions are printed and
     * ignored.
     */
    public void pairDevice(String address) {
        if (TextUtils.isEmpty(address) || mBluetoothAdapter == null) {
            return;
        }
        BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(address);

        // 如果没配对过，就执行配对动作
        if (mDevice != null && mDevice.getBondState() == BluetoothDevice.BOND_NONE) {//未配对过
            try {
                Method createBondMethod = mDevice.getClass()
                        .getMethod("createBond");
                createBondMethod.invoke(mDevice);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls the hidden removeBond by reflection, then refreshes the current GATT's cache;
     * exceptions are printed and ignored.
     */
    public void removePairDevice(String address) {

        if (TextUtils.isEmpty(address) || mBluetoothAdapter == null) {
            return;
        }
        BluetoothDevice mDevice = mBluetoothAdapter.getRemoteDevice(address);
        if (mDevice != null) {
            try {
                Method m = mDevice.getClass()
                        .getMethod("removeBond");
                if (m != null) {
                    m.setAccessible(true);
                    m.invoke(mDevice);
                }

                boolean cache = refreshDeviceCache();
                LogUtils.e("lq", "cache:" + cache);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls BluetoothGatt's hidden refresh by reflection; returns false when there is no GATT or
     * the call throws.
     */
    public boolean refreshDeviceCache() {

        if (mBluetoothGatt != null) {
            try {
                BluetoothGatt localBluetoothGatt = mBluetoothGatt;
                Method localMethod = localBluetoothGatt.getClass().getMethod("refresh");
                if (localMethod != null) {
                    return (boolean) localMethod.invoke(localBluetoothGatt);
                }
            } catch (Exception e) {
                LogUtils.i("lq", "An exception occured while refreshing device");
            }
        }
        return false;
    }

    /**
     * @param clearDevice true - 清除设备信息
     */
    public void disconnect(boolean clearDevice) {
        // Always turns off retry. clearDevice also wipes the saved identity, so a later
        // CONNECT_DEVICE finds an empty MAC and connect does nothing. When connected, only
        // gatt.disconnect() runs and cleanup happens in the callback; otherwise the GATT is closed
        // and the broadcast sent at once.
        LogUtils.i("lq", "disconnect:" + clearDevice);
        synchronized (mStateLock) {
            isRetryConnect = false;
            if (clearDevice) {
                removePairDevice = true;
                mDeviceName = "";
                mDeviceAddress = "";
                mScanAddress = "";
                SPUtils.putString(BleService.this, SPUtils.DEVICE_NAME, "");
                SPUtils.putString(BleService.this, SPUtils.MAC_ADDRESS, "");
                SPUtils.putString(BleService.this, SPUtils.DEVICE_TYPE, "");
                SPUtils.putInt(BleService.this, SPUtils.DEVICE_SCREEN_SIZE, 0);
                SPUtils.putInt(BleService.this, SPUtils.DEVICE_SCREEN_TYPE, 0);
            }
            if (mBluetoothGatt != null) {
                if (mConnState == CONN_STATE_CONNECTED) {
                    mBluetoothGatt.disconnect();
                } else {
                    if (removePairDevice) {
                        removePairDevice(AppApplication.getInstance().macAddress);
                        removePairDevice = false;
                    }
                    close();
                    mConnState = CONN_STATE_DISCONNECTED;
                    broadcastUpdate(ACTION_GATT_DISCONNECTED);
                }
            } else {
                mConnState = CONN_STATE_DISCONNECTED;
                broadcastUpdate(ACTION_GATT_DISCONNECTED);
            }
        }
    }

    /**
     * After this mBluetoothGatt is null, so writeRXCharacteristic fails and reports failure until
     * connect opens a new GATT.
     */
    private void close() {
        if (mBluetoothGatt != null) {
            mBluetoothGatt.close();
            mBluetoothGatt = null;


        }
    }

    /**
     * Local broadcasts stay inside the app's process.
     */
    private void broadcastUpdate(final String action) {
        final Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(BleService.this).sendBroadcast(intent);
    }

    private void broadcastUpdate(final String action, final BluetoothGattCharacteristic characteristic) {
        // 接收到硬件返回的数据

        if (READ_UUID.equals(characteristic.getUuid())) {

            // A null value is logged but not broadcast.
            final byte[] value = characteristic.getValue();
            LogUtils.i("lq", "接收数据：" + ConvertUtils.bytes2HexString(value));
            if (value != null) {
                final Intent intent = new Intent(action);
                intent.putExtra("value", value);
                LocalBroadcastManager.getInstance(BleService.this).sendBroadcast(intent);

            }
        }
    }

    /**
     * Filter for SendDataToBleReceiver, registered with LocalBroadcastManager in registerReceiver.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_SEND_DATA_TO_BLE);
        intentFilter.addAction(ACTION_SEND_OTA_DATA_TO_BLE);

        return intentFilter;
    }

    private SendDataToBleReceiver sendDataToBleReceiver;

    /**
     * Entry point for outgoing data. Commands go through the queue with isSendQueue false, OTA
     * data is written at once, and intents without the "send_data" extra are ignored.
     */
    class SendDataToBleReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            final byte[] data = intent.getByteArrayExtra("send_data");
            if (data == null) {
                return;
            }

            if (ACTION_SEND_DATA_TO_BLE.equals(action)) {
                ble_send_data_set(data, false);
            } else if (ACTION_SEND_OTA_DATA_TO_BLE.equals(action)) {//OTA升级
                ble_ota_data_send(data);
            }
        }
    }

    /**
     * Single slot: setting a listener replaces the previous one.
     */
    public void setOtaUpdateListener(OtaUpdateListener otaUpdateListener) {
        this.otaUpdateListener = otaUpdateListener;
    }

    public void setDrawableTransmitListener(DrawableTransmitListener drawableTransmitListener) {
        this.drawableTransmitListener = drawableTransmitListener;
    }

    public void removeDrawableTransmitListener() {
        if (drawableTransmitListener != null) {
            drawableTransmitListener = null;
        }
    }

    /**
     * updateProgress gets otaPacketParser.getProgress() after each successful OTA write. otaFail
     * comes from a non-success write status, or from a failed write start while
     * CommandManager.isOtaUpdating is set.
     */
    public interface OtaUpdateListener {

        void updateProgress(int progress);

        void otaFail();
    }

    /**
     * sendDrawableProgress is called after each image packet completes; sendDrawableFailed when a
     * write cannot be started during an image transfer.
     */
    public interface DrawableTransmitListener {
        void sendDrawableProgress(int progress);

        void sendDrawableFailed();
    }
}
