/*
 * Lets the user set a target weight, a start weight and a start date, then stores them and
 * announces the change. initView loads the saved unit, weights and start time and fills the
 * inputs, converting kilograms to pounds for display when the pound unit is chosen. The picker
 * built in initTimePicker updates the start time, which the calendar icon reopens at the current
 * value. The Save button in initTopBar validates both inputs and converts pounds back to
 * kilograms. It always saves the start time, and it writes weights and posts an
 * UPDATE_WEIGHT_TARGET event only when a value changed.
 */
package com.belnono.zhimi.ui.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.R;
import com.belnono.zhimi.model.BaseEvent;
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

public class WeightTargetSettingActivity extends BaseActivity {
    /**
     * These fields are package-private so that WeightTargetSettingActivity_ViewBinding, in the
     * same package, can assign and clear them directly.
     */
    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.et_target_weight)
    EditText et_target_weight;
    @BindView(R.id.tv_target_weight)
    TextView tv_target_weight;
    @BindView(R.id.tv_start_weight)
    TextView tv_start_weight;
    @BindView(R.id.et_start_weight)
    EditText et_start_weight;


    /**
     * Built once in initTimePicker; both its selection callback and onClick depend on it being
     * non-null.
     */
    private TimePickerView timePickerView;

    /**
     * Start date in epoch milliseconds; 0 after loading means nothing was saved, and initView then
     * replaces it with the current time.
     */
    private long startTimeInMills;
    /**
     * Both weights are held in kilograms whatever unit is shown, and they are the baseline the
     * Save handler compares against.
     */
    private float weightTarget;
    private float startWeight;
    /**
     * Stored weights are divided by this value; it is 1 and never reassigned here, so the saved
     * values equal the kilogram values.
     */
    private float scaleWeight = 1;
    /**
     * True means kilograms, the default when nothing is saved; false means the inputs are read and
     * shown in pounds.
     */
    private boolean weightUnit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weight_target_setting);
        // initView reads and fills the bound views, so it must run after setContentView.
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.weight_target));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WEIGHT_UNIT2 is overwritten with the current WEIGHT_UNIT value on every Save
                // tap, even if validation then stops the save.
                boolean unit = SPUtils.getBoolean(WeightTargetSettingActivity.this, SPUtils.WEIGHT_UNIT);
                if (unit) {
                    SPUtils.putBoolean(WeightTargetSettingActivity.this, SPUtils.WEIGHT_UNIT2, true);
                } else {
                    SPUtils.putBoolean(WeightTargetSettingActivity.this, SPUtils.WEIGHT_UNIT2, false);
                }
                String targetValue = et_target_weight.getText().toString().trim();
                // An empty field shows a toast and returns without finishing, so nothing is
                // written except WEIGHT_UNIT2.
                if (TextUtils.isEmpty(targetValue)) {
                    ToastUtils.showSingleToast(WeightTargetSettingActivity.this, getString(R.string.input_target_weight));
                    return;
                }

                String startValue = et_start_weight.getText().toString().trim();
                if (TextUtils.isEmpty(startValue)) {
                    ToastUtils.showSingleToast(WeightTargetSettingActivity.this, getString(R.string.input_start_weight));
                    return;
                }


                // Commas become dots because Float.parseFloat accepts only a dot, while the input
                // filter allows either; "65,5" is parsed as 65.5.
                targetValue = targetValue.replace(",", ".");
                startValue = startValue.replace(",", ".");
                float targetWeight;
                try {
                    targetWeight = Float.parseFloat(targetValue);
                } catch (NumberFormatException e) {
                    ToastUtils.showSingleToast(WeightTargetSettingActivity.this, getString(R.string.input_target_weight));
                    return;
                }
                float startWeight;
                try {
                    startWeight = Float.parseFloat(startValue);
                } catch (NumberFormatException e) {
                    ToastUtils.showSingleToast(WeightTargetSettingActivity.this, getString(R.string.input_start_weight));
                    return;
                }
                // For example, 150 lb becomes 150 × 0.45359236 ≈ 68.04 kg, so stored and compared
                // weights are always kilograms.
                if (!weightUnit) {
                    // pounds to kilograms; an unedited pound value keeps the stored kilograms
                    targetWeight = targetValue.equals(toPoundText(weightTarget)) ? weightTarget : targetWeight * 0.45359236f;
                    startWeight = startValue.equals(toPoundText(WeightTargetSettingActivity.this.startWeight)) ? WeightTargetSettingActivity.this.startWeight : startWeight * 0.45359236f;
                }

                // The start date is saved on every successful Save, even when neither weight
                // changed.
                SPUtils.putLong(WeightTargetSettingActivity.this, SPUtils.WEIGHT_START_TIME, startTimeInMills);
                // Exact float comparison against the values loaded in initView; only a changed
                // value is written, but both current values are sent in the event.
                if (weightTarget != targetWeight || WeightTargetSettingActivity.this.startWeight!= startWeight) {
                    if (weightTarget != targetWeight) {
                        weightTarget = targetWeight;
                        SPUtils.putFloat(WeightTargetSettingActivity.this, SPUtils.WEIGHT_TARGET, weightTarget / scaleWeight);
                    }

                    if (WeightTargetSettingActivity.this.startWeight != startWeight) {
                        WeightTargetSettingActivity.this.startWeight = startWeight;
                        SPUtils.putFloat(WeightTargetSettingActivity.this, SPUtils.WEIGHT_START_VALUE, WeightTargetSettingActivity.this.startWeight / scaleWeight);
                    }
                    // The event carries the target as its first object and the start weight as its
                    // second, both in kilograms.
                    BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_WEIGHT_TARGET);
                    baseEvent.setmObject(WeightTargetSettingActivity.this.weightTarget);
                    baseEvent.setmObject2(WeightTargetSettingActivity.this.startWeight);
                    EventBus.getDefault().post(baseEvent);
                }
                finish();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void initView() {
        // The saved fields double as defaults, so a missing key leaves the weights at 0 and the
        // start time at 0.
        weightUnit = SPUtils.getBoolean(this, SPUtils.WEIGHT_UNIT, true);
        weightTarget = SPUtils.getFloat(this, SPUtils.WEIGHT_TARGET, weightTarget);
        startWeight = SPUtils.getFloat(this, SPUtils.WEIGHT_START_VALUE, startWeight);
        startTimeInMills = SPUtils.getLong(this, SPUtils.WEIGHT_START_TIME, startTimeInMills);

        // Both inputs take at most one digit after the decimal separator.
        et_target_weight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});
        et_start_weight.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(1)});

        if (!weightUnit) {
            tv_target_weight.setText(getString(R.string.target_weight_lb));
            tv_start_weight.setText(getString(R.string.start_weight_lb));
        } else {
            tv_target_weight.setText(getString(R.string.target_weight_kg));
            tv_start_weight.setText(getString(R.string.start_weight_kg));
        }
        if (startTimeInMills == 0) {
            startTimeInMills = System.currentTimeMillis();
        }
        // Shows a whole number when the first decimal of the stored kilogram value is 0: 60.0
        // gives 600 % 10 = 0 and shows "60", while 60.5 gives 605 % 10 = 5 and shows "60.5". In
        // pound mode the converted number is always shown with one decimal.
        if (weightUnit && (int) (weightTarget * 10) % 10 == 0) {
            if (weightUnit) {
                et_target_weight.setText(String.valueOf((int) weightTarget));
            } else {
                et_target_weight.setText(String.valueOf((int) (weightTarget / 0.45359236f)));
            }
            // The cursor goes to the end of the kilogram value's whole-number string, e.g.
            // position 2 for 60.
            if (!TextUtils.isEmpty(String.valueOf((int) weightTarget))) {
                et_target_weight.setSelection(String.valueOf((int) weightTarget).length());
            }
        } else {
            if (weightUnit) {
                et_target_weight.setText(String.format("%.1f", weightTarget));
            } else {
                et_target_weight.setText(String.format("%.1f", weightTarget / 0.45359236f));
            }

            if (!TextUtils.isEmpty(String.valueOf(weightTarget))) {
                // The cursor position comes from the kilogram value's string: "60.5" puts it at 4,
                // and any string of five or more characters, such as "100.5", also puts it at 4.
                if (String.valueOf(weightTarget).length() >= 5) {
                    et_target_weight.setSelection(4);
                } else {
                    et_target_weight.setSelection(String.valueOf(weightTarget).length());
                }
            }
        }

        // Same formatting rule as the target, applied to the start weight; the cursor is not moved
        // here.
        if (weightUnit && (int) (startWeight * 10) % 10 == 0) {
            if (weightUnit) {
                et_start_weight.setText(String.valueOf((int) startWeight));
            } else {
                et_start_weight.setText(String.valueOf((int) (startWeight / 0.45359236f)));
            }
        } else {
            if (weightUnit) {
                et_start_weight.setText(String.format("%.1f", startWeight));
            } else {
                et_start_weight.setText(String.format("%.1f", startWeight / 0.45359236f));
            }
        }

        tv_date.setText(TimeUtils.getYYYY_MM_dd(startTimeInMills));
        initTimePicker(WeightTargetSettingActivity.this);
    }

    /**
     * Limits how many digits may follow the first '.' or ',' already in the field; a dot typed
     * while none exists is always accepted.
     */
    class DecimalDigitsInputFilter implements InputFilter {

        private final int decimalDigits;

        /**
         * Constructor.
         *
         * @param decimalDigits maximum decimal digits
         */
        public DecimalDigitsInputFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            int dotPos = -1;
            int len = dest.length();
            // Finds the first '.' or ',' in the current text; -1 means the text has no decimal
            // separator yet.
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }
            if (dotPos >= 0) {
                // protects against many dots
                if (source.equals(".") || source.equals(","))
                    return "";
                // if the text is entered before the dot
                if (dend <= dotPos)
                    return null;
                // With one allowed digit, "12." gives 3 - 2 = 1 and the next digit is accepted,
                // while "12.5" gives 4 - 2 = 2 and further digits after the dot are rejected.
                if (len - dotPos > decimalDigits)
                    return "";
            }
            return null;
        }
    }


    @SuppressLint("DefaultLocale")
    private String toPoundText(float kg) {
        return String.format("%.1f", kg / 0.45359236f).replace(",", ".");
    }

    private void initTimePicker(Context context) {
        Calendar startCalendar = Calendar.getInstance();
        // Calendar months are zero-based, so the earliest selectable date is January 1, 1900, and
        // the latest is the moment the picker is built.
        startCalendar.set(1900, 0, 1);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(new Date());

        int padding = ConvertUtils.dp2px(context, 16f);
        timePickerView = new TimePickerBuilder(context, 4)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        Calendar selectCalendar = Calendar.getInstance();
                        selectCalendar.setTime(date);
                        // The chosen date replaces the start time in memory only; it is persisted
                        // when Save is tapped.
                        startTimeInMills = selectCalendar.getTimeInMillis();
                        tv_date.setText(TimeUtils.getYYYY_MM_dd(startTimeInMills));
                        // Resetting the picker to the chosen date keeps it positioned there if it
                        // is opened again.
                        timePickerView.setDate(selectCalendar);
                    }
                })
                .setTitleText(getString(R.string.date))//标题
                .setItemsVisible(7)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("", "", "", "", "", "")
                .setMagin(padding, 0, padding, padding)
                .setTitleColor(getResources().getColor(R.color.black2))//标题文字颜色
                .setCancelColor(getResources().getColor(R.color.black2))//取消按钮文字颜色
                .setSubmitColor(getResources().getColor(R.color.theme_color))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)
                .setDialogGravity(Gravity.BOTTOM)
                .setRangDate(startCalendar, endCalendar)//起始终止年月日设定
                .build();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTimeInMills);
        // Positions the picker on the loaded start date before it is first shown.
        timePickerView.setDate(calendar);
    }

    @OnClick(R.id.iv_calendar)
    public void onClick(View view) {
        // The picker is reset to the current start time before showing, so it always opens on the
        // last chosen date.
        if (view.getId() == R.id.iv_calendar) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTimeInMills);
            timePickerView.setDate(calendar);
            timePickerView.show();
        }

    }
}
