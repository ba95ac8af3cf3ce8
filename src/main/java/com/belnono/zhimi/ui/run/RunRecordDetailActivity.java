/*
 * Shows the details of one saved run. onCreate asks for location permission, which leads to
 * initMap, and starts ReadDataTask. The task loads every run newest first, takes the one at the
 * intent's "position" index, and copies its time, distance, calories and route into shared fields.
 * onPostExecute writes those into the text views, sends message 0 to mHandler to fill in the
 * user's name and avatar, and calls onMapLoaded2 to draw the route. The lifecycle methods pass
 * each activity state on to the MapView, and the share button passes the loaded RunModel to
 * MapScreenShotGaodeActivity.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.ShareUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class RunRecordDetailActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_cal)
    TextView tv_cal;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.tv_distance)
    TextViewFont tv_distance;
    @BindView(R.id.tv_sport_name)
    TextView tv_sport_name;
    @BindView(R.id.sport_rounded_image)
    RoundedImageView sport_rounded_image;
    @BindView(R.id.ll_record)
    RelativeLayout ll_record;
    @BindView(R.id.root)
    View root;
    /**
     * aMap and mUiSettings are fetched once, by initMap or by onMapLoaded2, whichever runs first;
     * the camera code expects them to be set.
     */
    private AMap aMap;
    private UiSettings mUiSettings;
    private String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Index into the run list sorted by record time, newest first, so the default 0 is the latest
     * run.
     */
    private int position = 0;
    /**
     * Route points copied from the selected RunModel on the background thread, then read on the
     * main thread by onMapLoaded2 and getBounds.
     */
    private List<LatLng> pathLine;
    private PathSmoothTool pathSmoothTool;
    private UserInfoDao userInfoDao;
    private RunModelDao runModelDao;
    /**
     * Stays null until ReadDataTask has run; the share button sends whatever it holds when tapped.
     */
    private RunModel runModel;
    private List<RunModel> runModels;
    private UserInfo userInfo;
    private String profile_image_url;
    private boolean isMetricSystem;
    /**
     * Metres per displayed distance unit: 1000 for kilometres, 1609 for miles. Both distance and
     * pace are divided or scaled by this value.
     */
    private float distanceScale = 1000.0f;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_record_detail);
        // The MapView needs onCreate with the saved state before its map is used; the lifecycle
        // overrides below keep it in step with the activity.
        mapView.onCreate(savedInstanceState);
        initPermissions();
        pathSmoothTool = new PathSmoothTool();
        Intent intent = getIntent();
        // The task runs only when there is an intent; a missing "position" extra falls back to 0.
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
            new ReadDataTask().execute();
        }
        // LENGTH_UNIT defaults to true (metric) when never saved. onPostExecute is posted to the
        // main thread and runs after onCreate returns, so distanceScale is already set when
        // results are formatted.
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
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.run));
        commonTopBar.setTitleColor(Color.WHITE);
        commonTopBar.setBackground(getResources().getColor(R.color.theme_color));
        // The share button opens MapScreenShotGaodeActivity with the current run under "SHARE_MAP"
        // and TYPE 0.
        commonTopBar.setIvRight(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RunRecordDetailActivity.this, MapScreenShotGaodeActivity.class);
                intent.putExtra("SHARE_MAP", runModel);
                intent.putExtra("TYPE", 0);
                startActivity(intent);
            }
        });
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * On Android 6.0 and later the map is set up from the grant callback, and a denial closes the
     * screen after a toast. Below 6.0 the map is set up at once.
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
                    ToastUtils.showSingleToast(RunRecordDetailActivity.this, getString(R.string.no_turned_on_location_permission));
                    finish();
                }
            });
            // On exactly API 23, initMap is also called right away without waiting for the
            // callback. The null check in initMap makes a second call reuse the same map.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                initMap();
            }
        } else {
            initMap();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Only the first call fetches the map and its settings; later calls just reapply the
        // listener, the controls and the language.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnMapLoadedListener(this);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        // Map labels follow the system language: Chinese when it reports "zh", English otherwise.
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
        // PermissionUtils receives the result here and then calls onPermissionGranted or
        // onPermissionDenied, as registered in initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Draws the run's route. It is called directly from onPostExecute once the data is read, not
     * from onMapLoaded. A missing or empty route returns without touching the map.
     */
    public void onMapLoaded2() {
        //高德地图生成运动轨迹
        if (pathLine == null || pathLine.size() == 0) {
            return;
        }
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // A 20-pixel yellow polyline through every route point, in recorded order.
        aMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.yellow)).width(20f).addAll(pathLine));
        if (pathLine.size() > 0) {
            aMap.addMarker(new MarkerOptions().position(pathLine.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
        }
        // The end marker needs at least two points, so a one-point route shows only the start
        // marker.
        if (pathLine.size() > 1) {
            aMap.addMarker(new MarkerOptions().position(pathLine.get(pathLine.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
        }
        // Fits the route's bounds into a box two thirds of the screen's width and height, with 50
        // px padding. The division comes first: a 1080 px wide screen gives 1080/3*2 = 720.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), ScreenUtils.getScreenWidth(this) / 3 * 2, ScreenUtils.getScreenHeight(this) / 3 * 2, 50));
    }

    /**
     * Builds the smallest box that holds every route point. It is only reached after onMapLoaded2
     * has confirmed the list is not empty.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pathLine.size(); i++) {
            b.include(pathLine.get(i));
        }
        return b.build();
    }

    /**
     * Reads the run off the main thread and shows it on the main thread. When there are no runs,
     * the four fields stay 0, and the screen shows zero time, calories, distance and pace.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private long recordTime;
        private float total_distence;
        private long total_time;
        private float cal;

        @Override
        protected Void doInBackground(Void... params) {
            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
            userInfoDao = daoSession.getUserInfoDao();
            // Loads user row 1 only when the table has rows; otherwise userInfo stays null and the
            // handler shows the default avatar.
            if (userInfoDao.count() != 0) {
                userInfo = userInfoDao.loadByRowId(1);
            }
            // Newest first, so position counts back from the latest run.
            runModels = runModelDao.queryBuilder().orderDesc(RunModelDao.Properties.RecordTime).list();
            if (runModels != null && runModels.size() > 0) {
                runModel = runModels.get(position);
                recordTime = runModel.getRecordTime();
                total_distence = runModel.getTotal_distence();
                total_time = runModel.getTotal_time();
                cal = runModel.getCal();
                pathLine = runModel.getPathLine();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // 显示运动日期/时间
            tv_date.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            // The same date and time string goes to both views.
            tv_record_time.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            // 显示运动时间-00:00:00
            tv_time.setText(String.format(new Locale("en", "US"), "%02d:%02d:%02d",
                    total_time / 3600, total_time / 60 % 60, total_time % 60));
            // 显示卡路里
            tv_cal.setText(String.format(new Locale("en", "US"), "%.2f", cal));
            // A zero distance skips the pace formula, which divides by the distance.
            if (total_distence != 0) {
                // 显示运动距离
                tv_distance.setText(String.format(new Locale("en", "US"), "%.2f", total_distence / distanceScale));
                // 显示运动配速/时间-1000m总时间/平均每公里速度
                tv_speed.setText(String.format(new Locale("en", "US"), "%d'%02d''",
                        (int) (total_time * distanceScale / total_distence / 60), (int) (total_time * distanceScale / total_distence % 60)));
            } else {
                // 显示运动距离
                tv_distance.setText("0.00");
                tv_speed.setText("0'00''");
            }
            // Message 0 makes mHandler fill in the name and avatar from userInfo, which was loaded
            // in doInBackground; then the route is drawn.
            mHandler.sendEmptyMessage(0);
            onMapLoaded2();
        }
    }

    /**
     * Handles only message 0, sent once by ReadDataTask after the user record is read; other codes
     * are ignored.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // With no user record, the name is cleared and the bundled default avatar is
                    // shown. A user without an image URL also gets the default avatar, and loaded
                    // images are cropped to a circle.
                    if (userInfo != null) {
                        profile_image_url = userInfo.getImg_url();
                        tv_sport_name.setText(userInfo.getName());
                        if (profile_image_url != null) {
                            if (profile_image_url.contains(".jpg")) {
                                Glide.with(RunRecordDetailActivity.this).load(profile_image_url.replace(".jpg", "").replace(".png", "")).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(sport_rounded_image);
                            } else {
                                Glide.with(RunRecordDetailActivity.this).load(profile_image_url).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(sport_rounded_image);
                            }
                        } else {
                            sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                        }
                    } else {
                        tv_sport_name.setText("");
                        sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    //截图回调
    @Override
    public void onMapScreenShot(Bitmap bitmap) {
    }

    /**
     * Builds a share image by stacking three views around the map screenshot: the record-time
     * strip above the map, the top bar above that, and the record panel below. The combined bitmap
     * then goes to the share dialog.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {
        Bitmap combineTopBitmap = ShareUtils.combineTopBitmap(bitmap, ConvertUtils.view2Bitmap(tv_record_time));
        Bitmap combineBottomeBitmap = ShareUtils.combineBottomeBitmap(ConvertUtils.view2Bitmap(commonTopBar), combineTopBitmap);
        Bitmap combineBottomeBitmap2 = ShareUtils.combineBottomeBitmap(combineBottomeBitmap, ConvertUtils.view2Bitmap(ll_record));
        ShareUtils.showShareDialog(RunRecordDetailActivity.this, combineBottomeBitmap2);
    }

    //加载回调
    @Override
    public void onMapLoaded() {
    }
}
