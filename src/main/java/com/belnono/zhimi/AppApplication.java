/*
 * Runs the app-wide setup and the message hub for a Bluetooth wristband, but only inside the main
 * process named "com.belnono.zhimi". There it opens the GreenDAO database, binds BleService,
 * starts the keep-alive services and listens on local broadcasts for GATT connection events and
 * the reply bytes the band sends. Once GATT services are discovered, a Handler walks a fixed chain
 * of setup commands through CommandManager; each step reads SPUtils settings or a DAO table, sends
 * one or more commands, then queues the next step with a short delay. Replies go through
 * handleDatas, which picks a branch by the first byte and updates public fields, preferences,
 * EventBus events, media keys, phone calls or the find-phone alarm. Other classes reach this state
 * through the static getInstance().
 */
package com.belnono.zhimi;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.db.AddedDeviceModelDao;
import com.belnono.zhimi.db.ClockModelDao;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.db.DaoMaster;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.DisturbanceModelDao;
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.db.SedentarinessModelDao;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.SleepOriginalModelDao;
import com.belnono.zhimi.db.SportDataModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.db.WomanHealthModelDao;
import com.belnono.zhimi.db.helper.MyGreenDaoDbHelper;
import com.belnono.zhimi.live.LiveBroadcastReceiver;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.ClockModel;
import com.belnono.zhimi.model.DialModel;
import com.belnono.zhimi.model.DisturbanceModel;
import com.belnono.zhimi.model.MindfulClockModel;
import com.belnono.zhimi.model.SedentarinessModel;
import com.belnono.zhimi.model.WaterClockModel;
import com.belnono.zhimi.model.WomanHealthModel;
import com.belnono.zhimi.service.GrayService;
import com.belnono.zhimi.service.SaveDataIntentService;
import com.belnono.zhimi.ui.device.ShakeCameraActivity;
import com.belnono.zhimi.util.AppUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.PhoneUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.util.VibrationUtils;
import com.amap.api.maps.model.LatLng;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import skin.support.SkinCompatManager;
import skin.support.app.SkinAppCompatViewInflater;
import skin.support.app.SkinCardViewInflater;
import skin.support.constraint.app.SkinConstraintViewInflater;
import skin.support.design.app.SkinMaterialViewInflater;

/**
 * Connection and band state live in public mutable fields that the broadcast receiver and the
 * handler write and other classes read directly, so a field reset on disconnect is seen by every
 * reader at once.
 */
public class AppApplication extends Application {
    public final int themeType = 0;
    /**
     * Set at the start of onCreate in every process, before the process-name check, so
     * getInstance() returns null only before onCreate has run.
     */
    private static AppApplication mInstance;

    /**
     * Handler message codes that sit outside the setup chain: one starts the chain, the other ends
     * the find-phone alarm.
     */
    private static final int SEND_BLE_COMMAND = 0x01;
    private static final int STOP_ALARM = 0x02;
    /**
     * Setup-chain step codes; with the two codes above, all values are distinct, so no two handler
     * cases can collide.
     */
    private static final int SEC_COMMAND_TIME = 3;
    private static final int SEC_COMMAND_BATTERY = 4;
    private static final int SEC_COMMAND_DEVICE_INFO = 5;
    private static final int SEC_COMMAND_USER_INFO = 6;
    private static final int SEC_COMMAND_ALARM_CLOCK = 7;
    private static final int SEC_COMMAND_LANGUAGE_INFO = 8;
    private static final int SEC_COMMAND_LIGHT_SCREEN = 9;
    private static final int SEC_COMMAND_LIGHT_SCREEN_DURATION_GRADE = 10;
    private static final int SEC_COMMAND_GLOBAL_LIGHT_SCREEN = 12;
    private static final int SEC_COMMAND_SYSTEM = 13;
    private static final int SEC_COMMAND_HR_EXCEPTION = 14;
    private static final int SEC_COMMAND_SEDENTARINESS = 15;
    private static final int SEC_COMMAND_AUTO_MESURE = 16;
    private static final int SEC_COMMAND_SLEEP_TIME_RANGE = 17;
    private static final int SEC_COMMAND_WOMAN_HEALTH = 18;
    private static final int SEC_COMMAND_SPORT_MODE = 19;
    private static final int SEC_COMMAND_NOTIFY = 20;
    public static int[] HEALTH_ARRAY = {0,1,2,3,4,5,6,7,8,9,10};

    /**
     * True at start, cleared on GATT disconnect and set again when a time-sync reply (first byte
     * 0x01) arrives, whether or not the clocks then agree.
     */
    public boolean isTimeSyncCompleted = true;
    public static int google = 1;
    private BleService mBleService;
    private CommandManager mManager;

    public int pairType;
    public String macAddress; //外设mac地址 用来区分型号
    public int bleType = 1;
    private MediaPlayer mMediaPlayer;    //控制响铃对象
    /**
     * Vibration pattern in the platform's off/on form: start at once, then 3000 ms on and 1000 ms
     * off, giving four 3-second buzzes.
     */
    private long vibraeTimes[] = {0, 3000, 1000, 3000, 1000, 3000, 1000, 3000};
    /**
     * Guards the find-phone branch so a repeated request does not start a second player while the
     * alarm is already running.
     */
    private boolean isPlayer;
    /**
     * Raw signed byte from the 0x0b reply; it is reset to 0 on disconnect.
     */
    public int batteryPercent;
    /**
     * Set by ACTION_GATT_CONNECTED and cleared by ACTION_GATT_DISCONNECTED; sendBleCommand checks
     * it before it starts the setup chain.
     */
    public boolean isConnected;
    /**
     * Both values are decoded from the 0x0c device-info reply and set back to 0 on disconnect.
     */
    public int bandVersion;
    public int bandType;
    public int supportCustomScreen; //0 不支持 1支持


