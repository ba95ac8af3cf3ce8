/*
 * Shows one sport's distance and calorie totals above a fixed map that marks the device's position
 * with a one-shot location fix. Three buttons sit on the page: the summary row opens the history
 * screen, a go button plays a circular reveal and then starts a workout of the same sport type,
 * and a settings button opens the sport settings. onViewCreated creates the MapView and makes this
 * fragment the map's LocationSource. When the my-location layer is turned on, the map calls
 * activate, which starts a location client with a foreground notification. Fixes arrive in
 * onLocationChanged, which moves the location dot through the map's listener and sets a GPS
 * strength icon. The MapView needs its lifecycle calls forwarded, and onDestroy also runs
 * deactivate to stop the client. Each onStart reloads the totals the same way as the plain totals
 * page.
 */
package com.belnono.zhimi.ui.run;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.CyclingModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.db.WalkModelDao;
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.model.RunModel;
import com.belnono.zhimi.model.WalkModel;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.CircularAnimUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

/**
 * The map-loaded and screenshot callbacks are left empty; the location work goes through
 * LocationSource and AMapLocationListener.
 */
public class WalkFragmentChild2 extends BaseFragment implements
        AMap.OnMapLoadedListener, AMap.OnMapScreenShotListener,
        LocationSource,
        AMapLocationListener, View.OnClickListener {
    private AMap aMap;
    private MapView mapView;
    private UiSettings mUiSettings;//定义一个UiSettings对象
    private DecimalFormat df;
    /**
     * Set on every activate and called from onLocationChanged to draw the position on the map.
     */
    private OnLocationChangedListener mListener;//定位回调
    private AMapLocationClient mlocationClient;//定位核心类
    private AMapLocationClientOption mLocationOption;
    /**
     * Refreshed on each successful fix and only written to the log.
     */
    private int satellites;//卫星数

    private MainActivity mainActivity;
    private RunModelDao runModelDao;
    private WalkModelDao walkModelDao;
    private CyclingModelDao cyclingModelDao;
    private TextView textConsumption;
    private TextViewFont textDistance;
    /**
     * Kept for the fragment's lifetime so the same hierarchy, with its MapView, is returned on
     * each onCreateView.
     */
    View view = null;
    private TextView cumulativeCunning;
    private RelativeLayout rlCumulativeRunning;
    private ImageView ivGps;
    private ImageView iv_go;
    private ImageView iv_setting;
    private String cumulativeText;
    /**
     * The same 0/1/other code is also sent to the workout screen as the "sport_type" extra.
     */
    private int cumulativeType;

    public WalkFragmentChild2() {
    }

    /**
     * The values are kept in the arguments too, so a fragment that the system re-creates through
     * the no-argument constructor gets them back in onAttach.
     */
    public WalkFragmentChild2(String cumulativeText, int cumulativeType) {
        this.cumulativeText = cumulativeText;
        this.cumulativeType = cumulativeType;
        Bundle arguments = new Bundle();
        arguments.putString("cumulativeText", cumulativeText);
        arguments.putInt("cumulativeType", cumulativeType);
        setArguments(arguments);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A page that the system re-creates through the no-argument constructor takes its text
        // and type back from the arguments.
        if (getArguments() != null) {
            cumulativeText = getArguments().getString("cumulativeText");
            cumulativeType = getArguments().getInt("cumulativeType");
        }
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cached view is detached from any earlier container, because a View can have only one
        // parent.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            // Besides the summary widgets, this fragment also looks up mapView, iv_gps, iv_go and
            // iv_setting in this layout.
            view = inflater.inflate(R.layout.fragment_walk_child, container, false);
        }
        return view;
    }

    private void init(View view) {
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        runModelDao = daoSession.getRunModelDao();
        walkModelDao = daoSession.getWalkModelDao();
        cyclingModelDao = daoSession.getCyclingModelDao();
        rlCumulativeRunning = view.findViewById(R.id.rl_cumulative_running);
        textDistance = view.findViewById(R.id.tv_run_distance);
        textConsumption = view.findViewById(R.id.tv_consumption);
        cumulativeCunning = view.findViewById(R.id.cumulative_running);
        ivGps = view.findViewById(R.id.iv_gps);
        iv_go = view.findViewById(R.id.iv_go);
        iv_setting = view.findViewById(R.id.iv_setting);

        if (cumulativeText != null) {
            cumulativeCunning.setText(cumulativeText);
        }
        listener();
    }

    private void listener() {
        rlCumulativeRunning.setOnClickListener(this);
        iv_go.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The MapView must receive onCreate with the saved state before getMap is called in
        // initMap.
        mapView = view.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);// 必须要写
        initMap();
        init(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initMap() {
        // The map and its settings objects are fetched once and kept for later view passes.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();//实例化UiSettings类对象
        }

        // Registering this fragment and enabling my-location makes the map call activate to start
        // location updates.
        aMap.setLocationSource(this);
        aMap.setMyLocationEnabled(true);
        // The user cannot pan or zoom the map, so it stays at the zoom set below; a scale bar is
        // shown and the zoom buttons are hidden.
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setZoomControlsEnabled(false);
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(16);
        //设置地图缩放级别
        aMap.moveCamera(cameraUpdate);
        MyLocationStyle myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point_location));
        myLocationStyle.strokeWidth(0);//设置定位蓝点精度圆圈的边框粗细
        myLocationStyle.myLocationType(1);
        myLocationStyle.radiusFillColor(Color.parseColor("#50f07c01"));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
        myLocationStyle.showMyLocation(true);
        //设置语言
        String language = SettingUtils.systemLanguage(getContext().getApplicationContext());
        // Only a system language of "zh" gives Chinese map labels; every other language gets
        // English.
        if ("zh".equals(language)) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host to forward resume, pause, save-state and destroy, each from the
        // matching fragment callback.
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // deactivate runs after the map is torn down, so a client the map left running is still
        // stopped and its notification removed.
        mapView.onDestroy();
        deactivate();
    }

    /**
     * Empty bodies that the implemented listener interfaces require.
     */
    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }

    /**
     * 激活定位
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        // The client is created when there is none, so later activations before deactivate only
        // swap the listener and do not restart location.
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            // The client is built with the activity, which exists here because the map activates
            // only after the view is created.
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setGpsFirst(true);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置是否只定位一次,默认为false
            mLocationOption.setOnceLocation(true);
            // Once mode delivers a single fix per activation, so the dot and the GPS icon show one
            // reading until location is activated again.
            mLocationOption.setOnceLocationLatest(true);
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
            // Location runs with the notification built below under notification id 2002;
            // deactivate takes it down through disableBackgroundLocation(true).
            mlocationClient.enableBackgroundLocation(2002, createForegroundNotification());
        }
    }

    /**
     * 创建后台定位使用的前台通知
     *
     * @return Notification
     */
    private Notification createForegroundNotification() {
        // requireNonNull throws NullPointerException if the fragment has lost its activity.
        NotificationManager manager = (NotificationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannel
            String CHANNEL_ID = "notification_channel_id_02";
            CharSequence name = "Fore ground Service Notification";
            String Description = "Channel description";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, name, importance);
            mChannel.setDescription(Description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            if (manager != null) {
                manager.createNotificationChannel(mChannel);
            }
        }
        // The id matches CHANNEL_ID above, which Android O and later need so the notification
        // lands in the channel just created.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), "notification_channel_id_02");
        // Create the notification
        builder.setSmallIcon(R.drawable.app_logo);
        builder.setContentTitle("AdorHealth");
        builder.setContentText("Location");
        builder.setWhen(System.currentTimeMillis());
        return builder.build();

    }

    @Override
    public void deactivate() {
        // Stops the fix and the background location with its notification, and lets the client
        // go; a later activate builds a new one.
        if (mlocationClient != null) {
            mlocationClient.disableBackgroundLocation(true);
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 means a usable fix; any other code is logged and shown as a toast, and the
        // map and icon are left as they were.
        if (aMapLocation.getErrorCode() == 0) {
            satellites = aMapLocation.getSatellites();
            LogUtils.i("lq", "satellites:" + satellites);
            // mListener is set in activate before the client starts, so it is in place when a fix
            // arrives.
            mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
            int accuracyStatus = aMapLocation.getGpsAccuracyStatus();
            // Status 1 gives the bg_3 icon, 0 gives bg_2 and -1 gives bg_1; any other value leaves
            // the current icon in place.
            if (accuracyStatus == 1) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_3);
            } else if (accuracyStatus == 0) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_2);
            } else if (accuracyStatus == -1) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_1);
            }
        } else {
            String errText = "定位失败:" + aMapLocation.getErrorCode() + "," + aMapLocation.getErrorInfo();
            LogUtils.i("lq", "errText:" + errText);
            Log.d("定位失败", "onLocationChanged: " + errText);
            ToastUtils.showSingleToast(getContext(), getString(R.string.location_failed));
        }
    }

    @Override
    public void onClick(View v) {
        // All three views handled here get this fragment as their listener in listener().
        switch (v.getId()) {
            case R.id.rl_cumulative_running:
                if (cumulativeType == 0) {
                    startAct(RunHistoryRecordActivity.class);
                } else if (cumulativeType == 1) {
                    startAct(WalkHistoryRecordActivity.class);
                } else {
                    startAct(CyclingHistoryRecordActivity.class);
                }
                break;
            case R.id.iv_go:
                // The reveal expands from the go button in the theme colour, and the workout
                // screen is started only when the animation ends.
                CircularAnimUtils.fullActivity(mainActivity, iv_go)
                        .colorOrImageRes(R.color.theme_color)
                        .go(new CircularAnimUtils.OnAnimationEndListener() {
                            @Override
                            public void onAnimationEnd() {
                                Intent intent = new Intent(getContext(),
                                        RunStartActivity.class);
                                // The receiving screen gets the same 0 run, 1 walk, other cycling
                                // code that picks the totals on this page.
                                intent.putExtra("sport_type", cumulativeType);
                                startActivity(intent);
                            }
                        });
                break;
            case R.id.iv_setting:
                // Opens the sport settings, where the length unit used by the totals may be
                // chosen.
                startAct(SportSettingActivity.class);

                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A fresh task per start, because an AsyncTask executes only once; totals changed
        // elsewhere show up when the page starts again.
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Its totals begin at zero for each instance, so every run recomputes them rather than adding
     * to the last result.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private int count;
        private float totalDistance = 0;
        private float totalCal = 0;
        private float totalCal2 = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            // A zero count skips the query and leaves both totals at 0.
            if (cumulativeType == 0) {
                count = (int) runModelDao.count();
                if (count != 0) {
                    // Only records with a distance above zero count toward either total.
                    List<RunModel> list = runModelDao.queryBuilder().where(RunModelDao.Properties.Total_distence.gt(0)).list();
                    for (RunModel model : list) {
                        totalDistance += model.getTotal_distence();
                        totalCal += model.getCal();
                    }

                }
            } else if (cumulativeType == 1) {
                count = (int) walkModelDao.count();
                if (count != 0) {
                    List<WalkModel> list = walkModelDao.queryBuilder().where(WalkModelDao.Properties.Total_distence.gt(0)).list();
                    for (WalkModel model : list) {
                        totalDistance += model.getTotal_distence();
                        totalCal += model.getCal();
                    }

                }
            } else {
                count = (int) cyclingModelDao.count();
                if (count != 0) {
                    List<CyclingModel> list = cyclingModelDao.queryBuilder().where(CyclingModelDao.Properties.Total_distence.gt(0)).list();
                    for (CyclingModel model : list) {
                        totalDistance += model.getTotal_distence();
                        totalCal += model.getCal();
                    }

                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // The task may finish after the fragment has been detached, and the resource lookups
            // below need an attached fragment.
            if (!isAdded()) {
                return;
            }
            boolean isMetric = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);
            // Treated as metres: 5000 shows as 5.00 km, or 5000 / 1609 ≈ 3.11 miles.
            float tempDis = totalDistance / (isMetric ? 1000.0f : 1609f);
            // This uses the device's default locale, so a locale with a decimal comma prints
            // "3,11", and the replace turns that into "3.11".
            textDistance.setText(String.format("%.2f", tempDis).replace(",", "."));
            if (df == null) {
                df = new DecimalFormat("#.00");
            }
            // For example, 152345.6 becomes 152.3456 and then "152.35". Without the replace,
            // Float.parseFloat would throw NumberFormatException on a comma such as "152,35".
            totalCal2 = totalCal / 1000;
            totalCal = Float.parseFloat(String.format("%.2f", totalCal2).replace(",", "."));
            // Formatting with the default locale can put a comma into the kcal string again, so
            // the replace is repeated on the finished text.
            textConsumption.setText(String.format(getString(R.string.consumption_kcal), totalCal).replace(",", "."));
        }
    }
}
