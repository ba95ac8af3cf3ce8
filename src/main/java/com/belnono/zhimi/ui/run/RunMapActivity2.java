/*
 * Records one run, walk or cycling session on a map and saves it as a database record when the
 * user stops. Location fixes arrive through the map's location source while the screen is shown.
 * While the activity is stopped, fixes come instead by broadcast from a background location
 * service. Both paths add to the shared path list, the running distance in metres and the last
 * point. A one-second timer counts elapsed seconds and posts to a main-thread handler that
 * refreshes the display. Stopping saves the totals by sport type and, 1.5 seconds later, opens
 * that type's record detail screen.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.CyclingModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.db.WalkModelDao;
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.service.LocationService;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 具有后台定位功能的运动界面
 */
public class RunMapActivity2 extends BaseActivity implements LocationSource, AMapLocationListener {
    @BindView(R.id.mapView)
    MapView mapView;
    /**
     * Created on the first initMap call and reused; onResume and onLocationChanged assume it is
     * already set.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    /**
     * Distance covered in metres, summed from straight-line segments between accepted fixes.
     */
    private float totalDistance;
    /**
     * Elapsed seconds, incremented by the timer thread once per tick while the timer runs.
     */
    private long totalTime;
    @BindView(R.id.tv_sport_cal)
    TextView tv_sport_cal;
    @BindView(R.id.tv_sport_speed)
    TextView tv_sport_speed;
    @BindView(R.id.tv_sport_time)
    TextView tv_sport_time;
    @BindView(R.id.tv_sport_time2)
    TextView tv_sport_time2;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_distance2)
    TextView tv_distance2;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_distance_unit2)
    TextView tv_distance_unit2;
    @BindView(R.id.ll_run_simpleness)
    LinearLayout ll_run_simpleness;
    @BindView(R.id.rl_run_no_simpleness)
    RelativeLayout rl_run_no_simpleness;
    @BindView(R.id.iv_down)
    ImageView iv_down;
    @BindView(R.id.iv_up)
    ImageView iv_up;
    @BindView(R.id.iv_unlock)
    ImageView iv_unlock;
    @BindView(R.id.iv_sound)
    ImageView iv_sound;
    @BindView(R.id.iv_setting)
    ImageView iv_setting;
    @BindView(R.id.iv_gps_run)
    ImageView iv_gps_run;
    @BindView(R.id.iv_run_pause)
    ImageView iv_run_pause;
    @BindView(R.id.iv_run_continue)
    ImageView iv_run_continue;
    @BindView(R.id.iv_run_stop)
    ImageView iv_run_stop;
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private float accuracy;
    /**
     * Last accepted point; each new distance segment is measured from here.
     */
    private LatLng tempLatLng;
    private LatLng startLatLng;
    /**
     * Start-point marker; once set, addGrowMarker returns without adding another.
     */
    private Marker growMarker = null;
    private int satellites;
    private int GPSAccuracyStatus;
    /**
     * Every accepted point in order, from both the foreground and background paths; it is saved as
     * the record's path.
     */
    private List<LatLng> points = new ArrayList<>();
    private boolean isAddStartLocation;
    /**
     * Stays true until the first fix with a nonzero latitude and longitude, which becomes the
     * start point.
     */
    private boolean isFirstLocation = true;
    private Timer timer;
    private WalkModel walkModel;
    private WalkModelDao walkModelDao;
    private RunModelDao runModelDao;
    private CyclingModelDao cyclingModelDao;
    /**
     * Holds the table's record count taken just before the latest insert.
     */
    private long count;
    /**
     * Read from the "sport_type" extra, default 0: 0 selects run, 1 walk, and any other value
     * cycling.
     */
    private int sportType;
    private CyclingModel cyclingModel;
    private RunModel runModel;
    private static final int STOP_RUNNING = 1;
    private static final int UPDATE_UI = 2;
    /**
     * False after pause or stop; onLocationChanged drops fixes and the back key is allowed while
     * it is false.
     */
    private boolean isRunning = true;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_RUNNING:
                    Intent intent;
                    // Picks the detail screen with the same sport-type mapping used when saving,
                    // then closes this screen.
                    if (sportType == 0) {
                        intent = new Intent(RunMapActivity2.this, RunRecordDetailActivity.class);
                    } else if (sportType == 1) {
                        intent = new Intent(RunMapActivity2.this, WalkRecordDetailActivity.class);
                    } else {
                        intent = new Intent(RunMapActivity2.this, CyclingRecordDetailActivity.class);
                    }
                    startActivity(intent);
                    finish();
                    break;
                case UPDATE_UI:
                    // Skips the refresh while the screen is off or the activity is stopped; the
                    // counters keep advancing anyway.
                    if (visible)
                        initUI();
                    break;
            }
        }
    };
    /**
     * True means kilometres, false means miles; read once in onCreate from preferences, default
     * true.
     */
    private boolean lengthUnit;

    /**
     * Clears the visible flag when the screen turns off, so the background receiver starts taking
     * fixes; screen-on and unlock change nothing.
     */
    public class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {//屏幕关闭广播
                visible = false;
            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {//屏幕点亮广播

            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {//屏幕亮屏并且解锁广播

            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_map2);
        // The map view must get this lifecycle call before initMap asks it for the map.
        mapView.onCreate(savedInstanceState);
        // Starts the permission flow, which ends in initMap and startTimer, so tracking begins
        // here.
        initPermissions22();
        sportType = getIntent().getIntExtra("sport_type", 0);

        IntentFilter filter = new IntentFilter();
        // Registers for the background service's location broadcasts for the whole life of the
        // activity; the receiver itself ignores them while visible.
        filter.addAction(RECEIVER_ACTION);
        registerReceiver(locationChangeBroadcastReceiver, filter);
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        runModelDao = daoSession.getRunModelDao();
        walkModelDao = daoSession.getWalkModelDao();
        cyclingModelDao = daoSession.getCyclingModelDao();
        lengthUnit = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        if (lengthUnit) {
            tv_distance_unit.setText(getString(R.string.km));
            tv_distance_unit2.setText(getString(R.string.km));
        } else {
            tv_distance_unit.setText(getString(R.string.miles));
            tv_distance_unit2.setText(getString(R.string.miles));
        }
        lockScreen();
    }


    private ScreenBroadcastReceiver screenBroadcastReceiver;

    private void lockScreen() {
        screenBroadcastReceiver = new ScreenBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);  //屏幕关闭广播
        filter.addAction(Intent.ACTION_SCREEN_ON);   //屏幕点亮广播
        filter.addAction(Intent.ACTION_USER_PRESENT);//屏幕亮屏并且解锁广播
        // Registered on the application context, so onDestroy unregisters it there too.
        getApplicationContext().registerReceiver(screenBroadcastReceiver, filter);
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.black_1c));
    }

    @Override
    public void initTopBar() {

    }

    private void initPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//Android 10 及以上同时申请后台定位权限
            // Requests with code 101; on Android 10 and later the background permission is
            // requested together with coarse location.
            ActivityCompat.requestPermissions(RunMapActivity2.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION}, 101);
        } else {
            ActivityCompat.requestPermissions(RunMapActivity2.this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0 及以上动态申请定位权限
            initMap();
            startTimer();
            PermissionUtils.requestPermissions(RunMapActivity2.this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initMap();
                    startTimer();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    ToastUtils.showSingleToast(RunMapActivity2.this, getString(R.string.no_open_location_permission));
                }
            });
        } else {
            initMap();
            startTimer();
        }
    }

    /**
     * 检测是否缺少权限
     */
    private static boolean lacksPermission(Context mContext, String permission) {
        // Returns true only for PERMISSION_DENIED.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }

    /***
     * Android 10 及以上缺少后台定位权限时先弹窗说明，再申请权限
     */
    private void initPermissions22() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Without background location on Android 10 or later, the explanation dialog runs
            // first; both of its buttons continue to initPermissions.
            if (lacksPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                showShare();
            } else {
                initPermissions();
            }
        } else {
            initPermissions();
        }
    }

    /**
     * 说明后台定位
     */
    private void showShare() {
        final Dialog dialog = new Dialog(this);
        dialog.setCanceledOnTouchOutside(false);//触摸外部不会消失
        dialog.setContentView(R.layout.dialog_back_location);

        TextView tv_no = dialog.findViewById(R.id.tv_no);
        TextView tv_yes = dialog.findViewById(R.id.tv_yes);
        tv_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPermissions();
                dialog.dismiss();
            }
        });
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initPermissions();
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp;
        //获取window的LayoutParams
        lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        //一定要重新设置, 才能生效
        dialogWindow.setAttributes(lp);
        //获取屏幕的高和宽
        Display d = getWindowManager().getDefaultDisplay();
        //获取dialog的宽高
        lp = dialogWindow.getAttributes();
        // The dialog takes 70% of the display height and 80% of its width; on a 1080 by 2000
        // display that is 864 by 1400.
        lp.height = (int) (d.getHeight() * 0.7);
        lp.width = (int) (d.getWidth() * 0.8);
        //一定要重新设置, 才能生效
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    private void initMap() {
        // The null guard lets initMap run more than once without fetching the map again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类
        }
        // Registering this activity as the location source makes the map call activate to start
        // the location client.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        mUiSettings.setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        mUiSettings.setScaleControlsEnabled(true);//控制比例尺控件是否显示
        mUiSettings.setZoomControlsEnabled(false);//控制缩放按钮是否显示
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16f));

        //自定义系统定位小蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Fully transparent stroke and fill, so no accuracy circle is drawn around the custom
        // location icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.interval(2000);//设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
        aMap.getUiSettings().setMyLocationButtonEnabled(false);//设置默认定位按钮是否显示，非必需设置。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点，用于满足只想是用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.point_location);
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.myLocationIcon(bitmapDescriptor);
        aMap.setMyLocationStyle(myLocationStyle);

        String appLanguage = SettingUtils.systemLanguage(getApplicationContext());
        // A system language of "zh" gives the Chinese map; any other language gives English.
        if ("zh".equals(appLanguage)) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
    }

    @OnClick({R.id.iv_up, R.id.iv_down, R.id.iv_sound, R.id.iv_unlock, R.id.iv_setting, R.id.iv_run_stop, R.id.iv_run_continue, R.id.iv_run_pause})
    public void onClick(View view) {
        // Handles the view toggle, sound, lock, settings and the pause, continue and stop buttons.
        switch (view.getId()) {
            case R.id.iv_up:
                ll_run_simpleness.setVisibility(View.GONE);
                rl_run_no_simpleness.setVisibility(View.VISIBLE);
                break;

            case R.id.iv_down:
                rl_run_no_simpleness.setVisibility(View.GONE);
                ll_run_simpleness.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_sound:
                Context appContext = getApplicationContext();
                boolean sound = SPUtils.getBoolean(appContext, "sound", true);
                // Flips the stored "sound" preference, default true, and switches the icon to
                // match the new value.
                if (sound) {
                    iv_sound.setImageResource(R.drawable.icon_no_sound);
                    SPUtils.putBoolean(appContext, "sound", false);
                } else {
                    iv_sound.setImageResource(R.drawable.icon_sound);
                    SPUtils.putBoolean(appContext, "sound", true);
                }
                break;
            case R.id.iv_unlock:
                // locking toggles between 0 and 1; while it is 1, the pause button does nothing.
                if (locking == 0) {
                    locking = 1;
                    iv_unlock.setImageResource(R.drawable.icon_sport_locking);
                } else {
                    locking = 0;
                    iv_unlock.setImageResource(R.drawable.icon_sport_unlock);
                }
                break;
            case R.id.iv_setting:
                startAct(SportPermissionSettingActivity.class);
                break;
            case R.id.iv_run_stop:
                // Stops the timer first so the saved time is final; hiding both buttons blocks a
                // second save during the 1.5 second delay.
                stopTimer();
                iv_run_continue.setVisibility(View.GONE);
                iv_run_stop.setVisibility(View.GONE);
                if (sportType == 0) {//跑步
                    saveRunData();
                } else if (sportType == 1) {//健走
                    saveWalkData();
                } else {//骑行
                    saveCyclingData();
                }
                mHandler.sendEmptyMessageDelayed(STOP_RUNNING, 1500);
                break;
            case R.id.iv_run_continue:
                startTimer();
                iv_run_continue.setVisibility(View.GONE);
                iv_run_stop.setVisibility(View.GONE);
                iv_run_pause.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_run_pause:
                // Pausing stops the timer, which also sets isRunning to false, so fixes are
                // ignored until continue restarts it.
                if (locking == 0) {
                    stopTimer();
                    showBtnAnim();
                }
                break;
        }
    }

    private void saveRunData() {
        runModel = new RunModel();
        runModel.setRecordTime(System.currentTimeMillis());
        runModel.setTotal_time(totalTime);
        runModel.setTotal_distence(totalDistance);
        //卡路里
        float cal = totalDistance / 1000 * 60 * 1.036f;
        runModel.setCal(cal);
        runModel.setPathLine(points);
        // A zero distance only shows a notice; the record is still inserted.
        if (totalDistance == 0f) {//没有路径时提示
            ToastUtils.showSingleToast(this, getString(R.string.no_record_path));
        }
        // The count is read before the insert, so it is the number of records that existed before
        // this one.
        count = runModelDao.count();
        runModelDao.insert(runModel);
    }

    private void saveWalkData() {
        walkModel = new WalkModel();
        walkModel.setRecordTime(System.currentTimeMillis());
        walkModel.setTotal_time(totalTime);
        walkModel.setTotal_distence(totalDistance);
        //卡路里
        float cal = totalDistance / 1000 * 60 * 1.036f;
        walkModel.setCal(cal);
        walkModel.setPathLine(points);
        if (totalDistance == 0f) {//没有路径时提示
            ToastUtils.showSingleToast(this, getString(R.string.no_record_path));
        }
        // Counts first, then inserts, matching saveRunData.
        count = walkModelDao.count();
        walkModelDao.insert(walkModel);
    }

    private void saveCyclingData() {
        cyclingModel = new CyclingModel();
        cyclingModel.setRecordTime(System.currentTimeMillis());
        cyclingModel.setTotal_time(totalTime);
        cyclingModel.setTotal_distence(totalDistance);
        //卡路里
        float cal = totalDistance / 1000 * 60 * 1.036f;
        cyclingModel.setCal(cal);
        cyclingModel.setPathLine(points);
        if (totalDistance == 0f) {//没有路径时提示
            ToastUtils.showSingleToast(this, getString(R.string.no_record_path));
        }
        // Counts first, then inserts, matching the other two save methods.
        count = cyclingModelDao.count();
        cyclingModelDao.insert(cyclingModel);
    }

    private void showBtnAnim() {
        // Swaps the pause button for stop and continue; onClick's continue and stop branches hide
        // these again.
        iv_run_pause.setVisibility(View.GONE);
        iv_run_stop.setVisibility(View.VISIBLE);
        iv_run_continue.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators run translationX from 0 to 0 over 200 ms, so the buttons show at their
        // layout positions.
        ObjectAnimator leftAnim = ObjectAnimator.ofFloat(iv_run_stop, "translationX", 0f, 0f);
        ObjectAnimator rightAnim = ObjectAnimator.ofFloat(iv_run_continue, "translationX", 0f, 0f);
        animatorSet.playTogether(leftAnim, rightAnim);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    @SuppressLint("HandlerLeak")
    private void startTimer() {
        // Cancels any existing timer first, so repeated calls keep exactly one timer ticking.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isRunning = true;
        timer = new Timer();
        // The first tick comes one second after start, and each later tick one second after that;
        // totalTime counts whole seconds.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                totalTime += 1;
                mHandler.sendEmptyMessage(UPDATE_UI);
            }
        }, 1000, 1000);
    }

    private void initUI() {
        // Shows minutes and seconds with no hour field: 125 s shows "02:05", and 3725 s shows
        // "62:05".
        tv_sport_time.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        tv_sport_time2.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        if (lengthUnit) {//公制
            // Metres are shown as kilometres with two decimals: 5230 m shows "5.23".
            tv_distance.setText(String.format("%.2f", totalDistance / 1000));
            tv_distance2.setText(String.format("%.2f", totalDistance / 1000));
            if (totalDistance != 0f) {
                // Pace is seconds per kilometre split into minutes and seconds: 1500 s over 5000 m
                // is 300 s per km, which shows "5'00''".
                tv_sport_speed.setText(String.format("%d'%02d''",
                        (int) ((totalTime * 1000) / totalDistance / 60), (int) ((totalTime * 1000) / totalDistance % 60)));
                tv_sport_cal.setText(String.format("%.2f", totalDistance / 1000 * 60 * 1.036f));
            } else {
                tv_sport_speed.setText("0'00''");
                tv_sport_cal.setText("0.0");
            }
        } else {//英制
            // Miles use 1609 m per mile: 3218 m shows "2.00".
            tv_distance.setText(String.format("%.2f", totalDistance / 1609));
            tv_distance2.setText(String.format("%.2f", totalDistance / 1609));
            if (totalDistance != 0f) {
                // Pace is seconds per mile: 1500 s over 4827 m gives about 497 s, which shows
                // "8'17''".
                tv_sport_speed.setText(String.format("%d'%02d''",
                        (int) ((totalTime * 1609) / totalDistance / 60), (int) ((totalTime * 1609) / totalDistance % 60)));
                // Calories use kilometres in both unit modes, so the same distance gives the same
                // value.
                tv_sport_cal.setText(String.format("%.2f", totalDistance / 1000 * 60 * 1.036f));
            } else {
                tv_sport_speed.setText("0'00''");
                tv_sport_cal.setText("0.0");
            }
        }
    }

    private void stopTimer() {
        // Clearing isRunning also lets the back key close the screen and makes onLocationChanged
        // ignore fixes.
        isRunning = false;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Recentres on the last accepted point, which may have moved through background broadcasts
        // while the activity was stopped.
        if (tempLatLng != null) {
            aMap.animateCamera(CameraUpdateFactory.changeLatLng(tempLatLng));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // Tears down the map, timer and location client, then both receivers. Pending handler
        // messages are removed last, so a delayed STOP_RUNNING or UPDATE_UI never runs on a
        // destroyed activity.
        mapView.onDestroy();
        stopTimer();
        deactivate();
        if (locationChangeBroadcastReceiver != null) {
            unregisterReceiver(locationChangeBroadcastReceiver);
        }
        if (screenBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(screenBroadcastReceiver);
            screenBroadcastReceiver = null;
        }
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while the timer runs; after pause or stop, the normal key handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && isRunning) {
            ToastUtils.showSingleToast(this, getString(R.string.stop_exercising));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so PermissionUtils can call the grant or deny callback passed in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions,
                grantResults);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map calls this once initMap has set this activity as its location source. The client
        // is built only once, with GPS first, continuous fixes every 5000 ms and high-accuracy
        // mode; its results come back through onLocationChanged.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置为gps优先
            mLocationOption.setGpsFirst(true);
            //设置定位间隔，单位毫秒
            mLocationOption.setInterval(5000);
            //设置为连续定位
            mLocationOption.setOnceLocation(false);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();//启动定位
        }
    }

    @Override
    public void deactivate() {
        // Clears the listener, stops and destroys the client, and drops it, so a later activate
        // builds a new one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.disableBackgroundLocation(true);
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are dropped while paused or stopped, before activate, or after deactivate.
        if (!isRunning || mListener == null || amapLocation == null) {
            return;
        }
        if (amapLocation.getErrorCode() == 0) {//定位成功回调信息，设置相关消息
            accuracy = amapLocation.getAccuracy();
            satellites = amapLocation.getSatellites();
            GPSAccuracyStatus = amapLocation.getGpsAccuracyStatus();
            Log.d("lq", "satellites:" + satellites + "  GPSAccuracyStatus: " + GPSAccuracyStatus);
            // The GPS status icon changes only after the first valid fix: -1 gives the first icon,
            // 0 the second, 1 the third; other values leave it unchanged.
            if (!isFirstLocation) {
                if (GPSAccuracyStatus == -1) {//未知
                    iv_gps_run.setImageResource(R.drawable.icon_gps_run_1);
                } else if (GPSAccuracyStatus == 0) {//无效
                    iv_gps_run.setImageResource(R.drawable.icon_gps_run_2);
                } else if (GPSAccuracyStatus == 1) {//有效
                    iv_gps_run.setImageResource(R.drawable.icon_gps_run_3);
                }
            }
            LatLng latLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // The first fix with nonzero coordinates becomes both the start point and the last
            // point, and enters the path; no distance is added.
            if (isFirstLocation && (amapLocation.getLatitude() != 0 && amapLocation.getLongitude() != 0)) {//首次有效定位
                isFirstLocation = false;
                tempLatLng = latLng;
                startLatLng = latLng;//开始点
                mListener.onLocationChanged(amapLocation);
                points.add(latLng);
            }
            // tempLatLng is compared by reference. On the first fix it is this same object, so
            // this block is skipped. Later fixes build a new LatLng and pass, as long as the
            // coordinates are nonzero and accuracy is under 500 m.
            if (!isFirstLocation && tempLatLng != latLng && amapLocation.getLatitude() != 0 && amapLocation.getLongitude() != 0 && accuracy < 500) {//定位精度小于500米
                // The start marker is added on the first accepted movement, not on the first fix.
                if (!isAddStartLocation) {
                    addGrowMarker(startLatLng);//开始点
                    isAddStartLocation = true;
                }
                mListener.onLocationChanged(amapLocation);
                points.add(latLng);
                // Adds the straight-line distance from the previous accepted point, then makes
                // this point the new previous one.
                totalDistance += AMapUtils.calculateLineDistance(tempLatLng, latLng);
                tempLatLng = latLng;
                if (mVisible) {
                    if (points.size() > 1) {
                        // Draws the whole path from the start as a new line each time, once it has
                        // at least two points.
                        drawPolyline(points);
                    }
                    initUI();
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(latLng));
                }
            }
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            String errText = "定位失败:" + amapLocation.getErrorCode() + "," + amapLocation.getErrorInfo();
            LogUtils.i("lq", "errText:" + errText);
            // A failed fix only logs and shows a notice; distance and path are unchanged.
            ToastUtils.showSingleToast(this, getString(R.string.location_failed));
        }
    }

    /**
     * 轨迹
     */
    private void drawPolyline(List<LatLng> latLngs) {
        // Draws a 20-pixel line in the yellow colour resource through the given points in order.
        aMap.addPolyline(new PolylineOptions()
                .addAll(latLngs)
                .width(20f)//宽度
                .color(getResources().getColor(R.color.yellow)));//颜色
    }

    public void addGrowMarker(LatLng latLng) {
        if (growMarker != null) {
            return;
        }
        MarkerOptions opt = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point))
                .position(latLng)
                .anchor(0.5f, 0.5f);
        growMarker = aMap.addMarker(opt);
        startGrowAnimation();
    }

    private void startGrowAnimation() {
        if (growMarker != null) {
            // Scales the marker from 0 to full size on both axes, linearly over 2000 ms.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            //整个移动所需要的时间
            animation.setDuration(2000);//设置动画
            growMarker.setAnimation(animation);//开始动画
            growMarker.startAnimation();
        }
    }


    /**
     * Broadcast action this activity registers for; background location results are read from it
     * in the receiver below.
     */
    public static final String RECEIVER_ACTION = "location_in_background";

    private BroadcastReceiver locationChangeBroadcastReceiver = null;
    {
        // Built in an instance initializer, so the receiver already exists when onCreate registers
        // it.
        locationChangeBroadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                action = intent.getAction();
                // Only takes broadcasts while the activity is hidden; while it is shown,
                // onLocationChanged adds the points instead, so none are counted twice.
                if (!visible){
                    if (action.equals(RECEIVER_ACTION)) {
                        //在后台获取来自广播的定位数据保存运动数据表
                        locationResult = intent.getStringExtra("result");
                        // The "result" extra is either a failure text, which is skipped, or
                        // "longitude,latitude"; index 1 is used as latitude and index 0 as
                        // longitude.
                        if (!locationResult.equals("定位失败")) {
                            jingwei = locationResult.split(",");
                            if (jingwei.length > 1) {
                                LatLng latLng = new LatLng(Double.parseDouble(jingwei[1]), Double.parseDouble(jingwei[0]));
                                // Background points use no accuracy filter and draw no line; they
                                // extend the distance and path only.
                                totalDistance += AMapUtils.calculateLineDistance(tempLatLng, latLng);
                                tempLatLng = latLng;
                                points.add(latLng);
                            }
                        }
                        Log.d("后台定位", "RunMapActivity2 onReceive: "+locationResult);
                    }
                }
            }
        };
    }

    /**
     * True between onStart and onStop; also cleared when the screen turns off. It decides whether
     * the receiver or onLocationChanged records points.
     */
    private boolean visible = true;
    private boolean mVisible = true;
    String action;//接收信息
    String locationResult;
    String[] jingwei = new String[2];


    private void startLocationService() {
        // Starts the service only when it is not already live; on Android 8.0 and later it must be
        // started as a foreground service.
        if (!LocationService.serviceIsLive) {
            Intent intent = new Intent(this, LocationService.class);
            intent.putExtra("Foreground", "This is a foreground service.");
            //适配8.0及以上不能在后台创建service
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(intent);
            } else {
                startService(intent);
            }
        }
    }

    private void stopLocationService() {
        // Asks the background service to stop by broadcasting the intent built by Utils.
        Intent closeIntent = Utils.getCloseBrodecastIntent();
        sendBroadcast(closeIntent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Back in view, the background service is stopped and onLocationChanged takes over.
        stopLocationService();
        visible = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The service starts only while timing is active, so a paused session is not tracked in
        // the background.
        if (isRunning){
            startLocationService();
        }
        visible = false;
    }

    /**
     * 0 means unlocked, 1 locked; only the lock button changes it.
     */
    int locking = 0;


    /**
     * 是否在后台运行
     */
    public static boolean isBackground(Context context) {
        // Returns true if this app's process is listed with any importance other than foreground,
        // and false if it is foreground or not listed at all.
        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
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


    private static final String NOTIFICATION_CHANNEL_NAME = "BackgroundLocation";
    private NotificationManager notificationManager = null;
    boolean isCreateChannel = false;

    @SuppressLint("NewApi")
    private Notification buildNotification() {
        Notification.Builder builder = null;
        Notification notification = null;
        // On Android 8.0 and later, a channel named after the package is created once per activity
        // instance, guarded by isCreateChannel.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            //Android 8.0 及以上需要使用通知渠道
            if (null == notificationManager) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            String channelId = getPackageName();
            if (!isCreateChannel) {
                NotificationChannel notificationChannel = new NotificationChannel(channelId,
                        NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
                notificationChannel.enableLights(true);//是否开启指示灯
                notificationChannel.setLightColor(Color.BLUE);//指示灯颜色
                notificationChannel.setShowBadge(true); //是否显示角标
                notificationManager.createNotificationChannel(notificationChannel);
                isCreateChannel = true;
            }
            builder = new Notification.Builder(getApplicationContext(), channelId);
        } else {
            builder = new Notification.Builder(getApplicationContext());
        }
        builder.setSmallIcon(R.drawable.app_logo)
                .setContentTitle("AdorHealth")
                .setContentText("正在后台运行")
                .setWhen(System.currentTimeMillis());

        // Uses build on API 16 and later, and the older getNotification below that.
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            notification = builder.build();
        } else {
            notification = builder.getNotification();
        }
        return notification;
    }

    private Notification createForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        final String CHANNEL_ONE_ID = "notification_channel_id_02"; //这里的channel id一定要唯一
        final String CHANNEL_ONE_NAME = "Fore ground Service Notification";
        // Creates the high-importance channel on every call on Android 8.0 and later; older
        // versions use the builder without a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ONE_ID,
                    CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Channel description");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ONE_ID);
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setContentTitle("AdorHealth");
        builder.setContentText("Location");
        builder.setWhen(System.currentTimeMillis());

        return builder.build();
    }

}
