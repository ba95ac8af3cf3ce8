/*
 * Shows and manages one paired band, passed in through the "bundle" extra, whose address, name and
 * type drive the rest of the screen. onCreate reads that record, asks a connected band for its
 * battery level and then either device info or a firmware check, and builds the view from
 * preferences, greenDAO tables and a background query of today's step rows. State then flows in
 * two ways: EventBus events from the BLE layer and the settings screens refresh rows on the main
 * thread, and a network callback reaches the firmware badge through the Handler. Clicks send band
 * commands through CommandManager, open child settings screens, or show confirm dialogs that
 * rename, reset or unbind the band.
 */
package com.belnono.zhimi.ui.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.db.AddedDeviceModelDao;
import com.belnono.zhimi.db.ClockModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.DisturbanceModelDao;
import com.belnono.zhimi.db.SedentarinessModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.WomanHealthModelDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.BaseReponse;
import com.belnono.zhimi.model.ClockModel;
import com.belnono.zhimi.model.DisturbanceModel;
import com.belnono.zhimi.model.FirmwareInfo;
import com.belnono.zhimi.model.SedentarinessModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.WomanHealthModel;
import com.belnono.zhimi.network.ApiHelper;
import com.belnono.zhimi.network.MyObserver;
import com.belnono.zhimi.network.ObserverOnNextListener;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.ui.alert.AppAlertActivity;
import com.belnono.zhimi.ui.alert.ClockAlertActivity;
import com.belnono.zhimi.ui.alert.DisturbanceModeActivity;
import com.belnono.zhimi.util.CommDialogUtils;
import com.belnono.zhimi.util.DataUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.OclickUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.dialog.InputNameDialog;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemLeftDrawableLayout;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.belnono.zhimi.widget.view.BadgeView;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 设备管理
 */
public class DeviceManagerActivity extends BaseActivity {

    /**
     * Message code the firmware-check callback posts to the Handler so that setFirmwareSign runs
     * on the thread that created the Handler.
     */
    private static final int FIRMWARE_SIGN = 1;

