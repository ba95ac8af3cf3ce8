/*
 * Shows a map that the user cannot move, centred on a single location fix, with a GPS-strength
 * icon and the lifetime totals for one sport type, and routes taps to the start, settings and
 * history screens. onViewCreated sets up the MapView and configures AMap with this fragment as its
 * location source, and AMap then calls activate. activate builds a one-shot, high-accuracy
 * location client whose result arrives in onLocationChanged, which moves the location dot through
 * mListener and swaps the GPS icon. Each onStart runs ReadDataTask, which sums stored runs off the
 * main thread and writes the formatted distance and energy back on it. The host must be a
 * MainActivity, and the sport type given to the constructor picks both the history screen and the
 * type passed to RunStartActivity.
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Objects;

public class RunFragmentChildGoogleMap extends BaseFragment implements AMap.OnMapLoadedListener,
        AMap.OnMapScreenShotListener, LocationSource, AMapLocationListener, View.OnClickListener {
    View view = null;
    private String cumulativeText;//跑步，步行，骑行
    private ImageView ivGps, iv_go, iv_setting;
    private DecimalFormat df;
    private RunModelDao runModelDao;
    private TextViewFont textDistance;
    private TextView textConsumption, cumulativeCunning;
    private RelativeLayout rlCumulativeRunning;
    /**
     * Sport type set by the constructor: 0 opens run history, 1 opens walk history and any other
     * value opens cycling history. It is also sent as the sport_type extra, and ReadDataTask loads
     * the totals of the same sport.
     */
    private int cumulativeType;
    private WalkModelDao walkModelDao;
    private CyclingModelDao cyclingModelDao;
    private MapView mapView;
    private AMap aMap;
    private UiSettings mUiSettings;
    // 定位需要的声明
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private int satellites;
    private MainActivity mainActivity;

    /**
     * Without arguments this constructor leaves the type at 0 and the label text null, so the
     * fragment then acts as the running view and keeps the label from the layout. A page that the
     * system re-creates through it gets its values back from the arguments.
     */
    public RunFragmentChildGoogleMap() {

    }

    /**
     * The values are kept in the arguments too, so a fragment that the system re-creates through
     * the no-argument constructor gets them back in onAttach.
     */
    public RunFragmentChildGoogleMap(String text, int type) {
        this.cumulativeText = text;
        this.cumulativeType = type;
        Bundle arguments = new Bundle();
        arguments.putString("cumulativeText", text);
        arguments.putInt("cumulativeType", type);
        setArguments(arguments);
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A page that the system re-creates through the no-argument constructor takes its text
        // and type back from the arguments.
        if (getArguments() != null) {
            cumulativeText = getArguments().getString("cumulativeText");
            cumulativeType = getArguments().getInt("cumulativeType");
        }
        // This cast means the fragment may only be attached to a MainActivity; any other host
        // throws ClassCastException. The activity reference is used for the circular reveal in
        // onClick.
        mainActivity = (MainActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached and reused when the view is created again. A cached view is
        // first removed from its old parent, because a view that still has a parent cannot be
        // added to another container.
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        } else {
            view = inflater.inflate(R.layout.fragment_run_child, container, false);
        }

        return view;
    }

    /**
     * Looks up the DAOs and widgets and attaches the click handlers. It runs from onViewCreated,
     * after initMap, so the DAOs are ready before onStart runs ReadDataTask.
     */
    private void init(View view) {
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        runModelDao = daoSession.getRunModelDao();
        walkModelDao = daoSession.getWalkModelDao();
        cyclingModelDao = daoSession.getCyclingModelDao();

        rlCumulativeRunning = (RelativeLayout) view.findViewById(R.id.rl_cumulative_running);
        textDistance = (TextViewFont) view.findViewById(R.id.tv_run_distance);
        textConsumption = (TextView) view.findViewById(R.id.tv_consumption);
        cumulativeCunning = (TextView) view.findViewById(R.id.cumulative_running);
        ivGps = (ImageView) view.findViewById(R.id.iv_gps);
        iv_go = (ImageView) view.findViewById(R.id.iv_go);
        iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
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
        mapView = (MapView) view.findViewById(R.id.mapView);
        // MapView must receive onCreate with the saved state before initMap calls getMap. The
        // lifecycle overrides below forward the remaining calls.
        mapView.onCreate(savedInstanceState);
        initMap();
        init(view);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * 初始化AMap对象
     */
    private void initMap() {

        // The null check keeps the first AMap and its UiSettings when the cached view brings back
        // the same MapView. The listener, style and language settings below are applied again
        // every time.
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // 设置定位监听
        aMap.setLocationSource(this);

        // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setMyLocationEnabled(true);
        // 禁止所有手势处理地图
        mUiSettings.setAllGesturesEnabled(false);
        // 是否显示比例尺控件
        mUiSettings.setScaleControlsEnabled(true);
        //是否显示缩放控件
        mUiSettings.setZoomControlsEnabled(false);
        // With all gestures disabled above, the user cannot pan or pinch, so this zoom level stays
        // as set.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point_location));// 设置小蓝点的图标
        myLocationStyle.strokeWidth(0);// 设置圆形的边框粗细
        myLocationStyle.myLocationType(1);
        myLocationStyle.radiusFillColor(Color.parseColor("#50f07c01"));// 设置圆形的填充颜色
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMyLocationEnabled(true);
        myLocationStyle.showMyLocation(true);
        // Map labels follow the system language: Chinese gets zh_cn, and every other language
        // falls back to English.
        if ("zh".equals(SettingUtils.systemLanguage(getContext().getApplicationContext()))) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
    }

    /**
     * Each lifecycle callback is passed on to the MapView, which needs these calls to resume,
     * pause, save and release its map.
     */
    @Override
    public void onResume() {
        super.onResume();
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
        mapView.onDestroy();
        deactivate();
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {

    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int status) {

    }

    @Override
    public void onMapLoaded() {

    }

    /**
     * AMap calls this once the fragment is its location source and the location layer is enabled.
     * The dot listener is stored on every call, but the client is built only when there is none
     * (the first call, or the first after deactivate), so a later activation reuses the client
     * without asking for a new fix.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getContext());
            mLocationOption = new AMapLocationClientOption();
            mLocationOption.setGpsFirst(true);
            //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Together with GPS-first and high-accuracy mode, this makes the client deliver one
            // fix to onLocationChanged per start.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
            // Lets location keep running in the background while the notification from
            // createForegroundNotification is shown under the given notification id.
            mlocationClient.enableBackgroundLocation(2002, createForegroundNotification());

        }
    }

    /**
     * Builds the notification shown while background location runs. On Android 8.0 and later a
     * channel with the same id has to be registered before the notification is posted, so it is
     * created first. On older versions NotificationCompat ignores the channel id.
     */
    private Notification createForegroundNotification() {
        String channelId = "notification_channel_id_02";
        String channelName = "Fore ground Service Notification";
        // requireNonNull fails at once with NullPointerException if the fragment is no longer
        // attached to an activity. The null check below covers a missing system service.
        NotificationManager notificationManager = (NotificationManager) Objects.requireNonNull(getActivity()).getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8.0 及以上
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Channel description");
            // 开启指示灯
            notificationChannel.enableLights(true);
            // 设置指示灯颜色
            notificationChannel.setLightColor(Color.RED);
            // 创建通知渠道
            if (null != notificationManager) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }

        //实例化通知栏构造器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), channelId);
        //设置Small icon
        builder.setSmallIcon(R.drawable.app_logo);
        //设置标题Title
        builder.setContentTitle("AdorHealth");
        //设置内容Text
        builder.setContentText("Location");
        //设置时间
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

    /**
     * Error code 0 means success. The fix is passed to mListener so the map draws the location
     * dot, and the GPS icon is chosen from the accuracy status: 1, 0 and -1 each have their own
     * icon, and any other value leaves the icon as it was. Any other error code is logged with its
     * text and a localized failure toast is shown.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation.getErrorCode() == 0) {
            satellites = aMapLocation.getSatellites();
            LogUtils.i("lq", "satellites:" + satellites);
            // 显示系统小蓝点
            mListener.onLocationChanged(aMapLocation);
            int gpsAccuracyStatus;
            gpsAccuracyStatus = aMapLocation.getGpsAccuracyStatus();
            if (gpsAccuracyStatus == 1) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_3);
            } else if (gpsAccuracyStatus == 0) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_2);
            } else if (gpsAccuracyStatus == -1) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_1);
            }
        } else {
            String errText = "定位失败:" + aMapLocation.getErrorCode() + "," + aMapLocation.getErrorInfo();
            LogUtils.i("lq", "errText:" + errText);
            ToastUtils.showSingleToast(getContext(), getString(R.string.location_failed));
        }
    }

    /**
     * Tells the buttons apart by view id. The start button first plays a full-screen circular
     * reveal from iv_go in the theme colour, and RunStartActivity is launched only when that
     * animation ends.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_go) {
            CircularAnimUtils.fullActivity(mainActivity, iv_go).colorOrImageRes(R.color.theme_color).go(new CircularAnimUtils.OnAnimationEndListener() {
                @Override
                public void onAnimationEnd() {
                    Intent intent = new Intent(getContext(), RunStartActivity.class);
                    intent.putExtra("sport_type", cumulativeType);
                    startActivity(intent);
                }
            });
        } else if (id == R.id.iv_setting) {
            startAct(SportSettingActivity.class);
        } else if (id == R.id.rl_cumulative_running) {
            // Type 0 opens the run list and 1 the walk list; every other value, including
            // unexpected ones, falls through to cycling.
            if (cumulativeType == 0) {
                startAct(RunHistoryRecordActivity.class);
            } else if (cumulativeType == 1) {
                startAct(WalkHistoryRecordActivity.class);
            } else {
                startAct(CyclingHistoryRecordActivity.class);
            }

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // A new task starts on every onStart, so the totals are recomputed when the user comes
        // back from another screen, for example after records were added or deleted.
        new ReadDataTask().execute();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Sums the stored totals of the page's sport (0 run, 1 walk, any other cycling) on a background
     * thread and formats them on the main thread in onPostExecute. Each execution uses a new
     * instance that starts from zero, so repeated runs never add up.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {
        private int count;
        private float totalDistance = 0;
        private float totalCal = 0;
        private float totalCal2 = 0;

        @Override
        protected Void doInBackground(Void... voids) {
            if (cumulativeType == 0) {
                // count() lets the task skip the filtered query when the table is empty.
                count = (int) runModelDao.count();
                if (count != 0) {
                    // Only records with a positive distance are summed, so records with zero
                    // distance add neither distance nor calories.
                    List<RunModel> runModels = runModelDao.queryBuilder().where(RunModelDao.Properties.Total_distence.gt(0)).list();
                    for (RunModel runModel : runModels) {
                        totalDistance += runModel.getTotal_distence();
                        totalCal += runModel.getCal();
                    }
                }
            } else if (cumulativeType == 1) {
                count = (int) walkModelDao.count();
                if (count != 0) {
                    List<WalkModel> walkModels = walkModelDao.queryBuilder().where(WalkModelDao.Properties.Total_distence.gt(0)).list();
                    for (WalkModel walkModel : walkModels) {
                        totalDistance += walkModel.getTotal_distence();
                        totalCal += walkModel.getCal();
                    }
                }
            } else {
                count = (int) cyclingModelDao.count();
                if (count != 0) {
                    List<CyclingModel> cyclingModels = cyclingModelDao.queryBuilder().where(CyclingModelDao.Properties.Total_distence.gt(0)).list();
                    for (CyclingModel cyclingModel : cyclingModels) {
                        totalDistance += cyclingModel.getTotal_distence();
                        totalCal += cyclingModel.getCal();
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            if (!isAdded()) {
                return;
            }
            boolean lengthUnit = SPUtils.getBoolean(AppApplication.getInstance(), SPUtils.LENGTH_UNIT, true);
            // The summed distance is divided by 1000 when the length-unit flag is true (its
            // default) and by 1609 otherwise; for example, 5000 gives 5.00 or 3.11. String.format
            // uses the default locale, which may write a decimal comma, so commas are turned into
            // dots.
            String dis = String.format("%.2f", totalDistance / (lengthUnit ? 1000f : 1609f)).replace(",", ".");
            textDistance.setText(dis);
            if (df == null) {
                df = new DecimalFormat("#.00");
            }
            // Calories are divided by 1000 and rounded to two decimals through a string round
            // trip; for example, 123456 becomes 123.456, which becomes "123.46" and then 123.46.
            // parseFloat can read it back only because any comma was replaced by a dot.
            totalCal2 = totalCal / 1000f;
            String cal = String.format("%.2f", totalCal2).replace(",", ".");
            totalCal = Float.parseFloat(cal);
            // The rounded value is put into the consumption_kcal string resource, and commas are
            // replaced once more for locales that use them.
            textConsumption.setText(String.format(getString(R.string.consumption_kcal), totalCal).replace(",", "."));
        }
    }

}
