/*
 * Shows a finished run, walk or cycling session as a shareable card with its route on a map.
 * onCreate picks the session model from the intent by TYPE, copies its record time, distance,
 * duration, calories and path into fields, then initView formats those fields and the user's name
 * and avatar into the card. Location permission is requested before initMap configures the map,
 * and only once the map has loaded does onMapLoaded draw the route. Tapping share asks AMap for a
 * map screenshot; its callback overlays the card's data and user views on it and hands the
 * combined bitmap to ShareUtils. The MapView's lifecycle is driven from the activity's own
 * lifecycle callbacks, and EventBus registration spans onCreate to onDestroy.
 */
package com.belnono.zhimi.ui.run;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.ShareUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.wxapi.WechatUtils;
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
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The activity is its own click, map-loaded and map-screenshot listener, so all three callback
 * paths land in the methods below.
 */
public class MapScreenShotGaodeActivity extends BaseActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener {

    private AMap aMap;
    private UiSettings mUiSettings;
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_date;
    private TextView tv_distance;
    private TextView tv_unit_km;
    private TextView tv_speed;
    private TextView tv_time;
    private TextView tv_cal;
    /**
     * Passed to PermissionUtils with request code 1 in initPermissions; the denial callback closes
     * the activity.
     */
    private String[] permissions = {"android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION"};
    private RelativeLayout rl_sport_card;
    private RoundedImageView sport_rounded_image;
    private String profile_image_url;
    private String name;
    private TextView tv_sport_name;
    private TextView tv_title;
    private RelativeLayout rl_user;
    private ImageView iv_logo;
    private RelativeLayout rl_data;
    private MapView sport_map;
    private PathSmoothTool pathSmoothTool;
    /**
     * Route points of the session; stays null when the intent carried no model, and onMapLoaded
     * draws nothing unless it holds at least one point.
     */
    private List<LatLng> pathLine;
    private CyclingModel cyclingModel;
    private RunModel runModel;
    private WalkModel walkModel;
    /**
     * Treated as meters: dividing by distanceScale gives kilometers or miles for display.
     */
    private float total_distence;
    /**
     * Treated as seconds: initView splits it into hours, minutes and seconds and uses it for pace.
     */
    private long total_time;
    private float cal;
    private UserInfo userInfo;
    private boolean isMetricSystem;//是否是公制单位
    /**
     * Meters per displayed distance unit, 1000 for metric or 1609 for imperial, chosen in
     * initView.
     */
    private float distanceScale = 1000;
    /**
     * Milliseconds, passed to TimeUtils.milliseconds2YMDHM for the date line.
     */
    private long recordTime;
    private UserInfoDao userInfoDao;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_screen_shot_gaode);
        // Paired with the unregister call in onDestroy so the bus holds no reference after the
        // activity is destroyed.
        EventBus.getDefault().register(this);
        userInfoDao = AppApplication.getInstance().getDaoSession().getUserInfoDao();
        // Only row id 1 is read, and only when the table has rows; otherwise userInfo stays null
        // and initView shows an empty name and the default avatar.
        if (userInfoDao.count() != 0) {
            userInfo = userInfoDao.loadByRowId(1);
        }
        // 0 (also the default when the extra is absent) means run, 1 means walk, and any other
        // value means cycling; all three read the same "SHARE_MAP" key.
        int intExtra = getIntent().getIntExtra("TYPE", 0);
        if (intExtra == 0) {
            runModel = getIntent().getParcelableExtra("SHARE_MAP");
            initDataRun();
        } else if (intExtra == 1) {
            walkModel = getIntent().getParcelableExtra("SHARE_MAP");
            initDataWalk();
        } else {
            cyclingModel = getIntent().getParcelableExtra("SHARE_MAP");
            initDataCycling();
        }
        // The initData step must run first because initView formats the fields it fills; a null
        // model leaves them at zero, so the card shows zero values.
        initView();
        initListener();
        // Must follow initView, which assigns sport_map, and precede initPermissions, which below
        // Android M calls initMap and getMap straight away.
        sport_map.onCreate(savedInstanceState);
        initPermissions();
        pathSmoothTool = new PathSmoothTool();
    }

    @Override
    public void setStatusBarColor() {
        super.setStatusBarColor();
        StatusBarUtils.setColor(this, getResources().getColor(R.color.theme_color));
    }

    /**
     * Copies the run's summary values and path into the shared fields; the walk and cycling
     * variants below do the same for their models.
     */
    private void initDataRun() {
        if (runModel != null) {
            recordTime = runModel.getRecordTime();
            total_distence = runModel.getTotal_distence();
            total_time = runModel.getTotal_time();
            cal = runModel.getCal();
            pathLine = runModel.getPathLine();
        }
    }

    private void initDataWalk() {
        if (walkModel != null) {
            recordTime = walkModel.getRecordTime();
            total_distence = walkModel.getTotal_distence();
            total_time = walkModel.getTotal_time();
            cal = walkModel.getCal();
            pathLine = walkModel.getPathLine();
        }
    }


    private void initDataCycling() {
        if (cyclingModel != null) {
            recordTime = cyclingModel.getRecordTime();
            total_distence = cyclingModel.getTotal_distence();
            total_time = cyclingModel.getTotal_time();
            cal = cyclingModel.getCal();
            pathLine = cyclingModel.getPathLine();
        }
    }

    private void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_share = findViewById(R.id.iv_share);
        iv_logo = findViewById(R.id.iv_logo);
        tv_title = findViewById(R.id.tv_title);
        rl_sport_card = findViewById(R.id.rl_sport_card);
        rl_user = findViewById(R.id.rl_user);
        rl_data = findViewById(R.id.rl_data);
        sport_map = findViewById(R.id.sport_map);
        tv_distance = findViewById(R.id.tv_distance);
        tv_unit_km = findViewById(R.id.tv_unit_km);
        tv_speed = findViewById(R.id.tv_speed);
        tv_time = findViewById(R.id.tv_time);
        tv_cal = findViewById(R.id.tv_cal);
        tv_sport_name = findViewById(R.id.tv_sport_name);
        tv_date = findViewById(R.id.tv_date);
        sport_rounded_image = findViewById(R.id.sport_rounded_image);
        // Defaults to metric when no unit preference has been stored.
        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        if (isMetricSystem) {
            distanceScale = 1000;     //公制
            tv_unit_km.setText(getString(R.string.km));
        } else {
            distanceScale = 1609;     //英制
            tv_unit_km.setText(getString(R.string.miles));
        }
        tv_date.setText(TimeUtils.milliseconds2YMDHM(recordTime));
        // Example: total_time 3725 gives 3725/3600 = 1 hour, (3725/60)%60 = 2 minutes and 3725%60
        // = 5 seconds, shown as 01:02:05.
        tv_time.setText(String.format(new Locale("en", "US"), "%02d:%02d:%02d", total_time / 3600, (total_time / 60) % 60, total_time % 60));
        tv_cal.setText(String.format(new Locale("en", "US"), "%.2f", cal));
        // The zero check keeps pace from dividing by zero. Example, metric: 5000 m in 1800 s shows
        // distance 5.00 and pace 1800*1000/5000 = 360 s per km, that is 360/60 = 6 and 360%60 = 0,
        // shown as 6'00''.
        if (total_distence != 0) {
            //公里数
            tv_distance.setText(String.format(new Locale("en", "US"), "%.2f", total_distence / distanceScale));
            //公里配速
            tv_speed.setText(String.format(new Locale("en", "US"), "%d'%02d''", (int) (total_time * distanceScale / total_distence / 60.0f), (int) (total_time * distanceScale / total_distence % 60.0f)));
        } else {
            // With no distance, fixed zero placeholders are shown instead of a pace.
            tv_distance.setText("0.00");
            tv_speed.setText("0'00''");
        }
        if (userInfo != null) {
            profile_image_url = userInfo.getImg_url();
            name = userInfo.getName();
            tv_sport_name.setText(name);
        } else {
            tv_sport_name.setText("");
        }
        // A null URL falls back to the bundled head icon. A URL containing ".jpg" has both ".jpg"
        // and ".png" removed before loading; any other URL loads unchanged. Both are cropped to a
        // circle.
        if (profile_image_url != null) {
            if (profile_image_url.contains(".jpg")) {
                Glide.with(this)
                        .load(profile_image_url.replace(".jpg", "").replace(".png", ""))
                        .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                        .into(sport_rounded_image);
            } else {
                Glide.with(this)
                        .load(profile_image_url)
                        .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()))
                        .into(sport_rounded_image);
            }
        } else {
            sport_rounded_image.setImageResource(R.drawable.icon_head_portrait);
        }
    }


    private void initListener() {
        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);
    }


    /**
     * From Android M onward the permissions are requested at runtime and initMap runs only on
     * grant; on denial a toast is shown and the activity finishes. Older versions go straight to
     * initMap.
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
                    ToastUtils.showSingleToast(MapScreenShotGaodeActivity.this, getString(R.string.no_turned_on_location_permission));
                    MapScreenShotGaodeActivity.this.finish();
                }
            });
        } else {
            initMap();
        }
    }


    private void initMap() {
        // The map and its UiSettings are fetched once and then reused; the settings and listener
        // below are applied on every call.
        if (aMap == null) {
            aMap = sport_map.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // The loaded listener is set only here, so route drawing in onMapLoaded never happens
        // before permission is granted.
        aMap.setOnMapLoadedListener(this);
        mUiSettings.setMyLocationButtonEnabled(false); //隐藏
        mUiSettings.setScaleControlsEnabled(false);
        mUiSettings.setZoomControlsEnabled(false);

        // 根据系统语言设置地图语言
        if ("zh".equals(SettingUtils.systemLanguage(getApplicationContext()))) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
    }


    /**
     * Renders the view at its current laid-out size into a new ARGB bitmap; a view not yet
     * measured has zero width or height, for which Bitmap.createBitmap throws.
     */
    public Bitmap convertViewToBitmap(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // The screenshot is delivered asynchronously to onMapScreenShot(Bitmap, int),
                // which builds and shares the composite image.
                aMap.getMapScreenShot(this);
                Log.d("---", "onClick: 点击了分享");
                break;
            default:
                break;
        }
    }

    // 在主线程运行
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle callback is forwarded to the MapView, as the AMap MapView requires for
        // its rendering and resources.
        sport_map.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        sport_map.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sport_map.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 在activity执行onDestroy时执行mapView.onDestroy()，销毁地图
        sport_map.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the results, with the original request code, to PermissionUtils.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onMapLoaded() {
        // A single-point path gets only the start marker; two or more points also get an end
        // marker on the last point. The camera is then fitted to all points with 100 px padding.
        if (pathLine != null && pathLine.size() != 0) {
            aMap.addPolyline(new PolylineOptions().color(getResources().getColor(R.color.yellow)).width(20).addAll(pathLine));
            aMap.addMarker(new MarkerOptions().position(pathLine.get(0)).icon(BitmapDescriptorFactory.fromResource(R.drawable.start_point)));
            if (pathLine.size() > 1) {
                aMap.addMarker(new MarkerOptions().position(pathLine.get(pathLine.size() - 1)).icon(BitmapDescriptorFactory.fromResource(R.drawable.end_point)));
            }
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(getBounds(), 100));
        }
    }


    /**
     * Requires a non-empty pathLine, since LatLngBounds.Builder cannot build from no points;
     * onMapLoaded checks this before calling.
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

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {
        // rl_sport_card supplies the output size; the map image and then rl_data and rl_user are
        // painted over it in that order.
        ShareUtils.showShareDialog(this, getMapAndViewScreenShot(bitmap, rl_sport_card, sport_map, rl_data, rl_user));
    }


    /**
     * 根据地图截图截取他的父View，让他的logo和水印显示出来
     */
    public static Bitmap getMapAndViewScreenShot(Bitmap bitmap, ViewGroup mapParentView, MapView map, View... views) {
        // The canvas takes the parent's size. The map image is drawn at the MapView's left/top
        // offset, and each extra view at its own left/top, so those views must be direct children
        // of mapParentView for the offsets to match. Later views paint over earlier ones.
        Bitmap mapBitmap = Bitmap.createBitmap(mapParentView.getWidth(), mapParentView.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mapBitmap);
        canvas.drawBitmap(bitmap, map.getLeft(), map.getTop(), null);
        for (View view : views) {
            // Enabling the drawing cache makes getDrawingCache return the view's rendered bitmap
            // for drawing onto the canvas.
            view.setDrawingCacheEnabled(true);
            canvas.drawBitmap(view.getDrawingCache(), view.getLeft(), view.getTop(), null);
        }
        return mapBitmap;
    }


    /**
     * Builds a bottom share dialog with three options, each of which composites the map with
     * rl_data, iv_logo and rl_user before sending it.
     */
    private void showShare(Bitmap bitmap) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_share);
        LinearLayout ll_wechat = dialog.findViewById(R.id.ll_wechat);
        LinearLayout ll_wechat_friends = dialog.findViewById(R.id.ll_wechat_friends);
        LinearLayout ll_more = dialog.findViewById(R.id.ll_more);
        ll_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The trailing 0 and 1 select the two WechatUtils send targets; the two options
                // differ only in that argument.
                WechatUtils.getInstance(MapScreenShotGaodeActivity.this).sendImageToWeiXin(getMapAndViewScreenShot(bitmap, rl_sport_card, sport_map, rl_data, iv_logo, rl_user), 0);
            }
        });

        ll_wechat_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WechatUtils.getInstance(MapScreenShotGaodeActivity.this).sendImageToWeiXin(getMapAndViewScreenShot(bitmap, rl_sport_card, sport_map, rl_data, iv_logo, rl_user), 1);
                dialog.dismiss();
            }
        });
        ll_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The third option goes through the same ShareUtils dialog used by
                // onMapScreenShot, but includes iv_logo in the image.
                ShareUtils.showShareDialog(MapScreenShotGaodeActivity.this, getMapAndViewScreenShot(bitmap, rl_sport_card, sport_map, rl_data, iv_logo, rl_user));
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Bottom gravity and a transparent window background let the dialog layout's own
        // background show as a bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setAttributes(lp);
        //获取窗体尺寸
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Dividing by 1.0 keeps the full display width; a smaller factor would narrow the dialog.
        p.width = (int) (d.getWidth() / 1.0);    //宽度可设置为屏幕的0.**
        window.setAttributes(p);
        //显示对话框
        dialog.show();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

}
