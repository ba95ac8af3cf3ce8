/*
 * Shows a grid of nine medals and awards them from stored step history. onCreate fills the grid
 * with gray images and, when a device address is saved, starts a background task. That task reads
 * the device's step records and totals them per day. Back on the UI thread, the totals of steps,
 * distance and goal-meeting days replace earned entries of imgs with colored images, and then the
 * count label and the adapter are refreshed. imgs and contents are always handed to the adapter
 * together, one entry per medal in the same order.
 */
package com.belnono.zhimi.ui.mine;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.MyDedalRecyAdapter;
import com.belnono.zhimi.db.StepAndSleepModelDao;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ShareUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class MyDedalActivity extends BaseActivity {
    @BindView(R.id.root)
    View root;
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_medal_count)
    TextView tv_medal_count;
    @BindView(R.id.recy)
    RecyclerView recyclerView;

    /**
     * Every entry starts as a gray image, and onPostExecute overwrites entries in place. The
     * streak medals' already-awarded check compares an entry against the colored image at the same
     * index.
     */
    private int[] imgs = {R.drawable.step_10000_gray, R.drawable.step_10wan_gray, R.drawable.step_100wan_gray, R.drawable.step_5km_gray, R.drawable.step_10km_gray,
            R.drawable.step_100km_gray, R.drawable.step_7_day_gray, R.drawable.step_21_day_gray, R.drawable.step_100_day_gray};

    private String[] contents;

    private MyDedalRecyAdapter myDedalRecyAdapter;
    /**
     * The shown code never changes this value, so the label reads zero medals until the task
     * finishes.
     */
    private int dedalCount = 0;
    private StepAndSleepModelDao stepAndSleepModelDao;
    private String macAddress;
    private int target_step;
    private ReadStepDataTask readStepDataTask;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_medal);
        contents = new String[]{
                getString(R.string.accumulative_10000_steps),
                getString(R.string.accumulative_100000_steps),
                getString(R.string.accumulative_1000000_steps),
                getString(R.string.challenge_5_km),
                getString(R.string.challenge_10_km),
                getString(R.string.challenge_100_km),
                getString(R.string.compliance_7_days),
                getString(R.string.compliance_21_days),
                getString(R.string.compliance_100_days)};
        tv_medal_count.setText(String.format(getString(R.string.dedal_count), dedalCount));
        stepAndSleepModelDao = AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao();
        // The goal falls back to 8000 when none is saved. A day counts toward the streak medals
        // only if its summed steps reach this value.
        target_step = SPUtils.getInt(this, SPUtils.TARGET_STEP, 8000);
        macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS);
        initAdapter();
        // Without a saved device address, no records can be matched. The task is skipped, so every
        // medal stays gray and the count stays at zero.
        if (!TextUtils.isEmpty(macAddress)) {
            readStepDataTask = new ReadStepDataTask();
            readStepDataTask.execute();
        }
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        myDedalRecyAdapter = new MyDedalRecyAdapter();
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setAdapter(myDedalRecyAdapter);
        myDedalRecyAdapter.setDatas(imgs, contents);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.my_medal));
        commonTopBar.setBackground(getResources().getColor(R.color.black_1c));
        commonTopBar.setLeftImage(R.drawable.ic_arrow_left_white, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonTopBar.setIvRight(R.drawable.share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShareUtils.showShareDialog(MyDedalActivity.this, root, null);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops onPostExecute from touching views after the activity is destroyed. The
        // task exists only when a device address was saved.
        if (readStepDataTask != null)
            if (!readStepDataTask.isCancelled())
                readStepDataTask.cancel(true);
    }

    private class ReadStepDataTask extends AsyncTask<Void, Void, Void> {
        /**
         * Keyed by day string. Both maps stay null when no records match, and onPostExecute treats
         * that as no data.
         */
        Map<String, Integer> steps;
        Map<String, Integer> distances;

        @Override
        protected Void doInBackground(Void... voids) {
            QueryBuilder<StepAndSleepModel> builder = stepAndSleepModelDao.queryBuilder();
            // Only records for this device that have Data_type 0 and a positive step count are
            // read. The descending time order has no effect on the result, because the rows are
            // folded into hash maps.
            List<StepAndSleepModel> radioBtnHealthModelList = builder
                    .orderDesc(StepAndSleepModelDao.Properties.TimeInMillis)
                    .where(StepAndSleepModelDao.Properties.MacAddress.eq(macAddress),
                            StepAndSleepModelDao.Properties.Data_type.eq(0),
                            StepAndSleepModelDao.Properties.Step.gt(0))
                    .list();
            if (radioBtnHealthModelList == null || radioBtnHealthModelList.size() == 0) {
                return null;
            }
            steps = new HashMap<>();
            distances = new HashMap<>();
            for (StepAndSleepModel radioBtnHealthModel : radioBtnHealthModelList) {
                // Every record from the same day maps to one key, so several records per day are
                // added together. For example, 3000 and 4500 steps on one day give 7500.
                String yyyyMmDdHhMmSs = TimeUtils.getYYYY_MM_dd(radioBtnHealthModel.getTimeInMillis());
                int step = radioBtnHealthModel.getStep();
                int distance = radioBtnHealthModel.getDistance();
                if (steps.containsKey(yyyyMmDdHhMmSs)) {
                    steps.put(yyyyMmDdHhMmSs, steps.get(yyyyMmDdHhMmSs) + step);
                    distances.put(yyyyMmDdHhMmSs, distances.get(yyyyMmDdHhMmSs) + distance);
                } else {
                    steps.put(yyyyMmDdHhMmSs, step);
                    distances.put(yyyyMmDdHhMmSs, distance);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            //统计步数、距离等
            int totalStep = 0, totalDistance = 0;
            List<Long> reachTarget = null;//每日达标列表
            if (steps != null && steps.size() != 0) {
                reachTarget = new ArrayList<>();
                // HashMap iteration order is arbitrary, so reachTarget is filled unsorted and
                // sorted afterwards. The streak scan below depends on ascending dates.
                for (Map.Entry<String, Integer> item : steps.entrySet()) {
                    if (item != null) {
                        String key = item.getKey();
                        int step = item.getValue();
                        totalStep += step;
                        totalDistance += distances.get(key);
                        //统计每日达标情况
                        if (step >= target_step) {
                            // The day key is turned back into milliseconds with the yyyy-MM-dd
                            // pattern, so this relies on getYYYY_MM_dd producing exactly that
                            // layout.
                            reachTarget.add(TimeUtils.string2Milliseconds(key, new SimpleDateFormat("yyyy-MM-dd")));
                        }
                    }
                }
                if (reachTarget.size() > 1) {
                    Collections.sort(reachTarget);
                }
            }
            // The thresholds add up. For example, 150000 total steps earns both the 10000 and the
            // 100000 medal, which adds 2 here.
            int totalDes = 0;
            //统计累计步数类型勋章
            if (totalStep >= 10000) {
                imgs[0] = R.drawable.step_10000;
                totalDes++;
            }
            if (totalStep >= 100000) {
                imgs[1] = R.drawable.step_10wan;
                totalDes++;
            }
            if (totalStep >= 1000000) {
                imgs[2] = R.drawable.step_100wan;
                totalDes++;
            }
            //统计累计距离类型勋章
            int km = totalDistance / 1000;
            if (km >= 5) {
                imgs[3] = R.drawable.step_5km;
                totalDes++;
            }
            if (km >= 10) {
                imgs[4] = R.drawable.step_10km;
                totalDes++;
            }
            if (km >= 100) {
                imgs[5] = R.drawable.step_100km;
                totalDes++;
            }
            //统计达标天数类型勋章
            if (reachTarget != null && reachTarget.size() >= 7) {
                // count is the number of adjacent pairs in the current run that are at most one
                // day apart. A run of n consecutive days therefore reaches n-1, so 7 days give 6,
                // 21 give 20 and 100 give 99.
                int count = 0;
                for (int i = 0; i < reachTarget.size(); i++) {
                    // The last date has no next date to compare with.
                    if (i == reachTarget.size() - 1) {
                        continue;
                    }
                    if ((reachTarget.get(i + 1) - reachTarget.get(i)) <= 86400000) {//查询下一条数据是否是当前数据的后一天，如果是，则count加1
                        count++;
                    } else {
                        // Any gap longer than one day restarts the run. Medals already granted
                        // stay granted.
                        count = 0;
                    }
                    // each medal is counted only once
                    if (count >= 6 && imgs[6] != R.drawable.step_7_day) {
                        imgs[6] = R.drawable.step_7_day;
                        totalDes++;
                    }
                    if (count >= 20 && imgs[7] != R.drawable.step_21_day) {
                        imgs[7] = R.drawable.step_21_day;
                        totalDes++;
                    }
                    if (count >= 99 && imgs[8] != R.drawable.step_100_day) {
                        imgs[8] = R.drawable.step_100_day;
                        totalDes++;
                    }
                }
            }
            // The total is recomputed here and is 0 when no data matched.
            tv_medal_count.setText(String.format(getString(R.string.dedal_count), totalDes));
            myDedalRecyAdapter.setDatas(imgs, contents);
        }
    }
}
