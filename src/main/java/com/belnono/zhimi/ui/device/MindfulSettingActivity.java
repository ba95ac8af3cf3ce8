/*
 * Lets the user switch mindful reminders on or off and set five daily reminder times, then saves
 * and sends them. On create, the slot times come either from five defaults written straight to the
 * database or from a background load of stored rows. List entries map to the five row views by
 * index. Tapping a row stores its index in clickType and opens one shared hour-and-minute picker,
 * whose result rewrites that entry and its row. Save writes the switch to preferences, updates
 * every slot row, sends the command, posts an event and closes the screen.
 */
package com.belnono.zhimi.ui.device;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.R;
import com.belnono.zhimi.db.MindfulClockModelDao;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.model.MindfulClockModel;
import com.belnono.zhimi.ui.BaseActivity;
import com.belnono.zhimi.util.ConvertUtils;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.CommonTopBar;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MindfulSettingActivity extends BaseActivity {

    @BindView(R.id.common_topbar)
    CommonTopBar commonTopBar;
    @BindView(R.id.ir_mindful_switch)
    ItemRelativeLayout ir_mindful_switch;
    @BindView(R.id.ir_first_time)
    ItemRelativeLayout ir_first_time;
    @BindView(R.id.ir_second_time)
    ItemRelativeLayout ir_second_time;
    @BindView(R.id.ir_third_time)
    ItemRelativeLayout ir_third_time;
    @BindView(R.id.ir_fourth_time)
    ItemRelativeLayout ir_fourth_time;
    @BindView(R.id.ir_fifth_time)
    ItemRelativeLayout ir_fifth_time;
    /**
     * Row views in slot order, so views[i] always shows mindfulClockModels.get(i); any change to
     * slot order must keep the two aligned.
     */
    private ItemRelativeLayout[] views;
    /**
     * Default hours for an empty table; index i becomes order i with minute 0, so slot 2 starts at
     * 16:00.
     */
    private int[] hours = new int[]{10, 14, 16, 18, 22};
    /**
     * The initial 1 is never used, since every row click sets it before the picker can open, so
     * updateTime always targets the last row tapped.
     */
    private int clickType = 1;//index of the time slot being edited
    /**
     * Changed only in memory by the switch row; it reaches preferences only on Save, so leaving
     * without saving drops the change.
     */
    private boolean isMindfulSwitch;
    private TimePickerView timePickerView;
    /**
     * Picker margin of 16 dp in pixels; set in initDatas, which runs before initView builds the
     * picker that reads it.
     */
    private int magin;
    private MindfulClockModelDao mindfulClockModelDao;
    /**
     * One model per slot; stays null until the background read finishes when stored rows already
     * exist.
     */
    private List<MindfulClockModel> mindfulClockModels;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mindful_setting);
        // Order matters: initDatas sets magin and views before initView builds the picker.
        initDatas();
        initView();
    }

    @Override
    public void initTopBar() {
        commonTopBar.setTvTitle(getString(R.string.mindful_decompression));
        commonTopBar.setUpNavigateMode();
        commonTopBar.setTvRight(getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.putBoolean(MindfulSettingActivity.this, SPUtils.MINDFUL_SWITCH, isMindfulSwitch);
                // Null while the background read is still pending; then no rows are updated and
                // null is passed on to the command.
                if (null != mindfulClockModels) {
                    for (MindfulClockModel mindfulClockModel : mindfulClockModels) {
                        mindfulClockModelDao.update(mindfulClockModel);
                    }
                }
                // Sends the fixed first argument 1, the switch as 1 or 0, and the slot list.
                CommandManager.getInstance(MindfulSettingActivity.this).sendMindfulCommand(1, isMindfulSwitch ? 1 : 0, mindfulClockModels);
                BaseEvent baseEvent = new BaseEvent(BaseEvent.EventType.UPDATE_MINDFUL_ALERT);
                // Listeners receive the new switch value as the event object.
                baseEvent.setmObject(isMindfulSwitch);
                EventBus.getDefault().post(baseEvent);
                finish();
            }
        });
    }

    private void initDatas() {
        mindfulClockModelDao = AppApplication.getInstance().getDaoSession().getMindfulClockModelDao();
        magin = ConvertUtils.dp2px(this, 16);
        views = new ItemRelativeLayout[]{ir_first_time, ir_second_time, ir_third_time, ir_fourth_time, ir_fifth_time};
        // With no stored rows, five defaults are built, shown and saved at once; for example i = 0
        // gives order 0 at 10:00, shown as "10:00".
        if (mindfulClockModelDao.count() == 0) {
            mindfulClockModels = new ArrayList<>();
            for (int i = 0; i < hours.length; i++) {
                views[i].setRightText(String.format("%02d:00", hours[i]));
                MindfulClockModel mindfulClockModel = new MindfulClockModel();
                mindfulClockModel.setOrder(i);
                mindfulClockModel.setHour(hours[i]);
                mindfulClockModel.setMinute(0);
                mindfulClockModels.add(mindfulClockModel);
                mindfulClockModelDao.save(mindfulClockModel);
            }
        } else {
            // Loads stored rows off the UI thread; mindfulClockModels stays null until it
            // completes.
            new ReadDataTask().execute();
        }
    }

    private void initView() {
        // Falls back to off when nothing has been saved yet.
        isMindfulSwitch = SPUtils.getBoolean(this, SPUtils.MINDFUL_SWITCH, false);
        ir_mindful_switch.setRightDrawable(isMindfulSwitch ? R.drawable.switch_on : R.drawable.switch_off);
        initTimePicker();
    }

    private void initTimePicker() {
        // Only the fourth and fifth type flags are true, so the picker shows just hour and minute
        // columns with empty labels, as a dialog at the bottom.
        timePickerView = new TimePickerBuilder(this, 4)
                .setSubmitText(getString(R.string.sure))
                .setCancelText(getString(R.string.cancel))
                .setTimeSelectListener(new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the hour of day (0 to 23) and the minute are read; the date part of
                        // the picked value is ignored.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minute = calendar.get(Calendar.MINUTE);
                        updateTime(hour, minute);
                    }
                })
                .setTitleText(getString(R.string.modify_alert_time))
                .setItemsVisible(7).setType(new boolean[]{false, false, false, true, true, false})
                .setLabel("", "", "", "", "", "")
                .setMagin(magin, 0, magin, magin)
                .setTitleColor(getResources().getColor(R.color.black2))
                .setCancelColor(getResources().getColor(R.color.black2))
                .setSubmitColor(getResources().getColor(R.color.theme_color))
                .setTextColorCenter(getResources().getColor(R.color.theme_color))
                .setBgColor(getResources().getColor(R.color.white2))
                .setDividerColor(getResources().getColor(R.color.dividerColor))
                .setLineSpacingMultiplier(2.4f)
                .isDialog(true)//弹出界面
                .setDialogGravity(Gravity.BOTTOM)
                .build();
    }

    private void updateTime(int hour, int minute) {
        // The same object goes back at the same index, so list order stays aligned with views. For
        // example, picking 7:05 after tapping the third row stores 7 and 5 at index 2 and shows
        // "07:05".
        MindfulClockModel mindfulClockModel = mindfulClockModels.get(clickType);
        mindfulClockModel.setHour(hour);
        mindfulClockModel.setMinute(minute);
        mindfulClockModels.remove(clickType);
        mindfulClockModels.add(clickType, mindfulClockModel);
        views[clickType].setRightText(String.format("%02d:%02d", hour, minute));
    }

    @OnClick({R.id.ir_mindful_switch, R.id.ir_first_time, R.id.ir_second_time, R.id.ir_third_time, R.id.ir_fourth_time, R.id.ir_fifth_time})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ir_mindful_switch:
                // Only flips the flag and its icon; nothing is saved until Save.
                isMindfulSwitch = !isMindfulSwitch;
                ir_mindful_switch.setRightDrawable(isMindfulSwitch ? R.drawable.switch_on : R.drawable.switch_off);
                break;
            case R.id.ir_first_time:
                clickType = 0;
                showTimeDialog();
                break;
            case R.id.ir_second_time:
                clickType = 1;
                showTimeDialog();
                break;
            case R.id.ir_third_time:
                clickType = 2;
                showTimeDialog();
                break;
            case R.id.ir_fourth_time:
                clickType = 3;
                showTimeDialog();
                break;
            case R.id.ir_fifth_time:
                clickType = 4;
                showTimeDialog();
                break;
        }
    }

    private void showTimeDialog() {
        if (mindfulClockModels == null) {
            return;
        }
        Calendar calendar = Calendar.getInstance();
        MindfulClockModel mindfulClockModel = mindfulClockModels.get(clickType);
        // The date is a fixed placeholder because the picker shows only hour and minute, so it
        // opens on the slot's current time, e.g. 16:00 for the third default slot.
        calendar.set(2020, 0, 1, mindfulClockModel.getHour(), mindfulClockModel.getMinute());
        timePickerView.setDate(calendar);
        timePickerView.show();
    }

    /**
     * Reads all slots on a worker thread, then fills the rows in onPostExecute on the UI thread.
     */
    private class ReadDataTask extends AsyncTask<Void, Void, Void> {

        private List<MindfulClockModel> loaded;

        @Override
        protected Void doInBackground(Void... voids) {
            // Runs off the main thread and loads every stored row; handlers that run earlier
            // still see null.
            loaded = mindfulClockModelDao.loadAll();
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            mindfulClockModels = loaded;
            if (mindfulClockModels != null) {
                // Entry i is shown on views[i], so the row count must not exceed the five views.
                for (int i = 0; i < mindfulClockModels.size(); i++) {
                    MindfulClockModel mindfulClockModel = mindfulClockModels.get(i);
                    views[i].setRightText(String.format("%02d:%02d", mindfulClockModel.getHour(), mindfulClockModel.getMinute()));
                }
            }
        }
    }

}
