/*
 * Screen where the user turns raise-to-light-screen on or off and picks its start and end times,
 * then saves them to preferences and sends them to the device. On creation, initDatas reads the
 * stored values and builds the time picker, and initView then fills the switch and both time rows.
 * A click on a row records which time is being edited in clickType and shows the shared picker,
 * whose callback writes back that hour and minute. Saving packs each time as hour in the high byte
 * and minute in the low byte, stores it, sends it as a command and closes the screen.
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
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 提腕亮屏
 */
public class UphandScreenSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_switch)
    ImageView iv_switch;
    @BindView(R.id.ir_start_time)
    ItemRelativeLayout ir_start_time;
    @BindView(R.id.ir_end_time)
    ItemRelativeLayout ir_end_time;

    /**
     * One picker serves both rows; it is built once in initTimePicker, and clickType tells its
     * callback which time to update.
     */
    private TimePickerView pvTime;
    /**
     * Picker margin in pixels, from 16dp; it must be set before initTimePicker reads it.
     */
    private int magin;

    private boolean isUphandLight;
    /**
     * 0 means the start row opened the picker, 1 means the end row did; other values update
     * neither time.
     */
    private int clickType;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;
    private boolean isNextDay;    // 开始时间之后是否是第二天

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uphand_screen_setting);
        // initDatas must run before initView, because initView reads the switch state and times
        // that initDatas loads.
        initDatas();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.raise_screen));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save is refused while either row shows no text; the toast names the time
                // that is missing.
                if (TextUtils.isEmpty(ir_start_time.getRightText())) {
                    ToastUtils.showSingleToast(UphandScreenSettingActivity.this, getString(R.string.set_start_time));
                    return;
                }
                if (TextUtils.isEmpty(ir_end_time.getRightText())) {
                    ToastUtils.showSingleToast(UphandScreenSettingActivity.this, getString(R.string.set_end_time));
                    return;
                }
                // Preferences are written before the device command, so the next visit shows these
                // values even if the device ignores the command.
                SPUtils.putBoolean(UphandScreenSettingActivity.this, SPUtils.UPHAND_LIGHT_SCREEN, isUphandLight);
                // Packs hour into the high byte and minute into the low byte, for example 8:30
                // becomes (8 << 8) + 30 = 2078.
                int startTime = (startHour << 8) + (startMin);
                int endTime = (endHour << 8) + (endMin);
                SPUtils.putInt(UphandScreenSettingActivity.this, SPUtils.UPHAND_LIGHT_START_TIME, startTime);
                SPUtils.putInt(UphandScreenSettingActivity.this, SPUtils.UPHAND_LIGHT_END_TIME, endTime);
                // The switch goes to the device as 1 or 0, together with the two packed times.
                CommandManager.getInstance(UphandScreenSettingActivity.this).setUpHandLightScreen(isUphandLight ? 1 : 0, startTime, endTime);
                // The event is posted before finish, so listeners learn of the change as the
                // screen closes.
                EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.UPHAND_SCREEN_LIGHT));
                finish();
            }
        });
    }

    private void initDatas() {
        magin = ConvertUtils.dp2px(this, 16);
        initTimePicker();
        isUphandLight = SPUtils.getBoolean(this, SPUtils.UPHAND_LIGHT_SCREEN, false);
        int startDefaultTime = (8 << 8) + (0x00);  // 2048 默认8点
        int endDefaultTime = (22 << 8) + (0);  // 5632 默认22点
        // When nothing has been stored yet, the defaults of 08:00 and 22:00 are used.
        int startTime = SPUtils.getInt(this, SPUtils.UPHAND_LIGHT_START_TIME, startDefaultTime);
        int endTime = SPUtils.getInt(this, SPUtils.UPHAND_LIGHT_END_TIME, endDefaultTime);
        // Unpacking reverses the save step, for example 2078 gives (2078 & 0xFF00) >> 8 = 8 and
        // 2078 & 0xFF = 30.
        startHour = (startTime & 0xFF00) >> 8;   // 高8位表示小时
        startMin = startTime & 0xFF;   // 低8位表示分钟
        endHour = (endTime & 0xFF00) >> 8;
        endMin = endTime & 0xFF;
        setIsNextDay();
    }

    private void initView() {
        iv_switch.setImageResource(isUphandLight ? R.drawable.switch_on : R.drawable.switch_off);
        // Both time rows are enabled only while the feature is on.
        ir_start_time.setEnabled(isUphandLight);
        ir_start_time.setRightText(String.format("%02d:%02d", startHour, startMin));
        ir_end_time.setEnabled(isUphandLight);
        // The end label gets the next-day prefix when the window wraps past midnight, as decided
        // by setIsNextDay.
        if (isNextDay) {
            ir_end_time.setRightText(getString(R.string.next_day) + String.format("%02d:%02d", endHour, endMin));
        } else {
            ir_end_time.setRightText(String.format("%02d:%02d", endHour, endMin));
        }
    }

    private void initTimePicker() {
        // The picker shows only the hour and minute columns, with empty labels, and opens as a
        // dialog at the bottom of the screen.
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, 4)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTimeSelectListener(new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Only the hour and minute of the chosen date are used; its calendar date is
                // ignored.
                int hour = date.getHours();
                int min = date.getMinutes();
                switch (clickType) {
                    case 0:
                        startHour = hour;
                        startMin = min;
                        ir_start_time.setRightText(String.format("%02d:%02d", startHour, startMin));
                        break;
                    case 1:
                        endHour = hour;
                        endMin = min;
                        break;
                }
                // The wrap flag is recomputed after each pick, whichever time changed.
                setIsNextDay();
                // A pick for either row refreshes the end label, since its next-day prefix may change.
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
                .setLabel("", "", "", "", "", "");
        timePickerBuilder.setMagin(magin, 0, magin, magin);
        timePickerBuilder.setTitleColor(getResources().getColor(R.color.black2));
        timePickerBuilder.setCancelColor(getResources().getColor(R.color.black2));
        timePickerBuilder.setSubmitColor(getResources().getColor(R.color.theme_color));
        timePickerBuilder.setTextColorCenter(getResources().getColor(R.color.theme_color));
        timePickerBuilder.setBgColor(getResources().getColor(R.color.white2));
        timePickerBuilder.setDividerColor(getResources().getColor(R.color.dividerColor));
        timePickerBuilder.setLineSpacingMultiplier(2.4f);
        timePickerBuilder.isDialog(true).setDialogGravity(Gravity.BOTTOM);

        pvTime = timePickerBuilder.build();
    }

    private void setIsNextDay() {
        // For example, start 22:00 and end 07:30 gives 22 > 7, so the end falls on the next day;
        // equal times such as 08:00 to 08:00 also count as next day.
        if (startHour > endHour || (startHour == endHour && startMin >= endMin)) {   // 开始时间在结束时间之后，意味着结束时间是第二天了
            isNextDay = true;
        } else {
            isNextDay = false;
        }
    }

    @OnClick({R.id.rl_open_uphand_screen_light, R.id.ir_start_time, R.id.ir_end_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_open_uphand_screen_light:
                // The switch flips only the value in memory; nothing is stored until the save
                // button is pressed.
                isUphandLight = !isUphandLight;
                iv_switch.setImageResource(isUphandLight ? R.drawable.switch_on : R.drawable.switch_off);
                // initView also enables or disables the time rows to match the new switch state.
                initView();
                break;
            case R.id.ir_start_time:
                clickType = 0;
                pvTime.setTitleText(getString(R.string.start_time));
                Calendar startCalendar = Calendar.getInstance();
                // The calendar date is fixed and only the hour and minute matter, so the picker
                // opens scrolled to the current start time.
                startCalendar.set(2019, 0, 1, startHour, startMin);  // 设置默认要滚到的时间
                pvTime.setDate(startCalendar);
                pvTime.show();
                break;
            case R.id.ir_end_time:
                clickType = 1;
                pvTime.setTitleText(getString(R.string.end_time));
                Calendar endCalendar = Calendar.getInstance();
                endCalendar.set(2019, 0, 1, endHour, endMin);  // 设置默认要滚到的时间
                pvTime.setDate(endCalendar);
                pvTime.show();
                break;
            default:
                break;
        }
    }

}
