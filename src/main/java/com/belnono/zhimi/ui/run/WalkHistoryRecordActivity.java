/*
 * Lists every stored walk record, newest first, in a swipe list whose single swipe action deletes
 * that record from both the database and the list. Tapping a row opens a walk detail screen,
 * chosen by AppApplication.google, and passes only the row index. onCreate must build the adapter
 * in initAdapter before initDatas loads the records into it. walkModels and the adapter rows share
 * one order, so a row position indexes both.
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
import com.belnono.zhimi.adapter.WalkHistoryRecordAdapter;
import com.belnono.zhimi.db.WalkModelDao;
import com.belnono.zhimi.model.WalkModel;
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

public class WalkHistoryRecordActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.tv_null_record)
    TextView tv_null_record;
    private WalkHistoryRecordAdapter walkHistoryRecordAdapter;
    private WalkModelDao walkModelDao;
    /**
     * Ordered by RecordTime descending, the same order as the adapter rows, so a list position
     * picks the record shown in that row.
     */
    private List<WalkModel> walkModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history_record);
        walkModelDao = AppApplication.getInstance().getDaoSession().getWalkModelDao();
        // initAdapter must run first because initDatas calls setDatas on the adapter it creates.
        initAdapter();
        initDatas();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.black_1c));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.walk_record));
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
                // Each row gets exactly one swipe item, so index in onMenuItemClick is always 0
                // and is not checked.
                SwipeMenuItem deleteItem = new SwipeMenuItem(WalkHistoryRecordActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFE, 0x3F, 0x35)));
                // The 50 dp width is converted to pixels for the current screen density.
                deleteItem.setWidth(ConvertUtils.dp2px(WalkHistoryRecordActivity.this, 50));
                deleteItem.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(deleteItem);
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        // delete the record whose swipe menu item was clicked
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

                // The record is deleted from the database before it is dropped from the in-memory
                // list, and the adapter is then given the shortened list to redraw.
                walkModelDao.delete(walkModels.get(position));
                walkModels.remove(position);
                walkHistoryRecordAdapter.setDatas(walkModels);
                if (walkModels != null && walkModels.size() != 0) {
                    // INVISIBLE rather than GONE keeps the empty-state text's space in the layout.
                    tv_null_record.setVisibility(View.INVISIBLE);
                } else {
                    tv_null_record.setVisibility(View.VISIBLE);
                }
                return false;
            }
        });
        // The unit setting is read once here; the adapter keeps it for the life of this screen.
        boolean isMetric = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        walkHistoryRecordAdapter = new WalkHistoryRecordAdapter(isMetric,this);
        swipeMenuListView.setAdapter(walkHistoryRecordAdapter);
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // A value of 1 selects WalkRecordDetailActivity; any other value selects
                // WalkRecordDetailGoogleActivity.
                if(AppApplication.google == 1) {
                    intent= new Intent(WalkHistoryRecordActivity.this, WalkRecordDetailActivity.class);
                } else {
                    intent= new Intent(WalkHistoryRecordActivity.this, WalkRecordDetailGoogleActivity .class);
                }
                // Only the row index travels in the Intent, not the record itself.
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    private void initDatas() {
        // Newest records come first; an empty result shows the no-record text instead of the list.
        walkModels = walkModelDao.queryBuilder().orderDesc(WalkModelDao.Properties.RecordTime).list();
        walkHistoryRecordAdapter.setDatas(walkModels);
        if (walkModels == null || walkModels.size() == 0) {
            tv_null_record.setVisibility(View.VISIBLE);
        } else {
            tv_null_record.setVisibility(View.INVISIBLE);
        }
    }
}
