/*
 * Hosts four heart-rate fragments for day, week, month and year under a tab bar and shows one at a
 * time in fl_container through showAndHide. onCreate reads the position extra, the DBModel DAO and
 * the saved MAC address into public fields before creating the fragments and tabs. Those fields
 * are therefore set by the time any fragment is shown. Tab index i maps to the i-th fragment added
 * in initFragments.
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

public class HrDataActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    public String macAddress;
    public DBModelDao dbModelDao;
    public int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_data);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 without the extra. It is only stored, since the first tab shown is
            // always index 0.
            position = intent.getIntExtra("position", 0);
        }
        dbModelDao = AppApplication.getInstance().getDaoSession().getDBModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        initFragments();
        initTabLayout();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.heart_rate));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        // The order must match the titles in initTabLayout, since tab i shows
        // mFragmentList.get(i).
        mFragmentList.add(new HrDayFragment());
        mFragmentList.add(new HrWeekFragment());
        mFragmentList.add(new HrMonthFragment());
        mFragmentList.add(new HrYearFragment());
    }

    private void initTabLayout() {
        String[] titles = {getString(R.string.day), getString(R.string.week), getString(R.string.month), getString(R.string.year)};
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        // TabLayout selects the first added tab before the listener below is attached, so that
        // selection fires no callback and the first fragment is shown explicitly here.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This local shadows the position field; tab switches leave the field unchanged.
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
