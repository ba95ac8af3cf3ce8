/*
 * Shows the run tab with an AMap map, a custom location marker and a pager of three child pages;
 * the selected page index becomes the sport type of a new workout. Setup runs from onViewCreated
 * in this order: the child list is filled, the MapView is created, views and the tab indicator are
 * bound, then the map is configured. Turning on the location layer makes the map call activate,
 * which starts a single high-accuracy fix. onLocationChanged hands that fix back to the map and
 * swaps the GPS icon. The MapView's lifecycle is forwarded from the fragment's own callbacks, and
 * the EventBus subscription lasts from onViewCreated to onDestroy.
 */
package com.belnono.zhimi.ui.run;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.ButterKnife;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseFragment;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.util.CircularAnimUtils;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.SettingUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.view.MyViewPager;
import com.belnono.zhimi.widget.view.ViewPagerIndicator2;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as the map's location source and as the location client's listener, so both halves of the
 * location flow land in this class.
 */
public class RunFragment2 extends BaseFragment implements LocationSource, AMapLocationListener, View.OnClickListener {
    private AMap aMap;
    private MapView mapView;
    private UiSettings mUiSettings;
    /**
     * Root view from onCreateView; kept so that a theme event can rebind views against it.
     */
    View view = null;
    /**
     * Host activity, cast in onAttach; used as the starting point of the circular reveal in
     * onClick.
     */
    private MainActivity mainActivity;
    private AMapLocationClient mlocationClient;
    private ImageView ivGps;
    private ImageView iv_go;
    private ImageView iv_setting;
    /**
     * Callback the map passes to activate; fixes must go through it for the marker to move.
     */
    private OnLocationChangedListener mListener;
    private ViewPagerIndicator2 viewPagerIndicator1, viewPagerIndicator2, viewPagerIndicator3;
    /**
     * Index of the chosen tab, 0 until a tab or page is picked; it follows the order of mFragments
     * and title and is sent as the sport_type extra.
     */
    private int cumulativeType;
    private FragmentManager mManager;
    private TabPageIndicatorAdapter mAdapter;
    private String[] title;
    private MyViewPager viewPager;
    private AMapLocationClientOption mLocationOption;
    /**
     * Satellite count from the latest successful fix; it is only logged.
     */
    private int satellites;

    /**
     * The three child pages in tab order (running, walking, cycling); the pager adapter reads both
     * its pages and its count straight from this list.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host is not a MainActivity.
        mainActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_run2, container, false);
        return view;
    }

    /**
     * The null check means the map and its UiSettings are fetched once and reused if this runs
     * again.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
            mUiSettings = aMap.getUiSettings();
        }
        // Set before the location layer is enabled, so that enabling it routes location requests
        // to this fragment's activate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // With gestures off the user cannot pan, zoom or rotate, so the zoom of 16 below stays as
        // set.
        mUiSettings.setAllGesturesEnabled(false);
        mUiSettings.setScaleControlsEnabled(true);// 比例尺控件

        mUiSettings.setZoomControlsEnabled(false);

        aMap.moveCamera(CameraUpdateFactory.zoomTo(16));
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.point_location));// 设置小蓝点的图标
        style.strokeWidth(0);// 设置圆形的边框粗细

        style.myLocationType(1);

        style.radiusFillColor(Color.parseColor("#50f07c01"));//设置圆形的填充颜色
        aMap.setMyLocationStyle(style);
        aMap.setMyLocationEnabled(true);
        style.showMyLocation(true);
        // Any system language other than "zh" gets English map labels.
        if ("zh".equals(SettingUtils.systemLanguage(AppApplication.getInstance()))) {
            aMap.setMapLanguage("zh_cn");
        }else {
            aMap.setMapLanguage("en");
        }
    }

    /**
     * Only the first indicator is given the pager; the second and third are bound and hidden. This
     * runs again on a theme event, which builds a fresh adapter over the same mFragments.
     */
    private void initView(View view) {
        ivGps = view.findViewById(R.id.iv_gps);
        iv_go = view.findViewById(R.id.iv_go);
        iv_setting = view.findViewById(R.id.iv_setting);
        viewPagerIndicator1 = view.findViewById(R.id.indicator_run_fragment);
        viewPagerIndicator2 = view.findViewById(R.id.indicator_run_fragment2);
        viewPagerIndicator3 = view.findViewById(R.id.indicator_run_fragment3);
        viewPagerIndicator1.setmChangeSize(false);
        viewPagerIndicator2.setmChangeSize(false);
        viewPagerIndicator3.setmChangeSize(false);

        viewPager = view.findViewById(R.id.viewpager_run);

        viewPagerIndicator1.setVisibility(View.VISIBLE);
        viewPagerIndicator2.setVisibility(View.GONE);
        viewPagerIndicator3.setVisibility(View.GONE);
        initIndicator(viewPagerIndicator1);

        initListener();
    }

