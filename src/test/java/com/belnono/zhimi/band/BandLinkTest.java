package com.belnono.zhimi.band;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.DeviceManagerActivity;
import com.belnono.zhimi.widget.layout.ItemRelativeLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * After pairing, the link is set up and the app pushes its settings in the order of
 * AppApplication; the time sync completes, battery and firmware version show; a dropped link
 * comes back and the settings go out again.
 */
@RunWith(RobolectricTestRunner.class)
public class BandLinkTest {

    /** Opcodes of the post-connect sequence (no alarms, sedentary or woman-health rows yet). */
    private static final int[] SEQUENCE = {0x01, 0x0B, 0x0C, 0x02, 0x0D, 0x0D, 0x0D, 0x0D, 0x0D, 0x1A, 0x2E, 0x2A, 0x30,
            0x1B, 0x2E, 0x15, 0x20, 0x32, 0x21, 0x22, 0x19, 0x09, 0x27, 0x31, 0x2F};

    @After
    public void noServer() {
        System.clearProperty(Api.SERVER_PROPERTY);
    }

    @Test
    public void theLinkPushesSettingsSyncsTimeShowsBatteryAndVersionAndComesBack() {
        System.setProperty(Api.SERVER_PROPERTY, "http://127.0.0.1:9");
        StandInBand band = BandFlow.installBand();
        MainActivity main = BandFlow.pair(band);
        band.pump(3000);
        AppApplication app = AppApplication.getInstance();
        assertTrue(app.isConnected);
        assertTrue(app.isTimeSyncCompleted);
        assertArrayEquals(SEQUENCE, opcodes(band));
        assertEquals(9, band.frame(0x09)[7]);              // sleep window ends 09:00
        assertEquals(76, app.batteryPercent);
        assertEquals(1025, app.bandVersion);

        View devices = BandFlow.fragment(main, "DeviceFragment").getView();
        ListView list = devices.findViewById(R.id.lv_device);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Battery: 76%", ((TextView) row.findViewById(R.id.tv_battery_percent)).getText().toString());
        list.performItemClick(row, 0, 0);
        DeviceManagerActivity manager = (DeviceManagerActivity) AppDriver.open(main);
        band.pump(500);
        assertEquals("v1.025", ((ItemRelativeLayout) manager.findViewById(R.id.ir_firmware_update)).getRightText());
        assertEquals("Battery: 76%", ((TextView) manager.findViewById(R.id.tv_battery_percent)).getText().toString());

        long timeFrames = AppDriver.framesWithOpcode(band.received(), 0x01).size();
        band.dropLink();
        band.pump(100);
        assertFalse(app.isConnected);
        band.pump(3000);
        assertTrue(band.isLinked());
        assertTrue(app.isConnected);
        assertTrue(app.isTimeSyncCompleted);
        assertEquals(timeFrames + 1, AppDriver.framesWithOpcode(band.received(), 0x01).size());
    }

    @Test
    public void aCommandSentWhileALongOneIsInPacketsWaitsForItsLastPacket() {
        System.setProperty(Api.SERVER_PROPERTY, "http://127.0.0.1:9");
        StandInBand band = BandFlow.installBand();
        MainActivity main = BandFlow.pair(band);
        band.pump(12000);                                       // the link is set up and the first sync is done
        int from = band.received().size();
        CommandManager commands = CommandManager.getInstance(main);
        commands.setMsgAlertContent(7, new byte[64]);           // 67 bytes: four 0x12 packets
        ShadowLooper.idleMainLooper(15, TimeUnit.MILLISECONDS); // the first packet is acked, the rest not yet written
        commands.sendLanuageCommand(1);
        band.pump(500);
        int[] sent = band.received().subList(from, band.received().size()).stream().mapToInt(f -> f[0] & 0xff).toArray();
        assertArrayEquals(new int[]{0x12, 0x12, 0x12, 0x12, 0x1A}, sent);
    }

    /** The frames the band received, by opcode, without the dial list request the info reply prompts. */
    private static int[] opcodes(StandInBand band) {
        return band.received().stream().mapToInt(f -> f[0] & 0xff).filter(op -> op != 0x25).toArray();
    }
}
