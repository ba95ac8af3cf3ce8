/*
 * Shows one stored cycling record with its date, duration, pace, calories and distance, the user's
 * name and avatar, and its GPS track drawn on an AMap map. onCreate asks for location permission,
 * which sets up the map, then starts ReadDataTask, which loads the record from the database off
 * the main thread. onPostExecute fills the text views, posts message 0 so the handler shows the
 * user's name and avatar, and then draws the track with onMapLoaded2, which runs initMap itself if
 * the permission answer has not yet done so. A map screenshot callback builds a share
 * image from the map and several views.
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
import com.belnono.zhimi.db.CyclingModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.UserInfoDao;
import com.belnono.zhimi.model.CyclingModel;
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

public class CyclingRecordDetailActivity extends BaseActivity implements AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener {
    private String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_record_time)
    TextView tv_record_time;
    @BindView(R.id.mapView)
    MapView mapView;
    @BindView(R.id.ll_record)
    RelativeLayout ll_record;
    private AMap aMap;
    private UiSettings mUiSettings;
    private CyclingModelDao cyclingModelDao;
    private CyclingModel cyclingModel;
    private List<LatLng> pathLine;
    private PathSmoothTool pathSmoothTool;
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
    /**
     * Index into the records sorted newest first, taken from the "position" extra; it defaults to
     * 0.
     */
    private int position = 0;
    private boolean isMetricSystem;
    /**
     * Divisor from stored distance to the shown unit: 1000 for kilometres, 1609 for miles.
     */
    private float distanceScale = 1000;
    private UserInfoDao userInfoDao;
    private UserInfo userInfo;
    private String profile_image_url;

    /**
     * Runs on the main thread, so ReadDataTask's background step can hand over the loaded userInfo
     * by message 0 and the views are touched only here.
     */
    Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (userInfo != null) {
                    profile_image_url = userInfo.getImg_url();
                    tv_sport_name.setText(userInfo.getName());
                    if (profile_image_url != null) {
                        if (profile_image_url.contains(".jpg")) {
                            Glide.with(CyclingRecordDetailActivity.this).load(profile_image_url.replace(".jpg", "").replace(".png", "")).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(sport_rounded_image);
                        } else {
                            Glide.with(CyclingRecordDetailActivity.this).load(profile_image_url).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(sport_rounded_image);
                        }

                    } else {
                        // A user with no image URL gets the bundled default avatar; with no user
                        // row at all, the name is cleared as well.
                        sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                    }
                } else {
                    tv_sport_name.setText("");
                    sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
                }

            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_record_detail);
        mapView.onCreate(savedInstanceState);
        initPermissions();
        pathSmoothTool = new PathSmoothTool();
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
            cyclingModelDao = AppApplication.getInstance().getDaoSession().getCyclingModelDao();
            // The task reads distanceScale only in onPostExecute, which runs on the main thread
            // after onCreate returns, so the unit set below is always in place before it is used.
            new ReadDataTask().execute();
        }
        //获取单位制式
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
     * Copies the record's values into its own fields in the background step, so onPostExecute can
     * use them on the main thread; with no records they stay 0 and pathLine stays null.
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
            // Loads row id 1 only when the user table has any rows; otherwise userInfo stays null
            // and the handler shows an empty name.
            if (userInfoDao.count() != 0) {
                userInfo = userInfoDao.loadByRowId(1);
            }
            // Sorting by RecordTime descending makes position count from the newest record.
            List<CyclingModel> cyclingModelList = cyclingModelDao.queryBuilder().orderDesc(CyclingModelDao.Properties.RecordTime).list();
            if (cyclingModelList != null && cyclingModelList.size() > 0) {
                cyclingModel = cyclingModelList.get(position);
                recordTime = cyclingModel.getRecordTime();
                total_distence = cyclingModel.getTotal_distence();
                total_time = cyclingModel.getTotal_time();
                cal = cyclingModel.getCal();
                pathLine = cyclingModel.getPathLine();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            tv_date.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            tv_record_time.setText(TimeUtils.milliseconds2YMDHM(recordTime));
            // total_time is in seconds; for example 3725 gives 3725/3600 = 1, 3725/60%60 = 2 and
            // 3725%60 = 5, shown as 01:02:05.
            tv_time.setText(String.format(new Locale("en", "US"), "%02d:%02d:%02d", total_time / 3600, total_time / 60 % 60, total_time % 60));
            tv_cal.setText(String.format(new Locale("en", "US"), "%.2f", cal));
            // A zero distance skips the pace division, which would otherwise divide by zero, and
            // shows fixed zero text instead.
            if (total_distence != 0) {
                tv_distance.setText(String.format(new Locale("en", "US"), "%.2f", total_distence / distanceScale));
                // Pace is seconds per distance unit, split into minutes and seconds; for example
                // 1800 s over 6000 with scale 1000 gives 1800*1000/6000 = 300 s, shown as 5'00''.
                tv_speed.setText(String.format(new Locale("en", "US"), "%d'%02d''", (int) (total_time * distanceScale / total_distence / 60), (int) (total_time * distanceScale / total_distence % 60)));
            } else {
                tv_distance.setText("0.00");
                tv_speed.setText("0'00''");
            }
            mHandler.sendEmptyMessage(0);
            // The track is drawn here, after the data has loaded, rather than in onMapLoaded,
            // which does nothing.
            onMapLoaded2();
        }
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
        commonTopBar.setIvRight(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CyclingRecordDetailActivity.this, MapScreenShotGaodeActivity.class);
                // Sends the loaded record to the screenshot screen; it is null if tapped before
                // ReadDataTask has finished.
                intent.putExtra("SHARE_MAP", cyclingModel);
                intent.putExtra("TYPE", 2);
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
     * On SDK 24 and up the map is set up only from the granted callback; on SDK 23 it is also set
     * up right away; below 23 no runtime check is made. Denial shows a toast and closes the
     * screen.
     */
    private void initPermissions() {
        //如果SDK版本不低于23则需要进行动态检查危险权限
        if (Build.VERSION.SDK_INT >= 23) {
            //检查危险权限
            PermissionUtils.requestPermissions(this, 1, permissions, new PermissionUtils.OnPermissionListener() {
                @Override
                public void onPermissionGranted() {
                    initMap();
                }

                @Override
                public void onPermissionDenied(String[] deniedPermissions) {
                    ToastUtils.showSingleToast(CyclingRecordDetailActivity.this, getString(R.string.no_turned_on_location_permission));
                    finish();
                }
            });
            if (Build.VERSION.SDK_INT == 23) {
                initMap();
            }
        } else {
            initMap();
        }
    }

    /**
     * Gets the map only once, so a second call keeps the same AMap, and re-applies the listener,
     * controls and language each time.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        aMap.setOnMapLoadedListener(this);
        mUiSettings.setMyLocationButtonEnabled(false);//不显示默认的定位按钮
        mUiSettings.setScaleControlsEnabled(true);//显示比例尺
        mUiSettings.setZoomControlsEnabled(false);//不显示缩放按钮
        String currentLanguage = SettingUtils.systemLanguage(getApplicationContext());
        // The labels are in Chinese only when the system language is "zh"; every other language
        // gets English labels.
        if ("zh".equals(currentLanguage)) {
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

    /**
     * The MapView is destroyed before super.onDestroy, as the rest of its lifecycle is passed on
     * to it in the methods above.
     */
    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result on to PermissionUtils, which calls the listener given in
        // initPermissions.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Draws nothing when the record has no track; a single point gets only the start marker, and
     * two or more get an end marker too.
     */
    public void onMapLoaded2() {
        if (aMap == null) {
            initMap();
        }
        if (pathLine != null && pathLine.size() > 0) {
            //1、画轨迹
            aMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.yellow)).width(20f).addAll(pathLine));
            //2、画起始和结束标志
            if (pathLine.size() > 0) {
                aMap.addMarker(new MarkerOptions().position(pathLine.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
            }
            if (pathLine.size() > 1) {
                aMap.addMarker(new MarkerOptions().position(pathLine.get(pathLine.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
            }
            //3、移动地图，显示轨迹
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), ScreenUtils.getScreenWidth(this) / 3 * 2, ScreenUtils.getScreenHeight(this) / 3 * 2, 50));
        }
    }

    /**
     * Needs a non-empty pathLine; onMapLoaded2 calls it only after checking that.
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
     * Turns the record-time line, the top bar and the record panel into bitmaps, joins them with
     * the map screenshot in that order, and opens the share dialog with the result.
     */
    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {
        Bitmap recordBM = ConvertUtils.view2Bitmap(tv_record_time);
        Bitmap topBM = ShareUtils.combineTopBitmap(bitmap, recordBM);
        Bitmap middleBM = ConvertUtils.view2Bitmap(commonTopBar);
        Bitmap bottomBM = ConvertUtils.view2Bitmap(ll_record);

        Bitmap middle = ShareUtils.combineBottomeBitmap(middleBM, topBM);

        Bitmap bottom = ShareUtils.combineBottomeBitmap(middle, bottomBM);

        ShareUtils.showShareDialog(this, bottom);
    }
}
