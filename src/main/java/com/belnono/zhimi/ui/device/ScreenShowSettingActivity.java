/*
 * Edits the always-on screen schedule: an on/off switch, a start and end time, and a display
 * duration in minutes. initDatas loads the stored values into the hour and minute fields, and
 * initView then draws the rows from those fields. The shared time picker and the number picker
 * write back into the same fields. The switch and the times stay in memory until Save. Save packs
 * each time into one int, with the hour in the high byte and the minute in the low byte, stores
 * them, sends them through CommandManager, posts an event and closes the screen. A chosen display
 * duration is stored as soon as it is picked.
 */
package com.belnono.zhimi.ui.device;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.NumberPickerBuilder;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 亮屏设置
 */
public class ScreenShowSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_start_time)
    ItemRelativeLayout ir_start_time;
    @BindView(R.id.ir_end_time)
    ItemRelativeLayout ir_end_time;
    @BindView(R.id.ir_screen_display_time)
    ItemRelativeLayout ir_screen_display_time;
    @BindView(R.id.ir_screen_display_time_line)
    View ir_screen_display_time_line;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    /**
     * Picker margin in pixels, computed from 16dp in initDatas; it must be set before
     * initTimePicker reads it.
     */
    private int magin;

    private CommandManager mManager;

    /**
     * Working copy of the switch state; onClick toggles it, and it is written to preferences only
     * on Save.
     */
    private boolean isScreenLightAlways;
    /**
     * Start and end times as 24-hour hour and minute fields; both the row labels and the values
     * packed on Save are taken from them.
     */
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    /**
     * True when the end time is not after the start time, so the end label gets the next-day
     * prefix; setIsNextDay recomputes it after every time change.
     */
    private boolean isNextDay;
    /**
     * Tells the shared time picker's listener which pair of fields the chosen time belongs to; it
     * is set just before the picker is shown.
     */
    private int clickType;//0开始时间 1结束时间

    /**
     * One time picker serves both start and end; only its title, initial time and clickType change
     * between uses.
     */
    private TimePickerView pvTime;

    /**
     * Display duration in minutes, one of the values offered in onClick; it defaults to 5 when
     * nothing is stored.
     */
    private int screenDisplayTime;
    /**
     * Position of the chosen duration in the options list of initOptionsPicker, used as that
     * picker's preselected option.
     */
    private int screenDisplayTimeNumber;

    /**
     * Order matters: initDatas fills the fields and isNextDay that initView then renders.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_show_setting);
        mManager = CommandManager.getInstance(this);
        initDatas();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.light_screen_always));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(ir_start_time.getRightText())) {
                    ToastUtils.showSingleToast(ScreenShowSettingActivity.this, getString(R.string.set_start_time));
                    return;
                }
                if (TextUtils.isEmpty(ir_end_time.getRightText())) {
                    ToastUtils.showSingleToast(ScreenShowSettingActivity.this, getString(R.string.set_end_time));
                    return;
                }
                // The switch is persisted only here, so toggling it and leaving without Save keeps
                // the stored value.
                SPUtils.putBoolean(ScreenShowSettingActivity.this, SPUtils.SCREEN_LIGHT_ALWAYS, isScreenLightAlways);
                // Packs the hour into the high byte and the minute into the low byte; 22:30 gives
                // (22 << 8) + 30 = 5662, and initDatas reverses this packing.
                int time = (startHour << 8) + startMin;
                int time1 = (endHour << 8) + endMin;
                SPUtils.putInt(ScreenShowSettingActivity.this, SPUtils.SCREEN_LIGHT_ALWAYS_START, time);
                SPUtils.putInt(ScreenShowSettingActivity.this, SPUtils.SCREEN_LIGHT_ALWAYS_END, time1);

                // The device receives the switch as 1 or 0, the two packed times and the duration
                // in minutes; the event is posted on the default EventBus before this screen
                // finishes.
                CommandManager.getInstance(ScreenShowSettingActivity.this).sendLightScreenCommand(isScreenLightAlways ? 1 : 0, time, time1, screenDisplayTime);
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SCREEN_LIGHT_ALWAYS));
                finish();
            }
        });
    }

    /**
     * Loads the persisted schedule, builds the time picker and derives isNextDay; it must run
     * before initView.
     */
    private void initDatas() {
        magin = ConvertUtils.dp2px(this, 16);
        isScreenLightAlways = SPUtils.getBoolean(this, SPUtils.SCREEN_LIGHT_ALWAYS, false);
        // The defaults unpack like stored values: 2048 is 8 << 8, giving 08:00, and 5632 is 22 <<
        // 8, giving 22:00.
        int time = SPUtils.getInt(this, SPUtils.SCREEN_LIGHT_ALWAYS_START, 2048);
        int time1 = SPUtils.getInt(this, SPUtils.SCREEN_LIGHT_ALWAYS_END, 5632);
        // Masking and shifting take the high byte as the hour and the low byte as the minute; 5662
        // gives hour 22, minute 30.
        startHour = (time & 0xff00) >> 8;
        startMin = time & 0xff;
        endHour = (time1 & 0xff00) >> 8;
        endMin = time1 & 0xff;

        initTimePicker();
        setIsNextDay();
    }

    /**
     * Redraws every row from the fields; onClick calls it again after the switch flips, so the
     * enabled state and the switch image follow the new value.
     */
    private void initView() {

        // The duration row and its divider are shown only when the stored display time type is
        // nonzero.
        if (SPUtils.getInt(this, SPUtils.SCREEN_DISPLAY_TIME_TYPE, 0) == 0) {
            ir_screen_display_time.setVisibility(View.GONE);
            ir_screen_display_time_line.setVisibility(View.GONE);
        } else {
            ir_screen_display_time.setVisibility(View.VISIBLE);
            ir_screen_display_time_line.setVisibility(View.VISIBLE);
        }

        // Read again from preferences on each call, so it reflects the last value the number
        // picker stored.
        screenDisplayTime = SPUtils.getInt(this, SPUtils.SCREEN_DISPLAY_TIME, 5);
        ir_screen_display_time.setRightText(String.valueOf(screenDisplayTime) + getString(R.string.minute2));
        screenDisplayTimeNumber = SPUtils.getInt(this, SPUtils.SCREEN_DISPLAY_TIME_NUMBER, 0);
        // These rows are enabled only while the switch is on.
        ir_screen_display_time.setEnabled(isScreenLightAlways);

        iv_switch.setImageResource(isScreenLightAlways ? R.drawable.switch_on : R.drawable.switch_off);
        ir_start_time.setEnabled(isScreenLightAlways);
        ir_start_time.setRightText(String.format("%02d:%02d", startHour, startMin));
        ir_end_time.setEnabled(isScreenLightAlways);
        // The end label carries the next-day prefix when the end is not after the start, as with
        // 22:00 to 08:00.
        if (isNextDay) {
            ir_end_time.setRightText(getString(R.string.next_day) + String.format("%02d:%02d", endHour, endMin));
        } else {
            ir_end_time.setRightText(String.format("%02d:%02d", endHour, endMin));
        }
    }

    /**
     * Builds the dialog once; the type array shows only the hour and minute columns, and the empty
     * labels leave plain numbers on the wheels.
     */
    private void initTimePicker() {
        TimePickerBuilder builder = new TimePickerBuilder(this, 4);
        pvTime = builder.setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the hour and minute of the returned Date are used.
                        int hours = date.getHours();
                        int min = date.getMinutes();
                        // clickType decides which fields take the choice; the start label is
                        // redrawn here, but the end label waits until isNextDay has been
                        // recomputed below.
                        switch (clickType) {
                            case 0:
                                startHour = Integer.valueOf(hours);
                                startMin = Integer.valueOf(min);
                                ir_start_time.setRightText(String.format("%02d:%02d", startHour, startMin));
                                break;
                            case 1:
                                endHour = Integer.valueOf(hours);
                                endMin = Integer.valueOf(min);
                                break;
                        }
                        // Recomputed for either pick, because moving the start can also change
                        // whether the end falls on the next day.
                        setIsNextDay();
                        if (clickType == 0 || clickType == 1) {

                            if (isNextDay) {
                                ir_end_time.setRightText(getString(R.string.next_day) + String.format("%02d:%02d", endHour, endMin));
                            } else {
                                ir_end_time.setRightText(String.format("%02d:%02d", endHour, endMin));
                            }
                        }
                    }
                })
                .setItemsVisible(7)
                .isCenterLabel(true)
                .setType(new boolean[]{false, false, false, true, true, false})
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

    /**
     * The end counts as the next day when it is before or equal to the start: 22:00 to 08:00 and
     * 08:00 to 08:00 both give true, and 08:00 to 22:00 gives false.
     */
    private void setIsNextDay() {
        if (startHour > endHour) {
            isNextDay = true;
        } else if ((startHour == endHour) && (startMin >= endMin)) {
            isNextDay = true;
        } else {
            isNextDay = false;
        }
    }

    /**
     * One handler serves the switch row and the three setting rows, telling them apart by view id.
     */
    @OnClick({R.id.rl_open_screen_always_light, R.id.ir_start_time, R.id.ir_end_time, R.id.ir_screen_display_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open_screen_always_light:
                // Only the in-memory flag flips here; initView then redraws all rows from it.
                isScreenLightAlways = !isScreenLightAlways;
                initView();
                break;
            case R.id.ir_start_time:
                clickType = 0;
                pvTime.setTitleText(getString(R.string.start_time));
                Calendar startCalendar = Calendar.getInstance();
                // The calendar's day part is fixed and has no effect because the picker shows only
                // hour and minute; the stored start time becomes the wheel's initial position.
                startCalendar.set(2019, 0, 1, startHour, startMin);
                pvTime.setDate(startCalendar);
                pvTime.show();
                break;
            case R.id.ir_end_time:
                clickType = 1;
                pvTime.setTitleText(getString(R.string.end_time));
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(2019, 0, 1, endHour, endMin);
                pvTime.setDate(endCalendar);
                pvTime.show();
                break;
            case R.id.ir_screen_display_time:
                // Fixed choices in minutes; the picked entry's value becomes screenDisplayTime.
                List<Integer> list = new ArrayList<>();
                list.add(5);
                list.add(10);
                list.add(15);
                list.add(20);
                list.add(25);
                list.add(30);
                initNumberPicker(1, getString(R.string.screen_display_time), getString(R.string.minute2), screenDisplayTime, list);
                break;
        }
    }

    /**
     * Shows a one-column number picker over list with curItem preselected by its index, which
     * List.indexOf gives as -1 when the value is not in the list; the choice is stored at once,
     * not on Save.
     */
    private void initNumberPicker(int startNum, String title, String label, int curItem, List<Integer> list) {
        int magin = ConvertUtils.dp2px(this, 16);
        new NumberPickerBuilder(this, 6)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setNumberSelectListener(new OnNumberSelectListener() {
                    @Override
                    public void onNumberSelect(int position, View v) {
                        // position indexes list, so picking the third entry of 5, 10, 15 and so on
                        // gives 15 minutes.
                        screenDisplayTime = list.get(position);
                        ir_screen_display_time.setRightText(String.valueOf(screenDisplayTime) + getString(R.string.minute2));
                        // Stored immediately, so the value survives leaving without Save and is
                        // what initView reads back.
                        SPUtils.putInt(ScreenShowSettingActivity.this, SPUtils.SCREEN_DISPLAY_TIME, screenDisplayTime);

                    }
                })
                .setTitleText(title)
                .setItemsVisible(7)
                .setLabel(label)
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
                .setSelectedItem(list.indexOf(curItem))
                .setDatas(list)
                .build()
                .show();
    }

    /**
     * Builds an options picker whose labels in optionsItems and values in list are matched by
     * index; a choice sets screenDisplayTime and its index and stores both at once.
     */
    private void initOptionsPicker() {
        List<Integer> list = new ArrayList<>();
        list.add(5);
        list.add(10);
        list.add(15);
        list.add(20);
        list.add(25);
        list.add(30);
        list.add(0);

        List<String> optionsItems = new ArrayList<>();
        optionsItems.add("5" + getString(R.string.minute2));
        optionsItems.add("10" + getString(R.string.minute2));
        optionsItems.add("15" + getString(R.string.minute2));
        optionsItems.add("20" + getString(R.string.minute2));
        optionsItems.add("25" + getString(R.string.minute2));
        optionsItems.add("30" + getString(R.string.minute2));
        optionsItems.add("30" + getString(R.string.minute2));
        OptionsPickerBuilder optionsPickerBuilder = new OptionsPickerBuilder(this, 5)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        screenDisplayTime = list.get(options1);
                        ir_screen_display_time.setRightText(optionsItems.get(options1));
                        // The index is kept so that setSelectOptions preselects the same entry
                        // next time.
                        screenDisplayTimeNumber = options1;
                        SPUtils.putInt(ScreenShowSettingActivity.this, SPUtils.SCREEN_DISPLAY_TIME, screenDisplayTime);
                        SPUtils.putInt(ScreenShowSettingActivity.this, SPUtils.SCREEN_DISPLAY_TIME_NUMBER, screenDisplayTimeNumber);
                    }
                })
                .setTitleText(getString(R.string.unit))
                .setItemsVisible(7)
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
                .setSelectOptions(screenDisplayTimeNumber);

        // The labels are handed to the built view, and the listener reads list and optionsItems by
        // the same index.
        OptionsPickerView pvTime1 = optionsPickerBuilder.build();
        pvTime1.setPicker(optionsItems);//条件选择器
        pvTime1.show();
    }
}
