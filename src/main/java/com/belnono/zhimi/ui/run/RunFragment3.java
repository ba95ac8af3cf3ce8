/*
 * Shows the run tab on Google Maps with the user's location layer and a pager of three child
 * pages; the selected page index becomes the sport type of a new workout. onViewCreated fills the
 * child list, binds the views and the tab indicator, then asks the embedded SupportMapFragment for
 * its map and builds a Play services client with a location request. When the map arrives,
 * onMapReady stores it, turns on the location layer if fine-location permission is held, and sets
 * the UI controls and the zoom. onResume tries the location layer again after a permission grant.
 * The EventBus subscription lasts from onViewCreated to onDestroy.
 */
package com.belnono.zhimi.ui.run;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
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
import com.belnono.zhimi.util.PermissionUtils;
import com.belnono.zhimi.widget.view.MyViewPager;
import com.belnono.zhimi.widget.view.ViewPagerIndicator2;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives the map through OnMapReadyCallback and gets the client's connection callbacks.
 */
public class RunFragment3 extends BaseFragment implements View.OnClickListener, OnMapReadyCallback, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Root view from onCreateView; kept so that a theme event can rebind views against it.
     */
    View view = null;
    private MainActivity mainActivity;
    private ImageView ivGps;
    private ImageView iv_go;
    private ImageView iv_setting;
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

    /**
     * Null until onMapReady; every use of it below either checks for null or runs after onMapReady
     * has set it.
     */
    private GoogleMap mMap;
    private UiSettings mUiSettings;

    /**
     * The update interval is 10000 ms (10 s); the fastest interval below is half of that, 5000 ms.
     */
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 10000;// 设置更新位置的时间间隔

    // 最快获取更新位置的时间间隔
    public static final long FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS =
            UPDATE_INTERVAL_IN_MILLISECONDS / 2;
    protected GoogleApiClient mGoogleApiClient;

    protected LocationRequest mLocationRequest;

    /**
     * The three child pages in tab order (running, walking, cycling); the pager adapter reads both
     * its pages and its count from this list.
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
        view = inflater.inflate(R.layout.fragment_run3, container, false);
        return view;
    }

    /**
     * The map fragment is looked up in the child fragment manager under R.id.mapView; if the
     * layout has no such fragment, getMapAsync throws NullPointerException.
     */
    private void initMap() {
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager()
                        .findFragmentById(R.id.mapView);
        // The map arrives later in onMapReady, and mMap stays null until then.
        mapFragment.getMapAsync(this);

        buildGoogleApiClient();
    }

    /**
     * Registers this fragment for connection success and failure callbacks and adds the location
     * services API, then prepares the location request.
     */
    protected synchronized void buildGoogleApiClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        createLocationRequest();
    }


    /**
     * Sets updates every 10000 ms, no faster than every 5000 ms, at high-accuracy priority; it is
     * called only from buildGoogleApiClient.
     */
    @SuppressLint("RestrictedApi")
    protected void createLocationRequest() {
        mLocationRequest = new LocationRequest();

        // 设置定位的间隔时间
        mLocationRequest.setInterval(UPDATE_INTERVAL_IN_MILLISECONDS);

        // 设置获取位置变化的最快间隔时间
        mLocationRequest.setFastestInterval(FASTEST_UPDATE_INTERVAL_IN_MILLISECONDS);

        // 设置优先级
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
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
        // each gets its title and its index 0–2, matching the tab order.
        if (AppApplication.google == 1) {
            mFragments.add(0, new RunFragmentChild(getString(R.string.cumulative_running), 0));
            mFragments.add(1, new WalkFragmentChild(getString(R.string.cumulative_walking), 1));
            mFragments.add(2, new CyclingFragmentChild(getString(R.string.cumulative_riding), 2));
        } else {
            mFragments.add(0, new RunFragmentChildGoogle(getString(R.string.cumulative_running), 0));
            mFragments.add(1, new WalkFragmentChildGoogle(getString(R.string.cumulative_walking), 1));
            mFragments.add(2, new CyclingFragmentChildGoogle(getString(R.string.cumulative_riding), 2));
        }


        // initView needs mFragments already filled, because the adapter's count reads the list;
        // the map is requested afterwards.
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


    public class TabPageIndicatorAdapter extends FragmentPagerAdapter {

        public TabPageIndicatorAdapter(FragmentManager fm) {
            super(fm);
        }


        /**
         * Returns the prebuilt fragment at this position, so no new page is created; valid
         * positions are 0–2.
         */
        @Override
        public Fragment getItem(int position) {
            Log.d("第几个", "getItem: " + position);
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
                        // For example, with the cycling tab selected cumulativeType is 2, so
                        // RunStartActivity receives sport_type 2.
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
    public void onMapReady(GoogleMap gMap) {
        // mMap is set before enableMyLocation is called, so its non-null branch can switch on the
        // location layer when permission is already held.
        mMap = gMap;
        enableMyLocation();
        mUiSettings = mMap.getUiSettings();// 实例化UiSettings类对象
        // The default my-location button and the compass are hidden, and the camera starts at zoom
        // level 16.
        mUiSettings.setMyLocationButtonEnabled(false);// 不显示默认的定位按钮
        mUiSettings.setCompassEnabled(false);//指南针不显示:
        mMap.moveCamera(CameraUpdateFactory.zoomTo(16)); //缩放级别:
    }

    private void enableMyLocation(){
        // Without the fine-location permission, this only sends a request with code 1; onResume
        // enables the location layer once permission is granted.
        if (ContextCompat.checkSelfPermission(AppApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            PermissionUtils.requestPermission(getActivity(),1,
                    Manifest.permission.ACCESS_FINE_LOCATION);
        } else if (mMap != null) {
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // Only the super call: the SupportMapFragment keeps its own map state as a child fragment.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("homefragment", "onResume: ");
        // The map request in onViewCreated comes before the first resume, but mMap is still null
        // until onMapReady, so this check is skipped then and onMapReady enables the layer itself.
        if (mMap != null && ContextCompat.checkSelfPermission(AppApplication.getInstance(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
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
        Log.d("homefragment", "onDestroy: ");
    }

    /**
     * Empty, like the suspension and failure callbacks below: none of the three client callbacks
     * takes any action.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }
}
