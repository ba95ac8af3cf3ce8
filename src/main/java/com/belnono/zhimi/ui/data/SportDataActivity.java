/*
 * Shows sport statistics in three tabs, week, month and year, and lets the user choose which sport
 * type they cover. onCreate fills mFragmentList in tab order, then creates the tabs and shows the
 * first fragment, then loads the DAO, the shared settings and the sport name and icon tables.
 * Tapping the title or the arrow opens a full-screen popup grid of sport types. Picking one
 * updates the title and closes the popup, and every dismissal posts UPDATE_SPORT_DATA on EventBus
 * so that subscribers can reload.
 */
package com.belnono.zhimi.ui.data;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.GridSportTypeAdapter;
import com.belnono.zhimi.db.SportDataModelDao;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.AppUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.dialog.CustomPopWindow;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;

public class SportDataActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.tv_title)
    TextView tv_title;
    public SportDataModelDao sportDataModelDao;
    public String macAddress;
    public boolean isMetricSystem;
    /**
     * An index into sportNames, where the last index means all sports rather than a single named
     * sport. It defaults to 3 when nothing is stored and changes only through the popup grid.
     */
    public int selectedSportTypePosition;
    public int[] sportTypeIds = {
            0x04,
            0x17,
            0x18,
            -1
    };
    private String[] sportNames;
    private int[] sportIcons;
    private int[] sportGrayIcons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_data);
        // Order matters here: initTabLayout reads mFragmentList.get(0), so the list must be filled
        // first.
        initFragments();
        initTabLayout();
        initDatas();
    }

    @Override
    public void initFragments() {
        super.initFragments();
        // Added in the same order as the tab names in initTabLayout, so a tab's position is also
        // its index in this list.
        mFragmentList.add(new SportDataWeekFragment());
        mFragmentList.add(new SportDataMonthFragment());
        mFragmentList.add(new SportDataYearFragment());
    }

    private void initTabLayout() {
        String[] tabNames = new String[]{getString(R.string.week), getString(R.string.month), getString(R.string.year)};
        //init tabs.
        for (int i = 0; i < tabNames.length; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(tabNames[i]));
        }

        // Shows the week fragment directly, because the first tab is already selected before the
        // listener below is attached and would not trigger it.
        showAndHide(R.id.fl_container, mFragmentList.get(0).getClass());

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int selectedTabPosition = tab.getPosition();
                showAndHide(R.id.fl_container, mFragmentList.get(selectedTabPosition).getClass());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    private void initDatas() {
        sportDataModelDao = AppApplication.getInstance().getDaoSession().getSportDataModelDao();

        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        // Falls back to metric (true) when the unit setting has never been stored.
        isMetricSystem = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        selectedSportTypePosition = SPUtils.getInt(this, SPUtils.SPORT_TYPE_SELECTED, 3);

        sportNames = getResources().getStringArray(R.array.sportNames);
        // Both icon arrays are read by index up to sportNames.length, so the three resource arrays
        // are expected to line up entry for entry. A missing entry falls back to the run icon, in
        // colour or in gray.
        TypedArray sportIconsArray = getResources().obtainTypedArray(R.array.sportIcons);
        TypedArray sportGrayIconsArray = getResources().obtainTypedArray(R.array.sportGrayIcons);
        sportIcons = new int[sportNames.length];
        sportGrayIcons = new int[sportNames.length];
        for (int i = 0; i < sportNames.length; i++) {
            sportIcons[i] = sportIconsArray.getResourceId(i, R.drawable.icon_sport_run);
            sportGrayIcons[i] = sportGrayIconsArray.getResourceId(i, R.drawable.icon_sport_run_gray);
        }
        // TypedArray objects are pooled by the framework and must be recycled once their ids have
        // been copied into the plain int arrays.
        sportIconsArray.recycle();
        sportGrayIconsArray.recycle();

        // The last position shows the all_sports string instead of a name. For example, with four
        // names, position 3 shows all_sports and positions 0 to 2 show their own names.
        tv_title.setText(selectedSportTypePosition == sportNames.length - 1 ? getString(R.string.all_sports) : sportNames[selectedSportTypePosition]);
    }

    @OnClick({R.id.iv_back, R.id.tv_title, R.id.iv_arrow})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_arrow:
            case R.id.tv_title:
                // Builds the same label as the header, so the popup opens showing the current
                // selection.
                String title = selectedSportTypePosition == sportNames.length - 1 ? getString(R.string.all_sports) : sportNames[selectedSportTypePosition];
                showPopMenu(this, title);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void showPopMenu(Context context, String title) {
        View sportView = LayoutInflater.from(context).inflate(R.layout.pop_sport_data_menu, null);

        FrameLayout fr_topbar = sportView.findViewById(R.id.fr_topbar);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup fills the whole screen and is shown at 0,0, so its top bar is pushed down by
        // the status bar height to stay below it.
        layoutParams.topMargin = AppUtils.getStatusBarByResId(context);
        fr_topbar.setLayoutParams(layoutParams);

        // The popup is not focusable and ignores outside touches, so it closes only through the
        // close icon or a grid item. The background is dimmed with an alpha of 0.8.
        CustomPopWindow customPopWindow = new CustomPopWindow.PopupWindowBuilder(context).
                setView(sportView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                .setFocusable(false)
                .setOutsideTouchable(false)
                .setBgDarkAlpha(0.8f)
                .setClippingEnable(false)
                .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        // Posted on every dismissal, whether or not the selection changed, so
                        // subscribers always reload.
                        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPDATE_SPORT_DATA));
                    }
                })
                .create();

        TextView tv_sport_type = sportView.findViewById(R.id.tv_sport_type);
        tv_sport_type.setText(title);
        sportView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customPopWindow.dissmiss();
            }
        });


        RecyclerView recyclerView = sportView.findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        GridSportTypeAdapter adapter = new GridSportTypeAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setDatas(sportNames, sportIcons, sportGrayIcons);
        adapter.setSelectedPosition(selectedSportTypePosition);
        adapter.setOnItemClickListener(new GridSportTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The field is updated before dismissing, because dismissal posts
                // UPDATE_SPORT_DATA and subscribers should already see the new position.
                selectedSportTypePosition = position;
                tv_title.setText(selectedSportTypePosition == sportNames.length - 1 ? getString(R.string.all_sports) : sportNames[selectedSportTypePosition]);
                adapter.setSelectedPosition(selectedSportTypePosition);
                customPopWindow.dissmiss();
            }
        });

        // tv_title only supplies the window to attach to; with NO_GRAVITY and zero offsets the
        // popup sits at the top-left corner.
        customPopWindow.showAtLocation(tv_title, Gravity.NO_GRAVITY, 0, 0);
    }

}
