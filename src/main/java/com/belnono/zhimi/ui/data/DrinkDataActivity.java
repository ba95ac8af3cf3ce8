/*
 * Hosts a drink history screen in which three tabs swap week, month and year fragments inside one
 * container. onCreate sets the layout, takes the water DAO from the application's session, fills
 * the fragment list and builds the tabs. showWaterSummary is a static helper that recomputes a
 * total and a per-day average from a list of water records for a time range.
 */
package com.belnono.zhimi.ui.data;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class DrinkDataActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    /**
     * This field is assigned in onCreate before the fragments are added or shown.
     */
    public WaterModelDao waterModelDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_data);
        waterModelDao = AppApplication.getInstance().getDaoSession().getWaterModelDao();
        // initFragments must run before initTabLayout, because initTabLayout reads
        // mFragmentList.get(0) and looks up fragments by tab position.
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
        // Fragments are appended in the same order as the tab titles, so list index equals tab
        // position.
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

        // The listener is attached after the tabs are added, so the first tab's initial selection
        // raises no callback. Fragment 0 is therefore shown here.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab position indexes mFragmentList, and showAndHide is given that fragment's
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

    /**
     * Shows the total of the records in [start, end) and their average per day with records, as
     * a fresh load of the month or year page computes them; those pages call it after a delete.
     */
    static void showWaterSummary(List<WaterModel> waterModels, long start, long end, TextView totalView, TextView averageView) {
        int total = 0;
        Set<String> days = new HashSet<>();
        for (WaterModel m : waterModels) {
            long t = m.getTimeInMillis();
            // The range is half-open: a record exactly at end belongs to the next range.
            if (t >= start && t < end) {
                total += m.getWater();
                // Days are keyed by their date string, so several records on one day count as a
                // single day.
                days.add(TimeUtils.getYYYYMMdd(t));
            }
        }
        totalView.setText(String.valueOf(total));
        // The average uses integer division: 1500 over 2 distinct days gives 750. With no days it
        // is 0, which avoids a division by zero.
        averageView.setText(String.valueOf(days.isEmpty() ? 0 : total / days.size()));
    }
}
