/*
 * Shows the details of one saved walk. It reads the record and the user's profile from the local
 * database, fills in date, duration, distance, pace and calories, and draws the recorded route on
 * a Google map. onCreate requests location permission; once access is granted, the map callback
 * and a location API client are set up. onCreate also starts ReadDataTask, which loads data off
 * the main thread into the activity's fields. onPostExecute then formats the stats, posts message
 * 0 to mHandler to show the name and avatar, and calls polyLine, which draws only if onMapReady
 * has already stored the map.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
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
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.db.WalkModelDao;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Acts as its own map-ready, snapshot and API-client connection callback; the snapshot and connect
 * callbacks do nothing.
 */
public class WalkRecordDetailGoogleActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.SnapshotReadyCallback, GoogleApiClient.ConnectionCallbacks {

    @BindView(R.id.root)
    View root;
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.ll_record)
    RelativeLayout ll_record;
    @BindView(R.id.tv_distance)
    TextViewFont tv_distance;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_speed)
    TextView tv_speed;
    @BindView(R.id.tv_cal)
    TextView tv_cal;
    @BindView(R.id.sport_rounded_image)
    RoundedImageView sport_rounded_image;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_sport_name)
    TextView tv_sport_name;

    private boolean isMetricSystem;
    /**
     * 需要进行检测的权限数组
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private WalkModelDao walkModelDao;
    /**
     * Index into the walk records sorted newest first, taken from the "position" intent extra; it
     * must be smaller than the number of stored records.
     */
    private int position = 0;
    private WalkModel walkModel;
    /**
     * Metres per displayed distance unit: 1000 for kilometres, 1609 for miles. It is used both for
     * the distance text and for the pace.
     */
    private float distanceScale = 1000;
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;
    private LocationManager locationManager;
    private PathSmoothTool pathSmoothTool;
    /**
     * Route in Google map coordinates; filled by ReadDataTask on a background thread and read on
     * the main thread only after onPostExecute.
     */
    private List<LatLng> pathLine;
    /**
     * Null until onMapReady runs; polyLine skips drawing while it is null.
     */
    private GoogleMap mMap;
    /**
     * Set on the main thread once ReadDataTask has finished filling pathLine.
     */
    private boolean isDataLoaded;
    protected GoogleApiClient mGoogleApiClient;
    private String profile_image_url;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_record_detail_google);
        pathLine = new ArrayList<>();
        // The permission request leads to map setup, which runs independently of the data loading
        // started below.
        initPermissions();
        pathSmoothTool = new PathSmoothTool();
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            walkModelDao = AppApplication.getInstance().getDaoSession().getWalkModelDao();
            // Without an intent no data is loaded, so the stats views are never filled in.
            new ReadDataTask().execute();
        }
        // Metric is used when no length unit preference has been stored.
        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        if (isMetricSystem) {
            distanceScale = 1000;
            tv_distance_unit.setText(getString(R.string.km));
        } else {
            distanceScale = 1609;
            tv_distance_unit.setText(getString(R.string.miles));
        }

    }

    /**
     * 初始化谷歌地图
     */
    private void initGoogleMap() {
        // Requires the layout to contain a SupportMapFragment with id mapView; getMapAsync later
        // delivers the map to onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);
        buildGoogleApiClient();
    }

    /**
     * Builds the client with this activity as its connection callback and connects at once;
     * onConnectionSuspended reconnects it.
     */
    synchronized protected void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        mGoogleApiClient.connect();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.walk));
        commonTopBar.setTitleColor(Color.WHITE);
        commonTopBar.setBackground(getResources().getColor(R.color.theme_color));
        commonTopBar.setIvRight(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the record to the screenshot screen with TYPE 1; walkModel is whatever
                // ReadDataTask has set by the time of the click.
                Intent intent = new Intent(WalkRecordDetailGoogleActivity.this, MapScreenShotGoogleActivity.class);
                intent.putExtra("TYPE",1);
                intent.putExtra("SHARE_MAP",walkModel);
                startActivity(intent);
            }
        });
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPermissions() {
        // Runtime permissions exist only from Android 6.0 on; on older versions the map is set up
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this, 1, permissions,
                    new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            initGoogleMap();
                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions) {
                            ToastUtils.showSingleToast(WalkRecordDetailGoogleActivity.this, getString(R.string.no_turned_on_location_permission));
                            finish();
                        }
                    });
        } else {
            initGoogleMap();
        }
    }

    /**
     * Loads the user and the selected walk on a background thread. The stats go into task fields,
     * while userInfo, walkModel and pathLine are written to the activity for later use.
     */
    @SuppressLint("StaticFieldLeak")
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private long total_time;
        private float total_distence;
        private float cal;
        private long recordTime;

        @Override
        protected Void doInBackground(Void... params) {
            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
            userInfoDao = daoSession.getUserInfoDao();
            // Only the row with row id 1 is read as the profile, and only when the table is not
            // empty. Otherwise userInfo stays null and the handler shows the default avatar.
            if (userInfoDao.count() != 0) {
                userInfo = userInfoDao.loadByRowId(1);
            }
            // Sorting by record time, descending, makes position 0 the newest walk.
            List<WalkModel> walkModels = walkModelDao.queryBuilder().orderDesc(WalkModelDao.Properties.RecordTime).list();
            if (walkModels != null && walkModels.size() > 0) {
                walkModel = walkModels.get(position);
                recordTime = walkModel.getRecordTime();
                total_distence = walkModel.getTotal_distence();
                total_time = walkModel.getTotal_time();
                cal = walkModel.getCal();
                // Stored points use the AMap LatLng type and are copied into Google LatLng objects
                // by latitude and longitude.
                List<com.amap.api.maps.model.LatLng> pathRecord = walkModel.getPathLine();
                if (pathRecord.size() > 0) {
                    for (int i = 0; i < pathRecord.size(); i++) {
                        LatLng latLng = new LatLng(pathRecord.get(i).latitude, pathRecord.get(i).longitude);
                        pathLine.add(latLng);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            tv_date.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            tv_record_time.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            // Splits seconds into hours, minutes and seconds; for example, 3725 s gives 01:02:05.
            // The US locale keeps ASCII digits and a dot decimal separator.
            tv_time.setText(String.format(new Locale("en", "US"), "%02d:%02d:%02d", total_time / 3600, total_time / 60 % 60, total_time % 60));
            tv_cal.setText(String.format(new Locale("en", "US"), "%.2f", cal));
            if (total_distence != 0) {
                tv_distance.setText(String.format(new Locale("en", "US"), "%.2f", total_distence / distanceScale));
                // Pace in seconds per unit is total_time * distanceScale / total_distence, split
                // into minutes and seconds. For example, 1800 s over 5000 m in metric gives 360 s,
                // shown as 6'00''. The zero check above keeps this division from running with a
                // zero distance.
                tv_speed.setText(String.format(new Locale("en", "US"), "%d'%02d''", (int) (total_time * distanceScale / total_distence / 60), (int) (total_time * distanceScale / total_distence % 60)));
            } else {
                tv_distance.setText("0.00");
                tv_speed.setText("0'00''");
            }
            // Posted only after the task has set userInfo, so the handler sees the loaded profile.
            mHandler.sendEmptyMessage(0);
            // Draws the route now only if the map is already available.
            isDataLoaded = true;
            polyLine();
        }
    }

    /**
     * Bound to the looper of the thread that creates the activity, the main thread. Message 0
     * shows the user's name and a circle-cropped avatar, and falls back to the default head image
     * when there is no user or no image URL.
     */
    Handler mHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (userInfo != null) {
                        profile_image_url = userInfo.getImg_url();
                        tv_sport_name.setText(userInfo.getName());
                        if (profile_image_url != null) {
                            // URLs containing ".jpg" are loaded with every ".jpg" and ".png"
                            // substring removed; all other URLs are loaded unchanged.
                            if (profile_image_url.contains(".jpg")) {
                                Glide.with(WalkRecordDetailGoogleActivity.this)
                                        .load(profile_image_url.replace(".jpg", "").replace(".png", "")).
                                        apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                                        ).into(sport_rounded_image);
                            } else {
                                Glide.with(WalkRecordDetailGoogleActivity.this)
                                        .load(profile_image_url).
                                        apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                                        ).into(sport_rounded_image);
                            }
                        } else {
                            sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                        }
                    } else {
                        tv_sport_name.setText("");
                        sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.unregisterConnectionCallbacks(this);
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (isDataLoaded) {
            polyLine();
        }
    }

    @Override
    public void onSnapshotReady(Bitmap snapshot) {

    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    /**
     * 画轨迹线路
     */
    private void polyLine() {
        // Both the map and a non-empty route are required; a call that lacks either one draws
        // nothing.
        if (mMap == null)
            return;
        if (pathLine == null || pathLine.size() == 0)
            return;
        mMap.addPolyline(new PolylineOptions()
                .color(getResources().getColor(R.color.green)).addAll(pathLine));
        // The start marker always goes on the first point. The end marker is added only when a
        // second point exists, so a one-point route gets a single marker.
        mMap.addMarker(new MarkerOptions().position(pathLine.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
        if (pathLine.size() > 1)
            mMap.addMarker(new MarkerOptions().position(pathLine.get(pathLine.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));

        // Fits the route bounds into a box two thirds of the screen size, with 50 px padding. On a
        // 1080 px wide screen, 1080 / 3 * 2 gives 720, because integer division happens first.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), ScreenUtils.getScreenWidth(this) / 3 * 2, ScreenUtils.getScreenHeight(this) / 3 * 2, 50));
    }

    /**
     * Builds the smallest bounds that contain every route point; the route must not be empty,
     * which polyLine checks before calling.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder latLngBoundsBuilder = LatLngBounds.builder();
        for (LatLng latLng : pathLine) {
            latLngBoundsBuilder.include(latLng);
        }
        return latLngBoundsBuilder.build();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away whenever the location API connection is suspended.
        mGoogleApiClient.connect();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
