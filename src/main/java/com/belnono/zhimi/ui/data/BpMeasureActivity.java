/*
 * Runs the blood pressure screen: on create it loads the saved readings for the stored device
 * address on a background task and shows them newest first, under a header that holds the latest
 * values and two measure buttons. Button clicks send commands through the command manager, and
 * event-bus events then bring live readings, the end of a single measurement and device
 * disconnection. measureType is the shared state that decides which buttons are enabled and
 * whether a reading gets saved. A single measurement is cut off by a 60-second countdown.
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

/**
 * 血压测量
 */
public class BpMeasureActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private TextView tv_measure_time;
    private NumberAnimTextView tv_measure_value;
    private NumberAnimTextView tv_measure_value2;
    private TextView tv_once_measure;
    private TextView tv_real_time_measure;
    private CommandManager mManager;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Only onClick sets this to 1 or 2; the timer finishing, the completion event and a disconnect
     * all reset it to 0.
     */
    private int measureType = 0;// 测量类型，0未测量，1单次测量，2实时测量
    private DataListRecyAdapter dataListRecyAdapter;
    /**
     * Rows shown in the list, kept newest first: the loader sorts descending and saveData inserts
     * at index 0.
     */
    private List<DataModel> datas = new ArrayList<>();
    private DBModelDao dbModelDao;
    private ReadBPDataTask readBPDataTask;
    /**
     * Last values parsed from a device packet. 0 means no reading yet, and saveData refuses to
     * store while either value is 0.
     */
    private int systolic_pressure;
    private int diastolic_pressure;
    /**
     * Time of the last accepted real-time toggle, used to ignore repeated taps within 2000 ms.
     */
    private long tempTimeInmills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bp_measure);
        // Registered before the loader and the timer are set up; onDestroy must unregister to
        // match.
        EventBus.getDefault().register(this);
        dbModelDao = AppApplication.getInstance().getDaoSession().getDBModelDao();
        mManager = CommandManager.getInstance(this);
        initAdapter();
        initTimer();
        // History is read off the main thread, and onPostExecute passes the result to updateUI.
        readBPDataTask = new ReadBPDataTask();
        readBPDataTask.execute();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.blood_pressure));
        commonTopBar.setUpNavigateMode();
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        dataListRecyAdapter = new DataListRecyAdapter(this);
        recyclerView.setAdapter(dataListRecyAdapter);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_recy_measure_data_list_header, null);
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        dataListRecyAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(dataListRecyAdapter);
        tv_measure_time = headerView.findViewById(R.id.tv_measure_time);
        tv_measure_value = headerView.findViewById(R.id.tv_measure_value);
        tv_measure_value.setTextColor(getResources().getColor(R.color.bp_color));
        TextView tv_line = headerView.findViewById(R.id.tv_line);
        tv_measure_value2 = headerView.findViewById(R.id.tv_measure_value2);
        tv_measure_value2.setTextColor(getResources().getColor(R.color.bp_color));
        tv_line.setVisibility(View.VISIBLE);
        tv_measure_value2.setVisibility(View.VISIBLE);
        tv_once_measure = headerView.findViewById(R.id.tv_once_measure);
        tv_real_time_measure = headerView.findViewById(R.id.tv_real_time_measure);
        tv_once_measure.setOnClickListener(this);
        tv_real_time_measure.setOnClickListener(this);
    }

    private void initTimer() {
        // Runs 60 s with a tick each second. Each tick shows whole seconds left, e.g. 59500 ms
        // left is shown as 59.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        myCountDownTimer.setOnTimeListener(new MyCountDownTimer.OnTimeListener() {
            @Override
            public void onCountDown(long millisUntilFinished) {
                tv_measure_time.setText(String.format(getString(R.string.measurement_countdown), (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinished() {
                // Time ran out with no completion event, so the measurement is stopped (command 0)
                // and the screen goes back to idle without saving.
                mManager.sendOnceOrRealTimeMeasureCommand(0);
                tv_once_measure.setEnabled(true);
                measureType = 0;
            }
        });
    }

    private void saveData() {
        // Either value at 0 means no valid reading arrived, so nothing is stored, listed or
        // posted.
        if (systolic_pressure == 0 || diastolic_pressure == 0) {
            return;
        }
        long timeInMills = System.currentTimeMillis();
        String measureTime = TimeUtils.getYYYYMMddHHmm(timeInMills);
        String macAddress = SPUtils.getString(this, SPUtils.MAC_ADDRESS, "");
        // The measure time is kept only to the minute, so a second save for the same address
        // within the same minute finds the existing row and overwrites its values instead of
        // inserting a new one.
        List<DBModel> list = dbModelDao.queryBuilder()
                .where(DBModelDao.Properties.MacAddress.eq(macAddress),
                        DBModelDao.Properties.MeasureTime.eq(measureTime)).list();
        DBModel dbModel;
        if (list == null || list.size() == 0) {
            dbModel = new DBModel();
            dbModel.setMacAddress(macAddress);
            dbModel.setSystolic(systolic_pressure);
            dbModel.setDiastolic(diastolic_pressure);
            dbModel.setTimeInMillis(timeInMills);
            dbModel.setMeasureTime(measureTime);
            dbModelDao.insert(dbModel);
            LogUtils.i("lq", "血压数据保存成功");
        } else {
            dbModel = list.get(0);
            dbModel.setSystolic(systolic_pressure);
            dbModel.setDiastolic(diastolic_pressure);
            dbModelDao.update(dbModel);
            LogUtils.i("lq", "血压数据更新成功");
        }

        // Prepends the reading so it shows first, in line with the loader's newest-first order,
        // and hides the empty-state text.
        if (datas != null) {
            DataModel dataModel = new DataModel();
            dataModel.setData1(systolic_pressure);
            dataModel.setData2(diastolic_pressure);
            dataModel.setModeType(2);
            dataModel.setDate(TimeUtils.getMMddHHmm(timeInMills));
            datas.add(0, dataModel);
            dataListRecyAdapter.setDatas(datas);
            if (tv_no_data.getVisibility() == View.VISIBLE) {
                tv_no_data.setVisibility(View.INVISIBLE);
            }
        }
        // 通知首页刷新血压数据
        BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_MAIN_BP_MEASURE_DATA);
        // The inserted or updated row is attached, so receivers see the same values that were
        // stored.
        baseEvent.setmObject(dbModel);
        EventBus.getDefault().post(baseEvent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_once_measure:
                if (!AppApplication.getInstance().isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.please_connect_device));
                    return;
                }
                // Values are cleared so an earlier reading can't count as this measurement's
                // result. The single button stays disabled until completion, timeout or
                // disconnect.
                measureType = 1;
                systolic_pressure = 0;
                diastolic_pressure = 0;
                mManager.sendOnceOrRealTimeMeasureCommand(2);
                tv_once_measure.setEnabled(false);
                myCountDownTimer.start();
                break;
            case R.id.tv_real_time_measure:
                if (!AppApplication.getInstance().isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.please_connect_device));
                    return;
                }
                // Real-time mode can't be switched on or off while a single measurement is
                // running.
                if (measureType == 1) {
                    ToastUtils.showSingleToast(this, getString(R.string.measuring));
                    return;
                }
                // A tap less than 2 s after the last accepted one does nothing and doesn't reset
                // the window, e.g. a tap 1500 ms later is ignored.
                if (System.currentTimeMillis() - tempTimeInmills > 2000) {
                    tempTimeInmills = System.currentTimeMillis();
                    // Toggles between idle (0) and real-time (2), sending 2 to start and 0 to
                    // stop. The single button stays disabled for as long as real-time mode is on.
                    measureType = measureType == 2 ? 0 : 2;
                    if (measureType == 2) {
                        mManager.sendOnceOrRealTimeMeasureCommand(2);
                        tv_real_time_measure.setText(getString(R.string.close_measurement));
                        tv_once_measure.setEnabled(false);
                    } else {
                        mManager.sendOnceOrRealTimeMeasureCommand(0);
                        tv_real_time_measure.setText(getString(R.string.real_time_measurement));
                        tv_once_measure.setEnabled(true);
                    }
                }
                break;
        }
    }

    // 订阅方法
    @Subscribe
    public void onEventMainThread(BaseEvent baseEvent) {
        switch (baseEvent.getEventType()) {
            case SYNC_BP_MEASURE_DATA:
                // Bytes 3 and 4 are masked with 0xff so they read as 0 to 255 rather than
                // negative, e.g. byte -116 becomes 140. The values update in every mode but are
                // saved only when a single measurement completes or the screen is destroyed.
                byte[] values = (byte[]) baseEvent.getmObject();
                systolic_pressure = values[3] & 0xff;// 收缩压
                diastolic_pressure = values[4] & 0xff;// 舒张压
                tv_measure_value.setText(String.valueOf(systolic_pressure));
                tv_measure_value2.setText(String.valueOf(diastolic_pressure));
                break;
            case UPDATE_MEASURE_DATA:
                // Only a running single measurement is finished here; in real-time mode this event
                // changes nothing. If either value is still 0, the label reports failure and
                // saveData stores nothing.
                if (this.measureType == 1) {
                    myCountDownTimer.cancel();
                    tv_once_measure.setEnabled(true);
                    tv_measure_time.setText(getString(systolic_pressure == 0 || diastolic_pressure == 0 ? R.string.measurement_failed : R.string.measurement_completed));
                    saveData();
                    measureType = 0;
                }
                break;
            case DEVICE_DISCONNECTED:// 设备断开连接
                // Cancelling the countdown keeps onFinished from sending a stop command later. A
                // disconnect saves nothing in either mode.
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
            default:
                break;
        }
    }

    private void updateUI(List<DBModel> dbModelList) {
        // The records arrive newest first, so index 0 gives the header its latest reading; with no
        // records the header shows 0 and 0.
        int systolic = 0;
        int diastolic = 0;
        if (dbModelList != null && dbModelList.size() != 0) {
            for (DBModel dbModel : dbModelList) {
                DataModel dataModel = new DataModel();
                dataModel.setModeType(2);
                dataModel.setDate(TimeUtils.getMMddHHmm(dbModel.getTimeInMillis()));
                dataModel.setData1(dbModel.getSystolic());
                dataModel.setData2(dbModel.getDiastolic());
                datas.add(dataModel);
            }
            systolic = dbModelList.get(0).getSystolic();
            diastolic = dbModelList.get(0).getDiastolic();
        }
        tv_measure_value.setNumberString(String.valueOf(systolic));
        tv_measure_value2.setNumberString(String.valueOf(diastolic));
        if (datas == null || datas.size() == 0) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.INVISIBLE);
        }
        dataListRecyAdapter.setDatas(datas);
    }

    @Override
    protected void onDestroy() {
        // Leaving during a measurement stops the device and saves whatever values arrived, which
        // saveData skips if either is 0. Only single mode started the timer, so only that mode
        // needs it cancelled.
        if (measureType != 0) {
            mManager.sendOnceOrRealTimeMeasureCommand(0);
            saveData();
            if (measureType == 1) {
                myCountDownTimer.cancel();
                myCountDownTimer = null;
            }
        }
        // Once the task is cancelled, onPostExecute is not run, so updateUI can't touch views
        // after destroy.
        if (readBPDataTask != null && !readBPDataTask.isCancelled()) {
            readBPDataTask.cancel(true);
            readBPDataTask = null;
        }
        // Unregistered before super.onDestroy, so no event handler runs on the destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Loads the saved readings off the main thread and hands them to updateUI on the main thread.
     */
    private class ReadBPDataTask extends AsyncTask<Void, Void, List<DBModel>> {

        @Override
        protected List<DBModel> doInBackground(Void... voids) {
            String macAddress = SPUtils.getString(BpMeasureActivity.this, SPUtils.MAC_ADDRESS);
            // Only rows with systolic above 0 for this device address, sorted by time descending,
            // which both the list and the header rely on.
            List<DBModel> list = dbModelDao.queryBuilder()
                    .orderDesc(DBModelDao.Properties.TimeInMillis).where(DBModelDao.Properties.Systolic.gt(0),
                            DBModelDao.Properties.MacAddress.eq(macAddress)).list();
            return list;
        }

        @Override
        protected void onPostExecute(List<DBModel> dbModelList) {
            updateUI(dbModelList);
        }
    }
}
