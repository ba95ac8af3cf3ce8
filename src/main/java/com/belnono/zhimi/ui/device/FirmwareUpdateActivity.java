/*
 * Shows the band's current firmware version next to the server's latest version, downloads a newer
 * image and hands it to the device over BLE. onCreate reads the device version from the
 * application object, registers an OTA listener on the BLE service and asks the server for
 * firmware info. A tap on the update button runs DownloadOtaTask, and its 100% progress calls
 * start_update_ota. After that, SEND_OTA_DATA events schedule the packet send, and the listener
 * reports progress or failure. Every view change from callbacks goes through mHandler, and the
 * static CommandManager.isOtaUpdating flag blocks leaving the screen while an update runs.
 */
package com.belnono.zhimi.ui.device;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.BaseReponse;
import com.belnono.zhimi.model.FirmwareInfo;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.network.ApiHelper;
import com.belnono.zhimi.network.MyObserver;
import com.belnono.zhimi.network.ObserverOnNextListener;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirmwareUpdateActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_firmware_state)
    TextView tv_firmware_state;
    @BindView(R.id.tv_firmware_version)
    TextView tv_firmware_version;
    @BindView(R.id.tv_latest_firmware_version)
    TextView tv_latest_firmware_version;
    @BindView(R.id.tv_update)
    TextView tv_update;

    /**
     * Message codes for mHandler. Listener, network and task callbacks post these codes so that
     * views are changed only inside handleMessage.
     */
    private static final int UPDATE_FIRMWARE_PROGRESS = 0x01;
    private static final int UPDATE_OTA_FAILED = 0x02;
    private static final int SEND_OTA_PACKET = 0x03;
    private static final int GET_FIRMWARE_INFO_COMPLETED = 0x04;

    /**
     * The device version is an integer in thousandths and is divided by 1000 for display, so 1025
     * shows as 1.025.
     */
    private int firmware_version;
    private int band_type;
    /**
     * Stays 0 until the server answers, so until then the comparison in onClick fails and a tap
     * only shows the up-to-date toast.
     */
    private int service_firmware_version;
    /**
     * Stays null until firmware info arrives; while it is empty, a tap with a newer version does
     * nothing.
     */
    private String download_firmware_url;

    private CommandManager mManager;
    /**
     * Filled by DownloadOtaTask on a background thread and read by the SEND_OTA_PACKET case when
     * the device asks for data.
     */
    private byte[] mFirmware;
    private BleService bleService;
    /**
     * Written by the BLE progress callback just before it posts UPDATE_FIRMWARE_PROGRESS, which
     * reads the value.
     */
    private int update_progress;
    private DownloadOtaTask downloadOtaTask;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATE_FIRMWARE_PROGRESS:
                    // At 100 the text is replaced with the success string, and onClick compares
                    // against that same string to decide to finish the screen.
                    tv_update.setText(getString(R.string.upgrading) + update_progress + "%");
                    if(update_progress == 100){
                        tv_update.setText(getString(R.string.upgrade_succeed));
                        tv_update.setEnabled(true);
                        CommandManager.isOtaUpdating = false;
                    }
                    break;
                case UPDATE_OTA_FAILED:
                    CommandManager.isOtaUpdating = false;
                    ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.upgrade_failed));
                    tv_update.setText(getString(R.string.upgrade_failed));
                    tv_update.setEnabled(true);
                    break;
                case SEND_OTA_PACKET:
                    // With no downloaded image there is nothing to send, so the request is
                    // dropped.
                    if(mFirmware == null || mFirmware.length == 0){
                        return;
                    }
                    mManager.sendOtaDataCommand(mFirmware);
                    break;
                case GET_FIRMWARE_INFO_COMPLETED:
                    tv_latest_firmware_version.setVisibility(View.VISIBLE);
                    // A server version of 1030 is formatted as "V1.030".
                    tv_latest_firmware_version.setText(String.format(getString(R.string.latest_firmware_version), String.format("V%.3f", service_firmware_version / 1000f)));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_firmware_update);

        // This registration is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        mManager = CommandManager.getInstance(this);
        bleService = AppApplication.getInstance().getBleService();
        firmware_version = AppApplication.getInstance().bandVersion;
        band_type = AppApplication.getInstance().bandType;
        tv_firmware_version.setText(String.format(getString(R.string.current_firmware_version), firmware_version / 1000f));

        // Without a BLE service no listener is set, so no progress or failure callback can reach
        // this screen.
        if(bleService != null){
            bleService.setOtaUpdateListener(new BleService.OtaUpdateListener() {
                @Override
                public void updateProgress(int progress) {
                    update_progress = progress;
                    mHandler.sendEmptyMessage(UPDATE_FIRMWARE_PROGRESS);
                }

                @Override
                public void otaFail() {
                    mHandler.sendEmptyMessage(UPDATE_OTA_FAILED);
                }
            });
        }
        // Called last because the request is built from firmware_version and band_type, which are
        // set above.
        request_firmware_info();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.firmware_update));
        commonTopBar.setTitleColor(getResources().getColor(R.color.black2));
        commonTopBar.setBackground(getResources().getColor(R.color.theme_color));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onKeyDown: the screen cannot be left while an update runs.
                if(CommandManager.isOtaUpdating){
                    ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.firmware_updating));
                }else {
                    finish();
                }
            }
        });
    }

    /**
     * The request key is firmware_version / 100 + band_type * 256; version 1025 with type 2 gives
     * 10 + 512 = 522. Only a code of 200 with non-null data stores the url and version and shows
     * the latest version. Any other reply leaves both fields unset and shows nothing.
     */
    private void request_firmware_info(){
        ApiHelper.get_firmware_info(new MyObserver<>(new ObserverOnNextListener<BaseReponse<FirmwareInfo>>() {
            @Override
            public void onNext(BaseReponse<FirmwareInfo> baseReponse) {
                if(baseReponse != null){
                    LogUtils.i("lq", "baseReponse:" + baseReponse.toString());
                    if(baseReponse.getCode() == 200){
                        FirmwareInfo firmwareInfo = baseReponse.getData();
                        if(firmwareInfo != null){
                            download_firmware_url = firmwareInfo.getUrl();
                            service_firmware_version = firmwareInfo.getVersion();
                            mHandler.sendEmptyMessage(GET_FIRMWARE_INFO_COMPLETED);
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("lq", "onError:" + e.getMessage());
                ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.network_no_available));
            }
        }), firmware_version / 100 + band_type * 256);
    }

    private void start_update_ota(){
        // The connection is checked again because the download happens between the tap and this
        // call. The flag is set before the start command so that back navigation is already
        // blocked.
        if(AppApplication.getInstance().isConnected){
            tv_update.setText(R.string.start_upgrade);
            CommandManager.isOtaUpdating = true;
            mManager.setStartOtaCommand();
        }else {
            // When the device is gone, the button is enabled again with the failure text so the
            // user can retry.
            tv_update.setText(getString(R.string.upgrade_failed));
            tv_update.setEnabled(true);
        }
    }

    @OnClick({R.id.tv_update})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_update:
                // Checks run in order: success text, connection, a known device version, a newer
                // server version, and finally a non-empty url.
                if(getString(R.string.upgrade_succeed).equals(tv_update.getText().toString())){
                    finish();
                }else {
                    if(!AppApplication.getInstance().isConnected){
                        ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.unconnect_device));
                        return;
                    }
                    if(AppApplication.getInstance().bandVersion == 0){
                        ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.without_current_firmware_version));
                        // Asks the device for its info. The BAND_INFO event then refreshes
                        // firmware_version.
                        mManager.sendSyncDeviceInfoCommand();
                        return;
                    }
                    if (service_firmware_version > firmware_version) {
                        if(!TextUtils.isEmpty(download_firmware_url)){
                            // Stays disabled until the handler reports success or failure.
                            tv_update.setEnabled(false);
                            downloadOtaTask = new DownloadOtaTask();
                            downloadOtaTask.execute();
                        }
                    }else {
                        ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.lastest_firmware));
                    }
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent even) {
        switch (even.getEventType()) {
            case BAND_INFO:
                // Reloads the version after the device reports its info, for example after the
                // sync requested in onClick.
                firmware_version = AppApplication.getInstance().bandVersion;
                tv_firmware_version.setText(String.format(getString(R.string.current_firmware_version), firmware_version / 1000f));
                break;
            case SEND_OTA_DATA:
                // The device's request for data is answered 3000 ms later by SEND_OTA_PACKET,
                // which sends the whole image.
                mHandler.sendEmptyMessageDelayed(SEND_OTA_PACKET, 3000);
                break;
            case DEVICE_DISCONNECTED:
                // A disconnect during an update counts as a failure and clears the updating flag
                // through the handler.
                if(CommandManager.isOtaUpdating){
                    mHandler.sendEmptyMessage(UPDATE_OTA_FAILED);
                }
                firmware_version = AppApplication.getInstance().bandVersion;
                tv_firmware_version.setText(String.format(getString(R.string.current_firmware_version), firmware_version / 1000f));
                break;
        }
    }

    /**
     * Downloads the firmware image into mFirmware and publishes the percentage read.
     * onProgressUpdate runs on the UI thread and starts the OTA once the percentage reaches 100.
     */
    public class DownloadOtaTask extends AsyncTask<Void, Integer, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            tv_update.setText(getString(R.string.downloading));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            InputStream inputStream = null;
            LogUtils.i("lq", "download_firmware_url:" + download_firmware_url);
            try {
                // The url from the server is appended as the query value of the download endpoint.
                URL url = Api.url("https://www.device-vendor.example/Health2/public/index.php/download_firmware?url=" + download_firmware_url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Asking for identity encoding makes getContentLength match the bytes actually
                // read, because a compressed body would report its compressed size or -1.
                conn.setRequestProperty("Accept-Encoding","identity");
                conn.setRequestMethod("GET");
                conn.connect();
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // The length sizes the whole image. A missing length of -1 makes the array
                    // allocation throw, and the catch below turns that into UPDATE_OTA_FAILED.
                    int length = conn.getContentLength();
                    LogUtils.i("lq", "length:" + length);
                    inputStream = conn.getInputStream();
                    mFirmware = new byte[length];
                    byte[] buffer = new byte[1024];
                    int offSet = 0;
                    int len;
                    while ((len = inputStream.read(buffer, 0, 1024)) != -1) {
                        System.arraycopy(buffer, 0, mFirmware, offSet, len);
                        offSet += len;
                        // With a length of 20480, 10240 bytes read gives 50. The value reaches 100
                        // only when every byte has been copied.
                        publishProgress((offSet * 100) / length);
                    }
                } else {
                    // Any response other than 200 is reported as a failure without reading a body.
                    mHandler.sendEmptyMessage(UPDATE_OTA_FAILED);
                }
                conn.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                // A failed download shows the failure and enables the button again for a retry.
                mHandler.sendEmptyMessage(UPDATE_OTA_FAILED);
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (values.length > 0) {
                int progress = values[0];
                tv_update.setText(getString(R.string.downloading) + progress + "%");
                // Only a complete download starts the device update.
                if (progress == 100) {
                    start_update_ota();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        // A download still running when the screen is left is cancelled, so it starts no update
        // that this screen could no longer feed.
        if (downloadOtaTask != null) {
            // cancel(true) also interrupts the background read.
            downloadOtaTask.cancel(true);
        }
        EventBus.getDefault().unregister(this);
        // Drops pending messages, including a delayed SEND_OTA_PACKET, so no handler code runs
        // after the screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Consuming the back key keeps the screen open while the flag is set; other keys
                // go to the default handling.
                if (CommandManager.isOtaUpdating) {
                    ToastUtils.showSingleToast(FirmwareUpdateActivity.this, getString(R.string.firmware_updating));
                    return true;
                }
                break;
            default:
                break;
        }

        return super.onKeyDown(keyCode, event);
    }
}
