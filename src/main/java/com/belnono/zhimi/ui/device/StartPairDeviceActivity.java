/*
 * Guides the user through pairing a Bluetooth LE device. The start button checks that Bluetooth is
 * on, asking the system to enable it if not, then requests coarse location and runs a ten-second
 * LE scan shown in a bottom dialog. The scan ends either through a delayed runnable on mHandler or
 * through the dialog's cancel button. The shared mScanning flag keeps a second tap from launching
 * a parallel scan. Connection results arrive as EventBus events, which switch the pair panel to
 * success or failure and relabel the start button, so the next tap either finishes the page or
 * reruns the whole check chain.
 */
package com.belnono.zhimi.ui.device;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.ScanDeviceModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.avi.LineColorChangeIndicator;
import com.belnono.zhimi.widget.dialog.CommDialog;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description :设备配对页面
 */

public class StartPairDeviceActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_device_logo)
    ImageView iv_device_logo;
    @BindView(R.id.tv_pair_tip_1)
    TextView tv_pair_tip_1;
    @BindView(R.id.rl_pair)
    RelativeLayout rl_pair;
    @BindView(R.id.indicator)
    LineColorChangeIndicator indicator;
    @BindView(R.id.iv_status)
    ImageView iv_status;
    @BindView(R.id.tv_pair_status)
    TextView tv_pair_status;
    @BindView(R.id.tv_pair_tip_2)
    TextView tv_pair_tip_2;
    @BindView(R.id.tv_start_pair)
    TextView tv_start_pair;

    private TextView tv_status;
    private TextView tv_no_device;
    private ImageView iv_loading;
    private RecyclerView recyclerView;
    private ScanDeviceAdapter adapter;
    private CommDialog commDialog;

    private BluetoothAdapter mBluetoothAdapter;
    /**
     * Scan length in milliseconds: 10 * 1000 = 10,000 ms, after which stopScaneRunnable ends the
     * scan.
     */
    private static final long SCAN_PERIOD = 10 * 1000;
    /**
     * True from scanLeDevice(true) until scanLeDevice(false). The permission callback and the
     * cancel button read it to decide whether to reset the stop timer or to stop a running scan.
     */
    public boolean mScanning;
    /**
     * The what code that makes mHandler switch the page into its pairing state and start a
     * connection.
     */
    private static final int CONNECT_DEVICE = 1;

    /**
     * The scan starts only after every permission listed here is granted.
     */
    private String[] permissions = {Manifest.permission.ACCESS_COARSE_LOCATION};//定位权限
    /**
     * Fetched from the application in onCreate; the connect step checks it for null before use.
     */
    private BleService bleService;

    private BluetoothDevice device;

    /**
     * Created while the activity is constructed, so it uses that thread's looper; handleMessage
     * can therefore touch views directly. It also carries the scan stop timer.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CONNECT_DEVICE) {
                //隐藏设备logo和提示
                iv_device_logo.setVisibility(View.INVISIBLE);
                tv_pair_tip_1.setVisibility(View.INVISIBLE);

                // Shows the pairing panel and hides the start button so it can't be tapped
                // mid-pairing; the connected and disconnected events make the button visible
                // again.
                rl_pair.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.VISIBLE);
                iv_status.setVisibility(View.INVISIBLE);
                tv_pair_status.setVisibility(View.VISIBLE);
                tv_pair_tip_2.setVisibility(View.VISIBLE);
                tv_start_pair.setVisibility(View.GONE);

                tv_pair_status.setText("正在配对...");
                // If either is null, no connection is started and the page stays in its pairing
                // state.
                if (bleService != null && device != null) {
                    bleService.connect(device.getAddress(), false);
                }
            }

        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_pair_device);
        // Registered first so connection events reach onEventMainThread; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        // Sets mBluetoothAdapter, which every later scan call needs; finish() only schedules
        // closing, so onCreate goes on after it.
        checkSupportBle();
        // Builds the dialog up front; tv_status, iv_loading, recyclerView and adapter, used by the
        // scan code, are all assigned here.
        initDeviceListDialog();

        bleService = AppApplication.getInstance().getBleService();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle("配对引导");
        commonTopBar.setUpNavigateMode();
    }


    @OnClick({R.id.tv_start_pair})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_start_pair:
                // Only DEVICE_CONNECTED sets this finish label; the first label and the retry
                // label both restart the Bluetooth check.
                if ("完成".equals(tv_start_pair.getText().toString())) {
                    finish();
                } else {
                    checkEnableBle();
                }
                break;
        }
    }

    /**
     * Description:检查设备是否支持ble
     */
    private void checkSupportBle() {
        //先检查设备是否支持ble
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            ToastUtils.showSingleToast(this, getString(R.string.no_support_ble));
            finish();
        }
        // Even with the LE feature present the adapter can be null, so a null adapter gets the
        // same toast and finish.
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();

        if (mBluetoothAdapter == null) {
            ToastUtils.showSingleToast(this, getString(R.string.no_support_ble));
            finish();
        }
    }

    /**
     * Description:检查是否开启蓝牙
     */
    private void checkEnableBle() {
        // When Bluetooth is off, the system enable screen opens with request code 1, and
        // onActivityResult continues to initPermissions on RESULT_OK. If no activity resolves the
        // intent, the tap does nothing.
        if (!mBluetoothAdapter.isEnabled()) {//没有开启蓝牙
            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            if (getPackageManager().resolveActivity(enableBtIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                try {
                    //开启蓝牙
                    startActivityForResult(enableBtIntent, 1);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {//已经开启了蓝牙
            initPermissions();
        }
    }

    /**
     * Description:请求定位权限,授予后搜索ble设备
     */
    private void initPermissions() {
        // onRequestPermissionsResult forwards the system's answer to PermissionUtils, which then
        // calls one of these two methods.
        PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
            @Override
            public void onPermissionGranted() {//授予定位权限
                tv_status.setText("正在搜索可用设备...");
                iv_loading.setVisibility(View.VISIBLE);
                iv_loading.startAnimation(AnimationUtils.loadAnimation(StartPairDeviceActivity.this, R.anim.loading_rorate));
                // A running scan is not restarted with the same callback; its stop timer is reset
                // to run SCAN_PERIOD from now. For example, a tap 4 s into a scan stretches it to
                // 14 s in total.
                if (mScanning) {
                    mHandler.removeCallbacks(stopScaneRunnable);
                    mHandler.postDelayed(stopScaneRunnable, SCAN_PERIOD);
                } else {
                    scanLeDevice(true);
                }
                // Guarded so a repeat tap doesn't call show() on a dialog that is already visible.
                if (!commDialog.isShowing()) {
                    commDialog.show();
                }
            }

            @Override
            public void onPermissionDenied(String[] deniedPermissions) {
                ToastUtils.showSingleToast(StartPairDeviceActivity.this, getString(R.string.no_scan_ble_device));
            }
        });
    }

    /**
     * Kept in a field so removeCallbacks can match the same instance that postDelayed queued.
     */
    private Runnable stopScaneRunnable = new Runnable() {
        @Override
        public void run() {
            scanLeDevice(false);
        }
    };

    /**
     * Description:扫描ble设备
     */
    private void scanLeDevice(final boolean enable) {
        // The stop timer is posted before scanning starts, so a scan lasts at most SCAN_PERIOD
        // unless it is cancelled or the handler is cleared.
        if (enable) {
            mHandler.postDelayed(stopScaneRunnable, SCAN_PERIOD);
            mBluetoothAdapter.startLeScan(mLeScanCallback);
            mScanning = true;
        } else {
            // Stopping resets the dialog header and the spinner; the device list stays until the
            // cancel button clears it.
            mHandler.removeCallbacks(stopScaneRunnable);
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            tv_status.setText("请选择设备");
            iv_loading.setVisibility(View.INVISIBLE);
            iv_loading.clearAnimation();
            mScanning = false;
        }
    }

    /**
     * Results may arrive off the main thread, so the view change is posted with runOnUiThread; the
     * first result swaps the empty-list text for the list, and each device found is listed.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tv_no_device.getVisibility() == View.VISIBLE) {
                        tv_no_device.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                    ScanDeviceModel deviceModel = new ScanDeviceModel();
                    deviceModel.setBluetoothDevice(device);
                    deviceModel.setRssi(rssi);
                    adapter.addDevices(deviceModel);
                }
            });
        }
    };


    private void initDeviceListDialog() {
        // Inflated with no parent because the view becomes the dialog's content.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_device_list, null);
        tv_status = (TextView) view.findViewById(R.id.tv_status);
        tv_no_device = (TextView) view.findViewById(R.id.tv_no_device);
        iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        recyclerView = (RecyclerView) view.findViewById(R.id.recy);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Not cancelable, so the dialog closes only through the cancel button or a tap on a list
        // item.
        commDialog = new CommDialog.Builder(this)
                .setContentView(view)
                .setDialogGravity(Gravity.BOTTOM)
                .setCancelable(false)
                .setAnimations(R.style.Animation_CustomPopup)
                .create();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the scan before dismissing so no scan keeps running without its dialog;
                // clearing the adapter makes the next scan start from an empty list.
                if (mScanning) {
                    scanLeDevice(false);
                }
                adapter.clearDevices();
                commDialog.dismiss();
            }
        });
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        adapter = new ScanDeviceAdapter();
        // A tap on a device dismisses the dialog and pairs that device through CONNECT_DEVICE; a
        // running scan continues until its timer fires.
        adapter.setOnItemClickListener(new ScanDeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                commDialog.dismiss();
                device = adapter.getItemAtPosition(position).getBluetoothDevice();
                mHandler.sendEmptyMessage(CONNECT_DEVICE);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Both outcomes hide the progress indicator, show a status icon and bring back the start
     * button; its new label decides what onClick does next.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DEVICE_CONNECTED:
                LogUtils.i("lq", "DEVICE_CONNECTED");
                indicator.setVisibility(View.INVISIBLE);
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.icon_successed);
                tv_pair_status.setText("配对成功!");
                tv_start_pair.setVisibility(View.VISIBLE);
                tv_start_pair.setText("完成");
                break;
            case DEVICE_DISCONNECTED:
                LogUtils.i("lq", "DEVICE_DISCONNECTED");
                indicator.setVisibility(View.INVISIBLE);
                iv_status.setVisibility(View.VISIBLE);
                iv_status.setImageResource(R.drawable.icon_alert);
                tv_pair_status.setText("配对失败!");
                tv_start_pair.setVisibility(View.VISIBLE);
                tv_start_pair.setText("重试");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mScanning) {
            mBluetoothAdapter.stopLeScan(mLeScanCallback);
            mScanning = false;
        }
        // Drops a pending scan stop or connect message so neither runs after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        stopScaneRunnable = null;
        mLeScanCallback = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted enable request with code 1 continues to the permission step; declining
        // leaves the page unchanged.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            initPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionUtils deliver the result to the listener passed in initPermissions.
        PermissionUtils.onRequestPermissionsResult(StartPairDeviceActivity.this, requestCode, permissions, grantResults);
    }
}
