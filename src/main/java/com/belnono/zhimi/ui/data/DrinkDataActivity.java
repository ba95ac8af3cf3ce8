package com.belnono.zhimi.ui.data;

import android.os.Bundle;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

/**
 * Hosts the week, month and year drink fragments under one tab bar. Child fragments reach the DAO
 * through the public waterModelDao field.
 */
public class DrinkDataActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    public WaterModelDao waterModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_data);
        // Set before the fragments are created, so they can read it once they attach.
        waterModelDao = AppApplication.getInstance().getDaoSession().getWaterModelDao();
        initFragments();
        initTabLayout();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.drink));
        commonTopBar.setUpNavigateMode();
    }
    @Override
    public void initFragments() {
        super.initFragments();
        // The order here must match the tab titles, because a tab's position indexes mFragmentList
        // directly.
        mFragmentList.add(new DrinkWeekFragment());
        mFragmentList.add(new DrinkMonthFragment());
        mFragmentList.add(new DrinkYearFragment());
    }

    private void initTabLayout() {
        String[] titles = {
                getString(R.string.week),
                getString(R.string.month),
                getString(R.string.year)
        };
        for (int i=0; i<titles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }

        // Shows the week fragment first. It is shown before the listener is added, so the first
        // tab's initial selection does not trigger a second switch.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The fragment is looked up by class, so each tab needs a fragment of its own
                // class.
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
