/*
 * Tracks a run on an AMap map. A one-second Timer counts elapsed seconds and posts screen
 * refreshes through a Handler. The location client, started when the map activates this class as
 * its LocationSource, sends fixes to onLocationChanged, which adds up segment distances, draws
 * yellow segments and records path points. Pause and continue cancel and recreate the timer, and
 * isRunning both blocks leaving the screen and makes location fixes ignored while paused. Stop
 * saves a RunModel with time, distance, calories and path, then after a delay opens the record
 * detail screen. Distance is kept in metres and converted to km or miles only for display.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.PointView;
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

public class RunMapActivity extends BaseActivity implements LocationSource, AMapLocationListener {
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.pointView)
    PointView pointView;
    @BindView(R.id.tv_run_time)
    TextView tv_run_time;
    @BindView(R.id.tv_total_distance)
    TextView tv_total_distance;
    @BindView(R.id.tv_run_speed)
    TextView tv_run_speed;
    @BindView(R.id.tv_distance_unit2)
    TextView tv_distance_unit2;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.iv_run_continue)
    ImageView iv_run_continue;
    @BindView(R.id.iv_run_pause)
    ImageView iv_run_pause;
    @BindView(R.id.iv_run_stop)
    ImageView iv_run_stop;
    @BindView(R.id.tv_top_time)
    TextView tv_top_time;
    @BindView(R.id.tv_top_distance)
    TextView tv_top_distance;
    @BindView(R.id.fl_control)
    FrameLayout fl_control;
    @BindView(R.id.rl_map)
    RelativeLayout rl_map;

    /**
     * Only one timer is live at a time, because startTimer cancels any earlier one and pause, stop
     * and destroy cancel and clear it.
     */
    private Timer timer;
    /**
     * Seconds counted while the timer runs; it is incremented on the timer thread and read on the
     * main thread.
     */
    private long totalTime;
    /**
     * Metres, summed from the straight-line distances between consecutive accepted fixes.
     */
    private float totalDistance;
    /**
     * Read once in onCreate, defaulting to true.
     */
    private boolean lengthUnit;//true:km  false:miles
    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private UiSettings mUiSettings;
    /**
     * Requested in initPermissions with request code 1.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };
    private AMap aMap;
    /**
     * Message codes handled by mHandler.
     */
    private static final int STOP_RUNNING = 1;
    private static final int UPDATE_UI = 2;
    /**
     * Last accepted fix: the start of the next drawn segment and the point the camera recentres
     * on.
     */
    private LatLng tempLatLng;
    /**
     * First fix; the start marker is placed here once the second fix arrives.
     */
    private LatLng startLatLng;
    private Marker growMarker = null;
    /**
     * Every accepted fix in order; saved as the record's path line.
     */
    private List<LatLng> points = new ArrayList<>();
    /**
     * Keeps the start marker from being added more than once.
     */
    private boolean isAddStartLocation;
    /**
     * The first successful fix bypasses the satellite check.
     */
    private boolean isFirstLocation = true;
    /**
     * True from the start of the timer until pause or stop; it guards the back actions and
     * location handling.
     */
    private boolean isRunning = true;
    private RunModel runModel;
    private RunModelDao runModelDao;
    /**
     * Number of saved runs before the current one is inserted; sent as "position" to the detail
     * screen.
     */
    private long count;
    private int satellites;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_map);
        // The MapView must receive onCreate before initPermissions, which reaches initMap and
        // mapView.getMap().
        mapView.onCreate(savedInstanceState);
        initPermissions();
        runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
        lengthUnit = SPUtils.getBoolean(RunMapActivity.this, SPUtils.LENGTH_UNIT, true);
        if (lengthUnit) {
            tv_distance_unit.setText(getString(R.string.km));
            tv_distance_unit2.setText(getString(R.string.km));
        } else {
            tv_distance_unit.setText(getString(R.string.miles));
            tv_distance_unit2.setText(getString(R.string.miles));
        }
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sport));
        commonTopBar.setTitleColor(getResources().getColor(R.color.white));
        commonTopBar.setBackground(getResources().getColor(R.color.theme_color));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving is blocked while the run is timing, matching the back-key handling in
                // onKeyDown.
                if (isRunning) {
                    ToastUtils.showSingleToast(RunMapActivity.this, getString(R.string.stop_exercising));
                } else {
                    finish();
                }
            }
        });
    }

    private void initPermissions() {
        // On M and above the map and timer start at once and again when permission is granted;
        // initMap reuses aMap and startTimer cancels the earlier timer, so the second call does
        // not double the counting. On denial the timer keeps running without location fixes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            initMap();
            startTimer();
            PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initMap();
                    startTimer();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    ToastUtils.showSingleToast(RunMapActivity.this, getString(R.string.no_open_location_permission));
                }
            });
        } else {
            initMap();
            startTimer();
        }
    }

    private void initMap() {
        // Cached so repeated calls configure the same map instead of fetching it again.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // Registering this class makes the map call activate once the location layer is enabled on
        // the next line.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        mUiSettings.setMyLocationButtonEnabled(false);//隐藏高德定位按钮
        mUiSettings.setScaleControlsEnabled(true);//控制比例尺控件是否显示
        mUiSettings.setZoomControlsEnabled(false);//控制缩放控件是否显示
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));//缩放级别
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(1);
        aMap.setMyLocationStyle(myLocationStyle);
        String language = SettingUtils.systemLanguage(getApplicationContext());
        if ("zh".equals(language)) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
    }

    @OnClick({R.id.iv_run_continue, R.id.iv_run_pause, R.id.iv_run_stop, R.id.iv_show_map, R.id.iv_location, R.id.iv_hide_map})
    public void onClick(View v) {
        switch (v.getId()) {
            // Continue restarts the timer, which sets isRunning back to true; totalTime carries on
            // from its paused value.
            case R.id.iv_run_continue:
                startTimer();
                iv_run_continue.setVisibility(View.GONE);
                iv_run_stop.setVisibility(View.GONE);
                iv_run_pause.setVisibility(View.VISIBLE);
                break;
            // Pause stops the timer, clearing isRunning, and reveals the stop and continue
            // buttons.
            case R.id.iv_run_pause:
                stopTimer();
                showBtnAnim();
                break;
            // Both buttons are hidden so stop or continue cannot be pressed again during the 1.5 s
            // before STOP_RUNNING opens the detail screen.
            case R.id.iv_run_stop:
                stopTimer();
                iv_run_continue.setVisibility(View.GONE);
                iv_run_stop.setVisibility(View.GONE);
                saveData();
                mHandler.sendEmptyMessageDelayed(STOP_RUNNING, 1500);
                break;
            case R.id.iv_show_map:
                rl_map.setVisibility(View.VISIBLE);
                fl_control.setVisibility(View.GONE);
                break;
            case R.id.iv_location:
                // Null until the first successful fix.
                if (tempLatLng != null) {
                    aMap.animateCamera(CameraUpdateFactory.changeLatLng(tempLatLng));
                }
                break;
            case R.id.iv_hide_map:
                fl_control.setVisibility(View.VISIBLE);
                rl_map.setVisibility(View.GONE);
                break;
        }
    }

    private void saveData() {
        runModel = new RunModel();
        runModel.setRecordTime(System.currentTimeMillis());
        runModel.setTotal_time(totalTime);
        runModel.setTotal_distence(totalDistance);
        // Calories are km times 60 times 1.036; for example 5000 m gives 5 * 60 * 1.036 = 310.8.
        runModel.setCal(totalDistance / 1000 * 60 * 1.036f);
        runModel.setPathLine(points);
        // The toast is only a notice; a run with zero distance is still inserted.
        if (totalDistance == 0) {
            ToastUtils.showSingleToast(this, getString(R.string.no_record_path));
        }
        // Read before the insert, so it equals the number of earlier rows.
        count = runModelDao.count();
        runModelDao.insert(runModel);
    }

    /**
     * Swaps the pause button for stop and continue, then slides stop 150 px left and continue 150
     * px right from the same spot over 200 ms.
     */
    private void showBtnAnim() {
        iv_run_pause.setVisibility(View.GONE);
        iv_run_stop.setVisibility(View.VISIBLE);
        iv_run_continue.setVisibility(View.VISIBLE);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator objectAnimatorStop = ObjectAnimator.ofFloat(iv_run_stop, "translationX", 0, -150);
        ObjectAnimator objectAnimatorCon = ObjectAnimator.ofFloat(iv_run_continue, "translationX", 0, 150);
        animatorSet.playTogether(objectAnimatorStop, objectAnimatorCon);
        animatorSet.setDuration(200);
        animatorSet.start();
    }

    @SuppressLint("HandlerLeak")
    private void startTimer() {
        // Cancelling first keeps repeated starts from stacking timers.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        isRunning = true;
        timer = new Timer();
        // First tick after one second, then every second, on the Timer's own thread, so the views
        // are refreshed through mHandler and not directly.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                totalTime++;
                mHandler.sendEmptyMessage(UPDATE_UI);
            }
        }, 1000, 1000);
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case STOP_RUNNING:
                    Intent intent = new Intent(RunMapActivity.this, RunRecordDetailActivity.class);
                    intent.putExtra("position", (int) count);
                    startActivity(intent);
                    finish();
                    break;
                case UPDATE_UI:
                    initUI();
                    break;
            }
        }
    };

    private void initUI() {
        // Minutes are not wrapped into hours; 3725 s shows as "62:05".
        tv_run_time.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        tv_top_time.setText(String.format("%02d:%02d", totalTime / 60, totalTime % 60));
        if (lengthUnit) {
            // Metres to kilometres with two decimals, e.g. 2345 m shows "2.35".
            tv_total_distance.setText(String.format("%.2f", totalDistance / 1000));
            tv_top_distance.setText(String.format("%.2f", totalDistance / 1000));
            if (totalDistance != 0) {
                // Pace is seconds per km = totalTime * 1000 / totalDistance, split into minutes
                // and seconds and truncated; e.g. 600 s over 2000 m gives 300 s, shown as 5'00''.
                tv_run_speed.setText(String.format("%d'%02d''", (int) (totalTime * 1000 / totalDistance / 60), (int) (totalTime * 1000 / totalDistance % 60)));
            } else {
                // Zero distance gets a fixed text so the pace formula never divides by zero.
                tv_run_speed.setText("0'00''");
            }
        } else {
            // 1609 m is taken as one mile; 600 s over 1609 m gives a pace of 10'00''.
            tv_total_distance.setText(String.format("%.2f", totalDistance / 1609));
            tv_top_distance.setText(String.format("%.2f", totalDistance / 1609));
            if (totalDistance != 0) {
                tv_run_speed.setText(String.format("%d'%02d''", (int) (totalTime * 1609 / totalDistance / 60), (int) (totalTime * 1609 / totalDistance % 60)));
            } else {
                tv_run_speed.setText("0'00''");
            }
        }

    }

    private void stopTimer() {
        // Clearing isRunning also makes onLocationChanged drop fixes until continue is pressed.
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
        // Recentres on the last fix when returning to the screen.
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
        // Stops timing and location and removes pending messages, so a delayed STOP_RUNNING or
        // queued UPDATE_UI does not run after the activity is gone.
        mapView.onDestroy();
        stopTimer();
        deactivate();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按返回键时
        if (keyCode == KeyEvent.KEYCODE_BACK && isRunning) {
            ToastUtils.showSingleToast(this, getString(R.string.stop_exercising));
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results are passed on to PermissionUtils along with the request code used in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener; fixes are passed to it to move the location dot.
        mListener = listener;
        // The client is built only once, so repeated activate calls just replace the listener.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置GPS优先
            mLocationOption.setGpsFirst(true);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(5000);
            //设置为持续定位
            mLocationOption.setOnceLocation(false);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位监听及定位参数
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // With the listener cleared, onLocationChanged returns early for any fix that still
        // arrives.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Cleared so a later activate builds a new client.
        mlocationClient = null;
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes during a pause are dropped; the first fix after continue joins to the last
        // tempLatLng, so the gap counts as one straight segment.
        if (!isRunning) {
            return;
        }
        if (mListener == null || amapLocation == null) {
            return;
        }
        // Error code 0 marks a successful fix.
        if (amapLocation.getErrorCode() == 0) {
            //定位成功回调信息，设置相关消息
            satellites = amapLocation.getSatellites();
            LogUtils.i("lq", "satellites:" + satellites);
            // After the first fix, fixes with fewer than 5 satellites are discarded; the rest set
            // one to five signal bars, e.g. 9 satellites gives 2.
            if (!isFirstLocation) {
                if (satellites < 5) {
                    pointView.setSelectedCount(0);
                    return;
                } else if (satellites < 8) {
                    pointView.setSelectedCount(1);
                } else if (satellites < 12) {
                    pointView.setSelectedCount(2);
                } else if (satellites < 16) {
                    pointView.setSelectedCount(3);
                } else if (satellites < 20) {
                    pointView.setSelectedCount(4);
                } else {
                    pointView.setSelectedCount(5);
                }
            }
            LatLng mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
            // The first fix only seeds the start and last points, moves the location dot and adds
            // the first path point; it adds no distance.
            if (isFirstLocation) {
                isFirstLocation = false;
                tempLatLng = mLatLng;
                startLatLng = mLatLng;
                mListener.onLocationChanged(amapLocation);
                points.add(mLatLng);
            }
            // Reference comparison: on the first fix tempLatLng was just set to this same object,
            // so the block is skipped; every later fix is a new object, so the block runs even
            // when the coordinates repeat.
            if (!isFirstLocation && tempLatLng != mLatLng) {
                if (!isAddStartLocation) {
                    // The start marker appears when the second accepted fix arrives.
                    addGrowMarker(startLatLng);
                    isAddStartLocation = true;
                }
                mListener.onLocationChanged(amapLocation);
                drawPolyline(tempLatLng, mLatLng);
                // calculateLineDistance returns metres, matching totalDistance's unit.
                totalDistance += AMapUtils.calculateLineDistance(tempLatLng, mLatLng);
                initUI();
                // tempLatLng advances only after the segment is drawn and measured from the old
                // value.
                tempLatLng = mLatLng;
                points.add(mLatLng);
            }

        } else {
            String errText = "定位失败:" + amapLocation.getErrorCode() + "," + amapLocation.getErrorInfo();
            Log.d("lq", "errText:" + errText);
            ToastUtils.showSingleToast(this, getString(R.string.location_failed));
        }
    }

    private void drawPolyline(LatLng fromLatLng, LatLng toLatLng) {
        // Each segment is its own 10 px polyline in the yellow colour resource.
        aMap.addPolyline((new PolylineOptions())
                .add(fromLatLng, toLatLng)
                .width(10)
                .color(getResources().getColor(R.color.yellow)));
    }

    /**
     * 添加跑步起始点，显示动画
     */
    public void addGrowMarker(LatLng latLng) {
        // Only one start marker is ever created, at the given position, centred on its icon.
        if (growMarker == null) {
            MarkerOptions markerOptions = new MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point))
                    .position(latLng)
                    .anchor(0.5f, 0.5f);
            growMarker = aMap.addMarker(markerOptions);
            startGrowAnimation();
        }
    }

    /**
     * 起始点显示动画
     */
    private void startGrowAnimation() {
        if (growMarker != null) {
            // Scales the marker from nothing to full size on both axes, linearly over 2000 ms.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            animation.setDuration(2000);
            growMarker.setAnimation(animation);
            growMarker.startAnimation();
        }

    }

}
