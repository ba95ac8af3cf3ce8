/*
 * Hosts the week, month and year mindfulness fragments under a three-tab bar. It exposes the
 * mindfulness DAO and the stored MAC address as public fields for the fragments to read. onCreate
 * loads both before it builds the fragments and tabs. Selecting a tab then shows the fragment at
 * the same list position in the container.
 */
package com.belnono.zhimi.ui.data;

import android.os.Bundle;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.MindfulModelDao;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.google.android.material.tabs.TabLayout;

public class MindfulDataActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;

    public MindfulModelDao mindfulModelDao;

    public String macAddress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mindful_data);

        // Both fields are set before the fragments are created and shown, so the fragments can
        // read them from this host.
        mindfulModelDao = AppApplication.getInstance().getDaoSession().getMindfulModelDao();
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);

        initFragments();
        initTabLayout();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.mindful_decompression));
        commonTopBar.setUpNavigateMode();
    }

    @Override
    public void initFragments() {
        super.initFragments();

        // The order here must match the tab titles, because a tab's position indexes this list.
        mFragmentList.add(new MindfulWeekFragment());
        mFragmentList.add(new MindfulMonthFragment());
        mFragmentList.add(new MindfulYearFragment());
    }

    private void initTabLayout() {
        String[] tabTitles = new String[]{
                getString(R.string.week),
                getString(R.string.month),
                getString(R.string.year)
        };
        for (int i = 0; i < tabTitles.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitles[i]));
        }
        // The listener is added only after the tabs exist, so the first tab's selection reaches no
        // callback; the week fragment is therefore shown directly here.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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
