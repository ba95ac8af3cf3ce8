/*
 * Runs heart-rate measurements on a connected device and lists past readings. On creation it
 * registers with EventBus and starts ReadHRDataTask. That task queries every stored record with a
 * positive average for the saved device address, newest first, and fills the list under a header
 * holding the measure buttons. Button clicks send start or stop commands through CommandManager
 * and move measureType between 0 (idle), 1 (single) and 2 (real-time); EventBus events then update
 * the live value, finish and save a single measurement, or reset on disconnect. A 60-second
 * countdown bounds a single measurement and sends the stop command when it expires.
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

public class HrMeasureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.recy)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tv_no_data;
    private DBModelDao dbModelDao;
    private DataListRecyAdapter dataListRecyAdapter;
    private ReadHRDataTask readHRDataTask;
    //最新的数据集合
    private List<DataModel> datas = new ArrayList<>();
    /**
     * Time of the last accepted real-time toggle, used by the 2-second click guard.
     */
    private long tempTimeInmills;
    private TextView tv_once_measure;
    private TextView tv_real_time_measure;
    private NumberAnimTextView tv_measure_value;
    private TextView tv_measure_time;
    //0：未测量，1：单次测量，2：实时测量
    private int measureType = 0;
    private CommandManager mManager;
    private MyCountDownTimer myCountDownTimer;
    /**
     * Latest value from SYNC_HR_MEASURE_DATA. It is read when a measurement ends to decide success
     * and what to save.
     */
    private int heartRateValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_measure);
        // Registered here and unregistered in onDestroy, so events reach onEventMainThread only
        // while the activity exists.
        EventBus.getDefault().register(this);
        dbModelDao = AppApplication.getInstance().getDaoSession().getDBModelDao();
        mManager = CommandManager.getInstance(this);
        // initAdapter must run before the task, because the task's onPostExecute writes to the
        // adapter and to the header's value view.
        initAdapter();
        initTimer();
        readHRDataTask = new ReadHRDataTask();
        readHRDataTask.execute();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.heart_rate));
        commonTopBar.setUpNavigateMode();
    }

    private void initAdapter() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerDecoration(this));
        dataListRecyAdapter = new DataListRecyAdapter(this);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_recy_measure_data_list_header, null);
        // The header is inflated without a parent, so its layout params are set here to fill the
        // width.
        headerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        dataListRecyAdapter.setHeaderView(headerView);
        recyclerView.setAdapter(dataListRecyAdapter);
        tv_measure_time = (TextView) headerView.findViewById(R.id.tv_measure_time);
        tv_measure_value = (NumberAnimTextView) headerView.findViewById(R.id.tv_measure_value);
        tv_once_measure = (TextView) headerView.findViewById(R.id.tv_once_measure);
        tv_real_time_measure = headerView.findViewById(R.id.tv_real_time_measure);
        tv_once_measure.setOnClickListener(this);
        tv_real_time_measure.setOnClickListener(this);
    }

    private void initTimer() {
        // 60 seconds in total with a tick each second; the countdown text shows whole seconds
        // left, from 59 down.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000);
        myCountDownTimer.setOnTimeListener(new MyCountDownTimer.OnTimeListener() {
            @Override
            public void onCountDown(long currentTime) {
                tv_measure_time.setText(String.format(getString(R.string.measurement_countdown), (int) (currentTime / 1000)));
            }

            @Override
            public void onFinished() {
                // When time runs out, the stop command (0) is sent and the activity returns to
                // idle; no reading is saved on this path.
                mManager.sendOnceOrRealTimeMeasureCommand(0);
                tv_once_measure.setEnabled(true);
                measureType = 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_once_measure:
                //检查连接，发送测量数据指令，改变测量类型
                if (!AppApplication.getInstance().isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.please_connect_device));
                    return;
                }
                measureType = 1;
                //发送单次测量数据指令
                mManager.sendOnceOrRealTimeMeasureCommand(1);
                // The single-measure button stays disabled until the measurement completes, the
                // countdown finishes, or the device disconnects.
                tv_once_measure.setEnabled(false);
                // The countdown starts after the start command. UPDATE_MEASURE_DATA cancels it
                // early when the measurement completes.
                myCountDownTimer.start();
                break;
            case R.id.tv_real_time_measure:
                if (!AppApplication.getInstance().isConnected) {
                    ToastUtils.showSingleToast(this, getString(R.string.please_connect_device));
                    return;
                }
                // Real-time measuring is refused while a single measurement runs.
                if (measureType == 1) {
                    ToastUtils.showSingleToast(this, getString(R.string.measuring));
                    return;
                }
                //防止点击太快
                if (System.currentTimeMillis() - tempTimeInmills > 2000) {
                    tempTimeInmills = System.currentTimeMillis();
                } else {
                    return;
                }
                // The toggle turns 2 into 0 and anything else into 2. Clicks closer than 2 seconds
                // apart were already dropped above, leaving the state unchanged.
                if (measureType == 2) {
                    //结束实时测量
                    measureType = 0;
                } else {
                    measureType = 2;
                }
                if (measureType == 2) {
                    //开启实时测量
                    mManager.sendOnceOrRealTimeMeasureCommand(1);
                    tv_real_time_measure.setText(R.string.close_measurement);
                    // Single measurement stays blocked while real-time measuring runs.
                    tv_once_measure.setEnabled(false);
                } else {
                    //关闭实时测量
                    mManager.sendOnceOrRealTimeMeasureCommand(0);
                    tv_real_time_measure.setText(R.string.real_time_measurement);
                    tv_once_measure.setEnabled(true);
                }
                break;
        }
    }

    /**
     * With EventBus's default thread mode, this runs on the posting thread, and every branch
     * updates views.
     */
    @Subscribe
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            //同步心率数据
            case SYNC_HR_MEASURE_DATA:
                byte[] data = (byte[]) event.getmObject();
                // The third byte is read as unsigned, giving 0–255 rather than a negative number
                // for byte values above 127.
                heartRateValue = data[2] & 0XFF;
                tv_measure_value.setText(String.valueOf(heartRateValue));
                break;
            case UPDATE_MEASURE_DATA:
                // Only a single measurement ends here; in real-time mode this event is ignored. A
                // value of 0 is shown as a failure, and saveData skips it.
                if (measureType == 1) {
                    myCountDownTimer.cancel();
                    tv_measure_time.setText(getString(heartRateValue == 0 ? R.string.measurement_failed : R.string.measurement_completed));
                    tv_once_measure.setEnabled(true);
                    saveData();
                    measureType = 0;
                }
                break;
            case DEVICE_DISCONNECTED:
                // Disconnect ends either mode locally and re-enables the single-measure button; no
                // stop command is sent.
                if (measureType == 1) {
                    ToastUtils.showSingleToast(this, getString(R.string.terminate_measurement));
                    myCountDownTimer.cancel();
                    tv_once_measure.setEnabled(true);
                } else if (measureType == 2) {
                    ToastUtils.showSingleToast(this, getString(R.string.terminate_measurement));
                    tv_real_time_measure.setText(getString(R.string.real_time_measurement));
                    tv_once_measure.setEnabled(true);
                }
                // measureType is reset even when idle, so every disconnect leaves it at 0.
                measureType = 0;
                break;
            default:
                break;
        }
    }

    private void saveData() {
        // Zero readings are never stored. A new reading goes to the top of the shown list,
        // matching the newest-first query order; nothing is written to dbModelDao here.
        if (heartRateValue != 0) {
            long timeInMillis = System.currentTimeMillis();
            if (datas != null) {
                DataModel dataModel = new DataModel();
                dataModel.setData1(heartRateValue);
                dataModel.setModeType(1);
                dataModel.setDate(TimeUtils.getMMddHHmm(timeInMillis));
                datas.add(0, dataModel);
                dataListRecyAdapter.setDatas(datas);
                if(tv_no_data.getVisibility() == View.VISIBLE){
                    tv_no_data.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Appends the query results to datas in query order and shows the newest average in the
     * header. With no rows, the header reads 0 and the empty-state text is shown.
     */
    private void updateUI(List<DBModel> dbModels) {
        int value = 0;
        if (dbModels != null && dbModels.size() != 0) {
            for (DBModel dbModel : dbModels) {
                DataModel dataModel = new DataModel();
                dataModel.setModeType(1);
                dataModel.setDate(TimeUtils.getMMddHHmm(dbModel.getTimeInMillis()));
                dataModel.setData1(dbModel.getAvg_hr());
                datas.add(dataModel);
            }
            // Index 0 is the latest record because the query sorts by time descending.
            value = dbModels.get(0).getAvg_hr();
        }

        tv_measure_value.setNumberString(String.valueOf(value));
        if(datas != null && datas.size() != 0){
            tv_no_data.setVisibility(View.INVISIBLE);
        }else {
            tv_no_data.setVisibility(View.VISIBLE);
        }
        dataListRecyAdapter.setDatas(datas);
    }

    private class ReadHRDataTask extends AsyncTask<Void, Void, List<DBModel>> {
        @Override
        protected List<DBModel> doInBackground(Void... voids) {
            String macAddress = SPUtils.getString(HrMeasureActivity.this, SPUtils.MAC_ADDRESS);
            // Returns rows with avg_hr above 0 for the stored address, newest first: averages 72
            // at 10:00 and 68 at 09:00 list 72 first.
            List<DBModel> dbModels = dbModelDao.queryBuilder().orderDesc(DBModelDao.Properties.TimeInMillis)
                    .where(DBModelDao.Properties.Avg_hr.gt(0), DBModelDao.Properties.MacAddress.eq(macAddress))
                    .list();
            return dbModels;
        }

        @Override
        protected void onPostExecute(List<DBModel> dbModels) {
            updateUI(dbModels);
        }
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        // If a measurement is still running when the screen closes, the device is told to stop and
        // the last reading, if non-zero, is added to the list.
        if (measureType != 0) {
            //发送关闭测量指令
            mManager.sendOnceOrRealTimeMeasureCommand(0);
            saveData();
            if (measureType == 1) {
                myCountDownTimer.cancel();
                myCountDownTimer = null;
            }
        }
        // cancel(true) may interrupt the query. A cancelled AsyncTask skips onPostExecute, so
        // updateUI does not run on a destroyed activity.
        if (readHRDataTask != null && !readHRDataTask.isCancelled()) {
            readHRDataTask.cancel(true);
            readHRDataTask = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
