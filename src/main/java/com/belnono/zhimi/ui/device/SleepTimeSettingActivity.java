/*
 * Edits the sleep window: an on/off switch plus start and end times, loaded from SPUtils with
 * defaults of on, 21:00 and 09:00. Edits stay in fields until the top bar's Save writes all five
 * values, calls setSleepTimeRange and finishes the screen. Leaving any other way discards them.
 * One shared TimePickerView serves both time rows, and clickType records which row opened it so
 * onTimeSelect writes the matching hour and minute pair.
 */
package com.belnono.zhimi.ui.device;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

/**
 * 睡眠时间设置
 */
public class SleepTimeSettingActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_sleep_switch)
    ItemRelativeLayout ir_sleep_switch;
    @BindView(R.id.ir_start_time)
    ItemRelativeLayout ir_start_time;
    @BindView(R.id.ir_end_time)
    ItemRelativeLayout ir_end_time;
    private TimePickerView pvTime;
    /**
     * 0 means the start row and 1 the end row. It is set before the picker is shown and read back
     * in onTimeSelect.
     */
    private int clickType;
    private boolean isSleepSwitch;
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sleep_time_setting);
        initView();
    }

    private void initView() {
        // On first run, with no saved values, the defaults give a window from 21:00 to 09:00 that
        // crosses midnight.
        isSleepSwitch=SPUtils.getBoolean(this,SPUtils.SLEEP_SWITCH,true);
        startHour=SPUtils.getInt(this,SPUtils.SLEEP_TIME_START_HOUR,21);
        startMinute=SPUtils.getInt(this,SPUtils.SLEEP_TIME_START_MINUTE,0);
        endHour=SPUtils.getInt(this,SPUtils.SLEEP_TIME_END_HOUR,9);
        endMinute=SPUtils.getInt(this,SPUtils.SLEEP_TIME_END_MINUTE,0);
        ir_sleep_switch.setRightDrawable(isSleepSwitch?R.drawable.switch_on:R.drawable.switch_off);
        ir_start_time.setEnabled(isSleepSwitch);
        ir_start_time.setLeftTextColor(isSleepSwitch?R.color.textColor4:R.color.textColor_gray);
        ir_end_time.setEnabled(isSleepSwitch);
        ir_end_time.setLeftTextColor(isSleepSwitch?R.color.textColor4:R.color.textColor_gray);
        // Zero-pads both parts, so hour 9 and minute 0 display as "09:00".
        ir_start_time.setRightText(String.format("%02d:%02d",startHour,startMinute));
        ir_end_time.setRightText(String.format("%02d:%02d",endHour,endMinute));
        initTimePicker();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.sleep_setting));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five values are stored before setSleepTimeRange is called, and the screen
                // closes only after both steps.
                SPUtils.putBoolean(SleepTimeSettingActivity.this,SPUtils.SLEEP_SWITCH, isSleepSwitch);
                SPUtils.putInt(SleepTimeSettingActivity.this,SPUtils.SLEEP_TIME_START_HOUR,startHour);
                SPUtils.putInt(SleepTimeSettingActivity.this,SPUtils.SLEEP_TIME_START_MINUTE,startMinute);
                SPUtils.putInt(SleepTimeSettingActivity.this,SPUtils.SLEEP_TIME_END_HOUR,endHour);
                SPUtils.putInt(SleepTimeSettingActivity.this,SPUtils.SLEEP_TIME_END_MINUTE,endMinute);
                CommandManager.getInstance(SleepTimeSettingActivity.this).setSleepTimeRange();
                ToastUtils.showSingleToast(SleepTimeSettingActivity.this,getString(R.string.save_succeed));
                finish();
            }
        });
    }

    @OnClick({R.id.ir_start_time, R.id.ir_end_time, R.id.ir_sleep_switch})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_start_time:
                clickType=0;
                pvTime.setTitleText(getString(R.string.fall_asleep_time));
                Calendar startCalendar = Calendar.getInstance();
                // Only hour and minute matter. A fixed day is set so the picker opens on the
                // current stored time, and month 0 is January in Calendar.
                startCalendar.set(2019, 0, 1, startHour, startMinute);
                pvTime.setDate(startCalendar);
                pvTime.show();
                break;
            case R.id.ir_end_time:
                clickType=1;
                pvTime.setTitleText(getString(R.string.wakeup_time));
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(2019, 0, 1, endHour, endMinute);
                pvTime.setDate(endCalendar);
                pvTime.show();
                break;
            case R.id.ir_sleep_switch:
                // Toggling keeps the stored times, but disables both time rows and greys their
                // labels while the switch is off.
                isSleepSwitch=!isSleepSwitch;
                ir_sleep_switch.setRightDrawable(isSleepSwitch?R.drawable.switch_on:R.drawable.switch_off);
                ir_start_time.setEnabled(isSleepSwitch);
                ir_start_time.setLeftTextColor(isSleepSwitch?R.color.textColor4:R.color.textColor_gray);
                ir_end_time.setEnabled(isSleepSwitch);
                ir_end_time.setLeftTextColor(isSleepSwitch?R.color.textColor4:R.color.textColor_gray);
                break;
            default:
                break;
        }
    }

    private void initTimePicker() {
        pvTime = new TimePickerBuilder(this)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Date.getHours and getMinutes read the picked time in the default time
                        // zone.
                        int hour = date.getHours();
                        int minute = date.getMinutes();
                        switch (clickType) {
                            case 0:
                                startHour=hour;
                                startMinute=minute;
                                ir_start_time.setRightText(String.format("%02d:%02d",startHour,startMinute));
                                break;
                            case 1:
                                endHour=hour;
                                endMinute=minute;
                                ir_end_time.setRightText(String.format("%02d:%02d",endHour,endMinute));
                                break;
                            default:
                                break;
                        }
                    }
                })
                .isCenterLabel(true)
                .setLineSpacingMultiplier(2.4f)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "", "", "")
                .build();
    }

}