    /**
     * The 12-hour row's switch image mirrors is12HourSystem, which is toggled and persisted in
     * onClick.
     */
    @BindView(R.id.ir_12_hour_system)
    ItemRelativeLayout ir_12_hour_system;

    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.view_3)
    View view_3;
    @BindView(R.id.view_4)
    View view_4;
    @BindView(R.id.ir_app_alert)
    ItemLeftDrawableLayout ir_app_alert;
    @BindView(R.id.ir_clock_alert)
    ItemLeftDrawableLayout ir_clock_alert;
    @BindView(R.id.ir_disturbance_alert)
    ItemLeftDrawableLayout ir_disturbance_alert;
    @BindView(R.id.ir_firmware_update)
    ItemRelativeLayout ir_firmware_update;
    @BindView(R.id.tv_step_value)
    TextView tv_step_value;
    @BindView(R.id.tv_distance_value)
    TextView tv_distance_value;
    @BindView(R.id.tv_cal_value)
    TextView tv_cal_value;
    @BindView(R.id.tv_kcal)
    TextView tv_kcal;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_macaddress)
    TextView tv_macaddress;
    @BindView(R.id.tv_connect_state)
    TextView tv_connect_state;
    @BindView(R.id.tv_battery_percent)
    TextView tv_battery_percent;
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_disconnect)
    TextView tv_disconnect;
    @BindView(R.id.ir_screen_setting)
    ItemLeftDrawableLayout ir_screen_setting;//表盘设置
    @BindView(R.id.ir_dial_center)//表盘中心
            ItemLeftDrawableLayout ir_dial_center;
    @BindView(R.id.view_dial_center)
    View view_dial_center;
    @BindView(R.id.iv_device)//设备图标
            ImageView iv_device;
    @BindView(R.id.ir_find_band)//找手环
            ItemLeftDrawableLayout ir_find_band;
    @BindView(R.id.tv_retry_connect)//尝试连接
            TextView tv_retry_connect;
    /**
     * Record read from the intent in onCreate; the activity finishes at once when it is missing,
     * so later code treats it as non-null. The rename dialog updates it and the unbind dialog
     * deletes it.
     */
    private AddedDeviceModel addedDeviceModel;

    /**
     * Cached copy of the IS_12_HOUR_SYSTEM preference; each click flips it, writes it back and
     * sends it to the band.
     */
    private boolean is12HourSystem;

    /**
     * Kept as fields because the CLOCK_ALERT event handler reloads alarms later and the background
     * step task queries today's rows.
     */
    private ClockModelDao clockModelDao;
    private StepAndSleepModelDao stepAndSleepModelDao;
    private List<ClockModel> clockModels;

    private AppApplication application;
    private CommandManager mManager;

    /**
     * Copied out of addedDeviceModel in onCreate; macAddress filters the step query and is the
     * target of a reconnect, and deviceName is replaced by a successful rename.
     */
    private String macAddress;
    private String deviceName;
    private String deviceType;

    private boolean isAutoSyncData;
    private boolean isMindfulAlert;
    private boolean isHrExceptionAlert;
    private boolean isMetricSystem;
    private boolean isWaterIntakeAlert;
    private int app_alert_type;

    /**
     * Created in onCreate before initView, because initView calls setFirmwareSign, which binds or
     * unbinds this badge.
     */
    private BadgeView badgeView;
    //是否是最新版本
    private boolean isLastestFirmware = true;
    /**
     * Starts true so no badge is shown until the server reports a version strictly above the
     * band's; a disconnect sets it back to true.
     */
    public String download_firmware_url;

    /**
     * Order matters: the device record must be checked before any field reads it, and EventBus
     * registers first so the unregister in onDestroy always has a matching register, even when
     * finish() runs early.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_manager);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The record arrives as a Serializable inside a nested Bundle under the key "bundle",
            // not as a direct extra.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                addedDeviceModel = (AddedDeviceModel) bundle.getSerializable("AddedDeviceModel");
            }
        }

        if (addedDeviceModel == null) {
            finish();
            return;
        }

        deviceType = addedDeviceModel.getDeviceType();
        deviceName = addedDeviceModel.getDeviceName();
        macAddress = addedDeviceModel.getMacAddress();
        application = AppApplication.getInstance();
        mManager = CommandManager.getInstance(this);
        badgeView = new BadgeView(this).setWidthAndHeight(8, 8).setTextSize(0).setBadgeGravity(53).setShape(1).setSpace(10, 0);
        // A band version of 0 means device info is not known yet, so device info is requested
        // instead; the BAND_INFO event that follows calls checkUpdateFirmware. A known version
        // goes straight to the server check.
        if (application.isConnected) {
            mManager.getBatteryLeavel();
            if (AppApplication.getInstance().bandVersion == 0) {
                mManager.sendSyncDeviceInfoCommand();
            } else {
                checkUpdateFirmware();
            }
        }
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setUpNavigateMode();
        commonTopBar.setIvRight(R.drawable.icon_edit, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDeviceNameDialog(DeviceManagerActivity.this);
            }
        });
    }

    /**
     * Fills every row from stored state: the unit preference, alarm and do-not-disturb tables (a
     * row reads opened when at least one enabled record exists), the app-alert type, the 12-hour
     * switch, connection, battery and firmware rows, and then starts the background step query.
     */
    private void initView() {
        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        tv_kcal.setText(isMetricSystem ? "Kcal" : "Cal");

        //显示用户设置的设备名称
        if (TextUtils.isEmpty(deviceName)) {
            commonTopBar.setTvTitle(getString(R.string.device));
        } else {
            commonTopBar.setTvTitle(deviceName);
        }

        tv_macaddress.setText(macAddress);

        showOrHideUI(deviceType);

        AppApplication appApplication = AppApplication.getInstance();
        DaoSession daoSession = appApplication.getDaoSession();

        clockModelDao = daoSession.getClockModelDao();
        // Only enabled alarms are queried, so an empty or null result shows the closed text even
        // when disabled alarms are stored.
        clockModels = clockModelDao.queryBuilder().where(ClockModelDao.Properties.IsOpen.eq(true)).list();
        if (clockModels == null || clockModels.size() == 0) {
            ir_clock_alert.setRightText(getString(R.string.closed));
        } else {
            ir_clock_alert.setRightText(getString(R.string.opened));
        }

        DisturbanceModelDao disturbanceModelDao = daoSession.getDisturbanceModelDao();
        List<DisturbanceModel> disturbanceModels = disturbanceModelDao.queryBuilder().where(DisturbanceModelDao.Properties.IsOpenDisturbanceModel.eq(true)).list();
        if (disturbanceModels == null || disturbanceModels.size() == 0) {
            ir_disturbance_alert.setRightText(getString(R.string.closed));
        } else {
            ir_disturbance_alert.setRightText(getString(R.string.opened));
        }

        isWaterIntakeAlert = SPUtils.getBoolean(this, SPUtils.WATER_INTAKE_ALERT, false);
        isMindfulAlert = SPUtils.getBoolean(this, SPUtils.MINDFUL_SWITCH, false);
        isHrExceptionAlert = SPUtils.getBoolean(this, SPUtils.HR_EXCEPTION_REMINDER, false);

        SedentarinessModelDao sedentarinessModelDao = daoSession.getSedentarinessModelDao();
        List<SedentarinessModel> sedentarinessModels = sedentarinessModelDao.queryBuilder().where(SedentarinessModelDao.Properties.SwitchStatus.eq(true)).list();

        app_alert_type = SPUtils.getInt(DeviceManagerActivity.this, SPUtils.APP_ALERT_TYPE, 0);
        // Any app-alert type other than 0 counts as opened; the same rule is used when an
        // APP_ALERT event arrives.
        ir_app_alert.setRightText(app_alert_type == 0 ? getString(R.string.closed) : getString(R.string.opened));

        WomanHealthModelDao womanHealthModelDao = daoSession.getWomanHealthModelDao();
        if (womanHealthModelDao.count() != 0) {
            WomanHealthModel womanHealthModel = womanHealthModelDao.loadByRowId(1);
        }

        is12HourSystem = SPUtils.getBoolean(this, SPUtils.IS_12_HOUR_SYSTEM, false);
        ir_12_hour_system.setRightDrawable(is12HourSystem ? R.drawable.switch_on : R.drawable.switch_off);

        isAutoSyncData = SPUtils.getBoolean(this, SPUtils.AUTO_SYNC_DATA, false);

        // These read live values from AppApplication, so they show whatever the BLE layer holds
        // when the screen opens; events refresh them later.
        setConnectState();//设置连接状况
        setBatteryPercent();//设置电池电量
        setBandFirwareVersion();//设置固件版本
        setFirmwareSign();

        // Must be assigned before the task below starts, because doInBackground reads this field
        // off the main thread.
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();

        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        if (!isMetricSystem) {
            tv_distance_unit.setText(getString(R.string.miles));
        }

        ReadStepDataTask task = new ReadStepDataTask();
        task.execute();
    }

    /**
     * Totals today's activity for this band off the main thread and writes the three numbers to
     * the views in onPostExecute on the main thread.
     */
    private class ReadStepDataTask extends AsyncTask<Void, Void, Void> {

        private int totalStep = 0;
        private int totalDistance = 0;
        private int totalCal = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            // Rows must match this band's address, have a timestamp after the start of today and a
            // positive step count.
            QueryBuilder qb = stepAndSleepModelDao.queryBuilder();
            List<StepAndSleepModel> list = qb
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress), StepAndSleepModelDao.Properties.TimeInMillis.gt(TimeUtils.getStartTimeStampOfDay(new Date())), StepAndSleepModelDao.Properties.Step.gt(0))
                    .list();
            int tempStep = 0;
            int tempDistance = 0;
            int tempCal = 0;
            // Rows with data_type 0 are summed; for every other type only the last row in the list
            // is kept. When that kept row has more steps than the sum, it replaces all three
            // totals, e.g. type-0 rows of 1200 and 800 steps give 2000, and a later other-type row
            // of 2500 steps wins with its own distance and calories.
            if (list != null && !list.isEmpty()) {
                for (StepAndSleepModel model : list) {
                    if (model.getData_type() == 0) {
                        totalStep += model.getStep();
                        totalDistance += model.getDistance();
                        totalCal += model.getCal();
                    } else {
                        tempStep = model.getStep();
                        tempDistance = model.getDistance();
                        tempCal = model.getCal();
                    }
                }
                if (tempStep > totalStep) {
                    totalStep = tempStep;
                    totalDistance = tempDistance;
                    totalCal = tempCal;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            tv_step_value.setText(String.valueOf(totalStep));
            // Distance is divided by 1000 when metric and by 1609 otherwise, then passed to
            // DataUtils.getFloatRoundFloor with 2, e.g. 3250 gives 3.25 in metric. The float cast
            // keeps the division from truncating to a whole number.
            tv_distance_value.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, (float) totalDistance / (isMetricSystem ? 1000 : 1609))));
            tv_cal_value.setText(String.valueOf(totalCal));
        }
    }

    /**
     * Both the status text and the retry link follow application.isConnected; the link is only
     * visible while disconnected.
     */
    private void setConnectState() {
        tv_connect_state.setText(application.isConnected ? getString(R.string.connected) : getString(R.string.unconnected));
        if (application.isConnected) {//已连接
            tv_retry_connect.setVisibility(View.GONE);
            tv_connect_state.setText(getString(R.string.connected));
        } else {
            tv_retry_connect.setVisibility(View.VISIBLE);
            tv_connect_state.setText(getString(R.string.unconnected));
        }

    }


    /**
     * 设置电池电量
     */
    private void setBatteryPercent() {
        // A stored percent of 0 shows the plain R.string.battery_ text; any other value is
        // formatted into R.string.battery_d, e.g. 85.
        if (application.batteryPercent == 0) {
            tv_battery_percent.setText(getString(R.string.battery_));
        } else {
            tv_battery_percent.setText(String.format(getString(R.string.battery_d), application.batteryPercent));
        }
    }

    /**
     * 设置固件版本
     */
    private void setBandFirwareVersion() {
        // The stored version is divided by 1000 and printed with three decimals, e.g. 1234 becomes
        // "v1.234"; a version of 0 leaves the row text empty.
        ir_firmware_update.setRightText(application.bandVersion == 0 ? "" : String.format("v%.3f", ((float) application.bandVersion) / 1000f));
        int supportCustomScreen = application.supportCustomScreen;
    }

    /**
     * Matches the type string case-insensitively against fixed values and picks the device image;
     * the first matching branch wins and anything unmatched gets the generic icon. Only the Q7
     * branch also hides view_1 and view_3.
     */
    private void showOrHideUI(String deviceType) {
        if ("04:8A:41".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_mi4);
        } else if ("04:8A:42".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_mi4);
        } else if ("04:8A:43".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_mi4);
        } else if ("04:8A:4E".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_zhimi_d20);
        } else if ("14:8A:4E".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_zhimi_d20);
        } else if ("A5:08:E0".equalsIgnoreCase(deviceType) || "A5:03:40".equalsIgnoreCase(deviceType)) {//A5
            iv_device.setImageResource(R.drawable.icon_device_a5);
        } else if ("C3:1A:43".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_a5);
        } else if ("A1:0A:A2".equalsIgnoreCase(deviceType)) {//i1s
            iv_device.setImageResource(R.drawable.icon_device_i1s);
        } else if ("11:72:28".equalsIgnoreCase(deviceType)) {//q1
            iv_device.setImageResource(R.drawable.icon_device_q1);
        } else if ("11:78:C8".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_q1);
        } else if ("A0:76:A0".equalsIgnoreCase(deviceType)) {//Q7
            view_1.setVisibility(View.GONE);
            view_3.setVisibility(View.GONE);
            iv_device.setImageResource(R.drawable.icon_device_q7);
        } else if ("13:0A:EA".equalsIgnoreCase(deviceType) || "13:0A:29".equalsIgnoreCase(deviceType) || "13:0A:2A".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_z80);
        } else if ("13:0A:86".equalsIgnoreCase(deviceType)) {//z80
            iv_device.setImageResource(R.drawable.icon_device_z80);
        } else if ("B3:12:E0".equalsIgnoreCase(deviceType)) {//by1s
            iv_device.setImageResource(R.drawable.icon_device_by1s);
        } else if ("11:58:4E".equalsIgnoreCase(deviceType)) {//hr30
            iv_device.setImageResource(R.drawable.icon_device_hr30);
        } else if ("C3:A3:0D".equalsIgnoreCase(deviceType)) {//h30
            iv_device.setImageResource(R.drawable.icon_device_h30);
        } else if ("14:0A:EA".equalsIgnoreCase(deviceType) || "13:0A:EA".equalsIgnoreCase(deviceType)) {
            iv_device.setImageResource(R.drawable.icon_device_mtb030);
        } else if ("1C:A2:63".equalsIgnoreCase(deviceType)) {//s5
            iv_device.setImageResource(R.drawable.icon_device_s5);
        } else if ("C4:A2:2C".equalsIgnoreCase(deviceType)) {//zm08
            iv_device.setImageResource(R.drawable.icon_device_zm08);
        } else if ("C5:AA:CB".equalsIgnoreCase(deviceType)) {//zm12
            iv_device.setImageResource(R.drawable.icon_device_zm12);
        } else if ("13:1A:A6".equalsIgnoreCase(deviceType)) {//t10
            iv_device.setImageResource(R.drawable.icon_device_t10);
        }

        else {
            iv_device.setImageResource(R.drawable.icon_device_other);

        }
    }

    /**
     * 检测固件版本
     */
    private void checkUpdateFirmware() {
        // Both guards must pass: the band must be connected and its version known, since the
        // version forms the request value and the comparison.
        if (!application.isConnected) {
            return;
        }
        if (application.bandVersion == 0) {
            return;
        }
        // The result reaches the UI only through the Handler message; download_firmware_url is
        // stored whenever the response has code 200 and data, even when the version is not newer.
        ApiHelper.get_firmware_info(new MyObserver(new ObserverOnNextListener<BaseReponse<FirmwareInfo>>() {
            @Override
            public void onNext(BaseReponse<FirmwareInfo> baseReponse) {
                LogUtils.i("lq", "baseReponse:" + baseReponse.toString());
                if (baseReponse.getCode() == 200) {
                    FirmwareInfo firmwareInfo = baseReponse.getData();
                    if (null != firmwareInfo) {
                        download_firmware_url = firmwareInfo.getUrl();//下载链接地址
                        // Only a strictly higher server version clears the up-to-date flag; an
                        // equal or lower one leaves the flag as it was.
                        if (firmwareInfo.getVersion() > AppApplication.getInstance().bandVersion) {
                            isLastestFirmware = false;
                            handler.sendEmptyMessage(FIRMWARE_SIGN);
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Any request failure only shows a toast; the flag and badge stay unchanged.
                ToastUtils.showSingleToast(DeviceManagerActivity.this, getString(R.string.network_no_available));
            }
        }), application.bandVersion / 100 + application.bandType * 256);
    }

    /**
     * Created at field initialisation on the main thread, so its messages are handled there;
     * onDestroy clears pending messages so none runs after the activity is gone.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FIRMWARE_SIGN:
                    setFirmwareSign();
                    break;
                default:
                    break;
            }
        }
    };

    //设置固件最新标志
    private void setFirmwareSign() {
        // Binds the small dot badge to the firmware row when a newer version is known and removes
        // it otherwise, so calling it again with the same flag is harmless.
        if (isLastestFirmware) {
            badgeView.unbind();
        } else {
            badgeView.bind(ir_firmware_update.getTv_dian());
        }
    }

    @OnClick({R.id.ir_12_hour_system,
            R.id.ir_clock_alert,
            R.id.ir_disturbance_alert,
            R.id.ir_app_alert,
            R.id.tv_disconnect,
            R.id.ir_screen_setting,
            R.id.ir_dial_center,
            R.id.ir_firmware_update,
            R.id.ir_find_band,
            R.id.ir_reset,
            R.id.ir_band_take_photo,
            R.id.tv_retry_connect,})
    public void onClick(View view) {
        // Rows that need extras build their own Intent; the rest open a plain child screen through
        // startAct, and the reset and unbind rows ask for confirmation first.
        switch (view.getId()) {
            case R.id.ir_screen_setting://自定义表盘
                Intent intent = new Intent(this, ScreenSettingActivity.class);
                intent.putExtra("deviceType", deviceType);
                startActivity(intent);
                break;
            case R.id.ir_dial_center://表盘中心
                Intent intent1 = new Intent(this, DialCenterActivity4.class);
                // The dial center screen gets the screen size and type stored in preferences, read
                // with SPUtils.getInt without an explicit default.
                int screen_size = SPUtils.getInt(DeviceManagerActivity.this, SPUtils.DEVICE_SCREEN_SIZE);
                int screen_type = SPUtils.getInt(DeviceManagerActivity.this, SPUtils.DEVICE_SCREEN_TYPE);
                intent1.putExtra("screenSize", screen_size);
                intent1.putExtra("screenType", screen_type);
                startActivity(intent1);
                break;
            case R.id.ir_12_hour_system:
                // The new value is saved before it is sent, so the preference and the switch
                // change even when the band is not connected; the band receives 1 for 12-hour and
                // 0 for 24-hour.
                is12HourSystem = !is12HourSystem;
                SPUtils.putBoolean(this, SPUtils.IS_12_HOUR_SYSTEM, is12HourSystem);
                ir_12_hour_system.setRightDrawable(is12HourSystem ? R.drawable.switch_on : R.drawable.switch_off);
                mManager.send12Or24HourSystemCommand(is12HourSystem ? 1 : 0);
                break;
            case R.id.ir_app_alert:
                startAct(AppAlertActivity.class);
                break;
            case R.id.ir_clock_alert:
                startAct(ClockAlertActivity.class);
                break;
            case R.id.ir_disturbance_alert:
                startAct(DisturbanceModeActivity.class);
                break;
            case R.id.ir_firmware_update:
                startAct(FirmwareUpdateActivity.class);
                break;
            case R.id.ir_reset:
                showResetBandDialog();
                break;
            case R.id.tv_disconnect:
                showUnbindBandDialog();
                break;
            case R.id.ir_band_take_photo:
                startAct(ShakeCameraActivity.class);
                break;
            case R.id.ir_find_band://找手环
                // OclickUtils.setTimeClick is called with the row and 10 * 1000 = 10000 before the
                // connection check, so it runs even when only the not-connected toast follows.
                OclickUtils.setTimeClick(ir_find_band, 10 * 1000);
                if (AppApplication.getInstance().isConnected) {
                    // The find command is sent only while connected, with the argument 6.
                    mManager.sendFindBandCommand(6);
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.unconnected));
                }
                break;
            case R.id.tv_retry_connect://尝试连接
                // A reconnect to this band's address is started only when the BLE service exists
                // and no band is connected; otherwise the click does nothing.
                BleService service = AppApplication.getInstance().getBleService();
                if (service != null) {
                    if (!AppApplication.getInstance().isConnected) {
                        service.connect(macAddress, true);
                    }
                }
                break;
        }
    }

    /**
     * Delivered on the main thread, so each branch may touch views directly. Several branches only
     * refresh a cached flag that this screen does not show.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case DEVICE_CONNECTED:
                setConnectState();
                setBandFirwareVersion();
                break;
            case DEVICE_DISCONNECTED:
                // A disconnect resets the up-to-date flag and refreshes battery, state, version
                // and badge, so a stale update badge is not left on the firmware row.
                isLastestFirmware = true;
                setBatteryPercent();
                setConnectState();
                setBandFirwareVersion();
                setFirmwareSign();
                break;
            case UPDATE_WOMAN_HEALTH:
                WomanHealthModel womanHealthModel = (WomanHealthModel) event.getmObject();

                break;
            case DISTURBANCE_MODE:
                // The event object must be a Boolean here; another type would make this cast
                // throw.
                boolean isOpen = (boolean) event.getmObject();
                ir_disturbance_alert.setRightText(isOpen ? getString(R.string.opened) : getString(R.string.closed));
                break;
            case SEDENTARINESS_ALERT:
                SedentarinessModel sedentarinessModel = (SedentarinessModel) event.getmObject();

                break;
            case UPDATE_WATER_ALERT_AND_TARGET:
                isWaterIntakeAlert = (boolean) event.getmObject();
                break;

            case CLOCK_ALERT://闹钟
                // Unlike initView, all alarms are loaded, not just enabled ones. The band has five
                // slots: the first five models fill slots 0 to 4 with their settings and content,
                // extra models are not sent, and unused slots are cleared with null.
                List<ClockModel> models = clockModelDao.loadAll();
                if (models == null || models.size() == 0) {
                    ir_clock_alert.setRightText(getString(R.string.closed));
                    for (int i = 0; i < 5; i++) {
                        mManager.setClockAlert(null, i);
                    }
                } else {
                    boolean isClockAlert = false;
                    for (int i = 0; i < 5; i++) {
                        if (i < models.size()) {
                            ClockModel clockModel = models.get(i);
                            // The row shows opened as soon as any of the first five alarms is
                            // enabled; later models do not change it.
                            if (!isClockAlert) {
                                isClockAlert = clockModel.getIsOpen();
                            }
                            mManager.setClockAlert(clockModel, i);
                            mManager.setClockAlertContent(clockModel, i);
                        } else {
                            mManager.setClockAlert(null, i);
                        }
                    }
                    ir_clock_alert.setRightText(isClockAlert ? getString(R.string.opened) : getString(R.string.closed));
                }
                break;
            case UPDATE_HR_EXCEPTION_ALERT:
                isHrExceptionAlert = (boolean) event.getmObject();
                break;
            case UPDATE_MINDFUL_ALERT:
                isMindfulAlert = (boolean) event.getmObject();
                break;
            case APP_ALERT:
                // The event object must be an Integer; as in initView, 0 shows closed and any
                // other value opened.
                app_alert_type = (int) event.getmObject();
                ir_app_alert.setRightText(app_alert_type == 0 ? getString(R.string.closed) : getString(R.string.opened));
                break;
            case BATTERY_CHANGE:
                setBatteryPercent();
                break;
            // Arrives after the device info requested in onCreate, so the version row is refreshed
            // before the firmware check, which needs a non-zero version.
            case BAND_INFO:
                setBandFirwareVersion();
                checkUpdateFirmware();
        }
    }

    /**
     * 修改设备名称弹窗
     */
    private void showDeviceNameDialog(final Context context) {
        // The field is prefilled with the name up to its last hyphen, e.g. "Band-1A2B" gives
        // "Band"; a name without a hyphen gives an empty field. The full current name is passed
        // separately through setText.
        String device_name = "";
        if (!TextUtils.isEmpty(deviceName) && deviceName.contains("-")) {
            int end = deviceName.lastIndexOf("-");
            device_name = deviceName.substring(0, end);
        }
        final InputNameDialog inputNameDialog = new InputNameDialog(this);
        inputNameDialog.setTitle(getString(R.string.modify_device_note))
                .setHint(getString(R.string.input_node))
                .setLength(29)
                .setInputContent(device_name)
                .setText(deviceName)
                .setOnSureListener(new InputNameDialog.OnSureListener() {
                    @Override
                    public void onSure(String content) {
                        // Nothing is changed unless the band is connected, so the stored name and
                        // the band's name change together.
                        if (!AppApplication.getInstance().isConnected) {
                            ToastUtils.showSingleToast(context, getString(R.string.unconnect_device));
                            return;
                        }
                        String old_device_name = deviceName;
                        // A blank or whitespace-only entry is rejected with a toast. Otherwise the
                        // name is kept untrimmed and sent to the band, shown in the title, saved
                        // in the device table and posted as UPDATE_DEVICE_NAME so other screens
                        // can refresh.
                        if (content.trim().length() > 0) {
                            deviceName = content;
                            mManager.sendDeviceNameCommand(1, deviceName);
                            commonTopBar.setTvTitle(deviceName);
                            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
                            AddedDeviceModelDao addedDeviceModelDao = daoSession.getAddedDeviceModelDao();
                            addedDeviceModel.setDeviceName(deviceName);
                            addedDeviceModelDao.update(addedDeviceModel);
                            BaseEvent updateDeviceName = new BaseEvent(BaseEvent.EventType.UPDATE_DEVICE_NAME);
                            updateDeviceName.setmObject(addedDeviceModel);
                            EventBus.getDefault().post(updateDeviceName);
                        } else {
                            ToastUtils.showSingleToast(context, getString(R.string.input_node));
                        }
                    }
                })
                .creat()
                .show();
    }

    /**
     * 弹出设备重启对话框
     */
    private void showRestartBandDialog() {
        // The dialog only opens while connected; otherwise a toast is shown and no command is
        // sent.
        if (AppApplication.getInstance().isConnected) {
            CommDialogUtils.showCommDialog(DeviceManagerActivity.this,
                    getString(R.string.braceletr_restart),
                    getString(R.string.sure_restart_band),
                    getString(R.string.sure),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            //发送重启命令
                            mManager.sendRebootCommand();
                            dialogInterface.dismiss();
                        }
                    });
        } else {
            ToastUtils.showSingleToast(this, getString(R.string.unconnected));
        }
    }

    /**
     * 弹出重置手环对话框
     */
    private void showResetBandDialog() {
        // The clear-data command goes out only after confirmation, and only while connected when
        // the dialog was opened.
        if (AppApplication.getInstance().isConnected) {
            CommDialogUtils.showCommDialog(DeviceManagerActivity.this,
                    getString(R.string.reset_data),
                    getString(R.string.clear_bracelet_data_message),
                    getString(R.string.sure),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            //发送清除数据命令
                            mManager.setClearData();
                            dialogInterface.dismiss();
                        }
                    });
        } else {
            ToastUtils.showSingleToast(this, getString(R.string.unconnected));
        }
    }

    /**
     * 弹出清除信息对话框
     */
    private void showClearBandMessage() {
        // Confirmation sends the delete-message command; a disconnected band gets the
        // not-connected toast instead of the dialog.
        if (AppApplication.getInstance().isConnected) {
            CommDialogUtils.showCommDialog(DeviceManagerActivity.this,
                    getString(R.string.clear_history_message),
                    getString(R.string.clear_band_message),
                    getString(R.string.sure),
                    getString(R.string.cancel),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            //清除手环信息
                            mManager.sendDeleteMessageCommand();
                            dialogInterface.dismiss();
                        }
                    });
        } else {
            ToastUtils.showSingleToast(this, getString(R.string.unconnected));
        }
    }

    /**
     * 解绑手环二次确认
     */
    private void showUnbindBandDialog() {

        // Shown without a connection check, so a band that is not connected can still be removed.
        // Confirming writes BLE_TYPE 1, disconnects through the BLE service when it exists,
        // deletes the device record, posts UPDATE_ADDED_DEVICE and closes the screen.
        CommDialogUtils.showCommDialog(DeviceManagerActivity.this,
                "",
                getString(R.string.unbind_band),
                getString(R.string.sure),
                getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        //解绑手环
                        SPUtils.putInt(DeviceManagerActivity.this, SPUtils.BLE_TYPE, 1);
                        BleService bleService1 = AppApplication.getInstance().getBleService();
                        if (bleService1 != null) {
                            bleService1.disconnect(true);
                            // The success toast is shown only when a BLE service was found to
                            // disconnect; the record is deleted either way.
                            ToastUtils.showSingleToast(DeviceManagerActivity.this, getString(R.string.untie_successed));
                        }

                        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
                        AddedDeviceModelDao addedDeviceModelDao = daoSession.getAddedDeviceModelDao();

                        addedDeviceModelDao.delete(addedDeviceModel);
                        BaseEvent addedDevice = new BaseEvent(BaseEvent.EventType.UPDATE_ADDED_DEVICE);
                        EventBus.getDefault().post(addedDevice);

                        dialogInterface.dismiss();

                        // Result code 0 equals Activity.RESULT_CANCELED, which the calling screen
                        // receives before this activity finishes.
                        setResult(0);
                        finish();

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending firmware messages are dropped and the EventBus subscription ended, so neither a
        // late network reply nor an event reaches views after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
