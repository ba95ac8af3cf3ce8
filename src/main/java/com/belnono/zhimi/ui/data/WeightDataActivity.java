/*
 * Hosts the weight screens: a month fragment and a year fragment, switched by a two-tab TabLayout.
 * onCreate loads the weight DAO from the application's DaoSession and the stored unit flag. It
 * builds the fragment list first and the tabs only afterwards, because tab positions are used as
 * indexes into mFragmentList. The DAO and the unit flag are public fields on the activity.
 */
package com.belnono.zhimi.ui.data;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.WeightModelDao;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

public class WeightDataActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    public WeightModelDao weightModelDao;

    public boolean weightUnit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_data);
        weightModelDao = AppApplication.getInstance().getDaoSession().getWeightModelDao();
        // Defaults to true when no unit preference has been saved.
        weightUnit = SPUtils.getBoolean(this, SPUtils.WEIGHT_UNIT, true);
        initFragments();
        initTabLayout();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.weight));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        // Order matters: index 0 pairs with the month tab and index 1 with the year tab in
        // initTabLayout.
        mFragmentList.add(new WeightMonthFragment());
        mFragmentList.add(new WeightYearFragment());
    }

    private void initTabLayout() {
        String[] tabName = new String[]{getString(R.string.month), getString(R.string.year),};
        for (int i = 0; i < tabName.length; ++i) {
            tabLayout.addTab(tabLayout.newTab().setText(tabName[i]));
        }
        // The tab listener is added only after the tabs, so adding them does not reach it; the
        // first fragment is therefore shown directly here.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The tab position doubles as the fragment index, and showAndHide is given that
                // fragment's class.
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
