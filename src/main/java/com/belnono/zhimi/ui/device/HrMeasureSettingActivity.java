/*
 * Settings screen for the heart-rate exception alert: an on/off switch and a threshold chosen from
 * 90 to 180 bpm in steps of 10. initView loads both values from preferences. Taps change them only
 * in memory. Save stores them, sends them to the band, posts an event and closes the screen, so
 * leaving any other way keeps the stored values.
 */
package com.belnono.zhimi.ui.device;

import android.content.Context;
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

public class HrMeasureSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_hr_exception_reminder)
    ItemRelativeLayout ir_hr_exception_reminder;
    @BindView(R.id.ir_modify_default_value)
    ItemRelativeLayout ir_modify_default_value;

    /**
     * In-memory copies that are edited by taps and the picker and written out only by Save.
     */
    private boolean isHrExceptionReminder;
    private int hrExceptionValue;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hr_measure_setting);
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.hr_exception));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save order: persist both values, send the band a 1/0 flag with the threshold,
                // post UPDATE_HR_EXCEPTION_ALERT carrying the switch state, then finish.
                SPUtils.putBoolean(HrMeasureSettingActivity.this, SPUtils.HR_EXCEPTION_REMINDER, isHrExceptionReminder);
                SPUtils.putInt(HrMeasureSettingActivity.this, SPUtils.HR_EXCEPTION_VALUE, hrExceptionValue);
                CommandManager.getInstance(HrMeasureSettingActivity.this).sendHrExceptionCommand(isHrExceptionReminder ? 1 : 0, hrExceptionValue);
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_HR_EXCEPTION_ALERT);
                baseEvent.setmObject(isHrExceptionReminder);
                EventBus.getDefault().post(baseEvent);
                finish();
            }
        });
    }

    private void initView() {
        isHrExceptionReminder = SPUtils.getBoolean(this, SPUtils.HR_EXCEPTION_REMINDER, false);
        // Defaults to off with 180 bpm, which is the last picker option.
        hrExceptionValue = SPUtils.getInt(this, SPUtils.HR_EXCEPTION_VALUE, 180);
        ir_hr_exception_reminder.setRightDrawable(isHrExceptionReminder ? R.drawable.switch_on : R.drawable.switch_off);
        ir_modify_default_value.setRightText(String.format("%dbpm", hrExceptionValue));
        // The threshold row can only be used while the alert is on.
        ir_modify_default_value.setEnabled(isHrExceptionReminder);
    }

    private void initNumberPicker(Context context) {

        List<Integer> optionsItems = new ArrayList<>();
        // i from 9 to 18 gives ten options: 90, 100, and so on up to 180.
        for (int i = 9; i <= 18; i++) {
            optionsItems.add(i * 10);
        }
        int padding = ConvertUtils.dp2px(context, 16);
        int topMargin = 0;
        int bottomMargin = padding;
        NumberPickerBuilder builder = new NumberPickerBuilder(context, 6)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setNumberSelectListener(new OnNumberSelectListener() {
                    @Override
                    public void onNumberSelect(int position, View v) {
                        // The selected position indexes the same list, so position 0 gives 90.
                        hrExceptionValue = optionsItems.get(position);
                        ir_modify_default_value.setRightText(String.format("%dbpm", hrExceptionValue));
                    }
                })
                .setTitleText(getString(R.string.modify_default_value))
                .setItemsVisible(7)
                .setLabel("bpm")
                .setMagin(padding, topMargin, padding, bottomMargin)
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))//设置选中项的颜色
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM);

        // The stored value is preselected by its index in the list. A value not in the list gives
        // -1.
        builder.setSelectedItem(optionsItems.indexOf(hrExceptionValue))
                .setDatas(optionsItems)
                .build()
                .show();
    }

    @OnClick({R.id.ir_hr_exception_reminder,
            R.id.ir_modify_default_value})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ir_hr_exception_reminder:
                // Toggling also enables or disables the threshold row, matching initView.
                isHrExceptionReminder = !isHrExceptionReminder;
                ir_hr_exception_reminder.setRightDrawable(isHrExceptionReminder ? R.drawable.switch_on : R.drawable.switch_off);
                ir_modify_default_value.setEnabled(isHrExceptionReminder);
                break;
            case R.id.ir_modify_default_value:
                initNumberPicker(this);
                break;
        }
    }
}
