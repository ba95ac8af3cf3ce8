/*
 * Shows and edits the screen settings of a connected device: raise-to-wake, screen-on duration,
 * brightness grade and always-on display. On creation the activity registers with EventBus, reads
 * the device type from the launching intent and fills each row from values kept in SPUtils. The
 * duration and grade rows open a bottom number-picker dialog; a selection updates the row, writes
 * the new value to SPUtils and sends a command through CommandManager. The raise-to-wake and
 * always-on rows open separate activities instead, and their row text is refreshed here when a
 * matching BaseEvent arrives.
 */
package com.belnono.zhimi.ui.device;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.NumberPickerBuilder;
import com.bigkoo.pickerview.listener.OnNumberSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ScreenSettingActivity extends BaseActivity {


    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_uphand_light)
    ItemRelativeLayout ir_uphand_light;
    @BindView(R.id.ir_light_grade)
    ItemRelativeLayout ir_light_grade;
    @BindView(R.id.ir_light_duration)
    ItemRelativeLayout ir_light_duration;
    @BindView(R.id.ir_light_screen_always)
    ItemRelativeLayout ir_light_screen_always;
    @BindView(R.id.view_1)
    View view_1;
    @BindView(R.id.view_2)
    View view_2;
    @BindView(R.id.view_3)
    View view_3;
    /**
     * Seconds the screen stays lit; loaded from SPUtils in initView and overwritten by the picker,
     * and its current value is used to preselect the picker item.
     */
    private int screenLightDuration;
    private boolean isScreenLightAlways;
    /**
     * Null when the activity was started without a "deviceType" extra; the equals calls in
     * initView are made on the literals, so null does not throw.
     */
    private String deviceType;
    /**
     * Only ever set by the grade picker; it is never read back from SPUtils, so it starts at 0.
     */
    private int screenLightGrate;
    private boolean isLightScreenSwitch;
    private boolean isUphandLight;
    private CommandManager mManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_setting);
        // Registered here and unregistered in onDestroy, so the row text can be refreshed on
        // events for the whole life of the activity.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        if (intent != null) {
            deviceType = intent.getStringExtra("deviceType");
        }
        mManager = CommandManager.getInstance(this);
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.screen_setting));
        commonTopBar.setUpNavigateMode();
    }

    private void initView() {
        updateUphandScreen();
        updateScreenLightAlways();
        // Both branches hide the light-grade row and its divider, so that row stays hidden
        // whatever deviceType holds.
        if ("04:8A:41".equals(deviceType) || "04:8A:43".equals(deviceType)) {
            ir_light_grade.setVisibility(View.GONE);
            view_1.setVisibility(View.GONE);
        } else {
            ir_light_grade.setVisibility(View.GONE);
            view_1.setVisibility(View.GONE);
        }

        // Falls back to 5 when nothing has been stored, which is also the first entry offered by
        // the duration picker.
        screenLightDuration = SPUtils.getInt(this, SPUtils.SCREEN_LIGHT_DURATION, 5);
        ir_light_duration.setRightText(String.format("%dS", screenLightDuration));
        // Always hidden, even though updateScreenLightAlways has already set its text.
        ir_light_screen_always.setVisibility(View.GONE);
    }

    private void updateUphandScreen() {
        // When the feature is off, the row shows the "closed" string and the stored times are not
        // read.
        isUphandLight = SPUtils.getBoolean(this, SPUtils.UPHAND_LIGHT_SCREEN, false);
        if (isUphandLight) {
            // stored as (hour << 8) | minute
            int startTime = SPUtils.getInt(this, SPUtils.UPHAND_LIGHT_START_TIME, 2048);
            int endTime = SPUtils.getInt(this, SPUtils.UPHAND_LIGHT_END_TIME, 5632);
            // High byte is the hour and low byte the minute; for example 0x0A1E gives (0x0A1E &
            // 0xff00) >> 8 = 10 and 0x0A1E & 0xff = 30, shown as "10:30".
            int startHour = (startTime & 0xff00) >> 8;
            int startMinute = (startTime & 0x00ff);
            int endHour = (endTime & 0xff00) >> 8;
            int endMinute = (endTime & 0x00ff);
            ir_uphand_light.setRightText(String.format("%02d:%02d - %02d:%02d", startHour, startMinute, endHour, endMinute));
        } else {
            ir_uphand_light.setRightText(getString(R.string.closed));
        }
    }

    private void updateScreenLightAlways() {
        // Same packed hour/minute format and defaults as updateUphandScreen, but under the
        // always-on keys.
        isScreenLightAlways = SPUtils.getBoolean(this, SPUtils.SCREEN_LIGHT_ALWAYS, false);
        if (isScreenLightAlways) {
            int startTime = SPUtils.getInt(this, SPUtils.SCREEN_LIGHT_ALWAYS_START, 2048);
            int endTime = SPUtils.getInt(this, SPUtils.SCREEN_LIGHT_ALWAYS_END, 5632);
            int startHour = (startTime & 0xff00) >> 8;
            int startMinute = (startTime & 0x00ff);
            int endHour = (endTime & 0xff00) >> 8;
            int endMinute = (endTime & 0x00ff);
            ir_light_screen_always.setRightText(String.format("%02d:%02d - %02d:%02d", startHour, startMinute, endHour, endMinute));
        } else {
            ir_light_screen_always.setRightText(getString(R.string.closed));
        }
    }


    /**
     * The duration and grade rows are edited in place through a picker; the other two rows hand
     * off to their own settings activities.
     */
    @OnClick({R.id.ir_uphand_light, R.id.ir_light_grade, R.id.ir_light_duration, R.id.ir_light_screen_always})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_uphand_light:
                startAct(UphandScreenSettingActivity.class);
                break;
            case R.id.ir_light_duration:
                List<Integer> durationList = new ArrayList<>();
                durationList.add(5);
                durationList.add(10);
                durationList.add(20);
                // Type 1 selects the duration branch in the picker callback; the current duration
                // is passed so the picker opens on it.
                initNumberPicker(1, getString(R.string.light_duration), getString(R.string.time_s), screenLightDuration, durationList);
                break;
            case R.id.ir_light_grade:
                List<Integer> gradeList = new ArrayList<>();
                // Offers grades 1 through 6.
                for (int i = 1; i < 7; i++) {
                    gradeList.add(i);
                }
                initNumberPicker(0, getString(R.string.light), getString(R.string.grade), screenLightGrate, gradeList);
                break;
            case R.id.ir_light_screen_always:
                startAct(ScreenShowSettingActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        switch (event.getEventType()) {
            case UPHAND_SCREEN_LIGHT:
                updateUphandScreen();
                break;
            case SCREEN_LIGHT_ALWAYS:
                updateScreenLightAlways();
                break;
            default:
                break;
        }

    }


    /**
     * The type argument selects what the callback updates: 0 for brightness grade, 1 for duration.
     * defaultPosition is a value, not an index; it is converted with numbers.indexOf, so a
     * duration of 10 in the list [5, 10, 20] preselects index 1.
     */
    private void initNumberPicker(final int type, String title, String subTitle, int defaultPosition, final List<Integer> numbers) {
        int padding = ConvertUtils.dp2px(this, 16);
        new NumberPickerBuilder(this, 6)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setNumberSelectListener(new OnNumberSelectListener() {
                    @Override
                    public void onNumberSelect(int number, View view) {
                        // The callback gets the picked index, so the value is looked up in the
                        // same list; index 2 of [5, 10, 20] stores 20.
                        if (type == 0) {
                            screenLightGrate = numbers.get(number);
                            ir_light_grade.setRightText(String.format(getString(R.string.grade_d), screenLightGrate));
                            SPUtils.putInt(ScreenSettingActivity.this, SPUtils.SCREEN_LIGHT_GRATE, screenLightGrate);
                            // The value is saved locally before the command is sent, so the row
                            // and the stored value agree even if sending fails.
                            mManager.sendLightScreenGradeCommand(1, screenLightGrate);
                        } else if (type == 1) {
                            screenLightDuration = numbers.get(number);
                            ir_light_duration.setRightText(String.format("%dS", screenLightDuration));
                            SPUtils.putInt(ScreenSettingActivity.this, SPUtils.SCREEN_LIGHT_DURATION, screenLightDuration);
                            mManager.sendLightScreenDurationCommand(1, screenLightDuration);
                        }
                    }
                })
                .setTitleText(title)//标题文字
                .setItemsVisible(7)//设置条目显示个数
                .setLabel(subTitle)
                .setMagin(padding, 0, padding, padding)
                .setTitleColor(getResources().getColor(R.color.black2))//标题文字颜色
                .setCancelColor(getResources().getColor(R.color.black2))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.theme_color))//设置选中项文字颜色
                .setBgColor(getResources().getColor(R.color.white2))//滚轮背景颜色
                .setDividerColor(getResources().getColor(R.color.dividerColor))//设置分割线的颜色
                .setLineSpacingMultiplier(2.4f)//行间距
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)//设置居底部显示
                .setSelectedItem(numbers.indexOf(defaultPosition))
                .setDatas(numbers)
                .build()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
