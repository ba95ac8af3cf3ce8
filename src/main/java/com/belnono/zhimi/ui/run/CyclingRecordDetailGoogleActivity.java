/*
 * Shows one stored cycling record: onCreate asks for location permission, which leads to the map
 * fragment and the location API client being set up, and starts ReadDataTask to load the user and
 * the chosen record off the main thread. When the task finishes, onPostExecute fills the text
 * views, sends message 0 so mHandler sets the name and avatar, and draws the route with polyLine.
 * The background thread writes pathLine, cyclingModel and userInfo, and the main thread reads them
 * only after the task completes. The route is drawn by whichever of onPostExecute and onMapReady
 * comes last; the share button passes the loaded record on to the screenshot screen.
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
import com.belnono.zhimi.db.CyclingModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.model.CyclingModel;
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
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolylineOptions;
import com.luck.picture.lib.tools.ScreenUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CyclingRecordDetailGoogleActivity extends BaseActivity implements OnMapReadyCallback, GoogleMap.SnapshotReadyCallback, GoogleApiClient.ConnectionCallbacks {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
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
    @BindView(R.id.ll_record)
    RelativeLayout ll_record;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_sport_name)
    TextView tv_sport_name;
    @BindView (R.id.root)
    View root;
    /**
     * Fine and coarse location are requested together before the map is set up; if they are
     * denied, the screen closes.
     */
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Index into the records sorted newest first, so the default of 0 selects the latest record.
     */
    private int position = 0;
    private PathSmoothTool pathSmoothTool;


    private CyclingModel cyclingModel;

    private boolean isMetricSystem;
    /**
     * Metres per displayed unit, 1000 for km or 1609 for miles; it divides the stored distance and
     * scales the pace.
     */
    private float distanceScale = 1000.0f;
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;
    private String profile_image_url;
    private CyclingModelDao cyclingModelDao;
    /**Google Map*/
    private List<LatLng> pathLine ;
    private GoogleMap mMap;
    private boolean recordLoaded;
    protected GoogleApiClient mGoogleApiClient;

    private LocationManager locationManager;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_record_detail_google);
        // The list must exist before ReadDataTask starts, because the task appends converted
        // points to it.
        pathLine = new ArrayList<>();
        initPermissions();

        pathSmoothTool = new PathSmoothTool();
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            // The DAO is assigned before execute() because doInBackground queries it straight
            // away.
            cyclingModelDao = AppApplication.getInstance().getDaoSession()
                    .getCyclingModelDao();
            new ReadDataTask().execute();

        }
        // The unit is chosen after the task has started, but onPostExecute runs on the main thread
        // and cannot run before onCreate returns, so the scale is set when the texts are
        // formatted.
        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        if (isMetricSystem) {
            distanceScale = 1000.0f;
            tv_distance_unit.setText(getString(R.string.km));
        } else {
            distanceScale = 1609.0f;
            tv_distance_unit.setText(getString(R.string.miles));
        }

    }

    private void  initGoogleMap(){
        /**Google Map*/
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.mapView);
        // The map arrives later through onMapReady; mMap stays null until then.
        mapFragment.getMapAsync(this);
        buildGoogleApiClient();
    }
    /**
     * Builds the client with the location API and connects at once; connection events come back to
     * onConnected and onConnectionSuspended.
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
        commonTopBar.setTvTitle(getString(R.string.in_door_cycling));
        commonTopBar.setTitleColor(Color.WHITE);
        commonTopBar.setBackground(getResources().getColor(R.color.theme_color));
        // Share opens the screenshot screen with TYPE 2 and the currently loaded record as
        // SHARE_MAP.
        commonTopBar.setIvRight(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CyclingRecordDetailGoogleActivity.this, MapScreenShotGoogleActivity.class);
                intent.putExtra("TYPE", 2);
                intent.putExtra("SHARE_MAP", cyclingModel);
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
    private void initPermissions() {
        // Before Android M there are no runtime permissions, so the map is set up directly in the
        // else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissions(this, 1, permissions,
                    new PermissionUtils.OnPermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            //show map
                            initGoogleMap();

                        }

                        @Override
                        public void onPermissionDenied(String[] deniedPermissions) {
                            ToastUtils.showSingleToast(CyclingRecordDetailGoogleActivity.this, getString(R.string.no_turned_on_location_permission));
                            // Denial shows a toast and closes the screen, so the map is never
                            // initialised.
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
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionUtils, the helper that received the listener in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (userInfo != null) {
                    profile_image_url = userInfo.getImg_url();
                    tv_sport_name.setText(userInfo.getName());
                    if (profile_image_url != null) {
                        // When the URL contains ".jpg", every ".jpg" and ".png" substring is
                        // removed before loading; for example, "a/b.jpg" becomes "a/b". Any other
                        // URL is loaded unchanged, and both paths are cropped to a circle.
                        if (profile_image_url.contains(".jpg")) {
                            Glide.with(CyclingRecordDetailGoogleActivity.this)
                                    .load(profile_image_url.replace(".jpg", "")
                                            .replace(".png", ""))
                                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                                    .into(sport_rounded_image);
                        } else {
                            Glide.with(CyclingRecordDetailGoogleActivity.this)
                                    .load(profile_image_url)
                                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                                    .into(sport_rounded_image);
                        }
                    } else {
                        // A user without an image URL gets the default head portrait.
                        sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                    }

                } else {
                    // No user row was loaded, so the name is cleared and the default picture is
                    // shown.
                    tv_sport_name.setText("");
                    sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                }

            }
        }
    };

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // This is the only place mMap is set; polyLine draws nothing until it has been.
        mMap = googleMap;
        if (recordLoaded) {
            polyLine();
        }
    }
    /**
     * Returns the smallest box that covers every route point; it is only called from polyLine
     * after the list has been checked as non-empty.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : pathLine) {
            builder.include(point);
        }
        return builder.build();
    }
    private void polyLine() {
        // Returns without drawing when the map is not ready yet or the record has no points.
        if(mMap==null||pathLine==null||pathLine.size()==0){
            return;
        }
        mMap.addPolyline(new PolylineOptions()
                .color(getResources().getColor(R.color.green))
                .addAll(pathLine));
        // The start marker always goes on the first point; the end marker is added only with two
        // or more points, so a single point does not get two markers.
        mMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                .position(pathLine.get(0))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
        if(pathLine.size()>1){
            mMap.addMarker(new com.google.android.gms.maps.model.MarkerOptions()
                    .position(pathLine.get(pathLine.size() - 1))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
        }
        // Fits the route into an area two thirds of the screen in each direction, with 50 px
        // padding; integer division happens first, so a width of 1080 gives 1080/3*2 = 720.
        mMap.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngBounds(getBounds(), ScreenUtils.getScreenWidth(this)/3*2,
                ScreenUtils.getScreenHeight(this)/3*2, 50));
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects whenever the connection is suspended.
        mGoogleApiClient.connect();
    }

    @Override
    public void onSnapshotReady(Bitmap bitmap) {

    }


    /**
     * Loads data in doInBackground and keeps the record's figures in its fields so that
     * onPostExecute can format them on the main thread.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private long recordTime;
        private float total_distence;
        private float cal;
        private long total_time;


        @Override
        protected Void doInBackground(Void... params) {
            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
            userInfoDao = daoSession.getUserInfoDao();
            // The user with row id 1 is read only when the table has rows; otherwise userInfo
            // stays null and the handler shows the defaults.
            if (userInfoDao.count() != 0) {
                userInfo = userInfoDao.loadByRowId(1L);
            }
            // Records are sorted by RecordTime, newest first, so position refers to this order.
            List<CyclingModel> cyclingModels = cyclingModelDao.queryBuilder().orderDesc(CyclingModelDao.Properties.RecordTime).list();
            if (cyclingModels != null && cyclingModels.size() > 0) {
                cyclingModel = cyclingModels.get(position);
                recordTime = cyclingModel.getRecordTime();
                total_distence = cyclingModel.getTotal_distence();
                total_time = cyclingModel.getTotal_time();
                cal = cyclingModel.getCal();
                // Each stored point is converted to a Google Maps LatLng by copying its latitude
                // and longitude, and appended to the shared pathLine.
                List<com.amap.api.maps.model.LatLng> pathLines = cyclingModel.getPathLine();
                if(pathLines.size()>0){
                    for(int i=0;i<pathLines.size();i++){
                        com.google.android.gms.maps.model.LatLng latLng = new  com.google.android.gms.maps.model.LatLng(pathLines.get(i).latitude,pathLines.get(i).longitude);
                        pathLine.add(latLng);
                    }
                }

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {

            // The same formatted record time is shown in both tv_date and tv_record_time.
            tv_date.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            tv_record_time.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            // total_time is split as seconds, so 3725 becomes 01:02:05; the fixed US locale keeps
            // the digits and the decimal point the same in every locale.
            tv_time.setText(String.format(new Locale("en", "US"), "%02d:%02d:%02d", total_time / 3600, (total_time / 60) % 60, total_time % 60));
            tv_cal.setText(String.format(new Locale("en", "US"), "%.2f", cal));
            // A zero distance takes the else branch, which keeps the pace from dividing by zero.
            if (total_distence != 0) {
                tv_distance.setText(String.format(new Locale("en", "US"), "%.2f", total_distence / distanceScale));
                // Pace is seconds per km or mile: with total_time 1530, distance 5000 and scale
                // 1000, 1530*1000/5000 = 306 s, shown as 5'06''.
                tv_speed.setText(String.format(new Locale("en", "US"), "%d'%02d''", (int) (total_time * distanceScale / total_distence / 60),
                        (int) (total_time * distanceScale / total_distence % 60)));
            } else {
                tv_distance.setText("0.00");
                tv_speed.setText("0'00''");
            }
            // The name and avatar are updated through the handler only after the user row has been
            // read.
            mHandler.sendEmptyMessage(0);

            // The route is drawn here only if the map is already ready; otherwise polyLine returns
            // early and onMapReady draws it later.
            recordLoaded = true;
            polyLine();


        }
    }

}
