/*
 * Shows one recorded run, walk or ride on a Google map and lets the user share it as a single
 * image. onCreate reads the record from the intent and fills the summary card. It then asks for
 * location permission, and only after that loads the map fragment and connects a GoogleApiClient.
 * Two callbacks feed the drawing: onMapReady stores mMap, and onConnected reports the client;
 * whichever comes second draws the route onto the map with polyLine. The share button requests an
 * asynchronous map snapshot, and onSnapshotReady lays the card views over it and opens the share
 * dialog.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ScreenUtils;
import com.belnono.zhimi.util.ShareUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.amap.api.maps.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own listener for clicks, map readiness, map snapshots and API-client connection, so
 * the map and share flow is driven entirely by these callbacks.
 */
public class MapScreenShotGoogleActivity extends BaseActivity implements View.OnClickListener, OnMapReadyCallback, GoogleMap.SnapshotReadyCallback,GoogleApiClient.ConnectionCallbacks {

    private ImageView iv_back;
    private ImageView iv_share;
    private ImageView iv_logo;

    //轨迹跳转传来
    private RunModel runModel;
    private CyclingModel cyclingModel;
    private WalkModel walkModel;

    /**
     * Route points as delivered by the model, in the com.amap LatLng type; they are copied into
     * pathLineGoogle because the Google map calls need their own LatLng class.
     */
    private List<LatLng> pathLine;
    private List<com.google.android.gms.maps.model.LatLng> pathLineGoogle;
    private PathSmoothTool pathSmoothTool;
    private String profile_image_url;
    private String name;
    private UserInfo userInfo;
    private UserInfoDao userInfoDao;
    private RoundedImageView sport_rounded_image;

    /**
     * Fine and coarse location are requested together; a denial of either ends the screen.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private TextView tv_cal;
    private RelativeLayout rl_sport_card;
    private RelativeLayout rl_user;
    private RelativeLayout rl_data;
    private TextView tv_distance;
    private TextView tv_title;
    private TextView tv_speed;
    private TextView tv_unit_km;
    private TextView tv_time;
    private TextView tv_date;
    private TextView tv_sport_name;
    private long recordTime;
    private float total_distence;
    private long total_time;
    private float cal;

    /**
     * Divisor that turns total_distence into the displayed unit: 1000 for kilometres, 1609 for
     * miles, chosen in initView.
     */
    private float distanceScale = 1000;

    private View mapView_view;
    private boolean isMetricSystem;
    /**
     * Set only in onMapReady; polyLine and the share click both draw on or snapshot this instance.
     */
    private GoogleMap mMap;
    private UiSettings mUiSettings; // 定义一个UiSettings对象
    private SupportMapFragment mapFragment;


