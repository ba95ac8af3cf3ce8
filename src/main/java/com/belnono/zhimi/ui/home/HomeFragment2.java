/*
 * Runs the home screen of the band app. A background ReadDataTask reads today's step, sleep,
 * heart-rate, blood-pressure, oxygen, water, weight, sedentary and sport records from the DAO
 * tables and fills the bound cards. A pull-to-refresh first asks the connected band for its list
 * of days with data. It then requests one day at a time as EventBus events report each day
 * finished, and REFRESH_COMPLETED reloads the cards once the band has been quiet for 3 s. Weather
 * starts from a location fix, through AMap when AppApplication.google is 1 or through Google's
 * fused location otherwise, followed by an HTTP weather query whose days are saved to the weather
 * table; UPDATE_WEATHER then packs today's row into bytes for the band. mHandler's numbered
 * messages tie these steps together on the main thread, and fields such as city, adCode, liveTemp
 * and weather_bytes are shared by the handler, the network callbacks and the location listeners.
 */
package com.belnono.zhimi.ui.home;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.constant.AppConstant;
import com.belnono.zhimi.db.AddedDeviceModelDao;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.db.SedentarinessModelDao;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.SportDataModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.db.WeatherModelDao;
import com.belnono.zhimi.db.WeightModelDao;
import com.belnono.zhimi.db.WomanHealthModelDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.manager.WeatherInfoManager;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.HomeOrderModel;
import com.belnono.zhimi.model.MindfulModel;
import com.belnono.zhimi.model.SedentarinessModel;
import com.belnono.zhimi.model.SleepModel;
import com.belnono.zhimi.model.SportDataModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.model.WeatherModel;
import com.belnono.zhimi.model.WeightModel;
import com.belnono.zhimi.model.WomanHealthModel;
import com.belnono.zhimi.network.OkHttpManager;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.alert.SedentaryAlertActivity;
import com.belnono.zhimi.ui.data.AddDrinkRecordActivity;
import com.belnono.zhimi.ui.data.AddWeightRecordActivity;
import com.belnono.zhimi.ui.data.BoDataActivity;
import com.belnono.zhimi.ui.data.BpDataActivity;
import com.belnono.zhimi.ui.data.CalActivity;
import com.belnono.zhimi.ui.data.DistanceActivity;
import com.belnono.zhimi.ui.data.DrinkDataActivity;
import com.belnono.zhimi.ui.data.HrDataActivity;
import com.belnono.zhimi.ui.data.SleepActivity;
import com.belnono.zhimi.ui.data.SportDataActivity;
import com.belnono.zhimi.ui.data.StepActivity;
import com.belnono.zhimi.ui.data.WeightDataActivity;
import com.belnono.zhimi.util.DataUtils;
import com.belnono.zhimi.util.InternetUtil;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtil;
import com.belnono.zhimi.widget.view.LineChartView;
import com.belnono.zhimi.widget.view.StepProgressView;
import com.belnono.zhimi.widget.view.TextViewFont;
import com.belnono.zhimi.yahoo.YahooWeatherManager;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.common.util.concurrent.ThreadFactoryBuilder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class HomeFragment2 extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener, View.OnClickListener {

    @BindView(R.id.tv_cal_value)
    TextViewFont tv_cal_value;
    @BindView(R.id.tv_distance_value)
    TextViewFont tv_distance_value;
    @BindView(R.id.tv_distance_unit)
    TextView tv_distance_unit;
    @BindView(R.id.tv_kcal)
    TextView tv_kcal;
    @BindView(R.id.tv_target_value)
    TextViewFont tv_target_value;
    @BindView(R.id.tv_data)
    TextView tv_data;
    @BindView(R.id.tv_week_day)
    TextView tv_week_day;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_sleep_minute)
    TextViewFont tv_sleep_minute;
    @BindView(R.id.tv_sleep_hour)
    TextViewFont tv_sleep_hour;
    @BindView(R.id.tv_time_hr)
    TextView tv_time_hr;
    @BindView(R.id.tv_hr_value)
    TextViewFont tv_hr_value;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_value)
    TextViewFont tv_value;
    @BindView(R.id.tv_time_sedentary)
    TextView tv_time_sedentary;
    @BindView(R.id.tv_value_sedentary)
    TextViewFont tv_value_sedentary;
    @BindView(R.id.tv_value_drink)
    TextViewFont tv_value_drink;
    @BindView(R.id.tv_sport_type)
    TextView tv_sport_type;
    @BindView(R.id.tv_sport_duration)
    TextView tv_sport_duration;
    @BindView(R.id.tv_sport_cal)
    TextView tv_sport_cal;
    @BindView(R.id.iv_sport_type)
    ImageView iv_sport_type;
    @BindView(R.id.lineChartView)
    LineChartView lineChartView;
    @BindView(R.id.ll_distance)
    LinearLayout ll_distance;
    @BindView(R.id.ll_target)
    LinearLayout ll_target;
    @BindView(R.id.ll_cal)
    LinearLayout ll_cal;
    @BindView(R.id.stepProgressView)
    StepProgressView stepProgressView;
    @BindView(R.id.pb_sleep)
    ProgressBar pb_sleep;
    @BindView(R.id.tv_bp_value)
    TextViewFont tv_bp_value;
    @BindView(R.id.tv_time_bp)
    TextView tv_time_bp;
    @BindView(R.id.lineChartView_bp)
    LineChartView lineChartView_bp;
    @BindView(R.id.tv_bo_value)
    TextViewFont tv_bo_value;
    @BindView(R.id.tv_time_bo)
    TextView tv_time_bo;
    @BindView(R.id.lineChartView_bo)
    LineChartView lineChartView_bo;
    @BindView(R.id.tv_prefix)
    TextView tv_prefix;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.rl_sleep)
    RelativeLayout rl_sleep;
    @BindView(R.id.rl_hr)
    RelativeLayout rl_hr;
    @BindView(R.id.rl_bp)
    RelativeLayout rl_bp;
    @BindView(R.id.rl_bo)
    RelativeLayout rl_bo;
    @BindView(R.id.rl_drink)
    RelativeLayout rl_drink;
    @BindView(R.id.iv_add_drink)
    ImageView iv_add_drink;
    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.rl_sedentary)
    RelativeLayout rl_sedentary;
    @BindView(R.id.rl_sport)
    RelativeLayout rl_sport;

    /**
     * These are the what codes handled by mHandler; the literal 10 used elsewhere closes the
     * refresh spinner. REPOSITION2 also doubles as the day count handed to ReadDataTask, so each
     * reload reads 7 days of history.
     */
    private final static int SYNC_BAND_DATA = 3;
    private final static int REPOSITION2 = 7;
    private final static int REFRESH_COMPLETED = 1;
    private final static int GET_FORECASTS_WEATHER = 4;
    private final static int UPDATE_WEATHER = 5;

    /**
     * Milliseconds between the last sync step and REFRESH_COMPLETED. Each SYNC_DATA or
     * TIME_SYNC_COMPLETED event during a refresh pushes the reload back by this amount again.
     */
    private static final int DELAY_REFRESH_TIME = 3000;
    /**
     * Message code 0 is a separate value from the BaseEvent type of the same name; the SYNC_INIT
     * event posts this message 4 s after it arrives.
     */
    private final static int SYNC_INIT = 0;

    private Context context;
    private AppApplication application;
    private SedentarinessModelDao sedentarinessModelDao;
    /**
     * The daily step goal, read once in init with a default of 8000. It must stay above zero,
     * since sheStepData divides by it to get the progress percentage.
     */
    private int targetStep;
    /**
     * true selects kilometres and kcal; false switches the distance divisor from 1000 to 1609
     * metres and the calorie label to cal.
     */
    private boolean isMetricSystem;
    private int waterTarget;
    /**
     * Set when the user pulls to refresh and cleared by message 10. TIME_SYNC_COMPLETED and
     * SYNC_DATA events only start the sync or push the reload back while it is set.
     */
    private boolean isRefreshing;
    /**
     * Becomes true on the first non-null fused location. Until then, each REPOSITION2 message may
     * request location again.
     */
    private boolean googleLocation;

    /**
     * Day offset last passed to sheStepData, which is 0 in every call made here. It is sent as the
     * position extra to the step, distance, calorie and oxygen screens.
     */
    private int day;
    private WaterModelDao waterModelDao;
    private WeightModelDao weightModelDao;
    private float weightTarget;
    private float startWeight;
    private float currentWeight;
    /**
     * true is kilograms and false is pounds. Stored weights are divided by 0.45359236 when shown
     * in pounds.
     */
    private boolean weightUnit;
    private long START_TIME = 0;
    private SportDataModelDao sportDataModelDao;
    /**
     * Hold the last fix's coordinates. The fused callback puts latitude in googleJingdu and
     * longitude in googleWeidu, while the AMap listener does the reverse. Each caller orders its
     * arguments to match, so getWeatherAPI's query string receives latitude first in both paths.
     */
    private double googleJingdu;
    private double googleWeidu;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mLocationClient;

    private int OPEN_BT = 0;
    private CommandManager mManager;
    private WeatherModelDao weatherModelDao;
    /**
     * Set by CLEAR_PHONE_DATA just before autoRefresh, so the resulting onRefresh closes the
     * spinner at once without syncing; onRefresh then clears it.
     */
    private boolean isClearPhoneData;
    private String deviceName;
    private Geocoder geocoder;
    /**
     * 刷新完成到状态栏消失的时间
     */
    private long refresh_completed_delay = DELAY_REFRESH_TIME;
    /**
     * Bit mask of cards to show, where bit n is card typeId n in showHomeCards. 0x7f sets bits 0
     * to 6, so all seven cards show until a stored or event value replaces it.
     */
    private int homeShowType = 0x7f;
    private AddedDeviceModelDao addedDeviceModelDao;
    private StepAndSleepModelDao stepAndSleepModelDao;
    private SleepModelDao sleepModelDao;
    private DBModelDao dbModelDao;
    private WomanHealthModelDao womanHealthModelDao;
    private MindfulModelDao mindfulModelDao;
    private DaoSession daoSession;

    /**
     * The same list object as AppApplication's dataDistributes, holding the day offsets the band
     * reports data for. sendSyncDataCommand removes entries from its head, which empties the
     * application's list too.
     */
    private List<Integer> dataDistributes;
    /**
     * Set to 0.45359236 when the unit is pounds and to 1 for kilograms, right before the division
     * that converts a kilogram difference.
     */
    private float scaleWeight = 1.0f;
    /**
     * Reset and recomputed by each ReadDataTask from the weight rows of the days it reads:
     * yesterday's weight and the mean over the days found.
     */
    private float yesterday_weight = 0.0f;
    private float dialy_weight = 0.0f;

    /**
     * The weather row being filled by the network callbacks. After each insert a new WeatherModel
     * replaces it, so the next day does not overwrite an object that was already saved.
     */
    private WeatherModel weatherModel;
    private List<Integer> updateTimeArray = new ArrayList<>();
    private static final long TimeInMillisPerDay = 24 * 60 * 60 * 1000;

    ThreadFactory namedThreadFactory = new ThreadFactoryBuilder().setNameFormat("demo-pool-%d").build();
    /**
     * Runs the weather request tasks, each of which only builds the request and enqueues it on
     * OkHttp. There is one core thread; up to three threads start only after 1024 tasks are
     * waiting, and AbortPolicy then throws RejectedExecutionException.
     */
    ExecutorService singleThreadPool = new ThreadPoolExecutor(1, 3, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(1024), namedThreadFactory, new ThreadPoolExecutor.AbortPolicy());


    private LocationRequest mLocationRequest;
    /**
     * Created with the no-argument constructor, this handler binds to the looper of the thread
     * that builds the fragment. Its view updates rely on that being the main thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // autoRefresh shows the spinner and runs the pull-to-refresh path, which includes
                // the band sync. initWeather then fetches weather only if today has no row, and
                // UPDATE_WEATHER sends whatever weather is already stored to the band.
                case SYNC_INIT:
                    if (refreshLayout != null) {
                        refreshLayout.autoRefresh();
                    }
                    initWeather();

                    mHandler.sendEmptyMessage(UPDATE_WEATHER);
                    break;
                case REFRESH_COMPLETED://刷新完成
                    // Reloads the cards for the last REPOSITION2 (7) days on the shared AsyncTask
                    // pool. The task's onPostExecute then closes the spinner through message 10.
                    new ReadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, REPOSITION2);
                    break;

                case SYNC_BAND_DATA://手动刷新同步手环数据
                    // With no day list yet, the band is first asked for one. Its reply arrives as
                    // the DATA_DISTRIBUTES event, which starts the per-day requests.
                    if (dataDistributes == null || dataDistributes.isEmpty()) {
                        mManager.sendFindDataDistribute();//0x10   同步分布数据
                    } else {
                        sendSyncDataCommand();//发送同步数据命令  0x13
                    }
                    break;
                case 10:
                    if (isRefreshing) {
                        // ReadDataTask posts this message 1 s after filling the cards;
                        // finishRefresh(0) closes the spinner with no further delay.
                        refreshLayout.finishRefresh(0);
                        isRefreshing = false;
                    }
                    break;
                case GET_FORECASTS_WEATHER://获取天气
                    // Asks the AMap weather service for the forecast of the current adCode. This
                    // is reached after a live-weather reply and as the 10 s retry after any failed
                    // query.
                    getWeatherInfo("all", adCode);
                    break;
                case REPOSITION2:
                    Log.d("123456", "handleMessage: 天气: " + city);
                    // Posted 5 s after each fused request. While no fix has arrived, it requests
                    // again up to 10 times, counted by locationNumber, but only when google is 2
                    // and Play services is available. After that it falls back to the city saved
                    // in WEATHER_CITY.
                    if (!googleLocation) {
                        if (locationNumber < 10) {
                            if (AppApplication.google == 2 && onCheckGooglePlayServices()) {
                                createLocationRequest();
                            }
                            locationNumber++;
                        } else {
                            city = SPUtils.getString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_CITY, "");
                        }
                    }
                    break;
                case UPDATE_WEATHER:
                    // Runs on a new thread because it queries the weather table. It loads today's
                    // row into the live fields and weather_bytes, then sends them to the band if
                    // it is connected. getActivity is required to be non-null, so a fragment
                    // detached by then throws here.
                    Runnable runnable = new Runnable() {//runnable  多线程
                        @Override
                        public void run() {
                            Date dates = new Date();
                            SimpleDateFormat sdft= new SimpleDateFormat("yyyy-MM-dd");
                            Log.i("md", "时间sim为： "+sdft.format(dates));

                            WeatherModel unique = weatherModelDao.queryBuilder().orderAsc(WeatherModelDao.Properties.WeatherDate).where(WeatherModelDao.Properties.WeatherDate.eq(TimeUtils.getTimeYMD2(0))).unique();
                            List<WeatherModel> list = weatherModelDao.queryBuilder().orderAsc(WeatherModelDao.Properties.WeatherDate).list();
                            if (unique != null) {
                                // Only the first five of the 20 bytes are filled: month, day,
                                // weather code, low and high temperature. A temperature of 0 or
                                // below is sent as its magnitude with bit 7 set, so -5 becomes 133
                                // and 0 becomes 128.
                                byte[] iss = new byte[20];
                                liveTemp = Integer.parseInt(unique.getWeatherTemp());
                                liveHumidity = Integer.parseInt(unique.getWeatherHumidity());
                                liveWeatherCode = Integer.parseInt(unique.getWeatherState());
                                int lowTemp = Integer.parseInt(unique.getWeatherLowTemp());
                                int highTemp = Integer.parseInt(unique.getWeatherHighTemp());
                                // The stored date is a dash-separated year-month-day string; parts
                                // [1] and [2] are parsed as month and day.
                                iss[0] = (byte) Integer.parseInt(unique.getWeatherDate().split("-")[1]);
                                iss[1] = (byte) Integer.parseInt(unique.getWeatherDate().split("-")[2]);
                                iss[2] = (byte) Integer.parseInt(unique.getWeatherState());
                                iss[3] = (byte) (lowTemp <= 0 ? getBit(Math.abs(lowTemp), 7) : lowTemp);
                                iss[4] = (byte) (highTemp <= 0 ? getBit(Math.abs(highTemp), 7) : highTemp);
                                city = unique.getCitySend();
                                weather_bytes = iss;

                            }
                            // When no city is known, the saved WEATHER_CITY is tried, and the
                            // weather goes out only if that is non-empty and the band is
                            // connected. If today has no row, weather_bytes keeps its earlier
                            // value, which is null before any row has been read.
                            if (city == null || city.length() == 0) {
                                city = SPUtils.getString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_CITY, "");
                                if (city != null && city.length() > 0 && application.isConnected) {
                                    city = SPUtils.getString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_CITY, "");
                                    Log.d("城市名 1", "run: " + city);
                                    mManager.sendLiveWeatherCommand(liveTemp, liveWeatherCode, WeatherInfoManager.getAirQuality(liveHumidity), liveHumidity, weather_bytes);
                                }
                            } else {
                                if (application.isConnected) {
                                    mManager.sendLiveWeatherCommand(liveTemp, liveWeatherCode, WeatherInfoManager.getAirQuality(liveHumidity), liveHumidity, weather_bytes);
                                }
                            }
                        }
                    };
                    new Thread(runnable).start();
                    break;
            }
        }
    };

    /**
     * A plain main-thread handler used only for the 1 s delayed reconnect in getConnectedBtDevice.
     * onDestroyView empties only mHandler, so this handler's posts are not removed there.
     */
    private Handler handler = new Handler();
    /**
     * Latest live weather values, written on OkHttp callback threads and read on the
     * UPDATE_WEATHER thread. The weather callbacks store a negative temperature as 128 minus the
     * value, so -5 is kept as 133.
     */
    private int liveHumidity;
    private int liveWeatherCode;
    private int liveTemp;
    private String city = "";
    private byte[] weather_bytes;
    /**
     * AMap's district code, used as the city parameter of the AMap weather query. It is saved
     * under WEATHER_ADCODE so that a failed fix can still query weather with the last known code.
     */
    private String adCode = "";
    private String country;
    private FusedLocationProviderClient mFusedLocationProviderClient;
    /**
     * Counts REPOSITION2 retries of the fused request; initWeather resets it to 0 before a fresh
     * request.
     */
    private int locationNumber;

    /**
     * Starts a location fix only when the weather table has no row for TimeUtils.getTimeYMD2(0),
     * so once a day is stored no new fetch begins from here. google 1 uses the AMap client in
     * queryWeather; any other value uses fused location, which needs Google Play services and
     * otherwise shows its error dialog. Without network only a toast is shown and no retry is
     * scheduled.
     */
    private void initWeather() {
        List<WeatherModel> list = weatherModelDao.queryBuilder().orderAsc(WeatherModelDao.Properties.WeatherDate).where(WeatherModelDao.Properties.WeatherDate.eq(TimeUtils.getTimeYMD2(0))).list();
        if (list == null || list.size() <= 0) {
            if (AppApplication.google == 1) {
                if (InternetUtil.netWorkCheck(context)) {
                    queryWeather();
                } else {
                    Toast.makeText(getActivity(), getString(R.string.network_no_available), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (onCheckGooglePlayServices()) {
                    if (InternetUtil.netWorkCheck(context)) {
                        locationNumber = 0;
                        this.createLocationRequest();
                    } else {
                        Toast.makeText(getActivity(), getString(R.string.network_no_available), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout root gets no layout parameters from a container; the
        // fragment manager attaches the returned view itself.
        View inflate = inflater.inflate(R.layout.fragment_home2, null);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, which writes to tv_unit and other bound views. EventBus
        // throws if the same subscriber registers twice, so this relies on onDestroyView
        // unregistering before the view is created again.
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        init();
        initListener();//监听
        // The delayed start runs only on Android 6.0 or later and when MainActivity.language is 1.
        // In other cases the first automatic refresh waits for a SYNC_INIT event.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MainActivity.language == 1) {
            mHandler.sendEmptyMessageDelayed(SYNC_INIT, 1000);//初始化数据
        }
    }

    /**
     * init the view's data
     */
    private void init() {
        // Reads settings with their defaults (8000 steps, 2400 water, metric length, kilograms)
        // and gets all DAOs before the device check. The order matters: getConnectedBtDevice may
        // schedule saveDevice, which needs addedDeviceModelDao, and initWeather needs
        // weatherModelDao.
        weatherModel = new WeatherModel();

        context = getContext();
        targetStep = SPUtils.getInt(context, SPUtils.TARGET_STEP, 8000);//获取目标步数
        isMetricSystem = SPUtils.getBoolean(context, SPUtils.LENGTH_UNIT, true);//长度单位
        waterTarget = SPUtils.getInt(context, SPUtils.WATER_TARGET, 2400);//饮水目标
        //体重相关
        weightTarget = SPUtils.getFloat(context, SPUtils.WEIGHT_TARGET, 0);//目标
        startWeight = SPUtils.getFloat(context, SPUtils.WEIGHT_START_VALUE, 0);//初始体重
        currentWeight = SPUtils.getFloat(context, SPUtils.WEIGHT_CURRENT, 0);//当前总体重
        //当前单位  boolean  对应   true kg  false  lb
        weightUnit = SPUtils.getBoolean(context, SPUtils.WEIGHT_UNIT, true);
        if (!weightUnit) {
            tv_unit.setText(context.getString(R.string.pound));
        } else {
            tv_unit.setText(context.getString(R.string.kg));
        }
        START_TIME = System.currentTimeMillis();

        // A stored card mask replaces the all-cards default of 0x7f.
        homeShowType = SPUtils.getInt(context, SPUtils.HOME_SHOW_TYPE, homeShowType);

        mManager = CommandManager.getInstance(context);
        application = AppApplication.getInstance();
        daoSession = AppApplication.getInstance().getDaoSession();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();
        sleepModelDao = daoSession.getSleepModelDao();
        dbModelDao = daoSession.getDBModelDao();
        sportDataModelDao = daoSession.getSportDataModelDao();
        waterModelDao = daoSession.getWaterModelDao();
        weightModelDao = daoSession.getWeightModelDao();
        sedentarinessModelDao = daoSession.getSedentarinessModelDao();//久坐
        womanHealthModelDao = daoSession.getWomanHealthModelDao();//女性
        mindfulModelDao = daoSession.getMindfulModelDao();//正念
        addedDeviceModelDao = daoSession.getAddedDeviceModelDao();
        weatherModelDao = daoSession.getWeatherModelDao();
        // This is a reference, not a copy, so removals made by sendSyncDataCommand shrink the
        // application's list as well.
        dataDistributes = AppApplication.getInstance().dataDistributes;//distribute  分布

        // If no bonded device reports a live connection, the service reconnects to the MAC address
        // saved in SPUtils. If one does, getConnectedBtDevice has already scheduled its own
        // reconnect.
        if (!getConnectedBtDevice()) {
            BleService bleService = application.getBleService();
            if (bleService != null) {
                bleService.connect(SPUtils.getString(context, SPUtils.MAC_ADDRESS), true);
            }
        }
        getTimeDate();//为了获取时间
        initView();
        // Passing null applies only homeShowType's visibility and keeps the layout's card order.
        showHomeCards(null);
        initWeather();
    }

    /**
     * Shows the cards of EditHomeActivity's list whose typeId bit is set in homeShowType and hides
     * the others; the sport card (typeId 6) is only hidden here, its showing is left to the device
     * check in SYNC_INIT. A given showlist puts the shown cards in its order, from the place of the
     * first of them.
     */
    private void showHomeCards(List<HomeOrderModel> showlist) {
        // The array index is the card's typeId, so a HomeOrderModel typeId outside 0 to 6 throws
        // ArrayIndexOutOfBoundsException in the reorder below.
        View[] cards = {rl_sleep, rl_hr, rl_bp, rl_bo, rl_drink, rl_weight, rl_sport};
        for (int typeId = 0; typeId < cards.length; typeId++) {
            boolean shown = (homeShowType & (1 << typeId)) != 0;
            // Only a shown sport card is left alone; every hidden card, the sport card included,
            // is set to GONE. For example, a mask of 0x3f clears bit 6 and hides the sport card,
            // while 0x7f keeps the visibility that SYNC_INIT chose for it.
            if (!shown || typeId != 6) {
                cards[typeId].setVisibility(shown ? View.VISIBLE : View.GONE);
            }
        }
        if (showlist == null || showlist.isEmpty()) {
            return;
        }
        ViewGroup parent = (ViewGroup) rl_sleep.getParent();
        int index = parent.getChildCount();
        for (HomeOrderModel model : showlist) {
            // index becomes the lowest position held by any listed card, and each card is then
            // removed and reinserted there in list order. Example: listed cards at positions 2, 4
            // and 5, given in the order 5, 2, 4, end up at 2, 3 and 4 in that order, and the
            // unlisted card that was at 3 moves to 5.
            index = Math.min(index, parent.indexOfChild(cards[model.getTypeId()]));
        }
        for (HomeOrderModel model : showlist) {
            View card = cards[model.getTypeId()];
            parent.removeView(card);
            parent.addView(card, index++);
        }
    }

    /**
     * Returns true at the first bonded device whose non-public isConnected method, called by
     * reflection, answers true. For that device it drops the service's current link. One second
     * later it reconnects and records the device if the first eight characters of its address
     * match an entry of AppConstant.Address. Reflection failures are logged and the next device is
     * tried; with no bonded or connected device the result is false.
     */
    private boolean getConnectedBtDevice() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bondedDevices = defaultAdapter.getBondedDevices();
        if (bondedDevices != null && bondedDevices.size() > 0) {
            List<BluetoothDevice> bluetoothDevices = new ArrayList<>(bondedDevices);
            for (BluetoothDevice bluetoothDevice : bluetoothDevices) {
                try {
                    Method method = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    method.setAccessible(true);
                    boolean isConnected = (boolean) method.invoke(bluetoothDevice, (Object[]) null);
                    if (isConnected) {
                        BleService bleService = AppApplication.getInstance().getBleService();
                        if (bleService != null) {
                            bleService.disconnect(false);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Every matching entry repeats the connect and the save.
                                    // saveDevice ignores an address that is already stored, so
                                    // only one row results.
                                    for (int i = 0; i < AppConstant.Address.length; i++) {
                                        if (bluetoothDevice.getAddress().substring(0, 8).equals(AppConstant.Address[i])) {
                                            bleService.connect(bluetoothDevice.getAddress(), true);
                                            saveDevice(bluetoothDevice);
                                        }
                                    }
                                }
                            }, 1000);

                        }
                    }
                    Log.e("123", "isConnected：" + isConnected + " address: " + bluetoothDevice.getAddress() + "name: " + bluetoothDevice.getName());
                    if (isConnected) {
                        return true;
                    }

                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Inserts the device only when no AddedDeviceModel row has its MAC address, so repeated calls
     * keep a single row. The device type is the first eight characters of the address. Only a new
     * row posts UPDATE_ADDED_DEVICE, followed by UPDATE_DEVICE_NAME carrying the saved model.
     */
    private void saveDevice(BluetoothDevice bluetoothDevice) {
        List<AddedDeviceModel> deviceModels = addedDeviceModelDao.queryBuilder().where(AddedDeviceModelDao.Properties.MacAddress.eq(bluetoothDevice.getAddress())).list();
        if (deviceModels == null || deviceModels.isEmpty()) {
            AddedDeviceModel addedDeviceModel = new AddedDeviceModel();
            addedDeviceModel.setDeviceName(bluetoothDevice.getName());
            addedDeviceModel.setMacAddress(bluetoothDevice.getAddress());
            addedDeviceModel.setDeviceType(bluetoothDevice.getAddress().substring(0, 8));
            addedDeviceModelDao.save(addedDeviceModel);
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_ADDED_DEVICE));

            BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_DEVICE_NAME);
            baseEvent.setmObject(addedDeviceModel);
            EventBus.getDefault().post(baseEvent);
        }
    }

    /**
     * Every view listed here routes to onClick, which dispatches on the view id. A view added here
     * needs a matching case there, or tapping it does nothing.
     */
    private void initListener() {
        stepProgressView.setOnClickListener(this);
        ll_target.setOnClickListener(this);
        ll_distance.setOnClickListener(this);
        ll_cal.setOnClickListener(this);
        rl_sleep.setOnClickListener(this);
        rl_hr.setOnClickListener(this);
        rl_bp.setOnClickListener(this);
        rl_bo.setOnClickListener(this);
        rl_drink.setOnClickListener(this);
        iv_add_drink.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_sedentary.setOnClickListener(this);
        rl_sport.setOnClickListener(this);
    }


    /**
     * Returns without requesting anything when neither fine nor coarse location permission is
     * granted; it does not ask for them. Otherwise it registers mLocationCallback for fused
     * updates and posts REPOSITION2 after 5 s, so that a missing fix can lead to another attempt.
     */
    private void createLocationRequest() {
// 1. 创建FusedLocationProviderClient；
        mFusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(AppApplication.getInstance());
        // 1.1 创建位置请求
        if (ActivityCompat.checkSelfPermission(Objects.requireNonNull(getActivity()), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        } else {
            mLocationRequest = LocationRequest.create();
            //1.2  获取最近位置信息
            mFusedLocationProviderClient.getLastLocation();

            //1.3  请求位置更新
            mFusedLocationProviderClient.requestLocationUpdates(mLocationRequest, mLocationCallback, null);
            // The interval is 40 h (40 × 3600 × 1000 = 144,000,000 ms), and the fastest interval
            // is 40 s longer than that.
            mLocationRequest.setInterval(40 * 3600 * 1000L);
            mLocationRequest.setFastestInterval(40 * 3600 * 1000L + 40 * 1000);
            mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            mHandler.sendEmptyMessageDelayed(REPOSITION2, 5000);
            Log.d("天气", "createLocationRequest: 1");

        }

    }
    /**
     * Fetches today's weather and a month of days for a coordinate from the weather service, then
     * replaces the whole weather table with them. The pool task only builds and enqueues the
     * request; OkHttp runs the callbacks on its own threads, so the fields written there are
     * shared with the main thread without locking. After a response, whether parsing succeeds or
     * throws, UPDATE_WEATHER is sent so the band gets whatever is stored.
     */
    private void getWeatherAPI(String lng, String lat) {
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url("https://v0.tianqiapi.com/?version=day&unit=m&language=en" +
                        "&query="+lng+","+lat+"&appid=YOUR_APP_ID&appsecret=YOUR_APP_SECRET").get().build();
                Log.d("onResponse", "run: https://v0.tianqiapi.com/?version=day&unit=m&language=en&query="+lng+","+lat);
                OkHttpManager.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("lq", "onFailure:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                       // The table is emptied before the body is read, so a reply that fails to
                       // parse leaves no weather rows until the next fetch.
                       if (weatherModelDao != null){
                           weatherModelDao.deleteAll();
                       }
                        String json = response.body().string();
                        Log.d("lq", "onResponse:" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            Log.d("测试天气数据1", "onResponse: "+jsonObject.getInt("errcode")+" --- "+jsonObject);
                            // errcode 0 marks success; any other value stores nothing, and only
                            // the UPDATE_WEATHER message below follows.
                            if (jsonObject.getInt("errcode")==0){
                                JSONObject day = jsonObject.getJSONObject("day");
                                // For Thailand, the word Mueang is removed from the city name and
                                // the rest is trimmed. Other countries' names are URL-decoded as
                                // UTF-8 before being saved as WEATHER_CITY.
                                if (jsonObject.getString("country").equals("Thailand")){
                                    String city=jsonObject.getString("city");
                                    if (city.contains("Mueang")){
                                        HomeFragment2.this.city=city.replace("Mueang","").toString().trim();
                                    }
                                    else {
                                        HomeFragment2.this.city=city;
                                    }
                                }
                                else {
                                    HomeFragment2.this.city=URLDecoder.decode(jsonObject.getString("city"),"utf-8");
                                }
                                SPUtils.putString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_CITY, HomeFragment2.this.city);
                                Log.d("测试天气数据2", "onResponse: "+jsonObject.getInt("errcode")+" - city - "+HomeFragment2.this.city+day);
                                String todayWeatherTemp = "";
                                if (day!= null){
                                    if (day.getString("temperature")!=null){
                                        liveTemp = Integer.parseInt(day.getString("temperature"));
                                        // A negative temperature is stored as 128 minus the value,
                                        // so -3 becomes 131.
                                        if (liveTemp < 0) {
                                            liveTemp = 128 - liveTemp;
                                        }
                                        weatherModel.setWeatherTemp(String.valueOf(liveTemp));
                                    }
                                    // The service's icon number is mapped through
                                    // YahooWeatherManager.getYahooWeatherCode; that code is what
                                    // the table stores and the band receives.
                                    liveWeatherCode = YahooWeatherManager.getYahooWeatherCode(Integer.parseInt(day.getString("icon")));
                                    weatherModel.setWeatherState(String.valueOf(liveWeatherCode));
                                    liveHumidity = Integer.parseInt(day.getString("humidity"));
                                    weatherModel.setWeatherHumidity(day.getString("humidity"));
                                    weatherModel.setWeatherHighTemp(day.getString("temperatureMaxSince7am"));
                                    todayWeatherTemp=day.getString("temperatureMaxSince7am");
                                    Log.d("天气", "onResponse: "+liveWeatherCode);
                                }
                                JSONArray month = jsonObject.getJSONArray("month");
                                Log.d("测试天气数据4", "onResponse: "+jsonObject.getInt("errcode")+" --- "+month);
                                if (month != null){
                                    String  currentDayTemp = "";//当天的 夜间温度
                                    // Entry 0 of month is today. Its night temperature becomes the
                                    // low, while the live day block above supplies temperature,
                                    // state and humidity, and temperatureMaxSince7am supplies the
                                    // high.
                                    JSONObject jsonObjectDay = month.getJSONObject(0);
                                    String datetime = jsonObjectDay.getString("date");
                                    currentDayTemp = jsonObjectDay.getJSONObject("night").getString("temperature");
                                    weatherModel.setWeatherHumidity(String.valueOf(liveHumidity));
                                    weatherModel.setWeatherTemp(String.valueOf(liveTemp));
                                    weatherModel.setWeatherState(String.valueOf(liveWeatherCode));
                                    weatherModel.setWeatherHighTemp(todayWeatherTemp);
                                    weatherModel.setWeatherLowTemp(currentDayTemp);
                                    weatherModel.setWeatherDate(datetime);
                                    weatherModel.setCitySend(HomeFragment2.this.city);
                                    weatherModelDao.insert(weatherModel);
                                    weatherModel = new WeatherModel();
                                    // Entries 1 to 14 are the next 14 days. Each stores the
                                    // integer mean of its day and night temperatures (20 and 11
                                    // give 15), and the live fields end up holding the last day's
                                    // values. month needs at least 15 entries; otherwise
                                    // getJSONObject throws and the remaining days are skipped.
                                    for (int i = 1;i < 15;i++){
                                        JSONObject dayJson = month.getJSONObject(i);
                                        if (dayJson==null){
                                            return;
                                        }
                                        datetime = dayJson.getString("date");
                                        liveHumidity = Integer.parseInt(month.getJSONObject(i).getJSONObject("day").getString("humidity"));
                                        liveWeatherCode = YahooWeatherManager.getYahooWeatherCode(Integer.parseInt(month.getJSONObject(i).getJSONObject("day").getString("icon")));
                                        String highTemp = month.getJSONObject(i).getJSONObject("day").getString("temperature");
                                        String lowTemp = month.getJSONObject(i).getJSONObject("night").getString("temperature");
                                        liveTemp = (Integer.parseInt(highTemp) + Integer.parseInt(lowTemp)) / 2;
                                        weatherModel.setWeatherHumidity(String.valueOf(liveHumidity));
                                        weatherModel.setWeatherTemp(String.valueOf(liveTemp));
                                        weatherModel.setWeatherState(String.valueOf(liveWeatherCode));
                                        weatherModel.setWeatherHighTemp(highTemp);
                                        weatherModel.setWeatherLowTemp(lowTemp);
                                        weatherModel.setWeatherDate(datetime);
                                        weatherModel.setCitySend(HomeFragment2.this.city);
                                        weatherModelDao.insert(weatherModel);
                                        weatherModel = new WeatherModel();

                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mHandler.sendEmptyMessage(UPDATE_WEATHER);//0x5 更新天气
                    }
                });
            }
        });
    }

    /**
     * Returns n with bit i set. DecimalFormat pads n to eight digits and parseInt reads it back,
     * which leaves n unchanged for values from 0 to 99,999,999, so getBit(5, 7) is 5 | 128 = 133.
     * Callers pass the magnitude of a temperature of 0 or below with i = 7.
     */
    private static int getBit(int n, int i)
    {
        return Integer.parseInt(new DecimalFormat("00000000").format(n)) | 1 << i;
    }


    /**
     * Reverse-geocodes one result with the platform Geocoder, which blocks on I/O. It stores the
     * locality as the city, or the admin area when there is no locality, in both the field and
     * WEATHER_CITY. It returns the first address line; an empty or null result list also ends in
     * the catch, because the return still reads element 0, so the method returns null.
     */
    public String getAddress(double latilude, double longitude) {
        if (geocoder == null) {
            geocoder = new Geocoder(AppApplication.getInstance(), Locale.getDefault());
        }
        try {
            if (geocoder != null) {
                List<android.location.Address> addresses =
                        geocoder.getFromLocation(latilude, longitude, 1);
                if (addresses != null && addresses.size() > 0) {
                    ////代表返回解析到的地址  这里没有地址只有国家、城市、街道等
                    country = addresses.get(0).getCountryName();
                    city = addresses.get(0).getLocality(); //这里就是最终的城市了
                    if (city != null && city.length() > 0) {
                        SPUtils.putString(AppApplication.getInstance(), SPUtils.WEATHER_CITY, city);
                    } else if (addresses.get(0).getAdminArea() != null && addresses.size() > 0 && addresses.get(0) != null) {
                        city = addresses.get(0).getAdminArea();
                        if (city != null && city.length() > 0) {
                            SPUtils.putString(AppApplication.getInstance(), SPUtils.WEATHER_CITY, city);
                        }
                    }
                }
                return addresses.get(0).getAddressLine(0);
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns true only when Google Play services is available. Otherwise it asks the library to
     * make the services available, shows the library's error dialog with request code 200 if the
     * user can resolve the error, and returns false.
     */
    private boolean onCheckGooglePlayServices() {
        int apiAvailability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity());
        if (apiAvailability != ConnectionResult.SUCCESS) {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(getActivity());
            if (GoogleApiAvailability.getInstance().isUserResolvableError(apiAvailability)) {
                Dialog errorDialog = GoogleApiAvailability.getInstance().getErrorDialog(getActivity(), apiAvailability, 200);
                errorDialog.show();
            }
            return false;
        }
        return true;
    }

    /**
     * For each non-null location in a batch, records the coordinates, reverse-geocodes the city
     * and fetches weather if today still has no row. A fix at exactly 0 latitude or longitude
     * skips the fetch but still sets googleLocation, which stops the REPOSITION2 retries.
     */
    private LocationCallback mLocationCallback = new LocationCallback() {
        @Override
        public void onLocationResult(LocationResult locationResult) {
            if (locationResult == null) {
                Log.d("天气", "createLocationRequest: 2定位失败");
                return;
            }

            if (locationResult.getLocations() == null) {
                Log.d("天气", "createLocationRequest: 2定位失败");
                return;
            }
            for (Location location : locationResult.getLocations()) {
                if (location != null) {
                    googleJingdu = location.getLatitude();
                    googleWeidu = location.getLongitude();

                    if (googleJingdu != 0 && googleWeidu != 0) {
                        getAddress(googleJingdu, googleWeidu);
                        List<WeatherModel> list = weatherModelDao.queryBuilder().orderAsc(WeatherModelDao.Properties.WeatherDate).where(WeatherModelDao.Properties.WeatherDate.eq(TimeUtils.getTimeYMD2(0))).list();
                        if (list==null || list.size() <= 0){
                            getWeatherAPI(googleJingdu+"",googleWeidu+"");
                        }

                    }
                    googleLocation = true;
                    Log.d("天气", "onLocationResult: " + location.toString());
                } else {
                    Log.d("天气", "createLocationRequest: 3定位失败");

                }
            }

        }
    };

    /**
     * Counts AMap fixes that found no weather row for today. Only the first of them, while the
     * count is still 0, calls getWeatherAPI; the count is never reset, so later fixes in this
     * fragment's life do not fetch again.
     */
    int tianQiApi = 0;
    /**
     * Receives fixes from the AMap client started in queryWeather. On success it stores city and
     * adCode, falling back to the saved adCode when the fix has none, and fetches weather if today
     * has no row. On an error code or a null fix it shows a failure toast; with a known adCode and
     * network it then asks for live weather ('base'), which chains into the forecast request. A
     * null fix also tries fused location first.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    city = amapLocation.getCity();//城市信息
                    if (city != null && city.length() > 0) {
                        SPUtils.putString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_CITY, city);
                    }
                    adCode = amapLocation.getAdCode();
                    if (adCode != null && adCode.length() > 0) {
                        SPUtils.putString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_ADCODE, adCode);
                    } else {
                        adCode = SPUtils.getString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_ADCODE, "");
                    }
                    country = amapLocation.getCountry();//获取国家
                    googleWeidu = amapLocation.getLatitude();//获取纬度
                    googleJingdu = amapLocation.getLongitude();//获取经度
                    Log.d("天气api", "onLocationChanged: "+tianQiApi);
                    long locationTime = amapLocation.getTime();//返回定位时间
                    Date date = new Date(locationTime);
                    // This only warns; the fetch below still runs without network, and its failure
                    // is just logged.
                    if (!TextUtils.isEmpty(adCode) && !InternetUtil.netWorkCheck(context)) {
                        Toast.makeText(context, getString(R.string.network_no_available), Toast.LENGTH_SHORT).show();
                    }
                    List<WeatherModel> list = weatherModelDao.queryBuilder().orderAsc(WeatherModelDao.Properties.WeatherDate).where(WeatherModelDao.Properties.WeatherDate.eq(TimeUtils.getTimeYMD2(0))).list();
                    if (list==null || list.size() <= 0){
                        if (tianQiApi==0){
                            getWeatherAPI(googleWeidu+"",googleJingdu+"");
                        }
                        tianQiApi++;
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息
                    ToastUtil.getToast(context, getString(R.string.location_failed));
                    LogUtils.e("AmapError", "ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    if (!TextUtils.isEmpty(adCode)) {
                        if (InternetUtil.netWorkCheck(context)) {
                            getWeatherInfo("base", adCode);
                        } else {
                            Toast.makeText(context, getString(R.string.network_no_available), Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            } else {
                ToastUtil.getToast(context, getString(R.string.location_failed));
                if (onCheckGooglePlayServices()) {
                    createLocationRequest();
                } else {
                    Log.d("天气", "onLocationChanged: 获取定位失败 ");
                }
                if (!TextUtils.isEmpty(adCode)) {
                    if (InternetUtil.netWorkCheck(context)) {
                        getWeatherInfo("base", adCode);
                    } else {
                        Toast.makeText(context, getString(R.string.network_no_available), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }
    };

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
    }

    /**
     * Restores the saved city and adCode, then starts a new AMap client in high-accuracy mode. The
     * client repeats a fix every 4 hours (14,400,000 ms) into mLocationListener and keeps running
     * until the next queryWeather call or onDestroyView destroys it.
     */
    private void queryWeather() {
        city = SPUtils.getString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_CITY, "");
        adCode = SPUtils.getString(Objects.requireNonNull(getActivity()), SPUtils.WEATHER_ADCODE, "");
        Log.d("onResponse", "queryWeather: " + city);


        // A client from an earlier call is let go first, so that only one repeats its fixes.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();

        /**
         * 设置返回地址信息，默认为true
         */
        mLocationOption.setNeedAddress(true);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setInterval(4 * 3600 * 1000L);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    /**
     * Queries the AMap weather service for the given adCode. Type 'base' returns live conditions,
     * which go into the live fields and then trigger the forecast request. Any other type returns
     * forecast days, which replace the weather table; for 'all' they then trigger UPDATE_WEATHER.
     * A network failure or an infocode other than 10000 retries the forecast after 10 s with no
     * retry limit, while a parse exception is only logged.
     */
    private void getWeatherInfo(final String type, final String cityIdCode) {
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder().url("https://restapi.amap.com/v3/weather/weatherInfo?key=YOUR_AMAP_KEY&extensions=" + type + "&city=" + cityIdCode).get().build();
                OkHttpManager.getOkHttpClient().newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        Log.e("lq", "onFailure:" + e.getMessage());
                        // A network failure retries the forecast request 10 s later through
                        // GET_FORECASTS_WEATHER.
                        mHandler.sendEmptyMessageDelayed(GET_FORECASTS_WEATHER, 1000 * 10);//4
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String json = response.body().string();
                        Log.e("lq", "onResponse:" + json);
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            String infocode = jsonObject.getString("infocode");
                            LogUtils.i("lq", "infocode:" + infocode);
                            if ("10000".equals(infocode)) {
                                LogUtils.i("lq", "type:" + type);
                                if ("base".equals(type)) {
                                    JSONArray lives = jsonObject.getJSONArray("lives");
                                    if (lives != null && lives.length() != 0) {
                                        JSONObject liveObj = (JSONObject) lives.get(0);
                                        if (liveObj != null) {
                                            // WeatherInfoManager.getWeatherCode turns the
                                            // service's weather text into the numeric code that is
                                            // stored and sent to the band.
                                            liveWeatherCode = WeatherInfoManager.getWeatherCode(liveObj.getString("weather"));
                                            weatherModel.setWeatherState(String.valueOf(liveWeatherCode));
                                            Log.d("天气", "onResponse: "+liveWeatherCode);
                                            String temperature = liveObj.getString("temperature");
                                            String humidity = liveObj.getString("humidity");
                                            if (!TextUtils.isEmpty(temperature)) {
                                                liveTemp = Integer.parseInt(temperature);
                                                if (liveTemp < 0) {
                                                    liveTemp = 128 - liveTemp;
                                                }
                                                weatherModel.setWeatherTemp(String.valueOf(liveTemp));
                                            }
                                            if (!TextUtils.isEmpty(humidity)) {
                                                liveHumidity = Integer.parseInt(humidity);
                                                weatherModel.setWeatherHumidity(String.valueOf(liveHumidity));
                                            }
                                        }
                                    }
                                    // The forecast request follows even when lives is empty, in
                                    // which case the live fields keep their previous values.
                                    mHandler.sendEmptyMessage(GET_FORECASTS_WEATHER);//4
                                } else {
                                    LogUtils.i("lq", "UPDATE_WEATHER");
                                    JSONArray forecasts = jsonObject.getJSONArray("forecasts");
                                    if (forecasts != null && forecasts.length() != 0) {
                                        JSONObject obj = (JSONObject) forecasts.get(0);
                                        if (obj != null) {
                                            JSONArray casts = obj.getJSONArray("casts");
                                            if (casts != null && casts.length() != 0) {
                                                byte[] des = new byte[20];
                                                // The table is emptied only when the reply has at
                                                // least one day, so an empty forecast keeps the rows
                                                // already stored.
                                                if (weatherModelDao != null){
                                                    weatherModelDao.deleteAll();
                                                }
                                                for (int i = 0; i < casts.length(); i++) {
                                                    JSONObject jsonObject1 = (JSONObject) casts.get(i);
                                                    String date = jsonObject1.getString("date");

                                                    int code = WeatherInfoManager.getWeatherCode(jsonObject1.getString("dayweather"));
                                                    String dayTemp = jsonObject1.getString("daytemp");
                                                    String nightTemp = jsonObject1.getString("nighttemp");

                                                    int month = 0;
                                                    int day = 0;
                                                    if (!TextUtils.isEmpty(date)) {
                                                        String[] split = date.split("-");
                                                        if (split != null && split.length >= 3) {
                                                            month = Integer.parseInt(split[1]);
                                                            day = Integer.parseInt(split[2]);
                                                        }
                                                    }
                                                    int daytemp = 0;
                                                    int nighttemp = 0;
                                                    if (!TextUtils.isEmpty(dayTemp)) {
                                                        daytemp = Integer.parseInt(dayTemp);
                                                    }
                                                    if (!TextUtils.isEmpty(nightTemp)) {
                                                        nighttemp = Integer.parseInt(nightTemp);
                                                    }
                                                    // Each forecast row copies the live temperature and
                                                    // humidity. Its state is the day's own code, because
                                                    // the second setWeatherState overrides the first.
                                                    // High and low are the day and night temperature
                                                    // texts.
                                                    weatherModel.setWeatherHumidity(String.valueOf(liveHumidity));
                                                    weatherModel.setWeatherTemp(String.valueOf(liveTemp));
                                                    weatherModel.setWeatherState(String.valueOf(liveWeatherCode));
                                                    weatherModel.setWeatherState(String.valueOf(code));
                                                    weatherModel.setWeatherHighTemp(dayTemp);
                                                    weatherModel.setWeatherLowTemp(nightTemp);
                                                    weatherModel.setWeatherDate(date);
                                                    weatherModel.setCitySend(city);
                                                    weatherModelDao.insert(weatherModel);
                                                    weatherModel = new WeatherModel();

                                                    des[i * 5] = (byte) (month);//月
                                                    des[i * 5 + 1] = (byte) (day);//日
                                                    des[i * 5 + 2] = (byte) (code);//天气
                                                    des[i * 5 + 3] = (byte) (nighttemp > 0 ? nighttemp : getBit(Math.abs(nighttemp), 7));
                                                    des[i * 5 + 4] = (byte) (daytemp > 0 ? daytemp : getBit(Math.abs(daytemp), 7));
                                                    Log.d("lq", "onResponse: " + des[i] + " .... " + des[i + 1] + " .... " + des[i + 2] + " .... " + des[i + 3] + " .... " + des[i + 4]);

                                                }
                                            }
                                        }
                                    }
                                    if (type.equals("all")) {
                                        mHandler.sendEmptyMessage(UPDATE_WEATHER);//5
                                    }
                                    LogUtils.i("lq", "UPDATE_WEATHER");
                                }
                            } else {
                                mHandler.sendEmptyMessageDelayed(GET_FORECASTS_WEATHER, 1000 * 10);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }


    /**
     * Opens the detail screen for the tapped card. The step, distance, calorie and oxygen screens
     * receive day as the position extra, the sleep, heart-rate and pressure screens receive a
     * fixed 0, and the rest get no extra; ll_target and stepProgressView share one case.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_target:
            case R.id.stepProgressView://计步放文按钮
                intent = new Intent(context, StepActivity.class);
                intent.putExtra("position", day);//今天
                context.startActivity(intent);
                break;
            case R.id.ll_distance:
                intent = new Intent(context, DistanceActivity.class);
                intent.putExtra("position", day);
                context.startActivity(intent);
                break;
            case R.id.ll_cal:
                intent = new Intent(context, CalActivity.class);
                intent.putExtra("position", day);
                context.startActivity(intent);
                break;
            case R.id.rl_sleep:
                intent = new Intent(context, SleepActivity.class);
                intent.putExtra("position", 0);
                context.startActivity(intent);
                break;
            case R.id.rl_hr:
                intent = new Intent(context, HrDataActivity.class);
                intent.putExtra("position", 0);
                context.startActivity(intent);
                break;
            case R.id.rl_bp:
                intent = new Intent(context, BpDataActivity.class);
                intent.putExtra("position", 0);
                context.startActivity(intent);
                break;
            case R.id.rl_bo:
                intent = new Intent(context, BoDataActivity.class);
                intent.putExtra("position", day);
                context.startActivity(intent);
                break;
            case R.id.iv_add_drink:
                intent = new Intent(context, AddDrinkRecordActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_drink:
                intent = new Intent(context, DrinkDataActivity.class);
                context.startActivity(intent);
                break;
            case R.id.iv_add:
                intent = new Intent(context, AddWeightRecordActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_weight:
                intent = new Intent(context, WeightDataActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_sedentary:
                intent = new Intent(context, SedentaryAlertActivity.class);
                context.startActivity(intent);
                break;
            case R.id.rl_sport:
                intent = new Intent(context, SportDataActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * Writes today's date as year-month-day without zero padding for single-digit months and days,
     * plus the localized weekday name. The calendar is set to the GMT+8:00 zone, so the date and
     * weekday follow that zone rather than the device's. DAY_OF_WEEK runs from 1 for Sunday to 7
     * for Saturday.
     */
    private void getTimeDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
        String week = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        String body = year + "-" + month + "-" + day;
        if ("1".equals(week)) {
            week = context.getString(R.string.Sunday);
        } else if ("2".equals(week)) {
            week = context.getString(R.string.Monday);
        } else if ("3".equals(week)) {
            week = context.getString(R.string.Tuesday);
        } else if ("4".equals(week)) {
            week = context.getString(R.string.Wednesday);
        } else if ("5".equals(week)) {
            week = context.getString(R.string.Thursday);
        } else if ("6".equals(week)) {
            week = context.getString(R.string.Friday);
        } else if ("7".equals(week)) {
            week = context.getString(R.string.Saturday);
        }
        tv_week_day.setText(week);
        tv_data.setText(body);
    }

    private void initView() {
        // Sends the band its language and redraws the date header. When the band is connected and
        // its time sync is complete, the data sync starts at once; REFRESH_COMPLETED follows 3 s
        // later in every case except a data clear. If time sync is still pending,
        // TIME_SYNC_COMPLETED starts the sync later while isRefreshing is set. After
        // CLEAR_PHONE_DATA the spinner closes immediately and the flag is cleared, so the next
        // pull syncs normally.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {//手动刷新  往下滑动
                isRefreshing = true;
                language();//设置语言
                getTimeDate();
                if (!isClearPhoneData) {
                    if (application.isConnected) {
                        refresh_completed_delay = DELAY_REFRESH_TIME;
                        if (application.isTimeSyncCompleted) {
                            mHandler.sendEmptyMessage(SYNC_BAND_DATA);//0x3   同步手环数据
                        }
                    } else {
                        refresh_completed_delay = DELAY_REFRESH_TIME;//3000
                    }
                    mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETED, refresh_completed_delay);//1 刷新完成
                } else {
                    refreshlayout.finishRefresh();
                    isClearPhoneData = false;
                }
            }
        });
    }

    /**
     * Picks the band's language number from the code saved under LANGUAGE2, or from the system
     * language when nothing is saved. The mapping runs from zh as 1 to in as 28 in the order
     * below. Comparison is exact and case-sensitive, so any other code or spelling sends 0.
     */
    public void language() {
        String systemCurrentLanguage = SPUtils.getString(AppApplication.getInstance(), "LANGUAGE2");
        if (systemCurrentLanguage == null || systemCurrentLanguage.equals("")) {
            systemCurrentLanguage = SettingUtils.systemLanguage(AppApplication.getInstance());
        }
        LogUtils.i("lq", "language:语言" + systemCurrentLanguage);
        if ("zh".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(1);
        } else if ("es".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(2);
        } else if ("fr".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(3);
        } else if ("de".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(4);
        } else if ("ja".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(5);
        } else if ("it".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(6);
        } else if ("pt".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(7);
        } else if ("ru".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(8);
        } else if ("ar".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(9);
        } else if ("rTW".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(10);
        } else if ("ko".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(11);
        } else if ("th".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(12);
        } else if ("pl".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(13);
        } else if ("fa".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(14);
        } else if ("da".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(15);
        } else if ("fi".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(16);
        } else if ("nl".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(17);
        } else if ("cs".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(18);
        } else if ("ro".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(19);
        } else if ("nn".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(20);
        } else if ("sv".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(21);
        } else if ("sk".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(22);
        } else if ("tr".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(23);
        } else if ("uk".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(24);
        } else if ("el".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(25);
        } else if ("hu".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(26);
        } else if ("vi".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(27);
        } else if ("in".equals(systemCurrentLanguage)) {
            mManager.sendLanuageCommand(28);
        } else {
            mManager.sendLanuageCommand(0);
        }
    }

    /**
     * Redraws the weight card after a unit change from the cached start and current weights,
     * without reading SPUtils again. A negative start minus current picks the added label. For
     * example, a start of 70 and a current of 72 show 2.0 in kilograms, or 4.4 in pounds (2 /
     * 0.45359236 ≈ 4.41); no change shows the subed label.
     */
    private void initWeightUnit() {
        if (!weightUnit) {
            tv_unit.setText(context.getString(R.string.pound));
        } else {
            tv_unit.setText(context.getString(R.string.kg));
        }
        float norUnloadedWeight = startWeight - currentWeight;
        if (norUnloadedWeight < 0) {
            tv_prefix.setText(context.getString(R.string.added));
        } else {
            tv_prefix.setText(context.getString(R.string.subed));
        }
        if (!weightUnit) {
            tv_unit.setText(context.getString(R.string.pound));
        } else {
            tv_unit.setText(context.getString(R.string.kg));
        }
        if (weightUnit) {
            tv_value.setText(String.format("%.1f", Math.abs(norUnloadedWeight)));
        } else {
            scaleWeight = 0.45359236f;
            tv_value.setText(String.format("%.1f", Math.abs(norUnloadedWeight / scaleWeight)));
        }
    }


    /**
     * Receives EventBus events on the main thread. Each BaseEvent type is handled on its own, and
     * types without a case are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case SYNC_INIT:
                // deviceName holds the saved MAC address, not a name. A null address skips both
                // prefix checks, while a non-null address shorter than eight characters makes
                // substring throw.
                deviceName = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS);
                if (deviceName != null && (deviceName.substring(0, 8).equals("C4:A2:2C") || deviceName.substring(0, 8).equals("C5:AA:CB"))) {
                    if (OPEN_BT == 1) {
                        openBluetooth();
                    }
                }

                // The sport card becomes visible only for the two listed address prefixes.
                // showHomeCards leaves a shown sport card as it is, so this is what decides
                // whether it appears.
                if (deviceName != null && deviceName.substring(0, 8).equals("04:8A:4E")|| deviceName != null && deviceName.substring(0, 8).equals("14:8A:4E")) {
                    rl_sport.setVisibility(View.VISIBLE);
                } else {
                    rl_sport.setVisibility(View.GONE);
                }
                // Four seconds after the event, the SYNC_INIT message starts a refresh and sends
                // the stored weather.
                mHandler.sendEmptyMessageDelayed(SYNC_INIT, 4000);
                break;
            case TIME_SYNC_COMPLETED:
                // During a pull, the band's finished time sync starts the data sync and moves the
                // reload to 3 s from now, replacing the earlier pending reload.
                if (isRefreshing) {
                    LogUtils.i("lq", "TIME_SYNC_COMPLETED");
                    mHandler.sendEmptyMessage(SYNC_BAND_DATA);
                    mHandler.removeMessages(REFRESH_COMPLETED);
                    mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETED, DELAY_REFRESH_TIME);
                }
                break;
            case DATA_DISTRIBUTES:
                // The band's day list has arrived. The current sport-mode state is requested, and
                // the first missing day is asked for.
                dataDistributes = AppApplication.getInstance().dataDistributes;
                mManager.sendSyncCurrentDataCommand();//发送同步当前正在进行运动模式
                sendSyncDataCommand();//0x13
                break;
            case SYNC_DATA:
                // Each sync packet during a pull pushes the reload another 3 s back, so
                // REFRESH_COMPLETED runs only after the band has been quiet that long.
                if (isRefreshing) {
                    mHandler.removeMessages(REFRESH_COMPLETED);
                    mHandler.sendEmptyMessageDelayed(REFRESH_COMPLETED, DELAY_REFRESH_TIME);
                }
                break;
            case SYNC_REAL_TIME_DATA:
                // Live step data from the band updates the step card directly and sets day back to
                // 0.
                sheStepData((StepAndSleepModel) event.getmObject(), 0);
                break;
            case SYNC_CUR_DAY_DATA_FINISH:
                LogUtils.e("lq", "发送下一条同步数据指令");
                // After each day's detail arrives, the next missing day is requested. Once the
                // list is empty, sendSyncDataCommand moves on to the water intake sync.
                sendSyncDataCommand();
                break;
            case UPDATE_MEASURE_DATA:
                // Bytes 2 to 5 of the packet are heart rate, systolic, diastolic and oxygen, read
                // unsigned. Packets of 6 bytes or fewer are ignored, and so is a packet with
                // nothing measured; pressure counts as missing if either half is 0.
                byte[] bytes = ((byte[]) event.getmObject());
                if (bytes != null && bytes.length > 6) {
                    int hr = bytes[2] & 0xFF;
                    int systolic = bytes[3] & 0xFF;
                    int diastolic = bytes[4] & 0xFF;
                    int oxygen = bytes[5] & 0xFF;
                    if (hr == 0 && (systolic == 0 || diastolic == 0) && oxygen == 0) {
                        return;
                    }
                    long currentTimeMillis = System.currentTimeMillis();
                    String data = TimeUtils.getYYYYMMddHHmm(currentTimeMillis);
                    // Readings are merged into one DBModel per device and minute. The first
                    // reading creates the row with every value, and later readings in the same
                    // minute overwrite only their non-zero parts; for example, 72, 0, 0, 98
                    // updates heart rate and oxygen and keeps the pressure already stored.
                    DBModel dbModel = dbModelDao.queryBuilder()
                            .where(DBModelDao.Properties.MacAddress.eq(application.macAddress), DBModelDao.Properties.MeasureTime.eq(data)).unique();
                    if (dbModel == null) {
                        dbModel = new DBModel();
                        dbModel.setMacAddress(application.macAddress);
                        dbModel.setTimeInMillis(currentTimeMillis);
                        dbModel.setMeasureTime(data);
                        dbModel.setMax_hr(hr);
                        dbModel.setAvg_hr(hr);
                        dbModel.setMin_hr(hr);
                        dbModel.setSystolic(systolic);
                        dbModel.setDiastolic(diastolic);
                        dbModel.setBloodOxygen(oxygen);
                        dbModelDao.insert(dbModel);
                        LogUtils.e("lq", "0x14 测量数据保存成功");
                    } else {
                        dbModel.setTimeInMillis(currentTimeMillis);
                        if (hr != 0) {
                            dbModel.setMax_hr(hr);
                            dbModel.setAvg_hr(hr);
                            dbModel.setMin_hr(hr);
                        }
                        if (systolic != 0 && diastolic != 0) {
                            dbModel.setSystolic(systolic);
                            dbModel.setDiastolic(diastolic);
                        }
                        if (oxygen != 0) {
                            dbModel.setBloodOxygen(oxygen);
                        }
                        dbModelDao.update(dbModel);
                        LogUtils.e("lq", "0x14 测量数据更新成功");
                    }
                }
                break;
            case CLEAR_PHONE_DATA:
                // Makes the next onRefresh skip the sync and close the spinner at once.
                isClearPhoneData = true;
                refreshLayout.autoRefresh();

                Log.d("清除数据", "onEventMainThread: ");
                break;
            case UPDATE_LENGTH_UNIT:
                isMetricSystem = SPUtils.getBoolean(context, SPUtils.LENGTH_UNIT, true);
                // The reload shows today's distance again in the new unit.
                new ReadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, REPOSITION2);
                // The unit label changes immediately; the distance value in the new unit arrives
                // when the reload task finishes.
                if (isMetricSystem) {
                    tv_distance_unit.setText(context.getString(R.string.km));
                } else {
                    tv_distance_unit.setText(context.getString(R.string.miles));
                }
                break;
            case ADD_WATER_DATA:
                // Adds the amount to the number on the drink card instead of reloading. Commas are
                // stripped before parsing, so a card showing 1,200 plus 300 shows 1500.
                int addWaterData = (int) event.getmObject();
                int currentTotalWater = Integer.parseInt(tv_value_drink.getText().toString().trim().replace(",", "")) + addWaterData;
                tv_value_drink.setText(String.valueOf(currentTotalWater));
                break;
            case DELETE_WATER_DATA:
                // Only a record timed at or after today's start changes the card, by subtracting
                // its amount; older records leave the card as it is.
                WaterModel waterModel = (WaterModel) event.getmObject();
                if (waterModel != null) {
                    long timeInMillis = waterModel.getTimeInMillis();
                    long currentDayStartTime = TimeUtils.getStartTimeStampOfDay(new Date());
                    if (timeInMillis >= currentDayStartTime) {
                        int totalWater = Integer.parseInt(tv_value_drink.getText().toString().trim().replace(",", "")) - waterModel.getWater();
                        tv_value_drink.setText(String.valueOf(totalWater));
                    } else {
                        if (timeInMillis < currentDayStartTime - TimeUtils.timeInMillisPerDay) {
                            int g = -1 * day;
                            long _timeInMillis = currentDayStartTime + g * TimeUtils.timeInMillisPerDay;
                        }
                    }

                }
                break;
            case ADD_WEIGHT_DATA:
                // Re-reads start and current weight from SPUtils and redraws the card the same way
                // as initWeightUnit. A null event object leaves the card unchanged.
                WeightModel weightModel0 = (WeightModel) event.getmObject();
                startWeight = SPUtils.getFloat(context, SPUtils.WEIGHT_START_VALUE, 0);//初始体重
                currentWeight = SPUtils.getFloat(context, SPUtils.WEIGHT_CURRENT, 0);//当前总体重
                if (weightModel0 != null) {
                    float norUnloadedWeight = startWeight - currentWeight;
                    if (norUnloadedWeight < 0) {
                        tv_prefix.setText(context.getString(R.string.added));
                    } else {
                        tv_prefix.setText(context.getString(R.string.subed));
                    }
                    if (!weightUnit) {
                        tv_unit.setText(context.getString(R.string.pound));
                    } else {
                        tv_unit.setText(context.getString(R.string.kg));
                    }
                    if (weightUnit) {
                        tv_value.setText(String.format("%.1f", Math.abs(norUnloadedWeight)));
                    } else {
                        scaleWeight = 0.45359236f;
                        tv_value.setText(String.format("%.1f", Math.abs(norUnloadedWeight / scaleWeight)));
                    }
                }
                break;
            case UPDATE_WEIGHT_TARGET:
                // Performs the same redraw as ADD_WEIGHT_DATA but does not need a record in the
                // event.
                startWeight = SPUtils.getFloat(context, SPUtils.WEIGHT_START_VALUE, 0);//初始体重
                currentWeight = SPUtils.getFloat(context, SPUtils.WEIGHT_CURRENT, 0);//当前总体重
                float norUnloadedWeight = startWeight - currentWeight;
                if (norUnloadedWeight < 0) {
                    tv_prefix.setText(context.getString(R.string.added));
                } else {
                    tv_prefix.setText(context.getString(R.string.subed));
                }
                if (!weightUnit) {
                    tv_unit.setText(context.getString(R.string.pound));
                } else {
                    tv_unit.setText(context.getString(R.string.kg));
                }

                if (weightUnit) {
                    tv_value.setText(String.format("%.1f", Math.abs(norUnloadedWeight)));
                } else {
                    scaleWeight = 0.45359236f;
                    tv_value.setText(String.format("%.1f", Math.abs(norUnloadedWeight / scaleWeight)));
                }
                break;
            case DELETE_WEIGHT_DATA:
                WeightModel weightModel = (WeightModel) event.getmObject();
                if (weightModel != null) {
                    long timeInMillis = weightModel.getTimeInMillis();
                    long currentDayStartTime = TimeUtils.getStartTimeStampOfDay(new Date());
                }
                break;
            case SEDENTARINESS_ALERT:
                // Follows the same rule as sheSedentaryData: whole hours left until the end hour,
                // or 0.
                SedentarinessModel sedentarinessModel = (SedentarinessModel) event.getmObject();
                boolean isOpen = false;
                if (sedentarinessModel != null) {
                    isOpen = sedentarinessModel.getSwitchStatus();
                    if (isOpen) {
                        int endHour = sedentarinessModel.getEndHour();
                        int endMinute = sedentarinessModel.getEndMinute();
                        int currentHour = TimeUtils.getCurrentHour();
                        if (endHour > currentHour) {
                            tv_value_sedentary.setText(String.valueOf(endHour - currentHour));
                        } else {
                            tv_value_sedentary.setText(String.valueOf(0));
                        }
                        int currentMinnute = TimeUtils.getCurrentMinute();
                    }
                }
                if (!isOpen) {
                    tv_value_sedentary.setText(String.valueOf(0));
                }
                break;
            case UPDATE_HOME_CARD:
                // The event carries the new mask in mObject and the ordered shown cards in
                // mObject2. A changed mask also starts a data reload; visibility and order are
                // applied at once.
                int type = (int) event.getmObject();
                if (homeShowType != type) {
                    homeShowType = type;
                    new ReadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, REPOSITION2);
                }
                showHomeCards((List<HomeOrderModel>) event.getmObject2());
                break;
            case MINDFUL_DATA_SYNC_COMPLETED:
                // This is the last link of the sync chain: the water intake sync ends in
                // WATER_DATA_SYNC_COMPLETED, which requests mindful data, and
                // MINDFUL_DATA_SYNC_COMPLETED then requests sport history.
                mManager.sendSyncSportHistoryDataCommand();//0x16
                break;
            case WATER_DATA_SYNC_COMPLETED:
                mManager.sendMindfulCommand(0, 0, null);
                break;
            case UPDATE_WEIGHT_UNIT:
                weightUnit = (boolean) event.getmObject();
                initWeightUnit();
                break;
        }
    }

    /**
     * Requests at most one day per call, taken from the head of dataDistributes. A day above 1 is
     * dropped without a request when a StepAndSleepModel under the saved MAC already has
     * MeasureTime equal to TimeUtils.getDataFinishedTimeYMDHM(day), and the next day is tried;
     * days 0 and 1 are always requested. Example: [0, 3, 5] with day 3 stored sends 0, then drops
     * 3 and sends 5, then starts the water sync. A null list does nothing.
     */
    private void sendSyncDataCommand() {
        if (dataDistributes != null) {
            LogUtils.i("lq", "dataDistributes:" + dataDistributes);
            boolean sync = true;
            while (sync) {
                if (!dataDistributes.isEmpty()) {
                    int day = dataDistributes.get(0);
                    List<StepAndSleepModel> stepAndSleepModels = null;
                    if (day > 1) {
                        String macAddress = SPUtils.getString(getContext(), SPUtils.MAC_ADDRESS, "");
                        stepAndSleepModels = stepAndSleepModelDao.queryBuilder().where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress), StepAndSleepModelDao.Properties.MeasureTime.eq(TimeUtils.getDataFinishedTimeYMDHM(day))).list();
                    }
                    if (stepAndSleepModels == null || stepAndSleepModels.isEmpty()) {
                        LogUtils.e("lq", "同步数据 day:" + day);
                        dataDistributes.remove(0);
                        mManager.sendSyncDetailDataByDay(day);
                    } else {
                        LogUtils.i("lq", "不发送 day:" + day);
                        dataDistributes.remove(0);
                        continue;
                    }
                } else {
                    LogUtils.e("lq", "0x10 数据同步完成");
                    mManager.sendWaterIntakeCommand(1, null);
                }
                sync = false;
            }
        }
    }

    /**
     * Loads the last params[0] days of records on a worker thread into its own fields.
     * onPostExecute then writes today's parts into the cards on the main thread. Index 0 is today
     * and index n is the n-th day before it, counted from today's start timestamp; the returned
     * map is null and not used.
     */
    private class ReadDataTask extends AsyncTask<Integer, Void, Map<Integer, Map<Integer, Object>>> {

        StepAndSleepModel todayStepSleepModel = null;
        long wakeupTimeInMills = 0;
        List<DBModel> todayHrModels = null;
        List<DBModel> todayBpModels = null;
        List<DBModel> todayBoModels = null;
        List<SportDataModel> todaySportDataModels = null;
        List<WaterModel> todayWaterModels;
        WeightModel todayWeightModel = null;
        SedentarinessModel sedentarinessModel = null;
        WomanHealthModel womanHealthModel = null;
        List<MindfulModel> mindfulModels = null;
        @Override
        protected Map<Integer, Map<Integer, Object>> doInBackground(Integer... params) {
            int sub = params[0];
            // These fragment fields are reset on the worker thread before the loop refills them.
            yesterday_weight = 0;
            dialy_weight = 0;
            String macAddress = SPUtils.getString(context, SPUtils.MAC_ADDRESS, "");
            long timeStampOfDay = TimeUtils.getStartTimeStampOfDay(new Date(System.currentTimeMillis()));
            // Row id 1 holds the sedentary alert setting.
            sedentarinessModel = sedentarinessModelDao.loadByRowId(1);
            // Without a saved MAC address only water and weight are read, since they are not
            // filtered by device. Every device-bound card then shows its empty state.
            if (!TextUtils.isEmpty(macAddress)) {
                // Today's summary row is the one with type 1 whose measure time equals today's
                // yyyyMMdd string for the saved address.
                todayStepSleepModel = stepAndSleepModelDao.queryBuilder().where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress), StepAndSleepModelDao.Properties.Data_type.eq(1), StepAndSleepModelDao.Properties.MeasureTime.eq(TimeUtils.getYYYYMMdd(timeStampOfDay))).unique();
                if (todayStepSleepModel != null) {
                    long deep_sleep_time = todayStepSleepModel.getDeep_sleep_time();
                }
            }
            Map<Integer, List<WaterModel>> waterModelHashMap = null;
            Map<Integer, WeightModel> weightModelHashMap = null;
            Map<Integer, List<StepAndSleepModel>> stepAndSleepHashMap = null;
            Map<Integer, List<DBModel>> hrModelHashMap = null;
            Map<Integer, List<SportDataModel>> sportHashMap = null;
            Map<Integer, List<SleepModel>> sleepModelHashMap = null;
            for (int index = 0; index < sub; index++) {
                // The water query has only a lower bound, so index n collects every record since
                // the start of the n-th day before today, today's included. Index 0 therefore
                // holds exactly today's records.
                List<WaterModel> tempWater = waterModelDao.queryBuilder().where(WaterModelDao.Properties.TimeInMillis.ge(timeStampOfDay - TimeUtils.timeInMillisPerDay * index)).list();
                if (tempWater!=null && tempWater.size()>0){
                    WaterModel waterModel = tempWater.get(0);
                    Log.d("waterTime", "doInBackground: "+waterModel.getTimeInMillis());

                }
                if (waterModelHashMap == null) {
                    waterModelHashMap = new HashMap<>();
                }
                if (tempWater != null && !tempWater.isEmpty()) {
                    waterModelHashMap.put(index, tempWater);
                }
                // Weight rows are matched by their yyyy-MM-dd measure date, one row per day.
                WeightModel weightModel = weightModelDao.queryBuilder().where(WeightModelDao.Properties.MeasureTime.eq(TimeUtils.getYYYY_MM_dd(timeStampOfDay - TimeUtils.timeInMillisPerDay * index))).unique();
                if (weightModelHashMap == null) {
                    weightModelHashMap = new HashMap<>();
                }
                if (weightModel != null) {
                    weightModelHashMap.put(index, weightModel);
                }
                if (!TextUtils.isEmpty(macAddress)) {
                    if (index > 0) {
                        // Step rows (type 0) in [start of day n, start of day n−1) are read only
                        // for n of 1 or more; today's steps come from todayStepSleepModel.
                        List<StepAndSleepModel> tempStepList = stepAndSleepModelDao.queryBuilder().where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress), StepAndSleepModelDao.Properties.Data_type.eq(0), StepAndSleepModelDao.Properties.TimeInMillis.ge(timeStampOfDay - index * 24 * 60 * 60 * 1000L), StepAndSleepModelDao.Properties.TimeInMillis.lt(timeStampOfDay - (index - 1) * 24 * 60 * 60 * 1000L)).list();
                        if (tempStepList != null && !tempStepList.isEmpty()) {
                            if (stepAndSleepHashMap == null) {
                                stepAndSleepHashMap = new HashMap<>();
                            }
                            stepAndSleepHashMap.put(index, tempStepList);
                        }
                    }
                    // Day n's sleep window runs from 12 h before that day's start to 12 h after
                    // it; for index 0 that is noon yesterday to noon today. Only segments with a
                    // positive type and duration count, and for today the end of the last one (its
                    // start plus sleep_time minutes) becomes the wake time.
                    List<SleepModel> tempSleepModelList = sleepModelDao.queryBuilder()
                            .orderAsc(SleepModelDao.Properties.TimeInMillis)
                            .where(SleepModelDao.Properties.MacAddress.eq(macAddress),
                                    SleepModelDao.Properties.TimeInMillis.ge(timeStampOfDay - (24 * 60 * 60 * 1000L * index) - (12 * 60 * 60 * 1000L)),
                                    SleepModelDao.Properties.TimeInMillis.lt(timeStampOfDay - (24 * 60 * 60 * 1000L * index) + (12 * 60 * 60 * 1000L)),
                                    SleepModelDao.Properties.Sleep_type.gt(0),
                                    SleepModelDao.Properties.Sleep_time.gt(0))
                            .list();
                    if (tempSleepModelList != null && !tempSleepModelList.isEmpty()) {
                        if (index == 0) {
                            SleepModel sleepModel = tempSleepModelList.get(tempSleepModelList.size() - 1);
                            wakeupTimeInMills = sleepModel.getTimeInMillis() + sleepModel.getSleep_time() * 60 * 1000;
                        } else {
                            if (sleepModelHashMap == null) {
                                sleepModelHashMap = new HashMap<>();
                            }
                            sleepModelHashMap.put(index, tempSleepModelList);
                        }
                    }
                    // Rows for day n lie in [start − n days, start − (n−1) days); for index 0 the
                    // upper bound is tomorrow's start. Rows with a heart rate go to hrList. For
                    // today only, rows with both pressure halves go to the pressure list and rows
                    // with oxygen go to the oxygen list, so one measurement row can feed all three
                    // cards.
                    List<DBModel> temHrList = dbModelDao.queryBuilder()
                            .orderAsc(DBModelDao.Properties.TimeInMillis)
                            .where(DBModelDao.Properties.MacAddress.eq(macAddress), DBModelDao.Properties.TimeInMillis.ge(timeStampOfDay - TimeUtils.timeInMillisPerDay * index), DBModelDao.Properties.TimeInMillis.lt(timeStampOfDay - TimeUtils.timeInMillisPerDay * (index - 1)))
                            .list();
                    if (temHrList!=null && temHrList.size()>0){
                        DBModel dbModel = temHrList.get(0);
                        Log.d("BBBTime", "doInBackground: "+dbModel.getTimeInMillis());
                    }
                    if (temHrList != null && !temHrList.isEmpty()) {
                        List<DBModel> hrList = new ArrayList<>();
                        if (index == 0) {
                            todayBpModels = new ArrayList<>();
                            todayBoModels = new ArrayList<>();
                        }
                        for (DBModel dbModel : temHrList) {
                            if (dbModel.getMax_hr() != 0) {
                                hrList.add(dbModel);
                            }
                            if (index == 0) {
                                if (dbModel.getSystolic() != 0 && dbModel.getDiastolic() != 0) {
                                    todayBpModels.add(dbModel);
                                }
                                if (dbModel.getBloodOxygen() != 0) {
                                    todayBoModels.add(dbModel);
                                }
                            }
                        }
                        if (!hrList.isEmpty()) {
                            if (hrModelHashMap == null) {
                                hrModelHashMap = new HashMap<>();
                            }
                            hrModelHashMap.put(index, hrList);
                        }
                    }

                    // Sport sessions are sorted by start time ascending, so the last entry of
                    // today's list is the latest session, which setSportData shows.
                    List<SportDataModel> currentSportModels = sportDataModelDao.queryBuilder().orderAsc(SportDataModelDao.Properties.Start_timeInMillis).where(SportDataModelDao.Properties.MacAddress.eq(macAddress), SportDataModelDao.Properties.Start_timeInMillis.ge(timeStampOfDay - index * TimeUtils.timeInMillisPerDay), SportDataModelDao.Properties.Start_timeInMillis.lt(timeStampOfDay - (index - 1) * TimeUtils.timeInMillisPerDay)).list();
                    if (currentSportModels != null && !currentSportModels.isEmpty()) {
                        if (index == 0) {
                            todaySportDataModels = currentSportModels;
                        }
                        if (sportHashMap == null) {
                            sportHashMap = new HashMap<>();
                        }
                        sportHashMap.put(index, currentSportModels);
                    }
                }

            }
            if (sleepModelHashMap != null && !sleepModelHashMap.isEmpty()) {
                Set<Map.Entry<Integer, List<SleepModel>>> entrySet = sleepModelHashMap.entrySet();
                if (!entrySet.isEmpty()) {
                    long sleeping_c_time = 0;
                    for (Map.Entry<Integer, List<SleepModel>> entry : entrySet) {
                        Integer key = entry.getKey();
                        List<SleepModel> sleepModels = entry.getValue();
                        if (sleepModels != null && !sleepModels.isEmpty()) {
                            for (SleepModel sleepModel : sleepModels) {
                                int sleep_time = sleepModel.getSleep_time();
                                int sleep_type = sleepModel.getSleep_type();
                            }
                        }
                    }
                    if (todayStepSleepModel != null && todayStepSleepModel.getTotal_sleep_time() != 0) {
                        long total_sleep_time = todayStepSleepModel.getTotal_sleep_time();//总睡眠时长
                        sleeping_c_time = total_sleep_time;
                    }
                }
            }

            if (stepAndSleepHashMap != null && !stepAndSleepHashMap.isEmpty()) {
                Set<Map.Entry<Integer, List<StepAndSleepModel>>> entrySet = stepAndSleepHashMap.entrySet();
                if (!entrySet.isEmpty()) {
                    int steps_total = 0;
                    int calories_total = 0;

                    for (Map.Entry<Integer, List<StepAndSleepModel>> entry : entrySet) {
                        Integer key = entry.getKey();
                        List<StepAndSleepModel> stepAndSleepModels = entry.getValue();
                        if (stepAndSleepModels != null && !stepAndSleepModels.isEmpty()) {
                            for (StepAndSleepModel model : stepAndSleepModels) {
                                int step = model.getStep();
                                int calorie = model.getCal();
                            }
                        }
                    }
                    if (todayStepSleepModel != null && todayStepSleepModel.getTotal_sleep_time() != 0) {
                        steps_total = todayStepSleepModel.getStep();
                        calories_total = todayStepSleepModel.getCal();
                    }
                }
            }
            if (hrModelHashMap != null && !hrModelHashMap.isEmpty()) {
                Set<Map.Entry<Integer, List<DBModel>>> entrySet = hrModelHashMap.entrySet();
                if (!entrySet.isEmpty()) {
                    int avgHr_total = 0;
                    int maxHr_total = 0;
                    int minute = 0;
                    for (Map.Entry<Integer, List<DBModel>> entry : entrySet) {
                        Integer key = entry.getKey();
                        List<DBModel> hrModels = entry.getValue();
                        if (key == 0) {
                            // todayHrModels comes from key 0, so it stays null when today has no
                            // row with a heart rate.
                            todayHrModels = hrModels;
                        }
                        if (hrModels != null && !hrModels.isEmpty()) {
                            for (DBModel dbModel : hrModels) {
                                int min_hr = dbModel.getAvg_hr();
                                avgHr_total += min_hr;
                                if (key == 1) {
                                    maxHr_total = dbModel.getMax_hr();
                                }
                            }
                            minute = hrModels.size();
                        }
                    }
                }
            }
            // Averages the weights found over the days read into dialy_weight, and takes day 1's
            // weight as yesterday_weight; 70.0 today and 71.0 yesterday give 70.5.
            if (weightModelHashMap != null && !weightModelHashMap.isEmpty()) {
                Set<Map.Entry<Integer, WeightModel>> entrySet = weightModelHashMap.entrySet();
                if (!entrySet.isEmpty()) {
                    float weight_total = 0;
                    for (Map.Entry<Integer, WeightModel> entry : entrySet) {
                        Integer key = entry.getKey();
                        WeightModel weightModel = entry.getValue();
                        if (key == 0) {
                            todayWeightModel = weightModel;
                        }
                        float weight1 = weightModel.getWeight();
                        if (key == 1) {
                            yesterday_weight = weight1;
                        }
                        weight_total += weight1;
                    }
                    dialy_weight = weight_total / weightModelHashMap.size();
                }
            }
            if (waterModelHashMap != null && !waterModelHashMap.isEmpty()) {
                Set<Map.Entry<Integer, List<WaterModel>>> entrySet = waterModelHashMap.entrySet();
                if (!entrySet.isEmpty()) {
                    int water_total = 0;
                    for (Map.Entry<Integer, List<WaterModel>> entry : entrySet) {
                        Integer key = entry.getKey();
                        List<WaterModel> waterModels = entry.getValue();
                        if (key == 0) {
                            // Today's list is key 0 of the map; because the water query has only a
                            // lower bound, this key holds just today's records.
                            todayWaterModels = waterModels;
                        }
                        if (waterModels != null && !waterModels.isEmpty()) {
                            for (WaterModel model : waterModels) {
                                water_total += model.getWater();
                            }
                        }
                    }
                }
            }

            return null;
        }

        /**
         * Runs on the main thread and fills every card from today's values; a card whose data is
         * missing shows zeros or empty text. Message 10 then closes the spinner 1 s later.
         */
        @Override
        protected void onPostExecute(Map<Integer, Map<Integer, Object>> integerMapMap) {
            sheStepData(todayStepSleepModel, 0);
            sheSleepData(todayStepSleepModel, wakeupTimeInMills, 0);
            sheHrData(todayHrModels, 0);
            sheBpData(todayBpModels, 0);
            sheBoData(todayBoModels, 0);
            sheWaterData(todayWaterModels);
            sheWeightData(todayWeightModel);
            sheSedentaryData(sedentarinessModel);
            setSportData(todaySportDataModels);
            mHandler.sendEmptyMessageDelayed(10, 1000);
        }
    }

    /**
     * Shows steps, distance and calories from a day's summary row, or zeros when the row is null;
     * the step count is also saved under STEP_VALUE. Distance is metres divided by 1000 or 1609
     * and passed to DataUtils.getFloatRoundFloor with 2 places, so 5230 m starts as 5.23 km or
     * about 3.25 miles. Progress is an integer percentage: 6500 of 8000 gives 81.
     */
    private void sheStepData(StepAndSleepModel todayStepSleepModel, int t) {//日
        day = t;
        int temp_total_step = 0;//总步数
        int temp_total_distance = 0;
        int temp_total_calories = 0;//卡路里
        if (todayStepSleepModel != null) {
            temp_total_step = todayStepSleepModel.getStep();
            temp_total_distance = todayStepSleepModel.getDistance();
            temp_total_calories = todayStepSleepModel.getCal();
            SPUtils.putInt(context, SPUtils.STEP_VALUE, temp_total_step);
        }
        tv_cal_value.setText(String.valueOf(temp_total_calories));
        tv_distance_value.setText(String.valueOf(DataUtils.getFloatRoundFloor(2, (float) temp_total_distance / (isMetricSystem ? 1000 : 1609))));//距离
        tv_distance_unit.setText(isMetricSystem ? getContext().getString(R.string.km) : getContext().getString(R.string.miles));//长度单位
        tv_kcal.setText(isMetricSystem ? getContext().getString(R.string.kcal) : getContext().getString(R.string.cal));
        int progress = temp_total_step * 100 / targetStep;
        tv_target_value.setText(String.valueOf(progress));//今日目标
        stepProgressView.setStepValue(temp_total_step, targetStep);//饼图形式显示步数
    }

    /**
     * Durations are in minutes: a total of 450 shows 7 hours 30 minutes, and 90 deep minutes set
     * the bar to 20 percent. A total of 0 hides the bar, which also keeps the division from
     * running. The wake time stays blank when no sleep segment was found.
     */
    private void sheSleepData(StepAndSleepModel todaySleepModel, long wakeupTimeInMills, int t) {
        long total_sleep_time = 0;
        long deep_sleep_time = 0;
        if (todaySleepModel != null) {
            LogUtils.i("lq", "sleepModel:" + todaySleepModel.toString());
            total_sleep_time = todaySleepModel.getTotal_sleep_time();
            deep_sleep_time = todaySleepModel.getDeep_sleep_time();
        }
        String wakeTime = "";
        if (wakeupTimeInMills != 0) {
            wakeTime = TimeUtils.getHHmmaa(wakeupTimeInMills);
        }
        tv_sleep_hour.setText(String.valueOf(total_sleep_time / 60));//以分钟来算的
        tv_sleep_minute.setText(String.valueOf(total_sleep_time % 60));
        if (total_sleep_time == 0) {
            pb_sleep.setVisibility(View.INVISIBLE);
        } else {
            pb_sleep.setVisibility(View.VISIBLE);
            int sleepProgress = (int) (deep_sleep_time * 100 / total_sleep_time);
            pb_sleep.setProgress(sleepProgress);
        }
        tv_time.setText(wakeTime);
    }

    /**
     * Charts at most the last 12 readings, keyed 0 to 11 so that the newest reading always takes
     * the highest key; with 15 readings, entries 3 to 14 go to keys 0 to 11. The value shown is
     * the midpoint of the newest reading's max and min, with that reading's time. A null or empty
     * list clears the chart and shows 0.
     */
    private void sheHrData(List<DBModel> hrModels, int t) {
        Map<Integer, Integer> hrMap = null;
        int avg_hr = 0;
        String hrTimeStr = "";
        if (hrModels != null && hrModels.size() != 0) {
            hrMap = new HashMap<>();
            if (hrModels.size() <= 12) {
                for (int j = 0; j < hrModels.size(); j++) {
                    hrMap.put(j, (hrModels.get(j).getMax_hr()));
                }
            } else {
                for (int j = hrModels.size() - 12; j < hrModels.size(); j++) {
                    hrMap.put((12 - (hrModels.size() - j)), (hrModels.get(j).getMax_hr()));
                }
            }
            DBModel dbModel = hrModels.get(hrModels.size() - 1);
            hrTimeStr = TimeUtils.getHHmmaa(dbModel.getTimeInMillis());
            avg_hr = (dbModel.getMax_hr() + dbModel.getMin_hr()) / 2;
        }
        tv_time_hr.setText(hrTimeStr);
        tv_hr_value.setText(String.valueOf(avg_hr));
        lineChartView.setDatas(hrMap, null);
    }

    /**
     * Uses the same last-12 window as sheHrData, with systolic and diastolic as two lines. The
     * newest pair is shown as systolic/diastolic, and 0/0 when there are no readings.
     */
    @SuppressLint("DefaultLocale")
    private void sheBpData(List<DBModel> bpModels, int t) {
        Map<Integer, Integer> bpMap = null;
        Map<Integer, Integer> bpMap2 = null;
        String bpTime = "";
        int systolicValue = 0;
        int diastolicValue = 0;
        if (bpModels != null && bpModels.size() != 0) {
            bpMap = new HashMap<>();
            bpMap2 = new HashMap<>();
            if (bpModels.size() <= 12) {
                for (int j = 0; j < bpModels.size(); j++) {
                    bpMap.put(j, (bpModels.get(j).getSystolic()));
                    bpMap2.put(j, (bpModels.get(j).getDiastolic()));
                }
            } else {
                for (int j = bpModels.size() - 12; j < bpModels.size(); j++) {
                    bpMap.put((12 - (bpModels.size() - j)), (bpModels.get(j).getSystolic()));
                    bpMap2.put((12 - (bpModels.size() - j)), (bpModels.get(j).getDiastolic()));
                }
            }
            DBModel dbModel = bpModels.get(bpModels.size() - 1);
            bpTime = TimeUtils.getHHmmaa(dbModel.getTimeInMillis());
            systolicValue = dbModel.getSystolic();
            diastolicValue = dbModel.getDiastolic();
        }
        tv_time_bp.setText(bpTime);
        tv_bp_value.setText(String.format("%d/%d", systolicValue, diastolicValue));
        lineChartView_bp.setDatas(bpMap, bpMap2);
    }

    /**
     * Uses the same last-12 window for oxygen; the newest value is shown with a percent sign, or
     * 0% when there are none.
     */
    private void sheBoData(List<DBModel> boModels, int t) {
        Map<Integer, Integer> boMap = null;
        String boTimeInMillis = "";
        int blood_oxygen_value = 0;

        if (boModels != null && boModels.size() != 0) {
            boMap = new HashMap<>();
            if (boModels.size() <= 12) {
                for (int j = 0; j < boModels.size(); j++) {
                    boMap.put(j, (boModels.get(j).getBloodOxygen()));
                }
            } else {
                for (int j = boModels.size() - 12; j < boModels.size(); j++) {
                    boMap.put((12 - (boModels.size() - j)), (boModels.get(j).getBloodOxygen()));
                }
            }
            DBModel dbModel = boModels.get(boModels.size() - 1);
            boTimeInMillis = TimeUtils.getHHmmaa(dbModel.getTimeInMillis());
            blood_oxygen_value = dbModel.getBloodOxygen();
        }
        tv_time_bo.setText(boTimeInMillis);
        tv_bo_value.setText(blood_oxygen_value + "%");
        lineChartView_bo.setDatas(boMap, null);
    }

    /**
     * Sums the amounts of today's water list from ReadDataTask; a null or empty list shows 0.
     */
    private void sheWaterData(List<WaterModel> waterModels) {
        int temp_totalWater = 0;
        if (waterModels != null && !waterModels.isEmpty()) {
            for (WaterModel waterModel : waterModels) {
                temp_totalWater += waterModel.getWater();
            }
        }
        tv_value_drink.setText(String.valueOf(temp_totalWater));
    }

    /**
     * Re-reads unit, target, start and current weight from SPUtils and shows how far current is
     * from start. Current above start picks the added label; otherwise, including no change, the
     * subed label is used. In pounds the kilogram difference is divided by 0.45359236, so a 1.5 kg
     * loss shows 3.3.
     */
    @SuppressLint("DefaultLocale")
    private void sheWeightData(WeightModel todayWeightModel) {
        weightUnit = SPUtils.getBoolean(context, SPUtils.WEIGHT_UNIT, true);
        weightTarget = SPUtils.getFloat(context, SPUtils.WEIGHT_TARGET, 0);
        startWeight = SPUtils.getFloat(context, SPUtils.WEIGHT_START_VALUE, 0);//初始体重
        currentWeight = SPUtils.getFloat(context, SPUtils.WEIGHT_CURRENT, 0);//当前总体重

        float norUnloadedWeight = currentWeight - startWeight;
        Log.d("初始已减:", "updateUI: "+ norUnloadedWeight +" -- "+currentWeight+" -- "+startWeight);
        if (norUnloadedWeight > 0) {
            tv_prefix.setText(context.getString(R.string.added));
        } else {
            tv_prefix.setText(context.getString(R.string.subed));
        }

        if (weightUnit) {
            scaleWeight = 1.0F;
            tv_value.setText(String.format("%.1f", Math.abs(norUnloadedWeight)));
        } else {
            scaleWeight = 0.45359236f;
            tv_value.setText(String.format("%.1f", Math.abs(norUnloadedWeight / scaleWeight)));
        }
    }

    /**
     * Shows the whole hours left until the alert period's end hour, ignoring minutes: with an end
     * hour of 18 at 15:40 it shows 3. It shows 0 when the alert is off, the end hour has passed,
     * or there is no model.
     */
    private void sheSedentaryData(SedentarinessModel sedentarinessModel) {
        boolean isOpen = false;
        if (sedentarinessModel != null) {
            isOpen = sedentarinessModel.getSwitchStatus();
            if (isOpen) {
                int endHour = sedentarinessModel.getEndHour();
                int endMinute = sedentarinessModel.getEndMinute();
                int currentHour = TimeUtils.getCurrentHour();
                if (endHour > currentHour) {
                    tv_value_sedentary.setText(String.valueOf(endHour - currentHour));
                } else {
                    tv_value_sedentary.setText(String.valueOf(0));
                }
                int currentMinnute = TimeUtils.getCurrentMinute();
            }
        }
        if (!isOpen) {
            tv_value_sedentary.setText(String.valueOf(0));
        }
    }

    /**
     * Shows the last session of today's ascending list. Duration is in seconds and formatted as
     * hh:mm:ss, so 3725 shows 01:02:05. Only types 4, 23 and 24 set the icon and label; any other
     * type, and type 0 when there is no session, leaves the previous ones in place.
     */
    private void setSportData(List<SportDataModel> todaySportDataModels) {
        int duration = 0;
        int calories = 0;
        int sportType = 0;
        if (todaySportDataModels != null && !todaySportDataModels.isEmpty()) {
            SportDataModel model = todaySportDataModels.get(todaySportDataModels.size() - 1);
            duration = model.getSport_duration();
            calories = model.getCal();
            sportType = model.getSport_type();
        }
        tv_sport_duration.setText(String.format("%02d:%02d:%02d", duration / 60 / 60, duration / 60 % 60, duration % 60));
        tv_sport_cal.setText(String.valueOf(calories));
        switch (sportType) {
            case 4:
                iv_sport_type.setImageResource(R.drawable.icon_run_small);
                tv_sport_type.setText(getString(R.string.run));
                break;
            case 23:
                iv_sport_type.setImageResource(R.drawable.icon_rope_skippi_small);
                tv_sport_type.setText(getString(R.string.rope_skipping));
                break;
            case 24:
                iv_sport_type.setImageResource(R.drawable.icon_sit_ups_small);
                tv_sport_type.setText(getString(R.string.sit_ups));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending handler messages are dropped with the view, so delayed refresh or weather
        // messages do not touch unbound views. The weather's location requests end with it too;
        // onViewCreated starts them again through initWeather.
        mHandler.removeCallbacksAndMessages(null);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        if (mFusedLocationProviderClient != null) {
            mFusedLocationProviderClient.removeLocationUpdates(mLocationCallback);
        }
        // This pairs with the register call in onViewCreated, so events stop reaching this
        // fragment's destroyed views and the next onViewCreated can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Formats milliseconds with the given SimpleDateFormat pattern in the device's default locale
     * and time zone. A formatter is created per call, so callers never share one instance.
     */
    public static String getDate2String(long milSecond, String pattern) {
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(date);
    }

    /**
     * Shows a dialog centred vertically on a transparent window background; both buttons only
     * dismiss it.
     */
    private void openBluetooth() {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_open_bluetooth);
        RelativeLayout rl_open = (RelativeLayout) dialog.findViewById(R.id.rl_open);
        TextView tv_sure = (TextView) dialog.findViewById(R.id.tv_sure);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        OPEN_BT = 1;
        rl_open.setBackground(getResources().getDrawable(R.drawable.rect_radius_white_bg));
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER_VERTICAL);
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
        dialogWindow.setAttributes(lp);
        Display d = getActivity().getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.95); //宽度

        dialog.show();
    }

    /**
     * Checks only the running process whose name equals the package name. It returns true when
     * that process's importance is anything other than foreground, and false when it is foreground
     * or not listed.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        return false;
    }
}
