/*
 * Shows one saved run record on a Google map: distance, duration, pace, calories, the user's name
 * and avatar, and the route with start and end markers. onCreate requests location permission. On
 * grant, the map fragment is attached and a GoogleApiClient connects. Alongside this, ReadDataTask
 * loads the user and the run list from the database. The task fills pathLine off the main thread,
 * then writes the text views in onPostExecute and calls polyLine, which draws only if onMapReady
 * has already stored mMap. The share button passes the loaded runModel to
 * MapScreenShotGoogleActivity.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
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

public class RunRecordDetailGoogleActivity extends BaseActivity implements OnMapReadyCallback,
        GoogleMap.SnapshotReadyCallback, GoogleApiClient.ConnectionCallbacks {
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
    private String profile_image_url;
    /**
     * Index into the run list sorted newest first, taken from the launching intent; 0 selects the
     * latest run.
     */
    private int position = 0;
    protected GoogleApiClient mGoogleApiClient;
    private GoogleMap mMap;
    private boolean dataLoaded;
    private LocationManager locationManager;
    /**
     * Route converted to Google Maps coordinates by ReadDataTask; getBounds and polyLine read it
     * after the task finishes.
     */
    private List<LatLng> pathLine;
    private RunModel runModel;
    private RunModelDao runModelDao;
    private UserInfoDao userInfoDao;
    private PathSmoothTool pathSmoothTool;
    private boolean isMetricSystem;
    private UserInfo userInfo;
    /**
     * Metres per displayed distance unit: 1000 for kilometres, 1609 for miles. onCreate sets it
     * from the length unit preference, which defaults to metric.
     */
    private float distanceScale = 1000f;


    /**
     * Both location permissions are requested together; the map is set up only once they are
     * granted.
     */
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_record_detail_google);
        // Created before the task starts, because ReadDataTask appends to this list.
        pathLine = new ArrayList<>();
        initPermissions();
        pathSmoothTool = new PathSmoothTool();
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
            // Started only when an intent exists. Without one, runModelDao and runModel stay null
            // and the views keep their layout defaults.
            new ReadDataTask().execute();
        }
        // The task starts before this line, but onPostExecute is posted to the main thread, which
        // is still running onCreate. It therefore always sees the distanceScale set here.
        isMetricSystem = SPUtils.getBoolean(this,
                SPUtils.LENGTH_UNIT, true);
        if (isMetricSystem) {
            distanceScale = 1000.0f;
            tv_distance_unit.setText(getString(R.string.km));
        } else {
            distanceScale = 1609.0f;
            tv_distance_unit.setText(getString(R.string.miles));
        }
    }

    private void initGoogleMap() {
        // The map lives in a SupportMapFragment in the mapView container; getMapAsync delivers it
        // later through onMapReady.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        mapFragment.getMapAsync(this);
        buildGoogleApiClient();
    }

    /**
     * Registers this activity for connection callbacks and connects at once; onConnectionSuspended
     * reconnects this same client.
     */
    protected synchronized void buildGoogleApiClient() {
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
        commonTopBar.setTvTitle(getString(R.string.run));
        commonTopBar.setTitleColor(0xffffffff);
        commonTopBar.setBackground(getResources().getColor(R.color.theme_color));
        // Shares the whole runModel, which stays null until ReadDataTask has loaded it.
        commonTopBar.setIvRight(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RunRecordDetailGoogleActivity.this, MapScreenShotGoogleActivity.class);
                intent.putExtra("TYPE", 0);
                intent.putExtra("SHARE_MAP", runModel);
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
        // Below Android M, permissions are granted at install time, so the map is set up directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initGoogleMap();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    ToastUtils.showSingleToast(RunRecordDetailGoogleActivity.this, RunRecordDetailGoogleActivity.this.getString(R.string.no_turned_on_location_permission));
                    // Denial shows a message and closes the screen without setting up the map.
                    finish();
                }
            });
        } else {
            initGoogleMap();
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
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so PermissionUtils can route the result to the listener given in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Stores the map. If ReadDataTask has already finished, the route is drawn here;
        // otherwise it is drawn when the task finishes.
        mMap = googleMap;
        if (dataLoaded) {
            polyLine();
        }
    }

    private LatLngBounds getBounds() {
        // Builds the smallest box around every route point. It is called only from polyLine after
        // pathLine was checked as non-empty, since building with no points throws.
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (LatLng latLng : pathLine) {
            builder.include(latLng);
        }
        return builder.build();
    }

    private void polyLine() {
        if (mMap != null) {
            if (pathLine != null && pathLine.size() != 0) {
                // The route is one green line through all points in recorded order, with a start
                // marker on the first point.
                mMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.green)).addAll(pathLine));
                mMap.addMarker(new MarkerOptions()
                        .position(pathLine.get(0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
                // An end marker is added only when there are at least two points.
                if (pathLine.size() > 1) {
                    mMap.addMarker(new MarkerOptions()
                            .position(pathLine.get(pathLine.size() - 1))
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
                }
                // Fits the camera to the route in a box two thirds of the screen in each
                // dimension, with 50 px padding. Division comes before the multiply: a 1080 px
                // wide screen gives 1080 / 3 * 2 = 720 px.
                mMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), ScreenUtils.getScreenWidth(this) / 3 * 2, ScreenUtils.getScreenHeight(this) / 3 * 2, 50));
            }
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        mGoogleApiClient.connect();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @SuppressLint("StaticFieldLeak")
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private long recordTime;
        private float total_distence;
        private long total_time;
        private float cal;

        public ReadDataTask() {
        }

        @Override
        protected Void doInBackground(Void... voids) {
            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
            userInfoDao = daoSession.getUserInfoDao();
            // Only the row with row id 1 is used as the user profile, and only if the table has
            // any rows.
            long longcount = userInfoDao.count();
            if (longcount != 0) {
                userInfo=userInfoDao.loadByRowId(1);
            }
            // Newest-first order makes position count back from the latest run.
            List<RunModel> runModels = runModelDao.queryBuilder().orderDesc(RunModelDao.Properties.RecordTime).list();
            if (runModels != null && runModels.size() > 0) {
                // position is used directly as the list index, so it must be below the list size.
                runModel = runModels.get(position);
                recordTime = runModel.getRecordTime();
                this.total_distence = runModel.getTotal_distence();
                this.total_time = runModel.getTotal_time();
                this.cal = runModel.getCal();
                // Convert the stored AMap points into Google Maps points
                List<com.amap.api.maps.model.LatLng> olderPath = runModel.getPathLine();
                if (olderPath.size() > 0) {
                    for (int i = 0; i < olderPath.size(); i++) {
                        LatLng latLng = new LatLng(olderPath.get(i).latitude, olderPath.get(i).longitude);
                        RunRecordDetailGoogleActivity.this.pathLine.add(latLng);
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            tv_date.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            tv_record_time.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            // total_time is in seconds: 3725 gives 3725 / 3600 = 1, 3725 / 60 % 60 = 2 and 3725 %
            // 60 = 5, shown as 01:02:05.
            tv_time.setText(String.format(new Locale("en", "US"), "%02d:%02d:%02d", total_time / 3600,
                    total_time / 60 % 60,
                    total_time % 60
            ));
            // A fixed US locale keeps the decimal separator a dot whatever the device language.
            tv_cal.setText(String.format(new Locale("en", "US"), "%.2f", cal));

            // A zero distance skips the division below and shows zero distance and zero pace
            // instead.
            if (total_distence != 0) {
                // Metres divided by distanceScale: 5000 m shows 5.00 in kilometres or 3.11 in
                // miles.
                tv_distance.setText(String.format(new Locale("en", "US"), "%.2f", total_distence / distanceScale));
                // Pace is seconds per unit, split into minutes and seconds. 1800 s over 5000 m in
                // kilometres gives 1800 * 1000 / 5000 = 360 s, shown as 6'00''.
                tv_speed.setText(String.format(new Locale("en", "US"), "%d\'%02d\'\'",
                        (int) (total_time * distanceScale / total_distence / 60),
                        (int) (total_time * distanceScale / total_distence % 60)));
            } else {
                tv_distance.setText("0.00");
                tv_speed.setText("0\'00\'\'");
            }
            mHandler.sendEmptyMessage(0);
            if (userInfo != null) {
                profile_image_url = userInfo.getImg_url();
                tv_sport_name.setText(userInfo.getName());
                if (profile_image_url != null) {
                    // URLs containing .jpg have .jpg and .png removed before loading; all others
                    // load as stored. Both branches crop the image to a circle.
                    if (profile_image_url.contains(".jpg")) {
                        Glide.with(AppApplication.getInstance())
                                .load(profile_image_url.replace(".jpg","").replace(".png",""))
                                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                                .into(sport_rounded_image);
                    } else {
                        Glide.with(AppApplication.getInstance())
                                .load(profile_image_url)
                                .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                                .into(sport_rounded_image);
                    }
                } else {
                    // When there is no avatar URL or no user at all, the default head portrait is
                    // shown.
                    sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                }

            } else {
                tv_sport_name.setText("");
                sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
            }
            // Drawing runs last so pathLine is complete. If mMap is still null at this point,
            // onMapReady draws the route later.
            dataLoaded = true;
            polyLine();
        }
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {

    }

    /**
     * Created during construction on the main thread, so it handles messages there; message 0 has
     * no action.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds a bitmap the size of viewGroup. The map bitmap is drawn at marker's left and top,
     * then each view's drawing cache at that view's own left and top. Views are drawn in argument
     * order, so later ones cover earlier ones. Positions are relative to each view's parent, so
     * the pieces line up only when they share viewGroup's coordinate space. Drawing cache is left
     * enabled on each view.
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap bitmapMap, ViewGroup viewGroup, View marker, View... views) {
        Bitmap bitmap = Bitmap.createBitmap(viewGroup.getWidth(), viewGroup.getHeight()
                , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bitmapMap, marker.getLeft(), marker.getTop(), null);
        for (int i = 0; i < views.length; i++) {
            views[i].setDrawingCacheEnabled(true);
            Bitmap bitmapOverlay = views[i].getDrawingCache();
            canvas.drawBitmap(bitmapOverlay, views[i].getLeft(), views[i].getTop(), null);
        }
        return bitmap;
    }
}