    protected GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_screen_shot_google);
        // Registered here and unregistered in onDestroy, so the subscriber lives exactly as long
        // as the activity.
        EventBus.getDefault().register(this);
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        // Only row id 1 is read, and only when the table is non-empty; otherwise userInfo stays
        // null and initView shows the default avatar and an empty name.
        if (userInfoDao.count() != 0) {
            userInfo = userInfoDao.loadByRowId(1L);
        }

        // The record type is selected here: 0 is a run, 1 is a walk, and any other value,
        // including an unexpected one, is treated as cycling; the record itself always arrives
        // under "SHARE_MAP".
        int type = getIntent().getIntExtra("TYPE", 0);
        if (type == 0) {
            //跑步
            runModel = getIntent().getParcelableExtra("SHARE_MAP");
            initDataRun();
        } else if (type == 1) {
            //步行
            walkModel = getIntent().getParcelableExtra("SHARE_MAP");
            initDataWalk();
        } else {
            //骑车
            cyclingModel = getIntent().getParcelableExtra("SHARE_MAP");
            initDataCycling();
        }
        // The data must be loaded first, because initView formats recordTime, total_time, cal and
        // total_distence into the text views.
        initView();
        initListener();
        initPermissions();
        pathSmoothTool = new PathSmoothTool();
    }


    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }


    /**
     * 跑步界面传来的Model
     */
    private void initDataRun() {
        // The list is created before the null check, so even with no model the later route code
        // sees an empty list, not null.
        pathLineGoogle = new ArrayList<>();
        if (runModel != null) {
            recordTime = runModel.getRecordTime();
            total_distence = runModel.getTotal_distence();
            total_time = runModel.getTotal_time();
            cal = runModel.getCal();
            pathLine = runModel.getPathLine();
            if (pathLine.size() > 0) {
                for (int i = 0; i < pathLine.size(); i++) {
                    // Each point is copied field by field into the Google LatLng type, keeping its
                    // order so the first and last entries remain the route's start and end.
                    com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(pathLine.get(i).latitude, pathLine.get(i).longitude);
                    pathLineGoogle.add(latLng);
                }
            }


        }

    }


    /**
     * 行走界面传来的Model
     */
    private void initDataWalk() {
        // Same conversion as initDataRun, applied to the walking record.
        pathLineGoogle = new ArrayList<>();
        if (walkModel != null) {
            recordTime = walkModel.getRecordTime();
            total_distence = walkModel.getTotal_distence();
            total_time = walkModel.getTotal_time();
            cal = walkModel.getCal();
            pathLine = walkModel.getPathLine();
            if (pathLine.size() > 0) {
                for (int i = 0; i < pathLine.size(); i++) {
                    com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(pathLine.get(i).latitude, pathLine.get(i).longitude);
                    pathLineGoogle.add(latLng);
                }
            }

        }
    }

    /**
     * 骑行界面传来的Model
     */
    private void initDataCycling() {
        // Same conversion as initDataRun, applied to the cycling record.
        pathLineGoogle = new ArrayList<>();
        if (cyclingModel != null) {
            recordTime = cyclingModel.getRecordTime();
            total_distence = cyclingModel.getTotal_distence();
            total_time = cyclingModel.getTotal_time();
            cal = cyclingModel.getCal();
            pathLine = cyclingModel.getPathLine();
            if (pathLine.size() > 0) {
                for (int i = 0; i < pathLine.size(); i++) {
                    com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(pathLine.get(i).latitude, pathLine.get(i).longitude);
                    pathLineGoogle.add(latLng);
                }
            }

        }
    }

    private void initView() {
        //界面
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        iv_logo = findViewById(R.id.iv_logo);

        tv_title = findViewById(R.id.tv_title);
        rl_sport_card = findViewById(R.id.rl_sport_card);
        rl_user = findViewById(R.id.rl_user);
        rl_data = findViewById(R.id.rl_data);

        tv_distance = findViewById(R.id.tv_distance);
        tv_unit_km = findViewById(R.id.tv_unit_km);
        tv_speed = findViewById(R.id.tv_speed);
        tv_time = findViewById(R.id.tv_time);
        tv_cal = findViewById(R.id.tv_cal);

        tv_sport_name = findViewById(R.id.tv_sport_name);
        tv_date = findViewById(R.id.tv_date);
        sport_rounded_image = findViewById(R.id.sport_rounded_image);
        mapView_view = findViewById(R.id.mapView_view);

        // The preference defaults to true, so metric units apply unless the user has switched to
        // imperial.
        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        if (isMetricSystem) {
            distanceScale = 1000;
            tv_unit_km.setText(getString(R.string.km));
        } else {
            distanceScale = 1609;
            tv_unit_km.setText(getString(R.string.miles));
        }
        tv_date.setText(TimeUtils.milliseconds2YMDHM(recordTime));
        // total_time is treated as seconds, for example 3725 gives 3725/3600=1, 3725/60%60=2 and
        // 3725%60=5, shown as 01:02:05.
        tv_time.setText(String.format("%02d:%02d:%02d", total_time / 3600, total_time / 60 % 60, total_time % 60));
        tv_cal.setText(String.format("%.2f", cal));

        // The pace formula divides by total_distence, so a zero distance takes the fixed "0.00"
        // and "0'00''" branch instead.
        if (total_distence != 0) {
            tv_distance.setText(String.format("%.2f", total_distence / distanceScale));
            // Pace is seconds per unit of distance. With total_time 1500, distanceScale 1000 and
            // total_distence 5000, 1500*1000/5000 gives 300 seconds, shown as 5'00''.
            tv_speed.setText(String.format("%d'%02d''", (int) ((total_time * distanceScale / total_distence) / 60), (int) ((total_time * distanceScale / total_distence) % 60)));
        } else {
            tv_distance.setText("0.00");
            tv_speed.setText("0'00''");
        }
        if (userInfo != null) {
            profile_image_url = userInfo.getImg_url();
            name = userInfo.getName();
            tv_sport_name.setText(name);
            // The avatar URL is loaded into the rounded view and cropped to a circle.
            Glide.with(this)
                    .load(profile_image_url)
                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                    .into(sport_rounded_image);
        } else {
            tv_sport_name.setText("");
            sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
        }
    }


    private void initGoogleMap() {

        // getMapAsync delivers the map later through onMapReady, and connect() delivers
        // onConnected; the drawing in polyLine depends on both.
        mapFragment = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.mapView));
        mapFragment.getMapAsync(this);
        buildGoogleApiClient();
    }

    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();
        // A successful connection triggers onConnected, which draws the route once the map is ready.
        mGoogleApiClient.connect();
    }

    private void polyLine() {
        // An empty route draws nothing and leaves the camera alone; this early return also
        // guarantees getBounds gets at least one point.
        if (pathLineGoogle == null || pathLineGoogle.size() == 0) {
            return;
        }
        mMap.addPolyline(new PolylineOptions()
                .color(getResources().getColor(R.color.green)).addAll(pathLineGoogle));
        // The start marker always goes on the first point. The end marker is added only when there
        // are two or more points, so a one-point route shows just the start icon.
        mMap.addMarker(new MarkerOptions().position(pathLineGoogle.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
        if (pathLineGoogle.size() > 1) {
            mMap.addMarker(new MarkerOptions().position(pathLineGoogle.get(pathLineGoogle.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
        }
        // The bounds are fitted into an area one third of the screen's width and height, with 50
        // pixels of padding inside it.
        mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(),
                ScreenUtils.getScreenWidth(this) / 3, ScreenUtils.getScreenHeight(this) / 3, 50));
    }


    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }

    private void initPermissions() {
        // Before Android M, location permission is granted at install time, so the map is set up
        // right away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initGoogleMap();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    // Without location permission the screen shows a toast and closes instead of
                    // drawing the map.
                    ToastUtils.showSingleToast(MapScreenShotGoogleActivity.this, getString(R.string.no_turned_on_location_permission));
                    finish();
                }
            });
        } else {
            initGoogleMap();
        }
    }

    /**
     * Renders the view at its current laid-out size; a view that has not been measured has zero
     * width or height, and Bitmap.createBitmap rejects that.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The snapshot is taken asynchronously and arrives in onSnapshotReady, which
                // composes and shares it. Before onMapReady there is no map to take it from.
                if (mMap != null) {
                    mMap.snapshot(this);
                }
                Log.d("分享", "onClick: 点击了分享");
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
        }
    }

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
        super.onDestroy();
        // Matches the register call in onCreate.
        EventBus.getDefault().unregister(this);
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result on to PermissionUtils, the helper that made the request in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mUiSettings = mMap.getUiSettings();
        // With every gesture off, the user cannot pan or zoom, so the snapshot shows the view that
        // polyLine framed.
        mUiSettings.setAllGesturesEnabled(false);
        // The two callbacks come in either order; the second one draws the route.
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            polyLine();
        }
    }

    private LatLngBounds getBounds() {
        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();
        // Every route point is included, so the bounds cover the whole path.
        for (com.google.android.gms.maps.model.LatLng point : pathLineGoogle) {
            boundsBuilder.include(point);
        }
        return boundsBuilder.build();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Drawing waits for the client connection and for mMap, as stored by onMapReady.
        if (mMap != null) {
            polyLine();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {
        // rl_sport_card gives the output size. The map snapshot is placed at mapView_view's
        // position, and rl_data then rl_user are painted on top in that order.
        Bitmap bit = getMapAndViewScreenShot(bitmap, rl_sport_card, mapView_view, rl_data, rl_user);
        ShareUtils.showShareDialog(this, bit);
    }


    /**
     * 获取地图和View的截图
     *
     * @param mapBtmap 地图的截图bitmap
     * @param parent   根布局
     * @param map      地图
     * @param views    要截图的View数组(不包括地图上的Marker)
     * @return 合成后的Bitmap
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap mapBtmap, ViewGroup parent, View map, View... views) {

        //根布局的bitmap
        Bitmap rootBitmap = Bitmap.createBitmap(parent.getWidth(), parent.getHeight(), Bitmap.Config.ARGB_8888);
        //画布
        Canvas canvas = new Canvas(rootBitmap);
        //把mapBtmap画到画布上  左上角:x=mapView.getLeft(),y=mapView.getTop()
        canvas.drawBitmap(mapBtmap, map.getLeft(), map.getTop(), null);

        // Views are drawn after the map, so later views cover earlier content where they overlap.
        // getLeft/getTop are relative to each view's own parent, so positions line up only for
        // direct children of parent.
        for (View view : views) {
            // The drawing cache is switched on for each view and left on after the capture.
            view.setDrawingCacheEnabled(true); //启用DrawingCache并创建位图
            canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop(), null);
        }

        return rootBitmap;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
