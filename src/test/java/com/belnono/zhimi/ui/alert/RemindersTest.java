package com.belnono.zhimi.ui.alert;

import static com.belnono.zhimi.AppDriver.click;
import static com.belnono.zhimi.AppDriver.framesWithOpcode;
import static com.belnono.zhimi.BandSettingsDriver.find;
import static com.belnono.zhimi.BandSettingsDriver.returnTo;
import static com.belnono.zhimi.BandSettingsDriver.save;
import static com.belnono.zhimi.BandSettingsDriver.spin;
import static com.belnono.zhimi.BandSettingsDriver.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.model.ClockModel;
import com.belnono.zhimi.model.SedentarinessModel;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.DeviceManagerActivity;
import com.belnono.zhimi.ui.device.HrMeasureSettingActivity;
import com.belnono.zhimi.ui.device.SleepTimeSettingActivity;
import com.belnono.zhimi.util.SPUtils;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 14: alarms and reminders, each saved and sent to the band as the frame the code builds. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    static byte[] frame(int... bytes) {
        byte[] out = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) bytes[i];
        }
        return out;
    }

    /** Moves the shown picker's wheels to the given items and confirms. */
    static void pickTime(Activity activity, View pickerRoot, int... values) {
        List<WheelView> wheels = find(pickerRoot, WheelView.class);
        for (int i = 0; i < values.length; i++) {
            spin(wheels.get(i), values[i]);
        }
        click(withText(pickerRoot, activity.getString(R.string.sure)));
    }

    @Test
    public void anAddedEventAlarmReachesTheBandWithItsDaysAndName() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());
        click(manager.findViewById(R.id.ir_clock_alert));
        ClockAlertActivity alarms = (ClockAlertActivity) AppDriver.open(manager);
        click(alarms.findViewById(R.id.iv_right));
        ClockSettingActivity setting = (ClockSettingActivity) AppDriver.open(alarms);

        List<WheelView> wheels = find(setting.findViewById(android.R.id.content), WheelView.class);
        spin(wheels.get(0), 6);
        spin(wheels.get(1), 45);

        click(setting.findViewById(R.id.ir_repeat));
        ClockRepeatAlertActivity repeat = (ClockRepeatAlertActivity) AppDriver.open(setting);
        click(repeat.findViewById(R.id.ir_monday));
        click(repeat.findViewById(R.id.ir_friday));
        click(repeat.findViewById(R.id.iv_left));
        returnTo(setting, repeat);

        click(setting.findViewById(R.id.ir_clock_type));
        ClockTypeActivity type = (ClockTypeActivity) AppDriver.open(setting);
        click(type.findViewById(R.id.rl_event_clock));
        ((EditText) type.findViewById(R.id.et_event_content)).setText("Gym");
        save(type);
        returnTo(setting, type);
        save(setting);

        ClockModel alarm = AppApplication.getInstance().getDaoSession().getClockModelDao().loadAll().get(0);
        assertEquals(6, alarm.getHour());
        assertEquals(45, alarm.getMinute());
        assertEquals(0x01 | 0x10, alarm.getRepeat());
        assertEquals("Gym", alarm.getEvent_content());
        // Slot 0: on as an event alarm (2), 06:45, then Sunday, Monday … Saturday, once.
        List<byte[]> alarmFrames = framesWithOpcode(frames, 0x0D);
        assertArrayEquals(frame(0x0D, 0, 2, 6, 45, 0, 1, 0, 0, 0, 1, 0, 0), alarmFrames.get(0));
        assertArrayEquals(frame(0x0D, 4), alarmFrames.get(4));
        // The name in UTF-16, high byte first.
        assertArrayEquals(frame(0x1C, 0, 0, 'G', 0, 'y', 0, 'm'), framesWithOpcode(frames, 0x1C).get(0));
        assertEquals(manager.getString(R.string.opened),
                ((android.widget.TextView) manager.findViewById(R.id.ir_clock_alert).findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void sedentaryDoNotDisturbSleepAndHeartRateRemindersReachTheBand() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        MainActivity main = AppDriver.startMain();

        click(main.findViewById(R.id.rl_sedentary));
        SedentaryAlertActivity sedentary = (SedentaryAlertActivity) AppDriver.open(main);
        click(sedentary.findViewById(R.id.iv_switch));
        click(sedentary.findViewById(R.id.rl_start_time));
        pickTime(sedentary, ShadowDialog.getLatestDialog().getWindow().getDecorView(), 10);
        click(sedentary.findViewById(R.id.rl_repeat));
        View days = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(days.findViewById(R.id.ir_sunday));
        click(days.findViewById(R.id.ir_saturday));
        click(days.findViewById(R.id.tv_completed));
        save(sedentary);
        SedentarinessModel sitting = AppApplication.getInstance().getDaoSession().getSedentarinessModelDao().loadAll().get(0);
        assertEquals(10, sitting.getStartHour());
        assertEquals(0x3E, sitting.getRepeat());
        // 10:00 to 17:00, on, Monday to Friday (bit 0 is Sunday).
        assertArrayEquals(frame(0x08, 8, 7, 0, 0, 10, 0, 17, 0, 1, 0x3E), framesWithOpcode(frames, 0x08).get(0));

        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(main);
        click(manager.findViewById(R.id.ir_disturbance_alert));
        DisturbanceModeActivity quiet = (DisturbanceModeActivity) AppDriver.open(manager);
        click(quiet.findViewById(R.id.rl_open_disturbance));
        click(quiet.findViewById(R.id.ir_end_time));
        pickTime(quiet, ShadowDialog.getLatestDialog().getWindow().getDecorView(), 7, 15);
        save(quiet);
        assertArrayEquals(frame(0x21, 1, 22, 0, 7, 15), framesWithOpcode(frames, 0x21).get(0));
        assertTrue(AppApplication.getInstance().getDaoSession().getDisturbanceModelDao().loadByRowId(1).getIsOpenDisturbanceModel());

        SleepTimeSettingActivity sleep = Robolectric.buildActivity(SleepTimeSettingActivity.class).setup().get();
        click(sleep.findViewById(R.id.ir_start_time));
        pickTime(sleep, sleep.getWindow().getDecorView(), 22, 30);
        save(sleep);
        assertEquals(22, SPUtils.getInt(sleep, SPUtils.SLEEP_TIME_START_HOUR, 0));
        assertArrayEquals(frame(0x09, 0, 0, 0, 0, 22, 30, 9, 0, 1), framesWithOpcode(frames, 0x09).get(0));

        HrMeasureSettingActivity hr = Robolectric.buildActivity(HrMeasureSettingActivity.class).setup().get();
        click(hr.findViewById(R.id.ir_hr_exception_reminder));
        click(hr.findViewById(R.id.ir_modify_default_value));
        // 90, 100 … 180 bpm: the sixth is 140.
        pickTime(hr, ShadowDialog.getLatestDialog().getWindow().getDecorView(), 5);
        save(hr);
        assertEquals(140, SPUtils.getInt(hr, SPUtils.HR_EXCEPTION_VALUE, 0));
        assertArrayEquals(frame(0x32, 1, 140), framesWithOpcode(frames, 0x32).get(0));
    }
}
