package com.belnono.zhimi.ui.device;

import static com.belnono.zhimi.AppDriver.click;
import static com.belnono.zhimi.AppDriver.framesWithOpcode;
import static com.belnono.zhimi.BandSettingsDriver.find;
import static com.belnono.zhimi.BandSettingsDriver.save;
import static com.belnono.zhimi.BandSettingsDriver.spin;
import static com.belnono.zhimi.BandSettingsDriver.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.util.SPUtils;
import com.contrarywind.view.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/** Job 16: the band's settings from the device tab, as frames to the band and saved values. */
@RunWith(RobolectricTestRunner.class)
public class BandSettingsTest {

    private static byte[] frame(int... bytes) {
        byte[] out = new byte[20];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = (byte) bytes[i];
        }
        return out;
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deviceManagerRenamesFindsResetsAndUnbindsTheBand() {
        AddedDeviceModel band = BandSettingsDriver.pairedAndConnected("Band-1A2B");
        List<byte[]> frames = AppDriver.recordFrames();
        DeviceManagerActivity manager = BandSettingsDriver.openDeviceManager(AppDriver.startMain());

        click(manager.findViewById(R.id.ir_12_hour_system));
        assertTrue(SPUtils.getBoolean(manager, SPUtils.IS_12_HOUR_SYSTEM, false));
        assertArrayEquals(frame(0x15, 1), framesWithOpcode(frames, 0x15).get(0));

        click(manager.findViewById(R.id.iv_right));
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        EditText name = find(nameDialog.getWindow().getDecorView(), EditText.class).get(0);
        assertEquals("Band", name.getText().toString());
        name.setText("Runner");
        click(withText(nameDialog.getWindow().getDecorView(), manager.getString(R.string.sure)));
        byte[] rename = framesWithOpcode(frames, 0x2C).get(0);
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
        assertArrayEquals(frame(0x0E, 2), framesWithOpcode(frames, 0x0E).get(0));

        click(manager.findViewById(R.id.tv_disconnect));
        confirm();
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
        Dialog picker = ShadowDialog.getLatestDialog();
        spin(find(picker.getWindow().getDecorView(), WheelView.class).get(0), 2);
        click(withText(picker.getWindow().getDecorView(), screen.getString(R.string.sure)));
        assertEquals(20, SPUtils.getInt(screen, SPUtils.SCREEN_LIGHT_DURATION, 0));
        assertArrayEquals(frame(0x2A, 1, 20), framesWithOpcode(frames, 0x2A).get(0));

        click(screen.findViewById(R.id.ir_uphand_light));
        UphandScreenSettingActivity uphand = (UphandScreenSettingActivity) AppDriver.open(screen);
        click(uphand.findViewById(R.id.rl_open_uphand_screen_light));
        click(uphand.findViewById(R.id.ir_start_time));
        picker = ShadowDialog.getLatestDialog();
        List<WheelView> wheels = find(picker.getWindow().getDecorView(), WheelView.class);
        spin(wheels.get(0), 7);
        spin(wheels.get(1), 30);
        click(withText(picker.getWindow().getDecorView(), uphand.getString(R.string.sure)));
        save(uphand);
        // 07:30 to the default 22:00, each packed as hour << 8 | minute, high byte first.
        assertArrayEquals(frame(0x1B, 1, 7, 30, 22, 0), framesWithOpcode(frames, 0x1B).get(0));
        assertEquals((7 << 8) + 30, SPUtils.getInt(uphand, SPUtils.UPHAND_LIGHT_START_TIME, 0));
        assertEquals("07:30 - 22:00", ((com.belnono.zhimi.widget.layout.ItemRelativeLayout)
                screen.findViewById(R.id.ir_uphand_light)).getRightText());
    }
}
