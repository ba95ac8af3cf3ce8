/*
 * Hosts the step-count screen. It loads the day, week, month and year step fragments into one
 * container and switches between them from a four-tab bar. onCreate reads the saved device MAC
 * address and the step DAO before it builds the fragments, so the fragments can read both through
 * public fields when they load data. Tab order and fragment order must stay aligned, because a
 * tab's index picks the fragment.
 */
package com.belnono.zhimi.ui.data;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

public class StepActivity extends BaseActivity {


    /**
     * Read from the launching intent's "position" extra, and 0 when there is no intent.
     */
    public int position;
    public String macAddress;
    /**
     * The fragments read this from their background load tasks to query step records for
     * macAddress.
     */
    public StepAndSleepModelDao stepAndSleepModelDao;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_step);
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
        }

        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);

        initFragments();
        initTabLayout();

    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.step_count));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        mFragmentList.add(new StepDayFragment());
        mFragmentList.add(new StepWeekFragment());
        mFragmentList.add(new StepMonthFragment());
        mFragmentList.add(new StepYearFragment());
    }

    private void initTabLayout() {
        String[] labels = {getString(R.string.day), getString(R.string.week), getString(R.string.month), getString(R.string.year)};
        for (int i = 0; i < labels.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(labels[i]));
        }
        // The day fragment is shown here because the listener below is not yet attached when the
        // tabs are added.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Tab index i maps to mFragmentList index i, so tab 2 shows StepMonthFragment.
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
