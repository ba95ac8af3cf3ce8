/*
 * Shows the blood-oxygen reading for the device whose MAC address is kept in SPUtils, lets the
 * user start a single or a real-time measurement, and stores the results. On creation a background
 * task loads the saved readings above zero for that address, newest first, into a list below a
 * header that holds the value, a status line and two buttons. Clicks send command 4 (start) or 0
 * (stop) through CommandManager and move measureType between 0, 1 and 2. EventBus events then
 * bring the device value, the end of a measurement or a disconnect. saveData writes the value
 * through the DAO, puts it at the top of the list and posts an update event.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.adapter.DataListRecyAdapter;
import com.belnono.zhimi.adapter.DividerDecoration;
import com.belnono.zhimi.db.DBModelDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.DBModel;
import com.belnono.zhimi.model.DataModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.LogUtils;
import com.belnono.zhimi.util.MyCountDownTimer;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.view.NumberAnimTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BoMeasureActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;

    /**
     * These header views are looked up in initAdapter, not bound by ButterKnife, so they stay null
     * until initAdapter has run.
     */
    private NumberAnimTextView tv_measure_value;
    private TextView tv_measure_time;
    private TextView tv_once_measure;
    private TextView tv_real_time_measure;

    private DataListRecyAdapter dataListRecyAdapter;
    private DBModelDao dbModelDao;
    private CommandManager mManager;
    /**
     * Last value received from the device; 0 means no result, so saveData skips it and a single
     * measurement reports failure.
     */
    private int bloodOxygenValue;
    /**
     * Time of the last accepted real-time toggle, used by the 2-second debounce in onClick.
     */
    private long tempTimeInmills;
    private MyCountDownTimer myCountDownTimer;
    private int measureType = 0;//测量类型，0：未测量；1：单次测量；2：实时测量
    private ReadBODataTask readBODataTask;
    /**
     * Backs the adapter. updateUI appends loaded rows in query order and saveData inserts new ones
     * at index 0, so the newest stays first.
     */
    private List<DataModel> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bo_measure);
        EventBus.getDefault().register(this);
        dbModelDao = AppApplication.getInstance().getDaoSession().getDBModelDao();
        mManager = CommandManager.getInstance(this);
        // Must run before the timer callbacks and the task's updateUI, because both write to the
        // header views it looks up.
        initAdapter();
        initTimer();
        readBODataTask = new ReadBODataTask();
        // The query runs off the main thread and the result is passed to updateUI.
        readBODataTask.execute(new Void[0]);
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.blood_oxygen));
        commonTopBar.setUpNavigateMode();
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        dataListRecyAdapter = new DataListRecyAdapter(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_recy_measure_data_list_header, null);
        // The header is inflated without a parent, so its layout params are set here to make it
        // fill the list's width.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT));
        dataListRecyAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(dataListRecyAdapter);
        tv_measure_time = headerView.findViewById(R.id.tv_measure_time);
        tv_measure_value = headerView.findViewById(R.id.tv_measure_value);
        tv_measure_value.setTextColor(getResources().getColor(R.color.bo_color));
        tv_once_measure = headerView.findViewById(R.id.tv_once_measure);
        tv_real_time_measure = headerView.findViewById(R.id.tv_real_time_measure);
        tv_once_measure.setOnClickListener(this);
        tv_real_time_measure.setOnClickListener(this);
    }

    /**
     * 初始化单次测量倒计时器
     */
    private void initTimer() {
        // 60 seconds in total with a tick every second; onCountDown gets the remaining
        // milliseconds, so 42000 shows 42.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        myCountDownTimer.setOnTimeListener(new MyCountDownTimer.OnTimeListener() {
            @Override
            public void onCountDown(long value) {
                tv_measure_time.setText(String.format(getString(R.string.measurement_countdown), (int) (value / 1000)));
            }

            @Override
            public void onFinished() {
                // The window ended without a result: stop the device and return to idle.
                mManager.sendOnceOrRealTimeMeasureCommand(0);
                tv_once_measure.setEnabled(true);
                measureType = 0;
            }
        });
    }

    /**
     * 保存数据
     */
    private void saveData() {
        // Zero means nothing arrived from the device since the last reset, so no row is written
        // and no event is posted.
        if (bloodOxygenValue != 0) {
            long currentTimeMillis = System.currentTimeMillis();
            String measureTime = TimeUtils.getYYYYMMddHHmm(currentTimeMillis);
            String macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS, "");
            // Looks for a row already saved for this address with the same formatted time string;
            // if one exists, its oxygen value is overwritten rather than a second row being added.
            List<DBModel> list = dbModelDao.queryBuilder()
                    .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                            DBModelDao.Properties.MeasureTime.eq(measureTime))
                    .list();
            DBModel dbModel;
            if (list != null && list.size() != 0) {
                dbModel = list.get(0);
                dbModel.setBloodOxygen(bloodOxygenValue);
                dbModelDao.update(dbModel);
                LogUtils.i("lq", "血氧数据更新成功");
            } else {
                dbModel = new DBModel();
                dbModel.setMacAddress(macAddress);
                dbModel.setTimeInMillis(currentTimeMillis);
                dbModel.setMeasureTime(measureTime);
                dbModel.setBloodOxygen(bloodOxygenValue);
                // 插入数据
                dbModelDao.insert(dbModel);
                LogUtils.i("lq", "血氧数据保存成功");
            }
            // Built with mode type 3 and the same short date format as updateUI, so new rows and
            // loaded rows look alike.
            if (datas != null) {
                DataModel dataModel = new DataModel();
                dataModel.setData1(bloodOxygenValue);
                dataModel.setModeType(3);
                dataModel.setDate(TimeUtils.getMMddHHmm(currentTimeMillis));
                datas.add(0, dataModel);
                dataListRecyAdapter.setDatas(datas);
                if (tv_no_data.getVisibility() == View.VISIBLE) {
                    tv_no_data.setVisibility(View.INVISIBLE);
                }
            }
            // Other screens get the stored DBModel through this event.
            BaseEvent event = new BaseEvent(BaseEvent.EventType.UPDATE_MAIN_BO_MEASURE_DATA);
            event.setmObject(dbModel);
            EventBus.getDefault().post(event);
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_once_measure:
                if (!AppApplication.getInstance().isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.please_connect_device));
                    return;
                }
                measureType = 1;
                // The reset means only a value that arrives during this run can be saved.
                bloodOxygenValue = 0;
                mManager.sendOnceOrRealTimeMeasureCommand(4);
                // Stays disabled until a result, the timeout or a disconnect enables it again.
                tv_once_measure.setEnabled(false);
                //开启单次测量倒计时
                myCountDownTimer.start();
                break;
            case R.id.tv_real_time_measure:
                if (!AppApplication.getInstance().isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.please_connect_device));
                    return;
                }
                if (measureType == 1) {//当前正在单次测量中，不能切换状态
                    ToastUtils.showSingleToast(this, getString(R.string.measuring));
                    return;
                }
                //防止重复快速点击，时间间隔大于2秒才可以发送命令
                if (System.currentTimeMillis() - tempTimeInmills > 2000) {
                    tempTimeInmills = System.currentTimeMillis();
                    // Accepted clicks toggle 0→2→0. A click at 11500 after one accepted at 10000
                    // is ignored, because 1500 is not more than 2000. The new state is set before
                    // the branch below reads it.
                    measureType = (measureType == 2) ? 0 : 2;
                } else {
                    return;
                }
                if (measureType == 2) {
                    mManager.sendOnceOrRealTimeMeasureCommand(4);
                    tv_real_time_measure.setText(getString(R.string.close_measurement));
                    // While real-time mode runs, the single button is disabled so the two modes
                    // never overlap.
                    tv_once_measure.setEnabled(false);
                } else {
                    mManager.sendOnceOrRealTimeMeasureCommand(0);
                    tv_real_time_measure.setText(getString(R.string.real_time_measurement));
                    tv_once_measure.setEnabled(true);
                }
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case SYNC_BO_MEASURE_DATA:
                byte[] datas = (byte[]) event.getmObject();
                // The payload is a raw frame whose byte 5 holds the value. Masking with 0xff reads
                // it as 0–255, so a byte of -1 gives 255 and not a negative number.
                bloodOxygenValue = datas[5] & 0x0ff;
                tv_measure_value.setText(String.valueOf(bloodOxygenValue));
                break;
            case UPDATE_MEASURE_DATA://更新血氧测量数据
                // Only a single measurement ends here. In real-time mode the value keeps updating
                // and is saved only by onDestroy.
                if (measureType == 1) {
                    myCountDownTimer.cancel();
                    tv_once_measure.setEnabled(true);
                    // Shows failure when no sync event set a value during this run.
                    tv_measure_time.setText(getString(bloodOxygenValue == 0 ? R.string.measurement_failed : R.string.measurement_completed));
                    saveData();
                    measureType = 0;
                }
                break;
            case DEVICE_DISCONNECTED:
                // A disconnect stops either mode without saving, and measureType goes back to 0 in
                // every case.
                if (measureType == 1) {
                    ToastUtils.showSingleToast(this, getString(R.string.terminate_measurement));
                    myCountDownTimer.cancel();
                    tv_once_measure.setEnabled(true);
                } else if (measureType == 2) {
                    ToastUtils.showSingleToast(this, getString(R.string.terminate_measurement));
                    tv_real_time_measure.setText(getString(R.string.real_time_measurement));
                    tv_once_measure.setEnabled(true);
                }
                measureType = 0;
                break;
        }
    }

    private class ReadBODataTask extends AsyncTask<Void, Void, List<DBModel>> {

        @Override
        protected List<DBModel> doInBackground(Void... voids) {
            // Reads the same MAC key that saveData uses, so the history matches what gets saved.
            String macAddress = SPUtils.getString(BoMeasureActivity.this, SPUtils.MAC_ADDRESS);
            return dbModelDao.queryBuilder()
                    .orderDesc(DBModelDao.Properties.TimeInMillis)
                    .where(DBModelDao.Properties.BloodOxygen.gt(0),
                            DBModelDao.Properties.MacAddress.eq(macAddress))
                    .list();
        }

        @Override
        protected void onPostExecute(List<DBModel> s) {
            updateUI(s);
        }
    }

    /**
     * 更新UI
     *
     * @param list
     */
    private void updateUI(List<DBModel> list) {
        // The header shows list.get(0), the newest saved value because the query sorts by time
        // descending, or 0 when there is no history.
        int value = 0;
        if (list != null && list.size() != 0) {
            for (DBModel dbModel : list) {
                DataModel dataModel = new DataModel();
                dataModel.setModeType(3);
                dataModel.setDate(TimeUtils.getMMddHHmm(dbModel.getTimeInMillis()));
                dataModel.setData1(dbModel.getBloodOxygen());
                datas.add(dataModel);
            }
            value = list.get(0).getBloodOxygen();
        }
        tv_measure_value.setNumberString(String.valueOf(value));
        if (datas == null || datas.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.INVISIBLE);
        }
        dataListRecyAdapter.setDatas(datas);
    }

    @Override
    protected void onDestroy() {
        //退出时终止单次测量或实时测量，并保存已测得的数据
        if (measureType != 0) {
            mManager.sendOnceOrRealTimeMeasureCommand(0);
            saveData();
            // Only single mode started the timer, so only then is it cancelled.
            if (measureType == 1) {
                myCountDownTimer.cancel();
                myCountDownTimer = null;
            }
        }
        if (readBODataTask != null && !readBODataTask.isCancelled()) {
            // Cancelling stops onPostExecute from running, so updateUI never touches a destroyed
            // activity.
            readBODataTask.cancel(true);
            readBODataTask = null;
        }
        // Unregistering before super.onDestroy stops further events from reaching the destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
