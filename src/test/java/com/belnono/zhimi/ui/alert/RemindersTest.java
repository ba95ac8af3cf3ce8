/*
 * Drives the alarm, sedentary, do-not-disturb, sleep and heart-rate screens under Robolectric.
 * Each test checks what the DAO or SPUtils keeps and the frames the app sends to a paired band.
 * Tests that check frames pair and connect a band first, then start AppDriver.recordFrames before
 * acting, and framesWithOpcode picks out one opcode's frames in send order. Screens are reached in
 * two ways: by clicking a row and taking the activity AppDriver.open finds started, or by building
 * them directly with Robolectric. The once-alarm test replaces the default time zone, and
 * restoreZone puts it back after every test.
 */
package com.belnono.zhimi.ui.alert;

import static com.belnono.zhimi.AppDriver.click;
import static com.belnono.zhimi.AppDriver.framesWithOpcode;
import static com.belnono.zhimi.BandSettingsDriver.find;
import static com.belnono.zhimi.BandSettingsDriver.frame;
import static com.belnono.zhimi.BandSettingsDriver.returnTo;
import static com.belnono.zhimi.BandSettingsDriver.save;
import static com.belnono.zhimi.BandSettingsDriver.pickTime;
import static com.belnono.zhimi.BandSettingsDriver.pickTimeIn;
import static com.belnono.zhimi.BandSettingsDriver.setWheels;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.ClockModel;
import com.belnono.zhimi.model.SedentarinessModel;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.DeviceManagerActivity;
import com.belnono.zhimi.ui.device.HrMeasureSettingActivity;
import com.belnono.zhimi.ui.device.SleepTimeSettingActivity;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.util.TimeUtils;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** Alarms and reminders, each saved and sent to the band as the frame the code builds. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

    /**
     * Read when JUnit creates the test instance, before the test body runs, so it holds the zone
     * that was in force before any test changed it.
     */
    private final TimeZone zone = TimeZone.getDefault();

    /**
     * Runs after every test, failing ones included, so a zone set by the once-alarm test cannot
     * shift dates in later tests in the same JVM.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void anAddedEventAlarmReachesTheBandWithItsDaysAndName() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        // Recording starts before any screen opens, so every frame the later saves send is
        // captured, in the order sent.
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());
        ClockSettingActivity setting = addAlarm(manager);

        // Sets the setting screen's hour and minute wheels to 06:45.
        setWheels(setting.findViewById(android.R.id.content), 6, 45);

        click(setting.findViewById(R.id.ir_repeat));
        ClockRepeatAlertActivity repeat = (ClockRepeatAlertActivity) AppDriver.open(setting);
        // Ticks Monday and Friday; the left arrow then hands the mask back, and returnTo delivers
        // it to the setting screen.
        click(repeat.findViewById(R.id.ir_monday));
        click(repeat.findViewById(R.id.ir_friday));
        click(repeat.findViewById(R.id.iv_left));
        returnTo(setting, repeat);

        click(setting.findViewById(R.id.ir_clock_type));
        ClockTypeActivity type = (ClockTypeActivity) AppDriver.open(setting);
        // Choosing the event type makes the name matter; the name is typed before the type screen
        // is saved.
        click(type.findViewById(R.id.rl_event_clock));
        ((EditText) type.findViewById(R.id.et_event_content)).setText("Gym");
        save(type);
        returnTo(setting, type);
        save(setting);

        // Only one alarm has been stored, so index 0 is the one just saved.
        ClockModel alarm = AppApplication.getInstance().getDaoSession().getClockModelDao().loadAll().get(0);
        assertEquals(6, alarm.getHour());
        assertEquals(45, alarm.getMinute());
        // ClockModel's mask puts Monday in bit 0 and Friday in bit 4, so these two days give 0x11,
        // that is 17.
        assertEquals(0x01 | 0x10, alarm.getRepeat());
        assertEquals("Gym", alarm.getEvent_content());
        // Slot 0: on as an event alarm (2), 06:45, then Sunday, Monday … Saturday, once.
        List<byte[]> alarmFrames = framesWithOpcode(frames, 0x0D);
        assertArrayEquals(frame(0x0D, 0, 2, 6, 45, 0, 1, 0, 0, 0, 1, 0, 0), alarmFrames.get(0));
        // One save sends a 0x0D frame for each of the five slots; slot 4 holds no alarm and goes
        // as its slot number alone.
        assertArrayEquals(frame(0x0D, 4), alarmFrames.get(4));
        // The name in UTF-16, high byte first.
        assertArrayEquals(frame(0x1C, 0, 0, 'G', 0, 'y', 0, 'm'), framesWithOpcode(frames, 0x1C).get(0));
        // With an alarm on, the device screen's alarm row reads the opened text.
        assertEquals(manager.getString(R.string.opened),
                ((TextView) manager.findViewById(R.id.ir_clock_alert).findViewById(R.id.tv_right)).getText().toString());
    }

    @Test
    public void sedentaryDoNotDisturbSleepAndHeartRateRemindersReachTheBand() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        MainActivity main = AppDriver.startMain();

        assertTrue(main.findViewById(R.id.rl_sedentary).isShown());
        click(main.findViewById(R.id.rl_sedentary));
        SedentaryAlertActivity sedentary = (SedentaryAlertActivity) AppDriver.open(main);
        // Turns the reminder on; this is the 1 before the day mask in the frame below.
        click(sedentary.findViewById(R.id.iv_switch));
        click(sedentary.findViewById(R.id.rl_start_time));
        // pickTime takes a picker index; for hours, index 10 is 10 o'clock. The end stays 17:00,
        // as the frame shows.
        pickTime(10);
        click(sedentary.findViewById(R.id.rl_repeat));
        // The days open in a dialog, so they are looked up in the latest dialog's window.
        View days = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(days.findViewById(R.id.ir_sunday));
        click(days.findViewById(R.id.ir_saturday));
        click(days.findViewById(R.id.tv_completed));
        save(sedentary);
        SedentarinessModel sitting = AppApplication.getInstance().getDaoSession().getSedentarinessModelDao().loadAll().get(0);
        assertEquals(10, sitting.getStartHour());
        // This model counts days from Sunday in bit 0, unlike ClockModel. 0x3E is bits 1 to 5 set,
        // and bits 0 and 6 (Sunday and Saturday) clear.
        assertEquals(0x3E, sitting.getRepeat());
        // 10:00 to 17:00, on, Monday to Friday (bit 0 is Sunday).
        assertArrayEquals(frame(0x08, 8, 7, 0, 0, 10, 0, 17, 0, 1, 0x3E), framesWithOpcode(frames, 0x08).get(0));

        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(main);
        click(manager.findViewById(R.id.ir_disturbance_alert));
        DisturbanceModeActivity quiet = (DisturbanceModeActivity) AppDriver.open(manager);
        // Turns quiet mode on and picks only the end time. The frame still shows a 22:00 start,
        // then 07:15.
        click(quiet.findViewById(R.id.rl_open_disturbance));
        click(quiet.findViewById(R.id.ir_end_time));
        pickTime(7, 15);
        save(quiet);
        assertArrayEquals(frame(0x21, 1, 22, 0, 7, 15), framesWithOpcode(frames, 0x21).get(0));
        // The single do-not-disturb record sits at row 1.
        assertTrue(AppApplication.getInstance().getDaoSession().getDisturbanceModelDao().loadByRowId(1).getIsOpenDisturbanceModel());

        // Built directly rather than reached by clicking. Its time picker sits in the activity's
        // own window, so pickTimeIn searches that window instead of a dialog.
        SleepTimeSettingActivity sleep = Robolectric.buildActivity(SleepTimeSettingActivity.class).setup().get();
        click(sleep.findViewById(R.id.ir_start_time));
        pickTimeIn(sleep.getWindow().getDecorView(), 22, 30);
        save(sleep);
        assertEquals(22, SPUtils.getInt(sleep, SPUtils.SLEEP_TIME_START_HOUR, 0));
        // The picked start, 22:30, fills bytes 5 and 6 of the 0x09 frame.
        assertArrayEquals(frame(0x09, 0, 0, 0, 0, 22, 30, 9, 0, 1), framesWithOpcode(frames, 0x09).get(0));

        HrMeasureSettingActivity hr = Robolectric.buildActivity(HrMeasureSettingActivity.class).setup().get();
        click(hr.findViewById(R.id.ir_hr_exception_reminder));
        // Turns the abnormal heart-rate reminder on, then opens the value picker; index 5 is
        // chosen below.
        click(hr.findViewById(R.id.ir_modify_default_value));
        // 90, 100 … 180 bpm: the sixth is 140.
        pickTime(5);
        save(hr);
        assertEquals(140, SPUtils.getInt(hr, SPUtils.HR_EXCEPTION_VALUE, 0));
        // The 0x32 frame carries the on flag and then the value as a single byte.
        assertArrayEquals(frame(0x32, 1, 140), framesWithOpcode(frames, 0x32).get(0));
    }

    /** Opens the alarm list from the band's screen and the setting screen for a new alarm. */
    private static ClockSettingActivity addAlarm(DeviceManagerActivity manager) {
        // Each call reopens the list and adds a new alarm, so a later call after a save stores
        // another alarm rather than editing the first one.
        click(manager.findViewById(R.id.ir_clock_alert));
        ClockAlertActivity alarms = (ClockAlertActivity) AppDriver.open(manager);
        click(alarms.findViewById(R.id.iv_right));
        return (ClockSettingActivity) AppDriver.open(alarms);
    }

    @Test
    public void repeatDaysBecomeTheBandsSundayFirstDayBytes() {
        // The repeat screen: no day left gives "once" (128); days picked on a once alarm drop 128.
        Intent once = new Intent(RuntimeEnvironment.getApplication(), ClockRepeatAlertActivity.class).putExtra("repeat", 17);
        ClockRepeatAlertActivity repeat = Robolectric.buildActivity(ClockRepeatAlertActivity.class, once).setup().get();
        click(repeat.findViewById(R.id.ir_monday));
        click(repeat.findViewById(R.id.ir_friday));
        // Unticking both days leaves none. The back key returns the result just as the left arrow
        // does, and an empty mask becomes 128.
        repeat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(128, shadowOf(repeat).getResultIntent().getIntExtra("repeat", -1));
        // A fresh screen starts from once (128). Ticking Saturday (0x20) and Sunday (0x40) gives
        // 0x60, and the once bit is dropped.
        repeat = Robolectric.buildActivity(ClockRepeatAlertActivity.class,
                new Intent(once).putExtra("repeat", 128)).setup().get();
        click(repeat.findViewById(R.id.ir_saturday));
        click(repeat.findViewById(R.id.ir_sunday));
        click(repeat.findViewById(R.id.iv_left));
        assertEquals(0x20 | 0x40, shadowOf(repeat).getResultIntent().getIntExtra("repeat", -1));

        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        CommandManager band = CommandManager.getInstance(RuntimeEnvironment.getApplication());
        // The four masks are the weekend, every day (0x7F), Monday to Friday (0x1F) and once; the
        // fourth alarm, the once one, is switched off.
        int[] masks = {0x60, 127, 31, 128};
        for (int i = 0; i < masks.length; i++) {
            ClockModel alarm = new ClockModel();
            alarm.setIsOpen(i != 3);
            alarm.setType(1);
            alarm.setHour(7);
            alarm.setMinute(5);
            alarm.setRepeat(masks[i]);
            // The loop index is the slot, and the slot becomes the frame's second byte.
            band.setClockAlert(alarm, i);
        }
        // Idling the main looper runs anything setClockAlert posted before the frames are read.
        ShadowLooper.idleMainLooper();
        List<byte[]> sent = framesWithOpcode(frames, 0x0D);
        // Bytes 5 to 12: Sunday, Monday … Saturday, once.
        assertArrayEquals(frame(0x0D, 0, 1, 7, 5, 1, 0, 0, 0, 0, 0, 1, 0), sent.get(0));
        // 127 sets all seven day bytes and clears the once byte.
        assertArrayEquals(frame(0x0D, 1, 1, 7, 5, 1, 1, 1, 1, 1, 1, 1, 0), sent.get(1));
        // 31 sets Monday to Friday, so the Sunday byte (5) and the Saturday byte (11) stay 0.
        assertArrayEquals(frame(0x0D, 2, 1, 7, 5, 0, 1, 1, 1, 1, 1, 0, 0), sent.get(2));
        // A switched-off alarm goes with type 0.
        assertArrayEquals(frame(0x0D, 3, 0, 7, 5, 0, 0, 0, 0, 0, 0, 0, 1), sent.get(3));
    }

    @Test
    public void aOnceAlarmIsSetForTheNextTimeItComesAndSwitchedOffOnceItHasPassed() {
        // The screens read the phone's clock: the phone is put in a zone where it is about noon,
        // so that a minute before midnight never moves "today".
        long utcMinute = System.currentTimeMillis() / 60000 % (24 * 60);
        // Gives an offset in minutes that puts local time at 12:00, from -720 to +719. The added
        // 36 hours keep the dividend positive. Examples: at 10:00 UTC (600), (720 - 600 + 2160) %
        // 1440 - 720 = 120, which is GMT+02:00; at 00:00 UTC, 2880 % 1440 - 720 = -720, which is
        // GMT-12:00.
        int offset = (int) ((12 * 60 - utcMinute + 36 * 60) % (24 * 60)) - 12 * 60;
        // Locale.US keeps the digits ASCII, so the zone ID parses; this yields, for example,
        // GMT+02:00.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%s%02d:%02d",
                offset < 0 ? "-" : "+", Math.abs(offset) / 60, Math.abs(offset) % 60)));
        // Read after the zone change, so now is the local time near noon.
        Calendar now = Calendar.getInstance();
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        ClockModel rang = new ClockModel();
        rang.setIsOpen(true);
        rang.setType(1);
        rang.setRepeat(128);
        // Rings an hour before now, so this once alarm has already passed when the list opens.
        rang.setTimeInMillis(now.getTimeInMillis() - 60 * 60 * 1000);
        rang.setHour(now.get(Calendar.HOUR_OF_DAY));
        AppApplication.getInstance().getDaoSession().getClockModelDao().insert(rang);
        // Recording starts after the insert, so the first 0x0D frame is the one that switches this
        // alarm off.
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());

        ClockSettingActivity setting = addAlarm(manager);
        // Opening the list switched the alarm that rang an hour ago off, on the band too.
        assertFalse(AppApplication.getInstance().getDaoSession().getClockModelDao().load(rang.get_id()).getIsOpen());
        // Slot 0 with type 0 (off), the stored hour, no days and the once byte set.
        assertArrayEquals(frame(0x0D, 0, 0, rang.getHour(), 0, 0, 0, 0, 0, 0, 0, 0, 1), framesWithOpcode(frames, 0x0D).get(0));
        // The 00:00 alarm becomes index 1 and the 23:59 alarm index 2; the passed alarm stays at
        // index 0.
        setWheels(setting.findViewById(android.R.id.content), 0, 0);
        save(setting);
        setting = addAlarm(manager);
        setWheels(setting.findViewById(android.R.id.content), 23, 59);
        save(setting);
        List<ClockModel> alarms = AppApplication.getInstance().getDaoSession().getClockModelDao().loadAll();
        // Today at 23:59, still carrying now's seconds and milliseconds.
        Calendar at = (Calendar) now.clone();
        at.set(Calendar.HOUR_OF_DAY, 23);
        at.set(Calendar.MINUTE, 59);
        long minute = 60 * 1000;
        // 00:00 has passed today, so it is tomorrow's; 23:59 is still today's.
        assertEquals(at.getTimeInMillis() / minute + 1, alarms.get(1).getTimeInMillis() / minute);
        assertEquals(at.getTimeInMillis() / minute, alarms.get(2).getTimeInMillis() / minute);
        assertTrue(alarms.get(1).getIsOpen() && alarms.get(2).getIsOpen());
    }

    @Test
    public void switchingOnAOnceAlarmDaysOldSetsItForTheNextTimeItComes() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        ClockModel old = new ClockModel();
        old.setIsOpen(false);
        old.setType(1);
        old.setHour(7);
        old.setRepeat(128);
        // Three days in the past and switched off, so the stored time is stale.
        old.setTimeInMillis(System.currentTimeMillis() - 3 * TimeUtils.timeInMillisPerDay);
        AppApplication.getInstance().getDaoSession().getClockModelDao().insert(old);
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());

        click(manager.findViewById(R.id.ir_clock_alert));
        ClockAlertActivity alarms = (ClockAlertActivity) AppDriver.open(manager);
        // Flipping the row's switch turns the alarm on, and its ring time has to move past now.
        click(BandSettingsDriver.row(alarms.findViewById(R.id.lv_clock), 0).findViewById(R.id.iv_switch));
        ClockModel on = AppApplication.getInstance().getDaoSession().getClockModelDao().load(old.get_id());
        // Compared with a clock read after the click, so a stored time three days old, or any
        // other past time, fails.
        assertTrue(on.getTimeInMillis() > System.currentTimeMillis());
        // Opening the list again leaves it on.
        click(manager.findViewById(R.id.ir_clock_alert));
        AppDriver.open(manager);
        assertTrue(AppApplication.getInstance().getDaoSession().getClockModelDao().load(old.get_id()).getIsOpen());
    }

    @Test
    public void alarmNamesArePackedAsTheBandReadsThemAndAnEmptyNameIsNoName() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());
        ClockSettingActivity setting = addAlarm(manager);
        click(setting.findViewById(R.id.ir_clock_type));
        ClockTypeActivity type = (ClockTypeActivity) AppDriver.open(setting);
        // Picks the event type but leaves the name empty before saving.
        click(type.findViewById(R.id.rl_event_clock));
        save(type);
        returnTo(setting, type);
        // An empty name falls back to the general type; the row shows it and the alarm is stored
        // as type 1.
        assertEquals(setting.getString(R.string.general_clock),
                ((ItemRelativeLayout) setting.findViewById(R.id.ir_clock_type)).getRightText());
        save(setting);
        assertEquals(1, AppApplication.getInstance().getDaoSession().getClockModelDao().loadAll().get(0).getType());
        // Saving still sends all five slot frames, but no 0x1C name frame is sent for the empty
        // name.
        assertEquals(5, framesWithOpcode(frames, 0x0D).size());
        assertTrue(framesWithOpcode(frames, 0x1C).isEmpty());

        ClockModel alarm = new ClockModel();
        alarm.setType(2);
        alarm.setEvent_content("Take the pills now");
        CommandManager band = CommandManager.getInstance(manager);
        // Bands of the newer kind read UTF-16 (high byte first), 18 bytes at most: 9 characters.
        band.setClockAlertContent(alarm, 1);
        // A band that reports the older kind (byte 11 of its info) reads the text's own bytes.
        BandSettingsDriver.bandSends(0x0C, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
        // Byte 11 of the info frame is 0 here, which sets bleType to 0, the older kind.
        assertEquals(0, AppApplication.getInstance().bleType);
        band.setClockAlertContent(alarm, 2);
        ShadowLooper.idleMainLooper();
        List<byte[]> names = framesWithOpcode(frames, 0x1C);
        // Only the first 9 characters, "Take the ", fit in 18 bytes, each with a zero high byte.
        assertArrayEquals(frame(0x1C, 1, 0, 'T', 0, 'a', 0, 'k', 0, 'e', 0, ' ', 0, 't', 0, 'h', 0, 'e', 0, ' '), names.get(0));
        byte[] raw = frame(0x1C, 2);
        // The text is exactly 18 ASCII characters, so its bytes in the default charset fill the 18
        // bytes with nothing cut.
        System.arraycopy("Take the pills now".getBytes(), 0, raw, 2, 18);
        assertArrayEquals(raw, names.get(1));
    }

    @Test
    public void editingSwitchingOffAndDeletingAnAlarmUpdateTheBand() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        ClockModel daily = new ClockModel();
        daily.setIsOpen(true);
        daily.setType(1);
        daily.setHour(7);
        // 127 repeats the alarm every day.
        daily.setRepeat(127);
        AppApplication.getInstance().getDaoSession().getClockModelDao().insert(daily);
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());

        click(manager.findViewById(R.id.ir_clock_alert));
        ClockAlertActivity alarms = (ClockAlertActivity) AppDriver.open(manager);
        ListView list = alarms.findViewById(R.id.lv_clock);
        // Tapping the row opens the setting screen for this stored alarm.
        BandSettingsDriver.tapRow(list, 0);
        ClockSettingActivity setting = (ClockSettingActivity) AppDriver.open(alarms);
        // Only the hour wheel is set; the minute stays 0.
        setWheels(setting.findViewById(android.R.id.content), 8);
        save(setting);
        // The first of five slot frames: slot 0, type 1, 08:00, every day.
        assertArrayEquals(frame(0x0D, 0, 1, 8, 0, 1, 1, 1, 1, 1, 1, 1, 0), framesWithOpcode(frames, 0x0D).get(0));

        click(manager.findViewById(R.id.ir_clock_alert));
        alarms = (ClockAlertActivity) AppDriver.open(manager);
        list = alarms.findViewById(R.id.lv_clock);
        click(BandSettingsDriver.row(list, 0).findViewById(R.id.iv_switch));
        // Frames 5 to 9 are the second batch of five, sent by the switch; index 5 is slot 0 again,
        // now with type 0.
        assertArrayEquals(frame(0x0D, 0, 0, 8, 0, 1, 1, 1, 1, 1, 1, 1, 0), framesWithOpcode(frames, 0x0D).get(5));

        BandSettingsDriver.swipeLeft(list, 0);
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Swiping left opens a popup menu, and the first ImageView in it deletes the row.
        click(find(menu.getContentView(), ImageView.class).get(0));
        assertEquals(0, AppApplication.getInstance().getDaoSession().getClockModelDao().count());
        assertEquals(0, list.getAdapter().getCount());
        // Index 10 starts the third batch. Slot 0 is now empty and goes as its slot number alone.
        assertArrayEquals(frame(0x0D, 0), framesWithOpcode(frames, 0x0D).get(10));
        // With no alarm left, the device row reads the closed text.
        assertEquals(manager.getString(R.string.closed),
                ((TextView) manager.findViewById(R.id.ir_clock_alert).findViewById(R.id.tv_right)).getText().toString());
    }
}
