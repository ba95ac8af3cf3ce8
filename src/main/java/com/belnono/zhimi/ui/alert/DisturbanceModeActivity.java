/*
 * Lets the user switch a do-not-disturb period on or off, pick its start and end times, store the
 * setting as a single local record and send it to the device. On creation, initDatas loads the
 * saved record if exactly one exists and otherwise keeps the 22:00 to 08:00 defaults. initView
 * then shows the switch and both times and builds the time picker. Clicks on the two time rows
 * share one picker, and clickType tells its callback which hour and minute fields to overwrite.
 * The save action in the top bar writes the fields back, sends the command, posts an event and
 * closes the screen.
 */
package com.belnono.zhimi.ui.alert;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.DisturbanceModelDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.DisturbanceModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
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
 * 请勿打扰模式
 */
public class DisturbanceModeActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.iv_disturbance)
    ImageView iv_disturbance;
    @BindView(R.id.ir_start_time)
    ItemRelativeLayout ir_start_time;// 设置开始时间
    @BindView(R.id.ir_end_time)
    ItemRelativeLayout ir_end_time;// 结束时间的条目
    /**
     * Must be set before pvTime.show(), because the one shared picker callback reads it only after
     * the dialog is confirmed.
     */
    private int clickType;// 0代表点击的是开始时间，1代表点击的是结束时间
    /**
     * These defaults span midnight, so with no saved record the end row shows the next-day label.
     */
    private int startHour = 22, startMin, endHour = 8, endMin;//定义选中后的时间
    private TimePickerView pvTime;// 时间选择器
    private boolean isOpenDisturbanceModel;// 是否开启请勿打扰
    private DisturbanceModel disturbanceModel;// 请勿打扰本地数据
    private DisturbanceModelDao disturbanceModelDao;
    private int magin;// timePickerView控件的外距离
    /**
     * True whenever the end time is at or before the start time on a clock. setIsNextDay
     * recomputes it after every load or change.
     */
    private boolean isNextDay;// 结束时间时间是否是第二天.


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disturbance_mode);
        // initDatas must run first, since initView reads the loaded times and the picker uses
        // magin.
        initDatas();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.disturb_mode));
        commonTopBar.setUpNavigateMode();
        // Save handler: copies the current fields into the record, updates it or inserts it, then
        // sends the command, notifies listeners and closes.
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both rows must show a time before anything is stored.
                if(TextUtils.isEmpty(ir_start_time.getRightText())){
                    ToastUtils.showSingleToast(DisturbanceModeActivity.this,getString(R.string.set_start_time));
                    return;
                }
                if(TextUtils.isEmpty(ir_end_time.getRightText())){
                    ToastUtils.showSingleToast(DisturbanceModeActivity.this,getString(R.string.set_end_time));
                    return;
                }
                // The record loaded in initDatas is updated in place, so only one row is kept.
                // With no record the first branch is skipped and a new row is inserted.
                if (disturbanceModel != null) {// 本地存在
                    disturbanceModel.setStartHour(startHour);
                    disturbanceModel.setStartMinute(startMin);
                    disturbanceModel.setEndHour(endHour);
                    disturbanceModel.setEndMinute(endMin);
                    disturbanceModel.setOpenDisturbanceModel(isOpenDisturbanceModel);
                    disturbanceModelDao.update(disturbanceModel); // 然后再更新
                } else {// 本地不存在
                    disturbanceModel = new DisturbanceModel();
                    disturbanceModel.setStartHour(startHour);
                    disturbanceModel.setStartMinute(startMin);
                    disturbanceModel.setEndHour(endHour);
                    disturbanceModel.setEndMinute(endMin);
                    disturbanceModel.setOpenDisturbanceModel(isOpenDisturbanceModel);
                    disturbanceModelDao.insert(disturbanceModel);
                }
                ToastUtils.showSingleToast(DisturbanceModeActivity.this,getString(R.string.save_succeed));
                // Sent after the local write, with the same record that was just stored.
                CommandManager.getInstance(DisturbanceModeActivity.this)
                        .setDisturbanceModeCommand(disturbanceModel);// 发送请勿打扰命令
                BaseEvent event = new BaseEvent(BaseEvent.EventType.DISTURBANCE_MODE);
                // The event carries only the on/off state, not the times.
                event.setmObject(isOpenDisturbanceModel);
                EventBus.getDefault().post(event);
                finish();
            }
        });
    }

    private void initDatas() {
        magin = ConvertUtils.dp2px(this, 16);
        disturbanceModelDao = AppApplication.getInstance().getDaoSession().getDisturbanceModelDao();
        // A setting counts as saved only when the table has exactly one row. With zero or several
        // rows the defaults stay and disturbanceModel stays null, so saving inserts a new row.
        if (disturbanceModelDao.count() == 1) {// 说明之前已经设置过请勿打扰模式了
            disturbanceModel = disturbanceModelDao.loadByRowId(1);
            isOpenDisturbanceModel = disturbanceModel.getIsOpenDisturbanceModel();
            startHour = disturbanceModel.getStartHour();
            startMin = disturbanceModel.getStartMinute();
            endHour = disturbanceModel.getEndHour();
            endMin = disturbanceModel.getEndMinute();
        }
        // Computed after loading because it depends on both the start and end times.
        setIsNextDay();// 先设置结束时间是否是第二天
    }

    private void initView() {
        // The time rows are enabled only while the switch is on.
        iv_disturbance.setImageResource(isOpenDisturbanceModel ? R.drawable.switch_on : R.drawable.switch_off);
        ir_start_time.setEnabled(isOpenDisturbanceModel);
        ir_start_time.setRightText(String.format("%02d:%02d", startHour, startMin));
        ir_end_time.setEnabled(isOpenDisturbanceModel);
        // For example, 22:00 to 08:00 shows the next-day label before 08:00.
        if (isNextDay) {// 结束时间为第二天
            ir_end_time.setRightText(getString(R.string.next_day) + String.format("%02d:%02d", endHour, endMin));
        } else {
            ir_end_time.setRightText(String.format("%02d:%02d", endHour, endMin));
        }
        // Also runs on every switch toggle, so each toggle puts a new picker in pvTime.
        initTimePicker();
    }

    @OnClick(value = {R.id.ir_start_time, R.id.ir_end_time, R.id.rl_open_disturbance})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_start_time:// 点击设置开始时间
                clickType = 0;
                pvTime.setTitleText(getString(R.string.start_time));
                Calendar calendarStart = Calendar.getInstance();
                // Only the hour and minute of this calendar matter, since the picker shows just
                // those columns.
                calendarStart.set(2019, 0, 1, startHour, startMin);// 以已选时间作为选择器的默认时间
                pvTime.setDate(calendarStart);// 初始化显示
                pvTime.show();
                break;
            case R.id.ir_end_time:// 点击设置结束时间
                clickType = 1;
                pvTime.setTitleText(getString(R.string.end_time));
                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.set(2019, 0, 1, endHour, endMin);// 以已选时间作为选择器的默认时间
                pvTime.setDate(calendarEnd);// 初始化显示
                pvTime.show();
                break;
            case R.id.rl_open_disturbance:// 开关控制
                // Changes only the in-memory flag and redraws the screen. Nothing is stored until
                // save.
                isOpenDisturbanceModel = !isOpenDisturbanceModel;
                initView();
                break;
        }

    }

    /**
     * Builds a bottom dialog with only hour and minute columns: the type array enables the fourth
     * and fifth of six. Labels are empty, and each confirmed choice goes to onTimeSelect.
     */
    private void initTimePicker() {//Dialog 模式下，在底部弹出
        pvTime = new TimePickerBuilder(this, 4)
                .setSubmitText(getString(R.string.sure))//确定按钮文字
                .setCancelText(getString(R.string.cancel))//取消按钮文字
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {//选中事件回调
                        // Reads the selection with the deprecated Date getters, which use the
                        // default time zone.
                        int hours = date.getHours();
                        int minutes = date.getMinutes();
                        switch (clickType) {// 判断点击的是哪个条目
                            case 0:// 点击了开始时间
                                startHour = hours;
                                startMin = minutes;
                                ir_start_time.setRightText(String.format("%02d:%02d", startHour, startMin));
                                break;
                            case 1:// 点击了结束时间
                                endHour = hours;
                                endMin = minutes;
                                break;
                        }
                        // Runs for either row, because changing the start or the end can move the
                        // end across midnight.
                        setIsNextDay();// 判断结束时间是否是第二天
                        if (clickType == 0 || clickType == 1) {// 结束时间
                            if (isNextDay) {// 结束时间为第二天
                                ir_end_time.setRightText(getString(R.string.next_day) + String.format("%02d:%02d", endHour, endMin));
                            } else {
                                ir_end_time.setRightText(String.format("%02d:%02d", endHour, endMin));
                            }
                        }
                    }
                })
                .setItemsVisible(7) //设置显示的条目数
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                //时间类型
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
                .isDialog(true) //是否显示为对话框样式
                .setDialogGravity(Gravity.BOTTOM)
                .build();
    }

    private void setIsNextDay() {
        // The end is next day when it is not later than the start. 22:00 to 08:00 gives true
        // because 22 > 8. 08:30 to 08:15 gives true through the minute check, and so do equal
        // times such as 08:00 to 08:00. 08:00 to 22:00 gives false.
        if (startHour > endHour) {
            isNextDay = true;
        } else if ((startHour == endHour) && (startMin >= endMin)) {
            isNextDay = true;
        } else {
            isNextDay = false;
        }
    }
}
