/*
 * Checks the firmware update flow against a StandInServer. The update screen shows the server's
 * latest version for the connected band, and its button downloads the file. What the app hands to
 * BleService is captured from local broadcasts of ACTION_SEND_OTA_DATA_TO_BLE into the ota list.
 * The band is either set up by writing AppApplication's connection fields in connectBand, or is a
 * paired StandInBand that stores what it receives. A failed download, leaving mid-download, an
 * up-to-date band and a type with no firmware must each end with nothing broadcast.
 */
package com.belnono.zhimi.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnono.zhimi.AppApplication;
import com.belnono.zhimi.AppDriver;
import com.belnono.zhimi.BandSettingsDriver;
import com.belnono.zhimi.R;
import com.belnono.zhimi.band.BandFlow;
import com.belnono.zhimi.ble.BleService;
import com.belnono.zhimi.host.band.StandInBand;
import com.belnono.zhimi.host.server.StandInServer;
import com.belnono.zhimi.manager.CommandManager;
import com.belnono.zhimi.model.AddedDeviceModel;
import com.belnono.zhimi.model.BaseEvent;
import com.belnono.zhimi.network.Api;
import com.belnono.zhimi.ui.MainActivity;
import com.belnono.zhimi.ui.device.FirmwareUpdateActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The firmware screen asks the stand-in server for the band's latest
 * firmware, downloads it and hands the OTA to BleService (start command, then the file once the
 * band asks for it); from a paired stand-in band, the file arrives whole in the band.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareDownloadTest {

    private static final String MAC = "AA:BB:CC:DD:EE:01";
    private StandInServer server;
    private final List<byte[]> ota = new ArrayList<>();

    @Before
    public void setUp() {
        server = StandInServer.start();
        // Registered before each test, the receiver appends each broadcast's send_data bytes to
        // ota in order, so index 0 is the start command and index 1 the file.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ota.add(intent.getByteArrayExtra("send_data"));
            }
        }, new IntentFilter(BleService.ACTION_SEND_OTA_DATA_TO_BLE));
    }

    @After
    public void tearDown() {
        // The OTA flag is static, so it is cleared here to keep one test's update state out of the
        // next.
        CommandManager.isOtaUpdating = false;
        server.stop();
    }

    /** A connected band of the server firmware's type, reporting this version. */
    private static void connectBand(int version) {
        // Sets the singleton's connection fields directly, with no band involved.
        AppApplication app = AppApplication.getInstance();
        app.isConnected = true;
        app.macAddress = MAC;
        app.bandVersion = version;
        app.bandType = StandInServer.FIRMWARE_BAND_TYPE;
    }

    /**
     * Returns the TextView itself, so tests can read its visibility or enabled state as well as
     * its text.
     */
    private static TextView text(Activity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void theNewFirmwareIsDownloadedAndHandedToBleService() {
        AddedDeviceModel band = new AddedDeviceModel();
        band.setDeviceName("Band");
        band.setMacAddress(MAC);
        // The device type is the MAC's first eight characters, AA:BB:CC.
        band.setDeviceType(MAC.substring(0, 8));
        AppApplication.getInstance().getDaoSession().getAddedDeviceModelDao().insert(band);
        // 1005 is not the server's FIRMWARE_VERSION, so an update is offered, unlike the first
        // case of the last test.
        connectBand(1005);

        MainActivity main = AppDriver.startMain();
        AppDriver.click(main.findViewById(R.id.rb_device));
        ListView devices = main.findViewById(R.id.lv_device);
        // The device list fills asynchronously, so the wait is for its one row before the click.
        Await.until("the band list", () -> devices.getAdapter().getCount() == 1);
        // performItemClick needs the row's view, which is built here from the adapter.
        devices.performItemClick(devices.getAdapter().getView(0, null, devices), 0, 0);
        Activity manager = AppDriver.open(main);
        AppDriver.click(manager.findViewById(R.id.ir_firmware_update));
        Activity update = AppDriver.open(manager);
        assertTrue(update instanceof FirmwareUpdateActivity);

        TextView latest = text(update, R.id.tv_latest_firmware_version);
        Await.until("the firmware info", () -> latest.getVisibility() == View.VISIBLE);
        assertTrue(latest.getText().toString(), latest.getText().toString().contains("V1.008"));

        AppDriver.click(update.findViewById(R.id.tv_update));
        Await.until("the OTA start", () -> !ota.isEmpty());
        assertArrayEquals(new byte[]{0x01, (byte) 0xFF}, ota.get(0));
        // Sending the start command alone already sets the OTA flag.
        assertTrue(CommandManager.isOtaUpdating);
        assertEquals(update.getString(R.string.start_upgrade), text(update, R.id.tv_update).getText().toString());

        // The band answers the start (BleService posts SEND_OTA_DATA); 3 s later the file goes out.
        EventBus.getDefault().post(new BaseEvent(BaseEvent.EventType.SEND_OTA_DATA));
        // Advances the main looper by three seconds, enough for the delayed send of the file.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, ota.size());
        assertArrayEquals(server.firmware(), ota.get(1));
    }

    /** From pairing the stand-in band: the served file goes through BleService to the band whole. */
    @Test
    public void theBandTakesTheServedFirmwareWholeAndTheScreenShowsSuccess() {
        StandInBand band = BandFlow.installBand();
        band.version = 1005;
        band.type = StandInServer.FIRMWARE_BAND_TYPE;
        MainActivity main = BandFlow.pair(band);
        band.pump(2000);
        Activity manager = BandSettingsDriver.openDeviceManager(main);
        AppDriver.click(manager.findViewById(R.id.ir_firmware_update));
        Activity update = AppDriver.open(manager);
        Await.until("the firmware info", () -> text(update, R.id.tv_latest_firmware_version).getVisibility() == View.VISIBLE);

        AppDriver.click(update.findViewById(R.id.tv_update));
        band.pump(10000);
        byte[] served = server.firmware();
        byte[] image = band.firmware();
        // 16 bytes a packet, the last one padded with 0xFF
        assertEquals((served.length + 15) / 16 * 16, image.length);
        assertArrayEquals(served, Arrays.copyOf(image, served.length));
        for (int i = served.length; i < image.length; i++) {
            assertEquals((byte) 0xFF, image[i]);
        }
        assertEquals(update.getString(R.string.upgrade_succeed), text(update, R.id.tv_update).getText().toString());
        // The flag is cleared once the band holds the whole file.
        assertFalse(CommandManager.isOtaUpdating);
    }

    @Test
    public void aDownloadThatFailsShowsTheFailureAndTheButtonWorksAgain() {
        connectBand(1005);
        Activity update = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup().get();
        Await.until("the firmware info", () -> text(update, R.id.tv_latest_firmware_version).getVisibility() == View.VISIBLE);
        // The network is gone before the download: nothing answers there.
        System.setProperty(Api.SERVER_PROPERTY, "http://127.0.0.1:9");
        AppDriver.click(update.findViewById(R.id.tv_update));
        TextView button = text(update, R.id.tv_update);
        Await.until("the failure", () -> update.getString(R.string.upgrade_failed).equals(button.getText().toString()));
        // The button is enabled again after the failure, so the update can be retried.
        assertTrue(button.isEnabled());
        assertTrue(ota.isEmpty());
    }

    @Test
    public void leavingTheScreenDuringTheDownloadStartsNoUpdate() {
        connectBand(1005);
        ActivityController<FirmwareUpdateActivity> screen = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup();
        Activity update = screen.get();
        Await.until("the firmware info", () -> text(update, R.id.tv_latest_firmware_version).getVisibility() == View.VISIBLE);
        List<Runnable> downloads = new ArrayList<>();
        // The download task is queued here instead of running.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        AppDriver.click(update.findViewById(R.id.tv_update));
        screen.pause().stop().destroy();
        // The download runs only after the screen is destroyed, and the looper then handles
        // whatever it posted; neither a broadcast nor the OTA flag may result.
        downloads.get(0).run();
        ShadowLooper.idleMainLooper();
        assertTrue(ota.isEmpty());
        assertFalse(CommandManager.isOtaUpdating);
    }

    @Test
    public void noDownloadWhenTheBandHasTheLatestFirmwareOrTheServerNoneForItsType() {
        connectBand(StandInServer.FIRMWARE_VERSION);
        Activity update = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup().get();
        Await.until("the firmware info", () -> text(update, R.id.tv_latest_firmware_version).getVisibility() == View.VISIBLE);
        AppDriver.click(update.findViewById(R.id.tv_update));
        // The band already has FIRMWARE_VERSION, so the tap only shows the latest-firmware toast.
        assertEquals(update.getString(R.string.lastest_firmware), ShadowToast.getTextOfLatestToast());

        connectBand(1005);
        // A band type the server holds no firmware for.
        AppApplication.getInstance().bandType = StandInServer.FIRMWARE_BAND_TYPE + 1;
        int answered = server.answered();
        Activity other = Robolectric.buildActivity(FirmwareUpdateActivity.class).setup().get();
        // The wait is on the server's answer count because the screen shows nothing new; the
        // looper is then idled so the posted reply is handled before the tap.
        Await.until("the server's reply", () -> server.answered() > answered);
        ShadowLooper.idleMainLooper();
        AppDriver.click(other.findViewById(R.id.tv_update));
        assertEquals(View.GONE, text(other, R.id.tv_latest_firmware_version).getVisibility());
        // Neither band led to a broadcast.
        assertTrue(ota.isEmpty());
    }
}
