/*
 * Lets the user log an amount of water drunk on a chosen date and saves it to the local greenDAO
 * table, merging into any record with the same minute-level timestamp. The entered number is kept
 * in sync with `water`, a base-unit amount: the text watcher multiplies what is typed by
 * `waterScale`, while the preset buttons and the unit picker divide `water` back into the field.
 * The date picker only changes `year`, `month` and `day`; the save handler in the top bar adds the
 * current hour and minute, writes the row, posts an `ADD_WATER_DATA` event and closes the screen.
 */
package com.belnono.zhimi.ui.data;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.WaterModelDao;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.WaterModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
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

public class AddDrinkRecordActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.et_water)
    EditText et_water;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_date)
    TextView tv_date;
    private TimePickerView timePickerView;
    private WaterModelDao waterModelDao;
    private String[] waterUnits;
    /**
     * Index into `waterUnits` and into the unit picker's list: 0 is ounces, 1 is millilitres, 2 is
     * the measuring cup. The value 1 is the default when nothing is stored.
     */
    private int waterUnit = 1;
    /**
     * Margin in pixels, converted from 16dp once and passed to both pickers' `setMagin`.
     */
    private int magin;
    /**
     * Base units per one entered unit: 1 for millilitres, 30 for ounces, 240 for the cup. It must
     * always match `waterUnit`, because both the text watcher and the unit conversion divide or
     * multiply by it.
     */
    private int waterScale = 1;
    /**
     * The selected date. `month` is zero-based, as `Calendar` uses it, so every display and key
     * string adds 1.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The amount in the base unit (scale 1). It is what gets saved, not the text of `et_water`.
     */
    private int water;
    private TextView tv_cup;
    private TextView tv_bottle;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_drink_record);
        waterModelDao = AppApplication.getInstance().getDaoSession().getWaterModelDao();
        magin = ConvertUtils.dp2px(this, 16);
        waterUnits = new String[]{
                getString(R.string.ounce),
                getString(R.string.ml),
                getString(R.string.standard_measuring_cup)};
        // The record date starts at today until the date picker changes it.
        year = TimeUtils.getCurrentYear();
        month = TimeUtils.getCurrentMonth();
        day = TimeUtils.getCurrentDay();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.add_water_record));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Saving with an empty field just closes the screen and writes nothing.
                String getWater = et_water.getText().toString().trim();
                if (TextUtils.isEmpty(getWater)) {
                    finish();
                } else {
                    Calendar calendar = Calendar.getInstance();
                    // Only the date comes from the picker; the time of day is always the moment of
                    // saving.
                    int hourOfDay = TimeUtils.getCurrentHour();
                    int minuteOfHour = TimeUtils.getCurrentMinute();
                    calendar.set(year, month, day, hourOfDay, minuteOfHour);
                    long timeInMillis = calendar.getTimeInMillis();
                    // Key built down to the minute, e.g. "2024/03/05 14:07". Two saves for the
                    // same date in the same minute resolve to one row.
                    String measureTime = String.format("%04d/%02d/%02d %02d:%02d", year, month + 1, day, hourOfDay, minuteOfHour);
                    // `unique()` returns null when no row has this key, which selects the insert
                    // branch.
                    WaterModel waterModel = waterModelDao.queryBuilder().where(WaterModelDao.Properties.MeasureTime.eq(measureTime)).unique();
                    if (waterModel == null) {
                        waterModel = new WaterModel();
                        waterModel.setTimeInMillis(timeInMillis);
                        waterModel.setMeasureTime(measureTime);
                        waterModel.setWater(water);
                        waterModelDao.save(waterModel);
                    } else {
                        // An existing row for the same minute is accumulated, not replaced: 250
                        // stored plus 500 new gives 750.
                        int water1 = water + waterModel.getWater();
                        waterModel.setWater(water1);
                        waterModelDao.update(waterModel);
                    }
                    BaseEvent event = new BaseEvent(BaseEvent.EventType.ADD_WATER_DATA);
                    // The event carries only the amount added now, not the row's new total.
                    event.setmObject(water);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

    private void initView() {
        tv_cup = findViewById(R.id.tv_cup);
        tv_bottle = findViewById(R.id.tv_bottle);
        // A stored unit overrides the default. `waterScale` is only reassigned for 0 and 2 because
        // its initial value already fits unit 1.
        waterUnit = SPUtils.getInt(this, SPUtils.WATER_UNIT, waterUnit);
        if (waterUnit == 0) {
            waterScale = 30;
        } else if (waterUnit == 2) {
            waterScale = 240;
        }
        tv_unit.setText(waterUnits[waterUnit]);
        tv_date.setText(String.format(getString(R.string.time_format_yyyymmdd_d), year, month + 1, day));
        initTimePicker();
        et_water.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String s1 = String.valueOf(s);
                Log.d("AddDrink", "onTextChanged: " + s1);
                if (!TextUtils.isEmpty(s1)) {
                    // Converts typed text to the base unit, e.g. "8" with ounces gives 8 × 30 =
                    // 240. Because `setText` elsewhere also fires this callback, every
                    // programmatic update of the field recomputes `water` here.
                    water = Integer.parseInt(s1) * waterScale;
                } else {
                    // A cleared field means nothing to save, so the amount resets to 0.
                    water = 0;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.tv_unit, R.id.tv_date, R.id.ll_glass, R.id.ll_bottle})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_glass:
                // Preset 250 is shown in the current unit by integer division. The `setText` call
                // then re-enters the text watcher, which recomputes `water` from the shown figure.
                // In cups, 250 / 240 shows "1", and `water` becomes 240.
                water = 250;
                et_water.setText(String.valueOf(water / waterScale));
                // Places the cursor after the new text.
                et_water.setSelection(String.valueOf(water / waterScale).length());
                break;
            case R.id.ll_bottle:
                water = 500;
                et_water.setText(String.valueOf(water / waterScale));
                et_water.setSelection(String.valueOf(water / waterScale).length());
                break;
            case R.id.tv_date:
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, month, day);
                // Opens the picker at the currently selected date rather than at today.
                timePickerView.setDate(calendar);
                timePickerView.show();
                break;
            case R.id.tv_unit:
                // A fresh options picker is built on every tap, preselected at the current unit.
                initOptionsPicker();

                break;
        }
    }

    private void initOptionsPicker() {
        List<String> rules = new ArrayList<>();
        rules.add(getString(R.string.ounce_));
        rules.add(getString(R.string.ml_));
        rules.add(getString(R.string.standard_measuring_cup_));
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, 5)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setOptionsSelectListener(new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Picking the unit already in use leaves the field and `water` untouched.
                        if (waterUnit != options1) {
                            waterUnit = options1;
                            if (waterUnit == 0) {
                                waterScale = 30;
                            } else if (waterUnit == 1) {
                                waterScale = 1;
                            } else if (waterUnit == 2) {
                                waterScale = 240;
                            }
                            tv_unit.setText(waterUnits[waterUnit]);
                            // Persisted so the next open of this screen starts in the same unit.
                            SPUtils.putInt(AddDrinkRecordActivity.this, SPUtils.WATER_UNIT, waterUnit);
                            // Re-expresses `water` in the new unit. An amount that is not an exact
                            // multiple and is below one unit shows as 1. Otherwise the amount is
                            // truncated. Example: 100 to cups gives 0, so 1 is shown. 250 to
                            // ounces gives 8. The watcher then sets `water` to 240 in both cases.
                            if (water % waterScale != 0) {
                                if (water / waterScale < 1) {
                                    et_water.setText(String.valueOf(water / waterScale + 1));
                                } else {
                                    et_water.setText(String.valueOf(water / waterScale));
                                }
                            } else {
                                et_water.setText(String.valueOf(water / waterScale));
                            }
                        }
                    }
                })
                .setTitleText(getString(R.string.unit))//标题
                .setItemsVisible(7)//显示多少超过，必须为基数
                .setMagin(magin, 0, magin, magin)
                .setTitleColor(getResources().getColor(R.color.black2))//标题颜色
                .setCancelColor(getResources().getColor(R.color.black2))//取消颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定颜色
                .setTextColorCenter(getResources().getColor(R.color.theme_color))//选项颜色
                .setBgColor(getResources().getColor(R.color.white2))//背景色
                .setDividerColor(getResources().getColor(R.color.dividerColor))//分割线颜色
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)
                .setSelectOptions(waterUnit)//设置默认选中的选项
                .build();
        // The list order must match the index meaning of `waterUnit` and `waterScale`.
        optionsPickerView.setPicker(rules);
        optionsPickerView.show();
    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // Selectable dates run from 1900-01-01 up to the moment the picker is built, so future
        // dates cannot be chosen.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        timePickerView = new TimePickerBuilder(this, 4)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(date);
                        // Only the date fields are taken; the picker shows no time columns.
                        year = instance.get(Calendar.YEAR);
                        month = instance.get(Calendar.MONTH);
                        day = instance.get(Calendar.DAY_OF_MONTH);
                        tv_date.setText(String.format(getString(R.string.time_format_yyyymmdd_d), year, month + 1, day));
                    }
                })
                .setTitleText(getString(R.string.date))//标题
                .setItemsVisible(7)//显示多少超过，必须为基数
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setMagin(magin, 0, magin, magin)
                .setTitleColor(getResources().getColor(R.color.black2))//标题颜色
                .setCancelColor(getResources().getColor(R.color.black2))//取消颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定颜色
                .setTextColorCenter(getResources().getColor(R.color.theme_color))//选项颜色
                .setBgColor(getResources().getColor(R.color.white2))//背景色
                .setDividerColor(getResources().getColor(R.color.dividerColor))//分割线颜色
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)
                .setRangDate(startDate, endDate)
                .build();
    }
}
