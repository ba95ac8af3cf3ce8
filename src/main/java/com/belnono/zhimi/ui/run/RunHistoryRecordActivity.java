/*
 * Lists the stored runs newest first and lets the user delete one by swiping it or open its
 * details by tapping it. The DAO query fills runModels, which the adapter displays. A swipe delete
 * updates the database, the list and the adapter together so the rows keep matching the records,
 * and the empty-state text appears whenever the list becomes empty.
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
import com.belnono.zhimi.adapter.RunHistoryRecordAdapter;
import com.belnono.zhimi.db.RunModelDao;
import com.belnono.zhimi.model.RunModel;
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

public class RunHistoryRecordActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.swipeMenuListView)
    SwipeMenuListView swipeMenuListView;
    @BindView(R.id.tv_null_record)
    TextView tv_null_record;
    private RunModelDao runModelDao;
    private RunHistoryRecordAdapter runHistoryRecordAdapter;
    private List<RunModel> runModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_run_history_record);
        runModelDao = AppApplication.getInstance().getDaoSession().getRunModelDao();
        // The adapter has to exist before initDatas hands it the query result.
        initAdapter();
        initDatas();
    }

    @Override
    public void setStatusBarColor() {
        StatusBarUtils.setColor(this, getResources().getColor(R.color.black_1c));
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.run_record));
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
        //左划菜单内容配置
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                //创建删除按钮
                SwipeMenuItem item1 = new SwipeMenuItem(RunHistoryRecordActivity.this);
                item1.setBackground(new ColorDrawable(Color.rgb(0xfe, 0x3f,
                        0x35)));
                item1.setWidth(ConvertUtils.dp2px(RunHistoryRecordActivity.this, 50f));
                item1.setIcon(getResources().getDrawable(R.drawable.ic_delete));
                menu.addMenuItem(item1);
            }
        };
        swipeMenuListView.setMenuCreator(creator);
        //左划监听事件
        swipeMenuListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The record is taken by position and deleted from the database before it is
                // removed from the list, because remove moves every later item one position down.
                runModelDao.delete(runModels.get(position));
                runModels.remove(position);
                runHistoryRecordAdapter.setDatas(runModels);
                if (runModels == null || runModels.size() == 0) {
                    tv_null_record.setVisibility(View.VISIBLE);
                } else {
                    tv_null_record.setVisibility(View.INVISIBLE);
                }
                // Returning false lets the list close the swiped menu after the delete.
                return false;
            }
        });
        // The length-unit flag is read only once, defaulting to true, so a change made elsewhere
        // shows only when this screen is created again.
        boolean aBoolean = SPUtils.getBoolean(this, SPUtils.LENGTH_UNIT, true);
        runHistoryRecordAdapter = new RunHistoryRecordAdapter(aBoolean,this);
        swipeMenuListView.setAdapter(runHistoryRecordAdapter);
        swipeMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent;
                // The google flag picks the detail screen: 1 opens RunRecordDetailActivity, and
                // any other value opens the Google variant. Only the row index is passed, not the
                // record itself.
                if (AppApplication.google==1){
                    intent = new Intent(RunHistoryRecordActivity.this, RunRecordDetailActivity.class);
                }else {
                    intent = new Intent(RunHistoryRecordActivity.this, RunRecordDetailGoogleActivity.class);
                }
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    private void initDatas() {
        // Sorted by RecordTime in descending order, so index 0 is the latest run.
        runModels = runModelDao.queryBuilder().orderDesc(RunModelDao.Properties.RecordTime).list();
        runHistoryRecordAdapter.setDatas(runModels);
        // The empty-state text is visible only when there are no runs. Otherwise it is INVISIBLE,
        // which still keeps its space in the layout.
        if (runModels == null || runModels.size() == 0) {
            tv_null_record.setVisibility(View.VISIBLE);
        } else {
            tv_null_record.setVisibility(View.INVISIBLE);
        }
    }
}
