/*
 * Lists every stored cycling record, newest first, and lets the user remove one with a swipe or
 * open its detail screen with a tap. initAdapter creates the adapter and registers the swipe,
 * delete and tap handlers. initDatas then loads the records into cyclingModels and the adapter, so
 * the two must run in that order. Deleting removes the record from the database and from the
 * in-memory list, then refreshes the adapter and the empty-state text.
 */
package com.belnono.zhimi.ui.run;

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
import com.belnono.zhimi.adapter.CyclingHistoryRecordAdapter;
import com.belnono.zhimi.db.CyclingModelDao;
import com.belnono.zhimi.db.DaoSession;
import com.belnono.zhimi.model.CyclingModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.StatusBarUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;

import java.util.List;

public class CyclingHistoryRecordActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;

    @BindView(R.id.tv_null_record)
    TextView tv_null_record;

    private CyclingHistoryRecordAdapter cyclingHistoryRecordAdapter;
    private CyclingModelDao cyclingModelDao;
    /**
     * Kept in the same order as the rows shown, so a list position can be used directly as an
     * index into this list.
     */
    private List<CyclingModel> cyclingModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history_record);
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        cyclingModelDao = daoSession.getCyclingModelDao();
        // initDatas calls setDatas on the adapter that initAdapter creates, so swapping these two
        // calls would cause a NullPointerException.
        initAdapter();
        initDatas();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(CyclingHistoryRecordActivity.this, getResources().getColor(R.color.black_1c));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.cycling_record));
        commonTopBar.setTitleColor(Color.WHITE);
        commonTopBar.setBackground(getResources().getColor(R.color.black_1c));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initAdapter() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Every row gets a single delete action with a red background and a width of 50
                // dp.
                SwipeMenuItem deleteItem = new SwipeMenuItem(CyclingHistoryRecordActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x3F, 0x35)));
                deleteItem.setWidth(ConvertUtils.dp2px(CyclingHistoryRecordActivity.this, 50));
                deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(deleteItem);
            }
        };

        swipeMenuListView.setMenuCreator(creator);
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The record is deleted from the database first, then removed from the list at the
                // same index, and the adapter is handed the shortened list so the rows and the
                // indexes stay in step.
                cyclingModelDao.delete(cyclingModels.get(position));
                cyclingModels.remove(position);
                cyclingHistoryRecordAdapter.setDatas(cyclingModels);
                if (cyclingModels == null || cyclingModels.size() == 0) {
                    tv_null_record.setVisibility(View.VISIBLE);
                } else {
                    tv_null_record.setVisibility(View.INVISIBLE);
                }
                // With SwipeMenuListView, returning false makes the swiped row close its menu
                // after the click.
                return false;
            }
        });

        // The unit setting is read once, when the screen is created, and is fixed in the adapter
        // for the life of this activity.
        boolean isKmUnit = SPUtils.getBoolean(CyclingHistoryRecordActivity.this, SPUtils.LENGTH_UNIT, true);
        cyclingHistoryRecordAdapter = new CyclingHistoryRecordAdapter(isKmUnit, CyclingHistoryRecordActivity.this);
        swipeMenuListView.setAdapter(cyclingHistoryRecordAdapter);
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent ;
                // When AppApplication.google equals 1 the detail screen is
                // CyclingRecordDetailActivity; for any other value it is
                // CyclingRecordDetailGoogleActivity.
                if (AppApplication.google == 1){
                    intent= new Intent(CyclingHistoryRecordActivity.this, CyclingRecordDetailActivity.class);
                }else {
                    intent= new Intent(CyclingHistoryRecordActivity.this, CyclingRecordDetailGoogleActivity.class);
                }
                // Only the row index is sent, not a record identifier, and it matches the
                // RecordTime-descending order used to load the list.
                intent.putExtra("position", position);
                startActivity(intent);

            }
        });
    }

    private void initDatas() {
        // Sorted by RecordTime in descending order, so the newest record comes first and is at
        // position 0.
        cyclingModels = cyclingModelDao.queryBuilder().orderDesc(CyclingModelDao.Properties.RecordTime).list();
        cyclingHistoryRecordAdapter.setDatas(cyclingModels);
        // INVISIBLE hides the empty-record text but keeps the space it takes in the layout.
        if (cyclingModels == null || cyclingModels.size() == 0) {
            tv_null_record.setVisibility(View.VISIBLE);
        } else {
            tv_null_record.setVisibility(View.INVISIBLE);
        }
    }
}
