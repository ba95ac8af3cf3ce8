/*
 * Shows one saved run's time, calories, distance, pace and route. onCreate asks for location
 * permission, which leads to initMap, and starts ReadDataTask. The task loads every run newest
 * first, copies the one at the intent's "position" into shared fields and fills the text views.
 * The route is drawn in onMapLoaded, which the map calls once it has loaded, from the pathLine
 * field the task fills. The lifecycle methods pass each activity state on to the MapView.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ScreenUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.List;

public class RunRecordDetailActivity2 extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener {
    @BindView(R.id.tv_sport_time)
    TextView tv_time;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_sport_speed)
    TextView tv_speed;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_sport_cal)
    TextView tv_cal;
    @BindView(R.id.root)
    View root;
    private AMap aMap;
    private UiSettings mUiSettings;
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Index into runs sorted newest first; the intent default of 0 is the latest run.
     */
    private int position;
    private RunModel runModel;
    private List<LatLng> pathLine;
    private boolean mapLoaded;
    private RunModelDao runModelDao;
    private boolean isMetricSystem;
    /**
     * Metres per displayed unit: 1000 for kilometres, 1609 for miles. It is set in onCreate,
     * before onPostExecute can run on the main thread.
     */
    private float distanceScale = 1000.0f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_record_detail2);
        // The MapView gets the saved state before its map is fetched in initMap.
        mapView.onCreate(savedInstanceState);
        initPermissions();
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
            // The task runs only when an intent is present.
            new ReadDataTask().execute();
        }
        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        if (isMetricSystem) {
            distanceScale = 1000f;
            tv_distance_unit.setText(getString(R.string.km));
        } else {
            distanceScale = 1609.0f;
            tv_distance_unit.setText(getString(R.string.miles));
        }
    }

    @Override
    public void initTopBar() {
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }

    /**
     * On Android 6.0 and later, initMap runs only from the grant callback, and a denial closes the
     * screen after a toast. Below 6.0 it runs at once.
     */
    private void initPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initMap();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    ToastUtils.showSingleToast(RunRecordDetailActivity2.this, getString(R.string.no_turned_on_location_permission));
                    finish();
                }
            });
        } else {
            initMap();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Only the first call fetches the map and its settings; later calls reuse them.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        //地图加载完成才添加轨迹
        aMap.setOnMapLoadedListener(this);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        // Map labels are Chinese when the system language is "zh", English otherwise.
        if ("zh".equals(SettingUtils.systemLanguage(getApplicationContext()))) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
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
        // The MapView is torn down before the activity's own onDestroy.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtils receives the result and then calls the listener registered in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * The four fields stay 0 when no runs exist, so the views then show zeros.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private long recordTime;
        private float total_distence;
        private long total_time;
        private float cal;
        private List<LatLng> path;

        @Override
        protected Void doInBackground(Void... params) {
            // Newest first, so position counts back from the latest run.
            List<RunModel> runModels = runModelDao.queryBuilder().orderDesc(RunModelDao.Properties.RecordTime).list();
            if (runModels != null && runModels.size() > 0) {
                runModel = runModels.get(position);
                recordTime = runModel.getRecordTime();
                total_distence = runModel.getTotal_distence();
                total_time = runModel.getTotal_time();
                cal = runModel.getCal();
                path = runModel.getPathLine();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pathLine = path;
            if (mapLoaded) {
                onMapLoaded();
            }
            // 显示运动时间-00:00
            tv_time.setText(String.format("%02d:%02d", total_time / 60, total_time % 60));
            // 显示卡路里
            tv_cal.setText(String.format("%.2f", cal));
            // A zero distance skips the pace formula, which divides by the distance.
            if (total_distence != 0) {
                // 显示运动距离
                tv_distance.setText(String.format("%.2f", total_distence / distanceScale));
                // 显示运动配速/时间-1000m总时间/平均每公里速度
                tv_speed.setText(String.format("%d'%02d''",
                        (int) (total_time * distanceScale / total_distence / 60), (int) (total_time * distanceScale / total_distence % 60)));
            } else {
                // 显示运动距离
                tv_distance.setText("0.00");
                tv_speed.setText("0'00''");
            }
        }
    }

    /**
     * The map calls this after loading because initMap registered it, and onPostExecute calls it
     * again once the route is set if the map has already loaded. It draws from whatever
     * pathLine holds at that moment and returns without drawing when the route is missing or
     * empty.
     */
    @Override
    public void onMapLoaded() {
        //高德地图生成运动轨迹
        mapLoaded = true;
        if (pathLine == null || pathLine.size() == 0) {
            return;
        }
        // Uses the polyline's default width, in yellow.
        aMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.yellow)).addAll(pathLine));
        aMap.addMarker(new MarkerOptions().position(pathLine.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
        // The end marker needs at least two points; a single point gets only the start marker.
        if (pathLine.size() > 1) {
            aMap.addMarker(new MarkerOptions().position(pathLine.get(pathLine.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
        }
        // Fits the route into a box two thirds of the screen's width and height with 50 px
        // padding. The division comes first, so 1080/3*2 = 720.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), ScreenUtils.getScreenWidth(this) / 3 * 2, ScreenUtils.getScreenHeight(this) / 3 * 2, 50));
    }

    /**
     * The smallest box that holds every route point; it is only reached with a non-empty list.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pathLine.size(); i++) {
            b.include(pathLine.get(i));
        }
        return b.build();
    }

    /**
     * Both screenshot callbacks do nothing on this screen.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }

}
