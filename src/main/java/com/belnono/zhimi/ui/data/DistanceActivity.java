/*
 * Hosts the distance screens for day, week, month and year, and switches between them with a tab
 * bar. In onCreate it reads the launch extra, the database DAOs, the saved device MAC address and
 * the unit preference into public fields, and only then builds the fragments and tabs. The
 * fragments read those fields from this activity when their views are created. Tab index i shows
 * mFragmentList entry i, so the two lists must stay in the same order.
 */
package com.belnono.zhimi.ui.data;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.SportDataModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

public class DistanceActivity extends BaseActivity {


    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;


    /**
     * Taken from the launching intent's "position" extra; it is 0 when the extra or the intent is
     * missing.
     */
    public int position;
    public String macAddress;
    public StepAndSleepModelDao stepAndSleepModelDao;
    public SportDataModelDao sportDataModelDao;
    /**
     * True for kilometres and false for miles; it defaults to true when the preference was never
     * saved.
     */
    public boolean isMetricSystem;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distance);
        Intent intent = getIntent();
        if(intent != null){
            position = intent.getIntExtra("position",0);
        }
        // These fields must be filled before initFragments and initTabLayout run, since the day
        // fragment reads the MAC address, the DAOs and the unit flag from this activity.
        AppApplication app = AppApplication.getInstance();
        DaoSession daoSession = app.getDaoSession();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();
        sportDataModelDao = daoSession.getSportDataModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        isMetricSystem = SPUtils.getBoolean(this,SPUtils.LENGTH_UNIT,true);
        initFragments();
        initTabLayout();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.distance));
        commonTopBar.setUpNavigateMode();
    }



    @Override
    public void initFragments() {
        super.initFragments();
        // The order of the adds must match the tab titles in initTabLayout, because a tab's
        // position indexes this list.
        mFragmentList.add(new DistanceDayFragment());
        mFragmentList.add(new DistanceWeekFragment());
        mFragmentList.add(new DistanceMonthFragment());
        mFragmentList.add(new DistanceYearFragment());
    }

    private void initTabLayout() {
        String[] tabTitles =  {getString(R.string.day), getString(R.string.week), getString(R.string.month), getString(R.string.year)};
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // TabLayout selects the first tab it is given, but the listener is attached only after the
        // tabs exist, so that first selection never reaches it; this call shows the day fragment
        // directly instead.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab position of 0 to 3 selects the day, week, month or year fragment at the
                // same index.
                int position = tab.getPosition();
                showAndHide(R.id.fl_container, mFragmentList.get(position).getClass());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


}
