/*
 * Hosts blood-pressure history in four tabs (day, week, month and year), each showing one fragment
 * in fl_container. onCreate reads the launch position, the database DAO and the stored MAC address
 * before it builds the fragments and tabs, so these public fields are ready before any fragment is
 * shown. Tab index i maps to mFragmentList index i, so the order of the fragment adds must match
 * the order of the tab titles.
 */
package com.belnono.zhimi.ui.data;

import android.content.Intent;
import android.os.Bundle;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

public class BpDataActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    /**
     * Taken from the launching intent's "position" extra, and 0 when the extra is absent.
     */
    public int position;
    /**
     * Public so that hosted fragments can query records through the activity.
     */
    public DBModelDao dbModelDao;
    public String macAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_data);
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("position", 0);
        }
        // Both values are set before initFragments and initTabLayout, because showing the first
        // fragment happens inside initTabLayout.
        dbModelDao = AppApplication.getInstance().getDaoSession().getDBModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        initFragments();
        initTabLayout();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.blood_pressure));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        // The super call runs before the adds below, which append to mFragmentList.
        super.initFragments();
        mFragmentList.add(new BpDayFragment());
        mFragmentList.add(new BpWeekFragment());
        mFragmentList.add(new BpMonthFragment());
        mFragmentList.add(new BpYearFragment());
    }

    private void initTabLayout() {
        String[] tabTitles = {getString(R.string.day), getString(R.string.week), getString(R.string.month), getString(R.string.year)};
        // Titles are added in the same order as mFragmentList, which keeps tab i tied to fragment
        // i.
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }

        // Shows the day fragment first.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Fragments are looked up by class, so each of the four classes must appear only
                // once in the list.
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
