/*
 * Lists nearby Bluetooth LE devices whose address prefix matches the device family passed in by
 * the caller, and connects to the one the user taps. onCreate reads the "position" and "source"
 * extras and builds the list. initBle then checks BLE support, asks for Bluetooth to be enabled,
 * or goes through the location permission and GPS checks before scanLeDevice starts a scan that
 * stopScaneRunnable ends after SCAN_PERIOD. Results arrive in mLeScanCallback, are filtered by
 * prefix and added to deviceAdapter on the UI thread. A tap stops scanning and asks the shared
 * BleService to connect, and the outcome comes back as BaseEvent posts to onEventMainThread;
 * mScanning and mHandler are shared by all these paths, so every start and stop must keep them in
 * step.
 */
package com.belnono.zhimi.ui.device;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DividerDecoration;
import com.belnono.zhimi.adapter.ScanDeviceAdapter;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.db.AddedDeviceModelDao;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.ScanDeviceModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.GpsUtil;
import com.belnono.zhimi.util.JumpPermissionManagement;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtil;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.avi.LineColorChangeIndicator;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ScanDeviceActivity extends BaseActivity  {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recycler)
    RecyclerView recyclerView;
    @BindView(R.id.indicator)
    LineColorChangeIndicator indicator;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_search_device)
    TextView tv_search_device;
    /**
     * Scan length in milliseconds (10 seconds); it is the delay stopScaneRunnable is posted with
     * each time a scan starts or is extended.
     */
    private static final long SCAN_PERIOD = 10000;
    private static final UUID SERVICE_UUID = UUID.fromString("000056ff-0000-1000-8000-00805f9b34fb");
    private BluetoothAdapter mBluetoothAdapter;

    /**
     * True only between scanLeDevice(true) and scanLeDevice(false); it decides whether a new
     * request extends the running scan or starts one, and whether a tap, onPause or a disconnect
     * event must treat a scan as active.
     */
    public boolean mScanning;
    private ScanDeviceAdapter deviceAdapter;
    private AddedDeviceModelDao addedDeviceModelDao;
    /**
     * Both location permissions are requested together on Android M and later, where BLE scan
     * results need location access.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private BleService bleService;
    /**
     * Compared with SelectDeviceActivity's simple name when a device connects, to choose between
     * returning RESULT_OK and opening MainActivity.
     */
    private String source;
    /**
     * Selects which address prefixes the scan callback accepts; -1, the default when the extra is
     * absent, accepts the widest set.
     */
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_device);
        // Registered here and unregistered in onDestroy, so connection events reach
        // onEventMainThread for the whole life of the screen.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", -1);
            source = intent.getStringExtra("source");
        }
        addedDeviceModelDao = AppApplication.getInstance().getDaoSession().getAddedDeviceModelDao();
        bleService = AppApplication.getInstance().getBleService();
        // The adapter must exist before initBle runs, because the permission path calls
        // deviceAdapter.clearDevices straight away.
        initAdapter();
        initBle();
        // The GPS prompt is shown on entry regardless of which branch initBle takes.
        if (!GpsUtil.isOPen(this)) {
            GpsUtil.openGPS(this);
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvTitle(getString(R.string.add_device));
    }



    /**
     * Ends the activity when BLE is unsupported or no adapter exists. If Bluetooth is off it only
     * asks to enable it, and scanning resumes from onActivityResult; otherwise it goes straight to
     * the permission path that fits the Android version.
     */
    private void initBle() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.showSingleToast(this, getString(R.string.no_support_ble));
            finish();
            return;
        }
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        if (mBluetoothAdapter == null) {
            ToastUtils.showSingleToast(this, getString(R.string.no_support_ble));
            finish();
            return;
        }
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // Starting the request only when some activity resolves it avoids a crash on devices
            // with no handler. Request code 1 is what onActivityResult checks before calling
            // initPermissions.
            if (getPackageManager().resolveActivity(enableBtIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    startActivityForResult(enableBtIntent, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                initPermissions();
            } else {
                initPermissions2();
            }
        }
    }

    /**
     * Created during construction on the main thread, so the stop runnable it posts also runs on
     * the main thread, where the views are touched.
     */
    private Handler mHandler = new Handler();

    /**
     * Scans only when coarse location is granted and location services are on; otherwise it shows
     * the GPS dialog or a toast. The list is cleared on every call. If a scan is already running,
     * its stop is re-posted instead of starting a second scan, so the scan simply runs another
     * full 10 seconds from now.
     */
    public void initPermissions2(){
        if (PermissionUtils.checkPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (GpsUtil.isOPen(this)) {
                deviceAdapter.clearDevices();
                if (mScanning) {
                    mHandler.removeCallbacks(stopScaneRunnable);
                    mHandler.postDelayed(stopScaneRunnable, SCAN_PERIOD);
                } else {
                    scanLeDevice(true);
                }
            } else {
                //未开启GPS
                toOpenGPS(this);
            }
        } else {
            //无权限
            ToastUtil.getToast(this, getString(R.string.no_location_permission3));
        }
    }

    /**
     * Runs the check-and-scan path at once with whatever permission is held, then requests both
     * location permissions. The grant callback repeats the same clear-and-extend-or-start steps. A
     * denial does nothing.
     */
    private void initPermissions() {
        initPermissions2();
        PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {
                deviceAdapter.clearDevices();
                if (mScanning) {
                    mHandler.removeCallbacks(stopScaneRunnable);
                    mHandler.postDelayed(stopScaneRunnable, SCAN_PERIOD);
                } else {
                    scanLeDevice(true);
                }
            }
            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
            }
        });
    }

    /**
     * Ends a scan when SCAN_PERIOD has passed. It is removed from mHandler before any early stop,
     * so it never runs scanLeDevice(false) a second time on a scan that has already ended.
     */
    private Runnable stopScaneRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    /**
     * Static so any activity can show it. The positive button opens the system location-source
     * settings, and cancel only closes the dialog.
     */
    public static void toOpenGPS(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.prompt))
                .setMessage(activity.getString(R.string.no_location_permission2))
                .setNegativeButton(activity.getString(R.string.cancel), null)

                //提示按钮 -点击就是直接打开 系统设置页面
                .setPositiveButton(activity.getString(R.string.go_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//打开系统定位服务
                        //跳转GPS页面
                        activity.startActivity(intent);
                        dialog.dismiss();
                    }
                }).show();

    }

    /**
     * Same dialog shape as toOpenGPS, but the positive button hands off to
     * JumpPermissionManagement to open the permission settings.
     */
    public static void toOpenGPSPermission(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.prompt))
                .setMessage(activity.getString(R.string.no_location_permission))
                .setNegativeButton(activity.getString(R.string.cancel), null)
                .setPositiveButton(activity.getString(R.string.go_open), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JumpPermissionManagement.GoToSetting(activity);
                        dialog.dismiss();
                    }
                }).show();
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        deviceAdapter = new ScanDeviceAdapter();
        recyclerView.setAdapter(deviceAdapter);
        deviceAdapter.setOnItemClickListener(new ScanDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // A position of -1 means no valid row, so the tap is ignored.
                if (position == -1) return;
                // The scan is stopped before connecting, and the pending stop is removed first so
                // it cannot fire later.
                if (mScanning) {
                    mHandler.removeCallbacks(stopScaneRunnable);
                    scanLeDevice(false);
                }
                // Shows the busy indicator while connecting; a DEVICE_DISCONNECTED event swaps it
                // back to iv_status.
                indicator.setVisibility(View.VISIBLE);
                iv_status.setVisibility(View.INVISIBLE);
                ScanDeviceModel item = deviceAdapter.getItemAtPosition(position);
                if (item != null && item.getBluetoothDevice().getAddress() != null) {
                    // The service may not have existed at onCreate, so it is fetched again here.
                    // If it is still null, the tap only changes the indicator views.
                    if (bleService == null) {
                        bleService = AppApplication.getInstance().getBleService();
                    }
                    if (bleService != null) {
                        bleService.connect(item.getBluetoothDevice().getAddress(), true);
                        // Marks the tapped row; a disconnect resets this to -1.
                        deviceAdapter.setSelectedPosition(position);
                    }
                }
            }
        });
    }

    /**
     * Builds a ScanDeviceModel for each scan hit. All adapter changes are made inside
     * runOnUiThread, because the scan callback is not guaranteed to run on the UI thread.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ScanDeviceModel deviceModel = new ScanDeviceModel();
                    deviceModel.setBluetoothDevice(device);
                    deviceModel.setRssi(rssi);
                    // Keeps the first 8 characters, the first three colon-separated octets in
                    // XX:XX:XX form, which are the only part compared below.
                    String address = device.getAddress().substring(0, 8);
                    // Position 0 and position 1 each accept a single prefix. Position 2 accepts
                    // two prefixes, and -1 accepts eight; any other position value adds nothing.
                    if (position == 0 && "04:8A:41".equals(address)) {
                        deviceAdapter.addDevices(deviceModel);
                    } else if (position == 1 && "04:8A:43".equals(address)){
                        deviceAdapter.addDevices(deviceModel);
                    } else if (position == 2 && "04:8A:4E".equals(address) || position == 2 && "14:8A:4E".equals(address)) {
                        deviceAdapter.addDevices(deviceModel);
                    } else if (position == -1 && ("04:8A:42".equals(address)
                            || "04:8A:41".equals(address)
                            || "04:8A:43".equals(address)
                            || "04:8A:4E".equals(address)
                            || "14:8A:4E".equals(address)
                            || "C3:A3:0D".equals(address)
                            || "14:0A:EA".equals(address)
                            || "13:0A:EA".equals(address)
                    )){
                        deviceAdapter.addDevices(deviceModel);
                    }
                }
            });
        }
    };

    @SuppressWarnings("deprecation")
    private void scanLeDevice(final boolean enable) {
        if (enable) {
            // 4 is the value of View.INVISIBLE, so the indicator is shown, and the status icon
            // hidden, only when the indicator is currently invisible.
            if (4 == indicator.getVisibility()) {
                indicator.setVisibility(View.VISIBLE);
                iv_status.setVisibility(View.INVISIBLE);
            }
            if (tv_search_device.getVisibility() == View.VISIBLE) {
                tv_search_device.setVisibility(View.INVISIBLE);
            }
            // The stop is posted before the scan starts, so every started scan has a timed end.
            // Callers extending a scan remove the old post first to avoid two pending stops.
            mHandler.postDelayed(stopScaneRunnable, SCAN_PERIOD);
            mScanning = true;
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            indicator.startAnim();
        } else {
            // After stopping, the "no device found" text is shown only when the list is null or
            // empty and the text is currently invisible.
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mScanning = false;
            indicator.stopAnim();
            List<ScanDeviceModel> list = deviceAdapter.getDevices();
            if (null == list || list.isEmpty()) {
                if (4 == tv_search_device.getVisibility()) {
                    tv_search_device.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Reads the connected device's MAC address, name and type from SPUtils and inserts a row only
     * if no row with that MAC exists yet. In that case it posts UPDATE_ADDED_DEVICE and then
     * UPDATE_DEVICE_NAME carrying the new model. A device already stored produces no row and no
     * events.
     */
    private void saveDevice() {
        String address = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        List<AddedDeviceModel> deviceModelList = addedDeviceModelDao.queryBuilder().where(AddedDeviceModelDao.Properties.MacAddress.eq(address)).list();
        if (deviceModelList == null || deviceModelList.isEmpty()) {
            AddedDeviceModel addedDeviceModel = new AddedDeviceModel();
            addedDeviceModel.setDeviceName(SPUtils.getString(ScanDeviceActivity.this, SPUtils.DEVICE_NAME));
            addedDeviceModel.setMacAddress(address);
            addedDeviceModel.setDeviceType(SPUtils.getString(ScanDeviceActivity.this, SPUtils.DEVICE_TYPE));
            addedDeviceModelDao.save(addedDeviceModel);
            BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_ADDED_DEVICE);
            EventBus.getDefault().post(baseEvent);

            BaseEvent baseEvent2 = new BaseEvent(BaseEvent.EventType.UPDATE_DEVICE_NAME);
            baseEvent2.setmObject(addedDeviceModel);
            EventBus.getDefault().post(baseEvent2);
        }
    }

   /**
    * Tapping iv_phone reruns the whole permission-and-scan path, which clears the list and starts
    * or extends a scan.
    */
   @OnClick({R.id.iv_phone})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_phone:
                initPermissions();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DEVICE_CONNECTED:
                saveDevice();
                // Opened from SelectDeviceActivity, the screen returns RESULT_OK to it; from
                // anywhere else it opens MainActivity. In both cases this screen is closed.
                if (SelectDeviceActivity.class.getSimpleName().equals(source)) {
                    setResult(RESULT_OK);
                    finish();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            startAct(MainActivity.class);
                            finish();
                        }
                    });
                }
                break;
            case DEVICE_DISCONNECTED:
                // A disconnect while scanning is ignored, so the scanning indicator is not
                // replaced by the status icon.
                if (!mScanning) {
                    iv_status.setVisibility(android.view.View.VISIBLE);
                    indicator.setVisibility(android.view.View.INVISIBLE);
                    deviceAdapter.setSelectedPosition(-1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stopping on pause means no scan keeps running in the background; the user restarts one
        // with iv_phone.
        if (mScanning) {
            mHandler.removeCallbacks(stopScaneRunnable);
            scanLeDevice(false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including a queued stop, before
        // the runnable and callback are nulled below.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        stopScaneRunnable = null;
        mLeScanCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the enable-Bluetooth request uses this path; once the user turns Bluetooth on, the
        // permission and scan flow continues from here.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                initPermissions();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes results to PermissionUtils so it can handle the request made in initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    private void noPermission() {
        Dialog builder = new Dialog(this);
        builder.setContentView(R.layout.dialog_not_permission);
        TextView tv_cancel = builder.findViewById(R.id.tv_cancel);
        TextView tv_go_open = builder.findViewById(R.id.tv_go_open);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        tv_go_open.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        Window window = builder.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.CENTER_VERTICAL);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(params);
        builder.show();
    }



}
