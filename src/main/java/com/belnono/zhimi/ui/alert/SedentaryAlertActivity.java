/*
 * Runs the sedentary-reminder settings screen: it loads the single saved SedentarinessModel row
 * (or keeps defaults of 09:00–17:00, every day, off), lets the user change the switch, the start
 * and end hours and the repeat days, and on save writes the row, posts an EventBus event and sends
 * the model to the device through CommandManager. Unless the screen was opened from
 * DeviceManagerActivity, a GridPointView also shows step totals per hour inside the chosen window.
 * A background ReadStepDataTask fills that grid, and it is run again after every accepted time
 * change. The repeat days are kept as a seven-bit mask shared by the day dialog and the summary
 * label.
 */
package com.belnono.zhimi.ui.alert;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.SedentarinessModelDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.manager.DataManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.SedentarinessModel;
import com.belnono.zhimi.model.StepAndSleepModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.ui.device.DeviceManagerActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.dialog.CommDialog;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.belnono.zhimi.widget.view.GridPointView;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fields are filled by SedentaryAlertActivity_ViewBinding, so the ids here must match the layout
 * and the onClick ids below.
 */
public class SedentaryAlertActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;

    @BindView(R.id.tv_target_tip)
    TextView tv_target_tip;
    @BindView(R.id.gridPointView)
    GridPointView gridPointView;

    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_repeat)
    TextView tv_repeat;

    private TimePickerView pvTime;
    /**
     * Says which time the picker is editing: 0 for the start and 1 for the end; onClick sets it
     * just before the picker is shown.
     */
    private int clickType;
    private String[] weeks;
    private boolean switchStatus;
    private int startHour = 9;
    private int startMin;
    private int endHour = 17;
    private int endMin;
    // Bit i set means weekday i (Sunday first) is enabled
    private int repeat = 0b01111111;
    /**
     * Working copy of repeat that the day dialog edits; it is copied into repeat only when the
     * dialog's completed button is pressed.
     */
    private int tempRepeat;
    /**
     * 16dp converted to pixels in initDatas, used as the picker's left, right and bottom margins.
     */
    private int magin;
    private SedentarinessModelDao sedentarinessModelDao;
    private SedentarinessModel sedentarinessModel;
    /**
     * Intent extra compared with DeviceManagerActivity's simple class name; a match hides the step
     * grid and skips the step query.
     */
    private String source;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sedentary_alert);
        // source must be read before initView, which uses it to decide whether the grid is shown.
        Intent intent = getIntent();
        if (intent != null) {
            source = intent.getStringExtra("source");
        }
        initDatas();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sedentariness_alert));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
    }

    private void initDatas() {
        magin = ConvertUtils.dp2px(this, 16f);
        weeks = new String[]{getString(R.string.Sunday), getString(R.string.Monday),
                getString(R.string.Tuesday), getString(R.string.Wednesday),
                getString(R.string.Thursday), getString(R.string.Friday),
                getString(R.string.Saturday)};

        sedentarinessModelDao = AppApplication.getInstance().getDaoSession().getSedentarinessModelDao();
        // Only loads when exactly one row exists, and then reads row id 1; otherwise the field
        // defaults stay and a fresh model is kept for saveData.
        if (sedentarinessModelDao.count() == 1) {
            sedentarinessModel = sedentarinessModelDao.loadByRowId(1);
            switchStatus = sedentarinessModel.getSwitchStatus();
            startHour = sedentarinessModel.getStartHour();
            startMin = sedentarinessModel.getStartMinute();
            endHour = sedentarinessModel.getEndHour();
            endMin = sedentarinessModel.getEndMinute();
            repeat = sedentarinessModel.getRepeat();
        } else {
            sedentarinessModel = new SedentarinessModel();
        }

        tempRepeat = repeat;
    }

    /**
     * Requires initDatas to have run, because the labels, the grid columns and the repeat text all
     * come from the fields it loads.
     */
    private void initView() {
        iv_switch.setImageResource(switchStatus ? R.drawable.switch_on : R.drawable.switch_off);
        tv_start_time.setText(String.format("%02d:%02d", startHour, startMin));
        tv_end_time.setText(String.format("%02d:%02d", endHour, endMin));

        if (!DeviceManagerActivity.class.getSimpleName().equals(source)) {
            tv_target_tip.setVisibility(View.VISIBLE);
            gridPointView.setVisibility(View.VISIBLE);
            // Columns run from startHour over endHour - startHour + 1 hours, so 9 to 17 gives 9
            // columns.
            gridPointView.setColumnCount(startHour, endHour - startHour + 1);

            new ReadStepDataTask().execute(System.currentTimeMillis());
        }

        initSwitchStatus();
        initTimePicker();
    }

    private void initTimePicker() {
        // setType shows only the hour wheel (the fourth flag), and isDialog with bottom gravity
        // makes it a bottom sheet; the same picker serves both times, with clickType choosing the
        // target.
        pvTime = new TimePickerBuilder(this, 4)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTimeSelectListener(SedentaryAlertActivity.this::onTimeSelect)
                .setItemsVisible(7)
                .isCenterLabel(true)
                .setType(new boolean[]{false, false, false, true, false, false})
                .setLabel("", "", "", "", "", "")
                .setMagin(magin, 0, magin, magin)
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)
                .build();
    }

    private void onTimeSelect(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Only the hour difference is checked, not minutes: the start must fall 5 to 9 hours
        // before the end. With end 17, picking 9 gives 8 and is accepted; picking 13 gives 4 and
        // only shows the toast, leaving the old time.
        switch (clickType) {
            case 0:
                if ((endHour - hour) >= 5 && (endHour - hour) <= 9) {
                    startHour = hour;
                    startMin = min;
                    tv_start_time.setText(String.format("%02d:%02d", startHour, startMin));

                    // 8 is View.GONE, so the grid is rebuilt and steps reloaded only when the grid
                    // is shown.
                    if (8 != gridPointView.getVisibility()) {
                        gridPointView.setColumnCount(startHour, endHour - startHour + 1);
                        new ReadStepDataTask().execute(System.currentTimeMillis());
                    }
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.please_setting_sedentary_time));
                }
                break;
            case 1:
                // Same 5 to 9 hour rule from the other side: with start 9, an end of 14 to 18 is
                // accepted.
                if ((hour - startHour) >= 5 && (hour - startHour) <= 9) {
                    endHour = hour;
                    endMin = min;
                    tv_end_time.setText(String.format("%02d:%02d", endHour, endMin));

                    if (8 != gridPointView.getVisibility()) {
                        gridPointView.setColumnCount(startHour, endHour - startHour + 1);
                        new ReadStepDataTask().execute(System.currentTimeMillis());
                    }
                } else {
                    ToastUtils.showSingleToast(this, getString(R.string.please_setting_sedentary_time));
                }
                break;
        }
    }

    private void saveData() {
        // Updates the loaded row when any row exists, otherwise inserts a new model; either way
        // sedentarinessModel holds the saved values used below.
        if (sedentarinessModelDao.count() > 0) {
            sedentarinessModel.setSwitchStatus(switchStatus);
            sedentarinessModel.setStartHour(startHour);
            sedentarinessModel.setStartMinute(startMin);
            sedentarinessModel.setEndHour(endHour);
            sedentarinessModel.setEndMinute(endMin);
            sedentarinessModel.setRepeat(repeat);
            sedentarinessModelDao.update(sedentarinessModel);
        } else {
            sedentarinessModel = new SedentarinessModel();
            sedentarinessModel.setSwitchStatus(switchStatus);
            sedentarinessModel.setStartHour(startHour);
            sedentarinessModel.setStartMinute(startMin);
            sedentarinessModel.setEndHour(endHour);
            sedentarinessModel.setEndMinute(endMin);
            sedentarinessModel.setRepeat(repeat);
            sedentarinessModelDao.insert(sedentarinessModel);
        }

        // The event carries the saved model for EventBus subscribers; the same model is then sent
        // to the device before the screen closes.
        BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.SEDENTARINESS_ALERT);
        baseEvent.setmObject(sedentarinessModel);
        EventBus.getDefault().post(baseEvent);

        CommandManager.getInstance(this).setSedentarinessAlert(sedentarinessModel);

        finish();
    }

    @OnClick({R.id.iv_switch, R.id.rl_start_time, R.id.rl_end_time, R.id.rl_repeat})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch:
                switchStatus = !switchStatus;
                iv_switch.setImageResource(switchStatus ? R.drawable.switch_on : R.drawable.switch_off);
                break;
            // The picker is seeded on a fixed calendar day, since only the hour and minute are
            // read back in onTimeSelect.
            case R.id.rl_start_time:
                clickType = 0;
                pvTime.setTitleText(getString(R.string.start_time));
                Calendar calendar = Calendar.getInstance();
                calendar.set(2019, 0, 1, startHour, startMin);
                pvTime.setDate(calendar);
                pvTime.show();
                break;
            case R.id.rl_end_time:
                clickType = 1;
                pvTime.setTitleText(getString(R.string.end_time));
                Calendar calendar2 = Calendar.getInstance();
                calendar2.set(2019, 0, 1, endHour, endMin);
                pvTime.setDate(calendar2);
                pvTime.show();
                break;
            case R.id.rl_repeat:
                showSelectDayDialog(this);
                break;
        }
    }

    /**
     * Builds the seven-day picker: each row's check icon mirrors a bit of repeat, taps toggle bits
     * in tempRepeat, and completed copies tempRepeat into repeat and refreshes the label.
     */
    private void showSelectDayDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_select_day, null);
        TextView tv_completed = view.findViewById(R.id.tv_completed);
        ItemRelativeLayout ir_sunday = view.findViewById(R.id.ir_sunday);
        ItemRelativeLayout ir_monday = view.findViewById(R.id.ir_monday);
        ItemRelativeLayout ir_tuesday = view.findViewById(R.id.ir_tuesday);
        ItemRelativeLayout ir_wednesday = view.findViewById(R.id.ir_wednesday);
        ItemRelativeLayout ir_thursday = view.findViewById(R.id.ir_thursday);
        ItemRelativeLayout ir_friday = view.findViewById(R.id.ir_friday);
        ItemRelativeLayout ir_saturday = view.findViewById(R.id.ir_saturday);
        final ItemRelativeLayout[] dayLayouts = new ItemRelativeLayout[]{ir_sunday, ir_monday, ir_tuesday, ir_wednesday, ir_thursday, ir_friday, ir_saturday};

        tempRepeat = repeat;
        for (int i = 0; i < dayLayouts.length; i++) {
            // Bit i of repeat selects dayLayouts[i], so the array order must stay Sunday through
            // Saturday.
            boolean b = 0 != ((repeat & (1 << i)));
            if (b) {
                dayLayouts[i].setRightDrawable(R.drawable.icon_checked_green);
            } else {
                dayLayouts[i].setRightDrawable(R.drawable.icon_unchecked_gray);
            }
        }

        final CommDialog commDialog = new CommDialog.Builder(context)
                .setContentView(view)
                .setDialogGravity(Gravity.BOTTOM)
                .create();

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_completed:
                        // Committing here means day taps change nothing saved until completed is
                        // pressed.
                        repeat = tempRepeat;
                        initSwitchStatus();
                        commDialog.dismiss();
                        break;
                    case R.id.ir_sunday:
                        tempRepeat = updateSwitchStatus(dayLayouts, 0, tempRepeat);
                        break;
                    case R.id.ir_monday:
                        tempRepeat = updateSwitchStatus(dayLayouts, 1, tempRepeat);
                        break;
                    case R.id.ir_tuesday:
                        tempRepeat = updateSwitchStatus(dayLayouts, 2, tempRepeat);
                        break;
                    case R.id.ir_wednesday:
                        tempRepeat = updateSwitchStatus(dayLayouts, 3, tempRepeat);
                        break;
                    case R.id.ir_thursday:
                        tempRepeat = updateSwitchStatus(dayLayouts, 4, tempRepeat);
                        break;
                    case R.id.ir_friday:
                        tempRepeat = updateSwitchStatus(dayLayouts, 5, tempRepeat);
                        break;
                    case R.id.ir_saturday:
                        tempRepeat = updateSwitchStatus(dayLayouts, 6, tempRepeat);
                        break;
                }
            }
        };

        tv_completed.setOnClickListener(listener);
        ir_sunday.setOnClickListener(listener);
        ir_monday.setOnClickListener(listener);
        ir_tuesday.setOnClickListener(listener);
        ir_wednesday.setOnClickListener(listener);
        ir_thursday.setOnClickListener(listener);
        ir_friday.setOnClickListener(listener);
        ir_saturday.setOnClickListener(listener);

        commDialog.show();
    }

    /**
     * Sets the repeat label: all seven bits give the everyday text, no bits give the remind-once
     * text, and any other mask lists the day names, so 0b0100010 shows Monday and Friday.
     */
    private void initSwitchStatus() {
        if (0b01111111 == repeat) {
            tv_repeat.setText(getString(R.string.everyday));
        } else if (0b00000000 == repeat) {
            tv_repeat.setText(getString(R.string.only_remind_once));
        } else {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < weeks.length; i++) {
                boolean b = 0 != ((repeat & (1 << i)));
                if (b) {
                    builder.append(weeks[i]).append(" ");
                }
            }
            tv_repeat.setText(builder.toString());
        }
    }

    /**
     * Toggles bit index of the given mask and flips that row's icon; adding or subtracting 1 <<
     * index is the same as an XOR because the bit's state is tested first. For index 2 and mask
     * 0b0000011 the result is 0b0000111.
     */
    private int updateSwitchStatus(ItemRelativeLayout[] dayLayouts, int index, int tempRepeat) {
        boolean b = 0 != (tempRepeat & ((1 << index)));
        if (!b) {
            tempRepeat += (1 << index);
            dayLayouts[index].setRightDrawable(R.drawable.icon_checked_green);
        } else {
            tempRepeat -= (1 << index);
            dayLayouts[index].setRightDrawable(R.drawable.icon_unchecked_gray);
        }
        return tempRepeat;
    }

    /**
     * Loads this week's step records off the main thread and sums them per grid cell for the
     * current start and end hours.
     */
    private class ReadStepDataTask extends AsyncTask<Long, Void, Void> {
        /**
         * Stays null when no device key is stored or no data comes back, and then onPostExecute
         * hands null to the grid.
         */
        Map<Integer, Integer> values = null;

        @Override
        protected Void doInBackground(Long... longs) {
            String macAddress = SPUtils.getString(SedentaryAlertActivity.this, SPUtils.MAC_ADDRESS);
            if (TextUtils.isEmpty(macAddress)) {
                return null;
            }

            int weekIndex = TimeUtils.getWeekIndex(new Date(longs[0]));
            // Steps back weekIndex - 1 whole days from the given time and takes that day's start,
            // so with weekIndex 3 the query starts two days earlier.
            long startTimeStampOfDay = TimeUtils.getStartTimeStampOfDay(new Date(longs[0] - (weekIndex - 1) * TimeUtils.timeInMillisPerDay));

            Map<Integer, List<StepAndSleepModel>> datas = DataManager.getStepDatas(macAddress, weekIndex, startTimeStampOfDay,
                    AppApplication.getInstance().getDaoSession().getStepAndSleepModelDao());

            if (datas == null || datas.isEmpty()) {
                return null;
            }

            values = new HashMap<>();

            for (Map.Entry<Integer, List<StepAndSleepModel>> entry : datas.entrySet()) {
                if (entry == null) {
                    continue;
                }
                int day = entry.getKey();
                List<StepAndSleepModel> dayModels = entry.getValue();
                if (dayModels != null && !dayModels.isEmpty()) {
                    for (StepAndSleepModel dayModel : dayModels) {
                        long timeInMillis = dayModel.getTimeInMillis();
                        int step = dayModel.getStep();
                        int hour = TimeUtils.getHour(timeInMillis);

                        // Both ends are inclusive, so a record in the end hour itself still
                        // counts.
                        if (hour >= startHour && hour <= endHour) {
                            // Each day uses a stride of endHour - startHour + 1 cells plus the hour
                            // offset: day 2, hour 11 with start 9 and end 17 gives cell 20.
                            int columnIndex = day * (endHour - startHour + 1) + (hour - startHour);
                            // Several records in the same hour are summed into one cell.
                            if (values.containsKey(columnIndex)) {
                                values.put(columnIndex, values.get(columnIndex) + step);
                            } else {
                                values.put(columnIndex, step);
                            }
                        }
                    }
                }
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            gridPointView.setDatas(values);
        }
    }
}
