/*
 * Hosts the calorie screens for day, week, month and year as four fragments switched by tabs.
 * onCreate reads the "position" extra, takes two DAOs from the application's DaoSession and reads
 * the stored MAC address into public fields. It then builds the fragment list before the tabs,
 * because tab setup immediately shows the first fragment in mFragmentList.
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

/**
 * 热量页面
 */
public class CalActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * Taken from the "position" extra, 0 when the extra or the intent is absent.
     */
    public int position;

    public String macAddress;
    public StepAndSleepModelDao stepAndSleepModelDao;
    public SportDataModelDao sportDataModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cal);
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
        }
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();
        sportDataModelDao = daoSession.getSportDataModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        // Order matters: initTabLayout reads mFragmentList, so the fragments must be added first.
        initFragments();
        initTabLayout();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.heat));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        // The add order must match the tab title order, because a tab's position indexes straight
        // into mFragmentList.
        mFragmentList.add(new CalDayFragment());
        mFragmentList.add(new CalWeekFragment());
        mFragmentList.add(new CalMonthFragment());
        mFragmentList.add(new CalYearFragment());
    }

    private void initTabLayout() {
        String[] tabTitles = new String[]{getString(R.string.day), getString(R.string.week), getString(R.string.month), getString(R.string.year)};
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        // Adding tabs auto-selects the first one before the listener is registered, so the first
        // fragment is shown here explicitly.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                //选中一个tab，显示一个fragment
                showAndHide(R.id.fl_container, mFragmentList.get(pos).getClass());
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
