/*
 * Edits one alarm clock record, either a new one or an existing one picked by list index, and
 * saves it through the ClockModelDao. Hour and minute come from two wheel pickers. The repeat mask
 * comes back from ClockRepeatAlertActivity, and the clock type with its event text from
 * ClockTypeActivity, both through onActivityResult. Every choice lives in the activity's fields
 * until the top bar's Save action copies them into a ClockModel, inserts or updates it, posts a
 * CLOCK_ALERT event on the default EventBus and closes the screen. initDatas must run before
 * initView because the wheels are positioned from the hour and minute it sets.
 */
package com.belnono.zhimi.ui.alert;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.ClockModelDao;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.ClockModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.CommDialogUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClockSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.wheelView_hour)
    WheelView wheelView_hour;
    @BindView(R.id.wheelView_min)
    WheelView wheelView_min;
    @BindView(R.id.ir_repeat)
    ItemRelativeLayout ir_repeat;
    @BindView(R.id.ir_clock_type)
    ItemRelativeLayout ir_clock_type;

    private List<Integer> hours;
    private List<Integer> mins;
    private int hour;
    private int minute;
    // 128 = remind once; otherwise bits 0..6 mark Monday..Sunday
    private int repeat = 0b10000000;
    /**
     * -1 means a new clock; any other value is used as an index into the list returned by
     * clockModelDao.loadAll().
     */
    private int position;
    /**
     * Null while adding until Save builds a fresh instance; when editing it is the loaded record,
     * which Save changes in place and passes to update.
     */
    private ClockModel clockModel;
    private ClockModelDao clockModelDao;
    /**
     * 1 is a general clock; any other value is labelled as an event clock that shows
     * event_content.
     */
    private int clockType = 1;
    private String event_content;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clock_setting);

        // The DAO is fetched before initDatas because editing loads the record through it.
        clockModelDao = AppApplication.getInstance().getDaoSession().getClockModelDao();
        initDatas();
        initView();
    }

    /**
     * A new clock starts at the current time, remind-once and general, while an existing one
     * copies hour, minute, repeat, type and event text from the stored model. It also writes the
     * two row labels, so the bound views must already exist when it runs.
     */
    private void initDatas() {
        Intent intent = getIntent();
        if (intent != null)
            position = intent.getIntExtra("position", -1);
        if (position == -1) {
            hour = TimeUtils.getCurrentHour();
            minute = TimeUtils.getCurrentMinute();
            ir_repeat.setRightText(getString(R.string.only_remind_once));
            ir_clock_type.setRightText(getString(R.string.general_clock));
        } else {
            // get throws IndexOutOfBoundsException if position is not below the number of stored
            // clocks.
            clockModel = clockModelDao.loadAll().get(position);
            if (clockModel != null) {
                hour = clockModel.getHour();
                minute = clockModel.getMinute();
                repeat = clockModel.getRepeat();
                clockType = clockModel.getType();
                event_content = clockModel.getEvent_content();
                ir_repeat.setRightText(getRepeatAlertTime(repeat));
                ir_clock_type.setRightText(clockType == 1 ?
                        getString(R.string.general_clock) : String.format(getString(R.string.event_clock_and_content), event_content));
            }
        }
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(position == -1 ? getString(R.string.add_clock) : getString(R.string.edit_clock));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setBackground(getResources().getColor(R.color.black_1c));
        commonTopBar.setLeftImage(R.drawable.ic_back_night, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long timeInMillis;
                // A once-only clock gets an absolute trigger time; repeating clocks store 0 and
                // rely on hour, minute and the day mask instead.
                if (repeat == 128) {
                    // These locals hold the current time and shadow the fields, which is why the
                    // picked values are read as ClockSettingActivity.this.hour and
                    // ClockSettingActivity.this.minute.
                    int hour = TimeUtils.getCurrentHour();
                    int minute = TimeUtils.getCurrentMinute();
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(TimeUtils.getCurrentYear(), TimeUtils.getCurrentMonth()
                            , TimeUtils.getCurrentDay(), ClockSettingActivity.this.hour, ClockSettingActivity.this.minute);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    timeInMillis = calendar.getTimeInMillis();
                    // If the picked time is not later than now, the alarm moves to the same time
                    // tomorrow: at 14:30, picking 09:00 or 14:30 adds 86,400,000 ms, while picking
                    // 14:31 stays today.
                    if (ClockSettingActivity.this.hour < hour
                            || (ClockSettingActivity.this.hour == hour
                            && ClockSettingActivity.this.minute <= minute))
                        timeInMillis += 24 * 60 * 60 * 1000;
                } else
                    timeInMillis = 0;

                // Only adding is limited: with five or more rows stored, the dialog shows and
                // return leaves the screen open without saving.
                if (position == -1) {
                    if (clockModelDao.count() >= 5) {
                        CommDialogUtils.showCommDialog(ClockSettingActivity.this, getString(R.string.prompt), getString(R.string.clock_upper_limit),
                                getString(R.string.sure), getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        return;
                    }
                    clockModel = new ClockModel();
                    // New clocks start switched on; an edit leaves the stored on/off state as it
                    // was.
                    clockModel.setIsOpen(true);
                    clockModel.setTimeInMillis(timeInMillis);
                    clockModel.setHour(hour);
                    clockModel.setMinute(minute);
                    clockModel.setRepeat(repeat);
                    clockModel.setType(clockType);
                    clockModel.setEvent_content(event_content);
                    clockModelDao.insert(clockModel);
                } else {
                    // Editing reuses the loaded model, so its identity stays and update overwrites
                    // the same row.
                    clockModel.setTimeInMillis(timeInMillis);
                    clockModel.setHour(hour);
                    clockModel.setMinute(minute);
                    clockModel.setRepeat(repeat);
                    clockModel.setType(clockType);
                    clockModel.setEvent_content(event_content);
                    clockModelDao.update(clockModel);
                }
                // Subscribers hear about the change only after the insert or update has run.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.CLOCK_ALERT));
                ToastUtils.showSingleToast(ClockSettingActivity.this, getString(R.string.save_succeed));
                finish();
            }
        });
    }

    /**
     * Builds picker values 0..23 and 0..59, so each list index equals its value and indexOf(hour)
     * or indexOf(minute) gives the initial wheel position.
     */
    private void initView() {
        hours = new ArrayList<>();
        mins = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hours.add(i);
        }

        for (int i = 0; i < 60; i++) {
            mins.add(i);
        }

        final ArrayWheelAdapter<Integer> hourWheelAdapter = new ArrayWheelAdapter<>(hours);
        wheelView_hour.setAdapter(hourWheelAdapter);
        // Hours stop at 0 and 23, while the minute wheel wraps from 59 back to 0.
        wheelView_hour.setCyclic(false);
        wheelView_hour.setItemsVisible(9);
        wheelView_hour.setDividerColor(getResources().getColor(R.color.dividerColor));
        wheelView_hour.setTextColorCenter(getResources().getColor(R.color.theme_color));
        wheelView_hour.setCurrentItem(hours.indexOf(hour));
        wheelView_hour.setLineSpacingMultiplier(2.4f);
        wheelView_hour.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Each selection writes straight back to the field that Save reads.
                hour = Integer.valueOf(hours.get(index));
            }
        });

        final ArrayWheelAdapter<Integer> minWheelAdapter = new ArrayWheelAdapter<>(mins);
        wheelView_min.setAdapter(minWheelAdapter);
        wheelView_min.setCyclic(true);
        wheelView_min.setItemsVisible(9);
        wheelView_min.setDividerColor(getResources().getColor(R.color.dividerColor));
        wheelView_min.setTextColorCenter(getResources().getColor(R.color.theme_color));
        wheelView_min.setCurrentItem(mins.indexOf(minute));
        wheelView_min.setLineSpacingMultiplier(2.4f);
        wheelView_min.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minute = Integer.valueOf(mins.get(index));
            }
        });

    }

    /**
     * Opens the repeat or type picker with the current value, using request code 1 or 2 so
     * onActivityResult can tell the answers apart.
     */
    @OnClick({R.id.ir_repeat, R.id.ir_clock_type})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_repeat:
                Intent intent = new Intent(this, ClockRepeatAlertActivity.class);
                intent.putExtra("repeat", repeat);
                startActivityForResult(intent, 1);
                break;
            case R.id.ir_clock_type:
                Intent intent1 = new Intent(this, ClockTypeActivity.class);
                intent1.putExtra("clockType", clockType);
                intent1.putExtra("event_content", event_content);
                startActivityForResult(intent1, 2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When a picker closes without a result intent, the current choices stay unchanged.
        if (data == null)
            return;
        // A reply is accepted only when its result code equals its request code; ClockTypeActivity
        // answers with 2.
        if (requestCode == 1 && resultCode == 1) {
            // A missing extra falls back to remind-once (128).
            repeat = data.getIntExtra("repeat", 0b10000000);
            ir_repeat.setRightText(getRepeatAlertTime(repeat));
        } else if (requestCode == 2 && resultCode == 2) {
            clockType = data.getIntExtra("clockType", 1);
            event_content = data.getStringExtra("event_content");
            // Blank or absent event text always turns the clock back into a general one.
            // ClockTypeActivity sends no text when type 1 is chosen, so that choice also ends here
            // with clockType 1.
            if (TextUtils.isEmpty(event_content))
                clockType = 1;
            ir_clock_type.setRightText(clockType == 1 ?
                    getString(R.string.general_clock) : String.format(getString(R.string.event_clock_and_content), event_content));
        }
    }

    /**
     * Turns the repeat mask into the label: 128 is remind-once, 127 (all seven day bits) is every
     * day and 31 (bits 0..4, Monday to Friday) is working days. Any other value lists each set day
     * followed by a space, so 33 gives Monday then Saturday, and 0 gives an empty string.
     */
    private String getRepeatAlertTime(int repeat) {
        StringBuilder builder = new StringBuilder();
        if (repeat == 128) {
            builder.append(getString(R.string.only_remind_once));
        } else if (repeat == 127) {
            builder.append(getString(R.string.everyday));
        } else if (repeat == 31) {
            builder.append(getString(R.string.working_day));
        } else {
            // Only exact matches reach the special labels above, so a mask with bit 7 plus day
            // bits falls through to here and lists just those days.
            if ((repeat & 1) == 1) {
                builder.append(getString(R.string.Monday));
                builder.append(" ");
            }
            if ((repeat & 2) == 2) {
                builder.append(getString(R.string.Tuesday));
                builder.append(" ");
            }
            if ((repeat & 4) == 4) {
                builder.append(getString(R.string.Wednesday));
                builder.append(" ");
            }
            if ((repeat & 8) == 8) {
                builder.append(getString(R.string.Thursday));
                builder.append(" ");
            }
            if ((repeat & 0x10) == 0x10) {
                builder.append(getString(R.string.Friday));
                builder.append(" ");
            }
            if ((repeat & 0x20) == 0x20) {
                builder.append(getString(R.string.Saturday));
                builder.append(" ");
            }
            if ((repeat & 0x40) == 0x40) {
                builder.append(getString(R.string.Sunday));
                builder.append(" ");
            }
        }
        return builder.toString();
    }
}