    /**
     * Read only by the hang-up branch of handleDatas, which ends a call only when this equals 1.
     */
    public int phone_state;
    public static boolean isAccessibilityEnabled;
    /**
     * Filled one dial per 0x25/3 packet; a packet whose index byte is 0 starts a new list.
     */
    public List<DialModel> bandDialModels;
    private List<LatLng> pathLine;
    /**
     * Result of DataManager.getDataDistribute for the four bytes after a 0x0f reply, announced by
     * a DATA_DISTRIBUTES event.
     */
    public List<Integer> dataDistributes;
    public long sportStartTimeInMillis;
    public boolean isShowUpdateFirmwareDialog;
    /**
     * File name of the GreenDAO database opened in initDatabase.
     */
    private static final String DB_NAME = "adore-db";
    public StepAndSleepModelDao stepAndSleepModelDao;
    public DBModelDao dbModelDao;
    public SportDataModelDao sportDataModelDao;
    public SleepModelDao sleepModelDao;
    public SleepOriginalModelDao sleepOriginalModelDao;
    public MindfulModelDao mindfulModelDao;
    public WaterModelDao waterModelDao;
    /**
     * handleDatas hands every data-sync packet to this instance through setValue.
     */
    private SaveDataIntentService saveDataIntentService;
    private AddedDeviceModelDao addedDeviceModelDao;

