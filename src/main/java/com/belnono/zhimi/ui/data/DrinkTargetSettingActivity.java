/*
 * Screen for editing a daily water goal and eight drink reminder times. The goal is always held in
 * millilitres in waterTarget and shown in the chosen unit by dividing by waterScale (30 for
 * ounces, 1 for ml, 240 for a standard cup), rounding up. Reminder times live in waterClockModels.
 * On first run they are seeded from hours and minutes into the database; otherwise ReadDataTask
 * loads them. A cup row click records its index in clickType and opens the shared time picker, and
 * updateTime writes the chosen time back into the list and the row. Only the unit is saved at
 * once; the top-bar save stores goal and switch, sends the command, updates every clock row, posts
 * an event and closes.
 */
package com.belnono.zhimi.ui.data;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.WaterClockModelDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.WaterClockModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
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
 * 饮水目标
 */
public class DrinkTargetSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.et_water)
    EditText et_water;
    @BindView(R.id.tv_water_unit)
    TextView tv_water_unit;
    @BindView(R.id.ir_drink_switch)
    ItemRelativeLayout ir_drink_switch;
    @BindView(R.id.ir_first_cup)
    ItemRelativeLayout ir_first_cup;
    @BindView(R.id.ir_second_cup)
    ItemRelativeLayout ir_second_cup;
    @BindView(R.id.ir_third_cup)
    ItemRelativeLayout ir_third_cup;
    @BindView(R.id.ir_fourth_cup)
    ItemRelativeLayout ir_fourth_cup;
    @BindView(R.id.ir_fifth_cup)
    ItemRelativeLayout ir_fifth_cup;
    @BindView(R.id.ir_sixth_cup)
    ItemRelativeLayout ir_sixth_cup;
    @BindView(R.id.ir_seventh_cup)
    ItemRelativeLayout ir_seventh_cup;
    @BindView(R.id.ir_eighth_cup)
    ItemRelativeLayout ir_eighth_cup;

    /**
     * Database access for the reminder rows; on save every model in waterClockModels is written
     * back through it with update.
     */
    private WaterClockModelDao waterClockModelDao;
    private CommandManager mManager;
    /**
     * Display names indexed by waterUnit (0 ounce, 1 ml, 2 standard cup), so any stored unit must
     * stay within 0..2 or the lookup in initView throws.
     */
    private String[] waterUnits;
    /**
     * Pixel value of 16dp, used as the left, right and bottom margin of both pickers.
     */
    private int magin;//选择器和四边距离
    /**
     * Always in millilitres; the edit box shows it divided by waterScale and the save action
     * multiplies back.
     */
    private int waterTarget;//饮水目标
    private int waterUnit = 1;//饮水单位： 0 oz   1 ml  2 标准杯
    /**
     * Millilitres per displayed unit: 30, 1 or 240 for waterUnit 0, 1 or 2.
     */
    private int waterScale = 1;//饮水倍率，以毫升为单位
    private TimePickerView timePickerView;
    private ItemRelativeLayout[] views;

    /**
     * Default reminder times for the eight cups, paired index by index with minutes, e.g. index 2
     * gives 11:00; used only when the database holds no rows.
     */
    private int[] hours = new int[]{8, 9, 11, 12, 14, 15, 18, 20};
    private int[] minutes = new int[]{30, 30, 0, 30, 30, 30, 30, 30};//喝水提醒时分
    /**
     * One model per cup row, indexed like views and clickType; stays null until ReadDataTask
     * finishes when rows already exist.
     */
    private List<WaterClockModel> waterClockModels;
    /**
     * Reminder switch state, flipped in memory by the switch row and persisted only by the save
     * action.
     */
    private boolean isWaterIntakeAlert;//喝水提醒开关

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drink_target_setting);
        // initDatas must run first: initView indexes waterUnits and initTimePicker reads magin,
        // both of which it sets.
        initDatas();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.drink_water_alert));
        commonTopBar.setUpNavigateMode();
        // Save handler: converts the typed amount back to millilitres, rejects an empty box or a
        // zero result, then persists and notifies.
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String trim = et_water.getText().toString().trim();
                if (TextUtils.isEmpty(trim)) {
                    ToastUtils.showSingleToast(DrinkTargetSettingActivity.this, getString(R.string.input_drink_water_target));
                    return;
                }
                // Example: 34 typed with ounces selected gives 34 * 30 = 1020 ml stored.
                waterTarget = Integer.parseInt(trim) * waterScale;
                if(waterTarget == 0){
                    ToastUtils.showSingleToast(DrinkTargetSettingActivity.this, getString(R.string.drink_water_no_set_0));
                    return;
                }
                //保存饮水目标
                SPUtils.putInt(DrinkTargetSettingActivity.this, SPUtils.WATER_TARGET, waterTarget);

                //保存喝水闹钟数据
                SPUtils.putBoolean(DrinkTargetSettingActivity.this, SPUtils.WATER_INTAKE_ALERT, isWaterIntakeAlert);
                // The reminder list is passed only while the switch is on; with it off null is
                // sent instead. The command goes out before the database rows are updated.
                mManager.sendWaterIntakeCommand(0, isWaterIntakeAlert ? waterClockModels : null);

                // The list is null if the background load has not yet finished, in which case no
                // rows are updated.
                if(waterClockModels != null) {
                    for (WaterClockModel waterClockModel : waterClockModels) {
                        waterClockModelDao.update(waterClockModel);
                    }
                }

                // Carries the switch state and the millilitre goal to any EventBus subscriber.
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_WATER_ALERT_AND_TARGET);
                baseEvent.setmObject(isWaterIntakeAlert);
                baseEvent.setmObject2(waterTarget);
                EventBus.getDefault().post(baseEvent);
                finish();
            }
        });
    }

    private void initDatas() {
        waterClockModelDao = AppApplication.getInstance().getDaoSession().getWaterClockModelDao();
        mManager = CommandManager.getInstance(this);
        waterUnits = new String[]{getString(R.string.ounce), getString(R.string.ml), getString(R.string.standard_measuring_cup)};
        magin = ConvertUtils.dp2px(this, 16.0f);
        // Cup rows in display order; index i matches waterClockModels index i and clickType value
        // i.
        views = new ItemRelativeLayout[]{ir_first_cup, ir_second_cup, ir_third_cup, ir_fourth_cup, ir_fifth_cup, ir_sixth_cup, ir_seventh_cup, ir_eighth_cup};
        // First run: build eight models from the default times, save each to the database and show
        // it on its row, all on the main thread. Otherwise the list is filled later by
        // ReadDataTask.
        if(waterClockModelDao.count() == 0){
            waterClockModels = new ArrayList<>();
            for(int i = 0; i < hours.length; i++){
                views[i].setRightText(String.format("%02d:%02d", hours[i], minutes[i]));
                WaterClockModel waterClockModel = new WaterClockModel();
                // Order records the row position 0..7.
                waterClockModel.setOrder(i);
                waterClockModel.setHour(hours[i]);
                waterClockModel.setMinute(minutes[i]);
                waterClockModels.add(waterClockModel);
                waterClockModelDao.save(waterClockModel);
            }
        } else {
            //从本地读取饮水闹钟
            new ReadDataTask().execute();
        }

    }

    private void initView() {
        // Stored goal in ml, 2400 when none has been saved.
        waterTarget = SPUtils.getInt(this, SPUtils.WATER_TARGET, 2400);
        waterUnit = SPUtils.getInt(this, SPUtils.WATER_UNIT, waterUnit);
        tv_water_unit.setText(waterUnits[waterUnit]);
        // Scale for the stored unit; the same mapping repeats in the unit picker's listener, so
        // both places must change together.
        if (waterUnit == 0) {//oz
            waterScale = 30;
        } else if (waterUnit == 1) {//ml
            waterScale = 1;
        } else if (waterUnit == 2) {//标准杯
            waterScale = 240;
        }
        //先判断能否整除，能整除直接显示，不能整除直接加1
        if (waterTarget % waterScale != 0) {
            // Rounds up so the shown amount never falls below the goal: 1000 ml in ounces is 1000
            // / 30 = 33 remainder 10, shown as 34; 2400 ml shows 80 in ounces and 10 in cups.
            et_water.setText(String.valueOf(waterTarget / waterScale + 1));
            if (!TextUtils.isEmpty(String.valueOf(waterTarget / waterScale + 1))) {
                // Moves the cursor after the digits.
                et_water.setSelection(String.valueOf(waterTarget / waterScale + 1).length());
            }
        } else {
            et_water.setText(String.valueOf(waterTarget / waterScale));
            if (!TextUtils.isEmpty(String.valueOf(waterTarget / waterScale))) {
                et_water.setSelection(String.valueOf(waterTarget / waterScale).length());
            }
        }
        // The switch is off when never saved.
        isWaterIntakeAlert = SPUtils.getBoolean(this, SPUtils.WATER_INTAKE_ALERT, false);
        ir_drink_switch.setRightDrawable(isWaterIntakeAlert ? R.drawable.switch_on : R.drawable.switch_off);

        // Built once here and reused by every cup row through showTimeDialog.
        initTimePicker();
    }

    /**
     * Index of the cup row whose picker is open; updateTime reads it when the picker reports a
     * time, so it must be set before showTimeDialog.
     */
    private int clickType;//点击按钮类型 0 第一杯 1 第二杯... 7 第八杯
    @OnClick({R.id.tv_water_unit, R.id.ir_drink_switch, R.id.ir_first_cup, R.id.ir_second_cup,
            R.id.ir_third_cup, R.id.ir_fourth_cup, R.id.ir_fifth_cup, R.id.ir_sixth_cup, R.id.ir_seventh_cup, R.id.ir_eighth_cup})
    public void onClick(View view) {
        // The unit label opens the unit picker, the switch row flips the in-memory state, and each
        // cup row sets its index 0..7 before opening the shared time picker.
        switch (view.getId()) {
            case R.id.tv_water_unit://喝水单位
                initOptionsPicker();
                break;
            case R.id.ir_drink_switch://喝水提醒开关
                isWaterIntakeAlert = !isWaterIntakeAlert;
                ir_drink_switch.setRightDrawable(isWaterIntakeAlert ? R.drawable.switch_on : R.drawable.switch_off);
                break;
            case R.id.ir_first_cup:
                clickType = 0;
                showTimeDialog();
                break;
            case R.id.ir_second_cup:
                clickType = 1;
                showTimeDialog();
                break;
            case R.id.ir_third_cup:
                clickType = 2;
                showTimeDialog();
                break;
            case R.id.ir_fourth_cup:
                clickType = 3;
                showTimeDialog();
                break;
            case R.id.ir_fifth_cup:
                clickType = 4;
                showTimeDialog();
                break;
            case R.id.ir_sixth_cup:
                clickType = 5;
                showTimeDialog();
                break;
            case R.id.ir_seventh_cup:
                clickType = 6;
                showTimeDialog();
                break;
            case R.id.ir_eighth_cup:
                clickType = 7;
                showTimeDialog();
                break;
        }
    }

    private void initOptionsPicker() {
        // List order must match waterUnit values 0, 1, 2, because the selected index is stored
        // directly as the unit; the picker also opens preselected on the current unit.
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.ounce_));
        list.add(getString(R.string.ml_));
        list.add(getString(R.string.standard_measuring_cup_));
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, 5)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // A changed unit is saved at once and the unchanged ml goal is
                        // re-expressed, rounding up as in initView; any unsaved typed amount in
                        // the box is replaced.
                        if (waterUnit != options1) {
                            waterUnit = options1;
                            if (waterUnit == 0) {//oz
                                waterScale = 30;
                            } else if (waterUnit == 1) {//ml
                                waterScale = 1;
                            } else if (waterUnit == 2) {//标准杯
                                waterScale = 240;
                            }
                            tv_water_unit.setText(waterUnits[waterUnit]);
                            SPUtils.putInt(DrinkTargetSettingActivity.this, SPUtils.WATER_UNIT, waterUnit);
                            if (waterTarget % waterScale != 0) {
                                et_water.setText(String.valueOf(waterTarget / waterScale + 1));
                            } else {
                                et_water.setText(String.valueOf(waterTarget / waterScale));
                            }
                        }
                    }
                }).setTitleText(getString(R.string.unit)).setItemsVisible(7)
                .setMagin(magin, 0, magin, magin)
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true).setDialogGravity(Gravity.BOTTOM).setSelectOptions(waterUnit)
                .build();
        pvOptions.setPicker(list);
        pvOptions.show();
    }

    private void initTimePicker() {
        timePickerView = new TimePickerBuilder(this, 4).setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Only hour of day and minute are taken from the chosen date; the type
                        // array enables only the hour and minute wheels.
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        int hour = cal.get(Calendar.HOUR_OF_DAY);
                        int minute = cal.get(Calendar.MINUTE);
                        updateTime(hour, minute);
                    }
                }).setTitleText(getString(R.string.modify_alert_time)).setItemsVisible(7)
                .setMagin(magin, 0, magin, magin).setType(new boolean[]{false, false, false, true, true, false})
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .setLabel("", "", "", "", "", "")
                .isDialog(true).setDialogGravity(Gravity.BOTTOM)//位置
                .build();
    }

    private void showTimeDialog() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on this cup's stored time.
        if(waterClockModels == null)return;
        WaterClockModel waterClockModel = waterClockModels.get(clickType);
        if(waterClockModel == null)return;
        int hour = waterClockModel.getHour();
        int minute = waterClockModel.getMinute();
        // The date part is fixed because only hour and minute are shown or read back.
        calendar.set(2020, 0, 1, hour, minute);
        timePickerView.setDate(calendar);
        timePickerView.show();
    }

    private void updateTime(int hour, int minute){
        // Changes the model for clickType in the list and refreshes its row text; nothing reaches
        // the database until save.
        WaterClockModel waterClockModel = waterClockModels.get(clickType);
        waterClockModel.setHour(hour);
        waterClockModel.setMinute(minute);
        waterClockModels.remove(clickType);
        waterClockModels.add(clickType, waterClockModel);
        views[clickType].setRightText(String.format("%02d:%02d", hour, minute));
    }

    /**
     * 异步从数据库读取数据
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        private List<WaterClockModel> loaded;

        @Override
        protected Void doInBackground(Void... params) {
            // Runs off the main thread and loads every stored row.
            loaded = waterClockModelDao.loadAll();
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Back on the main thread, the list is replaced and row i is filled from list element i.
            waterClockModels = loaded;
            if (waterClockModels != null) {
                for (int i = 0; i < waterClockModels.size(); i++) {
                    WaterClockModel waterClockModel = waterClockModels.get(i);
                    views[i].setRightText(String.format("%02d:%02d", waterClockModel.getHour(), waterClockModel.getMinute()));
                }
            }
        }
    }
}