    private void initListener() {
        iv_go.setOnClickListener(this);
        iv_setting.setOnClickListener(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        // When the flag equals 1 the plain child classes are used, otherwise the Google variants;
        // each gets its title and its index 0–2, matching the tab order. The list must be filled
        // before initView, because the adapter's count reads it.
        if (AppApplication.google == 1) {
            mFragments.add(0, new RunFragmentChild(getString(R.string.cumulative_running), 0));
            mFragments.add(1, new WalkFragmentChild(getString(R.string.cumulative_walking), 1));
            mFragments.add(2, new CyclingFragmentChild(getString(R.string.cumulative_riding), 2));
        } else {
            mFragments.add(0, new RunFragmentChildGoogle(getString(R.string.cumulative_running), 0));
            mFragments.add(1, new WalkFragmentChildGoogle(getString(R.string.cumulative_walking), 1));
            mFragments.add(2, new CyclingFragmentChildGoogle(getString(R.string.cumulative_riding), 2));
        }


        // mapView.onCreate must run before initMap, since initMap reads the map from this view;
        // initView runs first so ivGps is assigned before activate can start the location client.
        mapView = (MapView) view.findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        initView(view);
        initMap();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        // Only UPDATE_THEME is handled; other event types are ignored.
        switch (event.getEventType()) {
            case UPDATE_THEME:
                initView(view);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    @SuppressLint("ResourceType")
    private void initIndicator(ViewPagerIndicator2 viewPagerIndicator) {
        // The three titles line up one-to-one with the three entries in mFragments.
        title = new String[]{getString(R.string.run), getString(R.string.walking), getString(R.string.in_door_cycling)};
        // The adapter is built on the activity's fragment manager, not on this fragment's child
        // manager.
        mManager = getActivity().getSupportFragmentManager();
        mAdapter = new TabPageIndicatorAdapter(mManager);
        viewPagerIndicator.setTitles(title);
        viewPager.setAdapter(mAdapter);
        viewPagerIndicator.setViewPager(viewPager);
        viewPagerIndicator.setChangeColor(true);
        viewPagerIndicator.setChangeSize(true);
        viewPagerIndicator.setListener(new ViewPagerIndicator2.OnPageChangeListener() {
            @Override
            public void onTabClick(int position) {
                // Whichever indicator fired, the first, visible indicator is moved to the tapped
                // position.
                viewPagerIndicator1.setPosition(position);

                cumulativeType = position;
            }

            @Override
            public void onPageSelected(int position) {
                cumulativeType = position;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

        });
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        mListener = listener;
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(AppApplication.getInstance());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();

            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位参数
            mLocationOption.setOnceLocation(true);
            // Only one fix is requested, so the marker and the GPS icon reflect a single reading
            // rather than a stream of updates.
            mLocationOption.setOnceLocationLatest(true);

            // The listener is attached before startLocation so that the first result has somewhere
            // to go.
            mlocationClient.setLocationListener(this);

            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }
    }


    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success; only then is the fix passed to the map and the icon updated.
        if (amapLocation.getErrorCode() == 0) {
            satellites = amapLocation.getSatellites();//卫星数目
            LogUtils.i("lq", "satellites:" + satellites);
            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            int gpsAccuracyStatus = amapLocation.getGpsAccuracyStatus();
            // Three status values map to three icons (1 to bg_3, 0 to bg_2, -1 to bg_1); any other
            // value leaves the icon as it was.
            if (gpsAccuracyStatus == 1) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_3);
            } else if (gpsAccuracyStatus == 0) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_2);
            } else if (gpsAccuracyStatus == -1) {
                ivGps.setImageResource(R.drawable.icon_gps_bg_1);
            }
        } else {
            //显示错误信息ErrCode是错误码，errInfo是错误信息
            String errText = "定位失败:" + amapLocation.getErrorCode() + "," + amapLocation.getErrorInfo();
            // The raw code and info go only to the log; the user sees a localized toast, and the
            // marker is not moved.
            LogUtils.i("lq", "errText:" + errText);
            ToastUtils.showSingleToast(AppApplication.getInstance(), getString(R.string.location_failed));
        }

    }

    /**
     * Does nothing: the client stays alive and is released only in onDestroy.
     */
    @Override
    public void deactivate() {

    }


    /**
     * Serves the prebuilt fragments in mFragments by position and creates none itself.
     */
    public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Log.d("第几个", "getItem: " + position);
            // Valid positions are 0–2, because getCount keeps the pager within the list.
            return mFragments.get(position);
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go:
                // The reveal grows from iv_go over mainActivity in the theme color, and the
                // workout screen opens only after the animation ends.
                final CircularAnimUtils.FullActivityBuilder builder = CircularAnimUtils.fullActivity(mainActivity, iv_go);
                builder.colorOrImageRes(R.color.theme_color).go(new CircularAnimUtils.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd() {
                        Intent intent = new Intent(AppApplication.getInstance(), RunStartActivity.class);
                        // For example, with the walking tab selected cumulativeType is 1, so
                        // RunStartActivity receives sport_type 1.
                        intent.putExtra("sport_type", cumulativeType);
                        startActivity(intent);
                    }
                });
                break;
            case R.id.iv_setting:
                // Opens the sport permission settings through BaseFragment's startAct.
                startAct(SportPermissionSettingActivity.class);
                break;

        }


    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // MapView relies on the fragment to forward its lifecycle: state is saved here, and
        // resume, pause and destroy are passed on below.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        Log.d("homefragment", "onResume: ");
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        Log.d("homefragment", "onPause: ");
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("homefragment", "onStop: ");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
        mapView.onDestroy();
        // The client exists only if the map has called activate.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
        Log.d("homefragment", "onDestroy: ");
    }
}
