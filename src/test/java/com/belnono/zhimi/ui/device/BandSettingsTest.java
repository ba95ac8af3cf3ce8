/*
 * Checks the band settings reached from the device tab: each action should leave the expected
 * value in SPUtils or the DAO and the expected frame in the recorded list. Each test pairs and
 * connects a band, records frames, then clicks rows and pickers through AppDriver and
 * BandSettingsDriver. confirm answers the yes/no dialogs that guard reset and unbinding.
 */
package com.belnono.zhimi.ui.device;

import static com.belnono.zhimi.AppDriver.click;
import static com.belnono.zhimi.AppDriver.framesWithOpcode;
import static com.belnono.zhimi.BandSettingsDriver.frame;
import static com.belnono.zhimi.BandSettingsDriver.find;
import static com.belnono.zhimi.BandSettingsDriver.save;
import static com.belnono.zhimi.BandSettingsDriver.pickTime;
import static com.belnono.zhimi.BandSettingsDriver.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.util.SPUtils;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** The band's settings from the device tab, as frames to the band and saved values. */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {

    /**
     * Clicks the positive button of the latest dialog, which must be an AlertDialog, then idles
     * the main looper so the click's work is done before the caller asserts.
     */
    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deviceManagerRenamesFindsResetsAndUnbindsTheBand() {
        AddedDeviceModel band = BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());

        // Toggling 12-hour time saves true and sends 0x15 with 1, with no save step.
        click(manager.findViewById(R.id.ir_12_hour_system));
        assertTrue(SPUtils.getBoolean(manager, SPUtils.IS_12_HOUR_SYSTEM, false));
        assertArrayEquals(frame(0x15, 1), framesWithOpcode(frames, 0x15).get(0));

        click(manager.findViewById(R.id.iv_right));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = find(nameDialog.getWindow().getDecorView(), EditText.class).get(0);
        // The rename dialog opens with "Band", not the full paired name.
        assertEquals("Band", name.getText().toString());
        name.setText("Runner");
        click(withText(nameDialog.getWindow().getDecorView(), manager.getString(R.string.sure)));
        byte[] rename = framesWithOpcode(frames, 0x2C).get(0);
        // The rename frame has a fixed 35 bytes: the ASCII name starts at byte 3, and a zero at
        // byte 9 ends "Runner".
        assertEquals(35, rename.length);
        assertEquals(0x1D, rename[1]);
        assertEquals("Runner", new String(rename, 3, 6));
        assertEquals(0, rename[9]);
        assertEquals("Runner", AppApplication.getInstance().getDaoSession().getAddedDeviceModelDao()
                .load(band.get_id()).getDeviceName());

        click(manager.findViewById(R.id.ir_find_band));
        assertArrayEquals(frame(0x04, 6), framesWithOpcode(frames, 0x04).get(0));

        click(manager.findViewById(R.id.ir_reset));
        confirm();
        // Reset only sends after the dialog is confirmed; the frame is 0x0E with 2.
        assertArrayEquals(frame(0x0E, 2), framesWithOpcode(frames, 0x0E).get(0));

        click(manager.findViewById(R.id.tv_disconnect));
        confirm();
        // Unbinding deletes the stored device and closes the manager.
        assertEquals(0, AppApplication.getInstance().getDaoSession().getAddedDeviceModelDao().count());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void screenSettingsSendDurationAndRaiseToWakeWindow() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());
        click(manager.findViewById(R.id.ir_screen_setting));
        ScreenSettingActivity screen = (ScreenSettingActivity) AppDriver.open(manager);

        click(screen.findViewById(R.id.ir_light_duration));
        pickTime(2);
        // Picker index 2 stores 20, and the value is sent at once, without a save.
        assertEquals(20, SPUtils.getInt(screen, SPUtils.SCREEN_LIGHT_DURATION, 0));
        assertArrayEquals(frame(0x2A, 1, 20), framesWithOpcode(frames, 0x2A).get(0));

        click(screen.findViewById(R.id.ir_uphand_light));
        UphandScreenSettingActivity uphand = (UphandScreenSettingActivity) AppDriver.open(screen);
        // Turns raise-to-wake on, then picks a new start time; the end keeps 22:00.
        click(uphand.findViewById(R.id.rl_open_uphand_screen_light));
        click(uphand.findViewById(R.id.ir_start_time));
        pickTime(7, 30);
        save(uphand);
        // 07:30 to the default 22:00, each packed as hour << 8 | minute, high byte first.
        assertArrayEquals(frame(0x1B, 1, 7, 30, 22, 0), framesWithOpcode(frames, 0x1B).get(0));
        // Stored packed: 7 << 8 is 1792, plus 30 gives 1822.
        assertEquals((7 << 8) + 30, SPUtils.getInt(uphand, SPUtils.UPHAND_LIGHT_START_TIME, 0));
        // The parent screen's row reflects the saved window once the child screen has saved.
        assertEquals("07:30 - 22:00", ((ItemRelativeLayout) screen.findViewById(R.id.ir_uphand_light)).getRightText());
    }

    @Test
    public void alwaysOnWindowPacksItsTimesAndCrossesMidnight() {
        BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        AppDriver.startMain();
        // The band's info says it shows a display time (byte 18); the row for it then shows.
        BandSettingsDriver.bandSends(0x0C, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 1);
        // ScreenSettingActivity keeps its always-on row hidden; the screen is started directly.
        ScreenShowSettingActivity always = Robolectric.buildActivity(ScreenShowSettingActivity.class).setup().get();
        // The info frame above has byte 18 set to 1, so the display-time row is visible.
        assertEquals(View.VISIBLE, always.findViewById(R.id.ir_screen_display_time).getVisibility());
        click(always.findViewById(R.id.rl_open_screen_always_light));
        click(always.findViewById(R.id.ir_start_time));
        pickTime(21, 30);
        click(always.findViewById(R.id.ir_end_time));
        pickTime(6, 45);
        ItemRelativeLayout end = always.findViewById(R.id.ir_end_time);
        // The end, 06:45, comes before the start, 21:30, so its label carries the next-day text.
        assertEquals(always.getString(R.string.next_day) + "06:45", end.getRightText());
        click(always.findViewById(R.id.ir_screen_display_time));
        // Picker index 2 here stores 15, which is the last byte of the frame.
        pickTime(2);
        save(always);
        // On, 21:30, 06:45, then the display time 15.
        assertArrayEquals(frame(0x2E, 1, 21, 30, 6, 45, 15), framesWithOpcode(frames, 0x2E).get(0));
        assertEquals((21 << 8) + 30, SPUtils.getInt(always, SPUtils.SCREEN_LIGHT_ALWAYS_START, 0));
        assertEquals((6 << 8) + 45, SPUtils.getInt(always, SPUtils.SCREEN_LIGHT_ALWAYS_END, 0));
        assertEquals(15, SPUtils.getInt(always, SPUtils.SCREEN_DISPLAY_TIME, 0));

        DeepThoughtActivity thought = Robolectric.buildActivity(DeepThoughtActivity.class).setup().get();
        assertEquals("冥想提醒", ((TextView) thought.findViewById(R.id.tv_title)).getText().toString());
    }
}
