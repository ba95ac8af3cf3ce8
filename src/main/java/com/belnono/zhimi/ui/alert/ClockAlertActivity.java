/*
 * Shows the stored clock alarms in a swipeable list, opens the setting screen to add or edit one,
 * and deletes one on swipe. On every resume it reloads all ClockModel rows and turns off any
 * one-time alarm (repeat 128) whose time has passed. It saves that change, posts a CLOCK_ALERT
 * event, then feeds the list to the adapter and shows either the list or the empty-state text.
 * Swipe-delete removes the row from both the in-memory list and the database and posts the same
 * event. Add and edit both launch ClockSettingActivity with a "position" extra: the tapped row
 * index, or -1 from the top-bar icon.
 */
package com.belnono.zhimi.ui.alert;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.ClockAlertAdapter;
import com.belnono.zhimi.db.ClockModelDao;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.ClockModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClockAlertActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.lv_clock)
    SwipeMenuListView lv_clock;
    @BindView(R.id.tv_null_clock)
    TextView tv_null_clock;

    /**
     * Holds the rows from the last initDatas call; swipe-delete indexes into it by list position,
     * so it must stay in the same order as the adapter's data.
     */
    private List<ClockModel> clockModels;
    private ClockModelDao clockModelDao;
    private ClockAlertAdapter adapter;
    /**
     * Set when at least one one-time alarm was turned off during this load, and cleared after the
     * reload so the next resume starts fresh.
     */
    private boolean isUpdateClock;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_alert);
        clockModelDao = AppApplication.getInstance().getDaoSession().getClockModelDao();
        // The adapter is built once here, before the first onResume, so it is never null when
        // initDatas calls setDatas.
        initAdapter();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up alarms added, changed or deleted on the setting
        // screen after returning to this list.
        initDatas();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.clock_reminder));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setIvRight(R.drawable.add_clock_night, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), ClockSettingActivity.class);
                // -1 is passed instead of a row index because no existing row was chosen.
                intent.putExtra("position", -1);
                startActivity(intent);
            }
        });
    }

    private void initDatas() {
        clockModels = clockModelDao.loadAll();
        //如果是一次性闹钟，闹铃时间小于当前系统时间时需要关闭这个闹钟
        if (clockModels != null && clockModels.size() != 0) {
            for (ClockModel clockModel : clockModels) {
                long timeInMillis = clockModel.getTimeInMillis();
                // 128 is the repeat value used for an alarm with no weekdays (see
                // ClockRepeatAlertActivity). A one-time alarm set for 07:00 and viewed at 08:00 is
                // closed here; one with any weekday bit is never touched.
                if (clockModel.getRepeat() == 128 && System.currentTimeMillis() > timeInMillis) {
                    clockModel.setIsOpen(false);
                    clockModelDao.update(clockModel);
                    isUpdateClock = true;
                }
            }
        }
        // The reload and the single event happen once per resume, however many alarms were closed,
        // so listeners see the saved isOpen values.
        if (isUpdateClock) {
            clockModels = clockModelDao.loadAll();
            EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLOCK_ALERT));
            isUpdateClock = false;
        }
        adapter.setDatas(clockModels);
        // loadAll is checked for both null and empty; either case hides the list and shows the
        // empty-state text.
        if (clockModels == null || clockModels.size() == 0) {
            tv_null_clock.setVisibility(View.VISIBLE);
            lv_clock.setVisibility(View.GONE);
        } else {
            lv_clock.setVisibility(View.VISIBLE);
            tv_null_clock.setVisibility(View.INVISIBLE);
        }
    }

    private void initAdapter() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(ClockAlertActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x3F, 0x35)));
                deleteItem.setWidth(ConvertUtils.dp2px(ClockAlertActivity.this, 50.0F));
                deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(deleteItem);
            }
        };
        lv_clock.setMenuCreator(creator);
        lv_clock.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position is the swiped row and matches clockModels order. The row is removed
                // from the list and from the DAO so the two stay in step, and setDatas then passes
                // the shortened list to the adapter.
                ClockModel clockModel = clockModels.get(position);
                clockModels.remove(clockModel);
                clockModelDao.delete(clockModel);
                adapter.setDatas(clockModels);
                if (clockModels.size() == 0) {
                    tv_null_clock.setVisibility(View.VISIBLE);
                    lv_clock.setVisibility(View.GONE);
                }
                //闹钟改变事件
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLOCK_ALERT));
                return false;
            }
        });
        adapter = new ClockAlertAdapter(this, clockModelDao);
        lv_clock.setAdapter(adapter);
        lv_clock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(view.getContext(), ClockSettingActivity.class);
                // The row index matches clockModels as loaded by loadAll, so the setting screen
                // gets the same position this list shows.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }
}