    private DaoSession daoSession;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Returns true only when Google Play services reports SUCCESS; any other result code, such as
     * missing or out of date, gives false.
     */
    private boolean onCheckGooglePlayServices() {
        GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
        int resultCode = availability.isGooglePlayServicesAvailable(getApplicationContext());
        return resultCode == ConnectionResult.SUCCESS;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the process check, so code in any process can call getInstance(); the
        // fields filled below stay unset outside the main process.
        mInstance = this;
        isAccessibilityEnabled = SPUtils.getBoolean(this, "IS_ACCESSIBILITY_ENABLED", false);


        //获取当前进程id
        int pid = android.os.Process.myPid();
        // Only the process whose name equals the package name does the setup below; other
        // processes of the app skip the database, the BLE binding and the receivers.
        String processName = AppUtils.getProcessName(this, pid);
        if ("com.belnono.zhimi".equals(processName)) {
            // Created first because the handler and handleDatas call mManager and assume it is
            // non-null.
            mManager = CommandManager.getInstance(this);
            bleType = SPUtils.getInt(this, SPUtils.BLE_TYPE, 1);
            macAddress = SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS);
            // The database is opened before the BLE service is bound and the receiver registered,
            // so getDaoSession() already returns a session when the first reply or handler step
            // needs it.
            initDatabase();
            bindBleService();
            registerReceiver();
            // Must run before any reply reaches handleDatas, because the data-sync branch calls
            // setValue on the instance created here.
            savaDataIntentService();
            // Keep-alive: the gray service, and the one-pixel screen while the screen is off
            // (the screen broadcasts reach only receivers registered at run time).
            ContextCompat.startForegroundService(this, new Intent(this, GrayService.class));
            IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
            screenFilter.addAction(Intent.ACTION_SCREEN_ON);
            registerReceiver(new LiveBroadcastReceiver(), screenFilter);
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
            // 设置换肤
            SkinCompatManager.withoutActivity(this)                         // 基础控件换肤初始化
                    .addInflater(new SkinAppCompatViewInflater())           // 基础控件换肤初始化
                    .addInflater(new SkinMaterialViewInflater())            // material design 控件换肤初始化[可选]
                    .addInflater(new SkinConstraintViewInflater())          // ConstraintLayout 控件换肤初始化[可选]
                    .addInflater(new SkinCardViewInflater())                // CardView v7 控件换肤初始化[可选]
                    .setSkinStatusBarColorEnable(true)
                    .setSkinWindowBackgroundEnable(true)
                    .setSkinAllActivityEnable(true)
                    .loadSkin();
        }
    }

    /**
     * Starts SaveDataIntentService only when its static serviceIsLive flag is false; from API 26
     * on, a background start must go through startForegroundService.
     */
    private void savaDataIntentService() {
        if (!SaveDataIntentService.serviceIsLive) {
            Intent wangyiIntent = new Intent(this, SaveDataIntentService.class);
            wangyiIntent.putExtra("Foreground", "This is a foreground service.");
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                startForegroundService(wangyiIntent);
            } else {
                startService(wangyiIntent);
            }
        }
        // Holds a separate instance, made with new, whose setValue receives the data-sync packets
        // from handleDatas.
        saveDataIntentService = new SaveDataIntentService();
    }

    private void initDatabase() {
        // The helper opens or creates the "adore-db" file; the DAO fields below share this one
        // session, and the handler fetches the other DAOs from it when it needs them.
        MyGreenDaoDbHelper helper = new MyGreenDaoDbHelper(this, DB_NAME);
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();
        dbModelDao = daoSession.getDBModelDao();
        sportDataModelDao = daoSession.getSportDataModelDao();
        sleepModelDao = daoSession.getSleepModelDao();
        sleepOriginalModelDao = daoSession.getSleepOriginalModelDao();
        mindfulModelDao = daoSession.getMindfulModelDao();
        waterModelDao = daoSession.getWaterModelDao();
        addedDeviceModelDao = daoSession.getAddedDeviceModelDao();

    }

    /**
     * Returns null in every process other than the main one, since initDatabase runs only there.
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Registers through LocalBroadcastManager, so only broadcasts sent locally inside this process
     * reach the receiver; a failure here is caught and setup carries on without it.
     */
    private void registerReceiver() {
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(BLEStatusChangeReceiver,
                    makeGattUpdateIntentFilter());
        } catch (Exception ex) {
            ex.getStackTrace();
        }
    }

    /**
     * Process-wide singleton set in onCreate; null before the Application has been created.
     */
    public static AppApplication getInstance() {
        return mInstance;
    }

    /**
     * Null until onServiceConnected has run and again after the service disconnects, so callers
     * must check for null.
     */
    public BleService getBleService() {
        return mBleService;
    }

    /**
     * BIND_AUTO_CREATE creates BleService if it is not running; the binding is made on the
     * application context and is never unbound in this class.
     */
    private void bindBleService() {
        Intent serviceIntent = new Intent(getApplicationContext(), BleService.class);
        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                // First step of the setup chain: time, battery, device info, user info, alarms,
                // language, screen, raise-hand, 12/24 h, heart rate, sedentary and do-not-disturb,
                // auto measure, sleep, water and mindful, women's health, then sport mode; each
                // step posts the next with a 0 to 100 ms delay.
                case SEC_COMMAND_TIME:
                    /** 发送同步时间的指令 */
                    mManager.sendSyncTimeCommand();
                    Log.d("接收数据", "handleMessage: 01");
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_BATTERY, 100);
                    break;
                case SEC_COMMAND_BATTERY:
                    mManager.getBatteryLeavel();
                    Log.d("接收数据", "handleMessage: 0b");
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_DEVICE_INFO, 100);
                    break;
                case SEC_COMMAND_DEVICE_INFO:
                    mManager.sendSyncDeviceInfoCommand();
                    Log.d("接收数据", "handleMessage: 0c");
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_USER_INFO, 100);
                    break;
                case SEC_COMMAND_USER_INFO:
                    // Sends user info only when the table has rows, and then only the row with row
                    // id 1; the chain moves on either way.
                    UserInfoDao userInfoDao = getDaoSession().getUserInfoDao();
                    if (userInfoDao.count() != 0) {
                        Log.d("接收数据", "handleMessage: 02");
                        mManager.setUserInfo(userInfoDao.loadByRowId(1));
                    }
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_ALARM_CLOCK, 50);
                    break;
                // The band has five alarm slots: row i of loadAll fills slot i and the empty slots
                // get null, so three stored alarms fill slots 0 to 2 and clear 3 and 4, while rows
                // past the fifth are not sent.
                case SEC_COMMAND_ALARM_CLOCK:
                    ClockModelDao clockModelDao = getDaoSession().getClockModelDao();
                    if (clockModelDao.count() != 0) {
                        List<ClockModel> clockModels = clockModelDao.loadAll();
                        for (int i = 0; i < 5; i++) {
                            if (i < clockModels.size()) {
                                ClockModel clockModel = clockModels.get(i);
                                //针对永不那种闹钟，核对时间是否过期，如果过期，修改为未打开
                                if (clockModel.getRepeat() == 128) {
                                    long timeInMillis = clockModel.getTimeInMillis();
                                    long now = System.currentTimeMillis();
                                    if (now > timeInMillis) {
                                        //过期
                                        clockModel.setIsOpen(false);
                                        clockModelDao.update(clockModel);
                                    }
                                }
                                // The alert is sent first, then its content; empty slots get only
                                // the null alert and no content command.
                                mManager.setClockAlert(clockModel, i);
                                mManager.setClockAlertContent(clockModel, i);
                            } else {
                                mManager.setClockAlert(null, i);
                            }
                        }
                    } else {
                        for (int i = 0; i < 5; i++) {
                            mManager.setClockAlert(null, i);
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_LANGUAGE_INFO, 0);
                    break;
                case SEC_COMMAND_LANGUAGE_INFO:
                    // 指令设置系统语言
                    String language = SPUtils.getString(AppApplication.getInstance(), "LANGUAGE2");
                    if (language == null || language.equals("")) {
                        language = SettingUtils.systemLanguage(getApplicationContext());
                    }
                    LogUtils.i("lq", "language:语言" + language);

                    // Maps the language code to the band's numeric code: for example "ko" sends 11
                    // and "in" sends 28, while any code not listed, such as "en", falls through to
                    // 0.
                    if ("zh".equals(language)) {
                        mManager.sendLanuageCommand(1);
                    } else if ("es".equals(language)) {
                        mManager.sendLanuageCommand(2);
                    } else if ("fr".equals(language)) {
                        mManager.sendLanuageCommand(3);
                    } else if ("de".equals(language)) {
                        mManager.sendLanuageCommand(4);
                    } else if ("ja".equals(language)) {
                        mManager.sendLanuageCommand(5);
                    } else if ("it".equals(language)) {
                        mManager.sendLanuageCommand(6);
                    } else if ("pt".equals(language)) {
                        mManager.sendLanuageCommand(7);
                    } else if ("ru".equals(language)) {
                        mManager.sendLanuageCommand(8);
                    } else if ("ar".equals(language)) {
                        mManager.sendLanuageCommand(9);
                    } else if ("rTW".equals(language)) {
                        mManager.sendLanuageCommand(10);
                    } else if ("ko".equals(language)) {
                        mManager.sendLanuageCommand(11);
                    } else if ("th".equals(language)) {
                        mManager.sendLanuageCommand(12);
                    } else if ("pl".equals(language)) {
                        mManager.sendLanuageCommand(13);
                    } else if ("fa".equals(language)) {
                        mManager.sendLanuageCommand(14);
                    } else if ("da".equals(language)) {
                        mManager.sendLanuageCommand(15);
                    } else if ("fi".equals(language)) {
                        mManager.sendLanuageCommand(16);
                    } else if ("nl".equals(language)) {
                        mManager.sendLanuageCommand(17);
                    } else if ("cs".equals(language)) {
                        mManager.sendLanuageCommand(18);
                    } else if ("ro".equals(language)) {
                        mManager.sendLanuageCommand(19);
                    } else if ("nn".equals(language)) {
                        mManager.sendLanuageCommand(20);
                    } else if ("sv".equals(language)) {
                        mManager.sendLanuageCommand(21);
                    } else if ("sk".equals(language)) {
                        mManager.sendLanuageCommand(22);
                    } else if ("tr".equals(language)) {
                        mManager.sendLanuageCommand(23);
                    } else if ("uk".equals(language)) {
                        mManager.sendLanuageCommand(24);
                    } else if ("el".equals(language)) {
                        mManager.sendLanuageCommand(25);
                    } else if ("hu".equals(language)) {
                        mManager.sendLanuageCommand(26);
                    } else if ("vi".equals(language)) {
                        mManager.sendLanuageCommand(27);
                    } else if ("in".equals(language)) {
                        mManager.sendLanuageCommand(28);
                    } else {
                        mManager.sendLanuageCommand(0);
                    }

                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_LIGHT_SCREEN, 0);
                    break;
                case SEC_COMMAND_LIGHT_SCREEN:
                    //指令亮屏
                    boolean lightEnable = SPUtils.getBoolean(getApplicationContext(), SPUtils.SCREEN_LIGHT_ALWAYS, false);
                    if (lightEnable) {
                        // The defaults apply only when the keys were never stored; the start, end
                        // and display values go to the band exactly as read.
                        int startTime = SPUtils.getInt(getApplicationContext(), SPUtils.SCREEN_LIGHT_ALWAYS_START, 2048);
                        int endTime = SPUtils.getInt(getApplicationContext(), SPUtils.SCREEN_LIGHT_ALWAYS_END, 5632);
                        int displayTime = SPUtils.getInt(getApplicationContext(), SPUtils.SCREEN_DISPLAY_TIME, 5);
                        mManager.sendLightScreenCommand(1, startTime, endTime, displayTime);
                    } else {
                        mManager.sendLightScreenCommand(0, 0, 0, 0);
                    }
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_LIGHT_SCREEN_DURATION_GRADE, 0);
                    break;
                case SEC_COMMAND_LIGHT_SCREEN_DURATION_GRADE:

                    // Duration and brightness-grade commands always go out with these fixed
                    // arguments, whatever the user has set.
                    mManager.sendLightScreenDurationCommand(0, 5);
                    mManager.sendLightScreenGradeCommand(0, 4);

                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_GLOBAL_LIGHT_SCREEN, 0);
                    break;
                case SEC_COMMAND_GLOBAL_LIGHT_SCREEN:
                    //指令全局亮屏开关
                    boolean isUpHandLight = SPUtils.getBoolean(getApplicationContext(), SPUtils.UPHAND_LIGHT_SCREEN, false);
                    if (isUpHandLight) {
                        int upHandStartTime = SPUtils.getInt(getApplicationContext(), SPUtils.UPHAND_LIGHT_START_TIME, 2048);
                        int upHandEndTime = SPUtils.getInt(getApplicationContext(), SPUtils.UPHAND_LIGHT_END_TIME, 5632);
                        mManager.setUpHandLightScreen(1, upHandStartTime, upHandEndTime);
                    } else {
                        mManager.setUpHandLightScreen(0, 0, 0);
                    }
                    //指令亮屏
                    boolean isLightEnable = SPUtils.getBoolean(getApplicationContext(), SPUtils.SCREEN_LIGHT_ALWAYS, false);
                    if (isLightEnable) {
                        int startTime = SPUtils.getInt(getApplicationContext(), SPUtils.SCREEN_LIGHT_ALWAYS_START, 2048);
                        int endTime = SPUtils.getInt(getApplicationContext(), SPUtils.SCREEN_LIGHT_ALWAYS_END, 5632);
                        int displayTime = SPUtils.getInt(getApplicationContext(), SPUtils.SCREEN_DISPLAY_TIME, 5);
                        mManager.sendLightScreenCommand(1, startTime, endTime, displayTime);
                    } else {
                        mManager.sendLightScreenCommand(0, 0, 0, 0);
                    }
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_SYSTEM, 50);
                    break;
                case SEC_COMMAND_SYSTEM:
                    // Sends 1 for 12-hour display and 0 for 24-hour, taken from the
                    // IS_12_HOUR_SYSTEM preference (default false).
                    boolean is12HourSystem = SPUtils.getBoolean(getApplicationContext(), SPUtils.IS_12_HOUR_SYSTEM, false);
                    if (is12HourSystem) {
                        mManager.send12Or24HourSystemCommand(1);
                    } else {
                        mManager.send12Or24HourSystemCommand(0);
                    }
                    // The save-history command is always sent with 1, with no setting to change
                    // it.
                    mManager.sendSaveHistoryMessageCommand(1);
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_HR_EXCEPTION, 0);
                    break;
                case SEC_COMMAND_HR_EXCEPTION:
                    //指令心率异常
                    boolean hrEnable = SPUtils.getBoolean(getApplicationContext(), SPUtils.HR_EXCEPTION_REMINDER, false);
                    if (hrEnable) {
                        int value = SPUtils.getInt(getApplicationContext(), SPUtils.HR_EXCEPTION_VALUE, 180);
                        mManager.sendHrExceptionCommand(1, value);
                    } else {
                        mManager.sendHrExceptionCommand(0, 0);
                    }
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_SEDENTARINESS, 0);
                    break;
                case SEC_COMMAND_SEDENTARINESS:
                    // Sedentary and do-not-disturb settings are each read from row id 1 only; an
                    // empty table sends null, which CommandManager receives as the "no setting"
                    // case.
                    SedentarinessModelDao sedentarinessModelDao = getDaoSession().getSedentarinessModelDao();
                    if (sedentarinessModelDao.count() != 0) {
                        SedentarinessModel sedentarinessModel = sedentarinessModelDao.loadByRowId(1);
                        mManager.setSedentarinessAlert(sedentarinessModel);
                    } else {
                        mManager.setSedentarinessAlert(null);
                    }

                    DisturbanceModelDao disturbanceModelDao = getDaoSession().getDisturbanceModelDao();
                    if (disturbanceModelDao.count() != 0) {
                        DisturbanceModel disturbanceModel = disturbanceModelDao.loadByRowId(1);
                        mManager.setDisturbanceModeCommand(disturbanceModel);
                    } else {
                        mManager.setDisturbanceModeCommand(null);
                    }
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_AUTO_MESURE, 0);
                    break;
                case SEC_COMMAND_AUTO_MESURE:
                    // Auto data sync and auto measurement are always switched on, the second with
                    // the fixed argument 30.
                    mManager.sendAutoSyncDataCommand(1);
                    mManager.sendAutoMeasureCommand(1, 30);
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_SLEEP_TIME_RANGE, 0);
                    break;
                case SEC_COMMAND_SLEEP_TIME_RANGE:
                    // The sleep time range takes no input here; CommandManager reads it on its
                    // own.
                    mManager.setSleepTimeRange();
                    //喝水提醒
                    boolean waterIntakeAlertOpen = SPUtils.getBoolean(getApplicationContext(), SPUtils.WATER_INTAKE_ALERT, false);
                    if (waterIntakeAlertOpen) {
                        // When the water reminder is on, every stored WaterClockModel is sent;
                        // when it is off, null is sent, both with the first argument 0.
                        List<WaterClockModel> list = getDaoSession().getWaterClockModelDao().loadAll();
                        mManager.sendWaterIntakeCommand(0, list);
                    } else {
                        mManager.sendWaterIntakeCommand(0, null);
                    }
                    boolean mindfulSwitch = SPUtils.getBoolean(getApplicationContext(), SPUtils.MINDFUL_SWITCH, false);
                    // The mindful command's second argument is the switch state (1 on, 0 off); the
                    // clock list goes along only when it is on.
                    if (mindfulSwitch) {
                        List<MindfulClockModel> list = getDaoSession().getMindfulClockModelDao().loadAll();
                        mManager.sendMindfulCommand(1, 1, list);
                    } else {
                        mManager.sendMindfulCommand(1, 0, null);
                    }
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_WOMAN_HEALTH, 0);
                    break;
                case SEC_COMMAND_WOMAN_HEALTH:
                    //女性提醒
                    WomanHealthModelDao womanHealthModelDao = getDaoSession().getWomanHealthModelDao();
                    // Unlike the sedentary step, nothing is sent when the table is empty or row 1
                    // is missing, so the band keeps whatever women's-health setting it had.
                    if (womanHealthModelDao.count() != 0) {
                        WomanHealthModel womanHealthModel = womanHealthModelDao.loadByRowId(1);
                        if (womanHealthModel != null) {
                            mManager.sendWomanHealthAlert(womanHealthModel);
                        }
                    }
                    mHandler.sendEmptyMessageDelayed(SEC_COMMAND_SPORT_MODE, 0);
                    break;
                case SEC_COMMAND_SPORT_MODE:
                    //启动运动模式类型
                    int sportModeType = SPUtils.getInt(getApplicationContext(), SPUtils.SPORT_MODE_TYPE, 2097194);
                    mManager.sendSelectSportModeCommand(sportModeType);
                    break;
                // Posted 1000 ms after GATT service discovery; sendBleCommand starts the chain
                // only if the link is still connected.
                case SEND_BLE_COMMAND:
                    sendBleCommand();
                    break;
                // Posted 15000 ms after the find-phone alarm starts, so the alarm stops on its own
                // if the band never sends a stop.
                case STOP_ALARM:
                    stopAlarm();
                    break;
                case SEC_COMMAND_NOTIFY:
                    mManager.sendBluetoothSwitchCommand(0, 0);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps mBleService in step with the binding: it is set from the local binder when bound and
     * cleared when the service process goes away.
     */
    private final ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBleService = ((BleService.LocalBinder) iBinder).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBleService = null;
        }
    };

    /**
     * Turns each byte into two uppercase hex digits, masked to 0 to 255 first; for example {0x0B,
     * (byte) 0xFF} gives "0BFF". Used only to build log lines.
     */
    public String bytesToHexString(byte[] bs) {
        StringBuffer sb = new StringBuffer(bs.length);
        String sTmp;

        for (int i = 0; i < bs.length; i++) {
            sTmp = Integer.toHexString(0xFF & bs[i]);
            // Integer.toHexString drops the leading zero, so values below 0x10 are padded to keep
            // two characters per byte.
            if (sTmp.length() < 2) {
                sb.append(0);
            }
            sb.append(sTmp.toUpperCase());
        }
        return sb.toString();
    }

    //获取SERVICES后，返回对应的数据，因项目需要只需返回项目需要的数据即可
    private void handleDatas(Context context, byte[] data) {
        // The receiver drops null and empty arrays, so data[0] is always present; each branch
        // checks its own minimum length before it reads further bytes and returns quietly if the
        // packet is too short.
        if (data[0] == 0x01) {// 同步时间
            if (data.length < 5) {
                return;
            }
            Log.d("时间同步返回", "handleDatas: " + bytesToHexString(data) + " --  --  " + data[2] + "--" + Math.abs(data[4] << 24) + "--"
                    + Math.abs(data[3] << 16) + "--" + Math.abs(data[2] * 256) + "--" + Math.abs(data[1]));
            isTimeSyncCompleted = true;
            Calendar calendar = Calendar.getInstance();
            long timeInMillis = calendar.getTimeInMillis();

            // Local wall-clock seconds: UTC milliseconds plus the zone offset at that moment,
            // divided by 1000, which is the same scale the band's reply is compared in.
            long time = timeInMillis + TimeZone.getDefault().getOffset(timeInMillis);
            long time2 = time / 1000;
            // Little-endian 32-bit seconds from bytes 1 to 4: bytes 0x10 0x20 0x30 0x40 give
            // 0x40*16777216 + 0x30*65536 + 0x20*256 + 0x10 = 1076895760.
            long time3 = Math.abs((data[4]&0xff) * 16777216)
                    + Math.abs((data[3] &0xff)* 65536) + Math.abs((data[2]&0xff) * 256) + Math.abs(data[1]&0xff);
            long absTime = Math.abs(time2 - time3);
            // A gap of 10 seconds or more counts as a failed sync; anything smaller is accepted as
            // done.
            if (absTime >= 10) {
                // sendTime counts resends: on values 0 to 3 the time is sent again and the count
                // goes up, so there are at most four retries; on the fifth mismatch the counter
                // resets and no command is sent.
                if (sendTime > 3) {
                    sendTime = 0;
                    Log.d("时间发送和返回对不上", "handleDatas: " + sendTime);
                } else {
                    mManager.sendSyncTimeCommand();
                    sendTime++;
                }
            } else {
                // Announces a good sync to EventBus subscribers and resets the retry counter; the
                // second clock read here only feeds the log line.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TIME_SYNC_COMPLETED));
                Calendar calendar2 = Calendar.getInstance();
                long timeInMillis2 = calendar2.getTimeInMillis();

                long time4 = timeInMillis2 + TimeZone.getDefault().getOffset(timeInMillis2);
                long time5 = time4 / 1000;
                sendTime = 0;
                Log.d("TAG", "handleDatas:时间发送和返回对不上 " + Math.abs(time5 - time3));
            }

            Log.d("时间同步返回", "handleDatas: " + bytesToHexString(data) + " -- " + time3 + " --  " + data[2] + "--" + Math.abs(data[4] << 24) + "--"
                    + Math.abs(data[3] << 16) + "--" + Math.abs(data[2] * 256) + "--" + Math.abs(data[1]));
        } else if (data[0] == 0x06) {// 查找手机
            if (data.length < 2) {
                return;
            }
            // Subcommand 1 with byte 2 = 1 rings and vibrates the phone, unless the alarm is
            // already running; byte 2 = 0 stops it.
            if (data[1] == 0x01 && data.length > 2 && data[2] == 1) {
                if (!isPlayer) {
                    startAlarm();
                    mHandler.sendEmptyMessageDelayed(STOP_ALARM, 15000);
                }
            } else if (data[1] == 0x01 && data.length > 2 && data[2] == 0) {
                stopAlarm();
            } else if (data[1] == 0x02) {
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TAKE_PHOTO));
            } else if (data[1] == 0x03) {
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.FINISH_SHAKE));
            } else if (data[1] == 0x04) {// 摇一摇进入拍照
                // The shake-camera screen opens only when isBackground reports the app as
                // foreground; FLAG_ACTIVITY_NEW_TASK is needed to start an activity from the
                // Application context.
                if (!isBackground(getInstance())) {
                    Intent startIntent = new Intent(AppApplication.this, ShakeCameraActivity.class);
                    startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(startIntent);
                }
            }
        } else if (data[0] == 0x0b) {// 电量
            if (data.length < 2) {
                return;
            }
            // Stored as a signed byte, so a raw value above 127 would read as negative.
            batteryPercent = data[1];
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.BATTERY_CHANGE));
        } else if (data[0] == 0x0c) {// 版本
            if (data.length < 19) {
                return;
            }
            // Version is little-endian from bytes 1 and 2: 0x34, 0x12 gives 0x1234 = 4660. Band
            // type is big-endian from bytes 9 and 10: 0x01, 0x02 gives 258.
            bandVersion = (data[1] &0xff) + ((data[2] & 0xff) << 8);
            bandType = (data[10]&0xff) + ((data[9]&0xff) << 8);
            // Taken unmasked as signed bytes; bleType is saved so onCreate can load it on the next
            // start before any device reply arrives.
            bleType = data[11];
            int screenSize = data[12];
            int screenType = data[17];
            int displayTimeType = data[18];
            pairType = data[15];
            supportCustomScreen = data[16];
            SPUtils.putInt(context, SPUtils.BLE_TYPE, bleType);
            SPUtils.putInt(context, SPUtils.DEVICE_SCREEN_SIZE, screenSize);
            SPUtils.putInt(context, SPUtils.DEVICE_SCREEN_TYPE, screenType);
            SPUtils.putInt(context, SPUtils.SCREEN_DISPLAY_TIME_TYPE, displayTimeType);
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.BAND_INFO));
            // Dial info is requested only when the band reports custom-screen support (1) and a
            // screen size of 2 or 5; the answers come back as 0x25/3 packets.
            if (supportCustomScreen == 1 && (screenSize == 2 || screenSize == 5)) {
                mManager.sendReadDialInfoCommand();
            }
        } else if (data[0] == 0x14) {// 实时数据
            // The measure screens read the reply's values under their own events; the
            // UPDATE_MEASURE_DATA that follows ends a single measurement.
            for (BaseEvent.EventType type : new BaseEvent.EventType[]{BaseEvent.EventType.SYNC_HR_MEASURE_DATA,
                    BaseEvent.EventType.SYNC_BP_MEASURE_DATA, BaseEvent.EventType.SYNC_BO_MEASURE_DATA}) {
                // All four events carry the same array object, not copies, so a subscriber that
                // changes the bytes changes them for the others.
                BaseEvent measured = new BaseEvent(type);
                measured.setmObject(data);
                EventBus.getDefault().post(measured);
            }
            BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_MEASURE_DATA);
            baseEvent.setmObject(data);
            EventBus.getDefault().post(baseEvent);

        } else if (data[0] == 0x1f) {// 挂断电话
            // Ends the call only when phone_state is 1 and the OS is below Android 10 (API 29);
            // otherwise the request is ignored.
            if (phone_state == 1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                PhoneUtils.endCall();
            }
        } else if (data[0] == 0x0f) {
            if (data.length < 5) {
                return;
            }
            // Needs bytes 1 to 4, which is why packets shorter than 5 bytes are dropped above.
            dataDistributes = DataManager.getDataDistribute(data[1], data[2], data[3], data[4]);
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DATA_DISTRIBUTES));
            // Compares the first eight characters of the MAC (three octets with colons) with a
            // fixed list; only those devices also get MINDFUL_DATA_SYNC_COMPLETED right after the
            // distribute event.
            if (macAddress != null && macAddress.length() > 8) {
                if (macAddress.substring(0, 8).equals("04:8A:4E") || macAddress.substring(0, 8).equals("14:8A:4E")
                        || macAddress.substring(0, 8).equals("A5:03:40") || "C3:1A:43".equals(macAddress.substring(0, 8)) || "A0:76:A0".equals(macAddress.substring(0, 8))) {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MINDFUL_DATA_SYNC_COMPLETED));
                }
            }
        } else if (data[0] == 0x03 || data[0] == 0x10 || data[0] == 0x17 || data[0] == 0x24 || data[0] == 0x23 || data[0] == 0x31 || data[0] == 0x27) {// 来自数据同步
            // Every packet with one of these first bytes is passed whole to the save service,
            // which takes care of storing it.
            saveDataIntentService.setValue(data);

        } else if ((data[0] & 0xff) == 0x90 || (data[0] & 0xff) == 0xa4) {// 当天数据
            // Bytes above 0x7F are compared after masking with 0xff, because a signed byte such as
            // 0x90 is negative and would never equal the int 0x90 otherwise.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_CUR_DAY_DATA_FINISH));
        } else if (((data[0] & 0xff) == 0xa7)) {
            LogUtils.e("lq", "0xA7 没有喝水数据");
            // A 0xA7 reply marks the end of water sync with no water records, so waiting screens
            // are released.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.WATER_DATA_SYNC_COMPLETED));
        } else if (((data[0] & 0xff) == 0xb1)) {
            LogUtils.e("lq", "0xB1 没有呼吸数据");
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.MINDFUL_DATA_SYNC_COMPLETED));
        } else if (((data[0] & 0xff) == 0x97)) {
            LogUtils.e("lq", "0x97 没有运动数据");
            // A 0x97 reply posts SYNC_DATA; the log line says it comes when there is no sport
            // data.
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_DATA));
        } else if (data[0] == 0x18) {
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CHANGE_DIAL_SUCCESSED));
        } else if (data[0] == 0x25) {
            if (data.length < 2) {
                return;
            }
            // Subcommand 1 reads byte 6: a value of 1 means the band is ready for an image
            // transfer, any other value confirms a text setting.
            if (data[1] == 1) {
                if (data.length < 7) {
                    return;
                }
                if (data[6] == 1) {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.START_TRANSMIT_DRAWABLE));
                } else {
                    EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.BAND_TEXT_SETTING_SUCCESSED));
                }
            } else if (data[1] == 3) {
                if (data.length < 11) {
                    return;
                }
                // Subcommand 3 describes one dial: time position, RGB colour from bytes 3 to 5,
                // band type, number and pointer type, with byte 10 as the index within the series.
                DialModel dialModel = new DialModel();
                dialModel.setTimePosition(data[2]);
                dialModel.setColor(Color.rgb((data[3]&0xff), (data[4] & 0xff), (data[5] & 0xff)));
                dialModel.setBandType(data[7]&0xff);
                dialModel.setNumber(data[8]&0xff);
                dialModel.setPointerType(data[9]&0xff);
                // Index 0 starts a new list and drops the old one; later packets append to it.
                if (data[10] == 0) {
                    bandDialModels = new ArrayList<>();
                }
                // If no index-0 packet has arrived since start, the list is still null and the
                // dial is dropped.
                if (bandDialModels != null) {
                    bandDialModels.add(dialModel);
                }
            }

        } else if ((data[0] & 0xff) == 0xa5) {
            // Clears CommandManager's static sending flag so a new image transfer can start, then
            // reports the failure.
            CommandManager.isDrawableSending = false;
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.TRANSMIT_DRAWABLE_FAILED));
        } else if (data[0] == 0x28) {
            if (data.length < 2) {
                return;
            }
            if (data[1] == 1) {
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.BAND_SOS_CONTACT_SETTING_SUCCESSED));
            } else if (data[1] == 2) {
                // Subcommand 2 carries an SOS number as character codes from byte 2 to the first 0
                // byte or the end of the packet; bytes 49, 50, 0 become "12", which is then
                // called.
                StringBuilder number = new StringBuilder();
                for (int j = 2; j < data.length; j++) {
                    if (data[j] == 0) {
                        break;
                    }
                    number.append((char) Integer.parseInt(String.valueOf(data[j])));
                }
                PhoneUtils.callPhone(getApplicationContext(), number.toString());
            }

        } else if (data[0] == 0x2d) {
            // The whole ECG packet goes to subscribers, which read the bytes themselves.
            BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_ECG_DATA);
            baseEvent.setmObject(data);
            EventBus.getDefault().post(baseEvent);
        } else if (data[0] == 0x30) {// 获取光感等级
            if (data.length < 3) {
                return;
            }
            // Saves byte 2, masked to 0 to 255, so values above 127 keep their true size; the 0x2a
            // branch below does the same for the duration.
            SPUtils.putInt(context, SPUtils.SCREEN_LIGHT_GRATE, data[2]&0xff);
        } else if (data[0] == 0x2a) {// 获取光感时长
            if (data.length < 3) {
                return;
            }
            SPUtils.putInt(context, SPUtils.SCREEN_LIGHT_DURATION, data[2]&0xff);
        } else if (data[0] == 0x33) {
            if (data.length < 2) {
                return;
            }
            // Subcommands 0 to 3 and 6 become media key presses; 4 and 5 change the music volume,
            // 7 and 8 change the call volume; any other value is ignored.
            if (data[1] == 0) {
                controlMusic(KeyEvent.KEYCODE_MEDIA_PLAY);
            } else if (data[1] == 1) {
                controlMusic(KeyEvent.KEYCODE_MEDIA_PAUSE);
            } else if (data[1] == 2) {
                controlMusic(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
            } else if (data[1] == 3) {
                controlMusic(KeyEvent.KEYCODE_MEDIA_NEXT);
            } else if (data[1] == 4) {   //音量调大
                dispatchMediaKeyToAudioService2();
            } else if (data[1] == 5) {  //音量调小
                dispatchMediaKeyToAudioService3();
            } else if (data[1] == 6) {
                controlMusic(KeyEvent.KEYCODE_CAMERA);
            } else if (data[1] == 7) {// 听筒音量调高
                dispatchMediaKeyToAudioService5();
            } else if (data[1] == 8) {// 听筒音量调低
                dispatchMediaKeyToAudioService4();
            }
        } else if (data[0] == 0x34) {
            if (data.length < 3) {
                return;
            }
            if (data[1] == 0) {
                int sosCallSwitch = data[2];
            }
        }
    }

    /**
     * Retry counter for the time-sync branch; it is shared across replies and set back to 0 after
     * a success or once the retry limit is reached.
     */
    int sendTime = 0;

    /**
     * Sends a full key press, a DOWN event and then an UP event made from it with changeAction,
     * both with the same uptime stamp, so the player that has media focus sees one complete press.
     */
    private void controlMusic(int keyCode) {
        KeyEvent keyEvent = null;
        long now = SystemClock.uptimeMillis();
        keyEvent = new KeyEvent(now, now, KeyEvent.ACTION_DOWN, keyCode, 0);
        dispatchMediaKeyToAudioService(keyEvent);
        dispatchMediaKeyToAudioService(KeyEvent.changeAction(keyEvent, KeyEvent.ACTION_UP));
    }

    /**
     * Failures from the audio service are caught and printed, so one failed key press does not
     * stop reply handling.
     */
    private void dispatchMediaKeyToAudioService(KeyEvent ev) {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.dispatchMediaKeyEvent(ev);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Raises the music stream by one step; FLAG_SHOW_UI shows the system volume panel so the
     * change is visible on the phone.
     */
    private void dispatchMediaKeyToAudioService2() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lowers the music stream by one step, for subcommand 5.
     */
    private void dispatchMediaKeyToAudioService3() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lowers the call stream by one step; subcommand 8 maps here.
     */
    private void dispatchMediaKeyToAudioService4() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Raises the call stream by one step; subcommand 7 maps here.
     */
    private void dispatchMediaKeyToAudioService5() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager != null) {
            try {
                mAudioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The link is checked only here, before the chain starts; the later chain steps send their
     * commands without checking again.
     */
    private void sendBleCommand() {
        if (!isConnected) {
            return;
        }
        mHandler.sendEmptyMessageDelayed(SEC_COMMAND_TIME, 100);
    }

    /**
     * Action names are plain strings, so the sender must broadcast exactly these values through
     * LocalBroadcastManager.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_DATA_AVAILABLE");
        intentFilter.addAction("ACTION_GATT_CONNECTED");
        intentFilter.addAction("ACTION_GATT_DISCONNECTED");
        intentFilter.addAction("ACTION_GATT_SERVICES_DISCOVERED");
        return intentFilter;
    }

    /**
     * Central BLE event receiver: data packets go to handleDatas, while connect, disconnect and
     * service-discovery events update the state fields and notify EventBus subscribers.
     */
    private final BroadcastReceiver BLEStatusChangeReceiver = new BroadcastReceiver() {
        @SuppressLint("UseValueOf")
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("ACTION_DATA_AVAILABLE".equals(action)) {
                final byte[] value = intent.getByteArrayExtra("value");
                // Null or empty payloads are dropped here, which is what lets handleDatas read
                // data[0] without a length check.
                if (value == null || value.length == 0) {
                    return;
                }
                Log.d("接收数据", "onReceive: " + bytesToHexString(value));
                handleDatas(context, value);
            } else if ("ACTION_GATT_CONNECTED".equals(action)) {
                isConnected = true;
                // The MAC is read again on each connect, so the prefix check in the 0x0f branch
                // uses the address of the device that just connected.
                macAddress = SPUtils.getString(getApplicationContext(), SPUtils.MAC_ADDRESS);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DEVICE_CONNECTED));
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_ADDED_DEVICE));
            } else if ("ACTION_GATT_DISCONNECTED".equals(action)) {
                // The toast shows only when the link was up before and the user turned the
                // disconnect alert on, so repeated disconnect broadcasts do not show it twice.
                if (isConnected && SPUtils.getBoolean(context, SPUtils.DISCONNECT_ALERT, false)) {
                    ToastUtils.showSingleToast(context, getString(R.string.disconnect));
                }
                // Resets the link state so a later connect starts from zero: time sync is marked
                // incomplete and the battery and version fields read 0 until the band answers
                // again.
                isConnected = false;
                isTimeSyncCompleted = false;
                batteryPercent = 0;
                bandVersion = 0;
                bandType = 0;
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.DEVICE_DISCONNECTED));
            } else if ("ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                LogUtils.i("lq ", "ACTION_GATT_SERVICES_DISCOVERED");
                Log.d("接收数据", "onReceive: 发送数据");
                // Waits one second after service discovery before the setup chain runs; SYNC_INIT
                // is posted at once.
                mHandler.sendEmptyMessageDelayed(SEND_BLE_COMMAND, 1000);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SYNC_INIT));
            }

        }
    };

    /**
     * Starts the find-phone alarm, a looping ringtone from the app's raw resource plus vibration;
     * it is stopped by the band, by the 15-second timer or by nothing else.
     */
    private void startAlarm() {
        mMediaPlayer = MediaPlayer.create(this, R.raw.connect2); //自定义铃声
        Log.d("systemDefultRingtoneUri", "startAlarm: " + getSystemDefultRingtoneUri());
        if (mMediaPlayer != null) {
            // Looping keeps the sound going until stopAlarm runs, rather than ending after one
            // play.
            mMediaPlayer.setLooping(true);
            try {
                mMediaPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mMediaPlayer.start();
        }
        // 开始震动
        VibrationUtils.Vibrate(getApplicationContext(), vibraeTimes, false);
        // Set even when the player could not be created, so vibration alone still blocks a second
        // start.
        isPlayer = true;
    }

    /**
     * 获取系统默认铃声的Uri
     */
    private Uri getSystemDefultRingtoneUri() {
        // Returns the user's default ringtone URI; here it is only written to the log, while the
        // alarm plays the app's own sound.
        return RingtoneManager.getActualDefaultRingtoneUri(this,
                RingtoneManager.TYPE_RINGTONE);
    }

    //停止播放响铃音乐
    private void stopAlarm() {
        // Stops and releases the player only while it is playing, then clears the reference;
        // vibration is stopped and the flag cleared in every case.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        // 停止震动
        VibrationUtils.StopVibrate();
        isPlayer = false;
    }

    /**
     * Finds the app's own process by package name and returns true when its importance is anything
     * other than IMPORTANCE_FOREGROUND; if the process is not found in the list, it returns false.
     */
    public static boolean isBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

}
