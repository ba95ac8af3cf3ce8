/*
 * Hosts four sleep fragments behind day, week, month and year tabs in one container. On creation
 * it reads a position extra, fetches the sleep DAOs from the application's DAO session and the
 * stored MAC address, then builds the fragment list and the tabs. The DAOs and address are public
 * fields that the fragments can read from this activity. Tab selection shows the fragment at the
 * same index in the fragment list, so the two orders must match.
 */
package com.belnono.zhimi.ui.data;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.db.SleepModelDao;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

public class SleepActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    public int position;
    public SleepModelDao sleepModelDao;
    public StepAndSleepModelDao stepAndSleepModelDao;
    public String macAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep);

        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent.
            position = intent.getIntExtra("position", 0);
        }

        DaoSession daoSession =  AppApplication.getInstance().getDaoSession();
        sleepModelDao =  AppApplication.getInstance().getDaoSession().getSleepModelDao();
        stepAndSleepModelDao = daoSession.getStepAndSleepModelDao();

        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);

        // Fragments must exist before the tabs, since initTabLayout shows the first list entry
        // right away.
        initFragments();
        initTabLayout();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sleep));
        commonTopBar.setUpNavigateMode();
    }


    @Override
    public void initFragments() {
        super.initFragments();
        // The order here must match the tab titles in initTabLayout, because a tab's index selects
        // the fragment at the same index.
        mFragmentList.add(new SleepDayFragment());
        mFragmentList.add(new SleepWeekFragment());
        mFragmentList.add(new SleepMonthFragment());
        mFragmentList.add(new SleepYearFragment());
    }

    private void initTabLayout() {
        String[] tabTitle = {getString(R.string.day), getString(R.string.week), getString(R.string.month),
                getString(R.string.year)};
        for (int i = 0; i < tabTitle.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle[i]));
        }
        // The day fragment is shown at start, independent of any tab-selected callback.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab index is used directly as a fragment list index.
                int in = tab.getPosition();
                //跳转到相应的 fragment
                showAndHide(R.id.fl_container, mFragmentList.get(in).getClass());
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
