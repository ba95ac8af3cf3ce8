/*
 * Shows blood-oxygen history in four tabs (day, week, month and year), each backed by a fragment.
 * onCreate reads a position from the intent and stores the shared DAO and the saved device MAC
 * address in public fields that the fragments read. It then builds the fragment list before the
 * tabs, because the tab code indexes that list. Selecting a tab shows the fragment at the tab's
 * index in the container.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class BoDataActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    public int position;
    /**
     * Public so BoDayFragment's background task can query through the same DAO session.
     */
    public DBModelDao dbModelDao;
    public String macAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bo_data);
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the intent has no "position" extra.
            position = intent.getIntExtra("position", 0);
        }
        dbModelDao = AppApplication.getInstance().getDaoSession().getDBModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        // Must run before initTabLayout, which calls mFragmentList.get(0) straight away.
        initFragments();
        initTabLayout();
        initView();
    }

    private void initView() {
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.blood_oxygen));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        // The insertion order must match the tab titles: index 0 is day through index 3 is year,
        // because the tab position is used directly as the list index.
        mFragmentList.add(new BoDayFragment());
        mFragmentList.add(new BoWeekFragment());
        mFragmentList.add(new BoMonthFragment());
        mFragmentList.add(new BoYearFragment());
    }

    private void initTabLayout() {
        String[] titles = new String[]{getString(R.string.day), getString(R.string.week), getString(R.string.month), getString(R.string.year)};
        for (int i = 0; i < titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }
        // The first addTab selects tab 0 before any listener is attached, so no selection event
        // fires for it. The day fragment is therefore shown explicitly here.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // This local shadows the activity's position field. For example, the third tab
                // gives 2 and shows BoMonthFragment.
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
