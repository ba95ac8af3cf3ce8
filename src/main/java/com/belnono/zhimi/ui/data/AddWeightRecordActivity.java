/*
 * Records a body weight for a chosen date in the local greenDAO table, keeping at most one row per
 * calendar day. The date defaults to today and is changed through a bottom time picker that shows
 * only year, month and day. Saving parses the entered text, writes the value to shared
 * preferences, then inserts or overwrites the day's row. It finally posts an `ADD_WEIGHT_DATA`
 * event with the model and closes the screen. The unit label switches to pounds when the stored
 * unit flag is false.
 */
package com.belnono.zhimi.ui.data;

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
import com.belnono.zhimi.db.WeightModelDao;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.WeightModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.util.ToastUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class AddWeightRecordActivity extends BaseActivity {
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.et_weight)
    EditText et_weight;
    @BindView(R.id.tv_weight)
    TextView tv_weight;
    /**
     * The last value parsed on save.
     */
    private float weight;
    private WeightModelDao weightModelDao;
    /**
     * Read with a default of true. Only false changes anything on screen, by switching the label
     * to pounds.
     */
    private boolean weightUnit;
    /**
     * Zero-based month from `Calendar`; 1 is added in every formatted date.
     */
    private int year;
    private int month;
    private int day;
    private TimePickerView timePickerView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_weight_record);
        weightModelDao = AppApplication.getInstance().getDaoSession().getWeightModelDao();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.record_weight));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String getWeight = et_weight.getText().toString().trim();
                // An empty field closes the screen without saving.
                if (TextUtils.isEmpty(getWeight)) {
                    finish();
                } else {
                    // Copies the current `WEIGHT_UNIT` flag into `WEIGHT_UNIT3` at the moment of
                    // saving.
                    if (SPUtils.getBoolean(AddWeightRecordActivity.this, SPUtils.WEIGHT_UNIT)){
                        SPUtils.putBoolean(AddWeightRecordActivity.this, SPUtils.WEIGHT_UNIT3,true);
                    }else {
                        SPUtils.putBoolean(AddWeightRecordActivity.this, SPUtils.WEIGHT_UNIT3,false);
                    }
                    // Accepts a comma as the decimal separator: "72,5" becomes "72.5", which
                    // parses as 72.5.
                    getWeight = getWeight.replace(",", ".");
                    try {
                        weight = Float.parseFloat(getWeight);
                    } catch (NumberFormatException e) {
                        ToastUtils.showSingleToast(AddWeightRecordActivity.this, getString(R.string.input_weight_error));
                        return;
                    }
                    // A zero weight shows an error and keeps the screen open, and no record is
                    // written.
                    if (weight == 0) {
                        ToastUtils.showSingleToast(AddWeightRecordActivity.this, getString(R.string.input_weight_error));
                        return;
                    }
                    SPUtils.putFloat(AddWeightRecordActivity.this, SPUtils.WEIGHT_CURRENT, weight);
                    Calendar calendar = Calendar.getInstance();
                    int hourOfDay = TimeUtils.getCurrentHour();
                    int minuteOfHour = TimeUtils.getCurrentMinute();
                    // As on the drink screen, the hour and minute come from the moment of saving.
                    // Only the date is chosen by the user.
                    calendar.set(year, month, day, hourOfDay, minuteOfHour);
                    long timeInMillis = calendar.getTimeInMillis();
                    // The key holds only the day, e.g. "2024-03-05", so each date has at most one
                    // weight row.
                    String measureTime = String.format("%04d-%02d-%02d", year, month + 1, day);
                    WeightModel weightModel = weightModelDao.queryBuilder().where(WeightModelDao.Properties.MeasureTime.eq(measureTime)).unique();
                    if (weightModel == null) {
                        weightModel = new WeightModel();
                        weightModel.setTimeInMillis(timeInMillis);
                        weightModel.setMeasureTime(measureTime);
                        weightModel.setWeight(weight);
                        weightModelDao.save(weightModel);
                    } else {
                        // A second entry on the same day replaces the weight; unlike water,
                        // nothing is added.
                        weightModel.setWeight(weight);
                        weightModelDao.update(weightModel);
                    }
                    BaseEvent event = new BaseEvent(BaseEvent.EventType.ADD_WEIGHT_DATA);
                    // The event carries the saved model, so listeners get the date and weight
                    // together.
                    event.setmObject(weightModel);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

    private void initView() {
        // The record date starts at today.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Uses the same `yyyy-MM-dd` pattern as the database key.
        tv_date.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
        initTimePicker();
        et_weight.setHintTextColor(getResources().getColor(R.color.textColor_gray));
        // The weight unit is read after the date setup; it only affects the label.
        weightUnit = SPUtils.getBoolean(this, SPUtils.WEIGHT_UNIT, true);
        if (!weightUnit) {
            tv_weight.setText(getString(R.string.weight_lb));
        }
    }

    @OnClick({R.id.iv_calendar})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_calendar:
                Calendar calendar = Calendar.getInstance();
                // Opens the picker at the currently selected date.
                calendar.set(year, month, day);
                timePickerView.setDate(calendar);
                timePickerView.show();
                break;

        }
    }

    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        // The allowed range runs from 1900-01-01 to the moment of building, which blocks future
        // dates.
        startDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        int magin = ConvertUtils.dp2px(this, 16);
        timePickerView = new TimePickerBuilder(this, 4)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        year = calendar.get(Calendar.YEAR);
                        month = calendar.get(Calendar.MONTH);
                        day = calendar.get(Calendar.DAY_OF_MONTH);
                        tv_date.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
                        // Keeps the picker positioned on the chosen date for its next opening.
                        timePickerView.setDate(calendar);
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
        // Seeds the picker with the starting date. This relies on `initView` having set `year`,
        // `month` and `day` before `initTimePicker` is called.
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        timePickerView.setDate(calendar);
    }
}
