/*
 * Shows one saved walk. A background task loads the walk at the list index passed in the intent,
 * along with the stored user profile. The UI thread then fills in the date, duration, calories,
 * distance and pace, sends a handler message to show the avatar and name, and draws the route on
 * the AMap view. Location permission gates map setup, and denying it closes the screen. The map
 * view is driven by the activity lifecycle callbacks, and the share button passes the loaded walk
 * on to a screenshot screen.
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
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.db.WalkModelDao;
import com.belnono.zhimi.model.UserInfo;
import com.belnono.zhimi.model.WalkModel;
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

public class WalkRecordDetailActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.mapView)
    MapView mapView;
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
    @BindView(R.id.root)
    View root;

    private AMap aMap;
    /**
     * Route points of the loaded walk. They are written on the background thread in ReadDataTask
     * and read on the UI thread once it finishes.
     */
    private List<LatLng> pathLine;
    private WalkModelDao walkModelDao;
    /**
     * Stays null until doInBackground finds at least one stored walk, so the share button passes
     * whatever value is held at the moment it is tapped.
     */
    private WalkModel walkModel;
    private PathSmoothTool pathSmoothTool;
    private boolean routeDrawn;

    private UiSettings mUiSettings;

    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Index into the walks sorted newest first, so 0 is the latest recording. It must be smaller
     * than the number of stored walks.
     */
    private int position = 0;
    private boolean isMetricSystem;
    /**
     * Metres per display unit: 1000 for kilometres and 1609 for miles. It is chosen in onCreate
     * from the length-unit preference.
     */
    private float distanceScale = 1000.0f;
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;

    /**
     * Created during activity construction on the main thread, so messages are handled on the UI
     * thread. Message 0 shows the user's name and a circle-cropped avatar, and falls back to the
     * default head image when there is no user or no image URL.
     */
    Handler mHandler = new Handler() {

        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (userInfo != null) {
                        profile_image_url = userInfo.getImg_url();
                        tv_sport_name.setText(userInfo.getName());
                        if (profile_image_url != null) {
                            if (profile_image_url.contains(".jpg")) {
                                Glide.with(WalkRecordDetailActivity.this).load(profile_image_url.replace(".jpg", "").replace(".png", "")).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(sport_rounded_image);
                            } else {
                                Glide.with(WalkRecordDetailActivity.this).load(profile_image_url).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(sport_rounded_image);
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
    private String profile_image_url;

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_record_detail);
        // The map view must receive onCreate with the saved state before initMap fetches the map
        // from it.
        mapView.onCreate(savedInstanceState);
        initPermissions();
        pathSmoothTool = new PathSmoothTool();
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            walkModelDao = AppApplication.getInstance().getDaoSession().getWalkModelDao();
            // The task reads the database off the UI thread. Its onPostExecute cannot run before
            // onCreate returns, so distanceScale below is already set when the numbers are
            // formatted.
            new ReadDataTask().execute();
        }
        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        if (isMetricSystem) {
            distanceScale = 1000.0f;
            tv_distance_unit.setText(getString(R.string.km));
        } else {
            distanceScale = 1609.0f;
            tv_distance_unit.setText(getString(R.string.miles));
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.walking));
        commonTopBar.setTitleColor(Color.WHITE);
        commonTopBar.setBackground(getResources().getColor(R.color.theme_color));
        commonTopBar.setIvRight(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WalkRecordDetailActivity.this, MapScreenShotGaodeActivity.class);
                intent.putExtra("SHARE_MAP", walkModel);
                intent.putExtra("TYPE", 1);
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

    /**
     * On API 23 and above, initMap runs from the grant callback, and on exactly API 23 it is also
     * called directly. The null check in initMap stops the map from being fetched twice. Below API
     * 23 there are no runtime permissions, so the map is set up at once.
     */
    private void initPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查权限
            PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initMap();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    ToastUtils.showSingleToast(WalkRecordDetailActivity.this, getString(R.string.no_turned_on_location_permission));
                    finish();
                }
            });
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.M) {
                initMap();
            }
        } else {
            initMap();
        }
    }

    private void initMap() {
        // The map and its UI settings are fetched only once. Later calls reuse them and just
        // reapply the listener and settings.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnMapLoadedListener(this);
        mUiSettings.setMyLocationButtonEnabled(false);//定位按钮
        mUiSettings.setScaleControlsEnabled(true);//比例尺
        mUiSettings.setZoomControlsEnabled(false);//去掉地图上的缩放按钮

        // Any system language other than Chinese gets the English map.
        String language = SettingUtils.systemLanguage(getApplicationContext());
        if ("zh".equals(language)) {
            //语言
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
        onMapLoaded2();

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
        // The map view is destroyed before the activity's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so PermissionUtils can invoke the listener registered in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * Draws the route once, after the data is loaded. It is called from onPostExecute and initMap
     * rather than from the map-loaded callback, and it draws nothing for a null or empty path or
     * before the map is set up.
     */
    public void onMapLoaded2() {
        if (!routeDrawn && aMap != null && pathLine != null && pathLine.size() > 0) {
            routeDrawn = true;
            aMap.addPolyline(new PolylineOptions().
                    color(getResources().getColor(R.color.yellow)).width(20).
                    addAll(pathLine));
            if (pathLine.size() > 0) {
                aMap.addMarker(new MarkerOptions().position(pathLine.get(0))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
            }
            // A path with a single point gets only the start marker, so the start and end icons
            // never sit on the same spot.
            if (pathLine.size() > 1) {
                aMap.addMarker(new MarkerOptions().position(pathLine.get(pathLine.size() - 1))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
            }
            // Fits the camera to every path point within an area two thirds of the screen's width
            // and height, with 50 pixels of padding. For example, a 1080-pixel-wide screen gives
            // 1080 / 3 * 2 = 720.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), ScreenUtils.getScreenWidth(this) / 3 * 2, ScreenUtils.getScreenHeight(this) / 3 * 2, 50));
        }
    }

    /**
     * Builds the smallest box that holds every path point. Callers must make sure pathLine is not
     * empty, which onMapLoaded2 checks first.
     */
    private LatLngBounds getBounds() {
        LatLngBounds.Builder b = LatLngBounds.builder();
        for (int i = 0; i < pathLine.size(); i++) {
            b.include(pathLine.get(i));
        }
        return b.build();
    }


    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    /**
     * Merges the map shot with images of the record-time label, the top bar and the record panel,
     * then opens the share dialog with the combined bitmap.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {
        Bitmap firstBit = ShareUtils.combineTopBitmap(bitmap, ConvertUtils.view2Bitmap(tv_record_time));
        Bitmap combineBit = ShareUtils.combineBottomeBitmap(ConvertUtils.view2Bitmap(commonTopBar), firstBit);
        Bitmap secondBit = ConvertUtils.view2Bitmap(ll_record);
        ShareUtils.showShareDialog(WalkRecordDetailActivity.this, ShareUtils.combineBottomeBitmap(combineBit, secondBit));
    }

    /**
     * doInBackground loads the user and the chosen walk, keeping the walk's numbers in this task's
     * fields and the path in the activity. onPostExecute then formats them on the UI thread. If no
     * walk is stored, the fields stay zero and the screen shows zeros.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        private long recordTime;
        private float total_distence;
        private long total_time;
        private float cal;

        @Override
        protected Void doInBackground(Void... voids) {
            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
            userInfoDao = daoSession.getUserInfoDao();
            if (userInfoDao.count() != 0)
                userInfo = userInfoDao.loadByRowId(1);
            // Sorting by record time, newest first, gives the order that position indexes into.
            List<WalkModel> walkModels = walkModelDao.queryBuilder().orderDesc(WalkModelDao.Properties.RecordTime).list();
            if (walkModels != null && walkModels.size() > 0) {
                walkModel = walkModels.get(position);
                recordTime = walkModel.getRecordTime();
                total_distence = walkModel.getTotal_distence();
                total_time = walkModel.getTotal_time();
                cal = walkModel.getCal();
                pathLine = walkModel.getPathLine();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            tv_date.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            tv_record_time.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            // Splits seconds into hours, minutes and seconds, so 3725 becomes 01:02:05. The US
            // locale keeps ASCII digits and a dot as the decimal separator.
            tv_time.setText(String.format(new Locale("en", "US"), "%02d:%02d:%02d",
                    total_time / 3600, (total_time / 60) % 60, total_time % 60));
            tv_cal.setText(String.format(new Locale("en", "US"), "%.2f", cal));
            // A zero distance would divide by zero in the pace formula, so fixed zero strings are
            // shown instead.
            if (total_distence != 0) {
                //保留俩位小数点
                tv_distance.setText(String.format(new Locale("en", "US"), "%.2f", (total_distence / distanceScale)));
                // Pace is seconds per display unit (time * scale / distance), split into minutes
                // and seconds. For example, 1800 s over 3000 m in kilometres gives 600 s, shown as
                // 10'00''. The casts drop any fraction.
                int minute = (int) (total_time * distanceScale / total_distence / 60);
                int second = (int) (total_time * distanceScale / total_distence % 60);
                tv_speed.setText(String.format(new Locale("en", "US"), "%d'%02d''", minute, second));
            } else {
                tv_distance.setText("0.00");
                tv_speed.setText("0'00''");
            }
            //显示头像和用户名
            mHandler.sendEmptyMessage(0);
            // Drawing the route here ensures pathLine has already been loaded.
            onMapLoaded2();
        }
    }
}
